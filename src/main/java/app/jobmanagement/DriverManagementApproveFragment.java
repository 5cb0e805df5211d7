/*
 * Shows a paged, pull-to-refresh list of drivers requested with status 1, and lets the user unbind
 * a driver. A pull, the retry button, the sticky bus event and a successful unbind all call
 * autoRefresh, which reaches onRefresh; that resets pageIndex to 1 and fetches. Scrolling to the
 * end fetches the next page using the current pageIndex. Each fetch takes a new requestSerial, and
 * the success branch drops any response that is not the latest. Row child clicks go to
 * ItemChildClickListener, and the popup actions in this package reach back through its fragment
 * field, callUnbindDriver and getHostActivity.
 */
package app.jobmanagement;

import app.jobmanagement.DriverManagementApproveListeners.ItemChildClickListener;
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
import com.jeremyliao.liveeventbus.LiveEventBus;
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

import org.jetbrains.annotations.NotNull;

import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.app.TitleBarFragment;
import app.ui.adapter.DriverManagementAdapter;

import okhttp3.Call;
import timber.log.Timber;

/**
 * 已审核的司机列表
 */
public final class DriverManagementApproveFragment extends
        TitleBarFragment<AppActivity> implements StatusAction, OnRefreshListener  {



    /**
     * Page number sent with the next request. reloadDriverList sets it to 1, and each non-empty
     * successful page adds one, so after page 1 arrives a load-more asks for page 2.
     */
    private int pageIndex = 1;

    /**
     * Incremented for every request; only the response of the latest request is applied.
     */
    private int requestSerial;

    /**
     * Assigned in initView and null before it; every refresh, status and list call depends on
     * these.
     */
    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;


    /**
     * Created in setupViews and used for the item list and the load-more footer state.
     */
    private DriverManagementAdapter driverAdapter;

    public static DriverManagementApproveFragment newInstance() {
        return new DriverManagementApproveFragment();
    }


    @Override
    public void hideLoading() {
        StatusAction.hideLoading(this);
    }

    @Override
    public void setStatusRetryListener(StatusLayout.RetryListener retryListener) {
        StatusAction.setStatusRetryListener(this, retryListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_list_refresh_view;
    }

    @Override
    public void setTopOffset(int px) {
        StatusAction.setTopOffset(this, px);
    }

    @Override
    public void showEmptyView(int iconId, int textId, StatusLayout.RetryListener retryListener) {
        StatusAction.showEmptyView(this, iconId, textId, retryListener);
    }

    @Override
    public void initData() {
        // A sticky observer also receives the last value posted before this view existed, so a
        // refresh requested earlier is still carried out. It is tied to the view lifecycle and
        // reacts only to the value 1.
        LiveEventBus.get("driver_management_list_refresh", Integer.class).observeSticky(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer event) {
                if (event != null && event == 1) {
                    Timber.d("EVENT_DRIVER_MANAGEMENT_LIST_REFRESH===" + event + "===已审核列表收到EventBus通知刷新");
                    refreshLayout.autoRefresh();
                }
            }
        });
        // First load; it goes through onRefresh, so it starts at page 1.
        refreshLayout.autoRefresh();
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.rl_refresh);
        statusLayout = findViewById(R.id.sl_status);
        recyclerView = findViewById(R.id.rv_list);

        // setupViews uses the views found above, so it must run after they are assigned.
        setupViews();
    }

    @Override
    public StatusLayout getStatusLayout() {
        // Returns null until initView has run.
        return statusLayout;
    }



    @Override
    public void showStatusView(Drawable iconDrawable, CharSequence message, StatusLayout.RetryListener retryListener) {
        StatusAction.showStatusView(this, iconDrawable, message, retryListener);
    }

    @Override
    public void dismissStatus() {
        StatusAction.dismissStatus(this);
    }


    /**
     * Retry action for the empty view, which reloads from page 1.
     */
    private final StatusLayout.RetryListener statusClickListener = new StatusLayout.RetryListener() {
        @Override
        public void onRetry(StatusLayout statusLayout) {
            refreshLayout.autoRefresh();
        }
    };

    // 供解绑确认回调调用
    public static void callUnbindDriver(DriverManagementApproveFragment fragment, DriverDataBean bean) {
        // Forwards to the private unbindDriver. Its success path calls autoRefresh, so the
        // fragment's views must already be set up.
        fragment.unbindDriver(bean);
    }

    private void unbindDriver(DriverDataBean bean) {
        // Posts the unbind request for the driver's id. On success it shows a toast built by
        // checkValue from the fixed success text and the server message. It posts 1 under
        // "driver_management_refresh", a different key from the one this fragment observes, and
        // then reloads this list. A failure goes to HttpCallback's default handling.
        EasyHttp.post(this)
                .api(new UnbindDriverApi().setDriverId(bean.driverid))
                .request(new HttpCallback<HttpData<Void>>(this) {
            @Override
            public void onSucceed(HttpData<Void> data) {
                showToast(dev.utils.common.StringUtils.checkValue("解除绑定成功！", data.getMessage()));
                LiveEventBus.get("driver_management_refresh", Integer.class).post(1);
                refreshLayout.autoRefresh();
            }

            @Override
            public void onEnd(Call call) {
                super.onEnd(call);
            }
        });
    }

    private void setupViews(){
        driverAdapter  = new DriverManagementAdapter();

        // The fall-down layout animation is scheduled so that it plays on the list's next layout
        // pass.
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(requireActivity(), com.hjq.base.R.anim.layout_fall_down));
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));

        // A tap on the whole row does nothing; only the child views registered below react.
        driverAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
            }
        });

        // Only these four child views send clicks to ItemChildClickListener; other views in the
        // row get no click handling.
        driverAdapter.addChildClickViewIds(R.id.tv_phone, R.id.btn_one, R.id.btn_two, R.id.btn_three);
        driverAdapter.setOnItemChildClickListener(new ItemChildClickListener(this));

        recyclerView.setAdapter(this.driverAdapter);
        // The fragment itself receives pull-to-refresh through onRefresh.
        this.refreshLayout.setOnRefreshListener(this);
        setupLoadMore();
    }

    private void setupLoadMore(){
        // 加载更多设置
        driverAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Load-more keeps the current pageIndex, so the result is appended rather than
                // replacing the list.
                requestDriverList();
            }
        });
        driverAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // Load-more triggers on its own near the end, but not when the first page is too short to
        // fill the screen.
        driverAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void requestDriverList() {
        fetchDriverList();
    }


    private void fetchDriverList() {
        // The serial is kept in the callback. For example, if a load-more takes 2 and a refresh
        // then takes 3, the response for 2 fails the check in onSucceed and is dropped.
        final int serial = ++requestSerial;
        // Requests status 1 with a page size of 10 and null mobile and name. The 10 must match the
        // short-page check in onSucceed.
        EasyHttp.get(this)
                .api(new GetDriverManagementListApi()
                        .setPageNum(pageIndex)
                        .setStatus(1)
                        .setPageSize(10)
                        .setMobile(null)
                        .setName(null))
                .request(new HttpCallback<HttpDataRows<DriverDataBean>>(this) {
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // Marks the load-more footer as failed and points the status retry at a full
                // reload.
                driverAdapter.getLoadMoreModule().loadMoreFail();

                setStatusRetryListener(layout -> refreshLayout.autoRefresh());
            }

            @Override
            public void onSucceed(HttpDataRows<DriverDataBean> data) {
                if (serial != requestSerial) {
                    return;
                }
                // A reported total of 0 shows the empty view, whose retry reloads from page 1.
                // This branch does not change the list or pageIndex.
                if (data.getData().getTotal() == 0) {
                    showEmptyView(R.drawable.status_empty_ic, R.string.status_layout_no_data, statusClickListener);
                } else {
                    dismissStatus();
                    // Page 1 replaces the list; any later page is appended.
                    if (pageIndex == 1) {
                        driverAdapter.setList(data.getData().getRows());
                    } else {
                        driverAdapter.addData(data.getData().getRows());
                    }
                    // A page shorter than the page size of 10 ends load-more. With a total of 23,
                    // the pages hold 10, 10 and 3 rows, and the third page calls loadMoreEnd.
                    if (data.getData().getRows().size() < 10) {
                        driverAdapter.getLoadMoreModule().loadMoreEnd();
                    } else {
                        driverAdapter.getLoadMoreModule().loadMoreComplete();
                    }

                    // Advanced only after rows are applied, so a failure or an empty total retries
                    // the same page.
                    pageIndex++;
                }
            }

            @Override
            public void onStart(Call call) {

            }

            @Override
            public void onEnd(Call call) {
                // Runs after both success and failure: it stops the refresh spinner and turns
                // load-more back on.
                refreshLayout.finishRefresh();
                driverAdapter.getLoadMoreModule().setEnableLoadMore(true);
            }
        });
    }

    @Override
    public void showLoading() {
        StatusAction.showLoading(this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        reloadDriverList();
    }

    public void reloadDriverList(){
        // Reset before fetching so that the response replaces the list instead of being appended.
        pageIndex = 1;
        fetchDriverList();
    }

    /** Shows a text toast (the screen's name for toast). */
    private void showToast(CharSequence text) {
        toast(text);
    }

    /** The screen that hosts this tab (the name the row actions call). */
    AppActivity getHostActivity() {
        return getAttachActivity();
    }
}
