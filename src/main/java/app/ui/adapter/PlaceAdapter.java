/*
 * Lists loading or unloading places by their endPlace text. The constructor flag decides whether a
 * row shows a title or a delete icon.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.EndLocationBean;

import lib.common.util.StringUtils;

/**
 * 类描述：装卸货地点适配器
 */
public class PlaceAdapter extends BaseQuickAdapter<EndLocationBean, BaseViewHolder> {

    /**
     * When true, the title is hidden and the delete icon is shown; when false, the title is shown
     * and the delete icon is hidden.
     */
    private boolean hideTitle;

    public PlaceAdapter(boolean hideTitle) {
        super(R.layout.place_item);
        this.hideTitle = hideTitle;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void convert(@NonNull BaseViewHolder holder, EndLocationBean item) {
        // The delete icon's gone flag is the inverse of the title's, so exactly one of the two is
        // shown on each row.
        holder.setText(R.id.tv_place,StringUtils.withFallback("",item.endPlace)) //地ET里面的内容
                .setGone(R.id.tv_place_title,hideTitle)
                .setGone(R.id.iv_place_delete,hideTitle?false:true)
                ;
    }
}
