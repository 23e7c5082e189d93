/*
 * Shows one of two magazine lists at a time for the district saved in preferences, and lets the
 * user pick another district from a full-screen grid of cities read from a local SQLite file.
 * onCreateView binds the views, initData builds the adapters, loading dialog, city list and popup,
 * and initEvent wires the radio group, swipe refreshes and item clicks. Every reload goes through
 * setSelect, which shows one list and posts a request. Its reply, wrapped by replyTo, sets t and
 * is passed to handler, which refills data1 or data2. flag remembers the last list type, so a
 * district change reloads the same list.
 */
package com.welmenix.jumet.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.welmenix.jumet.net.MyOkHttpClient;
import com.welmenix.jumet.ui.activity.MaganizeContentActivity;
import com.welmenix.jumet.ui.adapter.LocationListAdapter;
import com.welmenix.jumet.ui.adapter.MaganizeAdapter;
import com.welmenix.jumet.ui.bean.Bean;
import com.welmenix.jumet.ui.bean.LocationBean;
import com.welmenix.jumet.ui.bean.MaganizeBean;
import com.welmenix.jumet.util.DBManager;
import com.welmenix.jumet.util.EventMessage;
import com.welmenix.jumet.util.MethodTools;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MagazineFragment extends Fragment implements View.OnClickListener{
    @Bind(R.id.proLine)
    RadioButton proLine;
    @Bind(R.id.dayLine)
    RadioButton dayLine;
    @Bind(R.id.chooseType)
    RadioGroup select;
    @Bind(R.id.location)
    TextView location;
    @Bind(R.id.major)
    ListView major;
    @Bind(R.id.day)
    ListView day;
    @Bind(R.id.sw_major)
    SwipeRefreshLayout swMajor;
    @Bind(R.id.sw_day)
    SwipeRefreshLayout swDay;
    /**
     * Built once in initPop; pupWindow does nothing while it is still null.
     */
    private PopupWindow pop;
    private MyOkHttpClient myOkHttpClient;
    /**
     * adapter1 shows data1 in major and adapter2 shows data2 in day. The handler refills these
     * lists in place, so the list objects must stay the same ones the adapters hold.
     */
    private MaganizeAdapter adapter1, adapter2;
    private List<MaganizeBean.ContentEntity> data1, data2;
    /**
     * Replaced by the city rows in initData before initPop hands it to the grid adapter.
     */
    private List<LocationBean.ContentEntity> data;
    /**
     * Shown before each request; dismissed by the handler on any reply, or in onDestroyView.
     */
    private Dialog dialog;
    /**
     * Which list the next reply fills: 2 means major, 3 means day. setSelect sets it before each
     * request, and each reply sets it back to its own request's value before the handler reads it.
     */
    int t = 1;
    private SQLiteDatabase database;
    /**
     * Last list type requested, 1 for major and 2 for day. initDis and a city pick reload with it.
     */
    private int flag = 1;
    public static MagazineFragment instance;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binding must come before initData, which uses the bound major, day, location and refresh
        // views.
        View v=inflater.inflate(R.layout.fragment_magazine, null);
        ButterKnife.bind(this,v);
        initData(v);
        initEvent();
        return v;
    }

    /**
     * Order matters here. The dialog and adapters exist before setSelect(1) sends the first
     * request, and data holds the cities before initPop gives it to the grid adapter.
     */
    public void initData(View v){
        instance=this;
        myOkHttpClient = new MyOkHttpClient(getActivity());
        select =(RadioGroup)v.findViewById(R.id.chooseType);
        dialog= MethodTools.createLoadingDialog(getActivity(),"加载中");
        data = new ArrayList<>();
        data1 = new ArrayList<>();
        data2 = new ArrayList<>();
        adapter1 = new MaganizeAdapter(getActivity(), data1);
        adapter2 = new MaganizeAdapter(getActivity(), data2);
        major.setAdapter(adapter1);
        day.setAdapter(adapter2);
        location.setText(MethodTools.getDistrictLocPreference(getActivity()));
        if (!dialog.isShowing())dialog.show();
        DBManager dbManager = new DBManager(getActivity());
        dbManager.openDateBase();
        dbManager.closeDatabase();
        // The city file is opened directly at DBManager.DB_PATH and closed again as soon as its
        // rows are read.
        database = SQLiteDatabase.openOrCreateDatabase(DBManager.DB_PATH + "/china_city_name.db", null);
        data = getCityNames();
        database.close();
        initPop();
        // Starts on the major list, matching flag's initial value of 1.
        setSelect(1);
    }


    /**
     * 重新加载杂志列表以更新地区
     */
    public void initDis(){
        // Any exception thrown while updating the label or reloading is printed and otherwise
        // ignored.
        try {
            location.setText(MethodTools.getDistrictLocPreference(getActivity()));
            setSelect(flag);
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Reads every row of T_City into an entity. CityName becomes the title and CityId the id as
     * text, so an id of 101 becomes "101". An empty table gives an empty list. database must be
     * open when this runs.
     */
    private ArrayList<LocationBean.ContentEntity> getCityNames() {
        ArrayList<LocationBean.ContentEntity> names= new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT * FROM T_City", null);
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            LocationBean.ContentEntity cityModel = new LocationBean.ContentEntity();
            cityModel.setTitle(cursor.getString(cursor.getColumnIndex("CityName")));
            cityModel.setId(String.valueOf( cursor.getInt(cursor.getColumnIndex("CityId"))));
            names.add(cityModel);
        }
        cursor.close();
        return names;
    }

    private void initEvent(){
        swDay.setColorSchemeResources(R.color.top, R.color.topDark);
        swMajor.setColorSchemeResources(R.color.top, R.color.topDark);
        swDay.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner stops at once; the loading dialog shows progress instead until
                // the reply arrives.
                swDay.setRefreshing(false);
                if (!dialog.isShowing())dialog.show();
                setSelect(2);
                flag=2;
            }
        });
        swMajor.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swMajor.setRefreshing(false);
                if (!dialog.isShowing())dialog.show();
                setSelect(1);
                flag=1;
            }
        });
        location.setOnClickListener(this);
        select.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked child's position to a list type. The first child gives
                // setSelect(1) and flag 1, the second gives setSelect(2) and flag 2.
                for (int i = 0; i < group.getChildCount(); i++) {
                    if (group.getChildAt(i).getId() == checkedId) {
                        if (!dialog.isShowing())dialog.show();
                        setSelect(i + 1);
                        flag=i+1;
                    }
                }
            }
        });
        major.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                MaganizeBean.ContentEntity entity = (MaganizeBean.ContentEntity) adapter1.getItem(position);
                    if (entity.getMore() != null && !entity.getMore().isEmpty()) {
                        // Opens the issue at index getPage of the entity's more list, so that
                        // index must lie inside the list.
                        MaganizeBean.ContentEntity.MoreEntity moreEntity = entity.getMore().get(entity.getPage());
                        if (!TextUtils.isEmpty(moreEntity.getClick())){
                            // The click count is a string holding an integer, raised locally so
                            // the row shows the new count: "41" becomes "42". Integer.parseInt
                            // throws if it holds anything else.
                            moreEntity.setClick(""+(Integer.parseInt(moreEntity.getClick())+1));
                            adapter1.notifyDataSetChanged();
                        }
                        Intent intent = new Intent(getActivity(), MaganizeContentActivity.class);
                        // The content activity receives the issue's id and title as the extras
                        // "id" and "title".
                        intent.putExtra("id", moreEntity.getId());
                        intent.putExtra("title", moreEntity.getTitle());
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), "无此杂志", Toast.LENGTH_LONG).show();
                    }
            }
        });
        day.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                MaganizeBean.ContentEntity entity = (MaganizeBean.ContentEntity) adapter2.getItem(position);
                // Same flow as the major list, except that an entity without more entries is
                // ignored with no toast.
                if (entity.getMore() != null && !entity.getMore().isEmpty()) {
                    MaganizeBean.ContentEntity.MoreEntity moreEntity = entity.getMore().get(entity.getPage());
                    if (!TextUtils.isEmpty(moreEntity.getClick())){
                        moreEntity.setClick(""+(Integer.parseInt(moreEntity.getClick())+1));
                        adapter2.notifyDataSetChanged();
                    }
                    Intent intent = new Intent(getActivity(), MaganizeContentActivity.class);
                    intent.putExtra("id", moreEntity.getId());
                    intent.putExtra("title", moreEntity.getTitle());
                    startActivity(intent);
                }
            }
        });
    }

/**
 * Receives replies passed on by the replyTo wrappers. what 1 carries the JSON reply body; what 2
 * carries a text that is shown as a toast.
 */
@SuppressLint("HandlerLeak") Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getActivity() == null) return;
            // 判断是否销毁
            boolean destroy = Build.VERSION.SDK_INT > 17 ? getActivity().isDestroyed()
                    : (getActivity().getSupportFragmentManager() == null || getActivity().getSupportFragmentManager().isDestroyed());
            if (destroy) return;
            String str = (String) msg.obj;
            Log.i("sss",str);
            switch (msg.what) {
                case 1:
                    Gson gson = new Gson();
                    // The body is parsed once as Bean only for its return code, then parsed again
                    // as MaganizeBean when the code is "0000".
                    Bean bean = gson.fromJson(str, Bean.class);
                    if ("0000".equals(bean.getReturnNo())) {
                        if (t == 1) {

                        } else if (t == 2) {
                            MaganizeBean locationBean=gson.fromJson(str,MaganizeBean.class);
                            // Replacing the contents in place keeps adapter1 pointing at data1.
                            data1.clear();
                            data1.addAll(locationBean.getContent());
                            adapter1.notifyDataSetChanged();
                            if(dialog.isShowing())dialog.dismiss();
                        } else if (t == 3) {
                            MaganizeBean locationBean = gson.fromJson(str,MaganizeBean.class);
                            data2.clear();
                            data2.addAll(locationBean.getContent());
                            adapter2.notifyDataSetChanged();
                            if(dialog.isShowing())dialog.dismiss();
                        }
                    } else {
                        if (dialog.isShowing())dialog.dismiss();
                        if ("0050".equals(bean.getReturnNo())) {
                        }
                        // Any other return code closes the dialog and shows the server's
                        // returnInfo text.
                        Toast.makeText(getActivity(), bean.getReturnInfo(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    // what 2 skips parsing; the text is shown as it is.
                    if (dialog.isShowing())dialog.dismiss();
                    Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    public void setSelect(int type){
        // The dialog is closed by the handler once a reply comes back, or in onDestroyView.
        if (!dialog.isShowing())dialog.show();
        // Type 1 shows the major list and its refresh layout; type 2 shows the day list. Both send
        // the same list request with a different first numeric argument and the district from
        // preferences. The reply is routed by target 2 or 3.
        switch (type) {
            case 1:
                major.setVisibility(View.VISIBLE);
                swMajor.setVisibility(View.VISIBLE);
                day.setVisibility(View.GONE);
                swDay.setVisibility(View.GONE);
                // replyTo(2) routes the reply to data1, whatever t is when it arrives.
                t = 2;
                myOkHttpClient.maganizeList("http://www.app-server.example:8080/api/index.php/journals/getlist","12",
                        MethodTools.getDistrictPreference(getActivity()) +"", "1", "6", replyTo(2));
                break;
            case 2:
                swMajor.setVisibility(View.GONE);
                swDay.setVisibility(View.VISIBLE);
                major.setVisibility(View.GONE);
                day.setVisibility(View.VISIBLE);
                // The type 2 reply goes to data2 through replyTo(3).
                t = 3;
                myOkHttpClient.maganizeList("http://www.app-server.example:8080/api/index.php/journals/getlist","15",
                        MethodTools.getDistrictPreference(getActivity()) +"", "1", "6", replyTo(3));
                break;
            default:
                break;
        }
    }


    @SuppressLint("HandlerLeak")
    private Handler replyTo(final int target) {
        // Gives each request its own destination: the wrapper sets t just before delegating. So a
        // major reply that lands after the user switched to day still fills data1. The wrapper
        // handles messages on the looper of the thread that called setSelect.
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                t = target;
                handler.handleMessage(msg);
            }
        };
    }

    @Override
    public void onClick(View v) {
        // Only the location label is registered with this listener; a tap on it toggles the city
        // popup.
        switch (v.getId()) {
            case R.id.location:
                pupWindow(location);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes a dialog left open by a pending request before unbind clears the view fields.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        ButterKnife.unbind(this);
    }

    /**
     * Toggles the popup, showing it at the top-left of v's window.
     */
    public void pupWindow(View v) {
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
     * Builds the full-screen city popup once. It must run after data holds the cities, because the
     * grid adapter keeps the list it is given.
     */
    public void initPop(){
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.grid_popup,null);
        pop = new PopupWindow(v,ViewPager.LayoutParams.FILL_PARENT,ViewPager.LayoutParams.FILL_PARENT);
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        // With a background set, the focusable, outside-touchable popup can be closed by outside
        // touches and the back key.
        pop.setBackgroundDrawable(new BitmapDrawable());
        GridView gridView= (GridView)v.findViewById(R.id.gridview);
        final TextView name= (TextView)v.findViewById(R.id.name);
        name.setText("当前位置："+MethodTools.getDistrictLocPreference(getActivity()));
        final LocationListAdapter adapters=new LocationListAdapter(getActivity(),data);
        gridView.setAdapter(adapters);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions past the end of data are ignored.
                if (position < data.size()) {
                    LocationBean.ContentEntity city= (LocationBean.ContentEntity) adapters.getItem(position);
                    name.setText("当前位置："+city.getTitle());
                    location.setText(city.getTitle());
                    // Saves the chosen city as the district preference and sends a "refresh"
                    // event. It then reloads the last chosen list type with the new district
                    // before closing the popup.
                    MethodTools.setDistrictPreference(getActivity(),city);
                    EventMessage.sendMessage("refresh");
                    if (!dialog.isShowing())dialog.show();
                    setSelect(flag);
                    pop.dismiss();
                }
            }
        });
        // A tap on the popup's root view closes it.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
    }



}
