/*
 * Shows an employee's service records as a paged list with pull-to-refresh and load-more, fetched
 * for the id passed in the launching Intent. refresh and load set mCurrent and mPage, then go
 * through request, which passes the page to the HTTP client with handler as its callback. handler
 * parses the JSON reply and gives a good page to setData, which replaces or appends the data list
 * behind the adapter. setNoData, setNoNet and setFoot switch the empty panel, the offline panel
 * and the footer. An EventBus string "refreshCost" reloads from page 1.
 */
package com.welmenix.jumet.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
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
import com.welmenix.jumet.ui.adapter.ServiceEmployeeAdapter;
import com.welmenix.jumet.ui.bean.Bean;
import com.welmenix.jumet.ui.bean.SaleListBean;
import com.welmenix.jumet.util.EventMessage;
import com.welmenix.jumet.util.MethodTools;
import com.welmenix.jumet.util.SwipeRefreshHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ServiceListEmployeeActivity extends BaseActivity {

    @Bind(R.id.list)
    ListView list;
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
    @Bind(R.id.title)
    LinearLayout mTitle;
    private ServiceEmployeeAdapter adapter;
    private List<SaleListBean.ContentEntity> data;
    /**
     * Footer row inflated from the tips layout; tips is its text view and says whether more pages
     * remain.
     */
    private View foot;
    private TextView tips;
    /**
     * One-based page number sent to the server. refresh resets it to 1, onLoad raises it before
     * load, and failed loads step it back.
     */
    private int mPage = 1;
    /**
     * Tracks whether the footer is shown. It starts true so that the first setFoot(1) in initData
     * really hides the footer.
     */
    private boolean flag = true;
    private static final int REFRESH = 0;
    private static final int LOAD = 1;
    /**
     * Holds REFRESH or LOAD, set before each request so the reply replaces or appends the list. It
     * is static, so every instance of the activity shares it.
     */
    private static int mCurrent = -1;
    /**
     * Set to 1 by request and checked by handler before it touches any view.
     */
    private int type = 1;
    private String id;
    private MyOkHttpClient myOkHttpClient;
    private int pageSize = 10;
    /**
     * Set once a short page or an end code arrives. load does nothing while it is true, and
     * refresh clears it.
     */
    private boolean isEnd = false;
    private int positions;
    private String store;
    private String phone;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_listview1);
        // Views must be bound before initToolBar and initData use them. Registering here is paired
        // with the unregister in onDestroy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initToolBar();
        initData();
        initEvent();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(EventMessage eventMessage) {
        if (eventMessage.obj instanceof String) {
            String s = (String) eventMessage.obj;
            if ("refreshCost".equals(s)) {
                refresh();
            }
        }
    }


    private void initToolBar() {
        mTxtRight.setText("服务记录");
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    private void initData() {

        data = new ArrayList<>();
        adapter = new ServiceEmployeeAdapter(data, this);
        foot = LayoutInflater.from(this).inflate(R.layout.tips, null);
        tips = (TextView) foot.findViewById(R.id.tip);
        txtNo.setText("当前暂无服务记录");
        id = getIntent().getStringExtra("id");
        store = MethodTools.getStoreId(this);
        // The footer is added as a non-selectable row, then hidden until a page has loaded.
        list.addFooterView(foot, null, false);
        setFoot(1);
        list.setAdapter(adapter);
        myOkHttpClient = new MyOkHttpClient(this);
        // The first load runs 300 ms later with the spinner turned on by hand, so the indicator
        // shows even though no swipe started it.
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
        new SwipeRefreshHelper(idSwipeLy, list, new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoad() {
                // The page is advanced before load checks isEnd. request sends this page, and the
                // failure paths in request and handler step it back.
                mPage++;
                load();
            }
        });

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions index straight into the adapter because no header view is added and
                // the footer sits after all data rows.
                SaleListBean.ContentEntity entity = (SaleListBean.ContentEntity) adapter.getItem(position);

                // Kind "2" opens the card detail screen. Any other kind opens CostDetailActivity
                // and also passes the category. Both get the storeId and the isEmployee and isCost
                // flags.
                if ("2".equals(entity.getKind())) {
                    Intent intent = new Intent(getApplicationContext(), CardCostDetailActivity.class);
                    intent.putExtra("id", entity.getId());
                    intent.putExtra("isEmployee", true);
                    intent.putExtra("storeId", store);
                    intent.putExtra("isCost", true);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getApplicationContext(), CostDetailActivity.class);
                    intent.putExtra("id", entity.getId());
                    intent.putExtra("category", entity.getCategory());
                    intent.putExtra("isEmployee", true);
                    intent.putExtra("storeId", store);
                    intent.putExtra("isCost", true);
                    startActivity(intent);
                }
            }
        });
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 1 carries the JSON reply and what 2 carries a failure text. Both are logged
            // before the switch.
            String json = (String) msg.obj;
            Log.i("consumeList", json);
            switch (msg.what) {
                case 1:
                    Gson gson = new Gson();
                    Bean bean = gson.fromJson(json, Bean.class);
                    // The JSON is parsed once into Bean only to read the return code. Only on
                    // "0000" is it parsed again into SaleListBean for the rows.
                    if ("0000".equals(bean.getReturnNo())) {
                        if (type == 1) {
                            setFoot(1);
                            setNoData(1);
                            setNoNet(1);
                            SaleListBean beans = gson.fromJson(json, SaleListBean.class);
                            setData(beans);
                        }
                    } else {
                        if (type == 1) {
                            idSwipeLy.setRefreshing(false);
                            hideLoading();
                            // Code "0051" on page 1 shows the empty panel. On a later page it
                            // marks the end instead: for example, page 3 returning 0051 keeps
                            // pages 1 and 2 visible with the finished tip.
                            if ("0051".equals(bean.getReturnNo()) && mPage == 1) {
                                setNoData(2);
                            } else if ("0051".equals(bean.getReturnNo())) {
                                setFoot(2);
                                isEnd = true;
                                tips.setText("加载完成");
                            } else {
                                // Any other code undoes a load's page increment, so the next swipe
                                // asks for the same page, then shows the server's message.
                                if (mCurrent == LOAD) {
                                    mPage--;
                                }
                                showToast(bean.getReturnInfo());
                            }
                        }
                    }
                    break;
                case 2:
                    // A network failure rolls back a load's page, shows the offline panel (which
                    // empties the list) and toasts the text.
                    if (type == 1) {
                        hideLoading();
                        if (mCurrent == LOAD) {
                            mPage--;
                        }
                        setNoNet(2);
                        setFoot(1);
                        idSwipeLy.setRefreshing(false);
                        showToast(json);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public void refresh() {
        // Resets paging and the end flag so the reply replaces the list from page 1.
        mCurrent = REFRESH;
        mPage = 1;
        isEnd = false;
        request();
    }

    private void load() {
        // Once the end is reached, no request is made and no loading dialog is shown.
        if (!isEnd) {
            mCurrent = LOAD;
            showLoading();
            request();
        }
    }

    private void request() {
        // Both panels are hidden before each attempt. When offline, the else branch undoes what
        // the caller started: it stops the refresh spinner, or for a load it hides loading and
        // steps mPage back.
        setNoData(1);
        setNoNet(1);
        if (MethodTools.isConnected(this)) {
            type = 1;
            // The page and page size go as strings. The reply arrives later through handler.
            myOkHttpClient.getConsumeList("http://www.api.example:8080/api/index.php/consum/consumerSell", id, mPage + "", String.valueOf(pageSize), handler);
        } else {
            setNoNet(2);
            if (mCurrent == REFRESH) {
                idSwipeLy.setRefreshing(false);

            } else if (mCurrent == LOAD) {
                hideLoading();
                mPage--;
            }
        }
    }

    public void setData(SaleListBean info) {
        // A null content list leaves everything unchanged, including the spinner.
        if (info.getContent() != null) {
            switch (mCurrent) {
                case REFRESH:
                    mTitle.setVisibility(View.VISIBLE);
                    idSwipeLy.setRefreshing(false);
                    data.clear();
                    data.addAll(info.getContent());
                    break;
                case LOAD:
                    data.addAll(info.getContent());
                    break;
            }
            setFoot(2);
            // A short page means no more pages. With pageSize 10, a page of 7 rows sets isEnd and
            // shows the finished tip, while exactly 10 rows keeps load-more on.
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


    public void setNoNet(int type) {

        if (type == 2) {
            // Acts only when the panel goes from gone to visible, so repeated failures don't clear
            // and redraw again. Showing it empties the list and hides the footer and the title
            // row.
            if (noNet.getVisibility() == View.GONE) {
                noNet.setVisibility(View.VISIBLE);
                data.clear();
                adapter.notifyDataSetChanged();
                setFoot(1);
                mTitle.setVisibility(View.GONE);

            }
        } else if (type == 1) {//判断是否正常加载数据
            if (noNet.getVisibility() == View.VISIBLE) {
                noNet.setVisibility(View.GONE);
            }
        }
    }

    public void setNoData(int type) {
        // Follows the same pattern as setNoNet for the empty panel. Any exception from the view
        // calls is printed and swallowed.
        try {
            if (type == 2) {
                if (noData.getVisibility() == View.GONE) {
                    noData.setVisibility(View.VISIBLE);
                    data.clear();
                    adapter.notifyDataSetChanged();
                    setFoot(1);
                    mTitle.setVisibility(View.GONE);
                }
            } else if (type == 1) {
                if (noData.getVisibility() == View.VISIBLE) {
                    noData.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setFoot(int type) {
        if (type == 1) {
            // flag guards each direction, so repeated calls do nothing. Hiding also pulls the
            // footer up by tipsHeight with a negative top padding, and showing restores zero
            // padding.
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
