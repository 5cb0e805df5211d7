/*
 * Follows complaints through several screens against canned answers. The first test opens the
 * submit form from the complaint list, which refuses empty text. It then picks a bill through the
 * bill chooser, hands the chooser's result back by hand, and submits. The second test opens a work
 * order from the list, checks its detail fields, and rates it through the evaluation screen's
 * confirm dialog. Each step is checked against the request the backend recorded.
 */
package com.velbera.truckmarket.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.hjq.widget.view.SimpleRatingBar;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.activity.BillSelectActivity;
import com.velbera.truckmarket.ui.activity.ComplaintSubmitActivity;
import com.velbera.truckmarket.ui.activity.EvaluateComplaintActivity;
import com.velbera.truckmarket.ui.activity.MyComplaintActivity;
import com.velbera.truckmarket.ui.activity.WorkOrderDetailActivity;
import com.velbera.truckmarket.ui.model.WorkOrderListBean;
import com.velbera.truckmarket.widget.CountEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A complaint is submitted with a bill chosen, then tracked in its work order and rated. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintJobTest extends ServiceScreenTest {

    @Test
    public void complaintSubmittedWithChosenBillAfterEmptyTextIsRefused() {
        // The complaint list is empty, and the enterprise list offers only E1.
        backend.answer("work/businessWork/getMyWorkList", "{\"code\":\"0\",\"message\":\"ok\",\"data\":{\"total\":0,\"rows\":[]}}");
        backend.answer("getEnterpriseList", "{\"code\":\"0\",\"message\":\"ok\",\"data\":[{\"enterpriseId\":\"E1\",\"enterpriseName\":\"North\"}]}");
        MyComplaintActivity complaints = Robolectric.buildActivity(MyComplaintActivity.class).setup().get();
        settle();
        complaints.findViewById(R.id.btn_add).performClick();
        Intent form = shadowOf(complaints).getNextStartedActivity();
        assertEquals(ComplaintSubmitActivity.class.getName(), form.getComponent().getClassName());
        // The form is built from the intent the list started, so any extras on that intent reach
        // the form.
        ComplaintSubmitActivity submit = Robolectric.buildActivity(ComplaintSubmitActivity.class, form).setup().get();
        settle();

        // The harmless mistake: no text, so the app says so and sends nothing.
        submit.findViewById(R.id.btn_commit).performClick();
        settle();
        assertEquals("请输入投诉建议！", ShadowToast.getTextOfLatestToast());
        // The refused submit must not reach the backend at all.
        assertTrue(backend.requests("work/businessWork/add").isEmpty());

        // Row 1 of this answer is bill B-200 of enterprise E9.
        backend.answer("job/getJobList", "{\"code\":\"0\",\"message\":\"ok\",\"data\":{\"total\":2,\"rows\":["
                + "{\"billno\":\"B-100\",\"enterpriseid\":\"E7\"},{\"billno\":\"B-200\",\"enterpriseid\":\"E9\"}]}}");
        submit.findViewById(R.id.iv_bill_select).performClick();
        Intent pick = shadowOf(submit).getNextStartedActivity();
        ActivityController<BillSelectActivity> bills = Robolectric.buildActivity(BillSelectActivity.class, pick).setup();
        settle();
        // Clicks the second bill; the title bar's right view then confirms the choice and sets the
        // result.
        clickRow(bills.get().findViewById(R.id.rv_list), 1);
        ((TitleBar) bills.get().findViewById(R.id.tb_title)).getRightView().performClick();
        settle();
        assertEquals(Activity.RESULT_OK, shadowOf(bills.get()).getResultCode());
        // Robolectric does not pass a result between separately built activities, so the chooser's
        // result intent is delivered to the form with the same request intent.
        shadowOf(submit).receiveResult(pick, Activity.RESULT_OK, shadowOf(bills.get()).getResultIntent());
        settle();
        assertEquals("B-200", ((TextView) submit.findViewById(R.id.tv_bill_no)).getText().toString());

        ((CountEditText) submit.findViewById(R.id.et_complaint)).setContent("  Cargo left in the rain  ");
        // The padded text typed above must be sent trimmed.
        submit.findViewById(R.id.btn_commit).performClick();
        settle();
        String body = backend.requests("work/businessWork/add").get(0).body;
        // The body takes enterprise E9 from the chosen bill, not E1 from the enterprise list.
        assertTrue(body, body.contains("\"sourceNo\":\"B-200\"") && body.contains("\"enterpriseId\":\"E9\"")
                && body.contains("\"workDescribe\":\"Cargo left in the rain\""));
        // A successful submit closes the form.
        assertTrue(submit.isFinishing());
    }

    @Test
    public void workOrderTrackedFromTheListThenRated() throws Throwable {
        backend.answer("work/businessWork/getMyWorkList", "{\"code\":\"0\",\"message\":\"ok\",\"data\":{\"total\":1,\"rows\":["
                + "{\"id\":\"W1\",\"workNo\":\"GD-001\"}]}}");
        // isReturnVisit 1 is shown as the affirmative label, and the two entries in workTaskList
        // become two task rows.
        backend.answer("work/businessWork/getWorkDetail", "{\"code\":\"0\",\"message\":\"ok\",\"data\":"
                + "{\"id\":\"W1\",\"workNo\":\"GD-001\",\"userName\":\"Li\",\"workDescribe\":\"Late pickup\",\"isReturnVisit\":1,"
                + "\"workTaskList\":[{\"id\":\"T1\"},{\"id\":\"T2\"}]}}");
        MyComplaintActivity complaints = Robolectric.buildActivity(MyComplaintActivity.class).setup().get();
        settle();
        RecyclerView rows = firstList(complaints);
        assertEquals(1, rowCount(rows));
        clickRow(rows, 0);
        Intent detail = shadowOf(complaints).getNextStartedActivity();
        assertEquals(WorkOrderDetailActivity.class.getName(), detail.getComponent().getClassName());

        WorkOrderDetailActivity order = Robolectric.buildActivity(WorkOrderDetailActivity.class, detail).setup().get();
        settle();
        // The detail is requested by the id of the row tapped in the list.
        assertTrue(backend.requests("work/businessWork/getWorkDetail").get(0).query.contains("id=W1"));
        assertEquals("GD-001", ((TextView) order.findViewById(R.id.tv_no)).getText().toString());
        assertEquals("用户: Li", ((TextView) order.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("需要回访: 是", ((TextView) order.findViewById(R.id.tv_is_return_visit)).getText().toString());
        assertEquals(2, ((RecyclerView) order.findViewById(R.id.rl_task)).getAdapter().getItemCount());

        // Only the id is set on the bean, and that id is what the evaluation request must carry.
        WorkOrderListBean bean = new WorkOrderListBean();
        bean.id = "W1";
        EvaluateComplaintActivity.start(order, true, bean);
        Intent rate = shadowOf(order).getNextStartedActivity();
        EvaluateComplaintActivity evaluate = Robolectric.buildActivity(EvaluateComplaintActivity.class, rate).setup().get();
        ((SimpleRatingBar) evaluate.findViewById(R.id.srb_overall_evaluation)).setRating(4f);
        ((EditText) evaluate.findViewById(R.id.et_evaluate)).setText(" Solved quickly ");
        // The submit action is the title bar's right view; it opens a confirm dialog, and that
        // dialog's button sends the request.
        TextView submit = ((TitleBar) evaluate.findViewById(R.id.tb_title)).getRightView();
        assertEquals("提交", submit.getText().toString());
        submit.performClick();
        settle();
        evaluate.getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
        settle();
        String body = backend.requests("work/businessWork/evaluation").get(0).body;
        // The 4f rating is sent as the whole number 4, and the padded text is sent trimmed.
        assertTrue(body, body.contains("\"id\":\"W1\"") && body.contains("\"starLevel\":4")
                && body.contains("\"evaluationExplain\":\"Solved quickly\""));
    }
}
