/*
 * Binds fuel-purchase records into oil_record_item rows. The gas type code is converted through
 * the gasType table and the add date is formatted. 暂无 stands in for a missing price, volume,
 * station or mileage. The adapter also supplies load-more paging.
 */
package com.velbera.truckmarket.ui.adapter;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.other.MyUtils;
import com.velbera.truckmarket.ui.model.OilBean;

import dev.utils.common.DateUtils;
import dev.utils.common.StringUtils;

public class OilRecordAdapter extends BaseQuickAdapter<OilBean, BaseViewHolder> implements LoadMoreModule {

    public OilRecordAdapter() {
        super(R.layout.oil_record_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, OilBean item) {
        AppCompatTextView oilType = holder.getView(R.id.tv_oil_type);
        // gastype is joined to an empty string to form the lookup key whatever its field type. The
        // label is left blank when no name is found.
        oilType.setText(StringUtils.getString(MyUtils.getTypeName("" + item.gastype, "gasType"), ""));

        // addDate is unboxed to a long timestamp before formatting. For example, a price of "7.5"
        // shows as "￥ 7.5/L", and a missing price shows as "￥ 暂无/L".
        holder.setText(R.id.tv_create_time, "加油时间：" + StringUtils.getString(DateUtils.formatTime(item.addDate.longValue(),
                        "yyyy-MM-dd HH:mm:ss")))
                .setText(R.id.tv_oil_amount, "￥ " + StringUtils.getString(item.totalPrice, "暂无"))
                .setText(R.id.tv_oil_add_num, StringUtils.getString(item.gaslitre, "暂无") + "L")
                .setText(R.id.tv_oil_unit_price, "￥ " + StringUtils.getString(item.price, "暂无") + "/L")
                .setText(R.id.tv_oil_station, "加油站：" + StringUtils.getString(item.gasstation, "暂无"))
                .setText(R.id.tv_oil_mileage, "加油时里程数：" + StringUtils.getString(item.distance, "暂无") + " 公里")
                .setText(R.id.tv_driver_name, StringUtils.getString(item.driverName))
                .setText(R.id.tv_plate_number, StringUtils.getString(item.platenumber));
    }

    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        // Creates the load-more helper bound to this adapter so the list can page.
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
