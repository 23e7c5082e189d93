/*
 * Shows a paged list of sales detail rows for one store and time, ten rows per page, in a ListView
 * with pull-to-refresh and load-more. onCreate binds views, sets up the toolbar, adapter and
 * footer, and after 300 ms runs refresh(); later swipes reach refresh() or load() through
 * SwipeRefreshHelper. Both lead to request(), whose result comes back in handler, and successful
 * pages go to setData(). mPage, isEnd and flag are shared state: a failed load rolls mPage back so
 * the next swipe asks for the same page again.
 */
package com.welmenix.jumet.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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
import com.welmenix.jumet.ui.bean.SaleDetailBean;
import com.welmenix.jumet.util.MethodTools;
import com.welmenix.jumet.util.SwipeRefreshHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 收现营业额明细
 */
public class ShopSaleDetailActivity extends BaseActivity {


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
    private String storeId;

    /**
     * Each instance of this screen keeps its own value. refresh() and load() set it, and
     * setData() reads it to decide whether to replace or append rows.
     */
    private int mCurrent = -1;
    private static final int REFRESH = 0;
    private static final int LOAD = 1;
    private int mPage = 1;//当前页
    /**
     * True while the footer is shown, and setFoot() uses it to ignore repeated calls of the same
     * type. It starts true so that the first setFoot(1) in initView really hides the footer.
     */
    private boolean flag = true;
    private View foot;
    private TextView tips;
    private MyOkHttpClient myOkHttpClient;
    private int pageSize = 10;//一页加载10条
    private List<SaleDetailBean.ContentEntity> mContentEntities;
    private ShopSaleDetailAdapter mAdapter;
    private String time;
    /**
     * Set when a short page or the end code arrives. While it is set, load() does nothing until
     * refresh() clears it.
     */
    private boolean isEnd = false;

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
        mTxtNo.setText("当前无收现营业额明细");
        // The footer is inflated without a parent and added as non-selectable. setFoot() collapses
        // it rather than removing it, so it stays attached to the list.
        foot = LayoutInflater.from(this).inflate(R.layout.tips, null);
        tips = (TextView) foot.findViewById(R.id.tip);
        mList.addFooterView(foot, null, false);
        setFoot(1);
        time = getIntent().getStringExtra("time");
        storeId = getIntent().getStringExtra("storeId");
        // A missing storeId becomes an empty string so the request never gets null for it. time
        // gets no such default and is passed exactly as the intent gives it.
        if (TextUtils.isEmpty(storeId)){
            storeId = "";
        }
        mAdapter = new ShopSaleDetailAdapter(this, 2);
        mAdapter.setContentEntities(mContentEntities);
        mAdapter.setMonth(getIntent().getBooleanExtra("isMonth", false));
        // The isMonth extra both tells the adapter how to show rows and picks the header text of
        // the last column.
        if (getIntent().getBooleanExtra("isMonth", false)) {
            mTxtProfit.setText("日期");
        } else {
            mTxtProfit.setText("时间");
        }
        mList.setAdapter(mAdapter);
        // Shows the spinner by hand because this first refresh() is started by code, not by a
        // swipe.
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
        new SwipeRefreshHelper(mIdSwipeLy, mList, new SwipeRefreshHelper
                .OnSwipeRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoad() {
                // The page advances before the request. The offline branch of request() and the
                // failure branches in handler decrement it again.
                mPage++;
                load();
            }
        });
    }

    private void refresh() {
        mCurrent = REFRESH;
        mPage = 1;
        isEnd = false;
        request();
    }

    private void load() {
        if (!isEnd) {
            mCurrent = LOAD;
            showLoading();
            request();
        }
    }

    /**
     * Hides both overlays before every request, so an overlay left by an earlier failure does not
     * cover new results.
     */
    private void request() {
        setNoData(1);
        setNoNet(1);
        if (MethodTools.isConnected(this)) {
            myOkHttpClient.getSaleDetailByStore("http://api.example:8080/api/index.php/sellData/beastSellConsumer",
                    MethodTools.getId(this), storeId,
                    time, String.valueOf(mPage), String.valueOf(pageSize), "1", "", handler);
        } else {
            // Offline: setNoNet(2) also clears the rows. A refresh stops its spinner, while a load
            // undoes the page increment.
            setNoNet(2);
            hideLoading();
            if (mCurrent == REFRESH) {
                mIdSwipeLy.setRefreshing(false);
            } else {
                mPage--;
            }
        }
    }

    /**
     * msg.obj is read as a String in both cases. For what 1 it is the response JSON, parsed first
     * as Bean for the return code; for what 2 it is an error text shown as a toast.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String json = (String) msg.obj;
            Log.i("shopSaleDetail", json);
            switch (msg.what) {
                case 1:
                    Gson gson = new Gson();
                    Bean bean = gson.fromJson(json, Bean.class);
                    if ("0000".equals(bean.getReturnNo())) {
                        setFoot(1);
                        setNoData(1);
                        setNoNet(1);
                        // The same JSON is parsed a second time as SaleDetailBean to get the rows.
                        SaleDetailBean beans = gson.fromJson(json, SaleDetailBean.class);
                        setData(beans);
                    } else {
                        mIdSwipeLy.setRefreshing(false);
                        hideLoading();
                        // "0051" on page 1 shows the empty overlay. On a later page it marks the
                        // end instead: for example, a load of page 3 that gets "0051" shows the
                        // footer with "加载完成" and sets isEnd.
                        if ("0051".equals(bean.getReturnNo()) && mPage == 1) {
                            setNoData(2);
                        } else if ("0051".equals(bean.getReturnNo())) {
                            setFoot(2);
                            isEnd = true;
                            tips.setText("加载完成");
                        } else {
                            // Any other code undoes a load's page increment and toasts the
                            // server's returnInfo.
                            if (mCurrent == LOAD) {
                                mPage--;
                            }
                            showToast(bean.getReturnInfo());
                        }
                    }
                    break;
                case 2:
                    hideLoading();
                    if (mCurrent == LOAD) {
                        mPage--;
                    }
                    setNoNet(2);
                    setFoot(1);
                    mIdSwipeLy.setRefreshing(false);
                    showToast(json);
                    break;
            }
        }
    };


    /**
     * Does nothing when content is null or empty. A refresh replaces the rows and shows the
     * header; a load appends them. With pageSize 10, a page of 7 rows sets isEnd and the "加载完成"
     * tip, while a full page of 10 shows "上划加载更多".
     */
    public void setData(SaleDetailBean info) {
        if (info.getContent() != null && info.getContent().size() != 0) {
            switch (mCurrent) {
                case REFRESH:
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
            if (info.getContent().size() < pageSize) {
                tips.setText("加载完成");
                isEnd = true;
            } else {
                tips.setText("上划加载更多");
            }
            mAdapter.notifyDataSetChanged();
            hideLoading();
        }
    }


    /**
     * Type 2 shows the no-network overlay, and type 1 hides it; other values are ignored. Clearing
     * the rows, collapsing the footer and hiding the header happen only when the overlay goes from
     * GONE to VISIBLE.
     */
    public void setNoNet(int type) {
        if (type == 2) {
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

    /**
     * Same pattern as setNoNet, applied to the empty-result overlay.
     */
    public void setNoData(int type) {
        if (type == 2) {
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

    public void setFoot(int type) {
        if (type == 1) {
            if (flag) {
                foot.setVisibility(View.GONE);
                // A negative top padding equal to tipsHeight collapses the footer's space as well
                // as hiding it. Type 2 resets the padding to 0.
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
     * The screen title is written into the right-hand TextView, and the navigation icon acts as
     * back.
     */
    private void initToolBar() {
        mTxtRight.setText("收现营业额明细");
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }
}
