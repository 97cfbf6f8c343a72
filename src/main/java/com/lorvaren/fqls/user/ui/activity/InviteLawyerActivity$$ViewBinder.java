/*
 * Binds the title and background image views of the invite screen to the activity's fields.
 * Clicking the invite image calls openmarket, and clicking the back image calls the no-argument
 * onClick. Both click views are kept in the unbinder so unbind can remove their debouncing
 * listeners after nulling the two fields. A second unbind throws.
 */
package com.lorvaren.fqls.user.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;

public class InviteLawyerActivity$$ViewBinder<T extends InviteLawyerActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InviteLawyerActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_invite_bg, "field 'ivInviteBg'");
    target.ivInviteBg = finder.castView(view, R.id.iv_invite_bg, "field 'ivInviteBg'");
    // iv_invite has no field on the target, so the unbinder holds its only reference.
    view = finder.findRequiredView(source, R.id.iv_invite, "method 'openmarket'");
    unbinder.openMarketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openmarket();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The target's onClick takes no view argument, so the clicked view p0 is dropped.
        target.onClick();
      }
    });
    return unbinder;
  }

  protected InviteLawyerActivityUnbinder<T> createUnbinder(T target) {
    return new InviteLawyerActivityUnbinder<>(target);
  }

  protected static class InviteLawyerActivityUnbinder<T extends InviteLawyerActivity> implements Unbinder {
    private T target;

    View openMarketView;

    View backView;

    protected InviteLawyerActivityUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is set to null at the end of the first unbind, which is how a repeated call is
      // detected.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.target = null;
    }

    protected void unbindViews(T target) {
      target.tvTitle = null;
      target.ivInviteBg = null;
      openMarketView.setOnClickListener(null);
      backView.setOnClickListener(null);
    }
  }
}
