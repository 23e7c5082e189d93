/*
 * Shows one guest's profile to an employee. onCreate inflates the layout, binds the views, and
 * reads phone, id and storeId from the launching Intent, falling back to the saved store id.
 * getData then passes phone, storeId and the handler to MyOkHttpClient. A message with what 1
 * carries JSON that is checked, stored in guestBean and drawn by initData; what 2 carries text
 * that is shown as a toast. Tapping the service row opens ServiceListEmployeeActivity with the
 * same id and storeId.
 */
package com.welmenix.jumet.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.welmenix.jumet.net.MyOkHttpClient;
import com.welmenix.jumet.ui.bean.Bean;
import com.welmenix.jumet.ui.bean.GuestBean;
import com.welmenix.jumet.ui.myview.GlideCircleTransform;
import com.welmenix.jumet.util.CustomViewPager;
import com.welmenix.jumet.util.MethodTools;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.google.gson.Gson;

public class GuestDetailEmployeeActivity extends FragmentActivity implements View.OnClickListener{

    @Bind(R.id.txt_right)
    TextView mTxtRight;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.img)
    ImageView mImg;
    @Bind(R.id.namet)
    TextView mNamet;
    @Bind(R.id.name)
    TextView mName;
    @Bind(R.id.shopName)
    TextView mShopName;
    @Bind(R.id.telt)
    TextView mTelt;
    @Bind(R.id.tel)
    TextView mTel;
    @Bind(R.id.remarkt)
    TextView mRemarkt;
    @Bind(R.id.txt_cardnum)
    TextView mTxtCardnum;
    @Bind(R.id.txt_card_cost)
    TextView mTxtCardCost;
    @Bind(R.id.txt_total_cost)
    TextView mTxtTotalCost;
    @Bind(R.id.beauty)
    TextView mBeauty;
    @Bind(R.id.txt_beauty)
    TextView mTxtBeauty;
    @Bind(R.id.et_hint)
    TextView mEtHint;
    @Bind(R.id.service)
    TextView mService;
    @Bind(R.id.rl_service)
    RelativeLayout mRlService;
    @Bind(R.id.ffs)
    TabLayout mFfs;
    @Bind(R.id.vp_home_charm)
    CustomViewPager mVpHomeCharm;
    @Bind(R.id.img_sex)
    ImageView mImgSex;
    MyOkHttpClient myOkHttpClient;
    private String storeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guestdetail);
        // Binding must follow setContentView, because the views are looked up in the layout that
        // call inflates.
        ButterKnife.bind(this);
        initToolBar();
        initView();
        initEvent();
        // getData must come last, because it uses myOkHttpClient, phone and storeId, which are all
        // set in initView.
        getData();
    }

    private void initToolBar() {
        mTxtRight.setText("客户档案");
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation icon behaves like the system back key.
                onBackPressed();
            }
        });
    }

    private void initView() {
        // This screen hides the tab strip and the pager and never fills them.
        mFfs.setVisibility(View.GONE);
        mVpHomeCharm.setVisibility(View.GONE);
        myOkHttpClient = new MyOkHttpClient(this);
        phone = getIntent().getStringExtra("phone");
        id = getIntent().getStringExtra("id");
        storeId = getIntent().getStringExtra("storeId");
        // TextUtils.isEmpty treats a missing extra (null) the same as an empty string, so either
        // case falls back to the stored store id.
        if (TextUtils.isEmpty(storeId)) {
            storeId = MethodTools.getStoreId(this);
        }
    }

    private void initEvent() {
        mRlService.setOnClickListener(this);
    }
    /**
     * id is only passed on to the service list screen; it is not sent with the detail request.
     */
    private String id;

    /**
     * The empty default is replaced in initView by the extra, which is null if the Intent has no
     * "phone".
     */
    private String phone="";

    /**
     * Created during activity construction on the main thread, so handleMessage runs there and can
     * update views directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both cases assume obj is a String; what 1 holds JSON and what 2 holds text to show
            // as is.
            String json = (String) msg.obj;
            switch (msg.what) {
                case 1:
                    Gson gson = new Gson();
                    Log.i("guestDetail", json);
                    // The same JSON is parsed twice. Bean is used first to read the return code
                    // and info, and GuestBean is built only on success.
                    Bean bean = gson.fromJson(json, Bean.class);
                    // Putting the literal first means a null return code takes the failure branch
                    // instead of throwing.
                    if ("0000".equals(bean.getReturnNo())) {
                        guestBean = gson.fromJson(json, GuestBean.class);
                        initData();
                    } else {
                        Toast.makeText(GuestDetailEmployeeActivity.this, bean.getReturnInfo(), Toast.LENGTH_LONG).show();
                    }
                    break;
                case 2:
                    Toast.makeText(GuestDetailEmployeeActivity.this, json, Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };
    /**
     * guestBean stays null until a reply with code "0000" arrives.
     */
    GuestBean guestBean;

    private void initData() {
        // Guards against a successful reply that has no content, which leaves every view
        // unchanged.
        if (guestBean != null && guestBean.getContent() != null) {
            mName.setText(guestBean.getContent().getRealname());
            mTel.setText(guestBean.getContent().getPhone());
            // An empty or missing comment hides the remark line entirely.
            if (TextUtils.isEmpty(guestBean.getContent().getComment())) {
                mEtHint.setVisibility(View.GONE);
            } else {
                mEtHint.setText(guestBean.getContent().getComment());
                mEtHint.setVisibility(View.VISIBLE);
            }
            // Gender "1" shows the male icon and "2" the female icon; any other value, including
            // null, hides the icon.
            if ("1".equals(guestBean.getContent().getGender())) {
                mImgSex.setImageResource(R.mipmap.ic_man);
            } else if ("2".equals(guestBean.getContent().getGender())) {
                mImgSex.setImageResource(R.mipmap.ic_woman);
            } else {
                mImgSex.setVisibility(View.GONE);
            }
            // With no photo object the default head image is used. Otherwise Glide shows that
            // image as a placeholder while it loads the URL and crops the result to a circle.
            if (guestBean.getContent().getPhoto() == null) {
                mImg.setImageResource(R.mipmap.headimg);
            } else {
                Glide.with(this).load(guestBean.getContent().getPhoto().getUrl())
                        .placeholder(R.mipmap.headimg)
                        .transform(new BitmapTransformation[]{new GlideCircleTransform(this)})
                        .into(mImg);
            }
            // These four fields only overwrite the text when the value is non-empty, so a missing
            // value keeps whatever the layout shows.
            if (!TextUtils.isEmpty(guestBean.getContent().getCard())) {
                mTxtCardnum.setText(guestBean.getContent().getCard());
            }
            if (!TextUtils.isEmpty(guestBean.getContent().getBeauticianName())) {
                mTxtBeauty.setText(guestBean.getContent().getBeauticianName());
            }
            if (!TextUtils.isEmpty(guestBean.getContent().getMoney())) {
                mTxtCardCost.setText(guestBean.getContent().getMoney());
            }
            if (!TextUtils.isEmpty(guestBean.getContent().getTotal())) {
                mTxtTotalCost.setText(guestBean.getContent().getTotal());
            }

        }

    }

    @Override
    public void onClick(View v) {
        // Only the service row is registered with this listener, so only that id is handled.
        switch (v.getId()) {
            case R.id.rl_service:
                Intent intent = new Intent(GuestDetailEmployeeActivity.this,ServiceListEmployeeActivity.class);
                intent.putExtra("id",id);
                intent.putExtra("storeId", storeId);
                startActivity(intent);
                break;

        }
    }
    /**
     * The reply arrives asynchronously through the handler as message 1 or 2.
     */
    public void getData(){
        myOkHttpClient.getGuestDetail("http://www.app.example:8080/api/index.php/consumer/getInfo",phone,storeId,handler);
    }
}
