/*
 * Walks a driver through taking over a truck: the team's list, a refused pick, the server's
 * acceptance check and the hand-over form up to its photo check. setUp starts the shared support,
 * grants location and pins the AMap client to a fixed location whose address the form later shows;
 * tearDown clears that location before stopping support. After each step that waits on a reply or
 * a delay, the test calls StartSupport.run before it asserts. StartSupport.next picks up the
 * activity that the previous step started.
 */
package com.velbera.truckmarket.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.hjq.widget.view.ClearEditText;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.SelectCarListBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** A driver picks a free truck from the team's list, is cleared to take it over and fills in the hand-over form. */
@RunWith(RobolectricTestRunner.class)
public class AcceptCarJobTest {

    /**
     * Owns the backend used through support.backend; start and stop bracket each test.
     */
    private final StartSupport support = new StartSupport();

    @Before
    public void setUp() throws Exception {
        support.start();
        // Granted up front so the location-dependent part of the form does not stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(30.6);
        fix.setLongitude(114.3);
        fix.setAddress("Jiefang Rd 1, Wuhan");
        // The location client hands out this fix, and the form's address field is expected to show
        // its address string.
        AMapLocationClient.setTestLocation(fix);
    }

    @After
    public void tearDown() {
        // Cleared so the pinned location does not carry over into other tests.
        AMapLocationClient.setTestLocation(null);
        support.stop();
    }

    @Test
    public void takesOverAFreeTruckAfterAnUnavailableOneIsRefused() {
        // Two trucks: T5 with status 5 is listed as unavailable, and T4 with status 4 carries a
        // meet mileage of 1200, which the form shows as "1200km".
        support.backend.answer("action/getTruckInfo", "{\"code\":\"0\",\"message\":\"ok\",\"data\":{\"total\":2,\"rows\":["
                + "{\"truckId\":\"T5\",\"plateNum\":\"E-20005\",\"status\":5},"
                + "{\"truckId\":\"T4\",\"plateNum\":\"E-20004\",\"status\":4,\"meetMileage\":\"1200\"}]}}");
        // The acceptance check answers "yes", which lets the flow go on to the hand-over form.
        support.backend.answer("action/judgeCarIsAccept", "{\"code\":\"0\",\"message\":\"ok\",\"data\":\"yes\"}");
        AcceptCarActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), true);
        AcceptCarActivity list = StartSupport.next(AcceptCarActivity.class);
        StartSupport.run(1000);
        RecyclerView rows = MineCarJobTest.shownList(list.getWindow().getDecorView());
        // A status-5 truck is shown as its plate number followed by the "[不可接]" suffix.
        assertEquals("E-20005[不可接]", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_car_select)).getText().toString());

        // Tapping the unavailable row only shows a toast and leaves the accept button disabled.
        rows.getChildAt(0).performClick();
        assertEquals("请选择可用的空闲车辆！", ShadowToast.getTextOfLatestToast());
        assertTrue(!list.findViewById(R.id.sb_accept).isEnabled());
        // Picking T4 and then accepting sends the check request, and the assertion below confirms
        // it carries T4's id.
        rows.getChildAt(1).performClick();
        list.findViewById(R.id.sb_accept).performClick();
        StartSupport.run(800);
        assertTrue(support.backend.requests("action/judgeCarIsAccept").get(0).query.contains("T4"));

        // The form is started for a result, so the test builds it itself from the captured intent.
        ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(SubmitCarActivity.class.getName(), request.intent.getComponent().getClassName());
        SubmitCarActivity form = Robolectric.buildActivity(SubmitCarActivity.class, request.intent).setup().get();
        StartSupport.run(1000);
        assertEquals("E-20004", ((TextView) form.findViewById(R.id.tv_chose_car)).getText().toString());
        assertEquals("1200km", ((TextView) form.findViewById(R.id.tv_last_mileage)).getText().toString());
        assertEquals("Jiefang Rd 1, Wuhan", ((TextView) form.findViewById(R.id.tv_location_address)).getText().toString());

        // With no mileage entered, commit is refused for the mileage first; once mileage is typed,
        // the next refusal is for the missing photo, so acceptTruck is never called.
        form.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入当前车辆里程数！", ShadowToast.getTextOfLatestToast());
        ((ClearEditText) form.findViewById(R.id.et_mileage)).setText("1350");
        StartSupport.run(1100);
        form.findViewById(R.id.btn_commit).performClick();
        assertEquals("请拍照！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, support.backend.requests("action/acceptTruck").size());
    }
}
