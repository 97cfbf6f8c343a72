/*
 * Invoiceable order for a multi-type list adapter: server fields as text plus two client-side
 * fields. getItemType answers MultiItemEntity, so the adapter picks the month-header layout for 1
 * and the plain row for 2.
 */
package com.lorvaren.fqls.user.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A paid order that can be invoiced. itemType (1 = first order of a month, shown under a month
 * header; 2 = plain row) and select (ticked for the invoice) are set on the client.
 */
public class ReceiptBean implements MultiItemEntity {

    private String orderid;
    private String ordertype;
    private String fname;
    private String cname;
    private String lname;
    private String starttime;
    private String endtime;
    private String length;
    private String payamount;
    /**
     * Starts at 0 after parsing, which is neither of the two kinds, so setItemType has to run on
     * every item before the list uses it.
     */
    private int itemType;
    /**
     * Not sent by the server; it starts false and only setSelect changes it.
     */
    private boolean select;

    public String getOrderid() {
        return orderid;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public String getFname() {
        return fname;
    }

    public String getCname() {
        return cname;
    }

    public String getLname() {
        return lname;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getLength() {
        return length;
    }

    public String getPayamount() {
        return payamount;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
