/*
 * Runs MainActivity's news and magazine tabs as a guest or a logged-in account, checking list
 * contents, article and banner pages, city changes, likes and sharing. The helpers reach fragments
 * nested inside other fragments and read rows straight from list adapters. They also advance the
 * main looper by 400 ms so delayed first loads run. setUp turns on real spinner selection in
 * Robolectric and tearDown clears it, so the property holds only during this class's tests.
 */
package com.welmenix.jumet.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.welmenix.jumet.R;
import com.welmenix.jumet.ui.bean.InfoBean;
import com.welmenix.jumet.ui.fragment.GlobalInfoDayFragment;
import com.welmenix.jumet.ui.fragment.GlobalInfopofessionFragment;
import com.welmenix.jumet.ui.fragment.GloballInfoFragment;
import com.welmenix.jumet.ui.fragment.LocalInfoDayFragment;
import com.welmenix.jumet.ui.fragment.LocalInfoFragment;
import com.welmenix.jumet.ui.fragment.LocalInfopofessionFragment;
import com.welmenix.jumet.ui.fragment.MagazineFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.welmenix.jumet.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** News and magazines, the first two tabs of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Before
    public void setUp() {
        server();
        //Robolectric's Gallery would call onItemSelected again from the listener's own setSelection
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void tearDown() {
        // Without this, later test classes would inherit the real-selection setting.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** MainActivity as a guest (or after logging in with the phone). */
    private static MainActivity main(String phone) {
        // A null phone takes the guest button on the login screen, and any other phone logs in
        // with the shared password. Either way a new MainActivity starts afterwards.
        if (phone == null) {
            click(start(LoginActivity.class, new Intent()), R.id.btn_guest_login);
        } else {
            login(phone, PWD);
        }
        return start(MainActivity.class, new Intent());
    }

    /** Runs the fragments' delayed first loads. */
    private static void settle() {
        // Moves the looper clock 400 ms so tasks posted with a delay run. Callers still wait on
        // the lists for the replies.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        // A breadth-first walk: each fragment's children are appended while the index moves along,
        // so nested pager pages are reached after their parents. The first instance of the type
        // wins.
        List<Fragment> all = new ArrayList<>(main.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.get(i))) {
                return type.cast(all.get(i));
            }
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The titles the news list of that fragment shows, once loaded. */
    private static List<String> titles(Fragment list) {
        ListView view = list(list, R.id.list_info);
        // A list counts as loaded once it has more than one entry.
        waitUntil(() -> view.getAdapter().getCount() > 1);
        List<String> titles = new ArrayList<>();
        // The last entry is skipped, so a count of 4 yields three titles.
        for (int i = 0; i < view.getAdapter().getCount() - 1; i++) {
            titles.add(((InfoBean.ContentEntity) view.getAdapter().getItem(i)).getTitle());
        }
        return titles;
    }

    private static ListView list(Fragment fragment, int id) {
        return (ListView) fragment.getView().findViewById(id);
    }

    /** The news row at that position, as the list's adapter binds it. */
    private static InfoBean.ContentEntity news(Fragment fragment, int position) {
        // Reads the adapter's data, not the text on screen, so the like and click counts checked
        // through it are the bound values.
        return (InfoBean.ContentEntity) list(fragment, R.id.list_info).getAdapter().getItem(position);
    }

    /** Taps the like box of the row at that position, as the adapter binds it now. */
    private static CheckBox like(Fragment fragment, int position) {
        ListView view = list(fragment, R.id.list_info);
        // Binds a fresh row for that position instead of using the one on screen. The box is
        // returned so the caller can see whether it stayed checked.
        CheckBox box = (CheckBox) view.getAdapter().getView(position, null, view).findViewById(R.id.like);
        box.performClick();
        return box;
    }

    /** Taps the banner's page at that index. */
    private static void tapBanner(Fragment fragment, int index) {
        ViewGroup banner = (ViewGroup) fragment.getView().findViewById(R.id.banner);
        // The pages sit in the banner's first child. The tap waits until that child holds more
        // pages than index.
        waitUntil(() -> ((ViewGroup) banner.getChildAt(0)).getChildCount() > index);
        ((ViewGroup) banner.getChildAt(0)).getChildAt(index).performClick();
    }

    private static void pickCity(Fragment fragment, int position) {
        // Opens the location popup, picks the city at that grid position, then lets the delayed
        // reloads run.
        fragment.getView().findViewById(R.id.location).performClick();
        ((GridView) popup().findViewById(R.id.gridview)).performItemClick(null, position, position);
        settle();
    }

    private static String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void localNewsOpensArticleAndBanner() {
        MainActivity main = main(null);
        settle();
        LocalInfopofessionFragment profession = fragment(main, LocalInfopofessionFragment.class);
        // Guests see these three local profession titles in this order.
        assertEquals(List.of("春季护肤项目的定价建议", "浙江美容院数字化经营调查", "杭州美业协会发布新版服务规范"), titles(profession));

        // Opening row 1 raises its click count to 19 in the adapter, and the article page loads
        // that row's info_url.
        list(profession, R.id.list_info).performItemClick(null, 1, 1);
        assertEquals("19", news(profession, 1).getClick());
        Intent open = shadowOf(main).getNextStartedActivity();
        InfoContentActivity article = start(InfoContentActivity.class, open);
        assertEquals("资讯详情页", shown(article, R.id.txt_right));
        assertEquals(news(profession, 1).getInfo_url(), shadowOf((WebView) article.findViewById(R.id.webview)).getLastLoadedUrl());

        // Banner page 1 opens an image page whose URL points at news info 2 with a shareurl
        // parameter.
        tapBanner(profession, 1);
        ImageContentActivity image = start(ImageContentActivity.class, shadowOf(main).getNextStartedActivity());
        assertTrue(shadowOf((WebView) image.findViewById(R.id.webview)).getLastLoadedUrl().contains("news/info/2?shareurl="));

        // dayLine switches to the day list, which lives in its own fragment.
        fragment(main, LocalInfoFragment.class).getView().findViewById(R.id.dayLine).performClick();
        settle();
        assertEquals(List.of("本周末杭州举办美容技能大赛", "西湖区新开三家连锁美容店"), titles(fragment(main, LocalInfoDayFragment.class)));
    }

    @Test
    public void changingTheCityReloadsNewsAndMagazines() {
        MainActivity main = main(null);
        // Visiting the magazine tab first creates MagazineFragment, so it can be checked after the
        // news-side city change.
        click(main, R.id.rb_magazine);
        MagazineFragment magazines = fragment(main, MagazineFragment.class);
        click(main, R.id.rb_home);
        settle();
        LocalInfopofessionFragment profession = fragment(main, LocalInfopofessionFragment.class);
        titles(profession);

        // City 0 picked on the news side reloads the news to one title and the magazines to one
        // entry. The magazine location label follows.
        pickCity(fragment(main, LocalInfoFragment.class), 0);
        waitUntil(() -> List.of("北京美容行业年度报告发布").equals(titles(profession)));
        waitUntil(() -> list(magazines, R.id.major).getAdapter().getCount() == 1);
        assertEquals("北京", ((TextView) magazines.getView().findViewById(R.id.location)).getText().toString());

        click(main, R.id.rb_magazine);
        // City 1 picked on the magazine side brings the news list down to a single entry, which
        // leaves titles() nothing to read. The tip stays hidden, and the news location label
        // follows.
        pickCity(magazines, 1);
        waitUntil(() -> list(profession, R.id.list_info).getAdapter().getCount() == 1);
        assertFalse(profession.getView().findViewById(R.id.tip).isShown());
        assertEquals("上海", ((TextView) fragment(main, LocalInfoFragment.class).getView().findViewById(R.id.location)).getText().toString());
    }

    @Test
    public void nationalNewsOnTheSecondTab() {
        MainActivity main = main(BOSS);
        settle();
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        // Page 1 of the pager holds the national news.
        pager.setCurrentItem(1);
        assertEquals(List.of("美业门店如何做好会员管理", "全国美容美发行业标准征求意见"), titles(fragment(main, GlobalInfopofessionFragment.class)));
        fragment(main, GloballInfoFragment.class).getView().findViewById(R.id.dayLine).performClick();
        settle();
        GlobalInfoDayFragment day = fragment(main, GlobalInfoDayFragment.class);
        assertEquals(List.of("今日美业：美容师职业技能等级认定开始报名", "今日美业：护肤品进口关税调整"), titles(day));

        list(day, R.id.list_info).performItemClick(null, 0, 0);
        assertEquals(InfoContentActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tapBanner(day, 0);
        ImageContentActivity image = start(ImageContentActivity.class, shadowOf(main).getNextStartedActivity());
        assertTrue(shadowOf((WebView) image.findViewById(R.id.webview)).getLastLoadedUrl().contains("news/info/10?shareurl="));
    }

    @Test
    public void likesAreStoredPerAccountAndCanBeTakenBack() {
        MainActivity main = main(CLERK);
        settle();
        LocalInfopofessionFragment profession = fragment(main, LocalInfopofessionFragment.class);
        titles(profession);
        // Two rows liked before either reply arrives each get their own like.
        int second = Integer.parseInt(news(profession, 1).getLike());
        like(profession, 0);
        like(profession, 1);
        waitUntil(() -> "1".equals(news(profession, 0).getMylike()) && "1".equals(news(profession, 1).getMylike()));
        // Row 0 goes from no likes to 1, and row 1 goes up by one from its earlier count.
        assertEquals("1", news(profession, 0).getLike());
        assertEquals(String.valueOf(second + 1), news(profession, 1).getLike());

        MainActivity boss = main(BOSS);
        settle();
        LocalInfopofessionFragment other = fragment(boss, LocalInfopofessionFragment.class);
        titles(other);
        // Another account sees the clerk's like in the count, but with mylike 0.
        assertEquals("1", news(other, 0).getLike());
        assertEquals("0", news(other, 0).getMylike());
        // Liking toggles: the count goes from 1 to 2, and a second tap takes it back to 1 with
        // mylike 0.
        like(other, 0);
        waitUntil(() -> "2".equals(news(other, 0).getLike()));
        like(other, 0);
        waitUntil(() -> "1".equals(news(other, 0).getLike()));
        assertEquals("0", news(other, 0).getMylike());
    }

    @Test
    public void aGuestIsAskedToLogInBeforeLiking() {
        MainActivity main = main(null);
        settle();
        LocalInfopofessionFragment profession = fragment(main, LocalInfopofessionFragment.class);
        titles(profession);
        // A guest's tap leaves the box unchecked, shows the log-in toast and leaves the like count
        // at 0.
        assertFalse(like(profession, 0).isChecked());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals("0", news(profession, 0).getLike());
    }

    @Test
    public void shareAnArticleFromItsPage() {
        MainActivity main = main(null);
        settle();
        LocalInfopofessionFragment profession = fragment(main, LocalInfopofessionFragment.class);
        titles(profession);
        list(profession, R.id.list_info).performItemClick(null, 1, 1);
        InfoContentActivity article = start(InfoContentActivity.class, shadowOf(main).getNextStartedActivity());
        WebView web = (WebView) article.findViewById(R.id.webview);
        // Feeds the WebView client a share link whose query names the platform. The first log
        // entry under the ShareSDK tag must join the platform, the article title and the article
        // URL.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.newsapp.example/api/index.php/news/info/share?QQ");
        assertEquals("QQ: 浙江美容院数字化经营调查 http://www.newsapp.example/api/index.php/news/info/2",
                ShadowLog.getLogsForTag("ShareSDK").get(0).msg);
    }

    @Test
    public void readAMagazineIssuePageByPage() {
        MainActivity main = main(null);
        click(main, R.id.rb_magazine);
        MagazineFragment magazines = fragment(main, MagazineFragment.class);
        // The day tab is opened before the major list's reply arrives; each reply fills its own list.
        magazines.getView().findViewById(R.id.dayLine).performClick();
        ListView major = list(magazines, R.id.major);
        ListView day = list(magazines, R.id.day);
        // Waits for two major issues and one day entry.
        waitUntil(() -> major.getAdapter().getCount() == 2 && day.getAdapter().getCount() == 1);
        // Row 1 opens issue id 2. The issue shows its title, starts at page 001 of 3 and shows the
        // publisher, and its tel button dials a tel URI.
        major.performItemClick(null, 1, 1);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("2", open.getStringExtra("id"));
        MaganizeContentActivity issue = start(MaganizeContentActivity.class, open);
        assertEquals("美容时尚 四月刊", shown(issue, R.id.txt_right));
        waitUntil(() -> "001".equals(shown(issue, R.id.page)));
        assertEquals(3, ((ViewPager) issue.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals("美容时尚杂志社", shown(issue, R.id.company));
        click(issue, R.id.tel);
        assertEquals("tel:0571-88000001", shadowOf(issue).getNextStartedActivity().getDataString());
    }

    @Test
    public void aMagazineRowTurnsToItsPreviousIssue() {
        MainActivity main = main(null);
        click(main, R.id.rb_magazine);
        ListView major = list(fragment(main, MagazineFragment.class), R.id.major);
        waitUntil(() -> major.getAdapter().getCount() == 2);
        View row = major.getAdapter().getView(1, null, major);
        // A freshly bound row's localNext steps it back to the previous issue. The next item click
        // then opens that issue's id 1.
        row.findViewById(R.id.localNext).performClick();
        assertEquals("美容时尚 三月刊", ((TextView) row.findViewById(R.id.localTitle)).getText().toString());
        major.performItemClick(null, 1, 1);
        assertEquals("1", shadowOf(main).getNextStartedActivity().getStringExtra("id"));
        // Row 0 has no earlier issue, so localNext only shows a toast.
        major.getAdapter().getView(0, null, major).findViewById(R.id.localNext).performClick();
        assertEquals("无上一期", ShadowToast.getTextOfLatestToast());
    }
}
