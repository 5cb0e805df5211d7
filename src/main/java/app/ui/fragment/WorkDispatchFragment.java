/*
 * Shows the current truck's orders with status 1 in a pull-to-refresh, paged list, and lets the
 * user phone an order's contact or open its job list. A refresh resets pageIndex to 1 and requests
 * page one; load-more requests the next page. Each success converts every job's container and
 * delivery coordinates with MapUtils.toAmapLatLng, replaces or appends the rows, and advances
 * pageIndex. A sticky bus event with value 2 also triggers a refresh. Calling goes through y1,
 * which hands the number to PermissionsAspect, while showCallConfirm shows a confirm dialog whose
 * listener dials.
 */
package app.ui.fragment;

import android.graphics.drawable.Drawable;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.Observer;

import com.amap.api.maps.model.LatLng;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.aop.PermissionsAspect;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetJobInfoListApi;
import com.velbera.truckmarket.http.model.HttpDataRows;
import com.velbera.truckmarket.ui.activity.TaskJobListActivity;
import com.velbera.truckmarket.ui.model.JobListBean;
import com.velbera.truckmarket.ui.model.TruckOrderBean;
import com.velbera.truckmarket.widget.StatusLayout;

import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.aop.Permissions;
import com.velbera.truckmarket.app.TitleBarFragment;
import app.common.MapUtils;
import app.ui.adapter.TruckOrderAdapter;

import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import okhttp3.Call;

public final class WorkDispatchFragment extends TitleBarFragment<AppActivity> implements StatusAction, OnRefreshListener {
    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private TruckOrderAdapter adapter;
    /**
     * Next page to request, counted from 1; refreshFromStart resets it, and only a success with a
     * non-zero total advances it.
     */
    private int pageIndex = 1;
    /**
     * Incremented for every request; only the response of the latest request is applied.
     */
    private int requestSerial;
    /**
     * Triggers the refresh layout, which calls onRefresh and so reloads from page one.
     */
    private final StatusLayout.OnRetryListener statusListener = layout -> refreshLayout.autoRefresh();

    public static WorkDispatchFragment newInstance() {
        return new WorkDispatchFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_list_refresh_view;
    }

    @Override
    public void initData() {

        // The observer is sticky and tied to the activity's lifecycle, so a value posted before
        // this fragment subscribed is still delivered; only 2 refreshes the list, while null and
        // other values are ignored.
        com.jeremyliao.liveeventbus.LiveEventBus.get("event_work_refresh_ing", Integer.class)
                .observeSticky(requireActivity(), new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer value) {
                        if (value == null)
                            return;
                        if (value == 2) {
                            timber.log.Timber.d("EVENT_WORK_REFRESH===" + value + "===配送中列表收到EventBus通知刷新");
                            refreshLayout.autoRefresh();
                        }
                    }
                });
        // refreshLayout must already be set by initView, since both this call and the observer use
        // it.
        refreshLayout.autoRefresh();
    }

    @Override
    public void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.rl_refresh);
        statusLayout = (StatusLayout) findViewById(R.id.sl_status);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        setupList();
    }

    private void setupList() {
        adapter = new TruckOrderAdapter();
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(requireActivity(), com.hjq.base.R.anim.layout_fall_down));
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        // A tap on the row itself opens the order's job list, while taps on btn_one and btn_two go
        // to WorkItemClickListener instead.
        adapter.setOnItemClickListener((adapter1, v, position) -> {
            TruckOrderBean orderBean = (TruckOrderBean) adapter1.getItem(position);
            TaskJobListActivity.start(requireActivity(), orderBean);
        });
        adapter.addChildClickViewIds(R.id.btn_one, R.id.btn_two);
        adapter.setOnItemChildClickListener(new WorkItemClickListener(this));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        setupLoadMore();
    }

    private void setupLoadMore() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            loadMore();
        });
        // Load-more fires automatically near the list end, but not when the loaded rows do not
        // fill the screen.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void loadMore() {
        requestJobList();
    }

    /**
     * Without the reset, a pull-to-refresh would append the next page instead of replacing the
     * list.
     */
    public void refreshFromStart() {
        pageIndex = 1;
        requestJobList();
    }

    private void requestJobList() {
        // Each request takes a new serial, and a success whose serial is no longer the latest is
        // ignored; for example, a slow page-2 load-more returning after a refresh began appends
        // nothing. The page size of 10 must match the 10 used below to detect the last page.
        final int serial = ++requestSerial;
        ((com.hjq.http.request.GetRequest) com.hjq.http.EasyHttp.get(this)
                .api(new GetJobInfoListApi()
                        .setPageNum(pageIndex)
                        .setStatus(1)
                        .setPageSize(10)
                        .setTruckId(MMKV.mmkvWithID("cache_user").decodeString("cache_truck_id"))
                ))
                .request(new HttpCallback<HttpDataRows<TruckOrderBean>>(this) {

                    // Marks load-more as failed so it can be retried, and points the status retry
                    // at a refresh; pageIndex is unchanged, so the same page is requested again.
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        adapter.getLoadMoreModule().loadMoreFail();
                        setStatusListener(layout -> refreshLayout.autoRefresh());
                    }

                    @Override
                    public void onSucceed(HttpDataRows<TruckOrderBean> result) {
                        if (serial != requestSerial) {
                            return;
                        }
                        // With a zero total the empty state is shown, and neither the list nor
                        // pageIndex changes.
                        if (result.getData().getTotal() == 0) {
                            showEmptyState(R.drawable.status_empty_ic, R.string.status_layout_no_data, statusListener);
                        } else {
                            hideStatusView();
                            List<TruckOrderBean> data = new ArrayList<>();
                            for (TruckOrderBean orderBean : result.getData().getRows()) {
                                // Orders with a null or empty jobList are left out; each job of
                                // the others has its coordinates converted in place before the
                                // order is added.
                                if (orderBean.jobList != null && orderBean.jobList.size() > 0) {
                                    for (JobListBean jobListBean : orderBean.jobList) {
                                        // The converted values are written back into the bean, so
                                        // later users of these beans receive converted
                                        // coordinates.
                                        LatLng ll = MapUtils.toAmapLatLng(new LatLng(jobListBean.containerlatitude, jobListBean.containerlongitude), requireActivity());
                                        jobListBean.containerlatitude = ll.latitude;
                                        jobListBean.containerlongitude = ll.longitude;
                                        LatLng ll2 = MapUtils.toAmapLatLng(new LatLng(jobListBean.deliverylatitude, jobListBean.deliverylongitude), requireActivity());
                                        jobListBean.deliverylatitude = ll2.latitude;
                                        jobListBean.deliverylongitude = ll2.longitude;
                                    }
                                    data.add(orderBean);
                                }
                            }
                            // Page one replaces the list, and later pages append to it.
                            if (pageIndex == 1) {
                                adapter.setList(data);
                            } else
                                adapter.addData(data);
                            // The check counts returned rows, not kept ones, so orders dropped
                            // above for empty job lists do not end loading early.
                            if (result.getData().getRows().size() < 10) {
                                adapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                adapter.getLoadMoreModule().loadMoreComplete();
                            }
                            pageIndex++;
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        // Ends the pull-to-refresh animation and re-enables load-more once each
                        // request ends.
                        refreshLayout.finishRefresh();
                        adapter.getLoadMoreModule().setEnableLoadMore(true);
                    }

                    @Override
                    public void onStart(Call call) {
                    }
                });
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void showEmpty() {
        StatusAction.showEmpty(this);
    }

    @Override
    public void showLoading() {
        StatusAction.showLoading(this);
    }

    public void setStatusListener(StatusLayout.RetryListener listener) {
        StatusAction.setStatusListener(this, listener);
    }

    @Override
    public void showLoading(int id) {
        StatusAction.showLoading(this, id);
    }

    @Override
    public void showEmptyState(int drawableId, int stringId, StatusLayout.RetryListener listener) {
        StatusAction.showEmptyState(this, drawableId, stringId, listener);
    }

    @Override
    public void showLayout(Drawable drawable, CharSequence hint, StatusLayout.RetryListener listener) {
        StatusAction.showLayout(this, drawable, hint, listener);
    }

    @Override
    public void hideStatusView() {
        StatusAction.hideStatusView(this);
    }

    //=====================刷新处理
    @Override
    public void onRefresh(@androidx.annotation.NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        refreshFromStart();
    }

    /**
     * WorkItemClickListener calls this, and it routes through y1 so that the CALL_PHONE check
     * applies.
     */
    public static void callPhone(WorkDispatchFragment fragment, String mobile) throws NoSuchMethodException {
        fragment.y1(mobile);
    }

    /**
     * Built once when the class loads and reused by every y1 call; callAnnotation caches y1's
     * Permissions annotation after the first lookup.
     */
    private static JoinPoint.StaticPart callJoinPoint;
    private static Annotation callAnnotation;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MyWorksDispatchingFragment.java", WorkDispatchFragment.class);
        callJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "showCallDialog",
                "f.s.a.h.d.c1", "java.lang.String", "mobile", "", "void"), 115);
    }

    // Checks the phone permission through PermissionsAspect; the method is looked up by its name "y1".
    @Permissions("android.permission.CALL_PHONE")
    private void y1(String mobile) throws NoSuchMethodException {
        JoinPoint joinPoint = Factory.makeJP(callJoinPoint, this, this, mobile);
        PermissionsAspect aspect = PermissionsAspect.aspectOf();
        Object[] args = {this, mobile, joinPoint};
        org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint = new CallDialogTask(args).linkClosureAndJoinPoint(69648);
        // The lookup is by the name y1 with a String parameter; renaming the method or changing
        // its parameter type makes getDeclaredMethod throw NoSuchMethodException to the caller.
        Annotation annotation = callAnnotation;
        if (annotation == null) {
            annotation = WorkDispatchFragment.class.getDeclaredMethod("y1", String.class).getAnnotation(Permissions.class);
            callAnnotation = annotation;
        }
        aspect.aroundJoinPoint(proceedingJoinPoint, (Permissions) annotation);
    }

    // Asks for confirmation before calling the given number.
    public static final void showCallConfirm(WorkDispatchFragment fragment, String phone, JoinPoint joinPoint) {
        // A null or empty number shows a toast instead of the dialog.
        if (dev.utils.common.StringUtils.isNotEmpty(phone)) {
            // isDestroyOnDismiss releases the popup once it closes, so a new one is built for each
            // call.
            new com.lxj.xpopup.XPopup.Builder(fragment.requireActivity())
                    .isDestroyOnDismiss(true)
                    .asConfirm("提示", "是否拨打电话联系调度？", new CallConfirmListener(fragment, phone))
                    .show();
        } else {
            fragment.toast("暂无调度联系方式！");
        }
    }
}
