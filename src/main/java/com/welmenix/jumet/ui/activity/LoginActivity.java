/*
 * Runs the login screen: it restores the last phone number and password from SP, validates both
 * fields, sends the login request through MyOkHttpClient and handles the reply in handler. A reply
 * with what 1 and returnNo "0000" has its content cached in SP key by key, then posts message 10
 * to mHandler and opens MainActivity. mHandler registers the stored USERID as the JPush alias and
 * BOSSID as its one tag. mAliasCallback reposts message 10 a minute later on code 6002 while the
 * device is connected. Guest, register and forgot-password clicks go through the shared onClick.
 */
package com.welmenix.jumet.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.welmenix.jumet.R;
import com.welmenix.jumet.base.BaseActivity;
import com.welmenix.jumet.net.MyOkHttpClient;
import com.welmenix.jumet.ui.bean.Bean;
import com.welmenix.jumet.ui.bean.LoginBean;
import com.welmenix.jumet.util.EditTextHolder;
import com.welmenix.jumet.util.MethodTools;
import com.welmenix.jumet.util.SP;
import com.google.gson.Gson;

import java.util.LinkedHashSet;
import java.util.Set;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.register)
    TextView register;
    @Bind(R.id.forgetPwd)
    TextView forgetPwd;
    int lengthEnd;
    int lengthSrart;
    @Bind(R.id.tel)
    EditText tel;
    @Bind(R.id.pwd)
    EditText pwd;
    @Bind(R.id.txt_title)
    TextView mTxtTitle;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.img_delete_tel)
    ImageView mImgDeleteTel;
    @Bind(R.id.img_delete_pwd)
    ImageView mImgDeletePwd;
    @Bind(R.id.btn_login)
    Button mBtnLogin;
    @Bind(R.id.btn_guest_login)
    Button mBtnGuestLogin;
    /**
     * Set only in handler, from a reply whose returnNo is "0000".
     */
    LoginBean login_bean;
    /**
     * Stays null until initData runs from onCreate, which happens before any click can reach
     * select.
     */
    MyOkHttpClient myOkHttpClient=null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must come before the three init calls, because each of them uses bound views that are
        // null until binding.
        ButterKnife.bind(this);

        initToolBar();
        initData();
        initEvent();
    }

    private void initToolBar() {
        // Only on API 21 and up is the status bar made transparent with the layout drawn behind
        // it, and only then are the toolbar's params replaced. Older versions keep the default
        // window and toolbar layout.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            mToolbar.setLayoutParams(MethodTools.getParams(this));
        }

        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        // The navigation icon acts like the system back button.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    public void initData() {
        myOkHttpClient = new MyOkHttpClient(this);
        // The empty default leaves the field blank on first launch. The cast assumes USERPHONE was
        // stored as a String.
        tel.setText((String) SP.get(this, "USERPHONE", ""));
        // Puts the cursor after the restored number; an 11-character number gives selection 11,
        // and an empty one gives 0.
        tel.setSelection(((String) SP.get(this, "USERPHONE", "")).length());
        // PWD is written only after a successful login, from the text then in this field.
        pwd.setText((String) SP.get(this, "PWD", ""));
    }

    @Override
    public void initEvent() {
        register.setOnClickListener(this);
        forgetPwd.setOnClickListener(this);
        mBtnGuestLogin.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
        // Each EditTextHolder pairs a field with its delete icon; neither instance is kept in a
        // field.
        new EditTextHolder(tel, mImgDeleteTel, null);
        new EditTextHolder(pwd, mImgDeletePwd, null);

    }

    /**
     * Both handled cases cast msg.obj to String. For what 1 it is parsed as JSON; for what 2 it is
     * shown as is.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            String json = (String) msg.obj;
            Log.i("Login", "response what=" + msg.what);
            switch (msg.what) {
                case 1:
                    Gson gson = new Gson();
                    // The same JSON is parsed twice: first as Bean to read returnNo and
                    // returnInfo, then as LoginBean, which is done only when returnNo is "0000".
                    Bean bean = gson.fromJson(json, Bean.class);
                    if ("0000".equals(bean.getReturnNo())) {
                        hideLoading();
                        login_bean = gson.fromJson(json, LoginBean.class);//JSON解析
                        // If content is null, nothing is cached, but message 10 is still posted
                        // and MainActivity still opens.
                        if (login_bean.getContent()!=null){//缓存使用
                            SP.put(LoginActivity.this, "PWD", pwd.getText().toString());
                            SP.put(LoginActivity.this, "USERID", login_bean.getContent().getId());
                            SP.put(LoginActivity.this, "ACCOUNTGROUP", login_bean.getContent().getAccountGroup());
                            SP.put(LoginActivity.this, "BIRTHDAY", login_bean.getContent().getBirthday());
                            SP.put(LoginActivity.this, "BOSSID", login_bean.getContent().getBossid());
                            SP.put(LoginActivity.this, "NICKNAME", login_bean.getContent().getNickname());
                            // Overwrites the typed number with the one from the reply, and
                            // initData restores this value on the next visit.
                            SP.put(LoginActivity.this, "USERPHONE", login_bean.getContent().getPhone());
                            SP.put(LoginActivity.this, "PHOTO", login_bean.getContent().getPhoto());
                            SP.put(LoginActivity.this, "SEX", login_bean.getContent().getGender());
                            SP.put(LoginActivity.this, "REALNAME", login_bean.getContent().getRealname());//被登录者的真实姓名
                            SP.put(LoginActivity.this, "TOKEN", login_bean.getContent().getToken());
                            SP.put(LoginActivity.this, "STOREID", login_bean.getContent().getStore_id());
                            SP.put(LoginActivity.this, "STORENAME", login_bean.getContent().getStoreName());
                            SP.put(LoginActivity.this, "POSITION", login_bean.getContent().getPosition());
                            SP.put(LoginActivity.this, "POSITIONNAME", login_bean.getContent().getPositionName());//这里的是职位显示
                            SP.put(LoginActivity.this, "INDETIFY1", login_bean.getContent().getIdentity1());
                            // Clears any earlier guest choice and sets LOGIN, so later screens can
                            // tell a real login from guest mode.
                            SP.put(LoginActivity.this, "GUEST", false);
                            SP.put(LoginActivity.this, "LOGIN", true);
                            SP.put(LoginActivity.this, "ISAGAIN", false);

                        }
                        // Posted after USERID and BOSSID are stored, so mHandler registers the
                        // JPush alias with the new account's values.
                        mHandler.sendMessage(mHandler.obtainMessage(10));
                        startActivity(new Intent(getApplicationContext(), MainActivity.class));
                        finish();
                    } else {
                        // On any other returnNo the user stays on this screen and sees the
                        // server's returnInfo.
                        hideLoading();
                        Toast.makeText(getApplication(), bean.getReturnInfo(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    hideLoading();
                    Toast.makeText(getApplication(),json, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }


    };

    @Override
    public void onClick(View v) {
        // Ids not listed here are ignored, as there is no default branch.
        switch (v.getId()) {
            case R.id.btn_login:
                select(1);
                break;
            case R.id.btn_guest_login:
                // Guest mode sets only GUEST and leaves LOGIN and any cached account data as they
                // were. finish removes this screen from the back stack.
                SP.put(this, "GUEST", true);
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                finish();
                break;
            case R.id.register:
                // Register and forgot-password leave this activity on the back stack, so Back
                // returns here.
                startActivity(new Intent(getApplicationContext(), RegisterActivity.class));
                break;
            case R.id.forgetPwd:
                startActivity(new Intent(getApplicationContext(), ForgetPwdActivity.class));
                break;
        }
    }

    /**
     * Only type 1 is handled; any other value does nothing. handler is passed to MyOkHttpClient so
     * the reply can be posted to it, where only what values 1 and 2 are acted on.
     */
    public void select(int type) {
        switch (type) {
            case 1:
                Log.i("Login", "1");
                boolean flag = true;
                // The phone field must hold exactly 11 characters; a 10-digit entry fails here.
                // The password is checked only after this passes, so at most one toast is shown.
                if (tel.getText().length() != 11) {
                    flag = false;
                    showToast("手机号错误");

                } else if (TextUtils.isEmpty(pwd.getText().toString())) {
                    flag = false;
                    showToast("密码不能为空");
                }
                if (flag) {
                    showLoading();
                    // Both fields are sent as typed, without trimming.
                    myOkHttpClient.login("http://www.app-server.example:8080/api/index.php/account/accountLogin", tel.getText().toString(), pwd.getText().toString(), "1", "2", handler);
                }
                break;
        }
    }



    // 唯一标志
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        // Code 0 only logs. On 6002 with a network, message 10 is reposted after 1000 * 60 =
        // 60,000 ms, and each new 6002 schedules another try. With no network it only logs, so
        // retrying stops. Any other code is logged as an error.
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i("JPush", logs);
                    break;

                case 6002:
                    if (MethodTools.isConnected(getApplicationContext())) {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(10), 1000 * 60);
                    } else {
                        Log.i("JPush", "No network");
                    }
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e("JPush", logs);
            }

        }

    };

    /**
     * Declared after mAliasCallback, which reads it only when a result arrives, by which time both
     * fields are set.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10:
                    Log.d("JPush", "Set alias in handler.");
                    // USERID and BOSSID are read from SP each time message 10 is handled, so a
                    // delayed retry uses whatever values are stored then.
                    Set<String> tagSet=new LinkedHashSet<>();
                    tagSet.add((String) SP.get(LoginActivity.this,"BOSSID",""));
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) SP.get(LoginActivity.this,"USERID",""),tagSet,mAliasCallback);

                    break;

                default:
                    Log.i("JPush", "Unhandled msg - " + msg.what);
            }
        }
    };
}
