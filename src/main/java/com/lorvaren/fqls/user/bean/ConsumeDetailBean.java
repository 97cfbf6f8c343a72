/*
 * Read-only holder for one wallet spending record: order type, amount paid and payment time, all
 * as text.
 */
package com.lorvaren.fqls.user.bean;

/**
 * One spending record of the wallet.
 */
public class ConsumeDetailBean {

    private String ordertype;
    private String payamount;
    private String paytime;

    public String getOrdertype() {
        return ordertype;
    }

    public String getPayamount() {
        return payamount;
    }

    public String getPaytime() {
        return paytime;
    }
}
