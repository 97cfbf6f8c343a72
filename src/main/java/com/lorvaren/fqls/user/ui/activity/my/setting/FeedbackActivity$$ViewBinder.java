/*
 * Connects FeedbackActivity to its layout: bind looks up the feedback text field and the submit
 * button in the given source, stores the field on the activity and routes button clicks to the
 * activity's no-argument onClick. The returned FeedbackUnbinder keeps the button so that unbind
 * can later drop the field and detach the listener.
 */
package com.lorvaren.fqls.user.ui.activity.my.setting;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    FeedbackUnbinder<T> unbinder = createUnbinder(target);
    target.mEdtFeedback = finder.castView(finder.findRequiredView(source, R.id.edt_feedback, "field 'mEdtFeedback'"), R.id.edt_feedback, "field 'mEdtFeedback'");
    View view;
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    unbinder.submitView = view;
    // A debouncing listener collapses taps that come in quick succession, so they do not each call
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected FeedbackUnbinder<T> createUnbinder(T target) {
    return new FeedbackUnbinder<T>(target);
  }

  protected static class FeedbackUnbinder<T extends FeedbackActivity> implements Unbinder {
    private T target;

    View submitView;

    protected FeedbackUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails here because target is set to null after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.mEdtFeedback = null;

      submitView.setOnClickListener(null);
    }
  }
}
