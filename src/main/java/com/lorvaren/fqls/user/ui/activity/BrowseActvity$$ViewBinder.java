/*
 * Binds BrowseActvity's web view, no-network panel and title by id. It attaches debounced click
 * listeners to the no-network panel and the back icon, and both forward to target.onClick. The
 * no-network panel is both a field and a click target, so one found view is cast into llNoNetWork
 * and also kept on the unbinder. BrowseUnbinder removes both listeners and nulls the fields; a
 * second unbind throws.
 */
package com.lorvaren.fqls.user.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.widget.webview.ProgressWebView;

public class BrowseActvity$$ViewBinder<T extends BrowseActvity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    BrowseUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.mWebview = finder.castView(finder.findRequiredView(source, R.id.webview, "field 'mWebview'"), R.id.webview, "field 'mWebview'");
    // One lookup serves both the field and the listener, and the description names both uses so a
    // missing id reports each.
    view = finder.findRequiredView(source, R.id.ll_nonetwork, "field 'llNoNetWork' and method 'onClick'");
    target.llNoNetWork = finder.castView(view, R.id.ll_nonetwork, "field 'llNoNetWork'");
    unbinder.noNetworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    // The back icon has no activity field, so only the unbinder holds it for removing its
    // listener.
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected BrowseUnbinder<T> createUnbinder(T target) {
    return new BrowseUnbinder<T>(target);
  }

  protected static class BrowseUnbinder<T extends BrowseActvity> implements Unbinder {
    private T target;

    View noNetworkView;

    View backView;

    protected BrowseUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      target.mWebview = null;
      // Listeners are removed through the unbinder's own references, so clearing works regardless
      // of the order in which the activity's fields are nulled.
      noNetworkView.setOnClickListener(null);
      target.llNoNetWork = null;
      target.tvTitle = null;
      backView.setOnClickListener(null);
    }
  }
}
