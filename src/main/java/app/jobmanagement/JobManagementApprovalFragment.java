/*
 * Shows the paged list of job orders requested with status 3, with pull-to-refresh, automatic
 * load-more and a call button on each row. Pull, retry and bus events all go through autoRefresh
 * to onRefresh and reloadFromFirstPage, which resets pageIndex before calling loadJobList, while
 * load-more calls loadJobList with the current pageIndex. Each request takes a fresh
 * requestSerial, and only the reply to the latest one is applied: it replaces the rows on page 1
 * and appends them after that. initData subscribes to a LiveEventBus refresh key and starts the
 * first load, so initView must have found the views first.
 */
package app.jobmanagement;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.base.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetJobManagementListApi;
import com.velbera.truckmarket.http.model.HttpDataRows;
import com.velbera.truckmarket.ui.activity.boss.WorkJobDetailsActivity;
import com.velbera.truckmarket.ui.model.WorkJobBean;
import com.velbera.truckmarket.widget.StatusLayout;

import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.aop.Permissions;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.app.TitleBarFragment;
import app.ui.adapter.WorkJobAdapter;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.jetbrains.annotations.NotNull;

import okhttp3.Call;

/**
 * description：审核操作列表
 */

public final class JobManagementApprovalFragment extends TitleBarFragment<AppActivity>
  implements OnRefreshListener, StatusAction {

    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private WorkJobAdapter adapter;

    /**
     * Page to request next. reloadFromFirstPage resets it to 1, and only a successful non-empty
     * reply advances it.
     */
    private int pageIndex = 1;

    /**
     * Incremented for every request; only the response of the latest request is applied.
     */
    private int requestSerial;

    private void initRecyclerView() {
        // Sets up the adapter, animation, row and button clicks, and refresh listeners; it needs
        // refreshLayout and recyclerView from initView.
        adapter=new WorkJobAdapter();
        //设置列表加载动画
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(requireActivity(), R.anim.layout_fall_down));
        //开启列表加载动画
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@androidx.annotation.NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @androidx.annotation.NonNull @NotNull View view, int position) {
                // Opens the detail screen by the row's jobid; the cast assumes the adapter holds
                // WorkJobBean items.
                WorkJobBean bean = (WorkJobBean) adapter.getItem(position);
                //查看调度详情，展示完整的调度单表页
                WorkJobDetailsActivity.start(getAttachActivity(),bean.jobid);
            }
        });
        //设置将“调度”按钮作为子控件设置点击事件
        adapter.addChildClickViewIds(com.velbera.truckmarket.R.id.txt_diaodu);
        // Only views registered with addChildClickViewIds reach this listener, so the call
        // button's id has to be added above.
        adapter.setOnItemChildClickListener(new JobItemClickListener());
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        //初始化刷新相关
        initRefresh();

    }

    /**
     * Handles taps on the txt_diaodu button and carries the CALL_PHONE permission and single-click
     * annotations. When the row has a contact phone it asks for confirmation and then dials;
     * without one it only toasts. As an inner class it can reach requireActivity, startActivity
     * and showToast.
     */
    public class JobItemClickListener implements OnItemChildClickListener {
        @Override
        @Permissions(Manifest.permission.CALL_PHONE)
        @SingleClick
        public void onItemChildClick(@androidx.annotation.NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @androidx.annotation.NonNull @NotNull View view, int position) {
            WorkJobBean bean = (WorkJobBean) adapter.getItem(position);
            // Any other child view falls through with no action.
            if (view.getId() == com.velbera.truckmarket.R.id.txt_diaodu) {
                if (dev.utils.common.StringUtils.isNotEmpty(bean.contactphone)) {
                    new XPopup.Builder(requireActivity())
                            .isDestroyOnDismiss(true)
                            .asConfirm("提示", "是否拨打电话联系客户？", new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    try {
                                        // ACTION_CALL places the call directly instead of opening
                                        // the dialer, which is why the confirm dialog comes first
                                        // and why the CALL_PHONE permission is needed.
                                        Intent intent = new Intent(Intent.ACTION_CALL);
                                        // 设置要拨打的电话号码
                                        intent.setData(Uri.parse("tel:" + bean.contactphone));
                                        // 开启系统拨号器
                                        startActivity(intent);
                                    } catch (SecurityException | ActivityNotFoundException exception) {
                                        // A missing permission or no app for tel: URIs is caught
                                        // here, so the tap ends with a toast instead of a crash.
                                        exception.printStackTrace();
                                        showToast("未找到拨号应用！");
                                    }
                                }
                            })
                            .show();
                } else {
                    showToast("暂无客户联系方式！");
                }
            }
        }
    }

    private void initRefresh() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more keeps pageIndex, so this fetches the page after the last successful
                // one. It still takes a new requestSerial, so a reload started later wins.
                reloadList();
            }
        });
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void reloadList() {
        loadJobList();
    }

    public static JobManagementApprovalFragment newInstance() {
        return new JobManagementApprovalFragment();
    }

    /**
     * 重新从第一页加载
     */
    public void reloadFromFirstPage() {
        // Resetting pageIndex first makes the reply replace the list, and the new serial in
        // loadJobList makes any older page reply still in flight be ignored.
        pageIndex = 1;
        loadJobList();
    }

    /**
     * 加载任务列表
     */
    private void loadJobList() {
        // The pre-increment gives each request its own number. Example: page 2 goes out as serial
        // 5, then the user pulls to refresh (serial 6, page 1). When page 2's reply arrives, 5 !=
        // 6, so it is dropped and can neither append to the fresh list nor advance pageIndex.
        final int serial = ++requestSerial;
        //获取已审核的调度单
        EasyHttp.get(this)
                .api(new GetJobManagementListApi()
                        .setPageNum(pageIndex)
                        .setStatus(3)
                        .setPageSize(10)
                        .setPlatenum(null)
                )

                .request(new HttpCallback<HttpDataRows<WorkJobBean>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Failure leaves pageIndex unchanged, so the next load-more asks for the
                        // same page again.
                        adapter.getLoadMoreModule().loadMoreFail();
                        // The error view would cover the rows already loaded, so it is shown
                        // only when page 1 fails.
                        if (pageIndex == 1) {
                            showError(this::retryLoad);
                        }
                    }

                    /**
                     * 重试加载
                     */
                    private void retryLoad(StatusLayout layout) {
                        // Retry restarts from page 1 through autoRefresh and onRefresh.
                        refreshLayout.autoRefresh();
                    }

                    @Override
                    public void onSucceed(HttpDataRows<WorkJobBean> info) {
                        if (serial != requestSerial) {
                            return;
                        }
                        // A total of 0 switches to the empty view, whose retry refreshes again.
                        if (info.getData().getTotal() == 0) {
                            showLayout(
                                    com.velbera.truckmarket.R.drawable.status_empty_ic,
                                    com.velbera.truckmarket.R.string.status_layout_no_data,
                                    statusCallback);
                        } else {
                            //显示加载完成
                            showComplete();
                            if (pageIndex == 1) {
                                //第一页
                                adapter.setList(info.getData().getRows());
                            } else {
                                adapter.addData(info.getData().getRows());
                            }
                            //小于每页大小，禁用上拉加载更多
                            if (info.getData().getRows().size() < 10) {
                                // Fewer than 10 rows marks the last page; this 10 must match the
                                // requested page size.
                                adapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                adapter.getLoadMoreModule().loadMoreComplete();
                            }
                            //页数加一
                            pageIndex++;
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        // Stops the pull spinner and turns load-more back on once the request
                        // ends.
                        refreshLayout.finishRefresh();
                        adapter.getLoadMoreModule().setEnableLoadMore(true);
                    }

                    @Override
                    public void onStart(Call call) {
                    }
                });

    }

    @Override
    public int getLayoutId() {
        return com.velbera.truckmarket.R.layout.common_list_refresh_view;
    }

    @Override
    public void initData() {
        //自定义eventBus处理
        androidx.lifecycle.Observer<Integer> observer = new androidx.lifecycle.Observer<Integer>() {
            @Override
            public void onChanged(Integer result) {
                // Only the value 3, the same number this list sends as its status, triggers a
                // refresh; other values on the shared key are ignored.
                if (result != null && result == 3) {
                    timber.log.Timber.d("EVENT_JOB_MANAGEMENT_LIST_REFRESH===" + result + "===已审核列表收到EventBus通知刷新");
                    refreshLayout.autoRefresh();
                }
            }
        };
        // observeSticky also delivers a value posted before the subscription, and the observer is
        // tied to the activity's lifecycle rather than the fragment's. The autoRefresh after it
        // makes the first load, so refreshLayout must already be set by initView.
        com.jeremyliao.liveeventbus.LiveEventBus.get("job_management_list_refresh", Integer.class).observeSticky(requireActivity(), observer);
        refreshLayout.autoRefresh();
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(com.velbera.truckmarket.R.id.rl_refresh);
        statusLayout = findViewById(com.velbera.truckmarket.R.id.sl_status);
        recyclerView = findViewById(com.velbera.truckmarket.R.id.rv_list);
        initRecyclerView();
    }


    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;

    }

    @Override
    public void onRefresh(@androidx.annotation.NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        reloadFromFirstPage();
    }

    /**
     * Retry for the empty view, restarting from page 1 through autoRefresh.
     */
    private final StatusLayout.RetryListener statusCallback = new StatusLayout.RetryListener() {
        @Override
        public void onRetry(StatusLayout e) {
            refreshLayout.autoRefresh();
        }
    };



    /**
     * Wrapper over toast that the call-button handler uses for its messages.
     */
    public void showToast(CharSequence text) {
        toast(text);
    }
}
