/*
 * Full-screen popup prompting payment for an existing order. Tapping the pay button opens one of
 * two payment activities, picked by payType, with the order id as an extra; tapping either pay or
 * cancel then dismisses the popup.
 */
package com.lorvaren.fqls.user.ui.popup;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.constant.IntentKeys;
import com.lorvaren.fqls.user.ui.activity.home.InstantVoicePaymentExpensesActivity;
import com.lorvaren.fqls.user.ui.activity.home.NetAboutLawyerOrderPaymentActivity;

public class DetectionOrderPopup extends PopupWindow implements View.OnClickListener {

    private final Context context;
    private final View contentView;
    /**
     * payType is compared with "1" when pay is tapped, so it must be non-null by then.
     */
    private String orderId,payType;
    private TextView payNowText;
    private LinearLayout contentLayout;
    private TextView cancelView;

    public DetectionOrderPopup(Context context, String orderId, String payType) {
        this.context = context;
        this.orderId = orderId;
        this.payType = payType;
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_detection_order, null);
        payNowText = (TextView) contentView.findViewById(R.id.txt_pay_immediately);
        contentLayout = (LinearLayout) contentView.findViewById(R.id.llt_content);
        cancelView=(TextView) contentView.findViewById(R.id.cancel);
        payNowText.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        initWindow();
    }

    private void initWindow() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(contentView);
        // A colored backdrop is drawn across the whole screen behind the content, since width and
        // height both match the parent.
        setBackgroundDrawable(new ColorDrawable(0xAA000000));
        // Touches outside do not dismiss it, and with focus off the popup does not take key focus.
        setOutsideTouchable(false);
        setFocusable(false);
        setAnimationStyle(android.R.style.Animation_Toast);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_pay_immediately:
                // payType "1" goes to InstantVoicePaymentExpensesActivity; any other value,
                // including an empty string, goes to NetAboutLawyerOrderPaymentActivity.
                if (payType.equals("1")) {
                    Intent intent = new Intent(context, InstantVoicePaymentExpensesActivity.class);
                    intent.putExtra(IntentKeys.orderId,orderId);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, NetAboutLawyerOrderPaymentActivity.class);
                    intent.putExtra(IntentKeys.orderId,orderId);
                    context.startActivity(intent);
                }
                break;
        }
        // Runs for every click, so cancel, which has no case, only dismisses, and pay dismisses
        // after starting the payment activity.
        dismiss();
    }
}
