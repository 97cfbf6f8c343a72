/*
 * Binds a NameActivity to its layout. bind finds each required view by id in the source, fills the
 * title, save-text and name-input fields, and gives the save text and the back arrow debouncing
 * click listeners that forward to the activity's onClick. The returned NameUnbinder keeps the two
 * clickable views, so unbind can null the fields and remove the listeners exactly once.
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

public class NameActivity$$ViewBinder<T extends NameActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    NameUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // One lookup serves both the tvTitleRight field and its click handler, so the same view is
    // cast into the field, stored in the unbinder and given a listener.
    view = finder.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onClick'");
    target.tvTitleRight = finder.castView(view, R.id.tv_title_right, "field 'tvTitleRight'");
    unbinder.titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * A subclass can override this to return its own unbinder, for example one that clears extra
   * bindings in unbindViews.
   */
  protected NameUnbinder<T> createUnbinder(T target) {
    return new NameUnbinder<T>(target);
  }

  protected static class NameUnbinder<T extends com.lorvaren.fqls.user.ui.activity.NameActivity> implements Unbinder {
    private T target;

    View titleRightView;

    View backView;

    protected NameUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Throws on a second call because the first one set target to null, which also drops the
      // unbinder's hold on the activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.tvTitle = null;
      target.tvTitleRight = null;
      target.etName = null;

      titleRightView.setOnClickListener(null);
      backView.setOnClickListener(null);
    }
  }
}
