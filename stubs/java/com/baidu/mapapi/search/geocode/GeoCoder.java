/*
 * Stand-in for the Baidu geocoding service (not available here). It knows a small table of places
 * of its own, the provincial capitals: a point's address is that of the nearest capital (its
 * province and city) followed by the point's coordinates; an address is found when it holds the
 * name of a capital or of a province. Results reach the listener on the main thread, as the
 * service's answers do; after destroy they reach no one.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.Locale;

public class GeoCoder {
    /** Short name, province, capital, latitude, longitude. */
    private static final Object[][] PLACES = {
            {"北京", "北京市", "北京市", 39.9042, 116.4074},
            {"上海", "上海市", "上海市", 31.2304, 121.4737},
            {"天津", "天津市", "天津市", 39.0842, 117.2010},
            {"重庆", "重庆市", "重庆市", 29.5630, 106.5516},
            {"广东", "广东省", "广州市", 23.1291, 113.2644},
            {"江苏", "江苏省", "南京市", 32.0603, 118.7969},
            {"山东", "山东省", "济南市", 36.6512, 117.1201},
            {"福建", "福建省", "福州市", 26.0745, 119.2965},
            {"浙江", "浙江省", "杭州市", 30.2741, 120.1551},
            {"安徽", "安徽省", "合肥市", 31.8206, 117.2272},
            {"河南", "河南省", "郑州市", 34.7466, 113.6254},
            {"河北", "河北省", "石家庄市", 38.0428, 114.5149},
            {"湖北", "湖北省", "武汉市", 30.5928, 114.3055},
            {"湖南", "湖南省", "长沙市", 28.2282, 112.9388},
            {"四川", "四川省", "成都市", 30.5728, 104.0668},
            {"江西", "江西省", "南昌市", 28.6820, 115.8579},
            {"陕西", "陕西省", "西安市", 34.3416, 108.9398},
            {"山西", "山西省", "太原市", 37.8706, 112.5489},
            {"辽宁", "辽宁省", "沈阳市", 41.8057, 123.4315},
            {"吉林", "吉林省", "长春市", 43.8171, 125.3235},
            {"黑龙江", "黑龙江省", "哈尔滨市", 45.8038, 126.5349},
            {"云南", "云南省", "昆明市", 24.8801, 102.8329},
            {"贵州", "贵州省", "贵阳市", 26.6470, 106.6302},
            {"广西", "广西壮族自治区", "南宁市", 22.8170, 108.3665},
            {"海南", "海南省", "海口市", 20.0440, 110.1999},
            {"甘肃", "甘肃省", "兰州市", 36.0611, 103.8343},
            {"青海", "青海省", "西宁市", 36.6171, 101.7782},
            {"宁夏", "宁夏回族自治区", "银川市", 38.4872, 106.2309},
            {"新疆", "新疆维吾尔自治区", "乌鲁木齐市", 43.8256, 87.6168},
            {"西藏", "西藏自治区", "拉萨市", 29.6520, 91.1721},
            {"内蒙古", "内蒙古自治区", "呼和浩特市", 40.8424, 111.7490},
    };
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** Finds the place whose capital or province the address names. */
    public boolean geocode(GeoCodeOption option) {
        LatLng found = null;
        for (Object[] place : PLACES) {
            String city = place[2].toString();
            if (option.address.contains(place[0].toString()) || option.address.contains(city.substring(0, city.length() - 1))) {
                found = new LatLng((Double) place[3], (Double) place[4]);
                break;
            }
        }
        final GeoCodeResult result = new GeoCodeResult(found, option.address);
        main.post(() -> {
            if (listener != null) {
                listener.onGetGeoCodeResult(result);
            }
        });
        return true;
    }

    /** The address of the point: the nearest capital's province and city, then the coordinates. */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        LatLng at = option.location;
        Object[] nearest = PLACES[0];
        for (Object[] place : PLACES) {
            if (distance(place, at) < distance(nearest, at)) {
                nearest = place;
            }
        }
        String province = nearest[1].toString();
        String city = nearest[2].equals(province) ? "" : nearest[2].toString();
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(province,
                String.format(Locale.US, "%s%s(%.4f,%.4f)", province, city, at.latitude, at.longitude));
        main.post(() -> {
            if (listener != null) {
                listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    /** Drops the listener, so answers still on their way reach no one. */
    public void destroy() {
        listener = null;
    }

    private static double distance(Object[] place, LatLng at) {
        double lat = (Double) place[3] - at.latitude;
        double lng = (Double) place[4] - at.longitude;
        return lat * lat + lng * lng;
    }
}
