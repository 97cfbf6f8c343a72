/*
 * Generic wrapper for one server answer: a status code, a message and a payload of type T.
 */
package com.lorvaren.fqls.user.base;

/**
 * @description 服务器返回的统一结构 {status, msg, data}
 */
public class BaseResponse<T> {

    public int status;
    public String msg;
    public T data;

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
