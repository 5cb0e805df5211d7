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

import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.app.TitleBarFragment;
import app.ui.adapter.TruckOrderAdapter;

import com.hjq.http.listener.HttpCallback;

import okhttp3.Call;

/**
 * Lists orders for the cached truck id in a single request, with no paging and no pull-to-refresh.
 * Page number, size and status are not set, so the request keeps whatever GetJobInfoListApi holds
 * for them.
 */
public final class CommonListNoRefreshFragment extends TitleBarFragment<AppActivity> implements StatusAction {
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private TruckOrderAdapter adapter;
    /**
     * With no refresh layout here, retry from the empty state calls requestJobList directly.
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
        setupList();
        requestJobList();
    }

    private void setupList() {
        adapter = new TruckOrderAdapter();
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(requireActivity(), com.hjq.base.R.anim.layout_fall_down));
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        // Row taps do nothing here; only child clicks reach ListItemClickListener.
        adapter.setOnItemClickListener((adapter1, v, position) -> {
        });
        adapter.setOnItemChildClickListener(new ListItemClickListener(this));
        recyclerView.setAdapter(adapter);
    }


    private void requestJobList() {
        ((com.hjq.http.request.GetRequest) com.hjq.http.EasyHttp.get(this)
                .api(new GetJobInfoListApi()
                        .setTruckId(MMKV.mmkvWithID("cache_user").decodeString("cache_truck_id"))
                ))
                .request(new HttpCallback<HttpDataRows<TruckOrderBean>>(this) {

                    @Override
                    public void onFail(Exception e) {
                        // Failure only delegates to super. The status view and the list are left
                        // as they were.
                        super.onFail(e);
                    }

                    @Override
                    public void onSucceed(HttpDataRows<TruckOrderBean> result) {
                        // A total of 0 shows the empty state with retry. Otherwise the rows
                        // replace the adapter contents as received, with no filtering and no
                        // coordinate conversion.
                        if (result.getData().getTotal() == 0) {
                            showEmptyState(R.drawable.status_empty_ic, R.string.status_layout_no_data, statusListener);
                        } else {
                            hideStatusView();
                            adapter.setList(result.getData().getRows());
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        // Hides the dialog that n0 shows.
                        hideDialog();
                    }

                    @Override
                    public void onStart(Call call) {
                        CommonListNoRefreshFragment.this.showDialog();
                    }
                });
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void showEmpty() {
        StatusAction.showEmpty(this);
    }

    @Override
    public void showLoading() {
        StatusAction.showLoading(this);
    }

    @Override
    public void setStatusListener(StatusLayout.OnRetryListener listener) {
        StatusAction.setStatusListener(this, listener);
    }

    @Override
    public void showLoading(int id) {
        StatusAction.showLoading(this, id);
    }

    @Override
    public void showEmptyState(int drawableId, int stringId, StatusLayout.OnRetryListener listener) {
        StatusAction.showEmptyState(this, drawableId, stringId, listener);
    }

    @Override
    public void showLayout(Drawable drawable, CharSequence hint, StatusLayout.OnRetryListener listener) {
        StatusAction.showLayout(this, drawable, hint, listener);
    }

    @Override
    public void hideStatusView() {
        StatusAction.hideStatusView(this);
    }

}
