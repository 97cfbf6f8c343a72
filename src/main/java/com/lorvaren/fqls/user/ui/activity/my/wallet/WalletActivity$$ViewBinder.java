/*
 * Attaches the wallet screen's click handling for ButterKnife: bind finds three required views by
 * id and gives each a debouncing listener that forwards the click to the target's onClick. The
 * views are kept in the unbinder so that unbind can remove those listeners. unbind may be called
 * once, after which it throws.
 */
package com.lorvaren.fqls.user.ui.activity.my.wallet;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;

public class WalletActivity$$ViewBinder<T extends WalletActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    WalletUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.cil_consume_detail, "method 'onClick'");
    unbinder.consumeDetailView = view;
    // DebouncingOnClickListener ignores clicks that follow one already handled until the main
    // thread re-enables it, which guards against double taps opening a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cil_coupon, "method 'onClick'");
    unbinder.couponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cil_receipt, "method 'onClick'");
    unbinder.receiptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    return unbinder;
  }

  protected WalletUnbinder<T> createUnbinder(T target) {
    return new WalletUnbinder<>(target);
  }

  protected static class WalletUnbinder<T extends WalletActivity> implements Unbinder {
    private T target;

    /**
     * Held only so clearViews can detach the listener, because the target activity has no field
     * for these views.
     */
    View consumeDetailView;

    View couponView;

    View receiptView;

    protected WalletUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      consumeDetailView.setOnClickListener(null);
      couponView.setOnClickListener(null);
      receiptView.setOnClickListener(null);
    }
  }
}
