/*
 * Hosts the refuel home screen: a ViewPager with the oil page at index 0 and the user page at
 * index 1, switched by a navigation list whose items are added in the same order. initData routes
 * the launch intent through onNewIntent, so the page named by the fragmentClass extra is selected.
 * Later intents and state restore use the same selectPage path, which keeps the pager and the
 * navigation highlight in step. Clicks pass through a single-click check that drops a repeat of
 * the same call within the @SingleClick interval.
 */
package com.velbera.truckmarket.ui.activity.refuel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import c.b.p0;
import c.b.r0;

import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.aop.SingleClickAspect;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.ui.model.RefuelIntentBean;

import f.i.a.j_2;
import f.j.b.i_2;

import java.lang.annotation.Annotation;

import m.b.b.g_2;

import market.shared.core.annotation.SingleClick;
import market.shared.core.base.AppFragment;
import market.shared.core.ui.adapter.NavigationAdapter;
import market.shared.core.ui.fragment.refuel.RefuelOilFragment;
import market.shared.core.ui.fragment.refuel.RefuelUserFragment;

import n.a.b_2;

/**
 * 加油业务主页
 */
public final class MainRefuelActivity extends AppActivity implements NavigationAdapter.OnNavigationListener {
    /**
     * Extra key for the page to open, written by launchWithFragment and read in onNewIntent.
     * KEY_FRAGMENT_INDEX lives only in the saved-state bundle.
     */
    private static final String KEY_FRAGMENT_CLASS = "fragmentClass";
    private static final String KEY_FRAGMENT_INDEX = "fragmentIndex";

    private NavigationAdapter navigationAdapter;
    private i_2<AppFragment<?>> pagerAdapter;
    private AppFragment pagerFragment;
    private RecyclerView navigationList;
    private ViewPager viewPager;
    private MMKV defaultStore;
    private MMKV userStore;
    private RefuelIntentBean intentBean;

    @Override
    public int getLayoutId() {
        return R.layout.main_refuel_activity;
    }

    /**
     * Pages are added in the order the navigation items were added in initView, so positions 0 and
     * 1 mean the same page in both places. This method uses viewPager, which initView looks up, so
     * initView must have run first.
     */
    @Override
    public void initData() {
        defaultStore = MMKV.defaultMMKV();
        userStore = MMKV.mmkvWithID("cache_user");
        intentBean = (RefuelIntentBean) W0("intent_data");
        pagerAdapter = new i_2<>(this);
        pagerAdapter.B(RefuelOilFragment.newInstance(intentBean));
        pagerAdapter.B(RefuelUserFragment.newInstance(intentBean));

        viewPager.setAdapter(pagerAdapter);
        // The launch intent is handled like a new one, so the requested page is selected on first
        // start.
        onNewIntent(getIntent());
    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.vp_home_pager);
        navigationList = findViewById(R.id.rv_home_navigation);
        navigationAdapter = new NavigationAdapter(this);
        navigationAdapter.addItem(new NavigationAdapter.MenuItem(getString(R.string.main_refuel_oil),
                c.k.d.e_2.i(this, R.drawable.main_refuel_oil_selector)));
        navigationAdapter.addItem(new NavigationAdapter.MenuItem(getString(R.string.main_refuel_user),
                c.k.d.e_2.i(this, R.drawable.main_refuel_user_selector)));

        navigationAdapter.setOnNavigationListener(this);
        navigationList.setAdapter(navigationAdapter);
    }

    @Override
    @p0
    public j_2 createStatusBarConfig() {
        // 初始化沉浸式状态栏
        return super.createStatusBarConfig()
                .v1(R.color.white);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @r0 @m.d.a.f_2 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 将这个 Activity 中 onActivityResult 的方法传递到 Fragment 里面去
        pagerAdapter.E().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @SingleClick
    @Override
    public void onClick(View view) {
        try {
            // 由 SingleClickAspect 过滤快速重复点击
            m.b.b.c_2 joinPoint = m.b.c.c.e_2.F(ajc$tjp_0, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            m.b.b.f_2 proceedingJoinPoint = (m.b.b.f_2) joinPoint;
            Annotation annotation = ajc$anno$0;
            if (annotation == null) {
                annotation = MainRefuelActivity.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                ajc$anno$0 = annotation;
            }
            checkSingleClick_aroundBody1(this, view, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 释放 ViewPager 的内存
        viewPager.setAdapter(null);
        // 释放 RecyclerView 的内存
        navigationList.setAdapter(null);
        // 释放导航栏的内存
        navigationAdapter.setOnNavigationListener(null);
    }

    /**
     * The class extra is turned into a page index by the pager adapter. selectPage ignores -1 and
     * any value other than 0 or 1, so an unknown class leaves the current page shown.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Class fragmentClass = (Class) I(KEY_FRAGMENT_CLASS);
        selectPage(pagerAdapter.D(fragmentClass));
    }

    @Override
    public void onSaveInstanceState(@p0 Bundle outState) {
        super.onSaveInstanceState(outState);
        // 保存当前页的索引
        outState.putInt(KEY_FRAGMENT_INDEX, viewPager.getCurrentItem());
    }

    /**
     * Going through selectPage also restores the navigation highlight; an index outside 0 to 1 is
     * ignored.
     */
    @Override
    public void onRestoreInstanceState(@p0 Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // 恢复之前跳转到指定的 Fragment
        selectPage(savedInstanceState.getInt(KEY_FRAGMENT_INDEX));
    }

    /**
     * For the two known positions, moves the pager and returns true. Any other position returns
     * false and changes nothing.
     */
    @Override
    public boolean onTabSelected(int position) {
        switch (position) {
            case 0:
            case 1:
                viewPager.setCurrentItem(position);
                return true;
            default:
                return false;
        }
    }

    /**
     * Moves the pager and highlights the matching navigation item together. -1 and any other index
     * outside 0 to 1 change nothing.
     */
    private void selectPage(int index) {
        switch (index) {
            case -1:
                return;
            case 0:
            case 1:
                viewPager.setCurrentItem(index);
                navigationAdapter.setSelectedPosition(index);
            default:
                break;
        }
    }

    /**
     * Opens the screen on the oil page.
     */
    public static void start(Context context, RefuelIntentBean intent) {
        launchWithFragment(context, intent, RefuelOilFragment.class);
    }

    /**
     * fragmentClass is stored as a Serializable Class under the key onNewIntent reads, and the
     * bean is stored under the same intent_data key that initData reads.
     */
    public static void launchWithFragment(Context context, RefuelIntentBean intent,
            Class<? extends AppFragment<?>> fragmentClass) {
        Intent launchIntent = new Intent(context, MainRefuelActivity.class);
        launchIntent.putExtra(KEY_FRAGMENT_CLASS, fragmentClass);
        launchIntent.putExtra("intent_data", intent);
        context.startActivity(launchIntent);
    }

    /**
     * Describes onClick once, so every click's join point reuses it. The static block below runs
     * this when the class loads, before any click.
     */
    private static /* synthetic */ void ajc$preClinit() {
        m.b.c.c.e_2 factory = new m.b.c.c.e_2("MainRefuelActivity.java", MainRefuelActivity.class);
        ajc$tjp_0 = factory.V("method-execution", factory.S("1", "onClick", "com.velbera.truckmarket.ui.activity.refuel.MainRefuelActivity", "android.view.View", "view", "", "void"), 108);
    }

    private static final /* synthetic */ void handleClick_aroundBody0(MainRefuelActivity mainRefuelActivity, View view, m.b.b.c_2 joinPoint) {
    }

    /**
     * Builds a tag from the two signature names and the arguments; for one argument it reads
     * "Type.onClick(arg)", and several arguments are joined by ", ". A click is dropped and logged
     * only when less than singleClick.value() ms have passed since the last accepted click and the
     * tag matches. With value 1000 and the last click at 10 000 ms, the same tag at 10 400 ms is
     * dropped and at 11 200 ms passes. Only accepted clicks store their time and tag in the aspect
     * instance, so the window counts from the last accepted click.
     */
    private static final /* synthetic */ void checkSingleClick_aroundBody1(MainRefuelActivity mainRefuelActivity, View view, m.b.b.c_2 joinPoint, SingleClickAspect singleClickAspect, m.b.b.f_2 proceedingJoinPoint, SingleClick singleClick) {
        g_2 signature = (m.b.b.k.g_2) proceedingJoinPoint.getSignature();
        String name = signature.a().getName();
        String name2 = signature.getName();
        StringBuilder sb = new StringBuilder(name + "." + name2);
        sb.append("(");
        Object[] args = proceedingJoinPoint.a();
        for (int i = 0; i < args.length; i++) {
            Object obj = args[i];
            if (i != 0) {
                sb.append(", ");
            }
            sb.append(obj);
        }
        String tag = sb.append(")").toString();
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - SingleClickAspect.ajc$inlineAccessFieldGet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTime(singleClickAspect) < singleClick.value() && tag.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTag(singleClickAspect))) {
            b_2.q("SingleClick");
            b_2.i("%s 毫秒内发生快速点击：%s", Long.valueOf(singleClick.value()), tag);
            return;
        }
        SingleClickAspect.ajc$inlineAccessFieldSet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTime(singleClickAspect,currentTimeMillis);
        SingleClickAspect.ajc$inlineAccessFieldSet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTag(singleClickAspect,tag);
        handleClick_aroundBody0(mainRefuelActivity, view, proceedingJoinPoint);
    }

    /**
     * Same rethrow idiom as in the QR page: the erased cast lets checked throwables escape
     * unwrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    private static /* synthetic */ Annotation ajc$anno$0;
    private static /* synthetic */ m.b.b.c_2.b_2 ajc$tjp_0;

    static {
        ajc$preClinit();
    }


}
