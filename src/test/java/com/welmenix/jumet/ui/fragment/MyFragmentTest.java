/*
 * Exercises the "My" tab of MainActivity under Robolectric: the profile header and its reload
 * after an edit, logging out, clearing the picture cache, and where each row leads for the boss,
 * clerk and manager accounts and for registered users in three approval states. Each test logs in
 * and opens the tab through my().
 */
package com.welmenix.jumet.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.welmenix.jumet.R;
import com.welmenix.jumet.ui.activity.ApproveFailActivity;
import com.welmenix.jumet.ui.activity.ApproveWaitActivity;
import com.welmenix.jumet.ui.activity.CommitApproveActivity;
import com.welmenix.jumet.ui.activity.HelpCenterActivity;
import com.welmenix.jumet.ui.activity.HelpServiceActivity;
import com.welmenix.jumet.ui.activity.LoginActivity;
import com.welmenix.jumet.ui.activity.MainActivity;
import com.welmenix.jumet.ui.activity.ModifyPwdActivity;
import com.welmenix.jumet.ui.activity.MyConnectActivity;
import com.welmenix.jumet.ui.activity.MyInfoActivity;
import com.welmenix.jumet.ui.activity.ShopManagerActivity;
import com.welmenix.jumet.ui.activity.SuggestActivity;
import com.welmenix.jumet.ui.activity.beauty.MyShopActivity;
import com.welmenix.jumet.util.FileUtil;
import com.welmenix.jumet.util.SP;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static com.welmenix.jumet.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "My" tab of MainActivity and the rows it routes. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    @Before
    public void setUp() {
        server();
    }

    /** Logs in and opens the "My" tab. */
    private static MainActivity my(String phone) {
        login(phone, PWD);
        MainActivity main = start(MainActivity.class, new Intent());
        click(main, R.id.rb_my);
        return main;
    }

    @Test
    public void headerShowsProfileAndReloadsAfterEdit() {
        MainActivity main = my(MANAGER);
        assertEquals("李店长", text(main, R.id.userName));
        assertEquals(MANAGER, text(main, R.id.phone));
        assertEquals("店长", text(main, R.id.inde));

        click(main, R.id.userImg);
        // The avatar opens the editor for a result, so its Intent is taken from Robolectric's
        // for-result record rather than from next().
        Intent edit = shadowOf(main).getNextStartedActivityForResult().intent;
        MyInfoActivity info = start(MyInfoActivity.class, edit);
        type(info, R.id.userName, "李姐");
        click(info, R.id.save);
        // Saving is asynchronous; the result code and data are read only after the editor
        // finishes, or they could still be unset.
        waitUntil(info::isFinishing);
        // Robolectric does not pass results between activities on its own, so the editor's result
        // is handed back to MainActivity here, which must then reload the header.
        shadowOf(main).receiveResult(edit, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        assertEquals("李姐", text(main, R.id.userName));
    }

    @Test
    public void logOutClearsTheSession() {
        MainActivity main = my(CLERK);
        click(main, R.id.exit);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(main::isFinishing);
        next(main, LoginActivity.class);
        // Logout must reset the stored login flag and user id to the defaults these calls pass.
        assertEquals(false, SP.get(main, "LOGIN", false));
        assertEquals("", SP.get(main, "USERID", ""));
    }

    @Test
    public void cleanRowClearsThePictureCache() throws Exception {
        MainActivity main = my(CLERK);
        File photo = new File(FileUtil.getInstance(main).getDir("pic"), "old.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // 2048 zero bytes make the cleared size nonzero, so the toast must not read 共清除0B.
            out.write(new byte[2048]);
        }
        click(main, R.id.rl_clean);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("共清除"));
        assertNotEquals("共清除0B", ShadowToast.getTextOfLatestToast());
        // The cache row deletes the file itself, not only its count.
        assertFalse(photo.exists());
    }

    @Test
    public void rowsOpenTheirScreensAndTheShopRowGoesByRole() {
        MainActivity boss = my(BOSS);
        // For the boss the shop row opens the shop manager; for the clerk the same row opens the
        // clerk's own shop, store id 1.
        click(boss, R.id.myShop);
        next(boss, ShopManagerActivity.class);
        click(boss, R.id.modifyPwd);
        next(boss, ModifyPwdActivity.class);
        click(boss, R.id.help);
        next(boss, HelpCenterActivity.class);
        click(boss, R.id.note);
        next(boss, SuggestActivity.class);
        click(boss, R.id.ConnectService);
        next(boss, HelpServiceActivity.class);

        MainActivity clerk = my(CLERK);
        click(clerk, R.id.myShop);
        assertEquals("1", next(clerk, MyShopActivity.class).getStringExtra("MyStoreId"));
    }

    @Test
    public void postsRowShowsUnreadRepliesAndOpensMyPosts() {
        MainActivity main = my(MANAGER);
        // The unread-reply count arrives after the tab opens, so the test waits for the badge to
        // show.
        waitUntil(() -> main.findViewById(R.id.noteNum).isShown());
        assertEquals("1", text(main, R.id.noteNum));
        click(main, R.id.myConnnect);
        next(main, MyConnectActivity.class);
        // Opening the posts screen hides the unread badge.
        assertFalse(main.findViewById(R.id.noteNum).isShown());
    }

    @Test
    public void registeredUserRoutesByApprovalState() {
        // 13800000040 may still apply: shown as a customer, and the shop row offers the approval
        // popup.
        MainActivity mayApply = my("13800000040");
        assertEquals("顾客", text(mayApply, R.id.inde));
        click(mayApply, R.id.myShop);
        popup().findViewById(R.id.renzhengBtn).performClick();
        next(mayApply, CommitApproveActivity.class);

        // 13800000041 has applied, so the posts row leads to the waiting screen.
        MainActivity pending = my("13800000041");
        click(pending, R.id.myConnnect);
        next(pending, ApproveWaitActivity.class);

        // 13800000042 was refused, so the shop row leads to the failure screen.
        MainActivity refused = my("13800000042");
        click(refused, R.id.myShop);
        next(refused, ApproveFailActivity.class);
    }
}
