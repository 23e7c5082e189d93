/*
 * Shows one customer's profile and hosts two tabbed fragments, one for entering sales and one for
 * swiping treatment cards. onCreate binds the views, sets up the toolbar and builds the pager with
 * both fragments from the phone, storeId and id extras. It then calls getData, which asks
 * MyOkHttpClient to fetch the customer and report back through handler. The handler parses the
 * JSON into guestBean, and initData copies its fields onto the views. The same fetch runs again
 * after a successful edit in EditGuestActivity, and whenever a "refreshGuest" event arrives over
 * EventBus, which the activity listens to from initView until onDestroy.
 */
package com.welmenix.jumet.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.welmenix.jumet.net.MyOkHttpClient;
import com.welmenix.jumet.ui.adapter.TablayoutAdapter;
import com.welmenix.jumet.ui.bean.Bean;
import com.welmenix.jumet.ui.bean.GuestBean;
import com.welmenix.jumet.ui.fragment.CardFragment;
import com.welmenix.jumet.ui.fragment.InsertSaleFragment;
import com.welmenix.jumet.ui.myview.GlideCircleTransform;
import com.welmenix.jumet.util.CustomViewPager;
import com.welmenix.jumet.util.EventMessage;
import com.welmenix.jumet.util.MethodTools;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/*
* 顾客详情
* */
public class GuestDetailActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Each view field below is filled by the generated binder during ButterKnife.bind in onCreate
     * and stays null before that call.
     */
    @Bind(R.id.txt_right)
    TextView mTxtRight;//标题
    @Bind(R.id.toolbar)
    Toolbar mToolbar;//标题菜单
    @Bind(R.id.img)
    ImageView mImg;//头像
    @Bind(R.id.namet)
    TextView mNamet;//姓名标题
    @Bind(R.id.name)
    TextView mName;//姓名（显示）
    @Bind(R.id.shopName)
    TextView mShopName;//商户名
    @Bind(R.id.telt)
    TextView mTelt;//手机号标题
    @Bind(R.id.tel)
    TextView mTel;//手机号（显示）
    @Bind(R.id.remarkt)
    TextView mRemarkt;//备注标题
    @Bind(R.id.txt_cardnum)
    TextView mTxtCardnum;//卡号
    @Bind(R.id.txt_card_cost)
    TextView mTxtCardCost;//卡消费金额
    @Bind(R.id.txt_total_cost)
    TextView mTxtTotalCost;//总消费金额
    @Bind(R.id.beauty)
    TextView mBeauty;//美容师
    @Bind(R.id.txt_beauty)
    TextView mTxtBeauty;//美容师名字
    @Bind(R.id.et_hint)
    TextView mEtHint;//备注
    @Bind(R.id.service)
    TextView mService;//服务项目名称
    @Bind(R.id.rl_service)
    RelativeLayout mRlService;//服务项目
    @Bind(R.id.ffs)
    TabLayout mFfs;//标题是tablayout
    @Bind(R.id.vp_home_charm)
    CustomViewPager mVpHomeCharm;//viewpager
    @Bind(R.id.img_sex)
    ImageView mImgSex;//性别
    @Bind(R.id.scroll)
    ScrollView mScroll;//ScrollerView
    /**
     * The labels are listed in the same order as the fragments added to fragmentList: sales entry
     * first, then card swipe.
     */
    private String[] mTitle;//tablayout标题
    private ArrayList<Fragment> fragmentList;//fragment列表
    private Fragment mTab01;//第一个Fragment
    private Fragment mTab02;//第二个 Fragment
    private TablayoutAdapter tAdapter;//适配器
    private String phone; //手机号
    /**
     * Null until the first successful response. The edit menu and initData both check it and its
     * content before using them.
     */
    private GuestBean guestBean;//返回的数据bean
    private String storeId;//商户ID
    /**
     * Created in initView, so getData cannot run before initView; the call order in onCreate
     * guarantees this.
     */
    private MyOkHttpClient myOkHttpClient;
    /**
     * Read from the launching intent, so it is null when that extra is absent. It is passed on to
     * both fragments and to ServiceListActivity.
     */
    private String id;//id.

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. Views are bound before initToolBar and initView touch them, and
        // initView creates myOkHttpClient and reads phone and storeId, which getData needs.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guestdetail);
        ButterKnife.bind(this);
        initToolBar();
        initView();
        initEvent();
        getData();
    }

    //初始标题
    private void initToolBar() {
        mTxtRight.setText("客户档案");
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The listener below treats any item of menu_edit the same way, since it never checks the
        // item id.
        mToolbar.inflateMenu(R.menu.menu_edit);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                //数据尚未加载时不能编辑
                if (guestBean == null || guestBean.getContent() == null) {
                    return false;
                }
                Intent intent = new Intent(GuestDetailActivity.this, EditGuestActivity.class);
                // The phone and store id sent to the editor come from the loaded record, not from
                // this activity's launch extras.
                intent.putExtra("phone", guestBean.getContent().getPhone());
                intent.putExtra("storeId", guestBean.getContent().getStoreid());
                // Request code 10 is matched in onActivityResult. Returning false reports the
                // click as not consumed.
                startActivityForResult(intent, 10);
                return false;
            }
        });
    }

    //编辑顾客返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // setResult(5) passes the same result code on to whoever started this screen, so that
        // caller also learns that an edit happened.
        if (requestCode == 10 && resultCode == 5) {//编辑后返回上一页面需要刷新UI
            setResult(5);
            getData();
        }
    }

    //EventBus的event回调方法，用来接收发布事件
    @Subscribe
    public void event(EventMessage eventMessage) {
        // Events carrying anything other than a String are ignored, and so are strings other than
        // "refreshGuest".
        if (eventMessage.obj instanceof String) {
            String influence = (String) eventMessage.obj;
            if ("refreshGuest".equals(influence)) {
                getData();
                // The scroll back to the top happens as soon as the reload has been requested, not
                // after the new data is shown.
                mScroll.fullScroll(ScrollView.FOCUS_UP);
            }
        }
    }

    //控件初始化
    private void initView() {
        // This registration is paired with unregister in onDestroy. EventBus accepts it because
        // the class has the @Subscribe method event.
        EventBus.getDefault().register(this);
        mTitle = new String[]{"销售录入", "疗程卡划卡"};
        myOkHttpClient = new MyOkHttpClient(this);
        phone = getIntent().getStringExtra("phone");
        storeId = getIntent().getStringExtra("storeId");
        id = getIntent().getStringExtra("id");
        // When the launching intent gives no store id, whether null or empty, the one from
        // MethodTools is used instead.
        if (TextUtils.isEmpty(storeId)) {
            storeId = MethodTools.getStoreId(this);
        }
        fragmentList = new ArrayList<>();
        new InsertSaleFragment();
        // Both fragments receive the pager itself along with the ids, so they must be created
        // after the views are bound.
        mTab01 = InsertSaleFragment.newInstance(mVpHomeCharm, id, storeId, phone);//销售录入
        mTab02 = CardFragment.newInstance(mVpHomeCharm, id, storeId);//疗程卡划卡
        fragmentList.add(mTab01);
        fragmentList.add(mTab02);
        tAdapter = new TablayoutAdapter(getSupportFragmentManager(), mTitle, fragmentList);
        mFfs.setTabMode(TabLayout.MODE_FIXED);
        mVpHomeCharm.setAdapter(tAdapter);
        // With only two pages, a limit of 2 keeps both fragments alive while the user switches
        // tabs.
        mVpHomeCharm.setOffscreenPageLimit(2);//设置viewpager左右的view缓存的个数
        // Builds the tabs from the adapter's page titles and keeps the selected tab and the pager
        // position in step.
        mFfs.setupWithViewPager(mVpHomeCharm);
        mVpHomeCharm.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // CustomViewPager's resetHeight gets the newly selected page index each time the
                // page changes.
                mVpHomeCharm.resetHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // onPageSelected does not fire for the initial page, so page 0 is sized here by hand.
        mVpHomeCharm.resetHeight(0);
    }

    //监听事件初始化
    private void initEvent() {
        mRlService.setOnClickListener(this);
    }

    //data
    private void initData() {
        // Does nothing until a response has been parsed. The card, beautician and money fields
        // below change a view's text only when the value is non-empty, so an empty value leaves
        // whatever the layout or an earlier load showed.
        if (guestBean != null && guestBean.getContent() != null) {
            mName.setText(guestBean.getContent().getRealname());//姓名
            mTel.setText(guestBean.getContent().getPhone());//电话号码
            // The remark view is hidden for a null or empty comment and shown again on a later
            // load that has one.
            if (TextUtils.isEmpty(guestBean.getContent().getComment())) {
                mEtHint.setVisibility(View.GONE);//备注
            } else {
                mEtHint.setText(guestBean.getContent().getComment());
                mEtHint.setVisibility(View.VISIBLE);
            }
            // Gender is compared as a string: "1" shows the man icon, "2" the woman icon, and any
            // other value, including null, hides the icon.
            if ("1".equals(guestBean.getContent().getGender())) {//性别
                mImgSex.setImageResource(R.mipmap.ic_man);
                mImgSex.setVisibility(View.VISIBLE);
            } else if ("2".equals(guestBean.getContent().getGender())) {
                mImgSex.setImageResource(R.mipmap.ic_woman);
                mImgSex.setVisibility(View.VISIBLE);
            } else {
                mImgSex.setVisibility(View.GONE);
            }
            //头像
            if (guestBean.getContent().getPhoto() == null) {
                mImg.setImageResource(R.mipmap.headimg);
            } else {
                Glide.with(GuestDetailActivity.this)
                        .load(guestBean.getContent().getPhoto().getUrl())
                        .placeholder(R.mipmap.headimg)
                        .transform(new GlideCircleTransform(GuestDetailActivity.this))
                        .into(mImg);
            }
            //卡号
            if (!TextUtils.isEmpty(guestBean.getContent().getCard())) {
                mTxtCardnum.setText(guestBean.getContent().getCard());
            }
            //美容师
            if (!TextUtils.isEmpty(guestBean.getContent().getBeauticianName())) {
                mTxtBeauty.setText(guestBean.getContent().getBeauticianName());
            }
            //卡消费总金额
            if (!TextUtils.isEmpty(guestBean.getContent().getMoney())) {
                mTxtCardCost.setText(guestBean.getContent().getMoney());
            }
            //顾客消费总金额
            if (!TextUtils.isEmpty(guestBean.getContent().getTotal())) {
                mTxtTotalCost.setText(guestBean.getContent().getTotal());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only rl_service is given this listener, in initEvent, so the switch has a single case.
        // The service list opens with this screen's id and storeId.
        switch (v.getId()) {
            case R.id.rl_service:
                Intent intent = new Intent(GuestDetailActivity.this, ServiceListActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("storeId", storeId);
                startActivity(intent);
                break;
        }
    }


    //数据
    public void getData() {
        // Fetches the customer by phone and storeId. The result comes back as a Message on
        // handler, not as a return value.
        myOkHttpClient.getGuestDetail("http://www.beautyshop.example:8080/api/index.php/consumer/getInfo", phone, storeId, handler);
    }

    //handler信息
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is read as a String in both cases. In case 1 it is parsed as JSON, and in
            // case 2 its text is shown as it is.
            String json = (String) msg.obj;
            switch (msg.what) {
                case 1:
                    Gson gson = new Gson();
                    Log.i("guestDetail", json);
                    // The JSON is parsed twice. It is first read into Bean for the return code,
                    // and only when that code equals "0000" is it read again into GuestBean for
                    // initData to show. Otherwise the return info is shown in a toast, and
                    // guestBean keeps its previous value.
                    final Bean bean = gson.fromJson(json, Bean.class);
                    if ("0000".equals(bean.getReturnNo())) {
                        guestBean = gson.fromJson(json, GuestBean.class);
                        initData();
                    } else {
                        Toast.makeText(GuestDetailActivity.this, bean.getReturnInfo(), Toast.LENGTH_LONG).show();
                    }
                    break;
                case 2:
                    Toast.makeText(GuestDetailActivity.this, json, Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops refresh events from reaching an activity that is being destroyed.
        EventBus.getDefault().unregister(this);
    }


}
