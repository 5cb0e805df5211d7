/*
 * Shows a web page inside a fragment. newInstance stores the address under "intent_url", initView
 * prepares a WebView with JavaScript enabled, and initData loads that address.
 */
package com.velbera.truckmarket.ui.fragment;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.app.AppFragment;

/**
 * Shows the contract's preview page inside the signing screen.
 */
public final class ContractPreviewFragment extends AppFragment<AppActivity> {

    public static ContractPreviewFragment newInstance(String url) {
        ContractPreviewFragment fragment = new ContractPreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("intent_url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.contract_preview_fragment;
    }

    @Override
    protected void initView() {
        webView = findViewById(R.id.wv_contract);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to another app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        // The key must match the one written in newInstance.
        webView.loadUrl(getString("intent_url"));
    }
}
