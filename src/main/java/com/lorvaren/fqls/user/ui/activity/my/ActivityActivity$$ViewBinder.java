/*
 * Connects ActivityActivity's list and refresh views from a layout to its fields, and returns an
 * unbinder that clears them again. bind looks up each view by id, requires it to exist and casts
 * it to the field's type. The returned ActivityUnbinder keeps the target until unbind nulls both
 * fields and then drops the target, so calling unbind a second time throws.
 */
package com.lorvaren.fqls.user.ui.activity.my;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;

public class ActivityActivity$$ViewBinder<T extends ActivityActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    // castView converts the found view to the field's declared type; the description string names
    // the field if the view is missing or of the wrong type.
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'");
    target.mRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'"), R.id.refreshLayout, "field 'mRefreshLayout'");
    return unbinder;
  }

  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  protected static class ActivityUnbinder<T extends ActivityActivity> implements Unbinder {
    private T target;

    protected ActivityUnbinder(T target) {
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
