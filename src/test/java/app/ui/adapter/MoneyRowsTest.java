/*
 * Binds two WithdrawRecordListBean items through RowBinder and reads the row texts. It checks the
 * amount prefix, the time format and the paid line, which is shown for a bean with havePaidAmount
 * and hidden for one without.
 */
package app.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.WithdrawRecordListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/** Money and date formats of the withdrawal rows, and the paid line shown only with an amount. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MoneyRowsTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void withdrawalShowsAmountsAndHidesPaidLineWithoutPayment() {
        WithdrawRecordListBean paid = new WithdrawRecordListBean();
        paid.amount = "1200.50";
        paid.havePaidAmount = "600.00";
        // The expected time is formatted with the same pattern and default locale, so the check
        // holds in any time zone.
        paid.createTime = 1700000000000L;
        paid.withdrawTypeName = "银行卡";
        paid.statusName = "部分支付";
        WithdrawRecordListBean unpaid = new WithdrawRecordListBean();
        // The unpaid bean leaves havePaidAmount and createTime unset.
        unpaid.amount = "80";
        unpaid.statusName = "审核中";

        View row = RowBinder.row(new WithdrawRecordAdapter(), Arrays.asList(paid, unpaid), 0);
        String when = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(1700000000000L));
        assertEquals("申请时间：" + when, text(row, R.id.tv_create_time));
        // The amount string appears unchanged after the "￥ " prefix: "1200.50" stays "1200.50" and
        // "80" stays "80".
        assertEquals("￥ 1200.50", text(row, R.id.tv_withdraw_amount));
        assertEquals("提现方式：银行卡", text(row, R.id.tv_withdraw_type));
        assertEquals("已支付金额：￥ 600.00", text(row, R.id.tv_have_amount));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_have_amount).getVisibility());

        // Each row comes from a new adapter and list, so the second row is a fresh bind, not a
        // recycled one.
        View second = RowBinder.row(new WithdrawRecordAdapter(), Arrays.asList(paid, unpaid), 1);
        assertEquals("￥ 80", text(second, R.id.tv_withdraw_amount));
        assertEquals("审核中", text(second, R.id.tv_withdraw_status));
        assertEquals(View.GONE, second.findViewById(R.id.tv_have_amount).getVisibility());
    }
}
