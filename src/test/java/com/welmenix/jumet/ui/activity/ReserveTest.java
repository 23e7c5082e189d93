/*
 * Robolectric tests for the reservation screens: booking, editing, confirming, refusing,
 * cancelling and deleting, plus today's count per store. Rows are found by the text they show.
 * tap() clicks a row through its AdapterView and returns the intent that was started, and loaded()
 * checks that intent's class, starts it and waits for a given text. pick() walks a chooser screen
 * and passes its result back to the form, and pickTime() fills the date dialog's pickers. Every
 * test runs on a screen 1000dp tall.
 */
package com.welmenix.jumet.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.NumberPicker;

import com.welmenix.jumet.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static com.welmenix.jumet.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reservations — new, confirmed and past ones of a store; confirm, refuse, delete; today's per store. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ReserveTest {

    @Before
    public void setUp() {
        // Called before each test, ahead of any login or screen start.
        server();
    }

    /** Taps the row and returns the screen that it started. */
    private static Intent tap(Activity activity, String text) {
        View row = row(activity, text);
        // The row's parent is cast to AdapterView, so the text must sit in a row that is a direct
        // child of a list.
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        // Passes the row and its computed position as a real tap would; the id is 0.
        list.performItemClick(row, list.getPositionForView(row), 0);
        // Idles the main looper so work posted by the click runs before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static <T extends Activity> T loaded(Class<T> type, Intent intent, String text) {
        // Checks the intent's target class before starting it, so a wrong screen fails here rather
        // than later.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = start(type, intent);
        until(() -> shows(screen, text));
        return screen;
    }

    /** Opens the picker that the view starts, taps the rows that show the texts, and hands its answer back. */
    private static void pick(Activity form, int id, Class<? extends Activity> type, String... rows) {
        click(form, id);
        Intent started = next(form, type);
        Activity picker = open(type, started);
        // Texts are awaited and tapped in turn, so a chooser can be walked level by level, for
        // example a category and then a service.
        for (String text : rows) {
            until(() -> shows(picker, text));
            tap(picker, text);
        }
        // Passes the chooser's own result code and intent back against the intent that started it.
        shadowOf(form).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Sets the time picker that the view opens to the given month, day and hour of its year plus years, and confirms. */
    private static void pickTime(Activity form, int years, int month, int day, int hour) {
        click(form, R.id.mouth);
        int[] ids = {R.id.year, R.id.month, R.id.day, R.id.hour, R.id.min};
        // The year is the current year plus years. For example years 1, month 3, day 8, hour 10
        // gives next year's 03-08 at 10:00, with minute 0; the first test checks this exact date.
        int[] values = {Calendar.getInstance().get(Calendar.YEAR) + years, month, day, hour, 0};
        for (int i = 0; i < ids.length; i++) {
            ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(ids[i])).setValue(values[i]);
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
    }

    @Test
    public void bookAReservationAndFindItConfirmedInTheOpenCentre() {
        login(MANAGER, PWD);
        ReserveCenterActivity center = start(ReserveCenterActivity.class, new Intent());
        // recordCheck switches the centre to confirmed reservations, where 钱芳 is already listed.
        click(center, R.id.recordCheck);
        until(() -> shows(center, "钱芳"));
        menu(center, R.id.action_add);
        AddOrderActivity add = start(AddOrderActivity.class, next(center, AddOrderActivity.class));
        pick(add, R.id.rl_choose_guest, GuestListEmployeeActivity.class, "刘芳");
        pick(add, R.id.ll_choose_beauty, ChooseBeautyActivity.class, "张敏");
        pick(add, R.id.ll_item_name, ProductServiceManagerActivity.class, "身体项目", "肩颈理疗");
        type(add, R.id.ed_num, "2");
        pickTime(add, 1, 3, 8, 10);
        // The month field shows the picked month as two digits followed by 月.
        assertEquals("03月", text(add, R.id.mouth));
        click(add, R.id.commit);
        until(add::isFinishing);

        until(() -> shows(center, "刘芳"));
        View row = row(center, "刘芳");
        assertEquals("肩颈理疗", text(row, R.id.guest));
        assertEquals("张敏", text(row, R.id.name));
        // A new row starts with its unread mark visible; the mark goes once its detail has been
        // opened.
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_read).getVisibility());
        DoOrderDetaiActivity detail = loaded(DoOrderDetaiActivity.class, tap(center, "刘芳"), "肩颈理疗");
        until(() -> row(center, "刘芳").findViewById(R.id.img_read).getVisibility() == View.GONE);
        assertEquals("2", text(detail, R.id.txt_num));
        // Checks the stored time built by pickTime: next year, March 8, 10:00:00.
        assertEquals((Calendar.getInstance().get(Calendar.YEAR) + 1) + "-03-08 10:00:00", text(detail, R.id.date));
    }

    @Test
    public void bookingWithoutAGuestOrATimeIsStoppedByTheScreen() {
        login(MANAGER, PWD);
        // Reset so the null check below is not tripped by a dialog from an earlier screen.
        ShadowDialog.reset();
        AddOrderActivity add = start(AddOrderActivity.class, new Intent().putExtra("storeId", "1"));
        click(add, R.id.commit);
        // With no guest, commit is refused by a toast before any dialog opens.
        assertEquals("请选择客户名称", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        click(add, R.id.rl_choose_guest);
        shadowOf(add).receiveResult(next(add, GuestListEmployeeActivity.class), 11,
                new Intent().putExtra("name", "刘芳").putExtra("phone", "13900000102"));
        type(add, R.id.ed_num, "1");
        // January 1 at 00:00 of the current year lies before now, so the dialog refuses it with a
        // toast and no time is set.
        pickTime(add, 0, 1, 1, 0);
        assertEquals("预约时间不能小于当前时间", ShadowToast.getTextOfLatestToast());
        click(add, R.id.commit);
        // With no accepted time, commit asks for one and the form stays open.
        assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(add.isFinishing());
    }

    @Test
    public void editCompleteAndCancelConfirmedReservations() {
        login(MANAGER, PWD);
        ReserveCenterActivity center = start(ReserveCenterActivity.class, new Intent());
        until(() -> shows(center, "赵雅"));
        click(center, R.id.recordCheck);
        until(() -> shows(center, "钱芳"));
        DoOrderDetaiActivity detail = loaded(DoOrderDetaiActivity.class, tap(center, "钱芳"), "深层清洁");
        menu(detail, R.id.action_edit);
        Intent toEdit = next(detail, EditOrderActivity.class);
        EditOrderActivity edit = start(EditOrderActivity.class, toEdit);
        assertEquals("张敏", text(edit, R.id.txt_beauty));
        pick(edit, R.id.rl_choose_guest, GuestListEmployeeActivity.class, "陈静");
        type(edit, R.id.details, "改约");
        click(edit, R.id.commit);
        until(edit::isFinishing);
        // Hands the editor's result to the detail, which then shows the new guest and note.
        shadowOf(detail).receiveResult(toEdit, shadowOf(edit).getResultCode(), null);
        until(() -> "陈静".equals(text(detail, R.id.realnames)));
        assertEquals("改约", text(detail, R.id.details));
        until(() -> shows(center, "陈静"));

        click(detail, R.id.accieve);
        until(detail::isFinishing);
        // Completing the reservation ends the detail with result code 10.
        assertEquals(10, shadowOf(detail).getResultCode());
        // The completed reservation leaves the confirmed list.
        until(() -> !shows(center, "陈静"));
        DoOrderDetaiActivity other = loaded(DoOrderDetaiActivity.class, tap(center, "钱芳"), "肩颈理疗");
        until(() -> row(center, "钱芳").findViewById(R.id.img_read).getVisibility() == View.GONE);
        click(other, R.id.cancel);
        until(other::isFinishing);
        // Once both confirmed reservations are gone, the centre shows its empty-list text.
        until(() -> shows(center, "当前无已确认预约"));
        click(center, R.id.record);
        until(() -> shows(center, "陈静"));
        assertEquals("已完成", text(row(center, "陈静"), R.id.status));
        // The past list now shows 已取消 in two views, one of them the reservation just cancelled.
        assertEquals(2, views(center.getWindow().getDecorView(), "已取消").size());
    }

    @Test
    public void confirmANewReservationAndSeeItConfirmed() {
        login(BOSS, PWD);
        // A boss opens the centre for store 1 through the storeId extra.
        ReserveCenterActivity center = start(ReserveCenterActivity.class, new Intent().putExtra("storeId", "1"));
        until(() -> shows(center, "赵雅"));
        assertTrue(shows(center, "孙强"));
        // The new-reservations list shows 赵雅 and 孙强 but not 钱芳, who is already confirmed.
        assertFalse(shows(center, "钱芳"));
        assertEquals(View.VISIBLE, row(center, "赵雅").findViewById(R.id.img_read).getVisibility());
        NewOrderDetaiActivity detail = loaded(NewOrderDetaiActivity.class, tap(center, "赵雅"), "深层清洁");
        until(() -> row(center, "赵雅").findViewById(R.id.img_read).getVisibility() == View.GONE);
        assertEquals("168", text(detail, R.id.price));
        assertEquals("张敏", text(detail, R.id.beauty));
        assertEquals("第一次来店", text(detail, R.id.details));

        click(detail, R.id.accieve);
        until(detail::isFinishing);
        // Confirming also ends the detail with result code 10.
        assertEquals(10, shadowOf(detail).getResultCode());
        until(() -> !shows(center, "赵雅"));
        click(center, R.id.recordCheck);
        until(() -> shows(center, "赵雅"));
        assertEquals("已确认", text(row(center, "赵雅"), R.id.status));
    }

    @Test
    public void reviewPastReservationsOpenOneAndDeleteOne() {
        login(MANAGER, PWD);
        ReserveCenterActivity center = start(ReserveCenterActivity.class, new Intent());
        click(center, R.id.record);
        until(() -> shows(center, "已取消"));
        for (String status : new String[]{"已拒绝", "已完成", "已过期"}) {
            assertTrue(status, shows(center, status));
        }
        OldOrderDetaiActivity old = loaded(OldOrderDetaiActivity.class, tap(center, "赵雅"), "深层清洁");
        assertEquals("女", text(old, R.id.sex));

        View row = row(center, "孙强");
        // Each entry is a touch action and how far left of the start the finger is, so the row is
        // swiped 300 px leftward.
        int[][] moves = {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}};
        for (int[] move : moves) {
            // x is 10 px inside the list's right edge, so the gesture runs from width-10 to
            // width-310 at a height 10 px into the row.
            float x = ((View) row.getParent()).getWidth() - 10;
            ((View) row.getParent()).dispatchTouchEvent(MotionEvent.obtain(0, 0, move[0], x - move[1], row.getTop() + 10, 0));
        }
        // The swipe shows a 删除 button in the row; the first one found is clicked.
        views(row, "删除").get(0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));

        // A freshly started centre checks that the delete persists beyond the screen that made it.
        ReserveCenterActivity again = start(ReserveCenterActivity.class, new Intent());
        click(again, R.id.record);
        until(() -> shows(again, "已取消"));
        assertFalse(shows(again, "孙强"));
    }

    @Test
    public void todayPerStoreAndRefuseFromTheStoresList() {
        login(BOSS, PWD);
        TodayReserveActivity today = start(TodayReserveActivity.class, new Intent());
        until(() -> shows(today, "滨江店"));
        // Each store starts with two reservations today.
        assertEquals("2", text(row(today, "西湖店"), R.id.txt_money));
        assertEquals("2", text(row(today, "滨江店"), R.id.txt_money));
        Intent toStore = tap(today, "滨江店");
        TodayReserveDetailActivity store = loaded(TodayReserveDetailActivity.class, toStore, "周洁");
        // 吴刚 opens the confirmed-reservation screen, while 周洁 below opens the new-reservation
        // screen, each by its status.
        assertEquals(DoOrderDetaiActivity.class.getName(), tap(store, "吴刚").getComponent().getClassName());

        Intent open = tap(store, "周洁");
        NewOrderDetaiActivity detail = loaded(NewOrderDetaiActivity.class, open, "周洁");
        click(detail, R.id.cancel);
        until(detail::isFinishing);
        // Results are passed back through both levels by hand. The store list drops 周洁, and the
        // 滨江店 count falls from 2 to 1.
        shadowOf(store).receiveResult(open, shadowOf(detail).getResultCode(), null);
        until(() -> !shows(store, "周洁"));
        shadowOf(today).receiveResult(toStore, shadowOf(store).getResultCode(), null);
        until(() -> "1".equals(text(row(today, "滨江店"), R.id.txt_money)));

        login(CLERK, PWD);
        // The clerk opens the detail with no store extra and sees 钱芳 and 赵雅 but neither 孙强 nor 吴刚.
        TodayReserveDetailActivity own = loaded(TodayReserveDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), TodayReserveDetailActivity.class), "钱芳");
        assertTrue(shows(own, "赵雅"));
        assertFalse(shows(own, "孙强") || shows(own, "吴刚"));
    }
}
