/*
 * Screen for entering, viewing, modifying and updating a truck's certificates, driven by
 * carData.intentType from the launch intent. Modes 0 and 3 show editable rows; their form
 * activities report back through the listener classes, and a button saves or submits. Modes 2, 4
 * and 5 fetch details from the server, and refreshViews labels and colours each row by check
 * status and expiry. Submitting in mode 3 posts the car and may open a contract sign dialog. For
 * role 0 it then either opens car selection or caches an auto-assigned transport. Static accessors
 * let the separate listener classes reach the private fields.
 */
package com.velbera.truckmarket.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.hjq.bar.TitleBar;
import com.hjq.base.BaseActivity;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeButton;
import com.hjq.widget.view.SubmitButton;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.CarRegisterApi;
import com.velbera.truckmarket.http.api.GetCarDetailApi;
import com.velbera.truckmarket.http.api.GetGenerateAffiliateApi;
import com.velbera.truckmarket.http.api.SubmitContractSignApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.util.DictUtils;
import com.velbera.truckmarket.ui.dialog.ContractSignDialog;
import com.velbera.truckmarket.ui.model.CarDataBean;
import com.velbera.truckmarket.ui.model.ContractBean;
import com.velbera.truckmarket.ui.model.DriverCertificateUpdateBean;
import com.velbera.truckmarket.ui.model.SelectCarListBean;
import com.velbera.truckmarket.ui.model.SignContractData;

import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.PostRequest;

import dev.utils.common.StringUtils;

import okhttp3.Call;

/**
 *    desc      : 车辆资料认证
 */
public final class CarAuthenticationActivity extends AppActivity {

    /**
     * Current car record. Form listeners and loadCarDetail replace it, and it is returned to the
     * caller under intent_result_data.
     */
    private CarDataBean carData;
    /**
     * MMKV store with id cache_user. It holds the role, the cached truck id, plate and transition,
     * and the flags enableAffiliationAgreement and isAgreementDelay.
     */
    private MMKV userCache;
    /** 缓存对象 */
    private MMKV defaultCache;
    /** 用户角色 */
    private int role;

    /**
     * This accessor and the ones after it exist so the separately declared listener classes can
     * read the activity's private views and fields.
     */
    public static ShapeButton getCarLicenceButton(CarAuthenticationActivity carAuthenticationActivity) {
        return carAuthenticationActivity.carLicenceButton;
    }

    public static AppCompatTextView getCarLicenceRemarkView(CarAuthenticationActivity carAuthenticationActivity) {
        return carAuthenticationActivity.carLicenceRemark;
    }

    public static ShapeButton getRoadCertificateButton(CarAuthenticationActivity carAuthenticationActivity) {
        return carAuthenticationActivity.roadCertificateButton;
    }

    public static AppCompatTextView getRoadCertificateRemarkView(CarAuthenticationActivity carAuthenticationActivity) {
        return carAuthenticationActivity.roadCertificateRemark;
    }

    public static ShapeButton getOtherButton(CarAuthenticationActivity carAuthenticationActivity) {
        return carAuthenticationActivity.otherButton;
    }

    public static AppCompatTextView getOtherRemarkView(CarAuthenticationActivity carAuthenticationActivity) {
        return carAuthenticationActivity.otherRemark;
    }

    /**
     * Each listener reads carData through this accessor at call time, so it sees whatever record
     * is current then.
     */
    public static CarDataBean getCarData(CarAuthenticationActivity activity) { return activity.carData; }
    /**
     * Plain assignment that returns the new value; no view is refreshed, so callers update the row
     * labels themselves.
     */
    public static CarDataBean setCarData(CarAuthenticationActivity activity, CarDataBean carData) { return activity.carData = carData; }

    public static MMKV getUserCache(CarAuthenticationActivity activity) { return activity.userCache; }

    public static int getRole(CarAuthenticationActivity activity) { return activity.role; }

    /**
     * Bridge that lets the contract sign listener reach the private submitSignedContract.
     */
    public static void requestSignedContract(CarAuthenticationActivity activity, BaseDialog dialog, SignContractData data) {
        activity.submitSignedContract(dialog, data);
    }

    /**
     * Section heading of the certificate rows. In mode 4 it is hidden once licence, road
     * certificate and affiliation all have status 1.
     */
    private LinearLayoutCompat certificateTitleLayout;
    private AppCompatTextView certificateTitleRemark;

    private ShapeLinearLayout carLicenceLayout;
    private AppCompatTextView carLicenceRemark;
    private ShapeButton carLicenceButton;

    private ShapeLinearLayout roadCertificateLayout;
    private AppCompatTextView roadCertificateRemark;
    private ShapeButton roadCertificateButton;

    private LinearLayoutCompat otherTitleLayout;
    private AppCompatTextView otherTitleRemark;
    private ShapeLinearLayout otherLayout;
    private AppCompatTextView otherRemark;
    private ShapeButton otherButton;

    private SubmitButton submitButton;

    /**
     * Affiliation agreement row. refreshViews only shows it when carOwner is 2 and the agreement
     * status is not 1. Only its button is registered for clicks.
     */
    private ShapeLinearLayout affiliationLayout;
    private AppCompatTextView affiliationRemark;
    private ShapeButton affiliationButton;

    /** 证件临期预警天数 */
    private int licenceWarningDays;

    /** 页面意图类型 */
    private int intentType = 2;

    private DriverCertificateUpdateBean certificateUpdateBean;

    /** 协议内容 */
    private String agreementText = "      请阅读以下内容，并保证提交信息真实准确：当您认证的车辆登记在其他人名下(包括不限于公司、其他组织），则车辆为非自有车辆，您可点击拍照上传按钮上传《挂靠协议》或《车主声明》等文件材料自主上传合同来完成合同签署；或者阅读平台自动生成的《车辆所有权声明》后点击“我已阅读并签署”来完成合同签署。稍后签署则是在我的合同处签署。必须签署合同方可通过认证审核！";

    private boolean pending = false;

    @Log
    public static void start(Context context, CarDataBean data) {
        Intent intent = new Intent(context, CarAuthenticationActivity.class);
        intent.putExtra("intent_details", data);
        context.startActivity(intent);
    }

    @Log
    public static void start(BaseActivity activity, CarDataBean data, OnRegisterListener listener) {
        Intent intent = new Intent(activity, CarAuthenticationActivity.class);
        intent.putExtra("intent_details", data);
        activity.startActivityForResult(intent, (resultCode, data1) -> {
            if (listener == null || data1 == null) {
                return;
            }
            if (resultCode == RESULT_OK) {
                // finishWithResult and completeRegister both put the car under intent_result_data.
                CarDataBean data2 = data1.getParcelableExtra("intent_result_data");
                listener.onSuccess(data2);
            } else {
                listener.onCancel();
            }
        });
    }

    /**
     * Callback for the for-result launch. onSuccess receives the car data that finishWithResult or
     * completeRegister placed in the result Intent.
     */
    public interface OnRegisterListener {
        // 提交成功的回调，返回车辆信息
        void onSuccess(CarDataBean data1);

        void onCancel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.car_authentication_activity;
    }

    @Override
    public void initView() {
        certificateTitleLayout = (LinearLayoutCompat) findViewById(R.id.ll_certificate_title);
        certificateTitleRemark = (AppCompatTextView) findViewById(R.id.tv_certificate_title_remark);

        carLicenceLayout = (ShapeLinearLayout) findViewById(R.id.ll_car_licence);
        carLicenceRemark = findViewById(R.id.tv_car_licence_remark);
        carLicenceButton = findViewById(R.id.btn_car_licence_authentication);

        roadCertificateLayout = (ShapeLinearLayout) findViewById(R.id.ll_road_certificate);
        roadCertificateRemark = findViewById(R.id.tv_road_certificate_remark);
        roadCertificateButton = findViewById(R.id.btn_road_certificate_authentication);

        otherTitleLayout = (LinearLayoutCompat) findViewById(R.id.ll_other_title);
        otherTitleRemark = (AppCompatTextView) findViewById(R.id.tv_other_title_remark);

        otherLayout = (ShapeLinearLayout) findViewById(R.id.ll_other);
        otherRemark = findViewById(R.id.tv_other_remark);
        otherButton = findViewById(R.id.btn_other_authentication);

        submitButton = findViewById(R.id.sb_register);

        affiliationLayout = (ShapeLinearLayout) findViewById(R.id.ll_affiliation_agreement);
        affiliationRemark = findViewById(R.id.tv_affiliation_agreement_remark);
        affiliationButton = findViewById(R.id.btn_affiliation_agreement_authentication);

        setOnClickListener(affiliationButton, carLicenceLayout, roadCertificateLayout, otherLayout, carLicenceButton, roadCertificateButton, otherButton, submitButton);
    }

    @Override
    public void initData() {
        carData = getParcelable("intent_details");
        if(carData == null) {
            toast("数据错误！");
            finish();
            return;
        }

        defaultCache = MMKV.defaultMMKV();
        userCache = MMKV.mmkvWithID("cache_user");
        // Role from the user cache. With no stored value MMKV returns 0, which is the role that
        // gets the car-selection or auto-assignment follow-ups.
        role = userCache.decodeInt("cache_role");
        // 日期预警天数
        licenceWarningDays = defaultCache.decodeInt("licenceWarningDays", 60);

        // Kept in a field because loadCarDetail replaces carData with the server copy and restores
        // intentType from here.
        intentType = carData.intentType;
        // Modes 0 and 3 share one layout: every row is visible, each button reads go-complete, and
        // the title bar's right view is hidden. Only the submit label differs: save in mode 0,
        // submit for authentication in mode 3.
        if(intentType == 0) {
            setTitle("车辆认证");
            carLicenceButton.setText("去完成");
            roadCertificateButton.setText("去完成");
            otherButton.setText("去完成");

            certificateTitleLayout.setVisibility(View.VISIBLE);

            carLicenceLayout.setVisibility(View.VISIBLE);

            roadCertificateLayout.setVisibility(View.VISIBLE);

            otherTitleLayout.setVisibility(View.VISIBLE);
            otherLayout.setVisibility(View.VISIBLE);

            submitButton.setVisibility(View.VISIBLE);
            submitButton.setText("保存");

            getTitleBar().getRightView().setVisibility(View.GONE);
            return;
        } else if(intentType == 3) {
            setTitle("车辆认证");
            carLicenceButton.setText("去完成");
            roadCertificateButton.setText("去完成");
            otherButton.setText("去完成");

            certificateTitleLayout.setVisibility(View.VISIBLE);

            carLicenceLayout.setVisibility(View.VISIBLE);

            roadCertificateLayout.setVisibility(View.VISIBLE);

            otherTitleLayout.setVisibility(View.VISIBLE);
            otherLayout.setVisibility(View.VISIBLE);

            submitButton.setVisibility(View.VISIBLE);
            submitButton.setText("提交认证");

            getTitleBar().getRightView().setVisibility(View.GONE);
            return;
        } else {
            // 车辆ID不为空
            if (!StringUtils.isEmpty(carData.truckid)) {
                // Other modes need a truck id. Every row button, including affiliation, gets the
                // same label: view by default, or go-modify in mode 4. Any mode other than 2 and 4
                // lands in the update branch; onClick and refreshViews treat that case as mode 5.
                String text = "查看";

                if(intentType == 4) {
                    // 修改车辆资料
                    setTitle("车辆资料修改");
                    getTitleBar().getRightView().setVisibility(View.GONE);
                    submitButton.setVisibility(View.GONE);

                    text = "去修改";
                } else if(intentType == 2) {
                    setTitle("车辆认证信息");
                    submitButton.setVisibility(View.GONE);

                    carLicenceRemark.setText("车辆行驶证信息");
                    roadCertificateRemark.setText("道路运输证信息");
                    otherRemark.setText("车辆其他信息");

                    getTitleBar().getRightView().setVisibility(View.VISIBLE);

                    // Only mode 2 fetches here. Modes 4 and 5 fetch in onResume, which runs after
                    // creation anyway.
                    loadCarDetail();
                } else {
                    setTitle("车辆证件更新");
                    getTitleBar().getRightView().setVisibility(View.GONE);
                    submitButton.setVisibility(View.GONE);
                }
                carLicenceButton.setText(text);
                affiliationButton.setText(text);
                roadCertificateButton.setText(text);
                otherButton.setText(text);
                return;
            }
        }
        // Reached only when a view, modify or update mode has an empty truck id.
        toast("数据错误！");
        finish();
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        if (StringUtils.isNotEmpty(carData.truckid)) {
            TrailerRecordActivity.start(getActivity(), carData.truckid);
        }
    }

    @Override
    public void onBackPressed() {
        // 认证时，凡是可编辑状态，就要提示资料未保存
        if(carData.intentType == 3 || carData.intentType == 0) {
            // In the editable modes 0 and 3, back asks for confirmation first. Exit finishes
            // without setting a result, which the for-result callback treats as non-OK; cancel
            // keeps the screen.
            new com.lxj.xpopup.XPopup.Builder(getActivity())
                    .dismissOnTouchOutside(true)
                    .asConfirm("警告",
                            "认证资料未保存，退出后需要重新填写资料认证，是否依然退出认证？",
                            "取消", "退出", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    finish();
                                }
                            }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                                @Override
                                public void onCancel() {

                                }
                            }, false).show();
            return;
        }
        // Modes 2, 4 and 5 leave through the normal back handling.
        super.onBackPressed();
    }

    // 拦截快速重复点击
    @SingleClick
    @Override
    public void onClick(View view) {
        hideKeyboard(getCurrentFocus());

        // Driving licence button. Mode 4 with status 2 opens modify. Mode 5 with a nonzero status
        // and a nonzero expiry flag opens update. Modes 0 and 3 open the register form. Other
        // mode-4 and mode-5 cases fall through to the read-only view, and any other mode does
        // nothing.
        if (view == carLicenceButton) {
            // 行驶证
            CarDataBean carDataBean = carData;
            int intentType = carDataBean.intentType;
            if(intentType == 4) {
                if (carDataBean.carLicenceCheckStatus == 2) {
                    CarDrivingLicenceModifyActivity.start(getActivity(), carData);
                    return;
                }
            } else if(intentType == 5) {
                // Example: status 1 with vehicleLicenseUpdateType 2 goes to update. Status 0, the
                // under-review state, falls through to the read-only view even when the licence is
                // expired.
                if (carDataBean.carLicenceCheckStatus != 0 && carDataBean.vehicleLicenseUpdateType != 0) {
                    CarDrivingLicenceUpdateActivity.start(getActivity(), carData);
                    return;
                }
            } else if(intentType == 3 || intentType == 0) {
                // Passing this activity routes the form result to DrivingLicenceRegisterListener,
                // which stores the returned data and marks the row saved.
                CarDrivingLicenceRegisterActivity.start(this, carDataBean, new CarAuthenticationActivity$DrivingLicenceRegisterListener(this));
                return;
            } else {
                return;
            }
            CarDrivingLicenceLookActivity.start(getActivity(), carData);
        } else if(view == roadCertificateButton) {
            // 道路运输证信息
            CarDataBean carDataBean = carData;
            // Road certificate follows the licence pattern for modes 4 and 5, using
            // carLoadCheckStatus and roadTransportCertificateUpdateType. In modes 0 and 3 the form
            // opens only when carData.category is non-empty; otherwise the user is asked to upload
            // the driving licence first.
            int intentType = carDataBean.intentType;
            if(intentType == 4) {
                if (carDataBean.carLoadCheckStatus == 2) {
                    CarRoadLicenceModifyActivity.start(getActivity(), carData);
                    return;
                }
                CarRoadLicenceLookActivity.start(getActivity(), carData);
            } else if(intentType == 5) {
                if (carDataBean.carLoadCheckStatus != 0 && carDataBean.roadTransportCertificateUpdateType != 0) {
                    CarRoadLicenceUpdateActivity.start(getActivity(), carData);
                    return;
                }
                CarRoadLicenceLookActivity.start(getActivity(), carData);
            } else if(intentType == 3 || intentType == 0) {
                if (!StringUtils.isEmpty(carDataBean.category)) {
                    CarRoadLicenceRegisterActivity.start(this, carData, new CarAuthenticationActivity$RoadLicenceRegisterListener(this));
                } else {
                    toastWarning("请先上传行驶证信息！");
                }
            }
        } else if(view == affiliationButton) {
            // 挂靠协议
            CarDataBean carDataBean = carData;
            // Affiliation in mode 4. Status 2 requests a generated agreement unless the driving
            // licence also has status 2. Other statuses open the uploaded photo in the web view,
            // or show an under-review toast when there is none.
            if(carDataBean.intentType == 4) {
                if (carDataBean.affiliatedCheckStatus == 2) {
                    if (carDataBean.carLicenceCheckStatus == 2) {
                        toastWarning("请先完成行驶证信息的修改！");
                        return;
                    }
                    requestAffiliateContract();
                } else if (StringUtils.isNotEmpty(carDataBean.affiliatedPhoto)) {
                    AgentWebActivity.start(getActivity(), DictUtils.getFullUrl(carData.affiliatedPhoto), "车辆挂靠协议");
                } else {
                    toast("正在审核中");
                }
            }
            carDataBean = carData;
            // Only mode 5 continues past this point; a mode-4 tap already acted above and returns
            // here.
            if (carDataBean.intentType != 5) {
                return;
            }
            // Mode 5 mirrors mode 4. A status other than 2 shows the photo or an under-review
            // toast. Status 2 requests the agreement unless the licence still has status 2, in
            // which case the update warning appears instead.
            if (carDataBean.affiliatedCheckStatus != 2) {
                if (StringUtils.isNotEmpty(carDataBean.affiliatedPhoto)) {
                    AgentWebActivity.start(getActivity(), DictUtils.getFullUrl(carData.affiliatedPhoto), "车辆挂靠协议");
                    return;
                }
                toast("正在审核中");
                return;
            }
            if (carDataBean.carLicenceCheckStatus != 2) {
                requestAffiliateContract();
                return;
            }
            toastWarning("请先完成行驶证信息的更新！");
        } else if (view == otherButton) {
            // 其他
            CarDataBean carDataBean = carData;
            int intentType = carDataBean.intentType;
            // Other info. Mode 4 opens modify for status 2 and the read-only view otherwise. Modes
            // 0 and 3 open the register form. Mode 5 and any other mode do nothing.
            if(intentType == 4) {
                if (carDataBean.carOtherCheckStatus == 2) {
                    CarOtherInfoModifyActivity.start(getActivity(), carData);
                    return;
                }
                CarOtherInfoLookActivity.start(getActivity(), carData);
            } else if(intentType == 3 || intentType == 0) {
                CarOtherInfoRegisterActivity.start(this, carDataBean, new CarAuthenticationActivity$OtherInfoRegisterListener(this));
            }
        } else if (view == carLicenceLayout) {
            CarDataBean carDataBean = carData;
            int intentType = carDataBean.intentType;
            // Row taps open read-only views only outside the editable modes; in modes 0 and 3 the
            // row buttons are the only entry point.
            if (intentType != 3 && intentType != 0) {
                CarDrivingLicenceLookActivity.start(getActivity(), carData);
            }
        } else if (view == roadCertificateLayout) {
            CarDataBean carDataBean = carData;
            int intentType = carDataBean.intentType;
            if (intentType != 3 && intentType != 0) {
                CarRoadLicenceLookActivity.start(getActivity(), carData);
            }
        }
        else if (view == otherLayout) {
            CarDataBean carDataBean = carData;
            int intentType = carDataBean.intentType;
            if (intentType != 3 && intentType != 0) {
                CarOtherInfoLookActivity.start(getActivity(), carData);
            }
        }
        else if (view == submitButton) {
            // 暂存，提交
            CarDataBean carDataBean = carData;
            // Save and submit both need all three sections saved, checked in the order licence,
            // road certificate, other. The first missing section shakes its row, flashes the
            // button error for 3000 ms and stops the submit.
            if(!carDataBean.isDrivingLicenceSave) {
                carLicenceLayout.startAnimation(AnimationUtils.loadAnimation(
                        getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                toastWarning("请完成行驶证上传！");
                return;
            } else if (!carDataBean.isRoadLicenceSave) {
                roadCertificateLayout.startAnimation(AnimationUtils.loadAnimation(
                        getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                toastWarning("请完成道路运输证上传！");
                return;
            } else if (!carDataBean.isOtherSave) {
                otherLayout.startAnimation(AnimationUtils.loadAnimation(
                        getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                toastWarning("请完成车辆其他信息上传！");
                return;
            }
            // Mode 3 sends the car to the server. Mode 0 only hands the data back to the caller
            // after the delays in finishAfterSave.
            if(carDataBean.intentType == 3) {
                // 注册车辆
                registerCar();
                return;
            } else if(carDataBean.intentType == 0) {
                // 保存
                finishAfterSave();
                return;
            }
        }
    }

    /**
     * Sets RESULT_OK with the current car under intent_result_data, the key the for-result start
     * reads.
     */
    private void finishWithResult() {
        setResult(RESULT_OK, new Intent()
                .putExtra("intent_result_data", carData));
        finish();
    }

    /** 保存后完成操作 */
    private void finishAfterSave() {
        // Total delay is about two seconds: toast, 1000 ms, success animation in completeSubmit,
        // then another 1000 ms before finishWithResult.
        toastSuccess("资料已保存！");
        postDelayed(() -> {
            completeSubmit();
        }, 1000);
    }

    /**
     * 提交车辆认证资料
     */
    private void registerCar() {
        // Posts the full car record. The button shows progress at start and is reset at end. On
        // failure the error state is shown 1000 ms later, after the base callback's handling.
        EasyHttp.post(this).api(new CarRegisterApi().setData(carData))
                .request(new HttpCallback<HttpData<SignContractData>>(this) {
            @Override
            public void onEnd(Call call) {
                submitButton.reset();
            }

            @Override
            public void onStart(Call call) {
                submitButton.showProgress();
            }

            @Override
            public void onFail(Exception e1) {
                super.onFail(e1);
                postDelayed(() -> {
                    submitButton.showError(3000);
                }, 1000);
            }

            /** 提交完成操作 */
            private void completeRegister(HttpData<SignContractData> data) {
                // Sets RESULT_OK before the delayed finish, so the caller receives the car even
                // though finish comes a second later.
                submitButton.showSucceed();
                setResult(RESULT_OK, new Intent()
                        .putExtra("intent_result_data", carData));
                postDelayed(() -> {
                    // Only role 0 gets a follow-up: car selection when nothing was auto-assigned
                    // and no transition is cached, or caching of the truck id, plate and
                    // transition when the assignment was accepted with a non-empty transition id.
                    if(role == 0) {
                        if (data.getData().autoAssignCar == 0 && StringUtils.isEmpty(getUserCache(CarAuthenticationActivity.this).decodeString("cache_transition"))) {
                            SelectCarListBean bean = new SelectCarListBean();
                            bean.plateNum = getCarData(CarAuthenticationActivity.this).platenum;
                            bean.truckId = data.getData().truckId;
                            SubmitCarActivity.start(getActivity(), false, 1, bean);
                        } else if(data.getData().autoAssignCar == 1 && data.getData().isAccept == 1 && StringUtils.isNotEmpty(data.getData().transitionId)) {
                            // 存运输信息至缓存
                            getUserCache(CarAuthenticationActivity.this).encode("cache_truck_id", data.getData().truckId);
                            getUserCache(CarAuthenticationActivity.this).encode("cache_plate_num", getCarData(CarAuthenticationActivity.this).platenum);
                            getUserCache(CarAuthenticationActivity.this).encode("cache_transition", StringUtils.getString(data.getData().transitionId));
                            toastSuccess("已自动为您接车，可使用当前认证车辆进行运输作业！");
                        }
                    }

                    finish();
                }, 1000);
            }

            @Override
            public void onSucceed(HttpData<SignContractData> data) {
                // 需要签署合同时先弹出签署对话框
                if(data.getData() != null && data.getData().isSignContract == 1 && data.getData().contractDetailList != null) {
                    showSignDialog(data.getData());
                } else {
                    toast("资料提交成功！");
                    // The success toast is followed by 1000 ms here, and completeRegister waits
                    // another 1000 ms before finishing.
                    postDelayed(()->{
                        completeRegister(data);
                    }, 1000);
                }
            }
        });
    }

    /**
     * 获取车辆挂靠协议
     */
    private void requestAffiliateContract() {
        ((PostRequest) EasyHttp.post(this).api(new GetGenerateAffiliateApi()
                .setTruckId(carData.truckid)))
                .request(new HttpCallback<HttpData<GetGenerateAffiliateApi.Bean>>(this) {
            @Override
            public void onEnd(Call call) {
                super.onEnd(call);
            }

            @Override
            public void onStart(Call call) {
                super.onStart(call);
            }

            @Override
            public void onFail(Exception e1) {
                super.onFail(e1);
            }

            @Override
            public void onSucceed(HttpData<GetGenerateAffiliateApi.Bean> data) {
                // Only a response carrying contractDetail opens the affiliation dialog; any other
                // successful response does nothing visible.
                if(data.getData() != null && data.getData().contractDetail != null) {
                    showAffiliationDialog(data.getData().contractDetail);
                }
            }
        });
    }

    /**
     * 加载车辆详情
     */
    private void loadCarDetail() {
        // Fetches details by truck id. refreshViews runs in onEnd, so rows are redrawn after both
        // success and failure; after a failure the existing carData is used.
        EasyHttp.get(this).api(new GetCarDetailApi().setTruckId(carData.truckid))
                .request(new HttpCallback<HttpData<CarDataBean>>(this) {
            @Override
            public void onEnd(Call call) {
                refreshViews();
                super.onEnd(call);
            }

            @Override
            public void onStart(Call call) {
                super.onStart(call);
            }

            @Override
            public void onFail(Exception e1) {
                super.onFail(e1);
            }

            @Override
            public void onSucceed(HttpData<CarDataBean> data) {
                if(data.getData() != null) {
                    // The server copy replaces the record wholesale, so intentType must be
                    // restored from the field and the derived expiry flags are recomputed below.
                    carData = data.getData();
                    carData.intentType = intentType;
                    // Mode 2 hides all three row buttons. refreshViews then shows again any button
                    // whose section has status 0.
                    if(carData.intentType == 2) {
                        carLicenceButton.setVisibility(View.GONE);
                        roadCertificateButton.setVisibility(View.GONE);
                        otherButton.setVisibility(View.GONE);
                    }
                    if(StringUtils.isNotEmpty(carData.vehicleLicenseDate)) {
                        // 剩余天数小于预警天数
                        int warningTime = Integer.parseInt(carData.vehicleLicenseDate);
                        if(warningTime < licenceWarningDays) {
                            if(warningTime > 0) {
                                // 即将过期
                                carData.vehicleLicenseUpdateType = 1;
                            } else {
                                // 已过期
                                carData.vehicleLicenseUpdateType = 2;
                            }
                        }
                    }
                    if(StringUtils.isNotEmpty(carData.roadTransportCertificateDate)) {
                        // 剩余天数小于预警天数
                        int warningTime = Integer.parseInt(carData.roadTransportCertificateDate);
                        if(warningTime < licenceWarningDays) {
                            if(warningTime > 0) {
                                // 即将过期
                                carData.roadTransportCertificateUpdateType = 1;
                            } else {
                                // 已过期
                                carData.roadTransportCertificateUpdateType = 2;
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 按认证状态刷新各证件的显示
     */
    private void refreshViews() {
        // Redraws rows from carData after each detail fetch. It only sets labels, colours and
        // visibility, and it never changes carData.
        CarDataBean data = carData;

        // Mode 5 hides the other-info rows entirely and shows a certificate row only when it needs
        // attention.
        if(data.intentType == 5) {
            otherTitleLayout.setVisibility(View.GONE);
            otherLayout.setVisibility(View.GONE);

            // The licence row stays when the expiry flag is set, the licence status is not 1, or
            // the affiliation status is not 1. Example: everything at status 1 with no expiry flag
            // hides it.
            if (data.vehicleLicenseUpdateType != 0 || data.carLicenceCheckStatus != 1 || data.affiliatedCheckStatus != 1) {
                carLicenceLayout.setVisibility(View.VISIBLE);

                // 车辆行驶证临期预警或过期必须更新
                if(data.vehicleLicenseUpdateType == 1) {
                    carLicenceRemark.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.orange_ef8a47));
                    carLicenceRemark.setText("行驶证临期预警");
                } else if (data.vehicleLicenseUpdateType == 2) {
                    carLicenceRemark.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.red_e30d0a));
                    carLicenceRemark.setText("行驶证已过期！务必更新");
                }
                // Status 0 shows a green under-review button. Any other status reads go-update.
                // Status 2 also replaces the remark with the server's carLicenceRemark, or the
                // expired text when that remark is empty.
                if (data.carLicenceCheckStatus == 0) {
                    carLicenceButton.setText("审核中");
                    carLicenceButton.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(R.color.green_1abc9c)).intoBackground();
                } else {
                    carLicenceButton.setText("去更新");
                    if (data.carLicenceCheckStatus == 2) {
                        carLicenceRemark.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.red_e30d0a));
                        carLicenceRemark.setText(StringUtils.checkValue("行驶证已过期！务必更新", data.carLicenceRemark));
                    }
                }
            } else {
                // 隐藏整个布局
                carLicenceLayout.setVisibility(View.GONE);
            }

            // Hidden first, then shown only when the road certificate has an expiry flag or a
            // status other than 1.
            roadCertificateLayout.setVisibility(View.GONE);
            if (data.roadTransportCertificateUpdateType != 0 || data.carLoadCheckStatus != 1) {
                roadCertificateLayout.setVisibility(View.VISIBLE);

                if(data.roadTransportCertificateUpdateType == 1) {
                    roadCertificateRemark.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.orange_ef8a47));
                    roadCertificateRemark.setText("道路运输证临期预警");
                } else if (data.roadTransportCertificateUpdateType == 2) {
                    roadCertificateRemark.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.red_e30d0a));
                    roadCertificateRemark.setText("道路运输证已过期！务必更新");
                }
                if (data.carLoadCheckStatus == 0) {
                    roadCertificateButton.setText("审核中");
                    roadCertificateButton.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(R.color.green_1abc9c)).intoBackground();
                } else {
                    roadCertificateButton.setText("去更新");
                    if (data.carLoadCheckStatus == 2) {
                        roadCertificateRemark.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.red_e30d0a));
                        roadCertificateRemark.setText(StringUtils.checkValue("道路运输证已过期！务必更新", data.carLoadRemark));
                    }
                }
            }

            // In mode 5 the affiliation row also needs the enableAffiliationAgreement cache flag.
            // Status 1 hides it, 0 shows under review, and any other status asks for signing with
            // the server remark. When carOwner is not 2, its visibility is left untouched.
            if (data.carOwner == 2 && userCache.decodeBool("enableAffiliationAgreement")) {
                if (data.affiliatedCheckStatus == 1) {
                    affiliationLayout.setVisibility(View.GONE);
                } else {
                    if (data.affiliatedCheckStatus == 0) {
                        affiliationButton.setText("审核中");
                        affiliationButton.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(R.color.green_1abc9c)).intoBackground();

                        affiliationRemark.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.orange_ef8a47));
                        affiliationRemark.setText("车辆挂靠协议已提交更新");
                    } else {
                        affiliationButton.setText("去签署");
                        affiliationButton.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(R.color.blue1F6FAC)).intoBackground();

                        affiliationRemark.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.red_e30d0a));
                        affiliationRemark.setText(StringUtils.checkValue("车辆挂靠协议务必重新签署或上传", carData.affiliatedRemark));
                    }
                    affiliationLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Every mode except 4 and 5 reaching here (0, 2, 3 or the update fallback) shows all
            // rows and the section headings.
            if (data.intentType != 4) {
                otherTitleLayout.setVisibility(View.VISIBLE);
                otherLayout.setVisibility(View.VISIBLE);
                roadCertificateLayout.setVisibility(View.VISIBLE);
                carLicenceLayout.setVisibility(View.VISIBLE);

                certificateTitleLayout.setVisibility(View.VISIBLE);
                // Mode 0 only restores the green saved markers for sections already saved, then
                // returns before any status-based labelling.
                if(data.intentType == 0) {
                    // 暂存
                    if(carData.isDrivingLicenceSave) {
                        carLicenceButton.setText("再修改");
                        carLicenceButton.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(R.color.green_1abc9c)).intoBackground();
                        carLicenceRemark.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.green_1abc9c));
                        carLicenceRemark.setText("已保存，待提交");
                    }
                    if(carData.isRoadLicenceSave) {
                        roadCertificateButton.setText("再修改");
                        roadCertificateButton.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(R.color.green_1abc9c)).intoBackground();
                        roadCertificateRemark.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.green_1abc9c));
                        roadCertificateRemark.setText("已保存，待提交");
                    }
                    if(carData.isOtherSave) {
                        otherButton.setText("再修改");
                        otherButton.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(R.color.green_1abc9c)).intoBackground();
                        otherRemark.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.green_1abc9c));
                        otherRemark.setText("已保存，待提交");
                    }
                    return;
                }

                // 行驶证
                if (data.carLicenceCheckStatus == 0) {
                    if(carData.status == 1 && carData.isRegCheck == 1) {
                        carLicenceButton.setText("已认证");
                    } else {
                        carLicenceButton.setText("审核中");
                    }
                    carLicenceButton.setVisibility(View.VISIBLE);
                    carLicenceButton.setEnabled(false);
                    carLicenceButton.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(R.color.green_1abc9c)).intoBackground();
                }
                // 道路运输证
                if (carData.carLoadCheckStatus == 0) {
                    if(carData.status == 1 && carData.isRegCheck == 1) {
                        roadCertificateButton.setText("已认证");
                    } else {
                        roadCertificateButton.setText("审核中");
                    }
                    roadCertificateButton.setVisibility(View.VISIBLE);
                    roadCertificateButton.setEnabled(false);
                    roadCertificateButton.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(R.color.green_1abc9c)).intoBackground();
                }
                // 其他
                if (carData.carOtherCheckStatus == 0) {
                    if(carData.status == 1 && carData.isRegCheck == 1) {
                        otherButton.setText("已认证");
                    } else {
                        otherButton.setText("审核中");
                    }
                    otherButton.setVisibility(View.VISIBLE);
                    otherButton.setEnabled(false);
                    otherButton.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(R.color.green_1abc9c)).intoBackground();
                }
            }
            else  {
                // Mode 4: the certificate heading is hidden only when licence, road certificate
                // and affiliation all have status 1.
                if(data.carLicenceCheckStatus == 1
                        && data.carLoadCheckStatus == 1
                        && data.affiliatedCheckStatus == 1) {
                    certificateTitleLayout.setVisibility(View.GONE);
                }

                // Each mode-4 row follows one rule: status 1 hides it, 0 shows an orange
                // submitted-for-modification remark, and any other value shows go-modify with the
                // server remark or a fallback text.
                if (data.carLicenceCheckStatus == 1) {
                    carLicenceLayout.setVisibility(View.GONE);
                } else {
                    if (data.carLicenceCheckStatus == 0) {
                        carLicenceButton.setText("审核中");
                        carLicenceButton.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(R.color.green_1abc9c)).intoBackground();

                        carLicenceRemark.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.orange_ef8a47));
                        carLicenceRemark.setText("行驶证信息已提交修改");
                    } else {
                        carLicenceButton.setText("去修改");

                        carLicenceRemark.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.red_e30d0a));
                        carLicenceRemark.setText(StringUtils.checkValue("行驶证信息有误，务必修改！", carData.carLicenceRemark));
                    }
                    carLicenceLayout.setVisibility(View.VISIBLE);
                }

                if (data.carLoadCheckStatus == 1) {
                    roadCertificateLayout.setVisibility(View.GONE);
                } else {
                    if (data.carLoadCheckStatus == 0) {
                        roadCertificateButton.setText("审核中");
                        roadCertificateButton.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(R.color.green_1abc9c)).intoBackground();

                        roadCertificateRemark.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.orange_ef8a47));
                        roadCertificateRemark.setText("道路运输证信息已提交修改");
                    } else {
                        roadCertificateButton.setText("去修改");

                        roadCertificateRemark.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.red_e30d0a));
                        roadCertificateRemark.setText(StringUtils.checkValue("道路运输证信息有误，务必修改！", carData.carLoadRemark));
                    }
                    roadCertificateLayout.setVisibility(View.VISIBLE);
                }

                // In mode 4 the affiliation row depends only on carOwner being 2; the
                // enableAffiliationAgreement cache flag checked in mode 5 is not consulted.
                if (carData.carOwner == 2) {
                    if (data.affiliatedCheckStatus == 1) {
                        affiliationLayout.setVisibility(View.GONE);
                    } else {
                        if (data.affiliatedCheckStatus == 0) {
                            affiliationButton.setText("审核中");
                            affiliationButton.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(R.color.green_1abc9c)).intoBackground();

                            affiliationRemark.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.orange_ef8a47));
                            affiliationRemark.setText("车辆挂靠协议已提交修改");
                        } else {
                            affiliationButton.setText("去签署");
                            affiliationButton.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(R.color.blue1F6FAC)).intoBackground();

                            affiliationRemark.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.red_e30d0a));
                            affiliationRemark.setText(StringUtils.checkValue("车辆挂靠协议务必重新签署或上传", carData.affiliatedRemark));
                        }
                        affiliationLayout.setVisibility(View.VISIBLE);
                    }
                }

                // Status 1 hides both the other-info heading and its row; any other status shows
                // both.
                if (data.carOtherCheckStatus == 1) {
                    otherTitleLayout.setVisibility(View.GONE);
                    otherLayout.setVisibility(View.GONE);
                } else {
                    if (data.carOtherCheckStatus == 0) {
                        otherButton.setText("审核中");
                        otherButton.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(R.color.green_1abc9c)).intoBackground();

                        otherRemark.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.orange_ef8a47));
                        otherRemark.setText("车辆其他信息已提交修改");
                    } else {
                        otherButton.setText("去修改");

                        otherRemark.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.red_e30d0a));
                        otherRemark.setText(StringUtils.checkValue("车辆其他有误，务必修改！", carData.carOtherRemark));
                    }
                    otherTitleLayout.setVisibility(View.VISIBLE);
                    otherLayout.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    public void onResume() {
        // Runs on first display and on every return from a modify or update screen, so changes
        // made there are refetched. submitContractSign also calls it directly after signing.
        super.onResume();
        // 修改和更新时从网络重新加载车辆资料
        if(carData.intentType == 4 || carData.intentType == 5) {
            loadCarDetail();
        }
    }

    /**
     * 自动弹出合同签署的对话框
     * @param data 合同数据列表 目前只看第一项
     */
    private void showSignDialog(SignContractData data) {
        ContractBean bean = data.contractDetailList.get(0);
        // The dialog cannot be closed by back or an outside tap. The later-sign button gets an
        // empty label unless isAgreementDelay is set in the user cache. The content is the
        // contract description, or agreementText when that is empty, with the declaration name
        // linked.
        new ContractSignDialog.Builder(getActivity())
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setSignText("我已阅读并签署")
                .setUploadText("拍照上传")
                .setCancelText(userCache.decodeBool("isAgreementDelay")? "稍后签署" : "")
                .setContent(buildAgreementLink(bean.contractPath,
                        StringUtils.getString(bean.description, agreementText)))
                .setListener(new CarAuthenticationActivity$ContractSignListener(this, data, bean))
                .show();
    }

    /**
     * 显示车辆挂靠协议对话框
     */
    private void showAffiliationDialog(ContractBean bean) {
        // Same dialog as for registration, but every action leaves the screen open. Cancel only
        // dismisses. Upload dismisses once the upload finishes. Sign posts the signature and
        // reloads through onResume.
        new ContractSignDialog.Builder(getActivity())
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setSignText("我已阅读并签署")
                .setUploadText("拍照上传")
                .setCancelText("取消")
                .setContent(buildAgreementLink(bean.contractPath,
                        StringUtils.getString(bean.description, agreementText)))
                .setListener(new ContractSignDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onUpload(BaseDialog dialog, String cache) {
                        ContractUploadActivity.start(CarAuthenticationActivity.this,
                                0, bean, new ContractUploadActivity.OnSubmitFinishListener() {
                                    @Override
                                    public void onSubmitFinish(ContractBean bean) {
                                        dialog.dismiss();
                                    }
                                });
                    }

                    @Override
                    public void onSign(BaseDialog dialog, String cache) {
                        submitContractSign(dialog, bean);
                    }
                })
                .show();
    }

    /** 提交合同签名 */
    private void submitContractSign(BaseDialog dialog, ContractBean bean) {
        ((PostRequest) EasyHttp.post(this)
                .api(new SubmitContractSignApi()
                        .setIds(new String[] {bean.id})
                        .setIsCheck(0)
                        .setSignFile(bean.contractPath)))
                .request(new HttpCallback<HttpData<String>>(this) {
                    // Posts the single contract id with isCheck 0 and the contract path as the
                    // sign file. The overrides only defer to the base callback, except onSucceed.
                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onSucceed(HttpData<String> object) {
                        toastSuccess("签署成功，请耐心等待审核！");
                        dialog.dismiss();
                        // Calling onResume directly refetches car details in modes 4 and 5, so the
                        // affiliation row reflects its new status; in other modes nothing reloads.
                        onResume();
                    }
                });
    }

    /**
     * 提交车辆认证时的合同签名
     */
    private void submitSignedContract(BaseDialog dialog, SignContractData data) {
        // Sends the same request as submitContractSign, built from the first contract in the
        // registration response. On success it runs the role-0 follow-up and finishes without a
        // result code. On failure the dialog stays open.
        ContractBean bean = data.contractDetailList.get(0);
        ((PostRequest) EasyHttp.post(this)
                .api(new SubmitContractSignApi()
                        .setIds(new String[] {bean.id})
                        .setIsCheck(0)
                        .setSignFile(bean.contractPath)))
                .request(new HttpCallback<HttpData<String>>(this) {

            @Override
            public void onSucceed(HttpData<String> object) {
                toastSuccess("签署成功，请耐心等待车辆审核！");
                dialog.dismiss();
                // Same follow-up rule as completeRegister and the sign listeners, applied to the
                // data passed into this call.
                if(role == 0) {
                    if (data.autoAssignCar == 0 && StringUtils.isEmpty(getUserCache(CarAuthenticationActivity.this).decodeString("cache_transition"))) {
                        SelectCarListBean bean = new SelectCarListBean();
                        bean.plateNum = getCarData(CarAuthenticationActivity.this).platenum;
                        bean.truckId = data.truckId;
                        SubmitCarActivity.start(getActivity(), false, 1, bean);
                    } else if(data.autoAssignCar == 1 && data.isAccept == 1 && StringUtils.isNotEmpty(data.transitionId)) {
                        // 存运输信息至缓存
                        getUserCache(CarAuthenticationActivity.this).encode("cache_truck_id", data.truckId);
                        getUserCache(CarAuthenticationActivity.this).encode("cache_plate_num", getCarData(CarAuthenticationActivity.this).platenum);
                        getUserCache(CarAuthenticationActivity.this).encode("cache_transition", StringUtils.getString(data.transitionId));
                        toastSuccess("已自动为您接车，可使用当前认证车辆进行运输作业！");
                    }
                }

                finish();
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }

            @Override
            public void onEnd(Call call) {
                super.onEnd(call);
            }

            @Override
            public void onStart(Call call) {
                super.onStart(call);
            }
        });
    }

    /**
     * Returns the agreement text with the first occurrence of the declaration name made clickable.
     * A tap opens the full URL of the contract path in the web view, styled in blue without
     * underline.
     */
    private SpannableString buildAgreementLink(String url, String agreement) {
        agreement = StringUtils.checkValue(agreement);

        final int start = agreement.indexOf("车辆所有权声明");
        // The name is 7 characters long. If it starts at index 10, both spans cover 10 to 17,
        // exclusive at each edge, so text inserted at either boundary is not styled.
        final int end = start + "车辆所有权声明".length();
        String textString = agreement;
        SpannableString string = new SpannableString(textString);
        if (start < 0) {
            // 文本中没有声明名称时不加链接
            return string;
        }

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AgentWebActivity.start(getActivity(), DictUtils.getFullUrl(url), "车辆所有权声明");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor); //设置文字颜色
                ds.setUnderlineText(false); // 不显示下划线
            }
        };
        string.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue47B0FF)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }

    private void completeSubmit() {
        // Shows success on the button, then returns the result and finishes 1000 ms later.
        submitButton.showSucceed();
        postDelayed(() -> {
            finishWithResult();
        }, 1000);
    }

    private void markCertificatesInvalid() {
        // Sets all three section statuses to 2 with fixed remarks. In mode 4, refreshViews would
        // then show those remarks as red go-modify messages.
        carData.carLicenceCheckStatus = 2;
        carData.carLicenceRemark = "行驶证有误，请正确修改！";
        carData.carLoadCheckStatus = 2;
        carData.carLoadRemark = "道路运输证有误，请正确修改！";
        carData.carOtherCheckStatus = 2;
        carData.carOtherRemark = "保险日期有误，请正确修改！";
    }


    /** Variant name of toast(CharSequence). */
    void toastSuccess(CharSequence text) {
        // Both variants call plain toast, so success and warning messages look the same on screen.
        toast(text);
    }

    /** Variant name of toast(CharSequence). */
    void toastWarning(CharSequence text) {
        toast(text);
    }

}
