/*
 * Tests the password reset screen against a BackendStandIn that each test starts, with its host
 * published as a system property. EasyHttp's executor runs each task on the calling thread, and
 * idle advances the main looper two seconds to deliver callbacks. open starts the screen as the
 * login screen does and builds it from the recorded intent, so the phone passed in reaches the
 * form. One test covers the code request and the reset body; the other covers a local phone
 * refusal and a server refusal.
 */
package com.velbera.truckmarket.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.hjq.http.EasyHttp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import com.velbera.truckmarket.R;

import server.BackendStandIn;

/** A forgotten password is reset with an SMS code; the phone and the code are checked first. */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetActivityTest {

    private final BackendStandIn backend = new BackendStandIn();

    @Before
    public void setUp() throws Exception {
        backend.start();
        // The host must be set before any screen sends a request.
        System.setProperty(BackendStandIn.HOST_PROPERTY, backend.getHost());
        // Runnable::run executes each request on the calling thread, so its record exists once
        // idle returns.
        EasyHttp.setExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        // Undone in reverse order of setUp, so the next test starts with no executor override and
        // no host property.
        EasyHttp.setExecutor(null);
        System.clearProperty(BackendStandIn.HOST_PROPERTY);
        backend.stop();
    }

    private PasswordResetActivity open(String phone) {
        // As the login screen's "forgot password" starts it.
        PasswordResetActivity.launch(RuntimeEnvironment.getApplication(), phone, null);
        // launch only starts an intent on the application; building the activity from that intent
        // is what delivers the phone extra.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<PasswordResetActivity> controller = Robolectric.buildActivity(PasswordResetActivity.class, intent).setup();
        return controller.get();
    }

    private void idle() {
        // Advances the main looper's clock two seconds so posted and delayed callbacks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void codeRequestedThenNewPasswordSentAndScreenCloses() {
        PasswordResetActivity activity = open("13800000001");
        assertEquals("13800000001", ((EditText) activity.findViewById(R.id.et_password_reset_phone)).getText().toString());

        activity.findViewById(R.id.cv_password_reset_countdown).performClick();
        idle();
        BackendStandIn.Recorded codeRequest = backend.requests("general/getValidateCode").get(0);
        // The code request carries the phone from the field and type 1.
        assertTrue(codeRequest.query, codeRequest.query.contains("mobile=13800000001"));
        assertTrue(codeRequest.query, codeRequest.query.contains("type=1"));

        ((EditText) activity.findViewById(R.id.et_password_reset_code)).setText("123456");
        ((EditText) activity.findViewById(R.id.et_password_reset_password1)).setText("abcd1234");
        ((EditText) activity.findViewById(R.id.et_password_reset_password2)).setText("abcd1234");
        activity.findViewById(R.id.btn_password_reset_commit).performClick();
        idle();

        // Only the first forgetPwd request is read. It must be a POST whose body holds the code
        // exactly as typed.
        BackendStandIn.Recorded reset = backend.requests("forgetPwd").get(0);
        assertEquals("POST", reset.method);
        assertTrue(reset.body, reset.body.contains("\"code\":\"123456\""));
        // Account and password never go out as typed (ForgetPasswordApi encrypts them).
        assertFalse(reset.body, reset.body.contains("abcd1234"));
        assertFalse(reset.body, reset.body.contains("13800000001"));
        // A successful reset finishes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shortPhoneIsRefusedAndServerRefusalKeepsTheScreen() {
        // An empty phone is refused locally with the phone error toast, so no request of any path
        // is recorded.
        PasswordResetActivity activity = open("");
        activity.findViewById(R.id.cv_password_reset_countdown).performClick();
        idle();
        assertEquals(activity.getString(R.string.common_phone_input_error), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests().isEmpty());

        // The answer has code 500 and a message. The screen must show that message as a toast and
        // stay open.
        backend.answer("forgetPwd", "{\"code\":\"500\",\"message\":\"验证码错误\",\"data\":null}");
        ((EditText) activity.findViewById(R.id.et_password_reset_phone)).setText("13800000001");
        ((EditText) activity.findViewById(R.id.et_password_reset_code)).setText("654321");
        ((EditText) activity.findViewById(R.id.et_password_reset_password1)).setText("abcd1234");
        ((EditText) activity.findViewById(R.id.et_password_reset_password2)).setText("abcd1234");
        activity.findViewById(R.id.btn_password_reset_commit).performClick();
        idle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
