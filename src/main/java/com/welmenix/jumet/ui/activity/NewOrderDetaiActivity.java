/*
 * Loads one reservation by the Intent's id extra, fills the detail views, and lets the user
 * confirm or refuse it. All three requests post to one Handler. The field t records which request
 * is in flight, so a success reply is parsed as detail JSON when t is 5 and as an action result
 * otherwise. After a successful action the screen sends refresh events, sets result code 10 and
 * closes.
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
import com.welmenix.jumet.util.EventMessage;
import com.welmenix.jumet.util.MethodTools;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

/**
 * 新预约详情：确认或拒绝预约
 */
public class NewOrderDetaiActivity extends BaseActivity implements View.OnClickListener {
    private String id;
    private MyOkHttpClient myOkHttpClient;
    private OrderDetailbean.ContentEntity entity;
    // 5：加载详情；1：确认预约；2：拒绝预约
    private int t = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_orderdetails);
        initToolBar();
        initData();
        initEvent();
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

    /**
     * t is set to 5 before the call, so the shared Handler treats the reply as detail. The "1" is
     * the from value, the same one the history screen sends.
     */
    public void initData() {
        myOkHttpClient = new MyOkHttpClient(this);
        id = getIntent().getStringExtra("id");
        showLoading();
        t = 5;
        myOkHttpClient.ReserveDetail("http://api.shop.example:8080/api/index.php/reserve/getReserve", id, "1", handler);
    }

    /**
     * Runs only after a successful detail reply. Gender "1" shows 男 and "2" shows 女; any other
     * value leaves the sex view as the layout set it. A photo URL loads circle-cropped, while an
     * empty one shows the default head uncropped.
     */
    @Override
    public void initView() {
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

    @Override
    public void initEvent() {
        findViewById(R.id.accieve).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }

    /**
     * Built during field initialization on the main thread, so handleMessage runs there and may
     * update views directly.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String json = (String) msg.obj;
            Log.i("NewOrderdetail", json);
            switch (msg.what) {
                case 1:
                    Gson gson = new Gson();
                    // The reply is parsed first as the generic Bean just to read its status. Any
                    // code other than "0000" toasts returnInfo and leaves t and the screen
                    // unchanged.
                    Bean bean = gson.fromJson(json, Bean.class);
                    hideLoading();
                    if ("0000".equals(bean.getReturnNo())) {
                        if (t == 5) {
                            // get(0) needs at least one element in content; the reservation is
                            // read from a one-item list.
                            entity = gson.fromJson(json, OrderDetailbean.class).getContent().get(0);
                            initView();
                        } else {
                            // 确认后进入已确认列表，拒绝后进入历史列表
                            EventMessage.sendMessage("refreshNewOrder");
                            // Example: after a confirm (t 1) the events sent are refreshNewOrder
                            // then refreshOrder. After a refuse (t 2) they are refreshNewOrder
                            // then refreshOldOrder.
                            EventMessage.sendMessage(t == 1 ? "refreshOrder" : "refreshOldOrder");
                            // Result code 10 is set only on a successful confirm or refuse, never
                            // after a plain detail load.
                            setResult(10);
                            finish();
                        }
                    } else {
                        showToast(bean.getReturnInfo());
                    }
                    break;
                case 2:
                    hideLoading();
                    Toast.makeText(getApplicationContext(), json, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Taps before the detail arrives are ignored, because entity supplies the id sent with
        // either action.
        if (entity == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.accieve:
                t = 1;
                showLoading();
                // The reservation id travels in confirmOrder's accountId slot, and the same holds
                // for refuseOrder below.
                myOkHttpClient.confirmOrder("http://api.shop.example:8080/api/index.php/reserve/confirmReserve", entity.getId(), handler);
                break;
            case R.id.cancel:
                t = 2;
                showLoading();
                myOkHttpClient.refuseOrder("http://api.shop.example:8080/api/index.php/reserve/refuseReserve", entity.getId(), handler);
                break;
        }
    }
}
