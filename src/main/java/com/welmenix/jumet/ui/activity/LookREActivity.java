/*
 * Shows a preview page in a WebView and lets the user either send the item or share it. onCreate
 * binds the views, then initToolBar picks the toolbar menu from the "status" extra, initView reads
 * the intent extras and builds baseurl, initEvent loads baseurl, and initPopuptWindow builds the
 * share panel. initEvent must run after initView because it loads the URL that initView builds. A
 * send goes through MyOkHttpClient, and its reply arrives in handler; on success flag is set, the
 * menu item turns into a share entry, and back navigation returns result code 15. Sharing runs
 * through ShareUtil, either from the popup buttons or from links clicked inside the page.
 */
package com.welmenix.jumet.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.welmenix.jumet.net.MyOkHttpClient;
import com.welmenix.jumet.ui.bean.Bean;
import com.welmenix.jumet.ui.bean.RedElBean;
import com.welmenix.jumet.util.MethodTools;
import com.welmenix.jumet.util.ShareUtil;
import com.google.gson.Gson;

public class LookREActivity extends Activity {
    @Bind(R.id.webview)
    WebView webview;
    /**
     * Built by initView from hongbaoid and stroe; initEvent loads it, and every share call passes
     * it as the shared link.
     */
    String baseurl = "";
    @Bind(R.id.txt_right)
    TextView mTxtRight;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Built once in initPopuptWindow and shown or hidden by pop.
     */
    PopupWindow popupWindow;
    MyOkHttpClient myOkHttpClient;
    String hongbaoid;
    RedElBean.ContentEntity entity;
    /**
     * Holds the "storeId" extra, with "-1" already changed to "0" by initView; it selects which
     * send call the menu makes.
     */
    String stroe;
    /**
     * Becomes true only after a reply that handler accepts; after that, back navigation sets
     * result 15 before leaving.
     */
    boolean flag=false;
    @Bind(R.id.myProgressBar)
    ProgressBar progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_evenlope);
        ButterKnife.bind(this);
        initToolBar();
        initView();
        initEvent();
        initPopuptWindow();
    }

    private void initToolBar() {
          // The status extra chooses the menu: "0" gives the send menu, and any other value,
          // including a missing extra, gives the share menu.
          String status=getIntent().getStringExtra("status");
         mTxtRight.setText("红包预览");
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(flag){

                    setResult(15);
                }
                onBackPressed();
            }
        });
        // The send listener uses myOkHttpClient and stroe, which initView sets afterwards; this
        // works because taps only arrive after onCreate has finished.
        if("0".equals(status)){
            mToolbar.inflateMenu(R.menu.menu_red);
            mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // With stroe "0", sendRe sends the id from MethodTools; otherwise sendRe1
                    // sends stroe itself. Both calls report back through handler.
                    if("0".equals(stroe)){
                        myOkHttpClient.sendRe("http://www.app-host.example:8080/api/index.php/hongbao/sendHongbao",hongbaoid, MethodTools.getId(getApplicationContext()),handler);
                    }else{
                        myOkHttpClient.sendRe1("http://www.app-host.example:8080/api/index.php/hongbao/sendHongbao",hongbaoid,stroe,handler);
                    }
                    return false;
                }
            });
        }else{
            mToolbar.inflateMenu(R.menu.menu_share);
            mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                pop();
                    return false;
                }
            });
        }
    }

    /**
     * Created as a field on the activity's thread, so handleMessage can touch the toolbar and show
     * toasts directly.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The code expects msg.obj to be the response text as a String for both message kinds.
            String json=(String)msg.obj;
            Log.i("sendRe",json);
            switch (msg.what){
                case 1:
                    Gson gson=new Gson();
                    Bean bean=gson.fromJson(json, Bean.class);
                    // Only a return number of "0000" counts as success; any other reply shows its
                    // return info as a toast and leaves the send menu in place.
                    if("0000".equals(bean.getReturnNo())){
                        flag=true;
                        Toast.makeText(getApplicationContext(),"发红包成功",Toast.LENGTH_SHORT).show();
                        // Renames the action_add item and swaps its listener, so later taps open
                        // the share popup instead of sending again.
                        mToolbar.getMenu().findItem(R.id.action_add).setTitle("分享");
                        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                pop();

                                return false;
                            }
                        });
                    }else{
                        Toast.makeText(getApplicationContext(),bean.getReturnInfo(),Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Case 2 shows the raw text as a toast, and any other msg.what value is ignored.
                case 2:
                    Toast.makeText(getApplicationContext(),json,Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    public void initView(){
        myOkHttpClient=new MyOkHttpClient(this);
        hongbaoid=getIntent().getStringExtra("hongbaoid");
        entity=getIntent().getParcelableExtra("packetInfo");
        stroe=getIntent().getStringExtra("storeId");
        // For example, hongbaoid "7" with storeId "-1" gives a baseurl ending in "/7/0", and the
        // menu then takes the sendRe path.
        if("-1".equals(stroe)){
            stroe="0";
        }
        baseurl="http://www.app-host.example:8080/api/index.php/hongbaoview/index/"+hongbaoid+"/"+stroe;
        Log.i("baseurl",baseurl);

    }
    public void initEvent(){
        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl(baseurl);
        // Page links act as share commands here instead of being followed.
        webview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The substring checks run in order and are case-sensitive, so a URL that contains
                // both "QQ" and "more" shares to qq. Each share needs entity, meaning the
                // packetInfo extra, to be present.
                if(url.contains("wxpyq")){
                    new ShareUtil().showShare(getApplicationContext(),"weixinfriend","http://www.app-host.example:8080/static/m/img/hongbaoico.png",entity.getTitle(),entity.getContent(),baseurl);
                }else if(url.contains("QQ")){
                    new ShareUtil().showShare(getApplicationContext(),"qq","http://www.app-host.example:8080/static/m/img/hongbaoico.png",entity.getTitle(),entity.getContent(),baseurl);
                }else if(url.contains("wxhy")){
                    new ShareUtil().showShare(getApplicationContext(),"weixin","http://www.app-host.example:8080/static/m/img/hongbaoico.png",entity.getTitle(),entity.getContent(),baseurl);

                }else if(url.contains("more")){
                    new ShareUtil().showShare(getApplicationContext(),"sinaweibo","http://www.app-host.example:8080/static/m/img/hongbaoico.png",entity.getTitle(),entity.getContent(),baseurl);
                }else{
                    // The method always returns true, which tells the WebView not to load the URL
                    // itself, so links that are not share commands are loaded here by hand.
                    view.loadUrl(url);}
                Log.e("red", url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
               if(webview.getContentHeight()!=0){
               }
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {



            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // The bar is shown below 100 and hidden at 100, so each new load shows it again.
                if (newProgress < 100) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
                progressBar.postInvalidate();
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }

        });
    }
    protected void initPopuptWindow() {
        View view = getLayoutInflater().inflate(R.layout.pop_window_share, null);
        // The panel fills the screen, and the true argument makes it focusable, so it takes touch
        // and back input while it is shown.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        LinearLayout back = (LinearLayout) view
                .findViewById(R.id.back);
        LinearLayout wxfriend = (LinearLayout) view
                .findViewById(R.id.wxfriend);
        LinearLayout wx = (LinearLayout) view
                .findViewById(R.id.wx);
        LinearLayout qq = (LinearLayout) view
                .findViewById(R.id.qq);
        LinearLayout sina = (LinearLayout) view
                .findViewById(R.id.sina);
        // The back row only closes the panel, while each share row below shares the entity's title
        // and content with baseurl and then closes it.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        wxfriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareUtil().showShare(getApplicationContext(),"weixinfriend","http://www.app-host.example:8080/static/m/img/hongbaoico.png",entity.getTitle(),entity.getContent(),baseurl);
                popupWindow.dismiss();
            }
        });
        wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareUtil().showShare(getApplicationContext(),"weixin","http://www.app-host.example:8080/static/m/img/hongbaoico.png",entity.getTitle(),entity.getContent(),baseurl);
                popupWindow.dismiss();
            }
        });
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareUtil().showShare(getApplicationContext(),"qq","http://www.app-host.example:8080/static/m/img/hongbaoico.png",entity.getTitle(),entity.getContent(),baseurl);
                popupWindow.dismiss();
            }
        });
        sina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareUtil().showShare(getApplicationContext(),"sinaweibo","http://www.app-host.example:8080/static/m/img/hongbaoico.png",entity.getTitle(),entity.getContent(),baseurl);
                popupWindow.dismiss();
            }
        });
    }
    /**
     * Works as a toggle: the first call shows the panel at the top, anchored to mTxtRight's
     * window, and the next call hides it. It does nothing if initPopuptWindow has not run yet.
     */
    public void pop() {
        if (popupWindow != null) {
            if (!popupWindow.isShowing()) {
                popupWindow.showAtLocation(mTxtRight, Gravity.TOP, 0, 0);
            } else {
                popupWindow.dismiss();
            }

        }

    }
}
