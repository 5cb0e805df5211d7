/*
 * Collects a driver's face photo for a registration record passed in as a DriverDataBean. Tapping
 * the photo slot opens a popup offering take, view or delete. Taking a photo checks camera and
 * storage permission, picks an image, compresses it and uploads it, and the returned file name is
 * written into driverData.facefileid, which loadFacePhoto turns into the displayed image. Saving
 * requires a non-empty facefileid, marks the bean as saved and, after two one-second delays,
 * returns it as the activity result. photoType is set before the popup opens and carries through
 * selection, compression and upload to decide which bean field the returned id fills.
 */
package com.velbera.truckmarket.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.base.BaseActivity;
import com.hjq.widget.view.SubmitButton;
import com.lxj.xpopup.core.BasePopupView;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.UploadFileApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.http.glide.GlideApp;
import com.velbera.truckmarket.ui.model.DriverDataBean;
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
import com.lxj.xpopup.interfaces.SimpleCallback;

import dev.utils.common.FileUtils;
import dev.utils.common.StringUtils;

import com.easy.imgcompress.listener.OnCompressSinglePicListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * @desc : 司机资料填写页面
 */
public final class DriverFaceRegisterActivity extends AppActivity {
    private AppCompatTextView qualificationTitleView;
    private AppCompatImageView facePhotoView;
    private AppCompatTextView faceTitleEndView;
    private SubmitButton submitButton;
    /**
     * Bean read from the "intent_data" extra. It is changed in place (facefileid, isFaceSave) and
     * sent back under "intent_result_data".
     */
    private DriverDataBean driverData;

    /**
     * Selects the popup text in showExamplePopup and, in uploadFaceFile, which bean field receives
     * the uploaded id. onClick sets it to 2 for the face photo.
     */
    private int photoType = 0;
    private String exampleTitle;
    private String exampleContent;
    /**
     * The face case keeps this -100 value instead of a drawable resource id when building the
     * popup.
     */
    private int exampleImageRes = -100;

    private ExamplePhotoPopup examplePhotoPopup;
    /**
     * The second value of each entry ("1" take, "2" view, "3" delete) is what the popup's selected
     * value is compared against in onDismiss.
     */
    private List<TypeBean> typeList = new ArrayList<>();
    private MMKV mmkv;


    @Override
    public int getLayoutId() {
        return R.layout.driver_face_activity;
    }

    @Override
    public void initData() {
        // These values must match the string literals tested in showExamplePopup's onDismiss, or a
        // pick triggers no action.
        typeList.add(new TypeBean("拍照", "1"));
        typeList.add(new TypeBean("查看", "2"));
        typeList.add(new TypeBean("删除", "3"));

        mmkv = MMKV.defaultMMKV();

        // A missing extra leaves the bean null. The screen then shows an error toast and finishes,
        // because onClick, loadFacePhoto and onBackPressed all dereference driverData.
        driverData = getParcelable("intent_data");

        if (driverData == null) {
            showErrorTips("数据错误！");
            finish();
            return;
        }
        showSaveButton();
    }

    /**
     * Shows the submit button labelled for saving, then draws the current face photo: either the
     * camera icon or the image for an existing facefileid.
     */
    @SuppressLint("SetTextI18n")
    private void showSaveButton() {
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setText("保存");
        loadFacePhoto();
    }

    @Override
    public void initView() {
        qualificationTitleView = (AppCompatTextView) findViewById(R.id.tv_qualification_certificate_title);
        facePhotoView = (AppCompatImageView) findViewById(R.id.img_face_photo);
        faceTitleEndView = (AppCompatTextView) findViewById(R.id.tv_face_title_end);
        submitButton = (SubmitButton) findViewById(R.id.sb_update);
        // Registers both views so their taps reach onClick.
        setOnClickListener(facePhotoView, submitButton);
    }


    @SingleClick
    @Override
    public void onClick(View view) {
        hideKeyboard(getCurrentFocus());
        if (view == submitButton) {
            //保存信息
            if (StringUtils.isEmpty(driverData.facefileid)) {
                facePhotoView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);

                toast("请拍摄人脸照片");
                return;
            }
            saveFaceData();
        } else if (view == facePhotoView) {
            //人脸照片
            photoType = 2;
            // The current id is captured here, so the popup's view and delete actions test this
            // value, not one set later.
            showExamplePopup(driverData.facefileid);
        }
    }

    /**
     * Shows the button's success state and lets it stay visible for 1000 ms before the result is
     * returned.
     */
    private void finishRegisterDelayed() {
        submitButton.showSucceed();
        postDelayed(() -> finishWithResult(), 1000);
    }

    private void finishWithResult() {
        // The changed bean goes back under "intent_result_data", the key the listener-based start
        // reads.
        setResult(RESULT_OK, new Intent().putExtra("intent_result_data", driverData));
        finish();
    }

    /**
     * Requests both permissions in one call. After a permanent denial it opens the system
     * permission page and, if access is granted there, goes straight to image selection. A plain
     * denial or a partial grant only shows a toast. In each selection callback only the first
     * returned path is compressed and uploaded.
     */
    private void requestStoragePermission() {
        XXPermissions.with(this)
                .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                .permission("android.permission.CAMERA")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> list, boolean doNotAskAgain) {
                        if (doNotAskAgain) {
                            ToastUtils.show("被永久拒绝授权，请手动授予相机以及存储权限");
                            XXPermissions.startPermissionActivity(getActivity(), list, new OnPermissionPageCallback() {
                                @Override
                                public void onGranted() {
                                    ImageSelectActivity.selectImage(DriverFaceRegisterActivity.this, new ImageSelectActivity.ImageSelectCallback() {
                                        @Override
                                        public void onCancel() {

                                        }

                                        @Override
                                        public void onSelected(List<String> data) {
                                            compressAndUpload(photoType, new File(data.get(0)));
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
                    public void onGranted(List<String> list, boolean allGranted) {
                        if (allGranted) {
                            ImageSelectActivity.selectImage(DriverFaceRegisterActivity.this, new ImageSelectActivity.ImageSelectCallback() {

                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onSelected(List<String> data) {
                                    compressAndUpload(photoType, new File(data.get(0)));

                                }
                            });
                        } else {
                            ToastUtils.show("获取相机和存储权限失败！无法正常上传图片!请前往设置页面手动授予！");
                        }
                    }
                });
    }

    /**
     * Fills the popup title, hint and example image from photoType, then shows ExamplePhotoPopup
     * with the take/view/delete menu. The choice is read only when the popup is dismissed, and
     * fileId is the id passed in when it opened.
     */
    private void showExamplePopup(String fileId) {
        // Cases 0, 1, 3, 4 and 10 pair a document title and hint with an example drawable, and
        // case 2 is the face photo. Any other value leaves the fields as they were from the
        // previous call.
        switch (photoType) {
            case 2: {
                //人脸照片
                exampleTitle = "人脸照片";
                exampleContent = "请上传人脸照片照片，确保照片清晰，亮度均匀";
                exampleImageRes = -100;
            }
            break;
            case 1: {
                //人像面
                exampleTitle = "身份证(人像面)";
                exampleContent = "请按照示例上传身份证(人像面)照片，确保证件四角齐全，照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_id_card_head;
            }
            break;
            case 0: {
                //国徽面
                exampleTitle = "身份证(国徽面)照片";
                exampleContent = "请按照示例上传身份证(国徽面)照片，确保证件四角齐全，照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_id_card_back;
            }
            break;
            case 3: {
                //正页
                exampleTitle = "驾驶证正页照片";
                exampleContent = "请按照示例上传驾驶证正页照片，确保证件四角齐全，照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_example_driving_license_front;
            }
            break;
            case 10: {
                //副页
                exampleTitle = "驾驶证副页照片";
                exampleContent = "请按照示例上传驾驶证副页照片，确保证件四角齐全，照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_example_driving_license_second;
            }
            break;
            case 4: {
                //从业资格证
                exampleTitle = "从业资格证照片";
                exampleContent = "请按照示例上传从业资格证照片，确保照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_example_qualification_certificate;
            }
            break;
        }

        // Kept in a field so onDismiss reads the selection from the same instance that was shown.
        examplePhotoPopup = new ExamplePhotoPopup(getActivity(), exampleTitle, exampleContent, exampleImageRes, typeList);
        new com.lxj.xpopup.XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        // A value matching none of "1", "2" or "3" falls through every branch, so
                        // dismissing without a pick does nothing.
                        String itemValue = examplePhotoPopup.getSelectedValue();
                        if ("1".equals(itemValue)) {
                            // If either permission is missing, an explanation dialog appears
                            // first. Only its confirm button leads to requestStoragePermission,
                            // and the return stops selection from starting now.
                            if (!XXPermissions.isGranted(getActivity(), "android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.CAMERA")) {
                                //获取文件读写权限
                                new com.lxj.xpopup.XPopup.Builder(getActivity())
                                        .dismissOnTouchOutside(false)
                                        .isDestroyOnDismiss(true)
                                        .asConfirm("相机信息和存储授权提示", "为了实现交接车操作拍照上传图片、设置头像、司机注册上传照片、车辆注册上传照片信息以及运单操作需要拍照上传图片数据功能，同时上述功能支持从相册中选取图片上传，需要访问您的拍摄照片和录制权限以及存储权限，您如果拒绝开启，将无法使用上述功能。",
                                                "不同意", "同意", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        requestStoragePermission();
                                                    }
                                                }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                                                    @Override
                                                    public void onCancel() {
                                                        ToastUtils.show("获取相机和存储权限失败！无法正常上传图片!请前往设置页面手动授予！");
                                                    }
                                                }, false).show();
                                return;
                            }

                            //相机拍照
                            ImageSelectActivity.selectImage(DriverFaceRegisterActivity.this, new ImageSelectActivity.ImageSelectCallback() {
                                @Override
                                public void onCancel() {
                                }

                                @Override
                                public void onSelected(List<String> data) {
                                    compressAndUpload(photoType, new File(data.get(0)));
                                }
                            });

                        } else if ("2".equals(itemValue)) {
                            //查看
                            if (StringUtils.isNotEmpty(fileId)) {
                                List<String> fileUrl = new ArrayList<>();
                                String url = DictUtils.getFileUrl(fileId);
                                fileUrl.add(url);
                                // The preview starts at the last index, which for this one-element
                                // list is 0.
                                ImagePreviewActivity.start(DriverFaceRegisterActivity.this, fileUrl, fileUrl.size() - 1);
                            } else {
                                toast("没有照片呀");
                            }
                        } else if ("3".equals(itemValue)) {
                            //删除
                            if (StringUtils.isNotEmpty(fileId)) {
                                // Only the face type clears a bean field. Reloading afterwards
                                // shows the camera icon for the now-null id.
                                if (photoType == 2)
                                    driverData.facefileid = null;
                                loadFacePhoto();
                            } else {
                                toast("请先拍照！");
                            }
                        }
                        // The selection is handled before the base dismissal runs.
                        super.onDismiss(popupView);
                    }
                })
                .asCustom(examplePhotoPopup)
                .show();
    }

    /**
     * 压缩图片并上传
     *
     * @param file 图片文件
     */
    private void compressAndUpload(int type, File file) {
        // Limits the image to 1200 px and a size of 250 before upload. onStart opens the progress
        // dialog, and onError or the upload's onEnd closes it.
        com.easy.imgcompress.EasyImgCompress.withSinglePic(getActivity(), file.getAbsolutePath())
                .maxPx(1200)
                .maxSize(250)
                .enableLog(true)
                .setOnCompressSinglePicListener(new OnCompressSinglePicListener() {
                    @Override
                    public void onStart() {
                        timber.log.Timber.d("EasyImgCompress============onStart");
                        showDialog(); //显示进度对话框
                    }

                    @Override
                    public void onError(String error) {
                        timber.log.Timber.d("EasyImgCompress=====onError error = %s", error);
                        toast("图片压缩失败！");
                        hideDialog(); //隐藏进度对话框
                    }

                    @Override
                    public void onSuccess(File file) {
                        timber.log.Timber.d("EasyImgCompress=====onSuccess 图片文件大小为 = " +
                                com.easy.imgcompress.util.GBMBKBUtil.getSize(file.length()) +
                                " getAbsolutePath= " +
                                file.getAbsolutePath());
                        //上传图片
                        uploadFaceFile(type, file);
                    }
                })
                .start();
    }

    /**
     * Sends a request only when DictUtils maps the type to "NO_OCR_PHOTO"; any other mapping
     * returns with no request.
     */
    private void uploadFaceFile(int type, File file) {
        String value = DictUtils.getPhotoType(type);
        if (!"NO_OCR_PHOTO".equals(value))
            return;
        //拍照图片
        EasyHttp.post(this).api(new UploadFileApi().setFile(file))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<FileBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<FileBean> result) {
                        // checkValue normalises the returned fileName before it is stored. For
                        // type 2 it becomes facefileid, and no other type changes the bean.
                        String fileId = StringUtils.checkValue(result.getData().fileName);
                        switch (type) {
                            case 2:
                                driverData.facefileid = fileId;
                                break;
                        }
                        loadFacePhoto();
                        // The compressed file is deleted only after a successful upload and
                        // redraw.
                        FileUtils.deleteFile(file);
                    }

                    @Override
                    public void onEnd(Call call) {
                        // onEnd runs whether the request succeeded or failed, so the dialog from
                        // compression's onStart closes on both paths.
                        hideDialog();
                        super.onEnd(call);
                    }
                });
    }

    /**
     * 刷新人脸照片
     */
    private void loadFacePhoto() {
        // A null result from getImageUrl becomes an empty string. Because the placeholder and the
        // error image are both the camera icon, an unset id always shows that icon.
        String imagePath = StringUtils.getString(DictUtils.getImageUrl(driverData.facefileid), "");
        GlideApp.with(this)
                .load(imagePath)
                .placeholder(R.mipmap.icon_camera_gray)
                .error(R.mipmap.icon_camera_gray).transform(new com.bumptech.glide.load.MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()))))
                .into(facePhotoView);
    }


    /**
     * 保存人脸注册信息
     */
    private void saveFaceData() {
        // Marking the bean saved first stops onBackPressed from asking for confirmation during the
        // waits. The result is set about 2000 ms after the tap: 1000 ms here plus 1000 ms in
        // finishRegisterDelayed.
        driverData.isFaceSave = true;
        showSuccessTips("资料已保存！");
        postDelayed(() -> {
            finishRegisterDelayed();
        }, 1000);
    }


    /**
     * Launches the screen without a result callback.
     */
    @Log
    public static void start(Context context, DriverDataBean data) {
        Intent intent = new Intent(context, DriverFaceRegisterActivity.class);
        intent.putExtra("intent_data", data);
        context.startActivity(intent);
    }

    /**
     * Launches for a result. RESULT_OK passes the returned bean to onRegistered, and any other
     * code calls onCancel. A null listener or a null result intent skips both, so a back-press
     * exit that sets no result reaches neither.
     */
    @Log
    public static void start(BaseActivity activity, DriverDataBean data, OnRegisterListener listener) {
        Intent intent = new Intent(activity, DriverFaceRegisterActivity.class);
        intent.putExtra("intent_data", data);
        activity.startActivityForResult(intent, (resultCode, data1) -> {
            if (listener == null || data1 == null)
                return;
            if (resultCode == RESULT_OK) {
                listener.onRegistered(data1.getParcelableExtra("intent_result_data"));
            } else {
                listener.onCancel();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Unsaved data opens a confirm dialog whose exit button finishes the screen. Cancel or a
        // tap outside the dialog keeps the screen open, and once saved, back behaves normally.
        if (!driverData.isFaceSave) {
            new com.lxj.xpopup.XPopup.Builder(getActivity())
                    .dismissOnTouchOutside(true)
                    .asConfirm("提示", "资料尚未保存，是否退出当前页面？", "取消", "退出", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }
                    }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                        @Override
                        public void onCancel() {

                        }
                    }, false).show();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Callback for the result-based start. That method decides which member is called, or whether
     * neither is.
     */
    public interface OnRegisterListener {
        void onRegistered(DriverDataBean data);

        void onCancel();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // Toast helpers under the names this screen calls.
    private void showErrorTips(String text) {
        toast(text);
    }

    private void showSuccessTips(String text) {
        toast(text);
    }
}
