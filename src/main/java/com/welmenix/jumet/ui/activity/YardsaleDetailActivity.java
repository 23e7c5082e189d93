/*
 * Shows a pull-to-refresh list of store entries for the period in the "time" extra. When the
 * "isClick" extra is true, tapping an entry opens ShopSaleDetailActivity for that store. onCreate
 * binds views, then runs initToolBar, initView (client, list, adapter, collapsed footer, delayed
 * first load) and initEvent (click and refresh listeners). request sends the query with "total"
 * and handler as reply target; handler, setNoData and setNoNet then switch between the filled
 * list, a no-data layout and a no-network layout while sharing mContentEntities, the adapter and
 * the footer flag.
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
import com.welmenix.jumet.ui.adapter.CardDetailAdapter;
import com.welmenix.jumet.ui.bean.Bean;
import com.welmenix.jumet.ui.bean.BossDataBean;
import com.welmenix.jumet.ui.bean.BossStoreDataBean;
import com.welmenix.jumet.util.MethodTools;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/*收现营业额明细的二级列表*/
public class YardsaleDetailActivity extends BaseActivity{

    @Bind(R.id.txt_right)
    TextView mTxtRight;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.list)
    ListView mList;
    @Bind(R.id.id_swipe_ly)
    SwipeRefreshLayout mIdSwipeLy;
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
    private CardDetailAdapter mAdapter;
    private String time;
    private MyOkHttpClient myOkHttpClient;
    private List<BossDataBean.ContentEntity.BestSellStoreEntity> mContentEntities;
    private TextView tips;
    private View foot;
    /**
     * True matches the just-inflated, visible footer; setFoot changes anything only when the
     * requested state differs from this flag.
     */
    private boolean flag=true;//脚部当前是否显示
    /** 设置脚部显示状态 @param style 1为缩回（隐藏） 2为显示 */
    public void setFoot(int style){
        // Collapsing sets visibility GONE and a top padding of minus tipsHeight truncated to int,
        // so 40.7 px gives -40. Expanding restores padding 0. Styles other than 1 or 2 are
        // ignored.
        if(style==1){
            if(flag){
                foot.setVisibility(View.GONE);
                foot.setPadding(0,-((int)getResources().getDimension(R.dimen.tipsHeight)),0,0);
                flag=false;
            }
        }else if(style==2){
            if(!flag){
                foot.setVisibility(View.VISIBLE);
                foot.setPadding(0,0,0,0);
                flag=true;
            }
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listview);
        // Views must be bound before the init calls use them, and initView must create the client
        // and list before the first request or any placeholder switch.
        ButterKnife.bind(this);
        initToolBar();
        initView();
        initEvent();
    }
    @Override
    protected void initEvent() {
        super.initEvent();
       /*isClick为true时，点击列表项进入门店销售明细*/
        if(getIntent().getBooleanExtra("isClick",false)){
            mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if(position!=0){
                        // The clicked entry's store id and this screen's time extra are passed on,
                        // so the next screen covers the same period for one store.
                        BossDataBean.ContentEntity.BestSellStoreEntity entity= (BossDataBean.ContentEntity.BestSellStoreEntity) mAdapter.getItem(position);
                        Intent intent=new Intent(YardsaleDetailActivity.this, ShopSaleDetailActivity.class);
                        intent.putExtra("storeId",entity.getStoreid());
                        intent.putExtra("time",time);
                        startActivity(intent);
                    }
                }
            });
        }
        mIdSwipeLy.setColorSchemeResources(R.color.top,R.color.topDark);
        // A pull calls only request; stopping the spinner is left to request when offline and to
        // handler when a reply comes in.
        mIdSwipeLy.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                request();
            }
        });
    }
    private void request(){
        // Clearing both placeholders first lets a retry start from the list view.
        setNoData(1);
        setNoNet(1);
        if(MethodTools.isConnected(this)){
            // Sends the id from MethodTools, the time extra and "total", naming handler as the
            // target for the reply.
            myOkHttpClient.getBestSaleData("http://www.api-host.example:8080/api/index.php/sellData/beastSellStore",MethodTools.getId(this),time,"total",handler);

        }else {
            // Offline, the no-network layout is shown and the spinner stopped at once, since no
            // reply will ever reach handler.
            setNoNet(2);
            mIdSwipeLy.setRefreshing(false);
        }
    }
    /** 设置无网络布局显示，1为隐藏。2为显示 */
    public void setNoNet(int style){
        if(style==2){
            // Acts only on a real change from GONE, so repeated offline pulls do not clear again.
            // The first one empties mContentEntities, collapses the footer and redraws, so no old
            // rows remain under the placeholder.
            if(mNoNet.getVisibility()==View.GONE){
                mNoNet.setVisibility(View.VISIBLE);
                mContentEntities.clear();
                setFoot(1);
                mAdapter.notifyDataSetChanged();
            }
        }else if(style==1){
            if(mNoNet.getVisibility()==View.VISIBLE){
                mNoNet.setVisibility(View.GONE);
            }
        }
    }
    /** 设置无数据布局显示，1为隐藏。2为显示 */
    public void setNoData(int style){
        if(style==2){
            // Uses the same change-only rule as setNoNet: showing clears the shared list and
            // collapses the footer, while hiding changes only visibility.
            if(mNoData.getVisibility()==View.GONE){
                mNoData.setVisibility(View.VISIBLE);
                mContentEntities.clear();
                setFoot(1);
                mAdapter.notifyDataSetChanged();
            }
        }else if(style==1){
            if(mNoData.getVisibility()==View.VISIBLE){
                mNoData.setVisibility(View.GONE);
            }
        }
    }
    @Override
    protected void initView() {
        super.initView();
        myOkHttpClient=new MyOkHttpClient(this);
        mContentEntities = new ArrayList<>();
        time=getIntent().getStringExtra("time");
        mAdapter=new CardDetailAdapter(this,2);
        mAdapter.setBestSellStoreEntities(mContentEntities);
        //以下设置脚部布局
        foot= LayoutInflater.from(this).inflate(R.layout.tips,null);
        tips=(TextView)foot.findViewById(R.id.tip);
        // The footer is added as not selectable and collapsed straight away by setFoot(1), and
        // stays hidden until a non-empty reply shows it.
        mList.addFooterView(foot,null,false);
        setFoot(1);

        mList.setAdapter(mAdapter);
        //延迟300毫秒后自动刷新
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mIdSwipeLy.setRefreshing(true);
                request();
            }
        },300);
    }
    /**
     * Built with the activity on the main thread, so handleMessage runs there and can touch views.
     * msg.obj is read as a String in every case; what 1 carries JSON to parse, and for what 2 the
     * text is toasted with the no-network layout shown.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String json= (String) msg.obj;
            Log.i("YardSale",json);
            switch (msg.what){
                case 1:
                    Gson gson=new Gson();
                    // First parsed into Bean only to read the return code; only on "0000" is the
                    // same text parsed again into BossStoreDataBean for the entries.
                    Bean bean=gson.fromJson(json,Bean.class);
                    if("0000".equals(bean.getReturnNo())){
                        mIdSwipeLy.setRefreshing(false);
                        setNoData(1);
                        setNoNet(1);
                        BossStoreDataBean bossDataBean=gson.fromJson(json,BossStoreDataBean.class);
                        // A null or empty content list shows the no-data layout. Otherwise clear
                        // runs before addAll, so a refresh replaces rows instead of appending: 3
                        // old rows plus 4 new ones leave 4.
                        if(bossDataBean.getContent()==null||bossDataBean.getContent().size()==0){
                            setNoData(2);
                        }else {
                            mContentEntities.clear();
                            setFoot(2);
                            tips.setText("加载完成");
                            mContentEntities.addAll(bossDataBean.getContent());
                            mAdapter.notifyDataSetChanged();
                        }
                    }else {
                        mIdSwipeLy.setRefreshing(false);
                        // "0051" is treated as no data instead of an error; every other code
                        // toasts the server's return info.
                        if("0051".equals(bean.getReturnNo())){
                            setNoData(2);
                        }else {
                            showToast(bean.getReturnInfo());
                        }

                    }

                    break;
                case 2:
                    setNoNet(2);
                    mIdSwipeLy.setRefreshing(false);
                    showToast(json);
                    break;
            }

        }
    };

    private void initToolBar() {
        // The title goes into the right-hand text view, and the navigation icon behaves like the
        // back key.
        mTxtRight.setText("收现营业额明细");
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
