package app.jobmanagement;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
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

import app.action.StatusPage;
import app.annotation.PermissionRequired;
import app.annotation.SingleClick;
import app.base.BaseListFragment;
import app.ui.adapter.WorkJobAdapter;

import f.d.a.b.a.z.d_2;
import f.d.a.b.a.z.f_2;
import f.d.a.b.a.z.j_2;
import f.j.d.h_2;
import f.j.d.r.a_2;
import f.o.b.b_2;
import f.o.b.g.c_2;
import f.r.a.a.b.d.g_2;

import m.d.a.e_2;

import okhttp3.Call;

/**
 * description：审核操作列表
 */

public final class JobManagementApprovalFragment extends BaseListFragment<AppActivity>
  implements g_2, StatusPage {

    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private WorkJobAdapter adapter;

    /**
     * Next page to request. It starts at 1 and advances only after a response with a non-zero
     * total.
     */
    private int pageIndex = 1;

    private void initRecyclerView() {
        adapter=new WorkJobAdapter();
        //设置列表加载动画
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(requireActivity(), R.anim.layout_fall_down));
        //开启列表加载动画
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        adapter.k2(new f_2() {
            @Override
            public void a(@c.b.p0 @e_2 BaseQuickAdapter<?, ?> adapter, @c.b.p0 @e_2 View view, int position) {
                // The cast assumes every row is a WorkJobBean; only its jobid is passed to the
                // detail screen.
                WorkJobBean bean = (WorkJobBean) adapter.N0(position);
                //查看调度详情，展示完整的调度单表页
                WorkJobDetailsActivity.start(getAttachActivity(),bean.jobid);
            }
        });
        //设置将“调度”按钮作为子控件设置点击事件
        adapter.R(com.velbera.truckmarket.R.id.txt_diaodu);
        // Child clicks are registered for txt_diaodu just above, and the listener checks that id
        // again before acting.
        adapter.g2(new JobItemClickListener());
        recyclerView.setAdapter(adapter);
        refreshLayout.c0(this);
        //初始化刷新相关
        initRefresh();

    }

    /**
     * Handles child taps. Any id other than txt_diaodu falls through without action.
     */
    public class JobItemClickListener implements d_2 {
        @Override
        @PermissionRequired(Manifest.permission.CALL_PHONE)
        @SingleClick
        public void a(@c.b.p0 @e_2 BaseQuickAdapter<?, ?> adapter, @c.b.p0 @e_2 View view, int position) {
            WorkJobBean bean = (WorkJobBean) adapter.N0(position);
            if (view.getId() == com.velbera.truckmarket.R.id.txt_diaodu) {
                // Nothing is dialed unless contactphone passes this check; otherwise a toast
                // reports there is no contact.
                if (g.b.g.p0.j0(bean.contactphone)) {
                    new b_2.b_3(requireActivity())
                            .Z(true)
                            .n("提示", "是否拨打电话联系客户？", new c_2() {
                                @Override
                                public void a() {
                                    try {
                                        // ACTION_CALL places the call directly, which needs the
                                        // CALL_PHONE permission named on this method.
                                        Intent intent = new Intent(Intent.ACTION_CALL);
                                        // 设置要拨打的电话号码
                                        intent.setData(Uri.parse("tel:" + bean.contactphone));
                                        // 开启系统拨号器
                                        startActivity(intent);
                                    } catch (SecurityException exception) {
                                        // A SecurityException is logged and shown as a toast
                                        // instead of ending the app.
                                        exception.printStackTrace();
                                        showToast("未找到拨号应用！");
                                    }
                                }
                            })
                            .q0();
                } else {
                    showToast("暂无客户联系方式！");
                }
            }
        }
    }

    private void initRefresh() {
        adapter.Q0().a(new j_2() {
            @Override
            public void a() {
                // Uses the current pageIndex, continuing after the last page received.
                reloadList();
            }
        });
        adapter.Q0().F(true);
        adapter.Q0().I(false);
    }

    private void reloadList() {
        loadJobList();
    }

    /**
     * Takes no arguments because the status filter is fixed at 3 in loadJobList.
     */
    public static JobManagementApprovalFragment newInstance() {
        return new JobManagementApprovalFragment();
    }

    /**
     * 重新从第一页加载
     */
    public void reloadFromFirstPage() {
        // Resetting before loading makes the response handler take its first-page branch.
        pageIndex = 1;
        loadJobList();
    }

    /**
     * 加载任务列表
     */
    private void loadJobList() {
        //获取已审核的调度单
        h_2.g(this)
                .e(new GetJobManagementListApi()
                        .setPageNum(pageIndex)
                        .setStatus(3)
                        .setPageSize(10)
                        .setPlatenum(null)
                )

                .H(new a_2<HttpDataRows<WorkJobBean>>(this) {
                    @Override
                    public void O0(Exception e) {
                        super.O0(e);
                        // A failure leaves pageIndex unchanged, so a retry requests the same page
                        // again.
                        adapter.Q0().C();
                        showError(this::retryLoad);
                    }

                    /**
                     * 重试加载
                     */
                    private void retryLoad(StatusLayout layout) {
                        refreshLayout.D();
                    }

                    @Override
                    public void O(HttpDataRows<WorkJobBean> info) {
                        // A zero total shows the empty layout and leaves pageIndex unchanged.
                        if (info.getData().getTotal() == 0) {
                            showLayout(
                                    com.velbera.truckmarket.R.drawable.status_empty_ic,
                                    com.velbera.truckmarket.R.string.status_layout_no_data,
                                    statusCallback);
                        } else {
                            //显示加载完成
                            showComplete();
                            if (pageIndex == 1) {
                                //第一页
                                adapter.b2(info.getData().getRows());
                            } else {
                                adapter.W(info.getData().getRows());
                            }
                            //小于每页大小，禁用上拉加载更多
                            if (info.getData().getRows().size() < 10) {
                                // For example, a 4-row page is the last one, while a full 10-row
                                // page takes the other branch.
                                adapter.Q0().z();
                            } else {
                                adapter.Q0().y();
                            }
                            //页数加一
                            pageIndex++;
                        }
                    }

                    @Override
                    public void c1(Call call) {
                        refreshLayout.T();
                        adapter.Q0().G(true);
                    }

                    @Override
                    public void n0(Call call) {
                    }
                });

    }

    @Override
    public int getLayoutId() {
        // The shared layout must contain rl_refresh, sl_status and rv_list, which initView looks
        // up.
        return com.velbera.truckmarket.R.layout.common_list_refresh_view;
    }

    @Override
    public void initData() {
        //自定义eventBus处理
        c.v.w<Integer> observer = new c.v.w<Integer>() {
            @Override
            public void a(Integer result) {
                // Only the value 3 is acted on, matching the status this list requests. The null
                // check keeps the comparison from unboxing null.
                if (result != null && result == 3) {
                    n.a.b_2.b("EVENT_JOB_MANAGEMENT_LIST_REFRESH===" + result + "===已审核列表收到EventBus通知刷新");
                    refreshLayout.D();
                }
            }
        };
        // The channel name and Integer type must match whatever posts the refresh value.
        f.k.a.b_2.e("job_management_list_refresh", Integer.class).d(requireActivity(), observer);
        // Requests the first load as soon as data is initialised, without waiting for an event.
        refreshLayout.D();
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(com.velbera.truckmarket.R.id.rl_refresh);
        statusLayout = findViewById(com.velbera.truckmarket.R.id.sl_status);
        recyclerView = findViewById(com.velbera.truckmarket.R.id.rv_list);
        initRecyclerView();
    }


    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;

    }

    @Override
    public void M(@c.b.p0 f.r.a.a.b.a.f_2 refreshLayout) {
        reloadFromFirstPage();
    }

    private final StatusLayout.RetryListener statusCallback = new StatusLayout.RetryListener() {
        @Override
        public void onRetry(StatusLayout e) {
            refreshLayout.D();
        }
    };


}
