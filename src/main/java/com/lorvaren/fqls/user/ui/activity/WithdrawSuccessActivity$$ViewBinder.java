/*
 * Does the same view wiring for the withdraw result screen. The title, amount and account text
 * views go into the target's fields, and taps on the back and confirm views pass through
 * debouncing listeners to the target's onClick. The returned unbinder keeps the two clickable
 * views so that unbind can remove their listeners and clear the fields, and it may be called only
 * once.
 */
package com.lorvaren.fqls.user.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;

public class WithdrawSuccessActivity$$ViewBinder<T extends WithdrawSuccessActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    WithdrawSuccessActivityUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
    target.tvAmount = finder.castView(view, R.id.tv_amount, "field 'tvAmount'");
    view = finder.findRequiredView(source, R.id.tv_account, "field 'tvAccount'");
    target.tvAccount = finder.castView(view, R.id.tv_account, "field 'tvAccount'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    // Only the views with click handlers are kept, because the text views are reached again
    // through the target's fields when unbinding.
    viewBinding.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_confim, "method 'onClick'");
    viewBinding.confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return viewBinding;
  }

  protected WithdrawSuccessActivityUnbinder<T> createUnbinder(T target) {
    return new WithdrawSuccessActivityUnbinder<>(target);
  }

  protected static class WithdrawSuccessActivityUnbinder<T extends com.lorvaren.fqls.user.ui.activity.WithdrawSuccessActivity> implements Unbinder {
    private T target;

    View backView;

    View confirmView;

    protected WithdrawSuccessActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Throws on a repeat call because target is set to null after the first unbind finishes.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.tvTitle = null;
      target.tvAmount = null;
      target.tvAccount = null;
      backView.setOnClickListener(null);
      confirmView.setOnClickListener(null);
    }
  }
}
