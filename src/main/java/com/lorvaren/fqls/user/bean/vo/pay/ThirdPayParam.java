/*
 * Write-only payment request. ActivityHelper fills it and sends it to thirdPay, picking the
 * balance, Alipay or WeChat endpoint only by the api name, so one parameter set serves all three
 * channels.
 */
package com.lorvaren.fqls.user.bean.vo.pay;

import com.lorvaren.fqls.user.bean.vo.base.BaseParam;

import java.math.BigDecimal;

/**
 * Pays for an order (order_info says what is paid, 3 = reward), by balance with pay_password
 * or through Alipay/WeChat. The names laywer_id and nomal_price are the keys as the server spells them.
 */
public class ThirdPayParam extends BaseParam {

    private int order_info;
    private int instantvoice_id;
    private int laywer_id;
    private BigDecimal nomal_price;
    /**
     * Amounts are BigDecimal to stay exact. ActivityHelper sets nomal_price from total_platfee,
     * price from actual_platfee and balance_deduction to 0.
     */
    private BigDecimal balance_deduction;
    private BigDecimal price;
    private String pay_password;
    /**
     * 0 when no coupon is used, which ActivityHelper sends when the consultation's userCoupon is
     * null.
     */
    private int couponid;

    public void setOrder_info(int order_info) {
        this.order_info = order_info;
    }

    public void setInstantvoice_id(int instantvoice_id) {
        this.instantvoice_id = instantvoice_id;
    }

    public void setLaywer_id(int laywer_id) {
        this.laywer_id = laywer_id;
    }

    public void setNomal_price(BigDecimal nomal_price) {
        this.nomal_price = nomal_price;
    }

    public void setBalance_deduction(BigDecimal balance_deduction) {
        this.balance_deduction = balance_deduction;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setPay_password(String pay_password) {
        this.pay_password = pay_password;
    }

    public void setCouponid(int couponid) {
        this.couponid = couponid;
    }
}
