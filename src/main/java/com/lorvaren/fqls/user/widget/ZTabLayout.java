/*
 * Shows a horizontally scrollable row of text tabs inside one LinearLayout. The selection lives
 * only in each tab's selected state and text colour. setTabData rebuilds all tabs from the titles.
 * A tab's click recolours every tab through select, then reports the position and text to the
 * listener with passive false. clearSelection calls select with -1, which matches no tab.
 */
package com.lorvaren.fqls.user.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A scrollable row of text tabs. A tap selects a tab (shown in blue) and tells the listener.
 */
public class ZTabLayout extends HorizontalScrollView {

    public interface OnTabSelectListener {
        /**
         * passive is true when the selection was not made by the user's tap.
         */
        void onTabSelected(ZTabLayout tabLayout, int position, String text, boolean passive);
    }

    private static final int COLOR_NORMAL = Color.parseColor("#666666");
    private static final int COLOR_SELECTED = Color.parseColor("#2D8CF0");
    /**
     * The scroll view's only child. All tabs live here, so the row can be wider than the view and
     * scroll.
     */
    private final LinearLayout tabContainer;
    private OnTabSelectListener onTabSelectListener;

    public ZTabLayout(Context context) {
        this(context, null);
    }

    public ZTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        onTabSelectListener = listener;
    }

    public void setTabData(List<String> titles) {
        // Old tabs are removed first, so no earlier selection survives new data.
        tabContainer.removeAllViews();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.size(); i++) {
            // Copied into a final local so each click handler keeps its own index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setTextColor(COLOR_NORMAL);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                    if (onTabSelectListener != null) {
                        // The text is read from the clicked view at click time.
                        onTabSelectListener.onTabSelected(ZTabLayout.this, position, ((TextView) v).getText().toString(), false);
                    }
                }
            });
            tabContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }

    public void clearSelection() {
        select(-1);
    }

    /**
     * Walks every tab so at most one is left selected. Any position outside 0..count-1, such as
     * -1, leaves none selected.
     */
    private void select(int position) {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabContainer.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }
}
