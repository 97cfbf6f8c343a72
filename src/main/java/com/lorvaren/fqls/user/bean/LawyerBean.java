/*
 * Holds ten string fields with plain getters and setters and no validation; score, orders and
 * years stay text until a caller parses them. It is not Serializable, and it is a different type
 * from CheckvorderBean.LawyerBean, which has startyear instead of years plus extra fields, so
 * values must be copied field by field between the two.
 */
package com.lorvaren.fqls.user.bean;

public class LawyerBean {

    /**
     * Every field starts as null, so a getter returns null for any field that was never set.
     */
    private String avator;
    private String rname;
    private String lincenceno;
    private String gender;
    private String licencetype;
    private String licencecity;
    private String score;
    private String orders;
    private String years;
    private String serino;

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

    public String getLincenceno() {
        return lincenceno;
    }

    public void setLincenceno(String lincenceno) {
        this.lincenceno = lincenceno;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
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

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getOrders() {
        return orders;
    }

    public void setOrders(String orders) {
        this.orders = orders;
    }

    public String getYears() {
        return years;
    }

    public void setYears(String years) {
        this.years = years;
    }

    public String getSerino() {
        return serino;
    }

    public void setSerino(String serino) {
        this.serino = serino;
    }
}
