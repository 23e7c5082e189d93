/*
 * Shows a paged list of a store's guests filtered by a search key, fetched over HTTP, with
 * pull-to-refresh, load-more and a search box. initView builds the adapter and footer, then
 * triggers refresh after a short delay. refresh and load set mCurrent and mPage before request
 * hands the query to the HTTP client along with handler. handler parses the JSON reply and either
 * fills the list through setData or switches to the empty, end-of-list or offline state. mPage,
 * isEnd, mCurrent and flag are shared by these steps. With the isDo extra set, tapping a guest
 * returns that guest to the caller instead of opening its details.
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

public class GuestListEmployeeSearchActivity extends BaseActivity {
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.noData)
    RelativeLayout noData;
    @Bind(R.id.id_swipe_ly)
    VerticalSwipeRefreshLayout idSwipeLy;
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
    @Bind(R.id.searchContent)
    EditText mSearchContent;
    @Bind(R.id.searchs)
    RelativeLayout mSearchs;
    @Bind(R.id.img_search)
    ImageView mImgSearch;
    private MyOkHttpClient myOkHttpClient;
    private static final int REFRESH = 0;
    private static final int LOAD = 1;
    /**
     * Page last requested, starting at 1. onLoad raises it before a request, and each failure path
     * lowers it again so the same page is asked for next time.
     */
    private int mPage = 1;
    /**
     * Static, so one value is shared by every instance of this activity. It records whether the
     * pending reply belongs to a refresh or a load, and its initial -1 matches neither case in
     * setData.
     */
    private static int mCurrent = -1;
    private String key = "";
    private List<GuestListBean.ContentEntity> data;
    private GuestAdapter adapter;
    /**
     * True while the footer is shown; setFoot only acts on a real change. It starts true so that
     * the first setFoot(1) really hides the footer.
     */
    private boolean flag = true;
    private View foot;
    private TextView tips;
    private String storeId;
    private boolean isDo;
    /**
     * Sent as the page size. A reply with fewer items than this marks the end of the list.
     */
    private int pageSize = 10;
    /**
     * Once true, load does nothing until refresh clears it.
     */
    private boolean isEnd = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guestlist);
        ButterKnife.bind(this);
        // Read before initToolBar, because the toolbar's add menu depends on it.
        isDo = getIntent().getBooleanExtra("isDo", false);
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
        // The add action appears only outside picker mode and when the stored account group equals
        // "13". Tapping it opens AddGuestActivity under request code 11, passing the current store
        // id.
        if (!isDo && "13".equals(MethodTools.getAccounGroup(this))) {
            mToolbar.inflateMenu(R.menu.menu_add);
            mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    Intent intent = new Intent(GuestListEmployeeSearchActivity.this, AddGuestActivity.class);
                    intent.putExtra("storeId", MethodTools.getStoreId(GuestListEmployeeSearchActivity.this));
                    startActivityForResult(intent, 11);
                    return false;
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When AddGuestActivity answers with result 10, this screen reports 5 to its own caller
        // and reloads page 1 so the new guest can appear.
        if (requestCode == 11 && resultCode == 10) {
            idSwipeLy.setRefreshing(true);
            setResult(5);
            refresh();
        }
    }

    /**
     * Type 1 hides the footer and pulls it up by its height with negative top padding; type 2
     * shows it with zero padding. flag skips calls that would not change anything, and any other
     * type does nothing.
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

    @Override
    public void initView() {
        txtNo.setText("当前无客户列表");
        key = getIntent().getStringExtra("search");
        storeId = getIntent().getStringExtra("storeId");
        // A store id passed in the intent wins; otherwise the one stored by MethodTools is used.
        if (TextUtils.isEmpty(storeId)) {
            storeId = MethodTools.getStoreId(this);
        }
        data = new ArrayList<>();
        adapter = new GuestAdapter(this, data);
        myOkHttpClient = new MyOkHttpClient(this);
        // The footer is added as non-selectable and before setAdapter, which older platform
        // versions require for footers.
        foot = LayoutInflater.from(getApplicationContext()).inflate(R.layout.list_foot, null);
        tips = (TextView) foot.findViewById(R.id.num);
        lv.addFooterView(foot, null, false);
        setFoot(1);
        lv.setAdapter(adapter);
        // The first load runs 300 ms later on the main thread and shows the refresh spinner before
        // page 1 is requested.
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
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GuestListBean.ContentEntity guest = (GuestListBean.ContentEntity) adapter.getItem(position);
                // In picker mode the guest's id, name and phone go back to the caller with result
                // 6, and the screen closes.
                if (isDo) {
                    setResult(6, new Intent().putExtra("id", guest.getId()).putExtra("name", guest.getRealname()).putExtra("phone", guest.getPhone()));
                    finish();
                } else {
                    Intent intent = new Intent(getApplicationContext(), GuestDetailEmployeeActivity.class);
                    intent.putExtra("phone", guest.getPhone());
                    intent.putExtra("id", guest.getId());
                    startActivity(intent);

                }


            }
        });

        // onLoad advances mPage before calling load.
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

        mSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Accepts either the search IME action or an Enter key; event can be null for IME
                // actions, hence the check. An empty box only shows a toast; otherwise the text
                // becomes the new key and the list reloads from page 1. Returning true consumes
                // the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String searchCon = mSearchContent.getText().toString();
                    if ("".equals(searchCon)) {
                        showToast("请输入查询内容");
                    } else {
                        key = searchCon;
                        idSwipeLy.setRefreshing(true);
                        refresh();
                    }
                    handled = true;
                }
                return handled;
            }
        });
        // Same rule as the keyboard search: empty text only shows a toast, anything else replaces
        // key and refreshes.
        mImgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String searchCon = mSearchContent.getText().toString();
                if ("".equals(searchCon)) {
                    showToast("请输入查询内容");
                } else {
                    key = searchCon;
                    idSwipeLy.setRefreshing(true);
                    refresh();
                }
            }
        });
    }


    /**
     * Type 2 shows the offline view and empties the list and footer, but only if the view was
     * hidden. Type 1 hides it. Other values do nothing.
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
            if (noNet.getVisibility() == View.VISIBLE) {
                noNet.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 下拉刷新
     */
    private void refresh() {
        // Resetting isEnd lets paging resume after a list that had reached its end.
        mCurrent = REFRESH;
        mPage = 1;
        isEnd = false;
        request(mPage);
    }

    /**
     * 上滑加载
     */
    private void load(int page) {
        // After the last page, further loads are ignored and no loading dialog appears.
        if (!isEnd) {
            showLoading();
            mCurrent = LOAD;
            request(page);
        }
    }

    /**
     * 请求
     */
    private void request(int page) {
        // Both empty-state views are cleared before every attempt, so only the outcome of this
        // request decides which one shows.
        setNoData(1);
        setNoNet(1);
        // Offline, no request is made. The spinner or loading dialog stops, and a failed load
        // rolls mPage back. For example, a failed load of page 3 leaves mPage at 2, so the next
        // load asks for 3 again.
        if (MethodTools.isConnected(this)) {
            myOkHttpClient.getGuestListStore("http://www.api.example:8080/api/index.php/consumer/getListByStore", storeId, page + "", String.valueOf(pageSize), key, handler);
        } else {
            setNoNet(2);
            if (mCurrent == REFRESH) {
                idSwipeLy.setRefreshing(false);
            }
            hideLoading();
            if (mCurrent == LOAD && mPage > 1) {
                mPage--;
            }
        }
    }


    /**
     * Type 2 shows the empty view, clears the list and hides the footer, but only on a change from
     * hidden. Type 1 hides it.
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
            if (noData.getVisibility() == View.VISIBLE) {
                noData.setVisibility(View.GONE);
            }
        }
    }

    /**
     * what 1 carries a JSON reply in obj. what 2 is treated as a failure: the offline view is
     * shown and obj's text is toasted.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String json = (String) msg.obj;
            Log.i("guestList", json);
            switch (msg.what) {
                case 1:
                    Gson gson = new Gson();
                    Bean bean = gson.fromJson(json, Bean.class);
                    // Only return code "0000" counts as success; the same JSON is then parsed a
                    // second time as the list type.
                    if ("0000".equals(bean.getReturnNo())) {
                        setNoData(1);
                        setNoNet(1);
                        GuestListBean customerListBean = gson.fromJson(json, GuestListBean.class);
                        setData(customerListBean);
                    } else {
                        idSwipeLy.setRefreshing(false);
                        hideLoading();
                        // Code "0051" on page 1 means no results at all and shows the empty view.
                        // On a later page it marks the end of the list. Any other code rolls back
                        // a load's page and toasts the server's message.
                        if ("0051".equals(bean.getReturnNo()) && mPage == 1) {
                            setNoData(2);
                        } else if ("0051".equals(bean.getReturnNo())) {
                            tips.setText("加载完成");
                            isEnd = true;
                            setFoot(2);
                        } else {
                            if (mCurrent == LOAD && mPage > 1) {
                                mPage--;
                            }
                            Toast.makeText(getApplicationContext(), bean.getReturnInfo(), Toast.LENGTH_SHORT).show();
                        }

                    }
                    break;

                case 2:
                    idSwipeLy.setRefreshing(false);
                    hideLoading();
                    setNoNet(2);//无网
                    if (mCurrent == LOAD && mPage > 1) {
                        mPage--;
                    }
                    Toast.makeText(getApplicationContext(), json, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    idSwipeLy.setRefreshing(false);
                    break;
            }

        }
    };


    /**
     * Null content leaves the list, the spinner and the loading dialog unchanged.
     */
    public void setData(GuestListBean info) {
        if (info.getContent() != null) {
            // A refresh (0) replaces the list and stops the spinner, and a load (1) appends; any
            // other mCurrent value adds nothing.
            switch (mCurrent) {
                case 0:
                    idSwipeLy.setRefreshing(false);
                    data.clear();
                    data.addAll(info.getContent());
                    break;
                case 1:
                    data.addAll(info.getContent());
                    break;
            }
            setFoot(2);//显示
            // With pageSize 10, a page of 7 items shows the finished tip and sets isEnd. A full
            // page of 10 keeps load-more open, and if the next page then answers "0051", that
            // reply marks the end.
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
}
