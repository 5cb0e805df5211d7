/*
 * Shows the home screen for a vehicle owner or logistics enterprise: a banner, badges with counts
 * of works in progress and of driver and vehicle certificate warnings, and three entries to
 * vehicle, work and driver management. Every resume reloads the two counts over EasyHttp, and a
 * scan event arriving while the fragment is not resumed triggers the same reload. Access to the
 * three entries is gated by an authentication-status request whose result is cached in
 * authentication, isApproved and isServiceStarted. openModule reads those fields to open a screen
 * directly, or re-queries and routes the user to registration, a status toast or a rejection
 * dialog.
 */
package app.jobmanagement;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.hjq.shape.view.ShapeTextView;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.http.api.GetAuthenticationStatusApi;
import com.velbera.truckmarket.http.api.GetMyWorkTotalApi;
import com.velbera.truckmarket.http.api.GetWarningNumByBossApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.activity.HomeActivity;
import com.velbera.truckmarket.ui.activity.boss.CarBossRegisterActivity;
import com.velbera.truckmarket.ui.activity.boss.CarManagementActivity;
import com.velbera.truckmarket.ui.activity.boss.DriverManagementActivity;
import com.velbera.truckmarket.ui.activity.boss.EnterpriseRegisterActivity;
import com.velbera.truckmarket.ui.activity.boss.WorkManagementActivity;
import com.velbera.truckmarket.ui.model.AuthenticationBean;
import com.velbera.truckmarket.ui.model.CarBossBean;
import com.velbera.truckmarket.ui.model.WarningNumBean;
import com.velbera.truckmarket.ui.model.WorkManagementTotalBean;
import com.velbera.truckmarket.ui.popup.NotificationWarningBossPopup;

import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.app.AppFragment;
import app.ui.adapter.BannerAdapter;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import dev.utils.common.StringUtils;

import timber.log.Timber;

import okhttp3.Call;

/**
 *    desc   : 车老板界面
 */
public final class HomeBossFragment extends AppFragment<HomeActivity> {
    private BGABanner banner;
    private AppCompatTextView submitCarView;
    private ShapeTextView myWorksBadge;
    private RelativeLayout carManagementLayout;
    private RelativeLayout worksManagementLayout;
    private RelativeLayout driverManagementLayout;
    private ShapeTextView carBadge;
    private ShapeTextView driverBadge;
    private BannerAdapter bossHomeRepository;
    /**
     * Per-user MMKV store "cache_user"; supplies the role, the real name and account for
     * registration, and the flag that suppresses the warning popup.
     */
    private MMKV userCache;
    /**
     * Last non-null authentication result; a failed or empty response leaves the previous value in
     * place, so onEnd in openModule may act on an older status.
     */
    private AuthenticationBean authentication;
    /**
     * Mirrors checkStatus == 1 from the last authentication reply; together with isServiceStarted
     * it lets a click open a screen without a new request.
     */
    private boolean isApproved = false;
    private boolean isServiceStarted = false;
    /**
     * Inserted into the "not yet enabled" toast; stays "车老板" for every role except 2.
     */
    private String roleName = "车老板";
    /**
     * Role code read from the cache; 1 selects the vehicle-owner registration and toasts, any
     * other value selects the enterprise ones.
     */
    private int role;

    public static HomeBossFragment newInstance() {
        return new HomeBossFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_boss_fragment;
    }

    @Override
    public void initData() {//初始化数据：页面的数据
        // decodeInt returns MMKV's default when the key is missing, so an unset role falls to the
        // enterprise branches below.
        userCache = MMKV.mmkvWithID("cache_user");
        role = userCache.decodeInt("cache_role");
        if (role == 2) {
            roleName = "物流企业";
        }
        //初始化广告
        cn.bingoogolapple.bgabanner.BGALocalImageSize kMediaskBannerModel_580_300 = new cn.bingoogolapple.bgabanner.BGALocalImageSize(720, 1280, 320.0F, 640.0F);
        // Uses the banner found in initView, so the views must already be bound here; the banner
        // shows one local image, cropped to fill.
        banner.setData(kMediaskBannerModel_580_300, ImageView.ScaleType.CENTER_CROP, R.mipmap.banner_one);

        // Observer is tied to this fragment's lifecycle, so it stops receiving events when the
        // fragment is destroyed.
        com.jeremyliao.liveeventbus.LiveEventBus.get("set_scan_data", String.class).observe(this, new androidx.lifecycle.Observer<String>() {
            @Override
            public void onChanged(String code) {
                if (StringUtils.isNotEmpty(code)) {
                    Timber.d("EVENT_SET_SCAN_DATA===" + code + "===获取扫码数据");
                    // Calling onResume directly reruns super.onResume and loadData, so the badges
                    // refresh even though the fragment is not in front; an empty or null code is
                    // ignored.
                    if (!HomeBossFragment.this.isResumed()) {
                        onResume();
                    }
                }
            }
        });

        // Passing false only fetches and caches the authentication status on start, with no
        // navigation or prompts, so the first click can often skip the request.
        openModule(false, null);
    }

    @Override
    public void initView() {//初始化控件：获取XML页面上的控件
        banner = (BGABanner) findViewById(R.id.banner_view);
        submitCarView = (AppCompatTextView) findViewById(R.id.tv_submit_car);
        myWorksBadge = (ShapeTextView) findViewById(R.id.tv_badge_my_works);
        carManagementLayout = (RelativeLayout) findViewById(R.id.rl_car_management);
        worksManagementLayout = (RelativeLayout) findViewById(R.id.rl_works_management);
        driverManagementLayout = (RelativeLayout) findViewById(R.id.rl_driver_management);
        carBadge = (ShapeTextView) findViewById(R.id.tv_badge_car);
        driverBadge = (ShapeTextView) findViewById(R.id.tv_badge_driver);
        // Only these three layouts route clicks to onClick; the badges and banner have no click
        // handling here.
        setOnClickListener(carManagementLayout, worksManagementLayout, driverManagementLayout);
    }

    @SingleClick
    @Override
    public void onClick(View v) {

        // @SingleClick on this method is meant to filter rapid repeat taps before they reach
        // openModule.
        openModule(true, v);
    }

    @Override
    public void onResume() {
        // Reloading on every resume keeps the badges current after returning from the management
        // screens; each resume can also re-show the warning popup.
        super.onResume();

        //获取我的作业记录
        loadData();
    }

    private void loadData() {
        //加载我的作业数量
        loadWorkTotal();
        //加载预警信息
        loadWarningNum();
    }

    /**
     * Status 0 is sent as the query filter; the badge shows the inExecution count, for example 3
     * shows "3", and 0 or a missing body hides it.
     */
    private void loadWorkTotal() {
        EasyHttp.get(this)
                .api(new GetMyWorkTotalApi().setStatus(0))
                .request(new HttpCallback<HttpData<WorkManagementTotalBean>>(this) {

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // INVISIBLE rather than GONE keeps the badge's space in the layout so the
                        // entry does not shift.
                        myWorksBadge.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onEnd(Call call) {
                        // This request never calls showDialog, so hideDialog here only closes a
                        // dialog left open by another request.
                        a1();
                    }

                    @Override
                    public void onStart(Call call) {
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSucceed(HttpData<WorkManagementTotalBean> result) {
                        if (result.getData() != null) {
                            if (result.getData().inExecution > 0) {
                                myWorksBadge.setText(result.getData().inExecution + "");
                                myWorksBadge.setVisibility(View.VISIBLE);
                            } else {
                                myWorksBadge.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            myWorksBadge.setVisibility(View.INVISIBLE);
                        }
                    }
                });
    }

    /**
     * showDialog is true for user clicks: with both cached flags true it opens the clicked screen
     * at once; otherwise it queries the status and, in onEnd, decides what to show.
     */
    private void openModule(boolean showDialog, View v) {
        if (showDialog && isApproved && isServiceStarted) {
            if (v == carManagementLayout) {//车辆管理
                startActivity(CarManagementActivity.class);
            } else if (v == worksManagementLayout) {//作业管理
                startActivity(WorkManagementActivity.class);
            } else if (v == driverManagementLayout) {//司机管理
                startActivity(DriverManagementActivity.class);
            }
            return;
        }

        // Reached on start and on any click while not approved or not started, so a user whose
        // status changed on the server is re-checked on each tap.
        EasyHttp.get(this)
                .api(new GetAuthenticationStatusApi())
                .request(new HttpCallback<HttpData<AuthenticationBean>>(this) {

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onEnd(Call call) {
                        a1();
                        // Runs after the request finishes either way; if no reply has ever carried
                        // data, authentication is null and nothing happens.
                        if (authentication != null) {
                            isServiceStarted = authentication.isStartService == 1;
                            isApproved = authentication.checkStatus == 1;//审核状态
                            // On the start-up call the flags are updated silently; prompts and
                            // navigation happen only for clicks.
                            if (showDialog) {
                                if (isApproved) {
                                    if (!isServiceStarted) {
                                        // Approved but service not enabled: the server's toast
                                        // text is preferred via checkValue, with the role-specific
                                        // default as fallback, and no screen opens.
                                        r0(StringUtils.checkValue(
                                                roleName + "业务权限尚未开通,请与运营人员联系！",
                                                authentication.toast));
                                        return;
                                    }
                                    if (v == carManagementLayout) {//车辆管理
                                        l0(CarManagementActivity.class);
                                    } else if (v == worksManagementLayout) {//作业管理
                                        l0(WorkManagementActivity.class);
                                    } else if (v == driverManagementLayout) {//司机管理
                                        l0(DriverManagementActivity.class);
                                    }
                                } else {
                                    // Built before the status branches because the registration
                                    // screens take the cached name and account; intentType is
                                    // overridden to 0 for first-time registration and left at 1
                                    // for the edit path after rejection.
                                    CarBossBean bossBean = new CarBossBean(
                                            userCache.decodeString("cache_user_real_name"),
                                            userCache.decodeString("cache_account"),
                                            1);
                                    // Status 9 means no registration exists yet, so the user is
                                    // sent straight to the matching registration form.
                                    if (authentication.checkStatus == 9){//未创建
                                        if (role == 1) {
                                            r0(getString(R.string.toast_no_register_boss));
                                            bossBean.intentType = 0;//注册用
                                            CarBossRegisterActivity.start(V0(), bossBean);
                                        } else {
                                            r0(getString(R.string.toast_no_register_enterprise));
                                            bossBean.intentType = 0;//注册用
                                            EnterpriseRegisterActivity.start(V0(), bossBean);
                                        }
                                        return;
                                    }
                                    // Statuses 0 and 3 both count as under review and only show a
                                    // toast; any status other than 0, 1, 2, 3 or 9 does nothing.
                                    if (authentication.checkStatus == 0 || authentication.checkStatus == 3){//审核中
                                        if (role == 1) {
                                            r0(getString(R.string.toast_register_boss_in));
                                        } else {
                                            r0(getString(R.string.toast_register_enterprise_in));
                                        }
                                        return;
                                    }
                                    if (authentication.checkStatus == 2) {
                                        if (role == 1) {
                                            r0(getString(R.string.toast_no_pass_register_boss));
                                        } else {
                                            r0(getString(R.string.toast_no_pass_register_enterprise));
                                        }
                                        // Rejected: shows the server's audit memo when present;
                                        // "修改" reopens registration with intentType 1, and cancel
                                        // only dismisses.
                                        new com.lxj.xpopup.XPopup.Builder(V0())
                                                .asConfirm("提示",
                                                        StringUtils.checkValue("未通过审核，请修改并重新提交资料！", authentication.auditmemo),
                                                        "取消", "修改"
                                                        , new com.lxj.xpopup.interfaces.OnConfirmListener() {
                                                            @Override
                                                            public void onConfirm() {
                                                                if (role == 1) {
                                                                    CarBossRegisterActivity.start(V0(), bossBean);
                                                                } else {
                                                                    EnterpriseRegisterActivity.start(V0(), bossBean);
                                                                }
                                                            }
                                                        }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                                                    @Override
                                                    public void onCancel() {

                                                    }
                                                }, false)
                                                .show();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onStart(Call call) {
                        // Only this request shows the loading dialog; the hideDialog in onEnd
                        // closes it whether the call succeeded or failed.
                        showDialog();
                    }

                    @Override
                    public void onSucceed(HttpData<AuthenticationBean> result) {
                        // Keeps the old value when data is null, so onEnd still sees the last good
                        // status.
                        if (result.getData() != null) {
                            authentication = result.getData();
                        }
                    }
                });
    }

    private void loadWarningNum() {
        // Fills both warning badges and, if either count is positive, builds a single message for
        // the popup.
        EasyHttp.get(this)
                .api(new GetWarningNumByBossApi())
                .request(new HttpCallback<HttpData<WarningNumBean>>(this) {

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        driverBadge.setVisibility(View.INVISIBLE);
                        carBadge.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onEnd(Call call) {
                        a1();
                    }

                    @Override
                    public void onStart(Call call) {
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSucceed(HttpData<WarningNumBean> result) {
                        if (result.getData() != null) {
                            // Example: driverWarningNum 2 and carWarningNum 0 give
                            // "您有2条司机证件预警需处理！\n" with the car badge hidden; both zero leave the
                            // message empty and no popup.
                            String message = "";
                            if (result.getData().driverWarningNum > 0) {
                                driverBadge.setText(result.getData().driverWarningNum + "");
                                driverBadge.setVisibility(View.VISIBLE);
                                message += "您有" + result.getData().driverWarningNum + "条司机证件预警需处理！\n";
                            } else {
                                driverBadge.setVisibility(View.INVISIBLE);
                            }
                            if (result.getData().carWarningNum > 0) {
                                carBadge.setText(result.getData().carWarningNum + "");
                                carBadge.setVisibility(View.VISIBLE);
                                message += "您有" + result.getData().carWarningNum + "条车辆证件预警需处理！";
                            } else {
                                carBadge.setVisibility(View.INVISIBLE);
                            }
                            // The popup appears only when there is at least one warning and the
                            // user has not set isIgnoreWarningByBoss.
                            if (StringUtils.isNotEmpty(message) && !userCache.decodeBool("isIgnoreWarningByBoss")) {
                                showWarningPopup(message);
                            }
                        }
                    }
                });
    }

    private void showWarningPopup(String message) {
        // requireActivity throws if the fragment is detached by the time the reply arrives;
        // isDestroyOnDismiss frees the popup after it closes.
        new com.lxj.xpopup.XPopup.Builder(requireActivity())
                .isDestroyOnDismiss(true)
                .popupAnimation(com.lxj.xpopup.enums.PopupAnimation.TranslateFromTop)
                .asCustom(new NotificationWarningBossPopup(requireActivity(), message))
                .show();
    }

    // Obfuscated helper names used above: toast, startActivity, attached activity, hideDialog.
    private void r0(CharSequence text) {
        toast(text);
    }

    private void l0(Class<? extends android.app.Activity> clazz) {
        startActivity(clazz);
    }

    /**
     * Returns the HomeActivity this fragment is attached to, used as the Context for registration
     * screens and the rejection dialog.
     */
    private HomeActivity V0() {
        return getAttachActivity();
    }

    /**
     * Shared by all three requests' onEnd so the loading dialog is closed after every finished
     * call.
     */
    private void a1() {
        hideDialog();
    }
}
