/*
 * Holds recommend_money and recommend_num as strings with plain accessors; neither is parsed, so
 * callers convert them before arithmetic and get null if unset.
 */
package com.lorvaren.fqls.user.bean;

public class UserCalBean {

    private String recommend_money;
    private String recommend_num;

    public String getRecommend_num() {
        return recommend_num;
    }

    public void setRecommend_num(String recommend_num) {
        this.recommend_num = recommend_num;
    }

    public String getRecommend_money() {
        return recommend_money;
    }

    public void setRecommend_money(String recommend_money) {
        this.recommend_money = recommend_money;
    }
}
