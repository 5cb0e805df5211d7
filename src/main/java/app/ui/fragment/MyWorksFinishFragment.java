/*
 * Shows a paged, pull-to-refresh list of truck orders loaded with GetJobInfoListApi (status 3, ten
 * per page) for the truck id cached in the cache_user MMKV store. A refresh resets pageIndex to 1
 * and requests again; it can come from the first load, a status-layout retry, or an
 * event_work_refresh_finish event carrying 4. Scrolling to the end requests the next page through
 * the same method. Each applied response converts job coordinates, replaces or appends adapter
 * data by page, and advances pageIndex, while requestSerial turns stale successes into no-ops. Row
 * taps open TaskJobListActivity, and button taps go to WorkItemChildClickListener.
 */
package app.ui.fragment;

import app.ui.fragment.MyWorksFinishListeners.CallConfirmListener;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.Observer;

import com.amap.api.maps.model.LatLng;
import com.hjq.base.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.aop.PermissionsAspect;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetJobInfoListApi;
import com.velbera.truckmarket.http.model.HttpDataRows;
import com.velbera.truckmarket.ui.activity.TaskJobListActivity;
import com.velbera.truckmarket.ui.model.JobListBean;
import com.velbera.truckmarket.ui.model.TruckOrderBean;
import com.velbera.truckmarket.widget.StatusLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.aop.Permissions;
import com.velbera.truckmarket.app.TitleBarFragment;
import app.common.MapUtils;
import app.ui.adapter.TruckOrderAdapter;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import okhttp3.Call;

public final class MyWorksFinishFragment extends TitleBarFragment<AppActivity> implements StatusAction, OnRefreshListener {
   private static Annotation ajc$anno$0;
   /**
    * Static join point description for y1, built once by ajc$preClinit when the class initializes.
    */
   private static JoinPoint.StaticPart ajc$tjp_0;
   private TruckOrderAdapter adapter;
   private StatusLayout statusLayout;
   private MMKV userCache;
   private RecyclerView recyclerView;
   private SmartRefreshLayout refreshLayout;
   /**
    * Page to request next: reset to 1 by refreshData and advanced only after a successful
    * non-empty response, so a failed or empty request asks for the same page again.
    */
   private int pageIndex = 1;
   /**
    * Incremented for every request; only the response of the latest request is applied.
    */
   private int requestSerial;
   /**
    * Retry action for the empty state: autoRefresh fires onRefresh, which reloads from page 1.
    */
   private final StatusLayout.RetryListener statusListener = new StatusLayout.RetryListener() {
      @Override
      public void onRetry(StatusLayout layout) {
         MyWorksFinishFragment.getRefreshLayout(MyWorksFinishFragment.this).autoRefresh();
      }
   };

   static {
      ajc$preClinit();
   }

   // Runs through PermissionsAspect, which shows the call dialog once CALL_PHONE is granted.
   @Permissions("android.permission.CALL_PHONE")
   private void y1(String mobile) throws NoSuchMethodException {
      // Captures this fragment and the number as the join point handed to the aspect.
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, mobile);
      PermissionsAspect aspect = PermissionsAspect.aspectOf();
      Object[] state = new Object[]{this, mobile, joinPoint};
      // Packs fragment, number and join point into the closure that the aspect receives as its
      // proceeding join point.
      org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint = (new PermissionDialogInvoker(state)).linkClosureAndJoinPoint(69648);
      Annotation annotation = ajc$anno$0;
      // The reflective lookup runs only while the cache is empty; renaming y1 or changing its
      // String parameter makes getDeclaredMethod throw NoSuchMethodException to the caller.
      if (annotation == null) {
         annotation = MyWorksFinishFragment.class.getDeclaredMethod("y1", String.class).getAnnotation(Permissions.class);
         ajc$anno$0 = annotation;
      }

      aspect.aroundJoinPoint(proceedingJoinPoint, (Permissions)annotation);
   }

   public static MyWorksFinishFragment newInstance() {
      return new MyWorksFinishFragment();
   }

   private static void ajc$preClinit() {
      Factory factory = new Factory("MyWorksFinishFragment.java", MyWorksFinishFragment.class);
      // Describes the execution join point once; the static part is shared by every join point
      // made in y1.
      ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "showCallDialog", "f.s.a.h.d.e1", "java.lang.String", "mobile", "", "void"), 117);
   }

   /**
    * Must run after initView has found recyclerView and refreshLayout, since it dereferences both;
    * it wires the adapter, click handlers, refresh listener and load more.
    */
   private void setupList() {
      this.adapter = new TruckOrderAdapter();
      // Plays the fall-down layout animation when rows are first laid out.
      this.recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(this.requireActivity(), R.anim.layout_fall_down));
      this.recyclerView.scheduleLayoutAnimation();
      this.recyclerView.setLayoutManager(new LinearLayoutManager(this.requireActivity()));
      this.adapter.setOnItemClickListener(new OnItemClickListener() {
         @Override
         public void onItemClick(@androidx.annotation.NonNull @org.jetbrains.annotations.NotNull BaseQuickAdapter<?, ?> itemAdapter, @androidx.annotation.NonNull @org.jetbrains.annotations.NotNull View view, int position) {
            // The cast assumes the adapter holds TruckOrderBean rows.
            TruckOrderBean order = (TruckOrderBean)itemAdapter.getItem(position);
            TaskJobListActivity.start(MyWorksFinishFragment.this.requireActivity(), order);
         }
      });
      // Only these two ids reach WorkItemChildClickListener, which treats btn_one as a call
      // request and any other id as open.
      this.adapter.addChildClickViewIds(com.velbera.truckmarket.R.id.btn_one, com.velbera.truckmarket.R.id.btn_two);
      this.adapter.setOnItemChildClickListener(new WorkItemChildClickListener(this));
      this.recyclerView.setAdapter(this.adapter);
      this.refreshLayout.setOnRefreshListener(this);
      this.setupLoadMore();
   }

   private void setupLoadMore() {
      // Load more shares requestJobList with refresh; pageIndex alone decides which page is
      // requested.
      this.adapter.getLoadMoreModule().setOnLoadMoreListener(new com.chad.library.adapter.base.listener.OnLoadMoreListener() {
         @Override
         public void onLoadMore() {
            MyWorksFinishFragment.this.loadNextPage();
         }
      });
      this.adapter.getLoadMoreModule().setAutoLoadMore(true);
      // With this off, a first page that does not fill the screen does not trigger a load-more
      // request.
      this.adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
   }

   private void loadNextPage() {
      this.requestJobList();
   }

   private void requestJobList() {
      // Taken before sending, so a later refresh or page load bumps requestSerial and this
      // response's onSucceed returns early.
      final int serial = ++requestSerial;
      // The page size 10 here must match the 10 in the end-of-list check below; the truck id is
      // read from the cache on each request.
      com.hjq.http.EasyHttp.get(this).api((new GetJobInfoListApi()).setPageNum(this.pageIndex).setStatus(3).setPageSize(10).setTruckId(this.userCache.decodeString("cache_truck_id"))).request(new HttpCallback<HttpDataRows<TruckOrderBean>>(this) {
         @Override
         public void onFail(Exception e) {
            super.onFail(e);
            // Marks the load-more footer failed; pageIndex stays put, so the next load more asks
            // for the same page.
            MyWorksFinishFragment.getAdapter(MyWorksFinishFragment.this).getLoadMoreModule().loadMoreFail();
            // After a failure the status layout's retry reloads from page 1 through autoRefresh
            // and onRefresh.
            MyWorksFinishFragment.this.setRetryListener((layout) -> {
               this.retry(layout);
            });
         }

         private void retry(StatusLayout layout) {
            MyWorksFinishFragment.getRefreshLayout(MyWorksFinishFragment.this).autoRefresh();
         }

         @Override
         public void onSucceed(HttpDataRows<TruckOrderBean> rows) {
            // A superseded request applies nothing here; onFail and onEnd have no such check and
            // still run for it.
            if (serial != requestSerial) {
               return;
            }
            // A total of zero shows the empty state with statusListener as retry; adapter data and
            // pageIndex are left as they were.
            if (rows.getData().getTotal() == 0) {
               MyWorksFinishFragment fragment = MyWorksFinishFragment.this;
               fragment.showEmpty(com.velbera.truckmarket.R.drawable.status_empty_ic, com.velbera.truckmarket.R.string.status_layout_no_data, MyWorksFinishFragment.getStatusListener(fragment));
            } else {
               MyWorksFinishFragment.this.hideLoading();
               ArrayList list = new ArrayList();

               // Orders with a null or empty jobList are dropped; for example ten rows with two
               // lacking jobs add eight items but still count as a full page.
               for (TruckOrderBean order : rows.getData().getRows()) {
                  List jobList = order.jobList;
                  if (jobList != null && jobList.size() > 0) {
                     for (JobListBean job : order.jobList) {
                        // Overwrites the container and delivery coordinates in place, so the beans
                        // given to the adapter and later to TaskJobListActivity hold the converted
                        // values.
                        LatLng location = MapUtils.toAmapLatLng(new LatLng(job.containerlatitude, job.containerlongitude), MyWorksFinishFragment.this.requireActivity());
                        job.containerlatitude = location.latitude;
                        job.containerlongitude = location.longitude;
                        location = MapUtils.toAmapLatLng(new LatLng(job.deliverylatitude, job.deliverylongitude), MyWorksFinishFragment.this.requireActivity());
                        job.deliverylatitude = location.latitude;
                        job.deliverylongitude = location.longitude;
                     }

                     list.add(order);
                  }
               }

               // Page 1 replaces the list, so a refresh discards earlier pages; later pages
               // append.
               if (MyWorksFinishFragment.getPageIndex(MyWorksFinishFragment.this) == 1) {
                  MyWorksFinishFragment.getAdapter(MyWorksFinishFragment.this).setList(list);
               } else {
                  MyWorksFinishFragment.getAdapter(MyWorksFinishFragment.this).addData(list);
               }

               // Compares the raw row count, not the filtered count, with the page size, so rows
               // filtered out above do not end loading early.
               if (rows.getData().getRows().size() < 10) {
                  // Fewer than 10 raw rows means no further page is requested; for example a page
                  // of 4 rows ends loading.
                  MyWorksFinishFragment.getAdapter(MyWorksFinishFragment.this).getLoadMoreModule().loadMoreEnd();
               } else {
                  MyWorksFinishFragment.getAdapter(MyWorksFinishFragment.this).getLoadMoreModule().loadMoreComplete();
               }

               // Advances only after data is applied: a refresh loads page 1 and leaves pageIndex
               // at 2, so the next load more asks for page 2.
               MyWorksFinishFragment.getAndIncrementPage(MyWorksFinishFragment.this);
            }

         }

         @Override
         public void onEnd(Call call) {
            // Runs for stale requests too, since it has no serial check: stops the refresh spinner
            // and re-enables load more.
            MyWorksFinishFragment.this.hideDialog();
            MyWorksFinishFragment.getRefreshLayout(MyWorksFinishFragment.this).finishRefresh();
            MyWorksFinishFragment.getAdapter(MyWorksFinishFragment.this).getLoadMoreModule().setEnableLoadMore(true);
         }

         @Override
         public void onStart(Call call) {
         }
      });
   }

   @Override
   public void initView() {
      // Views and the cache must be set before setupList and before the first refresh reads
      // cache_truck_id.
      this.refreshLayout = (SmartRefreshLayout)this.findViewById(com.velbera.truckmarket.R.id.rl_refresh);
      this.statusLayout = (StatusLayout)this.findViewById(com.velbera.truckmarket.R.id.sl_status);
      this.recyclerView = (RecyclerView)this.findViewById(com.velbera.truckmarket.R.id.rv_list);
      this.userCache = MMKV.mmkvWithID("cache_user");
      this.setupList();
   }

   @Override
   public void hideLoading() {
      // Same effect as showContent: both switch the status layout to its completed state.
      StatusAction.showComplete(this);
   }

   @Override
   public void showLoading() {
      StatusAction.showLoading(this);
   }

   @Override
   public StatusLayout getStatusLayout() {
      return this.statusLayout;
   }

   @Override
   public int getLayoutId() {
      return com.velbera.truckmarket.R.layout.common_list_refresh_view;
   }

   @Override
   public void initData() {
      // Observed with the view lifecycle owner, so the observer goes away with the view; only the
      // value 4 refreshes this list.
      com.jeremyliao.liveeventbus.LiveEventBus.get("event_work_refresh_finish", Integer.class).observe(this.getViewLifecycleOwner(), new Observer<Integer>() {
         @Override
         public void onChanged(Integer event) {
            if (event != null && event == 4) {
               timber.log.Timber.d("EVENT_WORK_REFRESH===" + event + "===待补录列表收到EventBus通知刷新");
               MyWorksFinishFragment.getRefreshLayout(MyWorksFinishFragment.this).autoRefresh();
            }

         }
      });
      // First load: autoRefresh fires onRefresh, which calls refreshData.
      this.refreshLayout.autoRefresh();
   }

   @Override
   public void onRefresh(@androidx.annotation.NonNull com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
      this.refreshData();
   }

   @Override
   public void showContent() {
      StatusAction.showComplete(this);
   }

   public void refreshData() {
      // Resets paging before the request, so the response goes through setList rather than
      // addData.
      this.pageIndex = 1;
      this.requestJobList();
   }

   @Override
   public void setRetryListener(StatusLayout.RetryListener listener) {
      getStatusLayout().setOnRetryListener(listener);
   }

   @Override
   public void showEmpty(int drawableId, int stringId, StatusLayout.RetryListener listener) {
      StatusAction.showLayout(this, drawableId, stringId, listener);
   }

   @Override
   public void showStatus(int code) {
      StatusAction.showLoading(this, code);
   }

   @Override
   public void showStatus(Drawable drawable, CharSequence text, StatusLayout.RetryListener listener) {
      StatusAction.showLayout(this, drawable, text, listener);
   }

   // Body of y1, run by the permission aspect.
   public static final void showCallDialog(MyWorksFinishFragment fragment, String mobile, JoinPoint joinPoint) {
      // When the number fails the check, a toast replaces the confirm popup; the confirm listener
      // gets the fragment and number.
      if (dev.utils.common.StringUtils.isNotEmpty(mobile)) {
         (new com.lxj.xpopup.XPopup.Builder(fragment.requireActivity())).isDestroyOnDismiss(true).asConfirm("提示", "是否拨打电话联系调度？", new CallConfirmListener(fragment, mobile)).show();
      } else {
         fragment.toast("暂无调度联系方式！");
      }

   }

   /**
    * Goes through y1, so the CALL_PHONE permission handling applies to callers from other classes.
    */
   public static void requestCall(MyWorksFinishFragment fragment, String mobile) throws NoSuchMethodException {
      fragment.y1(mobile);
   }

   public static void requestNextPage(MyWorksFinishFragment fragment) {
      fragment.loadNextPage();
   }

   public static int getPageIndex(MyWorksFinishFragment fragment) {
      return fragment.pageIndex;
   }

   /**
    * Returns the page just loaded and moves pageIndex to the next one.
    */
   public static int getAndIncrementPage(MyWorksFinishFragment fragment) {
      return fragment.pageIndex++;
   }

   public static SmartRefreshLayout getRefreshLayout(MyWorksFinishFragment fragment) {
      return fragment.refreshLayout;
   }

   public static TruckOrderAdapter getAdapter(MyWorksFinishFragment fragment) {
      return fragment.adapter;
   }

   public static StatusLayout.RetryListener getStatusListener(MyWorksFinishFragment fragment) {
      return fragment.statusListener;
   }
}
