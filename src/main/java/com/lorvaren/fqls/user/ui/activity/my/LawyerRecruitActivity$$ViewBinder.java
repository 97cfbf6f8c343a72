/*
 * Wires LawyerRecruitActivity's download button to its onClick method and returns an unbinder that
 * detaches the listener. bind finds the required view by id, keeps it on the unbinder and installs
 * a debouncing listener, which filters out repeated taps that come in quick succession. unbind
 * removes that listener and drops the target, and calling it again throws IllegalStateException.
 */
package com.lorvaren.fqls.user.ui.activity.my;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;

public class LawyerRecruitActivity$$ViewBinder<T extends LawyerRecruitActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    LawyerRecruitUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.btn_download, "method 'onClick'");
    // Stored on the unbinder because the activity has no field for this button, and clearViews
    // needs it to remove the listener.
    unbinder.downloadButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected LawyerRecruitUnbinder<T> createUnbinder(T target) {
    return new LawyerRecruitUnbinder<T>(target);
  }

  protected static class LawyerRecruitUnbinder<T extends LawyerRecruitActivity> implements Unbinder {
    View downloadButton;
    private T target;

    protected LawyerRecruitUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      // Only the listener is removed, since this target has no bound view fields to null.
      downloadButton.setOnClickListener(null);
    }
  }
}
