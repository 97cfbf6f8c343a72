/*
 * Wires a HomePageNavigationFragment's layout. It fills the avatar image and nickname fields and
 * attaches click listeners to nine views, and every listener forwards to the fragment's single
 * onClick(View). The unbinder keeps a reference to each clickable view so that unbind can detach
 * the listeners and clear the two fields. bind must come before unbind, and each unbinder can
 * unbind only once.
 */
package com.lorvaren.fqls.user.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;

public class HomePageNavigationFragment$$ViewBinder<T extends com.lorvaren.fqls.user.ui.fragment.HomePageNavigationFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    HomePageNavigationFragmentUnbinder<T> unbinder = createUnbinder(target);
    // A single local is reused for every lookup. Each result is copied into its unbinder field
    // before the next reassignment, because clearFields needs every one of those views.
    View view;
    // img_icon is both the mImgIcon field and a click source, so its lookup message names both.
    view = finder.findRequiredView(source, R.id.img_icon, "field 'mImgIcon' and method 'onClick'");
    target.mImgIcon = finder.castView(view, R.id.img_icon, "field 'mImgIcon'");
    unbinder.iconView = view;
    // ButterKnife's debouncing listener ignores further clicks on any debounced view until the
    // main thread has posted back after the first one. This keeps a fast double tap from starting
    // two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onClick can choose the destination by its id.
        target.onClick(p0);
      }
    });
    // mTxtNickname only gets a field and no listener, so clearFields has nothing to detach for it.
    target.mTxtNickname = finder.castView(finder.findRequiredView(source, R.id.txt_nickname, "field 'mTxtNickname'"), R.id.txt_nickname, "field 'mTxtNickname'");
    // From here on the views are click-only. They are not fields on the fragment and are reachable
    // only through the unbinder.
    view = finder.findRequiredView(source, R.id.txt_order, "method 'onClick'");
    unbinder.orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_wallet, "method 'onClick'");
    unbinder.walletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_msg, "method 'onClick'");
    unbinder.msgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_custom_service, "method 'onClick'");
    unbinder.customServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_setting, "method 'onClick'");
    unbinder.settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_activity, "method 'onClick'");
    unbinder.activityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_prize, "method 'onClick'");
    unbinder.prizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_recruit, "method 'onClick'");
    unbinder.recruitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected HomePageNavigationFragmentUnbinder<T> createUnbinder(T target) {
    return new HomePageNavigationFragmentUnbinder<T>(target);
  }

  protected static class HomePageNavigationFragmentUnbinder<T extends com.lorvaren.fqls.user.ui.fragment.HomePageNavigationFragment> implements Unbinder {
    private T target;

    /**
     * Each of these views is assigned during bind and kept only so clearFields can remove its
     * listener.
     */
    View iconView;

    View orderView;

    View walletView;

    View msgView;

    View customServiceView;

    View settingView;

    View activityView;

    View prizeView;

    View recruitView;

    protected HomePageNavigationFragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice throws, because target is set to null after the first clear.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      // Setting the listeners to null drops the anonymous listeners, which hold the fragment, so
      // the views no longer reach it after unbinding.
      iconView.setOnClickListener(null);
      target.mImgIcon = null;
      target.mTxtNickname = null;

      orderView.setOnClickListener(null);

      walletView.setOnClickListener(null);

      msgView.setOnClickListener(null);

      customServiceView.setOnClickListener(null);

      settingView.setOnClickListener(null);

      activityView.setOnClickListener(null);

      prizeView.setOnClickListener(null);

      recruitView.setOnClickListener(null);

    }
  }
}
