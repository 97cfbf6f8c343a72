/*
 * Payment answer for a voice consultation. It is generic in the lawyer type, so the caller decides
 * which lawyer class the parsed lawyer becomes.
 */
package com.lorvaren.fqls.user.bean;

/**
 * A voice consultation to pay: its lawyer (of type T), the order, the call time in seconds
 * and the number of calls.
 */
public class VoiceOrderInfoBean<T> {

    private T lawyer;
    private OrderBean order;
    /**
     * time is an int count of seconds, while the order's times are Unix-second strings; count
     * stays text.
     */
    private int time;
    private String count;

    public T getLawyer() {
        return lawyer;
    }

    public OrderBean getOrder() {
        return order;
    }

    public int getTime() {
        return time;
    }

    public String getCount() {
        return count;
    }

    /**
     * The order's fees; times are Unix seconds.
     */
    public static class OrderBean {

        private String starttime;
        private String endtime;
        private String platfee;
        private String timefee;
        /**
         * Fees and the total are text as sent, so they must be parsed before any arithmetic.
         */
        private String totalamount;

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

        public String getTotalamount() {
            return totalamount;
        }
    }
}
