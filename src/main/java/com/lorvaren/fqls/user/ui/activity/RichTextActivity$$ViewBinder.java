/*
 * Puts the view with id webView into RichTextActivity's mWebView field and returns an unbinder
 * that sets it back to null; the unbinder keeps its target only until the first unbind.
 */
package com.lorvaren.fqls.user.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvaren.fqls.user.R;

public class RichTextActivity$$ViewBinder<T extends RichTextActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        RichTextActivity$$ViewBinder.RichTextViewUnbinder<T> unbinder = this.createUnbinder(target);
        // Finds the required view in source and casts it to the declared field type; the field
        // name string labels the error if that fails.
        target.mWebView = finder.castView(finder.findRequiredView(source, R.id.webView, "field 'mWebView'"), R.id.webView, "field 'mWebView'");
        return unbinder;
    }

    protected RichTextActivity$$ViewBinder.RichTextViewUnbinder<T> createUnbinder(T target) {
        return new RichTextActivity$$ViewBinder.RichTextViewUnbinder(target);
    }

    protected static class RichTextViewUnbinder<T extends RichTextActivity> implements Unbinder {
        private T target;

        protected RichTextViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind finds target already null and throws, so fields are never reset
            // twice by one unbinder.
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
