/*
 * Binds the login screen's views to a LoginActivity. bind looks up each required view by id and
 * casts the three input widgets into the target's fields. It also wires the login, forgot-password
 * and register views to target.onClick through debouncing listeners. The returned
 * LoginBindingHolder keeps the three click views, which have no field on the target, so a later
 * unbind can clear their listeners and null the input fields. A holder can be unbound only once.
 */
package com.lorvaren.fqls.user.ui.activity.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so each click view can be recorded on it as soon as it is found.
    LoginBindingHolder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.etl_phone, "field 'mEtlPhone'");
    target.mEtlPhone = finder.castView(view, R.id.etl_phone, "field 'mEtlPhone'");
    view = finder.findRequiredView(source, R.id.etl_password, "field 'mEtlPassword'");
    target.mEtlPassword = finder.castView(view, R.id.etl_password, "field 'mEtlPassword'");
    view = finder.findRequiredView(source, R.id.cbx_remember_password, "field 'mCbxRememberPassword'");
    target.mCbxRememberPassword = finder.castView(view, R.id.cbx_remember_password, "field 'mCbxRememberPassword'");
    // The description string names the method in the error raised when the view is missing from
    // the layout.
    view = finder.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    unbinder.loginButton = view;
    // The debouncing listener drops a repeat tap that arrives before the previous click has been
    // forwarded, so a quick double tap on login does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_forget_password, "method 'onClick'");
    unbinder.forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_register, "method 'onClick'");
    unbinder.registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own holder type.
   */
  protected LoginBindingHolder<T> createUnbinder(T target) {
    return new LoginBindingHolder<>(target);
  }

  protected static class LoginBindingHolder<T extends LoginActivity> implements Unbinder {
    private T target;

    /**
     * Kept only here, because the target has no field for it and unbindViews still needs it to
     * remove the listener.
     */
    View loginButton;

    View forgetPasswordView;

    View registerView;

    protected LoginBindingHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind on the same holder fails here instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Nulling the target sets the state that the check above detects.
      target = null;
    }

    protected void unbindViews(T target) {
        target.mEtlPhone = null;
        target.mEtlPassword = null;
        target.mCbxRememberPassword = null;
        // Removing the listeners releases the anonymous listeners, which hold a reference to
        // target.
        loginButton.setOnClickListener(null);

        forgetPasswordView.setOnClickListener(null);

        registerView.setOnClickListener(null);

    }
  }
}
