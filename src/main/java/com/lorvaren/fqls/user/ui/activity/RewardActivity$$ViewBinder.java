/*
 * Binds the reward screen's views into a RewardActivity and returns an object that undoes the
 * binding. bind looks up each required view by id in the source through the Finder, casts it and
 * stores it in a field of the target. The four clickable views are also kept in a RewardBinding,
 * and each gets a debounced listener that forwards to target.onClick. Calling unbind on the
 * returned RewardBinding nulls the target's fields and removes those listeners; a second call
 * throws.
 */
package com.lorvaren.fqls.user.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;

public class RewardActivity$$ViewBinder<T extends RewardActivity> implements ViewBinder<T> {
  /**
   * Each findRequiredView call passes a description string, which the Finder uses in its error
   * when the id is missing from the source.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    RewardBinding<T> unbinder = createUnbinder(target);
    View view;
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.ivLawyerAvator = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_lawyer_avator, "field 'ivLawyerAvator'"), R.id.iv_lawyer_avator, "field 'ivLawyerAvator'");
    target.tvLawyerName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_lawyer_name, "field 'tvLawyerName'"), R.id.tv_lawyer_name, "field 'tvLawyerName'");
    target.etAmount = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_amount, "field 'etAmount'"), R.id.et_amount, "field 'etAmount'");
    // This view is both cast into a field and given a click listener, so the raw view is also
    // stored in the unbinder, where clearViews can detach the listener later.
    view = finder.findRequiredView(source, R.id.iv_input, "field 'ivInput' and method 'onClick'");
    target.ivInput = (ImageView) finder.castView(view, R.id.iv_input, "field 'ivInput'");
    unbinder.ivInputView = view;
    // DebouncingOnClickListener filters quick repeated taps before doClick runs, so a double tap
    // does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_random, "field 'tvRanom' and method 'onClick'");
    target.tvRanom = (TextView) finder.castView(view, R.id.tv_random, "field 'tvRanom'");
    unbinder.tvRandomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = (TextView) finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    unbinder.tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitleText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title_text, "field 'tvTitleText'"), R.id.tv_title_text, "field 'tvTitleText'");
    // iv_back has no field on the target, so only its view is kept, which lets clearViews remove
    // its listener.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    unbinder.ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected factory; a subclass binder can override it to return its own RewardBinding subclass.
   */
  protected RewardBinding<T> createUnbinder(T target) {
    return new RewardBinding<T>(target);
  }

  /**
   * Holds the target and the four clickable views between bind and unbind.
   */
  protected static class RewardBinding<T extends RewardActivity> implements Unbinder {
    private T target;

    View ivInputView;

    View tvRandomView;

    View tvSubmitView;

    View ivBackView;

    protected RewardBinding(T target) {
      this.target = target;
    }

    /**
     * target doubles as the "already unbound" flag. It is nulled after clearing, so a second
     * unbind throws IllegalStateException instead of touching the views again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Each clickable view has its listener removed as well as its field cleared; iv_back only has
     * its listener removed.
     */
    protected void clearViews(T target) {
      target.tvTitle = null;
      target.ivLawyerAvator = null;
      target.tvLawyerName = null;
      target.etAmount = null;
      ivInputView.setOnClickListener(null);
      target.ivInput = null;
      tvRandomView.setOnClickListener(null);
      target.tvRanom = null;
      tvSubmitView.setOnClickListener(null);
      target.tvSubmit = null;
      target.tvTitleText = null;
      ivBackView.setOnClickListener(null);
    }
  }
}
