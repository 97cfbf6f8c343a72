/*
 * Inflates the pull-down refresh header into a container and swaps its prompt text and progress
 * wheel for each refresh state, the same way the footer does but with pull-down strings. The label
 * and wheel are found once in createView, which has to be called before any state method.
 */
package com.lorvaren.fqls.user.widget.refresh;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.util.AppUtils;

public class RefreshHeader extends RefreshViewBase {

    private TextView label;
    private ProgressWheel progressWheel;
    private int rimColor;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup viewGroup) {
        ViewGroup header = (ViewGroup) inflater.inflate(R.layout.layout_refresh_header_view, viewGroup, true);
        // The inflate call attaches the header and hands back the container, so the header is its
        // last child.
        View view = header.getChildAt(header.getChildCount() - 1);
        label = (TextView) view.findViewById(R.id.tv_header);
        progressWheel = (ProgressWheel) header.findViewById(R.id.progress_wheel);
        rimColor = progressWheel.getRimColor();
        return view;
    }

    @Override
    public void showReleaseState() {
        label.setText(AppUtils.getString2(R.string.refresh_release_to_refresh));
    }

    @Override
    public void showPullState() {
        label.setText(AppUtils.getString2(R.string.refresh_pull_down));
    }

    @Override
    public void showIdleState() {
        label.setText(AppUtils.getString2(R.string.refresh_pull_down));
        progressWheel.setRimColor(rimColor);
        progressWheel.stopSpinning();
    }

    @Override
    public void showLoadingState() {
        label.setText(AppUtils.getString2(R.string.refresh_loading));
        // Loading tints the rim with a fixed color and starts spinning, and idle undoes both using
        // the color saved in createView.
        progressWheel.setRimColor(Color.parseColor("#B3D4FC"));
        progressWheel.startSpinning();
    }
}
