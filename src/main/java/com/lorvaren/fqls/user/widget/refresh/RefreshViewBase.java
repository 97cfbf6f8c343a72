/*
 * Defines the calls PullToRefreshLayout makes on its header and footer. createView runs once after
 * inflation, then the state methods follow as the user pulls, lets go, waits for loading and
 * returns to rest.
 */
package com.lorvaren.fqls.user.widget.refresh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A header or footer of PullToRefreshLayout: it adds its view to the layout and shows each state.
 */
public abstract class RefreshViewBase {

    /**
     * The returned view is the one PullToRefreshLayout places by its measured height and compares
     * against the pull distance.
     */
    public abstract View createView(LayoutInflater inflater, ViewGroup viewGroup);

    /** Pulled far enough: letting go starts loading. */
    public abstract void showReleaseState();

    /** Pulled, but not yet far enough. */
    public abstract void showPullState();

    public abstract void showIdleState();

    public abstract void showLoadingState();
}
