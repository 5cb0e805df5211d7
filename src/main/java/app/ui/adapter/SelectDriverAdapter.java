/*
 * Fills each row of a paged driver picker with a checkbox bound to isCheck, the driver name, the
 * plate number and the permitted vehicle class.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.DriverItemBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import dev.utils.common.StringUtils;

/**
 * desc   : 搜索司机列表item
 */

public class SelectDriverAdapter extends BaseQuickAdapter<DriverItemBean, BaseViewHolder> implements LoadMoreModule {

    public SelectDriverAdapter() {
        super(R.layout.select_driver_item);
    }

    @org.jetbrains.annotations.NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@org.jetbrains.annotations.NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(@org.jetbrains.annotations.NotNull BaseViewHolder holder, DriverItemBean item) {
        AppCompatCheckBox aCheckBox = holder.getView(R.id.tv_select_checkbox);
        // Set on every bind, so a recycled row shows this item's selection state.
        aCheckBox.setChecked(item.isCheck);

        // The plate is wrapped in spaced brackets only when it has text, so a plate X1 reads [ X1
        // ]. An empty plate leaves the line blank rather than showing empty brackets.
        holder.setText(R.id.tv_driver_select, StringUtils.checkValue(item.driverName))
                .setText(R.id.tv_plate, StringUtils.isNotEmpty(item.platenum) ? "[ " + item.platenum + " ]" : "")
                .setText(R.id.tv_driver_car_type,"准驾车型：" + StringUtils.checkValue(item.drivingtype));
    }

}
