/*
 * Displays one help topic as a web page. The topic id passed in the id extra is appended to a
 * fixed address, and that page is loaded in a WebView with JavaScript enabled. onCreate sets up
 * the toolbar first, then initView builds the address and initEvent loads it, so initView must run
 * before initEvent.
 */
package com.welmenix.jumet.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.welmenix.jumet.base.BaseActivity;

public class HelpContentActivity extends BaseActivity implements View.OnClickListener{
    @Bind(R.id.webview)
    WebView webview;
    String baseurl = "";
    String id;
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
    private void initToolBar() {
        mTxtRight.setText("帮助详情");
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initView() {

       // With no id extra, getStringExtra returns null and string concatenation turns the
       // address's final segment into the text null.
       id = getIntent().getStringExtra("id");
        baseurl = "http://www.helpdesk.example:8080/api/index.php/rmhelperview/getinfo/"+id;

        Log.i("baseurl",baseurl);
    }

    @Override
    public void initEvent() {


        WebSettings webSettings = webview.getSettings();
        // JavaScript is enabled before loadUrl so scripts on the first page can run.
        webSettings.setJavaScriptEnabled(true);

        webview.loadUrl(baseurl);
        webview.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url); //重写此方法表明点击网页山某个链接或按钮的时候不调用系统浏览器来打开新的网页，而是仍然在当前的WebView中显示新的网页
                return true;
            }
        });


    }


    @Override
    public void onClick(View v) {
        // Only the left_back id closes the screen; any other view id is ignored.
        switch (v.getId()){
            case R.id.left_back:
                finish();
                break;
        }
    }
}
