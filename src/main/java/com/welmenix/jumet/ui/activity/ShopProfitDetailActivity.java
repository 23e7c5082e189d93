/*
 * Shows a paged list of one store's profit entries, fetched from a server using the store id and
 * time passed in the launching Intent. onCreate binds the views, and initView sets up the adapter
 * and footer, then starts the first refresh after 300 ms. Swipe-down calls refresh and reaching
 * the list bottom calls load, both through SwipeRefreshHelper. Both routes go through request,
 * which has MyOkHttpClient post its reply to handler; handler parses the JSON and either fills the
 * list through setData or switches to the no-data or no-network overlay. mCurrent, mPage and isEnd
 * are the shared state that decides whether a reply replaces or appends rows and whether more
 * pages are fetched.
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
 * 门店的盈利明细
 */
public class ShopProfitDetailActivity extends BaseActivity {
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
    private MyOkHttpClient myOkHttpClient;
    /**
     * The adapter is given this same list, so every clear or addAll here must be followed by
     * notifyDataSetChanged.
     */
    private List<SaleDetailBean.ContentEntity> mContentEntities;
    private ShopSaleDetailAdapter mAdapter;
    private static final int REFRESH = 0;//刷新
    private static final int LOAD = 1;//加载更多
    /**
     * Being static, this value is shared by every instance of the activity; refresh and load set
     * it before a request, and handler and setData read it when the reply arrives.
     */
    private static int mCurrent = -1;//当前操作状态，初始状态为-1；
    private int mPage = 1;//加载更多当前时第几页
    private String time;
    /**
     * True while the footer is shown; setFoot only acts when the requested state differs from this
     * flag.
     */
    private boolean flag = true;
    private View foot;
    private TextView tips;
    private String storeId;
    /**
     * A page returning fewer rows than this marks the end of the data.
     */
    private int pageSize = 10;
    private boolean isEnd = false;//判断上划加载是否数据加载完毕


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
        mTxtCard.setText("盈利");
        mTxtNo.setText("当前无盈利明细");
        // The footer is added as non-selectable, so tapping the tip row does nothing.
        foot = LayoutInflater.from(this).inflate(R.layout.tips, null);
        tips = (TextView) foot.findViewById(R.id.tip);
        mList.addFooterView(foot, null, false);
        // flag starts true, so this first call does hide the footer until a page of data arrives.
        setFoot(1);
        time = getIntent().getStringExtra("time");
        storeId = getIntent().getStringExtra("storeId");
        // A missing storeId becomes "" so the request never sends null for it; time gets no such
        // default.
        if (TextUtils.isEmpty(storeId)) {
            storeId = "";
        }

        mAdapter = new ShopSaleDetailAdapter(this, 4);
        mAdapter.setContentEntities(mContentEntities);
        // The same isMonth extra is used for the adapter's row format and for the column header
        // text below.
        mAdapter.setMonth(getIntent().getBooleanExtra("isMonth", false));
        if (getIntent().getBooleanExtra("isMonth", false)) {
            mTxtProfit.setText("日期");
        } else {
            mTxtProfit.setText("时间");
        }
        mList.setAdapter(mAdapter);
        // The Handler is created on the UI thread, so the spinner and refresh run there after a
        // 300 ms delay.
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
        new SwipeRefreshHelper(mIdSwipeLy, mList, new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoad() {
                // The page number is advanced before load; request and handler step it back when
                // the fetch fails.
                mPage++;
                load();
            }
        });
    }

    /**
     * 刷新
     */
    private void refresh() {
        // Resetting mPage and isEnd lets a list that has reached its end be reloaded from page 1.
        mCurrent = REFRESH;// 刷新操作;
        mPage = 1;
        isEnd = false;
        request();
    }

    /**
     * 上划加载
     */
    private void load() {
        // Once the last page is reached, further scroll-to-bottom events send no request.
        if (!isEnd) {
            mCurrent = LOAD;
            showLoading();
            request();
        }
    }

    /**
     * 网络请求
     */
    private void request() {
        // Both overlays are hidden before each attempt so a stale empty state does not cover new
        // results.
        setNoData(1);
        setNoNet(1);
        if (MethodTools.isConnected(this)) {
            // The reply is delivered to handler as message what 1 on success or 2 on failure.
            myOkHttpClient.getBestSaleByStore("http://api.shop.example:8080/api/index.php/sellData/profitByStore", storeId, time, mPage + "", pageSize + "", handler);
        } else {
            // When offline, the spinner or the loading indicator is stopped according to which
            // operation started the request.
            setNoNet(2);//无网络
            if (mCurrent == REFRESH) {
                mIdSwipeLy.setRefreshing(false);
            } else {
                hideLoading();
                mPage--;
            }
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is a String in both cases: the JSON body for what 1, the error text for what
            // 2 (which is shown as a toast).
            String json = (String) msg.obj;
            Log.i("shopSaleDetail", json);
            switch (msg.what) {
                case 1:
                    Gson gson = new Gson();
                    Bean bean = gson.fromJson(json, Bean.class);
                    // Only "0000" means rows were returned; the body is parsed a second time as
                    // SaleDetailBean to reach its content list.
                    if ("0000".equals(bean.getReturnNo())) {
                        setFoot(1);
                        setNoData(1);
                        setNoNet(1);
                        SaleDetailBean beans = gson.fromJson(json, SaleDetailBean.class);
                        setData(beans);
                    } else {
                        mIdSwipeLy.setRefreshing(false);
                        hideLoading();
                        // On page 1, "0051" means the store has no entries and the empty overlay
                        // is shown. On a later page it means the list is past its end. For
                        // example, with 20 rows, page 3 returns "0051", so the footer reads
                        // finished and isEnd blocks further loads.
                        if ("0051".equals(bean.getReturnNo()) && mPage == 1) {
                            setNoData(2);
                        } else if ("0051".equals(bean.getReturnNo())) {
                            setFoot(2);
                            isEnd = true;
                            tips.setText("加载完成");
                        } else {
                            // For any other code, a failed load rolls mPage back so the next
                            // scroll retries the same page.
                            if (mCurrent == LOAD) {
                                mPage--;
                            }
                            showToast(bean.getReturnInfo());
                        }
                    }
                    break;
                case 2:
                    // Network failure: the page is rolled back, the no-network overlay clears the
                    // list, and the footer is hidden.
                    hideLoading();
                    if (mCurrent == LOAD) {
                        mPage--;
                    }
                    setNoNet(2);//显示无网显示
                    setFoot(1);//第一次加载网络不好的时候，应该隐藏
                    mIdSwipeLy.setRefreshing(false);
                    showToast(json);
                    break;
            }
        }
    };

    public void setData(SaleDetailBean info) {
        // An empty or missing content list leaves the list untouched.
        if (info.getContent() != null && info.getContent().size() != 0) {
            switch (mCurrent) {
                case REFRESH: //刷新
                    mDivide.setVisibility(View.VISIBLE);
                    mTitle.setVisibility(View.VISIBLE);
                    mIdSwipeLy.setRefreshing(false);
                    // A refresh replaces all rows, while a load appends to them.
                    mContentEntities.clear();
                    mContentEntities.addAll(info.getContent());
                    break;
                case LOAD://上划加载更多
                    mContentEntities.addAll(info.getContent());
                    break;
            }
            setFoot(2);
            // For example, with pageSize 10, a reply of 7 rows sets isEnd and shows the finished
            // tip, while 10 rows invite another load.
            if(info.getContent().size()<pageSize) {
                tips.setText("加载完成");
                isEnd=true;
            }else {
                tips.setText("上划加载更多");
            }
            mAdapter.notifyDataSetChanged();
            hideLoading();
        }
    }

    /**
     * 无网络显示（一次性状态）
     * 1,隐藏
     * 2，显示
     *
     * @param i
     */
    public void setNoNet(int i) {
        // The check on current visibility makes repeated calls harmless: the list is cleared only
        // when the overlay first appears.
        if (i == 2) {
            if (mNoNet.getVisibility() == View.GONE) {
                mNoNet.setVisibility(View.VISIBLE);
                mContentEntities.clear();
                mAdapter.notifyDataSetChanged();
                setFoot(1);//刷新到无网状态也要把脚布局去掉
                mTitle.setVisibility(View.GONE);
                mDivide.setVisibility(View.GONE);
            }
        } else if (i == 1) {
            if (mNoNet.getVisibility() == View.VISIBLE) {
                mNoNet.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 无数据显示 （一次性状态）
     * 1.隐藏
     * 2.显示
     *
     * @param i
     */
    public void setNoData(int i) {
        // Same pattern as setNoNet: showing the overlay clears the rows and hides the header and
        // divider, and hiding it only changes visibility.
        if (i == 2) {
            if (mNoData.getVisibility() == View.GONE) {
                mNoData.setVisibility(View.VISIBLE);
                mContentEntities.clear();
                mAdapter.notifyDataSetChanged();
                setFoot(1);//刷新到无数据状态也要把脚布局去掉
                mTitle.setVisibility(View.GONE);
                mDivide.setVisibility(View.GONE);
            }
        } else if (i == 1) {
            if (mNoData.getVisibility() == View.VISIBLE) {
                mNoData.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 脚布局显示
     *
     * @param type
     */
    public void setFoot(int type) {
        // Besides GONE, a negative top padding equal to tipsHeight collapses the footer's space;
        // type 2 restores zero padding.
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
     * toolBar initView
     */
    private void initToolBar() {
        // The navigation icon acts as back by calling onBackPressed.
        mTxtRight.setText("盈利明细");
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

}
