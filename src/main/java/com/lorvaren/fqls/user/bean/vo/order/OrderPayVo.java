/*
 * Read-only record of an order's payment: payment_type as a code and ctime_date as display text.
 */
package com.lorvaren.fqls.user.bean.vo.order;

/**
 * How an order was paid: payment_type 1 Alipay, 2 WeChat, 3 balance.
 */
public class OrderPayVo {

    private int payment_type;
    private String ctime_date;

    public int getPayment_type() {
        return payment_type;
    }

    public String getCtime_date() {
        return ctime_date;
    }
}
