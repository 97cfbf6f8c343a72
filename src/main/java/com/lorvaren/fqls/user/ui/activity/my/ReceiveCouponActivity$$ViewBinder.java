/*
 * Binds ReceiveCouponActivity's web view to its field and the receive area to its onClick method,
 * then returns an unbinder that undoes both. bind requires each view by id, and the click view is
 * kept on the unbinder because the activity holds no field for it. unbind nulls mWebView, removes
 * the click listener and then drops the target, so a second unbind throws IllegalStateException.
 */
package com.lorvaren.fqls.user.ui.activity.my;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;

public class ReceiveCouponActivity$$ViewBinder<T extends ReceiveCouponActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ReceiveCouponUnbinder<T> unbinder = createUnbinder(target);
    target.mWebView = finder.castView(finder.findRequiredView(source, R.id.webView, "field 'mWebView'"), R.id.webView, "field 'mWebView'");
    View view;
    view = finder.findRequiredView(source, R.id.llt_receive, "method 'onClick'");
    unbinder.receiveButton = view;
    // The debouncing listener filters out repeated taps that come in quick succession, so a fast
    // double tap does not start two claims.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected ReceiveCouponUnbinder<T> createUnbinder(T target) {
    return new ReceiveCouponUnbinder<T>(target);
  }

  protected static class ReceiveCouponUnbinder<T extends ReceiveCouponActivity> implements Unbinder {
    View receiveButton;
    private T target;

    protected ReceiveCouponUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.mWebView = null;
      receiveButton.setOnClickListener(null);
    }
  }
}
