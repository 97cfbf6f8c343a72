/*
 * Adds a page number and a page size to the common fields. Both are 0 until they are set.
 */
package com.lorvaren.fqls.user.bean.vo.base;

/**
 * A request for one page of a list.
 */
public class BasePageParam extends BaseParam {

    private int page;
    private int page_size;

    public void setPage(int page) {
        this.page = page;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }
}
