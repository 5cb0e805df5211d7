/*
 * Shows two swipeable pages, a list of cars taken and a list of the user's own vehicles, with a
 * tab strip kept in step with a ViewPager2. initView finds the views and then builds the pages and
 * tabs, so the views must be found first. The page can be switched from other screens through the
 * "mine_car_go_fragment" event bus channel. The title bar's right action opens car registration,
 * and a successful registration posts on "mine_car_list_refresh". A boolean extra can make that
 * registration open as soon as the screen loads.
 */
package com.velbera.truckmarket.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import androidx.lifecycle.Observer;

import com.hjq.bar.TitleBar;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.app.AppActivity;
import app.ui.adapter.TabFragmentAdapter;
import app.ui.fragment.MineCarFragment;
import app.ui.fragment.MineCarListFragment;
import com.velbera.truckmarket.ui.model.CarDataBean;
import com.zhengsr.ixsatro.view.flow.TabVpFlowLayout;

import com.jeremyliao.liveeventbus.LiveEventBus;
import ixsatro.config.TabConfig;
import com.zhengsr.ixsatro.view.adapter.TabFlowAdapter;

import java.util.ArrayList;
import java.util.List;

public final class MineCarActivity extends AppActivity {

    private TitleBar titleBar;
    private TabVpFlowLayout tabLayout;
    private ViewPager2 viewPager;
    private MMKV mmkv;

    /**
     * fragments and titles are parallel lists. Index i in each describes the same page, and that
     * index is also the page number used by tab clicks and by the "mine_car_go_fragment" event.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    private TabFragmentAdapter fragmentAdapter;
    private TabFlowAdapter<String> tabAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.mine_car_activity;
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.tb_title);
        tabLayout = findViewById(R.id.tfl_tab);
        viewPager = findViewById(R.id.vp_view);
        initTabs();
    }

    @Override
    public void initData() {
        // When started with start(context, true), the registration screen opens right away by
        // reusing the title-bar action. onRightClick does not use its argument.
        boolean boo = getBoolean("intent_boolean", false);
        if (boo) onRightClick(titleBar);
    }

    private void initTabs() {
        titles.add("我接的车");
        titles.add("我的车辆");

        fragments.add(MineCarFragment.newInstance());
        fragments.add(MineCarListFragment.newInstance());

        fragmentAdapter = new TabFragmentAdapter(MineCarActivity.this, fragments);
        viewPager.setAdapter(fragmentAdapter);

        // With only two pages, a limit of 2 keeps both fragments alive instead of recreating them
        // while swiping.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setUserInputEnabled(true);

        //配置
        TabConfig tabConfig = new TabConfig.Builder()
                .setViewPager(viewPager)
                .setTextId(R.id.tv_item_title)
                .setSelectedColor(getResources().getColor(R.color.blue1F6FAC))
                .setUnSelectColor(getResources().getColor(R.color.black80))
                .setDefaultPos(0)
                .build();

        // The config binds the tab strip to viewPager so the selected tab follows swipes. The text
        // id must match the one bindView writes to, and default position 0 selects the first tab.
        tabLayout.setTabConfig(tabConfig);
        tabAdapter = new TabFlowAdapter<String>(R.layout.tab_item_select_title, titles) {
            @Override
            public void bindView(View contentView, String title, int pos) {
                setText(contentView, R.id.tv_item_title, title);
                // Only tab 0 gets the selected colour when first bound, matching setDefaultPos(0).
                // The other tabs keep the layout's colour until the config recolours them.
                if (pos == 0) {
                    setTextColor(contentView, R.id.tv_item_title, getResources().getColor(R.color.blue1F6FAC));
                }
            }

            @Override
            public void onItemClick(View view, String title, int pos) {
                super.onItemClick(view, title, pos);
                // A tab click moves the pager to the same index. For example, tapping "我的车辆" (pos
                // 1) shows MineCarListFragment.
                viewPager.setCurrentItem(pos);
            }
        };

        tabLayout.setAdapter(tabAdapter);

        // This activity is the lifecycle owner, so events reach it only while it is active, and
        // the observer is dropped when it is destroyed. Posting 1 on this channel shows the second
        // page.
        LiveEventBus.get("mine_car_go_fragment", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // A null payload is ignored, so the pager only moves for a real index.
                if (integer != null) {
                    timber.log.Timber.d("EVENT_MINE_CAR_GO_FRAGMENT===" + integer + "===跳转去指定页面");
                    viewPager.setCurrentItem(integer);
                }
            }
        });
    }

    @SingleClick
    @Override
    public void onRightClick(TitleBar titleBar) {
        CarRegisterActivity.start(this, new CarDataBean(3), new CarRegisterActivity.OnRegisterListener() {
            @Override
            public void onRegistered(CarDataBean data) {
                // The value 1 is posted only after a successful registration. Cancelling posts
                // nothing.
                LiveEventBus.get("mine_car_list_refresh", Integer.class).post(1);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @SingleClick
    @Override
    public void onClick(View view) {

    }

    /**
     * 传递boo
     */
    @Log
    public static void start(Context context, boolean isGoAdd) {
        // The flag goes under "intent_boolean", the key initData reads to decide whether to open
        // registration at once.
        Intent intent = new Intent(context, MineCarActivity.class);
        intent.putExtra("intent_boolean", isGoAdd);
        context.startActivity(intent);
    }

    @Log
    public static void start(Context context, int isGoUpdate) {
        Intent intent = new Intent(context, MineCarActivity.class);
        intent.putExtra("intent_num", isGoUpdate);
        context.startActivity(intent);
    }


}
