/*
 * Lets the user pick a place on a Baidu map and returns it to the caller with result code 10,
 * together with an address the user can edit and a matching city id. Startup loads the city table
 * from a local SQLite file. It then centres the map either on "la"/"ln" coordinates passed in the
 * intent or on a fix from LocationClient. Map moves, address searches and the back-to-start button
 * all update my_lat/my_lng and send geocode or reverse-geocode requests. Their callbacks update
 * the address text, the province and isFirst. The isFirst flag stops the first reverse-geocode
 * result for a passed-in start point from overwriting the address that came with it.
 */
package com.welmenix.jumet.ui.activity.map;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.welmenix.jumet.R;
import com.welmenix.jumet.net.MyOkHttpClient;
import com.welmenix.jumet.ui.activity.AddShopActivity;
import com.welmenix.jumet.ui.bean.LocationBean;
import com.welmenix.jumet.util.DBManager;
import com.welmenix.jumet.util.MethodTools;

import java.util.ArrayList;
import java.util.List;

public class MyMapActivity extends Activity implements OnGetGeoCoderResultListener, View.OnClickListener {
    @Bind(R.id.txt_right)
    TextView mTxtRight;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.sendinfoNote)
    RelativeLayout mSendinfoNote;
    @Bind(R.id.search)
    ImageView search;
    @Bind(R.id.searchContent)
    EditText searchContent;
    @Bind(R.id.bmapView)
    MapView mBmapView;
    @Bind(R.id.iv)
    ImageView mIv;
    @Bind(R.id.tv)
    TextView mTv;
    private Marker marker;
    @Bind(R.id.comeBack)
    ImageView comeBack;
    private BaiduMap mBaiduMap;
    private MapView mMapView;
    private TextView tv;
    /**
     * my_lat and my_lng hold the currently chosen point. It is set by a location fix, a finished
     * map move, a geocode result or a restore of the start point, and it is read when the result
     * is returned.
     */
    double my_lat;
    double my_lng;
    /**
     * Province from the last successful reverse geocode, with one trailing 省 or 市 removed. It
     * limits address searches to that area and is matched against city names to find locationId.
     */
    private String provice = "";
    /**
     * True while a reverse geocode for the passed-in start point is pending. While it is set, map
     * moves do not trigger reverse geocodes and the result does not replace the address text.
     */
    private boolean isFirst = true;
    private GeoCoder mSearch = null; // 搜索模块
    private MyOkHttpClient myOkHttpClient;
    /**
     * Rows of T_City held in memory, because the database is closed right after initData reads it.
     */
    private List<LocationBean.ContentEntity> locationBean;
    private SQLiteDatabase database;
    public LocationClient locationClient = null;
    private Dialog dialog;
    /**
     * Raw start coordinates from the intent extras "la" and "ln". If either one is missing or
     * empty, the device location is used instead.
     */
    private String starLat;
    private String starLng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The Baidu SDK is initialised before the layout that contains the MapView is inflated.
        super.onCreate(savedInstanceState);
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.content_mapctivity);
        // Binding must come first, because initToolBar uses the bound toolbar views. initData must
        // run before initview and initEvent, because it creates mBaiduMap, mSearch and the loading
        // dialog that they use.
        ButterKnife.bind(this);
        initToolBar();
        initData();
        initview();
        initEvent();
    }


    /**
     * Walks every row of T_City by position, turning CityName into the title and the integer
     * CityId into a string id. For example, CityId 12 becomes id "12". An empty table gives an
     * empty list, and database must already be open.
     */
    private ArrayList<LocationBean.ContentEntity> getCityNames() {
        ArrayList<LocationBean.ContentEntity> names = new ArrayList<LocationBean.ContentEntity>();
        Cursor cursor = database.rawQuery("SELECT * FROM T_City", null);
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            LocationBean.ContentEntity cityModel = new LocationBean.ContentEntity();
            cityModel.setTitle(cursor.getString(cursor.getColumnIndex("CityName")));
            cityModel.setId(String.valueOf(cursor.getInt(cursor.getColumnIndex("CityId"))));
            names.add(cityModel);
        }
        cursor.close();
        return names;
    }

    /**
     * The save menu item opens a dialog for editing the address. Confirming it returns the chosen
     * point to the caller and closes this screen.
     */
    public void initToolBar() {
        mTxtRight.setText("请选择店铺地址");
        mToolbar.inflateMenu(R.menu.menu_save);
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                LayoutInflater inflater = getLayoutInflater();
                View view = inflater.inflate(R.layout.dialog_edittext, null);
                final EditText editText = (EditText) view.findViewById(R.id.edit);
                if (tv.getText().toString() != null) {
                    // Prefills the current address and puts the cursor at its end so the user can
                    // extend it.
                    editText.setText(tv.getText().toString());
                    editText.setSelection(tv.getText().toString().length());
                }
                new AlertDialog.Builder(MyMapActivity.this).setView(view).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(MyMapActivity.this, AddShopActivity.class);
                        // Stays empty when no city title equals provice, for example when no
                        // reverse geocode has succeeded and provice is still "".
                        String locationId = "";
                        if (locationBean != null) {
                            for (int i = 0; i < locationBean.size(); i++) {
                                if (provice.equals(locationBean.get(i).getTitle())) {
                                    locationId = locationBean.get(i).getId();
                                    break;
                                }
                            }
                        }
                        // Coordinates travel as strings made by Double.toString, so the receiver
                        // has to parse them back.
                        intent.putExtra("my_lat", Double.toString(my_lat));
                        intent.putExtra("my_lng", Double.toString(my_lng));
                        intent.putExtra("address", editText.getText().toString());
                        intent.putExtra("locationId", locationId);
                        setResult(10, intent);
                        finish();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).show();
                return false;
            }
        });
    }

    /**
     * Used only when no start point was passed in. Every fix received becomes the chosen point,
     * centres the map at its highest zoom, and asks for a reverse geocode that fills in the
     * address and province.
     */
    public void initLocation() {
        locationClient = new LocationClient(this);     //声明LocationClient类


        LocationClientOption option = new LocationClientOption();
        // Coordinates are requested as bd09ll, the latitude/longitude type that the map and
        // geocoder here receive.
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setPriority(2);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDLocationListener() {
            public void onReceiveLocation(BDLocation location) {
                if (location == null) {
                    // A null fix leaves the chosen point unchanged and only shows a failure
                    // message.
                    Toast.makeText(getApplication(), "定位失败", Toast.LENGTH_SHORT).show();
                } else {
                    StringBuffer sb = new StringBuffer(256);
                    sb.append("纬度 : ");
                    sb.append(location.getLatitude());
                    sb.append("经度 : ");
                    sb.append(location.getLongitude());
                    my_lat = location.getLatitude();
                    my_lng = location.getLongitude();
                    LatLng cenpt = new LatLng(location.getLatitude(), location.getLongitude());
                    MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(mBaiduMap.getMaxZoomLevel()).build();
                    MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                    if (mBaiduMap != null) {
                        mBaiduMap.setMapStatus(mMapStatusUpdate);
                    }
                    // isFirst is false on this path, so the reverse-geocode result will write its
                    // address into tv.
                    LatLng ptCenter = new LatLng(my_lat, my_lng);
                    // 反Geo搜索
                    mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                            .location(ptCenter));
                }
            }
        });
        locationClient.start();
    }

    /**
     * The keyboard's search action or an Enter key runs the same search as the search button.
     * Empty input only shows a prompt and returns true, so the key counts as handled.
     */
    public void initEvent() {
        searchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if ("".equals(searchContent.getText().toString())) {
                        Toast.makeText(getApplicationContext(), "请输入搜索内容", 1).show();
                    } else {
                        // The loading dialog is shown only once, even if the user searches again
                        // before a result arrives. onGetGeoCodeResult dismisses it.
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                        MethodTools.closeInput(MyMapActivity.this);
                        // The address search is limited to provice, so it depends on an earlier
                        // successful reverse geocode.
                        mSearch.geocode(new GeoCodeOption().city(
                                provice).address(searchContent.getText().toString()));
                    }
                    return true;
                }
                return false;
            }
        });
        search.setOnClickListener(this);
        comeBack.setOnClickListener(this);
    }

    /**
     * Prepares the map, geocoder and city list, then picks the start position. A start point
     * passed in is shown with its passed address and reverse geocoded only to learn the province.
     * Otherwise device location is started.
     */
    public void initData() {
        dialog = MethodTools.createLoadingDialog(this, "搜索中");
        myOkHttpClient = new MyOkHttpClient(this);
        mMapView = (MapView) findViewById(R.id.bmapView);
        tv = (TextView) findViewById(R.id.tv);
        // 获取地图控制器
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setTrafficEnabled(true);
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);// 设置地理编码和反地理编码结果的监听，这里有两个回调方法。
        // DBManager is opened and closed before the file under DB_PATH is opened directly, read
        // completely into locationBean and closed.
        DBManager dbManager = new DBManager(this);
        dbManager.openDateBase();
        dbManager.closeDatabase();
        String filePath = DBManager.DB_PATH + "/" + "china_city_name.db";
        database = SQLiteDatabase.openOrCreateDatabase(filePath, null);
        locationBean = getCityNames();
        database.close();
        starLat = getIntent().getStringExtra("la");
        starLng = getIntent().getStringExtra("ln");
        // Both extras must be non-empty to use the passed point. A non-numeric value makes
        // parseDouble throw.
        if (TextUtils.isEmpty(starLat) || TextUtils.isEmpty(starLng)) {
            isFirst = false;
            initLocation();
        } else {
            // Setting isFirst protects the address shown below from the pending reverse-geocode
            // result.
            isFirst = true;
            my_lat = Double.parseDouble(starLat);
            my_lng = Double.parseDouble(starLng);
            LatLng cenpt = new LatLng(my_lat, my_lng);
            MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(mBaiduMap.getMaxZoomLevel()).build();
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            if (mBaiduMap != null) {
                mBaiduMap.setMapStatus(mMapStatusUpdate);
            }
            tv.setText(getIntent().getStringExtra("address"));
            LatLng ptCenter = new LatLng(my_lat, my_lng);
            // 反Geo搜索
            mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                    .location(ptCenter));
        }
    }

    /**
     * This is the only listener that follows the user panning the map. It takes the map's target,
     * its centre, as the new chosen point.
     */
    public void initview() {
        //地图状态变化的监听
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            // Only the end of a map move updates the chosen point and asks for its address, unless
            // the reverse geocode for a restored point is still pending. Intermediate changes are ignored.
            public void onMapStatusChangeFinish(MapStatus arg0) {
                LatLng ll = arg0.target;
                my_lat = ll.latitude;
                my_lng = ll.longitude;
                Log.i("my_lat", my_lat + "");
                Log.i("my_lat", my_lng + "");
                // While isFirst is set, the coordinates still change but the address is not
                // refreshed. The flag is cleared by the next reverse-geocode callback.
                if (!isFirst) {
                    getlocation1();
                }
            }

            public void onMapStatusChangeStart(MapStatus arg0) {
            }

            public void onMapStatusChange(MapStatus arg0) {
            }
        });
    }

    /**
     * Asks for the address of the current my_lat/my_lng. The answer arrives in
     * onGetReverseGeoCodeResult, which sets provice and, unless isFirst is set, the address text.
     */
    public void getlocation1() {
        LatLng ptCenter = new LatLng(my_lat, my_lng);
        // 反Geo搜索
        mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                .location(ptCenter));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        if (mSearch != null) {
            mSearch.destroy();
        }
        if (locationClient != null) {
            boolean isStart = locationClient.isStarted();
            if (isStart) {
                locationClient.stop();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        if (result == null
                || result.error != SearchResult.ERRORNO.NO_ERROR) {
            //详细地址没找到
            Toast.makeText(this, "抱歉，未能找到结果",
                    Toast.LENGTH_LONG).show();
            return;
        } else {
            LatLng bdLocation = result.getLocation();
            my_lat = bdLocation.latitude;
            my_lng = bdLocation.longitude;
            tv.setText(result.getAddress());
            MapStatus mMapStatus = new MapStatus.Builder().target(bdLocation).zoom(mBaiduMap.getMaxZoomLevel()).build();
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            mBaiduMap.setMapStatus(mMapStatusUpdate);
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (result == null
                || result.error != SearchResult.ERRORNO.NO_ERROR) {
            //详细地址没找到
            Toast.makeText(this, "抱歉，未能找到结果",
                    Toast.LENGTH_LONG).show();
            isFirst = false;
            return;
        } else {
            provice = result.getAddressDetail().province;
            // Removes just one trailing character. For example, a three-character name ending in 省
            // keeps its first two characters, so it can be compared with CityName values and
            // passed to geocode as a city.
            if (provice.endsWith("省") || provice.endsWith("市")) {
                provice = provice.substring(0, provice.length() - 1);
            }
            // The address text is left alone for the first result after a passed start point, and
            // isFirst is then cleared for everything that follows.
            if (!isFirst) {
                tv.setText(result.getAddress());
            }
            isFirst = false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search:
                if ("".equals(searchContent.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "请输入搜索内容", 1).show();
                } else {
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                    MethodTools.closeInput(MyMapActivity.this);
                    mSearch.geocode(new GeoCodeOption().city(
                            provice).address(searchContent.getText().toString()));
                }
                break;
            case R.id.comeBack:
                if (TextUtils.isEmpty(starLat) || TextUtils.isEmpty(starLng)) {
                    isFirst = false;
                    if (locationClient != null) {
                        boolean isStart = locationClient.isStarted();
                        if (isStart) {
                            // requestLocation asks for a new fix, which arrives in the listener
                            // registered in initLocation. The client is started first if it had
                            // been stopped.
                            locationClient.requestLocation();
                        } else {
                            locationClient.start();
                            locationClient.requestLocation();
                        }
                    }
                } else {
                    my_lat = Double.parseDouble(starLat);
                    my_lng = Double.parseDouble(starLng);
                    // As in initData, isFirst keeps the restored address text. It also blocks
                    // map-move reverse geocodes until the reverse geocode below answers.
                    isFirst = true;
                    LatLng cenpt = new LatLng(my_lat, my_lng);
                    MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(mBaiduMap.getMaxZoomLevel()).build();
                    MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                    if (mBaiduMap != null) {
                        mBaiduMap.setMapStatus(mMapStatusUpdate);
                    }
                    tv.setText(getIntent().getStringExtra("address"));
                    LatLng ptCenter = new LatLng(my_lat, my_lng);
                    // 反Geo搜索
                    mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                            .location(ptCenter));
                }
                break;
        }
    }
}
