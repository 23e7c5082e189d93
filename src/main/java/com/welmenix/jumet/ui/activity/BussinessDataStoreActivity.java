/*
 * Shows a store's business figures for one day or one month: three totals at the top and a paged
 * list of per-clerk sales below. Every reload goes through changeData, which fetches the totals;
 * only when that reply succeeds does refresh run and request page 1 of the sales list. Later pages
 * come from load when the scroll helper reports the bottom. Both kinds of request reply through
 * replyHandler, which writes the request kind into the shared type field before the common handler
 * parses the reply. dayType chooses whether dateDay or dateMouth is sent, and the radio group, the
 * calendar popup and the month picker each update these and then schedule changeData after 300 ms.
 */
package com.welmenix.jumet.ui.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmenix.jumet.R;
import com.welmenix.jumet.base.BaseActivity;
import com.welmenix.jumet.net.MyOkHttpClient;
import com.welmenix.jumet.ui.adapter.ShopSaleAdapter;
import com.welmenix.jumet.ui.bean.Bean;
import com.welmenix.jumet.ui.bean.BestSaleBean;
import com.welmenix.jumet.ui.bean.ShopBean;
import com.welmenix.jumet.ui.bean.StoreDataBean;
import com.welmenix.jumet.util.MethodTools;
import com.welmenix.jumet.util.MyNoScrolListview;
import com.welmenix.jumet.util.SvSwipeRefreshHelper;
import com.welmenix.jumet.widget.com.pickerview.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BussinessDataStoreActivity extends BaseActivity {

    @Bind(R.id.txt_right)
    TextView mTxtRight;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.chooseType)
    RadioGroup mChooseType;
    /**
     * Created in initView. changeData uses it for the totals endpoint and request uses it for the
     * sales pages.
     */
    private MyOkHttpClient myOkHttpClient;
    @Bind(R.id.imgs)
    ImageView mImgs;
    @Bind(R.id.back)
    ImageView mBack;
    @Bind(R.id.looks)
    RelativeLayout mLooks;
    @Bind(R.id.txt_total_money)
    TextView mTxtTotalMoney;
    @Bind(R.id.ll_total_momey)
    LinearLayout mLlTotalMomey;
    @Bind(R.id.txt_card_money)
    TextView mTxtCardMoney;
    @Bind(R.id.ll_card_money)
    LinearLayout mLlCardMoney;

    @Bind(R.id.list)
    MyNoScrolListview mList;
    /**
     * Given mContentEntities in initView; the handler mutates that list and then calls
     * notifyDataSetChanged on this adapter.
     */
    private ShopSaleAdapter mShopSaleAdapter;
    @Bind(R.id.txt_card_detail)
    TextView mTxtCardDetail;
    /**
     * Calendar popup for day mode, built lazily on the first click on looks while in day mode.
     */
    private PopupWindow pop;

    /**
     * The last date picked in the calendar. month holds the zero-based Calendar.MONTH value, so
     * one is added whenever it is formatted.
     */
    private int year;
    private int month;
    private int day;
    @Bind(R.id.rb_day)
    RadioButton mRbDay;
    @Bind(R.id.rb_mouth)
    RadioButton mRbMouth;
    /**
     * 0 means day mode and any other value means month mode. It is set from the checked radio
     * button's child index, to 0 by the calendar and to 1 by the month picker.
     */
    private int dayType = 0;
    @Bind(R.id.txt_data_time)
    TextView mTxtDataTime;
    /**
     * Period string in "yyyy-MM-dd" form, sent as the time parameter in day mode and split on "-"
     * into three parts by the radio listener.
     */
    private String dateDay;
    /**
     * Period string in "yyyy-MM" form, sent in month mode and split on "-" into two parts.
     */
    private String dateMouth;
    @Bind(R.id.tv_tips)
    TextView mTvTips;
    /**
     * Text view inside the list footer; it shows either the load-more prompt or the finished
     * message.
     */
    private TextView tips;
    @Bind(R.id.sv_refresh)
    ScrollView mSvRefresh;
    /**
     * Backing list for the sales adapter. A REFRESH reply replaces its contents and a LOAD reply
     * appends to it.
     */
    private List<BestSaleBean.ContentEntity> mContentEntities;
    /**
     * Page number sent to the server, starting at 1. load raises it before the call, and a failed
     * load lowers it again so the next attempt asks for the same page.
     */
    private int mPage = 1;
    /**
     * True while the footer is shown. It starts true so that the first setFoot(1) in initView
     * actually hides the footer.
     */
    private boolean flag = true;
    /**
     * Also the end-of-data threshold: a reply with fewer entries than this sets isEnd.
     */
    private int pageSize = 10;
    @Bind(R.id.swipe)
    SwipeRefreshLayout mSwipe;
    @Bind(R.id.tv_total)
    TextView mTvTotal;//营业总额
    /**
     * 1 for a store-totals reply and 2 for a sales-list reply; the shared handler reads it to
     * choose which bean to parse.
     */
    private int type;
    private List<ShopBean.ContentEntity> name;
    @Bind(R.id.txt_choose_time)
    TextView mTxtChooseTime;//选择时间的TextView
    private View foot;
    private TimePickerView pvTime;

    /**
     * Once true, load does nothing until refresh clears it.
     */
    private boolean isEnd = false;
    private static final int REFRESH = 0;
    private static final int LOAD = 1;

    /**
     * Whether the pending sales request replaces the list (REFRESH) or extends it (LOAD). It is
     * static, so all instances of this activity share one value, and it starts at -1, which
     * matches neither case.
     */
    private static int mCurrent = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bussiness_data_store);
        // Binding has to come before initToolBar, initView and initEvent, because all three use
        // the bound views.
        ButterKnife.bind(this);
        initToolBar();
        initView();
        initEvent();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is ignored, and position n opens the entry at index n - 1. The detail
                // screen receives the account id, the current period string and an isMonth flag
                // that matches dayType.
                if (position != 0) {
                    BestSaleBean.ContentEntity sale = mContentEntities.get(position - 1);
                    Intent intent = new Intent(BussinessDataStoreActivity.this, ShopServiceDetailActivity.class);
                    intent.putExtra("id", sale.getAccountid());
                    if (dayType == 0) {
                        intent.putExtra("time", dateDay);
                        intent.putExtra("isMonth", false);
                    } else {
                        intent.putExtra("isMonth", true);
                        intent.putExtra("time", dateMouth);
                    }
                    startActivity(intent);
                }
            }
        });
        mChooseType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Walks the group's children to find the index of the checked button, and that
                // index becomes dayType. The first child gives day mode and any later child gives
                // month mode.
                for (int i = 0; i < group.getChildCount(); i++) {
                    if (group.getChildAt(i).getId() == checkedId) {
                        dayType = i;
                        if (i == 0) {
                            // dateDay splits into year, month and day, which are reassembled with
                            // the 年/月/日 characters; in the else branch dateMouth yields only year
                            // and month.
                            String[] fenge = dateDay.split("-");
                            mTxtDataTime.setText(fenge[0] + "年" + fenge[1] + "月" + fenge[2] + "日");
                            mTxtChooseTime.setText("查看其它日期");
                        } else {
                            String[] fenge = dateMouth.split("-");
                            mTxtDataTime.setText(fenge[0] + "年" + fenge[1] + "月");
                            mTxtChooseTime.setText("查看其它月份");
                        }
                        // Turns the refresh spinner on and reloads the totals 300 ms later on the
                        // main thread. onResume, the calendar and the month picker use the same
                        // pattern.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mSwipe.setRefreshing(true);
                                changeData();
                            }
                        }, 300);
                    }
                }
            }
        });
        // Pull-to-refresh resets to page 1 and reloads the totals, which then refresh the list.
        // Reaching the bottom of the scroll view asks load for the next page.
        new SvSwipeRefreshHelper(mSwipe, mSvRefresh, new SvSwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onRefresh() {
                mCurrent = REFRESH;
                mPage = 1;
                changeData();
            }

            @Override
            public void onLoad() {
                load();
            }
        }, R.color.top, R.color.topDark);
    }

    /**
     * 发出刷新请求
     */
    private void refresh() {
        // Clearing isEnd lets paging resume after an earlier short page ended it.
        mCurrent = REFRESH;
        isEnd = false;
        mPage = 1;
        request();
    }

    /**
     * 发出加载更多请求
     */
    private void load() {
        // Skipped once a short page has arrived. Otherwise the page is advanced before the call,
        // so request sends the new number.
        if (!isEnd) {
            mCurrent = LOAD;
            mPage++;
            showLoading();
            request();
        }
    }

    /**
     * 发出请求获得销售明细
     */
    private void request() {
        // Both branches call the same endpoint with the store id, page and page size; only the
        // period string differs. type becomes 2 so the reply is parsed as BestSaleBean.
        if (MethodTools.isConnected(this)) {
            type = 2;
            if (dayType == 0) {//按照天获取销售记录

                myOkHttpClient.getBestSale("http://www.shop-data.example:8080/api/index.php/sellData/beastSellClerkBak", MethodTools.getId(this),
                        dateDay, String.valueOf(mPage), String.valueOf(pageSize), replyHandler(2));

            } else {//按照月份获取销售记录
                myOkHttpClient.getBestSale("http://www.shop-data.example:8080/api/index.php/sellData/beastSellClerkBak", MethodTools.getId(this),
                        dateMouth, String.valueOf(mPage), String.valueOf(pageSize), replyHandler(2));
            }
        } else {

            // Offline: a refresh only stops the spinner, while a load undoes its page increment
            // and hides the loading indicator so the next scroll retries the same page.
            if (mCurrent == REFRESH) {
                mSwipe.setRefreshing(false);
            } else {
                mPage--;
                hideLoading();
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        mContentEntities = new ArrayList<BestSaleBean.ContentEntity>();
        myOkHttpClient = new MyOkHttpClient(this);
        mShopSaleAdapter = new ShopSaleAdapter(this, 1);
        // The footer is inflated without a parent and added as a non-selectable footer. setFoot(1)
        // then collapses it until the first sales page arrives.
        foot = LayoutInflater.from(this).inflate(R.layout.tips, null);

        tips = (TextView) foot.findViewById(R.id.tip);
        mList.addFooterView(foot, null, false);
        setFoot(1);
        mShopSaleAdapter.setContentEntities(mContentEntities);
        mList.setAdapter(mShopSaleAdapter);
        mList.setFocusable(false);

        // Both period strings start from the current time, so either mode has a value before the
        // user picks anything. dayType is still 0 here, so the day format is the one displayed.
        dateDay = MethodTools.gettimes(MethodTools.getTime());
        dateMouth = MethodTools.gettimes(MethodTools.getTime(), "yyyy-MM");
        if (dayType == 0) {
            mTxtDataTime.setText(MethodTools.gettimes(MethodTools.getTime(), "yyyy年MM月dd日"));
        } else {
            mTxtDataTime.setText(MethodTools.gettimes(MethodTools.getTime(), "yyyy年MM月"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the activity comes back to the foreground, with the spinner shown and
        // a 300 ms delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipe.setRefreshing(true);
                changeData();
            }
        }, 300);
    }
    /**
     * Type 1 collapses the footer (GONE plus a negative top padding of one tipsHeight) and type 2
     * restores it. flag makes a repeated call with the same type a no-op, and any other type does
     * nothing.
     */
    public void setFoot(int type) {
        if (type == 1) {
            if (flag) {
                foot.setVisibility(View.GONE);
                foot.setPadding(0, -(int) getResources().getDimension(R.dimen.tipsHeight), 0, 0);
                flag = false;
            }
        } else if (type == 2) {
            if (!flag) {
                foot.setVisibility(View.VISIBLE);
                foot.setPadding(0, 0, 0, 0);
                flag = true;
            }
        }
    }

    private void initToolBar() {
        mTxtRight.setText("营业数据");
        // The navigation icon acts as the back button.
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Builds a full-screen popup that holds a calendar. Setting a background drawable together
     * with outside-touchable and focusable lets outside taps and the back key dismiss it.
     */
    private void initPopup() {
        View layout = getLayoutInflater().inflate(R.layout.popup_caleder, null);
        pop = new PopupWindow(layout, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        RelativeLayout l = (RelativeLayout) layout.findViewById(R.id.ba);
        MaterialCalendarView lvcalendarView = (MaterialCalendarView) layout.findViewById(R.id.calendarView);

        pop.setOutsideTouchable(true);
        pop.setTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);

        // Decorates only today's cell with a custom selection drawable, since a CalendarDay built
        // with no arguments is today; today is also preselected.
        DayViewDecorator d = new DayViewDecorator() {
            @Override
            public boolean shouldDecorate(CalendarDay day) {
                return day.equals(new CalendarDay());
            }

            @Override
            public void decorate(DayViewFacade view) {
                view.setSelectionDrawable(ContextCompat.getDrawable(BussinessDataStoreActivity.this, R.drawable.span_blus));

            }
        };
        lvcalendarView.addDecorator(d);
        lvcalendarView.setSelectedDate(new CalendarDay());
        lvcalendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                year = date.getCalendar().get(Calendar.YEAR);
                month = date.getCalendar().get(Calendar.MONTH);
                day = date.getCalendar().get(Calendar.DAY_OF_MONTH);
                String s;
                // Month and day are zero-padded to two digits across four branches. For example, a
                // Calendar.MONTH of 2 with day 7 gives "-03" and "-07", while 11 with day 15 gives
                // "-12" and "-15".
                if (month + 1 < 10) {
                    if (day < 10) {
                        s = year + "-0" + (month + 1) + "-0" + day;
                        mTxtDataTime.setText(year + "年0" + (month + 1) + "月0" + day + "日");
                    } else {
                        s = year + "-0" + (month + 1) + "-" + day;
                        mTxtDataTime.setText(year + "年0" + (month + 1) + "月" + day + "日");
                    }
                } else {
                    if (day < 10) {
                        s = year + "-" + (month + 1) + "-0" + day;
                        mTxtDataTime.setText(year + "年" + (month + 1) + "月0" + day + "日");
                    } else {
                        s = year + "-" + (month + 1) + "-" + day;
                        mTxtDataTime.setText(year + "年" + (month + 1) + "月" + day + "日");
                    }
                }
                // Picking a date switches to day mode and stores the padded string for the next
                // request. The reload then runs 300 ms later and the popup closes.
                dayType = 0;
                dateDay = s;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwipe.setRefreshing(true);
                        changeData();
                    }
                }, 300);
                pop.dismiss();
            }
        });
        // Taps on the popup's backdrop layout close it.
        l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
    }

    /**
     * Fetches the totals for the current period after collapsing the footer, which stays collapsed
     * until a sales reply reopens it. When offline it only stops the spinner and sends nothing.
     */
    private void changeData() {
        if (MethodTools.isConnected(this)) {
            type = 1;
            setFoot(1);
            if (dayType == 0) {//按照天获取营业数据
                myOkHttpClient.getData("http://www.shop-data.example:8080/api/index.php/sellData/storeData", MethodTools.getId(this),
                        dateDay, replyHandler(1));
            } else {//按照月份获取营业数据
                myOkHttpClient.getData("http://www.shop-data.example:8080/api/index.php/sellData/storeData", MethodTools.getId(this),
                        dateMouth, replyHandler(1));
            }
        } else {
            mSwipe.setRefreshing(false);
        }
    }

    /**
     * Each request gets its own Handler, which writes its replyType into type just before
     * delegating to the shared handler. The parser therefore follows the kind of the arriving
     * reply even if another request changed type in between.
     */
    private Handler replyHandler(final int replyType) {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                type = replyType;
                handler.handleMessage(msg);
            }
        };
    }


    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is cast to String for both outcomes: the response body on success, and the
            // toast text on failure.
            String json = (String) msg.obj;//返回数据的json串
            Log.i("dataCenterStore", json);
            switch (msg.what) {
                case 1://成功返回
                    Gson gson = new Gson();
                    // The reply is parsed first as the common Bean to read its return code. On
                    // "0000" the same json is parsed again as the specific bean for the reply
                    // type.
                    Bean bean = gson.fromJson(json, Bean.class);
                    if ("0000".equals(bean.getReturnNo())) {
                        if (type == 1) {
                            StoreDataBean storeDataBean = gson.fromJson(json, StoreDataBean.class);
                            StoreDataBean.ContentEntity entity = storeDataBean.getContent();
                            // Each figure is formatted with MethodTools.m2 when present, and an
                            // empty or null value shows "--" instead.
                            if (!TextUtils.isEmpty(entity.getTotal())) {
                                mTvTotal.setText(MethodTools.m2(Double.parseDouble(entity.getTotal())));
                            } else {
                                mTvTotal.setText("--");
                            }
                            if (!TextUtils.isEmpty(entity.getSellMoney())) {
                                mTxtTotalMoney.setText(MethodTools.m2(Double.parseDouble(entity.getSellMoney())));
                            } else {
                                mTxtTotalMoney.setText("--");
                            }
                            if (!TextUtils.isEmpty(entity.getBalance())) {
                                mTxtCardMoney.setText(MethodTools.m2(Double.parseDouble(entity.getBalance())));
                            } else {
                                mTxtCardMoney.setText("--");
                            }
                            // A successful totals reply chains straight into refresh, so page 1 of
                            // the list is only ever requested after the totals succeed.
                            refresh();
                        } else if (type == 2) {//销售明细
                            BestSaleBean best = gson.fromJson(json, BestSaleBean.class);

                            if (best.getContent() != null) {
                                // REFRESH replaces the list and stops the spinner, while LOAD
                                // appends to it.
                                switch (mCurrent) {
                                    case REFRESH:
                                        mSwipe.setRefreshing(false);
                                        mContentEntities.clear();
                                        mContentEntities.addAll(best.getContent());
                                        break;
                                    case LOAD:
                                        mContentEntities.addAll(best.getContent());
                                        break;
                                }

                                // A short page ends paging. With pageSize 10, a reply of 7 entries
                                // shows the finished message and sets isEnd, while exactly 10
                                // keeps the load-more prompt.
                                if (best.getContent().size() < pageSize) {
                                    tips.setText("加载完成");
                                    isEnd = true;
                                } else {
                                    tips.setText("上划加载更多");
                                }
                                setFoot(2);
                                mShopSaleAdapter.notifyDataSetChanged();
                                hideLoading();
                            }
                        }
                    } else {
                        // A totals error keeps the footer collapsed, shows the server's message
                        // and stops the spinner.
                        if (type == 1) {
                            setFoot(1);
                            showToast(bean.getReturnInfo());
                            mSwipe.setRefreshing(false);
                        } else if (type == 2) {//销售明细返回
                            mSwipe.setRefreshing(false);
                            hideLoading();
                            // Code "0051" on page 1 empties the list and hides the footer. On a
                            // later page it marks the end, showing the finished footer only if
                            // entries already exist. Any other code undoes a load's page increment
                            // and shows the server message.
                            if ("0051".equals(bean.getReturnNo()) && mPage == 1) {
                                mContentEntities.clear();
                                setFoot(1);
                                mShopSaleAdapter.notifyDataSetChanged();
                            } else if ("0051".equals(bean.getReturnNo())) {
                                if (mContentEntities.size() != 0) {
                                    setFoot(2);
                                    tips.setText("加载完成");
                                    isEnd = true;
                                }
                            } else {
                                if (mCurrent == LOAD) {
                                    mPage--;
                                }
                                showToast(bean.getReturnInfo());
                            }
                        }
                    }
                    break;
                case 2://请求失败
                    // Transport failure. A totals request just shows the text; a sales request
                    // also undoes a load's page increment and hides both indicators.
                    if (type == 1) {
                        showToast(json);
                        mSwipe.setRefreshing(false);
                    } else if (type == 2) {//销售明细请求失败
                        if (mCurrent == LOAD) {
                            mPage--;
                        }
                        showToast(json);
                        hideLoading();
                        mSwipe.setRefreshing(false);
                    }
                    break;
            }
        }
    };

    /**
     * Builds a year-month picker limited to 100 years on either side of the current year. It does
     * not wrap around, starts at the current time and can be cancelled.
     */
    private void initPopup1() {
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH);
        Calendar calendar = Calendar.getInstance();
        //控制时间范围
        pvTime.setRange(calendar.get(Calendar.YEAR) - 100, calendar.get(Calendar.YEAR) + 100);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Choosing a month switches to month mode, stores the "yyyy-MM" string, reloads
                // after 300 ms and closes the picker.
                mTxtDataTime.setText(MethodTools.setDateTime(date, "yyyy年MM月"));
                dayType = 1;
                String s = MethodTools.setDateTime(date, "yyyy-MM");
                dateMouth = s;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwipe.setRefreshing(true);
                        changeData();
                    }
                }, 300);
                pvTime.dismiss();
            }
        });
    }

    /**
     * Toggles the calendar popup, centering it in the window of the given view. It does nothing
     * until initPopup has created the popup.
     */
    public void pup(View view) {
        if (pop != null) {
            if (pop.isShowing()) {
                Log.i("show", "1");
                pop.dismiss();
            } else {
                Log.i("show", "2");
                pop.showAtLocation(view, Gravity.CENTER, 0, 0);
            }
        }
    }

    /**
     * Each detail screen receives the period that matches dayType and the store id. The
     * card-detail screen gets no isMonth flag.
     */
    @OnClick({R.id.txt_card_detail, R.id.looks, R.id.ll_total_momey, R.id.ll_card_money})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_card_detail://会员卡详情
                Intent intent = new Intent(this, ShopCardDetailActivity.class);
                if (dayType == 0) {
                    intent.putExtra("time", dateDay);
                } else {
                    intent.putExtra("time", dateMouth);
                }
                intent.putExtra("storeId", MethodTools.getStoreId(this));
                startActivity(intent);
                break;
            case R.id.looks://日期选择
                // The date chooser depends on the mode: day mode shows the calendar popup and
                // month mode shows the year-month picker, each created on first use.
                if (dayType == 0) {
                    if (pop == null) {
                        initPopup();
                    }
                    pup(mList);
                } else {
                    if (pvTime == null) {
                        initPopup1();
                    }
                    pvTime.show();
                }
                break;
            case R.id.ll_total_momey://营业额详情
                Intent intent1 = new Intent(this, ShopSaleDetailActivity.class);
                if (dayType == 0) {
                    intent1.putExtra("time", dateDay);
                    intent1.putExtra("isMonth", false);
                } else {
                    intent1.putExtra("time", dateMouth);
                    intent1.putExtra("isMonth", true);
                }
                intent1.putExtra("storeId", MethodTools.getStoreId(this));
                startActivity(intent1);
                break;
            case R.id.ll_card_money://会员卡消费详情
                Intent intent2 = new Intent(this, ShopSaleCardDetailActivity.class);
                if (dayType == 0) {
                    intent2.putExtra("time", dateDay);
                    intent2.putExtra("isMonth", false);
                } else {
                    intent2.putExtra("time", dateMouth);
                    intent2.putExtra("isMonth", true);
                }
                intent2.putExtra("storeId", MethodTools.getStoreId(this));
                startActivity(intent2);

                break;
        }
    }
}
