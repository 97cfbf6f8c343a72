/*
 * Connects MainActivity's view fields and its single onClick handler to the views of a layout
 * source. bind finds each required view through the Finder and casts it into the matching field on
 * the target. For clickable views it also installs a DebouncingOnClickListener that forwards to
 * target.onClick, and it records those views on the returned MainActivityUnbinder. That unbinder
 * later reverses the work: unbind detaches the listeners and nulls the fields once, then refuses
 * any further call, so each bind is paired with exactly one successful unbind.
 */
package com.lorvaren.fqls.user.ui.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.baidu.mapapi.map.MapView;
import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.widget.ZTabLayout;

/**
 * The binder is generic in T, so the same binding code serves MainActivity and any subclass; each
 * of them must expose these fields with view types that the casts accept.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  /**
   * Each findRequiredView call fails when its id is absent from the source, and the quoted text
   * names the field or method in that failure message. The layout must therefore contain every id
   * listed here. The text also mentions 'onClick' whenever a listener is attached to that view.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be stored on it at
    // the moment it is wired.
    MainActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.llt_content, "field 'mLltContent'");
    target.mLltContent = finder.castView(view, R.id.llt_content, "field 'mLltContent'");
    view = finder.findRequiredView(source, R.id.drawerLayout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawerLayout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.mapView, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.mapView, "field 'mMapView'");
    // This view is both a field and a click target. The raw view is kept on the unbinder so its
    // listener can still be removed after the field has been nulled.
    view = finder.findRequiredView(source, R.id.img_my_location, "field 'mImgMyLocation' and method 'onClick'");
    target.mImgMyLocation = finder.castView(view, R.id.img_my_location, "field 'mImgMyLocation'");
    unbinder.imgMyLocationView = view;
    // DebouncingOnClickListener ignores further clicks that arrive right after one it has just
    // passed on, so a quick burst of taps reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_lawyer_location, "field 'mTxtLawyerLocation'");
    target.mTxtLawyerLocation = finder.castView(view, R.id.txt_lawyer_location, "field 'mTxtLawyerLocation'");
    view = finder.findRequiredView(source, R.id.txt_execution_time, "field 'mTxtExecutionTime'");
    target.mTxtExecutionTime = finder.castView(view, R.id.txt_execution_time, "field 'mTxtExecutionTime'");
    view = finder.findRequiredView(source, R.id.llt_bottom, "field 'mLltBottom'");
    target.mLltBottom = finder.castView(view, R.id.llt_bottom, "field 'mLltBottom'");
    view = finder.findRequiredView(source, R.id.llt_up_bottom, "field 'mLltUpBottom'");
    target.mLltUpBottom = finder.castView(view, R.id.llt_up_bottom, "field 'mLltUpBottom'");
    view = finder.findRequiredView(source, R.id.llt_bottom2, "field 'mLltBottom2'");
    target.mLltBottom2 = finder.castView(view, R.id.llt_bottom2, "field 'mLltBottom2'");
    view = finder.findRequiredView(source, R.id.llt_up, "field 'mLltUp'");
    target.mLltUp = finder.castView(view, R.id.llt_up, "field 'mLltUp'");
    view = finder.findRequiredView(source, R.id.llt_execution_time, "field 'mLltExecutionTime' and method 'onClick'");
    target.mLltExecutionTime = finder.castView(view, R.id.llt_execution_time, "field 'mLltExecutionTime'");
    unbinder.lltExecutionTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llt_time_et, "field 'mLlyTimeEt'");
    target.mLlyTimeEt = finder.castView(view, R.id.llt_time_et, "field 'mLlyTimeEt'");
    view = finder.findRequiredView(source, R.id.img_time1, "field 'mImgTime1'");
    target.mImgTime1 = finder.castView(view, R.id.img_time1, "field 'mImgTime1'");
    view = finder.findRequiredView(source, R.id.img_time2, "field 'mImgTime2'");
    target.mImgTime2 = finder.castView(view, R.id.img_time2, "field 'mImgTime2'");
    view = finder.findRequiredView(source, R.id.img_time3, "field 'mImgTime3'");
    target.mImgTime3 = finder.castView(view, R.id.img_time3, "field 'mImgTime3'");
    view = finder.findRequiredView(source, R.id.txt_time_up, "field 'mTxtTimeUp'");
    target.mTxtTimeUp = finder.castView(view, R.id.txt_time_up, "field 'mTxtTimeUp'");
    view = finder.findRequiredView(source, R.id.img_title, "field 'mImgTitle'");
    target.mImgTitle = finder.castView(view, R.id.img_title, "field 'mImgTitle'");
    view = finder.findRequiredView(source, R.id.img_center, "field 'mImgCenter'");
    target.mImgCenter = finder.castView(view, R.id.img_center, "field 'mImgCenter'");
    view = finder.findRequiredView(source, R.id.txt_title_title, "field 'mTxtTitleTitle'");
    target.mTxtTitleTitle = finder.castView(view, R.id.txt_title_title, "field 'mTxtTitleTitle'");
    view = finder.findRequiredView(source, R.id.txt_catid, "field 'mTxtCatid'");
    target.mTxtCatid = finder.castView(view, R.id.txt_catid, "field 'mTxtCatid'");
    view = finder.findRequiredView(source, R.id.txt_coupon, "field 'mTxtCoupon'");
    target.mTxtCoupon = finder.castView(view, R.id.txt_coupon, "field 'mTxtCoupon'");
    view = finder.findRequiredView(source, R.id.txt_one_min, "field 'mTxtOneMin'");
    target.mTxtOneMin = finder.castView(view, R.id.txt_one_min, "field 'mTxtOneMin'");
    view = finder.findRequiredView(source, R.id.llt_bottom_year, "field 'mLltBottomYear' and method 'onClick'");
    target.mLltBottomYear = finder.castView(view, R.id.llt_bottom_year, "field 'mLltBottomYear'");
    unbinder.lltBottomYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_years, "field 'mTxtYears'");
    target.mTxtYears = finder.castView(view, R.id.txt_years, "field 'mTxtYears'");
    view = finder.findRequiredView(source, R.id.hottab, "field 'mHotTab'");
    target.mHotTab = finder.castView(view, R.id.hottab, "field 'mHotTab'");
    view = finder.findRequiredView(source, R.id.ll_tab_other, "field 'mLLTabOther' and method 'onClick'");
    target.mLLTabOther = finder.castView(view, R.id.ll_tab_other, "field 'mLLTabOther'");
    unbinder.lltTabOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last three views are click targets only and have no field on the activity, so they are
    // found and wired but never cast or assigned.
    view = finder.findRequiredView(source, R.id.llt_lawyer_location, "method 'onClick'");
    unbinder.lltLawyerLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llt_net_about_lawyers, "method 'onClick'");
    unbinder.lltNetAboutLawyersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_confirmation_call, "method 'onClick'");
    unbinder.btnConfirmationCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller keeps this unbinder. It holds the target until unbind is called.
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can return its own MainActivityUnbinder subclass, which
   * could release extra bindings in releaseViews.
   */
  protected MainActivityUnbinder<T> createUnbinder(T target) {
    return new MainActivityUnbinder<T>(target);
  }

  /**
   * Holds the target plus the seven views that received click listeners. The view fields are
   * package-private because bind assigns them directly.
   */
  protected static class MainActivityUnbinder<T extends MainActivity> implements Unbinder {
    private T target;

    View imgMyLocationView;

    View lltExecutionTimeView;

    View lltBottomYearView;

    View lltTabOtherView;

    View lltLawyerLocationView;

    View lltNetAboutLawyersView;

    View btnConfirmationCallView;

    protected MainActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that has already been used, so a second call throws
      // instead of touching views that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      // Dropping the reference lets the activity be collected even if this unbinder stays
      // reachable, and it arms the check above for any later call.
      target = null;
    }

    /**
     * Walks the bindings in the same order bind made them. It nulls every field bind assigned and
     * removes each of the seven click listeners, dereferencing the stored views directly.
     */
    protected void releaseViews(T target) {
      target.mLltContent = null;
      target.mDrawerLayout = null;
      target.mMapView = null;
      // The listener is removed through the stored view rather than the field, because the field
      // is nulled on the next line.
      imgMyLocationView.setOnClickListener(null);
      target.mImgMyLocation = null;
      target.mTxtLawyerLocation = null;
      target.mTxtExecutionTime = null;
      target.mLltBottom = null;
      target.mLltUpBottom = null;
      target.mLltBottom2 = null;
      target.mLltUp = null;
      lltExecutionTimeView.setOnClickListener(null);
      target.mLltExecutionTime = null;
      target.mLlyTimeEt = null;
      target.mImgTime1 = null;
      target.mImgTime2 = null;
      target.mImgTime3 = null;
      target.mTxtTimeUp = null;
      target.mImgTitle = null;
      target.mImgCenter = null;
      target.mTxtTitleTitle = null;
      target.mTxtCatid = null;
      target.mTxtCoupon = null;
      target.mTxtOneMin = null;
      lltBottomYearView.setOnClickListener(null);
      target.mLltBottomYear = null;
      target.mTxtYears = null;
      target.mHotTab = null;
      lltTabOtherView.setOnClickListener(null);
      target.mLLTabOther = null;
      lltLawyerLocationView.setOnClickListener(null);
      lltNetAboutLawyersView.setOnClickListener(null);
      btnConfirmationCallView.setOnClickListener(null);
    }
  }
}
