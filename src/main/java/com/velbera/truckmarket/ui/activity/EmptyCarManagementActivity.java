/*
 * Shows a screen with two swipeable tabs, each holding its own instance of the same job list
 * fragment; its right title action opens the empty-car publish screen. initView finds the title
 * bar, tab strip and pager and then builds the tabs, so the views exist before the adapters are
 * attached. The tab strip and the ViewPager2 are linked in both directions: the TabConfig ties the
 * strip to the pager, and tapping a tab moves the pager. initData opens the MMKV store with the ID
 * "cache_user".
 */
package com.velbera.truckmarket.ui.activity;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.hjq.bar.TitleBar;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetMyCarDriverTotalApi;
import com.velbera.truckmarket.http.model.HttpData;
import app.ui.adapter.TabFragmentAdapter;
import app.ui.fragment.JobManagementListFragment;
import com.velbera.truckmarket.ui.model.CarManagementTabNumBean;
import com.velbera.truckmarket.ui.model.EmptyCarBean;
import com.zhengsr.ixsatro.view.flow.TabVpFlowLayout;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import ixsatro.config.TabConfig;
import com.zhengsr.ixsatro.view.adapter.TabFlowAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * @ClassName EmptyCarManagementActivity
 * @Description 空车管理
 */
public final class EmptyCarManagementActivity extends AppActivity{


    private TitleBar titleBar;
    private TabVpFlowLayout tabLayout;
    private ViewPager2 viewPager;
    /**
     * Parallel to titles: the fragment at index i is the page labelled by titles at index i, so
     * the two lists must keep the same size and order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private TabFragmentAdapter pagerAdapter;
    /**
     * Tab labels, bound by the TabFlowAdapter; their count sets how many tabs the strip shows.
     */
    private List<String> titles = new ArrayList<>();
    private TabFlowAdapter tabAdapter;
    private MMKV cache;

    @Override
    public int getLayoutId() {
        return R.layout.empty_car_management_activity;
    }

    @Override
    public void initData() {
        cache = MMKV.mmkvWithID("cache_user");
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.tb_title);
        tabLayout = findViewById(R.id.tfl_tab);
        viewPager = findViewById(R.id.vp_view);
        // Runs after the three findViewById calls because initTabs sets adapters on viewPager and
        // tabLayout, which would be null before them.
        initTabs();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        // Opens the publish screen with the argument 0 and a new, empty EmptyCarBean.
        EmptyCarPublishActivity.start(getContext(),0,new EmptyCarBean());
    }

    private void initTabs() {
        titles.add("发布");
        titles.add("取消");
        // Two separate instances are created because a single fragment instance cannot be attached
        // to two pages at once.
        fragments.add(JobManagementListFragment.newInstance());
        fragments.add(JobManagementListFragment.newInstance());

        pagerAdapter = new TabFragmentAdapter( this,fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 covers both pages, so swiping between the two tabs keeps each fragment
        // alive instead of recreating it.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setUserInputEnabled(true);

        // Ties the strip to the pager and colors the TextView with id tv_item_title: orange when
        // selected, black80 otherwise, starting at position 0.
        TabConfig tabConfig = new TabConfig.Builder()
                .setViewPager(viewPager)
                .setTextId(R.id.tv_item_title)
                .setSelectedColor(getResources().getColor(R.color.orangeFFA22A))
                .setUnSelectColor(getResources().getColor(R.color.black80))
                .setDefaultPos(0)
                .build();
        tabLayout.setTabConfig(tabConfig);

        tabAdapter = new TabFlowAdapter<String>(R.layout.tab_item_select_title,titles) {
            @Override
            public void bindView(View itemView, String s, int position) {
                setText(itemView,R.id.tv_item_title,s);
                // Only position 0 is colored here, which matches setDefaultPos(0), so the first
                // tab shows as selected before any tab is tapped.
                if(position == 0){
                    setTextColor(itemView,R.id.tv_item_title,getResources().getColor(R.color.orangeFFA22A));
                }
            }

            @Override
            public void onItemClick(View itemView, String key, int position) {
                // Keeps the adapter's default click handling, then switches the pager to the
                // tapped position, e.g. tapping the second tab shows fragments.get(1).
                super.onItemClick(itemView, key, position);
                viewPager.setCurrentItem(position);
            }
        };
        tabLayout.setAdapter(tabAdapter);
    }

    private void loadTabNumbers() {
        EasyHttp.get(this)
                .api(new GetMyCarDriverTotalApi()
                        .setType(0))
                .request(new HttpCallback<HttpData<CarManagementTabNumBean>>(this){
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                    @Override
                    public void onSucceed(HttpData<CarManagementTabNumBean> data) {
                        if(data.getData() != null){
                            titles.set(0,"已通过"+(data.getData().approve == 0 ?"" : "("+data.getData().approve+")"));
                            titles.set(1,"审核中"+(data.getData().approve == 0 ?"" : "("+data.getData().underReview+")"));
                            titles.set(2,"已驳回"+(data.getData().approve == 0 ?"" : "("+data.getData().reject+")"));
                            tabAdapter.notifyDataChanged();

                        }
                    }
                    @Override
                    public void onEnd(Call call) {
                        // The loading dialog is hidden when the request ends.
                        hideDialog();
                    }
                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }
                });

    }
}
