/* Stand-in for SmartRefreshLayout 1.0.x's RefreshFooter (not served by any registry): the view shown below the
   content while it is pulled up or loading more. */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * onFinish returns nothing here; in SmartRefreshLayout it returns how many milliseconds the
 * finished state stays shown before the footer closes.
 */
public interface RefreshFooter {
    View getView();

    void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState);

    /** The load-more ended, successfully or not. */
    void onFinish(RefreshLayout layout, boolean success);
}
