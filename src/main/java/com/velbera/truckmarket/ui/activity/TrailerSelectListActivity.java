/*
 * Shows the user's trailers in a list, lets the user check one row, and returns the checked
 * trailer to the activity that started this screen. start() opens the screen with an optional
 * preselected trailer and turns the result into OnSelectListener callbacks. A pull-to-refresh, a
 * resume, a search-text change or a retry goes through onRefresh. That resets the page to 1 and
 * calls requestList, whose callback marks the preselected row on page 1, replaces or appends rows,
 * and decides whether more pages remain. The add button scans the adapter for a checked row and
 * finishes with it as the result.
 */
package com.velbera.truckmarket.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseActivity;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.view.ClearEditText;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetMyTrailerListListApi;
import com.velbera.truckmarket.http.model.HttpDataRows;
import com.velbera.truckmarket.ui.model.TrailerDataBean;
import com.velbera.truckmarket.widget.StatusLayout;

import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.SingleClick;
import app.ui.adapter.TrailerSelectAdapter;

import lib.common.util.StringUtils;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import okhttp3.Call;

public final class TrailerSelectListActivity extends AppActivity implements StatusAction, OnRefreshListener, TextView.OnEditorActionListener {

    /**
     * Next page to request. onRefresh resets it to 1, and it goes up only after a successful
     * response that holds a full page of rows.
     */
    private int pageNumber = 1;
    /**
     * Any response with fewer rows than this ends load-more, so page 2 is requested only after a
     * page of exactly 10000 rows.
     */
    private final int pageSize = 10000;
    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private TrailerSelectAdapter adapter;

    private RecyclerView recyclerView;
    private Button addButton;

    /**
     * Trailer passed in by start(); may be null. A page-1 row with the same id is pre-checked.
     */
    private TrailerDataBean initialBean;
    private ClearEditText searchEditText;

    /**
     * 启动方法
     */
    @Log
    public static void start(BaseActivity activity, TrailerDataBean bean, OnSelectListener listener) {
        Intent intent = new Intent(activity, TrailerSelectListActivity.class);
        // The key "intent_details" must match the one initData reads back.
        intent.putExtra("intent_details", bean);
        activity.startActivityForResult(intent, (resultCode, data) -> {
            // When data is null, neither callback runs, even for a cancelled result. Any non-OK
            // result that carries data goes to onCancel.
            if (listener != null && data != null) {
                if (resultCode == RESULT_OK) {
                    listener.onSelect(data.getParcelableExtra("intent_result_data"));
                } else {
                    listener.onCancel();
                }
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Load-more stays off while page 1 reloads, so a footer load cannot run against the reset
        // page number. The request's onStart turns it back on.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        pageNumber = 1;
        requestList();
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.trailer_select_list_activity;
    }

    @Override
    public void initData() {
        // initList uses recyclerView and refreshLayout, so it relies on initView having already
        // assigned them.
        initialBean = getParcelable("intent_details");
        initList();
    }

    @Override
    public void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.rl_refresh);
        statusLayout = (StatusLayout) findViewById(R.id.sl_status);

        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        addButton = (Button) findViewById(R.id.btn_add);
        searchEditText = findViewById(R.id.et_trailer_search);
        setOnClickListener(addButton);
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
                // Every edit starts a refresh, so the list filters as the user types. requestList
                // reads the current text as the plate filter.
                refreshLayout.autoRefresh();
            }
        });
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        // Opens the register screen. When the user comes back, onResume refreshes the list, so a
        // new trailer can appear.
        TrailerDataBean bean = new TrailerDataBean(3);
        TrailerRegisterActivity.start(getActivity(), bean);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == addButton) {
            TrailerDataBean dataBean = null;
            // If several rows are checked, the loop keeps the last one. Item clicks normally leave
            // at most one checked.
            for (TrailerDataBean bean : adapter.getData()) {
                if (bean.isCheck) {
                    dataBean = bean;
                }
            }
            if (dataBean != null) {
                setResult(RESULT_OK, (new Intent()).putExtra("intent_result_data", dataBean));
                finish();
            } else {
                // With nothing checked, a toast asks the user to pick a trailer and the screen
                // stays open.
                toast("请先选择匹配挂车！");
            }
        }
    }

    private void initList() {
        adapter = new TrailerSelectAdapter();

        LayoutAnimationController anim = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_fall_down);
        recyclerView.setLayoutAnimation(anim);
        recyclerView.scheduleLayoutAnimation();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
                TrailerDataBean dataBean = (TrailerDataBean) adapter.getItem(position);
                // Tapping an unchecked row clears every row and then checks it, so the choice
                // stays single. Tapping the checked row unchecks it and leaves none checked.
                if (!dataBean.isCheck) {
                    for (TrailerDataBean bean : TrailerSelectListActivity.this.adapter.getData()) {
                        bean.isCheck = false;
                    }
                    dataBean.isCheck = true;
                } else {
                    dataBean.isCheck = false;
                }
                // A full redraw is used because the tap can change two rows: the old check and the
                // new one.
                TrailerSelectListActivity.this.adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);

        initLoadMore();
    }

    /**
     * Retry action for the empty view. It goes through the same autoRefresh path as a pull.
     */
    private final StatusLayout.RetryListener retryListener = new StatusLayout.RetryListener() {
        @Override
        public void onRetry(StatusLayout statusLayout) {
            refreshLayout.autoRefresh();
        }
    };

    private void initLoadMore() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                reload();
            }
        });
        // Load-more may fire even when the first page does not fill the screen. Auto load-more is
        // off, so it is not triggered just by scrolling to the end.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
        adapter.getLoadMoreModule().setAutoLoadMore(false);
    }

    private void reload() {
        requestList();
    }

    private void requestList() {
        // The query sends the page, the page size, use status 0 and the trimmed search text after
        // StringUtils.normalize as the plate filter.
        EasyHttp.get(this).api(new GetMyTrailerListListApi().setPageNum(pageNumber)
                .setPageSize(pageSize).setUseStatus(0).setPlateNum(StringUtils.normalize(null, searchEditText.getText().toString().trim()))).
                request(new HttpCallback<HttpDataRows<TrailerDataBean>>(this) {
                    @Override
                    public void onStart(Call call) {
                        // The refresh header closes as soon as the request starts rather than when
                        // it ends. Load-more is turned back on here after onRefresh disabled it.
                        refreshLayout.finishRefresh();
                        adapter.getLoadMoreModule().setEnableLoadMore(true);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // The footer shows a failure for any page, while the error view below is
                        // limited to page 1.
                        adapter.getLoadMoreModule().loadMoreFail();
                        // The error view would cover the rows already loaded, so it is shown
                        // only when page 1 fails.
                        if (pageNumber == 1) {
                            showError(this::retry);
                        }
                    }

                    private void retry(StatusLayout layout) {
                        refreshLayout.autoRefresh();
                    }

                    @Override
                    public void onEnd(Call call) {

                    }

                    @Override
                    public void onSucceed(HttpDataRows<TrailerDataBean> data) {
                        // A total of 0 shows the empty view with retryListener. The adapter's rows
                        // are not changed in this branch.
                        if (data.getData().getTotal() == 0) {
                            showEmpty(R.drawable.status_empty_ic, R.string.status_layout_no_data, retryListener);
                        } else {
                            showContent();
                            // On page 1, rows whose id equals initialBean's are checked before
                            // setList replaces the list. After each refresh, only the preselected
                            // trailer is checked, and earlier taps are not carried over.
                            if (pageNumber == 1) {
                                if (initialBean != null && initialBean.id != null) {
                                    List<TrailerDataBean> beans = data.getData().getRows();
                                    for (TrailerDataBean bean : beans) {
                                        if (bean.id.equals(initialBean.id)) {
                                            bean.isCheck = true;
                                        }
                                    }
                                }
                                adapter.setList(data.getData().getRows());
                            } else {
                                // Later pages are appended, so earlier rows and their checks stay.
                                adapter.addData(data.getData().getRows());
                            }
                            // Example: 37 rows is fewer than 10000, so loadMoreEnd runs and
                            // pageNumber stays 1. A full page of 10000 rows calls loadMoreComplete
                            // and moves pageNumber to 2, and the next load-more appends page 2.
                            if (data.getData().getRows().size() < pageSize) {
                                adapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                adapter.getLoadMoreModule().loadMoreComplete();
                                pageNumber++;
                            }
                        }
                    }
                });
    }


    /**
     * Filtering already follows the text watcher, so the search key only hides the keyboard and
     * consumes the event. Other actions return false and keep their default handling.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 点击输入法键盘上的搜索按钮时回调
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // 隐藏软键盘
            hideKeyboard(searchEditText);
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list reloads on every resume, including the first one and returns from the register
        // screen. This also re-applies the preselection.
        refreshLayout.autoRefresh();
    }

    /**
     * The caller's callbacks from start(). onSelect receives the trailer stored under
     * "intent_result_data".
     */
    public interface OnSelectListener {
        void onSelect(TrailerDataBean bean);

        void onCancel();
    }

    /** Variant name of getSerializable(String): the extra of the starting intent. */
    private <S extends java.io.Serializable> S getSerializableExtra(String name) {
        return getSerializable(name);
    }

}
