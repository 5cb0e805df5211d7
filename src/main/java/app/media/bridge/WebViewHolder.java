package app.media.bridge;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;

import c.b.p0;
import c.b.r0;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.velbera.truckmarket.R;

import f.l.a.e0;

public class WebViewHolder implements e0 {
    private WebView webView = null;
    private Activity activity;
    private final TwinklingRefreshLayout refreshLayout;

    public WebViewHolder(Activity activity) {
        this.activity = activity;
        // Inflated with a null parent, so the root's XML layout attributes are not applied until
        // it is added to a container.
        refreshLayout = (TwinklingRefreshLayout) LayoutInflater.from(activity).inflate(R.layout.fragment_twk_web, null);
        refreshLayout.a0();
        // The WebView is looked up inside the refresh layout, so a() returns a child of the view
        // e() returns.
        webView = (WebView) refreshLayout.findViewById(R.id.webView);
    }

    @r0
    @Override
    public WebView a() {
        return webView;
    }

    @p0
    @Override
    public ViewGroup e() {
        return refreshLayout;
    }
}
