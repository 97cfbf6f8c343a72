/*
 * Looks up each view of a ReceiptActivity by resource id, casts it and stores it in the matching
 * activity field, and wires the next button to the activity's onClick through a debouncing
 * listener. bind returns a ViewUnbinder that keeps the target and the raw button view. Calling
 * unbind once nulls every bound field and detaches the click listener, and a second call throws.
 * createUnbinder is the hook a subclass can override to supply its own unbinder.
 */
package com.lorvaren.fqls.user.ui.activity.my.wallet;

import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.widget.refresh.PullToRefreshLayout;

public class ReceiptActivity$$ViewBinder<T extends ReceiptActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws if the id is missing from the source, and castView throws if the
    // view has the wrong type; the description string names the field in that error.
    target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'");
    target.mRefreshLayout = (PullToRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'"), R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRltFootView = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rlt_foot_view, "field 'mRltFootView'"), R.id.rlt_foot_view, "field 'mRltFootView'");
    target.mCbxCircle = (AppCompatCheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cbx_circle, "field 'mCbxCircle'"), R.id.cbx_circle, "field 'mCbxCircle'");
    target.mTxtTotalPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_total_price, "field 'mTxtTotalPrice'"), R.id.txt_total_price, "field 'mTxtTotalPrice'");
    target.mTxtTotalOrder = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_total_order, "field 'mTxtTotalOrder'"), R.id.txt_total_order, "field 'mTxtTotalOrder'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = (Button) finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
    // The unbinder keeps its own reference to the button view so clearFields can remove the
    // listener independently of the target's fields.
    unbinder.nextButton = view;
    // Butter Knife's debouncing listener ignores repeat clicks that arrive in quick succession, so
    // onClick runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends ReceiptActivity> implements Unbinder {
    private T target;

    View nextButton;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind may run only once; target is nulled at the end, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.mRecyclerView = null;
      target.mRefreshLayout = null;
      target.mRltFootView = null;
      target.mCbxCircle = null;
      target.mTxtTotalPrice = null;
      target.mTxtTotalOrder = null;
      // Removing the listener drops the anonymous listener's reference to the target.
      nextButton.setOnClickListener(null);
      target.mBtnNext = null;
    }
  }
}
