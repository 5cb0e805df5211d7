/*
 * Drives the screen that records, drafts, submits or shows one job's tallying record: location,
 * container and seal numbers, a list of goods details and three photo groups. initData reads the
 * intent extras; intentType 0 or 1 restores a draft from the MMKV cache keyed by job id (or seeds
 * one from the job), while any other type with a job id loads the record and then its details from
 * the server, and type 2 makes the screen read-only. The location callback, showTallyingInfo and
 * the three photo fragments share the latitude, longitude and address fields, so the fragments
 * must exist before any location arrives. Submitting validates the inputs, posts them, clears the
 * draft and returns RESULT_OK with a true flag, which start forwards to the caller's listener. The
 * static accessors at the end let the same-package list callbacks reach the private adapter and
 * state.
 */
package com.velbera.truckmarket.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.FragmentTransaction;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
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
import com.velbera.truckmarket.http.api.AddTallyingApi;
import com.velbera.truckmarket.http.api.GetTallyingDetailApi;
import com.velbera.truckmarket.http.api.GetTallyingDetailListApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.http.model.HttpDataList;
import com.velbera.truckmarket.ui.model.AddPhotoBean;
import com.velbera.truckmarket.ui.model.GoodsTallyingDetailBean;
import com.velbera.truckmarket.ui.model.GoodsTallyingDetailBean2;
import com.velbera.truckmarket.ui.model.JobListBean;
import com.velbera.truckmarket.ui.model.LocationBean;
import com.velbera.truckmarket.ui.model.PhotoBean;
import com.velbera.truckmarket.ui.model.TallyingBean;

import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.SingleClick;
import app.ui.adapter.TallyingRecordAdapter;
import app.ui.fragment.AddPhotoFragment;
import app.common.MapUtils;

import com.hjq.http.EasyHttp;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;

import dev.utils.common.StringUtils;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

import timber.log.Timber;

/**
 * 理货录入与提交
 */
public class SubmitTallyingActivity extends AppActivity {

    private TitleBar titleBar;

    private AppCompatTextView tvLocationAddress;

    private AppCompatTextView tvLocation;

    private ClearEditText etBoxNo;

    private AppCompatImageView ivScanBox;

    private ClearEditText etSealNo;

    private AppCompatImageView ivScanSeal;

    private AppCompatImageView ivAddTallying;

    private RecyclerView rvList;

    private AppCompatTextView tvEmptyView;

    private FragmentContainerView fcvBeforeAddPhoto;

    private FragmentContainerView fcvAfterAddPhoto;

    private FragmentContainerView fcvOtherAddPhoto;

    private SubmitButton btnCommit;

    private AddPhotoFragment beforePhotoFragment;

    private AddPhotoFragment afterPhotoFragment;

    private AddPhotoFragment otherPhotoFragment;

    private View dividerView;

    private LinearLayoutCompat llBottomBtn;

    /**
     * The record being edited or shown; validateInput, saveLocal and submitTallying read it, and
     * it is replaced wholesale by the cached draft or by the server response.
     */
    private TallyingBean tallyingBean;

    /**
     * Rebuilt on every setupDetailList call; collectDetailIds and the list callbacks read rows
     * from this adapter.
     */
    private TallyingRecordAdapter detailAdapter;

    private Button btnSave;

    /**
     * Holds drafts as parcelables keyed by job id; saveLocal writes them, initData reads them for
     * intentType 0 or 1, and a successful submit removes them.
     */
    private MMKV tallyingCache;

    private JobListBean jobListBean;

    /**
     * 0 or 1 open an editable draft, 2 opens a read-only view of the server record, and any other
     * value loads the server record but keeps it editable.
     */
    private int intentType;

    /**
     * When nonzero, the container and seal rows are hidden and not validated; the value is also
     * sent to the server as a string.
     */
    private int tallyingType;

    /**
     * Created lazily by the first startLocating call, so it stays null in view mode; onDestroy
     * releases it only when it exists.
     */
    private com.tordatro.map.util.AMapPoiSearchUtils locationHelper;

    /**
     * The last known location, set by the location callback or by showTallyingInfo; submitTallying
     * sends these fields, not the bean's own coordinates.
     */
    private String locationAddress;

    private double latitude;

    private double longitude;

    private LinearLayout llBoxNo;

    private LinearLayout llSealNo;

    /**
     * start calls both onResult and onSubmitSuccess with the same flag on RESULT_OK and onCancel
     * otherwise; every method is a default no-op, so an implementer overrides only the one it
     * needs.
     */
    public interface OnSubmitFinishListener {

        /**
         * 理货页面正常返回
         */
        default void onResult(boolean success) {
        }

        /**
         * 理货页面未返回结果
         */
        default void onCancel() {
        }

        /** The name the bulk-cargo job screen overrides; told the same outcome. */
        default void onSubmitSuccess(boolean refresh) {
        }
    }

    /** The name the container job screen and the operation record use for the same callback. */
    public interface ResultCallback extends OnSubmitFinishListener {

        /** The name the container job screen's top-level callback overrides. */
        default void onSuccess(boolean retry) {
        }

        /**
         * Forwards to onSuccess so implementers that override onSuccess are told the result; start
         * still also calls onSubmitSuccess.
         */
        default void onResult(boolean success) {
            onSuccess(success);
        }
    }

    @Log
    public static void start(BaseActivity activity, int type, int tallyingType, JobListBean bean, OnSubmitFinishListener listener) {
        // The three extras written here are read back by initData under the same keys.
        Intent intent = new Intent(activity, SubmitTallyingActivity.class);
        intent.putExtra("intent_type", type);
        intent.putExtra("intent_tallying_type", tallyingType);
        intent.putExtra("work_detail", bean);
        activity.startActivityForResult(intent, (resultCode, data) -> {
            // When the returned Intent is null no listener method runs, not even onCancel.
            if (listener != null && data != null) {
                if (resultCode == RESULT_OK) {
                    // The flag is true only when submitTallying succeeded, since that is the one
                    // place the extra is set.
                    listener.onResult(data.getBooleanExtra("intent_boolean", false));
                    listener.onSubmitSuccess(data.getBooleanExtra("intent_boolean", false));
                } else {
                    listener.onCancel();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.submit_tallying_activity;
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.tb_title);
        tvLocationAddress = findViewById(R.id.tv_location_address);
        tvLocation = findViewById(R.id.tv_location);
        etBoxNo = findViewById(R.id.et_box_no);
        ivScanBox = findViewById(R.id.iv_scan_box);
        etSealNo = findViewById(R.id.et_seal_no);
        ivScanSeal = findViewById(R.id.iv_scan_seal);
        ivAddTallying = findViewById(R.id.iv_add_tallying);
        rvList = findViewById(R.id.rv_list);
        tvEmptyView = findViewById(R.id.tv_empty_view);
        fcvBeforeAddPhoto = findViewById(R.id.fcv_tallying_before_add_photo);
        fcvAfterAddPhoto = findViewById(R.id.fcv_tallying_after_add_photo);
        fcvOtherAddPhoto = findViewById(R.id.fcv_other_add_photo);
        btnCommit = findViewById(R.id.btn_commit);
        btnSave = findViewById(R.id.btn_save);
        dividerView = findViewById(R.id.v_line);
        llBottomBtn = findViewById(R.id.ll_bottom_btn);
        llBoxNo = findViewById(R.id.ll_box_no);
        llSealNo = findViewById(R.id.ll_seal_no);


        // The else branch of onClick relies on this list: btnCommit is the only registered view it
        // does not name.
        setOnClickListener(tvLocation, btnSave, btnCommit, ivScanBox, ivScanSeal, ivAddTallying);
    }

    @Override
    public void initData() {
        tallyingCache = MMKV.mmkvWithID("cache_tallying");
        jobListBean = (JobListBean) getParcelable("work_detail");
        intentType = getInt("intent_type");
        tallyingType = getInt("intent_tallying_type");

        // Without the job every later step needs its id, so the screen closes before anything else
        // is set up.
        if (jobListBean == null) {
            showToast("数据错误！");
            finish();
            return;
        }

        // 理货类型不为0时隐藏箱号、铅封号
        if (tallyingType != 0) {
            llBoxNo.setVisibility(View.GONE);
            llSealNo.setVisibility(View.GONE);
        }

        if (intentType == 0 || intentType == 1) {
            // A draft left by saveLocal for this job wins over the job's own container and seal
            // numbers.
            tallyingBean = tallyingCache.decodeParcelable(jobListBean.jobid, TallyingBean.class, null);
            if (tallyingBean == null) {
                tallyingBean = new TallyingBean(jobListBean.jobid);
                //默认使用作业单的箱号、铅封号
                tallyingBean.containerno = StringUtils.getString(jobListBean.containerno, "");
                tallyingBean.sealNumber = StringUtils.getString(jobListBean.sealno, "");
            }
            // The photo fragments are created before locating starts because the location callback
            // pushes the position into all three of them.
            setupPhotoFragments(true);
            // If locating cannot start, the error is only printed and the screen still opens; the
            // address then stays empty and validateInput blocks submission.
            try {
                startLocating();
            } catch (Exception e) {
                e.printStackTrace();
            }
            setupDetailList();
            etBoxNo.setText(StringUtils.getString(tallyingBean.containerno, ""));
            etSealNo.setText(StringUtils.getString(tallyingBean.sealNumber, ""));
            refreshEmptyState();
        } else if (StringUtils.isNotEmpty(jobListBean.jobid)) {
            loadTallyingDetail();
        }
    }

    /**
     * 设置理货照片
     */
    private void setupPhotoFragments(boolean isEnabled) {
        // All three fragments are added in one transaction; each gets its photos from a
        // semicolon-separated URL field of tallyingBean, e.g. "a.jpg;b.jpg" gives two PhotoBean
        // items and an empty field gives none.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        //添加理货前照片Fragment
        ArrayList<PhotoBean> photoBeans1 = new ArrayList<>();
        if (StringUtils.isNotEmpty(tallyingBean.containerpic1)) {
            String[] containerpic1Arr = tallyingBean.containerpic1.split(";");
            for (String url : containerpic1Arr) {
                PhotoBean photoBean = new PhotoBean(url);
                photoBeans1.add(photoBean);
            }
        }
        // The first argument is true only when the job's isallowpicture is 1; isEnabled is false
        // only for the read-only view.
        AddPhotoBean addPhotoBean1 = new AddPhotoBean(jobListBean.isallowpicture == 1, photoBeans1, isEnabled, true, "理货前照片", 9, false);
        beforePhotoFragment = AddPhotoFragment.newInstance(addPhotoBean1);
        transaction.add(R.id.fcv_tallying_before_add_photo, beforePhotoFragment);

        //添加理货后照片Fragment
        ArrayList<PhotoBean> photoBeans2 = new ArrayList<>();
        if (StringUtils.isNotEmpty(tallyingBean.containerpic2)) {
            String[] containerpic2Arr = tallyingBean.containerpic2.split(";");
            for (String url : containerpic2Arr) {
                PhotoBean photoBean = new PhotoBean(url);
                photoBeans2.add(photoBean);
            }
        }
        AddPhotoBean addPhotoBean2 = new AddPhotoBean(jobListBean.isallowpicture == 1, photoBeans2, isEnabled, true, "理货后照片", 9, false);
        afterPhotoFragment = AddPhotoFragment.newInstance(addPhotoBean2);
        transaction.add(R.id.fcv_tallying_after_add_photo, afterPhotoFragment);

        //添加其他照片Fragment
        ArrayList<PhotoBean> photoBeans = new ArrayList<>();
        if (StringUtils.isNotEmpty(tallyingBean.containerpics)) {
            String[] containerpicsArr = tallyingBean.containerpics.split(";");
            for (String url : containerpicsArr) {
                PhotoBean photoBean = new PhotoBean(url);
                photoBeans.add(photoBean);
            }
        }
        AddPhotoBean addPhotoBean = new AddPhotoBean(jobListBean.isallowpicture == 1, photoBeans, isEnabled, true, "其他照片", 9, false);
        otherPhotoFragment = AddPhotoFragment.newInstance(addPhotoBean);
        transaction.add(R.id.fcv_other_add_photo, otherPhotoFragment);
        transaction.commit();
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        if (view == tvLocation) {
            //位置重新定位
            try {
                startLocating();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view == ivScanBox) {
            //扫一扫更新集装箱数据
            ScanUtil.startScan(getActivity(), CONTAINER_REQ_CODE, new HmsScanAnalyzerOptions.Creator()
                    .setHmsScanTypes(0).create());
        } else if (view == ivScanSeal) {
            //扫一扫更新铅封号
            ScanUtil.startScan(getActivity(), SEAL_REQ_CODE, new HmsScanAnalyzerOptions.Creator()
                    .setHmsScanTypes(0).create());
        } else if (view == ivAddTallying) {
            //添加理货数据
            GoodsTallyingDetailBean bean = new GoodsTallyingDetailBean();
            bean.isallowpicture = jobListBean.isallowpicture;
            bean.tallyingType = tallyingType;
            // AddDetailCallback appends the returned detail to the list and refreshes the empty
            // view.
            AddTallyingDetailsActivity.start(this, intentType, bean, new AddDetailCallback(this));
        } else if (view == btnSave) {
            //保存本地数据
            saveLocal();
        } else {
            // Reached only by btnCommit; a failed check resets the submit button so it can be
            // pressed again.
            if (validateInput()) {
                //提交
                submitTallying();
            } else {
                btnCommit.reset();
            }
        }
    }

    /**
     * 判断输入框的非空性
     */
    private boolean validateInput() {
        // Checks run in a fixed order and stop at the first failure, which shows a toast and
        // shakes the related view; e.g. with tallyingType 1 and empty box and seal fields, the
        // check moves straight on to the detail list. The other-photos group is never required.
        View focusView;
        if (StringUtils.isEmpty(StringUtils.getString(tvLocationAddress.getText().toString()))) {
            toast("请重新定位！");
            focusView = tvLocationAddress;
        }
        // 理货类型为0时才校验集装箱号
        else if (tallyingType == 0 && StringUtils.isEmpty(StringUtils.getString(etBoxNo.getText().toString()))) {
            toast("请输入或扫描集装箱号！");
            focusView = etBoxNo;
        }
        // 理货类型为0时才校验铅封号
        else if (tallyingType == 0 && StringUtils.isEmpty(StringUtils.getString(etSealNo.getText().toString()))) {
            toast("请输入或扫描铅封号！");
            focusView = etSealNo;
        } else if (tallyingBean.detailsList == null || tallyingBean.detailsList.size() == 0) {
            toast("请填写理货详情记录！");
            focusView = tvEmptyView;
        } else if (StringUtils.isEmpty(beforePhotoFragment.getPhotoUrlsString())) {
            toast("请拍摄理货前照片！");
            focusView = fcvBeforeAddPhoto;
        } else if (StringUtils.isEmpty(afterPhotoFragment.getPhotoUrlsString())) {
            toast("请拍摄理货后照片！");
            focusView = fcvAfterAddPhoto;
        } else {
            return true;
        }
        dev.utils.app.anim.AnimationUtils.startAnimation(focusView, dev.utils.app.anim.AnimationUtils.getShakeAnimation());
        return false;
    }

    /**
     * 刷新理货记录列表
     */
    private void refreshEmptyState() {
        // Chooses between the list and the empty text from tallyingBean.detailsList; a null list
        // counts as empty.
        if (tallyingBean.detailsList == null || tallyingBean.detailsList.size() <= 0) {
            rvList.setVisibility(View.GONE);
            tvEmptyView.setVisibility(View.VISIBLE);
        } else {
            rvList.setVisibility(View.VISIBLE);
            tvEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Called after a successful submit so the submitted record is not offered again as a draft.
     */
    private void clearCache() {
        //清除该条理货记录的缓存
        tallyingCache.remove(jobListBean.jobid);
    }

    /**
     * Scan requests are started with these codes and told apart by them in onActivityResult.
     */
    private static final int CONTAINER_REQ_CODE = 211;
    private static final int SEAL_REQ_CODE = 213;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code are ignored here; a missing, non-HmsScan or empty
        // scan result leaves the field unchanged.
        if (requestCode == CONTAINER_REQ_CODE) {
            if (data == null) {
                return;
            }
            // 返回的类型是HmsScan的子类
            Object obj = data.getParcelableExtra("SCAN_RESULT");
            if (obj instanceof HmsScan) {
                //集装箱号
                HmsScan scanResult = (HmsScan) obj;
                if (!TextUtils.isEmpty(scanResult.getOriginalValue())) {
                    // 显示扫描结果
                    Timber.e(scanResult.getOriginalValue());
                    etBoxNo.setText(scanResult.getOriginalValue());
                }
            }
        } else if (requestCode == SEAL_REQ_CODE) {
            if (data == null) {
                return;
            }
            // 返回的类型是HmsScan的子类
            Object obj = data.getParcelableExtra("SCAN_RESULT");
            if (obj instanceof HmsScan) {
                //铅封号
                HmsScan scanResult = (HmsScan) obj;
                if (!TextUtils.isEmpty(scanResult.getOriginalValue())) {
                    // 显示扫描结果
                    Timber.e(scanResult.getOriginalValue());
                    etSealNo.setText(scanResult.getOriginalValue());
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // locationHelper exists only if startLocating ran at least once.
        if (locationHelper != null) {
            locationHelper.destroyLocation();
        }
    }

    /**
     * Fetches the record by job id and tallying type; a successful response replaces tallyingBean,
     * fills the inputs and then loads the detail rows, which need the record's id.
     */
    private void loadTallyingDetail() {
        ((GetRequest) EasyHttp.get(this)
                .api(new GetTallyingDetailApi()
                        .setJobid(jobListBean.jobid)
                        .setUploadTallyingType(tallyingType + "")
                ))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<TallyingBean>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onSucceed(HttpData<TallyingBean> data) {
                        if (data.getData() != null) {
                            tallyingBean = data.getData();
                            // Both original values are taken first, so the second conversion for
                            // longitude still gets the unconverted latitude after tallylatitude
                            // has been overwritten.
                            Double baiduLon = tallyingBean.tallylongitude;
                            Double baiduLat = tallyingBean.tallylatitude;
                            tallyingBean.tallylatitude = MapUtils.convertBaiduToMap(baiduLon, baiduLat, getActivity()).get("lat");
                            tallyingBean.tallylongitude = MapUtils.convertBaiduToMap(baiduLon, baiduLat, getActivity()).get("lon");
                            showTallyingInfo();
                            loadDetailList();
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        // onEnd runs after success or failure, so the fallback bean lets the photo
                        // fragments be built even when the request failed.
                        if (tallyingBean == null) {
                            tallyingBean = new TallyingBean(jobListBean.jobid);
                        }
                        // Only intentType 2 disables the inputs and hides every editing control;
                        // other types get editable photo groups.
                        if (intentType == 2) {
                            setupPhotoFragments(false);
                            etBoxNo.setEnabled(false);
                            etSealNo.setEnabled(false);
                            //查看模式下隐藏编辑入口
                            tvLocation.setVisibility(View.INVISIBLE);
                            dividerView.setVisibility(View.INVISIBLE);
                            ivAddTallying.setVisibility(View.INVISIBLE);
                            ivScanBox.setVisibility(View.INVISIBLE);
                            ivScanSeal.setVisibility(View.INVISIBLE);
                            llBottomBtn.setVisibility(View.GONE);
                        } else {
                            setupPhotoFragments(true);
                        }
                        // After a failure the location fields still hold their defaults (0.0, 0.0
                        // and null), and that is what the fragments receive.
                        LocationBean locationBean = new LocationBean(latitude, longitude, locationAddress);
                        beforePhotoFragment.updateLocation(locationBean);
                        afterPhotoFragment.updateLocation(locationBean);
                        otherPhotoFragment.updateLocation(locationBean);
                        hideDialog();
                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }
                });
    }

    /**
     * 开始定位
     */
    private void startLocating() {
        // The progress dialog shown here is dismissed by onSuccess or onError of LocationCallback;
        // the helper is created once and reused for later relocations.
        showDialog("正在定位");
        if (locationHelper == null) {
            locationHelper = new com.tordatro.map.util.AMapPoiSearchUtils(this, new SubmitTallyingActivity.LocationCallback());
        }
        locationHelper.poiSearch();
    }

    // 定位回调实现
    public class LocationCallback implements com.tordatro.map.util.AMapPoiSearchUtils.OnPoiCallback {

        /**
         * Private so that only this activity creates it, in startLocating.
         */
        private LocationCallback() {
        }

        @Override
        public void onLocation(com.tordatro.map.model.AddressPVModel locationInfo) {

        }

        @Override
        public void onSuccess(String[] streetPoiArray, List<com.tordatro.map.model.AddressPVModel> list) {
            hideDialog();
            // Only the first entry of the result list is used for the address and coordinates.
            locationAddress = list.get(0).address;
            latitude = list.get(0).latitude;
            longitude = list.get(0).longitude;

            LocationBean locationBean = new LocationBean(latitude, longitude, locationAddress);
            hideDialog();
            // The fragments and tallyingBean must already exist here; initData builds them before
            // it starts locating.
            beforePhotoFragment.updateLocation(locationBean);
            afterPhotoFragment.updateLocation(locationBean);
            otherPhotoFragment.updateLocation(locationBean);
            tvLocationAddress.setText(locationAddress);
            // The bean is updated as well so that saveLocal drafts the new location and
            // submitTallying sends the new address.
            tallyingBean.tallyaddress = locationAddress;
            tallyingBean.tallylatitude = latitude;
            tallyingBean.tallylongitude = longitude;
            dev.utils.app.logger.DevLogger.d("locationAddress = " + locationAddress + ", latitude = " + latitude + ", longitude = " + longitude);
        }

        @Override
        public void onError(String errorMsg, int errorCode) {
            // On failure the address text and the stored coordinates keep their earlier values.
            dev.utils.app.logger.DevLogger.i("Act_BulkCargoDetail：定位失败");
            // 定位失败
            hideDialog();
        }
    }

    /**
     * Converts each server row to the list's bean type: cargopics is split on ";" (e.g. "p1;p2"
     * gives two entries, blank gives an empty list) and each row takes the screen's intentType.
     */
    private void loadDetailList() {
        ((GetRequest) EasyHttp.get(this)
                .api(new GetTallyingDetailListApi()
                        .setTallyingId(tallyingBean.id)
                ))
                .request(new com.hjq.http.listener.HttpCallback<HttpDataList<GoodsTallyingDetailBean2>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onSucceed(HttpDataList<GoodsTallyingDetailBean2> data) {
                        // With no rows the list and adapter are left as they are, and onEnd then
                        // shows the empty view.
                        if (data.getData() != null && data.getData().size() > 0) {
                            List<GoodsTallyingDetailBean> detailsList = new ArrayList<>();
                            for (GoodsTallyingDetailBean2 bean : data.getData()) {
                                GoodsTallyingDetailBean detailBean = new GoodsTallyingDetailBean();
                                ArrayList<String> pics = new ArrayList<>();
                                if (StringUtils.isNotEmpty(bean.cargopics)) {
                                    pics = new ArrayList<>(Arrays.asList(StringUtils.split(bean.cargopics, ";")));
                                }
                                detailBean.cargoName = bean.cargoname;
                                detailBean.cargoNumbers = bean.cargonumbers;
                                detailBean.cargoVolume = bean.cargovolums;
                                detailBean.cargoWeight = bean.cargoweight;
                                detailBean.trayNo = bean.trayno;
                                detailBean.id = bean.id;
                                detailBean.cargoPics = pics;
                                detailBean.type = intentType;
                                detailsList.add(detailBean);
                            }
                            tallyingBean.detailsList = detailsList;
                            // The adapter is rebuilt because tallyingBean.detailsList was just
                            // replaced with a new list.
                            setupDetailList();
                        }
                    }

                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onEnd(Call call) {
                        // Runs whether the request succeeded or failed, so the empty view always
                        // matches the current list.
                        refreshEmptyState();
                    }
                });
    }

    /**
     * 设置理货记录列表数据
     */
    private void setupDetailList() {
        // A new adapter is created over tallyingBean.detailsList on each call, replacing any
        // earlier one and its listeners.
        detailAdapter = new TallyingRecordAdapter(tallyingBean.detailsList);
        rvList.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_fall_down));
        rvList.scheduleLayoutAnimation();
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Editable modes get per-row modify and delete buttons; view mode only opens a row in the
        // detail screen with a callback that does nothing.
        if (intentType != 2) {
            detailAdapter.addChildClickViewIds(R.id.btn_modify, R.id.btn_delete);
            detailAdapter.setOnItemChildClickListener(new DetailItemClickListener(this));
        } else {
            detailAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
                    //跳转查看详细数据
                    GoodsTallyingDetailBean detailItem = (GoodsTallyingDetailBean) adapter.getItem(position);
                    detailItem.tallyingType = tallyingType;
                    AddTallyingDetailsActivity.start(SubmitTallyingActivity.this, intentType, detailItem, new AddTallyingDetailsActivity.OnSubmitFinishListener() {
                        @Override
                        public void onSuccess(GoodsTallyingDetailBean goodsTallyingDetailBean) {

                        }
                    });
                }
            });
        }
        rvList.setAdapter(detailAdapter);
    }

    /**
     * One id per adapter row, in list order; these are sent with the submission.
     */
    private List<String> collectDetailIds() {
        List<String> ids = new ArrayList<>();
        List<GoodsTallyingDetailBean> details = detailAdapter.getData();
        for (GoodsTallyingDetailBean bean : details) {
            ids.add(bean.id);
        }
        return ids;
    }

    /**
     * Copies the current inputs and photo URL strings into tallyingBean and stores the whole bean,
     * details and location included, under the job id for initData to restore.
     */
    private void saveLocal() {
        tallyingBean.containerno = etBoxNo.getText().toString();
        tallyingBean.sealNumber = etSealNo.getText().toString();
        tallyingBean.containerpic1 = beforePhotoFragment.getPhotoUrlsString();
        tallyingBean.containerpic2 = afterPhotoFragment.getPhotoUrlsString();
        tallyingBean.containerpics = otherPhotoFragment.getPhotoUrlsString();
        tallyingCache.encode(jobListBean.jobid, tallyingBean);
        showToast("保存成功！");
    }

    /**
     * Copies the loaded location into the shared fields so the photo fragments in onEnd and a
     * later submit use it.
     */
    private void showTallyingInfo() {
        latitude = tallyingBean.tallylatitude;
        longitude = tallyingBean.tallylongitude;
        locationAddress = tallyingBean.tallyaddress;
        tvLocationAddress.setText(locationAddress);
        etBoxNo.setText(StringUtils.getString(tallyingBean.containerno, ""));
        etSealNo.setText(StringUtils.getString(tallyingBean.sealNumber, ""));
    }

    /**
     * The row is removed only after the user confirms; the position is the one captured when the
     * delete button was clicked.
     */
    private void confirmDeleteDetail(int position) {
        new com.lxj.xpopup.XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .asConfirm("提示", "确认删除该条理货详情记录？", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        detailAdapter.removeAt(position);
                        refreshEmptyState();
                    }
                })
                .show();
    }

    /**
     * Sends the activity's latitude and longitude, passed through MapUtils.convertBaiduToGcj,
     * rather than the coordinates stored in tallyingBean; the conversion is called once for each
     * coordinate with the same inputs.
     */
    private void submitTallying() {

        ((PostRequest) EasyHttp.post(this)
                .api(new AddTallyingApi()
                        .setJobid(jobListBean.jobid)
                        .setId(tallyingBean.id)
                        .setUploadTallyingType(tallyingType + "")
                        .setTallyaddress(tallyingBean.tallyaddress)
                        .setTallylatitude(MapUtils.convertBaiduToGcj(longitude, latitude).get("lat") + "")
                        .setTallylongitude(MapUtils.convertBaiduToGcj(longitude, latitude).get("lon") + "")
                        .setContainerno(StringUtils.getString(etBoxNo.getText().toString(), null))
                        .setSealNumber(StringUtils.getString(etSealNo.getText().toString(), null))
                        .setContainerpic1(beforePhotoFragment.getPhotoUrlsString())
                        .setContainerpic2(afterPhotoFragment.getPhotoUrlsString())
                        .setContainerpics(otherPhotoFragment.getPhotoUrlsString())
                        .setAssociateFlagList(collectDetailIds())))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<String>>(this) {

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // The error state is shown on the submit button one second after the
                        // failure and lasts three seconds.
                        postDelayed(() -> {
                            btnCommit.showError(3000L);
                        }, 1000L);
                    }

                    @Override
                    public void onSucceed(HttpData<String> response) {
                        // The draft is cleared before the screen closes, and the true flag is what
                        // start hands to the caller's listener.
                        clearCache();
                        setResult(RESULT_OK, new Intent().putExtra("intent_boolean", true));
                        showToast("理货完成！");
                        finish();
                    }

                    @Override
                    public void onEnd(Call call) {

                    }

                    @Override
                    public void onStart(Call call) {
                        // The submit button shows progress while the request runs; a failure
                        // replaces it with the error state.
                        btnCommit.showProgress();
                    }
                });

    }

    // 供同包的列表回调类访问
    public static TallyingRecordAdapter getDetailAdapter(SubmitTallyingActivity activity) {
        // Used by AddDetailCallback and ModifyDetailCallback to change the list's rows.
        return activity.detailAdapter;
    }

    public static int getTallyingType(SubmitTallyingActivity activity) {
        return activity.tallyingType;
    }

    public static int getIntentType(SubmitTallyingActivity activity) {
        return activity.intentType;
    }

    /**
     * Lets AddDetailCallback refresh the empty view after a row is added.
     */
    public static void updateEmptyState(SubmitTallyingActivity activity) {
        activity.refreshEmptyState();
    }

    public static void showDeleteConfirm(SubmitTallyingActivity activity, int position) {
        // Lets DetailItemClickListener ask for the delete confirmation, which also refreshes the
        // empty view after removing the row.
        activity.confirmDeleteDetail(position);
    }

    /**
     * Thin wrapper that routes these messages to the base class's toast.
     */
    private void showToast(String text) {
        toast(text);
    }
}
