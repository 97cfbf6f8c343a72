/*
 * Connects ReceiptDetailActivity's layout to its ten view fields and its confirm button. bind
 * looks up each required view by id, casts it into the matching target field, and attaches a
 * debouncing listener to btn_confirm that calls the no-argument target.onClick(). The returned
 * unbinder keeps that button so unbind can detach its listener and null every field it set.
 */
package com.lorvaren.fqls.user.ui.activity.my.wallet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;

public class ReceiptDetailActivity$$ViewBinder<T extends ReceiptDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created before any lookup so the confirm button can be stored in it for later listener
    // removal.
    DetailUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // findRequiredView throws when an id is missing from source, so a layout lacking any of these
    // views fails at bind time instead of leaving a null field.
    target.mLltContent = finder.castView(finder.findRequiredView(source, R.id.llt_content, "field 'mLltContent'"), R.id.llt_content, "field 'mLltContent'");
    target.mTxtState = finder.castView(finder.findRequiredView(source, R.id.txt_state, "field 'mTxtState'"), R.id.txt_state, "field 'mTxtState'");
    target.mTxtLetterhead = finder.castView(finder.findRequiredView(source, R.id.txt_letterhead, "field 'mTxtLetterhead'"), R.id.txt_letterhead, "field 'mTxtLetterhead'");
    target.mTxtInvoiceContent = finder.castView(finder.findRequiredView(source, R.id.txt_invoice_content, "field 'mTxtInvoiceContent'"), R.id.txt_invoice_content, "field 'mTxtInvoiceContent'");
    target.mTxtInvoiceAmount = finder.castView(finder.findRequiredView(source, R.id.txt_invoice_amount, "field 'mTxtInvoiceAmount'"), R.id.txt_invoice_amount, "field 'mTxtInvoiceAmount'");
    target.mTxtName = finder.castView(finder.findRequiredView(source, R.id.txt_name, "field 'mTxtName'"), R.id.txt_name, "field 'mTxtName'");
    target.mTxtPhone = finder.castView(finder.findRequiredView(source, R.id.txt_phone, "field 'mTxtPhone'"), R.id.txt_phone, "field 'mTxtPhone'");
    target.mTxtAddress = finder.castView(finder.findRequiredView(source, R.id.txt_address, "field 'mTxtAddress'"), R.id.txt_address, "field 'mTxtAddress'");
    target.mTxtFranking = finder.castView(finder.findRequiredView(source, R.id.txt_franking, "field 'mTxtFranking'"), R.id.txt_franking, "field 'mTxtFranking'");
    target.mRltFootView = finder.castView(finder.findRequiredView(source, R.id.rlt_foot_view, "field 'mRltFootView'"), R.id.rlt_foot_view, "field 'mRltFootView'");
    // btn_confirm only gets a listener; no target field holds it, and the unbinder's reference is
    // the only handle used to clear it.
    view = finder.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    viewBinding.confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no View, since only this one button routes to it.
        target.onClick();
      }
    });
    return viewBinding;
  }

  protected DetailUnbinder<T> createUnbinder(T target) {
    return new DetailUnbinder<T>(target);
  }

  protected static class DetailUnbinder<T extends ReceiptDetailActivity> implements Unbinder {
    private T target;

    View confirmView;

    protected DetailUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings already released, so a second unbind throws rather than
      // nulling fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      target.mLltContent = null;
      target.mTxtState = null;
      target.mTxtLetterhead = null;
      target.mTxtInvoiceContent = null;
      target.mTxtInvoiceAmount = null;
      target.mTxtName = null;
      target.mTxtPhone = null;
      target.mTxtAddress = null;
      target.mTxtFranking = null;
      target.mRltFootView = null;
      // Removing the listener drops the captured target from the button so the view no longer
      // keeps the activity reachable.
      confirmView.setOnClickListener(null);
    }
  }
}
