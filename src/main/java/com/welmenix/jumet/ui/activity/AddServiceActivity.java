/*
 * Screen for entering a new service item for a store and sending it to the server. On start it
 * reads the store id from the launching intent, loads the store's product list to fill the
 * category popup, and wires the click handlers. The user can pick a category, choose between
 * single item and course card, pick and upload one photo, and then save. All network replies
 * arrive at one Handler, which uses the shared flag field to decide how to parse them, so each
 * request sets flag before it starts. A successful save returns result code 15 to the caller and
 * closes the screen.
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
import android.widget.AdapterView;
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
import com.welmenix.jumet.ui.adapter.Camra_pupAdapter;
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
 * Registered as its own click listener, so every clickable view goes through the id switch in
 * onClick.
 */
public class AddServiceActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.ShopText)
    TextView shopText;
    @Bind(R.id.typeText)
    TextView typeText;
    @Bind(R.id.importss)
    ImageView importss;
    @Bind(R.id.cc)
    TextView cc;
    @Bind(R.id.itemType)
    TextView itemType;
    @Bind(R.id.chooseItemType)
    RelativeLayout chooseItemType;//所属类别
    @Bind(R.id.serviceName)
    EditText serviceName;//项目名称
    @Bind(R.id.changeShop)
    LinearLayout changeShop;
    @Bind(R.id.TelText)
    TextView telText;
    @Bind(R.id.Tel)
    LinearLayout tel;
    @Bind(R.id.time)
    RelativeLayout time;//单次项目
    @Bind(R.id.time1)
    RelativeLayout time1;//疗程卡
    @Bind(R.id.timeText)
    TextView timeText;
    @Bind(R.id.bedText)
    TextView bedText;
    @Bind(R.id.bed)
    RelativeLayout bed;
    @Bind(R.id.imports)
    ImageView imports;
    @Bind(R.id.type)
    TextView type;
    @Bind(R.id.chooseType)
    RelativeLayout chooseType;//所属大类
    @Bind(R.id.servicePrice)
    EditText servicePrice;
    @Bind(R.id.updatePhoto)
    RelativeLayout updatePhoto;//添加图片
    @Bind(R.id.uploadText)
    TextView uploadText;
    @Bind(R.id.qq)
    ImageView qq;//图片
    @Bind(R.id.details)
    EditText details;//项目描述
    @Bind(R.id.importssss)
    ImageView importssss;
    @Bind(R.id.save)
    Button save;
    @Bind(R.id.importssss1)
    ImageView importssss1;
    @Bind(R.id.itemNum)
    EditText itemNum;//项目数
    @Bind(R.id.look)
    TextView look;//查看大图
    @Bind(R.id.choose)
    TextView choose;//选择Type
    @Bind(R.id.ll_cost)
    LinearLayout mLlCost;//成本价，库存等
    @Bind(R.id.ed_cost_price)
    EditText edCostPrice;//成本价
    @Bind(R.id.ed_repertory)
    EditText edRepertory;//库存
    @Bind(R.id.ed_sale_card)
    EditText edSaleCard;//销售卡
    @Bind(R.id.address)
    LinearLayout address;
    @Bind(R.id.ed_single_commsion)
    EditText mEdSingleCommsion;//单次提成
    @Bind(R.id.timeText1)
    TextView mTimeText1;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.txt_right)
    TextView mTxtRight;


    /**
     * Local path of the most recently picked photo after compression. It is replaced as soon as a
     * new photo is picked, before that photo's upload finishes.
     */
    private String url = "";
    /**
     * Content value from the last successful photo upload, sent with the save request. It stays
     * empty when no upload has succeeded.
     */
    private String urlId = "";
    /**
     * flag: 0 = product list, 1 = photo upload, 2 = save. The list load from initData goes through
     * listHandler, which forces 0; for other requests it must be set before the request starts,
     * because the reply is parsed by its current value. kind: 1 = single item, 2 = course card,
     * matching list position + 1 in the item-type popup.
     */
    private int flag = 0, kind = 1;
    /**
     * Store id read from the intent extra; used by both the list request and the save request.
     */
    private String storeId;
    private ImageView img;
    private MyOkHttpClient myOkHttpClient;
    /**
     * Shared by the category adapter and the lookup on save. The list reply clears and refills it
     * in place, so the adapter keeps the same list object.
     */
    private List<ProductBean.ContentEntity> products;

    /**
     * Path the preview shows. It is copied from url only when an upload succeeds, so the preview
     * never shows a photo whose upload failed.
     */
    private String nUrl = "";
    private PopupWindow mPopupWindow1, popType, popItem;
    /**
     * Stays true until the user opens the category picker while the list is empty. While it is
     * true, a list reply only fills the popup and the default category and shows nothing.
     */
    private boolean isFirstLoad = true;
    /**
     * Treats what 1 as a JSON reply body and what 2 as a failure whose obj is the text to show.
     * Each reply is first read as a Bean only for its return code and message, then read again as
     * the type that flag selects.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String json = (String) msg.obj;
            Log.i("addService", json);
            switch (msg.what) {
                case 1:
                    Gson gson = new Gson();
                    Bean bean = gson.fromJson(json, Bean.class);

                    // Only a return code of "0000" counts as success. Any other code hides the
                    // loading view and shows the server's message, or a fixed upload-failure text
                    // when flag is 1.
                    if ("0000".equals(bean.getReturnNo())) {
                        if (flag == 0) {
                            ProductBean productBean = gson.fromJson(json, ProductBean.class);
                            if (productBean.getContent() != null) {
                                // Refills in place, so a second list reply replaces the old
                                // entries instead of adding to them.
                                products.clear();
                                products.addAll(productBean.getContent());
                                // Only on the first load does the first entry become the default
                                // category. For example, a reply with three entries whose first
                                // description is X puts X into type.
                                if (isFirstLoad && !products.isEmpty()) {
                                    type.setText(products.get(0).getDescript());
                                }
                                // Builds a new category popup on every list reply, so the popup
                                // always reflects the latest list.
                                initPopup();
                            } else {
                                // A reply with no content only hides the loading view; no popup is
                                // built, and popType keeps its previous value.
                                hideLoading();
                            }
                        } else if (flag == 1) {
                            UploadPhotoBean beans = gson.fromJson(json, UploadPhotoBean.class);
                            // Stored as text for the later save request. look is made visible so
                            // the uploaded photo can be previewed.
                            urlId = beans.getContent() + "";
                            look.setVisibility(View.VISIBLE);
                            hideLoading();
                            nUrl = url;
                        } else if (flag == 2) {//上传项目是否成功
                            hideLoading();
                            // Passes result code 15 back to the caller before the screen closes.
                            setResult(15);
                            finish();
                        }
                    } else {
                        hideLoading();
                        if (flag == 1) {
                            showToast("图片上传失败");
                        } else {
                            showToast(bean.getReturnInfo());
                        }
                    }

                    break;
                case 2:
                    hideLoading();
                    // A failure while flag is 1 gets a fixed network upload message; any other
                    // failure shows the text carried in obj.
                    if (flag == 1) {
                        showToast("网络问题，图片上传失败");
                    } else
                        showToast(json);
                    break;
            }
        }
    };

    /**
     * Receives the reply to the list load started in initData. It is always read as a list reply,
     * whatever request was started since, and flag is then restored.
     */
    Handler listHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int current = flag;
            flag = 0;
            // Calls handler's handleMessage directly instead of sending the message, so the reply
            // is handled synchronously while flag is held at 0.
            handler.handleMessage(msg);
            flag = current;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView and come before initToolBar and initData,
        // because both of those touch the bound views at once.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addservice);
        ButterKnife.bind(this);
        initToolBar();
        initData();
        initEvent();
    }

    public void initData() {
        // For account group "12" the mLlCost section is hidden.
        if ("12".equals(MethodTools.getAccounGroup(this))) {
            mLlCost.setVisibility(View.GONE);
        }
        storeId = getIntent().getStringExtra("shopInfo");
        myOkHttpClient = new MyOkHttpClient(this);
        products = new ArrayList<>();
        // Starts the list load through listHandler, so its reply is parsed as a list even if a
        // photo upload or a save has changed flag in the meantime.
        myOkHttpClient.ProductList("http://api.example:8080/api/index.php/sservice/getList", storeId + "", listHandler);
        // Builds the full-screen preview popup once; after that, pupWindowImg only shows or hides
        // it.
        img(getLayoutInflater());
        // look is wired here rather than in initEvent. It becomes visible after a successful photo
        // upload.
        look.setOnClickListener(this);
    }

    private void initToolBar() {
        mTxtRight.setText("项目添加");
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Builds the category popup over products, as wide as the type view. Picking a row puts that
     * row's description into type, and save later matches it back to a product type. When the user
     * asked for the list (isFirstLoad false), the loading view is hidden and the popup is shown
     * under chooseType at once.
     */
    private void initPopup() {
        //加载selectPopcWindow的布局文件
        View layout = getLayoutInflater().inflate(R.layout.listviewpup1, null);
        //初始化selectPopcWindow，宽度与type相同
        popType = new PopupWindow(layout, type.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        //設置selectPopcWindow的listView的适配器
        MyListView lv = (MyListView) layout.findViewById(R.id.lv);
        final PopupAdapter1 adapter = new PopupAdapter1(this, products);
        lv.setAdapter(adapter);
        lv.setListViewHeight((int) getResources().getDimension(R.dimen.listheigth));
        //点击外部关闭
        popType.setOutsideTouchable(true);
        // A background is set because PopupWindow needs one for outside touches to dismiss it.
        popType.setBackgroundDrawable(new BitmapDrawable());
        adapter.setListener(new MethodTools.ItemClickListener() {
            @Override
            public void onclicktrue(int position) {
                ProductBean.ContentEntity entity = (ProductBean.ContentEntity) adapter.getItem(position);
                type.setText(entity.getDescript());
                popType.dismiss();
            }
        });
        if (!isFirstLoad) {
            hideLoading();
            pupWindowType(chooseType);
        }
    }

    /**
     * Built only on the first tap of chooseItemType or cc; later taps reuse the same popup.
     */
    private void initPopupItem() {
        if (popItem == null) {
            View layout1 = getLayoutInflater().inflate(R.layout.listviewpup1, null);
            popItem = new PopupWindow(layout1, itemType.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            Log.i("d", chooseItemType.getWidth() + "");
            //設置selectPopcWindow的listView的適配器
            MyListView lv = (MyListView) layout1.findViewById(R.id.lv);

            String s[] = {"单次项目", "疗程卡"};
            Camra_pupAdapter adapter = new Camra_pupAdapter(this, s);
            lv.setListViewHeight(500);
            lv.setAdapter(adapter);

            popItem.setBackgroundDrawable(new BitmapDrawable());
            popItem.setFocusable(true);
            popItem.setOutsideTouchable(true);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    // Position 0 gives kind 1 and shows time; position 1 gives kind 2 and shows
                    // time1. Save reads kind to decide which item count to send.
                    kind = position + 1;
                    if (position == 0) {
                        itemType.setText("单次项目");
                        time1.setVisibility(View.GONE);
                        time.setVisibility(View.VISIBLE);
                    } else if (position == 1) {
                        itemType.setText("疗程卡");
                        time.setVisibility(View.GONE);
                        time1.setVisibility(View.VISIBLE);
                    }
                    popItem.dismiss();
                }
            });
        }
    }

    /**
     * Inflates the preview layout into a full-screen popup and keeps its ImageView in img for
     * pupWindowImg to load into.
     */
    public void img(LayoutInflater inflater) {
        // 加载popupWindow的布局文件
        View popView = inflater.inflate(R.layout.imgpop, null);
        img = (ImageView) popView
                .findViewById(R.id.img);
        mPopupWindow1 = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mPopupWindow1.setFocusable(true);
        mPopupWindow1.setBackgroundDrawable(new BitmapDrawable());
        //点击外部关闭。
        mPopupWindow1.setOutsideTouchable(true);
        //点击大图关闭
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the enlarged image closes it.
                mPopupWindow1.dismiss();
            }
        });

    }

    /**
     * Toggles the preview. If it is showing, it is hidden; otherwise nUrl is loaded from local
     * storage with a placeholder and the popup is shown at the top left. Does nothing if the popup
     * was never built.
     */
    public void pupWindowImg(View v) {
        if (mPopupWindow1 != null) {
            if (mPopupWindow1.isShowing()) {
                Log.i("show", "1");
                mPopupWindow1.dismiss();
            } else {
                Log.i("show", "2");
                Glide.with(this).load("file://" + nUrl).placeholder(R.mipmap.defaults).into(img);
                mPopupWindow1.showAtLocation(v, Gravity.LEFT | Gravity.TOP, 0, 0);
            }
        }
    }

    @Override
    public void initEvent() {
        // Registers the activity for each clickable view; look is registered separately in
        // initData.
        chooseType.setOnClickListener(this);
        choose.setOnClickListener(this);
        updatePhoto.setOnClickListener(this);
        save.setOnClickListener(this);
        chooseItemType.setOnClickListener(this);
        chooseType.setOnClickListener(this);
        cc.setOnClickListener(this);

        // Lets the description box scroll inside a scrolling parent. While details can scroll
        // vertically, the parent is told not to take the touch, and on finger up it may take
        // touches again. Returning false leaves the EditText's normal touch handling in place.
        details.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (v.getId()) {
                    case R.id.details:
                        if (MethodTools.canVerticalScroll(details)) {
                            //可以滚动时父控件不拦截事件
                            v.getParent().requestDisallowInterceptTouchEvent(true);

                        }
                        // Masking the action drops the pointer index bits, so ACTION_UP is matched
                        // whichever pointer lifted.
                        switch (event.getAction() & MotionEvent.ACTION_MASK) {
                            case MotionEvent.ACTION_UP:
                                //手抬起时,父控件继续处理事件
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

            // Request code 10 is the one onActivityResult waits for. At most one photo can be
            // picked, and the camera is offered.
            case R.id.updatePhoto://添加照片
                PhotoPickerIntent intent = new PhotoPickerIntent(AddServiceActivity.this);
                intent.setPhotoCount(1);
                intent.setShowCamera(true);
                startActivityForResult(intent, 10);
                break;
            case R.id.look://查看大图
                pupWindowImg(look);
                break;
            case R.id.chooseType://选择项目类型
            case R.id.choose:
                // With an empty list, the list is loaded again through handler with flag 0 and
                // isFirstLoad false, so the reply builds and shows the popup itself. Otherwise the
                // popup already built is toggled.
                if (products.size() == 0) {
                    isFirstLoad = false;
                    flag = 0;
                    showLoading();
                    myOkHttpClient.ProductList("http://api.example:8080/api/index.php/sservice/getList", storeId + "", handler);
                } else {
                    pupWindowType(chooseType);
                }
                break;
            case R.id.save:
                // Name and price are required; the first empty one stops the save with a toast.
                if (TextUtils.isEmpty(serviceName.getText().toString())) {
                    showToast("请输入项目名称");
                } else if (TextUtils.isEmpty(servicePrice.getText().toString())) {
                    showToast("请输入销售价格");
                } else {
                    // flag is set to 2 before the request so that its reply is parsed as a save
                    // result.
                    flag = 2;
                    String s = "";
                    // Finds the product whose description equals the text in type and sends that
                    // product's type code. If none matches, an empty category code is sent.
                    for (int i = 0; i < products.size(); i++) {
                        if (products.get(i).getDescript().equals(type.getText().toString())) {
                            s = products.get(i).getType();
                            break;
                        }
                    }
                    // Each optional input defaults to an empty string when left blank.
                    String count = "", repertory = "", single = "", saleCard = "";
                    if (TextUtils.isEmpty(edCostPrice.getText().toString())) {
                    } else {
                        count = edCostPrice.getText().toString();
                    }
                    if (TextUtils.isEmpty(edRepertory.getText().toString())) {
                    } else {
                        repertory = edRepertory.getText().toString();
                    }
                    if (TextUtils.isEmpty(mEdSingleCommsion.getText().toString())) {
                    } else {
                        single = mEdSingleCommsion.getText().toString();
                    }
                    if (TextUtils.isEmpty(edSaleCard.getText().toString())) {
                    } else {
                        saleCard = edSaleCard.getText().toString();
                    }
                    showLoading();
                    String num;
                    // A single item always counts as 1; for a course card the entered count is
                    // sent exactly as typed.
                    if (kind == 1) {
                        num = "1";
                    } else {
                        num = itemNum.getText().toString();
                    }
                    myOkHttpClient.addService("http://api.example:8080/api/index.php/sservice/addservice", storeId, serviceName.getText().toString(), kind + "", s, servicePrice.getText().toString(), saleCard, num, details.getText().toString(), urlId, MethodTools.getId(this),
                            count, repertory, single, handler);
                }
                break;
            case R.id.chooseItemType:
            case R.id.cc:
                // Builds the item-type popup on first use, then toggles it under chooseItemType.
                initPopupItem();
                pupItem(chooseItemType);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10:
                // Continues only when the picker confirmed a choice and returned data.
                if (resultCode == RESULT_OK && data != null) {
                    List<String> photos =
                            data.getStringArrayListExtra("SELECTED_PHOTOS");

                    // Only the first selected path is used, matching the photo count of 1 set in
                    // onClick.
                    url = photos.get(0);
                    // flag is set to 1 before the upload so that its reply is read as a photo
                    // upload.
                    flag = 1;
                    // The picked path is replaced by the compressed copy's path, which is what
                    // gets uploaded and later previewed.
                    url = BitmapUtils.compress(url, this);
                    showLoading();
                    myOkHttpClient.uploadPhoto("http://api.example:8080/api/index.php/upload/photo", url, handler);
                }
                break;

        }
    }

    /**
     * Toggles the category popup under v. While popType is null, a call does nothing.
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
     * Toggles the item-type popup under v with no offset. It does nothing until initPopupItem has
     * built it.
     */
    public void pupItem(View v) {
        if (popItem != null) {
            if (popItem.isShowing()) {
                popItem.dismiss();
            } else {
                popItem.showAsDropDown(v, 0, 0);
            }
        }
    }
}
