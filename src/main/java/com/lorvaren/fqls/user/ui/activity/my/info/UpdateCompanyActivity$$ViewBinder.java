/*
 * Binds the company and job edit texts to an UpdateCompanyActivity and routes clicks on the finish
 * button to its no-argument onClick. It returns a Binding that can be unbound once, which clears
 * both fields and removes the listener.
 */
package com.lorvaren.fqls.user.ui.activity.my.info;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;

public class UpdateCompanyActivity$$ViewBinder<T extends UpdateCompanyActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    Binding<T> binding = createUnbinder(target);
    target.mEdtCompany = finder.castView(finder.findRequiredView(source, R.id.edt_company, "field 'mEdtCompany'"), R.id.edt_company, "field 'mEdtCompany'");
    target.mEdtJob = finder.castView(finder.findRequiredView(source, R.id.edt_job, "field 'mEdtJob'"), R.id.edt_job, "field 'mEdtJob'");
    binding.finishView = finder.findRequiredView(source, R.id.btn_finish, "method 'onClick'");
    // The listener calls onClick() without passing the view, because the activity's handler takes
    // no argument.
    binding.finishView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return binding;
  }

  protected Binding<T> createUnbinder(T target) {
    return new Binding<T>(target);
  }

  protected static class Binding<T extends UpdateCompanyActivity> implements Unbinder {
    private T target;

    View finishView;

    protected Binding(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind nulls the target after clearing, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }

    /**
     * Nulls both EditText fields on the activity and detaches the finish listener set in bind.
     */
    protected void clearBindings(T target) {
      target.mEdtCompany = null;
      target.mEdtJob = null;

      finishView.setOnClickListener(null);
    }
  }
}
