/*
 * Puts the view with id viewPager into IndexActivity's mViewPager field and returns an unbinder
 * that clears that field again; each unbinder can clear its target only once.
 */
package com.lorvaren.fqls.user.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;

public class IndexActivity$$ViewBinder<T extends IndexActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        IndexActivity$$ViewBinder.IndexViewUnbinder<T> unbinder = this.createUnbinder(target);
        // The located view is cast to the field's ViewPager type before assignment, and the quoted
        // field name labels any failed lookup.
        target.mViewPager = finder.castView(finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'"), R.id.viewPager, "field 'mViewPager'");
        return unbinder;
    }

    protected IndexActivity$$ViewBinder.IndexViewUnbinder<T> createUnbinder(T target) {
        return new IndexActivity$$ViewBinder.IndexViewUnbinder(target);
    }

    protected static class IndexViewUnbinder<T extends IndexActivity> implements Unbinder {
        private T target;

        protected IndexViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is nulled after the first unbind, so calling unbind again throws rather than
            // silently doing nothing.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.resetFields(this.target);
                this.target = null;
            }
        }

        /**
         * Only the one bound field is cleared, keeping the activity from holding its pager view
         * after unbind.
         */
        protected void resetFields(T target) {
            target.mViewPager = null;
        }
    }
}
