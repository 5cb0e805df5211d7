/*
 * Shows one tab of backlog items as a paged list with pull-to-refresh and load-more; the tab is
 * chosen by the type and status given to newInstance. Both gestures end in loadData. A refresh or
 * resume resets page to 1 and replaces the rows, while load-more requests the current page and
 * appends. Each response is checked against requestSerial, so only the newest request changes the
 * list and page. Row button taps go to BacklogItemClickListener, which calls back through the
 * static helpers into submitAudit, showRejectDialog or withdraw. A successful action starts a full
 * refresh.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetBacklogListApi;
import com.velbera.truckmarket.http.api.ReportBacklogHandleApi;
import com.velbera.truckmarket.http.api.ReportBacklogWithdrawApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.http.model.HttpDataRows;
import com.velbera.truckmarket.ui.model.BacklogListBean;
import com.velbera.truckmarket.widget.StatusLayout;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.app.TitleBarFragment;
import app.ui.adapter.BacklogAdapter;

import okhttp3.Call;

public final class BackLogListFragment extends TitleBarFragment<AppActivity> implements StatusAction, OnRefreshListener {

    /**
     * Type and status go into the arguments bundle, which survives fragment recreation; initData
     * reads them back under the same two keys.
     */
    public static BackLogListFragment newInstance(int type, int status) {
        BackLogListFragment fragment = new BackLogListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        bundle.putInt(KEY_STATUS, status);
        fragment.setArguments(bundle);
        return fragment;
    }

    private static final String KEY_TYPE = "intent_type";
    private static final String KEY_STATUS = "intent_status";

    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;

    /**
     * Copied onto every loaded row and read by BacklogItemClickListener, where a value of 1 turns
     * the second button from reject into withdraw.
     */
    private int backlogType;

    private int backlogStatus;
    /**
     * Number of the next page to request. It is reset to 1 by reload and advanced only after a
     * successful non-empty response, so a failed load-more asks for the same page again.
     */
    private int page = 1;
    /**
     * Incremented for every request; only the response of the latest request is applied.
     */
    private int requestSerial;
    private BacklogAdapter adapter;

    /**
     * Retry action for the empty and error pages. autoRefresh fires onRefresh, so a retry always
     * reloads from page 1.
     */
    private final StatusLayout.RetryListener statusListener = layout -> refreshLayout.autoRefresh();

    @Override
    public int getLayoutId() {
        return R.layout.backlog_list_fragment;
    }

    @Override
    public void initData() {
        backlogType = getInt(KEY_TYPE);
        backlogStatus = getInt(KEY_STATUS);
    }

    @Override
    public void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.rl_refresh);
        statusLayout = (StatusLayout) findViewById(R.id.sl_status);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        initRecyclerView();

    }

    private void initRecyclerView() {
        adapter = new BacklogAdapter();
        // 初始化列表动画
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(requireActivity(), com.hjq.base.R.anim.layout_fall_down));
        // 开始执行动画
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        // Only these two ids are registered, and BacklogItemClickListener treats any id other than
        // btn_one as btn_two.
        adapter.addChildClickViewIds(R.id.btn_one, R.id.btn_two);

        adapter.setOnItemChildClickListener(new BacklogItemClickListener(this));
        recyclerView.setAdapter(adapter);
        // 设置下拉刷新监听
        refreshLayout.setOnRefreshListener(this);
        initListeners();
    }

    private void initListeners() {
        // Load-more goes through refreshData, which does not reset page, so it fetches the page
        // after the last one loaded.
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::refreshData);
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        // With this off, a first page too short to fill the screen does not trigger load-more on
        // its own.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 each time the fragment resumes, for example after returning from
        // another screen.
        refreshLayout.autoRefresh();

    }

    public void reload() {
        // Page must be reset before loadData, because loadData both sends it and uses it on
        // success to choose between replacing and appending.
        page = 1;
        loadData();
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
        reload();
    }

    private void loadData() {

        // Captured for each call. If a load-more is sent as serial 3 and a refresh then as serial
        // 4, the response for serial 3 returns early in onSucceed.
        final int serial = ++requestSerial;
        // 获取待办/待审批类型列表
        EasyHttp.get(this)
                .api(new GetBacklogListApi().setPageNum(page)
                        .setStatus(backlogStatus).setType(backlogType)
                        .setPageSize(10))
                .request(new HttpCallback<HttpDataRows<BacklogListBean>>(this) {

                    @Override
                    public void onSucceed(HttpDataRows<BacklogListBean> data) {
                        if (serial != requestSerial) {
                            return;
                        }
                        // A zero total shows the empty page and leaves page unchanged; the
                        // adapter's rows are left as they are.
                        if (data.getData().getTotal() == 0) {
                            showLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data, statusListener);
                        } else {
                            hideLoading();
                            for (BacklogListBean bean : data.getData().getRows()) {
                                // 设置类型
                                bean.type = backlogType;
                            }
                            // Page 1 replaces the whole list and later pages append, so a refresh
                            // drops the old rows instead of duplicating them.
                            if (page == 1) {
                                adapter.setList(data.getData().getRows());
                            } else {
                                adapter.addData(data.getData().getRows());
                            }

                            // The threshold must match setPageSize(10). With 25 items, pages 1 and
                            // 2 return 10 rows each and call loadMoreComplete; page 3 returns 5
                            // and calls loadMoreEnd, which leaves page at 4.
                            if (data.getData().getRows().size() < 10) {
                                adapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                adapter.getLoadMoreModule().loadMoreComplete();
                            }
                            page = page + 1;
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Page was not advanced, so the next load-more requests the same page
                        // again.
                        adapter.getLoadMoreModule().loadMoreFail();
                        // The error view would cover the rows already loaded, so it is shown
                        // only when page 1 fails.
                        if (page == 1) {
                            showError(statusListener);
                        }
                    }

                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onEnd(Call call) {
                        // Runs after success or failure, including responses dropped as stale. It
                        // ends the pull-to-refresh animation and allows load-more again.
                        refreshLayout.finishRefresh();
                        adapter.getLoadMoreModule().setEnableLoadMore(true);
                    }
                });
    }

    private void refreshData() {
        loadData();

    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    /**
     * 提交审核
     *
     * @param id     id
     * @param status 审核状态 3：通过 4：拒绝
     * @param remark 拒绝原因
     */
    private void submitAudit(String id, int status, String remark) {
        // Status is sent as its decimal string, so 3 becomes "3"; remark is null for approvals.
        EasyHttp.post(this)
                .api(new ReportBacklogHandleApi()
                        .setId(id)
                        .setJobStatus(status + "").
                        setRemark(remark))
                .request(new HttpCallback<HttpData<String>>(this) {

                    @Override
                    public void onSucceed(HttpData<String> data) {
                        // Reloads from page 1 so the list shows the server's state after the
                        // change; the toast combines a fixed success text with the server message.
                        refreshLayout.autoRefresh();
                        toast(dev.utils.common.StringUtils.checkValue("审核成功！", data.getMessage()));
                    }

                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onEnd(Call call) {

                    }
                });
    }

    /**
     * 拒绝
     *
     * @param id id
     */
    private void showRejectDialog(String id) {
        new XPopup.Builder(requireActivity())
                .hasStatusBarShadow(false).isDestroyOnDismiss(true).autoOpenSoftInput(Boolean.TRUE).isDarkTheme(false).isViewMode(true)
                .asInputConfirm("提示", "是否驳回当前待办任务？", null, "请输入驳回理由", new OnInputConfirmListener() {
                    @Override
                    public void onConfirm(String inputText) {
                        // Empty input sends nothing and shows a toast asking for a reason.
                        if (dev.utils.common.StringUtils.isNotEmpty(inputText)) {
                            submitAudit(id, 4, inputText);
                        } else {
                            showToast("驳回任务请输入驳回理由！");
                        }
                    }
                }).show();
    }

    /**
     * 待办撤回
     *
     * @param id id
     */
    private void withdraw(String id) {
        // Unlike submitAudit, this request is a GET bound to the activity rather than to the
        // fragment.
        EasyHttp.get(requireActivity())
                .api(new ReportBacklogWithdrawApi()
                        .setId(id))
                .request(new HttpCallback<HttpData<String>>(this) {

                    @Override
                    public void onSucceed(HttpData<String> data) {
                        refreshLayout.autoRefresh();
                        toast(dev.utils.common.StringUtils.checkValue("撤回成功！", data.getMessage()));
                    }

                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onEnd(Call call) {

                    }
                });
    }

    // 供列表点击监听调用
    public static void handleAudit(BackLogListFragment fragment, String id, int status, String remark) {
        fragment.submitAudit(id, status, remark);
    }

    public static int getBacklogType(BackLogListFragment fragment) {
        return fragment.backlogType;
    }

    public static void withdrawRequest(BackLogListFragment fragment, String id) {
        fragment.withdraw(id);
    }

    public static void openRejectDialog(BackLogListFragment fragment, String id) {
        fragment.showRejectDialog(id);
    }

    /** Hides the state page and shows the content. */

    /** Shows the message as a toast. */
    private void showToast(CharSequence text) {
        // Thin wrapper used by the reject dialog for its missing-reason message.
        toast(text);
    }
}
