package app.ui.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.FuelCardRecordBean;
import app.common.MapUtils;
import f.d.a.b.a.r;
import f.d.a.b.a.b0.h_2;
import f.d.a.b.a.b0.k_2;
import g.b.g.p0;
import g.b.g.x;

/**
 * desc   : 加油记录适配器
 */

public class FuelCardRecordAdapter extends r<FuelCardRecordBean, BaseViewHolder> implements k_2 {

    public FuelCardRecordAdapter() {
        super(R.layout.fuel_card_record_item);
    }

    @m.d.a.e_2
    @Override
    public h_2 d(@m.d.a.e_2 r<?, ?> baseQuickAdapter) {
        return new h_2(baseQuickAdapter);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void m0(@m.d.a.e_2 BaseViewHolder holder, FuelCardRecordBean item) {

        // The defaults describe income: green, a "+" sign and the income icon. accessIdentify "1"
        // switches to expense (red, minus) and "2" to freeze (orange, minus). Any other value,
        // including null, keeps the income look.
        String name = "";
        String sign = "+";
        int colorId = dev.utils.R.color.green;
        int iconId = R.drawable.ic_income;
        // When accessIdentify is null, the type text stays empty.
        if (item.accessIdentify != null) {
            name = p0.V(MapUtils.getTextByValue(p0.V(item.accessIdentify), "driversFuelAccessIdentify"));
            if ("1".equals(item.accessIdentify)) {
                colorId = dev.utils.R.color.red;
                sign = "-";
                iconId = R.drawable.ic_expend;
            } else if ("2".equals(item.accessIdentify)) {
                colorId = R.color.orange_ef8a47;
                sign = "-";
                iconId = R.drawable.ic_freeze;
            }
        }
        // The reason view is hidden whenever remark fails the check, and the same text is still
        // set on it.
        String remark = null;
        if (item.remark != null) {
            remark = p0.V(item.remark);
        }
        // The sign chosen above is put in front of changeAmount, and "元" follows the balance.
        holder.setText(R.id.tv_create_time,
                        x.e(item.createTime, "yyyy-MM-dd HH:mm:ss"))
                .setText(R.id.tv_type, name)
                .setImageResource(R.id.iv_type, iconId)
                .setTextColorRes(R.id.tv_change_amount, colorId)
                .setText(R.id.tv_change_amount, sign + p0.V(item.changeAmount))
                .setText(R.id.tv_amount, "余额：" + p0.V(item.endBalanceAmount) + "元")
                .setGone(R.id.tv_reason, p0.a0(remark))
                .setText(R.id.tv_reason, remark);

    }

}
