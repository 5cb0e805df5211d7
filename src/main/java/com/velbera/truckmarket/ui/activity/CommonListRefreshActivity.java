package com.velbera.truckmarket.ui.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.b.p0;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetJobInfoListApi;
import com.velbera.truckmarket.http.model.HttpDataRows;
import com.velbera.truckmarket.ui.model.TruckOrderBean;
import com.velbera.truckmarket.widget.StatusLayout;

import f.d.a.b.a.r;
import f.d.a.b.a.z.f_2;
import f.d.a.b.a.z.j_2;
import f.j.d.h_2;
import f.r.a.a.b.d.g_2;

import fleet.shared.base.action.StatusPage;
import fleet.shared.base.action.StatusPageHelper;
import app.ui.adapter.TruckOrderAdapter;

import okhttp3.Call;

/**
 * Paged list of truck orders for the cached truck id. Pages hold 10 rows, and the number of the
 * next page to request is kept in page.
 */
public final class CommonListRefreshActivity extends AppActivity implements StatusPage,
        g_2 {

    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;

    private RecyclerView recyclerView;

    /**
     * The next page to request, counting from 1. It is reset to 1 by refreshList and advanced only
     * after a response with a nonzero total.
     */
    private int page = 1;
    private TruckOrderAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.common_list_refresh_view;
    }


    @Override
    public void initData() {
        // initList must run first because it creates the adapter that the request callbacks
        // dereference.
        initList();
        refreshLayout.D();
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.rl_refresh);
        statusLayout = findViewById(R.id.sl_status);
        recyclerView = findViewById(R.id.rv_list);
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void showLayout(Drawable drawable, CharSequence hint, StatusLayout.RetryListener listener) {

        StatusPageHelper.showLayout(this, drawable, hint, listener);
    }

    @Override
    public void showLoading() {
        StatusPageHelper.showLoading(this);

    }

    @Override
    public void hideLoading() {
        StatusPageHelper.hideLoading(this);

    }

    /**
     * Both the retry layout and the empty layout share this listener, so a tap on either goes
     * through refreshLayout rather than straight to requestJobList.
     */
    private final StatusLayout.RetryListener retryListener = new StatusLayout.RetryListener() {

        @Override
        public void onRetry(StatusLayout layout) {
            refreshLayout.D();
        }
    };

    @Override
    public void showRetryLayout(StatusLayout.RetryListener listener) {
        StatusPageHelper.showRetryLayout(this, listener);
    }

    @Override
    public void showLoadingLayout(int id) {
        StatusPageHelper.showLoadingLayout(this, id);
    }

    @Override

    public void showEmptyLayout(int imageId, int stringId, StatusLayout.RetryListener listener) {
        StatusPageHelper.showEmptyLayout(this, imageId, stringId, listener);
    }

    @Override
    public void showContent() {
        StatusPageHelper.showContent(this);
    }

    /**
     * 自定义加载更多监听接口
     */
    private void initLoadMore() {
        this.adapter.Q0().a(new j_2() {

            @Override
            public void a() {
                reloadPage();
            }
        });// 设置加载监听

        this.adapter.Q0().F(true);

        this.adapter.Q0().I(false);
    }

    /**
     * Requests the current value of page. Unlike refreshList, it does not reset page to 1.
     */
    private void reloadPage() {
        requestJobList();
    }


    private void initList() {
        adapter = new TruckOrderAdapter();
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_fall_down));

        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter.k2(new f_2() {
            @Override
            public void a(@p0 @m.d.a.e_2 r<?, ?> adapter, @p0 @m.d.a.e_2 View view, int position) {
            }
        });
        // Child clicks go to ChildClickListener, whose annotations gate them on a single click and
        // the CALL_PHONE permission.
        adapter.g2(new ChildClickListener(this));


        recyclerView.setAdapter(adapter);
        refreshLayout.c0(this);

        initLoadMore();

    }

    @Override
    public void M(@p0 f.r.a.a.b.a.f_2 refreshLayout) {
        refreshList();
    }

    /**
     * Starts again from the first page. The response then replaces the adapter's rows instead of
     * appending to them.
     */
    public void refreshList() {
        page = 1;
        requestJobList();
    }

    private void requestJobList() {
        // A truck id that was never cached decodes as null and is sent as is.
        String truckid = MMKV.mmkvWithID("cache_user").decodeString("cache_truck_id");
        h_2.g(this)
                .e(new GetJobInfoListApi()
                        .setPageNum(page)
                        .setPageSize(10)
                        .setTruckId(truckid))
                .H(new f.j.d.r.a_2<HttpDataRows<TruckOrderBean>>(this) {


                    @Override
                    public void O0(Exception e1) {
                        super.O0(e1);
                        adapter.Q0().C();
                        showRetryLayout(retryListener);
                    }

                    @Override
                    public void c1(Call call) {
                        refreshLayout.T();
                        adapter.Q0().G(true);

                    }

                    @Override
                    public void O(HttpDataRows<TruckOrderBean> data) {
                        // A total of zero shows the empty layout and leaves page unchanged, so
                        // retrying asks for the same page.
                        if (data.getData().getTotal() == 0) {
                            showEmptyLayout(R.drawable.status_empty_ic,
                                    R.string.status_layout_no_data, retryListener);
                        } else {
                            showContent();
                            // Page 1 replaces the existing rows. Any later page is appended to
                            // them.
                            if (page == 1) {
                                adapter.b2(data.getData().getRows());
                            } else {
                                adapter.W(data.getData().getRows());
                            }

                            // Fewer rows than the page size of 10 marks the last page. For
                            // example, 7 rows stops further loading, while exactly 10 keeps it
                            // going even if the next page turns out empty.
                            if (data.getData().getRows().size() < 10) {
                                adapter.Q0().z();//隐藏加载布局，不再加载

                            } else {
                                adapter.Q0().y();//本次加载完成会继续上拉加载
                            }
                            // Advanced only here, so a failed request repeats the same page
                            // number.
                            page++;
                        }
                    }

                    @Override
                    public void n0(Call call) {
                    }
                });
    }
}
