/*
 * Binds the registration screen's views to a RegisterActivity. bind finds each required view by id
 * and casts the phone, code, password, confirm-password, protocol checkbox and both buttons into
 * the target's fields. Taps on the get-code button, register button and protocol text go to
 * target.onClick through debouncing listeners. The RegisterBindingHolder it returns keeps its own
 * references to those three click views, so unbind can remove their listeners and then null the
 * target's fields. A holder can be unbound only once.
 */
package com.lorvaren.fqls.user.ui.activity.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    RegisterBindingHolder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.etl_phone, "field 'mEtlPhone'");
    target.mEtlPhone = finder.castView(view, R.id.etl_phone, "field 'mEtlPhone'");
    view = finder.findRequiredView(source, R.id.edt_code, "field 'mEdtCode'");
    target.mEdtCode = finder.castView(view, R.id.edt_code, "field 'mEdtCode'");
    // One lookup serves both the field and the click binding, so the description names both for
    // the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'mBtnGetCode' and method 'onClick'");
    target.mBtnGetCode = finder.castView(view, R.id.btn_get_code, "field 'mBtnGetCode'");
    // Also stored on the holder, because unbindViews nulls target.mBtnGetCode but still needs the
    // view to clear its listener.
    unbinder.getCodeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.etl_password, "field 'mEtlPassword'");
    target.mEtlPassword = finder.castView(view, R.id.etl_password, "field 'mEtlPassword'");
    view = finder.findRequiredView(source, R.id.etl_confirm_password, "field 'mEtlConfirmPassword'");
    target.mEtlConfirmPassword = finder.castView(view, R.id.etl_confirm_password, "field 'mEtlConfirmPassword'");
    view = finder.findRequiredView(source, R.id.cbx_read_protocol, "field 'mCbxReadProtocol'");
    target.mCbxReadProtocol = finder.castView(view, R.id.cbx_read_protocol, "field 'mCbxReadProtocol'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister' and method 'onClick'");
    target.mBtnRegister = finder.castView(view, R.id.btn_register, "field 'mBtnRegister'");
    unbinder.registerButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The protocol text has no field on the target, so the holder keeps the only reference to it.
    view = finder.findRequiredView(source, R.id.txt_protocol, "method 'onClick'");
    unbinder.protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own holder type.
   */
  protected RegisterBindingHolder<T> createUnbinder(T target) {
    return new RegisterBindingHolder<>(target);
  }

  protected static class RegisterBindingHolder<T extends RegisterActivity> implements Unbinder {
    private T target;

    View getCodeButton;

    View registerButton;

    View protocolView;

    protected RegisterBindingHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind on the same holder fails here instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
        target.mEtlPhone = null;
        target.mEdtCode = null;
        // The listener is removed through the holder's own reference, which nulling the target
        // fields does not affect.
        getCodeButton.setOnClickListener(null);

        target.mBtnGetCode = null;
        target.mEtlPassword = null;
        target.mEtlConfirmPassword = null;
        target.mCbxReadProtocol = null;
        registerButton.setOnClickListener(null);

        target.mBtnRegister = null;
        protocolView.setOnClickListener(null);

    }
  }
}
