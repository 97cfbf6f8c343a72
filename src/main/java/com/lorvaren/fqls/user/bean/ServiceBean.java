/*
 * Holds the one field read from the customer service answer: the phone number as text.
 */
package com.lorvaren.fqls.user.bean;

/**
 * The customer service phone number.
 */
public class ServiceBean {

    private String phone;

    public String getPhone() {
        return phone;
    }
}
