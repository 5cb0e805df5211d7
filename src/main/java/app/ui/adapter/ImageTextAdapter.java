package app.ui.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.ImgAndTxtBean;

import f.d.a.b.a.r;
import g.b.g.p0;
import m.d.a.e_2;

public class ImageTextAdapter extends r<ImgAndTxtBean, BaseViewHolder> {
    public ImageTextAdapter() {
        super(R.layout.img_txt_item);
    }

    @Override
    public void m0(@e_2 BaseViewHolder holder, ImgAndTxtBean data) {
        // Category 1 gets the platform-rule icon. Every other value, 0 included, gets the
        // law-clause icon.
        int img = data.category == 1 ? R.drawable.ic_platform_rule : R.drawable.ic_law_clause;
        holder.setText(R.id.tv_txt, p0.j(data.name))
                .setImageResource(R.id.iv_top_img, img);
    }
}
