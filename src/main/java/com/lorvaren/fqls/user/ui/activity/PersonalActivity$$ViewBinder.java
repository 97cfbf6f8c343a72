/*
 * Connects a PersonalActivity to its layout: bind looks up each required view in the source,
 * stores the five display views in the activity's fields, and routes clicks on the back button and
 * four row layouts to the activity's single onClick. The clickable views are kept on an
 * ActivityUnbinder created at the start of bind and returned to the caller. Calling unbind once
 * clears the activity's view fields and detaches every listener, and a second call throws.
 */
package com.lorvaren.fqls.user.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;

// Generated code from Butter Knife. Do not modify!
public class PersonalActivity$$ViewBinder<T extends com.lorvaren.fqls.user.ui.activity.PersonalActivity> implements ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a missing id stops binding with an error naming
   * the field or method from the description string, instead of leaving a null field behind.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first because the clickable views found below are stored on it for
    // releaseViews to use later.
    ActivityUnbinder<T> unbinder = createUnbinder(target);

    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.ivAvator = finder.castView(finder.findRequiredView(source, R.id.iv_avator, "field 'ivAvator'"), R.id.iv_avator, "field 'ivAvator'");
    target.tvNickName = finder.castView(finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickName'"), R.id.tv_nickname, "field 'tvNickName'");
    target.tvGender = finder.castView(finder.findRequiredView(source, R.id.tv_gender, "field 'tvGender'"), R.id.tv_gender, "field 'tvGender'");
    target.tvAge = finder.castView(finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'"), R.id.tv_age, "field 'tvAge'");
    unbinder.backButton = (View) finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    // The debouncing listener ignores repeated clicks until its reset runs on the next main-thread
    // pass, so a quick double tap on back does not call onClick twice.
    unbinder.backButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    unbinder.avatorLayout = (View) finder.findRequiredView(source, R.id.ll_avator, "method 'onClick'");
    unbinder.avatorLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    unbinder.nicknameLayout = (View) finder.findRequiredView(source, R.id.ll_nickname, "method 'onClick'");
    unbinder.nicknameLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    unbinder.genderLayout = (View) finder.findRequiredView(source, R.id.ll_gender, "method 'onClick'");
    unbinder.genderLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    unbinder.ageLayout = (View) finder.findRequiredView(source, R.id.ll_age, "method 'onClick'");
    unbinder.ageLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overriding this lets a subclass return its own ActivityUnbinder, whose releaseViews can then
   * clear extra bindings.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  protected static class ActivityUnbinder<T extends com.lorvaren.fqls.user.ui.activity.PersonalActivity> implements Unbinder {
    private T target;

    /**
     * Kept only so releaseViews can remove the listener that bind set on this view.
     */
    View backButton;

    View avatorLayout;

    View nicknameLayout;

    View genderLayout;

    View ageLayout;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is nulled at the end of unbind, so this check makes a second unbind fail instead of
      // clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      releaseViews(target);

      target = null;
    }

    protected void releaseViews(T target) {
      target.tvTitle = null;
      target.ivAvator = null;
      target.tvNickName = null;
      target.tvGender = null;
      target.tvAge = null;

      // Detaching the listeners drops their reference to the activity, which they reach through
      // the captured target.
      backButton.setOnClickListener(null);

      avatorLayout.setOnClickListener(null);

      nicknameLayout.setOnClickListener(null);

      genderLayout.setOnClickListener(null);

      ageLayout.setOnClickListener(null);
    }
  }
}
