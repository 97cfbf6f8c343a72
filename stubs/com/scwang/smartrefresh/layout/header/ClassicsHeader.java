/* Stand-in for SmartRefreshLayout 1.0.x's ClassicsHeader (not served by any registry): a header row with a
   spinner and a text telling the refresh state. */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public class ClassicsHeader extends LinearLayout implements RefreshHeader {

    private final ProgressBar progress;
    private final TextView title;

    /**
     * Only a small spinner and one text are built; the library's ClassicsHeader also shows an
     * arrow and a line with the last update time.
     */
    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) (60 * getResources().getDisplayMetrics().density));
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progress.setVisibility(GONE);
        addView(progress);
        title = new TextView(context);
        title.setPadding(20, 0, 0, 0);
        title.setText("下拉可以刷新");
        addView(title);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        progress.setVisibility(newState == RefreshState.Refreshing ? VISIBLE : GONE);
        if (newState == RefreshState.PullDownToRefresh) title.setText("下拉可以刷新");
        else if (newState == RefreshState.ReleaseToRefresh) title.setText("释放立即刷新");
        else if (newState == RefreshState.Refreshing) title.setText("正在刷新...");
    }

    @Override
    public void onFinish(RefreshLayout layout, boolean success) {
        progress.setVisibility(GONE);
        title.setText(success ? "刷新完成" : "刷新失败");
    }
}
