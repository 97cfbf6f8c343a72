/* Stand-in for SmartRefreshLayout 1.0.x's RefreshState (not served by any registry): the states of the layout. */
package com.scwang.smartrefresh.layout.constant;

/**
 * The library's enum has more states than these seven, among them ones for a finished or a
 * cancelled pull.
 */
public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, PullToUpLoad, ReleaseToLoad, Loading
}
