/*
 * Parsed answer for a booked order, holding a lawyer record and an order record side by side with
 * only getters. The nested LawyerBean adds no members to the package LawyerBean, so a lawyer here
 * has exactly the fields of that class.
 */
package com.lorvaren.fqls.user.bean;

/**
 * A booked (networked) lawyer order with its lawyer, as the payment screen shows it.
 */
public class AppointOrderInfoBean {

    private LawyerBean lawyer;
    private OrderBean order;

    public LawyerBean getLawyer() {
        return lawyer;
    }

    public OrderBean getOrder() {
        return order;
    }

    /**
     * The lawyer record has the fields of the package's LawyerBean, which this name reuses.
     */
    public static class LawyerBean extends com.lorvaren.fqls.user.bean.LawyerBean {
    }

    /**
     * The booked order; times are Unix seconds.
     */
    public static class OrderBean {

        private String rname;
        private String mobile;
        private String address;
        /**
         * starttime and endtime are Unix seconds kept as text. They must be parsed and multiplied
         * by 1000 before making a Date, as OrdersListBean does.
         */
        private String starttime;
        private String endtime;
        private String fname;
        private String cname;
        /**
         * The fees and the total are kept as the server's text, so any arithmetic on them needs
         * parsing first.
         */
        private String platfee;
        private String timefee;
        private String totalamount;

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

        public String getFname() {
            return fname;
        }

        public String getCname() {
            return cname;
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
