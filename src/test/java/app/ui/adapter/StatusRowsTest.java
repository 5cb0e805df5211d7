/*
 * Binds model beans through RowBinder and checks how status values turn into text, colour and
 * button visibility. It covers contracts, trailer audits and flow steps. The rebound cases bind
 * item 0 and then item 1 into one holder. This shows which views the second bind sets again and
 * which keep state from the first.
 */
package app.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hjq.widget.view.SimpleRatingBar;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.adapter.FlowAdapter;
import com.velbera.truckmarket.ui.model.ContractBean;
import com.velbera.truckmarket.ui.model.EvaluationItemBean;
import com.velbera.truckmarket.ui.model.FlowBean;
import com.velbera.truckmarket.ui.model.GoodsSourceListBean;
import com.velbera.truckmarket.ui.model.TrailerDataBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/** Status codes turned into words, colours and buttons: contracts and trailer audits. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatusRowsTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void sentContractAsksForSigningBeforeItsDeadline() {
        ContractBean sent = new ContractBean();
        sent.contractTitle = "运输合同";
        // "SENT" gives 待签署, a deadline title and time, and the 签署合同 button. "COMPLETE" gives 已签署,
        // 查看合同 and an empty time.
        sent.contractStatus = "SENT";
        sent.signDeadTime = 1700000000000L;
        ContractBean signed = new ContractBean();
        signed.contractStatus = "COMPLETE";

        ContractAdapter adapter = new ContractAdapter();
        View first = RowBinder.row(adapter, Arrays.asList(sent, signed), 0);
        // The expected deadline includes seconds and uses the default locale, matching the row's
        // own formatting.
        String deadline = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                .format(new Date(1700000000000L));
        assertEquals("运输合同", text(first, R.id.tv_name));
        assertEquals("待签署", text(first, R.id.tv_status));
        assertEquals("签署截止时间:", text(first, R.id.tv_contract_time_title));
        assertEquals(deadline, text(first, R.id.tv_contract_time));
        assertEquals("签署合同", text(first, R.id.btn_sign_contract));

        View second = RowBinder.row(new ContractAdapter(), Arrays.asList(sent, signed), 1);
        assertEquals("已签署", text(second, R.id.tv_status));
        assertEquals("查看合同", text(second, R.id.btn_sign_contract));
        assertEquals("", text(second, R.id.tv_contract_time));
    }

    @Test
    public void rejectedTrailerShowsMemoInRedAndOffersCorrection() {
        TrailerDataBean rejected = new TrailerDataBean();
        // Status 2 with a memo shows 已驳回： plus the memo in red, hides btn_one and the driver name,
        // and shows btn_two.
        rejected.status = 2;
        rejected.auditmemo = "照片不清晰";
        rejected.platenum = "沪A1234挂";
        TrailerDataBean pending = new TrailerDataBean();
        // Status 0 shows 审核中 in orange with btn_one visible.
        pending.status = 0;

        View row = RowBinder.row(new TrailerStatusAdapter(), Arrays.asList(rejected, pending), 0);
        TextView result = row.findViewById(R.id.tv_result_type);
        assertEquals("已驳回：照片不清晰", result.getText().toString());
        assertEquals(ContextCompat.getColor(row.getContext(), R.color.red_c0392b), result.getCurrentTextColor());
        assertEquals(View.GONE, row.findViewById(R.id.btn_one).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_two).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_driver_name).getVisibility());

        View other = RowBinder.row(new TrailerStatusAdapter(), Arrays.asList(rejected, pending), 1);
        TextView pendingResult = other.findViewById(R.id.tv_result_type);
        assertEquals("审核中", pendingResult.getText().toString());
        assertEquals(ContextCompat.getColor(other.getContext(), R.color.orange_FF6010), pendingResult.getCurrentTextColor());
        assertEquals(View.VISIBLE, other.findViewById(R.id.btn_one).getVisibility());
    }

    /**
     * checkStatus is a boxed Integer, so a step may also carry null.
     */
    private static FlowBean step(Integer checkStatus, int status) {
        FlowBean step = new FlowBean();
        step.checkStatus = checkStatus;
        step.status = status;
        return step;
    }

    @Test
    public void approvedStepSetsSubmitButtonInRecycledRow() {
        // Binding step (1,7) after (-1,3) in the same holder leaves the submit button INVISIBLE.
        View row = RowBinder.rebound(new WorkTimeLineAdapter(), Arrays.asList(step(-1, 3), step(1, 7)));
        assertEquals(View.INVISIBLE, row.findViewById(R.id.btn_time_line_submit).getVisibility());

        // In FlowAdapter, binding (1,3) after (0,3) leaves the submit button VISIBLE.
        View other = RowBinder.rebound(new FlowAdapter(), Arrays.asList(step(0, 3), step(1, 3)));
        assertEquals(View.VISIBLE, other.findViewById(R.id.btn_time_line_submit).getVisibility());
    }

    @Test
    public void recycledRatingRowLeavesPreviousItemsStars() {
        EvaluationItemBean first = new EvaluationItemBean();
        first.starLevel = 2;
        EvaluationItemBean second = new EvaluationItemBean();
        second.starLevel = 5;

        View row = RowBinder.rebound(new EvaluationItemAdapter(), Arrays.asList(first, second));
        // After the rebind the bar shows the second item's 5 stars, and the first bean still holds
        // 2, so binding does not write ratings back.
        assertEquals(5f, ((SimpleRatingBar) row.findViewById(R.id.srb_evaluate_detail)).getRating(), 0f);
        assertEquals(2, first.starLevel);
    }

    @Test
    public void recycledGoodsRowShowsTimesAgainForType0() {
        // The type list is stored in the default MMKV before binding, since the adapter is bound
        // against it.
        MMKV.defaultMMKV().encode("publishedSourcesType",
                "[{\"text\":\"整车\",\"value\":\"0\"},{\"text\":\"散货\",\"value\":\"2\"}]");
        GoodsSourceListBean port = new GoodsSourceListBean();
        port.type = "2";
        GoodsSourceListBean plain = new GoodsSourceListBean();
        plain.type = "0";

        // Binds type "2" and then "0" into the same holder; both time lines must be visible after
        // the second bind.
        View row = RowBinder.rebound(new GoodsSourceAdapter2(), Arrays.asList(port, plain));
        // Removed before the assertions, so a failing check still leaves the store clean for later
        // tests.
        MMKV.defaultMMKV().removeValueForKey("publishedSourcesType");
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_goods_item_load_time).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_goods_item_upload_time).getVisibility());
    }
}
