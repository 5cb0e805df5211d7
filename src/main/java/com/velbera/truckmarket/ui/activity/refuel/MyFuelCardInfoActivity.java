/*
 * Shows one fuel card handed over in the launching intent and lets the user open its refuel
 * records or start refuelling. Card name, number and balance are drawn first from the passed bean,
 * and the balance is fetched again on every resume. The screen gets a location fix through
 * LocationClient, with a permission explanation dialog and a GPS settings prompt along the way.
 * Latitude and longitude of 0.0 mean no fix, and the add-fuel tap checks for that before asking
 * the server for a refuel page URL. pendingLocation, locating and locationRetryCount carry
 * location state between callbacks, dialogs and onResume.
 */
package com.velbera.truckmarket.ui.activity.refuel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.app.common.aop.Log;
import com.app.common.aop.SingleClick;
import com.app.common.image.glide.ImageLoader;
import com.app.common.util.DictUtils;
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

import f.c.a.r.r.d.l_2;
import f.c.a.r.r.d.n_2;
import f.j.d.h_2;
import f.j.d.t.m_2;
import f.j.e.g0;
import f.j.e.y;
import f.j.e.z1;
import f.j.g.p;
import f.o.b.b_2;

import g.b.f.x1;
import g.b.g.p0;

import java.lang.annotation.Annotation;
import java.util.List;

import okhttp3.Call;

/**
 * initData writes into the text views and image looked up in initView, so those lookups must
 * already have run when initData is called.
 */
public final class MyFuelCardInfoActivity extends AppActivity {

    /**
     * Created on the first startLocating that gets past the GPS check and then reused, so its
     * callback object is registered only once.
     */
    private LocationClient locationHelper;
    private LinearLayoutCompat recordLayout, addFuelLayout;
    private ShapeImageView fuelCardImage;
    private AppCompatTextView nameText, cardNoText, balanceText;
    private String fuelId;
    /**
     * Set when the user picks "设置" in the GPS dialog and cleared on cancel or when a location
     * attempt starts; onResume reads it to retry location after the user returns from settings.
     */
    private boolean pendingLocation;
    /**
     * Re-entry guard for startLocating. It stays true from startLocation until a success or the
     * third consecutive failure.
     */
    private boolean locating = false;
    /**
     * Count of consecutive location failures. A success resets it to 0, so the retry limit of
     * three applies to each run of failures.
     */
    private int locationRetryCount;
    private double balanceAmount, unusedDoubleI, unusedDoubleJ, unusedDoubleK, unusedDoubleL, unusedDoubleM, unusedDoubleN, unusedDoubleO;
    /**
     * Address name from the last fix, or "定位失败" after a failed attempt.
     */
    private String locationAddress = "";
    /**
     * Together with latitude, 0.0 marks the no-fix state, both at start and after
     * showLocationError. The add-fuel click tests both values before requesting the URL.
     */
    private double longitude;
    private double latitude;
    /**
     * Read from the "intent_details" extra in initData and used without a null check, so the
     * activity must be launched with that extra set, as start does.
     */
    private FuelCardListBean cardBean;

    /**
     * Static join point descriptions for start and onClick are built once in the static
     * initializer. The paired annotation fields are filled lazily on the first call.
     */
    private static /* synthetic */ m.b.b.c_2.b_2 ajc$tjp_0;
    private static /* synthetic */ Annotation ajc$anno$0;
    private static /* synthetic */ m.b.b.c_2.b_2 ajc$tjp_1;
    private static /* synthetic */ Annotation ajc$anno$1;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        m.b.c.c.e_2 factory = new m.b.c.c.e_2("MyFuelCardInfoActivity.java", MyFuelCardInfoActivity.class);
        ajc$tjp_0 = factory.V("method-execution", factory.S("9", "start", "com.velbera.truckmarket.ui.activity.refuel.MyFuelCardInfoActivity", "android.content.Context:com.velbera.truckmarket.ui.model.FuelCardListBean", "context:data", "", "void"), 71);
        ajc$tjp_1 = factory.V("method-execution", factory.S("1", "onClick", "com.velbera.truckmarket.ui.activity.refuel.MyFuelCardInfoActivity", "android.view.View", "view", "", "void"), 282);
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
            // Packs context, data and the join point into the closure that LogAspect's around
            // advice receives.
            m.b.b.c_2 makeJP = m.b.c.c.e_2.G(ajc$tjp_0, (Object) null, (Object) null, context, data);
            LogAspect aspectOf = LogAspect.aspectOf();
            Object[] args = {context, data, makeJP};
            m.b.b.f_2 linkClosureAndJoinPoint = new StartAroundClosure(args).e(65536);
            // The Log annotation is looked up by reflection only on the first call and reused from
            // ajc$anno$0 afterwards.
            Annotation annotation = ajc$anno$0;
            if (annotation == null) {
                annotation = MyFuelCardInfoActivity.class
                        .getDeclaredMethod("start", Context.class, FuelCardListBean.class)
                        .getAnnotation(Log.class);
                ajc$anno$0 = annotation;
            }
            aspectOf.aroundJoinPoint(linkClosureAndJoinPoint, (Log) annotation);
        } catch (Throwable th) {
            // Any throwable, checked or not, is rethrown as is rather than wrapped.
            throw rethrowUnchecked(th);
        }
    }

    public static final /* synthetic */ void start_aroundBody_0(Context context, FuelCardListBean data, m.b.b.c_2 joinPoint) {
        Intent intent = new Intent(context, MyFuelCardInfoActivity.class);
        // The key must match the one initData reads back with getSerializable.
        intent.putExtra("intent_details", data);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_fuel_card_info_activity;
    }

    @Override
    public void initData() {
        cardBean = (FuelCardListBean) getSerializable("intent_details");
        fuelId = cardBean.fuelId;
        ImageLoader.with(getContext()).p(cardBean.iconUrl)
                .w0(R.drawable.ic_fuel_card_default).x(R.drawable.ic_fuel_card_default)
                .J0(new f.c.a.r.h_2<>(new l_2(), new n_2()))
                .k1(fuelCardImage);
        nameText.setText(p0.k("", cardBean.fuelCardProvider));
        cardNoText.setText(p0.k("", cardBean.viceNo));
        // This value comes from the list bean and is replaced when loadFuelCardInfo, called from
        // onResume, returns a balance.
        balanceText.setText("余额：￥ " + p0.k("暂无", cardBean.balanceAmount));
        // 有定位权限则开始定位，否则先弹出授权说明
        if (!z1.z(getActivity(), "android.permission.ACCESS_FINE_LOCATION")) {
            // The first branch runs when z1.z returns false for the fine location permission
            // string.
            showLocationPermissionDialog();
        } else {
            try {
                startLocating();
            } catch (Exception e) {
                // A failure to start locating is only printed, so the card details still appear.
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
        // Both layouts route their clicks to onClick, which passes through the single-click check.
        setOnClickListener(recordLayout, addFuelLayout);
    }

    /**
     * 开始定位获取定位信息(locationAddress,latitude,longitude)
     * 未开启GPS时先提示前往设置页面开启
     */
    private void startLocating() {
        if (locating) return;
        // When x1.j() returns false, a toast and a dialog are shown and no location attempt
        // starts. Choosing settings sets pendingLocation so that onResume retries.
        if (!x1.j()) {
            toast(R.string.location_error_common);
            new b_2.b_3(getActivity())
                    .Z(true)
                    .p("提示", "是否前往设置页面开启GPS？", "取消", "设置", new f.o.b.g.c_2() {
                        @Override
                        public void a() {
                            x1.m();
                            pendingLocation = true;
                        }
                    }, new f.o.b.g.a_2() {
                        @Override
                        public void onCancel() {
                            pendingLocation = false;
                        }
                    }, false).v0();
            return;
        }
        // Cleared before starting, so a later resume does not begin a second attempt for the same
        // settings visit.
        pendingLocation = false;
        // The progress dialog is closed by either location callback, or by hideDialog in a
        // request's finish hook.
        showDialog();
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
                    g.b.f.k3.b_2.a("locationAddress = " + locationAddress + ", latitude = " + latitude + ", longitude = " + longitude);
                }

                @Override
                public void onLocationFailed(int i, String str) {
                    n.a.b_2.i("%s：定位失败", getActivity().getLocalClassName());
                    hideDialog();
                    locationRetryCount++;
                    // Example: the first failure makes the count 1 and retries, and the second
                    // makes it 2 and retries. The third reaches 3, clears locating and shows the
                    // GPS message with no further retry. Every failure also zeroes the coordinates
                    // through showLocationError.
                    if (locationRetryCount >= 3) {
                        locating = false;
                        showLocationError("定位失败,请检查GPS开关是否开启！");
                    } else {
                        showLocationError("定位失败,正在重新定位！");
                        locationHelper.startLocation();
                        // locating stays true during the retry, so clicks and resumes cannot start
                        // a parallel attempt.
                        locating = true;
                    }
                }
            });
        }
        locationHelper.startLocation();
        // Set after startLocation; any call made before a callback arrives returns at the guard at
        // the top.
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
        // With both coordinates back at 0.0, the add-fuel click takes the relocate branch and does
        // not send stale coordinates.
        longitude = 0.0;
        latitude = 0.0;
        toast(errorMessage);
    }

    private void showLocationPermissionDialog() {
        // Choosing "同意" leads to requestLocationPermission, while "不同意" only shows a toast.
        new b_2.b_3(getActivity())
                .M(true)
                .N(false)
                .p("定位授权", "加油操作需要您授予定位权限上传定位信息查询附近加油站，请前往授予！", "不同意", "同意",
                        new f.o.b.g.c_2() {
                            @Override
                            public void a() {
                                requestLocationPermission();
                            }
                        },
                        new f.o.b.g.a_2() {
                            @Override
                            public void onCancel() {
                                p.F("获取精确定位权限失败！无法正常操作任务!请前往设置页面手动授予！");
                            }
                        }, false).v0();
    }

    // 请求定位权限
    private void requestLocationPermission() {
        // Coarse and fine location are requested together. Callback a handles a denial with its
        // permanentlyDenied flag, and callback b handles a grant with its all flag.
        z1.t0(this)
                .G("android.permission.ACCESS_COARSE_LOCATION")
                .G("android.permission.ACCESS_FINE_LOCATION")
                .K(new y() {
                    @Override
                    public void a(List<String> list, boolean permanentlyDenied) {
                        // 本次授权失败，用户勾选了不再询问
                        if (permanentlyDenied) {
                            p.F("被永久拒绝授权，请手动授予精确定位权限");
                            // 提示用户前往设置手动开启
                            z1.T(getActivity(), list, new g0() {
                                @Override
                                public void a() {
                                    try {
                                        startLocating();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void b() {
                                    p.F("您已拒绝授予定位权限！相关功能无法使用！");
                                }
                            });
                        } else {
                            // 本次权限授权失败
                            p.F("获取精确定位权限失败！请前往设置页面手动授予！");
                        }
                    }

                    @Override
                    public void b(List<String> list, boolean all) {
                        // Location starts only when all requested permissions were granted. A
                        // partial grant just shows a toast.
                        if (all) {
                            // 所有权限都授予了
                            try {
                                startLocating();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            p.F("获取精确定位权限失败！请前往设置页面手动授予！");
                        }
                    }
                });
    }

    /**
     * 请求车辆加油地址
     */
    private void requestFuelServerUrl() {
        ((m_2) h_2.h(this)
                .e(new GetFuelServerUrlApi()
                        .setLat("" + (String) DictUtils.toLatLonMap(longitude, latitude).get("lat"))
                        .setLon("" + (String) DictUtils.toLatLonMap(longitude, latitude).get("lon"))
                        .setFuelId(fuelId))
        ).N(new f.j.d.r.a_2<HttpData<FuelUrlBean>>(this) {
            @Override
            public void f(HttpData<FuelUrlBean> result) {
                // With data present, an isSkip of 1 opens skipUrl in the browser titled "加油", and
                // any other value shows the server's message. Without data, the result message is
                // shown only when p0.j0 accepts it.
                if (result.getData() != null) {
                    if (result.getData().isSkip.intValue() == 1) {
                        String skipUrl = result.getData().skipUrl;
                        BrowserXiTuoH5Activity.start(MyFuelCardInfoActivity.this.getActivity(), skipUrl, "加油");
                    } else {
                        MyFuelCardInfoActivity.this.showToast(result.getData().message);
                    }
                } else if (p0.j0(result.getMessage())) {
                    MyFuelCardInfoActivity.this.showToast(result.getMessage());
                }
            }

            @Override
            public void b(Throwable e) {
                super.b(e);
            }

            @Override
            public void h(Call call) {
                super.h(call);
                // The finish hook closes the progress dialog, whichever step opened it.
                MyFuelCardInfoActivity.this.hideDialog();
            }

            @Override
            public void i(Call call) {
                super.i(call);
            }
        });
    }

    /**
     * 加载加油卡数据信息（余额）
     */
    private void loadFuelCardInfo() {
        ((m_2) h_2.h(this).e(new GetFuelCardInfoByIdApi().setFuelId(fuelId))).N(new f.j.d.r.a_2<HttpData<FuelCardBean>>(this) {
            @SuppressLint("SetTextI18n")
            @Override
            public void f(HttpData<FuelCardBean> result) {
                if (result.getData() != null) {
                    // fuelId is replaced by the server's value, so later record and add-fuel
                    // actions use the fetched id.
                    balanceAmount = Double.parseDouble(p0.W(result.getData().balanceAmount, "0"));
                    fuelId = p0.V(result.getData().fuelId);
                    balanceText.setText("余额：￥ " + p0.k("暂无", DictUtils.formatAmount(balanceAmount)));
                }
            }

            @Override
            public void b(Throwable e) {
                super.b(e);
                // A failed request shows a balance of 0 in place of the value taken from the
                // passed bean.
                balanceText.setText("余额：￥ 0");
            }

            @Override
            public void h(Call call) {
                super.h(call);
                MyFuelCardInfoActivity.this.hideDialog();
            }

            @Override
            public void i(Call call) {
                super.i(call);
            }
        });
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        try {
            // Builds this click's join point and hands it, with the cached SingleClick annotation,
            // to the advice body below, which decides whether the click runs.
            m.b.b.c_2 joinPointMakeJP = m.b.c.c.e_2.F(ajc$tjp_1, this, this, v);
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
            m.b.b.f_2 proceedingJoinPoint = (m.b.b.f_2) joinPointMakeJP;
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

    private static final /* synthetic */ void onClick_aroundBody_0(MyFuelCardInfoActivity INSTANCE, View view, m.b.b.c_2 joinPoint) throws Throwable {
        if (view == INSTANCE.recordLayout) {// 查看加油记录
            // Records need a card id; when it is null, the user is told to contact the operators.
            if (INSTANCE.fuelId != null) {
                FuelCardRecordActivity.start(INSTANCE, INSTANCE.fuelId);
            } else {
                INSTANCE.toast("没有默认油卡账户,请与运营人员联系！");
            }
        } else if (view == INSTANCE.addFuelLayout) {// 加油
            // When there is no fix, the user gets either the permission dialog or a toast plus a
            // new location attempt. When there is a fix, the URL request goes out with the current
            // coordinates.
            if (INSTANCE.latitude == 0.0 && INSTANCE.longitude == 0.0) {
                if (!z1.z(INSTANCE.getActivity(), "android.permission.ACCESS_FINE_LOCATION")) {
                    INSTANCE.showLocationPermissionDialog();
                } else {
                    INSTANCE.toast("正在定位中，请稍后重试！");
                    INSTANCE.startLocating();
                }
            } else {
                INSTANCE.requestFuelServerUrl();
            }
        }
    }

    private static final /* synthetic */ void onClick_aroundBody_1$advice(MyFuelCardInfoActivity myFuelCardInfoActivity, View view, m.b.b.c_2 joinPoint, SingleClickAspect singleClickAspect, m.b.b.f_2 proceedingJoinPoint, SingleClick singleClick) throws Throwable {
        // 以 类名.方法名(参数) 作为点击标记
        m.b.b.k.g_2 signature = (m.b.b.k.g_2) proceedingJoinPoint.getSignature();
        String className = signature.a().getName();
        String methodName = signature.getName();
        StringBuilder builder = new StringBuilder(className + "." + methodName);
        builder.append("(");
        Object[] args = proceedingJoinPoint.a();
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (i != 0) {
                builder.append(", ");
            }
            builder.append(arg);
        }
        String tag = builder.append(")").toString();
        long currentTimeMillis = System.currentTimeMillis();
        long lastTime = SingleClickAspect.ajc$inlineAccessFieldGet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTime(singleClickAspect);
        // A click passes if at least singleClick.value() milliseconds have passed since the last
        // accepted click, or if its tag differs. Example with a value of 1000: a tap at 0 passes,
        // the same view at 400 is dropped, and at 1200 it passes again.
        if (currentTimeMillis - lastTime >= singleClick.value() || !tag.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTag(singleClickAspect))) {
            // Time and tag are kept in the aspect instance and updated only for accepted clicks,
            // so a dropped tap does not extend the window.
            SingleClickAspect.ajc$inlineAccessFieldSet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTime(singleClickAspect, currentTimeMillis);
            SingleClickAspect.ajc$inlineAccessFieldSet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTag(singleClickAspect, tag);
            onClick_aroundBody_0(myFuelCardInfoActivity, view, proceedingJoinPoint);
        } else {
            n.a.b_2.q("SingleClick");
            n.a.b_2.i("%s 毫秒内发生快速点击：%s", singleClick.value(), tag);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches the balance on every resume, including the return from the refuel page or the
        // record screen.
        loadFuelCardInfo();
        // True only after the user chose GPS settings and has not cancelled or started a new
        // attempt since.
        if (pendingLocation) {
            startLocating();
        }
    }

    private static /* synthetic */ <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        // The unchecked cast to T lets a checked throwable leave methods that declare no throws.
        // The RuntimeException return type lets callers write throw in front of the call.
        throw (T) th;
    }
}
