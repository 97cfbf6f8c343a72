/* Stand-in for the Baidu map SDK's GeoCodeResult (not served by any registry): the point found for
 * an address, and that place's address. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
    private LatLng location;
    private String address;

    GeoCodeResult(LatLng location, String address) {
        if (location == null) {
            error = ERRORNO.RESULT_NOT_FOUND;
        }
        this.location = location;
        this.address = address;
    }

    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }
}
