/*
 * Shows one gas station's details and lets the driver choose a fuel type and nozzle, enter a
 * quantity or a money amount, and then open RefuelPayActivity. start() passes a
 * GasStationDetailBean in the intent, and initData checks it and starts GPS location. Each
 * onResume reloads the fuel card for the station's enterprise and channel. A successful load calls
 * refreshView, which selects the first fuel type and fetches its newest price. Two text watchers
 * keep the quantity and money fields in step through the shared price field. On commit, the price
 * is fetched again and payment proceeds only if the three prices are unchanged.
 */
package com.velbera.truckmarket.ui.activity.refuel;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import c.v.w;

import com.geo.core.callback.LocationCallback;
import com.geo.core.location.DistanceUtils;
import com.geo.core.location.LocationHelper;
import com.geo.core.model.LngLat;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeEditText;
import com.lxj.xpopup.core.BasePopupView;
import com.tordatro.map.model.AddressPVModel;
import com.shared.core.annotation.Log;
import com.shared.core.annotation.SingleClick;
import com.shared.core.helper.navigation.NavigationUtils;
import com.shared.core.util.DictUtils;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetFuelCarByEnterpriseChannelApi;
import com.velbera.truckmarket.http.api.PostGetNewestOilPriceApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.activity.BrowserNoRefreshActivity;
import com.velbera.truckmarket.ui.model.FuelCardListBean;
import com.velbera.truckmarket.ui.model.GasStationDetailBean;
import com.velbera.truckmarket.ui.model.OilInfoBean;
import com.velbera.truckmarket.ui.model.OilPayBean;
import com.velbera.truckmarket.ui.model.OilPriceBean;

import f.j.d.h_2;
import f.j.d.t.m_2;
import f.j.d.t.r;
import f.o.b.b_2;
import f.o.b.g.g_2;

import lib.common.text.StringUtils;
import lib.common.util.DisplayUtils;
import lib.common.util.GpsUtils;
import lib.common.util.anim.ViewAnimUtils;
import lib.common.util.log.AppLog;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public final class RefuelDetailActivity extends AppActivity {

    /**
     * Set while one watcher writes into the other field, so the other watcher's afterTextChanged
     * returns at once instead of writing back.
     */
    private boolean updating = false;

    private AppCompatTextView tipsText;

    private AppCompatTextView enterpriseText;

    private AppCompatTextView distanceText;

    private AppCompatTextView addressText;

    private AppCompatImageView navigateIcon;

    private AppCompatTextView priceTitleText;

    private AppCompatTextView priceText;

    private AppCompatTextView oilTypeText;

    private AppCompatTextView oilGunText;

    private AppCompatTextView balanceText;

    private AppCompatTextView pecuniaryUnitText;

    private AppCompatTextView oilTotalText;

    private AppCompatTextView oilUnitText;

    private ShapeEditText payMoneyEdit;

    private AppCompatEditText payKgEdit;

    private ShapeButton commitButton;

    private AppCompatTextView payOilUnitText;

    private GasStationDetailBean stationBean;

    /**
     * Unit price shown in priceText and used by both watchers. It is enterprisePrice, or oilPrice
     * when enterprisePrice is empty, formatted by DictUtils. It stays null until the first
     * successful price response.
     */
    private String price;

    /**
     * oilPrice, driverPrice and enterprisePrice hold the prices last shown. A commit compares them
     * with a fresh response to detect a price change.
     */
    private String oilPrice;

    private String driverPrice;

    private String enterprisePrice;

    /**
     * Fuel number of the selected oil type. It is read by the price request and copied into the
     * pay bean.
     */
    private String oilNo;

    /**
     * Card balance divided by the unit price, shown in oilTotalText.
     */
    private String totalAmount;

    private TextWatcher litreWatcher;

    private TextWatcher moneyWatcher;

    private String locationAddress;

    /**
     * Set when the user is sent to the GPS settings, so that onResume tries locating again on
     * return.
     */
    private boolean needLocate;

    /**
     * latitude and longitude come from the last location fix and stay 0.0 until one arrives. They
     * are the navigation start point and are copied into the pay bean.
     */
    private double latitude;

    private double longitude;

    private LocationHelper locator;

    private BasePopupView oilTypePopup;

    private BasePopupView oilGunPopup;

    /**
     * Holds the raw bean distance after refreshView, then the formatted distance from the device's
     * location fix.
     */
    private String distanceLabel;

    @Override
    public int getLayoutId() {
        return R.layout.refuel_detail_activity;
    }

    @Override
    public void initView() {
        tipsText = findViewById(R.id.tv_tips);
        enterpriseText = findViewById(R.id.tv_enterprise);
        distanceText = findViewById(R.id.tv_distance);
        addressText = findViewById(R.id.tv_address);
        navigateIcon = findViewById(R.id.iv_navigation);
        priceTitleText = findViewById(R.id.tv_price_title);
        priceText = findViewById(R.id.tv_price);
        oilTypeText = findViewById(R.id.tv_oil_type);
        oilGunText = findViewById(R.id.tv_oil_gun);
        balanceText = findViewById(R.id.tv_balance);
        pecuniaryUnitText = findViewById(R.id.tv_pecuniary_unit);
        oilTotalText = findViewById(R.id.tv_oil_total);
        oilUnitText = findViewById(R.id.tv_oil_unit);
        payMoneyEdit = findViewById(R.id.et_pay_money);
        payKgEdit = findViewById(R.id.et_pay_kg);
        commitButton = findViewById(R.id.btn_commit);
        payOilUnitText = findViewById(R.id.tv_pay_oil_unit);

        setOnClickListener(navigateIcon, oilTypeText, oilGunText, commitButton);

        initTextWatchers();
    }

    @Override
    public void initData() {
        // Missing station data closes the screen here, because later code indexes oilInfoList from
        // position 0 without checking.
        stationBean = (GasStationDetailBean) getExtra("intent_data");
        if (stationBean == null || StringUtils.isEmpty(stationBean.oilStationNo) || stationBean.oilInfoList == null || stationBean.oilInfoList.size() == 0) {
            toast("数据错误！");
            finish();
            return;
        }
        startLocating();
        // Only the value -1 is acted on; null and every other value are ignored.
        f.k.a.b_2.e("refuel_pay_success", Integer.class).m(this, new w<Integer>() {
            @Override
            public void a(Integer integer) {
                if (integer != null) {
                    //加油支付成功就会关闭本页面
                    if (integer == -1) {
                        n.a.b_2.b("EVENT_REFUEL_PAY_SUCCESS===" + integer + "===加油支付成功");
                        finish();
                    }
                }
            }
        });
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Station coordinates are parsed from strings, and the route starts at the current fix.
        // The first URI is used when the map_type resource is 0, the second otherwise.
        if (view == navigateIcon) {
            double latitudeD = Double.parseDouble(stationBean.latitude);
            double longitudeD = Double.parseDouble(stationBean.longitude);
            final List<String> uriList = NavigationUtils.getNavigationUris(latitude, longitude, latitudeD, longitudeD, NavigationUtils.TravelMode.DRIVING);
            final String appKey = uriList.get(0), webKey = uriList.get(1);
            int mapType = Integer.parseInt(getString(R.string.map_type));
            if (mapType == 0) {
                BrowserNoRefreshActivity.start(getActivity(), appKey, "导航");
            } else {
                BrowserNoRefreshActivity.start(getActivity(), webKey, "导航");
            }
        } else if (view == oilTypeText) {
            // Reuses the popup if one was already built; otherwise the popups are built now.
            if (oilTypePopup != null)
                oilTypePopup.show();
            else
                showOilTypeDialog();
        } else if (view == oilGunText) {
            if (oilGunPopup != null)
                oilGunPopup.show();
            else
                showOilTypeDialog();
        } else if (view == commitButton) {
            // The index 0 is not read on the isPaying path; that path only re-checks the price of
            // the current oilNo.
            if (checkPayInput()) {
                fetchOilPrice(true, 0);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (oilTypePopup != null) {
            oilTypePopup.z();
        }
        if (oilGunPopup != null) {
            oilGunPopup.z();
        }
        // Both watchers are detached, since each one writes into the other field and into
        // commitButton.
        if (payKgEdit != null) {
            payKgEdit.removeTextChangedListener(litreWatcher);
        }
        if (payMoneyEdit != null) {
            payMoneyEdit.removeTextChangedListener(moneyWatcher);
        }
        super.onDestroy();
    }

    /**
     * Runs after each successful card load, so every resume resets the selection to the first oil
     * type and clears the chosen nozzle.
     */
    private void refreshView() {
        showOilTypeDialog();
        distanceLabel = StringUtils.nullToEmpty(stationBean.distance);
        enterpriseText.setText(StringUtils.nullToEmpty(stationBean.oilStationName));
        //可能为公里
        distanceText.setText(formatDistance(Integer.parseInt(StringUtils.fallbackIfEmpty("0", stationBean.distance))));
        addressText.setText(StringUtils.nullToEmpty(stationBean.address));
        priceTitleText.setText(StringUtils.fallbackIfEmpty("优惠价", stationBean.channelLabel));
        // Commit is enabled only when the card balance is non-empty and greater than zero.
        commitButton.setEnabled(StringUtils.isNotEmpty(stationBean.fuelCardData.balanceAmount) && Double.parseDouble(stationBean.fuelCardData.balanceAmount) > 0.0);
        balanceText.setText(StringUtils.nullToEmpty(stationBean.fuelCardData.balanceAmount));
        if (StringUtils.isNotEmpty(stationBean.refuelRemind)) {
            tipsText.setText(StringUtils.nullToEmpty(stationBean.refuelRemind));
            tipsText.setVisibility(View.VISIBLE);
        } else {
            tipsText.setVisibility(View.GONE);
        }
    }

    /**
     * Treats the value as metres. For example, 850 gives "850米", and 2345 is divided by 1000 at
     * scale 1 with HALF_UP to give about "2.3公里". Exactly 1000, zero and negative values all give
     * an empty string.
     */
    private String formatDistance(int distanceInt) {
        if (distanceInt <= 0) {
            return "";
        }
        String distanceLabel;
        if (distanceInt > 1000) {
            distanceLabel = DictUtils.divide(String.valueOf(distanceInt), "1000", 1, RoundingMode.HALF_UP) + "公里";
        } else if (distanceInt < 1000) {
            distanceLabel = distanceInt + "米";
        } else {
            distanceLabel = "";
        }
        return distanceLabel;
    }

    private void initTextWatchers() {
        // Quantity to money: money = quantity × price at two decimals. For example, 10 at price
        // 7.50 gives 75.00 and the button reads "立即下单￥75.00". Empty input clears the money field
        // and resets the button text.
        litreWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (updating) return;

                String input = s.toString().trim();

                if (input.isEmpty()) {
                    // The flag and the removal of moneyWatcher both stop the setText below from
                    // firing moneyWatcher and writing back into this field.
                    updating = true;
                    payMoneyEdit.removeTextChangedListener(moneyWatcher);
                    payMoneyEdit.setText("");
                    commitButton.setText("立即下单");
                    payMoneyEdit.addTextChangedListener(moneyWatcher);
                } else {
                    try {
                        double value = Double.parseDouble(input);
                        // A negative value leaves the other field unchanged, just as an unparsable
                        // one does.
                        if (value >= 0) {
                            updating = true;
                            double result = value * Double.parseDouble(price);
                            payMoneyEdit.removeTextChangedListener(moneyWatcher);
                            payMoneyEdit.setText(String.format("%.2f", result));
                            commitButton.setText("立即下单￥" + String.format("%.2f", result));
                            payMoneyEdit.addTextChangedListener(moneyWatcher);
                        }
                    } catch (NumberFormatException e) {
                        // 输入非法时不做处理
                    }
                }

                // Cleared on every path, including a parse failure, so the next edit is handled.
                updating = false;
            }
        };

        // Money to quantity: quantity = money ÷ price. For example, 75 at 7.50 gives 10.00. The
        // button shows the entered money formatted, not a recomputed total.
        moneyWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (updating) return;

                String input = s.toString().trim();
                if (input.isEmpty()) {
                    updating = true;
                    payKgEdit.removeTextChangedListener(litreWatcher);
                    payKgEdit.setText("");
                    commitButton.setText("立即下单");
                    payKgEdit.addTextChangedListener(litreWatcher);
                } else {
                    try {
                        double value = Double.parseDouble(input);
                        if (value >= 0) {
                            updating = true;
                            double result = value / Double.parseDouble(price);
                            payKgEdit.removeTextChangedListener(litreWatcher);
                            payKgEdit.setText(String.format("%.2f", result));
                            commitButton.setText("立即下单￥" + String.format("%.2f", value));
                            payKgEdit.addTextChangedListener(litreWatcher);
                        }
                    } catch (NumberFormatException e) {
                        // 输入非法时不做处理
                    }
                }

                updating = false;
            }
        };

        // Both watchers are attached only once, from initView.
        payKgEdit.addTextChangedListener(litreWatcher);
        payMoneyEdit.addTextChangedListener(moneyWatcher);
    }

    private void showOilTypeDialog() {
        // Types are added in list order, so a popup position maps directly back to an oilInfoList
        // index.
        final ArrayList<String> types = new ArrayList<>();
        for (OilInfoBean info : stationBean.oilInfoList) {
            types.add(info.oilType);
        }
        int index = 0;
        // Selects index 0 at once, which fetches its price and builds its nozzle popup before the
        // type popup exists.
        showOilDetails(index);
        oilTypePopup = new b_2.b_3(getContext())
                .h0(DisplayUtils.getScreenHeight() / 3 * 2)
                .f(
                        "油气类型",
                        types.toArray(new String[0]),
                        new g_2() {
                            @Override
                            public void a(int position, String text) {
                                showOilDetails(position);
                            }
                        });
    }

    private void showOilDetails(int position) {
        oilTypeText.setText(StringUtils.nullToEmpty(stationBean.oilInfoList.get(position).oilType));
        // oilNo must be set before fetchOilPrice, because the request reads this field. The price
        // arrives later, while the nozzle popup is rebuilt right away.
        oilNo = stationBean.oilInfoList.get(position).oilNo;
        fetchOilPrice(false, position);
        showGunDialog(stationBean.oilInfoList.get(position).oilGunNoList);
    }

    private void showGunDialog(String data) {
        // On empty nozzle data, the previous nozzle popup and the gun text are left as they were.
        if (StringUtils.isEmpty(data)) {
            toast("枪号数据错误！");
            return;
        }
        // Clearing the text forces the user to choose a nozzle again, which checkPayInput
        // requires.
        oilGunText.setText(null);
        String[] guns = StringUtils.split(data, ",");
        oilGunPopup = new b_2.b_3(getContext())
                .h0(DisplayUtils.getScreenHeight() / 3 * 2)
                .f(
                        "油气枪号",
                        guns,
                        new g_2() {
                            @Override
                            public void a(int position, String text) {
                                oilGunText.setText(text);
                            }
                        });
    }

    /**
     * Looks up the card by the station's enterpriseId, with supplier as the channel code.
     */
    private void fetchFuelCards() {
        ((m_2) h_2.h(this).e(new GetFuelCarByEnterpriseChannelApi()
                .setEnterpriseId(stationBean.enterpriseId)
                .setRefuelingChannelCode(stationBean.supplier)))
                .N(new f.j.d.r.a_2<HttpData<FuelCardListBean>>(this) {
                    @Override
                    public void f(HttpData<FuelCardListBean> data) {
                        if (data.getData() != null) {
                            // The card is stored before refreshView runs, because refreshView
                            // reads its balance. A null result or a failed request closes the
                            // screen.
                            stationBean.fuelCardData = data.getData();
                            refreshView();
                        } else {
                            toast(StringUtils.fallbackIfEmpty("获取用户油卡数据失败！", data.getMessage()));
                            finish();
                        }
                    }

                    @Override
                    public void b(Throwable e) {
                        super.b(e);
                        finish();
                    }
                });
    }

    /**
     * The request is keyed by enterprise id and number, station number and the current oilNo. A
     * response with null data is ignored without any message.
     */
    private void fetchOilPrice(boolean isPaying, int oilInfoIndex) {
        ((r) h_2.l(this).e(new PostGetNewestOilPriceApi()
                .setEnterpriseId(stationBean.enterpriseId)
                .setEnterpriseNo(stationBean.enterpriseNo)
                .setOilStationNo(stationBean.oilStationNo)
                .setOilNo(oilNo)))
                .N(new f.j.d.r.a_2<HttpData<OilPriceBean>>(this) {
                    @Override
                    public void f(HttpData<OilPriceBean> data) {
                        if (data.getData() == null) {
                            return;
                        }
                        if (isPaying) {
                            // 当用户点击支付时
                            if (driverPrice.equals(data.getData().driverPrice)
                                    && oilPrice.equals(data.getData().oilPrice)
                                    && enterprisePrice.equals(data.getData().enterprisePrice)) {
                                // The pay bean is filled from the current fields and inputs. The
                                // plate number is read from the "cache_user" MMKV store and
                                // becomes empty when absent.
                                OilPayBean bean = new OilPayBean();
                                bean.amount = payMoneyEdit.getText().toString();
                                bean.litre = payKgEdit.getText().toString();
                                bean.gunPrice = oilPrice;
                                bean.stationName = stationBean.oilStationName;
                                bean.enterprisePrice = enterprisePrice;
                                bean.isOpenCarCheck = stationBean.fuelCardData.openCarVertify;
                                bean.latitude = latitude + "";
                                bean.longitude = longitude + "";
                                bean.stationNo = stationBean.oilStationNo;
                                bean.oilType = oilNo;
                                bean.fuelId = stationBean.fuelCardData.fuelId;
                                bean.oilType = oilTypeText.getText().toString();
                                bean.oilNo = oilNo;
                                bean.thirdOrderId = stationBean.jobid;
                                bean.oilGunNo = oilGunText.getText().toString();
                                bean.enterpriseId = stationBean.enterpriseId;
                                bean.latitude = latitude + "";
                                bean.longitude = longitude + "";
                                bean.balance = stationBean.fuelCardData.balanceAmount;
                                bean.driverPrice = driverPrice;
                                bean.refuelRemind = stationBean.refuelRemind;
                                bean.plateNo = StringUtils.orDefault(MMKV.mmkvWithID("cache_user").decodeString("cache_plate_num"), "");
                                bean.enterpriseNo = stationBean.enterpriseNo;
                                RefuelPayActivity.start(getActivity(), bean);
                            } else {
                                // On a price change, the new prices are stored and the price and
                                // total are recomputed. The pay screen is not opened: the user
                                // must tap commit again, which triggers another fetch.
                                driverPrice = data.getData().driverPrice;
                                oilPrice = data.getData().oilPrice;
                                enterprisePrice = data.getData().enterprisePrice;
                                String newPrice = StringUtils.fallbackIfEmpty(oilPrice, enterprisePrice);
                                if (!StringUtils.isEmpty(newPrice)) {
                                    price = DictUtils.formatDecimal(newPrice);
                                    priceText.setText(price);
                                    // Balance divided by price; for example, a balance of 300 at
                                    // 7.50 gives 40.
                                    totalAmount = DictUtils.quotient(stationBean.fuelCardData.balanceAmount, price);
                                    oilTotalText.setText(totalAmount);
                                    showTip("油品价格已更新，请重新下单！");
                                } else {
                                    toast("该类型油气价格数据错误！");
                                    finish();
                                }
                            }
                            return;
                        } else {
                            // The preview path writes the fresh prices back into the selected list
                            // entry, then mirrors them into the fields used for the commit
                            // comparison.
                            stationBean.oilInfoList.get(oilInfoIndex).driverPrice = data.getData().driverPrice;
                            stationBean.oilInfoList.get(oilInfoIndex).oilPrice = data.getData().oilPrice;
                            stationBean.oilInfoList.get(oilInfoIndex).enterprisePrice = data.getData().enterprisePrice;
                            String newPrice = StringUtils.fallbackIfEmpty(stationBean.oilInfoList.get(oilInfoIndex).oilPrice, stationBean.oilInfoList.get(oilInfoIndex).enterprisePrice);
                            if (!StringUtils.isEmpty(newPrice)) {
                                price = DictUtils.formatDecimal(newPrice);
                                oilPrice = stationBean.oilInfoList.get(oilInfoIndex).oilPrice;
                                enterprisePrice = stationBean.oilInfoList.get(oilInfoIndex).enterprisePrice;
                                driverPrice = stationBean.oilInfoList.get(oilInfoIndex).driverPrice;
                                priceText.setText(price);
                                totalAmount = DictUtils.quotient(stationBean.fuelCardData.balanceAmount, price);
                                oilTotalText.setText(totalAmount);
                            } else {
                                toast("该类型油气价格数据错误！");
                                finish();
                            }
                        }
                    }

                    // A failed price request keeps the previous price and leaves the screen open,
                    // unlike a failed card request.
                    @Override
                    public void b(Throwable e) {
                        super.b(e);
                    }
                });
    }

    /**
     * Checks run in order: nozzle, money, money against the shown balance, then quantity. Only the
     * first failure shows a message and plays the error animation on its view. For example, 120
     * against a balance of 100 fails the third check.
     */
    private boolean checkPayInput() {
        TextView view;
        if (StringUtils.isEmpty(StringUtils.trim(oilGunText.getText().toString()))) {
            showTip("请选择枪号！");
            view = oilGunText;
        } else if (StringUtils.isEmpty(StringUtils.trim(payMoneyEdit.getText().toString()))) {
            showTip("请输入支付金额！");
            view = payMoneyEdit;
        } else if (Double.parseDouble(payMoneyEdit.getText().toString()) > Double.parseDouble(balanceText.getText().toString())) {
            showTip("支付金额超出用户余额！");
            view = payMoneyEdit;
        } else if (StringUtils.isEmpty(StringUtils.trim(payKgEdit.getText().toString()))) {
            showHint("请输入支付公斤数！");
            view = payKgEdit;
        } else {
            return true;
        }

        ViewAnimUtils.play(view, ViewAnimUtils.errorAnimation());
        return false;
    }

    private void startLocating() {
        // With GPS off, no fix is taken and the coordinates keep their previous values. Choosing
        // settings sets needLocate so that onResume retries; cancelling does nothing.
        if (!GpsUtils.isGpsEnabled()) {
            toastRes(R.string.location_error_common);
            new b_2.b_3(getActivity())
                    .Z(true)
                    .p("提示", "是否前往设置页面开启GPS？", "取消", "设置", new f.o.b.g.c_2() {
                        @Override
                        public void a() {
                            GpsUtils.openGpsSettings();
                            needLocate = true;
                        }
                    }, new f.o.b.g.a_2() {
                        @Override
                        public void onCancel() {

                        }
                    }, false).show();
            return;
        }
        needLocate = false;
        showLoading("正在定位");
        // The helper is created once and reused on later calls.
        if (locator == null)
            locator = new LocationHelper(this, 1, new LocationCallback() {
                @Override
                public void onLocated(AddressPVModel addressPVModel) {
                    hideLoading();
                    locationAddress = addressPVModel.name;
                    latitude = addressPVModel.latitude;
                    longitude = addressPVModel.longitude;
                    // The distance from the fix to the station is truncated to an int and replaces
                    // the bean's distance text. For example, 1500.7 becomes 1500, which gives
                    // "1.5公里".
                    distanceLabel = formatDistance((int) DistanceUtils.calculateDistance(
                            new LngLat(longitude, latitude),
                            new LngLat(Double.parseDouble(stationBean.longitude), Double.parseDouble(stationBean.latitude))));
                    AppLog.print("locationAddress = " + locationAddress + ", latitude = " + latitude + ", longitude = " + longitude);
                    distanceText.setText(distanceLabel);
                }

                @Override
                public void onFailed(int status, String msg) {
                    // A failed fix only logs and hides loading; the coordinates and distance text
                    // stay as they were.
                    n.a.b_2.i("%s：定位失败", getActivity().getLocalClassName());
                    hideLoading();
                }
            });
        locator.startLocation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return, including from the GPS settings or the pay screen. The card is
        // reloaded so the balance is current.
        if (needLocate) startLocating();
        fetchFuelCards();
    }

    @Log
    public static void start(Context context, GasStationDetailBean bean) {
        Intent intent = new Intent(context, RefuelDetailActivity.class);
        // Stored under "intent_data", the key initData reads back.
        intent.putExtra("intent_data", bean);
        context.startActivity(intent);
    }
}
