/*
 * A title-less dialog that displays the given number and either hands it to the system dialer or
 * just closes.
 */
package com.lorvaren.fqls.user.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lorvaren.fqls.user.R;

/**
 * Shows the service phone number; "呼叫" opens the dialer with it (the user places the call).
 */
public class CallServiceDialog extends Dialog {

    public CallServiceDialog(final Context context, final String phone) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_call_service);
        ((TextView) findViewById(R.id.tv_service_phone)).setText(phone);
        findViewById(R.id.tv_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the dialer starts, so the dialog is not left showing when the
                // user comes back.
                dismiss();
                // ACTION_DIAL only fills in the dialer, so no call permission is needed; the
                // number is appended after "tel:" unchanged.
                context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
