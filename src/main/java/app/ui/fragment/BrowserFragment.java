/*
 * Hosts a BrowserView that loads one url passed in through the fragment arguments, with
 * pull-to-refresh and a status overlay on top. newInstance stores the url in the Bundle, initView
 * binds the three views and hooks up the refresh listener, and initData installs the WebLoader
 * client, starts the load and shows the loading state. WebLoader stops the refresh spinner and
 * hides the overlay when a page finishes, and it keeps every navigation out of this WebView,
 * handing web links to a new BrowserActivity. Pulling to refresh asks the BrowserView to reload.
 */
package app.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.ui.activity.BrowserActivity;
import com.velbera.truckmarket.widget.BrowserView;
import com.velbera.truckmarket.widget.StatusLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.velbera.truckmarket.aop.CheckNet;
import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.app.AppFragment;
import com.velbera.truckmarket.action.StatusAction;

import timber.log.Timber;

public final class BrowserFragment extends AppFragment<AppActivity> implements StatusAction, OnRefreshListener {
    private static final String URL_KEY = "url";
    private StatusLayout statusLayout;
    private SmartRefreshLayout refreshLayout;
    private BrowserView browserView;

    /**
     * The url is read back in initData through getString(URL_KEY), so the key written here and
     * that lookup have to stay the same.
     */
    @Log
    public static BrowserFragment newInstance(String url) {
        BrowserFragment fragment = new BrowserFragment();
        Bundle bundle = new Bundle();
        bundle.putString(URL_KEY, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.browser_fragment;
    }

    @Override
    public void initView() {
        statusLayout = findViewById(R.id.hl_browser_hint);
        refreshLayout = findViewById(R.id.sl_browser_refresh);
        browserView = findViewById(R.id.wv_browser_view);
        browserView.setLifecycleOwner(this);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void initData() {
        browserView.setBrowserViewClient(new WebLoader());
        browserView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(browserView));
        // The load starts before showLoading, and the loading overlay stays up until
        // WebLoader.onPageFinished calls hideStatusView.
        browserView.loadUrl(getString(URL_KEY));
        Timber.d("====网址====%s", getString(URL_KEY));
        showLoading();
    }

    @Override
    public void onRefresh(@androidx.annotation.NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // The refresh spinner started by this gesture is stopped by finishRefresh in
        // WebLoader.onPageFinished.
        reload();
    }

    @CheckNet
    private void reload() {
        browserView.reload();
    }

    @Override
    public void showStatus(Drawable drawable, CharSequence message, StatusLayout.RetryListener retryListener) {
        StatusAction.super.showStatus(drawable, message, retryListener);
    }

    @Override
    public StatusLayout getStatusLayout() {
        // The overlay that StatusAction's default methods work on; every status override below
        // only delegates to those defaults.
        return statusLayout;
    }

    @Override
    public void showEmpty(int id, int res, StatusLayout.RetryListener retryListener) {
        StatusAction.super.showEmpty(id, res, retryListener);
    }

    @Override
    public void hideStatusView() {
        StatusAction.super.hideStatusView();
    }

    @Override
    public void setStatusCode(int code) {
        StatusAction.super.setStatusCode(code);
    }

    @Override
    public void showLoading() {
        StatusAction.super.showLoading();
    }

    @Override
    public void hideLoading() {
        StatusAction.super.hideLoading();
    }

    @Override
    public void setRetryListener(StatusLayout.RetryListener listener) {
        StatusAction.super.setRetryListener(listener);
    }

    class WebLoader extends BrowserView.BrowserLoader {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            refreshLayout.finishRefresh();
            hideStatusView();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String scheme = Uri.parse(url).getScheme();
            if (scheme == null) {
                return true;
            }
            // Web links open in a new browser page; every other scheme is swallowed
            String lowScheme = scheme.toLowerCase();
            switch (lowScheme) {
                case "http":
                case "https":
                    BrowserActivity.start(getAttachActivity(), url);
                    break;
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int error, String description, String faildUrl) {
            // Only a retry listener is installed here, posted to the UI thread; a retry from the
            // overlay calls reload().
            post(() -> {
                setRetryListener(layout -> reload());
            });
        }
    }
}
