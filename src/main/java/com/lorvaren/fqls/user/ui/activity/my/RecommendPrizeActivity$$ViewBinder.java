/*
 * Binds the referral screen's count text view and its five clickable views to a
 * RecommendPrizeActivity, and returns an Unbinder that later undoes the work. bind looks up each
 * view by id, casts the count view into the activity's mTxtNumber field, and gives each clickable
 * view a debouncing listener that forwards to the activity's single onClick. The Binding keeps the
 * clickable views so unbind can detach their listeners after bind has returned. unbind may run
 * only once, because it nulls the target.
 */
package com.lorvaren.fqls.user.ui.activity.my;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;

public class RecommendPrizeActivity$$ViewBinder<T extends RecommendPrizeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The Binding is created before any lookup so each clickable view can be recorded on it as it
    // is wired. createUnbinder is a protected hook that returns it.
    Binding<T> binding = createUnbinder(target);
    target.mTxtNumber = finder.castView(finder.findRequiredView(source, R.id.txt_number, "field 'mTxtNumber'"), R.id.txt_number, "field 'mTxtNumber'");
    binding.rulesView = finder.findRequiredView(source, R.id.txt_rules, "method 'onClick'");
    // All five listeners forward to the same onClick with the clicked view, which switches on its
    // id. DebouncingOnClickListener filters rapid repeat clicks before doClick runs.
    binding.rulesView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    binding.wechatView = finder.findRequiredView(source, R.id.txt_share_wechat, "method 'onClick'");
    binding.wechatView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    binding.friendCircleView = finder.findRequiredView(source, R.id.txt_share_friend_circle, "method 'onClick'");
    binding.friendCircleView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    binding.qqView = finder.findRequiredView(source, R.id.txt_share_qq, "method 'onClick'");
    binding.qqView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    binding.sinaView = finder.findRequiredView(source, R.id.txt_share_sina, "method 'onClick'");
    binding.sinaView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return binding;
  }

  protected Binding<T> createUnbinder(T target) {
    return new Binding<T>(target);
  }

  /**
   * Holds the target and the clicked views so clearBindings can still reach them after bind has
   * returned.
   */
  protected static class Binding<T extends RecommendPrizeActivity> implements Unbinder {
    private T target;

    View rulesView;

    View wechatView;

    View friendCircleView;

    View qqView;

    View sinaView;

    protected Binding(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled below, so a second unbind throws here instead of touching the views
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }

    /**
     * Nulls the bound activity field and removes every listener set in bind. The views cleared
     * here must match the views wired in bind.
     */
    protected void clearBindings(T target) {
      target.mTxtNumber = null;

      rulesView.setOnClickListener(null);
      wechatView.setOnClickListener(null);
      friendCircleView.setOnClickListener(null);
      qqView.setOnClickListener(null);
      sinaView.setOnClickListener(null);
    }
  }
}
