/*
 * Shows a screen made of a WebView page inside a pull-to-refresh layout, rows that open other
 * activities, and badge images whose visibility follows counts fetched over HTTP. onCreateView
 * binds the views, registers for EventBus messages and calls initEvent. initEvent creates the HTTP
 * client and the refresh listener, and through update sets the page url and the WebView callbacks.
 * Count replies arrive on handler, which parses the JSON and toggles the badges. Each onResume
 * reloads the page after a delay and requests counts again, unless an event asked to skip once.
 * The spinner turns on before each load and the WebView callbacks turn it off.
 */
package com.welmenix.jumet.ui.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmenix.jumet.R;
import com.welmenix.jumet.net.MyOkHttpClient;
import com.welmenix.jumet.ui.activity.BussinessDataEmployeeActivity;
import com.welmenix.jumet.ui.activity.BussinessDataStoreActivity;
import com.welmenix.jumet.ui.activity.CommunicateCenterActivity;
import com.welmenix.jumet.ui.activity.CommunicateContentActivity;
import com.welmenix.jumet.ui.activity.CostListEmployeeActivity;
import com.welmenix.jumet.ui.activity.GuestListEmployeeActivity;
import com.welmenix.jumet.ui.activity.ImageContentActivity;
import com.welmenix.jumet.ui.activity.ProductServiceManagerActivity;
import com.welmenix.jumet.ui.activity.RedPacketActivity;
import com.welmenix.jumet.ui.activity.ReserveCenterActivity;
import com.welmenix.jumet.ui.activity.ShopSaleCardDetailActivity;
import com.welmenix.jumet.ui.activity.ShopSaleDetailActivity;
import com.welmenix.jumet.ui.activity.TodayReserveDetailActivity;
import com.welmenix.jumet.ui.bean.Bean;
import com.welmenix.jumet.ui.bean.ManagerBean;
import com.welmenix.jumet.util.EventMessage;
import com.welmenix.jumet.util.MethodTools;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ManagerEmployeeFragment extends Fragment implements View.OnClickListener {

    /**
     * These fields are filled by the generated ViewBinder and are null again after onDestroyView
     * calls ButterKnife.unbind. That is why the delayed and callback code checks them before use.
     */
    @Bind(R.id.img1)
    ImageView mImg1;
    @Bind(R.id.img4)
    ImageView mImg4;
    @Bind(R.id.img5)
    ImageView mImg5;
    @Bind(R.id.img6)
    ImageView mImg6;
    @Bind(R.id.img7)
    ImageView mImg7;
    @Bind(R.id.img8)
    ImageView mImg8;
    @Bind(R.id.img9)
    ImageView mImg9;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;
    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.par)
    ScrollView mPar;
    @Bind(R.id.rl_productManager)
    RelativeLayout mRlProductManager;
    @Bind(R.id.img_guest)
    ImageView mImgGuest;
    @Bind(R.id.rl_guestProfile)
    RelativeLayout mRlGuestProfile;
    @Bind(R.id.img_reserve)
    ImageView mImgReserve;
    @Bind(R.id.rl_reserve)
    RelativeLayout mRlReserve;

    @Bind(R.id.img_communciate)
    ImageView mImgCommunciate;
    @Bind(R.id.communCenter)
    TextView mCommunCenter;
    @Bind(R.id.rl_communciate)
    RelativeLayout mRlCommunciate;
    @Bind(R.id.rl_cost)
    RelativeLayout mRlCost;
    @Bind(R.id.rl_saleNum)
    RelativeLayout mRlSaleNum;
    @Bind(R.id.rl_RedPacket)
    RelativeLayout mRlRedPacket;

    /**
     * Created in initEvent, so it is null until onCreateView has run; the refresh listener and
     * onResume both use it to request counts.
     */
    private MyOkHttpClient myOkHttpClient;

    /**
     * Page address built in update from the account id. onResume reloads this stored value, not
     * whatever page the WebView currently shows.
     */
    private String url;
    /**
     * One-shot skip flag. An event sets it to false, the next onResume skips the count request and
     * sets it back to true, and later resumes fetch again.
     */
    public boolean isRefreshs = true;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // container.
        View v = inflater.inflate(R.layout.fragment_manager_employee, null);
        // Binding must come before initEvent, which reads webview and swipeContainer straight
        // away.
        ButterKnife.bind(this, v);
        // Registration here is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);


        initEvent();
        return v;
    }

    @OnClick({R.id.rl_productManager, R.id.rl_guestProfile, R.id.rl_cost, R.id.rl_saleNum, R.id.rl_reserve, R.id.rl_RedPacket, R.id.rl_communciate})
    @Override
    public void onClick(View view) {
        Intent intent;
        // Only the seven row ids are wired to this method; any other id matches no case and does
        // nothing.
        switch (view.getId()) {
            case R.id.rl_productManager:
                intent = new Intent(getActivity(), ProductServiceManagerActivity.class);
                // Only this row adds an extra; the other rows start their screens with a bare
                // intent.
                intent.putExtra("type", 1);
                startActivity(intent);
                break;

            case R.id.rl_guestProfile:
                intent = new Intent(getActivity(), GuestListEmployeeActivity.class);
                startActivity(intent);
                break;

            case R.id.rl_cost:
                intent = new Intent(getActivity(), CostListEmployeeActivity.class);
                startActivity(intent);
                break;

            case R.id.rl_saleNum:
                // Opens the store data screen when the saved account group equals the string "12",
                // otherwise the employee data screen. Calling equals on the literal means a null
                // group simply picks the employee screen.
                intent = new Intent(getActivity(), "12".equals(MethodTools.getAccounGroup(getActivity())) ? BussinessDataStoreActivity.class : BussinessDataEmployeeActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_reserve:
                intent = new Intent(getActivity(), ReserveCenterActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_RedPacket:
                startActivity(new Intent(getActivity(), RedPacketActivity.class));
                break;
            case R.id.rl_communciate:
                startActivity(new Intent(getActivity(), CommunicateCenterActivity.class));
                // Hides the discussion badge at once instead of waiting for the next count reply,
                // which shows it again if the server still reports a nonzero count.
                mImgCommunciate.setVisibility(View.GONE);
                break;
        }
    }

    public void initEvent() {
        // The client is built with the hosting activity, which is present here because this runs
        // inside onCreateView.
        myOkHttpClient = new MyOkHttpClient(getActivity());
        // JavaScript is turned on for pages loaded here, and the WebView is made non-focusable.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setFocusable(false);


        swipeContainer.setColorSchemeResources(R.color.top, R.color.topDark);

        // update runs before the refresh listener is installed, so url and the WebView clients are
        // set before any pull can happen.
        update();
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads the page currently shown, which may be one reached by navigation
                // inside the WebView, and requests the counts again with handler as the receiver.
                webview.loadUrl(webview.getUrl());
                myOkHttpClient.getStoreReserveNum("http://www.shop-backend.example:8080/api/index.php/consumer/consumerBirthdayNum", MethodTools.getId(getActivity()), handler);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering matches the register in onCreateView. The null check matters because
        // onDestroyView normally unbinds first, which leaves webview null here.
        EventBus.getDefault().unregister(this);
        if (webview != null) {
            webview.destroy();
        }
    }

    /**
     * Created without an explicit Looper, so it uses the looper of the thread that constructs the
     * fragment. msg.obj is cast to the raw JSON string of the reply.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // ignore results that arrive after the host activity is gone
            if (getActivity() != null && (Build.VERSION.SDK_INT > 17 ? (getActivity() != null && !getActivity().isDestroyed()) : !(getActivity() == null || getActivity().getSupportFragmentManager() == null || getActivity().getSupportFragmentManager().isDestroyed()))) {
                String json = (String) msg.obj;
                // Only what == 1 is handled; any other code is ignored.
                switch (msg.what) {
                    case 1:
                        android.util.Log.i("manager", json);
                        Gson gson = new Gson();
                        // The reply is parsed twice: first into Bean to read the return code,
                        // then, only when that code equals "0000", into ManagerBean for the
                        // counts.
                        Bean bean = gson.fromJson(json, Bean.class);
                        if ("0000".equals(bean.getReturnNo())) {
                            ManagerBean managerBean = gson.fromJson(json, ManagerBean.class);
                            ManagerBean.ContentEntity contentEntity = managerBean.getContent();
                            // Each badge follows one count, shown when the count is nonzero and
                            // hidden when it is zero. For example, birthdayNum 2, discussNum 0 and
                            // reserveNoRead 5 show the guest and reserve badges and hide the
                            // discussion badge.
                            if (contentEntity.getBirthdayNum() != 0) {
                                mImgGuest.setVisibility(View.VISIBLE);
                            } else {
                                mImgGuest.setVisibility(View.GONE);
                            }
                            if (contentEntity.getDiscussNum() != 0) {
                                mImgCommunciate.setVisibility(View.VISIBLE);
                            } else {
                                mImgCommunciate.setVisibility(View.GONE);
                            }

                            if (contentEntity.getReserveNoRead() != 0) {
                                mImgReserve.setVisibility(View.VISIBLE);
                            } else {
                                mImgReserve.setVisibility(View.GONE);
                            }


                        }

                        break;
                }
            }
        }
    };

    @Subscribe
    public void event(EventMessage eventMessage) {
        // Only a String payload equal to "refreshNums" has an effect; any other event is ignored.
        if (eventMessage.obj instanceof String) {
            String s = (String) eventMessage.obj;
            if ("refreshNums".equals(s)) {
                isRefreshs = false;
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The load runs 300 ms later on a Handler created here. The null checks cover fields that
        // unbind may have cleared within that time.
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipeContainer == null || webview == null) return;
                swipeContainer.setRefreshing(true);
                webview.loadUrl(url);
            }
        }, 300);
        // Example: after a refreshNums event isRefreshs is false, so this resume skips the request
        // and resets the flag, and the following resume requests again.
        if (isRefreshs)
            myOkHttpClient.getStoreReserveNum("http://www.shop-backend.example:8080/api/index.php/consumer/consumerBirthdayNum", MethodTools.getId(getActivity()), handler);
        else
            isRefreshs = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only hiding is handled: the spinner is stopped so it is not left running while hidden.
        // Becoming visible again starts no load.
        if (hidden) {
            swipeContainer.setRefreshing(false);
        }
    }

    public void update() {

        // Example: with account id 7 the url ends in /manage/data/7/1.
        url = "http://www.shop-backend.example:8080/api/index.php/manage/data/" + MethodTools.getId(getActivity()) + "/1";
        // Same delayed, null-guarded load as in onResume.
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipeContainer == null || webview == null) return;
                swipeContainer.setRefreshing(true);
                webview.loadUrl(url);
            }
        }, 300);


        // The clients are installed after the first load has only been scheduled, so they are in
        // place before the delayed loadUrl runs.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent;
                Log.e("url", url);
                // links from the dashboard page open native screens
                if (url.contains("datacenter")) {
                    startActivity(new Intent(getActivity(), "12".equals(MethodTools.getAccounGroup(getActivity())) ? BussinessDataStoreActivity.class : BussinessDataEmployeeActivity.class));
                } else if (url.contains("consum")) {
                    intent = new Intent(getActivity(), CostListEmployeeActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else if (url.contains("discussdetail")) {
                    // The id is the text after the last slash, so a url ending in discussdetail/42
                    // gives "42". This test comes before the plain discuss one because such urls
                    // also contain discuss.
                    String s = url.substring(url.lastIndexOf("/") + 1);
                    Log.e("suurl", s);
                    intent = new Intent(getActivity(), CommunicateContentActivity.class);
                    intent.putExtra("id", s);
                    startActivity(intent);
                } else if (url.contains("discuss")) {
                    startActivity(new Intent(getActivity(), CommunicateCenterActivity.class));
                } else if (url.contains("sellData/total")) {
                    intent = new Intent(getActivity(), ShopSaleDetailActivity.class);
                    // The time extra is computed from the current time through MethodTools; the
                    // card detail branch sends the same value.
                    intent.putExtra("time", MethodTools.gettimes(MethodTools.getTime()));
                    startActivity(intent);
                } else if (url.contains("sellData/reserve")) {
                    intent = new Intent(getActivity(), TodayReserveDetailActivity.class);
                    startActivity(intent);
                } else if (url.contains("sellData/payBalance")) {
                    intent = new Intent(getActivity(), ShopSaleCardDetailActivity.class);
                    intent.putExtra("time",MethodTools.gettimes(MethodTools.getTime()));
                    startActivity(intent);
                } else if (url.contains("shareurl")) {
                    intent = new Intent(getActivity(), ImageContentActivity.class);
                    // The whole clicked url is passed on as info.
                    intent.putExtra("info", url);
                    startActivity(intent);
                } else
                    view.loadUrl(url);

                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Uses the same activity-alive check as handler. The spinner stops here only when
                // the loaded page reports a nonzero content height.
                if (getActivity() != null && (Build.VERSION.SDK_INT > 17 ? (getActivity() != null && !getActivity().isDestroyed()) : !(getActivity() == null || getActivity().getSupportFragmentManager() == null || getActivity().getSupportFragmentManager().isDestroyed()))) {
                    if (webview != null && swipeContainer != null && webview.getContentHeight() != 0)
                        if (swipeContainer.isRefreshing()) {
                            swipeContainer.setRefreshing(false);
                        }

                }

            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At progress 100 the spinner stops regardless of content height, which also
                // covers pages where onPageFinished saw a height of zero.
                if (newProgress == 100) {
                    if (getActivity() != null && (Build.VERSION.SDK_INT > 17 ? (getActivity() != null && !getActivity().isDestroyed()) : !(getActivity() == null || getActivity().getSupportFragmentManager() == null || getActivity().getSupportFragmentManager().isDestroyed()))) {
                        if (swipeContainer != null)
                            swipeContainer.setRefreshing(false);
                    }
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The WebView is destroyed while the field still points at it, and unbind then sets the
        // field to null, so the later check in onDestroy skips it.
        if (webview != null) {
            webview.destroy();
        }
        ButterKnife.unbind(this);
    }
}
