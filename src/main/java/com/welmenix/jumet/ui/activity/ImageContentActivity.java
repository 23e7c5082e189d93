/*
 * Shows an article or media page in a WebView and turns special links in it into phone dialing,
 * social sharing or in-place navigation. onCreate binds views, sets up the toolbar and reads the
 * page address and share data (title, content, share URL, photo URL) from the launching Intent. It
 * then configures the WebView. The link handler reads those four share fields and overwrites them
 * when a news/info link is followed. An inner WebChromeClient drives the progress bar and the
 * activity title, and plays custom views fullscreen in landscape inside the video_view container.
 */
package com.welmenix.jumet.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.welmenix.jumet.base.BaseActivity;
import com.welmenix.jumet.ui.bean.BannerBean;
import com.welmenix.jumet.util.ShareUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class ImageContentActivity extends BaseActivity {

    /**
     * Address loaded in the WebView; intercepted links that match no other rule reload it.
     */
    String url;

    String title;
    String content;
    String shareUrl;
    String photoUrl;
    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.myProgressBar)
    ProgressBar progressBar;
    @Bind(R.id.video_view)
    FrameLayout videoview;
    @Bind(R.id.txt_right)
    TextView mTxtRight;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Parcelable extra "infoContent"; when present it supplies all page and share data, and the
     * query-string parsing path is skipped.
     */
    BannerBean.ContentEntity.K8Entity.PhotoEntity info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_info_content);
        // Binding must come before the next three calls, since each of them reads the bound views.
        ButterKnife.bind(this);
        initToolBar();
        initData();
        initEvent();
    }

    public void initData() {
        info = getIntent().getParcelableExtra("infoContent");
        if(info != null){
            mTxtRight.setText("资讯详情页");
            url = info.getInfo_url();
            photoUrl = info.getPhoto().getUrl();
            title = info.getTitle();
            content = info.getContent();
            int end = url.indexOf("&title");
            shareUrl = url.substring(url.indexOf("shareurl") + 9, end < 0 ? url.length() : end);
        }else{
            boolean push = getIntent().getBooleanExtra("push",false);
            String infoStr = getIntent().getStringExtra("info");
            // The page address is the info string with its query removed; when "?" is at index 0
            // or missing, the whole string is kept.
            if (infoStr.indexOf("?") > 0) {
                url = infoStr.substring(0, infoStr.indexOf("?"));
            } else {
                url = infoStr;
            }
            try {
                String strarr[] = infoStr.split("&photourl=");
                String titlearr[] = strarr[0].split("title=");
                String conetntarr[] = strarr[1].split("&content=");
                shareUrl = strarr[0].substring(strarr[0].indexOf("shareurl") + 9, strarr[0].indexOf("&title"));
                photoUrl = conetntarr[0];
                if (conetntarr.length == 1) {
                    content = "";
                } else {
                    content = URLDecoder.decode(conetntarr[1], "utf-8");
                }
                title = URLDecoder.decode(titlearr[1], "utf-8");
                if(push){
                    mTxtRight.setText("资讯详情页");
                }else{
                    mTxtRight.setText("行业知识");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        webview.loadUrl(url);
    }

    /**
     * Starts as portrait and follows onConfigurationChanged.
     */
    private Boolean islandport = true;
    /**
     * Fullscreen view handed over by onShowCustomView; it is non-null exactly while one is shown,
     * which is what inCustomView reports.
     */
    private View xCustomView;
    private xWebChromeClient xwebchromeclient;
    private WebChromeClient.CustomViewCallback xCustomViewCallback;


    private void initToolBar() {
        // ----------------------设置toolbar的按钮和事件
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);//左侧添加一个返回图标
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page is replaced with a blank one before the activity goes back.
                webview.loadUrl("about:blank");
                onBackPressed();
            }
        });
    }

    @Override
    public void initEvent() {
        final WebSettings MyWebSetting;
        MyWebSetting = webview.getSettings();
        MyWebSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        MyWebSetting.setUseWideViewPort(true);//我们主要实现当WebView加载网页时，它自动缩放比例适应屏幕
        MyWebSetting.setLoadWithOverviewMode(true);
        MyWebSetting.setSavePassword(true);
        MyWebSetting.setSaveFormData(true);//设置webview保存表单数据
        MyWebSetting.setJavaScriptEnabled(true);
        MyWebSetting.setGeolocationEnabled(true);
        MyWebSetting.setDomStorageEnabled(true);
        // The client is kept in a field so hideCustomView can reach it, so that method depends on
        // this setup having run.
        xwebchromeclient = new xWebChromeClient();
        webview.setWebChromeClient(xwebchromeclient);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urls) {
                if (urls.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse(urls));
                    ImageContentActivity.this.startActivity(intent);
                } else if(urls.contains("wxpyq")){
                    //微信朋友圈
                    if(TextUtils.isEmpty(photoUrl)){
                        new ShareUtil().showShare1(getApplicationContext(),"weixinfriend",title,content,shareUrl);
                    }else{
                        new ShareUtil().showShare(getApplicationContext(),"weixinfriend",photoUrl, title, content, shareUrl);
                    }
                }else if(urls.contains("QQ")){
                    if(TextUtils.isEmpty(photoUrl)){
                        new ShareUtil().showShare1(getApplicationContext(),"qq",title,content,shareUrl);
                    }else{
                        new ShareUtil().showShare(getApplicationContext(),"qq",photoUrl, title, content, shareUrl);
                    }
                } else if (urls.contains("wxhy")) {//微信好友
                    if(TextUtils.isEmpty(photoUrl)){
                        new ShareUtil().showShare1(getApplicationContext(),"weixin",title,content,shareUrl);
                    }else{
                        new ShareUtil().showShare(getApplicationContext(),"weixin",photoUrl, title, content, shareUrl);
                    }
                } else if (urls.contains("more")) {//更多平台
                    if(TextUtils.isEmpty(photoUrl)){
                        new ShareUtil().showShare1(getApplicationContext(),"sinaweibo",title,content,shareUrl);
                    }else{
                        new ShareUtil().showShare(getApplicationContext(),"sinaweibo",photoUrl, title, content, shareUrl);
                    }
                }else if(urls.contains("news/info")){//资讯列表页跳转
                    // url is replaced first, so later unmatched links reload this page. Share
                    // fields are parsed as in initData; on failure, those set before the error
                    // hold new values and the rest keep the previous page's values.
                    url = urls;
                    try {
                        String strarr[] = urls.split("&photourl=");
                        String titlearr[] = strarr[0].split("title=");
                        String conetntarr[] = strarr[1].split("&content=");
                        shareUrl = strarr[0].substring(strarr[0].indexOf("shareurl") + 9, strarr[0].indexOf("&title"));
                        photoUrl = conetntarr[0];
                        if (conetntarr.length == 1) {
                            content = "";
                        } else {
                            content = URLDecoder.decode(conetntarr[1], "utf-8");
                        }
                        title = URLDecoder.decode(titlearr[1], "utf-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    view.loadUrl(urls);
                }else {
                    ImageContentActivity.this.webview.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if(ImageContentActivity.this.webview.getContentHeight() != 0) {
                }
            }

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The page is blanked before the WebView is destroyed.
        webview.loadUrl("about:blank");
        webview.destroy();
    };
    public boolean inCustomView() {
        return (xCustomView != null);
    }

    /**
     * Delegates to the chrome client, which returns without effect when no custom view is shown.
     */
    public void hideCustomView() {
        xwebchromeclient.onHideCustomView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.i("testwebview","=====<<<  onConfigurationChanged  >>>=====");
        super.onConfigurationChanged(newConfig);
        // Only landscape and portrait update islandport; any other orientation value leaves it
        // unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.i("webview", "   现在是横屏1");
            islandport = false;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.i("webview", "   现在是竖屏1");
            islandport = true;
        }
    }

    /**
     * Chrome callbacks that feed the progress bar and the activity title, and swap the WebView for
     * a fullscreen landscape custom view and back.
     */
    public class xWebChromeClient extends WebChromeClient {
        private Bitmap xdefaltvideo;
        private View xprogressvideo;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            if (islandport) {
            }
            // Fullscreen, landscape and the hidden WebView are applied before the duplicate check,
            // so they take effect even when a second view is refused.
            Window window = getWindow();
            // 设置全屏的相关属性，获取当前的屏幕状态，然后设置全屏
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.setAttributes(attrs);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            webview.setVisibility(View.GONE);
            //如果一个视图已经存在，那么立刻终止
            if (xCustomView != null) {
                // A second view arriving while one is shown is refused through its own callback;
                // the first stays in videoview.
                callback.onCustomViewHidden();
                return;
            }
            videoview.addView(view);
            xCustomView = view;
            xCustomViewCallback = callback;
            videoview.setVisibility(View.VISIBLE);
        }

        @Override
        public void onHideCustomView() {
            // With no custom view shown there is nothing to undo, so the call returns without
            // effect.
            if (xCustomView == null)
                return;

            Window window = getWindow();
            //清除全屏
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.setAttributes(attrs);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            // Hide the custom view.
            xCustomView.setVisibility(View.GONE);
            // Remove the custom view from its container.
            videoview.removeView(xCustomView);
            // The field is cleared before the stored callback runs, so inCustomView already
            // reports false during it; the layout then returns to the WebView in portrait.
            xCustomView = null;
            videoview.setVisibility(View.GONE);
            xCustomViewCallback.onCustomViewHidden();
            webview.setVisibility(View.VISIBLE);
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            return xdefaltvideo;
        }

        @Override
        public View getVideoLoadingProgressView() {
            if (xprogressvideo == null) {
            }
            return xprogressvideo;

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The page's title becomes the activity title.
            setTitle(title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            //进度值小于100,加载中。设置为可见
            if (newProgress < 100){
                progressBar.setVisibility(View.VISIBLE);
            }

            progressBar.setProgress(newProgress);
            progressBar.postInvalidate();
            if(newProgress == 100){
                progressBar.setVisibility(View.GONE);
            }
        }
    }
}
