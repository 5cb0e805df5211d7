package app.truck.market.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Serves the H5 face verification page: sets the web view up for it, tells its camera and video
 * requests apart, records the video with the camera app and hands the result back to the page.
 */
public final class FaceVerifyHelper {

    /** Request code of the video recording started for the page. */
    public static final int VIDEO_REQUEST_CODE = 17;

    private static final FaceVerifyHelper INSTANCE = new FaceVerifyHelper();

    private ValueCallback<Uri> fileCallback;
    private ValueCallback<Uri[]> filePathCallback;
    private Uri verifyPage;

    private FaceVerifyHelper() {
    }

    public static FaceVerifyHelper getInstance() {
        return INSTANCE;
    }

    /** Script, storage and media without a user gesture, as the verification page needs. */
    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView(WebView webView, Context context) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setDatabaseEnabled(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    /** Remembers the verification page the web view opens. */
    public void setVerifyUrl(String url) {
        verifyPage = url == null ? null : Uri.parse(url);
    }

    /** The page asking for the camera is the verification page opened here: https, same host and port. */
    public boolean isFaceVerifyOrigin(String origin) {
        if (origin == null || verifyPage == null || !origin.startsWith("https://")) {
            return false;
        }
        Uri asking = Uri.parse(origin);
        return "https".equals(verifyPage.getScheme()) && asking.getHost() != null
                && asking.getHost().equalsIgnoreCase(verifyPage.getHost()) && asking.getPort() == verifyPage.getPort();
    }

    /** A chooser asking for a video is the page's recording step. */
    public boolean isFaceVerifyChooser(WebView webView, WebChromeClient.FileChooserParams params, String acceptType) {
        if (acceptType != null) {
            return acceptType.startsWith("video");
        }
        if (params != null && params.getAcceptTypes() != null) {
            for (String type : params.getAcceptTypes()) {
                if (type != null && type.startsWith("video")) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setFileCallback(ValueCallback<Uri> callback) {
        fileCallback = callback;
    }

    public void setFilePathCallback(ValueCallback<Uri[]> callback) {
        filePathCallback = callback;
    }

    public boolean openFileChooser(ValueCallback<Uri> callback, String acceptType, Activity activity) {
        fileCallback = callback;
        return startRecording(activity);
    }

    public boolean showFileChooser(WebView webView, ValueCallback<Uri[]> callback, Activity activity,
                                   WebChromeClient.FileChooserParams params) {
        filePathCallback = callback;
        return startRecording(activity);
    }

    private boolean startRecording(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Front camera, as a selfie video.
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            cancelVerify();
            return true;
        }
        activity.startActivityForResult(intent, VIDEO_REQUEST_CODE);
        return true;
    }

    /** The recorded video goes to the page; true when the result was the recording's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != VIDEO_REQUEST_CODE) {
            return false;
        }
        Uri video = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        deliver(video);
        return true;
    }

    /** Ends a pending request: the page hears that no file was chosen. */
    public void cancelVerify() {
        deliver(null);
    }

    private void deliver(Uri video) {
        if (fileCallback != null) {
            fileCallback.onReceiveValue(video);
            fileCallback = null;
        }
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(video == null ? null : new Uri[]{video});
            filePathCallback = null;
        }
    }
}
