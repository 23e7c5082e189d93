/*
 * Robolectric tests of the forum screens. They cover the post list for each role, reading and
 * replying on a WebView page, sharing, publishing and editing with photos, deleting own posts, and
 * the my-posts page with its unread count. Page content is checked by fetching the WebView's last
 * URL with page and searching the HTML. Links on a page are followed by calling the WebView
 * client's shouldOverrideUrlLoading directly. Screens are started by the test from recorded
 * intents, and result code 12 is handed back by hand so lists reload.
 */
package com.welmenix.jumet.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welmenix.jumet.R;
import com.welmenix.jumet.net.MyOkHttpClient;
import com.welmenix.jumet.photo.util.Bimp;
import com.welmenix.jumet.ui.bean.CommunicateBean;
import com.welmenix.jumet.util.MethodTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.welmenix.jumet.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The forum — list, read and reply, share, publish with photos, manage own posts, "my posts". */
@RunWith(RobolectricTestRunner.class)
public class ForumTest {

    @Before
    public void setUp() {
        server();
        // Bimp.tempSelectBitmap is static, so without this, photos picked in one test would still
        // be selected in the next.
        Bimp.tempSelectBitmap.clear();
    }

    /** Opens the forum as ShopListActivity (a boss's store row) or ManagerEmployeeFragment (no extras) does. */
    private CommunicateCenterActivity center(String storeId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunicateCenterActivity.class);
        // A null storeId sends no extras at all.
        if (storeId != null) {
            intent.putExtra("storeId", storeId).putExtra("storeName", "全院");
        }
        return loaded(start(CommunicateCenterActivity.class, intent), R.id.commmunList);
    }

    /** Waits for the list's first load (it starts 300 ms after the screen opens). */
    private <T extends Activity> T loaded(T activity, int list) {
        // Runs the main looper 300 ms ahead so the delayed first load starts, then waits for rows
        // or the empty view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ListView lv = activity.findViewById(list);
        // More than one adapter item means at least one post besides the footer; noData covers a
        // list that loaded empty.
        waitUntil(() -> lv.getAdapter().getCount() > 1 || activity.findViewById(R.id.noData).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static CommunicateBean.ContentEntity row(Activity activity, int list, int i) {
        // Reads the adapter's data item rather than a row view.
        return (CommunicateBean.ContentEntity) ((ListView) activity.findViewById(list)).getAdapter().getItem(i);
    }

    /** Rows in the list, its footer left out. */
    private static int count(Activity activity, int list) {
        ListView lv = activity.findViewById(list);
        // E.g. one post plus one footer gives 2 - 1 = 1.
        return lv.getAdapter().getCount() - lv.getFooterViewsCount();
    }

    /** Picks one new photo through the grid's add tile. */
    private static void pickPhoto(Activity activity) {
        AdapterView<?> grid = activity.findViewById(R.id.noScrollgridview);
        // The add tile sits right after the selected photos, so its position is the current photo
        // count, e.g. 0 when none is chosen.
        grid.performItemClick(null, Bimp.tempSelectBitmap.size(), 0);
        // The picker is started for a result; answering its intent with RESULT_OK and the test
        // photo adds one photo.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, pickedPhoto());
    }

    private CommunicateContentActivity openFirstPost(String phone) {
        login(phone, PWD);
        CommunicateCenterActivity center = center(null);
        ListView list = center.findViewById(R.id.commmunList);
        // Clicks the first post and starts the detail screen from the recorded intent.
        list.performItemClick(null, 0, 0);
        return start(CommunicateContentActivity.class, shadowOf(center).getNextStartedActivity());
    }

    private static String url(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /** The first link on the page whose address holds the text, as the WebView resolves it. */
    private static String link(String url, String part) throws Exception {
        // Looks in the fetched page for an href whose value contains part; the match must exist.
        Matcher m = Pattern.compile("href=\"([^\"]*" + part + "[^\"]*)\"").matcher(page(url));
        assertTrue(m.find());
        // Resolves the href against the page URL as a browser does; e.g. ../x on a page at /a/b/1
        // becomes /a/x on the same host.
        return new URL(new URL(url), m.group(1)).toString();
    }

    /** Writes into the reply popup and sends it. */
    private static void reply(String text) {
        View popup = popup();
        ((EditText) popup.findViewById(R.id.edit)).setText(text);
        popup.findViewById(R.id.send).performClick();
        // The popup counts as sent once it is no longer showing.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void listsAllStoresForBossAndOwnStoreForStaff() {
        login(BOSS, PWD);
        // With storeId -1 the boss's list holds posts from more than one store, as the first row's
        // text and the second row's location show.
        CommunicateCenterActivity center = center("-1");
        assertEquals("滨江店本周会员日，全场八折", row(center, R.id.commmunList, 0).getContent());
        assertEquals("西湖店", row(center, R.id.commmunList, 1).getLocation());

        login(CLERK, PWD);
        center = center(null);
        ListView list = center.findViewById(R.id.commmunList);
        // A clerk opening without extras sees just one post; getView renders it to check the shown
        // text, author and num field.
        assertEquals(1, count(center, R.id.commmunList));
        View view = list.getAdapter().getView(0, null, list);
        assertEquals("新到的玻尿酸面膜，欢迎大家来试用", ((TextView) view.findViewById(R.id.content)).getText().toString());
        assertEquals("李店长", ((TextView) view.findViewById(R.id.name)).getText().toString());
        assertEquals("1", ((TextView) view.findViewById(R.id.num)).getText().toString());
    }

    @Test
    public void readsPostAndReplies() throws Exception {
        CommunicateContentActivity post = openFirstPost(CLERK);
        // The detail screen loads the page for post 1; after the reply, the page fetched again
        // lists it under the clerk's display name.
        assertTrue(url(post).endsWith("/discussview/getDiscussById/1"));
        click(post, R.id.discuss);
        reply("我也想试试");
        String html = page(url(post));
        assertTrue(html.contains("新到的玻尿酸面膜") && html.contains("小张：我也想试试"));
    }

    @Test
    public void answersAReplyFromThePageAndRefusesAnEmptyReply() throws Exception {
        CommunicateContentActivity post = openFirstPost(MANAGER);
        WebView web = post.findViewById(R.id.webview);
        // Following the page's replycontent link opens a reply to that reply; the page then shows
        // the answer as a reply to 小张.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link(url(post), "replycontent"));
        reply("谢谢支持");
        assertTrue(page(url(post)).contains("李店长 回复 小张：谢谢支持"));

        click(post, R.id.discuss);
        // An empty reply only shows a toast.
        reply("");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharesPost() {
        CommunicateContentActivity post = openFirstPost(CLERK);
        // Clears logs so the first ShareSDK entry comes from this share; it names the platform, a
        // title and the post URL.
        ShadowLog.clear();
        click(post, R.id.share);
        popup().findViewById(R.id.wx).performClick();
        String log = ShadowLog.getLogsForTag("ShareSDK").get(0).msg;
        assertEquals("Wechat: 美丽说 " + url(post), log);
    }

    @Test
    public void publishesPostWithPhoto() {
        login(MANAGER, PWD);
        CommunicateCenterActivity center = center(null);
        click(center, R.id.publish);
        Intent toPublish = next(center, PublicCommunicateActivity.class);
        PublicCommunicateActivity publish = start(PublicCommunicateActivity.class, toPublish);
        pickPhoto(publish);
        type(publish, R.id.content, "周末护理套餐上新");
        menu(publish, R.id.action_public);
        waitUntil(publish::isFinishing);
        // Result 12 fed back reloads the list; the new post comes first, with one photo and the
        // manager's store as its location.
        assertEquals(12, shadowOf(publish).getResultCode());

        shadowOf(center).receiveResult(toPublish, 12, null);
        waitUntil(() -> "周末护理套餐上新".equals(row(center, R.id.commmunList, 0).getContent()));
        assertEquals(1, row(center, R.id.commmunList, 0).getPhoto().size());
        assertEquals("西湖店", row(center, R.id.commmunList, 0).getLocation());
    }

    @Test
    public void emptyPostShowsMessageAndSendsNothing() {
        login(MANAGER, PWD);
        PublicCommunicateActivity publish = start(PublicCommunicateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublicCommunicateActivity.class));
        pickPhoto(publish);
        // With a photo but no text, publishing stops at the toast and leaves no dialog showing.
        menu(publish, R.id.action_public);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void editsAndDeletesOwnPost() {
        login(MANAGER, PWD);
        CommunicateCenterActivity center = center(null);
        click(center, R.id.manager);
        CommunicateManagerActivity manager = loaded(start(CommunicateManagerActivity.class,
                next(center, CommunicateManagerActivity.class)), R.id.lv);
        ListView list = manager.findViewById(R.id.lv);
        // The manage screen lists only this manager's one post; its row's edit button opens the
        // edit form.
        assertEquals(1, count(manager, R.id.lv));
        View view = list.getAdapter().getView(0, null, list);
        view.findViewById(R.id.edit).performClick();

        Intent toEdit = next(manager, EditCommunicateActivity.class);
        EditCommunicateActivity edit = start(EditCommunicateActivity.class, toEdit);
        type(edit, R.id.content, "面膜买一送一");
        pickPhoto(edit);
        menu(edit, R.id.action_public);
        waitUntil(edit::isFinishing);
        // The list reloads on result 12 handed back here, whatever code the form itself set.
        shadowOf(manager).receiveResult(toEdit, 12, null);
        waitUntil(() -> "面膜买一送一".equals(row(manager, R.id.lv, 0).getContent()));
        assertEquals(1, row(manager, R.id.lv, 0).getPhoto().size());

        // Delete on the updated row, then confirm; with no posts left, noData is visible.
        list.getAdapter().getView(0, null, list).findViewById(R.id.deletes).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, manager.findViewById(R.id.noData).getVisibility());
    }

    @Test
    public void myPostsPageOpensPostAndClearsUnreadReplies() throws Exception {
        login(MANAGER, PWD);
        MyConnectActivity mine = start(MyConnectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyConnectActivity.class));
        // The unread count is 1 before the post is opened and 0 after, fetched from the server
        // both times.
        assertEquals("1", unread(mine));
        WebView web = mine.findViewById(R.id.webview);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link(url(mine), "getDiscussById"));
        CommunicateContentActivity post = start(CommunicateContentActivity.class, shadowOf(mine).getNextStartedActivity());
        assertTrue(url(post).endsWith("/discussview/getDiscussById/1"));
        assertEquals("0", unread(mine));
    }

    /** consumer/myDisscussMessage, asked as MyFragment asks it. */
    private static String unread(Activity activity) {
        // A one-element array lets the handler set the answer from inside the anonymous class.
        String[] json = new String[1];
        // Same request as MyFragment, with the id MethodTools.getId returns; the handler gets the
        // JSON string on the main looper.
        new MyOkHttpClient(activity).getStoreReserveNum("http://www.shop-server.example:8080/api/index.php/consumer/myDisscussMessage",
                MethodTools.getId(activity), new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        json[0] = (String) msg.obj;
                    }
                });
        waitUntil(() -> json[0] != null);
        // Keeps only the digits after "content":, e.g. {"status":1,"content":3} gives 3; an answer
        // without that key is returned unchanged.
        return json[0].replaceAll(".*\"content\":(\\d+).*", "$1");
    }
}
