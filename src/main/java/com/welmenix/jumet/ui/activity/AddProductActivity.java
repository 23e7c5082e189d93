/*
 * Lets a user add a product to the store named by the "shopInfo" intent extra: it loads the
 * store's product types, offers them in a dropdown popup, optionally uploads one photo and
 * previews it, then posts the form. Every network reply lands on the single handler, which decides
 * what the reply is from the shared flag: 0 for a type list, 1 for a photo upload, 2 for a save.
 * Each click sets flag before it starts its request. listHandler serves only the list load started
 * at startup and forces flag to 0 for that one reply. A successful save closes the activity with
 * result code 15.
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
import android.widget.LinearLayout;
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

public class AddProductActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.txt_right)
    TextView mTxtRight;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.ShopText)
    TextView shopText;
    @Bind(R.id.Productname)
    EditText productname;
    @Bind(R.id.changeShop)
    LinearLayout changeShop;
    @Bind(R.id.TelText)
    TextView telText;
    @Bind(R.id.productPrice)
    EditText productPrice;
    @Bind(R.id.Tel)
    LinearLayout tel;
    @Bind(R.id.ed_cost_price)
    EditText edCostPrice;
    @Bind(R.id.ed_repertory)
    EditText edRepertory;
    @Bind(R.id.addressText)
    TextView addressText;
    @Bind(R.id.productAdd)
    EditText productAdd;
    @Bind(R.id.bedText)
    TextView bedText;
    @Bind(R.id.choose)
    TextView choose;
    @Bind(R.id.type)
    TextView type;
    @Bind(R.id.chooseType)
    RelativeLayout chooseType;
    @Bind(R.id.bed)
    RelativeLayout bed;
    @Bind(R.id.uploadText)
    TextView uploadText;
    @Bind(R.id.qq)
    ImageView qq;
    @Bind(R.id.look)
    TextView look;
    @Bind(R.id.updatePhoto)
    RelativeLayout updatePhoto;
    @Bind(R.id.details)
    EditText details;
    @Bind(R.id.save)
    Button save;
    /**
     * Full-screen photo preview, built once by img() during initData and only shown or hidden
     * afterwards.
     */
    private PopupWindow popImg;
    /**
     * Created lazily by initPopup on the first list reply that carries content; until then
     * pupWindowType does nothing.
     */
    private PopupWindow popType;
    private MyOkHttpClient myOkHttpClient;
    private String storeId;
    /**
     * The same list object is handed to PopupAdapter1 and refilled in place by handler, and it is
     * never replaced.
     */
    private List<ProductBean.ContentEntity> products;
    private ImageView img;
    /**
     * Local path of the last picked photo; it is replaced by the path BitmapUtils.compress returns
     * before the upload starts.
     */
    private String url="";
    /**
     * Server id of the uploaded photo, taken from the upload reply; it stays null until an upload
     * succeeds and is sent as it stands with the save request.
     */
    private String urlId=null;
    /**
     * Tells handler how to read the next reply: 0 type list, 1 photo upload, 2 save.
     */
    private int flag=0;
    /**
     * Path shown in the preview; it is copied from url only after an upload succeeds, so a failed
     * upload keeps the earlier preview.
     */
    private String nUrl="";
    /**
     * Stays true until a choose click finds the list empty. While true, a list reply fills the
     * type text with the first entry and builds the popup without showing it.
     */
    private boolean isFirstLoad=true;
    @Bind(R.id.ll_cost)
    LinearLayout mLlCost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addproduct);
        // Must run before initToolBar, initData and initEvent, which all use the bound view
        // fields.
        ButterKnife.bind(this);
        initToolBar();
        initData();
        initEvent();
    }

    private void initData() {
        storeId= getIntent().getStringExtra("shopInfo");
        //账户组为12时隐藏进货价、初始库存
        if("12".equals(MethodTools.getAccounGroup(this))){
            mLlCost.setVisibility(View.GONE);
        }
        myOkHttpClient = new MyOkHttpClient(this);
        products = new ArrayList<>();
        // Uses listHandler rather than handler, so this reply is read as a type list even if a
        // photo pick or save changes flag before it arrives.
        myOkHttpClient.ProductList("http://www.api-host.example:8080/api/index.php/sproduct/getList",""+storeId,listHandler);
        // Builds the preview popup up front; pupWindowImg only toggles it.
        img(getLayoutInflater());
    }

    private void initToolBar() {
        mTxtRight.setText("产品添加");
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    /**
     * Builds the popup and its adapter once; later calls reuse them and rely on products having
     * been refilled in place. Its width is taken from the type label.
     */
    private void initPopup() {
        if (popType == null) {
            View layout=getLayoutInflater().inflate(R.layout.listviewpup1,null);
            popType=new PopupWindow(layout,type.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            MyListView lv= (MyListView) layout.findViewById(R.id.lv);
            lv.setListViewHeight((int) getResources().getDimension(R.dimen.listheigth));
            final PopupAdapter1 adapter=new PopupAdapter1(this,products);
            lv.setAdapter(adapter);
            popType.setOutsideTouchable(true);
            popType.setBackgroundDrawable(new BitmapDrawable());
            adapter.setListener(new MethodTools.ItemClickListener() {
                @Override
                public void onclicktrue(int position) {
                    // Position indexes the adapter's items; the chosen description is written into
                    // the label that save later maps back to a type code.
                    ProductBean.ContentEntity entity= (ProductBean.ContentEntity) adapter.getItem(position);
                    type.setText(entity.getDescript());
                    popType.dismiss();
                }
            });
        }
        // Only after a choose click with an empty list: the loading shown by that click is hidden
        // and the popup opens by itself. On the startup load nothing is shown.
        if (!isFirstLoad){
            hideLoading();
            if (!popType.isShowing()) pupWindowType(chooseType);
        }
    }

    @Override
    public void initEvent() {
        chooseType.setOnClickListener(this);
        choose.setOnClickListener(this);
        updatePhoto.setOnClickListener(this);
        save.setOnClickListener(this);
        look.setOnClickListener(this);
        details.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (v.getId()) {
                    case R.id.details:
                        if (MethodTools. canVerticalScroll(details)) {
                            //解决scrollview上下滑动和edittext的上下滑动的冲突
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        // On finger lift the parent may intercept again; returning false lets the
                        // EditText still handle every touch itself.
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
        switch (v.getId()){
            case R.id.updatePhoto:
                // Picks exactly one photo, with the camera allowed; request code 10 is what
                // onActivityResult checks.
                PhotoPickerIntent intent = new PhotoPickerIntent(this);
                intent.setPhotoCount(1);
                intent.setShowCamera(true);
                startActivityForResult(intent, 10);
                break;
            case R.id.look:
                pupWindowImg(look);
                break;
            case R.id.chooseType:
            case R.id.choose:
                // With no types loaded yet, the list is fetched again through handler with flag 0.
                // isFirstLoad becomes false, so the reply opens the popup and leaves the type text
                // alone.
                if (products.size()==0){
                    isFirstLoad=false;
                    flag=0;
                    showLoading();
                    myOkHttpClient.ProductList("http://www.api-host.example:8080/api/index.php/sproduct/getList",""+storeId, handler);
                }else pupWindowType(chooseType);
                break;
            case R.id.save:
                // Only name and sales price are required; every other field may be sent empty.
                if (TextUtils.isEmpty(productname.getText().toString())){
                    showToast("请输入产品名称和货号");
                }else if (TextUtils.isEmpty(productPrice.getText().toString())){
                    showToast("请输入销售价格");
                }else {
                    // Set before any request, so the reply to addProduct is read as a save.
                    flag=2;
                    String s="";
                    // Maps the shown description back to its type code by taking the first product
                    // whose description matches; with no match, or an empty list, the code sent is
                    // "". Example: if startup filled the label from entry 0, s becomes entry 0's
                    // getType().
                    for (int i=0;i<products.size();i++){
                        if (products.get(i).getDescript().equals(type.getText().toString())){
                            s=products.get(i).getType();
                            break;
                        }
                    }
                    String price;
                    if(TextUtils.isEmpty(edCostPrice.getText().toString())){
                        price = "";
                    }else {
                        price = edCostPrice.getText().toString();
                    }
                    String save;
                    if(TextUtils.isEmpty(edRepertory.getText().toString())){
                        save = "";
                    }else {
                        save = edRepertory.getText().toString();
                    }
                    String s1;
                    if(TextUtils.isEmpty(productAdd.getText().toString())){
                        s1 = "";
                    }else {
                        s1 = productAdd.getText().toString();
                    }
                    showLoading();
                    // Argument order: store id, name, type code, sales price, address text,
                    // details, photo id (null if none uploaded), user id, cost price, stock, reply
                    // handler.
                    myOkHttpClient.addProduct("http://www.api-host.example:8080/api/index.php/sproduct/addProduct", storeId,productname.getText().toString(),s,productPrice.getText().toString(),s1,details.getText().toString(),urlId,MethodTools.getId(this),price,save,handler);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a missing result Intent leaves url, flag and
        // the preview unchanged.
        if (requestCode == 10 && resultCode == RESULT_OK && data != null) {
            // Only the first path is read; the picker was limited to one photo.
            url=(String)data.getStringArrayListExtra("SELECTED_PHOTOS").get(0);
            // Set before the upload starts so handler reads its reply as an upload; the compressed
            // path then becomes the file that is uploaded and later previewed.
            flag=1;
            url= BitmapUtils.compress(url,this);
            showLoading();
            myOkHttpClient.uploadPhoto("http://www.api-host.example:8080/api/index.php/upload/photo",url,handler);
        }
    }

    public void img(LayoutInflater inflater) {
        View view=inflater.inflate(R.layout.imgpop,null);
        img= (ImageView) view.findViewById(R.id.img);
        popImg=new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popImg.setFocusable(true);
        popImg.setBackgroundDrawable(new BitmapDrawable());
        popImg.setOutsideTouchable(true);
        // A tap anywhere on the full-screen preview closes it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popImg.dismiss();
            }
        });
    }

    /**
     * Toggles the preview. Each opening reloads nUrl as a file URI, so it always shows the last
     * uploaded photo, with the default image while loading.
     */
    public void pupWindowImg(View v) {
        if (popImg != null) {
            if (popImg.isShowing()) {
                Log.i("show","1");
                popImg.dismiss();
            } else {
                Log.i("show","2");
                Glide.with(this).load("file://"+nUrl).placeholder(R.mipmap.defaults).into(img);
                popImg.showAtLocation(v, Gravity.TOP | Gravity.LEFT, 0, 0);
            }
        }
    }

    /**
     * Toggles the type list, anchored just below the given view.
     */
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
     * what 1 carries a JSON reply body to parse; what 2 carries a failure text that is shown as
     * is. msg.obj is cast to String in both cases.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String json= (String) msg.obj;
            Log.i("Login",json);
            switch (msg.what){
                case 1:
                    Gson gson=new Gson();
                    Bean bean= gson.fromJson(json,Bean.class);
                    // "0000" is the only return code treated as success; any other code ends
                    // loading and shows a message.
                    if ("0000".equals(bean.getReturnNo()))
                    {
                        if (flag==0){
                            ProductBean productBean=gson.fromJson(json,ProductBean.class);
                            // A reply without content leaves products and the popup as they were.
                            if (productBean.getContent()!=null) {
                                products.clear();
                                products.addAll(productBean.getContent());
                                // Prefills the label only on the startup load, so a refetch after
                                // a choose click does not overwrite what the user sees.
                                if (isFirstLoad && !products.isEmpty()){
                                    type.setText(products.get(0).getDescript());
                                }
                                initPopup();
                            }
                        }else if (flag==1){
                            UploadPhotoBean beans = gson.fromJson(json, UploadPhotoBean.class);
                            // The photo id is kept as text by appending it to "", whatever type
                            // getContent returns.
                            urlId=beans.getContent()+"";
                            look.setVisibility(View.VISIBLE);
                            hideLoading();
                            nUrl=url;
                        }else if (flag==2){
                            hideLoading();
                            // Result code 15 tells the caller that a product was added before this
                            // activity closes.
                            setResult(15);
                            finish();
                        }
                    } else {
                        hideLoading();
                        // Upload failures get a fixed message; list and save failures show the
                        // server's return text.
                        if (flag==1){
                            showToast("图片上传失败");
                        }else {
                            showToast(bean.getReturnInfo());
                        }
                    }
                    break;
                case 2:
                    // Network failures always end loading; the text shown depends on which request
                    // flag says was in progress.
                    hideLoading();
                    if (flag==1){
                        showToast("网络问题，图片上传失败");
                    }else
                        showToast(json);
                    break;
            }
        }
    };
    /**
     * Receives the reply to the list load started in initData. It is always read as a list reply,
     * whatever request was started since, and flag is then restored.
     */
    Handler listHandler=new Handler(){
        // The reply is handled directly on this call, not queued, with flag briefly 0. Example: if
        // a photo upload set flag to 1 before this reply arrived, flag goes 1 to 0 for the list
        // handling, then back to 1 for the upload reply.
        @Override
        public void handleMessage(Message msg) {
            int current=flag;
            flag=0;
            handler.handleMessage(msg);
            flag=current;
        }
    };

}
