/*
 * Binds the version-update screen: it fills mTxtVersion and mBtnUpdate on VersionUpdateActivity
 * and makes taps on the update button call the activity's no-argument onClick through a debouncing
 * listener. Only the button is kept on the unbinder, since only it has a listener to detach.
 * unbind clears both activity fields and throws if called a second time.
 */
package com.lorvaren.fqls.user.ui.activity.my.setting;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;

// Generated code from Butter Knife. Do not modify!
public class VersionUpdateActivity$$ViewBinder<T extends VersionUpdateActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    VersionUpdateActivityUnbinder<T> unbinder = createUnbinder(target);
    // The text view needs no unbinder field: it has no listener, and clearViews nulls it through
    // the activity field instead.
    target.mTxtVersion = finder.castView(finder.findRequiredView(source, R.id.txt_version, "field 'mTxtVersion'"), R.id.txt_version, "field 'mTxtVersion'");
    View view;
    view = finder.findRequiredView(source, R.id.btn_update, "field 'mBtnUpdate' and method 'onClick'");
    target.mBtnUpdate = finder.castView(view, R.id.btn_update, "field 'mBtnUpdate'");
    unbinder.updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The activity's onClick takes no parameter, so the tapped view is not forwarded.
        target.onClick();
      }
    });
    return unbinder;
  }

  /** Creates the unbinder for the target. Override to return subclass with specific field views. */
  protected VersionUpdateActivityUnbinder<T> createUnbinder(T target) {
    return new VersionUpdateActivityUnbinder<T>(target);
  }

  protected static class VersionUpdateActivityUnbinder<T extends VersionUpdateActivity> implements Unbinder {
    /** Reference to the target for clearing field and view references. */
    private T target;

    View updateView;

    protected VersionUpdateActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.mTxtVersion = null;

      updateView.setOnClickListener(null);
      target.mBtnUpdate = null;
    }
  }
}
