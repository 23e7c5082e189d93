/*
 * Shows a paged list of a store's employees with pull-to-refresh and scroll-to-load, and lets the
 * user add, open, edit or delete entries. Requests go through MyOkHttpClient, and every answer
 * arrives at the single handler. The handler uses the type field ("1" for list, "2" for delete)
 * and mCurrent (REFRESH or LOAD) to decide how to apply each answer. Rows live in the data list
 * shared with EmployeeAdapter, while mPage, isEnd and the footer tip hold the paging state. Child
 * screens are started with request code 11, and their result code decides whether the list reloads
 * or one row is patched.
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
import android.view.LayoutInflater;
import android.view.MenuItem;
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
import com.welmenix.jumet.ui.adapter.EmployeeAdapter;
import com.welmenix.jumet.ui.bean.AssistanList_Bean;
import com.welmenix.jumet.ui.bean.Bean;
import com.welmenix.jumet.util.MethodTools;
import com.welmenix.jumet.util.SwipeRefreshHelper;
import com.welmenix.jumet.util.VerticalSwipeRefreshLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ItemClickforEditOrDelete so EmployeeAdapter can call onclickEdit and onclickDelete
 * with a row's adapter index.
 */
public class EmployeeListActivity extends BaseActivity implements View.OnClickListener, MethodTools.ItemClickforEditOrDelete {
    @Bind(R.id.employeeList)
    ListView employeeListView;
    @Bind(R.id.id_swipe_ly)
    VerticalSwipeRefreshLayout idSwipeLy;
    @Bind(R.id.txtNo)
    TextView txtNo;
    @Bind(R.id.noNet)
    RelativeLayout noNet;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.txt_right)
    TextView mTxtRight;
    private TextView tips;
    private EmployeeAdapter employee1Adapter;
    private AssistanList_Bean assistanList_Bean;
    private MyOkHttpClient myOkHttpClient;
    private List<AssistanList_Bean.ContentEntity> data;
    private View foot;
    /**
     * Index in data of the row last opened, edited or deleted; onActivityResult and the delete
     * response use it to replace or remove that row.
     */
    private int positions;

    /**
     * Tells the shared handler which request its next answer belongs to; request() resets it to
     * "1" and the delete confirmation sets it to "2".
     */
    private String type = "1";
    private String storeId;
    public String change = "1";
    private String name;
    private final static int REFRESH = 0;
    private final static int LOAD = 1;
    /**
     * Static, so its value is shared by all instances of this activity. It starts at -1, which
     * matches neither case in setData's switch, so rows are neither cleared nor added until
     * refresh or load sets it.
     */
    private static int mCurrent = -1;
    private String MyStoreId = "";
    private int mPage = 1;
    /**
     * True while the list footer is shown; setFoot reads it so the footer only changes when its
     * state actually differs. It starts true so the first setFoot(1) really hides the footer.
     */
    boolean flag = true;
    @Bind(R.id.noData)
    RelativeLayout noData;
    /**
     * Rows asked for per page; a reply with fewer rows than this marks the list as finished.
     */
    private int pageSize = 10;
    private boolean isEnd = false;
    @Bind(R.id.nosImg)
    ImageView mNosImg;
    @Bind(R.id.nosImgs)
    ImageView mNosImgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employeelist);
        // Binding must follow setContentView so the views exist, and it must precede initToolBar,
        // initView and initEvent, which all use bound fields.
        ButterKnife.bind(this);
        initToolBar();
        initView();
        initEvent();
    }

    private void initToolBar() {
        mTxtRight.setText("店员列表");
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
                Intent intent = new Intent(getApplicationContext(), AddEmployeeActivity.class);
                intent.putExtra("MyStoreId", MyStoreId);
                // Request code 11 is shared with the detail and edit screens; onActivityResult
                // only reacts to result codes 12 and 13.
                startActivityForResult(intent, 11);
                return false;
            }
        });
    }

    @Override
    public void initView() {
        data = new ArrayList<AssistanList_Bean.ContentEntity>();
        txtNo.setText("当前无店员列表");
        foot = LayoutInflater.from(this).inflate(R.layout.tips, null);
        tips = (TextView) foot.findViewById(R.id.tip);
        myOkHttpClient = new MyOkHttpClient(this);
        // A store id passed by the caller wins; if it is empty, the stored store id from
        // MethodTools is used.
        MyStoreId = getIntent().getStringExtra("MyStoreId");
        if (TextUtils.isEmpty(MyStoreId)) {
            MyStoreId = MethodTools.getStoreId(this);
        }
        // The footer is added before setAdapter and is not selectable, so taps on the tip row
        // trigger nothing.
        employeeListView.addFooterView(foot, null, false);
        // Hides the footer right away, because flag is still true at this point.
        setFoot(1);
        employee1Adapter = new EmployeeAdapter(getApplication(), data);
        employee1Adapter.addListener(this);
        employeeListView.setAdapter(employee1Adapter);

        // After a 300 ms delay, shows the refresh spinner and loads the first page.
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
        new SwipeRefreshHelper(idSwipeLy, employeeListView, new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoad() {
                // The page number is advanced before the request is made; the offline, failure and
                // error-code paths decrement it again when mCurrent is LOAD.
                mPage++;
                load(mPage);
            }
        });
        employeeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i("position1", position + "");

                // Position 0 is ignored. Any other position is shifted down by one before the
                // adapter is read and is then stored in positions for onActivityResult.
                if (position != 0) {
                    positions = position - 1;
                    AssistanList_Bean.ContentEntity assistanList_bean = (AssistanList_Bean.ContentEntity) employee1Adapter.getItem(position - 1);
                    Intent intent = new Intent(getApplicationContext(), EmployeeDetailActivity.class);
                    intent.putExtra("Employee", assistanList_bean);
                    intent.putExtra("MyStoreId", MyStoreId);
                    startActivityForResult(intent, 11);
                }
            }
        });
    }

    /**
     * Type 2 shows the no-network panel only if it is hidden, and in that case also empties the
     * list and hides the footer. Type 1 just hides the panel; any other value does nothing.
     */
    public void setNoNet(int type) {
        if (type == 2) {
            if (noNet.getVisibility() == View.GONE) {
                noNet.setVisibility(View.VISIBLE);
                data.clear();
                employee1Adapter.notifyDataSetChanged();
                setFoot(1);
            }
        } else if (type == 1) {
            if (noNet.getVisibility() == View.VISIBLE) {
                noNet.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Starts over from page 1 and clears isEnd, so scroll-to-load works again after the end had
     * been reached.
     */
    public void refresh() {
        mCurrent = REFRESH;
        mPage = 1;
        isEnd = false;
        request(mPage);
    }

    /**
     * Does nothing once isEnd is set, so no request is sent past the last page.
     */
    private void load(int page) {
        if (!isEnd) {
            mCurrent = LOAD;
            showLoading();
            request(page);
        }
    }

    /**
     * 获取列表
     *
     * @param page
     */
    private void request(int page) {
        // Both empty-state panels are hidden before each attempt, so a stale panel does not stay
        // over new results.
        setNoData(1);
        setNoNet(1);
        if (MethodTools.isConnected(this)) {
            type = "1";
            myOkHttpClient.assistanList("http://www.clerk-api.example:8080/api/index.php/clerk/clerkGetList", MyStoreId, MethodTools.getId(this), page + "", String.valueOf(pageSize), handler);
        } else {
            // When offline, the no-network panel is shown and the current mode is undone. A
            // refresh just stops the spinner, while a load takes back the page increment so the
            // next scroll retries the same page.
            setNoNet(2);
            hideLoading();
            if (mCurrent == REFRESH) {
                idSwipeLy.setRefreshing(false);
            } else if (mCurrent == LOAD) {
                mPage--;
            }
        }

    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Receives results from MyOkHttpClient with the body or error text in msg.obj as a String.
     * what 1 carries a JSON reply and what 2 carries a failure message.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String json = (String) msg.obj;
            switch (msg.what) {
                case 1:
                    Gson gson = new Gson();
                    Log.i("employeeList", json);
                    Bean bean = gson.fromJson(json, Bean.class);
                    // The reply is first parsed as Bean only to read returnNo; on success of a
                    // list request it is parsed again as AssistanList_Bean for the rows.
                    if ("0000".equals(bean.getReturnNo())) {
                        if ("1".equals(type)) {
                            setFoot(1);
                            setNoData(1);
                            setNoNet(1);
                            type = "1";
                            assistanList_Bean = gson.fromJson(json, AssistanList_Bean.class);
                            setData(assistanList_Bean);
                        } else if ("2".equals(type)) {
                            hideLoading();
                            // A successful delete removes the stored row locally instead of
                            // reloading. If that empties the list, the no-data panel is shown.
                            data.remove(positions);
                            employee1Adapter.notifyDataSetChanged();
                            Toast.makeText(getApplication(), "删除成功", Toast.LENGTH_SHORT).show();
                            if (data.size() == 0) {
                                setNoData(2);
                            }
                        }
                    } else {
                        if ("2".equals(type)) {
                            hideLoading();
                            Toast.makeText(getApplicationContext(), "删除失败", Toast.LENGTH_SHORT).show();
                        } else {
                            idSwipeLy.setRefreshing(false);
                            hideLoading();
                            // Code "0051" on page 1 means no employees, so the empty panel is
                            // shown. On a later page the same code means the end was reached: the
                            // footer reads as finished and isEnd stops further loads.
                            if ("0051".equals(bean.getReturnNo()) && mPage == 1) {
                                setNoData(2);
                            } else if ("0051".equals(bean.getReturnNo())) {
                                setFoot(2);
                                isEnd = true;
                                tips.setText("加载完成");
                            } else {
                                // Any other error code undoes the page increment for a load and
                                // shows the server's returnInfo text.
                                if (mCurrent == LOAD) {
                                    mPage--;
                                }
                                Toast.makeText(getApplicationContext(), bean.getReturnInfo(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                    break;
                // Transport failure: a list request reverts the page, shows the no-network panel
                // and displays the error text. A delete only reports failure and leaves the list
                // untouched.
                case 2:
                    if ("1".equals(type)) {
                        if (mCurrent == LOAD) {
                            mPage--;
                        }
                        hideLoading();
                        setNoNet(2);
                        setFoot(1);
                        idSwipeLy.setRefreshing(false);
                        Toast.makeText(getApplicationContext(), json, Toast.LENGTH_SHORT).show();
                    } else if ("2".equals(type)) {
                        hideLoading();
                        Toast.makeText(getApplicationContext(), "删除失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };


    /**
     * A null content list leaves the rows, the footer and the loading indicator as they were.
     * Otherwise REFRESH replaces all rows and LOAD appends them.
     */
    public void setData(AssistanList_Bean info) {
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
            // With pageSize 10, a page of 7 rows marks the end and stops further loads. A page of
            // exactly 10 keeps loading on, so the next page may come back as "0051".
            if (info.getContent().size() < pageSize) {
                tips.setText("加载完成");
                isEnd = true;
            } else
                tips.setText("上划加载更多");
            employee1Adapter.notifyDataSetChanged();
            hideLoading();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 12 from a child screen reloads the whole list from page 1.
        if (requestCode == 11 && resultCode == 12) {
            showLoading();
            idSwipeLy.setRefreshing(true);
            refresh();


        } else if (requestCode == 11 && resultCode == 13) {
            // Result 13 carries the changed employee as the "entity" parcelable, which replaces
            // the row at positions in place without a reload.
            AssistanList_Bean.ContentEntity contentEntity = (AssistanList_Bean.ContentEntity) data.getParcelableExtra("entity");
            this.data.remove(positions);
            this.data.add(positions, contentEntity);

            employee1Adapter.notifyDataSetChanged();

        }

    }

    @Override
    public void onclickEdit(int position) {
        // The adapter already passes a data index here, so it is stored unchanged.
        positions = position;
        AssistanList_Bean.ContentEntity assistanList_bean = (AssistanList_Bean.ContentEntity) employee1Adapter.getItem(position);
        Intent intent = new Intent(getApplicationContext(), EditEmployeeActivity.class);
        intent.putExtra("Employee", assistanList_bean);
        intent.putExtra("MyStoreId", MyStoreId);
        startActivityForResult(intent, 11);
    }

    @Override
    public void onclickDelete(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确定要删除吗？");
        //设置点击确定的监听
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        Log.i("deletePosition", position + "");
                        // Marks the pending answer as a delete and stores the index for the
                        // handler. The server is told which employee to remove by the row's phone
                        // number.
                        type = "2";
                        showLoading();
                        AssistanList_Bean.ContentEntity contentEntity = (AssistanList_Bean.ContentEntity) employee1Adapter.getItem(position);
                        positions = position;
                        myOkHttpClient.deleteAssistan("http://www.clerk-api.example:8080/api/index.php/clerk/clerkDelete", contentEntity.getPhone(), MethodTools.getId(getApplicationContext()), handler);
                    }
                });
        //设置点击取消的监听
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();// 移除警告对话框
                    }
                });
        //显示对话框
        builder.create().show();
    }

    /**
     * Works like setNoNet but for the no-data panel: type 2 shows it only when hidden, then
     * empties the list and hides the footer. Type 1 hides the panel.
     */
    public void setNoData(int type) {
        if (type == 2) {
            if (noData.getVisibility() == View.GONE) {
                noData.setVisibility(View.VISIBLE);
                data.clear();
                employee1Adapter.notifyDataSetChanged();
                setFoot(1);
            }
        } else if (type == 1) {
            if (noData.getVisibility() == View.VISIBLE) {
                noData.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Type 1 hides the footer and pulls it up by a negative top padding of tipsHeight so it takes
     * no space. Type 2 shows it again with zero padding; flag makes repeated calls with the same
     * type do nothing.
     */
    public void setFoot(int type) {
        if (type == 1) {
            if (flag) {
                foot.setVisibility(View.GONE);
                foot.setPadding(0, -(int) getResources().getDimension(R.dimen.tipsHeight), 0, 0);
                flag = false;
            }
        } else if (type == 2) {
            if (flag == false) {
                foot.setVisibility(View.VISIBLE);
                foot.setPadding(0, 0, 0, 0);
                flag = true;
            }
        }
    }

}
