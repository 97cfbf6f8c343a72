/*
 * Wires the withdraw screen's views to its fields and click handling, and returns an object that
 * undoes that wiring. bind looks up each view by id in the given source and casts it into the
 * matching field of the target. Taps on the submit, back and withdraw-all views all go to the
 * target's single onClick. The unbinder keeps those three views so that unbind can later clear
 * their listeners and null the fields.
 */
package com.lorvaren.fqls.user.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;

public class WithdrawActivity$$ViewBinder<T extends WithdrawActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    WithdrawActivityUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
    view = finder.findRequiredView(source, R.id.et_withdraw, "field 'etWithDraw'");
    target.etWithDraw = finder.castView(view, R.id.et_withdraw, "field 'etWithDraw'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    // Kept on the unbinder because the back and withdraw-all views have no field on the target,
    // and unbindViews needs all three views to remove their listeners.
    viewBinding.submitView = view;
    // A debouncing listener drops repeated taps that arrive before the first one is handled, so a
    // quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBinding.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_withdraw_all, "method 'onClick'");
    viewBinding.withdrawAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return viewBinding;
  }

  protected WithdrawActivityUnbinder<T> createUnbinder(T target) {
    return new WithdrawActivityUnbinder<>(target);
  }

  protected static class WithdrawActivityUnbinder<T extends com.lorvaren.fqls.user.ui.activity.WithdrawActivity> implements Unbinder {
    private T target;

    View submitView;

    View backView;

    View withdrawAllView;

    protected WithdrawActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target already null and throws instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Nulling target only after unbindViews has run is what marks the bindings as cleared for
      // the check above.
      target = null;
    }

    protected void unbindViews(T target) {
      target.tvTitle = null;
      target.tvPhone = null;
      target.etName = null;
      target.tvBalance = null;
      target.etWithDraw = null;
      submitView.setOnClickListener(null);
      target.tvSubmit = null;
      backView.setOnClickListener(null);
      withdrawAllView.setOnClickListener(null);
    }
  }
}
