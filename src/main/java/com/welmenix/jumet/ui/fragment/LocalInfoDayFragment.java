/*
 * Shows a news list and a banner carousel for the district preference from MethodTools, inside a
 * ScrollView with pull-to-refresh and load-more paging. onCreateView binds the views, registers
 * with EventBus, builds the adapter and list footer, and schedules a first refresh. refresh starts
 * again at page 1 and requests both the list and the banner, while load asks for the next page
 * unless the end has been reached. Two Handlers receive the responses, parse them with Gson, and
 * update the shared infos list, the paging state (mPage, mCurrent, isEnd) and the footer tip. An
 * EventBus "refresh" message also triggers refresh, or is held in isRefresh until a hidden
 * fragment is shown.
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

/**
 * 同城的资讯
 */
public class LocalInfoDayFragment extends BaseFragment {
    /**
     * These four fields are filled by the generated ViewBinder during ButterKnife.bind in
     * onCreateView, and nulled again in onDestroyView.
     */
    @Bind(R.id.banner)
    ConvenientBanner mBanner;
    @Bind(R.id.list_info)
    ListView mListInfo;
    @Bind(R.id.swipe_info)
    VerticalSwipeRefreshLayout mSwipeInfo;
    @Bind(R.id.sw_info)
    ScrollView mSwInfo;
    private MyOkHttpClient myOkHttpClient = null;
    private Dialog dialog;
    /**
     * Fallback banner pages, holding drawable resource ids. initData fills it with one default
     * image, which is shown when the banner request fails or returns no photos.
     */
    private ArrayList<Integer> localImages = new ArrayList<>();
    private List<InfoBean.ContentEntity> infos;//同城的资讯
    private InfoAdapter adapter;//适配器
    /**
     * Last requested list page, starting at 1. onLoad increments it before calling load, and a
     * failed load decrements it again, so the next pull asks for the same page.
     */
    private int mPage = 1;
    /**
     * Kind of request in flight, REFRESH or LOAD, which tells the handlers whether to replace or
     * append the list. Being static, it is shared by every instance of this fragment.
     */
    private static int mCurrent = -1;
    private final static int REFRESH = 0;
    private final static int LOAD = 1;
    /**
     * isRefresh records a refresh event that arrived while the fragment was hidden. isLoad becomes
     * true once onCreateView has finished, and onHiddenChanged only stops the spinner after that.
     */
    private boolean isRefresh = false, isLoad = false;
    private View foot;
    private TextView tips;
    /**
     * True while the footer is shown. setFoot only changes visibility and padding when this state
     * actually flips.
     */
    private boolean flag = true;
    private int pageSize = 10;
    /**
     * Set when a page holds fewer than pageSize items or the server reports no more data. load
     * then sends nothing until refresh clears it.
     */
    private boolean isEnd = false;
    private SQLiteDatabase database;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_local_profession_info, container, false);
        ButterKnife.bind(this, view);
        // Skips a second registration if onCreateView runs again before onDestroy has unregistered
        // this subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Order matters: initData creates the adapter that initEvent's click listener reads, and
        // both need the views bound above.
        initView();
        initData();
        initEvent();
        isLoad = true;
        return view;
    }

    /**
     * Status 2 shows the footer. Status 1 hides it and also sets a negative top padding of
     * tipsHeight. Any other value does nothing.
     */
    public void setFoot(int status) {
        if (status == 1) {
            if (flag) {
                foot.setVisibility(View.GONE);
                foot.setPadding(0, -(int) getResources().getDimension(R.dimen.tipsHeight), 0, 0);
                flag = false;
            }
        } else if (status == 2) {
            if (!flag) {
                foot.setVisibility(View.VISIBLE);
                foot.setPadding(0, 0, 0, 0);
                flag = true;
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        mListInfo.setFocusable(false);
    }

    private void initData() {
        myOkHttpClient = new MyOkHttpClient(getActivity());//获取网络请求,数据展示
        dialog = MethodTools.createLoadingDialog(getActivity(), "加载中");//获取加载提示
        infos = new ArrayList<>();
        adapter = new InfoAdapter(infos, getActivity());
        // The footer is added before setAdapter, which older Android versions require. It is
        // marked not selectable, so it shows the tip but never acts as a list item.
        foot = LayoutInflater.from(getActivity()).inflate(R.layout.tips, null);
        tips = (TextView) foot.findViewById(R.id.tip);
        mListInfo.addFooterView(foot, null, false);
        // flag starts true, so this first call really does hide the footer.
        setFoot(1);
        mListInfo.setAdapter(adapter);
        localImages.clear();
        localImages.add(R.mipmap.defaultheada);
        // The first load runs 300 ms later with the spinner shown. mSwipeInfo is null-checked
        // because the views may already be unbound by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSwipeInfo != null) {
                    mSwipeInfo.setRefreshing(true);
                }
                refresh();//刷新列表
            }
        }, 300);


    }

    @Override
    public void initEvent() {
        mListInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InfoBean.ContentEntity info = (InfoBean.ContentEntity) adapter.getItem(position);
                // The click count is a numeric string that is bumped locally, so the row shows the
                // new count at once. A non-numeric value makes parseInt throw
                // NumberFormatException.
                info.setClick((Integer.parseInt(info.getClick()) + 1) + "");
                adapter.notifyDataSetChanged();
                Intent intent = new Intent(getActivity(), InfoContentActivity.class);
                intent.putExtra("infoContent", info);
                startActivity(intent);

            }
        });
        new SvSwipeRefreshHelper(mSwipeInfo, mSwInfo, new SvSwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();

            }

            @Override
            public void onLoad() {
                // The page is advanced before load. infoHandler decrements it again if that
                // request fails.
                mPage++;
                load(mPage);
            }
        }, R.color.top, R.color.topDark);// 设置滑动刷新
    }

    /**
     * Resets the page to 1 and clears isEnd, then sends the first-page list request and the banner
     * request for the same district. Their responses arrive independently in infoHandler and
     * bannerHandler.
     */
    private void refresh() {
        isEnd = false;
        mCurrent = REFRESH;
        mPage = 1;
        request(1);
        myOkHttpClient.banner("http://www.news-server.example:8080/api/index.php/news/getbannerlocalofnews", "1", MethodTools.getDistrictPreference(getActivity())+"", bannerHandler);

    }

    /**
     * Does nothing once isEnd is set. Otherwise it marks a LOAD and shows the loading dialog,
     * which infoHandler dismisses when any response arrives.
     */
    private void load(int mPage) {
        if (!isEnd) {
            mCurrent = LOAD;
            setDialog(dialog, 2);
            request(mPage);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isRefresh) {//该fragment显示，并且有刷新请求
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSwipeInfo.setRefreshing(true);
                    refresh();

                }
            }, 300);
            isRefresh = false;
        } else {
            if (hidden && isLoad) {
                if (mSwipeInfo.isRefreshing())
                    mSwipeInfo.setRefreshing(false);
            }
        }

    }

    @Subscribe
    public void onEvent(EventMessage eventMessage) {
        // A visible fragment refreshes now, and only for the String "refresh". A hidden one just
        // sets isRefresh for onHiddenChanged, whatever the message is.
        if (getUserVisibleHint()) {
            if (eventMessage.obj instanceof String) {
                String result = (String) eventMessage.obj;
                if ("refresh".equals(result)) {//如果是刷新事件，则进行刷新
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

    /**
     * Status 1 dismisses the dialog and status 2 shows it. isShowing is checked first, so repeat
     * calls have no effect. Other values do nothing.
     */
    public void setDialog(Dialog dialog, int status) {
        if (status == 1) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } else if (status == 2) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }

    }


    private void request(int pageIndex) {
        // Guest sessions, read from the GUEST preference with false as default, send "0" in place
        // of the id from MethodTools.getId. Both branches send "19", the district, pageSize and
        // the page index.
        Boolean isGuest = (boolean) SP.get(getActivity(), "GUEST", false);
        if (!isGuest) {
            myOkHttpClient.infoList("http://www.news-server.example:8080/api/index.php/news/getlist", "19", MethodTools.getDistrictPreference(getActivity()) + "", MethodTools.getId(getActivity()), String.valueOf(pageSize),
                    String.valueOf(pageIndex), infoHandler);
        } else {
            myOkHttpClient.infoList("http://www.news-server.example:8080/api/index.php/news/getlist", "19", MethodTools.getDistrictPreference(getActivity()) + "", "0", String.valueOf(pageSize),
                    String.valueOf(pageIndex), infoHandler);
        }
    }

    //资讯的主handler
    Handler infoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Responses can arrive after the activity is gone. Above API 17, isDestroyed is
            // checked directly; otherwise the support fragment manager's state is used.
            if (getActivity() == null || (Build.VERSION.SDK_INT > 17 ? getActivity().isDestroyed() :
                    ((getActivity().getSupportFragmentManager() == null) ||
                            getActivity().getSupportFragmentManager().isDestroyed()))) {
                return;
            }
            // After onDestroyView unbinds the views, the only work left is dismissing the dialog.
            if (mSwipeInfo == null) {
                setDialog(dialog, 1);
                return;
            }
            // For what == 1 this is the response body; for what == 2 it is a string shown in a
            // Toast.
            String result = (String) msg.obj;
            Log.e("info", result);
            switch (msg.what) {
                case 1://网络加载正常
                    setDialog(dialog, 1);
                    Gson gson = new Gson();
                    // The body is first parsed as the common Bean to read the return code, and
                    // only re-parsed as InfoBean when the code is "0000".
                    Bean bean = gson.fromJson(result, Bean.class);
                    if ("0000".equals(bean.getReturnNo())) {//正常
                        InfoBean infoBean = gson.fromJson(result, InfoBean.class);
                        setData(infoBean);
                    } else {
                        mSwipeInfo.setRefreshing(false);
                        // "0051" while mPage is 1 empties the list and hides the footer. On a
                        // later page it marks the end and shows the finished tip. Any other code
                        // shows the server's return info, and during a load it rolls mPage back so
                        // the page is retried.
                        if ("0051".equals(bean.getReturnNo()) && mPage == 1) {//数据为空
                            infos.clear();
                            setFoot(1);
                            adapter.notifyDataSetChanged();

                        } else if ("0051".equals(bean.getReturnNo())) {//标记加载完成
                            setFoot(2);
                            isEnd = true;
                            tips.setText("加载完成");

                        } else {
                            if (mCurrent == LOAD) {
                                mPage--;
                            }
                            Toast.makeText(getActivity(), bean.getReturnInfo(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    break;
                // Request failure stops the spinner and rolls back a pending load's page, as
                // above.
                case 2://网络加载失败
                    setDialog(dialog, 1);
                    mSwipeInfo.setRefreshing(false);
                    if (mCurrent == LOAD) {
                        mPage--;
                    }
                    Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    //设置资讯列表
    public void setData(InfoBean info) {
        // REFRESH replaces the list and LOAD appends to it. Example: 7 items with pageSize 10 sets
        // isEnd and shows the finished tip, while exactly 10 shows the load-more tip.
        if (info != null && info.getContent() != null && info.getContent().size() != 0)

        {
            switch (mCurrent) {

                case REFRESH:
                    mSwipeInfo.setRefreshing(false);
                    infos.clear();
                    infos.addAll(info.getContent());//加入本次请求的数据
                    break;
                case LOAD:
                    infos.addAll(info.getContent());//加入本次请求的数据
                    break;
            }
            setFoot(2);
            if (info.getContent().size() < pageSize) {
                tips.setText("加载完成");
                isEnd = true;
            } else
                tips.setText("上划加载更多");
            adapter.notifyDataSetChanged();

        } else

        {
            // An empty or missing page clears the list on refresh, or marks the end on load.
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

    //banner的主handler
    Handler bannerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Also returns when mBanner has already been unbound.
            if (mBanner == null || getActivity() == null || (Build.VERSION.SDK_INT > 17 ? getActivity().isDestroyed() :
                    ((getActivity().getSupportFragmentManager() == null) ||
                            getActivity().getSupportFragmentManager().isDestroyed()))) {
                return;
            }
            String result = (String) msg.obj;
            Log.e("info", result);

            switch (msg.what) {
                case 1://网络加载正常
                    Gson gson = new Gson();
                    Bean bean = gson.fromJson(result, Bean.class);
                    if ("0000".equals(bean.getReturnNo())) {//正常
                        final BannerBean banner = gson.fromJson(result, BannerBean.class);
                        // Only the K9 photo list is used. With one photo auto-turning is stopped;
                        // with more it turns every 3500 ms.
                        if (banner != null && banner.getContent().getK9() != null && banner.getContent().getK9().getPhoto() != null && banner.getContent().getK9().getPhoto().size() != 0) {
                            if (banner.getContent().getK9() != null
                                    && banner.getContent().getK9().getPhoto().size() != 0) {
                                if (banner.getContent().getK9().getPhoto().size() == 1) {
                                    if (mBanner.isTurning()) {
                                        mBanner.stopTurning();
                                    }
                                } else {
                                    if (!mBanner.isTurning()) {
                                        mBanner.startTurning(3500);
                                    }
                                }
                            }
                            // Remote photos become pages through NetworkImageHolderView. Tapping a
                            // page opens ImageContentActivity only if that item has a photo, and
                            // passes the item as a Parcelable.
                            mBanner.setPages(new CBViewHolderCreator<LocalInfoDayFragment.NetworkImageHolderView>() {
                                @Override
                                public LocalInfoDayFragment.NetworkImageHolderView createHolder() {
                                    return new LocalInfoDayFragment.NetworkImageHolderView();
                                }
                            }, banner.getContent().getK9().getPhoto()).setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    if (banner.getContent().getK9().getPhoto().get(position).getPhoto() != null) {
                                        Intent intent = new Intent(getActivity(), ImageContentActivity.class);
                                        intent.putExtra("infoContent", (Parcelable) banner.getContent().getK9().getPhoto().get(position));
                                        startActivity(intent);
                                    }
                                }
                            })
                                    .setPageIndicator(new int[]{R.mipmap.rmzx_icon1_04, R.mipmap.rmzx_icon2_06});

                        } else {
                            // With no photos, the banner falls back to the single local image with
                            // turning stopped.
                            if (mBanner.isTurning()) {
                                mBanner.stopTurning();
                            }
                            mBanner.setPages(new CBViewHolderCreator() {
                                @Override
                                public Object createHolder() {
                                    return new LocalImageHolderView();
                                }
                            }, localImages)
                                    .setPageIndicator(new int[]{R.mipmap.rmzx_icon1_04, R.mipmap.rmzx_icon2_06});
                        }
                    } else {
                        // Return codes other than "0000" fall back to the local image the same
                        // way.
                        if (mBanner.isTurning()) {
                            mBanner.stopTurning();
                        }
                        mBanner.setPages(new CBViewHolderCreator() {
                            @Override
                            public Object createHolder() {
                                return new LocalImageHolderView();
                            }
                        }, localImages)
                                .setPageIndicator(new int[]{R.mipmap.rmzx_icon1_04, R.mipmap.rmzx_icon2_06});

                    }
                    break;

                case 2://加载失败
                    // A failed banner request also shows the local default image.
                    if (mBanner.isTurning()) {
                        mBanner.stopTurning();
                    }
                    mBanner.setPages(new CBViewHolderCreator() {
                        @Override
                        public Object createHolder() {
                            return new LocalImageHolderView();
                        }
                    }, localImages)
                            .setPageIndicator(new int[]{R.mipmap.rmzx_icon1_04, R.mipmap.rmzx_icon2_06});
                    break;
            }
        }
    };

    //本地图片的ImageView holder
    public class LocalImageHolderView implements Holder<Integer> {
        private ImageView imageView;

        /**
         * Each page is an ImageView stretched to fill it, and UpdateUI sets the item's drawable
         * resource id directly.
         */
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

    //远程图片的imageView holder
    public class NetworkImageHolderView implements Holder<BannerBean.ContentEntity.K8Entity.PhotoEntity> {
        private ImageView imageView;

        /**
         * Same stretched ImageView, but filled by Glide from the photo's URL.
         */
        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, BannerBean.ContentEntity.K8Entity.PhotoEntity data) {
            // Uses defaulthead as the placeholder while loading. A missing photo or empty URL
            // loads the local defaultheada image instead.
            if (data.getPhoto() != null && !TextUtils.isEmpty(data.getPhoto().getUrl())) {
                Glide.with(getActivity()).load(data.getPhoto().getUrl()).placeholder(R.mipmap.defaulthead).into(imageView);
            } else {
                Glide.with(getActivity()).load(R.mipmap.defaultheada).into(imageView);
            }

        }
    }

    /**
     * Intentionally empty; the first load comes from the delayed refresh in initData.
     */
    @Override
    public void lazyLoadData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. Handlers still running after this check the activity and
        // the views.
        ButterKnife.unbind(this);
        // Dismisses the loading dialog so it does not stay on screen after the fragment's views
        // are gone.
        if (dialog != null) {
            setDialog(dialog, 1);
        }
    }

}
