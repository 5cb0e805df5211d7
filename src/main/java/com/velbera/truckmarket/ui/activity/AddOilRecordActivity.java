/*
 * Lets the user either enter a new fuel record or view an existing one, depending on the type
 * passed to start. initData reads the extras. For type 1 it fills and locks the form from the
 * passed OilBean; for any other type it takes the plate number from the MMKV cache and starts
 * positioning. A successful location fills the address and is passed on to the photo fragment.
 * Pressing submit runs checkInput, which copies each field into the same OilBean; only if every
 * check passes does submitOil post it, signal a refresh on the event bus and close the screen.
 */
package com.velbera.truckmarket.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentContainerView;

import androidx.fragment.app.FragmentTransaction;

import com.hjq.bar.TitleBar;
import com.hjq.widget.view.ClearEditText;
import com.hjq.widget.view.SubmitButton;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.AddOilRecordApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.model.AddPhotoBean;
import com.velbera.truckmarket.ui.model.LocationBean;
import com.velbera.truckmarket.ui.model.OilBean;
import com.velbera.truckmarket.ui.model.PhotoBean;

import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.SingleClick;
import app.common.MapUtils;
import app.ui.fragment.AddPhotoFragment;

import com.hjq.http.EasyHttp;
import com.lxj.xpopup.interfaces.OnSelectListener;

import lib.common.util.anim.ViewAnimUtils;
import app.base.AppLog;
import lib.common.util.DateUtils;
import lib.common.util.StringUtils;
import lib.location.client.AMapLocator;
import lib.location.model.LocationInfo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public final class AddOilRecordActivity extends AppActivity {

    private TitleBar titleBar;
    private AppCompatTextView carTextView, lastMileageTitleView, lastMileageView, typeView, addressView, locationView;
    private ClearEditText mileageEdit, oilAddNumEdit, unitPriceEdit;
    private FragmentContainerView photoContainer;
    private SubmitButton submitButton;
    /**
     * Key-value store opened with the ID "cache_user"; plate number, last mileage, driver name and
     * truck ID are all read from it.
     */
    private MMKV cache;
    /**
     * 1 means view-only mode; every other value opens the editable form.
     */
    private int type;
    /**
     * Passed-in record; it must be non-null in both modes, because showPhotoFragment reads its
     * picpath while checkInput and the type dialog write into it.
     */
    private OilBean record;
    /**
     * Assigned inside showPhotoFragment; location updates and the photo check both go through it.
     */
    private AddPhotoFragment photoFragment;

    // 定位
    private AMapLocator locator;
    // 地址
    private String locationAddress;
    // 纬度
    private double latitude;
    // 经度
    private double longitude;

    @Log
    public static void start(Context context, int type, OilBean data) {
        // Both extras are read back in initData under the same keys, so the key strings must stay
        // in sync.
        Intent intent = new Intent(context, AddOilRecordActivity.class);
        intent.putExtra("intent_type", type);
        intent.putExtra("intent_data", data);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.add_oil_record_activity;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void initData() {
        cache = MMKV.mmkvWithID("cache_user");

        type = getInt("intent_type");
        record = (OilBean) getParcelable("intent_data");

        // Default text matches index 0 of the list offered in showGasTypeDialog.
        typeView.setText("0#柴油");
        String carNum = "";
        boolean canCamera;
        if (type == 1) {
            canCamera = false;
            // In view mode the plate comes from the record, with "暂无" shown when it is empty.
            carNum = StringUtils.defaultIfEmpty(record.platenumber, "暂无");
            showRecord();
        } else {
            canCamera = true;
            carNum = StringUtils.defaultIfEmpty(cache.decodeString("cache_plate_num"), "暂无");
            // Exceptions from starting the locator are only printed, so the form stays usable and
            // the user can retry by tapping the location view.
            try {
                startLocating();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Camera use is allowed only in edit mode; an existing photo from record.picpath is shown
        // in both modes.
        showPhotoFragment(canCamera);

        carTextView.setText(carNum);
        // Last mileage always comes from the cache, also in view mode, and "km" is appended even
        // to "暂无".
        lastMileageView.setText(StringUtils.defaultIfEmpty(cache.decodeString("cache_meet_mileage"), "暂无") + "km");
    }

    @Override
    public void initView() {
        // initData uses these views, so it relies on this method having run first.
        titleBar = findViewById(R.id.title);
        carTextView = findViewById(R.id.tv_chose_car);
        lastMileageTitleView = findViewById(R.id.tv_last_mileage_title);
        lastMileageView = findViewById(R.id.tv_last_mileage);
        mileageEdit = findViewById(R.id.et_mileage);
        typeView = findViewById(R.id.tv_type);
        oilAddNumEdit = findViewById(R.id.et_oil_add_num);
        unitPriceEdit = findViewById(R.id.et_oil_unit_price);
        addressView = findViewById(R.id.tv_location_address);
        locationView = findViewById(R.id.tv_location);
        photoContainer = findViewById(R.id.fcv_add_photo);
        submitButton = findViewById(R.id.btn_commit);
        setOnClickListener(typeView, locationView, submitButton);
    }

    /**
     * 开始定位
     */
    private void startLocating() {
        // The dialog is closed by either onLocationSuccess or onLocationFailed.
        showDialog("正在定位");
        // Created once and reused, so repeated taps on the location view restart the same locator
        // instead of creating new ones.
        if (locator == null) {
            locator = new AMapLocator(this, new LocationCallback());
        }
        locator.start();
    }

    private class LocationCallback implements AMapLocator.OnLocationListener {

        @Override
        public void onLocationChanged(LocationInfo aMapLocationData) {

        }

        @Override
        public void onLocationSuccess(String[] permissions, List<LocationInfo> data) {
            hideDialog();
            // Only the first entry of data is used; its address goes into addressView, which
            // checkInput later requires to be non-empty.
            locationAddress = data.get(0).address;
            latitude = data.get(0).latitude;
            longitude = data.get(0).longitude;
            photoFragment.updateLocation(new LocationBean(latitude, longitude, locationAddress));
            addressView.setText(locationAddress);
            LogUtils.debug("locationAddress = " + locationAddress + ", latitude = " + latitude + ", longitude = " + longitude);
        }

        @Override
        public void onLocationFailed(String permission, int type) {
            // On failure only the dialog is closed; the address view keeps its previous text, so
            // an empty address still blocks submission.
            LogUtils.error("Act_BulkCargoDetail：定位失败");
            hideDialog();
        }
    }

    /**
     * 添加照片
     * @param enable 是否可以进行点击拍摄
     */
    private void showPhotoFragment(boolean enable) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        ArrayList<PhotoBean> currentPhotos = new ArrayList<>();
        // An existing photo path becomes the single starting photo; otherwise the fragment starts
        // empty.
        if (record.picpath != null) {
            currentPhotos.add(new PhotoBean(record.picpath));
        }
        // The fragment is stored as it is created so later code can read its photo URLs and pass
        // it locations.
        transaction.add(R.id.fcv_add_photo, photoFragment = AddPhotoFragment.newInstance(new AddPhotoBean(
                false, currentPhotos, enable, true, "拍照", 1, false)));
        transaction.commit();
    }

    private boolean checkInput() {
        View errorV = null;
        // Fields are checked in a fixed order, and each passing value is written into record
        // before the next is checked, so a failed check leaves earlier fields already updated.
        // Example: mileage "1200" with empty litres sets record.distance to "1200", shows the
        // litres toast and shakes oilAddNumEdit.
        if (StringUtils.isEmpty(StringUtils.nullToEmpty(mileageEdit.getText().toString()))) {
            toast("请输入当前车辆里程数！");
            errorV = mileageEdit;
        } else {
            record.distance = mileageEdit.getText().toString();
            if (StringUtils.isEmpty(StringUtils.nullToEmpty(oilAddNumEdit.getText().toString()))) {
                toast("请输入加油数量！");
                errorV = oilAddNumEdit;
            } else {
                record.gaslitre = oilAddNumEdit.getText().toString();
                if (StringUtils.isEmpty(StringUtils.nullToEmpty(unitPriceEdit.getText().toString()))) {
                    toast("请输入加油单价！");
                    errorV = unitPriceEdit;
                } else {
                    record.price = unitPriceEdit.getText().toString();
                    if (StringUtils.isEmpty(StringUtils.nullToEmpty(addressView.getText().toString()))) {
                        toast("请定位地址！");
                        errorV = addressView;
                    } else {
                        record.gasstation = addressView.getText().toString();
                        // The photo check uses the fragment's URL string, the same value later
                        // sent as picpath.
                        if (StringUtils.isEmpty(photoFragment.getPhotoUrlsString())) {
                            toast("请拍摄一张车辆仪表盘里程数照片！");
                            errorV = photoContainer;
                        } else {
                            return true;
                        }
                    }
                }
            }
        }
        // Reached only when a check failed, so errorV is the first failing view.
        ViewAnimations.play(errorV, ViewAnimations.shake());
        return false;
    }

    /**
     * 只能查看展示数据
     */
    private void showRecord() {
        mileageEdit.setText(StringUtils.defaultIfEmpty(record.distance, "暂无"));
        // The stored gastype number is turned into display text through the "gasType" mapping; a
        // missing mapping shows an empty field.
        typeView.setText(StringUtils.nullToEmpty(MapUtils.getTextByValue("" + record.gastype, "gasType")));
        oilAddNumEdit.setText(StringUtils.defaultIfEmpty(record.gaslitre, "暂无"));
        unitPriceEdit.setText(StringUtils.defaultIfEmpty(record.price, "暂无"));
        addressView.setText(StringUtils.defaultIfEmpty(record.gasstation, "暂无"));
        // Hiding submit and disabling the inputs below leave no way to reach checkInput in view
        // mode.
        submitButton.setVisibility(View.GONE);

        locationView.setEnabled(false);
        typeView.setEnabled(false);
        unitPriceEdit.setEnabled(false);
        oilAddNumEdit.setEnabled(false);
        mileageEdit.setEnabled(false);

        titleBar.setTitle("加油记录");
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        if (view == locationView) {
            try {
                startLocating();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        if (view == typeView) {
            showGasTypeDialog();
            return;
        }

        // Only typeView, locationView and submitButton are registered for clicks, so reaching here
        // means the submit button was pressed.
        if (checkInput()) {
            submitOil();
        } else {
            // Reset takes the button out of its pressed state so the user can try again after
            // fixing the input.
            submitButton.reset();
        }
    }

    private void showGasTypeDialog() {
        String[] list = new String[]{
                "0#柴油",
                "92#汽油",
                "95#汽油",
                "98#汽油"
        };
        new com.lxj.xpopup.XPopup.Builder(getContext())
                .isDestroyOnDismiss(true)
                .asBottomList("请选择查询类型", list, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        typeView.setText(text);
                        // The list position itself is stored as the type: for example, choosing
                        // "95#汽油" stores 2, and that number is what submitOil sends.
                        record.gastype = position;
                    }
                })
                .show();
    }

    private void submitOil() {
        EasyHttp.post(this)
                .api(new AddOilRecordApi()
                        .setAddDate(DateUtils.currentTime() + "")
                        .setDistance(record.distance)
                        .setDriverName(cache.decodeString("cache_user_real_name"))
                        .setTruckId(cache.decodeString("cache_truck_id"))
                        .setGaslitre(record.gaslitre)
                        .setGasstation(record.gasstation)
                        .setGastype(record.gastype + "")
                        .setPicpath(photoFragment.getPhotoUrlsString())
                        .setPrice(record.price))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onStart(Call call) {
                        submitButton.showProgress();
                    }

                    @Override
                    public void onEnd(Call call) {

                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // The error state appears after a one-second delay and is held for 3000
                        // ms.
                        postDelayed(this::error, 1000);
                    }

                    @Override
                    public void onSucceed(HttpData<String> data) {
                        toastMessage(data.getMessage());
                        // Posts 1 under "oil_record_refresh" so listeners of that key can reload
                        // before this screen finishes.
                        com.jeremyliao.liveeventbus.LiveEventBus.get("oil_record_refresh", Integer.class).post(1);
                        finish();
                    }

                    private void error() {
                        submitButton.showError(3000);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // locator exists only if startLocating ran, which in practice means edit mode, since the
        // location view is disabled in view mode.
        if (locator != null) {
            locator.destroy();
        }
    }

    /** Variant name of toast(CharSequence). */
    private void toastMessage(CharSequence text) {
        toast(text);
    }

    /** Variant name of ViewAnimUtils. */
    private static final class ViewAnimations {

        static android.view.animation.Animation shake() {
            return ViewAnimUtils.shake();
        }

        static void play(View view, android.view.animation.Animation animation) {
            ViewAnimUtils.play(view, animation);
        }
    }

    /** Variant name of AppLog. */
    private static final class LogUtils {

        static void debug(String message) {
            AppLog.debug(message);
        }

        static void error(String message) {
            AppLog.error(message);
        }
    }
}
