/*
 * Shows a paged, searchable list of guests for one store, lets the user pick, open, edit, add or
 * delete a guest, and reports changes back through activity results. Every list fetch goes through
 * refresh or load into request, which posts to the server with the current page, page size and
 * search key. The reply arrives in handler, which either fills the list through setData or
 * switches on the empty, no-network and footer states. Deletes use the same handler through
 * deleteHandler, which sets the shared type field so handler takes its delete branches. mPage,
 * isEnd and mCurrent together keep track of paging.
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
 * The adapter calls back into onclickEdit and onclickDelete through the
 * MethodTools.ItemClickforEditOrDelete interface, which is registered in initView.
 */
public class GuestListSearchActivity extends BaseActivity implements MethodTools.ItemClickforEditOrDelete{
    private static final int LOAD = 1;
    private static final int REFRESH = 0;
    /**
     * Holds REFRESH or LOAD for the request in flight, so that handler and setData know whether to
     * replace or append rows and whether to undo a page increment. It is static, so every instance
     * of this activity shares it.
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

    private PopupWindow popup;

    private GuestAdapter1 adapter;
    private List<GuestListBean.ContentEntity> data;

    private MyOkHttpClient myOkHttpClient;
    private int mPage = 1;

    private View foot;
    private TextView tips;

    /**
     * This is 0 while a list request is pending and 2 only while deleteHandler is forwarding a
     * delete reply.
     */
    private int type = 0;
    private String key="";
    /**
     * True while the list footer is shown, so setFoot only changes padding and visibility when the
     * state actually changes.
     */
    private boolean flag = true;
    private String storeId;
    private int pageSize = 10;
    /**
     * Index of the row whose delete is pending; it is removed from data once the server confirms.
     */
    private int positions;
    /**
     * Becomes true once a short or final page arrives; load then does nothing until refresh resets
     * it.
     */
    private boolean isEnd = false;
    /**
     * Comes from the "isDo" extra. When true, tapping a row returns that guest to the caller
     * instead of opening its details.
     */
    private boolean isDo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guestlist);
        ButterKnife.bind(this);
        initView();
        initToolBar();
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
        mToolbar.inflateMenu(R.menu.menu_add);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent intent=new Intent(GuestListSearchActivity.this,AddGuestActivity.class);
                intent.putExtra("storeId",storeId);
                startActivityForResult(intent, 11);
                return false;
            }
        });
    }

    /**
     * A type of 1 collapses the footer by hiding it and giving it a negative top padding of
     * tipsHeight, and a type of 2 restores it; any other value is ignored.
     */
    public void setFoot(int type){
        if (type == 1){
            if (flag){
                foot.setVisibility(View.GONE);
                foot.setPadding(0,-(int)getResources().getDimension(R.dimen.tipsHeight),0,0);
                flag = false;
            }
        }else if (type == 2){
            if (!flag){
                foot.setVisibility(View.VISIBLE);
                foot.setPadding(0,0,0,0);
                flag = true;
            }
        }
    }

    @Override
    public void initView() {
        txtNo.setText("当前无客户列表");
        data = new ArrayList<>();
        adapter = new GuestAdapter1(data, this);
        adapter.addListener(this);
        myOkHttpClient = new MyOkHttpClient(GuestListSearchActivity.this);

        // The footer is inflated without a parent and added as non-selectable before setAdapter is
        // called, so tapping it produces no item click.
        foot = LayoutInflater.from(getApplicationContext()).inflate(R.layout.list_foot, null);
        tips = (TextView) foot.findViewById(R.id.num);
        lv.addFooterView(foot, null, false);
        lv.setAdapter(adapter);
        // flag starts true, so this first call actually hides the footer until a page of data
        // arrives.
        setFoot(1);
        storeId = getIntent().getStringExtra("storeId");
        // The "search" extra must be present, because its length is read right away to put the
        // cursor at the end of the text.
        key = getIntent().getStringExtra("search");
        mSearchContent.setText(key);
        mSearchContent.setSelection(key.length());
        isDo = getIntent().getBooleanExtra("isDo", false);
        if (TextUtils.isEmpty(storeId)){
            storeId = MethodTools.getStoreId(this);
        }
        // The first refresh is posted 300 ms later, with the swipe spinner turned on, instead of
        // running inside onCreate.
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
                // In picking mode the activity finishes with result code 6 and the guest's id,
                // name and phone. Otherwise it opens the detail screen with request code 10, which
                // onActivityResult checks.
                GuestListBean.ContentEntity guest =  (GuestListBean.ContentEntity) adapter.getItem(position);
                if(isDo){
                    setResult(6, new Intent().putExtra("id", guest.getId()).putExtra("name", guest.getRealname())
                    .putExtra("phone", guest.getPhone()));
                    finish();
                }else{
                    Intent intent= new Intent(getApplicationContext(),GuestDetailActivity.class);
                    intent.putExtra("phone",guest.getPhone());
                    intent.putExtra("id",guest.getId());
                    intent.putExtra("storeId",guest.getStoreid());
                    startActivityForResult(intent, 10);
                }
            }
        });


        //实例化实现刷新的公共类
        new SwipeRefreshHelper(idSwipeLy,lv,new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoad() {
                // The page number is advanced before the request; request and handler step it back
                // if that load fails.
                mPage++;
                load(mPage);
            }
        });

        mSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // This reacts to the keyboard's search action or to an Enter key event. Empty
                // input only shows a toast and keeps the previous key, and returning true consumes
                // the event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String searchCon = mSearchContent.getText().toString();
                    if ("".equals(searchCon)) {
                        showToast("请输入查询内容");
                    } else {
                        key = searchCon;
                        idSwipeLy.setRefreshing(true);
                        refresh();
                    }
                    return true;
                }
                return false;
            }
        });
        // The search icon follows the same rules as the keyboard action, starting a fresh page-1
        // search with the new key.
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
     * A type of 2 shows the no-network panel and also empties the list and hides the footer; a
     * type of 1 only hides the panel. Both cases act only when the visibility actually changes.
     */
    public void setNoNet(int type){
        if (type == 2){
            if (noNet.getVisibility() == View.GONE){
                noNet.setVisibility(View.VISIBLE);
                data.clear();
                setFoot(1);
                adapter.notifyDataSetChanged();
            }
        }else if (type == 1){
            if (noNet.getVisibility() == View.VISIBLE){
                noNet.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Starts again from page 1 and clears isEnd, so loading further pages works again after the
     * list had reached its end.
     */
    private void refresh(){
        mCurrent = REFRESH;
        mPage = 1;
        isEnd = false;
        request(mPage);
    }

    private void load(int page){
        if (!isEnd){
            showLoading();
            mCurrent = LOAD;
            request(page);
        }
    }

    /**
     * Both empty-state panels are hidden before each attempt. When offline, the no-network panel
     * is shown instead, and the attempt is undone: a refresh stops its spinner, while a load steps
     * mPage back and hides the loading indicator.
     */
    private void request(int page){
        setNoData(1);
        setNoNet(1);
        if(MethodTools.isConnected(this)){
            type = 0;
            // The page and page size are sent as strings, and the reply comes back to handler;
            // type 0 sends that reply down the list branch.
            myOkHttpClient.getGuestListStore("http://www.server.example:8080/api/index.php/consumer/getListByStore", storeId ,page + "", String.valueOf(pageSize),key,handler);

        }else{
            setNoNet(2);
            if (mCurrent == REFRESH){
                idSwipeLy.setRefreshing(false);
            }else{
                mPage--;
                hideLoading();
            }
        }
    }

    // 设置无数据的情况view
    public void setNoData(int type){
        if (type == 2){
            if (noData.getVisibility() == View.GONE){
                noData.setVisibility(View.VISIBLE);
                data.clear();
                setFoot(1);
                adapter.notifyDataSetChanged();
            }
        }else if (type == 1){
            if (noData.getVisibility() == View.VISIBLE){
                noData.setVisibility(View.GONE);
            }
        }
    }



    /**
     * A message with what 1 carries a reply body, which is first parsed as Bean to read its return
     * code; "0000" counts as success. A message with what 2 carries text that is shown as a toast.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            String json = (String) msg.obj;
            Log.i("guestList",json);
            switch (msg.what){
                case 1:     //请求成功
                    Gson gson = new Gson();
                    Bean bean = gson.fromJson(json,Bean.class);
                    if ("0000".equals(bean.getReturnNo())){
                        if (type == 0){
                            setNoData(1);
                            setNoNet(1);
                            GuestListBean customerList_bean = gson.fromJson(json, GuestListBean.class);
                            setData(customerList_bean);
                        }else if (type == 2){
                            hideLoading();
                            setResult(5);
                            // positions was set in onclickDelete before the request was sent, and
                            // the caller is given result 5 so it can refresh too.
                            data.remove(positions);
                            adapter.notifyDataSetChanged();
                            showToast("删除成功");
                            if (data.size() == 0){
                                setNoData(2);
                            }
                        }
                    }else{
                        if (type == 2){
                            hideLoading();
                            showToast(bean.getReturnInfo());   //删除失败
                        }else{
                            idSwipeLy.setRefreshing(false);
                            hideLoading();
                            // A "0051" code on page 1 shows the empty panel. On a later page, for
                            // example page 3, it marks the end instead: the footer is shown, the
                            // end-of-list text is set and isEnd becomes true.
                            if ("0051".equals(bean.getReturnNo()) && mPage == 1){
                                setNoData(2);
                            }else if ("0051".equals(bean.getReturnNo())){
                                setFoot(2);
                                tips.setText("加载完成");
                                isEnd = true;
                            }else{
                                // For any other error code, a failed load steps mPage back so that
                                // the next swipe asks for the same page again.
                                if (mCurrent == LOAD){
                                    mPage--;
                                }
                                showToast(bean.getReturnInfo());  // 其它原因
                            }
                        }
                    }
                    break;
                case 2:
                    // For a failed delete, the list and paging state are left untouched.
                    if (type == 2){
                        hideLoading();
                        showToast(json);
                    }else{
                        idSwipeLy.setRefreshing(false);
                        hideLoading();
                        if (mCurrent == LOAD){
                            mPage--;
                        }
                        setNoNet(2);
                        showToast(json);
                    }
                    break;
                default:
                    idSwipeLy.setRefreshing(false);
                    break;
            }
        }
    };

    /**
     * Sets type to 2 only for the length of the forwarded call, so handler treats the message as a
     * delete reply, then resets it to 0 for later list replies.
     */
    Handler deleteHandler = new Handler(){
        @Override
        public void handleMessage(android.os.Message msg) {
            type = 2;
            handler.handleMessage(msg);
            type = 0;
        }
    };

    //给适配器赋值  refresh:刷新，load加载
    public void setData(GuestListBean info){
        // When the content is null, the list and footer are left as they were. A refresh replaces
        // the rows and a load appends them.
        if (info.getContent() != null){
            switch (mCurrent){
                case REFRESH:
                    idSwipeLy.setRefreshing(false);
                    data.clear();
                    data.addAll(info.getContent());
                    break;
                case LOAD:
                    data.addAll(info.getContent());
                    break;
            }
            setFoot(2);
            // With pageSize 10, a page of 7 rows marks the end and sets isEnd, while a page of
            // exactly 10 keeps the footer text inviting another load.
            if (info.getContent().size() < pageSize){
                tips.setText("加载完成");
                isEnd = true;
            }else{
                tips.setText("上划加载更多");
            }
            adapter.notifyDataSetChanged();
            hideLoading();
        }
    }

    //编辑
    @Override
    public void onclickEdit(int position) {
        // Only the guest's phone and this activity's storeId are passed on; the result is handled
        // as request 10 in onActivityResult.
        GuestListBean.ContentEntity contentEntityDetail = (GuestListBean.ContentEntity) adapter.getItem(position);
        Intent intent = new Intent(this,EditGuestActivity.class);
        intent.putExtra("phone",contentEntityDetail.getPhone());
        intent.putExtra("storeId",storeId);
        startActivityForResult(intent, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After an edit or detail screen returns 5, or the add screen returns 10, the list reloads
        // from page 1. This activity also sets result 5 so that its own caller refreshes as well.
        if(requestCode==10 && resultCode==5){
            //刷新列表
            idSwipeLy.setRefreshing(true);
            setResult(5);
            refresh();
        }else if(requestCode==11 && resultCode==10){
            idSwipeLy.setRefreshing(true);
            setResult(5);
            refresh();
        }
    }

    //删除
    @Override
    public void onclickDelete(final int position) {
        // Nothing is sent until the positive button is pressed. That button records the position,
        // shows the loading indicator and sends the delete request with deleteHandler as the reply
        // target.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确定要删除吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                showLoading();
                positions = position;
                GuestListBean.ContentEntity contentEntity = (GuestListBean.ContentEntity) adapter.getItem(position);
                myOkHttpClient.deleteGuest("http://www.server.example:8080/api/index.php/consumer/delConsumer",contentEntity.getId(),deleteHandler);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
            }

        });
        builder.create().show();
    }
}
