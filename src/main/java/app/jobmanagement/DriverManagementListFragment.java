/*
 * Shows one paged list of drivers requested with status 2 and ten per page, with pull-to-refresh,
 * automatic load-more and an empty-state view. A refresh resets pageIndex to 1 and bumps
 * loadGeneration; each request keeps the generation it started with and ignores its success if a
 * newer refresh began since. A successful page replaces the list when pageIndex is 1 and is
 * appended otherwise, after which pageIndex goes up by one. The list also reloads on a sticky
 * driver_management_list_refresh event carrying 2 and after a successful unbind, and row child
 * taps go to DriverItemChildClickListener.
 */
package app.jobmanagement;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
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
import com.velbera.truckmarket.http.api.GetDriverManagementListApi;
import com.velbera.truckmarket.http.api.UnbindDriverApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.http.model.HttpDataRows;
import com.velbera.truckmarket.ui.model.DriverDataBean;
import com.velbera.truckmarket.widget.StatusLayout;

import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.app.TitleBarFragment;
import app.ui.adapter.DriverManagementAdapter;

import okhttp3.Call;

import timber.log.Timber;

public final class DriverManagementListFragment extends TitleBarFragment<AppActivity> implements StatusAction
        , OnRefreshListener {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;

    /**
     * 当前页码
     */
    private int pageIndex = 1;
    /**
     * Increased by each reloadFirstPage; a response whose captured value differs is dropped, so an
     * older page cannot land on a newer list.
     */
    private int loadGeneration;
    /**
     * 列表适配器
     */
    private DriverManagementAdapter adapter;

    /**
     * 数据状态布局的重试回调
     */
    private final StatusLayout.RetryListener mStatusLayoutRetryListener = new StatusLayout.RetryListener() {
        @Override
        public void onRetry(StatusLayout layout) {
            // Retry goes through autoRefresh, which calls onRefresh and reloads page one.
            refreshLayout.autoRefresh();
        }
    };

    public static DriverManagementListFragment newInstance() {
        return new DriverManagementListFragment();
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
        setupList();
    }

    @Override
    public void initData() {
        // Sticky observation tied to the activity's lifecycle, so a value posted before this
        // fragment started observing is still delivered; only the value 2 reloads and any other
        // value is ignored.
        com.jeremyliao.liveeventbus.LiveEventBus.get("driver_management_list_refresh", Integer.class).observeSticky(this.requireActivity(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer != null && integer.intValue() == 2) {
                    Timber.d("EVENT_DRIVER_MANAGEMENT_LIST_REFRESH===" + integer + "===已驳回列表收到EventBus通知刷新");
                    refreshLayout.autoRefresh();
                }
            }
        });
        // 进入页面自动刷新一次
        refreshLayout.autoRefresh();
    }

    /**
     * 设置SmartRefreshLayout刷新布局的监听
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Every pull-to-refresh or autoRefresh restarts from page one.
        reloadFirstPage();
    }

    void unbindDriver(DriverDataBean bean) {
        // On success it shows a toast, posts 1 on driver_management_refresh and reloads page one,
        // so the removed driver drops out of the list.
        EasyHttp.post(this).api(new UnbindDriverApi().setDriverId(bean.driverid)).request(
                new HttpCallback<HttpData<Void>>(this) {

                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        showToast(dev.utils.common.StringUtils.checkValue("解除绑定成功！", data.getMessage()));
                        com.jeremyliao.liveeventbus.LiveEventBus.get("driver_management_refresh", Integer.class).post(1);
                        // 刷新当前列表
                        refreshLayout.autoRefresh();
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                    }
                });
    }

    private void setupList() {
        // The adapter is created first because setupLoadMoreListener and the click listeners are
        // attached to it.
        adapter = new DriverManagementAdapter();
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(requireActivity(),
                com.hjq.base.R.anim.layout_fall_down));
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        // 设置条目点击监听
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

            }
        });
        // 设置条目子View点击监听
        adapter.addChildClickViewIds(R.id.tv_phone, R.id.btn_one, R.id.btn_two, R.id.btn_three);
        // 条目子view点击监听
        adapter.setOnItemChildClickListener(new DriverItemChildClickListener(this));
        recyclerView.setAdapter(adapter);
        // 触发刷新监听
        refreshLayout.setOnRefreshListener(this);
        // Must follow the adapter's creation, since it configures that adapter's load-more module.
        setupLoadMoreListener();
    }

    private void setupLoadMoreListener() {
        // 加载更多
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Runs when the list scrolls to its end; page one comes from refreshes instead.
                loadMore(DriverManagementListFragment.this);
            }
        });
        // 自动加载更多
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        // 当自动加载开启，同时数据不满一屏时是否继续执行自动加载更多（开启后，RecyclerView不能启用流式布局，只能启用 LinearLayout）
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    /**
     * 加载更多, 跳到下一页
     */
    private void loadNextPage() {
        // pageIndex is not changed here, because each successful page has already moved it to the
        // next page number.
        requestDriverList();
    }

    private void requestDriverList() {
        // Captured before the request so the callback can tell whether a newer refresh started
        // meanwhile.
        final int generation = loadGeneration;
        EasyHttp.get(this).api(new GetDriverManagementListApi()
                .setPageNum(pageIndex)
                .setStatus(2)
                .setPageSize(10)
                .setMobile(null)
                .setName(null)).request(new HttpCallback<HttpDataRows<DriverDataBean>>(this) {
            @Override
            public void onSucceed(HttpDataRows<DriverDataBean> rows) {
                if (generation != loadGeneration) {
                    return;
                }
                // A total of 0 shows the empty view, whose retry refreshes; pageIndex is not
                // increased in that case.
                if (rows.getData().getTotal() == 0) {
                    showEmptyView(R.drawable.status_empty_ic, R.string.status_layout_no_data, mStatusLayoutRetryListener);
                } else {
                    hideLoading();
                    if (pageIndex == 1) {
                        // 判断是否当前页码是第一页，如果是，设置列表数据
                        adapter.setList(rows.getData().getRows());
                    } else {
                        // 判断是否当前页码是第一页以外的，如果是，追加列表数据
                        adapter.addData(rows.getData().getRows());
                    }
                    // 判断结果是否满10条，如果不满一页，设置加载已完成全部数据
                    if (rows.getData().getRows().size() < 10) {
                        // 设置数据全部加载完毕
                        adapter.getLoadMoreModule().loadMoreEnd();
                    } else {
                        // 成功回调
                        adapter.getLoadMoreModule().loadMoreComplete();
                    }
                    // Example: a refresh loads page 1 with 10 rows, calls loadMoreComplete and
                    // sets pageIndex to 2; scrolling loads page 2 with 4 rows, appends them, calls
                    // loadMoreEnd and sets pageIndex to 3.
                    pageIndex++;
                }
            }

            @Override
            public void onFail(Exception e1) {
                super.onFail(e1);
                // The load-more footer shows a failure, and the status layout's retry refreshes
                // the whole list from page one.
                adapter.getLoadMoreModule().loadMoreFail();
                setRetryListener(layout -> refresh(layout));
            }

            private void refresh(StatusLayout layout) {
                refreshLayout.autoRefresh();
            }

            @Override
            public void onEnd(Call call) {
                // onEnd runs after success or failure, including dropped stale responses, so the
                // spinner always stops and load-more is re-enabled.
                refreshLayout.finishRefresh();
                adapter.getLoadMoreModule().setEnableLoadMore(true);
            }

            @Override
            public void onStart(Call call) {

            }
        });
    }

    /**
     * 触发LoadMore 跳到下一页
     */
    public static void loadMore(DriverManagementListFragment fragment) {
        fragment.loadNextPage();
    }

    /**
     * 重新加载本页面，重置页码
     */
    public void reloadFirstPage() {
        // 重新初始化先前的页码
        pageIndex = 1;
        // Increased before the request so the new request captures the new value and older
        // in-flight responses are ignored.
        loadGeneration++;
        // 重新加载列表页面
        requestDriverList();
    }

    @Override
    public void showLoading() {
        StatusAction.showLoading(this);
    }

    @Override
    public void showEmpty() {
        StatusAction.showEmpty(this);
    }

    @Override
    public void setRetryListener(StatusLayout.RetryListener retryListener) {
        StatusAction.setRetryListener(this, retryListener);
    }

    @Override
    public StatusLayout getStatusLayout() {
        // Returns the layout found in initView; it is null before initView runs.
        return statusLayout;
    }

    @Override
    public void showEmptyView(int iconId, int textId, StatusLayout.RetryListener retryListener) {
        StatusAction.showEmptyView(this, iconId, textId, retryListener);
    }

    @Override
    public void showErrorView(Drawable iconDrawable, CharSequence hintStr, StatusLayout.RetryListener retryListener) {
        StatusAction.showErrorView(this, iconDrawable, hintStr, retryListener);
    }

    @Override
    public void setPageStatus(int status) {
        StatusAction.setPageStatus(this, status);
    }

    @Override
    public void hideLoading() {
        StatusAction.hideLoading(this);
    }

    /** Shows a text toast (the screen's name for toast). */
    private void showToast(CharSequence text) {
        toast(text);
    }
}
