/*
 * Lists statements for one type, passed in the arguments, in pages of 10 with pull-to-refresh and
 * automatic load-more. The list reloads from the first page each time the fragment resumes.
 * requestList sends the current page with the type as the status and tags each call with
 * requestSerial so that stale successes are dropped. The page counter advances only while the
 * adapter holds fewer rows than the server's total, and a tap on a row opens its detail page with
 * the same type.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetStatementListApi;
import com.velbera.truckmarket.http.model.HttpDataRows;
import com.velbera.truckmarket.ui.activity.StatementDetailActivity;
import com.velbera.truckmarket.ui.model.ReconciliationBean;
import com.velbera.truckmarket.widget.StatusLayout;

import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.app.TitleBarFragment;
import app.ui.adapter.ReconciliationAdapter;

import org.jetbrains.annotations.NotNull;

import okhttp3.Call;

public final class ReconciliationListFragment extends TitleBarFragment<AppActivity>
        implements StatusAction, OnRefreshListener {

    /**
     * Stores the type under "intent_type", which initData reads back into type.
     */
    public static ReconciliationListFragment newInstance(int type) {
        ReconciliationListFragment fragment = new ReconciliationListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("intent_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private StatusLayout statusLayout;
    private ReconciliationAdapter adapter;
    /**
     * Statement type from the arguments; it is sent as the request status and passed on to the
     * detail page.
     */
    private int type;

    private int page = 1;
    /**
     * Incremented for every request; only the response of the latest request is applied.
     */
    private int requestSerial;

    private void initList() {
        adapter = new ReconciliationAdapter();
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom);

        refreshLayout.setOnRefreshListener(this);
        // Wires load-more before the adapter is attached; the adapter is created in the line just
        // above.
        initRefresh();

        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull @NotNull View view, int position) {
                ReconciliationBean data = (ReconciliationBean) baseQuickAdapter.getItem(position);
                // The detail page gets the list's type together with the tapped statement.
                StatementDetailActivity.start(getAttachActivity(), type, data );
            }
        });
    }

    private void initRefresh() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                reloadData();
            }
        });
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    // 刷新触发
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshFirstPage();
    }

    /**
     * 触发刷新和请求
     */
    public void refreshFirstPage() {
        // Resetting page makes the next success replace the adapter's rows instead of appending.
        page = 1;
        requestList();
    }

    /**
     * 重新请求数据
     */
    private void reloadData() {
        // Requests the current page, which onSucceed has already moved past the last loaded one.
        requestList();
    }

    private void requestList() {
        // Each request takes the next serial, and onSucceed ignores any response that is not the
        // latest.
        final int serial = ++requestSerial;
        // The type goes out as a decimal string, so type 2 becomes status "2".
        EasyHttp.get(this)
                .api(new GetStatementListApi()
                        .setPageNum(page)
                        .setPageSize(10)
                        .setStatus(type+""))
                .request(new HttpCallback<HttpDataRows<ReconciliationBean>>(this) {


                    private void retry(StatusLayout status) {
                        refreshLayout.autoRefresh();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        adapter.getLoadMoreModule().loadMoreFail();
                        setRetryListener(status -> retry(status));
                    }

                    @Override
                    public void onSucceed(HttpDataRows<ReconciliationBean> result) {
                        if (serial != requestSerial) {
                            return;
                        }
                        // A response with no data changes neither the list nor the state page.
                        if (result.getData() == null) {
                            return;
                        }
                        // A total of 0 shows the empty page, whose retry pulls a refresh to page
                        // 1.
                        if (result.getData().getTotal() == 0) {
                            showEmpty(R.drawable.status_empty_ic, R.string.status_layout_no_data, retryListener);
                        } else {
                            showContent();

                            if (page == 1) {
                                adapter.setNewData(result.getData().getList());
                            } else {
                                adapter.addData(result.getData().getList());
                            }
                            // The end is judged by the rows held, not by page size. With a total
                            // of 23, pages 1 and 2 leave 10 and 20 rows and advance page, and page
                            // 3 brings 23, which ends load-more while page stays at 3.
                            if (adapter.getData().size() >= result.getData().getTotal()) {
                                adapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                adapter.getLoadMoreModule().loadMoreComplete();
                                ++page;
                            }
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        // Runs at the end of the request, after success or failure: it hides any
                        // dialog, stops the refresh header and turns load-more back on.
                        super.onEnd(call);
                        hideDialog();
                        refreshLayout.finishRefresh();
                        adapter.getLoadMoreModule().setEnableLoadMore(true);
                    }

                    @Override
                    public void onStart(Call call) {

                    }
                });
    }

    // 刷新监听
    private final StatusLayout.RetryListener retryListener = new StatusLayout.RetryListener() {
        @Override
        public void onRetry(StatusLayout status) {
            // The retry on the empty page restarts from page 1 through a pull refresh.
            refreshLayout.autoRefresh();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.reconciliation_list_fragment;
    }

    @Override
    public void initData() {
        // Reads the value that newInstance stored under the same key.
        type = getInt("intent_type");
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.rl_refresh);
        statusLayout = findViewById(R.id.sl_status);

        recyclerView = findViewById(R.id.rv_list);
        initList();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including the first and each return from the detail page, reloads from
        // page 1.
        refreshLayout.autoRefresh();
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    /** The error page, whose tap retries. */

    /** The empty page with the given icon, hint and retry. */

    /** Hides the state page and shows the content. */
}
