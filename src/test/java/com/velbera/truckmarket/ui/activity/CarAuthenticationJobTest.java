/*
 * Robolectric tests of the car authentication screen. The first serves a car detail and checks how
 * each step's state is drawn and that the licence button opens its read-only screen. The second
 * checks that registering a new car before the licence step shows a toast and makes no register
 * request.
 */
package com.velbera.truckmarket.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.CarDataBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The step-by-step car authentication shows each step's state; a step is opened. */
@RunWith(RobolectricTestRunner.class)
public class CarAuthenticationJobTest {

    /**
     * Starts and stops the backend that both tests answer from or inspect.
     */
    private final StartSupport support = new StartSupport();

    @Before
    public void setUp() throws Exception {
        support.start();
    }

    @After
    public void tearDown() {
        support.stop();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsStepStatesAndOpensTheLicenceStep() {
        // A full reply envelope: the licence is at check status 0, the road permit at 2 with a
        // remark, and other info at 1.
        support.backend.answer("action/getCarDetail", "{\"code\":\"0\",\"message\":\"ok\",\"data\":{\"truckid\":\"T1\","
                + "\"platenum\":\"E-10001\",\"carOwner\":1,\"carLicenceCheckStatus\":0,\"carLoadCheckStatus\":2,"
                + "\"carLoadRemark\":\"Road permit expired\",\"carOtherCheckStatus\":1,\"affiliatedCheckStatus\":1}}");
        // The car is loaded by its truck id, which is sent as the truckId query parameter.
        CarDataBean data = new CarDataBean(4);
        data.truckid = "T1";
        CarAuthenticationActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), data);
        CarAuthenticationActivity activity = StartSupport.next(CarAuthenticationActivity.class);
        StartSupport.run(500);

        assertTrue(support.backend.requests("action/getCarDetail").get(0).query.contains("truckId=T1"));
        // With licence status 0, the row says the licence was submitted for change, and its button
        // shows the under-review label.
        assertEquals("行驶证信息已提交修改", text(activity, R.id.tv_car_licence_remark));
        assertEquals("审核中", text(activity, R.id.btn_car_licence_authentication));
        // The road permit row shows the server's remark, and its button offers to modify.
        assertEquals("Road permit expired", text(activity, R.id.tv_road_certificate_remark));
        assertEquals("去修改", text(activity, R.id.btn_road_certificate_authentication));
        // For this detail the other-info row is hidden entirely.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_other).getVisibility());

        // A licence under review opens read-only in the modify mode.
        activity.findViewById(R.id.btn_car_licence_authentication).performClick();
        // While under review, the licence button opens the read-only screen, filled from the
        // detail's plate number.
        CarDrivingLicenceLookActivity look = StartSupport.next(CarDrivingLicenceLookActivity.class);
        StartSupport.run(300);
        assertEquals("E-10001", text(look, R.id.et_plate_no));
    }

    @Test
    public void registeringWithoutTheLicenceStepSendsNothing() {
        // A new car with nothing saved: the register button must stop at the licence check.
        CarAuthenticationActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), new CarDataBean(3));
        CarAuthenticationActivity activity = StartSupport.next(CarAuthenticationActivity.class);

        activity.findViewById(R.id.sb_register).performClick();
        StartSupport.run(300);
        assertEquals("请完成行驶证上传！", ShadowToast.getTextOfLatestToast());
        // The toast alone is not enough; the backend must also have recorded no register request.
        assertTrue(support.backend.requests("carRegister").isEmpty());
    }
}
