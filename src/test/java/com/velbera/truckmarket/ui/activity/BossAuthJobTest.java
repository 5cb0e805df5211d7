/*
 * Covers the authentication forms opened from the home screen's banner for roles 1 and 2, and a
 * boss adding an employed driver from his driver list. setUp signs a user in through both the
 * cache_user store and the token header, grants storage and camera, provides a picture for the
 * picker and answers the user-info, status and submit paths. Every photo slot goes through photo,
 * which queues one reply for the upload path (built by ocr for recognized cards), picks the
 * picture and waits for the upload. The tests then check the recognized values, the reformatted
 * dates and the returned file paths in the JSON body the form submits.
 */
package com.velbera.truckmarket.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyConfig;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.activity.boss.CarBossRegisterActivity;
import com.velbera.truckmarket.ui.activity.boss.DriverManagementActivity;
import com.velbera.truckmarket.ui.activity.boss.EmployDriverRegisterActivity;
import com.velbera.truckmarket.ui.activity.boss.EnterpriseRegisterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A car boss and a logistics firm authenticate from the home banner; a boss adds an employed driver. */
@RunWith(RobolectricTestRunner.class)
public class BossAuthJobTest {

    /**
     * Prefix of a success envelope; callers append the data object and one closing brace.
     */
    private static final String OK = "{\"code\":\"0\",\"message\":\"成功\",\"data\":";
    private final StartSupport support = new StartSupport();

    @Before
    public void setUp() throws Exception {
        support.start();
        MMKV user = MMKV.mmkvWithID("cache_user");
        user.encode("cache_token", "t-13");
        user.encode("cache_user_real_name", "王五");
        user.encode("cache_account", "13900000000");
        // Added to EasyHttp's headers directly, since the application copies the stored token into
        // requests only in onCreate.
        EasyConfig.getInstance().addHeader("token", "t-13");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // A 40 by 30 picture named card.png is made available for the picker to return whenever a
        // slot asks for a photo.
        StartSupport.providePicture("card.png", 40, 30);
        support.backend.answer("getUserInfo", OK + "{\"realName\":\"王五\"}}");
        support.backend.answer("getUserStatus", OK + "{\"checkStatus\":9}}");
        support.backend.answer("customer/addCustomerInfo", OK + "{}}");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    /**
     * Builds an OCR reply from alternating word and value arguments; for example ocr("u", "a",
     * "1", "b", "2") gives data
     * {"url":"u","info":[{"word":"a","value":"1"},{"word":"b","value":"2"}]}. An odd number of
     * pairs would index past the end at pairs[i + 1].
     */
    private static String ocr(String url, String... pairs) {
        StringBuilder json = new StringBuilder(OK + "{\"url\":\"" + url + "\",\"info\":[");
        for (int i = 0; i < pairs.length; i += 2) {
            json.append(i == 0 ? "" : ",").append("{\"word\":\"").append(pairs[i]).append("\",\"value\":\"").append(pairs[i + 1]).append("\"}");
        }
        return json.append("]}}").toString();
    }

    /** Taps a photo slot, takes "拍照" in its menu, picks the picture and waits for the upload to the path. */
    private void photo(Activity activity, int id, String path, String answer) {
        // Queued for this one slot; several slots share the universalOCR path and each needs its
        // own reply.
        support.backend.enqueue(path, answer);
        // The count taken before the tap lets the loop below tell when this slot's upload has
        // arrived.
        int before = support.backend.requests(path).size();
        activity.findViewById(id).performClick();
        StartSupport.run(300);
        // The photo menu shows either as a list in the window (rv_list) or as a dialog with
        // ll_menu_items, and both branches tap the first entry.
        View options = activity.getWindow().getDecorView().findViewById(R.id.rv_list);
        if (options != null) {
            // The list is measured and laid out by hand, because findViewHolderForAdapterPosition
            // finds no holder until a layout pass has created it.
            options.measure(0, 0);
            options.layout(0, 0, 1000, 1000);
            ((RecyclerView) options).findViewHolderForAdapterPosition(0).itemView.performClick();
        } else {
            ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_menu_items)).getChildAt(0).performClick();
        }
        StartSupport.run(300);
        StartSupport.selectFirstImage(activity);
        // Polls at most 50 times, running 100 each time, until a new request reaches the path; if
        // none comes the loop just ends and the later assertions fail instead.
        for (int i = 0; i < 50 && support.backend.requests(path).size() == before; i++) {
            StartSupport.run(100);
        }
        StartSupport.run(200);
    }

    /** The boss's home for this role, its banner tapped, the consent agreed. */
    private static <T extends Activity> T fromBanner(int role, Class<T> type) {
        // The stored role decides which form the banner opens: role 1 leads to
        // CarBossRegisterActivity and role 2 to EnterpriseRegisterActivity in these tests.
        MMKV.mmkvWithID("cache_user").encode("cache_role", role);
        HomeActivity.start(RuntimeEnvironment.getApplication());
        HomeActivity home = StartSupport.next(HomeActivity.class);
        StartSupport.await(home, R.id.btn_authentication).performClick();
        T activity = StartSupport.next(type);
        StartSupport.run(300);
        // Agrees to the consent dialog that the form shows when it opens.
        activity.getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
        StartSupport.run(300);
        return activity;
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private String submitted(Activity activity) {
        activity.findViewById(R.id.sb_register).performClick();
        StartSupport.run(300);
        // Reads the first addCustomerInfo request, so each test should submit only once.
        return support.backend.requests("customer/addCustomerInfo").get(0).body;
    }

    private static void assertFields(String body, String... fields) {
        for (String field : fields) {
            // The message names the field and the whole body, so a failure shows what was missing.
            assertTrue(field + " in " + body, body.contains(field));
        }
    }

    @Test
    public void carBossAuthenticatesWithBothSidesOfHisCard() {
        CarBossRegisterActivity activity = fromBanner(1, CarBossRegisterActivity.class);
        // The boss name is prefilled from the realName that getUserInfo returned.
        assertEquals("王五", ((TextView) activity.findViewById(R.id.et_boss_name)).getText().toString());

        // Nothing photographed yet: the emblem side is asked for and nothing is sent.
        activity.findViewById(R.id.sb_register).performClick();
        StartSupport.run(300);
        assertEquals("请拍摄身份证国徽照", ShadowToast.getTextOfLatestToast());
        assertTrue(support.backend.requests("customer/addCustomerInfo").isEmpty());

        // The front slot's reply carries the emblem-side dates; in the body "20150102" becomes
        // "2015-01-02" and "长期" as expiry becomes "2999-12-31".
        photo(activity, R.id.img_id_card_front_photo, "universalOCR", ocr("ocr/back.jpg", "签发日期", "20150102", "失效日期", "长期"));
        photo(activity, R.id.img_id_card_reverse_photo, "universalOCR",
                ocr("ocr/head.jpg", "公民身份号码", "11010519900101123X", "住址", "北京市朝阳区一号"));
        type(activity, R.id.et_mailbox, "boss@example.com");
        String body = submitted(activity);
        // The second OCR request, from the reverse slot, asks for ID_FRONT, the side that holds
        // the number and the address.
        assertTrue(support.backend.requests("universalOCR").get(1).body.contains("ID_FRONT"));
        // identityCardHeard gets the front slot's url (ocr/back.jpg) and identityCardTail gets the
        // reverse slot's (ocr/head.jpg); legal is the prefilled name.
        assertFields(body, "\"legal\":\"王五\"", "\"idCard\":\"11010519900101123X\"", "\"address\":\"北京市朝阳区一号\"",
                "\"identityCardHeard\":\"ocr/back.jpg\"", "\"identityCardTail\":\"ocr/head.jpg\"",
                "\"idCardValStart\":\"2015-01-02\"", "\"idCardValEnd\":\"2999-12-31\"", "\"mailbox\":\"boss@example.com\"");
        assertEquals("资料提交成功，请耐心等待审核！", ShadowToast.getTextOfLatestToast());
        // After the success toast the screen finishes once this extra time has run.
        StartSupport.run(1500);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void logisticsFirmAuthenticatesWithItsBusinessLicence() {
        EnterpriseRegisterActivity activity = fromBanner(2, EnterpriseRegisterActivity.class);
        // Here the expiry is a real date, so "20350102" becomes "2035-01-02" instead of the
        // far-future value.
        photo(activity, R.id.img_id_card_front_photo, "universalOCR", ocr("ocr/back.jpg", "签发日期", "20150102", "失效日期", "20350102"));
        photo(activity, R.id.img_id_card_reverse_photo, "universalOCR",
                ocr("ocr/head.jpg", "姓名", "赵六", "公民身份号码", "11010519900101123X", "住址", "天津市河西区二号"));
        // The licence reply is reformatted on submit: "500万元" becomes capital "500", "2016年03月08日"
        // becomes "2016-03-08" and "长期" becomes opento "2999-12-31"; only the presence of
        // registerdate is checked.
        photo(activity, R.id.img_business_license_photo, "universalOCR", ocr("ocr/licence.jpg", "社会信用代码", "91120000MA05",
                "经营范围", "普通货运", "注册资本", "500万元", "成立日期", "2016年03月08日", "有效日期至", "长期"));
        String body = submitted(activity);
        assertTrue(support.backend.requests("universalOCR").get(2).body.contains("BUSINESS_LICENSE"));
        // Unlike the boss form, legal here comes from the OCR name 赵六 and not from the user's real
        // name.
        assertFields(body, "\"legal\":\"赵六\"", "\"idCard\":\"11010519900101123X\"", "\"address\":\"天津市河西区二号\"",
                "\"idCardValStart\":\"2015-01-02\"", "\"idCardValEnd\":\"2035-01-02\"", "\"pic1\":\"ocr/licence.jpg\"",
                "\"licenseno\":\"91120000MA05\"", "\"business\":\"普通货运\"", "\"capital\":\"500\"",
                "\"openfrom\":\"2016-03-08\"", "\"opento\":\"2999-12-31\"", "\"registerdate\":");
        assertEquals("资料提交成功，请耐心等待审核！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bossAddsAnEmployedDriverFromHisDriverList() {
        // Driving-type dictionary in the default store; the recognized class A2 maps to value "3",
        // which drivingtype in the body must carry.
        MMKV.defaultMMKV().encode("quasiDrivingType", "[{\"text\":\"B2\",\"value\":\"6\"},{\"text\":\"A2\",\"value\":\"3\"}]");
        // An empty driver list, so the screen opens with no rows before the title bar's right view
        // is tapped.
        support.backend.answer("customer/getMyCarDriverTotal", OK + "{\"approve\":0}}");
        support.backend.answer("customer/getMyDriverList", OK + "{\"total\":0,\"rows\":[]}}");
        support.backend.answer("driverRegister", OK + "{}}");
        DriverManagementActivity drivers = Robolectric.buildActivity(DriverManagementActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DriverManagementActivity.class)).setup().get();
        StartSupport.run(300);
        ((com.hjq.bar.TitleBar) drivers.findViewById(R.id.tb_title)).getRightView().performClick();
        EmployDriverRegisterActivity activity = StartSupport.next(EmployDriverRegisterActivity.class);
        StartSupport.run(300);
        // Agrees to the consent dialog that the register form opens with.
        activity.getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();

        photo(activity, R.id.img_id_card_front_photo, "universalOCR",
                ocr("ocr/back.jpg", "签发机关", "北京市公安局", "签发日期", "20150102", "失效日期", "长期"));
        photo(activity, R.id.img_id_card_reverse_photo, "universalOCR",
                ocr("ocr/head.jpg", "姓名", "孙七", "公民身份号码", "11010519900101123X", "住址", "北京市朝阳区一号"));
        // The face, second licence and qualification slots upload through common/upload and take
        // its fileName, while the OCR slots take the returned url.
        photo(activity, R.id.img_face_photo, "common/upload", OK + "{\"fileName\":\"up/face.jpg\"}}");
        photo(activity, R.id.img_driving_licence_photo, "universalOCR", ocr("ocr/licence.jpg", "初次领证日期", "20100305",
                "有效起始日期", "20160305", "有效期限", "20260305", "准驾车型", "A2", "发证单位", "北京市交管局"));
        photo(activity, R.id.img_driving_licence_photo2, "common/upload", OK + "{\"fileName\":\"up/licence2.jpg\"}}");
        photo(activity, R.id.img_qualification_certificate_photo, "common/upload", OK + "{\"fileName\":\"up/qc.jpg\"}}");
        // Only the phone is typed; the name and id number come from the reverse-side OCR.
        type(activity, R.id.et_driver_phone, "13700000007");
        activity.findViewById(R.id.sb_register).performClick();
        StartSupport.run(300);

        // The name, id and issuing office come from OCR, each file id from its own slot's reply,
        // and drivingtype is the dictionary value for A2.
        assertFields(support.backend.requests("driverRegister").get(0).body, "\"name\":\"孙七\"", "\"mobile\":\"13700000007\"",
                "\"idcard\":\"11010519900101123X\"", "\"idcardfrontfileid\":\"ocr/back.jpg\"", "\"idcardsidefileid\":\"ocr/head.jpg\"",
                "\"facefileid\":\"up/face.jpg\"", "\"driverlicensefileid\":\"ocr/licence.jpg\"", "\"driversidelicensefileid\":\"up/licence2.jpg\"",
                "\"qualificationPhoto\":\"up/qc.jpg\"", "\"drivingtype\":\"3\"", "\"issuingorganizations\":\"北京市交管局\"");
        assertEquals("资料提交成功，请耐心等待审核！", ShadowToast.getTextOfLatestToast());
        StartSupport.run(1500);
        assertTrue(activity.isFinishing());
    }
}
