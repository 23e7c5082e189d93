/*
 * Lists discussion entries fetched for the account Id in a pull-to-refresh, paged ListView and
 * lets each entry be edited or deleted. refresh and load set mCurrent and mPage and then call
 * request, which sends the list query through MyOkHttpClient with handler as the callback. In
 * handler, what 1 carries a JSON reply and what 2 a failure text, and the type field (0 for list,
 * 1 for delete) picks how it is read. setData merges a page into datas, which CommunicateAdapter
 * renders, while setFoot, setNoData and setNoNet toggle the footer and the empty and offline
 * views.
 */
package com.welmenix.jumet.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.welmenix.jumet.ui.adapter.CommunicateAdapter;
import com.welmenix.jumet.ui.bean.Bean;
import com.welmenix.jumet.ui.bean.CommunicateBean;
import com.welmenix.jumet.util.MethodTools;
import com.welmenix.jumet.util.SwipeRefreshHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 交流管理
 */
public class CommunicateManagerActivity extends BaseActivity implements CommunicateAdapter.onDoCommunicate {
    @Bind(R.id.txt_right)
    TextView mTxtRight;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    private CommunicateAdapter adapter;


    /**
     * This is the same list instance the adapter renders; it is cleared and refilled in place,
     * never replaced, so notifyDataSetChanged sees each change.
     */
    private List<CommunicateBean.ContentEntity> datas;

    private static final int REFRESH = 0;

    private static final int LOAD = 1;

    @Bind(R.id.nosImg)
    ImageView mNosImg;
    @Bind(R.id.nosImgs)
    ImageView mNosImgs;

    /**
     * This is the 1-based number of the last requested page. onLoad raises it before the request,
     * and a failed load lowers it again, so after page 3 fails, the next pull asks for 3 again.
     */
    private int mPage = 1;

    private MyOkHttpClient myOkHttpClient = null;

    /**
     * storeId comes from the launching intent, and Id comes from MethodTools.getId; both go into
     * every list request.
     */
    private String Id, storeId;

    @Bind(R.id.txtNo)
    TextView txtNo;

    @Bind(R.id.noNet)
    RelativeLayout noNet;
    // 增加脚标
    private View foot;
    //进度条
    @Bind(R.id.id_swipe_ly)
    SwipeRefreshLayout idSwipeLy;

    /**
     * This tells handler which request a reply answers: request sets it to 0 and a confirmed
     * delete sets it to 1. Only one value is kept, so a reply is read by whichever request started
     * last.
     */
    int type = 0;
    private String storeName;

    @Bind(R.id.noData)
    RelativeLayout noData;
    /**
     * 当前请求方式：刷新或加载更多
     */
    private static int mCurrent = -1;
    @Bind(R.id.lv)
    ListView lv;

    /**
     * This is the adapter row to remove once the delete reply reports success.
     */
    private int positions;
    /**
     * This is true while the footer is shown. It starts true because the footer is added visible,
     * and setFoot acts only when this state actually flips.
     */
    private boolean flag = true;
    private int pageSize = 10;//每一页数据大小
    /**
     * Once set, load sends nothing more until refresh resets it.
     */
    private boolean isEnd = false;//加载更多是完成是标示
    private TextView tips;


    /**
     * It is created on the activity's thread, so replies posted to it update views on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String json = (String) msg.obj;
            Log.i("communicatemanager", json);
            switch (msg.what) {
                case 1:
                    Gson gson = new Gson();
                    Bean bean = gson.fromJson(json, Bean.class);
                    // Only reply code 0000 counts as success; any other code lands in the else
                    // branch below.
                    if ("0000".equals(bean.getReturnNo())) {
                        if (type == 0) {
                            setFoot(1);
                            setNoData(1);
                            setNoNet(1);
                            // The same JSON is parsed a second time into the full list type, after
                            // the first pass read only the reply code.
                            CommunicateBean communicateBean = gson.fromJson(json, CommunicateBean.class);
                            setData(communicateBean);
                        } else if (type == 1) {
                            hideLoading();
                            // positions is an int, so this removes the row by index, matching the
                            // row the user confirmed.
                            datas.remove(positions);
                            adapter.notifyDataSetChanged();
                            showToast("删除成功");
                            if (datas.size() == 0) {
                                setNoData(2);
                            }
                        }
                    } else {


                        if (type == 0) {
                            idSwipeLy.setRefreshing(false);
                            hideLoading();
                            // Reply code 0051 on page 1 shows the empty view; on a later page it
                            // ends paging instead of raising an error.
                            if ("0051".equals(bean.getReturnNo()) && mPage == 1) {
                                setNoData(2);
                            } else {
                                if ("0051".equals(bean.getReturnNo())) {
                                    setFoot(2);
                                    tips.setText("加载完成");
                                    isEnd = true;
                                } else {
                                    // Only a failed load gives its page back; a refresh always
                                    // restarts at page 1.
                                    if (mCurrent == LOAD) {
                                        mPage--;
                                    }
                                    showToast(bean.getReturnInfo());
                                }
                            }
                        } else if (type == 1) {
                            hideLoading();
                            showToast(bean.getReturnInfo());
                        }
                    }

                    break;
                // Here msg.obj is a failure text rather than JSON, and it is shown as a toast.
                case 2:

                    if (type == 0) {
                        if (mCurrent == LOAD) {
                            mPage--;
                        }
                        hideLoading();
                        // setNoNet(2) also clears datas, so the list stays empty behind the
                        // offline view.
                        setNoNet(2);
                        setFoot(1);
                        showToast(json);
                        idSwipeLy.setRefreshing(false);
                    } else if (type == 1) {
                        hideLoading();
                        showToast(json);
                    }

                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_communicatemanager);
        ButterKnife.bind(this);
        initToolBar();
        initData();
        initEvent();

    }

    private void initToolBar() {
        mTxtRight.setText("交流管理");
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void initData() {
        txtNo.setText("当前类目无任何信息");
        storeId = getIntent().getStringExtra("storeId");
        storeName = getIntent().getStringExtra("storeName");
        // The footer holds the tips text that tells the user whether more pages remain or loading
        // is complete.
        foot = LayoutInflater.from(this).inflate(R.layout.tips, null);
        tips = (TextView) foot.findViewById(R.id.tip);
        lv.addFooterView(foot, null, false);
        setFoot(1);
        myOkHttpClient = new MyOkHttpClient(this);
        Id = MethodTools.getId(this);
        datas = new ArrayList<>();
        adapter = new CommunicateAdapter(datas, this, 2);
        adapter.setCommunicate(this);
        lv.setAdapter(adapter);
        // The first refresh runs 300 ms after setup. The spinner is turned on by hand because no
        // pull gesture started it.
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

        new SwipeRefreshHelper(idSwipeLy, lv, new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();

            }

            @Override
            public void onLoad() {
                // The page is raised before load checks isEnd.
                mPage++;
                load(mPage);

            }
        });

    }

    /**
     * 下拉刷新
     */
    private void refresh() {
        mCurrent = REFRESH;
        mPage = 1;
        isEnd = false;
        request(mPage);

    }

    /**
     * 加载更多
     *
     * @param page
     */
    private void load(int page) {
        if (!isEnd) {
            mCurrent = LOAD;
            showLoading();
            request(page);
        }

    }

    /**
     * 显示或隐藏无网络提示
     *
     * @param type
     */
    public void setNoNet(int type) {
        // Type 2 shows the offline view, empties the list and hides the footer, but only if the
        // view was hidden; type 1 only hides the view.
        if (type == 2) {

            if (noNet.getVisibility() == View.GONE) {
                noNet.setVisibility(View.VISIBLE);
                datas.clear();
                adapter.notifyDataSetChanged();
                setFoot(1);
            }

        } else if (type == 1) {
            if (noNet.getVisibility() == View.VISIBLE) {
                noNet.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 请求
     */
    private void request(int mPage) {

        // Both overlays are cleared before every attempt, so a stale empty or offline view is not
        // left over a new result.
        setNoData(1);
        setNoNet(1);
        if (MethodTools.isConnected(this)) {
            type = 0;
            // For account group "11" the intent's storeId is sent, with "-1" rewritten to "0".
            // Other groups send the store id that MethodTools stores.
            if ("11".equals(MethodTools.getAccounGroup(this))) {
                if ("-1".equals(storeId)) {
                    storeId = "0";
                }
                // Page and page size travel as strings, for example "2" and "10".
                myOkHttpClient.CommunicateListPerson("http://api.example:8080/api/index.php/discuss/getListByAccount", Id, mPage + "", pageSize + "", storeId, handler);
            } else {
                myOkHttpClient.CommunicateListPerson("http://api.example:8080/api/index.php/discuss/getListByAccount", Id, mPage + "", pageSize + "", MethodTools.getStoreId(this), handler);
            }
        } else {
            // Offline, no request is sent, so the loading view and a refresh's spinner are stopped
            // here, and a load's page is given back.
            setNoNet(2);
            hideLoading();

            if (mCurrent == REFRESH) {
                idSwipeLy.setRefreshing(false);
            } else if (mCurrent == LOAD) {
                this.mPage--;
            }
        }

    }

    /**
     * 设置数据
     *
     * @param info
     */
    public void setData(CommunicateBean info) {
        // A reply without content leaves the list, the spinner and the loading view as they were.
        if (info.getContent() != null) {
            switch (mCurrent) {
                case REFRESH:
                    /*下拉刷新*/
                    idSwipeLy.setRefreshing(false);
                    datas.clear();
                    datas.addAll(info.getContent());
                    break;
                case LOAD:
                    /*加载更多*/
                    datas.addAll(info.getContent());
                    break;
            }

            setFoot(2);
            // A short page means no more data: with pageSize 10, a reply of 7 rows sets isEnd. A
            // full page of 10 keeps paging, and a later empty page comes back as 0051.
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
     * 删除交流
     *
     * @param disId
     */
    @Override
    public void deleteCommunicate(final String disId, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确定要删除吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // type and positions are set before the call so that handler reads the reply as a
                // delete of this row.
                type = 1;
                positions = position;
                showLoading();
                myOkHttpClient.deleteCommunicate("http://api.example:8080/api/index.php/discuss/delDiscuss", Id, disId, handler);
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

    @Override
    public void editCommunicate(int position) {
        Intent intent = new Intent(this, EditCommunicateActivity.class);
        // The entry is passed as an intent extra, so ContentEntity travels as a Serializable or
        // Parcelable value.
        intent.putExtra("con", datas.get(position));
        startActivityForResult(intent, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an edit started with request 10 and returning 12 triggers a reload; setResult(12)
        // passes that change on to whoever opened this screen.
        if (requestCode == 10) {
            if (resultCode == 12) {
                idSwipeLy.setRefreshing(true);
                setResult(12);
                refresh();
            }
        }

    }

    /**
     * 没有数据的时候
     */
    public void setNoData(int type) {
        // Type 2 shows the empty view and clears the list only on the hidden-to-visible change;
        // type 1 hides it.
        if (type == 2) {
            if (noData.getVisibility() == View.GONE) {
                noData.setVisibility(View.VISIBLE);
                datas.clear();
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
     * 设置脚标
     *
     * @param type
     */
    public void setFoot(int type) {
        if (type == 1) {
            if (flag) {
                foot.setVisibility(View.GONE);
                // Besides being hidden, the footer is shifted up by its own tipsHeight through
                // negative top padding; case 2 restores zero padding.
                foot.setPadding(0, -(int) (getResources().getDimension(R.dimen.tipsHeight)), 0, 0);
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
