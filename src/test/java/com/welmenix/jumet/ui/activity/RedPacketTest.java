/*
 * Robolectric tests for the red packet screens under the boss, manager and clerk roles. home()
 * logs in and opens RedPacketActivity, adding a storeId extra only when one is given. follow()
 * clicks a button, checks which screen it started, starts that screen and waits for its list to
 * load. row(), column() and clickRow() read the list with id lv by building row views from its
 * adapter. Results that a screen returns are handed to its caller with receiveResult, because each
 * test starts every screen itself.
 */
package com.welmenix.jumet.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.welmenix.jumet.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.welmenix.jumet.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Red packets — create, list, edit, delete, preview, send, share, claim records. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {

    @Before
    public void setUp() {
        server();
    }

    /** RedPacketActivity as ShopListActivity (boss, storeId) or ManagerEmployeeFragment (no extra) opens it. */
    private static RedPacketActivity home(String phone, String storeId) {
        // Login comes first so the screen opens under that role. Only a boss entry carries a
        // store; the manager test below expects store "1" with no extra.
        login(phone, PWD);
        Intent intent = new Intent();
        if (storeId != null) {
            intent.putExtra("storeId", storeId);
        }
        return start(RedPacketActivity.class, intent);
    }

    /** The screen that the button starts, opened and loaded (lists load 300 ms after they open). */
    private static <T extends Activity> T follow(Activity from, int button, Class<T> type) {
        click(from, button);
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails at once if the button started a screen other than the one the caller expects.
        assertEquals(type.getName(), next.getComponent().getClassName());
        T screen = start(type, next);
        loaded(screen);
        return screen;
    }

    private static void loaded(Activity list) {
        // Moves the paused main looper 300 ms forward so the delayed load fires. The wait that
        // follows then covers the request until the refresh indicator stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        SwipeRefreshLayout swipe = list.findViewById(R.id.id_swipe_ly);
        waitUntil(() -> !swipe.isRefreshing());
    }

    private static View row(Activity list, int position) {
        ListView lv = list.findViewById(R.id.lv);
        // Inflates a fresh view for the position from the adapter rather than using on-screen
        // children, so reading rows does not depend on layout or scrolling.
        return lv.getAdapter().getView(position, null, lv);
    }

    /** One column of every row the list shows. */
    private static List<String> column(Activity list, int id) {
        ListView lv = list.findViewById(R.id.lv);
        List<String> texts = new ArrayList<>();
        // Footers are left out: with two packets and one footer the loop reads positions 0 and 1.
        for (int i = 0; i < lv.getCount() - lv.getFooterViewsCount(); i++) {
            texts.add(text(row(list, i), id));
        }
        return texts;
    }

    private static Intent clickRow(Activity list, int position) {
        ((ListView) list.findViewById(R.id.lv)).performItemClick(null, position, position);
        return shadowOf(list).getNextStartedActivity();
    }

    private static Toolbar toolbar(Activity screen) {
        return screen.findViewById(R.id.toolbar);
    }

    @Test
    public void addMenuOnlyForBossAndManagerWithTheirStore() {
        RedPacketActivity boss = home(BOSS, "2");
        // A boss's add intent carries the store it was opened with ("2"). A manager's carries "1"
        // with no extra, and a clerk's toolbar has no menu items.
        menu(boss, R.id.action_add);
        assertEquals("2", shadowOf(boss).getNextStartedActivity().getStringExtra("storeId"));
        RedPacketActivity manager = home(MANAGER, null);
        menu(manager, R.id.action_add);
        assertEquals("1", shadowOf(manager).getNextStartedActivity().getStringExtra("storeId"));
        assertEquals(0, toolbar(home(CLERK, null)).getMenu().size());
    }

    @Test
    public void bossCreatesPacketForAllStores() {
        // Opened with storeId "-1"; the packet made here must then also appear in store 2's list,
        // as checked below.
        RedPacketActivity home = home(BOSS, "-1");
        menu(home, R.id.action_add);
        Intent next = shadowOf(home).getNextStartedActivity();
        AddRedPacketActivity add = start(AddRedPacketActivity.class, next);
        type(add, R.id.redTitle, "双十一红包");
        type(add, R.id.redNum, "30");
        type(add, R.id.redMoney, "8");
        type(add, R.id.redRule, "全场通用");
        click(add, R.id.commit);
        waitUntil(add::isFinishing);

        // 全院红包也出现在每个门店的列表里
        RedPacketListActivity store2 = follow(home(BOSS, "2"), R.id.redList, RedPacketListActivity.class);
        // The new packet is listed first, ahead of store 2's existing one, with quantity 30 as
        // typed and status 未发出.
        assertEquals(Arrays.asList("双十一红包", "周年庆红包"), column(store2, R.id.redTitle));
        assertEquals(Arrays.asList("30", "10"), column(store2, R.id.redNum));
        assertEquals("未发出", text(row(store2, 0), R.id.status));
    }

    @Test
    public void emptyTitleOrQuantityIsRefused() {
        login(MANAGER, PWD);
        AddRedPacketActivity add = start(AddRedPacketActivity.class, new Intent().putExtra("storeId", "1"));
        type(add, R.id.redNum, "30");
        type(add, R.id.redMoney, "8");
        click(add, R.id.commit);
        // Waits for any toast, so the assertion reads the first refusal, the empty title.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("红包标题不能为空", ShadowToast.getTextOfLatestToast());
        type(add, R.id.redTitle, "双十一红包");
        // The title is filled and the quantity cleared, so only the quantity rule can refuse this
        // time.
        type(add, R.id.redNum, "");
        click(add, R.id.commit);
        waitUntil(() -> "红包个数不能为空".equals(ShadowToast.getTextOfLatestToast()));
        // Neither refusal closes the form.
        assertFalse(add.isFinishing());
    }

    @Test
    public void managerListsEditsAndDeletes() {
        RedPacketListActivity list = follow(home(MANAGER, null), R.id.redList, RedPacketListActivity.class);
        assertEquals(Arrays.asList("会员日红包", "开业红包"), column(list, R.id.redTitle));
        assertEquals(Arrays.asList("未发出", "已发出"), column(list, R.id.status));

        // The edit button lives inside the row view, so its own listener handles the click.
        row(list, 0).findViewById(R.id.redModify).performClick();
        Intent editIntent = shadowOf(list).getNextStartedActivity();
        EditRedPacketActivity edit = start(EditRedPacketActivity.class, editIntent);
        // The edit form opens already filled with the packet's quantity of 50.
        assertEquals("50", text(edit.getWindow().getDecorView(), R.id.redNums));
        type(edit, R.id.redTitle, "会员日大红包");
        click(edit, R.id.commit);
        waitUntil(edit::isFinishing);
        // The editor's result code is handed back to the list by hand, and loaded() then waits out
        // the delay and the refresh before the titles are read.
        shadowOf(list).receiveResult(editIntent, shadowOf(edit).getResultCode(), null);
        loaded(list);
        assertEquals(Arrays.asList("会员日大红包", "开业红包"), column(list, R.id.redTitle));

        row(list, 1).findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The row goes from the open list at once. Reopening the list afterwards shows that the
        // delete persists beyond this screen.
        assertEquals(Arrays.asList("会员日大红包"), column(list, R.id.redTitle));
        RedPacketListActivity again = follow(home(MANAGER, null), R.id.redList, RedPacketListActivity.class);
        assertEquals(Arrays.asList("会员日大红包"), column(again, R.id.redTitle));
    }

    @Test
    public void bossPreviewsAndSendsThenListShowsSent() throws Exception {
        RedPacketListActivity list = follow(home(BOSS, "-1"), R.id.redList, RedPacketListActivity.class);
        // With "-1" the boss sees all three packets, the all-store one first.
        assertEquals(Arrays.asList("周年庆红包", "会员日红包", "开业红包"), column(list, R.id.redTitle));
        Intent lookIntent = clickRow(list, 1);
        LookREActivity look = start(LookREActivity.class, lookIntent);
        String url = shadowOf((WebView) look.findViewById(R.id.webview)).getLastLoadedUrl();
        // Row 1, 会员日红包, is previewed at /hongbaoview/index/2/0.
        assertTrue(url, url.endsWith("/hongbaoview/index/2/0"));
        // Fetches the previewed URL and checks that the page names the packet, not just that the
        // web view got a URL.
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("会员日红包"));
        }

        // In the preview the same menu item sends the packet; after success its title becomes 分享.
        menu(look, R.id.action_add);
        waitUntil(() -> "发红包成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("分享", toolbar(look).getMenu().findItem(R.id.action_add).getTitle());
        // Clicks each ImageButton child of the toolbar, such as its navigation button, to leave
        // the preview.
        for (int i = 0; i < toolbar(look).getChildCount(); i++) {
            if (toolbar(look).getChildAt(i) instanceof ImageButton) {
                toolbar(look).getChildAt(i).performClick();
            }
        }
        // The preview's result code goes back to the list, which then shows row 1 as sent without
        // reopening.
        shadowOf(list).receiveResult(lookIntent, shadowOf(look).getResultCode(), null);
        assertEquals("已发出", text(row(list, 1), R.id.status));
        RedPacketListActivity again = follow(home(BOSS, "-1"), R.id.redList, RedPacketListActivity.class);
        assertEquals(Arrays.asList("已发出", "已发出", "已发出"), column(again, R.id.status));
    }

    @Test
    public void clerkListsAndSharesSentPacket() {
        RedPacketListEmployeeActivity list = follow(home(CLERK, null), R.id.redList, RedPacketListEmployeeActivity.class);
        assertEquals(Arrays.asList("会员日红包", "开业红包"), column(list, R.id.redTitle));
        // The clerk's list has a redAchieve column, 50 and 18 for the two packets.
        assertEquals(Arrays.asList("50", "18"), column(list, R.id.redAchieve));
        LookREActivity look = start(LookREActivity.class, clickRow(list, 1));
        // Clears earlier logs so that entry 0 under ShareSDK is this share.
        ShadowLog.clear();
        menu(look, R.id.action_add);
        popup().findViewById(R.id.qq).performClick();
        // The QQ share logs the packet title followed by its page link.
        assertEquals("QQ: 开业红包 http://www.app-host.example:8080/api/index.php/hongbaoview/index/1/1",
                ShadowLog.getLogsForTag("ShareSDK").get(0).msg);
    }

    @Test
    public void claimRecordsByBossOrStoreAndCallClaimer() {
        RedPacketAchieveActivity all = follow(home(BOSS, "-1"), R.id.redRecord, RedPacketAchieveActivity.class);
        // Under "-1" every claim is listed, newest name first.
        assertEquals(Arrays.asList("孙女士", "钱女士", "赵女士"), column(all, R.id.redName));
        assertEquals(Arrays.asList("周年庆红包", "开业红包", "开业红包"), column(all, R.id.redTitle));

        RedPacketAchieveActivity store1 = follow(home(BOSS, "1"), R.id.redRecord, RedPacketAchieveActivity.class);
        // Store 1 lists only two of those three claims.
        assertEquals(Arrays.asList("钱女士", "赵女士"), column(store1, R.id.redName));
        row(store1, 0).findViewById(R.id.redTel).performClick();
        Intent call = shadowOf(store1).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Tapping the phone field starts ACTION_CALL with a tel: URI holding the claimer's number.
        assertEquals(Uri.parse("tel:13900000012"), call.getData());
    }
}
