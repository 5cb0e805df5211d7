/*
 * Shows a form for recording a finished delivery: loading and unloading weights, their difference,
 * weigh-slip and receipt photos, a receipt number and time, and the driver's location. An integer
 * type chosen by the caller decides how the page fills itself: 0 uses the job's delivery point, 1
 * loads the pick-up data or goes straight to locating, and other types load a saved receipt, with
 * type 2 made read-only. Every path ends by building the photo fragments in initPhotos and handing
 * each of them the current location. Submitting validates the input, checks the located distance
 * against a stored warning limit, may run a receipt photo check, and then posts everything in
 * submitSign, which returns a result to the caller.
 */
package com.velbera.truckmarket.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentContainerView;

import androidx.fragment.app.FragmentTransaction;

import com.amap.api.services.route.DistanceResult;
import com.amap.api.services.route.DistanceSearch;
import com.github.gzuliyujiang.wheelpicker.DatimePicker;
import com.github.gzuliyujiang.wheelpicker.widget.DatimeWheelLayout;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseActivity;
import com.hjq.widget.view.ClearEditText;
import com.hjq.widget.view.SubmitButton;
import com.kyleduo.switchbutton.SwitchButton;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetPickGoodsCommitDetailApi;
import com.velbera.truckmarket.http.api.GetSignDetailApi;
import com.velbera.truckmarket.http.api.IdentifyPhotoApi;
import com.velbera.truckmarket.http.api.SubmitSignApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.model.AddPhotoBean;
import com.velbera.truckmarket.ui.model.JobListBean;
import com.velbera.truckmarket.ui.model.LocationBean;
import com.velbera.truckmarket.ui.model.PhotoBean;
import com.velbera.truckmarket.ui.model.PickGoodsCommitDetailBean;
import com.velbera.truckmarket.ui.model.ReceiptDetailsBean;
import com.velbera.truckmarket.ui.model.TwoStringBean;

import com.github.gzuliyujiang.wheelpicker.contract.OnDatimePickedListener;
import com.hjq.http.EasyHttp;
import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.SingleClick;
import app.ui.fragment.AddPhotoFragment;
import app.common.MapUtils;

import dev.utils.common.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;

/**
 * @description 资料补录/卸货签收页面
 */
public class DataSupplementActivity extends AppActivity {
    /**
     * The View fields are bound once in initView. The four AddPhotoFragment fields stay null until
     * initPhotos builds them.
     */
    private TitleBar titleBar; // 标题栏
    private AppCompatTextView locationText; // 定位按钮
    private AppCompatTextView addressText; // 定位地址
    private TextView distanceText; // 距离条目描述
    private View distanceView; // 距离条目分割线
    private TextView weightDifferenceText; // 装卸差
    private ClearEditText loadingWeightEdit; // 装货吨数
    private ClearEditText unloadingWeightEdit; // 卸货吨数
    private AddPhotoFragment loadPhotoFragment; // 装货过秤照片
    private AddPhotoFragment unloadPhotoFragment; // 卸货过秤照片
    private AddPhotoFragment unloadGoodsPhotoFragment; // 人车货合影照片
    private AddPhotoFragment receiptPhotoFragment; // 签收照片
    private FragmentContainerView loadPhotoContainer; // 装货过秤照片
    private FragmentContainerView unloadPhotoContainer; // 卸货过秤照片
    private FragmentContainerView unloadGoodsPhotoContainer; // 人车货合影照片
    private FragmentContainerView receiptPhotoContainer; // 签收照片
    private TextView unit1Text; // 单位
    private TextView unit2Text; // 单位
    private TextView unit3Text; // 单位
    private LinearLayout pickingTimeLayout; // 签收时间选择
    private TextView receiptTimeText; // 签收时间
    private ClearEditText receiptNumEdit; // 签收单号
    private SubmitButton submitButton; // 提交按钮
    private View lineView; // 提交按钮分割线
    private LinearLayoutCompat ignoreSignLayout; // 是否忽略签收容器
    private SwitchButton registerCarSwitch; // 是否忽略签收开关
    private LinearLayoutCompat signLayout; // 签收容器
    private String address; // 地址
    private double longitude; // 经度
    private double latitude; // 纬度
    private MMKV mmkv; // mmkv对象
    private JobListBean jobBean; // 订单信息
    private boolean showTallyingPhoto = false; // 是否需要显示理货照片
    /**
     * 0 means data supplement and 1 means unload signing. Type 2 loads a saved receipt and locks
     * the form, and type 3 loads one and sends its id back on submit.
     */
    private int supplementType; // 该页面用于资料补录还是卸货签收的标识
    /**
     * Starts true and then follows the switch. It only changes behaviour when supplementType is 1,
     * where it skips receipt validation, receipt recognition and the receipt photo on submit.
     */
    private boolean registerCar = true; // 是否忽略签收
    /**
     * Replaced only when the pick-up request returns data. Only its photo path and loading weight
     * are read, and both are copied out in onSucceed.
     */
    private PickGoodsCommitDetailBean pickGoodsDetail = new PickGoodsCommitDetailBean(); // 提柜信息
    /**
     * Starts as an empty bean, so initPhotos finds no saved photo paths unless requestSignDetail
     * has replaced it first.
     */
    private ReceiptDetailsBean receiptDetails = new ReceiptDetailsBean(); // 签收单信息
    private com.tordatro.map.util.AMapPoiSearchUtils locationClient; // 定位
    private DistanceSearchListener distanceListener; // 搜索距离回调
    /**
     * Set only by DistanceSearchListener, and reset to 0 when a search fails. While it is 0, the
     * fence check in onClick can never trigger.
     */
    private float distance = 0f; // 当前定位点与卸货地距离

    // 打开页面，结果通过 listener 回调
    @Log
    public static void start(BaseActivity activity, int type, boolean isShowTallyingPhoto, JobListBean jobBean, OnSubmitFinishListener listener) {
        // The keys here must match the ones initData reads back. "intent_boolean" is reused for
        // the result flag that submitSign sets.
        Intent intent = new Intent(activity, DataSupplementActivity.class);
        intent.putExtra("intent_type", type);
        intent.putExtra("intent_boolean", isShowTallyingPhoto);
        intent.putExtra("work_detail", jobBean);
        // If there is no listener or no result Intent, no callback runs, so a cancel that carries
        // no Intent never reaches onCancel.
        activity.startActivityForResult(intent, (resultCode, resultData) -> {
            if (listener == null) {
                return;
            } else if (resultData == null) {
                return;
            }
            if (resultCode == RESULT_OK) {
                // The only result data this page sets is submitSign's extra, which is true, so
                // false appears only if the extra is missing.
                boolean success = resultData.getBooleanExtra("intent_boolean", false);
                listener.onSubmitResult(success);
                // Both success callbacks get the same flag, so a listener should override just one
                // of them to avoid handling the result twice.
                listener.onSubmitSuccess(success);
            } else {
                listener.onCancel();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.data_supplement_activity;
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.tb_title);
        addressText = findViewById(R.id.tv_location_address);
        locationText = findViewById(R.id.tv_location);
        distanceText = findViewById(R.id.txt_distance);
        distanceView = findViewById(R.id.view_distance);
        loadingWeightEdit = findViewById(R.id.et_loading_weight);
        unit1Text = findViewById(R.id.txt_unit1);
        loadPhotoContainer = findViewById(R.id.fcv_load_add_photo);
        unloadingWeightEdit = findViewById(R.id.et_unloading_weight);
        unit2Text = findViewById(R.id.txt_unit2);
        weightDifferenceText = findViewById(R.id.txt_weight_difference);
        unit3Text = findViewById(R.id.txt_unit3);
        unloadPhotoContainer = findViewById(R.id.fcv_unload_add_photo);
        unloadGoodsPhotoContainer = findViewById(R.id.fcv_unloading_goods_add_photo);
        pickingTimeLayout = findViewById(R.id.ll_picking_time);
        receiptTimeText = findViewById(R.id.txt_receipt_time);
        receiptNumEdit = findViewById(R.id.et_receipt_num);
        receiptPhotoContainer = findViewById(R.id.fcv_receipt_add_photo);
        submitButton = findViewById(R.id.btn_commit);
        lineView = findViewById(R.id.v_line);
        ignoreSignLayout = findViewById(R.id.ll_is_ignore_sign);
        registerCarSwitch = findViewById(R.id.sb_is_register_car);
        signLayout = findViewById(R.id.ll_sign);
        // 需要监听的控件
        setOnClickListener(locationText, submitButton, pickingTimeLayout, unit1Text, unit2Text, unit3Text);

        // 设置监听器
        WeightTextWatcher weightTextWatcher = new WeightTextWatcher();
        // One watcher instance serves both fields. It always re-reads both of them, so it does not
        // matter which field fired.
        loadingWeightEdit.addTextChangedListener(weightTextWatcher);
        unloadingWeightEdit.addTextChangedListener(weightTextWatcher);
        registerCarSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                registerCar = isChecked;
                // 忽略签收时隐藏卸货签收节点
                signLayout.setVisibility(registerCar ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void initData() {
        mmkv = MMKV.mmkvWithID("cache_user");
        jobBean = (JobListBean) getParcelable("work_detail");
        // The type decides the title, which data source is loaded, whether the form is locked, and
        // whether submitSign sends an id.
        supplementType = getInt("intent_type");
        showTallyingPhoto = getBoolean("intent_boolean", false); // 判断是否需要显示理货照片
        // The later steps dereference jobBean freely, so the page closes at once without it.
        if (jobBean == null) {
            toast("数据错误！");
            finish();
            return;
        }
        titleBar.setTitle(supplementType == 0 ? "资料补录" : "卸货签收");

        if (jobBean != null) {
            loadingWeightEdit.setText(StringUtils.getString(jobBean.goodsweight, null)); // 装货吨数
            // All three unit labels start from the job's goods unit and fall back to "吨". They are
            // kept equal from then on because only unit1Text is submitted.
            unit1Text.setText(StringUtils.getString(MapUtils.getTextByValue(jobBean.goodsunit, "publishedSourcesGoodsWeight"), "吨"));
            unit2Text.setText(StringUtils.getString(MapUtils.getTextByValue(jobBean.goodsunit, "publishedSourcesGoodsWeight"), "吨"));
            unit3Text.setText(StringUtils.getString(MapUtils.getTextByValue(jobBean.goodsunit, "publishedSourcesGoodsWeight"), "吨"));
            receiptNumEdit.setText(StringUtils.getString(jobBean.signLoadNo, "")); // 签收单号
        }
        // This is the default receipt time. fillReceiptViews and the date picker overwrite it with
        // the same text format.
        receiptTimeText.setText(dev.utils.common.DateUtils.getDateNow("yyyy-MM-dd HH:mm:ss")); // 签收时间
        distanceListener = new DistanceSearchListener();

        unloadGoodsPhotoContainer.setVisibility(showTallyingPhoto ? View.VISIBLE : View.GONE); // 人车货合影照片
        // In type 0 the photos are built right away. They and the address take the job's delivery
        // point as the location, and relocating is turned off.
        if (supplementType == 0) {
            // 资料补录
            initPhotos(true); // 初始化拍照控件
            latitude = jobBean.deliverylatitude;
            longitude = jobBean.deliverylongitude;
            address = jobBean.deliveryplace;
            LocationBean locationBean = new LocationBean(latitude, longitude, address);
            loadPhotoFragment.updateLocation(locationBean);
            unloadPhotoFragment.updateLocation(locationBean);
            unloadGoodsPhotoFragment.updateLocation(locationBean);
            receiptPhotoFragment.updateLocation(locationBean);
            addressText.setText(address);
            locationText.setEnabled(false);
        } else if (supplementType == 1) {
            // 卸货签收
            loadExistingData();
        } else if (StringUtils.isNotEmpty(jobBean.jobid)) {
            // 查看或修改已有签收信息
            requestSignDetail();
        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Relocating reuses the same client, and each success sends a new location to every photo
        // fragment.
        if (view == locationText) {
            // 点击重新定位
            try {
                startLocating();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view == pickingTimeLayout) {
            // 选择签收时间
            showDatePicker();
        } else if (view == unit1Text || view == unit2Text || view == unit3Text) {
            // 选择单位
            showUnitPicker();
        } else {
            // 点击提交
            if (validateInput()) {
                // 校验合格
                float focalDistance = distance;
                // 电子围栏预警距离
                String fenceWarnDistanceApp = MMKV.defaultMMKV().decodeString("fenceWarnDistanceApp", "10000");
                Objects.requireNonNull(fenceWarnDistanceApp);
                if (focalDistance > Integer.parseInt(fenceWarnDistanceApp)) {
                    // 超出预警距离弹出弹窗
                    showOverDistanceDialog();
                } else if (supplementType == 1 && registerCar) {
                    // 忽略签收，直接提交
                    submitSign();
                } else {
                    // 卸货签收，先识别签收单照片
                    identifyPhoto();
                }
            } else {
                // 校验不合格
                submitButton.reset();
            }
        }
    }

    /**
     * 请求签收单信息
     */
    private void requestSignDetail() {
        EasyHttp.get(this).api(new GetSignDetailApi()
                .setJobid(jobBean.jobid))
        .request(new com.hjq.http.listener.HttpCallback<HttpData<ReceiptDetailsBean>>(this) {

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }

            @Override
            public void onSucceed(HttpData<ReceiptDetailsBean> receiptDetailsBeanHttpData) {
                // 获取签收单信息成功
                if (receiptDetailsBeanHttpData.getData() != null) {
                    // 获取签收信息成功，填充至界面
                    receiptDetails = receiptDetailsBeanHttpData.getData();
                    // The original latitude is kept because the next statement overwrites
                    // receiptDetails.latitude, while the longitude conversion still needs the
                    // original pair.
                    double sourceLatitude = receiptDetails.latitude;
                    receiptDetails.latitude = (Double) MapUtils.convertBaiduToMap(
                            receiptDetailsBeanHttpData.getData().longitude, receiptDetailsBeanHttpData.getData().latitude,
                            V0()
                    ).get("lat");
                    receiptDetails.longitude = (Double) MapUtils.convertBaiduToMap(
                            receiptDetailsBeanHttpData.getData().longitude, sourceLatitude,
                            V0()
                    ).get("lon");

                    // This copies the converted coordinates and address into the page fields,
                    // which onEnd then passes to the photo fragments.
                    fillReceiptViews();
                }
            }

            @Override
            public void onStart(Call call) {
                super.onStart(call);
            }

            @Override
            public void onEnd(Call call) {
                // The photos are built here, after the request, so initPhotos can read signPicPath
                // and unloadPicture from the loaded receipt.
                if (supplementType == 2) {
                    // 查看模式，请求完数据需要禁用所有控件
                    initPhotos(false);
                    // Read-only mode: the fields are disabled, the photo fragments are built
                    // non-editable, and the relocate and submit controls are hidden but keep their
                    // layout space.
                    receiptNumEdit.setEnabled(false);
                    loadingWeightEdit.setEnabled(false);
                    unloadingWeightEdit.setEnabled(false);
                    unit1Text.setEnabled(false);
                    unit2Text.setEnabled(false);
                    unit3Text.setEnabled(false);
                    pickingTimeLayout.setEnabled(false);
                    locationText.setVisibility(View.INVISIBLE);
                    lineView.setVisibility(View.INVISIBLE);
                    submitButton.setVisibility(View.INVISIBLE);
                } else {
                    initPhotos(true);
                }
                // If no receipt data arrived, latitude, longitude and address are still their
                // defaults here, and that is what the fragments receive.
                LocationBean locationBean = new LocationBean(latitude, longitude, address);
                loadPhotoFragment.updateLocation(locationBean);
                unloadPhotoFragment.updateLocation(locationBean);
                unloadGoodsPhotoFragment.updateLocation(locationBean);
                receiptPhotoFragment.updateLocation(locationBean);

                hideDialog(); // 结束数据请求，关闭弹窗
            }
        });
    }

    private void startLocating() {
        // The progress dialog is closed by either listener callback: onError or onSuccess.
        showDialog("正在定位");
        // The client is created on the first call only. onDestroy releases it if it exists.
        if (locationClient == null) {
            locationClient = new com.tordatro.map.util.AMapPoiSearchUtils(this, new LocationListener());
        }
        locationClient.poiSearch();
    }

    /**
     * @description 填充视图
     */
    private void fillReceiptViews() {
        latitude = receiptDetails.latitude;
        longitude = receiptDetails.longitude;
        address = receiptDetails.address;
        addressText.setText(address); // 地址
        receiptNumEdit.setText(StringUtils.getString(receiptDetails.receiptnumber, "")); // 签收单号
        loadingWeightEdit.setText(StringUtils.getString(receiptDetails.loadingweight, "")); // 装货吨数
        unloadingWeightEdit.setText(StringUtils.getString(receiptDetails.unloadingweight, "")); // 卸货吨数
        Long signTime = receiptDetails.signtime;
        // A missing sign time shows a single space rather than a formatted time.
        String receiptTime = signTime != null ? dev.utils.common.DateUtils.formatTime(signTime.longValue(), "yyyy-MM-dd HH:mm:ss") : " ";
        receiptTimeText.setText(receiptTime); // 签收时间
        // All three unit labels get the saved unit, or "吨" when none was stored.
        unit1Text.setText(StringUtils.getString(receiptDetails.weightunit, "吨")); // 单位
        unit2Text.setText(StringUtils.getString(receiptDetails.weightunit, "吨")); // 单位
        unit3Text.setText(StringUtils.getString(receiptDetails.weightunit, "吨")); // 单位
        weightDifferenceText.setText(StringUtils.getString(receiptDetails.weightdifference, "")); // 装卸差
    }

    /**
     * 请求提柜资料
     */
    private void loadExistingData() {
        // When isallprocess is not 1, no pick-up data is requested. The page goes straight to the
        // same setup that onEnd does below, without the preloaded container photo.
        if (jobBean.isallprocess != 1) {
            // 未开启签收节点
            ignoreSignLayout.setVisibility(View.VISIBLE);
            signLayout.setVisibility(View.GONE);
            initPhotos(true); // 初始化拍照控件
            try {
                startLocating();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // 开启了签收节点，请求提柜资料
        EasyHttp.get(this)
                .api(new GetPickGoodsCommitDetailApi()
                        .setJobid(jobBean.jobid)
                )
        .request(new com.hjq.http.listener.HttpCallback<HttpData<PickGoodsCommitDetailBean>>(this) {

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }

            @Override
            public void onSucceed(HttpData<PickGoodsCommitDetailBean> pickGoodsCommitDetailBeanHttpData) {
                if (pickGoodsCommitDetailBeanHttpData.getData() != null) {
                    // 获取提柜资料
                    pickGoodsDetail = pickGoodsCommitDetailBeanHttpData.getData();
                    // Storing the path on jobBean lets initPhotos preload it as the loading
                    // weigh-slip photo, as long as receiptDetails has no signPicPath.
                    jobBean.containerPic = pickGoodsDetail.containerPicPath; // 准备使用提柜过程中的照片
                    loadingWeightEdit.setText(StringUtils.getString(pickGoodsDetail.loadingweight, null)); // 装货吨数
                }
            }

            @Override
            public void onStart(Call call) {
                super.onStart(call);
            }

            @Override
            public void onEnd(Call call) {
                // The page is built here and not in onSucceed, so a response with null data still
                // gets photo controls and a location fix.
                ignoreSignLayout.setVisibility(View.VISIBLE);
                signLayout.setVisibility(View.GONE);
                initPhotos(true); // 初始化拍照控件
                try {
                    startLocating();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                hideDialog(); // 结束数据请求，关闭弹窗
            }
        });
    }

    /**
     * 校验输入
     * @return boolean
     */
    private boolean validateInput() {
        // The first rule that fails shows a toast and picks the view to shake. Later rules are not
        // checked, so the user sees one problem at a time.
        View focusedView = null;
        if (StringUtils.isEmpty(StringUtils.getString(loadingWeightEdit.getText().toString()))) {
            toast("请输入装货过磅数！");
            focusedView = loadingWeightEdit;
        } else if (StringUtils.isEmpty(loadPhotoFragment.getPhotoUrlsString())) {
            toast("请拍摄装货过磅单照片！");
            focusedView = loadPhotoContainer;
        } else if (StringUtils.isEmpty(StringUtils.getString(unloadingWeightEdit.getText().toString()))) {
            toast("请输入卸货过磅数！");
            focusedView = unloadingWeightEdit;
        } else if (StringUtils.isEmpty(unloadPhotoFragment.getPhotoUrlsString())) {
            toast("请拍摄卸货过磅单照片！");
            focusedView = unloadPhotoContainer;
        } else if (showTallyingPhoto && StringUtils.isEmpty(unloadGoodsPhotoFragment.getPhotoUrlsString())) {
            // 需要理货照片时校验
            toast("请拍摄卸货照片！");
            focusedView = unloadGoodsPhotoContainer;
        } else if (supplementType == 1 && registerCar) {
            // 卸货签收且打开了忽略签收开关，不校验签收信息
            return true;
        } else if (StringUtils.isEmpty(StringUtils.getString(receiptNumEdit.getText().toString()))) {
            toast("请输入签收单号！");
            focusedView = receiptNumEdit;
        } else if (StringUtils.isEmpty(receiptPhotoFragment.getPhotoUrlsString())) {
            toast("请拍摄签收单照片！");
            focusedView = receiptPhotoContainer;
        } else {
            return true;
        }

        // A shake animation on the failing field or photo container shows the user where the
        // problem is.
        dev.utils.app.anim.AnimationUtils.startAnimation(focusedView, dev.utils.app.anim.AnimationUtils.getShakeAnimation());
        return false;
    }

    private void showDatePicker() {
        DatimePicker picker = new DatimePicker(this);
        DatimeWheelLayout wheelLayout = picker.getWheelLayout();
        picker.setOnDatimePickedListener(new OnDatimePickedListener() {

            @Override
            public void onDatimePicked(int year, int month, int day, int hour, int minute, int second) {
                // The parts are joined without zero padding, so single-digit months, days, hours,
                // minutes or seconds appear as one digit. submitSign later parses this text with
                // the "yyyy-MM-dd HH:mm:ss" pattern.
                String time = year + "-" + month + "-" + day + " "
            + hour + ":" + minute + ":" + second;
                receiptTimeText.setText(time); // 签收时间
            }
        });

        wheelLayout.setDateMode(0);
        wheelLayout.setTimeMode(0);
        // The range goes from five months back up to now, with now as the default, so future times
        // cannot be picked.
        wheelLayout.setRange(com.github.gzuliyujiang.wheelpicker.entity.DatimeEntity.monthOnFuture(-5),
                com.github.gzuliyujiang.wheelpicker.entity.DatimeEntity.now(), com.github.gzuliyujiang.wheelpicker.entity.DatimeEntity.now());
        wheelLayout.setDateLabel("年", "月", "日");
        wheelLayout.setTimeLabel("时", "分", "秒");
        picker.show();
    }

    private void showUnitPicker() {
        String[] data = {"吨", "公斤", "立方"};
        new com.lxj.xpopup.XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true)
                .asBottomList("请选择单位", data, new com.lxj.xpopup.interfaces.OnSelectListener() {
                    @Override
                    public void onSelect(int posAction, String type) {
                        // All three labels get the picked unit, because submitSign sends only
                        // unit1Text's text.
                        unit1Text.setText(type);
                        unit2Text.setText(type);
                        unit3Text.setText(type);
                    }
                }).show();
    }

    public interface OnSubmitFinishListener {
        /**
         * Every method has an empty default, so callers override only the events they care about.
         */
        default void onSubmitResult(boolean bSubmitted) {
        }

        /** The name the bulk-cargo job screen overrides; told the same outcome. */
        default void onSubmitSuccess(boolean refresh) {
        }
        default void onCancel() {
        }
    }


    public class DistanceSearchListener implements DistanceSearch.OnDistanceSearchListener {
        @Override
        public void onDistanceSearched(DistanceResult distanceResult, int errorCode) {
            dev.utils.app.logger.DevLogger.d("onDistanceSearched: " + errorCode);
            // Only errorCode 1000 is treated as a result. The first distance entry, in metres, is
            // stored and shown.
            if (errorCode == 1000) {
                distance = distanceResult.getDistanceResults().get(0).getDistance();
                if (distance > 1000) {
                    // Distances over 1000 are shown in kilometres to one decimal, rounded half-up.
                    // For example, 2345 becomes 2.345, then 2.3, shown as "2.3公里".
                    float km = distance / 1000;
                    BigDecimal b = new BigDecimal(km);
                    float kmResult = b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                    showDistanceText(kmResult + "公里");
                } else {
                    // Shorter distances are cut down to whole metres. For example, 850.7 is shown
                    // as "850米".
                    showDistanceText(((int) distance) + "米");
                }
            } else {
                // A failed search clears any earlier distance, so the fence check no longer
                // applies.
                distance = 0f;
            }
        }
    }

    public class LocationListener implements com.tordatro.map.util.AMapPoiSearchUtils.OnPoiCallback {

        @Override
        public void onError(String message, int code) {
            dev.utils.app.logger.DevLogger.i("Act_BulkCargoDetail：定位失败");
            hideDialog();
        }

        @Override
        public void onLocation(com.tordatro.map.model.AddressPVModel location) {
        }

        @Override
        public void onSuccess(String[] values, List<com.tordatro.map.model.AddressPVModel> locations) {
            hideDialog();
            // Only the first returned location is used, and it replaces the page's address and
            // coordinates.
            address = locations.get(0).address;
            latitude = locations.get(0).latitude;
            longitude = locations.get(0).longitude;
            LocationBean locationBean = new LocationBean(latitude, longitude, address);
            hideDialog();
            // Every photo fragment gets the new location, and these calls assume initPhotos has
            // already created the fragments.
            loadPhotoFragment.updateLocation(locationBean);
            unloadPhotoFragment.updateLocation(locationBean);
            unloadGoodsPhotoFragment.updateLocation(locationBean);
            receiptPhotoFragment.updateLocation(locationBean);
            addressText.setText(address);
            // The distance to the job's delivery point is measured in every type except 0, where
            // the location already is the delivery point.
            if (supplementType != 0) {
                // 计算当前位置与卸货地的距离
                com.tordatro.map.util.AMapUtils.calculateDistanceAndTime(V0(), jobBean.deliverylatitude, jobBean.deliverylongitude,
                        latitude, longitude, distanceListener);
            }
            dev.utils.app.logger.DevLogger.d("locationAddress = " + address + ", latitude = " + latitude
                    + ", longitude = " + longitude);
        }
    }

    @Override
    public void onDestroy() {
        // Releasing the location client prevents locating from going on after the page is closed.
        super.onDestroy();
        if (locationClient != null) {
            locationClient.destroyLocation();
        }
    }

    public class WeightTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String loadingWeight = loadingWeightEdit.getText().toString();
            String unloadingWeight = unloadingWeightEdit.getText().toString();
            // An empty field counts as "0". Text that cannot be parsed also leaves its value at 0
            // because the exception is ignored.
            String loadingWeightTmp = StringUtils.isNotEmpty(loadingWeight) ?
                    loadingWeight : "0";
            String unloadingWeightTmp = StringUtils.isNotEmpty(unloadingWeight) ?
                    unloadingWeight : "0";
            double loadingWeightDouble = 0;
            double unloadingWeightDouble = 0;
            try {
                loadingWeightDouble = Double.parseDouble(loadingWeightTmp);
            } catch (Exception e) {
                // do nothing
            }
            try {
                unloadingWeightDouble = Double.parseDouble(unloadingWeightTmp);
            } catch (Exception e) {
                // do nothing
            }
            // The unloading weight is passed first. For example, loading "30" and unloading "29.5"
            // pass 29.5 and 30, and MapUtils.subtractToString formats the result.
            weightDifferenceText.setText(MapUtils.subtractToString(unloadingWeightDouble,
                    loadingWeightDouble));
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * 初始化拍照控件
     */
    private void initPhotos(boolean isEdit) {
        // Each call adds four new fragments to the containers and overwrites the fragment fields.
        // Every initData path above calls it at most once.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction(); // 开启事务
        ArrayList<PhotoBean> photoBeans1 = new ArrayList<>();
        ArrayList<PhotoBean> photoBeans2 = new ArrayList<>();
        ArrayList<PhotoBean> photoBeans3 = new ArrayList<>();

        // Saved paths are split on ";" by position: the first goes to the loading slip, the second
        // to the unloading slip, and all the rest to the receipt. For example, "a;b;c;d" gives a,
        // b, and then c with d. This matches the order submitSign joins them in.
        if (StringUtils.isNotEmpty(receiptDetails.signPicPath)) {
            String[] paths = receiptDetails.signPicPath.split(";");

            for (int i = 0; i < paths.length; i++) {
                PhotoBean photoBean = new PhotoBean(paths[i]);
                if (i == 0) {
                    photoBeans1.add(photoBean);
                } else if (i == 1) {
                    photoBeans2.add(photoBean);
                } else {
                    photoBeans3.add(photoBean);
                }
            }
        } else if (jobBean.containerPic != null) {
            photoBeans1.add(new PhotoBean(jobBean.containerPic));
        }

        // All four fragments share the isEdit flag and allow taking pictures only when the job's
        // isallowpicture is 1.
        loadPhotoFragment = AddPhotoFragment.newInstance(new AddPhotoBean(
                jobBean.isallowpicture == 1,
                photoBeans1,
                isEdit, true,
                "装货过磅单照片",
                1,
                false
        ));
        ft.add(R.id.fcv_load_add_photo, loadPhotoFragment);
        unloadPhotoFragment = AddPhotoFragment.newInstance(new AddPhotoBean(
                jobBean.isallowpicture == 1,
                photoBeans2,
                isEdit, true,
                "卸货过磅单照片",
                1,
                false
        ));
        ft.add(R.id.fcv_unload_add_photo, unloadPhotoFragment);

        receiptPhotoFragment = AddPhotoFragment.newInstance(new AddPhotoBean(
                jobBean.isallowpicture == 1,
                photoBeans3,
                isEdit, true,
                "签收单照片",
                1,
                false
        ));
        ft.add(R.id.fcv_receipt_add_photo, receiptPhotoFragment);

        // 人车货合影照片控件
        ArrayList<PhotoBean> photoBeans4 = new ArrayList<>();
        // Unlike signPicPath, every entry of unloadPicture goes into the one group-photo list.
        if (StringUtils.isNotEmpty(receiptDetails.unloadPicture)) {
            String[] paths = receiptDetails.unloadPicture.split(";");

            for (String path : paths) {
                PhotoBean photoBean = new PhotoBean(path);
                photoBeans4.add(photoBean);
            }
        }
        unloadGoodsPhotoFragment = AddPhotoFragment.newInstance(new AddPhotoBean(
                jobBean.isallowpicture == 1,
                photoBeans4,
                isEdit, true,
                "人车货合影",
                1,
                false,
                true,
                R.mipmap.img_car_goods_example,
                "当前运单结算需对卸货过磅单进行审核校验,如示例照片所示," +
                        "请配合上传完整、清晰的人像照片、车货合影"
        ));
        ft.add(R.id.fcv_unloading_goods_add_photo, unloadGoodsPhotoFragment);
        // The fragments are added only when this transaction runs. Code after the call can use the
        // fields because they are assigned above.
        ft.commit(); // 提交事务
    }

    private void submitSign() {
        SubmitSignApi submitSignApi = new SubmitSignApi();
        String photoUrl = loadPhotoFragment.getPhotoUrlsString();
        String photoUrl1 = unloadPhotoFragment.getPhotoUrlsString();
        String unloadingPhoto = null;
        String signTime = null;
        String signLoadNo = null;
        int isIgnoreSignInt = 0;

        // When signing is ignored in type 1, only the two weigh-slip photos are joined, for
        // example "x;y". No sign time or receipt number is sent, and the ignore flag becomes 1.
        if (supplementType == 1 && registerCar) {
            isIgnoreSignInt = 1;
            photoUrl += ";" + photoUrl1;
        } else {
            String photoUrl2 = receiptPhotoFragment.getPhotoUrlsString();
            // The order is load, then unload, then receipt, for example "x;y;z". initPhotos reads
            // them back in that same order.
            photoUrl += ";" + photoUrl1 + ";" + photoUrl2;
            signTime = receiptTimeText.getText().toString();
            // The displayed time is turned into a number with the display pattern and sent as its
            // decimal text.
            signTime = dev.utils.common.DateUtils.parseLong(signTime, "yyyy-MM-dd HH:mm:ss") + "";
            signLoadNo = receiptNumEdit.getText().toString();
        }

        if (showTallyingPhoto) {
            // The group photos are sent only when the page was opened with the tallying-photo
            // flag. Otherwise the field stays null.
            unloadingPhoto = unloadGoodsPhotoFragment.getPhotoUrlsString();
        }

        submitSignApi.setType(supplementType)
                .setJobid(jobBean.jobid)
                .setAddress(address) // 地址
                .setId(supplementType == 3 ? receiptDetails.id : null)
                .setLatitude("" + String.valueOf(MapUtils.convertMapToBaidu(longitude, latitude).get("lat")))
                .setLongitude("" + String.valueOf(MapUtils.convertMapToBaidu(longitude, latitude).get("lon")))
                .setLoadingweight(StringUtils.getString(loadingWeightEdit.getText().toString(), null)) // 装货吨数
                .setUnloadingweight(StringUtils.getString(unloadingWeightEdit.getText().toString(), null)) // 卸货吨数
                .setWeightdifference(StringUtils.getString(weightDifferenceText.getText().toString(), null)) // 装卸差
                .setWeightUnit(unit1Text.getText().toString()) // 单位
                .setSignPicPath(photoUrl)
                .setUnloadPicture(unloadingPhoto)
                .setIsIgnoreSign(isIgnoreSignInt)
                .setSigntime(signTime) // 签收时间
                .setReceiptnumber(signLoadNo);

        EasyHttp.post(this).api(submitSignApi).request(new com.hjq.http.listener.HttpCallback<HttpData<String>>(this) {

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // The error state on the button is shown one second after a failure and lasts for
                // 3000 ms.
                postDelayed(this::a, 1000);
            }

            @Override
            public void onSucceed(HttpData<String> stringHttpData) {
                // This result is what start() unpacks into the listener's success callbacks.
                setResult(RESULT_OK, new Intent().putExtra("intent_boolean", true));
                toast(supplementType == 0 ? "资料补录成功！" : "卸货签收成功！");
                finish();
            }

            @Override
            public void onStart(Call call) {
                // Progress is shown on the button itself, not in a dialog.
                submitButton.showProgress();
            }

            @Override
            public void onEnd(Call call) {

            }

            private void a() {
                submitButton.showError(3000);
            }
        });
    }

    private void identifyPhoto() {
        // Only the receipt photo paths are sent to be checked.
        EasyHttp.post(this).api(new IdentifyPhotoApi()
                .setJobid(jobBean.jobid)
                .setPhotoPath(receiptPhotoFragment.getPhotoUrlsString())
                .setType(0)
        ).request(new com.hjq.http.listener.HttpCallback<HttpData<TwoStringBean>>(this) {

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // A failed request does not block submitting. The user is asked whether to
                // continue.
                showSubmitConfirm("识别请求失败！是否继续提交？");
            }

            @Override
            public void onSucceed(HttpData<TwoStringBean> twoStringBeanHttpData) {
                if (twoStringBeanHttpData.getData() != null) {
                    // Only isSuccess equal to 1 submits straight away. Any other value, or a
                    // missing body, shows the server message, or a default, in a confirm dialog.
                    if (twoStringBeanHttpData.getData().isSuccess == 1) {
                        toast(StringUtils.getString(twoStringBeanHttpData.getData().message, "识别通过"));
                        submitSign();
                    } else {
                        showSubmitConfirm(StringUtils.getString(twoStringBeanHttpData.getData().message,
                                "识别请求失败！是否继续提交？"));
                    }
                } else {
                    showSubmitConfirm(StringUtils.getString(twoStringBeanHttpData.getMessage(),
                            "识别请求失败！是否继续提交？"));
                }
            }

            @Override
            public void onStart(Call call) {
                showDialog("签收单照片识别中");
            }

            @Override
            public void onEnd(Call call) {
                hideDialog();
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void showDistanceText(String distance) {
        // The distance row and its divider become visible only once a distance result has arrived.
        distanceText.setVisibility(View.VISIBLE);
        distanceView.setVisibility(View.VISIBLE);
        distanceText.setText("司机当前位置与卸货地距离：" + distance);
    }

    private void showOverDistanceDialog() {
        new com.lxj.xpopup.XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true)
                .asConfirm("提示", "当前位置不在卸货规定位置附近，请注意!",
                    "取消", "继续提交", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // After confirming, the same branch as in onClick runs, so the fence warning
                    // is not shown a second time.
                    if (supplementType == 1 && registerCar) {
                        submitSign();
                    } else {
                        identifyPhoto();
                    }
                }
            }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                @Override
                public void onCancel() {
                    // Cancelling resets the button and stops the submission.
                    submitButton.reset();
                }
            }, false).show();
    }

    private void showSubmitConfirm(String s) {
        // The dialog can only be closed with one of its buttons, so every path either submits or
        // resets the button.
        new com.lxj.xpopup.XPopup.Builder(getActivity())
            .isDestroyOnDismiss(true)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asConfirm("提示",
                    s,
                    "取消", "继续提交", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    submitSign();
                }
            }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                @Override
                public void onCancel() {
                    // Cancelling removes the receipt photos that were checked, so the user must
                    // take or choose new ones before submitting again.
                    receiptPhotoFragment.removePhoto(receiptPhotoFragment.getPhotoUrlsString());
                    submitButton.reset();
                }
            }, false).show();
    }

    private android.app.Activity V0() {
        // The host activity is used for the coordinate conversion and the distance search.
        return getActivity();
    }
}
