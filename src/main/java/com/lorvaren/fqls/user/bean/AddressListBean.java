/*
 * Holds one delivery address: contact name and mobile, area, detail and coordinates, all as
 * strings. Only the default flag can change after parsing, through setIsdefault.
 */
package com.lorvaren.fqls.user.bean;

import java.io.Serializable;

/**
 * A delivery address. Serializable because the address list hands it to the editor as an
 * Intent extra.
 */
public class AddressListBean implements Serializable {

    private String addrid;
    private String uname;
    private String mobile;
    private String area;
    private String detail;
    /**
     * Kept as the server's text, not a boolean; setIsdefault is the only setter in the class, so
     * this is the one field the client rewrites.
     */
    private String isdefault;
    /**
     * Latitude and longitude stay text and must be parsed before numeric or map use.
     */
    private String latitude;
    private String longitude;

    public String getAddrid() {
        return addrid;
    }

    public String getUname() {
        return uname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getArea() {
        return area;
    }

    public String getDetail() {
        return detail;
    }

    public String getIsdefault() {
        return isdefault;
    }

    public void setIsdefault(String isdefault) {
        this.isdefault = isdefault;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
