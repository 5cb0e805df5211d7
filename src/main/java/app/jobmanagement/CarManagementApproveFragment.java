/*
 * Shows a paged list of cars in a pull-to-refresh recycler, requested with status 1 and ten rows
 * per page. Pull-to-refresh, the empty-state retry, the failure retry and the
 * "car_management_list_refresh" event all call autoRefresh. autoRefresh leads to onRefresh, which
 * restarts at page 1. Reaching the list end instead requests the page held in pageIndex. Each
 * success replaces or appends rows and advances pageIndex. requestSerial lets responses from an
 * earlier, superseded run be dropped. Row buttons are handled by CarItemChildClickListener.
 */
package app.jobmanagement;

import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.base.R;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetCarManagementListApi;
import com.velbera.truckmarket.http.model.HttpDataRows;
import com.velbera.truckmarket.ui.model.CarDataBean;
import com.velbera.truckmarket.widget.StatusLayout;

import com.velbera.truckmarket.app.TitleBarFragment;
import com.velbera.truckmarket.action.StatusAction;
import app.ui.adapter.CarAuditAdapter;

import org.jetbrains.annotations.NotNull;

import okhttp3.Call;

/**
 * 审核列表界面
 */
public final class CarManagementApproveFragment extends TitleBarFragment<AppActivity>
        implements StatusAction, OnRefreshListener {
    /**
     * 界面状态布局框架
     */
    private StatusLayout statusLayout;

    private SmartRefreshLayout refreshLayout;

    private RecyclerView recyclerView;
    private CarAuditAdapter listAdapter;

    /**
     * Next page to request, starting at 1. It is set back to 1 on a restart and moves forward only
     * after a non-empty successful page.
     */
    private int pageIndex = 1;

    /**
     * Increased on every restart from page 1; responses from an earlier run are ignored.
     */
    private int requestSerial;

    @Override
    public int getLayoutId() {
        return com.velbera.truckmarket.R.layout.common_list_refresh_view;
    }



    /**
     * These views must be looked up before initData runs, because initData and the listeners use
     * refreshLayout directly.
     */
    @Override
    public void initView() {
        refreshLayout = findViewById(com.velbera.truckmarket.R.id.rl_refresh);
        statusLayout = findViewById(com.velbera.truckmarket.R.id.sl_status);
        recyclerView = findViewById(com.velbera.truckmarket.R.id.rv_list);

        initRecyclerView();
    }

    @Override
    public void initData() {
        //收到车辆列表刷新事件（值为1）时自动刷新列表
        LiveEventBus.get("car_management_list_refresh", Integer.class).observe(requireActivity(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer!= null && integer == 1) {
                    timber.log.Timber.d("EVENT_CAR_MANAGEMENT_LIST_REFRESH==="+integer+"===" + "已审核列表收到EventBus通知刷新");
                    refreshLayout.autoRefresh();
                }
            }
        });
        // This first autoRefresh is what loads page 1 when the screen opens.
        refreshLayout.autoRefresh();
    }

    /**
     * Retry from the empty-state view goes back through autoRefresh, so it also restarts from page
     * 1.
     */
    private final StatusLayout.RetryListener statusRetryListener = layout -> refreshLayout.autoRefresh();
    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    private void initRecyclerView() {
        listAdapter = new CarAuditAdapter();
        recyclerView.setLayoutAnimation(
                AnimationUtils.loadLayoutAnimation(requireActivity(), R.anim.layout_fall_down));

        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {

            }
        });
        // The child views must be registered here, or clicks on btn_one and btn_two never reach
        // CarItemChildClickListener.
        listAdapter.addChildClickViewIds(com.velbera.truckmarket.R.id.btn_one, com.velbera.truckmarket.R.id.btn_two);
        listAdapter.setOnItemChildClickListener(new CarItemChildClickListener(this));

        recyclerView.setAdapter(listAdapter);
        refreshLayout.setOnRefreshListener(this);
        initListeners();

    }

    private void initListeners() {
        // Load-more doesn't bump requestSerial, so it continues the current run and its rows are
        // appended.
        listAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                reloadList();
            }
        });

        listAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // The load-more footer is not triggered while the rows don't fill the screen, so a short
        // first page doesn't set off a second request.
        listAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);

    }

    private void reloadList() {
        requestCarList();
    }

    public static CarManagementApproveFragment newInstance() {
        return new CarManagementApproveFragment();
    }

    /**
     * Bumping the serial makes any in-flight request from the previous run stale. For example, a
     * page-3 load-more sent with serial 4 is ignored once a pull-to-refresh moves the serial to 5.
     */
    public void reloadFromFirstPage() {
        pageIndex = 1;
        requestSerial++;
        requestCarList();
    }

    /**
     * 请求车辆列表
     */
    private void requestCarList() {
        // The serial is captured at send time, so the callback can tell whether a newer restart
        // happened meanwhile.
        final int serial = requestSerial;
        GetCarManagementListApi api = new GetCarManagementListApi()
                .setPageNum(pageIndex)
                .setStatus(1)
                .setPageSize(10)
                .setPlatenum(null);

        EasyHttp.get(this).api(api)
                .request(new HttpCallback<HttpDataRows<CarDataBean>>(this) {

                    @Override
                    public void onSucceed(HttpDataRows<CarDataBean> data) {
                        if (serial != requestSerial) {
                            return;
                        }
                        // A total of 0 shows the empty state and leaves pageIndex unchanged, so a
                        // retry asks for page 1 again.
                        if (data.getData().getTotal() == 0) {
                            showEmpty(com.velbera.truckmarket.R.drawable.status_empty_ic, com.velbera.truckmarket.R.string.status_layout_no_data, statusRetryListener);
                        } else {
                            hideLoading();
                            // Page 1 replaces the whole list, clearing old rows on refresh. Later
                            // pages are appended.
                            if (pageIndex == 1) {
                                listAdapter.setList(data.getData().getRows());
                            } else {
                                listAdapter.addData(data.getData().getRows());
                            }
                            // A short page marks the end, for example 7 rows when 10 were asked
                            // for. A full page allows another load-more.
                            if (data.getData().getRows().size() < 10) {
                                listAdapter.
                                        getLoadMoreModule().loadMoreEnd();
                            } else {
                                listAdapter.
                                        getLoadMoreModule().loadMoreComplete();
                            }
                            // pageIndex advances only after rows were applied, so the next
                            // load-more asks for the following page.
                            pageIndex++;
                        }
                    }

                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onEnd(Call call) {
                        // The refresh indicator is stopped and load-more re-enabled whether the
                        // request succeeded or failed.
                        refreshLayout.finishRefresh();
                        listAdapter.getLoadMoreModule().setEnableLoadMore(true);


                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Marking load-more failed lets the footer offer another try. The
                        // status-layout retry restarts through autoRefresh.
                        listAdapter.getLoadMoreModule().loadMoreFail();
                        setRetryAction(layout -> retry(layout));

                    }
                    private void retry(StatusLayout layout) {
                        refreshLayout.autoRefresh();
                    }
                });

    }

    /**
     * {@link OnRefreshListener}
     */

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Every pull-to-refresh, including those started by autoRefresh, restarts the list from
        // page 1.
        reloadFromFirstPage();
    }
}
