/*
 * Shows a paged list of detail rows for the current user's id and a "time" intent extra, with
 * pull-to-refresh and pull-up paging. refresh and load set the mode in mCurrent and the page in
 * mPage, and request sends them to MyOkHttpClient with the handler. The handler parses each reply
 * and calls setData or toggles the no-data, no-network and footer states. mPage, mCurrent, isEnd
 * and flag are shared by these paths and must stay consistent: a failed page rolls mPage back.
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

public class EmployeeProfitDetailActivity extends BaseActivity {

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

    /**
     * Values stored in mCurrent so that setData and the error paths know whether the reply belongs
     * to a refresh or to a page load.
     */
    private static final int REFRESH = 0;
    private static final int LOAD = 1;
    /**
     * Static, so all instances of this activity share one value. It starts at -1, which matches
     * neither mode until the first refresh sets it.
     */
    private static int mCurrent = -1;
    private int mPage = 1;
    private ShopSaleDetailAdapter mAdapter;
    private List<SaleDetailBean.ContentEntity> mContentEntities;
    private MyOkHttpClient myOkHttpClient;
    private String time;
    private View foot;
    /**
     * True while the footer is shown. It starts true so that the first setFoot(1) in initView
     * actually hides the footer.
     */
    private boolean flag = true;
    private TextView tips;
    /**
     * Sent as the page size and compared in setData: a page with fewer rows than this marks the
     * end of the data.
     */
    private int pageSize = 20;
    private boolean isEnd = false;
    /**
     * Messages with what 1 carry the response JSON, and messages with what 2 carry text shown as a
     * toast. Both cases cast msg.obj to String before the switch.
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
                    // This first parse only reads the return code and info. The same JSON is
                    // parsed again as SaleDetailBean only when the code is "0000".
                    Bean bean = gson.fromJson(json, Bean.class);
                    if ("0000".equals(bean.getReturnNo())) {
                        setFoot(1);
                        setNoData(1);
                        setNoNet(1);
                        SaleDetailBean beans = gson.fromJson(json, SaleDetailBean.class);
                        setData(beans);
                    } else {
                        mIdSwipeLy.setRefreshing(false);
                        hideLoading();
                        // With "0051" on page 1 the empty-data view is shown. On a later page the
                        // code instead ends paging: the footer shows its finished text and isEnd
                        // blocks further loads.
                        if ("0051".equals(bean.getReturnNo())) {
                            if (mPage == 1) {
                                setNoData(2);
                            } else {
                                setFoot(2);
                                isEnd = true;
                                tips.setText("加载完成");
                            }
                        } else {
                            // A failed load undoes the increment made in onLoad. For example, if
                            // page 3 fails, mPage returns to 2, and the next pull-up asks for page
                            // 3 again.
                            if (mCurrent == LOAD) mPage--;
                            showToast(bean.getReturnInfo());
                        }
                    }
                    break;

                case 2:
                    // On failure the page is rolled back in the same way, and the no-network view
                    // clears the list.
                    if (mCurrent == LOAD) mPage--;
                    hideLoading();
                    setNoNet(2);
                    setFoot(1);
                    mIdSwipeLy.setRefreshing(false);
                    showToast(json);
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
        mTxtCard.setText("提成");
        mTxtNo.setText("当前无提成明细");
        foot = LayoutInflater.from(this).inflate(R.layout.tips, null);
        tips = (TextView) foot.findViewById(R.id.tip);
        // The footer is added before setAdapter below and is not selectable. setFoot then
        // collapses or shows it instead of removing it.
        mList.addFooterView(foot, null, false);
        setFoot(1);
        time = getIntent().getStringExtra("time");
        // The adapter is given mContentEntities itself, so setData edits that list and
        // notifyDataSetChanged redraws the rows.
        mAdapter = new ShopSaleDetailAdapter(this, 7);
        mAdapter.setContentEntities(mContentEntities);
        mAdapter.setMonth(getIntent().getBooleanExtra("isMonth", false));
        if (getIntent().getBooleanExtra("isMonth", false)) {
            mTxtProfit.setText("日期");
        } else {
            mTxtProfit.setText("时间");
        }
        mList.setAdapter(mAdapter);
        // The first refresh runs 300 ms later on a new Handler, with the refresh spinner turned on
        // first.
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
        // Pull-down resets paging through refresh. Pull-up advances mPage before load, so request
        // always sends the page being asked for.
        new SwipeRefreshHelper(mIdSwipeLy, mList, new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoad() {
                mPage++;
                load();
            }
        });

    }

    private void refresh() {
        mCurrent = REFRESH;
        mPage = 1;
        // Clearing isEnd lets pull-up loading resume after a refresh.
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

    private void request() {
        // Both empty-state views are hidden before each request. When offline, the no-network view
        // is shown and the current mode is unwound: a refresh stops its spinner, and a load rolls
        // back mPage and hides loading.
        setNoData(1);
        setNoNet(1);
        if (MethodTools.isConnected(this)) {
            myOkHttpClient.getSaleDetailByStore("http://www.shop-api.example:8080/api/index.php/sellData/beastSellConsumerBak", MethodTools.getId(this)
                    , "", time, String.valueOf(mPage), String.valueOf(pageSize), "", "", handler);
        } else {
            setNoNet(2);
            if (mCurrent == REFRESH)
                mIdSwipeLy.setRefreshing(false);
            else if (mCurrent == LOAD) {
                mPage--;
                hideLoading();
            }
        }
    }

    /**
     * A null or empty page only stops the busy indicators. mCurrent picks the mode: REFRESH replaces the list and
     * shows the header row, LOAD appends.
     */
    public void setData(SaleDetailBean info) {
        if (info.getContent() == null || info.getContent().size() == 0) {
            mIdSwipeLy.setRefreshing(false);
            hideLoading();
            return;
        }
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
        // For example, 20 rows equals pageSize and shows the load-more tip, while 13 rows shows
        // the finished tip and sets isEnd.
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
     * Type 2 shows the no-network view, empties the list, and hides the footer and header row.
     * Type 1 only hides the view, and other values do nothing. The visibility checks make repeated
     * calls no-ops.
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
     * Follows the same pattern as setNoNet, but for the empty-data view.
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

    /**
     * Type 1 hides the footer and gives it a negative top padding equal to tipsHeight, collapsing
     * its space in the list. Type 2 restores it. Through flag, each change happens only when the
     * state actually differs.
     */
    public void setFoot(int type) {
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
     * Sets the title text and the navigation icon. Tapping the icon acts like the back button.
     */
    private void initToolBar() {
        mTxtRight.setText("提成明细");
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
