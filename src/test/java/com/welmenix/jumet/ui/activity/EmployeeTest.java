/*
 * Robolectric tests of store 1's staff screens, run as boss, manager or clerk. They cover the list
 * with its add, detail and edit forms, deleting by swipe, and the one- and many-beautician
 * pickers. The server from setUp is kept so addForm can wait for the SMS code it records for each
 * phone and read it. Robolectric only records started activities, so the tests start each screen
 * from next(...). They pass result codes 12 and 13 back by hand along the same chain a device
 * would use: edit to detail, then detail to list.
 */
package com.welmenix.jumet.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.welmenix.jumet.R;
import com.welmenix.jumet.util.MyListView;
import com.welmenix.jumet.util.SP;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

import static com.welmenix.jumet.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A shop's staff (list, add, view, edit, delete) and the staff pickers. */
@RunWith(RobolectricTestRunner.class)
public class EmployeeTest {
    /**
     * Set before each test; read for SMS codes.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = server();
    }

    /** The staff list of store 1, as ShopSetActivity opens it. */
    private static EmployeeListActivity staff() {
        // MyStoreId carries the store id as a string.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmployeeListActivity.class).putExtra("MyStoreId", "1");
        EmployeeListActivity list = open(EmployeeListActivity.class, intent);
        // More than one row means the header and at least one employee are shown.
        waitUntil(() -> rows(list.employeeListView).size() > 1);
        return list;
    }

    /** The rows the list shows, the header first. */
    private static List<View> rows(ListView list) {
        List<View> rows = new ArrayList<>();
        // Stops at the child count and one short of the adapter count, so the last adapter item is
        // never included; e.g. 4 items and 3 children give rows 0 to 2.
        for (int i = 0; i < list.getChildCount() && i < list.getAdapter().getCount() - 1; i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /**
     * Writes each row as "name position;", so the header row reads 姓名 职位; and a whole list
     * compares as one string.
     */
    private static String names(ListView list) {
        StringBuilder names = new StringBuilder();
        for (View row : rows(list)) {
            names.append(text(row, R.id.employeeNames)).append(" ").append(text(row, R.id.employees)).append(";");
        }
        return names.toString();
    }

    private static boolean actionsShown(View row) {
        // Actions count as shown when the first child of the swipe container is not GONE.
        return ((ViewGroup) row.findViewById(R.id.swipe)).getChildAt(0).getVisibility() != View.GONE;
    }

    /** Fills the add form with a verified code; the position stays the first of the list. */
    private AddEmployeeActivity addForm(EmployeeListActivity list, String phone) {
        menu(list, R.id.action_add);
        AddEmployeeActivity add = open(AddEmployeeActivity.class, next(list, AddEmployeeActivity.class));
        // Waits until the position label is filled, which happens once positions arrive from the
        // server.
        waitUntil(() -> ((TextView) add.findViewById(R.id.positionName_tv)).length() > 0);
        type(add, R.id.employeeName, "赵新");
        type(add, R.id.MobineNum, phone);
        type(add, R.id.PwdNum, "pw1234");
        click(add, R.id.birthday_ll);
        // Confirms the birthday picker dialog without changing it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        click(add, R.id.btn_code);
        // Requests a code, then waits until the server holds one for this phone.
        waitUntil(() -> server.smsCode(phone) != null);
        // Sends the form with 000000, which addRefusesWrongCodeAndPositionNotBelowViewer shows is
        // refused; callers type the real code afterwards.
        type(add, R.id.codeNum, "000000");
        // Presses complete again until the toast stops asking to verify first, so the code request
        // has been answered; the last toast is then the answer to the send.
        waitUntil(() -> {
            click(add, R.id.complete_bt);
            return !"请先进行验证".equals(ShadowToast.getTextOfLatestToast());
        });
        return add;
    }

    private static void pickPosition(Activity activity, int index) {
        click(activity, R.id.position);
        MyListView lv = (MyListView) popup().findViewById(R.id.lv);
        // The popup fills from the server; waiting until the index exists avoids clicking a row
        // that is not there yet.
        waitUntil(() -> lv.getAdapter().getCount() > index);
        lv.getAdapter().getView(index, null, lv).performClick();
    }

    @Test
    public void listShowsStaffWithActionsOnlyBelowTheViewer() {
        login(MANAGER, PWD);
        EmployeeListActivity list = staff();
        // Header, then 李娜 (店长) and 张敏 (美容师); only the row whose position ranks below the viewer's
        // gets actions.
        assertEquals("姓名 职位;李娜 店长;张敏 美容师;", names(list.employeeListView));
        assertFalse(actionsShown(rows(list.employeeListView).get(1)));
        assertTrue(actionsShown(rows(list.employeeListView).get(2)));

        // Position 1 is the viewer's own row, since 0 is the header; that detail screen has no
        // menu, so it offers no edit.
        shadowOf(list.employeeListView).performItemClick(1);
        EmployeeDetailActivity self = start(EmployeeDetailActivity.class, next(list, EmployeeDetailActivity.class));
        assertEquals("李娜", ((TextView) self.findViewById(R.id.employeeName)).getText().toString());
        assertEquals(0, ((Toolbar) self.findViewById(R.id.toolbar)).getMenu().size());
    }

    @Test
    public void addEmployeeWhoThenLogsIn() {
        login(BOSS, PWD);
        EmployeeListActivity list = staff();
        AddEmployeeActivity add = addForm(list, "13900000021");
        // Replaces the refused code with the one the server recorded, then picks position 2, which
        // shows as 美容师.
        type(add, R.id.codeNum, server.smsCode("13900000021"));
        pickPosition(add, 2);
        click(add, R.id.complete_bt);
        waitUntil(add::isFinishing);
        assertEquals(12, shadowOf(add).getResultCode());

        // Feeding result 12 back makes the list reload with the new employee.
        shadowOf(list).receiveResult(add.getIntent(), 12, null);
        waitUntil(() -> names(list.employeeListView).contains("赵新 美容师;"));
        // The new account can log in, and SP then holds account group "13" and store "1".
        login("13900000021", "pw1234");
        assertEquals("13", SP.get(list, "ACCOUNTGROUP", ""));
        assertEquals("1", SP.get(list, "STOREID", ""));
    }

    @Test
    public void addRefusesWrongCodeAndPositionNotBelowViewer() {
        login(MANAGER, PWD);
        AddEmployeeActivity add = addForm(staff(), "13900000022");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type(add, R.id.codeNum, server.smsCode("13900000022"));
        // Position 1 is 店长, the manager's own level, so saving is refused and the form stays open.
        pickPosition(add, 1);
        click(add, R.id.complete_bt);
        assertEquals("您没有权限", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    @Test
    public void viewAndEditEmployeeUpdatesTheRow() {
        login(BOSS, PWD);
        EmployeeListActivity list = staff();
        shadowOf(list.employeeListView).performItemClick(2);
        Intent toDetail = next(list, EmployeeDetailActivity.class);
        EmployeeDetailActivity detail = start(EmployeeDetailActivity.class, toDetail);
        assertEquals("13800000003", ((TextView) detail.findViewById(R.id.MobineNum)).getText().toString());
        menu(detail, R.id.action_edit);
        EditEmployeeActivity edit = open(EditEmployeeActivity.class, next(detail, EditEmployeeActivity.class));
        type(edit, R.id.employeeName, "张敏敏");
        pickPosition(edit, 1);
        click(edit, R.id.complete_bt);
        waitUntil(edit::isFinishing);

        // The edit result (13 with its data) goes to detail, then detail's result goes to the
        // list; a fresh list shows the change was stored.
        shadowOf(detail).receiveResult(edit.getIntent(), 13, shadowOf(edit).getResultIntent());
        assertEquals("张敏敏", ((TextView) detail.findViewById(R.id.employeeName)).getText().toString());
        shadowOf(list).receiveResult(toDetail, 13, shadowOf(detail).getResultIntent());
        waitUntil(() -> names(list.employeeListView).contains("张敏敏 店长;"));
        assertTrue(names(staff().employeeListView).contains("张敏敏 店长;"));
    }

    @Test
    public void deleteEmployeeBySwiping() {
        login(BOSS, PWD);
        EmployeeListActivity list = staff();
        // bianji on the beautician's row opens the confirm dialog, and its positive button
        // deletes.
        rows(list.employeeListView).get(2).findViewById(R.id.bianji).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Only the header and 李娜 remain, on this list and on a fresh one.
        waitUntil(() -> names(list.employeeListView).equals("姓名 职位;李娜 店长;"));
        assertEquals("姓名 职位;李娜 店长;", names(staff().employeeListView));
    }

    @Test
    public void pickOneOrSeveralBeauticians() {
        login(CLERK, PWD);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseBeautyActivity.class).putExtra("storeId", "1");
        ChooseBeautyActivity one = open(ChooseBeautyActivity.class, intent);
        // Three adapter items; item 1 is 张敏 with id 3, returned at once with result code 12.
        waitUntil(() -> one.mList.getAdapter().getCount() == 3);
        shadowOf(one.mList).performItemClick(1);
        assertEquals(12, shadowOf(one).getResultCode());
        assertEquals("3", shadowOf(one).getResultIntent().getStringExtra("employeeId"));
        assertEquals("张敏", shadowOf(one).getResultIntent().getStringExtra("employeeName"));

        // Reuses the intent with its class switched to the multi-picker.
        ChooseManyBeautyActivity many = open(ChooseManyBeautyActivity.class, intent.setClass(one, ChooseManyBeautyActivity.class));
        waitUntil(() -> many.mList.getChildCount() >= 2);
        for (int i = 0; i < 2; i++) {
            // Clicking ll_content of the first two rows selects both; the commit item returns
            // their ids and names joined by commas in list order.
            many.mList.getChildAt(i).findViewById(R.id.ll_content).performClick();
        }
        menu(many, R.id.action_commit);
        assertEquals("2,3", shadowOf(many).getResultIntent().getStringExtra("employeeId"));
        assertEquals("李娜,张敏", shadowOf(many).getResultIntent().getStringExtra("employeeName"));
    }
}
