/*
 * Binds the reset-password form's three text inputs and two buttons to ForgetPasswordActivity.
 * bind() looks up each required view by id, casts field views to their types, and sends clicks on
 * the get-code and submit buttons to the activity's onClick. Those clicks go through debouncing
 * listeners that drop rapid repeat clicks. The unbinder keeps both button views so unbind() can
 * detach their listeners as well as null the fields. A second unbind() throws.
 */
package com.lorvaren.fqls.user.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.widget.CustomEditTextLayout;

public class ForgetPasswordActivity$$ViewBinder<T extends com.lorvaren.fqls.user.ui.activity.login.ForgetPasswordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ForgetPasswordUnbinder<T> unbinder = createUnbinder(target);
    target.mEtlPhone = finder.castView(finder.<CustomEditTextLayout>findRequiredView(source, R.id.etl_phone, "field 'mEtlPhone'"), R.id.etl_phone, "field 'mEtlPhone'");
    target.mEdtCode = finder.castView(finder.<EditText>findRequiredView(source, R.id.edt_code, "field 'mEdtCode'"), R.id.edt_code, "field 'mEdtCode'");
    // One lookup serves both the field and the click target, so its error message mentions both.
    View view = finder.findRequiredView(source, R.id.btn_get_code, "field 'mBtnGetCode' and method 'onClick'");
    target.mBtnGetCode = finder.castView(view, R.id.btn_get_code, "field 'mBtnGetCode'");
    // The unbinder keeps this view because the listener must be removed from this same view when
    // unbinding.
    unbinder.getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mEtlPassword = finder.castView(finder.<CustomEditTextLayout>findRequiredView(source, R.id.etl_password, "field 'mEtlPassword'"), R.id.etl_password, "field 'mEtlPassword'");
    target.mEtlConfirmPassword = finder.castView(finder.<CustomEditTextLayout>findRequiredView(source, R.id.etl_confirm_password, "field 'mEtlConfirmPassword'"), R.id.etl_confirm_password, "field 'mEtlConfirmPassword'");
    // The register button has a click handler but no field on the target. The unbinder's
    // registerView is therefore its only reference here.
    view = finder.findRequiredView(source, R.id.btn_register, "method 'onClick'");
    unbinder.registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    return unbinder;
  }

  protected ForgetPasswordUnbinder<T> createUnbinder(T target) {
    return new ForgetPasswordUnbinder<>(target);
  }

  /**
   * Holds the target until unbind, plus the two views that received click listeners.
   */
  protected static class ForgetPasswordUnbinder<T extends com.lorvaren.fqls.user.ui.activity.login.ForgetPasswordActivity> implements Unbinder {
    private T target;

    View getCodeView;

    View registerView;

    protected ForgetPasswordUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      target.mEtlPhone = null;
      target.mEdtCode = null;
      // Removing the listener drops the anonymous class that refers to the target.
      getCodeView.setOnClickListener(null);
      target.mBtnGetCode = null;
      target.mEtlPassword = null;
      target.mEtlConfirmPassword = null;
      // The register button has no target field to clear, only its listener.
      registerView.setOnClickListener(null);
    }
  }
}
