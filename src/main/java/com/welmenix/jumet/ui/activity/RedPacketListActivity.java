/*
 * Shows a paged list of red packets in a ListView with pull-to-refresh and pull-up loading, and
 * offers edit and delete actions on each row. request picks an endpoint from the account group and
 * store id and passes the page to MyOkHttpClient, whose reply comes back as a Message to handler.
 * handler parses the JSON and then either fills the list through setData or shows the empty,
 * no-network or error state. The shared field type tells handler whether a reply belongs to a list
 * load ("1") or a delete ("2"), and deleteHandler sets it for delete replies. mPage, mCurrent and
 * isEnd drive paging, and flag tracks whether the footer is shown.
 */
package com.welmenix.jumet.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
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
import com.welmenix.jumet.ui.adapter.RedPacketAdapter;
import com.welmenix.jumet.ui.bean.Bean;
import com.welmenix.jumet.ui.bean.RedElBean;
import com.welmenix.jumet.util.MethodTools;
import com.welmenix.jumet.util.SwipeRefreshHelper;
import com.welmenix.jumet.util.VerticalSwipeRefreshLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 红包列表页面
 */
public class RedPacketListActivity extends BaseActivity implements MethodTools.ItemClickforEditOrDelete {

    private static final int REFRESH = 0;
    private static final int LOAD = 1;
    /**
     * Whether the pending list request is a refresh (REFRESH) or a next-page load (LOAD), which
     * handler and setData use to replace or append rows. Because it is static, every instance of
     * this activity shares it.
     */
    private static int mCurrent = -1;

    /**
     * request sets this to "1" before each list call, and handler branches on it, so it must match
     * the reply being handled.
     */
    private String type = "0";

    @Bind(R.id.id_swipe_ly)
    VerticalSwipeRefreshLayout idSwipeLy;
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.txt_right)
    TextView mTxtRight;

    private View foot;
    private TextView tips;
    private List<RedElBean.ContentEntity> redElBean;
    private RedPacketAdapter adapter;
    /**
     * Last page merged into the list. refresh resets it to 1 and only a successful load raises it,
     * so a failed load retries the same page.
     */
    private int mPage = 1;
    /**
     * True while the footer is shown, so repeated setFoot calls do nothing. It starts true so that
     * the first setFoot(1) really hides the footer.
     */
    private boolean flag = true;
    private int pageSize = 10;
    /**
     * Set once a page comes back short or a load gets code "0051". load then sends nothing until
     * refresh clears it.
     */
    private boolean isEnd = false;

    @Bind(R.id.noData)
    RelativeLayout noData;
    @Bind(R.id.nosImg)
    ImageView mNosImg;
    @Bind(R.id.nosImgs)
    ImageView mNosImgs;
    @Bind(R.id.txtNo)
    TextView txtNo;
    @Bind(R.id.noNet)
    RelativeLayout noNet;
    private String storeId;
    /**
     * Row index of the item being deleted, kept so that the delete reply can remove it.
     */
    private int positions;
    private MyOkHttpClient myOkHttpClient;
    /**
     * Row last opened from the list, used by onActivityResult to mark that row as sent.
     */
    private int clickPosition;

    /**
     * what 1 carries a JSON body, what 2 carries a text that is shown as a toast, and any other
     * value only stops the refresh spinner.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            String json = (String) msg.obj;
            Log.i("redList", json);
            switch (msg.what) {
                case 1://回调成功
                    Gson gson = new Gson();
                    Bean bean = gson.fromJson(json, Bean.class);
                    // Only return code "0000" takes this path. Any other code goes to the else
                    // branch, which handles it by request kind.
                    if ("0000".equals(bean.getReturnNo())) {
                        if ("1".equals(type)) {
                            setFoot(1);
                            setNoData(1);
                            setNoNet(1);
                            // The body is parsed twice: first as Bean for the return code, then as
                            // RedElBean for the page content.
                            RedElBean red = gson.fromJson(json, RedElBean.class);
                            setData(red);
                        } else if ("2".equals(type)) {
                            hideLoading();
                            // Removes the row by the index saved when the delete was confirmed.
                            // When the last row goes, the empty view is shown.
                            redElBean.remove(positions);
                            adapter.notifyDataSetChanged();
                            Toast.makeText(getApplicationContext(), "删除成功", Toast.LENGTH_SHORT).show();
                            if (redElBean.size() == 0) {
                                setNoData(2);
                            }
                        }
                    } else {
                        if ("1".equals(type)) {
                            idSwipeLy.setRefreshing(false);
                            hideLoading();
                            // With code "0051", a refresh shows the empty view while a page load
                            // ends paging and puts the finished text in the footer. Other codes
                            // show the server's info text.
                            if ("0051".equals(bean.getReturnNo()) && mCurrent == REFRESH) {
                                setNoData(2);
                            } else if ("0051".equals(bean.getReturnNo())) {
                                setFoot(2);
                                isEnd = true;
                                tips.setText("加载完成");
                            } else {
                                Toast.makeText(getApplicationContext(), bean.getReturnInfo(), Toast.LENGTH_SHORT).show();
                            }
                        } else if ("2".equals(type)) {
                            hideLoading();
                            Toast.makeText(getApplicationContext(), bean.getReturnInfo(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 2:
                    if ("1".equals(type)) {
                        hideLoading();
                        // Showing the no-network view also clears the rows and hides the footer.
                        setNoNet(2);
                        setFoot(1);
                        idSwipeLy.setRefreshing(false);
                        Toast.makeText(getApplicationContext(), json, Toast.LENGTH_SHORT).show();
                    } else if ("2".equals(type)) {
                        hideLoading();
                        Toast.makeText(getApplicationContext(), json, Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    idSwipeLy.setRefreshing(false);
                    break;
            }
        }
    };

    /**
     * Delete replies arrive here. type is switched to "2" for the synchronous call into handler
     * and restored in finally, so a list load keeps its own type even if handling throws.
     */
    private final Handler deleteHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String listType = type;
            type = "2";
            try {
                handler.handleMessage(msg);
            } finally {
                type = listType;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redpacket_list);
        ButterKnife.bind(this);
        initToolBar();
        initView();
        initEvent();
    }

    private void initToolBar() {
        mTxtRight.setText("红包列表");
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initView() {
        storeId = getIntent().getStringExtra("storeId");
        redElBean = new ArrayList<>();
        adapter = new RedPacketAdapter(this, redElBean);
        adapter.addListener(this);
        foot = LayoutInflater.from(this).inflate(R.layout.tips, null);
        tips = (TextView) foot.findViewById(R.id.tip);
        // The footer is added before setAdapter, which older ListView versions require, and is not
        // selectable. setFoot(1) then hides it until data arrives.
        lv.addFooterView(foot, null, false);
        setFoot(1);
        lv.setAdapter(adapter);
        myOkHttpClient = new MyOkHttpClient(this);
        txtNo.setText("当前无红包列表");
        // Starts the first load 300 ms later with the spinner shown, the same way a result 11 does
        // in onActivityResult.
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
                // Asks for the page after the last one merged. setData raises mPage only when that
                // page succeeds.
                load(mPage + 1);
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RedElBean.ContentEntity bean = (RedElBean.ContentEntity) adapter.getItem(position);
                Intent intent = new Intent(getApplicationContext(), LookREActivity.class);
                intent.putExtra("hongbaoid", bean.getId());
                intent.putExtra("status", bean.getIssend());
                intent.putExtra("packetInfo", bean);
                // The position is saved so that a result 15 from the opened screen can mark this
                // same row as sent.
                clickPosition = position;
                // Account group "11" passes the store id received in the intent, and other
                // accounts pass their own stored store id.
                if ("11".equals(MethodTools.getAccounGroup(getApplicationContext()))) {
                    intent.putExtra("storeId", storeId);
                } else {
                    intent.putExtra("storeId", MethodTools.getStoreId(getApplicationContext()));
                }
                startActivityForResult(intent, 10);
            }
        });
    }

    public void refresh() {
        // Resets paging to page 1 and clears isEnd. The reply then replaces the whole list because
        // mCurrent is REFRESH.
        mCurrent = REFRESH;
        mPage = 1;
        isEnd = false;
        request(1);
    }

    private void load(int page) {
        // Once isEnd is set, pulling up after the last page sends no request and shows no loading
        // indicator.
        if (!isEnd) {
            mCurrent = LOAD;
            showLoading();
            request(page);
        }
    }

    /**
     * Argument 2 shows the no-network view and empties the list and footer, and argument 1 hides
     * it. Each acts only when the visibility actually changes.
     */
    public void setNoNet(int type) {
        if (type == 2) {
            if (noNet.getVisibility() == View.GONE) {
                noNet.setVisibility(View.VISIBLE);

                redElBean.clear();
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
     * 网络请求
     *
     * @param page
     */
    private void request(int page) {
        // Both overlays are hidden before every request, so a retry starts from the list view.
        setNoData(1);
        setNoNet(1);
        if (MethodTools.isConnected(this)) {
            type = "1";
            // Account group "11" with store id "-1" uses the URL that takes no store id, and with
            // any other store id it queries that store. Other accounts query their own stored
            // store.
            if ("11".equals(MethodTools.getAccounGroup(this))) {
                if ("-1".equals(storeId)) {
                    myOkHttpClient.redEnvelopeList("http://www.shop.example:8080/api/index.php/hongbao/getHongbaoListByBoss", null, MethodTools.getId(this), page + "", String.valueOf(pageSize), handler);
                } else {
                    myOkHttpClient.redEnvelopeList("http://www.shop.example:8080/api/index.php/hongbao/getHongbaoListByStore", storeId, MethodTools.getId(this), page + "", String.valueOf(pageSize), handler);
                }
            } else {
                myOkHttpClient.redEnvelopeList("http://www.shop.example:8080/api/index.php/hongbao/getHongbaoListByStore", MethodTools.getStoreId(this), MethodTools.getId(this), page + "", String.valueOf(pageSize), handler);
            }
        } else {
            // With no connection nothing is sent: the no-network view is shown, and the spinner
            // stops if this was a refresh.
            setNoNet(2);
            hideLoading();
            if (mCurrent == REFRESH) {
                idSwipeLy.setRefreshing(false);
            }
        }
    }

    public void setData(RedElBean info) {
        idSwipeLy.setRefreshing(false);
        // A reply with null content only stops the spinner and leaves the rows and footer
        // unchanged.
        if (info.getContent() != null) {
            switch (mCurrent) {
                case REFRESH:
                    redElBean.clear();
                    redElBean.addAll(info.getContent());
                    break;
                case LOAD:
                    mPage++;
                    redElBean.addAll(info.getContent());
                    break;
            }
            setFoot(2);
            // A page shorter than pageSize is treated as the last one. With pageSize 10, a reply
            // of 4 rows sets isEnd and the finished text, while a reply of 10 rows keeps the
            // load-more text.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the detail and edit screens are started with request code 10. Result 11 reloads
        // from page 1, and result 15 updates the clicked row in place.
        if (requestCode == 10 && resultCode == 11) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    idSwipeLy.setRefreshing(true);
                    refresh();
                }
            }, 300);
        } else if (requestCode == 10 && resultCode == 15) {
            // 标记为已发送
            redElBean.get(clickPosition).setIssend("1");
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Argument 2 shows the empty view and clears the rows and footer, and argument 1 hides it.
     * Each acts only when the visibility actually changes.
     */
    public void setNoData(int type) {
        if (type == 2) {
            if (noData.getVisibility() == View.GONE) {
                noData.setVisibility(View.VISIBLE);

                redElBean.clear();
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
     * Argument 1 hides the footer and pulls it up by tipsHeight with a negative top padding so it
     * takes no space. Argument 2 shows it again with normal padding.
     */
    public void setFoot(int type) {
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

    @Override
    public void onclickEdit(int position) {
        Intent intent = new Intent(this, EditRedPacketActivity.class);
        intent.putExtra("RedBean", redElBean.get(position));
        startActivityForResult(intent, 10);
    }

    @Override
    public void onclickDelete(final int position) {
        // The row index is stored only when the user confirms, and the loading indicator stays up
        // until handler processes the delete reply.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确定要删除吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showLoading();
                positions = position;
                // Reads the item through the list's own adapter, which ListView wraps around
                // RedPacketAdapter because a footer was added.
                RedElBean.ContentEntity contentEntity = (RedElBean.ContentEntity) lv.getAdapter().getItem(position);
                myOkHttpClient.deleteRedEnvelope("http://www.shop.example:8080/api/index.php/hongbao/delHongbao", contentEntity.getId(), MethodTools.getId(RedPacketListActivity.this), deleteHandler);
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
