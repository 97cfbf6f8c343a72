/* Stand-in for the Alipay SDK's PayTask (not served by any registry): a payment that never reaches
 * Alipay. payV2 answers resultStatus "6001" (cancelled by the user) unless a test has set the next
 * result with setNextResult, which is used once. Nothing else makes a payment succeed. */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String nextResultStatus;

    public PayTask(Activity activity) {
    }

    /** For tests only: the resultStatus that the next payV2 call answers. */
    public static synchronized void setNextResult(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    private static synchronized String takeNextResult() {
        String status = nextResultStatus;
        nextResultStatus = null;
        return status != null ? status : "6001";
    }

    /**
     * Here orderInfo and showLoading are ignored and result is always empty, unlike the Alipay
     * SDK, whose payV2 sends the order to Alipay and waits for the payment to end.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status = takeNextResult();
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", memo(status));
        return result;
    }

    private static String memo(String status) {
        switch (status) {
            case "9000":
                return "订单支付成功";
            case "8000":
                return "正在处理中";
            case "4000":
                return "订单支付失败";
            case "5000":
                return "重复请求";
            case "6001":
                return "用户中途取消";
            case "6002":
                return "网络连接出错";
            default:
                return "支付结果未知";
        }
    }
}
