/*
 * Connects OrdersDetailActivity to its inflated layout. bind looks up each required view by id,
 * casts it and stores it in the matching package-visible field of the target. For the three footer
 * buttons it also installs a click listener that forwards to the activity's onClick. The returned
 * ViewUnbinder keeps the target and those three button views, so that unbind can later clear every
 * field and detach the listeners; unbind may run only once per bind.
 */
package com.lorvaren.fqls.user.ui.activity.my.orders;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;

/**
 * The bound T lets a subclass of the activity reuse the same bindings, and createUnbinder is the
 * hook for supplying a different unbinder.
 */
public class OrdersDetailActivity$$ViewBinder<T extends com.lorvaren.fqls.user.ui.activity.my.orders.OrdersDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each button view can be recorded in it as
    // soon as that button is bound.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent from source, and the quoted text names the field
    // in that error, so a layout lacking any of these ids fails here rather than later through a
    // null field.
    view = finder.findRequiredView(source, R.id.rlt_content, "field 'mRltContent'");
    // castView checks the found view against the field's declared type and reports the same field
    // name if the cast fails.
    target.mRltContent = (RelativeLayout) finder.castView(view, R.id.rlt_content, "field 'mRltContent'");
    view = finder.findRequiredView(source, R.id.txt_order_number, "field 'mTxtOrderNumber'");
    target.mTxtOrderNumber = (TextView) finder.castView(view, R.id.txt_order_number, "field 'mTxtOrderNumber'");
    view = finder.findRequiredView(source, R.id.txt_order_type, "field 'mTxtOrderType'");
    target.mTxtOrderType = (TextView) finder.castView(view, R.id.txt_order_type, "field 'mTxtOrderType'");
    view = finder.findRequiredView(source, R.id.txt_item_type, "field 'mTxtItemType'");
    target.mTxtItemType = (TextView) finder.castView(view, R.id.txt_item_type, "field 'mTxtItemType'");
    view = finder.findRequiredView(source, R.id.txt_consult_type, "field 'mTxtConsultType'");
    target.mTxtConsultType = (TextView) finder.castView(view, R.id.txt_consult_type, "field 'mTxtConsultType'");
    view = finder.findRequiredView(source, R.id.txt_consult_name, "field 'mTxtConsultName'");
    target.mTxtConsultName = (TextView) finder.castView(view, R.id.txt_consult_name, "field 'mTxtConsultName'");
    view = finder.findRequiredView(source, R.id.txt_consult_phone, "field 'mTxtConsultPhone'");
    target.mTxtConsultPhone = (TextView) finder.castView(view, R.id.txt_consult_phone, "field 'mTxtConsultPhone'");
    view = finder.findRequiredView(source, R.id.txt_consult_lawyer, "field 'mTxtConsultLawyer'");
    target.mTxtConsultLawyer = (TextView) finder.castView(view, R.id.txt_consult_lawyer, "field 'mTxtConsultLawyer'");
    view = finder.findRequiredView(source, R.id.txt_consult_time, "field 'mTxtConsultTime'");
    target.mTxtConsultTime = (TextView) finder.castView(view, R.id.txt_consult_time, "field 'mTxtConsultTime'");
    view = finder.findRequiredView(source, R.id.txt_consult_length, "field 'mTxtConsultLength'");
    target.mTxtConsultLength = (TextView) finder.castView(view, R.id.txt_consult_length, "field 'mTxtConsultLength'");
    view = finder.findRequiredView(source, R.id.txt_time, "field 'mTxtTime'");
    target.mTxtTime = (TextView) finder.castView(view, R.id.txt_time, "field 'mTxtTime'");
    view = finder.findRequiredView(source, R.id.txt_address, "field 'mTxtAddress'");
    target.mTxtAddress = (TextView) finder.castView(view, R.id.txt_address, "field 'mTxtAddress'");
    view = finder.findRequiredView(source, R.id.txt_platform_fee, "field 'mTxtPlatformFee'");
    target.mTxtPlatformFee = (TextView) finder.castView(view, R.id.txt_platform_fee, "field 'mTxtPlatformFee'");
    view = finder.findRequiredView(source, R.id.txt_duration_fee, "field 'mTxtDurationFee'");
    target.mTxtDurationFee = (TextView) finder.castView(view, R.id.txt_duration_fee, "field 'mTxtDurationFee'");
    view = finder.findRequiredView(source, R.id.txt_total_offers, "field 'mTxtTotalOffers'");
    target.mTxtTotalOffers = (TextView) finder.castView(view, R.id.txt_total_offers, "field 'mTxtTotalOffers'");
    view = finder.findRequiredView(source, R.id.txt_amount_price, "field 'mTxtAmountPrice'");
    target.mTxtAmountPrice = (TextView) finder.castView(view, R.id.txt_amount_price, "field 'mTxtAmountPrice'");
    view = finder.findRequiredView(source, R.id.llt_foot, "field 'mLltFoot'");
    target.mLltFoot = (LinearLayout) finder.castView(view, R.id.llt_foot, "field 'mLltFoot'");
    // The description mentions onClick as well because this single lookup serves both the field
    // and the listener.
    view = finder.findRequiredView(source, R.id.btn_left, "field 'mBtnLeft' and method 'onClick'");
    target.mBtnLeft = (Button) finder.castView(view, R.id.btn_left, "field 'mBtnLeft'");
    // The raw view is kept in the unbinder so unbindFields can still detach its listener in the
    // same pass that nulls the target's button field.
    unbinder.leftButtonView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, then calls doClick; passing the clicked view lets the one onClick tell the three
    // buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_center, "field 'mBtnCenter' and method 'onClick'");
    target.mBtnCenter = (Button) finder.castView(view, R.id.btn_center, "field 'mBtnCenter'");
    unbinder.centerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_right, "field 'mBtnRight' and method 'onClick'");
    target.mBtnRight = (Button) finder.castView(view, R.id.btn_right, "field 'mBtnRight'");
    unbinder.rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller must keep this unbinder; it is the only way to clear these fields and listeners
    // later.
    return unbinder;
  }

  /**
   * Override point through which a subclass binder can return its own ViewUnbinder subclass.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  /**
   * Holds the target only until unbind; a null target marks the bindings as already cleared.
   */
  protected static class ViewUnbinder<T extends com.lorvaren.fqls.user.ui.activity.my.orders.OrdersDetailActivity> implements Unbinder {
    private T target;

    View leftButtonView;

    View centerButtonView;

    View rightButtonView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws instead of touching fields that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      // Dropping the reference means the unbinder no longer keeps the activity reachable.
      this.target = null;
    }

    /**
     * Clears every field that bind set and removes the three button listeners, whose anonymous
     * classes capture the target.
     */
    protected void unbindFields(T target) {
      target.mRltContent = null;
      target.mTxtOrderNumber = null;
      target.mTxtOrderType = null;
      target.mTxtItemType = null;
      target.mTxtConsultType = null;
      target.mTxtConsultName = null;
      target.mTxtConsultPhone = null;
      target.mTxtConsultLawyer = null;
      target.mTxtConsultTime = null;
      target.mTxtConsultLength = null;
      target.mTxtTime = null;
      target.mTxtAddress = null;
      target.mTxtPlatformFee = null;
      target.mTxtDurationFee = null;
      target.mTxtTotalOffers = null;
      target.mTxtAmountPrice = null;
      target.mLltFoot = null;
      leftButtonView.setOnClickListener(null);
      target.mBtnLeft = null;
      centerButtonView.setOnClickListener(null);
      target.mBtnCenter = null;
      rightButtonView.setOnClickListener(null);
      target.mBtnRight = null;
    }
  }
}
