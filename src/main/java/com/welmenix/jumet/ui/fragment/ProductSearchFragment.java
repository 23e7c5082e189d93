/*
 * Shows one shop's product search results in a paged pull-to-refresh list. Some account groups can
 * delete rows or open a row in the editor; in choose mode a tapped row is returned to the calling
 * activity. initData, a search EventBus message and some activity results each call refresh after
 * 300 ms, and SwipeRefreshHelper drives refresh and load-more. Every request gets its handler from
 * replyHandler, which stores the reply type in t before passing the message to the shared handler.
 * That handler uses t, mCurrent and the return code to update products, the footer tip, the paging
 * state and the two overlays.
 */
package com.welmenix.jumet.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.welmenix.jumet.net.MyOkHttpClient;
import com.welmenix.jumet.ui.activity.EditProductActivity;
import com.welmenix.jumet.ui.adapter.ProductSearchAdapter;
import com.welmenix.jumet.ui.adapter.ProductSearchEmployeeAdapter;
import com.welmenix.jumet.ui.bean.Bean;
import com.welmenix.jumet.ui.bean.ProductBean;
import com.welmenix.jumet.ui.bean.ProductSearchResultBean;
import com.welmenix.jumet.util.BaseFragment;
import com.welmenix.jumet.util.Constants;
import com.welmenix.jumet.util.EventMessage;
import com.welmenix.jumet.util.MethodTools;
import com.welmenix.jumet.util.SwipeRefreshHelper;
import com.welmenix.jumet.util.VerticalSwipeRefreshLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProductSearchFragment extends BaseFragment implements MethodTools.ItemClickforEditOrDelete {
    /**
     * mCurrent holds one of these two values so a reply knows whether to replace the list
     * (REFRESH) or append to it (LOAD).
     */
    private static final int REFRESH = 0;
    private static final int LOAD = 1;
    @Bind(R.id.list)
    ListView mList;
    @Bind(R.id.id_swipe_ly)
    VerticalSwipeRefreshLayout mIdSwipeLy;
    @Bind(R.id.txtNo)
    TextView mTxtNo;
    @Bind(R.id.noData)
    RelativeLayout mNoData;
    @Bind(R.id.noNet)
    RelativeLayout mNoNet;
    private ProductSearchAdapter adapter;
    private ProductSearchEmployeeAdapter adapter1;
    private TextView tips;
    // 0 查询产品, 1 删除
    private int t = 0;
    /**
     * True while the footer is shown, so repeated setFoot calls with the same type change nothing.
     * It starts true, so the setFoot(1) call in initData really hides the footer.
     */
    private boolean flag = true;
    /**
     * Static, so its value is shared by all instances of this fragment. refresh and load set it
     * just before each search request.
     */
    private static int mCurrent = -1;
    /**
     * The page being requested, starting at 1. onLoad increments it before loading, and load
     * failures decrement it, so the next swipe asks for the same page again. E.g. the load of page
     * 3 fails, mPage returns to 2, and the next swipe requests 3 again.
     */
    private int mPage = 1;
    private View foot;
    /**
     * A reply with fewer rows than this marks the last page.
     */
    private int pageSize = 10;
    private List<ProductBean.ContentEntity.Content> products;
    private String MyStoreid;
    private MyOkHttpClient myOkHttpClient;
    /**
     * Set once the last page has arrived. load sends nothing while it is true, and refresh clears
     * it.
     */
    private boolean isEnd = false;
    /**
     * Row index confirmed in the delete dialog; it is removed from products when the delete reply
     * succeeds.
     */
    private int selectPosition;
    /**
     * Read from the choose argument. When true, tapping a row returns that product to the calling
     * activity instead of opening the editor.
     */
    private boolean choose;
    private String searchContent;
    /**
     * Account group read in initData. The values 11 and 12 select adapter and allow the editor;
     * any other value selects adapter1.
     */
    String account;

    /**
     * Type 1 hides the footer and pulls it up by tipsHeight with a negative top padding. Type 2
     * shows it again with zero padding. Other types are ignored.
     */
    public void setFoot(int type) {
        if (type == 1) {
            if (flag) {
                foot.setVisibility(View.GONE);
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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_listview, container, false);
        // Binding must come before initData, which writes to the bound views right away.
        ButterKnife.bind(this, v);
        // Registered here and unregistered in onDestroyView.
        EventBus.getDefault().register(this);
        initData();
        initEvent();
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the spinner is stopped. A reply still in flight will still update the list when it
        // arrives.
        if (hidden && mIdSwipeLy.isRefreshing()) {
            mIdSwipeLy.setRefreshing(false);
        }
    }

    @Override
    public void lazyLoadData() {
    }

    @Subscribe
    public void onEvent(EventMessage eventMessage) {
        // Only a search message with a String payload is handled. It replaces the query and, 300
        // ms later, shows the spinner and refreshes from page 1.
        if ("search".equals(eventMessage.message) && eventMessage.obj instanceof String) {
            searchContent = (String) eventMessage.obj;
            new Handler()
                    .postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mIdSwipeLy.setRefreshing(true);
                            refresh();

                        }
                    }, 300);
        }
    }

    private void initData() {
        myOkHttpClient = new MyOkHttpClient(getActivity());
        products = new ArrayList<>();
        mTxtNo.setText("当前无产品信息");
        Bundle bundle = getArguments();
        // shopInfo is the store id sent with every request. searchContent and choose are optional;
        // choose defaults to false.
        MyStoreid = bundle.getString("shopInfo");
        searchContent = bundle.getString("searchContent");
        choose = bundle.getBoolean("choose", false);
        // Both adapters are built on the same products list. The account check below picks which
        // one the list shows, and the same check is repeated wherever the list is notified.
        adapter = new ProductSearchAdapter(getActivity(), products);
        adapter1 = new ProductSearchEmployeeAdapter(getActivity(), products);
        foot = LayoutInflater.from(getActivity()).inflate(R.layout.tips, null);
        tips = (TextView) foot.findViewById(R.id.tip);
        // The footer is added as not selectable, so tapping it gives no item click.
        mList.addFooterView(foot, null, false);
        setFoot(1);
        account = MethodTools.getAccounGroup(getActivity());
        if ("11".equals(account) || "12".equals(account)) {
            mList.setAdapter(adapter);
        } else {
            mList.setAdapter(adapter1);
        }
        adapter.setMyItemClickListener(this);
        adapter1.setProduct(1);
        // The first search is posted 300 ms later with the spinner on, using whatever
        // searchContent the arguments gave.
        new Handler()
                .postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIdSwipeLy.setRefreshing(true);
                        refresh();

                    }
                }, 300);
    }

    /**
     * Starts over at page 1 and clears isEnd. The reply replaces products rather than appending to
     * them.
     */
    private void refresh() {
        mCurrent = REFRESH;
        mPage = 1;
        isEnd = false;
        request(mPage);
    }

    private void load(int page) {
        // Skipped once isEnd is set, so swipes past the last page send nothing. The loading
        // indicator shown here is hidden by setData or by the error branches of handler.
        if (!isEnd) {
            showLoading();
            mCurrent = LOAD;
            request(page);
        }
    }

    private void request(int page) {
        // Both overlays are hidden before each request. With no connection, a load rolls mPage
        // back, the spinner stops and the no-network overlay is shown.
        setNoData(1);
        setNoNet(1);
        if (MethodTools.isConnected(getActivity())) {
            // Sends the shop id, the query, an empty string, the page and the page size.
            // replyHandler(0) marks the reply as a search reply.
            myOkHttpClient.searchProduct("http://www.shop.example:8080/api/index.php/sproduct/search", MyStoreid, searchContent, "", page + "", String.valueOf(pageSize), replyHandler(0));
        } else {
            if (mCurrent == LOAD) {
                mPage--;
            }
            if (mIdSwipeLy.isRefreshing()) {
                mIdSwipeLy.setRefreshing(false);
            }
            setNoNet(2);
        }

    }

    /**
     * Wraps the shared handler. Each reply first stores its type in t (0 for search, 1 for
     * delete), then runs handler.handleMessage at once, so the branch taken follows the request
     * that produced this reply.
     */
    private Handler replyHandler(final int type) {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                t = type;
                handler.handleMessage(msg);
            }
        };
    }

    public void setData(ProductSearchResultBean info) {
        // A reply without content changes nothing. With content, REFRESH stops the spinner and
        // replaces the list, while LOAD hides the loading indicator and appends. E.g. a page of 4
        // rows is below the pageSize of 10, so the footer shows its finished text and isEnd stops
        // further loads; a full page of 10 leaves loading open.
        if (info.getContent() != null) {
            switch (mCurrent) {
                case REFRESH:
                    mIdSwipeLy.setRefreshing(false);
                    products.clear();
                    products.addAll(info.getContent());
                    break;
                case LOAD:
                    hideLoading();
                    products.addAll(info.getContent());
                    break;
            }
            setFoot(2);
            if (info.getContent().size() < pageSize) {
                tips.setText("加载完成");
                isEnd = true;
            } else {
                tips.setText("上划加载更多");
            }
            if ("11".equals(account) || "12".equals(account)) {
                adapter.notifyDataSetChanged();
            } else {
                adapter1.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 10 is the editor opened from a row. Its result 12 sets the shared
        // Constants.isEditProduct flag and refreshes. Request 11 with result 15 refreshes and also
        // posts a refreshProduct message.
        if (requestCode == 10 && resultCode == 12) {
            if (!Constants.isEditProduct) {
                Constants.isEditProduct = true;
            }
            new Handler()
                    .postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mIdSwipeLy.setRefreshing(true);
                            refresh();
                        }
                    }, 300);
        } else if (resultCode == 15 && requestCode == 11) {
            new Handler()
                    .postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mIdSwipeLy.setRefreshing(true);
                            refresh();
                        }
                    }, 300);
            EventMessage.sendMessage("refreshProduct");
        }
    }

    public void setNoData(int type) {
        // Type 2 shows the empty overlay only if it was gone; it then clears products, hides the
        // footer and notifies the visible adapter. Type 1 hides the overlay.
        if (type == 2) {
            if (mNoData.getVisibility() == View.GONE) {
                mNoData.setVisibility(View.VISIBLE);
                products.clear();
                setFoot(1);
                if ("11".equals(account) || "12".equals(account)) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter1.notifyDataSetChanged();
                }
            }
        } else if (type == 1) {
            if (mNoData.getVisibility() == View.VISIBLE) {
                mNoData.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Works like setNoData but for the no-network overlay, and the footer is left as it is.
     */
    public void setNoNet(int type) {
        if (type == 2) {
            if (mNoNet.getVisibility() == View.GONE) {
                mNoNet.setVisibility(View.VISIBLE);
                products.clear();
                if ("11".equals(account) || "12".equals(account)) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter1.notifyDataSetChanged();
                }
            }
        } else if (type == 1) {
            if (mNoNet.getVisibility() == View.VISIBLE) {
                mNoNet.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initEvent() {
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProductBean.ContentEntity.Content entity;
                String account;
                // The row is read from whichever adapter the list shows. The account is then read
                // again from MethodTools into a local variable that hides the field.
                if ("11".equals(ProductSearchFragment.this.account) || "12".equals(ProductSearchFragment.this.account)) {
                    entity = (ProductBean.ContentEntity.Content) adapter.getItem(position);
                } else {
                    entity = (ProductBean.ContentEntity.Content) adapter1.getItem(position);
                }
                account = MethodTools.getAccounGroup(getActivity());
                // In choose mode the product goes back with result code 20 and the host activity
                // finishes. Otherwise only account groups 11 and 12 open the editor, with request
                // code 10, which onActivityResult handles.
                if (choose) {
                    getActivity().setResult(20, new Intent().putExtra("product", entity));
                    getActivity().finish();
                } else {
                    if ("11".equals(account) || "12".equals(account)) {
                        Intent intent = new Intent(getActivity(), EditProductActivity.class);
                        intent.putExtra("info", entity);
                        intent.putExtra("id", MyStoreid);
                        startActivityForResult(intent, 10);
                    }
                }
            }
        });
        mIdSwipeLy.setColorSchemeResources(R.color.top, R.color.topDark);
        // onRefresh restarts from page 1. onLoad advances mPage before calling load, which is why
        // the error paths during a load step mPage back.
        new SwipeRefreshHelper(mIdSwipeLy, mList, new SwipeRefreshHelper.OnSwipeRefreshListener() {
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
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply can arrive after the activity is gone or after onDestroyView has unbound the
            // views, and each check below then drops the message. On API 18 and later the
            // activity's isDestroyed is used; earlier versions check the support fragment manager
            // instead.
            if (getActivity() == null) {
                return;
            }
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1 ? getActivity().isDestroyed() : getActivity().getSupportFragmentManager() == null || getActivity().getSupportFragmentManager().isDestroyed()) {
                return;
            }
            if (mList == null) {
                return;
            }
            String json = (String) msg.obj;
            Log.i("productSearch", json);
            // what 1 carries a JSON reply, first parsed as Bean only for its return code. what 2
            // carries a message string that is shown as a toast.
            switch (msg.what) {
                case 1:
                    Gson gson = new Gson();
                    Bean bean = (gson.fromJson(json, Bean.class));
                    // With return code 0000, a search reply is parsed again as
                    // ProductSearchResultBean and passed to setData. A delete reply removes the
                    // row at selectPosition, posts refreshProduct and shows the empty overlay once
                    // no rows are left.
                    if ("0000".equals(bean.getReturnNo())) {
                        if (t == 0) {// 查询产品
                            setNoData(1);
                            setNoNet(1);
                            ProductSearchResultBean productBean = gson.fromJson(json, ProductSearchResultBean.class);
                            setData(productBean);
                        } else if (t == 1) {// 删除
                            if (!Constants.isEditProduct) {
                                Constants.isEditProduct = true;
                            }
                            hideLoading();
                            products.remove(selectPosition);
                            adapter.notifyDataSetChanged();
                            showToast("删除成功");
                            EventMessage.sendMessage("refreshProduct");
                            if (products.size() == 0) {
                                setNoData(2);
                            }
                        }
                    } else {
                        if (t == 0) {
                            mIdSwipeLy.setRefreshing(false);
                            hideLoading();
                            // For a search, code 0051 with mPage at 1 shows the empty overlay. On
                            // a later page, 0051 marks the end and shows the footer's finished
                            // text. Any other code steps mPage back during a load and shows the
                            // server's return info.
                            if ("0051".equals(bean.getReturnNo()) && mPage == 1) {
                                setNoData(2);
                            } else {
                                if ("0051".equals(bean.getReturnNo())) {
                                    tips.setText("加载完成");
                                    isEnd = true;
                                    setFoot(2);
                                } else {
                                    if (mCurrent == LOAD) {
                                        mPage--;
                                    }
                                    showToast(bean.getReturnInfo());
                                }
                            }
                        } else if (t == 1) {// 删除
                            hideLoading();
                            showToast(bean.getReturnInfo());
                        }
                    }
                    break;
                case 2:
                    // A search error rolls back a load page, stops both indicators and shows the
                    // no-network overlay, which also clears products.
                    if (t == 0) {
                        if (mCurrent == LOAD) {
                            mPage--;
                        }
                        hideLoading();
                        mIdSwipeLy.setRefreshing(false);
                        setNoNet(2);
                        showToast(json);
                    } else if (t == 1) {// 删除
                        hideLoading();
                        showToast(json);
                    }
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in onCreateView. Unbinding nulls the views, which is why
        // handler checks mList.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    @Override
    public void onclickEdit(int position) {
    }

    @Override
    public void onclickDelete(final int position) {
        // Confirming stores the position and sends the delete through replyHandler(1); the row is
        // removed only when the reply succeeds. Cancel just dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示");
        builder.setMessage("确定要删除吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // The position is kept so the row can be removed on success.
                selectPosition = position;
                ProductBean.ContentEntity.Content product = (ProductBean.ContentEntity.Content) adapter.getItem(position);
                showLoading();
                myOkHttpClient.deleteProduct("http://www.shop.example:8080/api/index.php/sproduct/delProduct", product.getId(), MyStoreid, replyHandler(1));
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
            }
        });
        builder.create().show();

    }
}
