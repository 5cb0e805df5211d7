/*
 * Lists the user's trailers with a plate-number search box, pull-to-refresh and a status layout
 * for the empty and error pages. Every text change and every onResume calls autoRefresh, and its
 * onRefresh callback sends a single request for page 1 with page size 10000, filtered by the
 * trimmed search text. Results fill a TrailerStatusAdapter. Its two row buttons go to
 * ItemChildClickListener, while the title bar's right button opens TrailerRegisterActivity with a
 * new bean built from 3. The keyboard's search action only hides the keyboard, since typing has
 * already started a reload.
 */
package com.velbera.truckmarket.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.hjq.widget.view.ClearEditText;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetMyTrailerListListApi;
import com.velbera.truckmarket.http.model.HttpDataRows;
import com.velbera.truckmarket.ui.model.TrailerDataBean;
import com.velbera.truckmarket.widget.StatusLayout;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.velbera.truckmarket.action.StatusAction;
import app.ui.adapter.TrailerStatusAdapter;

import dev.utils.common.StringUtils;

import okhttp3.Call;

/**
 * @描述：车辆列表
 */
public final class MyTrailerListActivity extends AppActivity implements StatusAction, OnRefreshListener, TextView.OnEditorActionListener {

    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;

    private ClearEditText searchEdit;
    private RecyclerView recyclerView;

    private TrailerStatusAdapter adapter;

    /**
     * Used by both the empty page and the failure path. It routes through autoRefresh so the
     * refresh header and finishRefresh stay paired.
     */
    private final StatusLayout.RetryListener retryListener = v -> refreshLayout.autoRefresh();

    @Override
    public int getLayoutId() {
        return R.layout.my_trailer_list_activity;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.rl_refresh);
        statusLayout = findViewById(R.id.sl_status);
        searchEdit = findViewById(R.id.et_trailer_search);
        recyclerView = findViewById(R.id.rv_list);
        searchEdit.setOnEditorActionListener(this);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            // Each edit, including clearing the box, starts autoRefresh, so the list follows the
            // text without pressing search.
            @Override
            public void afterTextChanged(Editable editable) {
                refreshLayout.autoRefresh();
            }
        });
    }

    @Override
    public void initData() {
        setupList();
    }

    private void setupList() {
        adapter = new TrailerStatusAdapter();

        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_fall_down));
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Only these two ids are reported to the child click listener, which maps btn_one to
        // intentType 2 and btn_two to 4.
        adapter.addChildClickViewIds(R.id.btn_one);
        adapter.addChildClickViewIds(R.id.btn_two);
        // The listener holds this activity only to get a context for starting
        // TrailerRegisterActivity.
        adapter.setOnItemChildClickListener(new ItemChildClickListener(MyTrailerListActivity.this));
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        // Builds a new bean from 3 for a fresh registration. Existing rows instead get intentType
        // 2 or 4 from the row buttons.
        TrailerRegisterActivity.start(getContext(), new TrailerDataBean(3));
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Consumes the search key and only hides the keyboard, because the text watcher has
        // already refreshed the list. Other actions return false and get the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH){
            hideKeyboard(searchEdit);
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads whenever the screen comes back, for example after registering or editing a
        // trailer.
        refreshLayout.autoRefresh();
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void onRefresh(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
        requestTrailerList();
    }

    private void requestTrailerList() {
        // Requests page 1 with 10000 rows so the whole list arrives in one page. The plate filter
        // is the trimmed search text passed through StringUtils.checkValue with null as the first
        // argument.
        EasyHttp.get(this)
                .api(new GetMyTrailerListListApi()
                        .setPageNum(1)
                        .setPageSize(10000)
                        .setPlateNum(StringUtils.checkValue(null, searchEdit.getText().toString().trim())))
                .request(new HttpCallback<HttpDataRows<TrailerDataBean>>(this){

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
                        // After the base failure handling, a tap on the status layout retries
                        // through retryListener.
                        setRetryListener(retryListener);
                    }

                    @Override
                    public void onSucceed(HttpDataRows<TrailerDataBean> data) {
                        // The branch is chosen by the reported total, not by the size of the rows
                        // list. A total of 0 shows the empty page, while a total of 3 shows the
                        // content and hands the rows to the adapter.
                        if (data.getData().getTotal() != 0){
                            showContent();
                            adapter.setList(data.getData().getRows());
                        }else {
                            showEmpty(R.drawable.status_empty_ic, R.string.status_layout_no_data, retryListener);
                        }
                    }
                });
    }
}
