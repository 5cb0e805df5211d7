/*
 * Shows a paged list of contracts whose status is one of those in `status`, with pull-to-refresh,
 * automatic load-more and a per-row sign button. Every load goes through requestData, which asks
 * for 10 rows at page `start`. `start` is reset to 1 by refreshList and advanced in onSucceed only
 * while rows are still missing. onResume, the retry listener and pull-down all trigger the refresh
 * layout, whose onRefresh calls refreshList. The sign button requests a page address for that
 * contract and opens it in AgentWebActivity.
 */
package com.velbera.truckmarket.ui.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.app.TitleBarFragment;
import com.velbera.truckmarket.http.api.GetMyContractListApi;
import com.velbera.truckmarket.http.api.PostContractPageApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.http.model.HttpDataRows;
import com.velbera.truckmarket.ui.activity.AgentWebActivity;
import com.velbera.truckmarket.ui.adapter.ContractAdapter;
import com.velbera.truckmarket.ui.model.ContractBean;
import com.velbera.truckmarket.widget.StatusLayout;

import dev.utils.app.logger.DevLogger;

import okhttp3.Call;

public final class ContractUnfinishedFragment extends TitleBarFragment<AppActivity> implements StatusAction, OnRefreshListener {

    /**
     * Factory with no arguments; the fragment reads no bundle.
     */
    public static ContractUnfinishedFragment newInstance() {
        return new ContractUnfinishedFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_list_refresh_view;
    }

    @Override
    protected void initView() {
        mRlRefresh = findViewById(R.id.rl_refresh);
        mSlStatus = findViewById(R.id.sl_status);
        mRvList = findViewById(R.id.rv_list);

        // Must run after the lookups above, because initAdapter wires mRlRefresh and mRvList.
        initAdapter();
    }

    @Override
    protected void initData() {

    }

    private void initAdapter() {
        mAdapter = new ContractAdapter();
        mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom);
        // Pull-down and every autoRefresh call route through onRefresh on this fragment.
        mRlRefresh.setOnRefreshListener(this);
        // Needs mAdapter, so it must come after the adapter is created.
        initLoadMore();
        mRvList.scheduleLayoutAnimation();
        mRvList.setLayoutManager(new LinearLayoutManager(requireActivity()));
        mRvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            }
        });
        // Child clicks fire only for registered ids, and the listener still checks the id before
        // acting.
        mAdapter.addChildClickViewIds(R.id.btn_sign_contract);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                ContractBean bean = (ContractBean) adapter.getItem(position);
                if (view.getId() == R.id.btn_sign_contract) {
                    postContractPage(bean);
                }
            }
        });
    }


    private void postContractPage(ContractBean bean) {
        EasyHttp.get(this)
                .api(new PostContractPageApi()
                        .setContractId(bean.id)
                        .setTargetPage("SENT".equals(bean.contractStatus)?"signing":"permissionView")
                )
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onEnd(Call call) {
                        // hideDialog runs after the base handling, whether the request succeeded
                        // or failed.
                        super.onEnd(call);
                        hideDialog();
                    }

                    @Override
                    public void onSucceed(HttpData<String> data) {
                        // The returned string is passed to the web activity as the page to load,
                        // with a fixed title.
                        AgentWebActivity.start(requireActivity(), data.getData(), "合同查看");
                    }
                });
    }

    private void initLoadMore() {
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        // With auto load on, scrolling to the end calls onLoadMore, which requests page `start`.
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
        //当量小于预定页x数时，关闭自动加载下以页的功能
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void loadMore() {
        // Leaves `start` unchanged, because the previous successful page already advanced it.
        requestData();
    }

    public void refreshList() {
        // Page 1 makes onSucceed replace the list with setList instead of appending.
        start = 1;
        requestData();
    }

    private ContractAdapter mAdapter;
    /**
     * 1-based page number of the next request.
     */
    private int start = 1;

    /**
     * 刷新布局
     */
    private SmartRefreshLayout mRlRefresh;

    /**
     * 列表控件
     */
    private RecyclerView mRvList;

    /**
     * 状态布局
     */
    private StatusLayout mSlStatus;

    @Override
    public StatusLayout getStatusLayout() {
        return mSlStatus;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 every time the fragment becomes visible again.
        mRlRefresh.autoRefresh();
    }

    /**
     * Comma-separated statuses sent as one request parameter.
     */
    private String status = "SENT,OPERATION_COMPLETE";


    private void requestData() {
        EasyHttp.get(this)
                .api(new GetMyContractListApi()
                        .setLimit(10)
                        .setStart(start)
                        .setStatus(status)
                )
                .request(new HttpCallback<HttpDataRows<ContractBean>>(this) {
                    @Override
                    public void onSucceed(HttpDataRows<ContractBean> result) {
                        DevLogger.d("=====result="+result.toString());
                        // With no data or rows, the list, the load-more state and `start` all stay
                        // as they were.
                        if (result.getData() == null || result.getData().getRows() == null) {
                            return;
                        }
                        if (result.getData().getTotal() == 0) {
                            // A total of zero shows the empty layout, whose retry starts a fresh
                            // refresh.
                            showLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data, retryClickListener);
                            return;
                        }

                        showComplete();
                        // Page 1 replaces the list, and later pages append.
                        if (start == 1) {
                            mAdapter.setList(result.getData().getRows());
                        } else {
                            mAdapter.addData(result.getData().getRows());
                        }

                        // Example with total 23: page 1 gives size 10, so loading continues and
                        // start becomes 2. Page 2 gives size 20 and start becomes 3. Page 3 gives
                        // size 23, so loadMoreEnd is called and `start` stays at 3.
                        if (mAdapter.getData().size() >= result.getData().getTotal()) {
                            mAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            mAdapter.getLoadMoreModule().loadMoreComplete();
                            start++;
                        }
                    }

                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // A failed first page has no load-more footer to mark, so only later pages
                        // report loadMoreFail.
                        if (start > 1) {
                            mAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        // Ends the refresh animation after both success and failure.
                        mRlRefresh.finishRefresh();
                    }
                });
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshList();
    }

    /**
     * Retry goes through autoRefresh, so it reloads from page 1 like a pull-down.
     */
    private final StatusLayout.OnRetryListener retryClickListener = new StatusLayout.OnRetryListener() {
        @Override
        public void onRetry(StatusLayout statusLayout) {
            mRlRefresh.autoRefresh();
        }
    };
}
