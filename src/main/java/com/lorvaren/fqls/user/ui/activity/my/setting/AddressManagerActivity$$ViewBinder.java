/*
 * Wires the address list screen into an AddressManagerActivity. bind looks up the RecyclerView
 * into mRecyclerView and sends clicks on the add button to the target's no-argument onClick
 * through a debouncing listener. The returned unbinder keeps that button, so unbind can clear the
 * field and detach its listener. The unbinder may be used only once.
 */
package com.lorvaren.fqls.user.ui.activity.my.setting;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;

public class AddressManagerActivity$$ViewBinder<T extends AddressManagerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    ViewBinderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'");
    // The view is required, and a missing id fails with the quoted method description instead of
    // leaving the button unwired.
    view = (View) finder.findRequiredView(source, R.id.btn_add_address, "method 'onClick'");
    // Kept on the unbinder so that unbindViews can remove this listener later.
    unbinder.addButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected ViewBinderUnbinder<T> createUnbinder(T target) {
    return new ViewBinderUnbinder<>(target);
  }

  /** simple internal custom {@link Unbinder} implementation that does work in {@link ViewBinderUnbinder#unbindViews} */
  protected static class ViewBinderUnbinder<T extends AddressManagerActivity> implements Unbinder {
    View addButton;
    private T target;

    protected ViewBinderUnbinder(T target) { this.target = target; }

    @Override public final void unbind() {
      // A second unbind call throws, because target is set to null after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      target.mRecyclerView = null;
      addButton.setOnClickListener(null);
    }
  }
}
