/*
 * Binds the payment activity's view fields to its layout and clears them again. bind looks up each
 * view by id in the source, casts it to the field's declared type and stores it on the target.
 * Three of those views, the two pay-method selectors and the submit button, also get a click
 * listener that forwards to target.onClick, and they are recorded on the returned unbinder.
 * Calling unbind on that unbinder nulls every field and detaches those three listeners. It works
 * once per bind.
 */
package com.lorvaren.fqls.user.ui.activity.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;

public class NetAboutLawyerOrderPaymentActivity$$ViewBinder<T extends NetAboutLawyerOrderPaymentActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as it is bound,
    // and this same object is returned at the end.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws when the id is absent from the source, with the description string
    // naming the field in its message. castView then casts to the field's type and fails with the
    // same description on a mismatch. Every plain field below follows this pattern.
    target.mImgLawyerIcon = finder.castView((View) finder.findRequiredView(source, R.id.img_lawyer_icon, "field 'mImgLawyerIcon'"), R.id.img_lawyer_icon, "field 'mImgLawyerIcon'");
    target.mTxtLawyerName = finder.castView((View) finder.findRequiredView(source, R.id.txt_lawyer_name, "field 'mTxtLawyerName'"), R.id.txt_lawyer_name, "field 'mTxtLawyerName'");
    target.mTxtLawyerCertificateNum = finder.castView((View) finder.findRequiredView(source, R.id.txt_lawyer_certificate_num, "field 'mTxtLawyerCertificateNum'"), R.id.txt_lawyer_certificate_num, "field 'mTxtLawyerCertificateNum'");
    target.mTxtLawyerOrderNum = finder.castView((View) finder.findRequiredView(source, R.id.txt_lawyer_order_num, "field 'mTxtLawyerOrderNum'"), R.id.txt_lawyer_order_num, "field 'mTxtLawyerOrderNum'");
    target.mTxtLawyerStarBar = finder.castView((View) finder.findRequiredView(source, R.id.txt_lawyer_starBar, "field 'mTxtLawyerStarBar'"), R.id.txt_lawyer_starBar, "field 'mTxtLawyerStarBar'");
    target.mTxtLawyerAssess = finder.castView((View) finder.findRequiredView(source, R.id.txt_lawyer_assess, "field 'mTxtLawyerAssess'"), R.id.txt_lawyer_assess, "field 'mTxtLawyerAssess'");
    target.mTxtLawyerDesc = finder.castView((View) finder.findRequiredView(source, R.id.txt_lawyer_desc, "field 'mTxtLawyerDesc'"), R.id.txt_lawyer_desc, "field 'mTxtLawyerDesc'");
    target.mTxtPlatformFeeSign = finder.castView((View) finder.findRequiredView(source, R.id.txt_platform_fee_sign, "field 'mTxtPlatformFeeSign'"), R.id.txt_platform_fee_sign, "field 'mTxtPlatformFeeSign'");
    target.mTxtDurationFeeSign = finder.castView((View) finder.findRequiredView(source, R.id.txt_duration_fee_sign, "field 'mTxtDurationFeeSign'"), R.id.txt_duration_fee_sign, "field 'mTxtDurationFeeSign'");
    target.mTxtTotal = finder.castView((View) finder.findRequiredView(source, R.id.txt_total, "field 'mTxtTotal'"), R.id.txt_total, "field 'mTxtTotal'");
    target.mImgWechat = finder.castView((View) finder.findRequiredView(source, R.id.img_wechat, "field 'mImgWechat'"), R.id.img_wechat, "field 'mImgWechat'");
    View view;
    // This view backs both a field and a click handler, so it is held in a local and reused for
    // the cast, the unbinder record and the listener.
    view = (View) finder.findRequiredView(source, R.id.img_wechat_select, "field 'mImgWechatSelect' and method 'onClick'");
    target.mImgWechatSelect = finder.castView(view, R.id.img_wechat_select, "field 'mImgWechatSelect'");
    // Kept on the unbinder so unbindViews can detach this listener later.
    unbinder.wechatSelectView = view;
    // The debouncing listener lets one click through and drops further clicks until a re-enable
    // task posted to the main thread runs, so a fast double tap reaches target.onClick only once.
    // onClick tells the three sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mImgAlipay = finder.castView((View) finder.findRequiredView(source, R.id.img_alipay, "field 'mImgAlipay'"), R.id.img_alipay, "field 'mImgAlipay'");
    view = (View) finder.findRequiredView(source, R.id.img_alipay_select, "field 'mImgAlipaySelect' and method 'onClick'");
    target.mImgAlipaySelect = finder.castView(view, R.id.img_alipay_select, "field 'mImgAlipaySelect'");
    unbinder.alipaySelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The submit button is bound the same way, and its clicks reach the same onClick, which starts
    // the payment request.
    view = (View) finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlt = finder.castView((View) finder.findRequiredView(source, R.id.llt, "field 'mLlt'"), R.id.llt, "field 'mLlt'");
    target.mTxtNameOfConsultant = finder.castView((View) finder.findRequiredView(source, R.id.txt_name_of_consultant, "field 'mTxtNameOfConsultant'"), R.id.txt_name_of_consultant, "field 'mTxtNameOfConsultant'");
    target.mTxtPhoneOfConsultant = finder.castView((View) finder.findRequiredView(source, R.id.txt_phone_of_consultant, "field 'mTxtPhoneOfConsultant'"), R.id.txt_phone_of_consultant, "field 'mTxtPhoneOfConsultant'");
    target.mTxtAboutNetwork = finder.castView((View) finder.findRequiredView(source, R.id.txt_about_network, "field 'mTxtAboutNetwork'"), R.id.txt_about_network, "field 'mTxtAboutNetwork'");
    target.mTxtAboutNetworkTime = finder.castView((View) finder.findRequiredView(source, R.id.txt_about_network_time, "field 'mTxtAboutNetworkTime'"), R.id.txt_about_network_time, "field 'mTxtAboutNetworkTime'");
    target.mTxtConsultantType = finder.castView((View) finder.findRequiredView(source, R.id.txt_consultant_type, "field 'mTxtConsultantType'"), R.id.txt_consultant_type, "field 'mTxtConsultantType'");
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass binder can return its own InnerUnbinder subclass with extra
   * cleanup in unbindViews.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound target and the three clickable views. target becomes null after the first
   * unbind, and that is what blocks a second call.
   */
  protected static class InnerUnbinder<T extends NetAboutLawyerOrderPaymentActivity> implements Unbinder {
    private T target;

    View wechatSelectView;

    View alipaySelectView;

    View submitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target null and throws instead of touching fields that are already
      // cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Dropping the reference releases this unbinder's hold on the activity and arms the check
      // above.
      target = null;
    }

    /**
     * Nulls every bound field in the same order bind set them. For each clickable view, the
     * listener is removed just before that view's field is cleared, so a click arriving after
     * unbind no longer reaches the activity.
     */
    protected void unbindViews(T target) {
      target.mImgLawyerIcon = null;
      target.mTxtLawyerName = null;
      target.mTxtLawyerCertificateNum = null;
      target.mTxtLawyerOrderNum = null;
      target.mTxtLawyerStarBar = null;
      target.mTxtLawyerAssess = null;
      target.mTxtLawyerDesc = null;
      target.mTxtPlatformFeeSign = null;
      target.mTxtDurationFeeSign = null;
      target.mTxtTotal = null;
      target.mImgWechat = null;
      wechatSelectView.setOnClickListener(null);
      target.mImgWechatSelect = null;
      target.mImgAlipay = null;
      alipaySelectView.setOnClickListener(null);
      target.mImgAlipaySelect = null;
      submitView.setOnClickListener(null);
      target.mBtnSubmit = null;
      target.mLlt = null;
      target.mTxtNameOfConsultant = null;
      target.mTxtPhoneOfConsultant = null;
      target.mTxtAboutNetwork = null;
      target.mTxtAboutNetworkTime = null;
      target.mTxtConsultantType = null;
    }
  }
}
