/*
 * Exercises HomeActivity as a shell for each role. setUp caches a token and registers it in
 * EasyConfig as header and parameter, so requests go out logged in, and answers getUserInfo. open
 * writes the role to cache_user, starts the activity and waits; tab returns the fragment class at
 * a pager index. The tests cover the tabs and banner per role, the update log line, a deep link,
 * double back to log out, and a tab request delivered while home is running.
 */
package com.velbera.truckmarket.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.hjq.base.FragmentPagerAdapter;
import com.hjq.http.EasyConfig;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import app.jobmanagement.HomeBossFragment;
import app.jobmanagement.MineBossFragment;
import app.jobmanagement.PublishSourcesFragment;
import app.ui.fragment.GoodsSourceFragment;
import app.ui.fragment.Home2Fragment;
import app.ui.fragment.MyFragment;

/** The home shell: tabs by role, the authentication banner, the update check, a deep link and leaving. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private final StartSupport support = new StartSupport();
    /**
     * Same store the app uses for the token and scanData, so the tests can read back what the
     * activity writes.
     */
    private final MMKV user = MMKV.mmkvWithID("cache_user");

    @Before
    public void setUp() throws Exception {
        support.start();
        user.encode("cache_token", "t-9");
        EasyConfig.getInstance().addHeader("token", "t-9");
        EasyConfig.getInstance().addParam("token", "t-9");
        support.backend.answer("getUserInfo", "{\"code\":\"0\",\"message\":\"成功\",\"data\":{\"userName\":\"李四\"}}");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    private HomeActivity open(int role) {
        // The role is written before start because the pager tabs are checked right after
        // creation.
        user.encode("cache_role", role);
        HomeActivity.start(RuntimeEnvironment.getApplication());
        HomeActivity home = StartSupport.next(HomeActivity.class);
        StartSupport.run(500);
        return home;
    }

    private static Class<?> tab(HomeActivity home, int index) {
        ViewPager pager = home.findViewById(R.id.vp_home_pager);
        return ((FragmentPagerAdapter<?>) pager.getAdapter()).getItem(index).getClass();
    }

    @Test
    public void driverGetsDriverTabsBannerAndUpdate() {
        // checkStatus 9 gives the driver banner asking for authentication with its button.
        support.backend.answer("getUserStatus", "{\"code\":\"0\",\"message\":\"成功\",\"data\":{\"checkStatus\":9}}");
        // apkSize 2097152 bytes is 2 × 1024 × 1024, which the update log shows as size=2.00MB.
        support.backend.answer("general/getNewestVersion", "{\"code\":\"0\",\"message\":\"成功\",\"data\":"
                + "{\"version\":\"99\",\"versionName\":\"9.9\",\"isUpdate\":1,\"downloadUrl2\":\"http://x/app.apk\",\"apkSize\":2097152}}");
        HomeActivity home = open(0);

        assertEquals(Home2Fragment.class, tab(home, 0));
        assertEquals(GoodsSourceFragment.class, tab(home, 1));
        assertEquals(MyFragment.class, tab(home, 2));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_authentication).getVisibility());
        assertEquals("请先认证司机身份！", ((TextView) home.findViewById(R.id.tv_authentication)).getText().toString());
        assertEquals("立即认证", ((TextView) home.findViewById(R.id.btn_authentication)).getText().toString());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AppUpdate");
        // Only the last AppUpdate line is checked, so earlier lines with that tag do not matter.
        assertTrue(logs.get(logs.size() - 1).msg, logs.get(logs.size() - 1).msg.contains("versionName=9.9, size=2.00MB"));

        home.findViewById(R.id.btn_authentication).performClick();
        // The banner button leads a driver to the registration screen.
        StartSupport.next(DriverRegisterActivity.class);
    }

    @Test
    public void myTabOfADriverNotYetRegisteredLeavesNoLoadingDialog() {
        support.backend.answer("getUserStatus", "{\"code\":\"0\",\"message\":\"成功\",\"data\":{\"checkStatus\":9}}");
        HomeActivity home = open(0);
        ((ViewPager) home.findViewById(R.id.vp_home_pager)).setCurrentItem(2);
        StartSupport.run(500);
        // Moving to the My tab for a driver who is not yet registered must not leave a loading
        // dialog showing.
        assertFalse(home.isShowDialog());
    }

    @Test
    public void bossGetsBossTabsAndTheAuditNote() {
        support.backend.answer("getUserStatus",
                "{\"code\":\"0\",\"message\":\"成功\",\"data\":{\"checkStatus\":2,\"auditmemo\":\"营业执照不清晰\"}}");
        // Role 2 gets the boss fragments; checkStatus 2 shows the rejection text and keeps
        // auditmemo in authMessage.
        HomeActivity home = open(2);

        assertEquals(HomeBossFragment.class, tab(home, 0));
        assertEquals(PublishSourcesFragment.class, tab(home, 1));
        assertEquals(MineBossFragment.class, tab(home, 2));
        assertEquals("认证未通过审核!", ((TextView) home.findViewById(R.id.tv_authentication)).getText().toString());
        assertEquals("营业执照不清晰", home.authMessage);
    }

    @Test
    public void deepLinkWithoutTruckOpensTakeOver() {
        MMKV.defaultMMKV().encode("truckUseStatus", "[]");
        MMKV.defaultMMKV().encode("settleAccording", "[]");
        HomeActivity home = open(0);
        // The id parameter job-5 is saved as scanData; with no truck the take-over screen opens.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("truckmarket://work?id=job-5"));
        home.setIntent(link);
        home.onNewIntent(link);

        assertEquals("job-5", user.decodeString("scanData"));
        StartSupport.next(AcceptCarActivity.class);
    }

    @Test
    public void fastDoubleBackLogsOut() {
        // Built directly instead of through open, so this test does not write a role.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        StartSupport.run(2000);
        home.onBackPressed();
        // A single back press only arms the exit; no logout is sent yet.
        assertTrue(support.backend.requests("logout").isEmpty());
        home.onBackPressed();
        StartSupport.run(1000);

        // The second press within the window sends one logout, clears the cached token and the
        // EasyConfig header, and finishes home.
        assertEquals(1, support.backend.requests("logout").size());
        assertNull(user.decodeString("cache_token"));
        assertNull(EasyConfig.getInstance().getHeaders().get("token"));
        assertTrue(home.isFinishing());
    }

    @Test
    public void aTabRequestWhileHomeRunsShowsThatTab() {
        HomeActivity home = open(0);
        HomeActivity.startWithFragment(home, GoodsSourceFragment.class);
        // startWithFragment only records an intent, so it is handed back through onNewIntent;
        // GoodsSourceFragment is index 1 in the driver tabs.
        home.onNewIntent(shadowOf(home).getNextStartedActivity());
        assertEquals(1, ((ViewPager) home.findViewById(R.id.vp_home_pager)).getCurrentItem());
    }
}
