/*
 * Shows a paged list of the user's contracts whose status is SENT or OPERATION_COMPLETE, fetched
 * 10 rows per request. Pull-to-refresh, each resume and the empty-state retry all go through
 * onRefresh, which resets pageNum to 1. Scrolling to the end instead re-requests with the current
 * pageNum, which loadContracts advances after each page that still leaves rows to fetch.
 * requestSerial tags each request so that only the latest response changes the list. Tapping an
 * item's sign button fetches a page for that contract and opens it in BrowserNoRefreshActivity.
 */
package app.ui.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetMyContractListApi;
import com.velbera.truckmarket.http.api.PostContractPageApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.http.model.HttpDataRows;
import com.velbera.truckmarket.ui.activity.BrowserNoRefreshActivity;
import com.velbera.truckmarket.ui.model.ContractBean;
import com.velbera.truckmarket.widget.StatusLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.velbera.truckmarket.app.TitleBarFragment;
import com.velbera.truckmarket.action.StatusAction;
import app.ui.adapter.ContractAdapter;

import org.jetbrains.annotations.NotNull;

import okhttp3.Call;

public final class ContractListFragment2 extends  TitleBarFragment<AppActivity>  implements StatusAction, OnRefreshListener
         {
    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private ContractAdapter adapter;
    /**
     * 1-based page sent as the request's start value; reloadFirstPage resets it to 1, and nextPage
     * advances it only after a successful page that still leaves rows to fetch.
     */
    private int pageNum;
    /**
     * Incremented for every request; only the response of the latest request is applied.
     */
    private int requestSerial;
    /**
     * Comma-separated statuses, sent unchanged as the contract status filter on every list
     * request.
     */
    private String contractStatusFilter;

    public ContractListFragment2() {
        super();
        this.pageNum = 1;
        this.contractStatusFilter = "SENT,OPERATION_COMPLETE";
    }

    /**
     * Asks the server for a page belonging to this contract and opens the returned string in
     * BrowserNoRefreshActivity with a fixed title.
     */
    private void openSignPage(ContractBean contract) {
        com.hjq.http.request.GetRequest request = com.hjq.http.EasyHttp.get(this);
        PostContractPageApi api = new PostContractPageApi().setContractId(contract.id);
        // Contracts still to be signed open the signing page, the others a read-only view
        String targetPage = "SENT".equals(contract.contractStatus) ? "signing" : "permissionView";
        request.api(api.setTargetPage(targetPage)).request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> responseData) {
                        BrowserNoRefreshActivity.start(ContractListFragment2.this.requireActivity(), responseData.getData(), "合同签署");
                    }

                    // Overridden with an empty body and no super call, so the base callback's
                    // start handling is skipped; onEnd still calls super and then hideDialog.
                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        ContractListFragment2.this.hideDialog();
                    }
                }
        );
    }

    /**
     * Used by load-more: unlike reloadFirstPage it keeps the current pageNum, so it requests
     * whatever page nextPage last advanced to.
     */
    private void refreshData() {
        loadContracts();
    }

    private void loadContracts() {
        // Captures this request's serial; if another load starts before the response arrives, the
        // counter moves on and this response is dropped. Example: a pull-to-refresh during a page
        // 2 load-more makes the page 2 rows stale, so they are not appended after page 1 has
        // replaced the list.
        final int serial = ++requestSerial;
        com.hjq.http.request.GetRequest request = com.hjq.http.EasyHttp.get(this);
        GetMyContractListApi api = new GetMyContractListApi()
                .setLimit(10).setStart(pageNum).setContractStatus(contractStatusFilter);

        request.api(api).request(new HttpCallback<HttpDataRows<ContractBean>>(this) {
                    @Override
                    public void onSucceed(HttpDataRows<ContractBean> responseData) {
                        if (serial != requestSerial) {
                            return;
                        }
                        dev.utils.app.logger.DevLogger.d("=====result=" + responseData.toString());
                        // Null data or null rows leave the list and pageNum untouched; onEnd then
                        // settles the refresh and load-more state.
                        if (responseData.getData() != null && responseData.getData().getRows() != null) {
                            // A total of zero shows the empty state, whose retry runs autoRefresh
                            // and so reloads from page 1.
                            if (responseData.getData().getTotal() == 0) {
                                showEmpty(R.drawable.status_empty_ic, R.string.status_layout_no_data, getStatusRetryListener());
                                return;
                            }
                            showContent();
                            // The first page replaces the adapter's rows, so a refresh drops
                            // earlier pages; later pages are appended.
                            if (getPageNum() == 1)
                                getAdapter().setList(responseData.getData().getRows());
                            else
                                getAdapter().addData(responseData.getData().getRows());
                            // Stops load-more once the adapter holds the reported total, and
                            // otherwise advances pageNum for the next load-more. Example with a
                            // total of 25: pages 1 and 2 leave 10 and then 20 rows and move
                            // pageNum to 2 and then 3; page 3 brings the count to 25, ends
                            // load-more and leaves pageNum at 3.
                            if (getAdapter().getData().size() >= responseData.getData().getTotal())
                                getAdapter().getLoadMoreModule().loadMoreEnd();
                            else {
                                getAdapter().getLoadMoreModule().loadMoreComplete();
                                nextPage();
                            }
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        // Runs for stale responses too, so the refresh indicator stops. A
                        // load-more that onSucceed did not complete or end, for example after a
                        // failure, null data or a stale response, is marked failed.
                        getRefreshLayout().finishRefresh();
                        if (getAdapter().getLoadMoreModule().isLoading())
                            getAdapter().getLoadMoreModule().loadMoreFail();
                    }

                    @Override
                    public void onStart(Call call) {
                    }
                }
        );
    }

    private int getPageNum() {
        return pageNum;
    }

    private int nextPage() {
        // Returns the new value, which callers here ignore.
        return pageNum += 1;
    }

    @Override
    public void showLoading() {
        StatusAction.showLoading(this);
    }

    /**
     * hideLoading and showContent both map to the same complete status.
     */
    @Override
    public void hideLoading() {
        StatusAction.showComplete(this);
    }

    @Override
    public void showContent() {
        StatusAction.showComplete(this);
    }

    @Override
    public void showEmpty(int iconId, int messageId, StatusLayout.RetryListener listener) {
        StatusAction.showEmpty(this, iconId, messageId, listener);
    }

    @Override
    public void showError(Drawable iconId, CharSequence messageId, StatusLayout.RetryListener listener) {
        StatusAction.showError(this, iconId, messageId, listener);
    }

    @Override
    public void showStatus(int iconId) {
        StatusAction.showStatus(this, iconId);
    }

    @Override
    public void setRetryListener(StatusLayout.RetryListener listener) {
        StatusAction.setRetryListener(this, listener);
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    /**
     * Resetting pageNum first makes loadContracts replace the list rather than append to it.
     */
    public void reloadFirstPage() {
        pageNum = 1;
        loadContracts();
    }

    public static ContractListFragment2 newInstance() {
        ContractListFragment2 fragment = new ContractListFragment2();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_list_refresh_view;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.rl_refresh);
        statusLayout = findViewById(R.id.sl_status);
        recyclerView = findViewById(R.id.rv_list);
        // setupList uses refreshLayout and recyclerView, so it must follow the view lookups.
        setupList();
    }

    private void setupList() {
        adapter = new ContractAdapter();

        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom);
        refreshLayout.setOnRefreshListener(this);
        // setupLoadMore reads the adapter's load-more module, so the adapter must be created
        // first.
        setupLoadMore();
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@androidx.annotation.NonNull @NotNull BaseQuickAdapter<?, ?> quickAdapter, @androidx.annotation.NonNull @NotNull View view, int position) {

            }
        });

        // Only this child view is registered, so the handler below sees only sign-button taps; it
        // casts the tapped item to ContractBean.
        adapter.addChildClickViewIds(R.id.btn_sign_contract);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@androidx.annotation.NonNull @NotNull BaseQuickAdapter<?, ?> quickAdapter, @androidx.annotation.NonNull @NotNull View view, int position) {
                ContractBean item = (ContractBean) quickAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.btn_sign_contract:
                        openSignPage(item);
                        break;
                }
            }
        });

    }

    private void setupLoadMore() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                refreshData();
            }
        });
        // Loads the next page automatically near the end of the list, but not when the rows don't
        // fill the screen.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    @Override
    public void onRefresh(@androidx.annotation.NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        reloadFirstPage();
    }

    @Override
    public void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume triggers the layout's refresh, which calls onRefresh and reloads page 1;
        // this relies on refreshLayout having been set in initView.
        refreshLayout.autoRefresh();
    }

    private ContractAdapter getAdapter() {
        return adapter;
    }

    private SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * Shared retry action for the empty state; it triggers the same refresh as pull-to-refresh,
     * restarting from page 1.
     */
    private final StatusLayout.RetryListener statusRetryListener = new StatusLayout.RetryListener() {
                @Override
                public void onRetry(StatusLayout layout) {
                    refreshLayout.autoRefresh();
                }
            };

    private StatusLayout.RetryListener getStatusRetryListener() {
        return statusRetryListener;
    }
}
