/*
 * Robolectric tests that create messages by driving the app's screens, then check the message list
 * that another role sees. reply() and book() act as the clerk to post a forum reply and to make a
 * reservation. main() waits for the main screen's message entry to show an exact text, and
 * messages() opens PushActivity from that entry and waits for a row count. item() and tap() then
 * read or click those rows. Each test logs in as one role to create data and then as another to
 * read it, so the order login, create, login, read is what the checks rely on.
 */
package com.welmenix.jumet.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.welmenix.jumet.R;
import com.welmenix.jumet.ui.bean.PushBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.welmenix.jumet.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The messages — reached from MainActivity, made by bookings, replies and news; read one or all; open what they are about. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Before
    public void setUp() {
        // Runs before each test in this class, so server() is always called before any screen
        // starts.
        server();
    }

    /** As the clerk, replies to the store manager's post through the forum's reply popup. */
    private static void reply() {
        CommunicateCenterActivity center = open(CommunicateCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommunicateCenterActivity.class));
        ListView list = center.findViewById(R.id.commmunList);
        // The wait ends only once the adapter reports at least two items; row 0, the post clicked
        // next, is then in place.
        waitUntil(() -> list.getAdapter().getCount() > 1);
        list.performItemClick(null, 0, 0);
        // next() takes the intent that the item click queued, and start() builds the post screen
        // from it, since Robolectric records started activities rather than launching them.
        CommunicateContentActivity post = start(CommunicateContentActivity.class, next(center, CommunicateContentActivity.class));
        click(post, R.id.discuss);
        ((EditText) popup().findViewById(R.id.edit)).setText("我也想试试");
        popup().findViewById(R.id.send).performClick();
        // The reply counts as sent once the latest dialog, the reply popup, is no longer showing.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** As the clerk, books 刘芳 into store 1 for next year through the booking form. */
    private static void book() {
        AddOrderActivity add = start(AddOrderActivity.class, new Intent().putExtra("storeId", "1"));
        click(add, R.id.rl_choose_guest);
        // Simulates the guest list returning with result code 11 and a name and phone, instead of
        // driving that screen.
        shadowOf(add).receiveResult(next(add, GuestListEmployeeActivity.class), 11,
                new Intent().putExtra("name", "刘芳").putExtra("phone", "13900000102"));
        type(add, R.id.ed_num, "1");
        click(add, R.id.mouth);
        // Each pair is a picker id and a value. For the year picker the table's value is unused: a
        // picker showing year Y is set to Y+1, so the booking lands next year whatever today is.
        // Month 3 and day 8 are set as given.
        int[][] values = {{R.id.year, 1}, {R.id.month, 3}, {R.id.day, 8}};
        for (int[] v : values) {
            NumberPicker picker = ShadowDialog.getLatestDialog().findViewById(v[0]);
            picker.setValue(v[0] == R.id.year ? picker.getValue() + 1 : v[1]);
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        click(add, R.id.commit);
        // The form counts as submitted once the activity is finishing.
        waitUntil(add::isFinishing);
    }

    /** Opens the main screen and waits for its message entry to show the unread count. */
    private static MainActivity main(String entry) {
        MainActivity main = start(MainActivity.class, new Intent());
        // The whole text must match, for example "消息 3" for three unread; the last test waits for
        // plain "消息" once everything is read.
        waitUntil(() -> entry.equals(text(main, R.id.message)));
        return main;
    }

    /** Opens the message list from the main screen's entry. */
    private static PushActivity messages(MainActivity main, int rows) {
        click(main, R.id.message);
        PushActivity push = open(PushActivity.class, next(main, PushActivity.class));
        ListView list = push.findViewById(R.id.shopList);
        // The adapter count includes footer views, so they are subtracted and rows counts only
        // messages.
        waitUntil(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == rows);
        return push;
    }

    /**
     * Casts the adapter item, so it relies on the list holding PushBean.ContentEntity items.
     */
    private static PushBean.ContentEntity item(PushActivity push, int i) {
        return (PushBean.ContentEntity) ((ListView) push.findViewById(R.id.shopList)).getAdapter().getItem(i);
    }

    /** Taps the row as a user does and returns the screen it opens. */
    private static Intent tap(PushActivity push, int i, Class<? extends Activity> type) {
        ListView list = push.findViewById(R.id.shopList);
        // Builds the row view from the adapter and clicks it, so the row's own click listener runs
        // rather than the ListView's item click.
        View row = list.getAdapter().getView(i, null, list);
        row.performClick();
        // peek leaves the queued intent in place for next(), which takes it and checks it against
        // type.
        waitUntil(() -> shadowOf(push).peekNextStartedActivity() != null);
        return next(push, type);
    }

    /** The reservation's screen, loaded with the guest's name. */
    private static <T extends Activity> T reservation(Class<T> type, Intent intent, String guest) {
        T detail = start(type, intent);
        // realnames holds the guest name once the detail has loaded, so a match shows that the
        // right reservation opened.
        waitUntil(() -> guest.equals(text(detail, R.id.realnames)));
        return detail;
    }

    @Test
    public void bookingsRepliesAndNewsReachTheListFromTheMainScreen() {
        // A guest session first: the main screen's message entry must be GONE for it.
        click(start(LoginActivity.class, new Intent()), R.id.btn_guest_login);
        assertEquals(View.GONE, start(MainActivity.class, new Intent()).findViewById(R.id.message).getVisibility());
        login(CLERK, PWD);
        reply();
        book();
        login(MANAGER, PWD);
        // Three unread messages, in order: the booking (type "2"), the clerk's reply ("3") and a
        // news item ("4").
        PushActivity push = messages(main("消息 3"), 3);
        String[][] rows = {{"2", "西湖店：13900000102 预约 "}, {"3", "小张 回复了你的交流：我也想试试"}, {"4", "杭州美业协会发布新版服务规范"}};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i][0], item(push, i).getType());
            // startsWith is used because each message goes on past the expected prefix.
            assertTrue(item(push, i).getMessage().startsWith(rows[i][1]));
            // "0" is the unread flag; the next test expects "1" after a message is opened.
            assertEquals("0", item(push, i).getRead());
        }
    }

    @Test
    public void openingAMessageMarksItReadAndTheMenuMarksAllRead() {
        login(CLERK, PWD);
        reply();
        login(MANAGER, PWD);
        PushActivity push = messages(main("消息 2"), 2);
        // Tapping the reply message opens the discussed post, whose web view loads discussion 1
        // with a title query.
        CommunicateContentActivity post = start(CommunicateContentActivity.class, tap(push, 0, CommunicateContentActivity.class));
        assertTrue(shadowOf((WebView) post.findViewById(R.id.webview)).getLastLoadedUrl().contains("/discussview/getDiscussById/1?title="));
        assertEquals("1", item(push, 0).getRead());
        // One of two has been read, so the entry now shows one unread.
        main("消息 1");

        menu(push, R.id.action_remark);
        // Marking all read shows a toast and also flips row 1's flag, so both are awaited
        // together.
        until(() -> "标记成功".equals(ShadowToast.getTextOfLatestToast()) && "1".equals(item(push, 1).getRead()));
        // With nothing unread the entry shows the label with no count.
        main("消息");
    }

    @Test
    public void aReservationOpensByItsStatusAndNewsOpensItsPage() {
        login(CLERK, PWD);
        book();
        login(BOSS, PWD);
        MainActivity main = main("消息 3");
        PushActivity push = messages(main, 3);
        // Row 0 is the clerk's booking of 刘芳 and opens the confirmed-reservation screen.
        reservation(DoOrderDetaiActivity.class, tap(push, 0, DoOrderDetaiActivity.class), "刘芳");
        // Row 1 is 赵雅's new reservation. The same row later opens the confirmed screen after
        // acceptance and the past screen after cancelling, so the target follows the reservation's
        // current status.
        NewOrderDetaiActivity fresh = reservation(NewOrderDetaiActivity.class, tap(push, 1, NewOrderDetaiActivity.class), "赵雅");
        click(fresh, R.id.accieve);
        waitUntil(fresh::isFinishing);
        // messages() is reopened so that the tap reads the updated status; the list still holds
        // three rows.
        DoOrderDetaiActivity confirmed = reservation(DoOrderDetaiActivity.class, tap(messages(main, 3), 1, DoOrderDetaiActivity.class), "赵雅");
        click(confirmed, R.id.cancel);
        waitUntil(confirmed::isFinishing);
        push = messages(main, 3);
        reservation(OldOrderDetaiActivity.class, tap(push, 1, OldOrderDetaiActivity.class), "赵雅");

        // Row 2 is the news item, opened in ImageContentActivity with its page at /news/info/1.
        ImageContentActivity news = start(ImageContentActivity.class, tap(push, 2, ImageContentActivity.class));
        assertEquals("资讯详情页", text(news, R.id.txt_right));
        assertTrue(shadowOf((WebView) news.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("/news/info/1"));
    }
}
