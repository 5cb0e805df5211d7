/*
 * Checks two rules behind the service screens: a scanned code fills the invitation field only when
 * it carries an invitation code, and a complaint without a bill goes to the enterprise the user
 * picks. Scans are fed through ScanUtil's test result, which is reset after each test. Enterprises
 * come from the backend's answer to the enterprise-list request.
 */
package com.velbera.truckmarket.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.EditText;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.activity.ComplaintSubmitActivity;
import com.velbera.truckmarket.ui.activity.JoinMotorcadeActivity;
import com.velbera.truckmarket.widget.CountEditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rules the service jobs rest on: what a scan may fill in and whose enterprise a complaint goes to. */
@RunWith(RobolectricTestRunner.class)
public class ServiceRulesTest extends ServiceScreenTest {

    @After
    public void clearScan() {
        // Resets the scan result so a later test does not read this one's code.
        ScanUtil.setTestScanResult(null);
    }

    @Test
    public void onlyAnInvitationQrCodeFillsTheCode() {
        JoinMotorcadeActivity join = Robolectric.buildActivity(JoinMotorcadeActivity.class).setup().get();
        // Camera permission is granted so the scan button goes straight to the scanner.
        shadowOf(join.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        EditText code = join.findViewById(R.id.et_invitation_code);

        // A scanned link without an invitationCode parameter.
        ScanUtil.setTestScanResult("https://example.invalid/pay?order=5");
        join.findViewById(R.id.iv_scan_invitation_code).performClick();
        settle();
        // The field stays empty and a toast asks for the right kind of code.
        assertEquals("", code.getText().toString());
        assertEquals("扫码识别失败，请正确扫描车老板邀请二维码！", ShadowToast.getTextOfLatestToast());

        // The same kind of link with invitationCode=Q7K2; only that value goes into the field.
        ScanUtil.setTestScanResult("https://example.invalid/join?invitationCode=Q7K2");
        join.findViewById(R.id.iv_scan_invitation_code).performClick();
        settle();
        assertEquals("Q7K2", code.getText().toString());
    }

    @Test
    public void complaintWithoutBillGoesToTheChosenEnterpriseOrIsRefused() {
        // Two enterprises are answered; the picker lists them in this order.
        backend.answer("getEnterpriseList", "{\"code\":\"0\",\"message\":\"ok\",\"data\":["
                + "{\"enterpriseId\":\"E1\",\"enterpriseName\":\"North\"},{\"enterpriseId\":\"E2\",\"enterpriseName\":\"South\"}]}");
        ComplaintSubmitActivity submit = Robolectric.buildActivity(ComplaintSubmitActivity.class).setup().get();
        settle();
        ((CountEditText) submit.findViewById(R.id.et_complaint)).setContent("Driver was rude");
        // Without a bill, submitting first opens the enterprise picker instead of sending.
        submit.findViewById(R.id.btn_commit).performClick();
        settle();
        // The picker lives in a popup, so its list is found through the window's decor view.
        ViewGroup enterprises = submit.getWindow().getDecorView().findViewById(R.id.xpopup_list);
        // Taps the second entry, South, so enterpriseId E2 is expected.
        enterprises.getChildAt(1).performClick();
        settle();
        String body = backend.requests("work/businessWork/add").get(0).body;
        // With no bill, the body has no sourceNo value.
        assertTrue(body, body.contains("\"enterpriseId\":\"E2\"") && !body.contains("sourceNo\":\""));

        // No enterprise known: the app says so and sends nothing.
        backend.answer("getEnterpriseList", "{\"code\":\"0\",\"message\":\"ok\",\"data\":[]}");
        // A second screen built after the enterprise list was answered as empty.
        ComplaintSubmitActivity lonely = Robolectric.buildActivity(ComplaintSubmitActivity.class).setup().get();
        settle();
        ((CountEditText) lonely.findViewById(R.id.et_complaint)).setContent("Late payment");
        lonely.findViewById(R.id.btn_commit).performClick();
        settle();
        // With no enterprise known, a toast says the enterprise data could not be had.
        assertEquals("用户对应企业获取数据失败！", ShadowToast.getTextOfLatestToast());
        // Still one add request in total, so the second submit sent nothing.
        assertEquals(1, backend.requests("work/businessWork/add").size());
    }
}
