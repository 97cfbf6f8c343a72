/*
 * Finds the about screen's version notes row and contact us row in the given source and routes
 * their clicks to the activity's onClick through debouncing listeners. The activity gets no field
 * assignments. The returned InnerUnbinder keeps both rows so that its unbind can remove their
 * listeners. A second unbind throws, because the target has been set to null.
 */
package com.lorvaren.fqls.user.ui.activity.my.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;

public class AboutFqActivity$$ViewBinder<T extends AboutFqActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    AboutFqActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description names the method so an error for a missing id says which binding needed it.
    view = finder.findRequiredView(source, R.id.cil_version_introduce, "method 'onClick'");
    unbinder.versionIntroduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The local variable is reused, because the first row is already held by the unbinder.
    view = finder.findRequiredView(source, R.id.cil_contact_us, "method 'onClick'");
    unbinder.contactUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected AboutFqActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new AboutFqActivity$$ViewBinder.InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AboutFqActivity> implements Unbinder {
    private T target;

    View versionIntroduceView;

    View contactUsView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind after the target has been cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Only the two listeners are removed; there are no activity fields to clear.
     */
    protected void unbindViews(T target) {
      versionIntroduceView.setOnClickListener(null);
      contactUsView.setOnClickListener(null);
    }
  }
}
