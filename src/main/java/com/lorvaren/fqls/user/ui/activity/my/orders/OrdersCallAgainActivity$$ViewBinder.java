/*
 * Binds the activity's view fields to views in its inflated layout, then clears them again on
 * unbind. bind resolves each of the fifteen ids through the Finder, casts each view to the field's
 * declared type and assigns it straight to the target, so those fields must not be private. It
 * returns an unbinder that holds the target. Calling unbind nulls the same fields, and calling it
 * a second time fails. The ids here must stay in step with the @BindView annotations on the
 * activity.
 */
package com.lorvaren.fqls.user.ui.activity.my.orders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.widget.StarBar;

/**
 * The type bound lets subclasses of the activity reuse these bindings.
 */
public class OrdersCallAgainActivity$$ViewBinder<T extends OrdersCallAgainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup but is returned only after every view resolves; a
    // missing view aborts bind with an exception.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws when the id is absent from source, and the description string names
    // the field in that error. castView then checks the view type, so a type change in the layout
    // fails here rather than at first use.
    target.mImgLawyerIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_lawyer_icon, "field 'mImgLawyerIcon'"), R.id.img_lawyer_icon, "field 'mImgLawyerIcon'");
    target.mTxtLawyerName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_lawyer_name, "field 'mTxtLawyerName'"), R.id.txt_lawyer_name, "field 'mTxtLawyerName'");
    target.mTxtLawyerCertificateNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_lawyer_certificate_num, "field 'mTxtLawyerCertificateNum'"), R.id.txt_lawyer_certificate_num, "field 'mTxtLawyerCertificateNum'");
    target.mTxtLawyerOrderNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_lawyer_order_num, "field 'mTxtLawyerOrderNum'"), R.id.txt_lawyer_order_num, "field 'mTxtLawyerOrderNum'");
    target.mTxtLawyerStarBar = (StarBar) finder.castView((View) finder.findRequiredView(source, R.id.txt_lawyer_starBar, "field 'mTxtLawyerStarBar'"), R.id.txt_lawyer_starBar, "field 'mTxtLawyerStarBar'");
    target.mTxtLawyerAssess = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_lawyer_assess, "field 'mTxtLawyerAssess'"), R.id.txt_lawyer_assess, "field 'mTxtLawyerAssess'");
    target.mTxtLawyerDesc = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_lawyer_desc, "field 'mTxtLawyerDesc'"), R.id.txt_lawyer_desc, "field 'mTxtLawyerDesc'");
    target.mTxtWaitLawyerConnect = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_wait_lawyer_connect, "field 'mTxtWaitLawyerConnect'"), R.id.txt_wait_lawyer_connect, "field 'mTxtWaitLawyerConnect'");
    target.mTxtRemainingTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_remaining_time, "field 'mTxtRemainingTime'"), R.id.txt_remaining_time, "field 'mTxtRemainingTime'");
    target.mLlWaitLawyer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_wait_lawyer, "field 'mLlWaitLawyer'"), R.id.ll_wait_lawyer, "field 'mLlWaitLawyer'");
    target.mTxtCallStartTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_call_start_time, "field 'mTxtCallStartTime'"), R.id.txt_call_start_time, "field 'mTxtCallStartTime'");
    target.mImgCallHangUp = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_call_hang_up, "field 'mImgCallHangUp'"), R.id.img_call_hang_up, "field 'mImgCallHangUp'");
    target.mImgCallType = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_call_type, "field 'mImgCallType'"), R.id.img_call_type, "field 'mImgCallType'");
    target.mLlCall = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_call, "field 'mLlCall'"), R.id.ll_call, "field 'mLlCall'");
    // The field and id names differ here, so this line and its clearFields entry are the pair to
    // update if either one changes.
    target.mLlContent = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llt_content, "field 'mLlContent'"), R.id.llt_content, "field 'mLlContent'");
    return unbinder;
  }

  /**
   * This factory is protected, so a binder subclass can return an unbinder that also clears its
   * own extra fields.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  protected static class ActivityUnbinder<T extends OrdersCallAgainActivity> implements Unbinder {
    /**
     * Stays non-null until unbind runs; null afterwards marks the bindings as cleared.
     */
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice is an error, not a no-op.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      // Dropping the reference lets the activity be collected even if this unbinder outlives it.
      target = null;
    }

    /**
     * Must null every field that bind assigns; a field left out here keeps its view reachable
     * after unbind.
     */
    protected void clearFields(T target) {
      target.mImgLawyerIcon = null;
      target.mTxtLawyerName = null;
      target.mTxtLawyerCertificateNum = null;
      target.mTxtLawyerOrderNum = null;
      target.mTxtLawyerStarBar = null;
      target.mTxtLawyerAssess = null;
      target.mTxtLawyerDesc = null;
      target.mTxtWaitLawyerConnect = null;
      target.mTxtRemainingTime = null;
      target.mLlWaitLawyer = null;
      target.mTxtCallStartTime = null;
      target.mImgCallHangUp = null;
      target.mImgCallType = null;
      target.mLlCall = null;
      target.mLlContent = null;
    }
  }
}
