/*
 * Binds the payment screen's views into InstantVoicePaymentExpensesActivity and wires five of them
 * to its single onClick handler. bind looks up each view by id, casts it to the field's declared
 * type and assigns it straight into the activity's package-private fields. The returned
 * ActivityUnbinder keeps the five views that received listeners. Its unbind later detaches those
 * listeners and nulls every bound field. bind must run after the layout is inflated, and unbind
 * may be called only once per bind.
 */
package com.lorvaren.fqls.user.ui.activity.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.widget.StarBar;

/**
 * Type parameter T lets a subclass of the activity reuse this binder, since every field it writes
 * is declared on InstantVoicePaymentExpensesActivity.
 */
public class InstantVoicePaymentExpensesActivity$$ViewBinder<T extends com.lorvaren.fqls.user.ui.activity.home.InstantVoicePaymentExpensesActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each listener-bearing view can be recorded on it as soon as
    // it is found, before bind returns.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so a layout without any of these ids stops binding at that view. castView then converts the
    // view to the field's declared type, for example StarBar for mTxtLawyerStarBar.
    view = finder.findRequiredView(source, R.id.img_lawyer_icon, "field 'mImgLawyerIcon'");
    target.mImgLawyerIcon = finder.castView(view, R.id.img_lawyer_icon, "field 'mImgLawyerIcon'");
    view = finder.findRequiredView(source, R.id.txt_lawyer_name, "field 'mTxtLawyerName'");
    target.mTxtLawyerName = finder.castView(view, R.id.txt_lawyer_name, "field 'mTxtLawyerName'");
    view = finder.findRequiredView(source, R.id.txt_lawyer_certificate_num, "field 'mTxtLawyerCertificateNum'");
    target.mTxtLawyerCertificateNum = finder.castView(view, R.id.txt_lawyer_certificate_num, "field 'mTxtLawyerCertificateNum'");
    view = finder.findRequiredView(source, R.id.txt_lawyer_order_num, "field 'mTxtLawyerOrderNum'");
    target.mTxtLawyerOrderNum = finder.castView(view, R.id.txt_lawyer_order_num, "field 'mTxtLawyerOrderNum'");
    view = finder.findRequiredView(source, R.id.txt_lawyer_starBar, "field 'mTxtLawyerStarBar'");
    target.mTxtLawyerStarBar = finder.castView(view, R.id.txt_lawyer_starBar, "field 'mTxtLawyerStarBar'");
    view = finder.findRequiredView(source, R.id.txt_lawyer_assess, "field 'mTxtLawyerAssess'");
    target.mTxtLawyerAssess = finder.castView(view, R.id.txt_lawyer_assess, "field 'mTxtLawyerAssess'");
    view = finder.findRequiredView(source, R.id.txt_lawyer_desc, "field 'mTxtLawyerDesc'");
    target.mTxtLawyerDesc = finder.castView(view, R.id.txt_lawyer_desc, "field 'mTxtLawyerDesc'");
    view = finder.findRequiredView(source, R.id.txt_platform_fee, "field 'mTxtPlatformFee'");
    target.mTxtPlatformFee = finder.castView(view, R.id.txt_platform_fee, "field 'mTxtPlatformFee'");
    view = finder.findRequiredView(source, R.id.txt_long_time_cost, "field 'mTxtLongTimeCost'");
    target.mTxtLongTimeCost = finder.castView(view, R.id.txt_long_time_cost, "field 'mTxtLongTimeCost'");
    view = finder.findRequiredView(source, R.id.txt_start_time, "field 'mTxtStartTime'");
    target.mTxtStartTime = finder.castView(view, R.id.txt_start_time, "field 'mTxtStartTime'");
    view = finder.findRequiredView(source, R.id.txt_end_time, "field 'mTxtEndTime'");
    target.mTxtEndTime = finder.castView(view, R.id.txt_end_time, "field 'mTxtEndTime'");
    view = finder.findRequiredView(source, R.id.tv_call_time, "field 'mTxtCallDuration'");
    target.mTxtCallDuration = finder.castView(view, R.id.tv_call_time, "field 'mTxtCallDuration'");
    view = finder.findRequiredView(source, R.id.tv_call_times, "field 'mTxtCallTimes'");
    target.mTxtCallTimes = finder.castView(view, R.id.tv_call_times, "field 'mTxtCallTimes'");
    view = finder.findRequiredView(source, R.id.txt_preferential_aggregate, "field 'mTxtPreferentialAggregate'");
    target.mTxtPreferentialAggregate = finder.castView(view, R.id.txt_preferential_aggregate, "field 'mTxtPreferentialAggregate'");
    view = finder.findRequiredView(source, R.id.txt_coupon_hint, "field 'mTxtCouponHint'");
    target.mTxtCouponHint = finder.castView(view, R.id.txt_coupon_hint, "field 'mTxtCouponHint'");
    view = finder.findRequiredView(source, R.id.txt_coupon_money, "field 'mTxtCouponMoney'");
    target.mTxtCouponMoney = finder.castView(view, R.id.txt_coupon_money, "field 'mTxtCouponMoney'");
    view = finder.findRequiredView(source, R.id.img_go, "field 'mImgGo'");
    target.mImgGo = finder.castView(view, R.id.img_go, "field 'mImgGo'");
    // The description mentions both the field and the click method, because this view feeds a
    // field and the onClick listener.
    view = finder.findRequiredView(source, R.id.btn_share_immediately, "field 'mBtnShareImmediately' and method 'onClick'");
    target.mBtnShareImmediately = finder.castView(view, R.id.btn_share_immediately, "field 'mBtnShareImmediately'");
    // The view is kept on the unbinder only so that clearViews can remove its click listener
    // later. Fields on the target are nulled but are not used for that.
    unbinder.shareButtonView = view;
    // ButterKnife's debouncing listener filters taps that come too close together before
    // forwarding to target.onClick. The activity then tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlt_share_immediately, "field 'mRltShareImmediately'");
    target.mRltShareImmediately = finder.castView(view, R.id.rlt_share_immediately, "field 'mRltShareImmediately'");
    view = finder.findRequiredView(source, R.id.txt_total, "field 'mTxtTotal'");
    target.mTxtTotal = finder.castView(view, R.id.txt_total, "field 'mTxtTotal'");
    view = finder.findRequiredView(source, R.id.img_wechat, "field 'mImgWechat'");
    target.mImgWechat = finder.castView(view, R.id.img_wechat, "field 'mImgWechat'");
    // Same pattern as the share button: field, stored view, then listener. The two payment-method
    // ticks and the submit button below repeat it.
    view = finder.findRequiredView(source, R.id.img_wechat_select, "field 'mImgWechatSelect' and method 'onClick'");
    target.mImgWechatSelect = finder.castView(view, R.id.img_wechat_select, "field 'mImgWechatSelect'");
    unbinder.wechatSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_alipay, "field 'mImgAlipay'");
    target.mImgAlipay = finder.castView(view, R.id.img_alipay, "field 'mImgAlipay'");
    view = finder.findRequiredView(source, R.id.img_alipay_select, "field 'mImgAlipaySelect' and method 'onClick'");
    target.mImgAlipaySelect = finder.castView(view, R.id.img_alipay_select, "field 'mImgAlipaySelect'");
    unbinder.alipaySelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
    unbinder.submitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llt, "field 'mLlt'");
    target.mLlt = finder.castView(view, R.id.llt, "field 'mLlt'");
    // rlt_coupon gets only a listener and no field, because the activity declares no field for it.
    // The stored couponButtonView is the only reference to it.
    view = finder.findRequiredView(source, R.id.rlt_coupon, "method 'onClick'");
    unbinder.couponButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller must hold this unbinder to release the views; dropping it leaves the listeners
    // attached.
    return unbinder;
  }

  /**
   * Protected factory so a subclass binder can return its own ActivityUnbinder subclass with extra
   * clearing in clearViews.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<>(target);
  }

  /**
   * Holds the target until unbind and the five views that carry click listeners, so the activity
   * and views can be released in one call.
   */
  protected static class ActivityUnbinder<T extends com.lorvaren.fqls.user.ui.activity.home.InstantVoicePaymentExpensesActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind, and null afterwards. That null value is how a
     * second unbind is detected.
     */
    private T target;

    /**
     * This field and the four below are assigned during bind, before the unbinder is returned, so
     * clearViews can assume they are non-null.
     */
    View shareButtonView;

    View wechatSelectView;

    View alipaySelectView;

    View submitButtonView;

    View couponButtonView;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so subclasses change only clearViews, keeping the once-only check and the clearing of
     * target in one place.
     */
    @Override
    public final void unbind() {
      // A second call throws instead of clearing again, because target was set to null the first
      // time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // clearViews receives the target before the field is nulled, since it needs it to reach the
      // activity's fields.
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.mImgLawyerIcon = null;
      target.mTxtLawyerName = null;
      target.mTxtLawyerCertificateNum = null;
      target.mTxtLawyerOrderNum = null;
      target.mTxtLawyerStarBar = null;
      target.mTxtLawyerAssess = null;
      target.mTxtLawyerDesc = null;
      target.mTxtPlatformFee = null;
      target.mTxtLongTimeCost = null;
      target.mTxtStartTime = null;
      target.mTxtEndTime = null;
      target.mTxtCallDuration = null;
      target.mTxtCallTimes = null;
      target.mTxtPreferentialAggregate = null;
      target.mTxtCouponHint = null;
      target.mTxtCouponMoney = null;
      target.mImgGo = null;
      // The listener is removed from the stored view rather than through mBtnShareImmediately,
      // which refers to the same view. Each listener-bearing view is handled this way before or
      // after its field is nulled.
      shareButtonView.setOnClickListener(null);
      target.mBtnShareImmediately = null;
      target.mRltShareImmediately = null;
      target.mTxtTotal = null;
      target.mImgWechat = null;
      wechatSelectView.setOnClickListener(null);
      target.mImgWechatSelect = null;
      target.mImgAlipay = null;
      alipaySelectView.setOnClickListener(null);
      target.mImgAlipaySelect = null;
      submitButtonView.setOnClickListener(null);
      target.mBtnSubmit = null;
      target.mLlt = null;
      // couponButtonView has no matching field on the target, so removing its listener is the only
      // cleanup it needs.
      couponButtonView.setOnClickListener(null);
    }
  }
}
