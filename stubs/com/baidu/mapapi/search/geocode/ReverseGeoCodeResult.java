/* Stand-in for the Baidu map SDK's ReverseGeoCodeResult (not served by any registry): the address
 * of a point, whole and in parts. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

    public static class AddressComponent {
        public String province;
        public String city;
        public String district;
        public String street;
    }

    private String address;
    private AddressComponent addressDetail;

    ReverseGeoCodeResult(String address, AddressComponent addressDetail) {
        if (addressDetail == null) {
            error = ERRORNO.RESULT_NOT_FOUND;
        }
        this.address = address;
        this.addressDetail = addressDetail;
    }

    public String getAddress() {
        return address;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }
}
