/*
 * Shows a paged list of red-packet claim records with pull-to-refresh and pull-up loading. On
 * creation the layout is bound, a footer tip view is added to the list, and 300 ms later a refresh
 * starts. Both refresh and load go through request, which picks an endpoint by account group and
 * store id and hands the reply to the handler field. The handler parses the JSON and either passes
 * the page to setData or toggles the no-data, no-network and footer views. mPage, mCurrent and
 * isEnd are shared across these calls and decide whether a page replaces or extends the list.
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
import com.welmenix.jumet.ui.adapter.RedPacketAchieveAdapter;
import com.welmenix.jumet.ui.bean.Bean;
import com.welmenix.jumet.ui.bean.GetREListBean;
import com.welmenix.jumet.util.MethodTools;
import com.welmenix.jumet.util.SwipeRefreshHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class RedPacketAchieveActivity extends BaseActivity {

    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.id_swipe_ly)
    SwipeRefreshLayout idSwipeLy;
    @Bind(R.id.noData)
    RelativeLayout noData;
    @Bind(R.id.txtNo)
    TextView txtNo;
    @Bind(R.id.noNet)
    RelativeLayout noNet;
    @Bind(R.id.txt_right)
    TextView mTxtRight;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.nosImg)
    ImageView mNosImg;
    @Bind(R.id.nosImgs)
    ImageView mNosImgs;
    private RedPacketAchieveAdapter adapter;
    /**
     * Holds the page last asked for. It is moved forward before a load and stepped back when that
     * load fails, so a retry asks for the same page.
     */
    private int mPage = 1;
    private static final int REFRESH = 0;
    private static final int LOAD = 1;
    /**
     * 表示当前的状态
     **/
    private static int mCurrent = -1;
    /**
     * The adapter was given this instance, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<GetREListBean.ContentEntity> getREListBean;
    //每页条数
    private int pageSize = 10;
    //是否加载完毕
    private boolean isEnd = false;
    private MyOkHttpClient myOkHttpClient;
    private View foot;
    private TextView tips;
    private String storeId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redpacketachieve_list);
        ButterKnife.bind(this);
        initToolBar();
        initView();
        initEvent();
    }

    private void initToolBar() {
        mTxtRight.setText("领取记录");
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    /**
     * @描述 下拉刷新
     * @方法名：refresh
     */
    public void refresh() {
        mCurrent = REFRESH;
        mPage = 1;
        isEnd = false;
        // mPage was reset above, so a later load continues from page 2.
        request(1);

    }

    /**
     * @描述 上拉加载
     * @方法名：load
     */
    private void load(int p) {
        // Once the end is reached, a load does nothing, not even show the loading indicator.
        if (!isEnd) {
            mCurrent = LOAD;
            showLoading();
            request(p);
        }
    }

    //设置无网络显示
    public void setNoNet(int type) {
        // Type 2 shows the offline view only if it was hidden, clearing the list and collapsing
        // the footer. Type 1 hides it, and any other value does nothing.
        if (type == 2) {
            if (noNet.getVisibility() == View.GONE) {
                noNet.setVisibility(View.VISIBLE);
                getREListBean.clear();
                adapter.notifyDataSetChanged();
                setFoot(1);
            }
        } else if (type == 1) {
            if (noNet.getVisibility() == View.VISIBLE) {
                noNet.setVisibility(View.GONE);
            }
        }
    }

    private void request(int p) {
        // Both overlays are hidden before each attempt, so a stale empty or offline view never
        // stays over new results.
        setNoData(1);
        setNoNet(1);
        if (MethodTools.isConnected(this)) {
            // Group "11" with store id "-1" calls getRedEnvelopeListByBoss keyed by
            // MethodTools.getId. Group "11" with any other store id uses the intent's store id,
            // and every other group uses MethodTools.getStoreId. Each call passes the page as a
            // string and pageSize, with handler receiving the reply.
            if ("11".equals(MethodTools.getAccounGroup(this))) {
                if ("-1".equals(storeId)) {
                    myOkHttpClient.getRedEnvelopeListByBoss("http://www.api-server.example:8080/api/index" +".php/hongbao/hongbaoDetailListByBoss", MethodTools
                            .getId(this), "" + p, String.valueOf(pageSize), handler);
                }else{
                    myOkHttpClient.getRedEnvelopeList("http://www.api-server.example:8080/api/index" +".php/hongbao/hongbaoDetailList", storeId, "" + p, String.valueOf
                            (pageSize), handler);
                }
            } else {
                myOkHttpClient.getRedEnvelopeList("http://www.api-server.example:8080/api/index" +
                        ".php/hongbao/hongbaoDetailList", MethodTools.getStoreId(this), "" + p, String.valueOf(pageSize), handler);
            }

        } else {
            // Offline, no request is sent, so a refresh spinner is stopped here and a load rolls
            // mPage back. For example, a failed load of page 3 leaves mPage at 2.
            setNoNet(2);
            hideLoading();
            if (mCurrent == REFRESH) {
                idSwipeLy.setRefreshing(false);
            } else if (mCurrent == LOAD) {
                mPage--;
            }
        }
    }


    @Override
    public void initView() {
        myOkHttpClient = new MyOkHttpClient(this);
        txtNo.setText("当前无红包领取记录");
        // The footer is added as not selectable, then setFoot(1) hides it until a page arrives.
        foot = LayoutInflater.from(this).inflate(R.layout.tips, null);
        tips = (TextView) foot.findViewById(R.id.tip);
        lv.addFooterView(foot, null,
                false);
        setFoot(1);
        // For groups other than "11", request ignores this value, so a missing extra (null) only
        // matters for group "11".
        storeId = getIntent().getStringExtra("storeId");
        getREListBean = new ArrayList<>();
        adapter = new RedPacketAchieveAdapter(this, getREListBean);
        lv.setAdapter(adapter);
        //进入时显示刷新并加载
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                idSwipeLy.setRefreshing(true);
                refresh();
            }
        }, 300);
    }

    @Override
    public void initEvent() {
        new SwipeRefreshHelper(idSwipeLy, lv, new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoad() {
                mPage++;
                load(mPage);
            }
        });
    }


    /**
     * Replies to request arrive here. what 1 is handled as a JSON body and what 2 as text shown in
     * a toast; any other value only stops the spinner.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String json = (String) msg.obj;
            Log.i("redAchieve",json);
            switch (msg.what) {
                case 1:
                    Gson gson = new Gson();
                    // The body is parsed twice: first as Bean to read the return code, then as
                    // GetREListBean only when the code is "0000".
                    Bean bean = gson.fromJson(json, Bean.class);
                    if ("0000".equals(bean.getReturnNo())) {

                        setFoot(1);
                        setNoData(1);
                        setNoNet(1);
                        GetREListBean b = gson.fromJson(json, GetREListBean.class);
                        setData(b);


                    } else {
                        idSwipeLy.setRefreshing(false);
                        hideLoading();
                        // Code "0051" on page 1 shows the empty view. On a later page it marks the
                        // end and shows the finished tip. Any other code rolls back a load and
                        // toasts the returned info.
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
                case 2:
                    // setNoNet(2) clears the list only if the offline view was not already
                    // showing; a load also rolls mPage back.
                    hideLoading();
                    if (mCurrent == LOAD) {
                        mPage--;
                    }
                    setNoNet(2);
                    setFoot(1);
                    idSwipeLy.setRefreshing(false);
                    showToast(json);
                    break;
                default:
                    idSwipeLy.setRefreshing(false);
                    break;
            }
        }
    };

    /**
     * With mCurrent 0 the page replaces the list, with 1 it is appended, and any other value
     * ignores it. With pageSize 10, a page of 7 rows sets isEnd and the finished tip, while 10
     * rows leave the pull-up tip. If content is null, only the refresh spinner stops; the list and
     * loading indicator are left as they were.
     */
    public void setData(GetREListBean info) {

        idSwipeLy.setRefreshing(false);
        if (info.getContent() != null) {
            switch (mCurrent) {
                case 0:
                    getREListBean.clear();
                    getREListBean.addAll(info.getContent());
                    break;
                case 1:
                    getREListBean.addAll(info.getContent());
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
            adapter.notifyDataSetChanged();
            hideLoading();
        }
    }

    /**
     * Applies the same toggling rules as setNoNet, for the empty-result view.
     */
    public void setNoData(int type) {
        if (type == 2) {
            if (noData.getVisibility() == View.GONE) {
                noData.setVisibility(View.VISIBLE);
                getREListBean.clear();
                adapter.notifyDataSetChanged();
                setFoot(1);
            }
        } else if (type == 1) {
            if (noData.getVisibility() == View.VISIBLE) {
                noData.setVisibility(View.GONE);
            }
        }
    }

    /**
     * True while the footer is shown. It starts true so that the first setFoot(1) in initView
     * really hides it.
     */
    private boolean flag = true;

    /**
     * Type 1 hides the footer and pulls it up by tipsHeight with negative top padding so it takes
     * no room; type 2 shows it with zero padding. Because of flag, repeating the current state
     * does nothing, and other values do nothing.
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
}
