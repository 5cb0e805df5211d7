/*
 * Covers the driving-licence registration screen, viewing a stored ID card and licence from the
 * authentication screen, and the ID-card and licence renewal screens, all against a BackendStandIn
 * server that replies by path and records request bodies. setUp also stores a quasiDrivingType
 * table in MMKV, and through its text/value pairs a class shows as A2 while it is saved as a2.
 * pickPhoto works out the expected request count from what the server has already recorded, and
 * day() turns dates into the epoch milliseconds that beans and bodies carry. Renewal screens are
 * started from an AppActivity host with a StartSupport listener, and StartSupport.handBack is the
 * call after which that listener holds the driver.
 */
package com.velbera.truckmarket.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.velbera.truckmarket.ui.activity.StartSupport.clickText;
import static com.velbera.truckmarket.ui.activity.StartSupport.idle;
import static com.velbera.truckmarket.ui.activity.StartSupport.pickDate;
import static com.velbera.truckmarket.ui.activity.StartSupport.takePhoto;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.hjq.http.EasyHttp;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.ui.model.DriverDataBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import app.ui.fragment.AddPhotoFragmentTest;
import server.BackendStandIn;

/** The driving-licence step registered, the stored certificates viewed, and the renewal screens. */
@RunWith(RobolectricTestRunner.class)
public class DriverLicenceStepsTest {

    /**
     * Front-page OCR reply: url becomes driverlicensefileid; the class, the issuing unit, and the
     * first-issue and validity-start dates fill the form as 2012-03-01 and 2018-03-01, and the
     * validity end 20280301 is the end date the expired renewal keeps.
     */
    private static final String LICENCE_OCR = "{\"code\":\"0\",\"message\":\"ok\",\"data\":{\"url\":\"dl/front.jpg\",\"info\":["
            + "{\"word\":\"证号\",\"value\":\"42010219900101123X\"},{\"word\":\"准驾车型\",\"value\":\"A2\"},"
            + "{\"word\":\"发证单位\",\"value\":\"Wuhan Traffic\"},{\"word\":\"初次领证日期\",\"value\":\"20120301\"},"
            + "{\"word\":\"有效起始日期\",\"value\":\"20180301\"},{\"word\":\"有效期限\",\"value\":\"20280301\"}]}}";
    /**
     * Upload reply for the side page; its fileName becomes driversidelicensefileid.
     */
    private static final String SIDE_UPLOAD = "{\"code\":\"0\",\"message\":\"ok\",\"data\":{\"fileName\":\"dl/side.jpg\"}}";

    private final BackendStandIn backend = new BackendStandIn();

    @Before
    public void setUp() throws Exception {
        backend.start();
        System.setProperty(BackendStandIn.HOST_PROPERTY, backend.getHost());
        EasyHttp.setExecutor(Runnable::run);
        MMKV.defaultMMKV().clearAll();
        // The class table is stored before any screen is built; the text shown on screen maps to
        // the value that gets saved, so B1 is saved as b1.
        MMKV.defaultMMKV().encode("quasiDrivingType", "[{\"text\":\"A2\",\"value\":\"a2\"},{\"text\":\"B1\",\"value\":\"b1\"}]");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                "android.permission.MANAGE_EXTERNAL_STORAGE");
        StartSupport.providePicture("card.png", 60, 40);
    }

    @After
    public void tearDown() {
        EasyHttp.setExecutor(null);
        System.clearProperty(BackendStandIn.HOST_PROPERTY);
        backend.stop();
    }

    @Test
    public void drivingLicenceIsRegisteredFromPhotosOcrAndPickers() throws Exception {
        // Before any photo, the licence number field shows the bean's idcard, as the next
        // assertion checks.
        DriverDataBean bean = new DriverDataBean("Li Lei", "13800000001", 0);
        bean.idcard = "42010219900101123X";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DriverDrivingLicenceRegisterActivity.start(host, bean);
        DriverDrivingLicenceRegisterActivity screen = Robolectric.buildActivity(DriverDrivingLicenceRegisterActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("42010219900101123X", text(screen, R.id.tv_driver_license_card));

        // Saving without photos: the app asks for the front page and returns nothing.
        screen.findViewById(R.id.sb_update).performClick();
        idle();
        assertEquals("请拍摄驾驶证正页照片", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // The front page goes through OCR and the side page through a plain upload; each helper
        // call counts only its own path's requests.
        pickPhoto(screen, R.id.img_driving_licence_photo, "universalOCR", LICENCE_OCR);
        pickPhoto(screen, R.id.img_driving_licence_photo2, "common/upload", SIDE_UPLOAD);
        assertEquals("A2", text(screen, R.id.tv_driver_car_type));
        assertEquals("Wuhan Traffic", text(screen, R.id.et_driving_licence_institution));
        assertEquals("2012-03-01", text(screen, R.id.tv_driver_first_date));
        assertEquals("2018-03-01", text(screen, R.id.tv_driving_licence_start));

        // Picked dates show without zero padding, as 2030-6-30, unlike the OCR dates.
        pickDate(screen, R.id.tv_driving_licence_end, 2030, 6, 30);
        assertEquals("2030-6-30", text(screen, R.id.tv_driving_licence_end));
        Thread.sleep(1100);
        // The class field offers the texts from the MMKV table, and clicking B1 replaces the A2
        // that OCR filled in.
        screen.findViewById(R.id.tv_driver_car_type).performClick();
        idle();
        assertTrue(clickText(screen.getWindow().getDecorView(), "B1"));
        idle();

        Thread.sleep(1100);
        screen.findViewById(R.id.sb_update).performClick();
        idle();
        assertEquals("资料已保存！", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertTrue(screen.isFinishing());
        DriverDataBean saved = shadowOf(screen).getResultIntent().getParcelableExtra("intent_result_data");
        assertEquals("dl/front.jpg", saved.driverlicensefileid);
        assertEquals("dl/side.jpg", saved.driversidelicensefileid);
        // The saved class is the table value b1, not the text shown; the dates are epoch
        // milliseconds that match day().
        assertEquals("b1", saved.drivingtype);
        assertEquals("Wuhan Traffic", saved.issuingorganizations);
        assertEquals(day("2030-06-30"), saved.licenseendtime);
        assertEquals(day("2012-03-01"), saved.issuedate);
        // The saved bean has isDrivingLicenceSave set.
        assertTrue(saved.isDrivingLicenceSave);
    }

    @Test
    public void storedIdCardAndDrivingLicenceAreViewed() throws Exception {
        // Detail reply with a stored card and licence; the screen must show drivingtype a2 as A2
        // through the MMKV table.
        backend.answer("getDriverDetail", "{\"code\":\"0\",\"message\":\"ok\",\"data\":{\"driverid\":\"d-7\","
                + "\"name\":\"Li Lei\",\"idcard\":\"42010219900101123X\",\"idCardVst\":" + day("2020-01-15")
                + ",\"idCardVet\":" + day("2040-01-15") + ",\"idcardAddress\":\"Jiefang Rd 1\",\"idCardValidity\":300,"
                + "\"drivingLicenseNo\":\"DL-9\",\"drivingtype\":\"a2\",\"issuingorganizations\":\"Wuhan Traffic\","
                + "\"licensestarttime\":" + day("2018-03-01") + ",\"licenseendtime\":" + day("2028-03-01")
                + ",\"qualificationCertificateValidity\":300}}");
        // With third argument 2 and a driverid, both steps open with data from the detail reply.
        DriverDataBean bean = new DriverDataBean("Li Lei", "13800000001", 2);
        bean.driverid = "d-7";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DriverAuthenticationActivity.start(host, bean);
        DriverAuthenticationActivity auth = Robolectric.buildActivity(DriverAuthenticationActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        idle();
        assertEquals("查看", text(auth, R.id.btn_id_card_authentication));

        auth.findViewById(R.id.btn_id_card_authentication).performClick();
        idle();
        Intent idStep = shadowOf(auth).getNextStartedActivityForResult().intent;
        DriverIdCardInfoActivity idCard = Robolectric.buildActivity(DriverIdCardInfoActivity.class, idStep).setup().get();
        assertEquals("Li Lei", text(idCard, R.id.et_driver_name));
        assertEquals("42010219900101123X", text(idCard, R.id.et_driver_id_card));
        assertEquals("2040-01-15", text(idCard, R.id.tv_driver_id_card_end));
        assertEquals("Jiefang Rd 1", text(idCard, R.id.et_driver_id_card_address));
        // The viewed card is read-only: its name field is disabled.
        assertFalse(idCard.findViewById(R.id.et_driver_name).isEnabled());

        // Over a second of real time passes before the second step button on the same
        // authentication screen is clicked.
        Thread.sleep(1100);
        auth.findViewById(R.id.btn_driver_card_authentication).performClick();
        idle();
        Intent licenceStep = shadowOf(auth).getNextStartedActivityForResult().intent;
        DriverDrivingLicenceInfoActivity licence = Robolectric.buildActivity(DriverDrivingLicenceInfoActivity.class,
                licenceStep).setup().get();
        // When viewed, the licence number comes from drivingLicenseNo; at registration, the bean's
        // idcard fills the same field.
        assertEquals("DL-9", text(licence, R.id.tv_driver_license_card));
        assertEquals("A2", text(licence, R.id.tv_driver_car_type));
        assertEquals("2028-03-01", text(licence, R.id.tv_driving_licence_end));
        assertEquals("Wuhan Traffic", text(licence, R.id.et_driving_licence_institution));
    }

    @Test
    public void expiringIdCardIsRenewed() throws Exception {
        DriverDataBean bean = new DriverDataBean("Li Lei", "13800000001", 3);
        bean.driverid = "d-7";
        bean.idcard = "42010219900101123X";
        // With isReal 1 and idCardUpdateType 1, the screen shows 临期预警 at the title end, keeps the
        // name locked, and sends updateType 1.
        bean.isReal = 1;
        bean.idCardUpdateType = 1;
        AppActivity host = Robolectric.buildActivity(AddPhotoFragmentTest.HostActivity.class).setup().get();
        List<Object> handedBack = new ArrayList<>();
        DriverIdCardUpdateActivity.start(host, bean, StartSupport.listener(DriverIdCardUpdateActivity.OnRegisterListener.class, handedBack));
        DriverIdCardUpdateActivity update = Robolectric.buildActivity(DriverIdCardUpdateActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("临期预警", text(update, R.id.tv_id_card_title_end));
        assertFalse(update.findViewById(R.id.et_driver_name).isEnabled());

        // New photos for both sides, each the next universalOCR call; the new expiry 20440115
        // replaces the end date, and the new address reaches the request.
        pickPhoto(update, R.id.img_id_card_front_photo, "universalOCR", "{\"code\":\"0\",\"message\":\"ok\",\"data\":"
                + "{\"url\":\"id/emblem2.jpg\",\"info\":[{\"word\":\"签发机关\",\"value\":\"Hankou Police\"},"
                + "{\"word\":\"签发日期\",\"value\":\"20240115\"},{\"word\":\"失效日期\",\"value\":\"20440115\"}]}}");
        pickPhoto(update, R.id.img_id_card_reverse_photo, "universalOCR", "{\"code\":\"0\",\"message\":\"ok\",\"data\":"
                + "{\"url\":\"id/portrait2.jpg\",\"info\":[{\"word\":\"公民身份号码\",\"value\":\"42010219900101123X\"},"
                + "{\"word\":\"住址\",\"value\":\"Hanzheng St 9\"}]}}");
        assertEquals("2044-01-15", text(update, R.id.tv_driver_id_card_end));

        Thread.sleep(1100);
        update.findViewById(R.id.sb_update).performClick();
        idle();
        // 提交 on the confirm dialog sends the update, which is then read back from
        // driver/driverIdUpdate.
        assertTrue(clickText(update.getWindow().getDecorView(), "提交"));
        idle();
        String body = backend.requests("driver/driverIdUpdate").get(0).body;
        assertTrue(body, body.contains("\"updateType\":1"));
        assertTrue(body, body.contains("\"driverid\":\"d-7\""));
        assertTrue(body, body.contains("\"idcardfrontfileid\":\"id/emblem2.jpg\""));
        assertTrue(body, body.contains("\"idcardsidefileid\":\"id/portrait2.jpg\""));
        assertTrue(body, body.contains("\"idcardAddress\":\"Hanzheng St 9\""));
        // idCardVet is sent as epoch milliseconds of 2044-01-15 midnight in the default time zone.
        assertTrue(body, body.contains("\"idCardVet\":" + day("2044-01-15")));
        assertEquals("提交成功，请耐心等待审核！", ShadowToast.getTextOfLatestToast());
        // The caller's listener gets the driver back.
        StartSupport.handBack(host, update);
        assertEquals("d-7", ((DriverDataBean) handedBack.get(0)).driverid);
    }

    @Test
    public void expiredDrivingLicenceIsRenewed() throws Exception {
        DriverDataBean bean = new DriverDataBean("Li Lei", "13800000001", 3);
        bean.driverid = "d-7";
        bean.idcard = "42010219900101123X";
        // drivingLicenceUpdateType 2 gives the expired title, and the request checked below
        // carries updateType 1.
        bean.drivingLicenceUpdateType = 2;
        AppActivity host = Robolectric.buildActivity(AddPhotoFragmentTest.HostActivity.class).setup().get();
        List<Object> handedBack = new ArrayList<>();
        DriverDrivingLicenceUpdateActivity.start(host, bean,
                StartSupport.listener(DriverDrivingLicenceUpdateActivity.OnRegisterListener.class, handedBack));
        DriverDrivingLicenceUpdateActivity update = Robolectric.buildActivity(DriverDrivingLicenceUpdateActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("证件过期！", text(update, R.id.tv_driver_license_title_end));

        pickPhoto(update, R.id.img_driving_licence_photo, "universalOCR", LICENCE_OCR);
        pickPhoto(update, R.id.img_driving_licence_photo2, "common/upload", SIDE_UPLOAD);
        // An end date before the start is refused: the app says so and keeps the recognised one.
        pickDate(update, R.id.tv_driving_licence_end, 2017, 1, 1);
        assertEquals("终止日期不可早于起始日期", ShadowToast.getTextOfLatestToast());
        // The end date stays at 2028-03-01, the value from the OCR reply.
        assertEquals("2028-03-01", text(update, R.id.tv_driving_licence_end));

        Thread.sleep(1100);
        update.findViewById(R.id.sb_update).performClick();
        idle();
        assertTrue(clickText(update.getWindow().getDecorView(), "提交"));
        idle();
        String body = backend.requests("driver/driverLicenceUpdate").get(0).body;
        assertTrue(body, body.contains("\"updateType\":1"));
        assertTrue(body, body.contains("\"driverid\":\"d-7\""));
        assertTrue(body, body.contains("\"driverlicensefileid\":\"dl/front.jpg\""));
        assertTrue(body, body.contains("\"driversidelicensefileid\":\"dl/side.jpg\""));
        assertTrue(body, body.contains("\"drivingtype\":\"a2\""));
        // Because the early date was refused, the end time sent is the recognised 2028-03-01.
        assertTrue(body, body.contains("\"licenseendtime\":" + day("2028-03-01")));
        assertEquals("提交成功，请耐心等待审核！", ShadowToast.getTextOfLatestToast());
        StartSupport.handBack(host, update);
        assertEquals("d-7", ((DriverDataBean) handedBack.get(0)).driverid);
    }

    /** Takes a photo: popup "拍照", the picture in the selector, then the upload or OCR call. */
    private void pickPhoto(Activity screen, int photoId, String path, String answer) throws Exception {
        // The count passed is one more than the requests already recorded on this path; for
        // example, the second universalOCR photo in a test passes 2 without the caller keeping
        // track.
        backend.answer(path, answer);
        takePhoto(backend, screen, photoId, path, backend.requests(path).size() + 1);
    }

    /**
     * Midnight of the date in the JVM's default time zone, as epoch milliseconds; a date not in
     * yyyy-MM-dd form throws ParseException.
     */
    private static long day(String date) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
    }

    /**
     * Reads a TextView's text as a String; if the id is not a TextView, the cast throws
     * ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

}
