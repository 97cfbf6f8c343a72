/*
 * Puts the view with id webView into BrowserActivity's mWebView field and returns an unbinder that
 * later sets that field back to null; one bind is undone by exactly one unbind.
 */
package com.lorvaren.fqls.user.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;

public class BrowserActivity$$ViewBinder<T extends BrowserActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        BrowserViewUnbinder<T> unbinder = createUnbinder(target);
        // Looks the view up in source, casts it to the field's type and assigns it; the quoted
        // field name labels the lookup if the view cannot be found or cast.
        target.mWebView = finder.castView(finder.findRequiredView(source, R.id.webView, "field 'mWebView'"), R.id.webView, "field 'mWebView'");
        return unbinder;
    }

    protected BrowserViewUnbinder<T> createUnbinder(T target) {
        return new BrowserViewUnbinder(target);
    }

    protected static class BrowserViewUnbinder<T extends BrowserActivity> implements Unbinder {
        private T target;

        protected BrowserViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // The first unbind nulls target, so a second call on the same unbinder throws instead
            // of resetting fields twice.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.resetFields(this.target);
                this.target = null;
            }
        }

        protected void resetFields(T target) {
            target.mWebView = null;
        }
    }
}
