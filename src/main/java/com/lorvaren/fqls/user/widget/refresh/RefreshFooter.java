/*
 * Inflates the load-more footer into a container and changes its text and progress wheel as a pull
 * moves through the pull, release, loading and idle states. createView must run first, because
 * every state method uses the views and rim color it stores.
 */
package com.lorvaren.fqls.user.widget.refresh;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.util.AppUtils;

public class RefreshFooter extends RefreshViewBase {

    private TextView label;
    private ProgressWheel progressWheel;
    private int rimColor;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup viewGroup) {
        ViewGroup footer = (ViewGroup) inflater.inflate(R.layout.layout_refresh_footer_view, viewGroup, true);
        // Inflating with attach set to true returns the container itself, so the footer just added
        // is taken as its last child.
        View view = footer.getChildAt(footer.getChildCount() - 1);
        label = (TextView) view.findViewById(R.id.tv_footer);
        progressWheel = (ProgressWheel) footer.findViewById(R.id.progress_wheell);
        // Saves the layout's rim color so showIdleState can restore it after showLoadingState
        // replaces it.
        rimColor = progressWheel.getRimColor();
        return view;
    }

    @Override
    public void showReleaseState() {
        label.setText(AppUtils.getString2(R.string.refresh_release_loading_more));
    }

    @Override
    public void showPullState() {
        label.setText(AppUtils.getString2(R.string.refresh_pull_up));
    }

    @Override
    public void showIdleState() {
        label.setText(AppUtils.getString2(R.string.refresh_pull_up));
        progressWheel.setRimColor(rimColor);
        progressWheel.stopSpinning();
    }

    @Override
    public void showLoadingState() {
        label.setText(AppUtils.getString2(R.string.refresh_loading));
        progressWheel.setRimColor(Color.parseColor("#B3D4FC"));
        progressWheel.startSpinning();
    }
}
