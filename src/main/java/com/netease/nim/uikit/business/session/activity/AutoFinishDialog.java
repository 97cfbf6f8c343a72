/*
 * Shows an uncancellable dialog built from the dialog_auto_finish layout; its finish button first
 * calls the listener given to the constructor and then dismisses the dialog.
 */
package com.netease.nim.uikit.business.session.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.lorvaren.fqls.user.R;

/**
 * Tells the user that the consultation ended by itself (neither side ended it); its one button
 * confirms the end. Like FinishDialog it cannot be cancelled.
 */
public class AutoFinishDialog extends Dialog {

    private Context context;
    private OnConfimListener onConfimListener;

    public AutoFinishDialog(@NonNull Context context, OnConfimListener onConfimListener) {
        super(context);
        this.context = context;
        this.onConfimListener = onConfimListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside touches leave the dialog open, so the button is the only way
        // out.
        setCancelable(false);
        // A ColorDrawable with no color is transparent, so only the inflated layout's own
        // background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable());
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_auto_finish, null);
        setContentView(view);
        view.findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, while the dialog is still showing.
                onConfimListener.confim();
                dismiss();
            }
        });
    }

    /**
     * Implemented by whoever opens the dialog; its one method is called from the finish button.
     */
    public interface OnConfimListener {
        void confim();
    }
}
