/*
 * Shows a paged, pull-to-refresh list of membership cards that match a search string, and lets
 * some account groups open a card for editing or delete it. The store id, search text and choose
 * mode come from the fragment arguments, and "search" events on the EventBus can replace the
 * search text. Each refresh or load sends cardSearch with a page number and page size, and the
 * single Handler parses the JSON reply. The field t records whether the last request was a search
 * or a delete, so the Handler reads the same message codes in two ways. Account groups "11" and
 * "12" use one adapter and all others use the second, and both adapters share the products list.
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
import com.welmenix.jumet.ui.activity.EditVipActivity;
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
 * Receives the edit and delete item callbacks raised by ProductSearchAdapter; only delete does any
 * work here.
 */
public class VipSearchFragment extends BaseFragment implements MethodTools.ItemClickforEditOrDelete{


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
    /**
     * The two adapters wrap the same products list, so clearing or appending items affects
     * whichever adapter is attached to the list.
     */
    private ProductSearchAdapter adapter;
    private ProductSearchEmployeeAdapter adapter1;
    private MyOkHttpClient myOkHttpClient;
    /**
     * Replaced on refresh, appended on load, shortened by a successful delete, and cleared when
     * the no-data or no-network view appears.
     */
    private List<ProductBean.ContentEntity.Content> products;
    private String searchContent;
    // 0: search request, 1: delete request
    private int t = 0;
    /**
     * Tracks whether the footer is shown, so setFoot only touches the view on a real change; it
     * starts true because the footer is visible when first inflated.
     */
    private boolean flag = true;
    String account;
    private View foot;
    private TextView tips;
    private static final int REFRESH = 0;
    private static final int LOAD = 1;
    /**
     * mPage is the last page loaded successfully and only advances in setData after a LOAD result,
     * so a failed load asks for the same next page again.
     */
    private int mPage = 1, pageSize = 10;
    /**
     * Set to REFRESH or LOAD before each request and read by setData and the Handler to choose
     * between replacing and appending; it is -1 until the first request.
     */
    private static int mCurrent = -1;
    /**
     * Set when a page comes back shorter than pageSize, or when code 0051 arrives during a load;
     * load() does nothing while it is true, and refresh() clears it.
     */
    private boolean isEnd = false;
    /**
     * Index into products that is removed when the delete reply succeeds.
     */
    private int selectPosition;
    private String MyStoreid;
    /**
     * When true, tapping a card returns it to the calling activity instead of opening the editor.
     */
    private boolean choose;

    /**
     * setFoot(1) hides the footer and lifts it by a negative top padding equal to tipsHeight so it
     * takes no space; setFoot(2) shows it with zero padding. Any other value does nothing, and the
     * flag turns repeated calls into no-ops.
     */
    public void setFoot(int foot) {
        if (foot == 1) {
            if (flag) {
                this.foot.setVisibility(View.GONE);
                this.foot.setPadding(0, -(int) getResources().getDimension(R.dimen.tipsHeight), 0, 0);
                flag = false;
            }
        } else if (foot == 2) {
            if (!flag) {
                this.foot.setVisibility(View.VISIBLE);
             this.foot.setPadding(0, 0, 0, 0);
                flag = true;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_listview, container, false);
        ButterKnife.bind(this, v);
        // Paired with the unregister call in onDestroyView.
        EventBus.getDefault().register(this);
        // initData runs after ButterKnife.bind because it uses the bound views; initEvent then
        // attaches the listeners.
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
        // Stops a spinner left running when the fragment is hidden; any request in flight still
        // completes and reaches the Handler.
        if (hidden&&mIdSwipeLy.isRefreshing()){
            mIdSwipeLy.setRefreshing(false);
        }
    }

    @Subscribe
    public void onEvent(EventMessage eventMessage) {
        // Only "search" events with a String payload replace the search text; after 300 ms the
        // spinner is shown and the list restarts at page 1.
        if ("search".equals(eventMessage.message)) {
            if (eventMessage.obj instanceof String) {
                searchContent = (String) eventMessage.obj;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIdSwipeLy.setRefreshing(true);
                        refresh();
                    }
                }, 300);
            }
        }
    }

    /**
     * msg.what 1 carries the server's JSON body and 2 carries a failure text; both are read from
     * msg.obj as a String.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops the message when the activity is gone or destroyed, because the view and toast
            // calls below need it; below API 18 the destroyed check uses the support fragment
            // manager instead.
            if (getActivity() == null || (Build.VERSION.SDK_INT > 17 ? getActivity().isDestroyed() : getActivity().getSupportFragmentManager() == null ? true : getActivity().getSupportFragmentManager().isDestroyed())) {
                return;
            }
            String json = (String) msg.obj;
            Log.i("VipSearch", json);
            switch (msg.what) {
                case 1:
                    Gson gson = new Gson();
                    // The first parse into Bean only reads the return code; a search reply is
                    // parsed a second time into ProductSearchResultBean.
                    Bean bean = gson.fromJson(json, Bean.class);
                    if ("0000".equals(bean.getReturnNo())) {
                        if (t == 0) {
                            setNoData(1);
                            setNoNet(1);
                            ProductSearchResultBean productBean = gson.fromJson(json, ProductSearchResultBean.class);
                            setData(productBean);
                        } else if (t == 1) {
                            if (!Constants.isEditVip) {
                                Constants.isEditVip = true;
                            }
                            hideLoading();
                            products.remove(selectPosition);
                            adapter.notifyDataSetChanged();
                            showToast("删除成功");
                            EventMessage.sendMessage("refreshVip");
                            if (products.size() == 0) {
                                setNoData(2);
                            }
                        }
                    } else {
                        if (t == 0) {
                            mIdSwipeLy.setRefreshing(false);
                            hideLoading();
                            // Code 0051 on a refresh shows the no-data view. On a load, the same
                            // code means there are no more pages, so the footer shows the end text
                            // and isEnd blocks further loads; any other code shows returnInfo as a
                            // toast.
                            if ("0051".equals(bean.getReturnNo()) && mCurrent == REFRESH) {
                                setNoData(2);
                            } else {
                                if ("0051".equals(bean.getReturnNo())) {
                                    tips.setText("加载完成");
                                    isEnd = true;
                                    setFoot(2);
                                } else {
                                    showToast(bean.getReturnInfo());
                                }
                            }
                        } else if (t == 1) {
                            hideLoading();
                            showToast(bean.getReturnInfo());
                        }
                    }
                    break;
                case 2:
                    // For a failed search, the spinner stops and the no-network view is shown; for
                    // a failed delete, only the loading indicator is dismissed. Both show the
                    // failure text.
                    if (t == 0) {
                        mIdSwipeLy.setRefreshing(false);
                        setNoNet(2);
                        hideLoading();
                        showToast(json);
                    } else if (t == 1) {
                        hideLoading();
                        showToast(json);
                    }
                    break;
            }
        }
    };

    private void initData() {
        myOkHttpClient = new MyOkHttpClient(getActivity());
        products = new ArrayList<>();
        mTxtNo.setText("当前无会员卡信息");
        Bundle bundle = getArguments();
        // getArguments must be non-null here, because all three values are read from it without a
        // check.
        MyStoreid = bundle.getString("shopInfo");
        searchContent = bundle.getString("searchContent");
        choose = bundle.getBoolean("choose", false);
        adapter = new ProductSearchAdapter(getActivity(), products);
        adapter1 = new ProductSearchEmployeeAdapter(getActivity(), products);
        adapter.setType(1);
        adapter1.setType(1);
        foot = LayoutInflater.from(getActivity()).inflate(R.layout.tips, null);
        tips = (TextView) foot.findViewById(R.id.tip);
        // The footer is added before setAdapter is called below and is passed as not selectable.
        mList.addFooterView(foot, null, false);
        // Hides the footer at first; because flag starts true, this call takes effect.
        setFoot(1);

        account = MethodTools.getAccounGroup(getActivity());
        // Groups "11" and "12" get ProductSearchAdapter, which is also the only adapter given this
        // fragment as its item listener.
        if ("11".equals(account) || "12".equals(account)) {
            mList.setAdapter(adapter);
        } else {
            mList.setAdapter(adapter1);
        }
        adapter.setMyItemClickListener(this);
        // The first search starts 300 ms after setup, with the spinner shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mIdSwipeLy.setRefreshing(true);
                refresh();
            }
        }, 300);
    }

    /**
     * Restarts at page 1 in REFRESH mode and clears isEnd, so any earlier end of the list is
     * forgotten.
     */
    private void refresh() {
        mCurrent = REFRESH;
        mPage = 1;
        isEnd = false;
        request(mPage);
    }

    /**
     * The argument is the page number to fetch; onLoad passes mPage + 1. The call is ignored once
     * isEnd is set.
     */
    private void load(int postion) {
        if (!isEnd) {
            showLoading();
            mCurrent = LOAD;
            request(postion);
        }
    }

    /**
     * Hides both state views first. When offline, it stops the spinner and loading indicator and
     * shows the no-network view without calling the server. Otherwise it sets t to 0 so the
     * Handler treats the reply as a search, and sends the page and page size as strings.
     */
    private void request(int pos) {
        setNoData(1);
        setNoNet(1);
        if (MethodTools.isConnected(getActivity())) {
            t = 0;
            myOkHttpClient.cardSearch("http://api.service.example:8080/api/index.php/card/cardSearch", MethodTools.getId(getActivity()), searchContent, MyStoreid, pos + "", String.valueOf(pageSize), handler);
        } else {
            if (mIdSwipeLy.isRefreshing()) {
                mIdSwipeLy.setRefreshing(false);
            }
            hideLoading();
            setNoNet(2);
        }
    }

    /**
     * A null content list leaves everything unchanged, including the spinner. REFRESH replaces the
     * list, while LOAD appends to it and advances mPage. For example, with pageSize 10, a page of
     * 7 items sets the end text and isEnd, and a page of 10 sets the load-more text. Only the
     * adapter in use is notified.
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
                    mPage++;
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
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        // Result 13 for request 30, which is used when EditVipActivity is opened, sets isEditVip
        // and refreshes after 300 ms. Result 15 for request 31 also refreshes after 300 ms, but
        // its "refreshVip" broadcast is sent at once.
        if (requestCode == 30 && resultCode == 13) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!Constants.isEditVip){
                        Constants.isEditVip = true;
                    }
                mIdSwipeLy.setRefreshing(true);
                refresh();
                }
            }, 300);
        } else if (resultCode == 15 && requestCode == 31) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mIdSwipeLy.setRefreshing(true);
                    refresh();
                }
            }, 300);
            EventMessage.sendMessage("refreshVip");
        }
    }

    /**
     * setNoData(2) shows the empty view only if it is hidden, and then clears the list and hides
     * the footer; setNoData(1) hides the view. Other values do nothing.
     */
    public void setNoData(int i) {
        if (i == 2) {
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
        } else if (i == 1) {
            if (mNoData.getVisibility() == View.VISIBLE) {
                mNoData.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Behaves like setNoData, except that the footer is left as it is.
     */
    public void setNoNet(int i) {
        if (i == 2) {
            if (mNoNet.getVisibility() == View.GONE) {
                mNoNet.setVisibility(View.VISIBLE);
                products.clear();
                if ("11".equals(account) || "12".equals(account)) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter1.notifyDataSetChanged();
                }
            }
        } else if (i == 1) {
            if (mNoNet.getVisibility() == View.VISIBLE) {
                mNoNet.setVisibility(View.GONE);
            }
        }
    }

    /**
     * No lazy loading is done here; initData schedules the first load instead.
     */
    @Override
    public void lazyLoadData() {
    }

    @Override
    public void initEvent() {

        // The card is taken from whichever adapter is attached. In choose mode it is returned with
        // result code 40; otherwise only groups "11" and "12" open EditVipActivity with request
        // 30, and the account is read again at click time.
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProductBean.ContentEntity.Content entity;
                if ("11".equals(account) || "12".equals(account)) {
                    entity = (ProductBean.ContentEntity.Content) adapter.getItem(position);
                } else {
                    entity = (ProductBean.ContentEntity.Content) adapter1.getItem(position);
                }
                String account = MethodTools.getAccounGroup(getActivity());
                if (choose) {
                    getActivity().setResult(40, new Intent().putExtra("vip", entity));
                    getActivity().finish();
                } else {
                    if ("11".equals(account) || "12".equals(account)) {
                        Intent intent = new Intent(getActivity(), EditVipActivity.class);
                        intent.putExtra("id", entity.getId());
                        intent.putExtra("storeId", MyStoreid);
                        startActivityForResult(intent, 30);
                    }
                }
            }

        });

        mIdSwipeLy.setColorSchemeResources(R.color.top, R.color.topDark);
        // Pull-down refreshes from page 1, and the helper's onLoad callback asks for the page
        // after mPage.
        new SwipeRefreshHelper(mIdSwipeLy, mList, new SwipeRefreshHelper.OnSwipeRefreshListener() {

            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoad() {
                load(mPage + 1);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Calls the ViewBinder's unbind, which nulls the view fields.
        ButterKnife.unbind(this);
    }

    /**
     * Edit callbacks from the adapter are ignored; editing starts from a row click instead.
     */
    @Override
    public void onclickEdit(int position) {

    }

    /**
     * Asks for confirmation first. On confirm it sets t to 1 and stores the position before
     * sending delCard, so the Handler's success branch removes that row; the card id is read from
     * ProductSearchAdapter.
     */
    @Override
    public void onclickDelete(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示");
        builder.setMessage("确定要删除吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                t = 1;
                selectPosition = position;
                ProductBean.ContentEntity.Content product = (ProductBean.ContentEntity.Content) adapter.getItem(position);
                showLoading();
                myOkHttpClient.deleteCard("http://api.service.example:8080/api/index.php/card/delCard", product.getId(), MethodTools.getId(getActivity()), handler);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

}
