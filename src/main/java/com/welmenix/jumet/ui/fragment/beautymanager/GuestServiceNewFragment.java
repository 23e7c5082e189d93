/*
 * Shows a paged, pull-to-refresh list of a customer's new reservations and opens a detail screen
 * when one is tapped. onCreateView binds the views and registers for events. onViewCreated then
 * runs initData, which builds the list, footer and HTTP client, and initEvent, which wires the tap
 * and swipe listeners, before a first refresh. refresh and load both go through request, whose
 * reply arrives in the shared handler; the handler fills the list through setData or switches the
 * no-data and no-network overlays. mPage, isEnd and mCurrent carry the paging state from a request
 * to its reply.
 */
package com.welmenix.jumet.ui.fragment.beautymanager;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.welmenix.jumet.net.MyOkHttpClient;
import com.welmenix.jumet.ui.activity.NewOrderDetaiActivity;
import com.welmenix.jumet.ui.adapter.OrderGuestAdapter;
import com.welmenix.jumet.ui.bean.Bean;
import com.welmenix.jumet.ui.bean.OrderBean;
import com.welmenix.jumet.util.BaseFragment;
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
 * 顾客新预约列表界面
 */

public class GuestServiceNewFragment extends BaseFragment {

    @Bind(R.id.lv)
    ListView lv;

    @Bind(R.id.id_swipe_ly)
    VerticalSwipeRefreshLayout idSwipeLy;

    @Bind(R.id.noData)
    RelativeLayout noData;

    @Bind(R.id.txtNo)
    TextView txtNo;

    @Bind(R.id.noNet)
    RelativeLayout noNet;
    /**
     * Backing list handed to the adapter; it is cleared and filled in place, and each change is
     * followed by notifyDataSetChanged.
     */
    private List<OrderBean.ContentEntity> datas;
    private OrderGuestAdapter adapter;
    private View foot;
    private TextView tips;

    private MyOkHttpClient myOkHttpClient;

    /**
     * Records whether the pending reply belongs to a REFRESH or a LOAD, and setData and the
     * failure paths branch on it. Being static, it is shared by all instances of this fragment.
     */
    private static int mCurrent = -1;

    private static final int REFRESH = 0;

    private static final int LOAD = 1;

    private String storeId;

    /**
     * Page last requested: refresh resets it to 1, each swipe-up load adds one, and a failed load
     * takes it back one.
     */
    private int mPage = 0;

    /**
     * True while the footer is shown. Starting at true lets the first setFoot(1) hide the footer.
     */
    private boolean flag = true;

    /**
     * A page that returns fewer than this many items is taken as the last one.
     */
    private int pageSize = 10;

    /**
     * Set once the last page is reached; load then sends nothing until refresh clears it.
     */
    private boolean isEnd = false;

    /**
     * Position of the tapped unread item, read by the handler's type 2 branches.
     */
    private int selectPosition;

    /**
     * Tells the handler what the pending reply is for; request sets it to 1 for a list page.
     */
    private int type;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guestorder,null);
        ButterKnife.bind(this,view);
        // This registration is paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        return view;
    }

    @Subscribe
    public void event(EventMessage eventMessage){
        Object obj = eventMessage.obj;
        if(obj instanceof String){
            String s = (String) obj;
            if("refreshNewOrder".equals(s)){
                // Refreshes after 300 ms with the spinner shown; the null check covers views
                // unbound before the runnable runs.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (idSwipeLy == null) return;
                        idSwipeLy.setRefreshing(true);
                        refresh();
                    }
                }, 300);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            if(idSwipeLy.isRefreshing())
                idSwipeLy.setRefreshing(false);//避免在切换界面时SwipeRefreshLayout的那个圆圈还是在刷新
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initEvent();
        // The first load starts after 300 ms with the spinner visible, and it is skipped if the
        // views were unbound in the meantime.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (idSwipeLy == null) return;
                idSwipeLy.setRefreshing(true);
                refresh();
            }
        }, 300);
    }

    @Override
    public void lazyLoadData() {

    }

    @Override
    public void initEvent() {
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), NewOrderDetaiActivity.class);
                final OrderBean.ContentEntity entity = (OrderBean.ContentEntity) adapter.getItem(position);
                // Only unread items (isRead "0") send the read mark. Whatever the reply, the
                // entity is marked read locally and the list redrawn, and a what of 2 also shows
                // the reply text as a toast.
                if ("0".equals(entity.getIsRead())) {
                    selectPosition = position;
                    myOkHttpClient.reserveRead("http://www.salon.example:8080/api/index.php/reserve/reserveRead", MethodTools.getId(getActivity()), entity.getId(), new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            entity.setIsRead("1");
                            adapter.notifyDataSetChanged();
                            if (msg.what == 2 && getActivity() != null) {
                                Toast.makeText(getActivity(), (String) msg.obj, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                intent.putExtra("id", entity.getId());
                // Started through the hosting activity with request code 15, so the result goes to
                // the activity's onActivityResult, not this fragment's.
                getActivity().startActivityForResult(intent, 15);
            }
        });
        new SwipeRefreshHelper(idSwipeLy, lv, new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoad() {
                // The page is advanced before load runs and taken back if the request fails. For
                // example, a failed load of page 3 leaves mPage at 2, so the next swipe asks for
                // page 3 again.
                mPage++;
                load(mPage);
            }
        });
    }

    /**
     * Must run after ButterKnife.bind, since it uses the bound views, and before initEvent, whose
     * listeners use adapter and myOkHttpClient.
     */
    public void initData() {
        Bundle arguments = getArguments();
        txtNo.setText("当前无新的预约");
        datas = new ArrayList<>();
        foot = LayoutInflater.from(getActivity()).inflate(R.layout.tips, null);
        tips = (TextView) foot.findViewById(R.id.tip);
        myOkHttpClient = new MyOkHttpClient(getActivity());
        // For account group "11" the store comes from the fragment arguments, so those callers
        // must pass a "storeId" argument; otherwise it is read through MethodTools.
        if ("11".equals(MethodTools.getAccounGroup(getActivity()))) {
            storeId = arguments.getString("storeId");
        } else {
            storeId = MethodTools.getStoreId(getActivity());
        }
        adapter = new OrderGuestAdapter(getActivity(), datas);
        // The footer is added as non-selectable and before setAdapter, which older ListView
        // versions require. It stays hidden until a page arrives.
        lv.addFooterView(foot, null, false);
        setFoot(1);
        lv.setAdapter(adapter);

    }

    /**
     * Starts over from page 1 and clears isEnd, so paging can continue past an earlier last page.
     */
    public void refresh() {
        mCurrent = REFRESH;
        mPage = 1;
        isEnd = false;
        request(mPage);
    }

    /**
     * Does nothing once isEnd is set; otherwise it shows the loading indicator and asks for the
     * given page.
     */
    private void load(int mPage) {
        if (!isEnd) {
            mCurrent = LOAD;
            showLoading();
            request(mPage);
        }
    }


    /**
     * 顾客预约订单
     */
    private void request(int mPage) {
        // Both overlays are hidden before each request; the reply or the offline branch shows one
        // again when needed.
        setNoData(1);
        setNoNet(1);
        if (MethodTools.isConnected(getActivity())) {
            type = 1;
            // The handler reads a what of 1 as a JSON body and a what of 2 as message text.
            myOkHttpClient.lookOrder("http://www.salon.example:8080/api/index.php/reserve/reserveList", "1", MethodTools.getId(getActivity()), "0", storeId, String.valueOf(mPage),  "" + pageSize, "", handler);
        } else {
            // When offline, shows the no-network overlay, which also empties the list. It also
            // undoes a LOAD's page step so the next swipe asks for the same page.
            setNoNet(2);
            hideLoading();
            if (mCurrent == LOAD) this.mPage--;
            if(idSwipeLy.isRefreshing()) idSwipeLy.setRefreshing(false);
        }
    }

    /**
     * Type 2 shows the overlay and type 1 hides it. The visibility checks make repeated calls
     * no-ops, so the list is cleared and the footer hidden only when the overlay first appears.
     */
    public void setNoNet(int type) {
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
     * A REFRESH replaces the list and stops the spinner, while a LOAD appends. With a pageSize of
     * 10, a page of 7 items sets isEnd and shows the finished tip, but a full page of 10 allows
     * another load. Null content leaves everything unchanged.
     */
    public void setData(OrderBean beans) {
        if (beans.getContent() != null) {
            switch (mCurrent) {
                case REFRESH:
                    idSwipeLy.setRefreshing(false);
                    datas.clear();
                    datas.addAll(beans.getContent());
                    break;
                case LOAD:
                    datas.addAll(beans.getContent());
                    break;
            }
            setFoot(2);
            if (beans.getContent().size() < pageSize) {
                tips.setText("加载完成");
                isEnd = true;
            } else {
                tips.setText("上划加载更多");
            }
            hideLoading();
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Receives replies for both the list request and the read mark, told apart by the type field.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replies can arrive after the activity is gone or the views are unbound (idSwipeLy is
            // null after unbind), so these checks drop them before any view is touched.
            if (getActivity() == null) return;
            if (idSwipeLy == null) return;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (getActivity().isDestroyed()) return;
            } else
                if (getActivity().getSupportFragmentManager() == null || getActivity().getSupportFragmentManager().isDestroyed())
                    return;
            String json = (String) msg.obj;
            Log.i("orderListNew", json);
            switch (msg.what) {
                case 1:
                    Gson gson = new Gson();
                    // The body is parsed first as Bean to read the return code, then again as
                    // OrderBean for the list on success.
                    Bean bean = gson.fromJson(json, Bean.class);
                    if ("0000".equals(bean.getReturnNo())) {
                        if (type == 1) {
                            setFoot(1);
                            setNoData(1);
                            setNoNet(1);
                            OrderBean beans = gson.fromJson(json, OrderBean.class);
                            setData(beans);
                        } else if (type == 2) {
                            datas.get(selectPosition).setIsRead("1");
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        if (type == 1) {
                            idSwipeLy.setRefreshing(false);
                            hideLoading();
                            // Code "0051" on page 1 shows the empty-list overlay, and on a later
                            // page it marks the end of the data. Any other code rolls back a
                            // LOAD's page and shows the return info.
                            if ("0051".equals(bean.getReturnNo()) && mPage == 1) {
                                setNoData(2);
                            } else if ("0051".equals(bean.getReturnNo())) {
                                setFoot(2);
                                isEnd = true;
                                tips.setText("加载完成");
                            } else {
                                if (mCurrent == LOAD) mPage--;
                                Toast.makeText(getActivity(), bean.getReturnInfo(), Toast.LENGTH_SHORT).show();
                            }
                        } else if (type == 2) {
                            datas.get(selectPosition).setIsRead("1");
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 2:
                    // On a failure message, shows the no-network overlay, stops both indicators,
                    // rolls back a LOAD's page and shows the message text.
                    if (type == 1) {
                        hideLoading();
                        setNoNet(2);
                        setFoot(1);
                        idSwipeLy.setRefreshing(false);
                        if (mCurrent == LOAD) mPage--;
                        Toast.makeText(getActivity(), json, Toast.LENGTH_SHORT).show();
                    } else if (type == 2) {
                        datas.get(selectPosition).setIsRead("1");
                        adapter.notifyDataSetChanged();
                        Toast.makeText(getActivity(), json, Toast.LENGTH_SHORT).show();
                    }
                    break;

            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which the delayed runnables and the handler check
        // before use.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }


    public void setNoData(int type) {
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
     * Type 1 hides the footer and pulls it up by tipsHeight with a negative top padding so it
     * takes no height. Type 2 shows it with zero padding. flag makes each call a no-op when the
     * footer is already in the requested state.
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



}
