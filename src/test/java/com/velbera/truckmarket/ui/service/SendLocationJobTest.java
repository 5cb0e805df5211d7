/*
 * Runs the track-upload service as the driver's home screen starts it, with a fixed location fix
 * and the backend's answers set per test. Setup seeds the cache_user store with a truck id, T-4,
 * which also names the per-truck MMKV store where unsent points are kept. startFromHome opens the
 * home screen, takes the service intent it started, and builds the service with start id 1. Later
 * starts with id 2 stand for the next upload round. The tests cover a good upload, a failed upload
 * that keeps its points until a later round, and a failed fix whose retries stop.
 */
package com.velbera.truckmarket.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.ui.activity.HomeActivity;
import com.velbera.truckmarket.ui.activity.LoginActivity;
import com.velbera.truckmarket.ui.activity.StartSupport;
import com.velbera.truckmarket.ui.model.UpLocationDataBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Background track upload while a truck is taken over: started by the driver's home tab. */
@RunWith(RobolectricTestRunner.class)
public class SendLocationJobTest {

    /**
     * Owns the backend used by these tests; it is started in setUp and stopped in tearDown.
     */
    private final StartSupport support = new StartSupport();
    private final MMKV user = MMKV.mmkvWithID("cache_user");

    @Before
    public void setUp() throws Exception {
        support.start();
        // Location permissions, background included, are granted up front so no permission prompt
        // stands between the home screen and the service.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, "android.permission.ACCESS_BACKGROUND_LOCATION");
        user.encode("cache_role", 0);
        user.encode("cache_transition", "TR-1");
        user.encode("cache_truck_id", "T-4");
        // Clears points left in store T-4 by an earlier test, since the asserts read that store.
        MMKV.mmkvWithID("T-4").clearAll();
        support.backend.answer("getUserInfo", "{\"code\":\"0\",\"message\":\"成功\",\"data\":{\"truckId\":\"T-4\","
                + "\"transitionId\":\"TR-1\",\"plateNum\":\"闽D1\",\"driverStatus\":1}}");
        // The fix every location request returns: speed 12.5 is expected as 45.000 in the upload,
        // which is 12.5 times 3.6 written with three decimals.
        AMapLocation here = new AMapLocation("gps");
        here.setLatitude(24.5);
        here.setLongitude(118.1);
        here.setSpeed(12.5f);
        here.setAddress("厦门港");
        AMapLocationClient.setTestLocation(here);
    }

    @After
    public void tearDown() {
        // Cleared so no later test receives this fix by accident.
        AMapLocationClient.setTestLocation(null);
        support.stop();
    }

    private SendLocationService startFromHome() {
        HomeActivity.start(RuntimeEnvironment.getApplication());
        // Brings up the started home screen and runs the looper so it can start the service.
        StartSupport.next(HomeActivity.class);
        StartSupport.run(500);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SendLocationService.class.getName(), intent.getComponent().getClassName());
        // Builds the service from the intent the home screen sent and delivers start id 1, which
        // triggers the first upload round.
        SendLocationService service = Robolectric.buildService(SendLocationService.class, intent).create().startCommand(0, 1).get();
        StartSupport.run(500);
        return service;
    }

    @Test
    public void homeStartsTheServiceWhichUploadsTheTrack() {
        startFromHome();

        // The job-info request is expected to ask with status=1 before tracks are reported.
        assertTrue(support.backend.requests("action/getJobInfo").get(0).query.contains("status=1"));
        String body = support.backend.requests("action/reportTracks").get(0).body;
        assertTrue(body, body.contains("\"truckId\":\"T-4\"") && body.contains("\"speed\":\"45.000\""));
        // After a successful upload, no unsent points remain in the truck's store.
        assertNull(MMKV.mmkvWithID("T-4").decodeParcelable("cache_location_list", UpLocationDataBean.class));
    }

    @Test
    public void failedUploadKeepsPointsAndExpiredLoginOpensLogin() {
        // A code of 500 makes the first upload fail.
        support.backend.answer("action/reportTracks", "{\"code\":\"500\",\"message\":\"错误\"}");
        SendLocationService service = startFromHome();
        // The failed point is kept in the per-truck store: exactly one.
        UpLocationDataBean kept = MMKV.mmkvWithID("T-4").decodeParcelable("cache_location_list", UpLocationDataBean.class);
        assertEquals(1, kept.list.size());

        support.backend.answer("action/reportTracks", "{\"code\":\"401\",\"message\":\"登录失效\"}");
        // A second round with a null intent and start id 2; this time the backend answers 401.
        service.onStartCommand(null, 0, 2);
        StartSupport.run(500);
        String body = support.backend.requests("action/reportTracks").get(1).body;
        // Splitting on "speed" gives 3 parts only when there are two points: the kept one plus the
        // new fix.
        assertTrue(body, body.split("\"speed\"").length == 3);
        // The store is emptied even though this upload was refused with 401.
        assertNull(MMKV.mmkvWithID("T-4").decodeParcelable("cache_location_list", UpLocationDataBean.class));
        // A 401 answer opens the login screen.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void failedFixIsRetriedAfterAPauseAndNotForever() {
        SendLocationService service = startFromHome();
        // From here every location request fails.
        AMapLocationClient.setTestLocation(null);
        ShadowToast.reset();
        service.onStartCommand(null, 0, 2);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs at most 50 queued tasks, so a retry that keeps posting itself cannot hang the test
        // before the first toast is counted.
        for (int i = 0; i < 50 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
        // Exactly one failure toast after the first failed fix.
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("车辆轨迹点定位失败"));
        looper.idleFor(Duration.ofMinutes(10));
        // Ten simulated minutes later the count is fixed at 20, so the retries are bounded.
        assertEquals(20, ShadowToast.shownToastCount());
    }
}
