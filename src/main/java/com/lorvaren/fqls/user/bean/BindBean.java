/*
 * Carries one virtualmobile string; the field has package access, so same-package code can also
 * read it directly.
 */
package com.lorvaren.fqls.user.bean;

public class BindBean {

    String virtualmobile;


    public String getVirtualmobile() {
        return virtualmobile;
    }

    public void setVirtualmobile(String virtualmobile) {
        this.virtualmobile = virtualmobile;
    }
}
