/*
 * Shows each vehicle's plate with its change permission, looked up as display text, in a non-paged
 * list.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.CarDataBean;

import org.jetbrains.annotations.NotNull;

import app.common.MapUtils;
import dev.utils.common.StringUtils;

public class TruckPermissionAdapter extends BaseQuickAdapter<CarDataBean, BaseViewHolder> {

    public TruckPermissionAdapter() {
        super(R.layout.truck_permission_item);
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void convert(@NotNull BaseViewHolder holder, CarDataBean data) {
        // Concatenating with "" turns upPermit into the lookup key under carChangePerm; a null
        // permissionData throws NullPointerException.
        holder.setText(R.id.tv_truck_plate, StringUtils.checkValue(data.platenum))
                .setText(R.id.tv_truck_permission, MapUtils.getTextByValue("" + data.permissionData.upPermit, "carChangePerm"));
    }
}
