/*
 * A menu screen whose two buttons open the red-packet list or the claim records. Which screen
 * opens, and whether a store id is passed, depends on the account group. onCreate binds the views,
 * sets up the toolbar, fixes storeId, then wires the buttons, so storeId is set before any click
 * can read it.
 */
package com.welmenix.jumet.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.welmenix.jumet.util.MethodTools;

public class RedPacketActivity extends Activity implements View.OnClickListener {

    @Bind(R.id.redList)
    Button redList;
    @Bind(R.id.redRecord)
    Button redRecord;
    @Bind(R.id.txt_right)
    TextView mTxtRight;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    String storeId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redpacket);
        ButterKnife.bind(this);
        initToolBar();
        // Group "11" takes the store id from the launching intent; every other group reads it from
        // MethodTools.getStoreId.
        if ("11".equals(MethodTools.getAccounGroup(this))) {
            storeId = getIntent().getStringExtra("storeId");
        } else {
            storeId = MethodTools.getStoreId(this);
        }
        initEvent();
    }

    private void initToolBar() {
        mTxtRight.setText("红包拓客");
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Only groups "11" and "12" get the add menu. For the others, the early return also skips
        // the menu listener, which has no menu to serve.
        if ("11".equals(MethodTools.getAccounGroup(this)) || "12".equals(MethodTools.getAccounGroup(this))) {
            mToolbar.inflateMenu(R.menu.menu_addred);
        } else {
            return;
        }

        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The add screen is started with storeId before false is returned, which reports
                // the item as not consumed.
                Intent intent = new Intent(getApplicationContext(), AddRedPacketActivity.class);
                intent.putExtra("storeId",storeId);
                startActivity(intent);
                return false;
            }
        });
    }

    private void initEvent() {
        redList.setOnClickListener(this);
        redRecord.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Group "11" opens RedPacketListActivity with storeId, "13" opens
            // RedPacketListEmployeeActivity, and any other group opens RedPacketListActivity with
            // no extra.
            case R.id.redList:
                if ("11".equals(MethodTools.getAccounGroup(this))) {
                    Intent intent = new Intent(getApplicationContext(), RedPacketListActivity.class);
                    intent.putExtra("storeId",storeId);
                    startActivity(intent);
                } else if ("13".equals(MethodTools.getAccounGroup(this))) {
                    startActivity(new Intent(this, RedPacketListEmployeeActivity.class));
                } else {
                    startActivity(new Intent(this, RedPacketListActivity.class));
                }
                break;
            case R.id.redRecord:
                if ("11".equals(MethodTools.getAccounGroup(this))) {
                    // Only group "11" forwards storeId. Without the extra,
                    // RedPacketAchieveActivity reads null, and its request takes the store id from
                    // MethodTools because the group is not "11".
                    Intent intent = new Intent(getApplicationContext(), RedPacketAchieveActivity.class);
                    intent.putExtra("storeId",storeId);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, RedPacketAchieveActivity.class));
                }
                break;
            default:
                break;
        }
    }
}
