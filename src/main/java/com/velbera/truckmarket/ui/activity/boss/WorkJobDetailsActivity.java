package com.velbera.truckmarket.ui.activity.boss;

import android.annotation.SuppressLint;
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
import com.velbera.truckmarket.aop.PermissionRequired;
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

import f.j.d.h_2;
import f.j.d.t.l_2;
import f.k.a.b_2;
import f.o.b.g.c_2;
import f.o.b.g.f_2;
import f.o.b.g.g_2;

import lib.util.res.l2;
import g.b.g.p0;
import g.b.g.x;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WorkJobDetailsActivity extends AppActivity {
    private OperatingRecordFragment requestHelper;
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

    private String jobId;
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

    @Override
    public void initData() {
        cacheStore = MMKV.mmkvWithID("cache_user");
        jobId = getString("intent_id");
        // The detail request needs jobId; when this check fails the screen closes instead of
        // loading.
        if (p0.a0(jobId)) {
            toast("数据错误！");
            finish();
        } else {
            // Driver, car and carriage stay disabled until bindJobDetails finds status "13".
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
            // Relies on jobBean, which stays null until loadJobDetail returns data; the same holds
            // for the bill number and contact phone clicks below.
            JobType jobType = JobType.setValue(jobBean.jobtype);
            List<Poi> poiList = new ArrayList<>();
            Poi end;
            // PICK_GOODS and every unlisted type route container, then delivery, ending at
            // destination; BULK_CARGO uses only the container point as a waypoint and ends at
            // delivery.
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
            // Only the plate number comes from the job; the size and weight figures passed for
            // truck routing are the same for every job, for example 3.56 m high and 25.99 t rated
            // load.
            AMapCarInfo carInfo = new AMapCarInfo();//设置车辆信息
            carInfo.setCarNumber(p0.m(jobBean.platenum));                            //设置车牌,带省份简称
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
            // The start point is null; poiList supplies the waypoints in order and end is the
            // final stop.
            AmapNaviParams amapNaviParams = new AmapNaviParams(null,
                    poiList, end, AmapNaviType.DRIVER, AmapPageType.ROUTE);
            AmapNaviPage.getInstance().showRouteActivity(this, amapNaviParams, null);
        } else if (view == driverText) {
            SelectDriverActivity.start(this, selectedDriver, new SelectDriverActivity.OnSelectListener() {

                @Override
                public void onSelect(DriverItemBean data) {
                    selectedDriver = data;
                    driverText.setText(selectedDriver.driverName);
                    driverId = selectedDriver.driverid;
                    // A driver who has a truck also sets truckId and the car text, replacing an
                    // earlier car choice; otherwise the previous truckId stays as it was.
                    if (p0.j0(selectedDriver.truckid)) {
                        truckId = selectedDriver.truckid;
                        carText.setText(p0.k(null, selectedDriver.platenum));
                    }
                }
            });
        } else if (view == carText) {
            // A car can be picked only after a driver, because picking a driver may already fill
            // in the truck.
            if (p0.a0(driverId)) {
                showToast("请先选择司机");
            } else {
                SelectCarActivity.start(this, selectedCar, new SelectCarActivity.OnSelectListener() {

                    @Override
                    public void onSelected(CarDataBean data) {
                        selectedCar = data;
                        truckId = selectedCar.truckid;
                        carText.setText(p0.k(null, selectedCar.platenum));
                    }
                });
            }
        } else if (view == commitButton) {
            // Mode 0 is manual assignment and must pass validateInput; any other mode publishes
            // the job without needing a driver, truck or carriage.
            if (dispatchMode == 0) {
                if (validateInput()) {
                    submitDispatch();
                } else {
                    commitButton.F();
                }
            } else {
                publishJob();
            }
        } else if (view == schedulingText) {
            showDispatchModeDialog();
        } else if (view == rejectText) {
            showRejectReasonDialog();
        } else if (view == cancelText) {
            new f.o.b.b_2.b_3(getContext()).Z(true).n("提示", "是否取消本次调度？", new CancelDispatchListener()).q0();
        } else if (view == billNoLayout) {
            GenerateCodeActivity.start(this, 1, jobBean.billno);
        } else if (view == contactCallText) {
            if (p0.j0(jobBean.contactphone)) {
                new f.o.b.b_2.b_3(getContext())
                        .Z(true)
                        .n("提示", "是否拨打电话联系人员？", new CallContactListener())
                        .q0();
            }
        }
    }

    // 弹出拒绝理由dialog
    private void showRejectDialog(final int cancelCause) {
        new f.o.b.b_2.b_3(getContext())
                .U(false)
                .Z(true)
                .I(true)
                .Y(false)
                .f0(true)
                .y("拒绝接单？", null, null, "请输入拒绝理由", new f_2() {

                    @Override
                    public void a(String inputStr) {
                        // The reject request is sent only when the entered reason passes this
                        // check; otherwise the toast asks for a reason.
                        if (p0.j0(inputStr)) {
                            rejectJob(cancelCause, inputStr);
                        } else {
                            toast("拒绝任务请输入拒绝原因！");
                        }
                    }
                })
                .q0();
    }

    // 弹出调度方式dialog
    private void showDispatchModeDialog() {
        // The tapped index becomes dispatchMode, so this order must stay: 0 manual assignment, 1
        // goods source publishing, matching the checks in onClick.
        String[] modeStr = {"手动指派", "货源发布"};
        new f.o.b.b_2.b_3(getContext())
                .Z(true)
                .f("请选择调度方式", modeStr, new g_2() {
                    @Override
                    public void a(int position, String text) {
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
                }).q0();
    }

    private void showRejectReasonDialog() {
        // Reasons come from the default MMKV key "orderCancelCause" as a JSON array of objects
        // with "text" and "value". The text is listed and the value is parsed as the int cancel
        // cause, e.g. {"text":"…","value":"2"} passes 2. A JSON error is caught and no dialog
        // opens.
        String j = MMKV.defaultMMKV().decodeString("orderCancelCause");
        if (p0.j0(j)) {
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

                new f.o.b.b_2.b_3(getContext())
                        .Z(true)
                        .h0(l2.i() / 3 * 2)
                        .f("拒绝原因", strs.toArray(new String[0]), new g_2() {
                            @Override
                            public void a(int position, String text) {
                                showRejectDialog(Integer.parseInt(a.get(position).value));
                            }
                        }).q0();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The id is put under "intent_id", the key initData reads back.
     */
    @Log
    public static void start(Context context, String paramStr) {
        Intent intent = new Intent(context, WorkJobDetailsActivity.class);
        intent.putExtra("intent_id", paramStr);
        context.startActivity(intent);
    }

    private void loadJobDetail() {
        f.j.d.t.g_2 getRequest = h_2.g(this)
                .e(new GetMyJobDetailApi().setJobid(jobId));
        getRequest.H(new f.j.d.r.a_2<HttpData<WorkJobBean>>(this) {

            @Override
            public void O0(Exception paramException) {
                super.O0(paramException);
            }

            @Override
            public void O(HttpData<WorkJobBean> paramT) {
                if (paramT.getData() != null) {
                    jobBean = paramT.getData();
                    // Each of the three points is passed through MapUtils.toAmapLatLng and written
                    // back into jobBean, so the route page built later in onClick reads the
                    // converted values directly. Any new coordinate field must be converted here
                    // the same way.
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
            public void c1(Call call) {
                showDialog();
            }

            public void n0(Call call) {
                super.n0(call);
            }
        });
    }

    //刷新任务详情
    @SuppressLint("SetTextI18n")
    private void bindJobDetails() {
        n.a.b_2.b("刷新详情数据==%s", jobBean.toString());

        trailerNumText.setText(jobBean.trailerNo);
        // 运费
        priceText.setText(MapUtils.formatYuanString(jobBean.customerPrice));

        // 提单号
        if (p0.j0(jobBean.billno)) {
            billNoText.setVisibility(View.VISIBLE);
        } else {
            billNoText.setVisibility(View.GONE);
        }
        billNoText.setText(jobBean.billno);

        customerNameText.setText(p0.j(jobBean.customerName));
        //工作类型
        workTypeText.setText(p0.W(MapUtils.getTextByValue("" + jobBean.worktype, "workTypeContainer"), null));
        //集装箱号
        boxNoText.setText(p0.W(jobBean.containerno, null));
        //司机
        driverText.setText(p0.k(null, jobBean.driverName));
        // 费用
        if (jobBean.carriage != null && !"0".equals(jobBean.carriage)) {
            carriageEdit.setText(p0.k(null, jobBean.carriage));
        } else {
            //订单属性的运费
            carriageEdit.setText(p0.k(null, jobBean.customerPrice));
        }
        // 车辆
        carText.setText(p0.k(null, jobBean.platenum));
        // The mode comes from the server, so commit follows it until the user picks another one in
        // the dialog.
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
            // With dispatch mode 1 and a non-zero genGoodsSourceFlag, the assign row, commit
            // button and mode picker are hidden. The reject button stays only when the flag is 1.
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
        // The type is appended with a "/" only when it is not empty, e.g. name "A" and type "B"
        // show "A/B".
        if (jobBean.goodestype != null && !jobBean.goodestype.equals("")) {
            goodestype = "/" + jobBean.goodestype;
        }
        goodsDetailText.setText(jobBean.goodsname + goodestype);
        // The count is shown only when a unit is set and the count is non-zero, e.g. 20 and "箱"
        // show "20箱".
        if (!p0.a0(jobBean.goodsunit) && jobBean.goodscount.intValue() != 0) {
            goodsNumberText.setText(jobBean.goodscount + jobBean.goodsunit);
            goodsNumberText.setVisibility(View.VISIBLE);
        }

        // intValue drops the fraction before formatting, so a weight of 12.7 is passed on as 12.
        goodsWeightText.setText(MapUtils.formatDouble(jobBean.goodsweight.intValue()) + "吨");
        //状态
        statusText.setText(p0.j(MapUtils.getTextByValue(p0.V(jobBean.status), "jobStatus")));

        // Type 9 uses a two-stop layout with loading and arrival times and hides the destination
        // rows. All other types show three stops.
        if (jobBean.jobtype == 9) {//  9 公路运输散货  11 水运干散货
            containerPlaceText.setText(jobBean.containerplace);
            // A time of 0 means none is set; only the label is shown.
            if (jobBean.containertime == 0) {
                containerTimeText.setText("要求装货时间：");
            } else {
                containerTimeText.setText("要求装货时间："
                        + x.e(jobBean.containertime, "yyyy-MM-dd HH:mm"));
            }
            if (jobBean.deliverytime == 0) {
                deliveryTimeText.setText("要求到达时间：");
            } else {
                deliveryTimeText.setText("要求到达时间："
                        + x.e(jobBean.deliverytime, "yyyy-MM-dd HH:mm"));
            }
            deliveryPlaceText.setText(jobBean.deliveryplace);
            destinationPlaceText.setVisibility(View.GONE);
            destinationTimeText.setVisibility(View.GONE);
            jobTypeText.setText("公路运输散货");
        } else {


            if (jobBean.jobtype == 1) {
                jobTypeText.setText("出口装货");
            } else if (jobBean.jobtype == 11) {
                jobTypeText.setText("水运干散货");
            } else {
                jobTypeText.setText("进口送货");
            }
            containerPlaceText.setText(p0.V(jobBean.containerplace));
            if (jobBean.containertime == 0) {
                containerTimeText.setText("要求提箱时间：");
            } else {
                containerTimeText.setText("要求提箱时间："
                        + x.e(jobBean.containertime, "yyyy-MM-dd HH:mm"));
            }
            deliveryPlaceText.setText(p0.V(jobBean.deliveryplace));
            if (jobBean.deliverytime == 0) {
                // Only type 2 labels the delivery time as unloading; every other type labels it as
                // loading.
                deliveryTimeText.setText(
                        jobBean.jobtype == 2 ? "要求卸货时间：" : "要求装货时间：");
            } else {
                deliveryTimeText.setText(
                        (jobBean.jobtype != 2 ? "要求装货时间：" : "要求卸货时间：")
                                + x.e(jobBean.deliverytime, "yyyy-MM-dd HH:mm"));
            }
            destinationPlaceText.setText(p0.V(jobBean.destinationplace));
            if (jobBean.destinationtime == 0) {
                destinationTimeText.setText("要求还箱时间：");
            } else {
                destinationTimeText.setText("要求还箱时间："
                        + x.e(jobBean.destinationtime, "yyyy-MM-dd HH:mm"));
            }
        }
        updateExtraInfo();
    }

    @SuppressLint("SetTextI18n")
    private void updateExtraInfo() {
    }

    // 校验指派信息
    private boolean validateInput() {
        // Checks run in this order: carriage, driver, truck. The first one missing stops
        // validation and returns false.
        if (p0.a0(carriageEdit.getText().toString().trim())) {
            showToast("请填写司机运价！");
            g.b.f.d3.a_2.X(carriageEdit, g.b.f.d3.a_2.I());
            commitButton.F();
            return false;
        }
        if (p0.a0(driverId)) {
            showToast("请选择司机！");
            g.b.f.d3.a_2.X(driverText, g.b.f.d3.a_2.I());
            commitButton.F();
            return false;
        }
        if (p0.a0(truckId)) {
            showToast("请选择车辆！");
            g.b.f.d3.a_2.X(carText, g.b.f.d3.a_2.I());
            commitButton.F();
            return false;
        }
        return true;
    }

    // 拒绝任务
    private void rejectJob(final int cancelCause, String r) {
        l_2 postRequest = h_2.k(this)
                .e(new RejectJobApi().setJobid(jobBean.jobid).setCancelCause(cancelCause).setReturnreason(r));
        postRequest.H(new f.j.d.r.a_2<HttpData<String>>(this) {

            private void finishActivity() {
                finish();
            }

            @Override
            public void O0(Exception paramException) {
                super.O0(paramException);
            }

            @Override
            public void O(HttpData<String> paramT) {
                if (p0.j0(paramT.getMessage())) {
                    toast(p0.k("已拒绝接单！", paramT.getMessage()));
                }
                // Reject sends only 0 under "job_management_list_refresh", while publish, dispatch
                // and cancel send both 0 and 1 under the same key.
                b_2.e("job_management_list_refresh", Integer.class).j(0);
                // The screen closes 1000 ms after a successful reject, not at once.
                postDelayed(this::finishActivity, 1000);
            }
        });
    }

    // 发布
    private void publishJob() {
        // The API takes a list of ids; only this job is put in it.
        List<String> list = new ArrayList<>();
        list.add(jobId);
        l_2 postRequest = h_2.k(this)
                .e(new PublishJobApi().setJobidList(list));
        postRequest.H(new f.j.d.r.a_2<HttpData<String>>(this) {


            private void showFailure() {
                commitButton.J(3000);
            }

            private void showSuccess() {
                commitButton.M();
            }

            public void O0(Exception paramException) {
                super.O0(paramException);
                postDelayed(this::showFailure, 1000);
            }

            @Override
            public void c1(Call paramCall) {
            }

            public void O(HttpData<String> paramT) {
                if (p0.j0(paramT.getMessage())) {
                    toast(p0.k("已发布！", paramT.getMessage()));
                }
                b_2.e("job_management_list_refresh", Integer.class).j(0);
                b_2.e("job_management_list_refresh", Integer.class).j(1);
                postDelayed(this::showSuccess, 1000);
                // finish() runs at once, while showSuccess is posted to run 1000 ms later.
                finish();
            }

            public void n0(Call paramCall) {
                commitButton.K();
            }
        });
    }

    private void submitDispatch() {
        // The carriage is sent as the raw text of the field, while validateInput checks the
        // trimmed text.
        l_2 postRequest = h_2.k(this)
                .e(new SubmitJobDispatchApi()
                        .setJobid(jobBean.jobid)
                        .setCarriage(carriageEdit.getText().toString())
                        .setDriverid(driverId)
                        .setTruckid(truckId));
        postRequest.H(new f.j.d.r.a_2<HttpData<String>>(this) {

            private void showFailure() {
                commitButton.J(3000);
            }

            private void showSuccess() {
                commitButton.M();
            }

            public void O0(Exception paramException) {
                super.O0(paramException);
                postDelayed(this::showFailure, 1000);
            }

            @Override
            public void c1(Call paramCall) {
            }

            public void O(HttpData<String> paramT) {
                if (p0.j0(paramT.getMessage())) {
                    toast(p0.k("已发起调度！", paramT.getMessage()));
                }
                b_2.e("job_management_list_refresh", Integer.class).j(0);
                b_2.e("job_management_list_refresh", Integer.class).j(1);
                postDelayed(this::showSuccess, 1000);
                finish();
            }

            public void n0(Call paramCall) {
                commitButton.K();
            }
        });
    }

    //取消调度
    private void cancelDispatch() {
        l_2 postRequest = h_2.k(this)
                .e(new CancelJobDispatchApi().setJobid(jobBean.jobid));
        postRequest.H(new f.j.d.r.a_2<HttpData<String>>(this) {

            private void finishActivity() {
                finish();
            }

            @Override
            public void O0(Exception paramException) {
                super.O0(paramException);
            }

            @Override
            public void O(HttpData<String> paramT) {
                if (p0.j0(paramT.getMessage())) {
                    toast(p0.k("已拒绝接单！", paramT.getMessage()));
                }
                b_2.e("job_management_list_refresh", Integer.class).j(0);
                b_2.e("job_management_list_refresh", Integer.class).j(1);
                postDelayed(this::finishActivity, 1000);
            }
        });
    }

    /**
     * Confirm callback of the cancel-dispatch dialog opened from onClick.
     */
    public class CancelDispatchListener implements c_2 {

        @Override
        public void a() {
            cancelDispatch();
        }
    }

    /**
     * Confirm callback of the call dialog, which onClick opens only when contactphone passes its
     * check.
     */
    public class CallContactListener implements c_2 {

        //拨打电话
        @PermissionRequired("android.permission.CALL_PHONE")
        @Override
        public void a() {
            try {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                // The phone number is appended to "tel:" as stored, with no formatting.
                Uri uri = Uri.parse("tel:" + jobBean.contactphone);
                callIntent.setData(uri);
                startActivity(callIntent);
            } catch (SecurityException e) {
                e.printStackTrace();
                toast("未找到拨号应用！");
            }
        }
    }
}
