/*
 * Binds AboutActivity's views by id. bind looks up the title and version text views and casts them
 * into the activity's fields. It then attaches debounced click listeners to the back and privacy
 * views, and both listeners forward to target.onClick. The returned AboutUnbinder keeps those two
 * clicked views so unbind can remove their listeners and null the text fields. unbind works once;
 * a second call throws.
 */
package com.lorvaren.fqls.user.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    AboutUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is not found in source, and the quoted string names the
    // member in that error.
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvVersion = finder.castView(finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'"), R.id.tv_version, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    // The activity has no field for the back view, so only the unbinder keeps it for removing the
    // listener later.
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_privacy, "method 'onClick'");
    unbinder.privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected AboutUnbinder<T> createUnbinder(T target) {
    return new AboutUnbinder<T>(target);
  }

  protected static class AboutUnbinder<T extends AboutActivity> implements Unbinder {
    private T target;

    View backView;

    View privacyView;

    protected AboutUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so this check makes any repeat call throw instead
      // of touching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      target.tvTitle = null;
      target.tvVersion = null;
      backView.setOnClickListener(null);
      privacyView.setOnClickListener(null);
    }
  }
}
