/*
 * Lists a store's service staff with pull-to-refresh and lets the user tick several of them,
 * returning their ids and nicknames as comma-joined strings. onCreate binds the views and sets up
 * the toolbar and its commit menu. initData then builds the footer and the adapter and schedules a
 * first refresh 300 ms later. refresh requests the list from MyOkHttpClient, and the handler turns
 * each reply into the contents of datas or into a panel or toast. Selection lives on each entry's
 * isChoose flag, which the commit menu reads.
 */
package com.welmenix.jumet.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.welmenix.jumet.base.BaseActivity;
import com.welmenix.jumet.net.MyOkHttpClient;
import com.welmenix.jumet.ui.adapter.ChooseBeautyAdapter;
import com.welmenix.jumet.ui.bean.Bean;
import com.welmenix.jumet.ui.bean.EmployeeListBean;
import com.welmenix.jumet.util.MethodTools;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ChooseManyBeautyActivity extends BaseActivity {

    @Bind(R.id.list)
    ListView mList;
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
    @Bind(R.id.id_swipe_ly)
    SwipeRefreshLayout mIdSwipeLy;

    @Bind(R.id.txt_right)
    TextView mTxtRight;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    private String storeId;
    private ChooseBeautyAdapter mBeautyAdapter;
    private List<EmployeeListBean.ContentEntity> datas;
    private MyOkHttpClient mMyOkHttpClient;
    private View foot;
    /**
     * Records whether the footer is currently shown, starting as true for a newly inflated footer.
     * It lets setFoot skip calls that ask for the current state.
     */
    private boolean flag = true;
    private TextView tips;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listview);
        // Has to run first, since initToolBar and initData use the bound views.
        ButterKnife.bind(this);
        initToolBar();
        initData();
        initEvent();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mIdSwipeLy.setColorSchemeResources(R.color.top, R.color.topDark);
        mIdSwipeLy.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    public void refresh(){
        // Both panels are hidden before the request. With no connection the spinner must be
        // stopped here because no handler message will follow.
        setNoNet(1);
        setNoData(1);
        if(MethodTools.isConnected(ChooseManyBeautyActivity.this)) {
            mMyOkHttpClient.getEmployeeList("http://www.salon-api.example:8080/api/index.php/consumer/getClerk", storeId, handler);
        }else {
            setNoNet(2);
            mIdSwipeLy.setRefreshing(false);
        }
    }

    Handler handler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 1 holds a JSON reply and what 2 an error text to toast. Any other value just
            // stops the spinner.
            String str= (String) msg.obj;
            Log.i("guestList", str);
            switch (msg.what) {
                case 1:
                    Gson gson=new Gson();
                    Bean bean=gson.fromJson(str, Bean.class);
                    // Only returnNo 0000 leads to parsing the entries. 0051 shows the empty panel,
                    // and any other code shows returnInfo in a toast.
                    if("0000".equals(bean.getReturnNo())){
                        setNoData(1);setNoNet(1);mIdSwipeLy.setRefreshing(false);
                        EmployeeListBean beauty=gson.fromJson(str, EmployeeListBean.class);
                        if(beauty!=null) {
                            // The list is cleared and the adapter's setCount is reset to 0 before
                            // the new entries are added, so a refresh replaces the previous list
                            // and its count. The footer then shows "加载完成".
                            datas.clear();mBeautyAdapter.setCount(0);setFoot(2);tips.setText("加载完成");
                            datas.addAll(beauty.getContent());
                            mBeautyAdapter.notifyDataSetChanged();
                        }else
                            setNoData(2);
                    }else {
                        mIdSwipeLy.setRefreshing(false);
                        if("0051".equals(bean.getReturnNo()))
                            setNoData(2);
                        else
                            showToast(bean.getReturnInfo());
                    }
                    break;
                case 2:
                    mIdSwipeLy.setRefreshing(false);setNoNet(2);
                    showToast(str);
                    break;
                default:
                    mIdSwipeLy.setRefreshing(false);
            }
        }
    };

    public void setFoot(int s){
        if(s==1){
            if(flag) {
                foot.setVisibility(View.GONE);
                // When hidden, the footer also gets a top padding of minus tipsHeight in pixels,
                // so that for example 40 becomes -40 and it takes no space. Showing it puts the
                // padding back to zero.
                foot.setPadding(0, -(int) getResources().getDimension(R.dimen.tipsHeight), 0, 0);
                flag=false;
            }
        }else if(s==2)
            if(!flag){
                foot.setVisibility(View.VISIBLE);
                foot.setPadding(0,0,0,0);
                flag=true;
            }
    }

    public void setNoNet(int s){
        if(s==2){
            // Acts only when the panel is GONE, so repeated calls with 2 do not clear the list
            // twice. Values other than 1 or 2 are ignored.
            if(mNoNet.getVisibility() == View.GONE ){
                mNoNet.setVisibility(View.VISIBLE);
                datas.clear();setFoot(1);
                mBeautyAdapter.notifyDataSetChanged();
            }
        }else if(s==1){
            if(mNoNet.getVisibility() == View.VISIBLE )
                mNoNet.setVisibility(View.GONE);
        }
    }

    public void setNoData(int s){
        if(s==2){
            // Showing the empty panel also empties datas and hides the footer, but only on the
            // first change from GONE.
            if(mNoData.getVisibility() == View.GONE){
                mNoData.setVisibility(View.VISIBLE);
                datas.clear();
                setFoot(1);
                mBeautyAdapter.notifyDataSetChanged();
            }
        }else if(s==1) {
            if (mNoData.getVisibility() == View.VISIBLE)
                mNoData.setVisibility(View.GONE);
        }
    }

    private void initToolBar() {
        mTxtRight.setText("选择服务人员");
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The commit menu item is the only way to return a selection. Tapping a list row only
        // changes the entry's chosen state through the adapter.
        mToolbar.inflateMenu(R.menu.menu_commit);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Builds both strings with a trailing comma after each chosen entry, in list
                // order.
                String ids="",names="";
                for(EmployeeListBean.ContentEntity c:datas){
                    if(c.isChoose()){
                        ids+=c.getId()+",";
                        names+=c.getNickname()+",";
                    }
                }
                // An empty ids string means no entry was chosen, so a toast is shown and the
                // screen stays open.
                if(TextUtils.isEmpty(ids))
                    showToast("请选择服务人员");
                else {
                    // Drops the final comma. For example, choosing ids 3 and 7 gives "3,7," and
                    // then "3,7", and the names are trimmed the same way.
                    names = names.substring(0, names.length() - 1);
                    ids = ids.substring(0, ids.length() - 1);
                    // Returns result code 12 with both joined strings and closes the screen with
                    // finish.
                    setResult(12,new Intent().putExtra("employeeId",ids).putExtra("employeeName",names));
                    finish();
                }
                return false;
            }
        });
    }
    public void initData(){
        mMyOkHttpClient=new MyOkHttpClient(this);
        datas=new ArrayList<>();
        storeId=getIntent().getStringExtra("storeId");
        foot= LayoutInflater.from(this).inflate(R.layout.tips,null);
        tips= (TextView) foot.findViewById(R.id.tip);
        // The footer is added as non-selectable and before setAdapter, an order that older
        // ListView versions require.
        mList.addFooterView(foot,null,false);
        setFoot(1);
        mBeautyAdapter=new ChooseBeautyAdapter(this,datas);
        mList.setAdapter(mBeautyAdapter);
        //这句话是为了，第一次进入页面的时候显示加载进度条
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mIdSwipeLy.setRefreshing(true);
                refresh();
            }
        }, 300);
    }
}
