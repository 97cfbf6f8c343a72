/*
 * A user's coupon with a numeric id, type and status and ready-made description texts. It
 * implements Serializable, so the whole object can be written to a stream.
 */
package com.lorvaren.fqls.user.bean.vo.coupon;

import java.io.Serializable;

/**
 * A coupon of the user. status: 0 unused, 1 expired, 2 used; reason tells why it cannot be
 * used on an order (empty if it can).
 */
public class UserCouponVO implements Serializable {

    private int couponid;
    private int type;
    /**
     * Uses the codes 0, 1 and 2 listed for the class; nothing here rejects other values.
     */
    private int status;
    private String title;
    private String sons_name;
    private String memo;
    /**
     * The *_des fields are display text prepared by the server and shown as is.
     */
    private String amount_des;
    private String amount_format_des;
    private String valid_time_des;
    private String cou_des;
    /**
     * Empty when the coupon can be used, so a non-empty reason marks a coupon blocked for this
     * order.
     */
    private String reason;

    public int getCouponid() {
        return couponid;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getSons_name() {
        return sons_name;
    }

    public String getMemo() {
        return memo;
    }

    public String getAmount_des() {
        return amount_des;
    }

    public String getAmount_format_des() {
        return amount_format_des;
    }

    public String getValid_time_des() {
        return valid_time_des;
    }

    public String getCou_des() {
        return cou_des;
    }

    public String getReason() {
        return reason;
    }
}
