/*
 * Shows the contract screen as two pages, one per title, in a ViewPager2 with a tab strip.
 * initView binds the strip and the pager, then setupTabs builds the pages and tabs. Unlike the
 * other tabbed screens, swiping is left on here, so pages change by drag as well as by tab tap.
 */
package com.velbera.truckmarket.ui.activity;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.zhengsr.ixsatro.view.flow.TabVpFlowLayout;

import app.ui.adapter.TabFragmentAdapter;
import app.ui.fragment.ContractListFragment;
import app.ui.fragment.ContractListFragment2;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的合同
 */
public final class MyContractActivity extends AppActivity  {
    private TabVpFlowLayout tabLayout;
    private TabFragmentAdapter pageAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    private com.zhengsr.ixsatro.view.adapter.TabFlowAdapter tabAdapter;
    private ViewPager2 viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.my_contract_activity;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        tabLayout = findViewById(R.id.tfl_contract);
        viewPager = findViewById(R.id.vp_contract);
        setupTabs();
    }

    private void setupTabs() {
        List<String> titles = new ArrayList<>();
        titles.add("待签署");
        titles.add("已签署");

        // Title i pairs with fragment i: ContractListFragment2 is page 0 and ContractListFragment
        // is page 1.
        fragments.add(ContractListFragment2.newInstance());
        fragments.add(ContractListFragment.newInstance());
        pageAdapter = new TabFragmentAdapter(this, fragments);

        viewPager.setAdapter(pageAdapter);
        // A limit of 2 covers both pages, so neither is dropped once it has been created.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setUserInputEnabled(true);

        // Selected and unselected colours are both white, so text colour does not mark which tab
        // is selected.
        ixsatro.config.TabConfig config = new ixsatro.config.TabConfig.Builder()
                .setViewPager(viewPager)
                .setTextId(R.id.tv_item_title)
                .setSelectedColor(getResources().getColor(R.color.white))
                .setUnSelectColor(getResources().getColor(R.color.white))
                .setDefaultPos(0)
                .build();
        tabLayout.setTabConfig(config);

        tabAdapter = new com.zhengsr.ixsatro.view.adapter.TabFlowAdapter<String>(R.layout.tab_item_select_title_white, titles) {
            @Override
            public void bindView(View baseHolder, String data, int position) {
                setText(baseHolder, R.id.tv_item_title, data);
                if (position == 0) {
                    // Also white, matching the config colours for the first tab.
                    setTextColor(baseHolder, R.id.tv_item_title, getResources().getColor(R.color.white));
                }
            }

            @Override
            public void onItemClick(View baseHolder, String data, int selectPos) {
                super.onItemClick(baseHolder, data, selectPos);
                // Moves the pager to the tapped tab; unlike the other screens, no index is stored
                // here.
                viewPager.setCurrentItem(selectPos);

            }
        };
        tabLayout.setAdapter(tabAdapter);

    }

}
