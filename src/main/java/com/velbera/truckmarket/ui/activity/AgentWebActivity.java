/*
 * Hosts an in-app web page. The static start methods pack the caller's context, URL and optional
 * title with an AspectJ join point and pass them to LogAspect's around advice. The network-checked
 * paths start this activity with the URL as an intent extra, and only when the active network is
 * connected. Once the activity runs, initData builds an AgentWeb inside the container view and
 * loads that URL, while the chrome and view clients drive the progress bar and title. The AgentWeb
 * instance is then shared by the pause, resume, destroy and key handlers, which forward to it.
 */
package com.velbera.truckmarket.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.hjq.bar.TitleBar;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.aop.CheckNetAspect;
import com.velbera.truckmarket.aop.LogAspect;
import com.velbera.truckmarket.app.AppActivity;

import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.CheckNet;
import com.velbera.truckmarket.manager.ActivityStack;
import app.activitylaunch.AgentWebAltCall;
import app.activitylaunch.AgentWebCall;
import app.media.bridge.WebViewHolder;

import com.hjq.toast.ToastUtils;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.just.agentweb.DefaultWebClient;

import dev.utils.common.StringUtils;

import java.lang.annotation.Annotation;

import org.aspectj.lang.ProceedingJoinPoint;

public final class AgentWebActivity extends AppActivity {

    /**
     * Intent extra key for the page address; initData reads the same key back with
     * getString("url"), so both sides must stay in step.
     */
    private static final String URL_KEY = "url";

    /** Join point metadata of start(Context, String). */
    private static org.aspectj.lang.JoinPoint.StaticPart startStaticPart = null;
    private static Annotation startLogAnnotation;
    /** Join point metadata of start(Context, String, String). */
    private static org.aspectj.lang.JoinPoint.StaticPart startWithTitleStaticPart = null;
    private static Annotation startWithTitleLogAnnotation;

    static {
        // Join point metadata must exist before any start call builds a join point from it, so it
        // is created once when the class loads.
        initStaticParts();
    }

    /**
     * Describes both start overloads to the AspectJ Factory (declaring type, parameter types and
     * names, return type), so the runtime join points carry their signatures.
     */
    private static void initStaticParts() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("AgentWebActivity.java", AgentWebActivity.class);
        startStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "start", "com.velbera.truckmarket.ui.activity.AgentWebActivity",
                "android.content.Context:java.lang.String", "context:url", "", "void"), 40);
        startWithTitleStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "start", "com.velbera.truckmarket.ui.activity.AgentWebActivity",
                "android.content.Context:java.lang.String:java.lang.String", "context:url:title", "", "void"), 53);
    }

    @CheckNet
    @Log
    public static void start(Context context, String url) throws Throwable {
        // Target and this are null because the method is static; the arguments are the caller's
        // context and url.
        org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(startStaticPart, null, null, context, url);
        // Argument order is context, url, join point, and this array is what AgentWebCall
        // receives.
        final Object[] objects = new Object[3];
        objects[0] = context;
        objects[1] = url;
        objects[2] = joinPoint;
        AgentWebCall agentWebCall = new AgentWebCall(objects);
        if (startLogAnnotation == null) {
            startLogAnnotation = AgentWebActivity.class.getDeclaredMethod("start", Context.class, String.class).getAnnotation(Log.class);
        }
        LogAspect aspectOf = LogAspect.aspectOf();
        // Produces the ProceedingJoinPoint that LogAspect's around advice receives together with
        // the cached @Log annotation.
        ProceedingJoinPoint result = agentWebCall.linkClosureAndJoinPoint(65536);
        aspectOf.aroundJoinPoint(result, (Log) startLogAnnotation);

    }

    @CheckNet
    @Log
    public static void start(Context context, String url, String title) {
        // Unlike the two-argument overload, this one declares no checked exception, so any
        // Throwable from the reflective lookup or the advice is rethrown unchecked through
        // sneakyThrow.
        try {
            org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(startWithTitleStaticPart, null, null, new Object[]{context, url, title});
            final Object[] objects = new Object[4];
            objects[0] = context;
            objects[1] = url;
            objects[2] = title;
            objects[3] = joinPoint;
            AgentWebAltCall agentWebCall = new AgentWebAltCall(objects);
            if (startWithTitleLogAnnotation == null) {
                startWithTitleLogAnnotation = AgentWebActivity.class.getDeclaredMethod("start", Context.class, String.class, String.class).getAnnotation(Log.class);
            }
            LogAspect aspectOf = LogAspect.aspectOf();
            ProceedingJoinPoint result = agentWebCall.linkClosureAndJoinPoint(65536);
            aspectOf.aroundJoinPoint(result, (Log) startWithTitleLogAnnotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Last launch step: a null or empty URL returns silently and nothing is started.
     */
    private static final void startActivityWithUrl(Context context, String url, org.aspectj.lang.JoinPoint joinPoint) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Intent intent = new Intent(context, AgentWebActivity.class);
        intent.putExtra(URL_KEY, url);

        // Starting an activity from a non-Activity context such as the Application needs
        // FLAG_ACTIVITY_NEW_TASK, or Android refuses the launch.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    /**
     * Opens the page only when a network connection is available, otherwise shows a hint.
     */
    private static final void checkNetAndLaunch(Context context, String url, org.aspectj.lang.JoinPoint joinPoint, CheckNetAspect aspect, ProceedingJoinPoint proceedingJoinPoint, CheckNet netCheck) {

        // Connectivity is read through the application held by ActivityStack, not the caller's
        // context; if the application or the ConnectivityManager is missing, the check is skipped
        // and the launch goes ahead.
        Application application = ActivityStack.getInstance().getApplication();
        if (application != null) {
            ConnectivityManager manager = androidx.core.content.ContextCompat.getSystemService(application, ConnectivityManager.class);
            if (manager != null) {
                NetworkInfo info = manager.getActiveNetworkInfo();
                // No active network, or one that is not connected, shows the hint toast and
                // returns, so the activity is never started.
                if (info == null || !info.isConnected()) {
                    ToastUtils.show(R.string.common_network_hint);
                    return;
                }
            }
        }

        startActivityWithUrl(context, url, proceedingJoinPoint);
    }

    private static Annotation startCheckNetAnnotation;

    /**
     * The join point passed in is cast to ProceedingJoinPoint, so callers must supply one,
     * otherwise a ClassCastException is thrown.
     */
    public static final void startWithNetCheck(Context context, String url, org.aspectj.lang.JoinPoint joinPoint) throws NoSuchMethodException {
        CheckNetAspect aspect = CheckNetAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        if (startCheckNetAnnotation == null) {
            startCheckNetAnnotation = AgentWebActivity.class.getDeclaredMethod("start", Context.class, String.class).getAnnotation(CheckNet.class);
        }
        checkNetAndLaunch(context, url, joinPoint, aspect, proceedingJoinPoint, (CheckNet) startCheckNetAnnotation);
    }

    /**
     * Same as startActivityWithUrl, but also puts the title extra that initData reads back.
     */
    private static final void startActivityWithUrlAndTitle(Context context, String url, String title, org.aspectj.lang.JoinPoint joinPoint) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Intent intent = new Intent(context, AgentWebActivity.class);
        intent.putExtra(URL_KEY, url);
        // Key "title" must match getString("title") in initData.
        intent.putExtra("title", title);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    /**
     * Opens the page with a title only when a network connection is available, otherwise shows a hint.
     */
    private static final void checkNetAndLaunchWithTitle(Context context, String url, String title, org.aspectj.lang.JoinPoint joinPoint, CheckNetAspect aspect, ProceedingJoinPoint proceedingJoinPoint, CheckNet netCheck) {

        // Same connectivity gate as checkNetAndLaunch; if the rule changes, both copies need the
        // same edit.
        Application application = ActivityStack.getInstance().getApplication();
        if (application != null) {
            ConnectivityManager manager = androidx.core.content.ContextCompat.getSystemService(application, ConnectivityManager.class);
            if (manager != null) {
                NetworkInfo info = manager.getActiveNetworkInfo();
                if (info == null || !info.isConnected()) {
                    ToastUtils.show(R.string.common_network_hint);
                    return;
                }
            }
        }

        startActivityWithUrlAndTitle(context, url, title, proceedingJoinPoint);
    }

    private static Annotation startWithTitleCheckNetAnnotation;

    public static final void startWithTitleNetCheck(Context context, String url, String title, org.aspectj.lang.JoinPoint joinPoint) throws NoSuchMethodException {
        CheckNetAspect aspect = CheckNetAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        if (startWithTitleCheckNetAnnotation == null) {
            startWithTitleCheckNetAnnotation = AgentWebActivity.class.getDeclaredMethod("start", Context.class, String.class, String.class).getAnnotation(CheckNet.class);
        }
        checkNetAndLaunchWithTitle(context, url, title, joinPoint, aspect, proceedingJoinPoint, (CheckNet) startWithTitleCheckNetAnnotation);
    }

    /**
     * Created in initData; the lifecycle and key handlers below dereference it without a null
     * check, so they rely on initData having run.
     */
    private com.just.agentweb.AgentWeb agentWeb;

    /**
     * Parent that AgentWeb inserts its WebView into; initView must set it before initData uses it.
     */
    private LinearLayoutCompat webViewContainer;
    private ProgressBar progressBar;
    private LinearLayout container;
    /**
     * Title from the intent, shown in place of the page's own title.
     */
    private String title;

    @Override
    public int getLayoutId() {
        return R.layout.agent_web_activity;
    }

    @Override
    public void initData() {
        title = getString("title");
        // Adds the web view with a default indicator, these clients, an error page, strict
        // security checks and asking before opening other pages, then loads the URL extra at once;
        // LayoutParams(-1, -1) is MATCH_PARENT in both directions.
        agentWeb = com.just.agentweb.AgentWeb.with(this)
                .setAgentWebParent(webViewContainer, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebChromeClient(chromeClient)
                .setWebViewClient(webViewClient)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setSecurityType(com.just.agentweb.AgentWeb.SecurityType.STRICT_CHECK)
                .setWebLayout(new WebViewHolder(this))
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(getString("url"));
    }

    @Override
    public void initView() {
        progressBar = findViewById(R.id.pb_browser_progress);
        webViewContainer = findViewById(R.id.wv_browser_view);
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The web view is destroyed after the activity's own teardown has run.
        agentWeb.getWebLifeCycle().onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When AgentWeb consumes the key, the event stops here; only keys it does not handle reach
        // the default behaviour.
        if (agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        // The web view is paused before the activity itself, and onResume below resumes it before
        // super.onResume.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    public void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    /**
     * Rethrows any throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Casting to the unchecked type parameter lets a checked Throwable escape without a throws
        // clause; the RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    /**
     * 进度+标题
     */
    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // newProgress runs from 0 to 100 and is passed to the bar unchanged.
            progressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The received page title is ignored and the intent title is always shown, so a page
            // titled Home that was opened with title Help still shows Help.
            setTitle(StringUtils.getString(AgentWebActivity.this.title));
        }
    };

    /**
     * 视图变化
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            // The bar is hidden when loading ends and shown again by onPageStarted for the next
            // page.
            progressBar.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Delegates unchanged to the AgentWeb default URL handling.
            return super.shouldOverrideUrlLoading(view, request);
        }
    };

}
