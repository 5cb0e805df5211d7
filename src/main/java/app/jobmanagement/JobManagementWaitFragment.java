/*
 * Shows a paged list of jobs requested with status 0, with pull-to-refresh, automatic load-more,
 * and a select mode for publishing several jobs in one request. Every refresh path (pull, the
 * sticky bus event with value 0, retry, the empty-state callback, a successful publish) goes
 * through autoRefresh and onRefresh, which resets pageIndex to 1. Load-more requests the current
 * pageIndex, and each page that returns rows moves it forward by one. The selectMode flag and each
 * bean's isCanCheck and isCheck flags together decide what a row tap does and which job ids
 * publishSelectedJobs sends. The publish dialog's listener and the row child listener call back
 * into this fragment.
 */
package app.jobmanagement;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetJobManagementListApi;
import com.velbera.truckmarket.http.api.PublishJobApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.http.model.HttpDataRows;
import com.velbera.truckmarket.ui.activity.boss.WorkJobDetailsActivity;
import com.velbera.truckmarket.ui.model.WorkJobBean;
import com.velbera.truckmarket.widget.StatusLayout;

import org.jetbrains.annotations.NotNull;

import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.app.TitleBarFragment;
import app.ui.adapter.WorkJobAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import timber.log.Timber;

public final class JobManagementWaitFragment extends TitleBarFragment<AppActivity> implements StatusAction, OnRefreshListener {

    private RelativeLayout bottomPublishLayout;
    private LinearLayoutCompat bottomPublishContainer;
    private RelativeLayout allButton;
    private TextView allButtonText;
    private RelativeLayout publishButton;
    private RelativeLayout cancelButton;
    private AppCompatTextView quickPublishText;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private StatusLayout statusLayout;

    private WorkJobAdapter jobAdapter;
    /**
     * Next page to request, starting at 1. Page 1 replaces the adapter's rows and later pages
     * append; it is reset only by refreshFromFirstPage.
     */
    private int pageIndex = 1;


    /**
     * True while the bottom publish bar is open. Row taps then toggle isCheck instead of opening
     * details, and rows appended from later pages get isCanCheck set from it.
     */
    private boolean selectMode;

    public static JobManagementWaitFragment newInstance() {
        return new JobManagementWaitFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.job_list_select;
    }

    @Override
    public void initView() {
        // Views must be found before initJobList, which wires the recycler and refresh layout
        // through these fields.
        refreshLayout = findViewById(R.id.rl_refresh);
        statusLayout = findViewById(R.id.sl_status);
        recyclerView = findViewById(R.id.rv_list);
        bottomPublishLayout = findViewById(R.id.rl_bottom_publish);
        bottomPublishContainer = findViewById(R.id.ll_bottom_publish);
        allButton = findViewById(R.id.rl_btn_all);
        allButtonText = findViewById(R.id.tv_btn_all);
        publishButton = findViewById(R.id.rl_btn_publish);
        cancelButton = findViewById(R.id.rl_btn_cancel);
        quickPublishText = findViewById(R.id.tv_bottom_quick_publish);

        initJobList();

        // Routes taps on these four views to onClick.
        setOnClickListener(quickPublishText, allButton, publishButton, cancelButton);
    }

    @Override
    public void initData() {
        bottomPublishLayout.setVisibility(View.VISIBLE);
        // A sticky observer also receives a value posted before it subscribed. Only the value 0
        // triggers a refresh, and other values are ignored. The subscription follows the
        // activity's lifecycle, not the fragment's view.
        LiveEventBus.get("job_management_list_refresh", Integer.class)
                .observeSticky(requireActivity(), eventBus -> {
                    if (eventBus != null) {
                        if (eventBus == 0) {
                            Timber.d("EVENT_JOB_MANAGEMENT_LIST_REFRESH===" + eventBus + "===待调度列表收到EventBus通知刷新");
                            // 待调度tab刷新
                            getRefreshLayout().autoRefresh();
                        }
                    }
                });
        // The first load also goes through autoRefresh, so page 1 arrives by way of onRefresh.
        getRefreshLayout().autoRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshFromFirstPage();
    }

    private void initJobList() {
        jobAdapter = new WorkJobAdapter();
        // Plays the fall-down animation on the next layout pass of the list.
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(requireActivity(), com.hjq.base.R.anim.layout_fall_down));
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        jobAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
                WorkJobBean bean = (WorkJobBean) adapter.getItem(position);
                // In select mode a tap only flips the row's check flag and redraws that row; it
                // never opens the details screen.
                if (isSelectMode()) {
                    bean.isCheck = !bean.isCheck;
                    adapter.notifyItemChanged(position);
                } else {
                    WorkJobDetailsActivity.start(getAttachActivity(), bean.jobid);
                }
            }
        });
        // The adapter reports child clicks only for ids registered here, so without this line
        // JobItemChildClickListener would never see txt_diaodu taps.
        jobAdapter.addChildClickViewIds(R.id.txt_diaodu);
        jobAdapter.setOnItemChildClickListener(new JobItemChildClickListener(this));
        recyclerView.setAdapter(jobAdapter);
        refreshLayout.setOnRefreshListener(this);
        initLoadMore();
    }

    /**
     * 加载更多
     */
    private void initLoadMore() {
        //为适配器加载更多事件设置监听
        jobAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                refreshJobs();
            }
        });
        // Load-more fires on its own when scrolling reaches the end. With not-full-page loading
        // disabled, a first page shorter than the screen does not trigger it by itself.
        jobAdapter.getLoadMoreModule().setAutoLoadMore(true);
        jobAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    /**
     * 加载下一页
     */
    private void refreshJobs() {
        // Requests pageIndex as it stands. After a successful page it already points at the next
        // page.
        loadJobList();
    }

    public void refreshFromFirstPage() {
        pageIndex = 1;
        loadJobList();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Entering select mode shows the publish bar and makes every loaded row checkable without
        // checking any.
        if (view == quickPublishText) {
            quickPublishText.setVisibility(View.GONE);
            bottomPublishContainer.setVisibility(View.VISIBLE);
            setSelectMode(true);
            for (WorkJobBean jobBean : jobAdapter.getData()) {
                jobBean.isCanCheck = isSelectMode();
            }
            jobAdapter.notifyDataSetChanged();
        } else if (view == allButton) {
            for (WorkJobBean jobBean : jobAdapter.getData()) {
                jobBean.isCanCheck = true;
                jobBean.isCheck = true;
            }
            jobAdapter.notifyDataSetChanged();
        } else if (view == publishButton) {
            // Confirming calls publishSelectedJobs through PublishConfirmListener; cancelling goes
            // to PublishCancelListener, which does nothing.
            new XPopup.Builder(requireActivity())
                    .isDestroyOnDismiss(true)
                    .asConfirm("提示", "是否发布已勾选的运单？"
                            , "取消", "发布", new PublishConfirmListener(this)
                            , new PublishCancelListener(this)
                            , false)
                    .show();

        } else if (view == cancelButton) {
            resetSelection();
        }
    }

    /**
     * 取消选中
     */
    private void resetSelection() {
        // Clears both flags on every loaded row, then restores the quick-publish text and leaves
        // select mode.
        for (WorkJobBean jobBean : jobAdapter.getData()) {
            jobBean.isCanCheck = false;
            jobBean.isCheck = false;
        }
        jobAdapter.notifyDataSetChanged();
        quickPublishText.setVisibility(View.VISIBLE);
        bottomPublishContainer.setVisibility(View.GONE);
        setSelectMode(false);
    }

    private boolean isSelectMode() {
        return selectMode;
    }

    /**
     * Returns the value just assigned; callers here ignore it.
     */
    private boolean setSelectMode(boolean selectMode) {
        return this.selectMode = selectMode;
    }

    private void publishSelectedJobs(){
        // Collects the ids of checked rows in list order. For example, if rows A and C are checked
        // and B is not, the list is [A.jobid, C.jobid].
        List<String> jobList = new ArrayList<>();
        for (WorkJobBean jobBean : jobAdapter.getData()) {
            if (jobBean.isCheck){
                jobList.add(jobBean.jobid);
            }
        }
        // With nothing checked, no request is sent.
        if (jobList.size() == 0) {
            showToast("请先勾选需要发布的运单！");
            return;
        }

        EasyHttp.post(this)
                .api(new PublishJobApi()
                        .setJobidList(jobList))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }

                    @Override
                    public void onSucceed(HttpData<String> result) {
                        // A message derived from the returned data is shown only when that data is
                        // non-empty.
                        if (dev.utils.common.StringUtils.isNotEmpty(result.getData())) {
                            showMessage(dev.utils.common.StringUtils.checkValue("已发布！",result.getData()) );
                        }
                        // 刷新待调度运单列表
                        getRefreshLayout().autoRefresh();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                    }
                });
    }

    private void loadJobList() {
        // Captures the page this request asks for, so the response can be checked against
        // pageIndex at the time it arrives.
        final int requestedPage = pageIndex;
        EasyHttp.get(this)
                .api(new GetJobManagementListApi()
                        .setPageNum(pageIndex)
                        .setStatus(0)
                        .setPageSize(10)
                        .setPlatenum(null)
                )
                .request(new HttpCallback<HttpDataRows<WorkJobBean>>(this) {
                    @Override
                    public void onStart(Call call) {
                        // The pull indicator is closed as soon as the request starts, and
                        // load-more is re-enabled, not after the response.
                        getRefreshLayout().finishRefresh();
                        jobAdapter.getLoadMoreModule().setEnableLoadMore(true);
                    }

                    @Override
                    public void onSucceed(HttpDataRows<WorkJobBean> result) {
                        // Drops a response whose page no longer matches pageIndex. For example, if
                        // a refresh reset pageIndex to 1 while page 3 was in flight, requestedPage
                        // 3 does not equal 1, so page 3 is not appended.
                        if (requestedPage != getPageIndex()) {
                            return;
                        }

                        // A total of 0 shows the empty status with a retry callback and leaves
                        // pageIndex unchanged.
                        if (result.getData().getTotal() == 0) {
                            showEmpty(R.drawable.status_empty_ic, R.string.status_layout_no_data, getStatusCallback());
                        } else {
                            hideLoading();
                            // Page 1 replaces the list with fresh beans, so the bottom bar and
                            // selectMode are reset to match.
                            if (getPageIndex() == 1) {
                                jobAdapter.setList(result.getData().getList());

                                quickPublishText.setVisibility(View.VISIBLE);
                                bottomPublishContainer.setVisibility(View.GONE);
                                setSelectMode(false);
                            } else {
                                // Appended rows take isCanCheck from the current mode, so they are
                                // checkable only while selecting.
                                for (WorkJobBean jobBean : result.getData().getList()) {
                                    jobBean.isCanCheck = isSelectMode();
                                }
                                jobAdapter.addData(result.getData().getList());
                            }

                            // Fewer than 10 rows means the last page; for example, 7 rows ends
                            // load-more. Exactly 10 keeps it open, and if the next page then
                            // returns 0 rows it ends there.
                            if (result.getData().getList().size() < 10) {
                                jobAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                jobAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                            // Advances to the next page only after a page with rows has been
                            // applied.
                            incrementPageIndex();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Marks load-more as failed. The retry action restarts from page 1 through
                        // autoRefresh rather than repeating the failed page.
                        jobAdapter.getLoadMoreModule().loadMoreFail();
                        setRetryAction(layout -> retry());
                    }

                    @Override
                    public void onEnd(Call call) {
                    }
                });
    }

    protected void retry(){
        getRefreshLayout().autoRefresh();
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }


    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public WorkJobAdapter getJobAdapter() {
        return jobAdapter;
    }

    public StatusLayout.RetryListener getStatusCallback() {
        return statusCallback;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * Post-increment returns the page just loaded and leaves the field at the next one; for
     * example, from 2 it returns 2 and pageIndex becomes 3.
     */
    public int incrementPageIndex() {
        return pageIndex++;
    }

    public AppCompatTextView getQuickPublishText() {
        return quickPublishText;
    }

    public LinearLayoutCompat getBottomPublishContainer() {
        return bottomPublishContainer;
    }

    /**
     * Passed to showEmpty, so retrying from the empty state reloads from page 1.
     */
    private final StatusLayout.RetryListener statusCallback = statusLayout -> getRefreshLayout().autoRefresh();

    /**
     * Static bridges let listener classes run the private load and publish methods.
     */
    public static void callRefreshJobs(JobManagementWaitFragment instance) {
        instance.refreshJobs();
    }

    public static void callPublishSelectedJobs(JobManagementWaitFragment instance) {
        instance.publishSelectedJobs();
    }


    /**
     * showToast and showMessage both go to toast, so either name gives the same display.
     */
    public void showToast(CharSequence text) {
        toast(text);
    }

    public void showMessage(CharSequence text) {
        toast(text);
    }
}
