/*
 * Read-only question entry; problemUrl is the address of a page to open for the answer.
 */
package com.lorvaren.fqls.user.bean.vo.other;

/**
 * A common question and the page that answers it.
 */
public class UserProblemVO {

    private String title;
    private String problemUrl;

    public String getTitle() {
        return title;
    }

    public String getProblemUrl() {
        return problemUrl;
    }
}
