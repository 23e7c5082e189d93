/*
 * Shows money figures for the whole business or for one chosen store, for a day or a month, above
 * a list of entries. Resuming, switching the day/month radio button, picking a date or month,
 * choosing a store and the swipe refresh all end in changeData, which sends a summary request and
 * records its kind in the shared type field. The handler reads that field when the reply arrives
 * to choose a parser. A store summary reply chains into refresh, which fetches page one of a paged
 * per-store list, and the swipe helper's load callback fetches further pages.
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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.welmenix.jumet.ui.adapter.ShopAdapter;
import com.welmenix.jumet.ui.adapter.ShopSaleAdapter;
import com.welmenix.jumet.ui.adapter.YardSaleAdapter;
import com.welmenix.jumet.ui.bean.Bean;
import com.welmenix.jumet.ui.bean.BestSaleBean;
import com.welmenix.jumet.ui.bean.BossDataBean;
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

/**
 * 经营数据-老板
 */

public class BussinessDataBossActivity extends BaseActivity implements
        View.OnClickListener {

    @Bind(R.id.txt_right)
    TextView mTxtRight;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.chooseType)
    RadioGroup mChooseType;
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
    @Bind(R.id.txt_profit)
    TextView mTxtProfit;
    @Bind(R.id.ll_profit)
    LinearLayout mLlProfit;
    @Bind(R.id.list)
    MyNoScrolListview mList;
    @Bind(R.id.txt_card_detail)
    TextView mTxtCardDetail;
    @Bind(R.id.rb_day)
    RadioButton mRbDay;
    @Bind(R.id.rb_mouth)
    RadioButton mRbMouth;
    @Bind(R.id.txt_data_time)
    TextView mTxtDataTime;
    @Bind(R.id.txt_choose_time)
    TextView mTxtChooseTime;
    @Bind(R.id.swipe)
    SwipeRefreshLayout mSwipe;
    @Bind(R.id.tv_card_total)
    TextView mTvCardTotal;
    @Bind(R.id.tv_tips)
    TextView mTvTips;
    @Bind(R.id.sv_refresh)
    ScrollView mSvRefresh;

    /**
     * Month picker, built lazily by initPopup1 the first time the month view is tapped and reused
     * afterwards.
     */
    private TimePickerView pvTime;
    /**
     * Store chooser; null until the first store list reply builds it. The toolbar menu uses that
     * null to decide between fetching the list and toggling the existing popup.
     */
    private PopupWindow popupShop;
    private YardSaleAdapter mYardSaleAdapter;
    private ShopSaleAdapter mShopSaleAdapter;
    private MyOkHttpClient myOkHttpClient;
    private List<ShopBean.ContentEntity> name;
    /**
     * Kind of the request sent last: 1 is the whole-business summary, 2 the store summary and 4 a
     * store list page. handler reads this field when a reply arrives, so it must be set before
     * each send.
     */
    private int type;
    private static final int REFRESH = 0;
    private static final int LOAD = 1;
    /**
     * Paging mode for type 4 replies: REFRESH replaces the list and LOAD appends to it. It is -1
     * until the first refresh or load sets it. Being static, its value is shared by every instance
     * of this activity.
     */
    private static int mCurrent = -1;
    /**
     * true shows whole-business data through mYardSaleAdapter; false shows the store in
     * selectStoreId through mShopSaleAdapter. It decides which endpoint changeData calls and which
     * detail screen onClick opens.
     */
    private boolean isYard = true;


    /**
     * Id of the store chosen in the store popup; requests and extras read it only while isYard is
     * false.
     */
    private String selectStoreId;

    /**
     * Day calendar popup, built lazily by initPopup on the first tap in day view.
     */
    private android.widget.PopupWindow pop;
    /**
     * 0 is day view, where requests and extras use dateDay; 1 is month view, which uses dateMouth.
     * It is set from the radio button index, by the calendar pick and by the month picker.
     */
    private int dayType = 0;
    private int year;
    /**
     * Day key sent to the server. The radio listener splits it on '-' into year, month and day,
     * and the calendar handler builds it zero-padded in that shape.
     */
    private String dateDay;
    /**
     * Month key in yyyy-MM form, used for month-view requests and extras; the radio listener
     * splits it into two parts.
     */
    private String dateMouth;
    private int month;
    private int day;
    /**
     * Entries shown by mShopSaleAdapter. The handlers clear and refill this list rather than
     * reassigning it, and the adapter is given the list once, in initView.
     */
    private List<BestSaleBean.ContentEntity> mContentEntities;
    /**
     * Page number of the next store list request, starting at 1. The load callback increments it
     * before load, and failures during a load step it back.
     */
    private int mPage = 1;
    private View foot;
    /**
     * Whether the footer is currently shown. It starts true so that the first setFoot(1) in
     * initView actually hides the footer.
     */
    private boolean flag = true;
    private TextView tips;
    /**
     * Page size sent as text with each list request. It is parsed back to an int to detect a
     * short, final page.
     */
    private String pageSize = "10";
    /**
     * Set when a page returns fewer rows than pageSize, or on the 0051 return code after page 1
     * when entries exist. load sends nothing while it is true, and refresh clears it.
     */
    private boolean isEnd = false;
    /**
     * Entries shown by mYardSaleAdapter, cleared and refilled on each whole-business summary
     * reply.
     */
    private List<BossDataBean.ContentEntity.BestSellStoreEntity> mBestSellStoreEntities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding must follow setContentView, and initToolBar, initView and initEvent all use
        // bound views, so this order is required. The first data load comes from onResume, not
        // from here.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bussiness_data_boss);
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
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Only store mode opens a detail screen. Position 0 is ignored and list position n
                // reads entry n-1, so tapping position 3 opens mContentEntities.get(2). The extras
                // carry the entry's account id, the store, and the day or month key, with isMonth
                // saying which.
                if (position != 0 && !isYard) {
                    BestSaleBean.ContentEntity entity = mContentEntities.get(position - 1);
                    Intent intent = new Intent(BussinessDataBossActivity.this, ShopServiceDetailActivity.class);
                    intent.putExtra("id", entity.getAccountid());
                    intent.putExtra("storeId", selectStoreId);
                    if (dayType == 0) {
                        intent.putExtra("isMonth", false);
                        intent.putExtra("time", dateDay);
                    } else {
                        intent.putExtra("isMonth", true);
                        intent.putExtra("time", dateMouth);
                    }
                    BussinessDataBossActivity.this.startActivity(intent);
                }
            }
        });
        mChooseType
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group,
                                                 int checkedId) {
                        // dayType becomes the index of the checked child, so the day button must
                        // stay first in the group and the month button second.
                        for (int i = 0; i < group.getChildCount(); i++) {

                            if (group.getChildAt(i).getId() == checkedId) {
                                dayType = i;
                                if (i == 0) {
                                    // dateDay must split into three parts here and dateMouth into
                                    // two, or the index access fails.
                                    String[] fenge = BussinessDataBossActivity.this.dateDay.split("-");
                                    mTxtDataTime.setText(fenge[0] + "年" + fenge[1] + "月" + fenge[2] + "日");
                                    mTxtChooseTime.setText("查看其它日期");
                                } else {
                                    String[] fenge = BussinessDataBossActivity.this.dateMouth.split("-");
                                    mTxtDataTime.setText(fenge[0] + "年" + fenge[1] + "月");
                                    mTxtChooseTime.setText("查看其它月份");
                                }
                                // The reload runs 300 ms later rather than inline. The spinner is
                                // turned on just before changeData so that the reply handler can
                                // turn it off.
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

        // onRefresh reruns the summary from page 1; for a store this chains into a fresh list
        // page. onLoad pages only in store mode, because whole-business entries all come inside
        // the summary reply.
        new SvSwipeRefreshHelper(mSwipe, mSvRefresh, new SvSwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onRefresh() {
                mCurrent = REFRESH;
                mPage = 1;
                changeData();
            }

            @Override
            public void onLoad() {
                if (!isYard) {
                    mPage++;
                    load();
                }
            }
        }, R.color.top, R.color.topDark);
    }

    /**
     * Resets paging to page 1 with isEnd cleared and requests the store list. It is called from
     * the store summary reply, so a store view fills its figures first and its list second.
     */
    private void refresh() {
        mCurrent = 0;
        mPage = 1;
        isEnd = false;
        request();
    }

    /**
     * Sends the next page only while isEnd is false, and shows the loading indicator for it. The
     * caller has already incremented mPage.
     */
    private void load() {
        if (!isEnd) {
            mCurrent = 1;
            showLoading();
            request();
        }
    }

    /**
     * Sets type to 4 before sending so the reply is parsed as a list page, using the day or month
     * key from dayType. Offline, it undoes the pending UI state instead: a refresh stops the
     * spinner, while a load steps mPage back and hides the loading indicator.
     */
    private void request() {
        if (MethodTools.isConnected(this)) {
            type = 4;
            if (dayType == 0) {
                myOkHttpClient.getBestSaleByStore("http://www.salon-data.example:8080/api/index.php/sellData/beastClerkByStoreId", selectStoreId, dateDay, mPage + "", pageSize, handler);
            } else {
                myOkHttpClient.getBestSaleByStore("http://www.salon-data.example:8080/api/index.php/sellData/beastClerkByStoreId", selectStoreId, dateMouth, mPage + "", pageSize, handler);
            }
        } else {
            if (mCurrent == REFRESH) {
                mSwipe.setRefreshing(false);
            } else if (mCurrent == LOAD) {
                mPage--;
                hideLoading();
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the summary on every return to the screen, so figures are refetched after coming
        // back from a detail screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipe.setRefreshing(true);
                changeData();
            }
        }, 300);
    }


    /**
     * Builds the full-screen day calendar once. Today's cell gets the span_blus selection drawable
     * and is preselected. Picking a day formats it, switches to day view, reloads and closes the
     * popup; tapping the ba background only closes it.
     */
    private void initPopup() {

        View layout = getLayoutInflater().inflate(R.layout.popup_caleder, null);

        pop = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout l = (RelativeLayout) layout.findViewById(R.id.ba);
        MaterialCalendarView lvcalendarView = (MaterialCalendarView) layout
                .findViewById(R.id.calendarView);
        pop.setOutsideTouchable(true);
        pop.setTouchable(true);
        // PopupWindow needs a background drawable before outside touches and the back key can
        // dismiss it on older platform versions.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);

        DayViewDecorator d = new DayViewDecorator() {

            @Override
            public boolean shouldDecorate(CalendarDay day) {
                // A CalendarDay built with no arguments is the current day, so only today's cell
                // is decorated.
                return day.equals(new CalendarDay());
            }

            @Override
            public void decorate(DayViewFacade view) {

                view.setSelectionDrawable(ContextCompat.getDrawable(BussinessDataBossActivity.this, R.drawable.span_blus));

            }
        };

        lvcalendarView.addDecorator(d);

        lvcalendarView.setSelectedDate(new CalendarDay());

         /*
     * 选择的时间监听器
	 */
        lvcalendarView.setOnDateChangedListener(new OnDateSelectedListener() {

            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date,
                                       boolean selected) {
                // Calendar.MONTH is zero-based, so month + 1 is the month that is shown and sent.
                year = date.getCalendar().get(Calendar.YEAR);
                month = date.getCalendar().get(Calendar.MONTH);
                day = date.getCalendar().get(Calendar.DAY_OF_MONTH);
                String times;
                // Pads month and day to two digits by hand. Month index 8 with day 7 gives
                // "-09-07" in times and "09月07日" on screen, while month index 10 with day 15 gives
                // "-11-15". The key must keep the shape that the radio listener later splits.
                if (month + 1 < 10) {
                    if (day < 10) {
                        times = year + "-0" + (month + 1) + "-0" + day;
                        mTxtDataTime.setText(year + "年0"
                                + (month + 1) + "月0"
                                + day + "日");
                    } else {
                        times = year + "-0" + (month + 1) + "-" + day;
                        mTxtDataTime.setText(year + "年0"
                                + (month + 1) + "月"
                                + day + "日");
                    }
                } else {
                    if (day < 10) {

                        times = year + "-" + (month + 1) + "-0" + day;
                        mTxtDataTime.setText(year + "年"
                                + (month + 1) + "月0"
                                + day + "日");

                    } else {
                        times = year + "-" + (month + 1) + "-" + day;
                        mTxtDataTime.setText(year + "年"
                                + (month + 1) + "月"
                                + day + "日");
                    }
                }
                // A day pick always switches requests to day view before the delayed reload.
                dayType = 0;
                dateDay = times;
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

        /*
         * 点击dismiss监听器
		 */
        l.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pop.dismiss();

            }
        });

    }

    @Override
    protected void initView() {
        super.initView();
        // Creates the client, both adapters with their backing lists, and the footer. The
        // whole-business adapter is attached first because isYard starts true.
        myOkHttpClient = new MyOkHttpClient(this);
        name = new ArrayList<>();
        mContentEntities = new ArrayList<>();
        mBestSellStoreEntities = new ArrayList<>();
        mShopSaleAdapter = new ShopSaleAdapter(this, 1);
        mYardSaleAdapter = new YardSaleAdapter(this, 1);
        mYardSaleAdapter.setBestSellStoreEntities(mBestSellStoreEntities);
        mShopSaleAdapter.setContentEntities(mContentEntities);
        foot = LayoutInflater.from(this).inflate(R.layout.tips, null);
        tips = (TextView) foot.findViewById(R.id.tip);
        // The footer is added before setAdapter, as older platform versions require, and is not
        // selectable. setFoot(1) hides it at once so that it appears only after data arrives.
        mList.addFooterView(foot, null, false);
        setFoot(1);
        mList.setAdapter(mYardSaleAdapter);
        mList.setFocusable(false);
        // Both keys start at the current day and month, and the label follows the current dayType.
        dateDay = MethodTools.gettimes(MethodTools.getTime());
        dateMouth = MethodTools.gettimes(MethodTools.getTime(), "yyyy-MM");

        if (dayType == 0) {
            mTxtDataTime.setText(MethodTools.gettimes(MethodTools.getTime(), "yyyy年MM月dd日"));
        } else {
            mTxtDataTime.setText(MethodTools.gettimes(MethodTools.getTime(), "yyyy年MM月"));
        }
    }

    public void changeData() {
        // Hides the footer, then chooses one of four calls from isYard and dayType. Whole business
        // sends the user id from MethodTools.getId with type 1; a store sends selectStoreId with
        // type 2. The date key is dateDay or dateMouth. Offline, it only stops the spinner.
        setFoot(1);
        if (MethodTools.isConnected(this)) {
            if (dayType == 0) {
                if (isYard) {
                    type = 1;
                    myOkHttpClient.getData("http://www.salon-data.example:8080/api/index.php/sellData/bossData", MethodTools.getId(this), dateDay, handler);
                } else {
                    type = 2;
                    myOkHttpClient.getStoreData("http://www.salon-data.example:8080/api/index.php/sellData/dataByStoreId", selectStoreId, dateDay, handler);
                }
            } else {
                if (isYard) {
                    type = 1;
                    myOkHttpClient.getData("http://www.salon-data.example:8080/api/index.php/sellData/bossData", MethodTools.getId(this), dateMouth, handler);
                } else {
                    type = 2;
                    myOkHttpClient.getStoreData("http://www.salon-data.example:8080/api/index.php/sellData/dataByStoreId", selectStoreId, dateMouth, handler);
                }
            }
        } else {
            mSwipe.setRefreshing(false);
        }

    }

    public void setFoot(int type) {
        // 1 hides the footer and pulls it up by the tipsHeight dimension with negative top padding
        // so it takes no space. 2 shows it again with zero padding. flag makes repeated calls with
        // the same argument do nothing, and other values are ignored.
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
        // The title starts as the whole-business label and is replaced when a store is chosen. The
        // navigation icon acts as back.
        mTxtRight.setText("全院数据");
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mToolbar.inflateMenu(R.menu.menu_change);// 设置右上角的填充菜单
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The first menu tap fetches page 1 of up to 100 stores through handler1, whose
                // reply builds and shows the popup. Later taps only toggle the popup built then,
                // so the list is not fetched again.
                if (popupShop == null) {
                    showLoading();
                    myOkHttpClient.shopList("http://www.salon-data.example:8080/api/index.php/store/getStoreList", MethodTools.getId(BussinessDataBossActivity.this),
                            MethodTools.personaltype(BussinessDataBossActivity.this) + "", "1", "100", handler1);
                } else {
                    pupWindowShop(mTxtRight);
                }
                return false;
            }
        });
    }

    private void initPopupShop(ShopBean bean) {

        View layout = getLayoutInflater().inflate(R.layout.listviewpupshop1,
                null);

        popupShop = new PopupWindow(layout,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ListView lv = (ListView) layout.findViewById(R.id.lv);
        // Inserts an entry with id -1 at the top for whole-business data, so position 0 means all
        // stores and each later position is a real store. The bean's own content list is changed,
        // and that list is handed to ShopAdapter.
        bean.getContent().add(0, new ShopBean.ContentEntity("-1", "全院数据"));
        final ShopAdapter adapter = new ShopAdapter(bean.getContent(), this, 3);

        LinearLayout linearLayout = (LinearLayout) layout
                .findViewById(R.id.parent);
        lv.setAdapter(adapter);
        popupShop.setOutsideTouchable(true);
        popupShop.setFocusable(true);
        popupShop.setBackgroundDrawable(new BitmapDrawable());
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The ListView adapter, isYard and the title are switched together before the
                // delayed reload, so the reply fills the list that is on screen.
                if (position == 0) {
                    mList.setAdapter(mYardSaleAdapter);
                    isYard = true;
                    mTxtRight.setText("全院数据");
                } else {
                    mList.setAdapter(mShopSaleAdapter);
                    isYard = false;
                    ShopBean.ContentEntity entity = (ShopBean.ContentEntity) adapter.getItem(position);
                    selectStoreId = entity.getId();
                    mTxtRight.setText(entity.getTitle() + "数据");
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwipe.setRefreshing(true);
                        changeData();
                    }
                }, 300);
                popupShop.dismiss();

            }
        });
        linearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                popupShop.dismiss();
            }
        });
        pupWindowShop(mTxtRight);
    }

    private void initPopup1() {
        // Year-month picker limited to 100 years either side of the current year and starting at
        // now. A pick shows the month, stores it as yyyy-MM in dateMouth, switches to month view
        // and reloads.
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH);
        // 控制时间范围
        Calendar calendar = Calendar.getInstance();
        pvTime.setRange(calendar.get(Calendar.YEAR) - 100,
                calendar.get(Calendar.YEAR) + 100);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);

        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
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


    public void pupWindowShop(View v) {
        // Toggles the store popup centred on the screen; it does nothing while the popup is still
        // null, before the store list reply.
        if (popupShop != null) {
            if (popupShop.isShowing()) {
                popupShop.dismiss();
            } else {
                popupShop.showAtLocation(v, Gravity.CENTER, 0, 0);
            }
        }
    }

    @Override
    @OnClick({R.id.txt_card_detail, R.id.looks, R.id.ll_total_momey, R.id.ll_card_money, R.id.ll_profit})
    public void onClick(View view) {
        // Each of the four detail targets has a whole-business screen and a store screen. Store
        // screens also get storeId, and every screen gets time plus isMonth from dayType. The
        // looks case opens the day calendar or the month picker, building either one on first use.
        switch (view.getId()) {
            case R.id.txt_card_detail:
                Intent intent;
                if (isYard) {
                    intent = new Intent(this, YardCardDetailActivity.class);
                } else {
                    intent = new Intent(this, ShopCardDetailActivity.class);
                    intent.putExtra("storeId", selectStoreId);
                }
                if (dayType == 0) {
                    intent.putExtra("time", dateDay);
                    intent.putExtra("isMonth", false);
                } else {
                    intent.putExtra("time", dateMouth);
                    intent.putExtra("isMonth", true);
                }

                startActivity(intent);
                break;
            case R.id.looks:
                if (dayType == 0) {
                    if (pop == null) {
                        initPopup();
                    }
                    pup(mTxtChooseTime);
                } else {
                    if (pvTime == null) {
                        initPopup1();
                    }
                    pvTime.show();
                }
                // 查看其它日期/月份
                break;
            case R.id.ll_total_momey:
                if (isYard) {
                    intent = new Intent(this, YardsaleDetailActivity.class);
                } else {
                    intent = new Intent(this, ShopSaleDetailActivity.class);
                    intent.putExtra("storeId", selectStoreId);
                }
                if (dayType == 0) {
                    intent.putExtra("isMonth", false);
                    intent.putExtra("time", dateDay);
                } else {
                    intent.putExtra("time", dateMouth);
                    intent.putExtra("isMonth", true);
                }

                startActivity(intent);
                break;
            case R.id.ll_card_money:
                if (isYard) {
                    intent = new Intent(this, YardSaleCardDetailActivity.class);
                } else {
                    intent = new Intent(this, ShopSaleCardDetailActivity.class);
                    intent.putExtra("storeId", selectStoreId);
                }
                if (dayType == 0) {
                    intent.putExtra("time", dateDay);
                    intent.putExtra("isMonth", false);
                } else {
                    intent.putExtra("time", dateMouth);
                    intent.putExtra("isMonth", true);
                }

                startActivity(intent);
                break;
            case R.id.ll_profit:
                if (isYard) {
                    intent = new Intent(this, YardProfitDetailActivity.class);
                } else {
                    intent = new Intent(this, ShopProfitDetailActivity.class);
                    intent.putExtra("storeId", selectStoreId);
                }
                if (dayType == 0) {
                    intent.putExtra("time", dateDay);
                    intent.putExtra("isMonth", false);
                } else {
                    intent.putExtra("time", dateMouth);
                    intent.putExtra("isMonth", true);
                }
                startActivity(intent);
                break;
        }


    }

    public void pup(View v) {
        // Toggles the calendar popup; the log lines record which branch ran.
        if (pop != null) {
            if (pop.isShowing()) {
                Log.i("show", "1");
                pop.dismiss();
            } else {
                Log.i("show", "2");
                pop.showAtLocation(v, android.view.Gravity.CENTER, 0, 0);
            }
        }
    }

    /**
     * Receives only the store list reply requested from the toolbar menu.
     */
    Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            // 此处只接收门店列表的返回
            final int type = 3;

            // msg.obj is the response text when what is 1 and an error text shown as a toast when
            // what is 2; it is logged in both cases.
            String json = (String) msg.obj;
            Log.i("dataCenterBoss", json);
            switch (msg.what) {
                case 1:
                    Gson gson = new Gson();
                    Bean bean = gson.fromJson(json, Bean.class);
                    if ("0000".equals(bean.getReturnNo())) {
                        if (type == 3) {
                            hideLoading();
                            // The reply is parsed twice: first as Bean for the return code, then
                            // as ShopBean for the store content. name receives the stores before
                            // the popup is built.
                            ShopBean b = gson.fromJson(json, ShopBean.class);
                            name.clear();
                            name.addAll(b.getContent());
                            initPopupShop(b);
                        } else if (type == 1) {
                            mSwipe.setRefreshing(false);
                            BossDataBean bossDataBean = gson.fromJson(json, BossDataBean.class);
                            BossDataBean.ContentEntity entity = bossDataBean.getContent();

                            if (!TextUtils.isEmpty(entity.getTotal())) {
                                mTvCardTotal.setText(MethodTools.m2(Double.parseDouble(entity.getTotal())));
                            } else {
                                mTvCardTotal.setText("--");
                            }
                            mTxtTotalMoney.setText(MethodTools.m2(entity.getSellMoney()));
                            mTxtCardMoney.setText(MethodTools.m2(entity.getBalance()));
                            mTxtProfit.setText(MethodTools.m2(entity.getProfit()));
                            if (entity.getBestSellStore() != null && entity.getBestSellStore().size() != 0) {
                                mBestSellStoreEntities.clear();
                                mBestSellStoreEntities.addAll(entity.getBestSellStore());
                                setFoot(2);
                                tips.setText("加载完成");
                                mYardSaleAdapter.notifyDataSetChanged();
                            } else {
                                mBestSellStoreEntities.clear();
                                mYardSaleAdapter.notifyDataSetChanged();
                            }
                        } else if (type == 2) {
                            StoreDataBean storeDataBean = gson.fromJson(json, StoreDataBean.class);
                            StoreDataBean.ContentEntity entity = storeDataBean.getContent();
                            if (!TextUtils.isEmpty(entity.getTotal())) {
                                mTvCardTotal.setText(MethodTools.m2(Double.parseDouble(entity.getTotal())));
                            } else {
                                mTvCardTotal.setText("--");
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
                            if (!TextUtils.isEmpty(entity.getProfit())) {
                                mTxtProfit.setText(MethodTools.m2(Double.parseDouble(entity.getProfit())));
                            } else {
                                mTxtProfit.setText("--");
                            }
                            refresh();
                        } else if (type == 4) {
                            BestSaleBean bestSaleBean = gson.fromJson(json, BestSaleBean.class);
                            if (bestSaleBean.getContent() != null) {
                                switch (mCurrent) {
                                    case REFRESH:
                                        mSwipe.setRefreshing(false);
                                        mContentEntities.clear();
                                        mContentEntities.addAll(bestSaleBean.getContent());
                                        break;
                                    case LOAD:
                                        mContentEntities.addAll(bestSaleBean.getContent());
                                        break;
                                }
                                setFoot(2);
                                if (bestSaleBean.getContent().size() < Integer.parseInt(pageSize)) {
                                    tips.setText("加载完成");
                                    isEnd = true;
                                } else {
                                    tips.setText("上划加载更多");
                                }
                                mShopSaleAdapter.notifyDataSetChanged();
                                hideLoading();
                            }
                        }
                    } else {
                        hideLoading();
                        if (type == 1) {
                            showToast(bean.getReturnInfo());
                            mSwipe.setRefreshing(false);
                        } else if (type == 2) {
                            setFoot(1);
                            showToast(bean.getReturnInfo());
                            mSwipe.setRefreshing(false);
                        } else if (type == 4) {
                            mSwipe.setRefreshing(false);
                            hideLoading();
                            if ("0051".equals(bean.getReturnNo()) && mPage == 1) {
                                mContentEntities.clear();
                                mShopSaleAdapter.notifyDataSetChanged();
                            } else if ("0051".equals(bean.getReturnNo())) {
                                if (mContentEntities.size() != 0) {
                                    setFoot(2);
                                    isEnd = true;
                                    tips.setText("加载完成");
                                }
                            } else {
                                showToast(bean.getReturnInfo());
                            }
                        } else {
                            showToast(bean.getReturnInfo());
                            hideLoading();
                        }
                    }
                    break;
                case 2:
                    if (type == 1) {
                        showToast(json);
                        mSwipe.setRefreshing(false);
                    } else if (type == 2) {
                        showToast(json);
                        mSwipe.setRefreshing(false);
                    } else if (type == 4) {
                        showToast(json);
                        hideLoading();
                        mSwipe.setRefreshing(false);
                    } else {
                        showToast(json);
                        hideLoading();
                    }
                    break;
            }
        }
    };

    /**
     * Main reply handler for summary and list requests. It relies on type still naming the request
     * whose reply this is.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            String json = (String) msg.obj;
            Log.i("dataCenterBoss", json);
            switch (msg.what) {
                case 1:
                    Gson gson = new Gson();
                    Bean bean = gson.fromJson(json, Bean.class);
                    // The reply body is parsed as Bean first just to read the return code; 0000
                    // takes the data path and any other code goes to the branch below.
                    if ("0000".equals(bean.getReturnNo())) {
                        if (type == 3) {
                            hideLoading();
                            ShopBean b = gson.fromJson(json, ShopBean.class);
                            name.clear();
                            name.addAll(b.getContent());
                            initPopupShop(b);
                        } else if (type == 1) {
                            mSwipe.setRefreshing(false);
                            BossDataBean bossDataBean = gson.fromJson(json, BossDataBean.class);
                            BossDataBean.ContentEntity entity = bossDataBean.getContent();
                            // total arrives as text and is parsed, with an empty value shown as
                            // --. The other three values are passed to m2 as they come.
                            if (!TextUtils.isEmpty(entity.getTotal())) {
                                mTvCardTotal.setText(MethodTools.m2(Double.parseDouble(entity.getTotal())));
                            } else {
                                mTvCardTotal.setText("--");
                            }
                            mTxtTotalMoney.setText(MethodTools.m2(entity.getSellMoney()));
                            mTxtCardMoney.setText(MethodTools.m2(entity.getBalance()));
                            mTxtProfit.setText(MethodTools.m2(entity.getProfit()));
                            // A non-empty list replaces the whole-business entries and shows the
                            // footer with the finished tip. An empty or missing list just clears
                            // the entries.
                            if (entity.getBestSellStore() != null && entity.getBestSellStore().size() != 0) {
                                mBestSellStoreEntities.clear();
                                mBestSellStoreEntities.addAll(entity.getBestSellStore());
                                setFoot(2);
                                tips.setText("加载完成");
                                mYardSaleAdapter.notifyDataSetChanged();
                            } else {
                                mBestSellStoreEntities.clear();
                                mYardSaleAdapter.notifyDataSetChanged();
                            }
                        } else if (type == 2) {
                            // Every store value arrives as text. An empty one shows -- instead of
                            // a formatted number, and a non-numeric one would throw in
                            // parseDouble.
                            StoreDataBean storeDataBean = gson.fromJson(json, StoreDataBean.class);
                            StoreDataBean.ContentEntity entity = storeDataBean.getContent();
                            if (!TextUtils.isEmpty(entity.getTotal())) {
                                mTvCardTotal.setText(MethodTools.m2(Double.parseDouble(entity.getTotal())));
                            } else {
                                mTvCardTotal.setText("--");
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
                            if (!TextUtils.isEmpty(entity.getProfit())) {
                                mTxtProfit.setText(MethodTools.m2(Double.parseDouble(entity.getProfit())));
                            } else {
                                mTxtProfit.setText("--");
                            }
                            // Chains the first list page after the store summary, so the spinner
                            // stays on until that page arrives.
                            refresh();
                        } else if (type == 4) {
                            BestSaleBean bestSaleBean = gson.fromJson(json, BestSaleBean.class);
                            if (bestSaleBean.getContent() != null) {
                                // REFRESH replaces the entries and stops the spinner; LOAD appends
                                // to them.
                                switch (mCurrent) {
                                    case REFRESH:
                                        mSwipe.setRefreshing(false);
                                        mContentEntities.clear();
                                        mContentEntities.addAll(bestSaleBean.getContent());
                                        break;
                                    case LOAD:
                                        mContentEntities.addAll(bestSaleBean.getContent());
                                        break;
                                }
                                setFoot(2);
                                // A page shorter than pageSize ends paging. With pageSize 10, a
                                // reply of 7 rows sets isEnd and shows the finished tip, while 10
                                // rows shows the tip inviting another pull.
                                if (bestSaleBean.getContent().size() < Integer.parseInt(pageSize)) {
                                    tips.setText("加载完成");
                                    isEnd = true;
                                } else {
                                    tips.setText("上划加载更多");
                                }
                                mShopSaleAdapter.notifyDataSetChanged();
                                hideLoading();
                            }
                        }
                    } else {
                        hideLoading();
                        if (type == 1) {
                            showToast(bean.getReturnInfo());
                            mSwipe.setRefreshing(false);
                        } else if (type == 2) {
                            setFoot(1);
                            showToast(bean.getReturnInfo());
                            mSwipe.setRefreshing(false);
                        } else if (type == 4) {
                            mSwipe.setRefreshing(false);
                            hideLoading();
                            // With the 0051 code on page 1, the list is emptied and the footer
                            // hidden. On a later page, if entries are already shown, the footer
                            // shows the finished tip and isEnd stops further loads.
                            if ("0051".equals(bean.getReturnNo()) && mPage == 1) {
                                mContentEntities.clear();
                                setFoot(1);
                                mShopSaleAdapter.notifyDataSetChanged();
                            } else if ("0051".equals(bean.getReturnNo())) {
                                if (mContentEntities.size() != 0) {
                                    setFoot(2);
                                    isEnd = true;
                                    tips.setText("加载完成");
                                }
                            } else {
                                // Other list errors during a load step mPage back so that the next
                                // pull asks for the same page.
                                if (mCurrent == LOAD) {
                                    mPage--;
                                }
                                showToast(bean.getReturnInfo());
                            }
                        } else {
                            showToast(bean.getReturnInfo());
                            hideLoading();
                        }
                    }
                    break;
                // what 2 carries an error text for the toast, and each branch stops the indicator
                // its request started.
                case 2:
                    if (type == 1) {
                        showToast(json);
                        mSwipe.setRefreshing(false);
                    } else if (type == 2) {
                        showToast(json);
                        mSwipe.setRefreshing(false);
                    } else if (type == 4) {
                        // Rolls the page number back after a failed load, as request does when
                        // offline.
                        if (mCurrent == LOAD) {
                            mPage--;
                        }
                        showToast(json);
                        hideLoading();
                        mSwipe.setRefreshing(false);
                    } else {
                        showToast(json);
                        hideLoading();
                    }
                    break;
            }
        }
    };
}
