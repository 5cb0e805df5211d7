/*
 * Fills each row of a paged list of exception records with the mapped exception type name and its
 * creation time, leaving either blank when the source value is missing.
 */
package app.ui.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.ExceptionDataBean;
import app.common.MapUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;

/**
 * desc   : 异常记录列表适配器
 */

public class ExceptionAdapter extends BaseQuickAdapter<ExceptionDataBean, BaseViewHolder> implements LoadMoreModule {

    public ExceptionAdapter() {
        super(R.layout.exception_item);
    }

    @org.jetbrains.annotations.NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@org.jetbrains.annotations.NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

    @Override
    public void convert(@org.jetbrains.annotations.NotNull BaseViewHolder holder, ExceptionDataBean item) {
        // An empty type skips the jobExceptionType lookup and shows nothing.
        holder.setText(R.id.tv_name, StringUtils.isNotEmpty(item.exceptionType)?MapUtils.getTextByValue(item.exceptionType, "jobExceptionType"):"");
        // A createdate of zero or below counts as unset and shows an empty time rather than a
        // formatted epoch date.
        holder.setText(R.id.tv_time, item.createdate > 0? DateUtils.formatTime(item.createdate, "yyyy-MM-dd HH:mm:ss"):"");
    }

}
