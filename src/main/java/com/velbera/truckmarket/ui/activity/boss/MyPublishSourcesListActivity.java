/*
 * Shows the boss's published goods sources in five tabs, each a BossGoodsSourceFragment for one
 * status: positions 0 to 3 map to statuses 0 to 3 and position 4 maps to 99. initView builds the
 * titles, fragments and tab strip and binds the strip to a ViewPager2; initData does nothing.
 * Swiping is disabled, so tab taps alone switch pages.
 */
package com.velbera.truckmarket.ui.activity.boss;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.zhengsr.ixsatro.view.flow.TabVpFlowLayout;

import app.ui.adapter.TabFragmentAdapter;
import app.jobmanagement.BossGoodsSourceFragment;

import ixsatro.config.TabConfig;
import com.zhengsr.ixsatro.view.adapter.TabFlowAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 我发布的货源：0：待接单 1：已接单 2：已确认 3：已取消 99：已超时
 */
public final class MyPublishSourcesListActivity extends AppActivity {

    private TabVpFlowLayout tabLayout;
    private ViewPager2 viewPager;
    private TabFlowAdapter tabAdapter;
    private TabFragmentAdapter fragmentAdapter;

    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.my_publish_sources_activity;
    }

    @Override
    public void initView() {
        tabLayout = (TabVpFlowLayout) findViewById(R.id.tfl_carriage);
        viewPager = (ViewPager2) findViewById(R.id.vp_carriage);

        initTabs();

    }

    @Override
    public void initData() {

    }

    /**
     * 0：待接单 1：已接单 2：已确认 3：已取消 99：已超时
     */
    private void initTabs() {
        // Titles are local because only the tab adapter needs them.
        List<String> tabTitles = new ArrayList<>();
        tabTitles.add("待接单");
        tabTitles.add("已接单");
        tabTitles.add("已确认");
        tabTitles.add("已取消");
        tabTitles.add("已超时");

        fragments.add(0, BossGoodsSourceFragment.newInstance(0));
        fragments.add(1, BossGoodsSourceFragment.newInstance(1));
        fragments.add(2, BossGoodsSourceFragment.newInstance(2));
        fragments.add(3, BossGoodsSourceFragment.newInstance(3));
        // The fifth tab holds status 99, not 4, so positions and statuses differ here.
        fragments.add(4, BossGoodsSourceFragment.newInstance(99));

        fragmentAdapter = new TabFragmentAdapter(this, fragments);
        viewPager.setAdapter(fragmentAdapter);
        // The limit equals the page count (5), so every page stays alive once created.
        viewPager.setOffscreenPageLimit(fragments.size());
        // 设置用户输入(用户左右滑动)无效，需要点击tab选中tab
        viewPager.setUserInputEnabled(false);

        // Selected and unselected colors are both white, so text color does not mark the selected
        // tab.
        TabConfig cfg = new TabConfig.Builder()
                .setViewPager(viewPager)
                .setTextId(R.id.tv_item_title)
                .setSelectedColor(getResources().getColor(R.color.white))
                .setUnSelectColor(getResources().getColor(R.color.white))
                .setDefaultPos(0).build();
        tabLayout.setTabConfig(cfg);

        tabAdapter = new TabFlowAdapter<String>(R.layout.tab_item_select_title, tabTitles) {
            @Override
            public void bindView(View view, String title, int position) {
                setText(view, R.id.tv_item_title, title);

                // The first tab is bound with white text, the same color the config uses.
                if (position == 0) {
                    setTextColor(view, R.id.tv_item_title, getResources().getColor(R.color.white));
                }
            }

            @Override
            public void onItemClick(View view, String title, int position) {
                super.onItemClick(view, title, position);
                // Moves the pager to the tapped tab; the position is not stored anywhere.
                viewPager.setCurrentItem(position);
            }
        };
        tabLayout.setAdapter(tabAdapter);
    }
}
