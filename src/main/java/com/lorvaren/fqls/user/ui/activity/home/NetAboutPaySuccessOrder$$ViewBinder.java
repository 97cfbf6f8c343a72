/*
 * Binds the three views of the pay-success screen into the activity's fields and sends clicks on
 * both buttons to its onClick. It returns an unbinder that undoes this. bind looks up each view by
 * id and casts it into the matching field. For the two buttons it also hands the view to the
 * unbinder and attaches a debouncing click listener. The unbinder keeps its own references to the
 * two buttons so it can detach their listeners while nulling the target's fields, and it accepts
 * only one unbind call.
 */
package com.lorvaren.fqls.user.ui.activity.home;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;

public class NetAboutPaySuccessOrder$$ViewBinder<T extends NetAboutPaySuccessOrder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        ViewUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.txt_pay_success_yes_order_hint, "field 'mTxtPaySuccessYesOrderHint'");
        target.mTxtPaySuccessYesOrderHint = finder.castView(view, R.id.txt_pay_success_yes_order_hint, "field 'mTxtPaySuccessYesOrderHint'");
        view = finder.findRequiredView(source, R.id.btn_evaluate_order, "field 'mBtnEvaluateOrder' and method 'onClick'");
        target.mBtnEvaluateOrder = finder.castView(view, R.id.btn_evaluate_order, "field 'mBtnEvaluateOrder'");
        // Kept on the unbinder so clearFields can remove this listener later, because the local
        // view variable is reused for the next lookup.
        unbinder.evaluateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_back_homepage, "field 'mBtnBackHomepage' and method 'onClick'");
        target.mBtnBackHomepage = finder.castView(view, R.id.btn_back_homepage, "field 'mBtnBackHomepage'");
        unbinder.homeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    /** Creates a unbinder for the view bindings of {@link NetAboutPaySuccessOrder}. */
    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<>(target);
    }

    /** A simple unbinder that nulls out views on {@link Unbinder#unbind()}. */
    protected static class ViewUnbinder<T extends NetAboutPaySuccessOrder> implements Unbinder {
        private T target;

        View evaluateView;
        View homeView;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // A second unbind call throws, since the first call set target to null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            clearFields(target);
            // Nulling target here is what marks the bindings as cleared for the check above.
            target = null;
        }

        protected void clearFields(T target) {
            target.mTxtPaySuccessYesOrderHint = null;
            evaluateView.setOnClickListener(null);
            target.mBtnEvaluateOrder = null;
            homeView.setOnClickListener(null);
            target.mBtnBackHomepage = null;
        }
    }
}
