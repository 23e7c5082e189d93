/*
 * Shows a paged list of today's reservations for one store, with pull-to-refresh, scroll-up
 * loading and placeholders for no data and no network. A refresh or a load sets the mode in
 * mCurrent and the page number, then request calls the HTTP client, whose reply arrives as a
 * String on the Handler. On success the Handler passes the parsed page to setData, which replaces
 * or extends mContentEntities and updates the footer. The error and offline paths undo a load's
 * page increment, so the same page is requested again. Tapping a row opens an order detail screen,
 * and the list refreshes when that screen returns result 10.
 */
package com.welmenix.jumet.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.welmenix.jumet.base.BaseActivity;
import com.welmenix.jumet.net.MyOkHttpClient;
import com.welmenix.jumet.ui.adapter.ShopSaleDetailAdapter;
import com.welmenix.jumet.ui.bean.Bean;
import com.welmenix.jumet.ui.bean.OrderBean;
import com.welmenix.jumet.util.MethodTools;
import com.welmenix.jumet.util.SwipeRefreshHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class TodayReserveDetailActivity extends BaseActivity {
    private static final int REFRESH = 0;
    private static final int LOAD = 1;
    /**
     * mCurrent is static, so its REFRESH or LOAD value is shared by every instance, and the
     * Handler and setData use it to decide whether a reply replaces or extends the list.
     */
    private static int mCurrent = -1;
    @Bind(R.id.txt_right)
    TextView mTxtRight;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.list)
    ListView mList;
    @Bind(R.id.id_swipe_ly)
    SwipeRefreshLayout mIdSwipeLy;
    @Bind(R.id.nosImg)
    ImageView mNosImg;
    @Bind(R.id.txtNo)
    TextView mTxtNo;
    @Bind(R.id.noData)
    RelativeLayout mNoData;
    @Bind(R.id.nosImgs)
    ImageView mNosImgs;
    @Bind(R.id.noNet)
    RelativeLayout mNoNet;
    @Bind(R.id.txt_name)
    TextView mTxtName;
    @Bind(R.id.txt_money)
    TextView mTxtMoney;
    @Bind(R.id.txt_card)
    TextView mTxtCard;
    @Bind(R.id.txt_profit)
    TextView mTxtProfit;
    @Bind(R.id.title)
    LinearLayout mTitle;
    @Bind(R.id.divide)
    View mDivide;
    private ShopSaleDetailAdapter mAdapter;
    private View foot;
    private TextView tips;
    private int mPage = 1;
    /**
     * flag records whether the footer is shown, and it starts true so the first setFoot(1) in
     * initView really hides the footer.
     */
    private boolean flag = true;
    private int pageSize = 10;
    /**
     * isEnd stops load from sending requests after a short page or a "0051" reply on a later page;
     * refresh clears it.
     */
    private boolean isEnd = false;
    private List<OrderBean.ContentEntity> mContentEntities;
    private MyOkHttpClient myOkHttpClient;
    private String storeId;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is cast to String in both cases: it is the JSON body for what 1 and the
            // toast text for what 2.
            String json = (String) msg.obj;
            Log.i("shopSaleDetail", json);
            switch (msg.what) {
                case 1:
                    Gson gson = new Gson();
                    // The reply is parsed twice, first as Bean to read the return code, then only
                    // on "0000" as OrderBean for the rows.
                    Bean bean = gson.fromJson(json, Bean.class);
                    if ("0000".equals(bean.getReturnNo())) {//请求成功
                        setFoot(1);
                        setNoData(1);
                        setNoNet(1);
                        OrderBean beans = gson.fromJson(json, OrderBean.class);
                        setData(beans);
                    } else {
                        mIdSwipeLy.setRefreshing(false);
                        hideLoading();
                        // A "0051" code on page 1 shows the empty placeholder, while on a later
                        // page it marks the end and blocks further loads. Any other code shows the
                        // server text and, for a load, steps mPage back, so after page 3 fails
                        // mPage is 2 and the next swipe asks for 3 again.
                        if ("0051".equals(bean.getReturnNo()) && mPage == 1) {
                            setNoData(2);
                        } else if ("0051".equals(bean.getReturnNo())) {
                            setFoot(2);
                            isEnd = true;
                            tips.setText("加载完成");
                        } else {
                            if (mCurrent == LOAD)
                                mPage--;
                            showToast(bean.getReturnInfo());
                        }
                    }
                    break;
                case 2:
                    hideLoading();
                    // A failed call shows the no-network placeholder, which also empties the list,
                    // and rolls back a load's page.
                    setNoNet(2);
                    setFoot(1);
                    mIdSwipeLy.setRefreshing(false);
                    if (mCurrent == LOAD)
                        mPage--;
                    showToast(json);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listview);
        ButterKnife.bind(this);
        initToolBar();
        initView();
        initEvent();
    }

    @Override
    protected void initView() {
        super.initView();
        myOkHttpClient = new MyOkHttpClient(this);
        mContentEntities = new ArrayList<>();
        mTxtMoney.setText("预约项目");
        mTxtCard.setText("预约人数");
        mTxtNo.setText("当前无今日预约明细");
        // The footer holds the tips text and is added as non-selectable, so taps on it give no
        // item click; it stays hidden until a page arrives.
        foot = LayoutInflater.from(this).inflate(R.layout.tips, null);
        tips = (TextView) foot.findViewById(R.id.tip);
        mList.addFooterView(foot, null, false);
        setFoot(1);
        // A storeId passed in the Intent is used first, and an empty or missing one falls back to
        // MethodTools.getStoreId.
        storeId = getIntent().getStringExtra("storeId");
        if (TextUtils.isEmpty(storeId))
            storeId = MethodTools.getStoreId(this);
        mAdapter = new ShopSaleDetailAdapter(this, 5);
        mAdapter.setOrderEntity(mContentEntities);
        mList.setAdapter(mAdapter);
        // The first refresh is posted after 300 ms and starts the spinner itself, because refresh
        // only sends the request while setData or the error paths stop it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mIdSwipeLy.setRefreshing(true);
                refresh();
            }
        }, 300);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        new SwipeRefreshHelper(mIdSwipeLy, mList,
                new SwipeRefreshHelper.OnSwipeRefreshListener() {
                    @Override
                    public void onRefresh() {
                        TodayReserveDetailActivity.this.refresh();
                    }

                    @Override
                    public void onLoad() {
                        // The page is increased before load, and load's failure paths decrement it
                        // again.
                        mPage++;
                        TodayReserveDetailActivity.this.load();
                    }
                });
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OrderBean.ContentEntity entity = (OrderBean.ContentEntity) mAdapter.getItem(position);
                Intent intent;
                // Status "1" opens DoOrderDetaiActivity and any other status opens
                // NewOrderDetaiActivity. Request code 15 ties the result back to onActivityResult.
                if ("1".equals(entity.getStatus()))
                    intent = new Intent(TodayReserveDetailActivity.this, DoOrderDetaiActivity.class);
                else
                    intent = new Intent(TodayReserveDetailActivity.this, NewOrderDetaiActivity.class);
                intent.putExtra("id", entity.getId());
                startActivityForResult(intent, 15);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 10 from a detail screen reloads the list, and the same 10 is handed on to
        // this activity's own caller.
        if (resultCode == 10 && requestCode == 15) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mIdSwipeLy.setRefreshing(true);
                    refresh();
                }
            }, 300);
            setResult(10);
        }
    }

    private void refresh() {
        mCurrent = REFRESH;
        mPage = 1;
        isEnd = false;
        request();
    }

    private void load() {
        // While isEnd is set, load sends nothing and shows no loading indicator.
        if (!isEnd) {
            mCurrent = LOAD;
            showLoading();
            request();
        }
    }

    private void request() {
        // Both placeholders are cleared before every attempt. When offline, the loading indicator is
        // hidden and only a refresh has a spinner to stop.
        setNoData(1);
        setNoNet(1);
        if (MethodTools.isConnected(this)) {
            // The page number and pageSize are sent as strings, and the reply comes back through
            // handler.
            myOkHttpClient.lookOrder("http://www.shop.example:8080/api/index.php/reserve/reserveList", "1", MethodTools.getId(this), "0,1", storeId, String.valueOf(mPage), String.valueOf(pageSize), "1", handler);
        } else {
            setNoNet(2);
            hideLoading();
            if (mCurrent == LOAD)
                mPage--;
            if (mCurrent == REFRESH)
                mIdSwipeLy.setRefreshing(false);
        }

    }

    public void setData(OrderBean info) {
        // A null or empty content list returns at once and leaves the rows, footer and indicators
        // as they are.
        if (info.getContent() == null || info.getContent().size() == 0) {
            return;
        }
        switch (mCurrent) {
            case REFRESH:
                // A refresh shows the header row and divider again, since the placeholders hide
                // them, and replaces all rows; a load only appends.
                mDivide.setVisibility(View.VISIBLE);
                mTitle.setVisibility(View.VISIBLE);
                mIdSwipeLy.setRefreshing(false);
                mContentEntities.clear();
                mContentEntities.addAll(info.getContent());
                break;
            case LOAD:
                mContentEntities.addAll(info.getContent());
                break;
        }
        setFoot(2);
        // A short page ends paging. With pageSize 10, a reply of 7 rows sets isEnd, while exactly
        // 10 rows allows another load, which may then get a "0051" reply.
        if (info.getContent().size() < pageSize) {
            tips.setText("加载完成");
            isEnd = true;
        } else {
            tips.setText("上划加载更多");
        }
        mAdapter.notifyDataSetChanged();
        hideLoading();
    }

    public void setNoNet(int type) {
        if (type == 2) {
            // The placeholder is shown only if it was hidden, and showing it also clears the rows
            // and hides the footer, header and divider, so the placeholder stands alone; type 1
            // just hides it.
            if (mNoNet.getVisibility() == View.GONE) {
                mNoNet.setVisibility(View.VISIBLE);
                mContentEntities.clear();
                mAdapter.notifyDataSetChanged();
                setFoot(1);
                mTitle.setVisibility(View.GONE);
                mDivide.setVisibility(View.GONE);
            }
        } else if (type == 1) {
            if (mNoNet.getVisibility() == View.VISIBLE) {
                mNoNet.setVisibility(View.GONE);
            }
        }
    }

    public void setNoData(int type) {
        if (type == 2) {
            // Works like setNoNet but for the empty-result placeholder, so either placeholder
            // leaves the list empty.
            if (mNoData.getVisibility() == View.GONE) {
                mNoData.setVisibility(View.VISIBLE);
                mContentEntities.clear();
                mAdapter.notifyDataSetChanged();
                setFoot(1);
                mTitle.setVisibility(View.GONE);
                mDivide.setVisibility(View.GONE);
            }
        } else if (type == 1) {
            if (mNoData.getVisibility() == View.VISIBLE) {
                mNoData.setVisibility(View.GONE);
            }
        }
    }

    public void setFoot(int i) {
        if (i == 1) {
            if (flag) {
                foot.setVisibility(View.GONE);
                // Hiding combines GONE with a negative top padding of tipsHeight, and showing
                // restores zero padding. Because of the flag check, a repeat call with the same
                // argument does nothing.
                foot.setPadding(0, -(int) getResources().getDimension(R.dimen.tipsHeight), 0, 0);
                flag = false;
            }
        } else if (i == 2) {
            if (!flag) {
                foot.setVisibility(View.VISIBLE);
                foot.setPadding(0, 0, 0, 0);
                flag = true;
            }
        }
    }

    private void initToolBar() {
        mTxtRight.setText("今日预约详情");
        // The navigation icon acts as a back button by calling onBackPressed.
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
