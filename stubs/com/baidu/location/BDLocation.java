/* Stand-in for the Baidu location SDK's BDLocation (not served by any registry): one position fix.
 * The address parts are null when no address was asked for or no known place is near. */
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;

    int locType;
    double latitude;
    double longitude;
    String province;
    String city;
    String address;

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    /** The whole address, e.g. 北京市东城区南河沿大街. */
    public String getAddress() {
        return address;
    }

    public String getAddrStr() {
        return address;
    }
}
