/*
 * Shows a paged list of sale detail rows for the store and time passed in the launching intent.
 * refresh() and load() set mCurrent and mPage, then call request(). request() either calls
 * myOkHttpClient with the handler or, when offline, shows the no-network view. The handler parses
 * the JSON reply with Gson. It passes a good page to setData, and otherwise routes the result to
 * the empty view, the footer or a toast. setFoot, setNoData and setNoNet each check the current
 * state before changing any view, so repeated calls with the same type do nothing.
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

public class ShopSaleCardDetailActivity extends BaseActivity {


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
    private MyOkHttpClient myOkHttpClient;
    /**
     * The page is 1-based. onLoad raises it before a load, and each failed load lowers it again.
     */
    private int mPage = 1;
    private List<SaleDetailBean.ContentEntity> mContentEntities;
    /**
     * Because this field is static, its value is shared by every instance of the activity and
     * outlives any one of them.
     */
    private static int mCurrent = -1;
    private static final int REFRESH = 0;
    private static final int LOAD = 1;
    /**
     * This mirrors whether the footer is shown. It starts true so that the first setFoot(1) in
     * initView really collapses the footer.
     */
    private boolean flag = true;
    private View foot;
    private TextView tips;
    /**
     * Besides sizing each request, this value detects the last page: a page with fewer rows than
     * this ends paging.
     */
    private int pageSize = 10;
    private String time;
    private String storeId;
    /**
     * Once this is set, load() does nothing until refresh() clears it.
     */
    private boolean isEnd = false;

    /**
     * The handler is created with the activity on the main thread, so handleMessage can touch
     * views. A what of 1 carries a server reply and a what of 2 carries a failure text.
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
                    // The reply is parsed once as Bean to read the return code, and parsed again
                    // as SaleDetailBean only on success.
                    Bean bean = gson.fromJson(json, Bean.class);
                    if ("0000".equals(bean.getReturnNo())) {
                        // The footer is collapsed first; setData opens it again when rows arrive.
                        setFoot(1);
                        setNoData(1);
                        setNoNet(1);
                        SaleDetailBean beans = gson.fromJson(json, SaleDetailBean.class);
                        setData(beans);

                    } else {
                        mIdSwipeLy.setRefreshing(false);
                        hideLoading();
                        // Code 0051 on page 1 shows the empty view. On a later page it shows the
                        // end text in the footer and sets isEnd instead.
                        if ("0051".equals(bean.getReturnNo()) && mPage == 1) {
                            setNoData(2);


                        } else if ("0051".equals(bean.getReturnNo())) {
                            setFoot(2);
                            isEnd = true;
                            tips.setText("加载完成");
                        } else {
                            // Any other code undoes the page increment of a load, so the next
                            // swipe asks for the same page again.
                            if (mCurrent == LOAD) {
                                mPage--;
                            }
                            showToast(bean.getReturnInfo());
                        }
                    }
                    break;
                case 2:
                    hideLoading();
                    // For example, a failed load of page 3 resets mPage to 2, and the next onLoad
                    // requests page 3 again.
                    if (mCurrent == LOAD) {
                        mPage--;
                    }
                    setNoNet(2);
                    setFoot(1);
                    mIdSwipeLy.setRefreshing(false);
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
        // Binding must run before initToolBar and initView, because both use the bound fields.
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
        mTxtMoney.setText("会员卡");
        mTxtNo.setText("当前无耗卡明细");
        foot = LayoutInflater.from(this).inflate(R.layout.tips, null);
        tips = (TextView) foot.findViewById(R.id.tip);
        // The footer is added as not selectable. It is collapsed at once, since flag starts true.
        mList.addFooterView(foot, null, false);
        setFoot(1);
        time = getIntent().getStringExtra("time");
        storeId = getIntent().getStringExtra("storeId");
        // A missing storeId becomes an empty string, whereas time is passed on as given, even when
        // null.
        if (TextUtils.isEmpty(storeId)) {
            storeId = "";
        }
        mAdapter = new ShopSaleDetailAdapter(this, 3);
        mAdapter.setContentEntities(mContentEntities);
        mAdapter.setMonth(getIntent().getBooleanExtra("isMonth", false));
        // The isMonth extra both configures the adapter and picks the date or time heading.
        if (getIntent().getBooleanExtra("isMonth", false)) {
            mTxtProfit.setText("日期");
        } else {
            mTxtProfit.setText("时间");
        }
        mList.setAdapter(mAdapter);
        // After 300 ms the spinner is set by hand, because refresh() does not show it itself.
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
                // The page is raised before load(), and load() or the handler lowers it again if
                // the request is skipped or fails.
                mPage++;
                load();


            }
        });

    }

    private void refresh() {
        mCurrent = REFRESH;
        // Resetting the page and isEnd lets a list that reached its end be fetched again from the
        // start.
        mPage = 1;
        isEnd = false;
        request();

    }

    private void load() {
        if (!isEnd) {
            mCurrent = LOAD;
            // Only a load shows the loading dialog; a refresh relies on the swipe spinner.
            showLoading();
            request();

        }
    }

    private void request() {
        // Both status views are hidden before asking, so a stale empty or offline screen does not
        // stay on top of new rows.
        setNoData(1);
        setNoNet(1);
        if (MethodTools.isConnected(this)) {
            myOkHttpClient.getSaleDetailByStore("http://api.shop.example:8080/api/index.php/sellData/beastSellConsumer", MethodTools.getId(this), storeId, time, String.valueOf(mPage), String.valueOf(pageSize), "2", "", handler);
        } else {
            setNoNet(2);
            // When offline, a refresh only stops the spinner, while a load also hides the dialog
            // and undoes its page increment.
            if (mCurrent == REFRESH) {
                mIdSwipeLy.setRefreshing(false);
            } else {
                hideLoading();
                mPage--;
            }
        }
    }

    public void setData(SaleDetailBean info) {
        // A null or empty page stops the spinner. On refresh it shows the empty view, otherwise the
        // list, footer and end marker stay as they are.
        if (info.getContent() == null || info.getContent().size() == 0) {
            mIdSwipeLy.setRefreshing(false);
            hideLoading();
            if (mCurrent == REFRESH) {
                setNoData(2);
            }
            return;
        }
        // A refresh replaces the rows and shows the header again, since setNoData or setNoNet may
        // have hidden it. A load appends the new rows.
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

        // For example, 7 rows with a pageSize of 10 mark the end, while exactly 10 rows keep
        // paging open.
        if (info.getContent().size() < pageSize) {
            tips.setText("加载完成");
            isEnd = true;
        } else {
            tips.setText("上划加载更多");
        }
        mAdapter.notifyDataSetChanged();
        hideLoading();
    }

    // type 2 shows the no-network view and clears the list, type 1 hides it
    public void setNoNet(int type) {
        if (type == 2) {
            // The GONE check means the list is cleared only when the view first appears. A view
            // that is INVISIBLE is left unchanged by both types.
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

    // type 2 shows the empty view and clears the list, type 1 hides it
    public void setNoData(int type) {
        if (type == 2) {
            // As with setNoNet, the list is cleared and the header hidden only when the empty view
            // first becomes visible.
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

    // type 1 collapses the footer, type 2 shows it
    public void setFoot(int type) {
        if (type == 1) {
            // Beyond hiding the footer, a negative top padding of tipsHeight removes the footer's
            // space from the list.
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

    private void initToolBar() {
        mTxtRight.setText("耗卡明细");
        // The navigation icon acts as a back button through onBackPressed.
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


}
