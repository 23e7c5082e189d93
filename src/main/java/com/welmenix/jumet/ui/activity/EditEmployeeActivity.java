/*
 * Shows an employee record passed in through the intent, lets the user change name, gender,
 * position and birthday, and sends the edit to the server. onCreate binds the views, fills them
 * from the record, requests the store's position list and builds the position popup, while the
 * gender popup and date picker are built on first use. Network replies reach handler, and the
 * shared type1 flag tells it whether a reply answers the position request or the save; saveHandler
 * switches the flag only while it forwards a save reply. A successful save returns the edited
 * record to the caller with result code 13 and closes the screen.
 */
package com.welmenix.jumet.ui.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.welmenix.jumet.ui.adapter.ZhiWeiListAdapter1;
import com.welmenix.jumet.ui.bean.AssistanList_Bean;
import com.welmenix.jumet.ui.bean.Bean;
import com.welmenix.jumet.ui.bean.PositionList_Bean;
import com.welmenix.jumet.util.MethodTools;
import com.welmenix.jumet.util.MyListView;
import com.welmenix.jumet.widget.com.pickerview.pickerview.TimePickerView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EditEmployeeActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.txt_right)
    TextView mTxtRight;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.employeeName)
    EditText employeeName;
    @Bind(R.id.name)
    RelativeLayout name;

    @Bind(R.id.sex_tv)
    TextView sexTv;
    @Bind(R.id.sexBtn)
    TextView sexBtn;
    @Bind(R.id.sexre)
    RelativeLayout sexre;
    @Bind(R.id.positionBtn)
    TextView positionBtn;
    @Bind(R.id.positionName_tv)
    TextView positionNameTv;
    @Bind(R.id.position)
    RelativeLayout position;
    @Bind(R.id.MobineNum)
    TextView MobineNum;
    @Bind(R.id.birthday_tv)
    TextView birthdayTv;
    @Bind(R.id.year)
    TextView year;
    @Bind(R.id.mouth)
    TextView mouth;
    @Bind(R.id.day)
    TextView day;
    @Bind(R.id.complete_bt)
    Button completeBt;
    @Bind(R.id.birthday_ll)
    RelativeLayout birthdayLl;
    private PopupWindow popSex;
    private TimePickerView pvTime;
    private PopupWindow popPosition;
    private ZhiWeiListAdapter1 adapter1;
    private MyOkHttpClient myOkHttpClient;
    /**
     * Store the requests are made for; taken from the intent, with MethodTools.getStoreId as the
     * fallback when that extra is absent or empty.
     */
    private String MyStoreId = "";
    /**
     * Position id sent with the save; starts from the record and is replaced when a list item is
     * picked.
     */
    private String postitionId;
    private String dateSet;
    /**
     * Account group of the chosen position; the save is refused unless it sorts after the current
     * user's group.
     */
    private String accountGroup = "";
    /**
     * Id of the employee being edited, sent with the save so the server knows which clerk to
     * update.
     */
    private String clerkId = "";

    /**
     * Order matters: views must be bound before anything touches them, and initData must run
     * before initPopupPosition because it creates positionList_bean, the list the position adapter
     * is built over.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editemployee);
        ButterKnife.bind(this);
        initToolBar();
        initData();
        initEvent();
        initPopupPosition();
    }

    private void initToolBar() {
        mTxtRight.setText("修改店员");
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initData() {
        positionList_bean = new ArrayList<>();
        // The record read from the "Employee" extra is later edited in place and returned to the
        // caller on success.
        entity = (AssistanList_Bean.ContentEntity) getIntent().getParcelableExtra("Employee");
        clerkId = entity.getId();
        if (entity != null) {
            if (entity.getRealname() != null && !"".equals(entity.getRealname())) {
                employeeName.setText(entity.getRealname());
                // Puts the cursor after the existing name so typing appends to it.
                employeeName.setSelection(entity.getRealname().length());
            }
            if (entity.getPositionName() != null && !"".equals(entity.getPositionName())) {
                positionNameTv.setText(
                        entity.getPositionName()
                );
                postitionId = entity.getPosition();
                accountGroup = entity.getAccountGroup();
            }
            if (!TextUtils.isEmpty(entity.getPhone())) {
                MobineNum.setText(entity.getPhone());
            }
            if (!TextUtils.isEmpty(entity.getBirthday())) {
                // Indexes 0, 1 and 2 of the returned array are used as year, month and day, both
                // for the three labels and for the dash-joined text in birthdayTv that the save
                // sends.
                String[] strings = MethodTools.timestamp(entity.getBirthday());
                year.setText(strings[0] + "年");
                mouth.setText(strings[1] + "月");
                day.setText(strings[2] + "日");
                dateSet = strings[0] + "-" + strings[1] + "-" + strings[2];
                birthdayTv.setText(dateSet);
            }
            if (!TextUtils.isEmpty(entity.getGender())) {
                // Gender code "1" shows 男 and "2" shows 女; any other code leaves sexTv as the
                // layout set it.
                if ("1".equals(entity.getGender())) {
                    sexTv.setText("男");
                } else if ("2".equals(entity.getGender())) {
                    sexTv.setText("女");
                }
            }
        }
        MyStoreId = getIntent().getStringExtra("MyStoreId");
        if (TextUtils.isEmpty(MyStoreId)) {
            MyStoreId = MethodTools.getStoreId(this);
        }
        myOkHttpClient = new MyOkHttpClient(this);

        // The reply arrives on handler while type1 is still "1", so it is treated as the position
        // list.
        myOkHttpClient.positionList("http://www.server.example:8080/api/index.php/clerk/getPositionList", MyStoreId, "1", handler);
    }

    /**
     * Shared between handler, which appends the loaded positions, and adapter1, which was built
     * over it and is notified after each append.
     */
    private List<PositionList_Bean.ContentEntity> positionList_bean;
    private AssistanList_Bean.ContentEntity entity;
    // "1": loading the position list, "2": saving the employee
    private String type1 = "1";
    /**
     * msg.what 1 carries the server's JSON reply, whose returnNo "0000" means success; msg.what 2
     * carries text that is shown as a toast as it stands. In save mode each outcome also hides the
     * loading view that onClick showed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = (String) msg.obj;
            Log.i("editEmployee", result);
            switch (msg.what) {
                case 1:
                    Gson gson = new Gson();
                    Bean bean = gson.fromJson(result, Bean.class);
                    if ("0000".equals(bean.getReturnNo())) {
                        if ("1".equals(type1)) {
                            PositionList_Bean positionResult = gson.fromJson(result, PositionList_Bean.class);
                            // addAll appends, so a second position reply would add its entries
                            // after the first ones rather than replace them.
                            positionList_bean.addAll(positionResult.getContent());
                            adapter1.notifyDataSetChanged();
                        } else {
                            hideLoading();
                            // entity already holds the edited values, set in onClick before the
                            // request, so the caller receives the updated record.
                            setResult(13, new Intent().putExtra("entity", entity));
                            finish();
                        }
                    } else {
                        if ("1".equals(type1)) {
                            Toast.makeText(getApplication(), bean.getReturnInfo(), Toast.LENGTH_SHORT).show();
                        } else if ("2".equals(type1)) {
                            hideLoading();
                            Toast.makeText(getApplication(), bean.getReturnInfo(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 2:
                    if ("1".equals(type1)) {
                        Toast.makeText(getApplication(), result, Toast.LENGTH_SHORT).show();
                    } else if ("2".equals(type1)) {
                        hideLoading();
                        Toast.makeText(getApplication(), result, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    /**
     * Receives only the save reply and hands it to handler as a save result.
     */
    Handler saveHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The flag is "2" only for this synchronous call, then goes back to "1" so later
            // messages to handler are read as position replies again.
            type1 = "2";
            handler.handleMessage(msg);
            type1 = "1";
        }
    };

    private void initPopupPosition() {
        View vPopWindow = this.getLayoutInflater().inflate(R.layout.listviewpup1, null);
        // Width comes from the chooseBeauty dimension and height wraps the list.
        popPosition = new PopupWindow(vPopWindow, (int) (getResources().getDimension(R.dimen.chooseBeauty)), LinearLayout.LayoutParams.WRAP_CONTENT);
        final MyListView listView = (MyListView) vPopWindow.findViewById(R.id.lv);
        adapter1 = new ZhiWeiListAdapter1(positionList_bean, this);
        listView.setAdapter(adapter1);
        listView.setListViewHeight((int) getResources().getDimension(R.dimen.listheigth1));
        popPosition.setOutsideTouchable(true);
        // A background drawable is what lets PopupWindow close on an outside touch on older
        // Android versions; setOutsideTouchable alone does not.
        popPosition.setBackgroundDrawable(new BitmapDrawable());
        //设置监听接口回调
        adapter1.setListener(new MethodTools.ItemClickListener() {
            @Override
            public void onclicktrue(int position) {

                // Picking a position updates the shown name plus postitionId and accountGroup,
                // which the save sends and checks.
                PositionList_Bean.ContentEntity item = (PositionList_Bean.ContentEntity) adapter1.getItem(position);
                positionNameTv.setText(item.getDescript());
                postitionId = item.getId();
                accountGroup = item.getAccountgroup();
                popPosition.dismiss();
            }
        });
    }


    private void initPopup() {
        final View vPopWindow = this.getLayoutInflater().inflate(R.layout.listviewpup1, null);
        // The popup takes sexTv's measured width; it is built from onClick, after layout, so the
        // width is no longer zero.
        popSex = new PopupWindow(vPopWindow, sexTv.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        final MyListView listView = (MyListView) vPopWindow.findViewById(R.id.lv);
        String[] string = {"男", "女"};

        final Camra_pupAdapter adapter1 = new Camra_pupAdapter(this, string);
        listView.setListViewHeight(500);
        listView.setAdapter(adapter1);
        popSex.setOutsideTouchable(true);
        popSex.setBackgroundDrawable(new BitmapDrawable());
        //设置监听接口回调
        adapter1.setListener(new MethodTools.ItemClickListener() {
            @Override
            public void onclicktrue(int position) {
                String item = (String) adapter1.getItem(position);
                sexTv.setText(item);
                popSex.dismiss();
            }
        });
    }


    /**
     * Toggles the gender popup: dismisses it if showing, otherwise drops it below view; does
     * nothing before initPopup has run.
     */
    public void pupSex(View view) {
        if (popSex != null) {
            if (popSex.isShowing()) {
                Log.i("show", "1");
                popSex.dismiss();
            } else {
                Log.i("show", "2");
                popSex.showAsDropDown(view, 0, 0);
            }
        }
    }

    /**
     * Same toggle for the position popup, which initPopupPosition creates during onCreate.
     */
    public void pupPop(View view) {
        if (popPosition != null) {
            if (popPosition.isShowing()) {
                Log.i("show", "1");
                popPosition.dismiss();
            } else {
                Log.i("show", "2");
                popPosition.showAsDropDown(view, 0, 0);
            }
        }
    }

    @Override
    public void initEvent() {
        position.setOnClickListener(this);
        birthdayLl.setOnClickListener(this);
        completeBt.setOnClickListener(this);
        sexBtn.setOnClickListener(this);
        sexre.setOnClickListener(this);
        position.setOnClickListener(this);
        positionBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The row and its button both open the list, anchored under the row.
            case R.id.position:
            case R.id.positionBtn:
                pupPop(position);
                break;
            case R.id.sexBtn:
            case R.id.sexre:
                // Built lazily on the first tap; later taps reuse the same popup.
                if (popSex == null) {
                    initPopup();
                }

                pupSex(sexre);
                break;
            case R.id.birthday_ll:
                if (pvTime == null) {
                    initPopup1();
                }
                pvTime.show();
                break;
            case R.id.complete_bt:
                // Only an empty name is rejected; a name made only of spaces passes.
                if ("".equals(employeeName.getText().toString())) {
                    Toast.makeText(getApplication(), "姓名不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(birthdayTv.getText().toString())) {
                    showToast("出生年月不能为空");
                    return;
                }
                // The groups are compared as strings, so an equal group is refused and an empty
                // accountGroup is refused against any non-empty user group.
                if (accountGroup.compareTo(MethodTools.getAccounGroup(this)) <= 0) {
                    Toast.makeText(getApplication(), "您没有权限", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The save reply goes through saveHandler, which has handler treat it as the save
                // result, hiding the loading view and closing the screen.
                String sex = "";
                // Text other than 女 or 男 sends an empty gender code.
                if ("女".equals(sexTv.getText().toString())) {
                    sex = "2";
                } else if ("男".equals(sexTv.getText().toString())) {
                    sex = "1";
                }
                // The loading view stays up until handler hides it for the save reply.
                showLoading();
                entity.setBirthday(birthdayTv.getText().toString());
                entity.setGender(sex);
                entity.setRealname(employeeName.getText().toString());
                entity.setPosition(postitionId);
                entity.setPositionName(positionNameTv.getText().toString());
                entity.setAccountGroup(accountGroup);
                // The reply goes to saveHandler, not handler, so it is read as the save result.
                myOkHttpClient.editAssistan("http://www.server.example:8080/api/index.php/clerk/clerkEdit", MyStoreId, MobineNum.getText().toString(), sex, null, birthdayTv.getText().toString(), postitionId, "1", employeeName.getText().toString(), clerkId, saveHandler);

                break;

        }
    }

    private void initPopup1() {
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);

        //控制选择的年份的范围
        Calendar startDate1 = Calendar.getInstance();
        // nowYear is this year minus 100, so the range covers the last hundred years up to the
        // current year.
        int nowYear = startDate1.get(Calendar.YEAR) - 100;

        pvTime.setRange(nowYear, nowYear + 100);
        //设置当前时间为选择器的开始时间
        pvTime.setTime(new Date());
        //是否循环滚动
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                long Date = date.getTime();
                long l = System.currentTimeMillis();
                // Dates later than now are refused with a toast; today or earlier is accepted.
                if (l >= Date) {
                    // This local dateSet hides the field of the same name, so the field keeps the
                    // value set in initData.
                    String dateSet = MethodTools.setDateTime(date, "yyyy-MM-dd");
                    // The yyyy-MM-dd text splits into three parts, used as year, month and day,
                    // the same layout initData uses.
                    String[] strings = dateSet.split("-");
                    year.setText(strings[0] + "年");
                    mouth.setText(strings[1] + "月");
                    day.setText(strings[2] + "日");
                    birthdayTv.setText(dateSet);
                } else {
                    Toast.makeText(EditEmployeeActivity.this, "出生日期不能大于当前时间", Toast.LENGTH_LONG).show();

                }
            }
        });
    }
}
