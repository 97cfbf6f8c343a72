/*
 * Read-only payment details from the server: an outside order id, the amount as text and a notify
 * string.
 */
package com.lorvaren.fqls.user.bean;

/**
 * What the payment SDKs need to pay an order.
 */
public class TopayBean {

    private String outorderid;
    private String payamount;
    private String notify;

    public String getOutorderid() {
        return outorderid;
    }

    public String getPayamount() {
        return payamount;
    }

    public String getNotify() {
        return notify;
    }
}
