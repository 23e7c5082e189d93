/*
 * Drives the account screens against the local server from server(): login through LoginActivity
 * for each seeded role, a refused password, a phone number that is too short, guest mode,
 * registration with an SMS code, a password reset, and how MainActivity reacts when no session is
 * stored or the session is rejected. setUp calls server() before each test, so each test starts
 * from fresh seed data and a new default EventBus. Results are read from the Intent a screen
 * starts next, from toasts and from the values SP holds.
 */
package com.welmenix.jumet.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.welmenix.jumet.R;
import com.welmenix.jumet.net.MyOkHttpClient;
import com.welmenix.jumet.util.MethodTools;
import com.welmenix.jumet.util.SP;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import standin.StandInServer;

import static com.welmenix.jumet.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, guest mode, register, reset a password, and the session check. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Kept so that tests can read the SMS codes the server issued.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = server();
    }

    /**
     * Returns the screen LoginActivity started, or null when login failed. The toasts are reset
     * first so that the wait can end on a failure toast instead of running into the 15 s timeout.
     */
    private Intent loginAndNext(String phone, String pwd) {
        ShadowToast.reset();
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.tel, phone);
        type(login, R.id.pwd, pwd);
        click(login, R.id.btn_login);
        // Success finishes LoginActivity and failure shows a toast, so either outcome ends the
        // wait.
        waitUntil(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void logInAsEachRole() {
        // Each row holds the phone, the expected ACCOUNTGROUP and the expected STOREID. For the
        // boss, STOREID stays empty.
        String[][] roles = {{BOSS, "11", ""}, {MANAGER, "12", "1"}, {CLERK, "13", "1"}};
        for (String[] role : roles) {
            Intent next = loginAndNext(role[0], PWD);
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            // The new LoginActivity only serves as a Context for reading SP, because the previous
            // one has finished.
            LoginActivity any = start(LoginActivity.class, new Intent());
            assertEquals(role[1], SP.get(any, "ACCOUNTGROUP", ""));
            assertEquals(role[2], SP.get(any, "STOREID", ""));
            assertEquals(true, SP.get(any, "LOGIN", false));

            MainActivity main = start(MainActivity.class, next);
            assertFalse(main.isFinishing());
            // With a session stored, the manage tab starts no other screen.
            click(main, R.id.rb_manage);
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }

    @Test
    public void wrongPasswordShowsServerText() {
        // The server rejects the password, so no screen is started and the toast shows the
        // server's message text.
        Intent next = loginAndNext(BOSS, "bad");
        assertNull(next);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneNotElevenDigitsSendsNothing() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        // Seven digits fail the screen's own check. The toast is there right after the click,
        // without any wait for a reply, and the screen stays open.
        type(login, R.id.tel, "1380000");
        type(login, R.id.pwd, PWD);
        click(login, R.id.btn_login);
        assertEquals("手机号错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void guestBrowsesNewsAndIsSentToLogInElsewhere() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        // Guest login starts MainActivity at once and sets GUEST in SP.
        click(login, R.id.btn_guest_login);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(true, SP.get(login, "GUEST", false));
        MainActivity main = start(MainActivity.class, next);
        assertFalse(main.isFinishing());
        // For a guest, the my tab leads to LoginActivity.
        click(main, R.id.rb_my);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void coldStartWithoutSessionOpensLogIn() {
        // With no session in SP, MainActivity finishes itself and starts LoginActivity.
        MainActivity main = start(MainActivity.class, new Intent());
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerWithSmsCodeThenLogIn() {
        RegisterActivity register = start(RegisterActivity.class, new Intent());
        type(register, R.id.tel, "13900000009");
        click(register, R.id.verificationCode_bt);
        // The server records every code it would text, so a non-null code shows that the request
        // has been answered.
        waitUntil(() -> server.smsCode("13900000009") != null);
        // A made-up code is typed first, so that the server's wrong-code reply can be checked
        // before the real code is used.
        type(register, R.id.yanzheng, "000000");
        type(register, R.id.pwd, "abc123");
        type(register, R.id.checkPwd, "abc123");
        type(register, R.id.name, "新用户");
        click(register, R.id.birthBtn);
        // The birthday dialog is confirmed unchanged, so it keeps today's date.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(" " + today, ((TextView) register.findViewById(R.id.birth)).getText().toString());
        // Commit is pressed again and again until the toast is no longer the screen's
        // not-yet-verified text. The next toast must then be the wrong-code reply.
        waitUntil(() -> {
            click(register, R.id.commit);
            return !"请先进行验证".equals(ShadowToast.getTextOfLatestToast());
        });
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        // With the issued code, the commit succeeds and successTip shows.
        type(register, R.id.yanzheng, server.smsCode("13900000009"));
        click(register, R.id.commit);
        waitUntil(() -> register.findViewById(R.id.successTip).getVisibility() == View.VISIBLE);
        click(register, R.id.login);
        assertEquals(LoginActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());

        // Logging in as the new account fills SP from the server's reply. BIRTHDAY is compared in
        // the form MethodTools.data gives for today.
        loginAndNext("13900000009", "abc123");
        assertEquals("31", SP.get(register, "ACCOUNTGROUP", ""));
        assertEquals("-1", SP.get(register, "INDETIFY1", ""));
        assertEquals(MethodTools.data(today), SP.get(register, "BIRTHDAY", ""));
    }

    @Test
    public void resetForgottenPasswordThenLogIn() {
        ForgetPwdActivity forget = start(ForgetPwdActivity.class, new Intent());
        type(forget, R.id.tel, CLERK);
        click(forget, R.id.verificationCode_bt);
        waitUntil(() -> server.smsCode(CLERK) != null);
        type(forget, R.id.pwd, "newpwd");
        type(forget, R.id.checkPwd, "newpwd");
        // The code is typed and committed inside the loop, so any commit made before the code
        // reply is handled is simply repeated until modifyTip shows.
        waitUntil(() -> {
            type(forget, R.id.yanzheng, server.smsCode(CLERK));
            click(forget, R.id.commit);
            return forget.findViewById(R.id.modifyTip).getVisibility() == View.VISIBLE;
        });
        // After the reset, the old password must fail and the new one must succeed.
        assertNull(loginAndNext(CLERK, PWD));
        assertEquals(MainActivity.class.getName(), loginAndNext(CLERK, "newpwd").getComponent().getClassName());
    }

    @Test
    public void unknownAccountSendsMainBackToLogIn() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        // USERID 999 belongs to no seeded account. The customer-list reply then makes
        // MyOkHttpClient start a screen with position=true and set ISAGAIN.
        SP.put(login, "USERID", "999");
        new MyOkHttpClient(login).customerList("http://www.app-server.example:8080/api/index.php/consumer/getListByStore",
                "999", "1", new Handler(Looper.getMainLooper()));
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent again = shadowOf(login).getNextStartedActivity();
        assertTrue(again.getBooleanExtra("position", false));
        assertEquals(true, SP.get(login, "ISAGAIN", false));

        // MainActivity started with that Intent finishes, shows the session-expired toast and
        // starts LoginActivity.
        MainActivity main = start(MainActivity.class, again);
        assertTrue(main.isFinishing());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
