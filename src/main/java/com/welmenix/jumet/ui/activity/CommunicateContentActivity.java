/*
 * Shows one discussion page in a WebView and lets the user post a comment or reply and share the
 * page. onCreate binds views and then calls initEvent. initEvent works out id, content and urls
 * from one of three intent shapes and starts the page load. initDialog builds the comment popup
 * and initPopuptWindow builds the share popup. Tapping a page link that contains "replycontent"
 * sets flag and Replyid, so the next send posts a reply instead of a top-level comment. Post
 * results come back through handler, which dismisses the loading dialog and either reloads urls or
 * shows a toast.
 */
package com.welmenix.jumet.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.welmenix.jumet.net.MyOkHttpClient;
import com.welmenix.jumet.ui.bean.Bean;
import com.welmenix.jumet.ui.bean.CommunicateBean;
import com.welmenix.jumet.util.MethodTools;
import com.welmenix.jumet.util.SP;
import com.welmenix.jumet.util.ShareUtil;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class CommunicateContentActivity extends Activity implements View.OnClickListener{
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.txt_right)
    TextView mTxtRight;

    @Bind(R.id.sendNotediscuss)
    Button sendNotediscuss;
    @Bind(R.id.sendcontentNote)
    EditText sendcontentNote;
    @Bind(R.id.sendinfoNote)
    RelativeLayout sendinfoNote;
    @Bind(R.id.discuss)
    TextView discuss;
    @Bind(R.id.share)
    TextView share;
    @Bind(R.id.dis)
    LinearLayout dis;
    @Bind(R.id.item)
    RelativeLayout item;
    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.myProgressBar)
    ProgressBar progressBar;
    /**
     * popupWindow holds the comment input and popupWindow1 holds the full-screen share sheet.
     */
    private PopupWindow popupWindow;
    private PopupWindow popupWindow1;
    MyOkHttpClient myOkHttpClient;
    private Dialog dialog;
    String id,content;
    String urls;
    String Replyid;
    /**
     * When true, the next send is a reply to Replyid. When false, it is a top-level comment sent
     * with reply id "0".
     */
    private boolean flag;
    /**
     * Comes from the "entity" intent extra. When it is present, only its content is used, and the
     * page address is built from the plain "id" extra.
     */
    CommunicateBean.ContentEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_communicate_content);
        // Must come before the init calls, because they all touch bound fields.
        ButterKnife.bind(this);
        initToolBar();
        initEvent();
        initDialog();
        initPopuptWindow();
    }

    private void initToolBar() {
        mTxtRight.setText("\u4ea4\u6d41\u8be6\u60c5");
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initEvent() {
        flag=false;
        // Created once here. The send listener shows it and handler dismisses it when the result
        // arrives. It cannot be dismissed by touching outside it.
        dialog= MethodTools.createLoadingDialog(this,"\u53d1\u8868\u4e2d");
        dialog.setCanceledOnTouchOutside(false);
        myOkHttpClient=new MyOkHttpClient(this);
        id=getIntent().getStringExtra("id");
        entity=getIntent().getParcelableExtra("entity");
        if (entity!=null){
            urls="http://www.app-server.example:8080/api/index.php/discussview/getDiscussById/"+id;
            content=entity.getContent();
        }else if(TextUtils.isEmpty(id)){
            urls=getIntent().getStringExtra("url");
            String[]s=urls.split("&content=");
            String[]str=s[0].split("title=");
            try {
                content= URLDecoder.decode(s[1],"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            id =urls.substring(urls.lastIndexOf("/")+1,urls.indexOf("?"));
        }else {
            String[]s=id.split("&content=");
            String[]str=s[0].split("title=");
           id=id.substring(0,id.indexOf("?"));
            try {
                content=URLDecoder.decode(s[1],"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            urls="http://www.app-server.example:8080/api/index.php/discussview/getDiscussById/"+id;
        }
        discuss.setOnClickListener(this);
        share.setOnClickListener(this);
        sendNotediscuss.setOnClickListener(this);
        webview.loadUrl(urls);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A "replycontent" link is not followed. The text after its last "/" becomes
                // Replyid, flag turns on, and the comment popup opens. Any other link loads in
                // this same WebView. Returning true in both branches keeps navigation under this
                // code's control.
                if (url.contains("replycontent")){
                    flag=true;
                    Replyid=url.substring(url.lastIndexOf("/")+1,url.length());
                    pupWindow(discuss);
                }else{
                    view.loadUrl(url);
                }
                Log.i("url",url);
                return true;
            }
        });
        webview.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar is made visible on every update below 100 and hidden when progress
                // reaches 100, so it reappears for each new load.
                if (newProgress < 100) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
                progressBar.postInvalidate();
                if (newProgress == 100)
                    // 网页加载完毕,隐藏进度条
                    progressBar.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webview.destroy();
    }

    /**
     * Builds the comment popup from the discuss layout. It is focusable so its edit field can take
     * keyboard input, and its soft input mode resizes the popup above the keyboard.
     */
    public void initDialog(){
        View view=getLayoutInflater().inflate(R.layout.discuss, null);
        final EditText editText=(EditText)view.findViewById(R.id.edit);
        TextView cancel=(TextView)view.findViewById(R.id.cancel);
        TextView send=(TextView)view.findViewById(R.id.send);
        /**
         * 创建PopupWindow
         * 第一个参数：PopupWindow中显示的View控件或布局
         * 第二、三个参数分别是 PopupWindow的宽、高，可设置指定大小或WRAP_CONTENT、MATCH_PARENT
         * WRAP_CONTENT：根据内容多少显示大小
         * MATCH_PARENT：全屏显示
         */
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
               WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        //设置PopupWindow背景,必须设置，否则点击PopupWindow外部不会自动消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               popupWindow.dismiss();
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog stays up until handler receives the post result.
                if (!dialog.isShowing()) {
                    dialog.show();
                }
                // The text is read before the field is cleared, so the next opening of the popup
                // starts empty.
                String content=editText.getText().toString();
                editText.setText("");
                // flag picks the reply id: the Replyid from the tapped link, or "0" for a
                // top-level comment. Both calls also send the discussion id, the user id from
                // MethodTools, and the stored "STORENAME" preference (default ""). The result is
                // delivered to handler.
                if (flag){
                    myOkHttpClient.Reply("http://www.app-server.example:8080/api/index.php/discuss/postReply",
                            id, MethodTools.getId(getApplicationContext()),
                            Replyid,content, (String)SP.get(CommunicateContentActivity.this,"STORENAME",""),handler);
                }else{
                    myOkHttpClient.Reply("http://www.app-server.example:8080/api/index.php/discuss/postReply",
                            id, MethodTools.getId(getApplicationContext()),
                            "0",content, (String)SP.get(CommunicateContentActivity.this,"STORENAME",""),handler);
                }
                popupWindow.dismiss();
            }
        });
    }
    /**
     * Posting with zero delay runs the keyboard toggle after the current call returns, so it takes
     * effect once the popup has been shown. toggleSoftInput flips the keyboard's current state
     * rather than forcing it open.
     */
    private void popupInputMethodWindow() {
        Handler mhandler = new Handler();
        mhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) CommunicateContentActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
    }

    @Override
    public void onClick(View v) {
        // A tap on discuss clears flag, so a reply target saved from an earlier link tap is not
        // reused for a new top-level comment.
        switch (v.getId()){
            case R.id.discuss:
                flag=false;
                pupWindow(discuss);
                break;
            case R.id.share:
                pop();
                break;
        }
    }

    /**
     * Toggles the comment popup. If it is showing, this hides it. Otherwise it shows the popup
     * centred over v and raises the keyboard.
     */
    public void pupWindow(View v){
     if (popupWindow != null){
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAtLocation(v, Gravity.CENTER,0,0);
            popupInputMethodWindow();
            }
        }
    }

    /**
     * Builds the full-screen share sheet. The back row only closes it. Each of the four share rows
     * calls ShareUtil.showShare1 with its own platform key, a fixed title string, and the current
     * content and urls, then closes the sheet.
     */
    protected void initPopuptWindow() {
        // 获取自定义布局文件pop_window_share.xml的视图
        View view = getLayoutInflater().inflate(R.layout.pop_window_share, null);
        // 创建PopupWindow实例,宽度和高度均为MATCH_PARENT
        popupWindow1 = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        LinearLayout back=(LinearLayout)view.findViewById(R.id.back);
        LinearLayout wxfriend=(LinearLayout)view.findViewById(R.id.wxfriend);
        LinearLayout wx=(LinearLayout)view.findViewById(R.id.wx);
        LinearLayout qq=(LinearLayout)view.findViewById(R.id.qq);//QQ
        LinearLayout sina=(LinearLayout)view.findViewById(R.id.sina);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow1.dismiss();
            }
        });
        wxfriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareUtil().showShare1(CommunicateContentActivity.this.getApplicationContext(),"weixinfriend", "\u7f8e\u4e3d\u8bf4",content,urls);
                popupWindow1.dismiss();
            }
        });
        wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareUtil().showShare1(CommunicateContentActivity.this.getApplicationContext(),"weixin","\u7f8e\u4e3d\u8bf4",content,urls);
                popupWindow1.dismiss();
            }
        });
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareUtil().showShare1(CommunicateContentActivity.this.getApplicationContext(),"qq","\u7f8e\u4e3d\u8bf4",content,urls);
                popupWindow1.dismiss();
            }
        });
        sina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareUtil().showShare1(CommunicateContentActivity.this.getApplicationContext(),"sinaweibo","\u7f8e\u4e3d\u8bf4",content,urls);
                popupWindow1.dismiss();
            }
        });
    }

    /**
     * Toggles the share sheet, which is anchored to the top of the WebView.
     */
    public void pop(){
        if (popupWindow1 != null){
            if (!popupWindow1.isShowing()) {
                popupWindow1.showAtLocation(webview, Gravity.TOP, 0, 0);
                } else {
                popupWindow1.dismiss();
            }
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may touch views. msg.obj is expected to be a String. what 1 carries a response body and
     * what 2 carries text to show directly. Any other what value leaves the loading dialog open.
     */
    Handler  handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String json=(String)msg.obj;
            Log.i("communicatecontent",json);
            switch (msg.what){
                case 1:
                    Gson gson=new Gson();
                    Bean bean=gson.fromJson(json, Bean.class);
                    // A return code of "0000" counts as success. The page is reloaded from urls so
                    // the new post appears. Any other code shows the server's returnInfo instead.
                    if("0000".equals(bean.getReturnNo())){
                        if (dialog.isShowing()){
                            dialog.dismiss();
                        }
                        webview.loadUrl(urls);
                    }else{
                        if (dialog.isShowing()){
                            dialog.dismiss();
                        }
                        Toast.makeText(getApplication(),bean.getReturnInfo(),Toast.LENGTH_SHORT).show();
                    }
                    break;
                // The raw string in msg.obj is shown as the toast text without any parsing.
                case 2:
                    if (dialog.isShowing()){
                        dialog.dismiss();
                    }
                    Toast.makeText(getApplication(),json,Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    }
