/*
 * Registers each activity in ActivityStack for its lifetime and, on destroy, notifies the single
 * callbacks object set through setLifecycleCallbacks.
 */
package com.lorvaren.fqls.user.widget.slideback;

import android.app.Application;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

class SlideBackBaseActivity extends AppCompatActivity implements LifecycleCallbackHolder {
    private Application.ActivityLifecycleCallbacks activityCallbacks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.push(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removal comes before the callback, so a listener that searches ActivityStack no longer
        // finds this activity.
        ActivityStack.remove(this);
        if (activityCallbacks != null) {
            activityCallbacks.onActivityDestroyed(this);
        }
    }

    @Override
    public void setLifecycleCallbacks(Application.ActivityLifecycleCallbacks activityCallbacks) {
        // A new value replaces the old one, and null stops notification.
        this.activityCallbacks = activityCallbacks;
    }
}
