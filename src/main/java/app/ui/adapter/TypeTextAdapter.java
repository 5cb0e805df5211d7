/*
 * Shows one selectable text option per row from TypeBean.text, with an empty string when the text
 * is missing.
 */
package app.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.TypeBean;

import lib.common.util.StringUtils;

/**
 * 类描述：文本选择框适配器
 */
public class TypeTextAdapter extends BaseQuickAdapter<TypeBean, BaseViewHolder> {
    public TypeTextAdapter() {
        super(R.layout.select_text_item);

    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, TypeBean item) {
        holder.setText(R.id.tv_select_text, StringUtils.withFallback("",item.text));
    }

}
