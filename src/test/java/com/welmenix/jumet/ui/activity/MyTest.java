/*
 * Opens each screen of the My tab directly with an explicit Intent, after server() and a login as
 * the role under test. It checks both the screen itself and what the screen leaves behind: SP keys
 * such as NICKNAME, PHOTO, USERID and ACCOUNTGROUP, started intents, toasts and popups. Several
 * tests log in again afterwards, to show that a change outlives clearing or replacing the local
 * values.
 */
package com.welmenix.jumet.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.welmenix.jumet.R;
import com.welmenix.jumet.util.SP;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.welmenix.jumet.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens of the "My" tab, opened with the Intents that MyFragment sends. */
@RunWith(RobolectricTestRunner.class)
public class MyTest {
    /**
     * An account whose real name is not yet set, which also gets its own set of help articles.
     */
    private static final String REGISTERED = "13800000040";

    @Before
    public void setUp() {
        server();
    }

    private static <T extends Activity> T openFromMy(Class<T> type) {
        // A bare component Intent on the application context, with no extras, so each screen has
        // to load what it shows for the logged-in user.
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    @Test
    public void editProfileWithNewPhoto() throws Exception {
        login(MANAGER, PWD);
        MyInfoActivity info = openFromMy(MyInfoActivity.class);
        assertEquals("李店长", text(info, R.id.userName));
        assertEquals("李娜", text(info, R.id.realName));
        assertEquals("1988年", text(info, R.id.year));

        click(info, R.id.userImg);
        // The picked photo is uploaded straight away, and editing waits until the dialog shown for
        // it has closed.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK, pickedPhoto());
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        type(info, R.id.userName, "李姐");
        // Choosing man stores SEX as 1.
        click(info, R.id.man);
        click(info, R.id.save);
        waitUntil(info::isFinishing);
        // Saving finishes the screen with result code 0 and writes the nickname, sex and photo
        // into SP.
        assertEquals(0, shadowOf(info).getResultCode());
        assertEquals("李姐", SP.get(info, "NICKNAME", ""));
        assertEquals("1", SP.get(info, "SEX", ""));
        String photo = (String) SP.get(info, "PHOTO", "");
        assertTrue(page(photo).length() > 0);

        // After SP is cleared, a fresh login fills PHOTO again with the same URL and shows the new
        // nickname, so both were kept beyond local storage.
        SP.clear(info);
        login(MANAGER, PWD);
        assertEquals(photo, SP.get(info, "PHOTO", ""));
        assertEquals("李姐", text(openFromMy(MyInfoActivity.class), R.id.userName));
    }

    @Test
    public void realNameIsAskedForOnceThenFixed() {
        login(REGISTERED, PWD);
        MyInfoActivity info = openFromMy(MyInfoActivity.class);
        // The editable realName1 field shows only while the account has no real name.
        assertEquals(View.VISIBLE, info.findViewById(R.id.realName1).getVisibility());
        click(info, R.id.save);
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        // A photo picked after the refused save is uploaded as a photo, not read as the save's reply.
        click(info, R.id.userImg);
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK, pickedPhoto());
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        type(info, R.id.realName1, "陈红");
        click(info, R.id.save);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(info::isFinishing);

        MyInfoActivity again = openFromMy(MyInfoActivity.class);
        assertEquals("陈红", text(again, R.id.realName));
        // When the screen is reopened, the name sits in realName and realName1 is GONE.
        assertEquals(View.GONE, again.findViewById(R.id.realName1).getVisibility());
    }

    @Test
    public void changePasswordThenLogInWithIt() {
        login(CLERK, PWD);
        ModifyPwdActivity modify = openFromMy(ModifyPwdActivity.class);
        type(modify, R.id.oldPwd, PWD);
        type(modify, R.id.pwd, "newpwd");
        type(modify, R.id.checkPwd, "newpwd");
        click(modify, R.id.commit);
        // Success is shown in a popup window, not a toast.
        waitUntil(() -> shadowOf(modify.getApplication()).getLatestPopupWindow() != null);
        assertEquals("恭喜你！修改成功", ((TextView) popup().findViewById(R.id.ren)).getText().toString());
        // The popup's button logs out: USERID becomes empty, and LoginActivity starts as a new
        // task that clears the old one.
        popup().findViewById(R.id.renzhengBtn).performClick();
        assertEquals("", SP.get(modify, "USERID", ""));
        Intent next = next(modify, LoginActivity.class);
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());

        login(CLERK, "newpwd");
        // The new password logs in and stores ACCOUNTGROUP 13 for the clerk.
        assertEquals("13", SP.get(modify, "ACCOUNTGROUP", ""));
    }

    @Test
    public void wrongOldPasswordOrMismatchIsRefused() {
        login(CLERK, PWD);
        ModifyPwdActivity modify = openFromMy(ModifyPwdActivity.class);
        type(modify, R.id.oldPwd, "bad");
        type(modify, R.id.pwd, "newpwd");
        type(modify, R.id.checkPwd, "other");
        click(modify, R.id.commit);
        // The mismatch is caught before any request, so the toast is read right after the click
        // without waiting.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.checkPwd, "newpwd");
        click(modify, R.id.commit);
        // With matching new passwords the request goes out. The wrong old password comes back as a
        // toast, and no success popup appears.
        waitUntil(() -> "旧密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(modify.getApplication()).getLatestPopupWindow());

        login(CLERK, PWD);
        // The old password still works and gives USERID 3.
        assertEquals("3", SP.get(modify, "USERID", ""));
    }

    @Test
    public void helpCentreListsTheRolesArticles() throws Exception {
        // Each row holds the login phone, the number of articles that role's help centre lists,
        // and a title the article at position 2 must contain.
        String[][] roles = {{BOSS, "4", "如何添加门店"}, {REGISTERED, "3", "如何认证门店"}};
        for (String[] role : roles) {
            login(role[0], PWD);
            HelpCenterActivity help = openFromMy(HelpCenterActivity.class);
            ListView list = help.findViewById(R.id.list);
            // Waits for more than one entry, because the adapter count includes footer views. The
            // footers are subtracted before comparing.
            waitUntil(() -> list.getAdapter().getCount() > 1);
            assertEquals(Integer.parseInt(role[1]), list.getAdapter().getCount() - list.getFooterViewsCount());
            // Clicks adapter position 2 with no row view. The WebView's loaded URL must then lead
            // to a page containing the role's title.
            list.performItemClick(null, 2, 0);
            HelpContentActivity content = start(HelpContentActivity.class, next(help, HelpContentActivity.class));
            String url = shadowOf((WebView) content.findViewById(R.id.webview)).getLastLoadedUrl();
            assertTrue(page(url).contains(role[2]));
        }
    }

    @Test
    public void customerServiceCalls() {
        // Needs no login. The tels button starts an ACTION_CALL intent carrying a tel URI.
        HelpServiceActivity service = openFromMy(HelpServiceActivity.class);
        click(service, R.id.tels);
        Intent call = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:4001234567"), call.getData());
    }

    @Test
    public void sendFeedback() {
        login(BOSS, PWD);
        SuggestActivity suggest = openFromMy(SuggestActivity.class);
        type(suggest, R.id.content, "希望增加会员生日提醒");
        click(suggest, R.id.commit);
        // A successful send shows successCommit, and its returns button closes the screen.
        waitUntil(() -> suggest.findViewById(R.id.successCommit).getVisibility() == View.VISIBLE);
        click(suggest, R.id.returns);
        assertTrue(suggest.isFinishing());
    }

    @Test
    public void emptyFeedbackIsRefused() {
        login(BOSS, PWD);
        SuggestActivity suggest = openFromMy(SuggestActivity.class);
        // An empty submit shows a toast, keeps successCommit GONE and leaves the screen open.
        click(suggest, R.id.commit);
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, suggest.findViewById(R.id.successCommit).getVisibility());
        assertFalse(suggest.isFinishing());
    }
}
