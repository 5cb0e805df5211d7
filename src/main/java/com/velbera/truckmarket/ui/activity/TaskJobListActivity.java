/*
 * Shows the jobs inside one truck order, lets the driver accept, reject or accept-and-dispatch it,
 * and sends taps on a job to that job's work screen. initData checks the TruckOrderBean extra,
 * starts location and derives the finished and assigned flags; every onResume then auto-refreshes,
 * which runs loadTaskDetail, replaces truckOrder, converts coordinates and calls updateButtons to
 * set the bottom bar. Accepting goes through checkContract, showAcceptDialog and acceptOrder, then
 * optionally dispatchTruck, reportTransportation for each job and reportMot. The truck order, the
 * last located address and coordinates, and the finished, assigned and acceptPending flags are
 * shared by these steps, and LiveEventBus events tell other screens to refresh.
 */
package com.velbera.truckmarket.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.shape.view.ShapeButton;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.AcceptConfirmApi;
import com.velbera.truckmarket.http.api.DispatchTruckApi;
import com.velbera.truckmarket.http.api.GetTaskDetailApi;
import com.velbera.truckmarket.http.api.PostContractPageApi;
import com.velbera.truckmarket.http.api.RejectMainJobApi;
import com.velbera.truckmarket.http.api.ReportMotApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.model.JobListBean;
import com.velbera.truckmarket.ui.model.JobStatus;
import com.velbera.truckmarket.ui.model.ReportMotBean;
import com.velbera.truckmarket.ui.model.SendJobBean;
import com.velbera.truckmarket.ui.model.TruckOrderBean;
import com.velbera.truckmarket.ui.model.TruckOrderStatus;
import com.velbera.truckmarket.ui.model.TypeBean;
import com.velbera.truckmarket.widget.StatusLayout;

import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.SingleClick;
import app.common.MapUtils;
import app.ui.adapter.JobBriefAdapter;

import dev.utils.app.ScreenUtils;
import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public final class TaskJobListActivity extends AppActivity
    implements StatusAction, OnRefreshListener {

    /**
     * Shown by checkContract when the order uses per-order signing and its contract is not yet
     * signed; choosing to sign opens MyContractActivity.
     */
    private void showSignContractDialog() {
        // 一单一签且合同待签署时，提示先签署合同
        new XPopup.Builder(getContext())
            .isDestroyOnDismiss(true)
            .asConfirm("提示", "当前任务单合同方式为一单一签，接单前请先签署合同！", "取消", "签署",
                new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Set before leaving, so when the user returns, onResume's refresh reaches
                        // updateButtons, which sees this flag and re-runs the accept click.
                        TaskJobListActivity.this.acceptPending = true;
                        startActivity(MyContractActivity.class);
                    }

                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                    }
                }, false).show();
    }

    /**
     * Shown by checkContract when contractStatus is 2; confirming dials the order's mobile number
     * through TaskJobListItemHolder.
     */
    private void showCallDispatcherDialog() {
        // 合同尚未生成，提示联系调度人员
        new XPopup.Builder(getContext())
            .isDestroyOnDismiss(true)
            .asConfirm("提示", "当前任务单合同方式为一单一签，合同尚未生成，请联系调度人员！", "取消", "拨打电话",
                new TaskJobListItemHolder(this), new OnCancelListener() {
                    @Override
                    public void onCancel() {
                    }
                }, false).show();
    }

    private StatusLayout mStatusLayout;

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private ShapeButton mRejectView;
    private ShapeButton mAcceptView;
    private LinearLayoutCompat mBottomLayout;
    /**
     * Filled only by a successful location callback; showAcceptDialog treats an empty value as
     * "still locating".
     */
    private String address;
    /**
     * Stored as delivered by the location helper and always passed through convertBaiduToGcj
     * before being sent to the server.
     */
    private double latitude;
    private double longitude;
    // 定位工具
    private com.tordatro.map.util.AmapLocationUtil locationHelper;
    private JobBriefAdapter jobAdapter;

    /**
     * True when the order was opened already completed or sent back; item taps then open the
     * read-only details screen.
     */
    private boolean finished = false;
    /**
     * Starts true and is recomputed by every updateButtons; while true, item taps are refused
     * until the order is accepted.
     */
    private boolean assigned = true;
    /**
     * Set when the user leaves to sign a contract; consumed once by updateButtons to resume the
     * accept flow.
     */
    private boolean acceptPending = false;
    private TitleBar mTitleBar;
    /**
     * Per-user cache holding the plate number, real name and truck id that the requests and
     * location reports send.
     */
    private MMKV cacheStore;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK only when started from a non-Activity context, because such a
     * context has no task to join.
     */
    @Log
    public static void start(Context context, TruckOrderBean data) {
        final Intent intent = new Intent(context, TaskJobListActivity.class);
        intent.putExtra("intent_details", data);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.task_job_list_activity;
    }

    @Override
    public void initData() {
        cacheStore = MMKV.mmkvWithID("cache_user");
        // The order arrives as a serializable or parcelable extra; without it or its job list the
        // screen closes at once.
        truckOrder = (TruckOrderBean) getExtra("intent_details");
        if (truckOrder == null || truckOrder.jobList == null) {
            toast("数据错误！");
            finish();
            return;
        }

        // A location failure must not stop the screen from loading, so any exception from starting
        // location is only printed.
        try {
            startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The status code is mapped to display text through the "mainJobStatus" dictionary and
        // compared as text; a completed or sent-back order counts as finished and not assigned.
        if ("已完成".equals(
            MapUtils.getTextByValue(StringUtils.getString(truckOrder.status), "mainJobStatus"))
            || "已打回".equals(
            MapUtils.getTextByValue(StringUtils.getString(truckOrder.status), "mainJobStatus"))) {
            finished = true;
            assigned = false;
        } else if ("已指派".equals(
            MapUtils.getTextByValue(StringUtils.getString(truckOrder.status), "mainJobStatus"))) {
            assigned = true;
        }

        // Lets other screens close this one by posting -1 on "finish_this"; observing with this
        // lifecycle owner drops the observer when the activity is destroyed.
        LiveEventBus.get("finish_this", Integer.class).observe(this, new Observer<Integer>() {

            @Override
            public void onChanged(Integer code) {
                if (code != null && code == -1) {
                    Timber.d("EVENT_FINISH_THIS===" + code + "===TaskJobListActivity收到EventBus通知销毁自身");
                    finish(); // 收到EventBus的通知，销毁自身
                }
            }

        });

        // The list is wired up before the single-job shortcut, so when the screen stays open the
        // refresh in onResume has an adapter to fill.
        setupJobList();

        // With exactly one job the list is skipped: a finished order opens details and a bulk job
        // (jobtype 9) opens its work screen, and both then close this screen. Any other job type
        // returns early and keeps this list open underneath.
        if (truckOrder.jobList.size() == 1) {
            if (finished) {
                WorkDetailsActivity.start(getContext(), truckOrder);
            } else {
                if (truckOrder.jobList.get(0).jobtype == 9) {
                    BulkCargoWorkActivity.start(getContext(), truckOrder);
                } else {
                    if (truckOrder.jobList.get(0).jobtype == 1
                        || truckOrder.jobList.get(0).jobtype == 2) {
                        ContainerWorkActivity.start(getContext(), truckOrder);
                    }
                    // 非散货任务不关闭当前页面
                    return;
                }
            }

            finish();
        }

    }

    @Override
    public void initView() {
        mTitleBar = findViewById(R.id.tb_title);
        mStatusLayout = findViewById(R.id.sl_status);
        mRefreshLayout = findViewById(R.id.rl_refresh);
        mRecyclerView = findViewById(R.id.rv_list);
        mRejectView = findViewById(R.id.sb_reject);
        mAcceptView = findViewById(R.id.sb_accept);
        mBottomLayout = findViewById(R.id.ll_bottom_button);

        setOnClickListener(mRejectView, mAcceptView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen reloads the order, which is how contract signing, dispatching
        // and work screens get their results reflected here.
        mRefreshLayout.autoRefresh();
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // Only the reject and accept buttons are registered, so anything other than the reject
        // button is the accept button.
        if (v == mRejectView) {
            showRejectCauses();
        } else {
            // The button says "接单" only in the ASSIGNED state set by updateButtons; in other
            // states it only carries a hint and tapping it shows a toast.
            if ("接单".equals(mAcceptView.getText().toString())) {
                if (checkContract()) {
                    showAcceptDialog();
                }
            } else {
                toast("请点击进入对应运单继续操作");
            }

        }

    }

    /**
     * 校验当前任务接单前是否需要先处理合同
     *
     * @return 可以直接接单时返回 true
     */
    private boolean checkContract() {
        // 合同签署方式 0：一单一签，此时需判断合同状态
        if (truckOrder.contractSignWay == 0) {
            // 合同待签署，提示签署合同
            if (truckOrder.contractStatus == 0) {
                // 提示签署合同
                showSignContractDialog();
                // Returning false stops onClick from opening the accept dialog; acceptance resumes
                // through acceptPending after signing.
                return false;
            } else if (truckOrder.contractStatus == 2) {
                // 合同尚未生成，提示拨打电话
                showCallDispatcherDialog();
                return false;
            } else {
                return true;
            }
        } else {
            // Any signing method other than 0 needs no contract check before accepting.
            return true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public StatusLayout getStatusLayout() {
        return mStatusLayout;
    }

    /**
     * Builds the adapter from the order's work type and signing method, hooks pull-to-refresh to
     * this activity, and routes item and child taps.
     */
    private void setupJobList() {
        // 创建适配器
        jobAdapter = new JobBriefAdapter(truckOrder.worktype, truckOrder.contractSignWay);
        jobAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom);
        // 设置列表刷新回调
        mRefreshLayout.setOnRefreshListener(this);

        jobAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(
                @NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view,
                int position) {
                // Jobs of an order not yet accepted cannot be worked on.
                if (assigned) {
                    toast("请先接受任务再操作！");
                    return;
                }
                JobListBean bean = (JobListBean) adapter.getItem(position);

                // The tapped index is stored on the order, so the started screen knows which job
                // inside it was chosen.
                truckOrder.curPosition = position;
                if (finished) {
                    WorkDetailsActivity.start(getContext(), truckOrder);
                } else {
                    if (bean.jobtype == 9) {
                        BulkCargoWorkActivity.start(getContext(), truckOrder);
                    } else if (bean.jobtype == 1
                        || bean.jobtype == 2
                    ) {
                        // A load/unload order whose tapped job is a double job opens the work
                        // screen directly, and the toast tells the driver about it.
                        if (truckOrder.worktype == WORK_TYPE_LOAD_UNLOAD && bean.isdouble == 1) {

                            ContainerWorkActivity.start(getContext(), truckOrder);
                            toast("当前任务为双拖任务！");
                        } else if (truckOrder.worktype == 1) {
                            if (position > 0 &&
                                JobStatus.setValue(truckOrder.jobList.get(position - 1).status)
                                    .getValue() != 6) {
                                // Work type 1 runs its jobs in order: for example, tapping
                                // position 1 while job 0's status value is not 6 opens the
                                // read-only details screen instead of the work screen.
                                WorkDetailsActivity.start(getContext(), truckOrder);
                                toast("当前任务为双程任务，请按顺序执行！");
                            } else {
                                ContainerWorkActivity.start(getContext(), truckOrder);
                            }
                        } else if (truckOrder.worktype == WORK_TYPE_DOUBLE_DRAG) {
                            // 双拖+双程：前两个及第四个任务可直接执行，其余须待上一任务完成
                            if (position > 1 &&
                                JobStatus.setValue(truckOrder.jobList.get(position - 1).status)
                                    .getValue() != 6 && position != 3) {
                                // Positions 0, 1 and 3 always open the work screen. Position 2, or
                                // 4 and later, falls back to details while the previous job's
                                // status value is not 6; for example, position 2 with job 1 not at
                                // 6 shows details.
                                WorkDetailsActivity.start(getContext(), truckOrder);
                                toast("当前任务为双拖+双程任务，请按顺序执行！");
                            } else {
                                ContainerWorkActivity.start(getContext(), truckOrder);
                            }
                        } else {
                            // Any other work type opens the work screen without ordering checks.
                            ContainerWorkActivity.start(getContext(), truckOrder);
                        }

                    }
                }

            }

        });
        // Child clicks are delivered only for views registered here; TaskJobListViewHolder handles
        // them.
        jobAdapter.addChildClickViewIds(R.id.tv_contact_phone, R.id.btn_reporting);
        jobAdapter.setOnItemChildClickListener(new TaskJobListViewHolder(this));

        mRecyclerView.scheduleLayoutAnimation();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(jobAdapter);
    }

    /**
     * Maps one job to the record the location SDK expects: bill number, start and end coordinates
     * and place text, the cached plate and driver name, and region codes.
     */
    private ShippingNoteInfo buildShippingNote(JobListBean job) {
        final ShippingNoteInfo info = new ShippingNoteInfo();
        info.setShippingNoteNumber(job.billno);
        info.setSerialNumber("0000");
        // 行政区划代码为空时使用默认值
        if (StringUtils.isEmpty(job.startRegionCode)) {
            // An empty start region code is replaced by a fixed default code; the end code at the
            // bottom works the same way.
            info.setStartCountrySubdivisionCode("350500");
        } else {
            info.setStartCountrySubdivisionCode(job.startRegionCode);
        }

        info.setStartLatitude(job.containerlatitude);
        info.setStartLongitude(job.containerlongitude);
        info.setStartLocationText(job.containerplace);
        info.setEndLatitude(job.deliverylatitude);
        info.setEndLongitude(job.deliverylongitude);
        // 目的地地址位置描述
        info.setEndLocationText(job.deliveryplace);
        info.setVehicleNumber(
            cacheStore.decodeString("cache_plate_num"));
        info.setDriverName(
            cacheStore.decodeString("cache_user_real_name"));

        if (StringUtils.isEmpty(job.endRegionCode)) {
            info.setEndCountrySubdivisionCode("350500");
        } else {
            info.setEndCountrySubdivisionCode(job.endRegionCode);
        }

        return info;
    }

    /**
     * Registers one job with the location SDK and logs the outcome to the server through
     * reportMot; a flag of 0 skips the job entirely.
     */
    private void reportTransportation(final JobListBean job) {
        // 无需上报运输轨迹的任务直接返回
        if (job.isReportTransportation == 0) {
            return;
        }
        List<ShippingNoteInfo> list = new ArrayList<>();
        list.add(buildShippingNote(job));
        // The SDK takes an array, so the single note is wrapped in a list and then converted.
        final ShippingNoteInfo[] array = list.toArray(new ShippingNoteInfo[list.size()]);

        // The plate number and driver name are read from the cache again here, separately from the
        // ones copied into the note.
        LocationOpenApi.start(
            getContext(), cacheStore.decodeString("cache_plate_num"),
            cacheStore.decodeString("cache_user_real_name"),
            "", array, new OnResultListener() {
                @Override
                public void onSuccess(List<ShippingNoteInfo> list) {
                    Timber.d("LocationSetting======LocationOpenApi.start.onSuccess");

                    // 上报监控设备开启情况的日志
                    ReportMotBean resultBean = new ReportMotBean(
                        job.jobid,
                        address,
                        "成功",
                        "开始",
                        "" + MapUtils.convertBaiduToGcj(latitude, longitude).get("lat"),
                        "" + MapUtils.convertBaiduToGcj(latitude, longitude).get("lon"),
                        "", "", DateUtils.getCurrentTimeMillis());
                    // A success record is logged before the interval is checked, so it is sent
                    // even when the SDK returns no notes.
                    reportMot(resultBean);

                    // The first returned note's interval travels with the job on
                    // "event_start_location_sdk" so that a listener can schedule its own reports.
                    if (list != null && list.size() > 0) {
                        // 通知开始定位上报，携带上报间隔
                        SendJobBean sendJobBean = new SendJobBean(list.get(0).getInterval(), job);
                        LiveEventBus.get("event_start_location_sdk", SendJobBean.class).post(sendJobBean);
                    } else {
                        Timber.d(
                            "LocationSetting======LocationOpenApi.start.onSuccess===list=0");
                    }

                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    Timber.d(
                        "LocationSetting====LocationOpenApi.start.errorCode = " + errorCode);
                    Timber.d("LocationSetting====LocationOpenApi.start.errorMsg = " + errorMsg);

                    // 上报监控设备开启情况的日志
                    ReportMotBean resultBean = new ReportMotBean(
                        job.jobid,
                        address,
                        "失败," + errorMsg,
                        "开始",
                        "" + MapUtils.convertBaiduToGcj(latitude, longitude).get("lat"),
                        "" + MapUtils.convertBaiduToGcj(latitude, longitude).get("lon"),
                        errorCode,
                        errorMsg, DateUtils.getCurrentTimeMillis());
                    // Failures are only logged to the server, with the SDK's code and message; the
                    // job is not retried here.
                    reportMot(resultBean);

                }

            });

    }

    /**
     * Sends the dispatch request with the given address and coordinates converted to GCJ; on
     * success every listed job is registered for location reporting.
     */
    private void dispatchTruck(String address, double lat, double lon) {
        // 发起发车请求，成功后为各运单开启位置上报
        EasyHttp.post(this)
            .api(new DispatchTruckApi()
                .setMainJobId(truckOrder.id)   // 外层id
                .setAddress(address)
                .setLatitude("" + MapUtils.convertBaiduToGcj(lat, lon).get(
                    "lat"))
                .setLongitude("" + MapUtils.convertBaiduToGcj(lat, lon).get(
                    "lon")))
            .request(new HttpCallback<HttpData<String>>(this) {

                @Override
                public void onSucceed(HttpData<String> data) {
                    // Iterates the adapter's current list, so each job shown on screen is
                    // registered, and jobs whose flag is 0 are skipped inside
                    // reportTransportation.
                    for (JobListBean bean : jobAdapter.getData()) {
                        // 调用SDK提报位置运单，开启服务
                        reportTransportation(bean);
                    }
                    toast("已发车！");

                    // Values 1 and 2 on these channels ask the waiting and in-progress lists
                    // elsewhere to reload.
                    LiveEventBus.get("event_work_refresh_wait", Integer.class).post(1);
                    LiveEventBus.get("event_work_refresh_ing", Integer.class).post(2);
                }

                @Override
                public void onEnd(
                    Call call) {
                    // Refreshes after both success and failure, so the buttons always reflect the
                    // server's current status.
                    mRefreshLayout.autoRefresh();
                    super.onEnd(call);
                }

                @Override
                public void onStart(Call call) {
                    super.onStart(call);
                }

            });
    }

    /**
     * Both pull-to-refresh and the autoRefresh calls in this class end up here.
     */
    @Override
    public void onRefresh(
        @NonNull @NotNull RefreshLayout refreshLayout) {
        // 刷新数据
        loadTaskDetail();
    }

    /**
     * Shared by the empty and error layouts; retrying goes through autoRefresh so the refresh
     * animation and onRefresh run as usual.
     */
    private final StatusLayout.RetryListener retryListener = new StatusLayout.RetryListener() {
        @Override
        public void onRetry(StatusLayout layout) {
            // 刷新数据
            mRefreshLayout.autoRefresh();
        }
    };

    /**
     * Free-text rejection: an empty reason is refused with a toast, and the dialog only calls
     * rejectJob for a non-empty one.
     */
    private void showRejectDialog() {
        // 输入拒绝理由
        new XPopup.Builder(getContext()).hasStatusBarShadow(
                false)
            .isDestroyOnDismiss(true)
            .autoOpenSoftInput(Boolean.TRUE)
            .isDarkTheme(false)
            .isViewMode(true)
            .asInputConfirm("拒绝接单？", null, null, "请输入拒绝理由",
                new OnInputConfirmListener() {
                    @Override
                    public void onConfirm(String string) {
                        if (StringUtils.isNotEmpty(string)) {
                            rejectJob(string);
                        } else {
                            toast("拒绝任务请输入拒绝原因！");
                        }
                    }

                }).show();

    }

    private void showRejectCauses() {
        // The reasons list is read from the default MMKV store as a JSON array of objects with
        // "text" and "value"; if it is missing or empty, tapping reject does nothing.
        String causesJson = MMKV.defaultMMKV().decodeString("appRefuseOrderCause");
        if (StringUtils.isNotEmpty(causesJson)) {
            try {
                // Any malformed entry aborts the whole dialog through the JSONException catch
                // below, which only prints the error.
                JSONArray causesArray = new JSONArray(causesJson);
                int len = causesArray.length();
                List<TypeBean> typeBeans = new ArrayList<>(len);
                List<String> causes = new ArrayList<>();
                for (int i = 0; i < len; i++) {
                    JSONObject causeJson = causesArray.getJSONObject(i);
                    typeBeans.add(
                        new TypeBean(causeJson.getString("text"), causeJson.getString("value")));
                    causes.add(causeJson.getString("text"));
                }

                // 选择拒绝原因
                new XPopup.Builder(getContext())
                    .isDestroyOnDismiss(true)
                    .maxHeight(ScreenUtils.getScreenHeight() / 3 * 2)
                    .asBottomList("拒绝原因", causes.toArray(new String[0]), new OnSelectListener() {
                        @Override
                        public void onSelect(int position, String string) {
                            // The list shows the texts but the server receives the matching value,
                            // since both lists are filled in the same order.
                            rejectJob(typeBeans.get(position).value);
                        }

                    })
                    .show();

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Confirm means accept and dispatch, while cancel means accept only; the dialog is not
     * dismissed by tapping outside it.
     */
    private void showAcceptDialog() {
        // 询问只接单还是接单并发车
        new XPopup.Builder(getContext())
            .isDestroyOnDismiss(true)
            .asConfirm("提示", "是否接受任务并直接发车？", "只接单", "接单并发车",
                new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Dispatching needs a located address; without one the user is told to
                        // wait, location is restarted, and the user must tap again.
                        if (StringUtils.isNotEmpty(address)) {
                            acceptOrder(true);
                        } else {
                            toast("正在定位,请稍后");
                            locationHelper.startLocation();
                        }
                    }

                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        // Accept-only still sends the location fields, which may not be set yet.
                        acceptOrder(false);
                    }
                }, false).show();
    }

    /**
     * Rejects the whole order with the chosen reason, then reloads this screen and asks the
     * waiting list to refresh.
     */
    private void rejectJob(String causes) {
        // 发起拒绝任务请求
        EasyHttp.post(this)
            .api(new RejectMainJobApi()
                .setRefuseCause(causes)
                .setMainJobId(truckOrder.id))
            .request(new HttpCallback<HttpData<String>>(this) {

                @Override
                public void onSucceed(HttpData<String> data) {
                    toast("已成功拒绝任务！");
                    mRefreshLayout.autoRefresh();
                    LiveEventBus.get("event_work_refresh_wait", Integer.class).post(1);
                }

                @Override
                public void onEnd(
                    Call call) {
                    super.onEnd(call);
                }

                @Override
                public void onStart(Call call) {
                    super.onStart(call);
                }

            });
    }

    /**
     * Accepts the order with the current location fields; when dispatch is true, a successful
     * accept chains straight into dispatchTruck with the same fields.
     */
    private void acceptOrder(boolean dispatch) {
        // 发起接受任务请求
        EasyHttp.post(this)
            .api(new AcceptConfirmApi()
                .setAddress(address)
                .setLatitude("" + MapUtils.convertBaiduToGcj(latitude, longitude).get("lat"))
                .setLongitude(
                    "" + MapUtils.convertBaiduToGcj(latitude, longitude).get("lon"))
                .setMainJobId(truckOrder.id))
            .request(new HttpCallback<HttpData<String>>(this) {

                @Override
                public void onSucceed(HttpData<String> data) {
                    // Without dispatch the screen refreshes here; with dispatch, dispatchTruck's
                    // onEnd refreshes instead.
                    if (dispatch) {
                        // 发起发车请求
                        dispatchTruck(address, latitude, longitude);
                    } else {
                        mRefreshLayout.autoRefresh();
                    }
                    toast("已成功接受任务！");

                    LiveEventBus.get("event_work_refresh_wait", Integer.class).post(1);
                }

                @Override
                public void onEnd(
                    Call call) {
                    super.onEnd(call);
                }

                @Override
                public void onStart(Call call) {
                    super.onStart(call);
                }

            });

    }

    /**
     * Fetches the order for the cached truck id; an absent or empty job list shows the empty
     * layout and keeps the previous truckOrder.
     */
    private void loadTaskDetail() {
        // 获取任务详情
        EasyHttp.get(this)
            .api(new GetTaskDetailApi()
                .setMainJobId(truckOrder.id)
                .setTruckId(
                    cacheStore.decodeString("cache_truck_id")))
            .request(new HttpCallback<HttpData<TruckOrderBean>>(this) {

                @Override
                public void onSucceed(HttpData<TruckOrderBean> data) {
                    if (data.getData() == null || data.getData().jobList == null
                        || data.getData().jobList.size() == 0) {
                        showLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data, retryListener);
                    } else {

                        // The fetched order replaces the current one, so any earlier curPosition
                        // or flag set on the old object is gone.
                        truckOrder = data.getData();
                        showComplete();
                        // 坐标转换
                        for (JobListBean jobListBean : truckOrder.jobList) {
                            // Container and delivery coordinates are converted in place to AMap
                            // coordinates before the adapter and later shipping notes use them.
                            LatLng containerLatLng = MapUtils.toAmapLatLng(
                                new LatLng(
                                    jobListBean.containerlatitude,
                                    jobListBean.containerlongitude)
                                , getContext());
                            jobListBean.containerlatitude = containerLatLng.latitude;
                            jobListBean.containerlongitude = containerLatLng.longitude;

                            LatLng deliveryLatLng = MapUtils.toAmapLatLng(
                                new LatLng(
                                    jobListBean.deliverylatitude,
                                    jobListBean.deliverylongitude)
                                , getContext());
                            jobListBean.deliverylatitude = deliveryLatLng.latitude;
                            jobListBean.deliverylongitude = deliveryLatLng.longitude;

                        }

                        // updateButtons must run after truckOrder is replaced, because it reads
                        // the new status and may auto-accept or close the screen.
                        jobAdapter.setList(truckOrder.jobList);
                        // 更新状态按钮显示
                        updateButtons();

                    }

                }

                @Override
                public void onFail(
                    Exception e) {
                    super.onFail(e);
                    // 显示错误页
                    showError(layout -> retryListener.onRetry(layout));
                }

                @Override
                public void onEnd(
                    Call call) {
                    // Ends the loading dialog and the refresh animation whatever the outcome;
                    // neither onStart nor onEnd here calls super.
                    hideDialog();
                    mRefreshLayout.finishRefresh();
                }

                @Override
                public void onStart(Call call) {
                }

            });
    }

    /**
     * Fetches the signing page URL for the given contract id and opens it in a web view, setting
     * acceptPending so the return refresh resumes accepting.
     */
    private void postContractPage(String id) {
        // 获取合同签署页面地址并打开
        EasyHttp.get(this)
            .api(new PostContractPageApi()
                .setId(id)
                .setType("signing"))
            .request(new HttpCallback<HttpData<String>>(this) {

                @Override
                public void onSucceed(HttpData<String> data) {
                    acceptPending = true;
                    AgentWebActivity.start(getContext(), data.getData(), "合同签署");
                }

                @Override
                public void onEnd(
                    Call call) {
                    super.onEnd(call);
                    hideDialog();
                }

                @Override
                public void onStart(Call call) {
                    super.onStart(call);
                }

            });
    }

    /**
     * Sends one monitoring log entry built from the bean; success is only logged, and failures are
     * not handled here.
     */
    private void reportMot(ReportMotBean resultBean) {
        // 上报车辆监控日志，不处理失败情况
        EasyHttp.post(this)
            .api(new ReportMotApi()
                .setJobid(resultBean.jobid)
                .setAddress(resultBean.address)
                .setLatitude(resultBean.latitude)
                .setLongitude(resultBean.longitude)
                .setErrorCode(resultBean.errorCode)
                .setErrorMsg(resultBean.errorMsg)
                .setReportNode(resultBean.reportNode)
                .setReportResult(resultBean.reportResult)
                .setReportTime(resultBean.reportTime))
            .request(new HttpCallback<HttpData<String>>(this) {

                @Override
                public void onSucceed(HttpData<String> data) {
                    Timber.d("====ReportMotApi====回调上报成功");
                }

                // Empty onStart and onEnd without super leave dialog handling out of this
                // background request.
                @Override
                public void onEnd(
                    Call call) {
                }

                @Override
                public void onStart(Call call) {

                }

            });

    }

    /**
     * Turns the order status into bottom-bar state, closes the screen for statuses that allow no
     * action, and triggers automatic acceptance where it applies.
     */
    private void updateButtons() {
        TruckOrderStatus status = TruckOrderStatus.setValue(truckOrder.status);
        // Recomputed on every load, so after a successful accept the refresh clears it and item
        // taps are allowed.
        assigned = TruckOrderStatus.ASSIGNED == status;

        switch (status) {
            case ASSIGNED:
                mBottomLayout.setVisibility(View.VISIBLE);
                mAcceptView.setText("接单");
                mRejectView.setVisibility(View.VISIBLE);
                break;
            case ACCEPT_CONFIRM:
                mAcceptView.setText("请点击进入对应运单继续操作");
                mRejectView.setVisibility(View.GONE);
                mBottomLayout.setVisibility(View.VISIBLE);
                break;
            case DISPATCH_CAR:
                mAcceptView.setText("请点击进入对应运单继续操作");
                mRejectView.setVisibility(View.GONE);
                mBottomLayout.setVisibility(View.VISIBLE);
                break;
            case REJECT:
            case SUSPENDED:
            case CANCEL:
            case USELESS:
            case UNKNOWN:
                // Rejected, suspended, cancelled, useless and unknown orders allow no action here,
                // so the screen shows the status name and closes.
                mBottomLayout.setVisibility(View.GONE);
                toast("当前任务状态为" + status.getStatusName());
                finish();
                break;
            case FINISHED:
                mBottomLayout.setVisibility(View.GONE);
                // Only when an order becomes finished while this screen is open does it announce
                // completion, ask the in-progress and finished lists to reload, and close; an
                // order opened as finished stays open.
                if (!finished) {
                    toast("任务已完成！");

                    LiveEventBus.get("event_work_refresh_ing", Integer.class)
                        .post(2);
                    LiveEventBus.get("event_work_refresh_finish", Integer.class)
                        .post(4);

                    finish();
                }

                break;
            default:
                break;
        }
        if (assigned) {
            // 如果是自动接单，则不用手动点击了
            if (truckOrder.isautoreceive == 1) {
                // Auto-receive orders are accepted without dispatch as soon as a load finds them
                // assigned.
                toast("当前为自动接单任务，已为您自动接单");
                acceptOrder(false);
            } else {
                // 如果是从一单一签，合同签署过来的接单，则马上为用户接单
                if (acceptPending) {
                    // Cleared before re-clicking, so a later refresh cannot repeat the accept; the
                    // click goes through checkContract again, so an order still unsigned shows the
                    // signing dialog once more.
                    acceptPending = false;
                    onClick(mAcceptView);
                }
            }

        }

    }

    /**
     * Work type values compared in the item-click routing; work type 1 is compared there as a
     * literal.
     */
    private static final int WORK_TYPE_LOAD_UNLOAD = 4;

    private static final int WORK_TYPE_DOUBLE_DRAG = 7;

    /**
     * Static accessor that lets TaskJobListItemHolder read the private current order at the moment
     * it is used.
     */
    public static TruckOrderBean getTruckOrder(TaskJobListActivity activity) {
        return activity.truckOrder;
    }

    private TruckOrderBean truckOrder;

    /**
     * Reuses the helper across calls, enables location, registers the callback and starts a fix;
     * the callback outlives this call and writes the shared location fields.
     */
    private void startLocation() throws Exception {
        if (locationHelper == null) {
            locationHelper = new com.tordatro.map.util.AmapLocationUtil(this);
        }
        locationHelper.initLocation(true);
        locationHelper.setOnCallBackListener(new com.tordatro.map.util.AmapLocationUtil.onCallBackListener() {

            @Override
            public void onCallBack(
                double latitude, double longitude,
                AMapLocation aMapLocation, boolean success, String address) {
                // A successful fix overwrites address and coordinates; a failed one immediately
                // starts another fix, so retries continue until one succeeds.
                if (success) {
                    Timber.i("TaskJobListActivity：定位成功");
                    TaskJobListActivity.this.address = address;
                    TaskJobListActivity.this.latitude = latitude;
                    TaskJobListActivity.this.longitude = longitude;

                } else {
                    // 重新定位
                    locationHelper.startLocation();
                }

            }

        });
        locationHelper.startLocation();

    }

    /**
     * Reads a raw extra and casts it to the caller's type; it returns null when the intent has no
     * extras, and a wrong type fails only where the result is assigned.
     */
    @SuppressWarnings("unchecked")
    private <T> T getExtra(String name) {
        android.os.Bundle extras = getIntent().getExtras();
        return extras == null ? null : (T) extras.get(name);
    }
}
