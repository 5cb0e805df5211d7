/*
 * Shows the paged list of truck orders with status 0 for the truck id cached in MMKV, with
 * pull-to-refresh, automatic load-more and a phone call to the dispatcher from each row. Every
 * load goes through requestData. A refresh resets the page counter to 1 and bumps a generation
 * counter, so responses from requests started before the latest refresh are ignored. Orders whose
 * job list is empty are dropped. Each kept job has its container and delivery coordinates
 * converted in place before the page is replaced or appended. A sticky LiveEventBus event with
 * value 1, pull-down, and the retry buttons all trigger the same refresh.
 */
package com.velbera.truckmarket.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.aop.Permissions;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.app.TitleBarFragment;
import com.velbera.truckmarket.http.api.GetJobInfoListApi;
import com.velbera.truckmarket.http.model.HttpDataRows;
import com.velbera.truckmarket.other.MyUtils;
import com.velbera.truckmarket.ui.activity.TaskJobListActivity;
import com.velbera.truckmarket.ui.adapter.WorksAdapter;
import com.velbera.truckmarket.ui.model.JobListBean;
import com.velbera.truckmarket.ui.model.TruckOrderBean;
import com.velbera.truckmarket.widget.StatusLayout;

import dev.utils.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import timber.log.Timber;

/**
 *    desc   : 待配送作业列表
 */
public final class MyWorksWaitDispatchingFragment extends TitleBarFragment<AppActivity> implements StatusAction, OnRefreshListener {

    private SmartRefreshLayout mRlRefresh;
    private StatusLayout mSlStatus;
    private RecyclerView mRvList;

    /**
     * 1-based number of the next page to request; it advances only after a page with a non-zero
     * total is applied.
     */
    private int start = 1;
    /**
     * Generation counter: each refresh increments it, and callbacks whose captured value no longer
     * matches return early.
     */
    private int refreshCount = 0;
    private WorksAdapter mAdapter;

    public static MyWorksWaitDispatchingFragment newInstance() {
        return new MyWorksWaitDispatchingFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_list_refresh_view;
    }

    @Override
    protected void initView() {
        mRlRefresh = (SmartRefreshLayout) findViewById(R.id.rl_refresh);
        mSlStatus = (StatusLayout) findViewById(R.id.sl_status);
        mRvList = (RecyclerView) findViewById(R.id.rv_list);
        initAdapter();
    }

    private void initAdapter() {
        mAdapter = new WorksAdapter();
        // The fall-down layout animation plays when the list is laid out.
        mRvList.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(requireActivity(), R.anim.layout_fall_down));
        mRvList.scheduleLayoutAnimation();
        mRvList.setLayoutManager(new LinearLayoutManager(requireActivity()));
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // 跳转任务作业列表
            TruckOrderBean item = (TruckOrderBean) adapter.getItem(position);
            TaskJobListActivity.start(requireActivity(), item);
        });
        // Taps on either the dispatch icon or its text reach CallItemClickListener.
        mAdapter.addChildClickViewIds(R.id.img_diaodu,R.id.txt_diaodu);
        mAdapter.setOnItemChildClickListener(new CallItemClickListener());
        mRvList.setAdapter(mAdapter);
        // A pull-down lands in onRefresh, which restarts from page 1.
        mRlRefresh.setOnRefreshListener(this);
        initLoadMore();
    }

    private void initLoadMore() {
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        // Load-more fires automatically as the list scrolls near its end, but not while the first
        // page is too short to fill the screen.
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    /**
     * Keeps the current page and generation, so the next page is appended; a refresh started
     * meanwhile makes its response stale.
     */
    private void loadMore() {
        requestData();
    }

    /**
     * Resetting start before the request makes onSucceed replace the list rather than append.
     */
    public void refreshList() {
        start = 1;
        refreshCount++;
        requestData();
    }
    @Override
    protected void initData() {
        // Sticky observation also delivers a value posted before this subscription. Other values
        // are ignored. The observer is bound to the activity's lifecycle, not the fragment's.
        LiveEventBus.get("event_work_refresh_wait", Integer.class).observeSticky(requireActivity(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer!=null&&integer==1){
                    Timber.d( "EVENT_WORK_REFRESH===" + integer + "===待配送列表收到EventBus通知刷新");
                    mRlRefresh.autoRefresh();
                }
            }
        });
        // autoRefresh shows the header and calls onRefresh, so the first load uses the same path
        // as a pull-down.
        mRlRefresh.autoRefresh();
    }

    private void requestData() {
        // Captured per request. For example, refresh A runs at generation 1; a second pull raises
        // it to 2, so A's late response is discarded and the page is not applied twice.
        final int generation = refreshCount;
        EasyHttp.get(this)
                .api(new GetJobInfoListApi()
                .setPageNum(start).setStatus(0).setPageSize(10).setTruckId(MMKV.mmkvWithID("cache_user").decodeString("cache_truck_id")))
                .request(new HttpCallback<HttpDataRows<TruckOrderBean>>(this) {
                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onEnd(Call call) {
                        // Runs whether or not the request succeeded and even for stale responses,
                        // so the refresh header never stays spinning.
                        mRlRefresh.finishRefresh();
                        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
                    }

                    @Override
                    public void onSucceed(HttpDataRows<TruckOrderBean> data) {
                        if (generation != refreshCount) {
                            return;
                        }
                        // An empty result shows the empty state with a retry button; start stays
                        // unchanged.
                        if (data.getData().getTotal()==0){
                            showLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data, retryClickListener);
                        }else {
                            showComplete();
                            List<TruckOrderBean> dataList = new ArrayList<>();
                            for (TruckOrderBean truckOrderBean : data.getData().getRows()) {
                                // Orders with a null or empty job list are dropped before display.
                                if (truckOrderBean.jobList != null && truckOrderBean.jobList.size() > 0) {
                                    //转换坐标为高德坐标系
                                    for (JobListBean item : truckOrderBean.jobList) {
                                        LatLng latLng1 = new LatLng(item.containerlatitude, item.containerlongitude);
                                        // The converted values overwrite the job's fields, so
                                        // later screens receive the converted coordinates.
                                        LatLng gdLatLng1 = MyUtils.bd2gd(latLng1, requireActivity());
                                        item.containerlatitude = gdLatLng1.latitude;
                                        item.containerlongitude = gdLatLng1.longitude;
                                        LatLng latLng2 = new LatLng(item.deliverylatitude, item.deliverylongitude);
                                        LatLng gdLatLng2 = MyUtils.bd2gd(latLng2, requireActivity());
                                        item.deliverylatitude = gdLatLng2.latitude;
                                        item.deliverylongitude = gdLatLng2.longitude;
                                    }
                                    dataList.add(truckOrderBean);
                                }
                            }
                            // Page 1 replaces the rows; later pages append to them.
                            if (start == 1) {
                                mAdapter.setList(dataList);
                            } else {
                                mAdapter.addData(dataList);
                            }
                            // Counts the orders kept after filtering, not the rows returned. If 10
                            // rows come back and 2 have no jobs, 8 < 10 marks the list as ended.
                            if (dataList.size()<10){
                                mAdapter.getLoadMoreModule().loadMoreEnd();
                            }else {
                                mAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                            start++;
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // The base failure handling runs before the staleness check, so it also
                        // runs for outdated requests.
                        super.onFail(e);
                        if (generation != refreshCount) {
                            return;
                        }
                        // start is not advanced, so the next load-more asks for the same page
                        // again.
                        mAdapter.getLoadMoreModule().loadMoreFail();
                        // The error view would cover the rows already loaded, so it is shown
                        // only when page 1 fails.
                        if (start == 1) {
                            // Retrying from the error view runs a full refresh from page 1.
                            showError(v -> mRlRefresh.autoRefresh());
                        }
                    }
                });
    }


    /**
     * Retry from the empty state goes through autoRefresh and onRefresh to refreshList.
     */
    private final StatusLayout.OnRetryListener retryClickListener = new StatusLayout.OnRetryListener() {
        @Override
        public void onRetry(StatusLayout layout) {
            mRlRefresh.autoRefresh();
        }
    };

    @Override
    public StatusLayout getStatusLayout() {
        // Supplies the view that the empty, complete and error states in requestData are drawn on.
        return mSlStatus;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshList();
    }

    /**
     * Handles taps on the dispatch icon or text: it asks for confirmation, then calls the order's
     * mobile number.
     */
    class CallItemClickListener implements OnItemChildClickListener {
        @Override
        @SingleClick
        @Permissions({android.Manifest.permission.CALL_PHONE})
        public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            TruckOrderBean item = (TruckOrderBean) adapter.getItem(position);
            // A null or empty number shows a toast and opens no dialog.
            if (StringUtils.isNotEmpty(item.mobile)){
                new XPopup.Builder(requireActivity())
                        .isDestroyOnDismiss(true)
                        .asConfirm("提示",
                                "是否拨打电话联系调度？",new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        try {
                                            // ACTION_CALL places the call without going through
                                            // the dialer. A missing CALL_PHONE grant raises
                                            // SecurityException, and having no app to handle the
                                            // intent raises ActivityNotFoundException; each case
                                            // shows its own toast.
                                            Intent dialIntent = new Intent(Intent.ACTION_CALL);
                                            dialIntent.setData(Uri.parse("tel:" + item.mobile));
                                            startActivity(dialIntent);
                                        } catch (SecurityException unused) {
                                            unused.printStackTrace();
                                            toast("没有拨打电话权限！");
                                        } catch (ActivityNotFoundException unused) {
                                            unused.printStackTrace();
                                            toast("未找到拨号应用！");
                                        }
                                    }
                                })
                        .show();
            }else {
                toast("暂无调度联系方式！");
            }
        }
    }
}
