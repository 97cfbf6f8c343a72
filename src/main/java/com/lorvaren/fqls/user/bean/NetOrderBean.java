/*
 * Read-only holder for the pending order's id and its latitude and longitude, all kept as text.
 */
package com.lorvaren.fqls.user.bean;

/**
 * The user's pending networked order and where it was placed.
 */
public class NetOrderBean {

    private String orderid;
    private String latitude;
    private String longitude;

    public String getOrderid() {
        return orderid;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
