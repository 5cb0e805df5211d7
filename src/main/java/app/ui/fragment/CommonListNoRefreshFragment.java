/*
 * Shows the current truck's order list once, with no pull-to-refresh or paging, and implements
 * StatusPage for an empty-state overlay. initViews finds the views, builds the adapter and its
 * list animation, then sends one request whose truck id comes from the cache_user MMKV store. A
 * zero total shows the empty state with a retry that repeats the request; otherwise the rows fill
 * the adapter. Every StatusPage method hands this fragment to StatusPageHelper, which reaches the
 * overlay through getStatusLayout.
 */
package app.ui.fragment;

import android.graphics.drawable.Drawable;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetJobInfoListApi;
import com.velbera.truckmarket.http.model.HttpDataRows;
import com.velbera.truckmarket.ui.model.TruckOrderBean;
import com.velbera.truckmarket.widget.StatusLayout;

import app.action.StatusPage;
import app.action.StatusPageHelper;
import app.base.BaseListFragment;
import app.ui.adapter.TruckOrderAdapter;

import f.j.d.r.a_2;

import okhttp3.Call;

public final class CommonListNoRefreshFragment extends BaseListFragment<AppActivity> implements StatusPage {
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private TruckOrderAdapter adapter;
    /**
     * The retry only reissues the same request, so statusLayout and adapter must already be set
     * when it fires.
     */
    private final StatusLayout.OnRetryListener statusListener = layout -> {
        requestJobList();
    };

    public static CommonListNoRefreshFragment newInstance() {
        return new CommonListNoRefreshFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_list_no_refresh_view;
    }

    @Override
    public void registerEvents() {

    }

    @Override
    public void initViews() {
        statusLayout = (StatusLayout) findViewById(R.id.sl_status);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        // setupList must run before requestJobList, because the response callback writes into
        // adapter.
        setupList();
        requestJobList();
    }

    private void setupList() {
        adapter = new TruckOrderAdapter();
        // The fall-down animation is scheduled before the adapter is attached, so it plays on the
        // first rows that arrive.
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(requireActivity(), com.hjq.base.R.anim.layout_fall_down));
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        adapter.k2((adapter1, v, position) -> {
        });
        adapter.g2(new ListItemClickListener(this));
        recyclerView.setAdapter(adapter);
    }


    /**
     * Only the truck id is set on the request; no page number, page size or status is given here.
     */
    private void requestJobList() {
        ((f.j.d.t.g_2) f.j.d.h_2.g(this)
                .e(new GetJobInfoListApi()
                        .setTruckId(MMKV.mmkvWithID("cache_user").decodeString("cache_truck_id"))
                ))
                .H(new a_2<HttpDataRows<TruckOrderBean>>(this) {

                    @Override
                    public void O0(Exception e) {
                        super.O0(e);
                    }

                    @Override
                    public void O(HttpDataRows<TruckOrderBean> result) {
                        // Only the reported total decides the empty case; a non-zero total with an
                        // empty rows list still hides the status view.
                        if (result.getData().getTotal() == 0) {
                            showEmptyState(R.drawable.status_empty_ic, R.string.status_layout_no_data, statusListener);
                        } else {
                            hideStatusView();
                            adapter.b2(result.getData().getRows());
                        }
                    }

                    @Override
                    public void c1(Call call) {
                        hideDialog();
                    }

                    @Override
                    public void n0(Call call) {
                        CommonListNoRefreshFragment.this.showDialog();
                    }
                });
    }

    @Override
    public StatusLayout getStatusLayout() {
        // Stays null until initViews has run, so StatusPageHelper calls before that have no layout
        // to work on.
        return statusLayout;
    }

    @Override
    public void showEmpty() {
        StatusPageHelper.showEmpty(this);
    }

    @Override
    public void showLoading() {
        StatusPageHelper.showLoading(this);
    }

    @Override
    public void setStatusListener(StatusLayout.OnRetryListener listener) {
        StatusPageHelper.setStatusListener(this, listener);
    }

    @Override
    public void showLoading(int id) {
        StatusPageHelper.showLoading(this, id);
    }

    @Override
    public void showEmptyState(int drawableId, int stringId, StatusLayout.OnRetryListener listener) {
        StatusPageHelper.showEmptyState(this, drawableId, stringId, listener);
    }

    @Override
    public void showLayout(Drawable drawable, CharSequence hint, StatusLayout.OnRetryListener listener) {
        StatusPageHelper.showLayout(this, drawable, hint, listener);
    }

    @Override
    public void hideStatusView() {
        StatusPageHelper.hideStatusView(this);
    }

}
