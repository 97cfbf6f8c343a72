/*
 * Getters prepend a fixed base address to the stored link and img, so a null suffix gives the base
 * followed by "null".
 */
package com.lorvaren.fqls.user.bean;

public class ShareUserBean {

    private String url ="http://www.legalservice.example/";
    private String url2 ="http://www.legalservice.example/";
    private String link;
    private String img;

    public String getLink() {
        return url2 + link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImg() {
        return url + img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
