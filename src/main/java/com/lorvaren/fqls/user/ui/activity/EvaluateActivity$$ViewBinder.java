/*
 * Wires an EvaluateActivity's views to its fields and sends clicks on three of those views to its
 * onClick method, then returns an object that undoes the wiring. bind looks up each required view
 * by resource id in the source and casts it to the field's type before storing it on the target.
 * For the three clickable views it also records the view on the returned ViewUnbinder, so that
 * unbind can later remove their listeners. unbind may run only once after bind: it nulls the
 * target's fields and clears the listeners, and a second call throws.
 */
package com.lorvaren.fqls.user.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;

public class EvaluateActivity$$ViewBinder<T extends EvaluateActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded on it as soon as
    // that view is found.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted text names the field or method that needed this view, for use in the error raised
    // when the id has no view in the source.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rv_evatab, "field 'rvEvaTab'");
    target.rvEvaTab = finder.castView(view, R.id.rv_evatab, "field 'rvEvaTab'");
    view = finder.findRequiredView(source, R.id.iv_lawyer_avator, "field 'ivLawyerAvator'");
    target.ivLawyerAvator = finder.castView(view, R.id.iv_lawyer_avator, "field 'ivLawyerAvator'");
    view = finder.findRequiredView(source, R.id.tv_lawyer_name, "field 'tvLawyerName'");
    target.tvLawyerName = finder.castView(view, R.id.tv_lawyer_name, "field 'tvLawyerName'");
    view = finder.findRequiredView(source, R.id.et_evaluate_content, "field 'etEvaluateContent'");
    target.etEvaluateContent = finder.castView(view, R.id.et_evaluate_content, "field 'etEvaluateContent'");
    view = finder.findRequiredView(source, R.id.lawyer_evaluate, "field 'LawyerEvalute'");
    target.LawyerEvalute = finder.castView(view, R.id.lawyer_evaluate, "field 'LawyerEvalute'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.tv_text_tip, "field 'tvTextTip'");
    target.tvTextTip = finder.castView(view, R.id.tv_text_tip, "field 'tvTextTip'");
    view = finder.findRequiredView(source, R.id.tv_lawyer_level, "field 'tvLawyerLevel'");
    target.tvLawyerLevel = finder.castView(view, R.id.tv_lawyer_level, "field 'tvLawyerLevel'");
    view = finder.findRequiredView(source, R.id.tv_lawyer_year, "field 'tvLawyerYear'");
    target.tvLawyerYear = finder.castView(view, R.id.tv_lawyer_year, "field 'tvLawyerYear'");
    view = finder.findRequiredView(source, R.id.tv_text_title, "field 'tvTextTitle'");
    target.tvTextTitle = finder.castView(view, R.id.tv_text_title, "field 'tvTextTitle'");
    view = finder.findRequiredView(source, R.id.tv_sorry_text, "field 'tvSorryText'");
    target.tvSorryText = finder.castView(view, R.id.tv_sorry_text, "field 'tvSorryText'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollview, "field 'scrollView'");
    // This view both fills a field and takes clicks, so its description names both uses.
    view = finder.findRequiredView(source, R.id.rl_wifilost, "field 'rlWifiLost' and method 'onClick'");
    target.rlWifiLost = finder.castView(view, R.id.rl_wifilost, "field 'rlWifiLost'");
    // The view is kept here as well as in the field because unbindViews uses this copy to detach
    // the listener.
    unbinder.rlWifiLostView = view;
    // Each click goes through a debouncing listener, which filters rapid repeated clicks before
    // forwarding to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back and submit views have no field on the activity, so the unbinder holds the only
    // reference to them, and only for removing their listeners.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    unbinder.ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    unbinder.tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    return unbinder;
  }

  /**
   * This factory is protected so a subclass can return its own ViewUnbinder subclass, for example
   * one whose unbindViews clears more state.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  /**
   * Holds the target and the three clickable views. Setting target to null after unbinding also
   * marks the bindings as already cleared.
   */
  protected static class ViewUnbinder<T extends EvaluateActivity> implements Unbinder {
    private T target;

    View rlWifiLostView;

    View ivBackView;

    View tvSubmitView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails here instead of touching fields that are already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The fields are cleared before target is dropped because unbindViews needs the reference.
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.tvTitle = null;
      target.rvEvaTab = null;
      target.ivLawyerAvator = null;
      target.tvLawyerName = null;
      target.etEvaluateContent = null;
      target.LawyerEvalute = null;
      target.llContent = null;
      target.tvTextTip = null;
      target.tvLawyerLevel = null;
      target.tvLawyerYear = null;
      target.tvTextTitle = null;
      target.tvSorryText = null;
      target.scrollView = null;
      // The listener is removed through the view kept on the unbinder, not through
      // target.rlWifiLost, so nulling that field afterwards is safe.
      rlWifiLostView.setOnClickListener(null);
      target.rlWifiLost = null;

      ivBackView.setOnClickListener(null);

      tvSubmitView.setOnClickListener(null);
    }
  }
}
