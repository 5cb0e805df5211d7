/*
 * Drives a driver's home screen with a banner, a pending-job badge, certificate warnings and three
 * entries: hand over or receive a vehicle, open the works list, and open fuel card records. Each
 * entry tap, and most resumes, first fetches the user profile and writes it into the "cache_user"
 * MMKV store. A tap is then routed in that request's onEnd, using the cached driver status,
 * transition id and truck id plus the host HomeActivity's auth and bank state. A cached transition
 * id switches the entry label, loads the vehicle audit state and starts location reporting, asking
 * for background location first. Permission, bank-card and vehicle-edit flows return to the works
 * entry by replaying its tap, either directly or through pendingWorkOpen on the next resume.
 */
package app.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.lifecycle.Observer;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.amap.api.location.AMapLocation;
import com.hjq.shape.view.ShapeTextView;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.http.api.GetCarDetailApi;
import com.velbera.truckmarket.http.api.GetCertificateExpireWarningByDriverApi;
import com.velbera.truckmarket.http.api.GetFuelServerUrlApi;
import com.velbera.truckmarket.http.api.GetJobInfoTotalApi;
import com.velbera.truckmarket.http.api.UserInfoApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.http.model.HttpDataList;
import com.velbera.truckmarket.ui.activity.AcceptCarActivity;
import com.velbera.truckmarket.ui.activity.BrowserActivity;
import com.velbera.truckmarket.ui.activity.CarRegisterActivity;
import com.velbera.truckmarket.ui.activity.DriverRegisterActivity;
import com.velbera.truckmarket.ui.activity.FuelCardListActivity;
import com.velbera.truckmarket.ui.activity.HomeActivity;
import com.velbera.truckmarket.ui.activity.MyWorksActivity;
import com.velbera.truckmarket.ui.activity.PaymentTypeActivity;
import com.velbera.truckmarket.ui.activity.SubmitCarActivity;
import com.velbera.truckmarket.ui.model.CarDataBean;
import com.velbera.truckmarket.ui.model.CertificateWarningBean;
import com.velbera.truckmarket.ui.model.DriverDataBean;
import com.velbera.truckmarket.ui.model.LoginBean;
import com.velbera.truckmarket.ui.model.NotificationMsgBean;
import com.velbera.truckmarket.ui.model.SelectCarListBean;
import com.velbera.truckmarket.ui.model.TotalBean;
import com.velbera.truckmarket.ui.popup.NotificationWarningDriverPopup;
import com.velbera.truckmarket.ui.service.SendLocationService;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.OnPermissionPageCallback;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.toast.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tordatro.map.util.AmapLocationUtil;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.app.AppFragment;

import dev.utils.common.StringUtils;

import java.util.List;

import okhttp3.Call;

public final class Home2Fragment extends AppFragment<HomeActivity> {
    /**
     * When true, the next onResume replays a works-entry tap instead of only refreshing the
     * profile. It is set only by confirming the bank card dialog, and every loadUserInfo call
     * clears it at its start.
     */
    private boolean pendingWorkOpen = false;

    private BGABanner banner;
    private RelativeLayout submitCarLayout, myWorksLayout, oilRecordLayout;
    private AppCompatTextView submitCarText;
    private ShapeTextView myWorksBadge;

    private AmapLocationUtil locationClient;
    /**
     * Opened in initData and read throughout. The profile keys written by loadUserInfo are the
     * only input that the routing in its onEnd reads, apart from the host activity's state.
     */
    private MMKV cacheStore;
    /**
     * Vehicle from the last successful loadCarDetail, kept so showEditCarDialog can hand it to the
     * register screen. It stays null until such a request succeeds.
     */
    private CarDataBean selectedCar;
    /**
     * Text shown by showEditCarDialog, taken from the same car detail response as selectedCar.
     */
    private String auditMemo;
    /**
     * Only loadCarDetail refreshes this, and onResume runs that only while a transition id is
     * cached. Until then it stays false, and a works tap that passes the truck id and location
     * checks ends in showEditCarDialog.
     */
    private boolean carAudited = false;


    public static Home2Fragment newInstance() {
        return new Home2Fragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.home2_fragment;
    }

    @Override
    public void initView() {
        banner = (BGABanner) findViewById(R.id.banner_view);
        submitCarLayout = (RelativeLayout) findViewById(R.id.rl_submit_car);
        myWorksLayout = (RelativeLayout) findViewById(R.id.rl_my_works);
        submitCarText = (AppCompatTextView) findViewById(R.id.tv_submit_car);
        myWorksBadge = (ShapeTextView) findViewById(R.id.tv_badge_my_works);
        oilRecordLayout = (RelativeLayout) findViewById(R.id.rl_oil_record);

        // All three entries share onClick. The routing in loadUserInfo tells them apart by
        // comparing the view reference.
        setOnClickListener(myWorksLayout, submitCarLayout, oilRecordLayout);
    }

    @Override
    public void initData() {
        cacheStore = MMKV.mmkvWithID("cache_user");

        cn.bingoogolapple.bgabanner.BGALocalImageSize config = new cn.bingoogolapple.bgabanner.BGALocalImageSize(720, 1280, 320.0F, 640.0F);
        // The banner is given a single local drawable, scaled with center crop.
        banner.setData(config, ImageView.ScaleType.CENTER_CROP, R.mipmap.banner_one);

        // The observer is bound to the view lifecycle, so it stops with the view. A non-empty
        // value arriving while the fragment is not resumed calls onResume by hand, so its scan
        // handling runs. That handling reads the cache key scanData, not this payload. Empty
        // values, and events while resumed, do nothing.
        LiveEventBus.get("set_scan_data", String.class).observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String scanData) {
                if (StringUtils.isNotEmpty(scanData)) {
                    timber.log.Timber.d("EVENT_SET_SCAN_DATA===" + scanData + "===获取扫码数据");
                    if (!isResumed()) {
                        onResume();
                    }
                }
            }
        });
    }

    private boolean authPassed = false;
    /**
     * Task id taken from the cached scan value by onResume. It is passed to MyWorksActivity on the
     * next works routing that clears every check, then reset to empty so later taps open the plain
     * list.
     */
    public String pendingTaskId = "";

    /**
     * A tap never navigates directly. It refetches the user profile, and the decision for the
     * tapped view is made in that request's onEnd, so it reads freshly cached values when the
     * fetch succeeded.
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        loadUserInfo(true, view);

    }

    @Override
    public void onResume() {
        super.onResume();

        // The replayed tap already includes a profile fetch, so the plain refresh in the else
        // branch is skipped.
        if (pendingWorkOpen) {
            onClick(myWorksLayout);
        } else {
            // The request is asynchronous, so the cache reads below in this method see values
            // stored by an earlier fetch, not this one.
            loadUserInfo(false, null);
        }
        // A cached transition id selects the hand-over label, loads car detail, consumes any scan
        // value and starts location reporting. Without one, only the label changes.
        if (StringUtils.isNotEmpty(cacheStore.decodeString("cache_transition"))) {
            submitCarText.setText("交车");

            // 查询车辆信息
            loadCarDetail(false);
            // Moving the scan value into pendingTaskId and tapping the works entry opens that task
            // once the routing checks pass.
            if (StringUtils.isNotEmpty(cacheStore.decodeString("scanData"))) {

                timber.log.Timber.d("EVENT_SET_SCAN_DATA===" + cacheStore.decodeString("scanData") + "===获取扫码数据");
                pendingTaskId = cacheStore.decodeString("scanData");
                onClick(myWorksLayout);
            }

            // The dialog appears only when background location is missing and the decline flag is
            // unset. Once is_ignore_back_location is true, every later resume takes the else
            // branch and starts SendLocationService, whether or not the permission is held.
            if (!XXPermissions.isGranted(getAttachActivity(), "android.permission.ACCESS_BACKGROUND_LOCATION") && !cacheStore.decodeBool("is_ignore_back_location")) {
                // 弹框获取后台定位权限
                showBackgroundLocationDialog();
            } else {
                // 启动服务
                getAttachActivity().startService(new Intent(getAttachActivity(), SendLocationService.class));
            }
        } else {
            submitCarText.setText("接车");
        }

        // 刷新待办总数
        refreshJobTotal();
        // resume时获取证件预警信息
        checkCertificateWarnings();
    }


    /**
     * 获取代办事项
     */
    private void refreshJobTotal() {
        // The badge depends on a cached truck id, so it is hidden until the profile cache holds
        // one.
        if (StringUtils.isNotEmpty(cacheStore.decodeString("cache_truck_id"))) {
            loadJobTotal(cacheStore.decodeString("cache_truck_id"));
        } else {
            //无车辆时，不显示待办总数
            myWorksBadge.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fetches the pending job count for one truck. The badge shows the number only when total is
     * above zero: a total of 3 displays "3", while 0, a null body or a failed request hides it.
     */
    private void loadJobTotal(String truckId) {
        EasyHttp.get(this)
                .api(new GetJobInfoTotalApi()
                        .setTruckId(truckId))
                .request(new HttpCallback<HttpData<TotalBean>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        myWorksBadge.setVisibility(View.INVISIBLE);
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSucceed(HttpData<TotalBean> result) {
                        if (result.getData() != null && result.getData().total > 0) {
                            myWorksBadge.setText(result.getData().total + "");
                            myWorksBadge.setVisibility(View.VISIBLE);
                        } else {
                            myWorksBadge.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        // onEnd hides the dialog without calling super.onEnd, and onStart below is
                        // overridden with an empty body, so the base callback's start handling
                        // does not run for this request.
                        hideDialog();
                    }

                    @Override
                    public void onStart(Call call) {
                    }
                });
    }

    /**
     * The confirm label depends on bankCardStatus: 0 gets the edit label, and any other value the
     * bind label. Both choices leave the works entry pending on pendingWorkOpen.
     */
    private void showBankCardDialog(int bankCardStatus, String message) {
        new com.lxj.xpopup.XPopup.Builder(getAttachContext())
                .isDestroyOnDismiss(true)
                .asConfirm("提示", message, "取消", bankCardStatus == 0 ? "修改" : "绑定", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        startActivity(PaymentTypeActivity.class);
                        // Returning from the payment screen resumes this fragment, which sees the
                        // flag and replays the works tap, so bank status is checked again before
                        // the list opens.
                        pendingWorkOpen = true;
                    }
                }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                    @Override
                    public void onCancel() {
                        // Cancelling keeps the next resume a plain profile refresh.
                        pendingWorkOpen = false;
                    }
                }, false)
                .show();
    }

    /**
     * 请求后台定位授权
     */
    private void requestBackgroundLocation() {
        // Requests coarse, fine and background location together. Starting SendLocationService
        // needs every one granted, either here or later on the system settings page.
        XXPermissions.with(this)
                // 需要以下前台定位权限
                .permission("android.permission.ACCESS_COARSE_LOCATION")
                .permission("android.permission.ACCESS_FINE_LOCATION")
                // 后台定位权限
                .permission("android.permission.ACCESS_BACKGROUND_LOCATION")
                .request(new OnPermissionCallback() {

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // Any denial sets the decline flag, so onResume stops offering the dialog
                        // and starts the service directly from then on.
                        cacheStore.encode("is_ignore_back_location", true);
                        if (never) {
                            ToastUtils.show("后台定位权限需要始终授予,已被永久拒绝授权，请手动授予后台定位权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(requireActivity(), permissions, new OnPermissionPageCallback() {
                                @Override
                                public void onGranted() {
                                    getAttachActivity().startService(new Intent(getAttachActivity(), SendLocationService.class));
                                }

                                @Override
                                public void onDenied() {
                                    ToastUtils.show("您已拒绝授予定位权限！相关功能无法使用！");
                                }
                            });
                        } else {
                            ToastUtils.show("后台定位权限需要始终授予，获取后台定位权限失败！无法正常上传车辆轨迹!请前往设置页面手动授予！");
                        }
                    }

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // A partial grant, such as foreground granted but background refused, is
                        // handled like a denial: the decline flag is set and the settings page is
                        // opened.
                        if (all) {
                            // 启动服务
                            getAttachActivity().startService(new Intent(getAttachActivity(), SendLocationService.class));
                        } else {
                            cacheStore.encode("is_ignore_back_location", true);
                            ToastUtils.show("后台定位权限需要始终授予，获取后台定位权限失败！无法正常上传车辆轨迹!请前往设置页面手动授予！");
                            // 跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(requireActivity(), permissions, new OnPermissionPageCallback() {
                                @Override
                                public void onGranted() {
                                    getAttachActivity().startService(new Intent(getAttachActivity(), SendLocationService.class));
                                }

                                @Override
                                public void onDenied() {
                                    ToastUtils.show("您已拒绝授予定位权限！相关功能无法使用！");
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Back press and outside touch are both disabled, so only the two buttons close it. Confirm
     * starts the permission request, and cancel sets the same decline flag as a denial.
     */
    private void showBackgroundLocationDialog() {
        new com.lxj.xpopup.XPopup.Builder(getAttachContext())
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true)
                .asConfirm("后台定位授权", "我们收集您的地理位置权限，是为了向您提供下述的服务，若您不同意授权，我们将不再收集您的地理位置信息，但您将无法正常使用相关功能。请注意，在授权时请选择始终允许才能开启后台定位，若您希望关闭手机定位权限，请至系统设置中关闭。目前我们基于地理位置的服务如下:\n1.用户在接车后，app会后台定位并且上传位置至服务器以便形成车辆轨迹\n2.用户在运单操作页面进行操作时，app会获取当前定位信息作为操作数据一并上传至服务器\n3.用户在运单操作页面进行拍照作业时，app会获取定位信息给照片打上地址水印", "不同意", "同意", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        requestBackgroundLocation();
                    }
                }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                    @Override
                    public void onCancel() {
                        cacheStore.encode("is_ignore_back_location", true);
                        ToastUtils.show("获取后台定位权限失败！无法正常上传车辆轨迹!请前往设置页面手动授予！");
                    }
                }, false)
                .show();

    }

    /**
     * 请求精确定位授权
     */
    private void requestPreciseLocation() {
        // Asks only for foreground location, which the works routing requires. A grant here or
        // from the settings page replays the works tap.
        XXPermissions.with(this)
                .permission("android.permission.ACCESS_COARSE_LOCATION")
                .permission("android.permission.ACCESS_FINE_LOCATION")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            ToastUtils.show("被永久拒绝授权，请手动授予精确定位权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(requireActivity(), permissions, new OnPermissionPageCallback() {
                                @Override
                                public void onGranted() {
                                    onClick(myWorksLayout);
                                }

                                @Override
                                public void onDenied() {
                                    ToastUtils.show("您已拒绝授予定位权限！相关功能无法使用！");
                                }
                            });
                        } else {
                            ToastUtils.show("获取精确定位权限失败！请前往设置页面手动授予！");
                        }
                    }

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            // A grant here replays the My Works tap, so the carAudited and
                            // bank status checks of the tap path still apply.
                            onClick(myWorksLayout);
                        } else {
                            ToastUtils.show("获取精确定位权限失败！请前往设置页面手动授予！");
                        }
                    }
                });
    }

    /**
     * Shown by the works routing when fine location is missing. Back press may close it, outside
     * touch may not, and confirming leads to requestPreciseLocation.
     */
    private void showLocationPermissionDialog() {
        new com.lxj.xpopup.XPopup.Builder(getAttachContext())
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(false)
                .asConfirm("定位授权", "接单操作需要您授予定位权限以便在运单操作节点上传定位信息，请前往授予！", "不同意", "同意", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        requestPreciseLocation();
                    }
                }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                    @Override
                    public void onCancel() {
                        ToastUtils.show("获取精确定位权限失败！无法正常操作任务!请前往设置页面手动授予！");

                    }
                }, false)
                .show();
    }

    /**
     * 打开加油页面
     */
    private void openFuelCard() {
        // Asks the server for the fuel page URL and opens it in BrowserActivity with a fuel title.
        // A null body instead shows the server message when it has one.
        EasyHttp.get(this)
                .api(new GetFuelServerUrlApi())
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onSucceed(HttpData<String> result) {
                        if (result.getData() != null) {
                            String url = result.getData();
                            BrowserActivity.start(getAttachContext(), url, "加油");
                        } else {
                            if (StringUtils.isNotEmpty(result.getMessage()))
                                toast(result.getMessage());
                        }

                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        // The dialog is hidden after the request ends, whatever the result.
                        hideDialog();
                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }
                });
    }

    /**
     * 终止定位更新
     */
    private void stopLocationUpdates() {
        // locationClient is created only by initLocationClient, so that must run before this is
        // called.
        locationClient.stopLocation();
    }

    /**
     * 初始化定位，定位失败时终止定位更新
     */
    private void initLocationClient() throws Exception {
        // The client is created once and reused. Each call replaces its listener with one that
        // stops updates on a failed fix and ignores successful ones.
        if (locationClient == null) {
            locationClient = new AmapLocationUtil(requireActivity());
        }
        locationClient.setOnCallBackListener(new AmapLocationUtil.onCallBackListener() {
            @Override
            public void onCallBack(double latitude, double longitude, AMapLocation aMapLocation, boolean mLocationSuccess, String address) {
                if (!mLocationSuccess) {
                    locationClient.stopLocation();
                }
            }
        });

    }

    /**
     * 获取用户信息并缓存，按需处理入口点击
     *
     * @param isRequest 是否处理点击的入口
     */
    private void loadUserInfo(boolean isRequest, View target) {
        // Clearing the flag here makes a replay requested through pendingWorkOpen happen at most
        // once, even when this call is that replay.
        pendingWorkOpen = false;
        EasyHttp.get(this)
                .api(new UserInfoApi())
                .request(new HttpCallback<HttpData<LoginBean>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onSucceed(HttpData<LoginBean> result) {
                        // Each text field is stored through getString with a null default. The
                        // next lines overwrite earlier values, so cleared server fields also clear
                        // their cache keys.
                        cacheStore.encode("cache_avatar", StringUtils.getString(result.getData().avatar, null));
                        cacheStore.encode("cache_user_real_name", StringUtils.getString(result.getData().realName, null));
                        cacheStore.encode("cache_nickname", StringUtils.getString(result.getData().userName, null));
                        cacheStore.encode("cache_account", StringUtils.getString(result.getData().loginAccount, null));
                        cacheStore.encode("cache_plate_num", StringUtils.getString(result.getData().plateNum, null));
                        cacheStore.encode("cache_truck_id", StringUtils.getString(result.getData().truckId, null));
                        cacheStore.encode("cache_driver_id", StringUtils.getString(result.getData().driverId, null));
                        cacheStore.encode("cache_transition", StringUtils.getString(result.getData().transitionId, null));
                        cacheStore.encode("cache_truck_team_id", StringUtils.getString(result.getData().truckteamid, null));
                        cacheStore.encode("cache_meet_mileage", StringUtils.getString(result.getData().meetmileage, null));
                        // Driver status and user type are stored without the string conversion.
                        // The routing below reads the status back with decodeInt.
                        cacheStore.encode("cache_driver_status", result.getData().driverStatus);
                        cacheStore.encode("cache_role", result.getData().userType);
                        cacheStore.encode("cache_id_card", StringUtils.getString(result.getData().idCard, null));
                        cacheStore.encode("cache_enterprise_id", StringUtils.getString(result.getData().enterpriseId, null));

                    }

                    @Override
                    public void onEnd(Call call) {
                        // Only tap-triggered calls carry a view. Resume refreshes pass false and
                        // null, so they stop after caching.
                        if (isRequest && target != null) {
                            // MMKV returns 0 for a missing int key, so with no cached status the
                            // value is 0 and the tap ends in the "0 or 3" branch below, which
                            // shows a toast and returns.
                            int userStatus = cacheStore.decodeInt("cache_driver_status");
                            // 司机状态 1 为审核通过
                            if (userStatus == 1) {
                                // An approved driver whose host activity has not passed auth sees
                                // the host's authMessage. Confirming opens DriverRegisterActivity
                                // with the cached name and account, and the tap stops here either
                                // way.
                                if (!((HomeActivity) getAttachActivity()).authPassed) {
                                    DriverDataBean driverBean = new DriverDataBean(cacheStore.decodeString("cache_user_real_name"), cacheStore.decodeString("cache_account"), 1);
                                    new com.lxj.xpopup.XPopup.Builder(getAttachContext())
                                            .asConfirm("提示", getAttachActivity().authMessage, "取消", "修改", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                    DriverRegisterActivity.start(getAttachContext(), driverBean);
                                                }
                                            }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                                                @Override
                                                public void onCancel() {

                                                }
                                            }, false)
                                            .show();
                                    return;
                                }

                                // The submit entry hands over when a transition id is cached, and
                                // receives a vehicle otherwise, matching the label set in
                                // onResume.
                                if (target == submitCarLayout) {
                                    if (StringUtils.isNotEmpty(cacheStore.decodeString("cache_transition"))) {
                                        //交车
                                        SelectCarListBean carBean = new SelectCarListBean();
                                        // A missing meet mileage becomes "0", and the other three
                                        // fields go through getString before the bean reaches
                                        // SubmitCarActivity with mode 2.
                                        carBean.meetMileage = StringUtils.getString(cacheStore.decodeString("cache_meet_mileage"), "0");
                                        carBean.plateNum = StringUtils.getString(cacheStore.decodeString("cache_plate_num"));
                                        carBean.truckId = StringUtils.getString(cacheStore.decodeString("cache_truck_id"));
                                        carBean.transitionId = StringUtils.getString(cacheStore.decodeString("cache_transition"));
                                        SubmitCarActivity.start(requireActivity(), true, 2, carBean);
                                    } else {
                                        // 接车
                                        AcceptCarActivity.start(requireActivity(), true);
                                    }
                                } else {
                                    if (target == myWorksLayout) {
                                        // The checks run in a fixed order: cached truck id, fine
                                        // location, vehicle audit, then bank status. The first one
                                        // that fails shows its own prompt, and only a tap that
                                        // clears all four opens the works list.
                                        if (StringUtils.isNotEmpty(cacheStore.decodeString("cache_truck_id"))) {
                                            if (XXPermissions.isGranted(getAttachActivity(), "android.permission.ACCESS_FINE_LOCATION")) {
                                                if (carAudited) {
                                                    // 判断银行卡状态
                                                    if (((HomeActivity) getAttachActivity()).authentication.bankStatus == 0) {
                                                        showBankCardDialog(0, "默认银行卡三要素认证未通过，必须是本人银行卡，是否前往修改？");
                                                        return;
                                                    }
                                                    if (((HomeActivity) getAttachActivity()).authentication.bankStatus == 2) {
                                                        showBankCardDialog(2, "当前用户未绑定银行卡信息，是否前往绑定？");
                                                        return;
                                                    }
                                                    // A pending scanned task opens directly and is then
                                                    // cleared. Otherwise the plain list opens.
                                                    if (StringUtils.isNotEmpty(pendingTaskId)) {
                                                        MyWorksActivity.start(requireActivity(), pendingTaskId);
                                                        pendingTaskId = "";
                                                    } else {
                                                        startActivity(MyWorksActivity.class);
                                                    }
                                                } else {
                                                    // The vehicle failed audit, or its detail has not
                                                    // loaded yet, so the edit dialog is shown instead of
                                                    // the list.
                                                    showEditCarDialog();
                                                }
                                            } else {
                                                // The permission dialog's grant path replays this
                                                // tap, so the checks above run again.
                                                showLocationPermissionDialog();
                                            }
                                        } else {
                                            toast("请先接车！");
                                        }
                                    } else {
                                        // 加油记录
                                        if (target == oilRecordLayout) {
                                            // This fuel flag is not written in this class. Because
                                            // a missing key decodes as 0, it counts as not opened.
                                            if (cacheStore.decodeInt("cache_is_add_fuel") == 0) {
                                                toast("尚未开通油卡，如需开通请与运营人员联系！");
                                            } else {
                                                startActivity(FuelCardListActivity.class);
                                            }
                                        }
                                    }
                                }
                            } else {
                                // Status 9 and any value other than 0, 1 or 3 show a toast and
                                // then post 2 on "go_fragment". Statuses 0 and 3 show a different
                                // toast and return before posting.
                                if (userStatus == 9) {
                                    toast(getString(R.string.toast_no_register_driver));
                                } else if (userStatus == 0 || userStatus == 3) {
                                    toast(getString(R.string.toast_register_driver_in));
                                    return;
                                } else {
                                    toast(getString(R.string.toast_no_pass_register_driver));
                                }
                                LiveEventBus.get("go_fragment").post(2);
                            }
                        }
                    }

                    @Override
                    public void onStart(Call call) {
                    }
                });
    }

    /**
     * 获取车辆信息
     */
    private void loadCarDetail(boolean ifJump) {
        // Loads the cached truck's detail. It only updates the fields that showEditCarDialog and
        // the works routing read, and a null body changes nothing.
        EasyHttp.get(this)
                .api(new GetCarDetailApi().setTruckId(cacheStore.decodeString("cache_truck_id")))
                .request(new HttpCallback<HttpData<CarDataBean>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onSucceed(HttpData<CarDataBean> result) {
                        if (result.getData() != null) {
                            // 审核状态 2 表示车辆审核未通过
                            carAudited = result.getData().actualCheckStatus != 2;
                            auditMemo = StringUtils.checkValue("当前车辆经审核需要修改补充车辆信息方可继续操作", result.getData().auditmemo);
                            selectedCar = result.getData();
                            // ifJump is true only after a vehicle edit, so a vehicle that now
                            // passes audit goes straight back into the works tap.
                            if (carAudited && ifJump) {
                                onClick(myWorksLayout);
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

    private void showEditCarDialog() {
        // selectedCar is null until loadCarDetail succeeds, so the dialog cannot open before then.
        if (selectedCar == null) {
            toast("车辆状态获取失败！");
            return;
        }
        new com.lxj.xpopup.XPopup.Builder(getAttachActivity())
                .isDestroyOnDismiss(true)
                .asConfirm("提示", auditMemo, "取消", "修改", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // intentType 4 is set on the shared selectedCar object before the register
                        // screen receives it.
                        selectedCar.intentType = 4;
                        // A completed registration reloads the detail with ifJump true, so a
                        // vehicle that now passes audit reopens the works entry. Cancelling the
                        // registration does nothing.
                        CarRegisterActivity.start(getAttachActivity(), selectedCar, new CarRegisterActivity.OnRegisterListener() {
                            @Override
                            public void onRegistered(CarDataBean carBean) {
                                // 修改车辆信息后重新刷新车辆信息
                                loadCarDetail(true);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    }
                }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                }, false)
                .show();
    }

    private void checkCertificateWarnings() {
        // Requests warnings with status "1,-1" for the cached truck and sorts them into three
        // lists on a NotificationMsgBean. The popup is shown only when at least one warning exists
        // and isIgnoreWarningByBoss is not set.
        EasyHttp.get(this)
                .api(new GetCertificateExpireWarningByDriverApi()
                        .setStatus("1,-1")
                        .setTruckId(StringUtils.checkValue(null, cacheStore.decodeString("cache_truck_id"))))
                .request(new HttpCallback<HttpDataList<CertificateWarningBean>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onSucceed(HttpDataList<CertificateWarningBean> result) {
                        if (result.getData() != null && result.getData().size() > 0) {
                            NotificationMsgBean notificationMsgBean = new NotificationMsgBean();
                            boolean isValid = true;
                            for (CertificateWarningBean certificateWarningBean : result.getData()) {
                                // Warning types "3" and "5" go to the car lists, split by
                                // isCurrent: 1 goes to acceptCarWarningList and anything else to
                                // carCertificateList. For example, a type "5" warning with
                                // isCurrent 0 lands in carCertificateList.
                                if ("3".equals(certificateWarningBean.warningType) || "5".equals(certificateWarningBean.warningType)) {
                                    if (certificateWarningBean.isCurrent == 1) {
                                        notificationMsgBean.acceptCarWarningList.add(certificateWarningBean);
                                    } else {
                                        notificationMsgBean.carCertificateList.add(certificateWarningBean);
                                    }
                                } else {
                                    // Every other type goes to the driver list. A single driver
                                    // warning with status "-1" clears isValid for the whole popup.
                                    if ("-1".equals(certificateWarningBean.status)) {
                                        isValid = false;
                                    }
                                    notificationMsgBean.driverCertificateList.add(certificateWarningBean);
                                }
                            }
                            if (!cacheStore.decodeBool("isIgnoreWarningByBoss")) {
                                // 显示弹窗
                                showNotificationPopup(isValid, notificationMsgBean);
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

    private void showNotificationPopup(boolean isValid, NotificationMsgBean notificationMsg) {
        // Outside touch closes the popup only when isValid is true, so any driver certificate with
        // status "-1" leaves it open until dismissed from inside the popup.
        new com.lxj.xpopup.XPopup.Builder(getAttachActivity())
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(isValid)
                .popupAnimation(com.lxj.xpopup.enums.PopupAnimation.TranslateFromTop)
                .asCustom(new NotificationWarningDriverPopup(getAttachActivity(), notificationMsg)).show();
    }

    /**
     * The host activity serves as the Context for dialog builders and BrowserActivity.
     */
    private android.content.Context getAttachContext() {
        return getAttachActivity();
    }
}
