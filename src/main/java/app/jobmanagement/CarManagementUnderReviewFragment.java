/*
 * Shows a paged, pull-to-refresh list of cars requested with status 3, ten rows per page, and lets
 * the user open a car for editing from its row buttons. A pull, a retry or an event-bus signal
 * resets pageIndex to 1 and calls requestCarList. Scrolling to the end calls requestCarList again
 * with the current pageIndex, which only a successful, non-empty response advances. requestSerial
 * lets onSucceed drop responses from older requests, and onEnd closes the refresh indicator. Both
 * row buttons set intentType on the row's bean before starting CarRegisterActivity, one directly
 * and one after a confirm dialog.
 */
package app.jobmanagement;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetCarManagementListApi;
import com.velbera.truckmarket.http.model.HttpDataRows;
import com.velbera.truckmarket.ui.activity.CarRegisterActivity;
import com.velbera.truckmarket.ui.model.CarDataBean;
import com.velbera.truckmarket.widget.StatusLayout;

import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.app.TitleBarFragment;
import app.ui.adapter.CarListAdapter2;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.jetbrains.annotations.NotNull;

import okhttp3.Call;

public final class CarManagementUnderReviewFragment extends TitleBarFragment <AppActivity> implements StatusAction, OnRefreshListener {
    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    
    private CarListAdapter2 adapter;
    /**
     * Page number the next request asks for: 1 after refresh, and raised by one after each
     * successful page that has rows.
     */
    private int pageIndex = 1;

    /**
     * Incremented for every request; only the response of the latest request is applied.
     */
    private int requestSerial;

    /**
     * Shared retry action for the empty view: autoRefresh fires onRefresh, which reloads from page
     * 1.
     */
    private final StatusLayout.RetryListener retryListener = layout -> refreshLayout.autoRefresh();

    /**
     * 刷新数据
     */
    static void refreshData(CarManagementUnderReviewFragment carFragment){
        // Requests the page already held in pageIndex without resetting it, which is why load-more
        // comes through here rather than through refresh.
        carFragment.loadData();
    }

    @Override
    public int getLayoutId() {
        return com.velbera.truckmarket.R.layout.common_list_refresh_view;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(com.velbera.truckmarket.R.id.rl_refresh);
        statusLayout = findViewById(com.velbera.truckmarket.R.id.sl_status);
        recyclerView = findViewById(com.velbera.truckmarket.R.id.rv_list);
        setupList();
    }

    /**
     * The StatusAction methods below all hand off to its static helpers, which act on the layout
     * returned by getStatusLayout.
     */
    @Override
    public void showEmpty() {
        StatusAction.showEmpty(this);
    }

    @Override
    public void showLoading() {
        StatusAction.showLoading(this);
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void showError(StatusLayout.RetryListener listener) {
        StatusAction.showError(this, listener);
    }

    @Override
    public void showLoading(int id) {
        StatusAction.showLoading(this,id);
    }

    @Override
    public void showLayout(int icon, int text, StatusLayout.RetryListener listener) {
        StatusAction.showLayout(this,icon,text,listener);
    }

    @Override
    public void showLayout(Drawable icon, CharSequence text, StatusLayout.RetryListener listener) {
        StatusAction.showLayout(this,icon,text,listener);
    }

    @Override
    public void showComplete() {
        StatusAction.showComplete(this);
    }

    @Override
    public void initData() {
        // Only the value 3 posted under the key below triggers a refresh; any other value is
        // ignored.
        int REQUEST_CAR_MANAGEMENT_LIST_REFRESH = 3;

        // observeSticky also delivers a value posted before this subscription. The observer is
        // tied to the host activity's lifecycle, not the fragment's.
        com.jeremyliao.liveeventbus.LiveEventBus.get("car_management_list_refresh", Integer.class)
            .observeSticky(requireActivity(), new androidx.lifecycle.Observer<Integer>() {
                @Override
                public void onChanged(Integer integer) {
                    if (integer != null && integer == REQUEST_CAR_MANAGEMENT_LIST_REFRESH) {
                        timber.log.Timber.d("EVENT_CAR_MANAGEMENT_LIST_REFRESH==="+integer+"===审核中列表收到EventBus通知刷新");
                        refreshLayout.autoRefresh();
                    }
                }
            });
        // The first load goes through autoRefresh, so the pull-down indicator shows and onRefresh
        // starts at page 1.
        refreshLayout.autoRefresh();
    }

    /**
     * 刷新回调
     */
    @Override
    public void onRefresh(@androidx.annotation.NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // Every pull, retry and autoRefresh ends here and restarts from page 1.
        refresh();
    }

    private void setupList() {
        adapter = new CarListAdapter2();
        // The fall-down animation is loaded from the base module's resources and plays on the next
        // layout pass once scheduled.
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(requireActivity(), R.anim.layout_fall_down));//添加动画
        recyclerView.scheduleLayoutAnimation();//设置动画
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));//设置列表布局
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(@androidx.annotation.NonNull @NotNull com.chad.library.adapter.base.BaseQuickAdapter <?, ?> adapter, @androidx.annotation.NonNull @NotNull View view, int position) {

            }
        });
    
        // Child views whose ids are not registered here never reach the child-click listener set
        // below.
        adapter.addChildClickViewIds(com.velbera.truckmarket.R.id.btn_one, com.velbera.truckmarket.R.id.btn_two);
        //设置列表子控件点击
        adapter.setOnItemChildClickListener(new ItemClickListener(this));
        
        recyclerView.setAdapter(adapter);
        
        //设置下拉刷新监听
        refreshLayout.setOnRefreshListener(this);

        // Load-more is wired only after the adapter exists, because it is configured through the
        // adapter's load-more module.
        initLoadMore();
    }
    
    /**
     * 初始化加载更多
     */
    private void initLoadMore() {
        // When the list reaches its end, the next page is requested through refreshData with the
        // current pageIndex.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                refreshData(CarManagementUnderReviewFragment.this);
            }

        });
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        // With this off, a first page too short to fill the screen does not trigger an automatic
        // load-more.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }
    
    private static class ItemClickListener implements OnItemChildClickListener {
        public final CarManagementUnderReviewFragment fragment;
    
        public ItemClickListener(CarManagementUnderReviewFragment fragment) {
            this.fragment = fragment;
        }
        
        @Override
        @SingleClick
        public void onItemChildClick(@androidx.annotation.NonNull @NotNull com.chad.library.adapter.base.BaseQuickAdapter <?, ?> adapter, @androidx.annotation.NonNull @NotNull View view, int position) {
            // The bean is the adapter's own item object, so the intentType set below stays on that
            // row's data after the screen opens.
            final CarDataBean bean= (CarDataBean) adapter.getItem(position);
            if(view.getId()==com.velbera.truckmarket.R.id.btn_one){
                bean.intentType =2;//审核中列表编辑
                CarRegisterActivity.start(fragment.getHostActivity(),bean);
            }else if(view.getId()==com.velbera.truckmarket.R.id.btn_two){
    
                // The message comes from StringUtils.checkValue applied to the fixed prompt and
                // the car's auditmemo; the final false argument keeps the cancel button shown.
                new com.lxj.xpopup.XPopup.Builder(fragment.getHostActivity())
                    .asConfirm("提示",
                        dev.utils.common.StringUtils.checkValue("未通过审核，请修改并重新提交资料！", bean.auditmemo),
                        "取消", "修改",new ModifyConfirmListener(ItemClickListener.this, bean),new ModifyCancelListener(ItemClickListener.this),false)
                    .show();
            }
      
        }
    
        /** 修改确认 **/
        private static class ModifyConfirmListener implements com.lxj.xpopup.interfaces.OnConfirmListener {
            public final ItemClickListener itemClickListener;
            public final CarDataBean bean;
        
            public ModifyConfirmListener(ItemClickListener itemClickListener, CarDataBean bean) {
                this.itemClickListener = itemClickListener;
                this.bean = bean;
            }
        
            @Override
            public void onConfirm() {
                // Confirming starts the same screen as btn_one, but with intentType 4 instead of
                // 2.
                bean.intentType =4;//通过编辑汽车列表
                CarRegisterActivity.start(itemClickListener.fragment.getHostActivity(),bean);
            }
        }
    
        /** 修改取消 **/
        private static class ModifyCancelListener implements com.lxj.xpopup.interfaces.OnCancelListener {
            public final ItemClickListener itemClickListener;
        
            public ModifyCancelListener(ItemClickListener itemClickListener) {
                this.itemClickListener = itemClickListener;
            }
        
            @Override
            public void onCancel() {
            
            }
        }
    }
    
    /**
     * 刷新
     */
    public void refresh() {
        // Resetting to 1 makes onSucceed replace the rows with setList instead of appending them.
        pageIndex=1;
        requestCarList();
    }

    public static CarManagementUnderReviewFragment newInstance(){
        return new CarManagementUnderReviewFragment();
    }
    
    private void loadData() {
        requestCarList();
    }


    /**
     * 请求货车列表
     */
    private void requestCarList(){
        // Each call captures its own serial. A response whose serial no longer matches has been
        // overtaken by a newer request and is ignored in onSucceed.
        final int serial = ++requestSerial;

        // Asks for page pageIndex of status-3 cars, 10 per page, with no plate number. The 10 must
        // match the short-page check in onSucceed.
        com.hjq.http.EasyHttp.get(this)
            .api(new GetCarManagementListApi()
                .setPageNum(pageIndex)
                .setStatus(3).setPageSize(10).setPlatenum(null))//等待审核
            .request(new com.hjq.http.listener.HttpCallback<HttpDataRows<CarDataBean>>(this) {
                @Override
                public void onFail(Exception e) {
                    super.onFail(e);
                    // Marks the load-more footer as failed so the user can trigger that page
                    // again.
                    adapter.getLoadMoreModule().loadMoreFail();
                    // pageIndex is not advanced on failure, so retrying requests the same page
                    // again.
                    // The error view would cover the rows already loaded, so it is shown
                    // only when page 1 fails.
                    if (pageIndex == 1) {
                        showError(layout -> refreshLayout.autoRefresh());
                    }
                }
    
                @Override
                public void onSucceed(HttpDataRows<CarDataBean> result) {
                    if (serial != requestSerial) {
                        return;
                    }
                    // A total of zero shows the empty layout with the shared retry action and
                    // leaves the adapter rows and pageIndex unchanged.
                    if(result.getData().getTotal()==0){
                        showLayout(com.velbera.truckmarket.R.drawable.status_empty_ic,com.velbera.truckmarket.R.string.status_layout_no_data,getRetryListener());
                    }else{
                        showComplete();//恢复正常内容页显示
                        // Page 1 replaces the rows; any later page appends to them.
                        if(getPageIndex()==1){
                            adapter.setList(result.getData().getRows());
                        }else{
                            adapter.addData(result.getData().getRows());
                        }
            
                        // Example: on page 1 with 10 rows, loadMoreComplete keeps load-more open
                        // and pageIndex becomes 2. If page 2 then returns 4 rows, they are
                        // appended, loadMoreEnd stops further loads and pageIndex becomes 3.
                        if (result.getData().getRows().size() < 10) {//10 代表每页请求的条数
                            adapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            adapter.getLoadMoreModule().loadMoreComplete();
                        }
                        // Runs after getPageIndex was read above, so the page-1 check sees the
                        // page that was just requested, not the next one.
                        nextPageIndex();
                    }
                }
    
                @Override
                public void onEnd(Call call) {
                    // This callback has no serial check, so it also runs for a request whose
                    // success response was discarded above.
                    refreshLayout.finishRefresh();
                    adapter.getLoadMoreModule().setEnableLoadMore(true);
                }

                @Override
                public void onStart(Call call) {

                }
            });
    }


    public StatusLayout.RetryListener getRetryListener() { 
        return retryListener;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * Returns the value before the increment; the only caller here ignores the result.
     */
    public int nextPageIndex() { 
        return pageIndex++;
    }

    /** The activity this page is attached to (the listeners' name for it). */
    private AppActivity getHostActivity() {
        // The nested static listener classes reach the activity through their fragment reference
        // and this method.
        return getAttachActivity();
    }
}
