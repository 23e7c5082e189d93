/*
 * Shows a manager dashboard: a web page plus a set of rows that each open another activity, with
 * three badge images set from counts fetched over HTTP. onCreateView binds the views, registers
 * for EventBus events and calls initEvent, which configures the WebView and calls update to build
 * the page URL and install clients that turn page links into activity launches. onResume reloads
 * the page after a short delay and, unless a "refreshNums" event arrived, requests the counts,
 * which come back through handler. The delayed and asynchronous steps share url, isRefreshs and
 * the bound views, and the delayed loads and the count handler first check for views already
 * cleared by unbind.
 */
package com.welmenix.jumet.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmenix.jumet.R;
import com.welmenix.jumet.net.MyOkHttpClient;
import com.welmenix.jumet.ui.activity.BussinessDataBossActivity;
import com.welmenix.jumet.ui.activity.CommunicateContentActivity;
import com.welmenix.jumet.ui.activity.CostListActivity;
import com.welmenix.jumet.ui.activity.ImageContentActivity;
import com.welmenix.jumet.ui.activity.ShopListActivity;
import com.welmenix.jumet.ui.activity.ShopManagerActivity;
import com.welmenix.jumet.ui.activity.TodayReserveActivity;
import com.welmenix.jumet.ui.activity.YardsaleDetailActivity;
import com.welmenix.jumet.ui.bean.Bean;
import com.welmenix.jumet.ui.bean.ManagerBean;
import com.welmenix.jumet.util.BaseFragment;
import com.welmenix.jumet.util.EventMessage;
import com.welmenix.jumet.util.MethodTools;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ManagerBossFragment extends BaseFragment {

    /**
     * Filled by the ViewBinder; every one of these is null before bind and after unbind.
     */
    @Bind(R.id.rl_shopManager)
    RelativeLayout mRlShopManager;
    @Bind(R.id.rl_productManager)
    RelativeLayout mRlProductManager;
    @Bind(R.id.rl_itemManager)
    RelativeLayout mRlItemManager;
    @Bind(R.id.img_guest)
    ImageView mImgGuest;
    @Bind(R.id.rl_guestProfile)
    RelativeLayout mRlGuestProfile;
    @Bind(R.id.rl_cost)
    RelativeLayout mRlCost;
    @Bind(R.id.rl_saleNum)
    RelativeLayout mRlSaleNum;
    @Bind(R.id.img_reserve)
    ImageView mImgReserve;
    @Bind(R.id.rl_reserve)
    RelativeLayout mRlReserve;
    @Bind(R.id.rl_RedPacket)
    RelativeLayout mRlRedPacket;
    @Bind(R.id.communCenter)
    TextView mCommunCenter;
    @Bind(R.id.img_communciate)
    ImageView mImgCommunciate;
    @Bind(R.id.rl_communciate)
    RelativeLayout mRlCommunciate;
    @Bind(R.id.webview)
    WebView mWebview;
    @Bind(R.id.swipe_container)
    android.support.v4.widget.SwipeRefreshLayout mSwipeContainer;

    /**
     * Dashboard page address built in update from the stored id. The delayed loads in update and
     * onResume read it, while pull-to-refresh reloads whatever page is currently shown instead.
     */
    private String url;
    /**
     * Created in initEvent and used by onResume and the refresh listener to send the count
     * request, whose result is delivered to handler.
     */
    private MyOkHttpClient myOkHttpClient;
    // Cleared by a "refreshNums" event to skip the count request on the next resume
    public boolean isRefreshs = true;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View v = inflater.inflate(R.layout.fragment_manager_boss, null);
        // Binding must come before initEvent, which immediately reads mWebview and
        // mSwipeContainer.
        ButterKnife.bind(this, v);
        // Paired with the unregister in onDestroyView; without it the event method never receives
        // "refreshNums".
        EventBus.getDefault().register(this);
        initEvent();

        return v;
    }

    /**
     * Only a String payload equal to "refreshNums" has an effect; any other event leaves the flag
     * unchanged, so the next onResume still requests counts.
     */
    @Subscribe
    public void event(EventMessage eventMessage) {
        if (eventMessage.obj instanceof String) {
            String s = (String) eventMessage.obj;
            if ("refreshNums".equals(s)) {
                isRefreshs = false;

            }
        }

    }

    @Override
    public void initEvent() {
        // Must exist before onResume, which runs after onCreateView and uses it without a null
        // check.
        myOkHttpClient = new MyOkHttpClient(getActivity());
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setAllowFileAccess(true);
        mWebview.setFocusable(false);
        mSwipeContainer.setColorSchemeResources(R.color.top, R.color.topDark);
        // update sets url and installs the WebView clients. The refresh listener below relies on a
        // page already having been loaded, since it reloads getUrl().
        update();
        mSwipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the page currently shown, which after link navigation may differ from
                // url, and requests the counts again so the badges update too. The web clients
                // stop the spinner when the page finishes or fails.
                mWebview.loadUrl(mWebview.getUrl());
                myOkHttpClient.getStoreReserveNum("http://www.api-host.example:8080/api/index.php/consumer/consumerBirthdayNum"
                        , MethodTools.getId(getActivity()), handler);

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Deferred by 300 ms on the main thread. The view may have been unbound by then, so the
        // runnable returns early when either field is null.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSwipeContainer == null || mWebview == null) return;
                mSwipeContainer.setRefreshing(true);
                mWebview.loadUrl(url);
            }
        }, 300);

        // Skips the count request once after a "refreshNums" event and re-arms the flag. Example:
        // the event arrives, this resume skips the request and sets the flag to true, and the next
        // resume requests again.
        if (isRefreshs) {
            myOkHttpClient.getStoreReserveNum("http://www.api-host.example:8080/api/index.php/consumer/consumerBirthdayNum"
                    , MethodTools.getId(getActivity()), handler);
        } else {
            isRefreshs = true;
        }


    }

    public void update() {
        // Example: with an id of 42 from MethodTools.getId, the path ends in /manage/data/42/1.
        url = "http://www.api-host.example:8080/api/index.php/manage/data/" + MethodTools.getId(getActivity()) + "/1";

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSwipeContainer == null || mWebview == null) return;
                mSwipeContainer.setRefreshing(true);
                mWebview.loadUrl(url);
            }
        }, 300);

        // Returning true from shouldOverrideUrlLoading stops the WebView from following any link
        // on its own. Each case either launches an activity or, in the last branch, loads the URL
        // explicitly.
        mWebview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Log.e("uurl", url);

                // Cases are tested in order by substring, so earlier keys win. A link containing
                // "discussdetail" also contains "discuss", so the detail check must come first to
                // be reached.
                if (url.contains("datacenter")) {
                    Intent intent = new Intent(getActivity(), BussinessDataBossActivity.class);
                    startActivity(intent);
                } else if (url.contains("consum")) {
                    if (url.contains("storeid")) {
                        // Example: for .../consume/storeid=42/name=Main%20St, the id runs from
                        // just after the first "id=" up to the last slash, giving "42". The title
                        // is everything after the last "=", which is "Main%20St".
                        String id = url.substring(url.indexOf("id=") + 3, url.lastIndexOf("/"));
                        String title = url.substring(url.lastIndexOf("=") + 1, url.length());
                        try {
                            // Decodes the example title to "Main St". If UTF-8 decoding fails, the
                            // title keeps its encoded form and the launch still happens.
                            title = java.net.URLDecoder.decode(title, "UTF-8");
                        } catch (UnsupportedEncodingException e1) {
                            e1.printStackTrace();
                        }
                        Intent intent = new Intent(getActivity(), CostListActivity.class);
                        intent.putExtra("storeId", id);
                        intent.putExtra("storeName", title);
                        intent.putExtra("type", 3);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), ShopListActivity.class);
                        intent.putExtra("sale", 1);
                        startActivity(intent);
                    }
                } else if (url.contains("discussdetail")) {
                    // Example: a link ending in /discussdetail/57 passes "57" as the id.
                    String s = url.substring(url.lastIndexOf("/") + 1);
                    Log.e("suurl", s);
                    Intent intent = new Intent(getActivity(), CommunicateContentActivity.class);
                    intent.putExtra("id", s);
                    startActivity(intent);
                } else if (url.contains("discuss")) {
                    Intent intent = new Intent(getActivity(), ShopListActivity.class);
                    intent.putExtra("sale", 13);
                    // Tells the list whether the unread badge was showing, then hides the badge,
                    // as the communicate row does in onClick.
                    intent.putExtra("haveNoRead", mImgCommunciate.getVisibility() == View.VISIBLE);
                    startActivity(intent);
                    mImgCommunciate.setVisibility(View.GONE);
                } else if (url.contains("sellData/total")) {
                    Intent intent = new Intent(getActivity(), YardsaleDetailActivity.class);
                    intent.putExtra("time", MethodTools.gettimes(MethodTools.getTime()));
                    intent.putExtra("isClick", true);
                    startActivity(intent);
                } else if (url.contains("sellData/reserve")) {
                    Intent intent = new Intent(getActivity(), TodayReserveActivity.class);
                    startActivity(intent);
                } else if (url.contains("shareurl")) {
                    Intent intent = new Intent(getActivity(), ImageContentActivity.class);
                    intent.putExtra("info", url);
                    startActivity(intent);
                } else {
                    // Links matching no key stay in this WebView. They are loaded explicitly
                    // because returning true suppresses the default navigation.
                    view.loadUrl(url);
                }

                return true;
            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // Stops the spinner on a load error, since onPageFinished may not stop it if no
                // content was drawn.
                if (mSwipeContainer.isRefreshing()) {
                    mSwipeContainer.setRefreshing(false);
                }

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Returns early once the host activity is gone. Above JELLY_BEAN_MR1 it asks the
                // activity whether it is destroyed; otherwise it asks the support fragment
                // manager.
                if (getActivity() == null || (!(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) ?
                        (getActivity().getSupportFragmentManager() == null || getActivity().getSupportFragmentManager().isDestroyed()) : getActivity().isDestroyed()))
                    return;
                // Stops the spinner only when the content has some height, so a page finishing
                // with no content leaves it running. onProgressChanged below also stops it at full
                // progress.
                if (mWebview != null && mSwipeContainer != null && mWebview.getContentHeight() != 0 && mSwipeContainer.isRefreshing()) {
                    mSwipeContainer.setRefreshing(false);
                }
            }

        });
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Full progress stops the spinner even when onPageFinished left it running because
                // the content height was zero.
                if (newProgress == 100) {
                    if (getActivity() == null || (!(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) ?
                            (getActivity().getSupportFragmentManager() == null || getActivity().getSupportFragmentManager().isDestroyed()) : getActivity().isDestroyed()))
                        return;
                    if (mSwipeContainer != null) {
                        mSwipeContainer.setRefreshing(false);
                    }
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Ignore results that arrive after the host activity is gone
            if (mImgGuest == null || getActivity() == null || (!(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) ?
                    (getActivity().getSupportFragmentManager() == null || getActivity().getSupportFragmentManager().isDestroyed()) : getActivity().isDestroyed()))
                return;
            // The body arrives as a JSON string in obj. Only what value 1 is handled; other values
            // do nothing.
            String json = (String) msg.obj;
            switch (msg.what) {
                case 1:
                    Log.i("manager", json);
                    Gson gson = new Gson();
                    // Parsed first as the generic Bean just to read the return code, then, only
                    // when that equals "0000", again as ManagerBean for the counts. Any other code
                    // leaves all three badges as they were.
                    Bean b = gson.fromJson(json, Bean.class);
                    if ("0000".equals(b.getReturnNo())) {
                        ManagerBean reserveNum = gson.fromJson(json, ManagerBean.class);
                        ManagerBean.ContentEntity content = reserveNum.getContent();
                        // Each badge shows when its count is nonzero and hides on zero. Example: a
                        // birthdayNum of 2 shows mImgGuest, while a discussNum of 0 hides
                        // mImgCommunciate.
                        if (content.getBirthdayNum() != 0) {
                            mImgGuest.setVisibility(View.VISIBLE);
                        } else {
                            mImgGuest.setVisibility(View.GONE);
                        }
                        if (content.getDiscussNum() != 0) {
                            mImgCommunciate.setVisibility(View.VISIBLE);
                        } else {
                            mImgCommunciate.setVisibility(View.GONE);
                        }
                        if (content.getReserveNoRead() != 0) {
                            mImgReserve.setVisibility(View.VISIBLE);
                        } else{
                            mImgReserve.setVisibility(View.GONE);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Every clickable row reaches this method through the ViewBinder's listeners, and each row is
     * told apart by its view id. Most rows open ShopListActivity with a different integer "sale"
     * extra, passed as it stands.
     */
    @OnClick({R.id.rl_shopManager, R.id.rl_reserve, R.id.rl_productManager, R.id.rl_itemManager, R.id.rl_guestProfile, R.id.rl_cost, R.id.rl_saleNum, R.id.rl_RedPacket, R.id.rl_communciate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_shopManager:
                Intent intent = new Intent(getActivity(), ShopManagerActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_productManager:
                Intent intent1 = new Intent(getActivity(), ShopListActivity.class);
                intent1.putExtra("sale", 5);
                startActivity(intent1);
                break;
            case R.id.rl_itemManager:
                Intent intent2 = new Intent(getActivity(), ShopListActivity.class);
                intent2.putExtra("sale", 6);
                startActivity(intent2);
                break;
            case R.id.rl_guestProfile:
                Intent intent4 = new Intent(getActivity(), ShopListActivity.class);
                intent4.putExtra("sale", 7);
                startActivity(intent4);
                break;
            case R.id.rl_cost:
                Intent intent5 = new Intent(getActivity(), ShopListActivity.class);
                intent5.putExtra("sale", 1);
                startActivity(intent5);
                break;
            case R.id.rl_saleNum:
                Intent intent6 = new Intent(getActivity(), BussinessDataBossActivity.class);
                startActivity(intent6);
                break;
            case R.id.rl_reserve:
                Intent intent3 = new Intent(getActivity(), ShopListActivity.class);
                intent3.putExtra("sale", 8);
                startActivity(intent3);
                break;
            case R.id.rl_RedPacket:
                Intent intent8 = new Intent(getActivity(), ShopListActivity.class);
                intent8.putExtra("sale", 3);
                startActivity(intent8);
                break;
            case R.id.rl_communciate:
                Intent intent7 = new Intent(getActivity(), ShopListActivity.class);
                intent7.putExtra("sale", 13);
                // Passes whether the unread badge was visible, then hides it. Reopening the list
                // then reports nothing unread until a later count request shows the badge again.
                intent7.putExtra("haveNoRead", mImgCommunciate.getVisibility() == View.VISIBLE);
                startActivity(intent7);
                mImgCommunciate.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Left empty; loading starts from onCreateView and onResume instead.
     */
    @Override
    public void lazyLoadData() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Only hiding is handled. Showing the fragment again does not restart the spinner; only
        // onResume or a pull does.
        if (hidden) {
            mSwipeContainer.setRefreshing(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in onCreateView, so events stop arriving once the views are
        // about to be cleared.
        EventBus.getDefault().unregister(this);
        // The WebView is destroyed before unbind, because unbind nulls mWebview and would leave
        // nothing to destroy.
        if (mWebview != null) {
            mWebview.destroy();
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebview != null) {
            mWebview.destroy();
        }

    }
}
