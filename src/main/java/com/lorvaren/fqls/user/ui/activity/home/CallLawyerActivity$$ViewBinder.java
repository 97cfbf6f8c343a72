/*
 * Binds CallLawyerActivity's layout views to its fields and connects three of them to its onClick
 * method, then returns an unbinder that undoes both. bind looks up each id in source through the
 * Finder, casts the view to the field's type and stores it on the target. The returned
 * UnbinderImpl keeps the three clickable views so that unbind can later detach their listeners and
 * null every bound field. unbind may run once per bind; a second call throws.
 */
package com.lorvaren.fqls.user.ui.activity.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.widget.StarBar;

/**
 * The type bound lets bind write straight into the activity's package-visible fields, which this
 * class shares a package with.
 */
public class CallLawyerActivity$$ViewBinder<T extends com.lorvaren.fqls.user.ui.activity.home.CallLawyerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Built through the protected createUnbinder so a subclass can return its own UnbinderImpl,
    // which can then clear extra bindings.
    CallLawyerActivity$$ViewBinder.UnbinderImpl<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an exception when the id is not in source, and the quoted
    // description names the field in that error.
    view = finder.findRequiredView(source, R.id.tv_lawyer_name, "field 'TvLawyerName'");
    target.TvLawyerName = (TextView) finder.castView(view, R.id.tv_lawyer_name, "field 'TvLawyerName'");
    view = finder.findRequiredView(source, R.id.tv_lawyer_year, "field 'TvLawyerYear'");
    target.TvLawyerYear = (TextView) finder.castView(view, R.id.tv_lawyer_year, "field 'TvLawyerYear'");
    view = finder.findRequiredView(source, R.id.iv_lawyer_icon, "field 'IvLawyerIcon'");
    target.IvLawyerIcon = (ImageView) finder.castView(view, R.id.iv_lawyer_icon, "field 'IvLawyerIcon'");
    view = finder.findRequiredView(source, R.id.calllawyer_starBar, "field 'mStart'");
    target.mStart = (StarBar) finder.castView(view, R.id.calllawyer_starBar, "field 'mStart'");
    view = finder.findRequiredView(source, R.id.tv_starno, "field 'TvStarNo'");
    target.TvStarNo = (TextView) finder.castView(view, R.id.tv_starno, "field 'TvStarNo'");
    view = finder.findRequiredView(source, R.id.tv_lawyer_lincenceno, "field 'TvLawyerLincenceno'");
    target.TvLawyerLincenceno = (TextView) finder.castView(view, R.id.tv_lawyer_lincenceno, "field 'TvLawyerLincenceno'");
    view = finder.findRequiredView(source, R.id.tv_call_card, "field 'TvCallCard'");
    target.TvCallCard = (TextView) finder.castView(view, R.id.tv_call_card, "field 'TvCallCard'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'TvCity'");
    target.TvCity = (TextView) finder.castView(view, R.id.tv_city, "field 'TvCity'");
    view = finder.findRequiredView(source, R.id.tv_order_count, "field 'TvOrderCount'");
    target.TvOrderCount = (TextView) finder.castView(view, R.id.tv_order_count, "field 'TvOrderCount'");
    // The description names both the field and the method because this one view is stored and also
    // gets a listener.
    view = finder.findRequiredView(source, R.id.cancel_order, "field 'CancelOrder' and method 'onClick'");
    target.CancelOrder = (TextView) finder.castView(view, R.id.cancel_order, "field 'CancelOrder'");
    // Kept on the unbinder because unbindViews needs the view to remove its listener after the
    // target field has been cleared.
    unbinder.cancelOrderView = view;
    // DebouncingOnClickListener passes a click on to doClick but ignores rapid repeats. All three
    // clickable views forward to the same target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_call, "field 'BtnCall' and method 'onClick'");
    target.BtnCall = (Button) finder.castView(view, R.id.btn_call, "field 'BtnCall'");
    unbinder.callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_topay, "field 'BtnTopay' and method 'onClick'");
    target.BtnTopay = (Button) finder.castView(view, R.id.btn_topay, "field 'BtnTopay'");
    unbinder.topayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected UnbinderImpl<T> createUnbinder(T target) {
    return new UnbinderImpl<>(target);
  }

  protected static class UnbinderImpl<T extends com.lorvaren.fqls.user.ui.activity.home.CallLawyerActivity> implements Unbinder {
    private T target;

    View cancelOrderView;

    View callView;

    View topayView;

    protected UnbinderImpl(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled at the end of each unbind, so this check is what makes a second call
      // fail.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.TvLawyerName = null;
      target.TvLawyerYear = null;
      target.IvLawyerIcon = null;
      target.mStart = null;
      target.TvStarNo = null;
      target.TvLawyerLincenceno = null;
      target.TvCallCard = null;
      target.TvCity = null;
      target.TvOrderCount = null;
      // Each listener is an anonymous class that captures target, so it is removed before the
      // field is nulled; otherwise the view would still reach the activity.
      cancelOrderView.setOnClickListener(null);
      target.CancelOrder = null;
      callView.setOnClickListener(null);
      target.BtnCall = null;
      topayView.setOnClickListener(null);
      target.BtnTopay = null;
    }
  }
}
