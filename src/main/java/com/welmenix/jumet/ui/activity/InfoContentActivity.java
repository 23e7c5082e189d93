/*
 * Shows one news item in a WebView, with a toolbar, a loading progress bar and a frame that holds
 * full-screen video. onCreate binds the views, reads the page address and share data from the
 * starting intent, sets up the WebView and its two clients, then loads the address. The
 * WebViewClient sends tel: links to the dialer and share links to ShareUtil, using the stored
 * title, content, image and share link. News/info links refresh that stored data before they load.
 * The inner WebChromeClient moves video into the full-screen frame in landscape and back, and
 * drives the progress bar.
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
import com.welmenix.jumet.ui.bean.InfoBean;
import com.welmenix.jumet.util.ShareUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 描述：资讯详情页
 */

public class InfoContentActivity extends BaseActivity {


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
     * Non-null only while a video fills the frame; inCustomView reads it, and onShowCustomView
     * uses it to turn down a second video.
     */
    private View xCustomView;
    private WebChromeClient.CustomViewCallback xCustomViewCallback;
    private xWebChromeClient xwebchromeclient;
    /**
     * True while in portrait and false in landscape; it starts as true and onConfigurationChanged
     * updates it.
     */
    private Boolean islandport = true;
    /**
     * Page address and share data. initwidget sets them, the news/info branch of the WebViewClient
     * replaces them, and the share branches read them.
     */
    String urls;
    String photoUrl;
    String content;
    String title;
    String shareUrl;
    String photo;
    InfoBean.ContentEntity info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the views must be bound before initToolBar and initEvent use them, and
        // initwidget must fill urls before the load.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_info_content);
        ButterKnife.bind(this);
        initToolBar();
        initwidget();
        initEvent();
        webview.loadUrl(urls);
        Log.i("url", urls);
    }

    private void initToolBar() {
        mTxtRight.setText("资讯详情页");
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Loading a blank page first stops any audio or video still playing before the
                // activity leaves.
                webview.loadUrl("about:blank");
                onBackPressed();
            }
        });
    }

    private void initwidget() {

        // There are two ways in: a parcelled item under "infoContent" supplies the address and all
        // share data; otherwise only the plain "url" extra is read, and the share fields stay
        // null.
        info = getIntent().getParcelableExtra("infoContent");
        if (info != null) {
            urls = info.getInfo_url();
            // With no photo, photoUrl stays null, which sends every share branch to showShare1,
            // the variant without an image.
            if (info.getPhoto() != null)
                photoUrl = info.getPhoto().getUrl();
            title = info.getTitle();
            content = info.getContent();
            // share link sits between "shareurl=" and "&title" in the info url
            int end = urls.indexOf("&title");
            shareUrl = urls.substring(urls.indexOf("shareurl") + 9, end < 0 ? urls.length() : end);
        } else {
            urls = getIntent().getStringExtra("url");
        }

    }

    /**
     * True while a full-screen video is shown; hideCustomView then brings back the normal page.
     */
    public boolean inCustomView() {
        return (xCustomView != null);
    }

    public void hideCustomView() {
        xwebchromeclient.onHideCustomView();
    }

    /**
     * Called instead of recreating the activity when it handles orientation changes itself; it
     * only records the new orientation in islandport.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.i("testwebview", "=====<<<  onConfigurationChanged  >>>=====");
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.i("webview", "   现在是横屏1");
            islandport = false;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.i("webview", "   现在是竖屏1");
            islandport = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Blanking the page before destroy stops scripts and media; the WebView must not be used
        // after destroy.
        webview.loadUrl("about:blank");
        webview.destroy();
    }

    @Override
    public void initEvent() {

        // The settings and both clients are installed here, before onCreate calls loadUrl, so the
        // first page already uses them.
        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        WebSettings ws = webview.getSettings();
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setSavePassword(true);
        ws.setSaveFormData(true);
        ws.setJavaScriptEnabled(true);
        ws.setGeolocationEnabled(true);
        ws.setDomStorageEnabled(true);
        xwebchromeclient = new xWebChromeClient();
        webview.setWebChromeClient(xwebchromeclient);
        webview.setWebViewClient(new WebViewClient() {
            // Returns true on every branch, so the WebView never follows a link on its own; links
            // that should open are loaded here with view.loadUrl.
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                } else if (url.contains("wxpyq")) {
                    if (TextUtils.isEmpty(photoUrl)) {
                        new ShareUtil().showShare1(getApplicationContext(), "weixinfriend", title, content, shareUrl);
                    } else {
                        new ShareUtil().showShare(getApplicationContext(), "weixinfriend", photoUrl, title, content, shareUrl);
                    }
                } else if (url.contains("QQ")) {
                    if (TextUtils.isEmpty(photoUrl)) {
                        new ShareUtil().showShare1(getApplicationContext(), "qq", title, content, shareUrl);
                    } else {
                        new ShareUtil().showShare(getApplicationContext(), "qq", photoUrl, title, content, shareUrl);
                    }
                } else if (url.contains("wxhy")) {
                    if (TextUtils.isEmpty(photoUrl)) {
                        new ShareUtil().showShare1(getApplicationContext(), "weixin", title, content, shareUrl);
                    } else {
                        new ShareUtil().showShare(getApplicationContext(), "weixin", photoUrl, title, content, shareUrl);
                    }
                } else if (url.contains("more")) {
                    if (TextUtils.isEmpty(photoUrl)) {
                        new ShareUtil().showShare1(getApplicationContext(), "sinaweibo", title, content, shareUrl);
                    } else {
                        new ShareUtil().showShare(getApplicationContext(), "sinaweibo", photoUrl, title, content, shareUrl);
                    }
                } else if (url.contains("news/info")) {
                    // Expects "…title=T&photourl=P&content=C"; e.g.
                    // "title=A%20B&photourl=p.jpg&content=Hi" gives title "A B", photoUrl "p.jpg",
                    // content "Hi". Without "&photourl=" or a title it loads as an ordinary link.
                    // photoUrl is kept undecoded; shareUrl is the part between "shareurl=" and "&title".
                    String[] s1 = url.split("&photourl=");
                    String[] s2 = s1[0].split("title=");
                    // A length of 1 for s1 or s2 means that marker was missing; the stored share
                    // data is then left as it was.
                    if (s1.length < 2 || s2.length < 2) {
                        view.loadUrl(url);
                        return true;
                    }
                    String[] s3 = s1[1].split("&content=");
                    // From here the tapped link becomes the current page, and its title, content,
                    // image and share link replace the stored ones.
                    urls = url;
                    int end = s1[0].indexOf("&title");
                    shareUrl = s1[0].substring(s1[0].indexOf("shareurl") + 9, end < 0 ? s1[0].length() : end);
                    photoUrl = s3[0];
                    try {
                        // With no "&content=", s3 has only one element, so content is set to empty
                        // instead of reading s3[1].
                        if (s3.length == 1) {
                            content = "";
                        } else {
                            content = URLDecoder.decode(s3[1], "UTF-8");
                        }
                        title = URLDecoder.decode(s2[1], "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    view.loadUrl(url);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (webview.getContentHeight() != 0) {
                }
            }
        });
    }


    /**
     * Handles full-screen video. On show it hides the WebView, asks for a landscape, full-screen
     * window and puts the video view into videoview; onHideCustomView undoes each of these steps.
     */
    public class xWebChromeClient extends WebChromeClient {
        private Bitmap xdefaltvideo;
        private View xprogressvideo;

        public void onShowCustomView(View view, CustomViewCallback callback) {

            if (islandport) {
            }

            Window win = getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            winParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            win.setAttributes(winParams);
            InfoContentActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); //横屏
            webview.setVisibility(View.GONE);
            // A request to show a second video while one is up is turned down by calling its
            // callback at once, which leaves the first video in place.
            if (xCustomView != null) {
                callback.onCustomViewHidden();
            } else {
                videoview.addView(view);
                xCustomView = view;
                xCustomViewCallback = callback;
                videoview.setVisibility(View.VISIBLE);
            }
        }

        public void onHideCustomView() {
            // When no video is showing there is nothing to undo, so a second call does nothing.
            if (xCustomView == null)
                return;
            Window win = getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            winParams.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            win.setAttributes(winParams);
            InfoContentActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            xCustomView.setVisibility(View.GONE);
            videoview.removeView(xCustomView);
            xCustomView = null;
            videoview.setVisibility(View.GONE);
            // The callback tells the WebView that its video view was taken down; it runs only
            // after the view has been removed and xCustomView cleared.
            xCustomViewCallback.onCustomViewHidden();
            webview.setVisibility(View.VISIBLE);
        }

        public Bitmap getDefaultVideoPoster() {
            return xdefaltvideo;
        }

        public View getVideoLoadingProgressView() {
            if (xprogressvideo == null) {
            }
            return xprogressvideo;
        }

        public void onReceivedTitle(WebView view, String title) {
            // Puts the page's title on the activity; the toolbar text set in initToolBar stays as
            // it is.
            InfoContentActivity.this.setTitle(title);
        }

        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            // The bar shows while progress is below 100 and hides at 100; e.g. 40 shows it at 40,
            // while 100 fills it and then hides it.
            if (newProgress < 100) {
                progressBar.setVisibility(View.VISIBLE);
            }
            progressBar.setProgress(newProgress);
            progressBar.postInvalidate();
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

}
