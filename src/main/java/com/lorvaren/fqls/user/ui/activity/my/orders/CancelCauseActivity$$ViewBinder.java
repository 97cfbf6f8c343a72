/*
 * Binds the cancel-cause screen through Butter Knife. bind stores the RecyclerView on the activity
 * and wires the submit button, which has no field, to the activity's onClick through a debouncing
 * listener. The returned unbinder keeps the target and the button, so one unbind call can null the
 * field and remove the listener; a second call throws IllegalStateException.
 */
package com.lorvaren.fqls.user.ui.activity.my.orders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;

public class CancelCauseActivity$$ViewBinder<T extends CancelCauseActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    CancelCauseUnbinder<T> unbinder = createUnbinder(target);
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'");
    View view;
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    // The unbinder's reference to the button is the only one kept, and unbind needs it to detach
    // the click listener.
    unbinder.boundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected CancelCauseUnbinder<T> createUnbinder(T target) {
    return new CancelCauseUnbinder<T>(target);
  }

  protected static class CancelCauseUnbinder<T extends CancelCauseActivity> implements Unbinder {
    private T target;

    View boundView;

    protected CancelCauseUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    protected void unbindFields(T target) {
      target.mRecyclerView = null;
      boundView.setOnClickListener(null);
    }
  }
}
