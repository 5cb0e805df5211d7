/*
 * Shows a splash animation, then either asks for privacy consent or, once consent is on record,
 * starts push and loads the dictionary lists and a few global parameters into MMKV before choosing
 * the next screen. Control passes from the animation listener in initData to loadAllDictionaries,
 * either directly or through the consent dialog's push-registration callbacks. loadAllDictionaries
 * fires one asynchronous GetTypeApi request per dictionary. When the truckUseStatus request ends,
 * six GetGlobalParameterApi requests start, and the end of the fenceWarnDistanceApp request calls
 * navigateNext. Dictionary failures share retryCount, and the cache_user store together with
 * scanData decides where the user goes.
 */
package com.velbera.truckmarket.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocationClient;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.view.SlantedTextView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.tencent.mmkv.MMKV;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushRegisterCallback;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.app.AppApplication;
import com.velbera.truckmarket.http.api.GetGlobalParameterApi;
import com.velbera.truckmarket.http.api.GetTypeApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.http.model.HttpDataList;
import com.velbera.truckmarket.ui.model.TypeBean;

import app.common.AgreementStore;
import app.common.AppInfo;
import com.velbera.truckmarket.manager.ActivityStack;

import lib.common.util.StringUtils;

import timber.log.Timber;

import okhttp3.Call;

/**
 * 启动
 */
public final class SplashActivity extends AppActivity {


    /**
     * Counts failed dictionary requests across every fetchType call, because all their callbacks
     * increment this one field; the onEnd of each request compares it with 3.
     */
    private int retryCount;

    private LottieAnimationView splashLottieView;
    private SlantedTextView debugLabel;
    /**
     * Read from cache_user in initData; navigateNext sends the user to LoginActivity whenever it
     * is empty, and sets it to null after starting the next screen.
     */
    private String scanData;
    /**
     * MMKV store with ID cache_user, read for token, truck, transition and driver-status keys and
     * written with the push device token.
     */
    private MMKV userCache;
    /**
     * Default MMKV store that receives each dictionary as a JSON string and each global parameter,
     * keyed by the name that was requested.
     */
    private MMKV defaultCache;


    @Override
    @NonNull
    public ImmersionBar createStatusBarConfig() {
        // Hides the system bars so the animation fills the screen.
        return super.createStatusBarConfig().hideBar(BarHide.FLAG_HIDE_BAR);
    }

    @Override
    public int getLayoutId() {
        return R.layout.splash_activity;
    }

    @Override
    public void handleLauncherIntent() {
        // When the task already holds other activities, a launcher MAIN intent would put a second
        // splash on top of them; finishing here returns the user to the existing task instead of
        // restarting the flow.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction())) {
                finish();
                return;
            }
        }
        super.handleLauncherIntent();
    }

    @Override
    public void initView() {
        splashLottieView = findViewById(R.id.lav_splash_lottie);
        debugLabel = findViewById(R.id.iv_splash_debug);
        userCache = MMKV.mmkvWithID("cache_user");
        defaultCache = MMKV.defaultMMKV();
    }

    @Override
    public void initData() {
        // Shows the upper-cased build type on the slanted label, visible only when logging is
        // enabled; INVISIBLE keeps the label's layout space.
        debugLabel.setText(AppInfo.getBuildType().toUpperCase());
        debugLabel.setVisibility(AppInfo.isLogEnabled() ? View.VISIBLE : View.INVISIBLE);
        splashLottieView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener removes itself first, so the consent and loading flow runs once per
                // listener even if the animation ends again.
                splashLottieView.removeAnimatorListener(this);
                // With consent already given, the same push steps as the dialog's callbacks run
                // right away: notify app start, read the registration id, store it under
                // cache_push_device_token, then load dictionaries.
                if (isPrivacyAgreed()) {
                    PushAgent.getInstance(getContext()).onAppStart();
                    String deviceToken = PushAgent.getInstance(getContext()).getRegistrationId();
                    userCache.encode("cache_push_device_token", deviceToken);
                    loadAllDictionaries();
                } else {
                    showPrivacyDialog();
                }
            }
        }); // 动画结束回调
        // Read when initData runs, before the animation ends, so navigateNext later sees the
        // stored value.
        scanData = userCache.decodeString("scanData");
    }

    /**
     * 加载所有数据字典
     */
    private void loadAllDictionaries() {
        // Issues 47 independent asynchronous requests together, so they may complete in any order;
        // the only ordering hook is the truckUseStatus branch in fetchType's onEnd.
        fetchType("truckStatus"); // 车辆状态
        fetchType("mainJobStatus"); // 主运单管理状态
        fetchType("registCarType"); // 车辆类型
        fetchType("plateNumberColor"); // 车牌颜色
        fetchType("fuelType"); // 车辆燃料类型
        fetchType("quasiDrivingType"); // 准驾车型
        fetchType("publishedSourcesType"); // 货源类型
        fetchType("yesOrNo"); // 是与否
        fetchType("publishedSourcesModel"); // 可发布货源的车型类型
        fetchType("publishedSourcesGoodsWeight"); // 可发布货源的载重类型
        fetchType("publishedSourcesSettleType"); // 可发布货源的结算类型
        fetchType("publishedSourcesInsuranceService"); // 可发布货源的保险服务
        fetchType("offerSortord"); // 报价排序
        fetchType("publishedSourcesGoodsPack"); //可发布货源的货物打包类型
        fetchType("driversAmountChangeReason"); // 司机报销金额变更原因
        fetchType("driversRecordAccessIdentify"); // 司机档案查看口令
        fetchType("driversFuelAccessIdentify"); // 司机燃油查看口令
        fetchType("workType");
        fetchType("jobStatus");
        fetchType("jobExceptionReason"); // 任务异常原因
        fetchType("jobExceptionType"); // 任务异常类型
        fetchType("appJoinTeamType"); // 司机申请加入车队类型
        fetchType("joinPermissionType"); // 加入车队允许的车队身份和任务权限
        fetchType("driverChangePerm"); // 司机变动
        fetchType("carChangePerm"); // 车辆变动
        fetchType("appRefuseOrderCause");
        fetchType("orderCancelCause");
        fetchType("contractSignWay");
        fetchType("discountRefuelingWay"); // 优惠加油方式
        fetchType("gasType"); // 允许的加油种类
        fetchType("driversReleaseCarSendType"); // 非常用货源装货方式
        fetchType("driversReleaseCarTimeType"); // 装货时间类型
        fetchType("jobType");
        fetchType("invoiceStatus"); // 发票签收状态
        fetchType("settlePeriod"); // 结算周期
        fetchType("insuranceType"); // 保险类型
        fetchType("settleAccording"); // 结算想依据
        fetchType("workTypeContainer"); // 任务包含的类型
        fetchType("costType"); // 费用类型
        fetchType("jobGenGoodsSourceFlag"); // 订单匹配货源标识
        fetchType("jobDispatchMode"); // 调度方式枚举
        fetchType("driverEmergencyDegree"); // 紧急程度
        fetchType("todoJobType"); // 待办任务类型
        fetchType("businessWorkTaskStatus"); // 业务计划任务状态
        fetchType("businessWorkSource"); // 业务计划任务来源
        fetchType("licenceWarningType"); // 证照预警类型
        fetchType("truckUseStatus"); // 调度使用的车辆状态
    }

    private void fetchType(String type) {
        // Requests one dictionary by parent type. onSucceed caches it, onFail counts the failure,
        // and onEnd either aborts the app or, for truckUseStatus, starts the global parameter
        // requests.
        EasyHttp.get(this).api(new GetTypeApi().setParent(type)).request(new HttpCallback<HttpDataList<TypeBean>>(this) {
            @Override
            public void onEnd(Call call) {
                // Checked when each request ends, so as the third shared failure is counted, the
                // ending request shows the toast and finishes every activity in ActivityStack.
                // Example: failures on gasType, jobType and costType raise the count to 3, and the
                // request that sees 3 exits.
                if (retryCount == 3) {
                    toast("服务器连接失败，请检查网络！");
                    ActivityStack.getInstance().finishAll();
                    return;
                }
                // Runs when the truckUseStatus request ends, whether it succeeded or failed. Other
                // dictionary requests may still be running at that point.
                if ("truckUseStatus".equals(type)) {
                    fetchGlobalParameter("vehicletonnage");
                    fetchGlobalParameter("fenceWarnDistanceApp");
                    fetchGlobalParameter("grossmass");
                    fetchGlobalParameter("licenceWarningDays");
                    fetchGlobalParameter("waterControl");
                    fetchGlobalParameter("fileVisitPrefix");
                }
            }

            @Override
            public void onStart(Call call) {
                showDialog();
            }

            @Override
            public void onFail(Exception e) {
                // Incremented before the superclass handling, so the onEnd that follows for this
                // same request already sees the new count.
                retryCount++;
                super.onFail(e);
            }

            @Override
            public void onSucceed(HttpDataList<TypeBean> result) {
                // A null or empty list stores nothing, so any value cached by an earlier launch
                // stays in place.
                if (result.getData() != null && result.getData().size() > 0) {
                    String cacheKeyName = "";
                    // Each listed type maps to a cache key with the same text. Types that are not
                    // listed fall through to default and are not cached, so a new type added to
                    // loadAllDictionaries also needs a case here.
                    switch (type) {
                        case "truckStatus":
                            cacheKeyName = "truckStatus";
                            break;
                        case "mainJobStatus":
                            cacheKeyName = "mainJobStatus";
                            break;
                        case "registCarType":
                            cacheKeyName = "registCarType";
                            break;
                        case "plateNumberColor":
                            cacheKeyName = "plateNumberColor";
                            break;
                        case "fuelType":
                            cacheKeyName = "fuelType";
                            break;
                        case "quasiDrivingType":
                            cacheKeyName = "quasiDrivingType";
                            break;
                        case "publishedSourcesModel":
                            cacheKeyName = "publishedSourcesModel";
                            break;
                        case "truckUseStatus":
                            cacheKeyName = "truckUseStatus";
                            break;
                        case "publishedSourcesGoodsWeight":
                            cacheKeyName = "publishedSourcesGoodsWeight";
                            break;
                        case "publishedSourcesType":
                            cacheKeyName = "publishedSourcesType";
                            break;
                        case "publishedSourcesSettleType":
                            cacheKeyName = "publishedSourcesSettleType";
                            break;
                        case "publishedSourcesInsuranceService":
                            cacheKeyName = "publishedSourcesInsuranceService";
                            break;
                        case "yesOrNo":
                            cacheKeyName = "yesOrNo";
                            break;
                        case "offerSortord":
                            cacheKeyName = "offerSortord";
                            break;
                        case "publishedSourcesGoodsPack":
                            cacheKeyName = "publishedSourcesGoodsPack";
                            break;
                        case "driversAmountChangeReason":
                            cacheKeyName = "driversAmountChangeReason";
                            break;
                        case "driversRecordAccessIdentify":
                            cacheKeyName = "driversRecordAccessIdentify";
                            break;
                        case "driversFuelAccessIdentify":
                            cacheKeyName = "driversFuelAccessIdentify";
                            break;
                        case "workType":
                            cacheKeyName = "workType";
                            break;
                        case "jobStatus":
                            cacheKeyName = "jobStatus";
                            break;
                        case "invoiceStatus":
                            cacheKeyName = "invoiceStatus";
                            break;
                        case "appRefuseOrderCause":
                            cacheKeyName = "appRefuseOrderCause";
                            break;
                        case "orderCancelCause":
                            cacheKeyName = "orderCancelCause";
                            break;
                        case "jobExceptionReason":
                            cacheKeyName = "jobExceptionReason";
                            break;
                        case "jobExceptionType":
                            cacheKeyName = "jobExceptionType";
                            break;
                        case "appJoinTeamType":
                            cacheKeyName = "appJoinTeamType";
                            break;
                        case "joinPermissionType":
                            cacheKeyName = "joinPermissionType";
                            break;
                        case "driverChangePerm":
                            cacheKeyName = "driverChangePerm";
                            break;
                        case "carChangePerm":
                            cacheKeyName = "carChangePerm";
                            break;
                        case "contractSignWay":
                            cacheKeyName = "contractSignWay";
                            break;
                        case "discountRefuelingWay":
                            cacheKeyName = "discountRefuelingWay";
                            break;
                        case "gasType":
                            cacheKeyName = "gasType";
                            break;
                        case "driversReleaseCarSendType":
                            cacheKeyName = "driversReleaseCarSendType";
                            break;
                        case "driversReleaseCarTimeType":
                            cacheKeyName = "driversReleaseCarTimeType";
                            break;
                        case "jobType":
                            cacheKeyName = "jobType";
                            break;
                        case "settlePeriod":
                            cacheKeyName = "settlePeriod";
                            break;
                        case "insuranceType":
                            cacheKeyName = "insuranceType";
                            break;
                        case "settleAccording":
                            cacheKeyName = "settleAccording";
                            break;
                        case "workTypeContainer":
                            cacheKeyName = "workTypeContainer";
                            break;
                        case "costType":
                            cacheKeyName = "costType";
                            break;
                        case "jobGenGoodsSourceFlag":
                            cacheKeyName = "jobGenGoodsSourceFlag";
                            break;
                        case "jobDispatchMode":
                            cacheKeyName = "jobDispatchMode";
                            break;
                        case "driverEmergencyDegree":
                            cacheKeyName = "driverEmergencyDegree";
                            break;
                        case "todoJobType":
                            cacheKeyName = "todoJobType";
                            break;
                        case "businessWorkTaskStatus":
                            cacheKeyName = "businessWorkTaskStatus";
                            break;
                        case "businessWorkSource":
                            cacheKeyName = "businessWorkSource";
                            break;
                        case "licenceWarningType":
                            cacheKeyName = "licenceWarningType";
                            break;
                        default:
                            return;
                    }
                    // Stores the whole list as a JSON array string. Example: a gasType result with
                    // three TypeBean items becomes a three-element array string under key gasType
                    // in the default store.
                    defaultCache.encode(cacheKeyName, JSON.toJSONString(result.getData()));
                }
            }
        });
    }

    /**
     * 获取系统参数
     * fileVisitPrefix：平台访问附件应拼接的前缀
     */
    private void fetchGlobalParameter(String globalType) {
        // Requests one named system parameter and caches it. Its onEnd also drives navigation off
        // the splash screen.
        EasyHttp.get(SplashActivity.this)
                .api(new GetGlobalParameterApi().setParameterName(globalType))
                .request(new HttpCallback<HttpData<String>>(SplashActivity.this) {
                    @Override
                    public void onEnd(Call call) {
                        // Navigation is tied to this one request's end, success or failure, not to
                        // the other five parameters or the dictionary requests, which may still be
                        // in flight.
                        if ("fenceWarnDistanceApp".equals(globalType)) {
                            navigateNext();
                        }
                    }

                    @Override
                    public void onStart(Call call) {
                        showDialog();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onSucceed(HttpData<String> result) {
                        // An empty or null value stores nothing, so the previous cached value
                        // survives.
                        if (StringUtils.isNotEmpty(result.getData())) {
                            String cacheKeyName = "";
                            switch (globalType) {
                                case "fileVisitPrefix":
                                    cacheKeyName = "fileVisitPrefix";
                                    break;
                                case "fenceWarnDistanceApp":
                                    cacheKeyName = "fenceWarnDistanceApp";
                                    break;
                                case "vehicletonnage":
                                    cacheKeyName = "vehicletonnage";
                                    break;
                                case "grossmass":
                                    cacheKeyName = "grossmass";
                                    break;
                                case "licenceWarningDays":
                                    // Stored as an int rather than a string. A non-numeric value
                                    // makes Integer.parseInt throw NumberFormatException inside
                                    // onSucceed.
                                    defaultCache.encode("licenceWarningDays", Integer.parseInt(result.getData()));
                                    return;
                                case "waterControl":
                                    defaultCache.encode("waterControl", Integer.parseInt(result.getData()));
                                    return;
                                default:
                                    return;
                            }
                            // The plain-string parameters are stored unchanged under their own
                            // name.
                            defaultCache.encode(cacheKeyName, result.getData());
                        }
                    }
                });

    }

    /**
     * The only ways off this screen are navigateNext, the consent dialog's cancel button, and the
     * finishAll path in fetchType.
     */
    @Override
    public void onBackPressed() {
        // 启动页屏蔽返回键
    }

    private void navigateNext() {
        // && binds tighter than || and ?: binds loosest. Without both scanData and cache_token the
        // result is LoginActivity. Otherwise it is HomeActivity if truck id and transition are
        // both set or driver status is not 1, else AcceptCarActivity. Example: scanData and token
        // present, truck id empty, status 1 gives AcceptCarActivity; the same with status 2 gives
        // HomeActivity.
        Class<? extends Activity> aClass = StringUtils.isNotEmpty(scanData)
                && StringUtils.isNotEmpty(userCache.decodeString("cache_token"))
                ? StringUtils.isNotEmpty(userCache.decodeString("cache_truck_id"))
                && StringUtils.isNotEmpty(userCache.decodeString("cache_transition"))
                || userCache.decodeInt("cache_driver_status") != 1
                ? HomeActivity.class : AcceptCarActivity.class
                : LoginActivity.class;
        startActivity(aClass);
        // Cleared after the screen is launched, then the splash finishes so back from the next
        // screen does not return here.
        scanData = null;
        finish();
    }

    private boolean isPrivacyAgreed() {
        return AgreementStore.getInstance(this).isAgreementAccepted();
    }

    private void showPrivacyDialog() {
        // Touching outside cannot dismiss the dialog, so the user must choose. The last asConfirm
        // argument is false, and the popup is destroyed on dismiss.
        ConfirmPopupView popupView = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true)
                .asConfirm(getResources().getString(R.string.agreement_title), buildAgreementText(), "暂不使用", "同意",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Records consent for the map location SDK and in AgreementStore
                                // before AppApplication.initSdk runs, so a later launch takes the
                                // isPrivacyAgreed branch.
                                AMapLocationClient.updatePrivacyAgree(getContext(), true);
                                AgreementStore.getInstance(getApplicationContext()).setAgreementAccepted(true);
                                AppApplication.initSdk(getApplication());
                                // Both register callbacks end in loadAllDictionaries, so loading
                                // proceeds whether or not push registration succeeds.
                                PushAgent.getInstance(getApplicationContext()).register(new UPushRegisterCallback() {
                                    @Override
                                    public void onSuccess(String deviceToken) {
                                        // The success callback hops to the UI thread before
                                        // touching push, the cache and the dictionary requests.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Timber.d(StringUtils.defaultIfEmpty(deviceToken, "没有deviceToken"));
                                                PushAgent.getInstance(getContext()).onAppStart();
                                                String registrationId = PushAgent.getInstance(getContext()).getRegistrationId();
                                                userCache.encode("cache_push_device_token", registrationId);
                                                loadAllDictionaries();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFailure(String s, String s1) {
                                        // Logs the second failure argument, or a fallback text
                                        // when empty, then follows the same steps as success
                                        // without switching threads.
                                        Timber.d(StringUtils.defaultIfEmpty(s1, "没有deviceToken"));
                                        PushAgent.getInstance(getContext()).onAppStart();
                                        String deviceToken = PushAgent.getInstance(getContext()).getRegistrationId();
                                        userCache.encode("cache_push_device_token", deviceToken);
                                        loadAllDictionaries();
                                    }
                                });
                                // Called right after register is invoked, without waiting for
                                // either callback.
                                PushAgent.getInstance(SplashActivity.this).setPushCheck(true);
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {
                                // Declining closes the splash without loading anything or
                                // recording consent, so the dialog appears again next launch.
                                finish();
                            }
                        }, false);
        // LinkMovementMethod lets the ClickableSpans in the dialog's content TextView receive
        // taps; it is set before show.
        TextView tvContent = popupView.findViewById(R.id.tv_content);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        popupView.show();
    }

    @Deprecated
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private SpannableString buildAgreementText() {
        String content =
                "  请你务必审慎阅读、充分理解“服务协议”和“隐私政策”各条款，包括但不限于：" +
                        "为了向你提供司机运货等服务，我们需要收集你的设备信息、地图定位等个人信息。" +
                        "你可以在“设置”中查看、变更、删除个人信息并管理你的授权。\n" +
                        "  你可阅读" +
                        "《服务协议》" +
                        "和" +
                        "《隐私政策》" +
                        "了解详细信息。如你同意，请点击“同意”开始接受我们的服务";
        // Span ranges come from searching the literal text, so any edit to content must keep these
        // markers findable. A -1 index or an end before its start makes setSpan throw.
        int userAgreementStart = content.indexOf("《服务协议》");
        // The agreement link ends at the first "和" at or after a fixed offset. The text contains
        // an earlier "和" before this one, so if the earlier text changes, the offset must still
        // land past that one and before the "和" that follows 《服务协议》.
        int userAgreementEnd = content.indexOf("和", 112);
        int privacyStart = content.indexOf("《隐私政策》");
        // The privacy link ends where the closing sentence starts, so the span covers exactly
        // 《隐私政策》 (end index is exclusive).
        int privacyEnd = content.indexOf("了解详细信息。如你同意，请点击“同意”开始接受我们的服务");
        SpannableString spannableString = new SpannableString(content);
        ClickableSpan clickableSpanUserAgreement = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens the agreement page in the in-app web activity titled 用户协议.
                AgentWebActivity.start(getContext(), "http://www.company.example/agreement_sd.html", "用户协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //去除点击下划线
                ds.setColor(ds.linkColor);
                // The link keeps the paint's link colour but drops the default underline.
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickableSpanPrivacy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AgentWebActivity.start(getContext(), "http://www.company.example/privacy_sd.html", "隐私政策");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps each span from growing if text is inserted at its edges.
        spannableString.setSpan(clickableSpanUserAgreement, userAgreementStart, userAgreementEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpanPrivacy, privacyStart, privacyEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A blue ForegroundColorSpan is laid over each link range as well as the ClickableSpan.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue47B0FF)),
                userAgreementStart,
                userAgreementEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue47B0FF)),
                privacyStart,
                privacyEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
