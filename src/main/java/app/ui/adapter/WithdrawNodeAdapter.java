/*
 * Shows each withdrawal progress node as a timeline entry with a green dot, the node name and its
 * formatted time.
 */
package app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.WithdrawNodeBean;

import org.jetbrains.annotations.NotNull;

import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;

public class WithdrawNodeAdapter extends BaseQuickAdapter<WithdrawNodeBean, BaseViewHolder> {
    public WithdrawNodeAdapter() {
        super(R.layout.withdraw_node_line_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, WithdrawNodeBean item) {
        // Every node gets the same green dot; a createTime of 0 or below leaves the time blank
        // instead of formatting it.
        holder.setText(R.id.tv_time_line_name, StringUtils.getString(item.nodeName,  null))
                .setBackgroundResource(R.id.iv_time_line, R.drawable.ic_green_dot)
                .setText(R.id.tv_time, item.createTime <= 0 ? "" : DateUtils.formatTime(item.createTime, "yyyy-MM-dd HH:mm:ss"));
    }
}
