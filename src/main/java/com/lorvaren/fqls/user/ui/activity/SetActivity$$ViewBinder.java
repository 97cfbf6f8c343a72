/*
 * Binds the settings screen's views into a SetActivity with ButterKnife. The title, exit and mark
 * text views go into the activity's fields, and the exit, back and about views all forward clicks
 * to the activity's single onClick, which tells them apart by id. The unbinder holds the three
 * clickable views so clearViews can detach their listeners and null the fields.
 */
package com.lorvaren.fqls.user.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;

public class SetActivity$$ViewBinder<T extends SetActivity>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        SetUnbinder<T> view = createUnbinder(target);

        target.tvTitle = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        // The exit view is looked up once and used both as the tvExit field and as a click source,
        // so its error message names both uses.
        View view0 = (View)finder.findRequiredView(source, R.id.tv_exit, "field \'tvExit\' and method \'onClick\'");
        target.tvExit = (TextView)finder.castView(view0, R.id.tv_exit, "field \'tvExit\'");
        // Storing it on the unbinder lets clearViews remove its listener even after the activity's
        // tvExit has been nulled.
        view.exitView = view0;
        view0.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvMark = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_mark, "field 'tvMark'"), R.id.tv_mark, "field 'tvMark'");
        view.backView = (View)finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view.backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The about row is needed only for clicks, so it is not cast to a specific view type.
        view.aboutView = (View)finder.findRequiredView(source, R.id.ll_about, "method 'onClick'");
        view.aboutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return view;
    }

    protected SetUnbinder<T> createUnbinder(T target) {
        return new SetUnbinder<T>(target);
    }

    protected static class SetUnbinder<T extends SetActivity> implements Unbinder {
        private T target;
        View exitView;
        View backView;
        View aboutView;

        protected SetUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Unbinding twice throws, since target is nulled after the first call.
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearViews(this.target);
                this.target = null;
            }
        }

        protected void clearViews(T target) {
            target.tvTitle = null;
            this.exitView.setOnClickListener(null);
            target.tvExit = null;
            target.tvMark = null;
            this.backView.setOnClickListener(null);
            this.aboutView.setOnClickListener(null);
        }
    }
}
