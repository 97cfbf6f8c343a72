/*
 * Read-only balance record. optype gives the direction, source_info the origin, and withdraw adds
 * a state only for withdrawals, so read it after checking source_info.
 */
package com.lorvaren.fqls.user.bean.vo.user;

import java.math.BigDecimal;

/**
 * A balance record: optype 1 is money out; source_info -1 marks a withdrawal, whose state
 * is in withdraw.
 */
public class UserAccountLogVO {

    private String memo;
    private int optype;
    private int source_info;
    private BigDecimal amount;
    private WithdrawVO withdraw;
    private String ctime_date;

    public String getMemo() {
        return memo;
    }

    public int getOptype() {
        return optype;
    }

    public int getSource_info() {
        return source_info;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public WithdrawVO getWithdraw() {
        return withdraw;
    }

    public String getCtime_date() {
        return ctime_date;
    }

    /**
     * A withdrawal: status 1 pending, 2 done, 3 failed.
     */
    public static class WithdrawVO {

        /**
         * An int, so a withdrawal whose answer omits status reads 0, outside the 1 to 3 codes.
         */
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
