/*
 * Shows one goods source the user has published, with a way to delete it while it is still open.
 * start packs the source bean and a status int into the Intent. initData reads both back, closes
 * the screen with a toast if the bean or its id is missing, keeps the id in publishId and calls
 * bindData. bindData turns the bean's coded fields into text through MapUtils dictionary lookups,
 * picks a quote mode from the source model, and switches between ship, car and port-style route
 * layouts. The delete button opens an XPopup confirm whose DeleteConfirmCallback calls
 * triggerDelete, which posts the delete request and finishes the screen on success; bindData
 * writes into the views found in initView, so initView has to have run first.
 */
package com.velbera.truckmarket.ui.activity.boss;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.widget.view.SubmitButton;
import com.lxj.xpopup.core.BasePopupView;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.DeletePublishSourcesApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.model.GoodsSourceListBean;
import com.velbera.truckmarket.ui.model.TypeBean;
import com.velbera.truckmarket.widget.NumberAddSubtractLayout;
import com.velbera.truckmarket.widget.StatusLayout;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.SingleClick;
import app.common.MapUtils;
import app.ui.adapter.OfferListAdapter;
import app.ui.divider.DividerItemDecoration;

import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;

import ir.samanjafari.easycountdowntimer.EasyCountDownTextview;

import okhttp3.Call;

/**
 * 类介绍：我的货源
 */
public final class MyPublishGoodsSourceActivity extends AppActivity implements StatusAction {
    /**
     * Extra keys shared by start and initData. Renaming one without the other makes initData read
     * nothing and close the screen.
     */
    private static final String INTENT_KEY_IN_DATA = "intent_data";
    private static final String INTENT_KEY_IN_TYPE = "intent_type";
    private final StatusLayout.RetryListener statusListener = new StatusLayout.RetryListener() {
        @Override
        public void onRetry(StatusLayout layout) {

        }
    };
    private EasyCountDownTextview countDownView;
    private MMKV kvStorage;
    private LinearLayoutCompat myQuoteLayout;
    private boolean requestPending = false;
    private ShapeTextView typeTag;
    private ShapeRelativeLayout countdownLayout;
    private AppCompatTextView disabledTimeView; //失效时间
    private LinearLayoutCompat itemOneLayout;
    private AppCompatTextView goodsNameView; //货物名称
    private ShapeTextView goodsTypeView;  //货源类型
    private AppCompatTextView priceView;  //价格
    private ShapeTextView descriptionView;  //描述
    private AppCompatImageView arrowRightIcon;  //箭头
    private FrameLayout addressLayout; //地址
    private RelativeLayout carLayout; //车运布局
    private ShapeTextView itemOneTag;  //标签项1
    private AppCompatTextView loadAreaView; //装货区域
    private AppCompatTextView loadAddressView; //装货地址
    private AppCompatTextView loadTimeView; //装货时间
    private AppCompatTextView threeOneView;
    private AppCompatTextView threeTwoView;
    private LinearLayoutCompat shipLayout; //船运布局
    private LinearLayoutCompat returnBoxLayout; //还柜
    private AppCompatTextView returnBoxView;
    private LinearLayoutCompat pickBoxLayout; //提柜
    private AppCompatTextView pickBoxView;
    private ShapeLinearLayout requireLayout;
    private AppCompatTextView shipRequireView;
    private AppCompatTextView weightRequireView;
    private AppCompatTextView loadDateView;
    private ShapeLinearLayout offerLayout;
    private AppCompatTextView numberOfferView;
    private AppCompatTextView newestOfferView;
    private AppCompatTextView minimumOfferView;
    private AppCompatTextView uploadAreaView; //卸货区域
    private AppCompatTextView uploadAddressView; //卸货地址
    private AppCompatTextView uploadTimeView; //这个是卸货截至时间
    private AppCompatTextView customerNameView; //发货方名称
    private AppCompatTextView publishTimeView; //发布时间
    private AppCompatTextView goodsCategoryView; //货类
    private AppCompatTextView settleTypeView; //结算方式
    private AppCompatTextView insuranceView; //保险服务
    private AppCompatTextView hotlineView; //热线电话
    private AppCompatTextView remarkView; //备注
    private NumberAddSubtractLayout numberButton;
    private AppCompatTextView moneyUnitView;
    private SubmitButton quoteButton;
    private AppCompatEditText weightInput;
    private LinearLayoutCompat editWeightLayout;
    private AppCompatTextView weightUnitView;
    private ShapeTextView loadTag; //装标签
    private AppCompatTextView loadPortView; //装货港
    private AppCompatTextView loadCityView; //装货市区
    private ShapeTextView uploadTag; //卸标签
    private AppCompatTextView uploadPortView; //卸货港
    private AppCompatTextView uploadCityView; //卸货市区
    private AppCompatTextView deadlineView; //截至时间
    private ShapeButton attentionButton; //关注
    private ShapeButton deleteButton; //删除
    private ShapeButton shareButton; //分享按钮
    private ShapeTextView itemTwoTag; //标签项二
    private ShapeTextView itemThreeTag; //标签项三
    private LinearLayoutCompat quoteLayout; //报价容器
    private AppCompatTextView sortTypeView; //排序方式
    private ShapeButton refreshButton;
    private AppCompatTextView newQuoteView; //最新
    private AppCompatTextView highQuoteView; //最高
    private AppCompatTextView lowQuoteView; //最低
    private StatusLayout quoteStatus;
    /**
     * Copied from goodsSource.id in initData after its non-empty check, and sent as the id in the
     * delete request.
     */
    private String publishId;
    private StatusLayout myQuoteStatus;
    private LinearLayoutCompat quoteListLayout;
    private RecyclerView myQuoteList;
    /**
     * Taken from the status extra. 0 shows the delete button and hides the result panel; any other
     * value hides delete and fills the result panel with grab time, carrier and final price.
     */
    private int sourceType;
    private BasePopupView dialogPopup;
    private OfferListAdapter myQuoteAdapter;
    private LinearLayoutCompat resultLayout;
    private AppCompatTextView officeTimeView;
    private AppCompatTextView driverNameView;

    private LinearLayoutCompat carPlateLayout;
    private AppCompatTextView carPlateView;
    private AppCompatTextView finishPriceView;
    private RecyclerView quoteList;
    private boolean hasQuoted;
    /**
     * Stays -1 when the model lookup in bindData finds nothing. Otherwise it is 0 for model value
     * "0" (bidding), 1 for "1" (auction), 2 for "2" and 3 for any other value, the last two
     * sharing the fixed-price branch.
     */
    private int quoteMode = -1;
    private int sortMode;
    /**
     * The bean passed in by start. Past the check in initData it is non-null with a non-empty id,
     * and bindData reads every field from it.
     */
    private GoodsSourceListBean goodsSource;

    /**
     * status becomes sourceType and data becomes goodsSource. initData reads data back with
     * getParcelable, so the bean must travel as a Parcelable for the cast there to succeed.
     */
    @Log
    public static void start(Context context, int status, GoodsSourceListBean data) {
        context.startActivity(new Intent(context, MyPublishGoodsSourceActivity.class)
                .putExtra(MyPublishGoodsSourceActivity.INTENT_KEY_IN_DATA, data)
                .putExtra(MyPublishGoodsSourceActivity.INTENT_KEY_IN_TYPE, status));
    }

    /**
     * Static bridge so DeleteConfirmCallback, a separate class, can reach the private
     * deletePublish on the given activity.
     */
    public static void triggerDelete(MyPublishGoodsSourceActivity activity) {
        activity.deletePublish();
    }

    /**
     * Posts DeletePublishSourcesApi with publishId through EasyHttp, with the callback bound to
     * this activity. onStart shows the loading dialog and onEnd hides it, so the dialog covers the
     * whole request. Only a successful response closes the screen.
     */
    private void deletePublish() {
        EasyHttp.post(this)
                .api(new DeletePublishSourcesApi()
                        .setPublishedSourcesId(publishId))
                .request(new HttpCallback<HttpData<String>>(this) {

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onSucceed(HttpData<String> result) {
                        // Prefers the server's message for the toast; when it is null or empty, a
                        // fixed success text is shown instead.
                        if (StringUtils.isNotEmpty(result.getMessage())) {
                            toast(result.getMessage());
                        } else {
                            toast("删除成功");
                        }
                        // Closes the screen after any successful response, without looking at the
                        // returned data.
                        finish();
                    }

                    @Override
                    public void onEnd(Call call) {
                        // The superclass call comes first, then the dialog. Its counterpart n0
                        // shows the same dialog, so the two overrides must stay paired.
                        super.onEnd(call);
                        hideDialog();
                    }

                    // Runs when the request begins, so the dialog is up before any result arrives.
                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                        showDialog();
                    }
                });
    }

    private void setupQuoteList() {
        myQuoteAdapter = new OfferListAdapter(R.layout.my_quote_item);
        myQuoteList.setAdapter(myQuoteAdapter);
        myQuoteList.setLayoutManager(new LinearLayoutManager(this));
        myQuoteList.addItemDecoration(new DividerItemDecoration(this, 1));
    }

    /**
     * Fills every view from goodsSource in one pass. Each coded field (unit, model, tax flag,
     * source type, pack, settle type, insurance) is looked up in a named MapUtils dictionary, and
     * a failed lookup leaves its view as the layout defined it. Timestamp fields are passed to
     * Long.parseLong before formatting, so any non-empty one must be a plain number.
     */
    @SuppressLint("SetTextI18n")
    private void bindData() {
        // The deadline line appears only when validTime is present; otherwise its visibility is
        // left as the layout set it.
        if (StringUtils.isNotEmpty(goodsSource.validTime)) {
            deadlineView.setVisibility(View.VISIBLE);
            deadlineView.setText("截止: " + DateUtils.formatTime(Long.parseLong(goodsSource.validTime), "yyyy-MM-dd HH:mm:ss"));
        }

        String price;

        // An expectedPrice of "350" gives "￥350". An empty one gives a fixed text label instead of
        // an amount.
        if (StringUtils.isNotEmpty(goodsSource.expectedPrice)) {
            price = "￥" + goodsSource.expectedPrice;
        } else {
            price = "电议";
        }

        // Looks up goodsUnit in the publishedSourcesGoodsWeight dictionary. A null goodsUnit
        // becomes "" before the lookup, so the call itself always gets a string.
        TypeBean weightUnit = MapUtils.getTypeBean(StringUtils.getString(goodsSource.goodsUnit, ""), "publishedSourcesGoodsWeight");

        String weightUnitString = "";

        // The price line is written only when the unit is found. calculationMethod "0" gives e.g.
        // "￥350/" plus the unit text, "1" gives "￥350/车", and any other value leaves priceView
        // unchanged.
        if (weightUnit != null) {
            // 计价方式：0 按重量单位，1 按车
            if ("0".equals(goodsSource.calculationMethod)) {
                priceView.setText(price + "/" + weightUnit.text);
            } else if ("1".equals(goodsSource.calculationMethod)) {
                priceView.setText(price + "/车");
            }
            // The unit text is reused later in the description, the ship weight requirement and
            // the money unit label. When the lookup fails it stays "", so those texts just lose
            // the unit.
            weightUnitString = weightUnit.text;
        }

        // The model decides the type tag's color and text and the quote mode. If the lookup
        // returns null, none of the quote controls below are touched and quoteMode stays -1.
        TypeBean type = MapUtils.findPublishedSourceType(StringUtils.getString(goodsSource.model, ""));

        if (type != null) {
            typeTag.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(type.colorId)).intoBackground();
            typeTag.setText(type.text);
            // Bidding branch: the button label is set, and the price stepper starts at the
            // expected price and is made editable.
            if (type.value.equals("0")) {
                //竞价
                quoteMode = 0;
                quoteButton.setText("立即报价");
                // The stepper starts at 0 when expectedPrice is empty or checkChineseToString
                // flags it; otherwise the text is parsed, e.g. "350" gives 350.0. Any other
                // non-numeric text makes parseDouble throw.
                numberButton.setValue(StringUtils.isEmpty(goodsSource.expectedPrice) || StringUtils.checkChineseToString(goodsSource.expectedPrice) ? 0d : Double.parseDouble(goodsSource.expectedPrice));
                numberButton.setEditable(true);
                quoteButton.setBackground(getDrawable(R.drawable.button_round_12_selector));
                if (true) {
                    editWeightLayout.setVisibility(View.GONE);
                    numberButton.setVisibility(View.VISIBLE);
                    moneyUnitView.setVisibility(View.VISIBLE);
                    // The offer summary appears only when totalQuotation is set and is not "0".
                    // The summary card and the quote-list header both get the newest and lowest
                    // prices, and only the header also shows the highest.
                    if (StringUtils.isNotEmpty(goodsSource.totalQuotation) && !goodsSource.totalQuotation.equals("0")) {
                        offerLayout.setVisibility(View.VISIBLE);
                        numberOfferView.setText(StringUtils.getString(goodsSource.totalQuotation, "0"));
                        newestOfferView.setText("最新：￥" + StringUtils.getString(goodsSource.newPrice, ""));
                        minimumOfferView.setText("最低：￥" + StringUtils.getString(goodsSource.lowPrice, ""));
                        //报价列表
                        newQuoteView.setText("最新：￥" + StringUtils.getString(goodsSource.newPrice, ""));
                        highQuoteView.setText("最高：￥" + StringUtils.getString(goodsSource.tallPrice, ""));
                        lowQuoteView.setText("最低：￥" + StringUtils.getString(goodsSource.lowPrice, ""));
                    }
                }
                // The user's own quote section is hidden in this mode.
                myQuoteLayout.setVisibility(View.GONE);
            } else if (type.value.equals("1")) {
                //拍卖
                quoteMode = 1;
                // Auction branch: it matches the bidding branch step for step, differing only in
                // the button label and quoteMode 1.
                quoteButton.setText("立即竞拍");
                numberButton.setValue(StringUtils.isEmpty(goodsSource.expectedPrice) || StringUtils.checkChineseToString(goodsSource.expectedPrice) ? 0d : Double.parseDouble(goodsSource.expectedPrice));
                numberButton.setEditable(true);
                quoteButton.setBackground(getDrawable(R.drawable.button_round_12_selector));
                if (true) {
                    editWeightLayout.setVisibility(View.GONE);
                    numberButton.setVisibility(View.VISIBLE);
                    moneyUnitView.setVisibility(View.VISIBLE);
                    if (StringUtils.isNotEmpty(goodsSource.totalQuotation) && !goodsSource.totalQuotation.equals("0")) {
                        offerLayout.setVisibility(View.VISIBLE);
                        numberOfferView.setText(StringUtils.getString(goodsSource.totalQuotation, "0"));
                        newestOfferView.setText("最新：￥" + StringUtils.getString(goodsSource.newPrice, ""));
                        minimumOfferView.setText("最低：￥" + StringUtils.getString(goodsSource.lowPrice, ""));
                        //报价列表
                        newQuoteView.setText("最新：￥" + StringUtils.getString(goodsSource.newPrice, ""));
                        highQuoteView.setText("最高：￥" + StringUtils.getString(goodsSource.tallPrice, ""));
                        lowQuoteView.setText("最低：￥" + StringUtils.getString(goodsSource.lowPrice, ""));
                    }
                }
                myQuoteLayout.setVisibility(View.GONE);
            } else {
                //一口价
                if (type.value.equals("2")) {
                    quoteButton.setText("立即抢单");
                    quoteMode = 2;
                } else {
                    quoteMode = 3;
                    quoteButton.setText("立即接单");
                }
                // Fixed-price branch: quoteMode is 2 for model "2" and 3 for anything else, with a
                // different label for each. Both get the red button background and hide the
                // stepper and money unit, since no amount is entered.
                quoteButton.setBackground(getDrawable(R.drawable.button_round_12_red_selector));
                weightUnitView.setText(weightUnitString);
                if (true) {
                    editWeightLayout.setVisibility(View.GONE);
                    numberButton.setVisibility(View.GONE);
                    moneyUnitView.setVisibility(View.GONE);
                }
            }
        }

        // 是否含税
        String tax = "";
        // yesOrNo lookup for isTaxInclusive. Dictionary text "是" adds "/含税", any other found text
        // adds "/不含税", and a failed lookup adds nothing to the description.
        TypeBean tax4 = MapUtils.getTypeBean(StringUtils.getString(goodsSource.isTaxInclusive, ""), "yesOrNo");
        if (tax4 != null) {
            tax = tax4.text.equals("是") ? "/含税" : "/不含税";
        }

        // The publishedSourcesType value becomes the int status that picks the route layout below.
        // A failed lookup keeps status 0, so the car layout is shown.
        TypeBean bean = MapUtils.getTypeBean(StringUtils.getString(goodsSource.type, ""), "publishedSourcesType");
        int status = 0;

        if (bean != null) {
            goodsTypeView.setText(bean.text);
            // bean.value must be a numeric string; Integer.parseInt throws on anything else.
            status = Integer.parseInt(bean.value);
        }

        // 是否指定要求
        String attachmentString = "";
        // Text for the ship requirement row: "指定" when the yesOrNo text is "是", "暂无" for any other
        // found text, and "" when the lookup fails.
        TypeBean attachment = MapUtils.getTypeBean(StringUtils.getString(goodsSource.isAssignShipRequirement, ""), "yesOrNo");
        if (attachment != null) {
            attachmentString = attachment.text.equals("是") ? "指定" : "暂无";
        }

        // The follow button is hidden in every case on this screen.
        attentionButton.setVisibility(View.GONE);

        // Only sourceType 0 offers deletion; every other value shows the deal result instead.
        if (sourceType == 0) {
            deleteButton.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.GONE);
        } else {
            deleteButton.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);

            // Only a null grabSingleTime is skipped here; an empty string would still reach
            // parseLong.
            if (goodsSource.grabSingleTime != null)
                officeTimeView.setText(DateUtils.formatTime(Long.parseLong(goodsSource.grabSingleTime), "yyyy-MM-dd HH:mm:ss"));

            driverNameView.setText(StringUtils.checkValue("", goodsSource.carrierName));
            finishPriceView.setText(StringUtils.checkValue("", goodsSource.price));
        }

        // Starts from the running-countdown state and then corrects it. A validTime in the future
        // feeds the first four entries of millisToTimeArrays into the countdown and starts it. A
        // difference of 0 or less, or an empty validTime, swaps to the expired label.
        countDownView.setVisibility(View.VISIBLE);
        disabledTimeView.setVisibility(View.GONE);

        if (StringUtils.isNotEmpty(goodsSource.validTime)) {
            long timeLeftInMs = DateUtils.getTimeDiffByCurrent(Long.parseLong(goodsSource.validTime));
            if (timeLeftInMs > 0) {
                int[] timeLeft = DateUtils.millisToTimeArrays(timeLeftInMs);
                countDownView.setTime(timeLeft[0], timeLeft[1], timeLeft[2], timeLeft[3]);
                countDownView.startTimer();
            } else {
                countDownView.setVisibility(View.GONE);
                disabledTimeView.setVisibility(View.VISIBLE);
            }
        } else {
            countDownView.setVisibility(View.GONE);
            disabledTimeView.setVisibility(View.VISIBLE);
        }

        // When the countdown reaches zero, the same swap to the expired label happens as for a
        // deadline that has already passed.
        countDownView.setOnTick(new ir.samanjafari.easycountdowntimer.CountDownInterface() {
            @Override
            public void onTick(long remainingMillis) {

            }

            @Override
            public void onFinish() {
                countDownView.setVisibility(View.GONE);
                disabledTimeView.setVisibility(View.VISIBLE);
            }
        });

        // 批次单位
        TypeBean pack = MapUtils.getTypeBean(StringUtils.getString(goodsSource.goodsPack, ""), "publishedSourcesGoodsPack");

        // Pack unit text, defaulting to "批" when goodsPack has no dictionary match.
        String packString = "批";
        if (pack != null)
            packString = pack.text;

        // 描述文字
        String des = StringUtils.getString(goodsSource.goodsNumber, "0") + packString + " " + StringUtils.getString(goodsSource.goodsWeight, "0") + weightUnitString
                + tax + "/" + StringUtils.getString(goodsSource.goodsName, "");


        // 按货源类型切换船运与车运布局
        shipLayout.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
        // status 1 shows the ship layout and hides the car layout; every other status shows the
        // car layout. The third route row is shown only for statuses other than 0 and 1.
        carLayout.setVisibility(status == 1 ? View.GONE : View.VISIBLE);
        itemThreeTag.setVisibility(status != 0 && status != 1 ? View.VISIBLE : View.GONE);
        threeOneView.setVisibility(status != 0 && status != 1 ? View.VISIBLE : View.GONE);
        threeTwoView.setVisibility(status != 0 && status != 1 ? View.VISIBLE : View.GONE);

        // Ship route: ports go to the port views and provinces to the city views. The load date is
        // the formatted start time plus "+" and loadingDays, so with no start time and loadingDays
        // "3" it reads "+3".
        if (status == 1) {
            //Ship
            String timeString = "";
            if (StringUtils.isNotEmpty(goodsSource.loadingStartTime))
                timeString = DateUtils.formatTime(Long.parseLong(goodsSource.loadingStartTime), "yyyy-MM-dd HH:mm:ss");

            requireLayout.setVisibility(View.VISIBLE);
            loadPortView.setText(StringUtils.getString(goodsSource.pointOfOrigin, ""));
            loadCityView.setText(StringUtils.getString(goodsSource.provincesStart, ""));
            uploadPortView.setText(StringUtils.getString(goodsSource.destination, ""));
            uploadCityView.setText(StringUtils.getString(goodsSource.provincesEnd, ""));
            shipRequireView.setText(StringUtils.getString(attachmentString, ""));
            weightRequireView.setText(StringUtils.getString(goodsSource.goodsWeight, "") + weightUnitString);
            loadDateView.setText(timeString + "+" + StringUtils.getString(goodsSource.loadingDays, ""));
        } else if (status == 0) {
            //Car
            itemThreeTag.setVisibility(View.GONE);
            // Car route repeats the third-row hiding already done by the status check above, then
            // fills load and unload area, address and time. A time view keeps its layout text when
            // its timestamp is empty.
            threeOneView.setVisibility(View.GONE);
            threeTwoView.setVisibility(View.GONE);
            loadAreaView.setText(StringUtils.getString(goodsSource.provincesStart, ""));
            loadAddressView.setText(StringUtils.getString(goodsSource.pointOfOrigin, ""));
            if (StringUtils.isNotEmpty(goodsSource.loadingStartTime))
                loadTimeView.setText(StringUtils.getString(DateUtils.formatTime(Long.parseLong(goodsSource.loadingStartTime), "yyyy-MM-dd HH:mm:ss"), ""));
            uploadAreaView.setText(StringUtils.getString(goodsSource.provincesEnd, ""));
            uploadAddressView.setText(StringUtils.getString(goodsSource.destination, ""));
            if (StringUtils.isNotEmpty(goodsSource.deliveryTime))
                uploadTimeView.setText(StringUtils.getString(DateUtils.formatTime(Long.parseLong(goodsSource.deliveryTime), "yyyy-MM-dd HH:mm:ss"), ""));
        } else if (status == 2) {
            // status 2 and status 3 fill the route the same way: orange start tag, green end tag,
            // gray third tag, with the port as the load area and provincesEnd in both unload
            // views. They differ only in the third tag's text, and only status 2 shows the
            // return-container row when returnContPlace is set.
            itemOneTag.setText("起");
            itemOneTag.getShapeDrawableBuilder()
                    .setSolidColor(getContext().getResources().getColor(R.color.orange_ef8a47))
                    .intoBackground();
            itemTwoTag.setText("终");
            itemTwoTag.getShapeDrawableBuilder()
                    .setSolidColor(getContext().getResources().getColor(R.color.green))
                    .intoBackground();
            itemThreeTag.setText("装");
            itemThreeTag.getShapeDrawableBuilder()
                    .setSolidColor(getContext().getResources().getColor(R.color.gray52637C))
                    .intoBackground();

            loadTimeView.setVisibility(View.GONE);
            uploadTimeView.setVisibility(View.GONE);
            itemThreeTag.setVisibility(View.VISIBLE);
            threeOneView.setVisibility(View.VISIBLE);
            threeTwoView.setVisibility(View.VISIBLE);
            loadAreaView.setText(StringUtils.getString(goodsSource.port, ""));
            loadAddressView.setText(StringUtils.getString(goodsSource.provincesStart, ""));
            uploadAreaView.setText(StringUtils.getString(goodsSource.provincesEnd, ""));
            uploadAddressView.setText(StringUtils.getString(goodsSource.provincesEnd, ""));
            threeOneView.setText(StringUtils.getString(goodsSource.pointOfOrigin, ""));
            if (StringUtils.isNotEmpty(goodsSource.loadingStartTime))
                threeTwoView.setText(StringUtils.getString(DateUtils.formatTime(Long.parseLong(goodsSource.loadingStartTime), "yyyy-MM-dd HH:mm:ss"), ""));

            // The return-container row is only ever made visible here. When returnContPlace is
            // empty, the row keeps whatever visibility the layout gives it.
            if (StringUtils.isNotEmpty(goodsSource.returnContPlace)) {
                returnBoxLayout.setVisibility(View.VISIBLE);
                returnBoxView.setText(StringUtils.getString(goodsSource.returnContPlace, ""));
            }
        } else if (status == 3) {
            // status 3 route, filled the same way as status 2 apart from the third tag's text and
            // without the return-container row.
            itemOneTag.setText("起");
            itemOneTag.getShapeDrawableBuilder()
                    .setSolidColor(getContext().getResources().getColor(R.color.orange_ef8a47))
                    .intoBackground();
            itemTwoTag.setText("终");
            itemTwoTag.getShapeDrawableBuilder()
                    .setSolidColor(getContext().getResources().getColor(R.color.green))
                    .intoBackground();
            itemThreeTag.setText("卸");
            itemThreeTag.getShapeDrawableBuilder()
                    .setSolidColor(getContext().getResources().getColor(R.color.gray52637C))
                    .intoBackground();

            loadTimeView.setVisibility(View.GONE);
            uploadTimeView.setVisibility(View.GONE);
            itemThreeTag.setVisibility(View.VISIBLE);
            threeOneView.setVisibility(View.VISIBLE);
            threeTwoView.setVisibility(View.VISIBLE);
            loadAreaView.setText(StringUtils.getString(goodsSource.port, ""));
            loadAddressView.setText(StringUtils.getString(goodsSource.provincesStart, ""));
            uploadAreaView.setText(StringUtils.getString(goodsSource.provincesEnd, ""));
            uploadAddressView.setText(StringUtils.getString(goodsSource.provincesEnd, ""));
            threeOneView.setText(StringUtils.getString(goodsSource.pointOfOrigin, ""));
            if (StringUtils.isNotEmpty(goodsSource.loadingStartTime))
                threeTwoView.setText(StringUtils.getString(DateUtils.formatTime(Long.parseLong(goodsSource.loadingStartTime), "yyyy-MM-dd HH:mm:ss"), ""));
        }

        goodsNameView.setText(StringUtils.getString(goodsSource.goodsName, ""));
        descriptionView.setText(des);
        customerNameView.setText(StringUtils.getString(goodsSource.customerName, ""));
        // createTime goes to parseLong with no emptiness check, so every bean shown here must
        // carry a numeric createTime.
        publishTimeView.setText(StringUtils.getString(DateUtils.formatTime(Long.parseLong(goodsSource.createTime), "yyyy-MM-dd HH:mm:ss"), ""));
        goodsCategoryView.setText(StringUtils.getString(goodsSource.goodsCategory, ""));

        // Settle type and insurance keep their layout text when their dictionary lookup fails.
        TypeBean settleTypeBean = MapUtils.getTypeBean(StringUtils.getString(goodsSource.settleType, ""), "publishedSourcesSettleType");
        if (settleTypeBean != null)
            settleTypeView.setText(StringUtils.getString(settleTypeBean.text, ""));

        TypeBean insuranceBean = MapUtils.getTypeBean(StringUtils.getString(goodsSource.insuranceService, ""), "publishedSourcesInsuranceService");
        if (insuranceBean != null)
            insuranceView.setText(StringUtils.getString(insuranceBean.text, ""));

        // Shown as contact name and phone joined by "/", so when both are missing it reads just
        // "/".
        hotlineView.setText(StringUtils.getString(goodsSource.linkman, "") + "/" + StringUtils.getString(goodsSource.mobile, ""));
        remarkView.setText(StringUtils.getString(goodsSource.remark, ""));
        // "元/" plus the unit text; when the unit lookup failed it reads "元/".
        moneyUnitView.setText("元/" + weightUnitString);
    }

    /**
     * This and the other StatusAction overrides in this class only forward to the interface's
     * default methods.
     */
    @Override
    public void showLoading() {
        StatusAction.super.showLoading();
    }

    @Override
    public void hideLoading() {
        StatusAction.super.hideLoading();
    }

    @Override
    public void showError(StatusLayout.RetryListener listener) {
        StatusAction.super.showError(listener);
    }

    @Override
    public void showLoading(int imageId) {
        StatusAction.super.showLoading(imageId);
    }

    @Override
    public void showLayout(int imageId, int messageId, StatusLayout.RetryListener listener) {
        StatusAction.super.showLayout(imageId, messageId, listener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_goods_source_quote_activity;
    }

    /**
     * Reads the two extras that start wrote. The return after finish matters: finish does not stop
     * this method, and without the return bindData would run on a null bean or an empty id.
     */
    @Override
    public void initData() {
        kvStorage = MMKV.defaultMMKV();
        goodsSource = (GoodsSourceListBean) getParcelable(MyPublishGoodsSourceActivity.INTENT_KEY_IN_DATA);
        sourceType = getInt(MyPublishGoodsSourceActivity.INTENT_KEY_IN_TYPE);
        if (goodsSource == null || StringUtils.isEmpty(goodsSource.id)) {
            ToastUtils.show("获取货源编号失败！");
            finish();
            return;
        }

        // publishId is set before bindData, so the delete request has its id however binding turns
        // out.
        publishId = goodsSource.id;

        bindData();
    }

    /**
     * Looks up every view by id. The fields are assigned here and nowhere else, so bindData
     * depends on this method having run first.
     */
    @Override
    public void initView() {
        typeTag = (ShapeTextView) findViewById(R.id.tv_goods_item_type);
        countdownLayout = (ShapeRelativeLayout) findViewById(R.id.tv_goods_item_countdown);
        disabledTimeView = (AppCompatTextView) findViewById(R.id.tv_time_disabled);
        countDownView = (EasyCountDownTextview) findViewById(R.id.tv_countdown_time);
        itemOneLayout = findViewById(R.id.ll_ignore_goods_item_one);
        goodsNameView = (AppCompatTextView) findViewById(R.id.tv_goods_item_name);
        goodsTypeView = (ShapeTextView) findViewById(R.id.tv_goods_item_goods_type);
        priceView = (AppCompatTextView) findViewById(R.id.tv_goods_item_price);
        descriptionView = (ShapeTextView) findViewById(R.id.tv_goods_item_description);
        arrowRightIcon = (AppCompatImageView) findViewById(R.id.iv_ignore_arrows_right);
        addressLayout = (FrameLayout) findViewById(R.id.fl_item_address);
        carLayout = (RelativeLayout) findViewById(R.id.rl_item_car);
        itemOneTag = (ShapeTextView) findViewById(R.id.tv_ignore_goods_item_one);
        loadAreaView = (AppCompatTextView) findViewById(R.id.tv_goods_item_load_area);
        loadAddressView = (AppCompatTextView) findViewById(R.id.tv_goods_item_load_address);
        loadTimeView = (AppCompatTextView) findViewById(R.id.tv_goods_item_load_time);
        itemTwoTag = (ShapeTextView) findViewById(R.id.tv_ignore_goods_item_two);
        uploadAreaView = (AppCompatTextView) findViewById(R.id.tv_goods_item_upload_area);
        uploadAddressView = (AppCompatTextView) findViewById(R.id.tv_goods_item_upload_address);
        uploadTimeView = (AppCompatTextView) findViewById(R.id.tv_goods_item_upload_time);
        itemThreeTag = (ShapeTextView) findViewById(R.id.tv_ignore_goods_item_three);
        threeOneView = (AppCompatTextView) findViewById(R.id.tv_goods_item_three_one);
        threeTwoView = (AppCompatTextView) findViewById(R.id.tv_goods_item_three_two);
        shipLayout = (LinearLayoutCompat) findViewById(R.id.ll_item_ship);
        loadTag = (ShapeTextView) findViewById(R.id.tv_ignore_goods_item_load);
        loadPortView = (AppCompatTextView) findViewById(R.id.tv_goods_item_load_port);
        loadCityView = (AppCompatTextView) findViewById(R.id.tv_goods_item_load_city);
        uploadTag = (ShapeTextView) findViewById(R.id.tv_ignore_goods_item_upload);
        uploadPortView = (AppCompatTextView) findViewById(R.id.tv_goods_item_upload_port);
        uploadCityView = (AppCompatTextView) findViewById(R.id.tv_goods_item_upload_city);
        requireLayout = (ShapeLinearLayout) findViewById(R.id.ll_goods_item_require);
        shipRequireView = (AppCompatTextView) findViewById(R.id.tv_goods_item_ship_require);
        weightRequireView = (AppCompatTextView) findViewById(R.id.tv_goods_item_weight_require);
        loadDateView = (AppCompatTextView) findViewById(R.id.tv_goods_item_load_date);
        offerLayout = (ShapeLinearLayout) findViewById(R.id.ll_goods_item_offer);
        numberOfferView = (AppCompatTextView) findViewById(R.id.tv_goods_item_number_offer);
        newestOfferView = (AppCompatTextView) findViewById(R.id.tv_goods_item_newest_offer);
        minimumOfferView = (AppCompatTextView) findViewById(R.id.tv_goods_item_minimum_offer);
        returnBoxLayout = findViewById(R.id.ll_return_box);
        returnBoxView = findViewById(R.id.tv_return_box);
        pickBoxLayout = findViewById(R.id.ll_pick_box);
        pickBoxView = findViewById(R.id.tv_pick_box);
        customerNameView = (AppCompatTextView) findViewById(R.id.tv_customer_name);
        publishTimeView = (AppCompatTextView) findViewById(R.id.tv_publish_time);
        goodsCategoryView = (AppCompatTextView) findViewById(R.id.tv_goods_type);
        settleTypeView = (AppCompatTextView) findViewById(R.id.tv_settle_type);
        insuranceView = (AppCompatTextView) findViewById(R.id.tv_insurance_service);
        hotlineView = (AppCompatTextView) findViewById(R.id.tv_hotline);
        remarkView = (AppCompatTextView) findViewById(R.id.tv_remark);
        numberButton = findViewById(R.id.nl_number_button);
        moneyUnitView = findViewById(R.id.tv_money_unit);
        quoteButton = (SubmitButton) findViewById(R.id.sb_quote);
        weightInput = findViewById(R.id.et_weight);
        editWeightLayout = findViewById(R.id.ll_edit_weight);
        weightUnitView = findViewById(R.id.tv_weight_unit);

        deadlineView = (AppCompatTextView) findViewById(R.id.tv_deadline);
        attentionButton = (ShapeButton) findViewById(R.id.sb_attention);
        deleteButton = (ShapeButton) findViewById(R.id.sb_delete);
        shareButton = (ShapeButton) findViewById(R.id.sb_share);

        quoteLayout = findViewById(R.id.ll_quote);
        myQuoteLayout = findViewById(R.id.ll_my_quote);
        myQuoteList = findViewById(R.id.rv_my_quote);
        quoteListLayout = findViewById(R.id.ll_quote_list);
        sortTypeView = findViewById(R.id.tv_sort_type);
        refreshButton = findViewById(R.id.sb_refresh);
        newQuoteView = findViewById(R.id.tv_new_quote);
        highQuoteView = findViewById(R.id.tv_high_quote);
        lowQuoteView = findViewById(R.id.tv_low_quote);
        quoteList = findViewById(R.id.rv_quote_list);
        myQuoteStatus = findViewById(R.id.sl_my_quote_status);
        quoteStatus = findViewById(R.id.sl_quote_status);

        resultLayout = findViewById(R.id.ll_result);
        officeTimeView = findViewById(R.id.tv_office_time);
        driverNameView = findViewById(R.id.tv_driver_name);
        carPlateLayout = findViewById(R.id.ll_car_plate);
        carPlateView = findViewById(R.id.tv_car_plate);
        finishPriceView = findViewById(R.id.tv_finish_price);

        // Only these three views get the click listener from this call.
        setOnClickListener(
                deleteButton,
                sortTypeView,
                refreshButton);
    }

    /**
     * Delete opens an XPopup confirm with cancel and delete buttons. Confirming runs
     * DeleteConfirmCallback, while the null cancel listener means cancel just closes the popup.
     * isDestroyOnDismiss frees the popup once it closes.
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == deleteButton) {
            new com.lxj.xpopup.XPopup.Builder(this)
                    .hasNavigationBar(false)
                    .isViewMode(true)
                    .isDestroyOnDismiss(true)
                    .asConfirm("提示", "确认要删除该条货源发布吗？", "取消", "删除", new DeleteConfirmCallback(this), null, false)
                    .show();
        } else if (view == shareButton) {

        } else if (view == sortTypeView) {

        } else if (view == refreshButton) {

        }
    }

    /**
     * StatusAction gets the my-quote status layout; quoteStatus is not handed to it.
     */
    @Override
    public StatusLayout getStatusLayout() {
        return myQuoteStatus;
    }

    @Override
    public void showLayout(Drawable icon, CharSequence hint, StatusLayout.RetryListener listener) {
        StatusAction.super.showLayout(icon, hint, listener);
    }

    @Override
    public void showContent() {
        StatusAction.super.showContent();
    }

}
