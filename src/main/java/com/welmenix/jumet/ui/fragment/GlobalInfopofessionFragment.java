/*
 * Shows a paged news list under an image banner, with pull-to-refresh and load-more driven by a
 * swipe helper wrapped around a scroll view. Startup schedules refresh, which resets paging and
 * sends two requests: the banner reply goes to handler and the list page reply goes to handler1.
 * handler1 parses the reply and routes it through setData or its own error branches, which update
 * infos, the adapter, the footer tip and the end-of-list flag. mCurrent records whether the last
 * list request was a refresh or a load. Replies use it to decide between replacing and appending,
 * and whether to roll mPage back when a load fails.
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

/**
 * Info的专业信息界面
 */

public class GlobalInfopofessionFragment extends BaseFragment{

    @Bind(R.id.banner)
    ConvenientBanner mBanner;
    @Bind(R.id.list_info)
    ListView mListInfo;
    @Bind(R.id.swipe_info)
    VerticalSwipeRefreshLayout mSwipeInfo;
    @Bind(R.id.sw_info)
    ScrollView mSwInfo;
    /**
     * Backing list shared with InfoAdapter; setData and handler1 change it in place and then call
     * notifyDataSetChanged.
     */
    private List<InfoBean.ContentEntity> infos;
    private InfoAdapter adapter;
    private MyOkHttpClient myOkHttpClient = null;
    /**
     * Fallback banner pages, holding one drawable resource ID: the default image shown whenever
     * the banner reply yields no photos.
     */
    private ArrayList<Integer> localImages = new ArrayList<>();
    private Dialog dialog;
    //数据库对象
    private SQLiteDatabase database;
    /**
     * Current page, starting at 1; refresh resets it to 1, onLoad increments it before load, and a
     * rejected or failed load decrements it again.
     */
    private int mPage = 1;
    /**
     * Holds REFRESH or LOAD for the most recent list request; being static, it is one value for
     * the whole class.
     */
    private static int mCurrent = -1;
    private static final int REFRESH = 0;
    private static final int LOAD = 1;
    /**
     * Set once onCreateView has bound the views; onHiddenChanged checks it before touching
     * mSwipeInfo.
     */
    private boolean isLoad = false;
    private View foot;
    /**
     * Tracks whether the footer is currently shown, so setFoot changes visibility and padding only
     * on a real transition; it starts true because the footer is visible when inflated.
     */
    private boolean flag = true;
    private TextView tips;
    /**
     * Page size sent with each request; a page with fewer items than this marks the end of the
     * list.
     */
    private int pageSize = 10;
    /**
     * True once the last page is known; load does nothing while it is set, and refresh clears it.
     */
    private boolean isEnd = false;

    /**
     * Order matters: initData needs the bound views and creates the client, dialog and adapter
     * that the listeners from initEvent rely on, and isLoad is set only after all of it.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_local_profession_info, container, false);
        ButterKnife.bind(this, v);
        initView();
        initData();
        initEvent();
        isLoad = true;
        return v;
    }


    /**
     * A value of 1 hides the footer tip and pulls it up by tipsHeight with negative top padding so
     * it takes no space; 2 shows it with zero padding; other values do nothing. Because of flag,
     * repeated calls with the same value are no-ops: two calls with 1 change the view only on the
     * first.
     */
    public void setFoot(int visiable) {
        if (visiable == 1) {
            if (flag) {
                foot.setVisibility(View.GONE);
                foot.setPadding(0, -(int) (getResources().getDimension(R.dimen.tipsHeight)), 0, 0);
                flag = false;
            }
        } else if (visiable == 2) {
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
        foot = LayoutInflater.from(getActivity()).inflate(R.layout.tips, null);
        tips = (TextView) foot.findViewById(R.id.tip);
        // The footer is added as non-selectable and before setAdapter, which older ListView
        // versions require. Taps on it never reach the item listener.
        mListInfo.addFooterView(foot, null, false);
        setFoot(1);//初始隐藏底部提示
        mListInfo.setAdapter(adapter);

        //添加本地默认图片
        localImages.clear();
        localImages.add(R.mipmap.defaultheada);

        // The first refresh is posted 300 ms later rather than run inline. The view may be unbound
        // by then, hence the null check before showing the spinner; refresh itself runs
        // regardless.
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

    @Override
    public void initEvent() {
        mListInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header views are added, so the position indexes infos directly.
                InfoBean.ContentEntity entity = (InfoBean.ContentEntity) adapter.getItem(position);
                // The click count is stored as a string and bumped locally, for example "41"
                // becomes "42", then the list is redrawn before the detail screen opens with the
                // entity as "infoContent".
                entity.setClick((Integer.parseInt(entity.getClick())+1)+"");
                adapter.notifyDataSetChanged();
                Intent intent = new Intent(getActivity(), InfoContentActivity.class);
                intent.putExtra("infoContent", entity);
                startActivity(intent);
            }
        });

        // Pull-down calls refresh; the helper's load callback advances mPage before calling load,
        // so the page to fetch is already the next one.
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
     * Resets paging and the end flag so the next list reply replaces infos. The banner is fetched
     * again on every refresh and its reply arrives on handler, separately from the list reply on
     * handler1.
     */
    private void refresh() {
        mCurrent = REFRESH;
        mPage = 1;
        isEnd = false;
        request(mPage);
        //获取banner
        myOkHttpClient.banner("http://api.example:8080/api/index.php/news/getbannerglobalofnews", "1", null, handler);

    }

    /**
     * Once isEnd is set the request is skipped. Otherwise the request is marked as a load and the
     * loading dialog is shown; handler1 dismisses it on any reply.
     */
    private void load(int page) {
        if (!isEnd) {
            mCurrent = LOAD;
            setDialog(dialog, 2);
            request(page);
        }
    }

    @Override
    public void lazyLoadData() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //判断是否在加载中
        if (hidden) {
            // Only the hide transition is handled: a running spinner is stopped. isLoad keeps this
            // from touching mSwipeInfo before onCreateView has bound it.
            if (isLoad && mSwipeInfo.isRefreshing()) {
                mSwipeInfo.setRefreshing(false);
            }
        }
    }

    /**
     * A value of 1 dismisses the dialog if it is showing, 2 shows it if it is not, and other
     * values do nothing.
     */
    public void setDialog(Dialog dialog, int dialogNub) {
        if (dialogNub == 1) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }

        } else if (dialogNub == 2) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * 请求资讯列表
     *
     * @param page 表示请求的页码
     */
    private void request(int page) {
        // Guest mode is read from shared preferences and defaults to false. A non-guest sends
        // MethodTools.getId as the user argument, a guest sends "0"; page size and page are sent
        // as strings.
        boolean guest = (boolean) SP.get(getActivity(), "GUEST", false);
        if (!guest) {
            myOkHttpClient.infoList("http://api.example:8080/api/index.php/news/getlist", "18", "0", MethodTools.getId(getActivity()), String.valueOf(pageSize), String.valueOf(page), handler1);
        } else {
            myOkHttpClient.infoList("http://api.example:8080/api/index.php/news/getlist", "18", "0", "0", String.valueOf(pageSize), String.valueOf(page), handler1);
        }

    }

    /**
     * Handles banner replies: msg.obj holds the response text. A reply with what 1 is parsed; what
     * 2 falls straight back to the local default image.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getActivity()!=null) {
                // Replies that arrive after the activity or the bound views are gone are dropped.
                // Above API 17 Activity.isDestroyed is used; otherwise the support fragment manager
                // state is checked.
                if (mBanner != null && (Build.VERSION.SDK_INT > 17 ?  !getActivity().isDestroyed() : getActivity().getSupportFragmentManager() !=null && !getActivity().getSupportFragmentManager().isDestroyed())) {
                    String result = (String) msg.obj;
                    Log.e("info",result);
                    switch (msg.what) {
                        case 1:
                            Gson gson = new Gson();
                            // The body is parsed twice: first as Bean to read the return code,
                            // then, only for "0000", as BannerBean.
                            Bean bean1 = gson.fromJson(result, Bean.class);
                            if ("0000".equals(bean1.getReturnNo())) {
                                final BannerBean banner = gson.fromJson(result, BannerBean.class);
                                if (banner != null && banner.getContent().getK10().getPhoto() != null && banner.getContent().getK10().getPhoto().size() != 0) {
                                    // Autoplay depends on the photo count: one photo stops
                                    // turning, two or more start it at a 3500 ms interval. The
                                    // isTurning check keeps an already turning banner from being
                                    // restarted.
                                    if (banner.getContent().getK10().getPhoto().size() == 1) {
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
                                    }, banner.getContent().getK10().getPhoto()).setOnItemClickListener(new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(int position) {
                                            // An entry whose nested photo is null opens nothing;
                                            // otherwise the whole entry is passed to
                                            // ImageContentActivity as "infoContent".
                                            if (banner.getContent().getK10().getPhoto().get(position).getPhoto() != null) {

                                                Intent intent = new Intent(getActivity(), ImageContentActivity.class);
                                                intent.putExtra("infoContent", banner.getContent().getK10().getPhoto().get(position));
                                                startActivity(intent);

                                            }
                                        }
                                    }).setPageIndicator(new int[]{R.mipmap.rmzx_icon1_04, R.mipmap.rmzx_icon2_06});
                                } else {
                                    // A missing banner or an empty photo list falls back to the
                                    // single local image with autoplay stopped.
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
                                // A return code other than "0000" also falls back to the local
                                // image.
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

            }
        }
    };
    /**
     * Handles list replies for both refresh and load; every reply first dismisses the dialog that
     * load may have shown.
     */
    Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getActivity()!=null) {
                if (mSwipeInfo != null && (Build.VERSION.SDK_INT > 17 ?  !getActivity().isDestroyed() : getActivity().getSupportFragmentManager() !=null && !getActivity().getSupportFragmentManager().isDestroyed())) {
            String result = (String) msg.obj;
            Log.e("info",result);
            switch (msg.what) {
                case 1:
                    setDialog(dialog, 1);
                    Gson gson = new Gson();
                    Bean bean = gson.fromJson(result, Bean.class);
                    // Return code "0000" goes to setData; any other code stops the spinner first.
                    if ("0000".equals(bean.getReturnNo())) {
                        InfoBean infoBean = gson.fromJson(result, InfoBean.class);
                        setData(infoBean);
                    } else {
                        mSwipeInfo.setRefreshing(false);
                        // Code "0051" on page 1 empties the list and hides the footer; on a later
                        // page it marks the end and shows the end tip. Any other code rolls back a
                        // load's page increment, so mPage 3 returns to 2 and the next load asks
                        // for page 3 again; the server's return info is then shown.
                        if ("0051".equals(bean.getReturnNo()) && mPage == 1) {
                            infos.clear();
                            setFoot(1);//去除下拉加载
                            adapter.notifyDataSetChanged();
                        } else if ("0051".equals(bean.getReturnNo())) {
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
                // The what 2 reply shows the response text itself, with the same spinner stop and
                // page rollback as a rejected load.
                case 2:
                    setDialog(dialog, 1);
                    mSwipeInfo.setRefreshing(false);
                    if (mCurrent == LOAD) {
                        mPage--;
                    }
                    Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();

                    break;

                    }
                }

            }
        }
    };

    /**
     * 本地图片加载
     */
    public class LocalImageHolderView implements Holder<Integer> {
        /**
         * One ImageView per holder: it is created in createView and reused by UpdateUI, where data
         * is a drawable resource ID taken from localImages.
         */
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
     * 网络图片加载例子
     */
    public class NetworkImageHolderView implements Holder<BannerBean.ContentEntity.K8Entity.PhotoEntity> {
        /**
         * UpdateUI shows the default image when the entry has no nested photo or an empty URL.
         * Otherwise Glide loads the URL, with a placeholder shown until it arrives.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, BannerBean.ContentEntity.K8Entity.PhotoEntity data) {
            if (data.getPhoto() == null || TextUtils.isEmpty(data.getPhoto().getUrl())) {
                Glide.with(getActivity()).load(R.mipmap.defaultheada).into(imageView);
            } else {
                Glide.with(getActivity()).load(data.getPhoto().getUrl()).placeholder(R.mipmap.defaulthead).into(imageView);
            }
        }
    }

    /**
     * Applies a parsed list page according to mCurrent. A missing or empty page clears the list
     * and hides the footer on refresh, or marks the end on load.
     */
    public void setData(InfoBean infoBean) {

        if (infoBean == null || infoBean.getContent() == null || infoBean.getContent().size() == 0) {
          switch (mCurrent){
              case REFRESH:

                  mSwipeInfo.setRefreshing(false);
                  infos.clear();
                  setFoot(1);  //去除下拉加载
                  adapter.notifyDataSetChanged();

                  break;
              case LOAD:

                  setFoot(2);
                  isEnd = true;
                  tips.setText("加载完成");
                  break;

          }
        } else{
            // A non-empty page replaces infos on refresh and is appended on load. The footer is
            // then shown and the item count picks the tip: 7 items with pageSize 10 sets isEnd,
            // while exactly 10 invites another load, which may come back empty.
            switch (mCurrent){
                case REFRESH:
                    mSwipeInfo.setRefreshing(false);
                    infos.clear();
                    infos.addAll(infoBean.getContent());
                    break;
                case LOAD:
                    infos.addAll(infoBean.getContent());
                    break;          }

            setFoot(2);
            if (infoBean.getContent().size() < pageSize) {
                tips.setText("加载完成");
                isEnd = true;
            } else {
                tips.setText("上划加载更多");
            }


            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, so the handlers' null checks drop replies that arrive
        // later. The dialog is dismissed so it does not stay on screen after the view is gone.
        ButterKnife.unbind(this);
        if (dialog != null) {
            setDialog(dialog, 1);
        }
    }

}
