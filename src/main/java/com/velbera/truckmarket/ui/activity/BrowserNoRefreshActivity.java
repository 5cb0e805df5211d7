/*
 * Shows a web page from an address passed in the intent, with a progress bar and a status layout.
 * The layout shows loading until the page finishes and shows an error with reload on failure. The
 * title passed in wins over the page's own title. Both the title bar back button and the hardware
 * back key walk the web history before closing the screen. Subclasses reuse everything by passing
 * their own class to the package-level start.
 */
package com.velbera.truckmarket.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.hjq.bar.TitleBar;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.widget.BrowserFaceView;
import com.velbera.truckmarket.widget.StatusLayout;

/**
 * A web page by its address, without pull-to-refresh (contract signing, navigation pages); the
 * given title replaces the page's own.
 */
public class BrowserNoRefreshActivity extends AppActivity implements StatusAction {

    private static final String INTENT_KEY_URL = "url";
    private static final String INTENT_KEY_TITLE = "title";

    private StatusLayout statusLayout;
    private ProgressBar progressBar;
    private BrowserFaceView webView;

    public static void start(Context context, String url, String title) {
        start(context, BrowserNoRefreshActivity.class, url, title);
    }

    /** Opens the page in the given screen of this kind. */
    static void start(Context context, Class<? extends BrowserNoRefreshActivity> screen, String url, String title) {
        // An empty or null address opens nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, screen);
        intent.putExtra(INTENT_KEY_URL, url);
        intent.putExtra(INTENT_KEY_TITLE, title);
        // A context that is not an activity, such as the Application, needs NEW_TASK to start an
        // activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.browser_no_refresh_activity;
    }

    @Override
    protected void initView() {
        statusLayout = findViewById(R.id.hl_browser_hint);
        progressBar = findViewById(R.id.pb_browser_progress);
        webView = findViewById(R.id.wv_browser_view);
        webView.bindOwner(this);
    }

    @Override
    protected void initData() {
        // The loading state stays until onPageFinished calls showComplete or an error replaces it.
        showLoading();
        String title = getString(INTENT_KEY_TITLE);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        webView.setBrowserViewClient(new BrowserFaceView.BrowserFaceWebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                showComplete();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The error state is posted rather than set inline. Its retry action reloads the
                // current page, and the loading and complete states follow again from the client
                // callbacks.
                post(() -> showError(layout -> webView.reload()));
            }
        });
        webView.setBrowserChromeClient(new BrowserFaceView.BrowserFaceChromeClient(webView) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // The page's title is used only when no title was passed in, so a page cannot
                // overwrite the given one.
                if (pageTitle != null && TextUtils.isEmpty(title)) {
                    setTitle(pageTitle);
                }
            }
        });
        webView.loadUrl(getString(INTENT_KEY_URL));
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        // The title bar's back button goes back through the page history first and finishes only
        // when there is nothing left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is consumed while web history remains. Otherwise it falls through
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
