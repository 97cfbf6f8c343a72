/*
 * Wires the anonymous evaluation screen's views to the activity's fields through Butter Knife.
 * bind looks up each required view by id in the source, casts it to the field's type and stores it
 * on the target. It also attaches a click listener to the submit button that calls the activity's
 * onClick. It returns an unbinder that holds the target and the submit button, so a later unbind
 * can clear every field and detach that listener. bind must run before the activity touches any of
 * these fields, and each bind allows exactly one unbind.
 */
package com.lorvaren.fqls.user.ui.activity.my.orders;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.widget.StarBar;
import com.lorvaren.fqls.user.widget.tagcloud.TagCloudLayout;

public class AnonymousEvaluationActivity$$ViewBinder<T extends AnonymousEvaluationActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so the submit button can be recorded on it while binding
    // proceeds.
    AnonymousEvaluationUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with an error naming the field when the id is absent from the source,
    // so every id bound here must exist in the layout the activity inflates.
    target.mTxtLawyerName = finder.castView(finder.findRequiredView(source, R.id.txt_lawyer_name, "field 'mTxtLawyerName'"), R.id.txt_lawyer_name, "field 'mTxtLawyerName'");
    target.mImgLawyerIcon = finder.castView(finder.findRequiredView(source, R.id.img_lawyer_icon, "field 'mImgLawyerIcon'"), R.id.img_lawyer_icon, "field 'mImgLawyerIcon'");
    target.mTxtLawyerCertificateNum = finder.castView(finder.findRequiredView(source, R.id.txt_lawyer_certificate_num, "field 'mTxtLawyerCertificateNum'"), R.id.txt_lawyer_certificate_num, "field 'mTxtLawyerCertificateNum'");
    target.mTxtLawyerOrderNum = finder.castView(finder.findRequiredView(source, R.id.txt_lawyer_order_num, "field 'mTxtLawyerOrderNum'"), R.id.txt_lawyer_order_num, "field 'mTxtLawyerOrderNum'");
    target.mTxtLawyerStarBar = finder.castView(finder.findRequiredView(source, R.id.txt_lawyer_starBar, "field 'mTxtLawyerStarBar'"), R.id.txt_lawyer_starBar, "field 'mTxtLawyerStarBar'");
    target.mTxtLawyerAssess = finder.castView(finder.findRequiredView(source, R.id.txt_lawyer_assess, "field 'mTxtLawyerAssess'"), R.id.txt_lawyer_assess, "field 'mTxtLawyerAssess'");
    target.mTxtLawyerDesc = finder.castView(finder.findRequiredView(source, R.id.txt_lawyer_desc, "field 'mTxtLawyerDesc'"), R.id.txt_lawyer_desc, "field 'mTxtLawyerDesc'");
    View view;
    // The description names both the field and the click method, so a missing button is reported
    // against both of them.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
    // Kept so unbindFields can remove this listener later, since the target's field is nulled
    // there.
    unbinder.boundView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap on submit does not call onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mLawyerContainer = finder.castView(finder.findRequiredView(source, R.id.lawyer_container, "field 'mLawyerContainer'"), R.id.lawyer_container, "field 'mLawyerContainer'");
    target.mTxtLawyerMoney = finder.castView(finder.findRequiredView(source, R.id.txt_lawyer_money, "field 'mTxtLawyerMoney'"), R.id.txt_lawyer_money, "field 'mTxtLawyerMoney'");
    target.mEdtLawyer = finder.castView(finder.findRequiredView(source, R.id.edt_lawyer, "field 'mEdtLawyer'"), R.id.edt_lawyer, "field 'mEdtLawyer'");
    target.mCommLawyerStarBar = finder.castView(finder.findRequiredView(source, R.id.comm_lawyer_starBar, "field 'mCommLawyerStarBar'"), R.id.comm_lawyer_starBar, "field 'mCommLawyerStarBar'");
    return unbinder;
  }

  /**
   * Protected hook, so a subclass of this binder can return its own unbinder; the default one
   * clears exactly the fields set in bind.
   */
  protected AnonymousEvaluationUnbinder<T> createUnbinder(T target) {
    return new AnonymousEvaluationUnbinder<T>(target);
  }

  protected static class AnonymousEvaluationUnbinder<T extends AnonymousEvaluationActivity> implements Unbinder {
    private T target;

    View boundView;

    protected AnonymousEvaluationUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind, after the target was already cleared, throws instead of passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      // Dropping the reference marks this unbinder as spent and stops it from holding on to the
      // activity.
      target = null;
    }

    protected void unbindFields(T target) {
      target.mTxtLawyerName = null;
      target.mImgLawyerIcon = null;
      target.mTxtLawyerCertificateNum = null;
      target.mTxtLawyerOrderNum = null;
      target.mTxtLawyerStarBar = null;
      target.mTxtLawyerAssess = null;
      target.mTxtLawyerDesc = null;
      // boundView is assigned in every bind, so it is non-null whenever unbind reaches this point.
      boundView.setOnClickListener(null);
      target.mBtnSubmit = null;
      target.mLawyerContainer = null;
      target.mTxtLawyerMoney = null;
      target.mEdtLawyer = null;
      target.mCommLawyerStarBar = null;
    }
  }
}
