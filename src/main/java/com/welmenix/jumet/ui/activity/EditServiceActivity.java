/*
 * Lets a user edit an existing service item: it fills a form from the item passed in the starting
 * intent, loads the store's category list, and sends the edited values back to the server. Three
 * requests reply through Handler messages: the category list, a photo upload and the save. The
 * shared flag field tells the main handler which reply it is reading: 0 for the list, 1 for the
 * upload, 2 for the save. The category dropdown is built only once the list reply arrives. A
 * picked photo is compressed and uploaded, and the id the server returns is kept in urlId for the
 * save request.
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
import com.welmenix.jumet.util.EventMessage;
import com.welmenix.jumet.util.MethodTools;
import com.welmenix.jumet.util.MyListView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.utils.PhotoPickerIntent;

/**
 * Implements OnClickListener so that one onClick switch on the view id serves the photo, preview,
 * dropdown and save controls.
 */
public class EditServiceActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.chooseType)
    RelativeLayout chooseType;
    @Bind(R.id.typeText)
    TextView typeText;
    @Bind(R.id.importss)
    ImageView importss;
    /**
     * Category dropdown. It stays null until the list reply builds it in initPopup, so
     * pupWindowShop does nothing before then.
     */
    private PopupWindow pop;
    @Bind(R.id.choose)
    TextView choose;
    @Bind(R.id.type)
    TextView type;
    @Bind(R.id.TelText)
    TextView telText;

    @Bind(R.id.ShopText)
    TextView shopText;

    /**
     * Item-kind dropdown, built again by initPopup1 on each click of chooseItemType or cc.
     */
    private PopupWindow pop1;
    @Bind(R.id.bed)
    RelativeLayout bed;
    @Bind(R.id.uploadText)
    TextView uploadText;
    /**
     * Full-screen preview window for the item photo, built once in img and toggled by
     * pupWindowImg.
     */
    private PopupWindow mPopupWindow1;
    @Bind(R.id.look)
    TextView look;
    private ImageView img;
    /**
     * Local path of the last picked photo after compression, and empty until onActivityResult
     * runs. pupWindowImg compares it with nUrl to tell a local file from a remote address.
     */
    private String url = "";
    /**
     * Photo id sent with the save request. It comes from the passed item or from an upload reply,
     * and stays null when neither has provided one.
     */
    private String urlId = null;
    @Bind(R.id.time)
    RelativeLayout time;
    @Bind(R.id.qq)
    ImageView qq;
    @Bind(R.id.imports)
    ImageView imports;
    @Bind(R.id.serviceName)
    EditText serviceName;
    @Bind(R.id.bedText)
    TextView bedText;
    @Bind(R.id.servicePrice)
    EditText servicePrice;
    @Bind(R.id.ed_sale_card)
    EditText edSaleCard;
    @Bind(R.id.itemType)
    TextView itemType;
    @Bind(R.id.importssss)
    ImageView importssss;
    @Bind(R.id.timeText)
    TextView timeText;
    @Bind(R.id.chooseItemType)
    RelativeLayout chooseItemType;
    @Bind(R.id.cc)
    TextView cc;
    @Bind(R.id.importssss1)
    ImageView importssss1;
    @Bind(R.id.timeText1)
    TextView timeText1;
    @Bind(R.id.itemNum)
    EditText itemNum;
    @Bind(R.id.time1)
    RelativeLayout time1;
    @Bind(R.id.Tel)
    LinearLayout tel;
    @Bind(R.id.address)
    LinearLayout address;
    @Bind(R.id.updatePhoto)
    RelativeLayout updatePhoto;
    @Bind(R.id.save)
    Button save;
    @Bind(R.id.details)
    EditText details;
    @Bind(R.id.changeShop)
    LinearLayout changeShop;
    /**
     * 1 for a single-session item and 2 for a course card. It is sent as a string on save and
     * decides whether serviceTimes is fixed at 1 or read from itemNum.
     */
    private int kind=1;
    /**
     * Item being edited, read from the "info" extra. Its id names the item in the save request,
     * and its type picks the category shown at first.
     */
    private ProductBean.ContentEntity.Content name;
    @Bind(R.id.txt_right)
    TextView mTxtRight;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.ll_cost)
    LinearLayout mLlCost;
    @Bind(R.id.ed_cost_price)
    EditText edCostPrice;
    @Bind(R.id.ed_repertory)
    EditText edRepertory;
    @Bind(R.id.ed_single_commsion)
    EditText mEdSingleCommsion;
    /**
     * Store id from the "id" extra, sent with both the list request and the save request.
     */
    private String storeId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addservice);
        // Binding must come before the init calls, because they all use the @Bind fields.
        ButterKnife.bind(this);
        initToolBar();
        initData();
        initEvent();
    }


    public void initData() {
        // Account group "12" has the cost section hidden. Its fields are still filled below and
        // still read on save.
        if ("12".equals(MethodTools.getAccounGroup(EditServiceActivity.this))) {
            mLlCost.setVisibility(View.GONE);

        }
        name = getIntent().getParcelableExtra("info");
        storeId = getIntent().getStringExtra("id");
        // Without an item the form stays blank and kind keeps its default of 1.
        if (name != null) {
            // A kind other than "1" or "2" leaves kind at 1 and the time rows as laid out.
            if ("1".equals(name.getKind())) {
                kind = 1;
                itemType.setText("单次项目");
                time1.setVisibility(View.GONE);
                time.setVisibility(View.VISIBLE);
            } else if ("2".equals(name.getKind())) {
                kind = 2;
                itemType.setText("疗程卡");
                time.setVisibility(View.GONE);
                time1.setVisibility(View.VISIBLE);
                itemNum.setText(name.getServiceTimes());
            }

            if (!TextUtils.isEmpty(name.getDescript())) {
                serviceName.setText(name.getDescript());
                // Puts the cursor after the existing text.
                serviceName.setSelection(name.getDescript().length());
            }

            if (!TextUtils.isEmpty(name.getPrice())) {
                servicePrice.setText(name.getPrice());
            }
            if (!TextUtils.isEmpty(name.getCommission())) {
                edSaleCard.setText(name.getCommission());
            }

            if (!TextUtils.isEmpty(name.getStock())) {
                edRepertory.setText(name.getStock());
            }

            if (!TextUtils.isEmpty(name.getPrimeCost())) {
                edCostPrice.setText(name.getPrimeCost());
            }

            if (!TextUtils.isEmpty(name.getDeduct())) {
                mEdSingleCommsion.setText(name.getDeduct());
            }


            if (!TextUtils.isEmpty(name.getComment())) {
                details.setText(name.getComment());
            }

            // An existing photo makes the preview link visible. nUrl then holds the photo's
            // address, which differs from the still-empty url, so pupWindowImg loads it without
            // the file prefix.
            if (name.getPhoto() != null) {
                urlId = name.getPhoto().getId();
                look.setVisibility(View.VISIBLE);
                nUrl = name.getPhoto().getUrl();


            }

        }
        // Builds the preview popup here so mPopupWindow1 exists before look can be clicked.
        img(getLayoutInflater());

        look.setOnClickListener(this);
        myOkHttpClient = new MyOkHttpClient(this);
        // products must exist before the list reply, which fills it in place, and before save,
        // which searches it.
        products = new ArrayList<>();
        // The reply goes to listHandler. Only after it arrives does type show the item's category
        // and does the dropdown exist.
        myOkHttpClient.ProductList("http://www.service-host.example:8080/api/index.php/sservice/getList", storeId, listHandler);
    }

    private void initToolBar() {
        mTxtRight.setText("项目修改");
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Categories from the list reply. The dropdown adapter shows this list, and save maps the
     * shown type text back to a type code through it.
     */
    private List<ProductBean.ContentEntity> products;
    private MyOkHttpClient myOkHttpClient;
    /**
     * Address the preview loads: the item's own photo at first, then the local compressed path
     * once an upload succeeds.
     */
    private String nUrl = "";

    private void initPopup() {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.listviewpup1, null);
        // Width is taken from chooseType so the dropdown matches the row it drops under.
        pop = new PopupWindow(layout, chooseType.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        MyListView lv = (MyListView) layout.findViewById(R.id.lv);


        final PopupAdapter1 adapter = new PopupAdapter1(this, products);
        lv.setAdapter(adapter);
        lv.setListViewHeight((int) getResources().getDimension(R.dimen.listheigth));
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        adapter.setListener(new MethodTools.ItemClickListener() {
            @Override
            public void onclicktrue(int position) {
                // Only the description is shown. Save later finds the type code by matching this
                // text against products, so two categories with the same description both map to
                // the first one.
                ProductBean.ContentEntity contentEntity = (ProductBean.ContentEntity) adapter.getItem(position);
                type.setText(contentEntity.getDescript());
                pop.dismiss();

            }
        });

    }

    /**
     * Tells handler which request a reply belongs to: 0 category list, 1 photo upload, 2 save. It
     * is set just before the upload and save requests start.
     */
    private int flag = 0;

    /**
     * what 1 carries a server reply body and what 2 a failure text; msg.obj is read as a String in
     * both cases.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String s = (String) msg.obj;
            Log.i("Login", s);

            switch (msg.what) {
                case 1:
                    Gson gson = new Gson();
                    Bean bean = gson.fromJson(s, Bean.class);
                    // "0000" means success. Any other code shows the server's returnInfo, or a
                    // fixed upload-failed toast when flag is 1.
                    if ("0000".equals(bean.getReturnNo())) {
                        if (flag == 0) {
                            ProductBean productBean = gson.fromJson(s, ProductBean.class);
                            if (productBean.getContent() != null) {

                                // products is refilled in place, and initPopup then builds a fresh
                                // dropdown over it.
                                products.clear();
                                products.addAll(productBean.getContent());

                                // Picks the first category whose type equals the edited item's
                                // type. With no match, the type label keeps its layout text.
                                for (int i = 0; i < productBean.getContent().size(); i++) {
                                    if (productBean.getContent().get(i).getType().equals(name.getType())) {

                                        type.setText(productBean.getContent().get(i).getDescript());
                                        break;
                                    }
                                }

                                initPopup();
                            }

                        } else if (flag == 1) {
                            look.setVisibility(View.VISIBLE);
                            // nUrl now equals url, which makes pupWindowImg load it as a local
                            // file.
                            nUrl = url;
                            UploadPhotoBean beans = gson.fromJson(s, UploadPhotoBean.class);
                            // The upload reply's content is the new photo id, sent as urlId on
                            // save.
                            urlId = String.valueOf(beans.getContent());
                            hideLoading();


                        }else if (flag==2){
                            hideLoading();
                            // Reports success to the caller with result code 13 and posts the
                            // "refreshItem" event before closing.
                            setResult(13);
                            EventMessage.sendMessage("refreshItem");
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
                // Failure branch: the text in msg.obj is shown as is, except during an upload,
                // which gets a fixed network message.
                case 2:
                    hideLoading();
                    if (flag == 1) {
                        showToast("网络问题，图片上传失败");
                    } else {
                        showToast(s);
                    }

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
            // handler runs on this same thread inside this call, so no other message sees flag at
            // 0 before it is put back.
            int current = flag;
            flag = 0;
            handler.handleMessage(msg);
            flag = current;
        }
    };

    /**
     * Builds the preview window once. Tapping anywhere on its content closes it.
     */
    public void img(LayoutInflater inflater) {
        View v1 = inflater.inflate(R.layout.imgpop, null);
        img = (ImageView) v1.findViewById(R.id.img);

        mPopupWindow1 = new PopupWindow(v1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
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


    /**
     * Toggles the preview, loading the current image into it each time it opens.
     */
    public void pupWindowImg(View view) {
        if (mPopupWindow1 != null) {
            if (mPopupWindow1.isShowing()) {
                Log.i("show", "1");
                mPopupWindow1.dismiss();

            } else {
                Log.i("show", "2");
                if (!url.equals(nUrl)) {
                    Glide.with(EditServiceActivity.this).load(nUrl).placeholder(R.mipmap.defaults).into(img);
                } else {
                    Glide.with(EditServiceActivity.this).load("file://" + nUrl).placeholder(R.mipmap.defaults).into(img);
                }
                mPopupWindow1.showAtLocation(view, Gravity.TOP | Gravity.LEFT, 0, 0);
            }
        }
    }

    private void initPopup1() {
        LayoutInflater inflater = getLayoutInflater();
        View layout1 = inflater.inflate(R.layout.listviewpup1, null);

        // Height is a third of the display height plus 40; a 1920-pixel-high display gives 640 +
        // 40 = 680.
        pop1 = new PopupWindow(layout1, chooseItemType.getWidth(), getWindowManager().getDefaultDisplay().getHeight() / 3 + 40);
        Log.i("d", "" + chooseItemType.getWidth());
        MyListView lv = (MyListView) layout1.findViewById(R.id.lv);
        String[] s = new String[]{"单次项目", "疗程卡"};
        Camra_pupAdapter adapter = new Camra_pupAdapter(this, s);
        // The list's own height is fixed at 500 whatever the window height set above.
        lv.setListViewHeight(500);
        lv.setAdapter(adapter);
        pop1.setFocusable(true);
        pop1.setBackgroundDrawable(new BitmapDrawable());
        pop1.setOutsideTouchable(true);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 maps to kind 1 and position 1 to kind 2, matching the order of the
                // two labels in s.
                kind = position+1;
                if (position==0){
                    itemType.setText("单次项目");
                    time1.setVisibility(View.GONE);
                    time.setVisibility(View.VISIBLE);
                }else if (position==1){
                    itemType.setText("疗程卡");
                    time.setVisibility(View.GONE);
                    time1.setVisibility(View.VISIBLE);
                }
                pop1.dismiss();
            }
        });

    }

    @Override
    public void initEvent() {
        chooseType.setOnClickListener(this);
        choose.setOnClickListener(this);
        updatePhoto.setOnClickListener(this);
        save.setOnClickListener(this);
        chooseItemType.setOnClickListener(this);
        chooseType.setOnClickListener(this);
        cc.setOnClickListener(this);
        details.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (v.getId()) {
                    case R.id.details:
                        if (MethodTools.canVerticalScroll(details)) {
                            //解决scrollView中嵌套EditText导致不能上下滑动
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        switch (event.getAction() & MotionEvent.ACTION_MASK) {
                            case MotionEvent.ACTION_UP:
                                //解决scrollView中嵌套EditText导致不能上下滑动
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                                break;

                        }
                        break;
                }
                // Returning false lets the EditText still handle the touch itself.
                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.updatePhoto:
                // Picks one photo, with the camera offered; the result comes back to
                // onActivityResult with request code 10.
                PhotoPickerIntent intent = new PhotoPickerIntent(EditServiceActivity.this);
                intent.setPhotoCount(1);

                intent.setShowCamera(true);
                startActivityForResult(intent, 10);
                break;
            case R.id.look:
                pupWindowImg(look);
                break;
            case R.id.chooseType:
            case R.id.choose:
                pupWindowShop(chooseType);
                break;
            case R.id.chooseItemType:
            case R.id.cc:
                // pop1 is built anew on each click, so the new window is never showing yet and
                // pupItem always opens it.
                initPopup1();

                pupItem(chooseItemType);
                break;

            case R.id.save:
                // Only name and price are required. The other numeric fields are sent as empty
                // strings when blank.
                if (TextUtils.isEmpty(serviceName.getText().toString())){
                    showToast("请输入项目名称");
                    break;
                }
                if (TextUtils.isEmpty(servicePrice.getText().toString())){
                    showToast("请输入销售价格");
                    break;
                }
                String primecost = "";
                String  stock = "";
                String singlecommsion = "";
                String saleCommsion = "";
                if (TextUtils.isEmpty(edCostPrice.getText().toString())) {
                    primecost = "";
                } else {
                    primecost = edCostPrice.getText().toString();
                }
                if (TextUtils.isEmpty(edRepertory.getText().toString())) {
                    stock = "";
                } else {
                    stock = edRepertory.getText().toString();
                }
                if (TextUtils.isEmpty(mEdSingleCommsion.getText().toString())) {
                    singlecommsion = "";
                } else {
                    singlecommsion = mEdSingleCommsion.getText().toString();
                }
                if (TextUtils.isEmpty(edSaleCard.getText().toString())) {
                    saleCommsion = "";
                } else {
                    saleCommsion = edSaleCard.getText().toString();
                }
                showLoading();
                // Set before sending so that the reply is read as a save.
                flag=2;
                String typeStr="";
                // Maps the shown category description back to its type code. If no description
                // matches, typeStr is sent empty.
                for (int i = 0; i < products.size(); i++) {
                    if (products.get(i).getDescript().equals(type.getText().toString())) {
                        typeStr = products.get(i).getType();
                        break;
                    }
                }
                String serviceTimes="";

                // A single-session item always counts 1 time. A course card sends itemNum as
                // typed, which may be empty.
                if (kind==1){
                    serviceTimes  = "1";
                }else {
                    serviceTimes = itemNum.getText().toString();
                }
                // urlId is still null here when the item had no photo and none was uploaded.
                myOkHttpClient.editService("http://www.service-host.example:8080/api/index.php/sservice/editservice",name.getId(),storeId,serviceName.getText().toString(),kind+"",typeStr,servicePrice.getText().toString(),saleCommsion,serviceTimes,details.getText().toString(),urlId,primecost,stock,singlecommsion,handler);
                break;

            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10 matches the picker request in onClick; cancelled picks are ignored.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            if (data != null) {
                ArrayList photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                // Only the first selected path is used, as the picker was limited to one photo.
                url = (String) photos.get(0);
                flag = 1;
                // The path that compress returns is the one uploaded and later shown in the
                // preview.
                url = BitmapUtils.compress(url, EditServiceActivity.this);
                showLoading();
                myOkHttpClient.uploadPhoto("http://www.service-host.example:8080/api/index.php/upload/photo", url, handler);
            }
        }
    }

    /**
     * Toggles the category dropdown below view, and does nothing until the list reply has created
     * pop.
     */
    public void pupWindowShop(View view) {
        if (pop != null) {
            if (pop.isShowing()) {

                pop.dismiss();
            } else {

                pop.showAsDropDown(view);
            }
        }
    }


    /**
     * Toggles the kind dropdown directly below view with no offset.
     */
    public void pupItem(View view) {
        if (pop1 != null) {
            if (pop1.isShowing()) {

                pop1.dismiss();
            } else {

                pop1.showAsDropDown(view, 0, 0);
            }
        }
    }
}
