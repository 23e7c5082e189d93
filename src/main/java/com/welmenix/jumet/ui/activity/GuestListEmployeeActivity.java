/*
 * Shows a store's customers in a paged, pull-to-refresh list and lets the user open, search or add
 * a customer, or, in picker mode, choose one for the caller. onCreate binds the views, then
 * initToolBar, initView and initEvent wire the UI, and initView starts the first refresh after a
 * short delay. refresh and load both go through request, which asks MyOkHttpClient for one page
 * and passes the reply to handler; handler parses it with Gson and hands successful pages to
 * setData. The shared fields mPage, mCurrent and isEnd link each request to how its result is
 * merged, how a failure is rolled back and when paging stops.
 */
package com.welmenix.jumet.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.welmenix.jumet.base.BaseActivity;
import com.welmenix.jumet.net.MyOkHttpClient;
import com.welmenix.jumet.ui.adapter.GuestAdapter;
import com.welmenix.jumet.ui.bean.Bean;
import com.welmenix.jumet.ui.bean.GuestListBean;
import com.welmenix.jumet.util.MethodTools;
import com.welmenix.jumet.util.SwipeRefreshHelper;
import com.welmenix.jumet.util.VerticalSwipeRefreshLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class GuestListEmployeeActivity extends BaseActivity {


    @Bind(R.id.id_swipe_ly)
    VerticalSwipeRefreshLayout idSwipeLy;

    @Bind(R.id.lv)
    ListView lv;

    /**
     * Footer row appended under the list; its num text (tips) tells whether more pages remain, and
     * setFoot shows or collapses it.
     */
    private View foot;

    private TextView tips;

    private GuestAdapter adapter;

    private MyOkHttpClient myOkHttpClient;

    private int mPage = 1; //页数

    @Bind(R.id.noData)
    RelativeLayout noData;

    @Bind(R.id.noNet)
    RelativeLayout noNet;

    /**
     * True while the footer is shown. setFoot only touches the views when the requested state
     * differs, and starting at true lets the first setFoot(1) actually hide it.
     */
    private boolean flag = true;

    /**
     * Rows asked for per request; a reply with fewer rows than this is treated as the last page.
     */
    private int pageSize = 10;

    @Bind(R.id.txtNo)
    TextView txtNo;

    private static final int REFRESH = 0x00; //下拉刷新

    private static final int LOAD = 0x01; //上拉加载

    /**
     * Holds REFRESH or LOAD for the request in flight: setData uses it to replace or append, and
     * the failure paths use it to decide whether to step mPage back. It is static, so all
     * instances of this activity share it.
     */
    private static int mCurrent = -1; //当前请求类型

    /**
     * Set once a short page, or a 0051 reply past page 1, arrives; load does nothing while it is
     * true, and refresh clears it.
     */
    private boolean isEnd = false;//是否完成最后一页

    @Bind(R.id.txt_right)
    TextView mTxtRight;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.nosImg)
    ImageView mNosImg;

    @Bind(R.id.nosImgs)
    ImageView mNosImgs;

    @Bind(R.id.searchContent)
    EditText mSearchContent;

    @Bind(R.id.searchs)
    RelativeLayout mSearchs;

    @Bind(R.id.img_search)
    ImageView mImgSearch;

    private String storeId;

    /**
     * Picker mode, from the "isDo" extra: tapping an item returns that customer to the caller
     * instead of opening its details, and the add menu is not offered.
     */
    private boolean isDo;

    private  List<GuestListBean.ContentEntity> data;  //数据源

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guestlist);
        ButterKnife.bind(this);
        // Read before initToolBar and initEvent, because both branch on it.
        isDo = getIntent().getBooleanExtra("isDo", false);
        initToolBar();
        initView();
        initEvent();
    }



    private void initToolBar() {
        mTxtRight.setText("客户列表");

        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The add button appears only outside picker mode and only when the account group from
        // MethodTools is "13". It opens AddGuestActivity with request code 11, and a result code
        // of 10 from that screen triggers a refresh in onActivityResult.
        if (!isDo && "13".equals(MethodTools.getAccounGroup(this))) {
            mToolbar.inflateMenu(R.menu.menu_add);
            mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {

                    Intent intent = new Intent(GuestListEmployeeActivity.this, AddGuestActivity.class);
                    intent.putExtra("storeId", MethodTools.getStoreId(GuestListEmployeeActivity.this));
                    startActivityForResult(intent, 11);

                    return false;
                }
            });
        }
    }

    public void initView() {
        txtNo.setText("当前无客户列表");
        data = new ArrayList<>();
        // A store passed in by the caller takes precedence; otherwise the store saved for the user
        // is used.
        storeId = getIntent().getStringExtra("storeId");
        if (TextUtils.isEmpty(storeId)) {
            storeId = MethodTools.getStoreId(this);
        }
        adapter = new GuestAdapter(this, data);
        myOkHttpClient = new MyOkHttpClient(this);
        foot = LayoutInflater.from(getApplicationContext()).inflate(R.layout.list_foot, null);
        tips = (TextView) foot.findViewById(R.id.num);
        // Added with isSelectable false, so tapping the footer raises no item click and every
        // clicked position falls inside data.
        lv.addFooterView(foot, null, false);
        lv.setAdapter(adapter);
        // The footer starts collapsed until the first page arrives.
        setFoot(1);

        // After 300 ms, shows the spinner and loads page 1.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                idSwipeLy.setRefreshing(true);
                refresh();
            }
        }, 300);

    }

    /**
     * Type 1 hides the footer and pulls it up by the tipsHeight dimension through a negative top
     * padding, so it leaves no gap; type 2 restores it. Other values do nothing.
     */
    public void setFoot(int type) {
        if (type == 1) {
            if (flag) {
                foot.setVisibility(View.GONE);
                foot.setPadding(0, -(int) getResources().getDimension(R.dimen.tipsHeight), 0, 0);
                flag = false;
            }
        } else if(type == 2) {
            if (!flag) {
                foot.setVisibility(View.VISIBLE);
                foot.setPadding(0, 0, 0, 0);
                flag = true;
            }
        }
    }

    public void initEvent() {

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GuestListBean.ContentEntity guest = (GuestListBean.ContentEntity)adapter.getItem(position);
                if (isDo) {
                    // Picker mode: returns the id, name and phone under result code 11 and closes.
                    setResult(11, new Intent().putExtra("id", guest.getId())
                            .putExtra("name", guest.getRealname())
                            .putExtra("phone", guest.getPhone()));
                    finish();
                } else {
                    Intent intent = new Intent(getApplicationContext(), GuestDetailEmployeeActivity.class);
                    intent.putExtra("phone", guest.getPhone());
                    intent.putExtra("storeId", storeId);
                    intent.putExtra("id", guest.getId());
                    startActivity(intent);
                }
            }
        });

        // The helper calls onRefresh on a pull-down and onLoad when more rows are wanted. onLoad
        // advances mPage before loading, and the failure paths step it back.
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
        //客户搜索
        mSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Local flag, separate from the footer field; it reports whether the editor event
                // was consumed.
                boolean flag = false;
                // Runs on the keyboard's search action or on an Enter key. For key events only the
                // press goes on; the release is consumed without launching a second search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) return true;
                    String searchCon = mSearchContent.getText().toString();
                    if ("".equals(searchCon)) {
                        showToast("请输入查询内容");
                    } else {
                        Intent intent = new Intent(getApplicationContext(), GuestListEmployeeSearchActivity.class);
                        intent.putExtra("search", searchCon);
                        intent.putExtra("storeId", storeId);
                        intent.putExtra("isDo", isDo);
                        // Request code 10: the search screen answers with 6 to forward a picked
                        // customer, or with 5 to ask for a refresh.
                        startActivityForResult(intent, 10);
                    }
                    flag = true;
                }
                return flag;
            }
        });
        mImgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String searchCon = mSearchContent.getText().toString();
                if ("".equals(searchCon)) {
                    showToast("请输入查询内容");
                } else {
                    Intent intent = new Intent(getApplicationContext(), GuestListEmployeeSearchActivity.class);
                    intent.putExtra("search", searchCon);
                    intent.putExtra("storeId", storeId);
                    intent.putExtra("isDo", isDo);
                    startActivityForResult(intent, 10);
                }
            }
        });
    }

    /**
     * Type 2 shows the no-network view and empties the list, but only if the view was hidden, so
     * repeated failures don't clear it again; type 1 hides it.
     */
    public void setNoNet(int type) {
        if (type == 2) {
            if (noNet.getVisibility() == View.GONE) {
                noNet.setVisibility(View.VISIBLE);
                data.clear();
                setFoot(1);
                adapter.notifyDataSetChanged();
            }
        } else if (type == 1) {
            if (noNet.getVisibility() == View.VISIBLE)
                noNet.setVisibility(View.GONE);
        }
    }

    /**
     * 下拉请求
     */
    private void refresh() {
        mCurrent = REFRESH;
        //每次下拉都从第一页加载
        mPage = 1;
        // A pull-down reopens paging from page 1 even after the end was reached.
        isEnd = false;
        request(mPage);
    }

    /**
     * 上拉请求
     *
     * @param page
     */
    private void load(int page) {
        // Once the last page is known, pull-ups send no request.
        if (!isEnd) {
            showLoading();
            mCurrent = LOAD;
            request(page);
        }
    }

    private void request(int page) {
        // Clears both empty-state views before each attempt, so neither is left showing over a new
        // result.
        setNoData(1);
        setNoNet(1);
        if (MethodTools.isConnected(this)) {
            // Asks for one page of pageSize rows for storeId; the reply arrives as a message to
            // handler.
            myOkHttpClient.getGuestListStore("http://api.example:8080/api/index.php/consumer/getListByStore", storeId, page+"", String.valueOf(pageSize), "", handler);
        } else {
            // Offline, a refresh only stops its spinner, while a load steps mPage back so the same
            // page is requested next time: mPage 3 becomes 2, and the next pull-up asks for 3
            // again.
            setNoNet(2);
            hideLoading();
            if (mCurrent == REFRESH)
                idSwipeLy.setRefreshing(false);
            else
                mPage--;
        }
    }

    /**
     * Same pattern as setNoNet: type 2 shows the empty view and clears the list only if it was
     * hidden, and type 1 hides it.
     */
    public void setNoData(int type) {
        if (type == 2) {
            if (noData.getVisibility() == View.GONE) {
                noData.setVisibility(View.VISIBLE);
                data.clear();
                setFoot(1);
                adapter.notifyDataSetChanged();
            }
        } else if (type == 1) {
            if (noData.getVisibility() == View.VISIBLE)
                noData.setVisibility(View.GONE);
        }
    }

    public void setData(GuestListBean info) {
        if (info.getContent() != null) {
            switch (mCurrent) {
                //下拉刷新，重置数据，并且获取顶部数据
                case REFRESH:
                    idSwipeLy.setRefreshing(false);
                    data.clear();
                    data.addAll(info.getContent());
                    break;
                //上拉加载，在列表底部增加数据
                case LOAD:
                    data.addAll(info.getContent());
                    break;
            }

            setFoot(2);
            // With pageSize 10, a page of 7 rows marks the end and shows 加载完成, while a full page
            // of 10 keeps paging open.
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
     * Receives the request outcome. For msg.what 2 (failure), obj is the text shown in the toast;
     * for 1, obj is the JSON reply. Both are cast to String before the switch.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String json = (String) msg.obj;
            Log.i("guestList", json);
            switch (msg.what) {
                // 访问失败
                case 2:
                    idSwipeLy.setRefreshing(false);
                    hideLoading();
                    if (mCurrent == LOAD)
                        mPage--;
                    // On failure the list is emptied and the no-network view is shown.
                    setNoNet(2);
                    Toast.makeText(getApplicationContext(), json, Toast.LENGTH_SHORT).show();
                    break;
// 访问成功
                case 1:
                    Gson gson = new Gson();

                    // Parsed first as Bean only to read the return code, then parsed again as
                    // GuestListBean when the code is "0000".
                    Bean bean = gson.fromJson(json, Bean.class);
                    if ("0000".equals(bean.getReturnNo())) {
                        setNoData(1);
                        setNoNet(1);
                        GuestListBean customerList_bean = gson.fromJson(json, GuestListBean.class);
                        setData(customerList_bean);
                    } else {
                        idSwipeLy.setRefreshing(false);
                        hideLoading();
                        // 0051 on page 1 means the store has no customers, so the empty view is
                        // shown; on a later page it only marks the end of the list.
                        if ("0051".equals(bean.getReturnNo()) && mPage == 1)
                            setNoData(2);
                        else if ("0051".equals(bean.getReturnNo())) {
                            tips.setText("加载完成");
                                setFoot(2);
                            isEnd = true;
                        } else {
                            // Any other code rolls back a load's page number and shows the
                            // server's returnInfo.
                            if (mCurrent == LOAD)
                                mPage--;
                            Toast.makeText(getApplicationContext(), bean.getReturnInfo(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                default:
                    idSwipeLy.setRefreshing(false);
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 11 && resultCode == 10) {
            idSwipeLy.setRefreshing(true);
            refresh();
        } else if (requestCode == 10 && resultCode == 6) {
            setResult(11, new Intent().putExtra("id", data.getStringExtra("id"))
                    .putExtra("name", data.getStringExtra("name"))
                    .putExtra("phone", data.getStringExtra("phone")));
            finish();
        } else if (requestCode == 10 && resultCode == 5) {
            idSwipeLy.setRefreshing(true);
            refresh();
        }
    }
}
