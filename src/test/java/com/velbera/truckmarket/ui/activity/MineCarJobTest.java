/*
 * Drives the truck screen through Robolectric against the test backend. Each test queues JSON
 * answers for the paths the screens call, starts MineCarActivity from a plain host activity and
 * lets queued work run through StartSupport. It then reads the laid-out rows and checks the
 * requests the backend recorded. A child screen's result reaches the truck screen only when the
 * test hands it back with receiveResult. StartSupport is started before each test and stopped
 * after it, and the test location is cleared so it does not carry into the next test.
 */
package com.velbera.truckmarket.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.velbera.truckmarket.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import server.BackendStandIn;

/** My trucks in two tabs; a trailer is picked and attached at the located place. */
@RunWith(RobolectricTestRunner.class)
public class MineCarJobTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets its own StartSupport
     * with its own queued answers and recorded requests.
     */
    private final StartSupport support = new StartSupport();

    @Before
    public void setUp() throws Exception {
        support.start();
    }

    @After
    public void tearDown() {
        // Cleared in every test, including those that set no location, so the fix from the trailer
        // test does not reach later tests.
        AMapLocationClient.setTestLocation(null);
        support.stop();
    }

    /**
     * RecyclerView binds rows only during layout, so the list is measured and laid out at a fixed
     * 1080 x 1920 before rows are read. Without this step, getChildAt has no bound rows to return.
     */
    static RecyclerView shownList(View root) {
        RecyclerView list = root.findViewById(R.id.rv_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Returns the view of the first attached fragment that is an instance of type. If no such
     * fragment is attached, the test fails with an AssertionError naming the type. requireView
     * throws if that fragment has no view yet.
     */
    static View tab(MineCarActivity activity, Class<?> type) {
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.requireView();
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    @Test
    public void attachesAPickedTrailerToATakenOverTruck() {
        // One truck, T1, so the list has exactly one row. The trailer answer lists R1 and then R2,
        // so picker row 1 is R2.
        support.backend.answer("action/getMyCarList", "{\"code\":\"0\",\"message\":\"ok\",\"data\":[" 
                + "{\"truckid\":\"T1\",\"platenum\":\"E-10001\",\"status\":1,\"trailerIden\":0,\"vehicleLicenseDate\":\"300\",\"isHasUpdatePermission\":1}]}");
        support.backend.answer("driver/getTrailerList", "{\"code\":\"0\",\"message\":\"ok\",\"data\":{\"total\":2,\"rows\":["
                + "{\"id\":\"R1\",\"platenum\":\"E-801\"},{\"id\":\"R2\",\"platenum\":\"E-802\"}]}}");
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(30.6);
        fix.setLongitude(114.3);
        fix.setAddress("Jiefang Rd 1, Wuhan");
        // Set before the screen starts, so the attach request can carry this address; the last
        // assertion checks for it.
        AMapLocationClient.setTestLocation(fix);

        // A throwaway host activity serves only as the context that starts MineCarActivity.
        MineCarActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), false);
        MineCarActivity activity = StartSupport.next(MineCarActivity.class);
        StartSupport.run(1500);
        RecyclerView list = shownList(tab(activity, app.ui.fragment.MineCarFragment.class));
        assertEquals(1, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        View row = list.getChildAt(0);
        assertEquals("E-10001", ((TextView) row.findViewById(R.id.tv_plate_number)).getText().toString());
        // The first tab's list request must carry type=1; the paging test checks type=0 for the
        // second tab.
        assertTrue(support.backend.requests("action/getMyCarList").get(0).query.contains("type=1"));

        // The row's btn_three opens TrailerSelectListActivity for result. The picker is built from
        // that same intent so it receives what the row passed.
        row.findViewById(R.id.btn_three).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TrailerSelectListActivity.class.getName(), request.intent.getComponent().getClassName());
        TrailerSelectListActivity picker = Robolectric.buildActivity(TrailerSelectListActivity.class, request.intent).setup().get();
        StartSupport.run(800);
        picker.findViewById(R.id.btn_add).performClick();
        // Confirming with no trailer picked must leave the picker open.
        assertTrue(!picker.isFinishing());
        // Row 1 is R2, the second trailer in the answer.
        shownList(picker.getWindow().getDecorView()).getChildAt(1).performClick();
        picker.findViewById(R.id.btn_add).performClick();
        assertTrue(picker.isFinishing());
        // Delivers the picker's result intent back to MineCarActivity against the original
        // request, which is what triggers the attach call.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        StartSupport.run(1000);

        // The attach body must join the listed truck T1, the picked trailer R2 rather than R1,
        // actionType 0 and the address from the test location.
        String body = support.backend.requests("trailerAttachOrThrow").get(0).body;
        assertTrue(body, body.contains("\"truckId\":\"T1\"") && body.contains("\"trailerId\":\"R2\"")
                && body.contains("\"actionType\":0") && body.contains("Jiefang Rd 1, Wuhan"));
    }

    @Test
    public void expiringLicenceWarningOpensTheRenewalOfThatTruck() {
        // The two dates are 20 and -3. The row's second warning shows the expired label for -3,
        // and the dialog reports the licence's 20 days.
        support.backend.answer("action/getMyCarList", "{\"code\":\"0\",\"message\":\"ok\",\"data\":["
                + "{\"truckid\":\"T7\",\"platenum\":\"E-10007\",\"status\":1,\"trailerIden\":2,\"isHasUpdatePermission\":1,"
                + "\"vehicleLicenseDate\":\"20\",\"roadTransportCertificateDate\":\"-3\"}]}");
        support.backend.answer("action/getCarDetail", "{\"code\":\"0\",\"message\":\"ok\",\"data\":"
                + "{\"truckid\":\"T7\",\"vehicleLicenseDate\":\"20\",\"roadTransportCertificateDate\":\"-3\"}}");
        MineCarActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), false);
        MineCarActivity activity = StartSupport.next(MineCarActivity.class);
        StartSupport.run(1500);
        View row = shownList(tab(activity, app.ui.fragment.MineCarFragment.class)).getChildAt(0);
        assertEquals("已到期", ((TextView) row.findViewById(R.id.tv_warning_two)).getText().toString());
        // btn_two opens a dialog naming the licence and its 20 days; tv_confirm in that dialog
        // starts the renewal screen for result.
        row.findViewById(R.id.btn_two).performClick();
        StartSupport.run(800);
        assertTrue(StartSupport.visibleTexts(activity.getWindow().getDecorView()).toString().contains("行驶证 20 天到期！"));
        activity.getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
        StartSupport.run(500);

        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CarCertificateUpdateActivity.class.getName(), request.intent.getComponent().getClassName());
        CarCertificateUpdateActivity update = Robolectric.buildActivity(CarCertificateUpdateActivity.class, request.intent).setup().get();
        StartSupport.run(1000);
        // The renewal screen loads its own details using the truck id T7 taken from the row.
        assertTrue(support.backend.requests("action/getCarDetail").get(0).query.contains("T7"));
        // Title suffixes follow the dates: 20 gets the near-expiry label and -3 gets the expired
        // label.
        assertEquals("（临期预警）", ((TextView) update.findViewById(R.id.tv_vehicle_license_title_end)).getText().toString());
        assertEquals("（已过期）", ((TextView) update.findViewById(R.id.tv_road_certificate_title_end)).getText().toString());
        // Submitting without the licence front photo only shows a toast, so no update request is
        // recorded.
        update.findViewById(R.id.sb_update).performClick();
        assertEquals("请拍摄行驶证正页照", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(0, support.backend.requests("driver/carCertificateUpdate").size());
    }

    @Test
    public void loadingMoreTrucksAsksForTheNextPage() {
        StringBuilder page = new StringBuilder();
        // Ten trucks, T0 to T9, each joined by a comma except the first.
        for (int i = 0; i < 10; i++) {
            page.append(i == 0 ? "" : ",").append("{\"truckid\":\"T").append(i).append("\",\"status\":1,\"vehicleLicenseDate\":\"300\"}");
        }
        support.backend.answer("action/getMyCarList", "{\"code\":\"0\",\"message\":\"ok\",\"data\":[" + page + "]}");
        MineCarActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), false);
        MineCarActivity activity = StartSupport.next(MineCarActivity.class);
        ((androidx.viewpager2.widget.ViewPager2) activity.findViewById(R.id.vp_view)).setCurrentItem(1);
        StartSupport.run(1500);
        RecyclerView list = shownList(tab(activity, app.ui.fragment.MineCarListFragment.class));
        ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getLoadMoreModule().loadMoreToLoading();
        StartSupport.run(500);
        List<BackendStandIn.Recorded> loads = support.backend.requests("action/getMyCarList");
        // Only the last recorded request is checked, because earlier requests on the same path
        // come from the initial loads.
        String last = loads.get(loads.size() - 1).query;
        assertTrue(last, last.contains("type=0") && last.contains("pageNum=2"));
    }
}
