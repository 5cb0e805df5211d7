/*
 * Robolectric tests cover the boss's invitation-code screen with a recording local backend. One
 * test checks that a full reply fills the team name, code text and QR image. The other checks that
 * a null reply shows the retry toast and leaves the code empty. setUp points the app at the
 * backend through a system property and makes EasyHttp run requests on the calling thread.
 * tearDown undoes both in reverse order, so later tests do not inherit either setting.
 */
package com.velbera.truckmarket.ui.activity.boss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.hjq.http.EasyHttp;
import com.velbera.truckmarket.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BackendStandIn;

/** The boss opens "my invitation code" from the mine tab. */
@RunWith(RobolectricTestRunner.class)
public class MyInvitationCodeActivityTest {

    /**
     * A fresh backend for each test instance; it is started in setUp and stopped in tearDown.
     */
    private final BackendStandIn backend = new BackendStandIn();

    @Before
    public void setUp() throws Exception {
        backend.start();
        System.setProperty(BackendStandIn.HOST_PROPERTY, backend.getHost());
        // Runnable::run makes each request run on the calling thread, so its reply is handled by
        // the time the main looper is idled.
        EasyHttp.setExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        EasyHttp.setExecutor(null);
        System.clearProperty(BackendStandIn.HOST_PROPERTY);
        backend.stop();
    }

    /**
     * Idling the main looper runs the posted work that fills the views, so the test can read them
     * straight after this returns.
     */
    private MyInvitationCodeActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyInvitationCodeActivity.class);
        MyInvitationCodeActivity activity = Robolectric.buildActivity(MyInvitationCodeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void showsTeamCodeAndQrImage() {
        backend.answer("customer/getInvitationCode", "{\"code\":\"0\",\"message\":\"ok\",\"data\":"
                + "{\"teamName\":\"North Fleet\",\"invitationCode\":\"K7Q2\",\"qrCodeUrl\":\"https://example.org/j?c=K7Q2\"}}");
        MyInvitationCodeActivity activity = open();

        // Opening the screen sends exactly one code request.
        assertEquals(1, backend.requests("customer/getInvitationCode").size());
        assertEquals("North Fleet", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("邀请码：K7Q2", ((TextView) activity.findViewById(R.id.tv_invitation_code)).getText().toString());
        // A non-null background shows the QR image was applied to the view.
        assertNotNull(((AppCompatImageView) activity.findViewById(R.id.iv_qr_code)).getBackground());
    }

    @Test
    public void noCodeShowsTheRetryTip() {
        // The reply succeeds but carries no data, which must lead to the retry toast.
        backend.answer("customer/getInvitationCode", "{\"code\":\"0\",\"message\":\"ok\",\"data\":null}");
        MyInvitationCodeActivity activity = open();

        assertEquals("未获取到对应邀请码，请点击重试按钮重新获取！", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_invitation_code)).getText().toString());
    }
}
