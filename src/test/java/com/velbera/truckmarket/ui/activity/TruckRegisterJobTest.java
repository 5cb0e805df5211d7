/*
 * Drives truck registration, the resubmission of a rejected truck and a licence renewal through
 * the screens in Robolectric. These tests use TrailerJobTest's OK prefix and photo helper. setUp
 * seeds MMKV with the option lists for vehicle type, plate colour and fuel type as text/value
 * pairs. The screens show the text, and the request bodies are checked for the value. The helpers
 * pick an option, take a photo answered by a given OCR reply, build OCR word entries, and submit
 * and confirm the register form.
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

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;

/** A truck registered from its licence photos, a rejected truck edited and resent, an expiring licence renewed. */
@RunWith(RobolectricTestRunner.class)
public class TruckRegisterJobTest {

    /**
     * Shares TrailerJobTest's success head, so answers here close the envelope the same way.
     */
    private static final String OK = TrailerJobTest.OK;

    private final StartSupport support = new StartSupport();

    @Before
    public void setUp() throws Exception {
        support.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, "android.permission.MANAGE_EXTERNAL_STORAGE");
        StartSupport.providePicture("truck.png", 60, 40);
        // Each list maps shown text to the sent code. For example, "Box truck" is sent as category
        // "X" and "Yellow" as vehicleplatecolorcode "2". The OCR fuel word "Diesel" is sent as
        // fueltype "B".
        MMKV kv = MMKV.defaultMMKV();
        kv.encode("registCarType", "[{\"text\":\"Box truck\",\"value\":\"X\"}]");
        kv.encode("plateNumberColor", "[{\"text\":\"Yellow\",\"value\":\"2\"}]");
        kv.encode("fuelType", "[{\"text\":\"Diesel\",\"value\":\"B\"}]");
        // The agreement check is answered with 0 in every test; the resubmission test checks that
        // its query names the plate.
        support.backend.answer("action/getCarIsQueryAgreement", OK + "{\"isQueryAgreement\":0}}");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    /**
     * Clicks the field, then clicks the view showing the option's text in the window, with an 800
     * ms run after each click.
     */
    private static void pick(Activity screen, int id, String option) {
        screen.findViewById(id).performClick();
        StartSupport.run(800);
        CarRegisterJobTest.findText(screen.getWindow().getDecorView(), option).performClick();
        StartSupport.run(800);
    }

    /** Takes a photo whose OCR answer is given; waits for the OCR request. */
    private void ocrPhoto(Activity screen, int id, String file, String info, int uploads, int ocrs) throws Exception {
        // Each word() entry ends in a comma, and the substring drops the last one so the info
        // array is valid JSON. info must hold at least one entry. The reply's url repeats the file
        // name; the renewal test passes 0 uploads for its two OCR photos, yet expects n/front.jpg
        // and n/back.jpg in its body.
        support.backend.answer("universalOCR", OK + "{\"url\":\"" + file + "\",\"info\":[" + info.substring(0, info.length() - 1) + "]}}");
        TrailerJobTest.photo(support, screen, id, file, uploads);
        // Polls at most 100 times, 50 ms apart, until the cumulative OCR count reaches ocrs.
        for (int i = 0; i < 100 && support.backend.requests("universalOCR").size() < ocrs; i++) {
            StartSupport.run(50);
        }
        StartSupport.run(300);
    }

    private static String word(String word, String value) {
        // Returns one entry followed by a comma; for example word("所有人", "Li Wei") gives
        // {"word":"所有人","value":"Li Wei"},.
        return "{\"word\":\"" + word + "\",\"value\":\"" + value + "\"},";
    }

    /** Submits the register form and confirms the plate. */
    private static void submit(Activity screen) {
        // Advances the clock by 1.1 s, presses register, then accepts the confirmation through
        // tv_confirm.
        SystemClock.sleep(1100);
        screen.findViewById(R.id.sb_register).performClick();
        StartSupport.run(500);
        screen.getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
        StartSupport.run(800);
    }

    @Test
    public void registersATruckFromItsLicencePhotos() throws Exception {
        // isRegister 0 lets the new truck go on to carRegister.
        support.backend.answer("action/judgeCarIsRegister", OK + "{\"isRegister\":0}}");
        MineCarActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), true);
        MineCarActivity mine = StartSupport.next(MineCarActivity.class);
        // The register screen is built from the request that MineCarActivity started. Its result
        // can then be delivered back later to trigger the list refresh.
        ShadowActivity.IntentForResult request = shadowOf(mine).getNextStartedActivityForResult();
        CarRegisterActivity register = Robolectric.buildActivity(CarRegisterActivity.class, request.intent).setup().get();
        StartSupport.run(500);
        pick(register, R.id.tv_car_type, "Box truck");

        // The plate is OCR'd with spaces and in lower case. The judgeCarIsRegister query later
        // contains E-10009, so it is trimmed and upper-cased. The load and gross weights, 18000kg
        // and 31000kg, are sent as 18.0 and 31.0.
        ocrPhoto(register, R.id.img_vehicle_license_front_photo, "c/front.jpg", word("号牌号码", " e-10009 ") + word("车辆识别代号", "VIN9")
                + word("发动机号码", "EN9") + word("发证单位", "Wuhan DMV") + word("注册日期", "20200315") + word("所有人", "Li Wei")
                + word("品牌型号", "Dongfeng") + word("外廓尺寸", "9000x2500x3800") + word("燃油类型", "Diesel")
                + word("核定载质量", "18000kg") + word("总质量", "31000kg"), 1, 1);
        // The inspection text for June 2031 becomes the end date 2031-06-30, the last day of that
        // month. Its upload and OCR are the second of each.
        ocrPhoto(register, R.id.img_vehicle_license_reverse_photo, "c/back.jpg", word("检验记录", "2031年06月检验有效"), 2, 2);
        TrailerJobTest.photo(support, register, R.id.img_operation_photo, "c/all.jpg", 3);
        TrailerJobTest.photo(support, register, R.id.img_car_head_photo, "c/head.jpg", 4);
        TrailerJobTest.photo(support, register, R.id.img_car_end_photo, "c/tail.jpg", 5);
        TrailerJobTest.photo(support, register, R.id.img_car_year_validity_photo, "c/year.jpg", 6);
        assertTrue(support.backend.requests("action/judgeCarIsRegister").get(0).query.contains("E-10009"));
        assertEquals("2031-06-30", ((TextView) register.findViewById(R.id.tv_vehicle_license_end_date)).getText().toString());
        pick(register, R.id.tv_plate_color, "Yellow");
        ((TextView) register.findViewById(R.id.et_road_transport_license_no)).setText("RT-9");
        pickDate(register, R.id.tv_road_transport_license_end_date, 2030, 3, 31);

        // With the plate emptied, pressing register only shows the plate hint toast and sends
        // nothing.
        TextView plate = register.findViewById(R.id.et_plate_no);
        plate.setText("");
        SystemClock.sleep(1100);
        register.findViewById(R.id.sb_register).performClick();
        assertEquals(register.getString(R.string.hint_txt_plate_no), ShadowToast.getTextOfLatestToast());
        plate.setText("E-10009");
        submit(register);

        String body = support.backend.requests("carRegister").get(0).body;
        assertTrue(body, body.contains("\"platenum\":\"E-10009\"") && body.contains("\"category\":\"X\"")
                && body.contains("\"vehicleplatecolorcode\":\"2\"") && body.contains("\"fueltype\":\"B\"")
                && body.contains("\"vin\":\"VIN9\"") && body.contains("\"vehicletonnage\":18.0") && body.contains("\"grossmass\":31.0")
                && body.contains("\"ownername\":\"Li Wei\"") && body.contains("\"roadtransportcertificatenumber\":\"RT-9\"")
                && body.contains("\"drivingLicenseFrontPhoto\":\"c/front.jpg\"") && body.contains("\"yearValidity\":\"c/year.jpg\"")
                && body.contains("\"loadLicenseValidity\":" + new SimpleDateFormat("yyyy-MM-dd").parse("2030-03-31").getTime()));
        assertEquals("资料提交成功，请耐心等待审核！", ShadowToast.getTextOfLatestToast());
        // After 2.5 s the register screen is finishing.
        StartSupport.run(2500);
        assertTrue(register.isFinishing());
        java.util.List<Integer> refresh = new java.util.ArrayList<>();
        androidx.lifecycle.Observer<Integer> listRefresh = refresh::add;
        // The observer is attached only while the result is delivered. It must record exactly one
        // refresh event with value 1, and it is removed afterwards.
        LiveEventBus.get("mine_car_list_refresh", Integer.class).observeForever(listRefresh);
        shadowOf(mine).receiveResult(request.intent, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        StartSupport.run(300);
        LiveEventBus.get("mine_car_list_refresh", Integer.class).removeObserver(listRefresh);
        assertEquals(java.util.Collections.singletonList(1), refresh);
    }

    @Test
    public void rejectedTruckIsEditedAndSentAgain() {
        // actualCheckStatus 2 with an auditmemo marks a rejected truck. The stored fields and
        // photo names prefill the edit screen, and the body must carry them unchanged.
        support.backend.answer("action/getMyCarList", OK + "[{\"truckid\":\"T5\",\"platenum\":\"E-10005\",\"status\":1,"
                + "\"isHasUpdatePermission\":1,\"actualCheckStatus\":2,\"auditmemo\":\"Brand unreadable\",\"carOwner\":1,"
                + "\"category\":\"X\",\"vehicleplatecolorcode\":\"2\",\"fueltype\":\"B\",\"vin\":\"VIN5\",\"enginenum\":\"EN5\","
                + "\"registcontrol\":\"Wuhan DMV\",\"vehicletonnage\":18,\"grossmass\":31,\"roadtransportcertificatenumber\":\"RT-5\","
                + "\"ownername\":\"Li Wei\",\"vehicleBrand\":\"DF\",\"outerSize\":\"9000x2500x3800\",\"registdate\":1500000000000,"
                + "\"loadLicenseValidity\":1900000000000,\"drivingLicenseValidity\":1900000000000,\"drivingLicenseFrontPhoto\":\"a.jpg\","
                + "\"drivingLicenseBackPhoto\":\"b.jpg\",\"carAllPhoto\":\"c.jpg\",\"carHeardPhoto\":\"d.jpg\",\"carTailPhoto\":\"e.jpg\","
                + "\"yearValidity\":\"f.jpg\"}]}");
        MineCarActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), false);
        MineCarActivity activity = StartSupport.next(MineCarActivity.class);
        StartSupport.run(1500);
        // btn_two on the rejected row shows the rejection message with the memo appended;
        // tv_confirm opens the edit screen.
        MineCarJobTest.shownList(MineCarJobTest.tab(activity, app.ui.fragment.MineCarFragment.class)).getChildAt(0)
                .findViewById(R.id.btn_two).performClick();
        StartSupport.run(500);
        assertTrue(StartSupport.visibleTexts(activity.getWindow().getDecorView()).contains("未通过审核，请修改并重新提交资料！Brand unreadable"));
        activity.getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
        CarRegisterActivity edit = StartSupport.next(CarRegisterActivity.class);
        StartSupport.run(500);
        // The stored colour code "2" is shown as its text, "Yellow", from the seeded list.
        assertEquals("Yellow", ((TextView) edit.findViewById(R.id.tv_plate_color)).getText().toString());

        ((TextView) edit.findViewById(R.id.et_brand)).setText("Dongfeng KL");
        submit(edit);
        assertTrue(support.backend.requests("action/getCarIsQueryAgreement").get(0).query.contains("E-10005"));
        String body = support.backend.requests("carRegister").get(0).body;
        // Only the brand changed; truckid T5, the plate, the VIN and the stored photo names are
        // sent as they were loaded.
        assertTrue(body, body.contains("\"truckid\":\"T5\"") && body.contains("\"vehicleBrand\":\"Dongfeng KL\"")
                && body.contains("\"platenum\":\"E-10005\"") && body.contains("\"vin\":\"VIN5\"") && body.contains("\"carTailPhoto\":\"e.jpg\""));
    }

    @Test
    public void expiringLicenceIsRenewedWithNewPhotos() throws Exception {
        support.backend.answer("action/getCarDetail", OK + "{\"truckid\":\"T7\",\"platenum\":\"E-10007\",\"vehicleLicenseDate\":\"20\","
                + "\"roadTransportCertificateDate\":\"-3\",\"drivingLicenseFrontPhoto\":\"o/f.jpg\",\"drivingLicenseBackPhoto\":\"o/b.jpg\","
                + "\"carHeardPhoto\":\"o/h.jpg\",\"drivingLicenseValidity\":1700000000000,\"loadLicenseValidity\":1700000000000}}");
        support.backend.answer("driver/carCertificateUpdate", OK + "{}}");
        MineCarActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), false);
        MineCarActivity mine = StartSupport.next(MineCarActivity.class);
        // The renewal screen is started for truck T7 from MineCarActivity and built from the
        // request it started.
        CarCertificateUpdateActivity.start(mine, "T7", null);
        CarCertificateUpdateActivity update = Robolectric.buildActivity(CarCertificateUpdateActivity.class,
                shadowOf(mine).getNextStartedActivityForResult().intent).setup().get();
        StartSupport.run(1000);

        // These OCR photos expect no common/upload request; the OCR counts reach 1 and then 2.
        ocrPhoto(update, R.id.img_vehicle_license_front_photo, "n/front.jpg", word("号牌号码", "E-10007"), 0, 1);
        ocrPhoto(update, R.id.img_vehicle_license_reverse_photo, "n/back.jpg", word("检验记录", "2031年06月"), 0, 2);
        // The June 2031 inspection text again yields the last day of that month.
        assertEquals("2031-06-30", ((TextView) update.findViewById(R.id.tv_vehicle_license_end_date)).getText().toString());
        // The head photo is the first upload of this test.
        TrailerJobTest.photo(support, update, R.id.img_car_head_photo, "n/head.jpg", 1);
        pickDate(update, R.id.tv_road_transport_license_end_date, 2030, 3, 31);
        SystemClock.sleep(1100);
        update.findViewById(R.id.sb_update).performClick();
        StartSupport.run(500);

        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        String body = support.backend.requests("driver/carCertificateUpdate").get(0).body;
        // New photo names replace o/f.jpg, o/b.jpg and o/h.jpg. Both validity dates are sent as
        // local-midnight epoch milliseconds.
        assertTrue(body, body.contains("\"truckid\":\"T7\"") && body.contains("\"drivingLicenseFrontPhoto\":\"n/front.jpg\"")
                && body.contains("\"drivingLicenseBackPhoto\":\"n/back.jpg\"") && body.contains("\"carHeardPhoto\":\"n/head.jpg\"")
                && body.contains("\"drivingLicenseValidity\":" + day.parse("2031-06-30").getTime())
                && body.contains("\"loadLicenseValidity\":" + day.parse("2030-03-31").getTime()));
        assertEquals("证件更新成功，请耐心等待审核！", ShadowToast.getTextOfLatestToast());
    }
}
