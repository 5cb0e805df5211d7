/*
 * Builds the driver's personal-center screen inside HomeActivity: it fills the profile header from
 * the local MMKV user cache, checks for app updates, and refreshes the driver's registration state
 * from the server each time the page resumes. The driver-details request sets the shared fields
 * driverStatus, driverRegisterState and driverData. These fields decide whether a tapped entry
 * opens its screen or only shows a toast, and whether the registration screens, certificate
 * warnings and the user-info refresh follow. Server results are written back to the MMKV stores,
 * so initData and onResume can show them before any request returns. Logout drops the user cache
 * and the token and returns to the login screen.
 */
package app.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.lifecycle.Observer;

import com.hjq.shape.view.ShapeTextView;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.http.api.GetBacklogListApi;
import com.velbera.truckmarket.http.api.GetCertificateExpireWarningByDriverApi;
import com.velbera.truckmarket.http.api.GetDriverDetailsApi;
import com.velbera.truckmarket.http.api.GetMyWalletListApi;
import com.velbera.truckmarket.http.api.LogoutApi;
import com.velbera.truckmarket.http.api.UpdateAppApi;
import com.velbera.truckmarket.http.api.UserInfoApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.http.model.HttpDataList;
import com.velbera.truckmarket.http.model.HttpDataRows;
import com.velbera.truckmarket.ui.activity.AccountSafetyActivity;
import com.velbera.truckmarket.ui.activity.BrowserActivity;
import com.velbera.truckmarket.ui.activity.ConsultActivity;
import com.velbera.truckmarket.ui.activity.ContactUsActivity;
import com.velbera.truckmarket.ui.activity.DriverRegisterActivity;
import com.velbera.truckmarket.ui.activity.EmptyCarManagementActivity;
import com.velbera.truckmarket.ui.activity.FuelCardListActivity;
import com.velbera.truckmarket.ui.activity.HomeActivity;
import com.velbera.truckmarket.ui.activity.ImagePreviewActivity;
import com.velbera.truckmarket.ui.activity.LawClauseAndPlatformRulesActivity;
import com.velbera.truckmarket.ui.activity.LoginActivity;
import com.velbera.truckmarket.ui.activity.MineCarActivity;
import com.velbera.truckmarket.ui.activity.MyAccountActivity;
import com.velbera.truckmarket.ui.activity.MyApplyActivity;
import com.velbera.truckmarket.ui.activity.MyAuditActivity;
import com.velbera.truckmarket.ui.activity.MyComplaintActivity;
import com.velbera.truckmarket.ui.activity.MyContractActivity;
import com.velbera.truckmarket.ui.activity.MyJoinSourcesActivity;
import com.velbera.truckmarket.ui.activity.MyMotorcadeListActivity;
import com.velbera.truckmarket.ui.activity.MyStatementMainActivity;
import com.velbera.truckmarket.ui.activity.MyTrailerListActivity;
import com.velbera.truckmarket.ui.activity.MyWalletListActivity;
import com.velbera.truckmarket.ui.activity.boss.MyBossSettleListActivity;
import com.velbera.truckmarket.ui.activity.boss.MyInvoiceApplyActivity;
import com.velbera.truckmarket.ui.model.BacklogListBean;
import com.velbera.truckmarket.ui.model.CertificateWarningBean;
import com.velbera.truckmarket.ui.model.DriverDataBean;
import com.velbera.truckmarket.ui.model.LoginBean;
import com.velbera.truckmarket.ui.model.NotificationMsgBean;
import com.velbera.truckmarket.ui.model.UpdateBean;
import com.velbera.truckmarket.ui.model.WalletDetailsBean;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.lxj.xpopup.XPopup;
import com.velbera.truckmarket.aop.Permissions;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.app.AppFragment;
import com.velbera.truckmarket.http.glide.GlideApp;
import com.velbera.truckmarket.manager.ActivityStack;
import app.common.MapUtils;
import dev.utils.common.StringUtils;

import okhttp3.Call;

/**
 *    desc   : 我的
 */
public final class MyFragment extends AppFragment<HomeActivity> {

    private AppCompatImageView avatarView;
    private AppCompatTextView nameText;
    private AppCompatTextView plateNumText;
    private LinearLayoutCompat versionLayout;
    private ShapeTextView newVersionText;
    private AppCompatTextView versionText;
    private LinearLayoutCompat contactUsLayout;
    private AppCompatTextView logoutText;
    private AppCompatTextView agreementText;
    private AppCompatTextView privacyText;
    private AppCompatTextView accountText;
    private AppCompatTextView contractText;
    private LinearLayoutCompat driverRegisterLayout;
    private AppCompatTextView driverRegisterProgressText;
    private AppCompatTextView joinText;
    private AppCompatTextView insuranceText;
    private LinearLayoutCompat carRegisterLayout;
    private AppCompatTextView carRegisterProgressText;
    private LinearLayoutCompat accountSafetyLayout;
    private AppCompatTextView fuelCardText;
    private LinearLayoutCompat emptyCarLayout;
    private ShapeTextView emptyCarText;
    private LinearLayoutCompat motorcadeLayout;
    private ShapeTextView motorcadeText;
    private LinearLayoutCompat clauseLayout;
    private LinearLayoutCompat trailerLayout;
    private LinearLayoutCompat complaintLayout;
    private RelativeLayout applyLayout;
    private ShapeTextView applyNumText;
    private RelativeLayout auditLayout;
    private ShapeTextView auditNumText;
    private RelativeLayout invoiceApplyLayout;
    private ShapeTextView invoiceNumText;
    private RelativeLayout settleLayout;
    private LinearLayoutCompat reconciliationLayout;
    private ShapeTextView reconciliationNumText;

    /**
     * Plain factory with no argument bundle; all state is filled later by initView and initData.
     */
    public static MyFragment newInstance() {
        return new MyFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_fragment;
    }

    /**
     * Default MMKV store for app-wide values such as the file URL prefix, the role and the listen
     * flag; unlike userCache it is not cleared at logout.
     */
    private MMKV defaultStore;
    /**
     * Store named cache_user for the signed-in user's profile fields; logout calls clearAll on it,
     * so anything kept here is lost when the user signs out.
     */
    private MMKV userCache;
    /**
     * Relative avatar path from the cache; it is joined to the fileVisitPrefix value both for the
     * Glide load and for the preview, and an empty value means no avatar has been uploaded.
     */
    private String avatarPath;
    /**
     * Latest driver record from the driver-details request, or a local placeholder built from the
     * cached name and account when the server has none or the request fails; the registration
     * screens, the modification dialog and the certificate checks all read it.
     */
    private DriverDataBean driverData;
    // 司机状态：1-正常，0/3-审核中，9-未注册，-1-获取失败，其它-未通过
    private int driverStatus;
    // 注册状态：0-未注册，1-需修改，2-已注册，3-审核中，4-获取失败
    private int driverRegisterState;

    /**
     * Looks up every view once and registers one click handler for all of them; onClick tells them
     * apart by reference comparison, so a view left out of this list never reaches onClick.
     */
    @Override
    public void initView() {
        avatarView = findViewById(R.id.iv_my_avatar);
        nameText = findViewById(R.id.tv_my_name);
        plateNumText = findViewById(R.id.tv_my_car);
        contractText = findViewById(R.id.tv_my_contract);
        accountText = findViewById(R.id.tv_my_account);
        versionLayout = findViewById(R.id.ll_my_version);
        newVersionText = findViewById(R.id.tv_version_new);
        versionText = findViewById(R.id.tv_my_version);
        contactUsLayout = findViewById(R.id.ll_my_contact_us);
        logoutText = findViewById(R.id.tv_my_logout);
        agreementText = findViewById(R.id.tv_agreement);
        privacyText = findViewById(R.id.tv_privacy);
        accountText = findViewById(R.id.tv_my_account);
        contractText = findViewById(R.id.tv_my_contract);
        driverRegisterLayout = findViewById(R.id.ll_my_driver_register);
        driverRegisterProgressText = findViewById(R.id.tv_driver_register_progress);
        joinText = findViewById(R.id.tv_my_join);
        insuranceText = findViewById(R.id.tv_my_insurance);
        carRegisterLayout = findViewById(R.id.ll_my_car_register);
        carRegisterProgressText = findViewById(R.id.tv_car_register_progress);
        accountSafetyLayout = findViewById(R.id.ll_my_account_safety);
        fuelCardText = findViewById(R.id.tv_my_fuel_card);

        reconciliationLayout = findViewById(R.id.ll_my_reconciliation);
        reconciliationNumText = findViewById(R.id.tv_reconciliation_num);
        emptyCarLayout = findViewById(R.id.ll_my_empty_car);
        emptyCarText = findViewById(R.id.tv_empty_car);
        motorcadeLayout = findViewById(R.id.ll_my_motorcade);
        motorcadeText = findViewById(R.id.tv_my_motorcade);
        clauseLayout = findViewById(R.id.ll_my_clause);
        trailerLayout = findViewById(R.id.ll_my_trailer);
        complaintLayout = findViewById(R.id.ll_my_complaint);

        applyLayout = findViewById(R.id.rl_my_apply);
        applyNumText = findViewById(R.id.tv_num_apply);
        auditLayout = findViewById(R.id.rl_my_audit);
        auditNumText = findViewById(R.id.tv_num_audit);
        invoiceApplyLayout = findViewById(R.id.rl_my_invoice_apply);
        invoiceNumText = findViewById(R.id.tv_num_invoice);
        settleLayout = findViewById(R.id.rl_my_settle);

        setOnClickListener(settleLayout, invoiceApplyLayout, applyLayout, auditLayout, complaintLayout, trailerLayout, clauseLayout, motorcadeLayout,
                emptyCarLayout, reconciliationLayout, fuelCardText, fuelCardText, accountSafetyLayout, carRegisterLayout, insuranceText, accountText, contractText, joinText,
                agreementText, privacyText, avatarView, driverRegisterLayout, contractText, accountText, versionLayout, contactUsLayout, logoutText);
    }

    /**
     * Shows cached values first, starts a silent update check, and subscribes to driver-status
     * refresh events through the view lifecycle owner, so the observer stops when the view is
     * destroyed.
     */
    @Override
    public void initData() {
        defaultStore = MMKV.defaultMMKV();
        userCache = MMKV.mmkvWithID("cache_user");
        // driverStatus starts from the cached value so the gated entries in onClick work before
        // the first driver-details response; decodeInt gives 0 for a missing key, which onClick
        // treats as under review.
        driverStatus = userCache.decodeInt("cache_driver_status");
        versionText.setText(dev.utils.app.info.AppInfoUtils.getAppInfoBean().getVersionName());
        avatarPath = StringUtils.getString(userCache.decodeString("cache_avatar"), "");
        nameText.setText(StringUtils.getString(userCache.decodeString("cache_nickname"), ""));
        plateNumText.setText(StringUtils.getString(userCache.decodeString("cache_plate_num"), ""));
        // false keeps the check quiet: no up-to-date toast, and the download dialog only when the
        // server forces the update.
        checkUpdate(false);
        com.jeremyliao.liveeventbus.LiveEventBus.get("refresh_driver_status", Integer.class)
                .observe(getViewLifecycleOwner(), new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer integer) {
                        if (null != integer) {
                            timber.log.Timber.d("EVENT_REFRESH_DRIVER_STATUS===" + integer + "===司机状态接口通知刷新");
                            // 页面不在前台时才刷新
                            if (!isResumed()) {
                                // onResume already calls loadDriverStatus(0), so only an inactive
                                // page is refreshed from here; type 0 updates the labels and state
                                // without opening any screen.
                                loadDriverStatus(0);
                            }
                        }
                    }
                });
    }

    /**
     * Asks the server for the latest release and compares its version string with the local
     * version code as text; for example, server version "12" matches local code 12. A match shows
     * the current version name, and a mismatch shows the new-version badge instead. isShow is true
     * only for a tap on the version row. That tap also reports an up-to-date result and opens the
     * download for any mismatch, while a silent check opens the download only when isUpdate is 1.
     */
    private void checkUpdate(boolean isShow) {
        EasyHttp.get(this).api(new UpdateAppApi()
                .setDeviceType(0)
                .setEnterpriseId("yuanfakeji")
        ).request(new HttpCallback<HttpData<UpdateBean>>(this) {

            @Override
            public void onFail(Exception e) {
                super.onFail(e);

            }

            @Override
            public void onSucceed(HttpData<UpdateBean> result) {
                // A null payload leaves both version views as they are.
                if (null != result.getData()) {
                    if (result.getData().version.equals(String.valueOf(dev.utils.app.info.AppInfoUtils.getAppInfoBean().getVersionCode()))) {
                        newVersionText.setVisibility(View.GONE);
                        versionText.setVisibility(View.VISIBLE);
                        if (isShow) {
                            toast("当前已是最新版本!");
                        }
                    } else {
                        newVersionText.setVisibility(View.VISIBLE);
                        versionText.setVisibility(View.GONE);
                        if (result.getData().isUpdate == 1 || isShow) {
                            showUpdateDialog(result.getData());
                        }
                    }
                }
            }

            @Override
            public void onEnd(Call call) {
                super.onEnd(call);
            }

            @Override
            public void onStart(Call call) {
                // Calls showDialog directly instead of the base start handling; no other request
                // in this class does so.
                showDialog();
            }

        });
    }

    /**
     * Counts pending items for the audit badge. Page 1 with a page size of 10000 makes it one
     * request, and only the total is read; for example, total 0 hides the badge and total 5 shows
     * "5". onResume calls it only when driverStatus is 1.
     */
    private void loadBacklog() {
        EasyHttp.get(this).api(new GetBacklogListApi()
                .setPageNum(1)
                .setType(2)
                .setStatus(2)
                .setPageSize(10000)
        ).request(new HttpCallback<HttpDataRows<BacklogListBean>>(this) {

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // A failed count hides the badge rather than leaving a stale number.
                auditNumText.setVisibility(View.GONE);
            }

            @Override
            public void onSucceed(HttpDataRows<BacklogListBean> result) {
                if (result.getData().getTotal() == 0) {
                    auditNumText.setVisibility(View.GONE);
                } else {
                    auditNumText.setVisibility(View.VISIBLE);
                    auditNumText.setText(result.getData().getTotal() + "");
                }
            }

            // Empty onStart and onEnd without super skip the base start and end handling for this
            // background count.
            @Override
            public void onEnd(Call call) {
            }

            @Override
            public void onStart(Call call) {
            }
        });
    }

    //获取用户信息
    private void loadUserInfo() {
        // Refreshes the profile and writes it into both stores. It is called only when a
        // driver-details response has checkStatus 1. Later, initData and onResume read the cached
        // name, plate and avatar back from userCache, and onClick reads the fuel-card flag.
        EasyHttp.get(this).api(new UserInfoApi()
        ).request(new HttpCallback<HttpData<LoginBean>>(this) {

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }

            @Override
            public void onSucceed(HttpData<LoginBean> result) {
                // Any positive count shows the reconciliation badge, so 3 shows "3"; zero or a
                // negative value hides it.
                if (result.getData().reconciliationNum > 0) {
                    reconciliationNumText.setText(StringUtils.getString(result.getData().reconciliationNum));
                    reconciliationNumText.setVisibility(View.VISIBLE);
                } else {
                    reconciliationNumText.setVisibility(View.GONE);
                }
                userCache.encode("cache_enterprise_id", StringUtils.getString(result.getData().enterpriseId, null));
                userCache.encode("cache_avatar", StringUtils.getString(result.getData().avatar, null));
                userCache.encode("cache_user_real_name", StringUtils.getString(result.getData().realName, null));
                userCache.encode("cache_nickname", StringUtils.getString(result.getData().userName, null));
                userCache.encode("cache_account", StringUtils.getString(result.getData().loginAccount, null));
                userCache.encode("cache_plate_num", StringUtils.getString(result.getData().plateNum, null));
                userCache.encode("cache_truck_id", StringUtils.getString(result.getData().truckId, null));
                userCache.encode("cache_driver_id", StringUtils.getString(result.getData().driverId, null));
                userCache.encode("cache_transition", StringUtils.getString(result.getData().transitionId, null));
                userCache.encode("cache_truck_team_id", StringUtils.getString(result.getData().truckteamid, null));
                userCache.encode("cache_meet_mileage", StringUtils.getString(result.getData().meetmileage, null));
                // The status from this response goes to the default store and to the field; the
                // next driver-details response overwrites the field again.
                defaultStore.encode("cache_driver_status", result.getData().driverStatus);
                driverStatus = result.getData().driverStatus;
                userCache.encode("cache_is_add_fuel", result.getData().isAddFuel);
                // Integer flags from the server are stored as booleans that are true only when the
                // flag equals 1.
                defaultStore.encode("is_goods_source_listen", result.getData().isOpenListen == 1);
                defaultStore.encode("cache_role", result.getData().userType);
                defaultStore.encode("cache_has_bank_account", result.getData().isHaveBankAccount == 1);
                defaultStore.encode("cache_id_card", StringUtils.getString(result.getData().idCard, null));

            }

            @Override
            public void onStart(Call call) {
            }
        });
    }

    //退出登录
    private void logout() {
        // All session teardown runs in onEnd, so the local session ends whether the logout request
        // succeeds or fails.
        EasyHttp.get(this).api(new LogoutApi()).request(new HttpCallback<HttpData<Void>>(this) {
            @Override
            public void onEnd(Call call) {
                super.onEnd(call);
                // The token is removed both as a global request parameter and as a header, so
                // later EasyHttp requests carry neither.
                com.hjq.http.EasyConfig.getInstance().removeParam("token");
                com.hjq.http.EasyConfig.getInstance().removeHeader("token");
                userCache.clearAll();
                // The login screen is started before finishAllExcept runs, so the new login screen
                // is the one kept.
                startActivity(LoginActivity.class);
                ActivityStack.getInstance().finishAllExcept(LoginActivity.class);
            }

            @Override
            public void onSucceed(HttpData<Void> data) {

            }
        });
    }

    /**
     * Dispatches by view identity. Avatar, complaint, both registration rows, privacy, agreement,
     * version, contact, clause, account safety and logout work in any driver state. Every other
     * registered view falls to the final branch, which opens its screen only when driverStatus is
     * 1 and otherwise explains the state; for example, 3 gives the under-review toast and 9 the
     * not-registered toast.
     */
    @Override
    @SingleClick
    public void onClick(View view) {
        if (view == avatarView) {
            if (!TextUtils.isEmpty(avatarPath)) {
                // The preview URL joins the stored file prefix with the relative path, the same
                // way onResume builds the Glide URL.
                ImagePreviewActivity.start(getAttachActivity(), MMKV.defaultMMKV().decodeString("fileVisitPrefix") + avatarPath);
            } else {
                toast("请去个人信息界面上传头像");
            }
        } else if (view == complaintLayout) {
            showServiceDialog();
        } else if (view == driverRegisterLayout) {
            // Driver registration and car maintenance both fetch the driver record again first;
            // loadDriverStatus picks the screen once the response has set driverRegisterState.
            loadDriverStatus(1);
        } else if (view == carRegisterLayout) {
            loadDriverStatus(2);
        } else if (view == privacyText) {
            BrowserActivity.start(getAttachActivity(), "http://www.company.example/privacy_sd.html", "隐私政策");
        } else if (view == agreementText) {
            BrowserActivity.start(getAttachActivity(), "http://www.company.example/agreement_sd.html", "用户协议");
        } else if (view == versionLayout) {
            checkUpdate(true);
        } else if (view == contactUsLayout) {
            ContactUsActivity.start(requireActivity(), "400-000-0000", "http://portal.example");
        } else if (view == clauseLayout) {
            startActivity(LawClauseAndPlatformRulesActivity.class);
        } else if (view == accountSafetyLayout) {
            startActivity(AccountSafetyActivity.class);
        } else if (view == logoutText) {
            new XPopup.Builder(requireActivity())
                    .asConfirm("提示", "是否退出当前账号？",
                            new com.lxj.xpopup.interfaces.OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    logout();
                                }
                            }).show();
        } else {
            // -1 is set when the driver-details request fails and 9 when it returns no record; any
            // other value except 1, such as 2 for a rejected registration, falls to the default
            // toast.
            if (driverStatus != 1) {
                switch (driverStatus) {
                    case 9:
                        toast(getString(R.string.toast_no_register_driver));
                        break;
                    case 0:
                    case 3:
                        toast(getString(R.string.toast_register_driver_in));
                        break;
                    case -1:
                        toast(getString(R.string.http_response_null_body));
                        break;
                    default:
                        toast(getString(R.string.toast_no_pass_register_driver));
                        break;
                }
            } else {
                if (view == accountText) {
                    queryWallet();
                } else if (view == reconciliationLayout) {
                    startActivity(MyStatementMainActivity.class);
                } else if (view == applyLayout) {
                    startActivity(MyApplyActivity.class);
                } else if (view == invoiceApplyLayout) {
                    startActivity(MyInvoiceApplyActivity.class);
                } else if (view == settleLayout) {
                    startActivity(MyBossSettleListActivity.class);
                } else if (view == auditLayout) {
                    startActivity(MyAuditActivity.class);
                } else if (view == contractText) {
                    startActivity(MyContractActivity.class);
                } else if (view == joinText) {
                    startActivity(MyJoinSourcesActivity.class);
                } else if (view == insuranceText) {
                    // 不做处理
                } else if (view == emptyCarLayout) {
                    startActivity(EmptyCarManagementActivity.class);
                } else if (view == trailerLayout) {
                    startActivity(MyTrailerListActivity.class);
                } else if (view == motorcadeLayout) {
                    startActivity(MyMotorcadeListActivity.class);
                } else if (view == fuelCardText) {
                    // decodeInt returns 0 when the flag was never cached, so a user whose info has
                    // not loaded is told the fuel card is not opened.
                    if (userCache.decodeInt("cache_is_add_fuel") == 0) {
                        toast("尚未开通油卡，如需开通请与运营人员联系！");
                    } else {
                        startActivity(FuelCardListActivity.class);
                    }
                }
            }
        }
    }

    /**
     * Reloads the header from userCache, so values that loadUserInfo wrote on an earlier pass
     * appear, then refreshes the driver state.
     */
    @Override
    public void onResume() {
        super.onResume();
        avatarPath = StringUtils.getString(userCache.decodeString("cache_avatar"), "");
        // A failed avatar load shows the default avatar through the error image; center crop
        // followed by circle crop gives a round thumbnail.
        GlideApp.with(requireActivity())
                .load(defaultStore.decodeString("fileVisitPrefix") + avatarPath)
                .placeholder(R.mipmap.icon_unlogin_avatar)
                .error(R.mipmap.icon_unlogin_avatar)
                .transform(new com.bumptech.glide.load.MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new CircleCrop()))
                .into(avatarView);
        nameText.setText(StringUtils.getString(userCache.decodeString("cache_nickname"), ""));
        plateNumText.setText(StringUtils.getString(userCache.decodeString("cache_plate_num"), ""));
        // The status refresh answers asynchronously, so the check below still sees the
        // driverStatus from the cache or the previous response, not the one this call fetches.
        loadDriverStatus(0);
        if (driverStatus == 1) {
            loadBacklog();
        }
    }

    //0-刷新状态，1-司机注册，2-维护车辆信息
    private void loadDriverStatus(int type) {
        // Fetches the driver record and maps it to two states: driverStatus gates onClick and
        // driverRegisterState picks the registration action. No record gives 9 and 0; checkStatus
        // 0 or 3 gives 3 and 3; checkStatus 1 gives 1 and 2, or 1 and 1 when actualCheckStatus is
        // 2; any other checkStatus gives 2 and 1; a failure gives -1 and 4. For type 0, an
        // existing record also loads certificate warnings, and checkStatus 1 loads user info for
        // every type.
        EasyHttp.get(this).api(new GetDriverDetailsApi()
        ).request(new HttpCallback<HttpData<DriverDataBean>>(this) {
            // Navigation happens in onEnd, which EasyHttp calls after onSucceed or onFail, so
            // driverData and driverRegisterState already reflect this response, including the
            // failure placeholder.
            @Override
            public void onEnd(Call call) {
                if (type == 1) {
                    // State 0 opens registration for a new driver, and 2 opens it with intentType
                    // 2 for a registered one. State 1 first shows the audit memo and opens
                    // registration with intentType 1 only on confirm. State 3 reports review in
                    // progress, and 4, the failure state, reports a load error.
                    switch (driverRegisterState) {
                        case 0:
                            DriverRegisterActivity.start(requireActivity(), driverData);
                            break;
                        case 2:
                            driverData.intentType = 2;
                            DriverRegisterActivity.start(requireActivity(), driverData);
                            break;
                        case 1:
                            String reason = StringUtils.getString(driverData.auditmemo);
                            new XPopup.Builder(requireActivity())
                                    .asConfirm("提示",
                                            reason,
                                            "取消",
                                            "修改",
                                            new com.lxj.xpopup.interfaces.OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                    driverData.intentType = 1;
                                                    DriverRegisterActivity.start(requireActivity(), driverData);
                                                }
                                            },
                                            new com.lxj.xpopup.interfaces.OnCancelListener() {
                                                @Override
                                                public void onCancel() {

                                                }
                                            }, false)
                                    .show();

                            break;
                        case 3:
                            toast("您的注册申请正在审核中，请耐心等待！");
                            break;
                        default:
                            toast("获取数据失败，请稍后重试！");
                            break;
                    }
                } else if (type == 2) {
                    // Car maintenance opens for every state except not registered (0) and failed
                    // load (4), so states 1, 2 and 3 all reach MineCarActivity.
                    if (driverRegisterState == 0) {
                        toast("请先注册司机！");
                    } else if (driverRegisterState == 4) {
                        toast("获取数据失败，请稍后重试！");
                    } else {
                        MineCarActivity.start(requireActivity(), false);
                    }
                }
            }

            @Override
            public void onStart(Call call) {
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                driverRegisterProgressText.setText("获取数据失败，稍后重试！");
                // A placeholder record with state 4 keeps driverData non-null for onEnd and the
                // registration screen.
                driverData = new DriverDataBean(userCache.decodeString("cache_user_real_name"), userCache.decodeString("cache_account"), 4);
                driverRegisterState = 4;
                // The cached status becomes -1 as well, so the gated entries show the load-failure
                // toast until a later request succeeds.
                userCache.encode("cache_driver_status", -1);
                driverStatus = -1;
            }

            @Override
            public void onSucceed(HttpData<DriverDataBean> result) {
                driverData = result.getData();
                int status;
                if (null == driverData) {
                    status = 9;
                    driverRegisterProgressText.setText("未注册");
                    driverData = new DriverDataBean(userCache.decodeString("cache_user_real_name"), userCache.decodeString("cache_account"), 0);
                    driverRegisterState = 0;
                } else {
                    // The car audit memo sets the car row text; loadCertificateWarnings shows its
                    // car warning only when this memo is empty.
                    carRegisterProgressText.setText(StringUtils.getString(driverData.carAuditmemo, ""));
                    if (type == 0) {
                        // Certificate warnings are fetched only on plain refreshes, not when the
                        // user tapped a registration row.
                        loadCertificateWarnings();
                    }
                    if (driverData.checkStatus == 0 || driverData.checkStatus == 3) {
                        status = 3;
                        driverRegisterProgressText.setText("审核中");
                        driverRegisterState = 3;
                    } else if (driverData.checkStatus == 1) {
                        status = 1;
                        driverRegisterProgressText.setText("已注册");
                        driverRegisterState = 2;
                        // A passed driver whose data is flagged for change keeps status 1, so the
                        // gated entries stay open while the registration row asks for
                        // modification.
                        if (driverData.actualCheckStatus == 2) {
                            driverRegisterProgressText.setText("资料需修改");
                            driverRegisterState = 1;
                        }
                        loadUserInfo();
                    } else {
                        status = 2;
                        driverRegisterProgressText.setText("未通过,请修改");
                        driverRegisterState = 1;
                    }
                }
                // Reached only on success; onFail stores -1 itself.
                userCache.encode("cache_driver_status", status);
                driverStatus = status;
            }
        });
    }

    /**
     * Chooses the wallet screen by count. Two or more wallets open the list screen with the first
     * wallet, and exactly one opens its account screen by walletId. An empty list shows a toast
     * built by StringUtils.checkValue from the fixed text and the server message, and a null list
     * does nothing.
     */
    private void queryWallet() {
        EasyHttp.get(this).api(new GetMyWalletListApi()
        ).request(new HttpCallback<HttpDataList<WalletDetailsBean>>(this) {
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }

            @Override
            public void onSucceed(HttpDataList<WalletDetailsBean> result) {
                if (null != result.getData()) {
                    if (result.getData().size() > 1) {
                        MyWalletListActivity.start(requireActivity(), result.getData().get(0));
                    } else if (result.getData().size() == 1) {
                        MyAccountActivity.start(getAttachActivity(), result.getData().get(0).walletId);
                    } else {
                        toast(StringUtils.checkValue("无法查询到钱包！请与运营人员联系", result.getMessage()));
                    }
                }
            }
        });
    }

    @Permissions("android.permission.CALL_PHONE")
    private void showCallDialog() {

        new XPopup.Builder(requireActivity())
                .isDestroyOnDismiss(true)
                .asConfirm("咨询",
                        "是否拨打客服电话：4000000000",
                        new com.lxj.xpopup.interfaces.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                try {
                                    // This action places the call at once instead of showing the
                                    // dialer, which needs the CALL_PHONE permission; a
                                    // SecurityException and an ActivityNotFoundException both end
                                    // in the same toast.
                                    Intent intent = new Intent("android.intent.action.CALL");
                                    Uri data = Uri.parse("tel:" + "4000000000");
                                    intent.setData(data);
                                    startActivity(intent);
                                } catch (SecurityException e) {
                                    e.printStackTrace();
                                    toast("未找到拨号应用！");
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                    toast("未找到拨号应用！");
                                }

                            }
                        })
                .show();
    }

    private void showServiceDialog() {
        String[] options = new String[]{"咨询客服", "投诉建议"};
        new XPopup.Builder(requireActivity())
                .isDestroyOnDismiss(true)
                .asBottomList("请选择", options, new com.lxj.xpopup.interfaces.OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        Class<?> clz;
                        // Position 0 opens the consultation screen; any other position, here only
                        // 1, opens complaints.
                        switch (position) {
                            case 0:
                                clz = ConsultActivity.class;
                                break;
                            default:
                                clz = MyComplaintActivity.class;
                                break;
                        }
                        // The unchecked cast holds, because both choices are Activity subclasses.
                        startActivity((Class<? extends android.app.Activity>) clz);
                    }
                }).show();
    }

    /**
     * Forced upgrade follows isUpdate == 1, the same flag that lets checkUpdate open this without
     * a tap; version must be a decimal integer string here, because it is parsed for the version
     * code.
     */
    private void showUpdateDialog(UpdateBean updateData) {
        // 更新弹窗配置
        com.azhon.appupdate.config.UpdateConfiguration builder = new com.azhon.appupdate.config.UpdateConfiguration()
                .setEnableLog(true)
                .setJumpInstallPage(true)
                .setDialogButtonTextColor(Color.WHITE)
                .setShowNotification(true)
                .setShowBgdToast(true)
                .setForcedUpgrade(updateData.isUpdate == 1);
        // download() starts the fetch with the configuration built above, names the APK after the
        // app, and passes apkHash as the expected MD5.
        com.azhon.appupdate.manager.DownloadManager.getInstance(requireActivity())
                .setApkName(dev.utils.app.info.AppInfoUtils.getAppInfoBean().getAppName() + ".apk")
                .setApkUrl(updateData.downloadUrl2)
                .setSmallIcon(R.mipmap.yfkj_app_launcher)
                .setShowNewerToast(false)
                .setConfiguration(builder)
                .setApkVersionCode(Integer.parseInt(updateData.version))
                .setApkVersionName(updateData.versionName)
                .setApkSize(StringUtils.checkValue("", MapUtils.formatSize(updateData.apkSize)))
                .setApkDescription(updateData.modifyContent)
                .setApkMD5(updateData.apkHash)
                .download();
    }

    /**
     * Called from onSucceed of a plain refresh and reads driverData there; results can only set
     * red warning text, and nothing here resets the text or color.
     */
    private void loadCertificateWarnings() {
        EasyHttp.get(this).api(new GetCertificateExpireWarningByDriverApi()
                .setStatus("1,-1")
                .setTruckId(StringUtils.checkValue(null, userCache.decodeString("cache_truck_id")))
        ).request(new HttpCallback<HttpDataList<CertificateWarningBean>>(this) {
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }

            @Override
            public void onSucceed(HttpDataList<CertificateWarningBean> result) {
                // Each warning is sorted into one of three lists by type and isCurrent, and the
                // lists decide which row shows the red warning.
                if (null != result.getData() && result.getData().size() > 0) {
                    NotificationMsgBean notificationMsgBean = new NotificationMsgBean();
                    for (CertificateWarningBean bean : result.getData()) {
                        // 类型 3、5 为车辆证件，其余为司机证件
                        if ("3".equals(bean.warningType) || "5".equals(bean.warningType)) {
                            // Vehicle warnings with isCurrent 1 go to the accepted list and every
                            // other vehicle warning to the certificate list; both lists count
                            // toward the car warning.
                            if (bean.isCurrent == 1) {
                                notificationMsgBean.acceptCarWarningList.add(bean);
                            } else {
                                notificationMsgBean.carCertificateList.add(bean);
                            }
                        } else {
                            notificationMsgBean.driverCertificateList.add(bean);
                        }
                    }

                    // The car warning replaces the row text only when there is no car audit memo,
                    // so an audit message set in loadDriverStatus stays visible.
                    if ((notificationMsgBean.acceptCarWarningList.size() > 0 || notificationMsgBean.carCertificateList.size() > 0) && StringUtils.isEmpty(driverData.carAuditmemo)) {
                        carRegisterProgressText.setText("证件到期警告！");
                        carRegisterProgressText.setTextColor(androidx.core.content.ContextCompat.getColor(requireActivity(), R.color.red_e30d0a));
                    }
                    // The driver warning appears only for a registered driver whose data needs no
                    // change, so it never hides "审核中", "资料需修改" or a rejection message.
                    if (notificationMsgBean.driverCertificateList.size() > 0
                            && driverData.checkStatus == 1
                            && driverData.actualCheckStatus != 2) {
                        driverRegisterProgressText.setText("证件到期警告！");
                        driverRegisterProgressText.setTextColor(androidx.core.content.ContextCompat.getColor(requireActivity(), R.color.red_e30d0a));
                    }
                }
            }

            @Override
            public void onEnd(Call call) {
            }

            @Override
            public void onStart(Call call) {
            }
        });
    }
}
