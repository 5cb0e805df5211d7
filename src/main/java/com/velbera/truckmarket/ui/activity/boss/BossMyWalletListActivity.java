/*
 * Shows the boss's wallets as a list fetched with one GET request, and opens the account screen
 * for a wallet either at once, when the launching intent carries a wallet with a non-empty
 * walletId, or when a row is tapped. start stores the wallet in the intent, and initData reads it
 * back through U0, builds the list and calls autoRefresh. On the refresh path, autoRefresh
 * triggers onRefresh, which calls refreshData and then loadWalletList, and the request's onEnd
 * stops the refresh animation. A failure or an empty result shows the status layout, and its retry
 * starts the same refresh again.
 */
package com.velbera.truckmarket.ui.activity.boss;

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
import com.velbera.truckmarket.http.api.GetBossMyWalletListApi;
import com.velbera.truckmarket.http.model.HttpDataList;
import com.velbera.truckmarket.ui.model.WalletDetailsBean;
import com.velbera.truckmarket.widget.StatusLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.http.EasyHttp;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.aop.Log;
import app.ui.adapter.WalletAdapter;

import okhttp3.Call;

public final class BossMyWalletListActivity extends AppActivity implements StatusAction, OnRefreshListener
        {

    /**
     * Extra key that start writes the wallet under and initData reads it back with through U0.
     */
    private static final String INTENT_KEY_DATA = "intent_data";


    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;

    private WalletAdapter adapter;

    private WalletDetailsBean wallet;

    private int pageIndex = 1;

    /**
     * The wallet goes into the intent as an extra, so WalletDetailsBean must be a type putExtra
     * accepts; initData casts it back from the same key.
     */
    @Log
    public static void start(Context context, WalletDetailsBean data) {
        Intent intent = new Intent(context, BossMyWalletListActivity.class);
        intent.putExtra(INTENT_KEY_DATA,data);
        context.startActivity(intent);
    }





    @Override
    public int getLayoutId() {
        return R.layout.boss_my_wallet_list_activity;
    }

    @Override
    public void initData() {
        // Null when the intent has no extras or no value under the key; a value of another type
        // would fail this cast.
        wallet = (WalletDetailsBean) U0(INTENT_KEY_DATA);
        // 传入了钱包ID时直接打开对应的账户页
        if (wallet != null&& dev.utils.common.StringUtils.isNotEmpty(wallet.walletId)){
            // The list is still built and refreshed below, and this activity is not finished, so
            // leaving the account screen returns to the list.
            BossMyAccountActivity.start(this, wallet.walletId);
        }
        setupList();
        // Must come after setupList, because the refresh only reaches onRefresh and loads data
        // once setupList has registered this activity as the listener.
        refreshLayout.autoRefresh();
    }

    @Override
    public void initView() {
        // initData uses these three views, so they have to be assigned before it runs.
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.rl_refresh);
        statusLayout = (StatusLayout) findViewById(R.id.sl_status);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);

    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }




    private void setupList() {
        adapter = new WalletAdapter();
        // The fall-down animation from R.anim.layout_fall_down plays on the next layout pass of
        // the list.
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_fall_down));
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @org.jetbrains.annotations.NotNull BaseQuickAdapter<?, ?> quickAdapter, @NonNull @org.jetbrains.annotations.NotNull View view, int i) {
               // The row's walletId is passed on without the empty check that initData applies.
               WalletDetailsBean bean = (WalletDetailsBean) quickAdapter.getItem(i);
               BossMyAccountActivity.start(BossMyWalletListActivity.this,bean.walletId);
            }


        });
        recyclerView.setAdapter(adapter);

        // This registration lets both autoRefresh and the user's pull gesture reach onRefresh.
        refreshLayout.setOnRefreshListener(this);

    }


    private void setupLoadMore() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                reload();
            }
        });
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    public void refreshData() {

        loadWalletList();
    }

    private void reload() {
       loadWalletList();
    }

    private void loadWalletList(){
        // GetBossMyWalletListApi is built with no paging arguments, so each call requests the same
        // full list.
        EasyHttp.get(this)
                .api(new GetBossMyWalletListApi())
                .request(new com.hjq.http.listener.HttpCallback<HttpDataList<WalletDetailsBean>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // retry ignores the layout it receives and calls autoRefresh, which loads
                        // again through onRefresh.
                        showError(statusLayout -> retry(statusLayout));
                    }

                    @Override
                    public void onSucceed(HttpDataList<WalletDetailsBean> bean) {
                        // A null or zero-size list shows the empty state with retryListener, and
                        // the adapter keeps whatever rows it held before.
                        if (bean.getData()==null||bean.getData().size()==0){
                            showLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data,retryListener);

                            return;
                        }

                        showComplete();
                        // setList replaces the adapter's entire content with this response.
                        adapter.setList(bean.getData());

                    }

                    @Override
                    public void onStart(final Call call) {
                    }

                    @Override
                    public void onEnd(final Call call) {
                        // onEnd runs after success or failure, so the refresh header stops in both
                        // cases.
                        refreshLayout.finishRefresh();

                    }


                    private void retry(final StatusLayout layout) {
                        refreshLayout.autoRefresh();
                    }

                });
    }


    /**
     * Retry action for the empty state, following the same autoRefresh path as retry inside the
     * request callback.
     */
    private final StatusLayout.RetryListener retryListener = new StatusLayout.RetryListener() {
        @Override
        public void onRetry(final StatusLayout layout) {
            refreshLayout.autoRefresh();
        }
    };

    @Override
    public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // The parameter shadows the refreshLayout field and is not used; the load goes through
        // refreshData.
        refreshData();
    }

    /**
     * The wallet passed by start(...), read back from the intent.
     */
    private Object U0(String key) {
        return getIntent().getExtras() == null ? null : getIntent().getExtras().get(key);
    }
}
