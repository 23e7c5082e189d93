/*
 * Drives MainActivity's manage tab under Robolectric for the boss, clerk and manager accounts and
 * for a registered user, checking where dashboard links and tiles lead and when badges show. Each
 * test goes through manage(), which logs in, builds a new MainActivity, switches to the tab,
 * advances the main looper so the delayed dashboard load runs, then waits for the tab's first
 * count answer. follow() finds a link in the served page by regex, resolves it against the
 * WebView's URL and hands it to the WebView's client. tile() clicks a view instead, and both
 * return the Intent that next() gives for the started screen.
 */
package com.welmenix.jumet.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.welmenix.jumet.R;
import com.welmenix.jumet.TestSupport;
import com.welmenix.jumet.net.MyOkHttpClient;
import com.welmenix.jumet.ui.activity.*;
import com.welmenix.jumet.util.EventMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.time.LocalDate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.welmenix.jumet.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity's manage tab for each role — the dashboard page and its links, the badges, the tiles. */
@RunWith(RobolectricTestRunner.class)
public class ManageTest {
    /**
     * Kept so a test can pause and resume the activity; each manage() call replaces it and main.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        server();
    }

    /** Logs in, opens the manage tab and waits for the badges' counts; the dashboard loads 300 ms later. */
    private void manage(String phone) {
        login(phone, PWD);
        // counts() asserts an exact number of "manager" log lines, so a second manage() in the
        // same test would fail counts(1) on the earlier lines without this reset.
        ShadowLog.reset();
        // setup() takes the activity through create, start and resume, so the tab's views exist
        // before the click.
        controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        main = controller.get();
        click(main, R.id.rb_manage);
        // Advancing the main looper's clock by 300 ms lets the delayed dashboard load run; without
        // it the WebView would have loaded no URL yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        counts(1);
    }

    /** Waits for the tab's n-th answer to its count request (the fragments log each one). */
    private static void counts(int n) {
        waitUntil(() -> ShadowLog.getLogsForTag("manager").size() >= n);
        // The wait accepts n or more, but the assert needs exactly n, so an extra, unexpected
        // count request fails the test.
        assertEquals(n, ShadowLog.getLogsForTag("manager").size());
    }

    private WebView web() {
        return main.findViewById(R.id.webview);
    }

    /** The dashboard page that the tab's WebView loaded, as the stand-in serves it. */
    private String page() throws Exception {
        return TestSupport.page(shadowOf(web()).getLastLoadedUrl());
    }

    /** Taps the page's link whose address ends as the pattern says; returns the screen that the tab opened. */
    private Intent follow(String page, String link, Class<? extends Activity> type) throws Exception {
        // link is a regex fragment appended unescaped, and the group captures the whole href value
        // that ends with it; only the first match in the page is used.
        Matcher m = Pattern.compile("href=\"([^\"]*" + link + ")\"").matcher(page);
        assertTrue(link, m.find());
        // Relative hrefs are resolved as a browser would: "datacenter" against
        // ".../api/index.php/manage/data/1/1" gives ".../api/index.php/manage/data/1/datacenter".
        String url = new URL(new URL(shadowOf(web()).getLastLoadedUrl()), m.group(1)).toString();
        // Calls the client's hook directly, as the WebView would on a tap; the tests reuse one
        // fetched page string for several links.
        shadowOf(web()).getWebViewClient().shouldOverrideUrlLoading(web(), url);
        return next(main, type);
    }

    private Intent tile(int id, Class<? extends Activity> type) {
        click(main, id);
        return next(main, type);
    }

    private int badge(int id) {
        // Badges are shown or hidden by visibility, so the tests compare this with View.VISIBLE or
        // View.GONE.
        return main.findViewById(id).getVisibility();
    }

    @Test
    public void bossDashboardLinksOpenTheBossScreens() throws Exception {
        manage(BOSS);
        assertTrue(shadowOf(web()).getLastLoadedUrl().endsWith("/api/index.php/manage/data/1/1"));
        String page = page();
        assertTrue(page.contains("预约 4"));
        follow(page, "datacenter", BussinessDataBossActivity.class);
        // "?" is escaped because it is a regex metacharacter, and [^"]* lets the title part run to
        // the closing quote; the Intent must carry store id 2 and the store's name.
        Intent sales = follow(page, "consum\\?storeid=2/title=[^\"]*", CostListActivity.class);
        assertEquals("2", sales.getStringExtra("storeId"));
        assertEquals("滨江店", sales.getStringExtra("storeName"));
        // The same list screen opens in modes told apart by the "sale" extra: 1 here, 13 for
        // discussions, as the tiles test also checks.
        assertEquals(1, follow(page, "manage/consum", ShopListActivity.class).getIntExtra("sale", 0));
        assertEquals(13, follow(page, "manage/discuss", ShopListActivity.class).getIntExtra("sale", 0));
        assertTrue(follow(page, "sellData/total", YardsaleDetailActivity.class).getBooleanExtra("isClick", false));
        follow(page, "sellData/reserve", TodayReserveActivity.class);
        follow(page, "shareurl=[^\"]*", ImageContentActivity.class);
        // Starting the opened post shows that id 2 from the link reaches the request its WebView
        // makes.
        CommunicateContentActivity post = start(CommunicateContentActivity.class,
                follow(page, "discussdetail/2\\?[^\"]*", CommunicateContentActivity.class));
        assertTrue(shadowOf((WebView) post.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("/discussview/getDiscussById/2"));
    }

    @Test
    public void staffDashboardLinksOpenTheStoreScreens() throws Exception {
        manage(CLERK);
        String page = page();
        assertTrue(page.contains("预约 2"));
        follow(page, "datacenter", BussinessDataEmployeeActivity.class);
        assertEquals(1, follow(page, "manage/consum", CostListEmployeeActivity.class).getIntExtra("type", 0));
        follow(page, "manage/discuss", CommunicateCenterActivity.class);
        follow(page, "discussdetail/1\\?[^\"]*", CommunicateContentActivity.class);
        // LocalDate.toString gives the ISO form yyyy-MM-dd, so the clerk's sales screen must be
        // opened for today's date in that form.
        assertEquals(LocalDate.now().toString(), follow(page, "sellData/total", ShopSaleDetailActivity.class).getStringExtra("time"));
        follow(page, "sellData/payBalance", ShopSaleCardDetailActivity.class);
        follow(page, "shareurl=[^\"]*", ImageContentActivity.class);
        TodayReserveDetailActivity today = open(TodayReserveDetailActivity.class, follow(page, "sellData/reserve", TodayReserveDetailActivity.class));
        waitUntil(() -> shows(today, "赵雅"));

        // A second role in one test works because manage() resets the log and builds a new
        // activity; the manager's data center is a different screen from the clerk's.
        manage(MANAGER);
        follow(page(), "datacenter", BussinessDataStoreActivity.class);
    }

    @Test
    public void tilesOpenTheScreensOfEachRole() {
        manage(BOSS);
        tile(R.id.rl_shopManager, ShopManagerActivity.class);
        tile(R.id.rl_saleNum, BussinessDataBossActivity.class);
        // Paired by index with modes: tile i must open the shop list with "sale" equal to
        // modes[i], e.g. rl_reserve gives 8; both arrays hold seven entries.
        int[] tiles = {R.id.rl_cost, R.id.rl_RedPacket, R.id.rl_productManager, R.id.rl_itemManager, R.id.rl_guestProfile, R.id.rl_reserve, R.id.rl_communciate};
        int[] modes = {1, 3, 5, 6, 7, 8, 13};
        for (int i = 0; i < tiles.length; i++) {
            assertEquals(modes[i], tile(tiles[i], ShopListActivity.class).getIntExtra("sale", 0));
        }

        manage(CLERK);
        assertEquals(1, tile(R.id.rl_productManager, ProductServiceManagerActivity.class).getIntExtra("type", 0));
        tile(R.id.rl_cost, CostListEmployeeActivity.class);
        tile(R.id.rl_saleNum, BussinessDataEmployeeActivity.class);
        tile(R.id.rl_reserve, ReserveCenterActivity.class);
        tile(R.id.rl_RedPacket, RedPacketActivity.class);
        tile(R.id.rl_communciate, CommunicateCenterActivity.class);
        GuestListEmployeeActivity guests = open(GuestListEmployeeActivity.class, tile(R.id.rl_guestProfile, GuestListEmployeeActivity.class));
        waitUntil(() -> shows(guests, "陈静"));

        manage(MANAGER);
        tile(R.id.rl_saleNum, BussinessDataStoreActivity.class);
    }

    @Test
    public void badgesFollowTheCountsAgainWhenPulled() throws Exception {
        manage(MANAGER);
        // The manager starts with both the reservation and discussion badges shown.
        assertEquals(View.VISIBLE, badge(R.id.img_reserve));
        assertEquals(View.VISIBLE, badge(R.id.img_communciate));

        //店长在"我的交流"看过回复，来了一位今天过生日的客户
        MyConnectActivity mine = start(MyConnectActivity.class, new Intent(main, MyConnectActivity.class));
        // The shadow WebView only records the URL, so the page is fetched here to make its request
        // reach the server.
        new URL(shadowOf((WebView) mine.findViewById(R.id.webview)).getLastLoadedUrl()).openStream().close();
        // A one-element array lets the anonymous Handler store the answer; a plain local could not
        // be assigned from inside it.
        String[] added = new String[1];
        // The birthday keeps today's month and day in 1992; 1992 is a leap year, so a February 29
        // run still gives a valid date.
        new MyOkHttpClient(main).addGuest("http://api.example:8080/api/index.php/consumer/addConsumer", "2", "1", "13900000999",
                "林悦", "2", LocalDate.now().withYear(1992).toString(), "", "", "", "", new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        added[0] = (String) msg.obj;
                    }
                });
        // The guest must be added before the refresh, or the guest badge could not change.
        waitUntil(() -> added[0] != null);

        // The refresh listener is private to SwipeRefreshLayout, so reflection fetches it to fire
        // onRefresh as a pull would; renaming that field in the support library breaks this test.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.findViewById(R.id.swipe_container))).onRefresh();
        // The pull must send exactly one more count request, the second answer.
        counts(2);
        // After the refresh the discussion badge hides while the guest and reservation badges
        // show.
        assertEquals(View.GONE, badge(R.id.img_communciate));
        assertEquals(View.VISIBLE, badge(R.id.img_guest));
        assertEquals(View.VISIBLE, badge(R.id.img_reserve));
    }

    @Test
    public void refreshNumsSkipsTheNextCountRequestOnly() throws Exception {
        manage(BOSS);
        // Unlike the manager, the boss starts with the discussion badge hidden.
        assertEquals(View.VISIBLE, badge(R.id.img_reserve));
        assertEquals(View.GONE, badge(R.id.img_communciate));
        // Two pause/resume cycles follow the event, yet only one more count answer may arrive; by
        // the test's name, the first resume after the event is the one skipped.
        EventMessage.sendMessage("refreshNums");
        controller.pause().resume();
        controller.pause().resume();
        counts(2);
        // Waiting 300 ms and checking again catches a third answer that would arrive late.
        Thread.sleep(300);
        counts(2);
    }

    @Test
    public void registeredUserIsLedToApproval() {
        login("13800000040", PWD);
        MainActivity main = start(MainActivity.class, new Intent());
        click(main, R.id.rb_manage);
        // The manage tab is refused to this user, so the "my" button stays checked.
        assertTrue(((RadioButton) main.findViewById(R.id.rb_my)).isChecked());
        // The popup's renzhengBtn leads to the approval form.
        popup().findViewById(R.id.renzhengBtn).performClick();
        next(main, CommitApproveActivity.class);
    }
}
