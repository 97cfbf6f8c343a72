/* Stand-in for SmartRefreshLayout 1.0.x's RefreshLayout interface (not served by any registry): what the
   refresh and load-more listeners may call on the layout that called them. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** Ends a refresh after the given delay in milliseconds. */
    RefreshLayout finishRefresh(int delayed);

    /** Ends a load-more after the given delay in milliseconds. */
    RefreshLayout finishLoadmore(int delayed);
}
