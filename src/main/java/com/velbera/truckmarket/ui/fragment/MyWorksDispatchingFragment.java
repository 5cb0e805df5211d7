/*
 * Shows a paged, pull-to-refresh list of truck orders with status 1 for the truck id cached in
 * MMKV, and lets the user open an order's job list or phone its dispatcher. initView finds the
 * views and wires the adapter, then initData subscribes to a sticky refresh event and starts the
 * first refresh. A refresh resets the page counter `start` to 1 and calls requestData, and
 * load-more calls requestData with the current counter. On success each job's coordinates are
 * passed through MyUtils.bd2gd, orders without jobs are dropped, and the page either replaces or
 * extends the list before the counter advances.
 */
package com.velbera.truckmarket.ui.fragment;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.GetRequest;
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
 * 配送中
 */
public final class MyWorksDispatchingFragment extends TitleBarFragment<AppActivity> implements StatusAction, OnRefreshListener {

    /**
     * Views looked up in initView; they are null until then, and every other method relies on
     * them.
     */
    private SmartRefreshLayout mRlRefresh;
    private RecyclerView mRvList;
    private StatusLayout mSlStatus;

    /**
     * Holds TruckOrderBean items, which both click handlers cast to.
     */
    private WorksAdapter mAdapter;
    public static MyWorksDispatchingFragment newInstance() {
        return new MyWorksDispatchingFragment();
    }

    /**
     * Next page number to request, 1-based; refreshList resets it to 1 and each non-empty
     * successful response increments it, so a value of 1 in onSucceed means the list is replaced
     * rather than appended.
     */
    private int start = 1;

    /**
     * Used by the empty-state layout; autoRefresh ends in onRefresh, which restarts from page 1.
     */
    private final StatusLayout.OnRetryListener retryClickListener = new StatusLayout.OnRetryListener() {
        @Override
        public void onRetry(StatusLayout layout) {
            mRlRefresh.autoRefresh();
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.common_list_refresh_view;
    }

    @Override
    protected void initView() {
        // Views must be assigned before initAdapter, which uses mRvList and mRlRefresh.
        mRlRefresh = (SmartRefreshLayout) findViewById(R.id.rl_refresh);
        mSlStatus = (StatusLayout) findViewById(R.id.sl_status);
        mRvList = (RecyclerView) findViewById(R.id.rv_list);
        initAdapter();
    }

    private void initAdapter() {
        mAdapter = new WorksAdapter();
        // The fall-down animation plays on the next layout pass, when the first items arrive.
        LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(requireActivity(), R.anim.layout_fall_down);
        mRvList.setLayoutAnimation(animation);
        mRvList.scheduleLayoutAnimation();
        mRvList.setLayoutManager(new LinearLayoutManager(requireActivity()));
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                TruckOrderBean item = (TruckOrderBean) adapter.getItem(position);
                TaskJobListActivity.start(requireActivity(), item);
            }
        });
        // Only child views registered here reach the child click listener below; both the dispatch
        // icon and its text lead to the same call prompt.
        mAdapter.addChildClickViewIds(R.id.img_diaodu,R.id.txt_diaodu);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Permissions(Manifest.permission.CALL_PHONE)
            @SingleClick
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                TruckOrderBean item = (TruckOrderBean) adapter.getItem(position);
                // A null or empty mobile shows a toast instead of the confirm dialog.
                if (StringUtils.isNotEmpty(item.mobile)){
                    new XPopup.Builder(requireActivity())
                            .isDestroyOnDismiss(true)
                            .asConfirm("提示", "是否拨打电话联系调度？",
                                    new OnConfirmListener() {
                                        public void onConfirm() {
                                            try {
                                                // ACTION_CALL places the call immediately and
                                                // requires the CALL_PHONE permission; without it
                                                // startActivity throws SecurityException, handled
                                                // below.
                                                Intent intent = new Intent(Intent.ACTION_CALL); //直接拨号
                                                intent.setData(Uri.parse("tel:" + item.mobile));
                                                startActivity(intent);
                                            } catch (SecurityException e) {
                                                e.printStackTrace();
                                                toast("未找到拨号应用！");
                                            } catch (ActivityNotFoundException e) {
                                                e.printStackTrace();
                                                toast("未找到拨号应用！");
                                            }
                                        }
                                    }
                            )
                            .show();
                }else{
                    toast("暂无调度联系方式！");
                }
            }
        });
        mRvList.setAdapter(mAdapter);
        // Pull-to-refresh and every autoRefresh call route to onRefresh in this class.
        mRlRefresh.setOnRefreshListener(this);
        initLoadMore();
    }

    private void initLoadMore(){
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        // Load-more fires automatically when the user scrolls to the end, but not while the list
        // is shorter than one screen.
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void loadMore(){
        requestData();
    }

    /**
     * Public entry point that restarts paging at page 1 and reloads.
     */
    public void refreshList(){
        start = 1;
        requestData();
    }

    @Override
    protected void initData() {
        // Sticky observation delivers the last posted value even if it was posted before this
        // subscription; only the value 2 triggers a refresh, and the observer is bound to the
        // activity's lifecycle rather than the fragment's.
        LiveEventBus.get("event_work_refresh_ing", Integer.class).observeSticky(requireActivity(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (null!=integer&&integer==2){
                    Timber.d("EVENT_WORK_REFRESH==="+integer+"===配送中列表收到EventBus通知刷新");
                    mRlRefresh.autoRefresh();
                }
            }
        });
        // Initial load; it runs through onRefresh, so start is set to 1 first.
        mRlRefresh.autoRefresh();
    }


    /**
     * Requests page `start` with 10 rows and status 1; the truck id is read from the cache on
     * every call, so a changed id applies from the next page on.
     */
    private void requestData(){
        String truckId = MMKV.mmkvWithID("cache_user").decodeString("cache_truck_id");
        ((GetRequest) EasyHttp.get(this).api(new GetJobInfoListApi().setPageNum(start).setStatus(1).setPageSize(10).setTruckId(truckId))).request(new HttpCallback<HttpDataRows<TruckOrderBean>>(this) {

            @Override
            public void onStart(Call call) {

            }

            @Override
            public void onEnd(Call call) {
                // Called after both success and failure, so the refresh spinner always stops and
                // load-more is re-enabled for the next scroll.
                mRlRefresh.finishRefresh();
                mAdapter.getLoadMoreModule().setEnableLoadMore(true);//开启加载
            }

            @Override
            public void onSucceed(HttpDataRows<TruckOrderBean> result) {
                // An empty total shows the empty layout without clearing the adapter or advancing
                // the page counter.
                if (result.getData().getTotal()==0){
                    showLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data, retryClickListener);
                }else{
                    showComplete();
                    List<TruckOrderBean> data = new ArrayList<>();
                    for (TruckOrderBean item : result.getData().getRows()) {
                        // Orders whose jobList is null or empty are left out of the page, so data
                        // can hold fewer items than the response rows.
                        if (null!=item.jobList&&item.jobList.size()>0){
                            for (JobListBean jobInfo : item.jobList) {
                                //百度坐标转高德坐标
                                LatLng latLng = MyUtils.bd2gd(new LatLng(jobInfo.containerlatitude,jobInfo.containerlongitude),requireActivity());
                                // The converted values overwrite the job's fields in place, so the
                                // items handed to the adapter carry the converted coordinates.
                                jobInfo.containerlatitude =latLng.latitude;
                                jobInfo.containerlongitude = latLng.longitude;
                                //百度坐标转高德坐标
                                LatLng latLng1 = MyUtils.bd2gd(new LatLng(jobInfo.deliverylatitude,jobInfo.deliverylongitude),requireActivity());
                                jobInfo.deliverylatitude =latLng1.latitude;
                                jobInfo.deliverylongitude = latLng1.longitude;
                            }
                            data.add(item);
                        }
                    }
                    // Page 1 replaces the whole list; later pages are appended in order.
                    if (start==1){
                        //刷新
                        mAdapter.setList(data);
                    }else{
                        //加载更多
                        mAdapter.addData(data);
                    }
                    // The page-end check uses the filtered count: 10 rows with two job-less orders
                    // give 8, which marks the list as finished.
                    if (data.size()<10){
                        mAdapter.getLoadMoreModule().loadMoreEnd();
                    }else{
                        mAdapter.getLoadMoreModule().loadMoreComplete();
                    }
                    // Advances only after a non-empty page has been shown.
                    start++;
                }
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // The page counter is unchanged, so retrying load-more requests the same page
                // again; the error layout's retry restarts from page 1.
                mAdapter.getLoadMoreModule().loadMoreFail();
                showError(listener -> mRlRefresh.autoRefresh());
            }

        });
    }


    @Override
    public StatusLayout getStatusLayout() {
        // Supplies the layout that StatusAction's showLayout, showComplete and showError draw
        // into.
        return mSlStatus;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Triggered by a user pull or by autoRefresh, and always reloads from page 1.
        refreshList();
    }

}
