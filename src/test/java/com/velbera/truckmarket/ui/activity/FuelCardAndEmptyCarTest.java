/*
 * Two journeys that start from the My tab, reached through DriverMoneyTest.myTab, with answers
 * wrapped by DriverMoneyTest.data. The fuel-card test checks that the entry gives only a toast
 * until cache_is_add_fuel is set. It then walks the card list, card info, records and the refuel
 * log, where an empty mileage is refused. The empty-truck test checks that a publish tab exists
 * and that the title bar's right button starts publishing with type 0 and an EmptyCarBean.
 */
package com.velbera.truckmarket.ui.activity;

import static com.velbera.truckmarket.ui.activity.DriverMoneyTest.data;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.EmptyCarBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.widget.TextView;

import static org.robolectric.Shadows.shadowOf;

/** The fuel cards, from the My tab, and the empty-truck offers page. */
@RunWith(RobolectricTestRunner.class)
public class FuelCardAndEmptyCarTest {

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
    public void fuelCardsOpenOnlyWhenEnabledThenCardRecordsAndTheRefuelLog() {
        support.backend.answer("action/getFuelCardInfoList", data("[{\"fuelId\":\"F1\",\"viceNo\":\"V-01\",\"fuelCardProvider\":\"Oil East\",\"balanceAmount\":\"300\"}]"));
        support.backend.answer("action/getFuelCardInfoById", data("{\"fuelId\":\"F1\",\"balanceAmount\":\"288.5\"}"));
        support.backend.answer("action/getFuelCardRecord", data("{\"total\":2,\"rows\":[{\"id\":\"r1\",\"changeAmount\":\"20\",\"createTime\":1700000000000},{\"id\":\"r2\",\"changeAmount\":\"30\",\"createTime\":1700000000000}]}"));
        HomeActivity home = DriverMoneyTest.myTab(support);
        // The flag in cache_user is still unset here, so the click only shows the not-opened
        // toast.
        StartSupport.await(home, R.id.tv_my_fuel_card).performClick();
        assertEquals("尚未开通油卡，如需开通请与运营人员联系！", ShadowToast.getTextOfLatestToast());

        MMKV.mmkvWithID("cache_user").encode("cache_is_add_fuel", 1);
        // A 1100 ms pause separates the two clicks on the same view.
        StartSupport.run(1100);
        home.findViewById(R.id.tv_my_fuel_card).performClick();
        FuelCardListActivity cards = StartSupport.next(FuelCardListActivity.class);
        StartSupport.run(300);
        RecyclerView rows = cards.findViewById(R.id.rv_list);
        // Measuring and laying out the list by hand at 1080x1920 makes it create child views;
        // without this, getChildAt(0) would have no row to click.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.getChildAt(0).performClick();

        MyFuelCardInfoActivity card = StartSupport.next(MyFuelCardInfoActivity.class);
        StartSupport.run(300);
        // The id of the clicked row, F1, is sent in the info request's query.
        assertTrue(support.backend.requests("action/getFuelCardInfoById").get(0).query.contains("F1"));
        // The balance comes from the info answer (288.5), not from the list (300), and is shown
        // with two decimals: 288.50.
        assertEquals("余额：￥ 288.50", ((TextView) card.findViewById(R.id.tv_balance_amount)).getText().toString());
        card.findViewById(R.id.ll_record).performClick();

        FuelCardRecordActivity records = StartSupport.next(FuelCardRecordActivity.class);
        StartSupport.run(3000);
        // Records are asked for by fuelId=F1, and both answered rows r1 and r2 reach the adapter.
        assertTrue(support.backend.requests("action/getFuelCardRecord").get(0).query.contains("fuelId=F1"));
        assertEquals(2, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((RecyclerView) records.findViewById(R.id.rv_list)).getAdapter()).getData().size());
        ((TitleBar) records.findViewById(R.id.tb_title)).getRightView().performClick();

        AddOilRecordActivity log = StartSupport.next(AddOilRecordActivity.class);
        StartSupport.run(300);
        // Committing an empty log is refused by the mileage check, and no addOil request is sent.
        log.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入当前车辆里程数！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, support.backend.requests("action/addOil").size());
    }

    @Test
    public void emptyTruckPageOffersANewPublication() {
        // An empty job list keeps the page free of rows, so only the tabs and title bar matter.
        support.backend.answer("job/getMyJobList", data("{\"total\":0,\"rows\":[]}"));
        HomeActivity home = DriverMoneyTest.myTab(support);
        StartSupport.await(home, R.id.ll_my_empty_car).performClick();
        EmptyCarManagementActivity page = StartSupport.next(EmptyCarManagementActivity.class);
        StartSupport.run(300);
        assertTrue(StartSupport.visibleTexts(page.findViewById(R.id.tfl_tab)).contains("发布"));

        ((TitleBar) page.findViewById(R.id.tb_title)).getRightView().performClick();
        Intent publish = shadowOf(page).getNextStartedActivity();
        // The publish intent is only recorded, so its target, type and extras are read from it
        // directly.
        assertEquals(EmptyCarPublishActivity.class.getName(), publish.getComponent().getClassName());
        // Type 0 with a fresh details object; -1 is the default if the extra were missing.
        assertEquals(0, publish.getIntExtra("intent_type", -1));
        assertTrue(publish.getParcelableExtra("intent_details") instanceof EmptyCarBean);
    }
}
