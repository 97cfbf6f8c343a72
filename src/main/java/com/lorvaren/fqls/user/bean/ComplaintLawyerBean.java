/*
 * A complaint reason whose numeric id doubles as the selection mark. The setters let the client
 * both build rows and move the mark.
 */
package com.lorvaren.fqls.user.bean;

/**
 * One complaint reason; id 1 marks the chosen row, 0 the others.
 */
public class ComplaintLawyerBean {

    private int id;
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
