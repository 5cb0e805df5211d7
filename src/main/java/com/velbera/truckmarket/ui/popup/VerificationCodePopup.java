/*
 * Shows a centered popup with a web captcha page and, once the page reports a solved captcha,
 * requests a verification code for the account and scene. Page JavaScript calls the bridge
 * registered as captchaToAndroid, and getCaptchaCode starts the GetCodeApi request. On success the
 * request sets codeSent before dismissing; on failure it dismisses and toasts the error.
 * PageEventClient and ProgressChromeClient drive the progress bar and the StatusLayout error view,
 * whose retry reloads the page. Callers read isCodeSent after the popup closes to learn whether a
 * code went out.
 */
package com.velbera.truckmarket.ui.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.http.api.GetCodeApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.widget.BrowserView;
import com.velbera.truckmarket.widget.StatusLayout;

import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.aop.CheckNet;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;

import dev.utils.app.ScreenUtils;

import timber.log.Timber;

public class VerificationCodePopup extends CenterPopupView implements StatusAction {

    private String url;

    private int scene;
    private String account;
    private boolean codeSent;

    private String captchaUrl = "https://www.captcha-portal.example/spages/#/captcha";

    private StatusLayout statusLayout;
    private ProgressBar progressBar;
    private BrowserView browserView;

    /**
     * Keeps the caller's url, or captchaUrl in its place when StringUtils finds it missing;
     * account and scene are only forwarded to GetCodeApi.
     */
    public VerificationCodePopup(@NonNull Context context, String url, String account, int scene) {
        super(context);
        this.url = dev.utils.common.StringUtils.getString(url, captchaUrl);
        this.scene = scene;
        this.account = account;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.verifacation_code_popup;
    }


    @Override
    public int getMaxHeight() {
        // Caps height at 60% of the screen, e.g. 1200 px on a 2000 px screen.
        return (int) (ScreenUtils.getScreenHeight() * 0.60f);
    }

    @Override
    public int getPopupHeight() {
        // Requests 90% of the screen, e.g. 1800 px on a 2000 px screen.
        return (int) (ScreenUtils.getScreenHeight() * 0.90f);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        statusLayout = findViewById(R.id.hl_browser_hint);
        progressBar = findViewById(R.id.pb_browser_progress);
        browserView = findViewById(R.id.wv_browser_view);

        browserView.setLifecycleOwner(this);
        browserView.setBrowserViewClient(new PageEventClient());
        browserView.setBrowserChromeClient(new ProgressChromeClient(browserView));

        // Clears stored state before loading so each popup starts a fresh captcha session; the
        // view clients are already attached, so the first load's start, progress and errors are
        // reported.
        clearBrowserCache();
        browserView.loadUrl(url);

        browserView.getSettings().setJavaScriptEnabled(true);
        // The page must call methods on an object with exactly this name, e.g.
        // captchaToAndroid.getCaptchaCode(code).
        browserView.addJavascriptInterface(new CaptchaJsBridge(), "captchaToAndroid");
    }

    private void clearBrowserCache() {
        browserView.clearCache(true);
        browserView.clearHistory();
        CookieManager cookieManager = CookieManager.getInstance();
        int sdkInt = Build.VERSION.SDK_INT;
        // removeAllCookies exists only from API 21, so older releases use the deprecated
        // removeAllCookie; flush then writes the cleared store to disk.
        if (sdkInt >= 21)
            CookieManager.getInstance().removeAllCookies(null);
        else
            CookieManager.getInstance().removeAllCookie();
        cookieManager.flush();
    }

    private void requestCode(String result) {
        EasyHttp.get(this)
                .api(new GetCodeApi().setAccount(account).setCaptchaCode(result).setScene(scene))
                .request(new OnHttpListener<HttpData<Void>>() {

                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        ToastUtils.show(R.string.common_code_send_hint);

                        // Set before dismiss so any dismiss handler that reads isCodeSent already
                        // sees true.
                        codeSent = true;

                        VerificationCodePopup.this.dismiss();
                    }

                    @Override
                    public void onFail(Exception e) {

                        // codeSent stays false, so the caller sees the popup closed without a
                        // code.
                        VerificationCodePopup.this.dismiss();

                        ToastUtils.show(e.getMessage());

                    }
                });
    }

    public boolean isCodeSent() {
        return codeSent;
    }

    @CheckNet
    private void reload() {
        browserView.reload();
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    /**
     * WebView calls these methods on its own background thread, not the UI thread.
     */
    public class CaptchaJsBridge {
        @JavascriptInterface
        public void getCaptchaCode(String code) {
            Timber.d("验证成功后返回给移动端的校验码=====%s", code);
            requestCode(code);
        }

        @JavascriptInterface
        public void close() {
            Timber.d("关闭校验");

            // dismiss touches views, so it is posted to the UI thread.
            post(new Runnable() {
                @Override
                public void run() {
                    VerificationCodePopup.this.dismiss();
                }
            });

        }
    }

    public class PageEventClient extends BrowserView.BrowserWebViewClient {

        private PageEventClient() {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(GONE);

            showComplete();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            // Posted to the popup's message queue; the retry action of the error layout calls
            // reload, which reloads the current page.
            VerificationCodePopup.this.post(new Runnable() {
                @Override
                public void run() {
                    scheduleRetry();
                }

                private void scheduleRetry() {
                    VerificationCodePopup.this.showError(layout -> retryLoad(layout));
                }

                private void retryLoad(StatusLayout layout) {
                    VerificationCodePopup.this.reload();
                }
            });

        }
    }

    public class ProgressChromeClient extends BrowserView.BrowserChromeClient {

        private ProgressChromeClient(BrowserView browserView) {
            super(browserView);
        }

        /**
         * Passes the WebView's 0 to 100 load progress straight to the bar.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {

        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {

        }
    }


}
