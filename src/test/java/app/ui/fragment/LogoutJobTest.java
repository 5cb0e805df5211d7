/*
 * Logs out from the mine tab for role 0 and for role 2 against scripted replies, and checks that
 * the session is gone afterwards. setUp puts the token in the user cache, the headers and the
 * params. homeTab, also used by the other test classes here, opens the home shell for a role and
 * taps a tab, and logoutFrom drives the two-step logout.
 */
package app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.hjq.http.EasyConfig;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.activity.HomeActivity;
import com.velbera.truckmarket.ui.activity.LoginActivity;
import com.velbera.truckmarket.ui.activity.StartSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Logging out from the "mine" tab of a driver and of a boss. */
@RunWith(RobolectricTestRunner.class)
public class LogoutJobTest {

    private final StartSupport support = new StartSupport();
    /**
     * The user cache whose token logoutFrom expects to be cleared.
     */
    private final MMKV user = MMKV.mmkvWithID("cache_user");

    @Before
    public void setUp() throws Exception {
        support.start();
        user.encode("cache_token", "t-7");
        EasyConfig.getInstance().addHeader("token", "t-7");
        EasyConfig.getInstance().addParam("token", "t-7");
        support.backend.answer("getUserInfo", "{\"code\":\"0\",\"message\":\"成功\",\"data\":{\"userName\":\"李四\"}}");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    /** Opens the home shell for the role and taps one of its tabs (2 is "mine"). */
    static HomeActivity homeTab(int role, int tab) {
        MMKV.mmkvWithID("cache_user").encode("cache_role", role);
        HomeActivity.start(RuntimeEnvironment.getApplication());
        HomeActivity home = StartSupport.next(HomeActivity.class);
        StartSupport.run(500);
        home.canSelectPosition(tab);
        StartSupport.run(500);
        return home;
    }

    private void logoutFrom(HomeActivity home) {
        StartSupport.await(home, R.id.tv_my_logout).performClick();
        StartSupport.run(300);
        // The first tap only asks for confirmation; no logout request is sent until tv_confirm is
        // tapped.
        assertTrue(support.backend.requests("logout").isEmpty());
        home.getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
        StartSupport.run(500);

        // Confirming sends one logout request, removes the cached token and the token header, and
        // opens the login screen while the home shell finishes.
        assertEquals(1, support.backend.requests("logout").size());
        assertNull(user.decodeString("cache_token"));
        assertNull(EasyConfig.getInstance().getHeaders().get("token"));
        StartSupport.next(LoginActivity.class);
        assertTrue(home.isFinishing());
    }

    @Test
    public void driverLogsOutFromMyTab() {
        logoutFrom(homeTab(0, 2));
    }

    @Test
    public void bossLogsOutFromMineTab() {
        logoutFrom(homeTab(2, 2));
    }
}
