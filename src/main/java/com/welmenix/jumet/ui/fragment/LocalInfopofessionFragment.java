/*
 * Shows a local news list under a picture banner; a pull-down reloads the list and swiping up
 * extends it page by page. refresh() resets to page 1 and sends two requests, the list request
 * answered on handler1 and the banner request answered on handler, while load() asks for the next
 * page. Both handlers parse the JSON reply with Gson and check its return code, then either
 * rebuild the banner or pass the page to setData, which replaces or appends rows according to
 * mCurrent. mPage, mCurrent and isEnd carry paging state across these steps: a failed page load
 * rolls mPage back, and a short or empty page sets isEnd so later loads send nothing. A refresh
 * event that arrives while the fragment is not visible is held in isRefresh until onHiddenChanged
 * shows the fragment again.
 */
package com.welmenix.jumet.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.welmenix.jumet.R;
import com.welmenix.jumet.net.MyOkHttpClient;
import com.welmenix.jumet.ui.activity.ImageContentActivity;
import com.welmenix.jumet.ui.activity.InfoContentActivity;
import com.welmenix.jumet.ui.adapter.InfoAdapter;
import com.welmenix.jumet.ui.bean.BannerBean;
import com.welmenix.jumet.ui.bean.Bean;
import com.welmenix.jumet.ui.bean.InfoBean;
import com.welmenix.jumet.util.BaseFragment;
import com.welmenix.jumet.util.EventMessage;
import com.welmenix.jumet.util.MethodTools;
import com.welmenix.jumet.util.SP;
import com.welmenix.jumet.util.SvSwipeRefreshHelper;
import com.welmenix.jumet.util.VerticalSwipeRefreshLayout;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LocalInfopofessionFragment extends BaseFragment {
    @Bind(R.id.banner)
    ConvenientBanner mBanner;
    @Bind(R.id.list_info)
    ListView mListInfo;
    @Bind(R.id.swipe_info)
    VerticalSwipeRefreshLayout mSwipeInfo;
    @Bind(R.id.sw_info)
    ScrollView mSwInfo;
    /**
     * Created in initData, so refresh, load and request only work after initData has run.
     */
    private MyOkHttpClient myOkHttpClient = null;
    /**
     * Fallback banner pages: initData fills this with a single drawable id, and it is shown when
     * the banner reply has no photos or the request fails.
     */
    private ArrayList<Integer> localImages = new ArrayList<>();
    private InfoAdapter adapter;
    private Dialog dialog;
    /**
     * One-based number of the page last asked for. onLoad raises it before sending, and the
     * failure paths in handler1 lower it again, so a failed page is asked for again on the next
     * swipe.
     */
    private int mPage = 1;
    private String id;

    /**
     * Set when a refresh event comes in while the fragment is not user-visible; onHiddenChanged
     * consumes it.
     */
    private boolean isRefresh = false;
    /**
     * Becomes true only when all three init steps in onCreateView finish without throwing;
     * onHiddenChanged checks it before it stops the spinner.
     */
    private boolean isLoad = false;
    /**
     * Holds REFRESH or LOAD for the request in flight, and setData and handler1 read it to choose
     * between replacing and appending. It is static, so every instance of this fragment shares it.
     */
    private static int mCurrent = -1;
    private static final int REFRESH = 0;
    private static final int LOAD = 1;
    private View foot;
    private TextView tips;
    /**
     * True while the footer is shown. setFoot changes the footer only when this actually flips,
     * and it starts true so that the first setFoot(1) takes effect.
     */
    private boolean flag = true;
    private boolean isGuest;
    /**
     * Sent as the page size of every list request; a reply with fewer rows than this ends paging.
     */
    private int pageSize = 10;
    /**
     * Backing list shared with the adapter. It is cleared on refresh and appended to on load, and
     * notifyDataSetChanged follows each change.
     */
    private List<InfoBean.ContentEntity> infos;
    /**
     * Once set, load() sends nothing until refresh() clears it.
     */
    private boolean isEnd = false;

    private SQLiteDatabase database;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_local_profession_info, container, false);
        // Views must be bound before the init steps, which use mListInfo, mSwipeInfo and mBanner.
        ButterKnife.bind(this, v);
        // EventBus rejects a second registration of the same subscriber, and this instance stays
        // registered until onDestroy even if its view is created again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        try {
            // Order matters: initView reads id, initData builds the adapter and footer and
            // schedules the first refresh, and initEvent attaches listeners to them.
            initView();
            initData();
            initEvent();
            isLoad = true;
        } catch (Exception e) {

        }
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration covers the fragment's whole life, not only the life of its view.
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        mListInfo.setFocusable(false);
        // Sent as the user id in list requests made by users who are not guests.
        id = MethodTools.getId(getActivity());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The deferred refresh is posted 300 ms later, and isRefresh is cleared at once so that
        // showing the fragment again does not queue a second refresh.
        if (!hidden && isRefresh) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSwipeInfo.setRefreshing(true);
                    refresh();
                }
            }, 300);
            isRefresh = false;
        } else if (hidden && isLoad && mSwipeInfo.isRefreshing()) {
            mSwipeInfo.setRefreshing(false);
        }
    }

    @Subscribe
    public void onEvent(EventMessage eventMessage) {
        // While visible, only a String payload equal to "refresh" starts work; while not visible,
        // any event at all just marks isRefresh.
        if (getUserVisibleHint()) {
            if (eventMessage.obj instanceof String) {
                String s = (String) eventMessage.obj;
                if ("refresh".equals(s)) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mSwipeInfo.setRefreshing(true);
                            refresh();
                        }
                    }, 300);
                }
            }
        } else {
            isRefresh = true;

        }
    }

    private void initData() {
        myOkHttpClient = new MyOkHttpClient(getActivity());
        // Decides in request whether the user id or "0" is sent.
        isGuest = (boolean) SP.get(getActivity(), "GUEST", false);

        dialog = MethodTools.createLoadingDialog(getActivity(), "加载中");
        infos = new ArrayList<>();
        adapter = new InfoAdapter(infos, getActivity());
        // The footer holds the tips text. It is added as not selectable, so taps on it never reach
        // the item click listener.
        foot = LayoutInflater.from(getActivity()).inflate(R.layout.tips, null);
        tips = (TextView) foot.findViewById(R.id.tip);

        mListInfo.addFooterView(foot, null, false);
        // Hides the footer before any rows exist.
        setFoot(1);
        mListInfo.setAdapter(adapter);

        localImages.clear();
        localImages.add(R.mipmap.defaultheada);

        // The first load is posted 300 ms later, and mSwipeInfo is null-checked because the views
        // may have been unbound by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSwipeInfo != null) {
                    mSwipeInfo.setRefreshing(true);
                }

                refresh();
            }
        }, 300);
    }
    /**
     * Type 1 hides the footer and pulls it up by negative top padding equal to the tipsHeight
     * dimension, so it takes no space; type 2 shows it with no padding; any other type does
     * nothing. Calling setFoot(1) twice acts only once, because flag is already false after the
     * first call.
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

    @Override
    public void initEvent() {
        mListInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InfoBean.ContentEntity entity = (InfoBean.ContentEntity) adapter.getItem(position);
                // The click count is held as a string, so it is parsed, raised by one and stored
                // back, and the list shows the new count at once: "7" becomes "8".
                entity.setClick((Integer.parseInt(entity.getClick()) + 1) + "");
                adapter.notifyDataSetChanged();
                Intent intent = new Intent(getActivity(), InfoContentActivity.class);
                intent.putExtra("infoContent", entity);
                startActivity(intent);
            }
        });

        // SvSwipeRefreshHelper calls onRefresh and onLoad through this listener, and the two color
        // ids are passed to it as well.
        new SvSwipeRefreshHelper(mSwipeInfo, mSwInfo, new SvSwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoad() {

                // The page number is raised before the request, and handler1 lowers it again if
                // that page fails.
                mPage += 1;
                load(mPage);
            }
        }, R.color.top, R.color.topDark);
    }


    /**
     * Resets the paging state before asking for page 1, so setData replaces the rows instead of
     * appending. The banner is reloaded too, and its reply goes to handler.
     */
    private void refresh() {
        mCurrent = REFRESH;
        mPage = 1;
        isEnd = false;
        request(mPage);
        myOkHttpClient.banner("http://www.newsapp.example:8080/api/index.php/news/getbannerlocalofnews", "1", MethodTools.getDistrictPreference(getActivity())+"", handler);

    }

    /**
     * Only page loads show the loading dialog, since a refresh uses the swipe spinner instead;
     * once isEnd is set, nothing is sent.
     */
    private void load(int page) {
        if (!isEnd) {
            mCurrent = LOAD;
            setDialog(dialog, 2);
            request(page);
        }
    }

    /**
     * Type 1 dismisses the dialog and type 2 shows it. Checking isShowing first makes repeated
     * calls harmless.
     */
    public void setDialog(Dialog dialog, int type) {
        if (type == 1) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } else if (type == 2) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    private void request(int page) {
        // A request is sent only while the hosting activity is alive: isDestroyed is checked above
        // API 17, and the support fragment manager is checked otherwise. Guests send "0" where the
        // user id goes, and every reply goes to handler1.
        if (getActivity() != null && !(Build.VERSION.SDK_INT > 17 ? getActivity().isDestroyed() : getActivity().getSupportFragmentManager() == null || getActivity().getSupportFragmentManager().isDestroyed())) {
            if (!isGuest)
                myOkHttpClient.infoList("http://www.newsapp.example:8080/api/index.php/news/getlist", "18", MethodTools.getDistrictPreference(getActivity()) + "", id, String.valueOf(pageSize), String.valueOf(page), handler1);
            else
                myOkHttpClient.infoList("http://www.newsapp.example:8080/api/index.php/news/getlist", "18", MethodTools.getDistrictPreference(getActivity()) + "", "0", String.valueOf(pageSize), String.valueOf(page), handler1);
        }
    }

    /**
     * Handles banner replies. Message 1 carries a JSON body and message 2 a failure; any outcome
     * except a non-empty photo list sets the banner to localImages.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replies that arrive after the activity is gone are dropped.
            if (getActivity() != null && !(Build.VERSION.SDK_INT > 17 ? getActivity().isDestroyed() : getActivity().getSupportFragmentManager() == null || getActivity().getSupportFragmentManager().isDestroyed())) {
                String json = (String) msg.obj;
                Log.e("info", json);
                try {
                    switch (msg.what) {
                        case 1:
                            Gson gson = new Gson();
                            Bean bean = gson.fromJson(json, Bean.class);
                            // Bean is parsed first only to read the return code; the full
                            // BannerBean is parsed only when that code is 0000.
                            if ("0000".equals(bean.getReturnNo())) {
                                final BannerBean banner = gson.fromJson(json, BannerBean.class);
                                if (banner != null && banner.getContent() != null && banner.getContent().getK8() != null && banner.getContent().getK8().getPhoto() != null && banner.getContent().getK8().getPhoto().size() != 0) {
                                    // A single photo stops the auto-scrolling, and two or more
                                    // photos start it at a 3500 ms interval unless it is already
                                    // running.
                                    if (banner.getContent().getK8().getPhoto().size() == 1) {
                                        if (mBanner.isTurning()) {
                                            mBanner.stopTurning();
                                        }
                                    } else {
                                        if (!mBanner.isTurning()) {
                                            mBanner.startTurning(3500);
                                        }

                                    }
                                    mBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                                                         @Override
                                                         public NetworkImageHolderView createHolder() {
                                                             return new NetworkImageHolderView();
                                                         }
                                                     }, banner.getContent().getK8().getPhoto())
                                            .setOnItemClickListener(new OnItemClickListener() {
                                                @Override
                                                public void onItemClick(int position) {
                                                    // A page opens ImageContentActivity only when its
                                                    // entry has a photo, and the entry is passed as a
                                                    // Parcelable extra.
                                                    if (banner.getContent().getK8().getPhoto().get(position).getPhoto() != null) {
                                                        Intent intent = new Intent(getActivity(), ImageContentActivity.class);
                                                        intent.putExtra("infoContent", (Parcelable) banner.getContent().getK8().getPhoto().get(position));
                                                        startActivity(intent);
                                                    }
                                                }
                                            })
                                            .setPageIndicator(new int[]{R.mipmap.rmzx_icon1_04, R.mipmap.rmzx_icon2_06});
                                } else {
                                    if (mBanner.isTurning()) {
                                        mBanner.stopTurning();
                                    }
                                    mBanner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
                                        @Override
                                        public LocalImageHolderView createHolder() {
                                            return new LocalImageHolderView();
                                        }
                                    }, localImages).setPageIndicator(new int[]{R.mipmap.rmzx_icon1_04, R.mipmap.rmzx_icon2_06});
                                }

                            } else {
                                if (mBanner.isTurning()) {
                                    mBanner.stopTurning();
                                }
                                mBanner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
                                    @Override
                                    public LocalImageHolderView createHolder() {
                                        return new LocalImageHolderView();
                                    }
                                }, localImages).setPageIndicator(new int[]{R.mipmap.rmzx_icon1_04, R.mipmap.rmzx_icon2_06});

                            }
                            break;
                        case 2:
                            if (mBanner.isTurning()) {
                                mBanner.stopTurning();
                            }
                            mBanner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
                                @Override
                                public LocalImageHolderView createHolder() {
                                    return new LocalImageHolderView();
                                }
                            }, localImages).setPageIndicator(new int[]{R.mipmap.rmzx_icon1_04, R.mipmap.rmzx_icon2_06});
                            break;
                    }
                } catch (Exception error) {

                }
            }
        }
    };

    /**
     * Handles list replies. Message 1 carries a JSON body, and a body with code 0000 goes to
     * setData; message 2 carries an error text that is shown as a toast.
     */
    Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getActivity() != null && !(Build.VERSION.SDK_INT > 17 ? getActivity().isDestroyed() : getActivity().getSupportFragmentManager() == null || getActivity().getSupportFragmentManager().isDestroyed())) {
                String json = (String) msg.obj;
                Log.e("info", json);
                try {
                    switch (msg.what) {
                        case 1:
                            // The dialog is dismissed before parsing, so it closes on success and
                            // on error codes alike.
                            setDialog(dialog, 1);
                            Gson gson = new Gson();
                            Bean bean = gson.fromJson(json, Bean.class);
                            if ("0000".equals(bean.getReturnNo())) {
                                InfoBean infoBean = gson.fromJson(json, InfoBean.class);
                                setData(infoBean);
                            } else {
                                // Every code other than 0000 stops the refresh spinner first.
                                mSwipeInfo.setRefreshing(false);
                                if ("0051".equals(bean.getReturnNo()) && mPage == 1) {//居然没有信息
                                    infos.clear();
                                    setFoot(1);
                                    adapter.notifyDataSetChanged();
                                } else if ("0051".equals(bean.getReturnNo())) {
                                    setFoot(2);
                                    isEnd = true;
                                    tips.setText("加载完成");
                                } else {
                                    // Only a failed load rolls mPage back, because a refresh
                                    // always asks for page 1. If page 3 fails, mPage returns to 2
                                    // and the next swipe asks for 3 again.
                                    if (mCurrent == LOAD) {
                                        mPage -= 1;
                                    }
                                    Toast.makeText(getActivity(), bean.getReturnInfo(), Toast.LENGTH_SHORT).show();
                                }
                            }
                            break;
                        case 2:
                            if (mCurrent == LOAD) {
                                mPage -= 1;
                            }
                            setDialog(dialog, 1);
                            mSwipeInfo.setRefreshing(false);
                            Toast.makeText(getActivity(), json, Toast.LENGTH_SHORT).show();
                            break;
                    }
                } catch (Exception error) {
                    // Parse or UI errors are handled as a failed request: the page is rolled back,
                    // the dialog and spinner are stopped, and a generic toast is shown.
                    if (mCurrent == LOAD) {
                        mPage -= 1;
                    }
                    setDialog(dialog, 1);
                    if (mSwipeInfo != null) {
                        mSwipeInfo.setRefreshing(false);
                    }
                    Toast.makeText(getActivity(), "返回数据错误", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * Replaces the rows on REFRESH and appends them on LOAD. With pageSize 10, a full page of 10
     * rows leaves loading open, while 7 rows set isEnd and show the completion tip. An empty or
     * missing page clears the list on refresh, or ends paging on load.
     */
    public void setData(InfoBean info) {
        if (info != null && info.getContent() != null && info.getContent().size() != 0) {
            switch (mCurrent) {
                case REFRESH:
                    mSwipeInfo.setRefreshing(false);
                    infos.clear();
                    infos.addAll(info.getContent());
                    break;
                case LOAD:
                    infos.addAll(info.getContent());
                    break;
            }
            // The footer is shown whenever rows arrived, and its text tells whether more pages can
            // follow.
            setFoot(2);
            if (info.getContent().size() < pageSize) {
                tips.setText("加载完成");
                isEnd = true;
            } else
                tips.setText("上划加载更多");
            adapter.notifyDataSetChanged();
        } else {
            switch (mCurrent) {
                case REFRESH:
                    mSwipeInfo.setRefreshing(false);
                    infos.clear();
                    setFoot(1);
                    adapter.notifyDataSetChanged();
                    break;
                case LOAD:
                    isEnd = true;
                    setFoot(2);
                    tips.setText("加载完成");
                    break;
            }
        }
    }

    @Override
    public void lazyLoadData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After the views are unbound, the dialog is closed and pending messages 1 and 2 are
        // removed from both handlers, so queued replies are not handled against null view fields.
        ButterKnife.unbind(this);
        if (dialog != null) {
            setDialog(dialog, 1);
        }
        if (handler != null) {
            handler.removeMessages(1);
            handler.removeMessages(2);
        }
        if (handler1 != null) {
            handler1.removeMessages(1);
            handler1.removeMessages(2);
        }
    }


    /**
     * Banner page for the fallback list: each Integer is a drawable resource id, shown stretched
     * to fill the view.
     */
    public class LocalImageHolderView implements Holder<Integer> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, Integer data) {
            imageView.setImageResource(data);
        }
    }

    /**
     * Banner page for network photos: Glide loads the photo URL and shows defaulthead while it
     * loads, and an entry without a photo or with an empty URL shows the defaultheada drawable
     * instead.
     */
    public class NetworkImageHolderView implements Holder<BannerBean.ContentEntity.K8Entity.PhotoEntity> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, BannerBean.ContentEntity.K8Entity.PhotoEntity data) {
            if (data.getPhoto() != null && !TextUtils.isEmpty(data.getPhoto().getUrl()))
                Glide.with(getActivity()).load(data.getPhoto().getUrl()).placeholder(R.mipmap.defaulthead).into(imageView);
            else
                Glide.with(getActivity()).load(R.mipmap.defaultheada).into(imageView);
        }
    }


}
