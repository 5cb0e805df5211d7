/*
 * Binds image-and-text entries into img_txt_item rows, showing each name and an icon chosen by
 * category.
 */
package app.ui.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.ImgAndTxtBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import dev.utils.common.StringUtils;
import org.jetbrains.annotations.NotNull;

public class ImageTextAdapter extends BaseQuickAdapter<ImgAndTxtBean, BaseViewHolder> {
    public ImageTextAdapter() {
        super(R.layout.img_txt_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, ImgAndTxtBean data) {
        // Category 1 selects ic_platform_rule; any other value selects ic_law_clause.
        int img = data.category == 1 ? R.drawable.ic_platform_rule : R.drawable.ic_law_clause;
        holder.setText(R.id.tv_txt, StringUtils.checkValue(data.name))
                .setImageResource(R.id.iv_top_img, img);
    }
}
