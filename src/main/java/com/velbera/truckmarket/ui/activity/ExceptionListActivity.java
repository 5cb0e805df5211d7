/*
 * Shows the paged list of exception records for one job, which arrives in the Intent under
 * "intent_details", and lets the user open a record or report a new one. Every onResume calls
 * autoRefresh, which reaches onRefresh and refreshData, so the list reloads from page 1. Scrolling
 * to the end calls loadNextPage for the next page of ten. Both paths share page and requestSerial,
 * and a response changes the list only while its serial is still the latest. Report-button clicks
 * pass through handleSingleClick, which drops a repeat of the same call within the SingleClick
 * interval before handleReportClick runs.
 */
package com.velbera.truckmarket.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.aop.LogAspect;
import com.velbera.truckmarket.aop.SingleClickAspect;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetExceptionListApi;
import com.velbera.truckmarket.http.model.HttpDataRows;
import com.velbera.truckmarket.ui.model.ExceptionDataBean;
import com.velbera.truckmarket.ui.model.JobListBean;
import com.velbera.truckmarket.ui.model.JobStatus;
import com.velbera.truckmarket.widget.StatusLayout;

import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.SingleClick;
import app.activitylaunch.ExceptionListCall;
import app.ui.adapter.ExceptionAdapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.http.EasyHttp;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.lang.annotation.Annotation;

import org.jetbrains.annotations.NotNull;

import okhttp3.Call;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.reflect.Factory;

public final class ExceptionListActivity extends AppActivity
        implements StatusAction,
        OnRefreshListener {

    /**
     * Built once by initAspectPoints when the class loads, so every call to start or onClick
     * reuses the same descriptor.
     */
    private static JoinPoint.StaticPart startStaticPart;
    private static JoinPoint.StaticPart onClickStaticPart;
    /**
     * Null until the first call of start or onClick looks the annotation up by reflection; later
     * calls reuse the cached value.
     */
    private static Annotation startAnnotation;
    private static Annotation onClickAnnotation;

    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private Button reportButton;

    private ExceptionAdapter adapter;
    /**
     * Read from the Intent in initData; its jobid and truckid select the rows that are requested.
     */
    private JobListBean job;

    /**
     * Next page to request, starting at 1. refreshData resets it to 1 and each non-empty
     * successful response adds one, so onSucceed also uses it to choose between replacing and
     * appending rows.
     */
    private int page = 1;

    /**
     * Incremented for every request; only the response of the latest request is applied.
     */
    private int requestSerial;

    /**
     * Used by the empty view: retrying calls autoRefresh, which goes through onRefresh and reloads
     * from page 1.
     */
    private final StatusLayout.RetryListener retryCallback = status -> refreshLayout.autoRefresh();

    static {
        initAspectPoints();
    }

    @Override
    public int getLayoutId() {
        return R.layout.exception_list;
    }

    @Override
    public void initData() {
        // Without a job no request can be built, so the screen shows the message and closes at
        // once.
        job = (JobListBean) getObject("intent_details");
        if (job == null)
        {
            toast("运单数据错误！");
            finish();
            return;
        }
        initList();
        // For a finished job the report button is hidden, so only existing records can be opened.
        if (job.status == JobStatus.FINISHED.getValue())
            reportButton.setVisibility(View.GONE);
    }

    private void initList()
    {
        adapter = new ExceptionAdapter();
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_fall_down));
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
                ExceptionDataBean detailsBean = (ExceptionDataBean) adapter.getItem(position);
                // A tapped row opens the report screen with false and that row's id, while the
                // report button passes true and no id.
                ReportExceptionActivity.start(getContext(), false, job, detailsBean.id);
            }
        });
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh and autoRefresh both end in onRefresh on this activity.
        refreshLayout.setOnRefreshListener(this);
        initLoadMore();
    }

    private void initLoadMore()
    {
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });
        // Automatic load-more calls loadNextPage as the end of the list is reached. With not-full
        // pages disabled, a first page shorter than the screen does not request page 2 on its own.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.rl_refresh);
        statusLayout = findViewById(R.id.sl_status);
        recyclerView = findViewById(R.id.rv_list);
        reportButton = findViewById(R.id.btn_exception_report);
        // The click lands in onClick, which guards against rapid repeats before any action runs.
        setOnClickListener(reportButton);
    }

    @Override
    @SingleClick
    public void onClick(@NonNull @NotNull View v) {
        try {
            // The join point carries this activity and the clicked view as its only argument, and
            // handleSingleClick builds its repeat key from those arguments.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            ExceptionListActivity aspectd = this;
            SingleClickAspect aspectd2 = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = onClickAnnotation;
            if (annotation == null) {
                // The SingleClick annotation supplies the interval in milliseconds that
                // handleSingleClick compares against.
                annotation = ExceptionListActivity.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                onClickAnnotation = annotation;
            }
            handleSingleClick(aspectd,  v, joinPoint, aspectd2, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // Any failure, checked or not, is rethrown as it is and not wrapped.
            throw sneakyThrow(throwable);
        }
    }

    // 点击事件的原始处理逻辑
    private static final void handleReportClick(ExceptionListActivity aspectd, @NonNull @NotNull View view, JoinPoint joinPoint) {
        // Only the report button is handled; any other view passed here is ignored.
        if (view == aspectd.reportButton) {
            ReportExceptionActivity.start(aspectd.getContext(), true, aspectd.job, null);
        }
    }

    private void loadNextPage()
    {
        requestExceptionList();
    }

    /**
     * Puts the job under the same extra key that getObject reads in initData, then starts the
     * screen from the given context.
     */
    public static final void launchActivity(Context context, JobListBean jobBean, JoinPoint joinPoint) {
        Intent intent = new Intent(context, ExceptionListActivity.class);
        intent.putExtra("intent_details", jobBean);
        context.startActivity(intent);
    }

    @Log
    public static void start(final Context con, final JobListBean details) {
        try {
        LogAspect aspectd = LogAspect.aspectOf();
        // The arguments and a join point for start are packed into an ExceptionListCall closure
        // and handed to LogAspect.aroundJoinPoint together with the @Log annotation.
        ProceedingJoinPoint joinPoint = new ExceptionListCall(new Object[]{con, details, Factory.makeJP(startStaticPart, null, null, con, details)}).linkClosureAndJoinPoint(65536);
        Annotation annotation = startAnnotation;
        if (annotation == null) {
            annotation = ExceptionListActivity.class.getDeclaredMethod("start", Context.class, JobListBean.class).getAnnotation(Log.class);
            startAnnotation = annotation;
        }
        aspectd.aroundJoinPoint(joinPoint, (Log) annotation);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // 同一方法在设定间隔内以相同参数重复触发时直接忽略
    private static final void handleSingleClick(ExceptionListActivity aspectd, @NonNull @NotNull View view, JoinPoint joinPoint, SingleClickAspect aspectd2, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        String key;
        Signature signature = (org.aspectj.lang.reflect.MethodSignature) proceedingJoinPoint.getSignature();
        // The key is the type, the method and each argument's toString, e.g.
        // "com.velbera.truckmarket.ui.activity.ExceptionListActivity.onClick(<view>)". A different
        // view gives a different key.
        StringBuilder builder = new StringBuilder(String.format("%s.%s", signature.getDeclaringType().getName(), signature.getName()));
        builder.append("(");
        Object[] args = proceedingJoinPoint.getArgs();
        for (int i = 0; i < args.length; i++) {
            if (i != 0) {
                builder.append(", ");
            }
            builder.append(args[i]);
        }
        key = builder.append(")").toString();
        long currentTimeMillis = System.currentTimeMillis();
        // A call runs when the interval has passed since the last accepted call, or when its key
        // differs from the last key. With an interval of 1000 ms, a last accepted time of 5000 and
        // the same key again at 5400, the difference of 400 is below 1000, so the click is only
        // logged; at 6000 it would run.
        if (currentTimeMillis - SingleClickAspect.ajc$inlineAccessFieldGet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTime(aspectd2) >= singleClick.value() || !key.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTag(aspectd2))) {
            // The time and key are stored in the SingleClickAspect instance before the action
            // runs, so the next call is compared with this one.
            SingleClickAspect.ajc$inlineAccessFieldSet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTime(aspectd2, currentTimeMillis);
            SingleClickAspect.ajc$inlineAccessFieldSet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTag(aspectd2, key);
            handleReportClick(aspectd, (View) view, proceedingJoinPoint);
            return;
        }
        timber.log.Timber.tag("SingleClick");
        timber.log.Timber.i("%s 毫秒内发生快速点击：%s", singleClick.value(), key);
    }

    private void requestExceptionList() {
        // Each request takes a new serial. A response whose serial is no longer current is dropped
        // in onSucceed, so a slow older reply cannot overwrite newer rows.
        final int serial = ++requestSerial;
        // Asks for page number page with ten rows per page; the same ten is used by the short-page
        // check in onSucceed.
        EasyHttp.post(this).api(
                new GetExceptionListApi()
                .setPageNum(page)
                .setPageSize(10)
                .setJobid(dev.utils.common.StringUtils.getString(job.jobid))
                .setTruckId(dev.utils.common.StringUtils.getString(job.truckid))
        ).request(new com.hjq.http.listener.HttpCallback<HttpDataRows<ExceptionDataBean>>(this) {
            @Override
            public void onSucceed(HttpDataRows<ExceptionDataBean> data)
            {
                if (serial != requestSerial) {
                    return;
                }
                // A total of zero shows the empty view and leaves page unchanged.
                if (data.getData().getTotal() == 0) {
                    showLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data, retryCallback);
                } else {
                    showComplete();
                    if (page == 1)
                        adapter.setList(data.getData().getRows());
                    else
                        adapter.addData(data.getData().getRows());

                    // A page with fewer than ten rows is the last one. With 23 rows, pages 1 and 2
                    // return ten each and call loadMoreComplete; page 3 returns three and calls
                    // loadMoreEnd, and page becomes 4.
                    if (data.getData().getRows().size() < 10)
                        adapter.getLoadMoreModule().loadMoreEnd();
                    else
                        adapter.getLoadMoreModule().loadMoreComplete();

                    page++;
                }
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // Load-more is put into its failed state whichever page failed.
                adapter.getLoadMoreModule().loadMoreFail();
                // The error view would cover the rows already loaded, so it is shown
                // only when page 1 fails.
                if (page == 1) {
                    showError(status -> {
                        refreshLayout.autoRefresh();
                    });
                }
            }

            @Override
            public void onStart(Call call) {
            }

            @Override
            public void onEnd(Call call) {
                // Runs when the request ends, so the refresh header stops and load-more is enabled
                // again for the next scroll.
                refreshLayout.finishRefresh();
                adapter.getLoadMoreModule().setEnableLoadMore(true);
            }
        });
    }

    public void refreshData() {
        // Resetting page first makes onSucceed replace the list rather than append to it.
        page = 1;
        requestExceptionList();
    }

    @Override
    public void onRefresh(@NonNull @NotNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        refreshData();
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void showLayout(int drawableId, int stringId, StatusLayout.RetryListener retryListener) {
        StatusAction.showLayout(this, drawableId, stringId, retryListener);
    }

    @Override
    public void showLayout(Drawable drawable, CharSequence charSequence, StatusLayout.RetryListener retryListener) {
        StatusAction.showLayout(this, drawable, charSequence, retryListener);
    }

    @Override
    public void showLoading() {
        StatusAction.showLoading(this);
    }

    @Override
    public void showEmpty() {
        StatusAction.showEmpty(this);
    }

    @Override
    public void showLoading(int offset) {
        StatusAction.showLoading(this, offset);
    }

    @Override
    public void showError(StatusLayout.RetryListener listener) {
        StatusAction.showError(this, listener);
    }

    @Override
    public void showComplete() {
        StatusAction.showComplete(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the screen returns to the front, the list is reloaded from page 1.
        refreshLayout.autoRefresh();
    }

    private static void initAspectPoints()
    {
        // Creates the descriptors for start and onClick once; the join points built in those
        // methods use them.
        Factory factory = new Factory("ExceptionListActivity.java", ExceptionListActivity.class);
        startStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start", "com.velbera.truckmarket.ui.activity.ExceptionListActivity", "android.content.Context:com.velbera.truckmarket.ui.model.JobListBean", "context:job", "", "void"), 60);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.velbera.truckmarket.ui.activity.ExceptionListActivity", "android.view.View", "view", "", "void"), 128);
    }

    // 不声明受检异常，直接原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The return type lets callers write throw sneakyThrow(...). Because T is erased, the cast
        // checks nothing and the original Throwable propagates as it is.
        throw (T) thrown;
    }

    /**
     * These static accessors give code outside the class access to the private fields and to
     * loadNextPage.
     */
    static public JobListBean getJob(final ExceptionListActivity activity) {
        return activity.job;
    }
    static public void onLoadMore(final ExceptionListActivity activity) {
        activity.loadNextPage();
    }
    static public SmartRefreshLayout getRefreshLayout(final ExceptionListActivity activity) {
        return activity.refreshLayout;
    }

    static public ExceptionAdapter getAdapter(final ExceptionListActivity activity) {
        return activity.adapter;
    }

    static public StatusLayout.RetryListener getRetryCallback(final ExceptionListActivity activity) {
        return activity.retryCallback;
    }

    static public int getPage(final ExceptionListActivity activity) {
        return activity.page;
    }
    /**
     * Returns the page before the increment: with page at 2 it returns 2 and leaves page at 3.
     */
    static public int getAndIncrementPage(final ExceptionListActivity activity) {
        return activity.page++;
    }

    @SuppressWarnings("unchecked")
    private <T> T getObject(String name) {
        android.os.Bundle extras = getIntent().getExtras();
        // Returns null when the Intent has no extras or no value under that name. The cast is
        // unchecked, so a wrong type fails only where the result is used.
        return extras == null ? null : (T) extras.get(name);
    }
}
