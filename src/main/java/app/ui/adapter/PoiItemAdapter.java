/*
 * Shows AMap POI search results in the same place_item layout that PlaceAdapter uses. The POI
 * title goes in the title view, with a dash when it is missing, and its snippet goes in the
 * address view, left empty when it is missing.
 */
package app.ui.adapter;

import androidx.annotation.NonNull;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;

import lib.common.util.StringUtils;

public class PoiItemAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {

    public PoiItemAdapter() {
        super(R.layout.place_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, PoiItem item) {
        holder
                .setText(R.id.tv_place_title,StringUtils.orDash(item.getTitle()))//名称
                .setText(R.id.tv_place, StringUtils.valueOrDefault(item.getSnippet(),""));//地址
    }
}
