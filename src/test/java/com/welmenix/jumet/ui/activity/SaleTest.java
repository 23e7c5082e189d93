/*
 * Drives the sale-record screens under Robolectric after setUp calls server(), seeding sales over
 * HTTP before each scenario logs in and opens activities with the extras a caller would pass. sell
 * posts one form to the sellProduct endpoint, and sales() seeds three records through it, so every
 * test starts with two sales for guest 1 and one for guest 2 in store 1, and none in store 2.
 * Screens are followed from one to the next by taking the intent an activity started with next()
 * and opening or starting it. Results are handed back by hand with receiveResult.
 */
package com.welmenix.jumet.ui.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import com.welmenix.jumet.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static com.welmenix.jumet.TestSupport.*;
import static com.welmenix.jumet.ui.activity.GuestTest.*;
import static com.welmenix.jumet.ui.activity.GuestTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A store's sale records: browse, search, open, edit, delete; a guest's sale history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class SaleTest {

    @Before
    public void setUp() {
        // Runs before every test, so the sales that sales() adds land on whatever state server()
        // has just prepared.
        server();
    }

    /** Records a sale of one item as InsertSaleFragment sends it (category/kind: product 2/0, course card 1/2). */
    private static void sell(String guest, String goods, String category, String kind, String clerk, String paid) {
        // A failed success check throws AssertionError, which is an Error and escapes this catch
        // unwrapped; only exceptions such as connection or I/O failures are rethrown as
        // IllegalStateException.
        try {
            HttpURLConnection http = (HttpURLConnection) new URL("http://www.salon.example:8080/api/index.php/consum/sellProduct").openConnection();
            // setDoOutput makes HttpURLConnection send a request body, which turns the request
            // into a POST.
            http.setDoOutput(true);
            http.setRequestProperty("Connection", "close");
            // Values are joined without URL encoding, so each argument must need none, and every
            // caller passes plain digits; quantity 1 and the other fixed fields are the same for
            // every seeded sale.
            String form = "consumer=" + guest + "&goodsid=" + goods + "&quantity=1&discountPoint=&clerkid=" + clerk + "&payType=1&payMoney="
                    + paid + "&category=" + category + "&kind=" + kind + "&accountid=1&comment=&userId=1";
            // The body must be written and closed before getInputStream, which completes the
            // request and reads the reply.
            try (OutputStream out = http.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = http.getInputStream()) {
                // The reply counts as success only if it contains the quoted code 0000 anywhere in
                // its text.
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"0000\""));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Two sales of 陈静 (by the clerk and the manager) and one of 刘芳, in store 1. */
    private static void sales() {
        // Guest 1 buys goods 1 from clerk 3 for 298, then goods 2 as category 1 kind 2 from clerk
        // 2 for 1280; guest 2 buys goods 2 from clerk 2 for 128. Later tests open sale id 1 and
        // expect the first of these.
        sell("1", "1", "2", "0", "3", "298");
        sell("1", "2", "1", "2", "2", "1280");
        sell("2", "2", "2", "0", "2", "128");
    }

    /** The store's sale list as ShopListActivity opens it for a boss. */
    private static CostListActivity storeSales(String storeId) {
        // Type 1 and the fixed store name are always sent, even for store 2; the name is what the
        // header is checked against.
        return open(CostListActivity.class, new Intent().putExtra("storeId", storeId).putExtra("storeName", "西湖店").putExtra("type", 1));
    }

    @Test
    public void browseAndSearchAStoresSales() {
        // Store 1 holds all three seeded sales, so the boss's list shows three goods names, guest
        // 2's name and the 1280 total with two decimals.
        sales();
        login(BOSS, PWD);
        CostListActivity list = storeSales("1");
        until(() -> shows(list, "玻尿酸精华") && shows(list, "肩颈理疗") && shows(list, "美白面膜"));
        assertEquals("西湖店", text(list, R.id.shopName));
        assertTrue(shows(list, "刘芳") && shows(list, "1280.00"));
        // The search opens a separate activity built from the typed word, and only the matching
        // sale must appear there.
        type(list, R.id.searchContent, "面膜");
        click(list, R.id.img_search);
        CostListSearchActivity found = open(CostListSearchActivity.class, next(list, CostListSearchActivity.class));
        until(() -> shows(found, "美白面膜"));
        assertFalse(shows(found, "玻尿酸精华"));

        // After the clerk's login the employee list shows only the sale recorded under clerk id 3,
        // the one the assertions tie to this login, and not the two recorded by clerk 2.
        login(CLERK, PWD);
        CostListEmployeeActivity mine = open(CostListEmployeeActivity.class, new Intent());
        until(() -> shows(mine, "玻尿酸精华"));
        assertFalse(shows(mine, "美白面膜") || shows(mine, "肩颈理疗"));
        // The term is part of guest 1's name rather than a goods name, yet it finds that guest's
        // sale; guest 1's other sale stays hidden because a different clerk recorded it.
        type(mine, R.id.searchContent, "陈");
        click(mine, R.id.img_search);
        CostListEmployeeSearchActivity search = open(CostListEmployeeSearchActivity.class, next(mine, CostListEmployeeSearchActivity.class));
        until(() -> shows(search, "玻尿酸精华"));
        assertFalse(shows(search, "肩颈理疗"));
    }

    @Test
    public void anEmptyStoreAndASearchWithoutMatchShowTheNoDataView() {
        sales();
        login(BOSS, PWD);
        // Store 2 has no seeded sales, so the list falls back to its no-data view and message.
        CostListActivity empty = storeSales("2");
        until(() -> empty.findViewById(R.id.noData).isShown());
        assertEquals("当前无销售列表", text(empty, R.id.txtNo));
        // The search screen is opened directly with the extras it reads; a term matching no seeded
        // goods also ends on the no-data view.
        CostListSearchActivity none = open(CostListSearchActivity.class, new Intent()
                .putExtra("content", "精油").putExtra("storeId", "1").putExtra("storeName", "西湖店"));
        until(() -> none.findViewById(R.id.noData).isShown());
        assertFalse(shows(none, "玻尿酸精华"));
    }

    @Test
    public void openASaleAndACourseCardRecord() {
        sales();
        login(BOSS, PWD);
        CostListActivity list = storeSales("1");
        until(() -> shows(list, "玻尿酸精华"));
        // The two records differ in category and kind and open different detail screens from the
        // same list.
        tap(list, "玻尿酸精华");
        CostDetailActivity sale = open(CostDetailActivity.class, next(list, CostDetailActivity.class));
        until(() -> "玻尿酸精华".equals(text(sale, R.id.thingName)));
        assertEquals("陈静", text(sale, R.id.guestName));
        // The detail shows the amount paid as entered, 298, without the two decimals the list
        // uses.
        assertEquals("298", text(sale, R.id.saleMoney));
        assertEquals("张敏", text(sale, R.id.beautyDetail));
        assertEquals("销售详情", text(sale, R.id.txt_right));

        // The list activity stays usable after the first detail was opened, so the second record
        // is tapped on it directly.
        tap(list, "肩颈理疗");
        CardCostDetailActivity card = open(CardCostDetailActivity.class, next(list, CardCostDetailActivity.class));
        // The course-card record shows a count of ten, and its no-data view is shown.
        until(() -> "10次".equals(text(card, R.id.txt_cost_num)));
        assertEquals("李娜", text(card, R.id.beautyDetail));
        assertTrue(card.findViewById(R.id.noData).isShown());
    }

    @Test
    public void editASaleAndSeeItInTheDetailAndTheList() {
        sales();
        login(BOSS, PWD);
        CostListActivity list = storeSales("1");
        until(() -> shows(list, "玻尿酸精华"));
        tap(list, "玻尿酸精华");
        CostDetailActivity detail = open(CostDetailActivity.class, next(list, CostDetailActivity.class));
        until(() -> "玻尿酸精华".equals(text(detail, R.id.thingName)));
        // The edit menu item starts EditSaleActivity, and its intent is kept so that the result
        // can be given back to the detail later.
        menu(detail, R.id.action_edit);
        Intent started = next(detail, EditSaleActivity.class);
        EditSaleActivity edit = start(EditSaleActivity.class, started);
        assertEquals("玻尿酸精华", text(edit, R.id.txt_product_name));
        // The discount price starts at unit price times quantity: 298 × 1 = 298.00. Typing
        // quantity 3 recomputes it to 298 × 3 = 894.00.
        assertEquals("298.00", text(edit, R.id.txt_discountPrice));
        type(edit, R.id.txt_sale_num, "3");
        assertEquals("894.00", text(edit, R.id.txt_discountPrice));
        // The actual price is entered separately, which is why the detail later shows 800 rather
        // than 894.
        type(edit, R.id.txt_actuallyPrice, "800");
        click(edit, R.id.ll_choose_beauty);
        // Choosing the beautician is simulated by returning request code 12 with employee id 2 and
        // a name.
        shadowOf(edit).receiveResult(next(edit, ChooseBeautyActivity.class), 12,
                new Intent().putExtra("employeeId", "2").putExtra("employeeName", "李娜"));
        click(edit, R.id.commit);
        // The commit is waited on until the edit screen finishes; only then is the success toast
        // checked.
        until(edit::isFinishing);
        assertTrue(ShadowToast.showedToast("修改成功"));
        // The edit's result code goes to the detail with no data, after which the detail shows the
        // new amount, quantity 3 and the new beautician.
        shadowOf(detail).receiveResult(started, shadowOf(edit).getResultCode(), null);
        until(() -> "800".equals(text(detail, R.id.saleMoney)));
        assertEquals("3", text(detail, R.id.saleNum));
        assertEquals("李娜", text(detail, R.id.beautyDetail));
        // The list, still open underneath, also changes: the 298.00 row gives way to 800.00.
        until(() -> shows(list, "800.00") && !shows(list, "298.00"));
    }

    @Test
    public void changingASaleIntoACourseCardReopensItAsACardRecord() {
        sales();
        login(BOSS, PWD);
        // Sale id 1 is the first product sale that sales() recorded, opened by id, store and
        // category alone.
        CostDetailActivity detail = open(CostDetailActivity.class, new Intent().putExtra("id", "1").putExtra("storeId", "1").putExtra("category", "2"));
        until(() -> "玻尿酸精华".equals(text(detail, R.id.thingName)));
        menu(detail, R.id.action_edit);
        EditSaleActivity edit = start(EditSaleActivity.class, next(detail, EditSaleActivity.class));
        click(edit, R.id.txt_sale_type);
        // The sale type is picked from a popup list; choosing entry 2 makes the product picker
        // receive saleType 2.
        ListView types = (ListView) popup().findViewById(R.id.lv);
        types.getAdapter().getView(2, null, types).performClick();
        click(edit, R.id.ll_product_name);
        Intent picker = next(edit, ProductServiceManagerActivity.class);
        assertEquals(2, picker.getIntExtra("saleType", 0));
        // The picked item comes back under request code 20 as goods 2 at 1280, the same goods as
        // guest 1's seeded course card.
        shadowOf(edit).receiveResult(picker, 20, new Intent().putExtra("item", goods("2", "肩颈理疗", "1280")));
        type(edit, R.id.txt_actuallyPrice, "1000");
        click(edit, R.id.commit);
        until(edit::isFinishing);
        // Committing the type change closes the product detail as well, and the edit screen itself
        // starts the card detail, so the record reopens in its new form.
        assertTrue(detail.isFinishing());
        CardCostDetailActivity card = open(CardCostDetailActivity.class, next(edit, CardCostDetailActivity.class));
        until(() -> "10次".equals(text(card, R.id.txt_cost_num)));
        assertEquals("肩颈理疗", text(card, R.id.thingName));
    }

    @Test
    public void deleteSalesBySwipingInTheStoreListAndTheGuestHistory() {
        sales();
        login(BOSS, PWD);
        // The guest history takes the guest id and the store, and it lists only guest 1's two
        // sales.
        ServiceListActivity history = open(ServiceListActivity.class, new Intent().putExtra("id", "1").putExtra("storeId", "1"));
        until(() -> shows(history, "玻尿酸精华") && shows(history, "肩颈理疗"));
        assertFalse(shows(history, "美白面膜"));
        delete(history, "肩颈理疗");
        // The deleted row is gone from the history at once, without reopening it.
        assertFalse(shows(history, "肩颈理疗"));

        // A freshly opened store list confirms the deletion reached the server: the course card is
        // absent, while guest 2's sale remains.
        CostListActivity list = storeSales("1");
        until(() -> shows(list, "美白面膜"));
        assertFalse(shows(list, "肩颈理疗"));
        delete(list, "美白面膜");
        // The list is opened anew rather than inspected, so only the first seeded sale should come
        // back from the server.
        CostListActivity again = storeSales("1");
        until(() -> shows(again, "玻尿酸精华"));
        assertFalse(shows(again, "美白面膜") || shows(again, "肩颈理疗"));
    }

    @Test
    public void staffReadAGuestsHistoryAndSalesWithoutEditing() {
        sales();
        login(CLERK, PWD);
        ServiceListEmployeeActivity history = open(ServiceListEmployeeActivity.class, new Intent().putExtra("id", "1").putExtra("storeId", "1"));
        until(() -> shows(history, "玻尿酸精华") && shows(history, "肩颈理疗"));
        View row = row(history, "玻尿酸精华");
        // Swiping a row in the staff history reveals no delete action.
        swipe(row);
        assertTrue(views(row, "删除").isEmpty());
        tap(history, "玻尿酸精华");
        Intent opened = next(history, CostDetailActivity.class);
        // The intent is only inspected: opening a sale from the staff history passes isEmployee
        // true.
        assertTrue(opened.getBooleanExtra("isEmployee", false));
        tap(history, "肩颈理疗");
        CardCostDetailActivity card = open(CardCostDetailActivity.class, next(history, CardCostDetailActivity.class));
        // The card detail shows an empty toolbar menu for staff, so there is no edit or delete
        // entry.
        assertEquals(0, ((Toolbar) card.findViewById(R.id.toolbar)).getMenu().size());
        assertEquals("消费详情", text(card, R.id.txt_right));

        // Opened directly without the isEmployee extra under the clerk's login, the sale detail
        // also shows no menu.
        CostDetailActivity sale = open(CostDetailActivity.class, new Intent().putExtra("id", "1").putExtra("storeId", "1").putExtra("category", "2"));
        until(() -> "玻尿酸精华".equals(text(sale, R.id.thingName)));
        assertEquals(0, ((Toolbar) sale.findViewById(R.id.toolbar)).getMenu().size());
    }
}
