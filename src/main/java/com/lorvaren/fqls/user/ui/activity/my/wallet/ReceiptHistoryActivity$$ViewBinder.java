/*
 * Binds the history screen's views for ButterKnife: bind looks up the two required views by id in
 * the source, casts them and stores them into the target activity's package-visible fields, then
 * returns an unbinder that holds the target. Calling unbind nulls both fields and drops the
 * target, so a second call throws.
 */
package com.lorvaren.fqls.user.ui.activity.my.wallet;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.widget.refresh.PullToRefreshLayout;

public class ReceiptHistoryActivity$$ViewBinder<T extends ReceiptHistoryActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    ReceiptHistoryUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws with the quoted field description if the layout lacks this id;
    // castView converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
    return unbinder;
  }

  protected ReceiptHistoryUnbinder<T> createUnbinder(T target) {
    return new ReceiptHistoryUnbinder<>(target);
  }

  protected static class ReceiptHistoryUnbinder<T extends ReceiptHistoryActivity> implements Unbinder {
    private T target;

    protected ReceiptHistoryUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.mRecyclerView = null;
      target.mRefreshLayout = null;
    }
  }
}
