/*
 * Local news screen that shows one of two child fragments in a frame, switched by a radio group,
 * plus a full-screen popup grid of city names read from a SQLite file. onCreateView binds the
 * views, registers on EventBus, then runs initView (child fragments, city list, popup) before
 * initEvent (listeners, initial selection). Choosing a city saves it to preferences, updates the
 * label, and posts a "refresh" message. onEvent handles that message by reloading the label from
 * preferences.
 */
package com.welmenix.jumet.ui.fragment;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.welmenix.jumet.ui.adapter.LocationListAdapter;
import com.welmenix.jumet.ui.bean.LocationBean;
import com.welmenix.jumet.util.DBManager;
import com.welmenix.jumet.util.EventMessage;
import com.welmenix.jumet.util.MethodTools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 本地资讯（启用碎片嵌套）
 */
public class LocalInfoFragment extends Fragment {

    /**
     * Bound in onCreateView and set to null by ButterKnife.unbind in onDestroyView, so these are
     * only usable while the view exists.
     */
    @Bind(R.id.pofessionLine)RadioButton mPofessionLine;//行业资讯
    @Bind(R.id.dayLine)RadioButton mDayLine;            //今日资讯
    @Bind(R.id.chooseType)RadioGroup mChooseType;       //选择类型
    @Bind(R.id.location)TextView mLocation;             //显示地址及点击
    @Bind(R.id.fra_local)FrameLayout mFraLocal;

    /**
     * Built once per view in initPop, toggled by pupWindow and dismissed in onDestroyView.
     */
    private PopupWindow pop;     //弹出框
    private FragmentManager fragmentManager;

    /**
     * Looked up by tag in initView, so child instances restored by the child manager are reused
     * instead of being added a second time.
     */
    LocalInfopofessionFragment pofessionFragment;//行业资讯
    LocalInfoDayFragment localFragment;   //当日更新


    private SQLiteDatabase database;
    /**
     * Filled once in initView and shared by the grid adapter and the bounds check in its click
     * handler.
     */
    private List<LocationBean.ContentEntity> data;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = null;
        view = inflater.inflate(R.layout.fragment_local_info, container, false);
        ButterKnife.bind(this, view);
        // onCreateView can run again on the same instance while it stays registered until
        // onDestroy, and registering twice would make EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView must run first, because initEvent checks a radio button and that listener uses
        // fragmentManager and both child fragments.
        initView();
        initEvent();


        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventMessage eventMessage) {
        // getUserVisibleHint is true unless a pager has marked this fragment as hidden, so only a
        // visible instance reacts.
        if (getUserVisibleHint()){
            if (eventMessage.obj instanceof String) {
                String message = (String) eventMessage.obj;
                if("refresh".equals(message)){
                    // Reads the value that the grid click stored with setDistrictPreference.
                    mLocation.setText(MethodTools.getDistrictLocPreference(getActivity()));
                }

            }
        }

    }

    /**
     * Reads every row of T_City, taking CityName as the title and the integer CityId as a string
     * id. For example, a row (CityId 12, CityName "A") becomes a bean with id "12". An empty table
     * gives an empty list. database must be open when this is called.
     */
    private ArrayList<LocationBean.ContentEntity> getCityNames() {
        ArrayList<LocationBean.ContentEntity> names = new ArrayList<LocationBean.ContentEntity>();
        Cursor cursor = database.rawQuery("SELECT * FROM T_City", null);
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            LocationBean.ContentEntity cityModel = new LocationBean.ContentEntity();
            cityModel.setTitle(cursor.getString(cursor
                    .getColumnIndex("CityName")));
            cityModel.setId(String.valueOf(cursor.getInt(cursor
                    .getColumnIndex("CityId"))));
            names.add(cityModel);
        }
        cursor.close();
        return names;
    }
    /**
     * 初始化View
     */
    private void initView() {

        fragmentManager = getChildFragmentManager();
        pofessionFragment = (LocalInfopofessionFragment) fragmentManager.findFragmentByTag("pofession");
        if (pofessionFragment == null) pofessionFragment = new LocalInfopofessionFragment();//行业资讯
        localFragment = (LocalInfoDayFragment) fragmentManager.findFragmentByTag("day");
        if (localFragment == null) localFragment = new LocalInfoDayFragment();//当日更新
        DBManager dbManager = new DBManager(getActivity());
        dbManager.openDateBase();
        dbManager.closeDatabase();

        // The file is opened at DBManager.DB_PATH after the DBManager open and close calls, then
        // closed as soon as getCityNames returns.
        database = SQLiteDatabase.openOrCreateDatabase(DBManager.DB_PATH + "/"
                + "china_city_name.db", null);
        data = getCityNames();
        database.close();

        // Must follow the loading of data, because the popup's adapter is built from that list.
        initPop();
    }

    /**
     * 设置popwindow
     */
    public void initPop() {
        final View view2 = LayoutInflater.from(getActivity()).inflate(
                R.layout.grid_popup, null);

        // Fills the whole screen, so a tap on its root view (the listener below) works as "close".
        pop = new PopupWindow(view2, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        // A background drawable together with outside-touchable and focusable lets outside touches
        // and the back key dismiss the popup.
        pop.setBackgroundDrawable(new BitmapDrawable());

        final GridView gridView2 = (GridView) view2.findViewById(R.id.gridview);
        final TextView name = (TextView) view2.findViewById(R.id.name);
        name.setText("当前位置："+MethodTools.getDistrictLocPreference(getActivity()));


        final LocationListAdapter adapters = new LocationListAdapter(getActivity(), data);
        gridView2.setAdapter(adapters);
        gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Ignores positions past the loaded list. An empty list means no click is handled.
                if (position < data.size()) {
                    LocationBean.ContentEntity bean = (LocationBean.ContentEntity) adapters.getItem(position);
                    name.setText("当前位置："+bean.getTitle());
                    mLocation.setText(bean.getTitle());
                    // The new city is stored before "refresh" is sent, so onEvent re-reads the
                    // value that was just saved.
                    MethodTools.setDistrictPreference(getActivity(), bean);
                    if (MagazineFragment.instance != null) {
                        MagazineFragment.instance.initDis();
                    }
                    pop.dismiss();
                    EventMessage.sendMessage("refresh");


                }
            }
        });
        view2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });

    }


    /**
     *设置监听事件
     */
    private void initEvent() {


        // Each branch hides both children and then shows the chosen one. On first use it also adds
        // that child to fra_local with the tag that initView later searches for.
        mChooseType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.pofessionLine://行业资讯
                        if (pofessionFragment.isAdded()) {
                           hideAllFragment().show(pofessionFragment).commit();
                        } else {
                            hideAllFragment().add(R.id.fra_local, pofessionFragment, "pofession").show(pofessionFragment).commit();
                        }
                        break;
                    case R.id.dayLine://当日更新
                        if (localFragment.isAdded()) {
                            hideAllFragment().show(localFragment).commit();
                        } else {
                            hideAllFragment().add(R.id.fra_local, localFragment, "day").show(localFragment).commit();
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        mLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pupWindow(mLocation);
            }
        });

        // Fires the listener above, so the profession child is added and shown right away.
        mPofessionLine.setChecked(true);


    }

    //显示popWindow
    public void pupWindow(View v){
        // Toggles the popup. It is placed at offset 0,0 from the top-left, and v only supplies the
        // window to attach to.
        if (pop != null) {

            if (pop.isShowing()) {
                Log.i("show", "1");
                pop.dismiss();
            } else {
                Log.i("show", "2");
                pop.showAtLocation(v, Gravity.LEFT | Gravity.TOP, 0, 0);
            }
        }
    }





    /**
     * 隐藏所有的fragment
     */
    private FragmentTransaction hideAllFragment() {
        // Returns a transaction that is not yet committed, so the caller must add or show a
        // fragment and commit.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.hide(pofessionFragment)
                .hide(localFragment);
        return ft;
    }

    @Override
    public void onDestroyView() {
        // Dismisses a showing popup before the view is torn down and the bound fields are cleared
        // by unbind.
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

}
