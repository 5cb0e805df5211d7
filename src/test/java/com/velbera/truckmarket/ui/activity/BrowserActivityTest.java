/*
 * Opens the user agreement through BrowserActivity's start helper, builds the screen from the
 * captured intent and drives the web view's clients by hand through Robolectric's ShadowWebView.
 * The title the page reports must not replace the caller's title, and the progress bar must be
 * gone once the page finishes. An empty address must start nothing at all.
 */
package com.velbera.truckmarket.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.velbera.truckmarket.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** The user agreement opens in the browser screen under the caller's title. */
@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    /**
     * Only compared against the address the web view is asked to load.
     */
    private static final String AGREEMENT = "http://www.company.example/agreement_sd.html";

    @Test
    public void agreementPageIsLoadedAndShownUnderTheGivenTitle() {
        Application app = RuntimeEnvironment.getApplication();
        BrowserActivity.start(app, AGREEMENT, "用户协议");
        // start launches through the application, so the application's started-activity queue
        // yields the intent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());

        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.wv_browser_view);
        ShadowWebView page = shadowOf(webView);
        // The address from the intent extras is what the web view was asked to load.
        assertEquals(AGREEMENT, page.getLastLoadedUrl());

        // The page reports its own title and finishes loading: the caller's title stays.
        page.getWebChromeClient().onReceivedTitle(webView, "Terms");
        page.getWebViewClient().onPageFinished(webView, AGREEMENT);
        // Runs any UI updates the client callbacks posted before the title and the bar are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("用户协议", activity.getTitle().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.pb_browser_progress).getVisibility());

        // An empty address opens nothing.
        BrowserActivity.start(app, "", "用户协议");
        // With an empty address the helper returns without starting any activity.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
