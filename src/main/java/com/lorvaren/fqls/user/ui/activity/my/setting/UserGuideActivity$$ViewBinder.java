/*
 * Connects the user guide screen's two rows, cil_speech and cil_lawyers, to
 * UserGuideActivity.onClick through debouncing click listeners, and records both views on the
 * returned unbinder. No activity fields are assigned, so unbinding only detaches the two listeners
 * and drops the activity reference. A second unbind throws IllegalStateException.
 */
package com.lorvaren.fqls.user.ui.activity.my.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;

// Generated code from Butter Knife. Do not modify!
public class UserGuideActivity$$ViewBinder<T extends UserGuideActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    UserGuideActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.cil_speech, "method 'onClick'");
    unbinder.speechView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed through so onClick can choose the type extra by its id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cil_lawyers, "method 'onClick'");
    unbinder.lawyersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /** Creates the unbinder for the target. Override to return subclass with specific field views. */
  protected UserGuideActivityUnbinder<T> createUnbinder(T target) {
    return new UserGuideActivityUnbinder<T>(target);
  }

  /**
   * Both view fields are set in bind before the unbinder is returned, and clearViews depends on
   * that because it calls them without checks.
   */
  protected static class UserGuideActivityUnbinder<T extends UserGuideActivity> implements Unbinder {
    /** Reference to the target for clearing field and view references. */
    private T target;

    View speechView;

    View lawyersView;

    protected UserGuideActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      speechView.setOnClickListener(null);

      lawyersView.setOnClickListener(null);
    }
  }
}
