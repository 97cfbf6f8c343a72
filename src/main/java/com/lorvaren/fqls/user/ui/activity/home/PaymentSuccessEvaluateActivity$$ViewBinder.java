/*
 * Binds the evaluation screen's layout views to the activity's fields. Each view is found by id
 * through the Finder, cast to the field's type and stored on the target. Three buttons are also
 * wired to the activity's single onClick. bind returns a ViewUnbinder that remembers those three
 * buttons. Calling its unbind nulls every bound field and removes the click listeners. bind must
 * run before any bound field is read, and unbind may run only once.
 */
package com.lorvaren.fqls.user.ui.activity.home;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.widget.StarBar;
import com.lorvaren.fqls.user.widget.tagcloud.TagCloudLayout;

public class PaymentSuccessEvaluateActivity$$ViewBinder<T extends PaymentSuccessEvaluateActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with the quoted description if the id is absent from the layout.
    // castView then checks that the found view fits the field's declared type, for example StarBar
    // for the two star bar fields.
    target.mImgLawyerIcon = finder.castView(finder.findRequiredView(source, R.id.img_lawyer_icon, "field 'mImgLawyerIcon'"), R.id.img_lawyer_icon, "field 'mImgLawyerIcon'");
    target.mTxtLawyerName = finder.castView(finder.findRequiredView(source, R.id.txt_lawyer_name, "field 'mTxtLawyerName'"), R.id.txt_lawyer_name, "field 'mTxtLawyerName'");
    target.mTxtLawyerCertificateNum = finder.castView(finder.findRequiredView(source, R.id.txt_lawyer_certificate_num, "field 'mTxtLawyerCertificateNum'"), R.id.txt_lawyer_certificate_num, "field 'mTxtLawyerCertificateNum'");
    target.mTxtLawyerOrderNum = finder.castView(finder.findRequiredView(source, R.id.txt_lawyer_order_num, "field 'mTxtLawyerOrderNum'"), R.id.txt_lawyer_order_num, "field 'mTxtLawyerOrderNum'");
    target.mTxtLawyerStarBar = finder.castView(finder.findRequiredView(source, R.id.txt_lawyer_starBar, "field 'mTxtLawyerStarBar'"), R.id.txt_lawyer_starBar, "field 'mTxtLawyerStarBar'");
    target.mTxtLawyerAssess = finder.castView(finder.findRequiredView(source, R.id.txt_lawyer_assess, "field 'mTxtLawyerAssess'"), R.id.txt_lawyer_assess, "field 'mTxtLawyerAssess'");
    target.mTxtLawyerDesc = finder.castView(finder.findRequiredView(source, R.id.txt_lawyer_desc, "field 'mTxtLawyerDesc'"), R.id.txt_lawyer_desc, "field 'mTxtLawyerDesc'");
    target.mTxtLawyerMoney = finder.castView(finder.findRequiredView(source, R.id.txt_lawyer_money, "field 'mTxtLawyerMoney'"), R.id.txt_lawyer_money, "field 'mTxtLawyerMoney'");
    target.mCommLawyerStarBar = finder.castView(finder.findRequiredView(source, R.id.comm_lawyer_starBar, "field 'mCommLawyerStarBar'"), R.id.comm_lawyer_starBar, "field 'mCommLawyerStarBar'");
    target.mLawyerContainer = finder.castView(finder.findRequiredView(source, R.id.lawyer_container, "field 'mLawyerContainer'"), R.id.lawyer_container, "field 'mLawyerContainer'");
    target.mEdtLawyer = finder.castView(finder.findRequiredView(source, R.id.edt_lawyer, "field 'mEdtLawyer'"), R.id.edt_lawyer, "field 'mEdtLawyer'");
    target.mLltEvaluate = finder.castView(finder.findRequiredView(source, R.id.llt_evaluate, "field 'mLltEvaluate'"), R.id.llt_evaluate, "field 'mLltEvaluate'");
    View netAboutOrderView;
    // Views that also carry a click handler are held in a local first. The same instance is stored
    // on the target, recorded in the unbinder and given a listener, so unbind can later detach
    // that exact listener.
    netAboutOrderView = finder.findRequiredView(source, R.id.btn_netAboutOrder, "field 'mBtnNetAboutOrder' and method 'onClick'");
    target.mBtnNetAboutOrder = finder.castView(netAboutOrderView, R.id.btn_netAboutOrder, "field 'mBtnNetAboutOrder'");
    unbinder.netAboutOrderView = netAboutOrderView;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap does not run onClick twice.
    netAboutOrderView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All three buttons forward to the same onClick, which tells them apart by view id.
        target.onClick(p0);
      }
    });
    View submitEvaluationView;
    submitEvaluationView = finder.findRequiredView(source, R.id.btn_submit_evaluation, "field 'mBtnSubmitEvaluation' and method 'onClick'");
    target.mBtnSubmitEvaluation = finder.castView(submitEvaluationView, R.id.btn_submit_evaluation, "field 'mBtnSubmitEvaluation'");
    unbinder.submitEvaluationView = submitEvaluationView;
    submitEvaluationView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View backHomepageView;
    backHomepageView = finder.findRequiredView(source, R.id.btn_back_homepage, "field 'mBtnBackHomepage' and method 'onClick'");
    target.mBtnBackHomepage = finder.castView(backHomepageView, R.id.btn_back_homepage, "field 'mBtnBackHomepage'");
    unbinder.backHomepageView = backHomepageView;
    backHomepageView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each lookup is independent of the others, so binding this hint after the buttons has no
    // effect on the result.
    target.mTxtPaymentSuccessEvaluateHint = finder.castView(finder.findRequiredView(source, R.id.txt_payment_success_evaluate_hint, "field 'mTxtPaymentSuccessEvaluateHint'"), R.id.txt_payment_success_evaluate_hint, "field 'mTxtPaymentSuccessEvaluateHint'");
    return unbinder;
  }

  /**
   * Kept as an overridable hook so a subclass binder can return its own unbinder subclass.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  /**
   * Holds the bound activity and the three clickable views, which is exactly what teardown needs.
   */
  protected static class ViewUnbinder<T extends PaymentSuccessEvaluateActivity> implements Unbinder {
    private T target;

    View netAboutOrderView;

    View submitEvaluationView;

    View backHomepageView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target marks bindings that were already cleared, so a second unbind call throws
      // instead of failing later on null fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViewReferences(target);
      target = null;
    }

    /**
     * Nulls every field that bind set. The stored views are needed here because the activity's
     * fields are being cleared, and the listeners still reference the target.
     */
    protected void clearViewReferences(T target) {
      target.mImgLawyerIcon = null;
      target.mTxtLawyerName = null;
      target.mTxtLawyerCertificateNum = null;
      target.mTxtLawyerOrderNum = null;
      target.mTxtLawyerStarBar = null;
      target.mTxtLawyerAssess = null;
      target.mTxtLawyerDesc = null;
      target.mTxtLawyerMoney = null;
      target.mCommLawyerStarBar = null;
      target.mLawyerContainer = null;
      target.mEdtLawyer = null;
      target.mLltEvaluate = null;
      // Removing the listener stops a late click from calling onClick on an activity whose fields
      // are already null.
      netAboutOrderView.setOnClickListener(null);
      target.mBtnNetAboutOrder = null;
      submitEvaluationView.setOnClickListener(null);
      target.mBtnSubmitEvaluation = null;
      backHomepageView.setOnClickListener(null);
      target.mBtnBackHomepage = null;
      target.mTxtPaymentSuccessEvaluateHint = null;
    }
  }
}
