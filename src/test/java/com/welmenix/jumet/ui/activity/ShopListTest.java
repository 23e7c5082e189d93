/*
 * Opens the boss's store picker in each numeric sale mode and checks which activity a tapped store
 * starts, and with which extras. picker waits for the adapter to fill, and tap finds a row by its
 * title and returns the intent it started, so every check runs picker, then tap, then reads
 * extras.
 */
package com.welmenix.jumet.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welmenix.jumet.R;
import com.welmenix.jumet.ui.bean.ShopBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.welmenix.jumet.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The boss's store picker in each mode that the manage tab opens it with. */
@RunWith(RobolectricTestRunner.class)
public class ShopListTest {

    @Before
    public void setUp() {
        server();
        // Every test runs as the boss after server() has been called.
        login(BOSS, PWD);
    }

    /** The picker as ManagerBossFragment opens it, once its stores have arrived. */
    private static ShopListActivity picker(int sale) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopListActivity.class).putExtra("sale", sale);
        ShopListActivity list = open(ShopListActivity.class, intent);
        ListView shops = list.findViewById(R.id.shopList);
        // The wait for more than two items matters because tap never searches the adapter's last
        // position: with three items, only positions 0 and 1 are searched.
        waitUntil(() -> shops.getAdapter().getCount() > 2);
        return list;
    }

    /** Taps the row of that store and returns the screen it opens. */
    private static Intent tap(ShopListActivity list, String title, Class<? extends Activity> type) {
        ListView shops = list.findViewById(R.id.shopList);
        // Rows are matched on ShopBean.ContentEntity titles; the first match is clicked and the
        // intent it started is returned.
        for (int i = 0; i < shops.getAdapter().getCount() - 1; i++) {
            if (title.equals(((ShopBean.ContentEntity) shops.getAdapter().getItem(i)).getTitle())) {
                shadowOf(shops).performItemClick(i);
                return next(list, type);
            }
        }
        // A title that is not among the searched rows fails the test instead of returning null.
        throw new AssertionError("no " + title);
    }

    @Test
    public void eachModeOpensItsScreenWithTheStore() {
        Intent sales = tap(picker(1), "西湖店", CostListActivity.class);
        assertEquals("1", sales.getStringExtra("storeId"));
        assertEquals("西湖店", sales.getStringExtra("storeName"));
        // The all-stores row yields storeId -1, in both mode 3 and mode 13.
        assertEquals("-1", tap(picker(3), "全院", RedPacketActivity.class).getStringExtra("storeId"));
        // Modes 5 and 6 open the same product screen and differ only in its type extra, 1 or 2.
        assertEquals(1, tap(picker(5), "滨江店", ProductServiceManagerActivity.class).getIntExtra("type", 0));
        assertEquals(2, tap(picker(6), "滨江店", ProductServiceManagerActivity.class).getIntExtra("type", 0));
        assertEquals("2", tap(picker(7), "滨江店", GuestListActivity.class).getStringExtra("storeId"));
        assertEquals("1", tap(picker(8), "西湖店", ReserveCenterActivity.class).getStringExtra("storeId"));
        assertEquals("-1", tap(picker(13), "全院", CommunicateCenterActivity.class).getStringExtra("storeId"));
        // For mode 0 only the started screen's class is checked, not its extras.
        tap(picker(0), "西湖店", ShopSetActivity.class);
    }

    @Test
    public void reservationModeShowsEachStoresUnreadReservations() {
        ListView shops = picker(8).findViewById(R.id.shopList);
        // The row view is built straight from the adapter, and in mode 8 the first store shows its
        // unread count 2 in a visible field.
        View first = shops.getAdapter().getView(0, null, shops);
        assertEquals("西湖店", ((TextView) first.findViewById(R.id.shopName)).getText().toString());
        assertEquals("2", ((TextView) first.findViewById(R.id.num)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.num).getVisibility());
    }
}
