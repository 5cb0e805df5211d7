/*
 * Shows one work order's details. The bean passed in the launch intent supplies the id, a GET
 * request fetches the full order, and the reply is bound to text views and a task list. initView
 * must run before initData, because setupTaskList and the binding use the views found there. The
 * StatusLayout switches between content, an empty page and an error page, and one shared
 * retryListener sends the request again from either page. Static start hands its launch arguments
 * to LogAspect.aroundJoinPoint through an AspectJ join point whose static part is built once in
 * the static initializer.
 */
package com.velbera.truckmarket.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.truckmarket.R;
import com.velbera.truckmarket.aop.LogAspect;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetWorkOrderDetailApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.model.WorkOrderListBean;
import com.velbera.truckmarket.widget.StatusLayout;

import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.aop.Log;
import app.common.MapUtils;
import app.activitylaunch.WorkOrderDetailCall;
import app.ui.adapter.WorkOrderTaskAdapter;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import dev.utils.common.StringUtils;

import java.lang.annotation.Annotation;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * 功能：工单表详情页
 */
public final class WorkOrderDetailActivity extends AppActivity implements StatusAction {
    /**
     * Static signature of start, built once by initJoinPoints from the static block and reused on
     * each call.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart startJoinPoint;
    private static Annotation startAnnotation;
    private AppCompatTextView workNoView;
    private AppCompatTextView createTimeView;
    private AppCompatTextView levelView;
    private AppCompatTextView businessTypeView;
    private AppCompatTextView sourceView;
    private AppCompatTextView returnVisitView;
    private AppCompatTextView userNameView;
    private AppCompatTextView describeView;
    private RecyclerView taskListView;
    private StatusLayout statusLayout;

    static {
        initJoinPoints();
    }

    /**
     * Starts as the bean from the intent and is replaced by the server's copy after each
     * successful reply. requestWorkOrderDetail reads its id on every call, so a retry uses the id
     * of the latest bean.
     */
    private WorkOrderListBean workOrder;
    private WorkOrderTaskAdapter taskAdapter;

    @Log
    public static void start(final Context context, final WorkOrderListBean workOrder) {
        try {
            // Packs context, bean and the per-call join point into a three-slot array for
            // WorkOrderDetailCall, which links them into the proceeding join point given to the
            // aspect. Any throwable from reflection or the aspect is rethrown unwrapped by
            // sneakyThrow.
            org.aspectj.lang.JoinPoint filter = org.aspectj.runtime.reflect.Factory.makeJP(WorkOrderDetailActivity.startJoinPoint, null, null, context, workOrder);
            LogAspect aspectOf = LogAspect.aspectOf();
            Object[] args = new Object[3];
            args[0] = context;
            args[1] = workOrder;
            args[2] = filter;
            WorkOrderDetailCall linkClosureAndJoinPoint = new WorkOrderDetailCall(args);
            ProceedingJoinPoint proceedingJoinPoint = linkClosureAndJoinPoint.linkClosureAndJoinPoint(65536);
            Annotation annotation = WorkOrderDetailActivity.startAnnotation;
            // The reflective getDeclaredMethod lookup runs only while the cache is still null.
            if (annotation == null) {
                annotation = (WorkOrderDetailActivity.class.getDeclaredMethod("start",
                        Context.class, WorkOrderListBean.class).getAnnotation(Log.class));
                WorkOrderDetailActivity.startAnnotation = annotation;
            }
            aspectOf.aroundJoinPoint(proceedingJoinPoint, (Log) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * One listener serves both the error page and the empty page, so tapping either sends the
     * detail request again.
     */
    private final StatusLayout.RetryListener retryListener = new StatusLayout.RetryListener() {
        @Override
        public void onRetry(StatusLayout statusLayout) {
            requestWorkOrderDetail();
        }
    };

    private static void initJoinPoints() {
        final org.aspectj.runtime.reflect.Factory eventFactory = new org.aspectj.runtime.reflect.Factory("WorkOrderDetailActivity.java", WorkOrderDetailActivity.class);
        startJoinPoint = eventFactory.makeSJP("method-execution",
                eventFactory.makeMethodSig("9", "start",
                        "com.velbera.truckmarket.ui.activity.WorkOrderDetailActivity",
                        "android.content.Context:com.velbera.truckmarket.ui.model.WorkOrderListBean",
                        "context:bean", "", "void"), 50);
    }

    @Override
    public int getLayoutId() {
        return R.layout.work_order_detail_activity;
    }

    @Override
    public void initView() {
        workNoView = findViewById(R.id.tv_no);
        createTimeView = findViewById(R.id.tv_time);
        levelView = findViewById(R.id.tv_level);
        businessTypeView = findViewById(R.id.tv_business_type);
        sourceView = findViewById(R.id.tv_source);
        returnVisitView = findViewById(R.id.tv_is_return_visit);
        userNameView = findViewById(R.id.tv_user_name);
        describeView = findViewById(R.id.tv_work_describe);
        taskListView = findViewById(R.id.rl_task);
        statusLayout = findViewById(R.id.sl_status);
    }

    @Override
    public void initData() {
        // Reads the bean under the same key that launchIntent writes. A missing bean or an empty
        // id leaves nothing to request, so the page closes before the list or the request is set
        // up.
        workOrder = ((WorkOrderListBean) getParcelable("intent_details"));
        if (workOrder == null || StringUtils.isEmpty(workOrder.id)) {
            this.toast("数据错误！");
            this.finish();
            return;
        }
        setupTaskList();
        requestWorkOrderDetail();
    }

    /**
     * 构建工单任务列表 RecyclerView
     */
    private void setupTaskList() {
        taskAdapter = new WorkOrderTaskAdapter();
        // The fall-down layout animation is scheduled before the adapter is attached, so it
        // applies when the first rows are laid out.
        taskListView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_fall_down));
        taskListView.scheduleLayoutAnimation();
        taskListView.setLayoutManager(new LinearLayoutManager(getContext()));
        taskListView.setAdapter(taskAdapter);
    }

    /**
     * 请求工单详情
     */
    private void requestWorkOrderDetail() {
        // EasyHttp ties the request to this activity. On failure the error page shows with retry.
        // On success the reply replaces workOrder only when both the wrapper and its data are
        // non-null; otherwise the screen is left unchanged.
        EasyHttp.get(this)
                .api(new GetWorkOrderDetailApi().setId(WorkOrderDetailActivity.this.workOrder.id))
                .request(new HttpCallback<HttpData<WorkOrderListBean>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        showErrorLayout(retryListener);
                    }

                    @Override
                    public void onSucceed(HttpData<WorkOrderListBean> result) {
                        if (result != null && result.getData() != null) {
                            WorkOrderDetailActivity.this.workOrder = result.getData();
                            bindWorkOrderData();
                        }
                    }
                });
    }

    /**
     * 绑定工单数据
     */
    @SuppressLint("SetTextI18n")
    private void bindWorkOrderData() {
        // checkValue guards the free-text fields. Coded fields such as emergencyDegree are turned
        // into labels by MapUtils.getTextByValue, using the named dictionary key.
        workNoView.setText(StringUtils.checkValue(workOrder.workNo));
        createTimeView.setText(MapUtils.formatDateTime(workOrder.createTime));
        levelView.setText(MapUtils.getTextByValue(workOrder.emergencyDegree, "driverEmergencyDegree"));
        businessTypeView.setText("涉及业务类型: " + MapUtils.getTextByValue(workOrder.businessType, "businessWorkTaskStatus"));
        sourceView.setText("来源: " + MapUtils.getTextByValue(workOrder.source, "businessWorkSource"));
        // Any non-zero isReturnVisit, for example 1 or 2, reads as yes; only 0 reads as no.
        returnVisitView.setText("需要回访: " + ((workOrder.isReturnVisit == 0) ? "否" : "是"));
        userNameView.setText("用户: " + StringUtils.checkValue(workOrder.userName));
        describeView.setText("描述: " + StringUtils.checkValue(workOrder.workDescribe));

        // With a null or empty task list the empty page is shown, and the adapter is not given a
        // new list. The header fields above have already been filled by then.
        if (workOrder.workTaskList == null || workOrder.workTaskList.size() <= 0) {
            showEmptyLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data, retryListener);
            return;
        }

        // Switching back to content also clears an earlier error or empty page, for example after
        // a retry succeeds.
        showContent();
        taskAdapter.setList(workOrder.workTaskList);
    }

    /**
     * Each StatusAction override forwards to the interface's static helpers, which work on the
     * layout returned by getStatusLayout.
     */
    @Override
    public void showLoading() {
        StatusAction.showLoading(this);
    }

    /**
     * hideLoading and showContent both end in showComplete, so they have the same effect.
     */
    public void hideLoading() {
        StatusAction.showComplete(this);
    }

    @Override
    public void showError(StatusLayout.RetryListener listener) {
        StatusAction.showError(this, listener);
    }

    @Override
    public void showLoading(int resId) {
        StatusAction.showLoading(this, resId);
    }

    @Override
    public void showLayout(int iconResId, int textResId, StatusLayout.RetryListener listener) {
        StatusAction.showLayout(this, iconResId, textResId, listener);
    }

    /**
     * Null until initView runs, so none of the status helpers can be used before it.
     */
    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    public void showContent() {
        StatusAction.showComplete(this);
    }

    @Override
    public void showLayout(Drawable icon, CharSequence message, StatusLayout.RetryListener listener) {
        StatusAction.showLayout(this, icon, message, listener);
    }

    public static final void launchIntent(final Context context, final WorkOrderListBean workOrder,
                                          final org.aspectj.lang.JoinPoint joinPoint) {
        // Starts the activity with the bean stored under intent_details, the key initData reads
        // back.
        context.startActivity(new Intent(context, WorkOrderDetailActivity.class)
                .putExtra("intent_details", workOrder));
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked throwable leave without a throws clause. The
        // RuntimeException return type exists only so callers can write throw sneakyThrow(...).
        throw (T) thrown;
    }

    /** The error page, whose tap retries. */
    private void showErrorLayout(StatusLayout.RetryListener listener) {
        showError(listener);
    }

    /** The empty page with the given icon, hint and retry. */
    private void showEmptyLayout(int drawableId, int stringId, StatusLayout.RetryListener listener) {
        showLayout(drawableId, stringId, listener);
    }
}
