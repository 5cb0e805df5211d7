/*
 * Lists the cached truck's orders with delivery status 4, ten per page. Orders without jobs are
 * dropped, and each job's container and delivery coordinates are converted with
 * MapUtils.toAmapLatLng before display. autoRefresh reaches onRefresh, which resets pageIndex to
 * 1, while the adapter's load-more module fetches the page at the current pageIndex; requestSerial
 * discards responses overtaken by a newer request. A refresh is started once in initData and again
 * whenever the event bus delivers 5 on the refresh channel. Row taps open the job list. The two
 * row buttons go to RepulseItemClickListener, which can call back into showCallDialog.
 */
package app.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.base.R;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetJobInfoListApi;
import com.velbera.truckmarket.http.model.HttpDataRows;
import com.velbera.truckmarket.ui.activity.TaskJobListActivity;
import com.velbera.truckmarket.ui.model.TruckOrderBean;
import com.velbera.truckmarket.widget.StatusLayout;

import com.velbera.truckmarket.aop.Permissions;
import app.common.MapUtils;
import app.ui.adapter.TruckOrderAdapter;
import com.velbera.truckmarket.app.TitleBarFragment;
import com.velbera.truckmarket.action.StatusAction;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class MyWorksRepulseFragment
        extends TitleBarFragment<AppActivity>
        implements StatusAction, OnRefreshListener {

    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private TruckOrderAdapter adapter;
    /**
     * This is the next page to request, counting from 1. It is reset by refreshFromStart and
     * advanced after each non-empty successful response. Page 1 replaces the list, and later pages
     * are appended.
     */
    private int pageIndex = 1;
    /**
     * Incremented for every request; only the response of the latest request is applied.
     */
    private int requestSerial;
    /**
     * This retry is attached to the empty-state view. It goes through autoRefresh, so loading
     * restarts at page 1.
     */
    private final StatusLayout.OnRetryListener statusRetryListener = new StatusLayout.OnRetryListener() {
        @Override
        public void onRetry(StatusLayout layout) {
            refreshLayout.autoRefresh();
        }
    };

    /**
     * Takes no arguments, since the filters are fixed in loadJobList or read from the cache at
     * request time.
     */
    public static MyWorksRepulseFragment newInstance() {
        return new MyWorksRepulseFragment();
    }

    @Override
    public int getLayoutId() {
        return com.velbera.truckmarket.R.layout.common_list_refresh_view;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(com.velbera.truckmarket.R.id.rl_refresh);
        statusLayout = findViewById(com.velbera.truckmarket.R.id.sl_status);
        recyclerView = findViewById(com.velbera.truckmarket.R.id.rv_list);
        setupRecyclerView();
    }

    /**
     * 监听工作订单刷新事件 event_work_refresh_repulse
     */
    @Override
    public void initData() {
        // The observer is bound to the activity's lifecycle, not the fragment's. Only the value 5
        // triggers a refresh; null or any other value is ignored.
        LiveEventBus.get("event_work_refresh_repulse", Integer.class).observe(requireActivity(), integer -> {
            if (integer != null && integer == 5) {
                Timber.d("EVENT_WORK_REFRESH===" + integer + "===已打回列表收到EventBus通知刷新");
                refreshLayout.autoRefresh();
            }
        });
        // This is the initial load. The fragment does not reload on resume, so later updates come
        // from the event above or from a pull.
        refreshLayout.autoRefresh();
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshFromStart();
    }

    public void refreshFromStart() {
        // pageIndex must be reset first, because loadJobList reads it for the request and the
        // success handler uses pageIndex == 1 to replace rather than append.
        pageIndex = 1;
        loadJobList();
    }

    private void setupRecyclerView() {
        adapter = new TruckOrderAdapter();
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(requireActivity(), R.anim.layout_fall_down));
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
                // Rows are cast to TruckOrderBean, the type this list's request puts in the
                // adapter.
                TruckOrderBean orderBean = (TruckOrderBean) adapter.getItem(position);
                TaskJobListActivity.start(requireActivity(), orderBean);
            }
        });
        // Registering both buttons sends their taps to the child listener instead of the row
        // click. That listener treats btn_one as the call button and any other registered id as
        // opening the job list.
        adapter.addChildClickViewIds(com.velbera.truckmarket.R.id.btn_one, com.velbera.truckmarket.R.id.btn_two);
        // The listener keeps this fragment so it can reach showCallDialog, which is
        // package-private.
        adapter.setOnItemChildClickListener(new RepulseItemClickListener(MyWorksRepulseFragment.this));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        setupRefreshListeners();
    }

    private void setupRefreshListeners() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                reloadJobList();
            }
        });
        // Load-more fires automatically near the last row. It is not offered when page 1 does not
        // fill the screen.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void reloadJobList() {
        loadJobList();
    }

    private void loadJobList() {
        // The truck id is read from the cache on every request, so a changed id applies from the
        // next page or refresh.
        MMKV mmkv = MMKV.mmkvWithID("cache_user");
        String truckId = mmkv.decodeString("cache_truck_id");
        // The delivery status filter is fixed at 4 for this list, while the complaint list takes
        // its filter as an argument.
        int deliverystatus = 4;
        int pagesize = 10;
        // The serial is taken before sending. For example, a pull (serial 4) issued while a
        // load-more (serial 3) is pending makes the serial-3 response return early.
        final int serial = ++requestSerial;
        EasyHttp.get(this)
                .api(new GetJobInfoListApi()
                        .setPageNum(pageIndex)
                        .setDeliveryStatus(deliverystatus)
                        .setPageSize(pagesize)
                        .setTruckId(truckId))
                .request(new HttpCallback<HttpDataRows<TruckOrderBean>>(this) {
                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onEnd(Call call) {
                        // This runs after both success and failure, stopping the pull spinner and
                        // re-enabling load-more.
                        refreshLayout.finishRefresh();
                        adapter.getLoadMoreModule().setEnableLoadMore(true);
                    }

                    @Override
                    public void onSucceed(HttpDataRows<TruckOrderBean> result) {
                        if (serial != requestSerial) {
                            return;
                        }
                        // A total of zero shows the empty view, and pageIndex stays as it was.
                        if (result.getData().getTotal() == 0) {
                            showEmptyState(com.velbera.truckmarket.R.drawable.status_empty_ic,
                                    com.velbera.truckmarket.R.string.status_layout_no_data, statusRetryListener);
                        } else {
                            hideLoadingState();
                            // Rows are filtered into a new list so only orders with at least one
                            // job reach the adapter. An order whose jobList is null or empty is
                            // skipped.
                            List<TruckOrderBean> newBeanList = new ArrayList<>();
                            for (TruckOrderBean truckOrderBeansBean : result.getData().getRows()) {
                                // 过滤掉没有工作信息的订单
                                if (truckOrderBeansBean.jobList != null && truckOrderBeansBean.jobList.size() > 0) {
                                    //地图切换
                                    for (int k = 0; k < truckOrderBeansBean.jobList.size(); k++) {
                                        // Converted coordinates are written back into the job on
                                        // the bean itself. Anything later handed this bean, such
                                        // as the job list screen, gets the converted values.
                                        LatLng amapContainerLatLng = MapUtils.toAmapLatLng(
                                                new LatLng(truckOrderBeansBean.jobList.get(k).containerlatitude,
                                                        truckOrderBeansBean.jobList.get(k).containerlongitude),
                                                requireActivity());
                                        truckOrderBeansBean.jobList.get(k).containerlatitude = amapContainerLatLng.latitude;
                                        truckOrderBeansBean.jobList.get(k).containerlongitude = amapContainerLatLng.longitude;
                                        // The delivery point gets the same conversion and is
                                        // written back the same way.
                                        LatLng bmapDeliveryLatLng = MapUtils.toAmapLatLng(
                                                new LatLng(truckOrderBeansBean.jobList.get(k).deliverylatitude,
                                                        truckOrderBeansBean.jobList.get(k).deliverylongitude),
                                                requireActivity());
                                        truckOrderBeansBean.jobList.get(k).deliverylatitude = bmapDeliveryLatLng.latitude;
                                        truckOrderBeansBean.jobList.get(k).deliverylongitude = bmapDeliveryLatLng.longitude;
                                    }
                                    newBeanList.add(truckOrderBeansBean);
                                }
                            }
                            // If every order on page 1 lacks jobs, setList gets an empty list
                            // while the state view stays hidden.
                            if (pageIndex == 1) {
                                adapter.setList(newBeanList);
                            } else {
                                adapter.addData(newBeanList);
                            }
                            // End of data is judged on the rows returned, before orders lacking
                            // jobs are dropped, so a full page keeps load-more going.
                            if (result.getData().getRows().size() < pagesize) {
                                adapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                adapter.getLoadMoreModule().loadMoreComplete();
                            }
                            // pageIndex is advanced only after rows are applied, so a failed page
                            // is retried at the same index.
                            pageIndex++;
                        }
                    }

                    @Override
                    public void onFail(@NonNull Exception e) {
                        super.onFail(e);
                        // The footer shows a retry that asks again for the same, unadvanced page.
                        adapter.getLoadMoreModule().loadMoreFail();
                        // The error view would cover the rows already loaded, so it is shown
                        // only when page 1 fails.
                        if (pageIndex == 1) {
                            // Retrying from the error view restarts at page 1 through autoRefresh.
                            showError(statusLayout -> {
                                refreshLayout.autoRefresh();
                            });
                        }
                    }
                });
    }

    /**
     * 显示拨打电话对话框
     */
    @Permissions("android.permission.CALL_PHONE")
    void showCallDialog(String mobile) {
        // A number that fails the isNotEmpty check shows a toast instead of the dialog.
        if (dev.utils.common.StringUtils.isNotEmpty(mobile)) {
            // The call starts only after the user confirms. The popup is destroyed when dismissed.
            new com.lxj.xpopup.XPopup.Builder(requireActivity())
                    .isDestroyOnDismiss(true)
                    .asConfirm("提示", "是否拨打电话联系调度？", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            try {
                                // ACTION_CALL places the call directly, which is why the method
                                // carries the CALL_PHONE permission annotation. A
                                // SecurityException and a missing handling app both end in the
                                // same toast.
                                Intent dialIntent = new Intent(Intent.ACTION_CALL);
                                dialIntent.setData(Uri.parse("tel:" + mobile));
                                startActivity(dialIntent);
                            } catch (SecurityException e) {
                                e.printStackTrace();
                                toast("未找到拨号应用！");
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                                toast("未找到拨号应用！");
                            }
                        }
                    })
                    .show();
        } else {
            toast("暂无调度联系方式！");
        }
    }

    private void hideLoadingState() {
        showComplete();
    }
}
