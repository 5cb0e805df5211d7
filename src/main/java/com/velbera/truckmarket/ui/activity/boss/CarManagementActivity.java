/*
 * Shows the vehicles in three pages (passed, under review, rejected) on a ViewPager2, linked to a
 * tab flow layout. The tab titles show counts fetched from GetMyCarDriverTotalApi. The counts are
 * fetched on every onResume, and again when a sticky "car_management_refresh" event carries 1. The
 * title bar's right button opens CarRegisterActivity.
 */
package com.velbera.truckmarket.ui.activity.boss;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import androidx.lifecycle.Observer;

import com.hjq.bar.TitleBar;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetMyCarDriverTotalApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.activity.CarRegisterActivity;
import com.velbera.truckmarket.ui.model.CarDataBean;
import com.velbera.truckmarket.ui.model.CarManagementTabNumBean;
import com.zhengsr.ixsatro.view.flow.TabVpFlowLayout;

import app.ui.adapter.TabFragmentAdapter;
import app.jobmanagement.CarManagementApproveFragment;
import app.jobmanagement.CarManagementFragment;
import app.jobmanagement.CarManagementUnderReviewFragment;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.jeremyliao.liveeventbus.LiveEventBus;
import ixsatro.config.TabConfig;
import com.zhengsr.ixsatro.view.adapter.TabFlowAdapter;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 车辆管理
 */
public final class CarManagementActivity extends AppActivity {

    private TitleBar titleBar;
    private TabVpFlowLayout tabLayout;
    private ViewPager2 viewPager;

    private MMKV cacheStore;
    /**
     * Matched by index with tabTitles: entry 0 is the approved page, 1 the under-review page and 2
     * the rejected page.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * loadTabCounts rewrites these entries by fixed index and then notifies the tab adapter, which
     * was built over this list.
     */
    private List<String> tabTitles = new ArrayList<>();
    private TabFragmentAdapter pagerAdapter;
    private TabFlowAdapter tabAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.car_management_activity;
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.tb_title);
        tabLayout = findViewById(R.id.tfl_tab);
        viewPager = findViewById(R.id.vp_view);

        setupTabs();
    }

    @Override
    public void initData() {
        cacheStore = MMKV.mmkvWithID("cache_user");
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        CarRegisterActivity.start(this, new CarDataBean(3));
    }

    private void setupTabs() {
        // 初始化Tab标题
        tabTitles.add("已通过");
        tabTitles.add("审核中");
        tabTitles.add("已驳回");
        fragments.add(CarManagementApproveFragment.newInstance());
        fragments.add(CarManagementUnderReviewFragment.newInstance());
        // The order here must match the titles above, because a tab click selects the page with
        // the same index.
        fragments.add(CarManagementFragment.newInstance());

        // 设置ViewPager2适配器
        pagerAdapter = new TabFragmentAdapter(this, fragments);
        viewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 2 keeps the other two pages alive whichever page is shown.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setUserInputEnabled(true);

        // 创建Tab配置
        TabConfig config = new TabConfig.Builder()
                .setViewPager(viewPager)
                // 设置标题文本
                .setTextId(R.id.tv_item_title)
                //选中文字颜色
                .setSelectedColor(getResources().getColor(R.color.orangeFFA22A))
                //未选中文字颜色
                .setUnSelectColor(getResources().getColor(R.color.black80))
                .setDefaultPos(0)
                // 构建配置
                .build();
        tabLayout.setTabConfig(config);
        // 设置Tab适配器
        tabAdapter = new TabFlowAdapter<String>(R.layout.tab_item_select_title, tabTitles) {
            @Override
            public void bindView(View holder, String s, int pos) {
                setText(holder, R.id.tv_item_title, s);
                // 设置默认第一个tab item的文字颜色为选中状态
                if (pos == 0) {
                    setTextColor(holder, R.id.tv_item_title, getResources().getColor(R.color.orangeFFA22A));
                }
            }

            @Override
            public void onItemClick(View itemView, String s, int pos) {
                super.onItemClick(itemView, s, pos);
                // 点击Tab时切换ViewPager2页面
                viewPager.setCurrentItem(pos);
            }
        };
        tabLayout.setAdapter(tabAdapter);
        // 监听车辆管理刷新通知
        LiveEventBus.get("car_management_refresh", Integer.class)
                .observeSticky(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer type) {
                        if (null != type && type == 1){
                            Timber.d("EVENT_CAR_MANAGEMENT_REFRESH===" + type + "===车辆管理Tab收到EventBus通知刷新");
                            loadTabCounts();
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the counts every time the screen returns to the foreground, including the
        // first time it opens.
        loadTabCounts();
    }

    private void loadTabCounts(){
        EasyHttp.get(this).api(new GetMyCarDriverTotalApi().setType(1))
                .request(new HttpCallback<HttpData<CarManagementTabNumBean>>(this) {

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onEnd(Call call) {
                        // Closes the loading dialog after success or failure.
                        hideDialog();
                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }

                    @Override
                    public void onSucceed(HttpData<CarManagementTabNumBean> data) {
                        if (data.getData() != null){
                            // A count is added in brackets only when it is nonzero. For example,
                            // approve 4 gives "已通过(4)", and approve 0 gives plain "已通过". When data
                            // is null the titles stay unchanged.
                            tabTitles.set(0, "已通过" + (data.getData().approve != 0 ? "(" + data.getData().approve + ")" : ""));
                            tabTitles.set(1, "审核中" + (data.getData().underReview != 0 ? "(" + data.getData().underReview + ")" : ""));
                            tabTitles.set(2, "已驳回" + (data.getData().reject != 0 ? "(" + data.getData().reject + ")" : ""));
                            // 更新item数量显示
                            tabAdapter.notifyDataChanged();
                        }
                    }
                });
    }
}
