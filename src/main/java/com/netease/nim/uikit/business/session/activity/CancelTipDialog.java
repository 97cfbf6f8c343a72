/*
 * Shows a non-cancellable dialog with one button, which calls the caller's confim callback and
 * then dismisses. The layout is inflated in onCreate when the dialog is first shown.
 */
package com.netease.nim.uikit.business.session.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lorvaren.fqls.user.R;

public class CancelTipDialog extends Dialog {

    private Context context;
    private OnConfimListener onConfimListener;
    private TextView tvContent;


    /**
     * The listener is called without a null check when the button is tapped, so it must be
     * non-null.
     */
    public CancelTipDialog(@NonNull Context context, OnConfimListener onConfimListener) {
       super(context);
        this.context = context;
        this.onConfimListener = onConfimListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps do not close the dialog; only the button does.
        setCancelable(false);
        // A ColorDrawable with no color is transparent, so the layout's own background shows
        // through.
        getWindow().setBackgroundDrawable(new ColorDrawable());
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_cancel_tip, null);
        setContentView(view);

        TextView tvFinish = (TextView) view.findViewById(R.id.tv_finish);
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so it still sees the dialog showing.
                onConfimListener.confim();
                dismiss();
            }
        });
    }

    public interface  OnConfimListener{
        void confim();
    }
}
