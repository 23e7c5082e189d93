/*
 * Shows paged search results for services in a list. A search term from the arguments or from a
 * "search" event starts refresh, which resets to page one and sends a request; the JSON reply
 * comes back through the handler, and swipe-up asks for the next page through load. The field t
 * records whether the pending reply answers a search (0) or a delete (1), so the handler routes it
 * to the right branch. Account groups "11" and "12" get the editable adapter and can open the edit
 * screen, while other groups get the employee adapter. Empty and offline states are shown by
 * setNoData and setNoNet.
 */
package com.welmenix.jumet.ui.fragment;

import android.app.Dialog;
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
import com.welmenix.jumet.ui.activity.EditServiceActivity;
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

/**
 * Receives the edit and delete callbacks from ProductSearchAdapter, which registers this fragment
 * in initData.
 */
public class ItemSearchFragment extends BaseFragment implements MethodTools.ItemClickforEditOrDelete {
    @Bind(R.id.list)
    ListView mList;
    @Bind(R.id.id_swipe_ly)
    VerticalSwipeRefreshLayout mIdSwipeLy;
    @Bind(R.id.noNet)
    RelativeLayout mNoNet;
    @Bind(R.id.noData)
    RelativeLayout mNoData;
    @Bind(R.id.txtNo)
    TextView mTxtNo;
    private static final int REFRESH = 0;
    private static final int LOAD = 1;
    /**
     * mCurrent is static, so the REFRESH or LOAD mode is shared by every instance of this
     * fragment. It starts at -1, and setData has no case for -1, so results are ignored until
     * refresh or load sets the mode.
     */
    private static int mCurrent = -1;

    private String MyStoreid;
    String account;
    private ProductSearchAdapter adapter;
    private View foot;
    private TextView tips;
    private ProductSearchEmployeeAdapter adapter1;
    private MyOkHttpClient myOkHttpClient;
    private List<ProductBean.ContentEntity.Content> products;
    /**
     * Set to 0 by request and to 1 by the delete confirmation just before the call goes out; the
     * handler reads it to route the reply.
     */
    private int t = 0;
    /**
     * Records whether the footer is currently shown. It starts true, so the first setFoot(1) in
     * initData really hides it.
     */
    private boolean flag = true;
    private int mPage = 1;
    private int pageSize = 10;
    /**
     * Set when a page comes back shorter than pageSize or with code "0051". load sends nothing
     * while it is set, and refresh clears it.
     */
    private boolean isEnd = false;
    private int selectPosition;
    private String searchContent;
    /**
     * Picks the type argument of the search: 0 sends an empty string, 1 sends "1", and any other
     * value sends "2".
     */
    private int saleType;
    /**
     * When true, tapping a row hands the item back to the calling activity instead of opening the
     * editor.
     */
    private boolean choose;
    /**
     * Receives network replies. what 1 carries a JSON body; what 2 carries an error text, which is
     * shown as a toast.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops the reply once the activity is gone or destroyed, because the branches below
            // touch views and adapters. Above API 17 it checks Activity.isDestroyed; on older
            // versions it checks the support fragment manager.
            if (getActivity() == null || (Build.VERSION.SDK_INT > 17 ? getActivity().isDestroyed() : (getActivity().getSupportFragmentManager() == null || getActivity().getSupportFragmentManager().isDestroyed()))) {
                return;
            }
            String json = (String) msg.obj;
            Log.i("ItemSearch", json);
            switch (msg.what) {
                case 1:
                    Gson gson = new Gson();
                    Bean bean = gson.fromJson(json, Bean.class);
                    // On "0000", a search reply hides both panels and passes the parsed results to
                    // setData. A delete reply removes the row at selectPosition.
                    if ("0000".equals(bean.getReturnNo())) {
                        if (t == 0) {
                            setNoData(1);
                            setNoNet(1);
                            ProductSearchResultBean productBean = gson.fromJson(json, ProductSearchResultBean.class);
                            setData(productBean);
                        } else if (t == 1) {
                            // Raises the shared Constants.isEditItem flag before updating the
                            // list, and also broadcasts "refreshItem".
                            if (!Constants.isEditItem) {
                                Constants.isEditItem = true;
                            }
                            // 关闭进度条
                            hideLoading();
                            products.remove(selectPosition);
                            adapter.notifyDataSetChanged();
                            showToast("删除成功");
                            //通知产品列表刷新
                            EventMessage.sendMessage("refreshItem");
                            // Deleting the last remaining row switches to the no-data panel.
                            if (products.size() == 0) {
                                setNoData(2);
                            }
                        }
                    } else {
                        if (t == 0) {
                            mIdSwipeLy.setRefreshing(false);
                            hideLoading();
                            // "0051" on page 1 means nothing matched. On a later page it means the
                            // previous page was the last one. Example: with exactly 20 results,
                            // page 2 returns 10 rows, so isEnd stays false; page 3 then answers
                            // "0051", the footer reads "加载完成", and further loads stop.
                            if ("0051".equals(bean.getReturnNo()) && mPage==1) {
                                setNoData(2);
                            } else if ("0051".equals(bean.getReturnNo())) {
                                tips.setText("加载完成");
                                isEnd = true;
                                setFoot(2);
                            } else {
                                // Undoes the mPage++ done by onLoad, so the same page is asked for
                                // again on the next swipe. Example: page 3 fails, mPage drops back
                                // to 2, and the next onLoad requests 3 again.
                                if (mCurrent == LOAD && mPage > 1) {
                                    mPage--;
                                }
                                showToast(bean.getReturnInfo());
                            }
                        } else if (t == 1) {
                            // 关闭进度条
                            hideLoading();
                            showToast(bean.getReturnInfo());
                        }
                    }
                    break;
                case 2:
                    // A transport failure during a search gets the same page rollback plus the
                    // no-network panel, which also empties the list.
                    if (t == 0) {
                        mIdSwipeLy.setRefreshing(false);
                        hideLoading();
                        if (mCurrent == LOAD && mPage > 1) {
                            mPage--;
                        }
                        setNoNet(2);
                        showToast(json);
                    } else if (t == 1) {
                        // 关闭进度条
                        hideLoading();
                        showToast(json);
                    }
                    break;
            }

        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must happen before initData, which uses mTxtNo and mList. The EventBus
        // registration is paired with the unregister in onDestroyView.
        View v = inflater.inflate(R.layout.fragment_listview, container, false);
        ButterKnife.bind(this, v);
        EventBus.getDefault().register(this);
        initData();
        initEvent();
        return v;
    }

    @Override
    public void lazyLoadData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only stops a visible refresh spinner; nothing here cancels a request already sent.
        if (hidden) {
            if (mIdSwipeLy.isRefreshing()) {
                mIdSwipeLy.setRefreshing(false);
            }
        }
    }

    @Subscribe
    public void onEvent(EventMessage eventMessage) {
        // Accepts only a "search" event whose payload is a String. The new term replaces
        // searchContent, and a refresh starts 300 ms later.
        if ("search".equals(eventMessage.message) && eventMessage.obj instanceof String) {
            searchContent = (String) eventMessage.obj;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Shows the spinner that setData, the handler's failure branches, or the
                    // offline path in request later clear.
                    mIdSwipeLy.setRefreshing(true);
                    refresh();
                }
            }, 300);

        }
    }


    private void initData() {
        myOkHttpClient = new MyOkHttpClient(getActivity());
        products = new ArrayList<>();
        mTxtNo.setText("当前无项目信息");

        // getArguments must not be null here. shopInfo becomes the store id sent with every search
        // and delete. saleType defaults to 0 and choose defaults to false.
        Bundle bundle = getArguments();
        MyStoreid = bundle.getString("shopInfo");
        saleType = bundle.getInt("saleType",0);
        searchContent = bundle.getString("searchContent");
        choose = bundle.getBoolean("choose",false);

        // Both adapters share the same products list, so a change to the list shows in whichever
        // adapter is attached once it is notified.
        adapter = new ProductSearchAdapter(getActivity(), products);
        adapter1 = new ProductSearchEmployeeAdapter(getActivity(), products);
        // The footer is inflated without a parent and added as a non-selectable row, then
        // collapsed straight away by setFoot(1).
        foot = LayoutInflater.from(getActivity()).inflate(R.layout.tips, null);
        tips = (TextView) foot.findViewById(R.id.tip);
        mList.addFooterView(foot, null, false);
        setFoot(1);
        account = MethodTools.getAccounGroup(getActivity());
        if ("11".equals(account) || "12".equals(account))
            mList.setAdapter(adapter);
        else
            mList.setAdapter(adapter1);
        adapter1.setProduct(0);
        // Only the editable adapter is wired for delete callbacks, matching the groups that get it
        // as the list adapter.
        adapter.setMyItemClickListener(this);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed task can run after onDestroyView has unbound the views and set this
                // field to null, so it returns early in that case.
                if (mIdSwipeLy == null) {
                    return;
                }
                mIdSwipeLy.setRefreshing(true);
                refresh();
            }
        }, 300);

    }

    /**
     * Type 1 hides the footer and pulls it up by tipsHeight with negative top padding; type 2
     * shows it and resets the padding. Through flag, a repeated call with the same type does
     * nothing, and any other type is ignored.
     */
    public void setFoot(int type) {
        if (type == 1) {
            if (flag == true) {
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

    /**
     * Starts over from page 1 and clears isEnd, so a list that had reached its end can page again.
     */
    private void refresh() {
        mCurrent = REFRESH;
        mPage = 1;
        isEnd = false;
        request(mPage);
    }

    /**
     * The page number arrives already incremented by onLoad. The loading dialog is shown only when
     * a request is actually sent.
     */
    private void load(int page) {
        if (!isEnd) {
            showLoading();
            mCurrent = LOAD;
            request(page);
        }
    }

    /**
     * 数据获取
     */
    private void request(int page) {
        // Hides both panels before each attempt, so a stale empty or offline state does not stay
        // over new results.
        setNoData(1);
        setNoNet(1);
        if (MethodTools.isConnected(getActivity())) {
            t = 0;
            if (saleType==0)
            myOkHttpClient.searchProduct("http://www.salon.example:8080/api/index.php/sservice/search", MyStoreid, searchContent,"", page+"", String.valueOf(pageSize), handler);
            else if (saleType==1)
                myOkHttpClient.searchProduct("http://www.salon.example:8080/api/index.php/sservice/search", MyStoreid, searchContent,"1", page+"", String.valueOf(pageSize), handler);
            else
                myOkHttpClient.searchProduct("http://www.salon.example:8080/api/index.php/sservice/search", MyStoreid, searchContent,"2", page+"", String.valueOf(pageSize), handler);
        } else {
            // When offline, it undoes the page step, stops the spinner and shows the no-network
            // panel, which clears the list.
            hideLoading();
            if (mCurrent == LOAD && mPage > 1) {
                mPage--;
            }
            if (mIdSwipeLy.isRefreshing()) {   //正在刷新
                mIdSwipeLy.setRefreshing(false);
            }
            setNoNet(2);
        }
    }


    /**
     * A reply with null content leaves the list and the spinner unchanged. REFRESH replaces the
     * rows, and LOAD appends them.
     */
    public void setData(ProductSearchResultBean info) {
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
             /*显示上拉加载更多*/
            setFoot(2);

                        /*开始取的size为10*/
            if (info.getContent().size() < pageSize) {
                tips.setText("加载完成");
                isEnd = true;
            } else {
                tips.setText("上划加载更多");
            }
            if ("11".equals(account) || "12".equals(account))
                adapter.notifyDataSetChanged();
            else
                adapter1.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 20 is the edit screen opened from a row tap; result 13 raises isEditItem
        // and refreshes after 300 ms. Request code 21 with result 15 refreshes and broadcasts
        // "refreshItem" right away.
        if (requestCode == 20 && resultCode == 13) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!Constants.isEditItem) {
                        Constants.isEditItem = true;
                    }
                    mIdSwipeLy.setRefreshing(true);
                    refresh();
                }
            }, 300);
        } else if (resultCode == 15 && requestCode == 21) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mIdSwipeLy.setRefreshing(true);
                    refresh();
                }
            }, 300);
            EventMessage.sendMessage("refreshItem");
        }
    }

    /**
     * Type 2 acts only when the panel changes from GONE to VISIBLE: it clears the rows, collapses
     * the footer and notifies the attached adapter, so repeated calls do not notify again. Type 1
     * only hides the panel.
     */
    public void setNoData(int type) {
        if (type == 2) {
            if (mNoData.getVisibility() == View.GONE) {
                mNoData.setVisibility(View.VISIBLE);
                products.clear();
                setFoot(1);
                if ("11".equals(account) || "12".equals(account))
                    adapter.notifyDataSetChanged();
                else
                    adapter1.notifyDataSetChanged();
            }
        } else if (type == 1) {
            if (mNoData.getVisibility() == View.VISIBLE) {
                mNoData.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Works like setNoData, but it leaves the footer as it is.
     */
    public void setNoNet(int type) {
        if (type == 2) {
            if (mNoNet.getVisibility() == View.GONE) {
                mNoNet.setVisibility(View.VISIBLE);
                products.clear();
                if ("11".equals(account) || "12".equals(account))
                    adapter.notifyDataSetChanged();
                else
                    adapter1.notifyDataSetChanged();
            }
        } else if (type == 1) {
            if (mNoNet.getVisibility() == View.VISIBLE) {
                mNoNet.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void initEvent() {
        // Looks up the tapped item in whichever adapter is attached. The footer was added as
        // non-selectable, so taps on it do not reach this listener.
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProductBean.ContentEntity.Content entity;
                if ("11".equals(account) || "12".equals(account))
                    entity = (ProductBean.ContentEntity.Content) adapter.getItem(position);
                else
                    entity = (ProductBean.ContentEntity.Content) adapter1.getItem(position);

                // Reads the account group again into a local variable that shadows the field.
                String account = MethodTools.getAccounGroup(getActivity());
                // Picking mode takes precedence: the item goes back under the "item" key with
                // result code 30, and the host activity finishes.
                if (choose){
                    getActivity().setResult(30, new Intent().putExtra("item",entity));
                    getActivity().finish();
                }else if ("11".equals(account) || "12".equals(account)) {
                    Intent intent = new Intent(getActivity(), EditServiceActivity.class);
                    intent.putExtra("info", entity);
                    intent.putExtra("id", MyStoreid);
                    startActivityForResult(intent, 20);
                }
            }
        });
        mIdSwipeLy.setColorSchemeResources(R.color.top, R.color.topDark);
        // A pull-down calls onRefresh. A swipe-up calls onLoad, which advances mPage before load,
        // so the failure paths decrement it.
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


    /**
     * 释放资源
     */
    @Override
    public void onDestroyView() {
        // Reverses the registration and binding made in onCreateView. After unbind, the bound view
        // fields are null.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    /**
     * Edit callbacks are ignored here; editing is reached by tapping a row.
     */
    @Override
    public void onclickEdit(int position) {
    }

    /**
     * Asks for confirmation first. On OK, t and selectPosition are set before the call so the
     * handler can route the reply and remove the right row. The item is read from the editable
     * adapter.
     */
    @Override
    public void onclickDelete(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());  //创建一个Dialog构建器
        builder.setTitle("提示");
        builder.setMessage("确定要删除吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                t = 1;
                selectPosition = position;
                ProductBean.ContentEntity.Content product = (ProductBean.ContentEntity.Content) adapter.getItem(position);
                 /* 弹出进度条*/
                showLoading();
                // Sends the item's id and the store id; the reply returns through the same handler
                // as searches.
                myOkHttpClient.deleteService("http://www.salon.example:8080/api/index.php/sservice/delService", product.getId(), MyStoreid, handler);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        Dialog dialog = builder.create();  //创建AlertDialog对象
        dialog.show();
    }

}
