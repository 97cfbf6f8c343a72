/*
 * Binds the balance-detail screen's views into the activity's fields and sends clicks on the retry
 * area and the back button to its onClick. bind looks up each required view by id, casts it to the
 * field's type and stores it. It also records each clickable view on the returned unbinder so the
 * listener can be removed later. unbind may run only once, because it clears its target reference
 * and throws if called again.
 */
package com.lorvaren.fqls.user.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyBalacneDetailActivity$$ViewBinder<T extends MyBalacneDetailActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created first so each clickable view can be recorded on it as soon as it
        // is found.
        DetailActivityUnbinder<T> unbinder = createUnbinder(target);
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'"), R.id.recyclerview, "field 'recyclerView'");
        target.refreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
        View view;
        // One view serves as both a field and a click source, so the description names both uses
        // and a failed lookup reports each of them.
        view = (View) finder.findRequiredView(source, R.id.rl_wifilost, "field 'rlWifiLost' and method 'onClick'");
        target.rlWifiLost = (RelativeLayout) finder.castView(view, R.id.rl_wifilost, "field 'rlWifiLost'");
        unbinder.wifiLostView = view;
        // The debouncing listener drops rapid repeated clicks before they reach target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The back button has no field on the activity, so only the unbinder keeps its view, for
        // removing the listener.
        view = (View) finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        unbinder.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    protected DetailActivityUnbinder<T> createUnbinder(T target) {
        return new DetailActivityUnbinder<>(target);
    }

    protected static class DetailActivityUnbinder<T extends MyBalacneDetailActivity> implements Unbinder {
        private T target;

        View wifiLostView;

        View backView;

        protected DetailActivityUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means unbind already ran, so a second call fails here instead of
            // touching views that were already cleared.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);
            // Clearing the target is what marks the bindings as released for the guard above.
            this.target = null;
        }

        protected void unbindViews(T target) {
            target.tvTitle = null;
            target.recyclerView = null;
            target.refreshLayout = null;
            // Removing the listeners stops the views from keeping the activity reachable through
            // the anonymous click handlers.
            wifiLostView.setOnClickListener(null);
            target.rlWifiLost = null;
            backView.setOnClickListener(null);
        }
    }
}
