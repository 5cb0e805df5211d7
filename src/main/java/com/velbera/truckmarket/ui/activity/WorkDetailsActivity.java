/*
 * Shows one job of a truck order and routes the driver to the screens that act on it. start() puts
 * the TruckOrderBean into the intent under "work_detail". initData reads it back, picks the job at
 * curPosition, fills in missing destination values and embeds OperatingRecordFragment, while
 * initView binds the views and click targets. Each onResume refetches the job from
 * GetJobDetailApi, converts its coordinates with MapUtils.toAmapLatLng, and refreshDetails copies
 * the bean into the views. The three submit listeners reach the private jobBean and refreshDetails
 * through the static getJobBean and reloadDetails accessors.
 */
package com.velbera.truckmarket.ui.activity;

import com.velbera.truckmarket.ui.activity.WorkDetailsListeners.CallPhoneListener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentContainerView;

import androidx.fragment.app.FragmentTransaction;

import com.amap.api.maps.model.LatLng;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.widget.view.SimpleRatingBar;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetJobDetailApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.model.JobListBean;
import com.velbera.truckmarket.ui.model.JobStatus;
import com.velbera.truckmarket.ui.model.JobType;
import com.velbera.truckmarket.ui.model.TruckOrderBean;

import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.SingleClick;
import app.common.MapUtils;
import app.ui.fragment.OperatingRecordFragment;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;

import timber.log.Timber;

import okhttp3.Call;

/**
 * 集卡详情页面
 */
public final class WorkDetailsActivity extends AppActivity {

    private MMKV cacheStore;

    private AppCompatTextView priceText;                    // 运费
    private AppCompatImageView priceWarningImage;           // 提示运费
    private AppCompatTextView goodsDetailText;              // 货物详情
    private AppCompatTextView boxNoText;                    // 箱号
    private AppCompatTextView containerPlaceText;           // 起点地址
    private AppCompatTextView containerTimeText;            // 要求提柜时间
    private AppCompatTextView deliveryPlaceText;            // 送货地点
    private AppCompatTextView deliveryTimeText;             // 要求装货时间
    private LinearLayoutCompat destinationLayout;           // 终点布局
    private AppCompatTextView destinationPlaceText;         // 要求还柜地
    private AppCompatTextView destinationTimeText;          // 要求还柜时间
    private TextView destAddressText;                    // 终点地址
    private TextView distanceTimeText;                   // 距离时间
    private ShapeTextView operateExceptionButton;         // 查看异常
    private ShapeTextView contactCallButton;              // 联系人
    private ShapeTextView operateButton;                  // 资料补录/查看资料
    private ShapeTextView priceChangeButton;              // 费用变化
    private TextView statusText;                         // 订单状态
    private TextView contractTypeText;                   // 签约方式
    private TextView jobTypeText;                        // 单据类型
    private TextView plateNumText;                       // 车牌号码
    private TextView trailerNumText;                     // 挂车号码
    private TextView fenceText;                          // 是否栅栏
    private TextView jobCodeText;                        // 单号
    private TextView billNoText;                         // 订单号
    private TextView driverEvalText;                     // 评价司机
    private TextView clientEvalText;                     // 评估客户
    private SimpleRatingBar driverRatingBar;                // 评价司机
    private SimpleRatingBar clientRatingBar;                // 评估客户
    private TextView containerText;                      // 车柜号
    private TextView goodsNameText;                      // 商品名称
    private TextView goodsTypeText;                      // 商品种类
    private TextView goodsCountText;                     // 总件数
    private TextView goodsWeightText;                    // 总重量
    private TextView carriageText;                       // 价格
    private TextView remarkText;                         // 备注
    private TextView discountsWayText;                   // 加油方式
    private TextView discountsValueTitleText;            // 加油值标题
    private TextView discountsValueText;                 // 加油值
    private TextView cargoValueText;                     // 货物价值
    private TextView insuranceTypeText;                  // 投保方式
    private TextView insuranceFeeText;                   // 保费费用
    private LinearLayout jobCodeLayout;

    private LinearLayout billNoLayout;

    private LinearLayout driverEvalLayout;
    private LinearLayout clientEvalLayout;
    private ShapeButton lookDetailsButton;

    private ShapeLinearLayout fuelLayout;
    private ShapeLinearLayout insuranceLayout;
    private FragmentContainerView operatingRecordContainer;

    /**
     * The job on screen: first the jobList entry picked in initData, then replaced by the bean
     * from each successful detail load.
     */
    private JobListBean jobBean;
    /**
     * The order parcel from the intent; it is never replaced, so order-level values are read from
     * it and copied onto each new jobBean.
     */
    private TruckOrderBean truckOrder;

    /**
     * Built once in initData from the intent's jobBean; later detail loads do not rebuild it.
     */
    private OperatingRecordFragment operatingRecordFragment;

    /**
     * Copies jobBean and truckOrder into the bound views, so it needs initData to have set both
     * beans and initView to have bound the views. It runs after every detail load and from the
     * submit listeners.
     */
    @SuppressLint("SetTextI18n")
    private void refreshDetails() {
        Timber.d("刷新详情数据==%s", jobBean.toString());
        plateNumText.setText(truckOrder.platenum);  // 车牌号码
        trailerNumText.setText(jobBean.trailernumber);  // 挂车车牌
        fenceText.setText(jobBean.loadingAndUnloadingFence == 1 ? "已开启" : "未开启");  // 是否栅栏
        priceText.setText(MapUtils.formatYuan(jobBean.carriage));  // 运费
        jobCodeText.setText(jobBean.jobcode);  // 单号
        billNoText.setText(jobBean.billno);  // 订单号
        // The space is added only when a type exists, so an empty type leaves no double gap: name
        // "A", type "B", count 3, unit "件" gives "A B 3件 " followed by the formatted weight; with
        // no type it gives "A 3件 ".
        String goodsType; // 商品类型
        if (jobBean.goodstype == null || jobBean.goodstype.equals("")) {
            goodsType = "";
        } else {
            goodsType = " " + jobBean.goodstype;
        }
        // 商品详情
        goodsDetailText.setText(jobBean.goodsname + goodsType + " " + jobBean.goodscount + jobBean.goodsunit + " " + MapUtils.formatDouble(jobBean.goodsweight) + "吨");
        // An empty memo shows "无" ("none") instead of a blank line.
        remarkText.setText(MapUtils.isEmpty(jobBean.memo) ? "无" : jobBean.memo);

        // The fuel section appears only when the flag is exactly 1; any other value hides it.
        if (jobBean.isDiscountRefueling == 1) {
            fuelLayout.setVisibility(View.VISIBLE);
            // The int way becomes a string key for the lookup under "discountRefuelingWay", with
            // "" as the fallback text.
            discountsWayText.setText(StringUtils.getString(MapUtils.getTextByValue(jobBean.discountRefuelingWay + "", "discountRefuelingWay"), ""));
            // Way 0 shows the value as an amount with a "￥ " prefix; any other way shows it as a
            // percentage, so a value of 5 reads "5%".
            if (jobBean.discountRefuelingWay == 0) {
                discountsValueTitleText.setText("兑换油品金额");
                discountsValueText.setText("￥ " + jobBean.discountRefuelingValue);
            } else {
                discountsValueTitleText.setText("兑换油品比例");
                discountsValueText.setText("" + jobBean.discountRefuelingValue + "%");
            }
        } else {
            fuelLayout.setVisibility(View.GONE);
        }

        // The insurance section appears only when isBuyInsurance is 1. Empty cargo value or fee
        // shows "暂无数据" ("no data"), and the details button shows only when insuranceUrl is
        // non-empty, because onClick opens that URL.
        if (jobBean.isBuyInsurance == 1) {
            insuranceLayout.setVisibility(View.VISIBLE);
            cargoValueText.setText(StringUtils.isNotEmpty(jobBean.cargovalue) ? "￥ " + jobBean.cargovalue : "暂无数据");
            insuranceFeeText.setText(StringUtils.isNotEmpty(jobBean.insuranceFee) ? "￥ " + jobBean.insuranceFee : "暂无数据");
            insuranceTypeText.setText(StringUtils.getString(MapUtils.getTextByValue(jobBean.insuranceType + "", "insuranceType"), ""));
            lookDetailsButton.setVisibility(StringUtils.isEmpty(jobBean.insuranceUrl) ? View.GONE : View.VISIBLE);
        } else {
            insuranceLayout.setVisibility(View.GONE);
        }

        // The signing method is read from the order, not from the job.
        contractTypeText.setText(MapUtils.getTextByValue(truckOrder.contractSignWay + "", "contractSignWay"));  // 签约方式

        JobStatus jobStatus = JobStatus.setValue(jobBean.status);
        JobType jobType = JobType.setValue(jobBean.jobtype);
        statusText.setText(jobStatus.getStatusName());

        // Bulk cargo uses loading and arrival labels, and it hides the return-container
        // destination row and the box number.
        if (jobType == JobType.BULK_CARGO) {  // 散货任务
            containerPlaceText.setText(jobBean.containerplace);
            // A time of 0 counts as unset: the label is shown with nothing after it. Any other
            // value is formatted as "yyyy-MM-dd HH:mm".
            if (jobBean.containertime == 0) {
                containerTimeText.setText("要求装货时间：");
            } else {
                containerTimeText.setText("要求装货时间：" + DateUtils.formatTime(jobBean.containertime, "yyyy-MM-dd HH:mm"));
            }
            if (jobBean.deliverytime == 0) {
                deliveryTimeText.setText("要求到达时间：");
            } else {
                deliveryTimeText.setText("要求到达时间：" + DateUtils.formatTime(jobBean.deliverytime, "yyyy-MM-dd HH:mm"));
            }
            deliveryPlaceText.setText(jobBean.deliveryplace);
            destinationLayout.setVisibility(View.GONE);
            destinationTimeText.setVisibility(View.GONE);
            setTitle("散货任务");
            jobTypeText.setText("公路运输散货");
            boxNoText.setVisibility(View.GONE);
        } else {  // 集卡任务
            boxNoText.setVisibility(View.VISIBLE);
            boxNoText.setText("箱号：" + StringUtils.getString(jobBean.containerno, ""));
            if (jobType == JobType.PICK_GOODS) {
                jobTypeText.setText("出口装货");
            } else if (jobType == JobType.WATER_BULK_CARGO) {
                jobTypeText.setText("水运干散货");
            } else jobTypeText.setText("进口送货");
            containerPlaceText.setText(StringUtils.getString(jobBean.containerplace));
            if (jobBean.containertime == 0) {
                containerTimeText.setText("要求提箱时间：");
            } else {
                containerTimeText.setText("要求提箱时间：" + DateUtils.formatTime(jobBean.containertime, "yyyy-MM-dd HH:mm"));
            }
            deliveryPlaceText.setText(StringUtils.getString(jobBean.deliveryplace));
            if (jobBean.deliverytime == 0) {
                // The raw jobtype value 2, not the JobType enum, chooses "unloading time" over
                // "loading time" wording.
                deliveryTimeText.setText(jobBean.jobtype == 2 ? "要求卸货时间：" : "要求装货时间：");
            } else {
                deliveryTimeText.setText(jobBean.jobtype == 2 ? "要求卸货时间：" + DateUtils.formatTime(jobBean.deliverytime, "yyyy-MM-dd HH:mm") : "要求装货时间：" + DateUtils.formatTime(jobBean.deliverytime, "yyyy-MM-dd HH:mm"));
            }
            destinationPlaceText.setText(StringUtils.getString(jobBean.destinationplace));
            // A return time of 0 counts as unset, so only the label is shown.
            if (jobBean.destinationtime == 0) {
                destinationTimeText.setText("要求还箱时间：");
            } else {
                destinationTimeText.setText("要求还箱时间：" + DateUtils.formatTime(jobBean.destinationtime, "yyyy-MM-dd HH:mm"));
            }
            setTitle("集卡任务");
        }
        // The bars are disabled so they only display scores; rating is done in EvaluateActivity,
        // opened by tapping the surrounding layouts.
        clientRatingBar.setEnabled(false);
        driverRatingBar.setEnabled(false);
        // 客户评价
        if (StringUtils.isNotEmpty(jobBean.customerEvalId)) {
            clientEvalText.setVisibility(View.GONE);
            clientRatingBar.setVisibility(View.VISIBLE);
            clientRatingBar.setRating(jobBean.customerTotalEval);
        } else {
            clientEvalText.setVisibility(View.VISIBLE);
            clientEvalText.setText("暂无评价");
            clientRatingBar.setVisibility(View.GONE);
        }
        // 司机评价
        if (StringUtils.isNotEmpty(jobBean.driverEvalId)) {
            driverEvalText.setVisibility(View.GONE);
            driverRatingBar.setVisibility(View.VISIBLE);
            driverRatingBar.setRating(jobBean.driverTotalEval);
        } else {
            driverEvalText.setVisibility(View.VISIBLE);
            driverEvalText.setText("尚未评价,去评价");
            driverRatingBar.setVisibility(View.GONE);
        }
        // Runs last so the button reflects the same bean the rest of the screen shows.
        updateOperateButton();
    }

    /**
     * The button shows only while isallprocess is 0. Its label reads "资料补录" (data supplement)
     * unless isReportSign is 1, when it reads "查看资料" (view data). onClick chooses the target
     * screen by jobtype, not by this label.
     */
    @SuppressLint("SetTextI18n")
    private void updateOperateButton() {
        operateButton.setVisibility(View.GONE);
        if (jobBean.isallprocess == 0) {
            operateButton.setVisibility(View.VISIBLE);
        }
        operateButton.setText("资料补录");
        if (jobBean.isReportSign == 1) { // 报道签收
            operateButton.setText("查看资料");
        }
    }

    @Log
    public static void start(Context context, TruckOrderBean bean) {
        Intent intent = new Intent(context, WorkDetailsActivity.class);
        intent.putExtra("work_detail", bean);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.work_details_activity;
    }

    @Override
    public void initData() {
        cacheStore = MMKV.mmkvWithID("cache_user");
        truckOrder = getParcelable("work_detail");
        if (truckOrder.jobList == null || truckOrder.jobList.size() == 0) {
            toast("数据错误！");
            finish();
            return;
        }
        // curPosition is used directly as an index, so it has to lie within 0..size-1 of jobList.
        jobBean = truckOrder.jobList.get(truckOrder.curPosition);
        // Copied from the order onto the job bean, because the job bean is what the fragment and
        // the submit screens receive.
        jobBean.isAddTallyingPhoto = truckOrder.isAddTallyingPhoto;  // 是否开启理货拍照
        // A missing destination falls back to the start point. A zero latitude or longitude counts
        // as missing, and each axis is replaced on its own: latitude 0 with longitude 113.5
        // replaces only the latitude.
        if (StringUtils.isEmpty(jobBean.destinationplace)) jobBean.destinationplace = jobBean.containerplace;  // 如果终点位置为空,默认赋值为起点位置
        if (jobBean.destinationlatitude == 0) jobBean.destinationlatitude = jobBean.containerlatitude;
        if (jobBean.destinationlongitude == 0) jobBean.destinationlongitude = jobBean.containerlongitude;
        // Runs after the fallbacks so the fragment gets the prepared bean.
        showOperatingRecord();
    }

    @Override
    public void initView() {
        priceText = findViewById(R.id.txt_price);   // 运费
        priceWarningImage = findViewById(R.id.iv_price_warning);  // 提示运费
        goodsDetailText = findViewById(R.id.txt_goods_detail);  // 货物详情
        boxNoText = findViewById(R.id.txt_box_no);  // 箱号
        containerPlaceText = findViewById(R.id.txt_place_container);  // 起点位置
        containerTimeText = findViewById(R.id.txt_time_container);  // 要求提柜时间
        deliveryPlaceText = findViewById(R.id.txt_place_delivery);  // 终点位置
        deliveryTimeText = findViewById(R.id.txt_time_delivery);  // 要求装货时间
        destinationLayout = findViewById(R.id.ll_destination);  // 终点布局
        destinationPlaceText = findViewById(R.id.txt_place_destination);  // 要求还柜地点
        destinationTimeText = findViewById(R.id.txt_time_destination);  // 要求还柜时间
        destAddressText = findViewById(R.id.txt_dest_address);  // 终点地址
        distanceTimeText = findViewById(R.id.txt_distance_time);  // 距离时间
        operateExceptionButton = findViewById(R.id.txt_operate_exception);   // 查看异常
        contactCallButton = findViewById(R.id.txt_contact_call);    // 联系人
        operateButton = findViewById(R.id.txt_operate); // 资料补录/查看资料
        priceChangeButton = findViewById(R.id.txt_price_change);   // 费用变化
        statusText = findViewById(R.id.txt_status);   // 订单状态
        contractTypeText = findViewById(R.id.txt_contract_type_value);   // 签约方式
        jobTypeText = findViewById(R.id.txt_job_type);   // 单据类型
        plateNumText = findViewById(R.id.txt_platenum);  // 车牌号码
        trailerNumText = findViewById(R.id.txt_trailernum);  // 挂车号码
        jobCodeLayout = findViewById(R.id.ll_jobcode);  // 运单号布局
        jobCodeText = findViewById(R.id.txt_jobcode);   // 单号
        billNoLayout = findViewById(R.id.ll_bill_no);  // 订单号布局
        billNoText = findViewById(R.id.txt_billno);   // 订单号
        fenceText = findViewById(R.id.txt_fence);     // 是否栅栏
        driverEvalLayout = findViewById(R.id.ll_driver_evaluation);   // 评价司机布局
        driverEvalText = findViewById(R.id.tv_driver_evaluation); // 评价司机文字
        driverRatingBar = findViewById(R.id.srb_driver_overall_evaluation);       // 评价司机评分
        clientEvalLayout = findViewById(R.id.ll_client_evaluation); //评估客户布局
        clientEvalText = findViewById(R.id.tv_client_evaluation); //评估客户文字
        clientRatingBar = findViewById(R.id.srb_client_overall_evaluation);       // 评估客户
        containerText = findViewById(R.id.txt_container);   // 车柜号
        goodsNameText = findViewById(R.id.txt_goodsname);
        goodsTypeText = findViewById(R.id.txt_goodstype);
        goodsCountText = findViewById(R.id.txt_goodscount);
        goodsWeightText = findViewById(R.id.txt_goodsweight);
        carriageText = findViewById(R.id.txt_carriage);
        remarkText = findViewById(R.id.txt_remark);
        fuelLayout = findViewById(R.id.ll_fuel);
        discountsWayText = findViewById(R.id.txt_discounts_way);
        discountsValueTitleText = findViewById(R.id.tv_discounts_value_title);
        discountsValueText = findViewById(R.id.txt_discounts_value);
        insuranceLayout = findViewById(R.id.ll_insurance);
        lookDetailsButton = findViewById(R.id.sbt_look_details);
        cargoValueText = findViewById(R.id.txt_cargo_value);
        insuranceTypeText = findViewById(R.id.txt_insurance_type);
        insuranceFeeText = findViewById(R.id.txt_insurance_fee);
        operatingRecordContainer = findViewById(R.id.fcv_operating_record);

        // Only these eight views are routed to onClick; other bound views, such as
        // priceChangeButton, get no listener here.
        setOnClickListener(lookDetailsButton, driverEvalLayout, clientEvalLayout, operateExceptionButton, contactCallButton, operateButton, jobCodeLayout, billNoLayout);
    }

    /**
     * 加载任务详情
     */
    private void loadJobDetail() {
        // Fetches the job by its jobid and the order id. The request is bound to this activity, so
        // it follows the activity's lifecycle.
        EasyHttp.get(this)
                .api(new GetJobDetailApi()
                        .setJobid(jobBean.jobid)
                        .setMainJobId(truckOrder.id))
                .request(new HttpCallback<HttpData<JobListBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<JobListBean> httpData) {
                        if (httpData != null) {
                            // The server bean replaces the old one entirely, so the order-level
                            // flags isAddTallyingPhoto and isallowpicture are re-applied from
                            // truckOrder afterwards.
                            jobBean = httpData.getData();
                            jobBean.isAddTallyingPhoto = truckOrder.isAddTallyingPhoto;  // 是否开启理货拍照
                            // The destination fallback must run before the conversion below: a
                            // zero destination is copied from the raw start coordinates, and then
                            // each point is converted exactly once.
                            if (StringUtils.isEmpty(jobBean.destinationplace))
                                jobBean.destinationplace = jobBean.containerplace;  // 如果终点位置为空,默认赋值为起点位置
                            if (jobBean.destinationlatitude == 0) jobBean.destinationlatitude = jobBean.containerlatitude;
                            if (jobBean.destinationlongitude == 0) jobBean.destinationlongitude = jobBean.containerlongitude;

                            // Each of the three points goes through MapUtils.toAmapLatLng and is
                            // written back into the bean. The bean is fresh from the server on
                            // every load, so no point is converted twice.
                            LatLng containerLatLng = new LatLng(jobBean.containerlatitude, jobBean.containerlongitude);
                            LatLng amapContainerLatLng = MapUtils.toAmapLatLng(containerLatLng, getActivity());
                            jobBean.containerlatitude = amapContainerLatLng.latitude;
                            jobBean.containerlongitude = amapContainerLatLng.longitude;
                            LatLng deliveryLatLng = new LatLng(jobBean.deliverylatitude, jobBean.deliverylongitude);
                            LatLng amapDeliveryLatLng = MapUtils.toAmapLatLng(deliveryLatLng, getActivity());
                            jobBean.deliverylatitude = amapDeliveryLatLng.latitude;
                            jobBean.deliverylongitude = amapDeliveryLatLng.longitude;
                            LatLng destinationLatLng = new LatLng(jobBean.destinationlatitude, jobBean.destinationlongitude);
                            LatLng amapDestinationLatLng = MapUtils.toAmapLatLng(destinationLatLng, getActivity());
                            jobBean.destinationlatitude = amapDestinationLatLng.latitude;
                            jobBean.destinationlongitude = amapDestinationLatLng.longitude;
                            jobBean.isallowpicture = truckOrder.isallowpicture;
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        // Redrawing in onEnd instead of onSucceed fills the views from whatever
                        // jobBean is held. If the request fails, the intent's copy is still shown.
                        refreshDetails();
                        super.onEnd(call);
                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }
                });
    }

    /**
     * replace rather than add keeps a single fragment in the container. commit schedules the
     * transaction instead of running it at once.
     */
    private void showOperatingRecord() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        operatingRecordFragment = OperatingRecordFragment.newInstance(jobBean);
        fragmentTransaction.replace(R.id.fcv_operating_record, operatingRecordFragment);
        fragmentTransaction.commit();
    }

    /**
     * 处理各按钮点击
     */
    @Override
    @SingleClick
    public void onClick(View view) {
        // The job code row opens GenerateCodeActivity in mode 0 with the order's mainjobcode; the
        // bill row opens it in mode 1 with the job's billno.
        if (view == jobCodeLayout) {
            GenerateCodeActivity.start(this, 0, truckOrder.mainjobcode);
        } else if (view == lookDetailsButton) {
            BrowserActivity.start(this, jobBean.insuranceUrl);
        } else if (view == driverEvalLayout) {
            // With an existing driver evaluation id, EvaluateActivity opens with false and that id
            // for rating type 1; without one it opens with true and an empty id.
            if (StringUtils.isNotEmpty(jobBean.driverEvalId)) {
                EvaluateActivity.start(getActivity(), false, 1, jobBean, jobBean.driverEvalId);
            } else {
                EvaluateActivity.start(getActivity(), true, 1, jobBean, "");
            }
        } else if (view == clientEvalLayout) {
            // The customer rating (type 2) can only be viewed: without an evaluation id the tap
            // just shows a toast.
            if (StringUtils.isNotEmpty(jobBean.customerEvalId)) {
                EvaluateActivity.start(getActivity(), false, 2, jobBean, jobBean.customerEvalId);
            } else {
                showToast("暂无评价！");
            }
        } else if (view == billNoLayout) {
            GenerateCodeActivity.start(this, 1, jobBean.billno);
        } else if (view == operateExceptionButton) {    // 异常查看/上传
            ExceptionListActivity.start(getActivity(), jobBean);
        } else if (view == contactCallButton) { // 拨打电话
            // With an empty contact phone the tap does nothing; otherwise a confirm dialog hands
            // the call to CallPhoneListener, which gets this activity.
            if (StringUtils.isNotEmpty(jobBean.contactphone)) {
                new com.lxj.xpopup.XPopup.Builder(getActivity())
                        .isDestroyOnDismiss(true)
                        .asConfirm("提示", "是否拨打电话联系人员？", new CallPhoneListener(this))
                        .show();
            }
        } else if (view == operateButton) {
            String btnTitle = operateButton.getText().toString();
            // jobtype 1 opens the picking screen and 9 the data supplement screen, whose
            // tallying-photo flag is true only when the order value is 1. Every other type opens
            // the receipt screen. Each gets a listener that marks the job SIGNED and redraws.
            if (jobBean.jobtype == 1) { // 装货提箱
                SubmitPickingActivity.start(this, 0, jobBean, new PickingSubmitListener(this));
            } else if (jobBean.jobtype == 9) {  // 资料补录
                DataSupplementActivity.start(this, 0, truckOrder.isAddTallyingPhoto == 1, jobBean, new DataSupplementListener(this));
            } else { // 签收回单
                SubmitReceiptActivity.start(this, 0, jobBean, new ReceiptSubmitListener(this));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadJobDetail();
    }

    /**
     * Package-level access to the private jobBean for the submit listeners in this package.
     */
    static JobListBean getJobBean(WorkDetailsActivity activity) {
        return activity.jobBean;
    }

    /**
     * Lets the submit listeners redraw the screen after they change the job's status.
     */
    static void reloadDetails(WorkDetailsActivity activity) {
        activity.refreshDetails();
    }

    /**
     * Wraps toast so the client rating branch in onClick can report that no evaluation exists.
     */
    void showToast(String text) {
        toast(text);
    }
}
