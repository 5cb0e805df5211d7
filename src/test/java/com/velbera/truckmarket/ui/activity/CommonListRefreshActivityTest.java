/*
 * Checks that CommonListRefreshActivity, opened with a truck id cached in MMKV, asks getJobInfo
 * for that truck's first page of ten and puts every returned row into its list adapter.
 * StartSupport owns the backend that records the requests and serves the answers, and it is
 * started before and stopped after each test.
 */
package com.velbera.truckmarket.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The paged order list template: the cached truck's orders, first page on open. */
@RunWith(RobolectricTestRunner.class)
public class CommonListRefreshActivityTest {

    /**
     * One helper per test instance, so each test gets its own backend and its own recorded
     * requests.
     */
    private final StartSupport support = new StartSupport();

    @Before
    public void setUp() throws Exception {
        support.start();
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void opensWithTheCachedTrucksFirstPage() {
        // The id is written before the activity is built so that the request made on opening can
        // carry truckId=T-9.
        MMKV.mmkvWithID("cache_user").encode("cache_truck_id", "T-9");
        // The answer reports total 2 with two rows from MyWorksJobTest.order, so the adapter must
        // end up with exactly these two items.
        support.backend.answer("action/getJobInfo", "{\"code\":\"0\",\"message\":\"成功\",\"data\":{\"total\":2,\"rows\":["
                + MyWorksJobTest.order("M-1", "MJ-001") + "," + MyWorksJobTest.order("M-2", "MJ-002") + "]}}");
        CommonListRefreshActivity activity = Robolectric.buildActivity(CommonListRefreshActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommonListRefreshActivity.class)).setup().get();
        // Lets the page request and its answer be handled before anything is checked.
        StartSupport.run(1000);
        String query = support.backend.requests("action/getJobInfo").get(0).query;
        // The query is the failure message, so a failed check shows what was really sent. Paging
        // starts at 1, not 0.
        assertTrue(query, query.contains("truckId=T-9") && query.contains("pageNum=1") && query.contains("pageSize=10"));
        RecyclerView list = activity.findViewById(R.id.rv_list);
        assertEquals(2, ((app.ui.adapter.TruckOrderAdapter) list.getAdapter()).getData().size());
    }
}
