/*
 * Covers the shop approval flow for three seeded accounts whose approval states differ: applying
 * with the three required photos, the waiting screen, the refused screen leading back to the form,
 * and the form's checks when photos are missing. Each photo comes from pickedPhoto() and is handed
 * back as the picker's result. Each upload is awaited through its look view becoming visible. The
 * approval state is read from INDETIFY1 in SP, which login() refreshes from the server.
 */
package com.welmenix.jumet.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.welmenix.jumet.R;
import com.welmenix.jumet.util.SP;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.welmenix.jumet.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A registered user (group 31) applies for shop approval, waits, sees a refusal. */
@RunWith(RobolectricTestRunner.class)
public class ApproveTest {
    /**
     * After login, the tests read INDETIFY1 for these accounts as -1, 0 and 2 respectively.
     */
    private static final String MAY_APPLY = "13800000040";
    private static final String PENDING = "13800000041";
    private static final String REFUSED = "13800000042";

    @Before
    public void setUp() {
        server();
    }

    /** Picks a photo with the button's picker and waits until its upload has been answered. */
    private void upload(CommitApproveActivity approve, int button, int look) {
        click(approve, button);
        // The button starts the picker for a result. Feeding RESULT_OK back with one new JPEG
        // makes the screen upload it.
        Intent picker = shadowOf(approve).getNextStartedActivityForResult().intent;
        shadowOf(approve).receiveResult(picker, Activity.RESULT_OK, pickedPhoto());
        waitUntil(() -> approve.findViewById(look).getVisibility() == View.VISIBLE);
    }

    @Test
    public void applyWithThreePhotos() {
        login(MAY_APPLY, PWD);
        CommitApproveActivity approve = start(CommitApproveActivity.class, new Intent());
        assertEquals("美容院", ((TextView) approve.findViewById(R.id.shopType)).getText().toString());
        // The example image opens in a popup, which has to be waited for.
        click(approve, R.id.asLicense);
        waitUntil(() -> shadowOf(approve.getApplication()).getLatestPopupWindow() != null);
        assertNotNull(popup().findViewById(R.id.img));
        upload(approve, R.id.seeLicense, R.id.lookLicense);
        upload(approve, R.id.seeIdentity, R.id.lookIdentity);
        upload(approve, R.id.seePic, R.id.lookPic);
        // With all three photos present, the commit posts the application and reports success in a
        // popup rather than in a toast.
        click(approve, R.id.commit);
        waitUntil(() -> popup().findViewById(R.id.ren) != null);
        assertEquals("0", SP.get(approve, "INDETIFY1", ""));
        assertEquals("提交成功。请等待客服审核", ((TextView) popup().findViewById(R.id.ren)).getText().toString());
        // The popup's button closes the form.
        popup().findViewById(R.id.renzhengBtn).performClick();
        assertTrue(approve.isFinishing());

        // INDETIFY1 is cleared and login is repeated. Getting 0 back shows that the server kept
        // the submitted state.
        SP.put(approve, "INDETIFY1", "");
        login(MAY_APPLY, PWD);
        assertEquals("0", SP.get(approve, "INDETIFY1", ""));
    }

    @Test
    public void waitWhilePending() {
        login(PENDING, PWD);
        ApproveWaitActivity wait = start(ApproveWaitActivity.class, new Intent());
        assertEquals("0", SP.get(wait, "INDETIFY1", ""));
        // The waiting screen opens and stays open for an account whose INDETIFY1 is 0.
        assertEquals("认证中心", ((TextView) wait.findViewById(R.id.txt_right)).getText().toString());
        assertFalse(wait.isFinishing());
    }

    @Test
    public void refusedAppliesAgain() {
        login(REFUSED, PWD);
        ApproveFailActivity fail = start(ApproveFailActivity.class, new Intent());
        assertEquals("2", SP.get(fail, "INDETIFY1", ""));
        // The refused screen's button starts the form and finishes itself. The form then opens
        // normally.
        click(fail, R.id.renzhengBtn);
        Intent next = shadowOf(fail).getNextStartedActivity();
        assertEquals(CommitApproveActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(fail.isFinishing());
        assertFalse(start(CommitApproveActivity.class, next).isFinishing());
    }

    @Test
    public void submitWithoutAllPhotosSendsNothing() {
        login(MAY_APPLY, PWD);
        CommitApproveActivity approve = start(CommitApproveActivity.class, new Intent());
        // Missing photos are checked in order: the license first, then the identity photo, each
        // with its own toast.
        click(approve, R.id.commit);
        assertEquals("请上传营业执照", ShadowToast.getTextOfLatestToast());
        upload(approve, R.id.seeLicense, R.id.lookLicense);
        click(approve, R.id.commit);
        assertEquals("请上传正面手持身份照", ShadowToast.getTextOfLatestToast());

        // INDETIFY1 is still -1 after a new login, so the refused commits changed nothing on the
        // server.
        login(MAY_APPLY, PWD);
        assertEquals("-1", SP.get(approve, "INDETIFY1", ""));
    }
}
