/*
 * Binds the coupon-exchange screen's views into the activity's fields and sends clicks to three
 * separate methods: the clear icon to clear, the exchange button to exchange, and the back button
 * to back. bind finds each required view by id, casts it and stores it. The clickable views are
 * recorded on the returned unbinder so their listeners can be removed. unbind may run only once; a
 * second call throws because the target reference has already been nulled.
 */
package com.lorvaren.fqls.user.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;

public class MyExChangeActivity$$ViewBinder<T extends MyExChangeActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // Created first so each clickable view can be stored on it while bind proceeds.
        ExChangeActivityUnbinder<T> unbinder = createUnbinder(target);
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.etCode = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_code, "field 'etCode'"), R.id.et_code, "field 'etCode'");
        View view;
        // The clear icon is both a field and a click source; its description names the field and
        // the method clear so a failed lookup reports both uses.
        view = (View) finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'clear'");
        target.ivClose = (ImageView) finder.castView(view, R.id.iv_close, "field 'ivClose'");
        unbinder.clearView = view;
        // The debouncing listener drops rapid repeated taps before clear runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clear();
            }
        });
        // The exchange view is bound the same way, with clicks sent to exchange.
        view = (View) finder.findRequiredView(source, R.id.tv_exchange, "field 'tvExchange' and method 'exchange'");
        target.tvExchange = (TextView) finder.castView(view, R.id.tv_exchange, "field 'tvExchange'");
        unbinder.exchangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.exchange();
            }
        });
        // Display-only tip text, so it gets no listener and is not recorded on the unbinder.
        target.tvTip = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'"), R.id.tv_tip, "field 'tvTip'");
        // The back button has no field and is kept only on the unbinder, for removing its
        // listener.
        view = (View) finder.findRequiredView(source, R.id.iv_back, "method 'back'");
        unbinder.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        return unbinder;
    }

    protected ExChangeActivityUnbinder<T> createUnbinder(T target) {
        return new ExChangeActivityUnbinder<>(target);
    }

    protected static class ExChangeActivityUnbinder<T extends MyExChangeActivity> implements Unbinder {
        private T target;

        View clearView;

        View exchangeView;

        View backView;

        protected ExChangeActivityUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means unbind already ran, so a repeated call fails here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);
            // Nulling the target is what arms the guard above.
            this.target = null;
        }

        protected void unbindViews(T target) {
            target.tvTitle = null;
            target.etCode = null;
            // Listeners are removed so the views no longer hold the activity through the click
            // handlers.
            clearView.setOnClickListener(null);
            target.ivClose = null;
            exchangeView.setOnClickListener(null);
            target.tvExchange = null;
            target.tvTip = null;
            backView.setOnClickListener(null);
        }
    }
}
