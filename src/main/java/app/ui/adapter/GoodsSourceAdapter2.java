package app.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.shape.view.ShapeTextView;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.GoodsSourceListBean;
import com.velbera.truckmarket.ui.model.TypeBean;

import app.common.AppConstants;
import app.common.MapUtils;
import f.d.a.b.a.b0.h_2;
import f.d.a.b.a.b0.k_2;
import f.d.a.b.a.r;
import g.b.g.p0;
import g.b.g.x;
import h.a.a.b_2;
import ir.samanjafari.easycountdowntimer.EasyCountDownTextview;
import m.d.a.e_2;

public class GoodsSourceAdapter2 extends r<GoodsSourceListBean, BaseViewHolder> implements k_2 {
    public GoodsSourceAdapter2() {
        super(R.layout.goods_source_item);
    }

    @e_2
    @Override
    public h_2 d(@e_2 r<?, ?> adapter) {
        return new h_2(adapter);
    }


    @Override
    public void m0(@e_2 BaseViewHolder holder, GoodsSourceListBean data) {
        ShapeTextView mShapeTextView = holder.getView(R.id.tv_goods_item_type);
        TypeBean typeBean = MapUtils.findPublishedSourceType(p0.W(data.model, ""));
        if (typeBean != null) {
            mShapeTextView.q().n0(getContext().getResources().getColor(typeBean.colorId)).R();
            mShapeTextView.setText(typeBean.text);
            if (typeBean.text.equals("议价")) {
                if (p0.j0(data.totalQuotation) && !data.totalQuotation.equals("0")) {
                    holder.setGone(R.id.ll_goods_item_offer, false);
                    holder.setText(R.id.tv_goods_item_number_offer, p0.W(data.totalQuotation, "0"))
                            .setText(R.id.tv_goods_item_newest_offer, "最新：￥" + p0.W(data.newPrice, ""))
                            .setText(R.id.tv_goods_item_minimum_offer, "最低：￥" + p0.W(data.lowPrice, ""));
                }
            }

        }

        // Stays 0 when no "publishedSourcesType" entry matches, so an unknown type is laid out as
        // type 0.
        int goodsType = 0;
        TypeBean goodsTypeBean = MapUtils.findTypeByValue(p0.W(data.type, ""), "publishedSourcesType");
        if (goodsTypeBean != null) {
            holder.setText(R.id.tv_goods_item_goods_type, goodsTypeBean.text);
            // Integer.parseInt throws NumberFormatException if the entry's value is not a whole
            // number, which ends the bind.
            goodsType = Integer.parseInt(goodsTypeBean.value);
        }

        String isTax = "";
        // Only a value equal to AppConstants.DEFAULT_STATUS counts as tax-inclusive. Anything
        // else, null included, shows "/不含税".
        if (AppConstants.DEFAULT_STATUS.equals(data.isTaxInclusive)) {
            isTax = "/含税";
        } else {
            isTax = "/不含税";
        }

        // Stays "" when the "yesOrNo" lookup finds no match.
        String isAssign = "";
        TypeBean assin = MapUtils.findTypeByValue(p0.W(data.isAssignShipRequirement, ""), "yesOrNo");
        if (assin != null) {
            if (assin.text.equals("是")) {
                isAssign = "指定";
            } else {
                isAssign = "暂无";
            }
        }

        //发布价格
        String price = "";
        // With no expected price the text is "电议", and the unit suffix below is still added to it.
        if (p0.j0(data.expectedPrice)) {
            price = "￥" + data.expectedPrice;
        } else {
            price = "电议";
        }

        String goodsUnitText = "";
        TypeBean unit = MapUtils.findTypeByValue(p0.W(data.goodsUnit, ""), "publishedSourcesGoodsWeight");
        if (unit != null) {
            // This text is kept only when calculationMethod is neither "0" nor "1". Example:
            // expectedPrice "120", unit text "吨" and method "1" give "￥120/车", while method "0"
            // gives "￥120/吨". When no unit matches, the price view is not set at all.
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
        EasyCountDownTextview tvCountDown = holder.getView(R.id.tv_countdown_time);
        // Visibility is reset on every bind because rows are recycled. The branches below then
        // hide the countdown when the time is missing or already expired.
        tvCountDown.setVisibility(View.VISIBLE);
        holder.setGone(R.id.tv_time_disabled, true);
        if (p0.j0(data.validTime)) {
            // Long.parseLong throws NumberFormatException for a non-numeric validTime.
            long timeRemaining = x.H0(Long.parseLong(data.validTime));
            if (timeRemaining <= 0) {
                tvCountDown.setVisibility(View.GONE);
                holder.setVisible(R.id.tv_time_disabled, true);
            } else {
                int[] timeResult = x.E2(timeRemaining);
                tvCountDown.x(timeResult[0], timeResult[1], timeResult[2], timeResult[3]);
                tvCountDown.A();
            }
        } else {
            tvCountDown.setVisibility(View.GONE);
            holder.setVisible(R.id.tv_time_disabled, true);
        }
        // A new listener is attached on each bind so that onFinish acts on this holder. When the
        // countdown ends, the row switches to the same expired state as the branches above.
        tvCountDown.s(new b_2() {
            @Override
            public void a(long l) {
            }

            @Override
            public void onFinish() {
                tvCountDown.setVisibility(View.GONE);
                holder.setVisible(R.id.tv_time_disabled, true);
            }
        });

        // Example: goodsWeight "30", unit text "吨", tax-inclusive and customerName "A" give
        // "30吨/含税/A".
        String goodsDescription = p0.W(data.goodsWeight, "0") + finalGoodsUnitText + finalIsTax + "/" + p0.W(data.customerName, "");

        // Type 1 shows ll_item_ship and hides rl_item_car. Every other type does the reverse.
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
        // Types outside 0 to 3 match no case, so no route or date text is set for them.
        switch (goodsType) {
            case 0:
                if (p0.j0(data.deliveryTime)) {
                    loadDate = x.e(Long.parseLong(data.deliveryTime), "yyyyMMddHHmmss");
                }
                holder.setGone(R.id.tv_ignore_goods_item_three, true)
                        .setGone(R.id.tv_goods_item_three_one, true)
                        .setGone(R.id.tv_goods_item_three_two, true)
                        .setText(R.id.tv_goods_item_load_area, p0.W(data.provincesStart, ""))
                        .setText(R.id.tv_goods_item_load_address, p0.W(data.pointOfOrigin, ""))
                        .setText(R.id.tv_goods_item_load_time, p0.W(data.loadingStartTime, ""))
                        .setText(R.id.tv_goods_item_upload_area, p0.W(data.provincesEnd, ""))
                        .setText(R.id.tv_goods_item_upload_address, p0.W(data.destination, ""))
                        .setText(R.id.tv_goods_item_upload_time, loadDate);
                break;
            case 1:
                if (p0.j0(data.loadingStartTime)) {
                    loadDate = x.e(Long.parseLong(data.loadingStartTime), "yyyyMMddHHmmss");
                }
                // Type 1 joins the formatted loading start and loadingDays, giving "<date>+3" for
                // 3 days.
                holder.setGone(R.id.ll_goods_item_require, true)
                        .setText(R.id.tv_goods_item_load_port, p0.W(data.pointOfOrigin, ""))
                        .setText(R.id.tv_goods_item_load_city, p0.W(data.provincesStart, ""))
                        .setText(R.id.tv_goods_item_upload_port, p0.W(data.destination, ""))
                        .setText(R.id.tv_goods_item_upload_city, p0.W(data.provincesEnd, ""))
                        .setText(R.id.tv_goods_item_ship_require, p0.W(isAssign, ""))
                        .setText(R.id.tv_goods_item_weight_require, p0.W(data.goodsWeight, "") + finalGoodsUnitText)
                        .setText(R.id.tv_goods_item_load_date, loadDate + "+" + p0.W(data.loadingDays, ""));
                break;
            case 2:
                if (p0.j0(data.loadingStartTime)) {
                    loadDate = x.e(Long.parseLong(data.loadingStartTime), "yyyyMMddHHmmss");
                }
                // Types 2 and 3 differ only in the third tag: "装" for type 2 and "卸" for type 3.
                // Both hide the plain load and unload times.
                mShapeTextOne.setText("起");
                mShapeTextOne.q().n0(getContext().getResources().getColor(R.color.orange_ef8a47)).R();
                mShapeTextTwo.setText("终");
                mShapeTextTwo.q().n0(getContext().getResources().getColor(dev.utils.R.color.green)).R();
                mShapeTextThree.setText("装");
                mShapeTextThree.q().n0(getContext().getResources().getColor(R.color.gray52637C)).R();
                holder.setGone(R.id.tv_goods_item_load_time, true)
                        .setGone(R.id.tv_goods_item_upload_time, true)
                        .setGone(R.id.tv_ignore_goods_item_three, false)
                        .setGone(R.id.tv_goods_item_three_one, false)
                        .setGone(R.id.tv_goods_item_three_two, false)
                        .setText(R.id.tv_goods_item_load_area, p0.W(data.port, ""))
                        .setText(R.id.tv_goods_item_load_address, p0.W(data.provincesStart, ""))
                        .setText(R.id.tv_goods_item_upload_area, p0.W(data.endPort, ""))
                        .setText(R.id.tv_goods_item_upload_address, p0.W(data.provincesEnd, ""))
                        .setText(R.id.tv_goods_item_three_one, p0.W(data.pointOfOrigin, ""))
                        .setText(R.id.tv_goods_item_three_two, loadDate);
                break;
            case 3:
                if (p0.j0(data.loadingStartTime)) {
                    loadDate = x.e(Long.parseLong(data.loadingStartTime), "yyyyMMddHHmmss");
                }
                mShapeTextOne.setText("起");
                mShapeTextOne.q().n0(getContext().getResources().getColor(R.color.orange_ef8a47)).R();
                mShapeTextTwo.setText("终");
                mShapeTextTwo.q().n0(getContext().getResources().getColor(dev.utils.R.color.green)).R();
                mShapeTextThree.setText("卸");
                mShapeTextThree.q().n0(getContext().getResources().getColor(R.color.gray52637C)).R();
                holder.setGone(R.id.tv_goods_item_load_time, true)
                        .setGone(R.id.tv_goods_item_upload_time, true)
                        .setGone(R.id.tv_ignore_goods_item_three, false)
                        .setGone(R.id.tv_goods_item_three_one, false)
                        .setGone(R.id.tv_goods_item_three_two, false)
                        .setText(R.id.tv_goods_item_load_area, p0.W(data.port, ""))
                        .setText(R.id.tv_goods_item_load_address, p0.W(data.provincesStart, ""))
                        .setText(R.id.tv_goods_item_upload_area, p0.W(data.endPort, ""))
                        .setText(R.id.tv_goods_item_upload_address, p0.W(data.provincesEnd, ""))
                        .setText(R.id.tv_goods_item_three_one, p0.W(data.pointOfOrigin, ""))
                        .setText(R.id.tv_goods_item_three_two, loadDate);
                break;

        }
        holder.setText(R.id.tv_goods_item_name, p0.W(data.goodsName, ""))
                .setText(R.id.tv_goods_item_description, goodsDescription);

    }
}
