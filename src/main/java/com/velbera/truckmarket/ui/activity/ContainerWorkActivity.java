/*
 * Runs one container transport job for a driver, from accepting the order through each on-site
 * report to the final return. initData picks the current job, and the paired job when the order
 * has one, from the order passed in by start. It also starts a periodic locator that keeps the
 * route distance to the current target up to date. bindJobDetail renders the job, picks the target
 * point and calls bindActionButton to label the buttons. onClick maps the job's status and type to
 * the next step. Steps that need a position set workStep and call startLocating, whose callback
 * runs dispatchTruck, reportArrive or finishJob. Every server change comes back through
 * loadJobDetail, which rebinds, and finishing a job refreshes the whole order through
 * loadTruckOrder to offer the next leg.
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

import androidx.appcompat.widget.LinearLayoutCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.services.route.DistanceResult;
import com.amap.api.services.route.DistanceSearch;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.hjq.shape.view.ShapeTextView;
import com.lxj.xpopup.core.BasePopupView;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.AcceptConfirmApi;
import com.velbera.truckmarket.http.api.ArriveApi;
import com.velbera.truckmarket.http.api.DispatchTruckApi;
import com.velbera.truckmarket.http.api.FinishJobApi;
import com.velbera.truckmarket.http.api.GetDataCollectionListApi;
import com.velbera.truckmarket.http.api.GetEirNoApi;
import com.velbera.truckmarket.http.api.GetJobDetailApi;
import com.velbera.truckmarket.http.api.GetTallyingStatusApi;
import com.velbera.truckmarket.http.api.GetTaskDetailApi;
import com.velbera.truckmarket.http.api.PostContractPageApi;
import com.velbera.truckmarket.http.api.RejectMainJobApi;
import com.velbera.truckmarket.http.api.ReportMotApi;
import com.velbera.truckmarket.http.api.SetAllReportApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.model.CommonStringBean;
import com.velbera.truckmarket.ui.model.DataCollectBean;
import com.velbera.truckmarket.ui.model.DataCollectListBean;
import com.velbera.truckmarket.ui.model.JobListBean;
import com.velbera.truckmarket.ui.model.JobStatus;
import com.velbera.truckmarket.ui.model.JobType;
import com.velbera.truckmarket.ui.model.ReportMotBean;
import com.velbera.truckmarket.ui.model.SendJobBean;
import com.velbera.truckmarket.ui.model.TruckOrderBean;
import com.velbera.truckmarket.ui.model.TypeBean;
import app.common.AppInfo;
import app.common.MapUtils;

import com.hjq.http.EasyHttp;
import com.hjq.http.request.PostRequest;
import com.hjq.toast.ToastUtils;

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

/**
 * A screen built on AppActivity that overrides getLayoutId, initView and initData. bindJobDetail
 * writes into the views looked up in initView, so those views must be bound before initData can
 * reach bindJobDetail through loadEirNo or a direct call. Almost all state lives in the mutable
 * fields below. Network callbacks, location callbacks and popup handlers all read and replace
 * those fields, so a reference taken early can go stale after the next reload.
 */
public final class ContainerWorkActivity extends AppActivity {

    /**
     * start stores the TruckOrderBean under this extra key and initData reads it back through
     * getParcel, so both must use the same key.
     */
    private static final String KEY_INTENT_ID = "work_detail";

    //提箱地址
    private TextView containerPlaceText;
    //提箱时间
    private TextView containerTimeText;
    //送货地址
    private TextView deliveryPlaceText;
    //送货时间
    private TextView deliveryTimeText;
    /**
     * Shows truckOrder.platenum, which bindJobDetail takes from the order rather than from the
     * job.
     */
    private TextView plateNumText;
    /**
     * bindJobDetail writes "已开启" here only when loadingAndUnloadingFence is 1. Any other value
     * shows "未开启".
     */
    private TextView fenceText;
    private TextView priceText;
    /**
     * Labels which place the distance line refers to: the pickup place, the loading or unloading
     * place, or the return place. bindJobDetail picks it from the status, together with the target
     * coordinates.
     */
    private TextView destAddressText;
    //还箱时间
    private TextView destTimeText;

    //货柜
    private TextView containerNoText;
    private TextView trailerNumText;
    //货品
    private TextView goodsNameText;
    //包装
    private TextView goodsTypeText;
    //商品数量
    private TextView goodsNumText;
    //货物总重量（吨）
    private TextView goodsWeightDetailText;
    //备注
    private TextView remarkText;
    //物料信息
    private TextView materialRemarkText;
    /**
     * Before the refresh finishes, bindActionButton's default branch renames this button to "异常补录"
     * for statuses it has no step for. In every case a click opens the exception list for
     * currentJob.
     */
    private ShapeTextView exceptionButton;
    private ShapeTextView contactCallButton;
    /**
     * Serves two roles, rejecting an order or supplementing data. onClick tells them apart only by
     * the current label "拒绝接单", so any change to that text in bindActionButton must also be made
     * in onClick.
     */
    private ShapeTextView operateButton;
    /**
     * Visible only in the brief flow (isallprocess 0). A tap asks whether to switch the job to
     * point-by-point reporting through setAllReported.
     */
    private ShapeTextView allReportedButton;
    private TextView workTypeText;
    /**
     * DistanceListener fills this with "distance/time" after each route search, or with "暂无定位信息"
     * when the search returns a code other than 1000.
     */
    private TextView distanceTimeText;

    private TextView billNoText;
    private TextView eirNoText;
    private LinearLayout jobCodeLayout;
    //任务编号
    private TextView jobCodeText;
    //委托单号
    private LinearLayout billNoLayout;
    private LinearLayout eirNoLayout;
    // 运单状态
    private TextView statusText;

    /**
     * bindActionButton labels this button from the status. onClick does not read the label but
     * recomputes the step with the same switch structure. Only onResume reads the label itself, to
     * detect a pending "理货" step.
     */
    private TextView submitButton;
    private TextView jobTypeText;
    private TextView boxNoText;
    private TextView submitTypeText;
    private TextView submitTypeValueText;
    /**
     * Shown only when the job has isDiscountRefueling 1. It then holds the discount method and
     * either an amount or a percentage.
     */
    private LinearLayoutCompat fuelLayout;
    private TextView discountWayText;
    private TextView discountValueText;
    private TextView discountValueTitleText;
    private TextView contractTypeText;
    //地址查看
    private LinearLayout addressLookLayout;
    private LinearLayout destAddressLayout;
    /**
     * A periodic locator created in initData. Its interval comes from "cache_up_interval_time" in
     * the user cache and defaults to 5 * 60 * 1000 ms, which is 300000 ms or five minutes. Each
     * fix starts a route distance search to the current target. onDestroy shuts it down.
     */
    private com.tordatro.map.util.AMapPoiSearchUtils locationHelper;

    /**
     * initData never looks at this event key. loadTruckOrder posts -1 under it each time no
     * unfinished leg remains and the screen closes.
     */
    private final static String FINISH_ORDER = "finish_this";

    /**
     * A single listener instance shared by the periodic locator and the one-shot locator. Route
     * results from either source therefore overwrite the same distance field and the same text
     * view.
     */
    private DistanceListener distanceListener;

    /**
     * The id handed to ConfirmContainerActivity, which is not always currentJob.jobid. For a
     * double-trailer job it is the paired job's id. For the later legs of worktype 1 or 7 it is an
     * earlier leg's id. With worktype 7 and curPosition 3, for example, it becomes
     * jobList.get(1).jobid.
     */
    private String jobId;

    /**
     * The whole dispatch order. loadTruckOrder replaces it with a fresh copy but first carries
     * over curPosition, so the index of the job on screen survives the refresh.
     */
    private TruckOrderBean truckOrder;

    /**
     * The job at truckOrder.curPosition. loadJobDetail replaces it wholesale with the server copy,
     * so callers must re-read the field after a reload rather than keep an old reference.
     */
    private JobListBean currentJob;

    /**
     * The paired job of a double-trailer order, taken from relatedJobInfo. It stays null when the
     * job has no pair. loadJobDetail refreshes it together with currentJob.
     */
    private JobListBean relatedJob = null;

    /**
     * Set when the driver leaves to sign a contract. When the next refreshContractStatus finds the
     * job still assigned, it clears the flag and replays a submit click once.
     */
    private boolean pendingAccept = false;

    /**
     * True while the job's status is ASSIGNED. bindActionButton recomputes it on every bind.
     * refreshContractStatus clears it before auto-accepting, so the same refresh cannot accept
     * twice.
     */
    private boolean assigned = true;

    /**
     * The "cache_user" MMKV store, read for the plate number, the driver's real name, the truck
     * id, the driver id and the upload interval.
     */
    private MMKV userCache;

    /**
     * The address of the last usable fix. It stays empty until the first successful fix.
     * onLocateFailed sets it to "定位失败" and zeroes both coordinates.
     */
    private String address = "";

    /**
     * Raw coordinates from the one-shot locator. Each request that sends them passes them through
     * convertBaiduToGcj first.
     */
    private double latitude;

    private double longitude;

    /**
     * The point used for distance searches. bindJobDetail rewrites it on every bind to match the
     * current status.
     */
    private double targetLatitude;

    private double targetLongitude;

    private String targetAddress;

    /**
     * The one-shot locator, created on the first startLocating call. It is then reused, so its
     * callback is registered only once.
     */
    private com.tordatro.map.util.AmapLocationUtil locator;

    /**
     * The action to run after the next successful fix. null means the fix only refreshes the
     * distance.
     */
    private WorkStep workStep;

    private boolean locationStopped = false;

    /**
     * Metres to the target from the last successful route search. Fence checks compare it with the
     * threshold. At its starting value of 0, no check can trigger a warning until a search has
     * completed.
     */
    private float distance = 0.0f;

    /**
     * The next-leg popup, kept so that one can be reused instead of stacking new ones. onDestroy
     * dismisses it.
     */
    private BasePopupView popupView;

    /**
     * True only when the job has isdouble 1 and also carries relatedJobInfo. Several steps then
     * repeat themselves for relatedJob.
     */
    private boolean isDoubleTrip = false;

    /**
     * Index of the leg to open next. loadTruckOrder sets it before showing the next-order dialog.
     * It stays -1 until then.
     */
    private int selectedPosition = -1;

    /**
     * True on a later leg of a round-trip order. ConfirmContainerActivity then gets mode 4 instead
     * of 1 (or instead of 0 when supplementing data).
     */
    private boolean relatedSecond = false;

    /**
     * Records that the driver chose to accept and dispatch. bindJobDetail turns it into a
     * DISPATCH_TRUCK step after the reload. dispatchTruck clears it when its request starts, so
     * the dispatch is not sent twice.
     */
    private boolean accepted = false;

    /**
     * Prevents overlapping location requests. The locator callback clears it, and sets it again on
     * each automatic retry.
     */
    private boolean locating = false;

    /**
     * True while a job detail request is in flight. loadJobDetail drops further calls during that
     * time instead of queuing them.
     */
    private boolean requesting = false;

    /**
     * Counts location failures in a row. A success resets it to 0.
     */
    private int retryCount = 0;

    /**
     * Opens the job screen for an order. The bean must carry a non-empty jobList and a curPosition
     * that is a valid index into it. The next-leg flow calls this with a new curPosition and then
     * finishes the current screen.
     */
    @Log
    public static void start(Context context, TruckOrderBean bean) {
        Intent intent = new Intent(context, ContainerWorkActivity.class);
        intent.putExtra(KEY_INTENT_ID, bean);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.container_work_activity;
    }

    /**
     * Reads the order, chooses the id used for container confirmation and starts periodic
     * location. An order without jobs shows "数据错误！" and closes before any field is touched.
     */
    @Override
    public void initData() {
        userCache = MMKV.mmkvWithID("cache_user");
        truckOrder = (TruckOrderBean) getParcel(KEY_INTENT_ID);
        if (truckOrder.jobList == null || truckOrder.jobList.size() == 0) {
            showToast("数据错误！");
            finish();
        } else {
            // curPosition must be a valid index into jobList. Nothing here checks its range.
            currentJob = truckOrder.jobList.get(truckOrder.curPosition);
            isDoubleTrip = currentJob.isdouble == 1 && currentJob.relatedJobInfo != null;
            jobId = currentJob.jobid;
            // For a double-trailer job the confirmation id points at the paired job rather than
            // the current one.
            if (isDoubleTrip) {
                relatedJob = currentJob.relatedJobInfo;
                jobId = relatedJob.jobid;
            }
            // The leg rules run after the double-trailer rule and so override it. worktype 1 at
            // position 1 always confirms against leg 0.
            if (truckOrder.worktype == 1 && truckOrder.curPosition == 1) {
                relatedSecond = true;
                jobId = truckOrder.jobList.get(0).jobid;
                Timber.d("第一程的查询id===" + jobId + "当前的jobId===" + currentJob.jobid);
            } else if (truckOrder.worktype == 7 && (truckOrder.curPosition == 2 || truckOrder.curPosition == 3)) {
                relatedSecond = true;
                jobId = truckOrder.jobList.get(truckOrder.curPosition - 2).jobid;
            }
            // A missing return place or zero return coordinates fall back to the pickup place.
            // Target selection and the navigation end point then have a location whenever a pickup
            // place is set. bindJobDetail repeats this for refreshed beans.
            if (StringUtils.isEmpty(currentJob.destinationplace)) {
                currentJob.destinationplace = currentJob.containerplace;
            }
            if (currentJob.destinationlatitude == 0) {
                currentJob.destinationlatitude = currentJob.containerlatitude;
            }
            if (currentJob.destinationlongitude == 0) {
                currentJob.destinationlongitude = currentJob.containerlongitude;
            }
            distanceListener = new DistanceListener();
            locationHelper = new com.tordatro.map.util.AMapPoiSearchUtils(ContainerWorkActivity.this, new com.tordatro.map.util.AMapPoiSearchUtils.OnPoiCallback() {
                @Override
                public void onError(String message, int code) {
                }

                @Override
                public void onLocation(com.tordatro.map.model.AddressPVModel point) {
                    // Searches from each periodic fix to whatever target bindJobDetail last set.
                    // Until the first bind the target is still 0, 0.
                    com.tordatro.map.util.AMapUtils.calculateDistanceAndTime(getActivity(), point.latitude, point.longitude, targetLatitude, targetLongitude, distanceListener);
                }

                @Override
                public void onSuccess(String[] messages, List<com.tordatro.map.model.AddressPVModel> points) {
                }
            }, userCache.decodeInt("cache_up_interval_time", 5 * 60 * 1000), false);
            // Periodic updates begin here and run until onDestroy.
            locationHelper.startLocation();
            // With no equipment interchange number yet, it is fetched first. loadEirNo binds in
            // onEnd, so the screen is bound exactly once whether that request succeeds or fails.
            if (StringUtils.isEmpty(currentJob.equipmentInOrderNo)) {
                loadEirNo();
            } else {
                bindJobDetail();
            }
        }
    }

    @Override
    public void initView() {
        priceText = findViewById(R.id.txt_price);
        goodsDetailText = findViewById(R.id.txt_goods_detail);
        goodsNumText = findViewById(R.id.txt_goods_n);
        goodsWeightText = findViewById(R.id.txt_goods_w);
        boxNoText = findViewById(R.id.txt_box_no);
        destAddressLayout = findViewById(R.id.ll_dest_address);
        destAddressText = findViewById(R.id.txt_dest_address);
        distanceTimeText = findViewById(R.id.txt_distance_time);
        containerPlaceText = findViewById(R.id.txt_place_container);
        addressLookLayout = findViewById(R.id.ll_address_look);
        containerTimeText = findViewById(R.id.txt_time_container);
        deliveryPlaceText = findViewById(R.id.txt_place_delivery);
        deliveryTimeText = findViewById(R.id.txt_time_delivery);
        exceptionButton = findViewById(R.id.txt_operate_exception);
        contactCallButton = findViewById(R.id.txt_contact_call);
        operateButton = findViewById(R.id.txt_operate);
        statusText = findViewById(R.id.txt_status);
        plateNumText = findViewById(R.id.txt_platenum);
        trailerNumText = findViewById(R.id.txt_trailernum);
        jobCodeLayout = findViewById(R.id.ll_jobcode);
        jobCodeText = findViewById(R.id.txt_jobcode);
        billNoLayout = findViewById(R.id.ll_bill_no);
        billNoText = findViewById(R.id.txt_billno);
        containerNoText = findViewById(R.id.txt_container);
        goodsNameText = findViewById(R.id.txt_goodsname);
        goodsTypeText = findViewById(R.id.txt_goodstype);
        goodsWeightDetailText = findViewById(R.id.txt_goodsweight);
        goodsCountText = findViewById(R.id.txt_goodscount);
        carriageText = findViewById(R.id.txt_carriage);
        remarkText = findViewById(R.id.txt_remark);
        materialRemarkText = findViewById(R.id.txt_material_remark);
        submitButton = findViewById(R.id.txt_submit);
        destPlaceText = findViewById(R.id.txt_place_destination);
        destTimeText = findViewById(R.id.txt_time_destination);
        jobTypeText = findViewById(R.id.txt_job_type);
        submitTypeText = findViewById(R.id.txt_submit_type);
        submitTypeValueText = findViewById(R.id.txt_submit_type_value);
        workTypeText = findViewById(R.id.txt_work_type);
        allReportedButton = findViewById(R.id.btn_all_reported);
        eirNoLayout = findViewById(R.id.ll_eir_no);
        eirNoText = findViewById(R.id.txt_eir_no);
        fuelLayout = findViewById(R.id.ll_fuel);
        discountWayText = findViewById(R.id.txt_discounts_way);
        discountValueTitleText = findViewById(R.id.tv_discounts_value_title);
        discountValueText = findViewById(R.id.txt_discounts_value);
        contractTypeText = findViewById(R.id.txt_contract_type_value);
        fenceText = findViewById(R.id.txt_fence);
        // The code layouts open GenerateCodeActivity with 0 for the main job code, 1 for the bill
        // number and 2 for the equipment interchange number.
        setOnClickListener(
                allReportedButton,
                addressLookLayout,
                exceptionButton,
                contactCallButton,
                operateButton,
                submitButton,
                jobCodeLayout,
                billNoLayout,
                eirNoLayout
        );
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        // Builds navigation stops from the status. Stops already reached are left out, and the
        // route always ends at the return place. For PICK_GOODS in ARRIVED both pickup and loading
        // stay in, while other job types in ARRIVED keep only the delivery place. Statuses after
        // these keep no stop and route straight to the end point.
        if (view == addressLookLayout) {
            JobStatus curStatus = JobStatus.setValue(currentJob.status);
            JobType jobType = JobType.setValue(currentJob.jobtype);
            List<Poi> stepPois = new ArrayList<>();
            if (jobType == JobType.PICK_GOODS) {
                if (curStatus == JobStatus.ACCEPT_CONFIRM || curStatus == JobStatus.ASSIGNED || curStatus == JobStatus.DISPATCH_CAR || curStatus == JobStatus.ARRIVED) {
                    stepPois.add(new Poi(currentJob.containerplace, new LatLng(currentJob.containerlatitude, currentJob.containerlongitude), ""));
                    stepPois.add(new Poi(currentJob.deliveryplace, new LatLng(currentJob.deliverylatitude, currentJob.deliverylongitude), ""));
                } else if (curStatus == JobStatus.SUBMIT_CONTAINER_NO) {
                    stepPois.add(new Poi(currentJob.deliveryplace, new LatLng(currentJob.deliverylatitude, currentJob.deliverylongitude), ""));
                }
            } else {
                if (curStatus == JobStatus.ACCEPT_CONFIRM || curStatus == JobStatus.ASSIGNED || curStatus == JobStatus.DISPATCH_CAR) {
                    stepPois.add(new Poi(currentJob.containerplace, new LatLng(currentJob.containerlatitude, currentJob.containerlongitude), ""));
                    stepPois.add(new Poi(currentJob.deliveryplace, new LatLng(currentJob.deliverylatitude, currentJob.deliverylongitude), ""));
                } else if (curStatus == JobStatus.ARRIVED) {
                    stepPois.add(new Poi(currentJob.deliveryplace, new LatLng(currentJob.deliverylatitude, currentJob.deliverylongitude), ""));
                }
            }
            Poi endPoi = new Poi(currentJob.destinationplace, new LatLng(currentJob.destinationlatitude, currentJob.destinationlongitude), "");
            // Truck dimensions, axle count and load are fixed values. Only the plate number comes
            // from the order.
            AMapCarInfo aMapCarInfo = new AMapCarInfo();
            aMapCarInfo.setCarNumber(truckOrder.platenum);
            aMapCarInfo.setCarType("1");
            aMapCarInfo.setVehicleAxis("6");
            aMapCarInfo.setVehicleHeight("3.56");
            aMapCarInfo.setVehicleLength("7.3");
            aMapCarInfo.setVehicleWidth("2.5");
            aMapCarInfo.setVehicleSize("4");
            aMapCarInfo.setVehicleLoad("25.99");
            aMapCarInfo.setVehicleWeight("20");
            aMapCarInfo.setRestriction(true);
            aMapCarInfo.setVehicleLoadSwitch(true);
            //起点传入null，以当前位置为起点
            AmapNaviParams naviParams = new AmapNaviParams(null, stepPois, endPoi, AmapNaviType.DRIVER, AmapPageType.ROUTE);
            naviParams.setCarInfo(aMapCarInfo);
            AmapNaviPage.getInstance().showRouteActivity(ContainerWorkActivity.this, naviParams, null);
        } else if (view == jobCodeLayout) GenerateCodeActivity.start(ContainerWorkActivity.this, 0, truckOrder.mainjobcode);
        else if (view == allReportedButton) showManualReportDialog();
        else if (view == billNoLayout) GenerateCodeActivity.start(ContainerWorkActivity.this, 1, currentJob.billno);
        else if (view == eirNoLayout) GenerateCodeActivity.start(ContainerWorkActivity.this, 2, currentJob.equipmentInOrderNo);
        else if (view == exceptionButton) openExceptionList();
        else if (view == contactCallButton) {
            // Dialling needs a non-empty contact phone. A confirm popup comes first, then
            // CallContactAction opens the dialer.
            if (StringUtils.isNotEmpty(currentJob.contactphone))
                new com.lxj.xpopup.XPopup.Builder(getActivity())
                        .isDestroyOnDismiss(true)
                        .asConfirm("提示", "是否拨打电话联系人员？", new CallContactAction())
                        .show();
            else showToast("没有联系方式！");
        } else if (view == operateButton) {
            // Any label other than "拒绝接单" opens the data supplement list with auto true, which
            // shows the choices or a toast.
            if ("拒绝接单".equals(operateButton.getText().toString())) showRejectReasons();
            else loadDataCollectionList(true);
        } else if (view == submitButton) {
            JobStatus curStatus = JobStatus.setValue(currentJob.status);
            JobType jobType = JobType.setValue(currentJob.jobtype);
            // Cases use deliberate fall-through: a case whose condition fails runs the next case.
            // For example, DISPATCH_CAR with isallprocess 0 passes ARRIVED and reaches
            // SUBMIT_CONTAINER_NO. There issignmust 1 with that status gives "请先完成报箱号操作！". With
            // issignmust 0 it passes TALLYING and ends at the return step.
            if (jobType == JobType.PICK_GOODS) {
                switch (curStatus) {
                    case ACCEPT_CONFIRM:
                        //点击发车
                        workStep = WorkStep.DISPATCH_TRUCK;
                        startLocating();
                        break;
                    case ASSIGNED:
                        //接单前校验合同签署
                        if (checkContractSigned()) {
                            showAcceptDialog();
                        }
                        break;
                    case DISPATCH_CAR:
                        //点击到达
                        if (currentJob.isallprocess != 0) {
                            workStep = WorkStep.ARRIVE;
                            startLocating();
                            break;
                        }
                    case ARRIVED:
                        //报箱号
                        if (currentJob.isallprocess != 0) {
                            // The fence threshold is the "fenceWarnDistanceApp" string from the
                            // default MMKV store, with "10000" metres as the default. It must
                            // parse as an int. At a distance of 12500 m the fence warning opens.
                            // At 8000 m the container number screen opens directly.
                            if (distance > Integer.parseInt(Objects.requireNonNull(MMKV.defaultMMKV().decodeString("fenceWarnDistanceApp", "10000"))))
                                warnFenceForPicking(0);
                            else
                                ConfirmContainerActivity.start(this, relatedSecond ? 4 : 1, jobId, currentJob, new ConfirmBoxNumberCallback());
                            break;
                        }
                    case SUBMIT_CONTAINER_NO:
                        if (currentJob.isallprocess != 0) {
                            //中途理货
                            if (currentJob.istallying != 0) {
                                submitTallying(false, 1, 0);
                            } else {
                                if (distance > Integer.parseInt(Objects.requireNonNull(MMKV.defaultMMKV().decodeString("fenceWarnDistanceApp", "10000")))) {
                                    //告警逻辑
                                    warnFenceForPicking(1);
                                } else {
                                    //报装箱单
                                    SubmitPickingActivity.start(this, 1, currentJob, new PackingListCallback());
                                }
                            }
                            break;
                        } else if (currentJob.issignmust != 0) {
                            // In the brief flow with signing required, the packing list needs the
                            // container number step first. Otherwise the driver is sent to the
                            // data supplement list.
                            if (currentJob.status != JobStatus.SUBMIT_CONTAINER_NO.getValue()) {
                                showToast("请先完成报箱号操作！");
                                loadDataCollectionList(true);
                            } else {
                                //报装箱单
                                if (distance > Integer.parseInt(Objects.requireNonNull(MMKV.defaultMMKV().decodeString("fenceWarnDistanceApp", "10000")))) {
                                    //告警逻辑
                                    warnFenceForPicking(1);
                                } else {
                                    SubmitPickingActivity.start(this, 1, currentJob, new PackingListReloadCallback());
                                }
                            }
                            break;
                        }
                    case TALLYING:
                        if (currentJob.isallprocess != 0 || currentJob.issignmust != 0) {
                            //报装箱单
                            if (distance > Integer.parseInt(Objects.requireNonNull(MMKV.defaultMMKV().decodeString("fenceWarnDistanceApp", "10000")))) {
                                //告警逻辑
                                warnFenceForPicking(1);
                            } else {
                                SubmitPickingActivity.start(this, 1, currentJob, new PackingListRetryCallback());
                            }
                            break;
                        }
                    case SIGNED:
                    case LOADED:
                        //返场确认
                        workStep = WorkStep.FINISH_JOB;
                        startLocating();
                        break;
                    default:
                        showToast("未知任务操作");
                        break;
                }
            } else if (jobType == JobType.WATER_BULK_CARGO) {
                //水运干散货逻辑
                switch (curStatus) {
                    case ASSIGNED:
                        //接单前校验合同签署
                        if (checkContractSigned()) {
                            showAcceptDialog();
                        }
                        break;
                    case ACCEPT_CONFIRM:
                        submitTallying(false, 1, 0);
                        break;
                    case TALLYING:
                        //返场确认
                        workStep = WorkStep.FINISH_JOB;
                        startLocating();
                        break;
                    default:
                        showToast("未知任务操作");
                        break;
                }
            } else {
                // Delivery jobs mirror the PICK_GOODS chain but use the receipt screens, and they
                // have no LOADED case. ASSIGNED opens the accept dialog without
                // checkContractSigned. acceptJob then applies the same contract rules itself.
                switch (curStatus) {
                    case ACCEPT_CONFIRM:
                        //点击发车
                        workStep = WorkStep.DISPATCH_TRUCK;
                        startLocating();
                        break;
                    case ASSIGNED:
                        showAcceptDialog();
                        break;
                    case DISPATCH_CAR:
                        //点击到达
                        if (currentJob.isallprocess != 0) {
                            workStep = WorkStep.ARRIVE;
                            startLocating();
                            break;
                        }
                    case ARRIVED:
                        //确认箱号
                        if (currentJob.isallprocess != 0) {
                            // Same threshold as the loading side. Beyond it,
                            // warnFenceForReceipt(0) handles the container number step near the
                            // pickup place.
                            if (distance > Integer.parseInt(Objects.requireNonNull(MMKV.defaultMMKV().decodeString("fenceWarnDistanceApp", "10000"))))
                                warnFenceForReceipt(0);
                            else
                                ConfirmContainerActivity.start(this, relatedSecond ? 4 : 1, jobId, currentJob, new ConfirmContainerNumberCallback());
                            break;
                        }
                    case SUBMIT_CONTAINER_NO:
                        if (currentJob.isallprocess != 0) {
                            //中途理货
                            if (currentJob.istallying != 0) {
                                submitTallying(false, 1, 0);
                            } else {
                                if (distance > Integer.parseInt(Objects.requireNonNull(MMKV.defaultMMKV().decodeString("fenceWarnDistanceApp", "10000")))) {
                                    //告警逻辑
                                    warnFenceForReceipt(1);
                                } else {
                                    //签收
                                    SubmitReceiptActivity.start(this, 1, currentJob, new SignReceiptCallback());
                                }
                            }
                            break;
                        } else if (currentJob.issignmust != 0) {
                            if (currentJob.status != JobStatus.SUBMIT_CONTAINER_NO.getValue()) {
                                showToast("请先完成确认箱号操作！");
                                loadDataCollectionList(true);
                            } else {
                                if (distance > Integer.parseInt(Objects.requireNonNull(MMKV.defaultMMKV().decodeString("fenceWarnDistanceApp", "10000")))) {
                                    //告警逻辑
                                    warnFenceForReceipt(1);
                                } else {
                                    //签收
                                    SubmitReceiptActivity.start(this, 1, currentJob, new SignReceiptRetryCallback());
                                }
                            }
                            break;
                        }
                    case TALLYING:
                        if (currentJob.isallprocess != 0 || currentJob.issignmust != 0) {
                            //签收
                            if (distance > Integer.parseInt(Objects.requireNonNull(MMKV.defaultMMKV().decodeString("fenceWarnDistanceApp", "10000")))) {
                                //告警逻辑
                                warnFenceForReceipt(1);
                            } else {
                                SubmitReceiptActivity.start(this, 1, currentJob, new SignReceiptFinishCallback());
                            }
                            break;
                        }
                    case SIGNED:
                        //返场确认
                        workStep = WorkStep.FINISH_JOB;
                        startLocating();
                        break;
                    default:
                        showToast("未知任务操作");
                        break;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Both locators and the next-order popup are released here. onDestroy stops the periodic
        // distance updates.
        super.onDestroy();
        // 结束定位
        if (locator != null) locator.destroyLocation();
        if (null != locationHelper) {
            locationHelper.destroyLocation();
        }
        if (popupView != null) {
            popupView.dismiss();
        }
    }

    /**
     * Runs again when the driver returns from a child screen or the contract page. It reloads the
     * data supplement list silently, then reloads the job detail. Professional tallying
     * (istallying 2) happens in another app, so a "理货" label left from the last bind triggers a
     * status query that reloads the job.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadDataCollectionList(false);
        loadJobDetail();
        if (submitButton.getText().toString().equals("理货") && currentJob.istallying == 2) {
            queryTallyingStatus();
        }
    }


    /**
     * Turns a route search into the distance field and a display string. It reads only the first
     * result, giving distance in metres and duration in seconds.
     */
    public class DistanceListener implements DistanceSearch.OnDistanceSearchListener {

        @Override
        @SuppressLint("SetTextI18n")
        public void onDistanceSearched(DistanceResult searchResult, int code) {
            // Only code 1000 is treated as success. Any other code leaves distance at its last
            // value.
            if (code == 1000) {
                distance = searchResult.getDistanceResults().get(0).getDistance();
                // Splits seconds into days, hours and minutes and drops the leftover seconds.
                // 93784 s becomes 1 day, 7384 s left gives 2 hours, 184 s left gives 3 minutes,
                // shown as "1天2小时3分钟".
                long second = (long) searchResult.getDistanceResults().get(0).getDuration();
                long day = second / 86400;
                second %= 86_400L;
                long hour = second / 3600;
                second %= 3600;
                long minute = second / 60;
                second %= 60;
                String timeStr;
                if (day > 0) timeStr = day + "天" + hour + "小时" + minute + "分钟";
                else if (hour > 0) timeStr = hour + "小时" + minute + "分钟";
                else timeStr = minute + "分钟";
                String disStr;
                // Above 1000 m the distance shows in kilometres with one decimal, rounded half-up,
                // so 12345 m shows as "12.3公里". Up to 1000 m it shows as whole metres after
                // truncation, so 999.7 m shows as "999米".
                if (distance > 1000)
                    disStr = BigDecimal.valueOf(distance / 1000).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "公里";
                else {
                    int dis = (int) distance;
                    disStr = dis + "米";
                }
                distanceTimeText.setText(disStr + "/" + timeStr);
            } else
                distanceTimeText.setText("暂无定位信息");
        }
    }

    /**
     * Renders currentJob into every view, picks the distance target and relabels the buttons. It
     * then either asks loadTruckOrder about the next leg or starts a location pass. Detail
     * reloads, rejection and the equipment interchange number load all call it, so every bind can
     * start network requests and location again.
     */
    @SuppressLint("SetTextI18n")
    private void bindJobDetail() {
        Timber.d("刷新详情数据==%s", currentJob.toString());
        containerPlaceText.setText(StringUtils.getString(currentJob.containerplace, ""));
        // A time of 0 means no deadline is set, and only the label is shown.
        if (currentJob.containertime == 0) containerTimeText.setText("要求提箱时间：");
        else
            containerTimeText.setText("要求提箱时间：" + DateUtils.formatTime(currentJob.containertime, "yyyy-MM-dd HH:mm"));
        deliveryPlaceText.setText(StringUtils.getString(currentJob.deliveryplace, ""));
        if (currentJob.deliverytime == 0)
            deliveryTimeText.setText(currentJob.jobtype == 2 ? "要求卸货时间：" : "要求装货时间：");
        else
            deliveryTimeText.setText(currentJob.jobtype == 2 ? "要求卸货时间：" + DateUtils.formatTime(currentJob.deliverytime, "yyyy-MM-dd HH:mm") : "要求装货时间：" + DateUtils.formatTime(currentJob.deliverytime, "yyyy-MM-dd HH:mm"));
        if (StringUtils.isEmpty(currentJob.destinationplace))
            currentJob.destinationplace = currentJob.containerplace;
        if (currentJob.destinationlatitude == 0)
            currentJob.destinationlatitude = currentJob.containerlatitude;
        if (currentJob.destinationlongitude == 0)
            currentJob.destinationlongitude = currentJob.containerlongitude;
        destPlaceText.setText(StringUtils.getString(currentJob.destinationplace, ""));
        if (currentJob.destinationtime == 0) destTimeText.setText("要求还箱时间：");
        else
            destTimeText.setText("要求还箱时间：" + DateUtils.formatTime(currentJob.destinationtime, "yyyy-MM-dd HH:mm"));
        plateNumText.setText(truckOrder.platenum);
        trailerNumText.setText(currentJob.trailernumber);
        fenceText.setText(currentJob.loadingAndUnloadingFence == 1 ? "已开启" : "未开启");
        priceText.setText(MapUtils.formatMoney(currentJob.carriage));
        jobCodeText.setText(currentJob.jobcode);
        billNoText.setText(currentJob.billno);
        bindEirNo();
        boxNoText.setText(StringUtils.getString(currentJob.containerno, ""));
        String type = "";
        // The package type is added as "/type" only when it is non-empty, so a goods name alone
        // shows without a trailing slash.
        if (currentJob.goodstype != null && !currentJob.goodstype.equals(""))
            type = "/" + currentJob.goodstype;
        goodsDetailText.setText(currentJob.goodsname + type);
        // The count line appears only with a unit and a non-zero count. Otherwise its visibility
        // stays whatever the layout or an earlier bind left.
        if (!StringUtils.isEmpty(currentJob.goodsunit) && currentJob.goodscount != 0) {
            goodsNumText.setText(currentJob.goodscount + currentJob.goodsunit);
            goodsNumText.setVisibility(View.VISIBLE);
        }
        goodsWeightText.setText(MapUtils.formatWeight(currentJob.goodsweight) + "吨");
        workTypeText.setText(MapUtils.getDictLabel(truckOrder.worktype + "", "workType"));
        submitTypeText.setText(currentJob.isallprocess == 1 ? "全流程" : "简要流程");
        String value = "";
        // isallprocess 1 means the full flow and hides the switch button. 0 shows it and names the
        // brief-flow variant. Any other value leaves the mode text empty. A tallying kind of 1 or
        // 2 adds its suffix.
        if (currentJob.isallprocess == 1) {
            allReportedButton.setVisibility(View.INVISIBLE);
            value = "逐点上报";
        } else if (currentJob.isallprocess == 0) {
            allReportedButton.setVisibility(View.VISIBLE);
            value = currentJob.issignmust == 1 ? "签收有感" : "全程无感";
        }
        if (currentJob.istallying == 1) value += "/随车理货";
        else if (currentJob.istallying == 2) value += "/专业理货";
        submitTypeValueText.setText(value);
        String weight = currentJob.goodscount + "";
        if (!StringUtils.isEmpty(currentJob.goodsunit))
            weight = (currentJob.goodscount + " (" + MapUtils.getUnitName(currentJob.goodsunit) + ")");
        remarkText.setText(MapUtils.isEmpty(currentJob.memo) ? "" : (currentJob.memo + "/"));
        JobStatus curStatus = JobStatus.setValue(currentJob.status);
        JobType jobType = JobType.setValue(currentJob.jobtype);
        statusText.setText(curStatus.getStatusName());
        // The target moves along the route with the status. Up to DISPATCH_CAR it is the pickup
        // place. ARRIVED and SUBMIT_CONTAINER_NO use the loading or unloading place. Every later
        // status uses the return place. A PICK_GOODS job in ARRIVED therefore measures to its
        // loading place.
        if (jobType == JobType.PICK_GOODS) {
            if (curStatus == JobStatus.ACCEPT_CONFIRM || curStatus == JobStatus.ASSIGNED || curStatus == JobStatus.DISPATCH_CAR) {
                destAddressText.setText("距离提箱地");
                targetAddress = currentJob.containerplace;
                targetLatitude = currentJob.containerlatitude;
                targetLongitude = currentJob.containerlongitude;
            } else if (curStatus == JobStatus.ARRIVED || curStatus == JobStatus.SUBMIT_CONTAINER_NO) {
                destAddressText.setText("距离装货地");
                targetAddress = currentJob.deliveryplace;
                targetLatitude = currentJob.deliverylatitude;
                targetLongitude = currentJob.deliverylongitude;
            } else {
                destAddressText.setText("距离还箱地");
                targetAddress = currentJob.destinationplace;
                targetLatitude = currentJob.destinationlatitude;
                targetLongitude = currentJob.destinationlongitude;
            }
        } else {
            if (curStatus == JobStatus.ACCEPT_CONFIRM || curStatus == JobStatus.ASSIGNED || curStatus == JobStatus.DISPATCH_CAR) {
                destAddressText.setText("距离提箱地");
                targetAddress = currentJob.containerplace;
                targetLatitude = currentJob.containerlatitude;
                targetLongitude = currentJob.containerlongitude;
            } else if (curStatus == JobStatus.ARRIVED || curStatus == JobStatus.SUBMIT_CONTAINER_NO) {
                destAddressText.setText("距离卸货地");
                targetAddress = currentJob.deliveryplace;
                targetLatitude = currentJob.deliverylatitude;
                targetLongitude = currentJob.deliverylongitude;
            } else {
                destAddressText.setText("距离还箱地");
                targetAddress = currentJob.destinationplace;
                targetLatitude = currentJob.destinationlatitude;
                targetLongitude = currentJob.destinationlongitude;
            }
        }
        jobTypeText.setText(jobType == JobType.PICK_GOODS ? "出口装货" : (jobType == JobType.WATER_BULK_CARGO ? "水运干散货" : "进口送货"));
        // Discount method 0 shows a fixed amount with a currency sign. Any other method shows a
        // percentage of the same value.
        if (currentJob.isDiscountRefueling == 1) {
            fuelLayout.setVisibility(View.VISIBLE);
            discountWayText.setText(StringUtils.getString(MapUtils.getDictLabel(currentJob.discountRefuelingWay + "", "discountRefuelingWay"), ""));
            if (currentJob.discountRefuelingWay == 0) {
                discountValueTitleText.setText("兑换油品金额");
                discountValueText.setText("￥ " + currentJob.discountRefuelingValue);
            } else {
                discountValueTitleText.setText("兑换油品比例");
                discountValueText.setText(currentJob.discountRefuelingValue + "%");
            }
        } else fuelLayout.setVisibility(View.GONE);
        contractTypeText.setText(MapUtils.getDictLabel(truckOrder.contractSignWay + "", "contractSignWay"));
        bindActionButton();
        // Signed or loaded jobs only check whether another leg waits, without finishing the order.
        // Any other status starts a location pass. It dispatches automatically only when the
        // driver chose accept-and-dispatch, and otherwise just refreshes the distance.
        if (currentJob.status == JobStatus.SIGNED.getValue() || currentJob.status == JobStatus.LOADED.getValue())
            loadTruckOrder(false);
        else {
            if (accepted) workStep = WorkStep.DISPATCH_TRUCK;
            else workStep = null;
            startLocating();
        }
    }


    private TextView carriageText;

    private TextView goodsCountText;

    private TextView destPlaceText;

    /**
     * Labels the submit and operate buttons with the same fall-through as onClick, so the label
     * names the step a tap will run. For example, PICK_GOODS in DISPATCH_CAR with isallprocess 0
     * and issignmust 1 reads "报装箱单". It ends by refreshing the contract status, which may accept
     * the order automatically.
     */
    @SuppressLint("SetTextI18n")
    private void bindActionButton() {
        JobStatus curStatus = JobStatus.setValue(currentJob.status);
        JobType jobType = JobType.setValue(currentJob.jobtype);
        assigned = JobStatus.ASSIGNED == curStatus;
        // The brief flow (isallprocess 0) offers data supplementing by default. ASSIGNED cases
        // below switch the same button to rejection.
        if (currentJob.isallprocess == 0) {
            operateButton.setVisibility(View.VISIBLE);
            operateButton.setText("资料补录");
        } else operateButton.setVisibility(View.INVISIBLE);
        if (jobType == JobType.PICK_GOODS) {
            switch (curStatus) {
                case ACCEPT_CONFIRM:
                    submitButton.setText("发车");
                    break;
                case ASSIGNED:
                    operateButton.setVisibility(View.VISIBLE);
                    operateButton.setText("拒绝接单");
                    submitButton.setText("接受订单");
                    break;
                case DISPATCH_CAR:
                    if (currentJob.isallprocess == 0) {
                        operateButton.setVisibility(View.VISIBLE);
                        operateButton.setText("资料补录");
                    } else operateButton.setVisibility(View.INVISIBLE);
                    if (currentJob.isallprocess != 0) {
                        submitButton.setText("到达");
                        break;
                    }
                case ARRIVED:
                    if (currentJob.isallprocess != 0) {
                        submitButton.setText("报箱号");
                        break;
                    }
                case SUBMIT_CONTAINER_NO:
                    if (currentJob.isallprocess != 0) {
                        if (currentJob.istallying != 0) {
                            submitButton.setText("理货");
                            break;
                        }
                        submitButton.setText("报装箱单");
                        break;
                    } else if (currentJob.issignmust != 0) {
                        submitButton.setText("报装箱单");
                        break;
                    }
                case TALLYING:
                    if (currentJob.isallprocess == 0 && currentJob.issignmust == 0) {
                        submitButton.setText("返场确认");
                        break;
                    }
                    submitButton.setText("报装箱单");
                    break;
                case SIGNED:
                case LOADED:
                    submitButton.setText("返场确认");
                    break;
                // Statuses with no step hide the submit button and rename the exception button to
                // "异常补录".
                default:
                    submitButton.setVisibility(View.GONE);
                    exceptionButton.setText("异常补录");
                    break;
            }
        } else if (jobType == JobType.WATER_BULK_CARGO) {
            // Water bulk cargo never offers data supplementing. Only the ASSIGNED case brings the
            // operate button back, for rejection.
            operateButton.setVisibility(View.GONE);
            switch (curStatus) {
                case ACCEPT_CONFIRM:
                    submitButton.setText("理货");
                    break;
                case TALLYING:
                    submitButton.setText("完成");
                    break;
                case ASSIGNED:
                    operateButton.setVisibility(View.VISIBLE);
                    operateButton.setText("拒绝接单");
                    submitButton.setText("接受订单");
                    break;
                default:
                    submitButton.setVisibility(View.GONE);
                    exceptionButton.setText("异常补录");
                    break;
            }
        } else {
            switch (curStatus) {
                case ACCEPT_CONFIRM:
                    submitButton.setText("发车");
                    break;
                case ASSIGNED:
                    operateButton.setVisibility(View.VISIBLE);
                    operateButton.setText("拒绝接单");
                    submitButton.setText("接受订单");
                    break;
                case DISPATCH_CAR:
                    if (currentJob.isallprocess == 0) {
                        operateButton.setVisibility(View.VISIBLE);
                        operateButton.setText("资料补录");
                    } else operateButton.setVisibility(View.INVISIBLE);
                    if (currentJob.isallprocess != 0) {
                        submitButton.setText("到达");
                        break;
                    }
                case ARRIVED:
                    if (currentJob.isallprocess != 0) {
                        submitButton.setText("确认箱号");
                        break;
                    }
                case SUBMIT_CONTAINER_NO:
                    if (currentJob.isallprocess != 0) {
                        if (currentJob.istallying != 0) {
                            submitButton.setText("理货");
                            break;
                        }
                        submitButton.setText("签收");
                        break;
                    } else if (currentJob.issignmust != 0) {
                        submitButton.setText("签收");
                        break;
                    }
                case TALLYING:
                    if (currentJob.isallprocess == 0 && currentJob.issignmust == 0) {
                        submitButton.setText("返场确认");
                        break;
                    }
                    submitButton.setText("签收");
                    break;
                case SIGNED:
                    submitButton.setText("返场确认");
                    break;
                default:
                    submitButton.setVisibility(View.GONE);
                    exceptionButton.setText("异常补录");
                    break;
            }
        }
        // Runs on every bind. This is how automatic acceptance and the return from contract
        // signing get picked up.
        refreshContractStatus();
    }


    private TextView goodsDetailText;
    private TextView goodsWeightText;

    /**
     * Switches the job to point-by-point reporting. On success only the local flag changes, then
     * the in-progress refresh event gets 2 and the supplement list reloads silently. Nothing here
     * rebinds, so the labels change at the next bindJobDetail.
     */
    private void setAllReported() {
        EasyHttp.post(ContainerWorkActivity.this)
                .api(new SetAllReportApi()
                        .setJobid(currentJob.jobid)
                        .setMainJobId(truckOrder.id))
        .request(new com.hjq.http.listener.HttpCallback<HttpData<String>>(this) {

            @Override
            public void onSucceed(HttpData<String> data) {
                currentJob.isallprocess = 1;
                com.jeremyliao.liveeventbus.LiveEventBus.get("event_work_refresh_ing", Integer.class).post(2);
                loadDataCollectionList(false);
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
     * Reports departure for the whole order with the last fix, converted by convertBaiduToGcj. On
     * success each job of the order starts its transport location report, the detail reloads and
     * other screens get refresh event 2. onEnd re-enables the submit button that acceptJob(true)
     * disabled.
     */
    private void dispatchTruck() {
        EasyHttp.post(ContainerWorkActivity.this)
                .api(new DispatchTruckApi()
                        .setMainJobId(truckOrder.id)
                        .setAddress(address)
                        .setLatitude("" + MapUtils.convertBaiduToGcj(longitude, latitude).get("lat"))
                        .setLongitude("" + MapUtils.convertBaiduToGcj(longitude, latitude).get("lon")))
        .request(new com.hjq.http.listener.HttpCallback<HttpData<String>>(this) {

            @Override
            public void onSucceed(HttpData<String> data) {
                for (JobListBean jobListBean : truckOrder.jobList) startLocationReport(jobListBean);
                loadJobDetail();
                com.jeremyliao.liveeventbus.LiveEventBus.get("event_work_refresh_ing", Integer.class).post(2);
                showToast("已发车！");
            }

            @Override
            public void onEnd(Call call) {
                submitButton.setEnabled(true);
                super.onEnd(call);
            }

            @Override
            public void onStart(Call call) {
                // Cleared when the request starts, so the reload after success cannot dispatch a
                // second time.
                accepted = false;
                super.onStart(call);
            }
        });
    }

    /**
     * Reports arrival for the current job or, with related true, for the paired job. After the
     * current job arrives, a double-trailer job whose pair has not arrived reports the pair with
     * the same position. The related call only reloads and never recurses further.
     */
    private void reportArrive(boolean related) {
        EasyHttp.post(this)
                .api(
                        (new ArriveApi()).setJobid(related ? relatedJob.jobid : currentJob.jobid)
                                .setAddress(address)
                                .setLatitude("" + MapUtils.convertBaiduToGcj(longitude, latitude).get("lat"))
                                .setLongitude("" + MapUtils.convertBaiduToGcj(longitude, latitude).get("lon")
                                )
                )
        .request(new com.hjq.http.listener.HttpCallback<HttpData<String>>(this) {

            @Override
            public void onSucceed(HttpData<String> data) {
                if (related) loadJobDetail();
                else {
                    loadJobDetail();
                    showToast("已到达！");
                    if (isDoubleTrip && relatedJob.status != JobStatus.ARRIVED.getValue())
                        reportArrive(true);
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
     * Starts the transport location report for one job through LocationOpenApi. Jobs with
     * isReportTransportation 0 are skipped. Success and failure both upload a start record with
     * the result through uploadReport. Only success with a non-empty list also posts the first
     * note's interval on "event_start_location_sdk".
     */
    private void startLocationReport(JobListBean jobListBean) {
        if (jobListBean.isReportTransportation == 0) return;
        List<ShippingNoteInfo> list = new ArrayList<>();
        list.add(buildShippingNote(jobListBean));
        ShippingNoteInfo[] shippingNoteArray = list.toArray(new ShippingNoteInfo[0]);
        LocationOpenApi.start(getActivity(),
                userCache.decodeString("cache_plate_num"),
                userCache.decodeString("cache_user_real_name"),
                "",
                shippingNoteArray,
                new OnResultListener() {
                    /**
                     * 调用失败
                     * @param errorCode String 错误码
                     * @param errorMsg String 错误信息
                     */
                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        Timber.d("LocationSetting====LocationOpenApi.start.errorCode = " + errorCode);
                        Timber.d("LocationSetting====LocationOpenApi.start.errorMsg = " + errorMsg);
                        ReportMotBean bean = new ReportMotBean(
                                jobListBean.jobid,
                                address,
                                "失败," + errorMsg,
                                "开始", "" + MapUtils.convertBaiduToGcj(longitude, latitude).get("lat"),
                                "" + MapUtils.convertBaiduToGcj(longitude, latitude).get("lon"),
                                errorCode,
                                errorMsg,
                                DateUtils.getCurrentTimeMillis()
                        );
                        uploadReport(bean);
                    }

                    /**
                     * 调用成功
                     * @param list List<shippingNoteInfo> 托运单/运单信息
                     */
                    @Override
                    public void onSuccess(List<ShippingNoteInfo> list) {
                        Timber.d("LocationSetting======LocationOpenApi.start.onSuccess");
                        ReportMotBean bean = new ReportMotBean(
                                jobListBean.jobid,
                                address,
                                "成功",
                                "开始", "" + MapUtils.convertBaiduToGcj(longitude, latitude).get("lat"),
                                "" + MapUtils.convertBaiduToGcj(longitude, latitude).get("lon"),
                                "",
                                "",
                                DateUtils.getCurrentTimeMillis()
                        );
                        uploadReport(bean);
                        if (list != null && list.size() > 0) {
                            SendJobBean sendJobBean = new SendJobBean(list.get(0).getInterval(), jobListBean);
                            com.jeremyliao.liveeventbus.LiveEventBus.get("event_start_location_sdk", SendJobBean.class).post(sendJobBean);
                        } else {
                            Timber.d("LocationSetting======LocationOpenApi.start.onSuccess===list=0");
                        }
                    }
                }
        );
    }

    /**
     * Describes a job as one shipping note: the bill number, a fixed serial "0000", pickup as the
     * start and delivery as the end. Plate and driver name come from the user cache. An empty
     * region code is replaced with the fixed code "350500".
     */
    private ShippingNoteInfo buildShippingNote(JobListBean jobListBean) {
        ShippingNoteInfo shippingNoteInfo = new ShippingNoteInfo();
        shippingNoteInfo.setShippingNoteNumber(jobListBean.billno);
        shippingNoteInfo.setSerialNumber("0000");
        if (StringUtils.isEmpty(jobListBean.startRegionCode))
            shippingNoteInfo.setStartCountrySubdivisionCode("350500");
        else
            shippingNoteInfo.setStartCountrySubdivisionCode(jobListBean.startRegionCode);
        shippingNoteInfo.setStartLatitude(jobListBean.containerlatitude);
        shippingNoteInfo.setStartLongitude(jobListBean.containerlongitude);
        shippingNoteInfo.setStartLocationText(jobListBean.containerplace);
        shippingNoteInfo.setEndLatitude(jobListBean.deliverylatitude);
        shippingNoteInfo.setEndLongitude(jobListBean.deliverylongitude);
        shippingNoteInfo.setEndLocationText(jobListBean.deliveryplace);
        shippingNoteInfo.setVehicleNumber(userCache.decodeString("cache_plate_num"));
        shippingNoteInfo.setDriverName(userCache.decodeString("cache_user_real_name"));
        if (StringUtils.isEmpty(jobListBean.endRegionCode))
            shippingNoteInfo.setEndCountrySubdivisionCode("350500");
        else
            shippingNoteInfo.setEndCountrySubdivisionCode(jobListBean.endRegionCode);
        return shippingNoteInfo;
    }

    /**
     * The counterpart of startLocationReport. It skips the same jobs and builds the same note, and
     * it uploads an end record. Success posts a SendJobBean with interval 1 on
     * "event_stop_location_sdk".
     */
    private void stopLocationReport(JobListBean jobListBean) {
        if (jobListBean.isReportTransportation == 0) return;
        List<ShippingNoteInfo> list = new ArrayList<>();
        list.add(buildShippingNote(jobListBean));
        ShippingNoteInfo[] shippingNoteArray = list.toArray(new ShippingNoteInfo[0]);
        LocationOpenApi.stop(ContainerWorkActivity.this,
                userCache.decodeString("cache_plate_num"),
                userCache.decodeString("cache_user_real_name"),
                "",
                shippingNoteArray,
                new OnResultListener() {
                    /**
                     * 调用失败
                     * @param errorCode String 错误码
                     * @param errorMsg String 错误信息
                     */
                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        Timber.d("LocationSetting===LocationOpenApi.stop.errorCode = %s", errorCode);
                        Timber.d("LocationSetting===LocationOpenApi.stop.errorMsg = %s", errorMsg);
                        ReportMotBean bean = new ReportMotBean(
                                jobListBean.jobid,
                                address,
                                "失败," + errorMsg,
                                "结束", "" + MapUtils.convertBaiduToGcj(longitude, latitude).get("lat"),
                                "" + MapUtils.convertBaiduToGcj(longitude, latitude).get("lon"),
                                errorCode,
                                errorMsg,
                                DateUtils.getCurrentTimeMillis()
                        );
                        uploadReport(bean);
                    }

                    /**
                     * 调用成功
                     * @param list List<shippingNoteInfo> 托运单/运单信息
                     */
                    @Override
                    public void onSuccess(List<ShippingNoteInfo> list) {
                        locationStopped = false;
                        ReportMotBean bean = new ReportMotBean(
                                jobListBean.jobid,
                                address,
                                "成功",
                                "结束", "" + MapUtils.convertBaiduToGcj(longitude, latitude).get("lat"),
                                "" + MapUtils.convertBaiduToGcj(longitude, latitude).get("lon"),
                                "",
                                "",
                                DateUtils.getCurrentTimeMillis()
                        );
                        uploadReport(bean);
                        SendJobBean sendJobBean = new SendJobBean(1L, jobListBean);
                        com.jeremyliao.liveeventbus.LiveEventBus.get("event_stop_location_sdk", SendJobBean.class).post(sendJobBean);
                        Timber.d("LocationSetting======LocationOpenApi.stop.onSuccess===list=%s", list.size());
                        if (list.size() > 0) {
                            Timber.d("LocationSetting======LocationOpenApi.stop.onSuccess===list=%s", list.toString());
                        }
                    }
                }
        );
    }

    /**
     * Requests one fix and acts on workStep once it arrives. locating makes a call while a fix is
     * pending return at once. The callback reads workStep at arrival time, so whatever is set
     * before this call decides the action.
     */
    private void startLocating() {
        if (locating) return;
        showWaitDialog("正在定位");
        //在线定位
        if (locator == null) {
            locator = new com.tordatro.map.util.AmapLocationUtil(this);
            try {
                this.locator.initLocation(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.locator.setOnCallBackListener(new com.tordatro.map.util.AmapLocationUtil.onCallBackListener() {
                @Override
                public void onCallBack(double longitude, double latitude, AMapLocation location, boolean success, String address) {
                    hideWaitDialog();
                    locating = false;
                    if (success) {
                        retryCount = 0;
                        Timber.i("%s：定位成功==address=%s===poiName=%s==locationDetails=%s", getActivity().getLocalClassName(), address, location.getPoiName(), location.getLocationDetail());
                        // An empty address is not counted as a failure. The locator is asked again
                        // with retryCount left at 0.
                        if (!StringUtils.isNotEmpty(address)) {
                            // 地址为空时重新定位
                            locator.startLocation();
                            locating = true;
                            return;
                        }
                        ContainerWorkActivity.this.address = address;
                        ContainerWorkActivity.this.longitude = longitude;
                        ContainerWorkActivity.this.latitude = latitude;
                        // Each usable fix also refreshes the route distance to the current target.
                        com.tordatro.map.util.AMapUtils.calculateDistanceAndTime(getActivity(),
                                ContainerWorkActivity.this.latitude, ContainerWorkActivity.this.longitude,
                                targetLatitude, targetLongitude, distanceListener);
                        Timber.d("locationAddress = " + ContainerWorkActivity.this.address + ", latitude = " + ContainerWorkActivity.this.latitude + ", longitude = " + ContainerWorkActivity.this.longitude);
                        // workStep is not cleared after acting. The next bindJobDetail resets it
                        // to null, or to DISPATCH_TRUCK after an accept-and-dispatch.
                        if (workStep == null) return;
                        switch (workStep) {
                            case DISPATCH_TRUCK:
                                dispatchTruck();
                                break;
                            case ARRIVE:
                                reportArrive(false);
                                break;
                            case FINISH_JOB:
                                // With a known return place, the straight-line distance chooses
                                // the confirm text. 15000 m against the default 10000 m adds the
                                // off-site warning. Without a return place the job finishes at
                                // once.
                                if (currentJob.destinationplace != null && currentJob.destinationlatitude > 0 && currentJob.destinationlongitude > 0) {
                                    double distance = com.tordatro.map.util.AMapUtils.calculateLineDistance(new com.tordatro.map.model.LngLat(longitude, latitude), new com.tordatro.map.model.LngLat(currentJob.destinationlongitude, currentJob.destinationlatitude));
                                    double radius = Integer.parseInt(Objects.requireNonNull(MMKV.defaultMMKV().decodeString("fenceWarnDistanceApp", "10000")));
                                    showReturnConfirm(distance > radius ? "当前位置不在返场规定位置附近，请注意!返场前请确认已还箱！" : "返场前请确认已还箱！");
                                } else finishJob(false, false, longitude, latitude, ContainerWorkActivity.this.address);
                                break;
                            default:
                                break;
                        }
                    } else {
                        // The first two failures in a row retry automatically. The third shows the
                        // GPS message and stops. retryCount is not reset here, so later calls also
                        // stop after one failure until a fix succeeds.
                        Timber.i("%s：定位失败", getActivity().getLocalClassName());
                        retryCount++;
                        if (retryCount >= 3) onLocateFailed("定位失败,请检查GPS开关是否开启！");
                        else {
                            onLocateFailed("定位失败,正在重新定位！");
                            locator.startLocation();
                            locating = true;
                        }
                    }
                }
            });
        }
        this.locator.startLocation();
        locating = true;
    }

    //定位失败处理
    private void onLocateFailed(String error) {
        this.address = "定位失败";
        this.longitude = 0;
        this.latitude = 0;
        showToast(error);
    }

    /**
     * 获取设备交接单号
     */
    private void loadEirNo() {
        EasyHttp.get(this)
                .api(new GetEirNoApi()
                        .setJobid(currentJob.jobid))
        .request(new com.hjq.http.listener.HttpCallback<HttpData<String>>(this) {
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }

            @Override
            public void onSucceed(HttpData<String> request) {
                currentJob.equipmentInOrderNo = request.getData();
            }

            @Override
            public void onEnd(Call call) {
                bindJobDetail();
                super.onEnd(call);
            }
        });
    }

    /**
     * The row shows only when an equipment interchange number exists, and its click opens the code
     * screen for that number.
     */
    private void bindEirNo() {
        if (StringUtils.isEmpty(currentJob.equipmentInOrderNo)) eirNoLayout.setVisibility(View.GONE);
        else {
            eirNoLayout.setVisibility(View.VISIBLE);
            eirNoText.setText(currentJob.equipmentInOrderNo);
        }
    }

    /**
     * 接单处理
     *
     * @param autoNext 接单后是否自动发车
     */
    private void acceptJob(boolean autoNext) {
        if (truckOrder.contractSignWay == 0) {
            if (truckOrder.contractStatus == 0) {
                showContractSignDialog();
                return;
            }
            if (truckOrder.contractStatus == 2) {
                showContractNotReady();
                return;
            }
        }
        EasyHttp.post(this).api(
                (new AcceptConfirmApi())
                        .setAddress(address)
                        .setLatitude("" + MapUtils.convertBaiduToGcj(longitude, latitude).get("lat"))
                        .setLongitude("" + MapUtils.convertBaiduToGcj(longitude, latitude).get("lon"))
                        .setMainJobId(truckOrder.id)
        ).request(new com.hjq.http.listener.HttpCallback<HttpData<String>>(this) {

            @Override
            public void onSucceed(HttpData<String> data) {
                accepted = autoNext;
                if (autoNext) submitButton.setEnabled(false);
                loadJobDetail();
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
     * 拒绝任务
     *
     * @param reason 拒绝原因
     */
    private void rejectJob(String reason) {
        EasyHttp.post(this).api(new RejectMainJobApi().setReason(reason).setMainJobId(truckOrder.id))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        currentJob.status = JobStatus.REJECT.getValue();
                        bindJobDetail();
                        showToast("已拒绝任务！");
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
     * 查询强制理货状态
     */
    private void queryTallyingStatus() {
        GetTallyingStatusApi api = new GetTallyingStatusApi();
        api.setJobid(currentJob.jobid);
        EasyHttp.get(this).api(api)
                .request(new com.hjq.http.listener.HttpCallback<HttpData<Integer>>(this) {
                    @Override
                    public void onSucceed(HttpData<Integer> data) {
                        loadJobDetail();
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
     * getPackageInfo throws when the package is absent. Any exception here counts as not installed
     * and is printed.
     */
    private boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Each of these callbacks reloads the job and then asks checkRelatedStep whether the paired
     * job still needs the same step. The step names must match the strings checkRelatedStep and
     * ContainerActionCallback compare against.
     */
    private class ConfirmBoxNumberCallback implements ConfirmContainerActivity.ConfirmContainerListener {

        @Override
        public void accept(CommonStringBean commonStringBean) {
            loadJobDetail();
            checkRelatedStep("报箱号", false);
        }
    }

    private class ConfirmContainerNumberCallback implements ConfirmContainerActivity.ConfirmContainerListener {

        @Override
        public void accept(CommonStringBean commonStringBean) {
            loadJobDetail();
            checkRelatedStep("确认箱号", false);
        }

    }

    /**
     * The three receipt callbacks behave the same. They differ only in which onClick branch
     * created them.
     */
    private class SignReceiptFinishCallback implements SubmitReceiptActivity.OnSubmitFinishListener {

        @Override
        public void onResult(boolean result) {
            loadJobDetail();
            checkRelatedStep("签收", false);
        }
    }

    private class SignReceiptRetryCallback implements SubmitReceiptActivity.OnSubmitFinishListener {

        @Override
        public void onResult(boolean result) {
            loadJobDetail();
            checkRelatedStep("签收", false);
        }
    }

    private class SignReceiptCallback implements SubmitReceiptActivity.OnSubmitFinishListener {

        @Override
        public void onResult(boolean result) {
            loadJobDetail();
            checkRelatedStep("签收", false);
        }
    }

    /**
     * The three packing list callbacks behave the same. Each reloads and checks the packing list
     * step for the paired job.
     */
    private class PackingListReloadCallback implements SubmitPickingActivity.OnPickingSubmitListener {

        @Override
        public void onResult(boolean result) {
            loadJobDetail();
            checkRelatedStep("报装箱单", false);
        }
    }

    private class PackingListCallback implements SubmitPickingActivity.OnPickingSubmitListener {

        @Override
        public void onResult(boolean result) {
            loadJobDetail();
            checkRelatedStep("报装箱单", false);
        }
    }

    private class PackingListRetryCallback implements SubmitPickingActivity.OnPickingSubmitListener {

        @Override
        public void onResult(boolean result) {
            loadJobDetail();
            checkRelatedStep("报装箱单", false);
        }
    }

    /**
     * Applies only when contractSignWay is 0. contractStatus 0 opens the signing dialog and 2 the
     * not-ready dialog, both returning false. Any other status, or any other signing method,
     * returns true.
     */
    private boolean checkContractSigned() {
        //一单一签合同状态校验
        if (truckOrder.contractSignWay == 0) {
            if (truckOrder.contractStatus == 0) {
                showContractSignDialog();
                return false;
            }
            if (truckOrder.contractStatus == 2) {
                showContractNotReady();
                return false;
            }
        }
        return true;
    }

    /**
     * 找到关联订单根据关联订单签收状态判断
     *
     * @param successStep 成功环节
     */
    private void checkRelatedStep(String successStep, boolean auto) {
        if (!isDoubleTrip) {
            if (auto) loadDataCollectionList(true);
            return;
        }
        boolean success = false;
        if ("签收".equals(successStep)) {
            if (relatedJob.isReportSign == 1) success = true;
        } else if ("确认箱号".equals(successStep) || "报箱号".equals(successStep)) {
            if (relatedJob.isReportContainer == 1) success = true;
        } else if ("报装箱单".equals(successStep)) {
            if (relatedJob.isReportCont == 1) success = true;
        } else if ("理货".equals(successStep)) {
            if (relatedJob.isReportTallying == 1) success = true;
        }
        if (success) return;
        new com.lxj.xpopup.XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true)
                .asConfirm("提示", "当前任务为双拖任务，请同步完成对应流程！", "取消", successStep, new ContainerActionCallback(this, successStep, auto), new com.lxj.xpopup.interfaces.OnCancelListener() {
                    @Override
                    public void onCancel() {
                    }
                }, false)
                .show();
    }


    /**
     * Opens the screen for a step on the paired job. After that screen reports back, it reloads
     * and checks again with the same auto flag, so the prompt repeats until the pair's flag reads
     * 1. relatedJob is read when the driver confirms, not when the callback is built.
     */
    private class ContainerActionCallback implements com.lxj.xpopup.interfaces.OnConfirmListener {

        private final String action;

        private final ContainerWorkActivity activity;

        private final boolean auto;

        public ContainerActionCallback(ContainerWorkActivity activity, String action, boolean auto) {
            this.action = action;
            this.activity = activity;
            this.auto = auto;
        }

        @Override
        public void onConfirm() {
            // Step names without a case, such as a data supplement item's text, do nothing when
            // confirmed.
            switch (action) {
                case "签收":
                    SubmitReceiptActivity.start(activity, 1, relatedJob, new SubmitReceiptActivity.OnSubmitFinishListener() {
                        @Override
                        public void onResult(boolean result) {
                            activity.loadJobDetail();
                            activity.checkRelatedStep(action, auto);
                        }
                    });
                    break;
                case "确认箱号":
                case "报箱号":
                    ConfirmContainerActivity.start(activity, relatedSecond ? 4 : 1, jobId, relatedJob, new ConfirmContainerActivity.ConfirmContainerListener() {
                        @Override
                        public void accept(CommonStringBean commonStringBean) {
                            activity.loadJobDetail();
                            activity.checkRelatedStep(action, auto);
                        }
                    });
                    break;
                case "报装箱单":
                    SubmitPickingActivity.start(activity, 1, relatedJob, new SubmitPickingActivity.OnPickingSubmitListener() {
                        @Override
                        public void onResult(boolean result) {
                            activity.loadJobDetail();
                            activity.checkRelatedStep(action, auto);
                        }
                    });
                    break;
                case "理货":
                    SubmitTallyingActivity.start(activity, 1, 1, relatedJob, new SubmitTallyingActivity.ResultCallback() {
                        @Override
                        public void onResult(boolean result) {
                            activity.loadJobDetail();
                            activity.checkRelatedStep(action, auto);
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 显示合同未签署的弹窗
     */
    private void showContractSignDialog() {
        new com.lxj.xpopup.XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true)
                .asConfirm("提示", "当前任务单合同方式为一单一签，接单前请先签署合同！", "取消", "签署", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        //签署
                        pendingAccept = true;
                        startActivityOf(MyContractActivity.class);
                    }
                }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                    @Override
                    public void onCancel() {
                    }
                }, false)
                .show();
    }

    /**
     * Confirming calls setAllReported. Cancelling leaves the job in the brief flow.
     */
    private void showManualReportDialog() {
        new com.lxj.xpopup.XPopup.Builder(this).isDestroyOnDismiss(true).asConfirm("提示", "是否将任务切换至逐点上报模式人工操作？", new com.lxj.xpopup.interfaces.OnConfirmListener() {
            @Override
            public void onConfirm() {
                setAllReported();
            }
        }).show();
    }

    /**
     * 显示合同未生成的弹窗
     */
    private void showContractNotReady() {
        new com.lxj.xpopup.XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true)
                .asConfirm("提示", "当前任务单合同方式为一单一签，合同尚未生成，请联系调度人员！", "取消", "拨打电话", new CallPhoneAction(), new com.lxj.xpopup.interfaces.OnCancelListener() {
                    @Override
                    public void onCancel() {
                    }
                }, false)
                .show();
    }

    /**
     * 打开合同签署页面
     */
    private void openContractPage(String contractId) {
        EasyHttp.get(this).api(new PostContractPageApi().setContractId(contractId).setType("signing"))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        pendingAccept = true;
                        AgentWebActivity.start(getActivity(), data.getData(), "合同签署");
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        hideWaitDialog();
                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }
                });
    }

    /**
     * 显示只接单或接单并发车弹窗
     */
    private void showAcceptDialog() {
        new com.lxj.xpopup.XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true)
                .asConfirm("提示", "是否接受任务并直接发车？", "只接单", "接单并发车", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        acceptJob(true);
                    }
                }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                    @Override
                    public void onCancel() {
                        acceptJob(false);
                    }
                }, false)
                .show();
    }

    /**
     * Confirming finishes the job with the fix stored in the fields. Cancelling leaves the job
     * unchanged.
     */
    private void showReturnConfirm(String tips) {
        new com.lxj.xpopup.XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true)
                .asConfirm("提示", tips, "取消", "确认返场", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        finishJob(false, false, longitude, latitude, address);
                    }
                }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                    @Override
                    public void onCancel() {
                    }
                }, false)
                .show();
    }

    /**
     * 装货地/提箱地电子围栏告警
     *
     * @param step 1 报装箱单，其他 报箱号
     */
    private void warnFenceForPicking(int step) {
        String fenceTip;
        String warnTip;
        String confirmText;
        if (step == 1) {
            warnTip = "当前位置不在装货地规定位置附近，请注意!";
            confirmText = "报装箱单";
            fenceTip = "本次任务已开启电子围栏，当前位置不在装货地围栏内，请务必前往装货地附近进行报装箱单操作！";
        } else {
            warnTip = "当前位置不在提箱地规定位置附近，请注意!";
            confirmText = "报箱号";
            fenceTip = "本次任务已开启电子围栏，当前位置不在提箱地围栏内，请务必前往提箱地附近进行报箱号操作！";
        }
        if (currentJob.loadingAndUnloadingFence == 1) {
            showTips(fenceTip);
            return;
        }
        new com.lxj.xpopup.XPopup.Builder(getActivity()).isDestroyOnDismiss(true).asConfirm("提示", warnTip, "取消", confirmText, new com.lxj.xpopup.interfaces.OnConfirmListener() {
            @Override
            public void onConfirm() {
                if (step == 1) {
                    SubmitPickingActivity.start(ContainerWorkActivity.this, 1, currentJob, new SubmitPickingActivity.OnPickingSubmitListener() {
                        @Override
                        public void onResult(boolean result) {
                            loadJobDetail();
                            checkRelatedStep("报装箱单", false);
                        }
                    });
                } else {
                    ConfirmContainerActivity.start(ContainerWorkActivity.this, relatedSecond ? 4 : 1, jobId, currentJob, new ConfirmContainerActivity.ConfirmContainerListener() {
                        @Override
                        public void accept(CommonStringBean commonStringBean) {
                            loadJobDetail();
                            checkRelatedStep("报箱号", false);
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

    /**
     * 卸货地/提箱地电子围栏告警
     *
     * @param step 1 签收，其他 确认箱号
     */
    private void warnFenceForReceipt(int step) {
        String fenceTip;
        String warnTip;
        String confirmText;
        if (step == 1) {
            warnTip = "当前位置不在卸货地规定位置附近，请注意!";
            confirmText = "签收";
            fenceTip = "本次任务已开启电子围栏，当前位置不在卸货地围栏内，请务必前往卸货地附近进行签收操作！";
        } else {
            warnTip = "当前位置不在提箱地规定位置附近，请注意!";
            confirmText = "确认箱号";
            fenceTip = "本次任务已开启电子围栏，当前位置不在提箱地围栏内，请务必前往提箱地附近进行确认箱号操作！";
        }
        if (currentJob.loadingAndUnloadingFence == 1) {
            showTips(fenceTip);
            return;
        }
        new com.lxj.xpopup.XPopup.Builder(getActivity()).isDestroyOnDismiss(true).asConfirm("提示", warnTip, "取消", confirmText, new com.lxj.xpopup.interfaces.OnConfirmListener() {
            @Override
            public void onConfirm() {
                if (step == 1) {
                    SubmitReceiptActivity.start(ContainerWorkActivity.this, 1, currentJob, new SubmitReceiptActivity.OnSubmitFinishListener() {
                        @Override
                        public void onResult(boolean result) {
                            loadJobDetail();
                            checkRelatedStep("签收", false);
                        }
                    });
                } else {
                    ConfirmContainerActivity.start(ContainerWorkActivity.this, relatedSecond ? 4 : 1, jobId, currentJob, new ConfirmContainerActivity.ConfirmContainerListener() {
                        @Override
                        public void accept(CommonStringBean commonStringBean) {
                            loadJobDetail();
                            checkRelatedStep("确认箱号", false);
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

    /**
     * With nextDirectly, the current job is already finished: confirming opens the leg at
     * selectedPosition in a fresh screen and cancelling closes this one. Without it, confirming
     * finishes the current job with autoNext true. For example, a worktype 1 leg 0 that is signed
     * reaches here from bindJobDetail, and finishJob's success then opens leg 1.
     */
    private void showNextOrderDialog(String type, boolean nextDirectly) {
        String message = "当前任务是" + type + "任务,是否" + (nextDirectly ? "直接执行下一单?" : "直接完成当前运单并执行下一单?");
        // The popup is rebuilt unless one is still showing, so its message, nextDirectly and
        // handlers match this call. popupView is released in onDestroy.
        if (popupView == null || !popupView.isShow()) {
            popupView = new com.lxj.xpopup.XPopup.Builder(getActivity()).isDestroyOnDismiss(false)
                    .asConfirm("提示", message, "取消", "继续下一单", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            if (nextDirectly) {
                                truckOrder.curPosition = selectedPosition;
                                start(getActivity(), truckOrder);
                                finish();
                            } else {
                                finishJob(true, false, longitude, latitude, address);
                            }
                        }
                    }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                        @Override
                        public void onCancel() {
                            if (nextDirectly) {
                                finish();
                            }
                        }
                    }, false)
                    .show();
        } else if (!popupView.isShow()) {
            popupView.show();
        }
    }

    /**
     * 显示输入框填写拒绝理由并拒绝
     */
    private void showRejectInput() {
        new com.lxj.xpopup.XPopup.Builder(getActivity())
                .hasStatusBarShadow(false)
                .isDestroyOnDismiss(true)
                .autoOpenSoftInput(Boolean.TRUE)
                .isDarkTheme(false)
                .isViewMode(true)
                .asInputConfirm("拒绝接单？", null, null, "请输入拒绝理由", new com.lxj.xpopup.interfaces.OnInputConfirmListener() {
                    @Override
                    public void onConfirm(String content) {
                        if (StringUtils.isNotEmpty(content))
                            //拒绝接口调用
                            rejectJob(content);
                        else showToast("拒绝任务请输入拒绝原因！");
                    }
                })
                .show();
    }

    /**
     * 从缓存的拒单原因中选择并拒绝
     */
    private void showRejectReasons() {
        if (StringUtils.isNotEmpty(MMKV.defaultMMKV().decodeString("appRefuseOrderCause"))) {
            try {
                JSONArray array = new JSONArray(MMKV.defaultMMKV().decodeString("appRefuseOrderCause"));
                int length = array.length();
                List<TypeBean> reasons = new ArrayList<>(length);
                List<String> items = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    JSONObject item = array.getJSONObject(i);
                    reasons.add(new TypeBean(item.getString("text"), item.getString("value")));
                    items.add(item.getString("text"));
                }
                new com.lxj.xpopup.XPopup.Builder(getActivity()).isDestroyOnDismiss(true).maxHeight(ScreenUtils.getScreenHeight() / 3 * 2)
                        .asBottomList("拒绝原因", items.toArray(new String[0]), new com.lxj.xpopup.interfaces.OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                rejectJob(reasons.get(position).value);
                            }
                        }).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Professional tallying (istallying 2) opens an external app through an explicit component,
     * passing the driver id, job id, num and position as extras. A missing app shows an install
     * message, and a failed launch shows the jump error. Other kinds open the in-app tallying
     * screen, whose result reloads and checks the pair with autoNext as auto.
     */
    private void submitTallying(boolean autoNext, int num, int position) {
        if (currentJob.istallying == 2) {
            String errorMsg;
            if (isPackageInstalled(getActivity(), "com.tordatro.fingertiptally")) {
                ComponentName componentName = new ComponentName("com.tordatro.fingertiptally", "com.tordatro.fingertiptally.ui.activity.WorkDetailsActivity");
                errorMsg = "跳转异常，请检查跳转配置、包名及Activity访问权限";
                try {
                    Intent intent = new Intent();
                    intent.putExtra("didiId", userCache.decodeString("cache_driver_id"));
                    intent.putExtra("didiTallyingId", currentJob.jobid);
                    intent.putExtra("didiType", num);
                    intent.putExtra("didiTallyingType", position);
                    intent.setComponent(componentName);
                    startActivity(intent);
                    return;
                } catch (Exception exception) {
                }
            } else {
                errorMsg = "请先安装理货APP";
            }
            ToastUtils.show(errorMsg);
            return;
        }
        SubmitTallyingActivity.start(this, num, position, currentJob, new SubmitTallyingActivity.ResultCallback() {
            @Override
            public void onResult(boolean result) {
                loadJobDetail();
                checkRelatedStep("理货", autoNext);
            }
        });

    }


    /**
     * Reports the return for the current job or, with related true, the paired job. The current
     * job finishes first. If its pair is unfinished, the pair finishes with the same position, and
     * that call sends the events and handles autoNext. Without autoNext, success ends by
     * refreshing the order to find the next leg.
     */
    private void finishJob(boolean autoNext, boolean related, double longitude, double latitude, String address) {
        ((PostRequest) EasyHttp.post(this)
                .api(new FinishJobApi()
                        .setJobid(related ? relatedJob.jobid : currentJob.jobid)
                        .setAddress(address)
                        .setLatitude("" + MapUtils.convertBaiduToGcj(longitude, latitude).get("lat"))
                        .setLongitude("" + MapUtils.convertBaiduToGcj(longitude, latitude).get("lon"))))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<String>>(this) {

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // A failure while finishing the pair after the current job succeeded still
                        // refreshes the order, so the finish flow can go on.
                        if (related && currentJob.status == JobStatus.FINISHED.getValue()) {
                            showToast("关联的双拖任务返场失败！");
                            loadTruckOrder(true);
                        }
                    }

                    @Override
                    public void onSucceed(HttpData<String> data) {
                        if (related) {
                            loadJobDetail();
                            stopLocationReport(relatedJob);
                            com.jeremyliao.liveeventbus.LiveEventBus.get("event_work_refresh_ing", Integer.class).post(2);
                            com.jeremyliao.liveeventbus.LiveEventBus.get("event_work_refresh_finish", Integer.class).post(4);
                            showToast("已完成！");
                            if (autoNext) {
                                truckOrder.curPosition = selectedPosition;
                                start(getActivity(), truckOrder);
                                finish();
                                return;
                            }
                        } else {
                            loadJobDetail();
                            stopLocationReport(currentJob);
                            if (isDoubleTrip && relatedJob.status != JobStatus.FINISHED.getValue()) {
                                finishJob(autoNext, true, longitude, latitude, address);
                                return;
                            } else {
                                com.jeremyliao.liveeventbus.LiveEventBus.get("event_work_refresh_ing", Integer.class).post(2);
                                com.jeremyliao.liveeventbus.LiveEventBus.get("event_work_refresh_finish", Integer.class).post(4);
                                showToast("已完成！");
                                if (autoNext) {
                                    truckOrder.curPosition = selectedPosition;
                                    start(getActivity(), truckOrder);
                                    finish();
                                    return;
                                }
                            }
                        }
                        loadTruckOrder(true);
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
     * 刷新订单数据
     */
    private void loadTruckOrder(boolean finish) {
        EasyHttp.get(this)
                .api((new GetTaskDetailApi())
                        .setMainJobId(truckOrder.id)
                        .setTruckId(userCache.decodeString("cache_truck_id"))
                )
        .request(new com.hjq.http.listener.HttpCallback<HttpData<TruckOrderBean>>(this) {


            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }

            @Override
            public void onSucceed(HttpData<TruckOrderBean> result) {
                if (result.getData() == null || result.getData().jobList == null || result.getData().jobList.size() == 0)
                    showToast("当前派车单数据错误！");
                else {
                    result.getData().curPosition = truckOrder.curPosition;
                    truckOrder = result.getData();
                    for (JobListBean jobListBean : truckOrder.jobList) {
                        LatLng containerLatLng = MapUtils.toAmapLatLng(new LatLng(jobListBean.containerlatitude, jobListBean.containerlongitude), getActivity());
                        jobListBean.containerlatitude = containerLatLng.latitude;
                        jobListBean.containerlongitude = containerLatLng.longitude;
                        LatLng deliveryLatLng = MapUtils.toAmapLatLng(new LatLng(jobListBean.deliverylatitude, jobListBean.deliverylongitude), getActivity());
                        jobListBean.deliverylatitude = deliveryLatLng.latitude;
                        jobListBean.deliverylongitude = deliveryLatLng.longitude;
                    }
                    if (truckOrder.jobList.size() > 1) {
                        if (truckOrder.worktype == 1) {
                            if (finish) {
                                if (truckOrder.curPosition == 0 && truckOrder.jobList.get(1).status != JobStatus.FINISHED.getValue()) {
                                    selectedPosition = 1;
                                    showNextOrderDialog("双程(提重返重)", true);
                                } else {
                                    com.jeremyliao.liveeventbus.LiveEventBus.get(FINISH_ORDER, Integer.class).post(-1);
                                    finish();
                                }
                            } else {
                                if (truckOrder.curPosition == 0 && truckOrder.jobList.get(1).status != JobStatus.FINISHED.getValue()) {
                                    selectedPosition = 1;
                                    showNextOrderDialog("双程(提重返重)", false);
                                }
                            }
                        } else if (truckOrder.worktype == 4) {
                            if (finish) {
                                if (truckOrder.curPosition == 0 && truckOrder.jobList.get(1).status != JobStatus.FINISHED.getValue())
                                    selectedPosition = 1;
                                else if (truckOrder.curPosition == 1 && truckOrder.jobList.get(0).status != JobStatus.FINISHED.getValue())
                                    selectedPosition = 0;
                                else {
                                    com.jeremyliao.liveeventbus.LiveEventBus.get(FINISH_ORDER, Integer.class).post(-1);
                                    finish();
                                    return;
                                }
                                showNextOrderDialog("双拖", true);
                            }
                        } else if (truckOrder.worktype == 7) {
                            if (finish) {
                                if (truckOrder.curPosition == 0) {
                                    if (truckOrder.jobList.get(1).status != JobStatus.FINISHED.getValue())
                                        selectedPosition = 1;
                                    else if (truckOrder.jobList.get(2).status != JobStatus.FINISHED.getValue())
                                        selectedPosition = 2;
                                    else {
                                        com.jeremyliao.liveeventbus.LiveEventBus.get(FINISH_ORDER, Integer.class).post(-1);
                                        finish();
                                        return;
                                    }
                                    showNextOrderDialog("双拖+双程(提重返重)", true);
                                } else if (truckOrder.curPosition == 1) {
                                    if (truckOrder.jobList.get(0).status != JobStatus.FINISHED.getValue())
                                        selectedPosition = 0;
                                    else if (truckOrder.jobList.get(2).status != JobStatus.FINISHED.getValue())
                                        selectedPosition = 2;
                                    else {
                                        com.jeremyliao.liveeventbus.LiveEventBus.get(FINISH_ORDER, Integer.class).post(-1);
                                        finish();
                                        return;
                                    }
                                    showNextOrderDialog("双拖+双程(提重返重)", true);
                                } else if (truckOrder.curPosition == 2) {
                                    if (truckOrder.jobList.get(3).status != JobStatus.FINISHED.getValue()) {
                                        selectedPosition = 3;
                                        showNextOrderDialog("双拖+双程(提重返重)", true);
                                    } else {
                                        com.jeremyliao.liveeventbus.LiveEventBus.get(FINISH_ORDER, Integer.class).post(-1);
                                        finish();
                                    }
                                } else {
                                    if (truckOrder.jobList.get(2).status != JobStatus.FINISHED.getValue()) {
                                        selectedPosition = 2;
                                        showNextOrderDialog("双拖+双程(提重返重)", true);
                                    } else {
                                        com.jeremyliao.liveeventbus.LiveEventBus.get(FINISH_ORDER, Integer.class).post(-1);
                                        finish();
                                    }
                                }
                            } else {
                                if (truckOrder.curPosition == 0) {
                                    if (truckOrder.jobList.get(2).status != JobStatus.FINISHED.getValue()) {
                                        selectedPosition = 2;
                                        showNextOrderDialog("双拖+双程(提重返重)", false);
                                    }
                                } else if (truckOrder.curPosition == 1) {
                                    if (truckOrder.jobList.get(2).status != JobStatus.FINISHED.getValue()) {
                                        selectedPosition = 2;
                                        showNextOrderDialog("双拖+双程(提重返重)", false);
                                    }
                                }
                            }
                        } else if (finish) {
                            com.jeremyliao.liveeventbus.LiveEventBus.get(FINISH_ORDER, Integer.class).post(-1);
                            finish();
                        }
                    } else if (finish) {
                        com.jeremyliao.liveeventbus.LiveEventBus.get(FINISH_ORDER, Integer.class).post(-1);
                        finish();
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
     * 刷新合同状态，满足条件时自动接单
     */
    private void refreshContractStatus() {
        EasyHttp.get(this)
                .api((new GetTaskDetailApi())
                        .setMainJobId(truckOrder.id)
                        .setTruckId(userCache.decodeString("cache_truck_id"))
                )
        .request(new com.hjq.http.listener.HttpCallback<HttpData<TruckOrderBean>>(this) {

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }

            @Override
            public void onSucceed(HttpData<TruckOrderBean> result) {
                if (result.getData() != null && result.getData().jobList != null && result.getData().jobList.size() != 0) {
                    truckOrder.contractStatus = result.getData().contractStatus;
                    if (assigned) {
                        if (truckOrder.isautoreceive == 1) {
                            assigned = false;
                            showToast("当前为自动接单任务，已为您自动接单");
                            acceptJob(false);
                        } else if (pendingAccept) {
                            pendingAccept = false;
                            ContainerWorkActivity.this.onClick(submitButton);
                        }
                    }
                } else {
                    showToast("任务单数据错误！");
                    finish();
                }
            }
        });
    }

    /**
     * 刷新单子详情数据
     **/
    private void loadJobDetail() {
        if (requesting) return;
        EasyHttp.get(this).api(new GetJobDetailApi().setJobid(currentJob.jobid).setMainJobId(truckOrder.id))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<JobListBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<JobListBean> result) {
                        if (result != null) {
                            currentJob = result.getData();
                            relatedJob = currentJob.relatedJobInfo;
                            LatLng containerLatLng = MapUtils.toAmapLatLng(new LatLng(currentJob.containerlatitude, currentJob.containerlongitude), ContainerWorkActivity.this.getActivity());
                            currentJob.containerlatitude = containerLatLng.latitude;
                            currentJob.containerlongitude = containerLatLng.longitude;
                            LatLng deliveryLatLng = MapUtils.toAmapLatLng(new LatLng(currentJob.deliverylatitude, currentJob.deliverylongitude), ContainerWorkActivity.this.getActivity());
                            currentJob.deliverylatitude = deliveryLatLng.latitude;
                            currentJob.deliverylongitude = deliveryLatLng.longitude;
                            LatLng destinationLatLng = MapUtils.toAmapLatLng(new LatLng(currentJob.destinationlatitude, currentJob.destinationlongitude), ContainerWorkActivity.this.getActivity());
                            currentJob.destinationlatitude = destinationLatLng.latitude;
                            currentJob.destinationlongitude = destinationLatLng.longitude;
                            currentJob.isallowpicture = truckOrder.isallowpicture;
                            if (relatedJob != null) {
                                relatedJob.isallowpicture = truckOrder.isallowpicture;
                                LatLng relatedContainerLatLng = MapUtils.toAmapLatLng(new LatLng(relatedJob.containerlatitude, relatedJob.containerlongitude), ContainerWorkActivity.this.getActivity());
                                relatedJob.containerlatitude = relatedContainerLatLng.latitude;
                                relatedJob.containerlongitude = relatedContainerLatLng.longitude;
                                LatLng relatedDeliveryLatLng = MapUtils.toAmapLatLng(new LatLng(relatedJob.deliverylatitude, relatedJob.deliverylongitude), ContainerWorkActivity.this.getActivity());
                                relatedJob.deliverylatitude = relatedDeliveryLatLng.latitude;
                                relatedJob.deliverylongitude = relatedDeliveryLatLng.longitude;
                                LatLng relatedDestinationLatLng = MapUtils.toAmapLatLng(new LatLng(relatedJob.destinationlatitude, relatedJob.destinationlongitude), ContainerWorkActivity.this.getActivity());
                                relatedJob.destinationlatitude = relatedDestinationLatLng.latitude;
                                relatedJob.destinationlongitude = relatedDestinationLatLng.longitude;
                            }
                            bindJobDetail();
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        requesting = false;
                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                        requesting = true;
                    }
                });
    }

    /**
     * With auto false the response is ignored and only the request is made. With auto true a
     * non-empty list opens the picker. Otherwise a toast explains that nothing is pending, or asks
     * the driver to wait for arrival when the status is 1 or 2.
     */
    private void loadDataCollectionList(boolean auto) {
        EasyHttp.get(this)
                .api((new GetDataCollectionListApi())
                        .setMainJobId(truckOrder.id)
                        .setJobId(currentJob.jobid))
        .request(new com.hjq.http.listener.HttpCallback<HttpData<DataCollectBean>>(this) {
            @Override
            public void onSucceed(HttpData<DataCollectBean> result) {
                if (result.getData() != null && auto) {
                    if (result.getData().detailList != null && result.getData().detailList.size() > 0)
                        showDataCollectionDialog(result.getData().detailList);
                    else {
                        if (currentJob.status != 2 && currentJob.status != 1) {
                            showToast("当前运单暂无资料需补录！");
                        } else showToast("请在车辆到达目的地后进行操作！");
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
     * Only the first item can be opened, so items are handled strictly in order. Its value picks
     * the screen. "3" confirms the container and only works at status 4. "5" signs the receipt in
     * mode 0. "25" starts tallying with autoNext. "23" submits the packing list in mode 0. Each
     * result reloads and calls checkRelatedStep with auto true, which reopens the list for jobs
     * without a pair.
     */
    private void showDataCollectionDialog(List<DataCollectListBean> dataList) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) items.add(dataList.get(i).text);
        new com.lxj.xpopup.XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true)
                .asBottomList("请选择资料补录", items.toArray(new String[0]), new com.lxj.xpopup.interfaces.OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        if (position == 0) {
                            switch (dataList.get(position).value) {
                                case "3":
                                    if (currentJob.status == 4) {
                                        ConfirmContainerActivity.start(ContainerWorkActivity.this, relatedSecond ? 4 : 0, jobId, currentJob, new ConfirmContainerActivity.ConfirmContainerListener() {
                                            @Override
                                            public void accept(CommonStringBean result) {
                                                loadJobDetail();
                                                checkRelatedStep(text, true);
                                            }
                                        });
                                    } else showToast("请在车辆到达之后进行资料补录操作！");
                                    break;
                                case "5":
                                    SubmitReceiptActivity.start(ContainerWorkActivity.this, 0, currentJob, new SubmitReceiptActivity.OnSubmitFinishListener() {
                                        @Override
                                        public void onResult(boolean result) {
                                            loadJobDetail();
                                            checkRelatedStep(text, true);
                                        }
                                    });
                                    break;
                                case "25":
                                    submitTallying(true, 0, 0);
                                    break;
                                case "23":
                                    SubmitPickingActivity.start(ContainerWorkActivity.this, 0, currentJob, new SubmitPickingActivity.OnPickingSubmitListener() {
                                        @Override
                                        public void onResult(boolean result) {
                                            loadJobDetail();
                                            checkRelatedStep(text, true);
                                        }
                                    });
                                    break;
                                default:
                                    break;
                            }
                        } else showToast("请先完成第一条资料补录！");
                    }
                })
                .show();
    }

    /**
     * ACTION_DIAL opens the dialer with the trimmed number and does not place the call.
     */
    private class CallContactAction implements com.lxj.xpopup.interfaces.OnConfirmListener {
        @Override
        public void onConfirm() {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + currentJob.contactphone.trim())));
        }
    }

    private class CallPhoneAction implements com.lxj.xpopup.interfaces.OnConfirmListener {
        @Override
        public void onConfirm() {
            startActivity(new Intent(Intent.ACTION_DIAL));
        }
    }

    /**
     * Uploads one location report record together with the app version. onStart and onEnd are
     * overridden without calling super, so the base callback's steps at those points do not run
     * for this request.
     */
    private void uploadReport(ReportMotBean reportBean) {
        EasyHttp.post(this).api(
                (new ReportMotApi())
                        .setJobid(reportBean.jobid)
                        .setAddress(reportBean.address)
                        .setLatitude(reportBean.latitude)
                        .setLongitude(reportBean.longitude)
                        .setErrorCode(reportBean.errorCode)
                        .setErrorMsg(reportBean.errorMsg)
                        .setReportNode(reportBean.reportNode)
                        .setVersionName(AppInfo.getVersionName())
                        .setReportResult(reportBean.reportResult)
                        .setReportTime(reportBean.reportTime)
        )
        .request(new com.hjq.http.listener.HttpCallback<HttpData<String>>(ContainerWorkActivity.this) {
            @Override
            public void onSucceed(HttpData<String> stringHttpData) {
                Timber.d("====ReportMotApi====回调上报成功");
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
     * The actions that have to wait for a position fix. startLocating's callback runs the one that
     * workStep holds when the fix arrives.
     */
    public enum WorkStep {
        DISPATCH_TRUCK,
        ARRIVE,
        FINISH_JOB
    }

    private void showToast(String text) {
        toast(text);
    }

    /** A message the driver can only acknowledge. */
    private void showTips(String message) {
        new com.lxj.xpopup.XPopup.Builder(getActivity())
                .asConfirm("提示", message, null, "确定", null, null, true).show();
    }

    private void showWaitDialog(String message) {
        showDialog(message);
    }

    private void hideWaitDialog() {
        hideDialog();
    }

    /**
     * The generic return is an unchecked cast. A value of another type fails only where the caller
     * assigns it.
     */
    private <P extends android.os.Parcelable> P getParcel(String name) {
        return getParcelable(name);
    }

    private void startActivityOf(Class<? extends android.app.Activity> clazz) {
        startActivity(clazz);
    }

    /**
     * Any Throwable from opening the exception list is rethrown wrapped in a RuntimeException.
     */
    private void openExceptionList() {
        try {
            ExceptionListActivity.start(getActivity(), currentJob);
        } catch (Throwable throwable) {
            throw new RuntimeException(throwable);
        }
    }

    // Entry points for the callbacks kept as top-level classes beside this screen.
    static void refreshJobDetail(ContainerWorkActivity activity) {
        activity.loadJobDetail();
    }

    static void checkDataCollectionStep(ContainerWorkActivity activity, String step, boolean auto) {
        activity.checkRelatedStep(step, auto);
    }

    static void loadDataCollectionStatic(ContainerWorkActivity activity, boolean auto) {
        activity.loadDataCollectionList(auto);
    }

    /**
     * These accessors return the live objects. Edits through them change this screen's state, and
     * a held job reference goes stale after the next loadJobDetail.
     */
    static TruckOrderBean getTruckOrder(ContainerWorkActivity activity) {
        return activity.truckOrder;
    }

    static JobListBean getCurrentJob(ContainerWorkActivity activity) {
        return activity.currentJob;
    }

    static JobListBean getRelatedJob(ContainerWorkActivity activity) {
        return activity.relatedJob;
    }

    static boolean isRelatedSecond(ContainerWorkActivity activity) {
        return activity.relatedSecond;
    }
}
