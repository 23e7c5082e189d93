/*
 * Loads one guest's details from the server, fills an editable form with them, and sends the
 * edited details back. A string field `type` records which request is in flight ("3" load, "1"
 * photo upload, "2" save), and the single `handler` routes each reply by that value. The flow is:
 * `initView` requests the details, the reply fills the form through `initData`, and pickers update
 * `birthday`, `sex1`, `photo` and `employeeId`. `select` then posts the form together with ids
 * taken from the loaded `guestBean`.
 */
package com.welmenix.jumet.ui.activity;

import android.app.Activity;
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.welmenix.jumet.base.BaseActivity;
import com.welmenix.jumet.net.MyOkHttpClient;
import com.welmenix.jumet.ui.bean.Bean;
import com.welmenix.jumet.ui.bean.GuestBean;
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

public class EditGuestActivity extends BaseActivity implements View.OnClickListener {
	@Bind(R.id.headview_iv)
	ImageView headviewIv;
	@Bind(R.id.headview_rl)
	RelativeLayout headviewRl;
	@Bind(R.id.s)
	TextView s;
	@Bind(R.id.nickname)
	EditText nickname;
	@Bind(R.id.phone_tel)
	EditText phoneTel;
	@Bind(R.id.year)
	TextView year;
	@Bind(R.id.mouth)
	TextView mouth;
	@Bind(R.id.day)
	TextView day;
	@Bind(R.id.birthday_tv)
	TextView birthdayTv;
	@Bind(R.id.birthday_ll)
	RelativeLayout birthdayLl;
	@Bind(R.id.et_hint)
	EditText etHint;
	@Bind(R.id.commit)
	Button commit;
	@Bind(R.id.backs)
	Button backs;
	@Bind(R.id.sex)
	RadioGroup sex;
	@Bind(R.id.nicknameText)
	TextView nicknameText;
	@Bind(R.id.tels)
	LinearLayout tels;

	@Bind(R.id.txt_right)
	TextView mTxtRight;
	@Bind(R.id.toolbar)
	Toolbar mToolbar;

	@Bind(R.id.w)
	TextView mW;
	@Bind(R.id.ds)
	ImageView mDs;
	@Bind(R.id.vip)
	EditText mVip;
	@Bind(R.id.ss)
	TextView mSs;
	@Bind(R.id.txt_beauty_tip)
	TextView mTxtBeautyTip;
	@Bind(R.id.txt_beauty)
	TextView mTxtBeauty;
	@Bind(R.id.ll_choose_beauty)
	LinearLayout mLlChooseBeauty;
	@Bind(R.id.sd)
	TextView mSd;
	@Bind(R.id.ew)
	TextView mEw;
	@Bind(R.id.sexman)
	RadioButton mSexman;
	@Bind(R.id.sexFemale)
	RadioButton mSexFemale;
	@Bind(R.id.sex_rl)
	RelativeLayout mSexRl;
	@Bind(R.id.success)
	TextView mSuccess;
	@Bind(R.id.commits)
	RelativeLayout mCommits;


	/**
	 * Built lazily the first time the birthday row is tapped, then reused for later taps.
	 */
	private TimePickerView pvTime;
	private String url = "";
	/**
	 * Gender code sent on save: "1" for the first radio button, "2" for any other; it stays empty
	 * if no gender was loaded or checked.
	 */
	private String sex1 = "";
	/**
	 * Holds yyyy-MM-dd text from the loaded record or the picker; `select` refuses to save while
	 * it is empty.
	 */
	private String birthday = "";
	private MyOkHttpClient myOkHttpClient;
	/**
	 * Only one value is kept, so a reply is handled according to whichever request was started
	 * last.
	 */
	private String type = "0";
	private GuestBean guestBean;
	/**
	 * Server id of the head photo: the id from the loaded record, or the upload reply's content;
	 * it is empty when there is no photo.
	 */
	private String photo = "";
	private String employeeId = "";//美容顾问id
	private String storeId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addguest);
		ButterKnife.bind(this);
		initToolBar();
		initView();
		initEvent();
	}

	/**
	 * what 1 carries a JSON reply whose returnNo must equal "0000" to count as success; what 2
	 * carries text that is shown directly as a toast.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String json = (String) msg.obj;
			Log.i("editGuest", json);
			switch (msg.what) {
				case 1:
					Gson gson = new Gson();
					Bean bean = gson.fromJson(json, Bean.class);
					if ("0000".equals(bean.getReturnNo())) {
						// Upload success: the returned content becomes the photo id, and the local
						// file, not a server URL, is shown as a circle.
						if ("1".equals(type)) {
							UploadPhotoBean beans = gson.fromJson(json, UploadPhotoBean.class);
							photo = String.valueOf(beans.getContent());
							Glide.with(getApplicationContext()).load("file://" + url).crossFade().placeholder(R.mipmap.headimg)
									.transform(new GlideCircleTransform(getApplicationContext())).into(headviewIv);
							hideLoading();
						} else if ("2".equals(type)) {
							hideLoading();
							// Result code 5 tells the caller the save succeeded before this screen
							// closes.
							EditGuestActivity.this.setResult(5);
							onBackPressed();
						} else if ("3".equals(type)) {
							hideLoading();
							if ("0000".equals(bean.getReturnNo())) {
								guestBean = gson.fromJson(json, GuestBean.class);
								initData();
							} else {
								showToast(bean.getReturnInfo());
							}
						}
					} else {
						if ("2".equals(type)) {
							hideLoading();
							showToast(bean.getReturnInfo());
						} else if ("1".equals(type)) {
							hideLoading();
							showToast("图片上传失败");
						} else if ("3".equals(type)) {
							hideLoading();
							showToast(bean.getReturnInfo());
						}
					}

					break;
				// Every branch only hides the loading view and shows a message, so the form keeps
				// what was typed.
				case 2:
					if ("2".equals(type)) {
						hideLoading();
						showToast(json);
					} else if ("1".equals(type)) {
						hideLoading();
						showToast("图片上传失败");
					} else if ("3".equals(type)) {
						hideLoading();
						showToast(json);
					}
					break;
			}
		}
	};

	private void initToolBar() {
		mTxtRight.setText("修改客户资料");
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
		// `storeId` is forwarded both to the detail request and to the beautician chooser.
		storeId=getIntent().getStringExtra("storeId");
		myOkHttpClient = new MyOkHttpClient(EditGuestActivity.this);
		nicknameText.setVisibility(View.VISIBLE);
		// The phone is not editable here; it is shown in `nicknameText` instead, and the save
		// sends the phone from the loaded record.
		phoneTel.setVisibility(View.GONE);
		tels.setBackgroundColor(getResources().getColor(R.color.back));
		String phone = getIntent().getStringExtra("phone");
				// `type` must be set before the request so the reply is parsed as a guest record.
				type = "3";
				showLoading();
		myOkHttpClient.getGuestDetail("http://salon-api.example:8080/api/index.php/consumer/getInfo", phone,storeId, handler);

	}

	@Override
	public void initEvent() {
		mLlChooseBeauty.setOnClickListener(this);
		commit.setOnClickListener(this);
		backs.setOnClickListener(this);
		headviewRl.setOnClickListener(this);
		birthdayLl.setOnClickListener(this);
		// Fires on programmatic checks as well, such as those in `initData`.
		sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (((RadioButton) sex.getChildAt(0)).getId() == checkedId) {
					sex1 = "1";
				} else {
					sex1 = "2";
				}

			}

		});
		etHint.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (v.getId()) {
					case R.id.et_hint:
						// While the note field can scroll, the parent is told not to intercept
						// touches so the drag scrolls the text; the release on ACTION_UP hands
						// scrolling back to the parent.
						if (MethodTools.canVerticalScroll(etHint)) {
							v.getParent().requestDisallowInterceptTouchEvent(true);
						}
						switch (event.getAction() & MotionEvent.ACTION_MASK) {
							case MotionEvent.ACTION_UP:
								v.getParent().requestDisallowInterceptTouchEvent(false);
								break;
						}
						break;
				}
				// Returning false lets the EditText still handle the touch itself, for the cursor
				// and focus.
				return false;
			}


		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.commit:
				select();
				break;
			case R.id.birthday_ll:
				if (pvTime == null) {
					initPopup1();
				}
				// Hides the soft keyboard so it does not cover the picker.
				InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (im.isActive()) {
					im.hideSoftInputFromWindow(this.getCurrentFocus().getApplicationWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
				pvTime.show();
				break;
			case R.id.headview_rl:
				PhotoPickerIntent intent = new PhotoPickerIntent(EditGuestActivity.this);
				intent.setPhotoCount(1);
				intent.setShowCamera(true);
				startActivityForResult(intent, 10);
				break;
			case R.id.ll_choose_beauty:
				Intent intents = new Intent(EditGuestActivity.this, ChooseManyBeautyActivity.class);
				// Uses the same request code 10 as the photo picker; `onActivityResult` tells the
				// two apart by result code.
				intents.putExtra("storeId", storeId);
				startActivityForResult(intents, 10);
				break;
		}
	}

	// 自定义保存
	public void select() {
		String card;
		String s;
		// The checks run in order, and only the first failure is shown. A missing `guestBean`
		// means the detail load never succeeded, so no ids are available.
		if (guestBean == null) {
			showToast("网络错误");
		} else if ("".equals(nickname.getText().toString())) {
			showToast("客户姓名不能为空");
		} else if ("".equals(birthday)) {
			showToast("出生年月不能为空");
		} else {
			// Empty card and note fields are sent as empty strings.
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
			type = "2";
			showLoading();
			// Guest id, store id and phone come from the loaded record, while the name, gender,
			// birthday, photo, note, card and beautician come from the form.
			myOkHttpClient.changeGuest("http://salon-api.example:8080/api/index.php/consumer/editConsumer", guestBean.getContent().getId(), MethodTools.getId(this),
					guestBean.getContent().getStoreid(),
					guestBean.getContent().getPhone(), nickname.getText().toString(), sex1, birthday, photo, s, card,//添加备注、会员卡号
					employeeId, handler);
		}
	}

	public void initData() {
		if (guestBean.getContent() != null) {
			GuestBean.ContentEntity entity = guestBean.getContent();
			if (!TextUtils.isEmpty(entity.getRealname())) {
				nickname.setText(entity.getRealname());
				nickname.setSelection(entity.getRealname().length());
			}
			if (!TextUtils.isEmpty(entity.getPhone())) {
				nicknameText.setText(entity.getPhone());
			}
			if (!TextUtils.isEmpty(entity.getComment())) {
				etHint.setText(entity.getComment());
			}
			if (!TextUtils.isEmpty(entity.getBirthday())) {
				// The stored birthday is split into year, month and day parts for the three labels
				// and re-formatted as yyyy-MM-dd, so a loaded guest can be saved without picking a
				// date again.
				String[] s = MethodTools.timestamp(entity.getBirthday());
				year.setText(s[0] + "年");
				mouth.setText(s[1] + "月");
				day.setText(s[2] + "日");
				birthday = MethodTools.gettimes(entity.getBirthday(), "yyyy-MM-dd");
				birthdayTv.setText(MethodTools.gettimes(entity.getBirthday(), "yyyy-MM-dd"));
			}
			// Any gender other than "1" or "2" leaves both buttons unchecked and `sex1` unchanged.
			if ("1".equals(entity.getGender())) {
				((RadioButton) sex.getChildAt(0)).setChecked(true);
				sex1 = "1";
			} else if ("2".equals(entity.getGender())) {
				((RadioButton) sex.getChildAt(1)).setChecked(true);
				sex1 = "2";
			}
			// With no photo object, the placeholder is shown and an empty photo id is sent on
			// save.
			if (entity.getPhoto() == null) {
				headviewIv.setImageResource(R.mipmap.headimg);
				photo = "";
			} else {
				photo = entity.getPhoto().getId();
				Glide.with(this).load(entity.getPhoto().getUrl()).crossFade().placeholder(R.mipmap.headimg)
						.transform(new GlideCircleTransform(this)).into(headviewIv);
			}
			if (!TextUtils.isEmpty(entity.getCard())) {
				mVip.setText(entity.getCard());
			}
			if (!TextUtils.isEmpty(entity.getBeauticianName())) {
				mTxtBeautyTip.setText(entity.getBeauticianName());
				mTxtBeautyTip.setTextColor(getResources().getColor(R.color.black_40));
			}
			// Keeps the loaded beautician id so saving without choosing again resends it.
			if (!TextUtils.isEmpty(entity.getBeautician())) {
				employeeId=entity.getBeautician();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_OK with request 10 comes from the photo picker; only the first selected path is
		// used.
		if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
				url = photos.get(0);
				type = "1";
				// The compressed copy's path replaces the original, so both the upload and the
				// later preview use it.
				url = BitmapUtils.compress(url, this);
				showLoading();
				myOkHttpClient.uploadPhoto("http://salon-api.example:8080/api/index.php/upload/photo", url, handler);
			}
		} else if (resultCode == 12 && requestCode == 10) {
			employeeId = data.getStringExtra("employeeId");
			mTxtBeautyTip.setText(data.getStringExtra("employeeName"));
			mTxtBeautyTip.setTextColor(getResources().getColor(R.color.black_40));
		}
	}

	/**
	 * 自定义时间
	 */
	private void initPopup1() {
		pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
		Calendar calendar = Calendar.getInstance();
		// The year range is the current year minus 100 up to the current year; if the current year
		// is Y, the picker offers Y-100 to Y.
		pvTime.setRange(calendar.get(Calendar.YEAR) - 100, calendar.get(Calendar.YEAR));

		pvTime.setTime(new Date());
		pvTime.setCyclic(false);
		pvTime.setCancelable(true);

		// 时间选择后回调
		pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

			@Override
			public void onTimeSelect(Date date) {
				// A date at or after the current moment, including today, is rejected and the
				// previous birthday is kept. Otherwise the yyyy-MM-dd text is split on "-" to fill
				// the three labels.
				if (date.getTime() >= System.currentTimeMillis()) {
					showToast("出生日期不能大于当前时间");
				} else {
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
