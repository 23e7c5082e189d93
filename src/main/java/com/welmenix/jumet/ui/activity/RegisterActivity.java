/*
 * Runs the sign-up screen. The user enters a phone number, requests an SMS code, types a password
 * twice and a nickname, picks sex from a dropdown and a birth date from a picker, and then
 * submits. Both network calls go through MyOkHttpClient with the shared handler, and the type
 * field records which call was made last, so a what 1 reply is parsed as a code reply or a
 * registration reply. A successful code reply starts ThreadShow, which counts delaytime down from
 * 60 and posts what 88 each second to relabel the button. Registration is sent only after the
 * typed code and phone match the stored code reply.
 */
package com.welmenix.jumet.ui.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.welmenix.jumet.base.BaseActivity;
import com.welmenix.jumet.net.MyOkHttpClient;
import com.welmenix.jumet.ui.adapter.Camra_pupAdapter;
import com.welmenix.jumet.ui.bean.Bean;
import com.welmenix.jumet.ui.bean.RegisterBean;
import com.welmenix.jumet.ui.bean.VericationCode_Bean;
import com.welmenix.jumet.util.MethodTools;
import com.welmenix.jumet.util.MyListView;
import com.welmenix.jumet.widget.com.pickerview.pickerview.TimePickerView;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.Date;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tel)
    EditText tel;
    @Bind(R.id.yanzheng)
    EditText yanzheng;
    @Bind(R.id.verificationCode_bt)
    Button verificationCodeBt;
    @Bind(R.id.pwd)
    EditText pwd;
    @Bind(R.id.checkPwd)
    EditText checkPwd;
    @Bind(R.id.sex)
    TextView sex;
    @Bind(R.id.name)
    EditText name;
    @Bind(R.id.sexBtn)
    RelativeLayout sexBtn;
    @Bind(R.id.birth)
    TextView birth;
    @Bind(R.id.birthBtn)
    RelativeLayout birthBtn;
    @Bind(R.id.commit)
    Button commit;
    @Bind(R.id.success)
    TextView success;
    @Bind(R.id.login)
    Button login;
    @Bind(R.id.successTip)
    RelativeLayout successTip;
    @Bind(R.id.txt_right)
    TextView mTxtRight;
    private VericationCode_Bean vericationCode_bean;
    private PopupWindow popSex;
    /**
     * The default matches the first entry of the sex popup, so submitting without opening it sends
     * sex as 1.
     */
    private String sexText = "男";
    private MyOkHttpClient myOkHttpClient = null;
    /**
     * Set to 1 before a code request and to 2 before a registration request. The handler reads it
     * to choose how to parse a what 1 reply, so only the most recent request kind is known.
     */
    private int type = 1;
    /**
     * Holds the seconds left before the code button re-enables. ThreadShow decrements it on its
     * own thread, and the UI thread reads it when handling what 88.
     */
    private int delaytime = 60;
    /**
     * Declared volatile so the countdown thread sees the write made in onDestroy on the main
     * thread.
     */
    private volatile boolean stopCountdown = false;
    private RegisterBean registerBean;

    /**
     * ButterKnife.bind must precede initToolBar and initEvent because both use the bound views.
     * initData creates the HTTP client and the empty code bean that select relies on. initPopup1
     * builds pvTime before any birthBtn click can reach onClick.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        initToolBar();
        initData();
        initEvent();
        initPopup1();
    }

    private void initToolBar() {
        mTxtRight.setText("注册");
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void initData() {
        vericationCode_bean = new VericationCode_Bean();
        myOkHttpClient = new MyOkHttpClient(this);
    }

    /**
     * Called on the first tap of sex rather than in onCreate. By then sex has been laid out, so
     * getWidth() gives its real width for the popup.
     */
    private void initPopup() {
        final View layout = getLayoutInflater().inflate(R.layout.listviewpup1, null);
        popSex = new PopupWindow(layout, sex.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        MyListView lv = (MyListView) layout.findViewById(R.id.lv);
        final String[] pai = {"男", "女"};
        final Camra_pupAdapter adapter = new Camra_pupAdapter(RegisterActivity.this, pai);
        // 设置自定义Adapter
        lv.setListViewHeight(500);
        lv.setAdapter(adapter);
        popSex.setOutsideTouchable(true);
        // A background is set together with outside-touchable so that taps outside the popup
        // dismiss it.
        popSex.setBackgroundDrawable(new BitmapDrawable());
        adapter.setListener(new MethodTools.ItemClickListener() {
            @Override
            public void onclicktrue(int position) {
                String entity = (String) adapter.getItem(position);
                sex.setText(entity);
                popSex.dismiss();
                // Position 0 is "男" in pai and position 1 is "女". sexText later decides whether
                // select sends 1 or 2.
                if (position == 0) sexText = "男";
                else sexText = "女";
            }
        });
    }

    @Override
    public void initEvent() {
        commit.setOnClickListener(this);
        login.setOnClickListener(this);
        verificationCodeBt.setOnClickListener(this);
        birthBtn.setOnClickListener(this);
        sex.setOnClickListener(this);
    }

    /**
     * Commit submits the form, the code button requests a code, and sex opens the dropdown
     * anchored under sexBtn. Login opens LoginActivity and finishes this screen, so Back does not
     * return here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commit:
                select(2);
                break;
            case R.id.sex:
                if (popSex == null) {
                    initPopup();
                }
                pupSex(sexBtn);
                break;
            case R.id.verificationCode_bt:
                select(1);
                break;
            case R.id.login:
                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                finish();
                break;
            case R.id.birthBtn:
                // pvTime is never null here, because initPopup1 builds it during onCreate.
                pvTime.show();
                break;
        }
    }


    /**
     * Toggles the dropdown: a second tap while it is showing closes it. The null check covers a
     * call made before initPopup has run.
     */
    public void pupSex(View parent) {
        if (null != popSex) {
            if (popSex.isShowing()) {
                Log.i("show", "1");
                popSex.dismiss();
            } else {
                Log.i("show", "2");
                popSex.showAsDropDown(parent, 0, 0);
            }
        }
    }


    /**
     * Position 1 requests a verification code and position 2 validates and submits the form. Any
     * other value does nothing.
     */
    public void select(int position) {
        if (position == 1) {
            // The phone is accepted on its character count alone: exactly 11 characters passes.
            if (tel.getText().length() != 11) {
                showToast("手机号错误");
            } else {
                type = 1;
                // Disabled while the request is in flight. The handler re-enables it on a what 2
                // failure or on a reply whose returnNo is not "0000".
                verificationCodeBt.setClickable(false);
                myOkHttpClient.verificationCode("http://www.api-host.example:8080/api/index.php/account/accountSendCode", tel.getText().toString(), handler);
            }
        } else if (position == 2) {
            // Comes from the last successful code reply. Before any reply it is whatever the empty
            // bean created in initData returns, which the checks below treat as unverified.
            VericationCode_Bean.ContentEntity contentEntity = vericationCode_bean.getContent();
            if (TextUtils.isEmpty(tel.getText().toString())) {
                showToast("手机号不能为空");
            } else if (tel.getText().length() != 11) {
                showToast("手机号错误");
            } else if (TextUtils.isEmpty(yanzheng.getText().toString())) {
                showToast("验证码不能为空");
            } else if (yanzheng.getText().length() != 6) {
                showToast("验证码错误");
            } else if (contentEntity == null || contentEntity.getPhone() == null || contentEntity.getAuth_code() == 0 || !contentEntity.getPhone().equals(tel.getText().toString())) {
                showToast("请先进行验证");
            } else if (!yanzheng.getText().toString().equals(String.valueOf(contentEntity.getAuth_code()))) {
                showToast("验证码错误");
            } else if (TextUtils.isEmpty(pwd.getText().toString())) {
                showToast("密码不能为空");
            } else if (TextUtils.isEmpty(checkPwd.getText().toString())) {
                showToast("请再次确认密码");
            } else if (!pwd.getText().toString().equals(checkPwd.getText().toString())) {
                showToast("两次输入的密码不一致");
            } else if (TextUtils.isEmpty(name.getText().toString())) {
                showToast("请填写您的昵称");
            } else {
                type = 2;
                // Sex is encoded as 1 for "男" and 2 otherwise, then sent as the string "1" or "2".
                int str = 0;
                if ("男".equals(sexText)) {
                    str = 1;
                } else {
                    str = 2;
                }
                // Birth is sent exactly as displayed. That is empty if no date was picked, or
                // includes the leading space from the picker's " yyyy-MM-dd" format.
                myOkHttpClient.register("http://www.api-host.example:8080/api/index.php/account/accountRegist", tel.getText().toString(), yanzheng.getText().toString(), pwd.getText().toString(), str + "", name.getText().toString(), birth.getText().toString(), handler);
            }
        }
    }

    /**
     * Created as a field while the activity is constructed on the main thread, so handleMessage
     * runs there and may touch views. what 1 carries a JSON reply, what 2 a failure text shown as
     * a toast, and what 88 a countdown tick from ThreadShow with no payload.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String json = (String) msg.obj;
            switch (msg.what) {
                case 1:
                    Gson gson = new Gson();
                    // The reply is parsed first as the generic Bean to read returnNo and
                    // returnInfo. Only on "0000" is it parsed again into the request-specific
                    // type.
                    Bean bean = gson.fromJson(json, Bean.class);
                    if (type == 1) {
                        if ("0000".equals(bean.getReturnNo())) {
                            vericationCode_bean = gson.fromJson(json, VericationCode_Bean.class);
                            try {
                                // delaytime is reset before a new countdown thread starts. Each
                                // successful code reply starts one more thread.
                                delaytime = 60;
                                verificationCodeBt.setBackground(ContextCompat.getDrawable(RegisterActivity.this, R.drawable.btn_register_yan_gray));
                                verificationCodeBt.setClickable(false);
                                new Thread(new RegisterActivity.ThreadShow()).start();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            verificationCodeBt.setClickable(true);
                            verificationCodeBt.setBackground(ContextCompat.getDrawable(RegisterActivity.this, R.drawable.btn_register_yanzheng));
                            Toast.makeText(getApplication(), bean.getReturnInfo(), Toast.LENGTH_SHORT).show();
                        }
                    } else if (type == 2) {
                        if ("0000".equals(bean.getReturnNo())) {
                            registerBean = gson.fromJson(json, RegisterBean.class);
                            successTip.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(getApplication(), bean.getReturnInfo(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 2:
                    // Only a failed code request re-enables the code button. A failed registration
                    // just shows the text.
                    if (type == 1) {
                        verificationCodeBt.setClickable(true);
                    }
                    Toast.makeText(getApplication(), json, Toast.LENGTH_SHORT).show();
                    break;
                case 88:
                    // The label shows the remaining seconds, from "59s" down to "0s". At 0 the
                    // button is clickable again, its normal background is restored and the label
                    // reads "再次获取".
                    verificationCodeBt.setText(delaytime + "s");
                    if (delaytime == 0) {
                        verificationCodeBt.setClickable(true);
                        verificationCodeBt.setBackground(ContextCompat.getDrawable(RegisterActivity.this, R.drawable.btn_register_yanzheng));
                        verificationCodeBt.setText("再次获取");
                    }
                    break;
            }

        }
    };

    TimePickerView pvTime;

    /**
     * The picker allows years from 100 before to 100 after the current year, opening on today's
     * date. Future dates are rejected in the callback rather than by this range.
     */
    private void initPopup1() {
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        Calendar calendar = Calendar.getInstance();
        pvTime.setRange(calendar.get(Calendar.YEAR) - 100, calendar.get(Calendar.YEAR) + 100);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                long selectedTime = date.getTime();
                long currentTime = System.currentTimeMillis();
                // On a future date the picker stays open with a toast, so the user can choose
                // again.
                if (currentTime >= selectedTime) {
                    birth.setText(MethodTools.setDateTime(date, " yyyy-MM-dd"));
                    pvTime.dismiss();
                } else {
                    Toast.makeText(RegisterActivity.this, "出生日期不能大于当前时间", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * 线程
     */
    class ThreadShow implements Runnable {
        /**
         * Each pass sleeps one second, checks stopCountdown again so that no tick follows
         * onDestroy, then decrements delaytime and posts what 88. Starting from 60 this gives 60
         * ticks before the outer check exits at 0. An exception, such as an interrupted sleep, is
         * printed and the loop continues.
         */
        public void run() {
            while (true) {
                if (delaytime > 0 && !stopCountdown) {
                    try {
                        Thread.sleep(1000);
                        if (stopCountdown) {
                            return;
                        }
                        delaytime--;
                        Message msg = new Message();
                        msg.what = 88;
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    return;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The flag is set first so the countdown thread exits after its current sleep. Removing
        // queued messages then stops pending ticks and replies from reaching views of a destroyed
        // activity.
        stopCountdown = true;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
