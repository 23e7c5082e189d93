/*
 * Lists service records page by page for one id and lets the user delete them. A delayed first
 * refresh, pull-to-refresh and pull-up loading all go through request, which sends mPage and
 * pageSize to the server. One Handler reads each reply and, according to mCurrent, either replaces
 * or appends rows in data. Deletions reuse that same Handler through deleteHandler, which sets the
 * type field to 2 while it runs. setFoot, setNoData and setNoNet switch between the list footer,
 * the empty view and the offline view, and an EventBus message "refreshCost" reloads from page 1.
 */
package com.welmenix.jumet.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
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
import com.welmenix.jumet.ui.adapter.ServiceListAdapter;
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

public class ServiceListActivity extends BaseActivity implements MethodTools.ItemClickListener {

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
    /**
     * Page number sent with each list request. It is incremented before a load and rolled back by
     * one when that load fails, so the next load asks for the same page again.
     */
    private int mPage = 1;
    private ServiceListAdapter adapter;
    private View foot;
    private TextView tips;
    private List<SaleListBean.ContentEntity> data;
    private static final int REFRESH = 0;
    private static final int LOAD = 1;
    /**
     * Tells whether the pending list request is a REFRESH or a LOAD. The field is static, so every
     * instance of this activity shares one value.
     */
    private static int mCurrent = -1;
    private MyOkHttpClient myOkHttpClient;
    /**
     * True while the footer is shown. It starts true, so the first setFoot(1) in initData really
     * hides the footer.
     */
    private boolean flag = true;
    /**
     * Tells the shared handler which reply it is processing: 1 for the record list, 2 for a
     * delete. request sets 1, and deleteHandler sets 2 only for the duration of one message.
     */
    private int type = 1;
    private int pageSize = 10;
    /**
     * Set when a page returns fewer than pageSize rows or the server answers 0051 after page 1.
     * While it is true, load does nothing; refresh clears it.
     */
    private boolean isEnd = false;
    private String id;
    private String phone;
    private String store;
    @Bind(R.id.nosImg)
    ImageView mNosImg;
    @Bind(R.id.nosImgs)
    ImageView mNosImgs;
    @Bind(R.id.txt_right)
    TextView mTxtRight;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.title)
    LinearLayout mTitle;
    /**
     * Index of the row being deleted. It is recorded when the delete is confirmed and removed from
     * data when the delete succeeds.
     */
    private int positions;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_listview1);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so event only receives messages while the
        // activity exists.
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

    /**
     * Reloads from the first page when a posted message carries the string refreshCost; any other
     * payload is ignored.
     */
    @Subscribe
    public void event(EventMessage eventMessage) {
        if (eventMessage.obj instanceof String) {
            String refresh = (String) eventMessage.obj;
            if ("refreshCost".equals(refresh)) {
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
        adapter = new ServiceListAdapter(data, this);
        foot = LayoutInflater.from(this).inflate(R.layout.tips, null);
        tips = (TextView) foot.findViewById(R.id.tip);
        txtNo.setText("当前暂无服务记录");
        id = getIntent().getStringExtra("id");
        store = getIntent().getStringExtra("storeId");
        if (TextUtils.isEmpty(store)) {
            store = MethodTools.getStoreId(this);
        }
        // The footer is added before setAdapter, which older Android versions require. Passing
        // false makes the footer row not selectable.
        list.addFooterView(foot, null, false);
        setFoot(1);
        list.setAdapter(adapter);
        adapter.setMyItemClickListener(this);
        myOkHttpClient = new MyOkHttpClient(this);
        // The first refresh is posted 300 ms later, with the spinner turned on here, because
        // refresh() itself never turns it on.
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
                // The page is advanced before load, and load's request path rolls it back if the
                // request cannot be sent or fails.
                mPage++;
                load();
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SaleListBean.ContentEntity entity = (SaleListBean.ContentEntity) adapter.getItem(position);
                // Kind "2" opens the card detail screen. Every other kind, including null, opens
                // the regular cost detail screen and also passes the row's category.
                if ("2".equals(entity.getKind())) {
                    Intent intent = new Intent(getApplicationContext(), CardCostDetailActivity.class);
                    intent.putExtra("id", entity.getId());
                    intent.putExtra("storeId", store);
                    intent.putExtra("isCost", true);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getApplicationContext(), CostDetailActivity.class);
                    intent.putExtra("id", entity.getId());
                    intent.putExtra("category", entity.getCategory());
                    intent.putExtra("storeId", store);
                    intent.putExtra("isCost", true);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Resets paging to page 1 and clears isEnd so that later loads work again. setData then
     * replaces the rows rather than appending.
     */
    public void refresh() {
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
        // Both the empty view and the offline view are hidden before each attempt, so a stale
        // screen does not stay over new results.
        setNoData(1);
        setNoNet(1);
        if (MethodTools.isConnected(this)) {
            type = 1;
            myOkHttpClient.getConsumeList("http://api.example:8080/api/index.php/consum/consumerSell", id, "" + mPage, String.valueOf(pageSize), handler);
        } else {
            setNoNet(2);
            // When offline, a refresh stops the spinner, while a load hides the loader and gives
            // back the page it had claimed.
            if (mCurrent == REFRESH) {
                idSwipeLy.setRefreshing(false);
            } else if (mCurrent == LOAD) {
                hideLoading();
                mPage--;
            }
        }
    }

    /**
     * Shared reply handler. what 1 carries a response body, parsed first as Bean for its return
     * code; what 2 carries text shown as a toast. It checks the type field, so it serves both list
     * requests and, through deleteHandler, deletes.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String json = (String) msg.obj;
            Log.i("consumeList", json);
            switch (msg.what) {
                case 1:
                    Gson gson = new Gson();
                    Bean bean = gson.fromJson(json, Bean.class);
                    // Return code 0000 marks success. For a list reply, the footer and empty views
                    // are reset, then the body is parsed again as SaleListBean and passed to
                    // setData.
                    if ("0000".equals(bean.getReturnNo())) {
                        if (type == 1) {
                            setFoot(1);
                            setNoData(1);
                            setNoNet(1);
                            SaleListBean beans = gson.fromJson(json, SaleListBean.class);
                            setData(beans);
                        } else if (type == 2) {
                            hideLoading();
                            // Removes the row recorded in positions at confirmation time. If that
                            // was the last row, the empty view is shown.
                            data.remove(positions);
                            adapter.notifyDataSetChanged();
                            showToast("删除成功");
                            if (data.size() == 0) {
                                setNoData(2);
                            }
                        }
                    } else {
                        if (type == 1) {
                            idSwipeLy.setRefreshing(false);
                            hideLoading();
                            // Code 0051 on page 1 means there are no records, so the empty view
                            // appears. On a later page it means the list has ended: the footer
                            // shows the completion tip and isEnd blocks further loads. Any other
                            // code undoes a load's page step; for example, a failed page 3 sets
                            // mPage back to 2.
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
                        } else if (type == 2) {
                            hideLoading();
                            showToast(bean.getReturnInfo());
                        }
                    }
                    break;
                case 2:
                    // A failed list request undoes a load's page step and shows the offline view,
                    // which also clears the rows. A failed delete only hides the loader and shows
                    // the message.
                    if (type == 1) {
                        hideLoading();
                        if (mCurrent == LOAD) {
                            mPage--;
                        }
                        setNoNet(2);
                        setFoot(1);
                        idSwipeLy.setRefreshing(false);
                        showToast(json);
                    } else if (type == 2) {
                        hideLoading();
                        showToast(json);
                    }
                    break;
            }
        }
    };

    /**
     * Runs the shared handler with type set to 2 so it takes the delete branches. The finally
     * block restores the previous value even if handling throws.
     */
    private final Handler deleteHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int listType = type;
            type = 2;
            try {
                handler.handleMessage(msg);
            } finally {
                type = listType;
            }
        }
    };

    /**
     * REFRESH replaces the rows and shows the title bar, while LOAD appends; a reply with null
     * content changes nothing. With pageSize 10, a page of 7 rows shows the completion tip and
     * sets isEnd. A page of exactly 10 rows keeps loading enabled until a later page returns fewer
     * rows or code 0051.
     */
    public void setData(SaleListBean info) {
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
     * Asks for confirmation before deleting the row at position. Only the positive button stores
     * the position, shows the loader and sends the delete, with deleteHandler receiving the reply.
     */
    @Override
    public void onclicktrue(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确定要删除吗？");
        builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                positions = position;
                showLoading();
                SaleListBean.ContentEntity cost = (SaleListBean.ContentEntity) adapter.getItem(position);
                myOkHttpClient.deleteCost("http://api.example:8080/api/index.php/consum/deleteConsum", cost.getId(), MethodTools.getId(getApplicationContext()), "1", deleteHandler);
            }

        });
        builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * The parameter type here only selects show (2) or hide (1) and is unrelated to the field of
     * the same name. The view is shown only when it is hidden; showing it also clears the rows,
     * hides the footer and hides the title bar.
     */
    public void setNoNet(int type) {
        if (type == 2) {
            if (noNet.getVisibility() == View.GONE) {
                noNet.setVisibility(View.VISIBLE);
                data.clear();
                adapter.notifyDataSetChanged();
                setFoot(1);
                mTitle.setVisibility(View.GONE);
            }
        } else if (type == 1) {
            if (noNet.getVisibility() == View.VISIBLE) {
                noNet.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Follows the same show (2) and hide (1) pattern as setNoNet, applied to the empty view. Any
     * exception is caught and only printed.
     */
    public void setNoData(int type) {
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

    /**
     * A value of 1 hides the footer with GONE and collapses it with a negative top padding equal
     * to tipsHeight. A value of 2 shows it with zero padding. Because of flag, repeating the same
     * value does nothing.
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
