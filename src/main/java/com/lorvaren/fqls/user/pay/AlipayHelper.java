/*
 * Collects one order's fields through chained setters, then pay() turns them into a query string
 * and runs PayTask.payV2 on a new thread. For status "9000" it also waits for the PayNotify
 * request before switching back to the UI thread. The callback fires at most once per pay() call,
 * and only after both the Alipay call and the notify request have finished.
 */
package com.lorvaren.fqls.user.pay;

import android.app.Activity;
import android.net.Uri;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Alipay payment of one order, from the pay info the server gave (out trade number, amount, notify
 * address). The order string goes to the Alipay SDK's PayTask off the main thread; the result
 * comes back to the callback on the main thread. A paid result is first reported to the order's
 * notify address (see PayNotify), so the server has marked the order paid when onSuccess runs.
 */
public class AlipayHelper {

    /**
     * Receives the outcome on the UI thread. retCode is Alipay's resultStatus as an int and
     * message is its memo, so onFailure also covers a payment Alipay finished but the server did
     * not accept.
     */
    public interface PayCallback {
        void onSuccess(int retCode, String message);

        void onFailure(int retCode, String message);
    }

    /**
     * Serves both as the host for PayTask and as the route back to the UI thread through
     * runOnUiThread.
     */
    private final Activity activity;
    /**
     * All four fields are read when pay() builds the order string. orderId, amount and notifyUrl
     * are read again on the worker thread for PayNotify, so changing them during a payment changes
     * what is reported.
     */
    private String orderId;
    private String amount;
    private String notifyUrl;
    private String subject;
    private PayCallback callback;

    public AlipayHelper(Activity activity) {
        this.activity = activity;
    }

    public AlipayHelper setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public AlipayHelper setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public AlipayHelper setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
        return this;
    }

    public AlipayHelper setSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public AlipayHelper setCallback(PayCallback callback) {
        this.callback = callback;
        return this;
    }

    /** The order string handed to Alipay. */
    private String orderInfo() {
        // Uri.Builder percent-encodes each value and joins the pairs with '&', e.g.
        // out_trade_no=A1&total_amount=19.90&subject=...&notify_url=....
        return new Uri.Builder()
                .appendQueryParameter("out_trade_no", orderId)
                .appendQueryParameter("total_amount", amount)
                .appendQueryParameter("subject", subject)
                .appendQueryParameter("notify_url", notifyUrl)
                .build().getEncodedQuery();
    }

    public void pay() {
        // Built on the calling thread before the worker starts, so setter calls after pay() do not
        // alter the string Alipay receives.
        final String orderInfo = orderInfo();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the user leaves the Alipay screen, which is why it runs on
                // this new thread; true asks the SDK to show its loading indicator.
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                String status = result.get("resultStatus");
                // The int is only handed to the callback; the paid decision below compares the
                // string itself.
                final int code = Integer.parseInt(status);
                // "9000" is a finished payment; any other status leaves the order unpaid.
                final boolean paid = "9000".equals(status) && PayNotify.send(notifyUrl, orderId, amount);
                final String memo = result.get("memo");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The callback is read when the result arrives, not when pay() started, so
                        // a later setCallback replaces it, and setCallback(null) silences this
                        // payment's report.
                        if (callback == null) {
                            return;
                        }
                        // False both when Alipay did not return "9000" and when it did but the
                        // server did not accept the notify.
                        if (paid) {
                            callback.onSuccess(code, memo);
                        } else {
                            callback.onFailure(code, memo);
                        }
                    }
                });
            }
        }).start();
    }
}
