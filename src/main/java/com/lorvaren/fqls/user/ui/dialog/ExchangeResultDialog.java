/*
 * Fills three text views from a UserCouponVO and closes on its only button.
 */
package com.lorvaren.fqls.user.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.bean.vo.coupon.UserCouponVO;

/**
 * Tells which coupon a redeemed code gave: its title, amount and validity.
 */
public class ExchangeResultDialog extends Dialog {

    /**
     * coupon must not be null. Its three display strings are shown exactly as received, with no
     * formatting here.
     */
    public ExchangeResultDialog(Context context, UserCouponVO coupon) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_exchange_result);
        ((TextView) findViewById(R.id.tv_exchange_title)).setText(coupon.getTitle());
        ((TextView) findViewById(R.id.tv_exchange_amount)).setText(coupon.getAmount_des());
        ((TextView) findViewById(R.id.tv_exchange_time)).setText(coupon.getValid_time_des());
        // Closing is all the button does; nothing is reported back.
        findViewById(R.id.tv_exchange_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
