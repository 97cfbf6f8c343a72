/*
 * Connects MsgActivity's refresh layout and list to its fields by id, and fails if either view is
 * missing. It returns an unbinder whose unbind nulls both fields and then drops the target.
 * Calling unbind a second time therefore throws IllegalStateException instead of clearing again.
 */
package com.lorvaren.fqls.user.ui.activity.my;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;

public class MsgActivity$$ViewBinder<T extends MsgActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    MsgUnbinder<T> unbinder = createUnbinder(target);
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'");
    target.mRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'"), R.id.refreshLayout, "field 'mRefreshLayout'");
    return unbinder;
  }

  protected MsgUnbinder<T> createUnbinder(T target) {
    return new MsgUnbinder<T>(target);
  }

  protected static class MsgUnbinder<T extends MsgActivity> implements Unbinder {
    private T target;

    protected MsgUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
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
