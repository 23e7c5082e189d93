/*
 * Shows one store's customers in a paged list with pull-to-refresh, scroll-to-load, search and
 * delete, and can also act as a picker that returns the tapped customer. Refresh and load both go
 * through request, whose reply arrives on handler; handler parses the JSON and, guided by the
 * shared type field, either fills the list through setData or removes a deleted row. The mCurrent,
 * mPage and isEnd fields carry paging state from a request to its reply. The isDo extra switches
 * between browsing, which opens the detail and add screens, and picking, which ends with a result
 * holding id, name and phone.
 */
package com.welmenix.jumet.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.welmenix.jumet.base.BaseActivity;
import com.welmenix.jumet.net.MyOkHttpClient;
import com.welmenix.jumet.ui.adapter.GuestAdapter1;
import com.welmenix.jumet.ui.bean.Bean;
import com.welmenix.jumet.ui.bean.GuestListBean;
import com.welmenix.jumet.util.MethodTools;
import com.welmenix.jumet.util.SwipeRefreshHelper;
import com.welmenix.jumet.util.VerticalSwipeRefreshLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives edit and delete taps from the adapter's rows through onclickEdit and onclickDelete; the
 * adapter is given this activity as its listener in initView.
 */
public class GuestListActivity extends BaseActivity implements MethodTools.ItemClickforEditOrDelete {

    /**
     * 刷新
     */
    private static final int REFRESH = 0;


    /**
     * 加载
     */
    private static final int LOAD = 1;
    /**
     * 当前请求类型刷新或加载
     */
    private static int mCurrent = -1;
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


    private GuestAdapter1 adapter;

    /**
     * Backing list given to the adapter; it is cleared and refilled in place and never replaced,
     * so the adapter keeps working on the same list.
     */
    private List<GuestListBean.ContentEntity> data;
    /**
     * 当前加载的第几页数据
     */
    private int mPage = 1;
    /**
     * 当前请求的类型
     * 0：请求列表，2：删除客户
     */
    private int type = 0;

    /**
     * Text inside the list footer that reports either that more pages can load or that the list is
     * complete.
     */
    private TextView tips;

    private View foot;

    /**
     * Tracks whether the footer is shown so that setFoot acts only on a real change; it starts
     * true because the footer is visible when it is added.
     */
    private boolean flag = true;

    /**
     * 每页请求的条数
     */
    private int pageSize = 10;
    /**
     * 是否到底了
     */
    private boolean isEnd = false;

    private MyOkHttpClient myOkHttpClient;

    private PopupWindow popup;

    /**
     * The store whose customers are listed; it comes from the storeId extra, or from
     * MethodTools.getStoreId when that extra is empty.
     */
    private String storeId;

    /**
     * Row index of the customer being deleted, read by the delete branch of handler to remove that
     * row.
     */
    private int positions;

    /**
     * True when this screen is opened as a picker; read from the isDo extra in initView.
     */
    private boolean isDo = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guestlist);
        ButterKnife.bind(this);
        // initView must run before initToolBar because it reads the isDo extra, and that value
        // decides whether the add menu is shown.
        initView();
        initToolBar();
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


        // In picker mode no add menu is inflated, so a customer can only be chosen, not created.
        if (!isDo) {
            mToolbar.inflateMenu(R.menu.menu_add);

            mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {

                    Intent intent = new Intent(GuestListActivity.this, AddGuestActivity.class);

                    intent.putExtra("storeId", storeId);
                    // Request code 11 pairs with result code 10 in onActivityResult, which reloads
                    // the list after an add.
                    startActivityForResult(intent, 11);
                    return false;
                }
            });


        }


    }

    @Override
    public void initView() {

        txtNo.setText("当前无客户列表");

        data = new ArrayList<>();
        adapter = new GuestAdapter1(data, this);
        adapter.addListener(this);

        myOkHttpClient = new MyOkHttpClient(this);

        foot = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.list_foot, null);
        tips = (TextView) foot.findViewById(R.id.num);
        // The footer cannot be selected and is added before setAdapter, then hidden at once by
        // setFoot(1) until a page arrives.
        lv.addFooterView(foot, null, false);
        lv.setAdapter(adapter);

        setFoot(1);

        storeId = getIntent().getStringExtra("storeId");

        isDo = getIntent().getBooleanExtra("isDo", false);
        if (TextUtils.isEmpty(storeId)) {
            storeId = MethodTools.getStoreId(this);
        }
        // The first refresh is posted 300 ms later with the spinner already showing, rather than
        // run inside onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                idSwipeLy.setRefreshing(true);

                refresh();
            }
        }, 300);


    }

    /**
     * 设置底部ListView的显示
     *
     * @param type 1 不显示 2 显示
     */

    public void setFoot(int type) {

        // Hiding sets the footer to GONE and also pulls it up by tipsHeight with a negative top
        // padding; showing undoes both. A call asking for the state already shown does nothing.
        if (type == 1) {
            //如果现在显示着才隐藏
            if (flag) {
                foot.setVisibility(View.GONE);
                foot.setPadding(0, -(int) getResources().getDimension(R.dimen.tipsHeight), 0, 0);
                flag = false;
            }
        } else if (type == 2) {
            //如果现在隐藏
            if (!flag) {
                foot.setVisibility(View.VISIBLE);
                foot.setPadding(0, 0, 0, 0);
                flag = true;
            }
        }

    }

    @Override
    public void initEvent() {
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                GuestListBean.ContentEntity guest = (GuestListBean.ContentEntity) adapter.getItem(position);
                // In picker mode the tapped customer goes back as result code 11 with id, name and
                // phone; otherwise its detail screen opens with request code 10.
                if (isDo) {
                    setResult(11, new Intent().putExtra("id", guest.getId()).putExtra("name", guest.getRealname()).putExtra("phone", guest.getPhone()));
                    finish();
                } else {
                    Intent intent = new Intent(getApplicationContext(), GuestDetailActivity.class);
                    intent.putExtra("phone", guest.getPhone());
                    intent.putExtra("id", guest.getId());
                    intent.putExtra("storeId", guest.getStoreid());
                    startActivityForResult(intent, 10);
                }

            }
        });

        // onRefresh starts again from page 1. onLoad raises mPage before requesting, and request
        // or handler lower it again when that page fails.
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

                boolean res = false;
                // Handles both the keyboard's search action and a hardware Enter key. For a key
                // event only ACTION_DOWN starts the search, and the other actions are still
                // reported as consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    res = true;
                    if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) return res;
                    String searchCon = mSearchContent.getText().toString();
                    // Empty text only shows a toast; any other text, spaces included, opens the
                    // search screen with the same store and picker mode.
                    if ("".equals(searchCon)) {
                        showToast("请输入查询内容");
                    } else {
                        Intent intent = new Intent(getApplicationContext(), GuestListSearchActivity.class);
                        intent.putExtra("search", searchCon);
                        intent.putExtra("storeId", storeId);
                        intent.putExtra("isDo", isDo);
                        startActivityForResult(intent, 10);
                    }
                }
                return res;
            }
        });

        mImgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String searchCon = mSearchContent.getText().toString();
                if ("".equals(searchCon)) {
                    showToast("请输入查询内容");
                } else {
                    Intent intent = new Intent(getApplicationContext(), GuestListSearchActivity.class);
                    intent.putExtra("search", searchCon);
                    intent.putExtra("storeId", storeId);
                    intent.putExtra("isDo", isDo);
                    startActivityForResult(intent, 10);
                }
            }
        });
    }

    /**
     * 设置没网或者有网的布局
     *
     * @param type 1:有网类型 2：没网类型
     */

    public void setNoNet(int type) {

        // Going offline clears the rows and hides the footer only when the offline view was
        // hidden, so repeated calls change nothing. Going online only hides that view and reloads
        // nothing.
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

    private void refresh() {
        // Resets paging to page 1, clears the end flag and sets mCurrent, so setData replaces the
        // rows instead of appending to them.
        mCurrent = REFRESH;
        mPage = 1;
        isEnd = false;
        request(mPage);
    }

    private void load(int mCurrentPage) {
        // After a short page or a 0051 reply has set isEnd, further loads send no request.
        if (!isEnd) {
            showLoading();
            mCurrent = LOAD;
            request(mCurrentPage);
        }
    }


    /**
     * 请求网络数据
     *
     * @param mCurrentPage 请求的页码
     */
    private void request(int mCurrentPage) {
        // The empty and offline views are both hidden before each attempt; the reply may show one
        // of them again.
        setNoData(1);
        setNoNet(1);

        if (MethodTools.isConnected(this)) {
            // Marks the reply as a list reply for handler; the page number and page size are sent
            // as strings.
            type = 0;
            myOkHttpClient.getGuestListStore("http://www.guestapp.example:8080/api/index.php/consumer/getListByStore", storeId, mCurrentPage + "", String.valueOf(pageSize), "", handler);

        } else {
            // Without a connection no request is made. A refresh stops its spinner, and a load
            // hides its indicator and lowers mPage back to the last page that loaded.
            setNoNet(2);
            if (mCurrent == REFRESH)
                idSwipeLy.setRefreshing(false);
            else {
                hideLoading();
                mPage--;
            }
        }

    }

    /**
     * 设置是否显示暂无客户列表
     *
     * @param type 1:不显示 2：显示
     */


    public void setNoData(int type) {
        // Showing the empty view clears the rows and hides the footer, the same way setNoNet does
        // for the offline view.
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

    public void setData(GuestListBean info) {
        // A reply whose content is null is ignored.
        if (info.getContent() != null) {
            switch (mCurrent) {
                case REFRESH:
                    idSwipeLy.setRefreshing(false);
                    data.clear();
                    data.addAll(info.getContent());
                    break;
                case LOAD:
                    data.addAll(info.getContent());
                    break;
            }
            //如果加载完了，显示无更多数据
            if (info.getContent().size() < pageSize) {
                tips.setText("加载完成");
                isEnd = true;
            } else {
                tips.setText("上划加载更多");

            }
            setFoot(2);
            adapter.notifyDataSetChanged();
            hideLoading();
        }
    }


    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // When msg.what is 1, obj holds the JSON body; when it is 2, obj holds a message that
            // is shown as a toast.
            String json = (String) msg.obj;
            Log.i("guestList",json);
            switch (msg.what) {
                //成功
                case 1:
                    Gson gson = new Gson();
                    // The JSON is read first as Bean only for its return code and info, then read
                    // again as GuestListBean when it is a list reply.
                    Bean bean = gson.fromJson(json, Bean.class);
                    if ("0000".equals(bean.getReturnNo())) {   // 成功
                        //请求客户列表
                        if (type == 0) {
                            setNoData(1);
                            setNoNet(1);
                            GuestListBean customerList_bean = gson.fromJson(json, GuestListBean.class);
                            setData(customerList_bean);
                        }


                        //删除
                        else if (type == 2) {

                            hideLoading();

                            // The row is removed by the index saved in onclickDelete; if the list
                            // is then empty, the empty view is shown.
                            data.remove(positions);
                            adapter.notifyDataSetChanged();

                            showToast("删除成功");

                            if (data.size() == 0) {
                                setNoData(2);
                            }


                        }


                    } else {  //失败
                        if (type == 2) {

                            hideLoading();

                            showToast(bean.getReturnInfo());
                        } else {   //列表失败

                            idSwipeLy.setRefreshing(false);
                            hideLoading();

                            // Return code 0051 means no rows. On page 1 it shows the empty view;
                            // on a later page it marks the end like a short page. For example, if
                            // page 3 returns 0051 after two full pages, the footer shows the done
                            // text and isEnd stops further loads.
                            if ("0051".equals(bean.getReturnNo())
                                    && mPage == 1) {
                                //没有数据
                                setNoData(2);
                            } else if ("0051".equals(bean.getReturnNo())) {
                                //如果到最后一页了
                                tips.setText("加载完成");
                                isEnd = true;
                                setFoot(2);
                            } else {
                                // Any other failure shows the server's info text, and a failed
                                // load lowers mPage so the next scroll asks for the same page
                                // again.
                                showToast(bean.getReturnInfo());
                                if (mCurrent == LOAD) mPage--;
                            }

                        }
                    }

                    break;
                case 2:
                    // Case 2 is a failed request. For a delete, only the indicator and the message
                    // are handled; for a list, the offline view is also shown, which clears the
                    // rows.
                    if (type == 2) {
                        hideLoading();

                        showToast(json);
                    } else {
                        //如果是刷新，结束刷新动画
                        idSwipeLy.setRefreshing(false);
                        hideLoading();
                        setNoNet(2);
                        showToast(json);
                        if (mCurrent == LOAD) mPage--;

                    }


                    break;

                default:
                    // Any other code only stops the refresh spinner.
                    idSwipeLy.setRefreshing(false);
                    break;
            }
        }
    };

    /**
     * Sends delete replies through handler with type set to 2 for the length of that call, then
     * sets type back to 0 for list replies.
     */
    private Handler deleteHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            type = 2;
            handler.handleMessage(msg);
            type = 0;
        }
    };

    @Override
    public void onclickEdit(int position) {
        // Editing opens with request code 10, so result code 5 from the edit screen reloads the
        // list.
        GuestListBean.ContentEntity contentEntityDetail = (GuestListBean.ContentEntity) adapter.getItem(position);
        Intent intent = new Intent(this, EditGuestActivity.class);
        intent.putExtra("phone", contentEntityDetail.getPhone());
        intent.putExtra("storeId", storeId);
        startActivityForResult(intent, 10);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 10 covers the detail, edit and search screens. Result 5 from them, or
        // result 10 from the add screen under request 11, reloads the list from page 1. Result 6
        // sends the picked customer's id, name and phone back as result 11, in the same form a
        // picker tap returns.
        if (requestCode == 10 && resultCode == 5) {
            idSwipeLy.setRefreshing(true);
            refresh();
        } else if (requestCode == 11 && resultCode == 10) {
            idSwipeLy.setRefreshing(true);
            refresh();
        } else if (requestCode == 10 && resultCode == 6) {
            setResult(11, new Intent().putExtra("id", data.getStringExtra("id")).putExtra("name", data.getStringExtra("name")).putExtra("phone", data.getStringExtra("phone")));

            finish();
        }
    }

    @Override
    public void onclickDelete(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确定要删除吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // positions is set before the request is sent, and the reply goes to deleteHandler,
                // so it is read as a delete of that row.
                showLoading();
                positions = position;
                GuestListBean.ContentEntity contentEntity = (GuestListBean.ContentEntity) adapter.getItem(position);
                myOkHttpClient.deleteGuest("http://www.guestapp.example:8080/api/index.php/consumer/delConsumer", contentEntity.getId(), deleteHandler);


            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();

    }
}
