/*
 * Hosts an appointment centre that switches among three fragments using a radio group under a
 * toolbar. Each fragment receives a type string from "1" to "3" and the store id, which comes from
 * the launching intent or, failing that, from MethodTools. setSelect hides every fragment created
 * so far and then adds the chosen one on first use or shows it afterwards. The toolbar menu opens
 * AddOrderActivity for the same store.
 */
package com.welmenix.jumet.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.welmenix.jumet.ui.fragment.beautymanager.GuestServiceFragment;
import com.welmenix.jumet.ui.fragment.beautymanager.GuestServiceNewFragment;
import com.welmenix.jumet.ui.fragment.beautymanager.GuestServiceOldFragment;
import com.welmenix.jumet.util.MethodTools;

/**
 * 预约中心Activity
 */
public class ReserveCenterActivity extends FragmentActivity {

    @Bind(R.id.load)
    RadioButton load;
    @Bind(R.id.recordCheck)
    RadioButton recordCheck;
    @Bind(R.id.record)
    RadioButton record;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.group)
    RadioGroup group;
    @Bind(R.id.tab)
    FrameLayout tab;
    @Bind(R.id.txt_right)
    TextView mTxtRight;
    /**
     * Each tab is created on its first selection and registered under the tags "tab01" to "tab03",
     * which onCreate uses to find it again.
     */
    private Fragment mTab01;
    private Fragment mTab02;
    private Fragment mTab03;
    /**
     * The 1-based index of the checked tab, updated only by the radio group listener.
     */
    int position = 1;
    private String storeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_order);
        ButterKnife.bind(this);
        initToolBar();
        // initView must run before setSelect, because the fragment arguments read storeId.
        initView();
        // After the activity is recreated, the fragment manager has already re-added the saved
        // fragments. They are looked up by tag so that setSelect shows them instead of adding
        // duplicates, which is why this lookup must come before setSelect(1).
        if (savedInstanceState != null) {
            FragmentManager fm = getSupportFragmentManager();
            mTab01 = fm.findFragmentByTag("tab01");
            mTab02 = fm.findFragmentByTag("tab02");
            mTab03 = fm.findFragmentByTag("tab03");
        }
        setSelect(1);
        initEvent();
    }


    private void initView() {
        storeId = getIntent().getStringExtra("storeId");
        if (TextUtils.isEmpty(storeId)) {
            storeId = MethodTools.getStoreId(this);
        }
    }

    private void initToolBar() {
        mTxtRight.setText("预约中心");
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mToolbar.inflateMenu(R.menu.menu_addreserve);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent intent = new Intent(ReserveCenterActivity.this, AddOrderActivity.class);
                intent.putExtra("storeId", storeId);
                startActivity(intent);
                return false;
            }
        });
    }

    private void initEvent() {
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button to a 1-based tab by its child order. For example,
                // checking the second child (index 1) selects tab 2, the GuestServiceFragment.
                for (int i = 0; i < group.getChildCount(); i++) {
                    if (group.getChildAt(i).getId() == checkedId) {
                        setSelect(i + 1);
                        position = i + 1;
                    }
                }
            }
        });
    }

    /**
     * Tabs 1, 2 and 3 map to GuestServiceNewFragment, GuestServiceFragment and
     * GuestServiceOldFragment. A value outside 1 to 3 only hides every existing fragment before
     * the commit.
     */
    public void setSelect(int i) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        hideFragment(transaction);
        switch (i) {
            case 1:
                if (mTab01 == null) {
                    mTab01 = new GuestServiceNewFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "1");
                    bundle.putString("storeId", storeId);
                    mTab01.setArguments(bundle);
                    transaction.add(R.id.tab, mTab01, "tab01");
                } else {
                    transaction.show(mTab01);
                }
                break;
            case 2:
                if (mTab02 == null) {
                    mTab02 = new GuestServiceFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "2");
                    bundle.putString("storeId", storeId);
                    mTab02.setArguments(bundle);
                    transaction.add(R.id.tab, mTab02, "tab02");
                } else {
                    transaction.show(mTab02);
                }
                break;
            case 3:
                if (mTab03 == null) {
                    mTab03 = new GuestServiceOldFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "3");
                    bundle.putString("storeId", storeId);
                    mTab03.setArguments(bundle);
                    transaction.add(R.id.tab, mTab03, "tab03");
                } else {
                    transaction.show(mTab03);
                }
                break;
        }
        transaction.commit();
    }

    /**
     * Hides every tab created so far, skipping any that are still null, so only the one setSelect
     * shows or adds stays visible.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (mTab01 != null) {
            transaction.hide(mTab01);
        }
        if (mTab02 != null) {
            transaction.hide(mTab02);
        }
        if (mTab03 != null) {
            transaction.hide(mTab03);
        }
    }
}
