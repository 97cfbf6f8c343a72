/*
 * Holds only a common question's title; no answer text is kept here.
 */
package com.lorvaren.fqls.user.bean;

/**
 * A common question of the customer service centre.
 */
public class ServiceQuestionBean {

    private String title;

    public String getTitle() {
        return title;
    }
}
