/*
 * Edits an existing membership card. On start it fetches the card's details using the "id" intent
 * extra and fills the form; the user can then pick a card type from a fetched list, upload one
 * photo and preview it, and save the edited card. Every request replies to the one handler, and
 * the flag field tells it which request a reply belongs to: 0 the type list, 1 the photo upload, 2
 * the save and 3 the detail load, so flag has to be set before each request. The photo id in urlId
 * and the type in oldKind come from the detail load, the upload and the type picker replace them,
 * and both are sent on save. A successful save returns result code 13, posts a "refreshVip" event
 * and finishes.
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
import com.welmenix.jumet.ui.bean.VipCardBean;
import com.welmenix.jumet.util.BitmapUtils;
import com.welmenix.jumet.util.EventMessage;
import com.welmenix.jumet.util.MethodTools;
import com.welmenix.jumet.util.MyListView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.utils.PhotoPickerIntent;

public class EditVipActivity extends BaseActivity implements View.OnClickListener{


    @Bind(R.id.ed_vip_level)
    EditText mEdVipLevel;
    @Bind(R.id.ed_vip_price)
    EditText mEdVipPrice;
    @Bind(R.id.ed_add_price)
    EditText mEdAddPrice;
    @Bind(R.id.look)
    TextView mLook;
    @Bind(R.id.updatePhoto)
    RelativeLayout mUpdatePhoto;
    @Bind(R.id.ed_details)
    EditText mEdDetails;
    @Bind(R.id.btn_save)
    Button mBtnSave;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.txt_right)
    TextView mTxtRight;
    @Bind(R.id.chooseType)
    RelativeLayout mChooseType;
    @Bind(R.id.id_vip_type)
    TextView mIdVipType;
    @Bind(R.id.choose)
    TextView mChoose;
    /**
     * 会员卡类型
     */
    private List<ProductBean.ContentEntity> products;
    /**
     * Drop-down list of card types, built once by initPopup after the type list first loads.
     */
    private PopupWindow popType;
    /**
     * ImageView inside popImg that shows the photo preview.
     */
    private ImageView img;
    /**
     * Local path of the photo picked and compressed in this session. It is empty until a photo is
     * picked and is compared with nUrl to decide how the preview is loaded.
     */
    private String url = "";
    /**
     * Kind id of the card's current type from the detail load. Picking a type clears it, which
     * makes save look up the id by name instead.
     */
    private String oldKind;
    /**
     * Card id from the launching intent, used for both the detail request and the save.
     */
    private String id;
    private MyOkHttpClient myOkHttpClient;
    private PopupWindow popImg;
    /**
     * Server id of the card's photo, taken from the detail load or from the last successful upload
     * and sent unchanged on save.
     */
    private String urlId = "";
    private int flag = 0;
    /**
     * What the preview should show: the server URL after the detail load, or the local path once
     * an upload succeeds.
     */
    private String nUrl = "";
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String string = (String) msg.obj;
            Log.i("editCard",string);
            switch (msg.what){
                case 1:
                    Gson gson = new Gson();
                    Bean beans = gson.fromJson(string, Bean.class);
                    if("0000".equals(beans.getReturnNo())){
                        // flag 0, the card type list: products is refilled in place, so an adapter
                        // that already holds this list sees the new entries.
                        if(flag==0){
                            ProductBean bean = gson.fromJson(string, ProductBean.class);
                            hideLoading();
                            if(bean.getContent()!=null){
                                products.clear();
                                products.addAll(bean.getContent());
                                initPopup();
                            }
                        }else if(flag == 1){
                            mLook.setVisibility(View.VISIBLE);
                            // nUrl becomes the local path only after the server accepts the
                            // upload; url then equals nUrl, so the preview loads it as a file.
                            nUrl = url;
                            UploadPhotoBean bean = gson.fromJson(string, UploadPhotoBean.class);
                            // The content of the upload reply is the new photo id, kept as text
                            // for the save request.
                            urlId = String.valueOf(bean.getContent());
                            hideLoading();
                        }else if(flag==2){
                            setResult(13);
                            EventMessage.sendMessage("refreshVip");
                            finish();
                        }else if(flag==3){
                            hideLoading();
                            // flag 3, card details: only values the server returned non-empty
                            // overwrite the fields; the rest keep what the layout gave them.
                            VipCardBean bean = gson.fromJson(string, VipCardBean.class);
                            if(bean.getContent()!=null){
                                VipCardBean.ContentEntity content = bean.getContent();
                                if(!TextUtils.isEmpty(content.getDescript())){
                                    mEdVipLevel.setText(content.getDescript());
                                    mEdVipLevel.setSelection(content.getDescript().length());
                                }
                                if(!TextUtils.isEmpty(content.getPrice())){
                                    mEdVipPrice.setText(content.getPrice());
                                }
                                if(!TextUtils.isEmpty(content.getCommission())){
                                    mEdAddPrice.setText(content.getCommission());
                                }
                                if(!TextUtils.isEmpty(content.getComment())){
                                    mEdDetails.setText(content.getComment());
                                }
                                if(!TextUtils.isEmpty(content.getKindTitle())){
                                    mIdVipType.setText(content.getKindTitle());
                                }
                                // Kept even when null or empty; an empty kind makes save fall back
                                // to matching the type name shown on screen.
                                oldKind = content.getKind();
                                if(content.getPhoto() !=null){
                                    urlId = content.getPhoto().getId();
                                    mLook.setVisibility(View.VISIBLE);
                                    nUrl = content.getPhoto().getUrl();
                                }
                            }
                        }
                    }else{
                        hideLoading();
                        // Upload failures get a fixed message in place of the server's returnInfo.
                        if(flag ==1){
                            showToast("图片上传失败");
                        }else{
                            showToast(beans.getReturnInfo());
                        }
                    }
                    break;
                case 2:
                        hideLoading();
                        if(flag==1){
                            showToast("网络问题，图片上传失败");
                        }else{
                            showToast(string);
                        }
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addvip);
        MethodTools.zhuangtailan2(this);
        ButterKnife.bind(this);
        initToolBar();
        initData();
        initEvent();
    }


    private void initData() {
        id = getIntent().getStringExtra("id");
        myOkHttpClient = new MyOkHttpClient(this);
        showLoading();
        // flag has to be 3 before the request so that the handler treats the reply as card
        // details.
        flag = 3;
        myOkHttpClient.cardDetail("http://www.server.example:8080/api/index.php/card/cardInfo",id,handler);
        products = new ArrayList<>();
        // Builds the photo preview popup in advance; only pupWindowImg shows it.
        img(getLayoutInflater());
    }

    private void initToolBar(){
        mTxtRight.setText("会员卡修改");
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * 创建会员卡类型的下拉列表并显示
     */
    private void initPopup(){
        if(popType==null) {
            View inflate = getLayoutInflater().inflate(R.layout.listviewpup1, null);
            // The popup is as wide as the type label, measured when the list first loads.
            popType = new PopupWindow(inflate, mIdVipType.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            final MyListView lv = ((MyListView) inflate.findViewById(R.id.lv));
            final PopupAdapter1 adapter = new PopupAdapter1(EditVipActivity.this, products);
            lv.setAdapter(adapter);
            lv.setListViewHeight((int) getResources().getDimension(R.dimen.listheigth));
            popType.setOutsideTouchable(true);
            // A background drawable together with setOutsideTouchable lets a tap outside the popup
            // close it.
            popType.setBackgroundDrawable(new BitmapDrawable());
            adapter.setListener(new MethodTools.ItemClickListener() {
                @Override
                public void onclicktrue(int position) {
                    // Clearing oldKind makes btn_save find the new kind id by comparing
                    // descriptions with the label text set below.
                    oldKind = "";
                    ProductBean.ContentEntity contentEntity = (ProductBean.ContentEntity) adapter.getItem(position);
                    mIdVipType.setText(contentEntity.getDescript());
                    popType.dismiss();
                }
            });
            // The popup is built the first time the list arrives and shown at once; later taps go
            // through pupWindowType.
            hideLoading();
            pupWindowType(mChooseType);
        }
    }
    /**
     * Builds the full-screen photo preview; a tap anywhere on its content view dismisses it.
     */
    public void img(LayoutInflater layoutInflater){
        View view = layoutInflater.inflate(R.layout.imgpop, null);
        img = (ImageView) view.findViewById(R.id.img);
        popImg = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popImg.setFocusable(true);
        popImg.setBackgroundDrawable(new BitmapDrawable());
        popImg.setOutsideTouchable(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popImg.dismiss();
            }
        });
    }

    /**
     * 显示相应的popupwindow
     */
    public void pupWindowImg(View v) {
        if(popImg!=null){
            if (popImg.isShowing()){
                Log.i("show","1");
                popImg.dismiss();
            }else{
                Log.i("show","2");
                if(!url.equals(nUrl)){
                    Glide.with(this).load(nUrl).placeholder(R.mipmap.defaults).into(img);
                }else{
                    Glide.with(this).load("file://" + nUrl).placeholder(R.mipmap.defaults).into(img);
                }
                popImg.showAtLocation(v, Gravity.TOP| Gravity.LEFT,0,0);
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
                        // When the details text is long enough to scroll, the parent is kept from
                        // taking the gesture so that the EditText scrolls itself.
                        if (MethodTools.canVerticalScroll(mEdDetails)) {

                            v.getParent().requestDisallowInterceptTouchEvent(true);

                        }

                        // Masking removes the pointer index so the action compares correctly; when
                        // the finger lifts, the parent may intercept again.
                        switch (event.getAction() & MotionEvent.ACTION_MASK) {
                            case MotionEvent.ACTION_UP:

                                v.getParent().requestDisallowInterceptTouchEvent(false);

                                break;

                        }
                }
                // Returning false keeps the EditText's normal touch handling, such as cursor
                // placement and scrolling.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.updatePhoto:
                PhotoPickerIntent intent = new PhotoPickerIntent(EditVipActivity.this);
                intent.setPhotoCount(1);
                intent.setShowCamera(true);
                // Request code 10 is matched in onActivityResult; the picker allows one photo and
                // offers the camera.
                startActivityForResult(intent, 10);
                break;
            case R.id.look:
                pupWindowImg(mLook);
                break;
            case R.id.choose:
            case R.id.chooseType:

                // The type list is fetched only while it is empty; once loaded, a tap just toggles
                // the popup.
                if(products.size()==0){
                    showLoading();
                    flag=0;
                    myOkHttpClient.cardKind("http://www.server.example:8080/api/index.php/card/cardKind", MethodTools.getId(EditVipActivity.this),handler);
                }else{
                    pupWindowType(mChooseType);
                }
                break;
            case R.id.btn_save:
                if(TextUtils.isEmpty(mEdVipLevel.getText().toString())){
                    showToast("请输入会员卡级别");
                }else if(TextUtils.isEmpty(mEdVipPrice.getText().toString())){
                    showToast("请输入会员卡金额");
                }else{
                    flag = 2;
                    showLoading();
                    // A non-empty oldKind means the type was not changed, and its id is sent back.
                    // Otherwise the id is found by matching each product's description to the
                    // label text. For example, if the label equals products.get(2).getDescript(),
                    // kind becomes products.get(2).getId(). If nothing matches, or the list was
                    // never loaded, kind stays empty.
                    if(TextUtils.isEmpty(oldKind)){
                        String kind = "";
                        for (int i = 0; i < products.size(); i++) {
                            if(products.get(i).getDescript().equals(mIdVipType.getText().toString())){
                                kind = products.get(i).getId();
                                break;
                            }
                        }
                        myOkHttpClient.editCard("http://www.server.example:8080/api/index.php/card/editCard",id,MethodTools.getId(EditVipActivity.this),mEdVipLevel.getText().toString(),
                                mEdVipPrice.getText().toString(),mEdAddPrice.getText().toString(),mEdDetails.getText().toString(),urlId,kind,handler);
                    }else{
                        myOkHttpClient.editCard("http://www.server.example:8080/api/index.php/card/editCard",id,MethodTools.getId(EditVipActivity.this),mEdVipLevel.getText().toString(),
                                mEdVipPrice.getText().toString(),mEdAddPrice.getText().toString(),mEdDetails.getText().toString(),urlId,oldKind,handler);
                    }
                }
                break;
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Only the first selected path is used, which fits the photo count of 1.
                List<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                url = photos.get(0);
                flag = 1;
                // url now holds the compressed file's path; that path is uploaded and later
                // compared with nUrl.
                url = BitmapUtils.compress(url,this);
                showLoading();
                myOkHttpClient.uploadPhoto("http://www.server.example:8080/api/index.php/upload/photo",url,handler);
            }
        }
    }
    /**
     * Shows the type list under v or hides it if showing; does nothing until initPopup has built
     * it.
     */
    public void pupWindowType(View v) {
        if(popType!=null){
            if (popType.isShowing()){
                popType.dismiss();
            }else{
                popType.showAsDropDown(v);
            }
        }
    }
}
