/*
 * Screen for renewing a vehicle's road transport certificate: it reads a CarDataBean from the
 * "intent_data" extra, shows whether the certificate is near expiry or expired, and collects two
 * photos, a certificate number and an end date. A photo tap sets photoType, then runs popup →
 * permission check → ImageSelectActivity → compressAndUpload → uploadPhoto, which stores the
 * server file name in updateData and redraws the previews. Submitting validates the inputs in a
 * fixed order, asks for confirmation, and posts CarRoadLicenceUpdateApi. On success it sets an OK
 * result carrying carData and finishes. Because photoType is read again in callbacks that fire
 * later, it must stay unchanged while a photo is being picked.
 */
package com.velbera.truckmarket.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.hjq.base.BaseActivity;
import com.hjq.widget.view.SubmitButton;
import com.lxj.xpopup.core.BasePopupView;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.CarRoadLicenceUpdateApi;
import com.velbera.truckmarket.http.api.RegisterApi;
import com.velbera.truckmarket.http.api.UploadFileApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.http.glide.GlideApp;
import com.velbera.truckmarket.manager.InputTextManager;
import com.velbera.truckmarket.ui.model.CarDataBean;
import com.velbera.truckmarket.ui.model.FileBean;
import com.velbera.truckmarket.ui.model.TypeBean;
import com.velbera.truckmarket.ui.popup.ExamplePhotoPopup;
import com.velbera.truckmarket.util.DictUtils;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hjq.http.EasyHttp;
import com.hjq.permissions.OnPermissionPageCallback;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;

import dev.utils.common.FileUtils;
import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 道路运输证更新页面
 **/
public final class CarRoadLicenceUpdateActivity extends AppActivity {
    private AppCompatTextView tvRoadCertificateTitleEnd, tvRoadLicenseTitle;
    private AppCompatImageView imgCarHeadPhoto;
    private TextView tvHeadTitle, tvHeadTitleTwo;
    private AppCompatImageView imgCarEndPhoto;
    private TextView tvEndTitle, tvEndTitleTwo;
    private AppCompatEditText etRoadTransportLicenseNo;
    private AppCompatTextView tvRoadTransportLicenseEndDate;
    private SubmitButton sbUpdate;

    /**
     * Set only by updateTitleByCarType; it chooses the slot titles, popup texts and validation
     * warnings for a tractor or a plain vehicle.
     */
    private boolean isTractor = false;
    /**
     * carData is the record received from the caller; its status, category and truckid are read.
     * updateData starts empty and gathers the new photos, number and date that submitUpdate sends.
     */
    private CarDataBean carData, updateData;

    private ExamplePhotoPopup examplePhotoPopup;
    private String exampleTitle, exampleTip;
    /**
     * Photo slot the current popup and upload target: 101 is the head photo and 102 is the tail
     * photo. onClick sets it before each popup opens, and the picker callbacks read it when the
     * image returns.
     */
    private int photoType = 101;
    /**
     * Left at -100 for slots that have no example image (cases 104 and 8 in showExamplePopup).
     */
    private int exampleImageRes = -100;
    /**
     * Popup actions whose codes "1" (take photo), "2" (view) and "3" (delete) are matched in
     * showExamplePopup's onDismiss.
     */
    private List<TypeBean> typeList = new ArrayList<>();
    private MMKV mmkv;

    @Log
    public static void start(Context context, CarDataBean data) {
        // Plain launch: the caller gets no result back.
        Intent intent = new Intent(context, CarRoadLicenceUpdateActivity.class);
        intent.putExtra("intent_data", data);
        context.startActivity(intent);
    }

    @Log
    public static void start(BaseActivity activity, CarDataBean data, OnRegisterListener listener) {
        // Launch whose result is routed to the listener. If the listener is null, or the result
        // carries no Intent, nothing is called, so onCancel runs only when a non-OK result still
        // has an Intent.
        Intent intent = new Intent(activity, CarRoadLicenceUpdateActivity.class);
        intent.putExtra("intent_data", data);
        activity.startActivityForResult(intent, (resultCode, intentData) -> {
            if (listener == null || intentData == null) {
                return;
            }

            if (resultCode == RESULT_OK) {
                // "intent_result_data" is the carData that submitUpdate puts into the result on
                // success.
                listener.onRegisterSuccess(intentData.getParcelableExtra("intent_result_data"));
            } else {
                listener.onCancel();
            }
        });
    }

    /**
     * Receives the outcome of the listener version of start: success with the returned
     * CarDataBean, or cancellation.
     */
    public interface OnRegisterListener {
        /**
         * 注册成功
         */
        void onRegisterSuccess(CarDataBean data);

        /**
         * 注册取消
         */
        void onCancel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.car_road_licence_activity;
    }

    @Override
    public void initView() {
        tvRoadCertificateTitleEnd = findViewById(R.id.tv_road_certificate_title_end);
        tvRoadLicenseTitle = findViewById(R.id.tv_road_license_title);
        imgCarHeadPhoto = findViewById(R.id.img_car_head_photo);
        tvHeadTitle = findViewById(R.id.tv_head_title);
        tvHeadTitleTwo = findViewById(R.id.tv_head_title_two);
        imgCarEndPhoto = findViewById(R.id.img_car_end_photo);
        tvEndTitle = findViewById(R.id.tv_end_title);
        tvEndTitleTwo = findViewById(R.id.tv_end_title_two);

        etRoadTransportLicenseNo = findViewById(R.id.et_road_transport_license_no);
        tvRoadTransportLicenseEndDate = findViewById(R.id.tv_road_transport_license_end_date);
        sbUpdate = findViewById(R.id.sb_update);

        // All four views share the one onClick, which tells them apart by identity.
        setOnClickListener(sbUpdate, imgCarHeadPhoto, imgCarEndPhoto, tvRoadTransportLicenseEndDate);

        // Links the certificate-number field to the update button through InputTextManager.
        // onClick still checks the field for emptiness on its own.
        InputTextManager.with(this)
                .addView(etRoadTransportLicenseNo)
                .setMain(sbUpdate)
                .build();
    }

    @Override
    public void initData() {
        // Codes must match the strings compared in showExamplePopup's onDismiss. The list is
        // appended to, not cleared, on each initData call.
        typeList.add(new TypeBean("拍照", "1"));
        typeList.add(new TypeBean("查看", "2"));
        typeList.add(new TypeBean("删除", "3"));
        mmkv = MMKV.defaultMMKV();

        // Without the extra the screen closes before updateData exists, so no later step runs with
        // missing data.
        carData = getParcelable("intent_data");
        if (carData == null) {
            toast("数据错误！");
            finish();
            return;
        }

        // Fresh bean: both photo ids are null, so the first preview refresh shows the camera
        // placeholders.
        updateData = new CarDataBean();

        refreshUiFromData();
    }

    @SuppressLint("SetTextI18n")
    private void refreshUiFromData() {
        // 道路运输证到期
        final int status = carData.roadTransportCertificateUpdateType;
        // Status 1 means a near-expiry warning in orange. Every other value, 0 included, is shown
        // as expired in red.
        if (status == 1) {
            tvRoadCertificateTitleEnd.setText("临期预警");
            tvRoadCertificateTitleEnd.setTextColor(ContextCompat.getColor(getActivity(), R.color.orange_ef8a47));
        } else {
            tvRoadCertificateTitleEnd.setText("证件过期！");
            tvRoadCertificateTitleEnd.setTextColor(ContextCompat.getColor(getActivity(), R.color.red_e30d0a));
        }
        tvRoadCertificateTitleEnd.setVisibility(View.VISIBLE);

        // category is looked up in the "registCarType" dictionary to decide tractor or not.
        updateTitleByCarType(carData.category);

        etRoadTransportLicenseNo.setEnabled(true);
        tvRoadTransportLicenseEndDate.setEnabled(true);

        sbUpdate.setVisibility(View.VISIBLE);
        sbUpdate.setText("提交更新");

        // With empty photo ids, both image views load "" and fall back to the camera icon.
        refreshPhotoPreviews();
    }

    private void updateTitleByCarType(String carType) {
        // Returns only when both the category and its dictionary value are empty. The titles then
        // keep their layout text and isTractor stays false.
        if (StringUtils.isEmpty(carType) && StringUtils.isEmpty(DictUtils.getValue(carType, "registCarType"))) {
            return;
        }

        // Tractor only when the dictionary value is exactly "1". Any other value, or null, counts
        // as a plain vehicle.
        isTractor = "1".equals(DictUtils.getValue(carType, "registCarType"));

        // A tractor shows certificate titles on both slots with the second caption line. Otherwise
        // the second slot becomes a rear-of-vehicle photo and the extra captions are hidden.
        if (isTractor) {
            tvHeadTitle.setText("道路运输证");
            tvHeadTitleTwo.setVisibility(View.VISIBLE);

            tvEndTitle.setText("道路运输证");
            tvEndTitleTwo.setVisibility(View.VISIBLE);
        } else {
            tvHeadTitle.setText("道路运输证");
            tvHeadTitleTwo.setVisibility(View.GONE);

            tvEndTitle.setText("车尾照片");
            tvEndTitleTwo.setVisibility(View.GONE);
        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Closes the soft keyboard before any dialog or picker opens.
        hideKeyboard(getCurrentFocus());

        if (view == sbUpdate) {
            // Checks run in a fixed order: head photo, tail photo, number, end date, date still
            // valid. The first failure shakes its view, puts the button into error state for 3000
            // ms, shows one warning and returns, so only one problem is reported per tap.
            if (StringUtils.isEmpty(updateData.carHeardPhoto)) {
                imgCarHeadPhoto.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                sbUpdate.showError(3000L);
                showWarning(isTractor ? "请拍摄牵引车道路行驶证照片" : "请拍摄道路行驶证照片");
                return;
            }

            // The tail photo is required for both vehicle kinds; only the warning text differs.
            if (StringUtils.isEmpty(updateData.carTailPhoto)) {
                imgCarEndPhoto.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                sbUpdate.showError(3000L);
                showWarning(isTractor ? "请拍摄挂车道路行驶证照片" : "请拍摄车尾照片");
                return;
            }

            if (StringUtils.isEmpty(etRoadTransportLicenseNo.getText().toString())) {
                etRoadTransportLicenseNo.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                sbUpdate.showError(3000L);
                showWarning(getString(R.string.hint_txt_road_transport_license_no));
                return;
            }

            if (StringUtils.isEmpty(tvRoadTransportLicenseEndDate.getText().toString())) {
                tvRoadTransportLicenseEndDate.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                sbUpdate.showError(3000L);
                showWarning(getString(R.string.hint_txt_road_transport_license_end_date));
                return;
            }

            // 判断日期差是否早于0，大于就有效，小于则失效
            if (DateUtils.getTimeDiffByCurrent(tvRoadTransportLicenseEndDate.getText().toString(), "yyyy-MM-dd") < 0) {
                // Reached when the typed end date, read with yyyy-MM-dd, lies in the past relative
                // to now.
                tvRoadTransportLicenseEndDate.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                sbUpdate.showError(3000L);
                showWarning("道路运输证有效期已过期！请更新");
                return;
            }

            // The number is trimmed when stored. The date is re-parsed from the text here,
            // replacing the value the picker set earlier.
            updateData.roadtransportcertificatenumber = etRoadTransportLicenseNo.getText().toString().trim();
            updateData.loadLicenseValidity = DateUtils.parseLong(tvRoadTransportLicenseEndDate.getText().toString(), "yyyy-MM-dd");

            // The later dismissOnTouchOutside(false) overrides the earlier true, and back press is
            // disabled too, so only the two buttons close the dialog. "提交" runs submitUpdate and
            // "取消" resets the button.
            new com.lxj.xpopup.XPopup.Builder(getActivity()).dismissOnTouchOutside(true)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .asConfirm("提示", "是否提交更新？", "取消", "提交",
                            new ConfirmSubmitListener(this), new CancelSubmitListener(this),
                            false)
                    .show();
        } else if (view == imgCarHeadPhoto) {
            // photoType must be set before the popup opens, because its callbacks and the later
            // upload read it. The current file id is passed so view and delete know whether a
            // photo exists.
            photoType = 101;
            showExamplePopup(updateData.carHeardPhoto);
        } else if (view == imgCarEndPhoto) {
            photoType = 102;
            showExamplePopup(updateData.carTailPhoto);
        } else if (view == tvRoadTransportLicenseEndDate) {
            showExpiryDatePicker();
        }
    }

    @Override
    public void onBackPressed() {
        // Back press is replaced by a confirm dialog and super is not called, so the screen closes
        // only when "退出" calls finish(). Cancel leaves everything as is.
        new com.lxj.xpopup.XPopup.Builder(getActivity()).dismissOnTouchOutside(true)
                .asConfirm("提示", "更新尚未提交，是否退出当前页面？", "取消", "退出",
                        new com.lxj.xpopup.interfaces.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                finish();
                            }
                        }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                            @Override
                            public void onCancel() {
                            }
                        }, false)
                .show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void showExpiryDatePicker() {
        // Wheel date picker for the certificate end date. It writes both the field text and
        // updateData.
        DatePicker picker = new DatePicker(this);
        DateWheelLayout wheelLayout = picker.getWheelLayout();
        picker.setOnDatePickedListener(new com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                // Month and day are not zero-padded: picking 2030, 3, 5 gives "2030-3-5".
                String selectedDate = year + "-" + month + "-" + day;

                // 不允许选择早于当前时间的日期
                if (DateUtils.parseLong(selectedDate, "yyyy-MM-dd") < DateUtils.getCurrentTimeMillis()) {
                    // A rejected pick leaves both the field text and updateData unchanged.
                    showToast("终止日期不可早于当前日期");
                    return;
                }

                tvRoadTransportLicenseEndDate.setText(selectedDate);
                updateData.loadLicenseValidity = DateUtils.parseLong(selectedDate, "yyyy-MM-dd");
            }
        });
        // Range runs from 1900-01-01 to 3000-07-01 with today preselected. Past dates can be
        // scrolled to but are refused in the listener above.
        wheelLayout.setDateMode(0);
        wheelLayout.setRange(
                com.github.gzuliyujiang.wheelpicker.entity.DateEntity.target(1900, 1, 1),
                com.github.gzuliyujiang.wheelpicker.entity.DateEntity.target(3000, 7, 1),
                com.github.gzuliyujiang.wheelpicker.entity.DateEntity.today());
        wheelLayout.setDateLabel("年", "月", "日");
        picker.show();
    }

    /**
     * Posts the compressed image, then stores the returned file name in the updateData field
     * chosen by type. Only 101 and 102 feed the previews and submitUpdate; the other codes fill
     * fields that this screen does not send. An unknown type drops the id.
     */
    private void uploadPhoto(int type, File file) {
        EasyHttp.post(this)
                .api(new UploadFileApi().setFile(file))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<FileBean>>(this) {
                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                    }

                    @Override
                    public void onSucceed(HttpData<FileBean> data) {
                        // data.getData() is dereferenced without a check, so a success response
                        // must carry a FileBean.
                        String fileId = StringUtils.getString(data.getData().fileName);
                        if (type == 103) {
                            updateData.carAllPhoto = fileId;
                        } else if (type == 8) {
                            updateData.insurancecertificatefileid = fileId;
                        } else if (type == 101) {
                            updateData.carHeardPhoto = fileId;
                        } else if (type == 102) {
                            updateData.carTailPhoto = fileId;
                        } else if (type == 104) {
                            updateData.affiliatedPhoto = fileId;
                        } else if (type == 105) {
                            updateData.yearValidity = fileId;
                        } else if (type == 5) {
                            updateData.drivingLicenseFrontPhoto = fileId;
                        } else if (type == 6) {
                            updateData.drivingLicenseBackPhoto = fileId;
                        }

                        // The compressed local copy is deleted only on success. The redraw then
                        // shows the uploaded image in its slot.
                        FileUtils.deleteFile(file);
                        refreshPhotoPreviews();
                    }
                });
    }

    /**
     * Fills the popup's title, tip and example image for the current photoType. This screen only
     * ever sets 101 or 102; the other cases cover codes that uploadPhoto and the delete branch
     * also handle. The default branch keeps whatever values the previous call left.
     */
    private void showExamplePopup(String photo) {
        switch (photoType) {
            case 101:
                // 车头照片
                if (isTractor) {
                    exampleTitle = "牵引车道路运输证照片";
                    exampleTip = "请按照示例上传牵引车道路运输证照片，确保照片清晰，亮度均匀";
                } else {
                    exampleTitle = "道路运输证照片";
                    exampleTip = "请按照示例上传道路运输证照片，确保照片清晰，亮度均匀";
                }
                // The head slot uses the certificate example for both vehicle kinds; only the
                // wording changes.
                exampleImageRes = R.mipmap.img_example_road_transport_certificate;
                break;

            case 102:
                // 车尾照片
                if (isTractor) {
                    exampleTitle = "挂车道路运输证照片";
                    exampleTip = "请按照示例上传挂车道路运输证照片，确保照片清晰，亮度均匀";
                    // For a tractor the tail slot is a trailer certificate and reuses the
                    // certificate example. A plain vehicle gets the rear-photo example instead.
                    exampleImageRes = R.mipmap.img_example_road_transport_certificate;
                } else {
                    exampleTitle = "车尾照片";
                    exampleTip = "请按照示例上传车尾照片，确保照片清晰，亮度均匀";
                    exampleImageRes = R.mipmap.img_example_car_end;
                }
                break;

            case 103:
                exampleTitle = "人车合照";
                exampleTip = "请按照示例上传人车合照照片，确保照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_car_goods_example;
                break;
            case 104:
                exampleTitle = "挂靠协议照片";
                exampleTip = "请上传挂靠协议照片，确保照片四角齐全，照片清晰，亮度均匀";
                exampleImageRes = -100;
                break;
            case 5:
                exampleTitle = "行驶证主页照片";
                exampleTip = "请按照示例上传行驶证主页照片，确保证件四角齐全，照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_example_vehicle_license_front;
                break;
            case 6:
                exampleTitle = "行驶证副页照片";
                exampleTip = "请按照示例上传行驶证副页照片，确保证件四角齐全，照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_example_vehicle_license_second;
                break;
            case 105:
                exampleTitle = "行驶证年审页照片";
                exampleTip = "请按照示例上传行驶证年审页照片，确保照片四角齐全，照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_example_year_validity;
                break;
            case 8:
                exampleTitle = "保险证明照片";
                exampleTip = "请上传保险证明照片，确保照片清晰，亮度均匀";
                exampleImageRes = -100;
                break;
            default:
                break;
        }

        // A new popup is built on each tap and destroyed on dismiss. It is kept in a field so
        // onDismiss can read the chosen action.
        examplePhotoPopup = new ExamplePhotoPopup(getActivity(), exampleTitle, exampleTip, exampleImageRes, typeList);
        new com.lxj.xpopup.XPopup.Builder(getActivity()).isDestroyOnDismiss(true)
                .setPopupCallback(new com.lxj.xpopup.interfaces.SimpleCallback() {
                    @Override
                    public void onCreated(@NonNull BasePopupView popupView) {
                        super.onCreated(popupView);
                    }

                    @Override
                    public void onDismiss(@NonNull BasePopupView popupView) {
                        // The action is read after the popup closes. A code other than "1", "2" or
                        // "3", such as closing without choosing, does nothing.
                        String type = examplePhotoPopup.getSelectType();
                        if ("1".equals(type)) {
                            //拍照
                            if (!XXPermissions.isGranted(getActivity(), "android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.CAMERA")) {
                                // Shown when either the storage or the camera permission is
                                // missing. Agreeing asks for both; declining only shows a toast.
                                new com.lxj.xpopup.XPopup.Builder(getActivity()).dismissOnTouchOutside(false).isDestroyOnDismiss(true)
                                        .asConfirm("相机信息和存储授权提示",
                                                "为了实现交接车操作拍照上传图片、设置头像、司机注册上传照片、车辆注册上传照片信息以及运单操作需要拍照上传图片数据功能，同时上述功能支持从相册中选取图片上传，需要访问您的拍摄照片和录制权限以及存储权限，您如果拒绝开启，将无法使用上述功能。",
                                                "不同意", "同意",
                                                new com.lxj.xpopup.interfaces.OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        requestPhotoPermissions();
                                                    }
                                                }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                                                    @Override
                                                    public void onCancel() {
                                                        ToastUtils.show("获取相机和存储权限失败！无法正常上传图片!请前往设置页面手动授予！");
                                                    }
                                                }, false)
                                        .show();
                                // Stops here. After the permission flow, requestPhotoPermissions
                                // opens the picker itself.
                                return;
                            }
                            // Only the first returned path is used. photoType is read when the
                            // image arrives, so it still names the slot tapped earlier.
                            ImageSelectActivity.start(CarRoadLicenceUpdateActivity.this, new ImageSelectActivity.OnPhotoSelectListener() {
                                @Override
                                public void onSelected(List<String> data) {
                                    compressAndUpload(photoType, new File(data.get(0)));
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                        } else if ("2".equals(type)) {
                            //查看
                            if (StringUtils.isNotEmpty(photo)) {
                                // One-item list, so the start index size() - 1 is 0.
                                List<String> urlList = new ArrayList<>();
                                urlList.add(DictUtils.getPreviewUrl(photo));
                                ImagePreviewActivity.start(CarRoadLicenceUpdateActivity.this, urlList, urlList.size() - 1);
                            } else {
                                showToast("没有照片呀");
                            }
                        } else if ("3".equals(type)) {
                            //删除
                            if (StringUtils.isNotEmpty(photo)) {
                                // Clears only the local id in updateData; no server call is made
                                // here. The redraw then puts the placeholder back.
                                switch (photoType) {
                                    // 车头照片
                                    case 101:
                                        updateData.carHeardPhoto = null;
                                        break;

                                    // 车尾照片
                                    case 102:
                                        updateData.carTailPhoto = null;
                                        break;

                                    // 人车合照
                                    case 103:
                                        updateData.carAllPhoto = null;
                                        break;
                                    case 104:
                                        updateData.affiliatedPhoto = null;
                                        break;
                                    case 5:
                                        updateData.drivingLicenseFrontPhoto = null;
                                        break;
                                    case 6:
                                        updateData.drivingLicenseBackPhoto = null;
                                        break;
                                    case 105:
                                        updateData.yearValidity = null;
                                        break;
                                    case 8:
                                        updateData.insurancecertificatefileid = null;
                                        break;
                                    default:
                                        break;
                                }

                                refreshPhotoPreviews();
                            } else {
                                showToast("请先拍照！");
                            }
                        }
                        // The base callback runs after the chosen action has started.
                        super.onDismiss(popupView);
                    }
                })
                .asCustom(examplePhotoPopup)
                .show();
    }

    /**
     * 请求相机和存储权限
     */
    private void requestPhotoPermissions() {
        // Requests the same two permissions the popup checked. Each success path opens the image
        // picker with the same upload callback.
        XXPermissions.with(this)
                .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                .permission("android.permission.CAMERA")
                .request(new OnPermissionCallback() {

                    @Override
                    public void onDenied(List<String> permissions, boolean quick) {
                        // quick marks a permanent denial here. The user is sent to the settings
                        // page, and the picker opens if they grant access there.
                        if (quick) {
                            ToastUtils.show("被永久拒绝授权，请手动授予相机以及存储权限");
                            XXPermissions.startPermissionActivity(getActivity(), permissions, new OnPermissionPageCallback() {

                                @Override
                                public void onGranted() {
                                    ImageSelectActivity.start(CarRoadLicenceUpdateActivity.this, new ImageSelectActivity.OnPhotoSelectListener() {
                                        @Override
                                        public void onSelected(List<String> data) {
                                            compressAndUpload(photoType, new File(data.get(0)));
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
                    public void onGranted(List<String> granted, boolean all) {
                        // The picker opens only when every requested permission was granted; a
                        // partial grant gets the failure toast.
                        if (all) {
                            ImageSelectActivity.start(CarRoadLicenceUpdateActivity.this, new ImageSelectActivity.OnPhotoSelectListener() {
                                @Override
                                public void onSelected(List<String> data) {
                                    compressAndUpload(photoType, new File(data.get(0)));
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
     * Compresses the picked image to at most 1200 px and a size limit of 250, then uploads the
     * result. type is captured at call time, so later photoType changes do not affect this upload.
     */
    private void compressAndUpload(int type, File imgFile) {
        com.easy.imgcompress.EasyImgCompress
                .withSinglePic(getActivity(), imgFile.getAbsolutePath())
                .maxPx(1200)
                .maxSize(250)
                .enableLog(true)
                .setOnCompressSinglePicListener(new com.easy.imgcompress.listener.OnCompressSinglePicListener() {
                    @Override
                    public void onStart() {
                        timber.log.Timber.d("EasyImgCompress============onStart");
                        // The loading dialog opens when compression starts. The error path closes
                        // it here.
                        showDialog();
                    }

                    @Override
                    public void onError(String error) {
                        timber.log.Timber.d("EasyImgCompress=====onError error = %s", error);
                        showToast("图片压缩失败！");
                        hideDialog();
                    }

                    @Override
                    public void onSuccess(File file) {
                        timber.log.Timber.d("EasyImgCompress=====onSuccess 图片文件大小为 = " + com.easy.imgcompress.util.GBMBKBUtil.getSize(file.length()) + " getAbsolutePath= " + file.getAbsolutePath());
                        // Uploads the compressed file, not the original, and uploadPhoto deletes
                        // that copy once it succeeds.
                        uploadPhoto(type, file);
                    }
                })
                .start();
    }

    /**
     * Sends update type 1 with the truck id from carData and the two photo ids, number and end
     * date from updateData. An end date of 0 is sent as null; any other value as its decimal
     * string, e.g. 1900000000000L becomes "1900000000000".
     */
    private void submitUpdate() {
        EasyHttp.post(this)
                .api(new CarRoadLicenceUpdateApi()
                        .setUpdateType(1)
                        .setTruckid(carData.truckid)
                        .setCarHeardPhoto(updateData.carHeardPhoto)
                        .setCarTailPhoto(updateData.carTailPhoto)
                        .setLoadLicenseValidity(updateData.loadLicenseValidity == 0 ? null : updateData.loadLicenseValidity + "")
                        .setRoadtransportcertificatenumber(updateData.roadtransportcertificatenumber))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<RegisterApi.Bean>>(this) {
                    @Override
                    public void onStart(Call call) {
                        // Overridden without calling super: the button's own progress state
                        // replaces any default start handling.
                        sbUpdate.showProgress();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // The base failure handling runs first, then after 1000 ms the button
                        // shows an error for 3000 ms.
                        postDelayed(() -> {
                            sbUpdate.showError(3000);
                        }, 1000);
                    }

                    @Override
                    public void onSucceed(HttpData<RegisterApi.Bean> data) {
                        showToast("提交成功，请耐心等待审核！");
                        // The result is set before finish so a caller using the listener version
                        // of start receives carData. The button shows success after 1 s and the
                        // screen closes 1 s after that.
                        setResult(RESULT_OK, new Intent().putExtra("intent_result_data", carData));
                        postDelayed(() -> {
                            sbUpdate.showSucceed();
                            postDelayed(() -> {
                                finish();
                            }, 1000);
                        }, 1000);
                    }

                    @Override
                    public void onEnd(Call call) {
                    }
                });
    }

    /**
     * 刷新车头、车尾照片预览
     */
    @SuppressLint("CheckResult")
    private void refreshPhotoPreviews() {
        // A null or empty photo id loads "", which ends on the camera-icon error image.
        // Center-crop runs before rounding so the corners apply to the cropped image. The 4 dp
        // radius becomes 12 px at a density of 3.0.
        GlideApp
                .with(this)
                .load(StringUtils.getString(DictUtils.getImageUrl(updateData.carHeardPhoto), ""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(R.mipmap.icon_camera_gray)
                .transform(new com.bumptech.glide.load.MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()))))
                .into(imgCarHeadPhoto);
        GlideApp
                .with(this)
                .load(StringUtils.getString(DictUtils.getImageUrl(updateData.carTailPhoto), ""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(R.mipmap.icon_camera_gray)
                .transform(new com.bumptech.glide.load.MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()))))
                .into(imgCarEndPhoto);
    }

    /**
     * Static listener holding an explicit activity reference. Confirming the submit dialog calls
     * submitUpdate.
     */
    private static class ConfirmSubmitListener implements com.lxj.xpopup.interfaces.OnConfirmListener {
        private final CarRoadLicenceUpdateActivity cpc;

        public ConfirmSubmitListener(CarRoadLicenceUpdateActivity cpc) {
            this.cpc = cpc;
        }

        @Override
        public void onConfirm() {
            cpc.submitUpdate();
        }
    }

    private static class CancelSubmitListener implements com.lxj.xpopup.interfaces.OnCancelListener {
        private final CarRoadLicenceUpdateActivity cpc;

        public CancelSubmitListener(CarRoadLicenceUpdateActivity cpc) {
            this.cpc = cpc;
        }

        @Override
        public void onCancel() {
            // Cancelling the submit dialog returns the button from any progress or error state to
            // normal.
            cpc.sbUpdate.reset();
        }
    }

    /** Variant name of toast(CharSequence). */
    private void showWarning(CharSequence text) {
        toast(text);
    }

    /** Variant name of toast(CharSequence). */
    private void showToast(CharSequence text) {
        toast(text);
    }

}
