/*
 * Looks up the complaint screen's list, text box and submit button in the given source, assigns
 * the first two to the activity's fields and routes submit taps to the activity's onClick. The
 * returned unbinder keeps the activity and the button, so a single unbind call can null both
 * fields and detach the listener; a second call throws IllegalStateException.
 */
package com.lorvaren.fqls.user.ui.activity.my.orders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;

public class ComplaintLawyerActivity$$ViewBinder<T extends ComplaintLawyerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ComplaintLawyerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is absent from the layout, and the quoted description
    // names the member that needed it.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.bg_anonymous_evaluation_edt, "field 'mBgAnonymousEvaluationEdt'");
    target.mBgAnonymousEvaluationEdt = finder.castView(view, R.id.bg_anonymous_evaluation_edt, "field 'mBgAnonymousEvaluationEdt'");
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    unbinder.submitButton = view;
    // The debouncing listener drops taps that repeat too quickly, so one press leads to one
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected ComplaintLawyerUnbinder<T> createUnbinder(T target) {
    return new ComplaintLawyerUnbinder<T>(target);
  }

  protected static class ComplaintLawyerUnbinder<T extends ComplaintLawyerActivity> implements Unbinder {
    private T target;

    /**
     * Kept only so unbindViews can remove the click listener later.
     */
    View submitButton;

    protected ComplaintLawyerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.mRecyclerView = null;
      target.mBgAnonymousEvaluationEdt = null;

      // Detaching the listener drops the anonymous class's reference to the activity.
      submitButton.setOnClickListener(null);
    }
  }
}
