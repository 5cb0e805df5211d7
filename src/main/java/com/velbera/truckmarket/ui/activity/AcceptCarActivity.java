/*
 * Shows a searchable, paged list of a truck team's vehicles, lets the user pick one free vehicle
 * and, after a server check, passes it to SubmitCarActivity. Every refresh, whether from startup,
 * a text edit, a retry or a pull, goes through onRefresh, which resets to page one and calls
 * loadData. Load-more calls the same method with the page counter that the previous success
 * advanced. Each request is tagged with a serial so only the newest successful response changes
 * the list. Selection lives in each item's isCheck flag, which the item click handler and the
 * accept button both read, and fromHome decides where the back and skip buttons lead.
 */
package com.velbera.truckmarket.ui.activity;

import android.app.Activity;
import android.content.Context;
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
import com.hjq.shape.view.ShapeButton;
import com.hjq.widget.view.ClearEditText;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.decoration.ItemDivider;
import com.velbera.truckmarket.http.api.GetCanAcceptCarApi;
import com.velbera.truckmarket.http.api.GetTruckInfoListApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.http.model.HttpDataRows;
import app.ui.adapter.AcceptCarAdapter;
import com.velbera.truckmarket.ui.model.SelectCarListBean;
import com.velbera.truckmarket.widget.StatusLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.GetRequest;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import okhttp3.Call;

public final class AcceptCarActivity extends AppActivity
        implements StatusAction, OnRefreshListener, TextView.OnEditorActionListener {

    private TitleBar titleBar;
    private ClearEditText searchEdit;
    private StatusLayout statusLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ShapeButton skipButton, acceptButton, extraButton;
    private AcceptCarAdapter adapter;
    /**
     * Holds the cached truck team id that filters every list request.
     */
    private MMKV cache;

    /** 上一页面过来的标识 */
    private boolean fromHome;

    /**
     * Next page to request; reset to 1 by onRefresh and advanced only after a full page arrives.
     */
    private int page = 1;
    /**
     * Incremented for every request; only the response of the latest request is applied.
     */
    private int requestSerial;
    /**
     * Rows per request; a reply with fewer rows than this marks the last page.
     */
    private final int pageSize = 10;

    /**
     * The boolean is read back in initData under the same extra key, so both must stay in sync.
     */
    @Log
    public static void start(Context context, boolean isHome) {
        Intent intent = new Intent(context, AcceptCarActivity.class);
        intent.putExtra("intent_boolean", isHome);
        // 如果当前的 Activity 不是 Activity 类型
        if (!(context instanceof Activity)) {
            // 就给 Intent 设置一个新任务的标记
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A non-Activity context has no task to join, which is why the new-task flag is added
        // above before starting.
        context.startActivity(intent);
    }

    /**
     * Asks the server whether the chosen truck can be accepted, and opens the submit screen only
     * on success; a failure leaves this screen and the selection unchanged.
     */
    private void acceptCar(final SelectCarListBean bean) {
        GetRequest get = EasyHttp.get(this).api(new GetCanAcceptCarApi().setTruckId(bean.truckId));
        get.request(
                new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onSucceed(HttpData<String> data) {
                        // The listener lets the submit screen report back: a completed submit
                        // closes this list too, while cancelling keeps it open for another choice.
                        SubmitCarActivity.start(
                                AcceptCarActivity.this,
                                fromHome,
                                1,
                                bean,
                                new SubmitCarActivity.OnSubmitFinishListener() {
                                    @Override
                                    public void onSubmitted(boolean isSubmit) {
                                        if (isSubmit) {
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.accept_car_list_activity;
    }

    @Override
    public void initData() {
        // initData relies on the views found in initView, so it must run after them.
        cache = MMKV.mmkvWithID("cache_user");
        fromHome = getBoolean("intent_boolean");
        // Stays disabled until the user taps a selectable vehicle in the list.
        acceptButton.setEnabled(false);
        setupList();
        // 自动加载
        refreshLayout.autoRefresh();
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.tb_title);
        searchEdit = findViewById(R.id.et_car_search);
        statusLayout = findViewById(R.id.sl_status);
        refreshLayout = findViewById(R.id.rl_refresh);
        recyclerView = findViewById(R.id.rv_list);
        skipButton = findViewById(R.id.sb_skip);
        acceptButton = findViewById(R.id.sb_accept);
        searchEdit.setOnEditorActionListener(this);
        setOnClickListener(skipButton, acceptButton);
        // Every edit to the plate search refreshes from page one, so the list always matches the
        // current text.
        searchEdit.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {}

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Rapid typing fires several requests; the serial check in loadData drops
                        // all but the newest reply.
                        refreshLayout.autoRefresh();
                    }
                });
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        // 如果是从主页过来的，直接跳到主页
        if (fromHome) {
            // Starts the home screen before the default back handling finishes this one.
            startActivity(HomeActivity.class);
        }
        super.onLeftClick(titleBar);
    }

    private void setupList() {
        adapter = new AcceptCarAdapter();
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom);
        refreshLayout.setOnRefreshListener(this);
        adapter.setOnItemClickListener(
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(
                            @NonNull @org.jetbrains.annotations.NotNull BaseQuickAdapter<?, ?> adapter,
                            @NonNull @org.jetbrains.annotations.NotNull View view,
                            int position) {
                        final SelectCarListBean bean =
                                (SelectCarListBean) adapter.getItem(position);
                        // Only a selectable item that is not already checked can be chosen;
                        // tapping the currently checked item also falls into the warning branch.
                        if (bean.isCanCheck && (!bean.isCheck)) {
                            for (SelectCarListBean item :
                                    AcceptCarActivity.this.adapter.getData()) {
                                // Clears every previous check so at most one vehicle is selected
                                // at a time.
                                item.isCheck = false;
                                acceptButton.setEnabled(true);
                            }
                            bean.isCheck = true;
                            AcceptCarActivity.this.adapter.notifyDataSetChanged();
                        } else {
                            // Warns that only available idle vehicles can be chosen.
                            toast("请选择可用的空闲车辆！");
                        }
                    }
                });
        setupLoadMore();
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new ItemDivider(getContext()));
        recyclerView.setAdapter(adapter);
    }

    private void setupLoadMore() {
        adapter.getLoadMoreModule()
                .setOnLoadMoreListener(
                        new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                // 加载更多
                                reload();
                            }
                        });
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        // Load-more stays off when the first page does not fill the screen.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void reload() {
        loadData();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Skip leaves without accepting; the other clickable view is the accept button.
        if (view == skipButton) {
            // 如果是从主页过来的，就不用回到主页了
            if (!fromHome) {
                startActivity(HomeActivity.class);
            }
            finish();
        } else {
            // Scans for the checked item; if several were checked, the last one in list order
            // would win.
            SelectCarListBean bean = null;
            for (SelectCarListBean item : adapter.getData()) {
                if (item.isCheck) bean = item;
            }
            if (bean != null) acceptCar(bean);
            else toast("请先选择接车车辆！");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh(@NonNull @org.jetbrains.annotations.NotNull RefreshLayout refreshLayout) {
        // 禁用加载更多功能
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        // Pull-to-refresh and autoRefresh both land here; load-more is disabled first so a
        // page-two request cannot run alongside this reload.
        page = 1;
        loadData();
    }

    /** 加载数据 */
    private void loadData() {
        // Tags this request; a later call raises requestSerial, so this reply is then treated as
        // stale.
        final int serial = ++requestSerial;
        // 发起请求
        GetRequest get =
                EasyHttp.get(this)
                        .api(
                                new GetTruckInfoListApi()
                                        .setPageNum(page)
                                        .setPageSize(pageSize)
                                        .setPlateNum(
                                                dev.utils.common.StringUtils.checkValue(
                                                        null, searchEdit.getText().toString().trim()))
                                        .setTruckTeamId(cache.decodeString("cache_truck_team_id")));
        // The plate filter is the trimmed search text run through checkValue, and the team id
        // comes from the MMKV cache.
        get.request(
                new HttpCallback<HttpDataRows<SelectCarListBean>>(this) {
                    // Left empty and without a super call, so the base class start handling is
                    // skipped for list loads.
                    @Override
                    public void onStart(Call call) {}

                    @Override
                    public void onEnd(Call call) {
                        // 隐藏刷新
                        hideDialog();
                        // Ends the refresh spinner and turns load-more back on, which onRefresh
                        // had disabled.
                        refreshLayout.finishRefresh();
                        // 恢复使用加载功能
                        adapter.getLoadMoreModule().setEnableLoadMore(true);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // 结束加载（失败）
                        adapter.getLoadMoreModule().loadMoreFail();
                        // Shows the error state; its retry restarts from page one.
                        showError(layout -> refreshLayout.autoRefresh());
                    }

                    @Override
                    public void onSucceed(HttpDataRows<SelectCarListBean> listHttpData) {
                        // For example, typing two characters sends serials 1 and 2; if reply 1
                        // arrives after reply 2, this check discards it.
                        if (serial != requestSerial) {
                            return;
                        }
                        // A total of zero clears the list and shows the empty page, whose retry
                        // runs statusListener.
                        if (listHttpData.getData().getTotal() == 0) {
                            adapter.setList(null);
                            // 显示空数据页面，重试时重新刷新
                            showLayout(
                                    R.drawable.status_empty_ic,
                                    R.string.status_layout_no_data,
                                    statusListener);
                        } else {
                            // 显示成功
                            showComplete();
                            // Page one replaces the list; later pages append.
                            if (page == 1) { // 刷新操作
                                adapter.setList(listHttpData.getData().getRows());
                            } else { // 加载更多
                                adapter.addData(listHttpData.getData().getRows());
                            }
                            // With pageSize 10, a first reply of 10 rows moves page to 2 for the
                            // next load-more; if page 2 then returns 4 rows, loading ends and page
                            // stays at 2 until the next refresh.
                            if (listHttpData.getData().getRows().size() < pageSize) {
                                // 显示加载完成，并且不能再加载
                                adapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                // 显示加载完成，并且允许加载下一页
                                adapter.getLoadMoreModule().loadMoreComplete();
                                // 这里预先的将页码加1
                                page++;
                            }
                        }
                    }
                });
    }

    /**
     * Retry on the empty page reloads from page one through autoRefresh.
     */
    private final StatusLayout.RetryListener statusListener =
            new StatusLayout.RetryListener() {
                // 接口回调
                @Override
                public void onRetry(StatusLayout statusLayout) {
                    refreshLayout.autoRefresh();
                }
            };

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The search key only hides the keyboard and consumes the action, because the text watcher
        // has already started the search.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideKeyboard(searchEdit);
            return true;
        }
        // Other editor actions fall through to default handling.
        return false;
    }
}
