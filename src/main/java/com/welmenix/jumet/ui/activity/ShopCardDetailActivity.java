/*
 * Shows a paged list of a store's member-card balance records, with pull-to-refresh and load-more.
 * onCreate binds the views, sets up the toolbar, and adds a footer and an adapter to the list. It
 * then starts a first refresh after 300 ms. request() sends the current page number and page size
 * through MyOkHttpClient. The reply comes back to handler, where message 1 carries a JSON reply
 * and message 2 carries a text that is shown as a toast. The fields mPage, mCurrent, isEnd and
 * flag tie the request, handler and display methods together, and failure paths undo the page step
 * that onLoad made.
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
import com.welmenix.jumet.ui.adapter.ShopCardetailAdapter;
import com.welmenix.jumet.ui.bean.Bean;
import com.welmenix.jumet.ui.bean.SaleDetailBean;
import com.welmenix.jumet.util.MethodTools;
import com.welmenix.jumet.util.SwipeRefreshHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ShopCardDetailActivity extends BaseActivity {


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
    @Bind(R.id.title)
    LinearLayout mTitle;
    @Bind(R.id.divide)
    View mDivide;
    /**
     * This footer row holds the tips text; it is attached to the list once and then only shown or
     * hidden by setFoot.
     */
    private View foot;
    private static final int REFRESH = 0;
    private static final int LOAD = 1;
    /**
     * The field is static, so its value is shared by every instance of this activity; the handler
     * reads it to decide whether to undo a page increment.
     */
    private static int mCurrent = -1;
    private int mPage = 1;              //当前页码
    /**
     * Mirrors whether the footer is currently shown, so setFoot changes padding and visibility
     * only when the state really changes.
     */
    private boolean flag = true;        //底部提示是否显示
    private int pageSize = 20;          //每次请求的条数
    private TextView tips;
    private List<SaleDetailBean.ContentEntity> mContentEntities;
    private ShopCardetailAdapter mAdapter;

    //请求参数
    private MyOkHttpClient myOkHttpClient;
    private String storeId;
    /**
     * Becomes true once the server has no more rows; load() then does nothing until refresh()
     * clears it.
     */
    private boolean isEnd = false;
    private String time;

    //控制消息
    Handler handler = new Handler() {
        // The handler is created while the activity is constructed on the main thread, so these
        // callbacks run on the main thread and may touch views.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String json = (String) msg.obj;
            Log.i("shopSaleDetail", json);
            switch (msg.what) {
                case 1:
                    Gson gson = new Gson();
                    Bean bean = gson.fromJson(json, Bean.class);
                    // The reply is parsed first into Bean only to read its return code, and is
                    // then parsed again into SaleDetailBean for the rows.
                    if ("0000".equals(bean.getReturnNo())) {
                        setFoot(1);
                        setNoData(1);
                        setNoNet(1);
                        SaleDetailBean beans = gson.fromJson(json, SaleDetailBean.class);
                        setData(beans);
                    } else {
                        mIdSwipeLy.setRefreshing(false);
                        hideLoading();
                        // Code "0051" means no rows: on page 1 the empty panel is shown, and on a
                        // later page the footer says loading is finished.
                        if ("0051".equals(bean.getReturnNo()) && mPage == 1) {
                            setNoData(2);
                        } else if ("0051".equals(bean.getReturnNo())) {
                            setFoot(2);
                            isEnd = true;
                            tips.setText("加载完成");

                        } else {
                            // Any other code undoes the increment made by onLoad, so the next load
                            // asks for the same page again.
                            if (mCurrent == LOAD) {
                                mPage--;
                            }
                            showToast(bean.getReturnInfo());
                        }
                    }
                    break;
                // On message 2 the same page rollback happens, and setNoNet(2) clears the list and
                // shows the no-network panel.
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
                default:
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and the binding must happen before
        // initToolBar and initView, which use the bound fields.
        setContentView(R.layout.activity_listview1);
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
        mTxtNo.setText("当前无会员卡总余额明细");
        foot = LayoutInflater.from(this).inflate(R.layout.tips, null);
        tips = (TextView) foot.findViewById(R.id.tip);
        // The footer is added before setAdapter, which older ListView versions require; passing
        // false keeps the footer row from being selectable.
        mList.addFooterView(foot, null, false);
        // flag starts as true, so this first call is the one that hides the footer.
        setFoot(1);
        time = getIntent().getStringExtra("time");
        storeId = getIntent().getStringExtra("storeId");
        // When the intent has no storeId, or an empty one, the stored store id is used instead.
        if (TextUtils.isEmpty(storeId)) {
            storeId = MethodTools.getStoreId(this);
        }
        mAdapter = new ShopCardetailAdapter(ShopCardDetailActivity.this);
        mAdapter.setContentEntities(mContentEntities);
        mList.setAdapter(mAdapter);

        // Shows the refresh spinner and runs the first request 300 ms later on the main thread.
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
                // The page number is increased before load(); the handler and the offline branch
                // of request() decrement it again on failure.
                mPage++;
                load();
            }
        });
    }

    /**
     * Restarts from page 1 and clears the end marker, so load-more works again after a refresh.
     */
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

    private void request() {
        // Both placeholder panels are hidden before each attempt, so a retry clears an earlier
        // error.
        setNoData(1);
        setNoNet(1);
        if (MethodTools.isConnected(this)) {
            myOkHttpClient.getCardList("http://www.api.example:8080/api/index.php/sellData/storeBalanceList", storeId, String.valueOf(mPage), String.valueOf(pageSize), handler);
        } else {
            setNoNet(2);
            hideLoading();
            // Offline, a load undoes its page step and a refresh stops the spinner.
            if (mCurrent == LOAD) {
                mPage--;
            }
            if (mCurrent == REFRESH) {
                mIdSwipeLy.setRefreshing(false);
            }
        }
    }

    /**
     * Null or empty content leaves the list untouched. A refresh replaces the rows and a load
     * appends them. With a page size of 20, a reply with 7 rows shows "加载完成" and sets isEnd, while
     * a reply with exactly 20 rows invites the next page.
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
                default:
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
     * Type 2 shows the no-network panel only if it is hidden, and also empties the list, the
     * footer and the header row; type 1 hides it; other values do nothing.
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
     * Works the same way as setNoNet, but for the empty-result panel.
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
     * Type 1 hides the footer and sets a negative top padding equal to tipsHeight so the row takes
     * no space; type 2 restores it.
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


    private void initToolBar() {
        mTxtRight.setText("会员卡总余额明细");
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        // The navigation icon behaves like the back button.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
