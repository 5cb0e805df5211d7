/*
 * Shows a searchable list of cars and returns the one the user picks to the caller. start launches
 * the screen for a result with an optional preselected car. Each refresh requests page 1 of cars
 * with status 1, filtered by the plate text in the search box, and marks the preselected car by
 * truckid. Taps keep at most one row checked and mirror it in selectedCar. The right title-bar
 * button sends that car back under "select_car", and start's callback hands it to an
 * OnSelectListener.
 */
package com.velbera.truckmarket.ui.activity;

import android.content.Intent;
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
import com.velbera.truckmarket.http.api.GetCarManagementListApi;
import com.velbera.truckmarket.http.model.HttpDataRows;
import com.velbera.truckmarket.ui.model.CarDataBean;
import com.velbera.truckmarket.widget.StatusLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.http.EasyHttp;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.aop.Log;
import app.ui.divider.DividerItemDecoration;
import app.ui.adapter.SelectCarAdapter;

import okhttp3.Call;

public final class SelectCarActivity extends AppActivity implements StatusAction,
        OnRefreshListener,
        TextView.OnEditorActionListener {

    private ClearEditText searchEdit;
    private StatusLayout statusLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView listView;

    private SelectCarAdapter adapter;

    /**
     * The currently checked car, or null; it starts as the car passed in by start, changes with
     * row taps, and is what onRightClick returns.
     */
    private CarDataBean selectedCar;
    private TitleBar titleBar;
    private MMKV cacheStore;

    /** 页码 */
    private int pageIndex = 1;

    /**
     * A large page size, so one request normally fetches the whole list; pageIndex only advances
     * after a full page of this many rows.
     */
    private final int pageSize = 1000;

    /**
     * Serves as the retry action of the empty-data layout, so retrying runs a page-1 refresh
     * again.
     */
    private final StatusLayout.OnRetryListener retryListener = layout -> refreshLayout.autoRefresh();

    @Override
    public int getLayoutId() {
        return R.layout.select_car_list_activity;
    }

    @Override
    public void initData() {
        cacheStore = MMKV.mmkvWithID("cache_user");
        selectedCar = (CarDataBean) getParcelable("intent_data");
        // The adapter is built before the refresh starts so the results have a list to land in;
        // setupList uses refreshLayout and listView, which initView assigns.
        setupList();
        refreshLayout.autoRefresh();
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.tb_title);
        searchEdit = findViewById(R.id.et_car_search);
        statusLayout = findViewById(R.id.sl_status);
        refreshLayout = findViewById(R.id.rl_refresh);
        listView = findViewById(R.id.rv_list);

        searchEdit.setOnEditorActionListener(this);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the search box reloads the unfiltered list without the user having to
                // press search.
                if (dev.utils.common.StringUtils.isEmpty(s.toString())) {
                    refreshLayout.autoRefresh();
                }
            }
        });
    }

    @Override
    public void onLeftClick(TitleBar bar) {
        super.onLeftClick(bar);
    }

    @Override
    public void onRightClick(TitleBar bar) {
        // A car is only returned when one is checked and has a truckid; otherwise a toast asks the
        // user to tick one.
        if (selectedCar != null && selectedCar.truckid != null) {
            setResult(RESULT_OK,new Intent().putExtra("select_car", selectedCar));
            finish();
        }else {
            toast("请勾选司机！");
        }
    }

    private void setupList() {
        adapter = new SelectCarAdapter();
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom);
        refreshLayout.setOnRefreshListener(this);
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @org.jetbrains.annotations.NotNull BaseQuickAdapter<?, ?> baseAdapter, @NonNull @org.jetbrains.annotations.NotNull View view, int position) {
                CarDataBean bean = (CarDataBean) baseAdapter.getItem(position);
                // Selection is exclusive: checking a row clears every other row's flag first, and
                // tapping the checked row unchecks it and leaves nothing selected.
                if (!bean.isCheck) {
                    for (CarDataBean data : adapter.getData()) {
                        data.isCheck = false;
                    }
                    bean.isCheck = true;
                    selectedCar = bean;
                } else {
                    bean.isCheck = false;
                    selectedCar = null;
                }
                // The whole list is redrawn because clearing the flags may have changed any row,
                // not just the tapped one.
                adapter.notifyDataSetChanged();
            }
        });
        listView.scheduleLayoutAnimation();
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.addItemDecoration(new DividerItemDecoration(getActivity()));
        listView.setAdapter(adapter);
    }

    private void setupLoadMore() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void loadMore() {
        requestCars();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action starts a filtered refresh; returning false leaves
        // other editor actions to default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideKeyboard(searchEdit);
            refreshLayout.autoRefresh();
            return true;
        }
        return false;
    }

    @Override
    public void onRefresh(@NonNull @org.jetbrains.annotations.NotNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // A refresh always restarts from page 1 with load-more switched off.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        pageIndex = 1;
        requestCars();
    }

    private void requestCars() {
        EasyHttp.get(this)
                .api(new GetCarManagementListApi()
                        .setPageNum(pageIndex)
                        .setPageSize(pageSize)
                        .setStatus(1)
                        .setPlatenum(dev.utils.common.StringUtils.getString(searchEdit.getText().toString().trim(), null)))
                .request(new com.hjq.http.listener.HttpCallback<HttpDataRows<CarDataBean>>(this) {
                    @Override
                    public void onEnd(Call call) {
                        // Runs after both success and failure, so the refresh spinner always
                        // stops.
                        hideDialog();
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onStart(Call call) {

                    }

                    private void retry(StatusLayout layout) {
                        refreshLayout.autoRefresh();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        showError(layout -> retry(layout));
                    }

                    @Override
                    public void onSucceed(HttpDataRows<CarDataBean> rows) {
                        // A total of zero shows the empty-state layout instead of the list.
                        if (rows.getData().getTotal() == 0) {
                            showLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data, retryListener);
                        } else {
                            showComplete();
                            // Page 1 replaces the list, but first the row whose truckid equals the
                            // preselected car's is checked so the earlier choice stays visible;
                            // later pages are appended.
                            if (pageIndex == 1) {
                                if (selectedCar != null && selectedCar.truckid != null)
                                    for (CarDataBean driver : rows.getData().getRows()) {
                                        if (selectedCar.truckid.equals(driver.truckid)) {
                                            driver.isCheck = true;
                                        }
                                    }
                                adapter.setList(rows.getData().getRows());
                            } else {
                                adapter.addData(rows.getData().getRows());
                            }
                            // Example: with pageSize 1000, a response of 1000 rows moves pageIndex
                            // from 1 to 2, while 400 rows leaves it at 1.
                            if (rows.getData().getRows().size() >= pageSize) {
                                pageIndex++;
                            }
                        }
                    }
                });
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 启动返回
     */
    @Log
    public static void start(BaseActivity activity, CarDataBean driverData, OnSelectListener listener) {
        Intent intent = new Intent(activity, SelectCarActivity.class);
        intent.putExtra("intent_data", driverData);
        // Nothing happens when there is no listener or no returned intent; RESULT_OK delivers the
        // car stored under "select_car", and any other code reports a cancel.
        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (listener == null || data == null) {
                return;
            }
            if (resultCode == RESULT_OK) {
                listener.onSelected(data.getParcelableExtra("select_car"));
            } else {
                listener.onCancel();
            }
        });
    }

    /**
     * Receives the outcome of start: onSelected gets the picked car, and onCancel runs when the
     * screen ends with a returned intent but without RESULT_OK.
     */
    public interface OnSelectListener {

        void onSelected(CarDataBean data);

        void onCancel();
    }
}
