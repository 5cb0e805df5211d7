/*
 * Robolectric jobs that walk the car authentication through its steps: registering a driving
 * licence from photos and recognised text, registering the road permit and other info and sending
 * them, resubmitting a rejected permit, and handing modified and renewed steps back to a caller.
 * Each test sets replies on the backend owned by StartSupport and starts CarAuthenticationActivity
 * with a CarDataBean whose constructor number picks the mode. It then opens steps with step(),
 * fills them, and returns their results with back(). Assertions read screen texts, the bean the
 * authentication holds, and the queries and bodies the backend recorded. step() stores the pending
 * request in a shared field that back() reads, so each back() must close the screen opened by the
 * step() just before it.
 */
package com.velbera.truckmarket.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.velbera.truckmarket.ui.activity.StartSupport.pickDate;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.ui.model.CarDataBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import app.ui.fragment.AddPhotoFragmentTest;

/** The driving-licence step registered from photos and OCR, then viewed; the road-permit and other-info steps of the car authentication registered, sent and viewed; a rejected road permit modified; modified and renewed steps handed back to their caller. */
@RunWith(RobolectricTestRunner.class)
public class CarAuthStepsJobTest {

    /**
     * Each reply is built as OK, then a data object, then one more closing brace that ends the
     * envelope OK opens.
     */
    private static final String OK = TrailerJobTest.OK;

    /**
     * Owns the backend the tests answer from; it is started before each test and stopped after it.
     */
    private final StartSupport support = new StartSupport();

    @Before
    public void setUp() throws Exception {
        support.start();
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted up front, so the photo taps in the steps find them already
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, "android.permission.MANAGE_EXTERNAL_STORAGE");
        // Supplies a 60 by 40 picture under this name for the photo helper to use in every test.
        StartSupport.providePicture("permit.png", 60, 40);
    }

    @After
    public void tearDown() {
        support.stop();
    }

    /**
     * Any view id that is not a TextView fails here with a ClassCastException, which fails the
     * test.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Written by step() and read by back(); it holds the intent the authentication used to start
     * the open step for a result.
     */
    private ShadowActivity.IntentForResult request;

    /** Opens the step screen the authentication starts for a result; back() hands its result back. */
    private <T extends Activity> T step(Activity auth, Class<T> type, int buttonId) {
        auth.findViewById(buttonId).performClick();
        // The click must have started an activity for a result; this takes the next one, and the
        // class check proves the button opened the expected step.
        request = shadowOf(auth).getNextStartedActivityForResult();
        assertEquals(type.getName(), request.intent.getComponent().getClassName());
        // The step is built from the same intent, so it receives the extras the authentication put
        // there.
        T screen = Robolectric.buildActivity(type, request.intent).setup().get();
        StartSupport.run(300);
        return screen;
    }

    /**
     * Gives the step 2500 to finish after its submit, then asserts it did. Its result code and
     * intent are then delivered back to the authentication against the stored request.
     */
    private void back(Activity auth, Activity screen) {
        StartSupport.run(2500);
        assertTrue(screen.isFinishing());
        shadowOf(auth).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        StartSupport.run(300);
    }

    /**
     * Builds one entry of the recognition reply's info array. The value is inserted as it is, so
     * test values stay plain text.
     */
    private static String word(String word, String value) {
        return "{\"word\":\"" + word + "\",\"value\":\"" + value + "\"}";
    }

    @Test
    public void drivingLicenceIsRegisteredFromPhotosAndOcrThenViewed() throws Exception {
        // Dictionaries for car type, plate colour and fuel type. Their values show up in the saved
        // bean: picking Yellow stores "2", and the recognised Diesel stores "B".
        MMKV.defaultMMKV().encode("registCarType", "[{\"text\":\"Tractor\",\"value\":\"Q11\"}]");
        MMKV.defaultMMKV().encode("plateNumberColor", "[{\"text\":\"Blue\",\"value\":\"1\"},{\"text\":\"Yellow\",\"value\":\"2\"}]");
        MMKV.defaultMMKV().encode("fuelType", "[{\"text\":\"Diesel\",\"value\":\"B\"}]");
        // The first queued recognition reply answers the front photo. Its url, ocr/front.jpg,
        // replaces the uploaded up/front.jpg as the saved front photo, as the bean check below
        // shows.
        support.backend.enqueue("universalOCR", OK + "{\"url\":\"ocr/front.jpg\",\"info\":[" + word("号牌号码", "E-40004") + ","
                + word("车辆识别代号", "VIN4000") + "," + word("所有人", "Li Si") + "," + word("发动机号码", "EN-9") + ","
                + word("发证单位", "Wuhan PSB") + "," + word("注册日期", "20190315") + "," + word("品牌型号", "Dongfeng") + ","
                + word("燃油类型", "Diesel") + "," + word("档案编号", "") + "]}}");
        // The second queued reply answers the back photo. The 31000kg and 49000kg readings are
        // saved as 31.0 and 49.0 tonnes, and the inspection month 2031年06月 is shown later as
        // 2031-06-30.
        support.backend.enqueue("universalOCR", OK + "{\"url\":\"ocr/back.jpg\",\"info\":[" + word("核定载质量", "31000kg") + ","
                + word("总质量", "49000kg") + "," + word("外廓尺寸", "6900x2500x3800mm") + "," + word("检验记录", "2031年06月") + "]}}");
        // Both lookups are answered so the licence save can reach the server. The queries they
        // receive are checked after the save.
        support.backend.answer("action/judgeCarIsRegister", OK + "{\"isRegister\":0}}");
        support.backend.answer("action/getCarIsQueryAgreement", OK + "{\"isQueryAgreement\":0}}");
        // A plain throwaway activity starts the authentication, and StartSupport.next picks up the
        // activity it started.
        CarAuthenticationActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), new CarDataBean(3));
        CarAuthenticationActivity auth = StartSupport.next(CarAuthenticationActivity.class);
        StartSupport.run(300);

        CarDrivingLicenceRegisterActivity register = step(auth, CarDrivingLicenceRegisterActivity.class, R.id.btn_car_licence_authentication);
        // The front photo triggers the first recognition reply, and the plate number field is
        // filled from it at once.
        TrailerJobTest.photo(support, register, R.id.img_vehicle_license_front_photo, "up/front.jpg", 1);
        assertEquals("E-40004", text(register, R.id.et_plate_no));
        // Submitting with only the front photo stops at a toast about the back photo, and the
        // screen stays open.
        register.findViewById(R.id.sb_update).performClick();
        assertEquals("请拍摄行驶证副页照", ShadowToast.getTextOfLatestToast());
        TrailerJobTest.photo(support, register, R.id.img_vehicle_license_reverse_photo, "up/back.jpg", 2);
        TrailerJobTest.photo(support, register, R.id.img_car_year_validity_photo, "up/year.jpg", 3);
        // Keeps this click more than a second after the previous one, as every submit in these
        // tests does.
        SystemClock.sleep(1100);
        // The plate colour comes from a list shown on screen. Yellow is found by its text and maps
        // to code "2".
        register.findViewById(R.id.tv_plate_color).performClick();
        StartSupport.run(500);
        CarRegisterJobTest.findText(register.getWindow().getDecorView(), "Yellow").performClick();
        StartSupport.run(500);
        SystemClock.sleep(1100);
        register.findViewById(R.id.sb_update).performClick();
        StartSupport.run(300);
        // Submitting shows a confirm control in the window, and the step only finishes once it is
        // tapped.
        register.getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
        back(auth, register);
        // Once the step's result is back, the row reads as saved and waiting to be sent, and its
        // button changes to the modify label.
        assertEquals("已保存，待提交", text(auth, R.id.tv_car_licence_remark));
        assertEquals("再修改", text(auth, R.id.btn_car_licence_authentication));
        CarDataBean done = CarAuthenticationActivity.getCarData(auth);
        // Traces the bean: the front photo comes from the recognition url, and the back and year
        // photos from the uploads. Yellow becomes 2, Diesel becomes B, and the kilogram readings
        // become tonnes.
        assertEquals("ocr/front.jpg up/back.jpg up/year.jpg E-40004 2 B VIN4000 Li Si 31.0 49.0 VIN4000",
                done.drivingLicenseFrontPhoto + " " + done.drivingLicenseBackPhoto + " " + done.yearValidity + " " + done.platenum + " "
                + done.vehicleplatecolorcode + " " + done.fueltype + " " + done.vin + " " + done.ownername + " " + done.vehicletonnage
                + " " + done.grossmass + " " + done.archivesNumber);
        // Both lookups carry the recognised plate number, and the agreement query also carries
        // isDriver=0.
        String agreement = support.backend.requests("action/getCarIsQueryAgreement").get(0).query;
        assertTrue(agreement, support.backend.requests("action/judgeCarIsRegister").get(0).query.contains("E-40004")
                && agreement.contains("platenum=E-40004") && agreement.contains("isDriver=0"));

        // The registered truck viewed: its licence row opens read-only with what was saved.
        done.truckid = "T40";
        // The saved bean, now with a truck id, is served back as the car detail for the view mode.
        support.backend.answer("action/getCarDetail", OK + JSON.toJSONString(done) + "}");
        CarDataBean registered = new CarDataBean(2);
        registered.truckid = "T40";
        CarAuthenticationActivity.start(auth, registered);
        CarAuthenticationActivity view = StartSupport.next(CarAuthenticationActivity.class);
        StartSupport.run(500);
        // In the view mode the licence row itself opens the read-only screen, and codes appear as
        // their dictionary texts again.
        view.findViewById(R.id.ll_car_licence).performClick();
        CarDrivingLicenceLookActivity look = StartSupport.next(CarDrivingLicenceLookActivity.class);
        assertEquals("E-40004 Yellow Tractor Diesel Li Si Dongfeng 2031-06-30 2019-03-15", text(look, R.id.et_plate_no) + " "
                + text(look, R.id.tv_plate_color) + " " + text(look, R.id.tv_car_type) + " " + text(look, R.id.tv_energy_type) + " "
                + text(look, R.id.et_possessor) + " " + text(look, R.id.et_brand) + " " + text(look, R.id.tv_vehicle_license_end_date)
                + " " + text(look, R.id.tv_vehicle_license_register_date));
    }

    @Test
    public void roadPermitAndOtherInfoAreRegisteredSentAndViewed() throws Exception {
        // The registration reply carries the new truck id T30.
        support.backend.answer("carRegister", OK + "{\"truckId\":\"T30\",\"autoAssignCar\":1,\"isAccept\":0}}");
        // The licence is already marked saved, with plate and category set, so the register button
        // goes on to send rather than stopping at the licence check.
        CarDataBean data = new CarDataBean(3);
        data.platenum = "E-30003";
        data.category = "X";
        data.isDrivingLicenceSave = true;
        CarAuthenticationActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), data);
        CarAuthenticationActivity auth = StartSupport.next(CarAuthenticationActivity.class);
        StartSupport.run(300);

        CarRoadLicenceRegisterActivity road = step(auth, CarRoadLicenceRegisterActivity.class, R.id.btn_road_certificate_authentication);
        TrailerJobTest.photo(support, road, R.id.img_car_head_photo, "r/head.jpg", 1);
        road.findViewById(R.id.sb_update).performClick();
        // Submitting with only the head photo stops at the toast asking for the tail photo.
        assertEquals("请拍摄车尾照片", ShadowToast.getTextOfLatestToast());
        TrailerJobTest.photo(support, road, R.id.img_car_end_photo, "r/tail.jpg", 2);
        ((TextView) road.findViewById(R.id.et_road_transport_license_no)).setText(" RT-420100 ");
        // The month is 1-based: 6 gives June, as the 2031-06-30 shown later proves.
        pickDate(road, R.id.tv_road_transport_license_end_date, 2031, 6, 30);
        SystemClock.sleep(1100);
        road.findViewById(R.id.sb_update).performClick();
        back(auth, road);
        assertEquals("已保存，待提交", text(auth, R.id.tv_road_certificate_remark));

        // The other-info step is opened after the road step's result has come back, so the shared
        // request now refers to this step.
        CarOtherInfoRegisterActivity other = step(auth, CarOtherInfoRegisterActivity.class, R.id.btn_other_authentication);
        TrailerJobTest.photo(support, other, R.id.img_operation_photo, "o/all.jpg", 3);
        pickDate(other, R.id.tv_cover_note_end_date, 2030, 1, 15);
        SystemClock.sleep(1100);
        other.findViewById(R.id.sb_update).performClick();
        back(auth, other);
        assertEquals("已保存，待提交", text(auth, R.id.tv_other_remark));

        // Register is tapped only after both steps report saved, and the license step was preset
        // as saved.
        SystemClock.sleep(1100);
        auth.findViewById(R.id.sb_register).performClick();
        StartSupport.run(500);
        String body = support.backend.requests("carRegister").get(0).body;
        // Both expected dates are midnight in the default time zone, read by the same formatter
        // the dates are compared against. They appear in the body as bare epoch milliseconds.
        long permitEnd = new java.text.SimpleDateFormat("yyyy-MM-dd").parse("2031-06-30").getTime();
        long coverEnd = new java.text.SimpleDateFormat("yyyy-MM-dd").parse("2030-01-15").getTime();
        // The permit number typed with spaces around it is sent trimmed, as "RT-420100".
        assertTrue(body, body.contains("\"platenum\":\"E-30003\"") && body.contains("\"carHeardPhoto\":\"r/head.jpg\"")
                && body.contains("\"carTailPhoto\":\"r/tail.jpg\"") && body.contains("\"roadtransportcertificatenumber\":\"RT-420100\"")
                && body.contains("\"loadLicenseValidity\":" + permitEnd) && body.contains("\"carAllPhoto\":\"o/all.jpg\"")
                && body.contains("\"insurancedate\":" + coverEnd));

        // The registered truck viewed: each step opens read-only from its row.
        support.backend.answer("action/getCarDetail", OK + "{\"truckid\":\"T30\",\"platenum\":\"E-30003\",\"carLoadCheckStatus\":1,"
                + "\"roadtransportcertificatenumber\":\"RT-420100\",\"loadLicenseValidity\":" + permitEnd + ",\"insurancedate\":" + coverEnd + "}}");
        CarDataBean registered = new CarDataBean(2);
        registered.truckid = "T30";
        CarAuthenticationActivity.start(auth, registered);
        CarAuthenticationActivity view = StartSupport.next(CarAuthenticationActivity.class);
        StartSupport.run(500);
        // Each row opens its read-only screen, which renders the stored milliseconds back as
        // yyyy-MM-dd.
        view.findViewById(R.id.ll_road_certificate).performClick();
        CarRoadLicenceLookActivity roadLook = StartSupport.next(CarRoadLicenceLookActivity.class);
        assertEquals("RT-420100", text(roadLook, R.id.et_road_transport_license_no));
        assertEquals("2031-06-30", text(roadLook, R.id.tv_road_transport_license_end_date));
        view.findViewById(R.id.ll_other).performClick();
        CarOtherInfoLookActivity otherLook = StartSupport.next(CarOtherInfoLookActivity.class);
        assertEquals("2030-01-15", text(otherLook, R.id.tv_cover_note_end_date));
    }

    @Test
    public void rejectedRoadPermitIsModifiedAndSent() throws Exception {
        // The permit end date is set up as epoch milliseconds, the same way as in the previous
        // test.
        long permitEnd = new java.text.SimpleDateFormat("yyyy-MM-dd").parse("2031-06-30").getTime();
        // The detail reply marks the road permit with check status 2 and a remark, which the
        // modify screen shows.
        support.backend.answer("action/getCarDetail", OK + "{\"truckid\":\"T31\",\"platenum\":\"E-30004\",\"carLoadCheckStatus\":2,"
                + "\"carLoadRemark\":\"Permit number unreadable\",\"carHeardPhoto\":\"r/h.jpg\",\"carTailPhoto\":\"r/t.jpg\","
                + "\"roadtransportcertificatenumber\":\"RT-1\",\"loadLicenseValidity\":" + permitEnd + "}}");
        support.backend.answer("driver/carLoadUpdate", OK + "{}}");
        CarDataBean data = new CarDataBean(4);
        data.truckid = "T31";
        CarAuthenticationActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), data);
        CarAuthenticationActivity auth = StartSupport.next(CarAuthenticationActivity.class);
        StartSupport.run(500);
        // A rejected permit's button opens the modify screen with a plain start rather than for a
        // result, so step() and back() are not used.
        auth.findViewById(R.id.btn_road_certificate_authentication).performClick();
        CarRoadLicenceModifyActivity modify = StartSupport.next(CarRoadLicenceModifyActivity.class);
        StartSupport.run(300);
        assertEquals("Permit number unreadable", text(modify, R.id.tv_road_certificate_title_end));
        assertEquals("RT-1", text(modify, R.id.et_road_transport_license_no));

        ((TextView) modify.findViewById(R.id.et_road_transport_license_no)).setText("RT-777");
        // The edited number is submitted and then confirmed through the control shown in the
        // window.
        modify.findViewById(R.id.sb_update).performClick();
        StartSupport.run(300);
        modify.getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
        StartSupport.run(500);
        String body = support.backend.requests("driver/carLoadUpdate").get(0).body;
        // The update keeps the truck id and the unchanged photo. Unlike the registration body, it
        // sends the permit end date as a quoted string.
        assertTrue(body, body.contains("\"truckid\":\"T31\"") && body.contains("\"roadtransportcertificatenumber\":\"RT-777\"")
                && body.contains("\"carHeardPhoto\":\"r/h.jpg\"") && body.contains("\"loadLicenseValidity\":\"" + permitEnd + "\""));
        assertEquals("提交成功，请耐心等待审核！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void modifiedAndRenewedStepsAreHandedBackToTheCaller() throws Exception {
        MMKV.defaultMMKV().encode("registCarType", "[{\"text\":\"Tractor\",\"value\":\"Q11\"}]");
        MMKV.defaultMMKV().encode("plateNumberColor", "[{\"text\":\"Yellow\",\"value\":\"2\"}]");
        MMKV.defaultMMKV().encode("fuelType", "[{\"text\":\"Diesel\",\"value\":\"B\"}]");
        // A fully filled car, so the three modify screens can submit without further input.
        CarDataBean car = JSON.parseObject("{\"truckid\":\"T50\",\"platenum\":\"E-50005\",\"category\":\"Q11\",\"vehicleplatecolorcode\":\"2\","
                + "\"fueltype\":\"B\",\"vin\":\"VIN5\",\"enginenum\":\"EN5\",\"registcontrol\":\"Wuhan PSB\",\"vehicletonnage\":31,"
                + "\"grossmass\":49,\"ownername\":\"Li Si\",\"vehicleBrand\":\"Dongfeng\",\"outerSize\":\"6900x2500x3800\","
                + "\"registdate\":1500000000000,\"drivingLicenseValidity\":1900000000000,\"drivingLicenseFrontPhoto\":\"c/f.jpg\","
                + "\"drivingLicenseBackPhoto\":\"c/b.jpg\",\"yearValidity\":\"c/y.jpg\",\"carAllPhoto\":\"c/all.jpg\",\"carHeardPhoto\":\"c/h.jpg\","
                + "\"carTailPhoto\":\"c/t.jpg\",\"roadtransportcertificatenumber\":\"RT-5\",\"loadLicenseValidity\":1900000000000}", CarDataBean.class);
        // The host is an AppActivity, which these start methods take together with a listener.
        AppActivity host = Robolectric.buildActivity(AddPhotoFragmentTest.HostActivity.class).setup().get();
        // Every listener call appends its argument here.
        List<Object> handedBack = new ArrayList<>();

        // The three modify screens are each submitted unchanged, and each is expected to hand the
        // car back once.
        CarDrivingLicenceModifyActivity.start(host, car, StartSupport.listener(CarDrivingLicenceModifyActivity.OnRegisterListener.class, handedBack));
        submit(host, StartSupport.next(CarDrivingLicenceModifyActivity.class));
        CarRoadLicenceModifyActivity.start(host, car, StartSupport.listener(CarRoadLicenceModifyActivity.OnRegisterListener.class, handedBack));
        submit(host, StartSupport.next(CarRoadLicenceModifyActivity.class));
        CarOtherInfoModifyActivity.start(host, car, StartSupport.listener(CarOtherInfoModifyActivity.OnRegisterListener.class, handedBack));
        submit(host, StartSupport.next(CarOtherInfoModifyActivity.class));
        // The renew screen needs new photos, a permit number and an end date before it will
        // submit.
        CarRoadLicenceUpdateActivity.start(host, car, StartSupport.listener(CarRoadLicenceUpdateActivity.OnRegisterListener.class, handedBack));
        CarRoadLicenceUpdateActivity update = StartSupport.next(CarRoadLicenceUpdateActivity.class);
        TrailerJobTest.photo(support, update, R.id.img_car_head_photo, "n/h.jpg", 1);
        TrailerJobTest.photo(support, update, R.id.img_car_end_photo, "n/t.jpg", 2);
        ((TextView) update.findViewById(R.id.et_road_transport_license_no)).setText("RT-6");
        pickDate(update, R.id.tv_road_transport_license_end_date, 2030, 3, 31);
        submit(host, update);
        // Four entries, all T50, means each of the four screens called its listener once with a
        // bean carrying the car's id.
        assertEquals("[T50, T50, T50, T50]", handedBack.stream().map(bean -> ((CarDataBean) bean).truckid).collect(Collectors.toList()).toString());
    }

    /** Taps the step's submit and confirms; the step closes and its result goes back to the host. */
    private static void submit(Activity host, Activity screen) {
        // Waits more than a second before the click, then submits, confirms, and lets StartSupport
        // return the closed screen's result to the host.
        SystemClock.sleep(1100);
        screen.findViewById(R.id.sb_update).performClick();
        StartSupport.run(300);
        screen.getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
        StartSupport.handBack(host, screen);
    }
}
