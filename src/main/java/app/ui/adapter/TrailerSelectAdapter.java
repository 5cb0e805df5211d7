/*
 * Lists trailers as checkable rows in trailer_select_item for a paged picker, showing each plate
 * number beside a checkbox.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.TrailerDataBean;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.BaseQuickAdapter;
import dev.utils.common.StringUtils;
import org.jetbrains.annotations.NotNull;

public class TrailerSelectAdapter extends BaseQuickAdapter<TrailerDataBean, BaseViewHolder> implements LoadMoreModule {
    public TrailerSelectAdapter() {
        super(R.layout.trailer_select_item);
    }

    @NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> adapter) {
        return new BaseLoadMoreModule(adapter);
    }

    /**
     * The checkbox mirrors data.isCheck on every bind. Selection therefore lives in the data items
     * rather than in the views, and a reused row never carries an earlier item's tick.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void convert(@NotNull BaseViewHolder holder, TrailerDataBean data) {
        ((AppCompatCheckBox) holder.getView(R.id.tv_select_checkbox)).setChecked(data.isCheck);
        // The plate number passes through checkValue before display.
        holder.setText(R.id.tv_trailer_select, StringUtils.checkValue(data.platenum));
    }
}
