package app.jobmanagement;

import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.base.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetCarManagementListApi;
import com.velbera.truckmarket.http.model.HttpDataRows;
import com.velbera.truckmarket.ui.model.CarDataBean;
import com.velbera.truckmarket.widget.StatusLayout;

import app.action.StatusAction;
import app.base.BaseListFragment;
import app.ui.adapter.CarAuditAdapter;

import f.j.d.h_2;
import f.j.d.r.a_2;
import f.r.a.a.b.d.g_2;

import m.d.a.e_2;

import okhttp3.Call;

/**
 * 已驳回的车辆资料列表
 */
public final class CarManagementFragment extends BaseListFragment<AppActivity> implements StatusAction, g_2 {

    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private CarAuditAdapter adapter;
    /**
     * Next page to request, counted from 1. It goes up after every non-empty response; only
     * resetAndRequest puts it back to 1.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return com.velbera.truckmarket.R.layout.common_list_refresh_view;
    }

    @Override
    public void initData() {
        //收到 car_management_list_refresh 事件且值为 2 时刷新列表
        f.k.a.b_2.e("car_management_list_refresh", Integer.class).d(requireActivity(), new c.v.w<Integer>() {
            @Override
            public void a(Integer o) {
                if (o != null) {
                    if (o == 2) {
                        n.a.b_2.b("EVENT_CAR_MANAGEMENT_LIST_REFRESH===" + o + "===已驳回列表收到EventBus通知刷新");
                        refreshLayout.D();
                    }
                }
            }
        });
        // refreshLayout is assigned in initView, so this call relies on initView having run before
        // initData.
        refreshLayout.D();
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(com.velbera.truckmarket.R.id.rl_refresh);
        statusLayout = findViewById(com.velbera.truckmarket.R.id.sl_status);
        recyclerView = findViewById(com.velbera.truckmarket.R.id.rv_list);
        initList();
    }

    private void initList() {
        adapter = new CarAuditAdapter();
        // R here is com.hjq.base.R, so the animation comes from that module, while ids and layouts
        // use the app's R.
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(requireActivity(), R.anim.layout_fall_down));
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        adapter.k2(new OnItemClickListener() {
            @Override
            public void onItemClick(@c.b.p0 @e_2 BaseQuickAdapter<?, ?> adapter, @c.b.p0 @e_2 View view, int position) {

            }
        });
        // These ids must match the ones CarItemChildClickListener checks, or its branches never
        // run.
        adapter.R(com.velbera.truckmarket.R.id.btn_one, com.velbera.truckmarket.R.id.btn_two);//需要单击事件的子view id
        adapter.g2(new CarItemChildClickListener(this));
        recyclerView.setAdapter(adapter);
        refreshLayout.c0(this);
        setupRefresh();
    }

    private void setupRefresh() {
        adapter.Q0().a(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // refreshData keeps the current page, so load-more moves forward. resetAndRequest
                // is the call that goes back to page 1.
                refreshData();
            }
        });

        adapter.Q0().F(true);
        adapter.Q0().I(false);
    }

    private void refreshData() {
        requestCarList();
    }

    public static CarManagementFragment newInstance() {
        return new CarManagementFragment();
    }

    private void requestCarList() {
        // The status value 2 is the same value the refresh event above must carry to trigger a
        // reload.
        h_2.g(this)
                .e(new GetCarManagementListApi()
                        .setPageNum(page)
                        .setStatus(2)
                        .setPageSize(10)
                        .setPlatenum(null)
                )
                .H(new a_2<HttpDataRows<CarDataBean>>(this) {
                    @Override
                    public void c1(Call e1) {
                        refreshLayout.T();
                        adapter.Q0().G(true);
                    }

                    @Override
                    public void O(HttpDataRows<CarDataBean> rows) {
                        // A total of 0 shows the empty state whatever page was requested.
                        if (rows.getData().getTotal() == 0) {
                            showEmpty(com.velbera.truckmarket.R.drawable.status_empty_ic, com.velbera.truckmarket.R.string.status_layout_no_data, CarManagementFragment.this.retryListener);
                        } else {
                            hideLoading();
                            if (page == 1) {
                                adapter.b2(rows.getData().getRows());
                            } else {
                                adapter.W(rows.getData().getRows());
                            }
                            // A page shorter than 10, the requested page size, ends loading. With
                            // 23 rows the pages hold 10, 10 and 3, so the third ends it. With
                            // exactly 20 rows, one more request is needed before the row count
                            // drops below 10.
                            if (rows.getData().getRows().size() < 10) {
                                adapter.Q0().z();
                            } else {
                                adapter.Q0().y();
                            }
                            // Advanced after the last page too, so page then points past the data
                            // until resetAndRequest.
                            page++;
                        }
                    }

                    @Override
                    public void n0(Call e1) {
                    }

                    private void refreshOnRetry(StatusLayout layout) {
                        refreshLayout.D();
                    }

                    @Override
                    public void O0(Exception e1) {
                        super.O0(e1);
                        adapter.Q0().C();
                        setRetryAction(this::refreshOnRetry);
                    }
                });
    }

    /**
     * Given to showEmpty when the server reports no rows.
     */
    private final StatusLayout.RetryListener retryListener = new StatusLayout.RetryListener() {
        @Override
        public void onRetry(StatusLayout layout) {
            refreshLayout.D();
        }
    };

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }


    @Override
    public void M(@c.b.p0 f.r.a.a.b.a.f_2 refreshLayout) {
        resetAndRequest();
    }

    /**
     * Public entry point, also reached through M; always restarts from page 1.
     */
    public void resetAndRequest() {
        page = 1;
        requestCarList();
    }
}
