/*
 * Binds a PasswordActivity to its layout. bind finds nine required views by id in the source and
 * casts each into the matching activity field: the title, six password dot views, the keyboard
 * view and the account label. Only the back arrow gets a click listener, a debouncing one that
 * forwards to onClick. The returned PasswordUnbinder therefore keeps just that view, and its
 * unbind clears all nine fields and the listener; calling unbind a second time throws.
 */
package com.lorvaren.fqls.user.ui.activity;

import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;

public class PasswordActivity$$ViewBinder<T extends PasswordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before the lookups so the back view can be recorded in it once it is found.
    PasswordUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_pass1, "field 'tvPass1'");
    target.tvPass1 = finder.castView(view, R.id.tv_pass1, "field 'tvPass1'");
    view = finder.findRequiredView(source, R.id.tv_pass2, "field 'tvPass2'");
    target.tvPass2 = finder.castView(view, R.id.tv_pass2, "field 'tvPass2'");
    view = finder.findRequiredView(source, R.id.tv_pass3, "field 'tvPass3'");
    target.tvPass3 = finder.castView(view, R.id.tv_pass3, "field 'tvPass3'");
    view = finder.findRequiredView(source, R.id.tv_pass4, "field 'tvPass4'");
    target.tvPass4 = finder.castView(view, R.id.tv_pass4, "field 'tvPass4'");
    view = finder.findRequiredView(source, R.id.tv_pass5, "field 'tvPass5'");
    target.tvPass5 = finder.castView(view, R.id.tv_pass5, "field 'tvPass5'");
    view = finder.findRequiredView(source, R.id.tv_pass6, "field 'tvPass6'");
    target.tvPass6 = finder.castView(view, R.id.tv_pass6, "field 'tvPass6'");
    // castView checks the found view against the field's KeyboardView type, so a different view
    // class under this id fails during bind.
    view = finder.findRequiredView(source, R.id.keyboard_view, "field 'keyboardView'");
    target.keyboardView = finder.castView(view, R.id.keyboard_view, "field 'keyboardView'");
    view = finder.findRequiredView(source, R.id.tv_account, "field 'tvAccount'");
    target.tvAccount = finder.castView(view, R.id.tv_account, "field 'tvAccount'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    unbinder.backView = view;
    // Keyboard keys are not wired here; the back arrow is the only view that reaches onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected PasswordUnbinder<T> createUnbinder(T target) {
    return new PasswordUnbinder<T>(target);
  }

  protected static class PasswordUnbinder<T extends com.lorvaren.fqls.user.ui.activity.PasswordActivity> implements Unbinder {
    private T target;

    View backView;

    protected PasswordUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Nulling target marks the bindings as cleared, which the check above relies on.
      target = null;
    }

    /**
     * Fields are nulled before the listener is removed; both steps run only through unbind, after
     * its null check.
     */
    protected void unbindViews(T target) {
      target.tvTitle = null;
      target.tvPass1 = null;
      target.tvPass2 = null;
      target.tvPass3 = null;
      target.tvPass4 = null;
      target.tvPass5 = null;
      target.tvPass6 = null;
      target.keyboardView = null;
      target.tvAccount = null;

      backView.setOnClickListener(null);
    }
  }
}
