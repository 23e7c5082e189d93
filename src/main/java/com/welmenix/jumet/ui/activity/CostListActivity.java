/*
 * Shows one store's sales list as a paged, pull-to-refresh list and lets the user open or delete
 * entries. refresh and load both end in request, which asks the list endpoint for mPage. The
 * shared handler parses the reply and fills or extends costs, the list behind the adapter, through
 * setData. A delete reuses that handler with type set to 2 and removes the row at positions when
 * it succeeds. setNoData, setNoNet and setFoot switch the overlays and the footer line. A search
 * result code of 5 or a refreshCost event reloads page one.
 */
package com.welmenix.jumet.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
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
import com.welmenix.jumet.ui.adapter.CostDeleteAdapter;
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
 * @破费列表
 */

public class CostListActivity extends BaseActivity implements MethodTools.ItemClickListener {

    @Bind(R.id.id_swipe_ly)
    VerticalSwipeRefreshLayout mIdSwipeLy;
    @Bind(R.id.costList)
    ListView costList;
    @Bind(R.id.shopName)
    TextView mShopName;
    @Bind(R.id.img_search)
    ImageView mImgSearch;
    /**
     * This is the page size sent to the server and also the end-of-data threshold: a page with
     * fewer than 20 rows marks the list as finished.
     */
    private int pageSize = 20;
    private String storeId;
    private String storeName;
    /**
     * flag is true while the footer is shown. It starts true so that the first setFoot(1) in
     * initData really hides the footer.
     */
    private boolean flag = true;
    private View foot;
    /**
     * Holds the row index of the pending delete, which the handler reads when the delete succeeds.
     */
    private int positions;
    private static final int REFRESH = 0;
    private static final int LOAD = 1;
    /**
     * Records whether the request in flight is a REFRESH or a LOAD. Because it is static, its
     * value is shared by every instance of this activity.
     */
    private static int mCurrent = -1;
    /**
     * mPage is one-based. onLoad increments it before requesting, so each LOAD failure path
     * decrements it back.
     */
    private int mPage = 1;
    private CostDeleteAdapter adapter;
    private List<SaleListBean.ContentEntity> costs;
    private TextView tips;
    /**
     * type is 1 while a list reply is handled and 2 while a delete reply is handled. The delete
     * callback sets and restores it around its call into handler.
     */
    private int type = 1;
    private MyOkHttpClient myOkHttpClient;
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
    @Bind(R.id.topss)
    LinearLayout mTopss;
    @Bind(R.id.searchContent)
    EditText mSearchContent;
    @Bind(R.id.searchs)
    RelativeLayout mSearchs;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.ll_desc)
    LinearLayout mLlDesc;
    @Bind(R.id.txt_right)
    TextView mTxtRight;
    /**
     * isEnd is set once a short page or a 0051 reply on a later page shows there are no more rows.
     * load does nothing while it is true, and refresh clears it.
     */
    private boolean isEnd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_costlist);
        // Views must be bound before initToolBar and initData touch them. The EventBus
        // registration is undone in onDestroy.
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

    /**
     * msg.what 2 carries an error text in obj and 1 carries the JSON reply; type says whether the
     * reply is for the list or for a delete. Example: a list reply with returnNo 0051 on page 1
     * shows the empty overlay, while on page 3 it shows 加载完成 in the footer and sets isEnd.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            String json = (String) msg.obj;
            Log.i("costListBoss", json);
            switch (msg.what) {
                case 2:
                    if (type == 1) {
                        // The failed LOAD had already advanced mPage, so it is rolled back and the
                        // next pull asks for the same page again.
                        if (mCurrent == LOAD) {
                            mPage--;
                        }
                        hideLoading();
                        // The no-network overlay also clears the rows and hides the header row and
                        // footer.
                        setNoNet(2);
                        setFoot(1);
                        mIdSwipeLy.setRefreshing(false);
                        showToast(json);
                    } else if (type == 2) {
                        hideLoading();
                        showToast(json);
                    }
                    break;
                case 1:
                    Gson gson = new Gson();
                    // The reply is parsed twice: first as Bean for the return code, then, for a
                    // list, as SaleListBean for its rows.
                    Bean bean = gson.fromJson(json, Bean.class);
                    if ("0000".equals(bean.getReturnNo())) {
                        if (type == 1) {
                            setFoot(1);
                            setNoData(1);
                            setNoNet(1);
                            SaleListBean beans = gson.fromJson(json, SaleListBean.class);
                            setData(beans);
                        } else if (type == 2) {
                            hideLoading();
                            // positions was stored by the confirm button, so the row removed is
                            // the one the user confirmed.
                            costs.remove(positions);
                            adapter.notifyDataSetChanged();
                            showToast("删除成功");
                            if (costs.size() == 0) {    //成功后 查看 如果为 0 则无数据
                                setNoData(2);
                            }
                        }
                    } else {
                        if (type == 1) {
                            mIdSwipeLy.setRefreshing(false);
                            hideLoading();
                            // The page 1 check comes first, so 0051 means "empty" only for the
                            // first page and "no more pages" after that.
                            if ("0051".equals(bean.getReturnNo()) && mPage == 1) {
                                //第一页就没有数据 则显示无数据
                                setNoData(2);
                            } else if ("0051".equals(bean.getReturnNo())) {  //等于数据加载完成
                                setFoot(2);
                                isEnd = true;
                                tips.setText("加载完成");
                            } else {
                                // Any other error code during a LOAD undoes the page increment,
                                // just as the failure branch does.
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
            }
        }
    };


    public void initData() {
        myOkHttpClient = new MyOkHttpClient(CostListActivity.this);
        mTxtNo.setText("当前无销售列表");
        foot = LayoutInflater.from(this).inflate(R.layout.tips, null);
        tips = (TextView) foot.findViewById(R.id.tip);
        // The footer is not selectable, so tapping it never reaches the item click listener.
        costList.addFooterView(foot, null, false);
        setFoot(1);
        storeId = getIntent().getStringExtra("storeId");
        storeName = getIntent().getStringExtra("storeName");
        // Falls back to the store id from MethodTools when the caller passed none or an empty one.
        if (TextUtils.isEmpty(storeId)) {
            storeId = MethodTools.getStoreId(CostListActivity.this);
        }
        costs = new ArrayList<SaleListBean.ContentEntity>();
        adapter = new CostDeleteAdapter(costs, this);
        adapter.setMyItemClickListener(this);
        costList.setAdapter(adapter);


        //如果不是总经理，从SP获取storename
        if (!"11".equals(MethodTools.getAccounGroup(CostListActivity.this))) { //不是总经理身份
            storeName = (String) SP.get(CostListActivity.this, "STORENAME", "");
        }
        mShopName.setText(storeName);

        // The first refresh runs 300 ms later on a new Handler, with the swipe spinner turned on
        // by hand.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mIdSwipeLy.setRefreshing(true);
                refresh();
            }
        }, 300);
    }

    @Override
    public void initEvent() {
        mSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isEnter = true;
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // A hardware Enter sends both a down and an up event. Only the down starts the
                    // search, and the up is still consumed by returning true.
                    if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) return isEnter;
                    String s = mSearchContent.getText().toString();
                    // Empty text only shows a toast and opens no search screen.
                    if ("".equals(s)) {
                        Toast.makeText(getApplicationContext(), "请输入查询内容", Toast.LENGTH_LONG).show();
                    } else {
                        Intent intent = new Intent(getApplicationContext(), CostListSearchActivity.class);
                        intent.putExtra("content", s);
                        intent.putExtra("storeId", storeId);
                        intent.putExtra("storeName", storeName);
                        // Request code 10 is matched in onActivityResult, so a result code of 5
                        // from the search screen reloads this list.
                        startActivityForResult(intent, 10);
                    }
                } else {
                    isEnter = false;
                }
                return isEnter;
            }
        });

        mImgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = mSearchContent.getText().toString();
                if ("".equals(s)) {
                    Toast.makeText(getApplicationContext(), "请输入查询内容", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(getApplicationContext(), CostListSearchActivity.class);
                    intent.putExtra("content", s);
                    intent.putExtra("storeId", storeId);
                    intent.putExtra("storeName", storeName);
                    startActivityForResult(intent, 10);
                }
            }
        });


        costList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position maps straight to the adapter because the list has no header views.
                SaleListBean.ContentEntity c = (SaleListBean.ContentEntity) adapter.getItem(position);
                // Kind 2 opens the card detail screen without a category; every other kind goes to
                // CostDetailActivity with its category.
                if ("2".equals(c.getKind())) {
                    Intent intent2 = new Intent(getApplicationContext(), CardCostDetailActivity.class);
                    intent2.putExtra("id", c.getId());
                    intent2.putExtra("storeId", storeId);
                    startActivity(intent2);
                } else {
                    Intent intent = new Intent(getApplicationContext(), CostDetailActivity.class);
                    intent.putExtra("id", c.getId());
                    intent.putExtra("storeId", storeId);
                    intent.putExtra("category", c.getCategory());
                    startActivity(intent);
                }


            }
        });


        // onLoad advances mPage before load, which is why the failure paths in handler and request
        // decrement it.
        new SwipeRefreshHelper(mIdSwipeLy, costList, new SwipeRefreshHelper.OnSwipeRefreshListener() {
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

    @Subscribe
    public void event(EventMessage eventMessage) {
        // Only a String payload equal to refreshCost triggers a reload; other events are ignored.
        if (eventMessage.obj instanceof String) {
            String s = (String) eventMessage.obj;
            if ("refreshCost".equals(s)) {
                refresh();
            }
        }
    }


    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match: 10 is the search request and 5 is the result that asks for a
        // reload.
        if (resultCode == 5 && requestCode == 10) {
            mIdSwipeLy.setRefreshing(true);
            refresh();
        }
    }

    /**
     * 2 shows the no-network overlay, and 1 hides it. Each branch acts only from the opposite
     * state, so repeated calls with the same value do nothing.
     */
    public void setNoNet(int info) {
        if (info == 2) {
            if (mNoNet.getVisibility() == View.GONE) {
                mNoNet.setVisibility(View.VISIBLE);
                costs.clear();
                adapter.notifyDataSetChanged();
                mLlDesc.setVisibility(View.GONE);
                setFoot(1);
            }
        } else if (info == 1) {
            if (mNoNet.getVisibility() == View.VISIBLE) {
                mNoNet.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Resets the paging state before request, so the reply replaces costs instead of extending it.
     */
    private void refresh() {
        mCurrent = REFRESH;
        mPage = 1;
        isEnd = false;
        request();
    }

    private void load() {
        // Once isEnd is set, further pulls do not request and show no loading indicator.
        if (!isEnd) { //未到底 加载数据
            mCurrent = LOAD;
            showLoading();
            request();
        }
    }

    private void request() {
        // Hides both overlays up front so a stale one does not stay over the new reply.
        setNoData(1);
        setNoNet(1);
        // Offline, the code ends whichever indicator the current mode started. A LOAD also gives
        // back its page increment, because no reply will arrive to do it.
        if (MethodTools.isConnected(this)) {
            type = 1;
            myOkHttpClient.getSaleList("http://api.shop.example:8080/api/index.php/consum/getSellList", storeId, "", "", String.valueOf(mPage), String.valueOf(pageSize), handler);  //获取销售列表
        } else {
            setNoNet(2);
            if (mCurrent == REFRESH) {
                mIdSwipeLy.setRefreshing(false);
            } else if (mCurrent == LOAD) {
                hideLoading();
                mPage--;
            }
        }
    }


    public void setData(SaleListBean info) {
        // A reply whose content is null leaves the list and indicators untouched.
        if (info.getContent() != null) {
            switch (mCurrent) {
                case REFRESH:
                    mLlDesc.setVisibility(View.VISIBLE);
                    mIdSwipeLy.setRefreshing(false);
                    costs.clear();
                    costs.addAll(info.getContent());
                    break;
                case LOAD:
                    costs.addAll(info.getContent());
                    break;
            }
            setFoot(2);
            // With pageSize 20, a page of 13 rows shows 加载完成 and stops paging. A full page of 20
            // invites another load, which may then get 0051.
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

    @Override
    public void onclicktrue(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确定要删除吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                positions = position;
                showLoading();
                SaleListBean.ContentEntity c = (SaleListBean.ContentEntity) adapter.getItem(position);
                // The wrapper sets type to 2, runs the shared handler directly on the same thread,
                // then sets type back to 1, so later list replies are read as list replies.
                myOkHttpClient.deleteCost("http://api.shop.example:8080/api/index.php/consum/deleteConsum", c.getId(), MethodTools.getId(getApplicationContext()), "1", new Handler() {
                    public void handleMessage(android.os.Message msg) {
                        type = 2;
                        handler.handleMessage(msg);
                        type = 1;
                    }
                });  //删除破费信息
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * tag 1 dismisses the dialog if it is showing, and tag 2 shows it if it is hidden. Any other
     * tag does nothing.
     */
    public void setDialog(Dialog dg, int tag) {
        if (tag == 1) {
            if (dg.isShowing()) {
                dg.dismiss();
            }
        } else if (tag == 2) {
            if (!dg.isShowing()) {
                dg.show();
            }
        }
    }

    /**
     * 2 shows the empty overlay, clears the rows and collapses the footer; 1 hides the overlay.
     * Both act only when the overlay is in the other state.
     */
    public void setNoData(int info) {
        if (info == 2) {
            if (mNoData.getVisibility() == View.GONE) {
                mNoData.setVisibility(View.VISIBLE);
                costs.clear();
                adapter.notifyDataSetChanged();
                mLlDesc.setVisibility(View.GONE);
                setFoot(1);
            }
        } else if (info == 1) {
            if (mNoData.getVisibility() == View.VISIBLE) {
                mNoData.setVisibility(View.GONE);
            }
        }
    }


    /**
     * tag 1 hides the footer and collapses it with a negative top padding of tipsHeight, and tag 2
     * restores it. flag turns repeated calls with the same tag into no-ops.
     */
    public void setFoot(int tag) {
        if (tag == 1) {
            if (flag) {
                foot.setVisibility(View.GONE);
                foot.setPadding(0, -(int) getResources().getDimension(R.dimen.tipsHeight), 0, 0);
                flag = false;
            }
        } else if (tag == 2) {
            if (!flag) {
                foot.setVisibility(View.VISIBLE);
                foot.setPadding(0, 0, 0, 0);
                flag = true;
            }
        }
    }


}
