/*
 * Binds the contact-lawyer screen's views into the activity's fields, wires three of them to click
 * handlers, and returns an unbinder that undoes both. bind looks up each view by id in the source,
 * casts it and stores it on the target. The views that carry listeners are also kept on the
 * unbinder so unbind can detach them later. unbind must follow bind exactly once, and it nulls
 * every field bind assigned.
 */
package com.lorvaren.fqls.user.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.widget.StarBar;

public class ContactLawyerActivity$$ViewBinder<T extends ContactLawyerActivity> implements ViewBinder<T> {
    /**
     * Each lookup goes through findRequiredView, which raises an error naming the quoted field or
     * method when the id is absent, so every one of these views must exist in the layout.
     */
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        ActivityUnbinder<T> unbinder = createUnbinder(target);
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.ivLawyerAvator = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_lawyer_avator, "field 'ivLawyerAvator'"), R.id.iv_lawyer_avator, "field 'ivLawyerAvator'");
        target.tvLawyerName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_lawyer_name, "field 'tvLawyerName'"), R.id.tv_lawyer_name, "field 'tvLawyerName'");
        target.tvLawyerLevel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_lawyer_level, "field 'tvLawyerLevel'"), R.id.tv_lawyer_level, "field 'tvLawyerLevel'");
        target.tvLawyerYear = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_lawyer_year, "field 'tvLawyerYear'"), R.id.tv_lawyer_year, "field 'tvLawyerYear'");
        target.LawyerEvaluate = (StarBar) finder.castView((View) finder.findRequiredView(source, R.id.lawyer_evaluate, "field 'LawyerEvaluate'"), R.id.lawyer_evaluate, "field 'LawyerEvaluate'");
        View view;
        // One lookup serves the field cast, the unbinder slot and the listener, because the same
        // view object is reused for all three.
        view = (View) finder.findRequiredView(source, R.id.tv_contact, "field 'tvContact' and method 'contactLawyer'");
        target.tvContact = (TextView) finder.castView(view, R.id.tv_contact, "field 'tvContact'");
        unbinder.contactView = view;
        // A DebouncingOnClickListener drops a second click that arrives before the first has been
        // dispatched, so a double tap calls contactLawyer only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.contactLawyer();
            }
        });
        target.tvTips = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'"), R.id.tv_tips, "field 'tvTips'");
        view = (View) finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'cancel'");
        target.tvCancel = (TextView) finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
        unbinder.cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancel();
            }
        });
        // The back button has no field on the target. It is looked up only so its click reaches
        // onClick, which receives the view and switches on its id.
        view = (View) finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        unbinder.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        return unbinder;
    }

    /**
     * This is a protected hook, so an overriding binder can supply its own unbinder for the same
     * target.
     */
    protected ActivityUnbinder<T> createUnbinder(T target) {
        return new ActivityUnbinder<>(target);
    }

    protected static class ActivityUnbinder<T extends ContactLawyerActivity> implements Unbinder {
        View contactView;

        View cancelView;

        View backView;

        private T target;

        protected ActivityUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target marks the bindings as already cleared, so a second unbind throws
            // instead of touching detached views.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);
            target = null;
        }

        protected void unbindViews(T target) {
            target.tvTitle = null;
            target.ivLawyerAvator = null;
            target.tvLawyerName = null;
            target.tvLawyerLevel = null;
            target.tvLawyerYear = null;
            target.LawyerEvaluate = null;
            // Listeners are removed through the saved views rather than the target's fields,
            // because backView has no field and the fields are being nulled here.
            contactView.setOnClickListener(null);
            target.tvContact = null;
            target.tvTips = null;
            cancelView.setOnClickListener(null);
            target.tvCancel = null;
            backView.setOnClickListener(null);
        }
    }
}
