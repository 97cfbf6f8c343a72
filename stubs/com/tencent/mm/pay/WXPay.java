/* Stand-in for WeChat Pay, the WeChat app's payment of a merchant order (not served by any registry:
 * the served open SDK only hands a prepaid request to an installed WeChat app, which needs a prepay
 * id from WeChat's order service; neither the app nor that service exists here). pay answers
 * ERR_USER_CANCEL unless a test has set the next result with setNextResult, which is used once.
 * Nothing else makes a payment succeed. */
package com.tencent.mm.pay;

public final class WXPay {
    public static final int ERR_OK = 0;
    public static final int ERR_COMM = -1;
    public static final int ERR_USER_CANCEL = -2;

    private static Integer nextResult;

    private WXPay() {
    }

    /** For tests only: the errCode that the next pay call answers. */
    public static synchronized void setNextResult(int errCode) {
        nextResult = errCode;
    }

    /** Pays totalFee (fen) for the merchant's order; the answer is WeChat's errCode. */
    public static synchronized int pay(String outTradeNo, int totalFee, String notifyUrl) {
        if (outTradeNo == null || totalFee <= 0) {
            return ERR_COMM;
        }
        Integer result = nextResult;
        nextResult = null;
        return result != null ? result : ERR_USER_CANCEL;
    }
}
