/*
 * Tests account cancellation, where the server's cancelVerify answer decides between a password
 * dialog and a refusal toast. Each test first seeds the cache_user store with a token, role and
 * account. openAndConfirmCancel then taps the cancel entry, confirms the first dialog and waits
 * for the check. An allowed cancel sends the typed password to logoutUser, calls logout, clears
 * the cached token and account and returns to the login screen; a refused one shows the cause and
 * leaves the token as it was.
 */
package com.velbera.truckmarket.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Account cancel: the server's check, the password, then a full logout back to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountSafetyActivityTest {

    private final StartSupport support = new StartSupport();
    /**
     * This is the same store the app reads the login from, so values written here make up the
     * signed-in user the screen sees.
     */
    private final MMKV user = MMKV.mmkvWithID("cache_user");

    @Before
    public void setUp() throws Exception {
        support.start();
        user.encode("cache_token", "t-3");
        user.encode("cache_role", 1);
        user.encode("cache_account", "13800000004");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    private AccountSafetyActivity openAndConfirmCancel() {
        // Shared by both tests; await returns the confirm view of the dialog opened by the cancel
        // tap.
        AccountSafetyActivity activity = Robolectric.buildActivity(AccountSafetyActivity.class).setup().get();
        activity.findViewById(R.id.sb_logout_account).performClick();
        StartSupport.await(activity, R.id.tv_confirm).performClick();
        StartSupport.run(1000);
        return activity;
    }

    @Test
    public void allowedCancelSendsPasswordAndLogsOut() {
        // isLogout 1 allows the cancel, so the password dialog follows the check.
        support.backend.answer("driver/cancelVerify", "{\"code\":\"0\",\"message\":\"成功\",\"data\":{\"isLogout\":1}}");
        openAndConfirmCancel();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_verify_password)).setText("pw-1");
        dialog.findViewById(R.id.tv_verify_confirm).performClick();
        StartSupport.run(1000);

        // The typed password travels as the code query parameter of logoutUser.
        assertTrue(support.backend.requests("logoutUser").get(0).query.contains("code=pw-1"));
        assertEquals(1, support.backend.requests("logout").size());
        assertNull(user.decodeString("cache_token"));
        assertNull(user.decodeString("cache_account"));
        StartSupport.next(LoginActivity.class);
    }

    @Test
    public void refusedCancelShowsTheServersCause() {
        // isLogout 0 with a cause: the cause becomes the toast and no password is asked for.
        support.backend.answer("driver/cancelVerify",
                "{\"code\":\"0\",\"message\":\"成功\",\"data\":{\"isLogout\":0,\"cause\":\"有未完成的运单\"}}");
        openAndConfirmCancel();
        assertEquals("有未完成的运单", ShadowToast.getTextOfLatestToast());
        assertTrue(support.backend.requests("logoutUser").isEmpty());
        assertEquals("t-3", user.decodeString("cache_token"));
    }
}
