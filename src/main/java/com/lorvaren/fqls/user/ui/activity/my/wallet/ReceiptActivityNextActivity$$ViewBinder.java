/*
 * Connects ReceiptActivityNextActivity's layout to its fields and click handler. bind looks up
 * each required view by id in source, stores it into the matching target field, and attaches a
 * debouncing listener to four clickable views, each of which forwards to target.onClick(View). The
 * returned unbinder keeps those four clickable views so unbind can later detach their listeners
 * and null the target's fields. bind must therefore run before unbind, and unbind may run only
 * once.
 */
package com.lorvaren.fqls.user.ui.activity.my.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;

public class ReceiptActivityNextActivity$$ViewBinder<T extends ReceiptActivityNextActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded in it as it is found;
    // unbindViews later dereferences those view fields without null checks.
    NextActivityUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    target.mEdtLetterhead = finder.castView(finder.findRequiredView(source, R.id.edt_letterhead, "field 'mEdtLetterhead'"), R.id.edt_letterhead, "field 'mEdtLetterhead'");
    target.mTxtInvoiceAmount = finder.castView(finder.findRequiredView(source, R.id.txt_invoice_amount, "field 'mTxtInvoiceAmount'"), R.id.txt_invoice_amount, "field 'mTxtInvoiceAmount'");
    target.mTxtName = finder.castView(finder.findRequiredView(source, R.id.txt_name, "field 'mTxtName'"), R.id.txt_name, "field 'mTxtName'");
    target.mTxtPhone = finder.castView(finder.findRequiredView(source, R.id.txt_phone, "field 'mTxtPhone'"), R.id.txt_phone, "field 'mTxtPhone'");
    target.mTxtAddress = finder.castView(finder.findRequiredView(source, R.id.txt_address, "field 'mTxtAddress'"), R.id.txt_address, "field 'mTxtAddress'");
    // findRequiredView throws when the id is absent from source, so a layout missing any of these
    // views fails here instead of leaving a null field; the description string only feeds that
    // error message.
    view = finder.findRequiredView(source, R.id.rlt_address, "field 'mRltAddress' and method 'onClick'");
    target.mRltAddress = finder.castView(view, R.id.rlt_address, "field 'mRltAddress'");
    viewBinding.rltAddressView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so one fast double
    // tap reaches onClick once; the activity then branches on p0's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llt_add_address, "field 'mLltAddAddress' and method 'onClick'");
    target.mLltAddAddress = finder.castView(view, R.id.llt_add_address, "field 'mLltAddAddress'");
    viewBinding.lltAddAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // txt_description and btn_submit are bound only for their listener, so no target field is
    // written; the view is kept in the unbinder solely so that listener can be cleared.
    view = finder.findRequiredView(source, R.id.txt_description, "method 'onClick'");
    viewBinding.descriptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    viewBinding.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return viewBinding;
  }

  protected NextActivityUnbinder<T> createUnbinder(T target) {
    return new NextActivityUnbinder<T>(target);
  }

  protected static class NextActivityUnbinder<T extends ReceiptActivityNextActivity> implements Unbinder {
    private T target;

    View rltAddressView;

    View lltAddAddressView;

    View descriptionView;

    View submitView;

    protected NextActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: a second unbind finds it null and throws instead of
      // touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      target.mEdtLetterhead = null;
      target.mTxtInvoiceAmount = null;
      target.mTxtName = null;
      target.mTxtPhone = null;
      target.mTxtAddress = null;
      // Each anonymous listener captures target, so clearing the listeners stops these views from
      // keeping the activity reachable once it is released.
      rltAddressView.setOnClickListener(null);
      target.mRltAddress = null;
      lltAddAddressView.setOnClickListener(null);
      target.mLltAddAddress = null;
      descriptionView.setOnClickListener(null);
      submitView.setOnClickListener(null);
    }
  }
}
