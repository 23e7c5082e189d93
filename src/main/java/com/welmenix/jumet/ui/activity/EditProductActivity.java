/*
 * Lets the user edit an existing product passed in the launching intent. Its fields are prefilled,
 * the product-type list is fetched to fill a dropdown popup, a picked photo is compressed and
 * uploaded, and Save posts the edited values. All three network calls report back through one
 * Handler, and the int flag decides which response branch runs, so flag must be set before each
 * request starts. listHandler forces flag to 0 around its dispatch, so the type list is parsed as
 * a list even while an upload or a save is pending. Photo state lives in url, nUrl and urlId,
 * which are read by both the preview popup and the save request.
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
import android.view.WindowManager;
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
import com.welmenix.jumet.util.EventMessage;
import com.welmenix.jumet.util.MethodTools;
import com.welmenix.jumet.util.MyListView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.utils.PhotoPickerIntent;

public class EditProductActivity extends BaseActivity implements View.OnClickListener {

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
    @Bind(R.id.ll_cost)
    LinearLayout mLlCost;

    private MyOkHttpClient myOkHttpClient;
    /**
     * Type entries from the list response. The popup adapter shows them, and save uses them to map
     * the displayed description back to a type code.
     */
    private List<ProductBean.ContentEntity> products;
    /**
     * Stays null until the type list arrives, so pupWindowShop does nothing before then.
     */
    private PopupWindow pop;
    private String storeId;

    /**
     * The product being edited, read from the "info" extra. Its fields prefill the form, and its
     * id and type are used by save and by the list response.
     */
    private ProductBean.ContentEntity.Content name;
    private int types;

    /**
     * Full-screen image preview, built once in img() and toggled by pupWindowImg.
     */
    private PopupWindow mPopupWindow1;
    private View layout;
    private ImageView img;
    //保存本地图片路径
    private String url = "";

    /**
     * Photo id sent with the edit request. It holds the existing photo's id or the id returned by
     * the latest upload, and stays null if there is neither.
     */
    private String urlId = null;
    /**
     * Selects the response branch in handler: 0 is the type list, 1 is the photo upload, 2 is the
     * save.
     */
    private int flag = 0;

    /**
     * Address the preview loads. It holds the existing photo's remote URL, or it equals url after
     * a successful upload, which tells the preview to load a local file.
     */
    private String nUrl = "";

    /**
     * setContentView must come before ButterKnife.bind, which searches the inflated layout, and
     * bind must come before initData and initEvent, which use the bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addproduct);
        MethodTools.zhuangtailan2(EditProductActivity.this);
        ButterKnife.bind(this);
        initToolBar();
        initData();
        initEvent();
    }

    private void initData() {
        // name is null when the intent has no "info" extra; the prefill block is then skipped and
        // the fields stay empty.
        name = getIntent().getParcelableExtra("info");
        storeId = getIntent().getStringExtra("id");
        types = getIntent().getIntExtra("type", 1);
        // Group "12" accounts do not see the cost row. edCostPrice is still prefilled below and
        // still read on save, so a hidden existing cost is sent back unchanged.
        if ("12".equals(MethodTools.getAccounGroup(EditProductActivity.this))) {
            mLlCost.setVisibility(View.GONE);
        }
        if (name != null) {
            if (!TextUtils.isEmpty(name.getDescript())) {
                productname.setText(name.getDescript());
                // Puts the cursor after the prefilled text rather than at its start.
                productname.setSelection(name.getDescript().length());
            }
            if (!TextUtils.isEmpty(name.getPrice())) {
                productPrice.setText(name.getPrice());
            }
            if (!TextUtils.isEmpty(name.getCommission())) {
                productAdd.setText(name.getCommission());
            }
            if (!TextUtils.isEmpty(name.getComment())) {
                details.setText(name.getComment());
            }
            if (!TextUtils.isEmpty(name.getStock())) {
                edRepertory.setText(name.getStock());
            }
            if (!TextUtils.isEmpty(name.getPrimeCost())) {
                edCostPrice.setText(name.getPrimeCost());
            }
            // With an existing photo, the preview link is shown and urlId and nUrl are seeded. url
            // stays "", so the preview sees url and nUrl differ and loads nUrl as a remote
            // address.
            if (name.getPhoto() != null) {
                urlId = name.getPhoto().getId();
                look.setVisibility(View.VISIBLE);
                nUrl = name.getPhoto().getUrl();
            }
        }
        // Builds the preview popup up front so that mPopupWindow1 exists before any tap on look
        // can reach pupWindowImg.
        img(getLayoutInflater());
        myOkHttpClient = new MyOkHttpClient(EditProductActivity.this);
        products = new ArrayList<>();
        // The reply goes to listHandler, not to handler, so it is parsed as the type list whatever
        // flag holds at that moment.
        myOkHttpClient.ProductList("http://api.example:8080/api/index.php/sproduct/getList", MethodTools.getStoreId(EditProductActivity.this), listHandler);
        look.setOnClickListener(this);
    }

    private void initToolBar() {
        mTxtRight.setText("产品修改");
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                                                  @Override
                                                  public void onClick(View v) {
                                                      onBackPressed();
                                                  }
                                              }


        );
    }

    /**
     * what 1 carries a server JSON reply, and what 2 a request failure whose obj is shown as text.
     * A reply counts as successful only when its returnNo is "0000"; flag then picks the list,
     * upload or save branch.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            String json = (String) msg.obj;
            Log.i("Login", json);
            switch (msg.what) {
                case 1:
                    Gson gson = new Gson();
                    Bean bean = gson.fromJson(json, Bean.class);
                    if ("0000".equals(bean.getReturnNo())) {
                        if (flag == 0) {
                            ProductBean productBean = gson.fromJson(json, ProductBean.class);
                            if (productBean.getContent() != null) {
                                products.clear();
                                products.addAll(productBean.getContent());
                                initPopup();
                                // Shows the description of the first entry whose type equals the
                                // edited product's type. Save later maps this text back to the
                                // type code.
                                for (int i = 0; i < productBean.getContent().size(); i++) {
                                    if (productBean.getContent().get(i).getType().equals(name.getType())) {
                                        type.setText(productBean.getContent().get(i).getDescript());
                                        break;
                                    }
                                }
                            }
                        } else if (flag == 1) {
                            // After a successful upload nUrl is set equal to url, so the preview's
                            // equality check takes the local-file path. urlId is set to the id
                            // from the response.
                            look.setVisibility(View.VISIBLE);
                            nUrl = url;
                            UploadPhotoBean beans = gson.fromJson(json, UploadPhotoBean.class);
                            // Concatenating with "" turns content into a string whatever its
                            // declared type, so a numeric id also works.
                            urlId = beans.getContent() + "";
                            hideLoading();
                        } else if (flag == 2) {
                            hideLoading();
                            // Result code 12 and the "refreshProduct" event let the caller and any
                            // listeners reload the product list before the activity closes.
                            setResult(12);
                            EventMessage.sendMessage("refreshProduct");
                            finish();
                        }

                    } else {
                        hideLoading();
                        // A failed upload shows a fixed message. Other failures show the server's
                        // returnInfo text.
                        if (flag == 1) {
                            showToast("图片上传失败");
                        } else {
                            showToast(bean.getReturnInfo());
                        }
                    }
                    break;
                case 2:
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

    /**
     * Saves flag, sets it to 0, dispatches synchronously to handler, then restores it. For
     * example, if an upload is pending with flag 1 when the list reply arrives, the reply is
     * parsed under flag 0, flag goes back to 1, and the upload reply still reaches the photo
     * branch.
     */
    Handler listHandler = new Handler() {
        public void handleMessage(Message msg) {
            int current = flag;
            flag = 0;
            handler.handleMessage(msg);
            flag = current;
        }
    };

    private void initPopup() {
        layout = getLayoutInflater().inflate(R.layout.listviewpup1, null);
        // Width is taken from chooseType as it is measured when the list reply arrives, so the
        // dropdown lines up under that row.
        pop = new PopupWindow(layout, chooseType.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        MyListView lv = (MyListView) layout.findViewById(R.id.lv);
        final PopupAdapter1 adapter = new PopupAdapter1(EditProductActivity.this, products);
        lv.setAdapter(adapter);
        // MyListView gets a fixed height from a dimension resource instead of growing with the
        // number of entries.
        lv.setListViewHeight((int) getResources().getDimension(
                R.dimen.listheigth));//设置listview高
        pop.setOutsideTouchable(true);
        // The background drawable works together with outside-touchable, so that a tap outside the
        // popup dismisses it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        // Picking an entry changes only the displayed description; the type code is resolved from
        // this text when the user saves.
        adapter.setListener(new MethodTools.ItemClickListener() {
            @Override
            public void onclicktrue(int pos) {
                ProductBean.ContentEntity nbean = (ProductBean.ContentEntity) adapter.getItem(pos);
                type.setText(nbean.getDescript());
                pop.dismiss();
            }
        });
    }

    /**
     * Builds the full-screen preview popup once. A tap anywhere on its root view dismisses it.
     */
    public void img(LayoutInflater inflater) {
        View v1 = inflater.inflate(R.layout.imgpop, null);
        img = (ImageView) v1.findViewById(R.id.img);
        mPopupWindow1 = new PopupWindow(v1, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        mPopupWindow1.setFocusable(true);
        mPopupWindow1.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow1.setOutsideTouchable(true);
        v1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPopupWindow1.dismiss();

            }
        });
    }

    public void pupWindowImg(View v) {
        if (mPopupWindow1 != null) {
            if (mPopupWindow1.isShowing()) {
                Log.i("show", "1");
                mPopupWindow1.dismiss();
            } else {
                Log.i("show", "2");
                if (!TextUtils.equals(url, nUrl)) {
                    Glide.with(this).
                            load(nUrl).
                            placeholder(R.mipmap.defaults).
                            into(img);
                } else {
                    Glide.with(this).
                            load("file://" + nUrl).
                            placeholder(R.mipmap.defaults).
                            into(img);
                }
                // Anchored at the top-left with zero offset, so the full-size popup covers the
                // whole window.
                mPopupWindow1.showAtLocation(v, Gravity.TOP | Gravity.LEFT, 0, 0);
            }
        }
    }

    @Override
    public void initEvent() {
        chooseType.setOnClickListener(this);
        choose.setOnClickListener(this);
        updatePhoto.setOnClickListener(this);
        save.setOnClickListener(this);
        // Lets the multi-line details field scroll its own text inside a scrolling parent.
        details.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (v.getId()) {
                    case R.id.details:
                        // While details can scroll, the parent is asked not to intercept touches,
                        // so a drag scrolls the text instead of the page.
                        if (MethodTools.canVerticalScroll(details)) {
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        // ACTION_MASK strips the pointer index bits, so ACTION_UP matches for any
                        // pointer. On release the parent may intercept touches again.
                        switch (event.getAction() & MotionEvent.ACTION_MASK) {
                            case MotionEvent.ACTION_UP:
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                                break;
                        }
                        break;
                }
                // Returning false lets the EditText handle the event normally, for example focus
                // and cursor placement.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.updatePhoto:
                PhotoPickerIntent intent = new PhotoPickerIntent(this);
                intent.setPhotoCount(1);
                intent.setShowCamera(true);
                // Request code 10 is the one onActivityResult checks before reading the picked
                // photo.
                startActivityForResult(intent, 10);
                break;
            case R.id.look:
                pupWindowImg(look);
                break;
            case R.id.chooseType:
                // The row and the choose label both open the same dropdown, anchored under
                // chooseType.
                pupWindowShop(chooseType);
                break;
            case R.id.choose:
                pupWindowShop(chooseType);
                break;
            case R.id.save:
                // Name and sale price are required. Empty cost, stock and commission fields are
                // sent as "".
                if (TextUtils.isEmpty(productname.getText().toString())) {
                    showToast("请输入产品名称和货号");
                } else if (TextUtils.isEmpty(productPrice.getText().toString())) {
                    showToast("请输入销售价格");
                } else {
                    // flag is set before the request so the reply takes the save branch in
                    // handler.
                    flag = 2;
                    String price;
                    if (TextUtils.isEmpty(edCostPrice.getText().toString())) {
                        price = "";
                    } else {
                        price = edCostPrice.getText().toString();
                    }
                    String save;
                    if (TextUtils.isEmpty(edRepertory.getText().toString())) {
                        save = "";
                    } else {
                        save = edRepertory.getText().toString();
                    }
                    String add;
                    if (TextUtils.isEmpty(productAdd.getText().toString())) {
                        add = "";
                    } else {
                        add = productAdd.getText().toString();
                    }
                    showLoading();
                    String productType = "";
                    // Reverse lookup from the displayed description to its type code. If no entry
                    // matches, productType stays "" and is sent empty.
                    for (int i = 0; i < products.size(); i++) {
                        if (products.get(i).getDescript().equals(type.getText().toString())) {
                            productType = products.get(i).getType();
                            break;
                        }
                    }
                    myOkHttpClient.editProduct("http://api.example:8080/api/index.php/sproduct/editProduct", name.getId
                            (), storeId, productname.getText().toString(), productType, productPrice.getText().toString(), add, details.getText().toString(), urlId, price, save, handler);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled picks and other request codes.
        if (requestCode == 10 && resultCode == RESULT_OK && data != null) {
            // The picker was limited to one photo, so only the first selected path is read.
            url = data.getStringArrayListExtra("SELECTED_PHOTOS").get(0);
            // flag is set before the upload starts so the reply takes the photo branch.
            flag = 1;
            // compress returns a path for the compressed image. It replaces url, so both the
            // upload and a later preview use the compressed file.
            url = BitmapUtils.compress(url, EditProductActivity.this);
            showLoading();
            myOkHttpClient.uploadPhoto("http://api.example:8080/api/index.php/upload/photo", url, handler);
        }
    }

    /**
     * Toggles the type dropdown under v, and does nothing while pop is still null.
     */
    public void pupWindowShop(View v) {
        if (pop != null) {
            if (pop.isShowing()) {
                pop.dismiss();
            } else {
                pop.showAsDropDown(v);
            }
        }
    }
}
