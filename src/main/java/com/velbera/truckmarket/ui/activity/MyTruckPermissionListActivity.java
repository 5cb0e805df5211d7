/*
 * Shows the current user's trucks as a list and opens the permission screen for the truck that is
 * tapped. Each load goes through the refresh layout. onResume calls autoRefresh, the layout calls
 * onRefresh, and that calls requestTruckList. The request's callback then either fills the adapter
 * or switches the status layout to an empty or error page, and it always stops the refresh spinner
 * at the end. initView has to run before onResume, because the layout, status and list views it
 * finds are used by every later step.
 */
package com.velbera.truckmarket.ui.activity;

import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetMineCarListApi;
import com.velbera.truckmarket.http.model.HttpDataList;
import com.velbera.truckmarket.ui.model.CarDataBean;
import com.velbera.truckmarket.ui.model.CertificatePermissionBean;
import com.velbera.truckmarket.ui.model.MotorcadeDataBean;
import com.velbera.truckmarket.widget.StatusLayout;

import com.velbera.truckmarket.action.StatusAction;
import app.ui.adapter.TruckPermissionAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import okhttp3.Call;

/**
 *
 * 我的车证授权书管理
 */
public final class MyTruckPermissionListActivity extends AppActivity
        implements StatusAction, OnRefreshListener {


    private RecyclerView recyclerView;
    private TruckPermissionAdapter adapter;
    /**
     * This layout drives every load, both the load on entry and the user's pull-to-refresh,
     * through its listener.
     */
    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;

    private void setupRecyclerView() {
        adapter = new TruckPermissionAdapter();
        // Loads the fall-down animation and schedules it, so rows animate in on their first
        // layout.
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_fall_down));
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
                // The cast relies on the adapter holding only CarDataBean items.
                CarDataBean carDataBean = (CarDataBean) adapter.getItem(position);
                CertificatePermissionBean permissionData = carDataBean.permissionData;
                // Copies the truck id into the permission bean, so the next screen gets the id
                // inside the bean it is given.
                permissionData.id = carDataBean.truckid;
                List<MotorcadeDataBean> motorcadeList = permissionData.motorcadeList;
                // A null or empty motorcade list is passed on unfiltered.
                if (null != motorcadeList && motorcadeList.size() > 0) {
                    // keep only the motorcades with permission type 1
                    List<MotorcadeDataBean> removeList = new ArrayList<>();
                    // Rows are collected first and removed afterwards, because removing inside a
                    // for-each over the same list would throw ConcurrentModificationException. For
                    // example, types 1, 2, 1 leave two entries.
                    for (MotorcadeDataBean data : carDataBean.permissionData.motorcadeList) {
                        if (data.permissionType != 1) {
                            removeList.add(data);
                        }
                    }
                    // This changes the bean the adapter holds in place, so a later tap on the same
                    // row finds the list already filtered.
                    carDataBean.permissionData.motorcadeList.removeAll(removeList);
                }
                CertificatePermissionCarActivity.start(getContext(), carDataBean.permissionData);
            }
        });
        recyclerView.setAdapter(adapter);
        // Registering this activity routes autoRefresh and pull-to-refresh to onRefresh.
        refreshLayout.setOnRefreshListener(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.my_truck_permission_list_activity;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.rl_refresh);
        statusLayout = findViewById(R.id.sl_status);
        recyclerView = findViewById(R.id.rv_list);
        setupRecyclerView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to the front, so changes made on the permission screen show up.
        refreshLayout.autoRefresh();
    }

    public void reloadList() {
        requestTruckList();
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        reloadList();
    }

    /**
     * 重试点击回调
     */
    private final StatusLayout.RetryListener retryListener = new StatusLayout.RetryListener() {

        @Override
        public void onRetry(StatusLayout layout) {
            // Retrying through autoRefresh shows the spinner and reuses the same onRefresh path.
            refreshLayout.autoRefresh();
        }
    };


    /**
     * 请求网络：获取证车列表
     */
    private void requestTruckList() {
        // Requests list type 0 and binds the callback to this activity.
        EasyHttp.get(this)
                .api(new GetMineCarListApi().setType(0))
                .request(new HttpCallback<HttpDataList<CarDataBean>>(this) {

                    @Override
                    public void onSucceed(HttpDataList<CarDataBean> data) {
                        // A null response, a null list or zero items all show the empty page,
                        // whose retry refreshes again.
                        if (data == null || data.getList() == null || null == data.getList() || data.getList().size() <= 0) {
                            MyTruckPermissionListActivity.this.showLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data, retryListener);
                        } else {
                            MyTruckPermissionListActivity.this.showContent();
                            // Replaces the whole list, since this screen has no paging.
                            adapter.setList(data.getList());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // The error page's retry starts a fresh auto-refresh.
                        MyTruckPermissionListActivity.this.showError(layout -> refreshLayout.autoRefresh());
                    }

                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onEnd(Call call) {
                        // Runs after success and after failure, so the spinner always stops.
                        refreshLayout.finishRefresh();
                    }
                });
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    /** Hides the state page and shows the content. */
}
