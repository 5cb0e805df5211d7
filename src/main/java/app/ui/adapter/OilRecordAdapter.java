/*
 * Binds each fuelling record in a load-more list to an oil_record_item row: the fuel type is
 * translated through the gasType dictionary and written to its view directly, and the time,
 * amounts, station, mileage, driver and plate are set in one chain.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.OilBean;

import app.common.MapUtils;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.BaseQuickAdapter;
import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;

/**
 * @Description: 加油记录适配器
 */
public class OilRecordAdapter extends BaseQuickAdapter<OilBean, BaseViewHolder> implements LoadMoreModule {
    public OilRecordAdapter() {
        super(R.layout.oil_record_item);
    }

    @Override
    public @org.jetbrains.annotations.NotNull BaseLoadMoreModule addLoadMoreModule(@org.jetbrains.annotations.NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(@org.jetbrains.annotations.NotNull BaseViewHolder holder, OilBean oilBean) {
        AppCompatTextView tvType = holder.getView(R.id.tv_oil_type);
        // gastype is concatenated with "" to build the dictionary key, so 1 becomes "1".
        tvType.setText(StringUtils.checkValue(MapUtils.getTextByValue(oilBean.gastype + "", "gasType"), ""));
        // addDate is formatted from milliseconds via longValue(). The other fields pass 暂无 (none)
        // to checkValue as the fallback and add units outside it, so a missing litre value reads
        // 暂无L while 45 reads 45L.
        holder
                .setText(R.id.tv_create_time, "加油时间：" + StringUtils.checkValue(DateUtils.formatTime(oilBean.addDate.longValue(), "yyyy-MM-dd HH:mm:ss")))
                .setText(R.id.tv_oil_amount, "￥ " + StringUtils.checkValue("暂无", oilBean.totalPrice))
                .setText(R.id.tv_oil_add_num, StringUtils.checkValue("暂无", oilBean.gaslitre) + "L")
                .setText(R.id.tv_oil_unit_price, "￥ " + StringUtils.checkValue("暂无", oilBean.price) + "/L")
                .setText(R.id.tv_oil_station, "加油站：" + StringUtils.checkValue("暂无", oilBean.gasstation))
                .setText(R.id.tv_oil_mileage, "加油时里程数：" + StringUtils.checkValue("暂无", oilBean.distance) + " 公里")
                .setText(R.id.tv_driver_name, StringUtils.checkValue("暂无", oilBean.driverName))
                .setText(R.id.tv_plate_number, StringUtils.checkValue("暂无", oilBean.platenumber));
    }
}
