/*
 * Gives the AgentWeb library a web layout to host. The constructor inflates fragment_twk_web,
 * switches its TwinklingRefreshLayout root to pure scroll mode and finds the WebView inside it.
 * getLayout returns that root and getWebView returns the inner view.
 */
package app.media.bridge;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.velbera.truckmarket.R;

import com.just.agentweb.IWebLayout;

public class WebViewHolder implements IWebLayout<WebView, ViewGroup> {
    private WebView webView = null;
    private Activity activity;
    private final TwinklingRefreshLayout refreshLayout;

    public WebViewHolder(Activity activity) {
        this.activity = activity;
        // Inflated with a null root, so the view is not attached to any parent here; the cast
        // fails if the layout's root is not a TwinklingRefreshLayout.
        refreshLayout = (TwinklingRefreshLayout) LayoutInflater.from(activity).inflate(R.layout.fragment_twk_web, null);
        refreshLayout.setPureScrollModeOn();
        // Null if the layout has no view with id webView; the cast fails if that view is not a
        // WebView.
        webView = (WebView) refreshLayout.findViewById(R.id.webView);
    }

    @Nullable
    @Override
    public WebView getWebView() {
        return webView;
    }

    @NonNull
    @Override
    public ViewGroup getLayout() {
        return refreshLayout;
    }
}
