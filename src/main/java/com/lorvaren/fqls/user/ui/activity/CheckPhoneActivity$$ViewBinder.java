/*
 * Binds CheckPhoneActivity's views by id: title, phone text, code input, get-code button and next
 * button. The get-code and next buttons are both activity fields and click targets, so each found
 * view is cast into its field and also kept on the unbinder. The back icon is kept only on the
 * unbinder. All three debounced listeners forward to target.onClick. CheckPhoneUnbinder removes
 * these listeners and nulls the fields once; a repeat unbind throws.
 */
package com.lorvaren.fqls.user.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;

public class CheckPhoneActivity$$ViewBinder<T extends CheckPhoneActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    CheckPhoneUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvPhone = finder.castView(finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'"), R.id.tv_phone, "field 'tvPhone'");
    target.etCode = finder.castView(finder.findRequiredView(source, R.id.et_code, "field 'etCode'"), R.id.et_code, "field 'etCode'");
    // The description names both the field and the method, so a missing tv_get_code reports both
    // uses.
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
    unbinder.getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // As with the get-code button, one lookup fills tvNext and supplies the view whose listener
    // unbind removes.
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
    unbinder.nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    // No field exists for the back icon, so without this reference its listener could not be
    // cleared.
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected CheckPhoneUnbinder<T> createUnbinder(T target) {
    return new CheckPhoneUnbinder<T>(target);
  }

  protected static class CheckPhoneUnbinder<T extends CheckPhoneActivity> implements Unbinder {
    private T target;

    View getCodeView;

    View nextView;

    View backView;

    protected CheckPhoneUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first call, so calling unbind again throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      target.tvTitle = null;
      target.tvPhone = null;
      target.etCode = null;
      getCodeView.setOnClickListener(null);
      target.tvGetCode = null;
      nextView.setOnClickListener(null);
      target.tvNext = null;
      backView.setOnClickListener(null);
    }
  }
}
