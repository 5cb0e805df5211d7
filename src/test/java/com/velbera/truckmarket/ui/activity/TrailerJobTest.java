/*
 * Drives the trailer screens and the truck take-over and hand-over flows through real clicks in
 * Robolectric. Each test first registers canned JSON answers on StartSupport's backend, then
 * clicks through the screens, then checks the recorded request bodies and queries and what the
 * screens show. setUp starts support, grants the permissions, installs a fixed location and
 * provides a picture. tearDown removes the location and stops support. Clicks are followed by
 * StartSupport.run calls before the next lookup or assertion. The static OK prefix and the photo
 * helper are shared with TruckRegisterJobTest.
 */
package com.velbera.truckmarket.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.SelectCarListBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A trailer detached from a truck, a new trailer registered, a truck's trailer records read; a truck taken over and handed over with photos. */
@RunWith(RobolectricTestRunner.class)
public class TrailerJobTest {

    /**
     * This is the head of a success reply; callers append the data value and one closing brace. An
     * object payload therefore ends in "}}" and an array payload in "]}". For example, OK +
     * "{\"isRegister\":0}}" gives {"code":"0","message":"ok","data":{"isRegister":0}}.
     */
    static final String OK = "{\"code\":\"0\",\"message\":\"ok\",\"data\":";

    /**
     * Each test gets its own instance, started in setUp and stopped in tearDown, so recorded
     * requests never carry over between tests.
     */
    private final StartSupport support = new StartSupport();

    @Before
    public void setUp() throws Exception {
        support.start();
        Application app = RuntimeEnvironment.getApplication();
        // After this grant, checks for these permissions report them as granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, "android.permission.MANAGE_EXTERNAL_STORAGE",
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // This fixed location supplies the address that the detach and take-over tests expect in
        // their request bodies.
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(30.5);
        fix.setLongitude(114.2);
        fix.setAddress("Hanyang Ave 8, Wuhan");
        // The location is installed here and reset to null in tearDown, so later tests start
        // without it.
        AMapLocationClient.setTestLocation(fix);
        // Provides a 60 by 40 picture named licence.png for the photo steps to pick.
        StartSupport.providePicture("licence.png", 60, 40);
    }

    @After
    public void tearDown() {
        AMapLocationClient.setTestLocation(null);
        support.stop();
    }

    /** Takes a photo on a licence screen: the photo popup's "拍照", the picture in the selector, then its upload(s). */
    static void photo(StartSupport support, Activity screen, int viewId, String answer, int uploads) throws Exception {
        // Set before the click, so the upload triggered by this photo is answered with the given
        // file name. The register body assertions then find that name in the matching photo field.
        support.backend.answer("common/upload", OK + "{\"fileName\":\"" + answer + "\"}}");
        // Advances the clock by 1.1 s before the click. The same pause comes before repeated
        // clicks elsewhere in these tests.
        SystemClock.sleep(1100);
        screen.findViewById(viewId).performClick();
        StartSupport.run(300);
        // The popup's option list is looked up from the window's decor view, because it is not
        // part of the screen's content layout.
        RecyclerView options = MineCarJobTest.shownList(screen.getWindow().getDecorView());
        options.findViewHolderForAdapterPosition(0).itemView.performClick();
        StartSupport.run(300);
        StartSupport.selectFirstImage(screen);
        // Polls at most 100 times, 50 ms apart, until the upload count reaches the target. The
        // count covers the whole test, so successive photos pass 1, 2, 3 and so on.
        for (int i = 0; i < 100 && support.backend.requests("common/upload").size() < uploads; i++) {
            StartSupport.run(50);
        }
        StartSupport.run(200);
        // An exact match, so an extra upload fails the test as well as a missing one.
        assertEquals(uploads, support.backend.requests("common/upload").size());
    }

    @Test
    public void detachesTheTrailerOfATruckAtTheLocatedPlace() {
        // A single truck row that carries trailer R9; the detach request must name both T2 and R9.
        support.backend.answer("action/getMyCarList", OK + "[{\"truckid\":\"T2\",\"platenum\":\"E-10002\",\"status\":1,"
                + "\"trailerIden\":1,\"trailerId\":\"R9\",\"isHasUpdatePermission\":1}]}");
        // A bare host activity launches the screen, and StartSupport.next returns the
        // MineCarActivity that was started.
        MineCarActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), false);
        MineCarActivity activity = StartSupport.next(MineCarActivity.class);
        StartSupport.run(1500);
        // Row 0 of the list inside the MineCarFragment tab is the T2 truck.
        View row = MineCarJobTest.shownList(MineCarJobTest.tab(activity, app.ui.fragment.MineCarFragment.class)).getChildAt(0);
        row.findViewById(R.id.btn_three).performClick();
        StartSupport.run(500);
        // A confirmation text appears before anything is sent; tv_confirm then accepts it.
        assertTrue(StartSupport.visibleTexts(activity.getWindow().getDecorView()).contains("是否进行甩挂操作？"));
        activity.getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
        StartSupport.run(1000);

        String body = support.backend.requests("trailerAttachOrThrow").get(0).body;
        // actionType 1 identifies the detach. The address comes from the location installed in
        // setUp.
        assertTrue(body, body.contains("\"truckId\":\"T2\"") && body.contains("\"trailerId\":\"R9\"")
                && body.contains("\"actionType\":1") && body.contains("Hanyang Ave 8, Wuhan"));
        // Two list fetches: the first load and the reload after the detach succeeds.
        assertEquals(2, support.backend.requests("action/getMyCarList").size());
    }

    @Test
    public void registersANewTrailerFromItsLicencePhotos() throws Exception {
        support.backend.answer("driver/getTrailerList", OK + "{\"total\":1,\"rows\":[{\"id\":\"R1\",\"platenum\":\"E-801挂\",\"status\":1}]}}");
        // The OCR reply maps the plate-number word to E-802挂; the plate field is later checked for
        // this value.
        support.backend.answer("universalOCR", OK + "{\"info\":[{\"word\":\"号牌号码\",\"value\":\"E-802挂\"}]}}");
        // isRegister 0 means the trailer is unknown, so the flow goes on to trailerRegister rather
        // than a join request.
        support.backend.answer("action/trailerIsRegister", OK + "{\"isRegister\":0}}");
        support.backend.answer("trailerRegister", OK + "{}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyTrailerListActivity.class);
        MyTrailerListActivity trailers = Robolectric.buildActivity(MyTrailerListActivity.class, intent).setup().get();
        StartSupport.run(1000);
        RecyclerView rows = MineCarJobTest.shownList(trailers.getWindow().getDecorView());
        assertEquals("E-801挂", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_plate_number)).getText().toString());

        trailers.getTitleBar().getRightView().performClick();
        TrailerRegisterActivity register = StartSupport.next(TrailerRegisterActivity.class);
        // Pressed before any photo is taken, the button only shows the front-photo toast checked
        // next.
        register.findViewById(R.id.sb_register).performClick();
        assertEquals("请拍摄行驶证正面照", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The upload counts 1, 2 and 3 accumulate across the three photos.
        photo(support, register, R.id.img_vehicle_license_front_photo, "t/front.jpg", 1);
        photo(support, register, R.id.img_vehicle_license_reverse_photo, "t/back.jpg", 2);
        photo(support, register, R.id.img_car_end_photo, "t/tail.jpg", 3);
        // The plate was filled from the OCR answer, not typed in.
        assertEquals("E-802挂", ((TextView) register.findViewById(R.id.et_plate_no)).getText().toString());

        register.findViewById(R.id.sb_register).performClick();
        StartSupport.run(500);
        // Pressing register opens a confirmation; tv_confirm in the window accepts it.
        register.getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
        StartSupport.run(800);
        // The registration check carries the plate in its query string.
        assertTrue(support.backend.requests("action/trailerIsRegister").get(0).query.contains("E-802"));
        String body = support.backend.requests("trailerRegister").get(0).body;
        // Each photo field holds the file name answered to its own upload.
        assertTrue(body, body.contains("\"platenum\":\"E-802挂\"") && body.contains("\"drivingLicenseFrontPhoto\":\"t/front.jpg\"")
                && body.contains("\"drivingLicenseBackPhoto\":\"t/back.jpg\"") && body.contains("\"carTailPhoto\":\"t/tail.jpg\""));
    }

    @Test
    public void showsTheTrailerRecordsOfATruckBeingEdited() {
        // trailerIden 0 marks a truck with no trailer attached, unlike the detach test's row.
        support.backend.answer("action/getMyCarList", OK + "[{\"truckid\":\"T3\",\"platenum\":\"E-10003\",\"status\":1,"
                + "\"trailerIden\":0,\"isHasUpdatePermission\":1}]}");
        // Two records: only the second has updateBy and pullAddress, so only it should show a
        // detach section.
        support.backend.answer("getTrailerAttachOrThrowRecordList", OK + "{\"total\":2,\"rows\":["
                + "{\"trailerno\":\"E-801挂\",\"addAddress\":\"Depot A\"},"
                + "{\"trailerno\":\"E-802挂\",\"addAddress\":\"Depot B\",\"updateBy\":\"d1\",\"pullAddress\":\"Port C\"}]}}");
        MineCarActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), false);
        MineCarActivity activity = StartSupport.next(MineCarActivity.class);
        StartSupport.run(1500);
        // btn_one on the truck row opens CarRegisterActivity to edit that truck.
        MineCarJobTest.shownList(MineCarJobTest.tab(activity, app.ui.fragment.MineCarFragment.class)).getChildAt(0)
                .findViewById(R.id.btn_one).performClick();
        CarRegisterActivity edit = StartSupport.next(CarRegisterActivity.class);
        StartSupport.run(500);
        // The title bar's right view of the edit screen opens TrailerRecordActivity.
        edit.getTitleBar().getRightView().performClick();
        TrailerRecordActivity records = StartSupport.next(TrailerRecordActivity.class);
        StartSupport.run(1000);

        // The record list is requested for the truck being edited, T3.
        assertTrue(support.backend.requests("getTrailerAttachOrThrowRecordList").get(0).query.contains("T3"));
        RecyclerView rows = MineCarJobTest.shownList(records.getWindow().getDecorView());
        assertEquals("挂车号：E-802挂", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_throw_trailer_no)).getText().toString());
        assertEquals("甩挂地址：Port C", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_throw_address)).getText().toString());
        // Record 0 has no pullAddress, and its ll_throw block stays hidden.
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.ll_throw).getVisibility());
    }

    @Test
    public void takesOverATruckWithAPhotoAndHandsItOver() throws Exception {
        support.backend.answer("common/uploadWatermark", OK + "{\"fileName\":\"p/1.jpg\"}}");
        // The data value here is the bare string "TR-1", which the screen keeps as the transition
        // id.
        support.backend.answer("action/acceptTruck", OK + "\"TR-1\"}");
        SelectCarListBean truck = new SelectCarListBean();
        truck.truckId = "T4";
        truck.plateNum = "E-20004";
        // Argument 1 starts a take-over; the hand-over below passes true and 2.
        SubmitCarActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), false, 1, truck);
        SubmitCarActivity form = StartSupport.next(SubmitCarActivity.class);
        StartSupport.run(1000);
        ((TextView) form.findViewById(R.id.et_mileage)).setText("1350");
        // The watermark upload answered above gives the photo its name p/1.jpg.
        TallyingJobTest.takePhoto(form, R.id.fcv_add_photo);
        form.findViewById(R.id.btn_commit).performClick();
        StartSupport.run(500);

        String body = support.backend.requests("action/acceptTruck").get(0).body;
        // meetPlace and the watermark upload both carry the address from the location installed in
        // setUp.
        assertTrue(body, body.contains("\"type\":1") && body.contains("\"truckId\":\"T4\"") && body.contains("\"meetMileage\":\"1350\"")
                && body.contains("\"meetPlace\":\"Hanyang Ave 8, Wuhan\"") && body.contains("\"pic\":\"p/1.jpg\""));
        assertTrue(support.backend.requests("common/uploadWatermark").get(0).body.contains("Hanyang Ave 8, Wuhan"));
        // After a take-over, cache_user holds the transition id and the truck id, and HomeActivity
        // is started.
        MMKV cache = MMKV.mmkvWithID("cache_user");
        assertEquals("TR-1", cache.decodeString("cache_transition"));
        assertEquals("T4", cache.decodeString("cache_truck_id"));
        assertEquals(HomeActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        // The hand-over of the same truck, as the home tab starts it, sends the take-over's transition.
        truck.transitionId = cache.decodeString("cache_transition");
        // The mileage saved by the take-over shows on the hand-over as "1350km" in
        // tv_last_mileage.
        truck.meetMileage = cache.decodeString("cache_meet_mileage");
        // true with type 2 starts the hand-over of the same truck.
        SubmitCarActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), true, 2, truck);
        SubmitCarActivity handOver = StartSupport.next(SubmitCarActivity.class);
        StartSupport.run(1000);
        assertEquals("1350km", ((TextView) handOver.findViewById(R.id.tv_last_mileage)).getText().toString());
        ((TextView) handOver.findViewById(R.id.et_mileage)).setText("1420");
        TallyingJobTest.takePhoto(handOver, R.id.fcv_add_photo);
        handOver.findViewById(R.id.btn_commit).performClick();
        StartSupport.run(500);
        body = support.backend.requests("action/acceptTruck").get(1).body;
        // The second acceptTruck request sends type 2, the stored transition TR-1 and the new
        // mileage.
        assertTrue(body, body.contains("\"type\":2") && body.contains("\"transitionId\":\"TR-1\"") && body.contains("\"meetMileage\":\"1420\""));
        // After the hand-over, cache_truck_id is cleared and the screen finishes.
        assertEquals(null, cache.decodeString("cache_truck_id"));
        assertTrue(handOver.isFinishing());
    }

    /** The trailer list with one rejected trailer, opened for correction from its row. */
    private TrailerRegisterActivity correctRejectedTrailer() {
        // Status 2 with an auditmemo marks a rejected trailer. Its stored photo names prefill the
        // edit screen.
        support.backend.answer("driver/getTrailerList", OK + "{\"total\":1,\"rows\":[{\"id\":\"R5\",\"platenum\":\"E-805\",\"status\":2,"
                + "\"auditmemo\":\"Wrong plate\",\"drivingLicenseFrontPhoto\":\"t/f.jpg\",\"drivingLicenseBackPhoto\":\"t/b.jpg\",\"carTailPhoto\":\"t/t.jpg\"}]}}");
        MyTrailerListActivity trailers = Robolectric.buildActivity(MyTrailerListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyTrailerListActivity.class)).setup().get();
        StartSupport.run(1000);
        View row = MineCarJobTest.shownList(trailers.getWindow().getDecorView()).getChildAt(0);
        // The row shows the rejection reason after its label.
        assertEquals("已驳回：Wrong plate", ((TextView) row.findViewById(R.id.tv_result_type)).getText().toString());
        // btn_two on the rejected row opens TrailerRegisterActivity with the stored data.
        row.findViewById(R.id.btn_two).performClick();
        TrailerRegisterActivity edit = StartSupport.next(TrailerRegisterActivity.class);
        assertEquals("E-805", ((TextView) edit.findViewById(R.id.et_plate_no)).getText().toString());
        return edit;
    }

    @Test
    public void aCorrectedTrailerNeedsATrailerPlateAndJoinsTheOneAlreadyRegistered() {
        // isRegister 1 with trailerId R7 means the plate already exists. The flow must then send a
        // join request for R7 rather than a registration.
        support.backend.answer("action/trailerIsRegister", OK + "{\"isRegister\":1,\"joinStatus\":0,\"trailerId\":\"R7\"}}");
        support.backend.answer("action/trailerJoinRequest", OK + "\"ok\"}");
        TrailerRegisterActivity edit = correctRejectedTrailer();

        // The prefilled plate E-805 has no 挂 ending. Submitting only shows the licence-photo toast
        // and sends no trailerIsRegister check.
        edit.findViewById(R.id.sb_register).performClick();
        StartSupport.run(300);
        edit.getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
        StartSupport.run(300);
        assertEquals("请正确上传挂车的行驶证照片", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(support.backend.requests("action/trailerIsRegister").isEmpty());

        ((TextView) edit.findViewById(R.id.et_plate_no)).setText("E-807挂");
        // Advances the clock by 1.1 s before pressing register a second time.
        SystemClock.sleep(1100);
        edit.findViewById(R.id.sb_register).performClick();
        StartSupport.run(300);
        edit.getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
        StartSupport.run(500);
        // The existing-trailer prompt offers to join. Confirming it sends trailerJoinRequest with
        // joinType 0.
        assertTrue(StartSupport.visibleTexts(edit.getWindow().getDecorView()).contains("该挂车已注册，是否直接加盟并选择该挂车"));
        edit.getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
        StartSupport.run(500);
        String body = support.backend.requests("action/trailerJoinRequest").get(0).body;
        assertTrue(body, body.contains("\"trailerId\":\"R7\"") && body.contains("\"joinType\":0"));
        // When the trailer joins an existing one, no trailerRegister request is made.
        assertTrue(support.backend.requests("trailerRegister").isEmpty());
    }

    @Test
    public void aTrailerPlateTypedInLowerCaseIsRegisteredInUpperCase() {
        support.backend.answer("action/trailerIsRegister", OK + "{\"isRegister\":0}}");
        support.backend.answer("trailerRegister", OK + "{}}");
        TrailerRegisterActivity edit = correctRejectedTrailer();

        ((TextView) edit.findViewById(R.id.et_plate_no)).setText("e-807挂");
        edit.findViewById(R.id.sb_register).performClick();
        StartSupport.run(300);
        edit.getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
        StartSupport.run(500);
        assertTrue(support.backend.requests("action/trailerIsRegister").get(0).query.contains("E-807"));
        String body = support.backend.requests("trailerRegister").get(0).body;
        // The corrected registration keeps the rejected row's id R5 as trailerId.
        assertTrue(body, body.contains("\"platenum\":\"E-807挂\"") && body.contains("\"trailerId\":\"R5\""));
    }
}
