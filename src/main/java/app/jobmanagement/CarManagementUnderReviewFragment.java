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

import app.client.main.action.StatusPage;
import app.client.main.action.StatusPageHelper;
import app.client.main.aop.SingleClick;
import app.client.main.base.BaseListFragment;
import app.ui.adapter.CarListAdapter2;

import f.d.a.b.a.z.d_2;
import f.d.a.b.a.z.j_2;
import f.r.a.a.b.d.g_2;

import m.d.a.e_2;

import okhttp3.Call;

/**
 * List of cars under review, paged 10 rows at a time, with pull-to-refresh, load-more and two
 * per-row buttons.
 */
public final class CarManagementUnderReviewFragment extends BaseListFragment <AppActivity> implements StatusPage, g_2 {
    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    
    private CarListAdapter2 adapter;
    private int pageIndex = 1;
    /**
     * One shared instance, so the empty-state layout and any caller of getRetryListener get the
     * same retry action.
     */
    private final StatusLayout.RetryListener retryListener = layout -> refreshLayout.D();

    /**
     * 刷新数据
     */
    static void refreshData(CarManagementUnderReviewFragment carFragment){
        // Unlike refresh, this keeps pageIndex, so it fetches the page after the last one that
        // loaded.
        carFragment.loadData();
    }

    @Override
    public int getLayoutId() {
        return com.velbera.truckmarket.R.layout.common_list_refresh_view;
    }

    @Override
    public void bindViews() {
        refreshLayout = findViewById(com.velbera.truckmarket.R.id.rl_refresh);
        statusLayout = findViewById(com.velbera.truckmarket.R.id.sl_status);
        recyclerView = findViewById(com.velbera.truckmarket.R.id.rv_list);
        initView();
    }

    @Override
    public void showEmpty() {
        StatusPageHelper.showEmpty(this);
    }

    @Override
    public void showLoading() {
        StatusPageHelper.showLoading(this);
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void showError(StatusLayout.RetryListener listener) {
        StatusPageHelper.showError(this, listener);
    }

    @Override
    public void showLoading(int id) {
        StatusPageHelper.showLoading(this,id);
    }

    @Override
    public void showLayout(int icon, int text, StatusLayout.RetryListener listener) {
        StatusPageHelper.showLayout(this,icon,text,listener);
    }

    @Override
    public void showLayout(Drawable icon, CharSequence text, StatusLayout.RetryListener listener) {
        StatusPageHelper.showLayout(this,icon,text,listener);
    }

    @Override
    public void showComplete() {
        StatusPageHelper.showComplete(this);
    }

    @Override
    public void initData() {
        // Only a value of 3 posted under "car_management_list_refresh" reloads this list; other
        // values are ignored.
        int REQUEST_CAR_MANAGEMENT_LIST_REFRESH = 3;

        f.k.a.b_2.e("car_management_list_refresh", Integer.class)
            .d(requireActivity(), new c.v.w<Integer>() {
                @Override
                public void a(Integer integer) {
                    // The null check comes first because comparing a null Integer with an int
                    // would throw while unboxing.
                    if (integer != null && integer == REQUEST_CAR_MANAGEMENT_LIST_REFRESH) {
                        n.a.b_2.b("EVENT_CAR_MANAGEMENT_LIST_REFRESH==="+integer+"===审核中列表收到EventBus通知刷新");
                        refreshLayout.D();
                    }
                }
            });
        // Runs after the observer is registered, so the first load happens once the fragment is
        // listening.
        refreshLayout.D();
    }

    /**
     * 刷新回调
     */
    @Override
    public void M(@c.b.p0 f.r.a.a.b.a.f_2 refreshLayout) {
        refresh();
    }

    private void initView() {
        adapter = new CarListAdapter2();
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(requireActivity(), R.anim.layout_fall_down));//添加动画
        recyclerView.scheduleLayoutAnimation();//设置动画
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));//设置列表布局
        adapter.k2(new f.d.a.b.a.z.f_2() {
            @Override
            public void a(@c.b.p0 @e_2 f.d.a.b.a.r <?, ?> adapter, @c.b.p0 @e_2 View view, int position) {

            }
        });
    
        // These ids must match the ones ItemClickListener compares against; otherwise a tap falls
        // through both branches.
        adapter.R(com.velbera.truckmarket.R.id.btn_one, com.velbera.truckmarket.R.id.btn_two);
        //设置列表子控件点击
        adapter.g2(new ItemClickListener(this));
        
        recyclerView.setAdapter(adapter);
        
        //设置下拉刷新监听
        refreshLayout.c0(this);

        initLoadMore();
    }
    
    /**
     * 初始化加载更多
     */
    private void initLoadMore() {
        adapter.Q0().a(new j_2() {
            @Override
            public void a() {
                // Load-more goes through loadData, not refresh, so pageIndex is not reset to 1.
                refreshData(CarManagementUnderReviewFragment.this);
            }

        });
        adapter.Q0().F(true);
        adapter.Q0().I(false);
    }
    
    private static class ItemClickListener implements d_2 {
        public final CarManagementUnderReviewFragment fragment;
    
        public ItemClickListener(CarManagementUnderReviewFragment fragment) {
            this.fragment = fragment;
        }
        
        @Override
        @SingleClick
        public void a(@c.b.p0 @e_2 f.d.a.b.a.r <?, ?> adapter, @c.b.p0 @e_2 View view, int position) {
            final CarDataBean bean= (CarDataBean) adapter.N0(position);
            if(view.getId()==com.velbera.truckmarket.R.id.btn_one){
                bean.intentType =2;//审核中列表编辑
                CarRegisterActivity.start(fragment.getHostActivity(),bean);
            }else if(view.getId()==com.velbera.truckmarket.R.id.btn_two){
    
                new f.o.b.b_2.b_3(fragment.getHostActivity())
                    .p("提示",
                        g.b.g.p0.k("未通过审核，请修改并重新提交资料！", bean.auditmemo),
                        "取消", "修改",new ModifyConfirmListener(ItemClickListener.this, bean),new ModifyCancelListener(ItemClickListener.this),false)
                    .q0();
            }
      
        }
    
        /** 修改确认 **/
        private static class ModifyConfirmListener implements f.o.b.g.c_2 {
            public final ItemClickListener itemClickListener;
            public final CarDataBean bean;
        
            public ModifyConfirmListener(ItemClickListener itemClickListener, CarDataBean bean) {
                this.itemClickListener = itemClickListener;
                this.bean = bean;
            }
        
            @Override
            public void a() {
                bean.intentType =4;//通过编辑汽车列表
                CarRegisterActivity.start(itemClickListener.fragment.getHostActivity(),bean);
            }
        }
    
        /** 修改取消 **/
        private static class ModifyCancelListener implements f.o.b.g.a_2 {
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
        // Resetting to 1 before the request makes the success path replace the list instead of
        // appending to it.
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

        // Page size 10 here must match the threshold in the success handler, or the end of the
        // list is detected wrongly.
        f.j.d.h_2.g(this)
            .e(new GetCarManagementListApi()
                .setPageNum(pageIndex)
                .setStatus(3).setPageSize(10).setPlatenum(null))//等待审核
            .H(new f.j.d.r.a_2<HttpDataRows<CarDataBean>>(this) {
                @Override
                public void O0(Exception e) {
                    super.O0(e);
                    adapter.Q0().C();
                    // pageIndex is not advanced on failure, so retrying requests the same page
                    // again.
                    showError(layout -> refreshLayout.D());
                }
    
                @Override
                public void O(HttpDataRows<CarDataBean> result) {
                    // A total of 0 shows the empty state and leaves pageIndex unchanged.
                    if(result.getData().getTotal()==0){
                        showLayout(com.velbera.truckmarket.R.drawable.status_empty_ic,com.velbera.truckmarket.R.string.status_layout_no_data,getRetryListener());
                    }else{
                        showComplete();//恢复正常内容页显示
                        // Page 1 replaces the adapter data; any later page is appended to it.
                        if(getPageIndex()==1){
                            adapter.b2(result.getData().getRows());
                        }else{
                            adapter.W(result.getData().getRows());
                        }
            
                        // A short page means there is nothing more to load. For example, 7 rows
                        // out of a requested 10 ends paging, while exactly 10 rows allows another
                        // page.
                        if (result.getData().getRows().size() < 10) {//10 代表每页请求的条数
                            adapter.Q0().z();
                        } else {
                            adapter.Q0().y();
                        }
                        // Called only after a non-empty success. After page 1 loads, pageIndex
                        // becomes 2, and the next load-more asks for page 2.
                        nextPageIndex();
                    }
                }
    
                @Override
                public void c1(Call call) {
                    refreshLayout.T();
                    adapter.Q0().G(true);
                }

                @Override
                public void n0(Call call) {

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
     * Post-increment: returns the page number from before the increment. Its only caller here
     * ignores the result.
     */
    public int nextPageIndex() { 
        return pageIndex++;
    }

}
