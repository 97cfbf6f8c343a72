/*
 * Wraps runtime permission requests so a caller gets a single granted-or-denied answer.
 * requestPermissions asks only for the permissions not yet held and parks the callback in a static
 * SparseArray under the request code; onRequestPermissionsResult must be called with the system's
 * answer to take it out and run it. A second request with the same code before the answer replaces
 * the first callback. showDeniedTip sends the user to the app's settings page when a permission
 * must be granted by hand.
 */
package com.lorvaren.fqls.user.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions. A request made on an Activity keeps its callback under the request code
 * until BaseActivity.onRequestPermissionsResult hands the result back.
 */
public class PermissionUtil {

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    /**
     * Pending callbacks by request code, each removed when its result arrives; being static, it
     * keeps a callback and whatever it captures alive until then.
     */
    private static final SparseArray<PermissionCallback> callbacks = new SparseArray<>();

    /**
     * context must be an Activity. When every permission is already held, onGranted runs at once.
     */
    public static void requestPermissions(Context context, int requestCode, String[] permissions, PermissionCallback callback) {
        // Only missing permissions are requested, e.g. with the camera held and storage missing,
        // the system asks for storage alone.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        callbacks.put(requestCode, callback);
        ActivityCompat.requestPermissions((Activity) context, missing.toArray(new String[0]), requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A code with no parked callback, such as one already answered, is ignored.
        PermissionCallback callback = callbacks.get(requestCode);
        if (callback == null) {
            return;
        }
        // Removed before the callback runs, so a callback that requests again with the same code
        // keeps its new entry.
        callbacks.remove(requestCode);
        // An empty result means the request was interrupted, which counts as denied.
        boolean granted = grantResults.length > 0;
        // Every result must be a grant: one denial among three results makes the whole request
        // denied.
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }

    public static void handlePermissionDenied(Context context) {
        showDeniedTip(context, "您未开启所需权限，请到设置中开启");
    }

    /**
     * Tells why the action cannot go on and offers to open this app's system settings.
     */
    public static void showDeniedTip(final Context context, String msg) {
        DialogUtils.showDialog(context, "", msg, "去设置", null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens this package's details page in system settings; whatever the user changes
                // there is not reported back here.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", context.getPackageName(), null));
                context.startActivity(intent);
            }
        }, null);
    }
}
