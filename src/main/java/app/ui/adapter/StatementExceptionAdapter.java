/*
 * Binds exception-statement beans into list rows with a slanted status label, a description line
 * and a creation time, and pages through a default BaseLoadMoreModule.
 */
package app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.widget.view.SlantedTextView;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.StatementExceptionBean;

import org.jetbrains.annotations.NotNull;

import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;

public class StatementExceptionAdapter extends BaseQuickAdapter<StatementExceptionBean, BaseViewHolder> implements LoadMoreModule {
    public StatementExceptionAdapter() {
        super(R.layout.statement_exception_item);
    }

    @NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, StatementExceptionBean item) {
        String text;
        int drawable;
        // Status 1 maps to '已审批' in green, 2 to '已撤回' in orange, and any other value, 0 included,
        // to '待审批' in red.
        if (item.status == 1) {
            drawable = R.color.green_16a085;
            text = "已审批";
        } else if (item.status == 2) {
            drawable = R.color.orange_FF6010;
            text = "已撤回";
        } else {
            drawable = R.color.red_c0392b;
            text = "待审批";
        }
        SlantedTextView slantedTextView = holder.getView(R.id.iv_status);
        slantedTextView.setText(text);
        // drawable holds a colour resource id from R.color, not a resolved colour value.
        slantedTextView.setColorBackground(drawable);

        String time = "";
        // A null or non-positive createTime leaves the time blank instead of being formatted.
        if (item.createTime != null && item.createTime > 0) {
            time = DateUtils.formatTime(item.createTime, "yyyy-MM-dd HH:mm:ss");
        }
        // The '异常说明: ' prefix stays even when exceptionInfo is missing.
        holder.setText(R.id.tv_name, "异常说明: " + StringUtils.getString(item.exceptionInfo, ""))
                .setText(R.id.tv_time, time);
    }
}
