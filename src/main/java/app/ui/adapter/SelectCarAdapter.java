/*
 * Fills each row of a paged vehicle picker with a checkbox bound to the item's isCheck flag, the
 * plate number, the mapped vehicle type and the rated load.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.CarDataBean;
import app.common.MapUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import dev.utils.common.StringUtils;

/**
 * desc   : 搜索车辆列表item
 */

public class SelectCarAdapter extends BaseQuickAdapter<CarDataBean, BaseViewHolder> implements LoadMoreModule {

    public SelectCarAdapter() {
        super(R.layout.select_car_item);
    }

    @org.jetbrains.annotations.NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@org.jetbrains.annotations.NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(@org.jetbrains.annotations.NotNull BaseViewHolder holder, CarDataBean item) {
        AppCompatCheckBox aCheckBox = holder.getView(R.id.tv_select_checkbox);
        // The checkbox is set on every bind, so a recycled row never keeps the tick of the item it
        // showed before.
        aCheckBox.setChecked(item.isCheck);

        // An empty category skips the registCarType lookup. A tonnage of 0 shows as blank after
        // its label rather than as 0.
        holder.setText(R.id.tv_car_select, StringUtils.checkValue(item.platenum))
                .setText(R.id.tv_car_type, "车辆类型: " + (StringUtils.isNotEmpty(item.category) ? MapUtils.getTextByValue(item.category, "registCarType") : ""))
                .setText(R.id.tv_car_vehicletonnage, "核定载质量：" + (item.vehicletonnage != 0 ? item.vehicletonnage : ""));
    }

}
