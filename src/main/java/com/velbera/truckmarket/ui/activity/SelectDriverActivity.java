/*
 * Lets the user pick one driver from a server-side list and hands the choice back to the launching
 * screen as an activity result. start opens the screen with an optional preselected driver, and
 * initData builds the list and triggers a refresh. Each refresh resets to page 1 and calls
 * requestDrivers with the current search text; the response either shows an empty layout, replaces
 * the list (re-ticking the preselected driver by driverid), or appends rows. Item clicks leave at
 * most one row ticked and keep selectedDriver in step, and the title bar's right button returns
 * that driver with RESULT_OK.
 */
package com.velbera.truckmarket.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.hjq.bar.TitleBar;
import com.hjq.base.BaseActivity;
import com.hjq.widget.view.ClearEditText;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetDispatchDriverListApi;
import com.velbera.truckmarket.http.model.HttpDataRows;
import com.velbera.truckmarket.ui.model.DriverItemBean;
import com.velbera.truckmarket.widget.StatusLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.aop.Log;
import app.ui.divider.DividerItemDecoration;
import app.ui.adapter.SelectDriverAdapter;

import okhttp3.Call;

public final class SelectDriverActivity extends AppActivity
        implements StatusAction, OnRefreshListener, TextView.OnEditorActionListener {

    private TitleBar titleBar;
    private ClearEditText searchEditText;
    private StatusLayout statusLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView listView;
    private MMKV cacheStore;
    /**
     * Starts as the driver passed in through "intent_data" (possibly null), then follows item
     * clicks; null means nothing is ticked, and onRightClick also refuses a driver whose driverid
     * is null.
     */
    private DriverItemBean selectedDriver;
    private SelectDriverAdapter adapter;

    /**
     * 1-based page number for the next request; onRefresh resets it to 1 and onSucceed advances it
     * only after a full page of pageSize rows.
     */
    private int page = 1;
    private final int pageSize = 1000;

    @Log
    public static void start(BaseActivity activity, DriverItemBean driverData, OnSelectListener listener) {
        Intent intent = new Intent(activity, SelectDriverActivity.class);
        intent.putExtra("intent_data", driverData);
        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (listener == null || data == null){
                return;
            }
            if (resultCode == RESULT_OK) {
                listener.onSelect((DriverItemBean) data.getParcelableExtra("select_driver"));
            } else {
                listener.onCancel();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.select_driver_list_activity;
    }

    @Override
    public void initData() {
        cacheStore = MMKV.mmkvWithID("cache_user");
        selectedDriver = (DriverItemBean) getParcelable("intent_data");
        // setupRecyclerView must run before autoRefresh because it creates the adapter and
        // registers this activity as the refresh listener, both of which onRefresh and onSucceed
        // depend on; it also relies on refreshLayout having been looked up in initView.
        setupRecyclerView();
        refreshLayout.autoRefresh();
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.tb_title);
        searchEditText = findViewById(R.id.et_car_search);
        statusLayout = findViewById(R.id.sl_status);
        refreshLayout = findViewById(R.id.rl_refresh);
        listView = findViewById(R.id.rv_list);

        searchEditText.setOnEditorActionListener(this);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box reloads the unfiltered list at once, while non-empty text only
                // triggers a search from the keyboard's search action in onEditorAction.
                if (dev.utils.common.StringUtils.isEmpty(s.toString())){
                    refreshLayout.autoRefresh();
                }
            }
        });
    }

    private void setupRecyclerView() {
        adapter = new SelectDriverAdapter();
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom);
        refreshLayout.setOnRefreshListener(this);
        adapter.setOnItemClickListener(new OnItemClickListener(){
            @Override
            public void onItemClick(@NonNull @org.jetbrains.annotations.NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @org.jetbrains.annotations.NotNull View view, int position) {
                // Toggle rule: with A ticked and B not, clicking B clears every row, ticks B and
                // selects it; clicking B again unticks it and sets selectedDriver to null.
                DriverItemBean driverItemBean = (DriverItemBean) adapter.getItem(position);
                if (!driverItemBean.isCheck){
                    for (DriverItemBean driver: SelectDriverActivity.this.adapter.getData()) {
                        driver.isCheck = false;
                    }
                    driverItemBean.isCheck = true;
                    selectedDriver = driverItemBean;
                }else {
                    driverItemBean.isCheck = false;
                    selectedDriver = null;
                }
                // A full refresh is used because a click can change two rows at once, the newly
                // ticked one and the previously ticked one.
                SelectDriverActivity.this.adapter.notifyDataSetChanged();
            }
        });
        listView.scheduleLayoutAnimation();
        // 给这个 RecyclerView 设置一个布局管理器
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // 给这个 RecyclerView 添加一个分割线
        listView.addItemDecoration(new DividerItemDecoration(getActivity()));
        // 给这个 RecyclerView 设置适配器
        listView.setAdapter(adapter);
    }

    /**
     * Once set up, reaching the end of the list requests the current page value through
     * reloadDrivers, and load-more does not fire when the first page does not fill the screen.
     */
    private void setupLoadMore() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                reloadDrivers();
            }
        });
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    @Override
    public void onRefresh(@NonNull @org.jetbrains.annotations.NotNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // Turning load-more off during a refresh keeps an append request from running alongside
        // the page-1 request.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        // 更改页码
        page = 1;
        reloadDrivers();
    }

    private void reloadDrivers()
    {
        requestDrivers();
    }

    private void requestDrivers() {
        // Sends the page number, the page size and the trimmed search text as the driver-name
        // filter for the GET request.
        EasyHttp.get(this)
                .api(new GetDispatchDriverListApi()
                    .setPageNum(page)
                    .setPageSize(pageSize)
                    .setDriverName(dev.utils.common.StringUtils.getString(searchEditText.getText().toString().trim(), null)))
                .request(new HttpCallback<HttpDataRows<DriverItemBean>>(this) {
                    @Override
                    public void onEnd(Call call) {
                        // onEnd follows both success and failure, so the refresh spinner and any
                        // dialog are always closed here.
                        SelectDriverActivity.this.hideDialog();
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onSucceed(HttpDataRows<DriverItemBean> result) {
                        // A total of zero shows the empty layout, whose retry goes through
                        // retryListener to a fresh refresh.
                        if (result.getData().getTotal() == 0) {
                            showLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data, retryListener);
                        } else {
                            showComplete();
                            // 判断当前是第几页
                            if (page == 1) {
                                // Response rows are new objects, so the tick is restored by
                                // matching driverid; selectedDriver still refers to the earlier
                                // object rather than the matching row.
                                if (selectedDriver != null && selectedDriver.driverid != null){
                                    for (DriverItemBean driver: result.getData().getRows()
                                    ) {
                                        if (selectedDriver.driverid.equals(driver.driverid)){
                                            driver.isCheck = true;
                                        }
                                    }
                                }
                                // 如果是第一页就替换数据
                                adapter.setList(result.getData().getRows());
                            } else {
                                adapter.addData(result.getData().getRows());
                            }
                            // With pageSize 1000, a page of 1000 rows moves page from 1 to 2,
                            // while 999 rows leaves it unchanged since nothing more is expected.
                            if (result.getData().getRows().size() >= pageSize) {
                                // 如果查询到的数据还没有加载完成
                                page++;
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // The retry path uses autoRefresh, so it restarts from page 1 rather than
                        // repeating the failed page.
                        showError(new StatusLayout.RetryListener() {
                            @Override
                            public void onRetry(StatusLayout statusLayout) {
                                refreshLayout.autoRefresh();
                            }
                        });
                    }
                });
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        super.onLeftClick(titleBar);
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        // Returns the choice only if a driver with a driverid is selected; otherwise a toast asks
        // the user to tick a driver and the screen stays open.
        if (selectedDriver != null && selectedDriver.driverid != null) {
            setResult(RESULT_OK, new Intent().putExtra("select_driver", selectedDriver));
            finish();
        } else {
            toast("请勾选司机！");
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME search action is consumed; returning false for other actions leaves them to
        // the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideKeyboard(searchEditText);
            refreshLayout.autoRefresh();
            return true;
        }
        return false;
    }


    @Override
    public void showError(StatusLayout.RetryListener retryListener) {
        StatusAction.super.showError(retryListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shared by the empty layout; autoRefresh re-enters onRefresh, which resets the page before
     * requesting.
     */
    private final StatusLayout.RetryListener retryListener = new StatusLayout.RetryListener() {
        @Override
        public void onRetry(StatusLayout statusLayout) {
            refreshLayout.autoRefresh();
        }
    };

    @Override
    public void showEmpty() {
        StatusAction.super.showEmpty();
    }

    @Override
    public void showComplete() {
        StatusAction.super.showComplete();
    }

    @Override
    public void showLoading(int resId) {
        StatusAction.super.showLoading(resId);
    }

    @Override
    public void showLayout(int iconRes, int hintRes, StatusLayout.RetryListener retryListener) {
        StatusAction.super.showLayout(iconRes, hintRes, retryListener);
    }

    @Override
    public void showLayout(Drawable iconDrawable, CharSequence hintText, StatusLayout.RetryListener retryListener) {
        StatusAction.super.showLayout(iconDrawable, hintText, retryListener);
    }

    @Override
    public StatusLayout getStatusLayout() {
        // StatusAction's default show methods draw into this view, so it is null until initView
        // has run.
        return statusLayout;
    }

    @Override
    public void showLoading() {
        StatusAction.super.showLoading();
    }

    /**
     * Receives the outcome of start: onSelect with the driver parceled as "select_driver" on
     * RESULT_OK, onCancel for any other result that carries data.
     */
    public interface OnSelectListener {

        void onSelect(DriverItemBean data);

        void onCancel();
    }
}
