/*
 * Shows a paged sales list for the current store. initView sets up the footer and adapter, then
 * calls refresh() after a 300 ms delay. request() asks MyOkHttpClient for the page, and the reply
 * arrives in handler, which parses it with Gson and passes the rows to setData. Pull-to-refresh,
 * swipe-up loading and a "refreshCost" EventBus message all reach request() through refresh() or
 * load(). mCurrent tells the handler whether to replace or append the rows, and mPage, isEnd and
 * the footer flag are state that every path keeps in step. Search input and list taps open other
 * activities.
 */
package com.welmenix.jumet.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.welmenix.jumet.base.BaseActivity;
import com.welmenix.jumet.net.MyOkHttpClient;
import com.welmenix.jumet.ui.adapter.CostAdapter;
import com.welmenix.jumet.ui.bean.Bean;
import com.welmenix.jumet.ui.bean.SaleListBean;
import com.welmenix.jumet.util.EventMessage;
import com.welmenix.jumet.util.MethodTools;
import com.welmenix.jumet.util.SP;
import com.welmenix.jumet.util.SwipeRefreshHelper;
import com.welmenix.jumet.util.VerticalSwipeRefreshLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description:销售列表
 */
public class CostListEmployeeActivity extends BaseActivity {

    @Bind(R.id.costList)
    ListView costList;
    /**
     * Backing rows for the adapter. The list is cleared and refilled in place, then
     * adapter.notifyDataSetChanged() is called, so it is only ever assigned in initView.
     */
    private List<SaleListBean.ContentEntity> costs;
    @Bind(R.id.id_swipe_ly)
    VerticalSwipeRefreshLayout idSwipeLy;
    @Bind(R.id.shopName)
    TextView shopName;
    @Bind(R.id.noData)
    RelativeLayout noData;
    @Bind(R.id.searchContent)
    EditText searchContent;
    @Bind(R.id.txtNo)
    TextView txtNo;
    @Bind(R.id.noNet)
    RelativeLayout noNet;
    @Bind(R.id.topss)
    LinearLayout topss;
    @Bind(R.id.txt_right)
    TextView mTxtRight;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.nosImg)
    ImageView mNosImg;
    @Bind(R.id.nosImgs)
    ImageView mNosImgs;
    @Bind(R.id.img_search)
    ImageView mImgSearch;
    @Bind(R.id.searchs)
    RelativeLayout mSearchs;
    @Bind(R.id.ll_desc)
    LinearLayout mLlDesc;

    /**
     * Page number sent to the server, starting at 1. onLoad increments it before a request, and
     * the failure paths for LOAD decrement it, so after a failed load of page 3 it is back at 2.
     */
    private int mPage = 1;
    private MyOkHttpClient myOkHttpClient;
    private View foot;
    private final static int REFRESH = 0;
    private final static int LOAD = 1;
    /**
     * Static, so its value is shared by all instances of this activity. It is set to REFRESH or
     * LOAD before each request and read when the reply or failure arrives.
     */
    private static int mCurrent = -1;
    private TextView tips;
    /**
     * True while the footer is shown. It starts true so that the first setFoot(1) in initView
     * really hides the footer, and it lets setFoot skip calls that would change nothing.
     */
    private boolean flag = true;
    private String storeId, storeName;
    private CostAdapter adapter;
    /**
     * A page shorter than pageSize marks the end: with 20 rows per page, a reply of 13 rows sets
     * isEnd, and load() then does nothing until refresh() clears it.
     */
    private int pageSize = 20;
    private boolean isEnd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_costlist);
        // Binding must come before initToolBar, initView and initEvent, since all of them use the
        // @Bind fields. The register call below pairs with the unregister in onDestroy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initToolBar();
        initView();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initToolBar() {
        mTxtRight.setText("销售列表");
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
        txtNo.setText("当前无销售列表");
        myOkHttpClient = new MyOkHttpClient(this);
        foot = LayoutInflater.from(this).inflate(R.layout.tips, null);
        tips = (TextView) foot.findViewById(R.id.tip);
        // The tip row is added as a non-selectable footer with no data, so it is not treated as a
        // list item.
        costList.addFooterView(foot, null, false);
        // flag is still true at this point, so this call hides the footer and sets flag to false.
        setFoot(1);
        storeId = MethodTools.getStoreId(this);
        costs = new ArrayList<>();
        adapter = new CostAdapter(costs, this);
        costList.setAdapter(adapter);
        storeName = (String) SP.get(this, "STORENAME", "");
        shopName.setText(storeName);

        // Runs 300 ms later on the main looper, showing the refresh spinner and requesting page 1.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                idSwipeLy.setRefreshing(true);
                refresh();
            }
        }, 300);
    }

    @Override
    public void initEvent() {
        this.searchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // For a hardware Enter key, only the ACTION_DOWN event starts a search. The
                    // matching ACTION_UP is consumed by returning true, so one key press opens the
                    // search screen once.
                    if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) return true;
                    String constent = CostListEmployeeActivity.this.searchContent.getText().toString();
                    // Empty text only shows a prompt toast. Otherwise the query is passed to
                    // CostListEmployeeSearchActivity as the "content" extra.
                    if ("".equals(constent)) {
                        Toast.makeText(getApplicationContext(), "请输入查询内容", Toast.LENGTH_LONG).show();
                    } else {
                        Intent intent = new Intent(getApplicationContext(), CostListEmployeeSearchActivity.class);
                        intent.putExtra("content", constent);
                        startActivity(intent);
                    }
                    flag = true;
                }
                return flag;
            }
        });
        this.mImgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String constent = CostListEmployeeActivity.this.searchContent.getText().toString();
                if ("".equals(constent)) {
                    Toast.makeText(getApplicationContext(), "请输入查询内容", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(getApplicationContext(), CostListEmployeeSearchActivity.class);
                    intent.putExtra("content", constent);
                    startActivity(intent);
                }
            }
        });

        this.costList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header views are added, so position indexes the adapter directly.
                SaleListBean.ContentEntity bean = (SaleListBean.ContentEntity) adapter.getItem(position);
                // Rows of kind "2" open the card detail screen with id and storeId. Every other
                // kind opens CostDetailActivity, which also gets the row's category.
                if ("2".equals(bean.getKind())) {
                    Intent intent = new Intent(getApplicationContext(), CardCostDetailActivity.class);
                    intent.putExtra("id", bean.getId());
                    intent.putExtra("storeId", storeId);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getApplicationContext(), CostDetailActivity.class);
                    intent.putExtra("id", bean.getId());
                    intent.putExtra("category", bean.getCategory());
                    intent.putExtra("storeId", storeId);
                    startActivity(intent);
                }
            }
        });
        new SwipeRefreshHelper(idSwipeLy, costList, new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoad() {
                // The page is incremented here, before load() decides whether to send a request.
                // request() and the handler undo the increment when a load fails.
                mPage++;
                load();
            }
        });
    }

    @Subscribe
    public void event(EventMessage eventMessage) {
        // Only a String payload equal to "refreshCost" triggers a reload; other messages are
        // ignored.
        if (eventMessage.obj instanceof String) {
            String msg = (String) eventMessage.obj;
            if ("refreshCost".equals(msg)) {
                refresh();
            }
        }

    }

    private void refresh() {
        mCurrent = REFRESH;
        // Paging restarts at page 1 and isEnd is cleared, so a list that has reached its end can
        // page again.
        mPage = 1;
        isEnd = false;
        request();
    }

    private void load() {
        // Once isEnd is set, swiping past the last page sends no request.
        if (!isEnd) {
            mCurrent = LOAD;
            showLoading();
            request();
        }
    }


    private void request() {
        // Hides the no-data and no-net panels first, then asks for page mPage of pageSize rows
        // using storeId and the user id from MethodTools. When offline, it shows the no-net panel
        // and then either stops the spinner for a refresh, or hides the loading indicator and
        // decrements mPage for a load.
        setNoData(1);
        setNoNet(1);
        if (MethodTools.isConnected(this)) {
            myOkHttpClient.getSaleList("http://www.salon-api.example:8080/api/index.php/consum/getSellList"
                    , storeId, MethodTools.getId(this), "", String.valueOf(mPage), String.valueOf(pageSize), handler);
        } else {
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
     * what 1 carries a JSON body, and what 2 carries failure text, which is shown as a toast. A
     * body is first read as Bean only for its return code. "0000" means rows follow, so the body
     * is parsed again as SaleListBean.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String json = (String) msg.obj;
            Log.i("costlist", json);
            switch (msg.what) {
                case 1:
                    Gson gson = new Gson();
                    Bean bean = gson.fromJson(json, Bean.class);
                    if ("0000".equals(bean.getReturnNo())) {
                        setFoot(1);
                        setNoData(1);
                        setNoNet(1);
                        SaleListBean beans = gson.fromJson(json, SaleListBean.class);
                        setData(beans);
                    } else {
                        idSwipeLy.setRefreshing(false);
                        hideLoading();
                        // Code "0051" on page 1 means there are no sales, so the empty panel is
                        // shown. On a later page it means the previous page was the last, so isEnd
                        // is set and the footer shows the load-complete tip. For example, page 4
                        // answering "0051" leaves mPage at 4 and stops further loads.
                        if ("0051".equals(bean.getReturnNo()) && mPage == 1) {
                            setNoData(2);
                        } else if ("0051".equals(bean.getReturnNo())) {
                            setFoot(2);
                            isEnd = true;
                            tips.setText("加载完成");
                        } else {
                            // Any other code undoes a load's page increment, so the same page is
                            // requested next time.
                            if (mCurrent == LOAD) {
                                mPage--;
                            }
                            showToast(bean.getReturnInfo());
                        }
                    }
                    break;
                case 2:
                    if (mCurrent == LOAD) {
                        mPage--;
                    }
                    hideLoading();
                    // A failure also empties the list through setNoNet(2), but only if the no-net
                    // panel was hidden.
                    setNoNet(2);
                    setFoot(1);
                    idSwipeLy.setRefreshing(false);
                    showToast(json);
                    break;
            }
        }
    };

    /**
     * Does nothing when content is null. A refresh shows the description row, stops the spinner
     * and replaces the rows, while a load appends them. The footer is then shown with either the
     * load-complete tip or the swipe-up prompt, depending on whether fewer than pageSize rows came
     * back.
     */
    public void setData(SaleListBean info) {
        if (info.getContent() != null) {

            switch (mCurrent) {
                case REFRESH:
                    mLlDesc.setVisibility(View.VISIBLE);
                    idSwipeLy.setRefreshing(false);
                    costs.clear();
                    costs.addAll(info.getContent());
                    break;
                case LOAD:
                    costs.addAll(info.getContent());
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
     * Type 2 shows the no-network panel and, only when it was hidden, empties the list and hides
     * the description row and the footer. Type 1 hides the panel; any other value does nothing.
     */
    public void setNoNet(int type) {
        if (type == 2) {
            if (noNet.getVisibility() == View.GONE) {
                noNet.setVisibility(View.VISIBLE);
                costs.clear();
                adapter.notifyDataSetChanged();
                mLlDesc.setVisibility(View.GONE);
                setFoot(1);
            }
        } else if (type == 1 && noNet.getVisibility() == View.VISIBLE) {
            noNet.setVisibility(View.GONE);
        }
    }

    /**
     * Type 1 dismisses the dialog and type 2 shows it, each only when needed, so repeated calls
     * change nothing. Other types are ignored.
     */
    public void setDialog(Dialog dialog, int type) {
        if (type == 1) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } else if (type == 2) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * Type 2 shows the empty-result panel and, only on its first appearance, clears the rows,
     * hides the description row and collapses the footer. Type 1 hides the panel.
     */
    public void setNoData(int type) {
        if (type == 2) {
            if (noData.getVisibility() == View.GONE) {
                noData.setVisibility(View.VISIBLE);
                costs.clear();
                adapter.notifyDataSetChanged();
                mLlDesc.setVisibility(View.GONE);
                setFoot(1);
            }
        } else if (type == 1 && noData.getVisibility() == View.VISIBLE) {
            noData.setVisibility(View.GONE);
        }


    }

    /**
     * Type 1 collapses the footer by hiding it and pulling it up with a negative top padding equal
     * to the tipsHeight dimension. Type 2 restores visibility and zero padding. flag makes each
     * direction act only when it changes the state.
     */
    public void setFoot(int type) {
        if (type == 1) {
            if (flag) {
                foot.setVisibility(View.GONE);
                foot.setPadding(0, -(int) CostListEmployeeActivity.this.getResources().getDimension(R.dimen.tipsHeight), 0, 0);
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
