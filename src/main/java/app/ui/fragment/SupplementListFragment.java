/*
 * Shows a paged list of truck orders fetched from GetJobInfoListApi (type 2, ten per page) for the
 * truck id cached in MMKV, with pull-to-refresh, automatic load-more and a status overlay for
 * empty results. A pull, the empty-state retry, a LiveEventBus event and initData all go through
 * autoRefresh and onRefresh, which reset page to 1 before calling loadJobList; load-more calls it
 * with the current page. Each accepted response drops orders without jobs, converts their job
 * coordinates with MapUtils, then replaces or appends the adapter data and advances page. Tapping
 * an item opens TaskJobListActivity, and one child button offers to dial the order's mobile
 * number.
 */
package app.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.Observer;

import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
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

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.aop.Permissions;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.app.TitleBarFragment;
import app.common.MapUtils;
import app.ui.adapter.TruckOrderAdapter;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

import okhttp3.Call;

public final class SupplementListFragment extends TitleBarFragment<AppActivity> implements StatusAction, OnRefreshListener {
    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private TruckOrderAdapter adapter;
    /**
     * Next page to request; reloadFirstPage resets it to 1, and it only advances after an accepted
     * response with a nonzero total.
     */
    private int page = 1;
    /**
     * Incremented for every request; only the response of the latest request is applied.
     */
    private int requestSerial;

    /**
     * Retry action for the empty state; it goes through autoRefresh, so it takes the same path as
     * a pull.
     */
    private final StatusLayout.RetryListener statusListener = new StatusLayout.RetryListener() {
        @Override
        public void onRetry(StatusLayout layout) {
            refreshLayout.autoRefresh();
        }
    };

    public static SupplementListFragment newInstance() {
        return new SupplementListFragment();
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
        setupList();
    }

    private void setupList() {
        adapter = new TruckOrderAdapter();
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(requireActivity(), R.anim.layout_fall_down);
        recyclerView.setLayoutAnimation(controller);
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@androidx.annotation.NonNull @org.jetbrains.annotations.NotNull BaseQuickAdapter<?, ?> adapter, @androidx.annotation.NonNull @org.jetbrains.annotations.NotNull View view, int position) {
                TruckOrderBean item = (TruckOrderBean) adapter.getItem(position);
                TaskJobListActivity.start(requireActivity(), item);
            }
        });
        adapter.addChildClickViewIds(com.velbera.truckmarket.R.id.btn_one, com.velbera.truckmarket.R.id.btn_two);
        adapter.setOnItemChildClickListener(new ItemChildClickListener(this));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        initRefreshListeners();
    }

    private void initRefreshListeners() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // loadFirstPage leaves page as it is, so this requests the page after the last
                // accepted one.
                loadFirstPage();
            }
        });
        // Load-more fires on its own near the end of the list, but not while the rows don't fill
        // the screen.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    @Override
    public void initData() {
        // Observed with this fragment as lifecycle owner, so the observer is tied to the
        // fragment's lifecycle.
        com.jeremyliao.liveeventbus.LiveEventBus
                .get("event_work_refresh_supplement", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer o) {
                // 3 marks a refresh request aimed at this list
                if (o != null && 3 == o) {
                    Timber.d("EVENT_WORK_REFRESH===" + o + "===待补录列表收到EventBus通知刷新");
                    refreshLayout.autoRefresh();
                }
            }
        });
        // First load: autoRefresh shows the header and triggers onRefresh, which resets page to 1.
        refreshLayout.autoRefresh();
    }

    private void loadFirstPage() {
        loadJobList();
    }

    @Override
    public void onRefresh(@androidx.annotation.NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        reloadFirstPage();
    }

    private void loadJobList() {
        String truckId = MMKV.mmkvWithID("cache_user").decodeString("cache_truck_id");
        // Example: one refresh takes serial 1 and a second takes serial 2; if the first reply
        // arrives last, 1 != 2 and onSucceed ignores it.
        final int serial = ++requestSerial;
        GetJobInfoListApi api = new GetJobInfoListApi().setPageNum(page).setType(2).setPageSize(10).setTruckId(truckId);
        com.hjq.http.EasyHttp.get(this).api(api)
                .request(new HttpCallback<HttpDataRows<TruckOrderBean>>(this) {
                    @Override
                    public void onEnd(Call call) {
                        // Called when the request ends. It stops the header spinner and turns
                        // load-more back on.
                        refreshLayout.finishRefresh();
                        adapter.getLoadMoreModule().setEnableLoadMore(true);
                    }

                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Marks the load-more footer as failed and points the overlay's retry at a
                        // full refresh.
                        adapter.getLoadMoreModule().loadMoreFail();
                        setRetryListener(new StatusLayout.RetryListener() {
                            @Override
                            public void onRetry(StatusLayout layout) {
                                refreshLayout.autoRefresh();
                            }
                        });
                    }

                    @Override
                    public void onSucceed(HttpDataRows<TruckOrderBean> listData) {
                        if (serial != requestSerial) {
                            return;
                        }
                        // A total of 0 shows the empty state and leaves both page and the
                        // adapter's data unchanged.
                        if (listData.getData().getTotal() == 0) {
                            showEmpty(com.velbera.truckmarket.R.drawable.status_empty_ic, com.velbera.truckmarket.R.string.status_layout_no_data, statusListener);
                        } else {
                            hideStatusView();
                            List<TruckOrderBean> orderBeanList = new ArrayList<>();
                            for (TruckOrderBean bean : listData.getData().getRows()) {
                                List<JobListBean> jobList = bean.jobList;
                                // Orders with a null or empty jobList are left out of what the
                                // adapter shows.
                                if (jobList != null && jobList.size() > 0) {
                                    for (JobListBean listBean : bean.jobList) {
                                        // Both the container point and the delivery point are
                                        // converted with MapUtils.toAmapLatLng and written back
                                        // into the bean, so the adapter receives the converted
                                        // coordinates.
                                        LatLng container = MapUtils.toAmapLatLng(new LatLng(listBean.containerlatitude, listBean.containerlongitude), requireActivity());
                                        listBean.containerlatitude = container.latitude;
                                        listBean.containerlongitude = container.longitude;
                                        LatLng delivery = MapUtils.toAmapLatLng(new LatLng(listBean.deliverylatitude, listBean.deliverylongitude), requireActivity());
                                        listBean.deliverylatitude = delivery.latitude;
                                        listBean.deliverylongitude = delivery.longitude;
                                    }
                                    orderBeanList.add(bean);
                                }
                            }
                            // Page 1 replaces the whole list, which also clears rows left from
                            // earlier loads; later pages append.
                            if (page == 1) {
                                adapter.setList(orderBeanList);
                            } else {
                                adapter.addData(orderBeanList);
                            }
                            // Fewer than 10 rows from the server ends paging. Job-less orders
                            // dropped above do not count against the page size.
                            if (listData.getData().getRows().size() < 10) {
                                adapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                adapter.getLoadMoreModule().loadMoreComplete();
                            }
                            // Example: page 1 returns 10 rows, so loadMoreComplete keeps paging
                            // open and page becomes 2; page 2 returns 4 rows, so loadMoreEnd stops
                            // load-more and page becomes 3.
                            page++;
                        }
                    }
                });
    }

    /**
     * Every refresh ends here. It is public, so a caller holding the fragment can also restart the
     * list from page 1.
     */
    public void reloadFirstPage() {
        page = 1;
        loadJobList();
    }

    /**
     * Static nested class that holds an explicit fragment reference instead of an implicit outer
     * one.
     */
    static final class ItemChildClickListener implements OnItemChildClickListener {

        private final SupplementListFragment fragment;

        ItemChildClickListener(SupplementListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        @SingleClick
        public void onItemChildClick(@androidx.annotation.NonNull @org.jetbrains.annotations.NotNull BaseQuickAdapter<?, ?> adapter, @androidx.annotation.NonNull @org.jetbrains.annotations.NotNull View view, int position) {
            TruckOrderBean item = (TruckOrderBean) adapter.getItem(position);
            // Only btn_one and btn_two are registered as child click ids, so any other id here is
            // btn_two, which opens the same screen as tapping the item.
            if (view.getId() == com.velbera.truckmarket.R.id.btn_one) {
                fragment.showCallDialog(item.mobile);
            } else {
                TaskJobListActivity.start(fragment.requireActivity(), item);
            }
        }
    }

    @Override
    public void showStatus(Drawable drawable, CharSequence message, StatusLayout.RetryListener retryListener) {
        StatusAction.super.showStatus(drawable, message, retryListener);
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void showEmpty(int id, int stringId, StatusLayout.RetryListener retryListener) {
        StatusAction.super.showEmpty(id, stringId, retryListener);
    }

    @Override
    public void hideStatusView() {
        StatusAction.super.hideStatusView();
    }

    @Override
    public void setStatusCode(int code) {
        StatusAction.super.setStatusCode(code);
    }

    @Override
    public void showLoading() {
        StatusAction.super.showLoading();
    }

    @Override
    public void hideLoading() {
        StatusAction.super.hideLoading();
    }

    @Override
    public void setRetryListener(StatusLayout.RetryListener listener) {
        StatusAction.super.setRetryListener(listener);
    }

    @Permissions("android.permission.CALL_PHONE")
    private void showCallDialog(String mobile) {
        if (dev.utils.common.StringUtils.isNotEmpty(mobile)) {
            new com.lxj.xpopup.XPopup.Builder(requireActivity())
                    .isDestroyOnDismiss(true)
                    .asConfirm("提示", "是否拨打电话联系调度？", new CallConfirmListener(this, mobile))
                    .show();
        } else {
            toast("暂无调度联系方式！");
        }
    }

    /**
     * Holds the phone number captured when the dialog was built.
     */
    static final class CallConfirmListener implements OnConfirmListener {

        private final SupplementListFragment fragment;
        private final String phone;

        CallConfirmListener(SupplementListFragment fragment, String phone) {
            this.fragment = fragment;
            this.phone = phone;
        }

        @Override
        public void onConfirm() {
            // ACTION_CALL dials right away. A SecurityException, as from a missing CALL_PHONE
            // grant, and a missing dialer app both end in the same toast.
            try {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(android.net.Uri.parse("tel:" + phone));
                fragment.startActivity(intent);
            } catch (SecurityException e) {
                e.printStackTrace();
                fragment.toast("未找到拨号应用！");
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                fragment.toast("未找到拨号应用！");
            }
        }
    }
}
