/*
 * Looks up each view the pay screen needs from the source through the Finder and stores it in the
 * matching field of the target activity. Four views also get a debounced click listener that
 * forwards to target.onClick. The returned unbinder keeps those four clickable views so it can
 * later detach their listeners and null the target's fields. bind must run before unbind, and
 * unbind may run only once.
 */
package com.lorvaren.fqls.user.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;

public class PayActivity$$ViewBinder<T extends PayActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as it is
    // found.
    PayViewUnbinder<T> unbinder = createUnbinder(target);
    target.tvTime = finder.castView(finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
    target.tvCouponTitle = finder.castView(finder.findRequiredView(source, R.id.tv_coupon_title, "field 'tvCouponTitle'"), R.id.tv_coupon_title, "field 'tvCouponTitle'");
    target.tvPriceMin = finder.castView(finder.findRequiredView(source, R.id.tv_price_min, "field 'tvPriceMin'"), R.id.tv_price_min, "field 'tvPriceMin'");
    target.tvPriceCount = finder.castView(finder.findRequiredView(source, R.id.tv_price_count, "field 'tvPriceCount'"), R.id.tv_price_count, "field 'tvPriceCount'");
    target.tvPayPrice = finder.castView(finder.findRequiredView(source, R.id.tv_pay_price, "field 'tvPayPrice'"), R.id.tv_pay_price, "field 'tvPayPrice'");
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.llContent = finder.castView(finder.findRequiredView(source, R.id.ll_content, "field 'llContent'"), R.id.ll_content, "field 'llContent'");
    View view;
    // The description names both the field and the click handler this one view serves, so a
    // missing view reports both uses.
    view = finder.findRequiredView(source, R.id.rl_wifilost, "field 'rlWifiLost' and method 'onClick'");
    target.rlWifiLost = finder.castView(view, R.id.rl_wifilost, "field 'rlWifiLost'");
    unbinder.rlWifiLostView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llCalculateRule = finder.castView(finder.findRequiredView(source, R.id.ll_calculate_rule, "field 'llCalculateRule'"), R.id.ll_calculate_rule, "field 'llCalculateRule'");
    target.tvTips = finder.castView(finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'"), R.id.tv_tips, "field 'tvTips'");
    target.tvChatType = finder.castView(finder.findRequiredView(source, R.id.tv_chat_type, "field 'tvChatType'"), R.id.tv_chat_type, "field 'tvChatType'");
    target.tvFeeSaver = finder.castView(finder.findRequiredView(source, R.id.tv_fee_saver, "field 'tvFeeSaver'"), R.id.tv_fee_saver, "field 'tvFeeSaver'");
    // The back view is only clicked and never stored on the target, so the unbinder's reference is
    // the only way to detach its listener.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_coupons, "method 'onClick'");
    unbinder.couponsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_topay, "method 'onClick'");
    unbinder.payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    return unbinder;
  }

  /**
   * This is a protected factory, so a subclass of this binder can return its own unbinder subtype
   * that still gets the same four views recorded.
   */
  protected PayViewUnbinder<T> createUnbinder(T target) {
    return new PayViewUnbinder<>(target);
  }

  /**
   * Holds the bound activity plus the four views that carry listeners, because clearViews needs
   * those views after the target's own fields are cleared.
   */
  protected static class PayViewUnbinder<T extends PayActivity> implements Unbinder {
    private T target;

    View rlWifiLostView;

    View backView;

    View couponsView;

    View payView;

    protected PayViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a second call throws instead of clearing
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Follows the same order as bind. Removing each listener stops those views from calling into
     * an activity whose fields are now null.
     */
    protected void clearViews(T target) {
      target.tvTime = null;
      target.tvCouponTitle = null;
      target.tvPriceMin = null;
      target.tvPriceCount = null;
      target.tvPayPrice = null;
      target.tvTitle = null;
      target.llContent = null;
      rlWifiLostView.setOnClickListener(null);
      target.rlWifiLost = null;
      target.llCalculateRule = null;
      target.tvTips = null;
      target.tvChatType = null;
      target.tvFeeSaver = null;
      backView.setOnClickListener(null);
      couponsView.setOnClickListener(null);
      payView.setOnClickListener(null);
    }
  }
}
