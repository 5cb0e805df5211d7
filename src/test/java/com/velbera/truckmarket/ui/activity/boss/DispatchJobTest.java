/*
 * Robolectric tests walk the boss through cancelling a dispatched job, rejecting a waiting job,
 * and re-reporting a cancelled invoice report. They use a shared BossJobSupport whose backend
 * records each request and returns replies registered per path. Each test registers its replies
 * first, opens a screen and clicks through the flow. It then checks the recorded request bodies,
 * the latest toast and whether the last activity is finishing. setUp registers the job-total reply
 * for every test, and tearDown stops the support so one test's backend cannot affect the next.
 */
package com.velbera.truckmarket.ui.activity.boss;

import static com.velbera.truckmarket.ui.activity.boss.BossJobSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.hjq.bar.TitleBar;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The boss cancels a dispatch, rejects a waiting job, and re-reports a cancelled invoice report. */
@RunWith(RobolectricTestRunner.class)
public class DispatchJobTest {

    /**
     * JUnit builds a new test object for each test method, so every test gets its own support and
     * backend.
     */
    private final BossJobSupport support = new BossJobSupport();

    @Before
    public void setUp() throws Exception {
        support.start();
        // Registered in setUp so every test starts with a reply for the job-total path, whichever
        // screen it opens.
        support.backend.answer("job/getMyJobTotal", data("{\"inExecution\":1}"));
    }

    @After
    public void tearDown() {
        support.stop();
    }

    /**
     * Registers a one-row list and a matching detail with the given status, moves the job pager to
     * tab, clicks the first row and returns the detail activity it started. Both replies must
     * exist before the screen opens and the tab settles, or the row and detail would have nothing
     * to show.
     */
    private WorkJobDetailsActivity openJob(int tab, String status) {
        support.backend.answer("job/getMyJobList", rows("{\"jobid\":\"J1\",\"status\":\"" + status
                + "\",\"goodsname\":\"Steel\",\"goodsweight\":20,\"goodscount\":1,\"genGoodsSourceFlag\":0,\"jobtype\":1,\"containertime\":0,\"deliverytime\":0}"));
        support.backend.answer("job/getMyJobDetail", data("{\"jobid\":\"J1\",\"status\":\"" + status
                + "\",\"dispatchMode\":0,\"goodsweight\":20,\"goodscount\":1,\"genGoodsSourceFlag\":0,\"jobtype\":1,\"containertime\":0,\"deliverytime\":0,\"destinationtime\":0}"));
        WorkManagementActivity work = open(WorkManagementActivity.class, new Intent());
        ((ViewPager2) work.findViewById(R.id.vp_view)).setCurrentItem(tab);
        settle();
        row(tabList(work, tab), 0, 0).performClick();
        return next(work, WorkJobDetailsActivity.class);
    }

    @Test
    public void aDispatchedJobsDispatchIsCancelledAndTheListsReload() {
        // Tab 1 with status "1" is the dispatched case: cancel is visible and reject is gone, as
        // the next two asserts check.
        WorkJobDetailsActivity detail = openJob(1, "1");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.txt_cancel).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.txt_reject).getVisibility());
        // The list loads are counted before cancelling so the later check shows the cancel caused
        // at least one more load, not just the initial ones.
        int listLoads = support.backend.requests("job/getMyJobList").size();
        support.backend.answer("job/jobDispatchCancel", data("\"\""));

        detail.findViewById(R.id.txt_cancel).performClick();
        confirm(detail);
        assertTrue(sent(support, "job/jobDispatchCancel").contains("J1"));
        assertTrue(support.backend.requests("job/getMyJobList").size() > listLoads);
        // The detail screen closes itself once the cancel reply arrives.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aWaitingJobIsRejectedWithTheChosenCauseAndAReason() {
        // The cause options are stored in MMKV before the screen opens. Child 1 of the popup list
        // is "Too far" with value "2", which the final body check expects.
        MMKV.defaultMMKV().encode("orderCancelCause", "[{\"text\":\"No truck\",\"value\":\"1\"},{\"text\":\"Too far\",\"value\":\"2\"}]");
        WorkJobDetailsActivity detail = openJob(0, "13");
        support.backend.answer("job/cancelJob", data("\"\""));
        // Two passes: the empty reason must be refused with a toast and no cancel request; the
        // second pass with "Road closed" sends it.
        for (String reason : new String[] {"", "Road closed"}) {
            detail.findViewById(R.id.txt_reject).performClick();
            settle();
            ((ViewGroup) detail.findViewById(R.id.xpopup_list)).getChildAt(1).performClick();
            settle();
            ((EditText) detail.findViewById(R.id.et_input)).setText(reason);
            confirm(detail);
            if (reason.isEmpty()) {
                assertEquals("拒绝任务请输入拒绝原因！", ShadowToast.getTextOfLatestToast());
                assertTrue(support.backend.requests("job/cancelJob").isEmpty());
            }
        }
        String body = sent(support, "job/cancelJob");
        // The body must carry the job id J1, the chosen cause value 2 and the typed reason; the
        // body is the failure message.
        assertTrue(body, body.contains("J1") && body.contains("2") && body.contains("Road closed"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aCancelledInvoiceReportIsCompletedAndReported() {
        // auditStatus -1 marks the cancelled reports shown on tab 3, and the query check below
        // confirms the tab asks for them.
        support.backend.answer("driver/getPayeeInvoiceRecord", rows("{\"id\":\"I4\",\"auditStatus\":-1,\"recordNo\":\"R4\"}"));
        // The only voucher has an empty invoiceNum, so the report cannot be re-sent until the edit
        // form fills in a number.
        support.backend.answer("driver/getPayeeInvoiceRecordDetail", data("{\"id\":\"I4\",\"auditStatus\":-1,"
                + "\"balanceOrderList\":[{\"id\":\"S1\",\"applicationAmount\":100}],\"voucherList\":[{\"invoiceNum\":\"\","
                + "\"amountInFiguers\":80,\"totalAmount\":\"90\",\"totalTax\":\"10\",\"commodityTaxRate\":\"13\",\"purchaserName\":\"Buyer\","
                + "\"sellerName\":\"Seller\",\"noteDrawer\":\"Li\",\"invoiceDate\":1700000000000}]}"));
        support.backend.answer("driver/reSubmitInvoice", data("\"\""));
        MyInvoiceApplyActivity reports = open(MyInvoiceApplyActivity.class, new Intent());
        ((ViewPager2) reports.findViewById(R.id.vp_view)).setCurrentItem(3);
        settle();
        assertTrue(support.backend.requests("driver/getPayeeInvoiceRecord").toString().contains("auditStatus=-1"));
        row(tabList(reports, 3), 0, 0).performClick();
        InvoiceUploadActivity report = next(reports, InvoiceUploadActivity.class);
        // A cancelled report shows the re-report label on its submit button.
        assertEquals("重新上报", ((TextView) report.findViewById(R.id.btn_submit)).getText().toString());

        // The first invoice row's update button starts the edit form for a result. The form is
        // then built from that same intent so it sees the same extras.
        row(laidOut(report.findViewById(R.id.rv_invoice)), 0, R.id.btn_update).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(report).getNextStartedActivityForResult();
        InvoiceInfoUpdateActivity form = Robolectric.buildActivity(InvoiceInfoUpdateActivity.class, edit.intent).setup().get();
        ((EditText) form.findViewById(R.id.et_no)).setText("FP-9");
        ((EditText) form.findViewById(R.id.et_amount)).setText("1,000");
        ((TitleBar) form.findViewById(R.id.tb_title)).getRightView().performClick();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        ((EditText) form.findViewById(R.id.et_amount)).setText("80");
        ((TitleBar) form.findViewById(R.id.tb_title)).getRightView().performClick();
        // The form's result is handed back by hand because the two activities were built
        // separately and Robolectric does not pass results between them on its own.
        shadowOf(report).receiveResult(edit.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        settle();

        report.findViewById(R.id.btn_submit).performClick();
        confirm(report);
        String body = sent(support, "driver/reSubmitInvoice");
        // The re-submit body must name the report I4, the bill S1 and the new invoice number FP-9.
        assertTrue(body, body.contains("I4") && body.contains("S1") && body.contains("FP-9"));
        assertTrue(report.isFinishing());
    }
}
