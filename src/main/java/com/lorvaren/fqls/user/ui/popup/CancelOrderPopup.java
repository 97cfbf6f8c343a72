/*
 * Small popup offering a choice about cancelling an order: confirming sends an empty message with
 * what 3 to the handler supplied by the caller, and declining just dismisses the popup.
 */
package com.lorvaren.fqls.user.ui.popup;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lorvaren.fqls.user.R;

public class CancelOrderPopup extends PopupWindow {

    private Context context;
    private Handler handler;
    private final View contentView;
    public CancelOrderPopup(Context context, Handler handler) {
        this.handler = handler;
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_cancel_order, null);
        initViews();
    }
    private void initViews() {
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(contentView);
        contentView.findViewById(R.id.btn_cancel_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Only the handler is notified; nothing here dismisses the popup after confirming,
            	// so the popup stays open unless the handler side closes it.
            	handler.sendEmptyMessage(3);
            }
        });
        contentView.findViewById(R.id.btn_not_cancel_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setOutsideTouchable(true);
        setAnimationStyle(R.style.Pop_match_Cancel_Order);
    }
}
