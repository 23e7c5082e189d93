/*
 * Shows a paged list of notifications from a server, with pull-to-refresh, load-more at the
 * bottom, mark-all-read from the toolbar menu, and mark-read on a single row, which then opens a
 * detail screen. Every request goes through MyOkHttpClient. Each reply reaches the one handler,
 * which reads the type field (1 list page, 2 single read, 3 mark all) to know which request
 * answered. It reads mCurrent (REFRESH or LOAD) to decide whether to replace the list or append to
 * it. mPage, isEnd and the footer flag are shared state kept in step by refresh, load, request and
 * the handler.
 */
package com.welmenix.jumet.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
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
import com.welmenix.jumet.ui.adapter.PushAdapter;
import com.welmenix.jumet.ui.bean.Bean;
import com.welmenix.jumet.ui.bean.PushBean;
import com.welmenix.jumet.util.MethodTools;
import com.welmenix.jumet.util.SwipeRefreshHelper;
import com.welmenix.jumet.util.VerticalSwipeRefreshLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * desc:通知列表
 */

public class PushActivity extends BaseActivity implements PushAdapter.onReadClick{
    @Bind(R.id.nosImg)
    ImageView nosImg;
    @Bind(R.id.noData)
    RelativeLayout noData;
    @Bind(R.id.shopList)
    ListView infoList;
    @Bind(R.id.id_swipe_ly)
    VerticalSwipeRefreshLayout idSwipeLy;
    @Bind(R.id.txt_right)
    TextView mTxtRight;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.txtNo)
    TextView mTxtNo;
    @Bind(R.id.nosImgs)
    ImageView mNosImgs;
    @Bind(R.id.noNet)
    RelativeLayout mNoNet;

    /**
     * The same list instance is handed to the adapter, so it is only cleared and refilled in
     * place, never replaced.
     */
    private List<PushBean.ContentEntity> pushs;
    private PushAdapter adapter;
    //当前页数
    private int mPage = 0;
    //当前状态
    private static int mCurrent = -1;
    private static final int REFRESH = 0;
    private static final int LOAD = 1;
    //底部是否显示
    private boolean flag = true;
    //底部加载更多
    private View foot;
    private TextView tips;
    /**
     * Set just before each request so the shared handler knows how to read the reply.
     */
    private int type;
    /**
     * A page shorter than this is taken as the last one.
     */
    private int pageSize = 10;
    /**
     * Set by a short page or by code 0051 on a later page; only refresh clears it.
     */
    private boolean isEnd = false;
    /**
     * Row index whose single-read reply is being handled, set in read() before the shared handler
     * runs.
     */
    private int nowPosition;
    private MyOkHttpClient myOkHttpClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list);
        ButterKnife.bind(this);
        initToolbar();
        initData();
        initEvent();
        // After a 300 ms delay the spinner is shown programmatically and the first page is
        // requested.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                idSwipeLy.setRefreshing(true);
                refresh();
            }
        }, 300);
    }

    /**
     * 设置数据
     */
    public void initData() {
        pushs = new ArrayList<>();
        myOkHttpClient = new MyOkHttpClient(this);
        adapter = new PushAdapter(this, pushs);
        foot = LayoutInflater.from(this).inflate(R.layout.tips, null);
        tips = (TextView) foot.findViewById(R.id.tip);
        // Not selectable and with no data object, so taps on the tip row are not treated as list
        // items.
        infoList.addFooterView(foot, null, false);
        // Hides the footer until a page arrives, because flag starts true.
        setFoot(1);
        infoList.setAdapter(adapter);
        // Registers this activity as the row callback, so read() is reached from the adapter.
        adapter.setItem(this);

    }


    /**
     * toolbar
     */
    public void initToolbar() {
        mTxtRight.setText("通知消息");
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mToolbar.inflateMenu(R.menu.menu_remark);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Marks the reply as a mark-all so the handler refreshes the list after a
                // successful reply.
                type = 3;
                showLoading();
                myOkHttpClient.remarkRead("http://app.example:8080/api/index.php/messagelist/setAllRead",
                        MethodTools.getId(PushActivity.this), handler);
                return false;
            }
        });
    }

    /**
     * 设定监听
     */
    @Override
    public void initEvent() {
        new SwipeRefreshHelper(idSwipeLy, infoList, new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoad() {
                // The page number goes up even when load skips the request because isEnd is set.
                // Only refresh sets it back to 1; a failed load only takes back its own step.
                mPage++;
                load(mPage);
            }
        });
    }

    /**
     * 刷新
     */
    private void refresh() {
        // refresh resets the page to 1 and clears isEnd, so load-more works again after the end
        // was reached.
        mCurrent = REFRESH;
        mPage = 1;
        isEnd = false;
        request(mPage);
    }

    /**
     * 加载
     */
    private void load(int page) {
        // Once isEnd is set, nothing is sent and no loading dialog is shown.
        if (!isEnd) {
            mCurrent = LOAD;
            showLoading();
            request(page);
        }
    }


    private void request(int page) {
        // Both panels are hidden before each attempt. The handler or the offline branch shows them
        // again if needed.
        setNoData(1);
        setNoNet(1);
        if (MethodTools.isConnected(this)) {
            // Marks the reply as a list page before the request goes out.
            type = 1;
            myOkHttpClient.PushList("http://app.example:8080/api/index.php/messagelist/getList",
                    MethodTools.getId(this), String.valueOf(page),
                    String.valueOf(pageSize), handler);
        } else {
            setNoNet(2);
            // Offline, the refresh indicator is stopped, and for a load the loading dialog from
            // showLoading is hidden and the page number is taken back.
            if (mCurrent == REFRESH) {
                idSwipeLy.setRefreshing(false);
            } else {
                hideLoading();
                mPage--;
            }
        }
    }

    /**
     * 设置布局显示与隐藏 当网络错误时显示
     */
    public void setNoNet(int type) {
        // Only the change from GONE to VISIBLE clears the list and hides the footer, so repeated
        // offline attempts do that work once.
        if (type == 2) {
            if (mNoNet.getVisibility() == View.GONE) {
                mNoNet.setVisibility(View.VISIBLE);
                pushs.clear();
                adapter.notifyDataSetChanged();
                setFoot(1);
            }
        } else if (type == 1) {
            if (mNoNet.getVisibility() == View.VISIBLE) {
                mNoNet.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置数据显示
     */
    public void setData(PushBean info) {
        // With null content the method changes nothing, not even the spinner or the loading
        // dialog.
        if (info.getContent() != null) {
            switch (mCurrent) {
                case REFRESH:
                    idSwipeLy.setRefreshing(false);
                    // A refresh replaces the rows, while a load appends them after the rows
                    // already shown.
                    pushs.clear();
                    pushs.addAll(info.getContent());
                    break;
                case LOAD:
                    pushs.addAll(info.getContent());
                    break;
            }
            setFoot(2);
            // Example with pageSize 10: a page of 7 rows shows 加载完成 and sets isEnd. A page of 10
            // shows 上划加载更多, and the next load asks the server again.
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
     * 设置布局显示与隐藏 当无数据时显示
     */
    public void setNoData(int type) {
        // Like setNoNet: showing the empty panel also clears the list and hides the footer, but
        // only on the change from GONE.
        if (type == 2) {
            if (noData.getVisibility() == View.GONE) {
                pushs.clear();
                adapter.notifyDataSetChanged();
                noData.setVisibility(View.VISIBLE);
                setFoot(1);
            }
        } else if (type == 1) {
            if (noData.getVisibility() == View.VISIBLE) {
                noData.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置尾部显示与隐藏
     */
    public void setFoot(int type) {
        if (type == 1) {
            if (flag) {
                foot.setVisibility(View.GONE);
                // Negative top padding equal to tipsHeight collapses the footer so it takes no
                // space. flag stops the same change from repeating.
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

    /**
     * what 1 carries a JSON reply in obj. what 2 carries text that is shown as a toast. Any other
     * value only stops the spinner.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String json = (String) msg.obj;
            Log.i("push", json);
            switch (msg.what) {
                case 1:
                    Gson gson = new Gson();
                    Bean bean = gson.fromJson(json, Bean.class);
                    // The reply is parsed once as Bean only to read the return code, and parsed
                    // again as PushBean for a list page.
                    if ("0000".equals(bean.getReturnNo())) {
                        if (type == 1) {
                            // The footer and empty panel are hidden first. setData then shows the
                            // footer again with the new tip.
                            setFoot(1);
                            setNoData(1);
                            PushBean pushBean = gson.fromJson(json, PushBean.class);
                            setData(pushBean);
                        } else if (type == 3) {
                            hideLoading();
                            showToast("标记成功");
                            // Mark-all success reloads from page 1 after 300 ms, the same way as
                            // the first load.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    idSwipeLy.setRefreshing(true);
                                    refresh();
                                }
                            }, 300);
                        } else if (type == 2) {
                            // The row is marked read locally. Its type then picks the screen: 1
                            // opens nothing, 2 an order screen, 3 a content page given the value
                            // as url, 4 an image screen given the value as info plus the push
                            // flag.
                            pushs.get(nowPosition).setRead("1");
                            adapter.notifyDataSetChanged();
                            String s = pushs.get(nowPosition).getType();
                            if ("1".equals(s)) {

                            } else if ("2".equals(s)) {
                                Intent intent = null;
                                // Status "1" opens DoOrderDetaiActivity and "0" opens
                                // NewOrderDetaiActivity. Any other status, null included, opens
                                // OldOrderDetaiActivity.
                                if ("1".equals(pushs.get(nowPosition).getStatus())) {
                                    intent = new Intent(PushActivity.this, DoOrderDetaiActivity.class);
                                } else if ("0".equals(pushs.get(nowPosition).getStatus())) {
                                    intent = new Intent(PushActivity.this, NewOrderDetaiActivity.class);
                                } else {
                                    intent = new Intent(PushActivity.this, OldOrderDetaiActivity.class);
                                }
                                intent.putExtra("id", pushs.get(nowPosition).getValue());
                                startActivity(intent);
                            } else if ("3".equals(s)) {
                                Intent intent = new Intent(PushActivity.this, CommunicateContentActivity.class);
                                intent.putExtra("url", pushs.get(nowPosition).getValue());
                                startActivity(intent);
                            } else if ("4".equals(s)) {
                                Intent intent = new Intent(PushActivity.this, ImageContentActivity.class);
                                intent.putExtra("info", pushs.get(nowPosition).getValue());
                                intent.putExtra("push",true);
                                startActivity(intent);
                            }
                        }
                    } else {
                        if (type == 1) {
                            idSwipeLy.setRefreshing(false);
                            hideLoading();
                            // Code 0051 on page 1 means no notifications at all, so the empty
                            // panel shows. On a later page it marks the end: with 20 rows and
                            // pages of 10, page 2 is full, so page 3 gets 0051 and the footer
                            // shows 加载完成.
                            if ("0051".equals(bean.getReturnNo()) && mPage == 1) {
                                setNoData(2);
                            } else if ("0051".equals(bean.getReturnNo())) {
                                setFoot(2);
                                tips.setText("加载完成");
                                isEnd = true;
                            } else {
                                // Other error codes on a load take back that load's page step, so
                                // the next load asks for the same page.
                                if (mCurrent == LOAD) {
                                    mPage--;
                                }
                                showToast(bean.getReturnInfo());
                            }
                        } else if (type == 2) {
                            showToast(bean.getReturnInfo());
                        } else if (type == 3) {
                            hideLoading();
                            showToast(bean.getReturnInfo());
                        }
                    }
                    break;
                case 2:
                    // Failure replies undo state the same way as error codes, then show the text
                    // from obj.
                    if (type == 1) {
                        idSwipeLy.setRefreshing(false);
                        hideLoading();
                        if (mCurrent == LOAD) {
                            mPage--;
                        }
                        showToast(json);
                    } else if (type == 2) {
                        showToast(json);
                    } else if (type == 3) {
                        hideLoading();
                        showToast(json);
                    }
                    break;
                default:
                    idSwipeLy.setRefreshing(false);
                    break;
            }

        }
    };
    @Override
    public void read(final int position) {
        // The setread reply goes to its own handler, which passes it to the shared handler.
        myOkHttpClient.setRead("http://app.example:8080/api/index.php/messagelist/setread",
                pushs.get(position).getId(), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // This reply is read as type 2, whatever request was started since; that
                // request's type is then put back.
                int pending = type;
                type = 2;
                // The position is kept so the handler can act on this row.
                nowPosition = position;
                // The shared handler is called directly, so it runs before type is put back.
                handler.handleMessage(msg);
                type = pending;
            }
        });
    }
}
