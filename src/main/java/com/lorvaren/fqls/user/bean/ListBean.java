/*
 * Generic page holder: the items in lists and the page-count field pageAll, both public.
 */
package com.lorvaren.fqls.user.bean;

import java.util.List;

/**
 * One page of a list answer; callers read the fields directly.
 */
public class ListBean<T> {

    public List<T> lists;
    public int pageAll;
}
