/*
 * Shows a web page listing the discussions for the id from MethodTools.getId and opens a native
 * detail screen for any link tapped in it. onCreate binds the views, titles the toolbar and builds
 * the page URL. It then enables JavaScript, loads the URL and installs a WebViewClient that turns
 * each navigation into a CommunicateContentActivity launch.
 */
package com.welmenix.jumet.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.welmenix.jumet.util.MethodTools;

public class MyConnectActivity extends Activity {
    @Bind(R.id.webview)
    WebView webview;
    /**
     * Filled by initView, which onCreate runs before initEvent loads it.
     */
    String baseurl = "";
    String hongbaoid;
    @Bind(R.id.txt_right)
    TextView mTxtRight;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.myProgressBar)
    ProgressBar mMyProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_evenlope);
        ButterKnife.bind(this);
        initToolBar();
        initView();
        initEvent();
    }

    public void initView() {
        baseurl = "http://app-server.example:8080/api/index.php/discussview/getListByAccount/" + MethodTools.getId(this);
        Log.i("baseurl", baseurl);
    }

    private void initToolBar() {
        mTxtRight.setText("我的交流");
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void initEvent() {

        webview.getSettings().setJavaScriptEnabled(true);       //支持js

        webview.loadUrl(baseurl);              //加载URL
        webview.setWebViewClient(new WebViewClient() {
            // Intercepts every navigation the page triggers, so the WebView itself never follows a
            // link.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //点击网页，打开新的界面
                Intent intent = new Intent(getApplicationContext(), CommunicateContentActivity.class);
                // Uses the text after the last slash as the id, e.g. ".../view/42" gives "42". A
                // URL with no slash gives lastIndexOf -1, so the whole URL becomes the id.
                String id = url.substring(url.lastIndexOf("/") + 1, url.length());
                intent.putExtra("id", id);
                startActivity(intent);
                //true:不打开系统默认的浏览器，false:打开系统默认的浏览器。
                return true;
            }
        });
    }
}
