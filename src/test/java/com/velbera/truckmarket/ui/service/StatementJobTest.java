/*
 * Walks the statement screens against answered backend requests. The first test loads the
 * statement list, opens the first row into the detail screen, and confirms through a dialog. The
 * second opens the exception list with type 2, which forwards straight to the report form. It
 * checks that an empty explanation is not sent, then opens the listed exception and revokes it
 * with a message typed into a dialog. Each screen is built from the intent the previous one
 * recorded, so they are used in that order.
 */
package com.velbera.truckmarket.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.activity.MyStatementMainActivity;
import com.velbera.truckmarket.ui.activity.ReportStatementExceptionActivity;
import com.velbera.truckmarket.ui.activity.StatementDetailActivity;
import com.velbera.truckmarket.ui.activity.StatementExceptionDetailActivity;
import com.velbera.truckmarket.ui.activity.StatementExceptionListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A statement is opened and confirmed; an exception is reported on it and revoked. */
@RunWith(RobolectricTestRunner.class)
public class StatementJobTest extends ServiceScreenTest {

    /**
     * Statement S9, shared by the list row and the detail answer so both carry the same id.
     */
    private static final String STATEMENT = "{\"id\":\"S9\",\"billNo\":\"DZ-9\"}";

    @Test
    public void statementOpenedFromTheListAndConfirmed() {
        // Two rows with total 2, so the list holds exactly two entries.
        backend.answer("driver/getStatementList", "{\"code\":\"0\",\"message\":\"ok\",\"data\":{\"total\":2,\"rows\":["
                + STATEMENT + ",{\"id\":\"S10\",\"billNo\":\"DZ-10\"}]}}");
        // The consignment list and the statement detail are answered before any screen opens.
        backend.answer("driver/getConsignDetailList", "{\"code\":\"0\",\"message\":\"ok\",\"data\":{\"total\":1,\"rows\":[{}]}}");
        backend.answer("driver/getStatementDetail/", "{\"code\":\"0\",\"message\":\"ok\",\"data\":" + STATEMENT + "}");
        MyStatementMainActivity main = Robolectric.buildActivity(MyStatementMainActivity.class).setup().get();
        settle();
        // The list sits inside a page fragment, so it is found through the fragment views.
        RecyclerView rows = firstList(main);
        assertEquals(2, rowCount(rows));
        // Tapping row 0 (S9) records a start of the detail screen rather than opening it.
        clickRow(rows, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(StatementDetailActivity.class.getName(), next.getComponent().getClassName());

        StatementDetailActivity detail = Robolectric.buildActivity(StatementDetailActivity.class, next).setup().get();
        settle();
        // The detail request is expected to carry the tapped statement's id, S9, in its query.
        assertTrue(backend.requests("driver/getStatementDetail/").get(0).query.contains("id=S9"));
        // The confirm button first opens a dialog; the request goes out only after its confirm is
        // tapped.
        detail.findViewById(R.id.sb_sure).performClick();
        settle();
        detail.getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
        settle();
        // The confirm body names statement S9, and the screen then closes.
        assertTrue(backend.requests("driver/statementConfirm").get(0).body.contains("\"statementId\":\"S9\""));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void exceptionReportedThenRevoked() {
        android.app.Activity detailScreen = host();
        // Type 2 and statement S9; the answer below is set before the screen is built, since it
        // loads on setup.
        StatementExceptionListActivity.start(detailScreen, 2, "S9");
        Intent listIntent = shadowOf(detailScreen).getNextStartedActivity();
        backend.answer("driver/statementExceptionList", "{\"code\":\"0\",\"message\":\"ok\",\"data\":{\"total\":1,\"rows\":["
                + "{\"id\":\"X1\",\"statementId\":\"S9\",\"exceptionInfo\":\"Weight short\"}]}}");
        StatementExceptionListActivity list = Robolectric.buildActivity(StatementExceptionListActivity.class, listIntent).setup().get();
        settle();

        // Type 2 goes straight on to the report form.
        Intent reportIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(ReportStatementExceptionActivity.class.getName(), reportIntent.getComponent().getClassName());
        ReportStatementExceptionActivity report = Robolectric.buildActivity(ReportStatementExceptionActivity.class, reportIntent).setup().get();
        // Submitting with an empty explanation sends no report.
        report.findViewById(R.id.btn_commit).performClick();
        settle();
        assertTrue(backend.requests("driver/statementExceptionReport").isEmpty());
        ((EditText) report.findViewById(R.id.et_explain)).setText("Weight short by 2 t");
        report.findViewById(R.id.btn_commit).performClick();
        settle();
        // The report carries S9 and the typed explanation.
        String sent = backend.requests("driver/statementExceptionReport").get(0).body;
        assertTrue(sent, sent.contains("\"statementId\":\"S9\"") && sent.contains("\"exceptionInfo\":\"Weight short by 2 t\""));

        // The list screen built above is still there; tapping its row X1 records a start of the
        // exception detail.
        clickRow(list.findViewById(R.id.rv_list), 0);
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(StatementExceptionDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        StatementExceptionDetailActivity detail = Robolectric.buildActivity(StatementExceptionDetailActivity.class, detailIntent).setup().get();
        // The detail shows the listed exceptionInfo, not the text just reported.
        assertEquals("Weight short", ((TextView) detail.findViewById(R.id.tv_explain)).getText().toString());
        // Revoking asks for a handling note in a dialog, fetched as the latest dialog.
        detail.findViewById(R.id.btn_commit).performClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input_message)).setText("Settled by phone");
        dialog.findViewById(R.id.tv_input_confirm).performClick();
        settle();
        // The rollback body carries the exception id X1 and the typed note as handleInfo.
        String revoke = backend.requests("driver/statementExceptionRollBack").get(0).body;
        assertTrue(revoke, revoke.contains("\"id\":\"X1\"") && revoke.contains("\"handleInfo\":\"Settled by phone\""));
    }
}
