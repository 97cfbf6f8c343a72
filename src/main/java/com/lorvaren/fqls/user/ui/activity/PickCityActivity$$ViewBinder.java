/*
 * Binds the pick-city screen's views into a PickCityActivity and routes clicks on three of them to
 * its onClick. bind looks up each required view by id, casts it to the field's type and assigns
 * it. For the back, close and local-city views it attaches a debouncing click listener and records
 * the view on an unbinder. The unbinder returned by bind must be called once: it nulls the fields
 * and detaches the listeners.
 */
package com.lorvaren.fqls.user.ui.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;

public class PickCityActivity$$ViewBinder<T extends PickCityActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each click-bound view can be stored on it
    // as it is found; unbind later needs exactly those references to remove the listeners.
    PickCityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails, quoting the field description, when the layout lacks the id, and
    // castView converts to the field's declared type, so a mismatch between layout and field types
    // surfaces here at bind time.
    target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.rvCityPick = finder.castView((View) finder.findRequiredView(source, R.id.rv_citypick, "field 'rvCityPick'"), R.id.rv_citypick, "field 'rvCityPick'");
    target.tvLocalCity = finder.castView((View) finder.findRequiredView(source, R.id.tv_locacity, "field 'tvLocalCity'"), R.id.tv_locacity, "field 'tvLocalCity'");
    target.etAddress = finder.castView((View) finder.findRequiredView(source, R.id.et_address, "field 'etAddress'"), R.id.et_address, "field 'etAddress'");
    target.llTop = finder.castView((View) finder.findRequiredView(source, R.id.ll_top, "field 'llTop'"), R.id.ll_top, "field 'llTop'");
    target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recycleview, "field 'recyclerView'"), R.id.recycleview, "field 'recyclerView'");
    target.scrollView = finder.castView((View) finder.findRequiredView(source, R.id.scrollview, "field 'scrollView'"), R.id.scrollview, "field 'scrollView'");
    // This view is both the topLocalCity field and a click target, which is why its description
    // names both the field and the method.
    view = (View) finder.findRequiredView(source, R.id.local_city, "field 'topLocalCity' and method 'onClick'");
    target.topLocalCity = finder.castView(view, R.id.local_city, "field 'topLocalCity'");
    unbinder.localCityView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // reaches onClick once; all three listeners forward to the same target.onClick, which tells
    // them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_close, "method 'onClick'");
    unbinder.closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    return unbinder;
  }

  /**
   * Protected hook so that a subclass binder can return its own PickCityUnbinder subclass.
   */
  protected PickCityUnbinder<T> createUnbinder(T target) {
    return new PickCityUnbinder<T>(target);
  }

  /**
   * Keeps the activity until unbind, plus the three views whose click listeners it must detach.
   */
  protected static class PickCityUnbinder<T extends PickCityActivity> implements Unbinder {
    private T target;

    View localCityView;

    View backView;

    View closeView;

    protected PickCityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target marks a finished unbind, so a second call throws instead of touching the
      // views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      unbindViews(target);

      this.target = null;
    }

    /**
     * Relies on bind having finished: localCityView, backView and closeView are used without null
     * checks.
     */
    protected void unbindViews(T target) {
      target.tvTitle = null;
      target.rvCityPick = null;
      target.tvLocalCity = null;
      target.etAddress = null;
      target.llTop = null;
      target.recyclerView = null;
      target.scrollView = null;

      localCityView.setOnClickListener(null);
      target.topLocalCity = null;

      backView.setOnClickListener(null);

      closeView.setOnClickListener(null);
    }
  }
}
