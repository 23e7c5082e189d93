/*
 * Read-only counterpart of the new-reservation screen. It loads one reservation by the id extra
 * with from "1" and fills the same views. It has no action buttons, no request tracking and no
 * result code. Its Handler hides the loading dialog before checking what, so success, server error
 * and failure replies all close it.
 */
package com.welmenix.jumet.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welmenix.jumet.R;
import com.welmenix.jumet.base.BaseActivity;
import com.welmenix.jumet.net.MyOkHttpClient;
import com.welmenix.jumet.ui.bean.Bean;
import com.welmenix.jumet.ui.bean.OrderDetailbean;
import com.welmenix.jumet.ui.myview.GlideCircleTransform;
import com.welmenix.jumet.util.MethodTools;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

/**
 * 历史预约详情（已拒绝、已完成、已过期、已取消），只读
 */
public class OldOrderDetaiActivity extends BaseActivity {
    private OrderDetailbean.ContentEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_orderdetails);
        initToolBar();
        initData();
    }

    private void initToolBar() {
        ((TextView) findViewById(R.id.txt_right)).setText("预约详情");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void initData() {
        showLoading();
        // The id extra goes straight into the request, and neither the client nor the id is kept,
        // since no later request follows.
        new MyOkHttpClient(this).ReserveDetail("http://api.shop.example:8080/api/index.php/reserve/getReserve", getIntent().getStringExtra("id"), "1", handler);
    }

    @Override
    public void initView() {
        // Called only after a "0000" reply has set entity. A photo URL is circle-cropped with the
        // default head as placeholder, and an empty one shows the default head. Gender values
        // other than "1" or "2" leave the sex view untouched.
        if (entity != null) {
            ((TextView) findViewById(R.id.realnames)).setText(entity.getConsumerName());
            ((TextView) findViewById(R.id.beauty)).setText(entity.getClerkname());
            ((TextView) findViewById(R.id.item)).setText(entity.getServicename());
            ((TextView) findViewById(R.id.price)).setText(entity.getServiceprice());
            ((TextView) findViewById(R.id.date)).setText(MethodTools.gettimes(entity.getReservetime(), "yyyy-MM-dd HH:mm:ss"));
            ((TextView) findViewById(R.id.details)).setText(entity.getComment());
            ((TextView) findViewById(R.id.txt_num)).setText(entity.getConsumerNum());
            ImageView userImg = (ImageView) findViewById(R.id.userImg);
            if (!TextUtils.isEmpty(entity.getConsumerPhoto())) {
                Glide.with(this).load(entity.getConsumerPhoto()).placeholder(R.mipmap.headimg).transform(new GlideCircleTransform(getApplicationContext()))
                        .into(userImg);
            } else {
                Glide.with(this).load(R.mipmap.headimg).into(userImg);
            }
            TextView sex = (TextView) findViewById(R.id.sex);
            if ("1".equals(entity.getGender())) {
                sex.setText("男");
            } else if ("2".equals(entity.getGender())) {
                sex.setText("女");
            }
        }
    }

    /**
     * Created on the main thread during field initialization, so replies are handled there and can
     * touch views. what 1 carries reply JSON and what 2 an error text shown raw.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String json = (String) msg.obj;
            Log.i("OldOrderdetail", json);
            hideLoading();
            switch (msg.what) {
                case 1:
                    Gson gson = new Gson();
                    Bean bean = gson.fromJson(json, Bean.class);
                    if ("0000".equals(bean.getReturnNo())) {
                        // get(0) requires a non-empty content list; the single reservation is its
                        // first element.
                        entity = gson.fromJson(json, OrderDetailbean.class).getContent().get(0);
                        initView();
                    } else {
                        showToast(bean.getReturnInfo());
                    }
                    break;
                case 2:
                    Toast.makeText(getApplicationContext(), json, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
}
