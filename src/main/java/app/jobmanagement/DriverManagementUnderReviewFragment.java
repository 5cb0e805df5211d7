/*
 * Fragment showing a paged, pull-to-refresh list of drivers requested with status 3, ten rows per
 * page. Pull-to-refresh, the empty-view retry, a sticky bus event carrying 3 and a successful
 * unbind all call autoRefresh. Its onRefresh resets pageNumber to 1 and loads, while load-more
 * loads whatever pageNumber currently holds. A non-empty reply for the expected page replaces the
 * list on page 1 or appends on later pages, then advances pageNumber. The static ...Of helpers
 * reach private fields and methods through an instance argument.
 */
package app.jobmanagement;

import app.jobmanagement.DriverManagementUnderReviewListeners.DriverItemChildClickListener;
import android.view.View;
import android.view.animation.AnimationUtils;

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
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetDriverManagementListApi;
import com.velbera.truckmarket.http.api.UnbindDriverApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.http.model.HttpDataRows;
import com.velbera.truckmarket.ui.model.DriverDataBean;
import com.velbera.truckmarket.widget.StatusLayout;

import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.app.TitleBarFragment;
import app.ui.adapter.DriverManagementAdapter2;

import com.hjq.http.listener.HttpCallback;

import okhttp3.Call;

import org.jetbrains.annotations.NotNull;

public final class DriverManagementUnderReviewFragment extends TitleBarFragment<AppActivity>
    implements StatusAction, OnRefreshListener {

  private SmartRefreshLayout refreshLayout;
  private StatusLayout statusLayout;
  private RecyclerView recyclerView;
  private DriverManagementAdapter2 adapter;
  /**
   * Page the next load will request, 1-based. resetAndLoad sets it back to 1, and only a non-empty
   * reply for the current page advances it. For example, after page 1 arrives it is 2, so the next
   * load-more asks for page 2.
   */
  private int pageNumber = 1;

  public static DriverManagementUnderReviewFragment newInstance() {
    return new DriverManagementUnderReviewFragment();
  }

  @Override
  public int getLayoutId() {
    return com.velbera.truckmarket.R.layout.common_list_refresh_view;
  }

  @Override
  public void initView() {
    this.refreshLayout = (SmartRefreshLayout) this.findViewById(com.velbera.truckmarket.R.id.rl_refresh);
    this.statusLayout = (StatusLayout) this.findViewById(com.velbera.truckmarket.R.id.sl_status);
    this.recyclerView = (RecyclerView) this.findViewById(com.velbera.truckmarket.R.id.rv_list);
    // Must run after the three lookups above, because it configures recyclerView and
    // refreshLayout.
    this.initRecyclerView();
  }

  private void initRecyclerView() {
    DriverManagementAdapter2 driverManagementAdapter = new DriverManagementAdapter2();
    this.adapter = driverManagementAdapter;
    this.recyclerView.setLayoutAnimation(
        AnimationUtils.loadLayoutAnimation(this.requireActivity(), R.anim.layout_fall_down));
    // Queues the fall-down animation so it plays on the list's next layout pass.
    this.recyclerView.scheduleLayoutAnimation();
    this.recyclerView.setLayoutManager(new LinearLayoutManager(this.requireActivity()));
    adapter.setOnItemClickListener(
        new OnItemClickListener() {
          @Override
          public void onItemClick(@androidx.annotation.NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @androidx.annotation.NonNull @NotNull View view, int position) {
          }
        });
    // Only these four child views report taps to the child-click listener set next. That listener
    // is given this fragment, which its dialogs use for toasts, calls and navigation.
    adapter.addChildClickViewIds(com.velbera.truckmarket.R.id.tv_phone, com.velbera.truckmarket.R.id.btn_one,
        com.velbera.truckmarket.R.id.btn_two, com.velbera.truckmarket.R.id.btn_three);
    this.adapter.setOnItemChildClickListener(new DriverItemChildClickListener(this));
    this.recyclerView.setAdapter(this.adapter);
    this.refreshLayout.setOnRefreshListener(this);
    // Set last, once the adapter exists, because setupLoadMore works on the adapter's load-more
    // module.
    this.setupLoadMore();
  }

  private void setupLoadMore() {
    // Load-more reuses reloadDriverList, which does not reset pageNumber, so it fetches the page
    // after the last one received.
    this.adapter.getLoadMoreModule().setOnLoadMoreListener(
        new OnLoadMoreListener() {
          @Override
          public void onLoadMore() {
            DriverManagementUnderReviewFragment.reloadDriverListOf(
                DriverManagementUnderReviewFragment.this);
          }
        });
    this.adapter.getLoadMoreModule().setAutoLoadMore(true);
    // Load-more is not triggered when the loaded rows do not fill the screen.
    this.adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
  }

  /**
   * Loads the current pageNumber as is. Use resetAndLoad to start again from page 1.
   */
  private void reloadDriverList() {
    this.loadDriverList();
  }

  private void loadDriverList() {
    // Captured so the reply can be matched against pageNumber at the time it arrives. A reset to 1
    // while page 3 is in flight makes that page-3 reply be dropped.
    final int requestedPage = this.pageNumber;
    // Page size 10 here must match the short-page check in onSucceed, which ends load-more on
    // fewer than 10 rows. Mobile and name are left null, so no search filter is sent.
    com.hjq.http.EasyHttp.get(this)
        .api(
            new GetDriverManagementListApi()
                .setPageNum(this.pageNumber)
                .setStatus(3)
                .setPageSize(10)
                .setMobile(null)
                .setName(null))
        .request(
            new HttpCallback<HttpDataRows<DriverDataBean>>(this) {

              @Override
              public void onStart(Call call) {
              }

              @Override
              public void onSucceed(HttpDataRows<DriverDataBean> data) {
                // A reply for a page other than the one now expected is from an older load.
                if (requestedPage != DriverManagementUnderReviewFragment.pageNumberOf(
                        DriverManagementUnderReviewFragment.this)) {
                  return;
                }
                // A total of zero shows the empty view with statusRetryListener and leaves
                // pageNumber unchanged.
                if (data.getData().getTotal() == 0) {
                  DriverManagementUnderReviewFragment driverManagementUnderReviewFragment =
                      DriverManagementUnderReviewFragment.this;
                  driverManagementUnderReviewFragment.showEmptyView(
                      com.velbera.truckmarket.R.drawable.status_empty_ic,
                      com.velbera.truckmarket.R.string.status_layout_no_data,
                      DriverManagementUnderReviewFragment.retryListenerOf(
                          driverManagementUnderReviewFragment));
                } else {
                  DriverManagementUnderReviewFragment.this.hideLoading();
                  // Here pageNumber equals requestedPage, so page 1 replaces the list and any
                  // later page appends to it.
                  if (DriverManagementUnderReviewFragment.pageNumberOf(
                          DriverManagementUnderReviewFragment.this)
                      == 1) {
                    DriverManagementUnderReviewFragment.adapterOf(
                            DriverManagementUnderReviewFragment.this)
                        .setList(data.getData().getRows());
                  } else {
                    DriverManagementUnderReviewFragment.adapterOf(
                            DriverManagementUnderReviewFragment.this)
                        .addData(data.getData().getRows());
                  }

                  // A short page means there is nothing more to fetch. For example, 7 rows calls
                  // loadMoreEnd, while 10 rows calls loadMoreComplete so scrolling can fetch
                  // again.
                  if (data.getData().getRows().size() < 10) {
                    DriverManagementUnderReviewFragment.adapterOf(
                            DriverManagementUnderReviewFragment.this)
                        .getLoadMoreModule()
                        .loadMoreEnd();
                  } else {
                    DriverManagementUnderReviewFragment.adapterOf(
                            DriverManagementUnderReviewFragment.this)
                        .getLoadMoreModule()
                        .loadMoreComplete();
                  }

                  DriverManagementUnderReviewFragment driverManagementUnderReviewFragment2 =
                      DriverManagementUnderReviewFragment.this;
                  // Advanced only after a matching non-empty reply, so a failed or empty load
                  // retries the same page. The returned pre-increment value is not used.
                  DriverManagementUnderReviewFragment.incrementPageNumberOf(
                      driverManagementUnderReviewFragment2);
                }
              }

              @Override
              public void onEnd(Call call) {
                // Runs at the end of every request, so the refresh spinner stops and load-more is
                // re-enabled even after a stale or failed reply.
                DriverManagementUnderReviewFragment.refreshLayoutOf(
                        DriverManagementUnderReviewFragment.this)
                    .finishRefresh();
                DriverManagementUnderReviewFragment.adapterOf(
                        DriverManagementUnderReviewFragment.this)
                    .getLoadMoreModule()
                    .setEnableLoadMore(true);
              }

              @Override
              public void onFail(Exception e) {
                super.onFail(e);
                DriverManagementUnderReviewFragment.adapterOf(
                        DriverManagementUnderReviewFragment.this)
                    .getLoadMoreModule()
                    .loadMoreFail();
                // After a failure, a status-layout retry triggers autoRefresh, which restarts from
                // page 1 via onRefresh.
                DriverManagementUnderReviewFragment.this.setRetryListener(
                    (StatusLayout layout) -> DriverManagementUnderReviewFragment.this.refreshLayout.autoRefresh());
              }

            });
  }

  @Override
  public StatusLayout getStatusLayout() {
    return this.statusLayout;
  }

  /**
   * Entry point for a full reload: page 1 is requested, and its reply replaces the list instead of
   * appending to it.
   */
  public void resetAndLoad() {
    this.pageNumber = 1;
    this.loadDriverList();
  }

  @Override
  public void initData() {
    // A sticky observer bound to the activity's lifecycle, so a value posted before this
    // subscribes is still delivered. Only the value 3 triggers a refresh here.
    com.jeremyliao.liveeventbus.LiveEventBus.get("driver_management_list_refresh", Integer.class)
        .observeSticky(
            this.requireActivity(),
            new Observer<Integer>() {

              @Override
              public void onChanged(Integer integer) {
                // The null check comes before the comparison, because unboxing a null Integer
                // would throw.
                if (integer != null && integer == 3) {
                  timber.log.Timber.d("EVENT_DRIVER_MANAGEMENT_LIST_REFRESH===" + integer + "===审核中列表收到EventBus通知刷新");
                  DriverManagementUnderReviewFragment.refreshLayoutOf(
                          DriverManagementUnderReviewFragment.this)
                      .autoRefresh();
                }
              }
            });
    // Initial load. autoRefresh goes through onRefresh, so it starts at page 1.
    this.refreshLayout.autoRefresh();
  }

  @Override
  public void onRefresh(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
    this.resetAndLoad();
  }

  /**
   * Posts the driver's driverid to the unbind API. On success it shows the server message, or a
   * fixed success text when that message is empty. It then posts 1 on the
   * "driver_management_refresh" key, which differs from the key this fragment observes, and
   * reloads this list from page 1.
   */
  private void unbindDriver(DriverDataBean item) {
    com.hjq.http.EasyHttp.post(this)
        .api(new UnbindDriverApi().setDriverId(item.driverid))
        .request(
            new HttpCallback<HttpData<Void>>(this) {
              @Override
              public void onSucceed(HttpData<Void> data) {
                DriverManagementUnderReviewFragment.this.showToast(dev.utils.common.StringUtils.checkValue("解除绑定成功！", data.getMessage()));
                com.jeremyliao.liveeventbus.LiveEventBus.get("driver_management_refresh", Integer.class).post(1);
                DriverManagementUnderReviewFragment.refreshLayoutOf(
                        DriverManagementUnderReviewFragment.this)
                    .autoRefresh();
              }

              @Override
              public void onEnd(Call call) {
                super.onEnd(call);
              }
            });
  }

  public static SmartRefreshLayout refreshLayoutOf(
      DriverManagementUnderReviewFragment driverManagementUnderReviewFragment) {
    return driverManagementUnderReviewFragment.refreshLayout;
  }

  public static void unbindDriverOf(DriverManagementUnderReviewFragment driverManagementUnderReviewFragment, DriverDataBean driverDataBean) {
    driverManagementUnderReviewFragment.unbindDriver(driverDataBean);
  }

  public static DriverManagementAdapter2 adapterOf(DriverManagementUnderReviewFragment driverManagementUnderReviewFragment) {
    return driverManagementUnderReviewFragment.adapter;
  }

  public static int pageNumberOf(DriverManagementUnderReviewFragment driverManagementUnderReviewFragment) {
    return driverManagementUnderReviewFragment.pageNumber;
  }

  /**
   * Returns the value before the increment, while the field itself is advanced by one.
   */
  public static int incrementPageNumberOf(DriverManagementUnderReviewFragment driverManagementUnderReviewFragment) {
    return driverManagementUnderReviewFragment.pageNumber++;
  }

  public static StatusLayout.RetryListener retryListenerOf(
      DriverManagementUnderReviewFragment driverManagementUnderReviewFragment) {
    return driverManagementUnderReviewFragment.statusRetryListener;
  }

  public static void reloadDriverListOf(DriverManagementUnderReviewFragment driverManagementUnderReviewFragment) {
    driverManagementUnderReviewFragment.reloadDriverList();
  }

  /**
   * Retry for the empty view: it calls autoRefresh, so the list is reloaded from page 1 rather
   * than at the page that came back empty.
   */
  private final StatusLayout.RetryListener statusRetryListener =
      new StatusLayout.RetryListener() {
        @Override
        public void onRetry(StatusLayout statusLayout) {
          DriverManagementUnderReviewFragment.refreshLayoutOf(DriverManagementUnderReviewFragment.this).autoRefresh();
        }
      };

    /** Shows a text toast (the screen's name for toast). */
    private void showToast(CharSequence text) {
        toast(text);
    }
}
