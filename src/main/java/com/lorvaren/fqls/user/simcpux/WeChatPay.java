/*
 * Wraps one WXPay.pay call in a worker thread after converting the yuan amount to integer fen.
 * Only a successful payment followed by an accepted PayNotify request posts an EventBus Message,
 * back on the UI thread. A failure of either step becomes a toast instead, so screens waiting for
 * the event hear nothing.
 */
package com.lorvaren.fqls.user.simcpux;

import android.app.Activity;
import android.os.Message;

import com.lorvaren.fqls.user.pay.PayNotify;
import com.lorvaren.fqls.user.util.ToastUtil;
import com.tencent.mm.pay.WXPay;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat payment of one order, from the pay info the server gave. Pays off the main thread; a paid
 * result is reported to the order's notify address (see PayNotify) and then posted as Message
 * 10022, which the payment screens wait for. Anything else is shown as not paid.
 */
public class WeChatPay {

    private final Activity activity;

    public WeChatPay(Activity activity) {
        this.activity = activity;
    }

    /** amount in yuan; WeChat takes it in fen. */
    public void pay(final String outTradeNo, final double amount, final String notifyUrl) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Rounding rather than truncating matters. 19.9 * 100 is 1989.9999999999998 as a
                // double, which Math.round makes 1990, while a plain (int) cast would give 1989.
                int errCode = WXPay.pay(outTradeNo, (int) Math.round(amount * 100), notifyUrl);
                final boolean paid = errCode == WXPay.ERR_OK
                        && PayNotify.send(notifyUrl, outTradeNo, String.valueOf(amount));
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (paid) {
                            Message message = new Message();
                            message.what = 10022;
                            EventBus.getDefault().post(message);
                        } else {
                            // Shown alike for a WeChat payment that did not complete and for a
                            // notify the server did not accept.
                            ToastUtil.show(activity, "微信支付未完成");
                        }
                    }
                });
            }
        }).start();
    }
}
