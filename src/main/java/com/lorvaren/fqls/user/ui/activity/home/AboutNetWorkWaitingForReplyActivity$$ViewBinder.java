/*
 * Puts the view with id mapView into AboutNetWorkWaitingForReplyActivity's mMapView field and
 * returns an unbinder that clears it again; the activity's map setup depends on this field being
 * bound first.
 */
package com.lorvaren.fqls.user.ui.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;

public class AboutNetWorkWaitingForReplyActivity$$ViewBinder<T extends AboutNetWorkWaitingForReplyActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        AboutNetWorkWaitingForReplyActivity$$ViewBinder.AboutNetWorkViewUnbinder<T> unbinder = this.createUnbinder(target);
        // Looks up the required map view in source and casts it to MapView before assigning; the
        // quoted name identifies the field in any lookup error.
        target.mMapView = finder.castView(finder.findRequiredView(source, R.id.mapView, "field 'mMapView'"), R.id.mapView, "field 'mMapView'");
        return unbinder;
    }

    protected AboutNetWorkWaitingForReplyActivity$$ViewBinder.AboutNetWorkViewUnbinder<T> createUnbinder(T target) {
        return new AboutNetWorkWaitingForReplyActivity$$ViewBinder.AboutNetWorkViewUnbinder(target);
    }

    protected static class AboutNetWorkViewUnbinder<T extends AboutNetWorkWaitingForReplyActivity> implements Unbinder {
        private T target;

        protected AboutNetWorkViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // After one unbind, target is null, so a repeat call throws instead of resetting the
            // map field again.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.resetFields(this.target);
                this.target = null;
            }
        }

        protected void resetFields(T target) {
            // Clears the single field this binder set.
            target.mMapView = null;
        }
    }
}
