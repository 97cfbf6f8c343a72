/*
 * Connects ReplacePhoneActivity to its layout: bind stores the current-phone label, both
 * code-request buttons and the three input fields on the activity. It wires the two code buttons
 * and the finish button to the single onClick(View), which tells them apart by view id.
 * ReplacePhoneUnbinder keeps the three clickable views so unbind can remove their listeners and
 * null every field that bind set. A second unbind throws because target is cleared after the
 * first.
 */
package com.lorvaren.fqls.user.ui.activity.my.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;

public class ReplacePhoneActivity$$ViewBinder<T extends ReplacePhoneActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ReplacePhoneUnbinder<T> unbinder = createUnbinder(target);
    target.mTxtNowPhone = finder.castView(finder.findRequiredView(source, R.id.txt_now_phone, "field 'mTxtNowPhone'"), R.id.txt_now_phone, "field 'mTxtNowPhone'");
    View view;
    // The button view is looked up once and used twice, as the typed mBtnGetNowCode field and as
    // the click source, so the field and the listener refer to the same widget.
    view = finder.findRequiredView(source, R.id.btn_get_now_code, "field 'mBtnGetNowCode' and method 'onClick'");
    target.mBtnGetNowCode = finder.castView(view, R.id.btn_get_now_code, "field 'mBtnGetNowCode'");
    unbinder.nowCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 through lets onClick switch on the clicked view's id; the other two listeners
        // below do the same.
        target.onClick(p0);
      }
    });
    target.mEdtNowCode = finder.castView(finder.findRequiredView(source, R.id.edt_now_code, "field 'mEdtNowCode'"), R.id.edt_now_code, "field 'mEdtNowCode'");
    target.mEdtNewPhone = finder.castView(finder.findRequiredView(source, R.id.edt_new_phone, "field 'mEdtNewPhone'"), R.id.edt_new_phone, "field 'mEdtNewPhone'");
    view = finder.findRequiredView(source, R.id.btn_get_new_code, "field 'mBtnGetNewCode' and method 'onClick'");
    target.mBtnGetNewCode = finder.castView(view, R.id.btn_get_new_code, "field 'mBtnGetNewCode'");
    unbinder.newCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEdtNewCode = finder.castView(finder.findRequiredView(source, R.id.edt_new_code, "field 'mEdtNewCode'"), R.id.edt_new_code, "field 'mEdtNewCode'");
    // The finish button has no field on the activity, so it is kept only in the unbinder for later
    // listener removal.
    view = finder.findRequiredView(source, R.id.btn_finish, "method 'onClick'");
    unbinder.finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected ReplacePhoneUnbinder<T> createUnbinder(T target) {
    return new ReplacePhoneUnbinder<T>(target);
  }

  protected static class ReplacePhoneUnbinder<T extends ReplacePhoneActivity> implements Unbinder {
    private T target;

    View nowCodeView;
    View newCodeView;
    View finishView;

    protected ReplacePhoneUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Listeners are removed through the views held by the unbinder, since finishView has no
     * activity field to reach it by.
     */
    protected void unbindViews(T target) {
      target.mTxtNowPhone = null;

      nowCodeView.setOnClickListener(null);
      target.mBtnGetNowCode = null;
      target.mEdtNowCode = null;
      target.mEdtNewPhone = null;

      newCodeView.setOnClickListener(null);
      target.mBtnGetNewCode = null;
      target.mEdtNewCode = null;

      finishView.setOnClickListener(null);
    }
  }
}
