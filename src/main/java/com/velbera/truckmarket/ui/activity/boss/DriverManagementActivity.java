/*
 * Shows the owner's drivers on three tab pages by review status (approved, under review,
 * rejected), using a ViewPager2 driven by a flow tab strip, and adds server-side counts to the tab
 * titles. initView binds the views and calls initTabs, which builds the titles, fragments, both
 * adapters and a refresh-event listener. loadTabCounts runs on every onResume, and also when a
 * sticky "driver_management_refresh" event carries 1. tabTitles is shared by index between
 * initTabs and loadTabCounts, so its three entries must exist before any counts arrive.
 */
package com.velbera.truckmarket.ui.activity.boss;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.hjq.bar.TitleBar;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetMyCarDriverTotalApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.model.DriverDataBean;
import com.velbera.truckmarket.ui.model.DriverManagementTabNumBean;
import com.zhengsr.ixsatro.view.flow.TabVpFlowLayout;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import ixsatro.config.TabConfig;
import com.zhengsr.ixsatro.view.adapter.TabFlowAdapter;

import app.ui.adapter.TabFragmentAdapter;
import app.jobmanagement.DriverManagementApproveFragment;
import app.jobmanagement.DriverManagementUnderReviewFragment;
import app.jobmanagement.DriverManagementListFragment;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

import okhttp3.Call;

/**
 * desc   : 司机管理
 */
public final class DriverManagementActivity extends AppActivity {

    private TitleBar titleBar;
    private MMKV mmkv;
    private TabVpFlowLayout tabLayout;
    private ViewPager2 viewPager;
    /**
     * tabTitles and fragments are parallel lists: the title at index i labels fragment i.
     * loadTabCounts overwrites indices 0 to 2 with set, which only works after initTabs has added
     * them.
     */
    private List<String> tabTitles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private TabFragmentAdapter pagerAdapter;
    private TabFlowAdapter tabAdapter;

    /**
     * Needs viewPager and tabLayout from initView, because both are used without null checks.
     */
    private void initTabs() {
        tabTitles.add("已通过");
        tabTitles.add("审核中");
        tabTitles.add("已驳回");
        fragments.add(DriverManagementApproveFragment.newInstance());
        fragments.add(DriverManagementUnderReviewFragment.newInstance());
        fragments.add(DriverManagementListFragment.newInstance());
        pagerAdapter = new TabFragmentAdapter(this, fragments);
        viewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of two on each side keeps every page in range of any current
        // page, so switching tabs does not rebuild the fragments.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setUserInputEnabled(true);
        //TabView的配置类
        final TabConfig tabConfig = new TabConfig.Builder()
                .setViewPager(viewPager)
                .setTextId(R.id.tv_item_title)
                .setSelectedColor(getResources().getColor(R.color.orangeFFA22A))
                .setUnSelectColor(getResources().getColor(R.color.black80))
                .setDefaultPos(0)
                .build();

        //设置配置类
        tabLayout.setTabConfig(tabConfig);
        tabAdapter = new TabFlowAdapter<String>(R.layout.tab_item_select_title, tabTitles) {
            @Override
            public void bindView(View view, String data, final int position) {
                //找到textView的id，进行自动赋值；
                setText(view, R.id.tv_item_title, data);
                // Only the first tab is colored here, matching setDefaultPos(0), so the first tab
                // starts out highlighted; the other tabs keep the layout's own text color.
                if (position == 0) {
                    setTextColor(view, R.id.tv_item_title, getResources().getColor(R.color.orangeFFA22A));
                }
            }

            @Override
            public void onItemClick(View view, String data, int position) {
                // The super call keeps the strip's own click handling; the pager is then moved by
                // hand to the clicked index.
                super.onItemClick(view, data, position);
                //注意需要自己手动进行绑定；
                viewPager.setCurrentItem(position);
            }
        };
        tabLayout.setAdapter(tabAdapter);
        // Because the observer is sticky, it also receives the last value posted before this
        // activity subscribed. A refresh sent while the screen was closed therefore still reloads
        // the counts once. The observer is bound to this activity's lifecycle.
        com.jeremyliao.liveeventbus.LiveEventBus.get("driver_management_refresh", Integer.class)
                .observeSticky(this, msg -> {
                    // The null check comes first because msg == 1 unboxes the Integer; any value
                    // other than 1 is ignored.
                    if (msg != null && msg == 1) {
                        Timber.d("EVENT_DRIVER_MANAGEMENT_REFRESH===" + msg + "===司机管理Tab收到EventBus通知刷新");
                        loadTabCounts();
                    }
                });
    }

    private void loadTabCounts() {

        EasyHttp.get(this).api(new GetMyCarDriverTotalApi()
                        .setType(0))
                .request(new HttpCallback<HttpData<DriverManagementTabNumBean>>(this) {
                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }

                    @Override
                    public void onSucceed(HttpData<DriverManagementTabNumBean> data) {
                        // A null payload leaves the previous titles in place.
                        if (data.getData() != null) {
                            // A zero count drops the suffix. For example, approve 5 gives
                            // "已通过(5)", while approve 0 gives just "已通过". notifyDataChanged then
                            // redraws the tab strip with the new text.
                            tabTitles.set(0, "已通过" + (data.getData().approve != 0 ? ("(" + data.getData().approve + ")") : ""));
                            tabTitles.set(1, "审核中" + (data.getData().underReview != 0 ? ("(" + data.getData().underReview + ")") : ""));
                            tabTitles.set(2, "已驳回" + (data.getData().reject != 0 ? ("(" + data.getData().reject + ")") : ""));
                            tabAdapter.notifyDataChanged();
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        // onEnd runs after both success and failure, so the dialog is hidden
                        // either way.
                        hideDialog();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.driver_management_activity;
    }

    @Override
    public void initData() {
        mmkv = MMKV.mmkvWithID("cache_user");
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.tb_title);
        tabLayout = findViewById(R.id.tfl_tab);
        viewPager = (ViewPager2) findViewById(R.id.vp_view);
        initTabs();
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        // 添加
        EmployDriverRegisterActivity.start(this, new DriverDataBean(0));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs every time the activity returns to the foreground, including the first time it is
        // shown.
        loadTabCounts();
    }
}
