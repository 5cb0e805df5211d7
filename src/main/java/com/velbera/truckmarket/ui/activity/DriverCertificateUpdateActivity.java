/*
 * Lets a driver renew an identity card, a driving licence and a qualification certificate whose
 * validity is near its end or already past it. initData reads the warning threshold from MMKV and
 * the driver id from the intent, then loads the driver record. The response marks each document as
 * near expiry or expired, and refreshStatus shows only the flagged sections and copies the
 * record's photo ids into working fields. Tapping a photo opens a popup to take, view or delete a
 * picture; a chosen image is compressed and then either uploaded or sent to recognition, which
 * fills dates and checks card numbers. The submit click compares the working values with the
 * loaded record, sends only what changed and hands the record back to the caller. Clicks go
 * through a single-click throttle, and start and the two mismatch warnings go through log and
 * permission aspects whose join point static parts are built in the static initializer.
 */
package com.velbera.truckmarket.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.hjq.base.BaseActivity;
import com.hjq.widget.view.SubmitButton;
import com.lxj.xpopup.core.BasePopupView;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.aop.LogAspect;
import com.velbera.truckmarket.aop.PermissionsAspect;
import com.velbera.truckmarket.aop.SingleClickAspect;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.DriverCertificateUpdateApi;
import com.velbera.truckmarket.http.api.GetDriverDetailsApi;
import com.velbera.truckmarket.http.api.RegisterApi;
import com.velbera.truckmarket.http.api.UniversalOCRApi;
import com.velbera.truckmarket.http.api.UploadFileApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.model.DriverCertificateUpdateBean;
import com.velbera.truckmarket.ui.model.DriverDataBean;
import com.velbera.truckmarket.ui.model.FileBean;
import com.velbera.truckmarket.ui.model.OCRBean;
import com.velbera.truckmarket.ui.model.OCRWordsBean;
import com.velbera.truckmarket.ui.model.TypeBean;
import com.velbera.truckmarket.ui.popup.ExamplePhotoPopup;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.PostRequest;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.OnPermissionPageCallback;
import com.hjq.toast.ToastUtils;
import com.easy.imgcompress.listener.OnCompressSinglePicListener;

import app.activitylaunch.DriverCertificateUpdateCall;
import app.activitylaunch.DriverCertificateUpdateInitCall;
import app.activitylaunch.DriverCertificateUpdateViewCall;
import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.Permissions;
import com.velbera.truckmarket.aop.SingleClick;
import app.common.MapUtils;
import com.velbera.truckmarket.http.glide.GlideApp;

import lib.common.util.DateUtils;
import lib.common.util.FileUtils;
import lib.common.util.StringUtils;

import java.io.File;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import okhttp3.Call;

/**
 * 修改证件信息
 */
public final class DriverCertificateUpdateActivity extends AppActivity {

    /**
     * Annotation caches, each filled on first use by reflection so getDeclaredMethod runs once per
     * method: ajc$anno$5 serves the listener form of start, ajc$anno$2 onClick, ajc$anno$4 d3 and
     * ajc$anno$3 b3.
     */
    private static Annotation ajc$anno$5;
    /**
     * Join point static parts assigned once in ajc$preClinit: ajc$tjp_0 is used by start,
     * ajc$tjp_3 by onClick, ajc$tjp_1 by d3 and ajc$tjp_2 by b3.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static Annotation ajc$anno$4;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static Annotation ajc$anno$3;
    private static JoinPoint.StaticPart ajc$tjp_2;
    private static Annotation ajc$anno$2;
    private static JoinPoint.StaticPart ajc$tjp_3;

    /**
     * 流程描述：
     * 1、上传司机身份证信息
     * 2、上传司机驾驶证信息
     * 3、上传司机从业资格证信息
     */
    private String driverId; // 司机id
    /**
     * Record loaded from the server; null until loadDriverDetails succeeds. Its photo ids and
     * dates stay as loaded and are the originals that the submit click and the date-field guards
     * compare against, while its three UpdateType fields are set on this screen from the validity
     * days.
     */
    private DriverDataBean driverData;
    /**
     * Collects the values sent by submitUpdateRequest; the submit click writes changed photo ids
     * into it and sets date fields back to null when they equal the loaded dates.
     */
    private DriverCertificateUpdateBean updateBean;
    /**
     * Default MMKV instance, read here only for the warning threshold.
     */
    private MMKV keyValueStore;
    /**
     * A document whose remaining validity days fall below this value is flagged, as near expiry if
     * still above 0, otherwise as expired.
     */
    private int licenceWarningDays; // 证件临期天数
    // 身份证更新布局
    private LinearLayoutCompat idCardLayout;
    private AppCompatImageView idCardFrontImage, idCardBackImage; // 身份证国徽面照片 头像面照片
    private AppCompatEditText driverNameEdit; // 司机姓名
    private AppCompatEditText idCardNumberEdit; // 身份证号码
    private AppCompatTextView idCardStartDateText, idCardEndDateText; // 身份证开始日期,结束日期
    // 驾驶证更新布局
    private ExamplePhotoPopup examplePhotoPopup;
    private LinearLayoutCompat drivingLicenceLayout;
    private AppCompatImageView drivingLicenceFrontImage, drivingLicenceBackImage; // 驾驶证正页照片,副页照片
    private AppCompatTextView drivingLicenceNumberText; // 驾驶证号码
    private AppCompatTextView drivingLicenceStartDateText, drivingLicenceEndDateText; // 驾驶证开始日期,结束日期
    // 从业资格更新布局
    private LinearLayoutCompat qualificationLayout;
    private AppCompatImageView qualificationImage; // 从业资格图片
    private AppCompatEditText qualificationNumberEdit; // 从业资格号码
    private AppCompatTextView qualificationEndDateText; // 从业资格证结束日期
    private SubmitButton submitButton;
    private AppCompatTextView idCardTitleText, drivingLicenceTitleText, qualificationTitleText; // 证件标题
    private AppCompatImageView idCardAsteriskImage, drivingLicenceAsteriskImage, qualificationAsteriskImage; // 证件标题的红色星号
    private AppCompatTextView idCardStatusText, drivingLicenceStatusText, qualificationStatusText; // 证件标题结束时的提示文字
    /**
     * Title, tip and example image handed to the popup; all three are set by the photoType switch
     * just before the popup is built.
     */
    private String examplePhotoTitle;
    private String examplePhotoTip;
    /**
     * -100 is what the face photo case passes, which has no example image.
     */
    private int examplePhotoResId = -100;
    /**
     * Each entry pairs a label with a code; the codes "1", "2" and "3" are the values the popup
     * dismiss handler compares against for take, view and delete.
     */
    private List<TypeBean> photoTypeList = new ArrayList<>();//--选择图库弹框数据
    /**
     * Which picture the current flow targets: 0 identity card emblem side, 1 portrait side, 2
     * face, 3 licence front page, 10 licence second page, 4 qualification certificate. onClick
     * sets it before the popup opens, and the image selection callbacks read it when they fire.
     */
    private int photoType = 0; // 拍照的类型
    /**
     * Filled in initData with the same three labels as photoTypeList.
     */
    public List<String> menuItems = new ArrayList<>(); // 拍照、查看、删除
    /**
     * Working copies of the photo ids. refreshStatus sets them from the loaded record, uploads and
     * recognition replace them, and delete sets them to null; the submit click compares them with
     * the ids in driverData to find what changed.
     */
    private String idCardFrontFileId; //身份证正反页照片url
    private String idCardSideFileId;
    private String drivingLicenceFrontFileId; //驾驶证正反页照片url
    private String drivingLicenceSideFileId;
    private String qualificationPhotoFileId; //从业资格照片url
    /**
     * Set from the record and by uploads of type 2, and cleared by delete of type 2.
     */
    private String faceFileId; //面部照片url

    /**
     * Plain launch with no result callback; the id travels as the "intent_id" extra that initData
     * reads back.
     */
    public static void start(Context context, String intentId) {
        Intent intent = new Intent(context, DriverCertificateUpdateActivity.class);
        intent.putExtra("intent_id", intentId);
        context.startActivity(intent);
    }

    /**
     * Launches the screen for a result through LogAspect; the real work is
     * startForResult_aroundBody0, reached by the aspect through the DriverCertificateUpdateCall
     * closure.
     */
    @Log
    public static void start(BaseActivity activity, String intentId, DriverCertificateUpdateActivity.OnDriverUpdateListener listener) {
        try {
            // The method is static, so the join point has no this or target, only the three
            // arguments.
            JoinPoint joinPoint = Factory.makeJP(DriverCertificateUpdateActivity.ajc$tjp_0, null, null, new Object[]{activity, intentId, listener});
            LogAspect aspect = LogAspect.aspectOf();
            Object[] args = new Object[]{activity, intentId, listener, joinPoint};
            // The closure carries the arguments plus the join point so the aspect can proceed into
            // the launch.
            ProceedingJoinPoint proceedingJoinPoint = new DriverCertificateUpdateCall(args).linkClosureAndJoinPoint(65536);
            Annotation annotation = DriverCertificateUpdateActivity.ajc$anno$5;
            // Only the first call pays for the reflective lookup of the Log annotation; later
            // calls reuse the cached value.
            if (annotation == null) {
                annotation = DriverCertificateUpdateActivity.class.getDeclaredMethod("start", BaseActivity.class, String.class, DriverCertificateUpdateActivity.OnDriverUpdateListener.class).getAnnotation(Log.class);
                DriverCertificateUpdateActivity.ajc$anno$5 = annotation;
            }

            // LogAspect runs around the launch and proceeds through the closure.
            aspect.aroundJoinPoint(proceedingJoinPoint, (Log) annotation);
        } catch (Throwable throwable) {
            // Rethrows whatever the aspect threw, checked or not, without wrapping it.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.driver_warning_update_activity;
    }

    @Override
    public void initData() {
        // Same three labels as photoTypeList, in the same order.
        menuItems.add("拍照");
        menuItems.add("查看");
        menuItems.add("删除");
        // Codes here must match the strings compared in the popup's onDismiss.
        photoTypeList.add(new TypeBean("拍照", "1"));
        photoTypeList.add(new TypeBean("查看", "2"));
        photoTypeList.add(new TypeBean("删除", "3"));
        keyValueStore = MMKV.defaultMMKV();
        // Falls back to 60 days when the key was never stored.
        licenceWarningDays = keyValueStore.decodeInt("licenceWarningDays", 60);
        // The driver id comes from the "intent_id" extra put there by start.
        driverId = getString("intent_id");
        if (driverId == null) {
            toast("数据错误！");
            finish();
        }
        // The bean is created before the load starts, so the submit click always has somewhere to
        // write.
        updateBean = new DriverCertificateUpdateBean();
        // Asynchronous; views are filled only when the response returns, through refreshStatus.
        loadDriverDetails();
    }

    @Override
    public void initView() {
        idCardLayout = findViewById(R.id.ll_id_card); // 身份证更新布局
        idCardBackImage = findViewById(R.id.img_id_card_reverse_photo); // 身份证头像照
        idCardFrontImage = findViewById(R.id.img_id_card_front_photo); // 身份证国徽面照片
        driverNameEdit = findViewById(R.id.et_driver_name); // 司机姓名
        idCardNumberEdit = findViewById(R.id.et_driver_id_card); // 身份证号码
        idCardStartDateText = findViewById(R.id.tv_driver_id_card_start); // 身份证开始日期
        idCardEndDateText = findViewById(R.id.tv_driver_id_card_end); // 身份证结束日期
        drivingLicenceLayout = findViewById(R.id.ll_driving_licence); // 驾驶证更新布局
        drivingLicenceFrontImage = findViewById(R.id.img_driving_licence_photo); // 上传驾驶证正页照
        drivingLicenceBackImage = findViewById(R.id.img_driving_licence_photo2); // 上传驾驶证副页照
        drivingLicenceNumberText = findViewById(R.id.tv_driver_license_card); // 驾驶证号码
        drivingLicenceStartDateText = findViewById(R.id.tv_driving_licence_start); // 驾驶证开始日期
        drivingLicenceEndDateText = findViewById(R.id.tv_driving_licence_end); // 驾驶证结束日期
        qualificationLayout = findViewById(R.id.ll_qualification_certificate); // 从业资格更新布局
        qualificationImage = findViewById(R.id.img_qualification_certificate_photo); // 上传从业资格照片
        qualificationNumberEdit = findViewById(R.id.et_qualification_certificate_no); // 从业资格证号码
        qualificationEndDateText = findViewById(R.id.tv_qualification_certificate_end_date); // 从业资格证结束日期
        submitButton = findViewById(R.id.sb_update); // 提交按钮
        idCardTitleText = findViewById(R.id.tv_id_card_title); // 身份证标题
        drivingLicenceTitleText = findViewById(R.id.tv_driver_license_title); // 驾驶证标题
        qualificationTitleText = findViewById(R.id.tv_qualification_certificate_title); // 从业资格证标题
        idCardAsteriskImage = findViewById(R.id.iv_asterisk_id_card_title); // 身份证标题的红色小星号
        idCardStatusText = findViewById(R.id.tv_id_card_title_end); // 身份证标题过期/临期提示文字
        drivingLicenceAsteriskImage = findViewById(R.id.iv_asterisk_driver_license_title); // 驾驶证标题的红色小星号
        drivingLicenceStatusText = findViewById(R.id.tv_driver_license_title_end); // 驾驶证标题过期/临期提示文字
        qualificationAsteriskImage = findViewById(R.id.iv_asterisk_qualification_certificate_title); // 从业资格证标题的红色小星号
        qualificationStatusText = findViewById(R.id.tv_qualification_certificate_title_end); // 从业资格证标题过期/临期提示文字
        // The name, id number and qualification number fields are not registered; every registered
        // view is dispatched by onClick.
        setOnClickListener(idCardFrontImage, idCardBackImage, drivingLicenceFrontImage, drivingLicenceBackImage, qualificationImage, submitButton, qualificationEndDateText, idCardStartDateText, idCardEndDateText, drivingLicenceStartDateText, drivingLicenceEndDateText);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Builds the join point with this activity as both this and target and the view as its
        // argument; makeJP returns an object that is also a ProceedingJoinPoint, which the
        // throttle below uses for its signature and arguments.
        try {
            JoinPoint joinPoint = Factory.makeJP(DriverCertificateUpdateActivity.ajc$tjp_3, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = DriverCertificateUpdateActivity.ajc$anno$2;
            // The SingleClick annotation is looked up once, and its value is the throttle window
            // in milliseconds.
            if (annotation == null) {
                annotation = DriverCertificateUpdateActivity.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                DriverCertificateUpdateActivity.ajc$anno$2 = annotation;
            }

            // The throttle and the real click handling run through onClick_aroundBody7.
            onClick_aroundBody7(this, view, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * 展示日期选择器
     *
     * @param type 0 身份证开始日期 1 身份证结束日期 3 驾驶证开始日期 4 驾驶证结束日期 5 从业资格证结束日期
     */
    private void showDatePicker(int type) {
        // The type argument selects both the target text view and the checks; values other than 0,
        // 1, 3, 4 and 5 change nothing.
        DatePicker picker = new DatePicker(this);
        DateWheelLayout wheelLayout = picker.getWheelLayout();
        picker.setOnDatePickedListener(new com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener() {

            @Override
            public void onDatePicked(int year, int month, int day) {
                // Month and day are not zero padded, so month 3 day 5 becomes "-3-5" rather than
                // "-03-05"; the text still goes through targetDate with the yyyy-MM-dd pattern.
                String targetDate = year + "-" + month + "-" + day;
                AppCompatTextView targetView = null;
                long currentTime = 0;
                // Despite its name, startTime holds the picked date in milliseconds, whichever
                // field is being edited.
                long startTime = targetDate(targetDate);
                switch (type) {
                    case 0: // 当前选择身份证开始日期
                        targetView = idCardStartDateText;
                        break;
                    case 1: // 当前选择身份证结束日期
                        // Compares against the start date loaded from the server, not against the
                        // start date currently shown on screen.
                        if (startTime < driverData.idCardVst) {
                            toast("终止日期不可早于起始日期");
                            return;
                        }
                        currentTime = DateUtils.nowMillis();
                        if (startTime < currentTime) {
                            toast("终止日期不可早于当前日期");
                            return;
                        }
                        targetView = idCardEndDateText;
                        break;
                    // Picking a licence start date has no range check.
                    case 3:
                        targetView = drivingLicenceStartDateText;
                        break;
                    case 4:
                        if (startTime < driverData.licensestarttime) {// 驾驶证结束时间不能小于驾驶证开始时间
                            toast("终止日期不可早于起始日期");
                            return;
                        }
                        currentTime = DateUtils.nowMillis();
                        if (startTime < currentTime) {// 驾驶证结束时间不能小于当前日期
                            toast("终止日期不可早于当前日期");
                            return;
                        }
                        targetView = drivingLicenceEndDateText;
                        break;
                    // The qualification certificate has no start date, so only the check against
                    // the current time applies.
                    case 5:
                        currentTime = DateUtils.nowMillis();
                        if (startTime < currentTime) {// 从业资格结束时间不能小于当前日期
                            toast("终止日期不可早于当前日期");
                            return;
                        }
                        targetView = qualificationEndDateText;
                        break;
                }
                // Stays null when a check returned early or the type matched no case, so the text
                // only changes for an accepted date.
                if (targetView != null) {
                    targetView.setText(targetDate);
                }

            }
        });
        wheelLayout.setDateMode(0);
        // The wheel spans the years 1900 to 3000 and opens on today.
        wheelLayout.setRange(com.github.gzuliyujiang.wheelpicker.entity.DateEntity.target(1900, 1, 1),
                com.github.gzuliyujiang.wheelpicker.entity.DateEntity.target(3000, 7, 1),
                com.github.gzuliyujiang.wheelpicker.entity.DateEntity.today());
        wheelLayout.setDateLabel("年", "月", "日");
        picker.show();
    }

    /**
     * @param targetDate 传入yyyy-MM-dd 返回long日期
     * @return
     */
    private long targetDate(String targetDate) {
        // Parses text in the yyyy-MM-dd pattern into epoch milliseconds through DateUtils.
        return DateUtils.toMillis(targetDate, "yyyy-MM-dd");
    }

    /**
     * 网络请求获取司机认证信息
     */
    private void loadDriverDetails() {

        // Fetches the driver record for driverId and turns the validity day counts into the three
        // UpdateType flags before updating the views.
        EasyHttp.get(this)
                .api(new GetDriverDetailsApi().setDriverid(driverId))
                .request(new HttpCallback<HttpData<DriverDataBean>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onSucceed(HttpData<DriverDataBean> result) {
                        // A response with no data leaves driverData as it was.
                        if (result.getData() != null) {
                            driverData = result.getData();
                            // 有效天数小于预警天数：大于0为临期，否则为已过期
                            if (driverData.idCardValidity < licenceWarningDays) {
                                if (driverData.idCardValidity > 0) {// 身份证临期
                                    driverData.idCardUpdateType = 1;
                                } else { // 证件过期
                                    driverData.idCardUpdateType = 2;
                                }
                            }
                            if (driverData.drivingLicenceValidity < licenceWarningDays) {
                                if (driverData.drivingLicenceValidity > 0) {// 驾驶证临期
                                    driverData.drivingLicenceUpdateType = 1;
                                } else { // 证件过期
                                    driverData.drivingLicenceUpdateType = 2;
                                }
                            }
                            if (driverData.qualificationCertificateValidity < licenceWarningDays) {
                                if (driverData.qualificationCertificateValidity > 0) {// 证件临期
                                    driverData.qualificationCertificateUpdateType = 1;
                                } else { // 证件过期
                                    driverData.qualificationCertificateUpdateType = 2;
                                }
                            }

                            // 其他信息赋值给视图
                            refreshStatus();
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        // Runs after both success and failure, so refreshStatus runs a second time
                        // on success; it reads driverData.
                        refreshStatus();
                        super.onEnd(call);
                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }
                });
    }

    /**
     * 隐私协议
     */
    private void showPrivacyDialog() {
        // The consent dialog cannot be closed with back or by touching outside, so the user must
        // pick one of the two buttons.
        com.lxj.xpopup.XPopup.Builder builder = new com.lxj.xpopup.XPopup.Builder(this);
        Boolean b = Boolean.FALSE;
        builder.dismissOnBackPressed(b).dismissOnTouchOutside(b)
                .isDestroyOnDismiss(true)
                .asConfirm("收集使用个人敏感信息提示",
                        "我们将收集您提交的身份证以及驾驶证信息，用于道路运输个人资料安全合规补全"
                                + ":如果您不同意该项授权，" + "我们将不会获取您提交的个人信息，并且当前功能将无法正常使用", "不同意", "同意", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                    // Agreeing only closes the dialog and the screen carries on.
                    @Override
                    public void onConfirm() {

                    }
                }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                    @Override
                    public void onCancel() {
                        // Refusing consent closes the screen.
                        ToastUtils.show("用户不同意收集个人敏感信息，司机注册功能无法正常使用！");
                        finish();
                    }
                }, false)
                .show();
    }

    /**
     * 根据证件状态展示对应的布局并赋值
     */
    private void refreshStatus() {
        // 0 默认 1即将过期，2已经过期
        if (driverData.idCardUpdateType == 1) {
            // 证件需要更新status
            idCardStatusText.setVisibility(View.VISIBLE);
            // Near expiry gets an orange hint and no red asterisk.
            idCardStatusText.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.orange_ef8a47));
            idCardStatusText.setText("（临期预警）");
            idCardAsteriskImage.setVisibility(View.GONE);
        } else if (driverData.idCardUpdateType == 2) {
            // Expired gets a red hint and the red asterisk is shown.
            idCardStatusText.setVisibility(View.VISIBLE);
            idCardStatusText.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.red_e30d0a));
            idCardStatusText.setText("（已过期）");
            idCardAsteriskImage.setVisibility(View.VISIBLE);
        }
        if (driverData.drivingLicenceUpdateType == 1) {
            // 证件需要更新status
            drivingLicenceStatusText.setVisibility(View.VISIBLE);
            drivingLicenceStatusText.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.orange_ef8a47));
            drivingLicenceStatusText.setText("（临期预警）");
            drivingLicenceAsteriskImage.setVisibility(View.GONE);
        } else if (driverData.drivingLicenceUpdateType == 2) {
            drivingLicenceStatusText.setVisibility(View.VISIBLE);
            drivingLicenceStatusText.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.red_e30d0a));
            drivingLicenceStatusText.setText("（已过期）");
            drivingLicenceAsteriskImage.setVisibility(View.VISIBLE);
        }
        if (driverData.qualificationCertificateUpdateType == 1) {
            // 证件需要更新status
            qualificationStatusText.setVisibility(View.VISIBLE);
            qualificationStatusText.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.orange_ef8a47));
            qualificationStatusText.setText("（临期预警）");
            qualificationAsteriskImage.setVisibility(View.GONE);
        } else if (driverData.qualificationCertificateUpdateType == 2) {
            qualificationStatusText.setVisibility(View.VISIBLE);
            qualificationStatusText.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.red_e30d0a));
            qualificationStatusText.setText("（已过期）");
            qualificationAsteriskImage.setVisibility(View.VISIBLE);
        }
        // 控制显示的证件
        idCardLayout.setVisibility(driverData.idCardUpdateType > 0 ? View.VISIBLE : View.GONE); // 证件更新布局
        // A section is visible only when its document was flagged, and the submit click validates
        // only the visible sections through the same type check.
        drivingLicenceLayout.setVisibility(driverData.drivingLicenceUpdateType > 0 ? View.VISIBLE : View.GONE); // 驾驶证更新布局
        qualificationLayout.setVisibility(driverData.qualificationCertificateUpdateType > 0 ? View.VISIBLE : View.GONE); // 从业资格更新布局
        // 赋值 后面判断一起提交
        driverNameEdit.setEnabled(false); // 司机姓名
        // The name is shown read only, so the submit never takes it from this field.
        driverNameEdit.setText(StringUtils.emptyToDefault(driverData.name, "")); // 司机姓名
        idCardNumberEdit.setText(StringUtils.emptyToDefault(driverData.idcard, "")); // 身份证号码
        // When the record has no licence number, the identity card number is shown in its place.
        drivingLicenceNumberText.setText(StringUtils.emptyToDefault(driverData.drivingLicenseNo, driverData.idcard)); // 驾驶证号码
        qualificationNumberEdit.setText(StringUtils.emptyToDefault(driverData.qualificationCode, "")); // 从业资格证号码
        // A date of 0 or below is shown as blank, which the submit click then treats as a missing
        // date.
        idCardStartDateText.setText(driverData.idCardVst <= 0 ? "" : DateUtils.format(driverData.idCardVst, "yyyy-MM-dd")); // 身份证开始日期
        idCardEndDateText.setText(driverData.idCardVet <= 0 ? "" : DateUtils.format(driverData.idCardVet, "yyyy-MM-dd")); // 身份证结束日期
        drivingLicenceStartDateText.setText(driverData.licensestarttime <= 0 ? "" : DateUtils.format(driverData.licensestarttime, "yyyy-MM-dd")); // 驾驶证开始日期
        drivingLicenceEndDateText.setText(driverData.licenseendtime <= 0 ? "" : DateUtils.format(driverData.licenseendtime, "yyyy-MM-dd")); // 驾驶证结束日期
        qualificationEndDateText.setText(driverData.qualificationValidity <= 0 ? "" : DateUtils.format(driverData.qualificationValidity, "yyyy-MM-dd")); // 从业资格证结束日期

        // 照片
        idCardFrontFileId = driverData.idcardfrontfileid; // 身份证国徽面照片
        // Resets every working photo id to the loaded value, so any later call of refreshStatus
        // discards pictures uploaded since.
        idCardSideFileId = driverData.idcardsidefileid; // 身份证头像照
        drivingLicenceFrontFileId = driverData.driverlicensefileid; // 驾驶证正页照
        drivingLicenceSideFileId = driverData.driversidelicensefileid; // 驾驶证副页照
        faceFileId = driverData.facefileid; // 面部照片
        qualificationPhotoFileId = driverData.qualificationPhoto; // 从业资格证照片
        // Images are reloaded after the ids are copied, so the views show the record's pictures.
        loadImages();
    }

    /**
     * Loads all five document pictures from their current working ids; it is called again after
     * each upload, recognition and delete so the views follow the fields. MapUtils.getImageUrl
     * turns an id into an address, an empty result loads nothing and shows the error image, and
     * each picture is center cropped and then given 4 dp rounded corners, which at a display
     * density of 2.0 is 8 pixels.
     */
    private void loadImages() {
        // 身份证国徽面照片
        GlideApp.with(this)
                .load(StringUtils.emptyToDefault(MapUtils.getImageUrl(idCardFrontFileId), ""))
                .placeholder(R.mipmap.img_id_card_back)
                .error(R.mipmap.img_id_card_back).transform(new com.bumptech.glide.load.MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics())))).into(idCardFrontImage);
        // 身份证头像面照片
        GlideApp.with(this)
                .load(StringUtils.emptyToDefault(MapUtils.getImageUrl(idCardSideFileId), ""))
                .placeholder(R.mipmap.img_id_card_head)
                .error(R.mipmap.img_id_card_head).transform(new com.bumptech.glide.load.MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics())))).into(idCardBackImage);
        // 驾驶证正页照
        GlideApp.with(this)
                .load(StringUtils.emptyToDefault(MapUtils.getImageUrl(drivingLicenceFrontFileId), ""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(R.drawable.ic_no_photo).transform(new com.bumptech.glide.load.MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics())))).into(drivingLicenceFrontImage);
        // 驾驶证副页照
        GlideApp.with(this)
                .load(StringUtils.emptyToDefault(MapUtils.getImageUrl(drivingLicenceSideFileId), ""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(R.drawable.ic_no_photo).transform(new com.bumptech.glide.load.MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics())))).into(drivingLicenceBackImage);
        // 从业资格证照片
        GlideApp.with(this)
                .load(StringUtils.emptyToDefault(MapUtils.getImageUrl(qualificationPhotoFileId), ""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(R.drawable.ic_no_photo).transform(new com.bumptech.glide.load.MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics())))).into(qualificationImage);
    }

    /**
     * 权限申请
     */
    private void pickImageWithPermission() {
        // Asks for storage and camera together, because picking a picture may take a new photo or
        // read one from the gallery.
        XXPermissions.with(this)
                .permission("android.permission.READ_EXTERNAL_STORAGE")
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .permission("android.permission.CAMERA")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> permissions, boolean isAll) {
                        // As the toast text says, a true flag is handled as a permanent refusal,
                        // so only the system settings page can grant the permissions again.
                        if (isAll) {
                            ToastUtils.show("被永久拒绝授权，请手动授予相机以及存储权限");
                            // If the user grants the permissions from the settings page, the
                            // picker opens straight away, just as on a normal grant.
                            XXPermissions.startPermissionActivity(getActivity(), permissions, new OnPermissionPageCallback() {
                                @Override
                                public void onGranted() {
                                    // Only the first selected path is used; it is compressed for
                                    // the picture type current when the selection returns.
                                    ImageSelectActivity.start(DriverCertificateUpdateActivity.this, new ImageSelectActivity.ImageSelectListener() {
                                        @Override
                                        public void onSelected(List<String> list) {
                                            // 压缩获取的文件
                                            compressAndUpload(photoType, new File(list.get(0)));
                                        }

                                        @Override
                                        public void onCancel() {
                                        }
                                    });
                                }

                                @Override
                                public void onDenied() {
                                    ToastUtils.show("您已拒绝授予相机以及存储权限！相关功能无法使用！");
                                }
                            });
                        } else {
                            // Denied without the permanent flag: only a toast, and the user must
                            // start again.
                            ToastUtils.show("获取相机和存储权限失败！无法正常上传图片!请前往设置页面手动授予！");
                        }
                    }

                    @Override
                    public void onGranted(List<String> permissions, boolean isAll) {
                        // The flag is true only when all three permissions were granted; a partial
                        // grant gets the same failure toast as a denial.
                        if (isAll) {
                            //跳转图库
                            ImageSelectActivity.start(DriverCertificateUpdateActivity.this, new ImageSelectActivity.ImageSelectListener() {
                                @Override
                                public void onSelected(List<String> list) {
                                    // 压缩获取的文件
                                    compressAndUpload(photoType, new File(list.get(0)));
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                        } else {
                            ToastUtils.show("获取相机和存储权限失败！无法正常上传图片!请前往设置页面手动授予！");
                        }
                    }
                });

    }

    /**
     * 压缩图片然后上传
     */
    private void compressAndUpload(int photoType, File imageFile) {
        // Shrinks the picture to at most 1200 pixels on its long side and a size limit of 250 as
        // the compression library measures it, then passes the result to recognizeImage.
        com.easy.imgcompress.EasyImgCompress.withSinglePic(getActivity(), imageFile.getAbsolutePath())
                .maxPx(1200)
                .maxSize(250)
                .enableLog(true)
                .setOnCompressSinglePicListener(new OnCompressSinglePicListener() {
                    @Override
                    public void onStart() {
                        timber.log.Timber.d("EasyImgCompress============onStart");
                        // The loading dialog opened here stays up through the upload and is closed
                        // by the request's onEnd, or right away if compression fails.
                        showDialog();//压缩开始弹窗
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The log line prints the compressed size and path.
                        timber.log.Timber.d("EasyImgCompress=====onSuccess 图片文件大小为 = " + com.easy.imgcompress.util.GBMBKBUtil.getSize(file.length()) + " getAbsolutePath= " + file.getAbsolutePath());
                        //调用图片识别接口
                        recognizeImage(photoType, file);
                    }

                    @Override
                    public void onError(String error) {
                        timber.log.Timber.d("EasyImgCompress=====onError error = %s", error);
                        // On compression failure nothing is uploaded and the working ids stay as
                        // they were.
                        toast("图片压缩失败！");
                        hideDialog();//压缩结束关闭弹窗
                    }
                }).start();
    }

    /**
     * 提交证件更新
     */
    private void submitUpdateRequest() {
        // Sends the driver id plus whatever the submit click wrote into updateBean; date fields
        // the click reset to null carry no value.
        EasyHttp.post(this).api(new DriverCertificateUpdateApi()
                .setDriverid(driverData.driverid) // 司机ID
                .setDriverlicensefileid(updateBean.driverlicensefileid) // 驾驶证正页ID
                .setDriversidelicensefileid(updateBean.driversidelicensefileid) // 驾驶证副页ID
                .setIdcardfrontfileid(updateBean.idcardfrontfileid) // 身份证国徽页ID
                .setIdcardsidefileid(updateBean.idcardsidefileid) // 身份证头像页ID
                .setIdCardVet(updateBean.idCardVet) // 身份证结束日期
                .setIdCardVst(updateBean.idCardVst) // 身份证开始日期
                .setQualificationValidity(updateBean.qualificationValidity) // 从业资格证结束有效期
                .setLicenseendtime(updateBean.licenseendtime) // 驾驶证结束日期
                .setLicensestarttime(updateBean.licensestarttime) // 驾驶证开始日期
                .setQualificationPhoto(updateBean.qualificationPhoto) // 从业资格证照片ID
        ).request(new HttpCallback<HttpData<RegisterApi.Bean>>(this) {
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // The error state is shown one second after the failure and lasts three seconds.
                postDelayed(() -> {
                    submitButton.showError(3000l);
                }, 1000);
            }

            @Override
            public void onEnd(Call call) {
            }


            @Override
            public void onSucceed(HttpData<RegisterApi.Bean> result) {
                // On success the caller gets the driver record as it was loaded, not the changed
                // values.
                toast("证件更新成功，请耐心等待审核！");
                // RESULT_OK is -1, the code startForResult_aroundBody0 checks before calling
                // onResult.
                setResult(RESULT_OK, new Intent().putExtra("intent_result_data", driverData));
                // The success animation starts one second later, and the screen closes one second
                // after that.
                postDelayed(() -> {
                    submitButton.showSucceed();
                    // 延时1s，关闭页面
                    postDelayed(() -> {
                        finish();
                    }, 1000);
                }, 1000);
            }

            @Override
            public void onStart(Call call) {
                // The button shows its progress state while the request runs.
                submitButton.showProgress();
            }
        });
    }

    /**
     * 上传照片，需要识别的证件调用识别接口并回显证件信息
     */
    private void recognizeImage(int photoType, File file) {
        // Picks one of two requests by picture type and returns at once; the callbacks do the rest
        // on the response. Either way the loading dialog is closed in onEnd, and on success the
        // compressed file is deleted after the ids are updated.
        PostRequest postRequest;
        HttpCallback httpCallback;
        // MapUtils maps the picture type to a recognition type, or to "NO_OCR_PHOTO" for pictures
        // that are only stored.
        String recognizeType = MapUtils.getOcrType(photoType); // 证件类型
        // Plain upload path: the response's fileName becomes the new working id.
        if ("NO_OCR_PHOTO".equals(recognizeType)) {
            postRequest = EasyHttp.post(this).api(new UploadFileApi()
                    .setFile(file));
            httpCallback = new HttpCallback<HttpData<FileBean>>(this) {

                @Override
                public void onSucceed(HttpData<FileBean> result) {
                    // Trimmed so stray whitespace from the server cannot make an unchanged id look
                    // changed when the submit click compares it.
                    String picUrlId = StringUtils.trimToEmpty(result.getData().fileName);
                    // Only types 2, 4 and 10 are stored here; any other type is uploaded without
                    // changing a working id.
                    if (photoType == 2) {
                        faceFileId = picUrlId;
                    } else if (photoType == 4) {
                        qualificationPhotoFileId = picUrlId;
                    } else if (photoType == 10) {
                        drivingLicenceSideFileId = picUrlId;
                    }
                    // Reloading shows the new picture, or the placeholder again if the id came
                    // back empty.
                    loadImages();
                    // 删除压缩图片文件
                    FileUtils.delete(file);
                }

                @Override
                public void onEnd(Call call) {
                    // Closes the dialog opened when compression started, whether the upload
                    // succeeded or failed.
                    hideDialog();//关闭弹窗
                    super.onEnd(call);
                }
            };
        } else {
            // Recognition path: the server both stores the picture and returns labelled words read
            // from it, and the returned url becomes the working id.
            postRequest = EasyHttp.post(this).api(new UniversalOCRApi()
                    .setType(recognizeType)
                    .setFile(file));
            httpCallback = new HttpCallback<HttpData<OCRBean>>(this) {

                @Override
                public void onSucceed(HttpData<OCRBean> result) {
                    // numberId and endDate record what the recognition found; the type switch
                    // below uses them to reject a photo of the wrong side of the identity card.
                    String numberId = null;
                    String endDate = null;
                    // Each returned word is matched by its Chinese label; labels not listed below
                    // are ignored.
                    if (result.getData().info != null && result.getData().info.size() > 0) {
                        for (OCRWordsBean infoBean : result.getData().info) {
                            if ("公民身份号码".equals(infoBean.word)) { // 返回身份证号，根据身份证号判断是否进行证件更新
                                numberId = StringUtils.trimToEmpty(infoBean.value);
                                // A number that differs from the account's id card number opens
                                // the mismatch warning through d3 and returns before any id is
                                // stored, so the old picture stays.
                                if (!driverData.idcard.equals(numberId)) {
                                    d3();
                                    return;
                                }
                            }
                            // The number read from the licence is compared with the account's id
                            // card number; a mismatch opens the warning through b3 and stores
                            // nothing.
                            if ("证号".equals(infoBean.word)) { // 返回驾驶证号，根据驾驶证号判断是否进行证件更新
                                String cardId = StringUtils.trimToEmpty(infoBean.value);
                                if (!cardId.equals(driverData.idcard)) {
                                    b3();
                                    return;
                                }
                            }
                            // An issue date read from the card fills the identity card start date;
                            // the service sends it as yyyyMMdd and it is shown as yyyy-MM-dd.
                            if ("签发日期".equals(infoBean.word)) {
                                long date = DateUtils.toMillis(infoBean.value, "yyyyMMdd");
                                idCardStartDateText.setText(StringUtils.nullToEmpty(DateUtils.format(date, "yyyy-MM-dd")));
                            }
                            // A validity start read from the licence fills the licence start date.
                            if ("有效起始日期".equals(infoBean.word)) {
                                long date = DateUtils.toMillis(infoBean.value, "yyyyMMdd");
                                drivingLicenceStartDateText.setText(StringUtils.nullToEmpty(DateUtils.format(date, "yyyy-MM-dd")));
                            }
                            // Licence validity end: "长期" becomes the far future constant, and any
                            // other value is parsed as yyyyMMdd.
                            if ("有效期限".equals(infoBean.word)) {
                                long defaultTime = DateUtils.toMillis("29991231", "yyyyMMdd"); // 长期有效按2999-12-31处理
                                if (!"长期".equals(infoBean.value)) {
                                    defaultTime = DateUtils.toMillis(infoBean.value, "yyyyMMdd");
                                }
                                // An end date already past stops reading further words, but the
                                // picture is still stored by the switch below.
                                if (defaultTime < DateUtils.nowMillis()) {
                                    toast("终止日期不可早于当前日期");
                                    break;
                                }
                                drivingLicenceEndDateText.setText(StringUtils.nullToEmpty(DateUtils.format(defaultTime, "yyyy-MM-dd")));
                            }
                            // Identity card expiry: endDate is recorded before the past-date check
                            // so case 0 below can tell that the emblem side was read.
                            if ("失效日期".equals(infoBean.word)) {
                                long defaultTime = DateUtils.toMillis("29991231", "yyyyMMdd"); // 长期有效按2999-12-31处理
                                if (!"长期".equals(infoBean.value)) {
                                    defaultTime = DateUtils.toMillis(infoBean.value, "yyyyMMdd");
                                }
                                endDate = infoBean.value;
                                // An expired card clears the emblem picture and returns, so the
                                // picture just uploaded is not kept.
                                if (defaultTime < DateUtils.nowMillis()) {
                                    toast("终止日期不可早于当前日期");
                                    idCardFrontFileId = null;
                                    loadImages();
                                    return;
                                }
                                idCardEndDateText.setText(StringUtils.nullToEmpty(DateUtils.format(defaultTime, "yyyy-MM-dd")));
                            }
                        }
                    }
                    // Types 0 and 1 must have produced the word expected from that side of the
                    // card; otherwise the user is asked to retake the photo, and the method
                    // returns before storing the id or deleting the compressed file.
                    switch (photoType) {
                        case 0:
                            if (StringUtils.isEmpty(endDate)) {
                                showToast("请拍摄身份证国徽面,避免反光,确认文字内容清晰可见！");
                                return;
                            }
                            // An empty url is stored as "", which the submit click treats as a
                            // missing photo.
                            idCardFrontFileId = StringUtils.emptyToDefault(result.getData().url, "");
                            break;
                        case 1:
                            if (StringUtils.isEmpty(numberId)) {
                                showToast("请拍摄身份证人像面,避免反光,确认文字内容清晰可见！");
                                return;
                            }
                            idCardSideFileId = StringUtils.emptyToDefault(result.getData().url, "");
                            break;
                        case 3:
                            // The licence front page is stored without needing any word to be
                            // recognised.
                            drivingLicenceFrontFileId = StringUtils.emptyToDefault(result.getData().url, "");
                            break;
                    }
                    // Reloads the views for any stored id; the deletion after it removes only the
                    // compressed copy, not the picked original.
                    loadImages();
                    // 删除压缩图片文件
                    FileUtils.delete(file);
                }

                @Override
                public void onEnd(Call call) {
                    // Closes the loading dialog in every outcome, including the early returns
                    // above.
                    hideDialog();//关闭弹窗
                    super.onEnd(call);
                }

            };
        }
        // The request is only sent here, after the branch has set both the request and its
        // matching callback.
        postRequest.request(httpCallback);
    }

    @Permissions("android.permission.CALL_PHONE")
    private void d3() {
        try {
            // Routes the identity card mismatch warning through PermissionsAspect with the
            // CALL_PHONE annotation, since the warning's confirm button places a call; the
            // DriverCertificateUpdateInitCall closure holds this activity and the join point.
            JoinPoint joinPoint = Factory.makeJP(DriverCertificateUpdateActivity.ajc$tjp_1, this, this);
            PermissionsAspect aspect = PermissionsAspect.aspectOf();
            Object[] args = new Object[]{this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new DriverCertificateUpdateInitCall(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = DriverCertificateUpdateActivity.ajc$anno$4;
            // The Permissions annotation is read from d3 once and cached in ajc$anno$4.
            if (annotation == null) {
                annotation = DriverCertificateUpdateActivity.class.getDeclaredMethod("d3").getAnnotation(Permissions.class);
                DriverCertificateUpdateActivity.ajc$anno$4 = annotation;
            }

            aspect.aroundJoinPoint(proceedingJoinPoint, (Permissions) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Shows the name and id card number from the loaded record, so the user knows what the new
     * picture must match. "联系客服" dials the service line through CallPhoneConfirmListener, while
     * "忽略" does nothing and leaves the old picture in place.
     */
    public static final void showIdCardWarningDialog_aroundBody2(DriverCertificateUpdateActivity activity, JoinPoint joinPoint) {
        (new com.lxj.xpopup.XPopup.Builder(activity.getActivity())).isDestroyOnDismiss(true).asConfirm("警告", "当前身份证识别出的身份证信息与原账号信息不一致，请保持姓名和身份证号与以下信息一致。\n 姓名：【" + activity.driverData.name + "】\n身份证号：【" + activity.driverData.idcard + "】\n如有疑问，请联系平台客服：4000000000", "忽略", "联系客服", new DriverCertificateUpdateActivity.CallPhoneConfirmListener(activity), new DriverCertificateUpdateActivity.CancelNoOpListener(activity), false).show();
    }

    @Permissions("android.permission.CALL_PHONE")
    private void b3() {
        try {
            // Same permission routing as d3, for the licence mismatch warning, using ajc$tjp_2,
            // ajc$anno$3 and the DriverCertificateUpdateViewCall closure.
            JoinPoint joinPoint = Factory.makeJP(DriverCertificateUpdateActivity.ajc$tjp_2, this, this);
            PermissionsAspect aspect = PermissionsAspect.aspectOf();
            Object[] args = new Object[]{this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new DriverCertificateUpdateViewCall(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = DriverCertificateUpdateActivity.ajc$anno$3;
            if (annotation == null) {
                annotation = DriverCertificateUpdateActivity.class.getDeclaredMethod("b3").getAnnotation(Permissions.class);
                DriverCertificateUpdateActivity.ajc$anno$3 = annotation;
            }

            aspect.aroundJoinPoint(proceedingJoinPoint, (Permissions) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The number shown as the expected licence number is the account's id card number, the same
     * value the recognition check compares with.
     */
    public static final void showDriverLicenceWarningDialog_aroundBody4(DriverCertificateUpdateActivity activity, JoinPoint joinPoint) {
        (new com.lxj.xpopup.XPopup.Builder(activity.getActivity())).isDestroyOnDismiss(true).asConfirm("警告", "当前驾驶证识别出的驾驶证信息与原账号信息不一致，请保持驾驶证号与以下信息一致。\n 驾驶证号：【" + activity.driverData.idcard + "】\n如有疑问，请联系平台客服：4000000000", "忽略", "联系客服", new DriverCertificateUpdateActivity.CallPhoneConfirmListener2(activity), new DriverCertificateUpdateActivity.CancelNoOpListener2(activity), false).show();
    }

    /**
     * Reads photoType, so onClick must set it before this is called; photoFileId is the working id
     * of the tapped picture, used for view and delete. Any action happens in onDismiss, after the
     * popup closes.
     */
    private void showExamplePhotoPopup(String photoFileId) {
        // 展示示例照片信息
        switch (photoType) {
            case 0:
                examplePhotoTitle = "身份证(国徽面)照片";
                examplePhotoTip = "请按照示例上传身份证(国徽面)照片，确保证件四角齐全，照片清晰，亮度均匀";
                examplePhotoResId = R.mipmap.img_id_card_back;
                break;
            case 1:
                examplePhotoTitle = "身份证(人像面)";
                examplePhotoTip = "请按照示例上传身份证(人像面)照片，确保证件四角齐全，照片清晰，亮度均匀";
                examplePhotoResId = R.mipmap.img_id_card_head;
                break;
            case 2:
                examplePhotoTitle = "人脸照片";
                examplePhotoTip = "请上传人脸照片照片，确保照片清晰，亮度均匀";
                examplePhotoResId = -100;
                break;
            case 3:
                examplePhotoTitle = "驾驶证正页照片";
                examplePhotoTip = "请按照示例上传驾驶证正页照片，确保证件四角齐全，照片清晰，亮度均匀";
                examplePhotoResId = R.mipmap.img_example_driving_license_front;
                break;
            case 10:
                examplePhotoTitle = "驾驶证副页照片";
                examplePhotoTip = "请按照示例上传驾驶证副页照片，确保证件四角齐全，照片清晰，亮度均匀";
                examplePhotoResId = R.mipmap.img_example_driving_license_second;
                break;
            case 4:
                examplePhotoTitle = "从业资格证照片";
                examplePhotoTip = "请按照示例上传从业资格证照片，确保照片清晰，亮度均匀";
                examplePhotoResId = R.mipmap.img_example_qualification_certificate;
                break;
        }
        // A new popup is built on every tap with the title, tip and example chosen above and the
        // three action entries.
        examplePhotoPopup = new ExamplePhotoPopup(getActivity(), examplePhotoTitle, examplePhotoTip, examplePhotoResId, photoTypeList); // 复用放大图片的弹窗
        new com.lxj.xpopup.XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true)
                .setPopupCallback(new com.lxj.xpopup.interfaces.SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        // The selected code is read when the popup closes; closing it without a
                        // choice matches no branch and does nothing.
                        String type = examplePhotoPopup.getSelectedValue();
                        // Take photo: when any of the three permissions is missing, an explanation
                        // dialog comes first and the system request only runs if the user agrees.
                        if ("1".equals(type)) {
                            // 拍照
                            if (!XXPermissions.isGranted(getActivity(), "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                                    "android.permission.CAMERA")) {
                                new com.lxj.xpopup.XPopup.Builder(getActivity())
                                        .dismissOnTouchOutside(false)
                                        .isDestroyOnDismiss(true)
                                        .asConfirm("相机信息和存储授权提示",
                                                "为了实现二维码扫描、交接车操作拍照上传图片、设置头像、司机注册上传照片、车辆注册上传照片信息以及运单操作需要拍照上传图片数据功能，同时上述功能支持从相册中选取图片上传，需要访问您的拍摄照片和录制权限以及存储权限，您如果拒绝开启，将无法使用上述功能。", "不同意", "同意",
                                                new com.lxj.xpopup.interfaces.OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        // pickImageWithPermission opens the picker itself
                                                        // once the permissions are granted.
                                                        pickImageWithPermission();
                                                    }
                                                }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                                            @Override
                                            public void onCancel() {
                                                ToastUtils.show("获取相机和存储权限失败！无法正常上传图片!请前往设置页面手动授予！");
                                            }
                                        }, false)
                                        .show();
                                return;
                            } else {
                                //跳转图库
                                ImageSelectActivity.start(DriverCertificateUpdateActivity.this, new ImageSelectActivity.ImageSelectListener() {
                                    // Permissions already granted: the picker opens at once and
                                    // the first selected file goes to compression for the current
                                    // type.
                                    @Override
                                    public void onSelected(List<String> list) {
                                        // 压缩获取的文件
                                        compressAndUpload(photoType, new File(list.get(0)));

                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                            }
                        } else if ("2".equals(type)) {
                            // 查看
                            if (StringUtils.isNotEmpty(photoFileId)) {
                                // View: the one-entry list is previewed from index size - 1, which
                                // is 0.
                                List<String> imageList = new ArrayList<>();
                                imageList.add(MapUtils.getPreviewUrl(photoFileId));
                                ImagePreviewActivity.start(DriverCertificateUpdateActivity.this, imageList, imageList.size() - 1);
                            } else {
                                toast("没有照片呀");
                            }
                        } else if ("3".equals(type)) {
                            // Delete: only allowed when the tapped picture has an id; clearing the
                            // field for the current type makes the submit click treat that photo
                            // as missing.
                            if (StringUtils.isNotEmpty(photoFileId)) {
                                // 删除
                                switch (photoType) {
                                    case 0:
                                        idCardFrontFileId = null;
                                        break;
                                    case 1:
                                        idCardSideFileId = null;
                                        break;
                                    case 2:
                                        faceFileId = null;
                                        break;
                                    case 3:
                                        drivingLicenceFrontFileId = null;
                                        break;
                                    case 10:
                                        drivingLicenceSideFileId = null;
                                        break;
                                    case 4:
                                        qualificationPhotoFileId = null;
                                        break;
                                }
                                // The reload shows the placeholder for the cleared picture.
                                loadImages();
                            } else {
                                toast("请先拍照！");
                            }
                        }
                        // The base callback's onDismiss runs after the selection is handled.
                        super.onDismiss(popupView);
                    }
                })
                .asCustom(examplePhotoPopup)
                .show();
    }


    /**
     * Result callback for the listener form of start.
     */
    public interface OnDriverUpdateListener {

        /**
         * Receives the driver record the screen put in its result after a successful submit.
         */
        void onResult(DriverDataBean data);

        /**
         * Called when the screen returns any result code other than RESULT_OK together with result
         * data.
         */
        void onCancel();
    }

    /**
     * Launches the screen and turns the activity result into a listener call; the intent carries
     * the driver id as "intent_id".
     */
    public static final void startForResult_aroundBody0(BaseActivity activity, String intentId, DriverCertificateUpdateActivity.OnDriverUpdateListener listener, JoinPoint joinPoint) {
        Intent intent = new Intent(activity, DriverCertificateUpdateActivity.class);
        intent.putExtra("intent_id", intentId);
        activity.startActivityForResult(intent, (resultCode, data) -> {
            // A missing listener or missing result data means no callback at all, not even
            // onCancel.
            if (listener != null && data != null) {
                // -1 is RESULT_OK, the code submitUpdateRequest sets on success.
                if (resultCode == -1) {
                    listener.onResult(data.getParcelableExtra("intent_result_data"));
                } else {
                    listener.onCancel();
                }
            }

        });
    }

    /**
     * Real click handling, reached only through the throttle in onClick_aroundBody7. The submit
     * button validates each visible section in a fixed order: photos, then dates, then the extra
     * expired-only checks, each failure shaking the field, showing the error state for three
     * seconds and stopping at the first problem. Photo taps set photoType and open the popup; date
     * taps open the picker only after the matching photo was replaced.
     */
    private static final void onClick_aroundBody6(DriverCertificateUpdateActivity activity, View view, JoinPoint joinPoint) {
        String imageUrlId;
        boolean flag;
        if (activity.submitButton == view) {
            // Hides the keyboard from whatever view holds focus before the checks start.
            activity.hideKeyboard(activity.getCurrentFocus());
            activity.updateBean.driverid = activity.driverData.driverid; // 司机ID
            // flag becomes true once any value in any section differs from the record; msg
            // collects the names of flagged sections that changed nothing.
            flag = false;
            String msg = "";
            // Only sections flagged as near expiry or expired are checked, matching the sections
            // refreshStatus made visible.
            if (activity.driverData.idCardUpdateType > 0) { // 证件需要更新，进入校验逻辑
                if (StringUtils.isEmpty(activity.idCardFrontFileId)) { // 身份证国徽页
                    activity.idCardFrontImage.startAnimation(AnimationUtils.loadAnimation(activity.getContext(), R.anim.shake_anim));
                    activity.submitButton.showError(3000l);
                    activity.showToast("请拍摄身份证国徽照");
                    return;
                } else if (StringUtils.isEmpty(activity.idCardSideFileId)) {// 身份证头像页
                    activity.idCardBackImage.startAnimation(AnimationUtils.loadAnimation(activity.getContext(), R.anim.shake_anim));
                    activity.submitButton.showError(3000l);
                    activity.showToast("请拍摄身份证头像照");
                    return;
                } else if (StringUtils.isEmpty(activity.idCardStartDateText.getText().toString())) {
                    activity.idCardStartDateText.startAnimation(AnimationUtils.loadAnimation(activity.getContext(), R.anim.shake_anim));
                    activity.submitButton.showError(3000l);
                    activity.showToast(activity.getString(R.string.hint_id_card_start_date));
                    return;
                } else if (StringUtils.isEmpty(activity.idCardEndDateText.getText().toString())) {
                    activity.idCardEndDateText.startAnimation(AnimationUtils.loadAnimation(activity.getContext(), R.anim.shake_anim));
                    activity.submitButton.showError(3000l);
                    activity.showToast(activity.getString(R.string.hint_id_card_end_date));
                    return;
                } else {
                    if (activity.driverData.idCardUpdateType == 2) {
                        // An expired identity card needs a new emblem side picture; an id equal to
                        // the loaded one counts as not replaced.
                        if (activity.idCardFrontFileId.equals(activity.driverData.idcardfrontfileid)) {
                            activity.idCardFrontImage.startAnimation(AnimationUtils.loadAnimation(activity.getContext(), R.anim.shake_anim));
                            activity.submitButton.showError(3000l);
                            activity.showToast("请更新身份证国徽照！");
                            return;
                        }
                        // 判断证件是否过期
                        if (DateUtils.millisUntil(activity.idCardEndDateText.getText().toString(), "yyyy-MM-dd") < 0L) {
                            // The end date shown must not be in the past, whether it came from the
                            // record, the picker or recognition.
                            activity.idCardEndDateText.startAnimation(AnimationUtils.loadAnimation(activity.getContext(), R.anim.shake_anim));
                            activity.submitButton.showError(3000l);
                            activity.showToast("身份证有效期已过期！请更新");
                            return;
                        }
                    }
                    // Dates are parsed from the on-screen text, so a picked date, a recognised
                    // date and the loaded date all reach the request the same way.
                    activity.updateBean.idCardVst = DateUtils.toMillis(activity.idCardStartDateText.getText().toString(), "yyyy-MM-dd"); // 身份证开始日期
                    activity.updateBean.idCardVet = DateUtils.toMillis(activity.idCardEndDateText.getText().toString(), "yyyy-MM-dd");// 身份证结束日期
                    // Tracks whether this section changed at all, for the msg text.
                    boolean idCardUpdateStatus = false;
                    // Only a photo id that differs from the loaded one is written to the bean; an
                    // unchanged picture is not resent.
                    if (!activity.idCardFrontFileId.equals(activity.driverData.idcardfrontfileid)) {// 1、身份证国徽页ID是否等于原始ID
                        activity.updateBean.idcardfrontfileid = activity.idCardFrontFileId;
                        idCardUpdateStatus = true;
                        flag = true;
                    }
                    if (!activity.idCardSideFileId.equals(activity.driverData.idcardsidefileid)) {// 2、身份证头像页ID是否等于原始ID
                        activity.updateBean.idcardsidefileid = activity.idCardSideFileId;
                        idCardUpdateStatus = true;
                        flag = true;
                    }
                    // A date equal to the loaded one is reset to null so it is not sent; a
                    // different date is kept and marks the section as changed.
                    if (activity.updateBean.idCardVet != activity.driverData.idCardVet) {// 身份证结束日期校验
                        idCardUpdateStatus = true;
                        flag = true;
                    } else {
                        activity.updateBean.idCardVet = null;
                    }
                    if (activity.updateBean.idCardVst != activity.driverData.idCardVst) {// 身份证开始日期校验
                        idCardUpdateStatus = true;
                        flag = true;
                    } else {
                        activity.updateBean.idCardVst = null;
                    }
                    // Example: a changed identity card with an unchanged licence leaves only the
                    // licence line in msg, which later brings up the confirmation dialog.
                    msg += idCardUpdateStatus ? "" : "未更新身份证证件！\n";
                }
            }
            // The licence section follows the same order as the identity card: both pages, both
            // dates, then the expired-only checks.
            if (activity.driverData.drivingLicenceUpdateType > 0) {
                if (StringUtils.isEmpty(activity.drivingLicenceFrontFileId)) { // 驾驶证正页
                    activity.drivingLicenceFrontImage.startAnimation(AnimationUtils.loadAnimation(activity.getContext(), R.anim.shake_anim));
                    activity.submitButton.showError(3000l);
                    activity.showToast("请拍摄驾驶证正页照片");
                    return;
                } else if (StringUtils.isEmpty(activity.drivingLicenceSideFileId)) {// 驾驶证副页
                    activity.drivingLicenceBackImage.startAnimation(AnimationUtils.loadAnimation(activity.getContext(), R.anim.shake_anim));
                    activity.submitButton.showError(3000l);
                    activity.showToast("请拍摄驾驶证副页照片");
                    return;
                } else if (StringUtils.isEmpty(activity.drivingLicenceStartDateText.getText().toString())) {
                    activity.drivingLicenceStartDateText.startAnimation(AnimationUtils.loadAnimation(activity.getContext(), R.anim.shake_anim));
                    activity.submitButton.showError(3000l);
                    activity.showToast(activity.getString(R.string.hint_driver_start_date));
                    return;
                } else if (StringUtils.isEmpty(activity.drivingLicenceEndDateText.getText().toString())) {
                    activity.drivingLicenceEndDateText.startAnimation(AnimationUtils.loadAnimation(activity.getContext(), R.anim.shake_anim));
                    activity.submitButton.showError(3000l);
                    activity.showToast(activity.getString(R.string.hint_driver_end_date));
                    return;
                } else {
                    // An expired licence needs a new front page picture and an end date not in the
                    // past.
                    if (activity.driverData.drivingLicenceUpdateType == 2) {
                        if (activity.drivingLicenceFrontFileId.equals(activity.driverData.driverlicensefileid)) {
                            activity.drivingLicenceFrontImage.startAnimation(AnimationUtils.loadAnimation(activity.getContext(), R.anim.shake_anim));
                            activity.submitButton.showError(3000l);
                            activity.showToast("请更新驾驶证正页照片！");
                            return;
                        }
                        // 判断证件是否过期
                        if (DateUtils.millisUntil(activity.drivingLicenceEndDateText.getText().toString(), "yyyy-MM-dd") < 0L) {
                            activity.drivingLicenceEndDateText.startAnimation(AnimationUtils.loadAnimation(activity.getContext(), R.anim.shake_anim));
                            activity.submitButton.showError(3000l);
                            activity.showToast("驾驶证有效期已过期！请更新");
                            return;
                        }
                    }
                    // Both licence dates are parsed from the on-screen text and reset to null
                    // below when they match the record.
                    activity.updateBean.licensestarttime = DateUtils.toMillis(activity.drivingLicenceStartDateText.getText().toString(), "yyyy-MM-dd"); // 驾驶证开始日期
                    activity.updateBean.licenseendtime = DateUtils.toMillis(activity.drivingLicenceEndDateText.getText().toString(), "yyyy-MM-dd"); // 驾驶证结束日期
                    boolean drivingLicenceUpdateStatus = false;
                    if (!activity.drivingLicenceFrontFileId.equals(activity.driverData.driverlicensefileid)) {// 1、驾驶证正页ID是否等于原始ID
                        activity.updateBean.driverlicensefileid = activity.drivingLicenceFrontFileId;
                        drivingLicenceUpdateStatus = true;
                        flag = true;
                    }
                    if (!activity.drivingLicenceSideFileId.equals(activity.driverData.driversidelicensefileid)) {// 2、驾驶证副页ID是否等于原始ID
                        activity.updateBean.driversidelicensefileid = activity.drivingLicenceSideFileId;
                        drivingLicenceUpdateStatus = true;
                        flag = true;
                    }
                    // The same compare-and-null rule as for the identity card dates.
                    if (activity.updateBean.licensestarttime != activity.driverData.licensestarttime) {// 1、驾驶证开始时间是否等于原始时间
                        drivingLicenceUpdateStatus = true;
                        flag = true;
                    } else {
                        activity.updateBean.licensestarttime = null;
                    }
                    if (activity.updateBean.licenseendtime != activity.driverData.licenseendtime) {// 2、驾驶证结束时间是否等于原始时间
                        drivingLicenceUpdateStatus = true;
                        flag = true;
                    } else {
                        activity.updateBean.licenseendtime = null;
                    }
                    // An unchanged licence section adds its line to msg.
                    msg += drivingLicenceUpdateStatus ? "" : "未更新驾驶证证件！\n";
                }
            }
            // The qualification section has one picture and only an end date.
            if (activity.driverData.qualificationCertificateUpdateType > 0) {
                if (StringUtils.isEmpty(activity.qualificationPhotoFileId)) { // 从业资格证
                    activity.qualificationImage.startAnimation(AnimationUtils.loadAnimation(activity.getContext(), R.anim.shake_anim));
                    activity.submitButton.showError(3000l);
                    activity.toast("请拍摄从业资格证照片");
                    return;
                } else if (StringUtils.isEmpty(activity.qualificationEndDateText.getText().toString())) {
                    activity.qualificationEndDateText.startAnimation(AnimationUtils.loadAnimation(activity.getContext(), R.anim.shake_anim));
                    activity.submitButton.showError(3000l);
                    activity.showToast(activity.getString(R.string.hint_qualification_end_date));
                    return;
                } else if (activity.driverData.qualificationValidity == 0 || activity.driverData.qualificationValidity == -1) {
                    // Also refuses when the loaded record's qualification validity is 0 or -1,
                    // whatever date is shown on screen.
                    activity.qualificationEndDateText.startAnimation(AnimationUtils.loadAnimation(activity.getContext(), R.anim.shake_anim));
                    activity.submitButton.showError(3000l);
                    activity.showToast(activity.getString(R.string.hint_qualification_end_date));
                    return;
                } else {
                    // An expired certificate needs a new picture and an end date not in the past.
                    if (activity.driverData.qualificationCertificateUpdateType == 2) {
                        if (activity.qualificationPhotoFileId.equals(activity.driverData.qualificationPhoto)) {
                            activity.qualificationImage.startAnimation(AnimationUtils.loadAnimation(activity.getContext(), R.anim.shake_anim));
                            activity.submitButton.showError(3000l);
                            activity.showToast("请更新从业资格证照片！");
                            return;
                        }
                        // 判断证件是否过期
                        if (DateUtils.millisUntil(activity.qualificationEndDateText.getText().toString(), "yyyy-MM-dd") < 0L) {
                            activity.qualificationEndDateText.startAnimation(AnimationUtils.loadAnimation(activity.getContext(), R.anim.shake_anim));
                            activity.submitButton.showError(3000l);
                            activity.showToast("从业资格证有效期已过期！请更新");
                            return;
                        }
                    }
                    // The end date is parsed from the text and reset to null below when it equals
                    // the loaded value.
                    activity.updateBean.qualificationValidity = DateUtils.toMillis(activity.qualificationEndDateText.getText().toString(), "yyyy-MM-dd"); // 从业资格证结束日期

                    // 校验证件变动信息
                    boolean qualificationCertificateUpdateStatus = false;
                    // A replaced picture is written to the bean and marks the section as changed.
                    if (!activity.qualificationPhotoFileId.equals(activity.driverData.qualificationPhoto)) {// 1、从业资格证照片是否等于原始照片
                        activity.updateBean.qualificationPhoto = activity.qualificationPhotoFileId;
                        qualificationCertificateUpdateStatus = true;
                        flag = true;
                    }
                    // Compares the parsed date with the loaded date; equal means not sent.
                    if (activity.updateBean.qualificationValidity != activity.driverData.qualificationValidity) {// 2、从业资格证结束时间是否等于原始时间
                        qualificationCertificateUpdateStatus = true;
                        flag = true;
                    } else {
                        activity.updateBean.qualificationValidity = null;
                    }
                    // An unchanged qualification section adds its line to msg.
                    msg += qualificationCertificateUpdateStatus ? "" : "未更新从业资格证证件！";
                }
            }
            // Nothing changed in any checked section: the request is not sent.
            if (!flag) {
                activity.showToast("请正确更新证件信息！");
                activity.submitButton.showError(3000l);
                return;
            }
            // Some flagged sections were left unchanged: the user must confirm before the request
            // is sent, and cancelling shows the error state through CancelDismissListener.
            if (StringUtils.isNotEmpty(msg)) {// 存在未变更的证件时提示确认
                (new com.lxj.xpopup.XPopup.Builder(activity.getActivity())).isDestroyOnDismiss(true).asConfirm("警告", msg, "取消", "继续提交", new DriverCertificateUpdateActivity.ConfirmSubmitListener(activity), new DriverCertificateUpdateActivity.CancelDismissListener(activity), false).show();
            } else {
                activity.submitUpdateRequest();
            }
        } else {
            // Each picture tap records its type code and current working id for the popup.
            if (activity.idCardFrontImage == view) {
                activity.photoType = 0; // 身份证国徽页
                imageUrlId = activity.idCardFrontFileId;
            } else if (activity.idCardBackImage == view) {
                activity.photoType = 1; // 身份证头像页
                imageUrlId = activity.idCardSideFileId;
            } else if (activity.drivingLicenceFrontImage == view) {
                activity.photoType = 3; // 驾驶证正页
                imageUrlId = activity.drivingLicenceFrontFileId;
            } else if (activity.drivingLicenceBackImage == view) {
                activity.photoType = 10; // 驾驶证副页
                imageUrlId = activity.drivingLicenceSideFileId;
            } else if (activity.qualificationImage == view) {
                activity.photoType = 4;// 从业资格照片id
                imageUrlId = activity.qualificationPhotoFileId;
            } else if (activity.idCardStartDateText == view) {
                // The identity card dates can only be edited after the emblem side picture was
                // replaced, either by a new upload or after a delete and retake.
                if (activity.idCardFrontFileId == null || activity.idCardFrontFileId.equals(activity.driverData.idcardfrontfileid)) {
                    activity.showToast("请先更新身份证国徽页照片！");
                    return;
                }
                activity.showDatePicker(0); // 身份证开始时间
                return;
            } else if (activity.idCardEndDateText == view) {
                if (activity.idCardFrontFileId == null || activity.idCardFrontFileId.equals(activity.driverData.idcardfrontfileid)) {
                    activity.showToast("请先更新身份证国徽页照片！");
                    return;
                }
                activity.showDatePicker(1); // 身份证结束时间
                return;
            } else if (activity.drivingLicenceStartDateText == view) {
                if (activity.drivingLicenceFrontFileId == null || activity.drivingLicenceFrontFileId.equals(activity.driverData.driverlicensefileid)) {
                    activity.showToast("请先更新驾驶证正页照片！");
                    return;
                }
                activity.showDatePicker(3); // 驾驶证开始时间
                return;
            } else if (activity.drivingLicenceEndDateText == view) {
                if (activity.drivingLicenceFrontFileId == null || activity.drivingLicenceFrontFileId.equals(activity.driverData.driverlicensefileid)) {
                    activity.showToast("请先更新驾驶证正页照片！");
                    return;
                }
                activity.showDatePicker(4); // 驾驶证结束时间
                return;
            } else {
                // The qualification end date needs a replaced certificate picture first; a tap on
                // any other registered view falls through to the return and does nothing.
                if (activity.qualificationEndDateText == view) {
                    if (activity.qualificationPhotoFileId == null || activity.qualificationPhotoFileId.equals(activity.driverData.qualificationPhoto)) {
                        activity.showToast("请先更新从业资格证照片！");
                        return;
                    }
                    activity.showDatePicker(5); // 从业资格时间
                }
                return;
            }
            // Reached only from the five picture branches, which set imageUrlId.
            activity.showExamplePhotoPopup(imageUrlId);
        }
    }

    /**
     * Single-click throttle run around onClick_aroundBody6. It builds a tag from the class name,
     * method name and arguments, and drops the click when the previous accepted click had the same
     * tag and came less than the annotation's value in milliseconds ago. The last time and tag
     * live in the SingleClickAspect instance and are read and written through its accessors.
     */
    private static final void onClick_aroundBody7(DriverCertificateUpdateActivity activity, View view, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        org.aspectj.lang.reflect.MethodSignature signature = (org.aspectj.lang.reflect.MethodSignature) proceedingJoinPoint.getSignature();
        String className = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        StringBuilder builder = (new StringBuilder(className)).append('.').append(methodName);
        builder.append("(");
        Object[] parameters = proceedingJoinPoint.getArgs();

        // Arguments are joined with ", " using their string form, so a different view gives a
        // different tag and is never throttled against this one.
        for (int i = 0; i < parameters.length; ++i) {
            Object parameter = parameters[i];
            if (i != 0) {
                builder.append(", ");
            }

            builder.append(parameter);
        }

        builder.append(")");
        String tag = builder.toString();
        long currentTimeMillis = System.currentTimeMillis();
        long timeSpan = currentTimeMillis - SingleClickAspect.ajc$inlineAccessFieldGet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTime(aspect);
        // Example with a value of 500: a second tap on the same view 300 ms after the first is
        // logged and ignored, while a tap 600 ms later goes through.
        if (timeSpan < (long) singleClick.value() && tag.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTag(aspect))) {
            timber.log.Timber.tag("SingleClick");
            timber.log.Timber.i("%s 毫秒内发生快速点击：%s", singleClick.value(), tag);
        } else {
            // The time and tag are updated only for accepted clicks, so a run of fast taps is
            // measured from the last click that was let through.
            SingleClickAspect.ajc$inlineAccessFieldSet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTime(aspect, currentTimeMillis);
            SingleClickAspect.ajc$inlineAccessFieldSet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTag(aspect, tag);
            // The join point goes on to the handler, which does not use it.
            onClick_aroundBody6(activity, view, proceedingJoinPoint);
        }
    }

    /**
     * Rethrows any throwable through an unchecked generic cast, so callers can write "throw
     * sneakyThrow(t)" and still pass a checked exception on without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Cancel button of the unchanged-sections confirmation; it shows the submit error state for
     * three seconds.
     */
    private static final class CancelDismissListener implements com.lxj.xpopup.interfaces.OnCancelListener {
        private final DriverCertificateUpdateActivity activity;

        CancelDismissListener(DriverCertificateUpdateActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCancel() {
            activity.submitButton.showError(3000L);
        }
    }

    /**
     * Ignore button of the identity card mismatch warning; the old picture remains.
     */
    private static final class CancelNoOpListener implements com.lxj.xpopup.interfaces.OnCancelListener {
        private final DriverCertificateUpdateActivity activity;

        CancelNoOpListener(DriverCertificateUpdateActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCancel() {
            // 忽略警告
        }
    }

    /**
     * Ignore button of the licence mismatch warning.
     */
    private static final class CancelNoOpListener2 implements com.lxj.xpopup.interfaces.OnCancelListener {
        private final DriverCertificateUpdateActivity activity;

        CancelNoOpListener2(DriverCertificateUpdateActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCancel() {
            // 忽略警告
        }
    }

    /**
     * Call button of the licence mismatch warning; it places a call directly to the platform
     * service line.
     */
    private static final class CallPhoneConfirmListener2 implements com.lxj.xpopup.interfaces.OnConfirmListener {
        private final DriverCertificateUpdateActivity activity;

        CallPhoneConfirmListener2(DriverCertificateUpdateActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onConfirm() {
            // 拨打平台客服电话
            try {
                // ACTION_CALL dials without a further prompt and needs the CALL_PHONE permission
                // that b3 declares.
                activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000")));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                // Only a missing dialer is handled; the user gets a toast instead of a crash.
                activity.showToast("未找到拨号应用！");
            }
        }
    }

    /**
     * Continue button of the unchanged-sections confirmation; it sends the request as the submit
     * click left updateBean.
     */
    private static final class ConfirmSubmitListener implements com.lxj.xpopup.interfaces.OnConfirmListener {
        private final DriverCertificateUpdateActivity activity;

        ConfirmSubmitListener(DriverCertificateUpdateActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onConfirm() {
            activity.submitUpdateRequest();
        }
    }

    /**
     * Call button of the identity card mismatch warning; d3 declares CALL_PHONE for it.
     */
    private static final class CallPhoneConfirmListener implements com.lxj.xpopup.interfaces.OnConfirmListener {
        private final DriverCertificateUpdateActivity activity;

        CallPhoneConfirmListener(DriverCertificateUpdateActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onConfirm() {
            // 拨打平台客服电话
            try {
                activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000")));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                activity.showToast("未找到拨号应用！");
            }
        }
    }

    static {
        // Runs once when the class loads, so the join point static parts exist before start,
        // onClick, d3 or b3 use them.
        ajc$preClinit();
    }
    private static void ajc$preClinit() {
        // Each static part describes the executing method through its modifiers, name, declaring
        // type, parameter types and names, and return type.
        Factory factory = new Factory("DriverCertificateUpdateActivity.java", DriverCertificateUpdateActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start", "com.velbera.truckmarket.ui.activity.DriverCertificateUpdateActivity", "com.hjq.base.BaseActivity:java.lang.String:com.velbera.truckmarket.ui.activity.DriverCertificateUpdateActivity$OnRegisterListener", "activity:id:listener", "", "void"), 157);
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.velbera.truckmarket.ui.activity.DriverCertificateUpdateActivity", "android.view.View", "view", "", "void"), 397);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "showIDWarningDialog", "com.velbera.truckmarket.ui.activity.DriverCertificateUpdateActivity", "", "", "", "void"), 1145);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "showDriverWarningDialog", "com.velbera.truckmarket.ui.activity.DriverCertificateUpdateActivity", "", "", "", "void"), 1169);
    }

    // Toast helpers under the names this screen calls.
    void showToast(String text) {
        // Same toast as toast; the click handler and recognition callbacks use this name.
        toast(text);
    }

    // Entry points under the names the replay closures in app.activitylaunch call.
    public static void startForResult(BaseActivity activity, String intentId, DriverCertificateUpdateActivity.OnDriverUpdateListener listener, JoinPoint joinPoint) {
        // Forwards unchanged to the launch body.
        startForResult_aroundBody0(activity, intentId, listener, joinPoint);
    }

    /** Replayed by the id-card permission closure: shows the id-card mismatch warning. */
    public static void guardSingleClick(DriverCertificateUpdateActivity activity, JoinPoint joinPoint) {
        // The closure passes this activity and the join point; the dialog only needs the activity.
        showIdCardWarningDialog_aroundBody2(activity, joinPoint);
    }

    /**
     * Entry point for the licence mismatch warning, forwarding to its dialog body.
     */
    public static void showDriverLicenceWarningDialog(DriverCertificateUpdateActivity activity, JoinPoint joinPoint) {
        showDriverLicenceWarningDialog_aroundBody4(activity, joinPoint);
    }

    /** Lets the flattened CancelDismissListener reach the private submit button. */
    static SubmitButton getSubmitButton(DriverCertificateUpdateActivity activity) {
        // Gives callers outside the instance access to the private submit button.
        return activity.submitButton;
    }

    /** Lets the flattened ConfirmSubmitListener send the update. */
    void submitUpdate() {
        // Package-level entry point to the private submit request.
        submitUpdateRequest();
    }
}
