/*
 * Records one sale for a customer. The user picks a sale kind, an item, a quantity, a discount
 * percentage, a staff member and a payment mode, and the fragment submits them through
 * MyOkHttpClient.insertSale. newInstance puts the customer and store ids into the arguments, and
 * onCreateView binds the views, reads those ids back and wires the listeners. Two text watchers
 * and onActivityResult recompute the discounted price as price × quantity × discount / 100
 * whenever one of those inputs changes. saleType, set from the type popup, decides which picker
 * opens, which rows show and what insert sends; the Handler reports the reply and resets the form.
 */
package com.welmenix.jumet.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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
import com.welmenix.jumet.net.MyOkHttpClient;
import com.welmenix.jumet.ui.activity.ChooseBeautyActivity;
import com.welmenix.jumet.ui.activity.ProductServiceManagerActivity;
import com.welmenix.jumet.ui.adapter.Camra_pupAdapter;
import com.welmenix.jumet.ui.bean.Bean;
import com.welmenix.jumet.ui.bean.ProductBean;
import com.welmenix.jumet.util.BaseFragment;
import com.welmenix.jumet.util.CustomViewPager;
import com.welmenix.jumet.util.EventMessage;
import com.welmenix.jumet.util.MethodTools;
import com.welmenix.jumet.util.MyListView;
import com.google.gson.Gson;

/**
 * 添加销售记录
 */

public class InsertSaleFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.txt_sale_title)
    TextView mTxtSaleTitle;
    @Bind(R.id.txt_sale_bg)
    TextView mTxtSaleBg;
    @Bind(R.id.txt_sale_type)
    TextView mTxtSaleType;
    @Bind(R.id.txt_product_name)
    TextView mTxtProductName;
    @Bind(R.id.ll_product_name)
    LinearLayout mLlProductName;
    @Bind(R.id.txt_sale_num)
    EditText mTxtSaleNum;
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
    @Bind(R.id.txt_product_money)
    TextView mTxtProductMoney;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_price)
    TextView mTvPrice;
    @Bind(R.id.ll_product)
    LinearLayout mLlProduct;
    @Bind(R.id.itemtr)
    TextView mItemtr;

    /**
     * Static, so newInstance can hand the pager over before the fragment has a view. Every
     * instance shares whichever pager was passed in last.
     */
    public static CustomViewPager vp;
    /**
     * Built in initData; insert uses it to post the sale, and the reply arrives through the
     * Handler field.
     */
    private MyOkHttpClient mMyOkHttpClient;
    private String storeId;// 美容院
    private String guestId;// 顾客
    /**
     * Set only by onActivityResult from the chosen entry's id, and sent by insert as the item
     * being sold.
     */
    private String goodsid;// 产品_项目_会员卡id
    /**
     * Set from the staff picker's result (request code 10), and cleared after a successful submit.
     */
    private String employeeId;// 美容师id
    /**
     * Built on the first click of the sale-type label and reused on later clicks; onDestroyView
     * dismisses it if it is showing.
     */
    private PopupWindow popType;
    private PopupWindow popPay;
    @Bind(R.id.rl_sale_num)
    RelativeLayout mRlSaleNum;
    @Bind(R.id.vw_divide)
    View mVwDivide;

    /**
     * The pager goes into the static field instead of the Bundle. initData reads only storeId and
     * guestId back from the arguments.
     */
    public static InsertSaleFragment newInstance(CustomViewPager panel, String id, String storeId, String phone) {
        InsertSaleFragment newFragment = new InsertSaleFragment();
        Bundle bundle = new Bundle();
        vp = panel;
        bundle.putString("phone", phone);
        bundle.putString("storeId", storeId);
        bundle.putString("guestId", id);
        newFragment.setArguments(bundle);
        return newFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initData and initEvent run after ButterKnife.bind, because initEvent attaches listeners
        // to bound fields that are null before binding.
        View v = inflater.inflate(R.layout.activity_addsale, container, false);
        ButterKnife.bind(this, v);
        // Registers this page's root view with the pager at position 0. vp must already have been
        // set by newInstance, or this call fails on null.
        vp.setObjectForPosition(v, 0);

        initData();
        initEvent();
        return v;
    }

    public void initData() {
        storeId = getArguments().getString("storeId");
        guestId = getArguments().getString("guestId");
        // The client takes the Activity, so it is only created once the fragment is attached and
        // building its view.
        mMyOkHttpClient = new MyOkHttpClient(getActivity());
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // The sale-type label and its background open the same popup; the payment label and its
        // background likewise share one. All these clicks go through onClick.
        mTxtSaleBg.setOnClickListener(this);
        mTxtSaleType.setOnClickListener(this);
        mLlChooseBeauty.setOnClickListener(this);
        mTxtPay.setOnClickListener(this);
        mTxtPayBg.setOnClickListener(this);
        mLlProductName.setOnClickListener(this);
        mCommit.setOnClickListener(this);

        // 根据销售数量自动计算折扣价格
        mTxtSaleNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Clearing the quantity sets the discounted price to 0. Otherwise a price must
                // already be present, or nothing is updated.
                if (TextUtils.isEmpty(s)) {
                    mTxtDiscountPrice.setText("0");
                } else {
                    String price = mTxtProductMoney.getText().toString();
                    String discount = mEdDiscount.getText().toString();
                    if (TextUtils.isEmpty(price) == false) {
                        if (TextUtils.isEmpty(discount) == false) {
                            // Example: price 120, quantity 3 and discount 80 give 120 × 3 × 0.8 =
                            // 288 before MethodTools.m2 formats it. The parse calls throw if a
                            // field holds text that is not a number.
                            double m = Double.parseDouble(price) * Integer.parseInt(s.toString()) * (Double.parseDouble(discount) / 100);
                            mTxtDiscountPrice.setText(MethodTools.m2(m));
                        } else {
                            // 没有折扣
                            double m = Double.parseDouble(price) * Integer.parseInt(s.toString());
                            mTxtDiscountPrice.setText(MethodTools.m2(m));
                        }

                    }


                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 根据折扣百分比自动计算位折扣价格
        mEdDiscount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // An emptied discount field falls back to the undiscounted total, price ×
                // quantity.
                if (TextUtils.isEmpty(s)) {
                    String price = mTxtProductMoney.getText().toString();
                    String num = mTxtSaleNum.getText().toString();
                    // Treatment-card sales (saleType 2) hide the quantity row. The total is
                    // therefore taken for a quantity of 1, whatever the hidden field still holds.
                    if (saleType == 2) {
                        num = "1";
                    }
                    if (TextUtils.isEmpty(price) == false && TextUtils.isEmpty(num) == false) {
                        double m = Double.parseDouble(price) * Integer.parseInt(num);
                        mTxtDiscountPrice.setText(MethodTools.m2(m));
                    }
                } else {

                    // A value over 100 is cut to its first two characters and the cursor is moved
                    // to the end; typing 150 leaves 15. setText re-enters this watcher with the
                    // shorter text, which then takes the normal branch below.
                    if (Integer.parseInt(s.toString()) > 100) {
                        showToast("不能输入大于100%的折扣");
                        mEdDiscount.setText(s.subSequence(0, 2));
                        mEdDiscount.setSelection(2);
                    } else {
                        String price = mTxtProductMoney.getText().toString();
                        String num = mTxtSaleNum.getText().toString();
                        if (saleType == 2) {
                            num = "1";
                        }
                        if (TextUtils.isEmpty(price) == false && TextUtils.isEmpty(num) == false) {
                            double m = Double.parseDouble(price) * Integer.parseInt(num) * (Double.parseDouble(s.toString()) / 100);
                            mTxtDiscountPrice.setText(MethodTools.m2(m));
                        }
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 备注框可滚动时不让父控件拦截触摸事件
        mEtHint.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (v.getId()) {
                    case R.id.et_hint:

                        if (MethodTools.canVerticalScroll(mEtHint)) {
                            // While the note box can still scroll, the parent is asked not to
                            // intercept the gesture. The request is released on ACTION_UP, so
                            // later gestures outside the box still reach the parent.
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        switch (event.getAction() & MotionEvent.ACTION_MASK) {
                            case MotionEvent.ACTION_UP:
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                                break;
                        }
                        break;
                }
                // Returning false lets the EditText go on to handle the touch itself, such as
                // placing the cursor and scrolling.
                return false;
            }
        });
    }

    @Override
    public void lazyLoadData() {
    }

    @Override
    public void onDestroyView() {
        // Popups are dismissed before the views they were shown under are unbound and destroyed,
        // so no popup outlives this view.
        if (popType != null && popType.isShowing()) {
            popType.dismiss();
        }
        if (popPay != null && popPay.isShowing()) {
            popPay.dismiss();
        }
        super.onDestroyView();
        // After unbind every view field is null. This is why the Handler checks mCommit before
        // touching the form.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_sale_bg:
            case R.id.txt_sale_type:
                // The popup is built on first use because its width is read from the anchor's
                // getWidth, which is only nonzero after layout.
                if (popType == null) {
                    initPopupType();
                }
                pupType(mTxtSaleType);
                break;
            case R.id.ll_choose_beauty:
                // Request code 10 is matched in onActivityResult with result code 12, which
                // delivers employeeId and employeeName.
                Intent intent1 = new Intent(getActivity(), ChooseBeautyActivity.class);
                intent1.putExtra("storeId", storeId);
                startActivityForResult(intent1, 10);
                break;
            case R.id.txt_pay:
            case R.id.txt_pay_bg:
                // Membership-card sales (saleType 3) keep the payment mode set when the type was
                // chosen, so the payment popup does not open.
                if (saleType == 3) {
                    return;
                } else {
                    if (popPay == null) {
                        initPopupPay();
                    }
                    pupPay(mTxtPay);
                }
                break;
            case R.id.ll_product_name:
                Intent intent = new Intent(getActivity(), ProductServiceManagerActivity.class);
                // Each sale kind opens the picker with its own type extra and request code. Kind 0
                // uses type 1 and code 100, kind 3 uses type 3 and code 300, and kinds 1 and 2 use
                // type 2 and code 200 with saleType passed on. onActivityResult reads the extra
                // named product, vip or item according to that code.
                if (saleType == 0) {// 产品
                    intent.putExtra("type", 1);
                    intent.putExtra("choose", true);
                    intent.putExtra("storeId", storeId);
                    startActivityForResult(intent, 100);

                } else if (saleType == 3) {// 会员卡产品
                    intent.putExtra("type", 3);
                    intent.putExtra("choose", true);
                    intent.putExtra("storeId", storeId);
                    startActivityForResult(intent, 300);

                } else {
                    intent.putExtra("type", 2);
                    if (saleType == 1) {
                        intent.putExtra("saleType", 1);
                    } else {
                        intent.putExtra("saleType", 2);
                    }
                    intent.putExtra("choose", true);
                    intent.putExtra("storeId", storeId);
                    startActivityForResult(intent, 200);
                }

                break;
            case R.id.ll_item_name:
                // 只准备了参数，没有启动页面
                Intent itemIntent = new Intent(getActivity(), ProductServiceManagerActivity.class);
                itemIntent.putExtra("choose", true);
                itemIntent.putExtra("type", 2);
                itemIntent.putExtra("storeId", storeId);
                if (saleType == 1) {
                    itemIntent.putExtra("saleType", 1);
                } else {
                    itemIntent.putExtra("saleType", 2);
                }
                break;
            case R.id.commit:// 提交数据

                insert();

                break;
        }
    }

    /**
     * 添加销售记录
     */

    private void insert() {
        // Checks the form in order and shows a toast for the first gap. Only when every check
        // passes does it show the loading indicator, send the request and disable submit until the
        // Handler answers.
        String num = "";
        // Treatment cards always count as one, so the hidden quantity field is not checked for
        // them.
        if (saleType == 2) {
            num = "1";
        } else {
            num = mTxtSaleNum.getText().toString();
        }
        String pay = "";
        // Payment is sent as 1 when the label reads 付现 and as 2 for anything else, including the
        // default 耗卡.
        if ("付现".equals(mTxtPay.getText().toString())) {
            pay = "1";
        } else {
            pay = "2";
        }
        if (TextUtils.isEmpty(mTxtProductName.getText().toString())) {
            if (saleType == 0) {
                showToast("请选择产品");
            } else if (saleType == 1) {
                showToast("请选择项目");
            } else if (saleType == 2) {
                showToast("请选择疗程卡");
            } else if (saleType == 3) {
                showToast("请选择会员卡");
            }


        } else if (TextUtils.isEmpty(num)) {
            showToast("请输入销售数量");
        } else if (TextUtils.isEmpty(mTxtDiscountPrice.getText().toString())) {
            showToast("请输入折扣比率");
        } else if (TextUtils.isEmpty(mTxtBeauty.getText().toString())) {
            showToast("请选择服务人员");
        } else if (TextUtils.isEmpty(mTxtActuallyPrice.getText().toString())) {
            showToast("请输入实收款项");
        } else {
            showLoading();
            // The four branches differ in the quantity they send (treatment cards send 1) and in
            // the two fixed codes after the received amount, which are passed on as they are.
            // Every branch hands the same Handler to the client for the reply.
            if (saleType == 0) {// 录入的为产品
                mMyOkHttpClient.insertSale("http://www.salon.example:8080/api/index.php/consum/sellProduct", guestId,
                        goodsid, mTxtSaleNum.getText().toString(), mEdDiscount.getText().toString(), employeeId, pay,
                        mTxtActuallyPrice.getText().toString(), "2", "0", MethodTools.getId(getActivity()),
                        mEtHint.getText().toString(), handler);
            } else if (saleType == 1) {// 录入的为项目
                mMyOkHttpClient.insertSale("http://www.salon.example:8080/api/index.php/consum/sellProduct", guestId,
                        goodsid, mTxtSaleNum.getText().toString(), mEdDiscount.getText().toString(), employeeId, pay,
                        mTxtActuallyPrice.getText().toString(), "1", "1", MethodTools.getId(getActivity()),
                        mEtHint.getText().toString(), handler);
            } else if (saleType == 2) {// 录入的为疗程卡，销售数量为1
                mMyOkHttpClient.insertSale("http://www.salon.example:8080/api/index.php/consum/sellProduct", guestId,
                        goodsid, "1", mEdDiscount.getText().toString(), employeeId, pay,
                        mTxtActuallyPrice.getText().toString(), "1", "2", MethodTools.getId(getActivity()),
                        mEtHint.getText().toString(), handler);
            } else if (saleType == 3) {// 录入的为会员卡产品
                mMyOkHttpClient.insertSale("http://www.salon.example:8080/api/index.php/consum/sellProduct", guestId,
                        goodsid, mTxtSaleNum.getText().toString(), mEdDiscount.getText().toString(), employeeId, pay,
                        mTxtActuallyPrice.getText().toString(), "3", "3", MethodTools.getId(getActivity()),
                        mEtHint.getText().toString(), handler);
            }
            // Disabled after dispatch so a second tap cannot send a duplicate record. Handler
            // cases 1 and 2 turn it back on while the view still exists.
            mCommit.setClickable(false);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 20 is accepted from the item picker, and the request code selects which
        // extra holds the chosen entry. Any other pair, including a cancelled pick, leaves the
        // form unchanged.
        if (resultCode == 20 && requestCode == 100) {// 产品返回
            ProductBean.ContentEntity.Content entity = data.getParcelableExtra("product");
            mTxtProductName.setText(entity.getDescript());
            goodsid = entity.getId();
            // Setting the price does not fire either watcher, since they listen on quantity and
            // discount. The discounted price is therefore recomputed here with the same formula.
            mTxtProductMoney.setText(entity.getPrice());
            String num = mTxtSaleNum.getText().toString();
            String discount = mEdDiscount.getText().toString();
            if (TextUtils.isEmpty(num) == false) {
                if (TextUtils.isEmpty(discount) == false) {
                    double m = Double.parseDouble(mTxtProductMoney.getText().toString()) * Integer.parseInt(num) * (Double.parseDouble(discount) / 100);
                    mTxtDiscountPrice.setText(MethodTools.m2(m));
                } else {
                    // 没有折扣
                    double m = Double.parseDouble(mTxtProductMoney.getText().toString()) * Integer.parseInt(num);
                    mTxtDiscountPrice.setText(MethodTools.m2(m));
                }

            }

        } else if (resultCode == 20 && requestCode == 200) {// 项目返回
            ProductBean.ContentEntity.Content entity = data.getParcelableExtra("item");
            mTxtProductName.setText(entity.getDescript());
            goodsid = entity.getId();
            mTxtProductMoney.setText(entity.getPrice());
            String num = mTxtSaleNum.getText().toString();
            String discount = mEdDiscount.getText().toString();
            // For treatment cards the quantity is forced to 1, matching the discount watcher and
            // insert.
            if (saleType == 2) {
                num = "1";
            }
            if (TextUtils.isEmpty(num) == false) {
                if (TextUtils.isEmpty(discount) == false) {
                    double m = Double.parseDouble(mTxtProductMoney.getText().toString()) * Integer.parseInt(num) * (Double.parseDouble(discount) / 100);
                    mTxtDiscountPrice.setText(MethodTools.m2(m));
                } else {
                    // 没有折扣
                    double m = Double.parseDouble(mTxtProductMoney.getText().toString()) * Integer.parseInt(num);
                    mTxtDiscountPrice.setText(MethodTools.m2(m));
                }

            }

        } else if (resultCode == 20 && requestCode == 300) {
            ProductBean.ContentEntity.Content entity = data.getParcelableExtra("vip");
            mTxtProductName.setText(entity.getDescript());
            goodsid = entity.getId();
            mTxtProductMoney.setText(entity.getPrice());
            String num = mTxtSaleNum.getText().toString();
            String discount = mEdDiscount.getText().toString();
            if (TextUtils.isEmpty(num) == false) {
                if (TextUtils.isEmpty(discount) == false) {
                    double m = Double.parseDouble(mTxtProductMoney.getText().toString()) * Integer.parseInt(num) * (Double.parseDouble(discount) / 100);
                    mTxtDiscountPrice.setText(MethodTools.m2(m));
                } else {
                    // 没有折扣
                    double m = Double.parseDouble(mTxtProductMoney.getText().toString()) * Integer.parseInt(num);
                    mTxtDiscountPrice.setText(MethodTools.m2(m));
                }

            }

        } else if (resultCode == 12 && requestCode == 10) {// 选择服务人员回调
            // employeeId is what insert sends; only the name is shown to the user.
            employeeId = data.getStringExtra("employeeId");
            mTxtBeauty.setText(data.getStringExtra("employeeName"));
        }
    }


    /**
     * Index of the chosen sale kind: 0 product, 1 service item, 2 treatment card, 3 membership
     * card, in the same order as the type popup's entries. The watchers, onClick, insert and the
     * Handler all read it.
     */
    private int saleType = 0;

    /**
     * Toggles the popup below v, so a second tap on the anchor closes it. Does nothing if the
     * popup has not been built yet, which is why onClick builds it first.
     */
    public void pupType(View v) {
        if (popType != null) {
            if (popType.isShowing()) {
                Log.i("show", "1");
                popType.dismiss();
            } else {
                Log.i("show", "2");
                popType.showAsDropDown(v);
            }
        }
    }

    private void initPopupType() {
        View layout = LayoutInflater.from(getActivity()).inflate(
                R.layout.listviewpup1, null);
        popType = new PopupWindow(layout,
                mTxtSaleType.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        MyListView lv = (MyListView) layout.findViewById(R.id.lv);
        String[] s = {"产品", "项目", "疗程卡", "会员卡"};
        final Camra_pupAdapter adapter = new Camra_pupAdapter(getActivity(), s);
        lv.setListViewHeight(500);
        lv.setAdapter(adapter);
        popType.setOutsideTouchable(true);
        popType.setFocusable(true);
        // The background drawable is set together with outside-touchable, so a tap outside the
        // popup dismisses it.
        popType.setBackgroundDrawable(new BitmapDrawable());
        adapter.setListener(new MethodTools.ItemClickListener() {
            @Override
            public void onclicktrue(int position) {
                // saleType takes the tapped position at once. The branches below set the same
                // value again and clear the shown item name and price, so an item picked for one
                // kind is not shown under another.
                saleType = position;
                String entity = (String) adapter.getItem(position);
                mTxtSaleType.setText(entity);
                if (position == 0) {
                    saleType = position;
                    mTvName.setText("产品名称：");
                    mTvPrice.setText("产品价格：");
                    mTxtProductName.setText("");
                    mTxtProductMoney.setText("");
                    mTxtPay.setText("耗卡");
                    mTxtProductName.setHint("请选择产品名称");
                    mRlSaleNum.setVisibility(View.VISIBLE);
                    mVwDivide.setVisibility(View.VISIBLE);

                } else if (position == 1 || position == 2) {
                    if (position == 1) {
                        saleType = 1;
                        mRlSaleNum.setVisibility(View.VISIBLE);
                        mVwDivide.setVisibility(View.VISIBLE);
                    } else {
                        // Treatment cards hide the quantity row and its divider; the watchers and
                        // insert use a quantity of 1 in their place.
                        saleType = 2;
                        mRlSaleNum.setVisibility(View.GONE);
                        mVwDivide.setVisibility(View.GONE);
                    }
                    mTvName.setText("项目名称：");
                    mTvPrice.setText("项目价格：");
                    mTxtProductName.setText("");
                    mTxtPay.setText("耗卡");
                    mTxtProductName.setHint("请选择项目名称");
                    mTxtProductMoney.setText("");
                } else if (position == 3) {
                    saleType = 3;
                    mVwDivide.setVisibility(View.VISIBLE);
                    mRlSaleNum.setVisibility(View.VISIBLE);
                    mTvName.setText("会员卡级别：");
                    mTvPrice.setText("会员卡金额：");
                    mTxtProductName.setText("");
                    mTxtProductName.setHint("请选择会员卡级别");
                    // Membership cards switch payment to 付现, and onClick then keeps the payment
                    // popup closed for this kind.
                    mTxtPay.setText("付现");
                    mTxtProductMoney.setText("");
                }
                popType.dismiss();
            }
        });
    }


    public void pupPay(View v) {
        if (popPay != null) {
            if (popPay.isShowing()) {
                Log.i("show", "1");
                popPay.dismiss();
            } else {
                Log.i("show", "2");
                popPay.showAsDropDown(v);
            }
        }
    }

    private void initPopupPay() {
        View layout = LayoutInflater.from(getActivity()).inflate(
                R.layout.listviewpup1, null);
        popPay = new PopupWindow(layout,
                mTxtPay.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        MyListView lv = (MyListView) layout.findViewById(R.id.lv);
        // These labels are what insert compares against; only 付现 maps to payment code 1.
        String[] s = {"耗卡", "付现"};
        final Camra_pupAdapter adapter = new Camra_pupAdapter(getActivity(), s);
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

    // 处理录入销售记录的结果
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj carries the response text in both cases. Case 1 parses it as a Bean, and
            // case 2 shows it directly in a toast.
            String json = (String) msg.obj;
            // Pairs with the showLoading call in insert, whatever the outcome.
            hideLoading();
            switch (msg.what) {
                case 1:

                    Gson gson = new Gson();
                    Log.i("insertSale", json);
                    Bean bean = gson.fromJson(json, Bean.class);
                    // A return number of 0000 counts as success. Any other value shows the
                    // server's returnInfo and turns submit back on.
                    if ("0000".equals(bean.getReturnNo())) {
                        showToast("录入成功");
                        // A sold treatment card asks CardFragment to reload, but only when an
                        // instance is currently set.
                        if (saleType == 2 && CardFragment.instance != null) {
                            CardFragment.instance.request();
                        }
                        // The state fields outlive the view, so they are reset before the null
                        // check and are cleared even if the view is already gone.
                        employeeId = "";
                        goodsid = "";
                        saleType = 0;
                        EventMessage.sendMessage("refreshGuest");
                        // mCommit is null once ButterKnife.unbind has run in onDestroyView; the
                        // form reset below is then skipped.
                        if (mCommit == null) {
                            break;
                        }
                        // Restores the form to the product defaults, matching saleType 0 set
                        // above.
                        mTxtProductMoney.setText("");
                        mTxtProductName.setText("");
                        mTxtSaleNum.setText("");
                        mEdDiscount.setText("");
                        mTxtBeauty.setText("");
                        mTxtDiscountPrice.setText("");
                        mTxtActuallyPrice.setText("");
                        mTxtSaleType.setText("产品");
                        mTxtPay.setText("耗卡");
                        mEtHint.setText("");
                        mTvName.setText("产品名称：");
                        mTvPrice.setText("产品价格：");
                        mTxtProductName.setHint("请选择产品名称");
                        mRlSaleNum.setVisibility(View.VISIBLE);
                        mVwDivide.setVisibility(View.VISIBLE);
                        mCommit.setClickable(true);
                    } else {
                        showToast(bean.getReturnInfo());
                        if (mCommit != null) {
                            mCommit.setClickable(true);
                        }
                    }


                    break;


                case 2:
                    if (mCommit != null) {
                        mCommit.setClickable(true);
                    }
                    showToast(json);
                    break;
            }
        }
    };
}
