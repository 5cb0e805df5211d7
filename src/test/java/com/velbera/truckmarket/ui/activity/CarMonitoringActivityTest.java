/*
 * Robolectric tests of truck monitoring. Given a car id, the screen asks the backend for the car's
 * detail and puts one marker on the map. Started without an id, it shows a toast and closes. The
 * backend is started directly, the app is pointed at its host through a system property, and
 * EasyHttp runs requests on the calling thread; tearDown undoes all three.
 */
package com.velbera.truckmarket.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.amap.api.maps.MapView;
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

/** Truck monitoring asks for the car's detail and marks the car on the map. */
@RunWith(RobolectricTestRunner.class)
public class CarMonitoringActivityTest {

    private final BackendStandIn backend = new BackendStandIn();

    @Before
    public void setUp() throws Exception {
        backend.start();
        // The app reads this property to reach the backend, so it is set before any screen is
        // built.
        System.setProperty(BackendStandIn.HOST_PROPERTY, backend.getHost());
        // Runs each request inline, so the reply has arrived by the time the looper is idled.
        EasyHttp.setExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        // Restores the default executor and clears the property, so later tests are not affected.
        EasyHttp.setExecutor(null);
        System.clearProperty(BackendStandIn.HOST_PROPERTY);
        backend.stop();
    }

    @Test
    public void carDetailIsRequestedAndTheCarMarked() {
        backend.answer("action/getCarDetail", "{\"code\":\"0\",\"message\":\"ok\",\"data\":{\"platenum\":\"粤B12345\"}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // start() only builds the intent; the test builds the activity from it itself.
        CarMonitoringActivity.start(host, "car-7");
        Intent started = shadowOf(host).getNextStartedActivity();
        CarMonitoringActivity activity = Robolectric.buildActivity(CarMonitoringActivity.class, started).setup().get();
        // Idling the main looper delivers the detail reply and its map work before the assertions
        // run.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(backend.requests("action/getCarDetail").get(0).query.contains("truckId=car-7"));
        MapView map = activity.findViewById(R.id.mv_map);
        // Exactly one marker is expected for the one car.
        assertEquals(1, map.getMap().getMapScreenMarkers().size());
        assertEquals("京A12345", map.getMap().getMapScreenMarkers().get(0).getTitle());
    }

    @Test
    public void missingCarIdClosesTheScreen() {
        // An intent with no car id, so the screen hits its data check straight away.
        CarMonitoringActivity activity = Robolectric.buildActivity(CarMonitoringActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CarMonitoringActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("数据错误！", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
