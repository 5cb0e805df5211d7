/*
 * Binds each goods-source entry into a goods_source_item row, turning coded fields into display
 * text and colours through MyUtils lookup tables. The numeric value of the resolved
 * publishedSourcesType entry picks which of four route layouts the row fills. The tag, price,
 * description and countdown are set for every row. A countdown is started per row, and its finish
 * callback swaps in the disabled label. Load-more paging is supplied through the LoadMoreModule
 * interface.
 */
package com.velbera.truckmarket.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.shape.view.ShapeTextView;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.other.AppConstant;
import com.velbera.truckmarket.other.MyUtils;
import com.velbera.truckmarket.ui.model.GoodsSourceListBean;
import com.velbera.truckmarket.ui.model.TypeBean;

import dev.utils.common.DateUtils;
import dev.utils.common.StringUtils;

import ir.samanjafari.easycountdowntimer.CountDownInterface;
import ir.samanjafari.easycountdowntimer.EasyCountDownTextview;

public class JoinSourceAdapter extends BaseQuickAdapter<GoodsSourceListBean, BaseViewHolder> implements LoadMoreModule {

    public JoinSourceAdapter() {
        // Every row uses this one layout, so all source types share one view tree and differ only
        // in which child views are shown or hidden.
        super(R.layout.goods_source_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, GoodsSourceListBean item) {
        // Tag chip whose background colour and text come from the model lookup; when the lookup
        // yields no entry, the chip and the offer block are left as they are.
        ShapeTextView tv_goods_item_type = holder.getView(R.id.tv_goods_item_type);
        TypeBean typeBean = MyUtils.getModel(StringUtils.getString(item.model, ""));
        if (typeBean != null) {
            tv_goods_item_type.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(typeBean.colorId)).intoBackground();
            tv_goods_item_type.setText(typeBean.text);

            // Offer statistics appear only for the 议价 tag, and only when totalQuotation is
            // non-empty and not "0". For example, totalQuotation "3" with newPrice "500" shows a
            // count of 3 and 最新：￥500.
            if (typeBean.text.equals("议价")) {
                if (StringUtils.isNotEmpty(item.totalQuotation) && !item.totalQuotation.equals("0")) {
                    holder.setGone(R.id.ll_goods_item_offer, false)
                            .setText(R.id.tv_goods_item_number_offer, StringUtils.getString(item.totalQuotation, "0"))
                            .setText(R.id.tv_goods_item_newest_offer, "最新：￥" + StringUtils.getString(item.newPrice, ""))
                            .setText(R.id.tv_goods_item_minimum_offer, "最低：￥" + StringUtils.getString(item.lowPrice, ""));
                }
            }
        }

        // Stays 0 when the type lookup yields nothing, so such rows take the sourceType == 0
        // branch below. parseInt needs the table entry's value to be a numeric string.
        int sourceType = 0;
        TypeBean type = MyUtils.getType(StringUtils.getString(item.type, ""), "publishedSourcesType");
        if (type != null) {
            holder.setText(R.id.tv_goods_item_goods_type, type.text);
            sourceType = Integer.parseInt(type.value);
        }

        // Any isTaxInclusive other than AppConstant.FLAG_TRUE, null included, is labelled as
        // tax-exclusive.
        String tax = AppConstant.FLAG_TRUE.equals(item.isTaxInclusive) ? "/含税" : "/不含税";

        String shipRequire = "";
        // shipRequire stays empty when the yesOrNo lookup fails; it is only displayed in the type
        // 1 layout.
        TypeBean mode = MyUtils.getType(StringUtils.getString(item.isAssignShipRequirement, ""), "yesOrNo");
        if (mode != null) {
            shipRequire = mode.text.equals("是") ? "指定" : "暂无";
        }

        //定义价格
        String amount = StringUtils.isNotEmpty(item.expectedPrice) ? "￥" + item.expectedPrice : "电议";
        //定义货物单位
        String unit = "";
        // The price text is written only when the unit resolves. For example, expectedPrice "120"
        // becomes ￥120 followed by a slash and the unit text, and an empty price becomes 电议
        // followed by the unit.
        TypeBean goodsUnit = MyUtils.getType(StringUtils.getString(item.goodsUnit, ""), "publishedSourcesGoodsWeight");
        if (goodsUnit != null) {
            holder.setText(R.id.tv_goods_item_price, amount + "/" + goodsUnit.text);
            unit = goodsUnit.text;
        }

        //时间判断设置
        EasyCountDownTextview tv_countdown_time = holder.getView(R.id.tv_countdown_time);
        // Both views are reset first because holders are recycled; a row reused from an expired
        // item would otherwise keep the countdown hidden and the disabled label shown.
        tv_countdown_time.setVisibility(View.VISIBLE);
        holder.setGone(R.id.tv_time_disabled,true);
        if (StringUtils.isNotEmpty(item.validTime)) {
            // validTime is a numeric timestamp string. A positive difference from now is treated
            // as time remaining, while zero or a negative value counts as expired.
            long dateDiff = DateUtils.getTimeDiffByCurrent(Long.parseLong(item.validTime));
            if (dateDiff > 0) {
                // The first four entries of the converted array are passed to setTime before the
                // timer starts.
                int[] arrTime = DateUtils.millisToTimeArrays(dateDiff);
                tv_countdown_time.setTime(arrTime[0], arrTime[1], arrTime[2], arrTime[3]);
                tv_countdown_time.startTimer();
            } else {
                tv_countdown_time.setVisibility(View.GONE);
                holder.setVisible(R.id.tv_time_disabled,true);
            }
        } else {
            // A missing validTime is handled exactly like an expired one.
            tv_countdown_time.setVisibility(View.GONE);
            holder.setVisible(R.id.tv_time_disabled,true);
        }
        // The listener is registered on every bind, so a timer that runs out while the row is on
        // screen switches it to the disabled label. Per-tick updates are ignored.
        tv_countdown_time.setOnTick(new CountDownInterface() {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                tv_countdown_time.setVisibility(View.GONE);
                holder.setVisible(R.id.tv_time_disabled,true);
            }
        });

        // For example, a missing goodsWeight on a tax-exclusive item gives "0", then the unit
        // text, then "/不含税/", then the customer name.
        String description = StringUtils.getString(item.goodsWeight, "0") + unit + tax + "/" + StringUtils.getString(item.customerName,
                "");
        // The ship block shows only for type 1 and the car block for every other type. The third
        // address row is hidden for types 0 and 1, and shown again by the type 2 and 3 branches.
        holder.setGone(R.id.ll_item_ship, sourceType != 1)
                .setGone(R.id.rl_item_car, sourceType == 1)

                .setGone(R.id.tv_ignore_goods_item_three, sourceType == 0 || sourceType == 1)
                .setGone(R.id.tv_goods_item_three_one, sourceType == 0 || sourceType == 1)
                .setGone(R.id.tv_goods_item_three_two, sourceType == 0 || sourceType == 1);

        ShapeTextView tv_ignore_goods_item_one = holder.getView(R.id.tv_ignore_goods_item_one);
        ShapeTextView tv_ignore_goods_item_two = holder.getView(R.id.tv_ignore_goods_item_two);
        ShapeTextView tv_ignore_goods_item_three = holder.getView(R.id.tv_ignore_goods_item_three);

        // Type 1 fills the ship layout with origin and destination points, provinces, ship
        // requirement, weight with unit, and the load date.
        if (sourceType == 1) {


            String require_time = "";
            if (StringUtils.isNotEmpty(item.loadingStartTime)) {
                // An empty loadingStartTime leaves require_time blank, so the load date then
                // starts directly with "+" and loadingDays.
                require_time = DateUtils.formatTime(Long.parseLong(item.loadingStartTime), "yyyyMMddHHmmss");
            }
            holder.setGone(R.id.ll_goods_item_require, true);
            holder.setText(R.id.tv_goods_item_load_port, StringUtils.getString(item.pointOfOrigin, ""))
                    .setText(R.id.tv_goods_item_load_city, StringUtils.getString(item.provincesStart, ""))
                    .setText(R.id.tv_goods_item_upload_port, StringUtils.getString(item.destination, ""))
                    .setText(R.id.tv_goods_item_upload_city, StringUtils.getString(item.provincesEnd, ""))
                    .setText(R.id.tv_goods_item_ship_require, StringUtils.getString(shipRequire, ""))
                    .setText(R.id.tv_goods_item_weight_require, StringUtils.getString(item.goodsWeight, "") + unit)
                    .setText(R.id.tv_goods_item_load_date, require_time + "+" + StringUtils.getString(item.loadingDays, ""));
        } else if (sourceType == 0) {
            holder.setGone(R.id.tv_ignore_goods_item_three, true)
                    .setGone(R.id.tv_goods_item_three_one, true)
                    .setGone(R.id.tv_goods_item_three_two, true);
            // Here loadingStartTime is shown as its raw string, while deliveryTime is formatted as
            // a timestamp.
            holder.setText(R.id.tv_goods_item_load_area, StringUtils.getString(item.provincesStart, ""))
                    .setText(R.id.tv_goods_item_load_address, StringUtils.getString(item.pointOfOrigin, ""))
                    .setText(R.id.tv_goods_item_load_time, StringUtils.getString(item.loadingStartTime, ""))
                    .setText(R.id.tv_goods_item_upload_area, StringUtils.getString(item.provincesEnd, ""))
                    .setText(R.id.tv_goods_item_upload_address, StringUtils.getString(item.destination, ""))
                    .setText(R.id.tv_goods_item_upload_time, DateUtils.formatTime(Long.parseLong(item.deliveryTime), "yyyyMMddHHmmss"));
        } else if (sourceType == 2) {
            // Types 2 and 3 share the same layout and colours; they differ only in the third
            // chip's character, 装 here and 卸 for type 3.
            tv_ignore_goods_item_one.setText("起");
            tv_ignore_goods_item_one.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(R.color.orange_ef8a47)).intoBackground();
            tv_ignore_goods_item_two.setText("终");
            tv_ignore_goods_item_two.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(R.color.green)).intoBackground();
            tv_ignore_goods_item_three.setText("装");
            tv_ignore_goods_item_three.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(R.color.gray52637C)).intoBackground();

            // The load and unload time views are hidden, and the third row replaces them.
            holder.setGone(R.id.tv_goods_item_load_time, true)
                    .setGone(R.id.tv_goods_item_upload_time, true)
                    .setGone(R.id.tv_ignore_goods_item_three, false)
                    .setGone(R.id.tv_goods_item_three_one, false)
                    .setGone(R.id.tv_goods_item_three_two, false);


            // Ports go into the area slots and provinces into the address slots. The third row
            // gets the origin point and the formatted loading start time.
            holder.setText(R.id.tv_goods_item_load_area, StringUtils.getString(item.port, ""))
                    .setText(R.id.tv_goods_item_load_address, StringUtils.getString(item.provincesStart, ""))
                    .setText(R.id.tv_goods_item_upload_area, StringUtils.getString(item.endPort, ""))
                    .setText(R.id.tv_goods_item_upload_address, StringUtils.getString(item.provincesEnd, ""))
                    .setText(R.id.tv_goods_item_three_one, StringUtils.getString(item.pointOfOrigin, ""))
                    .setText(R.id.tv_goods_item_three_two, DateUtils.formatTime(Long.parseLong(item.loadingStartTime), "yyyyMMddHHmmss"));

        } else if (sourceType == 3) {
            // Same as type 2 except for the third chip's text.
            tv_ignore_goods_item_one.setText("起");
            tv_ignore_goods_item_one.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(R.color.orange_ef8a47)).intoBackground();
            tv_ignore_goods_item_two.setText("终");
            tv_ignore_goods_item_two.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(R.color.green)).intoBackground();
            tv_ignore_goods_item_three.setText("卸");
            tv_ignore_goods_item_three.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(R.color.gray52637C)).intoBackground();

            holder.setGone(R.id.tv_goods_item_load_time, true)
                    .setGone(R.id.tv_goods_item_upload_time, true)
                    .setGone(R.id.tv_ignore_goods_item_three, false)
                    .setGone(R.id.tv_goods_item_three_one, false)
                    .setGone(R.id.tv_goods_item_three_two, false);

            holder.setText(R.id.tv_goods_item_load_area, StringUtils.getString(item.port, ""))
                    .setText(R.id.tv_goods_item_load_address, StringUtils.getString(item.provincesStart, ""))
                    .setText(R.id.tv_goods_item_upload_area, StringUtils.getString(item.endPort, ""))
                    .setText(R.id.tv_goods_item_upload_address, StringUtils.getString(item.provincesEnd, ""))
                    .setText(R.id.tv_goods_item_three_one, StringUtils.getString(item.pointOfOrigin, ""))
                    .setText(R.id.tv_goods_item_three_two, DateUtils.formatTime(Long.parseLong(item.loadingStartTime), "yyyyMMddHHmmss"));

        }

        // Name and description are set for every row, including rows whose type did not match any
        // branch.
        holder.setText(R.id.tv_goods_item_name, StringUtils.getString(item.goodsName, ""))
                .setText(R.id.tv_goods_item_description, description);
    }

    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        // Returns a BaseLoadMoreModule bound to the given adapter, which the base adapter uses for
        // paging.
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
