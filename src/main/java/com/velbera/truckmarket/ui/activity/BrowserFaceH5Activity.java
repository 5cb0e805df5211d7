/*
 * Hosts a WebView that loads a face-verification web page from the "url" extra and handles the
 * camera permission and file-chooser requests that page makes. FaceWebChromeClient catches WebView
 * permission requests and file-chooser calls, stores the pending request or callback, and asks the
 * activity to check the camera permission. The activity then requests the permission at runtime,
 * offers the system settings screen, or passes control back to the client, which grants the
 * WebView request or opens the chooser through FaceVerifyHelper. The request code carries which of
 * those two paths is pending, and oldFaceVerify records which chooser variant is pending. Both
 * survive the permission dialog and the return from the settings screen. Pull-to-refresh reloads
 * the page, and back navigation walks the WebView history before the activity closes.
 */
package com.velbera.truckmarket.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.hjq.bar.TitleBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.widget.StatusLayout;

import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.aop.CheckNet;
import com.velbera.truckmarket.aop.Log;
import app.truck.market.helper.FaceVerifyHelper;
import dev.utils.common.StringUtils;
import timber.log.Timber;

/**
 * 自定义的人脸的H5页面 embbed 实现
 */
public final class BrowserFaceH5Activity extends AppActivity implements StatusAction, OnRefreshListener {
    private static final String TAG = "BrowserFaceH5Activity";
    /**
     * Request code for the WebView PermissionRequest path, where a grant leads to
     * enterTrtcFaceVerify. It is also used when returning from the settings screen.
     */
    private static final int CAMERA_REQUEST_CODE = 12;
    /**
     * Request code for the file-chooser path, where a grant leads to enterOldFaceVerify.
     */
    private static final int CAMERA_AND_SOME_REQUEST_CODE = 11;
    private String title;
    private StatusLayout statusLayout;
    private ProgressBar progressBar;
    private SmartRefreshLayout refreshLayout;
    private WebView webView;
    private FaceWebChromeClient chromeClient;
    /**
     * True when the pending chooser came through openFileChooser (single Uri callback) and false
     * when it came through onShowFileChooser. It is written on every checkCameraPermission call
     * and read again after the permission result or the settings return.
     */
    private boolean oldFaceVerify;

    /**
     * 网页加载
     */
    @CheckNet
    @Log
    public static void start(Context context, String url) {
        // A null or empty url starts nothing and reports no error.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Intent intent = new Intent(context, BrowserFaceH5Activity.class);
        intent.putExtra("url", url);
        // Starting an activity from a non-Activity context such as the application context
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @CheckNet
    @Log
    public static void start(Context context, String url, String title) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Intent intent = new Intent(context, BrowserFaceH5Activity.class);
        intent.putExtra("url", url);
        // The title is optional here. initData passes it to checkValue together with a fixed
        // Chinese heading.
        intent.putExtra("title", title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @CheckNet
    private void reload() {
        webView.reload();
    }

    @Override
    public int getLayoutId() {
        return R.layout.browser_face_h5_activity;
    }

    @Override
    public void initView() {
        statusLayout = findViewById(R.id.hl_browser_hint);
        progressBar = findViewById(R.id.pb_browser_progress);
        refreshLayout = findViewById(R.id.sl_browser_refresh);
        webView = findViewById(R.id.wv_browser_view);

        // Pulling down calls onRefresh, then reload. The refresh animation ends only in
        // onPageFinished.
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void initData() {
        // The loading state stays until the first onPageFinished calls showComplete.
        showLoading();
        title = getString("title");
        setTitle(StringUtils.checkValue("人脸识别", title));
        // This relies on initView having already found webView, progressBar and refreshLayout,
        // because the clients set up here use all three.
        setupWebView();
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        // The title-bar back button steps back through WebView history first and closes the
        // activity only when no history is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Timber.d("onActivityResult --------" + requestCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Results for request code 17 are forwarded to FaceVerifyHelper. If the helper reports
        // them as handled, the method returns, and nothing else is done for that code.
        if (requestCode == 17) {
            Timber.d("onActivityResult recordVideo");
            if (FaceVerifyHelper.getInstance().handleActivityResult(requestCode, resultCode, data)) {
                return;
            }
        } else if (requestCode == CAMERA_REQUEST_CODE) {
            Timber.d("onActivityResult camera");
            // This is the return from the settings screen opened by openAppSettings. Checking
            // again either proceeds if the user enabled the camera or shows the prompt or dialog
            // again, and it reuses the stored oldFaceVerify.
            checkCameraPermission(true, oldFaceVerify);
        } else if (requestCode == CAMERA_AND_SOME_REQUEST_CODE) {
            Timber.d("onActivityResult cameraAndSome");
            checkCameraPermission(false, oldFaceVerify);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so the activity stays open while the page has
        // history.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        reload();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == CAMERA_AND_SOME_REQUEST_CODE) {
            // An empty result array, as when the request was interrupted, returns without
            // cancelling verification.
            if (grantResults.length <= 0) {
                return;
            }
            // 授权成功
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Only the first entry is read, and that is enough because checkCameraPermission
                // requests CAMERA alone.
                Timber.d("PERMISSION_QUEST_CAMERA_RECORD_VERIFY GRANTED ");
                chromeClient.enterOldFaceVerify(oldFaceVerify);
                return;
            } else {
                // 用户拒绝了授权并且点击了不再提醒
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    // 授权提示
                    toast("请前往设置->应用->权限中打开相机权限，否则功能无法正常运行");
                    // This branch returns before showPermissionDeniedHint, so verification is not
                    // cancelled yet. It is cancelled only if the user taps cancel in the settings
                    // dialog.
                    showPermissionRationale(CAMERA_AND_SOME_REQUEST_CODE);
                    return;
                } else {// 拒绝 但没有点不再提醒
                    Timber.d("onRequestPermissionsResult  camera deny");
                }
            }
            // Reached after a plain denial with no "don't ask again": the user sees a toast and
            // verification is cancelled through the helper.
            showPermissionDeniedHint();
        } else if (requestCode == CAMERA_REQUEST_CODE) {
            if (grantResults.length <= 0) {
                return;
            }
            // 授权结果
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 同意
                Timber.d("onRequestPermissionsResult grant");
                chromeClient.enterTrtcFaceVerify();
                return;
            } else if (grantResults[0] == PackageManager.PERMISSION_DENIED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) { //用户选择了'不再提示'选项
                Timber.d("onRequestPermissionsResult deny");
                // After a "don't ask again" denial the system will not prompt again, so the only
                // way forward is the settings dialog. This path skips the toast used by the
                // file-chooser path.
                showPermissionRationale(CAMERA_REQUEST_CODE);
                return;
            } else {//拒绝权限并且之前也没有点击不再提醒
                Timber.d("拒绝权限并且之前没有点击不再提醒");
            }
            showPermissionDeniedHint();
        }
    }

    /**
     * Both the plain-denial paths and the settings-dialog cancel end in
     * FaceVerifyHelper.cancelVerify.
     */
    private void showPermissionDeniedHint() {
        showToast("用户拒绝了权限,5秒后按钮可再点击");
        FaceVerifyHelper.getInstance().cancelVerify();
    }

    // 检查相机权限
    public void checkCameraPermission(boolean checkCamera2, boolean faceVerify) {
        // This is stored before the check so that onRequestPermissionsResult and onActivityResult,
        // which run later, pass the same chooser variant to enterOldFaceVerify.
        oldFaceVerify = faceVerify;
        if (checkSdkPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Timber.d("checkSelfPermission false");
            // 检查是否有权限
            String[] permissions;
            // From API 23 the camera permission is requested at runtime. The rationale check here
            // only writes a log line and does not change the flow.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 检查是否需要弹出权限说明
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                    Timber.d("shouldShowRequestPermissionRationale true");
                } else {
                    Timber.d("shouldShowRequestPermissionRationale false");
                }
                int requestCode;
                // The request code chosen here decides the route after a grant. For example,
                // onPermissionRequest calls (true, false), which uses CAMERA_REQUEST_CODE, and a
                // grant then reaches enterTrtcFaceVerify.
                if (checkCamera2) { //单独的相机
                    permissions = new String[]{Manifest.permission.CAMERA};
                    requestCode = CAMERA_REQUEST_CODE;
                    ActivityCompat.requestPermissions(this, permissions, requestCode);
                } else {
                    permissions = new String[]{Manifest.permission.CAMERA};
                    requestCode = CAMERA_AND_SOME_REQUEST_CODE;
                    ActivityCompat.requestPermissions(this, permissions, requestCode);
                }

            } else {
                // Below API 23 permissions are granted at install time, so a missing camera
                // permission can only be changed in settings, and the dialog is shown straight
                // away.
                if (checkCamera2) {
                    showPermissionRationale(CAMERA_REQUEST_CODE);
                } else {
                    showPermissionRationale(CAMERA_AND_SOME_REQUEST_CODE);
                }
            }
        } else {//已经授权了
            // With the permission already granted, the user sees no dialog. For example,
            // onShowFileChooser calls (false, false), which goes straight to
            // enterOldFaceVerify(false), and that opens the chooser through showFileChooser.
            Timber.d("checkSelfPermission true");
            if (checkCamera2) {//checkCamera==true Tencent刷脸验证
                chromeClient.enterTrtcFaceVerify();
            } else {//checkCamera==false old embbed
                chromeClient.enterOldFaceVerify(oldFaceVerify);
            }
        }
    }

    /**
     * Returns PERMISSION_GRANTED or PERMISSION_DENIED. From API 23 it uses ContextCompat. Earlier
     * versions ask the PackageManager about this app's own package.
     */
    private int checkSdkPermission(String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkSdkPermission = ContextCompat.checkSelfPermission(this, permission);
            Timber.d("checkSdkPermission >=23 " + checkSdkPermission + " permission=" + permission);
            return checkSdkPermission;
        } else {
            int checkSdkPermission = getPackageManager().checkPermission(permission, getPackageName());
            Timber.d("checkSdkPermission <23 =" + checkSdkPermission + " permission=" + permission);
            return checkSdkPermission;

        }
    }

    /**
     * Confirm opens the app settings with the same request code so onActivityResult can check
     * again. Cancel ends verification through the helper.
     */
    private void showPermissionSettingsDialog(final int requestCode) {
        new XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true)
                .asConfirm("权限申请提示", "请前往设置->应用->权限中打开相关权限，否则功能无法正常运行！",
                        "取消", "确定", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                openAppSettings(requestCode);
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {
                                FaceVerifyHelper.getInstance().cancelVerify();
                            }
                        }, false).show();
    }

    private void openAppSettings(int requestCode) {
        Uri packageUri = Uri.fromParts("package", getApplicationContext().getPackageName(),
                null);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                packageUri);
        // If no activity handles the settings intent, nothing is started and onActivityResult is
        // never reached for this request.
        if (getPackageManager().resolveActivity(intent, 0) != null) {
            startActivityForResult(intent, requestCode);
        }
    }

    private void setupWebView() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Timber.d("wbtest onPageStarted():" + url);
                // The progress bar is shown on every page start and hidden in onPageFinished.
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Timber.d("wbtest onPageFinished():" + url);
                progressBar.setVisibility(View.GONE);
                // This ends the pull-to-refresh animation started by onRefresh and swaps the
                // loading state for the content.
                refreshLayout.finishRefresh();
                showComplete();
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                Timber.e("webview访问网址ssl证书无效！");
                // 交由系统默认处理（取消加载）
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Timber.d("wbtest shouldOverrideUrlLoading():%s", view.getUrl());
                // Returning the default lets the WebView load every URL itself. The log shows
                // view.getUrl(), which is the current page, not the requested URL.
                return super.shouldOverrideUrlLoading(view, request);
            }
        });

        // The field must be set here because checkCameraPermission and onRequestPermissionsResult
        // call methods on chromeClient directly.
        chromeClient = new FaceWebChromeClient();
        webView.setWebChromeClient(chromeClient);

        // The helper receives this WebView and the same url before loading starts.
        FaceVerifyHelper.getInstance().initWebView(webView, getApplicationContext());
        FaceVerifyHelper.getInstance().setVerifyUrl(getString("url"));

        webView.loadUrl(getString("url"));
    }

    private void showPermissionRationale(int requestCode) {
        showPermissionSettingsDialog(requestCode);
    }

    /**
     * Keeps the most recent pending PermissionRequest and chooser callbacks. Each new request
     * overwrites the previous one, so only the latest is served once permission is settled.
     */
    public class FaceWebChromeClient extends WebChromeClient {
        private static final String TAG = "H5FaceWebChromeClient";
        private PermissionRequest permissionRequest;
        /**
         * This is set only in onShowFileChooser and stays null until then. enterTrtcFaceVerify
         * checks it before going back.
         */
        private WebView webView;
        private ValueCallback<Uri> fileCallback;
        private String acceptType;//文件选择时的格式内容
        private ValueCallback<Uri[]> filePathCallback;
        private WebChromeClient.FileChooserParams fileChooserParams;

        // 使用老的授权的方案
        public boolean enterOldFaceVerify(boolean oldFaceVerify) {
            Timber.d("enterOldFaceVerify");
            if (oldFaceVerify) {
                //old-文件上传使用
                if (FaceVerifyHelper.getInstance().openFileChooser(fileCallback, acceptType, getActivity())) {
                    return true;
                }
            } else {
                //new 5.0以上
                if (FaceVerifyHelper.getInstance().showFileChooser(webView, filePathCallback, getActivity(), fileChooserParams)) {
                    return true;
                }
            }

            return false;
        }

        // 使用tencent的权限方案
        public void enterTrtcFaceVerify() {
            Timber.d("enterTrtcFaceVerify");
            //new-5.0以上才有的刷脸验证权限
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                //申请webview 的request的相机权限
                if (permissionRequest != null && permissionRequest.getOrigin() != null) {
                    Timber.d("enterTrtcFaceVerify getOrigin()!=null");
                    // All resources the page asked for are granted only when the helper accepts
                    // the request's origin. Otherwise the request gets neither a grant nor a deny
                    // call here.
                    boolean getVideo = FaceVerifyHelper.getInstance().isFaceVerifyOrigin(permissionRequest.getOrigin().toString());
                    if (getVideo) {
                        Timber.d("enterTrtcFaceVerify 授权成功");
                        permissionRequest.grant(permissionRequest.getResources());
                        permissionRequest.getOrigin();
                    } else { //不允许
                        Timber.d("enterTrtcFaceVerify 授权成识别");
                    }
                } else {
                    if (permissionRequest == null) {
                        Timber.d("enterTrtcFaceVerify request==null");
                        if (webView != null && webView.canGoBack()) {
                            webView.goBack();
                        }
                    }
                }
            }
        }

        /**
         * 5.0 以下的文件选择
         */
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String arg) {
            // The callback and accept type are stored only when the helper recognises this as a
            // face-verification chooser. The permission check then runs on the file-chooser path
            // with oldFaceVerify true.
            Timber.d("openFileChooser-------acceptType=" + acceptType);
            if (FaceVerifyHelper.getInstance().isFaceVerifyChooser(null, null, acceptType)) {
                this.fileCallback = valueCallback;
                this.acceptType = acceptType;
                FaceVerifyHelper.getInstance().setFileCallback(fileCallback);

                BrowserFaceH5Activity.this.checkCameraPermission(false, true);
            }
        }

        @Override
        public boolean onJsConfirm(WebView ruby, String url, String message, JsResult result) {
            // Every JavaScript confirm() is answered as confirmed without showing a dialog.
            // Returning true tells the WebView that the client handled it.
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView webView, String s, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(webView, s, message, defaultValue, result);
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            // Requests with no origin are ignored. Only origins the helper accepts are stored and
            // routed to the camera check on the PermissionRequest path.
            if (request == null || request.getOrigin() == null) {
                return;
            }

            if (FaceVerifyHelper.getInstance().isFaceVerifyOrigin(request.getOrigin().toString())) {
                Timber.d("onPermissionRequest 发起腾讯h5刷脸的相机授权");
                this.permissionRequest = request;
                // check permission
                BrowserFaceH5Activity.this.checkCameraPermission(true, false);
            }
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // This block only writes a log line with the first accept type. It does not affect
            // which chooser is used.
            if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0) {
                Timber.d("onShowFileChooser-------acceptType=" + fileChooserParams.getAcceptTypes()[0]);
            } else {
                Timber.d("onShowFileChooser-------acceptType=null");
            }

            // Face-verification choosers store their WebView, callback and params for
            // enterOldFaceVerify, then go through the camera check. The method returns true in
            // every case, so the WebView treats the callback as owned by this client.
            if (FaceVerifyHelper.getInstance().isFaceVerifyChooser(webView, fileChooserParams, null)) {
                this.webView = webView;
                this.filePathCallback = filePathCallback;
                this.fileChooserParams = fileChooserParams;
                FaceVerifyHelper.getInstance().setFilePathCallback(filePathCallback);
                BrowserFaceH5Activity.this.checkCameraPermission(false, false);
            }
            return true;
        }
    }

    /**
     * Wraps the toast helper that AppActivity provides.
     */
    private void showToast(String text) {
        toast(text);
    }
}
