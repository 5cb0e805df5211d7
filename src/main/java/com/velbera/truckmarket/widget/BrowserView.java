/*
 * Configures a WebView for the app's pages and ties its life to an androidx Lifecycle. Once
 * setLifecycleOwner registers the view as an observer, the owner's resume and pause events resume
 * or pause the page and the JavaScript timers, and the owner's destroy detaches the observer and
 * tears the view down. The nested clients handle links and keep a reference to the view.
 */
package com.velbera.truckmarket.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * The app's web view: JavaScript and DOM storage on, paused and destroyed with its owner.
 */
public class BrowserView extends WebView implements DefaultLifecycleObserver {

    public BrowserView(Context context) {
        this(context, null);
    }

    public BrowserView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public BrowserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // HTTPS pages may not load HTTP sub-resources; such requests are blocked rather than mixed
        // in.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    /** Follows the owner's lifecycle: pause, resume and destroy with it. */
    public void setLifecycleOwner(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(this);
    }

    public void setBrowserViewClient(WebViewClient client) {
        setWebViewClient(client);
    }

    public void setBrowserChromeClient(WebChromeClient client) {
        setWebChromeClient(client);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        onResume();
        // resumeTimers and pauseTimers act on every web view of the process, not only this one.
        resumeTimers();
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        onPause();
        pauseTimers();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // The observer is removed first, so no later lifecycle event reaches the destroyed view;
        // after destroy() the view must not be used again.
        owner.getLifecycle().removeObserver(this);
        stopLoading();
        clearHistory();
        destroy();
    }

    /** The page client: links open in this view. */
    public static class BrowserWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Null and non-web schemes return false and go back to the WebView's own handling;
            // http and https links are loaded into this same view and reported as handled.
            if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
                return false;
            }
            view.loadUrl(url);
            return true;
        }
    }

    /** The same page client under the name the screens extend. */
    public static class BrowserLoader extends BrowserWebViewClient {
    }

    /** The chrome client of a browser view. */
    public static class BrowserChromeClient extends WebChromeClient {

        private final BrowserView webView;

        public BrowserChromeClient(BrowserView view) {
            webView = view;
        }

        public BrowserView getWebView() {
            return webView;
        }
    }
}
