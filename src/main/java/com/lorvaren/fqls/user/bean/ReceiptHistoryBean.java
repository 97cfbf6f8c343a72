/*
 * Several getters return derived display text instead of the stored value, so a setter followed by
 * its getter does not round-trip.
 */
package com.lorvaren.fqls.user.bean;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.util.AppUtils;
import com.lorvaren.fqls.user.util.TimeUtils;

public class ReceiptHistoryBean {

    private String invoiceid;
    private String amount;
    private String company;
    private String status;
    private String ctime;

    public String getInvoiceid() {
        return invoiceid;
    }

    public void setInvoiceid(String invoiceid) {
        this.invoiceid = invoiceid;
    }

    public String getAmount() {
        // Appends the string AppUtils.getString2 returns for R.string.yuan to the stored amount on
        // each call; a null amount throws NullPointerException from concat.
        return amount.concat(AppUtils.getString2(R.string.yuan));
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getStatus() {
        String s;
        // A switch on a null String throws NullPointerException; "1", "2" and "3" map to fixed
        // labels, and any other code, such as "4" or "", yields an empty string.
        switch (status) {
            case "1":
                s = "待开票";
                break;
            case "2":
                s = "待收票";
                break;
            case "3":
                s = "已收票";
                break;
            default:
                s = "";
                break;
        }
        return s;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCtime() {
        // The raw ctime is never returned; only the helper's formatted result comes back.
        return TimeUtils.formatUnixTime(ctime, "yyyy.MM.dd HH:mm");
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }
}
