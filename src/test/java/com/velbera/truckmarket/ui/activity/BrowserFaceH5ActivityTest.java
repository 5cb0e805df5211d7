/*
 * Checks that the face-verification browser grants the camera to a request from the origin of the
 * page it was opened with, and not to a request from another origin. CameraRequest is a
 * PermissionRequest that asks for video capture from a given origin and records whether grant was
 * called. The test passes these requests straight to the web view's chrome client, so no page is
 * loaded.
 */
package com.velbera.truckmarket.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.webkit.PermissionRequest;
import android.webkit.WebView;

import com.velbera.truckmarket.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The face check page gets the camera; another page the web view reaches does not. */
@RunWith(RobolectricTestRunner.class)
public class BrowserFaceH5ActivityTest {

    /** A page's camera request, remembering whether it was granted. */
    private static final class CameraRequest extends PermissionRequest {
        private final Uri origin;
        /**
         * Stays false unless grant is called; deny does nothing, so a denied request and a request
         * left unanswered both read as not granted.
         */
        private boolean granted;

        CameraRequest(String origin) {
            this.origin = Uri.parse(origin);
        }

        @Override
        public Uri getOrigin() {
            return origin;
        }

        @Override
        public String[] getResources() {
            // Every request asks only for video capture, the resource a camera request names.
            return new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE};
        }

        @Override
        public void grant(String[] resources) {
            granted = true;
        }

        @Override
        public void deny() {
        }
    }

    @Test
    public void onlyTheVerificationPageGetsTheCamera() {
        // App-level camera permission is granted first, so only the origin decides the outcome.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The URL has a path and a query string, while the granted request's origin is only scheme
        // and host.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserFaceH5Activity.class)
                .putExtra("url", "https://face.example/verify?token=1").putExtra("title", "人脸验证");
        BrowserFaceH5Activity activity = Robolectric.buildActivity(BrowserFaceH5Activity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.wv_browser_view);

        // The foreign origin is tried first, so a grant there cannot come from state left by the
        // matching request.
        CameraRequest other = new CameraRequest("https://elsewhere.example/");
        shadowOf(webView).getWebChromeClient().onPermissionRequest(other);
        assertFalse(other.granted);
        CameraRequest face = new CameraRequest("https://face.example/");
        shadowOf(webView).getWebChromeClient().onPermissionRequest(face);
        assertEquals(true, face.granted);
    }
}
