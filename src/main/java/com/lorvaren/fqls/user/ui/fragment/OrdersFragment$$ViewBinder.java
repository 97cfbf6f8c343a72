/*
 * Binds the orders fragment's recycler view and pull-to-refresh layout by resource id when bind is
 * called, and returns an unbinder that keeps the target until unbind sets both view fields back to
 * null.
 */
package com.lorvaren.fqls.user.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;

public class OrdersFragment$$ViewBinder<T extends OrdersFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        FragmentUnbinder<T> unbinder = createUnbinder(target);

        // findRequiredView fails with the field description in its message when source has no view
        // with this id.
        target.mRecyclerView = finder.castView(finder.findRequiredView(source,
                        R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView,
                "field 'mRecyclerView'");

        target.mRefreshLayout = finder.castView(finder.findRequiredView(source,
                        R.id.refreshLayout, "field 'mRefreshLayout'"), R.id.refreshLayout,
                "field 'mRefreshLayout'");

        return unbinder;
    }

    protected FragmentUnbinder<T> createUnbinder(T target) {
        return new FragmentUnbinder<>(target);
    }

    protected static class FragmentUnbinder<T extends OrdersFragment> implements Unbinder {
        private T target;

        protected FragmentUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Target is nulled after release, so a second unbind on the same unbinder throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            releaseViews(target);
            target = null;
        }

        protected void releaseViews(T target) {

            target.mRecyclerView = null;

            target.mRefreshLayout = null;

        }
    }
}
