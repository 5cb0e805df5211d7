/*
 * Specializes BrowserView for the face check pages with a lifecycle binding under another name.
 * Its nested WebViewClient inherits BrowserWebViewClient's link handling, and its chrome client
 * only keeps the view it was built with.
 */
package com.velbera.truckmarket.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;

import androidx.lifecycle.LifecycleOwner;

/**
 * The web view of the face check pages (HTML loaded as data).
 */
public class BrowserFaceView extends BrowserView {

    public BrowserFaceView(Context context) {
        super(context);
    }

    public BrowserFaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Follows the owner's lifecycle. */
    public void bindOwner(LifecycleOwner owner) {
        // Delegates to setLifecycleOwner, so this view pauses, resumes and is destroyed with the
        // owner.
        setLifecycleOwner(owner);
    }

    public static class BrowserFaceWebViewClient extends BrowserWebViewClient {
    }

    public static class BrowserFaceChromeClient extends WebChromeClient {

        private final BrowserFaceView webView;

        public BrowserFaceChromeClient(BrowserFaceView view) {
            webView = view;
        }

        public BrowserFaceView getWebView() {
            return webView;
        }
    }
}
