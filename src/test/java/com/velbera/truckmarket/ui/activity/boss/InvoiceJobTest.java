/*
 * Robolectric tests cover the boss's invoice reports against settlement bills. One opens a pending
 * report from its list, with its one bill, and withdraws it. The other shows that a rejected
 * report with an incomplete invoice is not sent again. setUp registers two pending reports for the
 * report list, which both tests open. Each test registers the detail reply before the upload
 * screen is built, then checks the requests sent and the screen's outcome.
 */
package com.velbera.truckmarket.ui.activity.boss;

import static com.velbera.truckmarket.ui.activity.boss.BossJobSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.BalanceInvoiceDetailBean;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Invoice reports against settlement bills: the list, a pending report withdrawn, an incomplete rejected one refused. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceJobTest {

    private final BossJobSupport support = new BossJobSupport();

    @Before
    public void setUp() throws Exception {
        support.start();
        // Two pending reports, I1 and I2, both with auditStatus 0; the first tab shows both.
        support.backend.answer("driver/getPayeeInvoiceRecord", rows(
                "{\"id\":\"I1\",\"auditStatus\":0,\"recordNo\":\"R1\"},{\"id\":\"I2\",\"auditStatus\":0,\"recordNo\":\"R2\"}"));
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void aPendingReportOpensWithItsBillsAndIsWithdrawn() {
        MyInvoiceApplyActivity reports = open(MyInvoiceApplyActivity.class, new Intent());
        RecyclerView pending = tabList(reports, 0);
        assertEquals(2, count(pending));
        // The body is passed as the failure message so a wrong filter shows what was sent.
        assertTrue(sent(support, "driver/getPayeeInvoiceRecord"), sent(support, "driver/getPayeeInvoiceRecord").contains("auditStatus=0"));
        // Row 1 is I2, which the detail request must name.
        row(pending, 1, 0).performClick();

        // The detail and withdraw replies are registered after the click but before next returns
        // the upload screen, which asks for I2's detail.
        support.backend.answer("driver/getPayeeInvoiceRecordDetail", data("{\"id\":\"I2\",\"auditStatus\":0,\"totalAmount\":\"100\","
                + "\"balanceOrderList\":[{\"id\":\"S1\",\"balanceNo\":\"JS1\",\"balanceMoney\":100}],\"voucherList\":[]}"));
        support.backend.answer("driver/cancelInvoice", data("\"\""));
        InvoiceUploadActivity report = next(reports, InvoiceUploadActivity.class);
        assertTrue(sent(support, "driver/getPayeeInvoiceRecordDetail").contains("I2"));
        assertEquals(1, count(laidOut(report.findViewById(R.id.rv_settle))));

        report.findViewById(R.id.btn_cancel).performClick();
        confirm(report);
        assertTrue(sent(support, "driver/cancelInvoice").contains("I2"));
        assertTrue(report.isFinishing());
    }

    @Test
    public void aRejectedReportWithAnIncompleteInvoiceIsNotResent() {
        MyInvoiceApplyActivity reports = open(MyInvoiceApplyActivity.class, new Intent());
        // A report with status 2 is built directly and started with InvoiceUploadActivity.start,
        // skipping the list.
        BalanceInvoiceDetailBean rejected = new BalanceInvoiceDetailBean(new ArrayList<>(), 2, "0");
        rejected.id = "I3";
        InvoiceUploadActivity.start(reports, rejected);
        support.backend.answer("driver/getPayeeInvoiceRecordDetail", data("{\"id\":\"I3\",\"auditStatus\":2,"
                + "\"balanceOrderList\":[{\"id\":\"S1\",\"applicationAmount\":100}],"
                + "\"voucherList\":[{\"invoiceNum\":\"\",\"amountInFiguers\":50}]}"));
        InvoiceUploadActivity report = next(reports, InvoiceUploadActivity.class);
        report.findViewById(R.id.btn_submit).performClick();
        settle();

        // No balanceInvoice request may be sent; all recorded requests are printed if one was.
        assertTrue(support.backend.requests().toString(), support.backend.requests("driver/balanceInvoice").isEmpty());
        assertEquals("检测到第1张发票必要信息缺失,请完善后再提交！", ShadowToast.getTextOfLatestToast());
    }
}
