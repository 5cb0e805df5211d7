/*
 * Exercises the driver qualification-certificate and face steps: the register screens with their
 * look screens, the modify screens, and the update screen for an expiring certificate. Each screen
 * is started from a plain HostActivity, and its intent is then taken from the host's next started
 * activity. Photos go through StartSupport.takePhoto, with common/upload answering with a file
 * name. Dates are set through pickDate, and sb_update submits. On modify and update screens a
 * dialog's 提交 text must also be clicked before anything is sent. Register screens return their
 * DriverDataBean in the result intent, while modify and update screens pass it to a listener whose
 * argument is collected in handedBack.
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
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ui.fragment.AddPhotoFragmentTest;
import server.BackendStandIn;

/** The qualification-certificate and face steps, each registered and viewed; the certificate and the face photo modified. */
@RunWith(RobolectricTestRunner.class)
public class DriverCertificateStepsTest {

    private static final String UPLOAD = "common/upload";

    private final BackendStandIn backend = new BackendStandIn();
    /**
     * Activity that every screen under test is started from; the next started intent is read from
     * it.
     */
    private AppActivity host;
    /**
     * Collects whatever the listener built by StartSupport.listener receives. The tests read the
     * first entry once handBack has delivered the result.
     */
    private final List<Object> handedBack = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend.start();
        System.setProperty(BackendStandIn.HOST_PROPERTY, backend.getHost());
        // The executor runs each request on the calling thread, so one idle after a click finishes
        // a request and its callback.
        EasyHttp.setExecutor(Runnable::run);
        // Clears the default MMKV store, so values written by an earlier test cannot show up on
        // these screens.
        MMKV.defaultMMKV().clearAll();
        Application app = RuntimeEnvironment.getApplication();
        // Storage and camera permissions are granted before any screen opens, so the photo flow
        // does not stop at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                "android.permission.MANAGE_EXTERNAL_STORAGE");
        // Provides a 60 by 40 picture named photo.png for the photo steps.
        StartSupport.providePicture("photo.png", 60, 40);
        host = Robolectric.buildActivity(AddPhotoFragmentTest.HostActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        EasyHttp.setExecutor(null);
        System.clearProperty(BackendStandIn.HOST_PROPERTY);
        backend.stop();
    }

    @Test
    public void qualificationCertificateIsRegisteredAndViewed() throws Exception {
        DriverQualificationCertificateRegisterActivity.start(host, new DriverDataBean("Li Lei", "13800000001", 0));
        DriverQualificationCertificateRegisterActivity register = Robolectric.buildActivity(
                DriverQualificationCertificateRegisterActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();

        // Saving without a photo: the app asks for one and keeps the screen open.
        register.findViewById(R.id.sb_update).performClick();
        // The refusal arrives as a toast, and the screen stays open.
        idle();
        assertEquals("请拍摄从业资格证照片", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());

        pickPhoto(register, R.id.img_qualification_certificate_photo, "q/cert.jpg", 1);
        pickDate(register, R.id.tv_qualification_certificate_end_date, 2031, 6, 30);
        // The register screen shows the picked date unpadded as 2031-6-30, while the look screen
        // later shows it as 2031-06-30.
        assertEquals("2031-6-30", text(register, R.id.tv_qualification_certificate_end_date));
        ((TextView) register.findViewById(R.id.et_qualification_certificate_no)).setText("Q-42 ");

        // The text was typed as "Q-42 " with a trailing space, and the saved code must be the
        // trimmed Q-42.
        Thread.sleep(1100);
        register.findViewById(R.id.sb_update).performClick();
        idle();
        assertEquals("资料已保存！", ShadowToast.getTextOfLatestToast());
        // The finish is checked only after three seconds of main-looper time have passed, so it
        // comes a while after the toast rather than at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(register.isFinishing());
        DriverDataBean saved = shadowOf(register).getResultIntent().getParcelableExtra("intent_result_data");
        assertEquals("q/cert.jpg", saved.qualificationPhoto);
        assertEquals("Q-42", saved.qualificationCode);
        // Validity is stored as epoch millis, as millis() computes for local midnight of that day.
        assertEquals(millis("2031-06-30"), saved.qualificationValidity);

        // The look screen shows what was stored.
        DriverQualificationCertificateLookActivity.start(host, saved);
        DriverQualificationCertificateLookActivity look = Robolectric.buildActivity(
                DriverQualificationCertificateLookActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("Q-42", text(look, R.id.et_qualification_certificate_no));
        // The look screen reformats the stored millis as a zero-padded yyyy-MM-dd date.
        assertEquals("2031-06-30", text(look, R.id.tv_qualification_certificate_end_date));
    }

    @Test
    public void facePhotoIsRegisteredAndViewed() throws Exception {
        DriverFaceRegisterActivity.start(host, new DriverDataBean("Li Lei", "13800000001", 0));
        DriverFaceRegisterActivity register = Robolectric.buildActivity(DriverFaceRegisterActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        pickPhoto(register, R.id.img_face_photo, "face/me.jpg", 1);

        Thread.sleep(1100);
        register.findViewById(R.id.sb_update).performClick();
        idle();
        assertEquals("资料已保存！", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        DriverDataBean saved = shadowOf(register).getResultIntent().getParcelableExtra("intent_result_data");
        assertEquals("face/me.jpg", saved.facefileid);
        // Saving the face step also sets isFaceSave on the returned bean.
        assertTrue(saved.isFaceSave);

        // On the look screen a tap on the photo previews the stored picture.
        DriverFaceLookActivity.start(host, saved);
        DriverFaceLookActivity look = Robolectric.buildActivity(DriverFaceLookActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        look.findViewById(R.id.img_face_photo).performClick();
        Intent preview = shadowOf(look).getNextStartedActivity();
        String url = preview.getStringArrayListExtra("imageList").get(0);
        // The preview URL only has to end with the stored file id, so any prefix the look screen
        // adds before it is allowed.
        assertTrue(url, url.endsWith("face/me.jpg"));
    }

    @Test
    public void qualificationCertificateIsModifiedAndSent() throws Exception {
        DriverDataBean bean = new DriverDataBean("Li Lei", "13800000001", 1);
        bean.driverid = "d-7";
        bean.qualificationPhoto = "q/old.jpg";
        bean.qualificationCode = "Q-41";
        bean.qualificationValidity = millis("2030-01-15");
        // The remark on the bean is what the modify screen shows in the title's end text.
        bean.qualificationRemark = "证号不清";
        DriverQualificationCertificateModifyActivity.start(host, bean,
                StartSupport.listener(DriverQualificationCertificateModifyActivity.OnRegisterListener.class, handedBack));
        DriverQualificationCertificateModifyActivity modify = Robolectric.buildActivity(
                DriverQualificationCertificateModifyActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The existing remark and validity must appear before anything is changed.
        assertEquals("证号不清", text(modify, R.id.tv_qualification_certificate_title_end));
        assertEquals("2030-01-15", text(modify, R.id.tv_qualification_certificate_end_date));

        pickPhoto(modify, R.id.img_qualification_certificate_photo, "q/new.jpg", 1);
        pickDate(modify, R.id.tv_qualification_certificate_end_date, 2032, 3, 7);
        ((TextView) modify.findViewById(R.id.et_qualification_certificate_no)).setText("Q-42");
        Thread.sleep(1100);
        modify.findViewById(R.id.sb_update).performClick();
        idle();
        // clickText returns true only when a view with the text 提交 was found and clicked. Without
        // that click nothing is sent.
        assertTrue(clickText(modify.getWindow().getDecorView(), "提交"));
        idle();
        String body = backend.requests("driver/driverQualificationUpdate").get(0).body;
        assertTrue(body, body.contains("\"driverid\":\"d-7\""));
        assertTrue(body, body.contains("\"qualificationPhoto\":\"q/new.jpg\""));
        assertTrue(body, body.contains("\"qualificationCode\":\"Q-42\""));
        // Validity goes into the body as a bare number of millis, not as a quoted string.
        assertTrue(body, body.contains("\"qualificationValidity\":" + millis("2032-03-07")));
        assertEquals("提交成功，请耐心等待审核！", ShadowToast.getTextOfLatestToast());
        // The caller's listener gets the modified driver back.
        StartSupport.handBack(host, modify);
        assertEquals("Q-42", ((DriverDataBean) handedBack.get(0)).qualificationCode);
    }

    @Test
    public void facePhotoIsModifiedAndSent() throws Exception {
        DriverDataBean bean = new DriverDataBean("Li Lei", "13800000001", 1);
        bean.driverid = "d-7";
        bean.facefileid = "face/old.jpg";
        bean.faceRemark = "照片模糊";
        DriverFaceModifyActivity.start(host, bean, StartSupport.listener(DriverFaceModifyActivity.OnRegisterListener.class, handedBack));
        DriverFaceModifyActivity modify = Robolectric.buildActivity(DriverFaceModifyActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("照片模糊", text(modify, R.id.tv_face_title_end));

        pickPhoto(modify, R.id.img_face_photo, "face/new.jpg", 1);
        Thread.sleep(1100);
        modify.findViewById(R.id.sb_update).performClick();
        idle();
        assertTrue(clickText(modify.getWindow().getDecorView(), "提交"));
        idle();
        String body = backend.requests("driver/driverFaceUpdate").get(0).body;
        assertTrue(body, body.contains("\"driverid\":\"d-7\""));
        assertTrue(body, body.contains("\"facefileid\":\"face/new.jpg\""));
        // A face modify sends updateType 0, while the expiring certificate renewal below sends 1.
        assertTrue(body, body.contains("\"updateType\":0"));
        assertEquals("提交成功，请耐心等待审核！", ShadowToast.getTextOfLatestToast());
        StartSupport.handBack(host, modify);
        assertEquals("face/new.jpg", ((DriverDataBean) handedBack.get(0)).facefileid);
    }

    @Test
    public void expiringQualificationCertificateIsRenewed() throws Exception {
        DriverDataBean bean = new DriverDataBean("Li Lei", "13800000001", 3);
        bean.driverid = "d-7";
        // With update type 1 the screen shows the expiry warning in the title, and the body
        // carries updateType 1.
        bean.qualificationCertificateUpdateType = 1;
        DriverQualificationCertificateUpdateActivity.start(host, bean,
                StartSupport.listener(DriverQualificationCertificateUpdateActivity.OnRegisterListener.class, handedBack));
        DriverQualificationCertificateUpdateActivity update = Robolectric.buildActivity(
                DriverQualificationCertificateUpdateActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("临期预警", text(update, R.id.tv_qualification_certificate_title_end));
        Thread.sleep(1100);
        update.findViewById(R.id.sb_update).performClick();
        // The first save has no photo, so it is refused with the same prompt that the register
        // screen shows.
        assertEquals("请拍摄从业资格证照片", ShadowToast.getTextOfLatestToast());

        pickPhoto(update, R.id.img_qualification_certificate_photo, "q/renewed.jpg", 1);
        pickDate(update, R.id.tv_qualification_certificate_end_date, 2033, 5, 20);
        ((TextView) update.findViewById(R.id.et_qualification_certificate_no)).setText("Q-43");
        Thread.sleep(1100);
        update.findViewById(R.id.sb_update).performClick();
        idle();
        assertTrue(clickText(update.getWindow().getDecorView(), "提交"));
        idle();
        String body = backend.requests("driver/driverQualificationUpdate").get(0).body;
        assertTrue(body, body.contains("\"updateType\":1"));
        assertTrue(body, body.contains("\"driverid\":\"d-7\""));
        assertTrue(body, body.contains("\"qualificationPhoto\":\"q/renewed.jpg\""));
        assertTrue(body, body.contains("\"qualificationCode\":\"Q-43\""));
        assertTrue(body, body.contains("\"qualificationValidity\":" + millis("2033-05-20")));
        assertEquals("提交成功，请耐心等待审核！", ShadowToast.getTextOfLatestToast());
        StartSupport.handBack(host, update);
        assertEquals("d-7", ((DriverDataBean) handedBack.get(0)).driverid);
    }

    @Test
    public void pastExpiryIsRefusedAndUnsavedStepAsksBeforeLeaving() throws Exception {
        DriverQualificationCertificateRegisterActivity.start(host, new DriverDataBean("Li Lei", "13800000001", 0));
        DriverQualificationCertificateRegisterActivity register = Robolectric.buildActivity(
                DriverQualificationCertificateRegisterActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        pickDate(register, R.id.tv_qualification_certificate_end_date, 2020, 1, 15);
        // A past end date is refused with a toast, and the date field stays empty.
        assertEquals("终止日期不可早于当前日期", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(register, R.id.tv_qualification_certificate_end_date));

        // Back before saving: the app asks, "退出" leaves without a result.
        register.onBackPressed();
        idle();
        assertFalse(register.isFinishing());
        assertTrue(clickText(register.getWindow().getDecorView(), "退出"));
        idle();
        assertTrue(register.isFinishing());
        assertEquals(null, shadowOf(register).getResultIntent());
    }

    /** Takes a photo: the panel's "拍照", the picture in the selector, then the upload answers with a file name. */
    private void pickPhoto(Activity screen, int photoId, String fileName, int calls) throws Exception {
        // The upload answer is registered before the photo is taken, so the upload started by
        // takePhoto receives this file name.
        backend.answer(UPLOAD, "{\"code\":\"0\",\"message\":\"ok\",\"data\":{\"fileName\":\"" + fileName + "\"}}");
        takePhoto(backend, screen, photoId, UPLOAD, calls);
    }

    private static long millis(String date) throws Exception {
        // Parses the date as midnight in the default time zone, giving the expected millis for the
        // validity checks.
        return new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

}
