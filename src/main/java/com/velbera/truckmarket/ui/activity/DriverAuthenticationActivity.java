/*
 * Shows a driver's four certification sections (ID card, driving licence, qualification
 * certificate, face) and submits them in one of four modes taken from the bean passed to start.
 * initData sets the button labels and submit visibility from the mode. For modes other than 0 it
 * needs a driver id and fetches the server's driver details, which replace the passed bean and
 * drive the expiry warnings. Each section button opens a child screen with the current bean. When
 * that screen reports its section updated, the returned bean becomes driverData and the button
 * shows pending. Submit sends a certificate-only update in mode 3 and the full registration
 * otherwise, then closes the screen after short delays.
 */
package com.velbera.truckmarket.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeButton;
import com.hjq.widget.view.SubmitButton;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.DriverCertificateUpdateApi;
import com.velbera.truckmarket.http.api.DriverRegisterApi;
import com.velbera.truckmarket.http.api.GetDriverDetailsApi;
import com.velbera.truckmarket.http.api.RegisterApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.model.DriverCertificateUpdateBean;
import com.velbera.truckmarket.ui.model.DriverDataBean;

import com.hjq.http.EasyHttp;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;

import dev.utils.common.StringUtils;

import okhttp3.Call;

/**
 * driverData is the one working copy of the driver that child screens receive and replace, and
 * both submit requests read their fields from it at the moment of submitting.
 */
public final class DriverAuthenticationActivity extends AppActivity {

    /**
     * Made visible only in mode 1, where it shows the audit memo or a fixed rejection message.
     */
    private AppCompatTextView remarkText;

    private ShapeButton idCardButton;

    /**
     * This and the other two certificate remark texts are coloured and filled only by
     * refreshStatusViews, and only in mode 3.
     */
    private AppCompatTextView idCardRemarkText;

    private ShapeButton drivingLicenceButton;

    private AppCompatTextView drivingLicenceRemarkText;

    private ShapeButton qualificationButton;

    private AppCompatTextView qualificationRemarkText;

    private ShapeButton faceButton;

    private AppCompatTextView faceRemarkText;

    private SubmitButton submitButton;

    private ShapeLinearLayout idCardLayout;

    private ShapeLinearLayout drivingLicenceLayout;

    private ShapeLinearLayout qualificationLayout;

    private ShapeLinearLayout driverOtherInfoLayout;

    /**
     * =====0:确认信息，1:审核未通过修改，2:不可编辑，3:提交更新======
     */
    private int intentType;

    /**
     * Set in initData from the intent, then replaced by the fetched details and by any child
     * screen that reports an update.
     */
    private DriverDataBean driverData;

    /**
     * Default MMKV store, read once in initData for the warning threshold.
     */
    private MMKV mmkv;

    /**
     * 证件更新预警天数，小于该天数展示重新上传
     */
    private int licenceWarningDays;

    /**
     * 证件更新对象
     */
    private DriverCertificateUpdateBean cardUpdateBean;

    @Override
    public int getLayoutId() {
        return R.layout.driver_authentication_activity;
    }

    @Override
    public void initView() {
        remarkText = findViewById(R.id.tv_remark);
        idCardRemarkText = findViewById(R.id.tv_id_card_remark);
        idCardButton = findViewById(R.id.btn_id_card_authentication);
        drivingLicenceRemarkText = findViewById(R.id.tv_driver_card_remark);
        drivingLicenceButton = findViewById(R.id.btn_driver_card_authentication);
        qualificationRemarkText = findViewById(R.id.tv_qualification_certificate_remark);
        qualificationButton = findViewById(R.id.btn_qualification_certificate_authentication);
        faceRemarkText = findViewById(R.id.tv_face_remark);
        faceButton = findViewById(R.id.btn_other_authentication);
        submitButton = findViewById(R.id.sb_register);
        idCardLayout = findViewById(R.id.ll_id_card);
        drivingLicenceLayout = findViewById(R.id.ll_driving_licence);
        qualificationLayout = findViewById(R.id.ll_qualification_certificate);
        driverOtherInfoLayout = findViewById(R.id.ll_driver_other_info);
        // Only the four section buttons and submit are wired. onClick tells them apart by
        // comparing the clicked view with these fields.
        setOnClickListener(idCardButton, drivingLicenceButton, qualificationButton, faceButton, submitButton);
    }

    @Override
    public void initData() {
        // A missing bean closes the screen before any field that the later code reads is set.
        driverData = getParcelable("intent_details");
        if (driverData == null) {
            toast("数据错误！");
            finish();
            return;
        }
        mmkv = MMKV.defaultMMKV();
        //证件更新预警天数，小于该天数展示重新上传
        licenceWarningDays = mmkv.decodeInt("licenceWarningDays", 60);
        // Submit and refreshStatusViews read this field, while child screens and the
        // driving-licence check read driverData.intentType.
        intentType = driverData.intentType;
        // Mode 0 needs no driver id and fetches nothing, so the buttons keep these labels until a
        // child screen reports an update.
        if (intentType == 0) {//提交前确认信息
            idCardButton.setText("去完成");
            drivingLicenceButton.setText("去完成");
            faceButton.setText("去完成");
            qualificationButton.setText("去完成");
            submitButton.setVisibility(View.VISIBLE);
            submitButton.setText("提交审核");
        } else if (!StringUtils.isEmpty(driverData.driverid)) {
            String text;
            if (intentType == 1) {
                //显示隐私权限弹窗
                showPrivacyDialog();
                submitButton.setVisibility(View.VISIBLE);
                submitButton.setText("提交修改");
                remarkText.setVisibility(View.VISIBLE);
                remarkText.setText(StringUtils.checkValue("审核未通过！请修改并重新提交！", driverData.auditmemo));
                text = "去修改";
            } else if (intentType == 2) {
                text = "查看";
                submitButton.setVisibility(View.GONE);
            } else {
                text = "查看";
                submitButton.setVisibility(View.VISIBLE);
                submitButton.setText("提交更新");
            }
            idCardButton.setText(text);
            drivingLicenceButton.setText(text);
            faceButton.setText(text);
            qualificationButton.setText(text);

            //拉取数据赋值
            loadDriverDetails();
        } else {
            toast("数据错误！");
            finish();
        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == idCardButton) {
            DriverIdCardInfoActivity.start(this, driverData, new DriverIdCardInfoActivity.OnRegisterListener() {

                @Override
                public void onResult(DriverDataBean registerBean) {
                    // The bean is replaced only when the child screen sets its update flag, so a
                    // null or unflagged result leaves driverData and the label unchanged.
                    if (registerBean != null && registerBean.isIdCardUpdate) {
                        driverData = registerBean;
                        idCardButton.setText("待提交");
                    }
                }
            });
        } else if (view == drivingLicenceButton) {
            // In mode 0 the ID card must be filled first. Other modes skip this check because
            // their data is already on the server.
            if (driverData.intentType == 0 && StringUtils.isEmpty(driverData.idcard)) {
                showToast("请先上传身份证信息！");
                return;
            }
            DriverDrivingLicenceInfoActivity.start(this, driverData, new DriverDrivingLicenceInfoActivity.OnRegisterListener() {

                @Override
                public void onSuccess(DriverDataBean registerBean) {
                    if (registerBean != null && registerBean.isDrivingLicenceUpdate) {
                        driverData = registerBean;
                        drivingLicenceButton.setText("待提交");
                    }
                }
            });

        } else if (view == qualificationButton) {
            DriverQualificationCertificateInfoActivity.start(this, driverData, new DriverQualificationCertificateInfoActivity.OnRegisterListener() {

                @Override
                public void onResult(DriverDataBean registerBean) {
                    if (registerBean != null && registerBean.isQualificationCertificateUpdate) {
                        driverData = registerBean;
                        qualificationButton.setText("待提交");
                    }
                }
            });

        } else if (view == faceButton) {
            // The face section follows the same pattern as the others, keyed on isFaceUpdate.
            DriverFaceInfoActivity.start(this, driverData, new DriverFaceInfoActivity.OnRegisterListener() {

                @Override
                public void onResult(DriverDataBean registerBean) {
                    if (registerBean != null && registerBean.isFaceUpdate) {
                        driverData = registerBean;
                        faceButton.setText("待提交");
                    }
                }
            });

        } else if (view == submitButton) {
            // "提交更新" (mode 3) sends the renewed certificates; "提交审核" and "提交修改" send the
            // whole driver.
            if (intentType == 3) {
                // A fresh update bean is built on each tap, copying only the certificate file ids,
                // validity dates and qualification photo. submitCertificateUpdate reads this
                // field, so it must be filled before that call.
                cardUpdateBean = new DriverCertificateUpdateBean();
                cardUpdateBean.driverlicensefileid = driverData.driverlicensefileid;
                cardUpdateBean.driversidelicensefileid = driverData.driversidelicensefileid;
                cardUpdateBean.idcardfrontfileid = driverData.idcardfrontfileid;
                cardUpdateBean.idcardsidefileid = driverData.idcardsidefileid;
                cardUpdateBean.idCardVet = driverData.idCardVet;
                cardUpdateBean.idCardVst = driverData.idCardVst;
                cardUpdateBean.qualificationValidity = driverData.qualificationValidity;
                cardUpdateBean.licenseendtime = driverData.licenseendtime;
                cardUpdateBean.licensestarttime = driverData.licensestarttime;
                cardUpdateBean.qualificationPhoto = driverData.qualificationPhoto;
                submitCertificateUpdate();
            } else {
                // Modes 0 and 1, and any mode other than 3, send every driver field through the
                // registration request.
                registerDriver();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * 提交注册
     */
    private void registerDriver() {
        // Posts the whole of driverData. The response body is not read; only success or failure
        // matters.
        EasyHttp.post(this)
                .api(new DriverRegisterApi()
                        .setDriverid(driverData.driverid)
                        .setDriverlicensefileid(driverData.driverlicensefileid)
                        .setDriversidelicensefileid(driverData.driversidelicensefileid)
                        .setDrivingtype(driverData.drivingtype)
                        .setEnterpriseid(MMKV.mmkvWithID("cache_user").decodeString("cache_enterprise_id", "demo_enterprise"))
                        .setFacefileid(driverData.facefileid)
                        .setIdcard(driverData.idcard)
                        .setIdcardAddress(driverData.idcardAddress)
                        .setIdcardfrontfileid(driverData.idcardfrontfileid)
                        .setIdcardsidefileid(driverData.idcardsidefileid)
                        .setIdcardIssuingAuthority(driverData.idcardIssuingAuthority)
                        .setIdCardVet(driverData.idCardVet)
                        .setIdCardVst(driverData.idCardVst)
                        .setIssuedate(driverData.issuedate)
                        .setQualificationValidity(driverData.qualificationValidity)
                        .setIssuingorganizations(driverData.issuingorganizations)
                        .setLicenseendtime(driverData.licenseendtime)
                        .setLicensestarttime(driverData.licensestarttime)
                        .setMobile(driverData.mobile)
                        .setName(driverData.name)
                        .setQualificationCode(driverData.qualificationCode)
                        .setQualificationPhoto(driverData.qualificationPhoto)
                ).request(new com.hjq.http.listener.HttpCallback<HttpData<RegisterApi.Bean>>(this) {
                    @Override
                    public void onEnd(Call call) {

                    }

                    @Override
                    public void onStart(Call call) {
                        // Puts the submit button into its progress state until the success or
                        // error handlers replace it.
                        submitButton.showProgress();
                    }

                    @Override
                    public void onSucceed(HttpData<RegisterApi.Bean> response) {
                        toast("资料提交成功，请耐心等待审核！");
                        // After one second the button shows success. A bean with a driver id
                        // returns it as RESULT_OK under "intent_result_data" and closes. A bean
                        // without one counts as a new registration and waits another second before
                        // offering vehicle registration.
                        postDelayed(() -> {
                            submitButton.showSucceed();
                            if (StringUtils.isNotEmpty(driverData.driverid)) {
                                setResult(RESULT_OK, new Intent().putExtra("intent_result_data", driverData));
                                finish();
                            } else {
                                //驾驶员注册成功，弹窗询问是否进行车辆注册
                                postDelayed(() -> {
                                    // Both choices finish this screen. Confirming first opens
                                    // MineCarActivity with true.
                                    new XPopup.Builder(getActivity())
                                            .asConfirm("提示", "是否进行车辆注册申请？",
                                                    "返回", "车辆注册", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                                                        @Override
                                                        public void onConfirm() {
                                                            MineCarActivity.start(getActivity(), true);
                                                            finish();
                                                        }
                                                    }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                                                        @Override
                                                        public void onCancel() {
                                                            finish();
                                                        }
                                                    }, false)
                                            .show();
                                },1000);

                            }
                        }, 1000);

                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // The error state is shown one second after the failure is passed to the
                        // base callback, with 3000 ms given to showError.
                        postDelayed(() -> {
                            submitButton.showError(3000L);
                        }, 1000);
                    }
                });
    }


    /**
     * 提交证件更新
     */
    private void submitCertificateUpdate() {
        // The driver id comes from driverData and every certificate field comes from
        // cardUpdateBean, so this must run after onClick has filled that bean.
        EasyHttp.post(this)
                .api(new DriverCertificateUpdateApi()
                        .setDriverid(driverData.driverid)
                        .setDriverlicensefileid(cardUpdateBean.driverlicensefileid)
                        .setDriversidelicensefileid(cardUpdateBean.driversidelicensefileid)
                        .setIdcardfrontfileid(cardUpdateBean.idcardfrontfileid)
                        .setIdcardsidefileid(cardUpdateBean.idcardsidefileid)
                        .setIdCardVet(cardUpdateBean.idCardVet)
                        .setIdCardVst(cardUpdateBean.idCardVst)
                        .setQualificationValidity(cardUpdateBean.qualificationValidity)
                        .setLicenseendtime(cardUpdateBean.licenseendtime)
                        .setLicensestarttime(cardUpdateBean.licensestarttime)
                        .setQualificationPhoto(cardUpdateBean.qualificationPhoto)
                ).request(new com.hjq.http.listener.HttpCallback<HttpData<RegisterApi.Bean>>(this) {
                    @Override
                    public void onEnd(Call call) {

                    }

                    @Override
                    public void onStart(Call call) {
                        submitButton.showProgress();
                    }

                    @Override
                    public void onSucceed(HttpData<RegisterApi.Bean> response) {
                        toast("证件更新成功，请耐心等待审核！");
                        // Success shows after one second and the screen closes one second later.
                        // Unlike registerDriver, no result is set.
                        postDelayed(() -> {
                            submitButton.showSucceed();
                            postDelayed(() -> {
                                finish();
                            }, 1000);
                        }, 1000);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        postDelayed(() -> {
                            submitButton.showError(3000L);
                        }, 1000);
                    }
                });
    }

    /**
     * 请求司机详情
     */
    private void loadDriverDetails() {
        // A GET with no fields set on the api object here. The reply replaces driverData entirely.
        EasyHttp.get(this)
                .api(new GetDriverDetailsApi())
                .request(new com.hjq.http.listener.HttpCallback<HttpData<DriverDataBean>>(this) {
                    @Override
                    public void onEnd(Call call) {
                        // Runs on failure as well, so mode 3 warnings then come from the update
                        // types already on the bean passed in.
                        refreshStatusViews();
                        super.onEnd(call);
                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }

                    @Override
                    public void onSucceed(HttpData<DriverDataBean> response) {
                        if (response.getData() != null) {
                            driverData = response.getData();
                            // The fetched bean gets the current mode copied onto it, so child
                            // screens and the driving-licence check still see the same mode.
                            driverData.intentType = intentType;
                            // The same rule holds for all three certificates. With a threshold of
                            // 60, 45 days gives type 1 (near expiry), 0 or below gives type 2
                            // (expired), and 60 or more leaves the type untouched and shows "查看".
                            if (driverData.idCardValidity < licenceWarningDays) {
                                if (driverData.idCardValidity > 0) {//证件临期
                                    driverData.idCardUpdateType = 1;
                                } else {//证件过期
                                    driverData.idCardUpdateType = 2;
                                }
                                idCardButton.setText("去更新");
                            } else {//正常
                                idCardButton.setText("查看");
                            }

                            if (driverData.drivingLicenceValidity < licenceWarningDays) {
                                if (driverData.drivingLicenceValidity > 0) {//证件临期
                                    driverData.drivingLicenceUpdateType = 1;
                                } else {//证件过期
                                    driverData.drivingLicenceUpdateType = 2;
                                }
                                drivingLicenceButton.setText("去更新");
                            } else {//正常
                                drivingLicenceButton.setText("查看");
                            }

                            if (driverData.qualificationCertificateValidity < licenceWarningDays) {
                                if (driverData.qualificationCertificateValidity > 0) {//证件临期
                                    driverData.qualificationCertificateUpdateType = 1;
                                } else {//证件过期
                                    driverData.qualificationCertificateUpdateType = 2;
                                }
                                qualificationButton.setText("去更新");
                            } else {//正常
                                qualificationButton.setText("查看");
                            }

                            // Called here because the update types were only just set. onEnd calls
                            // it again afterwards with the same bean.
                            refreshStatusViews();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    /**
     * 显示更新预警提示
     */
    private void refreshStatusViews() {
        // Only mode 3 shows warnings. Each certificate whose update type is neither 1 nor 2 keeps
        // its current remark and label.
        if (intentType == 3) {
            //显示三种证件的临期或者过期预警提示
            if (driverData.idCardUpdateType == 1) {//临期证件更新提示
                // Near expiry uses orange, while expired uses red in each else branch.
                idCardRemarkText.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.orange_ef8a47));
                idCardRemarkText.setText("身份证临期预警");
                idCardButton.setText("去更新");
            } else if (driverData.idCardUpdateType == 2) {//过期证件更新提示
                idCardRemarkText.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.red_e30d0a));
                idCardRemarkText.setText("身份证已过期！");
                idCardButton.setText("去更新");
            }
            if (driverData.drivingLicenceUpdateType == 1) {//临期证件更新提示
                drivingLicenceRemarkText.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.orange_ef8a47));
                drivingLicenceRemarkText.setText("驾驶证临期预警");
                drivingLicenceButton.setText("去更新");
            } else if (driverData.drivingLicenceUpdateType == 2) {//过期证件更新提示
                drivingLicenceRemarkText.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.red_e30d0a));
                drivingLicenceRemarkText.setText("驾驶证已过期！");
                drivingLicenceButton.setText("去更新");
            }
            if (driverData.qualificationCertificateUpdateType == 1) {//临期证件更新提示
                qualificationRemarkText.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.orange_ef8a47));
                qualificationRemarkText.setText("从业资格证临期预警");
                qualificationButton.setText("去更新");
            } else if (driverData.qualificationCertificateUpdateType == 2) {//过期证件更新提示
                qualificationRemarkText.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.red_e30d0a));
                qualificationRemarkText.setText("从业资格证已过期！");
                qualificationButton.setText("去更新");
            }
        }
    }

    /**
     * Cannot be closed by the back key or by touching outside, so the user must choose. Agreeing
     * only closes the dialog.
     */
    private void showPrivacyDialog() {
        new XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true)
                .asConfirm("收集使用个人敏感信息提示", "我们将收集您提交的身份证以及驾驶证信息，用于道路运输个人资料安全合规补全:" +
                                "如果您不同意该项授权，我们将不会获取您提交的个人信息，并且当前功能将无法正常使用",
                        "不同意", "同意", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                            }
                        }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                            @Override
                            public void onCancel() {
                                // Refusing shows a toast and closes the whole screen, so the fetch
                                // started in initData may finish after the screen has ended.
                                ToastUtils.show("用户不同意收集个人敏感信息，司机注册功能无法正常使用！");
                                finish();
                            }
                        }, false)
                .show();
    }

    /**
     * The bean goes in as a parcelable extra under "intent_details". It must be non-null and
     * carry intentType, or initData closes the screen.
     */
    @Log
    public static void start(Context context, DriverDataBean data) {
        // Launched with plain startActivity, so no request code is attached to this start.
        Intent intent = new Intent(context, DriverAuthenticationActivity.class);
        intent.putExtra("intent_details", data);
        context.startActivity(intent);
    }

    // Toast helpers under the names this screen calls.
    void showToast(String text) {
        toast(text);
    }
}
