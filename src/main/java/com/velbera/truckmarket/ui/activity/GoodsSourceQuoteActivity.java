/*
 * Shows one goods source passed in by intent and lets the driver act on it by offering,
 * auctioning, grabbing or accepting the order. start() puts the bean in the intent, and initData()
 * reads it back, builds the my-quote list, then calls renderGoods(). renderGoods() fills every
 * view from the bean and sets submitMode from the source's model type. The quote button's
 * onClick() then routes to one of three POST requests by submitMode. Offer and auction modes also
 * load the driver's own bids into myQuoteAdapter, both on entry and after each successful submit;
 * a successful grab notifies other listeners and leaves this screen for MyWorksActivity.
 */
package com.velbera.truckmarket.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.toast.ToastUtils;
import com.hjq.widget.view.SubmitButton;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.core.BasePopupView;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetPublishedSourcesDriverBiddListApi;
import com.velbera.truckmarket.http.api.PostAuctionApi;
import com.velbera.truckmarket.http.api.PostGrabApi;
import com.velbera.truckmarket.http.api.PostOfferApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.http.model.HttpDataRows;
import app.ui.adapter.OfferListAdapter;
import app.ui.divider.DividerItemDecoration;
import com.velbera.truckmarket.ui.model.GoodsSourceListBean;
import com.velbera.truckmarket.ui.model.OfferListBean;
import com.velbera.truckmarket.ui.model.TypeBean;
import app.common.MapUtils;
import com.velbera.truckmarket.widget.NumberAddSubtractLayout;
import com.velbera.truckmarket.widget.StatusLayout;

import lib.common.util.DateUtils;
import lib.common.util.StringUtils;

import ir.samanjafari.easycountdowntimer.CountDownInterface;
import ir.samanjafari.easycountdowntimer.EasyCountDownTextview;

import okhttp3.Call;

// 货源详情（报价、竞拍、抢单、接单）
public final class GoodsSourceQuoteActivity extends AppActivity
        implements StatusAction {
    /**
     * Bean read from the "intent_data" extra; renderGoods() reads all its fields, so it must be
     * set before that call.
     */
    private GoodsSourceListBean goodsSource;
    /**
     * Id of the goods source, copied from goodsSource.id once it is known to be non-empty; it keys
     * the bid list request and every submit request.
     */
    private String goodsId;
    /**
     * Set only in renderGoods(). onClick() sends 0 to submitOffer(), 1 to submitAuction() and any
     * other value, including 3 and the initial -1, to submitGrab().
     */
    private int submitMode = -1; // 0=报价 1=竞拍 2=抢单 3=接单
    private ShapeTextView typeTag;
    private EasyCountDownTextview countdownView;
    private AppCompatTextView timeDisabledView;
    private AppCompatTextView loadTimeView;
    private ShapeRelativeLayout countdownLayout;
    private LinearLayoutCompat itemOneLayout;
    private AppCompatImageView arrowRightView;
    private FrameLayout addressLayout;
    private AppCompatTextView goodsNameView, priceView, loadAreaView, loadAddressView;
    private AppCompatTextView uploadAreaView, uploadAddressView, uploadTimeView, threeOneView, threeTwoView;
    private LinearLayoutCompat shipLayout;
    private ShapeTextView loadButton, uploadButton;
    private AppCompatTextView loadPortView, loadCityView, uploadPortView, uploadCityView;
    private LinearLayoutCompat quoteLayout;
    private RelativeLayout carLayout;
    private ShapeTextView itemOneButton, itemTwoButton, itemThreeButton;
    private ShapeTextView goodsTypeView, descriptionView;
    private AppCompatTextView customerNameView, publishTimeView, goodsTypeValueView, settleTypeView;
    private AppCompatTextView insuranceView, hotlineView, remarkView, moneyUnitView, weightUnitView, deadlineView;
    private ShapeLinearLayout requireLayout, offerLayout;
    private AppCompatTextView shipRequireView, weightRequireView, loadDateView, offerCountView, newestOfferView, minimumOfferView;
    private LinearLayoutCompat returnBoxLayout, pickBoxLayout;
    private AppCompatTextView returnBoxView, pickBoxView;
    private NumberAddSubtractLayout numberLayout;
    private SubmitButton quoteButton;
    private AppCompatEditText weightEdit;
    private LinearLayoutCompat editWeightLayout;
    private ShapeButton attentionButton, deleteButton, shareButton;
    private LinearLayoutCompat myQuoteLayout, quoteListLayout;
    private RecyclerView myQuoteList;
    private StatusLayout myQuoteStatus;
    private OfferListAdapter myQuoteAdapter;
    private AppCompatTextView sortTypeView;
    private ShapeButton refreshButton;
    private AppCompatTextView newQuoteView, highQuoteView, lowQuoteView;
    private RecyclerView quoteList;
    private StatusLayout quoteStatus;
    /**
     * deleteVisible is reset to false in renderGoods(), which leaves the quote bar shown and the
     * delete button hidden.
     */
    private boolean deleteVisible, submitting = false;
    private BasePopupView popupView;
    private int quoteCount;
    private MMKV kvStore;
    private boolean autoGrab;

    /**
     * Opens the detail screen without the auto-grab flag, so initData() reads the boolean extra's
     * default of false.
     */
    @Log
    public static void start(Context context, GoodsSourceListBean data) {
        Intent intent = new Intent(context, GoodsSourceQuoteActivity.class);
        // The key must match the one initData() passes to getParcelable().
        intent.putExtra("intent_data", data);
        context.startActivity(intent);
    }

    /**
     * Same as the other overload but also stores isAutoGrab under "intent_boolean", which
     * initData() reads into autoGrab.
     */
    @Log
    public static void start(Context context, boolean isAutoGrab, GoodsSourceListBean data) {
        Intent intent = new Intent(context, GoodsSourceQuoteActivity.class);
        intent.putExtra("intent_boolean", isAutoGrab);
        intent.putExtra("intent_data", data);
        context.startActivity(intent);
    }

    @Override public int getLayoutId() { return R.layout.goods_source_quote_activity; }

    /**
     * Uses views bound by initView(), so those must already be looked up when this runs.
     */
    @Override public void initData() {
        kvStore = MMKV.defaultMMKV();
        goodsSource = (GoodsSourceListBean) getParcelable("intent_data");
        autoGrab = getBoolean("intent_boolean", false);
        // Without an id no request can name the source, so the screen shows a toast and closes
        // instead of rendering.
        if (goodsSource == null || StringUtils.isEmpty(goodsSource.id)) {
            ToastUtils.show("获取货源编号失败！");
            finish();
            return;
        }
        goodsId = goodsSource.id;
        // Must come before renderGoods(): for offer and auction sources renderGoods() calls
        // loadDriverBids(), whose success handler writes into myQuoteAdapter.
        initQuoteList();
        renderGoods();
    }

    /**
     * Binds each view once by id; only the six views in the last call get click handling, all
     * through onClick().
     */
    @Override public void initView() {
        typeTag = findViewById(R.id.tv_goods_item_type);
        countdownLayout = findViewById(R.id.tv_goods_item_countdown);
        timeDisabledView = findViewById(R.id.tv_time_disabled);
        countdownView = findViewById(R.id.tv_countdown_time);
        itemOneLayout = findViewById(R.id.ll_ignore_goods_item_one);
        goodsNameView = findViewById(R.id.tv_goods_item_name);
        goodsTypeView = findViewById(R.id.tv_goods_item_goods_type);
        priceView = findViewById(R.id.tv_goods_item_price);
        descriptionView = findViewById(R.id.tv_goods_item_description);
        arrowRightView = findViewById(R.id.iv_ignore_arrows_right);
        addressLayout = findViewById(R.id.fl_item_address);
        itemOneButton = findViewById(R.id.tv_ignore_goods_item_one);
        carLayout = findViewById(R.id.rl_item_car);
        shipLayout = findViewById(R.id.ll_item_ship);
        loadPortView = findViewById(R.id.tv_goods_item_load_port);
        loadCityView = findViewById(R.id.tv_goods_item_load_city);
        uploadPortView = findViewById(R.id.tv_goods_item_upload_port);
        uploadCityView = findViewById(R.id.tv_goods_item_upload_city);
        requireLayout = findViewById(R.id.ll_goods_item_require);
        shipRequireView = findViewById(R.id.tv_goods_item_ship_require);
        weightRequireView = findViewById(R.id.tv_goods_item_weight_require);
        loadDateView = findViewById(R.id.tv_goods_item_load_date);
        loadAreaView = findViewById(R.id.tv_goods_item_load_area);
        loadAddressView = findViewById(R.id.tv_goods_item_load_address);
        loadTimeView = findViewById(R.id.tv_goods_item_load_time);
        itemTwoButton = findViewById(R.id.tv_ignore_goods_item_two);
        uploadAreaView = findViewById(R.id.tv_goods_item_upload_area);
        uploadAddressView = findViewById(R.id.tv_goods_item_upload_address);
        uploadTimeView = findViewById(R.id.tv_goods_item_upload_time);
        itemThreeButton = findViewById(R.id.tv_ignore_goods_item_three);
        threeOneView = findViewById(R.id.tv_goods_item_three_one);
        threeTwoView = findViewById(R.id.tv_goods_item_three_two);
        loadButton = findViewById(R.id.tv_ignore_goods_item_load);
        uploadButton = findViewById(R.id.tv_ignore_goods_item_upload);
        returnBoxLayout = findViewById(R.id.ll_return_box);
        returnBoxView = findViewById(R.id.tv_return_box);
        pickBoxLayout = findViewById(R.id.ll_pick_box);
        pickBoxView = findViewById(R.id.tv_pick_box);
        customerNameView = findViewById(R.id.tv_customer_name);
        publishTimeView = findViewById(R.id.tv_publish_time);
        goodsTypeValueView = findViewById(R.id.tv_goods_type);
        settleTypeView = findViewById(R.id.tv_settle_type);
        insuranceView = findViewById(R.id.tv_insurance_service);
        hotlineView = findViewById(R.id.tv_hotline);
        remarkView = findViewById(R.id.tv_remark);
        attentionButton = findViewById(R.id.sb_attention);
        deleteButton = findViewById(R.id.sb_delete);
        shareButton = findViewById(R.id.sb_share);
        quoteLayout = findViewById(R.id.ll_quote);
        numberLayout = findViewById(R.id.nl_number_button);
        moneyUnitView = findViewById(R.id.tv_money_unit);
        quoteButton = findViewById(R.id.sb_quote);
        editWeightLayout = findViewById(R.id.ll_edit_weight);
        weightEdit = findViewById(R.id.et_weight);
        weightUnitView = findViewById(R.id.tv_weight_unit);
        deadlineView = findViewById(R.id.tv_deadline);
        offerLayout = findViewById(R.id.ll_goods_item_offer);
        offerCountView = findViewById(R.id.tv_goods_item_number_offer);
        newestOfferView = findViewById(R.id.tv_goods_item_newest_offer);
        minimumOfferView = findViewById(R.id.tv_goods_item_minimum_offer);
        myQuoteLayout = findViewById(R.id.ll_my_quote);
        myQuoteList = findViewById(R.id.rv_my_quote);
        myQuoteStatus = findViewById(R.id.sl_my_quote_status);
        quoteListLayout = findViewById(R.id.ll_quote_list);
        sortTypeView = findViewById(R.id.tv_sort_type);
        refreshButton = findViewById(R.id.sb_refresh);
        newQuoteView = findViewById(R.id.tv_new_quote);
        highQuoteView = findViewById(R.id.tv_high_quote);
        lowQuoteView = findViewById(R.id.tv_low_quote);
        quoteList = findViewById(R.id.rv_quote_list);
        quoteStatus = findViewById(R.id.sl_quote_status);
        setOnClickListener(attentionButton, deleteButton, shareButton, quoteButton, sortTypeView, refreshButton);
    }

    /**
     * Runs once per screen. Each lookup through MapUtils may return null, and a null result leaves
     * that view at its layout default instead of failing.
     */
    @SuppressLint("SetTextI18n")
    private void renderGoods() {
        // validTime is parsed as epoch milliseconds; the deadline line stays hidden when it is
        // empty.
        if (StringUtils.isNotEmpty(goodsSource.validTime)) {
            deadlineView.setVisibility(View.VISIBLE);
            deadlineView.setText("截止: " + DateUtils.format(Long.parseLong(goodsSource.validTime), "yyyy-MM-dd HH:mm:ss"));
        }

        TypeBean goodsUnitType;
        // priceText falls back to the phone-negotiation label when there is no expected price.
        // goodsUnitText stays empty when the unit lookup fails, and later labels append that empty
        // text.
        String priceText = "电议", goodsUnitText = "";
        if (StringUtils.isNotEmpty(goodsSource.expectedPrice)) priceText = "￥" + goodsSource.expectedPrice;
        goodsUnitType = MapUtils.findTypeByValue(StringUtils.defaultIfEmpty(goodsSource.goodsUnit, ""), "publishedSourcesGoodsWeight");
        // The price label is only written when the unit resolves. For example, expectedPrice
        // "1200" with unit text "吨" gives "￥1200/吨" when calculationMethod is "0", "￥1200/车" when
        // it is "1", and no change to priceView for any other method.
        if (goodsUnitType != null) {
            goodsUnitText = goodsUnitType.text;
            if ("0".equals(goodsSource.calculationMethod)) {
                priceView.setText(priceText + "/" + goodsUnitType.text);
            } else if ("1".equals(goodsSource.calculationMethod)) {
                priceView.setText(priceText + "/车");
            }
        }

        deleteVisible = false;
        TypeBean modelType, goodsTypeType;
        // The model type decides the tag colour and text and which of the four submit modes the
        // quote bar uses. When it does not resolve, submitMode stays -1 and the button later goes
        // to submitGrab().
        modelType = MapUtils.findPublishedSourceType(StringUtils.defaultIfEmpty(goodsSource.model, ""));
        if (modelType != null) {
            typeTag.getShapeDrawableBuilder()
                    .setSolidColor(getContext().getResources().getColor(modelType.colorId))
                    .intoBackground();
            typeTag.setText(modelType.text);
            if (modelType.value.equals("0")) { // 报价
                submitMode = 0;
                quoteButton.setText("立即报价");
                // Seeds the price stepper with the expected price, e.g. "1200.5" gives 1200.5, or
                // 0 when the price is empty or blank; a value that is not numeric would make
                // parseDouble throw here.
                numberLayout.setNumber(
                        StringUtils.isEmpty(goodsSource.expectedPrice) || StringUtils.isBlank(goodsSource.expectedPrice)
                                ? 0 : Double.parseDouble(goodsSource.expectedPrice));
                numberLayout.setEditable(true);
                quoteButton.setBackground(getDrawable(R.drawable.button_round_12_selector));
                editWeightLayout.setVisibility(View.GONE);
                numberLayout.setVisibility(View.VISIBLE);
                moneyUnitView.setVisibility(View.VISIBLE);
                // Offer statistics show only when at least one quotation exists. A totalQuotation
                // of "0" or empty keeps both the summary row and the list header empty and hidden.
                if (StringUtils.isNotEmpty(goodsSource.totalQuotation) && !goodsSource.totalQuotation.equals("0")) {
                    offerLayout.setVisibility(View.VISIBLE);
                    offerCountView.setText(StringUtils.defaultIfEmpty(goodsSource.totalQuotation, "0"));
                    newestOfferView.setText("最新：￥" + StringUtils.defaultIfEmpty(goodsSource.newPrice, ""));
                    minimumOfferView.setText("最低：￥" + StringUtils.defaultIfEmpty(goodsSource.lowPrice, ""));
                    // 填充我的报价列表顶部的统计信息
                    newQuoteView.setText("最新：￥" + StringUtils.defaultIfEmpty(goodsSource.newPrice, ""));
                    highQuoteView.setText("最高：￥" + StringUtils.defaultIfEmpty(goodsSource.tallPrice, ""));
                    lowQuoteView.setText("最低：￥" + StringUtils.defaultIfEmpty(goodsSource.lowPrice, ""));
                }
                myQuoteLayout.setVisibility(View.VISIBLE);
                // Loads this driver's existing bids so the my-quote section is filled as soon as
                // the screen opens.
                loadDriverBids();
            } else if (modelType.value.equals("1")) { // 竞拍
                submitMode = 1;
                quoteButton.setText("立即竞拍");
                // The auction branch mirrors the offer branch field for field; only the mode, the
                // button text and the request sent on click differ.
                numberLayout.setNumber(
                        StringUtils.isEmpty(goodsSource.expectedPrice) || StringUtils.isBlank(goodsSource.expectedPrice)
                                ? 0 : Double.parseDouble(goodsSource.expectedPrice));
                numberLayout.setEditable(true);
                quoteButton.setBackground(getDrawable(R.drawable.button_round_12_selector));
                editWeightLayout.setVisibility(View.GONE);
                numberLayout.setVisibility(View.VISIBLE);
                moneyUnitView.setVisibility(View.VISIBLE);
                if (StringUtils.isNotEmpty(goodsSource.totalQuotation) && !goodsSource.totalQuotation.equals("0")) {
                    offerLayout.setVisibility(View.VISIBLE);
                    offerCountView.setText(StringUtils.defaultIfEmpty(goodsSource.totalQuotation, "0"));
                    newestOfferView.setText("最新：￥" + StringUtils.defaultIfEmpty(goodsSource.newPrice, ""));
                    minimumOfferView.setText("最低：￥" + StringUtils.defaultIfEmpty(goodsSource.lowPrice, ""));
                    // 填充我的报价列表顶部的统计信息
                    newQuoteView.setText("最新：￥" + StringUtils.defaultIfEmpty(goodsSource.newPrice, ""));
                    highQuoteView.setText("最高：￥" + StringUtils.defaultIfEmpty(goodsSource.tallPrice, ""));
                    lowQuoteView.setText("最低：￥" + StringUtils.defaultIfEmpty(goodsSource.lowPrice, ""));
                }
                myQuoteLayout.setVisibility(View.VISIBLE);
                loadDriverBids();
            } else if (modelType.value.equals("2")) { // 抢单
                // Grab mode takes no price input, so the stepper and money unit are hidden and the
                // button uses the red style. The unit label is still filled for the hidden weight
                // editor.
                submitMode = 2;
                quoteButton.setText("立即抢单");
                quoteButton.setBackground(getDrawable(R.drawable.button_round_12_red_selector));
                weightUnitView.setText(goodsUnitText);
                editWeightLayout.setVisibility(View.GONE);
                numberLayout.setVisibility(View.GONE);
                moneyUnitView.setVisibility(View.GONE);
            } else { // 接单
                // Accept mode looks the same as grab mode, and onClick() sends it to submitGrab()
                // as well.
                submitMode = 3;
                quoteButton.setText("立即接单");
                quoteButton.setBackground(getDrawable(R.drawable.button_round_12_red_selector));
                weightUnitView.setText(goodsUnitText);
                editWeightLayout.setVisibility(View.GONE);
                numberLayout.setVisibility(View.GONE);
                moneyUnitView.setVisibility(View.GONE);
            }
        }

        // goodsType stays 0 when the type lookup fails, so an unknown type is laid out like type
        // 0. Otherwise it comes from parsing the lookup's value, which must be an integer string.
        int goodsType = 0;
        goodsTypeType = MapUtils.findTypeByValue(StringUtils.defaultIfEmpty(goodsSource.type, ""), "publishedSourcesType");
        if (goodsTypeType != null) {
            goodsTypeView.setText(goodsTypeType.text);
            goodsType = Integer.parseInt(goodsTypeType.value);
        }

        String includedText = "";
        // The "yesOrNo" dictionary is matched on its display text: "是" gives "/含税", any other text
        // gives "/不含税", and a failed lookup gives an empty suffix.
        TypeBean isTaxType = MapUtils.findTypeByValue(StringUtils.defaultIfEmpty(goodsSource.isTaxInclusive, ""), "yesOrNo");
        if (isTaxType != null) {
            includedText = isTaxType.text.equals("是") ? "/含税" : "/不含税";
        }

        String appointedRequirement = "";
        // Same yes/no mapping, used only for the ship requirement row in the type 1 layout.
        TypeBean appointType = MapUtils.findTypeByValue(StringUtils.defaultIfEmpty(goodsSource.isAssignShipRequirement, ""), "yesOrNo");
        if (appointType != null) {
            appointedRequirement = appointType.text.equals("是") ? "指定" : "暂无";
        }

        quoteLayout.setVisibility(deleteVisible ? View.GONE : View.VISIBLE);
        attentionButton.setVisibility(View.GONE);
        deleteButton.setVisibility(deleteVisible ? View.VISIBLE : View.GONE);

        countdownView.setVisibility(View.VISIBLE);
        timeDisabledView.setVisibility(View.GONE);
        // remainTime stays 0 without a validTime, which takes the expired branch below.
        long remainTime = 0;
        if (StringUtils.isNotEmpty(goodsSource.validTime)) {
            remainTime = DateUtils.remainingMillis(Long.parseLong(goodsSource.validTime));
        }
        if (remainTime > 0) {
            // splitDuration breaks the remaining milliseconds into four parts, passed to setTime
            // in the same order.
            int[] time = DateUtils.splitDuration(remainTime);
            countdownView.setTime(time[0], time[1], time[2], time[3]);
            countdownView.startTimer();
        } else {
            countdownView.setVisibility(View.GONE);
            timeDisabledView.setVisibility(View.VISIBLE);
        }
        // When a running countdown reaches zero, the same view swap as the expired branch is
        // applied, so the screen does not need reopening to show expiry.
        countdownView.setOnTick(new CountDownInterface() {
            @Override public void onTick(long timeLeftInMillisecond) { }
            @Override public void onFinish() {
                countdownView.setVisibility(View.GONE);
                timeDisabledView.setVisibility(View.VISIBLE);
            }
        });

        // Defaults to "批" when the pack lookup fails. For example goodsNumber "3", pack "箱",
        // weight "20", unit "吨", tax "/含税" and name "钢材" give "3箱 20吨/含税/钢材".
        String goodsPackText = "批";
        TypeBean goodsPackType = MapUtils.findTypeByValue(StringUtils.defaultIfEmpty(goodsSource.goodsPack, ""), "publishedSourcesGoodsPack");
        if (goodsPackType != null) goodsPackText = goodsPackType.text;
        String descriptionText = StringUtils.defaultIfEmpty(goodsSource.goodsNumber, "0") + goodsPackText + " "
                + StringUtils.defaultIfEmpty(goodsSource.goodsWeight, "0") + goodsUnitText + includedText + "/"
                + StringUtils.defaultIfEmpty(goodsSource.goodsName, "");

        // Type 1 uses the ship layout and hides the car layout. Every other type uses the car
        // layout, and only types other than 0 and 1 show the third address row.
        shipLayout.setVisibility(goodsType == 1 ? View.VISIBLE : View.GONE);
        carLayout.setVisibility(goodsType == 1 ? View.GONE : View.VISIBLE);
        itemThreeButton.setVisibility(goodsType != 0 && goodsType != 1 ? View.VISIBLE : View.GONE);
        threeOneView.setVisibility(goodsType != 0 && goodsType != 1 ? View.VISIBLE : View.GONE);
        threeTwoView.setVisibility(goodsType != 0 && goodsType != 1 ? View.VISIBLE : View.GONE);

        // Type 1 fills the port-to-port card. The load date reads as the formatted start time, a
        // "+", then loadingDays.
        if (goodsType == 1) {
            String loadTime = "";
            if (StringUtils.isNotEmpty(goodsSource.loadingStartTime)) {
                loadTime = DateUtils.format(Long.parseLong(goodsSource.loadingStartTime), "yyyy-MM-dd HH:mm:ss");
            }
            requireLayout.setVisibility(View.VISIBLE);
            loadPortView.setText(StringUtils.defaultIfEmpty(goodsSource.pointOfOrigin, ""));
            loadCityView.setText(StringUtils.defaultIfEmpty(goodsSource.provincesStart, ""));
            uploadPortView.setText(StringUtils.defaultIfEmpty(goodsSource.destination, ""));
            uploadCityView.setText(StringUtils.defaultIfEmpty(goodsSource.provincesEnd, ""));
            shipRequireView.setText(StringUtils.defaultIfEmpty(appointedRequirement, ""));
            weightRequireView.setText(StringUtils.defaultIfEmpty(goodsSource.goodsWeight, "") + goodsUnitText);
            loadDateView.setText(loadTime + "+" + StringUtils.defaultIfEmpty(goodsSource.loadingDays, ""));
        } else if (goodsType == 0) {
            itemThreeButton.setVisibility(View.GONE);
            threeOneView.setVisibility(View.GONE);
            threeTwoView.setVisibility(View.GONE);
            loadAreaView.setText(StringUtils.defaultIfEmpty(goodsSource.provincesStart, ""));
            loadAddressView.setText(StringUtils.defaultIfEmpty(goodsSource.pointOfOrigin, ""));
            loadTimeView.setText(StringUtils.defaultIfEmpty(StringUtils.isNotEmpty(goodsSource.loadingStartTime) ? DateUtils.format(Long.parseLong(goodsSource.loadingStartTime), "yyyy-MM-dd HH:mm:ss") : "", ""));
            uploadAreaView.setText(StringUtils.defaultIfEmpty(goodsSource.provincesEnd, ""));
            uploadAddressView.setText(StringUtils.defaultIfEmpty(goodsSource.destination, ""));
            uploadTimeView.setText(StringUtils.defaultIfEmpty(StringUtils.isNotEmpty(goodsSource.deliveryTime) ? DateUtils.format(Long.parseLong(goodsSource.deliveryTime), "yyyy-MM-dd HH:mm:ss") : "", ""));
        } else if (goodsType == 2) {
            itemOneButton.setText("起");
            itemOneButton.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(R.color.orange_ef8a47)).intoBackground();
            itemTwoButton.setText("终");
            itemTwoButton.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(R.color.green)).intoBackground();
            itemThreeButton.setText("装");
            itemThreeButton.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(R.color.gray52637C)).intoBackground();
            loadTimeView.setVisibility(View.GONE);
            uploadTimeView.setVisibility(View.GONE);
            itemThreeButton.setVisibility(View.VISIBLE);
            threeOneView.setVisibility(View.VISIBLE);
            threeTwoView.setVisibility(View.VISIBLE);
            loadAreaView.setText(StringUtils.defaultIfEmpty(goodsSource.port, ""));
            loadAddressView.setText(StringUtils.defaultIfEmpty(goodsSource.provincesStart, ""));
            uploadAreaView.setText(StringUtils.defaultIfEmpty(goodsSource.provincesEnd, ""));
            uploadAddressView.setText(StringUtils.defaultIfEmpty(goodsSource.provincesEnd, ""));
            threeOneView.setText(StringUtils.defaultIfEmpty(goodsSource.pointOfOrigin, ""));
            threeTwoView.setText(StringUtils.defaultIfEmpty(StringUtils.isNotEmpty(goodsSource.loadingStartTime) ? DateUtils.format(Long.parseLong(goodsSource.loadingStartTime), "yyyy-MM-dd HH:mm:ss") : "", ""));
            // Only type 2 shows the return-container place, and only when one is present.
            if (StringUtils.isNotEmpty(goodsSource.returnContPlace)) {
                returnBoxLayout.setVisibility(View.VISIBLE);
                returnBoxView.setText(StringUtils.defaultIfEmpty(goodsSource.returnContPlace, ""));
            }
        } else if (goodsType == 3) {
            itemOneButton.setText("起");
            itemOneButton.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(R.color.orange_ef8a47)).intoBackground();
            itemTwoButton.setText("终");
            itemTwoButton.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(R.color.green)).intoBackground();
            itemThreeButton.setText("卸");
            itemThreeButton.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(R.color.gray52637C)).intoBackground();
            loadTimeView.setVisibility(View.GONE);
            uploadTimeView.setVisibility(View.GONE);
            itemThreeButton.setVisibility(View.VISIBLE);
            threeOneView.setVisibility(View.VISIBLE);
            threeTwoView.setVisibility(View.VISIBLE);
            loadAreaView.setText(StringUtils.defaultIfEmpty(goodsSource.port, ""));
            loadAddressView.setText(StringUtils.defaultIfEmpty(goodsSource.provincesStart, ""));
            uploadAreaView.setText(StringUtils.defaultIfEmpty(goodsSource.provincesEnd, ""));
            uploadAddressView.setText(StringUtils.defaultIfEmpty(goodsSource.provincesEnd, ""));
            threeOneView.setText(StringUtils.defaultIfEmpty(goodsSource.pointOfOrigin, ""));
            threeTwoView.setText(StringUtils.defaultIfEmpty(StringUtils.isNotEmpty(goodsSource.loadingStartTime) ? DateUtils.format(Long.parseLong(goodsSource.loadingStartTime), "yyyy-MM-dd HH:mm:ss") : "", ""));
        }

        goodsNameView.setText(StringUtils.defaultIfEmpty(goodsSource.goodsName, ""));
        descriptionView.setText(descriptionText);
        customerNameView.setText(StringUtils.defaultIfEmpty(goodsSource.customerName, ""));
        // createTime is parsed without an emptiness check, so it must hold epoch milliseconds or
        // parseLong throws.
        publishTimeView.setText(StringUtils.defaultIfEmpty(DateUtils.format(Long.parseLong(goodsSource.createTime), "yyyy-MM-dd HH:mm:ss"), ""));
        goodsTypeValueView.setText(StringUtils.defaultIfEmpty(goodsSource.goodsCategory, ""));
        TypeBean settleType = MapUtils.findTypeByValue(StringUtils.defaultIfEmpty(goodsSource.settleType, ""), "publishedSourcesSettleType");
        if (settleType != null) settleTypeView.setText(StringUtils.defaultIfEmpty(settleType.text, ""));
        TypeBean serviceType = MapUtils.findTypeByValue(StringUtils.defaultIfEmpty(goodsSource.insuranceService, ""), "publishedSourcesInsuranceService");
        if (serviceType != null) insuranceView.setText(StringUtils.defaultIfEmpty(serviceType.text, ""));
        // Hotline shows contact name and mobile joined by "/", either side empty when missing.
        hotlineView.setText(StringUtils.defaultIfEmpty(goodsSource.linkman, "") + "/" + StringUtils.defaultIfEmpty(goodsSource.mobile, ""));
        remarkView.setText(StringUtils.defaultIfEmpty(goodsSource.remark, ""));
        // The stepper's unit reads "元/" plus the goods unit, e.g. "元/吨", or just "元/" when the
        // unit lookup failed.
        moneyUnitView.setText("元/" + goodsUnitText);
    }

    /**
     * Requests page 1 with page size 10000 and sort type 0, in effect asking for every bid this
     * driver has on the source in one call. A loading dialog covers the request from start to end.
     */
    private void loadDriverBids() {
        EasyHttp.get(this)
                .api(new GetPublishedSourcesDriverBiddListApi()
                        .setPageSize(10000)
                        .setPageNum(1)
                        .setSortType(0)
                        .setPublishedSourcesId(goodsId))
                .request(new HttpCallback<HttpDataRows<OfferListBean>>(this) {
                    @Override public void onSucceed(HttpDataRows<OfferListBean> results) {
                        // A null data body leaves the list and status view as they were. A total
                        // of 0 shows the empty state, whose retry listener repeats this request,
                        // and any other total replaces the adapter contents with the returned
                        // rows.
                        if (results.getData() != null) {
                            if (results.getData().getTotal() == 0) {
                                showLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data, emptyListener);
                            } else {
                                showComplete();
                                myQuoteAdapter.setList(results.getData().getRows());
                            }
                        }
                    }
                    @Override public void onEnd(Call call) { super.onEnd(call); hideDialog(); }
                    @Override public void onStart(Call call) { super.onStart(call); showDialog(); }
                });
    }

    /**
     * Retry handler for the empty state; it simply reloads the bids.
     */
    private final StatusLayout.RetryListener emptyListener = new StatusLayout.RetryListener() {
        @Override public void onRetry(StatusLayout layout) { loadDriverBids(); }
    };

    /**
     * The adapter must exist before loadDriverBids() can succeed, which is why initData() calls
     * this before renderGoods().
     */
    private void initQuoteList() {
        myQuoteAdapter = new OfferListAdapter(R.layout.my_quote_item);
        myQuoteList.setAdapter(myQuoteAdapter);
        myQuoteList.setLayoutManager(new LinearLayoutManager(this));
        myQuoteList.addItemDecoration(new DividerItemDecoration(this, 1));
    }

    @SingleClick
    @Override public void onClick(View view) {
        // Only the quote button has an action; the mode set by renderGoods() decides which request
        // is sent.
        if (view == quoteButton) {
            if (submitMode == 0) submitOffer();
            else if (submitMode == 1) submitAuction();
            else submitGrab();
        } else if (view == attentionButton) {
        } else if (view == deleteButton) {
        } else if (view == shareButton) {
        } else if (view == sortTypeView) {
        } else if (view == refreshButton) {
        }
    }

    /**
     * Sends the stepper value as the price, or "0" when it has no value. The submit button shows
     * progress, then success or error, as the request runs.
     */
    private void submitOffer() {
        EasyHttp.post(this)
                .api(new PostOfferApi()
                        .setPrice(StringUtils.valueOrDefault(numberLayout.getNumber(), "0"))
                        .setPublishedSourcesId(goodsId))
                .request(new HttpCallback<HttpData<String>>(this) {
                    private void retryLater() { quoteButton.showError(3000); }
                    private void resetLater() { quoteButton.reset(); }
                    // Waits one second before showing the error state, which SubmitButton holds
                    // for three seconds.
                    @Override public void onFail(Exception e) { super.onFail(e); postDelayed(() -> retryLater(), 1000); }
                    // Shows the server message when one is returned, otherwise a default success
                    // text. It resets the button after two seconds and reloads the bid list so the
                    // new offer appears.
                    @Override public void onSucceed(HttpData<String> data) {
                        quoteButton.showSucceed();
                        if (StringUtils.isNotEmpty(data.getMessage())) toast(data.getMessage());
                        else toast("报价成功");
                        postDelayed(() -> resetLater(), 2000);
                        // 报价成功后刷新「我的报价」列表
                        loadDriverBids();
                    }
                    @Override public void onStart(Call call) { quoteButton.showProgress(); }
                });
    }

    /**
     * Same flow as submitOffer() but sent through the auction endpoint, with an auction success
     * text.
     */
    private void submitAuction() {
        EasyHttp.post(this)
                .api(new PostAuctionApi()
                        .setPrice(StringUtils.valueOrDefault(numberLayout.getNumber(), "0"))
                        .setPublishedSourcesId(goodsId))
                .request(new HttpCallback<HttpData<String>>(this) {
                    private void retryLater() { quoteButton.showError(3000); }
                    private void resetLater() { quoteButton.reset(); }
                    @Override public void onFail(Exception e) { super.onFail(e); postDelayed(() -> retryLater(), 1000); }
                    @Override public void onSucceed(HttpData<String> data) {
                        quoteButton.showSucceed();
                        if (StringUtils.isNotEmpty(data.getMessage())) toast(data.getMessage());
                        else toast("竞拍成功");
                        postDelayed(() -> resetLater(), 2000);
                        // 竞拍成功后刷新「我的报价」列表
                        loadDriverBids();
                    }
                    @Override public void onStart(Call call) { quoteButton.showProgress(); }
                });
    }

    /**
     * Sends only the source id, with no price. On success it broadcasts "goods_source_refresh"
     * with 0 so screens subscribed to that key can reload, then opens MyWorksActivity and closes
     * this screen.
     */
    private void submitGrab() {
        PostGrabApi api = new PostGrabApi();
        api.setPublishedSourcesId(goodsId);
        EasyHttp.post(this)
                .api(api)
                .request(new HttpCallback<HttpData<String>>(this) {
                    private void retryLater() { quoteButton.showError(3000); }
                    private void resetLater() { quoteButton.reset(); }
                    @Override public void onFail(Exception e) { super.onFail(e); postDelayed(() -> retryLater(), 1000); }
                    @Override public void onSucceed(HttpData<String> data) {
                        quoteButton.showSucceed();
                        LiveEventBus.get("goods_source_refresh").post(0);
                        if (StringUtils.isNotEmpty(data.getMessage())) showToast(data.getMessage());
                        else showToast("抢单成功");
                        postDelayed(() -> resetLater(), 2000);
                        startActivity(MyWorksActivity.class);
                        finish();
                    }
                    @Override public void onStart(Call call) { quoteButton.showProgress(); }
                });
    }

    /**
     * Hands StatusAction the my-quote status layout, so showLayout() and showComplete() in
     * loadDriverBids() act on that section.
     */
    @Override public StatusLayout getStatusLayout() { return myQuoteStatus; }

    /**
     * Used by the grab callback, where toast() is wrapped in this outer-class method.
     */
    private void showToast(CharSequence text) {
        toast(text);
    }
}
