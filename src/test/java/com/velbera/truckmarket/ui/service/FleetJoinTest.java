/*
 * Loads the fleets a driver has joined, opens the join form from the list's add button, and joins
 * with an invitation code. The join type options come from an MMKV entry written before the form
 * is built. Commit is refused until a type is picked from the popup list, and the body then
 * carries the code and the chosen type's value.
 */
package com.velbera.truckmarket.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.activity.JoinMotorcadeActivity;
import com.velbera.truckmarket.ui.activity.MyMotorcadeListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A driver sees the fleets joined and joins another by invitation code. */
@RunWith(RobolectricTestRunner.class)
public class FleetJoinTest extends ServiceScreenTest {

    @Test
    public void fleetsListedThenJoinedByInvitationCode() {
        // Two joined fleets, so the list must show two rows.
        backend.answer("appUserJoin/getJoinTeamList", "{\"code\":\"0\",\"message\":\"ok\",\"data\":["
                + "{\"teamName\":\"East Fleet\",\"joinType\":\"1\"},{\"teamName\":\"West Fleet\",\"joinType\":\"2\"}]}");
        MyMotorcadeListActivity list = Robolectric.buildActivity(MyMotorcadeListActivity.class).setup().get();
        settle();
        RecyclerView rows = list.findViewById(R.id.rv_list);
        assertEquals(2, rowCount(rows));

        list.findViewById(R.id.btn_add).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(JoinMotorcadeActivity.class.getName(), next.getComponent().getClassName());

        // Written before the form is created; option index 1 has the text "Contracted" and the
        // value "2".
        MMKV.defaultMMKV().encode("appJoinTeamType", "[{\"text\":\"Affiliated\",\"value\":\"1\"},{\"text\":\"Contracted\",\"value\":\"2\"}]");
        JoinMotorcadeActivity join = Robolectric.buildActivity(JoinMotorcadeActivity.class, next).setup().get();
        ((EditText) join.findViewById(R.id.et_invitation_code)).setText("INV-778");
        // Without a join type nothing is sent.
        join.findViewById(R.id.btn_commit).performClick();
        settle();
        assertTrue(backend.requests("appUserJoin/joinTeamAuth").isEmpty());

        join.findViewById(R.id.ll_type).performClick();
        settle();
        // The type popup is in the window's decor view, with one child per option in stored order.
        ViewGroup options = join.getWindow().getDecorView().findViewById(R.id.xpopup_list);
        options.getChildAt(1).performClick();
        settle();
        // Choosing the second child shows that option's text in the form.
        assertEquals("Contracted", ((TextView) join.findViewById(R.id.tv_type)).getText().toString());

        join.findViewById(R.id.btn_commit).performClick();
        settle();
        String body = backend.requests("appUserJoin/joinTeamAuth").get(0).body;
        // The body carries the typed code and the value "2" of the chosen type, not its text.
        assertTrue(body, body.contains("\"invitationCode\":\"INV-778\"") && body.contains("\"joinType\":\"2\""));
    }
}
