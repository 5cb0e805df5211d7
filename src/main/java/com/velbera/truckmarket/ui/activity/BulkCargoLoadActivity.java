/*
 * Collects a bulk-cargo loading record (weight with unit, weigh-ticket photos, an optional
 * people-vehicle-cargo photo and the loading place) and posts it to the server. The launch type
 * decides where the place comes from: 0 copies the job's loading place, 1 runs a POI location
 * search, and any other value fetches the saved record, with 2 showing it read-only. initData
 * relies on the views bound in initView, and the photo fragments must be built before their
 * locations are updated. After a successful submit, start's result callback passes the entered
 * data to OnSubmitFinishListener.
 */
package com.velbera.truckmarket.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentContainerView;

import androidx.fragment.app.FragmentTransaction;

import com.hjq.base.BaseActivity;
import com.hjq.widget.view.ClearEditText;
import com.hjq.widget.view.SubmitButton;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetPickGoodsCommitDetailApi;
import com.velbera.truckmarket.http.api.SubmitBulkCargoApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.model.AddPhotoBean;
import com.velbera.truckmarket.ui.model.CommonStringBean;
import com.velbera.truckmarket.ui.model.JobListBean;
import com.velbera.truckmarket.ui.model.LocationBean;
import com.velbera.truckmarket.ui.model.PhotoBean;
import com.velbera.truckmarket.ui.model.PickGoodsCommitDetailBean;

import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.SingleClick;
import app.common.MapUtils;
import app.ui.fragment.AddPhotoFragment;

import com.hjq.http.EasyHttp;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.tordatro.map.util.AMapPoiSearchUtils;

import dev.utils.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 散货装货：装货过磅单照片、人车货合影、装货重量
 */
public class BulkCargoLoadActivity extends AppActivity {

    private AppCompatTextView locationAddressText;
    private AppCompatTextView locationText;
    private TextView distanceText;
    private View distanceView;
    private ClearEditText weightEdit;
    private TextView weightUnitText;
    private FragmentContainerView loadPhotoContainer;

    private SubmitButton commitButton;

    /**
     * Job passed in under "work_detail"; initData closes the screen when it is missing, so the
     * other methods assume it is set.
     */
    private JobListBean jobBean;

    /**
     * Read in initData and checked again in the detail request's onEnd to choose read-only mode.
     */
    private int type;

    // 是否需要拍摄理货照片
    private boolean isShowTallyingPhoto = false;

    private MMKV cacheMmkv;

    private AddPhotoFragment loadPhotoFragment;
    private AddPhotoFragment goodsPhotoFragment;
    private View lineView;
    private FragmentContainerView goodsPhotoContainer;

    // 定位服务
    private AMapPoiSearchUtils locator;
    /**
     * Place shown and submitted. It is set by the job data, the location search or the fetched
     * record, depending on the mode, and again by each later tap on the location text.
     */
    private String locationAddress;
    private double latitude;
    private double longitude;

    /**
     * Starts empty so setupPhotoFragments can run without a fetched record. Its photo paths seed
     * the photo lists and its id is sent with the submit.
     */
    private PickGoodsCommitDetailBean commitDetail = new PickGoodsCommitDetailBean();

    @Override
    public int getLayoutId() {
        return R.layout.bulk_caogo_load_activity;
    }

    @Override
    public void initData() {
        cacheMmkv = MMKV.mmkvWithID("cache_user");

        jobBean = (JobListBean) getParcelable("work_detail");
        type = getInt("intent_type");
        isShowTallyingPhoto = getBoolean("intent_boolean", false);

        // Everything below reads jobBean, so a missing job ends the screen before any fragment is
        // built.
        if (jobBean == null) {
            toast("数据错误！");
            finish();
            return;
        }

        goodsPhotoContainer.setVisibility(isShowTallyingPhoto ? View.VISIBLE : View.GONE);

        if (type == 0) {
            // 使用运单中的装货地点
            setupPhotoFragments(true);

            latitude = jobBean.containerlatitude;
            longitude = jobBean.containerlongitude;
            locationAddress = jobBean.containerplace;

            // Both fragments get the job's place; this needs setupPhotoFragments to have run just
            // above.
            loadPhotoFragment.updateLocation(new LocationBean(latitude, longitude, locationAddress));
            goodsPhotoFragment.updateLocation(new LocationBean(latitude, longitude, locationAddress));
            locationAddressText.setText(locationAddress);
            // The place is fixed in this mode, so a disabled location text cannot start a search.
            locationText.setEnabled(false);
        } else if (type == 1) {
            // 通过定位获取装货地点
            setupPhotoFragments(true);
            // Failures to start the search are only printed, and the address stays unset until the
            // user taps the location text.
            try {
                startLocating();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (StringUtils.isNotEmpty(jobBean.jobid)) {
                // 获取详细信息
                requestPickGoodsDetail();
            }
        }
    }

    @Override
    public void initView() {
        locationAddressText = findViewById(R.id.tv_location_address);
        locationText = findViewById(R.id.tv_location);
        distanceText = findViewById(R.id.txt_distance);
        distanceView = findViewById(R.id.view_distance);
        weightEdit = findViewById(R.id.et_loading_weight);
        weightUnitText = findViewById(R.id.txt_unit1);
        loadPhotoContainer = findViewById(R.id.fcv_load_add_photo);

        commitButton = findViewById(R.id.btn_commit);
        lineView = findViewById(R.id.v_line);
        goodsPhotoContainer = findViewById(R.id.fcv_loading_goods_photo);
        setOnClickListener(locationText, weightUnitText, commitButton);
    }

    /**
     * 请求散货详情
     */
    private void requestPickGoodsDetail() {
        // Fetches the saved record for the job. onSucceed fills the fields, and onEnd, which runs
        // when the request finishes, builds the photo fragments and closes the dialog.
        EasyHttp.get(this)
                .api(new GetPickGoodsCommitDetailApi().setJobid(jobBean.jobid))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<PickGoodsCommitDetailBean>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onSucceed(HttpData<PickGoodsCommitDetailBean> data) {
                        if (data.getData() != null) {
                            commitDetail = data.getData();

                            // 坐标转换
                            double baiduLongitude = data.getData().longitude;
                            double baiduLatitude = data.getData().latitude;
                            // The record's coordinates are converted with convertBaiduToMap before
                            // being stored; submitBulkCargo converts them back with
                            // convertMapToBaidu before sending.
                            commitDetail.latitude = (double) MapUtils.convertBaiduToMap(baiduLongitude,
                                    baiduLatitude, getActivity()).get("lat");
                            commitDetail.longitude = (double) MapUtils.convertBaiduToMap(baiduLongitude,
                                    baiduLatitude, getActivity()).get("lon");

                            fillFromCommitDetail();
                        }
                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }

                    @Override
                    public void onEnd(Call call) {
                        // Mode 2 is view-only: the fragments are built non-editable, the weight
                        // field is disabled, and the location link, divider and submit button are
                        // hidden. The fragments are built only after the response so that they
                        // include the photo paths from commitDetail.
                        if (type == 2) {
                            // 只读详情
                            setupPhotoFragments(false);

                            weightEdit.setEnabled(false);
                            locationText.setVisibility(View.INVISIBLE);
                            lineView.setVisibility(View.INVISIBLE);
                            commitButton.setVisibility(View.INVISIBLE);
                        } else {
                            setupPhotoFragments(true);
                        }

                        // fillFromCommitDetail copied these from the record on success; otherwise
                        // they keep their earlier values.
                        LocationBean locationBean = new LocationBean(latitude, longitude, locationAddress);
                        loadPhotoFragment.updateLocation(locationBean);
                        goodsPhotoFragment.updateLocation(locationBean);

                        l2();
                    }
                });
    }

    /**
     * 开启定位
     */
    private void startLocating() {
        // l2 closes this dialog from LocationListener, on success or on error.
        showDialog("正在定位");
        // One search helper is kept for repeated taps and released in onDestroy.
        if (locator == null) {
            locator = new AMapPoiSearchUtils(this, new LocationListener());
        }
        locator.poiSearch();
    }

    /**
     * Builds both photo fragments in one transaction, seeded from commitDetail's ';'-separated
     * photo paths. Each call adds a new pair to the containers and points the two fields at it, so
     * updateLocation and getPhotoUrlsString act on the newest pair.
     */
    private void setupPhotoFragments(boolean isAllowEdit) {
        // 创建一个事务
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // 装货过磅单照片
        ArrayList<PhotoBean> loadPhotoUrls = new ArrayList<>();
        if (StringUtils.isNotEmpty(commitDetail.containerPicPath)) {
            // For example, "a.jpg;b.jpg" gives two PhotoBean entries, while an empty path leaves
            // the list empty.
            String[] loadPhotos = commitDetail.containerPicPath.split(";");
            for (String url : loadPhotos) {
                loadPhotoUrls.add(new PhotoBean(url));
            }
        }

        // Taking pictures is allowed when jobBean.isallowpicture is 1, and isAllowEdit chooses
        // between an editable and a read-only fragment.
        loadPhotoFragment = AddPhotoFragment.newInstance(
                new AddPhotoBean(jobBean.isallowpicture == 1, loadPhotoUrls, isAllowEdit, true,
                        "装货过磅单照片", 1, false));
        transaction.add(R.id.fcv_load_add_photo, loadPhotoFragment);

        // 人车货合影
        ArrayList<PhotoBean> goodsPhotoUrls = new ArrayList<>();
        if (StringUtils.isNotEmpty(commitDetail.loadPicture)) {
            String[] goodsPhotos = commitDetail.loadPicture.split(";");
            for (String url : goodsPhotos) {
                goodsPhotoUrls.add(new PhotoBean(url));
            }
        }

        String warningInfo = "当前运单结算需对装货过磅单进行审核校验,如示例照片所示,请配合上传完整、清晰的人像照片、车货合影";
        // Unlike the weigh-ticket fragment, this one also gets an example image and a warning
        // text. It is built even when its container is hidden.
        goodsPhotoFragment = AddPhotoFragment.newInstance(
                new AddPhotoBean(jobBean.isallowpicture == 1, goodsPhotoUrls, isAllowEdit, true,
                        "人车货合影", 1, false,
                        true, R.mipmap.img_car_goods_example,
                        warningInfo));
        transaction.add(R.id.fcv_loading_goods_photo, goodsPhotoFragment);

        // 提交事务
        transaction.commit();
    }

    /**
     * Checks the weight, then the group photo when it is required, then the weigh-ticket photo.
     * The first failure shows a toast, shakes the matching view and returns false.
     */
    private boolean validateInput() {
        // Only blank text fails; the number format is not checked.
        if (StringUtils.isEmpty(StringUtils.getString(weightEdit.getText().toString()))) {
            W("请输入装货过磅数！");
            dev.utils.app.anim.AnimationUtils.startAnimation(weightEdit, dev.utils.app.anim.AnimationUtils.getShakeAnimation());
            return false;
        }

        // The group photo is required only when the caller asked for it in start.
        if (isShowTallyingPhoto && StringUtils.isEmpty(goodsPhotoFragment.getPhotoUrlsString())) {
            W("请拍摄装货照片！");
            dev.utils.app.anim.AnimationUtils.startAnimation(goodsPhotoContainer, dev.utils.app.anim.AnimationUtils.getShakeAnimation());
            return false;
        }

        if (StringUtils.isEmpty(loadPhotoFragment.getPhotoUrlsString())) {
            W("请拍摄装货过磅单照片！");
            dev.utils.app.anim.AnimationUtils.startAnimation(loadPhotoContainer, dev.utils.app.anim.AnimationUtils.getShakeAnimation());
            return false;
        }

        return true;
    }

    /**
     * Copies the fetched record into the fields and views; the coordinates were already converted
     * by the caller.
     */
    private void fillFromCommitDetail() {
        latitude = commitDetail.latitude;
        longitude = commitDetail.longitude;
        locationAddress = commitDetail.address;
        locationAddressText.setText(locationAddress);

        weightEdit.setText(StringUtils.getString(commitDetail.loadingweight, null));
        weightUnitText.setText(StringUtils.getString(commitDetail.weightunit, null));
    }

    /**
     * The chosen label text becomes the unit that submitBulkCargo sends.
     */
    private void showUnitPicker() {
        String[] unitNames = new String[]{"吨", "公斤", "立方"};
        new com.lxj.xpopup.XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true)
                .asBottomList("请选择单位", unitNames, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        weightUnitText.setText(text);
                    }
                })
                .show();
    }

    /**
     * The search helper exists only if a search was started, so it is released only then.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locator != null) {
            locator.destroyLocation();
        }
    }

    /**
     * SingleClick filters repeated taps. Any view other than the location and unit texts is
     * treated as the submit button, and a failed validation resets it so it can be pressed again.
     */
    @Override
    @SingleClick
    public void onClick(View view) {
        if (view == locationText) {
            try {
                startLocating();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view == weightUnitText) {
            showUnitPicker();
        } else {
            if (validateInput()) {
                submitBulkCargo();
            } else {
                commitButton.reset();
            }
        }
    }

    /**
     * Posts the record. The id from commitDetail links it to an existing record when one was
     * fetched, the coordinates are converted back with convertMapToBaidu, and the group photo is
     * sent only when it is required.
     */
    private void submitBulkCargo() {
        EasyHttp.post(this)
                .api(new SubmitBulkCargoApi()
                        .setJobid(jobBean.jobid)
                        .setId(commitDetail.id)
                        .setAddress(locationAddress)
                        .setLatitude("" + String.valueOf(MapUtils.convertMapToBaidu(longitude, latitude).get("lat")))
                        .setLongitude("" + String.valueOf(MapUtils.convertMapToBaidu(longitude, latitude).get("lon")))
                        .setLoadingweight(StringUtils.getString(weightEdit.getText().toString(), null))
                        .setWeightUnit(weightUnitText.getText().toString())
                        .setContainerPicPath(loadPhotoFragment.getPhotoUrlsString())
                        .setLoadPicture(isShowTallyingPhoto ? goodsPhotoFragment.getPhotoUrlsString() : null))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<String>>(this) {
                    // The button shows its error state for 3000 ms, starting one second after the
                    // failure.
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        postDelayed(() -> resetCommitButton(), 1000);
                    }

                    private void resetCommitButton() {
                        commitButton.showError(3000);
                    }

                    // Returns the entered weight, unit and weigh-ticket photo paths to the caller
                    // as "intent_data", then closes the screen.
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        // 提交成功
                        CommonStringBean commitBean = new CommonStringBean(
                                StringUtils.getString(weightEdit.getText().toString(), null),
                                weightUnitText.getText().toString(),
                                loadPhotoFragment.getPhotoUrlsString());
                        setResult(RESULT_OK, new Intent().putExtra("intent_data", commitBean));
                        finish();
                    }

                    // Shows progress on the button; super is not called here.
                    @Override
                    public void onStart(Call call) {
                        commitButton.showProgress();
                    }

                    // Left empty because onStart, onFail and onSucceed already set the button
                    // state.
                    @Override
                    public void onEnd(Call call) {}
                });
    }

    /**
     * Starts the screen and turns its result into listener calls: RESULT_OK with data gives
     * onSubmitSuccess, any other code with data gives onCancel, and a null listener or null data
     * gives no call.
     */
    @Log
    public static void start(BaseActivity activity, int type, boolean isShowTallyingPhoto, JobListBean bean, OnSubmitFinishListener onSubmitFinishListener) {
        final Intent intent = new Intent(activity, BulkCargoLoadActivity.class);
        intent.putExtra("intent_type", type);
        intent.putExtra("intent_boolean", isShowTallyingPhoto);
        intent.putExtra("work_detail", bean);
        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (onSubmitFinishListener == null) return;
            if (data == null) return;
            if (resultCode == RESULT_OK) {
                CommonStringBean commonStringBean = data.getParcelableExtra("intent_data");
                onSubmitFinishListener.onSubmitSuccess(commonStringBean);
            } else {
                onSubmitFinishListener.onCancel();
            }
        });
    }

    /**
     * onCancel has an empty default, so callers may implement only onSubmitSuccess.
     */
    public interface OnSubmitFinishListener {
        void onSubmitSuccess(CommonStringBean commonStringBean);
        default void onCancel() {
        }
    }

    /**
     * Receives the POI search result for startLocating; both outcomes close the locating dialog
     * through l2.
     */
    public class LocationListener implements AMapPoiSearchUtils.OnPoiCallback {

        private LocationListener() {}

        /**
         * On failure the previous address and coordinates are kept.
         */
        @Override
        public void onError(String message, int code) {
            dev.utils.app.logger.DevLogger.i("Act_BulkCargoDetail：定位失败");
            toast("定位失败！");
            l2();
        }

        /**
         * Single location updates are ignored; only onSuccess changes the place.
         */
        @Override
        public void onLocation(com.tordatro.map.model.AddressPVModel location) {}

        /**
         * Takes the first entry of locations as the loading place and pushes it into both photo
         * fragments and the address text.
         */
        @Override
        public void onSuccess(String[] addresses, List<com.tordatro.map.model.AddressPVModel> locations) {
            // 停止定位
            l2();

            locationAddress = locations.get(0).address;
            latitude = locations.get(0).latitude;
            longitude = locations.get(0).longitude;

            loadPhotoFragment.updateLocation(new LocationBean(latitude, longitude, locationAddress));
            goodsPhotoFragment.updateLocation(new LocationBean(latitude, longitude, locationAddress));
            locationAddressText.setText(locationAddress);

            dev.utils.app.logger.DevLogger.d("locationAddress = " + locationAddress + ", latitude = " + latitude + ", longitude = " + longitude);
        }
    }

    /**
     * Shows a toast; validateInput uses it for its messages.
     */
    private void W(String text) {
        toast(text);
    }

    /**
     * Hides the current dialog, such as the one opened by startLocating.
     */
    private void l2() {
        hideDialog();
    }
}
