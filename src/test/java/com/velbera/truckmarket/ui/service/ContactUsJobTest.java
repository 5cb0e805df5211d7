/*
 * Opens the contact screen through its start helper from a plain caller activity, then checks the
 * number and site it shows and the intents its two rows start. The second test turns on activity
 * checking, so the call intent finds no handler and the screen must show a message instead.
 */
package com.velbera.truckmarket.ui.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.activity.BrowserActivity;
import com.velbera.truckmarket.ui.activity.ContactUsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Contact us: the service number and site are shown, the site opens in the browser screen, the number is dialled. */
@RunWith(RobolectricTestRunner.class)
public class ContactUsJobTest {

    @Test
    public void siteOpensInBrowserAndNumberIsDialled() {
        // A bare activity acts as the caller so the intent built by start() can be captured and
        // used to build the screen.
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ContactUsActivity.start(caller, "4000000000", "https://help.example.com/rules");
        Intent started = shadowOf(caller).getNextStartedActivity();
        ContactUsActivity activity = Robolectric.buildActivity(ContactUsActivity.class, started).setup().get();
        assertEquals("4000000000", ((TextView) activity.findViewById(R.id.tv_contact_phone)).getText().toString());
        // The site is shown without its scheme.
        assertEquals("help.example.com/rules", ((TextView) activity.findViewById(R.id.tv_contact_web)).getText().toString());

        activity.findViewById(R.id.ll_contact_web).performClick();
        // Runs the work posted to the main looper before looking for the started activity.
        shadowOf(Looper.getMainLooper()).idle();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        // The full URL, scheme included, is passed in the intent's extras.
        assertEquals(true, browser.getExtras().toString().contains("https://help.example.com/rules"));

        activity.findViewById(R.id.ll_contact_phone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }

    @Test
    public void withoutADialerTheCallShowsAMessage() {
        // With this check on, starting an activity that nothing resolves throws, as it would on a
        // device without a dialer.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ContactUsActivity.start(caller, "4000000000", "");
        Intent started = shadowOf(caller).getNextStartedActivity();
        ContactUsActivity activity = Robolectric.buildActivity(ContactUsActivity.class, started).setup().get();
        activity.findViewById(R.id.ll_contact_phone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未找到拨号应用！", ShadowToast.getTextOfLatestToast());
    }
}
