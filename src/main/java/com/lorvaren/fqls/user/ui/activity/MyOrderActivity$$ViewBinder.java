/*
 * Binds MyOrderActivity's annotated fields to views found in a source by id and wires two click
 * listeners to the activity's onClick. It returns an unbinder that later nulls those fields and
 * detaches the listeners. bind records both clicked views on the unbinder because unbindViews
 * needs them to clear their listeners once the target fields are gone. unbind may run only once.
 */
package com.lorvaren.fqls.user.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyOrderActivity$$ViewBinder<T extends MyOrderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be stored on it as soon as it is
    // bound.
    ViewBinderUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with the quoted description if the id is absent from the layout;
    // castView then casts the view to the field's declared type.
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'"), R.id.recyclerview, "field 'recyclerView'");
    target.rvNowOrder = finder.castView(finder.findRequiredView(source, R.id.recyclerview_noworder, "field 'rvNowOrder'"), R.id.recyclerview_noworder, "field 'rvNowOrder'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    View view;
    view = finder.findRequiredView(source, R.id.rl_wifilost, "field 'rlWifiLost' and method 'onClick'");
    target.rlWifiLost = finder.castView(view, R.id.rl_wifilost, "field 'rlWifiLost'");
    unbinder.rlWifiLostView = view;
    // The debouncing listener forwards to doClick, which calls the activity's single onClick
    // handler; that handler tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvNowOrderTitle = finder.castView(finder.findRequiredView(source, R.id.tv_now_order_title, "field 'tvNowOrderTitle'"), R.id.tv_now_order_title, "field 'tvNowOrderTitle'");
    target.tvHistoryOrder = finder.castView(finder.findRequiredView(source, R.id.tv_history_order, "field 'tvHistoryOrder'"), R.id.tv_history_order, "field 'tvHistoryOrder'");
    // The back view has no field on the activity, so the unbinder holds the only reference needed
    // to clear its listener.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    return unbinder;
  }

  /**
   * Subclasses can override this to supply their own unbinder.
   */
  protected ViewBinderUnbinder<T> createUnbinder(T target) {
    return new ViewBinderUnbinder<T>(target);
  }

  protected static class ViewBinderUnbinder<T extends MyOrderActivity> implements Unbinder {
    private T target;

    View rlWifiLostView;
    View backView;

    protected ViewBinderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.tvTitle = null;
      target.recyclerView = null;
      target.rvNowOrder = null;
      target.refreshLayout = null;
      // Listeners are cleared through the stored views, since rlWifiLost is nulled right after and
      // the back view has no field at all.
      rlWifiLostView.setOnClickListener(null);
      target.rlWifiLost = null;
      target.tvNowOrderTitle = null;
      target.tvHistoryOrder = null;
      backView.setOnClickListener(null);
    }
  }
}
