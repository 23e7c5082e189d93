/*
 * Lets the user change an existing reservation. The parcelable passed as "info" pre-fills
 * customer, service, staff member, party size, note and time, and its ids seed the values
 * submitted later. Tapping a row opens a picker activity whose result overwrites the matching id
 * and label, and the month, day and time labels open a date-time picker that replaces the stored
 * time. Commit validates the form, then passes everything and the handler to
 * MyOkHttpClient.addOrder. The handler either finishes the screen with result 11 or shows a toast.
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
import com.welmenix.jumet.ui.bean.OrderDetailbean;
import com.welmenix.jumet.ui.bean.ProductBean;
import com.welmenix.jumet.util.EventMessage;
import com.welmenix.jumet.util.MethodTools;
import com.welmenix.jumet.widget.com.pickerview.pickerview.TimePickerView;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.Date;

public class EditOrderActivity extends BaseActivity {
    @Bind(R.id.ims)
    ImageView mIms;
    @Bind(R.id.im)
    ImageView mIm;
    @Bind(R.id.txt_guest_name)
    TextView mTxtGuestName;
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
    @Bind(R.id.txt_right)
    TextView mTxtRight;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.txt_beauty)
    TextView mTxtBeauty;
    @Bind(R.id.ll_choose_beauty)
    LinearLayout mLlChooseBeauty;
    @Bind(R.id.details)
    EditText mDetails;
    @Bind(R.id.commit)
    Button mCommit;
    @Bind(R.id.nameText)
    TextView mNameText;

    /**
     * Holds the chosen customer's phone, sent as the customer id. It stays null when the order has
     * no phone, which makes addOrder refuse to submit.
     */
    private String guestId;
    /**
     * employeeId, goodId and typeName default to empty strings, so an order without staff or
     * service still passes those parameters, just empty.
     */
    private String employeeId = "";
    private String goodId = "";
    private String storeId;
    private String typeName = "";
    private OrderDetailbean.ContentEntity entity;

    private MyOkHttpClient myOkHttpClient;
    /**
     * Reservation time as submitted: the order's raw reservetime after initView, or epoch seconds
     * as a string once a time is picked, e.g. 123456789012 ms becomes "123456789".
     */
    private String date="0";

    private TimePickerView pvTime;

    /**
     * Created with the no-argument constructor during activity construction, so it runs on the
     * main thread and may touch views and finish the activity. Both cases cast msg.obj to String.
     */
    Handler handler = new Handler() {


        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            String s = (String) msg.obj;
            switch (msg.what) {
                case 1:
                    Log.i("addOrder", s);
                    Gson gson = new Gson();
                    Bean bean = gson.fromJson(s, Bean.class);
                    // Only a returnNo of "0000" counts as success. Result code 11 tells the caller
                    // the order changed, the "refreshOrder" event lets other screens reload, and
                    // then the screen closes. Any other code shows returnInfo and keeps the form.
                    if ("0000".equals(bean.getReturnNo())) {
                        hideLoading();
                        setResult(11);
                        EventMessage.sendMessage("refreshOrder");
                        finish();
                    } else {
                        hideLoading();
                        showToast(bean.getReturnInfo());
                    }

                    break;
                // what 2 carries plain text rather than JSON, so it is shown as is.
                case 2:
                    hideLoading();
                    showToast(s);
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_add);
        // Binding must come before initView and initToolBar, because both write to bound fields
        // that are null until now.
        ButterKnife.bind(this);
        initView();
        initToolBar();
    }

    private void initToolBar() {
        mTxtRight.setText("修改预约");
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        // Requires the "info" extra, whose getters are called without a null check. Each optional
        // value overwrites its default only when non-empty.
        entity = getIntent().getParcelableExtra("info");
        storeId = entity.getStoreid();
        if (!TextUtils.isEmpty(entity.getPhone())){
            guestId = entity.getPhone();
        }
        if (!TextUtils.isEmpty(entity.getConsumerName()))
        mTxtGuestName.setText(entity.getConsumerName());
        if (!TextUtils.isEmpty(entity.getServiceid()))
            goodId = entity.getServiceid();
        if (!TextUtils.isEmpty(entity.getClerkid()))
            employeeId = entity.getClerkid();
        // typeName is read only alongside a service id, so it stays empty for an order with no
        // service.
        if (!TextUtils.isEmpty(entity.getServiceid())) {
            mTxtItemName.setText(entity.getServicename());
            typeName = entity.getType();
        }
        if (!TextUtils.isEmpty(entity.getClerkname())) {
            mTxtBeauty.setText(entity.getClerkname());
        }
        if (!TextUtils.isEmpty(entity.getConsumerNum()))
        mEdNum.setText(entity.getConsumerNum());
        if (!TextUtils.isEmpty(entity.getComment()))
        mDetails.setText(entity.getComment());
        // The formatted string carries year, month, day, hour, minute and second markers, and
        // splitting on them gives six parts. Parts 1 and 2 fill the month and day labels, and
        // parts 3 and 4 form hh:mm. date is then reset to the raw reservetime, so an unedited
        // order resubmits its original value.
        date= MethodTools.gettimes(entity.getReservetime(),"yyyy年MM月dd日HH时mm分ss秒");
        String[] s=date.split("[年月日时分秒]");
        mMouth.setText(s[1]+"月");
        mDay.setText(s[2]+"日");
        mTime.setText(s[3]+":"+s[4]);
        date=entity.getReservetime();
        myOkHttpClient = new MyOkHttpClient(this);


    }

    @OnClick({R.id.commit,R.id.time,R.id.mouth,R.id.day,R.id.ll_choose_beauty, R.id.rl_choose_guest, R.id.ll_item_name})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commit:
                addOrder();
                break;
            case R.id.day:
            case R.id.mouth:
            case R.id.time:
                // The picker is built on the first tap of any of the three labels and reused after
                // that.
                if (pvTime==null)
                    initPopup();
                pvTime.show();
                break;
            case R.id.ll_choose_beauty:
                // Each picker has its own request code (13 staff, 10 customer, 200 service), which
                // onActivityResult matches together with the result code that picker returns.
                Intent intent2 = new Intent(this, ChooseBeautyActivity.class);
                intent2.putExtra("storeId", storeId);
                startActivityForResult(intent2, 13);
                break;
            case R.id.rl_choose_guest:
                Intent intent = new Intent(this, GuestListEmployeeActivity.class);
                intent.putExtra("storeId", storeId);
                intent.putExtra("isDo", true);
                startActivityForResult(intent, 10);
                break;
            case R.id.ll_item_name:
                Intent intent1 = new Intent(this, ProductServiceManagerActivity.class);
                intent1.putExtra("choose", true);
                intent1.putExtra("storeId", storeId);
                intent1.putExtra("type", 2);
                startActivityForResult(intent1, 200);
                break;

        }
    }

    public void addOrder() {
        // Checks run in order (customer, party size, time), and only the first one that fails
        // shows a toast.
        if (TextUtils.isEmpty(guestId)) {
            showToast("请选择客户名称");
        }else if (TextUtils.isEmpty(mEdNum.getText().toString())){
            showToast("请选择预约人数");

        }else if (TextUtils.isEmpty(date)){
            showToast("请选择预约时间");

        }else {
            showLoading();
            String comment;
            if (TextUtils.isEmpty(mDetails.getText().toString())){
                comment="";
            }else {
                comment=mDetails.getText().toString();
            }
            // entity.getId() identifies the order being edited. The handler's cases 1 and 2 deal
            // with a JSON reply and an error text respectively.
            myOkHttpClient.addOrder("http://api.example:8080/api/index.php/reserve/accountAddReserve", guestId,
                    storeId, employeeId, goodId,  date,comment, mEdNum.getText().toString(),entity.getId(),typeName, handler);
        }

    }

    /**
     * 初始化时间Popup
     */
    private void initPopup() {
        pvTime = new TimePickerView(this, TimePickerView.Type.ALL);
        Calendar calendar=Calendar.getInstance();
        // Years range from the current year to 100 years ahead, the wheels start at now and do not
        // wrap, and the dialog can be cancelled.
        pvTime.setRange(calendar.get(Calendar.YEAR),calendar.get(Calendar.YEAR)+100);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // A time at or before the present is rejected, and date keeps its previous value.
                if (date.getTime() <= System.currentTimeMillis()) {
                    showToast("预约时间不能小于当前时间");
                } else {
                    String s = MethodTools.setDateTime(date, "yyyy-MM-dd HH:mm");

                    // The "yyyy-MM-dd HH:mm" string has fixed offsets: 5–7 is the month, 8–10 the
                    // day, and 11 onward is HH:mm.
                    mMouth.setText(s.substring(5,7)+"月");
                    mDay.setText(s.substring(8,10)+"日");
                    mTime.setText(s.substring(11));

                    // Integer division drops the milliseconds, leaving whole seconds.
                    EditOrderActivity.this.date=String.valueOf(date.getTime()/1000);
                }
            }
        });

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs both codes to match, so a cancelled picker, which returns a different
        // result code, changes nothing. The customer branch stores the phone as guestId, the same
        // way initView seeds it.
        if (resultCode == 20 && requestCode == 200) {
            ProductBean.ContentEntity.Content entity = data.getParcelableExtra("item");
            mTxtItemName.setText(entity.getDescript());
            goodId = entity.getId();
            typeName = entity.getTypeName();
        } else if (resultCode == 11 && requestCode == 10) {
            String name = data.getStringExtra("name");
            guestId = data.getStringExtra("phone");
            mTxtGuestName.setText(name);
        } else if (resultCode == 12 && requestCode == 13) {
            employeeId = data.getStringExtra("employeeId");
            mTxtBeauty.setText(data.getStringExtra("employeeName"));
        }
    }

}
