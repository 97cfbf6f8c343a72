/*
 * Connects the login screen's views to a LoginActivity instance and sends clicks on four of them
 * to its single onClick method. bind looks up each required view by id in the source and casts it
 * to the field's type. For each clickable view it also keeps the raw View in the returned
 * unbinder. unbind later uses those stored views to remove the listeners and null the target's
 * fields. unbind works once after bind; a second call throws because the target reference has
 * already been cleared.
 */
package com.lorvaren.fqls.user.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  /**
   * The quoted description passed with each lookup names the field or method that needed the view,
   * so the library's error for a missing id says which binding failed.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    LoginUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_sendcode, "field 'tvSendCode' and method 'onClick'");
    target.tvSendCode = finder.castView(view, R.id.tv_sendcode, "field 'tvSendCode'");
    unbinder.sendCodeView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etPhoneNum = finder.castView(finder.findRequiredView(source, R.id.et_phonenum, "field 'etPhoneNum'"), R.id.et_phonenum, "field 'etPhoneNum'");
    target.etCode = finder.castView(finder.findRequiredView(source, R.id.et_code, "field 'etCode'"), R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    unbinder.loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivBottom = finder.castView(finder.findRequiredView(source, R.id.iv_bottom, "field 'ivBottom'"), R.id.iv_bottom, "field 'ivBottom'");
    // iv_close and tv_protocal are bound only for clicks and have no field, so the unbinder is the
    // only holder of these views.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    unbinder.closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_protocal, "method 'onClick'");
    unbinder.protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own unbinder subclass that releases extra
   * bindings.
   */
  protected LoginUnbinder<T> createUnbinder(T target) {
    return new LoginUnbinder<T>(target);
  }

  protected static class LoginUnbinder<T extends LoginActivity> implements Unbinder {
    private T target;

    View sendCodeView;

    View loginView;

    View closeView;

    View protocolView;

    protected LoginUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clearing target after releaseViews is what makes a repeated unbind fail with the exception
     * above instead of touching the activity again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);

      this.target = null;
    }

    /**
     * Removes each stored click listener and nulls every bound field, so the views no longer call
     * into the activity.
     */
    protected void releaseViews(T target) {
      sendCodeView.setOnClickListener(null);
      target.tvSendCode = null;
      target.etPhoneNum = null;
      target.etCode = null;
      loginView.setOnClickListener(null);
      target.btnLogin = null;
      target.ivBottom = null;
      closeView.setOnClickListener(null);
      protocolView.setOnClickListener(null);
    }
  }
}
