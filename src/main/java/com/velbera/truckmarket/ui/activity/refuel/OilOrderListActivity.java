/*
 * Shows refuel orders in three tabs (pending, paid and refund), each backed by its own fragment in
 * a ViewPager2, with a tab flow layout tied to that pager. initView binds the views and then calls
 * initTabs, which fills the title and fragment lists in matching order. It also builds the pager
 * adapter and the tab adapter from them.
 */
package com.velbera.truckmarket.ui.activity.refuel;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.hjq.bar.TitleBar;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.zhengsr.ixsatro.view.flow.TabVpFlowLayout;

import f.s.a.c.SingleClick;
import f.s.a.h.b.ReportPagerAdapter;
import f.s.a.h.d.b2.PaidOrderFragment;
import f.s.a.h.d.b2.PendingOrderFragment;
import f.s.a.h.d.b2.RefundOrderFragment;
import f.t.a.c.TabConfig;
import f.t.a.f.b.TabFlowAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 加油信息
 */
public final class OilOrderListActivity extends AppActivity {

    /**
     * Parallel lists: the title at index i labels the fragment at index i, so adding or reordering
     * a tab means changing both lists together.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private ReportPagerAdapter pagerAdapter;
    private TabFlowAdapter tabAdapter;

    private TitleBar titleBar;
    private TabVpFlowLayout tabLayout;
    private ViewPager2 viewPager;

    private MMKV kvStore;


    @Override
    public int getLayoutId() {
        return R.layout.oil_order_list_activity;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.tb_title);
        tabLayout = findViewById(R.id.tfl_tab);
        viewPager = findViewById(R.id.vp_view);
        initTabs();
    }

    @SingleClick
    @Override
    public void onClick(View view) {

    }


    /**
     * Appends to the lists without clearing them, so it relies on being called once, from
     * initView.
     */
    private void initTabs() {
        titles.add("待支付");
        titles.add("已支付");
        titles.add("退款");

        fragments.add(PendingOrderFragment.newInstance());
        fragments.add(PaidOrderFragment.newInstance());
        fragments.add(RefundOrderFragment.newInstance());

        // The pager adapter receives the fragment list, so its pages follow the same order as the
        // titles.
        pagerAdapter = new ReportPagerAdapter(this, fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.D(3);
        viewPager.H(true);

        // The tab configuration is built from the pager, the title view id inside each tab item
        // layout, and the two colour resources used for tab titles.
        TabConfig tabConfig = new TabConfig.Builder()
                .r(viewPager)
                .o(R.id.tv_item_title)
                .m(getResources().getColor(R.color.blue1F6FAC))
                .p(getResources().getColor(R.color.black80))
                .k(0)
                .j();
        tabLayout.J(tabConfig);

        // Each tab item's title text comes from titles at its position. Only position 0 also
        // receives the blue colour at bind time, so the first tab starts with a different title
        // colour from the other two.
        tabAdapter = new TabFlowAdapter<String>(R.layout.tab_item_select_title, titles) {
            @Override
            public void a(View view, String data, int position) {
                t(view, R.id.tv_item_title, data);
                if (position == 0) {
                    u(view, R.id.tv_item_title, OilOrderListActivity.this.getResources().getColor(R.color.blue1F6FAC));
                }
            }

            // The tapped position uses the same index as titles and fragments, so tapping tab 1
            // targets the PaidOrderFragment page.
            @Override
            public void h(View itemView, String data, int position) {
                super.h(itemView, data, position);
                //跳转
                viewPager.A(position);
            }
        };
        tabLayout.G(tabAdapter);


    }

}
