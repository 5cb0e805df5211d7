/*
 * Shows GoodsTallyingDetailBean tallying records, one per row, with the cargo name and the piece
 * count. Records of type 2 hide the modify and delete buttons, and all other types show both.
 */
package app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.GoodsTallyingDetailBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public class TallyingRecordAdapter extends BaseQuickAdapter<GoodsTallyingDetailBean, BaseViewHolder> {

    public TallyingRecordAdapter(@Nullable List<GoodsTallyingDetailBean> data) {
        super(R.layout.tallying_record_item, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, GoodsTallyingDetailBean record) {

        // The modify and delete buttons use the same type test, so they are always shown or hidden
        // together.
        holder.setText(R.id.tv_goods_name,"货物名称："+ dev.utils.common.StringUtils.getString(record.cargoName))
                .setText(R.id.tv_goods_num,"件数："+dev.utils.common.StringUtils.getString(record.cargoNumbers))
                .setVisible(R.id.btn_modify,record.type!=2)
                .setVisible(R.id.btn_delete,record.type!=2);

    }
}
