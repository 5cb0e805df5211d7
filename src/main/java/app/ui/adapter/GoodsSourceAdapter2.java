/*
 * Renders published goods-source entries into goods_source_item rows and supports paged loading.
 * convert looks up several MapUtils dictionary entries (source model, goods type, unit and a
 * yes/no flag) to pick tag colors, labels and the price suffix. The numeric goods-type value then
 * decides which of two blocks is shown and how the route, tags and dates are filled, with 0 as the
 * fallback when no type matches. A validity timestamp drives a countdown view, which gives way to
 * an expired label when time has run out or runs out while shown.
 */
package app.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.shape.view.ShapeTextView;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.GoodsSourceListBean;
import com.velbera.truckmarket.ui.model.TypeBean;

import app.common.AppConstants;
import app.common.MapUtils;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.BaseQuickAdapter;
import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;
import ir.samanjafari.easycountdowntimer.CountDownInterface;
import ir.samanjafari.easycountdowntimer.EasyCountDownTextview;
import org.jetbrains.annotations.NotNull;

public class GoodsSourceAdapter2 extends BaseQuickAdapter<GoodsSourceListBean, BaseViewHolder> implements LoadMoreModule {
    public GoodsSourceAdapter2() {
        super(R.layout.goods_source_item);
    }

    @NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> adapter) {
        return new BaseLoadMoreModule(adapter);
    }


    @Override
    public void convert(@NotNull BaseViewHolder holder, GoodsSourceListBean data) {
        // The model value is looked up as a published source type. The match's colorId tints the
        // tag background and its text becomes the tag label.
        ShapeTextView mShapeTextView = holder.getView(R.id.tv_goods_item_type);
        TypeBean typeBean = MapUtils.findPublishedSourceType(StringUtils.getString(data.model, ""));
        if (typeBean != null) {
            mShapeTextView.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(typeBean.colorId)).intoBackground();
            mShapeTextView.setText(typeBean.text);
            // For the 议价 type, the offer row is revealed only when totalQuotation has text other
            // than "0". It then shows the quote count, the newest price and the lowest price.
            if (typeBean.text.equals("议价")) {
                if (StringUtils.isNotEmpty(data.totalQuotation) && !data.totalQuotation.equals("0")) {
                    holder.setGone(R.id.ll_goods_item_offer, false);
                    holder.setText(R.id.tv_goods_item_number_offer, StringUtils.getString(data.totalQuotation, "0"))
                            .setText(R.id.tv_goods_item_newest_offer, "最新：￥" + StringUtils.getString(data.newPrice, ""))
                            .setText(R.id.tv_goods_item_minimum_offer, "最低：￥" + StringUtils.getString(data.lowPrice, ""));
                }
            }

        }

        // goodsType stays 0 unless the publishedSourcesType lookup finds the type, so an unknown
        // type is laid out as case 0 below. A non-numeric dictionary value would make parseInt
        // throw NumberFormatException.
        int goodsType = 0;
        TypeBean goodsTypeBean = MapUtils.findTypeByValue(StringUtils.getString(data.type, ""), "publishedSourcesType");
        if (goodsTypeBean != null) {
            holder.setText(R.id.tv_goods_item_goods_type, goodsTypeBean.text);
            goodsType = Integer.parseInt(goodsTypeBean.value);
        }

        String isTax = "";
        // equals is called on the constant, so a null isTaxInclusive takes the else branch and
        // shows the not-inclusive suffix.
        if (AppConstants.DEFAULT_STATUS.equals(data.isTaxInclusive)) {
            isTax = "/含税";
        } else {
            isTax = "/不含税";
        }

        // isAssign stays empty when the yesOrNo lookup fails. A found text of 是 gives 指定, and any
        // other found text gives 暂无; only case 1 shows it.
        String isAssign = "";
        TypeBean assin = MapUtils.findTypeByValue(StringUtils.getString(data.isAssignShipRequirement, ""), "yesOrNo");
        if (assin != null) {
            if (assin.text.equals("是")) {
                isAssign = "指定";
            } else {
                isAssign = "暂无";
            }
        }

        //发布价格
        String price = "";
        // An empty expectedPrice shows 电议 in place of an amount; otherwise the amount gets a ￥
        // prefix.
        if (StringUtils.isNotEmpty(data.expectedPrice)) {
            price = "￥" + data.expectedPrice;
        } else {
            price = "电议";
        }

        String goodsUnitText = "";
        TypeBean unit = MapUtils.findTypeByValue(StringUtils.getString(data.goodsUnit, ""), "publishedSourcesGoodsWeight");
        // With a unit found, the price line first gets the unit suffix. calculationMethod "0"
        // keeps that, "1" replaces it with /车, and any other value leaves the first text. For
        // example, expectedPrice 120 with unit text 吨 shows ￥120/吨, or ￥120/车 for method 1.
        // Without a unit match the price view is not written and goodsUnitText stays empty.
        if (unit != null) {
            holder.setText(R.id.tv_goods_item_price, price + "/" + unit.text);
            //货物单位
            goodsUnitText = unit.text;
            if ("0".equals(data.calculationMethod)) {
                price = price + "/" + unit.text;
                holder.setText(R.id.tv_goods_item_price, price);
            } else if ("1".equals(data.calculationMethod)) {
                price = price + "/车";
                holder.setText(R.id.tv_goods_item_price, price);
            }
        }


        String finalGoodsUnitText = goodsUnitText;
        String finalIsTax = isTax;
        // The countdown is made visible and the expired label hidden first, because rows are
        // reused and an earlier item may have left the expired state showing.
        EasyCountDownTextview tvCountDown = holder.getView(R.id.tv_countdown_time);
        tvCountDown.setVisibility(View.VISIBLE);
        holder.setGone(R.id.tv_time_disabled, true);
        // validTime is parsed as a long timestamp and compared with the current time. Zero or less
        // remaining, or an empty validTime, shows the expired label instead of a countdown; a
        // non-numeric value would throw NumberFormatException.
        if (StringUtils.isNotEmpty(data.validTime)) {
            long timeRemaining = DateUtils.getTimeDiffByCurrent(Long.parseLong(data.validTime));
            if (timeRemaining <= 0) {
                tvCountDown.setVisibility(View.GONE);
                holder.setVisible(R.id.tv_time_disabled, true);
            } else {
                // The first four entries of the split remaining time are passed to setTime in
                // order, and then the timer starts.
                int[] timeResult = DateUtils.millisToTimeArrays(timeRemaining);
                tvCountDown.setTime(timeResult[0], timeResult[1], timeResult[2], timeResult[3]);
                tvCountDown.startTimer();
            }
        } else {
            tvCountDown.setVisibility(View.GONE);
            holder.setVisible(R.id.tv_time_disabled, true);
        }
        // The listener is replaced on each bind. When the timer ends it hides this row's countdown
        // and shows its expired label.
        tvCountDown.setOnTick(new CountDownInterface() {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                tvCountDown.setVisibility(View.GONE);
                holder.setVisible(R.id.tv_time_disabled, true);
            }
        });

        // The description is the weight ("0" as default), the unit text, the tax suffix, then "/"
        // and the customer name. For example, weight 30, unit 吨 and tax-inclusive give 30吨/含税/
        // followed by the name.
        String goodsDescription = StringUtils.getString(data.goodsWeight, "0") + finalGoodsUnitText + finalIsTax + "/" + StringUtils.getString(data.customerName, "");

        // Type 1 shows ll_item_ship and hides rl_item_car; all other types do the reverse. The
        // third tag and its two texts are hidden for types 0 and 1 and shown again in cases 2 and
        // 3.
        holder.setGone(R.id.ll_item_ship, goodsType != 1)
                .setGone(R.id.rl_item_car, goodsType == 1);
        //需要隐藏的tag
        holder.setGone(R.id.tv_ignore_goods_item_three, goodsType == 0 || goodsType == 1)
                .setGone(R.id.tv_goods_item_three_one, goodsType == 0 || goodsType == 1)
                .setGone(R.id.tv_goods_item_three_two, goodsType == 0 || goodsType == 1);

        String loadDate = "";
        ShapeTextView mShapeTextOne = holder.getView(R.id.tv_ignore_goods_item_one);
        ShapeTextView mShapeTextTwo = holder.getView(R.id.tv_ignore_goods_item_two);
        ShapeTextView mShapeTextThree = holder.getView(R.id.tv_ignore_goods_item_three);
        // Only types 0 to 3 write route fields; any other value skips this switch.
        switch (goodsType) {
            case 0:
                // Type 0 formats deliveryTime, when present, with yyyyMMddHHmmss into the unload
                // time, while the load time shows loadingStartTime as stored. Both time views are
                // shown and the third tag row is hidden.
                if (StringUtils.isNotEmpty(data.deliveryTime)) {
                    loadDate = DateUtils.formatTime(Long.parseLong(data.deliveryTime), "yyyyMMddHHmmss");
                }
                holder.setGone(R.id.tv_ignore_goods_item_three, true)
                        .setGone(R.id.tv_goods_item_three_one, true)
                        .setGone(R.id.tv_goods_item_three_two, true)
                        .setGone(R.id.tv_goods_item_load_time, false)
                        .setGone(R.id.tv_goods_item_upload_time, false)
                        .setText(R.id.tv_goods_item_load_area, StringUtils.getString(data.provincesStart, ""))
                        .setText(R.id.tv_goods_item_load_address, StringUtils.getString(data.pointOfOrigin, ""))
                        .setText(R.id.tv_goods_item_load_time, StringUtils.getString(data.loadingStartTime, ""))
                        .setText(R.id.tv_goods_item_upload_area, StringUtils.getString(data.provincesEnd, ""))
                        .setText(R.id.tv_goods_item_upload_address, StringUtils.getString(data.destination, ""))
                        .setText(R.id.tv_goods_item_upload_time, loadDate);
                break;
            case 1:
                // Type 1 formats the loading start and joins it to loadingDays with "+" for the
                // load date. Ports, cities, the assignment text and the weight with its unit fill
                // the ship views, and ll_goods_item_require is hidden.
                if (StringUtils.isNotEmpty(data.loadingStartTime)) {
                    loadDate = DateUtils.formatTime(Long.parseLong(data.loadingStartTime), "yyyyMMddHHmmss");
                }
                holder.setGone(R.id.ll_goods_item_require, true)
                        .setText(R.id.tv_goods_item_load_port, StringUtils.getString(data.pointOfOrigin, ""))
                        .setText(R.id.tv_goods_item_load_city, StringUtils.getString(data.provincesStart, ""))
                        .setText(R.id.tv_goods_item_upload_port, StringUtils.getString(data.destination, ""))
                        .setText(R.id.tv_goods_item_upload_city, StringUtils.getString(data.provincesEnd, ""))
                        .setText(R.id.tv_goods_item_ship_require, StringUtils.getString(isAssign, ""))
                        .setText(R.id.tv_goods_item_weight_require, StringUtils.getString(data.goodsWeight, "") + finalGoodsUnitText)
                        .setText(R.id.tv_goods_item_load_date, loadDate + "+" + StringUtils.getString(data.loadingDays, ""));
                break;
            // Type 2 labels the three tags and tints them orange, green and gray, and hides the
            // two plain time views. Ports and start/end provinces fill the route, and the third
            // row shows the origin point and the formatted loading start.
            case 2:
                if (StringUtils.isNotEmpty(data.loadingStartTime)) {
                    loadDate = DateUtils.formatTime(Long.parseLong(data.loadingStartTime), "yyyyMMddHHmmss");
                }
                mShapeTextOne.setText("起");
                mShapeTextOne.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(R.color.orange_ef8a47)).intoBackground();
                mShapeTextTwo.setText("终");
                mShapeTextTwo.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(dev.utils.R.color.green)).intoBackground();
                mShapeTextThree.setText("装");
                mShapeTextThree.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(R.color.gray52637C)).intoBackground();
                holder.setGone(R.id.tv_goods_item_load_time, true)
                        .setGone(R.id.tv_goods_item_upload_time, true)
                        .setGone(R.id.tv_ignore_goods_item_three, false)
                        .setGone(R.id.tv_goods_item_three_one, false)
                        .setGone(R.id.tv_goods_item_three_two, false)
                        .setText(R.id.tv_goods_item_load_area, StringUtils.getString(data.port, ""))
                        .setText(R.id.tv_goods_item_load_address, StringUtils.getString(data.provincesStart, ""))
                        .setText(R.id.tv_goods_item_upload_area, StringUtils.getString(data.endPort, ""))
                        .setText(R.id.tv_goods_item_upload_address, StringUtils.getString(data.provincesEnd, ""))
                        .setText(R.id.tv_goods_item_three_one, StringUtils.getString(data.pointOfOrigin, ""))
                        .setText(R.id.tv_goods_item_three_two, loadDate);
                break;
            // Type 3 matches type 2 except for the third tag's label, which is 卸 instead of 装.
            case 3:
                if (StringUtils.isNotEmpty(data.loadingStartTime)) {
                    loadDate = DateUtils.formatTime(Long.parseLong(data.loadingStartTime), "yyyyMMddHHmmss");
                }
                mShapeTextOne.setText("起");
                mShapeTextOne.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(R.color.orange_ef8a47)).intoBackground();
                mShapeTextTwo.setText("终");
                mShapeTextTwo.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(dev.utils.R.color.green)).intoBackground();
                mShapeTextThree.setText("卸");
                mShapeTextThree.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(R.color.gray52637C)).intoBackground();
                holder.setGone(R.id.tv_goods_item_load_time, true)
                        .setGone(R.id.tv_goods_item_upload_time, true)
                        .setGone(R.id.tv_ignore_goods_item_three, false)
                        .setGone(R.id.tv_goods_item_three_one, false)
                        .setGone(R.id.tv_goods_item_three_two, false)
                        .setText(R.id.tv_goods_item_load_area, StringUtils.getString(data.port, ""))
                        .setText(R.id.tv_goods_item_load_address, StringUtils.getString(data.provincesStart, ""))
                        .setText(R.id.tv_goods_item_upload_area, StringUtils.getString(data.endPort, ""))
                        .setText(R.id.tv_goods_item_upload_address, StringUtils.getString(data.provincesEnd, ""))
                        .setText(R.id.tv_goods_item_three_one, StringUtils.getString(data.pointOfOrigin, ""))
                        .setText(R.id.tv_goods_item_three_two, loadDate);
                break;

        }
        // Name and description are written after the switch, so every type gets them, including
        // unmatched ones.
        holder.setText(R.id.tv_goods_item_name, StringUtils.getString(data.goodsName, ""))
                .setText(R.id.tv_goods_item_description, goodsDescription);

    }
}
