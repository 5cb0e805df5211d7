/*
 * Lists the user's own applications as four status pages in a ViewPager2, with a tab strip above
 * it for switching between them. initData opens the "cache_user" MMKV store and sets the title,
 * then initView binds the views and setupTabs builds the pages and tabs. Tab position and page
 * index are the same number, and because swiping is off, a tab tap is what moves the pager.
 */
package com.velbera.truckmarket.ui.activity;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.hjq.bar.TitleBar;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.ui.model.WorkManagementTotalBean;
import com.zhengsr.ixsatro.view.flow.TabVpFlowLayout;

import com.velbera.truckmarket.aop.SingleClick;
import app.ui.adapter.TabFragmentAdapter;
import app.ui.fragment.BackLogListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的申请
 */
public final class MyApplyActivity extends AppActivity {
    private TitleBar titleBar;
    private TabVpFlowLayout tabLayout;
    private MMKV cacheStore;
    private int selectedIndex = 0;
    private WorkManagementTotalBean totalBean;
    private TabFragmentAdapter pageAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    private com.zhengsr.ixsatro.view.adapter.TabFlowAdapter tabAdapter;
    private List<String> titles = new ArrayList<>();
    private ViewPager2 viewPager;

    @Override
    public int getLayoutId() {
        // Shares its layout resource with MyAuditActivity, so both screens look up the same view
        // ids.
        return R.layout.my_audit_activity;
    }

    @Override
    public void initData() {
        cacheStore = MMKV.mmkvWithID("cache_user");
        setTitle("我的申请");
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.tb_title);
        tabLayout = findViewById(R.id.tfl_tab);
        viewPager = findViewById(R.id.vp_view);
        setupTabs();

    }

    /**
     * Appends to the field lists, so it must run once, after the views are bound in initView; a
     * second call would double every tab and page.
     */
    private void setupTabs() {
        titles.add("审核中");
        titles.add("已通过");
        titles.add("已驳回");
        titles.add("已取消");

        // Fragment i must match title i, since the tap handler passes the tab position straight to
        // the pager. The first argument is 1 on each page here, and the second runs 2 to 5 in tab
        // order.
        fragments.add(BackLogListFragment.newInstance(1, 2));
        fragments.add(BackLogListFragment.newInstance(1, 3));
        fragments.add(BackLogListFragment.newInstance(1, 4));
        fragments.add(BackLogListFragment.newInstance(1, 5));
        pageAdapter = new TabFragmentAdapter(this, fragments);

        viewPager.setAdapter(pageAdapter);
        // With four pages, a limit of 3 on each side keeps all of them in range from page 0.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setUserInputEnabled(false);

        ixsatro.config.TabConfig config = new ixsatro.config.TabConfig.Builder()
                .setViewPager(viewPager)
                .setTextId(R.id.tv_item_title)
                .setSelectedColor(getResources().getColor(R.color.blue3498db))
                .setUnSelectColor(getResources().getColor(R.color.black80))
                .setDefaultPos(0)
                .build();
        tabLayout.setTabConfig(config);

        tabAdapter = new com.zhengsr.ixsatro.view.adapter.TabFlowAdapter<String>(R.layout.tab_item_select_title, titles) {
            @Override
            public void bindView(View baseHolder, String data, int position) {
                setText(baseHolder, R.id.tv_item_title, data);
                // Colours only the first tab at bind time, the same tab that setDefaultPos(0)
                // selects.
                if (position == 0) {
                    setTextColor(baseHolder, R.id.tv_item_title, getResources().getColor(R.color.orangeFFA22A));
                }
            }

            @Override
            public void onItemClick(View baseHolder, String data, int selectPos) {
                super.onItemClick(baseHolder, data, selectPos);

                viewPager.setCurrentItem(selectPos);
                selectedIndex = selectPos;

            }
        };
        tabLayout.setAdapter(tabAdapter);

    }

    @Override
    public void onRightClick(TitleBar titleBar) {
    }


    @SingleClick
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
