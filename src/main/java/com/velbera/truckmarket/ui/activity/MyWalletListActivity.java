/*
 * Lists the user's wallets and opens an account screen for a chosen wallet. start passes a wallet
 * bean under "intent_data". If that bean has a walletId, initData opens that wallet's account
 * screen at once, then sets up the list and starts a refresh. The refresh calls onRefresh, which
 * calls requestWalletList, and its callback fills the adapter or shows an empty or error page,
 * then stops the spinner. The list views come from initView and are used in initData, so initView
 * must run first.
 */
package com.velbera.truckmarket.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetMyWalletListApi;
import com.velbera.truckmarket.http.model.HttpDataList;
import com.velbera.truckmarket.ui.model.WalletDetailsBean;
import com.velbera.truckmarket.widget.StatusLayout;

import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.aop.Log;
import app.ui.adapter.WalletAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.jetbrains.annotations.NotNull;

import okhttp3.Call;

/**
 * 我的钱包
 */
public final class MyWalletListActivity extends AppActivity implements StatusAction, OnRefreshListener {

    /**
     * 当前第几页
     */
    private int pageIndex = 1;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private StatusLayout statusLayout;
    private WalletAdapter adapter;
    /**
     * Holds the bean read from the intent. It can be null when the activity is started without
     * start.
     */
    private WalletDetailsBean walletDetails;

    /**
     * 重试点击回调
     */
    private final StatusLayout.RetryListener retryListener = new StatusLayout.RetryListener() {

        // Retrying reuses the refresh path, so the spinner and the status page update together.
        @Override
        public void onRetry(StatusLayout layout) {
            refreshLayout.autoRefresh();
        }
    };

    @Log
    public static void start(Context context, WalletDetailsBean data) {
        Intent intent = new Intent(context, MyWalletListActivity.class);
        // The key must match the one initData reads with getParcelable.
        intent.putExtra("intent_data", data);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_wallet_list_activity;
    }

    @Override
    public void initData() {
        walletDetails = getParcelable("intent_data");
        // The account screen opens on top only when the id is non-null and non-empty. This list
        // still loads underneath, so Back returns here.
        if ( null != walletDetails && dev.utils.common.StringUtils.isNotEmpty(walletDetails.walletId)){
            MyAccountActivity.start(MyWalletListActivity.this, walletDetails.walletId);
        }
        // Needs the views found in initView, and it must come before autoRefresh so the refresh
        // listener is already set.
        setupRecyclerView();
        refreshLayout.autoRefresh();
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.rl_refresh);
        statusLayout = findViewById(R.id.sl_status);
        recyclerView = findViewById(R.id.rv_list);
    }

    private void setupRecyclerView() {
        adapter = new WalletAdapter();
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_fall_down));
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
                // The cast relies on the adapter holding only WalletDetailsBean items.
                WalletDetailsBean walletDetailsBean = (WalletDetailsBean)adapter.getItem(position);
                MyAccountActivity.start(MyWalletListActivity.this, walletDetailsBean.walletId);
            }
        });
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
    }

    private void setupLoadMore() {
        // When load-more fires, it calls loadWalletList, which runs the same request as a refresh.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadWalletList(); // 加载更多
            }
        });
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        // Load-more stays off while the rows do not fill the screen.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    public void reloadList() {
        requestWalletList();
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        reloadList();
    }


    private void loadWalletList() {
        // Sends no page number, so it asks for the same list as a refresh.
        requestWalletList();
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    /**
     * 请求网络：获取钱包列表
     */
    private void requestWalletList() {
        // Sends a GET with no arguments. The result goes to a callback bound to this activity.
        EasyHttp.get(this)
                .api(new GetMyWalletListApi())
                .request(new HttpCallback<HttpDataList<WalletDetailsBean>>(this) {

                    @Override
                    public void onSucceed(HttpDataList<WalletDetailsBean> data) {
                        // A null list or zero items shows the empty page, whose retry refreshes
                        // again.
                        if (data.getList() == null || data.getList().size() == 0) {
                            MyWalletListActivity.this.showLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data, retryListener);
                        } else {
                            MyWalletListActivity.this.showContent();
                            // Replaces the adapter's whole list instead of appending to it.
                            adapter.setList(data.getList());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // The error page's retry starts a fresh auto-refresh.
                        MyWalletListActivity.this.showError(layout -> refreshLayout.autoRefresh());
                    }

                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onEnd(Call call) {
                        // Runs after success and after failure, so the refresh spinner always
                        // stops.
                        refreshLayout.finishRefresh();
                    }
                });
    }
}
