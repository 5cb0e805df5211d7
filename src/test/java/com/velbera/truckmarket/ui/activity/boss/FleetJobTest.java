/*
 * Robolectric tests cover the boss's fleet screens: car tabs with their counts, a car whose
 * licence is about to expire, and the employed-driver list. The driver test tries a call with no
 * number, unbinds a driver and opens one for viewing. setUp registers the car-and-driver totals
 * for both tests before any screen opens. Each test then checks tab labels, the rows shown, the
 * recorded request queries or bodies, toasts and the intents started.
 */
package com.velbera.truckmarket.ui.activity.boss;

import static com.velbera.truckmarket.ui.activity.boss.BossJobSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.activity.CarCertificateUpdateActivity;
import com.velbera.truckmarket.ui.activity.StartSupport;
import com.velbera.truckmarket.ui.model.DriverDataBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The boss's fleet of cars and employed drivers. */
@RunWith(RobolectricTestRunner.class)
public class FleetJobTest {

    private final BossJobSupport support = new BossJobSupport();

    @Before
    public void setUp() throws Exception {
        support.start();
        // With approve 2, underReview 1 and reject 0, the tab labels become "(2)" and "(1)", and
        // the rejected tab has no count, as the car test asserts.
        support.backend.answer("customer/getMyCarDriverTotal", data("{\"approve\":2,\"underReview\":1,\"reject\":0}"));
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void carTabsCountAndAnExpiringLicenceOpensTheUpdate() {
        // T1's vehicleLicenseDate "45" appears in the dialog as 45 days left. T2 has 200 for both
        // dates.
        support.backend.answer("customer/getMyCarList", rows(
                "{\"truckid\":\"T1\",\"platenum\":\"A-111\",\"status\":1,\"vehicleLicenseDate\":\"45\",\"roadTransportCertificateDate\":\"90\"},"
                + "{\"truckid\":\"T2\",\"platenum\":\"B-222\",\"status\":1,\"vehicleLicenseDate\":\"200\",\"roadTransportCertificateDate\":\"200\"}"));
        CarManagementActivity cars = open(CarManagementActivity.class, new Intent());

        List<String> tabs = StartSupport.visibleTexts(cars.findViewById(R.id.tfl_tab));
        assertEquals("[已通过(2), 审核中(1), 已驳回]", tabs.toString());
        RecyclerView approved = tabList(cars, 0);
        assertEquals(2, count(approved));
        // The approved tab's list request filters by status=1.
        assertTrue(support.backend.requests("customer/getMyCarList").get(0).query.contains("status=1"));

        // btn_two on the first row opens the expiry dialog; confirming starts the certificate
        // update for a result with T1 as intent_id.
        row(approved, 0, R.id.btn_two).performClick();
        settle();
        assertEquals("行驶证 45 天到期！", ((TextView) cars.findViewById(R.id.tv_content)).getText().toString());
        confirm(cars);
        Intent update = shadowOf(cars).getNextStartedActivityForResult().intent;
        assertEquals(CarCertificateUpdateActivity.class.getName(), update.getComponent().getClassName());
        assertEquals("T1", update.getStringExtra("intent_id"));
    }

    @Test
    public void driversAreListedViewedAndUnbound() {
        // D1 has an empty mobile, so tapping its phone button must give the no-contact toast
        // rather than place a call. The call permission is granted up front.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        support.backend.answer("customer/getMyDriverList", rows(
                "{\"driverid\":\"D1\",\"name\":\"Zhang San\",\"mobile\":\"\",\"status\":1},"
                + "{\"driverid\":\"D2\",\"name\":\"Li Si\",\"mobile\":\"13800000002\",\"status\":1}"));
        // The unbind reply carries null data; the toast then shows the reply's "ok" message.
        support.backend.answer("customer/driverJoinUnbind", data("null"));
        DriverManagementActivity drivers = open(DriverManagementActivity.class, new Intent());
        RecyclerView approved = tabList(drivers, 0);
        assertEquals(2, count(approved));

        row(approved, 0, R.id.tv_phone).performClick();
        settle();
        assertEquals("暂无司机联系方式！", ShadowToast.getTextOfLatestToast());

        // Row 1 is D2, so the unbind request must name D2.
        row(approved, 1, R.id.btn_three).performClick();
        confirm(drivers);
        assertTrue(sent(support, "customer/driverJoinUnbind").contains("D2"));
        assertEquals("ok", ShadowToast.getTextOfLatestToast());

        // The list is fetched again after the unbind. btn_one on row 0 opens the driver form in
        // view mode, which the bean marks with intentType 2.
        row(tabList(drivers, 0), 0, R.id.btn_one).performClick();
        Intent view = shadowOf(drivers).getNextStartedActivity();
        assertEquals(EmployDriverRegisterActivity.class.getName(), view.getComponent().getClassName());
        DriverDataBean bean = view.getParcelableExtra("intent_details");
        assertEquals(2, bean.intentType);
        // Registered before the form opens: the form requests the detail by D1's id, fills the
        // name and hides the register block.
        support.backend.answer("getDriverDetail", data("{\"driverid\":\"D1\",\"name\":\"Zhang San\",\"mobile\":\"13800000001\"}"));
        EmployDriverRegisterActivity form = open(EmployDriverRegisterActivity.class, view);
        assertTrue(support.backend.requests("getDriverDetail").get(0).query.contains("D1"));
        assertEquals("Zhang San", ((TextView) form.findViewById(R.id.et_driver_name)).getText().toString());
        assertEquals(View.GONE, form.findViewById(R.id.fl_register).getVisibility());
    }
}
