/*
 * Shows a screen with a title bar and a WebView. onCreate inflates the layout and binds the
 * annotated views through ButterKnife. initView then sets the title text and back icon and hides
 * the right image. initEvent enables JavaScript, loads a fixed page and wires two clicks: the back
 * icon finishes the screen, and the right area opens another copy of it.
 */
package com.welmenix.jumet.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.welmenix.jumet.util.MethodTools;

public class SendREActivity extends Activity {
    @Bind(R.id.left_back)
    ImageView leftBack;
    @Bind(R.id.left_top)
    RelativeLayout leftTop;
    @Bind(R.id.center_title)
    TextView centerTitle;
    @Bind(R.id.right_iv)
    ImageView rightIv;
    @Bind(R.id.right_tv)
    TextView rightTv;
    @Bind(R.id.right_ll)
    RelativeLayout rightLl;
    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.ll_background_top)
    LinearLayout llBackgroundTop;
    String hongbaoid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks the annotated
        // views up in it.
        setContentView(R.layout.red_evenlope);
        ButterKnife.bind(this);
        MethodTools.zhuangtailan2(this);
        initView();
        initEvent();
    }

    public void initView(){
        centerTitle.setText("发红包");
        leftBack.setImageResource(R.mipmap.dysz_icon4_03);
        rightIv.setVisibility(View.GONE);
    }

    public void initEvent(){
        WebSettings webSettings = webview.getSettings();
        //支持javascript
        webSettings.setJavaScriptEnabled(true);
        //如果访问的页面中有Javascript，则webview必须设置支持Javascript
        webview.loadUrl("https://www.baidu.com/");
        // Loading the url into the same view and returning true keeps link navigation inside this
        // WebView rather than handing it to another app.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        rightLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts a new instance of this same activity on top of the current one.
                Intent intent = new Intent(getApplication(), SendREActivity.class);
                startActivity(intent);
            }
        });

        leftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
