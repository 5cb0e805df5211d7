/*
 * Shows one fuel card's details and starts refuelling from it. The card passed in the launch
 * intent is drawn at once, and its balance is fetched again from the server on every resume.
 * initData reads the card and then either asks for location permission or starts locating. The
 * location callback fills latitude and longitude, and onClick checks them before calling
 * loadFuelServerUrl. Zero in both coordinates means there is no usable fix; onLocationFailed
 * restores that state, and the locating flag makes startLocation ignore calls while a request is
 * running.
 */
package com.velbera.truckmarket.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.amap.api.location.AMapLocation;
import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.http.glide.GlideApp;
import com.velbera.truckmarket.util.DictUtils;
import com.hjq.shape.view.ShapeImageView;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetFuelCardInfoByIdApi;
import com.velbera.truckmarket.http.api.GetFuelServerUrlApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.model.FuelCardBean;
import com.velbera.truckmarket.ui.model.FuelCardListBean;
import com.velbera.truckmarket.ui.model.FuelUrlBean;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.hjq.http.EasyHttp;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.OnPermissionPageCallback;
import com.hjq.toast.ToastUtils;

import dev.utils.common.StringUtils;

import java.util.List;

import timber.log.Timber;

import okhttp3.Call;

public final class MyFuelCardInfoActivity extends AppActivity {

    private LinearLayoutCompat recordLayout;
    private LinearLayoutCompat addFuelLayout;
    private AppCompatImageView backgroundImage;
    private ShapeImageView fuelCardImage;
    private AppCompatTextView nameText;
    private AppCompatTextView cardNoText;
    private AppCompatTextView balanceText;

    /**
     * Balance parsed from the last successful detail request; it stays 0 until one succeeds.
     */
    private double balanceAmount;

    private double unusedValueJ;
    private double unusedValueK;
    private double unusedValueL;
    private double unusedValueM;
    private double unusedValueN;
    private double unusedValueO;
    private double unusedValueP;

    /**
     * 是否正在定位中
     */
    private boolean locating = false;
    private String locationAddress = "";

    /**
     * Together with latitude, 0/0 means no fix yet or the last attempt failed, and onClick tests
     * exactly that pair.
     */
    private double longitude;
    private double latitude;

    /**
     * Taken from the intent bean in initData, then overwritten by each successful detail response;
     * both the record page and the refuel request use it.
     */
    private String fuelId;

    private com.tordatro.map.util.AmapLocationUtil locationClient;

    /**
     * Counts consecutive failed fixes; a success resets it to 0, and the third failure stops
     * retrying.
     */
    private int locateRetryCount;

    private FuelCardListBean fuelCardList;

    @Log
    public static void start(Context context, FuelCardListBean data) {
        Intent intent = new Intent(context, MyFuelCardInfoActivity.class);
        // The key must match the one read in initData, which expects this Parcelable to be
        // present.
        intent.putExtra("intent_details", data);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_fuel_card_info_activity;
    }

    @Override
    public void initView() {
        recordLayout = findViewById(R.id.ll_record);
        addFuelLayout = findViewById(R.id.ll_add_fuel);
        backgroundImage = findViewById(R.id.iv_bg_fuel_card);
        fuelCardImage = findViewById(R.id.iv_fuel_card);
        nameText = findViewById(R.id.tv_name);
        cardNoText = findViewById(R.id.tv_fuel_card_no);
        balanceText = findViewById(R.id.tv_balance_amount);

        // Registers this activity's onClick for both rows; the add-fuel row is handled through the
        // SingleClick-annotated method.
        setOnClickListener(recordLayout,addFuelLayout);
    }

    @Override
    public void initData() {

        // Requires the extra put by start; without it fuelCardList is null and the next line
        // throws.
        fuelCardList = (FuelCardListBean) getParcelable("intent_details");
        fuelId = fuelCardList.fuelId;

        GlideApp.with(getContext()).load(fuelCardList.bgUrl).placeholder(R.mipmap.icon_jika_top).error(R.mipmap.icon_jika_top).into(backgroundImage);
        GlideApp.with(getContext()).load(fuelCardList.iconUrl).placeholder(R.drawable.ic_fuel_card_default).error(R.drawable.ic_fuel_card_default).transform(new com.bumptech.glide.load.MultiTransformation<>(new CenterCrop(), new CircleCrop())).into(fuelCardImage);

        nameText.setText(StringUtils.checkValue("", fuelCardList.fuelCardProvider));
        cardNoText.setText(StringUtils.checkValue("", fuelCardList.viceNo));
        // Provisional text from the list entry; loadFuelCardInfo replaces it with the formatted
        // server balance.
        balanceText.setText("余额：￥ " + StringUtils.checkValue("暂无", fuelCardList.balanceAmount));

        // Only the fine-location grant is checked, although requestLocationPermission asks for
        // coarse and fine together.
        if (!XXPermissions.isGranted(getActivity(), "android.permission.ACCESS_FINE_LOCATION")) {
            showLocationPermissionDialog();
        } else {
            try {
                startLocation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v == recordLayout) {
            if (fuelId != null) {
                FuelCardRecordActivity.start(MyFuelCardInfoActivity.this, fuelId);
            } else {
                toast("没有默认油卡账户,请与运营人员联系！");
            }
        } else if (v == addFuelLayout) {
            // A 0/0 pair means there is no fix yet, so this tap only prompts for permission or
            // restarts locating; a later tap sends the request once the callback has stored
            // coordinates.
            if (latitude == 0 && longitude == 0) {
                if (!XXPermissions.isGranted(getActivity(), "android.permission.ACCESS_FINE_LOCATION")) {
                    showLocationPermissionDialog();
                } else {
                    toast("正在定位中，请稍后重试！");
                    // Ignored by the locating guard if a request is already running, so repeated
                    // taps do not stack location requests.
                    startLocation();
                }
                return;
            }
            loadFuelServerUrl();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, for example after the record page, so the balance
        // reflects the latest server state; it relies on fuelId having been set by initData.
        loadFuelCardInfo();
    }

    private void loadFuelCardInfo() {

        EasyHttp.get(this)
                .api(new GetFuelCardInfoByIdApi().setFuelId(fuelId))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<FuelCardBean>>(this) {

                    @Override
                    @SuppressLint("SetTextI18n")
                    public void onSucceed(HttpData<FuelCardBean> data) {
                        if (data.getData() != null) {
                            // A null balance becomes "0", but any other non-numeric text makes
                            // Double.parseDouble throw NumberFormatException.
                            balanceAmount = Double.parseDouble(StringUtils.getString(data.getData().balanceAmount, "0"));
                            fuelId = StringUtils.getString(data.getData().fuelId);
                            balanceText.setText("余额：￥ " + StringUtils.checkValue("暂无", DictUtils.formatAmount(balanceAmount)));
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // On failure the label shows a zero balance rather than the placeholder
                        // text.
                        balanceText.setText("余额：￥ " + 0);
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        hideDialog();
                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }

                });
    }

    private void loadFuelServerUrl() {

        EasyHttp.get(this)
                .api(new GetFuelServerUrlApi()
                        .setLatitude("" + DictUtils.convertCoordinate(longitude, latitude).get("lat"))
                        .setLongitude("" + DictUtils.convertCoordinate(longitude, latitude).get("lon"))
                        .setId(fuelId)
                )
                .request(new com.hjq.http.listener.HttpCallback<HttpData<FuelUrlBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<FuelUrlBean> data) {
                        if (data.getData() != null) {
                            // Only isSkip == 1 opens the refuel page at skipUrl; any other value
                            // shows the message from the response body.
                            if (data.getData().isSkip == 1) {
                                String skipUrl = data.getData().skipUrl;
                                BrowserXiTuoH5Activity.start(getActivity(), skipUrl, "加油");
                            } else {
                                showToast(data.getData().message);
                            }
                        } else {
                            // With no data body, the envelope message is shown only when it is
                            // non-empty, so a bare empty response shows nothing.
                            if (StringUtils.isNotEmpty(data.getMessage())) {
                                showToast(data.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        hideDialog();
                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }

                });
    }

    private void requestLocationPermission() {
        XXPermissions.with(this)
                .permission("android.permission.ACCESS_COARSE_LOCATION")
                .permission("android.permission.ACCESS_FINE_LOCATION")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // With all false only some of the requested permissions were granted, so
                        // locating is not started.
                        if (all) {
                            try {
                                startLocation();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtils.show("获取精确定位权限失败！请前往设置页面手动授予！");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // With never true the system will no longer show the prompt, so the app
                        // settings page is opened, and locating starts if the user grants there.
                        if (never) {
                            ToastUtils.show("被永久拒绝授权，请手动授予精确定位权限");
                            XXPermissions.startPermissionActivity(getActivity(), permissions, new OnPermissionPageCallback() {
                                @Override
                                public void onGranted() {
                                    try {
                                        startLocation();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onDenied() {
                                    ToastUtils.show("您已拒绝授予定位权限！相关功能无法使用！");
                                }
                            });
                        } else {
                            ToastUtils.show("获取精确定位权限失败！请前往设置页面手动授予！");
                        }
                    }
                });
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // 防止重复定位
        if (locating) {
            return;
        }
        // The progress dialog shown here is hidden at the top of the location callback.
        showDialog();
        // The client is built and the listener attached only on the first call, so later calls
        // reuse one client and one listener.
        if (locationClient == null) {
            // 初始化定位
            locationClient = new com.tordatro.map.util.AmapLocationUtil(this);
            try {
                // If initialisation throws, the trace is printed and the listener is still
                // attached and startLocation still called.
                locationClient.initLocation(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            locationClient.setOnCallBackListener(new com.tordatro.map.util.AmapLocationUtil.onCallBackListener() {
                @Override
                public void onCallBack(double latitude, double longitude, AMapLocation aMapLocation, boolean success, String address) {
                    // locating is cleared on every result, so a failure that gives up leaves the
                    // guard open for the next startLocation call.
                    hideDialog();
                    //标记定位结束
                    locating = false;
                    if (success) {
                        locateRetryCount = 0;
                        Timber.i("%s：定位成功==address=%s===poiName=%s==locationDetails=%s", getActivity().getLocalClassName(), address, aMapLocation.getPoiName(), aMapLocation.getLocationDetail());
                        locationAddress = address;
                        MyFuelCardInfoActivity.this.longitude = latitude;
                        MyFuelCardInfoActivity.this.latitude = longitude;
                        Timber.d("locationAddress = " + locationAddress + ", latitude = " + MyFuelCardInfoActivity.this.latitude + ", longitude = " + MyFuelCardInfoActivity.this.longitude);
                    } else {
                        Timber.i("%s：定位失败", getActivity().getLocalClassName());
                        locateRetryCount++;
                        // Example: the first and second failures make the count 1 and 2, and each
                        // toasts and restarts the client directly. The third makes it 3, so this
                        // branch returns without restarting and locating stays false.
                        if (locateRetryCount >= 3) {
                            onLocationFailed("定位失败,请检查GPS开关是否开启！");
                            return;
                        }
                        onLocationFailed("定位失败,正在重新定位！");
                        // The client is restarted directly rather than through startLocation, so
                        // no new dialog is shown, and locating is set back to true by hand.
                        locationClient.startLocation();
                        //标记定位开始
                        locating = true;
                    }
                }
            });
        }
        // 开始定位
        locationClient.startLocation();
        //标记定位开始
        locating = true;
    }

    private void onLocationFailed(String message) {
        // Resetting both coordinates to 0 puts the add-fuel button back on its re-locate path.
        locationAddress = "定位失败";
        longitude = 0;
        latitude = 0;
        toast(message);
    }

    private void showLocationPermissionDialog() {
        // Back dismisses the dialog but a touch outside does not, so the user must choose a button
        // or press back. Confirm leads into the permission request; cancel only shows a toast.
        new com.lxj.xpopup.XPopup.Builder(getActivity()).dismissOnBackPressed(Boolean.TRUE).dismissOnTouchOutside(Boolean.FALSE).asConfirm("定位授权", "加油操作需要您授予定位权限上传定位信息查询附近加油站，请前往授予！", "不同意", "同意", new com.lxj.xpopup.interfaces.OnConfirmListener() {
            @Override
            public void onConfirm() {
                requestLocationPermission();
            }
        }, new com.lxj.xpopup.interfaces.OnCancelListener() {
            @Override
            public void onCancel() {
                ToastUtils.show("获取精确定位权限失败！无法正常操作任务!请前往设置页面手动授予！");
            }
        }, false).show();
    }

    /** Shows the message as a toast. */
    private void showToast(CharSequence text) {
        toast(text);
    }
}
