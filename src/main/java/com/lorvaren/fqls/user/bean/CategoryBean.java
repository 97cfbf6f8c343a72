/*
 * Two-level case category tree: each category carries its sub-categories, plus a client-only flag
 * for the picker's highlighted entry.
 */
package com.lorvaren.fqls.user.bean;

import java.util.List;

/**
 * A case category with its sub-categories. isclick is a client-side flag for the picker's
 * highlighted entry.
 */
public class CategoryBean {

    private String catid;
    private String catname;
    /**
     * Null unless the parsed answer filled it, so check it before iterating.
     */
    private List<SonsBean> sons;
    /**
     * Starts false on each parsed category; nothing here keeps only one entry true, so callers
     * must clear the others themselves.
     */
    private boolean isclick;

    public String getCatid() {
        return catid;
    }

    public String getCatname() {
        return catname;
    }

    public List<SonsBean> getSons() {
        return sons;
    }

    public boolean isclick() {
        return isclick;
    }

    public void setIsclick(boolean isclick) {
        this.isclick = isclick;
    }

    /**
     * A sub-category.
     */
    public static class SonsBean {

        private String catid;
        private String catname;

        public String getCatid() {
            return catid;
        }

        public String getCatname() {
            return catname;
        }
    }
}
