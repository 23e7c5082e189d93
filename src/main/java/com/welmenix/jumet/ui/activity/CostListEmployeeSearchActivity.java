/*
 * Shows a paged list of sale records that match a search key and lets the user search again,
 * refresh, load more and open a record's detail. A refresh or a new search resets to page 1 and
 * bumps a generation counter. request then calls the network client, and its reply is dropped if a
 * newer refresh has started since. handler parses the reply and hands the records to setData,
 * which replaces the list on refresh and appends on load. The footer, the no-data panel and the
 * no-network panel are toggled through setFoot, setNoData and setNoNet, which only act on a real
 * state change.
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

public class CostListEmployeeSearchActivity extends BaseActivity {

    @Bind(R.id.costList)
    ListView costList;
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

    private MyOkHttpClient myOkHttpClient;
    private CostAdapter adapter;
    private List<SaleListBean.ContentEntity> costs;

    private View foot;
    private TextView tips;
    /**
     * The 1-based page number sent with the next request; load paths increment it first and roll
     * it back when a load fails.
     */
    private int mPage = 1;
    /**
     * True while the footer is shown; setFoot checks it so repeated calls with the same type
     * change nothing.
     */
    private boolean flag = true;
    private int pageSize = 20;
    /**
     * Set once a page comes back short or with the 0051 code; load then does nothing until refresh
     * clears it.
     */
    private boolean isEnd = false;
    private static final int REFRESH = 0;
    private static final int LOAD = 1;
    /**
     * Says whether the reply in flight belongs to a REFRESH or a LOAD, which decides between
     * replacing and appending the list and whether mPage is rolled back on failure.
     */
    private static int mCurrent = -1;
    /**
     * Incremented by every refresh; each request captures the value so replies from older
     * refreshes can be ignored.
     */
    private int requestGen = 0;
    @Bind(R.id.nosImg)
    ImageView mNosImg;
    @Bind(R.id.nosImgs)
    ImageView mNosImgs;
    @Bind(R.id.img_search)
    ImageView mImgSearch;
    @Bind(R.id.searchs)
    RelativeLayout mSearchs;
    @Bind(R.id.txt_right)
    TextView mTxtRight;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.ll_desc)
    LinearLayout mLlDesc;

    private String storeId;
    private String storeName;
    private String key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_costlist);
        // Binding must come before initView and initEvent, which use the bound views at once.
        ButterKnife.bind(this);

        // Registered here and unregistered in onDestroy, so refresh events reach only a live
        // activity.
        EventBus.getDefault().register(this);

        initToolBar();
        initView();
        initEvent();
    }

    private void initToolBar() {
        mTxtRight.setText("搜索结果");
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(EventMessage eventMessage) {
        // Only a String payload equal to "refreshCost" triggers a reload; other payloads are
        // ignored.
        if (eventMessage.obj instanceof String) {
            String s = (String) eventMessage.obj;
            if ("refreshCost".equals(s)) {
                refresh();
            }
        }
    }

    @Override
    public void initView() {
        txtNo.setText("当前无销售列表");
        // The "content" extra must be present, since its length is read next to place the cursor
        // at the end of the text.
        key = getIntent().getStringExtra("content");
        searchContent.setText(key);
        searchContent.setSelection(key.length());
        myOkHttpClient = new MyOkHttpClient(this);
        foot = LayoutInflater.from(this).inflate(R.layout.tips, null);
        tips = (TextView) foot.findViewById(R.id.tip);
        // The footer is added before setAdapter, and passing false makes it unselectable, so item
        // clicks only reach list rows.
        costList.addFooterView(foot, null, false);
        // flag starts true, so this call really hides and collapses the footer until data arrives.
        setFoot(1);
        storeId = MethodTools.getStoreId(this);

        costs = new ArrayList<>();
        adapter = new CostAdapter(costs, this);
        costList.setAdapter(adapter);

        storeName = (String) SP.get(this, "STORENAME", "");
        shopName.setText(storeName);

        // The first refresh is posted 300 ms later rather than run at once, and it shows the
        // spinner itself because no swipe started it.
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
        searchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // This local shadows the footer field; returning true tells the editor the search
                // action was handled.
                boolean flag = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    flag = true;
                    String searchCon = searchContent.getText().toString();
                    // An empty box shows a toast and keeps the old key and list.
                    if ("".equals(searchCon)) {
                        Toast.makeText(getApplicationContext(), "请输入查询内容", Toast.LENGTH_LONG).show();
                    } else {
                        key = searchCon;
                        idSwipeLy.setRefreshing(true);
                        refresh();
                    }
                }
                return flag;
            }
        });

        mImgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String searchCon = searchContent.getText().toString();
                if ("".equals(searchCon)) {
                    Toast.makeText(getApplicationContext(), "请输入查询内容", Toast.LENGTH_LONG).show();
                } else {
                    key = searchCon;
                    idSwipeLy.setRefreshing(true);
                    refresh();
                }
            }
        });

        costList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Kind "2" opens the card detail screen; any other kind opens the general detail
                // screen, which also gets the category.
                SaleListBean.ContentEntity entity = (SaleListBean.ContentEntity) adapter.getItem(position);
                if ("2".equals(entity.getKind())) {
                    Intent intent = new Intent(getApplicationContext(), CardCostDetailActivity.class);
                    intent.putExtra("id", entity.getId());
                    intent.putExtra("storeId", storeId);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getApplicationContext(), CostDetailActivity.class);
                    intent.putExtra("id", entity.getId());
                    intent.putExtra("category", entity.getCategory());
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
                // The page is advanced before load; load itself does not change mPage.
                mPage++;
                load();
            }
        });
    }

    /**
     * 下拉刷新
     */
    private void refresh() {
        mCurrent = REFRESH;
        mPage = 1;
        isEnd = false;
        // Bumping the generation makes any reply still pending from an earlier refresh or load be
        // discarded in request.
        requestGen++;
        request();
    }

    /**
     * 上划加载更多
     */
    private void load() {
        if (!isEnd) {
            mCurrent = LOAD;
            showLoading();
            request();
        }
    }

    private void request() {
        // Both panels are hidden before each attempt so a stale empty or offline state does not
        // stay up during a retry.
        setNoData(1);
        setNoNet(1);
        if (MethodTools.isConnected(this)) {
            // gen is final so the anonymous handler can compare it with requestGen when the reply
            // arrives.
            final int gen = requestGen;
            myOkHttpClient.getSaleList("http://www.api-host.example:8080/api/index.php/consum/getSellList", storeId, MethodTools.getId(this), key, String.valueOf(mPage), String.valueOf(pageSize), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (gen == requestGen) {
                        handler.handleMessage(msg);
                    }
                }
            });
        } else {
            // Offline: for a load the page is rolled back, e.g. mPage 3 goes back to 2, so the
            // next swipe asks for page 3 again.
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
     * Nothing happens when the content list is null, so the spinner and loading dialog stay as
     * they are in that case.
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
            // A page smaller than pageSize is taken as the last one: with pageSize 20, 20 rows
            // keep loading enabled while 7 rows set isEnd.
            if (info.getContent().size() < pageSize) {
                tips.setText("加载完成");
                isEnd = true;
            } else {
                tips.setText("上划加载更多");
            }
            // The adapter holds the same costs list, so clearing and adding above is only drawn
            // after this notify.
            adapter.notifyDataSetChanged();
            hideLoading();
        }

    }

    /**
     * 无网络提示 1隐藏 2显示
     */
    public void setNoNet(int type) {
        // Showing the panel also empties the list, hides the description row and collapses the
        // footer; the visibility check makes a repeat call do nothing.
        if (type == 2) {
            if (noNet.getVisibility() == View.GONE) {
                noNet.setVisibility(View.VISIBLE);
                costs.clear();
                adapter.notifyDataSetChanged();
                mLlDesc.setVisibility(View.GONE);
                setFoot(1);
            }
        } else if (type == 1) {
            if (noNet.getVisibility() == View.VISIBLE) {
                noNet.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Type 1 dismisses and type 2 shows, each only when needed; any other type does nothing.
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
     * 是否显示空数据提示 1是不显示 2显示
     */
    public void setNoData(int type) {
        // Works like setNoNet but on the empty-result panel.
        if (type == 2) {
            if (noData.getVisibility() == View.GONE) {
                noData.setVisibility(View.VISIBLE);
                costs.clear();
                adapter.notifyDataSetChanged();
                mLlDesc.setVisibility(View.GONE);
                setFoot(1);

            }
        } else if (type == 1) {
            if (noData.getVisibility() == View.VISIBLE) {
                noData.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 隐藏上滑加载 1表示隐藏 2表示显示
     */
    public void setFoot(int type) {
        if (type == 1) {
            if (flag) {
                foot.setVisibility(View.GONE);
                // The negative top padding of tipsHeight collapses the footer's space as well as
                // hiding it, so no gap stays under the last row.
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
     * Receives replies from request; msg.obj is always read as the JSON or error text and is
     * logged before the switch.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String json = (String) msg.obj;
            Log.i("costlist", json);
            switch (msg.what) {
                case 1:
                    Gson gson = new Gson();
                    // The reply is parsed once as Bean to read the return code, and again as
                    // SaleListBean only on success.
                    Bean bean = gson.fromJson(json, Bean.class);
                    if ("0000".equals(bean.getReturnNo())) {
                        // The footer is collapsed here and shown again by setData only when the
                        // content list is not null.
                        setFoot(1);
                        setNoData(1);
                        setNoNet(1);
                        SaleListBean beans = gson.fromJson(json, SaleListBean.class);
                        setData(beans);

                    } else {
                        idSwipeLy.setRefreshing(false);
                        hideLoading();
                        // Code 0051 on page 1 means the search found nothing, so the empty panel
                        // is shown.
                        if ("0051".equals(bean.getReturnNo()) && mPage == 1) {
                            setNoData(2);
                        } else if ("0051".equals(bean.getReturnNo())) {
                            setFoot(2);
                            isEnd = true;
                            tips.setText("加载完成");

                        } else {
                            // Any other code is shown as a toast, and a failed load gives back its
                            // page number.
                            if (mCurrent == LOAD) {
                                mPage--;
                            }
                            showToast(bean.getReturnInfo());
                        }
                    }
                    break;

                case 2:
                    // A what of 2 is treated as a network failure: the page rolls back for a load,
                    // the offline panel appears and the text in msg.obj is shown as a toast.
                    if (mCurrent == LOAD) {
                        mPage--;
                    }
                    hideLoading();
                    setNoNet(2);
                    setFoot(1);
                    idSwipeLy.setRefreshing(false);
                    showToast(json);
                    break;

                default:
                    break;
            }
        }

    };
}
