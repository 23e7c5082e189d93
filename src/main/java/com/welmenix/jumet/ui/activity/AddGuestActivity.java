/*
 * Screen for adding a customer to a store: it collects name, phone, birthday, sex, card number,
 * remark, an optional photo and an optional beautician, then posts them to the server. Clicks open
 * a birthday picker, a photo picker or a beautician chooser. onActivityResult either uploads the
 * chosen photo or stores the chosen beautician, and select validates the form and submits it. Both
 * network calls report to one Handler, so the type field is set before each call to tell
 * handleMessage which request a reply belongs to. Values gathered along the way (sex1, birthday,
 * photo, employeeId) wait in fields until select sends them.
 */
package com.welmenix.jumet.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.welmenix.jumet.base.BaseActivity;
import com.welmenix.jumet.net.MyOkHttpClient;
import com.welmenix.jumet.ui.bean.Bean;
import com.welmenix.jumet.ui.bean.UploadPhotoBean;
import com.welmenix.jumet.ui.myview.GlideCircleTransform;
import com.welmenix.jumet.util.BitmapUtils;
import com.welmenix.jumet.util.MethodTools;
import com.welmenix.jumet.widget.com.pickerview.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import me.iwf.photopicker.utils.PhotoPickerIntent;

/**
 * 添加门店客户
 */
public class AddGuestActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.headview_iv)
    ImageView headviewIv;//客户头像
    @Bind(R.id.headview_rl)
    RelativeLayout headviewRl;
    @Bind(R.id.s)
    TextView s;
    @Bind(R.id.nickname)
    EditText nickname;//姓名
    @Bind(R.id.phone_tel)
    EditText phoneTel;//电话
    @Bind(R.id.year)
    TextView year;//出生年
    @Bind(R.id.mouth)
    TextView mouth;//月
    @Bind(R.id.day)
    TextView day;
    @Bind(R.id.birthday_ll)
    RelativeLayout birthdayLl;
    @Bind(R.id.sex)
    RadioGroup sex;//单选按钮
    @Bind(R.id.sex_rl)
    RelativeLayout sexRl;
    @Bind(R.id.et_hint)
    EditText etHint;//备注
    @Bind(R.id.commit)
    Button commit;//保存
    @Bind(R.id.backs)
    Button backs;//取消
    @Bind(R.id.commits)
    RelativeLayout commits;
    @Bind(R.id.txt_right)
    TextView mTxtRight;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.w)
    TextView mW;
    @Bind(R.id.ll_choose_beauty)
    LinearLayout mLlChooseBeauty;
    @Bind(R.id.ds)
    ImageView mDs;
    @Bind(R.id.vip)
    EditText mVip;
    @Bind(R.id.ss)
    TextView mSs;
    @Bind(R.id.nicknameText)
    TextView mNicknameText;
    @Bind(R.id.tels)
    LinearLayout mTels;
    @Bind(R.id.txt_beauty_tip)
    TextView mTxtBeautyTip;
    @Bind(R.id.txt_beauty)
    TextView mTxtBeauty;
    @Bind(R.id.sd)
    TextView mSd;
    @Bind(R.id.birthday_tv)
    TextView mBirthdayTv;
    @Bind(R.id.ew)
    TextView mEw;
    @Bind(R.id.sexman)
    RadioButton mSexman;
    @Bind(R.id.sexFemale)
    RadioButton mSexFemale;
    @Bind(R.id.success)
    TextView mSuccess;
    /**
     * Local path of the picked image. onActivityResult replaces it with the path returned by
     * BitmapUtils.compress, and the upload-success branch loads that same path into headviewIv.
     */
    private String url = "";
    /**
     * Stays empty until a radio button in the sex group is checked, so a save made without a
     * choice sends an empty value; the listener in initEvent sets it to "1" or "2".
     */
    private String sex1 = "";//性别
    private String birthday = "";//出生日期
    private MyOkHttpClient myOkHttpClient;//网络请求
    /**
     * It must be set before a request starts, because the Handler learns only from this field
     * which request has finished.
     */
    private String type = "0";//0:初始，1上传图片，2保存客户
    /**
     * Filled from the content of the upload response and sent as-is with the save, so it stays
     * empty unless a photo upload succeeded first.
     */
    private String photo = "";//图片链接
    /**
     * Set from the chooser's employeeId extra; stays empty if no beautician was chosen.
     */
    private String employeeId = "";//美容师id
    /**
     * Read from the starting intent's storeId extra and passed both to the beautician chooser and
     * to the save request.
     */
    private String storeId;//门店id

    /**
     * Created on the first birthday click and reused afterwards, so later clicks reopen the same
     * picker.
     */
    TimePickerView pvTime;//生日选择器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addguest);
        // Binding must come before initToolBar, initView and initEvent, which all use bound view
        // fields that are null before this call.
        ButterKnife.bind(this);
        initToolBar();
        initView();
        initEvent();
    }

    private void initToolBar() {
        mTxtRight.setText("客户添加");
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
        storeId = getIntent().getStringExtra("storeId");
        myOkHttpClient = new MyOkHttpClient(this);
    }

    @Override
    public void initEvent() {
        commit.setOnClickListener(this);//保存
        backs.setOnClickListener(this);//取消
        headviewRl.setOnClickListener(this);//选择头像
        sexRl.setOnClickListener(this);//单选按钮
        mLlChooseBeauty.setOnClickListener(this);//选择美容师
        birthdayLl.setOnClickListener(this);//选择生日

        sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the first child of the group maps to "1"; the checked id of any other child
                // gives "2", so checking the second button stores "2".
                if (((RadioButton) sex.getChildAt(0)).getId() == checkedId) {
                    sex1 = "1";
                } else {
                    sex1 = "2";
                }


            }
        });

        etHint.setOnTouchListener(new View.OnTouchListener() {//EditText嵌套scrollview内部滑动
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (v.getId()) {
                    case R.id.et_hint:
                        // While the remark box can still scroll vertically, its parent is told not
                        // to intercept, so a drag scrolls the text instead of the surrounding
                        // layout.
                        if (MethodTools.canVerticalScroll(etHint)) {
                            //keep the parent from intercepting the scroll
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        // Masking with ACTION_MASK removes the pointer-index bits, so ACTION_UP
                        // also matches in multi-touch events; lifting the finger hands scrolling
                        // back to the parent.
                        switch (event.getAction()
                                & MotionEvent.ACTION_MASK) {
                            case MotionEvent.ACTION_UP:
                                //allow parent view scrolling
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                                break;
                        }
                        break;
                }
                // Returning false leaves the event unconsumed, so the EditText still handles its
                // own touches, cursor placement and scrolling.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commit://提交
                select();
                break;
            case R.id.birthday_ll://生日
                if (pvTime == null) {
                    initPopup1();
                }
                /*隐藏键盘*/
                InputMethodManager im = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard first so it does not cover the picker.
                if (im.isActive()) {
                    im.hideSoftInputFromWindow(this.getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                pvTime.show();
                break;
            case R.id.headview_rl://头像
                PhotoPickerIntent intent = new PhotoPickerIntent(this);
                intent.setPhotoCount(1);
                intent.setShowCamera(true);
                // The photo picker and the beautician chooser both use request code 10.
                // onActivityResult tells them apart by result code: RESULT_OK for a photo and 12
                // for a beautician.
                startActivityForResult(intent, 10);

                break;
            case R.id.ll_choose_beauty:
                Intent intents = new Intent(this, ChooseManyBeautyActivity.class);
                intents.putExtra("storeId", storeId);
                startActivityForResult(intents, 10);
                break;

            case R.id.backs://取消
                finish();
                break;
        }
    }

    //保存
    public void select() {
        // Checks run in order and stop at the first failure: an empty name, then a phone whose
        // length is not exactly 11 characters (a 10-digit number is refused), then a missing
        // birthday. Sex, photo, card and beautician are not checked.
        if ("".equals(nickname.getText().toString())) {
            Toast.makeText(this, "客户姓名不能为空", Toast.LENGTH_SHORT).show();
        } else if (phoneTel.getText().length() != 11) {
            Toast.makeText(this, "电话号码不正确", Toast.LENGTH_SHORT).show();
        } else if ("".equals(birthday)) {
            Toast.makeText(this, "出生年月不能为空", Toast.LENGTH_SHORT).show();
        } else {
            String card;
            String s;
            // An empty card number or remark is sent as an empty string.
            if (TextUtils.isEmpty(mVip.getText().toString())) {
                card = "";
            } else {
                card = mVip.getText().toString();
            }
            if (TextUtils.isEmpty(etHint.getText().toString())) {
                s = "";
            } else {
                s = etHint.getText().toString();
            }
            // type switches to "2" before the request so the Handler treats the reply as the save
            // result.
            type = "2";
            showLoading();
            myOkHttpClient.addGuest("http://api.example:8080/api/index.php/consumer/addConsumer", MethodTools.getId(this), storeId, phoneTel.getText().toString(),
                    nickname.getText().toString(), sex1, birthday, photo, s, card, employeeId, handler);
        }
    }

    /*结果回调*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10 && resultCode == RESULT_OK) {
            if (data != null) {
                // Takes the first path from SELECTED_PHOTOS, which the picker was limited to one
                // photo for, compresses it and starts the upload with type "1".
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                url = photos.get(0);
                type = "1";
                url = BitmapUtils.compress(url, this);
                showLoading();
                myOkHttpClient.uploadPhoto("http://api.example:8080/api/index.php/upload/photo", url, handler);//上传图片
            }
        } else if (resultCode == 12 && requestCode == 10) {
            // Result code 12 carries the chosen employeeId and employeeName; the tip is recoloured
            // to show that a choice was made.
            employeeId = data.getStringExtra("employeeId");
            mTxtBeautyTip.setText(data.getStringExtra("employeeName"));
            mTxtBeautyTip.setTextColor(getResources().getColor(R.color.black_40));
        }
    }

    /*网络请求回调*/
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String json = (String) msg.obj;
            Log.i("addGuest", json);
            switch (msg.what) {
                case 1:
                    Gson gson = new Gson();
                    Bean bean = gson.fromJson(json, Bean.class);
                    // The same JSON is parsed twice: first as Bean for the return code, then, for
                    // an upload, as UploadPhotoBean for its content.
                    if ("0000".equals(bean.getReturnNo())) {//成功
                        if ("1".equals(type)) {//图片上传成功
                            // The preview shows the local compressed file rather than the uploaded
                            // copy, cropped to a circle, with headimg shown while it loads.
                            Glide.with(getApplicationContext()).load("file://" + url).crossFade().placeholder(R.mipmap.headimg).transform(new GlideCircleTransform(getApplicationContext())).into(headviewIv);
                            UploadPhotoBean beans = gson.fromJson(json, UploadPhotoBean.class);
                            photo = String.valueOf(beans.getContent());

                            hideLoading();
                        } else if ("2".equals(type)) {//保存客户成功
                            hideLoading();
                            // Finishes with result code 10 for the activity that started this
                            // screen.
                            setResult(10);
                            finish();
                        }

                    } else {//失败
                        // A failed upload shows a fixed message, while any other request shows the
                        // server's returnInfo text.
                        if ("1".equals(type)) {
                            hideLoading();
                            showToast("图片上传失败");
                        } else {
                            hideLoading();
                            showToast(bean.getReturnInfo());
                        }

                    }
                    break;
                case 2://网络错误
                    if ("1".equals(type)) {
                        hideLoading();
                        showToast("网络问题，图片上传失败");
                    } else {
                        hideLoading();
                        // For the save, the error text carried in msg.obj is shown as-is.
                        showToast(json);
                    }

                    break;
            }
        }
    };

    //生日选择器
    @SuppressLint("SetTextI18n")
    private void initPopup1() {
        //时间选择器
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        //控制时间范围
        Calendar calendar = Calendar.getInstance();
        // Years run from 100 before the current year up to the current year, so a current year Y
        // gives the range Y-100 to Y.
        pvTime.setRange(calendar.get(Calendar.YEAR) - 100, calendar.get(Calendar.YEAR));
        // Opens at the current date, and setCyclic(false) makes the wheels stop at their ends
        // instead of wrapping around.
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // A date equal to or later than the current moment is refused with a toast and
                // leaves any earlier birthday unchanged.
                if (date.getTime() >= System.currentTimeMillis()) {
                    showToast("出生日期不能大于当前时间");
                } else {
                    // The yyyy-MM-dd string splits on '-' into a four-digit year, a two-digit
                    // month and a two-digit day, which are shown with the 年, 月 and 日 suffixes; the
                    // whole string is kept in birthday for the save.
                    String s = MethodTools.setDateTime(date, "yyyy-MM-dd");
                    String[] s1 = s.split("-");
                    year.setText(s1[0] + "年");
                    mouth.setText(s1[1] + "月");
                    day.setText(s1[2] + "日");
                    birthday = s;
                }

            }
        });
    }
}
