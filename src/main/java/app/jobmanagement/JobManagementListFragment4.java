/*
 * Shows a paged list of work jobs fetched with status filter 4, with pull-to-refresh, automatic
 * load-more and a status layout for loading and empty states. initView finds the views and wires
 * the adapter, and initData subscribes to a sticky refresh event and starts the first refresh.
 * Pull-to-refresh resets pageIndex to 1 before loadJobList fetches. Load-more fetches the current
 * pageIndex, which each successful non-empty response advances. Row taps open job details, and
 * taps on txt_diaodu go to ChildClickListener to offer a phone call.
 */
package app.jobmanagement;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.base.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.app.AppFragment;
import com.velbera.truckmarket.http.api.GetJobManagementListApi;
import com.velbera.truckmarket.http.model.HttpDataRows;
import com.velbera.truckmarket.ui.activity.boss.WorkJobDetailsActivity;
import app.ui.adapter.WorkJobAdapter;
import com.velbera.truckmarket.ui.model.WorkJobBean;
import com.velbera.truckmarket.widget.StatusLayout;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import okhttp3.Call;

import org.jetbrains.annotations.NotNull;

// 工作任务列表 已驳回
public final class JobManagementListFragment4 extends AppFragment<AppActivity> implements StatusAction, OnRefreshListener {
   private SmartRefreshLayout refreshLayout;
   private StatusLayout statusLayout;
   private RecyclerView recyclerView;
   private WorkJobAdapter adapter;
   /**
    * Next page to request, starting at 1. refreshFirstPage resets it, and only a non-empty
    * successful response advances it, so a failed load-more asks for the same page again.
    */
   private int pageIndex = 1;

   /**
    * Incremented for every request; only the response of the latest request is applied.
    */
   private int requestSerial;

   public static JobManagementListFragment4 newInstance() {
      return new JobManagementListFragment4();
   }

   /**
    * These static accessors let the anonymous callbacks reach private state. refreshJobList
    * fetches the current pageIndex without resetting it, which is what load-more needs.
    */
   public static void refreshJobList(JobManagementListFragment4 fragment) {
      fragment.requestJobList();
   }

   public static int getPageIndex(JobManagementListFragment4 fragment) {
      return fragment.pageIndex;
   }

   public static SmartRefreshLayout getRefreshLayout(JobManagementListFragment4 fragment) {
      return fragment.refreshLayout;
   }

   private void initRecyclerView() {
      this.adapter = new WorkJobAdapter();
      this.recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(this.requireActivity(), R.anim.layout_fall_down));
      // Scheduling makes the fall-down animation run on the next layout pass, so rows animate in
      // as the first data arrives.
      this.recyclerView.scheduleLayoutAnimation();
      this.recyclerView.setLayoutManager(new LinearLayoutManager(this.requireActivity()));
      this.adapter.setOnItemClickListener(new OnItemClickListener() {
         @Override
         public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
            WorkJobBean item = (WorkJobBean)adapter.getItem(position);
            WorkJobDetailsActivity.start(JobManagementListFragment4.this.getAttachActivity(), item.jobid);
         }
      });
      // Child clicks are delivered only for registered ids, so this registration is what lets
      // ChildClickListener receive taps on txt_diaodu.
      this.adapter.addChildClickViewIds(com.velbera.truckmarket.R.id.txt_diaodu);
      this.adapter.setOnItemChildClickListener(new ChildClickListener(this));
      this.recyclerView.setAdapter(this.adapter);
      // Pull-to-refresh calls onRefresh, which restarts paging from page 1.
      this.refreshLayout.setOnRefreshListener(this);
      this.setupRefreshListeners();
   }

   private void setupRefreshListeners() {
      this.adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
         @Override
         public void onLoadMore() {
            JobManagementListFragment4.refreshJobList(JobManagementListFragment4.this);
         }
      });
      this.adapter.getLoadMoreModule().setAutoLoadMore(true);
      // Auto load-more fires when the last row scrolls into view. With the not-full-page option
      // off, a short first page does not immediately trigger a second load.
      this.adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
   }

   private void requestJobList() {
      this.loadJobList();
   }

   private void loadJobList() {
      // For example, if a pull-to-refresh takes serial 4 while a load-more with serial 3 is still
      // in flight, the older response is dropped when it arrives.
      final int serial = ++requestSerial;
      EasyHttp.get(this).api((new GetJobManagementListApi()).setPageNum(this.pageIndex).setStatus(4).setPageSize(10).setPlatenum(null))
              .request(new HttpCallback<HttpDataRows<WorkJobBean>>(this) {
         @Override
         public void onSucceed(HttpDataRows<WorkJobBean> result) {
            if (serial != requestSerial) {
               return;
            }
            // A total of zero shows the empty state, whose retry calls autoRefresh; the adapter
            // keeps whatever rows it had.
            if (result.getData().getTotal() == 0) {
               JobManagementListFragment4.this.showEmptyState(com.velbera.truckmarket.R.drawable.status_empty_ic, com.velbera.truckmarket.R.string.status_layout_no_data, getRetryListener(JobManagementListFragment4.this));
            } else {
               JobManagementListFragment4.this.showContent();
               // Page 1 replaces the list so a refresh clears old rows, and later pages are
               // appended.
               if (getPageIndex(JobManagementListFragment4.this) == 1) {
                  getAdapter(JobManagementListFragment4.this).setList(result.getData().getRows());
               } else {
                  getAdapter(JobManagementListFragment4.this).addData(result.getData().getRows());
               }

               // Fewer rows than the page size of 10 marks the last page. Page 2 returning 7 rows
               // ends load-more, while exactly 10 rows leaves it open for page 3.
               if (result.getData().getRows().size() < 10) {
                  getAdapter(JobManagementListFragment4.this).getLoadMoreModule().loadMoreEnd();
               } else {
                  getAdapter(JobManagementListFragment4.this).getLoadMoreModule().loadMoreComplete();
               }

               // Advances pageIndex for the next load-more; the returned old value is not used.
               nextPageIndex(JobManagementListFragment4.this);
            }

         }

         @Override
         public void onFail(Exception e) {
            super.onFail(e);
            // loadMoreFail lets the load-more footer offer a retry. The status layout's retry is
            // replaced with one that restarts from page 1 through autoRefresh.
            getAdapter(JobManagementListFragment4.this).getLoadMoreModule().loadMoreFail();
            JobManagementListFragment4.this.setRetryListener((statusLayout) -> {
               getRefreshLayout(JobManagementListFragment4.this).autoRefresh();
            });
         }

         @Override
         public void onStart(Call call) {
         }

         @Override
         public void onEnd(Call call) {
            // onEnd runs after both success and failure: it stops the refresh spinner and
            // re-enables load-more so paging can continue.
            getRefreshLayout(JobManagementListFragment4.this).finishRefresh();
            getAdapter(JobManagementListFragment4.this).getLoadMoreModule().setEnableLoadMore(true);
         }
      });
   }

   public void initStatusHelper() {
      StatusAction.showLoading(this);
   }

   @Override
   public StatusLayout getStatusLayout() {
      return this.statusLayout;
   }

   public void showStatusImage(int drawableId) {
      StatusAction.showLoading(this, drawableId);
   }

   public void showEmptyState(int imageResId, int textResId, StatusLayout.OnRetryListener listener) {
      StatusAction.showEmptyState(this, imageResId, textResId, listener);
   }

   public void showErrorState(Drawable imageDrawable, CharSequence retryHint, StatusLayout.OnRetryListener listener) {
      StatusAction.showError(this, imageDrawable, retryHint, listener);
   }

   @Override
   public void showContent() {
      StatusAction.showContent(this);
   }

   public void releaseStatusHelper() {
      StatusAction.showEmpty(this);
   }

   public void setRetryListener(StatusLayout.OnRetryListener listener) {
      StatusAction.setRetryListener(this, listener);
   }

   public void observeRefreshEvent() {
      // Because the observer is sticky, a value posted before this subscription is still
      // delivered. Only the value 4, the same number as the status filter, triggers a refresh, and
      // passing this fragment as owner ties the observer to its lifecycle.
      com.jeremyliao.liveeventbus.LiveEventBus.get("job_management_list_refresh", Integer.class).observeSticky(this, new Observer<Integer>() {
         @Override
         public void onChanged(Integer arg) {
            if (arg != null && arg == 4) {
               timber.log.Timber.d("EVENT_JOB_MANAGEMENT_LIST_REFRESH===" + arg + "===已驳回列表收到EventBus通知刷新");
               JobManagementListFragment4.getRefreshLayout(JobManagementListFragment4.this).autoRefresh();
            }

         }
      });
      // The first load goes through autoRefresh, so it runs via onRefresh from page 1 with the
      // spinner shown; this relies on initView having set refreshLayout.
      this.refreshLayout.autoRefresh();
   }

   @Override
   public int getLayoutId() {
      return com.velbera.truckmarket.R.layout.common_list_refresh_view;
   }

   public void initViews() {
      this.refreshLayout = (SmartRefreshLayout)this.findViewById(com.velbera.truckmarket.R.id.rl_refresh);
      this.statusLayout = (StatusLayout)this.findViewById(com.velbera.truckmarket.R.id.sl_status);
      this.recyclerView = (RecyclerView)this.findViewById(com.velbera.truckmarket.R.id.rv_list);
      // initRecyclerView uses all three views found above, so these lookups must come first.
      this.initRecyclerView();
   }

   @Override
   public void onRefresh(@NonNull RefreshLayout refreshLayout) {
      this.refreshFirstPage();
   }

   public void refreshFirstPage() {
      // loadJobList reads pageIndex when it builds the request, so the reset has to happen before
      // the call.
      this.pageIndex = 1;
      this.loadJobList();
   }

   public static int nextPageIndex(JobManagementListFragment4 fragment) {
      return fragment.pageIndex++;
   }

   public static WorkJobAdapter getAdapter(JobManagementListFragment4 fragment) {
      return fragment.adapter;
   }


   public static StatusLayout.OnRetryListener getRetryListener(JobManagementListFragment4 fragment) {
      return fragment.retryListener;
   }
   /**
    * Retry action for the empty state; like the error retry, it restarts from page 1 through
    * autoRefresh.
    */
   private final StatusLayout.OnRetryListener retryListener = new StatusLayout.OnRetryListener() {
      @Override
      public void onRetry(StatusLayout layout) {
         getRefreshLayout(JobManagementListFragment4.this).autoRefresh();
      }
   };

   @Override
   protected void initView() {
      initViews();
   }

   @Override
   protected void initData() {
      observeRefreshEvent();
   }
}
