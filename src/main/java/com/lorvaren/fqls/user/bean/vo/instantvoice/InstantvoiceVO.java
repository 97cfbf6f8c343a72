/*
 * Read-only consultation model, filled from a server answer and exposed only through getters.
 * Because it is Serializable, writing it into an Intent also serializes lawyer, userCoupon and
 * imMessageVOList. Their classes, and the list's elements, must therefore be Serializable too, or
 * writing the extra fails; LawyerVO is. The fee fields feed payment: ActivityHelper shows
 * actual_platfee in the pay dialog. It also sends oid, lawyer_id, total_platfee, actual_platfee
 * and the coupon id with the pay request.
 */
package com.lorvaren.fqls.user.bean.vo.instantvoice;

import com.lorvaren.fqls.user.bean.vo.coupon.UserCouponVO;
import com.lorvaren.fqls.user.bean.vo.im.IMMessageVO;
import com.lorvaren.fqls.user.bean.vo.lawyer.LawyerVO;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * A consultation (order_type 1 phone, 2 chat). Serializable: screens pass it as an Intent extra.
 * unbind_time is in Unix seconds; the *_date fields are display texts.
 */
public class InstantvoiceVO implements Serializable {

    private int oid;
    private int order_type;
    private int status;
    private int status_confirm;
    private int law_confirm;
    private int user_confirm;
    private int lawyer_id;
    private LawyerVO lawyer;
    private int years;
    private String cname;
    private String address;
    /**
     * Primitive doubles, so a consultation without a location reads 0.0 for both rather than null,
     * and that cannot be told apart from a real point at 0.0, 0.0.
     */
    private double latitude;
    private double longitude;
    private String ctime_date;
    private String ctime_date_str;
    private String start_time_date;
    private String end_time_date;
    private String cancel_time_date;
    private String cancel_reason;
    private int period;
    private String period_date;
    /**
     * Seconds, so multiply by 1000 before comparing with System.currentTimeMillis(): a value of 90
     * is 90000 ms. As a long, values beyond the int range still fit.
     */
    private long unbind_time;
    /**
     * BigDecimal keeps the amounts exact; compare them with compareTo, because equals also weighs
     * scale and finds 1.0 and 1.00 different.
     */
    private BigDecimal platfee;
    private BigDecimal total_platfee;
    private BigDecimal coupon_platfee;
    private BigDecimal actual_platfee;
    private int coupon_use_status;
    /**
     * Null when no coupon is attached; ActivityHelper then sends couponid 0.
     */
    private UserCouponVO userCoupon;
    private String fee_tips;
    private List<IMMessageVO> imMessageVOList;

    public int getOid() {
        return oid;
    }

    public int getOrder_type() {
        return order_type;
    }

    public int getStatus() {
        return status;
    }

    public int getStatus_confirm() {
        return status_confirm;
    }

    public int getLaw_confirm() {
        return law_confirm;
    }

    public int getUser_confirm() {
        return user_confirm;
    }

    public int getLawyer_id() {
        return lawyer_id;
    }

    public LawyerVO getLawyer() {
        return lawyer;
    }

    public int getYears() {
        return years;
    }

    public String getCname() {
        return cname;
    }

    public String getAddress() {
        return address;
    }

    public String getCtime_date() {
        return ctime_date;
    }

    public String getCtime_date_str() {
        return ctime_date_str;
    }

    public String getStart_time_date() {
        return start_time_date;
    }

    public String getEnd_time_date() {
        return end_time_date;
    }

    public String getCancel_time_date() {
        return cancel_time_date;
    }

    public String getCancel_reason() {
        return cancel_reason;
    }

    public int getPeriod() {
        return period;
    }

    public String getPeriod_date() {
        return period_date;
    }

    public long getUnbind_time() {
        return unbind_time;
    }

    public BigDecimal getPlatfee() {
        return platfee;
    }

    public BigDecimal getTotal_platfee() {
        return total_platfee;
    }

    public BigDecimal getCoupon_platfee() {
        return coupon_platfee;
    }

    public BigDecimal getActual_platfee() {
        return actual_platfee;
    }

    public int getCoupon_use_status() {
        return coupon_use_status;
    }

    public UserCouponVO getUserCoupon() {
        return userCoupon;
    }

    public String getFee_tips() {
        return fee_tips;
    }

    public List<IMMessageVO> getImMessageVOList() {
        return imMessageVOList;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
