/*
 * Shows three JoinSourceFragment pages, built with indices 0, 1 and 2, under a row of three tab
 * titles in the same order. Swiping is turned off on the ViewPager2, so a tab tap, which calls
 * setCurrentItem, is the only way to change page. The TabConfig ties the tab row to the same
 * ViewPager2, with page 0 selected first.
 */
package com.velbera.truckmarket.ui.activity;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.zhengsr.ixsatro.view.flow.TabVpFlowLayout;

import app.ui.adapter.TabFragmentAdapter;
import app.ui.fragment.JoinSourceFragment;

import ixsatro.config.TabConfig;
import com.zhengsr.ixsatro.view.adapter.TabFlowAdapter;

import java.util.ArrayList;
import java.util.List;

public final class MyJoinSourcesActivity extends AppActivity {

    private TabVpFlowLayout tabLayout;
    private ViewPager2 viewPager;

    private TabFragmentAdapter pagerAdapter;
    private TabFlowAdapter tabAdapter;
    /**
     * Filled once by initTabs; its order must match the title list, since the tab position is used
     * directly as the page index.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.my_join_sources_activity;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        tabLayout = findViewById(R.id.tfl_carriage);
        viewPager = findViewById(R.id.vp_carriage);
        initTabs();
    }

    private void initTabs(){
        List<String> titleList = new ArrayList<>();
        titleList.add("已报价");
        titleList.add("已成单");
        titleList.add("已失效");
        fragments.add(JoinSourceFragment.newInstance(0));
        fragments.add(JoinSourceFragment.newInstance(1));
        fragments.add(JoinSourceFragment.newInstance(2));
        pagerAdapter = new TabFragmentAdapter(this, fragments);
        viewPager.setAdapter(pagerAdapter);
        // With a limit of 3 and only three pages, every page stays attached once created, so
        // switching tabs does not rebuild a fragment.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setUserInputEnabled(false);
        TabConfig tabConfig = new TabConfig.Builder()
                .setViewPager(viewPager)
                .setTextId(R.id.tv_item_title)
                .setSelectedColor(getResources().getColor(R.color.white))
                .setUnSelectColor(getResources().getColor(R.color.white))
                .setDefaultPos(0)
                .build();
        tabLayout.setTabConfig(tabConfig);
        tabAdapter = new TabFlowAdapter<String>(R.layout.tab_item_select_title, titleList) {
            @Override
            public void bindView(View itemView, String data, int position) {
                setText(itemView, R.id.tv_item_title, data);
                // Only the first tab gets an explicit colour here, matching the default position 0
                // set in the TabConfig.
                if (position ==0) {
                    setTextColor(itemView, R.id.tv_item_title, MyJoinSourcesActivity.this.getResources().getColor(R.color.white));
                }
            }

            @Override
            public void onItemClick(View itemView, String data, int position) {
                super.onItemClick(itemView, data, position);
                viewPager.setCurrentItem(position);
            }
        };
        tabLayout.setAdapter(tabAdapter);
    }
}
