/*
 * Shows a pull-to-refresh list of the service staff for one store and hands the tapped person's id
 * and nickname back to the calling screen. onCreate binds the views, sets up the toolbar, builds
 * the list and footer in initData, and then wires the listeners. A first refresh starts 300 ms
 * later. refresh asks MyOkHttpClient for the list, and the shared handler parses each reply on the
 * main thread into datas, which the adapter displays. setNoNet, setNoData and setFoot switch the
 * no-network panel, the empty panel and the footer, and showing either panel also empties datas.
 */
package com.welmenix.jumet.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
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

public class ChooseBeautyActivity extends BaseActivity{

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
     * True while the footer is shown, matching a freshly inflated footer. setFoot checks it so
     * that repeated calls asking for the same state do nothing.
     */
    private boolean flag = true;
    private TextView tips;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listview);
        // Must come before initToolBar and initData, because both read the bound view fields.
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
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header, so position indexes datas directly. The footer was added
                // as non-selectable. The result uses code 12 with employeeId and employeeName
                // extras, and then the screen goes back.
                setResult(12,new Intent().putExtra("employeeId",datas.get(position).getId()).putExtra("employeeName",datas.get(position).getNickname()));
                onBackPressed();
            }
        });
    }

    public void refresh(){
        // Clears both panels before each attempt. Without a connection no reply will arrive, so
        // the no-network panel is shown and the spinner is stopped here.
        setNoNet(1);
        setNoData(1);
        if(MethodTools.isConnected(ChooseBeautyActivity.this)) {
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
            // A what of 1 carries a JSON body and 2 carries an error text that is shown as a
            // toast. Any other value only stops the spinner.
            String str= (String) msg.obj;
            Log.i("guestList", str);
            switch (msg.what) {
                case 1:
                    Gson gson=new Gson();
                    Bean bean=gson.fromJson(str, Bean.class);
                    // The reply is parsed first as Bean only to read returnNo. A value of 0000
                    // re-parses it as EmployeeListBean, 0051 shows the empty panel, and any other
                    // value toasts returnInfo.
                    if("0000".equals(bean.getReturnNo())){
                        setNoData(1);setNoNet(1);mIdSwipeLy.setRefreshing(false);
                        EmployeeListBean beauty=gson.fromJson(str, EmployeeListBean.class);
                        if(beauty!=null) {
                            // Clearing before addAll makes each refresh replace the list rather
                            // than append to it. The footer is shown with the "加载完成" text.
                            datas.clear();setFoot(2);tips.setText("加载完成");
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

    public void setNoNet(int s){
        if(s==2){
            // Acts only on a change from GONE, so a second call with 2 does not clear the list
            // again. Any s other than 1 or 2 does nothing.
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
            // As with setNoNet, only a change from GONE clears datas and hides the footer, so
            // repeated calls with 2 are harmless.
            if(mNoData.getVisibility() == View.GONE){
                mNoData.setVisibility(View.VISIBLE);
                datas.clear();
                mBeautyAdapter.notifyDataSetChanged();
                setFoot(1);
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
    }
    public void initData(){
        mMyOkHttpClient=new MyOkHttpClient(this);
        datas=new ArrayList<>();
        storeId=getIntent().getStringExtra("storeId");
        mBeautyAdapter=new ChooseBeautyAdapter(this,datas);
        // The footer is inflated without a parent and added as non-selectable before setAdapter is
        // called, an order that older ListView versions require.
        foot= LayoutInflater.from(this).inflate(R.layout.tips,null);
        tips= (TextView) foot.findViewById(R.id.tip);
        mList.addFooterView(foot,null,false);setFoot(1);
        mList.setAdapter(mBeautyAdapter);
        //这句话是为了，第一次进入页面的时候显示加载进度条
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mIdSwipeLy.setRefreshing(true);
                refresh();
            }
        }, 300);
    }
    public void setFoot(int s){
        if(s==1){
            if(flag) {
                foot.setVisibility(View.GONE);
                // The negative top padding removes the footer's height. For example, a tipsHeight
                // of 40 px gives a padding of -40. Showing the footer restores zero padding.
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

}
