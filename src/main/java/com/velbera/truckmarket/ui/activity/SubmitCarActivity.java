/*
 * Runs a hand-over screen for one vehicle. It reads the car, an operation type and a from-home
 * flag from the launching intent, gets the device location, hosts a photo-taking fragment, and
 * posts the mileage, address and photo URLs to the server. initData relies on initView having
 * already bound the views it writes to. Location flows from the permission checks into
 * startLocating, and its LocationCallback fills the address view that submitCar later sends. A
 * successful type-1 submit caches the car in the "cache_user" MMKV store, while any other type
 * clears those same four keys, and then a RESULT_OK result is returned.
 */
package com.velbera.truckmarket.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentContainerView;

import androidx.fragment.app.FragmentTransaction;

import com.hjq.bar.TitleBar;
import com.hjq.base.BaseActivity;
import com.hjq.widget.view.ClearEditText;
import com.hjq.widget.view.SubmitButton;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.SubmitCarApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.model.AddPhotoBean;
import com.velbera.truckmarket.ui.model.LocationBean;
import com.velbera.truckmarket.ui.model.SelectCarListBean;

import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.manager.ActivityStack;
import app.ui.fragment.AddPhotoFragment;

import com.hjq.http.EasyHttp;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.OnPermissionPageCallback;
import com.hjq.toast.ToastUtils;

import dev.utils.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 接车/交车提交页面
 */
public final class SubmitCarActivity extends AppActivity {

    /**
     * Set only by addPhotoFragment. checkInput and submitCar read the joined photo URLs from it,
     * and the location callback pushes coordinates into it.
     */
    private AddPhotoFragment photoFragment;
    /**
     * Overwritten on each successful search with the first entry of the result list.
     */
    private String locationAddress;
    private double latitude;
    private double longitude;
    private TitleBar titleBar;
    private AppCompatTextView mileageTitleView;
    private AppCompatTextView plateNumView;
    private AppCompatTextView locationView;
    private AppCompatTextView addressView;
    private AppCompatTextView lastMileageView;
    private FragmentContainerView photoContainer;
    private ClearEditText mileageEdit;
    private SubmitButton submitButton;
    private SelectCarListBean carInfo;
    /**
     * Persistent store named "cache_user". A successful submit either writes or removes the four
     * cache_* keys that describe the car currently held.
     */
    private MMKV cacheStore;
    /**
     * Read from the "intent_type" extra. The value 1 picks the first title pair, sends no
     * transition id and caches the car on success. Every other value takes the opposite branch.
     */
    private int type = 1;
    /**
     * When false, a successful type-1 submit also closes AcceptCarActivity and opens HomeActivity.
     */
    private boolean isHomeTo;

    /**
     * Created lazily on the first startLocating call and reused after that, so repeated taps share
     * one helper and one callback. It is released in onDestroy.
     */
    private com.tordatro.map.util.AMapPoiSearchUtils locationHelper;

    @Override
    public int getLayoutId() {
        return R.layout.submit_car_activity;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void initData() {
        cacheStore = MMKV.mmkvWithID("cache_user");
        carInfo = getParcelable("car_info");
        // Without car data nothing can be shown or submitted, so the page closes at once and the
        // rest of setup, including the photo fragment, is skipped.
        if (carInfo == null) {
            toast("数据错误！");
            finish();
            return;
        }
        // These extras match the keys that both static start methods put.
        type = getInt("intent_type");
        isHomeTo = getBoolean("intent_boolean");

        // Only the value 1 takes the first wording. Any other type, not just 2, falls into the
        // else branch.
        if (type == 1) {
            mileageTitleView.setText("交车时里程数为: ");
            titleBar.setTitle("请完成接车操作");
        } else {
            mileageTitleView.setText("接车时里程数为: ");
            titleBar.setTitle("请完成交车操作");
        }
        plateNumView.setText(StringUtils.getString(carInfo.plateNum));
        // With an empty fallback, a missing meetMileage shows only the "km" suffix.
        lastMileageView.setText(StringUtils.getString(carInfo.meetMileage, "") + "km");
        // 判断是否获取到了定位权限
        if (XXPermissions.isGranted(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            // 有定位权限就去获取定位
            try {
                // An exception while starting location is only printed, so the screen stays usable
                // and the address view stays empty.
                startLocating();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without fine location the rationale dialog is shown instead. The photo fragment is
            // still added below, so the form can be filled in.
            showLocationRationale();
        }
        addPhotoFragment();
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.title);
        plateNumView = findViewById(R.id.tv_chose_car);
        mileageTitleView = findViewById(R.id.tv_last_mileage_title);
        lastMileageView = findViewById(R.id.tv_last_mileage);
        mileageEdit = findViewById(R.id.et_mileage);
        addressView = findViewById(R.id.tv_location_address);
        locationView = findViewById(R.id.tv_location);
        photoContainer = findViewById(R.id.fcv_add_photo);
        submitButton = findViewById(R.id.btn_commit);
        // Only the location text and the submit button are registered here, which is why onClick
        // treats any view other than locationView as the submit button.
        setOnClickListener(locationView, submitButton);
    }

    /**
     * Tapping the location text repeats the same permission-gated flow used in initData. For the
     * submit button, a failed validation resets the button so it leaves its pressed state, and a
     * passing one sends the request.
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == locationView) {
            // 判断是否获取到了定位权限
            if (XXPermissions.isGranted(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                // 有定位权限就去获取定位
                try {
                    startLocating();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                showLocationRationale();
            }
        } else if (checkInput()) {
            submitCar();
        } else {
            submitButton.reset();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper exists only if a location attempt was started, so a screen that never located
        // has nothing to release.
        if (null != locationHelper) {
            locationHelper.destroyLocation();
        }
    }

    /**
     * Shows a progress dialog that is hidden only by LocationCallback.onSuccess or onError, then
     * starts a search.
     */
    private void startLocating() {
        showDialog("正在定位");
        if (null == locationHelper) {
            locationHelper = new com.tordatro.map.util.AMapPoiSearchUtils(this, new LocationCallback());
        }
        locationHelper.poiSearch();
    }

    /**
     * Adds the photo picker into fcv_add_photo, starting from an empty photo list. The other
     * constructor arguments are literals whose meaning is defined by AddPhotoBean.
     */
    private void addPhotoFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        photoFragment = AddPhotoFragment.newInstance(new AddPhotoBean(false,
                new ArrayList<>(),
                true,
                true,
                "拍照",
                1,
                false));
        transaction.add(R.id.fcv_add_photo, photoFragment);
        transaction.commit();
    }

    /**
     * 检查参数
     *
     * @return 参数是否合法
     */
    private boolean checkInput() {
        // Mileage is checked before photos. The first failure shows a toast, shakes the view at
        // fault and returns false, so each tap shows only one message.
        if (StringUtils.isEmpty(StringUtils.getString(mileageEdit.getText().toString()))) {
            toast("请输入当前车辆里程数！");
            dev.utils.app.anim.AnimationUtils.startAnimation(mileageEdit, dev.utils.app.anim.AnimationUtils.getShakeAnimation());
            return false;
        }
        // Photos count as present only when the fragment's joined URL string is non-empty.
        if (StringUtils.isEmpty(photoFragment.getPhotoUrlsString())) {
            toast("请拍照！");
            dev.utils.app.anim.AnimationUtils.startAnimation(photoContainer, dev.utils.app.anim.AnimationUtils.getShakeAnimation());
            return false;
        }

        return true;
    }

    /**
     * 提交申请
     */
    private void submitCar() {
        // Builds the request from the current UI state. The place is whatever text addressView
        // shows, so it is empty if location never succeeded. A transition id is sent only for
        // types other than 1; type 1 instead stores the id that the server returns.
        EasyHttp.post(this)
                .api(new SubmitCarApi()
                        .setType(type)
                        .setTruckId(carInfo.truckId)
                        .setMeetMileage(StringUtils.getString(mileageEdit.getText().toString(), null))
                        .setMeetPlace(addressView.getText().toString())
                        .setPic(photoFragment.getPhotoUrlsString())
                        .setTransitionId((type == 1) ? null : carInfo.transitionId))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        // For type 1, the response data is stored as cache_transition together
                        // with the truck id, the plate and the entered mileage. Other types remove
                        // the same four keys.
                        if (type == 1) {
                            cacheStore.encode("cache_truck_id", carInfo.truckId);
                            cacheStore.encode("cache_plate_num", carInfo.plateNum);
                            cacheStore.encode("cache_transition", StringUtils.getString(data.getData()));
                            cacheStore.encode("cache_meet_mileage", mileageEdit.getText().toString());
                            // A type-1 flow that was not started from home closes the accept
                            // screen and opens home.
                            if (!isHomeTo) {
                                ActivityStack.getInstance().finishActivity(AcceptCarActivity.class);
                                startActivity(HomeActivity.class);
                            }
                        } else {
                            cacheStore.removeValueForKey("cache_truck_id");
                            cacheStore.removeValueForKey("cache_transition");
                            cacheStore.removeValueForKey("cache_meet_mileage");
                            cacheStore.removeValueForKey("cache_plate_num");
                        }

                        // On success the extra is always true, so a caller that passed a listener
                        // receives onSubmitted(true).
                        setResult(RESULT_OK, new Intent().putExtra("intent_boolean", true));
                        finish();
                    }

                    @Override
                    public void onStart(Call call) {
                        // The button shows progress from the start of the request. Success
                        // finishes the page, so only the failure path has to restore it.
                        submitButton.showProgress();
                    }

                    @Override
                    public void onEnd(Call call) {

                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // After one second the button switches to its error state, with 3000
                        // passed to showError.
                        postDelayed(() -> resetButton(), 1000);
                    }

                    private void resetButton() {
                        submitButton.showError(3000);
                    }
                });
    }

    /**
     * Receives results from the location helper. The private constructor limits creation to this
     * activity, which makes one inside startLocating.
     */
    public class LocationCallback implements com.tordatro.map.util.AMapPoiSearchUtils.OnPoiCallback {
        private LocationCallback() {}

        @Override
        public void onError(String s, int i) {
            dev.utils.app.logger.DevLogger.i("Act_BulkCargoDetail：定位失败");
            hideDialog();
        }

        @Override
        public void onLocation(com.tordatro.map.model.AddressPVModel location) {

        }

        @Override
        public void onSuccess(String[] provinceCityArea, List<com.tordatro.map.model.AddressPVModel> detail) {
            // Only the first entry of detail is used. Its address fills addressView, which
            // submitCar sends as the place, and its coordinates go to the photo fragment.
            hideDialog();
            locationAddress = detail.get(0).address;
            latitude = detail.get(0).latitude;
            longitude = detail.get(0).longitude;

            photoFragment.updateLocation(new LocationBean(latitude, longitude,
                    locationAddress));

            addressView.setText(locationAddress);
            dev.utils.app.logger.DevLogger.d("locationAddress = " + locationAddress + ", latitude = " + latitude
                    + ", longitude = " + longitude);
        }
    }

    /**
     * 申请定位权限
     */
    private void showLocationRationale() {
        // Back dismisses the dialog, but a touch outside does not. Confirm requests the
        // permissions. Cancel only shows a toast, so location stays off until the user taps the
        // location text again.
        new com.lxj.xpopup.XPopup.Builder(getActivity())
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(false)
                .asConfirm("定位授权", "交接车操作需要您授予定位权限以便在操作节点上传定位信息，请前往授予！", "不同意", "同意", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // 申请定位权限
                        requestLocationPermission();
                    }
                }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                    @Override
                    public void onCancel() {
                        // 用户不同意授权，提醒用户打开应用设置授予定位权限
                        ToastUtils.show("获取精确定位权限失败！无法正常操作任务!请前往设置页面手动授予！");
                    }
                }, false).show();
    }

    private void requestLocationPermission() {
        // Requests coarse and fine location together, and location starts only when all of them
        // are granted.
        XXPermissions.with(SubmitCarActivity.this)
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (allGranted) {
                            // 获取定位权限成功，开始定位
                            try {
                                startLocating();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // 获取定位权限失败，提醒用户打开应用设置授予定位权限
                            ToastUtils.show("获取精确定位权限失败！请前往设置页面手动授予！");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        // When the system will no longer show its prompt, the user is sent to the
                        // app's permission settings page. Coming back with the permission granted
                        // starts location.
                        if (doNotAskAgain) {
                            // 可能被永久拒绝授权了，提醒用户打开应用设置授予定位权限
                            ToastUtils.show("被永久拒绝授权，请手动授予精确定位权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(getActivity(), permissions, new OnPermissionPageCallback() {
                                @Override
                                public void onDenied() {
                                    ToastUtils.show("您已拒绝授予定位权限！相关功能无法使用！");
                                }

                                @Override
                                public void onGranted() {
                                    // 获取定位权限成功，开始定位
                                    try {
                                        startLocating();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            // A plain denial that can still be asked again only shows a toast,
                            // with no retry.
                            ToastUtils.show("获取精确定位权限失败！请前往设置页面手动授予！");
                        }
                    }
                });
    }

    /**
     * 启动当前界面
     */
    @Log
    public static void start(Context context, boolean isHomeTO, int type, SelectCarListBean caInfo) {
        Intent intent = new Intent(context, SubmitCarActivity.class);
        intent.putExtra("intent_boolean", isHomeTO);
        intent.putExtra("intent_type", type);
        intent.putExtra("car_info", caInfo);
        // A context that is not an activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        // This variant receives no result.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Log
    public static void start(BaseActivity activity, boolean isHomeTO, int type, SelectCarListBean caInfo, OnSubmitFinishListener listener) {
        Intent intent = new Intent(activity, SubmitCarActivity.class);
        intent.putExtra("intent_boolean", isHomeTO);
        intent.putExtra("intent_type", type);
        intent.putExtra("car_info", caInfo);
        // A missing listener or a null data intent is ignored. A back press returns no data, so it
        // calls neither onSubmitted nor onCancel. A RESULT_OK without the extra would report
        // false.
        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (listener == null || data == null) {
                return;
            }
            if (resultCode == Activity.RESULT_OK) {
                listener.onSubmitted(data.getBooleanExtra("intent_boolean", false));
            } else {
                listener.onCancel();
            }
        });
    }

    /**
     * 接交车界面回调
     */
    public interface OnSubmitFinishListener {
        /**
         * 提交
         */
        void onSubmitted(boolean refresh);

        /**
         * 取消
         */
        void onCancel();
    }
}
