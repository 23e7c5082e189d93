/*
 * Shows a paged news list under an image banner, with pull-down refresh and pull-up loading of
 * further pages. refresh() resets paging and requests page 1 of the list together with the banner;
 * load() requests a further page unless the end has been reached. Replies arrive on infoHandler
 * and bannerHandler, which drop them once the views or activity are gone, parse the JSON with Gson
 * and update either the shared infos list and adapter or the banner pages. The fields mCurrent,
 * mPage, isEnd and flag carry the paging and footer state between these calls. The first refresh
 * is posted 300 ms after the data setup in onCreateView.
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
import com.welmenix.jumet.util.MethodTools;
import com.welmenix.jumet.util.SP;
import com.welmenix.jumet.util.SvSwipeRefreshHelper;
import com.welmenix.jumet.util.VerticalSwipeRefreshLayout;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

//全球资讯一天内
public class GlobalInfoDayFragment extends BaseFragment {

    /**
     * mCurrent holds REFRESH or LOAD for the request in flight; setData and infoHandler branch on
     * it to replace or append rows and to decide whether to roll back mPage.
     */
    private static final int REFRESH = 0;
    private static final int LOAD = 1;
    private static int mCurrent = -1;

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
    private View foot;
    private TextView tips;
    private SQLiteDatabase database;
    private List<InfoBean.ContentEntity> infos;
    private InfoAdapter adapter;
    private ArrayList<Integer> localImages = new ArrayList<>();

    /**
     * The page last requested; onLoad raises it before calling load, and a failed load lowers it
     * again so the next pull-up asks for the same page.
     */
    private int mPage = 1;
    /**
     * Set only after the views are bound, so onHiddenChanged does not touch mSwipeInfo before
     * then.
     */
    private boolean isLoad = false;
    /**
     * True while the footer is shown; setFoot compares against it so the footer is only changed
     * when its state really differs.
     */
    private boolean flag = true;
    /**
     * Page size sent with each request; a page with fewer rows than this is treated as the last
     * one.
     */
    private int pageSize = 10;

    /**
     * Once true, load() sends nothing more until refresh() resets it.
     */
    private boolean isEnd = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_local_profession_info, container, false);
        // Binding must come first, because initView, initData and initEvent all use the bound
        // views.
        ButterKnife.bind(this, v);
        initView();
        initData();
        initEvent();
        isLoad = true;
        return v;
    }


    //设置底部的显示和隐藏
    public void setFoot(int type) {
        // Type 1 hides the footer and pulls it up by the tipsHeight dimension so no blank space is
        // left; type 2 shows it again with no padding. Any other type is ignored.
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


    private void initView() {
        mListInfo.setFocusable(false);
    }

    private void initData() {
        myOkHttpClient = new MyOkHttpClient(getActivity());
        dialog = MethodTools.createLoadingDialog(getActivity(), "加载中");

        infos = new ArrayList<>();
        adapter = new InfoAdapter(infos, getActivity());
        // The footer holds the tips text; it is added as a non-selectable footer before
        // setAdapter, so list positions still map straight to infos indexes.
        foot = LayoutInflater.from(getActivity()).inflate(R.layout.tips, null);
        tips = (TextView) foot.findViewById(R.id.tip);
        mListInfo.addFooterView(foot, null, false);
        // flag starts true, so this call does hide the footer until data arrives.
        setFoot(1);
        mListInfo.setAdapter(adapter);


        // The single local drawable used as the banner's fallback page whenever no network photos
        // are available.
        localImages.clear();
        localImages.add(R.mipmap.defaultheada);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The views may have been unbound during the 300 ms delay, hence the null check
                // before showing the spinner.
                if (mSwipeInfo != null) {
                    mSwipeInfo.setRefreshing(true);
                }
                refresh();
            }
        }, 300);
    }

    //创建本地图片Holder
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


    //创建网络图片的Holder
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
            if (data.getPhoto() != null && !TextUtils.isEmpty(data.getPhoto().getUrl())) {
                Glide.with(getActivity()).load(data.getPhoto().getUrl()).placeholder(R.mipmap.defaulthead).into(imageView);

            } else {
                Glide.with(getActivity()).load(R.mipmap.defaultheada).into(imageView);
            }
        }
    }

    @Override
    public void initEvent() {
        mListInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Raises the click count locally before opening the item, e.g. "5" becomes "6",
                // and redraws the list so the new count shows at once.
                InfoBean.ContentEntity entity = (InfoBean.ContentEntity) adapter.getItem(position);
                entity.setClick((Integer.parseInt(entity.getClick()) + 1) + "");
                adapter.notifyDataSetChanged();

                Intent intent = new Intent(getActivity(), InfoContentActivity.class);
                intent.putExtra("infoContent", entity);
                startActivity(intent);
            }
        });

        //上下拉刷新监听
        new SvSwipeRefreshHelper(mSwipeInfo, mSwInfo, new SvSwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoad() {
                mPage++;
                load(mPage);
            }
        }, R.color.top, R.color.topDark);
    }


    /**
     * Requests page 1 of the list and the banner at the same time; each reply is handled by its
     * own handler, so they may finish in either order.
     */
    private void refresh() {
        mCurrent = REFRESH;
        mPage = 1;
        isEnd = false;

        request(1);

        myOkHttpClient.banner("http://api.example:8080/api/index.php/news/getbannerglobalofnews", "1", null, bannerHandler);
    }

    /**
     * Only a load-more shows the loading dialog; a refresh relies on the swipe spinner instead.
     */
    private void load(int page) {
        if (!isEnd) {
            mCurrent = LOAD;
            setDialog(dialog, 2);
            request(page);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stops a spinner left running when the fragment is hidden; isLoad ensures mSwipeInfo was
        // bound.
        if (hidden && isLoad && mSwipeInfo.isRefreshing()) {
            mSwipeInfo.setRefreshing(false);
        }
    }

    /**
     * Type 1 dismisses and type 2 shows the dialog, each only when needed so it is never shown
     * twice or dismissed when already hidden.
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

    Handler bannerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops the result once the activity or the bound views are gone. Activity.isDestroyed() is only used
            // above API 17; below that, the support FragmentManager is checked instead.
            if (mBanner == null || getActivity() == null || (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1 ? getActivity().isDestroyed() : (getActivity().getSupportFragmentManager() == null || getActivity().getSupportFragmentManager().isDestroyed()))) {
                return;
            }

            // msg.what 1 carries a JSON reply and 2 a failure; the reply is parsed first as Bean
            // just to read its return code.
            String json = (String) msg.obj;
            Log.e("info", json);
            switch (msg.what) {
                case 1:
                    Gson gson = new Gson();
                    Bean bean = gson.fromJson(json, Bean.class);
                    if ("0000".equals(bean.getReturnNo())) {
                        BannerBean banner = gson.fromJson(json, BannerBean.class);
                        // With a single photo auto-turning is stopped; with several it turns every
                        // 3500 ms.
                        if (banner != null && banner.getContent().getK11().getPhoto() != null && banner.getContent().getK11().getPhoto().size() != 0) {
                            if (banner.getContent().getK11().getPhoto().size() == 1) {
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
                            }, banner.getContent().getK11().getPhoto()).setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    // A banner item opens ImageContentActivity only when it
                                    // carries a photo; otherwise the click does nothing.
                                    if (banner.getContent().getK11().getPhoto().get(position).getPhoto() != null) {//把自己构建的实体类传递过去
                                        Intent intent = new Intent(getActivity(), ImageContentActivity.class);
                                        intent.putExtra("infoContent", (Parcelable) banner.getContent().getK11().getPhoto().get(position));
                                        startActivity(intent);
                                    }

                                }
                            }).setPageIndicator(new int[]{R.mipmap.rmzx_icon1_04, R.mipmap.rmzx_icon2_06});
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
        }
    };

    Handler infoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Same guard as the banner handler, keyed on mSwipeInfo, which unbind sets to null.
            if (mSwipeInfo == null || getActivity() == null || (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1 ? getActivity().isDestroyed() : (getActivity().getSupportFragmentManager() == null || getActivity().getSupportFragmentManager().isDestroyed()))) {
                return;
            }

            String json = (String) msg.obj;
            Log.e("info", json);
            switch (msg.what) {
                case 1:
                    // The dialog is dismissed on every reply, since a load-more may have shown it.
                    setDialog(dialog, 1);
                    Gson gson = new Gson();
                    Bean bean = gson.fromJson(json, Bean.class);
                    if ("0000".equals(bean.getReturnNo())) {
                        InfoBean infoBean = gson.fromJson(json, InfoBean.class);
                        setData(infoBean);
                    } else {
                        mSwipeInfo.setRefreshing(false);
                        // Code 0051 on page 1 empties the list and hides the footer; on a later
                        // page it only marks the end of the list and sets the end tip.
                        if ("0051".equals(bean.getReturnNo()) && mPage == 1) {
                            infos.clear();
                            setFoot(1);
                            adapter.notifyDataSetChanged();

                        } else if ("0051".equals(bean.getReturnNo())) {
                            setFoot(2);
                            isEnd = true;
                            tips.setText("加载完成");
                        } else {
                            // Any other code undoes a load-more's page increase, e.g. a failed
                            // page 3 leaves mPage at 2, and shows the server's returnInfo.
                            if (mCurrent == LOAD) {
                                mPage--;
                            }
                            Toast.makeText(getActivity(), bean.getReturnInfo(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;

                case 2:
                    setDialog(dialog, 1);
                    mSwipeInfo.setRefreshing(false);
                    if (mCurrent == LOAD) {
                        mPage--;
                    }
                    // On failure the message text itself is shown to the user.
                    Toast.makeText(getActivity(), json, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    private void request(int page) {
        // Reads the GUEST flag (default false); a guest sends "0" where a signed-in user sends the
        // id from MethodTools.getId.
        Boolean isGuest = (Boolean) SP.get(getActivity(), "GUEST", false);
        if (!isGuest) {
            myOkHttpClient.infoList("http://api.example:8080/api/index.php/news/getlist", "19", "0", MethodTools.getId(getActivity()),
                    String.valueOf(pageSize), String.valueOf(page), infoHandler);
        } else {
            myOkHttpClient.infoList("http://api.example:8080/api/index.php/news/getlist", "19", "0", "0",
                    String.valueOf(pageSize), String.valueOf(page), infoHandler);
        }
    }

    public void setData(InfoBean info) {
        // An empty page on refresh clears the list and hides the footer; on load-more it only
        // marks the end.
        if (info == null || info.getContent() == null || info.getContent().size() == 0) {
            if (mCurrent == REFRESH) {
                mSwipeInfo.setRefreshing(false);
                infos.clear();
                setFoot(1);
                adapter.notifyDataSetChanged();
            } else if (mCurrent == LOAD) {
                setFoot(2);
                isEnd = true;
                tips.setText("加载完成");
            }
        } else {
            // A refresh replaces all rows and stops the spinner; a load-more appends to the
            // existing rows.
            switch (mCurrent) {
                case REFRESH:
                    //操作Ui
                    mSwipeInfo.setRefreshing(false);
                    infos.clear();
                    infos.addAll(info.getContent());
                    break;
                case LOAD:
                    infos.addAll(info.getContent());
                    break;
            }

            setFoot(2);
            // For example 7 rows against a pageSize of 10 shows the end tip and sets isEnd;
            // exactly 10 rows shows the load-more tip.
            if (info.getContent().size() < pageSize) {
                tips.setText("加载完成");
                isEnd = true;
            } else {
                tips.setText("上划加载更多");
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Nothing is loaded here; the first load is started from initData.
     */
    @Override
    public void lazyLoadData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the views, which makes both handlers drop any reply that arrives later.
        ButterKnife.unbind(this);
        if (dialog != null) {
            // The dialog is dismissed so it does not stay on screen after the fragment's view is
            // destroyed.
            setDialog(dialog, 1);
        }
    }
}
