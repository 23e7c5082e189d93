/*
 * Stand-in for the Baidu geocoding service (not available here): the address found for a point,
 * with its province.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
    private final String address;
    private final AddressComponent detail = new AddressComponent();

    ReverseGeoCodeResult(String province, String address) {
        this.address = address;
        detail.province = province;
    }

    public String getAddress() {
        return address;
    }

    public AddressComponent getAddressDetail() {
        return detail;
    }

    public static class AddressComponent {
        public String province;
    }
}
