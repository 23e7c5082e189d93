/*
 * A screen for creating a new shop or editing an existing one; the intent extra 'addoredit' picks
 * the mode, '1' to add and '2' to edit. onCreate binds the views, and initData may then request
 * the shop's details to fill in the form. Taps on the address, time, photo and submit views open a
 * map picker, a time picker, a photo picker followed by an upload, or validation followed by the
 * add or edit request. All network replies arrive on one Handler, which tells them apart only by
 * the type1 field set just before each request. So type1, the photo ids, the coordinates and
 * locationId are the state shared between the click path and the reply path.
 */
package com.welmenix.jumet.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.welmenix.jumet.base.BaseActivity;
import com.welmenix.jumet.net.MyOkHttpClient;
import com.welmenix.jumet.ui.activity.map.MyMapActivity;
import com.welmenix.jumet.ui.bean.Bean;
import com.welmenix.jumet.ui.bean.Beans;
import com.welmenix.jumet.ui.bean.ShopDetailBean;
import com.welmenix.jumet.ui.bean.UploadPhotoBean;
import com.welmenix.jumet.util.BitmapUtils;
import com.welmenix.jumet.util.MethodTools;
import com.welmenix.jumet.util.SP;
import com.welmenix.jumet.widget.com.pickerview.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;

import me.iwf.photopicker.utils.PhotoPickerIntent;

public class AddShopActivity extends BaseActivity implements View.OnClickListener {
    /**
     * A single time picker serves both hour fields. type2 records which field the next selection
     * goes to: '1' is the start and '2' is the end.
     */
    private TimePickerView pvTime;
    private String type2 = "1";

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.Shopname)
    EditText mShopname;
    @Bind(R.id.TelNum)
    EditText mTelNum;
    @Bind(R.id.addressNum)
    TextView mAddressNum;
    @Bind(R.id.bedNum)
    EditText mBedNum;
    @Bind(R.id.areaNum)
    EditText mAreaNum;

    @Bind(R.id.updatePhoto)
    RelativeLayout mUpdatePhoto;
    @Bind(R.id.hint_et)
    EditText mHintEt;
    @Bind(R.id.look)
    TextView mLook;
    @Bind(R.id.txt_right)
    TextView mTxtRight;
    @Bind(R.id.startTime)
    TextView mStartTime;
    @Bind(R.id.endTime)
    TextView mEndTime;
    @Bind(R.id.exit)
    Button mExit;
    /**
     * A full-screen popup, built once in img() and toggled by pupWindowImg, that previews the shop
     * photo.
     */
    private PopupWindow mPopupWindow1;
    /**
     * Coordinates are kept as strings. They are filled from the map picker's result or from the
     * loaded shop details, sent with the add or edit request, and given back to the map picker as
     * its starting point.
     */
    private String my_lat = "";
    private String my_lng = "";

    //修改店铺时的店铺id
    private String MyStoreId = null;
    /**
     * Tags the latest request: '-1' before any request, then the type the handler uses to parse
     * whichever reply arrives next.
     */
    private String type1 = "-1";
    private ShopDetailBean shopDetailBean = null;


    /**
     * 店铺的添加或者修改的一个标志
     */
    private String addoredit = null;

    /**
     * 添加店铺的地址信息
     */
    private String locationId = "";


    /**
     * 添加商家进行图片上传，获取url
     */
    private String url = "";
    /**
     * The photo address from the loaded shop details. It is previewed only while urlNews is still
     * empty, that is, until a new photo has been uploaded on this screen.
     */
    private String urlOld = null;

    /**
     * urlId 添加店铺时上传的图片id
     * editUrlId 修改店铺时上传的图片id
     * urlNews 新上传图片的本地地址
     */

    private String urlId = null;
    private String editUrlId = null;
    private String urlNews = "";

    /**
     * 添加店铺成功后，为true时保存storeId和店铺名
     */
    private boolean never = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_shop);
        // Binding must happen before initToolBar and initData, because both use the bound views.
        ButterKnife.bind(this);
        initToolBar();
        initData();
        initEvent();
        // The preview popup and the time picker are built here, before any click can need them.
        img(getLayoutInflater());
        initPopup1();
    }

    private void initToolBar() {
        mTxtRight.setText("添加门店");
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * 对addoredit进行判断，实现两个同一个界面对于的修改或者添加店铺 1添加 2 修改 ,
     * 获取店铺详情页面，和进行店铺的添加
     */
    private MyOkHttpClient myOkHttpClient;

    /**
     * Reads the extras, then picks the mode. If a store id is present, the title changes and a
     * details request goes out tagged type1 '0'. In edit mode the id may be passed in or taken
     * from MethodTools.getStoreId. Without a store id the form stays empty for adding. For
     * example, addoredit '2' with no MyStoreId extra falls back to the saved id.
     */
    private void initData() {
        never = getIntent().getBooleanExtra("never", false);
        myOkHttpClient = new MyOkHttpClient(this);
        MyStoreId = getIntent().getStringExtra("MyStoreId");
        addoredit = getIntent().getStringExtra("addoredit");


        /**
         * 修改店铺信息时，MyStoreId传过来的是null，则取已保存的storeId
         */
        if ("2".equals(addoredit) && MyStoreId == null) {
            MyStoreId = MethodTools.getStoreId(this);
        }


        /**
         * 如果 MyStoreId == null 就是他没有店铺的，那么直接让他添加店铺
         */
        if (MyStoreId == null) {
            mTxtRight.setText("添加门店");
        } else {
            /**
             * 将页面进行显示修改后店铺的信息
             */
            mTxtRight.setText("修改店铺信息");
            // Set before the call so the handler parses the reply as a ShopDetailBean and writes
            // it into the form.
            type1 = "0";//请求店铺详情
            showLoading();
            myOkHttpClient.getShopDetail("http://www.shop-api.example:8080/api/index.php/store/getStoreInfo", MyStoreId, handler);
        }

        /**
         * 账户组为11或12时显示提交按钮
         */
        if ("11".equals(MethodTools.getAccounGroup(this)) || "12".equals(MethodTools.getAccounGroup(this))) {
            mExit.setVisibility(View.VISIBLE);
        } else {
            mExit.setVisibility(View.GONE);
        }


    }


    @Override
    public void initEvent() {
        mExit.setOnClickListener(this);
        mStartTime.setOnClickListener(this);
        mEndTime.setOnClickListener(this);
        mAddressNum.setOnClickListener(this);
        mUpdatePhoto.setOnClickListener(this);
        mLook.setOnClickListener(this);

        // Lets the intro box scroll inside a scrolling parent. While the box can still scroll
        // vertically, the parent is told not to intercept touches; on finger-up, interception is
        // allowed again. Returning false leaves normal text handling to the EditText.
        mHintEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (v.getId()) {
                    case R.id.hint_et:
                        if (MethodTools.canVerticalScroll(mHintEt)) {
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        switch (event.getAction() & MotionEvent.ACTION_MASK) {
                            case MotionEvent.ACTION_UP:
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                                break;
                        }
                        break;
                }
                return false;
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exit:
                select(1);
                break;
            case R.id.addressNum:
                select(3);
                break;
            case R.id.startTime:
                // type2 must be set before show(), because the single listener in initPopup1
                // routes the chosen time by it.
                type2 = "1";
                pvTime.show();
                break;
            case R.id.endTime:
                type2 = "2";
                pvTime.show();
                break;
            case R.id.updatePhoto:
                // Limits the pick to one photo and allows the camera. The result comes back in
                // onActivityResult under request code 10.
                PhotoPickerIntent intent = new PhotoPickerIntent(this);
                intent.setPhotoCount(1);
                intent.setShowCamera(true);
                startActivityForResult(intent, 10);
                break;
            case R.id.look:
                pupWindowImg(mLook);
                break;
            default:
                break;
        }

    }

    /**
     * Two results are handled: the photo picker's (request code 10 with RESULT_OK) and the map
     * picker's (request code 1 returning result code 10). Any other result is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                // The first selected path is compressed by BitmapUtils and kept in url. It is
                // copied to urlNews for the preview only once the upload reply succeeds.
                type1 = "3";
                url = photos.get(0);
                url = BitmapUtils.compress(url, this);
                showLoading();
                myOkHttpClient.uploadPhoto("http://www.shop-api.example:8080/api/index.php/upload/photo", url, handler);
            }
        } else if (requestCode == 1 && resultCode == 10) {
            my_lat = data.getStringExtra("my_lat");
            my_lng = data.getStringExtra("my_lng");
            String address = data.getStringExtra("address");

            mAddressNum.setText(address);
            // Address, coordinates and locationId from the map picker replace whatever the loaded
            // details set, so they are what the next add or edit request sends.
            locationId = data.getStringExtra("locationId");
        }

    }


    private ImageView img;

    public void pupWindowImg(View v) {
        if (null != mPopupWindow1) {
            if (mPopupWindow1.isShowing()) {
                Log.i("show", "1");
                mPopupWindow1.dismiss();
            } else {
                Log.i("show", "2");
                if ("".equals(urlNews)) {
                    Glide.with(this).load(urlOld)
                            .placeholder(R.mipmap.defaults).into(img);
                } else {
                    Glide.with(this).load("file://" + urlNews)
                            .placeholder(R.mipmap.defaults).into(img);
                }

                mPopupWindow1.showAtLocation(v, Gravity.TOP | Gravity.LEFT, 0, 0);
            }
        }
    }

    /**
     * 1 提交店铺信息，3 选择地址
     */

    public void select(int action) {
        // Action 1 runs checks in order, and the first failure shows a toast and stops: name,
        // phone present and at least 7 characters, address, both times, start before end. The
        // times are 'HH:mm' strings, so string comparison orders them. '09:00' against '18:30'
        // compares '0' with '1', which is negative, so it passes; equal times give 0 and are
        // rejected.
        if (action == 1) {
            if ("".equals(mShopname.getText().toString())) {
                Toast.makeText(getApplication(), "店名不能为空", Toast.LENGTH_SHORT).show();
            } else if ("".equals(mTelNum.getText().toString())) {
                Toast.makeText(getApplication(), "电话不能为空", Toast.LENGTH_SHORT).show();
            } else if (mTelNum.getText().toString().length() < 7) {
                Toast.makeText(getApplication(), "电话填写错误", Toast.LENGTH_SHORT).show();
            } else if ("".equals(mAddressNum.getText().toString())) {
                Toast.makeText(getApplication(), "地址不能为空", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(mStartTime.getText().toString()) || TextUtils.isEmpty(mEndTime.getText().toString())) {
                Toast.makeText(getApplication(), "营业时间不能为空", Toast.LENGTH_SHORT).show();
            } else if (mStartTime.getText().toString().compareTo(mEndTime.getText().toString()) >= 0) {
                Toast.makeText(getApplication(), "开始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
            } else {
                // Tags the request before either call so the handler treats the reply as an add or
                // edit result.
                type1 = "1";
                // Hours are joined as 'start~end', for example '09:00~18:30', the same form the
                // details reply is split on when loading.
                String ST = mStartTime.getText().toString() + "~" + mEndTime.getText().toString();
                //添加店铺
                if ("1".equals(addoredit)) {
                    // Adding needs a photo id from a successful upload. Edit mode sends editUrlId
                    // as it is, and that field stays null until a photo is uploaded on this
                    // screen.
                    if (TextUtils.isEmpty(urlId)) {
                        Toast.makeText(getApplication(), "店铺图片不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        showLoading();
                        Log.i("sas", "1");
                        myOkHttpClient.addShop("http://www.shop-api.example:8080/api/index.php/store/addStore", MethodTools.getId(this), MethodTools.personaltype(getApplication()) + "", mShopname.getText().toString(), mTelNum.getText().toString(),
                                mAddressNum.getText().toString(), mBedNum.getText().toString(),
                                mAreaNum.getText().toString(), ST, mHintEt.getText().toString(), my_lng + "", my_lat + "",
                                locationId, urlId, handler);

                    }
                }
                //修改店铺
                else if ("2".equals(addoredit)) {
                    showLoading();
                    Log.i("sas", "2");
                    myOkHttpClient.changeShop("http://www.shop-api.example:8080/api/index.php/store/editStore", MyStoreId, MethodTools.getId(this), MethodTools.personaltype(getApplication()) + "",
                            mShopname.getText().toString(), mTelNum.getText().toString(),
                            mAddressNum.getText().toString(), mBedNum.getText().toString(),
                            mAreaNum.getText().toString(), ST, mHintEt.getText().toString(), my_lng + "", my_lat + "",
                            locationId, editUrlId, handler);
                }
            }
        } else if (action == 2) {

        } else if (action == 3) {// 地址
            // The current coordinates and address go to the map picker as starting values under
            // 'la', 'ln' and 'address'. Its result returns under request code 1.
            Intent intent = new Intent(this, MyMapActivity.class);
            intent.putExtra("la", my_lat);
            intent.putExtra("ln", my_lng);
            intent.putExtra("address", mAddressNum.getText().toString());
            startActivityForResult(intent, 1);
        }
    }

    /**
     * msg.what 1：请求返回，2：请求失败
     * type1 区分请求类型：0 店铺详情，1 添加或修改店铺，3 上传图片
     */

    Handler handler = new Handler() {

        // msg.what 1 carries a reply body in msg.obj. If its returnNo is '0000', the body is
        // parsed again as the class that matches type1. msg.what 2 carries a failure text, which
        // is shown as a toast; uploads show a fixed message instead. The branches for each request
        // type call hideLoading to end the showLoading started before the call.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String json = (String) msg.obj;
            Log.i("shopDetail", json);
            switch (msg.what) {
                case 1:
                    Gson gson = new Gson();
                    Bean bean = gson.fromJson(json, Bean.class);
                    if ("0000".equals(bean.getReturnNo())) {

                        //店铺数据转化为ShopDetailBean
                        if ("0".equals(type1)) {
                            shopDetailBean = gson.fromJson(json, ShopDetailBean.class);
                            //写入页面中


                            /**
                             * 店铺名不为空的情况下进行是否选择
                             */
                            if (!TextUtils.isEmpty(shopDetailBean.getContent().getTitle())) {
                                mTxtRight.setText(shopDetailBean.getContent().getTitle());
                                mShopname.setText(shopDetailBean.getContent().getTitle());
                                mShopname.setSelection(shopDetailBean.getContent().getTitle().length());
                            } else {
                                mTxtRight.setText("");
                            }
                            if (!TextUtils.isEmpty(shopDetailBean.getContent().getPhone())) {
                                mTelNum.setText(shopDetailBean.getContent().getPhone());
                            }
                            if (!TextUtils.isEmpty(shopDetailBean.getContent().getAddr())) {
                                mAddressNum.setText(shopDetailBean.getContent().getAddr());
                            }

                            if (!TextUtils.isEmpty(shopDetailBean.getContent().getBedNumber())) {
                                mBedNum.setText(shopDetailBean.getContent().getBedNumber());
                            }
                            if (!TextUtils.isEmpty(shopDetailBean.getContent().getArea())) {
                                mAreaNum.setText(shopDetailBean.getContent().getArea());
                            }

                            // Shop hours are stored as 'start~end', so '09:00~18:30' splits into
                            // '09:00' and '18:30'. With no '~', the whole text becomes the start
                            // and the end field is cleared.
                            String[] temp = shopDetailBean.getContent().getShopHours().split("~");
                            mStartTime.setText(temp[0]);
                            mEndTime.setText(temp.length > 1 ? temp[1] : "");
                            mHintEt.setText(shopDetailBean.getContent().getIntro());
                            // Longitude comes from x_ and latitude from y_. Keeping them, with the
                            // district, means an edit resends the stored location unless the map
                            // picker replaces it.
                            my_lng = shopDetailBean.getContent().getX_();
                            my_lat = shopDetailBean.getContent().getY_();
                            locationId = shopDetailBean.getContent().getDistrict();


                            // The preview link appears only when the shop already has a photo.
                            // urlOld is what pupWindowImg loads until a new photo is uploaded.
                            if (shopDetailBean.getContent().getPhoto() != null) {
                                mLook.setVisibility(View.VISIBLE);
                                urlOld = shopDetailBean.getContent().getPhoto();
                            }

                            hideLoading();

                        }
                        //添加店铺或者修改店铺
                        else if ("1".equals(type1)) {

                            //如果是添加店铺的，保存当前的storeId
                            if ("1".equals(addoredit)) {
                                // Result code 10 tells the caller a shop was added. Edit mode
                                // instead returns 13 with the current name in the 'name' extra.
                                setResult(10);
                                // When the 'never' extra was true, the store id from the reply
                                // (read through Beans) and the entered name are saved under
                                // STOREID and STORENAME before the screen closes.
                                if (never) {
                                    hideLoading();
                                    Beans beans = gson.fromJson(json, Beans.class);
                                    /**
                                     * 保存storeId和店铺名
                                     */
                                    SP.put(AddShopActivity.this, "STOREID", beans.getContent());
                                    SP.put(AddShopActivity.this, "STORENAME", mShopname.getText().toString());


                                    finish();
                                    never = true;
                                } else {
                                    hideLoading();
                                    finish();
                                }
                            } else {

                                setResult(13, new Intent().putExtra("name", mShopname.getText().toString()));
                                hideLoading();
                                finish();
                            }


                        }
                        //上传图片，获取店铺的url，
                        else if ("3".equals(type1)) {

                            hideLoading();
                            mLook.setVisibility(View.VISIBLE);
                            // The upload succeeded, so the compressed local path becomes the
                            // preview source. The returned content becomes the photo id for both
                            // the add and the edit request.
                            urlNews = url;
                            UploadPhotoBean beans = gson.fromJson(json, UploadPhotoBean.class);
                            urlId = String.valueOf(beans.getContent());
                            editUrlId = String.valueOf(beans.getContent());
                        }
                    } else {
                        if ("3".equals(type1)) {
                            hideLoading();
                            showToast("图片上传失败");
                        } else if ("1".equals(type1)) {
                            hideLoading();
                            showToast(bean.getReturnInfo());
                        } else {
                            hideLoading();
                            showToast(bean.getReturnInfo());
                        }
                    }
                    break;
                case 2:

                    // Transport failure: the text in msg.obj is shown for every request type
                    // except uploads, which use a fixed message.
                    if ("3".equals(type1)) {
                        hideLoading();
                        showToast("网络问题，图片上传失败");
                    } else if ("1".equals(type1)) {
                        hideLoading();
                        showToast(json);
                    } else {
                        hideLoading();
                        showToast(json);
                    }
                    break;

            }
        }
    };


    /**
     * Builds the preview popup once. It is full-screen and focusable, and it closes on an outside
     * touch or a tap anywhere on its view. The background drawable is set alongside
     * setOutsideTouchable so outside touches can dismiss it.
     */
    public void img(LayoutInflater inflater) {

        View popupView = inflater.inflate(R.layout.imgpop, null);

        img = (ImageView) popupView.findViewById(R.id.img);

        mPopupWindow1 = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        mPopupWindow1.setFocusable(true);

        mPopupWindow1.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow1.setOutsideTouchable(true);
        popupView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPopupWindow1.dismiss();
            }
        });
    }

    /**
     * 时间
     */

    private void initPopup1() {
        // The picker shows hours and minutes only, starts at the current time, does not wrap
        // around, and can be cancelled.
        pvTime = new TimePickerView(this, TimePickerView.Type.HOURS_MINS);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Each choice is formatted as 'HH:mm' and compared with the other field as a
                // string. A start at or after the set end, or an end at or before the set start,
                // is refused with a toast, and the field keeps its old value. For example, with
                // the end at '18:00', choosing a start of 18:00 gives compareTo 0 and is refused.
                // If the other field is empty, the check is skipped.
                if ("1".equals(type2)) {
                    if (!TextUtils.isEmpty(mEndTime.getText().toString()) && (MethodTools.setDateTime(date, "HH:mm").compareTo(mEndTime.getText().toString()) >= 0)) {
                        showToast("开始时间不能大于结束时间");
                    } else {
                        mStartTime.setText(MethodTools.setDateTime(date, "HH:mm"));
                    }
                } else if ("2".equals(type2)) {
                    if (!TextUtils.isEmpty(mStartTime.getText().toString()) && (MethodTools.setDateTime(date, "HH:mm").compareTo(mStartTime.getText().toString()) <= 0)) {
                        showToast("开始时间不能大于结束时间");
                    } else {
                        mEndTime.setText(MethodTools.setDateTime(date, "HH:mm"));
                    }
                }
            }
        });
    }
}
