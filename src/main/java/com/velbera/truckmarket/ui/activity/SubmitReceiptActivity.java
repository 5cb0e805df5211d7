/*
 * Records where and when a truck job's cargo was delivered and uploads the paperwork for it. The
 * intent type picks the mode: 0 takes the job's delivery point as the location; 1 locates the
 * device and measures its distance from that point; any other value loads the job's saved record
 * from the server, and 2 shows it read-only. Location, distance and the saved record are kept in
 * fields. Two photo fragments read those fields. On submit the input is checked, the driver may be
 * warned about distance, the receipt photo is sent for recognition and then everything is posted.
 * The result goes back to the caller of start.
 */
package com.velbera.truckmarket.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentContainerView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.amap.api.services.route.DistanceResult;
import com.amap.api.services.route.DistanceSearch;
import com.github.gzuliyujiang.wheelpicker.DatimePicker;
import com.github.gzuliyujiang.wheelpicker.widget.DatimeWheelLayout;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseActivity;
import com.hjq.widget.view.ClearEditText;
import com.hjq.widget.view.SubmitButton;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetSignDetailApi;
import com.velbera.truckmarket.http.api.IdentifyPhotoApi;
import com.velbera.truckmarket.http.api.SubmitSignApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.model.AddPhotoBean;
import com.velbera.truckmarket.ui.model.JobListBean;
import com.velbera.truckmarket.ui.model.LocationBean;
import com.velbera.truckmarket.ui.model.PhotoBean;
import com.velbera.truckmarket.ui.model.ReceiptDetailsBean;
import com.velbera.truckmarket.ui.model.TwoStringBean;

import com.hjq.http.EasyHttp;
import com.hjq.http.request.PostRequest;
import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.Permissions;
import com.velbera.truckmarket.aop.SingleClick;
import app.common.MapUtils;
import app.ui.fragment.AddPhotoFragment;

import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import timber.log.Timber;

import okhttp3.Call;

/**
 *  签收回单
 *  跳转意图类型 0：资料补录；1：签收回单
 */
public class SubmitReceiptActivity extends AppActivity {

    private TitleBar titleBar;
    private AppCompatTextView locationAddressView;
    private AppCompatTextView locationView;
    private TextView distanceText;
    private View distanceView;
    private LinearLayout pickingTimeLayout;
    private TextView receiptTimeText;
    private ClearEditText receiptNumEdit;
    private AppCompatImageView scanIcon;
    private FragmentContainerView logisticsPhotoContainer;
    private FragmentContainerView receiptPhotoContainer;
    private SubmitButton submitButton;
    private View lineView;

    private MMKV cacheStore;
    private AddPhotoFragment logisticsPhotoFragment;
    private AddPhotoFragment receiptPhotoFragment;
    private JobListBean jobBean;
    private ReceiptDetailsBean receiptDetails = new ReceiptDetailsBean();
    private com.tordatro.map.util.AMapPoiSearchUtils locationHelper;

    /**
     * Current position and address, shared by the location callback, the saved record, both photo
     * fragments and the final submit.
     */
    private double latitude;
    private double longitude;
    private String locationAddress;
    /**
     * Mode from the intent extra: 0, 1, or another value that loads the saved record.
     */
    private int receiptType;
    private DistanceListener distanceListener;
    /**
     * Metres between the device and the delivery point; it stays 0 unless a distance search
     * succeeds, so modes without one never trigger the distance warning.
     */
    private float distanceMeters = 0;

    @Log
    public static void start(BaseActivity activity, int type, JobListBean bean, OnSubmitFinishListener listener) {
        // The listener is called only when a result intent comes back. Cancelling without data
        // calls neither callback, and onResult gets the intent_boolean extra, which submitReceipt
        // sets to true.
        Intent intent = new Intent(activity, SubmitReceiptActivity.class);
        intent.putExtra("intent_type",type);
        intent.putExtra("work_detail",bean);
        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (listener == null || data == null) {
                return;
            }
            if (resultCode == RESULT_OK) {
                listener.onResult(data.getBooleanExtra("intent_boolean", false));
            } else {
                listener.onCancel();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.submit_receipt_activity;
    }

    @Override
    public void initData() {
        cacheStore = MMKV.mmkvWithID("cache_user");
        // Read through the bundle, which gives null if there are no extras, so a missing job ends
        // the screen right away.
        jobBean = (JobListBean) getExtra("work_detail");
        receiptType = getInt("intent_type");
        if (jobBean == null) {
            toast("数据错误！");
            finish();
            return;
        }
        titleBar.setTitle(receiptType == 0 ? "资料补录" : "签收回单");
        receiptTimeText.setText(DateUtils.getDateNow("yyyy-MM-dd HH:mm:ss"));
        // Pre-filled from the job and locked. Only the scanner result or a loaded record changes
        // it afterwards.
        receiptNumEdit.setText(StringUtils.getString(jobBean.signLoadNo,""));
        receiptNumEdit.setEnabled(false);
        distanceListener = new DistanceListener();
        if (receiptType == 0) {
            // 资料补录
            initPhotoFragments(true);
            latitude = jobBean.deliverylatitude;
            longitude = jobBean.deliverylongitude;
            locationAddress = jobBean.deliveryplace;
            LocationBean bean = new LocationBean(latitude, longitude, locationAddress);
            logisticsPhotoFragment.updateLocation(bean);
            receiptPhotoFragment.updateLocation(bean);
            locationAddressView.setText(locationAddress);
            // The position is fixed to the delivery point here. Disabling relocation also means no
            // distance search runs.
            locationView.setEnabled(false);
        } else if (receiptType == 1) {
            // 回单提交
            initPhotoFragments(true);
            try {
                requestLocation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Here the fragments are created only in the detail request's onEnd, once the saved
            // record is available.
            if (StringUtils.isNotEmpty(jobBean.jobid)) {
                requestReceiptDetail();
            }
        }
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.tb_title);
        locationAddressView = findViewById(R.id.tv_location_address);
        locationView = findViewById(R.id.tv_location);
        distanceText = findViewById(R.id.txt_distance);
        distanceView = findViewById(R.id.view_distance);
        pickingTimeLayout = findViewById(R.id.ll_picking_time);
        receiptTimeText = findViewById(R.id.txt_receipt_time);
        receiptNumEdit = findViewById(R.id.et_receipt_num);
        scanIcon = findViewById(R.id.iv_scan_receipt);
        logisticsPhotoContainer = findViewById(R.id.fcv_logistics_add_photo);
        receiptPhotoContainer = findViewById(R.id.fcv_receipt_add_photo);
        submitButton = findViewById(R.id.btn_commit);
        lineView = findViewById(R.id.v_line);
        // Every click goes through onClick, which carries the camera permission annotation, so
        // location, time and submit clicks are gated by it as well.
        setOnClickListener(locationView, submitButton, pickingTimeLayout, scanIcon);
    }

    private void requestLocation() {
        showDialog("正在定位");
        // One helper is created and reused for later relocation requests; onDestroy releases it.
        if (locationHelper == null) {
            locationHelper = new com.tordatro.map.util.AMapPoiSearchUtils(this, new LocationCallback());
        }
        locationHelper.poiSearch();
    }

    public class LocationCallback implements com.tordatro.map.util.AMapPoiSearchUtils.OnPoiCallback {
        @Override
        public void onError(String err, int errCode) {
            dev.utils.app.logger.DevLogger.i("Act_BulkCargoDetail：定位失败");
            hideDialog();
        }

        @Override
        public void onLocation(com.tordatro.map.model.AddressPVModel amapResult) {

        }

        @Override
        public void onSuccess(String[] parentPermissions, final List<com.tordatro.map.model.AddressPVModel> locationAddr) {
            hideDialog();
            // Only the first result is used. Its coordinates become the shared position and are
            // pushed to both photo fragments.
            locationAddress = locationAddr.get(0).address;
            latitude = locationAddr.get(0).latitude;
            longitude = locationAddr.get(0).longitude;
            LocationBean bean = new LocationBean(latitude, longitude, locationAddress);
            logisticsPhotoFragment.updateLocation(bean);
            receiptPhotoFragment.updateLocation(bean);
            locationAddressView.setText(locationAddress);
            if (receiptType != 0) { // 资料补录不需要计算距离
                // The distance is measured from the job's delivery point to the position just
                // found, and DistanceListener receives the result.
                com.tordatro.map.util.AMapUtils.calculateDistanceAndTime(getActivity(), jobBean.deliverylatitude, jobBean.deliverylongitude, latitude, longitude, distanceListener);
            }
            dev.utils.app.logger.DevLogger.d("locationAddress = " + locationAddress + ", latitude = " + latitude + ", longitude = " + longitude);
        }
    }

    private void requestReceiptDetail() {
        EasyHttp.get(this).api(new GetSignDetailApi().setJobid(jobBean.jobid))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<ReceiptDetailsBean>>(this) {

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onSucceed(HttpData<ReceiptDetailsBean> data) {
                        if (data.getData() != null) {
                            // Both converter calls take (longitude, latitude) and return a map
                            // with "lat" and "lon" keys. The original latitude is saved first
                            // because the line below overwrites receiptDetails.latitude, and
                            // data.getData() is the same object.
                            receiptDetails = data.getData();
                            double sourceLatitude = receiptDetails.latitude;
                            receiptDetails.latitude = (Double) MapUtils.convertBaiduToMap(data.getData().longitude, data.getData().latitude, getActivity()).get("lat");
                            receiptDetails.longitude = (Double) MapUtils.convertBaiduToMap(data.getData().longitude, sourceLatitude, getActivity()).get("lon");
                            fillReceiptDetails();
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        // Runs whether or not the request succeeded, so the photo fragments are
                        // built from whatever receiptDetails holds at this point. Mode 2 also
                        // hides or disables every editing control.
                        if (receiptType == 2) {
                            // 只读
                            initPhotoFragments(false);
                            receiptNumEdit.setEnabled(false);
                            pickingTimeLayout.setEnabled(false);
                            scanIcon.setVisibility(View.INVISIBLE);
                            locationView.setVisibility(View.INVISIBLE);
                            lineView.setVisibility(View.INVISIBLE);
                            submitButton.setVisibility(View.INVISIBLE);
                        } else {
                            // 编辑
                            initPhotoFragments(true);
                        }
                        // Only fillReceiptDetails sets latitude, longitude and the address in this
                        // mode. If no record was filled, the fragments get the field defaults.
                        LocationBean bean = new LocationBean(latitude, longitude, locationAddress);
                        logisticsPhotoFragment.updateLocation(bean);
                        receiptPhotoFragment.updateLocation(bean);
                        hideDialog();
                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }
                });
    }

    private void fillReceiptDetails() {
        latitude = receiptDetails.latitude;
        longitude = receiptDetails.longitude;
        locationAddress = receiptDetails.address;
        locationAddressView.setText(locationAddress);
        receiptNumEdit.setText(StringUtils.getString(receiptDetails.receiptnumber,""));
        // A missing sign time shows a single space instead of a formatted date.
        String receiptTime = receiptDetails.signtime != null ? DateUtils.formatTime(receiptDetails.signtime, "yyyy-MM-dd HH:mm:ss") : " ";
        receiptTimeText.setText(receiptTime);
    }

    private void initPhotoFragments(boolean isEdit) {
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        ArrayList<PhotoBean> logisticsList = new ArrayList<>();
        ArrayList<PhotoBean> receiptList = new ArrayList<>();
        // The saved path list is separated by ";". The first entry goes to the logistics photo and
        // the rest to the receipt photo, so "a;b;c" gives logistics [a] and receipt [b, c].
        // submitReceipt joins them back in the same order.
        if (StringUtils.isNotEmpty(receiptDetails.signPicPath)) {
            String[] signPics = receiptDetails.signPicPath.split(";");
            for (int i = 0; i < signPics.length; i++) {
                PhotoBean bean = new PhotoBean(signPics[i]);
                if (i == 0) {
                    logisticsList.add(bean);
                } else {
                    receiptList.add(bean);
                }
            }
        }
        // The photos can be added only when the job's isallowpicture is 1. The sixth argument, 1
        // here and 2 below, tells the two fragments apart.
        AddPhotoBean logisticsBean = new AddPhotoBean(jobBean.isallowpicture == 1, logisticsList, isEdit, true, "物流回单照片", 1, false);
        beginTransaction.add(R.id.fcv_logistics_add_photo, logisticsPhotoFragment = AddPhotoFragment.newInstance(logisticsBean));
        AddPhotoBean receiptBean = new AddPhotoBean(jobBean.isallowpicture == 1, receiptList, isEdit, true, "签收回单照片", 2, false);
        beginTransaction.add(R.id.fcv_receipt_add_photo, receiptPhotoFragment = AddPhotoFragment.newInstance(receiptBean));
        beginTransaction.commit();
    }

    @SingleClick
    @Permissions(Manifest.permission.CAMERA)    //  申请的权限
    @Override
    public void onClick(View view) {
        if (view == locationView) {
            // 重新定位
            try {
                requestLocation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view == pickingTimeLayout) {
            // 签收时间
            showDatePicker();
        } else if (view == scanIcon) {
            // 扫码
            ScanUtil.startScan(getActivity(), 211, new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(0).create());
        } else if (validateInput()) {
            // The threshold comes from the default MMKV store, with "10000" as the fallback. For
            // example, 12000 metres against the fallback shows the warning first, while 0 metres
            // (no distance found) goes straight to recognition.
            if      (distanceMeters > Integer.parseInt(Objects.requireNonNull(MMKV.defaultMMKV().decodeString("fenceWarnDistanceApp", "10000")))) showDistanceWarning();
            else    identifyReceiptPhoto();
        } else {
            // Validation failed, so the button is reset to let the user try again.
            submitButton.reset();
        }
    }

    private void identifyReceiptPhoto() {
        // Only the receipt photo URLs are sent for recognition. Whether recognition passes or
        // fails, it can still lead to submitReceipt.
        EasyHttp.post(this).api(new IdentifyPhotoApi().setJobid(jobBean.jobid).setPhotoPath(receiptPhotoFragment.getPhotoUrlsString()).setType(0))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<TwoStringBean>>(this){

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        showIdentifyFailure("识别请求失败！是否继续提交？");
                    }

                    @Override
                    public void onSucceed(HttpData<TwoStringBean> data) {
                        if (data.getData() != null) {
                            // An isSuccess of 1 submits at once. Any other value, or a missing
                            // body, asks the user through showIdentifyFailure whether to submit
                            // anyway.
                            if (data.getData().isSuccess == 1) {
                                toast(StringUtils.getString(data.getData().message, "识别通过"));
                                submitReceipt();
                            } else {
                                showIdentifyFailure(StringUtils.getString(data.getData().message, "识别请求失败！是否继续提交？"));
                            }
                        } else {
                            showIdentifyFailure(StringUtils.getString(data.getMessage(), "识别请求失败！是否继续提交？"));
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        hideDialog();
                    }

                    @Override
                    public void onStart(Call call) {
                        showDialog("签收单照片识别中");
                    }
                });
    }

    private boolean validateInput() {
        // The fields are checked in screen order and only the first empty one is reported and
        // shaken. For example, with no address and no number, only "请重新定位！" is shown.
        View view = null;
        if (StringUtils.isEmpty(StringUtils.getString(locationAddressView.getText().toString()))) {
            showToast("请重新定位！");
            view = locationAddressView;
        } else if (StringUtils.isEmpty(StringUtils.getString(receiptNumEdit.getText().toString()))) {
            showToast("请输入或扫描签收单号！");
            view = receiptNumEdit;
        } else if (StringUtils.isEmpty(logisticsPhotoFragment.getPhotoUrlsString())) {
            showToast("请拍摄物流回单照片！");
            view = logisticsPhotoContainer;
        } else if (StringUtils.isEmpty(receiptPhotoFragment.getPhotoUrlsString())) {
            showToast("请拍摄签收回单照片！");
            view = receiptPhotoContainer;
        }
        if (view != null) {
            dev.utils.app.anim.AnimationUtils.startAnimation(view, dev.utils.app.anim.AnimationUtils.getShakeAnimation());
            return false;
        }
        return true;
    }

    @SuppressLint("SetTextI18n")
    private void showDistanceText(String distance) {
        distanceText.setVisibility(View.VISIBLE);
        distanceView.setVisibility(View.VISIBLE);
        distanceText.setText("司机当前位置与卸货地距离：" + distance);
    }

    private void showDistanceWarning() {
        new com.lxj.xpopup.XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true)
                .asConfirm("提示", "当前位置不在卸货规定位置附近，请注意!", "取消", "继续提交", new OnConfirmListener() { // 分别是左右按钮文字
                    @Override
                    public void onConfirm() { identifyReceiptPhoto();}},
                    new OnCancelListener() { @Override public void onCancel() { submitButton.reset(); }}, false)
                .show();
    }

    private void showIdentifyFailure(String title) {
        new com.lxj.xpopup.XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asConfirm("提示", title, "取消", "继续提交", new OnConfirmListener() { // 分别是左右按钮文字
                    @Override
                    public void onConfirm() {
                        submitReceipt();
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        // Before the button is reset, the current receipt photo URLs are passed to
                        // removePhoto, so the user has to take the receipt photo again before the
                        // next attempt.
                        receiptPhotoFragment.removePhoto(receiptPhotoFragment.getPhotoUrlsString());
                        submitButton.reset();
                    }
                }, false)
                .show();
    }

    private void showDatePicker() {
        DatimePicker picker = new DatimePicker(this);
        DatimeWheelLayout wheelLayout = picker.getWheelLayout();
        picker.setOnDatimePickedListener(new com.github.gzuliyujiang.wheelpicker.contract.OnDatimePickedListener() {
            @Override
            public void onDatimePicked(int year, int month, int day, int hour, int minute, int second) {
                // The parts are joined without zero padding, so month 3 and day 5 come out as
                // "-3-5-" style text rather than "03-05". submitReceipt parses this text with the
                // same pattern.
                String time = year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + second;
                receiptTimeText.setText(time);
            }
        });
        wheelLayout.setDateMode(0);
        wheelLayout.setTimeMode(0);
        // Dates can be picked from five months back up to now, and the picker opens at now.
        wheelLayout.setRange(com.github.gzuliyujiang.wheelpicker.entity.DatimeEntity.monthOnFuture(-5), com.github.gzuliyujiang.wheelpicker.entity.DatimeEntity.now(), com.github.gzuliyujiang.wheelpicker.entity.DatimeEntity.now());
        wheelLayout.setDateLabel("年", "月", "日");
        wheelLayout.setTimeLabel("时", "分", "秒");
        picker.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 211 is the request code passed to ScanUtil.startScan in onClick. A decoded value that
        // isn't empty replaces the locked receipt number.
        if (requestCode == 211) {
            if (data != null) {
                Parcelable obj = data.getParcelableExtra("SCAN_RESULT");
                if (obj instanceof HmsScan) {
                    if (!TextUtils.isEmpty(((HmsScan) obj).getOriginalValue())) {
                        // 展示解码结果。
                        Timber.e(((HmsScan) obj).getOriginalValue());
                        receiptNumEdit.setText(((HmsScan) obj).getOriginalValue());
                    }
                }
            }
        }
    }

    private void submitReceipt() {
        ((PostRequest) EasyHttp.post(this)
                .api(new SubmitSignApi()
                        .setType(receiptType)
                        .setId(receiptDetails.id)
                        .setJobid(jobBean.jobid)
                        .setAddress(locationAddress)
                        .setLatitude("" + MapUtils.convertBaiduToGcj(longitude, latitude).get("lat"))
                        .setLongitude("" + MapUtils.convertBaiduToGcj(longitude, latitude).get("lon"))
                        .setSignPicPath(logisticsPhotoFragment.getPhotoUrlsString() + ";" + receiptPhotoFragment.getPhotoUrlsString())
                        .setSigntime("" + DateUtils.parseLong(receiptTimeText.getText().toString(), "yyyy-MM-dd HH:mm:ss"))
                        .setReceiptnumber(receiptNumEdit.getText().toString())
                        .setReceipttype("物流回单")))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // After a failure, the button waits one second and then shows its error
                        // state for three seconds.
                        postDelayed(this::a, 1000);
                    }

                    private void a() {
                        submitButton.showError(1000 * 3);
                    }

                    @Override
                    public void onSucceed(HttpData<String> data) {
                        // This result intent is what start forwards to the listener as
                        // onResult(true).
                        setResult(RESULT_OK, new Intent().putExtra("intent_boolean", true));
                        toast(receiptType == 0 ? "资料补录成功！" : "签收成功！");
                        finish();
                    }

                    @Override
                    public void onEnd(Call call) {

                    }

                    @Override
                    public void onStart(Call call) {
                        // The button shows progress from here until it either finishes the screen
                        // or shows the error.
                        submitButton.showProgress();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationHelper != null) {
            locationHelper.destroyLocation();
        }
    }

    public class DistanceListener implements DistanceSearch.OnDistanceSearchListener {

        @Override
        public void onDistanceSearched(DistanceResult distanceResult, int errorCode) {
            dev.utils.app.logger.DevLogger.d("onDistanceSearched: " + errorCode);
            // This branch takes only the first distance entry. Any other error code sets the
            // distance back to 0, which switches off the warning in onClick.
            if (errorCode == 1000) {
                distanceMeters = distanceResult.getDistanceResults().get(0).getDistance();
                String distanceString;
                // Over 1000 m the value is shown in kilometres. setScale(1, 4) rounds to one
                // decimal with BigDecimal's ROUND_HALF_UP constant, so 1234 m becomes "1.2公里".
                // Shorter distances are cast to int, so 850.7 m becomes "850米".
                if (distanceMeters > 1000) {
                    float f = distanceMeters / 1000;
                    BigDecimal bg = new BigDecimal(f);
                    float f1 = bg.setScale(1, 4).floatValue();
                    distanceString = f1 + "公里";
                } else {
                    int _distance = (int)distanceMeters;
                    distanceString = _distance + "米";
                }
                showDistanceText(distanceString);
            } else {
                distanceMeters = 0;
            }
        }
    }

    /**
     * onCancel is empty by default, so callers only have to handle onResult.
     */
    public interface OnSubmitFinishListener {
        void onResult(boolean isUpdateLonLat);

        default void onCancel() {
        }
    }

    private void showToast(String text) {
        toast(text);
    }

    @SuppressWarnings("unchecked")
    private <T> T getExtra(String name) {
        android.os.Bundle extras = getIntent().getExtras();
        // The cast is unchecked. A value of the wrong type fails only where the caller assigns it,
        // as in the JobListBean cast in initData.
        return extras == null ? null : (T) extras.get(name);
    }
}
