/*
 * Binds a CertificationFragment's name and ID card text views to the views in its layout and
 * returns an unbinder that later sets both fields back to null. bind has to run before the
 * fragment uses those fields, and each returned unbinder can be used once.
 */
package com.lorvaren.fqls.user.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;

public class CertificationFragment$$ViewBinder<T extends com.lorvaren.fqls.user.ui.fragment.CertificationFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    CertificationFragmentUnbinder<T> unbinder = createUnbinder(target);
    // Both lookups are required, so a layout without txt_name or txt_id_card fails at bind time
    // with the field name in the message, instead of leaving the field null.
    target.mTxtName = finder.castView(finder.findRequiredView(source, R.id.txt_name, "field 'mTxtName'"), R.id.txt_name, "field 'mTxtName'");
    target.mTxtIdCard = finder.castView(finder.findRequiredView(source, R.id.txt_id_card, "field 'mTxtIdCard'"), R.id.txt_id_card, "field 'mTxtIdCard'");
    return unbinder;
  }

  protected CertificationFragmentUnbinder<T> createUnbinder(T target) {
    return new CertificationFragmentUnbinder<T>(target);
  }

  protected static class CertificationFragmentUnbinder<T extends com.lorvaren.fqls.user.ui.fragment.CertificationFragment> implements Unbinder {
    private T target;

    protected CertificationFragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target becomes null after the first clear, so a second unbind on the same unbinder throws
      // here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.mTxtName = null;
      target.mTxtIdCard = null;
    }
  }
}
