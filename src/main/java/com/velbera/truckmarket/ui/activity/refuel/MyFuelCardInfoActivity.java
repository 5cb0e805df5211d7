package com.velbera.truckmarket.ui.activity.refuel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.http.glide.GlideApp;
import com.velbera.truckmarket.util.DictUtils;
import com.app.common.weave.aspect.closure.StartAroundClosure;
import com.hjq.shape.view.ShapeImageView;
import com.map.location.callback.LocationCallback;
import com.map.location.client.LocationClient;
import com.tordatro.map.model.AddressPVModel;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.aop.LogAspect;
import com.velbera.truckmarket.aop.SingleClickAspect;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetFuelCardInfoByIdApi;
import com.velbera.truckmarket.http.api.GetFuelServerUrlApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.activity.BrowserXiTuoH5Activity;
import com.velbera.truckmarket.ui.activity.FuelCardRecordActivity;
import com.velbera.truckmarket.ui.model.FuelCardBean;
import com.velbera.truckmarket.ui.model.FuelCardListBean;
import com.velbera.truckmarket.ui.model.FuelUrlBean;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.hjq.http.EasyHttp;
import com.hjq.http.request.GetRequest;
import com.hjq.permissions.OnPermissionPageCallback;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;

import dev.utils.app.LocationUtils;
import dev.utils.common.StringUtils;

import java.lang.annotation.Annotation;
import java.util.List;

import okhttp3.Call;

/**
 * Shows one fuel card and refreshes its balance on every resume. It also obtains a location fix,
 * because the refuel request needs coordinates. A latitude and longitude of exactly 0.0 stands for
 * "no fix yet".
 */
public final class MyFuelCardInfoActivity extends AppActivity {

    private LocationClient locationHelper;
    private LinearLayoutCompat recordLayout, addFuelLayout;
    private ShapeImageView fuelCardImage;
    private AppCompatTextView nameText, cardNoText, balanceText;
    private String fuelId;
    private boolean pendingLocation;
    private boolean locating = false;
    private int locationRetryCount;
    private double balanceAmount, unusedDoubleI, unusedDoubleJ, unusedDoubleK, unusedDoubleL, unusedDoubleM, unusedDoubleN, unusedDoubleO;
    private String locationAddress = "";
    private double longitude;
    private double latitude;
    private FuelCardListBean cardBean;

    private static /* synthetic */ org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_0;
    private static /* synthetic */ Annotation ajc$anno$0;
    private static /* synthetic */ org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_1;
    private static /* synthetic */ Annotation ajc$anno$1;

    static {
        ajc$preClinit();
    }

    /**
     * Builds the join-point descriptors for start and onClick. It runs from the static
     * initializer, so both exist before either method can first be called.
     */
    private static void ajc$preClinit() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MyFuelCardInfoActivity.java", MyFuelCardInfoActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start", "com.velbera.truckmarket.ui.activity.refuel.MyFuelCardInfoActivity", "android.content.Context:com.velbera.truckmarket.ui.model.FuelCardListBean", "context:data", "", "void"), 71);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.velbera.truckmarket.ui.activity.refuel.MyFuelCardInfoActivity", "android.view.View", "view", "", "void"), 282);
    }

    /**
     * 打开油卡详情页面
     *
     * @param context 上下文对象
     * @param data    实体
     */
    @Log
    public static void start(Context context, FuelCardListBean data) {
        try {
            org.aspectj.lang.JoinPoint makeJP = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_0, (Object) null, (Object) null, context, data);
            LogAspect aspectOf = LogAspect.aspectOf();
            Object[] args = {context, data, makeJP};
            // The closure carries the real body, start_aroundBody_0, and LogAspect decides when it
            // runs.
            org.aspectj.lang.ProceedingJoinPoint linkClosureAndJoinPoint = new StartAroundClosure(args).e(65536);
            // The Log annotation is looked up by reflection once and cached in the static field
            // for later calls.
            Annotation annotation = ajc$anno$0;
            if (annotation == null) {
                annotation = MyFuelCardInfoActivity.class
                        .getDeclaredMethod("start", Context.class, FuelCardListBean.class)
                        .getAnnotation(Log.class);
                ajc$anno$0 = annotation;
            }
            aspectOf.aroundJoinPoint(linkClosureAndJoinPoint, (Log) annotation);
        } catch (Throwable th) {
            // Whatever the advice throws, checked or not, reaches the caller unchanged and is not
            // wrapped.
            throw rethrowUnchecked(th);
        }
    }

    public static final /* synthetic */ void start_aroundBody_0(Context context, FuelCardListBean data, org.aspectj.lang.JoinPoint joinPoint) {
        Intent intent = new Intent(context, MyFuelCardInfoActivity.class);
        // The key must match the one read in initData, and the bean must be serializable to travel
        // in the Intent.
        intent.putExtra("intent_details", data);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_fuel_card_info_activity;
    }

    @Override
    public void initData() {
        // This extra is required: without it cardBean is null and the next line throws.
        cardBean = (FuelCardListBean) getSerializable("intent_details");
        fuelId = cardBean.fuelId;
        GlideApp.with(getContext()).p(cardBean.iconUrl)
                .w0(R.drawable.ic_fuel_card_default).x(R.drawable.ic_fuel_card_default)
                .J0(new com.bumptech.glide.load.MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                .k1(fuelCardImage);
        nameText.setText(StringUtils.checkValue("", cardBean.fuelCardProvider));
        cardNoText.setText(StringUtils.checkValue("", cardBean.viceNo));
        // This is only a first value from the list item; loadFuelCardInfo replaces it on every
        // resume.
        balanceText.setText("余额：￥ " + StringUtils.checkValue("暂无", cardBean.balanceAmount));
        // 有定位权限则开始定位，否则先弹出授权说明
        if (!XXPermissions.isGranted(getActivity(), "android.permission.ACCESS_FINE_LOCATION")) {
            showLocationPermissionDialog();
        } else {
            try {
                startLocating();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void initView() {
        recordLayout = findViewById(R.id.ll_record);
        addFuelLayout = findViewById(R.id.ll_add_fuel);
        fuelCardImage = findViewById(R.id.iv_fuel_card);
        nameText = findViewById(R.id.tv_name);
        cardNoText = findViewById(R.id.tv_fuel_card_no);
        balanceText = findViewById(R.id.tv_balance_amount);
        setOnClickListener(recordLayout, addFuelLayout);
    }

    /**
     * 开始定位获取定位信息(locationAddress,latitude,longitude)
     * 未开启GPS时先提示前往设置页面开启
     */
    private void startLocating() {
        // Guards against starting a second request while one is running.
        if (locating) return;
        if (!LocationUtils.isGpsEnabled()) {
            toast(R.string.location_error_common);
            new XPopup.Builder(getActivity())
                    .isDestroyOnDismiss(true)
                    .asConfirm("提示", "是否前往设置页面开启GPS？", "取消", "设置", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            LocationUtils.openGpsSettings();
                            // Tells onResume to retry locating once the user comes back from the
                            // settings screen.
                            pendingLocation = true;
                        }
                    }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                        @Override
                        public void onCancel() {
                            pendingLocation = false;
                        }
                    }, false).show();
            return;
        }
        // The user is already past the GPS prompt, so any deferred retry is dropped.
        pendingLocation = false;
        showDialog();
        // The client is created once and reused, so later calls only restart it.
        if (locationHelper == null) {
            locationHelper = new LocationClient(this, 1, new LocationCallback() {
                @Override
                public void onLocationSuccess(AddressPVModel addressPVModel) {
                    hideDialog();
                    locating = false;
                    locationRetryCount = 0;
                    locationAddress = addressPVModel.name;
                    latitude = addressPVModel.latitude;
                    longitude = addressPVModel.longitude;
                    dev.utils.app.logger.DevLogger.d("locationAddress = " + locationAddress + ", latitude = " + latitude + ", longitude = " + longitude);
                }

                @Override
                public void onLocationFailed(int i, String str) {
                    timber.log.Timber.i("%s：定位失败", getActivity().getLocalClassName());
                    hideDialog();
                    // The first two failures restart locating right away. On the third, the user
                    // is asked to check GPS and no further attempt is made here.
                    locationRetryCount++;
                    if (locationRetryCount >= 3) {
                        showLocationError("定位失败,请检查GPS开关是否开启！");
                    } else {
                        showLocationError("定位失败,正在重新定位！");
                        locationHelper.startLocation();
                        locating = true;
                    }
                }
            });
        }
        locationHelper.startLocation();
        locating = true;
    }

    /**
     * 显示定位错误信息，并更新定位状态。
     *
     * @param errorMessage 错误信息
     */
    private void showLocationError(String errorMessage) {
        // 重置定位信息
        locationAddress = "定位失败";
        // Zeroing both values makes the refuel click treat the device as not located, instead of
        // sending stale coordinates.
        longitude = 0.0;
        latitude = 0.0;
        toast(errorMessage);
    }

    private void showLocationPermissionDialog() {
        new XPopup.Builder(getActivity())
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(false)
                .asConfirm("定位授权", "加油操作需要您授予定位权限上传定位信息查询附近加油站，请前往授予！", "不同意", "同意",
                        new com.lxj.xpopup.interfaces.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                requestLocationPermission();
                            }
                        },
                        new com.lxj.xpopup.interfaces.OnCancelListener() {
                            @Override
                            public void onCancel() {
                                ToastUtils.show("获取精确定位权限失败！无法正常操作任务!请前往设置页面手动授予！");
                            }
                        }, false).v0();
    }

    // 请求定位权限
    private void requestLocationPermission() {
        XXPermissions.with(this)
                .permission("android.permission.ACCESS_COARSE_LOCATION")
                .permission("android.permission.ACCESS_FINE_LOCATION")
                .K(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> list, boolean permanentlyDenied) {
                        // 本次授权失败，用户勾选了不再询问
                        if (permanentlyDenied) {
                            ToastUtils.show("被永久拒绝授权，请手动授予精确定位权限");
                            // 提示用户前往设置手动开启
                            XXPermissions.startPermissionActivity(getActivity(), list, new OnPermissionPageCallback() {
                                @Override
                                public void onGranted() {
                                    try {
                                        startLocating();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onDenied() {
                                    ToastUtils.show("您已拒绝授予定位权限！相关功能无法使用！");
                                }
                            });
                        } else {
                            // 本次权限授权失败
                            ToastUtils.show("获取精确定位权限失败！请前往设置页面手动授予！");
                        }
                    }

                    @Override
                    public void onGranted(List<String> list, boolean all) {
                        // Locating starts only when every requested permission was granted. A
                        // partial grant falls through to the failure message.
                        if (all) {
                            // 所有权限都授予了
                            try {
                                startLocating();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtils.show("获取精确定位权限失败！请前往设置页面手动授予！");
                        }
                    }
                });
    }

    /**
     * 请求车辆加油地址
     */
    private void requestFuelServerUrl() {
        ((GetRequest) EasyHttp.get(this)
                .e(new GetFuelServerUrlApi()
                        .setLat("" + (String) DictUtils.toLatLonMap(longitude, latitude).get("lat"))
                        .setLon("" + (String) DictUtils.toLatLonMap(longitude, latitude).get("lon"))
                        .setFuelId(fuelId))
        ).request(new com.hjq.http.listener.HttpCallback<HttpData<FuelUrlBean>>(this) {
            @Override
            public void onSucceed(HttpData<FuelUrlBean> result) {
                if (result.getData() != null) {
                    // Only isSkip == 1 opens the H5 refuel page. Any other value shows the server
                    // message instead.
                    if (result.getData().isSkip.intValue() == 1) {
                        String skipUrl = result.getData().skipUrl;
                        BrowserXiTuoH5Activity.start(MyFuelCardInfoActivity.this.getActivity(), skipUrl, "加油");
                    } else {
                        MyFuelCardInfoActivity.this.showToast(result.getData().message);
                    }
                } else if (StringUtils.isNotEmpty(result.getMessage())) {
                    MyFuelCardInfoActivity.this.showToast(result.getMessage());
                }
            }

            @Override
            public void onFail(Exception e) {
                super.b(e);
            }

            @Override
            public void onEnd(Call call) {
                super.h(call);
                // Dismisses the progress dialog when the request ends.
                MyFuelCardInfoActivity.this.hideDialog();
            }

            @Override
            public void onStart(Call call) {
                super.i(call);
            }
        });
    }

    /**
     * 加载加油卡数据信息（余额）
     */
    private void loadFuelCardInfo() {
        ((GetRequest) EasyHttp.get(this).api(new GetFuelCardInfoByIdApi().setFuelId(fuelId))).request(new com.hjq.http.listener.HttpCallback<HttpData<FuelCardBean>>(this) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSucceed(HttpData<FuelCardBean> result) {
                if (result.getData() != null) {
                    balanceAmount = Double.parseDouble(StringUtils.getString(result.getData().balanceAmount, "0"));
                    // The server's fuelId replaces the one from the Intent, so the record and
                    // refuel actions use it afterwards.
                    fuelId = StringUtils.getString(result.getData().fuelId);
                    balanceText.setText("余额：￥ " + StringUtils.checkValue("暂无", DictUtils.formatAmount(balanceAmount)));
                }
            }

            @Override
            public void onFail(Exception e) {
                super.b(e);
                // On failure the text shows 0 rather than the earlier value.
                balanceText.setText("余额：￥ 0");
            }

            @Override
            public void onEnd(Call call) {
                super.h(call);
                MyFuelCardInfoActivity.this.hideDialog();
            }

            @Override
            public void onStart(Call call) {
                super.i(call);
            }
        });
    }

    /**
     * The SingleClick aspect runs the body only if the same tag was not clicked within
     * singleClick.value() milliseconds.
     */
    @SingleClick
    @Override
    public void onClick(View v) {
        try {
            org.aspectj.lang.JoinPoint joinPointMakeJP = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_1, this, this, v);
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
            org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint = (org.aspectj.lang.ProceedingJoinPoint) joinPointMakeJP;
            Annotation annotation = ajc$anno$1;
            if (annotation == null) {
                annotation = MyFuelCardInfoActivity.class.getDeclaredMethod("onClick", View.class)
                        .getAnnotation(SingleClick.class);
                ajc$anno$1 = annotation;
            }
            onClick_aroundBody_1$advice(this, v, joinPointMakeJP, aspectOf, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    private static final /* synthetic */ void onClick_aroundBody_0(MyFuelCardInfoActivity INSTANCE, View view, org.aspectj.lang.JoinPoint joinPoint) throws Throwable {
        if (view == INSTANCE.recordLayout) {// 查看加油记录
            // A null fuelId means there is no card account to show records for.
            if (INSTANCE.fuelId != null) {
                FuelCardRecordActivity.start(INSTANCE, INSTANCE.fuelId);
            } else {
                INSTANCE.toast("没有默认油卡账户,请与运营人员联系！");
            }
        } else if (view == INSTANCE.addFuelLayout) {// 加油
            // Both being 0.0 is the "no fix" value set at startup and by showLocationError. The
            // refuel request waits until a real fix arrives.
            if (INSTANCE.latitude == 0.0 && INSTANCE.longitude == 0.0) {
                if (!XXPermissions.isGranted(INSTANCE.getActivity(), "android.permission.ACCESS_FINE_LOCATION")) {
                    INSTANCE.showLocationPermissionDialog();
                } else {
                    INSTANCE.toast("正在定位中，请稍后重试！");
                    // Starting to locate returns at once if a request is already running.
                    INSTANCE.startLocating();
                }
            } else {
                INSTANCE.requestFuelServerUrl();
            }
        }
    }

    /**
     * The tag is built as Class.method(args), and the args include the clicked View. So with
     * value() of 1000, a second tap on the same view 400 ms later is dropped, but a tap on the
     * other layout goes through.
     */
    private static final /* synthetic */ void onClick_aroundBody_1$advice(MyFuelCardInfoActivity myFuelCardInfoActivity, View view, org.aspectj.lang.JoinPoint joinPoint, SingleClickAspect singleClickAspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) throws Throwable {
        // 以 类名.方法名(参数) 作为点击标记
        org.aspectj.lang.reflect.MethodSignature signature = (org.aspectj.lang.reflect.MethodSignature) proceedingJoinPoint.getSignature();
        String className = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        StringBuilder builder = new StringBuilder(className + "." + methodName);
        builder.append("(");
        Object[] args = proceedingJoinPoint.getArgs();
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (i != 0) {
                builder.append(", ");
            }
            builder.append(arg);
        }
        String tag = builder.append(")").toString();
        long currentTimeMillis = System.currentTimeMillis();
        // The last time and tag live in the aspect singleton. Every SingleClick method therefore
        // shares one throttle state.
        long lastTime = SingleClickAspect.ajc$inlineAccessFieldGet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTime(singleClickAspect);
        // A differing tag passes regardless of elapsed time, so only repeats of the same view are
        // suppressed.
        if (currentTimeMillis - lastTime >= singleClick.value() || !tag.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTag(singleClickAspect))) {
            SingleClickAspect.ajc$inlineAccessFieldSet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTime(singleClickAspect, currentTimeMillis);
            SingleClickAspect.ajc$inlineAccessFieldSet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTag(singleClickAspect, tag);
            onClick_aroundBody_0(myFuelCardInfoActivity, view, proceedingJoinPoint);
        } else {
            timber.log.Timber.tag("SingleClick");
            timber.log.Timber.i("%s 毫秒内发生快速点击：%s", singleClick.value(), tag);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the balance each time the screen returns, for example after refuelling in the H5
        // page.
        loadFuelCardInfo();
        // Resumes locating that was deferred while the user went to turn on GPS.
        if (pendingLocation) {
            startLocating();
        }
    }

    private static /* synthetic */ <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates. The
        // RuntimeException return type only lets callers write throw.
        throw (T) th;
    }
}
