/*
 * Shows a paged, pull-to-refresh list of orders for one store, with a footer tip, an empty-data
 * panel and a no-network panel. Refresh and load-more both go through request, which sends a list
 * call whose reply arrives on the shared handler; the handler parses it and passes it to setData,
 * or adjusts the page and panels on failure. A confirmed delete sends a second kind of call
 * through the same handler, and the type field tells the two reply kinds apart. mCurrent, mPage
 * and isEnd carry the paging state from each call to its reply, and an EventBus string can trigger
 * a refresh.
 */
package com.welmenix.jumet.ui.fragment.beautymanager;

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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.welmenix.jumet.net.MyOkHttpClient;
import com.welmenix.jumet.ui.activity.OldOrderDetaiActivity;
import com.welmenix.jumet.ui.adapter.OrderGuestOldAdapter;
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

public class GuestServiceOldFragment extends BaseFragment implements MethodTools.ItemClickforEditOrDelete{

    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.id_swipe_ly)
    VerticalSwipeRefreshLayout idSwipeLy;
    private OrderGuestOldAdapter adapter;
    private List<OrderBean.ContentEntity> datas;
    private static final int REFRESH = 0;
    private static final int LOAD = 1;
    /**
     * Holds REFRESH or LOAD and tells setData whether to replace or append. It is static, so all
     * instances share it, and it starts at -1, which matches neither case.
     */
    private static int mCurrent = -1;
    /**
     * A 1-based page number. refresh sets it to 1, onLoad advances it before load, and a failed
     * load steps it back so the next attempt asks for the same page.
     */
    private int mPage = 0;
    private View foot;
    private TextView tips;
    /**
     * True while the footer is shown. It starts true so that the first setFoot(1) in initData
     * really collapses the footer.
     */
    private boolean flag = true;
    private MyOkHttpClient myOkHttpClient;
    // 0 = list request, 1 = delete request
    private int type = 0;
    /**
     * Sent as the page size; a reply with fewer items than this marks the last page.
     */
    private int pageSize = 10;
    /**
     * Once true, load returns without sending a request until refresh clears it.
     */
    private boolean isEnd = false;
    @Bind(R.id.noData)
    RelativeLayout noData;
    @Bind(R.id.txtNo)
    TextView txtNo;
    @Bind(R.id.noNet)
    RelativeLayout noNet;
    private String storeId;
    /**
     * Row index of the pending delete, read by the handler when the delete reply succeeds.
     */
    private int positions;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guestorder, null);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Subscribe
    public void event(EventMessage eventMessage) {
        if (eventMessage.obj instanceof String) {
            String  s= (String) eventMessage.obj;
            // Only this exact string reloads the list. The spinner and refresh run 300 ms later,
            // and are skipped if unbind has cleared the views by then.
            if("refreshOldOrder".equals(s)){
                new Handler().postDelayed(new Runnable() {
                    @Override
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
        // Stops a spinner left running when the fragment is hidden in mid-request.
        if(hidden && idSwipeLy.isRefreshing()){
            idSwipeLy.setRefreshing(false);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initEvent();
        // The first load is delayed 300 ms and shows the spinner like a pull. The null check skips
        // it if the view was destroyed in the meantime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (idSwipeLy == null) return;
                idSwipeLy.setRefreshing(true);
                refresh();
            }
        }, 300);
    }

    public void initData() {
        Bundle bundle = getArguments();
        txtNo.setText("当前无预约记录");
        datas = new ArrayList<>();
        foot = LayoutInflater.from(getActivity()).inflate(R.layout.tips, null);
        tips = (TextView) foot.findViewById(R.id.tip);
        myOkHttpClient = new MyOkHttpClient(getActivity());
        // For account group "11" the store id comes from the fragment arguments, and for every
        // other group from MethodTools.
        if("11".equals(MethodTools.getAccounGroup(getActivity()))){
            storeId = bundle.getString("storeId");
        }else{
            storeId = MethodTools.getStoreId(getActivity());
        }
        adapter = new OrderGuestOldAdapter(getActivity(), datas);
        // The footer is added unselectable, then collapsed by setFoot(1), which also sets flag to
        // false.
        lv.addFooterView(foot, null, false);
        setFoot(1);
        lv.setAdapter(adapter);
        adapter.setMyItemClickListener(this);
    }

    @Override
    public void lazyLoadData() {

    }

    @Override
    public void initEvent() {
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getActivity(), OldOrderDetaiActivity.class);
                intent.putExtra("id",((OrderBean.ContentEntity) adapter.getItem(position)).getId());
                startActivity(intent);
            }
        });
        new SwipeRefreshHelper(idSwipeLy, lv, new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();

            }

            @Override
            public void onLoad() {
                // The page is advanced before load so that request asks for the next page.
                mPage++;
                load(mPage);
            }
        });
    }


    public   void refresh() {
        mCurrent = REFRESH;
        // Restarting at page 1 and clearing isEnd lets load-more work again after the list has
        // reached its end.
        mPage=1;
        isEnd=false;
        request(mPage);
    }

    private void load( int page) {

        if(isEnd){
            return;
        }
        mCurrent = LOAD;
        // Shown before the request and hidden by the handler or by the offline branch.
        showLoading();
        request(page);
    }

    private void request(int page) {
        // Both panels are hidden before every attempt. The offline branch below shows the
        // no-network panel again, which also empties the list.
        setNoData(1);
        setNoNet(1);
        if (MethodTools.isConnected(getActivity())){
            // Marks the coming handler reply as a list reply.
            type=0;
            myOkHttpClient.lookOrder("http://www.beauty-api.example:8080/api/index.php/reserve/reserveList", "1", MethodTools.getId(getActivity()), "2,3,4,5", storeId,String.valueOf(page),""+pageSize,"", handler);
        }else{
            setNoNet(2);
            hideLoading();
            if(mCurrent == LOAD){
                // Undoes the page advance from onLoad, since that page was never fetched.
                mPage--;
            }
            if(idSwipeLy.isRefreshing()){
                idSwipeLy.setRefreshing(false);
            }
        }
    }

    /**
     * msg.what 1 carries a JSON reply; 2 carries a text that is shown as a toast. Both list and
     * delete replies come here, and the type field chooses how each is handled.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replies that arrive after the activity or the views are gone are dropped. Android
            // above 17 can ask the activity directly; older versions check its fragment manager.
            if(getActivity() != null && idSwipeLy != null && (Build.VERSION.SDK_INT > 17 ? !getActivity().isDestroyed() : getActivity().getSupportFragmentManager() != null && !getActivity().getSupportFragmentManager().isDestroyed())){

                String json = (String) msg.obj;
                Log.i("orderListOld", json);

                switch (msg.what) {
                    case 1:
                        Gson gson = new Gson();
                        Bean bean = gson.fromJson(json, Bean.class);
                        // Only return code "0000" takes the data path; any other code is handled
                        // in the else branch using the reply's info text.
                        if ("0000".equals(bean.getReturnNo())) {
                            if(type==0) {
                                setFoot(1);
                                setNoData(1);
                                setNoNet(1);
                                OrderBean beans = gson.fromJson(json, OrderBean.class);
                                setData(beans);
                            }else if(type==1){
                                hideLoading();
                                // Removes the row the user confirmed. If the list then becomes
                                // empty, the empty-data panel is shown.
                                datas.remove(positions);
                                Log.e("adapter",""+positions);
                                adapter.notifyDataSetChanged();
                                Toast.makeText(getActivity(),"删除成功",Toast.LENGTH_SHORT).show();
                                if(datas.size()==0){
                                    setNoData(2);
                                }

                            }
                        } else {
                            if(type==0) {
                                idSwipeLy.setRefreshing(false);
                                hideLoading();
                                // Code "0051" means different things by page. On a refresh (mPage
                                // 1) it shows the empty-data panel and clears the list. On a later
                                // load, say page 3, it keeps the rows, shows the end tip in the
                                // footer and sets isEnd.
                                if ("0051".equals(bean.getReturnNo()) && mPage==1) {
                                    setNoData(2);
                                } else if ("0051".equals(bean.getReturnNo())) {
                                    setFoot(2);
                                    isEnd=true;
                                    tips.setText("加载完成");
                                } else {
                                    if(mCurrent == LOAD){
                                        // Any other code on a load steps the page back so that the
                                        // next swipe retries it.
                                        mPage--;
                                    }
                                    showToast(bean.getReturnInfo());
                                }
                            }else if(type==1){
                                hideLoading();
                                showToast(bean.getReturnInfo());
                            }
                        }
                        break;
                    case 2:
                        if(type==0) {
                            hideLoading();
                            // Showing the no-network panel clears the list and collapses the
                            // footer as well.
                            setNoNet(2);
                            setFoot(1);
                            idSwipeLy.setRefreshing(false);
                            if(mCurrent == LOAD){
                                mPage--;
                            }
                            showToast(json);
                        }else if(type==1){
                            hideLoading();
                            showToast(json);
                        }
                        break;
                }
            }
        }
    };

    //noNet=1为隐藏,noNet=2为显示
    public void setNoNet(int type) {
        // Acts only when the visibility actually changes, so repeated calls don't clear the list
        // again. Showing the panel empties the list and collapses the footer.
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


    public void setData(OrderBean beans) {
        // A reply with null content changes nothing, and the spinner and loading indicator stay as
        // they are.
        if (beans.getContent() != null) {
            switch (mCurrent) {
                case REFRESH:
                    // Only a refresh replaces the rows and stops the spinner; a load appends to
                    // the existing rows.
                    idSwipeLy.setRefreshing(false);
                    datas.clear();
                    datas.addAll(beans.getContent());
                    break;

                case LOAD:
                    datas.addAll(beans.getContent());
                    break;
            }
            setFoot(2);
            // With pageSize 10, a page of 7 items sets the end tip and isEnd, while a full page of
            // 10 offers loading more.
            if(beans.getContent().size()<pageSize){
                tips.setText("加载完成");
                isEnd=true;
            }else{
                tips.setText("上划加载更多");
            }
            hideLoading();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, which the handler and the delayed runnables check
        // before touching them.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onclickEdit(int position) {

    }

    /**
     * Asks for confirmation first. Only the positive button sets type to 1, records the row and
     * sends the delete with that row's order id.
     */
    @Override
    public void onclickDelete(final int position) {
        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
        builder.setTitle("提示");
        builder.setMessage("确定要删除吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                type=1;
                showLoading();
                positions=position;
                OrderBean.ContentEntity bean= (OrderBean.ContentEntity) adapter.getItem(position);
                myOkHttpClient.deleteOrder("http://www.beauty-api.example:8080/api/index.php/reserve/deleteReserve",bean.getId(),"1",handler);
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

    /**
     * Mirrors setNoNet: 2 shows the panel, empties the list and collapses the footer, 1 hides it,
     * and each acts only on a real visibility change.
     */
    public void setNoData(int type){
        if(type == 2) {
            if (noData.getVisibility() == View.GONE) {
                noData.setVisibility(View.VISIBLE);
                datas.clear();
                adapter.notifyDataSetChanged();
                setFoot(1);
            }
        }else if(type == 1){
            if(noData.getVisibility() == View.VISIBLE){
                noData.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 1 hides the footer and gives it a negative top padding of tipsHeight, and 2 shows it with no
     * padding. flag makes repeated calls with the same value do nothing.
     */
    public void setFoot(int type){
        if(type == 1){
            if(flag){
                foot.setVisibility(View.GONE);
                foot.setPadding(0, -(int)getResources().getDimension(R.dimen.tipsHeight), 0, 0);
                flag = false;
            }
        }else if(type == 2){
            if(!flag){
                foot.setVisibility(View.VISIBLE);
                foot.setPadding(0, 0, 0, 0);
                flag = true;
            }
        }
    }


}
