/*
 * Screen for adding a store clerk: it loads the store's positions and sends a verification code to
 * a mobile number. It lets the user pick gender, position and birth date through popups, then
 * validates the form and submits the new clerk. Requests go through MyOkHttpClient and answer on
 * handler, where what 1 carries JSON and what 2 carries text to show. type1 records which request
 * is outstanding so those shared codes can be routed; positionHandler forces it to "1" while it
 * delegates. After a code arrives, a ThreadShow worker counts delaytime down and posts message 88
 * each second to relabel the code button.
 */
package com.welmenix.jumet.ui.activity;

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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.welmenix.jumet.base.BaseActivity;
import com.welmenix.jumet.net.MyOkHttpClient;
import com.welmenix.jumet.ui.adapter.Camra_pupAdapter;
import com.welmenix.jumet.ui.adapter.ZhiWeiListAdapter1;
import com.welmenix.jumet.ui.bean.Bean;
import com.welmenix.jumet.ui.bean.PositionList_Bean;
import com.welmenix.jumet.ui.bean.VericationCode_Bean;
import com.welmenix.jumet.util.MethodTools;
import com.welmenix.jumet.util.MyListView;
import com.welmenix.jumet.widget.com.pickerview.pickerview.TimePickerView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

//添加员工
public class AddEmployeeActivity extends BaseActivity implements View.OnClickListener {
    //职位列表的适配器
    private ZhiWeiListAdapter1 adapter1;
    //姓名
    @Bind(R.id.employeeName)
    EditText employeeName;
    //姓名布局
    @Bind(R.id.name)
    RelativeLayout name;
    //手机号码
    @Bind(R.id.MobineNum)
    EditText MobineNum;
    //密码
    @Bind(R.id.PwdNum)
    EditText PwdNum;
    //性别
    @Bind(R.id.sex_tv)
    TextView sexTv;
    /**
     * Tapping this or sexre opens the gender popup, which is built on the first tap.
     */
    @Bind(R.id.sexBtn)
    TextView sexBtn;
    //性别布局
    @Bind(R.id.sexre)
    RelativeLayout sexre;
    /**
     * Created in initData; every request in this class is sent through it.
     */
    private MyOkHttpClient myOkHttpClient;
    /**
     * Tapping this or the position layout toggles the position popup.
     */
    @Bind(R.id.positionBtn)
    TextView positionBtn;
    //职位名称
    @Bind(R.id.positionName_tv)
    TextView positionNameTv;
    //职位选择布局
    @Bind(R.id.position)
    RelativeLayout position;
    //生日
    @Bind(R.id.birthday_tv)
    TextView birthdayTv;
    //年
    @Bind(R.id.year)
    TextView year;
    //月
    @Bind(R.id.mouth)
    TextView mouth;
    //日
    @Bind(R.id.day)
    TextView day;
    //生日点击布局
    @Bind(R.id.birthday_ll)
    RelativeLayout birthdayLl;
    //完成
    @Bind(R.id.complete_bt)
    Button completeBt;
    //toolbar
    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Disabled while a code request is pending and through the countdown that follows a successful
     * one.
     */
    @Bind(R.id.btn_code)
    Button btnCode;
    /**
     * Must equal the auth code held in vericationCode_bean before the form can be submitted.
     */
    @Bind(R.id.codeNum)
    EditText codeNum;
    @Bind(R.id.txt_right)
    TextView mTxtRight;
    /**
     * Handed to adapter1; handler adds the loaded positions to this list and then calls
     * notifyDataSetChanged.
     */
    private List<PositionList_Bean.ContentEntity> positionList_bean;
    //门店id
    private String MyStoreId = "";
    //存放accountGroups的值
    private String accountGroups = "";
    /**
     * Birth date picker, built the first time birthdayLl is tapped.
     */
    private TimePickerView pvTime;
    /**
     * Seconds left on the code-button countdown. It is volatile because ThreadShow decrements it
     * on a worker thread while the UI thread resets and reads it.
     */
    private volatile int delaytime = 60;
    //type1的值用来区别网络请求的返回值 1,为获取职位列表  2为完成请求  3为获取验证码
    private String type1 = "1";
    //弹出性别选择的窗口
    private PopupWindow popSex;
    //弹出职位选择的窗口
    private PopupWindow popPosition;
    //职位Id
    private String postitionId;
    /**
     * Stays null until a code request succeeds, and submitting is refused while it is null.
     */
    private VericationCode_Bean vericationCode_bean;

    /**
     * Order matters here. ButterKnife.bind must run before anything touches views. initData must
     * run before initPopupPosition, so positionList_bean exists when the adapter is built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addemployee);
        ButterKnife.bind(this);
        initToolBar();
        initData();    //동적으로 데이터 가져오 기
        initEvent();       //이벤트 발생기
        initPopupPosition();
    }

    private void initToolBar() {
        mTxtRight.setText("添加店员");
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * The store id comes from the MyStoreId extra and falls back to MethodTools.getStoreId when
     * that extra is absent or empty. The reply goes to positionHandler, so it is parsed as a
     * position list even if type1 changed meanwhile.
     */
    public void initData() {
        myOkHttpClient = new MyOkHttpClient(this);
        //초기화职位信息列表(동적으로 데이터 가져오 기  API포트 리스트)
        positionList_bean = new ArrayList<>();
        MyStoreId = getIntent().getStringExtra("MyStoreId");
        if (TextUtils.isEmpty(MyStoreId)) {
            MyStoreId = MethodTools.getStoreId(this);
        }
        myOkHttpClient.positionList("http://api.example:8080/api/index.php/clerk/getPositionList", MyStoreId, "1", positionHandler);
    }

    /**
     * Popup width comes from the chooseBeauty dimension. Making it focusable and
     * outside-touchable, with a background drawable, lets a touch outside close it. Picking a row
     * sets the shown description, postitionId and accountGroups, which the submit checks and
     * request use.
     */
    private void initPopupPosition() {
        View layout = getLayoutInflater().inflate(R.layout.listviewpup1, null);
        int chooseBeauty1 = (int) getResources().getDimension(R.dimen.chooseBeauty);
        popPosition = new PopupWindow(layout, chooseBeauty1, ViewGroup.LayoutParams.WRAP_CONTENT);
        MyListView lv = (MyListView) layout.findViewById(R.id.lv);
        adapter1 = new ZhiWeiListAdapter1(positionList_bean, AddEmployeeActivity.this);
        lv.setListViewHeight((int) getResources().getDimension(R.dimen.listheigth1));
        lv.setAdapter(adapter1);
        popPosition.setOutsideTouchable(true);
        popPosition.setFocusable(true);
        BitmapDrawable bitmapDrawable1 = new BitmapDrawable();
        // 设置弹出窗体的背景
        popPosition.setBackgroundDrawable(bitmapDrawable1);

        adapter1.setListener(new MethodTools.ItemClickListener() {
            @Override
            public void onclicktrue(int position) {
                PositionList_Bean.ContentEntity contentEntity = (PositionList_Bean.ContentEntity) adapter1.getItem(position);
                positionNameTv.setText(contentEntity.getDescript());
                postitionId = contentEntity.getId();
                accountGroups = contentEntity.getAccountgroup();
                popPosition.dismiss();
            }
        });
    }

    //处理网络请求的返回和倒计时
    Handler handler = new Handler() {
        // msg.obj is cast to String for every case; message 88 carries no obj, and it only reaches
        // a cast of null.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String msgStr = (String) msg.obj;
            switch (msg.what) {
                case 1:
                    Log.i("addEmployee", msgStr);
                    Gson gson = new Gson();
                    Bean bean = gson.fromJson(msgStr, Bean.class);
                    // Bean is parsed first only to read returnNo and returnInfo; "0000" means
                    // success, and the branch then follows type1.
                    if ("0000".equals(bean.getReturnNo())) {
                        if ("1".equals(type1)) {
                            // On a successful load the first position becomes the default
                            // selection, so accountGroups is filled without opening the popup.
                            PositionList_Bean positionList_bean1 = gson.fromJson(msgStr, PositionList_Bean.class);
                            positionList_bean.addAll(positionList_bean1.getContent());
                            // An empty list leaves postitionId and accountGroups unchanged, so
                            // submitting still needs a pick.
                            if (!positionList_bean1.getContent().isEmpty()) {
                                positionNameTv.setText(positionList_bean1.getContent().get(0).getDescript());
                                postitionId = positionList_bean1.getContent().get(0).getId();
                                accountGroups = positionList_bean1.getContent().get(0).getAccountgroup();
                            }
                            adapter1.notifyDataSetChanged();
                        } else if ("2".equals(type1)) {
                            // A successful create returns result code 12 to the caller and closes
                            // the screen.
                            hideLoading();
                            setResult(12);
                            finish();
                        } else if ("3".equals(type1)) {
                            vericationCode_bean = gson.fromJson(msgStr, VericationCode_Bean.class);
                            try {
                                // The countdown is reset to 60 and the button disabled before the
                                // thread starts, so ThreadShow's loop begins with delaytime above
                                // zero.
                                delaytime = 60;
                                btnCode.setBackground(ContextCompat.getDrawable(AddEmployeeActivity.this, R.drawable.btn_code_gray));
                                btnCode.setClickable(false);
                                new Thread(new ThreadShow()).start();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Failures show the server's returnInfo; the code branch also restores the
                        // button so another code can be requested.
                        if ("1".equals(type1)) {
                            showToast(bean.getReturnInfo());
                        } else if ("2".equals(type1)) {
                            hideLoading();
                            showToast(bean.getReturnInfo());
                        } else if ("3".equals(type1)) {
                            btnCode.setClickable(true);
                            btnCode.setBackground(ContextCompat.getDrawable(AddEmployeeActivity.this, R.drawable.btn_code));
                            showToast(bean.getReturnInfo());
                        }
                    }
                    break;
                // Message 2 carries plain text rather than JSON, so it is shown as it is.
                case 2:
                    if ("1".equals(type1)) {
                        showToast(msgStr);
                    } else if ("2".equals(type1)) {
                        hideLoading();
                        showToast(msgStr);
                    } else if ("3".equals(type1)) {
                        btnCode.setClickable(true);
                        showToast(msgStr);
                    }
                    break;
                // ThreadShow posts this once per second with delaytime already decremented. From
                // 60 the button shows 59s down to 0s, and at 0 it is restored and relabelled.
                case 88:
                    btnCode.setText(delaytime + "s");
                    if (delaytime == 0) {
                        btnCode.setBackground(ContextCompat.getDrawable(AddEmployeeActivity.this, R.drawable.btn_code));
                        btnCode.setClickable(true);
                        btnCode.setText("再次获取");
                    }
                    break;
            }
        }
    };

    //PopupWindow 初始化弹出性别选择的窗口
    private void initPopup() {
        // getWidth returns 0 before layout, so building this lazily on the first tap gives the
        // popup sexTv's real width.
        View layout = getLayoutInflater().inflate(R.layout.listviewpup1, null);
        int sexw = sexTv.getWidth(); //获取性别文本的宽度
        popSex = new PopupWindow(layout, sexw, ViewGroup.LayoutParams.WRAP_CONTENT);
        MyListView lv = (MyListView) layout.findViewById(R.id.lv);
        String[] item1 = {"男", "女"};
        final Camra_pupAdapter adapter = new Camra_pupAdapter(AddEmployeeActivity.this, item1);
        lv.setListViewHeight(500);
        lv.setAdapter(adapter);
        popSex.setOutsideTouchable(true);
        popSex.setFocusable(true);
        BitmapDrawable bitmapDrawable1 = new BitmapDrawable();
        // 设置弹出窗体的背景
        popSex.setBackgroundDrawable(bitmapDrawable1);

        adapter.setListener(new MethodTools.ItemClickListener() {
            @Override
            public void onclicktrue(int position) {
                String text;
                // The chosen label is shown in sexTv; on submit, "女" maps to gender "2" and "男" to
                // "1".
                text = (String) adapter.getItem(position);
                sexTv.setText(text);
                popSex.dismiss();
            }
        });
    }

    //显示性别选择的窗口
    public void pupSex(View v) {

        // Toggles the popup: a tap while it shows closes it, otherwise it opens below v. Nothing
        // happens if the popup was never built.
        if (popSex != null) {
            if (popSex.isShowing()) {
                Log.i("show", "1");
                popSex.dismiss();
            } else {
                Log.i("show", "2");
                popSex.showAsDropDown(v);
            }
        }

    }

    //显示职位选择窗口
    public void pupPop(View v) {

        // Same toggle as pupSex, for the popup built in onCreate.
        if (popPosition != null) {
            if (popPosition.isShowing()) {
                Log.i("show", "1");
                popPosition.dismiss();
            } else {
                Log.i("show", "2");
                popPosition.showAsDropDown(v);
            }
        }

    }

    /**
     * All of these views are routed to onClick below.
     */
    @Override
    public void initEvent() {
        btnCode.setOnClickListener(this);
        position.setOnClickListener(this);
        birthdayLl.setOnClickListener(this);
        completeBt.setOnClickListener(this);
        sexBtn.setOnClickListener(this);
        sexre.setOnClickListener(this);
        position.setOnClickListener(this);
        positionBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_code:
                // Only the length is checked, so any 11-character input passes.
                if (MobineNum.getText().length() != 11) {
                    showToast("手机号错误");
                    return;
                }
                // type1 is set before the request so the reply on handler takes the code branch.
                type1 = "3";
                // Stays off until the reply arrives: success keeps it off for the countdown,
                // failure switches it back on.
                btnCode.setClickable(false);
                myOkHttpClient.verificationCode("http://api.example:8080/api/index.php/account/addClerkSendCode", MobineNum.getText().toString(), handler);

                break;
            case R.id.sexre:
            case R.id.sexBtn:
                if (popSex == null) {
                    initPopup();
                }
                pupSex(sexre);
                break;
            case R.id.position:
            case R.id.positionBtn:
                pupPop(position);
                break;
            case R.id.birthday_ll:
                if (pvTime == null) {
                    initPopup1();
                }
                pvTime.show();
                break;
            case R.id.complete_bt:
                // Each check stops at its first failure with a toast, in the order shown.
                if ("".equals(employeeName.getText().toString())) {
                    showToast("姓名不能为空");
                    return;
                }
                if (MobineNum.getText().length() != 11) {
                    showToast("手机号错误");
                    return;
                }
                if (TextUtils.isEmpty(codeNum.getText().toString())) {
                    showToast("验证码不能为空");
                    return;
                }

                if ("".equals(PwdNum.getText().toString())) {
                    showToast("密码不能为空");
                    return;
                }
                if ("".equals(accountGroups)) {
                    showToast("请选择职位");
                    return;
                }
                if (vericationCode_bean == null || vericationCode_bean.getContent() == null) {
                    showToast("请先进行验证");
                    return;
                }
                // The auth code is compared through String.valueOf, so if getAuth_code returns
                // 1234 the typed text must be exactly "1234".
                if (!codeNum.getText().toString().equals(String.valueOf(vericationCode_bean.getContent().getAuth_code()))) {
                    showToast("验证码错误");
                    return;
                }

                // The chosen position's account group must sort strictly after the current user's
                // group. The comparison is on strings: "3" passes against "2", "2" against "2"
                // does not, and "10" sorts before "9".
                if (accountGroups.compareTo(MethodTools.getAccounGroup(AddEmployeeActivity.this)) > 0) {

                } else {
                    showToast("您没有权限");
                    return;
                }

                // The new clerk's number may not equal the logged-in user's phone.
                if (MobineNum.getText().toString().equals(MethodTools.getPhone(AddEmployeeActivity.this))) {
                    showToast("手机号不能与自身一致");
                    return;
                }
                if (TextUtils.isEmpty(birthdayTv.getText().toString())) {
                    showToast("出生年月不能为空");
                    return;
                }
                // Set only after every check passes, so a rejected submit leaves the previous
                // routing in place.
                type1 = "2";

                // Gender stays empty when sexTv holds neither label.
                String gender = "";
                if ("女".equals(sexTv.getText().toString())) {
                    gender = "2";
                } else if ("男".equals(sexTv.getText().toString())) {
                    gender = "1";
                }
                // handler hides this loading indicator on success, on failure and on an error
                // message alike.
                showLoading();
                myOkHttpClient.addAssistan("http://api.example:8080/api/index.php/clerk/clerkCreate", MyStoreId, MobineNum.getText().toString(), PwdNum.getText().toString(), gender, null, birthdayTv.getText().toString(),
                        "2", postitionId, "1", employeeName.getText().toString(), handler);
                break;
        }
    }

    /**
     * Receives the position list, which handler reads as type1 "1" whatever request was started
     * since; that request's type1 is then put back.
     */
    Handler positionHandler = new Handler() {
        // Calls handler.handleMessage directly instead of posting to it, so type1 is put back as
        // soon as the call returns.
        @Override
        public void handleMessage(Message msg) {
            // Saving and restoring keeps a code or submit request started before the list arrived
            // routed to its own branch.
            String pending = type1;
            type1 = "1";
            handler.handleMessage(msg);
            type1 = pending;
        }
    };

    @Override
    protected void onDestroy() {
        // Setting delaytime to 0 makes ThreadShow exit at its next check. Removing callbacks and
        // messages drops anything still queued on handler, including pending countdown ticks.
        delaytime = 0;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The year range runs from 100 years before the current year up to the current year, and the
     * picker starts at today.
     */
    private void initPopup1() {
        //控制时间范围
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        Calendar c = Calendar.getInstance();
        pvTime.setRange(c.get(Calendar.YEAR) - 100, c.get(Calendar.YEAR));
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                long time = date.getTime();
                long messageTime = System.currentTimeMillis();
                // A date later than now is refused with a toast and leaves every field unchanged.
                if (messageTime >= time) {
                    String format = "yyyy-MM-dd";
                    String string = MethodTools.setDateTime(date, format);

                    // MethodTools.setDateTime's yyyy-MM-dd string is split into its year, month
                    // and day parts for the three labels. The whole string goes into birthdayTv,
                    // which the submit checks and sends.
                    String[] split = string.split("-");
                    year.setText(split[0] + "年");
                    mouth.setText(split[1] + "月");
                    day.setText(split[2] + "日");
                    birthdayTv.setText(string);
                } else {
                    showToast("出生日期不能大于当前时间");

                }


            }
        });


    }

    /**
     * Sleeps first and then rechecks delaytime, so a reset to 0 during the sleep stops it without
     * a further tick. Each decrement posts message 88; from 60 that is sixty messages, ending at
     * 0.
     */
    class ThreadShow implements Runnable {

        @Override
        public void run() {
            while (delaytime > 0) {
                try {
                    Thread.sleep(1000);
                    if (delaytime <= 0) {
                        break;
                    }
                    delaytime--;
                    Message message = new Message();
                    message.what = 88;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
    }
}
