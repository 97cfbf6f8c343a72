/*
 * Drives a consultation payment from channel choice to result. pay() opens the channel dialog;
 * when a channel is chosen, it builds a ThirdPayParam from the InstantvoiceVO and sends it to
 * thirdPay. The answer is then acknowledged at once for balance, handed to alipay(), or handed to
 * WxPayer. Results travel only as EventBus Messages built by post(), so the screen must be
 * subscribed before pay() to see them.
 */
package com.lorvaren.fqls.user.pay;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

import com.lorvaren.fqls.user.bean.vo.instantvoice.InstantvoiceVO;
import com.lorvaren.fqls.user.bean.vo.pay.ThirdPayParam;
import com.lorvaren.fqls.user.bean.vo.pay.ThirdPayResult;
import com.lorvaren.fqls.user.network.ApiCallback;
import com.lorvaren.fqls.user.network.RetrofitClient;
import com.lorvaren.fqls.user.network.api.ApiService;
import com.lorvaren.fqls.user.third.wxpay.WxPayer;
import com.lorvaren.fqls.user.ui.popup.PayChannelDialog;
import com.lorvaren.fqls.user.util.AppConfig;
import com.lorvaren.fqls.user.util.LoadingDialog;
import com.lorvaren.fqls.user.util.RequestUtil;
import com.lorvaren.fqls.user.util.UserManager;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * Pays a consultation's bill on the older screens: the pay channels (PayChannelDialog) pop up over
 * the given view, then the server takes the payment by balance (posted as Message 121 once it is
 * charged), or gives the order for Alipay (paid through AlipayHelper, its answer posted as Message
 * 113 for AlipayResult) or WeChat (WxPayer, Messages 106 / 107). The screen handles the messages.
 */
public class ActivityHelper {

    private PayChannelDialog channels;

    /** The bill as priced on the screen (vo: its amount and coupon). */
    public void pay(final Activity activity, final InstantvoiceVO vo, View anchor, Context context) {
        // Closes any dialog from an earlier call first; the field is overwritten next, and an old
        // dialog still showing would lose its only reference here.
        dismiss();
        channels = new PayChannelDialog(context, UserManager.getUser(context).getBalance(), vo.getActual_platfee(), 1,
                new PayChannelDialog.ChannelCallback() {
                    @Override
                    public void onChannelSelected(final String channel) {
                        // Shown before the request. onFailure hides it, while the success paths
                        // leave it for dismiss() or the next pay() to close.
                        LoadingDialog.showLoading(activity);
                        ThirdPayParam param = new ThirdPayParam();
                        param.setOrder_info(1);
                        param.setInstantvoice_id(vo.getOid());
                        param.setLaywer_id(vo.getLawyer_id());
                        param.setNomal_price(vo.getTotal_platfee());
                        // balance_deduction is always 0 here, whichever channel is chosen.
                        param.setBalance_deduction(new BigDecimal(0));
                        param.setPrice(vo.getActual_platfee());
                        param.setCouponid(vo.getUserCoupon() == null ? 0 : vo.getUserCoupon().getCouponid());
                        param.setBaseInfo(RequestUtil.getBaseInfo());
                        // Channel "3" selects FQ_BALANCE_PAY and "1" FQ_ALIPAY; any other value
                        // falls through to FQ_WXPAY. The same test is repeated in onSuccess, so
                        // both must change together.
                        String api = channel.equals("3") ? "FQ_BALANCE_PAY" : channel.equals("1") ? "FQ_ALIPAY" : "FQ_WXPAY";
                        RetrofitClient.getInstance().create(ApiService.class)
                                .thirdPay(RequestUtil.toMap(param), AppConfig.getApiName(api))
                                .enqueue(new ApiCallback<ThirdPayResult>() {
                                    @Override
                                    public void onSuccess(Response<ThirdPayResult> response) {
                                        ThirdPayResult result = response.body();
                                        // The balance answer carries nothing that is used, so the
                                        // Message goes out with a null obj.
                                        if (channel.equals("3")) {
                                            post(121, null);
                                        } else if (channel.equals("1")) {
                                            alipay(activity, result.getOrderInfo());
                                        } else {
                                            new WxPayer(activity).pay(result.getPrepay_id(), result.getPackage_value(),
                                                    result.getNonce_str(), result.getTimestamp() + "", result.getSign());
                                        }
                                    }

                                    @Override
                                    public void onFailure(String msg) {
                                        // Only the loading dialog is closed and the channel dialog
                                        // stays open; ApiCallback has already toasted the message,
                                        // so msg is not shown again.
                                        LoadingDialog.dismissLoading();
                                    }
                                });
                    }
                });
        // Shown at the bottom of the window holding anchor, offset 0,0; anchor must already be
        // attached to a window.
        channels.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    /** Closes the pay channels and the loading dialog. */
    public void dismiss() {
        LoadingDialog.dismissLoading();
        // The null check covers dismiss() before any pay(), and isShowing skips a dialog already
        // closed.
        if (channels != null && channels.isShowing()) {
            channels.dismiss();
        }
    }

    /**
     * Pays an Alipay order string (out_trade_no, total_amount, subject, notify_url) through
     * AlipayHelper, which reports a paid result to the notify address, and posts Alipay's answer
     * as Message 113.
     */
    public void alipay(Activity activity, String orderInfo) {
        // Prefixing "?" makes the whole order string the query of a relative Uri, so
        // getQueryParameter can read its pairs. For "out_trade_no=A1&total_amount=9.90" it returns
        // "A1" and "9.90". It returns null for a missing key, which passes null to that setter.
        Uri order = Uri.parse("?" + orderInfo);
        new AlipayHelper(activity).setOrderId(order.getQueryParameter("out_trade_no"))
                .setAmount(order.getQueryParameter("total_amount"))
                .setNotifyUrl(order.getQueryParameter("notify_url"))
                .setSubject(order.getQueryParameter("subject"))
                .setCallback(new AlipayHelper.PayCallback() {
                    @Override
                    public void onSuccess(int retCode, String message) {
                        // Success is always reported as "9000", whatever retCode says.
                        post(113, result("9000", message));
                    }

                    // retCode 9000 is rewritten to "4000"; any other code, such as 123, is posted
                    // as its own text "123".
                    @Override
                    public void onFailure(int retCode, String message) {
                        // A payment the server did not take counts as failed.
                        post(113, result(retCode == 9000 ? "4000" : String.valueOf(retCode), message));
                    }
                }).pay();
    }

    /**
     * Builds a fresh map per result with the keys resultStatus and memo, so each posted Message
     * owns its data.
     */
    private static Map<String, String> result(String status, String memo) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("memo", memo);
        return result;
    }

    /**
     * Wraps what and obj in a new android.os.Message and sends it on the default EventBus, so it
     * reaches subscribers of Message rather than a Handler.
     */
    private static void post(int what, Object obj) {
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        EventBus.getDefault().post(message);
    }
}
