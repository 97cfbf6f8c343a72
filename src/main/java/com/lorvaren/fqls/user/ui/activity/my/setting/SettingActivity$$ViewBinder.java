/*
 * Wires the settings screen's seven item rows and its log-off button to SettingActivity.onClick,
 * and stores the version-update row in the activity's mCilVersionUpdate field. bind looks up each
 * view by id and records it in a matching field of the returned unbinder. It then attaches a
 * debouncing click listener that passes the tapped view on to the activity. unbind later walks the
 * same recorded views to detach those listeners. The unbinder holds the activity until unbind
 * runs, and a second unbind throws.
 */
package com.lorvaren.fqls.user.ui.activity.my.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.widget.CustomItemLayout;

// Generated code from Butter Knife. Do not modify!
public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created first so every view can be recorded on it as soon as it is found; clearViews relies
    // on all eight view fields having been set here.
    SettingActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string only feeds the error raised when the id is absent from the inflated
    // layout, so a layout missing this row fails during bind rather than on the first click.
    view = finder.findRequiredView(source, R.id.cil_version_update, "field 'mCilVersionUpdate' and method 'onClick'");
    target.mCilVersionUpdate = finder.castView(view, R.id.cil_version_update, "field 'mCilVersionUpdate'");
    unbinder.versionUpdateView = view;
    // Every listener forwards the tapped view itself, so SettingActivity.onClick has to tell the
    // rows apart by view id; the debouncing base class suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cil_safe, "method 'onClick'");
    unbinder.safeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cil_address, "method 'onClick'");
    unbinder.addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cil_guide, "method 'onClick'");
    unbinder.guideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cil_legal_provisions, "method 'onClick'");
    unbinder.legalProvisionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cil_feedback, "method 'onClick'");
    unbinder.feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cil_about, "method 'onClick'");
    unbinder.aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_log_off, "method 'onClick'");
    unbinder.logOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller must keep this object and call unbind exactly once to detach the listeners and
    // release the activity reference.
    return unbinder;
  }

  /** Creates the unbinder for the target. Override to return subclass with specific field views. */
  protected SettingActivityUnbinder<T> createUnbinder(T target) {
    return new SettingActivityUnbinder<T>(target);
  }

  /**
   * Keeps every bound view so the listeners can be removed later; the view fields are
   * package-private so bind can fill them directly.
   */
  protected static class SettingActivityUnbinder<T extends SettingActivity> implements Unbinder {
    /** Reference to the target for clearing field and view references. */
    private T target;

    View versionUpdateView;

    View safeView;

    View addressView;

    View guideView;

    View legalProvisionsView;

    View feedbackView;

    View aboutView;

    View logOffView;

    protected SettingActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that has already been cleared, so a second call fails
      // instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Only mCilVersionUpdate is an activity field, so it is the only one nulled; the other rows
     * were bound for clicks alone and just lose their listeners.
     */
    protected void clearViews(T target) {
      versionUpdateView.setOnClickListener(null);
      target.mCilVersionUpdate = null;

      safeView.setOnClickListener(null);

      addressView.setOnClickListener(null);

      guideView.setOnClickListener(null);

      legalProvisionsView.setOnClickListener(null);

      feedbackView.setOnClickListener(null);

      aboutView.setOnClickListener(null);

      logOffView.setOnClickListener(null);
    }
  }
}
