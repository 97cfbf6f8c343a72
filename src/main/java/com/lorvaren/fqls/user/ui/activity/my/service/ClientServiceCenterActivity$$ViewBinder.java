/*
 * Finds the customer service center's toolbar line and question container in the given source and
 * stores them in the activity's fields. It also routes clicks on the contact row to the activity's
 * onClick through a debouncing listener. bind returns an InnerUnbinder that keeps the contact row.
 * Its unbind removes that row's listener and nulls both fields. It may run only once, because the
 * second call finds the target already cleared.
 */
package com.lorvaren.fqls.user.ui.activity.my.service;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;

public class ClientServiceCenterActivity$$ViewBinder<T extends ClientServiceCenterActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so the contact view can be stored in it as soon as
    // it is found.
    ClientServiceCenterActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mToolbarLine = finder.findRequiredView(source, R.id.toolbar_line, "field 'mToolbarLine'");
    // castView turns the found view into the LinearLayout type of the field; the id and
    // description are passed along for its error message.
    target.mLltQuestion = finder.<LinearLayout>castView(finder.findRequiredView(source, R.id.llt_question, "field 'mLltQuestion'"), R.id.llt_question, "field 'mLltQuestion'");
    View view;
    view = finder.findRequiredView(source, R.id.cil_contact_customer_service, "method 'onClick'");
    // Kept only in the unbinder, because the activity has no field for this row but its listener
    // must still be removed later.
    unbinder.contactServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected ClientServiceCenterActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new ClientServiceCenterActivity$$ViewBinder.InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ClientServiceCenterActivity> implements Unbinder {
    private T target;

    View contactServiceView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is set to null after the first unbind, so this check makes a repeated unbind
      // fail loudly instead of touching views twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.mToolbarLine = null;
      target.mLltQuestion = null;

      contactServiceView.setOnClickListener(null);
    }
  }
}
