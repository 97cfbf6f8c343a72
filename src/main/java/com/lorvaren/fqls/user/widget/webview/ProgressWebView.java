/*
 * Turns on JavaScript and keeps link loads inside this view through a plain WebViewClient. It also
 * overlays a thin progress bar whose value follows each load's reported progress and which hides
 * once a load reaches 100.
 */
package com.lorvaren.fqls.user.widget.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;

import com.lorvaren.fqls.user.widget.WebViewProgressBar;

/**
 * A WebView with JavaScript on that opens links in itself and shows a progress line at its top
 * while a page loads.
 */
public class ProgressWebView extends WebView {
    private final WebViewProgressBar progressBar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new WebViewProgressBar(context);
        // Absolute params put the bar at x 0, y 0, full width and 6 px high, over the page
        // content.
        addView(progressBar, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, 6, 0, 0));
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Any progress below 100 shows the bar again, so every new load brings it back.
                progressBar.setVisibility(newProgress >= 100 ? GONE : VISIBLE);
            }
        });
    }
}
