/*
 * Shows the signed-in user's profile for editing and sends changes to the server. onCreate binds
 * the views, fills them from values kept in SP, wires the click and check listeners and builds the
 * date picker. Picking a photo compresses it and uploads it at once, and a successful upload keeps
 * the returned id in photoId; pressing save sends the nickname, real name, birthday, sex and that
 * photo id. Both requests answer through the one shared handler, which reads the type field to
 * tell an upload reply (1) from a save reply (4), so type must be set before each request starts.
 * A successful save writes the returned account fields back into SP and finishes with result 0.
 */
package com.welmenix.jumet.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.welmenix.jumet.net.MyOkHttpClient;
import com.welmenix.jumet.ui.bean.Bean;
import com.welmenix.jumet.ui.bean.LoginBean;
import com.welmenix.jumet.ui.bean.UploadPhotoBean;
import com.welmenix.jumet.ui.myview.GlideCircleTransform;
import com.welmenix.jumet.util.BitmapUtils;
import com.welmenix.jumet.util.MethodTools;
import com.welmenix.jumet.util.SP;
import com.welmenix.jumet.widget.com.pickerview.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import me.iwf.photopicker.utils.PhotoPickerIntent;

public class MyInfoActivity extends Activity implements View.OnClickListener {

    @Bind(R.id.userImg)
    ImageView userImg;
    @Bind(R.id.userName)
    EditText userName;
    @Bind(R.id.userPhone)
    TextView userPhone;
    @Bind(R.id.man)
    RadioButton man;
    @Bind(R.id.woman)
    RadioButton woman;
    @Bind(R.id.realName)
    TextView realName;
    @Bind(R.id.day)
    TextView day;
    @Bind(R.id.mouth)
    TextView mouth;
    @Bind(R.id.year)
    TextView year;
    @Bind(R.id.save)
    Button save;
    @Bind(R.id.chooseSex)
    RadioGroup chooseSex;
    @Bind(R.id.realName1)
    EditText realName1;
    @Bind(R.id.txt_right)
    TextView mTxtRight;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    PopupWindow mPopupWindow;
    TimePickerView pvTime;


    String path1 = "";
    String photoId = null;
    private MyOkHttpClient myOkHttpClient;
    private Dialog dialog;
    private Dialog deleteDialog;
    /**
     * type starts at 1, is set to 1 in onActivityResult before each upload and to 4 when save is
     * clicked, and the handler reads it to pick both the dialog to close and the branch to run.
     */
    private int type = 1; //1表示上传图片，4表示提交用户信息
    private String photo;
    /**
     * sex holds "1" or "2" once set from SP or the radio group, and is sent as null if neither
     * happened; birth holds a yyyy-MM-dd string from the stored birthday or the picker, and is
     * also null until one of those sets it.
     */
    private String sex;
    private String birth;
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, since binding looks up the ids in the
        // inflated layout; the init methods that follow use the bound fields, so they can only run
        // after it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        ButterKnife.bind(this);
        initToolBar();
        initView();
        initEvent();
        initPopup1();
    }

    private void initToolBar() {
        mTxtRight.setText("修改资料");
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initView() {
        // Two loading dialogs are kept: dialog covers a photo upload and deleteDialog covers a
        // save, and the handler dismisses whichever matches type. Neither closes on an outside
        // touch, so it stays up while its request runs.
        dialog = MethodTools.createLoadingDialog(MyInfoActivity.this, "图片上传中");
        deleteDialog = MethodTools.createLoadingDialog(MyInfoActivity.this, "保存中");
        dialog.setCanceledOnTouchOutside(false);
        deleteDialog.setCanceledOnTouchOutside(false);
        myOkHttpClient = new MyOkHttpClient(MyInfoActivity.this);

        final Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mMinute = calendar.get(Calendar.MINUTE);
        // The stored photo address is loaded with the default head image as a placeholder and
        // cropped to a circle by GlideCircleTransform.
        if (((String) SP.get(MyInfoActivity.this, "PHOTO", "")) != null) {
            Glide.with(MyInfoActivity.this).
                    load((String) SP.get(MyInfoActivity.this, "PHOTO", "")).
                    crossFade().
                    placeholder(R.mipmap.headimg).
                    transform(new GlideCircleTransform(getApplicationContext())).
                    into(userImg);
        } else
            Glide.with(MyInfoActivity.this).
                    load(R.mipmap.headimg).
                    crossFade().
                    into(userImg);
        if (((String) SP.get(MyInfoActivity.this, "NICKNAME", ""))!=null){
            userName.setText((String) SP.get(MyInfoActivity.this, "NICKNAME", ""));
            // Puts the cursor after the last character of the nickname so typing appends to it.
            userName.setSelection(((String) SP.get(MyInfoActivity.this, "NICKNAME", "")).length());
        }
        // Once a real name is stored it is only shown, in the TextView realName; while none is
        // stored, the EditText realName1 is shown so one can be entered. The save branch in
        // onClick checks the same key to choose which value to send.
        if(TextUtils.isEmpty((String) SP.get(MyInfoActivity.this, "REALNAME", ""))){
            realName.setVisibility(View.GONE);
            realName1.setVisibility(View.VISIBLE);
        }else {
            realName.setVisibility(View.VISIBLE);
            realName1.setVisibility(View.GONE);
            realName.setText((String) SP.get(MyInfoActivity.this, "REALNAME", ""));
        }
        // The listener that sets sex is only added later in initEvent, so sex is assigned by hand
        // here. Any stored value other than "1" or "2" leaves both buttons unchecked and sex null.
        String sexNum = (String) SP.get(MyInfoActivity.this, "SEX", "");
        if (("1").equals(sexNum)) {
            man.setChecked(true);
            sex = "1";
        } else if (("2").equals(sexNum)) {
            woman.setChecked(true);
            sex = "2";
        }
        if(! TextUtils.isEmpty((String) SP.get(MyInfoActivity.this, "BIRTHDAY", ""))){
            // The stored birthday is split by MethodTools.timestamp into year, month and day
            // parts, which are shown with suffixes. gettimes formats it with the pattern
            // yyyy-MM-dd, so birth has the same shape the picker produces.
            String[] s = MethodTools.timestamp((String) SP.get(MyInfoActivity.this, "BIRTHDAY", ""));
            year.setText(s[0] + "年");
            mouth.setText(s[1] + "月");
            day.setText(s[2] + "日");
            birth = MethodTools.gettimes((String) SP.get(MyInfoActivity.this, "BIRTHDAY", ""), "yyyy-MM-dd");
        }
        userPhone.setText((String) SP.get(MyInfoActivity.this, "USERPHONE", ""));

    }

    public void initEvent() {
        // The three date fields all route to the same picker through onClick.
        userImg.setOnClickListener(this);
        day.setOnClickListener(this);
        mouth.setOnClickListener(this);
        year.setOnClickListener(this);
        save.setOnClickListener(this);
        chooseSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Compares the checked id with the first child's id: the first button gives "1"
                // and any other gives "2", so the code depends on child order in the group, not on
                // which field is checked.
                if (group.getChildAt(0).getId() == checkedId)
                    sex = "1";
                else
                    sex = "2";
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.year:
            case R.id.mouth:
            case R.id.day:
                // pvTime is built in initPopup1 during onCreate, so it already exists before any
                // click can reach here.
                pvTime.show();
                break;
            case R.id.save:
                // Setting type to 4 tells the shared handler that the next reply belongs to this
                // save.
                type = 4;
                // With no stored real name, the typed one must be non-empty and must be confirmed
                // in a warning dialog, because after saving it is shown read-only. With one
                // already stored, the stored value is sent and no confirmation is asked.
                if(TextUtils.isEmpty((String) SP.get(MyInfoActivity.this, "REALNAME", ""))){
                    if(TextUtils.isEmpty(realName1.getText().toString()))
                        Toast.makeText(MyInfoActivity.this, "请输入真实姓名", Toast.LENGTH_SHORT).show();
                    else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MyInfoActivity.this);
                        builder.setTitle("温馨提示");
                        builder.setMessage("请确保输入的是真实姓名，保存后将无法修改，请务必核对！");
                        builder.setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                            // Shows the saving dialog before the request starts;
                                            // the handler dismisses it on either a success or a
                                            // failure reply.
                                            setDialog(deleteDialog, 2);
                                            myOkHttpClient.modifyMyInfo("http://www.app-server.example:8080/api/index.php/account/accountEdit", MethodTools.getId(MyInfoActivity.this), photoId,
                                                    userName.getText().toString(), realName1.getText().toString(), birth, sex, handler);
                                    }
                                });
                        builder.setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                });
                        builder.create().show();
                    }
                }else {
                    setDialog(deleteDialog, 2);
                    myOkHttpClient.modifyMyInfo("http://www.app-server.example:8080/api/index.php/account/accountEdit", MethodTools.getId(MyInfoActivity.this), photoId,
                            userName.getText().toString(), (String) SP.get(MyInfoActivity.this, "REALNAME", ""), birth, sex, handler);
                }
                break;
            case R.id.userImg:
                // Opens the picker for a single photo with a camera option; request code 10 is
                // what onActivityResult checks for.
                PhotoPickerIntent intent = new PhotoPickerIntent(MyInfoActivity.this);
                intent.setPhotoCount(1);
                intent.setShowCamera(true);
                startActivityForResult(intent,10);
                break;
        }
    }

    /**
     * A Handler built with no arguments uses the looper of the thread that creates it, here the
     * main thread during activity construction, so handleMessage runs on the UI thread and may
     * touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is read as a String in both cases: a JSON body for what 1, and text shown
            // as-is for a save on what 2.
            String json = (String) msg.obj;
            switch (msg.what) {
                case 1:
                    final Gson gson = new Gson();
                    final Bean bean=gson.fromJson(json,Bean.class);
                    // A return number of "0000" takes the success path. For any other value, a
                    // save shows getReturnInfo in a toast and an upload shows a fixed message.
                    if (("0000").equals(bean.getReturnNo())) {
                        if (type == 1) {//上传图片
                            setDialog(dialog, 1);
                            Glide.with(getApplicationContext()).
                                    load("file://" + path1).
                                    crossFade().
                                    transform(new GlideCircleTransform(getApplicationContext())).
                                    into(userImg);
                         // The same JSON is parsed a second time as UploadPhotoBean to read its
                         // content, which becomes the photoId sent by the next save.
                         UploadPhotoBean beans=gson.fromJson(json,UploadPhotoBean.class);
                         photoId=String.valueOf(beans.getContent());
                        } else if (type == 4) {//保存信息
                            LoginBean login_bean = gson.fromJson(json, LoginBean.class);
                            setDialog(deleteDialog, 1);
                            // If content is null, SP is left unchanged, but the activity still
                            // sets its result and finishes.
                            if (login_bean.getContent() != null) {
                                SP.put(MyInfoActivity.this, "USERID", login_bean.getContent().getId());
                                SP.put(MyInfoActivity.this, "ACCOUNTGROUP", login_bean.getContent().getAccountGroup());
                                SP.put(MyInfoActivity.this, "BIRTHDAY", login_bean.getContent().getBirthday());
                                SP.put(MyInfoActivity.this, "BOSSID", login_bean.getContent().getBossid());
                                SP.put(MyInfoActivity.this, "NICKNAME", login_bean.getContent().getNickname());
                                SP.put(MyInfoActivity.this, "USERPHONE", login_bean.getContent().getPhone());
                                SP.put(MyInfoActivity.this, "PHOTO", login_bean.getContent().getPhoto());
                                SP.put(MyInfoActivity.this, "SEX", login_bean.getContent().getGender());
                                SP.put(MyInfoActivity.this, "REALNAME", login_bean.getContent().getRealname());
                                SP.put(MyInfoActivity.this, "TOKEN", login_bean.getContent().getToken());
                                SP.put(MyInfoActivity.this, "STOREID", login_bean.getContent().getStore_id());
                                SP.put(MyInfoActivity.this, "STORENAME", login_bean.getContent().getStoreName());
                                SP.put(MyInfoActivity.this, "POSITION", login_bean.getContent().getPosition());
                                SP.put(MyInfoActivity.this, "POSITIONNAME", login_bean.getContent().getPositionName());
                                SP.put(MyInfoActivity.this, "INDETIFY1", login_bean.getContent().getIdentity1());
                            }
                            // The result is set and the screen closed only after SP has been
                            // updated, so a caller reading SP on return sees the saved values.
                            setResult(0);
                            finish();
                        }
                    } else {
                        if (type == 1) {//上传图片
                            setDialog(dialog, 1);
                            Toast.makeText(getApplication(), "图片上传失败", Toast.LENGTH_SHORT).show();
                        } else if (type == 4) {//保存信息
                            setDialog(deleteDialog, 1);
                            Toast.makeText(getApplication(), bean.getReturnInfo(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 2:
                    // what 2 is handled as a failure: an upload shows a fixed toast, while a save
                    // shows the text carried in msg.obj.
                    if (type == 1) {//上传图片
                        setDialog(dialog, 1);
                        Toast.makeText(getApplication(), "网络问题，图片上传失败", Toast.LENGTH_SHORT).show();
                    } else if (type == 4) {//保存信息
                        setDialog(deleteDialog, 1);
                        Toast.makeText(getApplication(), json, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    public void pupWindow(View v) {

        // Toggles the popup, shown at the bottom centre relative to v's window; it does nothing
        // while mPopupWindow is null.
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                Log.i("show", "1");
                mPopupWindow.dismiss();
            } else {
                Log.i("show", "2");
                mPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10, from the photo click, is handled; a cancelled pick or missing data
        // returns without touching path1 or type.
        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                if (data == null) {
                    return;
                }
                final ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                // Only the first selected path is used, and the picker was limited to one photo.
                String path = photos.get(0);
                // The compressed copy, not the original file, is what gets uploaded and later
                // shown.
                path1 = BitmapUtils.compress(path, this);
                // type is set before the request so that the reply goes to the upload branch of
                // the handler.
                type = 1;
                setDialog(dialog, 2);
                myOkHttpClient.uploadPhoto("http://www.app-server.example:8080/api/index.php/upload/photo", path1, handler);
            } else {
                return;
            }
        }
    }

    private void initPopup1() {
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        //控制时间范围
        Calendar calendar = Calendar.getInstance();
        // The years allowed run from the current year minus 100 up to the current year; if the
        // current year is Y, the range is Y-100 to Y. Dates later this year remain selectable,
        // which onTimeSelect checks.
        pvTime.setRange(calendar.get(Calendar.YEAR) - 100, calendar.get(Calendar.YEAR));

        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                long t1 = date.getTime();
                long t2 = System.currentTimeMillis();
                // A date later than now is refused with a toast and the picker stays open; a date
                // equal to the current instant is accepted.
                if(t2 >= t1){
                    String timess = MethodTools.setDateTime(date, "yyyy-MM-dd");
                    birth = timess;
                    // A yyyy-MM-dd string splits at the dashes into three parts: index 0 is the
                    // year, 1 the month and 2 the day.
                    String[] s = timess.split("-");
                    year.setText(s[0] + "年");
                    mouth.setText(s[1] + "月");
                    day.setText(s[2] + "日");
                    pvTime.dismiss();
                }else {
                    Toast.makeText(MyInfoActivity.this, "出生日期不能大于当前时间", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    /**
     * Status 1 hides the dialog and status 2 shows it. Checking isShowing first makes repeated
     * calls harmless, and any other status does nothing.
     */
    public void setDialog(Dialog d, int status) {
        if (status == 1) {
            if (d.isShowing())
                d.dismiss();
        } else if (status == 2) {
            if (!d.isShowing())
                d.show();
        }
    }


}
