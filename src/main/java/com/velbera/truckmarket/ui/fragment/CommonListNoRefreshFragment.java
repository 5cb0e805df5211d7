/*
 * Shows the job list for the stored truck id in a status-aware RecyclerView. initView binds the
 * views and the adapter, and initData triggers one GET request. That request shows a loading
 * dialog while it runs, then either fills the adapter or shows an empty status with a retry action
 * that repeats the same request.
 */
package com.velbera.truckmarket.ui.fragment;

import android.Manifest;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.GetRequest;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.aop.Permissions;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.app.TitleBarFragment;
import com.velbera.truckmarket.http.api.GetJobInfoListApi;
import com.velbera.truckmarket.http.model.HttpDataRows;
import com.velbera.truckmarket.ui.adapter.WorksAdapter;
import com.velbera.truckmarket.ui.model.TruckOrderBean;
import com.velbera.truckmarket.widget.StatusLayout;

import okhttp3.Call;

/**
 * Implementing StatusAction lets showLayout and showComplete act on whatever getStatusLayout
 * returns.
 */
public final class CommonListNoRefreshFragment extends TitleBarFragment<AppActivity> implements StatusAction {

    public static CommonListNoRefreshFragment newInstance() {
        return new CommonListNoRefreshFragment();
    }

    /**
     * Must be bound before any status call, or showLayout and showComplete have no layout to act
     * on.
     */
    private StatusLayout mSlStatus;
    private RecyclerView mRvList;

    private WorksAdapter mAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.common_list_no_refresh_view;
    }

    @Override
    protected void initView() {
        mSlStatus = findViewById(R.id.sl_status);
        mRvList = findViewById(R.id.rv_list);
        // Runs after binding, since initAdapter configures mRvList.
        initAdapter();
    }


    @Override
    protected void initData() {
        // The list is loaded here and again only through the empty-state retry.
        requestData();
    }

    private void initAdapter() {
        mAdapter = new WorksAdapter();
        // The fall-down animation plays on the next layout pass, once the adapter's items are
        // first laid out.
        mRvList.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(requireActivity(), R.anim.layout_fall_down));
        mRvList.scheduleLayoutAnimation();
        mRvList.setLayoutManager(new LinearLayoutManager(requireActivity()));
        mAdapter.setOnItemClickListener((adapter, view, position) -> {

        });
        mAdapter.setOnItemChildClickListener(new ChildClickListener());
        mRvList.setAdapter(mAdapter);
    }

    @Override
    public StatusLayout getStatusLayout() {
        return mSlStatus;
    }

    private void requestData() {

        // The value stored under cache_truck_id is sent as the truck id filter. If the key is
        // missing, MMKV returns null and that null is passed on.
        String token = MMKV.mmkvWithID("cache_user").decodeString("cache_truck_id");

        GetRequest getRequest = EasyHttp.get(this)
                .api(new GetJobInfoListApi().setTruckId(token));


        getRequest.request(new HttpCallback<HttpDataRows<TruckOrderBean>>(this) {
            @Override
            public void onStart(Call call) {
                // The dialog opens here and closes in onEnd, which runs after both success and
                // failure.
                showDialog();
            }

            @Override
            public void onEnd(Call call) {
                hideDialog();
            }

            @Override
            public void onSucceed(HttpDataRows<TruckOrderBean> result) {
                // The reported total decides the view. A total of 0 shows the empty layout with
                // retry. A total of 3 hides the status layout and replaces the adapter's rows with
                // the returned ones.
                if (result.getData().getTotal() == 0) {
                    showLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data, retryClickListener);
                } else {
                    showComplete();
                    mAdapter.setList(result.getData().getRows());
                }

            }

            @Override
            public void onFail(Exception e) {
                // Failure handling is left to the base callback.
                super.onFail(e);
            }
        });
    }

    /**
     * Retry reruns the whole request, so the loading dialog appears again.
     */
    private final StatusLayout.OnRetryListener retryClickListener = layout -> requestData();

    // Permission checks and double-click filtering are woven in by the aspects.
    final class ChildClickListener implements OnItemChildClickListener {

        /**
         * Aspects check the CALL_PHONE permission and filter repeated clicks before this body
         * runs.
         */
        @Permissions(Manifest.permission.CALL_PHONE)
        @SingleClick
        @Override
        public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

        }

    }



}
