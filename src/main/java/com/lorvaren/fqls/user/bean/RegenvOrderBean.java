/*
 * Pairs an orderid string with a nested LawyerInfoBean record; neither class is Serializable,
 * unlike CheckvorderBean. Every field is a plain string held without parsing or checks, and each
 * getter returns the field as set, so number, period, order_num, score and startyear need
 * conversion by callers. The nested class uses order_num where the other lawyer types use orders,
 * so mapping between them must rename that field.
 */
package com.lorvaren.fqls.user.bean;

public class RegenvOrderBean {

    private LawyerInfoBean lawyerInfo;
    private String orderid;

    public LawyerInfoBean getLawyerInfo() {
        return lawyerInfo;
    }

    public void setLawyerInfo(LawyerInfoBean lawyerInfo) {
        this.lawyerInfo = lawyerInfo;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    /**
     * Static nested, so it can be built without an outer RegenvOrderBean; its accessors follow
     * alphabetical order rather than field order, and each of its fifteen fields has a getter and
     * setter pair.
     */
    public static class LawyerInfoBean {

        /**
         * number and period appear in neither CheckvorderBean.LawyerBean nor the top-level
         * LawyerBean.
         */
        private String number;
        private String period;
        private String avator;
        private String rname;
        private String gender;
        private String lincenceno;
        private String licencetype;
        private String licencecity;
        private String uid;
        private String order_num;
        private String score;
        private String startyear;
        private String imaccount;
        /**
         * imtoken and impwd exist only in this type among the lawyer records here;
         * CheckvorderBean.LawyerBean carries imaccount alone.
         */
        private String imtoken;
        private String impwd;

        public String getAvator() {
            return avator;
        }

        public void setAvator(String avator) {
            this.avator = avator;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getImaccount() {
            return imaccount;
        }

        public void setImaccount(String imaccount) {
            this.imaccount = imaccount;
        }

        public String getImpwd() {
            return impwd;
        }

        public void setImpwd(String impwd) {
            this.impwd = impwd;
        }

        public String getImtoken() {
            return imtoken;
        }

        public void setImtoken(String imtoken) {
            this.imtoken = imtoken;
        }

        public String getLicencecity() {
            return licencecity;
        }

        public void setLicencecity(String licencecity) {
            this.licencecity = licencecity;
        }

        public String getLicencetype() {
            return licencetype;
        }

        public void setLicencetype(String licencetype) {
            this.licencetype = licencetype;
        }

        public String getLincenceno() {
            return lincenceno;
        }

        public void setLincenceno(String lincenceno) {
            this.lincenceno = lincenceno;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getOrder_num() {
            return order_num;
        }

        public void setOrder_num(String order_num) {
            this.order_num = order_num;
        }

        public String getPeriod() {
            return period;
        }

        public void setPeriod(String period) {
            this.period = period;
        }

        public String getRname() {
            return rname;
        }

        public void setRname(String rname) {
            this.rname = rname;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getStartyear() {
            return startyear;
        }

        public void setStartyear(String startyear) {
            this.startyear = startyear;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
