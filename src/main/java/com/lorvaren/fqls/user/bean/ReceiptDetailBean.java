/*
 * Invoice detail with its shipping contact. getStateStr and getAmountStr derive display text from
 * the raw state and amount.
 */
package com.lorvaren.fqls.user.bean;

/**
 * An invoice with where it is sent. state: 1 to be issued, 2 sent (the user can confirm receipt),
 * 3 received, as in ReceiptHistoryBean.
 */
public class ReceiptDetailBean {

    private int state;
    private String company;
    private String amount;
    private String nameStr;
    private String mobile;
    private String addressStr;

    public int getState() {
        return state;
    }

    /**
     * The state as text; an unknown state gives "".
     */
    public String getStateStr() {
        // For example, state 2 gives "待收票", while 0 or 4 fall to the default and give an empty
        // label.
        switch (state) {
            case 1:
                return "待开票";
            case 2:
                return "待收票";
            case 3:
                return "已收票";
            default:
                return "";
        }
    }

    public String getCompany() {
        return company;
    }

    /**
     * The amount with the yuan sign after it, e.g. "120元".
     */
    public String getAmountStr() {
        // A null amount gives "" instead of "null元"; an empty string still gives "元".
        return amount == null ? "" : amount + "元";
    }

    public String getNameStr() {
        return nameStr;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddressStr() {
        return addressStr;
    }
}
