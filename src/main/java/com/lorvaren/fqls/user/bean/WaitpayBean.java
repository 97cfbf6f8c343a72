/*
 * In-progress check: ishave is the text "1" or "0", not a boolean, so compare it with equals. The
 * order gives the id and type of the order in progress.
 */
package com.lorvaren.fqls.user.bean;

/**
 * Whether the user has an order in progress ("1") or not ("0"), and which one.
 */
public class WaitpayBean {

    private String ishave;
    private OrderBean order;

    public String getIshave() {
        return ishave;
    }

    public OrderBean getOrder() {
        return order;
    }

    /**
     * The order in progress.
     */
    public static class OrderBean {

        private String orderid;
        private String ordertype;

        public String getOrderid() {
            return orderid;
        }

        public String getOrdertype() {
            return ordertype;
        }
    }
}
