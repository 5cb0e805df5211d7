package app.jobmanagement;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.base.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetJobManagementListApi;
import com.velbera.truckmarket.http.model.HttpDataRows;
import com.velbera.truckmarket.ui.activity.boss.WorkJobDetailsActivity;
import com.velbera.truckmarket.ui.model.WorkJobBean;
import com.velbera.truckmarket.widget.StatusLayout;

import app.client.main.base.BaseListFragment;
import app.client.main.status.StatusPage;
import app.client.main.status.StatusPageHelper;
import app.ui.adapter.WorkJobAdapter;

import f.d.a.b.a.z.f_2;
import f.d.a.b.a.z.j_2;
import f.j.d.r.a_2;
import f.r.a.a.b.d.g_2;

import m.d.a.e_2;

import okhttp3.Call;

/**
 * Paged list of jobs, fetched with status 5; the refresh event in initEventListeners reacts only
 * to that same value.
 */
public final class JobManagementFragment extends BaseListFragment<AppActivity> implements StatusPage, g_2 {


    private  WorkJobAdapter jobAdapter;
    private SmartRefreshLayout refreshLayout;
    private  RecyclerView recyclerView;
    private StatusLayout statusLayout;
    /**
     * Next page to request. It starts at 1, goes back to 1 on refresh, and grows only after a
     * successful non-empty page.
     */
    private int pageIndex = 1;

    /**
     * Used by the empty state. A failed request installs its own retry listener instead.
     */
    private final StatusLayout.RetryListener retryListener = new StatusLayout.RetryListener() {
        @Override
        public void onRetry(StatusLayout statusLayout) {
            refreshLayout.D();
        }
    };

    public static JobManagementFragment newInstance() {
        return new JobManagementFragment();
    }

    /**
     * Call only after initViews has assigned recyclerView and refreshLayout. It also must create
     * jobAdapter before setupLoadMore reads it.
     */
    private void setupViews() {
        jobAdapter = new WorkJobAdapter();
        recyclerView.setLayoutAnimation(   AnimationUtils.loadLayoutAnimation(requireActivity(), R.anim.layout_fall_down));
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        jobAdapter.k2(new f_2() {
            @Override
            public void a(@c.b.p0 @e_2 BaseQuickAdapter<?, ?> adapter, @c.b.p0 @e_2 View view, int position) {
                // The cast requires that the adapter holds only WorkJobBean items.
                WorkJobBean jobBean = (WorkJobBean) adapter.N0(position);
                WorkJobDetailsActivity.start(getHostActivity(),jobBean.jobid);
            }
        });
        // CallClickListener.callCustomer compares view ids against this same txt_diaodu id.
        jobAdapter.R(com.velbera.truckmarket.R.id.txt_diaodu);
        jobAdapter.g2(new CallClickListener(this));
        recyclerView.setAdapter(jobAdapter);
        refreshLayout.c0(this);
        setupLoadMore();
    }

    private void setupLoadMore() {
        jobAdapter.Q0().a(new j_2() {
            @Override
            public void a() {
                reloadJobList();
            }
        });
        jobAdapter.Q0().F(true);
        jobAdapter.Q0().I(false);
    }

    private void reloadJobList() {
        loadJobList();
    }

    /**
     * Page size 10 here must match the "< 10" end-of-list check below, or paging stops early or
     * never stops.
     */
    private void loadJobList() {
        f.j.d.h_2.g(this)
                .e(new GetJobManagementListApi()
                        .setPageNum(pageIndex)
                        .setStatus(5)
                        .setPageSize(10)
          .setPlatenum(null)
                )
                .H(new a_2<HttpDataRows<WorkJobBean>>(this) {

                    private void retry(StatusLayout statusLayout) {
                        refreshLayout.D();
                    }

                    // pageIndex is left unchanged on failure, so a retry asks for the same page
                    // again.
                    @Override
                    public void O0(Exception e) {
                        super.O0(e);
                        jobAdapter.Q0().C();
                        setRetryListener(new StatusLayout.RetryListener() {
                            @Override
                            public void onRetry(StatusLayout statusLayout) {
                                retry(statusLayout);
                            }
                        });
                    }


                    @Override
                    public void O(HttpDataRows<WorkJobBean> workJobBeanHttpDataRows) {
                        // A total of 0 shows the empty state without touching the list or
                        // pageIndex.
                        if (workJobBeanHttpDataRows.getData().getTotal() == 0) {
                            showEmpty(com.velbera.truckmarket.R.drawable.status_empty_ic, com.velbera.truckmarket.R.string.status_layout_no_data, retryListener);
                        } else {
                            hideLoading();
                            // Page 1 replaces the list, which clears stale rows after a refresh;
                            // later pages append.
                            if (pageIndex == 1) {
                                jobAdapter.b2(workJobBeanHttpDataRows.getData().getRows());
                            } else {
                                jobAdapter.W(workJobBeanHttpDataRows.getData().getRows());
                            }
                            // A short page means no more data. With 23 rows the pages hold 10, 10
                            // and 3, so the third page ends loading. With exactly 20, a fourth
                            // request returns 0 rows and ends it.
                            if (workJobBeanHttpDataRows.getData().getRows().size() < 10) {
                                jobAdapter.Q0().z();
                            } else {
                                jobAdapter.Q0().y();
                            }
                            // Advanced only here, after rows were applied.
                            pageIndex++;
                        }
                    }


                    @Override
                    public void c1(Call call) {
                        refreshLayout.T();
                        jobAdapter.Q0().G(true);
                    }

                    @Override
                    public void n0(Call call) {

                    }
                });
    }


    @Override
    public void onLazyInit() {
        StatusPageHelper.onLazyInit(this);
    }

    @Override
    public int getLayoutId() {
        return com.velbera.truckmarket.R.layout.common_list_refresh_view;
    }

    @Override
    public void initViews() {
        refreshLayout = findViewById(com.velbera.truckmarket.R.id.rl_refresh);
        statusLayout = findViewById(com.velbera.truckmarket.R.id.sl_status);
        recyclerView = findViewById(com.velbera.truckmarket.R.id.rv_list);
        setupViews();
    }

    @Override
    public void M(@c.b.p0 f.r.a.a.b.a.f_2 refreshLayout) {
        refreshJobList();
    }

    @Override
    public void initEventListeners() {
        // Only the value 5, the status this list requests, triggers a refresh.
        f.k.a.b_2.e("job_management_list_refresh",Integer.class).d(requireActivity(), new c.v.w<Integer>() {
            @Override
            public void a(Integer o) {
                // The null check comes first because "o == 5" unboxes the Integer and would throw
                // on null.
                if (o != null && o == 5) {
                    n.a.b_2.b("EVENT_JOB_MANAGEMENT_LIST_REFRESH===" + o + "===已发布列表收到EventBus通知刷新");
                    refreshLayout.D();
                }
            }
        });
        refreshLayout.D();
    }

    public void refreshJobList() {
        pageIndex = 1;
        loadJobList();
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }


    @Override
    public void setRetryListener(StatusLayout.RetryListener listener) {
        StatusPageHelper.setRetryListener(this, listener);
    }

    @Override
    public void hideLoading() {
        StatusPageHelper.hideLoading(this);
    }

    @Override
    public void showEmpty(Drawable iconDrawable, CharSequence hint, StatusLayout.RetryListener retryListener) {
        StatusPageHelper.showEmpty(this, iconDrawable, hint, retryListener);
    }

    @Override
    public void showEmpty(int iconId, int hintId, StatusLayout.RetryListener retryListener) {
        StatusPageHelper.showEmpty(this, iconId, hintId, retryListener);
    }

    @Override
    public void releaseResources() {
        StatusPageHelper.releaseResources(this);
    }

    @Override
    public void applyTheme(int resId) {
        StatusPageHelper.applyTheme(this, resId);
    }
}
