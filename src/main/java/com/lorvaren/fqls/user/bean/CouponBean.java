/*
 * Coupon record with its server fields as text and one client-side flag. deadDay is a separate
 * text field next to the two Unix-second times.
 */
package com.lorvaren.fqls.user.bean;

/**
 * A coupon of the coupon list; times are Unix seconds. isSelector is a client-side flag for
 * the coupons the user ticked.
 */
public class CouponBean {

    private String couponid;
    private String title;
    private String amount;
    private String deadDay;
    private String starttime;
    private String deadtime;
    /**
     * Not sent by the server. Only setIsSelector changes it, so every newly parsed coupon starts
     * unticked.
     */
    private boolean isSelector;

    public String getCouponid() {
        return couponid;
    }

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public String getDeadDay() {
        return deadDay;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getDeadtime() {
        return deadtime;
    }

    public boolean isSelector() {
        return isSelector;
    }

    public void setIsSelector(boolean isSelector) {
        this.isSelector = isSelector;
    }
}
