/*
 * Shows a paged list of truck orders waiting for dispatch, with pull-to-refresh. It keeps only
 * orders that have jobs and converts each job's coordinates before display. A refresh can come
 * from a pull, a retry, the first load in initData, or a sticky value of 1 on
 * event_work_refresh_wait. Each refresh sets pageIndex back to 1 and calls fetchJobOrders, while
 * load-more calls it with the current pageIndex. fetchJobOrders stamps requests with requestSerial
 * so only the newest response is applied, replaces or appends the filtered rows, and ends paging
 * once the server returns fewer than 10 rows. A tap on a row or a child button opens the order's
 * job list or offers to phone its dispatcher.
 */
package app.ui.fragment;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.Observer;

import com.amap.api.maps.model.LatLng;
import com.hjq.base.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetJobInfoListApi;
import com.velbera.truckmarket.http.model.HttpDataRows;
import com.velbera.truckmarket.ui.activity.TaskJobListActivity;
import com.velbera.truckmarket.ui.model.JobListBean;
import com.velbera.truckmarket.ui.model.TruckOrderBean;
import com.velbera.truckmarket.widget.StatusLayout;

import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.aop.Permissions;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.app.TitleBarFragment;
import app.common.MapUtils;
import app.ui.adapter.TruckOrderAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import dev.utils.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

import okhttp3.Call;

/**
 * 我的作业的待调度列表
 */
public final class WaitDispatchingFragment extends TitleBarFragment<AppActivity> implements StatusAction, OnRefreshListener {

    /**
     * 当前页码
     */
    private int pageIndex = 1;
    /**
     * Incremented for every request; only the response of the latest request is applied.
     */
    private int requestSerial;

    /**
     * 刷新布局
     */
    private SmartRefreshLayout refreshLayout;

    /**
     * recyclerView对象
     */
    private RecyclerView recyclerView;

    /**
     * Holds only orders that had at least one job. Its load-more module is configured in
     * setupRefresh.
     */
    private TruckOrderAdapter adapter;

    /**
     * 状态布局
     */
    private StatusLayout statusLayout;

    /**
     * Used by the empty state. A retry goes through autoRefresh and onRefresh, so it starts again
     * from page 1.
     */
    private final StatusLayout.RetryListener retryListener = new StatusLayout.RetryListener() {
        @Override
        public void onRetry(StatusLayout layout) {
            //重试加载
            refreshLayout.autoRefresh();
        }
    };


    @Override
    public int getLayoutId() {
        return com.velbera.truckmarket.R.layout.common_list_refresh_view;
    }

    /**
     * The views must be found before setupViews puts listeners on them and before initData calls
     * refreshLayout.
     */
    @Override
    public void initView() {
        //初始化刷新与加载
        refreshLayout = findViewById(com.velbera.truckmarket.R.id.rl_refresh);

        statusLayout = findViewById(com.velbera.truckmarket.R.id.sl_status);

        recyclerView = findViewById(com.velbera.truckmarket.R.id.rv_list);

        setupViews();
    }

    /**
     * Does no reload here. Reloading is left to initData, pull-to-refresh and the refresh event.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initData() {
        // Bound to the activity's lifecycle, not the fragment's. It is observed sticky, so a value
        // posted before the observer was added is still delivered. Only the value 1 starts a
        // refresh; null and any other number are ignored.
        com.jeremyliao.liveeventbus.LiveEventBus.get("event_work_refresh_wait", Integer.class).observeSticky(requireActivity(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer != null && integer == 1) {
                    Timber.d("EVENT_WORK_REFRESH===" + integer + "===待配送列表收到EventBus通知刷新");
                    refreshLayout.autoRefresh();
                }
            }
        });
        // Starts the first load through onRefresh, which sets the page back to 1.
        refreshLayout.autoRefresh();
    }

    /**
     * Setting pageIndex to 1 is what makes fetchJobOrders replace the adapter contents rather than
     * append to them.
     */
    public void reloadFirstPage() {
        //重置当前页码
        pageIndex = 1;
        fetchJobOrders();
    }


    private void setupViews() {
        adapter = new TruckOrderAdapter();

        // 设置列表加载动画
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(requireActivity(), R.anim.layout_fall_down));
        // Runs the layout animation set just above on the next layout pass.
        recyclerView.scheduleLayoutAnimation();

        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
        recyclerView.setLayoutManager(layoutManager);

        // Tapping a row opens the job list for that order.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@androidx.annotation.NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @androidx.annotation.NonNull @NotNull View view, int position) {
                TruckOrderBean truckOrderBean = (TruckOrderBean) adapter.getItem(position);
                TaskJobListActivity.start(requireActivity(), truckOrderBean);
            }
        });
        // Both buttons reach ItemChildClickListener. btn_one phones the dispatcher, and btn_two
        // falls through to its default branch.
        adapter.addChildClickViewIds(com.velbera.truckmarket.R.id.btn_one, com.velbera.truckmarket.R.id.btn_two);
        adapter.setOnItemChildClickListener(new ItemChildClickListener());
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);

        setupRefresh();
    }


    /**
     * 创建实例
     */
    public static WaitDispatchingFragment newInstance() {
        return new WaitDispatchingFragment();
    }

    /**
     * 配置加载更多
     */
    private void setupRefresh() {
        // Must run after the adapter exists. Load more fires at the end of the list, but not while
        // the first page is too short to fill the screen.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadPage();
            }
        });
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);

    }

    private void loadPage() {
        // Keeps pageIndex where the last applied page left it.
        fetchJobOrders();
    }

    /**
     * 分页加载作业列表
     */
    private void fetchJobOrders() {
        // Each request takes a new serial. A response is applied only if no newer request has
        // started since, so a refresh that overlaps a load-more wins.
        final int serial = ++requestSerial;
        // Fixed to status 0 and 10 rows per page, and filtered by the truck id cached under
        // cache_truck_id in the cache_user MMKV store.
        EasyHttp.get(this).api(new GetJobInfoListApi().setPageNum(pageIndex).setStatus(0).setPageSize(10)
                .setTruckId(MMKV.mmkvWithID("cache_user").decodeString("cache_truck_id")))
                .request(new HttpCallback<HttpDataRows<TruckOrderBean>>(this) {

                    @Override
                    public void onSucceed(HttpDataRows<TruckOrderBean> data) {
                        // Stale responses stop here, but onEnd still runs.
                        if (serial != requestSerial) {
                            return;
                        }
                        // A total of 0 shows the empty state, whichever page was asked for.
                        if (data.getData().getTotal() == 0) {
                            // 无数据
                            showEmpty(com.velbera.truckmarket.R.drawable.status_empty_ic, com.velbera.truckmarket.R.string.status_layout_no_data, retryListener);
                        } else {
                            // 设置数据
                            showContent();
                            List<TruckOrderBean> targetList = new ArrayList<>();
                            for (TruckOrderBean truckOrderBean : data.getData().getRows()) {
                                // Orders whose job list is null or empty are dropped, so a page
                                // can show fewer than 10 rows even when more pages follow.
                                if (truckOrderBean.jobList != null && truckOrderBean.jobList.size() > 0) {
                                    //调度有数据才展示
                                    for (JobListBean jobListBean : truckOrderBean.jobList) {
                                        // Each job's container and delivery points are converted
                                        // in place through MapUtils.toAmapLatLng, so the adapter
                                        // gets the converted coordinates.
                                        LatLng latLng_container = MapUtils.toAmapLatLng(new LatLng(jobListBean.containerlatitude, jobListBean.containerlongitude), requireActivity());
                                        jobListBean.containerlatitude = latLng_container.latitude;
                                        jobListBean.containerlongitude = latLng_container.longitude;

                                        LatLng latLng_delivery = MapUtils.toAmapLatLng(new LatLng(jobListBean.deliverylatitude, jobListBean.deliverylongitude), requireActivity());
                                        jobListBean.deliverylatitude = latLng_delivery.latitude;
                                        jobListBean.deliverylongitude = latLng_delivery.longitude;
                                    }
                                    targetList.add(truckOrderBean);
                                }
                            }
                            // Page 1 replaces the list, and later pages append the filtered rows.
                            if (pageIndex == 1) {
                                //如果是加载首页
                                adapter.setList(targetList);
                            } else {
                                adapter.addData(targetList);
                            }
                            // The end of the list is judged on the number of rows the server
                            // returned for this page, before orders without jobs are dropped.
                            if (data.getData().getRows().size() < 10) {
                                // 本页不足10条就是最后一页了
                                adapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                // 启用加载更多按钮
                                adapter.getLoadMoreModule().loadMoreComplete();
                            }
                            // pageIndex advances after every response with a non-zero total, the
                            // last page included. Example with 23 orders on the server: the pages
                            // return 10, 10 and 3 rows. The first two call loadMoreComplete, the
                            // third calls loadMoreEnd because 3 is less than 10, and pageIndex
                            // ends at 4.
                            pageIndex++;
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        // Stops the pull indicator and turns load more back on once each request
                        // has ended.
                        refreshLayout.finishRefresh();
                        adapter.getLoadMoreModule().setEnableLoadMore(true);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Marks the load-more footer as failed and points the status layout's
                        // retry at a full refresh from page 1.
                        adapter.getLoadMoreModule().loadMoreFail();
                        setRetryListener(new StatusLayout.RetryListener() {
                            @Override
                            public void onRetry(StatusLayout layout) {
                                //重试加载
                                refreshLayout.autoRefresh();
                            }
                        });
                    }

                    @Override
                    public void onStart(Call call) {
                    }
                });
    }

    /**
     * 调用系统的拨号服务拨打电话
     */
    @Permissions({Manifest.permission.CALL_PHONE})
    private void showCallDialog(String phone) {
        // An empty or missing number only shows a toast. Otherwise a confirmation popup appears,
        // and the call starts only after the user confirms.
        if (StringUtils.isNotEmpty(phone)) {
            new com.lxj.xpopup.XPopup.Builder(requireActivity())
                    .isDestroyOnDismiss(true)
                    .asConfirm("提示", "是否拨打电话联系调度？", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            try {
                                // ACTION_CALL places the call directly rather than opening the
                                // dialer, which is why the method carries CALL_PHONE. A
                                // SecurityException and a missing phone app both end in the same
                                // toast.
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                Uri data = Uri.parse("tel:" + phone);
                                intent.setData(data);
                                startActivity(intent);
                            } catch (SecurityException e) {
                                e.printStackTrace();
                                toast("未找到拨号应用！");
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                                toast("未找到拨号应用！");
                            }
                        }
                    }).show();
        } else {
            toast("暂无调度联系方式！");
        }
    }

    @Override
    public void showLoading() {
        StatusAction.showLoading(this);
    }

    @Override
    public void onRefresh(@androidx.annotation.NonNull com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
        //刷新
        reloadFirstPage();
    }

    @Override
    public void hideLoading() {
        StatusAction.showComplete(this);
    }

    @Override
    public void setRetryListener(StatusLayout.RetryListener listener) {
        // Sets the listener on the status layout directly, so initView must already have found
        // statusLayout.
        getStatusLayout().setOnRetryListener(listener);
    }

    @Override
    public void showStatus(int id) {
        StatusAction.showLoading(this, id);
    }

    @Override
    public void showEmpty(int iconId, int stringId, StatusLayout.RetryListener listener) {
        StatusAction.showLayout(this, iconId, stringId, listener);
    }

    @Override
    public void showError(Drawable drawable, CharSequence content, StatusLayout.RetryListener listener) {
        StatusAction.showLayout(this, drawable, content, listener);
    }

    @Override
    public void showContent() {
        // Shows the same complete state as hideLoading.
        StatusAction.showComplete(this);
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }


    /**
     * Handles the child buttons registered in setupViews, and its click method carries
     * SingleClick.
     */
    public class ItemChildClickListener implements OnItemChildClickListener {

        @SingleClick
        @Override
        public void onItemChildClick(@androidx.annotation.NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @androidx.annotation.NonNull @NotNull View view, int position) {
            // A click on btn_one offers to phone the order's mobile number. Any other registered
            // child, which here is only btn_two, opens the order's job list just as a row tap
            // does.
            TruckOrderBean truckOrderBean = (TruckOrderBean) adapter.getItem(position);
            switch (view.getId()) {
                case com.velbera.truckmarket.R.id.btn_one:
                    //拨打调度电话
                    showCallDialog(truckOrderBean.mobile);
                    break;
                default:
                    TaskJobListActivity.start(requireActivity(), truckOrderBean);
                    break;
            }
        }
    }

}
