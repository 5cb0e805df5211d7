/*
 * Shows a web page in a BrowserView, with a progress bar, pull-to-refresh and a status layout for
 * loading and error states. Callers use start with a URL and an optional fixed title, both carried
 * as intent extras. initData reads these extras and attaches PageLoader and ChromeClient, so
 * initView must have bound webView first. PageLoader drives the progress bar, the end of refresh
 * and the error screen from page events, and ChromeClient updates progress, title and icon.
 * Pull-to-refresh and the error screen's retry both end in reload.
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

import androidx.annotation.NonNull;

import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.widget.BrowserView;
import com.velbera.truckmarket.widget.StatusLayout;

import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.aop.CheckNet;
import com.velbera.truckmarket.aop.Log;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 *    desc   : 浏览器
 */
public final class BrowserActivity extends AppActivity
    implements StatusAction, OnRefreshListener {

    private static final String urlKey = "url";

    @CheckNet
    @Log
    public static void start(Context context, String url) {
        // An empty or null URL returns quietly without starting the screen.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(urlKey, url);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, since
        // there is no current task for it to join.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static final String titleKey = "title";

    @CheckNet
    @Log
    public static void start(Context context, String url, String title) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(urlKey, url);
        // Whenever this title is non-empty, ChromeClient.onReceivedTitle shows it in place of the
        // page's own titles.
        intent.putExtra(titleKey, title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private StatusLayout hintLayout;
    private ProgressBar progressBar;
    private SmartRefreshLayout refreshLayout;
    private BrowserView webView;
    
    @Override
    public int getLayoutId() {
        return R.layout.browser_activity;
    }

    @Override
    public void initView() {
        hintLayout = findViewById(R.id.hl_browser_hint);
        progressBar = findViewById(R.id.pb_browser_progress);
        refreshLayout = findViewById(R.id.sl_browser_refresh);
        webView = findViewById(R.id.wv_browser_view);

        webView.setLifecycleOwner(this);

        // 设置刷新监听
        refreshLayout.setOnRefreshListener(this);
    }

    private String title;

    @Override
    public void initData() {
        // 显示加载界面
        showLoading();
        title = getString(titleKey);

        // The clients are attached before loadUrl so the first page's start, progress and finish
        // events reach them.
        webView.setBrowserViewClient(new PageLoader());
        webView.setBrowserChromeClient(new ChromeClient(webView));
        webView.loadUrl(getString(urlKey));
    }

    @Override
    public StatusLayout getStatusLayout() {
        return hintLayout;
    }

    @CheckNet
    private void reload() {
        webView.reload();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        reload();
    }

    /**
     * {@link WebViewClient}
     */
    public class PageLoader extends BrowserView.BrowserLoader {

        private PageLoader() {}

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // 显示加载进度条
            progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Runs after the first load and after every reload, so it is the one place that ends the
         * pull-to-refresh animation and dismisses the loading or error layout.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            // 隐藏加载进度条
            progressBar.setVisibility(View.GONE);
            // 结束刷新状态
            refreshLayout.finishRefresh();
            // 关闭状态布局
            showComplete();
        }

        /**
         * The error screen is queued with post instead of being shown inside this callback; its
         * retry button calls reloadPage, which reloads the web view.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // 显示重试按钮
            post(() -> retryLoad());
        }

        /**
         * 重新加载
         */
        private void retryLoad() {
            showError(this::reloadPage);
        }

        /**
         * The StatusLayout parameter only matches the retry callback signature and is not read.
         */
        private void reloadPage(StatusLayout statusLayout) {
            reload();
        }
    }

    /**
     * {@link WebChromeClient}
     */
    public class ChromeClient extends BrowserView.BrowserChromeClient {

        private ChromeClient(BrowserView view) {
            super(view);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // 更新网页加载进度
            progressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Null titles are skipped; otherwise a non-empty title passed to start takes priority
            // over the page's title.
            if (title == null) return;

            // 根据当前网页的标题
            BrowserActivity.this.setTitle(dev.utils.common.StringUtils.isNotEmpty(BrowserActivity.this.title) ? BrowserActivity.this.title : title);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            // A null icon is skipped, so a BitmapDrawable is only built for a real favicon bitmap.
            if (icon == null) return;

            setTitleIcon(new BitmapDrawable(getResources(), icon));
        }
    }

    @Override
    public void onLeftClick(TitleBar bar) {
        // 判断 WebView 能否返回
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        
        finish();
    }

    /**
     * Uses the same rule as onLeftClick: step back through page history while possible, and only
     * otherwise fall through to the activity's normal back handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 判断 WebView 是否能够返回
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setTitleIcon(android.graphics.drawable.Drawable icon) {
        // getTitleBar may return null, and in that case the icon is dropped.
        if (getTitleBar() != null) {
            getTitleBar().setTitleIcon(icon);
        }
    }
}
