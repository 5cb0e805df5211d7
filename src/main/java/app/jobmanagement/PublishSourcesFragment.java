/*
 * Builds a five-tab screen of BossGoodsSourceFragment pages inside a ViewPager2. Each page is
 * created with its own argument, and a TabVpFlowLayout acts as the tab strip. The tab config links
 * the strip to the pager, and the flow adapter draws the title of each tab. Swiping is turned off,
 * so a page changes only when its tab is tapped.
 */
package app.jobmanagement;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.velbera.truckmarket.ui.activity.HomeActivity;
import com.zhengsr.ixsatro.view.flow.TabVpFlowLayout;

import dev.utils.R;

import com.velbera.truckmarket.app.AppFragment;
import app.ui.adapter.TabFragmentAdapter;
import ixsatro.config.TabConfig;
import com.zhengsr.ixsatro.view.adapter.TabFlowAdapter;

import java.util.ArrayList;
import java.util.List;

public final class PublishSourcesFragment extends AppFragment<HomeActivity> {
    public static PublishSourcesFragment newInstance() {
        return new PublishSourcesFragment();
    }

    private TabVpFlowLayout tabLayout;
    private ViewPager2 viewPager;
    /**
     * Fragments are added in the same order as titles, so the tab at position i shows the page at
     * index i.
     */
    private List<Fragment> fragments=new ArrayList<>();
    private TabFlowAdapter tabAdapter;
    private TabFragmentAdapter pagerAdapter;
    @Override
    public int getLayoutId() {
        return com.velbera.truckmarket.R.layout.boss_publish_sources_fragment;
    }

    @Override
    public void initView() {
        tabLayout=findViewById(com.velbera.truckmarket.R.id.tfl_carriage);
        viewPager=findViewById(com.velbera.truckmarket.R.id.vp_carriage);
        initTabs();
    }
    @Override
    public void initData() {

    }
    private void initTabs(){
        List<String> titles=new ArrayList<>();
        titles.add("待报价");
        titles.add("待确认");
        titles.add("已成单");
        titles.add("已取消");
        titles.add("已超时");

            //初始化子项
        fragments.add(BossGoodsSourceFragment.newInstance(0));
        fragments.add(BossGoodsSourceFragment.newInstance(1));
        fragments.add(BossGoodsSourceFragment.newInstance(2));
        fragments.add(BossGoodsSourceFragment.newInstance(3));
        // The last tab gets argument 99 rather than 4, so the page argument equals its position
        // only for the first four tabs.
        fragments.add(BossGoodsSourceFragment.newInstance(99));

        pagerAdapter = new TabFragmentAdapter(requireActivity(),fragments);
        viewPager.setAdapter(pagerAdapter);
        //设置缓存的个数
        viewPager.setOffscreenPageLimit(titles.size());
        // Swiping is off, so the pager only moves through setCurrentItem in onItemClick, which
        // keeps the tab strip and the page in step.
        viewPager.setUserInputEnabled(false);
        //设置配置
        TabConfig mConfig = new TabConfig.Builder()
                .setViewPager(viewPager)
                .setTextId(com.velbera.truckmarket.R.id.tv_item_title)
                .setSelectedColor(getResources().getColor(R.color.white))
                .setUnSelectColor(getResources().getColor(R.color.white))
                .setDefaultPos(0)
                .build();
        // Default position 0 makes the first tab the selected one at start, matching the colour
        // set in bindView.
        tabLayout.setTabConfig(mConfig);

        //tabAdapter 给adapter中的控件添加数据和操作等
        tabAdapter = new TabFlowAdapter<String>(com.velbera.truckmarket.R.layout.tab_item_select_title, titles) {

            @Override
            public void bindView(View view, String data, int position) {

                setText(view, com.velbera.truckmarket.R.id.tv_item_title, data);
                // Only the first tab gets an explicit colour at bind time, because it is the
                // default selection. Later selection colours come from the config.
                if (position == 0) {
                    setTextColor(view, com.velbera.truckmarket.R.id.tv_item_title,
                            getResources().getColor(R.color.white));
                }
            }

            @Override
            public void onItemClick(View v, String data, int position) {
                // The superclass call runs the tab strip's own click handling before the pager is
                // moved to the same position.
                super.onItemClick(v, data, position);
                viewPager.setCurrentItem(position);
            }
        };

        //设置adapter
        tabLayout.setAdapter(tabAdapter);

    }



}
