/*
 * Shows the user's motorcade list in a pull-to-refresh RecyclerView, with a status layout for the
 * empty and error pages. initView binds the views and initData builds the adapter and registers
 * this activity as the refresh listener. Each onResume calls autoRefresh, and its onRefresh
 * callback sends the GET request. The callback stops the refresh in onEnd, fills the adapter when
 * the list is not empty, shows the empty page otherwise, and after a failure sets a retry listener
 * that starts another autoRefresh. The add button opens JoinMotorcadeActivity, and coming back
 * reloads the list through onResume.
 */
package com.velbera.truckmarket.ui.activity;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetMyMotorcadeListApi;
import com.velbera.truckmarket.http.model.HttpDataList;
import com.velbera.truckmarket.ui.model.MotorcadeDataBean;
import com.velbera.truckmarket.widget.StatusLayout;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.aop.SingleClick;
import app.ui.adapter.MotorcadeAdapter;

import okhttp3.Call;

/**
 * @描述：车队列表
 */
public final class MyMotorcadeListActivity extends AppActivity implements StatusAction, OnRefreshListener {

    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;

    private RecyclerView recyclerView;
    private Button addButton;
    private MotorcadeAdapter adapter;

    /**
     * The empty page and the failure path both use this listener. A tap goes through autoRefresh
     * rather than calling the request directly, so the refresh header always pairs with the
     * finishRefresh in onEnd.
     */
    private final StatusLayout.RetryListener retryListener = v -> refreshLayout.autoRefresh();

    @Override
    public int getLayoutId() {
        return R.layout.my_motorcade_list_activity;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.rl_refresh);
        statusLayout = findViewById(R.id.sl_status);
        recyclerView = findViewById(R.id.rv_list);
        setOnClickListener(addButton = findViewById(R.id.btn_add));
    }

    @Override
    public void initData() {
        setupList();
    }

    private void setupList() {
        adapter = new MotorcadeAdapter();

        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_fall_down));
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // onRefresh below is the only place the request is sent, so every reload path (resume,
        // retry) ends up here.
        refreshLayout.setOnRefreshListener(this);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == addButton){
            startActivity(JoinMotorcadeActivity.class);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to the screen, for example after joining a motorcade from the
        // add button.
        refreshLayout.autoRefresh();
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        requestMotorcadeList();
    }

    private void requestMotorcadeList() {
        EasyHttp.get(this)
                .api(new GetMyMotorcadeListApi())
                .request(new HttpCallback<HttpDataList<MotorcadeDataBean>>(this){

                    @Override
                    public void onEnd(Call call) {
                        // Runs after both success and failure, so the pull spinner always stops.
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onStart(Call call) {

                    }
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // super.onFail handles the failure first. After that, a tap on the status
                        // layout retries through retryListener.
                        setRetryListener(retryListener);
                    }

                    @Override
                    public void onSucceed(HttpDataList<MotorcadeDataBean> data) {
                        // A null list and an empty list both lead to the empty page. For example,
                        // zero motorcades shows status_empty_ic with the no-data hint, and tapping
                        // it refreshes again.
                        if (data.getData() != null && !data.getData().isEmpty()){
                            showContent();
                            adapter.setList(data.getData());
                        }else {
                            showEmpty(R.drawable.status_empty_ic, R.string.status_layout_no_data, retryListener);
                        }
                    }
                });
    }

    /** The error page, whose tap retries. */

    /** Hides the state page and shows the content. */

    /** The empty page with the given icon, hint and retry. */
}
