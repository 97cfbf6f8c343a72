/*
 * Root of the request parameters, holding the map of common fields. Subclasses add their own
 * fields, and callers set the map before sending.
 */
package com.lorvaren.fqls.user.bean.vo.base;

import java.util.Map;

/**
 * Base of the request parameters: the common request fields from RequestUtil.getBaseInfo().
 */
public class BaseParam {

    private Map<String, String> baseInfo;

    public void setBaseInfo(Map<String, String> baseInfo) {
        this.baseInfo = baseInfo;
    }
}
