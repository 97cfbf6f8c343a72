/*
 * Carries an isocuppy string and a nested lawyer record, both Serializable so the whole object can
 * be written through Java serialization. Every value, including orders, score and startyear, is
 * held as text with no parsing or checks, so callers convert them where needed. The nested
 * LawyerBean here is a separate type from the top-level LawyerBean in the same package.
 */
package com.lorvaren.fqls.user.bean;

import java.io.Serializable;

public class CheckvorderBean implements Serializable {

    private String isocuppy;
    /**
     * Inside this class the simple name LawyerBean resolves to the nested
     * CheckvorderBean.LawyerBean declared below, which shadows the top-level class of that name;
     * code outside must write CheckvorderBean.LawyerBean to get this type.
     */
    private LawyerBean lawyer;

    public String getIsocuppy() {
        return isocuppy;
    }

    public void setIsocuppy(String isocuppy) {
        this.isocuppy = isocuppy;
    }

    public LawyerBean getLawyer() {
        return lawyer;
    }

    public void setLawyer(LawyerBean lawyer) {
        this.lawyer = lawyer;
    }

    /**
     * Static nested, so instances need no enclosing CheckvorderBean and can be built on their own;
     * it implements Serializable itself, which the outer class relies on because a non-null lawyer
     * field is serialized along with it.
     */
    public static class LawyerBean implements Serializable {

        /**
         * Compared with the top-level LawyerBean, this type has startyear where that one has
         * years, and it adds uid, ordercard, virtualmobile and imaccount.
         */
        private String avator;
        private String rname;
        private String gender;
        private String lincenceno;
        private String licencetype;
        private String licencecity;
        private String orders;
        private String startyear;
        private String score;
        private String serino;
        private String uid;
        private String ordercard;
        private String virtualmobile;
        private String imaccount;

        public String getOrdercard() {
            return ordercard;
        }

        public void setOrdercard(String ordercard) {
            this.ordercard = ordercard;
        }

        public String getVirtualmobile() {
            return virtualmobile;
        }

        public void setVirtualmobile(String virtualmobile) {
            this.virtualmobile = virtualmobile;
        }

        public String getSerino() {
            return serino;
        }

        public void setSerino(String serino) {
            this.serino = serino;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getAvator() {
            return avator;
        }

        public void setAvator(String avator) {
            this.avator = avator;
        }

        public String getRname() {
            return rname;
        }

        public void setRname(String rname) {
            this.rname = rname;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getLincenceno() {
            return lincenceno;
        }

        public void setLincenceno(String lincenceno) {
            this.lincenceno = lincenceno;
        }

        public String getLicencetype() {
            return licencetype;
        }

        public void setLicencetype(String licencetype) {
            this.licencetype = licencetype;
        }

        public String getLicencecity() {
            return licencecity;
        }

        public void setLicencecity(String licencecity) {
            this.licencecity = licencecity;
        }

        public String getOrders() {
            return orders;
        }

        public void setOrders(String orders) {
            this.orders = orders;
        }

        public String getStartyear() {
            return startyear;
        }

        public void setStartyear(String startyear) {
            this.startyear = startyear;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getImaccount() {
            return imaccount;
        }

        public void setImaccount(String imaccount) {
            this.imaccount = imaccount;
        }
    }
}
