/*
 * Binds the feedback screen's views into a SuggestActivity with ButterKnife. The title and the two
 * input fields are stored on the activity, and the back and submit views forward clicks to its
 * onClick. The unbinder keeps those two clickable views so clearViews can remove their listeners
 * and null the activity's fields.
 */
package com.lorvaren.fqls.user.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;

public class SuggestActivity$$ViewBinder<T extends SuggestActivity>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        SuggestUnbinder<T> view = createUnbinder(target);

        target.tvTitle = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.etPhoneNum = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_phonenum, "field 'etPhoneNum'"), R.id.et_phonenum, "field 'etPhoneNum'");
        target.etSuggest = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_suggest, "field 'etSuggest'"), R.id.et_suggest, "field 'etSuggest'");
        // Back and submit serve only as click sources, so they are kept on the unbinder rather
        // than on the activity.
        view.backView = (View)finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view.backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view.commitView = (View)finder.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
        // The debouncing listener drops a rapid second tap on submit instead of starting another
        // request.
        view.commitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return view;
    }

    protected SuggestUnbinder<T> createUnbinder(T target) {
        return new SuggestUnbinder<T>(target);
    }

    protected static class SuggestUnbinder<T extends SuggestActivity> implements Unbinder {
        private T target;
        View backView;
        View commitView;

        protected SuggestUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind throws because the first one nulled target.
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearViews(this.target);
                this.target = null;
            }
        }

        /**
         * Fields are nulled on the activity, while the listeners are removed through the views
         * this unbinder stored.
         */
        protected void clearViews(T target) {
            target.tvTitle = null;
            target.etPhoneNum = null;
            target.etSuggest = null;
            this.backView.setOnClickListener(null);
            this.commitView.setOnClickListener(null);
        }
    }
}
