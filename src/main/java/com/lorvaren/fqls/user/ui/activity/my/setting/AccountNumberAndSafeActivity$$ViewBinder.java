/*
 * Finds the account and safety screen's phone row and real-name row in the given source. Each row
 * is cast to CustomItemLayout for its activity field, and its clicks are sent to onClick through a
 * debouncing listener. InnerUnbinder keeps the raw views, and its unbind removes each listener and
 * nulls the matching field. unbind may run only once, since the target is cleared after the first
 * call.
 */
package com.lorvaren.fqls.user.ui.activity.my.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.widget.CustomItemLayout;

public class AccountNumberAndSafeActivity$$ViewBinder<T extends AccountNumberAndSafeActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    AccountNumberAndSafeActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each view is looked up once and serves both as the field and as the click target, which is
    // why the description names both.
    view = finder.findRequiredView(source, R.id.cil_phone, "field 'mCilPhone' and method 'onClick'");
    // castView turns the found view into the CustomItemLayout type of the field.
    target.mCilPhone = finder.<CustomItemLayout>castView(view, R.id.cil_phone, "field 'mCilPhone'");
    // Stored so the listener can be removed even after the activity's field has been nulled.
    unbinder.phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cil_real_name, "field 'mCilRealName' and method 'onClick'");
    target.mCilRealName = finder.<CustomItemLayout>castView(view, R.id.cil_real_name, "field 'mCilRealName'");
    unbinder.realNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected AccountNumberAndSafeActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new AccountNumberAndSafeActivity$$ViewBinder.InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AccountNumberAndSafeActivity> implements Unbinder {
    private T target;

    View phoneView;

    View realNameView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is set to null after the first call, so a repeated unbind throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Each row's listener is removed before its field is nulled.
     */
    protected void unbindViews(T target) {
      phoneView.setOnClickListener(null);
      target.mCilPhone = null;

      realNameView.setOnClickListener(null);
      target.mCilRealName = null;
    }
  }
}
