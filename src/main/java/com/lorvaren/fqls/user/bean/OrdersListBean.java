/*
 * Order record for the list and detail views, holding the server's fields as text plus three
 * derived display values. The Unix-second start and end times are turned into local date text,
 * clock text and a minute length on every call; nothing is cached.
 */
package com.lorvaren.fqls.user.bean;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * An order of the order list and detail. state: 1 to start, 2 in progress, 3 finished, 4 to
 * evaluate, 5 cancelled, 6 to pay. starttime and endtime are Unix seconds; the *Str getters and
 * getConsultTime give them as display text.
 */
public class OrdersListBean {

    private String orderid;
    private String orderIdStr;
    /**
     * The class doc lists the meaning of each code; nothing here checks that the value is in
     * range.
     */
    private int state;
    private String ordertype;
    private String consultType;
    private String catid;
    private String fname;
    private String cname;
    private String lawyerid;
    private String lname;
    private String years;
    private String rname;
    private String mobile;
    private String address;
    private String starttime;
    private String endtime;
    private String platfee;
    private String timefee;
    private String couponamount;
    private String payamount;

    public String getOrderid() {
        return orderid;
    }

    public String getOrderIdStr() {
        return orderIdStr;
    }

    public int getState() {
        return state;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public String getConsultType() {
        return consultType;
    }

    public String getCatid() {
        return catid;
    }

    public String getFname() {
        return fname;
    }

    public String getCname() {
        return cname;
    }

    public String getLawyerid() {
        return lawyerid;
    }

    public String getLname() {
        return lname;
    }

    public String getYears() {
        return years;
    }

    public String getRname() {
        return rname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getPlatfee() {
        return platfee;
    }

    public String getTimefee() {
        return timefee;
    }

    public String getCouponamount() {
        return couponamount;
    }

    public String getPayamount() {
        return payamount;
    }

    /**
     * The start as date and time, e.g. "2018年05月02日 14:30"; empty while unset.
     */
    public String getStartTimeStr() {
        // Uses the device's default time zone. For example, a starttime of "60" becomes 60000 ms
        // and is then shown in local time.
        return formatSeconds(starttime, "yyyy年MM月dd日 HH:mm");
    }

    /**
     * The end as time of day, e.g. "15:10"; empty while unset.
     */
    public String getEndTimeStr() {
        // Shows only hours and minutes, so an order that ends on a later day shows no date here.
        return formatSeconds(endtime, "HH:mm");
    }

    /**
     * The length of the consultation in whole minutes, e.g. "40分钟"; empty while a time is unset.
     */
    public String getConsultTime() {
        // If either time is missing, the result is an empty string rather than a parse error.
        if (isEmpty(starttime) || isEmpty(endtime)) {
            return "";
        }
        // Integer division drops leftover seconds. A start of 1000 and an end of 3430 give 2430 /
        // 60 = 40, so the result is "40分钟". An end before the start gives a negative count, and
        // non-numeric text throws NumberFormatException.
        return (Long.parseLong(endtime) - Long.parseLong(starttime)) / 60 + "分钟";
    }

    private static String formatSeconds(String seconds, String pattern) {
        // A new SimpleDateFormat is built on each call, so no formatter instance is shared between
        // threads. Seconds are multiplied by 1000 because Date expects milliseconds.
        return isEmpty(seconds) ? "" : new SimpleDateFormat(pattern).format(new Date(Long.parseLong(seconds) * 1000));
    }

    private static boolean isEmpty(String s) {
        // Only null and "" count as unset; a blank such as " " counts as set and reaches
        // Long.parseLong.
        return s == null || s.isEmpty();
    }
}
