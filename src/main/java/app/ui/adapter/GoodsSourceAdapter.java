/*
 * Binds a goods-source bean into a list row whose layout changes with the source type, and pages
 * through a default BaseLoadMoreModule. convert first styles the type tag from item.model and, for
 * the negotiation mode with a non-zero quotation count, shows the offer summary. It then resolves
 * the source type, tax wording, ship requirement, price text and weight unit through MapUtils
 * lookups, and starts or hides the validity countdown. Finally it fills one of four route layouts
 * chosen by the type value 0 to 3, and sets name and description last for every row.
 */
package app.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.shape.view.ShapeTextView;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.GoodsSourceListBean;
import com.velbera.truckmarket.ui.model.TypeBean;

import org.jetbrains.annotations.NotNull;

import app.common.AppConstants;
import app.common.MapUtils;
import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;
import ir.samanjafari.easycountdowntimer.CountDownInterface;
import ir.samanjafari.easycountdowntimer.EasyCountDownTextview;

public class GoodsSourceAdapter extends BaseQuickAdapter<GoodsSourceListBean, BaseViewHolder> implements LoadMoreModule {

    public GoodsSourceAdapter() {
        super(R.layout.goods_source_item);
    }

    /**
     * Returns a default BaseLoadMoreModule bound to the adapter passed in.
     */
    @NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, GoodsSourceListBean item) {
        ShapeTextView tvType = holder.getView(R.id.tv_goods_item_type);
        TypeBean typeBean = MapUtils.findPublishedSourceType(StringUtils.getString(item.model, ""));
        // The offer row is hidden first so a reused row never shows offers from an earlier bean;
        // only the branch below shows it again.
        holder.setGone(R.id.ll_goods_item_offer, true);
        // When item.model has no match, the tag styling is skipped and the offer row stays hidden.
        if (typeBean != null) {
            tvType.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(typeBean.colorId)).intoBackground();
            tvType.setText(typeBean.text);
            holder.setGone(R.id.ll_goods_item_offer, true);
            // The offer row needs all three conditions: the tag text '议价', a non-empty
            // totalQuotation, and a quotation other than the literal '0'. For example,
            // totalQuotation '3' shows '3' with the latest and lowest prices, while '0' or an
            // empty value keeps the row hidden.
            if (typeBean.text.equals("议价") &&
                    StringUtils.isNotEmpty(item.totalQuotation)
                    && !item.totalQuotation.equals("0")) {
                holder.setGone(R.id.ll_goods_item_offer, false);
                // A missing newPrice or lowPrice falls back to empty text, leaving just the '最新：￥'
                // or '最低：￥' prefix.
                holder.setText(R.id.tv_goods_item_number_offer, StringUtils.getString(item.totalQuotation, "0"))
                        .setText(R.id.tv_goods_item_newest_offer, "最新：￥" + StringUtils.getString(item.newPrice, ""))
                        .setText(R.id.tv_goods_item_minimum_offer, "最低：￥" + StringUtils.getString(item.lowPrice, ""));
            }

        }
        TypeBean goodsTypeBean = MapUtils.findTypeByValue(StringUtils.getString(item.type, ""), "publishedSourcesType");
        // type starts at 0, so a source type with no lookup match is laid out like type 0. A
        // matched value must parse as an int, or Integer.parseInt throws NumberFormatException.
        int type = 0;
        if (goodsTypeBean != null) {
            holder.setText(R.id.tv_goods_item_goods_type, goodsTypeBean.text);
            type = Integer.parseInt(goodsTypeBean.value);
        }

        // Any isTaxInclusive other than AppConstants.DEFAULT_STATUS, including null, reads as
        // tax-exclusive.
        String priceOrTax = AppConstants.DEFAULT_STATUS.equals(item.isTaxInclusive) ? "/含税" : "/不含税";

        // shipRequire stays empty when the yes/no lookup fails. A match of '是' gives '指定' and any
        // other match gives '暂无'. Only the type 1 layout shows it.
        String shipRequire = "";
        TypeBean shipRequireTypeBean = MapUtils.findTypeByValue(StringUtils.getString(item.isAssignShipRequirement, ""), "yesOrNo");
        if (shipRequireTypeBean != null) {
            shipRequire = shipRequireTypeBean.text.equals("是") ? "指定" : "暂无";
        }

        // An empty expectedPrice shows '电议' in place of a price, still followed by any unit suffix
        // below; '120' becomes '￥120'.
        String newPrice = "电议";
        if (StringUtils.isNotEmpty(item.expectedPrice)) {
            newPrice = "￥" + item.expectedPrice;
        }
        String goodsWeightUnit = "";
        // The price is first set without a unit so it still shows when the unit lookup fails. In
        // that case goodsWeightUnit stays empty, and the unit also drops out of the description
        // and the type 1 weight line.
        holder.setText(R.id.tv_goods_item_price, newPrice);
        TypeBean goodsWeightUnitTypeBean = MapUtils.findTypeByValue(StringUtils.getString(item.goodsUnit, ""), "publishedSourcesGoodsWeight");
        if (goodsWeightUnitTypeBean != null) {
            // Method "0" prices per weight unit and "1" prices per truck ("/ 车"). Any other value
            // leaves the price without a unit.
            if ("0".equals(item.calculationMethod)) {
                holder.setText(R.id.tv_goods_item_price, newPrice + "/" + goodsWeightUnitTypeBean.text);
            } else if ("1".equals(item.calculationMethod)) {
                holder.setText(R.id.tv_goods_item_price, newPrice + "/ 车");
            }
            // The unit text is kept for the description and weight line even when
            // calculationMethod matched neither case.
            goodsWeightUnit = goodsWeightUnitTypeBean.text;
        }

        EasyCountDownTextview countDownView = holder.getView(R.id.tv_countdown_time);
        // Each bind starts with the countdown visible and the disabled label gone; every expired
        // or missing path below swaps both.
        countDownView.setVisibility(View.VISIBLE);
        holder.setGone(R.id.tv_time_disabled, true);
        if (StringUtils.isNotEmpty(item.validTime)) {
            // validTime must be a numeric string, or Long.parseLong throws. Only a positive
            // difference starts the timer; zero or less takes the expired path.
            long countdown = DateUtils.getTimeDiffByCurrent(Long.parseLong(item.validTime));
            if (countdown > 0) {
                // The first four entries of the array from DateUtils.millisToTimeArrays become the
                // four arguments of setTime.
                int[] times = DateUtils.millisToTimeArrays(countdown);
                countDownView.setTime(times[0], times[1], times[2], times[3]);
                countDownView.startTimer();
            } else {
                countDownView.setVisibility(View.GONE);
                holder.setVisible(R.id.tv_time_disabled, true);
            }
        } else {
            countDownView.setVisibility(View.GONE);
            holder.setVisible(R.id.tv_time_disabled, true);
        }
        // On finish the row switches to the same expired state used above; the tick callback does
        // nothing.
        countDownView.setOnTick(new CountDownInterface() {
            @Override
            public void onTick(long time) {
            }

            @Override
            public void onFinish() {
                countDownView.setVisibility(View.GONE);
                holder.setVisible(R.id.tv_time_disabled, true);
            }
        });


        // Joins weight, unit, tax wording and customer with '/'. For example, goodsWeight '30',
        // unit text 't', tax-exclusive and no customerName give '30t/不含税/'.
        String goodsDesc = StringUtils.getString(item.goodsWeight, "0") +
                goodsWeightUnit +
                priceOrTax +
                "/" +
                StringUtils.getString(item.customerName, "");
        // Type 1 shows ll_item_ship and hides rl_item_car, and every other type does the reverse.
        // The third marker and its two fields are hidden for types 0 and 1 and shown again by the
        // type 2 and 3 branches.
        holder.setGone(R.id.ll_item_ship, type != 1)
                .setGone(R.id.rl_item_car, type == 1)
                .setGone(R.id.tv_ignore_goods_item_three, type == 0 || type == 1)
                .setGone(R.id.tv_goods_item_three_one, type == 0 || type == 1)
                .setGone(R.id.tv_goods_item_three_two, type == 0 || type == 1);

        // These three marker views are restyled only for types 2 and 3.
        ShapeTextView tvIgnoreOne = holder.getView(R.id.tv_ignore_goods_item_one);
        ShapeTextView tvIgnoreTwo = holder.getView(R.id.tv_ignore_goods_item_two);
        ShapeTextView tvIgnoreThree = holder.getView(R.id.tv_ignore_goods_item_three);
        if (type == 1) {
            String date = "";
            // An empty loadingStartTime leaves date blank; a non-empty one must be numeric for
            // Long.parseLong.
            if (StringUtils.isNotEmpty(item.loadingStartTime)) {
                date = DateUtils.formatTime(Long.parseLong(item.loadingStartTime), "yyyy-MM-dd HH:mm:ss");
            }
            // The load date reads as the formatted start time, then '+', then loadingDays, so with
            // no start time the text begins with '+'.
            holder.setGone(R.id.ll_goods_item_require, true)
                    .setText(R.id.tv_goods_item_load_port, StringUtils.getString(item.pointOfOrigin, ""))

                    .setText(R.id.tv_goods_item_load_city, StringUtils.getString(item.provincesStart, ""))
                    .setText(R.id.tv_goods_item_upload_port, StringUtils.getString(item.destination, ""))
                    .setText(R.id.tv_goods_item_upload_city, StringUtils.getString(item.provincesEnd, ""))
                    .setText(R.id.tv_goods_item_ship_require, StringUtils.getString(shipRequire, ""))
                    .setText(R.id.tv_goods_item_weight_require, StringUtils.getString(item.goodsWeight, "") + goodsWeightUnit)
                    .setText(R.id.tv_goods_item_load_date, date + "+" + StringUtils.getString(item.loadingDays, ""));
        } else if (type == 0) {
            // Type 0 shows both time rows, each left blank when its source string is empty.
            String uploadDate = "";
            if (StringUtils.isNotEmpty(item.deliveryTime)) {
                // Only deliveryTime is formatted here; the load time is formatted below from the
                // loadingStartTime string.
                uploadDate = DateUtils.formatTime(Long.parseLong(item.deliveryTime), "yyyy-MM-dd HH:mm:ss");
            }
            holder.setGone(R.id.tv_ignore_goods_item_three, true)
                    .setGone(R.id.tv_goods_item_load_time, false)
                    .setGone(R.id.tv_goods_item_upload_time, false)
                    .setGone(R.id.tv_goods_item_three_one, true)
                    .setGone(R.id.tv_goods_item_three_two, true)
                    .setText(R.id.tv_goods_item_load_area, StringUtils.getString(item.provincesStart, ""))
                    .setText(R.id.tv_goods_item_load_address, StringUtils.getString(item.pointOfOrigin, ""))
                    .setText(R.id.tv_goods_item_load_time, StringUtils.isNotEmpty(item.loadingStartTime) ? DateUtils.formatTime(Long.parseLong(item.loadingStartTime), "yyyy-MM-dd HH:mm:ss") : "")
                    .setText(R.id.tv_goods_item_upload_area, StringUtils.getString(item.provincesEnd, ""))
                    .setText(R.id.tv_goods_item_upload_address, StringUtils.getString(item.destination, ""))
                    .setText(R.id.tv_goods_item_upload_time, uploadDate);
        } else if (type == 2) {
            // Types 2 and 3 share one layout: port and endPort fill the area lines, the province
            // fields fill the address lines, and pointOfOrigin fills the third line. They differ
            // only in the third marker and in which time fills the last field.
            String date = "";
            if (StringUtils.isNotEmpty(item.loadingStartTime)) {
                date = DateUtils.formatTime(Long.parseLong(item.loadingStartTime), "yyyy-MM-dd HH:mm:ss");
            }
            tvIgnoreOne.setText("起");
            tvIgnoreOne.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(R.color.orange_ef8a47)).intoBackground();
            tvIgnoreTwo.setText("终");
            tvIgnoreTwo.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(dev.utils.R.color.green)).intoBackground();
            // '装' marks the loading start time that goes into tv_goods_item_three_two below.
            tvIgnoreThree.setText("装");
            tvIgnoreThree.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(R.color.gray52637C)).intoBackground();
            // The separate time rows are hidden here because the single time moves into the third
            // line.
            holder.setGone(R.id.tv_goods_item_load_time, true)
                    .setGone(R.id.tv_goods_item_upload_time, true)
                    .setGone(R.id.tv_ignore_goods_item_three, false)
                    .setGone(R.id.tv_goods_item_three_one, false)
                    .setGone(R.id.tv_goods_item_three_two, false)
                    .setText(R.id.tv_goods_item_load_area, StringUtils.getString(item.port, ""))
                    .setText(R.id.tv_goods_item_load_address, StringUtils.getString(item.provincesStart, ""))
                    .setText(R.id.tv_goods_item_upload_area, StringUtils.getString(item.endPort, ""))
                    .setText(R.id.tv_goods_item_upload_address, StringUtils.getString(item.provincesEnd, ""))
                    .setText(R.id.tv_goods_item_three_one, StringUtils.getString(item.pointOfOrigin, ""))
                    .setText(R.id.tv_goods_item_three_two, date);
        } else if (type == 3) {
            String uploadDate = "";
            if (StringUtils.isNotEmpty(item.deliveryTime)) {
                uploadDate = DateUtils.formatTime(Long.parseLong(item.deliveryTime), "yyyy-MM-dd HH:mm:ss");
            }
            tvIgnoreOne.setText("起");
            tvIgnoreOne.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(R.color.orange_ef8a47)).intoBackground();
            tvIgnoreTwo.setText("终");
            tvIgnoreTwo.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(dev.utils.R.color.green)).intoBackground();
            // '卸' marks the delivery time, which replaces the loading time used by type 2.
            tvIgnoreThree.setText("卸");
            tvIgnoreThree.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(R.color.gray52637C)).intoBackground();
            holder.setGone(R.id.tv_goods_item_load_time, true)
                    .setGone(R.id.tv_goods_item_upload_time, true)
                    .setGone(R.id.tv_ignore_goods_item_three, false)
                    .setGone(R.id.tv_goods_item_three_one, false)
                    .setGone(R.id.tv_goods_item_three_two, false)
                    .setText(R.id.tv_goods_item_load_area, StringUtils.getString(item.port, ""))
                    .setText(R.id.tv_goods_item_load_address, StringUtils.getString(item.provincesStart, ""))
                    .setText(R.id.tv_goods_item_upload_area, StringUtils.getString(item.endPort, ""))
                    .setText(R.id.tv_goods_item_upload_address, StringUtils.getString(item.provincesEnd, ""))
                    .setText(R.id.tv_goods_item_three_one, StringUtils.getString(item.pointOfOrigin, ""))
                    .setText(R.id.tv_goods_item_three_two, uploadDate);
        }

        // Set for every row, including type values that match none of the layout branches.
        holder.setText(R.id.tv_goods_item_name, StringUtils.getString(item.goodsName, ""))
                .setText(R.id.tv_goods_item_description, goodsDesc);


    }
}
