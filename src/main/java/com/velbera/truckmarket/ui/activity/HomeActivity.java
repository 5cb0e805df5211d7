/*
 * Main screen hosting three tab fragments in a ViewPager, with a bottom navigation list; the
 * cached user role picks the driver set (role 0) or the boss set. Tabs change from navigation
 * taps, the "go_fragment" and "goods_source_refresh_go" bus events, a fragment-class extra in the
 * intent, and saved state. Each onResume fetches the authentication status, and updateAuthView
 * turns it into a banner. The banner button then opens a registration screen or a confirm popup
 * that uses the sibling listener classes. The screen also checks for an app update on creation,
 * routes deep links carrying an id query parameter, and logs out on a second quick back press.
 */
package com.velbera.truckmarket.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.lifecycle.Observer;

import com.hjq.shape.view.ShapeButton;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetAuthenticationStatusApi;
import com.velbera.truckmarket.http.api.GetGoodsSourceDetailApi;
import com.velbera.truckmarket.http.api.LogoutApi;
import com.velbera.truckmarket.http.api.UpdateAppApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.activity.boss.CarBossRegisterActivity;
import com.velbera.truckmarket.ui.activity.boss.EnterpriseRegisterActivity;
import com.velbera.truckmarket.ui.model.AuthenticationBean;
import com.velbera.truckmarket.ui.model.CarBossBean;
import com.velbera.truckmarket.ui.model.DriverDataBean;
import com.velbera.truckmarket.ui.model.GoodsSourceListBean;
import com.velbera.truckmarket.ui.model.UpdateBean;
import com.velbera.truckmarket.ui.service.SendLocationService;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.base.FragmentPagerAdapter;
import com.hjq.http.EasyHttp;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.app.AppFragment;
import com.velbera.truckmarket.manager.ActivityStack;
import app.common.ClickThrottle;
import app.common.MapUtils;
import app.module.core.util.power.BatteryOptimizationHelper;
import app.ui.adapter.HomeNavigationAdapter;
import app.jobmanagement.HomeBossFragment;
import app.jobmanagement.MineBossFragment;
import app.jobmanagement.PublishSourcesFragment;
import app.ui.fragment.GoodsSourceFragment;
import app.ui.fragment.Home2Fragment;
import app.module.core.ui.fragment.HomeFragment;
import app.ui.fragment.MyFragment;

import dev.utils.common.StringUtils;

import timber.log.Timber;

import okhttp3.Call;

/**
 *    desc   : 首页界面
 */
public final class HomeActivity extends AppActivity
        implements HomeNavigationAdapter.OnNavigationSelectListener {

    /**
     * Extra key holding the Class of the fragment to show. startWithFragment writes it and
     * onNewIntent maps it to a tab index.
     */
    private static final String FRAGMENT_CLASS_KEY = "fragmentClass";
    /**
     * Bundle key for the current pager item, saved in onSaveInstanceState and restored in
     * onRestoreInstanceState.
     */
    private static final String FRAGMENT_INDEX_KEY = "fragmentIndex";
    private RecyclerView navigationList;
    private ViewPager viewPager;
    /**
     * Default MMKV store; handleSchemeIntent reads "truckUseStatus" and "settleAccording" from it.
     */
    private MMKV defaultCache;
    /**
     * The "cache_user" store holding role, token, name, account, truck id and listen flags.
     * onBackPressed clears all of it on logout.
     */
    private MMKV userCacheMmkv;
    private AppFragment currentFragment;
    // 页面适配器
    private FragmentPagerAdapter<AppFragment<?>> fragmentAdapter;
    // 底部导航适配器
    private HomeNavigationAdapter navAdapter;
    private LinearLayoutCompat authLayout;
    private AppCompatImageView authCloseButton;
    private AppCompatTextView authText;
    private ShapeButton authButton;
    /**
     * Loaded once from "cache_role" in initData. 0 is the driver path everywhere in this class, 1
     * is the car-owner path, and other values take the enterprise branches.
     */
    private int userRole;
    /**
     * Last id taken from a deep link; it is also persisted under "scanData" in the user store.
     */
    private String scanData;
    /**
     * Set by updateAuthView: true only for checkStatus 1 with actualCheckStatus other than 2,
     * false for statuses 0, 2, 3 and 9. Any other status leaves the previous value.
     */
    public boolean authPassed = false;
    /**
     * Explanation text set by updateAuthView. It can differ from the banner text (status 2 uses
     * the audit memo here), and status 1 without a real-name failure does not touch it.
     */
    public String authMessage;
    private int selectedIndex = -1;
    private int pendingIndex = -1;
    private BatteryOptimizationHelper batteryOptimizationHelper;
    /**
     * Latest status bean from requestAuthStatus. onClick reads its checkStatus, so a response must
     * have arrived before the banner's action button is tapped.
     */
    public AuthenticationBean authentication;
    private boolean loggingOut = false;
    private boolean exitRequested = false;

    /** 供确认回调读取当前用户角色 */
    public static int getUserRole(HomeActivity activity) {
        return activity.userRole;
    }

    /**
     * Fetches one goods source by id. It acts only when the response carries data and the
     * "is_goods_source_listen" flag in the user store is true. Model "2" opens the quote screen
     * with the extra true argument; any other model opens it normally.
     */
    private void requestGoodsSourceDetail(String id) {
        GetGoodsSourceDetailApi getGoodsSourceDetailApi = new GetGoodsSourceDetailApi();
        getGoodsSourceDetailApi.setId(id);
        EasyHttp.get(this)
                .api(getGoodsSourceDetailApi)
                .request(new com.hjq.http.listener.HttpCallback<HttpData<GoodsSourceListBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<GoodsSourceListBean> data) {
                        if (data.getData() == null) return;
                        if (userCacheMmkv.decodeBool("is_goods_source_listen")) {
                            // Writing "2".equals keeps a null model from throwing; a null model
                            // falls to the else branch.
                            if("2".equals(data.getData().model)) {
                                toast("监听到1条新的抢单任务,正在帮您自动抢单！");
                                GoodsSourceQuoteActivity.start(getActivity(), true, data.getData());
                            }else{
                                toast("监听到1条新的货源订单,自动进入查看！");
                                GoodsSourceQuoteActivity.start(getActivity(), data.getData());
                            }
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_activity;
    }

    @Override
    public void initData() {
        // Both stores are opened before userRole is read, and handleSchemeIntent (reached through
        // onNewIntent below) uses them.
        defaultCache = MMKV.defaultMMKV();
        userCacheMmkv = MMKV.mmkvWithID("cache_user");
        // The role decides the fragment set here and every role branch later. It is read only
        // once, so a role change needs a new activity.
        userRole = userCacheMmkv.decodeInt("cache_role");
        batteryOptimizationHelper = new BatteryOptimizationHelper(this);
        fragmentAdapter = new FragmentPagerAdapter<>(this);
        // Each branch adds exactly three fragments, in the same order as the three navigation
        // items added in initView, so pager index and nav index match.
        if (userRole == 0) {
            fragmentAdapter.addFragment(Home2Fragment.newInstance());
            fragmentAdapter.addFragment(GoodsSourceFragment.newInstance());
            fragmentAdapter.addFragment(MyFragment.newInstance());
        } else {
            fragmentAdapter.addFragment(HomeBossFragment.newInstance());
            fragmentAdapter.addFragment(PublishSourcesFragment.newInstance());
            fragmentAdapter.addFragment(MineBossFragment.newInstance());
        }
        // This uses viewPager, which initView assigns, so initView must have run before initData.
        viewPager.setAdapter(fragmentAdapter);
        // The launch intent is passed through onNewIntent so its fragment extra and any deep link
        // are handled on first creation. This must come after the adapter is filled, because
        // getFragmentIndex searches it.
        onNewIntent(getIntent());
        checkAppUpdate();

        // The payload is a tab index. Null is ignored, and switchTab drops -1 and values outside 0
        // to 3. The observer is tied to this activity's lifecycle.
        com.jeremyliao.liveeventbus.LiveEventBus.get("go_fragment", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer s) {
                if (s == null) return;
                Timber.d("EVENT_GO_FRAGMENT===" + s + "===跳转去指定页面");
                switchTab(s);
            }
        });

        // observeSticky also delivers a value posted before this observer was registered, so a
        // refresh request sent while the home screen was absent still lands on tab 1. The string
        // payload is not used.
        com.jeremyliao.liveeventbus.LiveEventBus.get("goods_source_refresh_go", String.class).observeSticky(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                switchTab(1);
            }
        });
    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.vp_home_pager);
        navigationList = findViewById(R.id.rv_home_navigation);
        authLayout = findViewById(R.id.ll_authentication);
        authCloseButton = findViewById(R.id.btn_authentication_close);
        authText = findViewById(R.id.tv_authentication);
        authButton = findViewById(R.id.btn_authentication);
        // Both banner views go to onClick, which tells them apart by reference; the close button
        // only hides the banner.
        setOnClickListener(authCloseButton, authButton);

        // Three items in the order home, patrol, me; canSelectPosition receives their positions.
        navAdapter = new HomeNavigationAdapter(this);
        navAdapter.addItem(new HomeNavigationAdapter.NavigationItem(
                getString(R.string.home_nav_index),
                androidx.core.content.ContextCompat.getDrawable(this, R.drawable.home_home_selector)));
        navAdapter.addItem(new HomeNavigationAdapter.NavigationItem(
                getString(R.string.home_nav_patrol),
                androidx.core.content.ContextCompat.getDrawable(this, R.drawable.home_found_selector)));
        navAdapter.addItem(new HomeNavigationAdapter.NavigationItem(
                getString(R.string.home_nav_me),
                androidx.core.content.ContextCompat.getDrawable(this, R.drawable.home_me_selector)));
        navAdapter.setListener(this);
        navigationList.setAdapter(navAdapter);
    }

    @androidx.annotation.NonNull
    @Override
    public ImmersionBar createStatusBarConfig() {
        return super.createStatusBarConfig()
                .navigationBarColor(R.color.white);
    }

    public static void start(Context context) {
        // The default entry asks for HomeFragment; onNewIntent turns that class into a tab through
        // fragmentAdapter.getFragmentIndex.
        startWithFragment(context, HomeFragment.class);
    }

    /**
     * 跳转到首页
     *
     * @param targetFragment    默认要显示的 Fragment
     */
    public static void startWithFragment(Context context,
                                         Class<? extends AppFragment<?>> targetFragment) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra(FRAGMENT_CLASS_KEY, targetFragment);
        if (!(context instanceof Activity)) {
            // 如果当前的 context 不是 Activity，需要加入新任务栈的标记
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public boolean canSelectPosition(int position) {
        // Called by the navigation adapter on a tap. Positions 0 to 3 move the pager and return
        // true; any other position returns false.
        if (position == 0 || position == 1 || position == 2 || position == 3) {
            viewPager.setCurrentItem(position);
            return true;
        }
        return false;
    }

    /**
     * 跳转到对应的 Fragment
     */
    private void switchTab(int position) {
        // -1 means no tab to show. It, like any value outside 0 to 3, leaves both pager and
        // navigation unchanged.
        if (position == -1) {
            return;
        }
        if (position == 0 || position == 1 || position == 2 || position == 3) {
            viewPager.setCurrentItem(position);
            // The navigation highlight is set explicitly because this path does not start from a
            // navigation tap, unlike canSelectPosition.
            navAdapter.setSelectedPosition(position);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable @org.jetbrains.annotations.Nullable Intent data) {
        // After super, the result is handed to whichever fragment the pager currently shows.
        super.onActivityResult(requestCode, resultCode, data);
        // 转发给当前显示的 Fragment
        fragmentAdapter.getShowFragment().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // When ClickThrottle.isFastClick reports false, only the exit hint appears. A press it
        // reports as fast, such as a second press shortly after the first, goes on to logout.
        if (!ClickThrottle.isFastClick()) {
            // 再次按返回键才退出应用
            toast(R.string.home_exit_hint);
            return;
        }
        // The success body is ignored. Cleanup sits in onEnd, which EasyHttp calls when the
        // request finishes, so it also runs when logout fails.
        EasyHttp.get(this).api(new LogoutApi()).request(new com.hjq.http.listener.HttpCallback<HttpData<Void>>(this) {
            @Override
            public void onSucceed(HttpData<Void> data) {
            }
            @Override
            public void onEnd(Call call) {
                super.onEnd(call);
                // The task goes to the background first. After 300 ms the token param and header
                // are removed from the global EasyHttp config, the whole "cache_user" store is
                // cleared, and every activity in ActivityStack is finished.
                HomeActivity.this.moveTaskToBack(false);
                HomeActivity.this.postDelayed(() -> { // 清除登录信息并销毁掉所有的界面
                    com.hjq.http.EasyConfig.getInstance().removeParam("token");
                    com.hjq.http.EasyConfig.getInstance().removeHeader("token");
                    MMKV.mmkvWithID("cache_user").clearAll();
                    ActivityStack.getInstance().finishAll();
                }, 300L);
            }
        });
    }

    @Override
    public void onSaveInstanceState(@androidx.annotation.NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the tab index is saved. onRestoreInstanceState passes it through switchTab, so the
        // navigation highlight is restored too.
        outState.putInt(FRAGMENT_INDEX_KEY, viewPager.getCurrentItem());
    }

    @Override
    public void onRestoreInstanceState(@androidx.annotation.NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt returns 0 when the key is absent, so a bundle without it lands on the first tab.
        switchTab(savedInstanceState.getInt(FRAGMENT_INDEX_KEY));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Adapters and the navigation listener are detached so they stop pointing at this
        // activity. The location service is then stopped because this screen is being destroyed.
        viewPager.setAdapter(null);
        navigationList.setAdapter(null);
        navAdapter.setListener(null);
        stopService(new Intent(getActivity(), SendLocationService.class));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first: getSerializable and handleSchemeIntent read through the
        // activity's intent, and without it they would see the old one.
        setIntent(intent);
        // The class extra is turned into an index by searching the pager adapter. When no matching
        // tab is found the result is meant to be -1, which switchTab ignores.
        switchTab(fragmentAdapter.getFragmentIndex(getSerializable(FRAGMENT_CLASS_KEY)));
        handleSchemeIntent();
    }

    /**
     * This acts only when the intent has a data Uri whose "id" query parameter is non-empty. For
     * example, with a token, "cache_truck_id" and "cache_transition" all cached, a Uri with id=42
     * stores 42 and posts it on "set_scan_data" without navigating.
     */
    private void handleSchemeIntent() {
        Intent newIntent = getIntent();
        if (newIntent != null && newIntent.getData() != null) {
            // 获取到 Uri 解析之后封装到 data 中
            Uri data = newIntent.getData();
            Timber.d("SplashActivity==onNewIntent==uri=%s", data);
            String scheme = data.getScheme();
            String host = data.getHost();
            int port = data.getPort();
            String path = data.getPath();
            String query = data.getQuery();
            String id = data.getQueryParameter("id");
            Timber.d("SplashActivity==onNewIntent==scheme=" + scheme + ",host=" + host +
                    ",port=" + port + ",path=" + path + ",query=" + query + ",id=" + id);
            if (StringUtils.isNotEmpty(id)) {
                Timber.d("SplashActivity==onNewIntent===id===%s", id);
                scanData = id;
                userCacheMmkv.encode("scanData", id);

                // Both default-store keys must be non-empty; otherwise the Splash screen opens and
                // every other activity is finished.
                if (StringUtils.isNotEmpty(defaultCache.decodeString("truckUseStatus"))
                        && StringUtils.isNotEmpty(defaultCache.decodeString("settleAccording"))) {
                    Class<? extends Activity> aClass = SplashActivity.class;
                    // Without a cached token the login screen opens and all other activities are
                    // finished.
                    if (!StringUtils.isNotEmpty(userCacheMmkv.decodeString("cache_token"))) {
                        aClass = LoginActivity.class;
                        startActivity(aClass);
                        ActivityStack.getInstance().finishAllExcept(aClass);
                    } else {
                        // With both truck id and transition cached, the id goes to whoever
                        // observes "set_scan_data". Otherwise AcceptCarActivity opens on top, and
                        // the rest of the stack is kept.
                        if (StringUtils.isNotEmpty(userCacheMmkv.decodeString("cache_truck_id")) &&
                                StringUtils.isNotEmpty(userCacheMmkv.decodeString("cache_transition"))) {
                            // 通知其他页面处理扫码数据
                            com.jeremyliao.liveeventbus.LiveEventBus.get("set_scan_data", String.class).post(id);
                        } else {
                            aClass = AcceptCarActivity.class;
                            startActivity(aClass);
                        }
                    }
                } else {
                    navigateAndFinish(SplashActivity.class);
                }
            }
        }
    }

    private void navigateAndFinish(Class<? extends Activity> targetActivity) {
        startActivity(targetActivity);
        ActivityStack.getInstance().finishAllExcept(targetActivity);
    }

    /**
     * 请求忽略电池优化
     */
    private void requestIgnoreBatteryOptimization() {
        // PowerManager.isIgnoringBatteryOptimizations exists only from API 23, so older devices
        // skip the whole check.
        if (Build.VERSION.SDK_INT >= 23) {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (!powerManager.isIgnoringBatteryOptimizations(getActivity().getPackageName())) {
                // 请求忽略电池优化
                batteryOptimizationHelper.requestIgnore();
            } else {
                Timber.d("  =======================> 已开启忽略电池优化");
            }
        }
    }

    @Override
    public void onResume() {
        // The status is refetched every time the screen returns to the foreground, so the banner
        // reflects changes made on registration screens.
        requestAuthStatus(); // 检查用户是否认证通过
        super.onResume();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == authCloseButton) {
            // This hides the banner only until the next status response calls updateAuthView
            // again.
            authLayout.setVisibility(View.GONE);
            return;
        }
        if (userRole == 0) {
            // The driver bean is built from the cached real name and account; case 9 resets its
            // intentType to 0.
            DriverDataBean dataBean = new DriverDataBean(userCacheMmkv.decodeString("cache_user_real_name"),
                    userCacheMmkv.decodeString("cache_account"), 1);
            // 9 means never submitted and opens registration directly. 1 only reacts when the
            // real-name check is 2, and 2 always shows the retry popup. Any other status, such as
            // 0 or 3, does nothing.
            switch (authentication.checkStatus) {
                case 9:
                    dataBean.intentType = 0;
                    DriverRegisterActivity.start(getActivity(), dataBean); // 第一次注册
                    break;
                case 1: // 审核通过，显示实名审核结果
                    if (authentication.actualCheckStatus == 2) {
                        // The last argument false keeps the cancel button visible. The message
                        // comes from StringUtils.checkValue applied to the fixed text and the
                        // audit memo.
                        new com.lxj.xpopup.XPopup.Builder(getActivity())
                                .asConfirm("提示",
                                        StringUtils.checkValue("未通过审核，请修改并重新提交资料！", authentication.auditmemo),
                                        "取消", "修改",
                                        new DriverRegisterListener(this, dataBean),
                                        new DriverCancelListener(this),
                                        false)
                                .show();
                    }
                    break;
                case 2: // 审核未通过
                    new com.lxj.xpopup.XPopup.Builder(getActivity())
                            .asConfirm("提示",
                                    StringUtils.checkValue("未通过审核，请修改并重新提交资料！", authentication.auditmemo),
                                    "取消", "修改",
                                    new DriverRegisterDialogListener(this, dataBean),
                                    new DriverCancelDialogListener(this),
                                    false)
                            .show();
                    break;
                default:
                    break;
            }
        } else {
            // The non-driver path mirrors the driver one, using CarBossBean and the CarBoss
            // listener classes.
            CarBossBean dataBean = new CarBossBean(userCacheMmkv.decodeString("cache_user_real_name"),
                    userCacheMmkv.decodeString("cache_account"), 1
            );
            switch (authentication.checkStatus) {
                case 9:
                    dataBean.intentType = 0;
                    // Role 1 opens car-owner registration and any other non-zero role opens
                    // enterprise registration, matching the rule inside CarBossRegister*Listener.
                    if (userRole == 1) {
                        CarBossRegisterActivity.start(getActivity(), dataBean);
                    } else {
                        EnterpriseRegisterActivity.start(getActivity(), dataBean);
                    }
                    break;
                case 1: // 审核通过，显示实名审核结果
                    if (authentication.actualCheckStatus == 2) {
                        new com.lxj.xpopup.XPopup.Builder(getActivity())
                                .asConfirm("提示",
                                        StringUtils.checkValue("未通过审核，请修改并重新提交资料！", authentication.auditmemo),
                                        "取消", "修改",
                                        new CarBossRegisterListener(this, dataBean),
                                        new CarBossCancelListener(this),
                                        false)
                                .show();
                    }
                    break;
                case 2: // 审核未通过
                    new com.lxj.xpopup.XPopup.Builder(getActivity())
                            .asConfirm("提示",
                                    StringUtils.checkValue("未通过审核，请修改并重新提交资料！", authentication.auditmemo),
                                    "取消", "修改",
                                    new CarBossRegisterDialogListener(this, dataBean),
                                    new CarBossCancelDialogListener(this),
                                    false)
                            .show();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 显示更新对话框
     */
    private void showUpdateDialog(UpdateBean update) {
        // Forced upgrade follows isUpdate == 1. The only caller shown here passes beans with
        // isUpdate 1, so in that path it is always forced.
        com.azhon.appupdate.config.UpdateConfiguration configuration = new com.azhon.appupdate.config.UpdateConfiguration()
                .setEnableLog(true)
                .setJumpInstallPage(true)
                .setDialogButtonTextColor(-1)
                .setShowNotification(true)
                .setShowBgdToast(false)
                .setForcedUpgrade(update.isUpdate == 1);

        com.azhon.appupdate.manager.DownloadManager.getInstance(getActivity())
                .setApkName(dev.utils.app.info.AppInfoUtils.getAppInfoBean().getAppName() + ".apk")
                .setApkUrl(update.downloadUrl2)
                .setSmallIcon(R.mipmap.yfkj_app_launcher)
                .setShowNewerToast(false)
                .setConfiguration(configuration)
                .setApkVersionCode(Integer.parseInt(update.version))
                .setApkVersionName(update.versionName)
                .setApkSize(StringUtils.checkValue("", MapUtils.formatSize(update.apkSize)))
                .setApkDescription(update.modifyContent)
                .setApkMD5(update.apkHash).download();
    }

    /**
     * The local authMessage is the banner text, while this.authMessage is the field. They diverge
     * for status 2, where the banner shows a fixed line and the field takes the audit-memo text.
     */
    private void updateAuthView() {
        String authMessage;
        int visibility;
        String buttonText = "";

        switch (authentication.checkStatus) {
            case 1:
                if (authentication.actualCheckStatus == 2) { // 实名认证未通过
                    authMessage = "身份认证未通过审核!";
                    // 0 and 8 are View.VISIBLE and View.GONE.
                    visibility = 0;
                    buttonText = "立即修改";
                    authPassed = false;
                    this.authMessage = "身份认证未通过审核!";
                } else {
                    authMessage = "";
                    visibility = 8;
                    buttonText = "";
                    authPassed = true;
                }
                break;
            case 9:
                // For example, status 9 with role 1 shows the banner with the car-owner prompt and
                // the certify button text, and sets authPassed false.
                if (userRole == 0) {
                    authMessage = "请先认证司机身份！";
                } else if (userRole == 1) {
                    authMessage = "请先认证车老板身份！";
                } else {
                    authMessage = "请先认证物流企业身份！";
                }
                authPassed = false;
                this.authMessage = authMessage;
                visibility = 0;
                buttonText = "立即认证";
                break;
            case 2:
                authMessage = "认证未通过审核!";
                visibility = 0;
                buttonText = "立即修改";
                authPassed = false;
                this.authMessage = StringUtils.checkValue("未通过审核，请修改并重新提交资料！", authentication.auditmemo);
                break;
            // Statuses 0 and 3 hide the banner and mark the user not passed with an under-review
            // message. The button text stays empty because it was initialised that way.
            case 0:
            case 3:
                authMessage = "";
                authPassed = false;
                this.authMessage = "认证正在审核中，请联系运营人员！";
                visibility = 8;
                break;
            // An unknown status only hides the banner; authPassed and the field message keep
            // earlier values.
            default:
                authMessage = "";
                visibility = 8;
                break;
        }

        authLayout.setVisibility(visibility);
        authText.setText(authMessage);
        authButton.setText(buttonText);
    }

    private void checkAppUpdate() {
        // The request sends device type 0 and the enterprise id shown.
        EasyHttp.get(this)
                .api(new UpdateAppApi()
                        .setDeviceType(0)
                        .setEnterpriseId("yuanfakeji"))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<UpdateBean>>(this) {

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onSucceed(HttpData<UpdateBean> data) {
                        if (data.getData() == null) return;
                        // The server version string is compared with the local versionCode as
                        // text. For example, server "12" against local 12 matches and nothing
                        // happens, while server "13" with isUpdate 1 starts the forced download;
                        // isUpdate other than 1 is ignored.
                        if (!data.getData().version.equals(String.valueOf(dev.utils.app.info.AppInfoUtils.getAppInfoBean().getVersionCode()))) {
                            if (data.getData().isUpdate == 1)
                                showUpdateDialog(data.getData());
                        }
                    }

                    // onEnd and onStart do not call super, so the base callback's work at those
                    // points is skipped; onStart only hides a dialog.
                    @Override
                    public void onEnd(Call call) {
                    }

                    @Override
                    public void onStart(Call call) {
                        hideDialog();
                    }
                });
    }

    // 检查认证状态
    private void requestAuthStatus() {
        EasyHttp.get(this)
                .api(new GetAuthenticationStatusApi())
                .request(new com.hjq.http.listener.HttpCallback<HttpData<AuthenticationBean>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onSucceed(HttpData<AuthenticationBean> data) {
                        // Only a response with data replaces the bean and redraws the banner. A
                        // failure or null data keeps the previous bean, so onClick may act on
                        // stale status.
                        if (data.getData() != null) {
                            authentication = data.getData();
                            updateAuthView();
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                    }

                    // As in checkAppUpdate, onStart hides a dialog instead of calling super, and
                    // onEnd is left empty.
                    @Override
                    public void onStart(Call call) {
                        hideDialog();
                    }
                });
    }

}
