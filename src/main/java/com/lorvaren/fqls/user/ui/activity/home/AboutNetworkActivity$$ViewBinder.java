/*
 * Connects an AboutNetworkActivity to its layout. bind looks up each required view in the source
 * by resource id, casts it, and stores it in the matching field on the target. Nine clickable
 * views also get a debouncing listener that forwards to target.onClick. Each of those nine views
 * is recorded on the ViewUnbinder that bind returns. Calling unbind on it nulls the target's view
 * fields and detaches the listeners, and it may be called only once per binding.
 */
package com.lorvaren.fqls.user.ui.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;

/**
 * Generic in T so that any subclass of AboutNetworkActivity can be bound by the same lookups and
 * listeners.
 */
public class AboutNetworkActivity$$ViewBinder<T extends AboutNetworkActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded on it
    // as soon as it is found.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    // Reused holder for views that need both a cast field and a listener, or only a listener, so
    // one reference serves both steps.
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the description
    // string names the field in that failure. castView then checks that the view has the expected
    // type.
    target.mImgBanner = (ImageView) finder.castView(finder.findRequiredView(source, R.id.img_banner, "field 'mImgBanner'"), R.id.img_banner, "field 'mImgBanner'");
    target.mTxtSelectorTime = (TextView) finder.castView(finder.findRequiredView(source, R.id.txt_selector_time, "field 'mTxtSelectorTime'"), R.id.txt_selector_time, "field 'mTxtSelectorTime'");
    target.mTxtSelectorType = (TextView) finder.castView(finder.findRequiredView(source, R.id.txt_selector_type, "field 'mTxtSelectorType'"), R.id.txt_selector_type, "field 'mTxtSelectorType'");
    // txt_lawyer_cost is both a field and a click target, so it is looked up once and the same
    // view is cast and wired.
    view = finder.findRequiredView(source, R.id.txt_lawyer_cost, "field 'mTxtLawyerCost' and method 'onClick'");
    target.mTxtLawyerCost = (TextView) finder.castView(view, R.id.txt_lawyer_cost, "field 'mTxtLawyerCost'");
    // Kept on the unbinder because clearViews nulls the target field and would otherwise lose the
    // only reference needed to detach this listener.
    unbinder.lawyerCostView = view;
    // The debouncing listener drops rapid repeat taps. Each of the nine listeners calls the same
    // target.onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLltNoDefaultAddress = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.llt_no_default_address, "field 'mLltNoDefaultAddress'"), R.id.llt_no_default_address, "field 'mLltNoDefaultAddress'");
    target.mLltHaveDefaultAddress = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.llt_have_default_address, "field 'mLltHaveDefaultAddress'"), R.id.llt_have_default_address, "field 'mLltHaveDefaultAddress'");
    target.mEdtTime = (EditText) finder.castView(finder.findRequiredView(source, R.id.edt_time, "field 'mEdtTime'"), R.id.edt_time, "field 'mEdtTime'");
    target.mLltTime = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.llt_time, "field 'mLltTime'"), R.id.llt_time, "field 'mLltTime'");
    target.mImgTime1 = (ImageView) finder.castView(finder.findRequiredView(source, R.id.img_time1, "field 'mImgTime1'"), R.id.img_time1, "field 'mImgTime1'");
    target.mImgTime2 = (ImageView) finder.castView(finder.findRequiredView(source, R.id.img_time2, "field 'mImgTime2'"), R.id.img_time2, "field 'mImgTime2'");
    target.mImgTime3 = (ImageView) finder.castView(finder.findRequiredView(source, R.id.img_time3, "field 'mImgTime3'"), R.id.img_time3, "field 'mImgTime3'");
    target.mTxtName = (TextView) finder.castView(finder.findRequiredView(source, R.id.txt_name, "field 'mTxtName'"), R.id.txt_name, "field 'mTxtName'");
    target.mTxtPhone = (TextView) finder.castView(finder.findRequiredView(source, R.id.txt_phone, "field 'mTxtPhone'"), R.id.txt_phone, "field 'mTxtPhone'");
    target.mTxtAddress = (TextView) finder.castView(finder.findRequiredView(source, R.id.txt_address, "field 'mTxtAddress'"), R.id.txt_address, "field 'mTxtAddress'");
    target.mTxtNetworkHint = (TextView) finder.castView(finder.findRequiredView(source, R.id.txt_network_hint, "field 'mTxtNetworkHint'"), R.id.txt_network_hint, "field 'mTxtNetworkHint'");
    target.mLltTimeBottom = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.llt_time_bottom, "field 'mLltTimeBottom'"), R.id.llt_time_bottom, "field 'mLltTimeBottom'");
    // From here on the views have no target field, only a listener, so the unbinder's reference is
    // the only way to remove that listener later.
    view = finder.findRequiredView(source, R.id.llt_replace_information, "method 'onClick'");
    unbinder.replaceInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llt_selector_time, "method 'onClick'");
    unbinder.selectorTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llt_selector_type, "method 'onClick'");
    unbinder.selectorTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_call_lawyer, "method 'onClick'");
    unbinder.callLawyerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llt_add_address, "method 'onClick'");
    unbinder.addAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llt_time1, "method 'onClick'");
    unbinder.time1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llt_time2, "method 'onClick'");
    unbinder.time2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llt_time3, "method 'onClick'");
    unbinder.time3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller keeps this object and calls unbind on it to release the views and listeners bound
    // above.
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass can return a ViewUnbinder that also clears bindings of its
   * own.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  /**
   * Holds the target plus the nine clickable views. A null target marks a binding that has already
   * been released.
   */
  protected static class ViewUnbinder<T extends AboutNetworkActivity> implements Unbinder {
    private T target;

    View replaceInfoView;

    View selectorTimeView;

    View selectorTypeView;

    View lawyerCostView;

    View callLawyerView;

    View addAddressView;

    View time1View;

    View time2View;

    View time3View;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a second call throws instead of touching views
      // that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      // Dropping the target after clearing releases the activity reference and arms the guard
      // above for any later call.
      target = null;
    }

    /**
     * Nulls every view field on the target and sets each stored view's listener to null, so the
     * views stop referring to the target through the anonymous listeners.
     */
    protected void clearViews(T target) {
      target.mImgBanner = null;
      target.mTxtSelectorTime = null;
      target.mTxtSelectorType = null;
      lawyerCostView.setOnClickListener(null);
      target.mTxtLawyerCost = null;
      target.mLltNoDefaultAddress = null;
      target.mLltHaveDefaultAddress = null;
      target.mEdtTime = null;
      target.mLltTime = null;
      target.mImgTime1 = null;
      target.mImgTime2 = null;
      target.mImgTime3 = null;
      target.mTxtName = null;
      target.mTxtPhone = null;
      target.mTxtAddress = null;
      target.mTxtNetworkHint = null;
      target.mLltTimeBottom = null;
      replaceInfoView.setOnClickListener(null);
      selectorTimeView.setOnClickListener(null);
      selectorTypeView.setOnClickListener(null);
      callLawyerView.setOnClickListener(null);
      addAddressView.setOnClickListener(null);
      time1View.setOnClickListener(null);
      time2View.setOnClickListener(null);
      time3View.setOnClickListener(null);
    }
  }
}
