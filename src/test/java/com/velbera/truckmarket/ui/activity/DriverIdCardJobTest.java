/*
 * Drives the driver ID-card and certificate screens through Robolectric, with a BackendStandIn
 * server that answers the app's calls by path and records each request body for later checks. Each
 * test builds a plain host activity, calls the screen's static start method, and rebuilds the
 * started Intent as a real activity, so the screen gets exactly the extras its own start code
 * packs. Photos go through pickPhoto, which registers the reply for the OCR or upload path and
 * then hands over to StartSupport.takePhoto. A step's outcome is followed back by feeding its
 * result Intent to the authentication screen through receiveResult, and request bodies are checked
 * by substring matches on their JSON.
 */
package com.velbera.truckmarket.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.velbera.truckmarket.ui.activity.StartSupport.clickText;
import static com.velbera.truckmarket.ui.activity.StartSupport.idle;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.ui.fragment.AddPhotoFragmentTest;
import server.BackendStandIn;

/** The ID-card step of the driver authentication, registered and modified; a certificate renewed. */
@RunWith(RobolectricTestRunner.class)
public class DriverIdCardJobTest {

    /**
     * Emblem-side OCR reply in the app's code/message/data envelope: data.url becomes the card's
     * front file id, and the info pairs fill the issuing authority and the dates; an 8-digit date
     * such as 20200115 shows as 2020-01-15, and the expiry value that is not a date shows as
     * 2999-12-31.
     */
    private static final String EMBLEM_OCR = "{\"code\":\"0\",\"message\":\"ok\",\"data\":{\"url\":\"id/emblem.jpg\",\"info\":["
            + "{\"word\":\"签发机关\",\"value\":\"Hankou Police\"},{\"word\":\"签发日期\",\"value\":\"20200115\"},"
            + "{\"word\":\"失效日期\",\"value\":\"长期\"}]}}";
    /**
     * Portrait-side reply: its url becomes idcardsidefileid, and the name and the 18-character ID
     * number fill their fields; it is the second universalOCR call of the registration test.
     */
    private static final String PORTRAIT_OCR = "{\"code\":\"0\",\"message\":\"ok\",\"data\":{\"url\":\"id/portrait.jpg\",\"info\":["
            + "{\"word\":\"姓名\",\"value\":\"Li Lei\"},{\"word\":\"公民身份号码\",\"value\":\"42010219900101123X\"},"
            + "{\"word\":\"住址\",\"value\":\"Jiefang Rd 1\"}]}}";

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own server, and
     * recorded requests and answers never carry over between tests.
     */
    private final BackendStandIn backend = new BackendStandIn();

    @Before
    public void setUp() throws Exception {
        // The host is read from the started server and kept in a system property under
        // BackendStandIn.HOST_PROPERTY until tearDown clears it.
        backend.start();
        System.setProperty(BackendStandIn.HOST_PROPERTY, backend.getHost());
        // This executor calls run on the calling thread, so any task EasyHttp hands it runs at
        // once instead of on a worker thread.
        EasyHttp.setExecutor(Runnable::run);
        // Wipes values an earlier test stored in the default MMKV instance, so each test starts
        // with empty storage.
        MMKV.defaultMMKV().clearAll();
        Application app = RuntimeEnvironment.getApplication();
        // Storage, camera and all-files permissions are granted on the shadow application, so
        // permission checks in the photo flow find them granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                "android.permission.MANAGE_EXTERNAL_STORAGE");
        StartSupport.providePicture("card.png", 60, 40);
    }

    @After
    public void tearDown() {
        // Undoes setUp in reverse order: first the executor, then the host property, then the
        // server.
        EasyHttp.setExecutor(null);
        System.clearProperty(BackendStandIn.HOST_PROPERTY);
        backend.stop();
    }

    @Test
    public void idCardIsRegisteredFromTwoRecognisedPhotos() throws Exception {
        // A new driver with an empty name, a mobile number and 0 as the third argument; with these
        // values the ID-card button reads 去完成.
        DriverDataBean bean = new DriverDataBean("", "13800000001", 0);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // start only records an Intent on the host, and the next two lines turn that Intent into
        // the real screen.
        DriverAuthenticationActivity.start(host, bean);
        Intent start = shadowOf(host).getNextStartedActivity();
        DriverAuthenticationActivity auth = Robolectric.buildActivity(DriverAuthenticationActivity.class, start).setup().get();
        TextView idCardButton = auth.findViewById(R.id.btn_id_card_authentication);
        assertEquals("去完成", idCardButton.getText().toString());

        idCardButton.performClick();
        idle();
        // The step is started for a result, so the request Intent is kept here and replayed with
        // receiveResult later.
        ShadowActivity.IntentForResult step = shadowOf(auth).getNextStartedActivityForResult();
        DriverIdCardInfoActivity info = Robolectric.buildActivity(DriverIdCardInfoActivity.class, step.intent).setup().get();

        // Saving without photos: the app asks for the emblem side and returns nothing.
        info.findViewById(R.id.sb_update).performClick();
        idle();
        assertEquals("请拍摄身份证国徽照", ShadowToast.getTextOfLatestToast());
        assertFalse(info.isFinishing());

        // Both photos go to the same universalOCR path, so the call counts are 1 for the first
        // photo and 2 for the second, since each photo adds one recorded request.
        pickPhoto(info, R.id.img_id_card_front_photo, "universalOCR", EMBLEM_OCR, 1);
        pickPhoto(info, R.id.img_id_card_reverse_photo, "universalOCR", PORTRAIT_OCR, 2);
        // The fields combine both OCR replies: the name and ID come from the portrait side, and
        // the dates and issuing authority come from the emblem side.
        assertEquals("Li Lei", text(info, R.id.et_driver_name));
        assertEquals("42010219900101123X", text(info, R.id.et_driver_id_card));
        assertEquals("2020-01-15", text(info, R.id.tv_driver_id_card_start));
        assertEquals("2999-12-31", text(info, R.id.tv_driver_id_card_end));
        assertEquals("Hankou Police", text(info, R.id.et_driver_id_card_institution));

        // Over a second of real time passes before the next click on this screen, as the tests do
        // between most clicks in a row.
        Thread.sleep(1100);
        info.findViewById(R.id.sb_update).performClick();
        idle();
        assertEquals("资料已保存！", ShadowToast.getTextOfLatestToast());
        // Advancing the main looper by three seconds after the success toast lets later posted
        // work run before the test checks that the screen is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertTrue(info.isFinishing());
        // The saved bean comes back under intent_result_data, with both file ids taken from the
        // OCR urls.
        Intent result = shadowOf(info).getResultIntent();
        DriverDataBean saved = result.getParcelableExtra("intent_result_data");
        assertEquals("id/emblem.jpg", saved.idcardfrontfileid);
        assertEquals("id/portrait.jpg", saved.idcardsidefileid);
        assertEquals("Li Lei", saved.name);

        // Back on the authentication screen the step waits to be submitted with the rest.
        shadowOf(auth).receiveResult(step.intent, shadowOf(info).getResultCode(), result);
        // Replays the step's result on the authentication screen, using the result code the info
        // screen set.
        idle();
        assertEquals("待提交", idCardButton.getText().toString());

        // "提交审核" sends the driver with the card, then offers the truck registration.
        backend.answer("driverRegister", "{\"code\":\"0\",\"message\":\"ok\",\"data\":{}}");
        // The driverRegister reply is registered before the click, because this click is the one
        // that sends the request.
        Thread.sleep(1100);
        auth.findViewById(R.id.sb_register).performClick();
        idle();
        // The first recorded driverRegister body has to carry the card data the step returned and
        // the mobile number from the original bean.
        String body = backend.requests("driverRegister").get(0).body;
        assertTrue(body, body.contains("\"idcardfrontfileid\":\"id/emblem.jpg\"") && body.contains("\"name\":\"Li Lei\""));
        assertTrue(body, body.contains("\"mobile\":\"13800000001\""));
        assertEquals("资料提交成功，请耐心等待审核！", ShadowToast.getTextOfLatestToast());
        // After three more seconds, the dialog that offers truck registration is among the visible
        // texts.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertTrue(StartSupport.visibleTexts(auth.getWindow().getDecorView()).contains("是否进行车辆注册申请？"));
    }

    @Test
    public void registeredIdCardIsModifiedAndSent() throws Exception {
        // Third argument 1 with every ID-card field filled, as for a card already on record;
        // idRemark is the text the title end view must show.
        DriverDataBean bean = new DriverDataBean("Li Lei", "13800000001", 1);
        bean.driverid = "d-7";
        bean.idcard = "42010219900101123X";
        bean.idcardfrontfileid = "id/emblem.jpg";
        bean.idcardsidefileid = "id/portrait.jpg";
        // Epoch milliseconds at UTC midnight for 2020-01-15 and 2999-12-31, the same start and end
        // dates the registration test reads off the card.
        bean.idCardVst = 1579046400000L;
        bean.idCardVet = 32503593600000L;
        bean.idcardAddress = "Jiefang Rd 1";
        bean.idcardIssuingAuthority = "Hankou Police";
        bean.idRemark = "地址有误";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DriverIdCardModifyActivity.start(host, bean);
        DriverIdCardModifyActivity modify = Robolectric.buildActivity(DriverIdCardModifyActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The remark shows at the title end, and the name field is filled from the bean.
        assertEquals("地址有误", text(modify, R.id.tv_id_card_title_end));
        assertEquals("Li Lei", text(modify, R.id.et_driver_name));

        ((TextView) modify.findViewById(R.id.et_driver_id_card_address)).setText("Hanzheng St 9");
        // Only the address was edited, so the request must carry the new address together with the
        // unchanged driverid.
        modify.findViewById(R.id.sb_update).performClick();
        idle();
        // The confirm dialog: "提交" sends the modification.
        assertTrue(clickText(modify.getWindow().getDecorView(), "提交"));
        idle();
        String body = backend.requests("driver/driverIdUpdate").get(0).body;
        assertTrue(body, body.contains("\"idcardAddress\":\"Hanzheng St 9\""));
        assertTrue(body, body.contains("\"driverid\":\"d-7\""));
        // This modify flow sends updateType 0.
        assertTrue(body, body.contains("\"updateType\":0"));
        assertEquals("提交成功，请耐心等待审核！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void expiredQualificationCertificateIsRenewed() throws Exception {
        // Only qualificationCertificateValidity is negative; idCardValidity and
        // drivingLicenceValidity are 300, and the screen then shows only the qualification
        // section, with the expired mark at its title end.
        backend.answer("getDriverDetail", "{\"code\":\"0\",\"message\":\"ok\",\"data\":{\"driverid\":\"d-7\","
                + "\"name\":\"Li Lei\",\"idCardValidity\":300,\"drivingLicenceValidity\":300,"
                + "\"qualificationCertificateValidity\":-3,\"qualificationPhoto\":\"q/old.jpg\","
                + "\"qualificationCode\":\"Q-42\",\"qualificationValidity\":1600000000000}}");
        // The warning popup's button starts the screen with the driver id.
        AppActivity host = Robolectric.buildActivity(AddPhotoFragmentTest.HostActivity.class).setup().get();
        // The StartSupport listener puts whatever the screen hands back into this list, which is
        // checked at the end.
        List<Object> handedBack = new ArrayList<>();
        DriverCertificateUpdateActivity.start(host, "d-7", StartSupport.listener(DriverCertificateUpdateActivity.OnDriverUpdateListener.class, handedBack));
        DriverCertificateUpdateActivity update = Robolectric.buildActivity(DriverCertificateUpdateActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Lets the getDriverDetail reply load before visibility is checked.
        idle();
        assertTrue(update.findViewById(R.id.ll_qualification_certificate).isShown());
        assertFalse(update.findViewById(R.id.ll_id_card).isShown());
        assertEquals("（已过期）", text(update, R.id.tv_qualification_certificate_title_end));

        // The old photo is still there: the app asks for a new one and sends nothing.
        update.findViewById(R.id.sb_update).performClick();
        idle();
        assertEquals("请更新从业资格证照片！", ShadowToast.getTextOfLatestToast());
        // Nothing is recorded on the update path while the old photo from the detail reply is
        // still in place.
        assertTrue(backend.requests("driver/driverCertificateUpdate").isEmpty());

        // This is an upload reply, not OCR; its fileName becomes qualificationPhoto in the update
        // body.
        pickPhoto(update, R.id.img_qualification_certificate_photo, "common/upload",
                "{\"code\":\"0\",\"message\":\"ok\",\"data\":{\"fileName\":\"q/new.jpg\"}}", 1);
        Thread.sleep(1100);
        update.findViewById(R.id.tv_qualification_certificate_end_date).performClick();
        idle();
        // The end-date click opens the wheel picker as the latest dialog; the test sets its value
        // to 2031-6-30 and confirms, and the field then shows the date without zero padding.
        com.github.gzuliyujiang.wheelpicker.DatePicker picker =
                (com.github.gzuliyujiang.wheelpicker.DatePicker) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        picker.getWheelLayout().setDefaultValue(com.github.gzuliyujiang.wheelpicker.entity.DateEntity.target(2031, 6, 30));
        picker.getOkView().performClick();
        idle();
        assertEquals("2031-6-30", text(update, R.id.tv_qualification_certificate_end_date));

        Thread.sleep(1100);
        update.findViewById(R.id.sb_update).performClick();
        idle();
        String body = backend.requests("driver/driverCertificateUpdate").get(0).body;
        assertTrue(body, body.contains("\"qualificationPhoto\":\"q/new.jpg\""));
        assertTrue(body, body.contains("\"driverid\":\"d-7\""));
        // The end date is sent as epoch milliseconds of 2031-06-30 midnight in the JVM's default
        // time zone, the zone SimpleDateFormat uses here.
        assertTrue(body, body.contains("\"qualificationValidity\":" + new java.text.SimpleDateFormat("yyyy-MM-dd")
                .parse("2031-06-30").getTime()));
        assertEquals("证件更新成功，请耐心等待审核！", ShadowToast.getTextOfLatestToast());
        // The popup's caller is told of the renewed driver.
        StartSupport.handBack(host, update);
        // The first object passed to the listener is a DriverDataBean carrying the same driverid.
        assertEquals("d-7", ((DriverDataBean) handedBack.get(0)).driverid);
    }

    /** Takes a photo for one side: popup "拍照", the picture in the selector, then OCR. */
    @Test
    public void newQualificationCertificateIsSavedWithThePickedDate() throws Exception {
        // A new driver again; the qualification step opens for a result, in the same way as the
        // ID-card step.
        DriverAuthenticationActivity auth = openAuthentication(new DriverDataBean("", "13800000001", 0));
        auth.findViewById(R.id.btn_qualification_certificate_authentication).performClick();
        idle();
        ShadowActivity.IntentForResult step = shadowOf(auth).getNextStartedActivityForResult();
        DriverQualificationCertificateInfoActivity info = Robolectric.buildActivity(
                DriverQualificationCertificateInfoActivity.class, step.intent).setup().get();

        // This is the only upload on this screen, so the expected count is 1.
        pickPhoto(info, R.id.img_qualification_certificate_photo, "common/upload",
                "{\"code\":\"0\",\"message\":\"ok\",\"data\":{\"fileName\":\"q/new.jpg\"}}", 1);
        Thread.sleep(1100);
        StartSupport.pickDate(info, R.id.tv_qualification_certificate_end_date, 2031, 6, 30);
        ((TextView) info.findViewById(R.id.et_qualification_certificate_no)).setText("Q-77");
        Thread.sleep(1100);
        info.findViewById(R.id.sb_update).performClick();
        idle();
        assertEquals("资料已保存！", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        DriverDataBean saved = shadowOf(info).getResultIntent().getParcelableExtra("intent_result_data");
        // The picked end date is saved as epoch milliseconds of 2031-06-30 midnight in the default
        // time zone.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").parse("2031-06-30").getTime(), saved.qualificationValidity);
        shadowOf(auth).receiveResult(step.intent, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        idle();
        // Once the result comes back, the step's button reads 待提交, as the ID-card button does
        // after its step.
        assertEquals("待提交", text(auth, R.id.btn_qualification_certificate_authentication));
    }

    @Test
    public void fetchedValiditiesDecideTheWarningsAndGoBackUnchanged() throws Exception {
        // Every validity is 300, and qualificationValidity is a fixed epoch value that must reach
        // the certificate update request unchanged.
        backend.answer("getDriverDetail", "{\"code\":\"0\",\"message\":\"ok\",\"data\":{\"driverid\":\"d-7\","
                + "\"name\":\"Li Lei\",\"idCardValidity\":300,\"drivingLicenceValidity\":300,"
                + "\"qualificationCertificateValidity\":300,\"qualificationValidity\":1900000000000}}");
        // The update path is answered before the screen opens, because the register click sends
        // its request there.
        backend.answer("driver/driverCertificateUpdate", "{\"code\":\"0\",\"message\":\"ok\",\"data\":null}");
        // With third argument 3 and a driverid, both step buttons read 查看 after the screen loads.
        DriverDataBean bean = new DriverDataBean("Li Lei", "13800000001", 3);
        bean.driverid = "d-7";
        DriverAuthenticationActivity auth = openAuthentication(bean);
        idle();
        assertEquals("查看", text(auth, R.id.btn_driver_card_authentication));
        assertEquals("查看", text(auth, R.id.btn_qualification_certificate_authentication));

        Thread.sleep(1100);
        auth.findViewById(R.id.sb_register).performClick();
        idle();
        // For this bean, the register button sends driver/driverCertificateUpdate, and the body
        // repeats qualificationValidity exactly as it was fetched.
        String body = backend.requests("driver/driverCertificateUpdate").get(0).body;
        assertTrue(body, body.contains("\"qualificationValidity\":1900000000000"));
    }

    /** The authentication screen as a screen of the app starts it. */
    private static DriverAuthenticationActivity openAuthentication(DriverDataBean bean) {
        // The host-start-rebuild sequence of the first test, kept in one place for the other
        // tests.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DriverAuthenticationActivity.start(host, bean);
        return Robolectric.buildActivity(DriverAuthenticationActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /**
     * The reply is registered before takePhoto sends the request; calls counts the requests on
     * this path including this one, so a second photo on the same path passes 2.
     */
    private void pickPhoto(Activity screen, int photoId, String path, String answer, int calls) throws Exception {
        backend.answer(path, answer);
        takePhoto(backend, screen, photoId, path, calls);
    }

    /**
     * Reads a TextView's text as a String; if the id is not a TextView, the cast throws
     * ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

}
