/*
 * Binds ChooseBusinessActivity's title text and category RecyclerView into the activity's fields.
 * It also attaches a debounced click listener to the back icon that forwards to target.onClick.
 * The back view is kept only on ChooseBusinessUnbinder, so unbind can remove its listener and then
 * null the two fields. A second unbind throws.
 */
package com.lorvaren.fqls.user.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;

public class ChooseBusinessActivity$$ViewBinder<T extends ChooseBusinessActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ChooseBusinessUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.rvBusiness = finder.castView(finder.findRequiredView(source, R.id.rv_business, "field 'rvBusiness'"), R.id.rv_business, "field 'rvBusiness'");
    // The back icon is bound only as a click target, with no activity field, so the unbinder holds
    // the reference.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected ChooseBusinessUnbinder<T> createUnbinder(T target) {
    return new ChooseBusinessUnbinder<T>(target);
  }

  protected static class ChooseBusinessUnbinder<T extends ChooseBusinessActivity> implements Unbinder {
    private T target;

    View backView;

    protected ChooseBusinessUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a repeat call fails here instead of clearing
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      target.tvTitle = null;
      target.rvBusiness = null;
      backView.setOnClickListener(null);
    }
  }
}
