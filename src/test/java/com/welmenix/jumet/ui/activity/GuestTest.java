/*
 * Drives one store's guest screens under Robolectric, logged in as the boss, a clerk or a manager,
 * and checks what each role can see and do. The static helpers build on one another. Row and view
 * lookups feed tap, swipe and delete. profile opens a seed guest's GuestDetailActivity, and
 * saleForm fills its sale page by feeding picker answers back through receiveResult. submit posts
 * that form, and courseCard chains the three to leave a ten-session card on the card tab. Whenever
 * a screen started from a list finishes, the test passes its result back to the caller by hand
 * with receiveResult.
 */
package com.welmenix.jumet.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welmenix.jumet.R;
import com.welmenix.jumet.ui.bean.GuestListBean;
import com.welmenix.jumet.ui.bean.ProductBean.ContentEntity.Content;
import com.welmenix.jumet.ui.fragment.CardFragment;
import com.welmenix.jumet.ui.fragment.InsertSaleFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.welmenix.jumet.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A store's guests: list, search, add, edit, delete, the profile, recording a sale, deducting sessions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class GuestTest {

    @Before
    public void setUp() {
        // Runs before each test, ahead of every login and screen the test opens.
        server();
    }

    /**
     * Checks every view that views() returns for the text and answers true at the first one that
     * isShown(). isShown() needs the view and all its ancestors to be visible and attached, so a
     * match on a hidden page does not count. When nothing matches, the result is false.
     */
    static boolean shows(View root, String text) {
        for (View view : views(root, text)) {
            if (view.isShown()) {
                return true;
            }
        }
        return false;
    }

    static boolean shows(Activity activity, String text) {
        // Starting from the decor view puts both the toolbar and the content inside the search.
        return shows(activity.getWindow().getDecorView(), text);
    }

    static void tap(Activity activity, String text) {
        View row = row(activity, text);
        // The row's parent must be the AdapterView itself. The cast fails for a view nested deeper
        // than that.
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        // The position comes from getPositionForView, not from a child index, so header rows or
        // scrolling do not shift it.
        list.performItemClick(row, list.getPositionForView(row), 0);
        // Drains the tasks the click posted to the main looper before the caller reads the started
        // intent or the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags the row to the left, as a finger does, to show the actions under it. */
    static void swipe(View row) {
        // The events go to the list rather than the row, so the list's own touch handling sees the
        // drag.
        View list = (View) row.getParent();
        // The finger starts 10px inside the right edge, at the row's vertical middle.
        float x = list.getWidth() - 10;
        float y = row.getTop() + row.getHeight() / 2f;
        // Each pair is an action and a leftward offset. With a 480px-wide list, the finger goes
        // down at x 470, moves to 370 and then 170, and lifts at 170, a 300px drag.
        int[][] moves = {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}};
        for (int[] move : moves) {
            // Down time, event time and meta state are all 0.
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, move[0], x - move[1], y, 0));
        }
    }

    /** Swipes the row open, taps its "删除" and confirms. */
    static void delete(Activity activity, String text) {
        View row = row(activity, text);
        swipe(row);
        // The action is looked up inside this row only, so another row's action with the same
        // label cannot be hit.
        views(row, "删除").get(0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The success toast marks the reply. Resetting afterwards keeps it from satisfying a later
        // toast check in the same test.
        until(() -> ShadowToast.showedToast("删除成功"));
        ShadowToast.reset();
    }

    /** What ChooseBeautyActivity returns when the clerk is picked. */
    static Intent clerk() {
        // Carries the same two extras a picker hands back, an id and a display name. The sale form
        // and the course-card tests return it under request code 12.
        return new Intent().putExtra("employeeId", "3").putExtra("employeeName", "张敏");
    }

    /** A catalogue entry as the picker returns it. */
    static Content goods(String id, String name, String price) {
        // Fills only id, descript and price, all as strings. The arguments are spliced into the
        // JSON unescaped, so they must not contain a quote or a backslash.
        return new Gson().fromJson("{\"id\":\"" + id + "\",\"descript\":\"" + name + "\",\"price\":\"" + price + "\"}", Content.class);
    }

    /** The profile of the seed guest 陈静 as the boss's guest list opens it. */
    static GuestDetailActivity profile() {
        // Opens the profile straight from an Intent carrying phone, guest id and store id, without
        // going through any list.
        GuestDetailActivity detail = open(GuestDetailActivity.class, new Intent()
                .putExtra("phone", "13900000101").putExtra("id", "1").putExtra("storeId", "1"));
        // Returns only once the name view holds the seed guest's name, so callers work on loaded
        // data.
        until(() -> "陈静".equals(text(detail, R.id.name)));
        return detail;
    }

    static View page(GuestDetailActivity detail, Class<? extends Fragment> type) {
        // Only the activity's top-level fragments are searched, not their children.
        for (Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        // A missing page fails the test with the fragment's class name.
        throw new AssertionError(type.getName());
    }

    /** Fills the profile's sale form: the type (popup row), the item, quantity 1, the clerk and the amount paid. */
    static View saleForm(GuestDetailActivity detail, int type, String key, Content item, String paid) {
        View form = page(detail, InsertSaleFragment.class);
        // Type 0 leaves the form's default sale type as it is. Any other value opens the type
        // popup and picks the row at that index, so 1, 2 and 3 pick the second, third and fourth
        // rows.
        if (type > 0) {
            form.findViewById(R.id.txt_sale_type).performClick();
            ListView types = (ListView) popup().findViewById(R.id.lv);
            // Clicks a view the adapter binds fresh for that position, not one laid out in the
            // popup.
            types.getAdapter().getView(type, null, types).performClick();
        }
        form.findViewById(R.id.ll_product_name).performClick();
        // Answers the product picker with request code 20, putting the item under the given extra
        // key. The tests use product for type 0, item for types 1 and 2, and vip for type 3.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivity(), 20, new Intent().putExtra(key, item));
        form.findViewById(R.id.ll_choose_beauty).performClick();
        // Answers the clerk picker with request code 12, the same pairing the course-card tests
        // use.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivity(), 12, clerk());
        // Type 2, the course card that courseCard sells, skips the quantity field. Every other
        // type sets the quantity to 1 before the amount paid is entered.
        if (type != 2) {
            ((EditText) form.findViewById(R.id.txt_sale_num)).setText("1");
        }
        ((EditText) form.findViewById(R.id.txt_actuallyPrice)).setText(paid);
        // The form comes back unsubmitted, so callers can change fields and check totals first.
        return form;
    }

    static void submit(View form) {
        // Without this reset, a previous sale's success toast would satisfy the wait below at
        // once.
        ShadowToast.reset();
        form.findViewById(R.id.commit).performClick();
        // The form is not read again until the success toast has shown.
        until(() -> ShadowToast.showedToast("录入成功"));
    }

    /** Sells the course card 肩颈理疗 (10 sessions) in the form and shows the course-card tab. */
    static View courseCard(GuestDetailActivity detail) {
        // Sells type 2 under the item extra at 1280, paid in full.
        submit(saleForm(detail, 2, "item", goods("2", "肩颈理疗", "1280"), "1280"));
        ((ViewPager) detail.findViewById(R.id.vp_home_charm)).setCurrentItem(1);
        // The card tab is page 1 of the pager. page() finds its fragment among the activity's
        // fragments.
        View cards = page(detail, CardFragment.class);
        // A fresh card shows sessions left over total, so 10/10 before any deduction.
        until(() -> shows(cards, "10/10"));
        return cards;
    }

    @Test
    public void listAndSearchAStoresGuests() {
        login(BOSS, PWD);
        // The boss's list takes a store id. It must show the two seed guests and not a third seed
        // name.
        GuestListActivity list = open(GuestListActivity.class, new Intent().putExtra("storeId", "1"));
        until(() -> shows(list, "陈静") && shows(list, "刘芳"));
        assertFalse(shows(list, "赵敏"));
        // Typing and then tapping the search icon starts a separate search screen, opened here
        // from the recorded intent. A one-character name match keeps only the matching guest.
        type(list, R.id.searchContent, "陈");
        click(list, R.id.img_search);
        GuestListSearchActivity found = open(GuestListSearchActivity.class, next(list, GuestListSearchActivity.class));
        until(() -> shows(found, "陈静"));
        assertFalse(shows(found, "刘芳"));

        login(CLERK, PWD);
        // A clerk's list takes no store id and still shows the same two guests. Its toolbar holds
        // one menu item.
        GuestListEmployeeActivity staff = open(GuestListEmployeeActivity.class, new Intent());
        until(() -> shows(staff, "陈静") && shows(staff, "刘芳"));
        assertEquals(1, ((Toolbar) staff.findViewById(R.id.toolbar)).getMenu().size());
        // Search also matches on a full phone number.
        type(staff, R.id.searchContent, "13900000102");
        click(staff, R.id.img_search);
        GuestListEmployeeSearchActivity byPhone = open(GuestListEmployeeSearchActivity.class, next(staff, GuestListEmployeeSearchActivity.class));
        until(() -> shows(byPhone, "刘芳"));
        assertFalse(shows(byPhone, "陈静"));

        login(MANAGER, PWD);
        GuestListEmployeeActivity manager = open(GuestListEmployeeActivity.class, new Intent());
        // A manager's copy of the same list carries no toolbar menu items.
        assertEquals(0, ((Toolbar) manager.findViewById(R.id.toolbar)).getMenu().size());
    }

    @Test
    public void addAGuestWithPhotoBirthdayAndBeauticiansThenSeeItListed() {
        login(BOSS, PWD);
        GuestListActivity list = open(GuestListActivity.class, new Intent().putExtra("storeId", "1"));
        until(() -> shows(list, "陈静"));
        menu(list, R.id.action_add);
        // The starting intent is kept so the add screen's result can be handed back to the list
        // later.
        Intent started = next(list, AddGuestActivity.class);
        AddGuestActivity add = start(AddGuestActivity.class, started);
        type(add, R.id.nickname, "孙丽");
        type(add, R.id.phone_tel, "13900000109");
        click(add, R.id.birthday_ll);
        // Submits the date dialog as it opens, without changing the date.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        click(add, R.id.headview_rl);
        // Returns a picked photo to the head-image request. The test goes on only after the dialog
        // shown for it has closed.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK, pickedPhoto());
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(add, R.id.ll_choose_beauty);
        // The multi-picker answers with comma-joined ids and names that each end in a comma, such
        // as 3,2, with two names. The profile later shows the names without the trailing comma.
        shadowOf(add).receiveResult(next(add, ChooseManyBeautyActivity.class), 12,
                new Intent().putExtra("employeeId", "3,2,").putExtra("employeeName", "张敏,李娜,"));
        click(add, R.id.commit);
        until(add::isFinishing);
        // The list gets the add screen's result code with no data, and must then show the new
        // guest.
        shadowOf(list).receiveResult(started, shadowOf(add).getResultCode(), null);
        until(() -> shows(list, "孙丽"));
        // Read from adapter position 0, so the new guest is listed first. Its photo URL must end
        // in .jpg, and its row must show the birthday icon.
        GuestListBean.ContentEntity added = (GuestListBean.ContentEntity) ((ListView) list.findViewById(R.id.lv)).getItemAtPosition(0);
        assertTrue(added.getPhoto().getUrl().endsWith(".jpg"));
        assertEquals(View.VISIBLE, row(list, "孙丽").findViewById(R.id.img_birth).getVisibility());

        tap(list, "孙丽");
        GuestDetailActivity detail = open(GuestDetailActivity.class, next(list, GuestDetailActivity.class));
        until(() -> "张敏,李娜".equals(text(detail, R.id.txt_beauty)));
        assertEquals("13900000109", text(detail, R.id.tel));
    }

    @Test
    public void aPhoneAlreadyAGuestOfTheStoreIsRefused() {
        login(CLERK, PWD);
        GuestListEmployeeActivity list = open(GuestListEmployeeActivity.class, new Intent());
        menu(list, R.id.action_add);
        AddGuestActivity add = start(AddGuestActivity.class, next(list, AddGuestActivity.class));
        // The nickname differs from the seed guest's but the phone is the same, so the refusal
        // rests on the phone alone.
        type(add, R.id.nickname, "陈晶");
        type(add, R.id.phone_tel, "13900000101");
        click(add, R.id.birthday_ll);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        click(add, R.id.commit);
        until(() -> ShadowToast.showedToast("该手机号已是本店客户"));
        // The screen stays open after the refusal so the entry can still be corrected.
        assertFalse(add.isFinishing());
    }

    @Test
    public void editAGuestAndDeleteOneBySwiping() {
        login(BOSS, PWD);
        GuestListActivity list = open(GuestListActivity.class, new Intent().putExtra("storeId", "1"));
        until(() -> shows(list, "陈静"));
        View row = row(list, "陈静");
        swipe(row);
        // The swipe must uncover the row's edit action first.
        views(row, "编辑").get(0).performClick();
        Intent started = next(list, EditGuestActivity.class);
        EditGuestActivity edit = start(EditGuestActivity.class, started);
        until(() -> "陈静".equals(text(edit, R.id.nickname)));
        // The edit screen opens prefilled, with the phone in nicknameText and the card number in
        // vip.
        assertEquals("13900000101", text(edit, R.id.nicknameText));
        assertEquals("VIP001", text(edit, R.id.vip));
        type(edit, R.id.nickname, "陈静怡");
        type(edit, R.id.vip, "VIP009");
        click(edit, R.id.commit);
        until(edit::isFinishing);
        // The edit screen's result is passed back to the list, which must then show the new
        // nickname.
        shadowOf(list).receiveResult(started, shadowOf(edit).getResultCode(), null);
        until(() -> shows(list, "陈静怡"));
        GuestDetailActivity detail = profileOf(list, "陈静怡");
        // The profile shows the new card number, while the beautician stays unchanged.
        until(() -> "VIP009".equals(text(detail, R.id.txt_cardnum)));
        assertEquals("张敏", text(detail, R.id.txt_beauty));

        delete(list, "刘芳");
        assertFalse(shows(list, "刘芳"));
        // A freshly opened list loads the guests again, showing the delete was kept and not only
        // taken off the old adapter.
        GuestListActivity again = open(GuestListActivity.class, new Intent().putExtra("storeId", "1"));
        until(() -> shows(again, "陈静怡"));
        assertFalse(shows(again, "刘芳"));
    }

    private static GuestDetailActivity profileOf(GuestListActivity list, String name) {
        // Taps the named row and opens the GuestDetailActivity that the tap started.
        tap(list, name);
        return open(GuestDetailActivity.class, next(list, GuestDetailActivity.class));
    }

    @Test
    public void openTheProfileAndTheSaleHistory() {
        login(BOSS, PWD);
        GuestListActivity list = open(GuestListActivity.class, new Intent().putExtra("storeId", "1"));
        until(() -> shows(list, "陈静"));
        GuestDetailActivity detail = profileOf(list, "陈静");
        // Phone and note are filled from the guest record. The boss's profile toolbar has one menu
        // item.
        until(() -> "13900000101".equals(text(detail, R.id.tel)));
        assertEquals("皮肤偏干", text(detail, R.id.et_hint));
        assertEquals(1, ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu().size());
        click(detail, R.id.rl_service);
        Intent history = next(detail, ServiceListActivity.class);
        // The history screen gets the guest id as its id extra. The seed guest has no service
        // record yet, so the empty-list text shows.
        assertEquals("1", history.getStringExtra("id"));
        ServiceListActivity services = open(ServiceListActivity.class, history);
        until(() -> shows(services, "当前暂无服务记录"));

        login(MANAGER, PWD);
        GuestListEmployeeActivity staff = open(GuestListEmployeeActivity.class, new Intent());
        until(() -> shows(staff, "陈静"));
        tap(staff, "陈静");
        // A manager gets the employee profile instead, where the pager is GONE and the toolbar has
        // no menu.
        GuestDetailEmployeeActivity view = open(GuestDetailEmployeeActivity.class, next(staff, GuestDetailEmployeeActivity.class));
        until(() -> "VIP001".equals(text(view, R.id.txt_cardnum)));
        assertEquals(View.GONE, view.findViewById(R.id.vp_home_charm).getVisibility());
        assertEquals(0, ((Toolbar) view.findViewById(R.id.toolbar)).getMenu().size());
        click(view, R.id.rl_service);
        // Its service button starts the employee history screen with the same guest id.
        assertEquals("1", next(view, ServiceListEmployeeActivity.class).getStringExtra("id"));
    }

    @Test
    public void recordASaleInTheProfile() {
        login(BOSS, PWD);
        GuestDetailActivity detail = profile();
        // Type 0 keeps the default type: a product at 298, quantity 1, with 298 paid.
        View form = saleForm(detail, 0, "product", goods("1", "玻尿酸精华", "298"), "298");
        View pager = detail.findViewById(R.id.vp_home_charm);
        // The class's h1000dp qualifier gives a tall screen. The form's laid-out height must be
        // positive, and the pager must take exactly that height.
        assertTrue(form.getHeight() > 0 && pager.getHeight() == form.getHeight());
        ((EditText) form.findViewById(R.id.txt_sale_num)).setText("2");
        // The total follows the quantity at once: 2 × 298 = 596.00.
        assertEquals("596.00", ((TextView) form.findViewById(R.id.txt_discountPrice)).getText().toString());
        ((EditText) form.findViewById(R.id.ed_discount)).setText("50");
        // Entering 50 in the discount field gives 596 × 50 / 100 = 298.00.
        assertEquals("298.00", ((TextView) form.findViewById(R.id.txt_discountPrice)).getText().toString());
        form.findViewById(R.id.txt_pay).performClick();
        ListView pay = (ListView) popup().findViewById(R.id.lv);
        // Picks the pay-method popup's row at index 1 before submitting.
        pay.getAdapter().getView(1, null, pay).performClick();
        submit(form);
        // After the product sale, the total is 298.00 and the card cost is 0.00. The form's
        // product name is cleared for the next sale.
        until(() -> "298.00".equals(text(detail, R.id.txt_total_cost)));
        assertEquals("0.00", text(detail, R.id.txt_card_cost));
        assertEquals("", ((TextView) form.findViewById(R.id.txt_product_name)).getText().toString());

        // Adds a type 3 sale under vip at 5000 and a type 1 sale under item at 168. The card cost
        // becomes 168.00, and the total becomes 298 + 5000 + 168 = 5466.00.
        submit(saleForm(detail, 3, "vip", goods("1", "金卡", "5000"), "5000"));
        submit(saleForm(detail, 1, "item", goods("1", "深层清洁", "168"), "168"));
        until(() -> "168.00".equals(text(detail, R.id.txt_card_cost)));
        assertEquals("5466.00", text(detail, R.id.txt_total_cost));

        click(detail, R.id.rl_service);
        ServiceListActivity history = open(ServiceListActivity.class, next(detail, ServiceListActivity.class));
        until(() -> shows(history, "玻尿酸精华") && shows(history, "金卡") && shows(history, "深层清洁"));
        // All three sales appear in the guest's history. The store's cost list, opened with type
        // 1, lists the product at its discounted 298.00.
        CostListActivity sales = open(CostListActivity.class, new Intent().putExtra("storeId", "1").putExtra("storeName", "西湖店").putExtra("type", 1));
        until(() -> shows(sales, "玻尿酸精华") && shows(sales, "298.00"));
    }

    @Test
    public void deductCourseCardSessions() {
        login(BOSS, PWD);
        GuestDetailActivity detail = profile();
        View cards = courseCard(detail);
        // The row is the grandparent of the 10/10 text view, the container that holds add, num,
        // selectBeauty and commit.
        View row = (View) views(cards, "10/10").get(0).getParent().getParent();
        // The count starts at 1, so two taps make 3.
        row.findViewById(R.id.add).performClick();
        row.findViewById(R.id.add).performClick();
        assertEquals("3", ((TextView) row.findViewById(R.id.num)).getText().toString());
        row.findViewById(R.id.commit).performClick();
        // Committing without a beautician is refused straight away with a toast.
        assertEquals("请选择服务人员", ShadowToast.getTextOfLatestToast());
        row.findViewById(R.id.selectBeauty).performClick();
        // The beautician picker answers with request code 12 and the clerk extras.
        shadowOf(detail).receiveResult(next(detail, ChooseBeautyActivity.class), 12, clerk());
        until(() -> shows(cards, "张敏"));
        // The reset makes sure the success toast checked next comes from this commit.
        ShadowToast.reset();
        row.findViewById(R.id.commit).performClick();
        // Taking 3 of 10 sessions leaves 7/10.
        until(() -> ShadowToast.showedToast("划卡成功") && shows(cards, "7/10"));

        AdapterView<?> list = (AdapterView<?>) cards.findViewById(R.id.list);
        // Tapping the card row opens its usage record with modify set to true. The record shows 7次
        // in txt_cost_num and 10次 in saleNum, the 3次 deduction with the clerk, and no menu.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent opened = next(detail, CardCostDetailActivity.class);
        assertTrue(opened.getBooleanExtra("modify", false));
        CardCostDetailActivity record = open(CardCostDetailActivity.class, opened);
        until(() -> "7次".equals(text(record, R.id.txt_cost_num)) && shows(record, "3次"));
        assertEquals("10次", text(record, R.id.saleNum));
        assertTrue(shows(record, "张敏"));
        assertEquals(0, ((Toolbar) record.findViewById(R.id.toolbar)).getMenu().size());
    }

    @Test
    public void noMoreSessionsThanAreLeftCanBeDeducted() {
        login(BOSS, PWD);
        GuestDetailActivity detail = profile();
        View cards = courseCard(detail);
        View row = (View) views(cards, "10/10").get(0).getParent().getParent();
        // Twelve taps on add stop at 10, the number of sessions left.
        for (int i = 0; i < 12; i++) {
            row.findViewById(R.id.add).performClick();
        }
        assertEquals("10", ((TextView) row.findViewById(R.id.num)).getText().toString());
        row.findViewById(R.id.selectBeauty).performClick();
        shadowOf(detail).receiveResult(next(detail, ChooseBeautyActivity.class), 12, clerk());
        until(() -> shows(cards, "张敏"));
        row.findViewById(R.id.commit).performClick();
        AdapterView<?> list = (AdapterView<?>) cards.findViewById(R.id.list);
        // Deducting all ten sessions leaves the first row at 0/10.
        until(() -> "0/10".equals(((TextView) list.getChildAt(0).findViewById(R.id.second)).getText().toString()));
        View spent = list.getChildAt(0);
        // The row's count then reads 0.
        assertEquals("0", ((TextView) spent.findViewById(R.id.num)).getText().toString());
        ShadowToast.reset();
        // On a spent card, add keeps the count at 0, and commit shows neither the success toast
        // nor the not-enough toast.
        spent.findViewById(R.id.add).performClick();
        spent.findViewById(R.id.commit).performClick();
        // Half a second of looper time gives any reply room to arrive before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(ShadowToast.showedToast("划卡成功") || ShadowToast.showedToast("剩余次数不足"));
        assertEquals("0", ((TextView) spent.findViewById(R.id.num)).getText().toString());
    }

    @Test
    public void pickAGuestForAReservation() {
        login(MANAGER, PWD);
        // With isDo set to true, the list has no toolbar menu.
        GuestListEmployeeActivity pick = open(GuestListEmployeeActivity.class, new Intent().putExtra("storeId", "1").putExtra("isDo", true));
        assertEquals(0, ((Toolbar) pick.findViewById(R.id.toolbar)).getMenu().size());
        until(() -> shows(pick, "刘芳"));
        tap(pick, "刘芳");
        // Tapping a guest sets result code 11 with that guest's id and phone, and opens no
        // profile.
        assertEquals(11, shadowOf(pick).getResultCode());
        Intent result = shadowOf(pick).getResultIntent();
        assertEquals("2", result.getStringExtra("id"));
        assertEquals("13900000102", result.getStringExtra("phone"));

        GuestListEmployeeActivity again = open(GuestListEmployeeActivity.class, new Intent().putExtra("storeId", "1").putExtra("isDo", true));
        type(again, R.id.searchContent, "陈");
        click(again, R.id.img_search);
        // Picking through search works the same way: the search screen's result is passed back to
        // the list.
        Intent started = next(again, GuestListEmployeeSearchActivity.class);
        GuestListEmployeeSearchActivity search = open(GuestListEmployeeSearchActivity.class, started);
        until(() -> shows(search, "陈静"));
        tap(search, "陈静");
        shadowOf(again).receiveResult(started, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        // The list then finishes with result 11 and the guest's name.
        assertTrue(again.isFinishing());
        assertEquals(11, shadowOf(again).getResultCode());
        assertEquals("陈静", shadowOf(again).getResultIntent().getStringExtra("name"));
    }
}
