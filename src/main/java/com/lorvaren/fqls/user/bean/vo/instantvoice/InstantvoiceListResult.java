/*
 * Read-only answer to a consultation list request. instantvoiceList holds one page and total_page
 * the number of pages, so a pager stops asking once it reaches that count. consult sits beside the
 * list and must be null-checked.
 */
package com.lorvaren.fqls.user.bean.vo.instantvoice;

import com.lorvaren.fqls.user.bean.vo.base.BaseResult;

import java.util.List;

/**
 * One page of the user's consultations, plus the current one (null if none).
 */
public class InstantvoiceListResult extends BaseResult {

    private List<InstantvoiceVO> instantvoiceList;
    private InstantvoiceVO consult;
    private int total_page;

    public List<InstantvoiceVO> getInstantvoiceList() {
        return instantvoiceList;
    }

    public InstantvoiceVO getConsult() {
        return consult;
    }

    public int getTotal_page() {
        return total_page;
    }
}
