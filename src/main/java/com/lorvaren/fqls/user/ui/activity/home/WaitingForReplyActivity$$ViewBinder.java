/*
 * Binds four views of the waiting screen to the activity's fields by id and returns an unbinder
 * that clears them. bind() creates the unbinder first. It then looks up each required view through
 * the Finder and casts it to the field's type. The unbinder can run only once, because unbind()
 * drops its target reference and throws on a second call.
 */
package com.lorvaren.fqls.user.ui.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.baidu.mapapi.map.MapView;
import com.lorvaren.fqls.user.R;

public class WaitingForReplyActivity$$ViewBinder<T extends com.lorvaren.fqls.user.ui.activity.home.WaitingForReplyActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    WaitingReplyUnbinder<T> unbinder = createUnbinder(target);
    // Each lookup is required, so a layout without one of these ids fails here, and the error
    // message names the field.
    target.mMapView = finder.castView(finder.<MapView>findRequiredView(source, R.id.mapView, "field 'mMapView'"), R.id.mapView, "field 'mMapView'");
    target.mLltTime = finder.castView(finder.<LinearLayout>findRequiredView(source, R.id.llt_time, "field 'mLltTime'"), R.id.llt_time, "field 'mLltTime'");
    target.mTxtTime = finder.castView(finder.<TextView>findRequiredView(source, R.id.txt_time, "field 'mTxtTime'"), R.id.txt_time, "field 'mTxtTime'");
    target.mTxtRemainingTime = finder.castView(finder.<TextView>findRequiredView(source, R.id.txt_remaining_time, "field 'mTxtRemainingTime'"), R.id.txt_remaining_time, "field 'mTxtRemainingTime'");
    return unbinder;
  }

  /**
   * This is protected so a subclass can return an unbinder subclass whose unbindViews clears extra
   * fields.
   */
  protected WaitingReplyUnbinder<T> createUnbinder(T target) {
    return new WaitingReplyUnbinder<>(target);
  }

  protected static class WaitingReplyUnbinder<T extends com.lorvaren.fqls.user.ui.activity.home.WaitingForReplyActivity> implements Unbinder {
    private T target;

    protected WaitingReplyUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      target.mMapView = null;
      target.mLltTime = null;
      target.mTxtTime = null;
      target.mTxtRemainingTime = null;
    }
  }
}
