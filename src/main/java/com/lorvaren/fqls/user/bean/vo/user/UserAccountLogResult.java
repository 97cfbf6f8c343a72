/*
 * Read-only page of balance records; page is the page returned and total_page the page count, so
 * comparing them tells whether more pages remain.
 */
package com.lorvaren.fqls.user.bean.vo.user;

import com.lorvaren.fqls.user.bean.vo.base.BaseResult;

import java.util.List;

/**
 * One page of the balance records.
 */
public class UserAccountLogResult extends BaseResult {

    private List<UserAccountLogVO> accountList;
    private int page;
    private int total_page;

    public List<UserAccountLogVO> getAccountList() {
        return accountList;
    }

    public int getPage() {
        return page;
    }

    public int getTotal_page() {
        return total_page;
    }
}
