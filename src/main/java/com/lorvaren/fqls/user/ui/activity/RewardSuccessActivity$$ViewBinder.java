/*
 * Binds the reward-thanks screen's views into a RewardSuccessActivity with ButterKnife. bind looks
 * up the title, avatar and name views by id, stores them in the activity's fields, and routes
 * back-button clicks to the activity's onClick. The returned unbinder keeps the back view so that
 * unbind can null those fields and detach the listener.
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

public class RewardSuccessActivity$$ViewBinder<T extends RewardSuccessActivity>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created first so each view that carries a listener can be recorded on it
        // while binding.
        RewardSuccessUnbinder<T> view = createUnbinder(target);

        target.tvTitle = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.ivLawyerAvator = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_lawyer_avator, "field 'ivLawyerAvator'"), R.id.iv_lawyer_avator, "field 'ivLawyerAvator'");
        target.tvLawyerName = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_lawyer_name, "field 'tvLawyerName'"), R.id.tv_lawyer_name, "field 'tvLawyerName'");
        // The back view is kept only on the unbinder, not on the activity, because it is needed
        // solely for its click listener.
        view.backView = (View)finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        // The debouncing listener drops a click that follows another too quickly, so a double tap
        // calls onClick once.
        view.backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return view;
    }

    protected RewardSuccessUnbinder<T> createUnbinder(T target) {
        return new RewardSuccessUnbinder<T>(target);
    }

    protected static class RewardSuccessUnbinder<T extends RewardSuccessActivity> implements Unbinder {
        private T target;
        View backView;

        protected RewardSuccessUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind finds target already null and throws instead of clearing again.
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearViews(this.target);
                this.target = null;
            }
        }

        protected void clearViews(T target) {
            target.tvTitle = null;
            target.ivLawyerAvator = null;
            target.tvLawyerName = null;
            this.backView.setOnClickListener(null);
        }
    }
}
