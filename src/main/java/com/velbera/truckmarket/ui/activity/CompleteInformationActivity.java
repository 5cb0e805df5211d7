/*
 * Screen that lists the information items a truck still needs to complete, loaded from the server
 * for the truck id cached in MMKV. initView finds the views, and initData wires the list and
 * pull-to-refresh before starting an automatic refresh. Each refresh goes onRefresh, then
 * refreshData, then loadJobList, whose callback switches the status layout between error, empty
 * and content and always ends the refresh. Leaving the screen, whether by back or the ignore
 * button, goes through onBackPressed, which can ask for confirmation. The ask text opens a popup
 * whose confirm action calls the service number through CallConfirm.
 */
package com.velbera.truckmarket.ui.activity;

import com.velbera.truckmarket.ui.activity.CompleteInformationListeners.CancelListener;

import android.Manifest;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.widget.view.SubmitButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.aop.Permissions;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetJobInfoListApi;
import com.velbera.truckmarket.http.model.HttpDataList;
import com.velbera.truckmarket.ui.adapter.CompleteInformationAdapter;
import com.velbera.truckmarket.ui.model.CompleteInformationBean;
import com.velbera.truckmarket.ui.model.CompleteInformationDetailBean;
import com.velbera.truckmarket.widget.StatusLayout;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.request.GetRequest;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import okhttp3.Call;

/**
 * 完善资料
 */

public final class CompleteInformationActivity extends AppActivity implements StatusAction, OnRefreshListener {

    @Override
    public int getLayoutId() {
        return R.layout.complete_information_activity;
    }

    private AppCompatTextView registerExplainText;
    private AppCompatTextView askText;
    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private SubmitButton ignoreButton;

    /**
     * Read only by onBackPressed; while it is null, back behaves normally with no warning.
     */
    private CompleteInformationDetailBean detailBean;
    private CompleteInformationAdapter adapter;

    /**
     * Shared retry action for the empty state; autoRefresh re-enters onRefresh, so a retry runs
     * the same load as a pull.
     */
    private final StatusLayout.RetryListener retryListener = new StatusLayout.RetryListener() {
        @Override
        public void onRetry(StatusLayout statusLayout) {
            refreshLayout.autoRefresh();
        }
    };

    /**
     * setupRecyclerView must come first: it creates the adapter and registers this as refresh
     * listener, which autoRefresh needs to reach loadJobList and fill the list.
     */
    @Override
    public void initData() {
        setupRecyclerView();

        refreshLayout.autoRefresh();
    }

    @Override
    public void initView() {
        registerExplainText = (AppCompatTextView) findViewById(R.id.tv_register_explain);
        askText = (AppCompatTextView) findViewById(R.id.tv_ask);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.rl_refresh);
        statusLayout = (StatusLayout) findViewById(R.id.sl_status);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        ignoreButton = (SubmitButton) findViewById(R.id.sb_ignore);
        // Both views are routed to onClick below.
        setOnClickListener(askText, ignoreButton);
    }

    @Override
    public void onBackPressed() {
        // Leaving is only confirmed through a warning while the information may not be skipped
        if (detailBean != null && detailBean.isCanIgnore == 0) {
            // Confirming finishes the activity directly; cancelling or touching outside just
            // closes the popup and keeps the user on this screen.
            new com.lxj.xpopup.XPopup.Builder(getActivity())
                    .dismissOnTouchOutside(true)
                    .asConfirm("警告", "需要所有资料补充完成方可继续操作。是否依然退出？", "取消",
                            "退出", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    finish();
                                }
                            }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                                @Override
                                public void onCancel() {
                                }
                            }, false)
                    .show();
        } else {
            // Reached when detailBean is null or isCanIgnore is anything other than 0.
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == askText) {
            callPhone();
        } else if (view == ignoreButton) {
            // The ignore button reuses the back handling, so skipping shows the same warning when
            // the items are required.
            onBackPressed();
        }
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    private void setupRecyclerView() {
        adapter = new CompleteInformationAdapter();

        // The fall-down animation is scheduled before the adapter is attached, so the first batch
        // of rows animates in.
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getActivity(),
                R.anim.layout_fall_down));
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @org.jetbrains.annotations.NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @org.jetbrains.annotations.NotNull View view, int position) {
            }
        });
        // Child clicks are delivered only for registered view ids, so without this the
        // btn_complete listener below would never fire.
        adapter.addChildClickViewIds(R.id.btn_complete);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @SingleClick
            @Override
            public void onItemChildClick(@NonNull @org.jetbrains.annotations.NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @org.jetbrains.annotations.NotNull View view, int position) {
                CompleteInformationBean bean = (CompleteInformationBean) adapter.getItem(position);
            }
        });
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * The truck id comes from the "cache_user" MMKV store under "cache_truck_id" and is passed to
     * the job-list request as is.
     */
    private void loadJobList() {
        MMKV mmkv = MMKV.mmkvWithID("cache_user");
        String truckId = mmkv.decodeString("cache_truck_id");
        GetRequest call = EasyHttp.get(this).api(new GetJobInfoListApi().setTruckId(truckId));

        // The callback takes this activity as its owner so the request is tied to the screen.
        call.request(new com.hjq.http.listener.HttpCallback<HttpDataList<CompleteInformationBean>>(this) {
            @Override
            public void onFail(Exception throwable) {
                super.onFail(throwable);
                // This retry listener repeats retryListener's behaviour: it triggers a full
                // auto-refresh.
                showError(new StatusLayout.RetryListener() {
                    @Override
                    public void onRetry(StatusLayout statusLayout) {
                        refreshLayout.autoRefresh();
                    }
                });
            }

            @Override
            public void onSucceed(HttpDataList<CompleteInformationBean> httpData) {
                List<CompleteInformationBean> list = httpData.getList();
                // Null and empty lists both show the empty status; the adapter is not cleared, so
                // items from an earlier load stay behind it.
                if (list == null || list.size() <= 0) {
                    showLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data, retryListener);
                    return;
                }

                // The content is revealed before the adapter receives the new list.
                showComplete();
                adapter.setList(list);
            }

            @Override
            public void onEnd(Call call) {
                // Runs after both success and failure, so the pull-to-refresh header never stays
                // spinning.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onStart(Call call) {

            }
        });
    }

    /**
     * Public entry to reload the list without the refresh animation.
     */
    public void refreshData() {
        loadJobList();
    }

    /**
     * Invoked by pulls, autoRefresh and both retry listeners.
     */
    @Override
    public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        refreshData();
    }

    /**
     * Shows the service number in a confirm popup; CallConfirm dials it and CancelListener handles
     * cancel, with both holding this activity.
     */
    @Permissions(Manifest.permission.CALL_PHONE)
    private void callPhone() {
        new com.lxj.xpopup.XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true)
                .asConfirm("提示", "如有疑问，请联系平台客服：" + getString(R.string.service_call), "取消", "联系客服", new CallConfirm(this),
                        new CancelListener(this), false).show();
    }
}
