/*
 * Shows the user's complaints as eight status pages of ComplaintListFragment in a ViewPager2,
 * switched by a tab strip, plus an add button that opens ComplaintSubmitActivity. initView binds
 * the views, registers the add button for clicks and calls setupTabs. setupTabs fills parallel
 * title and fragment lists and wires up the pager and tabs. A tab tap sends its index to the
 * pager, since swiping is disabled.
 */
package com.velbera.truckmarket.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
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
import app.ui.fragment.ComplaintListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的投诉
 */
public final class MyComplaintActivity extends AppActivity {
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
    private AppCompatButton addButton;

    private LinearLayout totalLayout;
    private AppCompatTextView totalCountView;
    private AppCompatTextView totalWeightView;

    @Override
    public int getLayoutId() {
        return R.layout.my_complaint_activity;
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
        totalCountView=findViewById(R.id.tv_total);
        totalWeightView=findViewById(R.id.tv_total_weight);
        totalLayout=findViewById(R.id.ll_total);
        addButton = findViewById(R.id.btn_add);

        // Routes taps on the add button to onClick below, where the button is matched by identity.
        setOnClickListener(addButton);

        setupTabs();
    }

    /**
     * Appends to field lists, so it must be called once. It runs after all the lookups in initView
     * because it uses viewPager and tabLayout.
     */
    private void setupTabs() {
        titles.add("待分配");
        titles.add("已分配");
        titles.add("处理中");
        titles.add("待反馈");
        titles.add("已反馈");
        titles.add("待确认");
        titles.add("已解决");
        titles.add("已关闭");

        // The argument follows tab order, 0 to 6, for the first seven pages, and the eighth page
        // passes 9. Whatever value a page gets, its position in this list must match its title's
        // position, because tab index and pager index are the same.
        fragments.add(ComplaintListFragment.newInstance(0));
        fragments.add(ComplaintListFragment.newInstance(1));
        fragments.add(ComplaintListFragment.newInstance(2));
        fragments.add(ComplaintListFragment.newInstance(3));
        fragments.add(ComplaintListFragment.newInstance(4));
        fragments.add(ComplaintListFragment.newInstance(5));
        fragments.add(ComplaintListFragment.newInstance(6));
        fragments.add(ComplaintListFragment.newInstance(9));
        pageAdapter = new TabFragmentAdapter(this, fragments);

        viewPager.setAdapter(pageAdapter);
        // There are eight pages but a limit of 3 per side. From page 0, pages 0 to 3 are kept;
        // tapping tab 7 brings pages 4 to 7 into range.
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
                if (position == 0) {
                    setTextColor(baseHolder, R.id.tv_item_title, getResources().getColor(R.color.orangeFFA22A));
                }
            }

            @Override
            public void onItemClick(View baseHolder, String data, int selectPos) {
                super.onItemClick(baseHolder, data, selectPos);

                // The tab position selectPos is used directly as the pager index; for example,
                // tapping the sixth title shows the fragment built with 5.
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
        // Compares by reference with the button found in initView; any other view reaching onClick
        // does nothing.
        if (v == addButton) {
            startActivity(ComplaintSubmitActivity.class);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
