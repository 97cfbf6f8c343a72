/*
 * Full-screen, focusable popup showing a receipt description layout; the close image is the only
 * view wired to dismiss it.
 */
package com.lorvaren.fqls.user.ui.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lorvaren.fqls.user.R;

public class ReceiptDescPopup extends PopupWindow implements View.OnClickListener {

    private final View contentView;

    public ReceiptDescPopup(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_receipt_desc, null);
        contentView.findViewById(R.id.img_close).setOnClickListener(this);
        initWindow();
    }

    private void initWindow() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(contentView);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Touches outside do not dismiss it; since it fills the parent, taps land on its own
        // content anyway.
        setOutsideTouchable(false);
        setFocusable(true);
        setAnimationStyle(R.style.AnimPopupDefault);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
