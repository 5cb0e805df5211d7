/*
 * Shows the read-only details of one goods source that arrives as a Parcelable extra, plus its
 * list of offers when the source's model allows it. start() packs the bean into the Intent.
 * initView() binds every view reference, and initData() reads the bean back and rejects it if the
 * id is missing. initData() then builds the offer list and calls bindSourceDetails(), which
 * renders each field through MapUtils dictionary lookups and starts a countdown to validTime. For
 * model values "0" and "1", bindSourceDetails() also calls loadOffers(), which fetches the offers
 * by sourceId into the RecyclerView; its empty and complete states are drawn on the layout
 * returned by getStatusLayout().
 */
package com.velbera.truckmarket.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeTextView;
import com.lxj.xpopup.core.BasePopupView;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetPublishedSourcesDriverBiddListApi;
import com.velbera.truckmarket.http.model.HttpDataRows;
import com.velbera.truckmarket.ui.model.GoodsSourceListBean;
import com.velbera.truckmarket.ui.model.OfferListBean;
import com.velbera.truckmarket.ui.model.TypeBean;
import com.velbera.truckmarket.widget.StatusLayout;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.aop.Log;
import app.common.MapUtils;
import app.ui.adapter.OfferListAdapter;
import app.ui.divider.DividerItemDecoration;

import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;

import ir.samanjafari.easycountdowntimer.CountDownInterface;

import ir.samanjafari.easycountdowntimer.EasyCountDownTextview;

import okhttp3.Call;

/**
 * Implements StatusAction so that the showLayout and showComplete calls in loadOffers act on the
 * StatusLayout handed back by getStatusLayout, which is the quote section only.
 */
public final class GoodsSourceFinishDetailsActivity extends AppActivity implements StatusAction {

    /**
     * Opens the details screen for one source, with the whole bean as the only extra; the
     * receiving screen shows no data and finishes at once when the bean or its id is missing.
     */
    @Log
    public static void start(Context context, GoodsSourceListBean data) {
        Intent intent = new Intent(context, GoodsSourceFinishDetailsActivity.class);
        // The bean travels as a Parcelable extra and is read back with getParcelable under the
        // same key in initData().
        intent.putExtra("intent_data", data);
        context.startActivity(intent);
    }

    /**
     * Set once in initData and read by every rendering step; bindSourceDetails assumes it is
     * non-null, which initData guarantees by returning before any binding when it is null.
     */
    private GoodsSourceListBean sourceBean;
    /**
     * A copy of sourceBean.id, non-empty once initData passes its check; loadOffers sends it as
     * the filter, so an offer reload always targets the same source.
     */
    private String sourceId;
    /**
     * Stays -1 when the model value has no dictionary entry; otherwise bindSourceDetails sets it
     * to 0, 1 or 2 for those model values and to 3 for any other value.
     */
    private int modelType = -1;
    private boolean quoteEnabled = false;
    private boolean refreshing = false;
    private int statusType;

    private ShapeTextView typeLabel;
    private ShapeRelativeLayout countdownLayout;
    private EasyCountDownTextview countdownTimer;
    private AppCompatTextView disabledTimeText;
    private AppCompatTextView deadlineText;
    private LinearLayoutCompat goodsItemOneLayout;
    private AppCompatTextView goodsNameText;
    private ShapeTextView goodsKindTag;
    private AppCompatTextView priceText;
    private ShapeTextView descriptionText;
    private AppCompatImageView rightArrowIcon;
    private FrameLayout addressFrame;
    private RelativeLayout carLayout;
    private ShapeTextView endTag;
    private AppCompatTextView loadAreaText;
    private AppCompatTextView loadAddressText;
    private AppCompatTextView loadTag;
    private ShapeTextView startTag;
    private AppCompatTextView uploadAreaText;
    private AppCompatTextView uploadAddressText;
    private AppCompatTextView uploadTimeText;
    private ShapeTextView shipTag;
    private AppCompatTextView threeOneText;
    private AppCompatTextView threeTwoText;
    private LinearLayoutCompat shipLayout;
    private ShapeTextView loadPortTag;
    private AppCompatTextView loadPortText;
    private AppCompatTextView loadCityText;
    private ShapeTextView uploadPortTag;
    private AppCompatTextView uploadPortText;
    private AppCompatTextView uploadCityText;
    private ShapeLinearLayout requireLayout;
    private AppCompatTextView shipRequireText;
    private AppCompatTextView weightRequireText;
    private AppCompatTextView loadDateText;
    private ShapeLinearLayout offerLayout;
    private AppCompatTextView offerCountText;
    private AppCompatTextView newestOfferText;
    private AppCompatTextView minimumOfferText;
    private AppCompatTextView customerNameText;
    private ShapeButton attentionButton;
    private AppCompatTextView publishTimeText;
    private AppCompatTextView goodsTypeText;
    private LinearLayoutCompat returnBoxLayout;
    private AppCompatTextView returnBoxText;
    private LinearLayoutCompat pickBoxLayout;
    private AppCompatTextView pickBoxText;
    private AppCompatTextView settleTypeText;
    private AppCompatTextView insuranceText;
    private AppCompatTextView hotlineText;
    private AppCompatTextView remarkText;
    private AppCompatTextView actualPriceText;
    private LinearLayoutCompat quoteLayout;
    /**
     * Returned by getStatusLayout, so the no-data state with its retry button replaces only the
     * quote list, not the whole screen.
     */
    private StatusLayout quoteStatusLayout;
    private RecyclerView quoteList;
    /**
     * Created in setupQuoteList before any request can finish; each successful non-empty load
     * replaces its whole list with the returned rows.
     */
    private OfferListAdapter quoteAdapter;
    private MMKV kvStore;
    private BasePopupView popupView;

    @Override
    public int getLayoutId() {
        return R.layout.goods_source_finish_activity;
    }

    @Override
    public void initData() {
        // Process-wide default MMKV instance, fetched here for the screen's key-value store.
        kvStore = MMKV.defaultMMKV();
        
        // Reads the extra under the key that start() writes; it is null when the screen is
        // launched without that extra.
        sourceBean = (GoodsSourceListBean) getParcelable("intent_data");
        // A null bean and a bean with an empty id are both rejected, because loadOffers cannot
        // query offers without the id; return stops setup, so no view is bound for a finishing
        // screen.
        if (sourceBean != null && !StringUtils.isEmpty(sourceBean.id)) {
            sourceId = sourceBean.id;
        } else {
            ToastUtils.show("获取货源编号失败！");
            finish();
            return;
        }

        // The adapter must exist before bindSourceDetails runs, because that method may call
        // loadOffers, whose success path calls setList on quoteAdapter.
        setupQuoteList();
        bindSourceDetails();
    }

    /**
     * Builds a vertical list with a divider for the offers; it needs quoteList to have been
     * assigned in initView first.
     */
    private void setupQuoteList() {
        quoteAdapter = new OfferListAdapter(R.layout.my_quote_item);
        quoteList.setAdapter(quoteAdapter);
        quoteList.setLayoutManager(new LinearLayoutManager(this));
        quoteList.addItemDecoration(new DividerItemDecoration(this, 1));

    }

    /**
     * Looks up every view the screen writes to; it has to run before initData, since
     * setupQuoteList and bindSourceDetails use these fields directly.
     */
    @Override
    public void initView() {
        typeLabel = findViewById(R.id.tv_goods_item_type);
        countdownLayout = findViewById(R.id.tv_goods_item_countdown);
        disabledTimeText = findViewById(R.id.tv_time_disabled);
        countdownTimer = findViewById(R.id.tv_countdown_time);
        deadlineText = findViewById(R.id.tv_deadline);
        goodsItemOneLayout = findViewById(R.id.ll_ignore_goods_item_one);
        goodsNameText = findViewById(R.id.tv_goods_item_name);
        goodsKindTag = findViewById(R.id.tv_goods_item_goods_type);
        priceText = findViewById(R.id.tv_goods_item_price);
        descriptionText = findViewById(R.id.tv_goods_item_description);
        rightArrowIcon = findViewById(R.id.iv_ignore_arrows_right);
        //货源地址
        addressFrame = findViewById(R.id.fl_item_address);
        carLayout = findViewById(R.id.rl_item_car);
        endTag = findViewById(R.id.tv_ignore_goods_item_one);
        loadAreaText = findViewById(R.id.tv_goods_item_load_area);
        loadAddressText = findViewById(R.id.tv_goods_item_load_address);
        loadTag = findViewById(R.id.tv_goods_item_load_time);
        startTag = findViewById(R.id.tv_ignore_goods_item_two);
        uploadAreaText = findViewById(R.id.tv_goods_item_upload_area);
        uploadAddressText = findViewById(R.id.tv_goods_item_upload_address);
        uploadTimeText = findViewById(R.id.tv_goods_item_upload_time);
        shipTag = findViewById(R.id.tv_ignore_goods_item_three);
        threeOneText = findViewById(R.id.tv_goods_item_three_one);
        threeTwoText = findViewById(R.id.tv_goods_item_three_two);
        shipLayout = findViewById(R.id.ll_item_ship);
        loadPortTag = findViewById(R.id.tv_ignore_goods_item_load);
        loadPortText = findViewById(R.id.tv_goods_item_load_port);
        loadCityText = findViewById(R.id.tv_goods_item_load_city);
        uploadPortTag = findViewById(R.id.tv_ignore_goods_item_upload);
        uploadPortText = findViewById(R.id.tv_goods_item_upload_port);
        uploadCityText = findViewById(R.id.tv_goods_item_upload_city);
        requireLayout = findViewById(R.id.ll_goods_item_require);
        shipRequireText = findViewById(R.id.tv_goods_item_ship_require);
        weightRequireText = findViewById(R.id.tv_goods_item_weight_require);
        loadDateText = findViewById(R.id.tv_goods_item_load_date);
        offerLayout = findViewById(R.id.ll_goods_item_offer);
        offerCountText = findViewById(R.id.tv_goods_item_number_offer);
        newestOfferText = findViewById(R.id.tv_goods_item_newest_offer);
        minimumOfferText = findViewById(R.id.tv_goods_item_minimum_offer);
        customerNameText = findViewById(R.id.tv_customer_name);
        attentionButton = findViewById(R.id.sb_attention);
        publishTimeText = findViewById(R.id.tv_publish_time);
        goodsTypeText = findViewById(R.id.tv_goods_type);
        returnBoxLayout = findViewById(R.id.ll_return_box);
        returnBoxText = findViewById(R.id.tv_return_box);
        pickBoxLayout = findViewById(R.id.ll_pick_box);
        pickBoxText = findViewById(R.id.tv_pick_box);
        settleTypeText = findViewById(R.id.tv_settle_type);
        insuranceText = findViewById(R.id.tv_insurance_service);
        hotlineText = findViewById(R.id.tv_hotline);
        remarkText = findViewById(R.id.tv_remark);
        actualPriceText = findViewById(R.id.tv_actual_price);
        quoteLayout = findViewById(R.id.ll_my_quote);
        quoteStatusLayout = findViewById(R.id.sl_my_quote_status);
        quoteList = findViewById(R.id.rv_my_quote);
        // Registers the screen as click handler for the follow button, although bindSourceDetails
        // hides that button.
        setOnClickListener(attentionButton);
    }


    /**
     * Writes sourceBean into the views section by section: deadline, price, model label and
     * offers, source type, countdown, description, route rows by type, then contact and remarks.
     * Each timestamp string is read as epoch milliseconds with Long.parseLong, so a non-numeric
     * value throws NumberFormatException; an empty one just skips that field.
     */
    @SuppressLint("SetTextI18n")
    private void bindSourceDetails() {
        // 截止时间
        if (StringUtils.isNotEmpty(sourceBean.validTime)) {
            // The deadline row is only made visible here; with no validTime it keeps whatever
            // visibility the layout gives it.
            deadlineText.setVisibility(View.VISIBLE);
            deadlineText.setText("截止: " + DateUtils.formatTime(Long.parseLong(sourceBean.validTime), "yyyy-MM-dd HH:mm:ss"));
        }

        String expectedPrice;
        // A present price gets a yuan sign, so "1200" becomes "￥1200"; an empty one shows the
        // fixed text 电议 instead.
        if (StringUtils.isNotEmpty(sourceBean.expectedPrice)) {
            expectedPrice = "￥" + sourceBean.expectedPrice;
        } else {
            expectedPrice = "电议";
        }

        String unit = "";
        // When the unit code has no entry in the weight dictionary, unit stays "" and neither
        // price view is written. The same holds when calculationMethod is neither "0" nor "1", so
        // those views keep their layout text.
        TypeBean unitBean = MapUtils.findTypeByValue(StringUtils.getString(sourceBean.goodsUnit, ""), "publishedSourcesGoodsWeight");
        if (unitBean != null) {
            unit = unitBean.text;

            // Method "0" prices per unit: with unit text U, expected "1200" and actual "1100", the
            // views show "￥1200/U" and "￥1100/U". Method "1" uses "/车" instead, and an empty
            // actual price clears that view.
            if ("0".equals(sourceBean.calculationMethod)) {
                // 价格/重量
                priceText.setText(expectedPrice + "/" + unitBean.text);
                // 实际价格
                actualPriceText.setText(StringUtils.isNotEmpty(sourceBean.actualPrice) ?
                        "￥" + sourceBean.actualPrice + "/" + unitBean.text : "");
            } else if ("1".equals(sourceBean.calculationMethod)) {
                // 价格/车
                priceText.setText(expectedPrice + "/车");
                // 实际价格
                actualPriceText.setText(StringUtils.isNotEmpty(sourceBean.actualPrice) ?
                        "￥" + sourceBean.actualPrice + "/车" : "");
            }
        }
        
        quoteEnabled = false;
        // The model lookup drives both the coloured label and whether offers are loaded; if it
        // returns null, the label is untouched, modelType stays -1 and no request is made.
        TypeBean modelBean = MapUtils.findPublishedSourceType(StringUtils.getString(sourceBean.model, ""));
        if (modelBean != null) {
            typeLabel.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(modelBean.colorId)).intoBackground();
            typeLabel.setText(modelBean.text);
            
            // Models "0" and "1" behave the same. The summary row appears only when totalQuotation
            // is non-empty and not the string "0". The quote section is always shown and a load
            // starts.
            if (modelBean.value.equals("0")) {
                modelType = 0;
                if (StringUtils.isNotEmpty(sourceBean.totalQuotation) && !sourceBean.totalQuotation.equals("0")) {
                    offerLayout.setVisibility(View.VISIBLE);
                    offerCountText.setText(StringUtils.getString(sourceBean.totalQuotation, "0"));
                    // A missing newPrice or lowPrice leaves just the prefix and yuan sign, with no
                    // amount after it.
                    newestOfferText.setText("最新：￥" + StringUtils.getString(sourceBean.newPrice, ""));
                    minimumOfferText.setText("最低：￥" + StringUtils.getString(sourceBean.lowPrice, ""));
                }
                quoteLayout.setVisibility(View.VISIBLE);
                loadOffers();
            } else if (modelBean.value.equals("1")) {
                modelType = 1;
                if (StringUtils.isNotEmpty(sourceBean.totalQuotation) && !sourceBean.totalQuotation.equals("0")) {
                    offerLayout.setVisibility(View.VISIBLE);
                    offerCountText.setText(StringUtils.getString(sourceBean.totalQuotation, "0"));
                    newestOfferText.setText("最新：￥" + StringUtils.getString(sourceBean.newPrice, ""));
                    minimumOfferText.setText("最低：￥" + StringUtils.getString(sourceBean.lowPrice, ""));
                }
                quoteLayout.setVisibility(View.VISIBLE);
                loadOffers();
            } else if (modelBean.value.equals("2")) {
                modelType = 2;
            } else {
                modelType = 3;
            }
        }


        // 货源类型
        TypeBean typeBean = MapUtils.findTypeByValue(StringUtils.getString(sourceBean.type, ""), "publishedSourcesType");
        // Defaults to 0 when the type has no dictionary entry, so an unknown source type falls
        // into the type 0 route layout below. Integer.parseInt throws if the dictionary value is
        // not numeric.
        int type = 0;
        if (typeBean != null) {
            goodsKindTag.setText(typeBean.text);
            type = Integer.parseInt(typeBean.value);
        }

        String taxStatus = "";
        TypeBean taxBean = MapUtils.findTypeByValue(StringUtils.getString(sourceBean.isTaxInclusive, ""), "yesOrNo");
        if (taxBean != null) {
            // Only the exact dictionary text "是" counts as tax-inclusive; any other text gives
            // "/不含税", and a failed lookup leaves the suffix empty.
            taxStatus = taxBean.text.equals("是") ? "/含税" : "/不含税";
        }

        String assignStatus = "";
        TypeBean assignBean = MapUtils.findTypeByValue(StringUtils.getString(sourceBean.isAssignShipRequirement, ""), "yesOrNo");
        if (assignBean != null) {
            // Same yes/no rule for the assigned-ship flag: "是" gives "指定" and anything else gives
            // "暂无". It is shown only in the type 1 branch.
            assignStatus = assignBean.text.equals("是") ? "指定" : "暂无";
        }

        attentionButton.setVisibility(View.GONE);

        // The countdown is shown first and swapped for the disabled text when validTime is empty
        // or already past, so exactly one of the two views ends up visible.
        countdownTimer.setVisibility(View.VISIBLE);
        disabledTimeText.setVisibility(View.GONE);
        if (StringUtils.isNotEmpty(sourceBean.validTime)) {
            long remaining = DateUtils.getTimeDiffByCurrent(Long.parseLong(sourceBean.validTime));
            if (remaining > 0) {
                // 剩余时间拆分为天、时、分、秒
                int[] longList = DateUtils.millisToTimeArrays(remaining);
                countdownTimer.setTime(longList[0], longList[1], longList[2], longList[3]);
                countdownTimer.startTimer();
            } else {
                countdownTimer.setVisibility(View.GONE);
                disabledTimeText.setVisibility(View.VISIBLE);
            }
        } else {
            countdownTimer.setVisibility(View.GONE);
            disabledTimeText.setVisibility(View.VISIBLE);
        }

        // The finish callback swaps the timer for the disabled text when the countdown reaches
        // zero on screen; the tick callback is left empty.
        countdownTimer.setOnTick(new CountDownInterface() {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                countdownTimer.setVisibility(View.GONE);
                disabledTimeText.setVisibility(View.VISIBLE);
            }
        });



        // 包装类型
        TypeBean packBean = MapUtils.findTypeByValue(StringUtils.getString(sourceBean.goodsPack, ""), "publishedSourcesGoodsPack");
        // A pack code with no dictionary entry falls back to "批". Example: number "20", weight
        // "30", unit U, tax "/含税" and name N give "20批 30U/含税/N".
        String packUnit = packBean != null ? packBean.text : "批";
        String goodsKind = StringUtils.getString(sourceBean.goodsNumber, "0") + packUnit + " " + 
                         StringUtils.getString(sourceBean.goodsWeight, "0") + unit + taxStatus + 
                         "/" + StringUtils.getString(sourceBean.goodsName, "");
        // These defaults hold for types 0 and 1. Type 1 shows the ship layout instead of the truck
        // layout, and types other than 0 and 1 show the third route row; the branches below then
        // refine them.
        shipLayout.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        carLayout.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
        shipTag.setVisibility(type == 0 || type == 1 ? View.GONE : View.VISIBLE);
        threeOneText.setVisibility(type == 0 || type == 1 ? View.GONE : View.VISIBLE);
        threeTwoText.setVisibility(type == 0 || type == 1 ? View.GONE : View.VISIBLE);

        // Type 1 fills the ship section with ports, regions and requirements. The load date reads
        // as formatted start time, "+", then loadingDays. If loadingStartTime is empty, a
        // loadingDays of "5" shows as "+5".
        if (type == 1) {
            String startTime = "";
            if (StringUtils.isNotEmpty(sourceBean.loadingStartTime)) {
                startTime = DateUtils.formatTime(Long.parseLong(sourceBean.loadingStartTime), "yyyy-MM-dd HH:mm:ss");
            }

            requireLayout.setVisibility(View.VISIBLE);
            loadPortText.setText(StringUtils.getString(sourceBean.pointOfOrigin, ""));    //起始港
            loadCityText.setText(StringUtils.getString(sourceBean.provincesStart, ""));    // 起始地
            uploadPortText.setText(StringUtils.getString(sourceBean.destination, ""));    // 终点港
            uploadCityText.setText(StringUtils.getString(sourceBean.provincesEnd, ""));    // 终点地
            shipRequireText.setText(StringUtils.getString(assignStatus, ""));    //指定要求
            weightRequireText.setText(StringUtils.getString(sourceBean.goodsWeight, "") + unit);    //货物重量
            loadDateText.setText(startTime + "+" + StringUtils.getString(sourceBean.loadingDays, ""));    // + 装期

        } else if (type == 0) {
            String startTime = "";
            if (StringUtils.isNotEmpty(sourceBean.deliveryTime)) {
                startTime = DateUtils.formatTime(Long.parseLong(sourceBean.deliveryTime), "yyyy-MM-dd HH:mm:ss");
            }

            shipTag.setVisibility(View.GONE);
            threeOneText.setVisibility(View.GONE);
            threeTwoText.setVisibility(View.GONE);
            loadAreaText.setText(StringUtils.getString(sourceBean.provincesStart, ""));    //装车地
            loadAddressText.setText(StringUtils.getString(sourceBean.pointOfOrigin, ""));    // 装车地详细地址
            loadTag.setText(StringUtils.isNotEmpty(sourceBean.loadingStartTime) ? StringUtils.getString(DateUtils.formatTime(Long.parseLong(sourceBean.loadingStartTime), "yyyy-MM-dd HH:mm:ss"), "") : "");    // 装车时间
            uploadAreaText.setText(StringUtils.getString(sourceBean.provincesEnd, ""));    // 送达地
            uploadAddressText.setText(StringUtils.getString(sourceBean.destination, ""));   //  送达地详细地址
            uploadTimeText.setText(startTime);    // 送货时间
        } else if (type == 2) {
            String startTime = "";
            if (StringUtils.isNotEmpty(sourceBean.loadingStartTime)) {
                startTime = DateUtils.formatTime(Long.parseLong(sourceBean.loadingStartTime), "yyyy-MM-dd HH:mm:ss");
            }

            endTag.setText("起");
            endTag.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(R.color.orange_ef8a47)).intoBackground();
            startTag.setText("终");
            startTag.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(R.color.green)).intoBackground();
            shipTag.setText("装");
            shipTag.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(R.color.gray52637C)).intoBackground();
            loadTag.setVisibility(View.GONE);
            uploadTimeText.setVisibility(View.GONE);

            shipTag.setVisibility(View.VISIBLE);
            threeOneText.setVisibility(View.VISIBLE);
            threeTwoText.setVisibility(View.VISIBLE);
            loadAreaText.setText(StringUtils.getString(sourceBean.port, ""));    //港口
            loadAddressText.setText(StringUtils.getString(sourceBean.provincesStart, ""));    // 起始地区
            uploadAreaText.setText(StringUtils.getString(sourceBean.provincesEnd, ""));    // 终点地区
            uploadAddressText.setText(StringUtils.getString(sourceBean.provincesEnd, ""));
            threeOneText.setText(StringUtils.getString(sourceBean.pointOfOrigin, ""));    // 装车地
            threeTwoText.setText(startTime);    // 装车时间

            // 如果有还箱地，就显示还箱地
            if (StringUtils.isNotEmpty(sourceBean.returnContPlace)) {
                returnBoxLayout.setVisibility(View.VISIBLE);
                returnBoxText.setText(StringUtils.getString(sourceBean.returnContPlace, ""));
            }

        } else if (type == 3) {
            String startTime = "";
            if (StringUtils.isNotEmpty(sourceBean.loadingStartTime)) {
                startTime = DateUtils.formatTime(Long.parseLong(sourceBean.loadingStartTime), "yyyy-MM-dd HH:mm:ss");
            }

            endTag.setText("起");
            endTag.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(R.color.orange_ef8a47)).intoBackground();
            startTag.setText("终");
            startTag.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(R.color.green)).intoBackground();
            shipTag.setText("卸");
            shipTag.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(R.color.gray52637C)).intoBackground();
            loadTag.setVisibility(View.GONE);
            uploadTimeText.setVisibility(View.GONE);

            shipTag.setVisibility(View.VISIBLE);
            threeOneText.setVisibility(View.VISIBLE);
            threeTwoText.setVisibility(View.VISIBLE);
            loadAreaText.setText(StringUtils.getString(sourceBean.port, ""));    //港口
            loadAddressText.setText(StringUtils.getString(sourceBean.provincesStart, ""));    // 起始地区
            uploadAreaText.setText(StringUtils.getString(sourceBean.provincesEnd, ""));    // 终点地区
            uploadAddressText.setText(StringUtils.getString(sourceBean.provincesEnd, ""));
            threeOneText.setText(StringUtils.getString(sourceBean.pointOfOrigin, ""));
            threeTwoText.setText(startTime);
        }
        // From here on the fields are written for every source type.
        goodsNameText.setText(StringUtils.getString(sourceBean.goodsName, ""));
        descriptionText.setText(goodsKind);
        customerNameText.setText(StringUtils.getString(sourceBean.customerName, ""));
        // The publish time is only written when createTime is present; otherwise the view keeps
        // its layout text.
        if (StringUtils.isNotEmpty(sourceBean.createTime)) {
            publishTimeText.setText(StringUtils.getString(DateUtils.formatTime(Long.parseLong(sourceBean.createTime), "yyyy-MM-dd HH:mm:ss"), ""));
        }

        // 货品类型
        goodsTypeText.setText(StringUtils.getString(sourceBean.goodsCategory, ""));

        // 结款方式
        TypeBean settleBean = MapUtils.findTypeByValue(StringUtils.getString(sourceBean.settleType, ""),
                "publishedSourcesSettleType");
        // Settlement and insurance texts are written only when their lookup succeeds; an unknown
        // code leaves the view unchanged.
        if (settleBean != null) {
            settleTypeText.setText(StringUtils.getString(settleBean.text, ""));
        }

        // 保险服务
        TypeBean insuranceBean = MapUtils.findTypeByValue(StringUtils.getString(sourceBean.insuranceService, ""),
                "publishedSourcesInsuranceService");
        if (insuranceBean != null) {
            insuranceText.setText(StringUtils.getString(insuranceBean.text, ""));
        }

        // Joined as "linkman/mobile"; a missing contact name gives text that starts with "/".
        hotlineText.setText(StringUtils.getString(sourceBean.linkman, "") + "/" + StringUtils.getString(sourceBean.mobile, ""));
        remarkText.setText(StringUtils.getString(sourceBean.remark, ""));
    }

    /**
     * Built with the object, so it already exists when bindSourceDetails first calls loadOffers;
     * pressing retry in the empty state sends the same request again.
     */
    private final StatusLayout.RetryListener retryListener = layout -> loadOffers();
    
    /**
     * Asks for page 1 with a page size of 10000, so every offer for sourceId arrives in one
     * response and no paging is kept. The callback is bound to this screen, and a loading dialog
     * covers the request from onStart to onEnd.
     */
    private void loadOffers() {
        EasyHttp.get(this)
                .api(new GetPublishedSourcesDriverBiddListApi()
                        .setPageSize(10000)
                        .setPageNum(1)
                        .setSortType(0)
                        .setPublishedSourcesId(sourceId))
                .request(new HttpCallback<HttpDataRows<OfferListBean>>(this) {

                    @Override
                    public void onSucceed(HttpDataRows<OfferListBean> result) {
                        // A null data body changes nothing. A total of 0 shows the empty state
                        // with retry. Otherwise the status layout is cleared and the adapter takes
                        // all returned rows.
                        if (result.getData() != null) {
                            if (result.getData().getTotal() == 0) {
                                GoodsSourceFinishDetailsActivity.this.showLayout(R.drawable.status_empty_ic,
                                        R.string.status_layout_no_data, retryListener);
                            } else {
                                GoodsSourceFinishDetailsActivity.this.showComplete();
                                quoteAdapter.setList(result.getData().getRows());
                            }
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        // The super calls are kept so the base callback's own start and end
                        // handling still runs around the dialog.
                        super.onEnd(call);
                        GoodsSourceFinishDetailsActivity.this.hideDialog();
                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                        GoodsSourceFinishDetailsActivity.this.showDialog();
                    }
                });
    }

    /**
     * Supplies the quote-section layout that StatusAction draws its states on.
     */
    @Override
    public StatusLayout getStatusLayout() {
        return quoteStatusLayout;
    }

}
