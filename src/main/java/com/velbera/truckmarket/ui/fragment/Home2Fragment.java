/*
 * Home screen fragment that shows a two-image banner, tiles for picking up or handing over a
 * truck, the task list and fuel records, plus a badge with the current task count. Each resume
 * re-fetches the user profile into the MMKV store "cache_user", then reads the cached transition
 * id to choose the truck tile label. When that id is set, it also forwards any stored scan value
 * to the task tile and makes sure background location is granted before starting
 * SendLocationService. Each tile click first refreshes the profile, so the routing in
 * getUserInfo's onEnd reads freshly cached values; the MMKV keys are the state shared between
 * network callbacks and the UI. The permission dialogs lead to XXPermissions requests whose grant
 * paths either start the location service or open MyWorksActivity, clearing scanDataStr once it
 * has been used.
 */
package com.velbera.truckmarket.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.amap.api.location.AMapLocation;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.OnPermissionPageCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.toast.Toaster;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.tordatro.map.util.AmapLocationUtil;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppFragment;
import com.velbera.truckmarket.http.api.GetJobInfoTotalApi;
import com.velbera.truckmarket.http.api.UserInfoApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.activity.AcceptCarActivity;
import com.velbera.truckmarket.ui.activity.HomeActivity;
import com.velbera.truckmarket.ui.activity.MyWorksActivity;
import com.velbera.truckmarket.ui.activity.OilRecordActivity;
import com.velbera.truckmarket.ui.activity.SubmitCarActivity;
import com.velbera.truckmarket.ui.adapter.HomeBannerAdapter;
import com.velbera.truckmarket.ui.model.BannerListBean;
import com.velbera.truckmarket.ui.model.LoginBean;
import com.velbera.truckmarket.ui.model.SelectCarListBean;
import com.velbera.truckmarket.ui.model.TotalBean;
import com.velbera.truckmarket.ui.service.SendLocationService;
import com.zhpan.bannerview.BannerViewPager;

import dev.utils.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import timber.log.Timber;

/**
 * Bound to HomeActivity as its host, so getAttachActivity() returns that activity.
 */
public final class Home2Fragment extends AppFragment<HomeActivity> {
    public static Home2Fragment newInstance() {
        return new Home2Fragment();
    }

    /**
     * Pending scan value, filled in onResume from the MMKV key "scanData" and reset to "" as soon
     * as MyWorksActivity is started with it, so each value is handed on once.
     */
    public String scanDataStr = "";//扫码获取数据
    private BannerViewPager mBannerView;
    private HomeBannerAdapter mBannerAdapter;
    private RelativeLayout mRlSubmitCar;
    private RelativeLayout mRlMyWorks;
    private RelativeLayout mRlOilRecord;
    private AppCompatTextView mTvSubmitCar;
    private ShapeTextView mTvBadgeMyWorks;
    /**
     * Created lazily by getLocation; startSendLocation dereferences it, so getLocation must run
     * first.
     */
    private AmapLocationUtil amapLocationUtil; //高德地图
    private AppCompatTextView mTvLocation;
    /**
     * Assigned in initData and read in onResume and every network callback, so those depend on
     * initData having run before them.
     */
    private MMKV userMMKV;

    @Override
    protected int getLayoutId() {
        return R.layout.home2_fragment;
    }

    @Override
    protected void initView() {
        mBannerView = findViewById(R.id.banner_view);
        mRlSubmitCar = findViewById(R.id.rl_submit_car);
        mRlMyWorks = findViewById(R.id.rl_my_works);
        mTvSubmitCar = findViewById(R.id.tv_submit_car);
        mTvBadgeMyWorks = findViewById(R.id.tv_badge_my_works);
        mTvLocation = findViewById(R.id.tv_location);
        mRlOilRecord = findViewById(R.id.rl_oil_record);
        // All four views share onClick, which re-fetches user info before acting, so a tap has no
        // effect until that request ends.
        setOnClickListener(mTvLocation, mRlMyWorks, mRlSubmitCar, mRlOilRecord);
    }

    @Override
    protected void initData() {
        // The single store for every cached profile key used in this fragment (cache_transition,
        // cache_truck_id, cache_driver_status and the rest).
        userMMKV = MMKV.mmkvWithID("cache_user");
        mBannerAdapter = new HomeBannerAdapter(requireActivity());
        // The banner is tied to the fragment lifecycle; page margin and reveal width both use the
        // 10dp dimension, and create() must come last so the settings above take effect.
        mBannerView
                .setLifecycleRegistry(getLifecycle())
                .setPageStyle(8)
                .setPageMargin(getResources().getDimensionPixelOffset(R.dimen.dp_10))
                .setRevealWidth(getResources().getDimensionPixelOffset(R.dimen.dp_10))
                .setAdapter(mBannerAdapter)
                .setIndicatorSliderColor(getResources().getColor(R.color.white60), getResources().getColor(R.color.white))
                .create();
        // Banner content is two bundled mipmap images, so no request is needed to fill it.
        List<BannerListBean> data = new ArrayList<>();
        data.add(new BannerListBean(R.mipmap.banner));
        data.add(new BannerListBean(R.mipmap.banner3));
        mBannerView.refreshData(data);

        // The event payload is only checked and logged; the value actually used is read from MMKV
        // "scanData" in onResume, which is called directly here when the fragment is not resumed.
        LiveEventBus.get("set_scan_data", String.class).observe(requireActivity(), scanData -> {
            if (StringUtils.isNotEmpty(scanData)) {
                Timber.d("EVENT_SET_SCAN_DATA===" + scanData + "===获取扫码数据");
                if (!isResumed()) {
                    onResume();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fires an async profile request with isClick false, so it only refreshes the cache; the
        // checks below still read values cached by an earlier request.
        getUserInfo(false, null);

        // A non-empty cached transition id marks a truck as currently held, which switches the
        // tile to the hand-over label and enables location tracking.
        if (StringUtils.isNotEmpty(userMMKV.decodeString("cache_transition"))) {
            mTvSubmitCar.setText("交车");
            // A stored scan value is copied to scanDataStr and a task-tile tap is simulated, which
            // opens MyWorksActivity with it only if the refreshed driver status is 1, a truck id
            // is cached and fine location is granted.
            if (StringUtils.isNotEmpty(userMMKV.decodeString("scanData"))) {
                Timber.d("EVENT_SET_SCAN_DATA===" + userMMKV.decodeString("scanData") + "===获取扫码数据");
                scanDataStr = userMMKV.decodeString("scanData");
                onClick(mRlMyWorks);
            }
            // Without background location the confirm dialog is shown; with it,
            // SendLocationService is started directly on every resume while a truck is held.
            if (!XXPermissions.isGranted(getAttachActivity(), "android.permission.ACCESS_BACKGROUND_LOCATION")) {
                showBGLocationPermissionsDialog();
            } else {
                getAttachActivity().startService(new Intent(getAttachActivity(), SendLocationService.class));
            }
        } else {
            // No held truck, so the tile shows the pick-up label.
            mTvSubmitCar.setText("接车");
        }
        // Runs on every resume so the badge tracks the cached truck id.
        refreshMyWorks();
    }

    /**
     * isClick and view carry the tap into onEnd, where view is matched by identity against the
     * tile fields; passing false or null makes the call a pure cache refresh.
     */
    private void getUserInfo(boolean isClick, View view) {
        EasyHttp.get(this)
                .api(new UserInfoApi())
                .request(new HttpCallback<HttpData<LoginBean>>(this) {

                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onSucceed(HttpData<LoginBean> result) {

                        // Each profile field is written under a fixed key; result.getData() is
                        // dereferenced without a null check, so a successful response must carry
                        // data.
                        userMMKV.encode("cache_avatar", StringUtils.getString(result.getData().avatar, null));
                        userMMKV.encode("cache_user_name", StringUtils.getString(result.getData().userName, null));
                        userMMKV.encode("cache_account", StringUtils.getString(result.getData().loginAccount, null));
                        userMMKV.encode("cache_plate_num", StringUtils.getString(result.getData().plateNum, null));
                        userMMKV.encode("cache_truck_id", StringUtils.getString(result.getData().truckId, null));
                        userMMKV.encode("cache_driver_id", StringUtils.getString(result.getData().driverid, null));
                        // cache_transition and cache_truck_id written here drive onResume,
                        // refreshMyWorks and the tile routing below.
                        userMMKV.encode("cache_transition", StringUtils.getString(result.getData().transitionId, null));
                        userMMKV.encode("cache_truck_team_id", StringUtils.getString(result.getData().truckteamid, null));
                        userMMKV.encode("cache_meet_mileage", StringUtils.getString(result.getData().meetmileage, null));
                        // Stored as an int and read back with decodeInt in onEnd.
                        userMMKV.encode("cache_driver_status", result.getData().driverStatus);
                    }

                    @Override
                    public void onFail(Exception e) {
                        // The cache is left untouched on failure, so any later routing uses the
                        // values from the last successful fetch.
                        super.onFail(e);
                    }

                    @Override
                    public void onEnd(Call call) {
                        // Routing only happens for real or simulated taps; resume-time refreshes
                        // skip it.
                        if (isClick && view != null) {
                            // MMKV returns 0 for an absent int key, so a status never fetched
                            // falls into the 0/3 case.
                            switch (userMMKV.decodeInt("cache_driver_status")) {
                                // Status 1 is the only case that opens any screen; the location
                                // tile matches none of the branches here and does nothing.
                                case 1:
                                    if (view == mRlSubmitCar) {
                                        // With a held truck, the hand-over screen gets a selection
                                        // rebuilt from the cache; a missing mileage becomes "0".
                                        if (StringUtils.isNotEmpty(userMMKV.decodeString("cache_transition"))) {
                                            SelectCarListBean selectData = new SelectCarListBean();
                                            selectData.meetMileage = StringUtils.getString(userMMKV.decodeString("cache_meet_mileage"), "0");
                                            selectData.plateNum = StringUtils.getString(userMMKV.decodeString("cache_plate_num"));
                                            selectData.truckId = StringUtils.getString(userMMKV.decodeString("cache_truck_id"));
                                            selectData.transitionId = StringUtils.getString(userMMKV.decodeString("cache_transition"));


                                            // The flag true and the mode 2 are passed through to
                                            // SubmitCarActivity as they are.
                                            SubmitCarActivity.start(requireActivity(), true, 2, selectData);
                                        } else {
                                            AcceptCarActivity.start(requireActivity(), true);
                                        }
                                    } else if (view == mRlMyWorks) {
                                        // The task list needs a cached truck id; without one only
                                        // a toast is shown.
                                        if (StringUtils.isNotEmpty(userMMKV.decodeString("cache_truck_id"))) {
                                            // Without fine location, the dialog's confirm leads to
                                            // checkLocationPermissions, which repeats the launch
                                            // below once permission is granted.
                                            if (!XXPermissions.isGranted(getAttachActivity(), "android.permission.ACCESS_FINE_LOCATION")) {
                                                showLocationPermissionsDialog();
                                            } else {
                                                // The scan value is used for one launch, then
                                                // cleared so the next tap opens the plain task list.
                                                if (StringUtils.isNotEmpty(scanDataStr)) {
                                                    MyWorksActivity.start(requireActivity(), scanDataStr);
                                                    scanDataStr = "";
                                                } else {
                                                    startActivity(MyWorksActivity.class);
                                                }
                                            }
                                        } else {
                                            toast("请先接车！");
                                        }
                                    } else if (view == mRlOilRecord) {
                                        startActivity(OilRecordActivity.class);
                                    }
                                    break;
                                // Statuses 0 and 3 share one toast and stay on this screen.
                                case 0:
                                case 3:
                                    toast(getString(R.string.toast_register_driver_in));
                                    break;

                                // Status 9 and any other unlisted status toast and post 2 on
                                // "go_fragment" for observers elsewhere.
                                case 9:
                                    toast(getString(R.string.toast_no_register_driver));
                                    LiveEventBus.get("go_fragment").post(2);
                                    break;

                                default:
                                    toast(getString(R.string.toast_no_pass_register_driver));
                                    LiveEventBus.get("go_fragment").post(2);
                                    break;
                            }
                        }
                    }
                });
    }

    /**
     * With no cached truck id the badge is hidden without a request; otherwise the count is
     * fetched for that id.
     */
    private void refreshMyWorks() {
        if (StringUtils.isNotEmpty(userMMKV.decodeString("cache_truck_id"))) {
            requestGetMyWorks(userMMKV.decodeString("cache_truck_id"));
        } else {
            mTvBadgeMyWorks.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Built once and reused, so repeated resumes show the same dialog instead of stacking new
     * ones.
     */
    private ConfirmPopupView bgLocationPopup;

    private void showBGLocationPermissionsDialog() {
        if (bgLocationPopup == null) {
            // Neither back nor an outside touch dismisses it, so the user must pick one of the two
            // buttons.
            bgLocationPopup = new XPopup.Builder(getActivity())
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asConfirm("后台定位授权", "我们收集您的地理位置权限，是为了向您提供下述的服务，若您不同意授权，我们将不再收集您的地理位置信息，但您将无法正常使用相关功能。请注意，在授权时请选择始终允许才能开启后台定位，若您希望关闭手机定位权限，请至系统设置中关闭。" +
                                    "目前我们基于地理位置的服务如下:\n" +
                                    "1.用户在接车后，app会后台定位并且上传位置至服务器以便形成车辆轨迹\n" +
                                    "2.用户在运单操作页面进行操作时，app会获取当前定位信息作为操作数据一并上传至服务器\n" +
                                    "3.用户在运单操作页面进行拍照作业时，app会获取定位信息给照片打上地址水印",
                            "不同意", "同意",
                            new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    // Reset before each request so the partial-grant path may open
                                    // the settings page again in this round.
                                    isGoPermissions = false;
                                    checkBGLocationPermissions();
                                }
                            }, new OnCancelListener() {
                                @Override
                                public void onCancel() {
                                    Toaster.showLong("获取后台定位权限失败！无法正常上传车辆轨迹!请前往设置页面手动授予！");
                                }
                            }, false);
            // The first show happens right after building; later calls only re-show it when it is
            // not already visible.
            bgLocationPopup.show();
        } else if (!bgLocationPopup.isShow()) {
            bgLocationPopup.show();
        }
    }

    private XPopup locationPopup;

    /**
     * Builds a new dialog on every call; unlike the background dialog, back dismisses it.
     */
    private void showLocationPermissionsDialog() {
        new XPopup.Builder(getActivity())
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(false)
                .asConfirm("定位授权", "接单操作需要您授予定位权限以便在运单操作节点上传定位信息，请前往授予！",
                        "不同意", "同意",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                checkLocationPermissions();
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {
                                Toaster.showLong("获取精确定位权限失败！无法正常操作任务!请前往设置页面手动授予！");
                            }
                        }, false).show();
    }

    /**
     * Set to true once the settings page has been opened after a permanent denial; while true, the
     * partial-grant branch does not open the settings page again.
     */
    private boolean isGoPermissions = false;

    /**
     * Coarse, fine and background location are requested together; the service starts only when
     * all are granted.
     */
    private void checkBGLocationPermissions() {
        XXPermissions.with(this)
                .permission("android.permission.ACCESS_COARSE_LOCATION")
                .permission("android.permission.ACCESS_FINE_LOCATION")
                .permission("android.permission.ACCESS_BACKGROUND_LOCATION")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            getAttachActivity().startService(new Intent(getAttachActivity(), SendLocationService.class));
                        } else {
                            // Partial grant (for example foreground only) opens the permission
                            // settings page once per round, starting the service if the user
                            // grants there.
                            if (!isGoPermissions) {
                                Toaster.showLong("后台定位权限需要始终授予，获取后台定位权限失败！无法正常上传车辆轨迹!请前往设置页面手动授予！");
                                XXPermissions.startPermissionActivity(requireActivity(), permissions, new OnPermissionPageCallback() {
                                    @Override
                                    public void onGranted() {
                                        getAttachActivity().startService(new Intent(getAttachActivity(), SendLocationService.class));
                                    }

                                    @Override
                                    public void onDenied() {
                                        Toaster.showLong("您已拒绝授予定位权限！相关功能无法使用！");
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // Permanent denial sends the user to the settings page and sets the flag
                        // so the partial-grant path does not repeat it.
                        if (never) {
                            Toaster.showLong("后台定位权限需要始终授予,已被永久拒绝授权，请手动授予后台定位权限");
                            XXPermissions.startPermissionActivity(requireActivity(), permissions, new OnPermissionPageCallback() {
                                @Override
                                public void onGranted() {
                                    getAttachActivity().startService(new Intent(getAttachActivity(), SendLocationService.class));
                                }

                                @Override
                                public void onDenied() {
                                    Toaster.showLong("您已拒绝授予定位权限！相关功能无法使用！");
                                }
                            });
                            isGoPermissions = true;
                        } else {
                            // Ordinary denial only shows a toast; the dialog appears again on the
                            // next resume.
                            Toaster.showLong("后台定位权限需要始终授予，获取后台定位权限失败！无法正常上传车辆轨迹!请前往设置页面手动授予！");
                        }
                    }
                });
    }

    /**
     * Requests only coarse and fine location; on full grant it runs the same MyWorksActivity
     * launch as the task tile, consuming scanDataStr.
     */
    private void checkLocationPermissions() {
        XXPermissions.with(this)
                .permission("android.permission.ACCESS_COARSE_LOCATION")
                .permission("android.permission.ACCESS_FINE_LOCATION")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {

                            if (StringUtils.isNotEmpty(scanDataStr)) {
                                MyWorksActivity.start(requireActivity(), scanDataStr);
                                scanDataStr = "";
                            } else {
                                startActivity(MyWorksActivity.class);
                            }
                        } else {
                            Toaster.showLong("获取精确定位权限失败！请前往设置页面手动授予！");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // A permanent denial can only be undone from the settings page, whose
                        // grant callback repeats the same task-list launch.
                        if (never) {
                            Toaster.showLong("被永久拒绝授权，请手动授予精确定位权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(requireActivity(), permissions, new OnPermissionPageCallback() {
                                @Override
                                public void onGranted() {
                                    if (StringUtils.isNotEmpty(scanDataStr)) {
                                        MyWorksActivity.start(requireActivity(), scanDataStr);
                                        scanDataStr = "";
                                    } else {
                                        startActivity(MyWorksActivity.class);
                                    }
                                }

                                @Override
                                public void onDenied() {
                                    Toaster.showLong("您已拒绝授予定位权限！相关功能无法使用！");
                                }
                            });
                        } else {
                            Toaster.showLong("获取精确定位权限失败！请前往设置页面手动授予！");
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Every registered click, including the location label, waits for a fresh profile fetch;
        // the actual action runs in that request's onEnd.
        getUserInfo(true, view);
    }

    /**
     * Creates the helper at most once and installs a callback; it does not itself start location,
     * which startSendLocation does.
     */
    private void getLocation() throws Exception {
        if (amapLocationUtil == null) {
            amapLocationUtil = new AmapLocationUtil(requireActivity());
        }
        amapLocationUtil.setOnCallBackListener(new AmapLocationUtil.onCallBackListener() {
            @Override
            public void onCallBack(double lat, double lon, AMapLocation amapLocation, boolean isSuccess, String errorInfo) {
                // On success the label shows the city; on failure location is started again,
                // retrying until a fix arrives.
                if (isSuccess) {
                    mTvLocation.setText(amapLocation.getCity());
                } else {
                    amapLocationUtil.startLocation();
                }
            }
        });
    }

    //获取我的任务数量
    private void requestGetMyWorks(String id) {
        // The total count of tasks for the given truck id feeds the badge.
        EasyHttp.get(this)
                .api(new GetJobInfoTotalApi().setTruckId(id))
                .request(new HttpCallback<HttpData<TotalBean>>(this) {
                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onEnd(Call call) {
                        // Runs after both success and failure so any loading dialog is always
                        // closed.
                        hideDialog();
                    }

                    @Override
                    public void onSucceed(HttpData<TotalBean> result) {
                        // Missing data or a total of 0 or less hides the badge; for example, total
                        // 3 shows "3", while total 0 leaves it invisible.
                        if (result.getData() != null && result.getData().total > 0) {
                            mTvBadgeMyWorks.setText(result.getData().total + "");
                            mTvBadgeMyWorks.setVisibility(View.VISIBLE);
                        } else {
                            mTvBadgeMyWorks.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // A failed count hides the badge rather than leaving a stale number.
                        mTvBadgeMyWorks.setVisibility(View.INVISIBLE);
                    }
                });
    }

    /**
     * Requires amapLocationUtil, which only getLocation creates.
     */
    private void startSendLocation() {
        amapLocationUtil.startLocation();
    }

}
