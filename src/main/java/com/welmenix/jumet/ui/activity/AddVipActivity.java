/*
 * onCreate binds the views, fills the toolbar, starts the category fetch and wires the clicks. A
 * type click opens the cached category popup or refetches the list, a picked photo is compressed
 * and uploaded, and save checks the form and posts the card. Replies arrive as Messages: what 1
 * holds JSON whose return code "0000" means success, and what 2 holds text to show. urlId from the
 * upload and the kind id matched in products both feed the save request, and a successful save
 * returns result 15 and closes the screen.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.welmenix.jumet.base.BaseActivity;
import com.welmenix.jumet.net.MyOkHttpClient;
import com.welmenix.jumet.ui.adapter.PopupAdapter1;
import com.welmenix.jumet.ui.bean.Bean;
import com.welmenix.jumet.ui.bean.ProductBean;
import com.welmenix.jumet.ui.bean.UploadPhotoBean;
import com.welmenix.jumet.util.BitmapUtils;
import com.welmenix.jumet.util.MethodTools;
import com.welmenix.jumet.util.MyListView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.utils.PhotoPickerIntent;

/**
 * Form screen for adding a membership card. It loads card categories, uploads one optional photo
 * and submits the card. All three replies are parsed by the same handler.
 */
public class AddVipActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.ed_vip_level)
    EditText mEdVipLevel;
    @Bind(R.id.ed_vip_price)
    EditText mEdVipPrice;
    @Bind(R.id.ed_add_price)
    EditText mEdAddPrice;
    /**
     * Clicks on this and on mChooseType take the same branch of onClick.
     */
    @Bind(R.id.choose)
    TextView mChoose;
    /**
     * Shows the chosen category description; save maps it back to a kind id by exact text match
     * against products.
     */
    @Bind(R.id.id_vip_type)
    TextView mIdVipType;
    @Bind(R.id.chooseType)
    RelativeLayout mChooseType;
    @Bind(R.id.look)
    TextView mLook;
    @Bind(R.id.updatePhoto)
    RelativeLayout mUpdatePhoto;
    @Bind(R.id.ed_details)
    EditText mEdDetails;
    @Bind(R.id.btn_save)
    Button mBtnSave;
    @Bind(R.id.txt_right)
    TextView mTxtRight;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    private MyOkHttpClient myOkHttpClient;
    /**
     * Categories from the last fetch that had content. While the list is empty, a type click
     * refetches instead of opening the popup.
     */
    private List<ProductBean.ContentEntity> products;
    /**
     * Shop id from the shopInfo extra, sent unchanged with the add-card request; null when the
     * extra is absent.
     */
    private String storeId;

    // 选中图片压缩后的本地路径
    private String url = "";
    private ImageView img;
    private String urlId = "";//图片上传成功之后获取得到的id

    /**
     * The automatic category fetch goes through kindHandler, which forces 0; other replies are
     * parsed by the value flag holds when they arrive, so set it before each request.
     */
    private int flag = 0;    //判断是哪一个请求，0是服务类型，1是上传图片,2是添加会员卡接口


    private String nUrl = "";//已上传图片的本地路径
    /**
     * Category dropdown built by initPopup; it is null until a fetch with content returns, so
     * pupWindowType does nothing before then.
     */
    private PopupWindow popType;
    private PopupWindow popImg;
    /**
     * True until the user starts a fetch. It then stays false, so later category replies rebuild
     * and open the popup rather than preselect.
     */
    private boolean isFirstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addvip);
        ButterKnife.bind(this);
        initToolBar();
        initData();
        initEvent();
    }


    private void initData() {
        storeId = getIntent().getStringExtra("shopInfo");
        myOkHttpClient = new MyOkHttpClient(this);
        products = new ArrayList<>();
        img(getLayoutInflater());
        // The reply is treated as the category list, whatever flag holds when it arrives.
        myOkHttpClient.cardKind("http://api.example:8080/api/index.php/card/cardKind", MethodTools.getId(this), kindHandler);
    }

    private void initToolBar() {
        mTxtRight.setText("会员卡添加");
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Builds the category popup, sized to the width of the type field. The automatic fetch
     * leaves an existing popup in place; a fetch the user started rebuilds it.
     */
    private void initPopup() {
        if (popType != null && !isFirstLoad) {
            popType.dismiss();
            popType = null;
        }
        if (popType == null) {
                View  layout = getLayoutInflater().inflate(
                        R.layout.listviewpup1, null);
           popType = new PopupWindow(layout,
                    mIdVipType.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);

            MyListView lv = (MyListView) layout.findViewById(R.id.lv);
            lv.setListViewHeight((int) this.getResources().getDimension(R.dimen.listheigth));
            final PopupAdapter1 adapter = new PopupAdapter1(this, products);
            lv.setAdapter(adapter);
            popType.setOutsideTouchable(true);
            popType.setBackgroundDrawable(new BitmapDrawable());
            adapter.setListener(new MethodTools.ItemClickListener() {
                @Override
                public void onclicktrue(int position) {
                    // The item's description goes into the type field, which is all save later
                    // needs to find its id.
                    ProductBean.ContentEntity productBean = (ProductBean.ContentEntity) adapter.getItem(position);
                    mIdVipType.setText(productBean.getDescript());
                    popType.dismiss();
                }
            });
            // The automatic fetch only prepares the popup; a user fetch ends its loading indicator
            // here and opens the list at once.
            if (!isFirstLoad) {
                hideLoading();
                pupWindowType(mChooseType);
            }
        }
    }


    @Override
    public void initEvent() {
        mChooseType.setOnClickListener(this);
        mChoose.setOnClickListener(this);
        mUpdatePhoto.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
        mLook.setOnClickListener(this);
        mEdDetails.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (v.getId()) {
                    case R.id.ed_details:
                        // 详情输入框可滚动时，阻止父布局拦截触摸事件
                        if (MethodTools.canVerticalScroll(mEdDetails)) {
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        // Once the finger lifts, the parent may intercept again, so later scroll
                        // gestures outside the box still reach it.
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
            case R.id.updatePhoto:
                PhotoPickerIntent intent = new PhotoPickerIntent(this);
                // At most one photo, camera allowed; request code 10 is the one onActivityResult
                // checks.
                intent.setPhotoCount(1);
                intent.setShowCamera(true);
                startActivityForResult(intent, 10);

                break;
            case R.id.look:
                pupWindowImg(mLook);
                break;
            case R.id.chooseType:
            case R.id.choose:
                // Empty products means no fetch has filled the list yet, so a new one starts with
                // flag 0 and isFirstLoad cleared, and its reply builds and opens the popup.
                // Otherwise the cached popup toggles.
                if (products.size() == 0) {
                    isFirstLoad = false;
                    showLoading();
                    flag = 0;
                    myOkHttpClient.cardKind("http://api.example:8080/api/index.php/card/cardKind", MethodTools.getId(this), handler);
                } else {
                    pupWindowType(mChooseType);
                }
                break;
            case R.id.btn_save:
                if (TextUtils.isEmpty(mEdVipLevel.getText().toString())) {
                    showToast("请输入会员卡级别");
                    return;
                }
                if (TextUtils.isEmpty(mEdVipPrice.getText().toString())) {
                    showToast("请输入会员卡金额");
                    return;
                }
                if (TextUtils.isEmpty(mIdVipType.getText().toString())) {
                    showToast("请选择分类");
                    return;
                }
                // The flag changes only once the form passes, so a rejected save leaves the flag
                // of a pending upload alone.
                flag = 2;
                String kindId = "";
                // First exact match wins: with products A→3 and B→7 and the field showing B,
                // kindId becomes 7. With no match it stays empty.
                for (int i = 0; i < products.size(); i++) {
                    if (products.get(i).getDescript().equals(mIdVipType.getText().toString())) {
                        kindId = products.get(i).getId();
                        break;
                    }
                }
                String consume = TextUtils.isEmpty(mEdAddPrice.getText().toString()) ? "" : mEdAddPrice.getText().toString();
                showLoading();
                // urlId is still empty unless an upload succeeded, which keeps the photo optional.
                myOkHttpClient.addCard("http://api.example:8080/api/index.php/card/addCard", storeId, MethodTools.getId(this), mEdVipLevel.getText().toString(), mEdVipPrice.getText().toString(), consume, mEdDetails.getText().toString(), urlId, kindId, handler);
                break;
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code leaves url, urlId and the flag as they were.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            if (data != null) {

                ArrayList<String> selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                url = selectedPhotos.get(0);
                flag = 1;
                // The compressed copy's path replaces the picked one, so the upload, and later the
                // preview, use that copy.
                url = BitmapUtils.compress(url, this);
                showLoading();
                myOkHttpClient.uploadPhoto("http://api.example:8080/api/index.php/upload/photo", url, handler);
            }
        }
    }


    public void img(LayoutInflater inflater) {
        View popView = inflater.inflate(R.layout.imgpop, null);
        img = ((ImageView) popView.findViewById(R.id.img));
        popImg = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popImg.setFocusable(true);

        popImg.setBackgroundDrawable(new BitmapDrawable());
        popImg.setOutsideTouchable(true);
        popView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popImg.dismiss();
            }
        });
    }

    /**
     * Toggles the preview. An open one closes; otherwise the last uploaded local file loads into
     * img, with a placeholder while loading, and shows at the window's top-left.
     */
    public void pupWindowImg(View v) {
        if (popImg != null) {
            if (popImg.isShowing()) {
                Log.i("show", "1");
                popImg.dismiss();
            } else {
                Log.i("show", "2");
                // nUrl, not url, so a newer pick whose upload failed is never the one shown.
                Glide.with(this).load("file://" + nUrl).placeholder(R.mipmap.defaults).into(img);
                popImg.showAtLocation(v, Gravity.TOP | Gravity.LEFT, 0, 0);

            }
        }
    }

    public void pupWindowType(View v) {
        if (popType != null) {
            if (popType.isShowing()) {
                popType.dismiss();
            } else {
                popType.showAsDropDown(v);
            }
        }
    }

    /**
     * Receives category replies and hands them to handler as flag 0, then puts back the flag of
     * any other request still waiting.
     */
    private final Handler kindHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // For example, with a photo upload in flight flag is 1: it becomes 0 for this parse
            // and returns to 1, so the upload reply is still read as an upload.
            int pending = flag;
            flag = 0;
            // Called directly, not posted, so the swapped flag holds for exactly this parse.
            handler.handleMessage(msg);
            flag = pending;
        }
    };

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String json = (String) msg.obj;
            Log.i("addVip", json);
            switch (msg.what) {
                case 1:
                    Gson gson = new Gson();
                    // Parsed first into the common envelope only to read the return code; the body
                    // is parsed again below into the type that flag selects.
                    Bean bean = gson.fromJson(json, Bean.class);
                    if ("0000".equals(bean.getReturnNo())) {
                        // 会员卡分类
                        if (flag == 0) {
                            ProductBean productBean = gson.fromJson(json, ProductBean.class);
                            // A reply without content keeps the old list; a user fetch still
                            // closes its loading indicator so it does not stay up.
                            if (productBean.getContent() != null) {
                                products.clear();
                                products.addAll(productBean.getContent());
                                // Only the automatic fetch preselects: categories [A, B] put A in
                                // the type field before the user opens the list.
                                if (isFirstLoad && !products.isEmpty()) {
                                    mIdVipType.setText(products.get(0).getDescript());
                                }
                                initPopup();
                            } else if (!isFirstLoad) {
                                hideLoading();
                            }
                            //上传图片
                        } else if (flag == 1) {
                            UploadPhotoBean beans = gson.fromJson(json, UploadPhotoBean.class);
                            // The content value is kept as text, whatever its JSON type, and sent
                            // as the photo id on save.
                            urlId = String.valueOf(beans.getContent());
                            mLook.setVisibility(View.VISIBLE);
                            hideLoading();
                            // nUrl changes only here, so the preview always matches the last
                            // picture the server accepted.
                            nUrl = url;
                            //添加会员卡
                        } else if (flag == 2) {
                            hideLoading();
                            setResult(15);
                            finish();
                        }


                    } else {
                        // Any other return code ends loading; upload failures get a fixed message
                        // and the rest show the server's returnInfo.
                        hideLoading();
                        if (flag == 1) {
                            showToast("图片上传失败");
                        } else {

                            showToast(bean.getReturnInfo());
                        }


                    }
                    break;
                case 2:
                    // Here obj is shown as is, except that an upload failure gets its own fixed
                    // message.
                    hideLoading();
                    if (flag == 1) {
                        showToast("网络问题，图片上传失败");
                    } else {
                        showToast(json);
                    }


                    break;
            }
        }
    };

}
