/*
 * Binds each work order in a load-more list to one complaint_item row, showing its number, its
 * formatted creation time and its emergency degree as display text. BaseQuickAdapter calls convert
 * for each row it binds, and addLoadMoreModule supplies the paging module.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.WorkOrderListBean;

import app.common.MapUtils;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.BaseQuickAdapter;
import dev.utils.common.StringUtils;

public class ComplaintAdapter extends BaseQuickAdapter<WorkOrderListBean, BaseViewHolder> implements LoadMoreModule {
    public ComplaintAdapter() {
        super(R.layout.complaint_item);
    }

    @Override
    public @org.jetbrains.annotations.NotNull BaseLoadMoreModule addLoadMoreModule(@org.jetbrains.annotations.NotNull  BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(@org.jetbrains.annotations.NotNull BaseViewHolder holder, WorkOrderListBean item) {
        // workNo is passed through checkValue and createTime through MapUtils.formatDateTime,
        // while the emergency degree code becomes display text through the driverEmergencyDegree
        // dictionary.
        holder.setText(R.id.tv_no, StringUtils.checkValue(item.workNo))
                .setText(R.id.tv_time, MapUtils.formatDateTime(item.createTime))
                .setText(R.id.tv_level, MapUtils.getTextByValue(item.emergencyDegree, "driverEmergencyDegree"));
    }
}
