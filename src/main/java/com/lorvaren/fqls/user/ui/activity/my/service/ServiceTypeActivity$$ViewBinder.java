/*
 * Finds the service type screen's two option rows in the given source and routes their clicks to
 * the activity's onClick through debouncing listeners. No fields of the activity are set. The
 * returned InnerUnbinder holds both rows, and its unbind removes their listeners. It may run only
 * once, because the second call finds the target already cleared.
 */
package com.lorvaren.fqls.user.ui.activity.my.service;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;

public class ServiceTypeActivity$$ViewBinder<T extends ServiceTypeActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ServiceTypeActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView is used, so the bind fails at once if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.llt_timely_voice, "method 'onClick'");
    unbinder.timelyVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The local variable is reused, which is safe because the first row has already been stored in
    // the unbinder.
    view = finder.findRequiredView(source, R.id.llt_net_about_lawyers, "method 'onClick'");
    unbinder.netAboutLawyersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected ServiceTypeActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new ServiceTypeActivity$$ViewBinder.InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ServiceTypeActivity> implements Unbinder {
    private T target;

    View timelyVoiceView;

    View netAboutLawyersView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is set to null below, so this catches a repeated unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Only listeners are removed, because this activity has no bound view fields to clear.
     */
    protected void unbindViews(T target) {
      timelyVoiceView.setOnClickListener(null);
      netAboutLawyersView.setOnClickListener(null);
    }
  }
}
