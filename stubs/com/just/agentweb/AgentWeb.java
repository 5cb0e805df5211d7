/* Stand-in for AgentWeb's AgentWeb (com.just.agentweb): not served here. */
package com.just.agentweb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Puts a WebView (the app's own web layout, or a new one) into the given parent and loads the URL
 * in it, with a progress line on top, an error page for main-frame failures, back navigation, and
 * a prompt before links that only another app can open.
 */
public final class AgentWeb {

    /** How strictly JavaScript interfaces are checked (the app adds none). */
    public enum SecurityType {
        STRICT_CHECK
    }

    private final Activity mActivity;
    private final ViewGroup mParent;
    private final ViewGroup.LayoutParams mLayoutParams;
    private final boolean mUseIndicator;
    private final android.webkit.WebChromeClient mChromeClient;
    private final android.webkit.WebViewClient mWebViewClient;
    private final int mErrorLayout;
    private final int mErrorClickId;
    /**
     * Stored but never read in this stub, whereas AgentWeb uses it to check the JavaScript
     * interfaces an app adds to the page.
     */
    private final SecurityType mSecurityType;
    private final IWebLayout<?, ?> mWebLayout;
    private final DefaultWebClient.OpenOtherPageWays mOpenOtherPageWays;
    private final boolean mInterceptUnknownUrl;

    private FrameLayout mFrame;
    private WebView mWebView;
    private ProgressBar mIndicator;
    private View mErrorView;
    private boolean mMainFrameError;

    private final WebLifeCycle mWebLifeCycle = new WebLifeCycle() {
        @Override
        public void onResume() {
            if (mWebView != null) {
                mWebView.onResume();
                mWebView.resumeTimers();
            }
        }

        @Override
        public void onPause() {
            if (mWebView != null) {
                mWebView.onPause();
                mWebView.pauseTimers();
            }
        }

        @Override
        public void onDestroy() {
            if (mFrame != null && mFrame.getParent() instanceof ViewGroup) {
                ((ViewGroup) mFrame.getParent()).removeView(mFrame);
            }
            if (mWebView != null) {
                mWebView.stopLoading();
                mWebView.destroy();
                mWebView = null;
            }
        }
    };

    private AgentWeb(CommonBuilder builder) {
        mActivity = builder.activity;
        mParent = builder.parent;
        mLayoutParams = builder.layoutParams;
        mUseIndicator = builder.useIndicator;
        mChromeClient = builder.chromeClient;
        mWebViewClient = builder.webViewClient;
        mErrorLayout = builder.errorLayout;
        mErrorClickId = builder.errorClickId;
        mSecurityType = builder.securityType;
        mWebLayout = builder.webLayout;
        mOpenOtherPageWays = builder.openOtherPageWays;
        mInterceptUnknownUrl = builder.interceptUnknownUrl;
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public WebLifeCycle getWebLifeCycle() {
        return mWebLifeCycle;
    }

    /** Goes back in the page history on the back key; false when there is nothing to go back to. */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    private void ready() {
        if (mFrame != null) {
            return;
        }
        mFrame = new FrameLayout(mActivity);
        View content = null;
        if (mWebLayout != null) {
            mWebView = mWebLayout.getWebView();
            content = mWebLayout.getLayout();
        }
        if (mWebView == null) {
            mWebView = new WebView(mActivity);
        }
        if (content == null) {
            content = mWebView;
        }
        mFrame.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (mUseIndicator) {
            // AgentWeb draws its own indicator view, but here a platform horizontal ProgressBar
            // about 3dp high is used instead.
            mIndicator = new ProgressBar(mActivity, null, android.R.attr.progressBarStyleHorizontal);
            mIndicator.setMax(100);
            int height = (int) (3 * mActivity.getResources().getDisplayMetrics().density);
            mFrame.addView(mIndicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height,
                    Gravity.TOP));
        }
        if (mErrorLayout != 0 && mErrorLayout != -1) {
            mErrorView = LayoutInflater.from(mActivity).inflate(mErrorLayout, mFrame, false);
            mErrorView.setVisibility(View.GONE);
            View clickView = mErrorClickId != -1 ? mErrorView.findViewById(mErrorClickId) : null;
            (clickView != null ? clickView : mErrorView).setOnClickListener(v -> {
                mErrorView.setVisibility(View.GONE);
                if (mWebView != null) {
                    mWebView.reload();
                }
            });
            mFrame.addView(mErrorView);
        }
        // Only JavaScript and DOM storage are switched on here, whereas AgentWeb's default
        // settings also set the cache mode, zoom and file access.
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebChromeClient(new ChromeBridge());
        mWebView.setWebViewClient(new ClientBridge());
        if (mLayoutParams != null) {
            mParent.addView(mFrame, mLayoutParams);
        } else {
            mParent.addView(mFrame);
        }
    }

    private void go(String url) {
        ready();
        mWebView.loadUrl(url != null ? url : "about:blank");
    }

    /** Links with http(s), file, about, data or javascript schemes load here; others go to an app. */
    private static boolean isWebScheme(Uri uri) {
        String scheme = uri.getScheme();
        if (scheme == null) {
            return true;
        }
        scheme = scheme.toLowerCase();
        return scheme.equals("http") || scheme.equals("https") || scheme.equals("file")
                || scheme.equals("about") || scheme.equals("data") || scheme.equals("javascript");
    }

    private void openOtherPage(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (intent.resolveActivity(mActivity.getPackageManager()) == null) {
            // No app handles it: the link is swallowed.
            return;
        }
        if (mOpenOtherPageWays == DefaultWebClient.OpenOtherPageWays.ASK) {
            new AlertDialog.Builder(mActivity)
                    .setMessage("是否打开其他应用？")
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> startOther(intent))
                    .show();
        } else {
            startOther(intent);
        }
    }

    private void startOther(Intent intent) {
        try {
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // The app went away between the check and the start.
        }
    }

    /**
     * Only progress and title reach the app's WebChromeClient here, whereas AgentWeb passes every
     * callback of that client through, such as file choosers and JavaScript dialogs.
     */
    private final class ChromeBridge extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mIndicator != null) {
                mIndicator.setProgress(newProgress);
                mIndicator.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
            if (mChromeClient != null) {
                mChromeClient.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (mChromeClient != null) {
                mChromeClient.onReceivedTitle(view, title);
            }
        }
    }

    /**
     * Only these four callbacks reach the app's WebViewClient here, and other callbacks, such as
     * SSL errors, fall to WebView defaults, whereas AgentWeb forwards them all to the app's
     * client.
     */
    private final class ClientBridge extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Uri uri = request.getUrl();
            if (uri != null && !isWebScheme(uri)) {
                if (mInterceptUnknownUrl || mOpenOtherPageWays != null) {
                    openOtherPage(uri);
                    return true;
                }
            }
            return mWebViewClient != null && mWebViewClient.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mMainFrameError = false;
            if (mWebViewClient != null) {
                mWebViewClient.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (mErrorView != null) {
                mErrorView.setVisibility(mMainFrameError ? View.VISIBLE : View.GONE);
            }
            if (mWebViewClient != null) {
                mWebViewClient.onPageFinished(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (request.isForMainFrame()) {
                mMainFrameError = true;
                if (mErrorView != null) {
                    mErrorView.setVisibility(View.VISIBLE);
                }
            }
            if (mWebViewClient != null) {
                mWebViewClient.onReceivedError(view, request, error);
            }
        }
    }

    public static final class AgentBuilder {

        private final Activity activity;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            return new IndicatorBuilder(activity, parent, layoutParams);
        }
    }

    public static final class IndicatorBuilder {

        private final CommonBuilder builder;

        IndicatorBuilder(Activity activity, ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            builder = new CommonBuilder(activity, parent, layoutParams);
        }

        /** Shows a progress line along the top while a page loads. */
        public CommonBuilder useDefaultIndicator() {
            builder.useIndicator = true;
            return builder;
        }
    }

    public static final class CommonBuilder {

        private final Activity activity;
        private final ViewGroup parent;
        private final ViewGroup.LayoutParams layoutParams;
        private boolean useIndicator;
        private android.webkit.WebChromeClient chromeClient;
        private android.webkit.WebViewClient webViewClient;
        private int errorLayout;
        private int errorClickId = -1;
        private SecurityType securityType;
        private IWebLayout<?, ?> webLayout;
        private DefaultWebClient.OpenOtherPageWays openOtherPageWays;
        private boolean interceptUnknownUrl;

        CommonBuilder(Activity activity, ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.activity = activity;
            this.parent = parent;
            this.layoutParams = layoutParams;
        }

        public CommonBuilder setWebChromeClient(WebChromeClient chromeClient) {
            this.chromeClient = chromeClient;
            return this;
        }

        public CommonBuilder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        /** The layout shown when the page fails to load; a click on clickViewId (-1: anywhere) reloads. */
        public CommonBuilder setMainFrameErrorView(int layoutRes, int clickViewId) {
            this.errorLayout = layoutRes;
            this.errorClickId = clickViewId;
            return this;
        }

        public CommonBuilder setSecurityType(SecurityType securityType) {
            this.securityType = securityType;
            return this;
        }

        public CommonBuilder setWebLayout(IWebLayout webLayout) {
            this.webLayout = webLayout;
            return this;
        }

        public CommonBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays openOtherPageWays) {
            this.openOtherPageWays = openOtherPageWays;
            return this;
        }

        /** Links with schemes no web page can load are not loaded in the web view. */
        public CommonBuilder interceptUnkownUrl() {
            this.interceptUnknownUrl = true;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    /** An AgentWeb whose views are not built yet. */
    public static final class PreAgentWeb {

        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        /** Builds the views and adds them to the parent. */
        public PreAgentWeb ready() {
            agentWeb.ready();
            return this;
        }

        public AgentWeb go(String url) {
            agentWeb.go(url);
            return agentWeb;
        }
    }
}
