/*
 * Shows a store's services as an expandable list grouped by category, loaded from a server. It
 * reloads on a pull, on an EventBus "refreshItem" message, and after certain activity results.
 * onCreateView binds the views, reads the store id, sale type and choose flag from the arguments,
 * and schedules a first refresh. refresh picks one of three list requests by saleType and routes
 * the reply to handler. Delete replies arrive through deleteHandler, which sets t to 1 around a
 * call to handler so the same parsing code takes its delete branch. A child tap either returns the
 * chosen service to the calling activity or opens the edit screen, depending on choose and the
 * account group.
 */
package com.welmenix.jumet.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.welmenix.jumet.net.MyOkHttpClient;
import com.welmenix.jumet.ui.activity.EditServiceActivity;
import com.welmenix.jumet.ui.adapter.ProductServiceAdapter;
import com.welmenix.jumet.ui.bean.Bean;
import com.welmenix.jumet.ui.bean.ProductBean;
import com.welmenix.jumet.util.BaseFragment;
import com.welmenix.jumet.util.Constants;
import com.welmenix.jumet.util.EventMessage;
import com.welmenix.jumet.util.MethodTools;
import com.welmenix.jumet.util.VerticalSwipeRefreshLayout;
import com.welmenix.jumet.widget.com.allen.expandablelistview.SwipeMenuExpandableCreator;
import com.welmenix.jumet.widget.com.allen.expandablelistview.SwipeMenuExpandableListView;
import com.welmenix.jumet.widget.com.baoyz.swipemenulistview.SwipeMenu;
import com.welmenix.jumet.widget.com.baoyz.swipemenulistview.SwipeMenuItem;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 商品项目
 */

public class ItemFragment extends BaseFragment {
    @Bind(R.id.listView)
    SwipeMenuExpandableListView listView;


    @Bind(R.id.noData)
    RelativeLayout mNoData;
    @Bind(R.id.noNet)
    RelativeLayout mNoNet;
    ImageView mNosImg;
    @Bind(R.id.txtNo)
    TextView mTxtNo;


    private List<ProductBean.ContentEntity> products;
    private ProductServiceAdapter adapter;
    /**
     * When true, tapping a service returns it to the calling activity instead of opening the
     * editor.
     */
    private boolean choose;
    private String MyStoreid;//当前店铺Id
    private MyOkHttpClient myOkHttpClient;

    /**
     * Tells the handler how to read a reply: 0 means a list load, 1 means a delete. deleteHandler
     * sets 1 only while it hands on a delete reply, so every other reply is read as a list load.
     */
    private int t = 0;
    @Bind(R.id.id_swipe_ly)
    VerticalSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Stays false until the first successful list load, so the first group is auto-expanded only
     * once per fragment instance.
     */
    private boolean flag = false;
    private int saleType; // 0 所有服务列表 ，1、2 按类别查询

    @Override
    public void lazyLoadData() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_list, container, false);
        // Binding must come before initData and initEvent, because both use listView, mTxtNo and
        // the other bound views.
        ButterKnife.bind(this, v);
        initData();
        initEvent();
        return v;
    }

    private void initData() {
        // Registered here and unregistered in onDestroyView, so each new view registers once.
        EventBus.getDefault().register(this);
        myOkHttpClient = new MyOkHttpClient(getActivity());
        products = new ArrayList<>();

        mTxtNo.setText("当前无服务信息");
        Bundle bundle = getArguments();
        // A missing arguments bundle would throw here. The "shopInfo" value is the store id sent
        // with every list and delete request.
        MyStoreid = bundle.getString("shopInfo");
        saleType = bundle.getInt("saleType", 0);
        // The adapter shares the products list itself, so clearing or refilling products and then
        // calling notifyDataSetChanged is how the list is updated.
        adapter = new ProductServiceAdapter(getActivity(), products, 1);
        listView.setAdapter(adapter);

        choose = bundle.getBoolean("choose", false);

        // The first load is delayed 300 ms. The null check skips it if onDestroyView has already
        // unbound the views in the meantime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSwipeRefreshLayout == null) {
                    return;
                }
                mSwipeRefreshLayout.setRefreshing(true);
                refresh();
            }
        }, 300);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe
    public void event(EventMessage eventMessage) {
        // Only a String payload equal to "refreshItem" reloads the list; any other payload is
        // ignored.
        if (eventMessage.obj instanceof String) {
            String s = (String) eventMessage.obj;
            if ("refreshItem".equals(s)) {
                refresh();
            }
        }
    }

    public void refresh() {
        // Both placeholders are hidden up front, so a stale "no data" or "no network" view does
        // not linger behind a new load.
        setNoData(1);
        setNoNet(1);
        if (MethodTools.isConnected(getActivity())) { //网络是否连接
            // Resetting t to 0 means the reply is treated as a list load.
            t = 0;
            //url商品/服务列表
            if (saleType == 0)
                myOkHttpClient.ProductList("http://www.salon-service.example:8080/api/index.php/sservice/getList", "" + MyStoreid, handler);
            else if (saleType == 1)
                myOkHttpClient.productListByKind("http://www.salon-service.example:8080/api/index.php/sservice/getListByKind", "" + MyStoreid, "1", handler);
            else
                myOkHttpClient.productListByKind("http://www.salon-service.example:8080/api/index.php/sservice/getListByKind", "" + MyStoreid, "2", handler);

        } else {
            // No request goes out on this path, so the spinner is stopped here; otherwise nothing
            // would ever clear it.
            if (mSwipeRefreshLayout.isRefreshing())
                mSwipeRefreshLayout.setRefreshing(false);
            setNoNet(2);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Hiding stops the spinner. A reply that is still in flight still reaches handler and
        // updates the list.
        if (hidden) {
            if (mSwipeRefreshLayout.isRefreshing())
                mSwipeRefreshLayout.setRefreshing(false);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each of the three matched request/result pairs schedules the same delayed, null-guarded
        // reload. Any other pair is ignored. Request code 21 is the one used when the edit screen
        // is opened from a child tap.
        if (requestCode == 20 && resultCode == 13) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mSwipeRefreshLayout == null) {
                        return;
                    }
                    mSwipeRefreshLayout.setRefreshing(true);
                    refresh();
                }
            }, 300);

        } else if (requestCode == 21 && resultCode == 15) {//编辑后刷新
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mSwipeRefreshLayout == null) {
                        return;
                    }
                    mSwipeRefreshLayout.setRefreshing(true);
                    refresh();
                }
            }, 300);


        } else if (requestCode == 100 && resultCode == 10) {
            // The shared static flag is reset before the reload is scheduled.
            Constants.isEditItem = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mSwipeRefreshLayout == null) {
                        return;
                    }
                    mSwipeRefreshLayout.setRefreshing(true);
                    refresh();
                }
            }, 300);

        }
    }

    /**
     * Both handlers are created on the thread that constructs the fragment, and handleMessage is
     * called directly. So t is 1 only for the span of that synchronous call, and a list reply
     * handled at any other time is read with t at 0.
     */
    private Handler deleteHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            t = 1;
            handler.handleMessage(msg);
            t = 0;
        }
    };

    /**
     * Replies are dropped once the activity is gone or destroyed. what 1 carries a JSON body; what
     * 2 carries a text shown as-is and handled like a lost connection.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getActivity() != null) {
                // On API 18 and up, Activity.isDestroyed is checked. Older versions check whether
                // the support fragment manager is destroyed.
                if (Build.VERSION.SDK_INT > 17) {
                    if (getActivity().isDestroyed())
                        return;
                } else {
                    if (getActivity().getSupportFragmentManager() == null
                            || getActivity().getSupportFragmentManager().isDestroyed()) {
                        return;
                    }
                }
                String json = (String) msg.obj;
                Log.i("product", json);

                switch (msg.what) {
                    case 1:


                        Gson gson = new Gson();

                        // The reply is first parsed as a plain Bean only to read returnNo; "0000"
                        // takes the success path.
                        Bean bean = gson.fromJson(json, Bean.class);

                        if ("0000".equals(bean.getReturnNo())) {

                            if (t == 0) {
                                mSwipeRefreshLayout.setRefreshing(false);
                                setNoData(1);
                                setNoNet(1);

                                // On a list load the whole list is replaced. A null content leaves
                                // products empty rather than failing.
                                ProductBean productBean = gson.fromJson(json, ProductBean.class);
                                products.clear();
                                if (productBean.getContent() != null)
                                    products.addAll(productBean.getContent());
                                adapter.notifyDataSetChanged();

                                // Only the first group is opened, and only on the first successful
                                // load. An exception while expanding is swallowed, so the load
                                // still counts as done.
                                if (!flag) {
                                    try {
                                        if (products.size() != 0) {
                                            listView.expandGroup(0);
                                        }
                                    } catch (Exception e) {

                                    }

                                }
                                flag = true;

                            } else if (t == 1) {//删除接口
                                hideLoading();

                                // The row is removed locally at the positions saved when the
                                // delete was confirmed, instead of reloading from the server.
                                products.get(groupPositions).getContent().remove(childPositions);
                                adapter.notifyDataSetChanged();
                                Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                            }


                        } else {
                            if (t == 0) {
                                mSwipeRefreshLayout.setRefreshing(false);
                                // Only return code "0051" shows the no-data placeholder, which
                                // also empties the list. Any other error keeps the current list
                                // and just shows the server's message.
                                if ("0051".equals(bean.getReturnNo())) {

                                    setNoData(2);
                                }
                                Toast.makeText(getActivity(), bean.getReturnInfo(), Toast.LENGTH_SHORT).show();
                            } else if (t == 1) {
                                hideLoading();
                                Toast.makeText(getActivity(), bean.getReturnInfo(), Toast.LENGTH_SHORT).show();
                            }
                        }


                        break;
                    case 2:
                        // A failed list load shows the no-network placeholder, while a failed
                        // delete only ends the loading state; both toast the text.
                        if (t == 0) {
                            mSwipeRefreshLayout.setRefreshing(false);
                            setNoNet(2);
                            Toast.makeText(getActivity(), json, Toast.LENGTH_SHORT).show();
                        } else if (t == 1) {
                            hideLoading();
                            Toast.makeText(getActivity(), json, Toast.LENGTH_SHORT).show();
                        }
                        break;


                }
            }

        }
    };

    /**
     * Type 2 shows the placeholder and clears the list, but only when it was hidden, so repeated
     * calls do nothing more. Type 1 hides it. Any other value does nothing.
     */
    public void setNoData(int type) {
        if (type == 2) {
            if (mNoData.getVisibility() == View.GONE) {
                mNoData.setVisibility(View.VISIBLE);
                products.clear();
                adapter.notifyDataSetChanged();
            }
        } else if (type == 1) {
            if (mNoData.getVisibility() == View.VISIBLE) {
                mNoData.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same rules as setNoData, applied to the no-network placeholder.
     */
    public void setNoNet(int type) {
        if (type == 2) {
            if (mNoNet.getVisibility() == View.GONE) {
                mNoNet.setVisibility(View.VISIBLE);
                products.clear();
                adapter.notifyDataSetChanged();
            }
        } else if (type == 1) {
            if (mNoNet.getVisibility() == View.VISIBLE) {
                mNoNet.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Groups get no swipe menu. Each child gets one red "删除" item 60 dp wide, so index is always 0
     * in the click callback.
     */
    public void initSwipe() {
        // step 1. create a MenuCreator
        SwipeMenuExpandableCreator creator = new SwipeMenuExpandableCreator() {

            @Override
            public void createGroup(SwipeMenu menu) {


            }

            @Override
            public void createChild(SwipeMenu menu) {
                createMenu1(menu);
            }

            private void createMenu1(SwipeMenu menu) {
                SwipeMenuItem item1 = new SwipeMenuItem(getActivity());
                item1.setBackground(new ColorDrawable(Color.RED));
                item1.setWidth(dp2px(60));
                item1.setTitle("删除");
                item1.setTitleSize(14);
                item1.setTitleColor(Color.WHITE);
                menu.addMenuItem(item1);
            }
        };
        // set creator
        listView.setMenuCreator(creator);


        // step 2. listener item click event
        listView.setOnMenuItemClickListener(new SwipeMenuExpandableListView.OnMenuItemClickListenerForExpandable() {

            @Override
            public boolean onMenuItemClick(int groupPostion, int childPostion, SwipeMenu menu, int index) {
                StringBuilder sb = new StringBuilder();

                sb.append("Group ").append(groupPostion);
                if (childPostion != -1991) {
                    sb.append(" , child ").append(childPostion);
                }
                sb.append(" , menu index:").append(index).append(" was clicked");

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("提示");
                builder.setMessage("确定要删除吗？");
                // The positions are stored in fields because the success branch of handler reads
                // them later to remove the row. showLoading is ended by hideLoading in either
                // branch of a delete reply.
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        ProductBean.ContentEntity.Content product = (ProductBean.ContentEntity.Content) adapter.getChild(groupPostion, childPostion);

                        groupPositions = groupPostion;

                        childPositions = childPostion;

                        showLoading();

                        myOkHttpClient.deleteService("http://www.salon-service.example:8080/api/index.php/sservice/delService",
                                product.getId(),
                                MyStoreid, deleteHandler);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                    }
                });
                builder.create().show();

                // false : close the menu; true : not close the menu
                return false;
            }
        });
    }

    /**
     * Set when a delete is confirmed and read when that delete succeeds. A second confirm before
     * the first reply overwrites them.
     */
    private int groupPositions;
    private int childPositions;

    @Override
    public void initEvent() {
        // Account groups "11" and "12" get both swipe-to-delete and the editor. Other accounts can
        // only pick items in choose mode.
        String account = MethodTools.getAccounGroup(getActivity());
        if ("11".equals(account) || "12".equals(account)) {
            initSwipe();//初始化滑动菜单
        }
        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {//点开组

            @Override
            public void onGroupExpand(int groupPosition) {

                // Keeps at most one group open. For example, expanding group 2 of 4 collapses
                // groups 0, 1 and 3.
                int groupLength = listView.getExpandableListAdapter().getGroupCount();
                for (int i = 0; i < groupLength; i++) {
                    if (groupPosition != i) {
                        listView.collapseGroup(i);
                    }
                }
            }
        });


        // 点击监听
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {


                ProductBean.ContentEntity.Content info = (ProductBean.ContentEntity.Content) adapter.getChild(groupPosition, childPosition);

                // In choose mode, the group's descript is copied into the item's type name. The
                // item is then returned with result code 20, and the activity finishes.
                if (choose) {
                    ProductBean.ContentEntity contentEntity = (ProductBean.ContentEntity) adapter.getGroup(groupPosition);
                    info.setTypeName(contentEntity.getDescript());
                    getActivity().setResult(20, new Intent().putExtra("item", info));
                    getActivity().finish();
                } else if ("11".equals(account) || "12".equals(account)) {

                    Intent intent = new Intent(getActivity(), EditServiceActivity.class);
                    intent.putExtra("info", info);
                    intent.putExtra("id", MyStoreid);
                    // Request code 21 pairs with the 21/15 branch of onActivityResult, which
                    // reloads after an edit.
                    startActivityForResult(intent, 21);
                }


                // Returning false leaves the click unconsumed, so the list's default child-click
                // handling still runs.
                return false;
            }
        });

        // 刷新设置
        mSwipeRefreshLayout.setColorSchemeResources(R.color.top, R.color.topDark);
        // A pull runs the same refresh path, which stops the spinner when the reply or the offline
        // check comes back.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // 刷新
            @Override
            public void onRefresh() {
                refresh();
            }


        });

    }

    private int dp2px(int dp) {
        // Converts using the screen density and truncates. For example, 60 dp at density 2.0 gives
        // 120 px, and at density 1.5 gives 90 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here matches the registration in initData, so a recreated view registers
        // exactly once. Unbinding nulls the views, which is why the delayed reloads check
        // mSwipeRefreshLayout for null.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);

    }
}
