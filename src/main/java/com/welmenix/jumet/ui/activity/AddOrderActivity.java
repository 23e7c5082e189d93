/*
 * Collects a new appointment's customer, service item, technician, head count, time and notes, and
 * posts them to the server. Customer, item and technician are chosen in other screens started for
 * a result, and onActivityResult copies their returned values into private fields. The time picker
 * stores the chosen moment as epoch seconds in date. addOrder checks the required values and hands
 * them, with handler, to MyOkHttpClient; handleMessage then reads the reply messages, closing the
 * screen on success and otherwise showing the message.
 */
package com.welmenix.jumet.ui.activity;

import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmenix.jumet.R;
import com.welmenix.jumet.base.BaseActivity;
import com.welmenix.jumet.net.MyOkHttpClient;
import com.welmenix.jumet.ui.bean.Bean;
import com.welmenix.jumet.ui.bean.ProductBean;
import com.welmenix.jumet.util.EventMessage;
import com.welmenix.jumet.util.MethodTools;
import com.welmenix.jumet.widget.com.pickerview.pickerview.TimePickerView;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 添加预约
 */
public class AddOrderActivity extends BaseActivity {
    @Bind(R.id.txt_right)
    TextView mTxtRight;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.nameText)
    TextView mNameText;
    @Bind(R.id.txt_guest_name)
    TextView mTxtGuestName;
    @Bind(R.id.ims)
    ImageView mIms;
    @Bind(R.id.im)
    ImageView mIm;
    @Bind(R.id.rl_choose_guest)
    LinearLayout mRlChooseGuest;
    @Bind(R.id.txt_item_name)
    TextView mTxtItemName;
    @Bind(R.id.ll_item_name)
    LinearLayout mLlItemName;
    @Bind(R.id.itemtr)
    TextView mItemtr;
    @Bind(R.id.ed_num)
    EditText mEdNum;
    @Bind(R.id.birth)
    TextView mBirth;
    @Bind(R.id.mouth)
    TextView mMouth;
    @Bind(R.id.day)
    TextView mDay;
    @Bind(R.id.time)
    TextView mTime;
    @Bind(R.id.w)
    TextView mW;
    @Bind(R.id.txt_beauty)
    TextView mTxtBeauty;
    @Bind(R.id.ll_choose_beauty)
    LinearLayout mLlChooseBeauty;
    @Bind(R.id.details)
    EditText mDetails;
    @Bind(R.id.commit)
    Button mCommit;
    /**
     * Starts empty rather than null so addOrder can send it unchanged when no technician was
     * chosen; goodId and typeName follow the same rule.
     */
    private String employeeId = "";// 技师id
    /**
     * Null until a customer is picked, and addOrder refuses to submit while it is empty; it holds
     * the phone value returned by the customer list.
     */
    private String guestId;// 客户手机号
    private String storeId;// 门店id
    private String goodId = "";// 产品id
    private String typeName = "";// 产品类型名称
    /**
     * Stays empty until a future time is picked: initView only fills the labels, so the time shown
     * at start-up does not satisfy addOrder.
     */
    private String date = "";// 预约时间（秒）

    private MyOkHttpClient myOkHttpClient;// 网络请求实例
    private TimePickerView pvTime;// 时间选择器


    /**
     * ButterKnife.bind must come before initToolBar and initView, because both write to bound
     * views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_add);
        ButterKnife.bind(this);
        initToolBar();
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        // getStringExtra gives null when the starting intent has no storeId; that value is then
        // forwarded to the selection screens and to the request.
        storeId = getIntent().getStringExtra("storeId");// 接收门店id
        myOkHttpClient = new MyOkHttpClient(this);
        Date nowTime = new Date(System.currentTimeMillis());// 获取当前时间
        // Each field is followed by a unit character, so splitting on that character class yields
        // year, month, day, hour, minute and second at indexes 0 to 5; MM, dd, HH and mm are
        // zero-padded, so 9:05 shows as 09:05.
        SimpleDateFormat sdFormatter = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");
        String[] s = sdFormatter.format(nowTime).split("[年月日时分秒]");
        mMouth.setText(s[1] + "月");
        mDay.setText(s[2] + "日");
        mTime.setText(s[3] + ":" + s[4]);
    }

    /**
     * 初始化toolbar
     */
    private void initToolBar() {
        mTxtRight.setText("添加预约");
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * 按钮监听
     *
     * @param view 被点击的控件
     */
    @OnClick({R.id.commit, R.id.time, R.id.mouth, R.id.day, R.id.ll_choose_beauty, R.id.rl_choose_guest, R.id.ll_item_name})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commit:
                /**
                 * 提交按钮
                 */
                addOrder();
                break;
            case R.id.time:
            case R.id.mouth:
            case R.id.day:
                /**
                 * 时间选择
                 */
                if (pvTime == null) {
                    initPopup();
                }
                pvTime.show();
                break;
            case R.id.ll_choose_beauty:
                /**
                 * 选择技师
                 */
                Intent intent = new Intent(AddOrderActivity.this, ChooseBeautyActivity.class);
                intent.putExtra("storeId", storeId);
                // Each request code pairs with a result code in onActivityResult: 13 with 12 for
                // the technician, 10 with 11 for the customer, and 200 with 20 for the product.
                startActivityForResult(intent, 13);
                break;
            case R.id.rl_choose_guest:
                /**
                 * 选择客户
                 */
                Intent intent1 = new Intent(AddOrderActivity.this, GuestListEmployeeActivity.class);
                intent1.putExtra("storeId", storeId);// 传递门店id
                intent1.putExtra("isDo", true);
                startActivityForResult(intent1, 10);
                break;
            case R.id.ll_item_name:
                Intent intent2 = new Intent(AddOrderActivity.this, ProductServiceManagerActivity.class);
                intent2.putExtra("choose", true);
                intent2.putExtra("storeId", storeId);
                intent2.putExtra("type", 2);
                startActivityForResult(intent2, 200);
                break;
        }
    }

    /**
     * 添加预约
     */
    public void addOrder() {
        // Checks run in the order customer, head count, time, and only the first failing one is
        // reported; technician, item and notes are optional.
        if (TextUtils.isEmpty(guestId)) {
            showToast("请选择客户名称");
        } else if (TextUtils.isEmpty(mEdNum.getText().toString())) {
            showToast("请选择预约人数");
        } else if (TextUtils.isEmpty(date)) {
            showToast("请选择预约时间");
        } else {
            // hideLoading is called in both handled cases of handleMessage, which closes this
            // loading state.
            showLoading();
            String s = TextUtils.isEmpty(mDetails.getText().toString()) ? "" : mDetails.getText().toString();
            // Arguments go in the order customer phone, store, technician, product, time in
            // seconds, notes, head count, an empty string, then type name; handler receives the
            // reply.
            myOkHttpClient.addOrder("http://www.app.example:8080/api/index.php/reserve/accountAddReserve", guestId, storeId, employeeId, goodId, date, s, mEdNum.getText().toString(), "", typeName, handler);

        }
    }

    /**
     * Created with the no-argument constructor on the thread that builds the activity, so messages
     * are handled on that thread's looper and can touch views. What 1 carries the response body as
     * a String in obj, and what 2 carries text that is shown as is.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String json = (String) msg.obj;
            switch (msg.what) {
                case 1:
                    Log.i("addOrder", json);
                    Gson gson = new Gson();
                    Bean bean = gson.fromJson(json, Bean.class);
                    // A returnNo of "0000" means success: a refreshOrder event is sent and the
                    // screen closes; any other code shows returnInfo instead.
                    if ("0000".equals(bean.getReturnNo())) {
                        hideLoading();
                        EventMessage.sendMessage("refreshOrder");
                        finish();
                    } else {
                        hideLoading();
                        showToast(bean.getReturnInfo());
                    }
                    break;
                case 2:
                    hideLoading();
                    showToast(json);
                    break;
            }
        }
    };

    private void initPopup() {
        pvTime = new TimePickerView(this, TimePickerView.Type.ALL);
        Calendar calendar = Calendar.getInstance();
        // Allowed years run from the current year to 100 years later; earlier months and days of
        // the current year can still be chosen and are rejected in onTimeSelect.
        pvTime.setRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 100);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Any time not strictly after now is refused and leaves date and the labels
                // unchanged.
                if (date.getTime() <= System.currentTimeMillis()) {
                    showToast("预约时间不能小于当前时间");
                } else {
                    // The substrings index into the yyyy-MM-dd HH:mm layout: characters 5–6 are
                    // the month, 8–9 the day, and from 11 on the HH:mm time.
                    String s = MethodTools.setDateTime(date, "yyyy-MM-dd HH:mm");
                    mMouth.setText(s.substring(5, 7) + "月");
                    mDay.setText(s.substring(8, 10) + "日");
                    mTime.setText(s.substring(11));
                    // Milliseconds are cut to whole seconds, so 1500000000123 becomes
                    // "1500000000".
                    AddOrderActivity.this.date = String.valueOf(date.getTime() / 1000);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The non-short-circuit & compares plain ints here, so each branch needs both the request
        // code and the result code to match.
        if (resultCode == 20 & requestCode == 200) {// 选择产品
            // The returned entry's description is shown, its id becomes goodId, and its type name
            // is sent as typeName.
            ProductBean.ContentEntity.Content entity = data.getParcelableExtra("item");
            mTxtItemName.setText(entity.getDescript());
            goodId = entity.getId();
            typeName = entity.getTypeName();
        } else if (resultCode == 11 & requestCode == 10) {// 选择客户
            String name = data.getStringExtra("name");
            // The customer screen returns a phone number, and addOrder sends it as the customer
            // id.
            guestId = data.getStringExtra("phone");
            mTxtGuestName.setText(name);
        } else if (resultCode == 12 & requestCode == 13) {// 选择技师
            employeeId = data.getStringExtra("employeeId");
            mTxtBeauty.setText(data.getStringExtra("employeeName"));
        }
    }
}
