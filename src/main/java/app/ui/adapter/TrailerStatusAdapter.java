/*
 * Shows trailer registrations in trailer_item with an audit result line. convert maps status, and
 * for status 1 also actualCheckStatus, to a text, an icon and a color. It also chooses which of
 * two buttons is visible.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.TrailerDataBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import dev.utils.common.StringUtils;
import org.jetbrains.annotations.NotNull;

public class TrailerStatusAdapter extends BaseQuickAdapter<TrailerDataBean, BaseViewHolder> {
    public TrailerStatusAdapter() {
        super(R.layout.trailer_item);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(@NotNull BaseViewHolder holder, TrailerDataBean data) {
        // The default is btn_one visible and btn_two hidden. It is reset on every bind because
        // only the two problem branches below swap the buttons.
        holder.setGone(R.id.btn_one, false);
        holder.setGone(R.id.btn_two, true);
        String resultText;
        int resultImg;
        int resultColor;
        // Status 1 with actualCheckStatus 2 asks for changes and shows the audit memo in red. Any
        // other status 1 is approved in green. Status 2 is rejected with the memo, and any other
        // value, such as 0, falls to the in-review default.
        switch (data.status) {
            case 1:
                if (data.actualCheckStatus == 2) {
                    resultText = "资料需修改：" + StringUtils.checkValue(data.auditmemo);
                    resultImg = R.drawable.ic_warning;
                    resultColor = R.color.red_c0392b;
                    holder.setGone(R.id.btn_two, false);
                    holder.setGone(R.id.btn_one, true);
                } else {
                    resultText = "审核通过";
                    resultImg = R.drawable.ic_succeed;
                    resultColor = R.color.green_16a085;
                }
                break;
            case 2:
                holder.setGone(R.id.btn_two, false);
                holder.setGone(R.id.btn_one, true);
                resultText = "已驳回：" + StringUtils.checkValue(data.auditmemo);
                resultImg = R.drawable.ic_warning;
                resultColor = R.color.red_c0392b;
                break;
            default:
                resultText = "审核中";
                resultImg = R.drawable.ic_progress;
                resultColor = R.color.orange_FF6010;
                break;
        }

        // The owner and attached-truck lines are hidden when their field is empty, but their text
        // is still set. createdate is shown as stored, without formatting.
        holder.setText(R.id.tv_create_time, "注册时间: " + StringUtils.checkValue(data.createdate))
                .setText(R.id.tv_plate_number, StringUtils.checkValue(data.platenum))
                .setGone(R.id.tv_driver_name, StringUtils.isEmpty(data.ownername))
                .setText(R.id.tv_driver_name, "所有人：" + StringUtils.checkValue(data.ownername))
                .setGone(R.id.tv_car_plate, StringUtils.isEmpty(data.truckPlate))
                .setText(R.id.tv_car_plate, "已加挂车辆：" + StringUtils.checkValue(data.truckPlate))
                .setImageResource(R.id.iv_result_type, resultImg)
                .setTextColorRes(R.id.tv_result_type, resultColor)
                .setText(R.id.tv_result_type, resultText);
    }
}
