/*
 * Shows one member-card record as either a consumption or a sale, chosen by the isCost intent
 * extra, which sets the labels. onCreate binds the views, sets up the toolbar, builds the card
 * list with a hidden footer, and then requests the record named by the id extra. The reply comes
 * back through the Handler, where the JSON is parsed with Gson into the text fields and the card
 * list. The optional edit menu opens EditSaleActivity with the loaded record, and a result of 30
 * for request 12 triggers a reload. An EventBus string "finishCard" closes the screen; the
 * subscription is active from onCreate to onDestroy.
 */
package com.welmenix.jumet.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.welmenix.jumet.base.BaseActivity;
import com.welmenix.jumet.net.MyOkHttpClient;
import com.welmenix.jumet.ui.adapter.CostCardAdapter;
import com.welmenix.jumet.ui.bean.Bean;
import com.welmenix.jumet.ui.bean.CostDetailBean;
import com.welmenix.jumet.util.EventMessage;
import com.welmenix.jumet.util.MethodTools;
import com.welmenix.jumet.util.MyNoScrolListview;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 会员卡消耗详情
 */
public class CardCostDetailActivity extends BaseActivity {

    /**
     * The generated binder assigns these annotated fields directly, which is why they are
     * package-visible rather than private.
     */
    @Bind(R.id.txt_right)
    TextView mTxtRight;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.guestIcon)
    ImageView mGuestIcon;
    @Bind(R.id.guestText)
    TextView mGuestText;
    @Bind(R.id.guestName)
    TextView mGuestName;
    @Bind(R.id.guest)
    RelativeLayout mGuest;
    @Bind(R.id.beautyIcon)
    ImageView mBeautyIcon;
    @Bind(R.id.beautyText)
    TextView mBeautyText;
    @Bind(R.id.beautyDetail)
    TextView mBeautyDetail;
    @Bind(R.id.beauty)
    RelativeLayout mBeauty;
    @Bind(R.id.thingIcon)
    ImageView mThingIcon;
    @Bind(R.id.thingText)
    TextView mThingText;
    @Bind(R.id.thingName)
    TextView mThingName;
    @Bind(R.id.thing)
    RelativeLayout mThing;
    @Bind(R.id.dateIcon)
    ImageView mDateIcon;
    @Bind(R.id.dateText)
    TextView mDateText;
    @Bind(R.id.saleNum)
    TextView mSaleNum;
    @Bind(R.id.date)
    RelativeLayout mDate;
    @Bind(R.id.img_cost)
    ImageView mImgCost;
    @Bind(R.id.txt_cost_title)
    TextView mTxtCostTitle;
    @Bind(R.id.txt_cost_num)
    TextView mTxtCostNum;
    @Bind(R.id.serviceIcon)
    ImageView mServiceIcon;
    @Bind(R.id.serviceTe)
    TextView mServiceTe;
    @Bind(R.id.saleMoney)
    TextView mSaleMoney;
    @Bind(R.id.service)
    RelativeLayout mService;
    @Bind(R.id.productIcon)
    ImageView mProductIcon;
    @Bind(R.id.productTe)
    TextView mProductTe;
    @Bind(R.id.dateDetail)
    TextView mDateDetail;
    @Bind(R.id.product)
    RelativeLayout mProduct;
    @Bind(R.id.list)
    MyNoScrolListview list;
    @Bind(R.id.sc)
    ScrollView mSc;
    /**
     * myOkHttpClient is created in initData. request() is its only user.
     */
    private MyOkHttpClient myOkHttpClient;
    @Bind(R.id.tv_card_tip)
    TextView mTvCardTip;
    @Bind(R.id.nosImg)
    ImageView mNosImg;
    @Bind(R.id.txtNo)
    TextView mTxtNo;
    @Bind(R.id.noData)
    RelativeLayout mNoData;
    /**
     * saleId comes from the "id" extra and is sent as the record id of every request.
     */
    private String saleId;
    /**
     * storeId comes from the "storeId" extra. It is only forwarded to the edit screen.
     */
    private String storeId;
    private View foot;
    /**
     * flag records whether the footer is currently shown. It starts as true to match the freshly
     * inflated footer, so the first setFoot(1) really hides it.
     */
    private boolean flag = true;
    private TextView tips;
    private boolean isCost;
    private CostCardAdapter adapter;
    /**
     * entity holds the last successfully parsed record content. It is null until the first reply
     * with status "0000".
     */
    private CostDetailBean.ContentEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The steps must run in this order. The layout must be set before ButterKnife.bind, and
        // isCost must be read before initToolBar uses it for the labels.
        setContentView(R.layout.activity_carddetail);
        ButterKnife.bind(this);
        // This registration is paired with the unregister in onDestroy. That pairing keeps the bus
        // from delivering events to a destroyed activity.
        EventBus.getDefault().register(this);
        isCost = getIntent().getBooleanExtra("isCost", false);
        initToolBar();
        initData();
        initEvent();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe
    public void event(EventMessage eventMessage) {
        if (eventMessage.obj instanceof String) {
            String s = (String) eventMessage.obj;
            if ("finishCard".equals(s)) {
                finish();
            }
        }
    }
    private void initToolBar() {
        // isCost switches four texts between consumption and sale wording. The values shown in
        // those rows come later from the reply.
        if (isCost) {
            mTxtRight.setText("消费详情");
            mServiceTe.setText("消费金额：");
            mThingText.setText("消费项目：");
            mProductTe.setText("消费日期：");
        } else {
            mTxtRight.setText("销售详情");
            mServiceTe.setText("销售金额：");
            mThingText.setText("销售项目：");
            mProductTe.setText("销售日期：");
        }
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        boolean modify = getIntent().getBooleanExtra("modify", false);
        // The edit menu appears only when all three checks pass: "modify" is false, the account
        // group is not "13", and "isEmployee" is false. For example, modify false with group "13"
        // shows no menu.
        if (!modify && !"13".equals(MethodTools.getAccounGroup(this)) && !getIntent().getBooleanExtra("isEmployee", false)) {
            mToolbar.inflateMenu(R.menu.menu_edit);
            mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    Intent intent = new Intent(getApplicationContext(), EditSaleActivity.class);
                    intent.putExtra("info", entity);
                    intent.putExtra("category", "4");
                    intent.putExtra("storeId", storeId);
                    intent.putExtra("isCost", isCost);
                    // Request code 12 is what onActivityResult checks. Returning false reports the
                    // menu click as not consumed.
                    startActivityForResult(intent, 12);
                    return false;
                }
            });
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reload needs both request code 12 and result code 30. Any other result leaves the
        // current content on screen.
        if (requestCode == 12 && resultCode == 30) {
            request();
        }
    }
    private void initData() {
        myOkHttpClient = new MyOkHttpClient(this);
        // cards is created before the adapter is given it. The handler later changes this same
        // list in place and notifies the adapter, rather than replacing the list.
        cards = new ArrayList<>();
        mTxtNo.setText("当前类目无任何消息");
        adapter = new CostCardAdapter(cards, this);
        saleId = getIntent().getStringExtra("id");
        storeId = getIntent().getStringExtra("storeId");
        // The footer is inflated without a parent. It is added as a non-selectable footer before
        // setAdapter, and setFoot(1) then hides it until a reply brings entries.
        foot = LayoutInflater.from(this).inflate(R.layout.tips, null);
        tips = (TextView) foot.findViewById(R.id.tip);
        list.addFooterView(foot, null, false);
        setFoot(1);
        list.setAdapter(adapter);
        request();
    }
    // 1 hides the list footer, 2 shows it again
    public void setFoot(int type) {
        // Because of flag, repeated calls with the same type do nothing, and type values other
        // than 1 and 2 are ignored. Hiding sets GONE and also applies a negative top padding of
        // tipsHeight; showing restores zero padding.
        if (type == 1) {
            if (flag) {
                foot.setVisibility(View.GONE);
                foot.setPadding(0, -(int) getResources().getDimension(R.dimen.tipsHeight), 0, 0);
                flag = false;
            }
        } else if (type == 2) {
            if (!flag) {
                foot.setVisibility(View.VISIBLE);
                foot.setPadding(0, 0, 0, 0);
                flag = true;
            }
        }
    }
    /**
     * cards holds the entries shown in the list. The handler clears and refills it on every
     * successful reply.
     */
    private List<CostDetailBean.ContentEntity.Cards> cards;
    private int mPage = 0;
    private void request() {
        // The loading indicator is hidden again inside the handler branches. The page argument to
        // costDetail is always "1".
        showLoading();
        myOkHttpClient.costDetail("http://api.example:8080/api/index.php/consum/productInfo", saleId, "1", handler);
    }
    /**
     * The Handler is built without a Looper argument, so it uses the looper of the thread that
     * constructs the activity. What 1 carries the JSON reply, and what 2 carries error text.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is cast to String before the switch, for both message kinds, and is logged
            // under the tag "cardList".
            String json = (String) msg.obj;
            Log.i("cardList", json);
            switch (msg.what) {
                case 1:
                    Gson gson = new Gson();
                    // The reply is parsed twice. The first parse into Bean only reads the status,
                    // and the full CostDetailBean parse happens only when the status is "0000".
                    Bean bean = gson.fromJson(json, Bean.class);
                    if ("0000".equals(bean.getReturnNo())) {
                        CostDetailBean costDetailBean = gson.fromJson(json, CostDetailBean.class);
                        hideLoading();
                        entity = costDetailBean.getContent();
                        // When the content is null, no view changes, although loading has already
                        // been hidden.
                        if (entity != null) {
                            // A missing clerk name shows "无". The other fields below keep their
                            // previous text when the reply leaves them empty.
                            if (TextUtils.isEmpty(entity.getClerkName())) {
                                mBeautyDetail.setText("无");
                            } else {
                                mBeautyDetail.setText(entity.getClerkName());
                            }
                            if (!TextUtils.isEmpty(entity.getConsumername())) {
                                mGuestName.setText(entity.getConsumername());
                            }
                            if (!TextUtils.isEmpty(entity.getDescript())) {
                                mThingName.setText(entity.getDescript());
                            }
                            if (!TextUtils.isEmpty(entity.getTimesTotal())) {
                                mSaleNum.setText(entity.getTimesTotal() + "次");
                            }
                            // The remaining count is shown only when both the total and the rest
                            // are non-empty. For example, total "10" and rest "3" display "10次"
                            // and "3次".
                            if (!TextUtils.isEmpty(entity.getTimesTotal()) && !TextUtils.isEmpty(entity.getTimesRest())) {
                                mTxtCostNum.setText(entity.getTimesRest() + "次");
                            }
                            if (!TextUtils.isEmpty(entity.getPayMoney())) {
                                mSaleMoney.setText(entity.getPayMoney());
                            }
                            // The date parts are joined with hyphens exactly as the server returns
                            // them, with no zero padding added.
                            mDateDetail.setText(entity.getConsumYear() + "-" + entity.getConsumMon() + "-" + entity.getConsumDay());

                            // An empty or missing card list clears the old entries, shows the
                            // no-data panel and hides the footer. A non-empty list replaces the
                            // entries and shows the footer as "加载完成".
                            if (entity.getContent() == null || entity.getContent().size() == 0) {
                                cards.clear();
                                mNoData.setVisibility(View.VISIBLE);
                                setFoot(1);
                                adapter.notifyDataSetChanged();
                            } else {
                                cards.clear();
                                cards.addAll(entity.getContent());
                                mNoData.setVisibility(View.GONE);
                                setFoot(2);
                                tips.setText("加载完成");
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // A status other than "0000" shows the server's returnInfo as a toast, and
                        // the views keep their previous content.
                        hideLoading();
                        showToast(bean.getReturnInfo());
                    }
                    break;
                case 2:
                    // In the error case the string is displayed as is, so the toast shows whatever
                    // text the client put in the message.
                    hideLoading();
                    showToast(json);
                    break;
            }
        }
    };
}
