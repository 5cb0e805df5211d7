/*
 * Builds the approvals screen: four BackLogListFragment status pages in a ViewPager2, switched
 * from a tab strip. initData opens the "cache_user" MMKV store, then initView binds the views and
 * calls setupTabs. setupTabs fills parallel title and fragment lists, attaches the pager adapter
 * and builds the tabs. A tab tap sends its position to the pager, since swiping is disabled.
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
 * 我的审批
 */
public final class MyAuditActivity extends AppActivity {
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
        // Same layout resource as MyApplyActivity; the two screens differ mainly in their titles
        // and the first fragment argument.
        return R.layout.my_audit_activity;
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
        // Runs last because setupTabs dereferences viewPager and tabLayout.
        setupTabs();
    }

    private void setupTabs() {
        titles.add("待审核");
        titles.add("已通过");
        titles.add("已驳回");
        titles.add("已取消");

        // Passes 2 as the first argument on every page, where MyApplyActivity passes 1. The second
        // argument, 2 to 5, follows tab order, so title i and fragment i must stay aligned.
        fragments.add(BackLogListFragment.newInstance(2, 2));
        fragments.add(BackLogListFragment.newInstance(2, 3));
        fragments.add(BackLogListFragment.newInstance(2, 4));
        fragments.add(BackLogListFragment.newInstance(2, 5));
        pageAdapter = new TabFragmentAdapter(this, fragments);

        viewPager.setAdapter(pageAdapter);
        viewPager.setOffscreenPageLimit(3);
        // With swiping turned off, pages change through setCurrentItem in onItemClick rather than
        // by drag.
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
                if (position == 0) {
                    setTextColor(baseHolder, R.id.tv_item_title, getResources().getColor(R.color.orangeFFA22A));
                }
            }

            @Override
            public void onItemClick(View baseHolder, String data, int selectPos) {
                super.onItemClick(baseHolder, data, selectPos);

                viewPager.setCurrentItem(selectPos);
                // Kept in step with the pager on each tap; it starts at 0, matching
                // setDefaultPos(0).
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
