/*
 * Runs a forgot-password screen in two steps: request a verification code for a phone number, then
 * submit that code with a new password entered twice. Button clicks go to select, which checks the
 * input on the device, stores the request kind in the type field and calls MyOkHttpClient with the
 * shared handler. handler parses each JSON reply and acts according to type: it either starts a
 * 60-second resend countdown or shows the modifyTip panel. ThreadShow counts delaytime down on a
 * background thread and posts message 88 each second to update the button. onDestroy stops the
 * countdown and drops pending messages.
 */
package com.welmenix.jumet.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.welmenix.jumet.base.BaseActivity;
import com.welmenix.jumet.net.MyOkHttpClient;
import com.welmenix.jumet.ui.bean.Bean;
import com.welmenix.jumet.ui.bean.VericationCode_Bean;
import com.google.gson.Gson;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener
{

    @Bind(R.id.modifyTip)
    RelativeLayout modifyTip;
    @Bind(R.id.commit)
    Button commit;
    @Bind(R.id.login)
    Button login;
    @Bind(R.id.tel)
    EditText tel;//电话
    @Bind(R.id.yanzheng)
    EditText yanzheng;//验证码
    @Bind(R.id.verificationCode_bt)
    Button verificationCodeBt;//验证码获取
    @Bind(R.id.pwd)
    EditText pwd;//密码
    @Bind(R.id.checkPwd)
    EditText checkPwd;//确认密码
    @Bind(R.id.success)
    TextView success;

    @Bind(R.id.txt_right)
    TextView mTxtRight;//右侧文本

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Holds the last successful code reply. select compares the typed phone number and code
     * against its content before it allows a reset.
     */
    VericationCode_Bean vericationCode_bean;
    MyOkHttpClient myOkHttpClient = null;
    /**
     * handler reads this to decide how to treat a reply, so select sets it just before it sends
     * each request.
     */
    int type = 1;//当前请求类型  1  获取验证码     2  修改密码
    /**
     * Seconds left before a new code can be requested. The countdown thread writes it and the main
     * thread reads it.
     */
    int delaytime = 60;
    /**
     * Marked volatile so that the countdown thread sees the flag that onDestroy sets on the main
     * thread.
     */
    volatile boolean stopCountdown = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpwd);
        // Must run before initToolBar and initEvent, because both use the bound views.
        ButterKnife.bind(this);
        initToolBar();
        initEvent();
    }

    private void initToolBar()
    {
        mTxtRight.setText("忘记密码");
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
    }

    @Override
    public void initEvent() {
        vericationCode_bean = new VericationCode_Bean();
        myOkHttpClient = new MyOkHttpClient(this);
        commit.setOnClickListener(this);
        login.setOnClickListener(this);
        verificationCodeBt.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commit://提交按钮
                select(2);
                break;
            case R.id.verificationCode_bt://验证码按钮
                select(1);
                break;
            case R.id.login://登录按钮

                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                finish();
                break;
        }

    }

    /**
     * The parameter hides the field. this.type changes only when a request is actually sent, so
     * input that fails a check leaves the previous value in place.
     */
    public void select(int type) {
        if (type == 1) {
            // Only the character count is checked, so any 11-character entry passes.
            if (tel.getText().length() != 11) {
                showToast("手机号错误");
            } else {
                this.type = 1;
                myOkHttpClient.verificationCode("http://api.server.example:8080/api/index.php/account/accountForgotCode",
                        tel.getText().toString(), handler);
            }
        } else if (type == 2) {
            VericationCode_Bean.ContentEntity contentEntity = vericationCode_bean.getContent();
            if (tel.getText().length() != 11) {
                showToast("手机号错误");
            } else if (yanzheng.getText().length() !=6) {
                showToast("验证码错误");
            } else {
                // The code is valid only for the phone number it was requested for. If the user
                // requests a code for one number and then edits tel, the phone comparison fails
                // and the user is asked to verify again.
                if (contentEntity == null || contentEntity.getPhone() == null || contentEntity.getAuth_code() == 0 || !contentEntity.getPhone().equals(tel.getText().toString())) {
                    showToast("请先进行验证");
                } else if (!yanzheng.getText().toString().equals(String.valueOf(contentEntity.getAuth_code()))) {
                    showToast("验证码错误");
                } else if (TextUtils.isEmpty(pwd.getText().toString())) {
                    showToast("密码不能为空");
                } else if (TextUtils.isEmpty(checkPwd.getText().toString())) {
                    showToast("请再次确认密码");
                } else if (!pwd.getText().toString().equals(checkPwd.getText().toString())) {
                    showToast("两次输入的密码不一致");
                } else {
                    this.type = 2;
                    // Stops new code requests while the reset request is pending. After a failed
                    // reply, the button is enabled again only if the countdown has finished.
                    verificationCodeBt.setClickable(false);
                    myOkHttpClient.forgetPwd("http://api.server.example:8080/api/index.php/account/accountForgot",
                            tel.getText().toString(),
                            yanzheng.getText().toString(),
                            pwd.getText().toString(),
                            handler);
                }
            }
        }
    }
    /**
     * Created while the activity is being built on the main thread, so handleMessage runs there
     * and can update views. For countdown messages obj is null, so bean is null, and case 88 does
     * not use it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String json = (String) msg.obj;
            Gson gson = new Gson();
            Bean bean = gson.fromJson(json, Bean.class);
            switch (msg.what) {
                case 1:
                    if (type == 1) {//获取验证码请求
                        if ("0000".equals(bean.getReturnNo())) {
                            vericationCode_bean = gson.fromJson(json, VericationCode_Bean.class);
                            try {
                                // Reset to 60 before the thread starts, so its loop runs even
                                // after an earlier countdown has reached 0.
                                delaytime = 60;
                                verificationCodeBt.setBackground(ContextCompat.getDrawable(ForgetPwdActivity.this, R.drawable.btn_register_yan_gray));
                                verificationCodeBt.setClickable(false);
                                new Thread(new ThreadShow()).start();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            verificationCodeBt.setBackground(ContextCompat.getDrawable(ForgetPwdActivity.this, R.drawable.btn_register_yanzheng));
                            verificationCodeBt.setClickable(true);
                            showToast(bean.getReturnInfo());
                        }
                    } else if (type == 2) {//修改请求
                        if ("0000".equals(bean.getReturnNo())) {
                            modifyTip.setVisibility(View.VISIBLE);
                        } else {
                            // A failed reset during the countdown leaves the button locked.
                            // ThreadShow reaching 0 unlocks it instead.
                            if (delaytime <= 0) {
                                verificationCodeBt.setClickable(true);
                            }
                            showToast(bean.getReturnInfo());
                        }
                    }
                    break;
                case 2:
                    showToast("网络连接失败");
                    break;
                case 88:
                    // The button shows the remaining seconds. At 0 it gets its normal background
                    // back, becomes clickable and shows the request-again text.
                    verificationCodeBt.setText(delaytime + "s");
                    if (delaytime==0){
                        verificationCodeBt.setBackground(ContextCompat.getDrawable(ForgetPwdActivity.this, R.drawable.btn_register_yanzheng));
                        verificationCodeBt.setClickable(true);
                        verificationCodeBt.setText("再次获取");
                    }
                    break;
            }
        }
    };
    class ThreadShow implements Runnable {

        @Override
        public void run() {
            // The loop sleeps before it decrements, so the first update shows 59 one second after
            // the start. Checking stopCountdown again after the sleep avoids posting to a
            // destroyed activity.
            while (delaytime > 0 && !stopCountdown) {
                try {
                    Thread.sleep(1000);
                    if (stopCountdown) {
                        break;
                    }
                    delaytime--;
                    Message msg = new Message();
                    msg.what = 88;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        stopCountdown = true;
        // A null token removes every pending countdown and reply message, so handleMessage cannot
        // touch views after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
