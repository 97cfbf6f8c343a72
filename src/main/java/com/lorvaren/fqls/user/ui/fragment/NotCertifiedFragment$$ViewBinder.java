/*
 * Binds a NotCertifiedFragment's name and ID number inputs and its protocol text view, and sends
 * clicks on btn_verified to the fragment's no-argument onClick. The returned unbinder keeps the
 * button so it can detach the listener, and it clears the three fields. It can unbind only once.
 */
package com.lorvaren.fqls.user.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;

public class NotCertifiedFragment$$ViewBinder<T extends com.lorvaren.fqls.user.ui.fragment.NotCertifiedFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    NotCertifiedFragmentUnbinder<T> unbinder = createUnbinder(target);
    // The three required field lookups come before the button is wired, so a missing id stops the
    // bind before any listener is attached.
    target.mEdtName = finder.castView(finder.findRequiredView(source, R.id.edt_name, "field 'mEdtName'"), R.id.edt_name, "field 'mEdtName'");
    target.mEdtNumber = finder.castView(finder.findRequiredView(source, R.id.edt_number, "field 'mEdtNumber'"), R.id.edt_number, "field 'mEdtNumber'");
    target.mTxtProtocol = finder.castView(finder.findRequiredView(source, R.id.txt_protocol, "field 'mTxtProtocol'"), R.id.txt_protocol, "field 'mTxtProtocol'");
    View view;
    view = finder.findRequiredView(source, R.id.btn_verified, "method 'onClick'");
    // The button has no field on the fragment, so this is the only reference clearFields can use
    // to remove its listener.
    unbinder.verifyButton = view;
    // The debouncing listener ignores repeat taps until the main thread posts back, which limits
    // duplicate submissions from a fast double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because onClick takes no parameters and reads the inputs
        // itself.
        target.onClick();
      }
    });
    return unbinder;
  }

  protected NotCertifiedFragmentUnbinder<T> createUnbinder(T target) {
    return new NotCertifiedFragmentUnbinder<T>(target);
  }

  protected static class NotCertifiedFragmentUnbinder<T extends com.lorvaren.fqls.user.ui.fragment.NotCertifiedFragment> implements Unbinder {
    private T target;

    View verifyButton;

    protected NotCertifiedFragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first clear, so unbinding twice throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.mEdtName = null;
      target.mEdtNumber = null;
      target.mTxtProtocol = null;

      verifyButton.setOnClickListener(null);

    }
  }
}
