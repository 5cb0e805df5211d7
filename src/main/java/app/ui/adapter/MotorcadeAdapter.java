/*
 * Shows each team membership as a row with the team name, the join type looked up as display text,
 * and the formatted join time, in a paged list.
 */
package app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.MotorcadeDataBean;

import org.jetbrains.annotations.NotNull;

import app.common.MapUtils;
import dev.utils.common.StringUtils;

/**
 * Implementing LoadMoreModule lets the base adapter create its load-more module through
 * addLoadMoreModule.
 */
public class MotorcadeAdapter extends BaseQuickAdapter<MotorcadeDataBean, BaseViewHolder> implements LoadMoreModule {

    public MotorcadeAdapter() {
        super(R.layout.my_motorcade_item);
    }

    @NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, MotorcadeDataBean item) {
        // An empty joinType skips the lookup and leaves the text after "加盟方式：" blank.
        String textByValue = StringUtils.isNotEmpty(item.joinType) ? MapUtils.getTextByValue(item.joinType, "appJoinTeamType") : "";
        holder.setText(R.id.tv_name, StringUtils.checkValue(item.teamName))
                .setText(R.id.tv_type, "加盟方式：" + textByValue)
                .setText(R.id.tv_time, "加盟时间：" + MapUtils.formatDateTime(item.joinTime));
    }
}
