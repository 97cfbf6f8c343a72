/*
 * Binds UserInfoActivity's five views to its fields and routes their clicks to its onClick,
 * returning an Unbinder that undoes both. bind looks up each required view by id, casts it into
 * the matching target field, keeps the raw view in the unbinder, and attaches a debouncing click
 * listener. unbind may be called only once, because it nulls its target and a second call throws
 * IllegalStateException.
 */
package com.lorvaren.fqls.user.ui.activity.my.info;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.widget.CustomItemLayout;

public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created first so that each view found below can be stored in it for
        // later listener removal.
        ViewUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // ButterKnife puts this description in the error it raises when source has no view with
        // this id, so a missing view fails here at bind time.
        view = finder.findRequiredView(source, R.id.img_icon, "field 'mImgIcon' and method 'onClick'");
        target.mImgIcon = finder.castView(view, R.id.img_icon, "field 'mImgIcon'");
        unbinder.imgIconView = view;
        // ButterKnife's debouncing listener ignores rapid repeat clicks, so one tap cannot start
        // the same action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All five listeners call the same target.onClick, which tells the rows apart by
                // view id.
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.cil_nickname, "field 'mCilNickname' and method 'onClick'");
        target.mCilNickname = finder.castView(view, R.id.cil_nickname, "field 'mCilNickname'");
        unbinder.nicknameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.cil_sex, "field 'mCilSex' and method 'onClick'");
        target.mCilSex = finder.castView(view, R.id.cil_sex, "field 'mCilSex'");
        unbinder.sexView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.cil_age, "field 'mCilAge' and method 'onClick'");
        target.mCilAge = finder.castView(view, R.id.cil_age, "field 'mCilAge'");
        unbinder.ageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.cil_company, "field 'mCilCompany' and method 'onClick'");
        target.mCilCompany = finder.castView(view, R.id.cil_company, "field 'mCilCompany'");
        unbinder.companyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        return unbinder;
    }

    /**
     * This is an overridable factory, so a subclass can return its own ViewUnbinder subclass.
     */
    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<T>(target);
    }

    /**
     * It keeps the raw views separately because unbindViews nulls the target fields but still
     * needs each view to detach its listener.
     */
    protected static class ViewUnbinder<T extends UserInfoActivity> implements Unbinder {
        private T target;
        View imgIconView;
        View nicknameView;
        View sexView;
        View ageView;
        View companyView;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means unbind already ran; it is cleared only at the end of unbind.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);

            // Dropping the target marks the bindings as cleared and releases the reference to the
            // activity.
            this.target = null;
        }

        protected void unbindViews(T target) {
            imgIconView.setOnClickListener(null);
            target.mImgIcon = null;
            nicknameView.setOnClickListener(null);
            target.mCilNickname = null;
            sexView.setOnClickListener(null);
            target.mCilSex = null;
            ageView.setOnClickListener(null);
            target.mCilAge = null;
            companyView.setOnClickListener(null);
            target.mCilCompany = null;
        }
    }
}
