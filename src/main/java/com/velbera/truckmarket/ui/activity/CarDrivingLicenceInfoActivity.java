/*
 * Screen for entering or reviewing a vehicle's driving-licence details. It fills a form from the
 * CarDataBean passed in the intent, lets the user photograph licence pages, and fills fields from
 * server OCR of those photos. initData turns the bean's intentType into a mode, and the mode
 * decides whether the form is editable and which submit path runs. A photo tap goes through
 * showExamplePhoto, the permission checks, compressImage and uploadPhoto, and each step writes
 * file names or OCR values back into the shared carData. On submit, onClick validates the form and
 * copies the fields into carData; mode 0 then checks the ownership agreement and returns carData
 * to the caller, and other editable modes post it to the server.
 */
package com.velbera.truckmarket.ui.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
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
import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.Permissions;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.http.glide.GlideApp;
import com.velbera.truckmarket.manager.ActivityStack;
import com.velbera.truckmarket.ui.dialog.AgreementDialog;

import com.velbera.truckmarket.util.DictUtils;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.CarRegisterApi;
import com.velbera.truckmarket.http.api.GetCanRegisterPlateApi;
import com.velbera.truckmarket.http.api.GetCarIsQueryAgreementApi;
import com.velbera.truckmarket.http.api.RegisterApi;
import com.velbera.truckmarket.http.api.UniversalOCRApi;
import com.velbera.truckmarket.http.api.UploadFileApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.model.CarAgreementModel;
import com.velbera.truckmarket.ui.model.CarDataBean;
import com.velbera.truckmarket.ui.model.FileBean;
import com.velbera.truckmarket.ui.model.OCRBean;
import com.velbera.truckmarket.ui.model.OCRWordsBean;
import com.velbera.truckmarket.ui.model.SelectCarListBean;
import com.velbera.truckmarket.ui.model.TrailerDataBean;
import com.velbera.truckmarket.ui.model.TypeBean;
import com.velbera.truckmarket.ui.popup.ExamplePhotoPopup;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hjq.http.EasyHttp;
import com.hjq.http.request.PostRequest;
import com.hjq.permissions.OnPermissionPageCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.interfaces.SimpleCallback;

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
 * Activity that keeps all form state in fields; every handler edits carData in place, and that
 * same object is returned to the caller or posted to the server.
 */
public final class CarDrivingLicenceInfoActivity extends AppActivity {

    /**
     * Result callback for start(). onSuccess receives the CarDataBean put in the result intent;
     * onCancel runs for any other result code that still carries data.
     */
    public interface OnRegisterListener {
        void onSuccess(CarDataBean data);

        void onCancel();
    }

    private AppCompatTextView titleText;
    private AppCompatTextView titleEndText;
    private AppCompatImageView frontPhotoImage;
    private AppCompatImageView backPhotoImage;
    private AppCompatImageView yearValidityImage;
    private LinearLayoutCompat photoTwoLayout;
    private AppCompatImageView affiliatedPhotoImage;
    private AppCompatEditText plateNoEdit;
    private AppCompatTextView licenceEndDateText;
    private ShapeLinearLayout otherLayout;
    private AppCompatTextView carTypeText;
    private SwitchButton isOwnSwitch;
    private View matchTrailerLine;
    private LinearLayoutCompat matchTrailerLayout;
    private SwitchButton matchTrailerSwitch;
    private View trailerLine;
    private LinearLayoutCompat trailerLayout;
    private AppCompatTextView trailerText;
    private AppCompatTextView plateColorText;
    private AppCompatEditText vinEdit;
    private AppCompatEditText engineNoEdit;
    private AppCompatTextView energyTypeText;
    private AppCompatEditText issuingAuthorityEdit;
    private AppCompatEditText ratifiedLoadEdit;
    private AppCompatEditText totalWeightEdit;
    private AppCompatEditText outerSizeEdit;
    private AppCompatEditText possessorEdit;
    private AppCompatEditText brandEdit;
    private AppCompatTextView registerDateText;
    private AppCompatTextView issueDateText;
    private AppCompatEditText archivesNumberEdit;
    private SubmitButton submitButton;
    /**
     * Title, tip and image resource are recomputed by showExamplePhoto for the current photoType
     * just before each example popup is built.
     */
    private String exampleTitle;
    private String exampleTip;
    /**
     * -100 is the value this class stores when a photo type has no example image, as for the
     * insurance and affiliation photos; the constructor starts with it too.
     */
    private int exampleImageRes;
    /**
     * Link opened from the clickable title in the agreement text. Only queryAgreement sets it, so
     * it stays empty until that request succeeds.
     */
    private String agreementUrl;
    /**
     * Body of the agreement dialog. It always contains the ownership-statement title that
     * buildAgreementText turns into a link: the default text contains it, and queryAgreement only
     * swaps in a template that contains it.
     */
    private String agreementText;
    /** 0: register, 1: modify, 2: read only, 3: update licence */
    private int mode;
    /**
     * Working vehicle record read from the intent. Handlers write form edits and uploaded file
     * names straight into it, and it is returned in the result intent or posted to the server.
     */
    private CarDataBean carData;
    /**
     * Set only in bindCarData, so it stays null in mode 0; the date-field checks in onClick treat
     * null as having no original photo to compare against.
     */
    private CarDataBean originalCarData;
    private int pendingCode;
    /** 5: licence front, 6: licence back, 8: insurance, 101-105: other photos */
    private int photoType = 5;
    public List<String> selectedImages = new ArrayList<>();
    /**
     * Choices offered by the example popup. initData fills them with the values "1" (take a
     * photo), "2" (view) and "3" (delete), and onDismiss in showExamplePhoto matches these exact
     * strings.
     */
    private List<TypeBean> photoOptions;
    /**
     * Kept in a field so the popup's onDismiss callback can read which option the user picked.
     */
    private ExamplePhotoPopup examplePopup;
    private MMKV mmkv;
    /**
     * Server flag from queryAgreement; when true, the owner-name check in checkCarOwner decides
     * whether the agreement dialog appears before saving.
     */
    private boolean isQueryAgreement;
    /**
     * Trailer picked in TrailerSelectListActivity or restored from carData in bindCarData; on
     * submit, onClick copies its id into carData.trailerId.
     */
    private TrailerDataBean trailerData;

    public CarDrivingLicenceInfoActivity() {
        this.exampleImageRes = -100;
        this.photoOptions = new ArrayList<>();
        this.agreementText = "  请阅读以下内容，并保证提交信息真实准确：当您注册的车辆登记在其他人名下(包括不限于公司、其他组织），您可以在车辆注册页面，自己选择非自有车辆，拍照上传《挂靠协议》或《车主声明》等文件材料，增加审核通过率；或者平台会在您点击“我已阅读并同意”并且车辆审核通过后，自动生成一份《车辆所有权声明》。当您注册的车辆登记在您本人名下，则声明协议不会对外展示。";
        this.isQueryAgreement = false;
        // A fresh TrailerDataBean keeps trailerData non-null, so bindCarData and onClick can read
        // and write its fields without a null check.
        this.trailerData = new TrailerDataBean();
    }

    /**
     * Launches the screen with the bean under "intent_data" and routes its result to the listener.
     * The listener is skipped whenever resultData is null; setResultAndFinish is the only place in
     * this class that sets result data.
     */
    @Log
    public static void start(BaseActivity activity, CarDataBean data, OnRegisterListener listener) {
        Intent intent = new Intent(activity, CarDrivingLicenceInfoActivity.class);
        intent.putExtra("intent_data", data);
        activity.startActivityForResult(intent, (resultCode, resultData) -> {
            if (listener != null && resultData != null) {
                // -1 is Activity.RESULT_OK, the code setResultAndFinish uses; the bean is then
                // read back from "intent_result_data".
                if (resultCode == -1) {
                    listener.onSuccess((CarDataBean) resultData.getParcelableExtra("intent_result_data"));
                } else {
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * In every mode except read-only mode 2, shows the example popup for the current photoType and
     * acts on the chosen option when the popup closes. In mode 2 it only previews the existing
     * photo. photoPath is the stored file name for that photo type, or null or empty when nothing
     * has been uploaded yet.
     */
    private void showExamplePhoto(String photoPath) {
        if (this.mode != 2) {
            // Copied into a local so the callbacks below use the type that was current when the
            // popup opened, even if the photoType field changes later.
            int photoType = this.photoType;
            if (photoType == 5) {
                this.exampleTitle = "行驶证主页照片";
                this.exampleTip = "请按照示例上传行驶证主页照片，确保证件四角齐全，照片清晰，亮度均匀";
                this.exampleImageRes = R.mipmap.img_example_vehicle_license_front;
            } else if (photoType == 6) {
                this.exampleTitle = "行驶证副页照片";
                this.exampleTip = "请按照示例上传行驶证副页照片，确保证件四角齐全，照片清晰，亮度均匀";
                this.exampleImageRes = R.mipmap.img_example_vehicle_license_second;
            } else if (photoType == 8) {
                this.exampleTitle = "保险证明照片";
                this.exampleTip = "请上传保险证明照片，确保照片清晰，亮度均匀";
                this.exampleImageRes = -100;
            } else {
                // Types 101 and 102 depend on isHaveTrailer. With a trailer they are the tractor's
                // and the trailer's road transport certificates; without one, 101 is the general
                // road transport certificate and 102 the rear-of-vehicle photo.
                switch (photoType) {
                    case 101:
                        if (this.carData.isHaveTrailer) {
                            this.exampleTitle = "牵引车道路运输证照片";
                            this.exampleTip = "请按照示例上传牵引车道路运输证照片，确保照片清晰，亮度均匀";
                        } else {
                            this.exampleTitle = "道路运输证照片";
                            this.exampleTip = "请按照示例上传道路运输证照片，确保照片清晰，亮度均匀";
                        }
                        this.exampleImageRes = R.mipmap.img_example_road_transport_certificate;
                        break;
                    case 102:
                        if (this.carData.isHaveTrailer) {
                            this.exampleTitle = "挂车道路运输证照片";
                            this.exampleTip = "请按照示例上传挂车道路运输证照片，确保照片清晰，亮度均匀";
                            this.exampleImageRes = R.mipmap.img_example_road_transport_certificate;
                        } else {
                            this.exampleTitle = "车尾照片";
                            this.exampleTip = "请按照示例上传车尾照片，确保照片清晰，亮度均匀";
                            this.exampleImageRes = R.mipmap.img_example_car_end;
                        }
                        break;
                    case 103:
                        this.exampleTitle = "人车合照";
                        this.exampleTip = "请按照示例上传人车合照照片，确保照片清晰，亮度均匀";
                        this.exampleImageRes = R.mipmap.img_car_goods_example;
                        break;
                    case 104:
                        this.exampleTitle = "挂靠协议照片";
                        this.exampleTip = "请上传挂靠协议照片，确保照片四角齐全，照片清晰，亮度均匀";
                        this.exampleImageRes = -100;
                        break;
                    case 105:
                        this.exampleTitle = "行驶证年审页照片";
                        this.exampleTip = "请按照示例上传行驶证年审页照片，确保照片四角齐全，照片清晰，亮度均匀";
                        this.exampleImageRes = R.mipmap.img_example_year_validity;
                        break;
                    // Any other type leaves the title, tip and image from the previous call in
                    // place.
                    default:
                        break;
                }
            }
            // A new popup is built for each call so getSelectedType reflects only this showing;
            // isDestroyOnDismiss(true) lets it be dropped after it closes.
            this.examplePopup = new ExamplePhotoPopup(getActivity(), this.exampleTitle, this.exampleTip, this.exampleImageRes, this.photoOptions);
            new com.lxj.xpopup.XPopup.Builder(getActivity()).isDestroyOnDismiss(true).setPopupCallback(new SimpleCallback() {
                @Override
                public void onCreated(BasePopupView popupView) {
                    super.onCreated(popupView);
                }

                @Override
                public void onDismiss(BasePopupView popupView) {
                    // The selected value is one of the photoOptions strings: "1" takes or picks a
                    // photo, "2" previews it, and "3" clears the stored file name. A value that
                    // matches none of them does nothing.
                    String selectedType = examplePopup.getSelectedType();
                    if ("1".equals(selectedType)) {
                        // Without both permissions, a rationale dialog appears first, and only its
                        // confirm button starts the real request in requestPhotoPermissions. The
                        // picker is not opened on this pass; requestPhotoPermissions opens it
                        // after a grant.
                        if (!XXPermissions.isGranted(CarDrivingLicenceInfoActivity.this.getActivity(), "android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.CAMERA")) {
                            new com.lxj.xpopup.XPopup.Builder(CarDrivingLicenceInfoActivity.this.getActivity()).dismissOnTouchOutside(Boolean.FALSE).isDestroyOnDismiss(true).asConfirm("相机信息和存储授权提示", "为了实现交接车操作拍照上传图片、设置头像、司机注册上传照片、车辆注册上传照片信息以及运单操作需要拍照上传图片数据功能，同时上述功能支持从相册中选取图片上传，需要访问您的拍摄照片和录制权限以及存储权限，您如果拒绝开启，将无法使用上述功能。", "不同意", "同意", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    CarDrivingLicenceInfoActivity.this.requestPhotoPermissions();
                                }
                            }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                                @Override
                                public void onCancel() {
                                    ToastUtils.show("获取相机和存储权限失败！无法正常上传图片!请前往设置页面手动授予！");
                                }
                            }, false).show();
                            return;
                        }
                        // Only the first selected image is used; it is compressed and then
                        // uploaded under the photo type captured when the popup opened.
                        ImageSelectActivity.start(CarDrivingLicenceInfoActivity.this, new ImageSelectActivity.ImageSelectCallback() {
                            @Override
                            public void onSelected(List<String> list) {
                                CarDrivingLicenceInfoActivity.this.compressImage(photoType, new File(list.get(0)));
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    } else if ("2".equals(selectedType)) {
                        // The stored value is a file id; getPreviewUrl turns it into a viewable
                        // URL, and the preview opens on the last item, which is the only one here.
                        if (StringUtils.isNotEmpty(photoPath)) {
                            List<String> list = new ArrayList<>();
                            list.add(CommonUtils.getPreviewUrl(photoPath));
                            ImagePreviewActivity.start(CarDrivingLicenceInfoActivity.this, list, list.size() - 1);
                        } else {
                            CarDrivingLicenceInfoActivity.this.toast("没有照片呀");
                        }
                    } else if ("3".equals(selectedType)) {
                        // Deleting only clears the file name in carData for this type and redraws
                        // the photos; no request is sent.
                        if (StringUtils.isNotEmpty(photoPath)) {
                            int type = photoType;
                            if (type != 5) {
                                if (type != 6) {
                                    if (type != 8) {
                                        switch (type) {
                                            case 101:
                                                carData.carHeardPhoto = null;
                                                break;
                                            case 102:
                                                carData.carTailPhoto = null;
                                                break;
                                            case 103:
                                                carData.carAllPhoto = null;
                                                break;
                                            case 104:
                                                carData.affiliatedPhoto = null;
                                                break;
                                            case 105:
                                                carData.yearValidity = null;
                                                break;
                                            default:
                                                break;
                                        }
                                    } else {
                                        carData.insurancecertificatefileid = null;
                                    }
                                } else {
                                    carData.drivingLicenseBackPhoto = null;
                                }
                            } else {
                                carData.drivingLicenseFrontPhoto = null;
                            }
                            CarDrivingLicenceInfoActivity.this.refreshPhotos();
                        } else {
                            CarDrivingLicenceInfoActivity.this.toast("请先拍照！");
                        }
                    }
                    super.onDismiss(popupView);
                }
            }).asCustom(this.examplePopup).show();
            return;
        }
        // Read-only mode 2: no popup, only a preview, or a toast when the photo was never
        // uploaded.
        if (!StringUtils.isNotEmpty(photoPath)) {
            toast("没有照片呀");
            return;
        }
        List<String> list = new ArrayList<>();
        list.add(CommonUtils.getPreviewUrl(photoPath));
        ImagePreviewActivity.start(this, list, list.size() - 1);
    }

    /**
     * Finishes a mode-0 registration locally. It marks the licence as saved, shows the button's
     * success state after one second, and after one more second (in finishAfterSave) returns
     * carData as the result, so the screen closes about two seconds after the toast. No server
     * request is made here.
     */
    private void saveDrivingLicence() {
        this.carData.isDrivingLicenceSave = true;

        toastSuccess("资料已保存！");

        postDelayed(() -> finishAfterSave(), 1000L);
    }

    private void finishAfterSave() {
        this.submitButton.showSucceed();
        postDelayed(() -> setResultAndFinish(), 1000L);
    }

    private void setResultAndFinish() {
        // -1 is Activity.RESULT_OK; start() hands this bean to the listener's onSuccess.
        setResult(-1, new Intent().putExtra("intent_result_data", this.carData));
        finish();
    }

    /**
     * Copies carData into the form and sets editability for every mode except 0, because initData
     * skips it there. Fields are enabled unless the mode is 2, the submit button is hidden in mode
     * 2, and mode 3 hides the extra section and labels the button for a licence update.
     */
    @SuppressLint("SetTextI18n")
    private void bindCarData() {
        // True for modes 0, 1 and 3; only mode 2 is read-only.
        boolean z2 = this.mode != 2;

        this.originalCarData = new CarDataBean();
        this.originalCarData = this.carData;
        this.plateNoEdit.setText(StringUtils.getString(this.carData.platenum, "").toUpperCase());
        // Stored codes become display labels through the cached dictionaries, such as the
        // "plateNumberColor" list that showOptionPicker also reads.
        this.plateColorText.setText(StringUtils.getString(CommonUtils.getDictLabel(this.carData.vehicleplatecolorcode, "plateNumberColor")));
        this.carTypeText.setText(StringUtils.getString(CommonUtils.getDictLabel(this.carData.category, "registCarType")));

        // Runs before the switches are set so the match-trailer row's visibility already fits the
        // stored category.
        refreshTrailerVisibility(this.carData.category);
        this.energyTypeText.setText(StringUtils.getString(CommonUtils.getDictLabel(this.carData.fueltype, "fuelType")));
        this.vinEdit.setText(StringUtils.getString(this.carData.vin, ""));
        this.engineNoEdit.setText(StringUtils.getString(this.carData.enginenum, ""));
        this.issuingAuthorityEdit.setText(StringUtils.getString(this.carData.registcontrol, ""));
        // A stored tonnage of 0.0 counts as unset. The field then shows the value cached in MMKV
        // under "vehicletonnage", or "34" when nothing is cached. Gross mass below works the same
        // way with "grossmass" and "40".
        this.ratifiedLoadEdit.setText(StringUtils.getString(this.carData.vehicletonnage == 0.0d ?
                StringUtils.getString(this.mmkv.decodeString("vehicletonnage"), "34") : Double.valueOf(this.carData.vehicletonnage)));
        this.totalWeightEdit.setText(StringUtils.getString(this.carData.grossmass == 0.0d ?
                StringUtils.getString(this.mmkv.decodeString("grossmass"), "40") : Double.valueOf(this.carData.grossmass)));
        this.possessorEdit.setText(StringUtils.getString(this.carData.ownername, ""));
        this.brandEdit.setText(StringUtils.getString(this.carData.vehicleBrand, ""));
        this.outerSizeEdit.setText(StringUtils.getString(this.carData.outerSize, ""));
        this.archivesNumberEdit.setText(StringUtils.getString(this.carData.archivesNumber, ""));
        // Timestamps of zero or less are shown as an empty field rather than formatted as a date.
        this.issueDateText.setText(this.carData.issuedate <= 0 ? "" : DateUtils.formatTime(this.carData.issuedate, "yyyy-MM-dd"));
        this.licenceEndDateText.setText(this.carData.drivingLicenseValidity <= 0 ? "" : DateUtils.formatTime(this.carData.drivingLicenseValidity, "yyyy-MM-dd"));
        this.registerDateText.setText(this.carData.registdate <= 0 ? "" : DateUtils.formatTime(this.carData.registdate, "yyyy-MM-dd"));

        // isMatchTrailer 0 drops any leftover trailer id and plate from carData. Otherwise they
        // seed trailerData, so a submit keeps the same trailer unless another one is picked.
        if (this.carData.isMatchTrailer == 0) {
            this.carData.trailerId = null;
            this.carData.trailerPlate = null;
        } else {
            this.trailerData.id = this.carData.trailerId;
            this.trailerData.platenum = this.carData.trailerPlate;
            this.trailerText.setText(StringUtils.checkValue(this.trailerData.platenum));
        }

        // The check listeners from initData are already registered, so setChecked here can fire
        // them and rewrite carOwner, isMatchTrailer and the related row visibility.
        this.isOwnSwitch.setEnabled(z2);
        // carOwner 1 is the own-vehicle state; the switch listener writes 1 for on and 2 for off.
        this.isOwnSwitch.setChecked(this.carData.carOwner == 1);

        this.matchTrailerSwitch.setEnabled(z2);
        this.matchTrailerSwitch.setChecked(this.carData.isMatchTrailer == 1);

        this.plateNoEdit.setEnabled(z2);
        this.plateColorText.setEnabled(z2);
        this.carTypeText.setEnabled(z2);
        this.trailerText.setEnabled(z2);
        this.energyTypeText.setEnabled(z2);
        this.vinEdit.setEnabled(z2);
        this.engineNoEdit.setEnabled(z2);
        this.issuingAuthorityEdit.setEnabled(z2);
        this.ratifiedLoadEdit.setEnabled(z2);
        this.totalWeightEdit.setEnabled(z2);
        this.possessorEdit.setEnabled(z2);
        this.brandEdit.setEnabled(z2);
        this.outerSizeEdit.setEnabled(z2);
        this.archivesNumberEdit.setEnabled(z2);
        this.issueDateText.setEnabled(z2);
        this.licenceEndDateText.setEnabled(z2);
        this.registerDateText.setEnabled(z2);

        this.submitButton.setVisibility(z2 ? View.VISIBLE : View.GONE);

        // Mode 3 is a licence update: the section of other vehicle fields is hidden.
        // vehicleLicenseUpdateType 1 adds an orange near-expiry label and 2 a red expired label.
        // Type 0 never reaches here, because initData turns it into mode 2.
        if (this.mode == 3) {
            this.submitButton.setText("提交更新");
            this.otherLayout.setVisibility(View.GONE);
            int updateType = this.carData.vehicleLicenseUpdateType;
            if (updateType == 1) {
                this.titleEndText.setVisibility(View.VISIBLE);
                this.titleEndText.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.orange_ef8a47));
                this.titleEndText.setText("（临期预警）");
            } else if (updateType == 2) {
                this.titleEndText.setVisibility(View.VISIBLE);
                this.titleEndText.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.red_e30d0a));
                this.titleEndText.setText("（已过期）");
            }
        } else {
            this.submitButton.setText("提交修改");
            this.otherLayout.setVisibility(View.VISIBLE);
            if (StringUtils.isNotEmpty(this.carData.carLicenceRemark)) {
                this.titleEndText.setVisibility(View.VISIBLE);
                this.titleEndText.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.red_e30d0a));
                this.titleEndText.setText("(" + this.carData.carLicenceRemark + ")");
            }
        }
        // Photos are drawn last, from the same carData as the text fields.
        refreshPhotos();
    }

    private void showAgreementDialog() {
        this.submitButton.reset();

        new AgreementDialog.Builder(getActivity())
                .setConfirm("我已阅读并同意").setCancel("自己上传").setContent(buildAgreementText())
                .setListener(new AgreementDialog.OnAgreementListener() {
                    @Override
                    public void onCancel(com.hjq.base.BaseDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm(com.hjq.base.BaseDialog dialog, String content) {
                        CarDrivingLicenceInfoActivity.this.saveDrivingLicence();
                    }
                }).show();
    }

    /**
     * type selects the target field: 0 is the issue date, 2 the licence validity end and 3 the
     * registration date; any other value writes nothing. Month and day are joined without zero
     * padding, so March 5 shows as "-3-5" after the year, unlike the padded yyyy-MM-dd text that
     * bindCarData writes.
     */
    private void showDatePicker(int type) {
        DatePicker picker = new DatePicker(this);

        DateWheelLayout layout = picker.getWheelLayout();

        picker.setOnDatePickedListener(new com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                String dateStr = year + "-" + month + "-" + day;

                switch (type) {
                    case 0:
                        issueDateText.setText(dateStr);
                        carData.issuedate = DateUtils.parseLong(dateStr, "yyyy-MM-dd");
                        break;

                    case 2:
                        licenceEndDateText.setText(dateStr);
                        carData.drivingLicenseValidity = DateUtils.parseLong(dateStr, "yyyy-MM-dd");
                        break;

                    case 3:
                        registerDateText.setText(dateStr);
                        carData.registdate = DateUtils.parseLong(dateStr, "yyyy-MM-dd");
                        break;

                    default:
                        break;
                }
            }
        });

        layout.setDateMode(0);
        // The selectable range is fixed, and the wheels start on today's date.
        layout.setRange(com.github.gzuliyujiang.wheelpicker.entity.DateEntity.target(1900, 1, 1), com.github.gzuliyujiang.wheelpicker.entity.DateEntity.target(3000, 7, 1),
                com.github.gzuliyujiang.wheelpicker.entity.DateEntity.today());
        layout.setDateLabel("年", "月", "日");

        picker.show();
    }

    /**
     * Shown when OCR in mode 3 reads a plate that differs from carData.platenum. The message
     * repeats the account's plate and the service number from R.string.service_call; "ignore" does
     * nothing and "contact service" dials that number.
     */
    @Permissions("android.permission.CALL_PHONE")
    private void showDriverWarningDialog() {
        new com.lxj.xpopup.XPopup.Builder(getActivity()).isDestroyOnDismiss(true).asConfirm("警告",
                "当前行驶证照片识别出的行驶证信息与原账号信息不一致，请保持车牌号码与以下信息一致。\n 车牌号码：【" + this.carData.platenum + "】\n如有疑问，请联系平台客服：" +
                        getString(R.string.service_call), "忽略", "联系客服", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        try {
                            // ACTION_CALL dials directly, which the platform only allows with
                            // CALL_PHONE, the permission named on this method. A device without a
                            // dialer ends in the toast below.
                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getString(R.string.service_call))));
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                            toast("未找到拨号应用！");
                        }
                    }
                }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                    @Override
                    public void onCancel() {
                    }
                }, false).show();
    }

    /**
     * Builds a bottom list from a dictionary cached in default MMKV under key, stored as a JSON
     * array of objects with "text" and "value". Nothing is shown when the key is missing or empty.
     * type chooses the target: 0 is plate colour, 1 vehicle type, anything else energy type. The
     * list is capped at two thirds of the screen height.
     */
    private void showOptionPicker(String title, String key, int type) {
        if (StringUtils.isNotEmpty(MMKV.defaultMMKV().decodeString(key))) {
            try {
                JSONArray jsonArray = new JSONArray(MMKV.defaultMMKV().decodeString(key));
                int length = jsonArray.length();
                // options and texts are filled in the same order, so the position the user picks
                // maps straight back to the matching code.
                List<TypeBean> options = new ArrayList<>(length);
                List<String> texts = new ArrayList<>();

                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    options.add(new TypeBean(jsonObject.getString("text"), jsonObject.getString("value")));
                    texts.add(jsonObject.getString("text"));
                }
                new com.lxj.xpopup.XPopup.Builder(getActivity()).isDestroyOnDismiss(true).maxHeight(ScreenUtils.getScreenHeight() / 3 * 2).asBottomList(title, texts.toArray(new String[0]), new com.lxj.xpopup.interfaces.OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        if (type == 0) {
                            plateColorText.setText(text);
                            carData.vehicleplatecolorcode = options.get(position).value;
                        } else if (type == 1) {
                            carTypeText.setText(text);
                            // A new category re-evaluates whether the match-trailer switch
                            // applies.
                            carData.category = options.get(position).value;

                            CarDrivingLicenceInfoActivity.this.refreshTrailerVisibility(carData.category);
                        } else {
                            energyTypeText.setText(text);
                            carData.fueltype = options.get(position).value;
                        }
                    }
                }).show();
            } catch (JSONException e) {
                // A malformed cached dictionary is only logged, and no picker opens.
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts carData for the editable modes other than 0. On success it shows a toast, switches the
     * button to success after one second, and finishes one second later without setting a result,
     * so start()'s listener is not called. A failure shows the button's error state for three
     * seconds, starting after a one-second delay.
     */
    private void submitCarRegister() {
        EasyHttp.post(this).api(new CarRegisterApi().setCarData(carData).setDriverId(carData.driverId))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<RegisterApi.Bean>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        CarDrivingLicenceInfoActivity.this.postDelayed(() -> submitButton.showError(3000L), 1000L);
                    }

                    // Empty override, so nothing here resets the button; it keeps the state that
                    // onStart, onSucceed or onFail set.
                    @Override
                    public void onEnd(Call call) {
                    }

                    @Override
                    public void onStart(Call call) {
                        submitButton.showProgress();
                    }

                    @Override
                    public void onSucceed(HttpData<RegisterApi.Bean> data) {
                        CarDrivingLicenceInfoActivity.this.toast("提交成功，请耐心等待审核！");
                        CarDrivingLicenceInfoActivity.this.postDelayed(() -> {
                            submitButton.showSucceed();
                            CarDrivingLicenceInfoActivity.this.postDelayed(() -> CarDrivingLicenceInfoActivity.this.finish(), 1000L);
                        }, 1000L);
                    }
                });
    }

    /**
     * Sends a compressed photo as a plain file upload or to OCR, depending on what getOcrType
     * returns for the photo type. A plain upload stores the returned file name in the carData
     * field for that type; an OCR result also fills form fields from the recognised words. In both
     * paths onEnd hides the loading dialog that compressImage opened.
     */
    private void uploadPhoto(int type, File file) {
        String ocrType = CommonUtils.getOcrType(type);

        com.hjq.http.request.PostRequest request;
        com.hjq.http.listener.HttpCallback callback;

        // "NO_OCR_PHOTO" marks the photo types that need no text recognition.
        if ("NO_OCR_PHOTO".equals(ocrType)) {
            request = EasyHttp.post(this).api(new UploadFileApi().setFile(file));

            callback = new com.hjq.http.listener.HttpCallback<HttpData<FileBean>>(this) {
                @Override
                public void onSucceed(HttpData<FileBean> data) {
                    String fileName = StringUtils.getString(data.getData().fileName);

                    // Each photo type maps to one carData field, the same mapping the delete
                    // option in showExamplePhoto clears; an unknown type stores nothing.
                    if (type == 103) {
                        carData.carAllPhoto = fileName;
                    } else if (type == 8) {
                        carData.insurancecertificatefileid = fileName;
                    } else if (type == 101) {
                        carData.carHeardPhoto = fileName;
                    } else if (type == 102) {
                        carData.carTailPhoto = fileName;
                    } else if (type == 104) {
                        carData.affiliatedPhoto = fileName;
                    } else if (type == 105) {
                        carData.yearValidity = fileName;
                    } else if (type == 5) {
                        carData.drivingLicenseFrontPhoto = fileName;
                    } else if (type == 6) {
                        carData.drivingLicenseBackPhoto = fileName;
                    }
                    // The compressed copy is only needed for the upload, so it is deleted once its
                    // name is stored.
                    FileUtils.deleteFile(file);
                    CarDrivingLicenceInfoActivity.this.refreshPhotos();
                }

                @Override
                public void onEnd(Call call) {
                    CarDrivingLicenceInfoActivity.this.hideDialog();
                    super.onEnd(call);
                }
            };
        } else {
            request = EasyHttp.post(this).api(new UniversalOCRApi().setType(ocrType).setFile(file));

            callback = new com.hjq.http.listener.HttpCallback<HttpData<OCRBean>>(this) {
                @Override
                public void onSucceed(HttpData<OCRBean> data) {
                    // Each recognised item is a label (word) with its text (value). Labels are
                    // matched exactly against the licence field names below, and items with
                    // unknown labels are skipped.
                    if (data.getData().info != null && data.getData().info.size() > 0) {
                        for (OCRWordsBean wordsBean : data.getData().info) {
                            // Plate-number label. In mode 0 the photo is not stored here;
                            // onPlateChanged stores or clears it after checking whether the plate
                            // is already registered, and the continue skips the code below.
                            if ("号牌号码".equals(wordsBean.word)) {
                                plateNoEdit.setText(StringUtils.getString(wordsBean.value));
                                if (mode == 0) {
                                    CarDrivingLicenceInfoActivity.this.onPlateChanged(type, StringUtils.getString(data.getData().url, ""),
                                            plateNoEdit.getText().toString().trim().toUpperCase());
                                    continue;
                                }
                                // In mode 3 the recognised plate must equal the account's plate. A
                                // mismatch only raises the warning dialog, and a front-page photo
                                // is still stored below.
                                if (mode == 3) {
                                    if (!carData.platenum.equals(StringUtils.getString(wordsBean.value))) {
                                        CarDrivingLicenceInfoActivity.this.showDriverWarningDialog();
                                    }
                                }
                                if (type != 5) {
                                    continue;
                                }
                                carData.drivingLicenseFrontPhoto = StringUtils.getString(data.getData().url, "");
                                CarDrivingLicenceInfoActivity.this.refreshPhotos();
                                FileUtils.deleteFile(file);
                            } else if ("车辆识别代号".equals(wordsBean.word)) {
                                vinEdit.setText(StringUtils.getString(wordsBean.value));
                            } else if ("发证单位".equals(wordsBean.word)) {
                                issuingAuthorityEdit.setText(StringUtils.getString(wordsBean.value));
                            } else if ("发证日期".equals(wordsBean.word)) {
                                // OCR dates arrive as yyyyMMdd text; they are stored in carData as
                                // timestamps and shown as yyyy-MM-dd.
                                long time = DateUtils.parseLong(wordsBean.value, "yyyyMMdd");
                                carData.issuedate = time;
                                issueDateText.setText(StringUtils.getString(DateUtils.formatTime(time, "yyyy-MM-dd")));
                            } else if ("注册日期".equals(wordsBean.word)) {
                                long time = DateUtils.parseLong(wordsBean.value, "yyyyMMdd");
                                carData.registdate = time;
                                registerDateText.setText(StringUtils.getString(DateUtils.formatTime(time, "yyyy-MM-dd")));
                            } else if ("检验记录".equals(wordsBean.word)) {
                                // An empty inspection record leaves the validity date untouched.
                                if (!StringUtils.isNotEmpty(wordsBean.value)) {
                                    continue;
                                }
                                // the inspection record is valid until the last day of the recorded month
                                String month = StringUtils.split(wordsBean.value, "月")[0] + "月";
                                String day = DateUtils.getMonthDayNumberAll(DateUtils.getYear(month, "yyyy年MM月"),
                                        DateUtils.getMonth(month, "yyyy年MM月")) + "日";
                                long time = DateUtils.parseLong(month + day, "yyyy年MM月dd日");

                                // In mode 3, a record already in the past rejects the new back
                                // photo: the original back photo is restored, and the return
                                // leaves onSucceed, skipping any items still in the list.
                                // Otherwise the back-page URL is stored when the upload was type
                                // 6.
                                if (mode == 3) {
                                    if (time < DateUtils.getCurrentTimeMillis()) {
                                        CarDrivingLicenceInfoActivity.this.toast("行驶证有效期不可早于当前日期");
                                        carData.drivingLicenseBackPhoto = originalCarData.drivingLicenseBackPhoto;
                                        CarDrivingLicenceInfoActivity.this.refreshPhotos();
                                        return;
                                    }

                                    if (type == 6) {
                                        carData.drivingLicenseBackPhoto = StringUtils.getString(data.getData().url, "");
                                    }

                                    CarDrivingLicenceInfoActivity.this.refreshPhotos();
                                    FileUtils.deleteFile(file);
                                } else {
                                    // In other modes the date becomes carData's licence validity
                                    // end instead.
                                    carData.drivingLicenseValidity = time;
                                }
                                licenceEndDateText.setText(StringUtils.getString(DateUtils.formatTime(time, "yyyy-MM-dd")));
                            } else if ("所有人".equals(wordsBean.word)) {
                                possessorEdit.setText(StringUtils.getString(wordsBean.value));
                            } else if ("品牌型号".equals(wordsBean.word)) {
                                brandEdit.setText(StringUtils.getString(wordsBean.value));
                            } else if ("外廓尺寸".equals(wordsBean.word)) {
                                outerSizeEdit.setText(StringUtils.getString(wordsBean.value));
                            } else if ("档案编号".equals(wordsBean.word)) {
                                // checkValue chooses between the recognised archive number and the
                                // VIN text already in the form.
                                archivesNumberEdit.setText(StringUtils.checkValue(wordsBean.value, vinEdit.getText().toString()));
                            } else if ("发动机号码".equals(wordsBean.word)) {
                                engineNoEdit.setText(StringUtils.getString(wordsBean.value));
                            } else if ("核定载质量".equals(wordsBean.word)) {
                                // Loads are read in kilograms and shown in tonnes: "34200kg"
                                // splits to "34200", and dividing by 1000 gives 34.2. Empty text
                                // falls back to the cached or default value, as in bindCarData.
                                if (StringUtils.isNotEmpty(wordsBean.value)) {
                                    double tonnage = Double.parseDouble(StringUtils.split(wordsBean.value, "kg")[0]) / 1000.0d;
                                    ratifiedLoadEdit.setText(StringUtils.getString(Double.valueOf(tonnage)));
                                } else {
                                    ratifiedLoadEdit.setText(StringUtils.getString(mmkv.decodeString("vehicletonnage"), "34"));
                                }
                            } else if ("总质量".equals(wordsBean.word)) {
                                if (StringUtils.isNotEmpty(wordsBean.value)) {
                                    double tonnage = Double.parseDouble(StringUtils.split(wordsBean.value, "kg")[0]) / 1000.0d;
                                    totalWeightEdit.setText(StringUtils.getString(Double.valueOf(tonnage)));
                                } else {
                                    totalWeightEdit.setText(StringUtils.getString(mmkv.decodeString("grossmass"), "40"));
                                }
                            } else if ("燃油类型".equals(wordsBean.word)) {
                                // The recognised fuel label is mapped to its dictionary code. When
                                // no code matches, the label is cleared so the user has to choose
                                // by hand, and the empty field then fails the submit check.
                                carData.fueltype = CommonUtils.getDictCode(wordsBean.value, "fuelType");
                                if (StringUtils.isEmpty(carData.fueltype)) {
                                    CarDrivingLicenceInfoActivity.this.toastWarning("无法识别出的对应的能源类型，请手动选择！");
                                    energyTypeText.setText(null);
                                } else {
                                    energyTypeText.setText(StringUtils.getString(wordsBean.value));
                                }
                            }
                        }
                    }
                }

                @Override
                public void onEnd(Call call) {
                    CarDrivingLicenceInfoActivity.this.hideDialog();
                    super.onEnd(call);
                }
            };
        }
        request.request(callback);
    }

    /**
     * Redraws only the four photo views on this screen (front, back, affiliation, annual
     * inspection) from the file names in carData; photo types 8 and 101 to 103 have no view here.
     * Each image is centre-cropped and given 4 dp rounded corners (unit 1 is
     * TypedValue.COMPLEX_UNIT_DIP), with a camera placeholder while loading and a no-photo image
     * on error.
     */
    private void refreshPhotos() {
        GlideApp.with(this).load(StringUtils.getString(CommonUtils.getImageUrl(carData.drivingLicenseFrontPhoto), ""))
                .placeholder(R.mipmap.icon_camera_gray).error(R.drawable.img_no_photo)
                .transform(new com.bumptech.glide.load.MultiTransformation<>(new CenterCrop(),
                        new RoundedCorners((int) TypedValue.applyDimension(1, 4.0F, getResources().getDisplayMetrics())))).into(frontPhotoImage);
        GlideApp.with(this).load(StringUtils.getString(CommonUtils.getImageUrl(carData.drivingLicenseBackPhoto), ""))
                .placeholder(R.mipmap.icon_camera_gray).error(R.drawable.img_no_photo)
                .transform(new com.bumptech.glide.load.MultiTransformation<>(new CenterCrop(),
                        new RoundedCorners((int) TypedValue.applyDimension(1, 4.0F, getResources().getDisplayMetrics())))).into(backPhotoImage);
        GlideApp.with(this).load(StringUtils.getString(CommonUtils.getImageUrl(carData.affiliatedPhoto), ""))
                .placeholder(R.mipmap.icon_camera_gray).error(R.drawable.img_no_photo)
                .transform(new com.bumptech.glide.load.MultiTransformation<>(new CenterCrop(),
                        new RoundedCorners((int) TypedValue.applyDimension(1, 4.0F, getResources().getDisplayMetrics())))).into(affiliatedPhotoImage);
        GlideApp.with(this).load(StringUtils.getString(CommonUtils.getImageUrl(carData.yearValidity), ""))
                .placeholder(R.mipmap.icon_camera_gray).error(R.drawable.img_no_photo)
                .transform(new com.bumptech.glide.load.MultiTransformation<>(new CenterCrop(),
                        new RoundedCorners((int) TypedValue.applyDimension(1, 4.0F, getResources().getDisplayMetrics())))).into(yearValidityImage);
    }

    /**
     * Asks the server whether plateNum is already registered; an empty plate sends nothing. type
     * and photoUrl only matter for a front-page OCR result (type 5): an unregistered plate accepts
     * that photo and shows the other-details section, and a registered one drops it and hides the
     * section. The focus listener passes 0 and an empty URL, so only the registration messages
     * apply.
     */
    private void onPlateChanged(int type, String photoUrl, String plateNum) {
        if (StringUtils.isEmpty(plateNum)) {
            return;
        }
        EasyHttp.get(this).api(new GetCanRegisterPlateApi().setPlateNum(plateNum))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<GetCanRegisterPlateApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<GetCanRegisterPlateApi.Bean> result) {
                        // A response without data or without isRegister is ignored.
                        if (result.getData() != null && result.getData().isRegister != null) {
                            if (result.getData().isRegister.intValue() == 1) {
                                if (type == 5 && StringUtils.isNotEmpty(photoUrl)) {
                                    carData.drivingLicenseFrontPhoto = null;
                                    CarDrivingLicenceInfoActivity.this.refreshPhotos();
                                    otherLayout.setVisibility(View.GONE);
                                }
                                // A non-empty "cache_transition" entry in the "cache_user" MMKV
                                // store turns the reply into a plain error, and the plate field is
                                // cleared instead of offering a hand-over.
                                if (StringUtils.isNotEmpty(MMKV.mmkvWithID("cache_user").decodeString("cache_transition"))) {
                                    CarDrivingLicenceInfoActivity.this.toastError("当前车牌号车辆已被注册！");
                                    plateNoEdit.setText(null);
                                } else if (result.getData().isAccept.intValue() == 1) {
                                    new com.lxj.xpopup.XPopup.Builder(CarDrivingLicenceInfoActivity.this.getContext()).isDestroyOnDismiss(true)
                                            .asConfirm("提示", "当前车牌号车辆已被注册，是否直接去接车？", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                    SelectCarListBean bean = new SelectCarListBean();
                                                    bean.plateNum = plateNoEdit.getText().toString().trim();
                                                    bean.truckId = result.getData().truckId;
                                                    SubmitCarActivity.start(CarDrivingLicenceInfoActivity.this.getActivity(), false, 1, bean);
                                                    ActivityStack.getInstance().finishActivity(CarAuthenticationActivity.class);
                                                    CarDrivingLicenceInfoActivity.this.getActivity().finish();
                                                }
                                            }).show();
                                } else {
                                    // Otherwise the plate is registered and cannot be taken over.
                                    // checkValue chooses between the default message and the
                                    // server's remark.
                                    CarDrivingLicenceInfoActivity.this.toastError(StringUtils.checkValue("当前车牌号车辆已被注册,且正在执行任务！",
                                            result.getData().remark));
                                }
                            } else if (type == 5 && StringUtils.isNotEmpty(photoUrl)) {
                                carData.drivingLicenseFrontPhoto = photoUrl;
                                CarDrivingLicenceInfoActivity.this.refreshPhotos();
                                otherLayout.setVisibility(View.VISIBLE);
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
     * Requests storage-management and camera permissions through XXPermissions. Once both are
     * granted, it opens the image picker and compresses the first pick under the current photoType
     * field. A permanent denial sends the user to the system settings page and opens the picker if
     * they grant there; a partial grant or an ordinary denial only shows a toast.
     */
    private void requestPhotoPermissions() {
        XXPermissions.with(this).permission("android.permission.MANAGE_EXTERNAL_STORAGE").permission("android.permission.CAMERA").request(new com.hjq.permissions.OnPermissionCallback() {
            @Override
            public void onDenied(List<String> permissions, boolean never) {
                if (never) {
                    ToastUtils.show("被永久拒绝授权，请手动授予相机以及存储权限");
                    XXPermissions.startPermissionActivity(CarDrivingLicenceInfoActivity.this.getActivity(), permissions, new OnPermissionPageCallback() {
                        @Override
                        public void onGranted() {
                            ImageSelectActivity.start(CarDrivingLicenceInfoActivity.this, new ImageSelectActivity.ImageSelectCallback() {
                                @Override
                                public void onSelected(List<String> list) {
                                    // photoType is read from the field when the image returns, so
                                    // it must still hold the type set by the last photo tap.
                                    CarDrivingLicenceInfoActivity.this.compressImage(photoType, new File(list.get(0)));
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
                if (all) {
                    ImageSelectActivity.start(CarDrivingLicenceInfoActivity.this, new ImageSelectActivity.ImageSelectCallback() {
                        @Override
                        public void onSelected(List<String> list) {
                            CarDrivingLicenceInfoActivity.this.compressImage(photoType, new File(list.get(0)));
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
     * Decides whether the ownership agreement has to be shown before saving. The owner name is
     * searched for the business words above, but a match only counts past the first character: a
     * name with 物流 at index 2 counts, while a name that starts with 物流 does not.
     */
    private void checkCarOwner() {
        // words that mark the owner as a company or business rather than a person
        String[] keywords = {"车队", "运输", "中心", "个体", "公司", "经营",
                "商店", "服务", "合伙", "经销", "货运", "汽修",
                "信息", "物流", "商贸", "分销", "维修"};
        boolean isCompany = false;
        for (String keyword : keywords) {
            Editable text = possessorEdit.getText();
            // Throws NullPointerException if the field holds no Editable, before any keyword is
            // checked.
            Objects.requireNonNull(text);
            if (text.toString().indexOf(keyword) > 0) {
                isCompany = true;
                break;
            }
        }
        // An own vehicle (carOwner 1) whose owner looks like a business is switched to non-own.
        // setChecked(false) fires the switch listener, which sets carOwner to 2 and shows the
        // second photo row, and the agreement dialog follows. A non-own vehicle without an
        // affiliation photo also gets the dialog; every other case saves directly.
        if (carData.carOwner == 1) {
            if (isCompany) {
                isOwnSwitch.setChecked(false);
                toastWarning("检测到车辆所有人非个人所有，车辆归属已自动变更为非自有车辆！");
                showAgreementDialog();
                return;
            }
        } else if (StringUtils.isEmpty(carData.affiliatedPhoto)) {
            showAgreementDialog();
            return;
        }
        saveDrivingLicence();
    }

    /**
     * Shrinks the picked image before upload, with 1200 passed to maxPx and 250 to maxSize.
     * onStart opens the loading dialog, and it is closed by onError here or by uploadPhoto's
     * onEnd, so the one dialog covers both compression and upload.
     */
    private void compressImage(int type, File file) {
        com.easy.imgcompress.EasyImgCompress.withSinglePic(getActivity(), file.getAbsolutePath()).maxPx(1200).maxSize(250).enableLog(true).setOnCompressSinglePicListener(new com.easy.imgcompress.listener.OnCompressSinglePicListener() {
            @Override
            public void onError(String error) {
                timber.log.Timber.d("EasyImgCompress=====onError error = %s", error);
                CarDrivingLicenceInfoActivity.this.toast("图片压缩失败！");
                CarDrivingLicenceInfoActivity.this.hideDialog();
            }

            @Override
            public void onSuccess(File compressedFile) {
                timber.log.Timber.d("EasyImgCompress=====onSuccess 图片文件大小为 = "
                        + com.easy.imgcompress.util.GBMBKBUtil.getSize(compressedFile.length()) + " getAbsolutePath= " + compressedFile.getAbsolutePath());
                CarDrivingLicenceInfoActivity.this.uploadPhoto(type, compressedFile);
            }

            @Override
            public void onStart() {
                timber.log.Timber.d("EasyImgCompress============onStart");
                CarDrivingLicenceInfoActivity.this.showDialog();
            }
        }).start();
    }

    /**
     * Mode-0 step after the plate confirmation. It asks the server, for this plate and owner name,
     * whether an ownership agreement applies and which text and link to use. When isQueryAgreement
     * is 1, checkCarOwner decides; otherwise a non-own vehicle (carOwner 2) without an affiliation
     * photo is refused with a shake, and anything else saves directly.
     */
    private void queryAgreement() {
        EasyHttp.get(this).api(new GetCarIsQueryAgreementApi().setPlateNum(carData.platenum).setOwnerName(carData.ownername))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<CarAgreementModel>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        CarDrivingLicenceInfoActivity.this.postDelayed(() -> submitButton.showError(3000L), 1000L);
                    }

                    @Override
                    public void onSucceed(HttpData<CarAgreementModel> data) {
                        if (data.getData() != null) {
                            // A template replaces the default text only when it contains the title
                            // phrase past its first character, which keeps the span range in
                            // buildAgreementText valid.
                            if (data.getData().agreementTemplate != null
                                    && data.getData().agreementTemplate.indexOf("车辆所有权声明") > 0) {
                                agreementText = data.getData().agreementTemplate;
                            }
                            agreementUrl = StringUtils.checkValue(agreementUrl, data.getData().agreementUrl);
                            isQueryAgreement = data.getData().isQueryAgreement == 1;
                            if (isQueryAgreement) {
                                CarDrivingLicenceInfoActivity.this.checkCarOwner();
                            } else if (carData.carOwner == 2 && StringUtils.isEmpty(carData.affiliatedPhoto)) {
                                affiliatedPhotoImage.startAnimation(AnimationUtils.loadAnimation(
                                        CarDrivingLicenceInfoActivity.this.getContext(), R.anim.shake_anim));
                                submitButton.showError(3000L);
                                CarDrivingLicenceInfoActivity.this.toastWarning("非自有车辆请拍摄挂靠协议照片");
                            } else {
                                CarDrivingLicenceInfoActivity.this.saveDrivingLicence();
                            }
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        // onEnd runs after onSucceed or onFail, so the button is reset here.
                        // saveDrivingLicence and onFail set their later button states through
                        // delayed calls, and those still show after this reset.
                        submitButton.reset();
                    }

                    @Override
                    public void onStart(Call call) {
                        submitButton.showProgress();
                    }
                });
    }

    /**
     * Makes the seven-character title phrase 车辆所有权声明 in the agreement text a blue, non-underlined
     * link that opens agreementUrl in AgentWebActivity. start is its first occurrence and end =
     * start + 7 covers it. agreementText always contains the phrase (see that field), so the range
     * stays inside the text.
     */
    private SpannableString buildAgreementText() {
        String text = StringUtils.checkValue(this.agreementText);
        int start = text.indexOf("车辆所有权声明");
        int end = start + 7;
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                AgentWebActivity.start(CarDrivingLicenceInfoActivity.this.getActivity(), agreementUrl, "车辆所有权声明");
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setColor(paint.linkColor);
                paint.setUnderlineText(false);
            }
        }, start, end, 33);
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue47B0FF)), start, end, 33);
        return spannable;
    }

    /**
     * Categories Q11, Q12, Q31 and Q32 show the match-trailer switch and set isHaveTrailer, which
     * changes the example titles for photo types 101 and 102. Any other category hides the switch
     * but leaves isHaveTrailer as it was. An empty category changes nothing.
     */
    private void refreshTrailerVisibility(String category) {
        if (StringUtils.isEmpty(category)) {
            return;
        }
        if (StringUtils.isOrEquals(category, "Q11", "Q12", "Q31", "Q32")) {
            this.matchTrailerLine.setVisibility(View.VISIBLE);
            this.matchTrailerLayout.setVisibility(View.VISIBLE);
            this.carData.isHaveTrailer = true;
        } else {
            this.matchTrailerLine.setVisibility(View.GONE);
            this.matchTrailerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.car_driving_licence_activity;
    }

    @Override
    public void initData() {
        this.mmkv = MMKV.defaultMMKV();

        // Without a bean there is nothing to edit, so the screen shows an error and finishes
        // before any listener is set.
        if ((this.carData = (CarDataBean) getParcelable("intent_data")) == null) {
            toastError("数据错误！");
            finish();
            return;
        }
        // On means an own vehicle (carOwner 1) and hides the second photo row; off means carOwner
        // 2 and shows that row.
        this.isOwnSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                ViewGroup group = photoTwoLayout;

                if (isChecked) {
                    group.setVisibility(View.GONE);
                    carData.carOwner = 1;
                } else {
                    group.setVisibility(View.VISIBLE);
                    carData.carOwner = 2;
                }
            }
        });

        // Keeps carData.isMatchTrailer in step with the switch (1 on, 0 off) and shows the trailer
        // picker row only while it is on.
        this.matchTrailerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    carData.isMatchTrailer = 1;

                    trailerLine.setVisibility(View.VISIBLE);
                    trailerLayout.setVisibility(View.VISIBLE);
                } else {
                    carData.isMatchTrailer = 0;

                    trailerLine.setVisibility(View.GONE);
                    trailerLayout.setVisibility(View.GONE);
                }
            }
        });

        // Maps intentType to mode. 3 becomes register (0). 4 becomes modify (1) only while
        // carLicenceCheckStatus is 2, else read-only (2). 5 becomes update (3) unless
        // vehicleLicenseUpdateType or carLicenceCheckStatus is 0, which gives read-only. Any other
        // intentType is used as the mode unchanged.
        int intentType = this.carData.intentType;
        this.mode = intentType;
        if (intentType == 5) {
            this.mode = 3;
            if (this.carData.vehicleLicenseUpdateType == 0 || this.carData.carLicenceCheckStatus == 0) {
                this.mode = 2;
            }
        } else if (intentType == 3) {
            this.mode = 0;
        } else if (intentType == 4) {
            this.mode = 1;
            if (this.carData.carLicenceCheckStatus != 2)
                this.mode = 2;
        }

        // The values "1", "2" and "3" must match the strings that showExamplePhoto's onDismiss
        // compares.
        this.photoOptions.add(new TypeBean("拍照", "1"));
        this.photoOptions.add(new TypeBean("查看", "2"));
        this.photoOptions.add(new TypeBean("删除", "3"));

        // Mode 0 starts from an empty form, so nothing is bound and only the submit button is made
        // visible.
        if (this.mode == 0) {
            this.submitButton.setVisibility(View.VISIBLE);
        } else
            bindCarData();
    }

    @Override
    public void initView() {
        this.titleText = (AppCompatTextView) findViewById(R.id.tv_driver_license_title);
        this.titleEndText = (AppCompatTextView) findViewById(R.id.tv_driver_license_title_end);
        this.frontPhotoImage = (AppCompatImageView) findViewById(R.id.img_vehicle_license_front_photo);
        this.backPhotoImage = (AppCompatImageView) findViewById(R.id.img_vehicle_license_reverse_photo);
        this.yearValidityImage = (AppCompatImageView) findViewById(R.id.img_car_year_validity_photo);
        this.photoTwoLayout = (LinearLayoutCompat) findViewById(R.id.ll_photo_two);
        this.affiliatedPhotoImage = (AppCompatImageView) findViewById(R.id.img_car_affiliation_photo);
        this.plateNoEdit = (AppCompatEditText) findViewById(R.id.et_plate_no);
        this.licenceEndDateText = (AppCompatTextView) findViewById(R.id.tv_vehicle_license_end_date);
        this.otherLayout = (ShapeLinearLayout) findViewById(R.id.ll_driving_licence_other);
        this.carTypeText = (AppCompatTextView) findViewById(R.id.tv_car_type);
        this.isOwnSwitch = (SwitchButton) findViewById(R.id.sb_is_own);
        this.matchTrailerLine = findViewById(R.id.line_is_match_trailer);
        this.matchTrailerLayout = (LinearLayoutCompat) findViewById(R.id.ll_is_match_trailer);
        this.matchTrailerSwitch = (SwitchButton) findViewById(R.id.sb_is_match_trailer);
        this.trailerLine = findViewById(R.id.line_trailer);
        this.trailerLayout = (LinearLayoutCompat) findViewById(R.id.ll_trailer);
        this.trailerText = (AppCompatTextView) findViewById(R.id.tv_trailer);
        this.plateColorText = (AppCompatTextView) findViewById(R.id.tv_plate_color);
        this.vinEdit = (AppCompatEditText) findViewById(R.id.et_vehicle_identification_no);
        this.engineNoEdit = (AppCompatEditText) findViewById(R.id.et_engine_no);
        this.energyTypeText = (AppCompatTextView) findViewById(R.id.tv_energy_type);
        this.issuingAuthorityEdit = (AppCompatEditText) findViewById(R.id.et_licence_issuing_authority);
        this.ratifiedLoadEdit = (AppCompatEditText) findViewById(R.id.et_ratified_load_capacity);
        this.totalWeightEdit = (AppCompatEditText) findViewById(R.id.et_total_weight);
        this.outerSizeEdit = (AppCompatEditText) findViewById(R.id.et_outer_size);
        this.possessorEdit = (AppCompatEditText) findViewById(R.id.et_possessor);
        this.brandEdit = (AppCompatEditText) findViewById(R.id.et_brand);
        this.registerDateText = (AppCompatTextView) findViewById(R.id.tv_vehicle_license_register_date);
        this.issueDateText = (AppCompatTextView) findViewById(R.id.tv_opening_date);
        this.archivesNumberEdit = (AppCompatEditText) findViewById(R.id.et_archives_number);
        this.submitButton = (SubmitButton) findViewById(R.id.sb_update);

        setOnClickListener(this.affiliatedPhotoImage, this.frontPhotoImage, this.yearValidityImage,
                this.backPhotoImage, this.carTypeText, this.energyTypeText,
                this.issueDateText, this.plateColorText,
                this.licenceEndDateText, this.registerDateText,
                this.submitButton);

        this.plateNoEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus)
                    return;

                // When the plate field loses focus, the typed plate (trimmed and upper-cased) is
                // checked for an existing registration. Type 0 with an empty URL leaves the photos
                // alone.
                CarDrivingLicenceInfoActivity.this.onPlateChanged(0, "", plateNoEdit.getText().toString().trim().toUpperCase());
            }
        });
    }

    @Override
    public void onBackPressed() {
        int currentMode = this.mode;
        if (currentMode == 2) {
            super.onBackPressed();
            return;
        }
        String message = currentMode == 0
                ? "资料尚未保存，是否退出当前页面？"
                : "资料尚未提交，是否退出当前页面？";

        new com.lxj.xpopup.XPopup.Builder(getActivity())
                .dismissOnTouchOutside(Boolean.TRUE)
                .asConfirm("提示", message, "取消", "退出", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        CarDrivingLicenceInfoActivity.this.finish();
                    }
                }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                    @Override
                    public void onCancel() {
                    }
                }, false).show();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        hideKeyboard(getCurrentFocus());
        // In mode 0 every view except the vehicle type is blocked until a category is chosen,
        // because the category decides the trailer options and the example photo titles.
        if (this.mode == 0) {
            if (view == this.carTypeText) {
                showOptionPicker(getString(R.string.hint_txt_car_type), "registCarType", 1);
                return;
            }
            if (StringUtils.isEmpty(this.carData.category)) {
                toastWarning("请先选择车辆类型！");
                return;
            }
        }
        // Checks stop at the first failure, shaking that view and showing the button's error state
        // for three seconds. Photos, plate and licence end date are checked in every mode; the
        // remaining fields only outside mode 3.
        if (view == this.submitButton) {
            if (StringUtils.isEmpty(this.carData.drivingLicenseFrontPhoto)) {
                this.frontPhotoImage.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                this.submitButton.showError(3000L);
                toastWarning("请拍摄行驶证正面照");
                return;
            }
            if (StringUtils.isEmpty(this.carData.drivingLicenseBackPhoto)) {
                this.backPhotoImage.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                this.submitButton.showError(3000L);
                toastWarning("请拍摄行驶证侧面照");
                return;
            }
            if (StringUtils.isEmpty(this.carData.yearValidity)) {
                this.yearValidityImage.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                this.submitButton.showError(3000L);
                toastWarning("请拍摄行驶证年审照片");
                return;
            }
            if (StringUtils.isEmpty(this.plateNoEdit.getText().toString())) {
                this.plateNoEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                this.submitButton.showError(3000L);
                toastWarning(getString(R.string.hint_txt_plate_no));
                return;
            }
            if (StringUtils.isEmpty(this.licenceEndDateText.getText().toString())) {
                this.licenceEndDateText.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                this.submitButton.showError(3000L);
                toastWarning(getString(R.string.hint_car_licence_end_date));
                return;
            }
            if (this.mode != 3) {
                if (StringUtils.isEmpty(this.carTypeText.getText().toString())) {
                    this.carTypeText.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                    this.submitButton.showError(3000L);
                    toastWarning(getString(R.string.hint_txt_car_type));
                    return;
                }
                // A trailer is required only while the match switch is on. The id is then copied
                // from trailerData in either case.
                if (this.carData.isMatchTrailer == 1 && StringUtils.isEmpty(this.trailerText.getText().toString())) {
                    this.trailerText.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                    this.submitButton.showError(3000L);
                    toastWarning(getString(R.string.hint_txt_select_trailer));
                    return;
                }
                this.carData.trailerId = this.trailerData.id;
                if (StringUtils.isEmpty(this.plateColorText.getText().toString())) {
                    this.plateColorText.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                    this.submitButton.showError(3000L);
                    toastWarning(getString(R.string.hint_txt_plate_color));
                    return;
                }
                if (StringUtils.isEmpty(this.vinEdit.getText().toString())) {
                    this.vinEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                    this.submitButton.showError(3000L);
                    toastWarning(getString(R.string.hint_txt_vehicle_identification_no));
                    return;
                }
                if (StringUtils.isEmpty(this.engineNoEdit.getText().toString())) {
                    this.engineNoEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                    this.submitButton.showError(3000L);
                    toastWarning(getString(R.string.hint_txt_engine_no));
                    return;
                }
                // Both the displayed energy label and the stored fuel code must be present.
                if (StringUtils.isEmpty(this.energyTypeText.getText().toString()) || this.carData.fueltype == null) {
                    this.energyTypeText.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                    this.submitButton.showError(3000L);
                    toastWarning(getString(R.string.hint_txt_energy_type));
                    return;
                }
                if (StringUtils.isEmpty(this.issuingAuthorityEdit.getText().toString())) {
                    this.issuingAuthorityEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                    this.submitButton.showError(3000L);
                    toastWarning(getString(R.string.hint_licence_institution));
                    return;
                }
                if (StringUtils.isEmpty(this.ratifiedLoadEdit.getText().toString())) {
                    this.ratifiedLoadEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                    this.submitButton.showError(3000L);
                    toastWarning(getString(R.string.hint_txt_ratified_load_capacity));
                    return;
                }
                if (StringUtils.isEmpty(this.totalWeightEdit.getText().toString())) {
                    this.totalWeightEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                    this.submitButton.showError(3000L);
                    toastWarning(getString(R.string.hint_txt_total_weight));
                    return;
                }
                if (StringUtils.isEmpty(this.possessorEdit.getText().toString())) {
                    this.possessorEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                    this.submitButton.showError(3000L);
                    toastWarning(getString(R.string.hint_txt_possessor));
                    return;
                }
                if (StringUtils.isEmpty(this.brandEdit.getText().toString())) {
                    this.brandEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                    this.submitButton.showError(3000L);
                    toastWarning(getString(R.string.hint_txt_brand));
                    return;
                }
                if (StringUtils.isEmpty(this.outerSizeEdit.getText().toString())) {
                    this.outerSizeEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                    this.submitButton.showError(3000L);
                    toastWarning(getString(R.string.hint_txt_outer_size));
                    return;
                }
                if (StringUtils.isEmpty(this.registerDateText.getText().toString())) {
                    this.registerDateText.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                    this.submitButton.showError(3000L);
                    toastWarning(getString(R.string.hint_select_date));
                    return;
                }
            }
            // Mode 3 needs a back-page photo that differs from originalCarData's, and a validity
            // end date not earlier than now. Mode 1 refuses to submit when carData still equals
            // originalCarData.
            if (this.mode == 3) {
                if (this.carData.drivingLicenseBackPhoto.equals(this.originalCarData.drivingLicenseBackPhoto)) {
                    this.backPhotoImage.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                    this.submitButton.showError(3000L);
                    toastWarning("请更新行驶证副页照片！");
                    return;
                }
                // getTimeDiffByCurrent is negative when the date lies before the current time.
                if (DateUtils.getTimeDiffByCurrent(this.licenceEndDateText.getText().toString(), "yyyy-MM-dd") < 0L) {
                    this.licenceEndDateText.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                    this.submitButton.showError(3000L);
                    toastWarning("行驶证有效期已过期！请更新");
                    return;
                }
            } else if (this.mode == 1 && this.carData.equals(this.originalCarData)) {
                this.submitButton.showError(3000L);
                toastWarning("请根据修改意见进行修改提交！");
                return;
            }
            // The form text is copied into carData only after every check has passed, so a refused
            // submit leaves these bean fields as they were.
            this.carData.platenum = this.plateNoEdit.getText().toString();
            this.carData.vin = this.vinEdit.getText().toString();
            this.carData.enginenum = this.engineNoEdit.getText().toString();
            this.carData.registcontrol = this.issuingAuthorityEdit.getText().toString();
            // Both weight fields must hold numeric text; parseDouble throws NumberFormatException
            // otherwise.
            this.carData.vehicletonnage = Double.parseDouble(this.ratifiedLoadEdit.getText().toString());
            this.carData.grossmass = Double.parseDouble(this.totalWeightEdit.getText().toString());
            this.carData.ownername = this.possessorEdit.getText().toString();
            this.carData.vehicleBrand = this.brandEdit.getText().toString();
            this.carData.outerSize = this.outerSizeEdit.getText().toString();
            this.carData.archivesNumber = this.archivesNumberEdit.getText().toString();
            this.carData.issuedate = DateUtils.parseLong(this.registerDateText.getText().toString(), "yyyy-MM-dd");
            BasePopupView popupView;
            // Mode 0 confirms the plate in a dialog that cannot be closed by touch or back, then
            // runs queryAgreement. Other modes confirm and post through submitCarRegister.
            // Cancelling either one resets the button.
            if (this.mode == 0) {
                popupView = new com.lxj.xpopup.XPopup.Builder(getActivity()).isDestroyOnDismiss(true).dismissOnTouchOutside(Boolean.FALSE).dismissOnBackPressed(Boolean.FALSE)
                        .asConfirm("提示", "请确认注册车牌是否为：" + this.carData.platenum + " ?", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                CarDrivingLicenceInfoActivity.this.queryAgreement();
                            }
                        }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                            @Override
                            public void onCancel() {
                                submitButton.reset();
                            }
                        });
            } else {
                String message = this.mode == 3 ? "是否提交当前更新?" : "是否提交当前修改?";
                popupView = new com.lxj.xpopup.XPopup.Builder(getActivity()).dismissOnTouchOutside(Boolean.TRUE).dismissOnTouchOutside(Boolean.FALSE).dismissOnBackPressed(Boolean.FALSE)
                        .asConfirm("提示", message, "取消", "提交", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                CarDrivingLicenceInfoActivity.this.submitCarRegister();
                            }
                        }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                            @Override
                            public void onCancel() {
                                submitButton.reset();
                            }
                        }, false);
            }
            popupView.show();
        } else {
            // Photo views record their photoType and stored file name, and showExamplePhoto
            // receives both.
            String photoPath;
            if (view == this.frontPhotoImage) {
                this.photoType = 5;
                photoPath = this.carData.drivingLicenseFrontPhoto;
            } else if (view == this.backPhotoImage) {
                this.photoType = 6;
                photoPath = this.carData.drivingLicenseBackPhoto;
            } else if (view == this.affiliatedPhotoImage) {
                this.photoType = 104;
                photoPath = this.carData.affiliatedPhoto;
            } else if (view == this.yearValidityImage) {
                this.photoType = 105;
                photoPath = this.carData.yearValidity;
            } else {
                // The issue and registration dates open only when a front photo exists and differs
                // from originalCarData's; the validity end date needs a back photo that differs in
                // the same way. In mode 0 originalCarData is null, so any uploaded photo is
                // enough.
                if (view == this.issueDateText) {
                    String frontPhoto = this.carData.drivingLicenseFrontPhoto;
                    if (frontPhoto != null
                            && (this.originalCarData == null || !frontPhoto.equals(this.originalCarData.drivingLicenseFrontPhoto))) {
                        showDatePicker(0);
                        return;
                    }
                    toastWarning("请先更新驾驶证正页照片！");
                    return;
                }
                if (view == this.licenceEndDateText) {
                    String backPhoto = this.carData.drivingLicenseBackPhoto;
                    if (backPhoto != null
                            && (this.originalCarData == null || !backPhoto.equals(this.originalCarData.drivingLicenseBackPhoto))) {
                        showDatePicker(2);
                        return;
                    }
                    toastWarning("请先更新驾驶证副页照片！");
                    return;
                }
                if (view == this.registerDateText) {
                    String frontPhoto = this.carData.drivingLicenseFrontPhoto;
                    if (frontPhoto != null
                            && (this.originalCarData == null || !frontPhoto.equals(this.originalCarData.drivingLicenseFrontPhoto))) {
                        showDatePicker(3);
                        return;
                    }
                    toastWarning("请先更新驾驶证正页照片！");
                    return;
                }
                if (view == this.plateColorText) {
                    showOptionPicker(getString(R.string.hint_txt_plate_color), "plateNumberColor", 0);
                    return;
                }
                if (view == this.energyTypeText) {
                    showOptionPicker(getString(R.string.hint_txt_energy_type), "fuelType", 2);
                    return;
                }
                if (view == this.trailerText) {
                    // Opens the trailer list with the current trailerData. A choice replaces
                    // trailerData and shows its plate; cancelling keeps the previous trailer.
                    TrailerSelectListActivity.start(this, this.trailerData, new TrailerSelectListActivity.OnSelectListener() {
                        @Override
                        public void onSelect(TrailerDataBean data) {
                            trailerData = data;
                            trailerText.setText(trailerData.platenum);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
                // Clicks on any other view end here without further action.
                return;
            }
            showExamplePhoto(photoPath);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /** Variant name of toast(CharSequence). */
    private void toastError(CharSequence text) {
        toast(text);
    }

    /** Variant name of toast(CharSequence). */
    private void toastSuccess(CharSequence text) {
        toast(text);
    }

    /** Variant name of toast(CharSequence). */
    private void toastWarning(CharSequence text) {
        toast(text);
    }

    /** Lets the flattened OnConfirmListener move on to the agreement query. */
    static void checkAgreement(CarDrivingLicenceInfoActivity activity) {
        activity.queryAgreement();
    }

    /** This screen's name for the dictionary and photo-URL helpers of DictUtils. */
    private static final class CommonUtils {

        /**
         * Gives the full-size URL used for previews; getImageUrl below gives the one loaded into
         * the thumbnails.
         */
        static String getPreviewUrl(String fileId) {
            return DictUtils.getPreviewUrl(fileId);
        }

        static String getImageUrl(String fileId) {
            return DictUtils.getImageUrl(fileId);
        }

        static String getDictLabel(String value, String type) {
            return DictUtils.getDictLabel(value, type);
        }

        /** Dictionary value (code) of a label, e.g. the fuel type read by OCR. */
        static String getDictCode(String text, String type) {
            return DictUtils.getDictValue(text, type);
        }

        /**
         * uploadPhoto compares the result with "NO_OCR_PHOTO" to choose between a plain upload and
         * OCR.
         */
        static String getOcrType(int photoType) {
            return DictUtils.getOcrType(photoType);
        }
    }
}
