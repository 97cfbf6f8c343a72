/*
 * A two-button confirmation dialog that forwards only the confirm choice to a LogoutListener.
 */
package com.lorvaren.fqls.user.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.lorvaren.fqls.user.R;

/**
 * Asks before logging out; only the confirm button calls the listener.
 */
public class LogoutDialog extends Dialog {

    public interface LogoutListener {
        void onConfirm();
    }

    public LogoutDialog(Context context, final LogoutListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_logout);
        findViewById(R.id.tv_logout_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before onConfirm runs, so the listener can leave the screen
                // without this dialog still showing.
                dismiss();
                // listener must not be null.
                listener.onConfirm();
            }
        });
        findViewById(R.id.tv_logout_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
