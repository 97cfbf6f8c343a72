/*
 * Wires the address form's views and click handlers into an AddEditAddressActivity and returns an
 * Unbinder that undoes that wiring. bind looks up five form widgets by id into the target's
 * fields. It sends clicks on the area row and the save button to target.onClick through debouncing
 * listeners. It records those two clickable views on the unbinder, so that unbind can later clear
 * the fields and detach both listeners. The unbinder may be used only once.
 */
package com.lorvaren.fqls.user.ui.activity.my.setting;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;

public class AddEditAddressActivity$$ViewBinder<T extends AddEditAddressActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created first so that each click-bound view can be recorded on it as soon as it is wired.
    ViewBinderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // layout, and castView checks the widget type. The other four fields are bound the same way.
    target.mEdtContacts = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edt_contacts, "field 'mEdtContacts'"), R.id.edt_contacts, "field 'mEdtContacts'");
    target.mEdtPhone = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edt_phone, "field 'mEdtPhone'"), R.id.edt_phone, "field 'mEdtPhone'");
    target.mTxtSelect = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_select, "field 'mTxtSelect'"), R.id.txt_select, "field 'mTxtSelect'");
    target.mEdtDetail = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edt_detail, "field 'mEdtDetail'"), R.id.edt_detail, "field 'mEdtDetail'");
    target.mCbxDefaultAddress = (AppCompatCheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cbx_default_address, "field 'mCbxDefaultAddress'"), R.id.cbx_default_address, "field 'mCbxDefaultAddress'");
    view = (View) finder.findRequiredView(source, R.id.llt_select, "method 'onClick'");
    // Kept so that unbindViews can detach this listener later. saveView is kept for the same
    // reason.
    unbinder.selectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    unbinder.saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    return unbinder;
  }

  /**
   * A subclass can override this hook to return its own unbinder, which could clear extra bindings
   * in unbindViews.
   */
  protected ViewBinderUnbinder<T> createUnbinder(T target) {
    return new ViewBinderUnbinder<>(target);
  }

  /** simple internal custom {@link Unbinder} implementation that does work in {@link ViewBinderUnbinder#unbindViews} */
  protected static class ViewBinderUnbinder<T extends AddEditAddressActivity> implements Unbinder {
    View selectView;
    View saveView;
    private T target;

    protected ViewBinderUnbinder(T target) { this.target = target; }

    @Override public final void unbind() {
      // A second unbind call throws, because target is set to null after the first call completes.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      target.mEdtContacts = null;
      target.mEdtPhone = null;
      target.mTxtSelect = null;
      target.mEdtDetail = null;
      target.mCbxDefaultAddress = null;
      selectView.setOnClickListener(null);
      saveView.setOnClickListener(null);
    }
  }
}
