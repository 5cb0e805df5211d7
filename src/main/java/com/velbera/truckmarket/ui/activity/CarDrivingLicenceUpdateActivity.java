/*
 * Screen where a driver re-submits the vehicle licence data of a vehicle already on file: photos,
 * OCR-filled fields, dictionary choices, dates and ownership, ending in one update request. The
 * incoming CarDataBean (carData) seeds the views and the comparison values, while a fresh
 * CarDataBean (updateData) collects everything that will be sent. A photo goes from a click to the
 * example popup, then permission checks, ImageSelectActivity, compressPhoto and uploadPhoto; OCR
 * of the same file fills the form. Submitting validates the form, asks for confirmation, runs
 * queryAgreement and then submitUpdate, which returns carData to the caller. initData reads views
 * found in initView, so initView has to run first.
 */
package com.velbera.truckmarket.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.hjq.base.BaseActivity;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.widget.view.SubmitButton;
import com.kyleduo.switchbutton.SwitchButton;
import com.lxj.xpopup.core.BasePopupView;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.Permissions;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.CarDrivingLicenceUpdateApi;
import com.velbera.truckmarket.http.api.GetCanRegisterPlateApi;
import com.velbera.truckmarket.http.api.GetCarIsQueryAgreementApi;
import com.velbera.truckmarket.http.api.SubmitContractSignApi;
import com.velbera.truckmarket.http.api.UniversalOCRApi;
import com.velbera.truckmarket.http.api.UploadFileApi;
import com.velbera.truckmarket.http.glide.GlideApp;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.manager.ActivityStack;
import com.velbera.truckmarket.manager.InputTextManager;
import com.velbera.truckmarket.util.DictUtils;
import com.velbera.truckmarket.ui.dialog.AgreementDialog;
import com.velbera.truckmarket.ui.dialog.ContractSignDialog;
import com.velbera.truckmarket.ui.model.CarAgreementModel;
import com.velbera.truckmarket.ui.model.CarDataBean;
import com.velbera.truckmarket.ui.model.ContractBean;
import com.velbera.truckmarket.ui.model.FileBean;
import com.velbera.truckmarket.ui.model.OCRBean;
import com.velbera.truckmarket.ui.model.OCRWordsBean;
import com.velbera.truckmarket.ui.model.SelectCarListBean;
import com.velbera.truckmarket.ui.model.SignContractData;
import com.velbera.truckmarket.ui.model.TrailerDataBean;
import com.velbera.truckmarket.ui.model.TypeBean;
import com.velbera.truckmarket.ui.popup.ExamplePhotoPopup;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.hjq.http.EasyHttp;
import com.hjq.permissions.OnPermissionPageCallback;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;

import dev.utils.app.ScreenUtils;
import dev.utils.common.FileUtils;
import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc   : 行驶证信息更新
 */
public final class CarDrivingLicenceUpdateActivity extends AppActivity {

    private AppCompatTextView titleView;
    private AppCompatTextView titleEndView;
    private AppCompatImageView frontPhotoView;
    private AppCompatImageView reversePhotoView;
    private AppCompatImageView yearValidityPhotoView;
    private LinearLayoutCompat photoTwoLayout;
    private AppCompatImageView affiliationPhotoView;
    private AppCompatEditText plateNoView;
    private AppCompatTextView licenseEndDateView;
    /**
     * Block holding the remaining licence fields; it is shown after a front photo uploads and
     * hidden when the plate turns out to be registered already.
     */
    private ShapeLinearLayout licenceOtherLayout;
    private AppCompatTextView carTypeView;
    /**
     * Ownership switch; its listener turns the checked state into updateData.carOwner (1 when own,
     * 2 when not).
     */
    private SwitchButton isOwnSwitch;
    private View isMatchTrailerLine;
    private LinearLayoutCompat isMatchTrailerLayout;
    private SwitchButton isMatchTrailerSwitch;
    private View trailerLine;
    private LinearLayoutCompat trailerLayout;
    private AppCompatTextView trailerView;
    private AppCompatTextView plateColorView;
    private AppCompatEditText vinView;
    private AppCompatEditText engineNoView;
    private AppCompatTextView energyTypeView;
    private AppCompatEditText issuingAuthorityView;
    private AppCompatEditText loadCapacityView;
    private AppCompatEditText totalWeightView;
    private AppCompatEditText outerSizeView;
    private AppCompatEditText possessorView;
    private AppCompatEditText brandView;
    private AppCompatTextView registerDateView;
    private AppCompatTextView openingDateView;
    private AppCompatEditText archivesNumberView;
    private SubmitButton updateButton;

    /** 传入的原车辆数据 */
    private CarDataBean carData;
    /** 本次更新提交的数据 */
    private CarDataBean updateData;
    private ExamplePhotoPopup examplePhotoPopup;
    private String exampleTitle;
    private String exampleDesc;
    /**
     * Example image passed to ExamplePhotoPopup; -100 is what the insurance and affiliation photo
     * cases set, since they have no example drawable here.
     */
    private int exampleImageRes = -100;
    /**
     * Action entries for the photo popup; initData fills them with codes "1", "2" and "3", which
     * onDismiss in showExamplePhotoPopup matches.
     */
    private List<TypeBean> photoActions = new ArrayList<>();
    private String agreementUrl;
    /**
     * Set from the agreement query response; true sends submission through checkOwnerAndSubmit
     * instead of straight to submitUpdate.
     */
    private boolean isQueryAgreement = false;
    /**
     * Trailer chosen in TrailerSelectListActivity; its id is copied into updateData.trailerId when
     * submitting, and it starts as an empty bean when no trailer was picked.
     */
    private TrailerDataBean trailerData = new TrailerDataBean();
    private MMKV mmkv;
    private boolean affiliationAgreementEnabled;
    /**
     * Kind of photo being handled, set on each photo click and read again when the image picker
     * returns, so it decides which updateData field an upload fills; it starts at 5, the licence
     * front.
     */
    private int photoRequestCode = 5;
    /**
     * Plate and owner as received, used to warn when OCR reads a different plate and to pick the
     * wording of the submit confirmation.
     */
    private String originalPlate;
    private String originalOwner;
    /**
     * Default agreement text; it contains 车辆所有权声明, which the span builders need to find, and
     * queryAgreement replaces it only with a template that also contains that phrase.
     */
    private String agreementText = "      请阅读以下内容，并保证提交信息真实准确：当您认证的车辆登记在其他人名下(包括不限于公司、其他组织），则车辆为非自有车辆，您可点击拍照上传按钮上传《挂靠协议》或《车主声明》等文件材料自主上传合同来完成合同签署；或者阅读平台自动生成的《车辆所有权声明》后点击“我已阅读并签署”来完成合同签署。稍后签署则是在我的合同处签署。必须签署合同方可通过认证审核！";

    /**
     * Starts the screen without waiting for a result; the vehicle travels as the "intent_data"
     * extra that initData reads back.
     */
    @Log
    public static void start(Context context, CarDataBean data) {
        Intent intent = new Intent(context, CarDrivingLicenceUpdateActivity.class);
        intent.putExtra("intent_data", data);
        context.startActivity(intent);
    }

    /**
     * Starts the screen for a result; OK delivers the "intent_result_data" vehicle to onResult and
     * any other code calls onCancel. When the result Intent is null, neither callback runs, even
     * on OK.
     */
    @Log
    public static void start(BaseActivity activity, CarDataBean data, OnRegisterListener listener) throws Throwable {
        Intent intent = new Intent(activity, CarDrivingLicenceUpdateActivity.class);
        intent.putExtra("intent_data", data);
        activity.startActivityForResult(intent, (resultCode, result) -> {
            if (listener != null && result != null) {
                if (resultCode == Activity.RESULT_OK) {
                    listener.onResult(result.getParcelableExtra("intent_result_data"));
                } else {
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * Contract dialog that cannot be dismissed by cancel or an outside touch, so the user must
     * pick sign, upload or (if allowed) later. Every path that completes ends this screen.
     */
    private void showContractSignDialog(ContractBean contract) {
        new ContractSignDialog.Builder(getActivity())
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setConfirm("我已阅读并签署")
                .setUpload("拍照上传")
                .setLater(MMKV.mmkvWithID("cache_user").decodeBool("isAgreementDelay") ? "稍后签署" : "")
                .setContent(getContractSpan(contract.contractPath, StringUtils.getString(contract.description, agreementText)))
                .setListener(new ContractSignDialog.OnListener() {
                    @Override
                    public void onLater(com.hjq.base.BaseDialog dialog) {
                        // Choosing later leaves the contract unsigned, warns that it must be
                        // signed from the contract list, and closes this screen as well as the
                        // dialog.
                        toastWarn("车辆认证审核必须完成《车辆所有权声明》合同签署，请前往我的合同完成签署！");
                        dialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onUpload(com.hjq.base.BaseDialog dialog, String content) {
                        // Upload path: the contract is handed to ContractUploadActivity, and only
                        // when that screen reports a finished submission are the dialog and this
                        // screen closed.
                        ContractUploadActivity.start(CarDrivingLicenceUpdateActivity.this, 0, contract,
                                new ContractUploadActivity.OnSubmitFinishListener() {
                                    @Override
                                    public void onSubmitFinish(ContractBean bean) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                });
                    }

                    @Override
                    public void onSign(com.hjq.base.BaseDialog dialog, String content) {
                        submitContractSign(dialog, contract);
                    }
                })
                .show();
    }

    // 日期选择：0 发证日期，2 行驶证有效期，3 注册日期
    private void showDatePicker(int type) {
        DatePicker datePicker = new DatePicker(this);
        DateWheelLayout wheelLayout = datePicker.getWheelLayout();
        datePicker.setOnDatePickedListener(new OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                // Month and day are not zero-padded, so picking the fifth day of March in year Y
                // gives "Y-3-5", which is then parsed with the "yyyy-MM-dd" pattern.
                String date = year + "-" + month + "-" + day;
                if (type == 0) {
                    openingDateView.setText(date);
                    updateData.issuedate = DateUtils.parseLong(date, "yyyy-MM-dd");
                } else if (type == 2) {
                    licenseEndDateView.setText(date);
                    updateData.drivingLicenseValidity = DateUtils.parseLong(date, "yyyy-MM-dd");
                } else if (type == 3) {
                    registerDateView.setText(date);
                    updateData.registdate = DateUtils.parseLong(date, "yyyy-MM-dd");
                }
            }
        });
        wheelLayout.setDateMode(0);
        // Selectable range runs from the start of 1900 to mid-3000, with today as the initial
        // selection.
        wheelLayout.setRange(com.github.gzuliyujiang.wheelpicker.entity.DateEntity.target(1900, 1, 1), com.github.gzuliyujiang.wheelpicker.entity.DateEntity.target(3000, 7, 1), com.github.gzuliyujiang.wheelpicker.entity.DateEntity.today());
        wheelLayout.setDateLabel("年", "月", "日");
        datePicker.show();
    }

    /**
     * Warns that the plate read by OCR differs from the account's plate and offers to call
     * customer service.
     */
    @Permissions("android.permission.CALL_PHONE")
    private void showDriverWarningDialog(String plate) {
        // In XPopup's asConfirm the first button text is cancel and the second confirm, so "联系客服"
        // runs the dialer lambda and "忽略" does nothing.
        new XPopup.Builder(getActivity()).isDestroyOnDismiss(true)
                .asConfirm("警告",
                        "当前行驶证照片识别出的行驶证信息与原账号信息不一致，请检查上传的行驶证照片信息,如一致则忽略。\n 识别的车牌号码：【"
                                + plate + "】\n如有疑问，请联系平台客服："
                                + getString(R.string.service_call), "忽略",
                        "联系客服", () -> {
                            // ACTION_CALL places the call directly (it needs the CALL_PHONE
                            // permission); a device without a dialer lands in the catch and gets a
                            // toast.
                            try {
                                Intent intent = new Intent(Intent.ACTION_CALL,
                                        Uri.parse("tel:" + getString(R.string.service_call)));
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                                toast("未找到拨号应用！");
                            }
                        }, () -> {
                        }, false).show();
    }

    // 从缓存的字典中选择：0 车牌颜色，1 车辆类型，2 能源类型
    private void showTypeSelector(String title, String key, int type) {
        if (StringUtils.isNotEmpty(MMKV.defaultMMKV().decodeString(key))) {
            try {
                JSONArray jsonArray = new JSONArray(MMKV.defaultMMKV().decodeString(key));
                int length = jsonArray.length();
                // Two parallel lists built in the same order, so the position reported by onSelect
                // indexes the matching TypeBean.
                List<TypeBean> typeBeanList = new ArrayList<>(length);
                List<String> typeNameList = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    typeBeanList.add(new TypeBean(jsonObject.getString("text"), jsonObject.getString("value")));
                    typeNameList.add(jsonObject.getString("text"));
                }
                // List height is capped at two thirds of the screen with integer maths: a 1920 px
                // screen gives 1920 / 3 * 2 = 1280 px.
                new XPopup.Builder(getActivity()).isDestroyOnDismiss(true).maxHeight(ScreenUtils.getScreenHeight() / 3 * 2)
                        .asBottomList(title, typeNameList.toArray(new String[0]), new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                if (type == 0) {
                                    plateColorView.setText(text);
                                    updateData.vehicleplatecolorcode = typeBeanList.get(position).value;
                                } else if (type == 1) {
                                    carTypeView.setText(text);
                                    updateData.category = typeBeanList.get(position).value;
                                    // For the vehicle type list, the chosen entry's description
                                    // "1" marks a type with a trailer, which
                                    // updateTrailerVisibility then uses to show or hide the
                                    // trailer rows.
                                    carData.isHaveTrailer = "1".equals(typeBeanList.get(position).description);
                                    updateTrailerVisibility(updateData.category);
                                } else {
                                    energyTypeView.setText(text);
                                    updateData.fueltype = typeBeanList.get(position).value;
                                }
                            }
                        }).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the collected updateData as the update request with type 1 and isCheck 0, using
     * carData only for the truck id. A date still at 0 is sent as null instead of "0", and numbers
     * are sent as strings.
     */
    private void submitUpdate() {
        EasyHttp.post(this)
                .api(new CarDrivingLicenceUpdateApi().setType(1).setIsCheck(0).setTruckId(carData.truckid)
                        .setArchivesNumber(updateData.archivesNumber).setCarOwner("" + updateData.carOwner)
                        .setCategory(updateData.category).setVehiclePlateColorCode(updateData.vehicleplatecolorcode)
                        .setDrivingLicenseBackPhoto(updateData.drivingLicenseBackPhoto)
                        .setDrivingLicenseFrontPhoto(updateData.drivingLicenseFrontPhoto)
                        .setDrivingLicenseValidity(updateData.drivingLicenseValidity == 0L ? null : "" + updateData.drivingLicenseValidity)
                        .setEngineNum(updateData.enginenum).setFuelType(updateData.fueltype)
                        .setGrossMass("" + updateData.grossmass).setIsMatchTrailer(updateData.isMatchTrailer)
                        .setIssueDate(updateData.issuedate == 0L ? null : "" + updateData.issuedate)
                        .setOuterSize(updateData.outerSize).setOwnerName(updateData.ownername)
                        .setPlateNum(updateData.platenum).setRegistControl(updateData.registcontrol)
                        .setRegistDate(updateData.registdate != 0L ? "" + updateData.registdate : null)
                        .setTrailerId(updateData.trailerId).setTrailerPlate(updateData.trailerPlate)
                        .setVehicleBrand(updateData.vehicleBrand).setVehicleTonnage("" + updateData.vehicletonnage)
                        .setVin(updateData.vin).setYearValidity(updateData.yearValidity))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<SignContractData>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        // On failure the button turns to its error state one second later and
                        // stays there for 3000 ms.
                        super.onFail(e);
                        CarDrivingLicenceUpdateActivity.this.postDelayed(() -> {
                            updateButton.showError(3000L);
                        }, 1000L);
                    }

                    @Override
                    public void onEnd(Call call) {
                    }

                    @Override
                    public void onStart(Call call) {
                        updateButton.showProgress();
                    }

                    @Override
                    public void onSucceed(HttpData<SignContractData> result) {
                        // The caller gets back carData, not updateData, with loadLicenseValidity
                        // copied from its existing drivingLicenseValidity.
                        carData.loadLicenseValidity = carData.drivingLicenseValidity;
                        toast("提交成功，请耐心等待审核！");
                        CarDrivingLicenceUpdateActivity.this.setResult(RESULT_OK, new Intent().putExtra("intent_result_data", carData));
                        // Timeline after success: one second later the button shows success, and
                        // one more second later the screen closes, about two seconds in all.
                        CarDrivingLicenceUpdateActivity.this.postDelayed(() -> {
                            updateButton.showSucceed();
                            CarDrivingLicenceUpdateActivity.this.postDelayed(() -> {
                                CarDrivingLicenceUpdateActivity.this.finish();
                            }, 1000L);
                        }, 1000L);
                    }
                });
    }

    /**
     * Uploads the compressed file and, when DictUtils gives an OCR type for this photo kind, also
     * sends the same file to OCR at the same time. Upload stores the server file name in the
     * updateData field chosen by type, deletes the local file and redraws previews; OCR fills form
     * fields.
     */
    private void uploadPhoto(int type, File file) {
        String ocrType = DictUtils.getOcrType(type);
        EasyHttp.post(this).api(new UploadFileApi().setFile(file)).request(new com.hjq.http.listener.HttpCallback<HttpData<FileBean>>(this) {
            @Override
            public void onSucceed(HttpData<FileBean> response) {
                String fileName = StringUtils.getString(response.getData().fileName);
                // Type codes match photoRequestCode: 5 front, 6 back, 8 insurance, 101 to 103
                // vehicle photos, 104 affiliation agreement, 105 annual inspection page. Any other
                // code stores nothing.
                if (type == 103) {
                    updateData.carAllPhoto = fileName;
                } else if (type == 8) {
                    updateData.insurancecertificatefileid = fileName;
                } else if (type == 101) {
                    updateData.carHeardPhoto = fileName;
                } else if (type == 102) {
                    updateData.carTailPhoto = fileName;
                } else if (type == 104) {
                    updateData.affiliatedPhoto = fileName;
                } else if (type == 105) {
                    updateData.yearValidity = fileName;
                } else if (type == 5) {
                    updateData.drivingLicenseFrontPhoto = fileName;
                    // A front photo upload reveals the rest of the licence form.
                    licenceOtherLayout.setVisibility(View.VISIBLE);
                } else if (type == 6) {
                    updateData.drivingLicenseBackPhoto = fileName;
                }
                FileUtils.deleteFile(file);
                refreshPhotoPreviews();
            }

            @Override
            public void onEnd(Call call) {
                // 需要识别的照片由识别请求结束时关闭加载框
                if ("NO_OCR_PHOTO".equals(ocrType)) {
                    super.onEnd(call);
                }
            }
        });
        if (!"NO_OCR_PHOTO".equals(ocrType)) {
            // OCR request: onStart shows the "recognising" loading dialog and onEnd hides it,
            // which also covers the upload request's loading, since that one skips its own end
            // handling for OCR types.
            EasyHttp.post(this).api(new UniversalOCRApi().setType(ocrType).setFile(file)).request(new com.hjq.http.listener.HttpCallback<HttpData<OCRBean>>(this) {
                @Override
                public void onSucceed(HttpData<OCRBean> result) {
                    // Each recognised entry is a word/value pair; the word is the field label
                    // printed on the licence, and only the labels below are used.
                    if (result.getData().info != null && result.getData().info.size() > 0) {
                        for (OCRWordsBean wordsBean : result.getData().info) {
                            if ("号牌号码".equals(wordsBean.word)) {
                                // A plate differing from the original plate only raises the
                                // warning dialog on the front photo; the plate field itself is not
                                // changed.
                                if (type == 5 && !originalPlate.equals(wordsBean.value)) {
                                    showDriverWarningDialog(wordsBean.value);
                                }
                            } else if ("车辆识别代号".equals(wordsBean.word)) {
                                vinView.setText(StringUtils.getString(wordsBean.value));
                            } else if ("发证单位".equals(wordsBean.word)) {
                                issuingAuthorityView.setText(StringUtils.getString(wordsBean.value));
                            } else if ("发证日期".equals(wordsBean.word)) {
                                // OCR dates arrive as "yyyyMMdd"; they are stored as millis and
                                // shown again as "yyyy-MM-dd".
                                long time = DateUtils.parseLong(wordsBean.value, "yyyyMMdd");
                                updateData.issuedate = time;
                                openingDateView.setText(StringUtils.getString(DateUtils.formatTime(time, "yyyy-MM-dd")));
                            } else if ("注册日期".equals(wordsBean.word)) {
                                long time = DateUtils.parseLong(wordsBean.value, "yyyyMMdd");
                                updateData.registdate = time;
                                registerDateView.setText(StringUtils.getString(DateUtils.formatTime(time, "yyyy-MM-dd")));
                            } else if ("检验记录".equals(wordsBean.word)) {
                                if (StringUtils.isNotEmpty(wordsBean.value)) {
                                    // 检验有效期截止到该月最后一天
                                    String month = StringUtils.split(wordsBean.value, "月")[0] + "月";
                                    String day = DateUtils.getMonthDayNumberAll(DateUtils.getYear(month, "yyyy年MM月"), DateUtils.getMonth(month, "yyyy年MM月")) + "日";
                                    long time = DateUtils.parseLong(month + day, "yyyy年MM月dd日");
                                    updateData.drivingLicenseValidity = time;
                                    licenseEndDateView.setText(StringUtils.getString(DateUtils.formatTime(time, "yyyy-MM-dd")));
                                }
                            } else if ("所有人".equals(wordsBean.word)) {
                                possessorView.setText(StringUtils.getString(wordsBean.value));
                            } else if ("品牌型号".equals(wordsBean.word)) {
                                brandView.setText(StringUtils.getString(wordsBean.value));
                            } else if ("外廓尺寸".equals(wordsBean.word)) {
                                outerSizeView.setText(StringUtils.getString(wordsBean.value));
                            } else if ("档案编号".equals(wordsBean.word)) {
                                archivesNumberView.setText(StringUtils.checkValue(wordsBean.value, vinView.getText().toString()));
                            } else if ("发动机号码".equals(wordsBean.word)) {
                                engineNoView.setText(StringUtils.getString(wordsBean.value));
                            } else if ("核定载质量".equals(wordsBean.word)) {
                                if (StringUtils.isNotEmpty(wordsBean.value)) {
                                    // Weights come in kilograms and are shown in tonnes: "1800kg"
                                    // splits to "1800", and 1800 / 1000.0 gives 1.8.
                                    loadCapacityView.setText(StringUtils.getString(Double.parseDouble(StringUtils.split(wordsBean.value, "kg")[0]) / 1000.0));
                                } else {
                                    // Without an OCR value, the load falls back to the
                                    // "vehicletonnage" entry in the default store, or "34" if that
                                    // is empty.
                                    loadCapacityView.setText(StringUtils.getString(mmkv.decodeString("vehicletonnage"), "34"));
                                }
                            } else if ("总质量".equals(wordsBean.word)) {
                                if (StringUtils.isNotEmpty(wordsBean.value)) {
                                    totalWeightView.setText(StringUtils.getString(Double.parseDouble(StringUtils.split(wordsBean.value, "kg")[0]) / 1000.0));
                                } else {
                                    // Same fallback for gross mass: the cached "grossmass" entry,
                                    // or "40".
                                    totalWeightView.setText(StringUtils.getString(mmkv.decodeString("grossmass"), "40"));
                                }
                            } else if ("燃油类型".equals(wordsBean.word)) {
                                // The printed fuel name is mapped to a code through the "fuelType"
                                // dictionary; when no code matches, the field is cleared so the
                                // user has to choose by hand, and submit checks fueltype.
                                updateData.fueltype = DictUtils.getDictValue(wordsBean.value, "fuelType");
                                if (StringUtils.isEmpty(updateData.fueltype)) {
                                    toastWarn("无法识别出的对应的能源类型，请手动选择！");
                                    energyTypeView.setText(null);
                                } else {
                                    energyTypeView.setText(StringUtils.getString(wordsBean.value));
                                }
                            }
                        }
                    }
                }

                @Override
                public void onEnd(Call call) {
                    CarDrivingLicenceUpdateActivity.this.hideDialog();
                    super.onEnd(call);
                }

                @Override
                public void onStart(Call call) {
                    CarDrivingLicenceUpdateActivity.this.showDialog("图片识别中。。。");
                }
            });
        }
    }

    /**
     * Reloads the four preview images (front, back, affiliation, annual inspection) from the
     * server names in updateData. An empty name loads "", which shows the camera error image. Each
     * is centre-cropped with 4 dp corners, 12 px at density 3.0.
     */
    private void refreshPhotoPreviews() {
        GlideApp.with(this).load(StringUtils.getString(DictUtils.getImageUrl(updateData.drivingLicenseFrontPhoto), ""))
                .placeholder(R.mipmap.icon_camera_gray).error(R.mipmap.icon_camera_gray)
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0F, getResources().getDisplayMetrics()))))
                .into(frontPhotoView);
        GlideApp.with(this).load(StringUtils.getString(DictUtils.getImageUrl(updateData.drivingLicenseBackPhoto), ""))
                .placeholder(R.mipmap.icon_camera_gray).error(R.mipmap.icon_camera_gray)
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0F, getResources().getDisplayMetrics()))))
                .into(reversePhotoView);
        GlideApp.with(this).load(StringUtils.getString(DictUtils.getImageUrl(updateData.affiliatedPhoto), ""))
                .placeholder(R.mipmap.icon_camera_gray).error(R.mipmap.icon_camera_gray)
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0F, getResources().getDisplayMetrics()))))
                .into(affiliationPhotoView);
        GlideApp.with(this).load(StringUtils.getString(DictUtils.getImageUrl(updateData.yearValidity), ""))
                .placeholder(R.mipmap.icon_camera_gray).error(R.mipmap.icon_camera_gray)
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0F, getResources().getDisplayMetrics()))))
                .into(yearValidityPhotoView);
    }

    /**
     * Asks the server whether plate can be registered; an empty plate sends nothing. For a front
     * photo upload (type 5), photo is the uploaded name that is cleared when the plate is taken
     * and kept when it is free.
     */
    private void checkPlateRegistration(int type, String photo, String plate) {
        if (StringUtils.isEmpty(plate)) {
            return;
        }
        EasyHttp.get(this).api(new GetCanRegisterPlateApi().setPlateNum(plate))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<GetCanRegisterPlateApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<GetCanRegisterPlateApi.Bean> data) {
                        if (data.getData() != null && data.getData().isRegister != null) {
                            // isRegister 1 means the plate already belongs to a vehicle; which
                            // message follows depends on the "cache_transition" entry and the
                            // server's isAccept flag.
                            if (data.getData().isRegister == 1) {
                                if (type == 5 && StringUtils.isNotEmpty(photo)) {
                                    updateData.drivingLicenseFrontPhoto = null;
                                    refreshPhotoPreviews();
                                    licenceOtherLayout.setVisibility(View.GONE);
                                }
                                // When a transition value is cached, the user only gets an error
                                // and the plate field is emptied, with no pickup offer.
                                if (StringUtils.isNotEmpty(MMKV.mmkvWithID("cache_user").decodeString("cache_transition"))) {
                                    CarDrivingLicenceUpdateActivity.this.toastError("当前车牌号车辆已被注册！");
                                    plateNoView.setText(null);
                                } else if (data.getData().isAccept == 1) {
                                    // With isAccept 1 the user can pick up the existing vehicle:
                                    // confirming opens SubmitCarActivity with that plate and truck
                                    // id, closes CarAuthenticationActivity if it is on the stack,
                                    // then closes this screen.
                                    new XPopup.Builder(CarDrivingLicenceUpdateActivity.this.getContext()).isDestroyOnDismiss(true)
                                            .asConfirm("提示", "当前车牌号车辆已被注册，是否直接去接车？",
                                                    new com.lxj.xpopup.interfaces.OnConfirmListener() {
                                                        @Override
                                                        public void onConfirm() {
                                                            SelectCarListBean selectCar = new SelectCarListBean();
                                                            selectCar.plateNum = plateNoView.getText().toString().trim();
                                                            selectCar.truckId = data.getData().truckId;
                                                            SubmitCarActivity.start(CarDrivingLicenceUpdateActivity.this.getActivity(),
                                                                    false, 1, selectCar);
                                                            ActivityStack.getInstance().finishActivity(CarAuthenticationActivity.class);
                                                            CarDrivingLicenceUpdateActivity.this.getActivity().finish();
                                                        }
                                                    }).show();
                                } else {
                                    CarDrivingLicenceUpdateActivity.this.toastError(StringUtils.checkValue("当前车牌号车辆已被注册,且正在执行任务！",
                                            data.getData().remark));
                                }
                            } else if (type == 5 && StringUtils.isNotEmpty(photo)) {
                                // A free plate keeps the uploaded front photo and shows the rest
                                // of the form.
                                updateData.drivingLicenseFrontPhoto = photo;
                                licenceOtherLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    /**
     * Requests MANAGE_EXTERNAL_STORAGE and CAMERA together; only a full grant, either at once or
     * after the user returns from the settings page, opens the image picker for the current
     * photoRequestCode.
     */
    private void requestCameraPermission() {
        XXPermissions.with(this).permission("android.permission.MANAGE_EXTERNAL_STORAGE").permission("android.permission.CAMERA").request(new OnPermissionCallback() {
            @Override
            public void onDenied(List<String> permissions, boolean never) {
                // never is true when the denial is permanent; then the app's permission settings
                // page is opened, because asking again would not show a system prompt.
                if (never) {
                    ToastUtils.show("被永久拒绝授权，请手动授予相机以及存储权限");
                    XXPermissions.startPermissionActivity(CarDrivingLicenceUpdateActivity.this.getActivity(), permissions, new OnPermissionPageCallback() {
                        @Override
                        public void onGranted() {
                            ImageSelectActivity.start(CarDrivingLicenceUpdateActivity.this,
                                    new ImageSelectActivity.ImageSelectCallback() {
                                        @Override
                                        public void onSelected(List<String> data) {
                                            // Only the first selected path is used.
                                            compressPhoto(photoRequestCode, new File(data.get(0)));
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
                    ToastUtils.show("获取相机和存储权限失败！无法正常上传图片!请前往设置页面手动授予！");
                }
            }

            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // all is false when only some of the permissions were granted; in that case the
                // picker is not opened.
                if (all) {
                    ImageSelectActivity.start(CarDrivingLicenceUpdateActivity.this, new ImageSelectActivity.ImageSelectCallback() {
                        @Override
                        public void onSelected(List<String> data) {
                            compressPhoto(photoRequestCode, new File(data.get(0)));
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
     * Before submitting, checks whether the owner name looks like a business (fleet, transport,
     * company, logistics and so on). If so and the vehicle is marked as own, it is switched to not
     * own.
     */
    private void checkOwnerAndSubmit() {
        String[] keywords = {"车队", "运输", "中心", "个体", "公司", "经营", "商店", "服务", "合伙", "经销", "货运",
                "汽修", "信息", "物流", "商贸", "分销", "维修"};
        boolean notPersonal = false;
        for (String keyword : keywords) {
            Editable text = possessorView.getText();
            Objects.requireNonNull(text);
            // indexOf > 0 counts a keyword only when at least one character comes before it: for
            // "某某物流公司", "物流" is found at index 2 and the name counts as not personal.
            notPersonal = text.toString().indexOf(keyword) > 0;
            if (notPersonal) {
                break;
            }
        }
        if (updateData.carOwner == 1 && notPersonal) {
            // Unchecking the switch runs its listener, which sets updateData.carOwner to 2;
            // carData.carOwner is changed here as well, so the vehicle returned to the caller
            // matches.
            isOwnSwitch.setChecked(false);
            carData.carOwner = 2;
            toastWarn("检测到车辆所有人非个人所有，车辆归属已自动变更为非自有车辆！");
        }
        submitUpdate();
    }

    /**
     * Compresses the picked image to at most 1200 px and a 250 size limit before upload. The
     * loading dialog opened in onStart is closed here only on error; on success the upload and OCR
     * callbacks end it.
     */
    private void compressPhoto(int type, File file) {
        com.easy.imgcompress.EasyImgCompress.withSinglePic(getActivity(), file.getAbsolutePath()).maxPx(1200).maxSize(250).enableLog(true).setOnCompressSinglePicListener(new com.easy.imgcompress.listener.OnCompressSinglePicListener() {
            @Override
            public void onError(String error) {
                timber.log.Timber.d("EasyImgCompress=====onError error = %s", error);
                CarDrivingLicenceUpdateActivity.this.toast("图片压缩失败！");
                CarDrivingLicenceUpdateActivity.this.hideDialog();
            }

            @Override
            public void onSuccess(File compressedFile) {
                timber.log.Timber.d("EasyImgCompress=====onSuccess 图片文件大小为 = "
                        + com.easy.imgcompress.util.GBMBKBUtil.getSize(compressedFile.length()) + " getAbsolutePath= " + compressedFile.getAbsolutePath());
                uploadPhoto(type, compressedFile);
            }

            @Override
            public void onStart() {
                timber.log.Timber.d("EasyImgCompress============onStart");
                CarDrivingLicenceUpdateActivity.this.showDialog();
            }
        }).start();
    }

    /**
     * Signs the single contract by id with its file path and isCheck 0; on success it closes the
     * dialog and this screen, and on failure the dialog stays open for another try.
     */
    private void submitContractSign(com.hjq.base.BaseDialog dialog, ContractBean contract) {
        EasyHttp.post(this).api(new SubmitContractSignApi()
                        .setIds(new String[]{contract.id})
                        .setIsCheck(0)
                        .setSignFile(contract.contractPath))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        CarDrivingLicenceUpdateActivity.this.toastSuccess("签署成功，请耐心等待车辆审核！");
                        dialog.dismiss();
                        CarDrivingLicenceUpdateActivity.this.finish();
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
     * Asks the server, by the plate and owner in updateData, whether an agreement is needed, and
     * picks up the agreement text and link. It then decides whether to run the owner check, block
     * on a missing affiliation photo, or submit.
     */
    private void queryAgreement() {
        EasyHttp.get(this).api(new GetCarIsQueryAgreementApi().setPlateNum(updateData.platenum).setOwnerName(updateData.ownername))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<CarAgreementModel>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        CarDrivingLicenceUpdateActivity.this.postDelayed(() -> {
                            updateButton.showError(3000L);
                        }, 1000L);
                    }

                    @Override
                    public void onSucceed(HttpData<CarAgreementModel> data) {
                        if (data.getData() != null) {
                            // indexOf > 0 needs the phrase after the first character, so a
                            // template that lacks it, or starts with it, leaves the default text
                            // in place; this keeps the text that the span builders search valid.
                            if (data.getData().agreementTemplate != null
                                    && data.getData().agreementTemplate.indexOf("车辆所有权声明") > 0) {
                                agreementText = data.getData().agreementTemplate;
                            }
                            agreementUrl = StringUtils.checkValue(agreementUrl, data.getData().agreementUrl);
                            isQueryAgreement = data.getData().isQueryAgreement == 1;
                            // Order of cases: with the agreement flag set, the owner check runs
                            // and submits; otherwise a vehicle that is not own must have an
                            // affiliation photo, and if it has one, or the vehicle is own, the
                            // update is sent directly.
                            if (isQueryAgreement) {
                                checkOwnerAndSubmit();
                            } else if (updateData.carOwner == 2 && StringUtils.isEmpty(updateData.affiliatedPhoto)) {
                                affiliationPhotoView.startAnimation(AnimationUtils.loadAnimation(
                                        CarDrivingLicenceUpdateActivity.this.getContext(), R.anim.shake_anim));
                                updateButton.showError(3000L);
                                CarDrivingLicenceUpdateActivity.this.toastWarn("非自有车辆请拍摄挂靠协议照片");
                            } else {
                                submitUpdate();
                            }
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        // The button is reset when the query ends, whatever the branch.
                        updateButton.reset();
                    }

                    @Override
                    public void onStart(Call call) {
                        updateButton.showProgress();
                    }
                });
    }

    /**
     * Makes 车辆所有权声明 in agreementText a blue, non-underlined link that opens agreementUrl in the
     * web screen. The text must contain the phrase, since a missing one gives a start index of -1,
     * which setSpan rejects.
     */
    private SpannableString getAgreementSpan() {
        String text = StringUtils.checkValue(agreementText);
        int indexOf = text.indexOf("车辆所有权声明");
        int length = indexOf + "车辆所有权声明".length();
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                AgentWebActivity.start(CarDrivingLicenceUpdateActivity.this.getActivity(), agreementUrl, "车辆所有权声明");
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                textPaint.setColor(textPaint.linkColor);
                textPaint.setUnderlineText(false);
            }
        }, indexOf, length, 33);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue47B0FF)), indexOf, length, 33);
        return spannableString;
    }

    /**
     * Same link styling as getAgreementSpan over content, except the link opens the contract's own
     * file through DictUtils.getFileUrl(contractPath).
     */
    private SpannableString getContractSpan(String contractPath, String content) {
        String text = StringUtils.checkValue(content);
        int indexOf = text.indexOf("车辆所有权声明");
        int length = indexOf + "车辆所有权声明".length();
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                AgentWebActivity.start(CarDrivingLicenceUpdateActivity.this.getActivity(),
                        DictUtils.getFileUrl(contractPath), "车辆所有权声明");
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                textPaint.setColor(textPaint.linkColor);
                textPaint.setUnderlineText(false);
            }
        }, indexOf, length, 33);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue47B0FF)), indexOf, length, 33);
        return spannableString;
    }

    /**
     * category only decides whether to act (an empty one changes nothing); visibility of the
     * "match trailer" row comes from carData.isHaveTrailer, which the type selector or
     * refreshLicenseViews sets first.
     */
    private void updateTrailerVisibility(String category) {
        if (StringUtils.isEmpty(category)) {
            return;
        }
        int visibility = carData.isHaveTrailer ? View.VISIBLE : View.GONE;
        isMatchTrailerLine.setVisibility(visibility);
        isMatchTrailerLayout.setVisibility(visibility);
    }

    /**
     * Sets title, text and example image for the current photoRequestCode, then shows the photo
     * popup. After it closes, the chosen action is handled: take a photo, view photoPath, or
     * delete it. Codes 101 and 102 word the text by updateData.isHaveTrailer.
     */
    private void showExamplePhotoPopup(String photoPath) {
        switch (photoRequestCode) {
            case 5:
                exampleTitle = "行驶证主页照片";
                exampleDesc = "请按照示例上传行驶证主页照片，确保证件四角齐全，照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_example_vehicle_license_front;
                break;
            case 6:
                exampleTitle = "行驶证副页照片";
                exampleDesc = "请按照示例上传行驶证副页照片，确保证件四角齐全，照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_example_vehicle_license_second;
                break;
            case 8:
                exampleTitle = "保险证明照片";
                exampleDesc = "请上传保险证明照片，确保照片清晰，亮度均匀";
                exampleImageRes = -100;
                break;
            case 101:
                if (updateData.isHaveTrailer) {
                    exampleTitle = "牵引车道路运输证照片";
                    exampleDesc = "请按照示例上传牵引车道路运输证照片，确保照片清晰，亮度均匀";
                } else {
                    exampleTitle = "道路运输证照片";
                    exampleDesc = "请按照示例上传道路运输证照片，确保照片清晰，亮度均匀";
                }
                exampleImageRes = R.mipmap.img_example_road_transport_certificate;
                break;
            case 102:
                if (updateData.isHaveTrailer) {
                    exampleTitle = "挂车道路运输证照片";
                    exampleDesc = "请按照示例上传挂车道路运输证照片，确保照片清晰，亮度均匀";
                    exampleImageRes = R.mipmap.img_example_road_transport_certificate;
                } else {
                    exampleTitle = "车尾照片";
                    exampleDesc = "请按照示例上传车尾照片，确保照片清晰，亮度均匀";
                    exampleImageRes = R.mipmap.img_example_car_end;
                }
                break;
            case 103:
                exampleTitle = "人车合照";
                exampleDesc = "请按照示例上传人车合照照片，确保照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_car_goods_example;
                break;
            case 104:
                exampleTitle = "挂靠协议照片";
                exampleDesc = "请上传挂靠协议照片，确保照片四角齐全，照片清晰，亮度均匀";
                exampleImageRes = -100;
                break;
            case 105:
                exampleTitle = "行驶证年审页照片";
                exampleDesc = "请按照示例上传行驶证年审页照片，确保照片四角齐全，照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_example_year_validity;
                break;
            default:
                break;
        }
        examplePhotoPopup = new ExamplePhotoPopup(getActivity(), exampleTitle, exampleDesc, exampleImageRes, photoActions);
        new XPopup.Builder(getActivity()).isDestroyOnDismiss(true).setPopupCallback(new com.lxj.xpopup.interfaces.SimpleCallback() {
            @Override
            public void onCreated(BasePopupView popupView) {
                super.onCreated(popupView);
            }

            @Override
            public void onDismiss(BasePopupView popupView) {
                // 1 拍照，2 查看，3 删除
                String action = examplePhotoPopup.getSelectedType();
                if ("1".equals(action)) {
                    // Without both permissions a consent popup explains their use first; agreeing
                    // starts requestCameraPermission, which opens the picker if granted, and this
                    // path returns without opening it.
                    if (!XXPermissions.isGranted(CarDrivingLicenceUpdateActivity.this.getActivity(),
                            "android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.CAMERA")) {
                        new XPopup.Builder(CarDrivingLicenceUpdateActivity.this.getActivity()).dismissOnTouchOutside(Boolean.FALSE).isDestroyOnDismiss(true)
                                .asConfirm("相机信息和存储授权提示",
                                        "为了实现交接车操作拍照上传图片、设置头像、司机注册上传照片、车辆注册上传照片信息以及运单操作需要拍照上传图片数据功能，同时上述功能支持从相册中选取图片上传，需要访问您的拍摄照片和录制权限以及存储权限，您如果拒绝开启，将无法使用上述功能。",
                                        "不同意", "同意", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                requestCameraPermission();
                                            }
                                        }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                                            @Override
                                            public void onCancel() {
                                                ToastUtils.show("获取相机和存储权限失败！无法正常上传图片!请前往设置页面手动授予！");
                                            }
                                        }, false).show();
                        return;
                    }
                    ImageSelectActivity.start(CarDrivingLicenceUpdateActivity.this, new ImageSelectActivity.ImageSelectCallback() {
                        @Override
                        public void onSelected(List<String> data) {
                            compressPhoto(photoRequestCode, new File(data.get(0)));
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                } else if ("2".equals(action)) {
                    if (StringUtils.isNotEmpty(photoPath)) {
                        List<String> images = new ArrayList<>();
                        images.add(DictUtils.getFileUrl(photoPath));
                        // A single image is previewed, so the start index size() - 1 is 0.
                        ImagePreviewActivity.start(CarDrivingLicenceUpdateActivity.this, images, images.size() - 1);
                    } else {
                        CarDrivingLicenceUpdateActivity.this.toast("没有照片呀");
                    }
                } else if ("3".equals(action)) {
                    if (StringUtils.isNotEmpty(photoPath)) {
                        // Delete clears only the updateData field for the current code;
                        // refreshPhotoPreviews then shows the camera placeholder for the four
                        // photos it draws.
                        switch (photoRequestCode) {
                            case 5:
                                updateData.drivingLicenseFrontPhoto = null;
                                break;
                            case 6:
                                updateData.drivingLicenseBackPhoto = null;
                                break;
                            case 8:
                                updateData.insurancecertificatefileid = null;
                                break;
                            case 101:
                                updateData.carHeardPhoto = null;
                                break;
                            case 102:
                                updateData.carTailPhoto = null;
                                break;
                            case 103:
                                updateData.carAllPhoto = null;
                                break;
                            case 104:
                                updateData.affiliatedPhoto = null;
                                break;
                            case 105:
                                updateData.yearValidity = null;
                                break;
                            default:
                                break;
                        }
                        refreshPhotoPreviews();
                    } else {
                        CarDrivingLicenceUpdateActivity.this.toast("请先拍照！");
                    }
                }
                super.onDismiss(popupView);
            }
        }).asCustom(examplePhotoPopup).show();
    }

    /**
     * Fills the form from carData and unlocks it for editing: the status label reads near expiry
     * for update type 1 and expired otherwise, a missing vehicle type defaults to "Q11" with the
     * trailer row shown, and the plate is shown in upper case but kept read-only.
     */
    @SuppressLint("SetTextI18n")
    private void refreshLicenseViews() {
        if (carData.vehicleLicenseUpdateType == 1) {
            titleEndView.setText("临期预警");
            titleEndView.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.orange_ef8a47));
        } else {
            titleEndView.setText("证件过期！");
            titleEndView.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.red_e30d0a));
        }
        if (StringUtils.isEmpty(updateData.category)) {
            updateData.category = "Q11";
            carData.isHaveTrailer = true;
            updateTrailerVisibility("Q11");
        }
        carTypeView.setText(StringUtils.getString(DictUtils.getDictText(updateData.category, "registCarType")));
        titleEndView.setVisibility(View.VISIBLE);
        licenceOtherLayout.setVisibility(View.VISIBLE);
        plateNoView.setText(StringUtils.getString(carData.platenum, "").toUpperCase());
        possessorView.setText(StringUtils.getString(carData.ownername, ""));
        isOwnSwitch.setEnabled(true);
        // These setChecked calls set the switch state from updateData; the listeners installed in
        // initData run whenever the state actually changes.
        isOwnSwitch.setChecked(updateData.carOwner == 1);
        isMatchTrailerSwitch.setEnabled(true);
        isMatchTrailerSwitch.setChecked(updateData.isMatchTrailer == 1);
        // Plate stays read-only, so the plate sent on submit is the one the screen was opened
        // with.
        plateNoView.setEnabled(false);
        plateColorView.setEnabled(true);
        carTypeView.setEnabled(true);
        trailerView.setEnabled(true);
        energyTypeView.setEnabled(true);
        vinView.setEnabled(true);
        engineNoView.setEnabled(true);
        issuingAuthorityView.setEnabled(true);
        loadCapacityView.setEnabled(true);
        totalWeightView.setEnabled(true);
        possessorView.setEnabled(true);
        brandView.setEnabled(true);
        outerSizeView.setEnabled(true);
        archivesNumberView.setEnabled(true);
        openingDateView.setEnabled(true);
        licenseEndDateView.setEnabled(true);
        registerDateView.setEnabled(true);
        updateButton.setVisibility(View.VISIBLE);
        updateButton.setText("提交更新");
        refreshPhotoPreviews();
    }

    /**
     * Agreement dialog: accepting submits the update directly, and "自己上传" only closes the dialog.
     * The button is reset first, so it does not stay in progress while the dialog is open.
     */
    private void showAgreementDialog() {
        updateButton.reset();
        new AgreementDialog.Builder(getActivity()).setConfirm("我已阅读并同意")
                .setCancel("自己上传").setContent(getAgreementSpan()).setListener(new AgreementDialog.OnAgreementListener() {
                    @Override
                    public void onCancel(com.hjq.base.BaseDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm(com.hjq.base.BaseDialog dialog, String content) {
                        submitUpdate();
                    }
                }).show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.car_driving_licence_activity;
    }

    @Override
    public void initData() {
        // Store used by OCR for the cached load and gross mass fallbacks.
        mmkv = MMKV.defaultMMKV();
        affiliationAgreementEnabled = MMKV.mmkvWithID("cache_user").decodeBool("enableAffiliationAgreement");
        carData = (CarDataBean) getParcelable("intent_data");
        // Without the vehicle extra the screen closes at once, and nothing below runs.
        if (carData == null) {
            toastError("数据错误！");
            finish();
            return;
        }
        // Kept before any edits, for the OCR plate warning and for the confirmation wording on
        // submit.
        originalPlate = carData.platenum;
        originalOwner = carData.ownername;
        // updateData starts as a new bean, so nothing in carData is sent unless
        // refreshLicenseViews or user input places it into the views or fields read on submit.
        updateData = new CarDataBean();
        isOwnSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                // Checking "own" hides the second photo row; unchecking does not show it again
                // here.
                if (checked) {
                    photoTwoLayout.setVisibility(View.GONE);
                    updateData.carOwner = 1;
                } else {
                    updateData.carOwner = 2;
                }
            }
        });
        isMatchTrailerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                // The trailer selection row and its divider are shown only while the trailer
                // switch is on, and submit then requires a trailer.
                if (checked) {
                    updateData.isMatchTrailer = 1;
                    trailerLine.setVisibility(View.VISIBLE);
                    trailerLayout.setVisibility(View.VISIBLE);
                } else {
                    updateData.isMatchTrailer = 0;
                    trailerLine.setVisibility(View.GONE);
                    trailerLayout.setVisibility(View.GONE);
                }
            }
        });
        photoActions.add(new TypeBean("拍照", "1"));
        photoActions.add(new TypeBean("查看", "2"));
        photoActions.add(new TypeBean("删除", "3"));
        // Runs after the listeners are installed so that the switch changes it makes update
        // updateData.
        refreshLicenseViews();
    }

    @Override
    public void initView() {
        titleView = (AppCompatTextView) findViewById(R.id.tv_driver_license_title);
        titleEndView = (AppCompatTextView) findViewById(R.id.tv_driver_license_title_end);
        frontPhotoView = (AppCompatImageView) findViewById(R.id.img_vehicle_license_front_photo);
        reversePhotoView = (AppCompatImageView) findViewById(R.id.img_vehicle_license_reverse_photo);
        yearValidityPhotoView = (AppCompatImageView) findViewById(R.id.img_car_year_validity_photo);
        photoTwoLayout = (LinearLayoutCompat) findViewById(R.id.ll_photo_two);
        affiliationPhotoView = (AppCompatImageView) findViewById(R.id.img_car_affiliation_photo);
        plateNoView = (AppCompatEditText) findViewById(R.id.et_plate_no);
        licenseEndDateView = (AppCompatTextView) findViewById(R.id.tv_vehicle_license_end_date);
        licenceOtherLayout = (ShapeLinearLayout) findViewById(R.id.ll_driving_licence_other);
        carTypeView = (AppCompatTextView) findViewById(R.id.tv_car_type);
        isOwnSwitch = (SwitchButton) findViewById(R.id.sb_is_own);
        isMatchTrailerLine = findViewById(R.id.line_is_match_trailer);
        isMatchTrailerLayout = (LinearLayoutCompat) findViewById(R.id.ll_is_match_trailer);
        isMatchTrailerSwitch = (SwitchButton) findViewById(R.id.sb_is_match_trailer);
        trailerLine = findViewById(R.id.line_trailer);
        trailerLayout = (LinearLayoutCompat) findViewById(R.id.ll_trailer);
        trailerView = (AppCompatTextView) findViewById(R.id.tv_trailer);
        plateColorView = (AppCompatTextView) findViewById(R.id.tv_plate_color);
        vinView = (AppCompatEditText) findViewById(R.id.et_vehicle_identification_no);
        engineNoView = (AppCompatEditText) findViewById(R.id.et_engine_no);
        energyTypeView = (AppCompatTextView) findViewById(R.id.tv_energy_type);
        issuingAuthorityView = (AppCompatEditText) findViewById(R.id.et_licence_issuing_authority);
        loadCapacityView = (AppCompatEditText) findViewById(R.id.et_ratified_load_capacity);
        totalWeightView = (AppCompatEditText) findViewById(R.id.et_total_weight);
        outerSizeView = (AppCompatEditText) findViewById(R.id.et_outer_size);
        possessorView = (AppCompatEditText) findViewById(R.id.et_possessor);
        brandView = (AppCompatEditText) findViewById(R.id.et_brand);
        registerDateView = (AppCompatTextView) findViewById(R.id.tv_vehicle_license_register_date);
        openingDateView = (AppCompatTextView) findViewById(R.id.tv_opening_date);
        archivesNumberView = (AppCompatEditText) findViewById(R.id.et_archives_number);
        updateButton = (SubmitButton) findViewById(R.id.sb_update);
        // Only these views call onClick; the plate and text fields are typed directly.
        setOnClickListener(trailerView, affiliationPhotoView, frontPhotoView, yearValidityPhotoView, reversePhotoView, carTypeView,
                energyTypeView, openingDateView, plateColorView, licenseEndDateView, registerDateView, updateButton);
        // Registers the ten text fields with the update button as the main view of an
        // InputTextManager.
        InputTextManager
                .with(this)
                .addView(brandView)
                .addView(archivesNumberView)
                .addView(engineNoView)
                .addView(issuingAuthorityView)
                .addView(outerSizeView)
                .addView(plateNoView)
                .addView(possessorView)
                .addView(loadCapacityView)
                .addView(totalWeightView)
                .addView(vinView)
                .setMain(updateButton)
                .build();
    }

    @Override
    public void onBackPressed() {
        // Back does not call super: the screen closes only if the user confirms "退出", and "取消" or
        // an outside touch keeps it open.
        new XPopup.Builder(getActivity()).dismissOnTouchOutside(Boolean.TRUE).asConfirm("提示",
                "更新尚未提交，是否退出当前页面？", "取消", "退出", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        CarDrivingLicenceUpdateActivity.this.finish();
                    }
                }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                    @Override
                    public void onCancel() {
                    }
                }, false).show();
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        // Every click first hides the keyboard.
        hideKeyboard(getCurrentFocus());
        // Vehicle type is the one control allowed before a type is set; every other click,
        // including submit, is refused until updateData.category is filled.
        if (view == carTypeView) {
            showTypeSelector(getString(R.string.hint_txt_car_type), "registCarType", 1);
            return;
        }
        if (StringUtils.isEmpty(updateData.category)) {
            carTypeView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
            toastWarn("请先选择车辆类型！");
            return;
        }
        // Submit validates in a fixed order and stops at the first problem, shaking that view,
        // showing the button error for 3000 ms and warning. Only photos, fuel code and trailer
        // come from updateData; the rest are read from the views.
        if (view == updateButton) {
            if (StringUtils.isEmpty(updateData.drivingLicenseFrontPhoto)) {
                frontPhotoView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                updateButton.showError(3000L);
                toastWarn("请拍摄行驶证正面照");
                return;
            }
            if (StringUtils.isEmpty(updateData.drivingLicenseBackPhoto)) {
                reversePhotoView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                updateButton.showError(3000L);
                toastWarn("请拍摄行驶证副页照");
                return;
            }
            if (StringUtils.isEmpty(updateData.yearValidity)) {
                yearValidityPhotoView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                updateButton.showError(3000L);
                toastWarn("请拍摄行驶证年审照片");
                return;
            }
            if (StringUtils.isEmpty(plateNoView.getText().toString())) {
                plateNoView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                updateButton.showError(3000L);
                toastWarn(getString(R.string.hint_txt_plate_no));
                return;
            }
            if (StringUtils.isEmpty(licenseEndDateView.getText().toString())) {
                licenseEndDateView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                updateButton.showError(3000L);
                toastWarn(getString(R.string.hint_car_licence_end_date));
                return;
            }
            if (StringUtils.isEmpty(carTypeView.getText().toString())) {
                carTypeView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                updateButton.showError(3000L);
                toastWarn(getString(R.string.hint_txt_car_type));
                return;
            }
            if (updateData.isMatchTrailer == 1 && StringUtils.isEmpty(trailerView.getText().toString())) {
                trailerView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                updateButton.showError(3000L);
                toastWarn(getString(R.string.hint_txt_select_trailer));
                return;
            }
            // The trailer id is copied even when matching is off; then it is the id of the empty
            // TrailerDataBean.
            updateData.trailerId = trailerData.id;
            if (StringUtils.isEmpty(plateColorView.getText().toString())) {
                plateColorView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                updateButton.showError(3000L);
                toastWarn(getString(R.string.hint_txt_plate_color));
                return;
            }
            if (StringUtils.isEmpty(vinView.getText().toString())) {
                vinView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                updateButton.showError(3000L);
                toastWarn(getString(R.string.hint_txt_vehicle_identification_no));
                return;
            }
            if (StringUtils.isEmpty(engineNoView.getText().toString())) {
                engineNoView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                updateButton.showError(3000L);
                toastWarn(getString(R.string.hint_txt_engine_no));
                return;
            }
            if (StringUtils.isEmpty(energyTypeView.getText().toString()) || updateData.fueltype == null) {
                energyTypeView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                updateButton.showError(3000L);
                toastWarn(getString(R.string.hint_txt_energy_type));
                return;
            }
            if (StringUtils.isEmpty(issuingAuthorityView.getText().toString())) {
                issuingAuthorityView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                updateButton.showError(3000L);
                toastWarn(getString(R.string.hint_licence_institution));
                return;
            }
            if (StringUtils.isEmpty(loadCapacityView.getText().toString())) {
                loadCapacityView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                updateButton.showError(3000L);
                toastWarn(getString(R.string.hint_txt_ratified_load_capacity));
                return;
            }
            if (StringUtils.isEmpty(totalWeightView.getText().toString())) {
                totalWeightView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                updateButton.showError(3000L);
                toastWarn(getString(R.string.hint_txt_total_weight));
                return;
            }
            if (StringUtils.isEmpty(possessorView.getText().toString())) {
                possessorView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                updateButton.showError(3000L);
                toastWarn(getString(R.string.hint_txt_possessor));
                return;
            }
            if (StringUtils.isEmpty(brandView.getText().toString())) {
                brandView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                updateButton.showError(3000L);
                toastWarn(getString(R.string.hint_txt_brand));
                return;
            }
            if (StringUtils.isEmpty(outerSizeView.getText().toString())) {
                outerSizeView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                updateButton.showError(3000L);
                toastWarn(getString(R.string.hint_txt_outer_size));
                return;
            }
            if (StringUtils.isEmpty(registerDateView.getText().toString())) {
                registerDateView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                updateButton.showError(3000L);
                toastWarn(getString(R.string.hint_select_date));
                return;
            }
            // A negative difference from now means the validity date has already passed.
            if (DateUtils.getTimeDiffByCurrent(licenseEndDateView.getText().toString(), "yyyy-MM-dd") < 0L) {
                licenseEndDateView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                updateButton.showError(3000L);
                toastWarn("行驶证有效期已过期！请更新");
                return;
            }
            updateData.platenum = plateNoView.getText().toString().trim();
            updateData.vin = vinView.getText().toString().trim();
            updateData.enginenum = engineNoView.getText().toString().trim();
            updateData.registcontrol = issuingAuthorityView.getText().toString().trim();
            // Load and gross mass are parsed as doubles; the fields must hold numbers, and OCR
            // fills them with tonne values such as "1.8".
            updateData.vehicletonnage = Double.parseDouble(loadCapacityView.getText().toString());
            updateData.grossmass = Double.parseDouble(totalWeightView.getText().toString());
            updateData.ownername = possessorView.getText().toString().trim();
            updateData.vehicleBrand = brandView.getText().toString().trim();
            updateData.outerSize = outerSizeView.getText().toString().trim();
            updateData.archivesNumber = archivesNumberView.getText().toString().trim();
            // issuedate is taken from the register date view here, replacing any value the date
            // picker or OCR stored for the opening date.
            updateData.issuedate = DateUtils.parseLong(registerDateView.getText().toString(), "yyyy-MM-dd");
            BasePopupView popupView;
            // An unchanged plate and owner get a plain confirmation; otherwise the new plate is
            // shown for the user to check. In both cases confirming starts queryAgreement, and
            // neither popup closes on an outside touch or back press.
            if (originalPlate.equals(updateData.platenum) && originalOwner.equals(updateData.ownername)) {
                popupView = new XPopup.Builder(getActivity()).isDestroyOnDismiss(true).dismissOnTouchOutside(Boolean.FALSE).dismissOnBackPressed(Boolean.FALSE)
                        .asConfirm("提示", "是否提交更新？", () -> queryAgreement(), () -> {
                        });
            } else {
                popupView = new XPopup.Builder(getActivity()).isDestroyOnDismiss(true).dismissOnTouchOutside(Boolean.FALSE).dismissOnBackPressed(Boolean.FALSE)
                        .asConfirm("提示", "请确认更新车牌是否为：" + updateData.platenum + " ?", () -> queryAgreement(), () -> {
                        });
            }
            popupView.show();
            return;
        }
        String photoPath;
        // Photo clicks set photoRequestCode and pass the current server name of that photo to the
        // popup, which can view or delete it.
        if (view == frontPhotoView) {
            photoRequestCode = 5;
            photoPath = updateData.drivingLicenseFrontPhoto;
        } else if (view == reversePhotoView) {
            photoRequestCode = 6;
            photoPath = updateData.drivingLicenseBackPhoto;
        } else if (view == affiliationPhotoView) {
            photoRequestCode = 104;
            photoPath = updateData.affiliatedPhoto;
        } else if (view == yearValidityPhotoView) {
            photoRequestCode = 105;
            photoPath = updateData.yearValidity;
        } else {
            if (view == openingDateView) {
                // The opening date and register date pickers wait for a front photo, and the
                // validity date picker for a back photo; both are checked against null only.
                if (updateData.drivingLicenseFrontPhoto == null) {
                    toastWarn("请先上传驾驶证正页照片！");
                    return;
                }
                showDatePicker(0);
            } else if (view == licenseEndDateView) {
                if (updateData.drivingLicenseBackPhoto == null) {
                    toastWarn("请先上传驾驶证副页照片！");
                    return;
                }
                showDatePicker(2);
            } else if (view == registerDateView) {
                if (updateData.drivingLicenseFrontPhoto == null) {
                    toastWarn("请先更新驾驶证正页照片！");
                    return;
                }
                showDatePicker(3);
            } else if (view == plateColorView) {
                showTypeSelector(getString(R.string.hint_txt_plate_color), "plateNumberColor", 0);
            } else if (view == energyTypeView) {
                showTypeSelector(getString(R.string.hint_txt_energy_type), "fuelType", 2);
            } else if (view == trailerView) {
                // Trailer selection starts from the current trailerData; choosing one stores it
                // and shows its plate, which submit then requires while matching is on.
                TrailerSelectListActivity.start(this, trailerData, new TrailerSelectListActivity.OnSelectListener() {
                    @Override
                    public void onSelect(TrailerDataBean trailer) {
                        trailerData = trailer;
                        trailerView.setText(trailer.platenum);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
            return;
        }
        showExamplePhotoPopup(photoPath);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Callback for start(BaseActivity, ...): onResult gets the returned vehicle and onCancel a
     * non-OK result.
     */
    public interface OnRegisterListener {
        void onResult(CarDataBean data);

        void onCancel();
    }

    /** Variant name of toast(CharSequence). */
    private void toastError(CharSequence text) {
        toast(text);
    }

    /** Variant name of toast(CharSequence). */
    private void toastWarn(CharSequence text) {
        toast(text);
    }

    /** Variant name of toast(CharSequence). */
    private void toastSuccess(CharSequence text) {
        toast(text);
    }
}
