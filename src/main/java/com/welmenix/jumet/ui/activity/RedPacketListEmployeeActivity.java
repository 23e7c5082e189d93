/*
 * Shows a paged, pull-to-refresh list of red packets for the user's store and opens a detail
 * screen for a tapped row. refresh and load both go through request, which either sends a page
 * request whose result comes back on handler or, when offline, shows the no-network view. handler
 * parses the reply and drives setData, setNoData, setNoNet and setFoot to update the list and its
 * footer. mPage, mCurrent and isEnd carry paging state between these calls, and mCurrent decides
 * whether rows replace or extend the list and whether a failure rolls the page back.
 */
package com.welmenix.jumet.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.welmenix.jumet.base.BaseActivity;
import com.welmenix.jumet.net.MyOkHttpClient;
import com.welmenix.jumet.ui.adapter.BeautyRedPacketAdapter;
import com.welmenix.jumet.ui.bean.Bean;
import com.welmenix.jumet.ui.bean.RedElBean;
import com.welmenix.jumet.util.MethodTools;
import com.welmenix.jumet.util.SwipeRefreshHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class RedPacketListEmployeeActivity extends BaseActivity {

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
    /**
     * Page being shown or requested, starting at 1. onLoad raises it before a request, and a
     * failed load lowers it again.
     */
    private int mPage = 1;
    private static final int REFRESH = 0;
    private static final int LOAD = 1;
    /**
     * Static, so the last request kind is shared by every instance of this activity; it stays -1
     * until the first refresh sets it.
     */
    private static int mCurrent = -1;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.nosImg)
    ImageView mNosImg;
    @Bind(R.id.nosImgs)
    ImageView mNosImgs;
    private MyOkHttpClient myOkHttpClient;
    private List<RedElBean.ContentEntity> redElBean;
    private BeautyRedPacketAdapter adapter;

    private String storeId;

    private View foot;
    /**
     * True while the footer is shown. It starts true because the inflated footer is visible, and
     * setFoot changes the footer only when the state really switches.
     */
    boolean flag = true;
    /**
     * Rows asked for per page; a reply with fewer rows than this marks the last page.
     */
    private int pageSize = 10;
    /**
     * Set once the last page has arrived, so load ignores further swipes until refresh clears it.
     */
    private boolean isEnd = false;
    private TextView tips;
    /**
     * Runs request results on the thread that built the activity: what 1 carries the JSON reply,
     * what 2 a text shown in a toast, and any other code only stops the spinner.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String json = (String) msg.obj;
            Log.i("bbb", json);
            switch (msg.what) {
                case 1:
                    Gson gson = new Gson();
                    Bean bean = gson.fromJson(json, Bean.class);
                    // Only returnNo 0000 carries rows: the footer, empty and no-network views are
                    // reset first, then the same JSON is parsed again as RedElBean.
                    if ("0000".equals(bean.getReturnNo())) {
                        setFoot(1);
                        setNoData(1);
                        setNoNet(1);
                        RedElBean red = gson.fromJson(json, RedElBean.class);
                        setData(red);
                    } else {
                        idSwipeLy.setRefreshing(false);
                        hideLoading();
                        // Code 0051 on page 1 shows the empty view, while 0051 on a later page
                        // marks the end and shows the footer tip; any other code shows returnInfo
                        // in a toast.
                        if ("0051".equals(bean.getReturnNo()) && mPage == 1) {
                            setNoData(2);
                        } else if ("0051".equals(bean.getReturnNo())) {
                            setFoot(2);
                            isEnd = true;
                            tips.setText("加载完成");
                        } else {
                            // Undoes the increment from onLoad so the next swipe asks for the same
                            // page; a failed page 3 leaves mPage at 2.
                            if (mCurrent == LOAD) {
                                mPage--;
                            }
                            showToast(bean.getReturnInfo());
                        }
                    }
                    break;
                case 2:
                    hideLoading();
                    // Same rollback as above, after which the no-network view replaces the list.
                    if (mCurrent == LOAD) {
                        mPage--;
                    }
                    setNoNet(2);
                    setFoot(1);
                    showToast(json);
                    idSwipeLy.setRefreshing(false);
                    break;
                default:
                    idSwipeLy.setRefreshing(false);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redpacket_list);
        ButterKnife.bind(this);
        initToolBar();
        initView();
        initEvent();
    }

    private void initToolBar() {
        mTxtRight.setText("红包列表");
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initView() {
        txtNo.setText("当前无红包列表");
        storeId = MethodTools.getStoreId(this);// the store whose packets the list shows
        redElBean = new ArrayList<>();
        adapter = new BeautyRedPacketAdapter(this, redElBean);

        // The footer holds the tips text and is added as not selectable, so item clicks come only
        // from packet rows.
        foot = LayoutInflater.from(this).inflate(R.layout.tips, null);
        tips = (TextView) foot.findViewById(R.id.tip);
        lv.addFooterView(foot, null, false);
        setFoot(1);
        lv.setAdapter(adapter);
        myOkHttpClient = new MyOkHttpClient(this);
        // After 300 ms, shows the spinner and requests page 1; myOkHttpClient is created just
        // above, so it exists when this runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                idSwipeLy.setRefreshing(true);
                refresh();
            }
        }, 300);
    }

    @Override
    public void initEvent() {
        // Pull-down starts a refresh, and reaching the end raises mPage before load, so load
        // receives the page to fetch.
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
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                RedElBean.ContentEntity bean = (RedElBean.ContentEntity) adapter.getItem(position);
                Intent intent = new Intent(getApplicationContext(), LookREActivity.class);
                intent.putExtra("packetInfo", bean);
                intent.putExtra("hongbaoid", bean.getId());
                intent.putExtra("status", "1");
                // Account group 11 passes the store id cached in initView, while other groups read
                // it again at click time.
                if ("11".equals(MethodTools.getAccounGroup(getApplicationContext()))) {
                    intent.putExtra("storeId", storeId);
                } else {
                    intent.putExtra("storeId", MethodTools.getStoreId(getApplicationContext()));
                }
                startActivity(intent);
            }
        });
    }

    /**
     * Resets paging so the reply replaces the whole list starting from page 1.
     */
    public void refresh() {
        mCurrent = REFRESH;
        mPage = 1;
        isEnd = false;
        request(mPage);
    }

    private void load(int page) {
        // Once the last page has arrived, nothing is requested and the loading dialog is not
        // shown.
        if (!isEnd) {
            mCurrent = LOAD;
            showLoading();
            request(page);
        }
    }

    /**
     * Both empty-state views are hidden before every request, and the page and page size are sent
     * as strings together with the store and user ids.
     */
    private void request(int page) {
        setNoData(1);
        setNoNet(1);
        if (MethodTools.isConnected(this)) {
            myOkHttpClient.redEnvelopeList("http://www.redpacket-api.example:8080/api/index.php/hongbao/getHongbaoListByStore",
                    MethodTools.getStoreId(this), MethodTools.getId(this),
                    page + "", String.valueOf(pageSize),handler);
        } else {
            // When offline, the no-network view is shown, which also clears the list. A refresh
            // then only stops its spinner, while a load hides the dialog and rolls mPage back.
            setNoNet(2);
            if (mCurrent == REFRESH) {
                idSwipeLy.setRefreshing(false);
            } else {
                hideLoading();
                mPage--;
            }
        }
    }
    /**
     * Type 2 shows the no-network view, empties the list and hides the footer, but only if the
     * view was hidden; type 1 hides it, and other values do nothing.
     */
    public void setNoNet(int type) {
        if (type == 2) {
            if (noNet.getVisibility() == View.GONE) {
                noNet.setVisibility(View.VISIBLE);
                redElBean.clear();
                adapter.notifyDataSetChanged();
                setFoot(1);
            }
        } else if (type == 1) {
            if (noNet.getVisibility() == View.VISIBLE) {
                noNet.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Null content leaves the list and the spinner dialog untouched. Otherwise a refresh replaces
     * the rows and a load appends them. With pageSize 10, a page of 7 rows sets isEnd and the
     * finished tip, while a page of 10 keeps the load-more tip.
     */
    public void setData(RedElBean info) {
        idSwipeLy.setRefreshing(false);
        if (info.getContent() != null) {
            switch (mCurrent) {
                case REFRESH:
                    redElBean.clear();
                    redElBean.addAll(info.getContent());
                    break;
                case LOAD:
                    redElBean.addAll(info.getContent());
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
     * Works like setNoNet but for the empty view: type 2 shows it and clears the list once, and
     * type 1 hides it.
     */
    public void setNoData(int type) {
        if (type == 2) {
            if (noData.getVisibility() == View.GONE) {
                noData.setVisibility(View.VISIBLE);
                redElBean.clear();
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
     * Type 1 hides the footer by setting it gone and shifting it up by the tipsHeight dimension;
     * type 2 shows it again with zero padding. flag turns repeated calls of the same type into
     * no-ops.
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
