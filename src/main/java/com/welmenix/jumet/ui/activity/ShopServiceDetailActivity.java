/*
 * Shows a paged list of service detail rows for the id and time passed in the launching Intent,
 * with pull-to-refresh and load-more driven by SwipeRefreshHelper. refresh and load set the mode
 * in mCurrent and the page number. request picks a store id by account group and sends the call
 * with handler as callback. handler parses the JSON reply and routes it to setData, the empty view
 * or the offline view. setFoot, setNoData and setNoNet toggle the footer tip and the two
 * placeholders, and the placeholders clear the list when they appear.
 */
package com.welmenix.jumet.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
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

public class ShopServiceDetailActivity extends BaseActivity {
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
    private List<SaleDetailBean.ContentEntity> mContentEntities;
    private ShopSaleDetailAdapter mAdapter;
    private static final int LOAD = 1;
    private static final int REFRESH = 0;
    /**
     * Holds REFRESH or LOAD for the call in flight and starts at -1. setData reads it to replace
     * or extend mContentEntities, and the failure paths read it to decide whether a load must give
     * its page back.
     */
    private static int mCurrent = -1;
    /**
     * Page number sent to the server, starting at 1. onLoad increments it before load, and each
     * failed load path decrements it so the next attempt asks for the same page.
     */
    private int mPage = 1;
    /**
     * Records whether the footer is currently shown, so setFoot only changes visibility and
     * padding on a real transition.
     */
    private boolean flag = true;
    private int pageSize = 10;
    /**
     * Set when a page returns fewer than pageSize rows, or when the server reports code 0051 past
     * page 1. load does nothing while it is set, and refresh clears it.
     */
    private boolean isEnd = false;
    private MyOkHttpClient myOkHttpClient;
    private String time;
    private String id;
    private View foot;
    private TextView tips;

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
        mContentEntities = new ArrayList<SaleDetailBean.ContentEntity>();
        mTxtCard.setText("提成");
        mTxtNo.setText("当前无服务明细");
        // The footer is added as non-selectable so it cannot be tapped as a row, and setFoot(1)
        // hides it at once until data arrives.
        foot = LayoutInflater.from(this).inflate(R.layout.tips, null);
        tips = (TextView) foot.findViewById(R.id.tip);
        mList.addFooterView(foot, null, false);
        setFoot(1);
        time = getIntent().getStringExtra("time");
        id = getIntent().getStringExtra("id");
        mAdapter = new ShopSaleDetailAdapter(this, 6);
        mAdapter.setContentEntities(mContentEntities);
        // The isMonth extra is handed to the adapter and also picks which of the two column header
        // texts is shown.
        mAdapter.setMonth(getIntent().getBooleanExtra("isMonth", false));
        if (getIntent().getBooleanExtra("isMonth", false)) {
            mTxtProfit.setText("日期");
        } else {
            mTxtProfit.setText("时间");
        }
        mList.setAdapter(mAdapter);
        // Posts the first refresh 300 ms after initView on the main thread, showing the spinner
        // while page 1 is requested.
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
            //下拉刷新
            @Override
            public void onRefresh() {
                refresh();
            }

            //上拉加载
            @Override
            public void onLoad() {
                // The page is advanced here, before load, so that request sends the new page
                // number.
                mPage++;
                load();
            }
        });
    }

    /**
     * Resets paging to page 1 and clears isEnd, so a pull after the list has finished can load
     * again. setData then replaces the rows rather than appending them.
     */
    private void refresh() {
        mCurrent = REFRESH;
        mPage = 1;
        isEnd = false;
        request();
    }

    /**
     * Sends a request only while more pages may exist. The showLoading here is matched by
     * hideLoading in setData, in handler or in request's offline branch.
     */
    private void load() {
        if (!isEnd) {
            mCurrent = LOAD;
            showLoading();
            request();
        }

    }

    private void request() {
        // Hides both placeholders before each attempt so a retry does not leave a stale empty or
        // offline view over fresh rows.
        setNoData(1);
        setNoNet(1);
        // The account group decides where the store id comes from: 11 takes the storeId extra from
        // the Intent, while 12 and 13 use MethodTools.getStoreId. Any other value sends no
        // request.
        if (MethodTools.isConnected(this)) {
            String string = MethodTools.getAccounGroup(this);
            if ("11".equals(string)) {
                String storeId = getIntent().getStringExtra("storeId");
                // After the URL, the call passes the id and time extras, the page and page size as
                // strings, and the store id, and handler processes the reply.
                myOkHttpClient.getSaleDetailByStore("http://api.shop.example:8080/api/index.php/sellData/beastSellConsumerBak", id, "", time, String.valueOf(mPage), String.valueOf(pageSize), "", storeId, handler);
            } else if ("12".equals(string)) {
                myOkHttpClient.getSaleDetailByStore("http://api.shop.example:8080/api/index.php/sellData/beastSellConsumerBak", id, "", time, String.valueOf(mPage), String.valueOf(pageSize), "", MethodTools.getStoreId(this), handler);
            } else if ("13".equals(string)) {
                myOkHttpClient.getSaleDetailByStore("http://api.shop.example:8080/api/index.php/sellData/beastSellConsumerBak", id, "", time, String.valueOf(mPage), String.valueOf(pageSize), "", MethodTools.getStoreId(this), handler);
            }
        } else {
            // With no connection the no-network view replaces the list, a refresh spinner is
            // stopped and a load's loading view is hidden and its page given back.
            setNoNet(2);
            if (mCurrent == REFRESH) {
                mIdSwipeLy.setRefreshing(false);
            } else if (mCurrent == LOAD) {
                mPage--;
                hideLoading();
            }
        }
    }

    public void setData(SaleDetailBean info) {
        // An empty or missing content list returns at once, without touching the spinner, footer
        // tip or loading view.
        if (info.getContent() == null || info.getContent().size() == 0) {
            return;
        }
        // On REFRESH the header row and divider are shown again and the rows are replaced; on LOAD
        // the rows are appended. With mCurrent still -1, neither branch runs and the rows are not
        // added.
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
        // A short page ends paging. With pageSize 10, a reply of 7 rows sets isEnd and shows the
        // finished tip, while a reply of 10 rows shows the load-more tip and keeps load enabled.
        if (info.getContent().size() < pageSize) {
            tips.setText("加载完成");
            isEnd = true;
        } else {
            tips.setText("上划加载更多");
        }
        mAdapter.notifyDataSetChanged();
        hideLoading();
    }


    /**
     * state 2 shows the offline view and empties the rows, footer, header and divider, but only
     * when the view was hidden, so repeated calls clear once. state 1 hides it, and other values
     * do nothing.
     */
    public void setNoNet(int state) {
        if (state == 2) {
            if (mNoNet.getVisibility() == View.GONE) {
                mNoNet.setVisibility(View.VISIBLE);
                mContentEntities.clear();
                mAdapter.notifyDataSetChanged();
                setFoot(1);
                mTitle.setVisibility(View.GONE);
                mDivide.setVisibility(View.GONE);
            }
        } else {
            if (state == 1 && mNoNet.getVisibility() == View.VISIBLE) {
                mNoNet.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Follows the same rules as setNoNet, applied to the empty-data placeholder.
     */
    public void setNoData(int state) {
        if (state == 2) {
            if (mNoData.getVisibility() == View.GONE) {
                mNoData.setVisibility(View.VISIBLE);
                mContentEntities.clear();
                mAdapter.notifyDataSetChanged();
                setFoot(1);
                mTitle.setVisibility(View.GONE);
                mDivide.setVisibility(View.GONE);
            }
        } else {
            if (state == 1 && mNoData.getVisibility() == View.VISIBLE) {
                mNoData.setVisibility(View.GONE);
            }
        }
    }

    /**
     * state 1 hides the footer and pulls it up by a negative top padding of tipsHeight so it takes
     * no space; state 2 restores it. Because of flag, a call for the state already applied does
     * nothing.
     */
    public void setFoot(int state) {
        if (state == 1) {
            if (flag) {
                foot.setVisibility(View.GONE);
                foot.setPadding(0, -(int) getResources().getDimension(R.dimen.tipsHeight), 0, 0);
                flag = false;
            }
        } else if (state == 2) {
            if (!flag) {
                foot.setVisibility(View.VISIBLE);
                foot.setPadding(0, 0, 0, 0);
                flag = true;
            }
        }
    }

    /**
     * Created with the activity on the main thread, so replies are delivered there and may touch
     * views. msg.obj carries the response body, or for what 2 a message shown as a toast.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String string = (String) msg.obj;
            Log.i("shopSaleDetail", string);
            switch (msg.what) {
                case 1:
                    Gson gson = new Gson();
                    Bean bean = gson.fromJson(string, Bean.class);
                    // The reply is first parsed into Bean only to read the return code; on 0000
                    // the same string is parsed again into SaleDetailBean for the rows.
                    if ("0000".equals(bean.getReturnNo())) {
                        setFoot(1);
                        setNoData(1);
                        setNoNet(1);
                        SaleDetailBean contents = gson.fromJson(string, SaleDetailBean.class);
                        setData(contents);
                    } else {
                        mIdSwipeLy.setRefreshing(false);
                        hideLoading();
                        // Code 0051 on page 1 shows the empty view; on a later page it ends paging
                        // with the finished tip instead. Any other code gives a load's page back
                        // and shows the server's returnInfo.
                        if ("0051".equals(bean.getReturnNo()) && mPage == 1) {
                            setNoData(2);
                        } else if ("0051".equals(bean.getReturnNo())) {
                            setFoot(2);
                            isEnd = true;
                            tips.setText("加载完成");
                        } else {
                            if (mCurrent == LOAD) {
                                mPage--;
                            }
                            showToast(bean.getReturnInfo());
                        }
                    }
                    break;
                // what 2 is handled as a network failure: a load gives its page back, the offline
                // view replaces the list, and the text from msg.obj is shown.
                case 2:
                    hideLoading();
                    if (mCurrent == LOAD) {
                        mPage--;
                    }
                    setNoNet(2);
                    setFoot(1);
                    mIdSwipeLy.setRefreshing(false);
                    showToast(string);
                    break;
            }
        }
    };

    /**
     * Sets the title text and makes the navigation icon act as Back.
     */
    private void initToolBar() {
        mTxtRight.setText("服务明细");
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

}
