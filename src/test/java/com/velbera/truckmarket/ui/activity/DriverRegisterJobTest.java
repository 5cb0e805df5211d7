/*
 * Drives the driver registration screen from end to end under Robolectric. StartSupport starts the
 * app and a local backend, and each test scripts that backend per path, either with a standing
 * answer or with a queue of replies used in order. setUp runs before each test: it logs a user in
 * through the cache_user store and the token header, seeds the licence-class options, and grants
 * storage and camera permissions before any photo is taken. The first test comes in from the home
 * banner, fills all six photo slots so the OCR replies fill the form, then checks the submitted
 * body field by field. The second test checks the cancel and rejection paths.
 */
package com.velbera.truckmarket.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.hjq.http.EasyConfig;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A new driver registers from the home banner: six photos, OCR fills the form, submit. */
@RunWith(RobolectricTestRunner.class)
public class DriverRegisterJobTest {

    /**
     * Prefix shared by every successful reply. A caller appends the data value plus one brace that
     * closes the outer object, so OK + "{}}" is a complete body with empty data.
     */
    private static final String OK = "{\"code\":\"0\",\"message\":\"成功\",\"data\":";
    /**
     * Holds the backend and the app start-up. start() in setUp and stop() in tearDown are paired
     * around each test.
     */
    private final StartSupport support = new StartSupport();

    @Before
    public void setUp() throws Exception {
        support.start();
        // The token goes into the user cache and also onto every request as a header, so the test
        // begins logged in on both sides.
        MMKV user = MMKV.mmkvWithID("cache_user");
        user.encode("cache_token", "t-10");
        user.encode("cache_role", 0);
        EasyConfig.getInstance().addHeader("token", "t-10");
        // Licence-class options as text/value pairs. The register body carries the value, so when
        // OCR reads A2 the body must send drivingtype 3.
        MMKV.defaultMMKV().encode("quasiDrivingType", "[{\"text\":\"B2\",\"value\":\"6\"},{\"text\":\"A2\",\"value\":\"3\"}]");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Image that the picture selector will return, 40 by 30 pixels.
        StartSupport.providePicture("card.png", 40, 30);
        // These answers supply the name and phone that fill the form before any photo is taken.
        // checkStatus 9 is the user status this flow starts from.
        support.backend.answer("getUserInfo", OK + "{\"realName\":\"张三\",\"loginAccount\":\"13800000000\"}}");
        support.backend.answer("getUserStatus", OK + "{\"checkStatus\":9}}");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    /**
     * Builds an OCR reply. url is the stored image path, and pairs alternate word and value, so
     * words("u", "姓名", "x") yields data {"url":"u","info":[{"word":"姓名","value":"x"}]}. Pairs must
     * come in even count, and values are inserted as-is, so they must not contain quotes.
     */
    private static String words(String url, String... pairs) {
        StringBuilder json = new StringBuilder(OK + "{\"url\":\"" + url + "\",\"info\":[");
        for (int i = 0; i < pairs.length; i += 2) {
            json.append(i == 0 ? "" : ",").append("{\"word\":\"").append(pairs[i]).append("\",\"value\":\"").append(pairs[i + 1]).append("\"}");
        }
        return json.append("]}}").toString();
    }

    /** Taps a photo slot, takes "拍照" in the example popup and picks the picture in the selector. */
    private void photo(DriverRegisterActivity activity, int id, String path) {
        // The OCR and upload paths are shared by several slots. Counting the earlier requests lets
        // the wait below notice this photo's own request.
        int before = support.backend.requests(path).size();
        activity.findViewById(id).performClick();
        StartSupport.run(300);
        // Lays the popup list out by hand so that findViewHolderForAdapterPosition(0) returns a
        // holder to click, not null.
        RecyclerView options = activity.getWindow().getDecorView().findViewById(R.id.rv_list);
        options.measure(0, 0);
        options.layout(0, 0, 1000, 1000);
        options.findViewHolderForAdapterPosition(0).itemView.performClick();
        StartSupport.run(300);
        StartSupport.selectFirstImage(activity);
        // Polls for up to 50 rounds of StartSupport.run(100) until a new request reaches the path.
        // If none arrives, the loop just ends and a later assertion fails.
        for (int i = 0; i < 50 && support.backend.requests(path).size() == before; i++) {
            StartSupport.run(100);
        }
        StartSupport.run(200);
    }

    private static String text(DriverRegisterActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void newDriverRegistersWithOcrFilledForm() {
        HomeActivity.start(RuntimeEnvironment.getApplication());
        HomeActivity home = StartSupport.next(HomeActivity.class);
        StartSupport.await(home, R.id.btn_authentication);
        home.findViewById(R.id.btn_authentication).performClick();
        DriverRegisterActivity activity = StartSupport.next(DriverRegisterActivity.class);
        StartSupport.run(300);
        // Confirms the dialog that opens with the screen. The second test shows that cancelling
        // the same dialog closes the screen.
        activity.getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
        StartSupport.run(300);
        assertEquals("张三", text(activity, R.id.et_driver_name));
        assertEquals("13800000000", text(activity, R.id.et_driver_phone));

        // Nothing picked yet: the first missing photo is named and nothing is sent.
        activity.findViewById(R.id.sb_register).performClick();
        // The emblem-side photo is the first one checked, so its message names it and
        // driverRegister is never called.
        StartSupport.run(300);
        assertEquals("请拍摄身份证国徽照", ShadowToast.getTextOfLatestToast());
        assertTrue(support.backend.requests("driverRegister").isEmpty());

        // Queued replies are used in request order. The OCR queue must therefore follow the slot
        // order below (emblem side, portrait side, licence), and the three uploads pair with face,
        // licence second page and qualification.
        support.backend.enqueue("universalOCR", words("ocr/back.jpg", "签发机关", "北京市公安局", "签发日期", "20150102", "失效日期", "长期"));
        support.backend.enqueue("universalOCR", words("ocr/head.jpg", "姓名", "张小三", "公民身份号码", "11010519900101123X", "住址", "北京市朝阳区一号"));
        support.backend.enqueue("universalOCR", words("ocr/licence.jpg", "初次领证日期", "20100305", "有效起始日期", "20160305",
                "有效期限", "20260305", "准驾车型", "A2", "发证单位", "北京市交管局"));
        support.backend.enqueue("common/upload", OK + "{\"fileName\":\"up/face.jpg\"}}");
        support.backend.enqueue("common/upload", OK + "{\"fileName\":\"up/licence2.jpg\"}}");
        support.backend.enqueue("common/upload", OK + "{\"fileName\":\"up/qualification.jpg\"}}");
        photo(activity, R.id.img_id_card_front_photo, "universalOCR");
        photo(activity, R.id.img_id_card_reverse_photo, "universalOCR");
        photo(activity, R.id.img_face_photo, "common/upload");
        photo(activity, R.id.img_driving_licence_photo, "universalOCR");
        photo(activity, R.id.img_driving_licence_photo2, "common/upload");
        photo(activity, R.id.img_qualification_certificate_photo, "common/upload");

        // The front-photo slot sends the emblem side tagged ID_BACK, and its url later becomes
        // idcardfrontfileid.
        assertTrue(support.backend.requests("universalOCR").get(0).body.contains("ID_BACK"));
        // The OCR name 张小三 overwrites the 张三 that came from getUserInfo.
        assertEquals("张小三", text(activity, R.id.et_driver_name));
        assertEquals("11010519900101123X", text(activity, R.id.et_driver_id_card));
        assertEquals("北京市朝阳区一号", text(activity, R.id.et_driver_id_card_address));
        // The emblem side's expiry value 长期 shows as 2999-12-31, while the licence's 20260305 is
        // reformatted to 2026-03-05.
        assertEquals("2999-12-31", text(activity, R.id.tv_driver_id_card_end));
        assertEquals("2026-03-05", text(activity, R.id.tv_driving_licence_end));
        assertEquals("A2", text(activity, R.id.tv_driver_car_type));

        ((TextView) activity.findViewById(R.id.et_qualification_certificate_no)).setText("QC-778");
        activity.findViewById(R.id.tv_qualification_certificate_end_date).performClick();
        StartSupport.run(300);
        DatePicker picker = (DatePicker) ShadowDialog.getLatestDialog();
        // Sets the wheel directly before pressing OK. The displayed date is not zero-padded
        // (2028-6-30), unlike the OCR dates.
        picker.getWheelLayout().setDefaultValue(DateEntity.target(2028, 6, 30));
        picker.getOkView().performClick();
        assertEquals("2028-6-30", text(activity, R.id.tv_qualification_certificate_end_date));

        support.backend.answer("driverRegister", OK + "{}}");
        activity.findViewById(R.id.sb_register).performClick();
        StartSupport.run(300);
        String body = support.backend.requests("driverRegister").get(0).body;
        // Each field is checked as a substring, so any extra fields and the field order in the
        // body do not matter.
        for (String field : new String[]{"\"name\":\"张小三\"", "\"mobile\":\"13800000000\"", "\"idcard\":\"11010519900101123X\"",
                "\"idcardfrontfileid\":\"ocr/back.jpg\"", "\"idcardsidefileid\":\"ocr/head.jpg\"", "\"facefileid\":\"up/face.jpg\"",
                "\"driverlicensefileid\":\"ocr/licence.jpg\"", "\"driversidelicensefileid\":\"up/licence2.jpg\"",
                "\"qualificationPhoto\":\"up/qualification.jpg\"", "\"qualificationCode\":\"QC-778\"", "\"drivingtype\":\"3\"",
                "\"idcardIssuingAuthority\":\"北京市公安局\"", "\"issuingorganizations\":\"北京市交管局\""}) {
            assertTrue(field + " in " + body, body.contains(field));
        }
        assertEquals("资料提交成功，请耐心等待审核！", ShadowToast.getTextOfLatestToast());

        // Offered the vehicle registration next.
        StartSupport.run(2500);
        View confirm = activity.getWindow().getDecorView().findViewById(R.id.tv_confirm);
        assertEquals("车辆注册", ((TextView) confirm).getText().toString());
        confirm.performClick();
        assertEquals(MineCarActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void decliningThePrivacyNoticeClosesAndAnUnreadCardIsRefused() {
        // Builds the screen straight from a DriverDataBean extra, without going through the home
        // screen.
        com.velbera.truckmarket.ui.model.DriverDataBean bean = new com.velbera.truckmarket.ui.model.DriverDataBean("张三", "13800000000", 0);
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), DriverRegisterActivity.class)
                .putExtra("intent_details", bean);
        DriverRegisterActivity declined = Robolectric.buildActivity(DriverRegisterActivity.class, intent).setup().get();
        StartSupport.run(300);
        declined.getWindow().getDecorView().findViewById(R.id.tv_cancel).performClick();
        assertTrue(declined.isFinishing());

        // The emblem side without its issuing authority is not kept.
        DriverRegisterActivity activity = Robolectric.buildActivity(DriverRegisterActivity.class, intent).setup().get();
        StartSupport.run(300);
        activity.getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
        // A standing answer rather than a queue, so every OCR call gets an emblem-side reply that
        // lacks 签发机关.
        support.backend.answer("universalOCR", words("ocr/back.jpg", "签发日期", "20150102"));
        photo(activity, R.id.img_id_card_front_photo, "universalOCR");
        assertEquals("请拍摄身份证国徽面,避免反光,确认文字内容清晰可见！", ShadowToast.getTextOfLatestToast());
        // The rejected photo is not kept, so submitting still asks for the emblem photo and sends
        // nothing.
        activity.findViewById(R.id.sb_register).performClick();
        StartSupport.run(300);
        assertEquals("请拍摄身份证国徽照", ShadowToast.getTextOfLatestToast());
        assertTrue(support.backend.requests("driverRegister").isEmpty());
    }
}
