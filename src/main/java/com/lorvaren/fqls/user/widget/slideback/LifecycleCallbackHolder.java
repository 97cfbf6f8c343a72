/*
 * Lets another object give an activity lifecycle callbacks to invoke.
 */
package com.lorvaren.fqls.user.widget.slideback;

import android.app.Application;

public interface LifecycleCallbackHolder {
    void setLifecycleCallbacks(Application.ActivityLifecycleCallbacks callbacks);
}
