/*
 * Shows trailer attach and drop records in trailer_record_item rows and supports paged loading
 * through BaseLoadMoreModule.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.TrailerRecordBean;

import app.common.MapUtils;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.BaseQuickAdapter;
import dev.utils.common.StringUtils;
import org.jetbrains.annotations.NotNull;

public class TrailerRecordAdapter extends BaseQuickAdapter<TrailerRecordBean, BaseViewHolder> implements LoadMoreModule {
    public TrailerRecordAdapter() {
        super(R.layout.trailer_record_item);
    }

    @NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> adapter) {
        return new BaseLoadMoreModule(adapter);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(@NotNull BaseViewHolder holder, TrailerRecordBean data) {
        // Here checkValue takes the fallback text 暂无 first and the value second. The drop divider
        // and block are hidden when updateBy is empty. Their time and address are still written,
        // so a row that later holds a record with updateBy shows the right values.
        holder.setText(R.id.tv_throw_trailer_no, "挂车号：" + StringUtils.checkValue("暂无", data.trailerno))
                .setText(R.id.tv_add_time, MapUtils.formatTime(data.createTime, "yyyy-MM-dd HH:mm:ss"))
                .setText(R.id.tv_add_address, "加挂地址：" + StringUtils.checkValue("暂无", data.addAddress))
                .setGone(R.id.line_throw, StringUtils.isEmpty(data.updateBy))
                .setGone(R.id.ll_throw, StringUtils.isEmpty(data.updateBy))
                .setText(R.id.tv_throw_time, MapUtils.formatTime(data.updateTime, "yyyy-MM-dd HH:mm:ss"))
                .setText(R.id.tv_throw_address, "甩挂地址：" + StringUtils.checkValue("暂无", data.pullAddress));
    }
}
