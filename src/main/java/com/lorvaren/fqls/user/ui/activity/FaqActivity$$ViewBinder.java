/*
 * Wires the views of a FAQ screen to an activity's fields and sends clicks on four views to the
 * activity's single onClick handler. bind looks up each view by id in the source and casts it to
 * the field's type. It keeps every view that gets a debouncing click listener in the returned
 * unbinder. unbind may run only once: it nulls the fields and removes the listeners that bind
 * attached.
 */
package com.lorvaren.fqls.user.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;

public class FaqActivity$$ViewBinder<T extends FaqActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    FaqActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    // The wifi-lost view is both a field and a click target, so one lookup serves both, and the
    // description string names both uses for error reports.
    view = finder.findRequiredView(source, R.id.rl_wifilost, "field 'rlWifiLost' and method 'onClick'");
    target.rlWifiLost = finder.castView(view, R.id.rl_wifilost, "field 'rlWifiLost'");
    // The view is also kept in the unbinder so unbindViews can still reach it and remove its
    // listener.
    unbinder.wifiLostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_call_service, "method 'onClick'");
    unbinder.callServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_to_suggest, "method 'onClick'");
    unbinder.suggestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected factory, so a subclass of this binder can return its own unbinder type.
   */
  protected FaqActivityUnbinder<T> createUnbinder(T target) {
    return new FaqActivityUnbinder<>(target);
  }

  protected static class FaqActivityUnbinder<T extends FaqActivity> implements Unbinder {
    private T target;

    View wifiLostView;

    View backView;

    View callServiceView;

    View suggestView;

    protected FaqActivityUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second call throws, because the first call sets target to null once the views are
     * released.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.target = null;
    }

    protected void unbindViews(T target) {
      target.tvTitle = null;
      target.recyclerView = null;
      target.llContent = null;
      // Listeners are removed through the unbinder's own references, because only rlWifiLost among
      // the four click views has a field on the target.
      wifiLostView.setOnClickListener(null);
      target.rlWifiLost = null;
      backView.setOnClickListener(null);
      callServiceView.setOnClickListener(null);
      suggestView.setOnClickListener(null);
    }
  }
}
