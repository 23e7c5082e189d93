/*
 * Shows a customer-service screen whose toolbar title is set in code and whose call row starts a
 * phone call to a fixed number when tapped. Views are bound in onCreate before initToolBar and
 * initEvent use them.
 */
package com.welmenix.jumet.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmenix.jumet.R;

public class HelpServiceActivity extends Activity implements View.OnClickListener {
    @Bind(R.id.txt_right)
    TextView mTxtRight;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
        ButterKnife.bind(this);
        initToolBar();
        initEvent();
    }
    private void initToolBar() {
        mTxtRight.setText("客服中心");
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    /**
     * Only tels is given this activity as its listener, so onClick only ever receives that id.
     */
    public void initEvent() {
        tels.setOnClickListener(this);
    }
    @Bind(R.id.tels)
    RelativeLayout tels;
    @Bind(R.id.tel)
    ImageView mTel;
    @Bind(R.id.ser)
    TextView mSer;
    @Bind(R.id.loca)
    ImageView mLoca;
    @Bind(R.id.loct)
    TextView mLoct;
    @Bind(R.id.address)
    TextView mAddress;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tels:
                // ACTION_CALL places the call directly instead of opening the dialer, and Android
                // allows it only when the app holds the CALL_PHONE permission.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4001234567"));
                startActivity(intent);
                break;
        }
    }
}
