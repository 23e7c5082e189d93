/*
 * Shows a store's discussion list in pages of ten, fetched through MyOkHttpClient, whose replies
 * come back to the handler. After the views are bound, initData builds the adapter and footer and
 * starts a first refresh. Pull-down runs refresh and SwipeRefreshHelper's onLoad runs load; both
 * go through request, which checks the network first. The handler reads the return code and passes
 * successful pages to setData, or else shows the empty view, the end-of-list footer or a toast.
 * mPage, mCurrent, isEnd and flag carry the paging and footer state between these calls.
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
import android.view.MenuItem;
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
import com.welmenix.jumet.ui.adapter.CommunicateAdapter;
import com.welmenix.jumet.ui.bean.Bean;
import com.welmenix.jumet.ui.bean.CommunicateBean;
import com.welmenix.jumet.util.MethodTools;
import com.welmenix.jumet.util.SwipeRefreshHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/***
 * 交流中心
 */
public class CommunicateCenterActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.manyChoose)
    RelativeLayout manyChoose;
    /**
     * flags tracks whether manyChoose is shown; the menu and both buttons flip it together with
     * that panel's visibility, so the two must change as a pair.
     */
    boolean flags = false;

    @Bind(R.id.commmunList)
    ListView commmunList;
    @Bind(R.id.id_swipe_ly)
    SwipeRefreshLayout idSwipeLy;
    @Bind(R.id.publish)
    TextView publish;   //发布 按钮
    @Bind(R.id.manager)
    TextView manager;   //管理全部按钮
    @Bind(R.id.noData)
    RelativeLayout noData;
    @Bind(R.id.txtNo)
    TextView txtNo;     //无数据
    @Bind(R.id.noNet)
    RelativeLayout noNet; //断网了
    @Bind(R.id.txt_right)
    TextView mTxtRight;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.nosImg)
    ImageView mNosImg;
    @Bind(R.id.nosImgs)
    ImageView mNosImgs;

    private CommunicateAdapter adapter;   //聊天列表adapter
    private List<CommunicateBean.ContentEntity> datas;  //数据集合

    /**
     * The page last requested. onLoad raises it before requesting, and the failure paths lower it
     * again, so a failed page is asked for again on the next load.
     */
    private int mPage = 1;
    private MyOkHttpClient myOkHttpClient = null;
    private String accountId;//USER_GROUP 身份
    private String Id;       //USERID 主键id
    /**
     * Mirrors the footer state for setFoot, where true means shown; it starts true so that the
     * first setFoot(1) in initData really hides the footer.
     */
    private boolean flag = true; //脚布局是否显示
    private int pageSize = 10;  //设置单页个数

    private String storeId;
    private String storeName;
    private static final int REFRESH = 0;
    private static final int LOAD = 1;
    /**
     * Static, so its REFRESH or LOAD value is shared by every instance of this activity; the
     * handler, request and setData read it to choose between replacing and appending and to decide
     * whether to roll mPage back.
     */
    private static int mCurrent = -1;   // 刷新标志
    /**
     * Once a short page or code 0051 shows there is nothing more, this stops load from sending
     * requests; refresh clears it.
     */
    private boolean isEnd = false;      // 是否加载到最后一页

    private View foot, head;              // 上滑加载View
    private TextView tips;                 // 加载的内容

    /**
     * With what 1, obj holds the JSON reply; with what 2, it holds a message that is shown when
     * the phone has no network; both are Strings.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String json = (String) msg.obj;
            Log.i("communicatecenter", json);
            switch (msg.what) {
                case 1:             //回调请求
                    Gson gson = new Gson();
                    // The reply is parsed twice: first as Bean only to read the return code and
                    // info, then, on success, as CommunicateBean for the list content.
                    Bean bean = gson.fromJson(json, Bean.class);
                    if ("0000".equals(bean.getReturnNo())) {        //请求数据成功
                        setFoot(1);
                        setNoData(1);
                        setNoNet(1);
                        CommunicateBean communicateBean = gson.fromJson(json, CommunicateBean.class);
                        setData(communicateBean);
                    } else {
                        idSwipeLy.setRefreshing(false);
                        hideLoading();
                        // Code 0051 on page 1 means the list is empty and shows noData; on a later
                        // page it means the previous page was the last, so the footer shows 加载完成
                        // and further loads stop.
                        if ("0051".equals(bean.getReturnNo()) && mPage == 1) { // 全部信息为空
                            setNoData(2);
                        } else if ("0051".equals(bean.getReturnNo())) {     // 全部信息加载完
                            setFoot(2);
                            isEnd = true;
                            tips.setText("加载完成");
                        } else {
                            // Any other code leaves the list as it was; for a load, a failed page
                            // 3 puts mPage back to 2, so the next load asks for 3 again.
                            if (mCurrent == LOAD) {
                                mPage--;
                            }
                            showToast(bean.getReturnInfo());
                        }
                    }
                    break;
                case 2:             //手机没网
                    // Same rollback as above; then noNet is shown, which also empties the list if
                    // that view was hidden.
                    if (mCurrent == LOAD) {
                        mPage--;
                    }
                    hideLoading();
                    setNoNet(2);
                    setFoot(1);
                    idSwipeLy.setRefreshing(false);
                    showToast(json);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and bind must run before initToolBar and
        // initData, which use the bound fields.
        setContentView(R.layout.activity_communicate_center);

        ButterKnife.bind(this);

        initToolBar();
        initData();
        initEvent();
    }

    private void initToolBar() {
        mTxtRight.setText("交流中心");
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Any menu item toggles the manyChoose panel, whichever was picked, and returning false
        // leaves the event unconsumed.
        mToolbar.inflateMenu(R.menu.menu_addcommunicat);
//监听菜单
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (flags) {
                    flags = false;
                    manyChoose.setVisibility(View.GONE);
                } else {
                    flags = true;
                    manyChoose.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
    }

    public void initData() {
        // Both values are passed on to the publish and manager screens; storeId is also sent with
        // requests for account group 11.
        storeId = getIntent().getStringExtra("storeId");
        storeName = getIntent().getStringExtra("storeName");
        txtNo.setText("当前类目无任何信息");
//      初始化脚布局
        foot = LayoutInflater.from(this).inflate(R.layout.tips, null);
        tips = (TextView) foot.findViewById(R.id.tip);
        // The footer is added before setAdapter and marked not selectable, so tapping it gives no
        // item click; setFoot then hides it until a page arrives.
        commmunList.addFooterView(foot, null, false);
        setFoot(1);

        myOkHttpClient = new MyOkHttpClient(this);
        accountId = MethodTools.getAccounGroup(this);
        Id = MethodTools.getId(this);
        datas = new ArrayList<>();
        adapter = new CommunicateAdapter(datas, this, 1);
        commmunList.setAdapter(adapter);

        // After 300 ms the spinner is shown and page 1 is requested, the same as a pull-down.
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
        publish.setOnClickListener(this);
        manager.setOnClickListener(this);
        // onLoad raises mPage first, so load gets the next page number, e.g. 2 after the first
        // page.
        new SwipeRefreshHelper(idSwipeLy, commmunList, new SwipeRefreshHelper.OnSwipeRefreshListener() {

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

        commmunList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The whole entry goes to CommunicateContentActivity as an Intent extra, along
                // with its id and account id.
                CommunicateBean.ContentEntity entity = (CommunicateBean.ContentEntity) adapter.getItem(position);
                Intent intent = new Intent(getApplicationContext(), CommunicateContentActivity.class);
                intent.putExtra("id", entity.getId());
                intent.putExtra("entity", entity);
                intent.putExtra("userid", entity.getAccountId());
                startActivity(intent);
            }
        });
        }

    /***
     * 刷新
     */
    private void refresh() {
        // Resets paging to page 1 and clears the end flag, so loads work again after a refresh.
        mCurrent = REFRESH;
        mPage = 1;
        isEnd = false;
        request(1);
    }

    /***
     * 加载
     *
     * @param page
     */
    private void load(int page) {
        // When isEnd is set, nothing is requested and no loading indicator is shown.
        if (!isEnd) {
            mCurrent = LOAD;
            showLoading();
            request(page);
        }
    }
    /**
     * Both empty-state views are hidden first. When offline the method returns early, stopping the
     * refresh spinner or, for a load, the loading indicator.
     */
    private void request(int page) {
        setNoData(1);
        setNoNet(1);
        if (!MethodTools.isConnected(this)) {
            setNoNet(2);
            if (mCurrent == REFRESH) {
                idSwipeLy.setRefreshing(false);
            } else {
                hideLoading();
                mPage--;
            }
            return;
        }
        // Account group 11 sends the store id from the intent, with -1 replaced by 0; other groups
        // send the store id that MethodTools returns. Either way the reply goes to handler.
        if ("11".equals(MethodTools.getAccounGroup(this))) {
            if ("-1".equals(storeId)) {
                storeId = "0";
            }
            myOkHttpClient.CommunicateList("http://api.example:8080/api/index.php/discuss/getList",
                    Id, MethodTools.personaltype(this) + "", page + "", String.valueOf(pageSize), storeId,
                    handler);
        } else {
            myOkHttpClient.CommunicateList("http://api.example:8080/api/index.php/discuss/getList",
                    Id, MethodTools.personaltype(this) + "", page + "", String.valueOf(pageSize),
                    MethodTools.getStoreId(this), handler);
        }
    }
    /***
     * 设置adapter数据
     *
     * @param info
     */
    public void setData(CommunicateBean info) {
        // A reply with null content leaves the list untouched.
        if (info.getContent() != null) {
            // A refresh replaces the list and stops the spinner; a load appends to what is already
            // shown.
            switch (mCurrent) {
                case REFRESH:
                    idSwipeLy.setRefreshing(false);
                    datas.clear();
                    datas.addAll(info.getContent());
                    break;
                case LOAD:
                    datas.addAll(info.getContent());
                    break;
            }

            setFoot(2);
            // A page shorter than pageSize is the last one: 7 items set isEnd and show 加载完成, while
            // exactly 10 leave more pages to load.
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
    public void onClick(View v) {
        Intent intent = null;
        // Both buttons toggle the manyChoose panel and open their screen with request code 10;
        // onActivityResult refreshes the list when that screen ends with result 12.
        switch (v.getId()) {
            case R.id.publish:  // 发布
                if (flags) {
                    flags = false;
                    manyChoose.setVisibility(View.GONE);
                } else {
                    flags = true;
                    manyChoose.setVisibility(View.VISIBLE);
                }
                intent = new Intent(this, PublicCommunicateActivity.class);
                intent.putExtra("storeId", storeId);    //门店ID
                intent.putExtra("storeName", storeName);    //门店名字
                startActivityForResult(intent, 10);
                break;
            case R.id.manager:  // 管理
                if (flags) {
                    flags = false;
                    manyChoose.setVisibility(View.GONE);
                } else {
                    flags = true;
                    manyChoose.setVisibility(View.VISIBLE);
                }
                intent = new Intent(this, CommunicateManagerActivity.class);
                intent.putExtra("storeId", storeId);    //门店ID
                intent.putExtra("storeName", storeName);    //门店名字
                startActivityForResult(intent, 10);
                break;
        }
    }

    /***
     * 是否显示没网
     *
     * @param type
     */
    public void setNoNet(int type) {
        // Type 2 shows the offline view, empties the list and hides the footer, but only when the
        // view was hidden, so repeat calls redo nothing. Type 1 only hides it, and other values do
        // nothing.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result 12 for request 10 triggers a refresh; any other result, a cancel included,
        // keeps the list as it is.
        if (requestCode == 10 && resultCode == 12) {
            idSwipeLy.setRefreshing(true);
            refresh();
        }
    }

    /***
     * 是否显示无数据
     *
     * @param type
     */
    public void setNoData(int type) {
        // The same pattern as setNoNet, applied to the empty-data view.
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

    /***
     * 显示隐藏脚布局
     *
     * @param type
     */
    public void setFoot(int type) {
        // Type 1 hides the footer and pulls it up by its height with a negative top padding of
        // tipsHeight; type 2 shows it with zero padding. flag makes a call do nothing when the
        // footer is already in that state.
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
}
