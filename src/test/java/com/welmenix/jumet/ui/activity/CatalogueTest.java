/*
 * Robolectric tests that drive one shop's catalogue screens: products, services and VIP cards,
 * from the list to search, add, edit, delete and pick. Each test logs in as boss, manager or clerk
 * and starts each screen with the extras its real caller passes. It then waits with until for the
 * answers from the server set up before each test. Robolectric only records started activities, so
 * each test starts the next screen itself from the recorded intent. Where a list must reload, the
 * test hands the form's result code back with receiveResult. The helpers find rows by their text
 * and read their layout; the h1000dp qualifier gives the screen a 1000dp height for that layout.
 */
package com.welmenix.jumet.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.welmenix.jumet.R;
import com.welmenix.jumet.ui.bean.ProductBean.ContentEntity.Content;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.welmenix.jumet.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A shop's products, services and VIP cards: list, search, add, edit, delete, pick one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class CatalogueTest {

    @Before
    public void setUp() {
        // Called before every test; unlike EmployeeTest, this class does not keep the returned
        // server.
        server();
    }

    /** The catalogue as ShopListActivity opens it for a boss (sale 5: type 1, sale 6: type 2). */
    private static ProductServiceManagerActivity shop(int type) {
        // type picks the tab the list opens on: the tests see products for 1, services (深层清洁) for
        // 2 and VIP cards for 3; storeId goes as the string "1".
        return start(ProductServiceManagerActivity.class, new Intent().putExtra("type", type).putExtra("storeId", "1"));
    }

    /** The picker as InsertSaleFragment, AddOrderActivity and EditSaleActivity open it. */
    private static ProductServiceManagerActivity picker(int type, int saleType) {
        // choose=true turns a row tap into a pick: the list finishes with result code 20 instead
        // of opening an edit screen; saleType is sent as the callers send it, 0 or 2 in the tests.
        return start(ProductServiceManagerActivity.class, new Intent().putExtra("type", type)
                .putExtra("choose", true).putExtra("storeId", "1").putExtra("saleType", saleType));
    }

    /**
     * Clicks a row through its own list, as a finger tap reaches onItemClick: the row's parent is
     * taken as the AdapterView, and getPositionForView gives the position.
     */
    private static void tap(Activity activity, String text) {
        View row = row(activity, text);
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        // Idles the main looper so work the click posted has run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags the row to the left, as a finger does, to show what lies under it. */
    private static void swipe(View row) {
        View list = (View) row.getParent();
        // Touch starts 10 px inside the list's right edge, at the row's vertical middle; e.g. a
        // 1080 px wide list and a row from 200 to 300 give x=1070, y=250.
        float x = list.getWidth() - 10;
        float y = row.getTop() + row.getHeight() / 2f;
        // Each pair is an action and how far left of x it happens: down at x, moves to x-100 and
        // x-300, up at x-300, so the finger travels 300 px leftward in steps.
        int[][] moves = {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}};
        for (int[] move : moves) {
            // Down time, event time and meta state are all 0; the events go to the list, which
            // passes them on to its children as usual.
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, move[0], x - move[1], y, 0));
        }
    }

    /** Taps the row's "删除" (swiping the row open where it is hidden) and confirms. */
    private static void delete(Activity activity, String text) {
        View row = row(activity, text);
        // Some lists already show 删除 on the row; only when no view with that text is found is the
        // row swiped open first.
        if (views(row, "删除").isEmpty()) {
            swipe(row);
        }
        // Clicks the first match; the next line confirms the AlertDialog it opens with the
        // positive button.
        views(row, "删除").get(0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing toasts keeps the next delete call from seeing this 删除成功 and returning before
        // its own request is done.
        ShadowToast.reset();
    }

    /**
     * Fires the toolbar's add item and returns the Intent the screen recorded; Robolectric does
     * not start it, so the caller does.
     */
    private static Intent addMenu(Activity activity) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_add, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void pickPhoto(Activity activity) {
        click(activity, R.id.updatePhoto);
        // The click starts the photo picker; its intent is answered at once with RESULT_OK and
        // TestSupport's picked photo, and the form then shows the look view.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, pickedPhoto());
        until(() -> activity.findViewById(R.id.look).getVisibility() == View.VISIBLE);
    }

    /** Saves the form and hands its result back to the list screen that started it. */
    private static void save(Activity form, int button, Activity list, Intent started) {
        // Needs the form to finish on success; after that, the form's result code, with no data,
        // goes to the list under the intent that started the form, as it would on a device.
        click(form, button);
        until(form::isFinishing);
        shadowOf(list).receiveResult(started, shadowOf(form).getResultCode(), null);
    }

    @Test
    public void browseProductsServicesAndCardsOfOneShop() {
        // A boss's store view shows products first; the radio buttons switch to services and VIP
        // cards, and each switch replaces the rows, so the previous tab's items are gone.
        login(BOSS, PWD);
        ProductServiceManagerActivity shop = shop(1);
        until(() -> shows(shop, "玻尿酸精华"));
        assertTrue(shows(shop, "面部护理"));
        assertFalse(shows(shop, "薰衣草精油"));
        click(shop, R.id.rb_item);
        until(() -> shows(shop, "深层清洁"));
        assertFalse(shows(shop, "玻尿酸精华"));
        click(shop, R.id.rb_vip);
        until(() -> shows(shop, "金卡"));
        assertTrue(shows(shop, "储值卡"));
    }

    @Test
    public void clerkOnlyViewsAndManagerAddsWithoutCost() {
        login(CLERK, PWD);
        // Only type and no storeId, as a dashboard opens it; the same intent is reused for the
        // manager below.
        Intent fromDashboard = new Intent().putExtra("type", 1);
        ProductServiceManagerActivity clerk = start(ProductServiceManagerActivity.class, fromDashboard);
        until(() -> shows(clerk, "玻尿酸精华"));
        // A clerk gets no toolbar items at all, so no add action.
        assertEquals(0, ((Toolbar) clerk.findViewById(R.id.toolbar)).getMenu().size());
        tap(clerk, "玻尿酸精华");
        // For a clerk a tap opens nothing, and a swipe shows no 删除.
        assertNull(shadowOf(clerk).getNextStartedActivity());
        swipe(row(clerk, "玻尿酸精华"));
        assertTrue(views(row(clerk, "玻尿酸精华"), "删除").isEmpty());

        // A second login in the same test switches the user before the next screen starts.
        login(MANAGER, PWD);
        ProductServiceManagerActivity manager = start(ProductServiceManagerActivity.class, fromDashboard);
        Intent add = addMenu(manager);
        // The add form gets the store as the string extra shopInfo, though the dashboard intent
        // carried no storeId.
        assertEquals("1", add.getStringExtra("shopInfo"));
        AddProductActivity form = start(AddProductActivity.class, add);
        // For a manager the cost field of the product form is GONE.
        assertEquals(View.GONE, form.findViewById(R.id.ll_cost).getVisibility());
    }

    @Test
    public void searchProductsServicesAndCards() {
        login(BOSS, PWD);
        ProductServiceManagerActivity shop = shop(1);
        // Typing and then tapping the search icon starts the search screen for a result with
        // request code 100; the test starts that screen from the recorded intent.
        type(shop, R.id.searchContent, "精");
        click(shop, R.id.img_search);
        IntentForResult started = shadowOf(shop).getNextStartedActivityForResult();
        assertEquals(100, started.requestCode);
        ProductServiceSearchActivity search = start(ProductServiceSearchActivity.class, started.intent);
        until(() -> shows(search, "玻尿酸精华"));
        // Results are filtered by the term: 美白面膜 lacks 精, so it does not appear.
        assertFalse(shows(search, "美白面膜"));

        // Switching to services keeps the term 精, which no service matches, so the empty message
        // shows; a new term then finds 肩颈理疗.
        click(search, R.id.rb_item);
        until(() -> shows(search, "当前无项目信息"));
        type(search, R.id.searchContent, "疗");
        click(search, R.id.img_search);
        until(() -> shows(search, "肩颈理疗"));

        // Here the term is searched first and the tab switched after, so the tab switch alone must
        // bring up the card that matches 金.
        type(search, R.id.searchContent, "金");
        click(search, R.id.img_search);
        click(search, R.id.rb_vip);
        until(() -> shows(search, "金卡"));
    }

    @Test
    public void addProductServiceAndCardThenSeeThemListed() {
        login(BOSS, PWD);
        ProductServiceManagerActivity shop = shop(1);
        Intent started = addMenu(shop);
        AddProductActivity product = start(AddProductActivity.class, started);
        // The category label fills in from the server; waiting for 面部护理 makes sure the form has a
        // category before saving.
        until(() -> "面部护理".equals(((TextView) product.findViewById(R.id.type)).getText().toString()));
        type(product, R.id.Productname, "胶原蛋白霜");
        type(product, R.id.productPrice, "399");
        pickPhoto(product);
        save(product, R.id.save, shop, started);
        until(() -> shows(shop, "胶原蛋白霜"));
        tap(shop, "胶原蛋白霜");
        // The edit intent carries the saved row as the Parcelable extra info, which is how the
        // price and photo URL are checked.
        Content added = shadowOf(shop).getNextStartedActivity().getParcelableExtra("info");
        assertEquals("399", added.getPrice());
        assertTrue(added.getPhoto().getUrl().endsWith(".jpg"));

        ProductServiceManagerActivity services = shop(2);
        started = addMenu(services);
        AddServiceActivity service = start(AddServiceActivity.class, started);
        type(service, R.id.serviceName, "眼部疗程");
        type(service, R.id.servicePrice, "900");
        // Opens the item-type popup; the next line clicks position 1 straight on the popup's
        // ListView.
        click(service, R.id.chooseItemType);
        ((ListView) popup().findViewById(R.id.lv)).performItemClick(null, 1, 1);
        type(service, R.id.itemNum, "6");
        until(() -> "面部项目".equals(((TextView) service.findViewById(R.id.type)).getText().toString()));
        save(service, R.id.save, services, started);
        until(() -> shows(services, "眼部疗程"));
        tap(services, "眼部疗程");
        added = shadowOf(services).getNextStartedActivity().getParcelableExtra("info");
        // The service comes back with kind "2" and its times taken from itemNum.
        assertEquals("2", added.getKind());
        assertEquals("6", added.getServiceTimes());

        ProductServiceManagerActivity cards = shop(3);
        started = addMenu(cards);
        AddVipActivity card = start(AddVipActivity.class, started);
        // The card form's default type 储值卡 must load before saving.
        until(() -> "储值卡".equals(((TextView) card.findViewById(R.id.id_vip_type)).getText().toString()));
        type(card, R.id.ed_vip_level, "银卡");
        type(card, R.id.ed_vip_price, "2000");
        pickPhoto(card);
        save(card, R.id.btn_save, cards, started);
        until(() -> shows(cards, "银卡"));
        tap(cards, "银卡");
        // For cards a tap opens EditVipActivity, started here from the recorded intent; its photo
        // preview shows once the image is in.
        EditVipActivity edit = start(EditVipActivity.class, shadowOf(cards).getNextStartedActivity());
        until(() -> edit.findViewById(R.id.look).getVisibility() == View.VISIBLE);
        assertEquals("2000", ((TextView) edit.findViewById(R.id.ed_vip_price)).getText().toString());
    }

    @Test
    public void editProductServiceAndCard() {
        login(BOSS, PWD);
        ProductServiceManagerActivity shop = shop(1);
        until(() -> shows(shop, "玻尿酸精华"));
        tap(shop, "玻尿酸精华");
        EditProductActivity product = start(EditProductActivity.class, shadowOf(shop).getNextStartedActivity());
        // The price is set from the intent at once, while the category arrives later, hence the
        // wait below.
        assertEquals("298", ((TextView) product.findViewById(R.id.productPrice)).getText().toString());
        until(() -> "面部护理".equals(((TextView) product.findViewById(R.id.type)).getText().toString()));
        click(product, R.id.chooseType);
        ListView types = (ListView) popup().findViewById(R.id.lv);
        // Clicks the second popup row through the adapter's own view rather than performItemClick,
        // so the row's own click listener picks the type.
        types.getAdapter().getView(1, null, types).performClick();
        type(product, R.id.Productname, "玻尿酸原液");
        click(product, R.id.save);
        until(product::isFinishing);
        // No result is handed back here: the list must update by itself, so the product's new
        // group 身体护理 shows and the old name is gone; tapping the group shows the renamed product.
        until(() -> shows(shop, "身体护理") && !shows(shop, "玻尿酸精华"));
        tap(shop, "身体护理");
        until(() -> shows(shop, "玻尿酸原液"));

        click(shop, R.id.rb_item);
        until(() -> shows(shop, "深层清洁"));
        tap(shop, "深层清洁");
        EditServiceActivity service = start(EditServiceActivity.class, shadowOf(shop).getNextStartedActivity());
        until(() -> "面部项目".equals(((TextView) service.findViewById(R.id.type)).getText().toString()));
        type(service, R.id.serviceName, "深层清洁护理");
        click(service, R.id.save);
        until(() -> shows(shop, "深层清洁护理"));

        click(shop, R.id.rb_vip);
        until(() -> shows(shop, "金卡"));
        tap(shop, "金卡");
        EditVipActivity card = start(EditVipActivity.class, shadowOf(shop).getNextStartedActivity());
        until(() -> "储值卡".equals(((TextView) card.findViewById(R.id.id_vip_type)).getText().toString()));
        type(card, R.id.ed_vip_level, "钻石卡");
        click(card, R.id.btn_save);
        until(() -> shows(shop, "钻石卡"));
    }

    @Test
    public void deleteFromTheListsAndTheSearchResults() {
        login(BOSS, PWD);
        // Starts on services (type 2), then deletes one row from each of the three tabs.
        ProductServiceManagerActivity shop = shop(2);
        until(() -> shows(shop, "深层清洁"));
        delete(shop, "深层清洁");
        click(shop, R.id.rb_product);
        until(() -> shows(shop, "美白面膜"));
        delete(shop, "美白面膜");
        click(shop, R.id.rb_vip);
        until(() -> shows(shop, "金卡"));
        delete(shop, "金卡");

        // Each entry is a tab type, a search term and the row expected; the search screen is
        // opened straight with these extras, and that one result is deleted from it.
        String[][] searches = {{"1", "精", "玻尿酸精华"}, {"2", "理", "肩颈理疗"}, {"3", "卡", "至尊卡"}};
        for (String[] search : searches) {
            ProductServiceSearchActivity found = start(ProductServiceSearchActivity.class, new Intent().putExtra("shopInfo", "1")
                    .putExtra("type", Integer.parseInt(search[0])).putExtra("search", search[1]));
            until(() -> shows(found, search[2]));
            delete(found, search[2]);
        }

        // A fresh list confirms all six deletions; the groups 身体项目 and 折扣卡 are tapped to show
        // their members before checking.
        ProductServiceManagerActivity again = shop(1);
        until(() -> shows(again, "面部护理"));
        assertFalse(shows(again, "玻尿酸精华") || shows(again, "美白面膜"));
        click(again, R.id.rb_item);
        until(() -> shows(again, "面部项目"));
        tap(again, "身体项目");
        assertFalse(shows(again, "深层清洁") || shows(again, "肩颈理疗"));
        click(again, R.id.rb_vip);
        until(() -> shows(again, "折扣卡"));
        tap(again, "折扣卡");
        assertFalse(shows(again, "金卡") || shows(again, "至尊卡"));
    }

    @Test
    public void pickOneForASaleOrAReservation() {
        login(BOSS, PWD);
        ProductServiceManagerActivity product = picker(1, 0);
        until(() -> shows(product, "玻尿酸精华"));
        tap(product, "玻尿酸精华");
        // A pick finishes the picker at once with result code 20.
        assertTrue(product.isFinishing());
        assertEquals(20, shadowOf(product).getResultCode());
        // The result Intent goes through a Parcel and back, so Content is checked as its
        // Parcelable code writes and reads it; the class loader must be set before
        // getParcelableExtra can rebuild Content.
        Parcel parcel = Parcel.obtain();
        shadowOf(product).getResultIntent().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent passed = Intent.CREATOR.createFromParcel(parcel);
        passed.setExtrasClassLoader(Content.class.getClassLoader());
        Content picked = passed.getParcelableExtra("product");
        assertEquals("298", picked.getPrice());
        assertEquals("面部护理", picked.getTypeName());

        // With type 2 and saleType 2 the list shows the group 身体项目 and not 深层清洁; tapping the group
        // shows its courses, and the pick comes back under the extra item.
        ProductServiceManagerActivity courses = picker(2, 2);
        until(() -> shows(courses, "身体项目"));
        assertFalse(shows(courses, "深层清洁"));
        tap(courses, "身体项目");
        until(() -> shows(courses, "肩颈理疗"));
        tap(courses, "肩颈理疗");
        Content item = shadowOf(courses).getResultIntent().getParcelableExtra("item");
        assertEquals("身体项目", item.getTypeName());

        ProductServiceManagerActivity cards = picker(3, 0);
        type(cards, R.id.searchContent, "金");
        click(cards, R.id.img_search);
        // In picking mode the search intent is taken with getNextStartedActivity.
        Intent searchIntent = shadowOf(cards).getNextStartedActivity();
        ProductServiceSearchActivity search = start(ProductServiceSearchActivity.class, searchIntent);
        until(() -> shows(search, "金卡"));
        tap(search, "金卡");
        // The search screen answers with code 40; passing that back makes the picker itself finish
        // with 20 and the card under vip.
        assertEquals(40, shadowOf(search).getResultCode());
        shadowOf(cards).receiveResult(searchIntent, 40, shadowOf(search).getResultIntent());
        assertEquals(20, shadowOf(cards).getResultCode());
        assertEquals("5000", ((Content) shadowOf(cards).getResultIntent().getParcelableExtra("vip")).getPrice());
    }

    @Test
    public void emptyRequiredFieldShowsTheScreensMessageAndSendsNothing() {
        login(BOSS, PWD);
        // Clears earlier dialogs so the null check at the end sees only dialogs opened by the
        // saves below.
        ShadowDialog.reset();
        Intent fromList = new Intent().putExtra("shopInfo", "1");
        AddProductActivity product = start(AddProductActivity.class, fromList);
        // Each form gets one required field filled and another left empty, and each answers with
        // its own toast.
        type(product, R.id.productPrice, "10");
        click(product, R.id.save);
        assertEquals("请输入产品名称和货号", ShadowToast.getTextOfLatestToast());
        AddServiceActivity service = start(AddServiceActivity.class, fromList);
        type(service, R.id.serviceName, "刮痧");
        click(service, R.id.save);
        assertEquals("请输入销售价格", ShadowToast.getTextOfLatestToast());
        AddVipActivity card = start(AddVipActivity.class, fromList);
        click(card, R.id.btn_save);
        assertEquals("请输入会员卡级别", ShadowToast.getTextOfLatestToast());
        // No dialog opened and no form finished, so none of the saves went ahead.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(product.isFinishing() || service.isFinishing() || card.isFinishing());
    }
}
