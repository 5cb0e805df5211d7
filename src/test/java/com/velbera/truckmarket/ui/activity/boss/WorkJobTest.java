/*
 * Drives the boss's work-management screens against canned backend answers. setUp primes the
 * support fixture's backend with a job total and three waiting jobs. The tests then open screens,
 * tap views, let queued work settle and read the requests the backend recorded. One test
 * dispatches a job from the waiting list to a driver, another publishes checked waiting jobs, and
 * the last opens a detail whose job never loads.
 */
package com.velbera.truckmarket.ui.activity.boss;

import static com.velbera.truckmarket.ui.activity.boss.BossJobSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.activity.SelectDriverActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The boss dispatches a waiting job to a driver and car, or publishes jobs as goods sources. */
@RunWith(RobolectricTestRunner.class)
public class WorkJobTest {

    /**
     * Owns the backend; it is started before and stopped after every test, so answers and recorded
     * requests stay within one test.
     */
    private final BossJobSupport support = new BossJobSupport();

    @Before
    public void setUp() throws Exception {
        support.start();
        support.backend.answer("job/getMyJobTotal", data("{\"inExecution\":1}"));
        // All three rows have status "13", so each lands in the first tab and the waiting list
        // counts exactly three.
        support.backend.answer("job/getMyJobList", rows(
                job("J1") + "," + job("J2") + "," + job("J3")));
    }

    @After
    public void tearDown() {
        support.stop();
    }

    /**
     * Only the id differs between rows, so tests tell jobs apart in a request body by their ids
     * alone.
     */
    private static String job(String id) {
        return "{\"jobid\":\"" + id + "\",\"status\":\"13\",\"goodsname\":\"Steel\",\"goodsweight\":20,\"goodscount\":1,\"genGoodsSourceFlag\":0,\"jobtype\":1,\"containertime\":0,\"deliverytime\":0}";
    }

    /**
     * Finds the first tab's fragment by its tag "f0"; if that fragment or its view does not exist
     * yet, the chain throws a NullPointerException.
     */
    private View inWaitTab(WorkManagementActivity work, int id) {
        return work.getSupportFragmentManager().findFragmentByTag("f0").getView().findViewById(id);
    }

    @Test
    public void aWaitingJobIsDispatchedToTheChosenDriverAndHisTruck() {
        WorkManagementActivity work = open(WorkManagementActivity.class, new Intent());
        RecyclerView waiting = tabList(work, 0);
        assertEquals(3, count(waiting));
        row(waiting, 0, 0).performClick();

        // These answers are registered after the row click but before next() builds the detail
        // screen, which is where the detail is requested.
        support.backend.answer("job/getMyJobDetail", data("{\"jobid\":\"J1\",\"status\":\"13\",\"dispatchMode\":0,\"customerPrice\":\"500\",\"goodsweight\":12.7,\"goodscount\":1,\"genGoodsSourceFlag\":0,\"jobtype\":1,\"containertime\":0,\"deliverytime\":0,\"destinationtime\":0}"));
        // The first driver has no truck; the second has truck T2 with plate B-222, so picking
        // index 1 below fills the car field with B-222.
        support.backend.answer("customer/getDispatchDriverList", rows(
                "{\"driverid\":\"D1\",\"driverName\":\"Zhang San\"},"
                + "{\"driverid\":\"D2\",\"driverName\":\"Wang Wu\",\"truckid\":\"T2\",\"platenum\":\"B-222\"}"));
        support.backend.answer("job/jobDispatch", data("\"\""));
        WorkJobDetailsActivity detail = next(work, WorkJobDetailsActivity.class);
        assertTrue(support.backend.requests("job/getMyJobDetail").get(0).query.contains("J1"));
        assertEquals("500", ((TextView) detail.findViewById(R.id.et_carriage)).getText().toString());
        // The weight 12.7 from the detail answer is shown with a unit suffix appended.
        assertEquals("12.7吨", ((TextView) detail.findViewById(R.id.txt_goods_w)).getText().toString());

        detail.findViewById(R.id.btn_commit).performClick();
        settle();
        assertEquals("请选择司机！", ShadowToast.getTextOfLatestToast());
        // Committing before a driver is chosen shows only the toast; no dispatch request is
        // recorded.
        assertTrue(support.backend.requests("job/jobDispatch").isEmpty());

        detail.findViewById(R.id.txt_driver).performClick();
        pick(detail, SelectDriverActivity.class, 1);
        assertEquals("B-222", ((TextView) detail.findViewById(R.id.txt_car)).getText().toString());
        detail.findViewById(R.id.btn_commit).performClick();
        settle();
        String body = sent(support, "job/jobDispatch");
        // The body must carry job J1, driver D2, truck T2 and the price 500 taken from the detail.
        assertTrue(body, body.contains("J1") && body.contains("D2") && body.contains("T2") && body.contains("500"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void checkedWaitingJobsArePublishedAsGoodsSources() {
        support.backend.answer("action/publishJob", data("\"已发布2条\""));
        WorkManagementActivity work = open(WorkManagementActivity.class, new Intent());
        inWaitTab(work, R.id.rl_btn_publish).performClick();
        confirm(work);
        assertEquals("请先勾选需要发布的运单！", ShadowToast.getTextOfLatestToast());
        assertTrue(support.backend.requests("action/publishJob").isEmpty());

        // Switches the waiting tab into selection mode; rows 0 and 2 then check J1 and J3, while
        // J2 stays unchecked.
        inWaitTab(work, R.id.tv_bottom_quick_publish).performClick();
        row(tabList(work, 0), 0, 0).performClick();
        row(tabList(work, 0), 2, 0).performClick();
        inWaitTab(work, R.id.rl_btn_publish).performClick();
        confirm(work);
        String body = sent(support, "action/publishJob");
        assertTrue(body, body.contains("J1") && body.contains("J3"));
        assertFalse(body, body.contains("J2"));
        assertEquals(null, shadowOf(work).getNextStartedActivity());
    }

    @Test
    public void rowsTappedBeforeTheJobHasLoadedOpenNothing() {
        // A null data field means the job never loads, so the rows tapped below must start nothing
        // and no confirm view may appear in the layout.
        support.backend.answer("job/getMyJobDetail", data("null"));
        WorkJobDetailsActivity detail = open(WorkJobDetailsActivity.class, new Intent().putExtra("intent_id", "J1"));
        detail.findViewById(R.id.ll_address_look).performClick();
        detail.findViewById(R.id.ll_bill_no).performClick();
        detail.findViewById(R.id.txt_contact_call).performClick();
        settle();
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
        assertEquals(null, detail.findViewById(R.id.tv_confirm));
    }
}
