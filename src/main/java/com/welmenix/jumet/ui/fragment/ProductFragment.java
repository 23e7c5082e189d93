/*
 * Shows a store's products as an expandable list of groups holding product entries, loads them
 * over HTTP, and lets some accounts open an entry for editing or swipe it to delete it.
 * onCreateView binds the views, then initData reads the store id and choose flag and starts a load
 * 300 ms later, and initEvent wires up clicks, pull-to-refresh and single-group expansion. The
 * list request and the delete request both answer through handler; the delete reply passes through
 * deleteHandler, which sets t to 1 so that handler treats it as a deletion. A no-data panel and a
 * no-network panel cover the list on failure, and every refresh hides them first.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.welmenix.jumet.net.MyOkHttpClient;
import com.welmenix.jumet.ui.activity.EditProductActivity;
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

public class ProductFragment extends BaseFragment {

    @Bind(R.id.listView)
    SwipeMenuExpandableListView listView;
    @Bind(R.id.id_swipe_ly)
    VerticalSwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.txtNo)
    TextView mTxtNo;
    @Bind(R.id.noData)
    RelativeLayout mNoData;
    @Bind(R.id.noNet)
    RelativeLayout mNoNet;

    private MyOkHttpClient myOkHttpClient;
    private ProductServiceAdapter adapter;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place and never
     * reassigned, so notifyDataSetChanged sees the new rows.
     */
    private List<ProductBean.ContentEntity> products;
    /**
     * Store id from the shopInfo argument, sent with both requests and passed on to the edit
     * screen.
     */
    private String MyStoreid;
    /**
     * When true, tapping a product hands it back to the hosting activity instead of opening the
     * editor.
     */
    private boolean choose;

    //t=0:获取数据  t=1:删除数据
    private int t = 0;
    /**
     * Set after the first successful load, so only that load auto-expands group 0 and later
     * refreshes leave the user's expansion alone.
     */
    private boolean flag = false;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_list, container, false);
        ButterKnife.bind(this, v);
        // initData must run before initEvent, because the listeners set up there use the adapter
        // and HTTP client that initData creates.
        initData();
        initEvent();
        return v;
    }

    @Override
    public void lazyLoadData() {
    }

    private void initData() {
        // The guard matters because the view, and with it initData, can be created again while the
        // fragment instance keeps its registration, which is removed only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        myOkHttpClient = new MyOkHttpClient(getActivity());
        products = new ArrayList<>();
        mTxtNo.setText("当前无产品信息");
        Bundle bundle = getArguments();
        // The arguments bundle must be present; choose defaults to false when absent.
        MyStoreid = bundle.getString("shopInfo");
        choose = bundle.getBoolean("choose", false);
        adapter = new ProductServiceAdapter(getActivity(), products, 3);
        listView.setAdapter(adapter);
        // The first load is posted 300 ms later so the spinner shows on a laid-out layout; the
        // null check skips it if the views were unbound in the meantime.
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
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(EventMessage eventMessage) {
        if (eventMessage.obj instanceof String) {
            String s = (String) eventMessage.obj;
            if ("refreshProduct".equals(s) && mSwipeRefreshLayout != null) {
                refresh();
            }
        }
    }

    /**
     * Hides both panels, then either requests the list with t reset to 0 so the reply is handled
     * as a load, or, when offline, stops the spinner and shows the no-network panel, which also
     * empties the list.
     */
    public void refresh() {
        setNoData(1);
        setNoNet(1);
        if (MethodTools.isConnected(getActivity())) {
            t = 0;
            myOkHttpClient.ProductList("http://www.demo-store.example:8080/api/index.php/sproduct/getList", "" + MyStoreid, handler);
        } else {
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            setNoNet(2);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            /** 当Fragment隐藏时，取消刷新动画*/
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * 页面返回相应结果后刷新列表数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each of these request and result code pairs reloads the list after 300 ms with the
        // spinner shown; 11 is the request code used when a child click opens EditProductActivity,
        // and the last pair also resets Constants.isEditProduct.
        if (requestCode == 10 && resultCode == 12) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(true);
                    refresh();
                }
            }, 300);

        } else if (requestCode == 11 && resultCode == 15) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(true);
                    refresh();
                }
            }, 300);
        } else if (requestCode == 100 && resultCode == 10) {
            Constants.isEditProduct = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(true);
                    refresh();
                }
            }, 300);
        }
    }

    /**
     * Calls handler directly with t forced to 1, so the reply takes the deletion branches, then
     * restores t to 0 for later list replies.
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
     * Handles replies to both requests: what 1 carries a JSON body and what 2 a text shown as a
     * toast, while t chooses between the load and delete branches.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops replies that arrive after the activity is gone or the views are unbound, since
            // every branch below touches them; on SDK 17 and lower the fragment manager's state is
            // checked instead of isDestroyed.
            if (getActivity() == null || mSwipeRefreshLayout == null || (Build.VERSION.SDK_INT > 17 ? getActivity().isDestroyed() : getActivity().getSupportFragmentManager() == null || getActivity().getSupportFragmentManager().isDestroyed()))
                return;
            String json = (String) msg.obj;
            Log.i("product", json);
            switch (msg.what) {
                case 1:
                    Gson gson = new Gson();
                    // The body is first parsed as the generic Bean to read its return code, and
                    // parsed again as ProductBean only when that code is 0000.
                    Bean bean = gson.fromJson(json, Bean.class);
                    if ("0000".equals(bean.getReturnNo())) {
                        if (t == 0) {
                            mSwipeRefreshLayout.setRefreshing(false);
                            setNoData(1);
                            setNoNet(1);
                            ProductBean productBean = gson.fromJson(json, ProductBean.class);
                            products.clear();
                            if (productBean.getContent() != null) {
                                products.addAll(productBean.getContent());
                            }
                            adapter.notifyDataSetChanged();
                            // Only the first load opens group 0, and the catch swallows any
                            // failure to expand it.
                            if (!flag) {
                                try {
                                    if (products.size() != 0) {
                                        listView.expandGroup(0);
                                    }
                                } catch (Exception e) {

                                }
                            }
                            flag = true;
                        } else if (t == 1) {
                            hideLoading();
                            // Removes the deleted child locally at the positions saved when the
                            // user confirmed, instead of reloading the whole list.
                            products.get(groupPositions).getContent().remove(childPositions);
                            adapter.notifyDataSetChanged();
                            Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        if (t == 0) {
                            mSwipeRefreshLayout.setRefreshing(false);
                            hideLoading();
                            // Return code 0051 also shows the no-data panel, which empties the
                            // list; for any other code the server's message is the only feedback.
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
                // Here the body is a message string, not JSON; for a load it also brings up the
                // no-network panel.
                case 2:
                    if (t == 0) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        hideLoading();
                        setNoNet(2);
                        Toast.makeText(getActivity(), json, Toast.LENGTH_SHORT).show();
                    } else if (t == 1) {
                        hideLoading();
                        Toast.makeText(getActivity(), json, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    /**
     * 无数据时显示
     *
     * @param type 1:隐藏 2:显示
     */
    public void setNoData(int type) {
        // Showing the panel also empties the list so stale rows do not stay behind it; the
        // visibility checks make repeated calls do nothing.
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
     * 网络故障时显示
     *
     * @param type 1:隐藏 2:显示
     */
    public void setNoNet(int type) {
        // Same rules as setNoData, applied to the network-failure panel.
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
     * Positions of the child whose deletion is under way; they are saved on confirm and read by
     * handler when the reply arrives.
     */
    private int groupPositions;
    private int childPositions;

    public void initSwipe() {
        // Only children get a swipe menu, holding one red 60 dp delete item; groups get none.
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
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new SwipeMenuExpandableListView.OnMenuItemClickListenerForExpandable() {
            @Override
            public boolean onMenuItemClick(final int groupPostion, final int childPostion, SwipeMenu menu, int index) {
                String msg = "Group " + groupPostion;
                if (childPostion != -1991) {
                    msg += " , child " + childPostion;
                }
                msg += " , menu index:" + index + " was clicked";
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("提示");
                builder.setMessage("确定要删除吗？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The product is read from the adapter at confirm time, and its id goes
                        // out with the store id; deleteHandler routes the reply into the deletion
                        // branch.
                        ProductBean.ContentEntity.Content product = (ProductBean.ContentEntity.Content) adapter.getChild(groupPostion, childPostion);
                        groupPositions = groupPostion;
                        childPositions = childPostion;
                        showLoading();
                        myOkHttpClient.deleteProduct("http://www.demo-store.example:8080/api/index.php/sproduct/delProduct", product.getId(), MyStoreid, deleteHandler);
                    }
                });

                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
                return false;
            }
        });
    }

    @Override
    public void initEvent() {
        // Only account groups 11 and 12 get the delete menu and the editor; for other accounts a
        // tap does something only when choose is set.
        final String account = MethodTools.getAccounGroup(getActivity());
        if ("11".equals(account) || "12".equals(account)) {
            initSwipe();
        }
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                ProductBean.ContentEntity.Content entity
                        = (ProductBean.ContentEntity.Content) adapter.getChild(groupPosition, childPosition);
                if (choose) {
                    // Result code 20 carries the tapped product back to the caller before the
                    // screen closes.
                    getActivity().setResult(20, new Intent().putExtra("product", entity));
                    getActivity().finish();
                } else if ("11".equals(account) || "12".equals(account)) {
                    Intent intent = new Intent(getActivity(), EditProductActivity.class);
                    intent.putExtra("info", entity);
                    intent.putExtra("id", MyStoreid);
                    // With request code 11, a result of 15 from the editor makes onActivityResult
                    // reload the list.
                    startActivityForResult(intent, 11);
                }
                return false;
            }
        });
        mSwipeRefreshLayout.setColorSchemeResources(R.color.top, R.color.topDark);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        // Expanding a group collapses every other, so at most one group is open at a time.
        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                int groupCount = listView.getExpandableListAdapter().getGroupCount();
                for (int i = 0; i < groupCount; i++) {
                    if (groupPosition != i) {
                        listView.collapseGroup(i);
                    }
                }
            }
        });
    }

    /**
     * Converts dp to whole pixels for the screen's density; at density 2.0, 60 dp gives 120 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, which is why the delayed tasks and handler check
        // mSwipeRefreshLayout before using views.
        ButterKnife.unbind(this);
    }
}
