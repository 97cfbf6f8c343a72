/*
 * Reads the fee and notify address out of the package string and pays through WXPay on a worker
 * thread. Success is reported via PayNotify, and the worker always ends by posting an EventBus
 * Message on the UI thread. Unlike WeChatPay, a failure is also an event rather than a toast.
 */
package com.lorvaren.fqls.user.third.wxpay;

import android.app.Activity;
import android.net.Uri;
import android.os.Message;

import com.lorvaren.fqls.user.pay.PayNotify;
import com.tencent.mm.pay.WXPay;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat payment of the older screens, from the server's prepay answer: prepayId is the out trade
 * number, packageValue tells WeChat the amount (total_fee, fen) and the notify address. Pays off
 * the main thread; a paid result is reported to the notify address (PayNotify) and posted as
 * Message 106, anything else as 107. (simcpux.WeChatPay does the same for the newer screens, which
 * wait for 10022.)
 */
public class WxPayer {

    private final Activity activity;

    public WxPayer(Activity activity) {
        this.activity = activity;
    }

    public void pay(final String prepayId, String packageValue, String nonceStr, String timestamp, String sign) {
        // Prefixing "?" lets Uri read packageValue as a query, so "total_fee=1990&notify_url=..."
        // yields its parameters by name. The parsing happens on the caller's thread and the
        // reading on the worker.
        final Uri pack = Uri.parse("?" + packageValue);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // total_fee must be present and be an integer amount in fen.
                int fee = Integer.parseInt(pack.getQueryParameter("total_fee"));
                String notifyUrl = pack.getQueryParameter("notify_url");
                final boolean paid = WXPay.pay(prepayId, fee, notifyUrl) == WXPay.ERR_OK
                        && PayNotify.send(notifyUrl, prepayId, String.valueOf(fee / 100.0));
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        // Exactly one of the two codes is posted per completed run, so screens can
                        // treat 107 as the end of a failed attempt.
                        message.what = paid ? 106 : 107;
                        EventBus.getDefault().post(message);
                    }
                });
            }
        }).start();
    }
}
