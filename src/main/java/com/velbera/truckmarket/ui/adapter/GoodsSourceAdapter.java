/*
 * Binds one published goods-source entry into the goods_source_item layout and supplies the
 * load-more module used for paging. convert resolves coded fields (model, type, unit, ship
 * requirement) through MyUtils dictionary lookups into TypeBean labels. It then uses the numeric
 * type value as goodsType to pick which section and route rows are visible and how they are
 * filled. It also runs a countdown to validTime, switching to a disabled label when that time is
 * absent, already past or runs out. Views that are toggled are reset on each bind because holders
 * are reused across entries.
 */
package com.velbera.truckmarket.ui.adapter;

import android.view.View;

import androidx.annotation.NonNull;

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

public class GoodsSourceAdapter extends BaseQuickAdapter<GoodsSourceListBean, BaseViewHolder> implements LoadMoreModule {

    public GoodsSourceAdapter() {
        super(R.layout.goods_source_item);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, GoodsSourceListBean sourceListBean) {

        ShapeTextView tvGoodsItemType = viewHolder.getView(R.id.tv_goods_item_type);

        // The model's TypeBean gives the badge both its tint (colorId) and its text; an unknown
        // model leaves the badge and the offer panel untouched.
        TypeBean typeBean = MyUtils.getModel(StringUtils.getString(sourceListBean.model, ""));
        if (typeBean != null) {
            tvGoodsItemType.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(typeBean.colorId)).intoBackground();
            tvGoodsItemType.setText(typeBean.text);
            // The offer panel is hidden first and is shown again only for the bargaining model
            // once a quotation exists, meaning totalQuotation is non-empty and not "0"; for
            // example, "3" shows that count with the newest and lowest prices.
            viewHolder.setGone(R.id.ll_goods_item_offer, true);
            if (typeBean.text.equals("议价") && StringUtils.isNotEmpty(sourceListBean.totalQuotation) && !sourceListBean.totalQuotation.equals("0")) {
                //是议价类型的 且有人报价了
                viewHolder.setGone(R.id.ll_goods_item_offer, false)
                        .setText(R.id.tv_goods_item_number_offer, StringUtils.getString(sourceListBean.totalQuotation, "0"))
                        .setText(R.id.tv_goods_item_newest_offer, "最新：￥" + StringUtils.getString(sourceListBean.newPrice, ""))
                        .setText(R.id.tv_goods_item_minimum_offer, "最低：￥" + StringUtils.getString(sourceListBean.lowPrice, ""));
            }

        }

        TypeBean goodsTypeBean = MyUtils.getType(StringUtils.getString(sourceListBean.type, ""), "publishedSourcesType");
        // goodsType stays 0 when the type lookup fails, so an unknown type is laid out like type
        // 0; a found type's value must parse as an integer.
        int goodsType = 0;
        if (goodsTypeBean != null) {
            viewHolder.setText(R.id.tv_goods_item_goods_type, goodsTypeBean.text);
            goodsType = Integer.parseInt(goodsTypeBean.value);
        }

        // Only an exact match with AppConstant.FLAG_TRUE counts as tax inclusive; null or any
        // other value gets the other marker.
        String hs = AppConstant.FLAG_TRUE.equals(sourceListBean.isTaxInclusive) ? "/含税" : "/不含税";


        TypeBean typeBean1 = MyUtils.getType(StringUtils.getString(sourceListBean.isAssignShipRequirement, ""), "yesOrNo");

        String t = "";
        if (typeBean1 != null) {
            // t takes one of two labels depending on whether the yes/no dictionary text is the
            // "yes" entry, and it stays empty when the code is unknown.
            t = typeBean1.text.equals("是") ? "指定" : "暂无";
        }

        String price = StringUtils.isNotEmpty(sourceListBean.expectedPrice) ? "￥" + sourceListBean.expectedPrice : "电议";

        String prefix = "";
        // The unit text is kept in prefix for the weight texts below, and the price line is
        // written only when the unit resolves; price "￥500" with unit U gives "￥500/U".
        TypeBean suffix = MyUtils.getType(StringUtils.getString(sourceListBean.goodsUnit, ""), "publishedSourcesGoodsWeight");
        if (suffix != null) {
            prefix = suffix.text;
            viewHolder.setText(R.id.tv_goods_item_price, price + "/" + suffix.text);
        }

        EasyCountDownTextview countDownTextView = viewHolder.getView(R.id.tv_countdown_time);
        // The countdown is shown and the disabled label hidden before the validity check, so a
        // reused holder does not keep another entry's expired state.
        countDownTextView.setVisibility(View.VISIBLE);
        viewHolder.setGone(R.id.tv_time_disabled, true);
        if (StringUtils.isNotEmpty(sourceListBean.validTime)) {

            // validTime is read as a millisecond timestamp and compared with now, and a positive
            // remainder means the entry is still valid; a time two hours ahead gives 7,200,000 ms,
            // and the first four fields of the split duration seed the timer.
            long millis = DateUtils.getTimeDiffByCurrent(Long.parseLong(sourceListBean.validTime));
            if (millis > 0) {
                int[] time = DateUtils.millisToTimeArrays(millis);
                countDownTextView.setTime(time[0], time[1], time[2], time[3]);
                countDownTextView.startTimer();
            } else {
                countDownTextView.setVisibility(View.GONE);
                viewHolder.setVisible(R.id.tv_time_disabled, true);

            }
        } else {
            countDownTextView.setVisibility(View.GONE);
            viewHolder.setVisible(R.id.tv_time_disabled, true);
        }

        // On finish the row switches to the disabled label just as an already expired entry does;
        // onTick does nothing.
        countDownTextView.setOnTick(new CountDownInterface() {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                countDownTextView.setVisibility(View.GONE);
                viewHolder.setVisible(R.id.tv_time_disabled, true);
            }
        });


        // For weight "30", unit U and no tax inclusion this gives "30U" followed by the
        // not-inclusive marker, a slash and the customer name; a missing weight shows "0".
        String description = StringUtils.getString(sourceListBean.goodsWeight, "0") + prefix + hs + "/" + StringUtils.getString(sourceListBean.customerName, "");

        // Only type 1 shows ll_item_ship and hides rl_item_car, and the third route row with its
        // badge is hidden for types 0 and 1; the type 2 and 3 branches show that row again.
        viewHolder.setGone(R.id.ll_item_ship, goodsType != 1)
                .setGone(R.id.rl_item_car, goodsType == 1)
                .setGone(R.id.tv_ignore_goods_item_three, goodsType == 0 || goodsType == 1)
                .setGone(R.id.tv_goods_item_three_one, goodsType == 0 || goodsType == 1)
                .setGone(R.id.tv_goods_item_three_two, goodsType == 0 || goodsType == 1);

        ShapeTextView tvIgnoreItemOne = viewHolder.getView(R.id.tv_ignore_goods_item_one);
        ShapeTextView tvIgnoreItemTwo = viewHolder.getView(R.id.tv_ignore_goods_item_two);
        ShapeTextView tvIgnoreItemThree = viewHolder.getView(R.id.tv_ignore_goods_item_three);

        if (goodsType == 1) {
            // The loading start is formatted only when present; the date is shown followed by "+"
            // and loadingDays, for example a formatted date then "+3".
            String loadingDate = StringUtils.isNotEmpty(sourceListBean.loadingStartTime) ?
                    DateUtils.formatTime(Long.parseLong(sourceListBean.loadingStartTime), "yyyy-MM-dd HH:mm:ss") : "";

            viewHolder.setGone(R.id.ll_goods_item_require, true);
            viewHolder.setText(R.id.tv_goods_item_load_port, StringUtils.getString(sourceListBean.pointOfOrigin, ""))
                    .setText(R.id.tv_goods_item_load_city, StringUtils.getString(sourceListBean.provincesStart, ""))
                    .setText(R.id.tv_goods_item_upload_port, StringUtils.getString(sourceListBean.destination, ""))
                    .setText(R.id.tv_goods_item_upload_city, StringUtils.getString(sourceListBean.provincesEnd, ""))
                    .setText(R.id.tv_goods_item_ship_require, StringUtils.getString(t, ""))
                    .setText(R.id.tv_goods_item_weight_require, StringUtils.getString(sourceListBean.goodsWeight, "") + prefix)
                    .setText(R.id.tv_goods_item_load_date, loadingDate + "+" + StringUtils.getString(sourceListBean.loadingDays, ""));
        } else if (goodsType == 0) {

            viewHolder.setGone(R.id.tv_ignore_goods_item_three, true)
                    .setGone(R.id.tv_goods_item_three_one, true)
                    .setGone(R.id.tv_goods_item_three_two, true);

            // Type 0 shows loadingStartTime as its raw string, while deliveryTime is parsed as a
            // millisecond timestamp and then formatted.
            viewHolder.setText(R.id.tv_goods_item_load_area, StringUtils.getString(sourceListBean.provincesStart, ""))
                    .setText(R.id.tv_goods_item_load_address, StringUtils.getString(sourceListBean.pointOfOrigin, ""))
                    .setText(R.id.tv_goods_item_load_time, StringUtils.getString(sourceListBean.loadingStartTime, ""))
                    .setText(R.id.tv_goods_item_upload_area, StringUtils.getString(sourceListBean.provincesEnd, ""))
                    .setText(R.id.tv_goods_item_upload_address, StringUtils.getString(sourceListBean.destination, ""))
                    .setText(R.id.tv_goods_item_upload_time, DateUtils.formatTime(Long.parseLong(sourceListBean.deliveryTime), "yyyy-MM-dd HH:mm:ss"));

        } else if (goodsType == 2) {

            // Types 2 and 3 fill identical views and differ only in the third badge's text. Port
            // names go in the area rows and provinces in the address rows, and the third row
            // carries the origin point and the formatted loading start.
            tvIgnoreItemOne.setText("起");
            tvIgnoreItemOne.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(R.color.orange_ef8a47)).intoBackground();
            tvIgnoreItemTwo.setText("终");
            tvIgnoreItemTwo.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(R.color.green)).intoBackground();
            tvIgnoreItemThree.setText("装");
            tvIgnoreItemThree.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(R.color.gray52637C)).intoBackground();

            // The separate load and upload time views are hidden because the third row takes over
            // the loading time.
            viewHolder.setGone(R.id.tv_goods_item_load_time, true)
                    .setGone(R.id.tv_goods_item_upload_time, true)
                    .setGone(R.id.tv_ignore_goods_item_three, false)
                    .setGone(R.id.tv_goods_item_three_one, false)
                    .setGone(R.id.tv_goods_item_three_two, false)
                    .setText(R.id.tv_goods_item_load_area, StringUtils.getString(sourceListBean.port, ""))
                    .setText(R.id.tv_goods_item_load_address, StringUtils.getString(sourceListBean.provincesStart, ""))
                    .setText(R.id.tv_goods_item_upload_area, StringUtils.getString(sourceListBean.endPort, ""))
                    .setText(R.id.tv_goods_item_upload_address, StringUtils.getString(sourceListBean.provincesEnd, ""))
                    .setText(R.id.tv_goods_item_three_one, StringUtils.getString(sourceListBean.pointOfOrigin, ""))
                    .setText(R.id.tv_goods_item_three_two, DateUtils.formatTime(Long.parseLong(sourceListBean.loadingStartTime), "yyyy-MM-dd HH:mm:ss"));


        } else if (goodsType == 3) {

            tvIgnoreItemOne.setText("起");
            tvIgnoreItemOne.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(R.color.orange_ef8a47)).intoBackground();
            tvIgnoreItemTwo.setText("终");
            tvIgnoreItemTwo.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(R.color.green)).intoBackground();
            tvIgnoreItemThree.setText("卸");
            tvIgnoreItemThree.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(R.color.gray52637C)).intoBackground();

            viewHolder.setGone(R.id.tv_goods_item_load_time, true)
                    .setGone(R.id.tv_goods_item_upload_time, true)
                    .setGone(R.id.tv_ignore_goods_item_three, false)
                    .setGone(R.id.tv_goods_item_three_one, false)
                    .setGone(R.id.tv_goods_item_three_two, false)
                    .setText(R.id.tv_goods_item_load_area, StringUtils.getString(sourceListBean.port, ""))
                    .setText(R.id.tv_goods_item_load_address, StringUtils.getString(sourceListBean.provincesStart, ""))
                    .setText(R.id.tv_goods_item_upload_area, StringUtils.getString(sourceListBean.endPort, ""))
                    .setText(R.id.tv_goods_item_upload_address, StringUtils.getString(sourceListBean.provincesEnd, ""))
                    .setText(R.id.tv_goods_item_three_one, StringUtils.getString(sourceListBean.pointOfOrigin, ""))
                    .setText(R.id.tv_goods_item_three_two, DateUtils.formatTime(Long.parseLong(sourceListBean.loadingStartTime), "yyyy-MM-dd HH:mm:ss"));


        }

        // Name and description are set after the branch, so they appear for every type, including
        // an unresolved one.
        viewHolder.setText(R.id.tv_goods_item_name, StringUtils.getString(sourceListBean.goodsName, ""))
                .setText(R.id.tv_goods_item_description, description);

    }

    /**
     * The BaseQuickAdapter library calls this for adapters that implement LoadMoreModule, which
     * gives this adapter its load-more support.
     */
    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
