/*
 * Connects the evaluation-result screen's layout to its activity through ButterKnife. bind looks
 * up each view by id, stores it in the activity's matching field, and routes three clickable views
 * to the activity's single onClick method. The views that carry listeners are also kept in a
 * BoundViews holder, which bind returns as the Unbinder. unbind can then detach those listeners
 * and null every field that bind set. bind must run after the layout is inflated, and unbind may
 * run only once per bind.
 */
package com.lorvaren.fqls.user.ui.activity.home;

import android.view.View;
import android.widget.Button;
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

public class EvaluationResultActivity$$ViewBinder<T extends EvaluationResultActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The holder is created first so that each clickable view can be recorded in it as soon as it
    // is wired.
    BoundViews<T> views = createUnbinder(target);
    View view;
    // findRequiredView fails with an error naming the field when the id is absent from source, so
    // every one of these views must exist in the layout. castView then converts the view to the
    // field's declared type.
    target.mImgLawyerIcon = finder.castView(finder.findRequiredView(source, R.id.img_lawyer_icon, "field 'mImgLawyerIcon'"), R.id.img_lawyer_icon, "field 'mImgLawyerIcon'");
    target.mLltContent = finder.castView(finder.findRequiredView(source, R.id.llt_content, "field 'mLltContent'"), R.id.llt_content, "field 'mLltContent'");
    target.mTxtLawyerName = finder.castView(finder.findRequiredView(source, R.id.txt_lawyer_name, "field 'mTxtLawyerName'"), R.id.txt_lawyer_name, "field 'mTxtLawyerName'");
    target.mTxtLawyerCertificateNum = finder.castView(finder.findRequiredView(source, R.id.txt_lawyer_certificate_num, "field 'mTxtLawyerCertificateNum'"), R.id.txt_lawyer_certificate_num, "field 'mTxtLawyerCertificateNum'");
    target.mTxtLawyerOrderNum = finder.castView(finder.findRequiredView(source, R.id.txt_lawyer_order_num, "field 'mTxtLawyerOrderNum'"), R.id.txt_lawyer_order_num, "field 'mTxtLawyerOrderNum'");
    target.mTxtLawyerStarBar = finder.castView(finder.findRequiredView(source, R.id.txt_lawyer_starBar, "field 'mTxtLawyerStarBar'"), R.id.txt_lawyer_starBar, "field 'mTxtLawyerStarBar'");
    target.mTxtLawyerAssess = finder.castView(finder.findRequiredView(source, R.id.txt_lawyer_assess, "field 'mTxtLawyerAssess'"), R.id.txt_lawyer_assess, "field 'mTxtLawyerAssess'");
    target.mTxtLawyerDesc = finder.castView(finder.findRequiredView(source, R.id.txt_lawyer_desc, "field 'mTxtLawyerDesc'"), R.id.txt_lawyer_desc, "field 'mTxtLawyerDesc'");
    target.mTxtLawyerMoney = finder.castView(finder.findRequiredView(source, R.id.txt_lawyer_money, "field 'mTxtLawyerMoney'"), R.id.txt_lawyer_money, "field 'mTxtLawyerMoney'");
    target.mCommLawyerStarBar = finder.castView(finder.findRequiredView(source, R.id.comm_lawyer_starBar, "field 'mCommLawyerStarBar'"), R.id.comm_lawyer_starBar, "field 'mCommLawyerStarBar'");
    target.mLawyerContainer = finder.castView(finder.findRequiredView(source, R.id.lawyer_container, "field 'mLawyerContainer'"), R.id.lawyer_container, "field 'mLawyerContainer'");
    target.mTxtContent = finder.castView(finder.findRequiredView(source, R.id.txt_content, "field 'mTxtContent'"), R.id.txt_content, "field 'mTxtContent'");
    // This view is both a field and a click target, so it is kept in a local while it is cast,
    // recorded and given a listener in turn.
    view = finder.findRequiredView(source, R.id.btn_netAboutOrder, "field 'mBtnNetAboutOrder' and method 'onClick'");
    target.mBtnNetAboutOrder = finder.castView(view, R.id.btn_netAboutOrder, "field 'mBtnNetAboutOrder'");
    views.netAboutOrderView = view;
    // The debouncing listener drops clicks that follow too quickly after one still being handled.
    // It forwards the rest to the activity's onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_back_homepage, "field 'mBtnBackHomepage' and method 'onClick'");
    target.mBtnBackHomepage = finder.castView(view, R.id.btn_back_homepage, "field 'mBtnBackHomepage'");
    views.backHomepageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The coupon-share view has no field in the activity. It is looked up only to attach the click
    // listener, and it is recorded so unbind can remove that listener.
    view = finder.findRequiredView(source, R.id.llt_coupon_share, "method 'onClick'");
    views.couponShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return views;
  }

  /**
   * Supplies the holder that bind fills and returns; it is protected, so a subclass binder can
   * return a different holder.
   */
  protected BoundViews<T> createUnbinder(T target) {
    return new EvaluationResultActivity$$ViewBinder.BoundViews<T>(target);
  }

  /**
   * Holds the activity and the three clickable views between bind and unbind. The view fields are
   * package-private so bind can fill them directly.
   */
  protected static class BoundViews<T extends EvaluationResultActivity> implements Unbinder {
    private T activity;

    View netAboutOrderView;

    View backHomepageView;

    View couponShareView;

    protected BoundViews(T target) {
      this.activity = target;
    }

    @Override
    public final void unbind() {
      // A null activity marks an Unbinder that was already used, so a second call throws instead
      // of touching fields that are already cleared.
      if (activity == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbindViews(activity);
      activity = null;
    }

    /**
     * Nulls every view field set by bind and removes the three click listeners, so the activity no
     * longer references its views. The coupon-share view has no field, so only its listener is
     * cleared.
     */
    protected void unbindViews(T target) {
      target.mImgLawyerIcon = null;
      target.mLltContent = null;
      target.mTxtLawyerName = null;
      target.mTxtLawyerCertificateNum = null;
      target.mTxtLawyerOrderNum = null;
      target.mTxtLawyerStarBar = null;
      target.mTxtLawyerAssess = null;
      target.mTxtLawyerDesc = null;
      target.mTxtLawyerMoney = null;
      target.mCommLawyerStarBar = null;
      target.mLawyerContainer = null;
      target.mTxtContent = null;
      netAboutOrderView.setOnClickListener(null);
      target.mBtnNetAboutOrder = null;
      backHomepageView.setOnClickListener(null);
      target.mBtnBackHomepage = null;
      couponShareView.setOnClickListener(null);
    }
  }
}
