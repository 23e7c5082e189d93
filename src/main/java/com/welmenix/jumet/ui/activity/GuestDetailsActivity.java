/*
 * Shows one customer's record: it loads the details from the server, writes them into header
 * views, and switches between two fragment tabs through a radio group. onCreate binds views, sets
 * up the toolbar, reads the phone, storeId and id extras, registers with EventBus, and then
 * requests the record. The response returns to a Handler as a JSON string, which Gson parses
 * before initData copies fields into the views. The request runs again when the edit screen
 * returns result 5 or when an EventBus "refreshGuest" string arrives. guestBean holds the last
 * successful response, and the edit menu reads it.
 */
package com.welmenix.jumet.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.welmenix.jumet.net.MyOkHttpClient;
import com.welmenix.jumet.ui.bean.Bean;
import com.welmenix.jumet.ui.bean.GuestBean;
import com.welmenix.jumet.ui.myview.GlideCircleTransform;
import com.welmenix.jumet.util.EventMessage;
import com.welmenix.jumet.util.MethodTools;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements OnClickListener so the service row can use the activity itself as its click handler.
 */
public class GuestDetailsActivity extends FragmentActivity implements View.OnClickListener {

	@Bind(R.id.txt_right)
	TextView mTxtRight;
	@Bind(R.id.toolbar)
	Toolbar mToolbar;
	@Bind(R.id.img)
	ImageView mImg;
	@Bind(R.id.namet)
	TextView mNamet;
	@Bind(R.id.name)
	TextView mName;
	@Bind(R.id.shopName)
	TextView mShopName;
	@Bind(R.id.telt)
	TextView mTelt;
	@Bind(R.id.tel)
	TextView mTel;
	@Bind(R.id.remarkt)
	TextView mRemarkt;
	@Bind(R.id.txt_cardnum)
	TextView mTxtCardnum;
	@Bind(R.id.txt_card_cost)
	TextView mTxtCardCost;
	@Bind(R.id.txt_total_cost)
	TextView mTxtTotalCost;
	@Bind(R.id.beauty)
	TextView mBeauty;
	@Bind(R.id.txt_beauty)
	TextView mTxtBeauty;
	@Bind(R.id.et_hint)
	TextView mEtHint;
	@Bind(R.id.service)
	TextView mService;
	@Bind(R.id.rl_service)
	RelativeLayout mRlService;
	@Bind(R.id.img_sex)
	ImageView mImgSex;
	@Bind(R.id.scroll)
	ScrollView mScroll;
	@Bind(R.id.ll_remark)
	LinearLayout mLlRemark;
	@Bind(R.id.imageView2)
	ImageView mImageView2;
	@Bind(R.id.ll_s)
	LinearLayout mLlS;
	@Bind(R.id.imageView)
	ImageView mImageView;
	@Bind(R.id.load)
	RadioButton mLoad;
	@Bind(R.id.record)
	RadioButton mRecord;
	@Bind(R.id.group)
	RadioGroup mGroup;
	@Bind(R.id.vp_home_charm)
	FrameLayout mVpHomeCharm;

	/**
	 * Created in initView; getData depends on it, so initView must run before the first request.
	 */
	private MyOkHttpClient myOkHttpClient;
	/**
	 * Comes from the launching intent and is the key for the detail request.
	 */
	private String phone;
	/**
	 * Null until the first response with return code "0000"; each later success replaces it.
	 */
	private GuestBean guestBean;
	/**
	 * Falls back to MethodTools.getStoreId when the intent gives null or an empty string.
	 */
	private String storeId;
	private String id;
	private Fragment mTab01;
	private Fragment mTab02;


	/**
	 * The order matters: ButterKnife.bind needs the layout from setContentView, and getData needs
	 * the client and extras that initView sets up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guestdetails);
		ButterKnife.bind(this);
		initToolBar();
		initView();
		initEvent();
		getData();
	}

	private void initToolBar() {
		mTxtRight.setText("客户档案");
		mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		mToolbar.inflateMenu(R.menu.menu_edit);//设置右上角的填充菜单
		mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// guest details not loaded yet
				if (guestBean == null || guestBean.getContent() == null) {
					return false;
				}
				// Request code 10 is the value onActivityResult checks for.
				Intent intent = new Intent(GuestDetailsActivity.this, EditGuestActivity.class);
				intent.putExtra("phone", guestBean.getContent().getPhone());
				intent.putExtra("storeId", guestBean.getContent().getStoreid());
				startActivityForResult(intent, 10);
				return false;
			}
		});
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an edit (request 10) that returns result 5 acts here. setResult(5) passes the
		// change on to whoever started this screen, and getData reloads the record.
		if (requestCode == 10 && resultCode == 5) {
			setResult(5);
			getData();
		}
	}

	/**
	 * Acts only on a String payload equal to "refreshGuest": it reloads the record and scrolls the
	 * details back to the top. Any other event is ignored.
	 */
	@Subscribe
	public void event(EventMessage eventMessage) {
		if (eventMessage.obj instanceof String) {
			String s = (String) eventMessage.obj;
			if ("refreshGuest".equals(s)) {
				getData();
				mScroll.fullScroll(ScrollView.FOCUS_UP);
			}
		}
	}

	private void initView() {
		// Registration here is paired with unregister in onDestroy.
		EventBus.getDefault().register(this);
		myOkHttpClient = new MyOkHttpClient(this);
		phone = getIntent().getStringExtra("phone");
		storeId = getIntent().getStringExtra("storeId");
		id = getIntent().getStringExtra("id");
		if (TextUtils.isEmpty(storeId)) {
			storeId = MethodTools.getStoreId(this);
		}
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();

		Bundle bundle = new Bundle();
		bundle.putString("phone", phone);
		bundle.putString("storeId", storeId);
		bundle.putString("guestId", id);
		mTab01.setArguments(bundle);
		transaction.add(R.id.vp_home_charm, mTab01);

		Bundle bundle02 = new Bundle();
		bundle02.putString("guestId", id);
		bundle02.putString("storeId", storeId);
		mTab02.setArguments(bundle02);
		transaction.add(R.id.vp_home_charm, mTab02);

		transaction.commit();

		// Turns the checked button into a 1-based tab number. Checking the second child (index 1)
		// calls setSelect(2).
		mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				for (int i = 0; i < group.getChildCount(); i++) {
					if (group.getChildAt(i).getId() == checkedId) {
						setSelect(i + 1);
					}
				}
			}
		});
		setSelect(1);
	}


	/**
	 * Hides both tabs and then shows or adds the chosen one, all in one transaction. Any number
	 * other than 1 or 2 leaves every tab hidden.
	 */
	public void setSelect(int i) {
		FragmentManager fm = getSupportFragmentManager();
		// 开启事务
		FragmentTransaction transaction = fm.beginTransaction();
		// 先隐藏所有fragmment
		hideFragment(transaction);
		switch (i) {
			case 1:
				if (mTab01 == null) {
					Bundle bundle = new Bundle();
					bundle.putString("phone", phone);
					bundle.putString("storeId", storeId);
					bundle.putString("guestId", id);
					mTab01.setArguments(bundle);
					transaction.add(R.id.vp_home_charm, mTab01);
				} else {
					transaction.show(mTab01);
				}
				break;
			case 2:

				if (mTab02 == null) {
					Bundle bundle = new Bundle();
					bundle.putString("guestId", id);
					bundle.putString("storeId", storeId);
					mTab02.setArguments(bundle);
					transaction.add(R.id.vp_home_charm, mTab02);
				} else {
					transaction.show(mTab02);
				}
				break;
			default:
				break;
		}

		transaction.commit();
	}

	/**
	 * The null checks let this run before a tab has been added.
	 */
	private void hideFragment(FragmentTransaction transaction) {
		if (mTab01 != null) {
			transaction.hide(mTab01);
		}
		if (mTab02 != null) {
			transaction.hide(mTab02);
		}
	}

	/**
	 * Only the service row uses this listener, so onClick handles only that id.
	 */
	private void initEvent() {
		mRlService.setOnClickListener(this);
	}

	/**
	 * A field initializer creates this no-argument Handler on the thread that builds the activity.
	 * It expects what 1 with response JSON or what 2 with error text, and msg.obj must be a String
	 * in both cases.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String json = (String) msg.obj;
			switch (msg.what) {
				case 1:
					Gson gson = new Gson();
					Log.i("guestDetail", json);
					// The first parse into Bean reads only the return code. The full JSON is
					// parsed into GuestBean only when that code is "0000". Any other code shows
					// returnInfo in a toast and leaves guestBean unchanged.
					Bean bean = gson.fromJson(json, Bean.class);
					if ("0000".equals(bean.getReturnNo())) {
						guestBean = gson.fromJson(json, GuestBean.class);
						initData();
					} else {
						Toast.makeText(GuestDetailsActivity.this, bean.getReturnInfo(), Toast.LENGTH_LONG).show();
					}

					break;
				case 2:
					Toast.makeText(GuestDetailsActivity.this, json, Toast.LENGTH_LONG).show();
					break;
			}

		}
	};

	private void initData() {
		// If content is null, the views keep their previous values.
		if (guestBean != null && guestBean.getContent() != null) {
			mName.setText(guestBean.getContent().getRealname());
			mTel.setText(guestBean.getContent().getPhone());
			if (TextUtils.isEmpty(guestBean.getContent().getComment())) {
				mEtHint.setVisibility(View.GONE);
			} else {
				mEtHint.setText(guestBean.getContent().getComment());
				mEtHint.setVisibility(View.VISIBLE);
			}
			// Gender "1" shows the male icon and "2" the female icon. Any other value, including
			// null, hides the icon.
			if ("1".equals(guestBean.getContent().getGender())) {
				mImgSex.setImageResource(R.mipmap.ic_man);
				mImgSex.setVisibility(View.VISIBLE);
			} else if ("2".equals(guestBean.getContent().getGender())) {
				mImgSex.setImageResource(R.mipmap.ic_woman);
				mImgSex.setVisibility(View.VISIBLE);
			} else {
				mImgSex.setVisibility(View.GONE);
			}
			// With no photo object, the default head image is set. Otherwise Glide loads the photo
			// URL, shows the same image while loading, and crops the result to a circle.
			if (guestBean.getContent().getPhoto() == null) {
				mImg.setImageResource(R.mipmap.headimg);
			} else {
				Glide.with(this).load(guestBean.getContent().getPhoto().getUrl()).placeholder(R.mipmap.headimg).transform(new GlideCircleTransform(this)).into(mImg);
			}
			// These four fields are written only when non-empty, so a reload that returns an empty
			// value keeps the text already shown.
			if (!TextUtils.isEmpty(guestBean.getContent().getCard())) {
				mTxtCardnum.setText(guestBean.getContent().getCard());
			}
			if (!TextUtils.isEmpty(guestBean.getContent().getBeauticianName())) {
				mTxtBeauty.setText(guestBean.getContent().getBeauticianName());
			}
			if (!TextUtils.isEmpty(guestBean.getContent().getMoney())) {
				mTxtCardCost.setText(guestBean.getContent().getMoney());
			}
			if (!TextUtils.isEmpty(guestBean.getContent().getTotal())) {
				mTxtTotalCost.setText(guestBean.getContent().getTotal());
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_service:
				Intent intent = new Intent(this, ServiceListActivity.class);
				// The guest id from the intent and the resolved storeId are passed on to the
				// service list.
				intent.putExtra("id", id);
				intent.putExtra("storeId", storeId);
				startActivity(intent);
				break;
		}
	}

	/**
	 * Passes the handler so the result comes back as what 1 or what 2 messages. It is called from
	 * onCreate, onActivityResult and the refresh event.
	 */
	public void getData() {
		myOkHttpClient.getGuestDetail("http://www.api-host.example:8080/api/index.php/consumer/getInfo", phone, storeId, handler);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes this activity from EventBus, pairing with the register call in initView.
		EventBus.getDefault().unregister(this);
	}
}
