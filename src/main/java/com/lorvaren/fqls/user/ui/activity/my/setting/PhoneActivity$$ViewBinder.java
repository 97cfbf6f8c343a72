/*
 * Connects PhoneActivity to its layout: bind stores the phone text view on the activity and sends
 * clicks on the replace-phone button to the activity's onClick. PhoneUnbinder keeps that button so
 * unbind can clear the text view field and remove the listener. It refuses a second unbind because
 * target is set to null after the first.
 */
package com.lorvaren.fqls.user.ui.activity.my.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;

public class PhoneActivity$$ViewBinder<T extends PhoneActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    PhoneUnbinder<T> unbinder = createUnbinder(target);
    target.mTxtPhone = finder.castView(finder.findRequiredView(source, R.id.txt_phone, "field 'mTxtPhone'"), R.id.txt_phone, "field 'mTxtPhone'");
    View view;
    view = finder.findRequiredView(source, R.id.btn_replace_phone, "method 'onClick'");
    unbinder.replacePhoneView = view;
    // Debouncing keeps quick repeated taps from each starting another ReplacePhoneActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected PhoneUnbinder<T> createUnbinder(T target) {
    return new PhoneUnbinder<T>(target);
  }

  protected static class PhoneUnbinder<T extends PhoneActivity> implements Unbinder {
    private T target;

    View replacePhoneView;

    protected PhoneUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.mTxtPhone = null;

      replacePhoneView.setOnClickListener(null);
    }
  }
}
