/*
 * Builds a full-width, white bottom popup that states what is paid, shows a balance line and turns
 * each channel row into a callback carrying that channel's code. The balance row gets a click
 * listener only when the balance is non-null and at least the amount, so a short or missing
 * balance leaves that row grey and inert. Picking a channel does not dismiss the popup; only the
 * close row does, so the caller decides when to close it after the callback.
 */
package com.lorvaren.fqls.user.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.util.ResourceUtil;

import java.math.BigDecimal;

/**
 * Bottom popup that shows what is paid and offers the pay channels: "3" the balance (only when it
 * covers the amount), "1" Alipay, "2" WeChat. A choice goes to the callback; the popup stays up
 * until the payer closes it. type 1 pays an order, 2 tips the lawyer (the title says which).
 */
public class PayChannelDialog extends PopupWindow {

    public interface ChannelCallback {
        void onChannelSelected(String payChannel);
    }

    public PayChannelDialog(Context context, BigDecimal balance, BigDecimal amount, int type, final ChannelCallback callback) {
        View content = LayoutInflater.from(context).inflate(R.layout.popup_pay_channel, null);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        ((TextView) content.findViewById(R.id.tv_channel_title)).setText(type == 2 ? "打赏律师" : "支付订单");
        ((TextView) content.findViewById(R.id.tv_channel_amount)).setText("¥" + amount.setScale(2, BigDecimal.ROUND_HALF_UP));
        // compareTo ignores scale, so a balance of 10.0 covers an amount of 10.00; the test uses
        // the unrounded values, while the text shows them rounded to two places, e.g. 12.345 as
        // 12.35.
        boolean enough = balance != null && balance.compareTo(amount) >= 0;
        TextView byBalance = (TextView) content.findViewById(R.id.tv_channel_balance);
        // A null balance is printed as 0.00, and the closing text tells the payer whether it falls
        // short.
        byBalance.setText("余额支付（可用余额¥" + (balance == null ? "0.00" : balance.setScale(2, BigDecimal.ROUND_HALF_UP)) + (enough ? "）" : "，余额不足）"));
        byBalance.setTextColor(ResourceUtil.getColor(enough ? R.color.text_black : R.color.text_black_999));
        if (enough) {
            // Without this listener a short balance row ignores taps, so code "3" is only sent
            // when it covers the amount.
            byBalance.setOnClickListener(v -> callback.onChannelSelected("3"));
        }
        content.findViewById(R.id.tv_channel_alipay).setOnClickListener(v -> callback.onChannelSelected("1"));
        content.findViewById(R.id.tv_channel_wechat).setOnClickListener(v -> callback.onChannelSelected("2"));
        content.findViewById(R.id.tv_channel_close).setOnClickListener(v -> dismiss());
    }
}
