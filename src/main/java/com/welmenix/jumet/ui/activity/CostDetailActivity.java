/*
 * Shows one sale or consumption record fetched from the server and lets permitted users open an
 * editor for it. onCreate inflates and binds the views and registers on EventBus. It reads isCost
 * before initToolBar so the labels match the mode, then initData reads the record id, store and
 * category from the Intent and starts the request. The handler fills the value views from the
 * response and keeps the parsed record in entity for the edit menu. Returning from the editor with
 * result code 30 repeats the request, and a finishCost event closes the screen.
 */
package com.welmenix.jumet.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.welmenix.jumet.base.BaseActivity;
import com.welmenix.jumet.net.MyOkHttpClient;
import com.welmenix.jumet.ui.bean.Bean;
import com.welmenix.jumet.ui.bean.CostDetailBean;
import com.welmenix.jumet.util.EventMessage;
import com.welmenix.jumet.util.MethodTools;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CostDetailActivity extends BaseActivity {

	@Bind(R.id.txt_right)
	TextView mTxtRight;
	@Bind(R.id.toolbar)
	Toolbar mToolbar;
	@Bind(R.id.guestIcon)
	ImageView mGuestIcon;
	@Bind(R.id.guestText)
	TextView mGuestText;
	@Bind(R.id.guestName)
	TextView mGuestName;
	@Bind(R.id.guest)
	RelativeLayout mGuest;
	@Bind(R.id.beautyIcon)
	ImageView mBeautyIcon;
	@Bind(R.id.beautyText)
	TextView mBeautyText;
	@Bind(R.id.beautyDetail)
	TextView mBeautyDetail;
	@Bind(R.id.beauty)
	RelativeLayout mBeauty;
	@Bind(R.id.thingIcon)
	ImageView mThingIcon;
	@Bind(R.id.thingText)
	TextView mThingText;
	@Bind(R.id.thingName)
	TextView mThingName;
	@Bind(R.id.thing)
	RelativeLayout mThing;
	@Bind(R.id.dateIcon)
	ImageView mDateIcon;
	@Bind(R.id.dateText)
	TextView mDateText;
	@Bind(R.id.saleNum)
	TextView mSaleNum;
	@Bind(R.id.date)
	RelativeLayout mDate;
	@Bind(R.id.serviceIcon)
	ImageView mServiceIcon;
	@Bind(R.id.serviceTe)
	TextView mServiceTe;
	@Bind(R.id.saleMoney)
	TextView mSaleMoney;
	@Bind(R.id.service)
	RelativeLayout mService;
	@Bind(R.id.productIcon)
	ImageView mProductIcon;
	@Bind(R.id.productTe)
	TextView mProductTe;
	@Bind(R.id.dateDetail)
	TextView mDateDetail;
	@Bind(R.id.product)
	RelativeLayout mProduct;
	private MyOkHttpClient myOkHttpClient;
	private String saleId;
	private String category;
	/**
	 * Last record loaded with status 0000, handed as-is to the editor; null until such a load has
	 * content.
	 */
	private CostDetailBean.ContentEntity entity;
	private String storeId;
	/**
	 * True selects the consumption labels, false the sales labels; read once in onCreate and also
	 * forwarded to the editor.
	 */
	private boolean isCost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_costdetail);
		// Must follow setContentView, since binding looks the ids up in the inflated layout.
		ButterKnife.bind(this);
		// Paired with the unregister in onDestroy so the bus stops delivering to a destroyed
		// screen.
		EventBus.getDefault().register(this);
		isCost = getIntent().getBooleanExtra("isCost", false);
		initToolBar();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe
	public void event(EventMessage eventMessage) {
		// Every EventMessage on the default bus reaches here; only a String payload equal to
		// finishCost closes the screen, and anything else is ignored.
		if (eventMessage.obj instanceof String) {
			String str = (String) eventMessage.obj;
			if ("finishCost".equals(str)) {
				finish();
			}
		}
	}

	private void initToolBar() {
		// The label views do not follow their names: mProductTe gets the date label and mDateText
		// the quantity label.
		if (isCost) {
			mTxtRight.setText("消费详情");
			mServiceTe.setText("消费金额：");
			mThingText.setText("消费项目：");
			mProductTe.setText("消费日期：");
			mDateText.setText("消费数量：");
		} else {
			mTxtRight.setText("销售详情");
			mServiceTe.setText("销售金额：");
			mThingText.setText("销售项目：");
			mProductTe.setText("销售日期：");
			mDateText.setText("销售数量：");
		}
		mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// The edit menu appears only when the account group is not 13 and the caller did not pass
		// isEmployee as true; otherwise the toolbar has no menu.
		if (!"13".equals(MethodTools.getAccounGroup(this))) {
			if (!getIntent().getBooleanExtra("isEmployee", false)) {
				mToolbar.inflateMenu(R.menu.menu_edit);
				mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						Intent intent1 = new Intent(getApplicationContext(), EditSaleActivity.class);
						intent1.putExtra("info", entity);
						intent1.putExtra("category", category);
						intent1.putExtra("storeId", storeId);
						intent1.putExtra("isCost", isCost);
						// Request code 11 ties this launch to the check in onActivityResult.
						startActivityForResult(intent1, 11);
						return false;
					}
				});
			}
		}

	}

	private void initData() {
		myOkHttpClient = new MyOkHttpClient(this);
		// The extras go to the request unchanged, including null when one is absent.
		saleId = getIntent().getStringExtra("id");
		storeId = getIntent().getStringExtra("storeId");
		category = getIntent().getStringExtra("category");
		// The loading indicator is hidden again in each branch of the handler.
		showLoading();
		myOkHttpClient.costDetail("http://api.example:8080/api/index.php/consum/productInfo", saleId, category, handler);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 30 from the editor triggers a reload; any other code leaves the shown
		// data as it is.
		if (requestCode == 11 && resultCode == 30) {
			showLoading();
			myOkHttpClient.costDetail("http://api.example:8080/api/index.php/consum/productInfo", saleId, category, handler);
		}
	}

	/**
	 * Created during activity construction, so it posts to that thread and handleMessage may touch
	 * the views. what 1 carries the response body and what 2 an error text, both as a String in
	 * obj.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String json = (String) msg.obj;
			Log.i("costDetail", json);
			CostDetailBean costDetailBean;
			switch (msg.what) {

				case 1:
					Gson gson = new Gson();
					// Parsed into the generic Bean only to read the status; the body is parsed a
					// second time into CostDetailBean when the status is 0000.
					Bean bean = gson.fromJson(json, Bean.class);
					if ("0000".equals(bean.getReturnNo())) {
						costDetailBean = gson.fromJson(json, CostDetailBean.class);
						hideLoading();
						entity = costDetailBean.getContent();
						if (entity != null) {
							// An empty clerk name shows the placeholder 无, so this view never
							// keeps stale text.
							if (TextUtils.isEmpty(entity.getClerkName())) {
								mBeautyDetail.setText("无");
							} else {
								mBeautyDetail.setText(entity.getClerkName());
							}
							// The other empty values are skipped, so those views keep whatever
							// text the layout or a previous load left there.
							if (!TextUtils.isEmpty(entity.getConsumername()))
								mGuestName.setText(entity.getConsumername());
							if (!TextUtils.isEmpty(entity.getDescript()))
								mThingName.setText(entity.getDescript());
							if (!TextUtils.isEmpty(entity.getQuantity()))
								mSaleNum.setText(entity.getQuantity());
							if (!TextUtils.isEmpty(entity.getPayMoney()))
								mSaleMoney.setText(entity.getPayMoney());
							// Parts are joined with hyphens and no padding, so a month of 3 stays
							// 3, not 03; a null part prints as the word null.
							mDateDetail.setText(entity.getConsumYear() + "-" + entity.getConsumMon() + "-" + entity.getConsumDay());
						}
					} else {
						hideLoading();
						showToast(bean.getReturnInfo());
					}
					break;
				case 2:
					hideLoading();
					// The error text itself is shown to the user as the toast.
					showToast(json);
					break;
			}
		}
	};
}
