/*
 * Shows a paged help-topic list with pull-to-refresh and load-more, and opens a detail screen for
 * a tapped topic. refresh and load record the mode in mCurrent and the page number, then request
 * passes them to MyOkHttpClient.helpList with handler as the callback. handleMessage parses the
 * JSON reply and routes it to setData, setNoData, setNoNet and setFoot. setData replaces the list
 * after a refresh and appends after a load, and a page shorter than pageSize sets isEnd so later
 * load calls send nothing.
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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.welmenix.jumet.base.BaseActivity;
import com.welmenix.jumet.net.MyOkHttpClient;
import com.welmenix.jumet.ui.adapter.HelpAdapter;
import com.welmenix.jumet.ui.bean.Bean;
import com.welmenix.jumet.ui.bean.HelpBean;
import com.welmenix.jumet.util.MethodTools;
import com.welmenix.jumet.util.SwipeRefreshHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class HelpCenterActivity extends BaseActivity {
    @Bind(R.id.txtNo)
    TextView txtNo;
    @Bind(R.id.noData)
    RelativeLayout noData;
    MyOkHttpClient myOkHttpClient;
    @Bind(R.id.list)
    ListView list;
    @Bind(R.id.id_swipe_ly)
    SwipeRefreshLayout idSwipeLy;
    @Bind(R.id.noNet)
    RelativeLayout noNet;
    /**
     * REFRESH and LOAD are stored in mCurrent so the handler and setData know whether a reply
     * answers a refresh or a page load.
     */
    private static final int REFRESH = 0;
    private static final int LOAD = 1;
    /**
     * 1-based number of the last requested page; onLoad increments it before requesting, and a
     * failed reply in load mode decrements it so the next load asks for the same page again.
     */
    private int mPage = 1;
    private View foot;
    /**
     * True while the footer is shown, so setFoot skips a request for the state it is already in;
     * it starts true so the first setFoot(1) really hides the footer.
     */
    private boolean flag = true;
    private TextView tips;
    /**
     * Sent with each request and compared with the reply length: a page of fewer than 10 items is
     * the last one.
     */
    private int pageSize = 10;
    private boolean isEnd = false;
    @Bind(R.id.txt_right)
    TextView mTxtRight;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.nosImg)
    ImageView mNosImg;
    @Bind(R.id.nosImgs)
    ImageView mNosImgs;

    /**
     * Set by refresh and load before every request; -1 until the first one.
     */
    private static int mCurrent = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_my_help);
        ButterKnife.bind(this);
        initToolBar();
        initData();
        initEvent();
    }

    private void initToolBar() {
        mTxtRight.setText("使用帮助");
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    public void initData() {
        // The footer is added as not selectable so taps on it never reach the item click listener,
        // and setFoot(1) hides it until a page arrives.
        foot = LayoutInflater.from(this).inflate(R.layout.tips, null);
        tips = (TextView) foot.findViewById(R.id.tip);
        list.addFooterView(foot, null, false);
        setFoot(1);
        myOkHttpClient = new MyOkHttpClient(this);
        data = new ArrayList<HelpBean.ContentEntity>();
        adapter = new HelpAdapter(this, data);
        list.setAdapter(adapter);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                idSwipeLy.setRefreshing(true);
                refresh();
            }
        }, 300);

    }

    HelpAdapter adapter;
    List<HelpBean.ContentEntity> data;

    /**
     * type 2 shows the network-error view and empties the list, type 1 hides it; each branch acts
     * only when the visibility actually changes.
     */
    public void setNoNet(int type) {
        if (type == 2) {
            if (noNet.getVisibility() == View.GONE) {
                noNet.setVisibility(View.VISIBLE);
                data.clear();
                adapter.notifyDataSetChanged();
                setFoot(1);
            }
        } else if (type == 1) {
            if (noNet.getVisibility() == View.VISIBLE) {

                noNet.setVisibility(View.GONE);
            }
        }
    }

    private boolean destroyed = false;

    /**
     * Created on the main thread, so replies are handled there: what 1 carries a JSON reply body
     * in obj, what 2 a text shown as a toast.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (destroyed) {
                return;
            }
            String json = (String) msg.obj;
            Log.i("help", json);
            switch (msg.what) {
                case 1:
                    Gson gson = new Gson();
                    // Parsed first as Bean just to read the return code; only on 0000 is the same
                    // text parsed again as HelpBean for the items.
                    Bean bean = gson.fromJson(json, Bean.class);
                    if ("0000".equals(bean.getReturnNo())) {
                        setFoot(1);
                        setNoData(1);
                        setNoNet(1);
                        HelpBean helpBean = gson.fromJson(json, HelpBean.class);
                        setData(helpBean);
                    } else {
                        idSwipeLy.setRefreshing(false);
                        hideLoading();
                        // Code 0051 on page 1 shows the empty view; on a later page, for example
                        // page 3 after two full pages of 10, it ends the list instead.
                        if ("0051".equals(bean.getReturnNo()) && mPage == 1) {
                            setNoData(2);
                        } else if ("0051".equals(bean.getReturnNo())) {
                            setFoot(2);
                            isEnd = true;
                            tips.setText("加载完成");
                        } else {
                            // Any other code in load mode rolls mPage back so the failed page is
                            // requested again.
                            if (mCurrent == LOAD) {
                                mPage--;
                            }
                            Toast.makeText(getApplicationContext(), bean.getReturnInfo(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 2:
                    // Same rollback on a failed request, after which the error view replaces the
                    // list.
                    if (mCurrent == LOAD) {
                        mPage--;
                    }
                    hideLoading();
                    setNoNet(2);
                    setFoot(1);
                    idSwipeLy.setRefreshing(false);
                    Toast.makeText(getApplicationContext(), json, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * The spinner always stops, but the list, footer and loading indicator change only when
     * content is present.
     */
    public void setData(HelpBean info) {
        idSwipeLy.setRefreshing(false);
        if (info.getContent() != null) {
            switch (mCurrent) {
                case REFRESH:
                    data.clear();
                    data.addAll(info.getContent());
                    break;
                case LOAD:

                    data.addAll(info.getContent());
                    break;
            }
            setFoot(2);
            // Example: a reply of 7 items sets isEnd and later load calls send nothing; a reply of
            // exactly 10 keeps loading possible.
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
    public void initEvent() {
        new SwipeRefreshHelper(idSwipeLy, list, new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onRefresh() {
                HelpCenterActivity.this.refresh();

            }

            @Override
            public void onLoad() {
                mPage++;
                load(mPage);

            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // With no header views, position equals the index in data, so it can be passed
                // straight to the adapter.
                HelpBean.ContentEntity entity = (HelpBean.ContentEntity) adapter.getItem(position);
                Intent it = new Intent(getApplicationContext(), HelpContentActivity.class);
                it.putExtra("id", entity.getId());
                startActivity(it);

            }
        });
    }

    /**
     * Restarts at page 1 and clears isEnd so loading more works again after the end was reached.
     */
    private void refresh() {
        mCurrent = REFRESH;
        mPage = 1;
        isEnd = false;
        request(mPage);
    }

    private void load(int page) {
        if (!isEnd) {
            showLoading();
            mCurrent = LOAD;
            request(page);
        }
    }

    private void request(int page) {
        // personaltype 3 or 0 is sent as type 1 with group 31; any other type is sent as is with
        // the account group. The result arrives later through handler.
        if (MethodTools.personaltype(this) == 3 || MethodTools.personaltype(this) == 0) {

            myOkHttpClient.helpList("http://www.helpdesk.example:8080/api/index.php/rmhelper/RmhelperList", 1 + "", null, page + "", String.valueOf(pageSize), 31 + "", handler);
        } else {
            myOkHttpClient.helpList("http://www.helpdesk.example:8080/api/index.php/rmhelper/RmhelperList", MethodTools.personaltype(this) + "", null, page + "", String.valueOf(pageSize), MethodTools.getAccounGroup(this), handler);
        }
    }

    @Override
    protected void onDestroy() {
        // Setting destroyed and removing queued messages before super.onDestroy keeps a reply that
        // is already queued, or that arrives later, from touching views.
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Same pattern as setNoNet for the empty-result view.
     */
    public void setNoData(int type) {
        if (type == 2) {
            if (noData.getVisibility() == View.GONE) {
                noData.setVisibility(View.VISIBLE);
                data.clear();
                adapter.notifyDataSetChanged();
                setFoot(1);
            }
        } else if (type == 1) {
            if (noData.getVisibility() == View.VISIBLE) {
                noData.setVisibility(View.GONE);
            }
        }
    }

    /**
     * type 1 hides the footer and pulls it up out of sight with a negative top padding of
     * tipsHeight; type 2 shows it again with zero padding.
     */
    public void setFoot(int type) {
        if (type == 1) {
            if (flag) {
                foot.setVisibility(View.GONE);
                foot.setPadding(0, -(int) this.getResources().getDimension(R.dimen.tipsHeight), 0, 0);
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
}
