/*
 * Wires ConfimPasswordActivity's annotated fields and click handler to its layout, following
 * ButterKnife's ViewBinder contract. bind looks up each required view by id, casts it into the
 * matching field, and attaches debounced click listeners that forward to target.onClick. The
 * clickable views are also kept on an ActivityUnbinder, whose unbind later nulls the fields and
 * removes the listeners. bind must run before the activity touches these fields, and unbind may
 * run only once.
 */
package com.lorvaren.fqls.user.ui.activity;

import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;

public class ConfimPasswordActivity$$ViewBinder<T extends ConfimPasswordActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded on it as soon as
    // it is found.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws if the id is missing from the layout, so a layout without any of
    // these views fails at bind time rather than with a later null field.
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvPass1 = finder.castView(finder.findRequiredView(source, R.id.tv_pass1, "field 'tvPass1'"), R.id.tv_pass1, "field 'tvPass1'");
    target.tvPass2 = finder.castView(finder.findRequiredView(source, R.id.tv_pass2, "field 'tvPass2'"), R.id.tv_pass2, "field 'tvPass2'");
    target.tvPass3 = finder.castView(finder.findRequiredView(source, R.id.tv_pass3, "field 'tvPass3'"), R.id.tv_pass3, "field 'tvPass3'");
    target.tvPass4 = finder.castView(finder.findRequiredView(source, R.id.tv_pass4, "field 'tvPass4'"), R.id.tv_pass4, "field 'tvPass4'");
    target.tvPass5 = finder.castView(finder.findRequiredView(source, R.id.tv_pass5, "field 'tvPass5'"), R.id.tv_pass5, "field 'tvPass5'");
    target.tvPass6 = finder.castView(finder.findRequiredView(source, R.id.tv_pass6, "field 'tvPass6'"), R.id.tv_pass6, "field 'tvPass6'");
    target.keyboardView = finder.castView(finder.findRequiredView(source, R.id.keyboard_view, "field 'keyboardView'"), R.id.keyboard_view, "field 'keyboardView'");
    View view;
    view = finder.findRequiredView(source, R.id.tv_confim, "field 'tvConfim' and method 'onClick'");
    target.tvConfim = finder.castView(view, R.id.tv_confim, "field 'tvConfim'");
    unbinder.confimView = view;
    // DebouncingOnClickListener drops a second click posted before the first one has been handled,
    // so a double tap on confirm sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back icon has no field on the activity; only its click is bound, so the unbinder keeps
    // the only reference used to detach it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can supply its own unbinder type.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  /**
   * Holds the target and the two clickable views so that unbind can undo exactly what bind
   * attached.
   */
  protected static class ActivityUnbinder<T extends ConfimPasswordActivity> implements Unbinder {
    private T target;

    View confimView;

    View backView;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call fails here instead of touching
      // released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.tvTitle = null;
      target.tvPass1 = null;
      target.tvPass2 = null;
      target.tvPass3 = null;
      target.tvPass4 = null;
      target.tvPass5 = null;
      target.tvPass6 = null;
      target.keyboardView = null;
      // Listeners are removed from the stored views as well as the fields being cleared, so the
      // views no longer hold anonymous classes that reference the activity.
      confimView.setOnClickListener(null);
      target.tvConfim = null;
      backView.setOnClickListener(null);
    }
  }
}
