/*
 * Shows work items as seven tabbed pages in a ViewPager2, driven by a TabVpFlowLayout tab strip. A
 * summary bar above the pages gives a job count and a goods weight for the current page. initTabs
 * builds the titles and the fragments in matching order, so one position indexes both lists and
 * also the switch in loadTotals. loadTotals fetches all totals in one request, and when it returns
 * it picks the pair for whichever page is current at that moment. It runs on every onResume, on a
 * swipe to a new position and on a tab click, so the bar follows the visible page.
 */
package com.velbera.truckmarket.ui.activity.boss;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.hjq.bar.TitleBar;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetMyWorkTotalApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.model.WorkManagementTotalBean;
import com.zhengsr.ixsatro.view.flow.TabVpFlowLayout;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import app.ui.adapter.TabFragmentAdapter;
import app.jobmanagement.JobManagementApprovalFragment;
import app.jobmanagement.JobManagementListFragment2;
import app.jobmanagement.JobManagementFinishFragment;
import app.jobmanagement.JobManagementInFragment;
import app.jobmanagement.JobManagementFragment;
import app.jobmanagement.JobManagementListFragment4;
import app.jobmanagement.JobManagementWaitFragment;
import ixsatro.config.TabConfig;
import com.zhengsr.ixsatro.view.adapter.TabFlowAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public final class WorkManagementActivity extends AppActivity {

    //title
    private TitleBar titleBar;
    //标签页
    private TabVpFlowLayout tabLayout;
    //页面列表
    private ViewPager2 viewPager;

    //统计信息
    private AppCompatTextView totalCountView;
    private AppCompatTextView totalWeightView;
    private LinearLayout totalLayout;

    private MMKV cacheStore;

    private TabFragmentAdapter pagerAdapter;
    private TabFlowAdapter tabAdapter;
    /**
     * fragments and tabTitles are parallel lists: index i of each belongs to the same page.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();

    //标签页 选中条目标示
    private int selectedIndex = 0;
    //统计实体
    private WorkManagementTotalBean totalBean;

    @Override
    public int getLayoutId() {
        return R.layout.work_management_activity;
    }

    @Override
    public void initData() {
        cacheStore = MMKV.mmkvWithID("cache_user");
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.tb_title);
        tabLayout = findViewById(R.id.tfl_tab);
        viewPager = findViewById(R.id.vp_view);

        totalCountView = findViewById(R.id.tv_total);
        totalWeightView = findViewById(R.id.tv_total_weight);
        totalLayout = findViewById(R.id.ll_total);

        // initTabs needs viewPager and tabLayout, so it must stay after the findViewById calls
        // above.
        initTabs();
    }

    @Override
    public void onRightClick(TitleBar titleBar) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the summary each time the screen comes to the foreground, including the first
        // time it is shown.
        loadTotals();
    }

    private void loadTotals() {
        EasyHttp.get(this)
                .api(new GetMyWorkTotalApi())
                .request(new HttpCallback<HttpData<WorkManagementTotalBean>>(this) {
                    @Override
                    public void onEnd(Call call) {
                        // hideDialog runs when each totals request ends, whether it succeeded or
                        // failed, while onStart is left empty.
                        hideDialog();
                    }

                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSucceed(HttpData<WorkManagementTotalBean> data) {
                        // A null payload leaves both the bar and totalBean as they were.
                        if (data.getData() != null) {

                            totalBean = data.getData();

                            // The page is read when the response arrives, not when the request was
                            // sent. After quick page changes, each returning response writes the
                            // totals for the page current at that moment.
                            switch (viewPager.getCurrentItem()) {
                                case 0:
                                    totalLayout.setVisibility(View.VISIBLE);
                                    // A count of 0 shows 暂无 instead of the number, so pending 0
                                    // gives 暂无 and pending 3 gives 3. The weight falls back to 暂无
                                    // only when it is null, so a non-null zero weight is printed
                                    // as is.
                                    totalCountView.setText(totalBean.pending == 0 ? "暂无" : "" + totalBean.pending);
                                    totalWeightView.setText(totalBean.pendingGoodsweight != null ? "" + totalBean.pendingGoodsweight : "暂无");
                                    break;
                                case 1:
                                    totalLayout.setVisibility(View.VISIBLE);
                                    totalCountView.setText(totalBean.inExecution == 0 ? "暂无" : "" + totalBean.inExecution);
                                    totalWeightView.setText(totalBean.inExecutionGoodsweight != null ? "" + totalBean.inExecutionGoodsweight : "暂无");
                                    break;
                                // Position 2 is the 已发布 tab, and it reads the goods fields.
                                case 2:
                                    totalLayout.setVisibility(View.VISIBLE);
                                    totalCountView.setText(totalBean.goods == 0 ? "暂无" : "" + totalBean.goods);
                                    totalWeightView.setText(totalBean.goodsGoodsweight != null ? "" + totalBean.goodsGoodsweight : "暂无");
                                    break;
                                case 3:
                                    totalLayout.setVisibility(View.VISIBLE);
                                    totalCountView.setText(totalBean.finished == 0 ? "暂无" : "" + totalBean.finished);
                                    totalWeightView.setText(totalBean.finishedGoodsweight != null ? "" + totalBean.finishedGoodsweight : "暂无");
                                    break;
                                // 已审核 at position 4, 已取消 at position 6 and any other position have
                                // no totals here, so the bar is hidden.
                                case 4:
                                case 6:
                                default:
                                    totalLayout.setVisibility(View.GONE);
                                    break;
                                // Position 5 is 已驳回, and it reads the rejected fields.
                                case 5:
                                    totalLayout.setVisibility(View.VISIBLE);
                                    totalCountView.setText(totalBean.rejected == 0 ? "暂无" : "" + totalBean.rejected);
                                    totalWeightView.setText(totalBean.rejectedGoodsweight != null ? "" + totalBean.rejectedGoodsweight : "暂无");
                                    break;
                            }
                        }
                    }
                });
    }

    /**
     * 初始化标签页
     */
    private void initTabs() {
        //选项卡标题
        tabTitles.add("待调度");
        // The order of these titles fixes each page's position. It must match the fragments added
        // below and the cases in loadTotals.
        tabTitles.add("执行中");
        tabTitles.add("已发布");
        tabTitles.add("已完成");
        tabTitles.add("已审核");
        tabTitles.add("已驳回");
        tabTitles.add("已取消");

        //页面
        fragments.add(JobManagementWaitFragment.newInstance());
        fragments.add(JobManagementInFragment.newInstance());
        //已发布
        fragments.add(JobManagementFragment.newInstance());
        //已完成
        fragments.add(JobManagementFinishFragment.newInstance());
        //已审核
        fragments.add(JobManagementApprovalFragment.newInstance());
        //已驳回
        fragments.add(JobManagementListFragment4.newInstance());
        //已取消
        fragments.add(JobManagementListFragment2.newInstance());

        // The adapter receives the fragment list built above, and the list's order sets each
        // page's position.
        pagerAdapter = new TabFragmentAdapter(this, fragments);
        viewPager.setAdapter(pagerAdapter);

        //设置缓存页数
        viewPager.setOffscreenPageLimit(3);
        // Swiping is allowed, and a swipe reaches loadTotals through onPageSelected below.
        viewPager.setUserInputEnabled(true);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Skipping an unchanged position avoids a repeat request when the same page is
                // selected again. selectedIndex starts at 0, the default page.
                if (position != selectedIndex) {
                    selectedIndex = position;
                    loadTotals();
                }
            }
        });

        // The selected and unselected colors apply to tv_item_title, the text view inside each tab
        // item layout.
        TabConfig config = new TabConfig.Builder()
                .setViewPager(viewPager)
                .setTextId(R.id.tv_item_title)
                .setSelectedColor(getResources().getColor(R.color.orangeFFA22A))
                .setUnSelectColor(getResources().getColor(R.color.black80))
                .setDefaultPos(0)
                .build();
        tabLayout.setTabConfig(config);
        tabAdapter = new TabFlowAdapter<String>(R.layout.tab_item_select_title, tabTitles) {
            @Override
            public void bindView(View view, String data, int position) {
                setText(view, R.id.tv_item_title, data);
                // Position 0 is colored orange by hand, so the strip starts highlighted on the
                // same first tab that setDefaultPos(0) and the pager start on.
                if (position == 0) {
                    setTextColor(view, R.id.tv_item_title, getResources().getColor(R.color.orangeFFA22A));
                }
            }

            @Override
            public void onItemClick(View view, String title, int pos) {
                super.onItemClick(view, title, pos);
                // A tab click moves the pager, records the position and calls loadTotals directly
                // rather than relying on onPageSelected alone.
                viewPager.setCurrentItem(pos);
                selectedIndex = pos;
                loadTotals();
            }

        };

        tabLayout.setAdapter(tabAdapter);
    }

}
