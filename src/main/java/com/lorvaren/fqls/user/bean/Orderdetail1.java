/*
 * Parsed answer for a finished order, pairing a lawyer record with the order and the user's
 * evaluation. The nested LawyerBean only reuses the name of the package LawyerBean, so both carry
 * the same fields. Everything here is read through getters.
 */
package com.lorvaren.fqls.user.bean;

import java.util.List;

/**
 * A finished order with its lawyer and the user's evaluation.
 */
public class Orderdetail1 {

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
     * The order; star is the given rating and tags the chosen impression texts.
     */
    public static class OrderBean {

        private String catid;
        private String lawyerid;
        private String years;
        private String fname;
        private String cname;
        private String payamount;
        /**
         * The rating arrives as text and needs parsing before any numeric use.
         */
        private String star;
        /**
         * Null unless the answer filled it, so check it before iterating the chosen impression
         * texts.
         */
        private List<String> tags;
        private String txt;

        public String getCatid() {
            return catid;
        }

        public String getLawyerid() {
            return lawyerid;
        }

        public String getYears() {
            return years;
        }

        public String getFname() {
            return fname;
        }

        public String getCname() {
            return cname;
        }

        public String getPayamount() {
            return payamount;
        }

        public String getStar() {
            return star;
        }

        public List<String> getTags() {
            return tags;
        }

        public String getTxt() {
            return txt;
        }
    }
}
