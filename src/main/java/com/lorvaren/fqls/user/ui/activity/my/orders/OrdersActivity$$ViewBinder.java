/*
 * Finds the tab strip and view pager in the given source and stores them in the orders activity's
 * fields, with no listeners attached. The returned unbinder holds the activity until unbind nulls
 * both fields, then drops its reference, so a second unbind throws IllegalStateException.
 */
package com.lorvaren.fqls.user.ui.activity.my.orders;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;
import com.flyco.tablayout.SlidingTabLayout;

public class OrdersActivity$$ViewBinder<T extends OrdersActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    OrdersUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A missing id makes findRequiredView throw, and the message names the field that needed it.
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tabLayout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    return unbinder;
  }

  /**
   * Kept as a separate protected method so a subclass can supply its own unbinder type.
   */
  protected OrdersUnbinder<T> createUnbinder(T target) {
    return new OrdersUnbinder<T>(target);
  }

  protected static class OrdersUnbinder<T extends OrdersActivity> implements Unbinder {
    private T target;

    protected OrdersUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.mTabLayout = null;
      target.mViewPager = null;
    }
  }
}
