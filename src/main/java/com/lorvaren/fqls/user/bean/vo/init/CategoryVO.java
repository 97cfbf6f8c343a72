/*
 * Case category from the configuration with an int id, unlike CategoryBean's text id, plus its
 * name and image address.
 */
package com.lorvaren.fqls.user.bean.vo.init;

/**
 * A case category of the app configuration.
 */
public class CategoryVO {

    private int catid;
    private String catname;
    private String img_url;

    public int getCatid() {
        return catid;
    }

    public String getCatname() {
        return catname;
    }

    public String getImg_url() {
        return img_url;
    }
}
