/*
 * Hosts two reconciliation lists, unreconciled and reconciled, as ReconciliationListFragment pages
 * 0 and 1 in a ViewPager2 under a tab flow layout. All setup runs from initView. The fragments are
 * created first and the pager adapter is attached, then the tab config ties the tabs to the pager,
 * and finally the tab adapter binds the titles. Swiping is turned off, so a tab click is how the
 * page changes.
 */
package com.velbera.truckmarket.ui.activity;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.zhengsr.ixsatro.view.flow.TabVpFlowLayout;

import app.ui.adapter.TabFragmentAdapter;
import app.ui.fragment.ReconciliationListFragment;

import ixsatro.config.TabConfig;
import com.zhengsr.ixsatro.view.adapter.TabFlowAdapter;

import java.util.ArrayList;
import java.util.List;

public final class MyStatementMainActivity extends AppActivity {

    private TabVpFlowLayout tabLayout;
    private ViewPager2 viewPager;

    private TabFragmentAdapter pagerAdapter;
    private TabFlowAdapter<String> tabAdapter;
    private List<Fragment> fragments = new ArrayList<>();

    //获取当前外部ViewPage2对象
    public static ViewPager2 getViewPager(MyStatementMainActivity activity) {
        // A static accessor to the pager, which the anonymous tab adapter below uses to switch
        // pages.
        return activity.viewPager;
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_reconciliation_main_activity;
    }

    @Override
    public void initView() {
        tabLayout = findViewById(R.id.tfl_reconciliation);
        viewPager = findViewById(R.id.vp_reconciliation);
        setupTabs();
    }

    @Override
    public void initData() {

    }

    private void setupTabs() {
        List<String> list = new ArrayList<>();
        list.add("未对账");
        list.add("已对账");

        //先创建fragment
        fragments.add(ReconciliationListFragment.newInstance(0));
        // The argument matches the tab index. Pages must be added in the same order as the titles,
        // because a clicked tab position is used directly as the page index.
        fragments.add(ReconciliationListFragment.newInstance(1));

        pagerAdapter = new TabFragmentAdapter(this, fragments);
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count (2), so both list fragments stay built while offscreen.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Turns off user swiping. Pages change only through setCurrentItem in the tab click
        // handler.
        viewPager.setUserInputEnabled(false);
        //设置TabTab关联ViewPager2
        TabConfig tabConfig = new TabConfig.Builder().setViewPager(viewPager)
                .setTextId(R.id.tv_item_title)
                .setSelectedColor(getResources().getColor(R.color.white))
                .setUnSelectColor(getResources().getColor(R.color.white))
                .setDefaultPos(0)
                .build();
        tabLayout.setTabConfig(tabConfig);

        tabAdapter = new TabFlowAdapter<String>(R.layout.tab_item_select_title, list) {
            @Override
            public void bindView(View view, String s, int pos) {
                setText(view, R.id.tv_item_title, s);
                // Only position 0 gets an explicit text color here, matching setDefaultPos(0) in
                // the config above.
                if (pos == 0) {
                    setTextColor(view, R.id.tv_item_title, getResources().getColor(R.color.white));
                }
            }

            @Override
            public void onItemClick(View view, String s, int position) {
                super.onItemClick(view, s, position);
                // The tab position is the page index. For example, tapping the second title shows
                // the fragment created with 1.
                getViewPager(MyStatementMainActivity.this).setCurrentItem(position);
            }
        };
        //关联
        tabLayout.setAdapter(tabAdapter);
    }
}
