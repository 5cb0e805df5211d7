/*
 * Builds the "My" tab of the home screen: it shows the cached avatar, name and plate number, and
 * the driver and car registration progress. It routes each tap to a registration flow, a static
 * page, the update check, logout, or a driver-only screen. Each resume and each registration tap
 * calls getDriverData, which fetches the driver details and maps them to the progress labels, the
 * two intent codes and the cached "cache_driver_status". Its onEnd then acts on the tap. onClick
 * reads that cached status to decide whether the driver-only entries open. checkUpdate compares
 * the server version with the installed version code and may hand off to updateApp.
 */
package com.velbera.truckmarket.ui.fragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.Observer;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.manager.DownloadManager;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.shape.view.ShapeTextView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.app.AppFragment;
import com.velbera.truckmarket.http.api.GetDriverDetailsApi;
import com.velbera.truckmarket.http.api.UpdateAppApi;
import com.velbera.truckmarket.http.api.UserInfoApi;
import com.velbera.truckmarket.http.glide.GlideApp;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.manager.ActivityManager;
import com.velbera.truckmarket.other.MyUtils;
import com.velbera.truckmarket.ui.activity.AccountSafetyActivity;
import com.velbera.truckmarket.ui.activity.BrowserActivity;
import com.velbera.truckmarket.ui.activity.CarRegisterActivity;
import com.velbera.truckmarket.ui.activity.ContactUsActivity;
import com.velbera.truckmarket.ui.activity.DriverRegisterActivity;
import com.velbera.truckmarket.ui.activity.HomeActivity;
import com.velbera.truckmarket.ui.activity.ImagePreviewActivity;
import com.velbera.truckmarket.ui.activity.LoginActivity;
import com.velbera.truckmarket.ui.activity.MyAccountActivity;
import com.velbera.truckmarket.ui.activity.MyContractActivity;
import com.velbera.truckmarket.ui.activity.MyJoinSourcesActivity;
import com.velbera.truckmarket.ui.model.CarDataBean;
import com.velbera.truckmarket.ui.model.DriverDataBean;
import com.velbera.truckmarket.ui.model.LoginBean;
import com.velbera.truckmarket.ui.model.UpdateBean;

import dev.utils.app.info.AppInfoUtils;
import dev.utils.common.StringUtils;

import okhttp3.Call;

import timber.log.Timber;

/**
 * Tab fragment hosted by HomeActivity; views are bound in initView, the preference stores are
 * opened in initData, and onResume relies on both having run.
 */
public final class MyFragment extends AppFragment<HomeActivity> {

    private AppCompatImageView mIvMyAvatar;
    private AppCompatTextView mTvMyName, mTvMyCar, mTvMyContract, mTvMyAccount, mTvMyJoin, mTvMyInsurance;
    /**
     * Row containers whose taps start the driver or car registration flows, the version check,
     * account safety and contact screens.
     */
    private LinearLayoutCompat mLlMyDriverRegister, mLlMyCarRegister, mLlMyVersion, mLlMyAccountSafety, mLlMyContactUs;

    private AppCompatTextView mTvAgreement, mTvPrivacy, mTvDriverRegisterProgress, mTvCarRegisterProgress, mTvMyLogout;


    /**
     * Codes set by getDriverData and read in its onEnd: 0 not registered, 1 rejected and editable,
     * 2 registered, 3 under review, 4 fetch failed.
     */
    private int intentDriverType, intentCarType;
    /**
     * kv is the default store and supplies the "fileVisitPrefix" that is prepended to stored file
     * paths; userMMKV is the "cache_user" store holding the profile and driver status, and logout
     * clears it.
     */
    private MMKV kv, userMMKV;

    private ShapeTextView mTvVersionNew;
    private AppCompatTextView mTvMyVersion;

    /**
     * Latest driver details, or a bean built from the cached name and account when the server
     * returns none or the request fails, so the register flows in onEnd always have a bean to pass
     * on.
     */
    private DriverDataBean mDriverDataBean;

    /**
     * Relative avatar path; it is joined to "fileVisitPrefix" for both loading and preview.
     */
    private String mAvatarUrl;

    public static MyFragment newInstance() {
        return new MyFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_fragment;
    }

    @Override
    protected void initView() {
        mIvMyAvatar = findViewById(R.id.iv_my_avatar);
        mTvMyName = findViewById(R.id.tv_my_name);
        mTvMyCar = findViewById(R.id.tv_my_car);
        mTvMyContract = findViewById(R.id.tv_my_contract);
        mTvMyAccount = findViewById(R.id.tv_my_account);
        mLlMyVersion = findViewById(R.id.ll_my_version);
        mTvVersionNew = findViewById(R.id.tv_version_new);
        mTvMyVersion = findViewById(R.id.tv_my_version);
        mLlMyContactUs = findViewById(R.id.ll_my_contact_us);
        mTvMyLogout = findViewById(R.id.tv_my_logout);

        mTvAgreement = findViewById(R.id.tv_agreement);
        mTvPrivacy = findViewById(R.id.tv_privacy);

        mTvMyAccount = findViewById(R.id.tv_my_account);
        mTvMyContract = findViewById(R.id.tv_my_contract);
        mLlMyDriverRegister = findViewById(R.id.ll_my_driver_register);
        mTvDriverRegisterProgress = findViewById(R.id.tv_driver_register_progress);
        mTvMyJoin = findViewById(R.id.tv_my_join);
        mTvMyInsurance = findViewById(R.id.tv_my_insurance);
        mLlMyCarRegister = findViewById(R.id.ll_my_car_register);
        mTvCarRegisterProgress = findViewById(R.id.tv_car_register_progress);
        mLlMyAccountSafety = findViewById(R.id.ll_my_account_safety);

        // Registers this fragment as the click handler for every bound entry; the account and
        // contract views appear twice in the list.
        setOnClickListener(mLlMyAccountSafety, mLlMyCarRegister, mTvMyInsurance, mTvMyAccount, mTvMyContract, mTvMyJoin, mTvAgreement, mTvPrivacy, mIvMyAvatar, mLlMyDriverRegister, mTvMyContract, mTvMyAccount, mLlMyVersion, mLlMyContactUs, mTvMyLogout);
    }

    @Override
    protected void initData() {
        // The stores must be opened before onResume reads them, which is why they are set here
        // rather than lazily.
        kv = MMKV.defaultMMKV();
        userMMKV = MMKV.mmkvWithID("cache_user");
        mTvMyVersion.setText(AppInfoUtils.getAppInfoBean().getVersionName());
        mAvatarUrl = StringUtils.getString(userMMKV.decodeString("cache_avatar"), "");
        mTvMyName.setText(StringUtils.getString(userMMKV.decodeString("cache_user_name"), ""));
        mTvMyCar.setText(StringUtils.getString(userMMKV.decodeString("cache_plate_num"), ""));
        // Silent check: it only toggles the new-version badge, and it starts a download only when
        // the server marks the update as forced.
        checkUpdate(false);

        // Subscription is bound to the host activity's lifecycle, so events keep arriving while
        // this tab is hidden.
        LiveEventBus
                .get("refresh_driver_status", Integer.class)
                .observe(requireActivity(), new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer refresh) {
                        if (refresh != null) {
                            Timber.d("EVENT_REFRESH_DRIVER_STATUS===" + refresh + "===" + "司机状态接口通知刷新");
                            // Refetches only while the fragment is not resumed; when it resumes,
                            // onResume runs its own fetch with the same click type 0.
                            if (!isResumed()) {
                                getDriverData(0);
                            }
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();

        mAvatarUrl = StringUtils.getString(userMMKV.decodeString("cache_avatar"), "");
        // Avatar is center-cropped and then circle-cropped; the unlogged-in icon is shown while
        // loading and on error.
        GlideApp.with(requireActivity()).load(kv.decodeString("fileVisitPrefix") + mAvatarUrl).placeholder(R.mipmap.icon_unlogin_avatar).error(R.mipmap.icon_unlogin_avatar).transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop())).into(mIvMyAvatar);
        mTvMyName.setText(StringUtils.getString(userMMKV.decodeString("cache_user_name"), ""));
        mTvMyCar.setText(StringUtils.getString(userMMKV.decodeString("cache_plate_num"), ""));
        // Click type 0 refreshes the labels and the cached status without starting any flow
        // afterwards.
        getDriverData(0);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Entries handled before the status check are open to every user; each branch returns so
        // that only the driver-only entries reach the status gate below.
        if (view == mIvMyAvatar) {
            if (!TextUtils.isEmpty(mAvatarUrl)) {
                // Preview uses the same prefix-plus-path URL as the avatar load in onResume.
                ImagePreviewActivity.start(getActivity(), MMKV.defaultMMKV().decodeString("fileVisitPrefix") + mAvatarUrl);
            } else {
                toast("请去个人信息界面上传头像");
            }
            return;
        } else if (view == mLlMyDriverRegister) {
            // Passes the tap type along so that the flow starts from onEnd, after fresh
            // registration data has arrived, instead of from possibly stale state.
            getDriverData(1);
            return;
        } else if (view == mLlMyCarRegister) {
            getDriverData(2);
            return;
        } else if (view == mTvPrivacy) {
            BrowserActivity.start(getActivity(), "http://www.company.example/privacy.html", "隐私政策");
            return;
        } else if (view == mTvAgreement) {
            BrowserActivity.start(getActivity(), "http://app.company.example/agreement.html", "用户协议");
            return;
        } else if (view == mLlMyVersion) {
            // Manual check: unlike the silent one, it offers any newer version and reports when
            // the app is already current.
            checkUpdate(true);
            return;
        } else if (view == mLlMyContactUs) {
            ContactUsActivity.start(requireActivity(), "400-000-0000", "http://app.company.example");
            return;
        } else if (view == mLlMyAccountSafety) {
            startActivity(AccountSafetyActivity.class);
            return;
        } else if (view == mTvMyLogout) {
            // Logout only runs after the user confirms in the dialog.
            new XPopup.Builder(requireActivity()).asConfirm("提示", "是否退出当前账号？", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    logout();
                }
            }).show();
            return;
        }

        // The remaining entries are only available to registered drivers
        int driverStatus = userMMKV.decodeInt("cache_driver_status");
        // Status comes from the value getDriverData last cached. MMKV returns 0 for a missing key,
        // so before any fetch this takes the under-review branch.
        if (driverStatus == 1) {
            if (view == mTvMyAccount) {
                startActivity(MyAccountActivity.class);
            } else if (view == mTvMyContract) {
                startActivity(MyContractActivity.class);
            } else if (view == mTvMyJoin) {
                startActivity(MyJoinSourcesActivity.class);
            } else if (view == mTvMyInsurance) {
                // The insurance entry has no action
            }
        } else {
            // Maps each non-registered status to its toast: 9 not registered, 0 or 3 under review,
            // -1 failed fetch, and any other value, such as 2, rejected.
            if (driverStatus == 9) {
                toast(getString(R.string.toast_no_register_driver));
            } else if (driverStatus == 0 || driverStatus == 3) {
                toast(getString(R.string.toast_register_driver_in));
            } else if (driverStatus == -1) {
                toast(getString(R.string.http_response_null_body));
            } else {
                toast(getString(R.string.toast_no_pass_register_driver));
            }
        }
    }

    /**
     * clickType 0 only refreshes, 1 then starts the driver registration flow, and 2 starts the car
     * registration flow; the result of the request is shared with onEnd through the fields.
     */
    private void getDriverData(int clickType) {
        EasyHttp.get(this).api(new GetDriverDetailsApi()).request(new HttpCallback<HttpData<DriverDataBean>>(this) {


            @Override
            public void onStart(Call call) {
            }

            @Override
            public void onSucceed(HttpData<DriverDataBean> result) {
                mDriverDataBean = result.getData();

                // Cached driver status: 1 registered, 2 rejected, 3 under review, 9 not registered
                int driverStatus = 2;
                // A null data payload is treated as "driver never registered" rather than as an
                // error.
                if (mDriverDataBean != null) {

                    if (mDriverDataBean.car != null) {
                        // Car status 0 or 3 means under review and 1 means registered; any other
                        // value is treated as rejected and editable.
                        if (mDriverDataBean.car.status == 0 || mDriverDataBean.car.status == 3) {
                            mTvCarRegisterProgress.setText("审核中");
                            intentCarType = 3;
                        } else if (mDriverDataBean.car.status == 1) {
                            mTvCarRegisterProgress.setText("已注册");
                            intentCarType = 2;
                        } else {
                            mTvCarRegisterProgress.setText("未通过,请修改");
                            intentCarType = 1;
                        }
                    } else {
                        mTvCarRegisterProgress.setText("未注册");
                        intentCarType = 0;
                    }

                    // Example: checkStatus 1 gives intentDriverType 2 and cached status 1 and
                    // refreshes the profile; checkStatus 2 keeps the default status 2 with intent
                    // 1.
                    if (mDriverDataBean.checkStatus == 0 || mDriverDataBean.checkStatus == 3) {
                        mTvDriverRegisterProgress.setText("审核中");
                        intentDriverType = 3;
                        driverStatus = 3;
                    } else if (mDriverDataBean.checkStatus == 1) {
                        mTvDriverRegisterProgress.setText("已注册");
                        intentDriverType = 2;
                        driverStatus = 1;
                        // Refreshes the cached profile only once the driver is confirmed as
                        // registered.
                        getUserInfo();
                    } else {
                        mTvDriverRegisterProgress.setText("未通过,请修改");
                        intentDriverType = 1;
                    }

                } else {
                    mTvDriverRegisterProgress.setText("未注册");
                    mDriverDataBean = new DriverDataBean(userMMKV.decodeString("cache_user_name"), userMMKV.decodeString("cache_account"), 0);
                    intentDriverType = 0;

                    mTvCarRegisterProgress.setText("未注册");
                    intentCarType = 0;
                    driverStatus = 9;
                }

                // Written on every successful response, so onClick's gate always reflects the
                // latest result.
                userMMKV.encode("cache_driver_status", driverStatus);
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                mTvDriverRegisterProgress.setText("获取数据失败，稍后重试！");
                mTvCarRegisterProgress.setText("获取数据失败，稍后重试！");
                // Both codes become 4 and the cached status becomes -1, so a later driver-only tap
                // shows the failed-fetch toast and both register taps fall through to the retry
                // toast.
                mDriverDataBean = new DriverDataBean(userMMKV.decodeString("cache_user_name"), userMMKV.decodeString("cache_account"), 4);
                intentDriverType = intentCarType = 4;
                userMMKV.encode("cache_driver_status", -1);
            }

            @Override
            public void onEnd(Call call) {
                // Dispatches on the intent codes left by onSucceed or onFail, so the flow reflects
                // this response and not an earlier one.
                if (clickType == 1) {
                    if (intentDriverType == 0) {
                        DriverRegisterActivity.start(requireActivity(), mDriverDataBean);
                    } else if (intentDriverType == 1) {
                        // The rejection reason from the server is shown as the dialog message,
                        // with a cancel button and a modify button.
                        String auditmemo = StringUtils.getString(mDriverDataBean.auditmemo);
                        new XPopup.Builder(requireActivity()).asConfirm("提示", auditmemo, "取消", "修改", new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        // intentType 1 opens the registration screen in edit mode
                                        // for the rejected application; 2 below opens it for a
                                        // registered driver.
                                        mDriverDataBean.intentType = 1;
                                        DriverRegisterActivity.start(requireActivity(), mDriverDataBean);
                                    }
                                }, new OnCancelListener() {
                                    @Override
                                    public void onCancel() {
                                    }
                                }, false)
                                .show();
                    } else if (intentDriverType == 2) {
                        mDriverDataBean.intentType = 2;
                        DriverRegisterActivity.start(requireActivity(), mDriverDataBean);
                    } else if (intentDriverType == 3) {
                        toast("您的注册申请正在审核中，请耐心等待！");
                    } else {
                        toast("获取数据失败，请稍后重试！");
                    }
                } else if (clickType == 2) {
                    // A car cannot be registered before the driver record exists. Note that a
                    // failed fetch sets the driver code to 4, not 0, so that case reaches the car
                    // branches and ends in the retry toast.
                    if (intentDriverType == 0) {
                        toast("请先注册司机！");
                        return;
                    }
                    if (intentCarType == 0) {
                        // A new car bean is created and linked to this driver's id, because the
                        // server returned none to edit.
                        mDriverDataBean.car = new CarDataBean(3);
                        mDriverDataBean.car.driverId = mDriverDataBean.driverid;

                        CarRegisterActivity.start(requireActivity(), mDriverDataBean.car);
                    } else if (intentCarType == 1) {

                        String auditmemo = "";
                        // Only a car with status 2 supplies its rejection reason; other rejected
                        // statuses show an empty message.
                        if (mDriverDataBean.car != null && mDriverDataBean.car.status == 2) {
                            auditmemo = StringUtils.getString(mDriverDataBean.car.auditmemo);
                        }
                        new XPopup.Builder(requireActivity()).asConfirm("提示", auditmemo, "取消", "修改", new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        mDriverDataBean.car.driverId = mDriverDataBean.driverid;
                                        // intentType 4 opens the car screen to edit the rejected
                                        // application.
                                        mDriverDataBean.car.intentType = 4;
                                        CarRegisterActivity.start(requireActivity(), mDriverDataBean.car);
                                    }
                                }, new OnCancelListener() {
                                    @Override
                                    public void onCancel() {
                                    }
                                }, false)
                                .show();
                    } else if (intentCarType == 2) {
                        mDriverDataBean.car.intentType = 2;
                        CarRegisterActivity.start(requireActivity(), mDriverDataBean.car);
                    } else if (intentCarType == 3) {
                        toast("您的注册申请正在审核中，请耐心等待！");
                    } else {
                        toast("获取数据失败，请稍后重试！");
                    }

                }
            }
        });
    }

    /**
     * isUpdate is true only for the manual tap; it decides whether optional updates are offered
     * and whether the "already latest" toast shows.
     */
    private void checkUpdate(boolean isUpdate) {
        EasyHttp.get(this).api(new UpdateAppApi().setDeviceType(0).setEnterpriseId("YOUR_ENTERPRISE_ID")).request(new HttpCallback<HttpData<UpdateBean>>(this) {
            @Override
            public void onStart(Call call) {
                // Hides any loading dialog as the request starts, so the check shows no progress
                // indicator.
                hideDialog();
            }

            @Override
            public void onSucceed(HttpData<UpdateBean> result) {
                if (result.getData() != null) {
                    // Server version string is compared as text with the installed version code,
                    // e.g. "12" against 12 gives "12" and counts as current; any difference, lower
                    // or higher, counts as new.
                    if (!result.getData().version.equals(String.valueOf(AppInfoUtils.getAppInfoBean().getVersionCode()))) {
                        mTvVersionNew.setVisibility(View.VISIBLE);
                        mTvMyVersion.setVisibility(View.GONE);

                        UpdateBean data = result.getData();
                        // isUpdate 1 from the server forces the update even on the silent check at
                        // startup.
                        if (data.isUpdate == 1) {
                            updateApp(data);
                        } else {
                            if (isUpdate) {
                                updateApp(data);
                            }
                        }

                    } else {
                        mTvVersionNew.setVisibility(View.GONE);
                        mTvMyVersion.setVisibility(View.VISIBLE);
                        if (isUpdate) {
                            toast("当前已是最新版本!");
                        }
                    }
                }

            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }

            @Override
            public void onEnd(Call call) {

            }
        });
    }

    /**
     * Hands the server's update record to the download manager, which shows the update dialog and
     * downloads and installs the APK.
     */
    private void updateApp(UpdateBean data) {
        UpdateConfiguration configuration = new UpdateConfiguration()
                .setEnableLog(true)
                .setJumpInstallPage(true)
                .setDialogButtonTextColor(Color.WHITE)
                .setShowNotification(true)
                .setShowBgdToast(true)
                .setForcedUpgrade(data.isUpdate == 1);
        // Download manager is obtained for the attached activity, so this needs the fragment to be
        // attached.
        DownloadManager manager = DownloadManager.getInstance(getAttachActivity());
        manager.setApkName(AppInfoUtils.getAppInfoBean().getAppName() + ".apk")
                .setApkUrl(kv.decodeString("fileVisitPrefix") + data.downloadUrl)
                .setSmallIcon(R.mipmap.yfkj_app_launcher)
                .setShowNewerToast(false)
                .setConfiguration(configuration)
                .setApkVersionCode(Integer.parseInt(data.version))
                .setApkVersionName(data.versionName)
                .setApkSize(StringUtils.checkValue("", MyUtils.getPrintSize(data.apkSize.intValue())))
                .setApkDescription(data.modifyContent)
                .setApkMD5(data.apkHash)
                .download();

    }


    /**
     * Refetches the profile after registration is confirmed and caches each field, using null when
     * the server field has no value.
     */
    private void getUserInfo() {
        EasyHttp.get(this)
                .api(new UserInfoApi())
                .request(new HttpCallback<HttpData<LoginBean>>(this) {
                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onSucceed(HttpData<LoginBean> result) {
                        // These writes go to the default store kv, while initData and onResume
                        // read the profile from userMMKV.
                        kv.encode("cache_avatar", StringUtils.getString(result.getData().avatar, null));
                        kv.encode("cache_user_name", StringUtils.getString(result.getData().userName, null));
                        kv.encode("cache_account", StringUtils.getString(result.getData().loginAccount, null));

                        kv.encode("cache_plate_num", StringUtils.getString(result.getData().plateNum, null));
                        kv.encode("cache_truck_id", StringUtils.getString(result.getData().truckId, null));
                        kv.encode("cache_driver_id", StringUtils.getString(result.getData().driverid, null));
                        kv.encode("cache_transition", StringUtils.getString(result.getData().transitionId, null));
                        kv.encode("cache_truck_team_id", StringUtils.getString(result.getData().truckteamid, null));
                        kv.encode("cache_meet_mileage", StringUtils.getString(result.getData().meetmileage, null));

                        // Overwrites the driver status with the profile's own value, in the store
                        // this request writes to.
                        kv.encode("cache_driver_status", result.getData().driverStatus);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }


    /**
     * Token is removed from both the global request parameters and headers, so later requests go
     * out without it.
     */
    final void logout() {
        EasyConfig.getInstance().removeParam("token");
        EasyConfig.getInstance().removeHeader("token");
        // Clearing the user store also drops the cached driver status, so the next login starts
        // without a status value.
        userMMKV.clearAll();
        // The login screen is started before the other activities are finished, so it survives the
        // sweep that closes every activity except LoginActivity.
        startActivity(LoginActivity.class);
        ActivityManager.getInstance().finishAllActivities(LoginActivity.class);
    }

}
