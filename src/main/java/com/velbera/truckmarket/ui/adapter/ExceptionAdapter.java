/*
 * Lists ExceptionDataBean rows with a display name and a creation time, and supports paging
 * through the load-more module.
 */
package com.velbera.truckmarket.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.other.MyUtils;
import com.velbera.truckmarket.ui.model.ExceptionDataBean;

import dev.utils.common.DateUtils;
import dev.utils.common.StringUtils;

public class ExceptionAdapter extends BaseQuickAdapter<ExceptionDataBean, BaseViewHolder> implements LoadMoreModule {

    public ExceptionAdapter() {
        super(R.layout.exception_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExceptionDataBean bean) {
        // The type code is looked up by MyUtils.getTypeName in the jobExceptionType dictionary
        // only when it is non-empty, and createdate is formatted only when positive; otherwise
        // each field is blank.
        helper.setText(R.id.tv_name, StringUtils.isNotEmpty(bean.exceptionType) ? MyUtils.getTypeName(bean.exceptionType, "jobExceptionType") : "")
                .setText(R.id.tv_time, bean.createdate > 0 ? DateUtils.formatTime(bean.createdate, "yyyy-MM-dd HH:mm:ss") : "");
    }

    /**
     * Returns a new BaseLoadMoreModule bound to this adapter for the library's paging.
     */
    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
