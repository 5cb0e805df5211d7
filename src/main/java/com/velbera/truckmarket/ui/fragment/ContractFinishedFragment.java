/*
 * A list of the user's contracts with status COMPLETE, loaded ten at a time. It reloads from page
 * 1 every time the fragment resumes. A pull to refresh resets paging, and load-more asks for the
 * next value of start. Paging stops once the adapter holds as many rows as the server total.
 * Tapping the sign button either asks the server for a contract page URL or builds a file URL from
 * an MMKV prefix, and the result opens in AgentWebActivity.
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
import com.tencent.mmkv.MMKV;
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

import okhttp3.Call;

public final class ContractFinishedFragment extends TitleBarFragment<AppActivity> implements StatusAction, OnRefreshListener {


    public static ContractFinishedFragment newInstance() {
        return new ContractFinishedFragment();
    }

    private SmartRefreshLayout mRlRefresh;
    private StatusLayout mSlStatus;
    private RecyclerView mRvList;

    private ContractAdapter mAdapter;
    /**
     * This is the value sent as start. It is reset to 1 by refreshList and incremented only while
     * the server reports more rows than the adapter holds.
     */
    private int start = 1;
    /**
     * This status filter is sent with every list request.
     */
    private String status = "COMPLETE";


    @Override
    protected void initView() {
        mRlRefresh = findViewById(R.id.rl_refresh);
        mSlStatus = findViewById(R.id.sl_status);
        mRvList = findViewById(R.id.rv_list);

        initAdapter();


    }

    /**
     * 初始化Adapter
     */
    private void initAdapter() {
        mAdapter = new ContractAdapter();

        // Items slide in from the bottom, set through the adapter's built-in animation instead of
        // a layout animation resource.
        mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom);

        mRlRefresh.setOnRefreshListener(this);
        initLoadMore();
        mRvList.scheduleLayoutAnimation();
        mRvList.setLayoutManager(new LinearLayoutManager(requireActivity()));
        mRvList.setAdapter(mAdapter);


        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {

            }
        });

        // Child clicks are reported only for registered view ids, so without this line the sign
        // button would not reach the listener below.
        mAdapter.addChildClickViewIds(R.id.btn_sign_contract);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                ContractBean item = (ContractBean) baseQuickAdapter.getItem(i);
                if (view.getId() == R.id.btn_sign_contract) {
                    // When signType is 0, the URL comes from the server through postContractPage.
                    // Otherwise contractPath is appended to the fileVisitPrefix value stored in
                    // default MMKV.
                    if (item.signType == 0) {
                        postContractPage(item);
                    } else {
                        AgentWebActivity.start(ContractFinishedFragment.this.requireActivity(), MMKV.defaultMMKV().decodeString("fileVisitPrefix") + item.contractPath, "合同查看");
                    }
                }
            }
        });
    }

    private void postContractPage(ContractBean item) {
        PostContractPageApi contractPageApi = new PostContractPageApi();
        // This asks for the contract page with target page permissionView. The returned data
        // string is used directly as the web URL.
        contractPageApi.setContractId(item.id).setTargetPage("permissionView");
        EasyHttp.get(this).api(contractPageApi).request(new HttpCallback<HttpData<String>>(this) {
            @Override
            public void onStart(Call call) {
                super.onStart(call);
            }

            @Override
            public void onSucceed(HttpData<String> result) {
                AgentWebActivity.start(ContractFinishedFragment.this.requireActivity(), result.getData(), "合同查看");
            }

            @Override
            public void onEnd(Call call) {
                super.onEnd(call);
                // onEnd runs after success or failure, so the dialog is hidden either way.
                hideDialog();
            }
        });

    }

    /**
     * The first load is triggered from onResume, not here.
     */
    @Override
    protected void initData() {

    }

    private void initLoadMore() {

        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                ContractFinishedFragment.this.loadMore();
            }
        });
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
        //当自动加载开启，同时数据不满一屏时，是否继续执行自动加载更多
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);

    }

    private void loadMore() {
        requestData();
    }

    public void refreshList() {
        start = 1;
        requestData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume, including a return from AgentWebActivity, restarts the list from page 1
        // through the refresh listener.
        mRlRefresh.autoRefresh();
    }

    private void requestData() {
        GetMyContractListApi myContractListApi = new GetMyContractListApi();
        myContractListApi.setLimit(10).setStart(start).setStatus(status);

        EasyHttp.get(this).api(myContractListApi).request(new HttpCallback<HttpDataRows<ContractBean>>(this) {
            @Override
            public void onStart(Call call) {
                super.onStart(call);

            }

            @Override
            public void onSucceed(HttpDataRows<ContractBean> result) {
                // A response without data or rows is ignored. It leaves the list and load-more
                // state as they were, though onEnd still finishes the refresh.
                if(result.getData() == null || result.getData().getRows() == null){
                    return;
                }
                // When the server total is 0, the empty layout is shown with a retry that
                // refreshes.
                if (result.getData().getTotal() == 0) {
                    showLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data, retryClickListener);
                } else {
                    showComplete();

                    if (start == 1) {
                        mAdapter.setList(result.getData().getRows());
                    } else {
                        mAdapter.addData(result.getData().getRows());

                    }

                    // The end is judged by the accumulated row count, not by the page size.
                    // Example: with a total of 23, pages 1 and 2 give 20 < 23, so start becomes 3.
                    // Page 3 then adds 3 rows, and 23 >= 23 ends loading.
                    if (mAdapter.getData().size() >= result.getData().getTotal()) {
                        mAdapter.getLoadMoreModule().loadMoreEnd();
                    } else {
                        mAdapter.getLoadMoreModule().loadMoreComplete();
                        start = start + 1;
                    }


                }
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // A failure marks only the load-more footer as failed. No error layout is shown
                // here.
                mAdapter.getLoadMoreModule().loadMoreFail();
            }

            @Override
            public void onEnd(Call call) {
                super.onEnd(call);
                // The refresh header is stopped after every request, whatever its outcome.
                mRlRefresh.finishRefresh();
            }
        });


    }


    @Override
    public StatusLayout getStatusLayout() {
        return mSlStatus;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshList();
    }

    /**
     * The retry on the empty layout reloads from page 1 through the refresh header.
     */
    private final StatusLayout.OnRetryListener retryClickListener = new StatusLayout.OnRetryListener() {
        @Override
        public void onRetry(StatusLayout layout) {
            // 重新加载数据
            mRlRefresh.autoRefresh();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.common_list_refresh_view;
    }
}
