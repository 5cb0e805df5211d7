/*
 * Hosts a Bluetooth list screen that binds its title bar, refresh layout, list and status layout
 * from beacon_list_activity and stores the "intent_type" launch extra. It exposes the status
 * layout through StatusAction. Its retry listener asks the refresh layout to start a refresh,
 * while its own refresh callback has an empty body.
 */
package com.velbera.truckmarket.ui.activity;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.widget.StatusLayout;

import com.velbera.truckmarket.action.StatusAction;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 *    desc   : 蓝牙列表
 */
public final class BleListActivity extends AppActivity
implements StatusAction, OnRefreshListener {

    private TitleBar mTitleBar;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private StatusLayout mStatusLayout;


    @Override
    public int getLayoutId() {
        return R.layout.beacon_list_activity;
    }

    @Override
    public void initData() {
        intentType = getInt("intent_type");
    }
    
    @Override
    public void initView() {
        mTitleBar = findViewById(R.id.tb_title);
        mRefreshLayout = findViewById(R.id.rl_refresh);
        mRecyclerView = findViewById(R.id.rv_list);
        mStatusLayout = findViewById(R.id.sl_status);
    }
    
    @Override
    public void onRefresh(@NonNull @org.jetbrains.annotations.NotNull RefreshLayout refreshLayout) {
        
    }
    
    private int intentType;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public StatusLayout getStatusLayout() {
        // Returns null until initView has run, because mStatusLayout is assigned there.
        return mStatusLayout;
    }
    
    /**
     * Retry goes through mRefreshLayout, so initView must have bound it before the listener fires.
     */
    private final StatusLayout.RetryListener mStatusListener = new StatusLayout.RetryListener() {
        @Override
        public void onRetry(StatusLayout layout) {
            mRefreshLayout.autoRefresh();
        }
    };


}
