/*
 * Checks the business-data screens of the boss, the store manager and a clerk against sales that
 * recordSales enters through a guest's profile, using helpers shared from GuestTest. Each test
 * records its sales first, then opens a figures screen, waits with until() for the delayed loads,
 * and compares totals, ranking rows read through columns(), and the detail screens reached from
 * each tile. The qualifier makes the screen 1000dp tall, so more list rows fit on screen. The last
 * test moves to yesterday and expects zeros and an empty list.
 */
package com.welmenix.jumet.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.welmenix.jumet.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.time.LocalDate;
import java.util.Calendar;

import static com.welmenix.jumet.TestSupport.*;
import static com.welmenix.jumet.ui.activity.GuestTest.*;
import static com.welmenix.jumet.ui.activity.GuestTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The boss's, the store's and the staff member's figures, rankings and detail lists,
 * checked against sales recorded in a guest's profile in the same test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class BusinessDataTest {
    /**
     * In yyyy-MM-dd form, so the month test can cut the year and month out of it.
     */
    private static final String TODAY = LocalDate.now().toString();

    @Before
    public void setUp() {
        // Fresh seed data for each test, so the totals hold only this test's sales.
        server();
    }

    /**
     * The boss records for 陈静, all served by 张敏: a product paid in cash; with all, also a member
     * card, a single service and a course card paid from the card, and three sessions of the card.
     */
    private static void recordSales(boolean all) {
        login(BOSS, PWD);
        GuestDetailActivity detail = profile();
        // With all false, this 298 product sale is the only sale. The no-sales test relies on that
        // for its 298.00 start value.
        View form = saleForm(detail, 0, "product", goods("1", "玻尿酸精华", "298"), "298");
        form.findViewById(R.id.txt_pay).performClick();
        ListView pay = (ListView) popup().findViewById(R.id.lv);
        // The payment popup's second entry is tapped through its adapter view. The javadoc names
        // this entry cash.
        pay.getAdapter().getView(1, null, pay).performClick();
        submit(form);
        if (!all) {
            return;
        }
        submit(saleForm(detail, 3, "vip", goods("1", "金卡", "5000"), "5000"));
        submit(saleForm(detail, 1, "item", goods("1", "深层清洁", "168"), "168"));
        View cards = courseCard(detail);
        // The course card row is found by its 10/10 text. Its grandparent holds add, selectBeauty
        // and commit.
        View row = (View) views(cards, "10/10").get(0).getParent().getParent();
        // Two taps on add give the three sessions that take the card from 10/10 to 7/10.
        row.findViewById(R.id.add).performClick();
        row.findViewById(R.id.add).performClick();
        row.findViewById(R.id.selectBeauty).performClick();
        // The chooser's result is fed back with request code 12 and clerk() from GuestTest. The
        // row then shows the chosen name.
        shadowOf(detail).receiveResult(next(detail, ChooseBeautyActivity.class), 12, clerk());
        until(() -> shows(cards, "张敏"));
        row.findViewById(R.id.commit).performClick();
        until(() -> shows(cards, "7/10"));
    }

    /** The texts of the columns of the list row that shows the text. */
    private static String columns(Activity activity, String text) {
        StringBuilder out = new StringBuilder();
        View row = null;
        // Each match climbs to the ancestor whose parent is an AdapterView. Once row is set, later
        // matches skip the climb, so the first match decides the row.
        for (View view : views(activity.getWindow().getDecorView(), text)) {
            while (row == null && view.getParent() instanceof View) {
                row = view.getParent() instanceof AdapterView ? view : null;
                view = (View) view.getParent();
            }
        }
        // Columns missing from a row add nothing. A shop row therefore yields three fields, for
        // example "西湖店 5298.00 1448.00".
        for (int id : new int[]{R.id.txt_name, R.id.txt_money, R.id.txt_catd, R.id.txt_profit}) {
            View column = row.findViewById(id);
            out.append(column == null ? "" : ((TextView) column).getText() + " ");
        }
        return out.toString().trim();
    }

    private static <T extends Activity> T opened(Activity from, int tile, Class<T> type) {
        // The Intent the tile started is checked for the given type and then used to open that
        // screen.
        click(from, tile);
        return open(type, next(from, type));
    }

    @Test
    public void theBossSeesAllShopsAndOneShopWithItsRankingAndDetails() {
        recordSales(true);
        BussinessDataBossActivity boss = open(BussinessDataBossActivity.class, new Intent());
        // 5298.00 is the 298 product plus the 5000 member card. The service and the course card
        // were paid from the card.
        until(() -> "5298.00".equals(text(boss, R.id.txt_total_money)));
        // The card balance left: 5000 - 1448 = 3552.
        assertEquals("3552.00", text(boss, R.id.tv_card_total));
        // Card spending: the 1280 course card plus the 168 service = 1448.
        assertEquals("1448.00", text(boss, R.id.txt_card_money));
        assertEquals("901.00", text(boss, R.id.txt_profit));
        assertEquals("西湖店 5298.00 1448.00", columns(boss, "西湖店"));
        // A shop without sales still gets a row, filled with zeros.
        assertEquals("滨江店 0.00 0.00", columns(boss, "滨江店"));

        YardsaleDetailActivity yard = opened(boss, R.id.ll_total_momey, YardsaleDetailActivity.class);
        until(() -> shows(yard, "5298.00") && shows(yard, "滨江店"));
        YardSaleCardDetailActivity card = opened(boss, R.id.ll_card_money, YardSaleCardDetailActivity.class);
        until(() -> shows(card, "1448.00"));
        YardProfitDetailActivity profit = opened(boss, R.id.ll_profit, YardProfitDetailActivity.class);
        until(() -> shows(profit, "901.00"));
        YardCardDetailActivity balance = opened(boss, R.id.txt_card_detail, YardCardDetailActivity.class);
        until(() -> shows(balance, "3552.00"));

        menu(boss, R.id.action_change);
        until(() -> popup().isShown());
        ListView shops = (ListView) popup().findViewById(R.id.lv);
        // Position 1 of the shop popup selects 西湖店. The screen then shows that shop's staff
        // ranking instead of the shop list.
        shops.performItemClick(shops.getAdapter().getView(1, null, shops), 1, 1);
        until(() -> shows(boss, "张敏"));
        assertEquals("西湖店数据", text(boss, R.id.txt_right));
        assertEquals("3552.00", text(boss, R.id.tv_card_total));
        assertEquals("901.00", text(boss, R.id.txt_profit));
        assertEquals("张敏 5298.00 1448.00 395.00", columns(boss, "张敏"));
        assertEquals("李娜 0.00 0.00 0.00", columns(boss, "李娜"));
        // The member of staff with sales is ranked above the one without.
        assertTrue(row(boss, "张敏").getTop() < row(boss, "李娜").getTop());

        // Tapping a staff row opens the service details for storeId 1.
        tap(boss, "张敏");
        Intent served = next(boss, ShopServiceDetailActivity.class);
        assertEquals("1", served.getStringExtra("storeId"));
        ShopServiceDetailActivity service = open(ShopServiceDetailActivity.class, served);
        until(() -> shows(service, "划卡-肩颈理疗"));
        // A course-card session and the single service each appear with their own amount, 45.00
        // and 20.00.
        assertTrue(columns(service, "划卡-肩颈理疗").startsWith("陈静 划卡-肩颈理疗 45.00 "));
        assertTrue(columns(service, "深层清洁").contains(" 20.00 "));

        ShopSaleDetailActivity cash = opened(boss, R.id.ll_total_momey, ShopSaleDetailActivity.class);
        until(() -> shows(cash, "玻尿酸精华") && shows(cash, "5000.00"));
        // The cash list holds the product and the member card, but not the service paid from the
        // card.
        assertFalse(shows(cash, "深层清洁"));
        ShopSaleCardDetailActivity spent = opened(boss, R.id.ll_card_money, ShopSaleCardDetailActivity.class);
        until(() -> shows(spent, "1280.00") && shows(spent, "168.00"));
        assertTrue(columns(spent, "1280.00").startsWith("陈静 VIP001 1280.00"));
        ShopProfitDetailActivity earned = opened(boss, R.id.ll_profit, ShopProfitDetailActivity.class);
        // The profit list holds one positive and two negative entries.
        until(() -> shows(earned, "880.00") && shows(earned, "-200.00") && shows(earned, "-45.00"));
        ShopCardDetailActivity guests = opened(boss, R.id.txt_card_detail, ShopCardDetailActivity.class);
        until(() -> shows(guests, "陈静"));
        assertEquals("陈静 VIP001 3552.00", columns(guests, "陈静"));
    }

    @Test
    public void aClerkSeesOwnSalesCommissionAndTheStoresRankingByDayAndMonth() {
        recordSales(true);
        login(CLERK, PWD);
        BussinessDataEmployeeActivity mine = open(BussinessDataEmployeeActivity.class, new Intent());
        until(() -> "张敏".equals(text(mine, R.id.tv_name)) && shows(mine, "李娜"));
        assertEquals("5298.00", text(mine, R.id.txt_total_money));
        assertEquals("1448.00", text(mine, R.id.txt_card_money));
        assertEquals("395.00", text(mine, R.id.txt_profit));
        assertEquals("张敏 5298.00 1448.00 395.00", columns(mine, "张敏"));

        ((TextView) mine.findViewById(R.id.txt_profit)).setText("");
        click(mine, R.id.rb_mouth);
        // The month label is built from the first four and the middle two characters of TODAY.
        assertEquals(TODAY.substring(0, 4) + "年" + TODAY.substring(5, 7) + "月", text(mine, R.id.txt_data_time));
        until(() -> "395.00".equals(text(mine, R.id.txt_profit)));

        EmployeeProfitDetailActivity commission = opened(mine, R.id.ll_profit, EmployeeProfitDetailActivity.class);
        until(() -> shows(commission, "划卡-肩颈理疗"));
        assertEquals("提成", text(commission, R.id.txt_card));
        assertTrue(columns(commission, "划卡-肩颈理疗").startsWith("陈静 划卡-肩颈理疗 45.00"));
        ShopSaleDetailActivity cash = opened(mine, R.id.ll_total_momey, ShopSaleDetailActivity.class);
        until(() -> shows(cash, "5000.00"));
    }

    @Test
    public void aStoreManagerSeesTheStoresTurnoverAndItsGuestsCardBalances() {
        recordSales(true);
        login(MANAGER, PWD);
        BussinessDataStoreActivity store = open(BussinessDataStoreActivity.class, new Intent());
        // The store's total is cash plus card spending: 5298 + 1448 = 6746.
        until(() -> "6746.00".equals(text(store, R.id.tv_total)) && shows(store, "张敏"));
        assertEquals("5298.00", text(store, R.id.txt_total_money));
        assertEquals("1448.00", text(store, R.id.txt_card_money));
        assertEquals("张敏 5298.00 1448.00 395.00", columns(store, "张敏"));
        ShopCardDetailActivity guests = opened(store, R.id.txt_card_detail, ShopCardDetailActivity.class);
        until(() -> shows(guests, "3552.00"));
        tap(store, "张敏");
        ShopServiceDetailActivity served = open(ShopServiceDetailActivity.class, next(store, ShopServiceDetailActivity.class));
        until(() -> shows(served, "划卡-肩颈理疗"));
        ShopSaleCardDetailActivity spent = opened(store, R.id.ll_card_money, ShopSaleCardDetailActivity.class);
        until(() -> shows(spent, "1280.00"));
    }

    @Test
    public void aDayWithoutSalesShowsZerosAndEmptyLists() throws Exception {
        recordSales(false);
        BussinessDataBossActivity boss = open(BussinessDataBossActivity.class, new Intent());
        until(() -> "298.00".equals(text(boss, R.id.txt_total_money)));
        click(boss, R.id.looks);
        // The calendar's onDateClicked is private, so it is called by reflection with yesterday,
        // the way a tap would call it.
        MaterialCalendarView calendar = (MaterialCalendarView) popup().findViewById(R.id.calendarView);
        Calendar other = Calendar.getInstance();
        other.add(Calendar.DAY_OF_MONTH, -1);
        Method tap = MaterialCalendarView.class.getDeclaredMethod("onDateClicked", CalendarDay.class, boolean.class);
        tap.setAccessible(true);
        tap.invoke(calendar, CalendarDay.from(other), true);
        until(() -> "0.00".equals(text(boss, R.id.txt_total_money)));
        assertEquals("0.00", text(boss, R.id.tv_card_total));
        assertEquals("0.00", text(boss, R.id.txt_profit));
        assertEquals("西湖店 0.00 0.00", columns(boss, "西湖店"));

        // The detail screen is opened directly with yesterday in %tF form (yyyy-MM-dd) and isMonth
        // false. With no records, the noData view shows.
        ShopSaleDetailActivity none = open(ShopSaleDetailActivity.class, new Intent().putExtra("storeId", "1")
                .putExtra("time", String.format("%tF", other)).putExtra("isMonth", false));
        until(() -> none.findViewById(R.id.noData).isShown());
        assertEquals("当前无收现营业额明细", text(none, R.id.txtNo));
    }
}
