/*
 * Checks both login paths from LoginActivity. The SMS path opens LoginSMSActivity, asks for a
 * code, then logs in with it. The password path sends phone and password encrypted. After each
 * login the token must be stored, set as header and parameter, and sent on getUserInfo. The
 * profile fields are cached in cache_user, and the next screen depends on userType. A push device
 * token is cached first so the SMS login body can carry it. Refusals are checked too: an empty
 * phone, a digits-only password and a wrong code, each with no token saved.
 */
package com.velbera.truckmarket.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.hjq.http.EasyConfig;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.BackendStandIn;

/** Login by SMS code or by password from the login screen: token kept and sent, profile cached, next screen by role. */
@RunWith(RobolectricTestRunner.class)
public class LoginSMSActivityTest {

    private final StartSupport support = new StartSupport();

    @Before
    public void setUp() throws Exception {
        support.start();
        // Cached push token that the SMS login must send as deviceToken.
        MMKV.mmkvWithID("cache_user").encode("cache_push_device_token", "dev-1");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    private LoginSMSActivity openFromLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_login_sms).performClick();
        // The SMS button on the login screen starts LoginSMSActivity, taken here as the next
        // started activity.
        return StartSupport.next(LoginSMSActivity.class);
    }

    /**
     * Registers the login and profile answers, then acts as the user: phone, countdown tap to
     * request a code, a wait, the code, commit, and a longer wait for login plus profile.
     */
    private void logIn(LoginSMSActivity activity, String userJson) {
        support.backend.answer("smsLogin", "{\"code\":\"0\",\"message\":\"成功\",\"data\":{\"token\":\"tok-1\"}}");
        support.backend.answer("getUserInfo", "{\"code\":\"0\",\"message\":\"成功\",\"data\":" + userJson + "}");
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000002");
        activity.findViewById(R.id.cv_countdown).performClick();
        StartSupport.run(1200);
        ((EditText) activity.findViewById(R.id.et_code)).setText("123456");
        activity.findViewById(R.id.btn_commit).performClick();
        StartSupport.run(3000);
    }

    @Test
    public void driverWithoutTruckLogsInAndGoesToTakeOverATruck() {
        LoginSMSActivity activity = openFromLogin();
        // The mapping checked below: userType 0 gives role 0, isOpenListen 1 turns listening on,
        // faceStatus 2 turns the face check off, and upIntervalTime 60 is kept as is.
        logIn(activity, "{\"userType\":0,\"driverStatus\":1,\"userName\":\"王师傅\",\"loginAccount\":\"13800000002\","
                + "\"upIntervalTime\":60,\"isOpenListen\":1,\"faceStatus\":2,\"isHaveBankAccount\":0}");

        BackendStandIn.Recorded code = support.backend.requests("general/getValidateCode").get(0);
        // The code request carries the phone and type=3 in its query.
        assertTrue(code.query, code.query.contains("mobile=13800000002") && code.query.contains("type=3"));
        BackendStandIn.Recorded login = support.backend.requests("smsLogin").get(0);
        // The SMS login body is sent as key=value pairs, including the code and the cached device
        // token.
        assertTrue(login.body, login.body.contains("code=123456") && login.body.contains("deviceToken=dev-1"));
        // From then on the token goes as header and as parameter.
        BackendStandIn.Recorded info = support.backend.requests("getUserInfo").get(0);
        assertEquals("tok-1", info.headers.get("token"));
        assertTrue(info.query, info.query.contains("token=tok-1"));
        assertEquals("tok-1", EasyConfig.getInstance().getHeaders().get("token"));

        MMKV user = MMKV.mmkvWithID("cache_user");
        assertEquals("tok-1", user.decodeString("cache_token"));
        assertEquals("王师傅", user.decodeString("cache_nickname"));
        assertEquals(0, user.decodeInt("cache_role"));
        assertEquals(60, user.decodeInt("cache_up_interval_time"));
        assertTrue(user.decodeBool("is_goods_source_listen"));
        assertFalse(user.decodeBool("is_check_face_recognition"));
        // A driver without a truck lands on the take-over screen and the SMS screen finishes.
        StartSupport.next(AcceptCarActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bossGoesToTheHomeTabs() {
        LoginSMSActivity activity = openFromLogin();
        logIn(activity, "{\"userType\":1,\"driverStatus\":0,\"userName\":\"李老板\"}");
        // userType 1 is cached as role 1 and leads to the home tabs.
        assertEquals(1, MMKV.mmkvWithID("cache_user").decodeInt("cache_role"));
        StartSupport.next(HomeActivity.class);
    }

    @Test
    public void passwordLoginSendsBothEncryptedThenGoesOnAsTheSmsLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800000002");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("12345678");
        login.findViewById(R.id.btn_login_commit).performClick();
        StartSupport.run(500);
        // A digits-only password is refused locally, so the backend records no request at all.
        assertEquals(login.getString(R.string.common_password_input_invalid), ShadowToast.getTextOfLatestToast());
        assertTrue(support.backend.requests().isEmpty());

        support.backend.answer("login", "{\"code\":\"0\",\"message\":\"成功\",\"data\":{\"token\":\"tok-2\"}}");
        // userType 2 also leads to the home tabs.
        support.backend.answer("getUserInfo", "{\"code\":\"0\",\"message\":\"成功\",\"data\":{\"userType\":2,\"userName\":\"物流公司\"}}");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("abcd1234");
        login.findViewById(R.id.btn_login_commit).performClick();
        StartSupport.run(3000);

        String body = support.backend.requests("login").get(0).body;
        // Neither the phone nor the password may appear in clear text.
        assertFalse(body, body.contains("13800000002") || body.contains("abcd1234"));
        // Each value must be base64 of at least 170 characters. The 11-digit phone would only be
        // 16 characters if merely base64-encoded, so the length shows it is encrypted first.
        assertTrue(body, body.matches("(?s).*\"loginaccount\":\"[A-Za-z0-9+/]{170,}=*\".*"));
        assertTrue(body, body.matches("(?s).*\"password\":\"[A-Za-z0-9+/]{170,}=*\".*"));
        assertEquals("tok-2", support.backend.requests("getUserInfo").get(0).headers.get("token"));
        assertEquals("tok-2", MMKV.mmkvWithID("cache_user").decodeString("cache_token"));
        assertEquals("物流公司", MMKV.mmkvWithID("cache_user").decodeString("cache_nickname"));
        StartSupport.next(HomeActivity.class);
        assertTrue(login.isFinishing());
    }

    @Test
    public void emptyPhoneAndWrongCodeAreRefused() {
        LoginSMSActivity activity = openFromLogin();
        activity.findViewById(R.id.cv_countdown).performClick();
        StartSupport.run(500);
        // With an empty phone the countdown tap gives the phone error toast and sends nothing.
        assertEquals(activity.getString(R.string.common_phone_input_error), ShadowToast.getTextOfLatestToast());
        assertTrue(support.backend.requests().isEmpty());

        // A non-zero code makes the login fail; its message is shown as the toast.
        support.backend.answer("smsLogin", "{\"code\":\"500\",\"message\":\"验证码错误\",\"data\":null}");
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000002");
        ((EditText) activity.findViewById(R.id.et_code)).setText("000000");
        activity.findViewById(R.id.btn_commit).performClick();
        StartSupport.run(2000);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A failed login caches no token, and the SMS screen stays open.
        assertNull(MMKV.mmkvWithID("cache_user").decodeString("cache_token"));
        assertFalse(activity.isFinishing());
    }
}
