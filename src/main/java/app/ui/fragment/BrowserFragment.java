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

import f.r.a.a.b.d.g_2;
import app.annotation.CheckNet;
import app.annotation.Log;
import app.base.BaseFragment;
import app.action.StatusPage;

import n.a.b_2;

/**
 * Loads the URL from its arguments into a BrowserView. Pull-to-refresh reloads the current page.
 */
public final class BrowserFragment extends BaseFragment<AppActivity> implements StatusPage, g_2 {
    private static final String URL_KEY = "url";
    private StatusLayout statusLayout;
    private SmartRefreshLayout refreshLayout;
    private BrowserView browserView;

    /**
     * The URL lives in the fragment arguments, so it is still available when the fragment is
     * recreated.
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
    public void initViews() {
        statusLayout = findViewById(R.id.hl_browser_hint);
        refreshLayout = findViewById(R.id.sl_browser_refresh);
        browserView = findViewById(R.id.wv_browser_view);
        browserView.setLifecycleOwner(this);
        refreshLayout.c0(this);
    }

    /**
     * Both clients are set before loadUrl so the first page load reports to WebLoader. The loading
     * state stays visible until onPageFinished hides it.
     */
    @Override
    public void initData() {
        browserView.setBrowserViewClient(new WebLoader());
        browserView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(browserView));
        browserView.loadUrl(getString(URL_KEY));
        b_2.b("====网址====%s", getString(URL_KEY));
        showLoading();
    }

    /**
     * The refresh gesture reloads the page in place, without restarting from the original URL.
     */
    @Override
    public void M(@c.b.p0 f.r.a.a.b.a.f_2 refreshLayout) {
        reload();
    }

    @CheckNet
    private void reload() {
        browserView.reload();
    }

    @Override
    public void showStatus(Drawable drawable, CharSequence message, StatusLayout.RetryListener retryListener) {
        StatusPage.super.showStatus(drawable, message, retryListener);
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void showEmpty(int id, int res, StatusLayout.RetryListener retryListener) {
        StatusPage.super.showEmpty(id, res, retryListener);
    }

    @Override
    public void hideStatusView() {
        StatusPage.super.hideStatusView();
    }

    @Override
    public void setStatusCode(int code) {
        StatusPage.super.setStatusCode(code);
    }

    @Override
    public void showLoading() {
        StatusPage.super.showLoading();
    }

    @Override
    public void hideLoading() {
        StatusPage.super.hideLoading();
    }

    @Override
    public void setRetryListener(StatusLayout.RetryListener listener) {
        StatusPage.super.setRetryListener(listener);
    }

    class WebLoader extends BrowserView.BrowserLoader {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            refreshLayout.T();
            hideStatusView();
        }

        /**
         * Always returns true, so the WebView never follows a link itself. A link with no scheme
         * is dropped.
         */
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
            post(() -> {
                setRetryListener(layout -> reload());
            });
        }
    }
}
