/*
 * Holds the three strings of an Alipay result map, read once in the constructor and exposed
 * through getters; nothing here interprets them.
 */
package com.lorvaren.fqls.user.pay.alipay;

import java.util.Map;

/**
 * Alipay's answer to a payment (PayTask.payV2's map): resultStatus ("9000" is paid), result and
 * memo.
 */
public class AlipayResult {

    private final String resultStatus;
    private final String result;
    private final String memo;

    /**
     * rawResult must not be null. A key absent from the map leaves its getter returning null.
     */
    public AlipayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
