/*
 * Screen for editing an existing sale record of one of four kinds: product, item, treatment card
 * or membership card, held in saleType as 0 to 3. onCreate binds the views, initData reads the
 * record and its category from the Intent and fills the form, and initEvent attaches the click,
 * text and touch listeners. Changing the quantity, the discount or the chosen goods recomputes the
 * discounted total shown in mTxtDiscountPrice. Goods and staff are picked in other activities,
 * whose results arrive in onActivityResult. edit() checks the form and sends it through
 * MyOkHttpClient, and handler receives the reply, reports it and decides which screen comes next.
 */
package com.welmenix.jumet.ui.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import com.welmenix.jumet.ui.bean.Bean;
import com.welmenix.jumet.ui.bean.CostDetailBean;
import com.welmenix.jumet.ui.bean.ProductBean;
import com.welmenix.jumet.ui.fragment.CardFragment;
import com.welmenix.jumet.util.EventMessage;
import com.welmenix.jumet.util.MethodTools;
import com.welmenix.jumet.util.MyListView;
import com.google.gson.Gson;

public class EditSaleActivity extends BaseActivity implements View.OnClickListener{
    @Bind(R.id.txt_right)
    TextView mTxtRight;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.txt_sale_title)
    TextView mTxtSaleTitle;
    @Bind(R.id.txt_sale_bg)
    TextView mTxtSaleBg;
    @Bind(R.id.txt_sale_type)
    TextView mTxtSaleType;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.txt_product_name)
    TextView mTxtProductName;
    @Bind(R.id.ll_product_name)
    LinearLayout mLlProductName;
    @Bind(R.id.tv_price)
    TextView mTvPrice;
    @Bind(R.id.txt_product_money)
    TextView mTxtProductMoney;
    @Bind(R.id.ll_product)
    LinearLayout mLlProduct;
    @Bind(R.id.itemtr)
    TextView mItemtr;
    @Bind(R.id.txt_sale_num)
    EditText mTxtSaleNum;
    @Bind(R.id.rl_sale_num)
    RelativeLayout mRlSaleNum;
    @Bind(R.id.vw_divide)
    View mVwDivide;
    @Bind(R.id.txt_discount_title)
    TextView mTxtDiscountTitle;
    @Bind(R.id.ed_discount)
    EditText mEdDiscount;
    @Bind(R.id.w)
    TextView mW;
    @Bind(R.id.txt_beauty)
    TextView mTxtBeauty;
    @Bind(R.id.ll_choose_beauty)
    LinearLayout mLlChooseBeauty;
    @Bind(R.id.txt_pay_title)
    TextView mTxtPayTitle;
    @Bind(R.id.txt_pay_bg)
    TextView mTxtPayBg;
    @Bind(R.id.txt_pay)
    TextView mTxtPay;
    @Bind(R.id.discount)
    TextView mDiscount;
    @Bind(R.id.txt_discountPrice)
    TextView mTxtDiscountPrice;
    @Bind(R.id.actually)
    TextView mActually;
    @Bind(R.id.txt_actuallyPrice)
    EditText mTxtActuallyPrice;
    @Bind(R.id.et_hint)
    EditText mEtHint;
    @Bind(R.id.commit)
    Button mCommit;
    /**
     * Popups for choosing the sale kind and the payment mode. Each is built lazily on its first
     * click and reused afterwards.
     */
    private PopupWindow popType;
    private PopupWindow popPay;
    private MyOkHttpClient myOkHttpClient;
    /**
     * Kind of sale: 0 product, 1 item, 2 treatment card, 3 membership card. It is set from
     * category in initData and from the kind popup. It decides the quantity rule, which picking
     * screen opens, whether payment can change, the two codes sent in edit() and the navigation
     * after success.
     */
    private int saleType = 0;
    /**
     * employeeId and goodsid start from the edited record and are replaced when staff or goods are
     * picked. edit() sends them as they stand.
     */
    private String employeeId;
    private String storeId;
    /**
     * The record being edited, read from the Intent's info extra. edit() and handler read its id,
     * so submitting relies on it being set.
     */
    private CostDetailBean.ContentEntity entity;
    /**
     * Category string passed in by the caller. initData maps it to saleType, and handler reads it
     * again to choose where to go after a successful edit.
     */
    private String category;
    private String goodsid;
    /**
     * The order of steps matters. The views must be bound before initToolBar and initData write to
     * them, and initData sets saleType before initEvent adds listeners that read it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editsale);
        ButterKnife.bind(this);
        initToolBar();
        initData();
        initEvent();

    }
    /**
     * Category mapping: 1 gives saleType 1; 4 gives 2 and hides the quantity row and its divider;
     * 2 gives 0; any other value, null included, gives 3. Labels and hints are set for the kind
     * first, then overwritten with the record's values when a record was passed.
     */
    public void initData() {
        myOkHttpClient=new MyOkHttpClient(this);
        entity=getIntent().getParcelableExtra("info");
        category=getIntent().getStringExtra("category");
        storeId=getIntent().getStringExtra("storeId");
        if ("1".equals(category)){
            saleType=1;
            mTxtSaleType.setText("项目");
            mTvName.setText("项目名称：");
            mTvPrice.setText("项目价格：");
            mTxtProductName.setText("");
            mTxtProductName.setHint("请选择项目名称");
            mTxtProductMoney.setText("");
        }else if ("4".equals(category)){
            saleType=2;
            mTxtSaleType.setText("疗程卡");
            mTvName.setText("项目名称：");
            mTvPrice.setText("项目价格：");
            mTxtProductName.setText("");
            mTxtProductName.setHint("请选择项目名称");
            mTxtProductMoney.setText("");
            mRlSaleNum.setVisibility(View.GONE);
            mVwDivide.setVisibility(View.GONE);
        }else if ("2".equals(category)){
            saleType=0;
            mTxtSaleType.setText("产品");
            mTvName.setText("产品名称：");
            mTvPrice.setText("产品价格：");
            mTxtProductName.setText("");
            mTxtProductMoney.setText("");
            mTxtProductName.setHint("请选择产品名称");
        }else {
            saleType=3;
            mTxtSaleType.setText("会员卡");
            mTvName.setText("会员卡级别：");
            mTvPrice.setText("会员卡金额：");
            mTxtProductName.setText("");
            mTxtProductName.setHint("请选择会员卡级别");
            mTxtProductMoney.setText("");
        }
        // Without a record the form keeps only the labels and hints for the kind, and no total is
        // computed.
        if (entity!=null){
            if (!TextUtils.isEmpty(entity.getComment())){
                mEtHint.setText(entity.getComment());
            }
            mTxtProductName.setText(entity.getDescript());
            mTxtProductMoney.setText(entity.getPrice());
            mTxtActuallyPrice.setText(entity.getPayMoney());
            mTxtSaleNum.setText(entity.getQuantity());
            mTxtBeauty.setText(entity.getClerkName());
            mEdDiscount.setText(entity.getDiscountPoint());
            employeeId=entity.getClerkid();
            goodsid=entity.getGoodsid();
            // Payment type 1 shows the cash label and any other value shows the card label. edit()
            // maps these labels back to 1 and 2.
            if ("1".equals(entity.getPayType())){
                mTxtPay.setText("付现");
            }else {
                mTxtPay.setText("耗卡");
            }
            // The total is price times quantity, scaled by the discount taken as a percentage when
            // one is set. For example, price 100, quantity 3 and discount 80 give 100 × 3 × 0.8 =
            // 240.0, which MethodTools.m2 turns into the shown text. Price and quantity must parse
            // as numbers at this point.
            double actually;
            if (TextUtils.isEmpty(entity.getDiscountPoint())){
                actually= Double.parseDouble(entity.getPrice())*Integer.parseInt(entity.getQuantity());
            }else {
                actually= Double.parseDouble(entity.getPrice())*Integer.parseInt(entity.getQuantity())*(Double.parseDouble(entity.getDiscountPoint())/100);
            }
            mTxtDiscountPrice.setText(MethodTools.m2(actually));
        }
    }

    /**
     * Sets the title text and a back icon whose click acts like the back key.
     */
    private void initToolBar() {
        mTxtRight.setText("修改销售录入");
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    /**
     * Toggles the kind popup under v: it dismisses the popup when shown and shows it as a
     * drop-down otherwise. It does nothing while the popup has not been built, which is why
     * onClick calls initPopupType first.
     */
    public void pupType(View v) {
        if (popType != null ) {
            if (popType.isShowing()) {
                Log.i("show","1");
                popType.dismiss();
            } else {
                Log.i("show","2");
                popType.showAsDropDown(v);
            }
        }
    }
    /**
     * Makes this activity the click handler for the kind, staff, payment, goods and submit views.
     * It also adds two text watchers that keep mTxtDiscountPrice in step with the quantity and
     * discount fields.
     */
    @Override
    public void initEvent() {
        super.initEvent();
        mTxtSaleBg.setOnClickListener(this);
        mTxtSaleType.setOnClickListener(this);
        mLlChooseBeauty.setOnClickListener(this);
        mTxtPay.setOnClickListener(this);
        mTxtPayBg.setOnClickListener(this);
        mLlProductName.setOnClickListener(this);
        mCommit.setOnClickListener(this);
        mTxtSaleNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // On a quantity change, an empty field shows 0. Otherwise the total is recomputed
                // from the current price and discount. Nothing changes while no price has been
                // chosen. Example: price 50, quantity 2 and an empty discount give 100.0.
                double actually;
                if (TextUtils.isEmpty(s)){
                    mTxtDiscountPrice.setText("0");
                }else {
                    String price=mTxtProductMoney.getText().toString();
                    String discount=mEdDiscount.getText().toString();
                    if (!TextUtils.isEmpty(price)){
                        if (!TextUtils.isEmpty(discount)){
                            actually= Double.parseDouble(price)*Integer.parseInt(s.toString())*(Double.parseDouble(discount)/100);
                            mTxtDiscountPrice.setText(MethodTools.m2(actually));
                        }else {
                            actually= Double.parseDouble(price)*Integer.parseInt(s.toString());
                            mTxtDiscountPrice.setText(MethodTools.m2(actually));
                        }
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEdDiscount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty discount means no reduction, so the total falls back to price times
                // quantity. For treatment cards the quantity counts as 1, because their quantity
                // row is hidden.
                double actually;
                if (TextUtils.isEmpty(s)){
                    String price=mTxtProductMoney.getText().toString();
                    String num=mTxtSaleNum.getText().toString();
                    if (saleType==2){
                        num="1";
                    }
                    if (!TextUtils.isEmpty(price)&&!TextUtils.isEmpty(num)){
                        actually= Double.parseDouble(price)*Integer.parseInt(num);
                        mTxtDiscountPrice.setText(MethodTools.m2(actually));
                    }
                }else {
                    // A value over 100 is cut to its first two characters with the cursor at the
                    // end, so 150 becomes 15. setText fires this watcher again with 15, and that
                    // call recomputes the total in the else branch.
                    if ((Integer.parseInt(s.toString()))>100){
                        showToast("不能输入大于100%的折扣");
                        mEdDiscount.setText(s.subSequence(0,2));
                        mEdDiscount.setSelection(2);
                    }else {
                        String price=mTxtProductMoney.getText().toString();
                        String num=mTxtSaleNum.getText().toString();
                        if (saleType==2){
                            num="1";
                        }
                        if (!TextUtils.isEmpty(price)&&!TextUtils.isEmpty(num)){
                            actually= Double.parseDouble(price)*Integer.parseInt(num)*(Double.parseDouble(s.toString())/100);
                            mTxtDiscountPrice.setText(MethodTools.m2(actually));
                        }
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtHint.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When the note field can scroll vertically, its parent is asked not to intercept
                // touches, so a drag scrolls the text instead of the page. The request is lifted
                // on ACTION_UP. Returning false leaves normal EditText handling such as focus and
                // the cursor in place.
                switch (v.getId()) {
                    case R.id.et_hint:
                        if (MethodTools.canVerticalScroll( mEtHint)) {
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
        switch (v.getId()){
            case R.id.txt_sale_bg:
            case R.id.txt_sale_type:
                // The kind popup is built on its first click, when mTxtSaleType has been laid out
                // and its width can size the popup.
                if (popType==null){
                    initPopupType();
                }
                pupType(mTxtSaleType);
                break;
            case R.id.ll_choose_beauty:
                // Request code 10 matches the staff branch of onActivityResult.
                Intent intent=new Intent(EditSaleActivity.this,ChooseBeautyActivity.class);
                intent.putExtra("storeId",storeId);
                startActivityForResult(intent,10);
                break;
            case R.id.txt_pay_bg:
            case R.id.txt_pay:
                // The payment mode cannot be changed for a membership card. Choosing that kind in
                // the kind popup sets it to cash.
                if (saleType!=3){
                    if (popPay==null){
                        initPopupPay();
                    }
                    pupPay(mTxtPay);
                }

                break;
            case R.id.ll_product_name:
                // The picking screen opens with type 1 for products (request 100), 3 for
                // membership cards (300), or 2 for items and treatment cards (200). The last case
                // also passes saleType 1 or 2. Each request code matches a branch of
                // onActivityResult.
                Intent info=new Intent(EditSaleActivity.this,ProductServiceManagerActivity.class);
                if (saleType==0){
                    info.putExtra("type",1);
                    info.putExtra("choose",true);
                    info.putExtra("storeId",storeId);
                    startActivityForResult(info,100);
                }else if (saleType==3){
                    info.putExtra("type",3);
                    info.putExtra("choose",true);
                    info.putExtra("storeId",storeId);
                    startActivityForResult(info,300);
                } else {
                    info.putExtra("type",2);
                    if (saleType==1){
                        info.putExtra("saleType",1);
                    }else {
                        info.putExtra("saleType",2);
                    }
                    info.putExtra("choose",true);
                    info.putExtra("storeId",storeId);
                    startActivityForResult(info,200);
                }
                break;
            case R.id.commit:
                edit();
                break;
            default:break;
        }
    }

    /**
     * Checks the form in a fixed order and shows a toast for the first missing value only. When
     * every value is present, it shows the loading indicator and sends the edit. The reply goes to
     * handler, which hides the indicator again.
     */
    private void edit() {
        String num;
        // Treatment cards have no visible quantity, so 1 is used for the check here and is also
        // sent in their request.
        if (saleType==2){
            num="1";
        }else {
            num=mTxtSaleNum.getText().toString();
        }
        String pay;
        // Only the exact cash label maps to 1. Any other text, the card label included, maps to 2.
        if ("付现".equals(mTxtPay.getText().toString())){
            pay="1";
        }else {
            pay="2";
        }
        if (TextUtils.isEmpty(mTxtProductName.getText().toString())){
            if (saleType==0){
                showToast("请选择产品");
            }else if (saleType==1){
                showToast("请选择项目");
            }else if (saleType==2){
                showToast("请选择疗程卡");
            }else if (saleType==3){
                showToast("请选择会员卡");
            }
        }else if (TextUtils.isEmpty(num)){
            showToast("请输入销售数量");
        }else if (TextUtils.isEmpty(mTxtDiscountPrice.getText().toString())){
            showToast("请输入折扣比率");
        }else if (TextUtils.isEmpty(mTxtBeauty.getText().toString())){
            showToast("请选择服务人员");
        }else if (TextUtils.isEmpty(mTxtActuallyPrice.getText().toString())){
            showToast("请输入实收款项");
        }else {
            showLoading();
            // The four calls differ only in the quantity sent and the two trailing code strings: 2
            // and 0 for products, 1 and 1 for items, 1 and 2 for treatment cards, and 3 and 3 for
            // membership cards.
            if (saleType==0){
                myOkHttpClient.editSale("http://www.salon.example:8080/api/index.php/consum/editSellProduct",entity.getId(),goodsid,
                        mTxtSaleNum.getText().toString(),mEdDiscount.getText().toString(),employeeId,pay,mTxtActuallyPrice.getText().toString(),
                        "2","0",MethodTools.getId(this),mEtHint.getText().toString(),handler);
            }else if (saleType==1){
                myOkHttpClient.editSale("http://www.salon.example:8080/api/index.php/consum/editSellProduct",entity.getId(),goodsid,
                        mTxtSaleNum.getText().toString(),mEdDiscount.getText().toString(),employeeId,pay,mTxtActuallyPrice.getText().toString(),
                        "1","1",MethodTools.getId(this),mEtHint.getText().toString(),handler);
            }else if (saleType==2){
                myOkHttpClient.editSale("http://www.salon.example:8080/api/index.php/consum/editSellProduct",entity.getId(),goodsid,
                        "1",mEdDiscount.getText().toString(),employeeId, pay,mTxtActuallyPrice.getText().toString(),
                        "1","2",MethodTools.getId(this), mEtHint.getText().toString(),handler);
            }else if (saleType==3){
                myOkHttpClient.editSale("http://www.salon.example:8080/api/index.php/consum/editSellProduct",entity.getId(),goodsid,
                        mTxtSaleNum.getText().toString(), mEdDiscount.getText().toString(),employeeId, pay,mTxtActuallyPrice.getText().toString(),
                        "3","3",MethodTools.getId(this), mEtHint.getText().toString(),handler);
            }

        }
    }

    /**
     * Results are handled only for the expected pairs: result 20 with request 100, 200 or 300 for
     * a chosen product, item or membership card, and result 12 with request 10 for a chosen staff
     * member. Any other pair, including a cancelled pick, leaves the form unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==20&&requestCode==100){
            // This local entity shadows the field, so the record being edited is not replaced.
            // Only the name, the goods id and the price are taken from the pick.
            ProductBean.ContentEntity.Content entity=data.getParcelableExtra("product");
            mTxtProductName.setText(entity.getDescript());
            goodsid=entity.getId();
            mTxtProductMoney.setText(entity.getPrice());
            String num=mTxtSaleNum.getText().toString();
            String discount=mEdDiscount.getText().toString();
            // The total is recomputed only when a quantity is present, using the same formula as
            // the watchers. Example: price 30, quantity 4 and discount 50 give 60.0.
            if (!TextUtils.isEmpty(num)){
                double actually;
                if (!TextUtils.isEmpty(discount)){
                    actually= Double.parseDouble(mTxtProductMoney.getText().toString())*Integer.parseInt(num)*
                            (Double.parseDouble(discount)/100);
                    mTxtDiscountPrice.setText(MethodTools.m2(actually));
                }else {
                    actually= Double.parseDouble(mTxtProductMoney.getText().toString())*Integer.parseInt(num);
                    mTxtDiscountPrice.setText(MethodTools.m2(actually));
                }
            }

        }else  if (resultCode==20&&requestCode==200){
            ProductBean.ContentEntity.Content entity=data.getParcelableExtra("item");
            mTxtProductName.setText(entity.getDescript());
            goodsid=entity.getId();
            mTxtProductMoney.setText(entity.getPrice());
            String num=mTxtSaleNum.getText().toString();
            String discount=mEdDiscount.getText().toString();
            // For treatment cards the hidden quantity counts as 1, so picking one sets the total
            // straight from its price and the discount.
            if (saleType==2){
                num="1";
            }
            if (!TextUtils.isEmpty(num)){
                double actually;
                if (!TextUtils.isEmpty(discount)){
                    actually= Double.parseDouble(mTxtProductMoney.getText().toString())*Integer.parseInt(num)*
                            (Double.parseDouble(discount)/100);
                    mTxtDiscountPrice.setText(MethodTools.m2(actually));
                }else {
                    actually= Double.parseDouble(mTxtProductMoney.getText().toString())*Integer.parseInt(num);
                    mTxtDiscountPrice.setText(MethodTools.m2(actually));
                }
            }
        }else  if (resultCode==20&&requestCode==300){
            ProductBean.ContentEntity.Content entity=data.getParcelableExtra("vip");
            mTxtProductName.setText(entity.getDescript());
            goodsid=entity.getId();
            mTxtProductMoney.setText(entity.getPrice());
            String num=mTxtSaleNum.getText().toString();
            String discount=mEdDiscount.getText().toString();
            if (!TextUtils.isEmpty(num)){
                double actually;
                if (!TextUtils.isEmpty(discount)){
                    actually= Double.parseDouble(mTxtProductMoney.getText().toString())*Integer.parseInt(num)*
                            (Double.parseDouble(discount)/100);
                    mTxtDiscountPrice.setText(MethodTools.m2(actually));
                }else {
                    actually= Double.parseDouble(mTxtProductMoney.getText().toString())*Integer.parseInt(num);
                    mTxtDiscountPrice.setText(MethodTools.m2(actually));
                }
            }

        }else if (resultCode==12&&requestCode==10){
            // The staff id is kept for the request, and only the name is shown.
            employeeId=data.getStringExtra("employeeId");
            mTxtBeauty.setText(data.getStringExtra("employeeName"));
        }
    }
    /**
     * Builds the kind popup at mTxtSaleType's width, listing the four kinds in the order of their
     * saleType values. Selecting a row sets saleType to its position, sets the labels for that
     * kind, clears the shown goods name and price, and shows or hides the quantity row. It also
     * sets a default payment mode: the card label for products, items and treatment cards, and
     * cash for membership cards.
     */
    private void initPopupType() {
        View layout = LayoutInflater.from(this).inflate(R.layout.listviewpup1,null);
        popType = new PopupWindow(layout, mTxtSaleType.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        MyListView  lv = (MyListView ) layout.findViewById(R.id.lv);
        String[] s=new String[]{"产品","项目","疗程卡","会员卡"};
        final Camra_pupAdapter adapter=new Camra_pupAdapter(this,s);
        lv.setListViewHeight(500);
        lv.setAdapter(adapter);
        popType.setOutsideTouchable(true);
        popType.setFocusable(true);
        // A background drawable, together with outside touch and focus, lets a tap outside the
        // popup dismiss it.
        popType.setBackgroundDrawable(new BitmapDrawable());
        adapter.setListener(new MethodTools.ItemClickListener() {
            @Override
            public void onclicktrue(int position) {
                saleType=position;
                String entity = (String) adapter.getItem(position);
                mTxtSaleType.setText(entity);
                if (position==0){
                    saleType=0;
                    mTvName.setText("产品名称：");
                    mTvPrice.setText("产品价格：");
                    mTxtProductName.setText("");
                    mTxtProductMoney.setText("");
                    mTxtProductName.setHint("请选择产品名称");
                    mTxtPay.setText("耗卡");
                    mRlSaleNum.setVisibility(View.VISIBLE);
                    mVwDivide.setVisibility(View.VISIBLE);
                }else if (position==1||position==2){
                    if (position==1){
                        saleType=1;
                        mRlSaleNum.setVisibility(View.VISIBLE);
                        mVwDivide.setVisibility(View.VISIBLE);
                    }else {
                        saleType=2;
                        mRlSaleNum.setVisibility(View.GONE);
                        mVwDivide.setVisibility(View.GONE);
                    }

                    mTvName.setText("项目名称：");
                    mTvPrice.setText("项目价格：");
                    mTxtProductName.setText("");
                    mTxtPay.setText("耗卡");
                    mTxtProductName.setHint("请选择项目名称");
                    mTxtProductMoney.setText("");
                }else if (position==3){
                    saleType=3;
                    mVwDivide.setVisibility(View.VISIBLE);
                    mRlSaleNum.setVisibility(View.VISIBLE);
                    mTvName.setText("会员卡级别：");
                    mTvPrice.setText("会员卡金额：");
                    mTxtProductName.setText("");
                    mTxtProductName.setHint("请选择会员卡级别");
                    mTxtProductMoney.setText("");
                    mTxtPay.setText("付现");
                }
                popType.dismiss();
            }
        });
    }
    /**
     * The same toggle as pupType, applied to the payment popup.
     */
    public void pupPay(View v) {
        if (popPay != null ) {
            if (popPay.isShowing()) {
                Log.i("show","1");
                popPay.dismiss();
            } else {
                Log.i("show","2");
                popPay.showAsDropDown(v);
            }
        }
    }
    /**
     * The chosen label is shown as it is, and edit() reads it back to pick payment code 1 or 2.
     */
    private void initPopupPay(){
        View layout = LayoutInflater.from(this).inflate(R.layout.listviewpup1,null);
        popPay = new PopupWindow(layout, mTxtPay.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        MyListView  lv = (MyListView ) layout.findViewById(R.id.lv);
        String[] s=new String[]{"耗卡","付现"};
        final Camra_pupAdapter adapter=new Camra_pupAdapter(this,s);
        lv.setListViewHeight(500);
        lv.setAdapter(adapter);
        popPay.setOutsideTouchable(true);
        popPay.setFocusable(true);
        popPay.setBackgroundDrawable(new BitmapDrawable());
        adapter.setListener(new MethodTools.ItemClickListener() {
            @Override
            public void onclicktrue(int position) {
                String entity = (String) adapter.getItem(position);
                mTxtPay.setText(entity);
                popPay.dismiss();
            }
        });
    }
    /**
     * Receives editSale's reply. what 1 carries a JSON body, and what 2 carries text shown as a
     * toast. The loading indicator is hidden in both cases.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String json=(String)msg.obj;
            hideLoading();
            switch (msg.what){
                case 1:
                    Gson gson=new Gson();
                    Log.i("editSale",json);
                    Bean bean=gson.fromJson(json,Bean.class);
                    // Return number 0000 means success. Any other value shows the reply's info
                    // text and leaves the screen open for another try.
                    if ("0000".equals(bean.getReturnNo())){
                        showToast("修改成功");
                        // After success, other screens are told to refresh. An edit as a treatment
                        // card also asks the current CardFragment, if one exists, to reload.
                        EventMessage.sendMessage("refreshGuest");
                        if (saleType==2){
                            if (CardFragment.instance!=null){
                                CardFragment.instance.request();
                            }
                        }
                        EventMessage.sendMessage("refreshCost");
                        // A category 4 record edited as a treatment card returns result 30. Edited
                        // as another kind, it sends finishCard and opens CostDetailActivity for
                        // the same id. A record of any other category edited as a treatment card
                        // sends finishCost and opens CardCostDetailActivity. Otherwise it returns
                        // result 30. Each path passes isCost through and then closes this screen.
                        if ("4".equals(category)){
                            if (saleType==2){
                                setResult(30);
                                finish();
                            }else {
                                EventMessage.sendMessage("finishCard");
                                Intent intent1=new Intent(getApplicationContext(),CostDetailActivity.class);
                                intent1.putExtra("id",entity.getId());
                                intent1.putExtra("category",category);
                                intent1.putExtra("storeId",storeId);
                                intent1.putExtra("isCost", getIntent().getBooleanExtra("isCost",false));
                                startActivity(intent1);
                                finish();
                            }
                        }else {
                            if (saleType==2){
                                EventMessage.sendMessage("finishCost");
                                Intent intent1=new Intent(getApplicationContext(),CardCostDetailActivity.class);
                                intent1.putExtra("id",entity.getId());
                                intent1.putExtra("storeId",storeId);
                                intent1.putExtra("isCost", getIntent().getBooleanExtra("isCost",false));
                                startActivity(intent1);
                                finish();
                            }else {
                                setResult(30);
                                finish();
                            }

                        }
                    }else {
                        showToast(bean.getReturnInfo());
                    }
                    break;
                // The body of message 2 is shown directly as the toast text.
                case 2:
                    showToast(json);
                    break;
            }

        }
    };
}
