/*
 * Connects an order detail screen to its inflated layout through Butter Knife. bind looks up each
 * id in the source through the Finder, casts the view to the field's declared type and stores it
 * on the target. For seven clickable views it also installs a DebouncingOnClickListener that
 * forwards the clicked view to the target's single onClick method. Those views are recorded in the
 * ViewUnbinder that bind returns. Calling unbind on it nulls every field bind set and removes
 * those listeners, and it may run once only.
 */
package com.lorvaren.fqls.user.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;

// Generated code from Butter Knife. Do not modify!
public class OrderDetailActivity$$ViewBinder<T extends com.lorvaren.fqls.user.ui.activity.OrderDetailActivity> implements ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout lacking any of these ids makes binding fail
   * with an exception carrying the quoted description instead of leaving a null field. castView
   * fails the same way when the view is not of the field's type. Lookups run in this fixed order,
   * so the exception names the first id that is missing or mistyped.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // Created before any lookup so each clickable view can be recorded in it as soon as it is
    // found. The same object is returned at the end and is the only handle for undoing these
    // bindings.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    // Reused for every view that also gets a listener, so the cast field, the unbinder field and
    // the listener all refer to the same View instance.
    View view;
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.llOrderDetail = finder.castView(finder.findRequiredView(source, R.id.ll_order_detail, "field 'llOrderDetail'"), R.id.ll_order_detail, "field 'llOrderDetail'");
    target.llCostDetail = finder.castView(finder.findRequiredView(source, R.id.ll_cost_detail, "field 'llCostDetail'"), R.id.ll_cost_detail, "field 'llCostDetail'");
    target.llEvaDetail = finder.castView(finder.findRequiredView(source, R.id.ll_eva_detail, "field 'llEvaDetail'"), R.id.ll_eva_detail, "field 'llEvaDetail'");
    target.llPayDetail = finder.castView(finder.findRequiredView(source, R.id.ll_pay_detail, "field 'llPayDetail'"), R.id.ll_pay_detail, "field 'llPayDetail'");
    target.llBottomBtn = finder.castView(finder.findRequiredView(source, R.id.ll_bottom_btn, "field 'llBottomBtn'"), R.id.ll_bottom_btn, "field 'llBottomBtn'");
    target.llCancelTime = finder.castView(finder.findRequiredView(source, R.id.ll_cancel_time, "field 'llCancelTime'"), R.id.ll_cancel_time, "field 'llCancelTime'");
    target.llCancelReason = finder.castView(finder.findRequiredView(source, R.id.ll_cancel_reason, "field 'llCancelReason'"), R.id.ll_cancel_reason, "field 'llCancelReason'");
    target.tvOrderStatus = finder.castView(finder.findRequiredView(source, R.id.tv_order_status, "field 'tvOrderStatus'"), R.id.tv_order_status, "field 'tvOrderStatus'");
    target.ivLawyerAvator = finder.castView(finder.findRequiredView(source, R.id.iv_lawyer_avator, "field 'ivLawyerAvator'"), R.id.iv_lawyer_avator, "field 'ivLawyerAvator'");
    target.tvLawyerName = finder.castView(finder.findRequiredView(source, R.id.tv_lawyer_name, "field 'tvLawyerName'"), R.id.tv_lawyer_name, "field 'tvLawyerName'");
    target.LawyerEvaluate = finder.castView(finder.findRequiredView(source, R.id.lawyer_evaluate, "field 'LawyerEvaluate'"), R.id.lawyer_evaluate, "field 'LawyerEvaluate'");
    target.tvOrderBusiness = finder.castView(finder.findRequiredView(source, R.id.tv_order_business, "field 'tvOrderBusiness'"), R.id.tv_order_business, "field 'tvOrderBusiness'");
    target.tvOrderAddress = finder.castView(finder.findRequiredView(source, R.id.tv_order_address, "field 'tvOrderAddress'"), R.id.tv_order_address, "field 'tvOrderAddress'");
    target.tvOrderType = finder.castView(finder.findRequiredView(source, R.id.tv_order_type, "field 'tvOrderType'"), R.id.tv_order_type, "field 'tvOrderType'");
    target.tvOrderCreatTime = finder.castView(finder.findRequiredView(source, R.id.tv_order_creat_time, "field 'tvOrderCreatTime'"), R.id.tv_order_creat_time, "field 'tvOrderCreatTime'");
    target.tvOrderCancelTime = finder.castView(finder.findRequiredView(source, R.id.tv_order_cancel_time, "field 'tvOrderCancelTime'"), R.id.tv_order_cancel_time, "field 'tvOrderCancelTime'");
    target.tvCancelReason = finder.castView(finder.findRequiredView(source, R.id.tv_cancel_reason, "field 'tvCancelReason'"), R.id.tv_cancel_reason, "field 'tvCancelReason'");
    target.tvOrderUnitPrice = finder.castView(finder.findRequiredView(source, R.id.tv_order_unit_price, "field 'tvOrderUnitPrice'"), R.id.tv_order_unit_price, "field 'tvOrderUnitPrice'");
    target.tvOrderTimeLength = finder.castView(finder.findRequiredView(source, R.id.tv_order_time_length, "field 'tvOrderTimeLength'"), R.id.tv_order_time_length, "field 'tvOrderTimeLength'");
    target.tvOrderTotalPrice = finder.castView(finder.findRequiredView(source, R.id.tv_order_total_price, "field 'tvOrderTotalPrice'"), R.id.tv_order_total_price, "field 'tvOrderTotalPrice'");
    target.tvOrderDiscountPrice = finder.castView(finder.findRequiredView(source, R.id.tv_order_discount_price, "field 'tvOrderDiscountPrice'"), R.id.tv_order_discount_price, "field 'tvOrderDiscountPrice'");
    target.tvOrderPrice = finder.castView(finder.findRequiredView(source, R.id.tv_order_price, "field 'tvOrderPrice'"), R.id.tv_order_price, "field 'tvOrderPrice'");
    target.tvPayType = finder.castView(finder.findRequiredView(source, R.id.tv_pay_type, "field 'tvPayType'"), R.id.tv_pay_type, "field 'tvPayType'");
    target.tvCreatTime = finder.castView(finder.findRequiredView(source, R.id.tv_creat_time, "field 'tvCreatTime'"), R.id.tv_creat_time, "field 'tvCreatTime'");
    target.tvPayTime = finder.castView(finder.findRequiredView(source, R.id.tv_pay_time, "field 'tvPayTime'"), R.id.tv_pay_time, "field 'tvPayTime'");
    // The description names both the field and the onClick method because this view serves both.
    // The raw view is kept in leftButtonView so unbindViews can later remove its listener.
    view = finder.findRequiredView(source, R.id.tv_left_btn, "field 'tvLeftBtn' and method 'onClick'");
    target.tvLeftBtn = finder.castView(view, R.id.tv_left_btn, "field 'tvLeftBtn'");
    unbinder.leftButtonView = view;
    // Every listener in bind forwards to the target's one onClick, which tells views apart by id.
    // DebouncingOnClickListener ignores rapid repeated clicks, so a quick double tap on a button
    // does not run its action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same pattern as the left button: field, unbinder slot rightButtonView, then the forwarding
    // listener.
    view = finder.findRequiredView(source, R.id.tv_right_btn, "field 'tvRightBtn' and method 'onClick'");
    target.tvRightBtn = finder.castView(view, R.id.tv_right_btn, "field 'tvRightBtn'");
    unbinder.rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.scrollView = finder.castView(finder.findRequiredView(source, R.id.scrollview, "field 'scrollView'"), R.id.scrollview, "field 'scrollView'");
    target.MyEvaLuate = finder.castView(finder.findRequiredView(source, R.id.my_evaluate, "field 'MyEvaLuate'"), R.id.my_evaluate, "field 'MyEvaLuate'");
    target.BusinessRecycleView = finder.castView(finder.findRequiredView(source, R.id.business_recyclerview, "field 'BusinessRecycleView'"), R.id.business_recyclerview, "field 'BusinessRecycleView'");
    target.tvMyEvaluation = finder.castView(finder.findRequiredView(source, R.id.tv_my_evaluation, "field 'tvMyEvaluation'"), R.id.tv_my_evaluation, "field 'tvMyEvaluation'");
    target.llCoupon = finder.castView(finder.findRequiredView(source, R.id.ll_coupon, "field 'llCoupon'"), R.id.ll_coupon, "field 'llCoupon'");
    // The reload area is bound like a button. Its field rlWifiLost is set, and its view is stored
    // as reloadView so the listener can be detached on unbind.
    view = finder.findRequiredView(source, R.id.rl_wifilost, "field 'rlWifiLost' and method 'onClick'");
    target.rlWifiLost = finder.castView(view, R.id.rl_wifilost, "field 'rlWifiLost'");
    unbinder.reloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCouponTitle = finder.castView(finder.findRequiredView(source, R.id.tv_coupon_title, "field 'tvCouponTitle'"), R.id.tv_coupon_title, "field 'tvCouponTitle'");
    // The coupon selection row is both a field and a click target; couponSelectView keeps it for
    // listener removal.
    view = finder.findRequiredView(source, R.id.ll_select_coupon, "field 'llSelectCoupon' and method 'onClick'");
    target.llSelectCoupon = finder.castView(view, R.id.ll_select_coupon, "field 'llSelectCoupon'");
    unbinder.couponSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCouponTitleTopay = finder.castView(finder.findRequiredView(source, R.id.tv_coupon_title_topay, "field 'tvCouponTitleTopay'"), R.id.tv_coupon_title_topay, "field 'tvCouponTitleTopay'");
    target.tvFeeSaver = finder.castView(finder.findRequiredView(source, R.id.tv_fee_saver, "field 'tvFeeSaver'"), R.id.tv_fee_saver, "field 'tvFeeSaver'");
    target.llPayType = finder.castView(finder.findRequiredView(source, R.id.ll_pay_type, "field 'llPayType'"), R.id.ll_pay_type, "field 'llPayType'");
    target.llPayTime = finder.castView(finder.findRequiredView(source, R.id.ll_pay_time, "field 'llPayTime'"), R.id.ll_pay_time, "field 'llPayTime'");
    target.llOrderAmount = finder.castView(finder.findRequiredView(source, R.id.ll_order_amount, "field 'llOrderAmount'"), R.id.ll_order_amount, "field 'llOrderAmount'");
    target.tvFree = finder.castView(finder.findRequiredView(source, R.id.tv_free, "field 'tvFree'"), R.id.tv_free, "field 'tvFree'");
    // The chat record row is handled the same way, with chatRecordView as its unbinder slot.
    view = finder.findRequiredView(source, R.id.ll_chat_record, "field 'llChatRecord' and method 'onClick'");
    target.llChatRecord = finder.castView(view, R.id.ll_chat_record, "field 'llChatRecord'");
    unbinder.chatRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llChatStartTime = finder.castView(finder.findRequiredView(source, R.id.ll_chatstart_time, "field 'llChatStartTime'"), R.id.ll_chatstart_time, "field 'llChatStartTime'");
    target.llChatEndTime = finder.castView(finder.findRequiredView(source, R.id.ll_chatend_time, "field 'llChatEndTime'"), R.id.ll_chatend_time, "field 'llChatEndTime'");
    target.tvChatStartTime = finder.castView(finder.findRequiredView(source, R.id.tv_chatstart_time, "field 'tvChatStartTime'"), R.id.tv_chatstart_time, "field 'tvChatStartTime'");
    target.tvChatEndTime = finder.castView(finder.findRequiredView(source, R.id.tv_chatend_time, "field 'tvChatEndTime'"), R.id.tv_chatend_time, "field 'tvChatEndTime'");
    target.tvTips = finder.castView(finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'"), R.id.tv_tips, "field 'tvTips'");
    // The call-again button follows the same field plus listener pattern, stored as callAgainView.
    view = finder.findRequiredView(source, R.id.tv_call_again, "field 'tvCallAgain' and method 'onClick'");
    target.tvCallAgain = finder.castView(view, R.id.tv_call_again, "field 'tvCallAgain'");
    unbinder.callAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvLawyerLevel = finder.castView(finder.findRequiredView(source, R.id.tv_lawyer_level, "field 'tvLawyerLevel'"), R.id.tv_lawyer_level, "field 'tvLawyerLevel'");
    target.tvLawyerYear = finder.castView(finder.findRequiredView(source, R.id.tv_lawyer_year, "field 'tvLawyerYear'"), R.id.tv_lawyer_year, "field 'tvLawyerYear'");
    target.tvCallLawyerTip = finder.castView(finder.findRequiredView(source, R.id.tv_call_lawyer_tip, "field 'tvCallLawyerTip'"), R.id.tv_call_lawyer_tip, "field 'tvCallLawyerTip'");
    // The back view has no field on the target, only a click listener, so the description mentions
    // just the method. backView is the only reference that lets unbindViews reach it again.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The returned unbinder keeps a reference to the target until its unbind runs.
    return unbinder;
  }

  /**
   * Being protected, this can be overridden by a subclass binder to return its own ViewUnbinder
   * subclass. bind calls it before any view lookup.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  /**
   * Holds the target plus the seven views that received listeners. Those views are needed again to
   * detach listeners, and the back view is reachable from no target field at all.
   */
  protected static class ViewUnbinder<T extends com.lorvaren.fqls.user.ui.activity.OrderDetailActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind. Null marks the bindings as cleared and makes a
     * second unbind throw.
     */
    private T target;

    /**
     * Each of the seven view fields is set in bind before its listener is installed. unbindViews
     * dereferences them without a null check, so unbind relies on bind having completed.
     */
    View leftButtonView;

    View rightButtonView;

    View reloadView;

    View couponSelectView;

    View chatRecordView;

    View callAgainView;

    View backView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    /**
     * Declared final so subclasses extend only unbindViews. The null check makes the method
     * single-use: a second call fails with IllegalStateException instead of touching the views
     * again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Cleared after unbindViews so the guard above rejects any later call and the unbinder stops
      // holding the target.
      target = null;
    }

    /**
     * Takes the target as a parameter rather than reading the field. It sets every bound field
     * back to null and calls setOnClickListener(null) on each stored view. After this, the target
     * holds no views from the old layout and those views hold no listener pointing back at the
     * target.
     */
    protected void unbindViews(T target) {
      target.tvTitle = null;
      target.llOrderDetail = null;
      target.llCostDetail = null;
      target.llEvaDetail = null;
      target.llPayDetail = null;
      target.llBottomBtn = null;
      target.llCancelTime = null;
      target.llCancelReason = null;
      target.tvOrderStatus = null;
      target.ivLawyerAvator = null;
      target.tvLawyerName = null;
      target.LawyerEvaluate = null;
      target.tvOrderBusiness = null;
      target.tvOrderAddress = null;
      target.tvOrderType = null;
      target.tvOrderCreatTime = null;
      target.tvOrderCancelTime = null;
      target.tvCancelReason = null;
      target.tvOrderUnitPrice = null;
      target.tvOrderTimeLength = null;
      target.tvOrderTotalPrice = null;
      target.tvOrderDiscountPrice = null;
      target.tvOrderPrice = null;
      target.tvPayType = null;
      target.tvCreatTime = null;
      target.tvPayTime = null;
      // Each listener is removed through the unbinder's own view slot, not through the target
      // field, so clearing the field on the next line cannot lose the reference.
      leftButtonView.setOnClickListener(null);
      target.tvLeftBtn = null;
      rightButtonView.setOnClickListener(null);
      target.tvRightBtn = null;
      target.scrollView = null;
      target.MyEvaLuate = null;
      target.BusinessRecycleView = null;
      target.tvMyEvaluation = null;
      target.llCoupon = null;
      reloadView.setOnClickListener(null);
      target.rlWifiLost = null;
      target.tvCouponTitle = null;
      couponSelectView.setOnClickListener(null);
      target.llSelectCoupon = null;
      target.tvCouponTitleTopay = null;
      target.tvFeeSaver = null;
      target.llPayType = null;
      target.llPayTime = null;
      target.llOrderAmount = null;
      target.tvFree = null;
      chatRecordView.setOnClickListener(null);
      target.llChatRecord = null;
      target.llChatStartTime = null;
      target.llChatEndTime = null;
      target.tvChatStartTime = null;
      target.tvChatEndTime = null;
      target.tvTips = null;
      callAgainView.setOnClickListener(null);
      target.tvCallAgain = null;
      target.tvLawyerLevel = null;
      target.tvLawyerYear = null;
      target.tvCallLawyerTip = null;
      // The back view is only detached here, because there is no target field for it to clear.
      backView.setOnClickListener(null);
    }
  }
}
