/*
 * Tests TrackDetailActivity, which asks job/getJobTrackList for the job id it was given and draws
 * the positions on the map. The app positions come out as one polyline under the app track title,
 * and a single position still gets a polyline. The change button switches to the Beidou list,
 * whose numeric longitude must reach the map without rounding. Setup points the app at the local
 * backend and runs EasyHttp callbacks inline, so one idle of the main looper finishes each load.
 */
package com.velbera.truckmarket.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

import server.BackendStandIn;

/** A job's track: the App points asked for by job id are drawn on the map as one line. */
@RunWith(RobolectricTestRunner.class)
public class TrackDetailActivityTest {

    private final BackendStandIn backend = new BackendStandIn();

    @Before
    public void setUp() throws Exception {
        backend.start();
        System.setProperty(BackendStandIn.HOST_PROPERTY, backend.getHost());
        EasyHttp.setExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        EasyHttp.setExecutor(null);
        System.clearProperty(BackendStandIn.HOST_PROPERTY);
        backend.stop();
    }

    @Test
    public void appTrackIsRequestedByJobAndDrawn() {
        // The app positions give latitude and longitude as strings, and the Beidou list is empty.
        backend.answer("job/getJobTrackList", "{\"code\":\"0\",\"message\":\"ok\",\"data\":{"
                + "\"appPositionList\":[{\"latitude\":\"31.20\",\"longitude\":\"121.40\",\"recordtime\":\"2024-05-01 08:00:00\"},"
                + "{\"latitude\":\"31.25\",\"longitude\":\"121.47\",\"recordtime\":\"2024-05-01 08:10:00\"}],"
                + "\"beidouPositionList\":[]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrackDetailActivity.class);
        // The job id goes in intent_id and must come back in the query as jobid=J-42.
        intent.putExtra("intent_id", "J-42");
        TrackDetailActivity activity = Robolectric.buildActivity(TrackDetailActivity.class, intent).setup().get();
        // Runs the track request and the drawing before the map is read.
        shadowOf(Looper.getMainLooper()).idle();

        String query = backend.requests("job/getJobTrackList").get(0).query;
        assertTrue(query, query.contains("jobid=J-42"));
        // The app track is asked for with locationType=1.
        assertTrue(query, query.contains("locationType=1"));
        MapView map = activity.findViewById(R.id.map);
        assertEquals(1, map.getMap().getPolylines().size());
        // The line holds at least the two answered points.
        assertTrue(map.getMap().getPolylines().get(0).getPoints().size() >= 2);
        assertEquals("App行车轨迹", activity.getTitle().toString());
        // The status layout stays hidden, so no empty or error state covers the map.
        assertFalse(((com.velbera.truckmarket.widget.StatusLayout) activity.findViewById(R.id.sl_status)).isShow());
    }

    @Test
    public void singlePointTrackIsDrawn() {
        // Only one app position is answered.
        backend.answer("job/getJobTrackList", "{\"code\":\"0\",\"message\":\"ok\",\"data\":{"
                + "\"appPositionList\":[{\"latitude\":\"31.20\",\"longitude\":\"121.40\",\"recordtime\":\"2024-05-01 08:00:00\"}],"
                + "\"beidouPositionList\":[]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrackDetailActivity.class);
        intent.putExtra("intent_id", "J-43");
        TrackDetailActivity activity = Robolectric.buildActivity(TrackDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        MapView map = activity.findViewById(R.id.map);
        // One position is still drawn as one polyline.
        assertEquals(1, map.getMap().getPolylines().size());
    }

    @Test
    public void beidouTrackKeepsItsFractionalLongitude() {
        // Here the app list is null, and the Beidou positions carry numeric coordinates, a
        // millisecond timestamp and a speed.
        backend.answer("job/getJobTrackList", "{\"code\":\"0\",\"message\":\"ok\",\"data\":{\"appPositionList\":null,"
                + "\"beidouPositionList\":[{\"latitude\":30.5928,\"longitude\":114.3057,\"recordtimeLong\":1714521600000,\"speed\":60.0},"
                + "{\"latitude\":30.6012,\"longitude\":114.3121,\"recordtimeLong\":1714522200000,\"speed\":58.5}]}}");
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The static start method builds the intent, so a plain activity serves as the caller.
        TrackDetailActivity.start(caller, "J-61");
        TrackDetailActivity activity = Robolectric.buildActivity(TrackDetailActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The change button switches the screen from the app track to the Beidou track.
        activity.findViewById(R.id.btn_track_change).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("北斗行车轨迹", activity.getTitle().toString());
        MapView map = activity.findViewById(R.id.map);
        // A tolerance of 1e-9 requires 114.3057 exactly, so any rounding of the longitude on its
        // way to the map fails the test.
        assertEquals(114.3057, map.getMap().getPolylines().get(0).getPoints().get(0).longitude, 1e-9);
    }
}
