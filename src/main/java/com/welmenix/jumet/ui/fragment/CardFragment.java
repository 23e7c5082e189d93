/*
 * Shows a list of CostListBean entries fetched for guestId and lets the user deduct a count from
 * one row once a staff member is picked for it. onViewCreated reads the arguments, installs a
 * hidden footer and the adapter, wires clicks, and then calls request, which fetches the list
 * after a 300 ms delay. commitCard posts a deduction. Both network calls answer to the same
 * handler, and the shared field type tells it which reply it is reading. chooseBeauty and
 * onActivityResult carry the picked staff member back into the row remembered in p and vs.
 */
package com.welmenix.jumet.ui.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.welmenix.jumet.net.MyOkHttpClient;
import com.welmenix.jumet.ui.activity.CardCostDetailActivity;
import com.welmenix.jumet.ui.activity.ChooseBeautyActivity;
import com.welmenix.jumet.ui.adapter.CardAdapter;
import com.welmenix.jumet.ui.bean.Bean;
import com.welmenix.jumet.ui.bean.CostListBean;
import com.welmenix.jumet.util.BaseFragment;
import com.welmenix.jumet.util.CustomViewPager;
import com.welmenix.jumet.util.MethodTools;
import com.welmenix.jumet.util.MyNoScrolListview;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the adapter's listener in onCreate.
 */
public class CardFragment extends BaseFragment implements CardAdapter.onCommitCard{


    @Bind(R.id.list)

    MyNoScrolListview mList;

    @Bind(R.id.nosImg)
    ImageView mNosImg;
    @Bind(R.id.txtNo)
    TextView mTxtNo;
    @Bind(R.id.noData)

    RelativeLayout mNoData;
    @Bind(R.id.nosImgs)

    ImageView mNosImgs;
    @Bind(R.id.noNet)

    RelativeLayout mNoNet;
    CardAdapter adapter;
    List<CostListBean.ContentEntity> data;
    private View foot;
    private TextView tips;
    public String guestId,store;
    MyOkHttpClient myOkHttpClient;
    /**
     * Marks the last request sent: 0 for a list load, 2 for a deduction. The handler reads it when
     * a reply arrives, so a new request sent before an earlier one answers changes how that
     * earlier reply is handled.
     */
    int type = 0;
    /**
     * True while the footer is shown, so setFoot changes visibility and padding only on a real
     * switch.
     */
    private boolean flag = true;
    /**
     * p is the row whose staff pick is pending. positions and nums hold the row and count of the
     * deduction in flight.
     */
    int p;
    public String id,name,nums;
    public int positions;
    private PopupWindow pop;
    public TextView vs;
    /**
     * Static, and set in initData to whichever fragment initialised last.
     */
    public static CardFragment instance = null;

    /**
     * Shared by every instance. newInstance overwrites it, and onCreateView registers the view
     * with it.
     */
    public static CustomViewPager vp;


    /**
     * guestId and storeId travel in the arguments Bundle for initData to read. An empty storeId is
     * replaced there by MethodTools.getStoreId.
     */
    public static CardFragment newInstance(CustomViewPager v,String guestId, String storeId) {
        CardFragment newFragment = new CardFragment();
        Bundle bundle = new Bundle();
        vp = v;
        bundle.putString("guestId", guestId);
        bundle.putString("storeId", storeId);
        newFragment.setArguments(bundle);
        return newFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        data = new ArrayList<CostListBean.ContentEntity>();
        adapter = new CardAdapter(getActivity(),data);
        adapter.setMyItemClickListener(this);
        myOkHttpClient = new MyOkHttpClient(getActivity());
    }

    /**
     * Type 1 hides the footer and pulls it up by tipsHeight through a negative top padding, so it
     * takes no space. Type 2 shows it with zero padding, and other values do nothing. For example,
     * with flag true, setFoot(1) hides the footer and sets flag to false, so a second setFoot(1)
     * does nothing.
     */
    public void setFoot(int type) {
        if (type == 1) {
            if (flag == true) {
                foot.setVisibility(View.GONE);
                foot.setPadding(0, -   (int) (getResources().getDimension(R.dimen.tipsHeight)), 0, 0);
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



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v =  inflater.inflate(R.layout.fragment_cardlist,null);
        ButterKnife.bind(this, v);
        // vp must already have been set by newInstance, or this throws a NullPointerException.
        vp.setObjectForPosition(v, 1);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData must run first: request needs guestId, and the handler needs foot and tips.
        initData();
        initEvent();
        request();
    }

    @Override
    public void lazyLoadData() {

    }

    public void initData() {
        instance = this;
        Bundle bundle = getArguments();
        guestId = bundle.getString("guestId");
        store = bundle.getString("storeId");
        if (TextUtils.isEmpty(store)) {
            store = MethodTools.getStoreId(getActivity());
        }

        // The footer is added as non-selectable, and flag is forced true just before setFoot(1) so
        // the footer really gets hidden on this pass.
        foot = LayoutInflater.from(getActivity()).inflate(R.layout.tips, null);
        tips = (TextView) foot.findViewById(R.id.tip);
        mList.addFooterView(foot, null, false);
        flag = true;
        setFoot(1);
        mList.setAdapter(adapter);
        mList.setFocusable(false);
    }

    /**
     * If the row has no clerk id, only a toast is shown. Otherwise the row and count are stored so
     * the handler can apply them when the server answers.
     */
    public void commitCard(int pos,String num) {
        if (TextUtils.isEmpty(data.get(pos).getClerkid())) {
            showToast("请选择服务人员");
        } else {
            type = 2;
            positions = pos;
            nums = num;
            showLoading();
           myOkHttpClient.card("http://www.store-api.example:8080/api/index.php/consum/subServiceConsum", data.get(pos).getId(),  num, data.get(pos).getClerkid(), handler);
        }
    }

    public void chooseBeauty(int pos, TextView v) {
        vs = v;
        p = pos;
        Intent intent = new Intent(getActivity(),ChooseBeautyActivity.class);
        intent.putExtra("storeId",store);
        // Request code 80 must match the check in onActivityResult.
        startActivityForResult(intent,80);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is applied only for result code 12 on request 80, and only once chooseBeauty
        // has remembered a TextView. The picked id is written to row p so that commitCard finds a
        // clerk id there.
        if (resultCode == 12 && requestCode == 80 && vs != null) {
            vs.setText(data.getStringExtra("employeeName"));
            this.data.get(p).setClerkid(data.getStringExtra("employeeId"));
            this.data.get(p).setClerkName(data.getStringExtra("employeeName"));
            adapter.notifyDataSetChanged();
        }
    }

    public void initEvent() {
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no header views, position equals the adapter index.
                CostListBean.ContentEntity entity  = (CostListBean.ContentEntity) adapter.getItem(position);
                Intent intent = new Intent(getActivity(), CardCostDetailActivity.class);
                intent.putExtra("id",entity.getId());
                intent.putExtra("storeId",store);
                intent.putExtra("modify",true);
                startActivity(intent);
            }
        });

        // Tapping either empty-state view retries the list load.
        mNoNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request();
            }
        });
        mNoData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request();
            }
        });
    }

    /**
     * Resets type to 0 first so that the reply is read as a list. It hides both empty-state views,
     * then fetches after 300 ms when connected, or shows the no-network view when offline.
     */
    public  void request(){
        type = 0;
        if (getActivity() != null) {
            // Above API 17 the activity's own isDestroyed is used; otherwise the support fragment
            // manager's state stands in for it.
            boolean isDestory = android.os.Build.VERSION.SDK_INT > 17 ? getActivity().isDestroyed() : (getActivity().getSupportFragmentManager() == null || getActivity().getSupportFragmentManager().isDestroyed());
            if (!isDestory) {
                setNoData(1);
                setNoNet(1);
                if (MethodTools.isConnected(getActivity())) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            myOkHttpClient.getCardList("http://www.store-api.example:8080/api/index.php/consum/consumerCourse", guestId, handler);
                        }
                    }, 300);
                } else {
                    setNoNet(2);
                }
            }
        }
    }

    /**
     * what 1 carries a JSON reply in obj, and what 2 carries text that is shown as a toast. The
     * liveness check is repeated because a reply can arrive after the activity has gone.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            boolean isDestory = getActivity() == null || (android.os.Build.VERSION.SDK_INT > 17 ? getActivity().isDestroyed() : (getActivity().getSupportFragmentManager() == null || getActivity().getSupportFragmentManager().isDestroyed()));
            if (!isDestory) {
                String json = (String) msg.obj;
                switch (msg.what) {
                    case 1:
                        Log.i("card", json);
                        Gson gson = new Gson();
                        // The reply is parsed first as the generic Bean only to read returnNo and
                        // returnInfo. A returnNo of "0000" takes the success branch.
                        Bean bean = gson.fromJson(json, Bean.class);
                        if ("0000".equals(bean.getReturnNo())) {
                            if (type == 0) {
                                CostListBean cb = gson.fromJson(json, CostListBean.class);
                                // A null content leaves the rows and the footer unchanged.
                                if (cb.getContent() != null) {
                                    data.clear();
                                    setFoot(2);
                                    tips.setText("加载完成");
                                    data.addAll(cb.getContent());
                                    adapter.notifyDataSetChanged();
                                }
                            } else if (type == 2) {
                                hideLoading();
                                // With timesRest "10" and nums "3", the row's timesRest becomes
                                // "7". Its count is then reset to "1" and its clerk cleared, so
                                // the next deduction needs a fresh pick.
                                int co = Integer.parseInt(data.get(positions).getTimesRest()) - Integer.parseInt(nums);
                                data.get(positions).setTimesRest(String.valueOf(co));
                                data.get(positions).setNum("1");
                                data.get(positions).setClerkid("");
                                data.get(positions).setClerkName("");
                                adapter.notifyDataSetChanged();
                                showToast("划卡成功");
                            }
                        } else {
                            if (type == 0) {
                                // For a list load, returnNo "0051" shows the no-data view, and any
                                // other failure only shows returnInfo.
                                if ("0051".equals(bean.getReturnNo())) {
                                    setNoData(2);
                                } else {
                                    showToast(bean.getReturnInfo());
                                }
                            } else if (type == 2) {
                                hideLoading();
                                showToast(bean.getReturnInfo());
                            }
                        }
                        break;
                    case 2:
                        // mNoNet is checked because unbind nulls it once the view is destroyed.
                        // The loading indicator is hidden for either request type.
                        if (type == 0 && mNoNet != null) {
                            setNoNet(2);
                        }
                        hideLoading();
                        showToast(json);
                        break;
                }

            }
        }
    };
    /**
     * Type 2 shows the no-data view only if it was hidden, then clears the rows and hides the
     * footer. Type 1 hides the view. Any exception here is printed and ignored.
     */
    public void setNoData(int type) {
        try {
            if (type == 2) {
                if (mNoData.getVisibility() == View.GONE) {
                    mNoData.setVisibility(View.VISIBLE);
                    data.clear();
                    setFoot(1);
                    adapter.notifyDataSetChanged();
                }
            } else if (type == 1) {
                if (mNoData.getVisibility() == View.VISIBLE) {
                    mNoData.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same show/hide rule as setNoData but leaves the footer alone and has no try
     * block.
     */
    public void setNoNet(int type) {
        if (type == 2) {
            if (mNoNet.getVisibility() == View.GONE) {
                mNoNet.setVisibility(View.VISIBLE);
                data.clear();
                adapter.notifyDataSetChanged();
            }
        } else if (type == 1) {
            if (mNoNet.getVisibility() == View.VISIBLE) {
                mNoNet.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the fields are null while the handler may still receive replies, which is
        // why it checks the activity and mNoNet.
        ButterKnife.unbind(this);
    }
}
