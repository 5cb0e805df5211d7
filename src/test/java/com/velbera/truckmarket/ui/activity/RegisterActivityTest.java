/*
 * Drives sign-up in Robolectric from end to end. The login screen's register link starts
 * RegisterActivity for a result, and the test switches the role from the default to the boss role
 * through the popup. It then fills the form, asks for a verification code and commits. The
 * requests recorded by the local backend are checked for the code request type and the register
 * body. RegisterActivity's result is then handed back to the login screen, which must show the new
 * phone and password.
 */
package com.velbera.truckmarket.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.velbera.truckmarket.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import server.BackendStandIn;

/** Sign-up from the login screen with a role chosen in the popup; the account comes back to login. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * Owns the backend and the shared stores, so start has to run before each test and stop after
     * it.
     */
    private final StartSupport support = new StartSupport();

    @Before
    public void setUp() throws Exception {
        // Besides starting the backend, start clears the MMKV stores and the token header and
        // parameter, so login begins empty and no earlier session changes the requests.
        support.start();
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void bossSignsUpAndTheAccountReturnsToLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_login_register).performClick();
        // The register link starts its screen for a result; the request intent is kept so the
        // result can be delivered back to login with it.
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        // Building from the started intent gives RegisterActivity the extras login put on it.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, started.intent).setup().get();
        assertEquals("个体司机", ((TextView) register.findViewById(R.id.tv_role)).getText().toString());

        register.findViewById(R.id.tv_role).performClick();
        // The popup shows after a delay, so await polls for up to about 10 s until the boss card
        // is visible.
        StartSupport.await(register, R.id.cv_role_boss).performClick();
        // Lets the popup close and the role text update before it is read.
        StartSupport.run(1000);
        assertEquals("车老板", ((TextView) register.findViewById(R.id.tv_role)).getText().toString());

        ((EditText) register.findViewById(R.id.et_register_name)).setText("李老板");
        ((EditText) register.findViewById(R.id.et_register_phone)).setText("13800000003");
        register.findViewById(R.id.cv_register_countdown).performClick();
        // Lets the code request finish before the form is filled and committed.
        StartSupport.run(1200);
        ((EditText) register.findViewById(R.id.et_register_code)).setText("112233");
        ((EditText) register.findViewById(R.id.et_register_password1)).setText("abcd1234");
        ((EditText) register.findViewById(R.id.et_register_password2)).setText("abcd1234");
        ((EditText) register.findViewById(R.id.et_invitation_code)).setText("INV8");
        ((CheckBox) register.findViewById(R.id.tv_login_remark)).setChecked(true);
        register.findViewById(R.id.btn_register_commit).performClick();
        // Three seconds of looper time let the register request complete and the screen finish.
        StartSupport.run(3000);

        // requests(path) lists the recorded calls to that path in order, so get(0) is the first
        // one.
        BackendStandIn.Recorded code = support.backend.requests("general/getValidateCode").get(0);
        assertTrue(code.query, code.query.contains("type=0"));
        BackendStandIn.Recorded sent = support.backend.requests("userRegister").get(0);
        assertTrue(sent.body, sent.body.contains("\"userType\":1"));
        assertTrue(sent.body, sent.body.contains("\"invitationCode\":\"INV8\""));
        assertTrue(sent.body, sent.body.contains("\"code\":\"112233\""));
        // Phone and password never go out as typed: RegisterApi sends them encrypted with the app's key.
        assertFalse(sent.body, sent.body.contains("abcd1234"));
        // Each field must hold at least 170 Base64 characters with optional '=' padding; (?s) lets
        // .* span line breaks in the body.
        assertTrue(sent.body, sent.body.matches("(?s).*\"loginaccount\":\"[A-Za-z0-9+/]{170,}=*\".*"));
        assertTrue(sent.body, sent.body.matches("(?s).*\"loginpassword\":\"[A-Za-z0-9+/]{170,}=*\".*"));
        assertTrue(register.isFinishing());

        ShadowActivity shadow = shadowOf(register);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // Delivers the register screen's code and data to login as if it had returned, so login's
        // result handling runs.
        shadowOf(login).receiveResult(started.intent, shadow.getResultCode(), shadow.getResultIntent());
        // Login shows the phone and password as they were typed, although the request body carried
        // them only encrypted.
        assertEquals("13800000003", ((EditText) login.findViewById(R.id.et_login_phone)).getText().toString());
        assertEquals("abcd1234", ((EditText) login.findViewById(R.id.et_login_password)).getText().toString());
    }
}
