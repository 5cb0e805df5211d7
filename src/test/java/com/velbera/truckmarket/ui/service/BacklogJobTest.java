/*
 * Exercises the to-do screens against a canned list answer. The audit screen approves one item and
 * rejects another, and the application screen withdraws one. Every action goes through a confirm
 * dialog found in the window's decor view, and the test then reads the request the backend
 * recorded for it.
 */
package com.velbera.truckmarket.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.activity.MyApplyActivity;
import com.velbera.truckmarket.ui.activity.MyAuditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** To-do items approved or rejected in my audits, and withdrawn in my applications. */
@RunWith(RobolectricTestRunner.class)
public class BacklogJobTest extends ServiceScreenTest {

    /**
     * Two pending items, J1 at position 0 and J2 at position 1; both tests load this same list.
     */
    private static final String PENDING = "{\"code\":\"0\",\"message\":\"ok\",\"data\":{\"total\":2,\"rows\":["
            + "{\"id\":\"J1\",\"jobStatus\":2,\"startName\":\"Wang\"},{\"id\":\"J2\",\"jobStatus\":2,\"startName\":\"Zhao\"}]}}";

    @Test
    public void auditItemsApprovedAndRejectedWithReason() {
        backend.answer("todo/getTodoJobList", PENDING);
        MyAuditActivity audit = Robolectric.buildActivity(MyAuditActivity.class).setup().get();
        settle();
        // The audit screen asks for its list with the query parameter type=2.
        assertTrue(backend.requests("todo/getTodoJobList").get(0).query.contains("type=2"));
        RecyclerView rows = firstList(audit);
        assertEquals(2, rowCount(rows));

        button(rows, 0, R.id.btn_one).performClick();
        settle();
        audit.getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
        settle();
        String approve = backend.requests("todo/changeTodoStatus").get(0).body;
        // Approval sends the row 0 item with jobStatus as the string "3".
        assertTrue(approve, approve.contains("\"todoId\":\"J1\"") && approve.contains("\"jobStatus\":\"3\""));

        button(rows, 1, R.id.btn_two).performClick();
        settle();
        // A rejection without a reason is refused.
        audit.getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
        settle();
        assertEquals("驳回任务请输入驳回理由！", ShadowToast.getTextOfLatestToast());
        // Still only one status request, so the rejection without a reason sent nothing.
        assertEquals(1, backend.requests("todo/changeTodoStatus").size());
        // The reject button is tapped again, and a reason is typed before confirming.
        button(rows, 1, R.id.btn_two).performClick();
        settle();
        ((EditText) audit.getWindow().getDecorView().findViewById(R.id.et_input)).setText("Wrong trailer");
        audit.getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
        settle();
        String reject = backend.requests("todo/changeTodoStatus").get(1).body;
        // Rejection sends jobStatus "4" for J2, with the typed reason as remark.
        assertTrue(reject, reject.contains("\"todoId\":\"J2\"") && reject.contains("\"jobStatus\":\"4\"")
                && reject.contains("\"remark\":\"Wrong trailer\""));
    }

    @Test
    public void applicationWithdrawn() {
        backend.answer("todo/getTodoJobList", PENDING);
        MyApplyActivity apply = Robolectric.buildActivity(MyApplyActivity.class).setup().get();
        settle();
        RecyclerView rows = firstList(apply);
        button(rows, 1, R.id.btn_two).performClick();
        settle();
        apply.getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
        settle();
        assertTrue(backend.requests("todo/recallTrailerJoinRequest").get(0).query.contains("todoJobId=J2"));
    }


    /**
     * Lays the list out first so the row's view holder is bound; findViewHolderForAdapterPosition
     * returns null for an unbound position, and the lookup then throws.
     */
    private static View button(RecyclerView rows, int position, int id) {
        layOut(rows);
        return rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }
}
