/*
 * Shows today's reservations in a pull-to-refresh list, with placeholder panels for "no data" and
 * "no network". initView loads the list automatically 300 ms after creation. A pull gesture, or a
 * return from the detail screen with result code 10, calls request() again. request() hides both
 * placeholders and either queries the server or shows the no-network panel. The handler parses the
 * reply into mContentEntities, and setNoData, setNoNet and setFoot switch between the list, its
 * footer and the placeholders.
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
import com.welmenix.jumet.ui.bean.TodayReserveBean;
import com.welmenix.jumet.util.MethodTools;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class TodayReserveActivity extends BaseActivity {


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
    private MyOkHttpClient myOkHttpClient;
    private View foot;
    /**
     * Records whether the footer is currently shown. It starts as true so that the first
     * setFoot(1) in initView actually hides the footer.
     */
    private boolean flag = true;
    private List<TodayReserveBean.ContentEntity> mContentEntities;
    private TextView tips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listview);
        ButterKnife.bind(this);
        initToolBar();
        initView();
        initEvent();
    }

    /**
     * Handles replies on the UI thread. what=1 carries JSON: code "0000" fills the list, "0051"
     * shows the no-data panel, and any other code shows returnInfo. what=2 carries a text message
     * and shows the no-network panel.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String json = (String) msg.obj;
            Log.i("reserve",json);
            switch (msg.what) {
                case 1:
                    Gson gson = new Gson();
                    Bean bean = gson.fromJson(json,Bean.class);
                    if("0000".equals(bean.getReturnNo())){
                        mIdSwipeLy.setRefreshing(false);
                        setNoData(1);
                        setNoNet(1);
                        // The same JSON is parsed a second time, now as TodayReserveBean, to read
                        // the content list that the generic Bean parse leaves out.
                        TodayReserveBean beans = gson.fromJson(json,TodayReserveBean.class);
                        // A non-null but empty content list still takes this branch, so the list
                        // is cleared and the footer is shown with no rows above it.
                        if(beans.getContent()!=null){
                            mContentEntities.clear();
                            setFoot(2);
                            tips.setText("加载完成");
                            mContentEntities.addAll(beans.getContent());
                            mAdapter.notifyDataSetChanged();
                        }else{
                            setNoData(2);
                        }

                    }else{
                        mIdSwipeLy.setRefreshing(false);
                        // Return code "0051" is handled like an empty result, not shown as an
                        // error toast.
                        if("0051".equals(bean.getReturnNo())){
                            setNoData(2);
                        }else{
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

    @Override
    protected void initEvent() {
        super.initEvent();
        mIdSwipeLy.setColorSchemeResources(R.color.top, R.color.topDark);
        // Each pull-to-refresh calls request(); the handler or request() itself turns the spinner
        // off again.
        mIdSwipeLy.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                request();
            }
        });
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // Clicks at position 0 are ignored; any other row opens the detail screen for that
                // row's store id.
                if (position != 0) {
                    TodayReserveBean.ContentEntity entity = (TodayReserveBean.ContentEntity)mAdapter.getItem(position);
                    Intent intent = new Intent(TodayReserveActivity.this, TodayReserveDetailActivity.class);
                    intent.putExtra("storeId",entity.getStoreid());
                    // Request code 20 is matched in onActivityResult to decide whether to reload.
                    startActivityForResult(intent,20);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads only when the detail screen returns result code 10 to this request. It
        // waits 300 ms, then shows the spinner and calls request().
        if(resultCode==10 && requestCode==20){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mIdSwipeLy.setRefreshing(true);
                    request();
                }
            }, 300);
        }
    }
    /**
     * Both placeholders are hidden first, so a stale panel does not stay over the list while the
     * new request is in progress.
     */
    private void request() {
        setNoData(1);
        setNoNet(1);
        if (MethodTools.isConnected(this)) {
            myOkHttpClient.getStoreReserveNum("http://www.server.example:8080/api/index.php/reserve/storeReserveNum", MethodTools.getId(this),
                    handler);
        } else {
            //没有网络
            setNoNet(2);
            // Without a request, nothing else stops the spinner, so it is turned off here.
            mIdSwipeLy.setRefreshing(false);
        }
    }

    /**
     * Type 2 shows the no-network panel and empties the list. Type 1 hides the panel. Any other
     * value does nothing.
     */
    public void setNoNet(int type) {
        if (type == 2) {
            // The GONE check means the list is cleared and the footer hidden only when the panel
            // changes from hidden to shown, not on repeated calls.
            if (mNoNet.getVisibility() == View.GONE) {
                mNoNet.setVisibility(View.VISIBLE);
                mContentEntities.clear();
                setFoot(1);
                mAdapter.notifyDataSetChanged();
            }
        } else if (type == 1) {
            if (mNoNet.getVisibility() == View.VISIBLE) {
                mNoNet.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Mirrors setNoNet for the no-data panel: 2 shows it and clears the list once, 1 hides it, and
     * other values are ignored.
     */
    public void setNoData(int type) {
        if (type == 2) {

            if (mNoData.getVisibility() == View.GONE) {
                mNoData.setVisibility(View.VISIBLE);
                mContentEntities.clear();
                setFoot(1);
                mAdapter.notifyDataSetChanged();
            }
        } else if (type == 1) {
            if (mNoData.getVisibility() == View.VISIBLE) {
                mNoData.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        mTxtNo.setText("暂无今日预约详情");
        myOkHttpClient = new MyOkHttpClient(this);
        mContentEntities = new ArrayList<>();
        // The adapter is built with mode 5 and then given mContentEntities. Later changes to that
        // list are followed by notifyDataSetChanged.
        mAdapter = new CardDetailAdapter(this, 5);
        mAdapter.setReserveBean(mContentEntities);
        foot = LayoutInflater.from(this).inflate(R.layout.tips, null);
        tips = (TextView) foot.findViewById(R.id.tip);
        // The footer is added before setAdapter, which older ListView versions require. Passing
        // false makes the footer row not selectable.
        mList.addFooterView(foot, null, false);
        setFoot(1);
        mList.setAdapter(mAdapter);
        // The first load starts 300 ms after creation, with the refresh spinner shown by code
        // instead of by a pull gesture.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mIdSwipeLy.setRefreshing(true);
                request();
            }
        }, 300);
    }

    /**
     * Type 1 hides the footer and type 2 shows it. The flag check makes repeated calls with the
     * same type do nothing.
     */
    public void setFoot(int type) {
        if (type == 1) {
            if (flag) {
                foot.setVisibility(View.GONE);
                // A negative top padding equal to tipsHeight collapses the footer row, on top of
                // setting it to GONE.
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

    private void initToolBar() {
        mTxtRight.setText("今日预约详情");
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
