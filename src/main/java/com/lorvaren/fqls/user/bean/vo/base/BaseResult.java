/*
 * Root that every answer type extends. Check that status is 0 before reading a subclass's payload,
 * and use code to tell outcomes apart, such as a wrong pay password.
 */
package com.lorvaren.fqls.user.bean.vo.base;

/**
 * Base of the answers: status 0 is success, otherwise msg tells why; code names the outcome
 * of some actions (e.g. "success", "pay_password_error").
 */
public class BaseResult {

    private int status;
    private String code;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
