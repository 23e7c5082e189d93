/*
 * Exercises shop management as the boss, the map used to place a shop, and a manager's own-shop
 * screen, all after server() is called. The helpers wrap the repeated steps: shops() opens the
 * list and waits for its refresh to end, and addForm() fills the add form opened from the list's
 * menu. pickPhoto() and chooseOnMap() feed the photo and the map result into the form, and save()
 * commits it and hands the form's result code to the list. They are used in that order, because
 * save() waits for the form to finish, which validation blocks while the name or the photo is
 * missing. Results between activities are always passed on by hand with receiveResult.
 */
package com.welmenix.jumet.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welmenix.jumet.R;
import com.welmenix.jumet.ui.activity.beauty.MyShopActivity;
import com.welmenix.jumet.ui.activity.map.MyMapActivity;
import com.welmenix.jumet.util.SP;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.welmenix.jumet.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The boss's shops (list, add, edit, delete), a shop's place on the map, my shop. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    @Before
    public void setUp() {
        // Unlike ShopListTest, logging in is left to each test, because the map tests run without
        // a login.
        server();
    }

    @After
    public void tearDown() {
        // Clearing the property after each test keeps the empty location set by
        // mapReportsEmptyOrUnknownSearchAndAMissingFix out of later tests in the same JVM.
        System.clearProperty("baidu.location");
    }

    /** The boss's shop list, as ManagerBossFragment and MyFragment open it, once loaded. */
    private static ShopManagerActivity shops() {
        ShopManagerActivity list = open(ShopManagerActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShopManagerActivity.class));
        // The list loads through its swipe-refresh indicator, so the end of refreshing marks the
        // data as arrived.
        until(() -> !list.mSwipeRefreshLayout.isRefreshing());
        return list;
    }

    /** The shop names that the list shows, in order. */
    private static String names(ShopManagerActivity list) {
        StringBuilder names = new StringBuilder();
        // Only the list's current child views are read, and children without a shopName view are
        // skipped; two shops give each name followed by a semicolon, in row order.
        for (int i = 0; i < list.mShopList.getChildCount(); i++) {
            TextView name = list.mShopList.getChildAt(i).findViewById(R.id.shopName);
            if (name != null) {
                names.append(name.getText()).append(";");
            }
        }
        return names.toString();
    }

    /**
     * Presses the latest dialog's positive button, then idles the main looper so that work queued
     * by the click runs before the caller continues.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void delete(ShopManagerActivity list, int row) {
        // The row's bianji view starts the deletion; after confirming, the helper waits for the
        // success toast and resets toasts so that a later check cannot see a stale one.
        list.mShopList.getChildAt(row).findViewById(R.id.bianji).performClick();
        confirm();
        waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /** The add form that the list's "+" opens, filled in except for the photo and the address. */
    private static AddShopActivity addForm(ShopManagerActivity list, String name) {
        menu(list, R.id.action_add);
        AddShopActivity add = start(AddShopActivity.class, next(list, AddShopActivity.class));
        type(add, R.id.Shopname, name);
        type(add, R.id.TelNum, "057188886666");
        type(add, R.id.bedNum, "6");
        type(add, R.id.areaNum, "120");
        ((TextView) add.findViewById(R.id.startTime)).setText("08:30");
        ((TextView) add.findViewById(R.id.endTime)).setText("20:00");
        return add;
    }

    private static void pickPhoto(AddShopActivity add) {
        click(add, R.id.updatePhoto);
        // The photo picker answers RESULT_OK with the test photo, and the look view turning
        // visible marks the photo as taken in.
        shadowOf(add).receiveResult(next(add, me.iwf.photopicker.PhotoPickerActivity.class), Activity.RESULT_OK, pickedPhoto());
        waitUntil(() -> add.findViewById(R.id.look).getVisibility() == View.VISIBLE);
    }

    /** Opens the map from the form's address row, confirms the place it shows and hands it back. */
    private static Intent chooseOnMap(AddShopActivity add) {
        click(add, R.id.addressNum);
        Intent toMap = next(add, MyMapActivity.class);
        MyMapActivity map = start(MyMapActivity.class, toMap);
        // The map fills its address text once a place is known. Saving asks for confirmation, then
        // the map must end with result code 10, which is given to the form under the intent that
        // opened the map.
        waitUntil(() -> text(map, R.id.tv).length() > 0);
        menu(map, R.id.action_save);
        confirm();
        assertEquals(10, shadowOf(map).getResultCode());
        shadowOf(add).receiveResult(toMap, 10, shadowOf(map).getResultIntent());
        // The same result intent is returned so that callers can read the chosen place's extras.
        return shadowOf(map).getResultIntent();
    }

    private static void save(AddShopActivity add, ShopManagerActivity list) {
        click(add, R.id.exit);
        waitUntil(add::isFinishing);
        // The list receives the form's result code with no data, keyed by the intent that started
        // the form.
        shadowOf(list).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), null);
    }

    @Test
    public void bossListsShopsAndDeletesOneBySwiping() {
        login(BOSS, PWD);
        ShopManagerActivity list = shops();
        assertEquals("我的门店", text(list, R.id.txt_right));
        assertEquals("西湖店;滨江店;", names(list));
        // Row 1 is the second shop; after the delete the visible list keeps only the first, and a
        // fresh load agrees.
        delete(list, 1);
        until(() -> names(list).equals("西湖店;"));
        assertEquals("西湖店;", names(shops()));
    }

    @Test
    public void addShopWithPhotoAndPlaceOnTheMap() {
        login(BOSS, PWD);
        ShopManagerActivity list = shops();
        AddShopActivity add = addForm(list, "运河店");
        pickPhoto(add);
        Intent place = chooseOnMap(add);
        assertEquals("9", place.getStringExtra("locationId"));
        assertTrue(text(add, R.id.addressNum).startsWith("浙江省杭州市"));
        // A saved new shop ends the form with result code 10, and the list then shows it third.
        save(add, list);
        assertEquals(10, shadowOf(add).getResultCode());
        until(() -> names(list).equals("西湖店;滨江店;运河店;"));

        // Opening the third row's settings and its edit form shows what was stored: the same
        // address, the 08:30 start time and a visible photo.
        shadowOf(list.mShopList).performItemClick(2);
        ShopSetActivity set = start(ShopSetActivity.class, next(list, ShopSetActivity.class));
        click(set, R.id.modifyInfo);
        AddShopActivity stored = start(AddShopActivity.class, next(set, AddShopActivity.class));
        waitUntil(() -> text(stored, R.id.Shopname).equals("运河店"));
        assertEquals(text(add, R.id.addressNum), text(stored, R.id.addressNum));
        assertEquals("08:30", text(stored, R.id.startTime));
        assertEquals(View.VISIBLE, stored.findViewById(R.id.look).getVisibility());
    }

    @Test
    public void editShopFromItsSettingsRenamesTheRow() {
        login(BOSS, PWD);
        ShopManagerActivity list = shops();
        shadowOf(list.mShopList).performItemClick(0);
        Intent toSet = next(list, ShopSetActivity.class);
        ShopSetActivity set = start(ShopSetActivity.class, toSet);
        assertEquals("西湖店", text(set, R.id.txt_right));
        click(set, R.id.modifyInfo);
        Intent toEdit = next(set, AddShopActivity.class);
        AddShopActivity edit = start(AddShopActivity.class, toEdit);
        waitUntil(() -> text(edit, R.id.Shopname).equals("西湖店"));
        assertEquals("21:00", text(edit, R.id.endTime));
        type(edit, R.id.Shopname, "西湖旗舰店");
        click(edit, R.id.exit);
        waitUntil(edit::isFinishing);

        // The edit returns code 13 with its result intent. The settings header shows the new name,
        // and passing the settings' own result on to the list renames the row there.
        shadowOf(set).receiveResult(toEdit, 13, shadowOf(edit).getResultIntent());
        assertEquals("西湖旗舰店", text(set, R.id.txt_right));
        shadowOf(list).receiveResult(toSet, 13, shadowOf(set).getResultIntent());
        until(() -> names(list).equals("西湖旗舰店;滨江店;"));
        assertEquals("西湖旗舰店;滨江店;", names(shops()));
    }

    @Test
    public void firstShopAfterAnEmptyListBecomesTheSessionsShop() {
        login(BOSS, PWD);
        ShopManagerActivity emptied = shops();
        // Deleting row 1 and then row 0 empties the list, which reopens on its no-data view.
        delete(emptied, 1);
        delete(emptied, 0);
        ShopManagerActivity list = shops();
        assertEquals(View.VISIBLE, list.mNoData.getVisibility());
        assertEquals("当前无店铺列表", text(list, R.id.txtNo));
        AddShopActivity add = addForm(list, "新店");
        pickPhoto(add);
        chooseOnMap(add);
        save(add, list);
        until(() -> names(list).equals("新店;"));
        // The first shop added to an empty list becomes the session's store: id 3 and its name are
        // stored under STOREID and STORENAME.
        assertEquals("3", SP.get(add, "STOREID", ""));
        assertEquals("新店", SP.get(add, "STORENAME", ""));

        // A second shop leaves the session's shop as it is.
        AddShopActivity second = addForm(list, "二店");
        pickPhoto(second);
        chooseOnMap(second);
        save(second, list);
        // Either row order is accepted for the two shops.
        until(() -> names(list).equals("二店;新店;") || names(list).equals("新店;二店;"));
        assertEquals("3", SP.get(second, "STOREID", ""));
        assertEquals("新店", SP.get(second, "STORENAME", ""));
    }

    @Test
    public void shopWithoutNameOrPhotoIsNotSent() {
        login(BOSS, PWD);
        ShopManagerActivity list = shops();
        AddShopActivity add = addForm(list, "");
        ((TextView) add.findViewById(R.id.addressNum)).setText("浙江省杭州市");
        // Validation runs on commit. The name is checked first, then the photo, each with its own
        // toast, and the form stays open; a fresh load still shows only the original two shops.
        click(add, R.id.exit);
        assertEquals("店名不能为空", ShadowToast.getTextOfLatestToast());
        type(add, R.id.Shopname, "无图店");
        click(add, R.id.exit);
        assertEquals("店铺图片不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals("西湖店;滨江店;", names(shops()));
    }

    @Test
    public void mapKeepsTheShopsAddressAndFindsASearchedPlace() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyMapActivity.class)
                .putExtra("la", "30.2570").putExtra("ln", "120.1650").putExtra("address", "湖滨路1号");
        // Opened with coordinates and an address, the map shows that address as given once the
        // looper idles.
        MyMapActivity map = start(MyMapActivity.class, intent);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("湖滨路1号", text(map, R.id.tv));

        // A search moves the map to the found place and shows its looked-up address. The save
        // dialog's edit field starts with that text, and what is typed there is the address in the
        // result, next to the found point's coordinates and locationId.
        type(map, R.id.searchContent, "广州天河路");
        click(map, R.id.search);
        waitUntil(() -> text(map, R.id.tv).startsWith("广东省广州市"));
        menu(map, R.id.action_save);
        EditText edit = ShadowDialog.getLatestDialog().findViewById(R.id.edit);
        assertEquals(text(map, R.id.tv), edit.getText().toString());
        edit.setText("天河路88号");
        confirm();
        Intent place = shadowOf(map).getResultIntent();
        assertEquals("23.1291", place.getStringExtra("my_lat"));
        assertEquals("113.2644", place.getStringExtra("my_lng"));
        assertEquals("天河路88号", place.getStringExtra("address"));
        assertEquals("5", place.getStringExtra("locationId"));

        // Going back to the shop's point shows its address again, not one looked up for the point.
        click(map, R.id.comeBack);
        assertEquals("湖滨路1号", text(map, R.id.tv));
    }

    @Test
    public void mapReportsEmptyOrUnknownSearchAndAMissingFix() {
        // With the property set empty, opening the map ends in a location-failure toast; tearDown
        // clears the property again.
        System.setProperty("baidu.location", "");
        MyMapActivity map = start(MyMapActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyMapActivity.class));
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("定位失败", ShadowToast.getTextOfLatestToast());
        // An empty search box is rejected at once, while an unknown term is reported only after
        // the search runs, hence the wait.
        click(map, R.id.search);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        type(map, R.id.searchContent, "无名之地");
        click(map, R.id.search);
        waitUntil(() -> "抱歉，未能找到结果".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void managerSeesOwnShop() {
        login(MANAGER, PWD);
        // The manager's own-shop screen takes the store id as MyStoreId and shows the stored
        // shop's details, including the bed row.
        MyShopActivity shop = start(MyShopActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyShopActivity.class).putExtra("MyStoreId", "1"));
        waitUntil(() -> text(shop, R.id.Shopname).length() > 0);
        assertEquals("西湖店", text(shop, R.id.txt_right));
        assertEquals("057187000001", text(shop, R.id.TelNum));
        assertEquals("12", text(shop, R.id.bedNum));
        assertEquals("09:00", text(shop, R.id.startTime));
        assertEquals("21:00", text(shop, R.id.endTime));
        assertEquals(View.VISIBLE, shop.findViewById(R.id.bed).getVisibility());
    }
}
