/*
 * Binds the balance screen's text views into the activity's fields and sends clicks on the
 * withdraw button, the title-bar right text and the back button to the activity's onClick. bind
 * finds each required view by id, casts it to the field's type and stores it. The clickable views
 * are recorded on the returned unbinder, which later nulls the fields and removes the listeners.
 * unbind may run only once; a second call throws because the target reference is already cleared.
 */
package com.lorvaren.fqls.user.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;

public class MyBalanceActivity$$ViewBinder<T extends MyBalanceActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // Created before the lookups so each clickable view can be stored on it as it is bound.
        BalanceActivityUnbinder<T> unbinder = createUnbinder(target);
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.tvAmount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'"), R.id.tv_amount, "field 'tvAmount'");
        View view;
        // The withdraw view is both a field and a click source; the description names both so a
        // failed lookup reports each use.
        view = (View) finder.findRequiredView(source, R.id.tv_withdraw, "field 'tvWithDraw' and method 'onClick'");
        target.tvWithDraw = (TextView) finder.castView(view, R.id.tv_withdraw, "field 'tvWithDraw'");
        unbinder.withdrawView = view;
        // The debouncing listener drops rapid repeated clicks on withdraw before they reach
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The right-hand title text is bound the same way as withdraw: it is stored as a field and
        // its clicks go to the same onClick.
        view = (View) finder.findRequiredView(source, R.id.tv_title_right, "field 'tvRight' and method 'onClick'");
        target.tvRight = (TextView) finder.castView(view, R.id.tv_title_right, "field 'tvRight'");
        unbinder.rightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // A display-only view, so it gets no listener and is not recorded on the unbinder.
        target.tvWithDrawAmount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_withdraw_amount, "field 'tvWithDrawAmount'"), R.id.tv_withdraw_amount, "field 'tvWithDrawAmount'");
        // The back button has no field, so only the unbinder holds its view, for removing the
        // listener.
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

    protected BalanceActivityUnbinder<T> createUnbinder(T target) {
        return new BalanceActivityUnbinder<>(target);
    }

    protected static class BalanceActivityUnbinder<T extends MyBalanceActivity> implements Unbinder {
        private T target;

        View withdrawView;

        View rightView;

        View backView;

        protected BalanceActivityUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means the bindings were already released, so a repeated call fails
            // here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);
            // Clearing the target is what lets the guard above detect a second unbind.
            this.target = null;
        }

        protected void unbindViews(T target) {
            target.tvTitle = null;
            target.tvAmount = null;
            // Removing the listeners stops the views from keeping the activity reachable through
            // the click handlers.
            withdrawView.setOnClickListener(null);
            target.tvWithDraw = null;
            rightView.setOnClickListener(null);
            target.tvRight = null;
            target.tvWithDrawAmount = null;
            backView.setOnClickListener(null);
        }
    }
}
