/*
 * Shows one store's card-balance detail list and switches between the list, a no-data overlay and
 * a no-network overlay. initView builds the row list, adapter and footer, then schedules the first
 * request; pull-to-refresh calls request again. request passes the store id and the time extra to
 * the HTTP client along with the handler, and the handler's messages decide what is shown.
 * setNoData, setNoNet and setFoot share mContentEntities and the flag field, and each one acts
 * only when a visibility actually changes.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.welmenix.jumet.base.BaseActivity;
import com.welmenix.jumet.net.MyOkHttpClient;
import com.welmenix.jumet.ui.adapter.CardDetailAdapter;
import com.welmenix.jumet.ui.bean.Bean;
import com.welmenix.jumet.ui.bean.StoreBalanceBean;
import com.welmenix.jumet.util.MethodTools;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Summary:查看店面金额明细
 */
public class YardCardDetailActivity extends BaseActivity {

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
    private CardDetailAdapter mAdapter;
    /**
     * The adapter reads this same list instance, so it is cleared and refilled in place rather
     * than replaced, followed by notifyDataSetChanged.
     */
    private List<StoreBalanceBean.ContentEntity> mContentEntities;
    private String time;
    private MyOkHttpClient myOkHttpClient;
    private View foot;
    private TextView tips;
    /**
     * True while the footer is shown; it starts true so that the first setFoot(1) in initView
     * really hides the footer.
     */
    private boolean flag = true;

    /**
     * For what 1, the JSON body is parsed once as Bean to read the return code and again as
     * StoreBalanceBean to get the rows. For what 2, the text is shown as a toast after the
     * no-network overlay replaces the list. Any other what value is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String json = (String) msg.obj;
            Log.i("YardCard", json);
            switch (msg.what) {
                case 1:

                    Gson gson = new Gson();
                    Bean bean = gson.fromJson(json, Bean.class);
                    // Return code 0000 stops the spinner and hides both overlays. Code 0051 shows
                    // the no-data overlay. Any other code only shows its return info.
                    if ("0000".equals(bean.getReturnNo())) {
                        mIdSwipeLy.setRefreshing(false);
                        setNoData(1);
                        setNoNet(1);
                        StoreBalanceBean storeBalanceBean = gson.fromJson(json, StoreBalanceBean.class);
                        // Only a null content shows the no-data overlay. An empty but non-null
                        // list is treated as data: the rows empty and the footer tip appears with
                        // no overlay.
                        if (storeBalanceBean.getContent() != null) {
                            mContentEntities.clear();
                            setFoot(2);
                            tips.setText("加载完成");
                            mContentEntities.addAll(storeBalanceBean.getContent());
                            mAdapter.notifyDataSetChanged();
                        } else {
                            setNoData(2);
                        }
                    } else {
                        mIdSwipeLy.setRefreshing(false);
                        if ("0051".equals(bean.getReturnNo())) {
                            setNoData(2);
                        } else {
                            showToast(bean.getReturnInfo());
                        }
                    }
                    break;
                case 2:
                    setNoNet(2);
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

    /**
     * type 1 hides the footer and moves it up by the tipsHeight dimension as negative top padding,
     * so it leaves no gap; type 2 restores it; other values do nothing. Because of flag, two
     * setFoot(1) calls in a row change the view only once.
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
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mIdSwipeLy.setColorSchemeResources(R.color.top, R.color.topDark);
        mIdSwipeLy.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                request();
            }
        });
    }

    /**
     * Both overlays are hidden first so an earlier error does not stay over a new load. With no
     * connection nothing is sent, so the spinner has to be stopped here.
     */
    private void request() {
        setNoData(1);
        setNoNet(1);
        if (MethodTools.isConnected(this)) {
            myOkHttpClient.getData("http://www.shop.example:8080/api/index.php/sellData/storeBalance", MethodTools.getId(this), time, handler);
        } else {
            setNoNet(2);
            mIdSwipeLy.setRefreshing(false);
        }

    }

    /**
     * type 2 shows the overlay only if it is GONE, then empties the rows and hides the footer;
     * type 1 hides it only if it is VISIBLE.
     */
    public void setNoNet(int type) {
        if (type == 2) {
            if (mNoNet.getVisibility() == View.GONE) {
                mNoNet.setVisibility(View.VISIBLE);
                mContentEntities.clear();
                setFoot(1);
                mAdapter.notifyDataSetChanged();
            }
        } else if (type == 1) {
            if (mNoNet.getVisibility() == View.VISIBLE) {
                mNoNet.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Works like setNoNet, but for the no-data overlay.
     */
    public void setNoData(int type) {
        if (type == 2) {
            if (mNoData.getVisibility() == View.GONE) {
                mNoData.setVisibility(View.VISIBLE);
                mContentEntities.clear();
                setFoot(1);
                mAdapter.notifyDataSetChanged();
            }
        } else if (type == 1) {
            if (mNoData.getVisibility() == View.VISIBLE) {
                mNoData.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        myOkHttpClient = new MyOkHttpClient(this);

        mContentEntities = new ArrayList<>();
        // Passed unchanged to every request; null if the launching intent lacks the extra.
        time = getIntent().getStringExtra("time");

        mAdapter = new CardDetailAdapter(this, 1);
        mAdapter.setContentEntities(mContentEntities);

        // The footer is added before setAdapter and is not selectable; setFoot(1) keeps it hidden
        // until rows arrive.
        foot = LayoutInflater.from(this).inflate(R.layout.tips, null);
        tips = (TextView) foot.findViewById(R.id.tip);
        mList.addFooterView(foot, null, false);
        setFoot(1);

        mList.setAdapter(mAdapter);


        // After 300 ms the spinner is shown and request is called directly, because
        // setRefreshing(true) does not fire the refresh listener.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mIdSwipeLy.setRefreshing(true);
                request();
            }
        }, 300);

    }
}
