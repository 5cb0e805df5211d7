/*
 * Displays an HTML string, passed in the "url" extra, inside a BrowserFaceView, with a title bar,
 * progress bar and status layout around it. The static start methods package the string and an
 * optional title into an intent. initView binds the views, and initData shows the loading state,
 * installs both inner clients and loads the markup. BrowserWebViewClient moves the progress bar
 * and status layout between loading, content and retry states. BrowserWebChromeClient updates the
 * progress, icon and title. The back key and the title bar's left button step back through web
 * history before the activity finishes.
 */
package com.velbera.truckmarket.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.hjq.bar.TitleBar;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.aop.CheckNet;
import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.widget.BrowserFaceView;
import com.velbera.truckmarket.widget.StatusLayout;

import dev.utils.common.StringUtils;

/**
 * 浏览器
 */
public final class BrowserNoRefreshHtmlActivity extends AppActivity implements StatusAction {

    private static final String URL_KEY = "url";

    @CheckNet
    @Log
    public static void start(Context context, String url) {

        // A null or empty string returns at once, so no activity is started.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Intent intent = new Intent(context, BrowserNoRefreshHtmlActivity.class);
        intent.putExtra(URL_KEY, url);
        // A non-Activity context such as the application or a service has no task of its own, so
        // starting an activity from it requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    /**
     * Same as the two-argument start, but it also stores a title. A non-empty title later
     * overrides the page's own title in onReceivedTitle, while null or empty leaves the page title
     * in use.
     */
    @CheckNet
    @Log
    public static void start(Context context, String url, String title) {

        if (TextUtils.isEmpty(url)) {
            return;
        }

        Intent intent = new Intent(context, BrowserNoRefreshHtmlActivity.class);
        intent.putExtra(URL_KEY, url);
        intent.putExtra("title", title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private StatusLayout statusLayout;
    private ProgressBar progressBar;
    private BrowserFaceView faceView;

    /**
     * The caller's title, read in initData, takes precedence over whatever title the loaded page
     * reports.
     */
    private String title;

    @Override
    public int getLayoutId() {
        return R.layout.browser_no_refresh_activity;
    }

    @Override
    public void initView() {
        statusLayout = findViewById(R.id.hl_browser_hint);
        progressBar = findViewById(R.id.pb_browser_progress);
        faceView = findViewById(R.id.wv_browser_view);
        faceView.bindOwner(this);
    }

    @Override
    public void initData() {

        // The loading state stays visible until onPageFinished clears it through hideStatus, or
        // onReceivedError replaces it with the retry view.
        showLoading();
        title = getString("title");
        // The clients are set before the load call so that the start, progress and finish
        // callbacks of the first load are delivered.
        faceView.setWebViewClient(new BrowserWebViewClient());
        faceView.setWebChromeClient(new BrowserWebChromeClient(faceView));
        // the "url" extra is loaded as HTML markup
        faceView.loadDataWithBaseURL(null,getString(URL_KEY),"text/html","UTF-8",null);

    }

    @CheckNet
    private void reload() {
        faceView.reload();
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        // With history, the left button behaves like the back key and navigates back inside the
        // WebView. Without history, it closes the screen.
        if (faceView.canGoBack()) {
            faceView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only when the WebView has history. Otherwise super handles it,
        // which normally finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (faceView.canGoBack()) {
                faceView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    public class BrowserWebViewClient extends BrowserFaceView.BrowserFaceWebViewClient {

        private BrowserWebViewClient() {}

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            hideStatus();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Posting defers the switch to the error view until this WebView callback has
            // returned, instead of changing the layout inside it.
            post(this::scheduleRetry);
        }

        private void scheduleRetry() {
            showRetry(this::onRetry);
        }

        private void onRetry(final StatusLayout layout) {
            reload();
        }
    }

    public class BrowserWebChromeClient extends BrowserFaceView.BrowserFaceChromeClient {

        private BrowserWebChromeClient(BrowserFaceView faceView) {
            super(faceView);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            if (icon == null) {
                return;
            }
            setTitleIcon(new BitmapDrawable(getResources(), icon));
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (title != null) {
                // For example, a caller title "Help" with a page title "Doc" displays "Help". If
                // the caller title is empty, "Doc" is shown, and a null page title changes
                // nothing.
                title = StringUtils.isNotEmpty(BrowserNoRefreshHtmlActivity.this.title) ? BrowserNoRefreshHtmlActivity.this.title : title;
                setTitle(title);
            }
        }
    }


    private void setTitleIcon(android.graphics.drawable.Drawable icon) {
        // The title bar can be absent from the layout, so the icon is set only when it exists.
        if (getTitleBar() != null) {
            getTitleBar().setTitleIcon(icon);
        }
    }

    private void hideStatus() {
        showComplete();
    }

    private void showRetry(StatusLayout.RetryListener listener) {
        showError(listener);
    }
}
