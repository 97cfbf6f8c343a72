/*
 * Profile of the signed-in user with only getters, so a changed profile means a newly parsed
 * object. SplashActivity treats a non-null result from UserUtils.getUser() as signed in and skips
 * the login screen.
 */
package com.lorvaren.fqls.user.bean;

/**
 * @description 登录用户的信息, 以 JSON 存在偏好设置的 "user" 下
 */
public class UserBean {

    private String uid;
    private String ucode;
    private String phone;
    private String nickname;
    private String avator;
    /**
     * Every field is text, including gender, age and authstatus, so numeric checks or comparisons
     * need parsing first.
     */
    private String gender;
    private String age;
    private String company;
    private String title;
    private String authstatus;
    private String rname;
    private String idcard;
    /**
     * identifier and sig are read through separate getters; the class itself does nothing with
     * them.
     */
    private String identifier;
    private String sig;

    public String getUid() {
        return uid;
    }

    public String getUcode() {
        return ucode;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvator() {
        return avator;
    }

    public String getGender() {
        return gender;
    }

    public String getAge() {
        return age;
    }

    public String getCompany() {
        return company;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthstatus() {
        return authstatus;
    }

    public String getRname() {
        return rname;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getSig() {
        return sig;
    }
}
