/*
 * Shows one reservation's details and lets the user call the customer, confirm the reservation or
 * cancel it. initData requests the detail, and the shared handler parses every reply. For a detail
 * load, the handler stores the first content entry in entity and fills the views through initView.
 * The field t marks which request is in flight, so each request sets it before sending. A
 * successful confirm or cancel broadcasts refresh events and closes the screen. Editing happens in
 * EditOrderActivity, after which the detail is reloaded.
 */
package com.welmenix.jumet.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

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

public class DoOrderDetaiActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.userImg)
    ImageView userImg;
    @Bind(R.id.beauty)
    TextView beauty;
    @Bind(R.id.item)
    TextView item;
    @Bind(R.id.sex)
    TextView sex;
    @Bind(R.id.price)
    TextView price;
    @Bind(R.id.date)
    TextView date;
    @Bind(R.id.details)
    EditText details;
    @Bind(R.id.accieve)
    Button accieve;
    @Bind(R.id.conncat)
    Button conncat;
    @Bind(R.id.realnames)
    TextView realnames;
    @Bind(R.id.txt_right)
    TextView mTxtRight;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.txt_num)
    TextView mTxtNum;
    @Bind(R.id.cancel)
    Button mCancel;
    private String id;
    private MyOkHttpClient myOkHttpClient;
    /**
     * Stays null until the first successful detail reply. The menu and click handlers return early
     * while it is null, so nothing acts on an order that has not loaded.
     */
    private OrderDetailbean.ContentEntity entity;
    // 5：加载详情；其它：确认或取消预约
    private int t=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_do_orderdetails);
        ButterKnife.bind(this);
        initToolBar();
        initData();
        initEvent();
    }

    /**
     * Sets the title, makes the navigation icon act as back, and adds an edit menu whose item
     * opens the editor for the loaded entity.
     */
    private void initToolBar() {

        mTxtRight.setText("预约详情");
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mToolbar.inflateMenu(R.menu.menu_edit);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (entity == null) return false;
                Intent intent=new Intent(DoOrderDetaiActivity.this, EditOrderActivity.class);
                intent.putExtra("info",entity);
                // Request code 10 pairs with result code 11 in onActivityResult to trigger a
                // reload. The listener returns false on both paths.
                startActivityForResult(intent,10);
                return false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reload happens only when the editor returns 11 for request 10. entity is non-null
        // here, because the editor can only be launched once it is set. The reload uses entity's
        // id rather than the intent extra.
        if (resultCode==11 &&requestCode==10){
                showLoading();
                t=5;
                myOkHttpClient.ReserveDetail("http://api.shop.example:8080/api/index.php/reserve/getReserve", entity.getId(),"1",handler);
        }
    }

    public void initData() {
        // The client is created before any request is sent. The click and result handlers depend
        // on it existing.
        myOkHttpClient = new MyOkHttpClient(this);
        id = getIntent().getStringExtra("id");
        showLoading();
        // Setting t to 5 before sending makes the handler treat the reply as a detail load rather
        // than a confirm or cancel.
        t=5;
        myOkHttpClient.ReserveDetail("http://api.shop.example:8080/api/index.php/reserve/getReserve", id,"1",handler);
    }

    @Override
    public void initView() {
        if (entity!=null){
            realnames.setText(entity.getConsumerName());
            beauty.setText(entity.getClerkname());
            item.setText(entity.getServicename());
            price.setText(entity.getServiceprice());
            date.setText(MethodTools.gettimes(entity.getReservetime(),"yyyy-MM-dd HH:mm:ss"));
            details.setText(entity.getComment());
            mTxtNum.setText(entity.getConsumerNum());
            // An empty photo URL falls back to the default head image without the circular
            // transform.
            if (!TextUtils.isEmpty(entity.getConsumerPhoto())){
                Glide.with(this).load(entity.getConsumerPhoto()).placeholder(R.mipmap.headimg).transform(new GlideCircleTransform(getApplicationContext()))
                .into(userImg);
            }else {
                Glide.with(this).load(R.mipmap.headimg).into(userImg);
            }

            if ("1".equals(entity.getGender())){
                sex.setText("男");
            }else if ("2".equals(entity.getGender())){
                sex.setText("女");
            }
        }
    }

    @Override
    public void initEvent() {
        conncat.setOnClickListener(this);
        accieve.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        details.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the text box can scroll vertically, the parent is stopped from
                // intercepting touches, so the text scrolls instead of the page. Returning false
                // lets the EditText still handle the event.
                switch (v.getId()) {
                    case R.id.details:
                        if (MethodTools.canVerticalScroll(details)) {
                            //可滚动时禁止父控件拦截触摸事件
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        // ACTION_MASK strips the pointer-index bits, leaving only the action code
                        // to compare with ACTION_UP.
                        switch (event.getAction() & MotionEvent.ACTION_MASK) {
                            case MotionEvent.ACTION_UP:
                                //抬起时恢复父控件拦截
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                                break;
                        }
                        break;
                }
                return false;
            }
        });
    }


    /**
     * Expects msg.obj to be the reply as a String. what 1 is a server response to parse; what 2
     * shows that text directly as a toast.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String json = (String) msg.obj;
            Log.i("Orderdetail", json);

            switch (msg.what) {
                case 1:


                    Gson gson = new Gson();
                    Bean bean = gson.fromJson(json, Bean.class);
                    // A return code of "0000" means success. Any other code hides the loading view
                    // and shows the server's returnInfo.
                    if ("0000".equals(bean.getReturnNo())) {

                        if (t==5){
                            hideLoading();
                            OrderDetailbean orderDetailbean=gson.fromJson(json,OrderDetailbean.class);
                            // Only the first entry of the content list is kept as the displayed
                            // order.
                            entity=orderDetailbean.getContent().get(0);
                            initView();
                        }else {
                            hideLoading();
                            EventMessage.sendMessage("refreshOldOrder");
                            EventMessage.sendMessage("refreshOrder");
                            finish();
                        }


                    } else {
                        hideLoading();
                        showToast(bean.getReturnInfo());
                    }
                    break;

                case 2:
                    hideLoading();
                    Toast.makeText(getApplicationContext(), json, Toast.LENGTH_SHORT)
                            .show();
                    break;
            }

        }
    };

    @Override
    public void onClick(View v) {
        // Taps are ignored until the detail has loaded.
        if (entity == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.conncat:
                if (!TextUtils.isEmpty(entity.getPhone())){
                    // ACTION_CALL dials straight away rather than opening the dialer, and Android
                    // requires the CALL_PHONE permission for it. Nothing happens when the phone
                    // number is empty.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + entity.getPhone()));
                    startActivity(intent);
                }
                break;
            case R.id.accieve:
                t=1;
                showLoading();
                // Result code 10 is set as soon as confirm is tapped, whether or not the request
                // succeeds. The cancel path sets no result.
                setResult(10);
                myOkHttpClient.confirmOrder("http://api.shop.example:8080/api/index.php/reserve/doneReserve", entity.getId(), handler);
                break;
            case R.id.cancel:
                // Setting t to 2 routes a successful reply to the refresh-and-finish branch, the
                // same as confirm.
                t=2;
                showLoading();
                myOkHttpClient.cancelOrder("http://api.shop.example:8080/api/index.php/reserve/cancelReserve", entity.getId(), handler);
                break;
        }
    }
}
