/*
 * Shows short toasts through one shared Toast. The first call creates it with the given context,
 * and later calls ignore their context and only replace the text and reset the short duration. A
 * new message therefore replaces the visible one instead of queuing.
 */
package com.lorvaren.fqls.user.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static Toast toast;

    public static void show(Context context, String charSequence) {
        if (toast == null) {
            toast = Toast.makeText(context, charSequence, Toast.LENGTH_SHORT);
        } else {
            toast.setText(charSequence);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    public static void show(String charSequence) {
        show(AppUtils.getContext(), charSequence);
    }
}
