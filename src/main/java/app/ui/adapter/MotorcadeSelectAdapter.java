/*
 * Binds each MotorcadeDataBean to a motorcade_select_item row, showing its team name and a
 * checkbox that reflects its isCheck flag.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.MotorcadeDataBean;
import lib.common.util.StringUtils;
import org.jetbrains.annotations.NotNull;

/**
 * desc : 车队选择适配器
 */
public class MotorcadeSelectAdapter extends BaseQuickAdapter<MotorcadeDataBean, BaseViewHolder> {
    public MotorcadeSelectAdapter() {
        super(R.layout.motorcade_select_item);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, MotorcadeDataBean item) {
        AppCompatCheckBox mCheckBox = (AppCompatCheckBox)baseViewHolder.getView(R.id.tv_select_checkbox);
        // The checkbox is set from the bean on every bind, so a recycled row shows this item's
        // state. This adapter never writes isCheck back.
        mCheckBox.setChecked(item.isCheck);
        // A null team name shows as empty text.
        baseViewHolder.setText(R.id.tv_motorcade, StringUtils.emptyIfNull(item.teamName));
    }
}
