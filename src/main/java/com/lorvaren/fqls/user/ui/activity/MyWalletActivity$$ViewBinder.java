/*
 * Binds a MyWalletActivity to its layout. bind finds each required view by id in the source,
 * stores three text views in the activity's fields, and gives three clickable views listeners that
 * all forward to the activity's single onClick. The returned WalletUnbinder keeps those clickable
 * views, so unbind can later null the fields and remove the listeners, and it can do so only once.
 */
package com.lorvaren.fqls.user.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;

public class MyWalletActivity$$ViewBinder<T extends MyWalletActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before the lookups so each clickable view can be recorded in it as
    // soon as it is found; createUnbinder is the hook a subclass can override.
    WalletUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView raises an error naming the quoted field when the id is absent, so a layout
    // missing any of these ids fails during bind rather than later.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
    view = finder.findRequiredView(source, R.id.tv_coupon_count, "field 'tvCouponCount'");
    target.tvCouponCount = finder.castView(view, R.id.tv_coupon_count, "field 'tvCouponCount'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    unbinder.backView = view;
    // The debouncing listener ignores rapid repeat clicks, and the clicked view is passed on so
    // onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_coupons, "method 'onClick'");
    unbinder.couponsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_balance, "method 'onClick'");
    unbinder.balanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected WalletUnbinder<T> createUnbinder(T target) {
    return new WalletUnbinder<T>(target);
  }

  protected static class WalletUnbinder<T extends com.lorvaren.fqls.user.ui.activity.MyWalletActivity> implements Unbinder {
    private T target;

    View backView;

    View couponsView;

    View balanceView;

    protected WalletUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call fails because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.tvTitle = null;
      target.tvBalance = null;
      target.tvCouponCount = null;

      backView.setOnClickListener(null);
      couponsView.setOnClickListener(null);
      balanceView.setOnClickListener(null);
    }
  }
}
