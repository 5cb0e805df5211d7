/*
 * Shows one work job's details to a dispatcher and lets them act on it. initData takes the job id
 * from the launching intent, and loadJobDetail fetches the job, converts its container, delivery
 * and destination coordinates with MapUtils.toAmapLatLng, and stores the result in jobBean.
 * bindJobDetails then fills the views and unlocks editing according to the job status. onClick
 * routes each tap to AMap route planning, the driver and truck pickers, a manual dispatch or a
 * publish (chosen by dispatchMode), a reject, a cancel or a phone call. Each successful write
 * posts to the job_management_list_refresh LiveEventBus channel and closes the screen.
 */
package com.velbera.truckmarket.ui.activity.boss;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentContainerView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.amap.api.navi.model.AMapCarInfo;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.widget.view.SubmitButton;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.Permissions;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.CancelJobDispatchApi;
import com.velbera.truckmarket.http.api.GetMyJobDetailApi;
import com.velbera.truckmarket.http.api.PublishJobApi;
import com.velbera.truckmarket.http.api.RejectJobApi;
import com.velbera.truckmarket.http.api.SubmitJobDispatchApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.activity.GenerateCodeActivity;
import com.velbera.truckmarket.ui.activity.SelectCarActivity;
import com.velbera.truckmarket.ui.activity.SelectDriverActivity;
import app.ui.fragment.OperatingRecordFragment;
import com.velbera.truckmarket.ui.model.CarDataBean;
import com.velbera.truckmarket.ui.model.DriverItemBean;
import com.velbera.truckmarket.ui.model.JobType;
import com.velbera.truckmarket.ui.model.TypeBean;
import com.velbera.truckmarket.ui.model.WorkJobBean;
import app.common.MapUtils;

import com.hjq.http.EasyHttp;
import com.hjq.http.request.PostRequest;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;

import dev.utils.app.ScreenUtils;
import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for one job, shared state: jobBean, jobId, driverId, truckId and dispatchMode are read
 * across the click handlers and request callbacks, so changing how one is set affects several
 * paths.
 */
public final class WorkJobDetailsActivity extends AppActivity {
    private OperatingRecordFragment requestHelper;
    /**
     * These view fields are bound by findViewById in initView and used later without null checks,
     * so each id they use must exist in work_job_details_activity.
     */
    private LinearLayout addressLookLayout, goodsDetailLayout, boxNoLayout, billNoLayout, schedulingLayout;
    private LinearLayoutCompat assignLayout;
    private TextView priceText, goodsDetailText, goodsNumberText, goodsWeightText, boxNoText,
            containerPlaceText, containerTimeText, deliveryPlaceText, deliveryTimeText,
            destinationPlaceText, destinationTimeText, statusText,
            customerNameText, jobTypeText, trailerNumText,
            billNoText, workTypeText, containerText, goodsNameText,
            goodsTypeText, goodsWeightDetailText, goodsCountText;
    private AppCompatEditText carriageEdit;
    private AppCompatTextView driverText, carText, schedulingText;
    private AppCompatImageView driverArrow, carArrow, schedulingArrow;
    private SubmitButton commitButton;
    private ShapeTextView rejectText, cancelText, contactCallText;
    private FragmentContainerView recordFragmentContainer;

    /**
     * Comes from the intent_id extra and is used for the detail request and for publishing;
     * reject, dispatch and cancel send jobBean.jobid instead.
     */
    private String jobId;
    /**
     * Stays null until the detail request returns data; its coordinate fields are overwritten in
     * place with the converted values, and the route, bill-number and call branches of onClick
     * return early while it is null.
     */
    private WorkJobBean jobBean;

    // 选择车辆
    private CarDataBean selectedCar = new CarDataBean();

    // 缓存数据
    private MMKV cacheStore;
    // 运单调度方式：  0 手动指派  1 货源发布
    private int dispatchMode;
    //  指定司机id
    private String driverId;
    //  指定车辆id
    private String truckId;

    //参与指派的司机
    private DriverItemBean selectedDriver = new DriverItemBean();

    @Override
    public int getLayoutId() {
        return R.layout.work_job_details_activity;
    }

    /**
     * Binds every view and registers click handling on nine of them; the arrows, texts and layouts
     * not listed here do not react to taps.
     */
    @Override
    public void initView() {
        priceText = findViewById(R.id.txt_price);
        goodsDetailLayout = findViewById(R.id.ll_goods_detail);
        goodsDetailText = findViewById(R.id.txt_goods_detail);
        goodsNumberText = findViewById(R.id.txt_goods_n);
        goodsWeightText = findViewById(R.id.txt_goods_w);
        boxNoLayout = findViewById(R.id.ll_box_no);
        boxNoText = findViewById(R.id.txt_box_no);
        addressLookLayout = findViewById(R.id.ll_address_look);
        containerPlaceText = findViewById(R.id.txt_place_container);
        containerTimeText = findViewById(R.id.txt_time_container);
        deliveryPlaceText = findViewById(R.id.txt_place_delivery);
        deliveryTimeText = findViewById(R.id.txt_time_delivery);
        destinationPlaceText = findViewById(R.id.txt_place_destination);
        destinationTimeText = findViewById(R.id.txt_time_destination);
        contactCallText = findViewById(R.id.txt_contact_call);
        statusText = findViewById(R.id.txt_status);
        customerNameText = findViewById(R.id.txt_customer_name);
        jobTypeText = findViewById(R.id.txt_job_type);
        trailerNumText = findViewById(R.id.txt_trailernum);
        billNoLayout = findViewById(R.id.ll_bill_no);
        billNoText = findViewById(R.id.txt_billno);
        workTypeText = findViewById(R.id.txt_work_type);
        containerText = findViewById(R.id.txt_container);
        goodsNameText = findViewById(R.id.txt_goodsname);
        goodsTypeText = findViewById(R.id.txt_goodstype);
        goodsWeightDetailText = findViewById(R.id.txt_goodsweight);
        goodsCountText = findViewById(R.id.txt_goodscount);
        carriageEdit = findViewById(R.id.et_carriage);
        driverText = findViewById(R.id.txt_driver);
        driverArrow = findViewById(R.id.iv_arrow_driver);
        carText = findViewById(R.id.txt_car);
        carArrow = findViewById(R.id.iv_arrow_car);
        commitButton = findViewById(R.id.btn_commit);
        recordFragmentContainer = findViewById(R.id.fcv_operating_record);
        rejectText = findViewById(R.id.txt_reject);
        cancelText = findViewById(R.id.txt_cancel);
        schedulingLayout = findViewById(R.id.ll_scheduling);
        schedulingText = findViewById(R.id.txt_scheduling);
        schedulingArrow = findViewById(R.id.iv_arrow_scheduling);
        assignLayout = findViewById(R.id.ll_assign);
        setOnClickListener(schedulingText, cancelText, rejectText, commitButton, driverText, carText,
                addressLookLayout, contactCallText, billNoLayout);
    }

    /**
     * An empty intent_id shows a data-error toast and closes the screen without loading anything.
     */
    @Override
    public void initData() {
        cacheStore = MMKV.mmkvWithID("cache_user");
        jobId = getString("intent_id");
        if (StringUtils.isEmpty(jobId)) {
            toast("数据错误！");
            finish();
        } else {
            // Carriage, driver and car start locked; bindJobDetails unlocks them when the job
            // status is 13, so for other statuses they stay read-only.
            carriageEdit.setEnabled(false);
            driverText.setEnabled(false);
            carText.setEnabled(false);
            loadJobDetail();
        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == addressLookLayout) {
            if (jobBean == null) return;
            // JobType.setValue turns the integer jobtype into the enum used to choose the stops.
            JobType jobType = JobType.setValue(jobBean.jobtype);
            List<Poi> poiList = new ArrayList<>();
            Poi end;
            // Pick-goods jobs and the fallback case build the same route: container and delivery
            // places as waypoints, ending at the destination.
            if (jobType == JobType.PICK_GOODS) {
                poiList.add(new Poi(jobBean.containerplace, new LatLng(jobBean.containerlatitude,
                        jobBean.containerlongitude), ""));
                poiList.add(new Poi(jobBean.deliveryplace, new LatLng(jobBean.deliverylatitude,
                        jobBean.deliverylongitude), ""));
                end = new Poi(jobBean.destinationplace, new LatLng(jobBean.destinationlatitude,
                        jobBean.destinationlongitude), "");
            } else if (jobType == JobType.BULK_CARGO) {
                poiList.add(new Poi(jobBean.containerplace, new LatLng(jobBean.containerlatitude,
                        jobBean.containerlongitude), ""));
                end = new Poi(jobBean.deliveryplace, new LatLng(jobBean.deliverylatitude,
                        jobBean.deliverylongitude), "");
            } else {
                poiList.add(new Poi(jobBean.containerplace, new LatLng(jobBean.containerlatitude,
                        jobBean.containerlongitude), ""));
                poiList.add(new Poi(jobBean.deliveryplace, new LatLng(jobBean.deliverylatitude,
                        jobBean.deliverylongitude), ""));
                end = new Poi(jobBean.destinationplace, new LatLng(jobBean.destinationlatitude,
                        jobBean.destinationlongitude), "");
            }
            // Except the plate number, taken from jobBean.platenum, every value in this truck
            // profile is fixed, so route limits do not follow the real vehicle.
            AMapCarInfo carInfo = new AMapCarInfo();//设置车辆信息
            carInfo.setCarNumber(StringUtils.checkValues(jobBean.platenum));                            //设置车牌,带省份简称
            carInfo.setCarType("1");                                          //设置号牌类型
            carInfo.setVehicleAxis("6");                                      //设置轴数
            carInfo.setVehicleHeight("3.56");                                  //设置车辆高度，米
            carInfo.setVehicleLength("7.3");                                   //设置车辆长度，米
            carInfo.setVehicleWidth("2.5");                                    //设置车辆宽度，米
            carInfo.setVehicleSize("4");                                      //设置车辆排量
            carInfo.setVehicleLoad("25.99");                                   //设置车辆核定载重，吨
            carInfo.setVehicleWeight("20");                                   //设置车辆总质量，吨
            carInfo.setRestriction(true);                                     //设置车辆是否受限行影响
            carInfo.setVehicleLoadSwitch(true);                               //设置车辆是否考虑载重
            // No start point is given; the waypoint list and end point come from the branch above,
            // and the page opens in route mode for a driver.
            AmapNaviParams amapNaviParams = new AmapNaviParams(null,
                    poiList, end, AmapNaviType.DRIVER, AmapPageType.ROUTE);
            AmapNaviPage.getInstance().showRouteActivity(this, amapNaviParams, null);
        } else if (view == driverText) {
            // A driver pick sets driverId and, when the driver carries a truckid, also truckId and
            // the car label; a driver without a truck keeps any earlier truckId.
            SelectDriverActivity.start(this, selectedDriver, new SelectDriverActivity.OnSelectListener() {

                @Override
                public void onSelect(DriverItemBean data) {
                    selectedDriver = data;
                    driverText.setText(selectedDriver.driverName);
                    driverId = selectedDriver.driverid;
                    if (StringUtils.isNotEmpty(selectedDriver.truckid)) {
                        truckId = selectedDriver.truckid;
                        carText.setText(StringUtils.checkValue(null, selectedDriver.platenum));
                    }
                }

                @Override
                public void onCancel() {
                }
            });
        } else if (view == carText) {
            // The car picker opens only after a driver has been picked on this screen.
            if (StringUtils.isEmpty(driverId)) {
                showToast("请先选择司机");
            } else {
                SelectCarActivity.start(this, selectedCar, new SelectCarActivity.OnSelectListener() {

                    @Override
                    public void onSelected(CarDataBean data) {
                        selectedCar = data;
                        truckId = selectedCar.truckid;
                        carText.setText(StringUtils.checkValue(null, selectedCar.platenum));
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        } else if (view == commitButton) {
            // Mode 0 validates before dispatching and resets the button on failure; any other mode
            // publishes directly with no field checks.
            if (dispatchMode == 0) {
                if (validateInput()) {
                    submitDispatch();
                } else {
                    commitButton.reset();
                }
            } else {
                publishJob();
            }
        } else if (view == schedulingText) {
            showDispatchModeDialog();
        } else if (view == rejectText) {
            showRejectReasonDialog();
        } else if (view == cancelText) {
            // Confirming runs cancelDispatch through CancelDispatchListener.
            new com.lxj.xpopup.XPopup.Builder(getContext()).isDestroyOnDismiss(true).asConfirm("提示", "是否取消本次调度？", new CancelDispatchListener()).show();
        } else if (view == billNoLayout) {
            if (jobBean == null) return;
            GenerateCodeActivity.start(this, 1, jobBean.billno);
        } else if (view == contactCallText) {
            if (jobBean == null) return;
            // An empty contactphone makes the tap do nothing, with no toast.
            if (StringUtils.isNotEmpty(jobBean.contactphone)) {
                new com.lxj.xpopup.XPopup.Builder(getContext())
                        .isDestroyOnDismiss(true)
                        .asConfirm("提示", "是否拨打电话联系人员？", new CallContactListener())
                        .show();
            }
        }
    }

    // 弹出拒绝理由dialog
    private void showRejectDialog(final int cancelCause) {
        // cancelCause is the code picked in showRejectReasonDialog; the typed text is sent as the
        // return reason. Empty input only shows a toast and sends nothing.
        new com.lxj.xpopup.XPopup.Builder(getContext())
                .hasStatusBarShadow(false)
                .isDestroyOnDismiss(true)
                .autoOpenSoftInput(true)
                .isDarkTheme(false)
                .isViewMode(true)
                .asInputConfirm("拒绝接单？", null, null, "请输入拒绝理由", new OnInputConfirmListener() {

                    @Override
                    public void onConfirm(String inputStr) {
                        if (StringUtils.isNotEmpty(inputStr)) {
                            rejectJob(cancelCause, inputStr);
                        } else {
                            toast("拒绝任务请输入拒绝原因！");
                        }
                    }
                })
                .show();
    }

    // 弹出调度方式dialog
    private void showDispatchModeDialog() {
        // The list position becomes dispatchMode directly, so this array order must match the
        // codes: index 0 is manual assignment and index 1 is publishing as a cargo source.
        String[] modeStr = {"手动指派", "货源发布"};
        new com.lxj.xpopup.XPopup.Builder(getContext())
                .isDestroyOnDismiss(true)
                .asBottomList("请选择调度方式", modeStr, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        dispatchMode = position;
                        schedulingText.setText(text);
                        // 手动指派
                        if (dispatchMode == 0) {
                            assignLayout.setVisibility(View.VISIBLE);
                            commitButton.setText("指 派");
                        } else {//发布
                            assignLayout.setVisibility(View.GONE);
                            commitButton.setText("发 布");
                        }
                    }
                }).show();
    }

    /**
     * Reads the orderCancelCause JSON array from the default MMKV store; each object needs text
     * and value keys. For example [{"text":"A","value":"3"}] lists A, and picking it calls
     * showRejectDialog(3).
     */
    private void showRejectReasonDialog() {
        String j = MMKV.defaultMMKV().decodeString("orderCancelCause");
        // A missing or empty cache entry means no dialog appears; malformed JSON or a missing key
        // is printed and also shows no dialog.
        if (StringUtils.isNotEmpty(j)) {
            try {
                JSONArray j1 = new JSONArray(MMKV.defaultMMKV().decodeString("orderCancelCause"));
                int length = j1.length();
                ArrayList<TypeBean> a = new ArrayList<>(length);
                ArrayList<String> strs = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    JSONObject item = j1.getJSONObject(i);
                    a.add(new TypeBean(item.getString("text"), item.getString("value")));
                    strs.add(item.getString("text"));
                }

                new com.lxj.xpopup.XPopup.Builder(getContext())
                        .isDestroyOnDismiss(true)
                        .maxHeight(ScreenUtils.getScreenHeight() / 3 * 2)
                        .asBottomList("拒绝原因", strs.toArray(new String[0]), new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                // The value string is parsed to an int when an item is picked, so
                                // a non-numeric value throws NumberFormatException at that moment.
                                showRejectDialog(Integer.parseInt(a.get(position).value));
                            }
                        }).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Puts paramStr under intent_id, the key initData reads back.
     */
    @Log
    public static void start(Context context, String paramStr) {
        Intent intent = new Intent(context, WorkJobDetailsActivity.class);
        intent.putExtra("intent_id", paramStr);
        context.startActivity(intent);
    }

    /**
     * GETs the job detail; onEnd hides the loading dialog whether the request succeeded or failed,
     * and failures are left to the base callback.
     */
    private void loadJobDetail() {
        com.hjq.http.request.GetRequest getRequest = EasyHttp.get(this)
                .api(new GetMyJobDetailApi().setJobid(jobId));
        getRequest.request(new com.hjq.http.listener.HttpCallback<HttpData<WorkJobBean>>(this) {

            @Override
            public void onFail(Exception paramException) {
                super.onFail(paramException);
            }

            @Override
            public void onSucceed(HttpData<WorkJobBean> paramT) {
                // When data is null, jobBean stays null and none of the views are filled.
                if (paramT.getData() != null) {
                    jobBean = paramT.getData();
                    // Each of the three points is converted and written back into jobBean, so the
                    // route page later uses the converted coordinates.
                    com.amap.api.maps.model.LatLng cnt = MapUtils.toAmapLatLng(new com.amap.api.maps.model.LatLng(jobBean.containerlatitude, jobBean.containerlongitude), getContext());
                    jobBean.containerlatitude = cnt.latitude;
                    jobBean.containerlongitude = cnt.longitude;

                    cnt = MapUtils.toAmapLatLng(new com.amap.api.maps.model.LatLng(jobBean.deliverylatitude, jobBean.deliverylongitude), getContext());
                    jobBean.deliverylatitude = cnt.latitude;
                    jobBean.deliverylongitude = cnt.longitude;

                    cnt = MapUtils.toAmapLatLng(new com.amap.api.maps.model.LatLng(jobBean.destinationlatitude, jobBean.destinationlongitude), getContext());
                    jobBean.destinationlatitude = cnt.latitude;
                    jobBean.destinationlongitude = cnt.longitude;
                    bindJobDetails();
                }
            }

            @Override
            public void onEnd(Call call) {
                hideDialog();
            }

            public void onStart(Call call) {
                super.onStart(call);
            }
        });
    }

    //刷新任务详情
    @SuppressLint("SetTextI18n")
    private void bindJobDetails() {
        // Logs the whole bean through Timber before binding.
        timber.log.Timber.d("刷新详情数据==%s", jobBean.toString());

        trailerNumText.setText(jobBean.trailerNo);
        // 运费
        priceText.setText(MapUtils.formatYuanString(jobBean.customerPrice));

        // 提单号
        if (StringUtils.isNotEmpty(jobBean.billno)) {
            billNoText.setVisibility(View.VISIBLE);
        } else {
            billNoText.setVisibility(View.GONE);
        }
        billNoText.setText(jobBean.billno);

        customerNameText.setText(StringUtils.checkValue(jobBean.customerName));
        //工作类型
        workTypeText.setText(StringUtils.getString(MapUtils.getTextByValue("" + jobBean.worktype, "workTypeContainer"), null));
        //集装箱号
        boxNoText.setText(StringUtils.getString(jobBean.containerno, null));
        //司机
        driverText.setText(StringUtils.checkValue(null, jobBean.driverName));
        // 费用
        if (jobBean.carriage != null && !"0".equals(jobBean.carriage)) {
            carriageEdit.setText(StringUtils.checkValue(null, jobBean.carriage));
        } else {
            //订单属性的运费
            carriageEdit.setText(StringUtils.checkValue(null, jobBean.customerPrice));
        }
        // 车辆
        carText.setText(StringUtils.checkValue(null, jobBean.platenum));
        // The job's dispatchMode seeds the field that decides the commit path, even before the
        // user opens the mode dialog.
        dispatchMode = jobBean.dispatchMode;
        schedulingText.setText(dispatchMode == 0 ? "手动指派" : "货源发布");
        // 状态 13 可编辑，1 或 22 可取消
        if ("13".equals(jobBean.status)) {
            carText.setEnabled(true);
            carText.setHint("请选择车辆");
            carArrow.setVisibility(View.VISIBLE);
            driverText.setEnabled(true);
            driverText.setHint("请选择司机");
            driverArrow.setVisibility(View.VISIBLE);
            carriageEdit.setEnabled(true);
            carriageEdit.setHint("请填写司机运费");
            commitButton.setVisibility(View.VISIBLE);
            rejectText.setVisibility(View.VISIBLE);
            schedulingText.setEnabled(true);
            schedulingArrow.setVisibility(View.VISIBLE);
            schedulingText.setText(MapUtils.getTextByValue(jobBean.dispatchMode + "", "jobDispatchMode"));
            // A published job with a nonzero genGoodsSourceFlag hides assignment and commit and
            // locks the mode; flag 1 keeps reject visible, while any other nonzero flag (for
            // example 2) hides it too.
            if (jobBean.dispatchMode == 1) {
                if (jobBean.genGoodsSourceFlag != 0) {
                    assignLayout.setVisibility(View.GONE);
                    commitButton.setVisibility(View.GONE);
                    schedulingText.setEnabled(false);
                    schedulingArrow.setVisibility(View.GONE);
                    if (jobBean.genGoodsSourceFlag == 1) {
                    } else {
                        rejectText.setVisibility(View.GONE);
                    }
                }
            }
        } else if ("1".equals(jobBean.status)||"22".equals(jobBean.status)) {
            cancelText.setVisibility(View.VISIBLE);
        }

        // 货物名称
        String goodestype = "";
        // A non-empty goods type is added after a slash, so goodsname "Steel" with goodestype
        // "Coil" shows "Steel/Coil".
        if (jobBean.goodestype != null && !jobBean.goodestype.equals("")) {
            goodestype = "/" + jobBean.goodestype;
        }
        goodsDetailText.setText(jobBean.goodsname + goodestype);
        // The count appears only when a unit is set and the count is nonzero, for example 12 with
        // unit 箱 shows "12箱".
        if (!StringUtils.isEmpty(jobBean.goodsunit) && jobBean.goodscount.intValue() != 0) {
            goodsNumberText.setText(jobBean.goodscount + jobBean.goodsunit);
            goodsNumberText.setVisibility(View.VISIBLE);
        }

        goodsWeightText.setText(MapUtils.formatDouble(jobBean.goodsweight) + "吨");
        //状态
        statusText.setText(StringUtils.checkValue(MapUtils.getTextByValue(StringUtils.getString(jobBean.status), "jobStatus")));

        // Jobtype 9 shows two stops, loading and arrival, and hides the destination rows; a time
        // of 0 shows the label with no date.
        if (jobBean.jobtype == 9) {//  9 公路运输散货  11 水运干散货
            containerPlaceText.setText(jobBean.containerplace);
            if (jobBean.containertime == 0) {
                containerTimeText.setText("要求装货时间：");
            } else {
                containerTimeText.setText("要求装货时间："
                        + DateUtils.formatTime(jobBean.containertime, "yyyy-MM-dd HH:mm"));
            }
            if (jobBean.deliverytime == 0) {
                deliveryTimeText.setText("要求到达时间：");
            } else {
                deliveryTimeText.setText("要求到达时间："
                        + DateUtils.formatTime(jobBean.deliverytime, "yyyy-MM-dd HH:mm"));
            }
            deliveryPlaceText.setText(jobBean.deliveryplace);
            destinationPlaceText.setVisibility(View.GONE);
            destinationTimeText.setVisibility(View.GONE);
            jobTypeText.setText("公路运输散货");
        } else {


            // Jobtypes 1 and 11 get their own labels; every other value is labelled import
            // delivery.
            if (jobBean.jobtype == 1) {
                jobTypeText.setText("出口装货");
            } else if (jobBean.jobtype == 11) {
                jobTypeText.setText("水运干散货");
            } else {
                jobTypeText.setText("进口送货");
            }
            containerPlaceText.setText(StringUtils.getString(jobBean.containerplace));
            if (jobBean.containertime == 0) {
                containerTimeText.setText("要求提箱时间：");
            } else {
                containerTimeText.setText("要求提箱时间："
                        + DateUtils.formatTime(jobBean.containertime, "yyyy-MM-dd HH:mm"));
            }
            deliveryPlaceText.setText(StringUtils.getString(jobBean.deliveryplace));
            // Jobtype 2 labels the delivery time as unloading; every other jobtype in this branch
            // labels it as loading.
            if (jobBean.deliverytime == 0) {
                deliveryTimeText.setText(
                        jobBean.jobtype == 2 ? "要求卸货时间：" : "要求装货时间：");
            } else {
                deliveryTimeText.setText(
                        (jobBean.jobtype != 2 ? "要求装货时间：" : "要求卸货时间：")
                                + DateUtils.formatTime(jobBean.deliverytime, "yyyy-MM-dd HH:mm"));
            }
            destinationPlaceText.setText(StringUtils.getString(jobBean.destinationplace));
            if (jobBean.destinationtime == 0) {
                destinationTimeText.setText("要求还箱时间：");
            } else {
                destinationTimeText.setText("要求还箱时间："
                        + DateUtils.formatTime(jobBean.destinationtime, "yyyy-MM-dd HH:mm"));
            }
        }
        updateExtraInfo();
    }

    @SuppressLint("SetTextI18n")
    private void updateExtraInfo() {
    }

    // 校验指派信息
    private boolean validateInput() {
        if (StringUtils.isEmpty(carriageEdit.getText().toString().trim())) {
            showToast("请填写司机运价！");
            dev.utils.app.anim.AnimationUtils.startAnimation(carriageEdit, dev.utils.app.anim.AnimationUtils.getShakeAnimation());
            commitButton.reset();
            return false;
        }
        if (StringUtils.isEmpty(driverId)) {
            showToast("请选择司机！");
            dev.utils.app.anim.AnimationUtils.startAnimation(driverText, dev.utils.app.anim.AnimationUtils.getShakeAnimation());
            commitButton.reset();
            return false;
        }
        if (StringUtils.isEmpty(truckId)) {
            showToast("请选择车辆！");
            dev.utils.app.anim.AnimationUtils.startAnimation(carText, dev.utils.app.anim.AnimationUtils.getShakeAnimation());
            commitButton.reset();
            return false;
        }
        return true;
    }

    // 拒绝任务
    private void rejectJob(final int cancelCause, String r) {
        PostRequest postRequest = EasyHttp.post(this)
                .api(new RejectJobApi().setJobid(jobBean.jobid).setCancelCause(cancelCause).setReturnreason(r));
        postRequest.request(new com.hjq.http.listener.HttpCallback<HttpData<String>>(this) {

            private void finishActivity() {
                finish();
            }

            @Override
            public void onFail(Exception paramException) {
                super.onFail(paramException);
            }

            @Override
            public void onSucceed(HttpData<String> paramT) {
                if (StringUtils.isNotEmpty(paramT.getMessage())) {
                    toast(StringUtils.checkValue("已拒绝接单！", paramT.getMessage()));
                }
                LiveEventBus.get("job_management_list_refresh", Integer.class).post(0);
                postDelayed(this::finishActivity, 1000);
            }
        });
    }

    // 发布
    private void publishJob() {
        // Sends a one-element id list; onStart puts the button into progress.
        List<String> list = new ArrayList<>();
        list.add(jobId);
        PostRequest postRequest = EasyHttp.post(this)
                .api(new PublishJobApi().setJobidList(list));
        postRequest.request(new com.hjq.http.listener.HttpCallback<HttpData<String>>(this) {


            private void showFailure() {
                commitButton.showError(3000);
            }

            private void showSuccess() {
                commitButton.showSucceed();
            }

            public void onFail(Exception paramException) {
                super.onFail(paramException);
                // On failure the button shows its error state one second later, for 3000 ms.
                postDelayed(this::showFailure, 1000);
            }

            @Override
            public void onEnd(Call paramCall) {
            }

            public void onSucceed(HttpData<String> paramT) {
                if (StringUtils.isNotEmpty(paramT.getMessage())) {
                    toast(StringUtils.checkValue("已发布！", paramT.getMessage()));
                }
                // On success the refresh channel receives both 0 and 1.
                LiveEventBus.get("job_management_list_refresh", Integer.class).post(0);
                LiveEventBus.get("job_management_list_refresh", Integer.class).post(1);
                postDelayed(this::showSuccess, 1000);
                finish();
            }

            public void onStart(Call paramCall) {
                commitButton.showProgress();
            }
        });
    }

    /**
     * Sends the carriage text as typed, without trimming, together with driverId and truckId; the
     * button states follow the same pattern as publishJob.
     */
    private void submitDispatch() {
        PostRequest postRequest = EasyHttp.post(this)
                .api(new SubmitJobDispatchApi()
                        .setJobid(jobBean.jobid)
                        .setCarriage(carriageEdit.getText().toString())
                        .setDriverid(driverId)
                        .setTruckid(truckId));
        postRequest.request(new com.hjq.http.listener.HttpCallback<HttpData<String>>(this) {

            private void showFailure() {
                commitButton.showError(3000);
            }

            private void showSuccess() {
                commitButton.showSucceed();
            }

            public void onFail(Exception paramException) {
                super.onFail(paramException);
                postDelayed(this::showFailure, 1000);
            }

            @Override
            public void onEnd(Call paramCall) {
            }

            public void onSucceed(HttpData<String> paramT) {
                if (StringUtils.isNotEmpty(paramT.getMessage())) {
                    toast(StringUtils.checkValue("已发起调度！", paramT.getMessage()));
                }
                // On success the refresh channel receives both 0 and 1.
                LiveEventBus.get("job_management_list_refresh", Integer.class).post(0);
                LiveEventBus.get("job_management_list_refresh", Integer.class).post(1);
                postDelayed(this::showSuccess, 1000);
                finish();
            }

            public void onStart(Call paramCall) {
                commitButton.showProgress();
            }
        });
    }

    //取消调度
    private void cancelDispatch() {
        // POSTs the cancel for jobBean.jobid. On success it posts 0 and 1 to the refresh channel
        // and closes the screen after one second.
        PostRequest postRequest = EasyHttp.post(this)
                .api(new CancelJobDispatchApi().setJobid(jobBean.jobid));
        postRequest.request(new com.hjq.http.listener.HttpCallback<HttpData<String>>(this) {

            private void finishActivity() {
                finish();
            }

            @Override
            public void onFail(Exception paramException) {
                super.onFail(paramException);
            }

            @Override
            public void onSucceed(HttpData<String> paramT) {
                if (StringUtils.isNotEmpty(paramT.getMessage())) {
                    toast(StringUtils.checkValue("已拒绝接单！", paramT.getMessage()));
                }
                LiveEventBus.get("job_management_list_refresh", Integer.class).post(0);
                LiveEventBus.get("job_management_list_refresh", Integer.class).post(1);
                postDelayed(this::finishActivity, 1000);
            }
        });
    }

    /**
     * Inner class so that confirming the cancel dialog can call this activity's cancelDispatch.
     */
    public class CancelDispatchListener implements OnConfirmListener {

        @Override
        public void onConfirm() {
            cancelDispatch();
        }
    }

    public class CallContactListener implements OnConfirmListener {

        //拨打电话
        @Permissions("android.permission.CALL_PHONE")
        @Override
        public void onConfirm() {
            try {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                Uri uri = Uri.parse("tel:" + jobBean.contactphone);
                callIntent.setData(uri);
                startActivity(callIntent);
            } catch (SecurityException e) {
                e.printStackTrace();
                toast("未找到拨号应用！");
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                toast("未找到拨号应用！");
            }
        }
    }

    /**
     * Forwards to the base toast.
     */
    private void showToast(String text) {
        toast(text);
    }
}
