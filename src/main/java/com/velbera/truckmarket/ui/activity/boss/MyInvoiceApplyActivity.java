/*
 * Shows invoice report applications in four tabs, each backed by an InvoiceApplyListFragment for
 * one status code, with a tab strip driving a ViewPager2. Tabs map position 0 to status 0, 1 to 1,
 * 2 to 2 and 3 to -1. initView builds the tabs; initData then opens the "cache_user" MMKV store
 * and sets the title. The title bar's right action opens InvoiceUploadActivity.
 */
package com.velbera.truckmarket.ui.activity.boss;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.hjq.bar.TitleBar;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.ui.model.BalanceInvoiceDetailBean;
import com.velbera.truckmarket.ui.model.WorkManagementTotalBean;
import com.zhengsr.ixsatro.view.flow.TabVpFlowLayout;

import app.ui.adapter.TabFragmentAdapter;
import app.jobmanagement.InvoiceApplyListFragment;

import com.velbera.truckmarket.aop.SingleClick;

import ixsatro.config.TabConfig;
import com.zhengsr.ixsatro.view.adapter.TabFlowAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 发票上报申请 状态：-1 已取消、0 待审核、1 已通过、2 已驳回
 */
public final class MyInvoiceApplyActivity extends AppActivity {

    private TitleBar titleBar;
    private MMKV cacheStore;
    private WorkManagementTotalBean workTotalData;
    private TabFragmentAdapter fragmentAdapter;
    private TabVpFlowLayout tabLayout;
    private ViewPager2 viewPager;
    private TabFlowAdapter tabAdapter;

    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();
    /**
     * Updated on each tab tap to the tapped position.
     */
    private int selectedTabIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.my_invoice_apply_activity;
    }

    @Override
    public void initView() {
        titleBar = (TitleBar) findViewById(R.id.tb_title);
        tabLayout = (TabVpFlowLayout) findViewById(R.id.tfl_tab);
        viewPager = (ViewPager2) findViewById(R.id.vp_view);

        initTabs();
    }

    private void initTabs() {
        // 状态：-1 已取消、0 待审核、1 已通过、2 已驳回
        tabTitles.add("待审核");
        tabTitles.add("已通过");
        tabTitles.add("已驳回");
        tabTitles.add("已取消");

        // Fragment positions must line up with tabTitles; the fourth tab holds status -1, not 3.
        fragments.add(0, InvoiceApplyListFragment.newInstance(0));
        fragments.add(1, InvoiceApplyListFragment.newInstance(1));
        fragments.add(2, InvoiceApplyListFragment.newInstance(2));
        fragments.add(3, InvoiceApplyListFragment.newInstance(-1));

        fragmentAdapter = new TabFragmentAdapter(this, fragments);
        viewPager.setAdapter(fragmentAdapter);
        // A limit of 3 around the current page keeps all four pages alive.
        viewPager.setOffscreenPageLimit(3);
        // 设置用户输入(用户左右滑动)无效，需要点击tab选中tab
        viewPager.setUserInputEnabled(false);

        // Selected tabs are blue and others black80, starting on position 0 to match the pager's
        // first page.
        TabConfig cfg = new TabConfig.Builder()
                .setViewPager(viewPager)
                .setTextId(R.id.tv_item_title)
                .setSelectedColor(getResources().getColor(R.color.blue3498db))
                .setUnSelectColor(getResources().getColor(R.color.black80))
                .setDefaultPos(0).build();
        tabLayout.setTabConfig(cfg);

        tabAdapter = new TabFlowAdapter<String>(R.layout.tab_item_select_title, tabTitles) {
            @Override
            public void bindView(View view, String title, int position) {
                setText(view, R.id.tv_item_title, title);

                // Only the first tab is bound with orange text; other colors come from the config
                // above.
                if (position == 0) {
                    setTextColor(view, R.id.tv_item_title, getResources().getColor(R.color.orangeFFA22A));
                }
            }

            @Override
            public void onItemClick(View view, String title, int position) {
                super.onItemClick(view, title, position);
                // With swiping disabled, tapping a tab is the only way to change the page.
                viewPager.setCurrentItem(position);
                selectedTabIndex = position;
            }
        };
        tabLayout.setAdapter(tabAdapter);
    }

    @Override
    public void initData() {
        cacheStore = MMKV.mmkvWithID("cache_user");

        setTitle("发票上报申请");
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        // Opens the upload screen with an empty list, -101 and "0" as its bean arguments.
        InvoiceUploadActivity.start(getActivity(), new BalanceInvoiceDetailBean(new ArrayList<>(),
                -101, "0"));
    }

    @SingleClick
    @Override
    public void onClick(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
