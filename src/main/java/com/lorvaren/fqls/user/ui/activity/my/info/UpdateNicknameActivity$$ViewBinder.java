/*
 * Binds the nickname edit text to an UpdateNicknameActivity and routes clicks on the finish button
 * to its no-argument onClick. The returned Binding can be unbound once, which nulls the field and
 * detaches the listener.
 */
package com.lorvaren.fqls.user.ui.activity.my.info;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;

public class UpdateNicknameActivity$$ViewBinder<T extends UpdateNicknameActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    Binding<T> binding = createUnbinder(target);
    target.mEdtUpdateNickname = finder.castView(finder.findRequiredView(source, R.id.edt_update_nickname, "field 'mEdtUpdateNickname'"), R.id.edt_update_nickname, "field 'mEdtUpdateNickname'");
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

  protected static class Binding<T extends UpdateNicknameActivity> implements Unbinder {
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
     * Clears the bound field and removes the only listener set in bind.
     */
    protected void clearBindings(T target) {
      target.mEdtUpdateNickname = null;

      finishView.setOnClickListener(null);
    }
  }
}
