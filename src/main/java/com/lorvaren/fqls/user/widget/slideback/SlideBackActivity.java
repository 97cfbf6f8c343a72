/*
 * Lets the user swipe an activity away to reveal the one beneath it. setContentView wraps the
 * content in a SlidingLayout when ActivityStack yields a previous activity with a content view.
 * Slide callbacks then shift that previous content and, after a full slide, finish this activity
 * with no transition. The previous activity is cached and, if it is a LifecycleCallbackHolder,
 * reports its destruction so this activity can look again or turn sliding off.
 */
package com.lorvaren.fqls.user.widget.slideback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import com.lorvaren.fqls.user.R;

public class SlideBackActivity extends SlideBackBaseActivity implements SlidingLayout.SlidingListener {
    private SlidingLayout slidingLayout;
    /**
     * The previous screen's offset at the start of a slide, set in setContentView.
     */
    private float slideOffset;
    private boolean slideEnabled = true;
    private boolean dragEnabled = true;
    /**
     * True mid-slide, and finish() does nothing while it is set.
     */
    private boolean sliding = false;

    /**
     * Cleared once a search finds no previous activity, so later lookups skip ActivityStack.
     */
    private boolean searchPrevious = true;
    private Activity previousActivity;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityLifecycleAdapter() {
        @Override
        public void onActivityDestroyed(Activity act) {
            super.onActivityDestroyed(act);
            onPreviousActivityDestroyed(act);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(View contentView) {
        // With no previous content root there is nothing to reveal, so sliding is turned off and
        // the view is set without a wrapper.
        if (slideEnabled && getContentRoot() == null) {
            slideEnabled = false;
        }
        if (!slideEnabled) {
            super.setContentView(contentView);
        } else {
            // For a 1080-pixel-wide screen this is -360.
            slideOffset = -getResources().getDisplayMetrics().widthPixels * 0.33333334f ;
            slidingLayout = new SlidingLayout(this);
            SlidingLayout.LayoutParams params = new SlidingLayout.LayoutParams(-1, -1);
            slidingLayout.addView(contentView, params);
            int shadowId = R.drawable.sliding_back_shadow;
            slidingLayout.setShadowResource(shadowId);
            slidingLayout.setSlidingEnabled(slideEnabled);
            slidingLayout.setSlidingListener(this);
            super.setContentView(slidingLayout);
        }
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        // The parameter shadows the field: at fraction 0.25 the previous content sits at -360 *
        // 0.75 = -270, and it reaches 0 as the panel opens fully.
        if (slideOffset <= 0.0f) {
            sliding = false;
            setSlidePosition(0.0f);
        } else if (slideOffset < 1.0f) {
            sliding = true;
            setSlidePosition(this.slideOffset * (1.0f - slideOffset));
        } else {
            sliding = false;
            setSlidePosition(0.0f);
            // A full slide schedules the finish 500 ms later, and onPanelStateChanged may run it
            // sooner.
            pendingFinish = true;
            slidingLayout.postDelayed(finishRunnable, 500);
        }
    }

    private boolean pendingFinish = false;
    private Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            finishWithoutAnimation();
        }
    };

    @Override
    public void onPanelStateChanged(View panel, boolean slideOpened) {
        // When a finish is pending and the panel reports that it is not opened, the delayed run is
        // cancelled and the activity finishes at once.
        if (pendingFinish && !slideOpened) {
            slidingLayout.removeCallbacks(finishRunnable);
            finishWithoutAnimation();
        }
    }

    @Override
    public void finish() {
        if (!sliding) {
            super.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearPreviousActivity();
    }

    public void onBackFinished() {
    }

    public void setSlideEnabled(boolean enabled) {
        slideEnabled = enabled;
        if (slidingLayout != null) {
            slidingLayout.setSlidingEnabled(enabled);
        }
    }

    private void finishWithoutAnimation() {
        finish();
        // Both animations are zero because the slide has already moved the screen away.
        overridePendingTransition(0, 0);
        onBackFinished();
    }

    private View getContentRoot() {
        Activity previous = getPreviousActivity();
        View root = null;
        if (previous != null) {
            root = previous.findViewById(android.R.id.content);
        }
        return root;
    }

    private Activity getPreviousActivity() {
        Activity previous = previousActivity;
        // A cached previous activity that is finishing is dropped, and another is searched for.
        if (previous != null && previous.isFinishing()) {
            previous = null;
            previousActivity = null;
        }
        if (previous == null && searchPrevious) {
            previous = ActivityStack.findPreviousActivity(this);
            previousActivity = previous;
            if (previous == null) {
                searchPrevious = false;
            }
            // Registers this activity's callbacks so that the previous activity's destruction
            // reaches onPreviousActivityDestroyed.
            if (previous instanceof LifecycleCallbackHolder) {
                ((LifecycleCallbackHolder) previous).setLifecycleCallbacks(lifecycleCallbacks);
            }
        }

        return previous;
    }

    private void setSlidePosition(float position) {
        View contentRoot = getContentRoot();
        // Throws when there is no previous content root, so slide positions may only be set while
        // a previous activity exists.
        if (contentRoot == null) {
            throw new NullPointerException("NullPointerException");
        }
        if (contentRoot != null && slidingLayout != null) {
            float pos = position;
            // With dragging disabled, the previous screen stays at offset 0.
            if (!dragEnabled) {
                pos = 0.0f;
            }
            slidingLayout.setPreviousContentOffset(contentRoot, pos);
        }
    }

    private void onPreviousActivityDestroyed(Activity act) {
        if (act == previousActivity) {
            clearPreviousActivity();
            // The destroyed activity has already left ActivityStack, so this search finds the one
            // below it, and finding none turns sliding off.
            previousActivity = getPreviousActivity();
            if (previousActivity == null) {
                searchPrevious = false;
                setSlideEnabled(false);
            }
        }
    }

    private void clearPreviousActivity() {
        // Detaches the callbacks so the previous activity no longer reports to this one.
        if (previousActivity != null && previousActivity instanceof LifecycleCallbackHolder) {
            ((LifecycleCallbackHolder) previousActivity).setLifecycleCallbacks(null);
        }
        previousActivity = null;
    }
}
