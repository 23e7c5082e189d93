/*
 * Shows a store's membership cards as an expandable list, loaded over HTTP and reloaded by
 * pull-to-refresh, by an event-bus message or after an editing screen returns. Every request
 * reports back through replyHandler, which records in t whether the reply is for the list or for a
 * delete and then passes the message to handler. handler parses the JSON and updates the list, the
 * empty-card panel and the no-network panel. Swipe-to-delete and editing are enabled only for
 * account groups "11" and "12". When the choose argument is set, tapping a card hands it back to
 * the calling activity instead. initData must run before initEvent and refresh, because it creates
 * the client, list and adapter they use.
 */
package com.welmenix.jumet.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.welmenix.jumet.ui.activity.EditVipActivity;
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

public class VipFragment extends BaseFragment {
    /**
     * These fields are filled by the generated view binder when onCreateView calls
     * ButterKnife.bind, and set back to null in onDestroyView.
     */
    @Bind(R.id.listView)
    SwipeMenuExpandableListView listView;
    @Bind(R.id.txtNo)
    TextView mTxtNo;
    @Bind(R.id.noData)
    RelativeLayout mNoData;
    @Bind(R.id.noNet)
    RelativeLayout mNoNet;
    @Bind(R.id.id_swipe_ly)
    VerticalSwipeRefreshLayout mSwipeRefreshLayout;
    ImageView mNosImg;
    private ProductServiceAdapter adapter;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing the same instance.
     */
    private List<ProductBean.ContentEntity> products;
    /**
     * replyHandler writes this just before each reply is handled, so handler branches on the kind
     * of request that produced the message.
     */
    private int t = 0;  // 请求类型：0 列表，1 删除
    private MyOkHttpClient myOkHttpClient;
    private String MyStoreid;// 门店id
    /**
     * Becomes true after the first successful list load, so group 0 is auto-expanded only once and
     * not on later refreshes.
     */
    private boolean flag = false;
    /**
     * True when the host wants a card picked; a child tap then returns the card instead of opening
     * the editor.
     */
    private boolean choose;
    /**
     * Binding must come before initData and initEvent, since both read the bound views.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_list, container, false);
        ButterKnife.bind(this, v);
        initData();
        initEvent();
        return v;
    }

    /**
     * Expects an arguments bundle carrying shopInfo and, optionally, choose (default false).
     */
    private void initData() {
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        myOkHttpClient = new MyOkHttpClient(getActivity());
        products = new ArrayList<>();
        mTxtNo.setText("当前无会员卡信息");
        Bundle bundle = getArguments();
        MyStoreid = bundle.getString("shopInfo");
        adapter = new ProductServiceAdapter(getActivity(), products,2);
        listView.setAdapter(adapter);
        choose = bundle.getBoolean("choose", false);
        // The first load is posted 300 ms later. The null check skips it if the view was unbound
        // in the meantime. Setting refreshing first shows the spinner, which handler turns off
        // when the reply arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSwipeRefreshLayout == null) {
                    return;
                }
                mSwipeRefreshLayout.setRefreshing(true);
                refresh();
            }
        }, 300L);
    }

    /**
     * Reloads the list when the posted object is the string refreshVip; every other payload is
     * ignored.
     */
    @Subscribe
    public void event(EventMessage eventMessage) {
        if (eventMessage.obj instanceof String) {
            String s = (String) eventMessage.obj;
            if ("refreshVip".equals(s)) {
                refresh();
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds a main-looper handler for one request that stamps t with that request's type before
     * delegating to handler. For example, a delete reply sets t to 1, so handler removes the
     * deleted child instead of rebuilding the list.
     */
    private Handler replyHandler(final int type) {
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                t = type;
                handler.handleMessage(msg);
            }
        };
    }

    /**
     * Hides both panels first so a stale panel never covers fresh results. When offline, it stops
     * the spinner and shows the no-network panel, which also empties the list.
     */
    public void refresh() {
        setNoData(1);
        setNoNet(1);
        if (MethodTools.isConnected(getActivity())) {
            t = 0;
            myOkHttpClient.cardList("http://www.api-host.example:8080/api/index.php/card/cardList", MethodTools.getId(getActivity()), MyStoreid + "", replyHandler(0));
        } else {
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            setNoNet(2);
        }
    }

    @Override
    public void lazyLoadData() {

    }

    /**
     * Only stops the spinner animation when the fragment is hidden; it starts no request.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden && mSwipeRefreshLayout.isRefreshing()) { // 隐藏后调用
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Handles every reply. what 1 is parsed as JSON and what 2 is shown as text. The first check
     * drops replies that arrive after the view is unbound or the activity is gone, using
     * isDestroyed above API 17 and the fragment manager's state otherwise.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mSwipeRefreshLayout == null || getActivity() == null || (Build.VERSION.SDK_INT > 17 ? getActivity().isDestroyed() :
                    getActivity().getSupportFragmentManager() == null || getActivity().getSupportFragmentManager().isDestroyed())) {
                return;
            }
            String json = (String) msg.obj;
            Log.i("product", json);
            switch (msg.what) {
                case 1:
                    Gson gson = new Gson();
                    // The generic Bean is read only for the return code and info; for list data
                    // the same string is parsed again as ProductBean.
                    Bean bean = gson.fromJson(json, Bean.class);
                    // Only "0000" takes the success path; any other code goes to the error branch.
                    if ("0000".equals(bean.getReturnNo())) {
                        if (t == 0) {
                            mSwipeRefreshLayout.setRefreshing(false);
                            setNoData(1);
                            setNoNet(1);
                            ProductBean productBean = gson.fromJson(json, ProductBean.class);
                            // Clearing before adding makes each reload replace the list rather
                            // than append to it; a null content leaves it empty.
                            products.clear();
                            if (productBean.getContent() != null) {
                                products.addAll(productBean.getContent());
                            }
                            adapter.notifyDataSetChanged();
                            // Expansion is tried only on the first load and only when there is at
                            // least one group; the expand listener then collapses any others.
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
                            // Removes the card locally, using the positions saved when the delete
                            // was confirmed, instead of reloading. For example, group 0 and child
                            // 2 drop index 2 from group 0's content.
                            products.get(groupPositions).getContent().remove(childPositions);
                            adapter.notifyDataSetChanged();
                            Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (t == 0) {
                            mSwipeRefreshLayout.setRefreshing(false);
                            // "0051" shows the empty-card panel, which also clears the list; every
                            // error code toasts the server's info.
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
                // The text reply becomes the toast; for a list request it also shows the
                // no-network panel, which clears the list.
                case 2:
                    if (t == 0) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        setNoNet(2);
                        Toast.makeText(getActivity(), json, Toast.LENGTH_SHORT).show();
                    } else if (t == 1) {
                        hideLoading();
                        Toast.makeText(getActivity(), json, Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Three request/result pairs each reload the list after 300 ms, guarded against an unbound
     * view like the first load. Pair 31/15 comes back from the editor opened on a child tap. Pair
     * 100/10 also resets Constants.isEditItem, and any other pair is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 30 && resultCode == 13) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mSwipeRefreshLayout == null) {
                        return;
                    }
                    mSwipeRefreshLayout.setRefreshing(true);
                    refresh();
                }
            }, 300L);
        } else if (requestCode == 31 && resultCode == 15) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mSwipeRefreshLayout == null) {
                        return;
                    }
                    mSwipeRefreshLayout.setRefreshing(true);
                    refresh();
                }
            }, 300L);
        } else if (requestCode == 100 && resultCode == 10) {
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
            }, 300L);
        }
    }

    /**
     * type 2 shows the panel and clears the list, but only when the panel goes from GONE to
     * visible, so repeated calls do not notify again. type 1 hides it, and any other value does
     * nothing.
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
     * Same visibility rules as setNoData, applied to the no-network panel.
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
     * Set when a delete is confirmed and read when a delete reply arrives; they hold only the most
     * recently confirmed delete.
     */
    private int groupPositions, childPositions;

    /**
     * Groups get no swipe menu; each child gets one red delete item. Confirming the dialog sends
     * the delete request for that child.
     */
    public void initSwipe() {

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
                // Converted from dp so the item keeps the same physical width at any density.
                int width = dp2px(60);
                item1.setWidth(width);
                item1.setTitle("删除");
                item1.setTitleSize(14);
                item1.setTitleColor(Color.WHITE);
                menu.addMenuItem(item1);


            }
        };
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new SwipeMenuExpandableListView.OnMenuItemClickListenerForExpandable() {
            @Override
            public boolean onMenuItemClick(final int groupPostion, final int childPostion, final SwipeMenu menu, int index) {
                String toast = "Group " + groupPostion;
                if (childPostion != -1991) {
                    toast += " , child " + childPostion;
                }
                toast += " , menu index:" + index + " was clicked";

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("提示");
                builder.setMessage("确定要删除吗？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface arg0, int arg1) {
                        // Also set by replyHandler(1) when the reply comes back.
                        t = 1;
                        // The child is looked up when the delete is confirmed, from the adapter's
                        // current data.
                        ProductBean.ContentEntity.Content product = (ProductBean.ContentEntity.Content) adapter.getChild(groupPostion, childPostion);
                        groupPositions = groupPostion;
                        childPositions = childPostion;
                        showLoading();
                        myOkHttpClient.deleteCard("http://www.api-host.example:8080/api/index.php/card/delCard", product.getId(), MethodTools.getId(getActivity()), replyHandler(1));
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                    }
                });
                builder.create().show();
                return false;
            }


        });
    }

    /**
     * The account group is read once and captured by the child-click listener, so it is not
     * re-read for each tap.
     */
    @Override
    public void initEvent() {
        final String account = MethodTools.getAccounGroup(getActivity());
        if ("11".equals(account) || "12".equals(account)) {
            initSwipe();
        }
        // Keeps at most one group open: expanding one collapses every other group.
        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {

                int count = listView.getExpandableListAdapter().getGroupCount();
                for (int i = 0; i < count; i++) {
                    if (groupPosition != i) {
                        listView.collapseGroup(i);
                    }
                }
            }

        });
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // With choose set, the card goes back to the caller under result code 20 and the
                // host activity finishes. Otherwise only permitted accounts open the editor, whose
                // result comes back under request 31.
                ProductBean.ContentEntity.Content entity = (ProductBean.ContentEntity.Content) adapter.getChild(groupPosition, childPosition);
                if (choose) {
                    getActivity().setResult(20, new Intent().putExtra("vip", entity));
                    getActivity().finish();
                } else if ("11".equals(account) || "12".equals(account)) {
                    Intent intent = new Intent(getActivity(), EditVipActivity.class);
                    intent.putExtra("id", entity.getId());
                    intent.putExtra("storeId", MyStoreid);
                    startActivityForResult(intent, 31);
                }
                return false;
            }
        });
        mSwipeRefreshLayout.setColorSchemeResources(R.color.top, R.color.topDark);

        // A pull starts the same refresh; the refreshing state comes from the swipe itself.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

    }

    /**
     * applyDimension scales by the display density; for example, 60 dp at density 2.0 gives 120
     * px, truncated to int.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    /**
     * Undoes the bus registration from initData and nulls the bound views, which is why the
     * delayed runnables and handler check mSwipeRefreshLayout for null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }


}
