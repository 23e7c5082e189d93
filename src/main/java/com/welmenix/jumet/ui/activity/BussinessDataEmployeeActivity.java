/*
 * Shows one employee's sales summary and a paged ranking list for either a chosen day or a chosen
 * month. Each data load runs in two stages. changeData first fetches the summary figures, and when
 * that succeeds it calls refresh, which fetches page 1 of the list through request. Both responses
 * arrive in the shared handler. The handler uses the type field, stamped by the typed wrapper, to
 * tell summary replies from list replies. dayType selects day or month mode: it picks whether
 * dateDay (yyyy-MM-dd) or dateMouth (yyyy-MM) is sent, and it is forwarded to the detail screens.
 * mPage, mCurrent and isEnd track paging across refresh, load-more and failure.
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
import android.view.ViewGroup;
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
import com.welmenix.jumet.ui.bean.EmployeeDataBean;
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

public class BussinessDataEmployeeActivity extends BaseActivity {

    @Bind(R.id.back)
    ImageView mBack;
    @Bind(R.id.txt_right)
    TextView mTxtRight;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.rb_day)
    RadioButton mRbDay;
    @Bind(R.id.rb_mouth)
    RadioButton mRbMouth;
    @Bind(R.id.chooseType)
    RadioGroup mChooseType;
    @Bind(R.id.imgs)
    ImageView mImgs;
    @Bind(R.id.txt_data_time)
    TextView mTxtDataTime;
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
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.swipe)
    SwipeRefreshLayout mSwipe;
    @Bind(R.id.sv_refresh)
    ScrollView mSvRefresh;
    @Bind(R.id.tv_tips)
    TextView mTvTips;
    @Bind(R.id.txt_choose_time)
    TextView mTxtChooseTime;

    private PopupWindow pop;
    /**
     * year, month and day hold the last calendar pick. month is the zero-based Calendar.MONTH
     * value, so it must be shifted by one before display.
     */
    private int year;//记录年
    private String dateDay;
    private String dateMouth;
    private int month;//月
    private int day;//日
    /**
     * dayType is 0 for day mode and 1 for month mode. It matches the index of the checked child in
     * the chooseType radio group.
     */
    private int dayType = 0;
    private TimePickerView pvTime;
    /**
     * type marks which reply the shared handler is processing: 1 for the summary, 2 for the list.
     * The typed wrapper rewrites it on every response.
     */
    private int type;

    //网络参数

    private MyOkHttpClient myOkHttpClient;
    private List<BestSaleBean.ContentEntity> mContentEntities;
    private ShopSaleAdapter mShopSaleAdapter;

    //刷新
    private View foot;
    private TextView tips;
    /**
     * mPage is the 1-based list page requested from the server. It is rolled back by one whenever
     * a load-more attempt fails, so the next attempt asks for the same page again.
     */
    private int mPage = 1;
    private static final int REFRESH = 0;
    private static final int LOAD = 1;
    /**
     * mCurrent records whether the pending list request replaces the list (REFRESH) or appends to
     * it (LOAD). It is static, so its value is shared by every instance of this activity. It
     * starts at -1, which matches neither case.
     */
    private static int mCurrent = -1;
    /**
     * flag is true while the footer is visible. It starts true so that the first setFoot(1) in
     * initView really hides the footer.
     */
    private boolean flag = true;
    private int pageSize = 10;
    /**
     * isEnd turns true once a page comes back shorter than pageSize, or with code "0051" after
     * page 1. While it is true, load() does nothing.
     */
    private boolean isEnd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bussiness_data_employee);
        // The binding must follow setContentView and precede initToolBar, initView and initEvent,
        // since all three use the bound fields.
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
                // Position 0 is ignored. Position n opens the entry at n - 1, with the date and
                // month flag that match the current mode.
                if (position != 0) {
                    BestSaleBean.ContentEntity entity = mContentEntities.get(position - 1);
                    Intent intent = new Intent(BussinessDataEmployeeActivity.this, ShopServiceDetailActivity.class);
                    intent.putExtra("id", entity.getAccountid());
                    if (dayType == 0) {
                        intent.putExtra("isMonth", false);
                        intent.putExtra("time", dateDay);
                    } else {
                        intent.putExtra("time", dateMouth);
                        intent.putExtra("isMonth", true);
                    }
                    startActivity(intent);
                }
            }

        });

        mChooseType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The loop finds the index of the checked button. Index 0 switches to day mode,
                // and any other index switches to month mode.
                for (int i = 0; i < group.getChildCount(); i++) {
                    if (group.getChildAt(i).getId() == checkedId) {
                        dayType = i;
                        if (i == 0) {
                            // dateDay is split on "-" into year, month and day, which are rejoined
                            // with the 年/月/日 markers. dateMouth is split into just year and month.
                            String[] fenge = dateDay.split("-");
                            mTxtDataTime.setText(fenge[0] + "年" + fenge[1] + "月" + fenge[2] + "日");
                            mTxtChooseTime.setText("查看其它日期");
                        } else {
                            String[] fenge = dateMouth.split("-");
                            mTxtDataTime.setText(fenge[0] + "年" + fenge[1] + "月");
                            mTxtChooseTime.setText("查看其它月份");
                        }
                        //请求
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

        // A pull-to-refresh restarts from the summary via changeData; the list is reloaded
        // afterwards through refresh(). Load-more goes straight to load() for the next page.
        new SvSwipeRefreshHelper(mSwipe, mSvRefresh, new SvSwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onRefresh() {
                mCurrent = REFRESH;
                mPage = 1;
                changeData();
            }

            @Override
            public void onLoad() {
                // The page is advanced before load() checks isEnd, so at the end of the list the
                // counter still moves on even though no request is sent.
                mPage++;
                load();
            }
        }, R.color.top, R.color.topDark);
    }

    //刷新
    private void refresh() {
        mCurrent = REFRESH;
        mPage = 1;
        // Clearing isEnd here lets load-more work again after a full reload, even if the previous
        // list had reached its end.
        isEnd = false;
        request();
    }

    //加载更多
    private void load() {
        if (!isEnd) {
            mCurrent = LOAD;
            showLoading();
            request();
        }
    }

    /**
     * The list request asks for page mPage of pageSize (10) entries for the current day or month.
     * Its reply is tagged with type 2 via typed(2).
     */
    private void request() {
        if (MethodTools.isConnected(this)) {
            type = 2;
            if (dayType == 0) {
                myOkHttpClient.getBestSale("http://api.shop.example:8080/api/index.php/sellData/beastSellClerkBak", MethodTools.getId(this), dateDay, String.valueOf(mPage), String.valueOf(pageSize), typed(2));
            } else {
                myOkHttpClient.getBestSale("http://api.shop.example:8080/api/index.php/sellData/beastSellClerkBak", MethodTools.getId(this), dateMouth, String.valueOf(mPage), String.valueOf(pageSize), typed(2));
            }
        } else {
            // Offline: a refresh only stops the spinner. A load-more also hides the loading view
            // and undoes the page advance, so a failed request for page 3 leaves mPage at 2.
            if (mCurrent == REFRESH) {
                mSwipe.setRefreshing(false);
            } else if (mCurrent == LOAD) {
                hideLoading();
                mPage--;
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        mContentEntities = new ArrayList<>();
        myOkHttpClient = new MyOkHttpClient(this);
        mShopSaleAdapter = new ShopSaleAdapter(this, 1);
        // The footer is added before setAdapter, because ListView on older Android versions only
        // accepts footers added before an adapter is set. setFoot(1) then hides it until a page
        // arrives.
        foot = LayoutInflater.from(this).inflate(R.layout.tips, null);
        tips = (TextView) foot.findViewById(R.id.tip);
        mList.addFooterView(foot, null, false);
        setFoot(1);
        // The adapter and this activity share the same mContentEntities instance. The handler
        // edits that list in place and then calls notifyDataSetChanged, rather than passing a new
        // list to the adapter.
        mShopSaleAdapter.setContentEntities(mContentEntities);
        mList.setAdapter(mShopSaleAdapter);
        mList.setFocusable(false);
        // Both date strings start from the current time, so switching modes before any pick shows
        // today or the current month.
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
        //请求
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipe.setRefreshing(true);
                changeData();
            }
        }, 300);
    }

    /**
     * setFoot(1) hides the footer: it sets GONE and pulls it up by a negative top padding of
     * tipsHeight. setFoot(2) shows it again. flag makes repeat calls for the state already shown
     * do nothing.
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

    /**
     * The summary request is tagged type 1 through typed(1). The footer is hidden until list data
     * comes back. When offline it only stops the spinner, so the list is not requested.
     */
    public void changeData() {
        if (MethodTools.isConnected(this)) {
            type = 1;
            setFoot(1);
            if (dayType == 0) {
                myOkHttpClient.getData("http://api.shop.example:8080/api/index.php/sellData/clerkData", MethodTools.getId(this), dateDay, typed(1));
            } else {
                myOkHttpClient.getData("http://api.shop.example:8080/api/index.php/sellData/clerkData", MethodTools.getId(this), dateMouth, typed(1));
            }
        } else {
            mSwipe.setRefreshing(false);
        }
    }

    private void initToolBar() {
        mTxtRight.setText("营业数据");
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initPopup() {

        View layout = getLayoutInflater().inflate(R.layout.popup_caleder, null);
        // The popup covers the whole screen. The ba background layout acts as a backdrop that
        // dismisses the popup when tapped.
        pop = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout l = (RelativeLayout) layout.findViewById(R.id.ba);
        MaterialCalendarView lvcalendarView = (MaterialCalendarView) layout.findViewById(R.id.calendarView);

        pop.setOutsideTouchable(true);
        pop.setTouchable(true);
        // A background drawable is set so that, together with setOutsideTouchable, touches outside
        // the popup dismiss it on older Android versions.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);

        DayViewDecorator d = new DayViewDecorator() {
            @Override
            public boolean shouldDecorate(CalendarDay day) {
                // new CalendarDay() is today, so only today's cell gets the span_blus selection
                // drawable.
                if (day.equals(new CalendarDay())) {
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void decorate(DayViewFacade view) {
                view.setSelectionDrawable(ContextCompat.getDrawable(BussinessDataEmployeeActivity.this, R.drawable.span_blus));
            }
        };
        lvcalendarView.addDecorator(d);

        //设置当前日期为选中状态
        lvcalendarView.setSelectedDate(new CalendarDay());
        lvcalendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                year = date.getCalendar().get(Calendar.YEAR);//记录年
                month = date.getCalendar().get(Calendar.MONTH);//月
                day = date.getCalendar().get(Calendar.DAY_OF_MONTH);//日

                String times;
                // Calendar.MONTH is zero-based, so the month shown is month + 1. Month and day
                // below 10 are zero-padded to keep dateDay in yyyy-MM-dd form. For example, month
                // index 2 and day 9 give "-03-09".
                if ((month + 1) < 10) {
                    if (day < 10) {
                        times = year + "-0" + (month + 1) + "-0" + day;
                        mTxtDataTime.setText(year + "年0" + (month + 1) + "月0" + day + "日");
                    } else {
                        times = year + "-0" + (month + 1) + "-" + day;
                        mTxtDataTime.setText(year + "年0" + (month + 1) + "月" + day + "日");
                    }
                } else {
                    if (day < 10) {
                        times = year + "-" + (month + 1) + "-0" + day;
                        mTxtDataTime.setText(year + "年" + (month + 1) + "月0" + day + "日");
                    } else {
                        times = year + "-" + (month + 1) + "-" + day;
                        mTxtDataTime.setText(year + "年" + (month + 1) + "月" + day + "日");
                    }
                }
                // Picking a calendar day forces day mode, even though the radio buttons are not
                // updated here.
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

        l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
    }

    private void initPopup1() {
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH);
        //控制时间范围
        Calendar calendar = Calendar.getInstance();
        // The picker allows years from 100 before to 100 after the current year and shows year and
        // month only. A pick sets dateMouth in yyyy-MM form and switches to month mode.
        pvTime.setRange(calendar.get(Calendar.YEAR) - 100, calendar.get(Calendar.YEAR) + 100);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                mTxtDataTime.setText(MethodTools.setDateTime(date, "yyyy年MM月"));
                dayType = 1;
                String s = MethodTools.setDateTime(date, "yyyy-MM");
                dateMouth = s;
                //请求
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
     * Toggles the calendar popup centred on the screen, with mList only as the anchor. It does
     * nothing until initPopup has created pop.
     */
    public void pup(View v) {
        if (pop != null) {
            if (pop.isShowing()) {
                Log.i("show", "1");
                pop.dismiss();
            } else {
                Log.i("show", "2");
                pop.showAtLocation(v, Gravity.CENTER, 0, 0);
            }
        }
    }

    @OnClick({R.id.looks, R.id.ll_total_momey, R.id.ll_card_money, R.id.ll_profit})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            // The date control opens the calendar in day mode and the year-month picker in month
            // mode. Each is built the first time it is needed and reused after that.
            case R.id.looks:
                if (dayType == 0) {
                    //展示日历
                    if (pop == null) {
                        initPopup();
                    }
                    pup(mList);
                } else {
                    //展示时间选择器
                    if (pvTime == null) {
                        initPopup1();
                    }
                    pvTime.show();
                }
                break;
            // The three summary tiles each open their own detail screen. Each passes the same
            // "time" and "isMonth" extras that the current mode selects.
            case R.id.ll_total_momey:
                intent = new Intent(this, ShopSaleDetailActivity.class);
                if (dayType == 0) {
                    intent.putExtra("time", dateDay);
                    intent.putExtra("isMonth", false);
                } else {
                    intent.putExtra("time", dateMouth);
                    intent.putExtra("isMonth", true);
                }
                startActivity(intent);
                break;
            case R.id.ll_card_money:
                intent = new Intent(this, ShopSaleCardDetailActivity.class);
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
                intent = new Intent(this, EmployeeProfitDetailActivity.class);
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

    /**
     * Each request gets its own wrapper Handler, which stamps type with that request's kind before
     * delegating. This lets the shared handler tell a summary reply from a list reply even though
     * both write the same field.
     */
    private Handler typed(final int requestType) {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                type = requestType;
                handler.handleMessage(msg);
            }
        };
    }

    /**
     * msg.what 1 carries a JSON reply, whose returnNo is checked first. msg.what 2 carries a
     * string that is shown as a toast.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String json = (String) msg.obj;
            Log.i("dataCenterEmployee", json);
            switch (msg.what) {
                case 1:
                    //获取请求结果
                    Gson gson = new Gson();
                    Bean bean = gson.fromJson(json, Bean.class);
                    //请求成功
                    if ("0000".equals(bean.getReturnNo())) {
                        // A successful summary fills the name and the three amounts, and only then
                        // starts the list reload through refresh(). An empty clerk name is shown
                        // as "--".
                        if (type == 1) {
                            EmployeeDataBean employeeListBean = gson.fromJson(json, EmployeeDataBean.class);
                            EmployeeDataBean.ContentEntity entity = employeeListBean.getContent();
                            if (!TextUtils.isEmpty(entity.getClerkName()))
                                mTvName.setText(entity.getClerkName());
                            else
                                mTvName.setText("--");
                            mTxtTotalMoney.setText(MethodTools.m2(entity.getSellMoney()));
                            mTxtCardMoney.setText(MethodTools.m2(entity.getBalance()));
                            mTxtProfit.setText(MethodTools.m2(entity.getProfit()));
                            refresh();
                        } else if (type == 2) {
                            BestSaleBean bestSaleBean = gson.fromJson(json, BestSaleBean.class);
                            if (bestSaleBean.getContent() != null) {
                                // REFRESH replaces the shared list and stops the spinner, while
                                // LOAD appends to it. A page shorter than pageSize marks the end.
                                // For example, 7 entries with a pageSize of 10 sets isEnd and
                                // shows the finished tip.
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
                                if (bestSaleBean.getContent().size() < pageSize) {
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
                        if (type == 1) {
                            setFoot(1);
                            showToast(bean.getReturnInfo());
                            mSwipe.setRefreshing(false);
                        } else if (type == 2) {
                            mSwipe.setRefreshing(false);
                            hideLoading();
                            // Code "0051" on page 1 empties the list and hides the footer. On
                            // later pages it marks the end if entries already exist. Any other
                            // error rolls back a load-more page and shows the server's message.
                            if ("0051".equals(bean.getReturnNo())) {
                                if (mPage == 1) {
                                    setFoot(1);
                                    mContentEntities.clear();
                                    mShopSaleAdapter.notifyDataSetChanged();
                                }else {
                                    if (mContentEntities.size() != 0) {
                                        setFoot(2);
                                        isEnd = true;
                                        tips.setText("加载完成");
                                    }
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
                case 2:
                    // For msg.what 2, both request kinds show the text and stop the spinner. A
                    // load-more also undoes its page advance, so the next attempt asks for the
                    // same page.
                    if (type == 1) {
                        showToast(json);
                        mSwipe.setRefreshing(false);
                    } else if (type == 2) {
                        showToast(json);
                        hideLoading();
                        mSwipe.setRefreshing(false);
                        if (mCurrent == LOAD) {
                            mPage--;
                        }
                    }
                    break;
            }
        }
    };
}
