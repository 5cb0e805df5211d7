/*
 * Shows one bulk-cargo job from the truck order passed in the intent and steps the driver through
 * its status-dependent actions, from accepting to finishing. Each refresh runs fetchJobDetail,
 * then refreshDetailView, then updateActionButton, which relabels the buttons, may press submit
 * itself, and then calls refreshTaskDetail and requestLocation. Submit either opens a separate
 * report screen or sets workStep and asks for a location fix. The fix callback posts the request
 * that matches workStep, using the shared address and coordinate fields. A second, periodic
 * monitor only feeds DistanceListener, whose distance drives the fence checks.
 */
package com.velbera.truckmarket.ui.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.route.DistanceResult;
import com.amap.api.services.route.DistanceSearch;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.hjq.bar.TitleBar;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeTextView;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.AcceptConfirmApi;
import com.velbera.truckmarket.http.api.ArriveApi;
import com.velbera.truckmarket.http.api.CancelMainJobApi;
import com.velbera.truckmarket.http.api.DepartApi;
import com.velbera.truckmarket.http.api.DispatchTruckApi;
import com.velbera.truckmarket.http.api.FinishJobApi;
import com.velbera.truckmarket.http.api.GetDataCollectionListApi;
import com.velbera.truckmarket.http.api.GetFaceRecognitionApi;
import com.velbera.truckmarket.http.api.GetIsOpenFaceApi;
import com.velbera.truckmarket.http.api.GetJobDetailApi;
import com.velbera.truckmarket.http.api.GetTaskDetailApi;
import com.velbera.truckmarket.http.api.PostContractPageApi;
import com.velbera.truckmarket.http.api.RejectMainJobApi;
import com.velbera.truckmarket.http.api.ReportMotApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.model.CommonStringBean;
import com.velbera.truckmarket.ui.model.DataCollectBean;
import com.velbera.truckmarket.ui.model.DataCollectListBean;
import com.velbera.truckmarket.ui.model.FaceResultBean;
import com.velbera.truckmarket.ui.model.JobListBean;
import com.velbera.truckmarket.ui.model.JobStatus;
import com.velbera.truckmarket.ui.model.ReportMotBean;
import com.velbera.truckmarket.ui.model.SendJobBean;
import com.velbera.truckmarket.ui.model.TruckOrderBean;
import com.velbera.truckmarket.ui.model.TypeBean;

import com.hjq.http.EasyHttp;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;
import com.hjq.toast.ToastUtils;
import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.SingleClick;
import app.common.AppInfo;
import app.common.MapUtils;

import dev.utils.app.ScreenUtils;
import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import timber.log.Timber;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BulkCargoWorkActivity extends AppActivity {

    /**
     * Set in updateActionButton to whether the current status's numeric value is 1.
     * refreshTaskDetail only auto-accepts or resumes a pending contract click while this is true.
     */
    private boolean statusFlag = true;
    /**
     * Raised when the driver chooses to sign the per-order contract. After returning from the
     * signing page, refreshTaskDetail clears it and presses submit once more, so acceptance
     * continues without another tap.
     */
    private boolean contractSigningPending = false;
    /**
     * Last geocoded address from the one-shot location client. It is sent with the accept,
     * dispatch, depart and arrive requests and with the transport-report records.
     * showLocationError replaces it with a failure text.
     */
    private String address = "";
    /**
     * Coordinates of the last successful one-shot fix. Every upload passes them through
     * MapUtils.convertLocation before sending. Until the first fix they keep their default of 0,
     * and showLocationError resets them to 0.
     */
    private double longitude;
    private double latitude;
    /**
     * Target point for the distance search, chosen by refreshDetailView. It is the loading point
     * up to LOADING_TALLYING and the delivery point afterwards. Both stay 0 until the first detail
     * refresh.
     */
    private double destLongitude;
    private double destLatitude;
    /**
     * Starts true, so the first accept attempt always asks the server. It is cleared only when
     * GetIsOpenFaceApi reports isOperate == 1.
     */
    private boolean faceCheckNeeded = true;
    /**
     * Set once the face-verification page has been opened. onResume uses it to run exactly one
     * non-triggering face re-check when the driver comes back.
     */
    private boolean faceRecognitionStarted = false;
    /**
     * These three one-shot guards make the automatic press or confirm prompt for ACCEPT_CONFIRM,
     * PICK_GOODS_COMMIT and ARRIVED happen at most once per activity instance, even though
     * updateActionButton runs after every detail fetch.
     */
    private boolean autoDispatchDone;
    private boolean autoDepartDone;
    private boolean autoArriveDone;

    // 定位相关
    private com.tordatro.map.util.AmapLocationUtil locationClient;
    /**
     * Periodic monitor, with its interval read from the cache and 300000 used when no value is
     * stored. Its fixes only recompute the distance. They never change address, the stored
     * coordinates or workStep.
     */
    private com.tordatro.map.util.AMapPoiSearchUtils locationMonitor;
    private DistanceListener distanceListener;
    /**
     * Set true when LocationOpenApi.start succeeds and false when stop succeeds.
     */
    private boolean locationReporting = false;
    /**
     * Count of consecutive failed one-shot fixes. It is reset only by a successful fix. Once it
     * reaches 3, the location callback stops retrying automatically.
     */
    private int failedLocateCount;
    /**
     * Driving distance from the last DistanceListener result, 0 until one arrives. Submit compares
     * it with the fenceWarnDistanceApp threshold, whose default is "10000": 12000 is over and
     * shows the fence warning, while 9800 goes straight to the report screen.
     */
    private float distanceMeters = 0;
    private String destAddress;
    /**
     * Stops overlapping fix requests: requestLocation returns early while this is true, and the
     * location callback clears it on both success and failure.
     */
    private boolean locating = false;

    // 存储相关
    private MMKV userCache;
    /**
     * Which report the next successful fix should post. null means a fix only refreshes the
     * address and distance. updateActionButton resets it on each refresh, except for a few
     * statuses that leave it unchanged.
     */
    private WorkStep workStep;
    /**
     * truckOrder comes from the intent and keeps the order-level flags. currentJob is replaced
     * whole by every successful fetchJobDetail, so nothing should hold an older reference to it.
     */
    private TruckOrderBean truckOrder;
    private JobListBean currentJob;

    private TitleBar titleBar;
    private AppCompatTextView priceText;
    private AppCompatImageView priceWarningIcon;
    private AppCompatTextView goodsDetailText;
    private AppCompatTextView containerPlaceText;
    private AppCompatTextView containerTimeText;
    private AppCompatTextView deliveryPlaceText;
    private AppCompatTextView deliveryTimeText;

    private TextView destAddressText;
    private TextView distanceTimeText;
    private ShapeTextView exceptionButton;
    private ShapeTextView contactCallView;
    private ShapeTextView operateView;
    private ShapeTextView priceChangeView;

    private TextView statusText;
    private TextView contractTypeText;
    private TextView submitTypeLabel;
    private TextView submitTypeText;
    private TextView plateNumText;
    private TextView trailerNumText;

    private LinearLayout jobCodeLayout;
    private TextView jobCodeText;
    private LinearLayout billNoLayout;
    private TextView billNoText;
    private TextView containerText;
    private TextView goodsNameText;
    private TextView goodsTypeText;
    private TextView goodsWeightText;
    private TextView goodsCountText;
    private TextView carriageText;
    private TextView fenceText;
    private TextView remarkText;

    // 加油
    private ShapeLinearLayout fuelLayout;
    private TextView discountsWayText;
    private TextView discountsValueTitleText;
    private TextView discountsValueText;
    // 保险
    private ShapeLinearLayout insuranceLayout;
    private ShapeButton lookDetailsButton;
    private TextView cargoValueText;
    private TextView insuranceTypeText;
    private TextView insuranceFeeText;

    private ShapeButton submitButton;

    /**
     * Packs the order under "work_detail", the same key initData reads back through getExtra.
     */
    @Log
    public static void start(Context context, TruckOrderBean bean) {
        Intent intent = new Intent(context, BulkCargoWorkActivity.class);
        intent.putExtra("work_detail", bean);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bulk_cargo_work_activity;
    }

    @Override
    public void initData() {
        userCache = MMKV.mmkvWithID("cache_user");
        truckOrder = (TruckOrderBean) getExtra("work_detail");

        if (truckOrder.jobList == null || truckOrder.jobList.size() == 0) {
            showToast("数据错误！");
            finish();
        } else {
            // curPosition has to be a valid index into jobList. An out-of-range value throws here
            // instead of reaching the empty-list check.
            currentJob = truckOrder.jobList.get(truckOrder.curPosition);
            initLocation();

            titleBar.setOnTitleBarListener(new com.hjq.bar.OnTitleBarListener() {
                @Override
                public void onLeftClick(TitleBar bar) {
                    onBackPressed();
                }

                @Override
                public void onRightClick(TitleBar bar) {
                    // Copies the order-level photo flag onto the job, because the record screen
                    // receives only the job.
                    currentJob.isAddTallyingPhoto = truckOrder.isAddTallyingPhoto;
                    OperatingRecordActivity.start(BulkCargoWorkActivity.this, currentJob);
                }
            });
            // One listener instance is shared by the periodic monitor and the one-shot client, so
            // whichever result arrives last sets distanceMeters and the distance text.
            distanceListener = new DistanceListener();

            // 监听经纬度变化
            locationMonitor = new com.tordatro.map.util.AMapPoiSearchUtils(this, new com.tordatro.map.util.AMapPoiSearchUtils.OnPoiCallback() {
                @Override
                public void onError(String permission, int result) {
                }

                @Override
                public void onLocation(com.tordatro.map.model.AddressPVModel locationInfo) {
                    // These locals shadow the activity fields on purpose. The monitor's fix is
                    // used only for the distance search, and the one-shot fix fields stay
                    // unchanged.
                    double latitude = locationInfo.latitude;
                    double longitude = locationInfo.longitude;
                    com.tordatro.map.util.AMapUtils.calculateDistanceAndTime(getActivity(), latitude, longitude,
                            destLatitude,
                            destLongitude, distanceListener);
                }

                @Override
                public void onSuccess(String[] permissions, List<com.tordatro.map.model.AddressPVModel> locations) {
                }
            }, userCache.decodeInt("cache_up_interval_time", 300000), false);
            locationMonitor.startLocation();

        }
    }

    @Override
    public void initView() {
        titleBar = (TitleBar) findViewById(R.id.tb_title);
        priceText = (AppCompatTextView) findViewById(R.id.txt_price);
        priceWarningIcon = (AppCompatImageView) findViewById(R.id.iv_price_warning);
        goodsDetailText = (AppCompatTextView) findViewById(R.id.txt_goods_detail);

        containerPlaceText = (AppCompatTextView) findViewById(R.id.txt_place_container);
        containerTimeText = (AppCompatTextView) findViewById(R.id.txt_time_container);
        deliveryPlaceText = (AppCompatTextView) findViewById(R.id.txt_place_delivery);
        deliveryTimeText = (AppCompatTextView) findViewById(R.id.txt_time_delivery);

        destAddressText = (TextView) findViewById(R.id.txt_dest_address);
        distanceTimeText = (TextView) findViewById(R.id.txt_distance_time);
        exceptionButton = (ShapeTextView) findViewById(R.id.txt_operate_exception);
        contactCallView = (ShapeTextView) findViewById(R.id.txt_contact_call);
        operateView = (ShapeTextView) findViewById(R.id.txt_operate);
        priceChangeView = (ShapeTextView) findViewById(R.id.txt_price_change);

        statusText = (TextView) findViewById(R.id.txt_status);
        contractTypeText = (TextView) findViewById(R.id.txt_contract_type_value);
        submitTypeLabel = (TextView) findViewById(R.id.txt_submit_type);
        submitTypeText = (TextView) findViewById(R.id.txt_submit_type_value);
        plateNumText = (TextView) findViewById(R.id.txt_platenum);
        trailerNumText = (TextView) findViewById(R.id.txt_trailernum);

        jobCodeLayout = (LinearLayout) findViewById(R.id.ll_jobcode);
        jobCodeText = (TextView) findViewById(R.id.txt_jobcode);
        billNoLayout = (LinearLayout) findViewById(R.id.ll_bill_no);
        billNoText = (TextView) findViewById(R.id.txt_billno);
        containerText = (TextView) findViewById(R.id.txt_container);
        goodsNameText = (TextView) findViewById(R.id.txt_goodsname);
        goodsTypeText = (TextView) findViewById(R.id.txt_goodstype);
        goodsWeightText = (TextView) findViewById(R.id.txt_goodsweight);
        goodsCountText = (TextView) findViewById(R.id.txt_goodscount);
        carriageText = (TextView) findViewById(R.id.txt_carriage);
        fenceText = (TextView) findViewById(R.id.txt_fence);
        remarkText = (TextView) findViewById(R.id.txt_remark);

        fuelLayout = (ShapeLinearLayout) findViewById(R.id.ll_fuel);
        discountsWayText = (TextView) findViewById(R.id.txt_discounts_way);
        discountsValueTitleText =  (TextView) findViewById(R.id.tv_discounts_value_title);
        discountsValueText = (TextView) findViewById(R.id.txt_discounts_value);

        insuranceLayout = (ShapeLinearLayout) findViewById(R.id.ll_insurance);
        lookDetailsButton = (ShapeButton) findViewById(R.id.sbt_look_details);
        cargoValueText = (TextView) findViewById(R.id.txt_cargo_value);
        insuranceTypeText = (TextView) findViewById(R.id.txt_insurance_type);
        insuranceFeeText = (TextView) findViewById(R.id.txt_insurance_fee);


        submitButton = (ShapeButton) findViewById(R.id.txt_submit);

        // All nine clickable views go to the single onClick below, which tells them apart by
        // identity.
        setOnClickListener(lookDetailsButton, priceWarningIcon, priceChangeView, exceptionButton, contactCallView, operateView, submitButton, jobCodeLayout, billNoLayout);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == jobCodeLayout) {
            // The first argument is 0 for the main job code and 1 for the bill number, with the
            // matching value passed alongside.
            GenerateCodeActivity.start(getActivity(), 0, truckOrder.mainjobcode);
        } else if (view == billNoLayout) {
            GenerateCodeActivity.start(getActivity(), 1, currentJob.billno);
        } else if (view == exceptionButton) {
            ExceptionListActivity.start(getActivity(), currentJob);
        } else if (view == contactCallView) {
            if (StringUtils.isNotEmpty(currentJob.contactphone))
                showContactDialog();
        } else if (view == operateView) {
            // Matches the labels set in updateActionButton: reject at ASSIGNED, cancel at
            // ACCEPT_CONFIRM or DISPATCH_CAR, and otherwise the data-supplement list, fetched with
            // isShow true so the list dialog opens.
            JobStatus jobStatus = JobStatus.setValue(currentJob.status);
            if (jobStatus == JobStatus.ASSIGNED) {
                showRejectReasonDialog();
            } else if (jobStatus == JobStatus.ACCEPT_CONFIRM || jobStatus == JobStatus.DISPATCH_CAR) {
                showCancelReasonDialog();
            } else {
                fetchDataCollection(true);
            }
        } else if (view == priceWarningIcon) {
            priceWarningIcon.setVisibility(View.GONE);
        } else if (view == lookDetailsButton) {
            BrowserActivity.start(this, currentJob.insuranceUrl);
        } else if (view == priceChangeView) {
            priceWarningIcon.setVisibility(View.GONE);
        } else if (view == submitButton) {
            // The cases below fall through on purpose. A full-process job (isallprocess != 0) is
            // handled by its own case and returns or breaks. A brief job passes each case's guard
            // until it meets the first case whose brief-job rule applies.
            JobStatus jobStatus = JobStatus.setValue(currentJob.status);
            switch (jobStatus) {
                case ASSIGNED:
                    // Returns false while an async face check is running. That check's callback
                    // calls acceptJobAction itself once it passes, so acceptance may finish
                    // without a second tap.
                    if (checkContractAndFace()) {
                        acceptJobAction();
                    }
                    return;
                case ACCEPT_CONFIRM:
                    // Dispatch is not posted here. The location callback sends submitDispatchTruck
                    // once a fix with a non-empty address arrives.
                    workStep = WorkStep.DISPATCH_TRUCK;
                    break;
                case DISPATCH_CAR:
                    // 当前单据 装货环节逐点上报
                    if (currentJob.isallprocess != 0) {
                        if (currentJob.istallying != 0) {
                            // 理货
                            openTallying(false, 1, 1);
                            return;
                        }

                        // Integer.parseInt throws if the cached threshold is not an integer
                        // string. With the default "10000" and a distance of 10500, the fence
                        // warning is shown instead of the load screen.
                        if (distanceMeters > Integer.parseInt(Objects.requireNonNull(MMKV.defaultMMKV().decodeString("fenceWarnDistanceApp", "10000")))) {
                            // 超出围栏范围
                            showFenceWarning(0);
                            return;
                        }
                        // 常规上报
                        boolean isAddPhoto = truckOrder.isAddTallyingPhoto == 1;
                        // After a successful load report, a non-null result triggers a detail
                        // refresh, which moves the screen to the next status.
                        BulkCargoLoadActivity.start(this, 1, isAddPhoto, currentJob, new BulkCargoLoadActivity.OnSubmitFinishListener() {
                            @Override
                            public void onSubmitSuccess(CommonStringBean data) {
                                if (data != null) {
                                    fetchJobDetail();
                                }
                            }
                        });
                        return;
                    }
                    // 简要流程：继续向下一环节处理
                case LOADING_TALLYING:
                    // After loading tallying is done, full-process jobs skip tallying and only
                    // repeat the fence check before the load report.
                    if (currentJob.isallprocess != 0) {
                        if (!(distanceMeters > Integer.parseInt(Objects.requireNonNull(MMKV.defaultMMKV().decodeString("fenceWarnDistanceApp", "10000"))))) {
                            boolean isAddPhoto = truckOrder.isAddTallyingPhoto == 1;
                            BulkCargoLoadActivity.start(this, 1, isAddPhoto, currentJob, new BulkCargoLoadActivity.OnSubmitFinishListener() {
                                @Override
                                public void onSubmitSuccess(CommonStringBean data) {
                                    if (data != null) {
                                        fetchJobDetail();
                                    }
                                }
                            });
                        } else {
                            // 超出围栏范围
                            showFenceWarning(0);
                        }
                        return;
                    }
                // Departure and arrival need only a location. Setting workStep and breaking to the
                // shared requestLocation below lets the fix callback post them.
                case PICK_GOODS_COMMIT:
                    if (currentJob.isallprocess != 0) {
                        workStep = WorkStep.DEPART;
                        break;
                    }
                case START_OFF:
                    if (currentJob.isallprocess != 0) {
                        workStep = WorkStep.ARRIVE;
                        break;
                    }
                // Full process at arrival: unloading tallying when enabled, then the fence check
                // with the unloading message (1), then the supplement report screen.
                case ARRIVED:
                    if (currentJob.isallprocess != 0) {
                        if (currentJob.istallying != 0) {
                            // 理货
                            openTallying(false, 1, 2);
                            return;
                        }

                        if (distanceMeters > Integer.parseInt(Objects.requireNonNull(MMKV.defaultMMKV().decodeString("fenceWarnDistanceApp", "10000")))) {
                            // 超出围栏范围
                            showFenceWarning(1);
                            return;
                        }

                        boolean isAddPhoto = truckOrder.isAddTallyingPhoto == 1;
                        DataSupplementActivity.start(this, 1, isAddPhoto, currentJob, new DataSupplementActivity.OnSubmitFinishListener() {
                            @Override
                            public void onSubmitSuccess(boolean refresh) {
                                fetchJobDetail();
                            }
                        });
                        return;
                    }
                    // A brief job that requires signing must still file the supplement report,
                    // inside the fence, at arrival. A brief job without that requirement falls
                    // through toward SIGNED.
                    if (currentJob.issignmust != 0) {
                        // 签收有感
                        if (!(distanceMeters > Integer.parseInt(Objects.requireNonNull(MMKV.defaultMMKV().decodeString("fenceWarnDistanceApp", "10000"))))) {
                            boolean isAddPhoto = truckOrder.isAddTallyingPhoto == 1;
                            DataSupplementActivity.start(this, 1, isAddPhoto, currentJob, new DataSupplementActivity.OnSubmitFinishListener() {
                                @Override
                                public void onSubmitSuccess(boolean refresh) {
                                    fetchJobDetail();
                                }
                            });
                        } else {
                            // 超出围栏范围
                            showFenceWarning(1);
                        }
                        return;
                    }
                // Same rules as ARRIVED once unloading tallying is recorded, except that no
                // further tallying is started.
                case UNLOADING_TALLYING:
                    if (currentJob.isallprocess != 0) {
                        if (!(distanceMeters > Integer.parseInt(Objects.requireNonNull(MMKV.defaultMMKV().decodeString("fenceWarnDistanceApp", "10000"))))) {
                            boolean isAddPhoto = truckOrder.isAddTallyingPhoto == 1;
                            DataSupplementActivity.start(this, 1, isAddPhoto, currentJob, new DataSupplementActivity.OnSubmitFinishListener() {
                                @Override
                                public void onSubmitSuccess(boolean refresh) {
                                    fetchJobDetail();
                                }
                            });
                        } else {
                            // 超出围栏范围
                            showFenceWarning(1);
                        }
                        return;
                    }
                    if (currentJob.issignmust != 0) {
                        // 签收有感
                        if (!(distanceMeters > Integer.parseInt(Objects.requireNonNull(MMKV.defaultMMKV().decodeString("fenceWarnDistanceApp", "10000"))))) {
                            boolean isAddPhoto = truckOrder.isAddTallyingPhoto == 1;
                            DataSupplementActivity.start(this, 1, isAddPhoto, currentJob, new DataSupplementActivity.OnSubmitFinishListener() {
                                @Override
                                public void onSubmitSuccess(boolean refresh) {
                                    fetchJobDetail();
                                }
                            });
                        } else {
                            // 超出围栏范围
                            showFenceWarning(1);
                        }
                        return;
                    }
                // A brief job without a signing requirement reaches this case from every status
                // from DISPATCH_CAR on. The button stays disabled until the finish request
                // completes or locating gives up.
                case SIGNED:
                    submitButton.setEnabled(false);
                    workStep = WorkStep.FINISH_JOB;
                    break;
                // Any status outside the cases handled above only shows a toast; no location is
                // requested.
                default:
                    showToast("未知任务操作");
                    return;
            }
            // 定位成功后执行当前环节上报
            requestLocation();
        }
    }


    @SuppressLint("SetTextI18n")
    private void refreshDetailView() {
        Timber.d("刷新详情数据");
        containerPlaceText.setText(currentJob.containerplace);
        fenceText.setText(currentJob.loadingAndUnloadingFence == 1 ? "已开启" : "未开启");
        // A timestamp of 0 means no time was set, so only the label is shown.
        if (currentJob.containertime == 0) {
            containerTimeText.setText("要求装货时间：");
        } else {
            containerTimeText.setText("要求装货时间：" + DateUtils.formatTime(currentJob.containertime, "yyyy-MM-dd HH:mm"));
        }
        if (currentJob.deliverytime == 0) {
            deliveryTimeText.setText("要求到达时间：");
        } else {
            deliveryTimeText.setText("要求到达时间：" + DateUtils.formatTime(currentJob.deliverytime, "yyyy-MM-dd HH:mm"));
        }

        deliveryPlaceText.setText(currentJob.deliveryplace);
        plateNumText.setText(truckOrder.platenum);
        trailerNumText.setText(currentJob.trailernumber);
        contractTypeText.setText(MapUtils.getDictText(truckOrder.contractSignWay + "", "contractSignWay"));
        priceText.setText(MapUtils.formatPrice(currentJob.carriage));
        jobCodeText.setText(currentJob.jobcode);
        billNoText.setText(currentJob.billno);

        // The goods type gets a leading space only when present. For name "coal", empty type,
        // count 30, unit "bags", the text is "coal 30bags " followed by the formatted weight and
        // 吨, with count and unit joined without a space.
        String goodsType = (currentJob.goodstype == null || currentJob.goodstype.equals(""))
                ? "" : " " + currentJob.goodstype;
        goodsDetailText.setText(currentJob.goodsname
                + goodsType + " "
                + currentJob.goodscount
                + currentJob.goodsunit + " "
                + MapUtils.formatWeight(currentJob.goodsweight)
                + "吨");

        // A non-empty memo is shown with a trailing slash; an empty one shows nothing.
        remarkText.setText(MapUtils.isEmpty(currentJob.memo) ? "" : (currentJob.memo + "/"));


        // 上报方式
        submitTypeLabel.setText(currentJob.isallprocess == 1 ? "全流程" : "简要流程");
        // Builds the report mode as base/tallying. For example, isallprocess 0, issignmust 1 and
        // istallying 2 give "签收有感/专业理货". An isallprocess outside 0 and 1 leaves the base empty, so
        // only the tallying suffix appears.
        String s = "";
        if (currentJob.isallprocess == 1)
            s = "逐点上报";
        else if (currentJob.isallprocess == 0) {
            if (currentJob.issignmust == 1) {
                s = "签收有感";
            } else {
                s = "全程无感";
            }
        }
        if (currentJob.istallying == 1)
            s += "/随车理货";
        else if (currentJob.istallying == 2)
            s += "/专业理货";

        submitTypeText.setText(s);

        // 根据任务状态设置不同UI样式
        JobStatus jobStatus = JobStatus.setValue(currentJob.status);
        statusText.setText(jobStatus.getStatusName());

        // The first four statuses measure distance to the loading point; every later or unknown
        // status measures to the delivery point. The new target takes effect on the next fix.
        if (jobStatus == JobStatus.ASSIGNED || jobStatus == JobStatus.ACCEPT_CONFIRM
                || jobStatus == JobStatus.DISPATCH_CAR || jobStatus == JobStatus.LOADING_TALLYING) {
            destAddressText.setText("距离装货地");
            destAddress = currentJob.containerplace;
            destLatitude = currentJob.containerlatitude;
            destLongitude = currentJob.containerlongitude;
        } else {
            destAddressText.setText("距离卸货点");
            destAddress = currentJob.deliveryplace;
            destLatitude = currentJob.deliverylatitude;
            destLongitude = currentJob.deliverylongitude;
        }

        discountsWayText.setText(StringUtils.getString(MapUtils.getDictText(currentJob.discountRefuelingWay + "", "discountRefuelingWay"), ""));
        // 加油
        if (currentJob.isDiscountRefueling == 1) {
            fuelLayout.setVisibility(View.VISIBLE);
            discountsWayText.setText(StringUtils.getString(MapUtils.getDictText(currentJob.discountRefuelingWay + "", "discountRefuelingWay"), ""));
            // Refueling way 0 shows a money amount, and any other way a percentage. A value of 50
            // shows as "￥ 50" or "50%".
            if (currentJob.discountRefuelingWay == 0) {
                discountsValueTitleText.setText("兑换油品金额");
                discountsValueText.setText("￥ " + currentJob.discountRefuelingValue);
            } else {
                discountsValueTitleText.setText("兑换油品比例");
                discountsValueText.setText(""+ currentJob.discountRefuelingValue + "%");
            }
        } else {
            fuelLayout.setVisibility(View.GONE);
        }

        // 保险
        if (currentJob.isBuyInsurance == 1) {
            insuranceLayout.setVisibility(View.VISIBLE);
            // Missing cargo value or fee shows the no-data text instead of an empty price.
            cargoValueText.setText(StringUtils.isNotEmpty(currentJob.cargovalue) ? "￥ " + currentJob.cargovalue : "暂无数据");
            insuranceFeeText.setText(StringUtils.isNotEmpty(currentJob.insuranceFee) ? "￥ " + currentJob.insuranceFee : "暂无数据");
            insuranceTypeText.setText(StringUtils.getString(MapUtils.getDictText(currentJob.insuranceType + "", "insuranceType"), ""));
            lookDetailsButton.setVisibility(StringUtils.isEmpty(currentJob.insuranceUrl) ? View.GONE : View.VISIBLE);
        } else {
            insuranceLayout.setVisibility(View.GONE);
        }


        // updateActionButton goes on to network and location work, so every detail refresh can
        // auto-press submit or request a fix.
        updateActionButton();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            locationClient.destroyLocation();
        }
        if (locationMonitor != null) {
            locationMonitor.destroyLocation();
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateActionButton() {
        if (currentJob.isallprocess == 0) {
            operateView.setVisibility(View.VISIBLE);
            operateView.setText("资料补录");
        } else {
            operateView.setVisibility(View.INVISIBLE);
        }
        JobStatus jobStatus = JobStatus.setValue(currentJob.status);
        // JobStatus.setValue maps the raw status to the enum, and statusFlag records whether its
        // value is 1, for use by refreshTaskDetail.
        statusFlag = jobStatus.getValue() == 1;
        switch (jobStatus) {
            case ASSIGNED:
                operateView.setVisibility(View.VISIBLE);
                operateView.setText("拒绝接单");
                submitButton.setText("接受订单");
                break;
            case ACCEPT_CONFIRM:
                operateView.setVisibility(View.VISIBLE);
                operateView.setText("取消运单");
                submitButton.setText("发车");
                break;
            case DISPATCH_CAR:
                operateView.setVisibility(View.VISIBLE);
                operateView.setText("取消运单");
                // Full process at DISPATCH_CAR: the label says tallying or load confirmation,
                // matching which screen onClick opens.
                if (currentJob.isallprocess != 0) {
                    if (currentJob.istallying != 0) {
                        submitButton.setText("装货理货");
                    } else {
                        submitButton.setText("装货确认");
                    }
                    break;
                }
                // 简要流程：继续向下一环节处理
            case LOADING_TALLYING:
                if (currentJob.isallprocess == 0) {
                    operateView.setVisibility(View.VISIBLE);
                    operateView.setText("资料补录");
                } else {
                    operateView.setVisibility(View.INVISIBLE);
                }
                if (currentJob.isallprocess != 0) {
                    submitButton.setText("装货确认");
                    break;
                }
            case PICK_GOODS_COMMIT:
                if (currentJob.isallprocess == 0) {
                    operateView.setVisibility(View.VISIBLE);
                    operateView.setText("资料补录");
                } else {
                    operateView.setVisibility(View.INVISIBLE);
                }
                if (currentJob.isallprocess != 0) {
                    submitButton.setText("出发");
                    break;
                }
            case START_OFF:
                if (currentJob.isallprocess != 0) {
                    submitButton.setText("到达");
                    break;
                }
            case ARRIVED:
                if (currentJob.isallprocess != 0) {
                    if (currentJob.istallying != 0) {
                        submitButton.setText("卸货理货");
                    } else {
                        submitButton.setText("卸货签收");
                    }
                    break;
                }
                // Brief jobs that require signing show the unload-sign label at arrival. The rest
                // fall through to the finish label, matching the finish step in onClick.
                if (currentJob.issignmust != 0) {
                    submitButton.setText("卸货签收");
                    break;
                }
            case UNLOADING_TALLYING:
                if (currentJob.isallprocess != 0 || currentJob.issignmust != 0) {
                    submitButton.setText("卸货签收");
                    break;
                }
            case SIGNED:
                submitButton.setText("完成任务");
                break;
            default:
                // Statuses past SIGNED hide submit, leaving only the exception entry.
                submitButton.setVisibility(View.GONE);
                exceptionButton.setText("异常补录");
                break;
        }
        // Runs on every pass. Its callback may auto-accept or resume a contract click, depending
        // on statusFlag and contractSigningPending.
        refreshTaskDetail();

        // On SIGNED, workStep becomes FINISH_JOB and execution reaches requestLocation below. A
        // signed job is therefore posted as finished on the next successful fix, without a press.
        if (jobStatus == JobStatus.SIGNED) {
            workStep = WorkStep.FINISH_JOB;
        } else if (jobStatus == JobStatus.ACCEPT_CONFIRM) {
            // operationType 1 presses submit once. For ACCEPT_CONFIRM, onClick sets DISPATCH_TRUCK
            // and requests the fix itself, so this returns before the shared requestLocation.
            if (currentJob.operationType == 1) {
                if (!autoDispatchDone)
                    onClick(submitButton);
                autoDispatchDone = true;
                return;
            } else if (currentJob.operationType == 2) {
                // operationType 2 asks first. The guard is set even if the driver cancels, so the
                // prompt does not return on later refreshes.
                if (!autoDispatchDone) {
                    new com.lxj.xpopup.XPopup.Builder(getActivity())
                            .isDestroyOnDismiss(true)
                            .asConfirm("提示", "是否直接发车？","取消", "发车",
                                    new com.lxj.xpopup.interfaces.OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            onClick(submitButton);
                                        }
                                    }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                                        @Override
                                        public void onCancel() {

                                        }
                                    }, false).show();
                }
                autoDispatchDone = true;
                return;
            }
        } else if (jobStatus == JobStatus.PICK_GOODS_COMMIT) {
            // At PICK_GOODS_COMMIT, operationType 1 or 2 triggers departure the same way. Through
            // onClick, brief jobs reach the finish step here instead.
            if (currentJob.operationType == 1) {
                if (!autoDepartDone)
                    onClick(submitButton);
                autoDepartDone = true;
                return;
            } else if (currentJob.operationType == 2) {
                if (!autoDepartDone) {
                    new com.lxj.xpopup.XPopup.Builder(getActivity())
                            .isDestroyOnDismiss(true)
                            .asConfirm("提示", "是否直接出发？","取消", "出发",
                                    new com.lxj.xpopup.interfaces.OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            onClick(submitButton);
                                        }
                                    }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                                        @Override
                                        public void onCancel() {

                                        }
                                    }, false).show();
                }
                autoDepartDone = true;
                return;
            }
        } else {
            // At ARRIVED the prompt text and confirm label depend on istallying. Confirming runs
            // onClick, which applies the same tallying and fence rules as a manual press.
            if (jobStatus == JobStatus.ARRIVED) {
                if (currentJob.operationType == 1) {
                    if (!autoArriveDone)
                        onClick(submitButton);
                    autoArriveDone = true;
                    return;
                } else if (currentJob.operationType == 2) {
                    if (!autoArriveDone) {
                        new com.lxj.xpopup.XPopup.Builder(getActivity())
                                .isDestroyOnDismiss(true)
                                .asConfirm("提示", currentJob.istallying != 0 ? "是否执行卸货理货操作？" : "是否执行卸货签收操作？","取消", currentJob.istallying != 0 ? "理货" : "签收",
                                        new com.lxj.xpopup.interfaces.OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                onClick(submitButton);
                                            }
                                        }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                                            @Override
                                            public void onCancel() {

                                            }
                                        }, false).show();
                    }
                    autoArriveDone = true;
                    return;
                }
            }
            // Other statuses clear workStep, so the refresh fix after a successful depart does not
            // post departure again. ACCEPT_CONFIRM, PICK_GOODS_COMMIT and ARRIVED with any other
            // operationType skip this line and keep the previous workStep.
            workStep = null;
        }

        // Refreshes the address and distance. If a fix is already running, the call is ignored,
        // and that running fix acts on the current workStep.
        requestLocation();

    }

    @Override
    public void onResume() {
        super.onResume();
        if (faceCheckNeeded && faceRecognitionStarted) {
            faceRecognitionStarted = false;
            checkFaceStatus(false);
        }
        fetchJobDetail();
        fetchDataCollection(false);
    }

    /**
     * Returns true only when no face check is needed and the contract does not block acceptance.
     * If faceCheckNeeded is true, it starts checkFaceStatus(true) and returns false. When the
     * server then reports isOperate 1, that callback calls this method again, and with
     * contractStatus 1 it passes and accepts.
     */
    private boolean checkContractAndFace() {
        boolean pass = false;
        if (faceCheckNeeded) {
            checkFaceStatus(true);
        } else if (truckOrder.contractSignWay == 0) {
            // Only contractSignWay 0 checks the contract. Status 0 offers signing, status 2 shows
            // the not-yet-generated prompt with a dial option, and any other status passes.
            if (truckOrder.contractStatus == 0) {
                showContractSignDialog();
            } else if (truckOrder.contractStatus == 2) {
                showCallDispatchDialog();
            } else {
                pass = true;
            }
        } else {
            pass = true;
        }
        return pass;
    }

    /**
     * The reason is typed by the driver; an empty input shows a toast and does not call cancelJob.
     */
    private void showCancelReasonDialog() {
        new com.lxj.xpopup.XPopup.Builder(getActivity())
                .hasStatusBarShadow(false)
                .isDestroyOnDismiss(true)
                .autoOpenSoftInput(Boolean.TRUE)
                .isDarkTheme(false)
                .isViewMode(true)
                .asInputConfirm("是否取消该任务？", null, null, "请输入取消理由", new com.lxj.xpopup.interfaces.OnInputConfirmListener() {
                    @Override
                    public void onConfirm(String input) {
                        if (StringUtils.isNotEmpty(input)) {
                            cancelJob(input);
                        } else {
                            showToast("请输入取消理由！");
                        }
                    }
                }).show();
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the driver still places the
     * call.
     */
    private void showCallDispatchDialog() {
        new com.lxj.xpopup.XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true)
                .asConfirm("提示", "当前任务单合同方式为一单一签，合同尚未生成，请联系调度人员！",
                        "取消", "拨打电话", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + currentJob.contactphone)));
                            }
                        }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                            @Override
                            public void onCancel() {
                            }
                        }, false).show();
    }

    /**
     * Marks the signing as pending before requesting the page URL, so the return trip can resume
     * the accept click.
     */
    private void showContractSignDialog() {
        new com.lxj.xpopup.XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true)
                .asConfirm("提示", "当前任务单合同方式为一单一签，接单前请先签署合同！",
                        "取消", "签署", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                contractSigningPending = true;
                                signContract(truckOrder.contractId);
                            }
                        }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                            @Override
                            public void onCancel() {
                            }
                        }, false).show();
    }

    /**
     * Confirming fetches the face-verification page; cancelling leaves faceCheckNeeded unchanged,
     * so the next accept attempt checks again.
     */
    private void showFaceVerifyDialog() {
        new com.lxj.xpopup.XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true)
                .asConfirm("提示", "系统检测到您尚未通过人脸实名验证,请先通过人脸实名验证方可接单操作！",
                        "取消", "去认证", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                faceRecognition();
                            }
                        }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                            @Override
                            public void onCancel() {
                            }
                        }, false).show();
    }

    private void showDialConfirm(String content, String phone) {
        new com.lxj.xpopup.XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true)
                .asConfirm("提示", content, new com.lxj.xpopup.interfaces.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                    }
                }).show();
    }

    /**
     * Offers three fixed contacts. Each option checks its own phone first and shows a toast when
     * it is empty. A present name is wrapped in spaces inside the confirm text.
     */
    private void showContactDialog() {
        new com.lxj.xpopup.XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true)
                .asBottomList("请选择联系人",
                        new String[]{"联系人", "发货联系人", "收货联系人"},
                        new com.lxj.xpopup.interfaces.OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                String name;
                                if (position == 0) {
                                    if (StringUtils.isEmpty(currentJob.contactphone)) {
                                        showToast("暂无联系人电话！");
                                        return;
                                    }
                                    name = StringUtils.isNotEmpty(currentJob.contactman) ? " " + currentJob.contactman + " " : "";
                                    showDialConfirm("是否拨打联系人" + name + "电话", currentJob.contactphone);
                                } else if (position == 1) {
                                    if (StringUtils.isEmpty(currentJob.despatchMobile)) {
                                        showToast("暂无发货联系人电话！");
                                        return;
                                    }
                                    name = StringUtils.isNotEmpty(currentJob.despatchName) ? " " + currentJob.despatchName + " " : "";
                                    showDialConfirm("是否拨打发货联系人" + name + "电话", currentJob.despatchMobile);
                                } else {
                                    if (StringUtils.isEmpty(currentJob.deliverMobile)) {
                                        showToast("暂无收货联系人电话！");
                                        return;
                                    }
                                    name = StringUtils.isNotEmpty(currentJob.deliverName) ? " " + currentJob.deliverName + " " : "";
                                    showDialConfirm("是否拨打收货联系人" + name + "电话", currentJob.deliverMobile);
                                }
                            }
                        }).show();
    }

    /**
     * Lists the outstanding supplement items by label. Only the first item can be acted on;
     * choosing any other shows a toast asking to finish the first one.
     */
    private void showDataCollectDialog(List<DataCollectListBean> dataCollectListBeans) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < dataCollectListBeans.size(); i++) {
            list.add(dataCollectListBeans.get(i).text);
        }
        new com.lxj.xpopup.XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true)
                .asBottomList("请选择资料补录",
                        list.toArray(new String[list.size()]),
                        new com.lxj.xpopup.interfaces.OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                if (position == 0) {
                                    // The item's value code picks the screen: "5" opens the
                                    // supplement report, "26" the load report, and "32" or "33"
                                    // tallying with type 0. Every route refreshes both the job and
                                    // the list after submission, and unknown codes do nothing.
                                    switch (dataCollectListBeans.get(position).value) {
                                        case "5":
                                            DataSupplementActivity.start(BulkCargoWorkActivity.this, 0,
                                                    truckOrder.isAddTallyingPhoto == 1, currentJob,
                                                    new DataSupplementActivity.OnSubmitFinishListener() {
                                                        @Override
                                                        public void onSubmitSuccess(boolean refresh) {
                                                            fetchJobDetail();
                                                            fetchDataCollection(true);
                                                        }
                                                    });
                                            break;
                                        case "26":
                                            BulkCargoLoadActivity.start(BulkCargoWorkActivity.this, 0,
                                                    truckOrder.isAddTallyingPhoto == 1, currentJob,
                                                    new BulkCargoLoadActivity.OnSubmitFinishListener() {
                                                        @Override
                                                        public void onSubmitSuccess(CommonStringBean data) {
                                                            if (data != null) {
                                                                fetchJobDetail();
                                                                fetchDataCollection(true);
                                                            }
                                                        }
                                                    });
                                            break;
                                        case "32":
                                            openTallying(true, 0, 1);
                                            break;
                                        case "33":
                                            openTallying(true, 0, 2);
                                            break;
                                        default:
                                            break;
                                    }
                                } else showToast("请先完成第一条资料补录！");
                            }
                        }).show();
    }

    /**
     * Reasons come from a cached JSON array of text/value objects. A missing or empty entry shows
     * nothing. A parse error is logged and no dialog appears, and the value at the chosen position
     * is what rejectJob sends.
     */
    private void showRejectReasonDialog() {
        if (StringUtils.isNotEmpty(MMKV.defaultMMKV().decodeString("appRefuseOrderCause"))) {
            try {
                JSONArray jsonArray = new JSONArray(MMKV.defaultMMKV().decodeString("appRefuseOrderCause"));

                List<String> list = new ArrayList<>(jsonArray.length());
                List<TypeBean> types = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    types.add(new TypeBean(jsonObject.getString("text"), jsonObject.getString("value")));
                    list.add(jsonObject.getString("text"));
                }

                // Integer arithmetic divides before multiplying: a 2000-pixel screen gives 2000 /
                // 3 = 666, then 666 * 2 = 1332.
                new com.lxj.xpopup.XPopup.Builder(getActivity())
                        .isDestroyOnDismiss(true)
                        .maxHeight(ScreenUtils.getScreenHeight() / 3 * 2)
                        .asBottomList("拒绝原因",
                                list.toArray(new String[list.size()]),
                                new com.lxj.xpopup.interfaces.OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        rejectJob(types.get(position).value);
                                    }
                                }).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Argument 1 means unloading and any other value means loading. When loadingAndUnloadingFence
     * is 1, only a blocking message is shown. Otherwise the driver may confirm and open the
     * matching report screen anyway.
     */
    private void showFenceWarning(int i) {
        String content = "";  // 提示框内容
        String title = ""; // 确定按钮内容
        String msgContetn = "";
        if (i == 1) {
            content = "当前位置不在卸货规定位置附近，请注意!";
            title = "卸货签收";
            msgContetn = "本次任务已开启装卸货围栏，当前位置不在卸货地围栏内，请务必前往卸货地附近进行卸货操作！";
        } else {
            content = "当前位置不在装货规定位置附近，请注意!";
            title = "装货确认";
            msgContetn = "本次任务已开启装卸货围栏，当前位置不在装货地围栏内，请务必前往装货地附近进行装货操作！";
        }

        if (currentJob.loadingAndUnloadingFence == 1) {
            showMessage(msgContetn);
        } else {
            int finalI = i;
            new com.lxj.xpopup.XPopup.Builder(getActivity())
                    .isDestroyOnDismiss(true)
                    .asConfirm("提示", content, "取消", title, new com.lxj.xpopup.interfaces.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            if (finalI == 1) {
                                DataSupplementActivity.start(BulkCargoWorkActivity.this,
                                        1, truckOrder.isAddTallyingPhoto == 1, currentJob,
                                        new DataSupplementActivity.OnSubmitFinishListener() {
                                            @Override
                                            public void onSubmitSuccess(boolean refresh) {
                                                fetchJobDetail();
                                            }
                                        });
                            } else {
                                BulkCargoLoadActivity.start(BulkCargoWorkActivity.this,
                                        1,
                                        truckOrder.isAddTallyingPhoto == 1,
                                        currentJob,
                                        new BulkCargoLoadActivity.OnSubmitFinishListener() {
                                            @Override
                                            public void onSubmitSuccess(CommonStringBean data) {
                                                if (data != null) {
                                                    fetchJobDetail();
                                                }
                                            }
                                        });
                            }
                        }
                    }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                        @Override
                        public void onCancel() {

                        }
                    }, false).show();
        }
    }

    /**
     * istallying 2 launches a separate tallying app through an explicit component, passing the
     * driver id, job id and both type values. Any other value opens the in-app tallying screen,
     * and isRefresh decides whether the supplement list is reopened afterwards.
     */
    private void openTallying(boolean isRefresh, int didiType, int didiTallyingType) {
        // 启动理货
        if (currentJob.istallying == 2) {
            // A missing package or a failed launch only shows a toast, and the job is not
            // refreshed.
            if (isPackageInstalled(getActivity(), "com.tordatro.fingertiptally")) {
                ComponentName componentName = new ComponentName("com.tordatro.fingertiptally", "com.tordatro.fingertiptally.ui.activity.WorkDetailsActivity");
                try {
                    Intent intent = new Intent();
                    intent.putExtra("didiId", userCache.decodeString("cache_driver_id"));
                    intent.putExtra("didiTallyingId", currentJob.jobid);
                    intent.putExtra("didiType", didiType);
                    intent.putExtra("didiTallyingType", didiTallyingType);
                    intent.setComponent(componentName);
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtils.show("跳转异常，请检查跳转配置、包名及Activity访问权限");
                }
            } else {
                ToastUtils.show("请先安装理货APP");
            }
        } else {
            SubmitTallyingActivity
                    .start(this, didiType,
                            didiTallyingType,
                            currentJob, new SubmitTallyingActivity.OnSubmitFinishListener() {
                        @Override
                        public void onSubmitSuccess(boolean refresh) {
                            fetchJobDetail();
                            if (isRefresh) {
                                fetchDataCollection(true);
                            }
                        }
                    });
        }
    }

    /**
     * 检测人脸是否通过，未通过启动弹窗
     */
    private void checkFaceStatus(boolean isTriggerCheck) {
        ((GetRequest) EasyHttp.get(this).api(new GetIsOpenFaceApi()
                .setMainjobId(truckOrder.id)))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<FaceResultBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<FaceResultBean> data) {
                        // A response without data changes nothing, so faceCheckNeeded stays as it
                        // was.
                        if (data.getData() != null) {
                            faceCheckNeeded = data.getData().isOperate != 1;
                            // faceStatus 2 writes false to the cached face-recognition flag; other
                            // values leave the cache as it is.
                            if (data.getData().faceStatus == 2) {
                                userCache.encode("is_check_face_recognition", false);
                            }
                            if (faceCheckNeeded) {
                                showFaceVerifyDialog();
                            } else if (isTriggerCheck && checkContractAndFace()) {
                                acceptJobAction();
                            }
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        hideLoading();
                    }
                });
    }

    /**
     * Fetches the verification page address and opens it, marking the face check as started. A
     * null address or a failed request clears the mark, so onResume does not re-check.
     */
    private void faceRecognition() {
        EasyHttp.get(this).api(new GetFaceRecognitionApi())
                .request(new com.hjq.http.listener.HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        if (data.getData() != null) {
                            BrowserFaceH5Activity.start(BulkCargoWorkActivity.this.getActivity(), data.getData(), "人脸验证");
                            faceRecognitionStarted = true;
                        } else {
                            faceRecognitionStarted = false;
                            showMessage(StringUtils.checkValue("获取人脸验证H5地址失败，请与运营人员联系！", data.getMessage()));
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        faceRecognitionStarted = false;
                        super.onFail(e);
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        hideLoading();
                    }
                });
    }

    /**
     * The one entry point into acceptance, used by both the submit path and the face-check
     * callback.
     */
    private void acceptJobAction() {
        acceptJob();
    }

    /**
     * 获取任务单详情
     */
    private void fetchJobDetail() {
        ((GetRequest) EasyHttp.get(this).api(new GetJobDetailApi()
                .setJobid(currentJob.jobid)
                .setMainJobId(truckOrder.id)))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<JobListBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<JobListBean> data) {
                        // The response replaces currentJob whole, so fields set on the previous
                        // object are lost unless they are copied again below.
                        if (data != null && data.getData() != null) {
                            currentJob = data.getData();

                            // 坐标转换
                            LatLng containerLatLng = MapUtils.convertToAmap(new LatLng(currentJob.containerlatitude, currentJob.containerlongitude), getActivity());
                            currentJob.containerlatitude = containerLatLng.latitude;
                            currentJob.containerlongitude = containerLatLng.longitude;

                            LatLng deliveryLatLng = MapUtils.convertToAmap(new LatLng(currentJob.deliverylatitude, currentJob.deliverylongitude), getActivity());
                            currentJob.deliverylatitude = deliveryLatLng.latitude;
                            currentJob.deliverylongitude = deliveryLatLng.longitude;

                            LatLng destinationLatLng = MapUtils.convertToAmap(new LatLng(currentJob.destinationlatitude, currentJob.destinationlongitude), getActivity());
                            currentJob.destinationlatitude = destinationLatLng.latitude;
                            currentJob.destinationlongitude = destinationLatLng.longitude;

                            // Overwrites the job's picture permission with the order-level value.
                            currentJob.isallowpicture = truckOrder.isallowpicture;
                            refreshDetailView();
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                    }
                });
    }

    /**
     * 接受任务
     */
    private void acceptJob() {
        ((PostRequest) EasyHttp.post(this).api(new AcceptConfirmApi()
                .setAddress(address)
                .setLatitude("" + MapUtils.convertLocation(longitude, latitude).get("lat"))
                .setLongitude("" + MapUtils.convertLocation(longitude, latitude).get("lon"))
                .setMainJobId(truckOrder.id)
        ))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<String>>(this) {

                    @Override
                    public void onSucceed(HttpData<String> data) {
                        // Sends the last stored address and coordinates; without a successful fix
                        // these are the field defaults. The event on the waiting-list key is
                        // posted after the refresh request starts.
                        fetchJobDetail();
                        showToast("已接受任务！");
                        com.jeremyliao.liveeventbus.LiveEventBus.get("event_work_refresh_wait", Integer.class).post(1);
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }
                });
    }

    /**
     * 发车
     */
    private void submitDispatchTruck() {
        ((PostRequest) EasyHttp.post(this).api(new DispatchTruckApi()
                .setMainJobId(truckOrder.id)
                .setAddress(address)
                .setLatitude("" + MapUtils.convertLocation(longitude, latitude).get("lat"))
                .setLongitude("" + MapUtils.convertLocation(longitude, latitude).get("lon"))
        ))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        // 启动位置上报
                        startLocationReport(currentJob);
                        fetchJobDetail();
                        com.jeremyliao.liveeventbus.LiveEventBus.get("event_work_refresh_ing", Integer.class).post(2);
                        showToast("已发车！");
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }
                });
    }

    /**
     * 出发
     */
    private void submitDepart() {
        ((PostRequest) EasyHttp.post(this).api(new DepartApi()
                .setJobid(currentJob.jobid)
                .setAddress(address)
                .setLatitude("" + MapUtils.convertLocation(longitude, latitude).get("lat"))
                .setLongitude("" + MapUtils.convertLocation(longitude, latitude).get("lon"))
        ))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        // The button is disabled in onStart and re-enabled in onEnd, which runs on
                        // success and failure alike, so no double departure is posted while the
                        // request is in flight.
                        fetchJobDetail();
                        showToast("已出发！");
                    }

                    @Override
                    public void onEnd(Call call) {
                        submitButton.setEnabled(true);
                        super.onEnd(call);
                    }

                    @Override
                    public void onStart(Call call) {
                        submitButton.setEnabled(false);
                        super.onStart(call);
                    }
                });
    }

    /**
     * 到达
     */
    private void submitArrive() {
        ((PostRequest) EasyHttp.post(this).api(new ArriveApi()
                .setJobid(currentJob.jobid)
                .setAddress(address)
                .setLatitude("" + MapUtils.convertLocation(longitude, latitude).get("lat"))
                .setLongitude("" + MapUtils.convertLocation(longitude, latitude).get("lon"))
        ))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        fetchJobDetail();
                        showToast("已到达！");
                    }

                    @Override
                    public void onEnd(Call call) {
                        submitButton.setEnabled(true);
                        super.onEnd(call);
                    }

                    @Override
                    public void onStart(Call call) {
                        submitButton.setEnabled(false);
                        super.onStart(call);
                    }
                });
    }

    /**
     * 完成任务
     */
    private void submitFinish(double longitude, double latitude, String address) {
        ((PostRequest) EasyHttp.post(this).api(new FinishJobApi()
                .setJobid(currentJob.jobid)
                .setAddress(address)
                .setLatitude("" + MapUtils.convertLocation(longitude, latitude).get("lat"))
                .setLongitude("" + MapUtils.convertLocation(longitude, latitude).get("lon"))
        ))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        fetchJobDetail();
                        showToast("已完成！");

                        // Posts refresh events on three list keys so the waiting, ongoing and
                        // finished lists can update.
                        com.jeremyliao.liveeventbus.LiveEventBus.get("event_work_refresh_wait", Integer.class).post(1);
                        com.jeremyliao.liveeventbus.LiveEventBus.get("event_work_refresh_ing", Integer.class).post(2);
                        com.jeremyliao.liveeventbus.LiveEventBus.get("event_work_refresh_finish", Integer.class).post(4);

                        // 结束定位上报
                        stopLocationReport(currentJob);

                    }

                    @Override
                    public void onEnd(Call call) {
                        // Undoes the disable applied by the SIGNED branch of onClick.
                        submitButton.setEnabled(true);
                        super.onEnd(call);
                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }
                });
    }

    /**
     * 取消运单
     */
    private void cancelJob(String returnreason) {
        ((PostRequest) EasyHttp.post(this).api(new CancelMainJobApi()
                .setReturnreason(returnreason)
                .setMainJobId(truckOrder.id)))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<String>>(this) {

                    @Override
                    public void onSucceed(HttpData<String> data) {
                        // The screen closes right after the refresh request starts, so the
                        // refreshed detail is not shown here.
                        fetchJobDetail();
                        showToast("已取消任务！");
                        com.jeremyliao.liveeventbus.LiveEventBus.get("event_work_refresh_wait", Integer.class).post(1);
                        finish();
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }
                });
    }

    /**
     * 拒绝任务
     */
    private void rejectJob(String refuseCause) {
        ((PostRequest) EasyHttp.post(this).api(new RejectMainJobApi()
                .setRefuseCause(refuseCause)
                .setMainJobId(truckOrder.id)))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<String>>(this) {

                    @Override
                    public void onSucceed(HttpData<String> data) {
                        fetchJobDetail();
                        showToast("已拒绝任务！");
                        com.jeremyliao.liveeventbus.LiveEventBus.get("event_work_refresh_wait", Integer.class).post(1);
                        finish();
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }
                });
    }

    /**
     * 刷新当前任务单信息
     */
    private void refreshTaskDetail() {
        ((GetRequest) EasyHttp.get(this).api(new GetTaskDetailApi()
                .setMainJobId(truckOrder.id)
                .setTruckId(userCache.decodeString("cache_truck_id"))))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<TruckOrderBean>>(this) {

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onSucceed(HttpData<TruckOrderBean> data) {
                        // An order without data or jobs closes the screen with an error toast.
                        if (data.getData() != null && data.getData().jobList != null && data.getData().jobList.size() != 0) {
                            // Only the contract status is copied into truckOrder; the rest of the
                            // response is not used here.
                            truckOrder.contractStatus = data.getData().contractStatus;
                            if (statusFlag) {
                                // Auto-receive orders are accepted directly, without
                                // checkContractAndFace. Otherwise a pending contract click is
                                // consumed once and submit is pressed again.
                                if (truckOrder.isautoreceive == 1) {
                                    showToast("当前为自动接单任务，已为您自动接单");
                                    acceptJob();
                                } else if (contractSigningPending) {
                                    contractSigningPending = false;
                                    onClick(submitButton);
                                }
                            }
                        } else {
                            showToast("任务单数据错误！");
                            finish();
                        }


                    }

                    @Override
                    public void onEnd(Call call) {

                    }

                    @Override
                    public void onStart(Call call) {

                    }
                });
    }

    /**
     * 获取资料补录列表
     */
    private void fetchDataCollection(boolean isShow) {
        ((GetRequest) EasyHttp.get(this).api(new GetDataCollectionListApi()
                .setMainJobId(truckOrder.id)
                .setJobId(currentJob.jobid)))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<DataCollectBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<DataCollectBean> data) {
                        // With isShow false the response is ignored, so the call has no visible
                        // effect.
                        if (data.getData() != null && isShow) {
                            if (data.getData().detailList != null && data.getData().detailList.size() > 0) {
                                showDataCollectDialog(data.getData().detailList);
                            } else {
                                showToast("当前运单暂无资料需补录！");
                            }
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }
                });
    }

    /**
     * Opens the signing page. When it closes, onResume refreshes the job and refreshTaskDetail
     * resumes the accept click through contractSigningPending.
     */
    private void signContract(String id) {
        ((GetRequest) EasyHttp.get(this).api(new PostContractPageApi()
                .setContractId(id).setTargetPage("signing")))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        contractSigningPending = true;
                        BrowserNoRefreshActivity.start(getActivity(), data.getData(), "合同签署");
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        hideLoading();
                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }
                });
    }


    /**
     * Starts the third-party transport report with one shipping note built from the job. Both
     * outcomes are recorded through reportLocation without closing the screen. On success, the
     * first returned note's interval is broadcast for the location service.
     */
    private void startLocationReport(JobListBean job) {
        Timber.d("locationOpenApiStart===发车成功！开始调用sdk接口===job.isReportTransportation=%s", currentJob.isReportTransportation);
        // The check reads currentJob, not the job argument; the two are the same object when
        // called from submitDispatchTruck.
        if (currentJob.isReportTransportation == 0) {
            return;
        }
        List<ShippingNoteInfo> mShippingNoteInfoList = new ArrayList<>();
        mShippingNoteInfoList.add(buildShippingNoteInfo(job));
        ShippingNoteInfo[] mShippingNoteInfos = mShippingNoteInfoList.toArray(new ShippingNoteInfo[0]);

        LocationOpenApi.start(getActivity(),
                userCache.decodeString("cache_plate_num"),
                userCache.decodeString("cache_user_real_name"), "",
                mShippingNoteInfos,
                new OnResultListener() {
                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        Timber.d("LocationSetting====LocationOpenApi.start.errorCode = %s", errorCode);
                        Timber.d("LocationSetting====LocationOpenApi.start.errorMsg = %s", errorMsg);

                        ReportMotBean mot = new ReportMotBean(currentJob.jobid, address, "失败," + errorMsg, "开始",
                                "" + MapUtils.convertLocation(longitude, latitude).get("lat"),
                                "" + MapUtils.convertLocation(longitude, latitude).get("lon"),
                                errorCode, errorMsg, DateUtils.getCurrentTimeMillis());
                        reportLocation(mot, false);
                    }

                    @Override
                    public void onSuccess(List<ShippingNoteInfo> list) {
                        locationReporting = true;
                        Timber.d("LocationSetting======LocationOpenApi.start.onSuccess");

                        ReportMotBean mot = new ReportMotBean(currentJob.jobid, address, "成功", "开始",
                                "" + MapUtils.convertLocation(longitude, latitude).get("lat"),
                                "" + MapUtils.convertLocation(longitude, latitude).get("lon"),
                                "", "", DateUtils.getCurrentTimeMillis());
                        reportLocation(mot, false);

                        if (list != null && list.size() > 0) {
                            ShippingNoteInfo shippingNoteInfo = list.get(0);
                            SendJobBean sendJobBean = new SendJobBean(shippingNoteInfo.getInterval(), currentJob);
                            com.jeremyliao.liveeventbus.LiveEventBus.get("event_start_location_sdk", SendJobBean.class).post(sendJobBean);
                        } else {
                            Timber.d("LocationSetting======LocationOpenApi.start.onSuccess===list=0");
                        }

                    }
                });
    }


    /**
     * Stops the transport report. When reporting is off, the screen closes at once. Otherwise both
     * outcomes are recorded with finish true, so the screen closes once that record request ends,
     * whether it succeeded or not.
     */
    private void stopLocationReport(JobListBean job) {
        if (currentJob.isReportTransportation == 0) {
            finish();
            return;
        }

        List<ShippingNoteInfo> mShippingNoteInfoList = new ArrayList<>();
        mShippingNoteInfoList.add(buildShippingNoteInfo(job));
        ShippingNoteInfo[] mShippingNoteInfos = mShippingNoteInfoList.toArray(new ShippingNoteInfo[0]);
        LocationOpenApi.stop(this,
                userCache.decodeString("cache_plate_num"),
                userCache.decodeString("cache_user_real_name"), "",
                mShippingNoteInfos,
                new OnResultListener() {
                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        Timber.d("LocationSetting===LocationOpenApi.stop.errorCode = " + errorCode);
                        Timber.d("LocationSetting===LocationOpenApi.stop.errorMsg = " + errorMsg);
                        ReportMotBean mot = new ReportMotBean(currentJob.jobid, address, "失败," + errorMsg, "结束",
                                "" + MapUtils.convertLocation(longitude, latitude).get("lat"),
                                "" + MapUtils.convertLocation(longitude, latitude).get("lon"),
                                errorCode, errorMsg, DateUtils.getCurrentTimeMillis());
                        reportLocation(mot, true);
                    }

                    @Override
                    public void onSuccess(List<ShippingNoteInfo> list) {
                        locationReporting = false;

                        ReportMotBean mot = new ReportMotBean(currentJob.jobid, address, "成功", "结束",
                                "" + MapUtils.convertLocation(longitude, latitude).get("lat"),
                                "" + MapUtils.convertLocation(longitude, latitude).get("lon"),
                                "", "", DateUtils.getCurrentTimeMillis());
                        reportLocation(mot, true);

                        SendJobBean sendJobBean = new SendJobBean(1L, currentJob);
                        com.jeremyliao.liveeventbus.LiveEventBus.get("event_stop_location_sdk", SendJobBean.class).post(sendJobBean);

                        Timber.d("LocationSetting======LocationOpenApi.stop.onSuccess===list=%s", list.size());
                        if (list.size() > 0) {
                            Timber.d("LocationSetting======LocationOpenApi.stop.onSuccess===list=%s", list.toString());
                        }
                    }
                });
    }

    /**
     * Builds the shipping note from the job's converted coordinates and places, plus the cached
     * plate and driver name. The serial number is always "0000", and empty region codes fall back
     * to a fixed code.
     */
    private ShippingNoteInfo buildShippingNoteInfo(JobListBean job) {
        ShippingNoteInfo mShippingNoteInfo = new ShippingNoteInfo();
        // 运单号
        mShippingNoteInfo.setShippingNoteNumber(job.billno);
        // 子运单号
        mShippingNoteInfo.setSerialNumber("0000");
        // 装货地区域code
        if (StringUtils.isEmpty(job.startRegionCode)) {
            mShippingNoteInfo.setStartCountrySubdivisionCode("350500");
        } else {
            mShippingNoteInfo.setStartCountrySubdivisionCode(job.startRegionCode);
        }
        // 装货纬度
        mShippingNoteInfo.setStartLatitude(job.containerlatitude);
        // 装货经度
        mShippingNoteInfo.setStartLongitude(job.containerlongitude);
        // 装货地文字描述
        mShippingNoteInfo.setStartLocationText(job.containerplace);
        // 卸货纬度
        mShippingNoteInfo.setEndLatitude(job.deliverylatitude);
        // 卸货经度
        mShippingNoteInfo.setEndLongitude(job.deliverylongitude);
        // 卸货地文字描述
        mShippingNoteInfo.setEndLocationText(job.deliveryplace);
        // 车牌号
        mShippingNoteInfo.setVehicleNumber(userCache.decodeString("cache_plate_num"));
        // 司机名字
        mShippingNoteInfo.setDriverName(userCache.decodeString("cache_user_real_name"));
        // 收货地区域code
        if (StringUtils.isEmpty(job.endRegionCode)) {
            mShippingNoteInfo.setEndCountrySubdivisionCode("350500");
        } else {
            mShippingNoteInfo.setEndCountrySubdivisionCode(job.endRegionCode);
        }
        return mShippingNoteInfo;
    }

    /**
     * 判断手机是否安装某应用
     *
     * @param context     上下文
     * @param packageName 包名
     * @return true表示已安装，反之未安装
     */
    private boolean isPackageInstalled(Context context, String packageName) {
        // getPackageInfo throws when the package is absent, which is turned into false.
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 初始化位置配置
     */
    private void initLocation() {
        // Creates and configures the one-shot client only once. Initialization errors are only
        // logged, and the client is kept anyway.
        if (locationClient == null) {
            locationClient = new com.tordatro.map.util.AmapLocationUtil(this);
            try {
                locationClient.initLocation(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 高德监听
            locationClient.setOnCallBackListener(new com.tordatro.map.util.AmapLocationUtil.onCallBackListener() {
                @Override
                public void onCallBack(double lon, double lat, AMapLocation aMapLocation, boolean success, String message) {
                    // Clearing locating first lets the retries below call requestLocation again.
                    hideLoading();
                    locating = false;
                    if (success) {
                        failedLocateCount = 0;
                        Timber.i("%s：定位成功==address=%s===poiName=%s==locationDetails=%s", getActivity().getLocalClassName(),
                                message, aMapLocation.getPoiName(), aMapLocation.getLocationDetail());
                        // A success without an address counts as incomplete and retries at once.
                        // These retries do not raise failedLocateCount, so they have no limit.
                        if (StringUtils.isNotEmpty(message)) {
                            address = message;

                            com.tordatro.map.util.AMapUtils.calculateDistanceAndTime(getActivity(), lat, lon,
                                    destLatitude,
                                    destLongitude, distanceListener);

                            // The distance search gets lat and lon as arguments, and the fields
                            // are stored afterwards for the report calls below.
                            longitude = lon;
                            latitude = lat;

                            Timber.d("locationAddress = " + address + ", latitude = " + latitude + ", longitude = " + longitude);

                            // 执行各环节上报
                            if (workStep == null) {
                                return;
                            }

                            // workStep is not cleared here. It stays set until updateActionButton
                            // resets it after the detail refresh that follows the report.
                            switch (workStep) {
                                case DISPATCH_TRUCK:
                                    submitDispatchTruck();
                                    break;
                                case DEPART:
                                    submitDepart();
                                    break;
                                case ARRIVE:
                                    submitArrive();
                                    break;
                                case FINISH_JOB:
                                    submitFinish(longitude, latitude, address);
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            requestLocation();
                        }
                    } else {
                        Timber.i("%s：定位失败", getActivity().getLocalClassName());
                        // The first and second failures retry. The third re-enables submit and
                        // asks the driver to check GPS. The counter is reset only by a success, so
                        // after three failures any later failure also stops at once.
                        failedLocateCount++;
                        if (failedLocateCount >= 3) {
                            submitButton.setEnabled(true);
                            showLocationError("定位失败,请检查GPS开关是否开启！");
                        } else {
                            showLocationError("定位失败,正在重新定位！");
                            requestLocation();
                        }
                    }

                }
            });
        }
        // Also starts the first fix. No loop with requestLocation occurs because locationClient is
        // already non-null by this point.
        requestLocation();
    }

    /**
     * Ignores calls while a fix is running, and creates the client lazily when missing.
     * initLocation then makes the request itself.
     */
    private void requestLocation() {
        if (locating) return;
        if (locationClient == null) {
            initLocation();
            return;
        }
        showLoading("正在定位");
        locating = true;
        locationClient.startLocation();
    }


    /**
     * Replaces the stored fix with a failure address and zero coordinates, so any report made
     * before the next successful fix carries these values.
     */
    private void showLocationError(String msg) {
        address = "定位失败";
        longitude = 0;
        latitude = 0;
        showMessage(msg);
    }

    /**
     * Records a transport-report start or stop result on the server. When finish is true, the
     * screen closes in onEnd, which runs whether the request succeeded or failed.
     */
    private void reportLocation(ReportMotBean data, boolean finish) {
        ((PostRequest) EasyHttp.post(this).api(new ReportMotApi()
                .setJobid(data.jobid)
                .setAddress(data.address)
                .setLatitude(data.latitude)
                .setLongitude(data.longitude)
                .setErrorCode(data.errorCode)
                .setErrorMsg(data.errorMsg)
                .setReportNode(data.reportNode)
                .setVersionName(AppInfo.getVersionName())
                .setReportResult(data.reportResult)
                .setReportTime(data.reportTime)
        ))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        Timber.d("====ReportMotApi====回调上报成功");
                    }

                    @Override
                    public void onEnd(Call call) {

                        if (finish) finish();
                    }

                    @Override
                    public void onStart(Call call) {
                    }
                });
    }

    /**
     * Only error code 1000 is handled as a result, using the first entry. Any other code replaces
     * the distance text with the no-location text and leaves distanceMeters unchanged.
     */
    public class DistanceListener implements DistanceSearch.OnDistanceSearchListener {
        @SuppressLint("SetTextI18n")
        @Override
        public void onDistanceSearched(DistanceResult distanceResult, int errcode) {
            if (errcode == 1000) {

                distanceMeters = distanceResult.getDistanceResults().get(0).getDistance();
                // The duration is treated as seconds. 93784 gives day 1, hour 7384 / 3600 = 2 and
                // minute 184 / 60 = 3, shown as "1天2小时3分钟". Zero days or hours drop those parts.
                long time = (long) distanceResult.getDistanceResults().get(0).getDuration();

                long day = time / (24 * 60 * 60);
                long hour = (time % (24 * 60 * 60)) / (60 * 60);
                long minute = (time % (60 * 60)) / 60;

                String distanceTime;

                if (day > 0) {
                    distanceTime = "" + day + "天" + hour + "小时" + minute + "分钟";
                } else if (hour > 0) {
                    distanceTime = "" + hour + "小时" + minute + "分钟";
                } else {
                    distanceTime = "" + minute + "分钟";
                }

                String distance = "";

                // Only distances over 1000 switch to kilometres, rounded half-up to one decimal:
                // 12345 gives "12.3公里". 1000 itself shows as "1000米".
                if (distanceMeters > 1000) {
                    BigDecimal b =
                            BigDecimal.valueOf(distanceMeters / 1000.0F).setScale(1, BigDecimal.ROUND_HALF_UP);

                    distance = b.floatValue() + "公里";
                } else {
                    distance = ((int) distanceMeters) + "米";
                }

                Timber.d("DistanceSearchListener=====计算距离和时间=" + distance + "/" + distanceTime);

                distanceTimeText.setText(distance + "/" + distanceTime);

            } else {
                distanceTimeText.setText("暂无定位信息");
            }
        }
    }


    /**
     * The steps whose report waits for a successful fix. A non-null workStep tells the location
     * callback which request to post.
     */
    public enum WorkStep {
        DISPATCH_TRUCK,
        DEPART,
        ARRIVE,
        FINISH_JOB;
    }

    private void showToast(String text) {
        toast(text);
    }

    private void hideLoading() {
        hideDialog();
    }

    /** A message the driver can only acknowledge. */
    private void showMessage(String message) {
        new com.lxj.xpopup.XPopup.Builder(getActivity())
                .asConfirm("提示", message, null, "确定", null, null, true).show();
    }

    private void showLoading(String message) {
        showDialog(message);
    }

    @SuppressWarnings("unchecked")
    private <T> T getExtra(String name) {
        android.os.Bundle extras = getIntent().getExtras();
        return extras == null ? null : (T) extras.get(name);
    }
}
