/*
 * Shows a paged list of invoice applications for one status, which newInstance passes in through
 * the arguments, with pull-to-refresh and automatic load-more. Each refresh (on resume, on pull,
 * or on retry from the error or empty view) goes through onRefresh to reloadFromFirstPage, which
 * resets pageIndex to 1 and advances loadGeneration before calling loadInvoiceList. Load-more
 * calls loadInvoiceList directly with the current pageIndex. Each successful page either replaces
 * or appends the adapter rows and advances pageIndex, and a page shorter than 10 rows ends
 * load-more. Tapping a row opens InvoiceUploadActivity for that bean, and the reject and withdraw
 * helpers refresh the list after the server accepts them.
 */
package app.jobmanagement;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.base.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetInvoiceApplyListApi;
import com.velbera.truckmarket.http.api.ReportBacklogHandleApi;
import com.velbera.truckmarket.http.api.ReportBacklogWithdrawApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.http.model.HttpDataRows;
import com.velbera.truckmarket.ui.activity.boss.InvoiceUploadActivity;
import com.velbera.truckmarket.ui.model.BalanceInvoiceDetailBean;
import com.velbera.truckmarket.widget.StatusLayout;

import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.app.TitleBarFragment;
import app.ui.adapter.InvoiceApplyAdapter;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.lxj.xpopup.XPopup;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.jetbrains.annotations.NotNull;

import okhttp3.Call;

public final class InvoiceApplyListFragment extends TitleBarFragment<AppActivity>
  implements OnRefreshListener, StatusAction {

    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private InvoiceApplyAdapter adapter;

    /**
     * Next page number to request; the value 1 means the next reply replaces the list instead of
     * appending to it. Only reloadFromFirstPage resets it, and only a successful non-empty reply
     * advances it.
     */
    private int pageIndex = 1;
    /**
     * Advanced by reloadFromFirstPage; responses to requests sent before the latest reload are
     * ignored.
     */
    private int loadGeneration;
    /**
     * Filter sent with every list request; initData reads it from the "intent_status" argument
     * that newInstance stores.
     */
    private int status;

    /**
     * Wires up the adapter, layout animation, row clicks and refresh listeners. It reads
     * refreshLayout and recyclerView, so initView must assign them first.
     */
    private void initRecyclerView() {
        adapter=new InvoiceApplyAdapter();
        //设置列表加载动画
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(requireActivity(), R.anim.layout_fall_down));
        //开启列表加载动画
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@androidx.annotation.NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @androidx.annotation.NonNull @NotNull View view, int position) {
                // The row's bean is handed as it is to the upload screen; the cast assumes the
                // adapter's items are BalanceInvoiceDetailBean.
                BalanceInvoiceDetailBean bean = (BalanceInvoiceDetailBean) adapter.getItem(position);
                InvoiceUploadActivity.start(getAttachActivity(),bean);
            }
        });
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh and every autoRefresh call arrive in onRefresh, which restarts from page
        // 1.
        refreshLayout.setOnRefreshListener(this);
        //初始化刷新相关
        initRefresh();

    }

    private void initRefresh() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
               requestList();
            }
        });
        // Load-more fires by itself near the end of the list, but not while the loaded rows fail
        // to fill the screen, so a short first page does not trigger an extra request.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    /**
     * Load-more entry point. Unlike reloadFromFirstPage it keeps pageIndex and loadGeneration, so
     * it fetches the page after the last one that succeeded.
     */
    private void requestList() {
        loadInvoiceList();
    }

    /**
     * 加载发票申请列表
     */
    private void loadInvoiceList() {
        // Captures the generation at send time, so a reload before the reply arrives makes
        // onSucceed drop this page. Example: a refresh at generation 3 sends page 1, the user
        // pulls again (generation 4), and the late generation-3 reply is discarded.
        final int generation = loadGeneration;
        // The page size of 10 here must match the size check in onSucceed; otherwise load-more
        // would end too early or keep asking for pages.
        EasyHttp.get(this)
                .api(new GetInvoiceApplyListApi()
                        .setPageNum(pageIndex)
                        .setStatus(status)
                        .setPageSize(10)
                )

                .request(new HttpCallback<HttpDataRows<BalanceInvoiceDetailBean>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Puts the load-more footer into its failed state. pageIndex is not
                        // advanced on failure, so the next load-more asks for the same page again.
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
                        // Retry goes through autoRefresh, so it restarts from page 1 via
                        // onRefresh.
                        refreshLayout.autoRefresh();
                    }

                    @Override
                    public void onSucceed(HttpDataRows<BalanceInvoiceDetailBean> info) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        // A total of 0 shows the empty view, whose retry refreshes again;
                        // pageIndex stays as it is.
                        if (info.getData().getTotal() == 0) {
                            showLayout(
                                    com.velbera.truckmarket.R.drawable.status_empty_ic,
                                    com.velbera.truckmarket.R.string.status_layout_no_data,
                                    statusCallback);
                        } else {
                            //显示加载完成
                            showComplete();
                            // Page 1 replaces the rows and later pages append. Example: after a
                            // page-1 reply of 10 rows pageIndex is 2, and the next load-more
                            // appends rows 11 to 20.
                            if (pageIndex == 1) {
                                //第一页
                                adapter.setList(info.getData().getRows());
                            } else {
                                adapter.addData(info.getData().getRows());
                            }
                            //小于每页大小，禁用上拉加载更多
                            if (info.getData().getRows().size() < 10) {
                                // Fewer than 10 rows marks the last page and stops load-more,
                                // while exactly 10 keeps it open. With 20 items in total, page 3
                                // therefore returns 0 rows and ends it there.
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
                        // Called when the request ends; stops the pull-to-refresh spinner and
                        // turns load-more back on.
                        refreshLayout.finishRefresh();
                        adapter.getLoadMoreModule().setEnableLoadMore(true);
                    }

                    @Override
                    public void onStart(Call call) {
                    }
                });

    }

    /**
     * The status is stored under "intent_status", the same key initData reads, so the two strings
     * must stay equal.
     */
    public static InvoiceApplyListFragment newInstance(int status) {
        InvoiceApplyListFragment fragment = new InvoiceApplyListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("intent_status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    //在这里执行审核操作
    private void handleBacklog(String id, int jobStatus, String remark) {
        // Posts the decision for one backlog item, with jobStatus sent as a decimal string. On
        // success it refreshes from page 1 and toasts the text checkValue picks from the fixed
        // success message and the server message.
        EasyHttp.post(this)
                .api(new ReportBacklogHandleApi()
                        .setId(id)
                        .setJobStatus("" + jobStatus)
                        .setRemark(remark)
                )
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> result) {
                        refreshLayout.autoRefresh();
                        toast(dev.utils.common.StringUtils.checkValue("审核成功！", result.getMessage()));
                    }

                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onEnd(Call call) {
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return com.velbera.truckmarket.R.layout.invoice_apply_list_fragment;
    }

    @Override
    public void initData() {
        // Must run before the first request, since loadInvoiceList sends this value.
        status=getInt("intent_status");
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
    public void onResume() {
        super.onResume();
        // Each time the fragment resumes, for example on return from InvoiceUploadActivity, the
        // list reloads from page 1 through onRefresh.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(@androidx.annotation.NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        reloadFromFirstPage();
    }

    /**
     * 重新从第一页加载
     */
    public void reloadFromFirstPage() {
        // Order matters: pageIndex is reset and the generation advanced before the request is
        // sent. The new request therefore carries generation N+1, and any reply still in flight
        // from generation N is dropped.
        pageIndex = 1;
        loadGeneration++;
        loadInvoiceList();
    }

    /**
     * Retry for the empty view. Like the error retry it restarts via autoRefresh, and it reads
     * refreshLayout when tapped, not when this field is built.
     */
    private final StatusLayout.RetryListener statusCallback = new StatusLayout.RetryListener() {
        @Override
        public void onRetry(StatusLayout e) {
            refreshLayout.autoRefresh();
        }
    };

    private void showRefuseDialog(String id) {
        // Asks for a rejection reason. Only a non-empty reason sends handleBacklog, with jobStatus
        // 4 and the reason as remark; otherwise it just toasts and sends nothing.
        new XPopup.Builder(getAttachActivity())
                .hasStatusBarShadow(false)
                .isDestroyOnDismiss(true)
                .autoOpenSoftInput(true)
                .isDarkTheme(false)
                .isViewMode(true)
                .asInputConfirm("提示", "是否驳回当前待办任务？", null, "请输入驳回理由",
                        new com.lxj.xpopup.interfaces.OnInputConfirmListener() {
                            @Override
                            public void onConfirm(String text) {
                                if (dev.utils.common.StringUtils.isNotEmpty(text)) {
                                    handleBacklog(id, 4,text);
                                } else {
                                    showToast("驳回任务请输入驳回理由！");
                                }
                            }
                        }
                )
                .show();
    }

    private void withdrawBacklog(String id) {
        // Withdraws one backlog item by id with a GET bound to the host activity. On success it
        // refreshes from page 1 and toasts in the same way as handleBacklog.
        EasyHttp.get(getAttachActivity())
                .api(new ReportBacklogWithdrawApi()
                        .setId(id)
                )
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> result) {
                        refreshLayout.autoRefresh();
                        toast(dev.utils.common.StringUtils.checkValue("撤回成功！", result.getMessage()));
                    }

                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onEnd(Call call) {
                    }
                });
    }

    /** Shows a text toast (the screen's name for toast). */
    private void showToast(CharSequence text) {
        toast(text);
    }
}
