/*
 * Connects MessageActivity's title, list, refresh container and offline banner to its fields, and
 * sends clicks on the banner and back icon to its onClick. The returned unbinder keeps the two
 * clickable views so unbind can remove their listeners and null the fields. Calling unbind a
 * second time throws.
 */
package com.lorvaren.fqls.user.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ViewBinder<T> {
  /**
   * The three non-clickable views go straight into fields. Their raw views are not kept, because
   * no listener needs removing later.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    MessageUnbinder<T> unbinder = createUnbinder(target);
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'"), R.id.recyclerview, "field 'recyclerView'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    View view;
    // rl_wifilost is both a field and a click target, so it needs one lookup, a cast for the
    // field, and the raw view stored for unbinding.
    view = finder.findRequiredView(source, R.id.rl_wifilost, "field 'rlWifiLost' and method 'onClick'");
    target.rlWifiLost = finder.castView(view, R.id.rl_wifilost, "field 'rlWifiLost'");
    unbinder.wifiLostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // iv_back has no field and is bound for its click only.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    return unbinder;
  }

  protected MessageUnbinder<T> createUnbinder(T target) {
    return new MessageUnbinder<T>(target);
  }

  protected static class MessageUnbinder<T extends MessageActivity> implements Unbinder {
    private T target;

    View wifiLostView;

    View backView;

    protected MessageUnbinder(T target) {
      this.target = target;
    }

    /**
     * target is set to null after release, which is what makes a second call throw.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);

      this.target = null;
    }

    protected void releaseViews(T target) {
      target.tvTitle = null;
      target.recyclerView = null;
      target.refreshLayout = null;
      wifiLostView.setOnClickListener(null);
      target.rlWifiLost = null;
      backView.setOnClickListener(null);
    }
  }
}
