/*
 * Looks up CouponActivity's views by resource id, casts them into its fields, and attaches
 * debounced click listeners that send six views to the activity's single onClick. bind returns a
 * CouponUnbinder, which keeps the target and every clicked view. Calling unbind later nulls the
 * fields and detaches those listeners. A second unbind throws, so each bind pairs with exactly one
 * unbind.
 */
package com.lorvaren.fqls.user.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;

/**
 * T is bounded by CouponActivity so bind can assign directly to the activity's package-visible
 * fields. Every lookup is required, so a missing id fails the whole bind, and the description
 * string names the field or method that needed it.
 */
public class CouponActivity$$ViewBinder<T extends CouponActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clicked view can be stored on it as soon
    // as it is bound. It comes from the protected createUnbinder, so a subclass binder can supply
    // its own unbinder type.
    CouponActivity$$ViewBinder.CouponUnbinder<T> unbinder = createUnbinder(target);
    // Reused for each view that both fills a field and takes a listener, so the same instance is
    // cast, stored on the unbinder and given the listener.
    View view;
    target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'"), R.id.recyclerview, "field 'recyclerView'");
    target.refreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    target.tvUnUsed = finder.castView((View) finder.findRequiredView(source, R.id.tv_unused, "field 'tvUnUsed'"), R.id.tv_unused, "field 'tvUnUsed'");
    target.tvUsed = finder.castView((View) finder.findRequiredView(source, R.id.tv_used, "field 'tvUsed'"), R.id.tv_used, "field 'tvUsed'");
    target.tvOutDate = finder.castView((View) finder.findRequiredView(source, R.id.tv_outdate, "field 'tvOutDate'"), R.id.tv_outdate, "field 'tvOutDate'");
    // The three tab underline fields are declared as plain View, so they skip the castView step.
    target.LineUnUsed = (View) finder.findRequiredView(source, R.id.line_unused, "field 'LineUnUsed'");
    target.LineUsed = (View) finder.findRequiredView(source, R.id.line_used, "field 'LineUsed'");
    target.LineOutDate = (View) finder.findRequiredView(source, R.id.line_outdate, "field 'LineOutDate'");
    target.llNoUse = finder.castView((View) finder.findRequiredView(source, R.id.ll_nouse, "field 'llNoUse'"), R.id.ll_nouse, "field 'llNoUse'");
    target.tvNoUse = finder.castView((View) finder.findRequiredView(source, R.id.tv_nouse, "field 'tvNoUse'"), R.id.tv_nouse, "field 'tvNoUse'");
    // The description names both the field and the method because this one lookup serves both the
    // rlWifiLost field and the click binding.
    view = (View) finder.findRequiredView(source, R.id.rl_wifilost, "field 'rlWifiLost' and method 'onClick'");
    target.rlWifiLost = finder.castView((View) view, R.id.rl_wifilost, "field 'rlWifiLost'");
    unbinder.wifiLostView = view;
    // DebouncingOnClickListener drops rapid repeat clicks. All six listeners forward to the same
    // target.onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onClick'");
    target.tvTitleRight = finder.castView((View) view, R.id.tv_title_right, "field 'tvTitleRight'");
    unbinder.titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound only for clicks get no field on the activity, so the unbinder reference is the
    // only handle later used to remove their listeners.
    view = (View) finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_unused, "method 'onClick'");
    unbinder.unusedTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_used, "method 'onClick'");
    unbinder.usedTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_outdate, "method 'onClick'");
    unbinder.outdateTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected CouponActivity$$ViewBinder.CouponUnbinder<T> createUnbinder(T target) {
    return new CouponActivity$$ViewBinder.CouponUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind, plus one reference per clicked view, all filled during bind.
   * clearFields dereferences every one of them, so they must all be set before unbind runs.
   */
  protected static class CouponUnbinder<T extends CouponActivity> implements Unbinder {
    private T target;

    View wifiLostView;

    View titleRightView;

    View backView;

    View unusedTabView;

    View usedTabView;

    View outdateTabView;

    protected CouponUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks a finished unbind, so a second call throws instead of clearing again.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(this.target);
      this.target = null;
    }

    /**
     * Nulls every bound field and removes each click listener, so the views no longer hold
     * listeners that reference the activity.
     */
    protected void clearFields(T target) {
      target.tvTitle = null;
      target.recyclerView = null;
      target.refreshLayout = null;
      target.tvUnUsed = null;
      target.tvUsed = null;
      target.tvOutDate = null;
      target.LineUnUsed = null;
      target.LineUsed = null;
      target.LineOutDate = null;
      target.llNoUse = null;
      target.tvNoUse = null;
      wifiLostView.setOnClickListener(null);
      target.rlWifiLost = null;
      titleRightView.setOnClickListener(null);
      target.tvTitleRight = null;
      backView.setOnClickListener(null);
      unusedTabView.setOnClickListener(null);
      usedTabView.setOnClickListener(null);
      outdateTabView.setOnClickListener(null);
    }
  }
}
