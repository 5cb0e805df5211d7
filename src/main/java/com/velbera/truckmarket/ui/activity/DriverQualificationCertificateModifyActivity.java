/*
 * Lets a driver edit their occupational qualification certificate: the certificate photo, its
 * number and its validity end date. initData reads a DriverDataBean from the "intent_data" extra,
 * and fillData shows it. From there, taps on the photo, date and submit views all write back into
 * that same driverData object. The photo path runs through an example popup, then the permission
 * checks, image selection, compression and upload; the returned file name is stored in
 * qualificationPhoto. The submit path validates the fields, asks for confirmation, posts the
 * update, returns driverData as the activity result and finishes after two timed steps.
 */
package com.velbera.truckmarket.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.hjq.base.BaseActivity;
import com.hjq.http.EasyHttp;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.OnPermissionPageCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.hjq.widget.view.SubmitButton;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.DriverQualificationCertificateInfoUpdateApi;
import com.velbera.truckmarket.http.api.RegisterApi;
import com.velbera.truckmarket.http.api.UploadFileApi;
import com.velbera.truckmarket.http.glide.GlideApp;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.model.DriverDataBean;
import com.velbera.truckmarket.ui.model.FileBean;
import com.velbera.truckmarket.ui.model.TypeBean;
import com.velbera.truckmarket.ui.popup.ExamplePhotoPopup;
import com.velbera.truckmarket.util.DictUtils;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hjq.http.listener.HttpCallback;
import com.easy.imgcompress.listener.OnCompressSinglePicListener;

import dev.utils.common.FileUtils;
import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 *  从业资格证信息修改页面
 */
public final class DriverQualificationCertificateModifyActivity extends AppActivity{

    private AppCompatTextView titleView;
    /**
     * Shows the server's remark on the qualification data; fillData only ever makes it visible and
     * red, and only when qualificationRemark is non-empty.
     */
    private AppCompatTextView remarkView;
    private AppCompatImageView photoView;

    private AppCompatEditText certificateNoView;

    private AppCompatTextView endDateView;

    private SubmitButton submitButton;


    /**
     * Selects the texts and example image in showExamplePhoto and is passed on to compression and
     * upload; this screen sets it to 4 before opening the popup, and upload or delete results
     * reach driverData only when it is 4.
     */
    private int photoType = 0;
    /**
     * The single record edited by this screen; the upload, delete, date picker and submit paths
     * modify it in place, and the same object is sent in the update request and returned under
     * "intent_result_data".
     */
    private DriverDataBean driverData;

    private MMKV storage;

    /**
     * Kept in a field so the dismiss callback can ask the popup which option the user picked after
     * it closes.
     */
    private ExamplePhotoPopup examplePopup;
    private String exampleTitle;
    private String exampleTip;
    /**
     * -100 is the value showExamplePhoto assigns for the face photo case, which has no example
     * image.
     */
    private int exampleImageRes = -100;

    private List<TypeBean> typeList = new ArrayList<>();

    /**
     * Result callback used by the three-argument start: onSuccess receives the bean returned with
     * RESULT_OK, and onCancel runs for any other result code that still carries an Intent.
     */
    public interface OnRegisterListener {

        /**
         * 提交修改成功
         * data 数据
         */
        void onSuccess( DriverDataBean data);

        /**
         * 取消提交修改
         */
        void onCancel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.driver_qualification_certificate_activity;
    }

    @Override
    public void initView() {
        titleView = findViewById(R.id.tv_qualification_certificate_title);
        remarkView = findViewById(R.id.tv_qualification_certificate_title_end);
        photoView = findViewById(R.id.img_qualification_certificate_photo);

        certificateNoView = findViewById(R.id.et_qualification_certificate_no);

        endDateView = findViewById(R.id.tv_qualification_certificate_end_date);

        submitButton = findViewById(R.id.sb_update);

        // Only these three views get click handling; onClick tells them apart by comparing view
        // identity.
        setOnClickListener(photoView, endDateView, submitButton);
    }

    @Override
    public void initData() {

        // The codes "1", "2" and "3" must match the strings compared in the popup's onDismiss,
        // which mean take photo, view photo and delete photo.
        typeList.add(new TypeBean("拍照","1"));
        typeList.add(new TypeBean("查看","2"));
        typeList.add(new TypeBean("删除","3"));

        storage = MMKV.defaultMMKV();
        // A missing extra leaves driverData null; the early return after finish keeps fillData and
        // later handlers from dereferencing it.
        driverData = getParcelable("intent_data");
        if(driverData == null) {
            toast("数据错误！");
            finish();
            return;
        }
        fillData();
    }

    @SuppressLint("SetTextI18n")
    private void fillData() {
        // The remark is only shown when present, so a record without a remark keeps whatever
        // visibility the layout gives the view.
        if (StringUtils.isNotEmpty(driverData.qualificationRemark)) {
            remarkView.setVisibility(View.VISIBLE);
            remarkView.setTextColor(ContextCompat.getColor(getActivity(), R.color.red_e30d0a));
            remarkView.setText(driverData.qualificationRemark);
        }
        // A validity of zero or less counts as unset and shows an empty field; for example 0 gives
        // "", which the submit check then rejects with the end date hint.
        endDateView.setText(driverData.qualificationValidity <= 0 ? "": DateUtils.formatTime(driverData.qualificationValidity, "yyyy-MM-dd"));
        // Passes "" as the fallback so a missing certificate code shows an empty field rather than
        // text for null.
        certificateNoView.setText(StringUtils.getString(driverData.qualificationCode, ""));

        endDateView.setEnabled(true);
        certificateNoView.setEnabled(true);

        submitButton.setVisibility(View.VISIBLE);
        submitButton.setText("提交修改");

        // Shows the current photo, or the grey camera icon when qualificationPhoto is empty.
        loadPhoto();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Hides the soft keyboard first so it does not cover the shake animation or the dialogs
        // opened below.
        hideKeyboard(getCurrentFocus());
        //提交修改资料
        if (view == submitButton) {
            if(StringUtils.isEmpty(driverData.qualificationPhoto)) {
                photoView.startAnimation(AnimationUtils.loadAnimation(getContext(),  R.anim.shake_anim));
                submitButton.showError(3000);
                showToast("请拍摄从业资格证照片");
            } else if(StringUtils.isEmpty(endDateView.getText().toString())) {
                endDateView.startAnimation(AnimationUtils.loadAnimation(getContext(),  R.anim.shake_anim));
                submitButton.showError(3000);
                showTip(getString(R.string.hint_qualification_end_date));
            }else if(StringUtils.isEmpty(certificateNoView.getText().toString())) {
                certificateNoView.startAnimation(AnimationUtils.loadAnimation(getContext(),  R.anim.shake_anim));
                submitButton.showError(3000);
                showTip(getString(R.string.hint_qualification_certificate_no));
            } else if( DateUtils.getTimeDiffByCurrent(endDateView.getText().toString(),"yyyy-MM-dd") < 0) {
                endDateView.startAnimation(AnimationUtils.loadAnimation(getContext(),  R.anim.shake_anim));
                submitButton.showError(3000);
                showTip("从业资格证有效期已过期！请修改");
            } else {
                // The number is trimmed only here, so the emptiness check above sees the untrimmed
                // text.
                driverData.qualificationCode = certificateNoView.getText().toString().trim();
                // Re-parses the displayed text so the validity sent matches the field, whether the
                // date came from the picker or from the loaded record.
                driverData.qualificationValidity =  DateUtils.parseLong(endDateView.getText().toString(),"yyyy-MM-dd");

                // The later dismissOnTouchOutside(false) call sets the final value, so with back
                // press also disabled the dialog closes only through its buttons. Cancel resets
                // the button so it can be pressed again.
                new XPopup.Builder(getActivity()).dismissOnTouchOutside(true).dismissOnTouchOutside(false).dismissOnBackPressed(false).asConfirm("提示", "是否提交修改？", "取消", "提交", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        submitUpdate();
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        submitButton.reset();
                    }
                },false).show();
            }
        } else if (view == photoView) {
            // Type 4 makes the popup show the qualification certificate example and makes upload
            // and delete act on qualificationPhoto.
            photoType = 4;
            // The current photo value is captured now; the view and delete options later use this
            // captured value, not the field's later state.
            showExamplePhoto(driverData.qualificationPhoto);
        } else if (view == endDateView) {
            showDatePicker(5);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void showExamplePhoto(String url) {
        // Maps photoType to the popup title, tip and example image; for a value not listed, the
        // three fields keep what they held before.
        switch (photoType) {
            case 0://身份证国徽面
                exampleTitle = "身份证(国徽面)照片";
                exampleTip = "请按照示例上传身份证(国徽面)照片，确保证件四角齐全，照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_id_card_back;
                break;
            case 1://身份证人像面
                exampleTitle = "身份证(人像面)";
                exampleTip = "请按照示例上传身份证(人像面)照片，确保证件四角齐全，照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_id_card_head;
                break;
            case 2://人脸照片
                exampleTitle = "人脸照片";
                exampleTip = "请上传人脸照片照片，确保照片清晰，亮度均匀";
                exampleImageRes = -100;
                break;
            case 3://驾驶证正页
                exampleTitle = "驾驶证正页照片";
                exampleTip = "请按照示例上传驾驶证正页照片，确保证件四角齐全，照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_example_driving_license_front;
                break;
            case 10://驾驶证副页
                exampleTitle = "驾驶证副页照片";
                exampleTip = "请按照示例上传驾驶证副页照片，确保证件四角齐全，照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_example_driving_license_second;
                break;
            case 4://从业资格证照片
                exampleTitle = "从业资格证照片";
                exampleTip = "请按照示例上传从业资格证照片，确保照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_example_qualification_certificate;
                break;
            default:
                break;
        }
        // A new popup is built on each tap with the current texts, and isDestroyOnDismiss lets it
        // be released after closing.
        examplePopup = new ExamplePhotoPopup(getActivity(), exampleTitle,exampleTip,exampleImageRes,typeList);

        new XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true)
                .setPopupCallback(new SimpleCallback() {
                    @Override  public void onCreated(BasePopupView pop) { super.onCreated(pop); }

                    @Override
                    public void onDismiss(BasePopupView pop) {
                        // The choice is read only after the popup has closed; if nothing was
                        // picked, none of the branches below runs.
                        String type = examplePopup.getSelectType();

                        if ("1".equals(type)) {
                            // Both permissions must already be granted; if either is missing, an
                            // explanation dialog comes first, and the system request is made only
                            // when the user agrees.
                            if(!XXPermissions.isGranted(getActivity(), "android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.CAMERA")) {
                                new XPopup.Builder(getActivity())
                                        .dismissOnTouchOutside(false).isDestroyOnDismiss(true)
                                        .asConfirm("相机信息和存储授权提示", "为了实现交接车操作拍照上传图片、设置头像、司机注册上传照片、车辆注册上传照片信息以及运单操作需要拍照上传图片数据功能，同时上述功能支持从相册中选取图片上传，需要访问您的拍摄照片和录制权限以及存储权限，您如果拒绝开启，将无法使用上述功能。", "不同意", "同意", new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                requestCameraPermission();
                                            }
                                        }, new OnCancelListener() {
                                            @Override
                                            public void onCancel() {
                                                ToastUtils.show("获取相机和存储权限失败！无法正常上传图片!请前往设置页面手动授予！");
                                            }
                                        }, false).show();
                                return;
                            } else {
                                // Only the first selected path is used; it is compressed and
                                // uploaded under the current photoType.
                                ImageSelectActivity.start(DriverQualificationCertificateModifyActivity.this, new ImageSelectActivity.ImageSelectCallback() {
                                    @Override
                                    public void onSelected(List<String> data) {
                                        compressAndUpload(photoType, new File(data.get(0)));
                                    }

                                    @Override
                                    public void onCancel() {
                                    }

                                });
                            }
                        } else if ("2".equals(type)) {
                                if (StringUtils.isNotEmpty(url)) {
                                    List<String> previewUrls = new ArrayList<String>();
                                    // The stored value is turned into a full URL for preview; with
                                    // one item, size() - 1 gives start index 0.
                                    previewUrls.add(DictUtils.getFullUrl(url));
                                    ImagePreviewActivity.start(DriverQualificationCertificateModifyActivity.this, previewUrls, previewUrls.size() - 1);
                                } else {
                                    showToast("没有照片呀");
                                }
                        } else if("3".equals(type)) {
                                if (StringUtils.isNotEmpty(url)) {
                                    // Delete only clears the local field and reloads the
                                    // placeholder; nothing is sent to the server until a later
                                    // submit.
                                    if(photoType == 4) {
                                        driverData.qualificationPhoto = null;
                                    }
                                    loadPhoto();
                                } else {
                                    showToast("请先拍照！");
                                }
                        }
                        super.onDismiss(pop);
                    }
                })
                .asCustom(examplePopup).show();
    }

    /**
     * 显示时间选择器
     *
     */
    private void showDatePicker(int type) {
        DatePicker picker = new DatePicker(this);
        DateWheelLayout layout = picker.getWheelLayout();
        picker.setOnDatePickedListener(new OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                // The string is built without zero padding, so 2030, 3 and 7 give "2030-3-7"; that
                // text is shown in the field and parsed again by onClick.
                String date = year + "-" + month + "-" + day;
                if (type == 5) {
                    // A picked date earlier than now is refused, and the field and driverData stay
                    // as they were.
                    if(DateUtils.parseLong(date, "yyyy-MM-dd") < DateUtils.getCurrentTimeMillis()) {
                        showToast("终止日期不可早于当前日期");
                        return;
                    }
                    // Writes the validity at once, though onClick parses the field again before
                    // submitting.
                    driverData.qualificationValidity =  DateUtils.parseLong(date, "yyyy-MM-dd");
                    endDateView.setText(date);
                }
            }
        });
        layout.setDateMode(0);
        // The default selection is today, but a date taken at the start of today is earlier than
        // the current time, so the check above refuses it.
        layout.setRange(DateEntity.target(1900, 1, 1), DateEntity.target(3000, 7, 1), DateEntity.today()); //设置日期范围为1900-01-01至3000-07-01，默认选中今天
        layout.setDateLabel("年", "月", "日"); //设置单位（年、月、日）
        picker.show();
    }

    @Log
    public static void start( Context context, DriverDataBean data) {
        Intent intent = new Intent(context, DriverQualificationCertificateModifyActivity.class);
        intent.putExtra("intent_data", data);
        context.startActivity(intent);
    }

    @Log
    public static void start(BaseActivity activity, DriverDataBean data, OnRegisterListener listener) {

        Intent intent = new Intent(activity, DriverQualificationCertificateModifyActivity.class);
        intent.putExtra("intent_data", data);
        // Does nothing when there is no listener or no result Intent; a plain finish, such as the
        // back press exit, sets no result Intent, so neither callback runs in that case.
        activity.startActivityForResult(intent, (resultCode, data1) -> {
            if (listener == null || data1 == null) {
                return;
            }
            if (resultCode == RESULT_OK) {
                listener.onSuccess(data1.getParcelableExtra("intent_result_data"));
            } else {
                listener.onCancel();
            }
        });
    }

    private void submitUpdate() {
        // Sends updateType 0 with the driver id and the three qualification fields already copied
        // into driverData by onClick.
        EasyHttp.post(this)
                .api(new DriverQualificationCertificateInfoUpdateApi()
                        .setUpdateType(0)
                        .setDriverid(driverData.driverid)
                        .setQualificationPhoto(driverData.qualificationPhoto)
                        .setQualificationCode(driverData.qualificationCode)
                        .setQualificationValidity(driverData.qualificationValidity)
                )
                .request(new HttpCallback<HttpData<RegisterApi.Bean>>(this) {

                    @Override
                    public void onSucceed(HttpData<RegisterApi.Bean> data) {
                        // The result is set before the delays, so it is in place when finish runs
                        // about two seconds later: one second to show the success state, then one
                        // more to close.
                        showToast("提交成功，请耐心等待审核！");
                        setResult(RESULT_OK, new Intent().putExtra("intent_result_data", driverData));
                        postDelayed(() -> showSuccessState(), 1000);
                    }

                    @Override
                    public void onFail(Exception t) {
                        // After the base failure handling, the button turns to its error state one
                        // second later for 3000 ms.
                        super.onFail(t);
                        postDelayed(() -> showErrorState(), 1000);
                    }

                    @Override
                    public void onEnd(Call call) { }

                    @Override
                    public void onStart(Call call) {
                        // Progress replaces the button content for the whole request; the later
                        // success or error state replaces the progress.
                        submitButton.showProgress();
                    }

                    private void showSuccessState() {
                        submitButton.showSucceed();
                        postDelayed(() -> finishActivity(), 1000);
                    }

                    private void showErrorState() {
                        submitButton.showError(3000);
                    }

                    private void finishActivity() {
                        finish();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back only leaves the page through the confirm
        // button; cancel keeps it open.
        new XPopup.Builder(getActivity())  .dismissOnTouchOutside(true) .asConfirm("提示", "修改尚未提交，是否退出当前页面？", "取消", "退出", new OnConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        }, new OnCancelListener() {
            @Override
            public void onCancel() {
            }
        }, false).show();
    }
    /**
     * Asks for storage management and camera together. Full success opens image selection. A
     * permanent denial sends the user to the settings page, and any other denial only shows a
     * message.
     */
    private void requestCameraPermission() {
        //请求相机和存储权限
        XXPermissions.with(this)
                .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                .permission("android.permission.CAMERA")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        // When the user will not be asked again, the settings page is the only
                        // route; returning with the permissions granted goes straight to image
                        // selection.
                        if (doNotAskAgain) {
                            ToastUtils.show("被永久拒绝授权，请手动授予相机以及存储权限");
                            XXPermissions.startPermissionActivity(getActivity(), permissions, new OnPermissionPageCallback() {
                                @Override
                                public void onGranted() {
                                   ImageSelectActivity.start(DriverQualificationCertificateModifyActivity.this, new ImageSelectActivity.ImageSelectCallback() {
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
                        }else {
                            ToastUtils.show("获取相机和存储权限失败！无法正常上传图片!请前往设置页面手动授予！");
                        }
                    }


                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // all is true only when every requested permission was granted; a partial
                        // grant is handled like a failure.
                        if(all) {
                            ImageSelectActivity.start(DriverQualificationCertificateModifyActivity.this, new ImageSelectActivity.ImageSelectCallback() {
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

    private void compressAndUpload(int type, File file) {
        // Compresses with maxPx 1200 and maxSize 250. The progress dialog shown in onStart is
        // hidden here on a compression error, or by the upload's onEnd after a request.
        com.easy.imgcompress.EasyImgCompress.withSinglePic(getActivity(), file.getAbsolutePath()).maxPx(1200).maxSize(250)
                .enableLog(true)
                .setOnCompressSinglePicListener(new OnCompressSinglePicListener() {
                    @Override public void onStart() { timber.log.Timber.d("EasyImgCompress============onStart"); showDialog(); }
                    @Override
                    public void onSuccess(File file) {
                        timber.log.Timber.d("EasyImgCompress=====onSuccess 图片文件大小为 = " + com.easy.imgcompress.util.GBMBKBUtil.getSize(file.length()) + " getAbsolutePath= " + file.getAbsolutePath());
                        // The compressed file, not the original selection, is the one uploaded and
                        // later deleted.
                        uploadPhoto(type, file);
                    }
                    @Override public void onError(String error) {
                        timber.log.Timber.d("EasyImgCompress=====onError error = %s", error);
                        showToast("图片压缩失败！");
                        hideDialog();
                    }
                }).start();
    }

    private void uploadPhoto(int type, File file) {
        String typeStr = DictUtils.getPhotoTypeCode(type);
        // Proceeds only when DictUtils maps the photo type to "NO_OCR_PHOTO"; any other code
        // returns before a request is made.
        if(!"NO_OCR_PHOTO".equals(typeStr)) return;
        EasyHttp.post(this)
                .api(new UploadFileApi().setFile(file))
                .request(new HttpCallback<HttpData<FileBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<FileBean> data) {
                        // The returned file name is stored only for type 4, then the view reloads
                        // through the image URL built from it and the local compressed file is
                        // deleted.
                        String fileName = StringUtils.checkValue(data.getData().fileName);
                        if (type == 4) {
                            driverData.qualificationPhoto = fileName;
                        }
                        loadPhoto();
                        FileUtils.deleteFile(file);
                    }

                    @Override
                    public void onEnd(Call call) {
                        // Runs after success or failure, closing the dialog opened when
                        // compression started.
                        hideDialog();
                        super.onEnd(call);
                    }
                });
    }

    private void loadPhoto() {
        // An empty photo value loads "" and falls to the error icon. The crop fills the view
        // before the corners are rounded by 4 dp, converted to pixels, for example 12 px at a
        // density of 3.0.
        GlideApp.with(this)
                .load(StringUtils.getString(DictUtils.getImageUrl(driverData.qualificationPhoto),""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(R.mipmap.icon_camera_gray)
                .transform(new MultiTransformation<>(new CenterCrop(),
                        new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, getResources().getDisplayMetrics()))))
                .into(photoView);
    }



    // Toast helpers under the names this screen calls.
    private void showTip(String text) {
        // Both helpers show a plain toast; validation uses showTip and the other messages use
        // showToast.
        toast(text);
    }

    private void showToast(String text) {
        toast(text);
    }
}
