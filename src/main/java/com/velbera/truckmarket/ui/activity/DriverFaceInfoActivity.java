/*
 * Lets a driver take, view or delete a face photo and hand it back to the calling screen inside a
 * DriverDataBean. The static start method passes the bean in and turns the activity result into
 * OnRegisterListener calls. Tapping the photo opens an action popup; choosing to take a photo goes
 * through permission checks and image selection, then compression, then upload, and the returned
 * file id is kept in faceFileId and drawn with Glide. The bean's intentType picks the mode: 0
 * starts with no photo, 2 is view-only with submit hidden, and any other value loads the existing
 * photo and allows editing. Submitting copies faceFileId into the bean and returns it with
 * RESULT_OK.
 */
package com.velbera.truckmarket.ui.activity;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.hjq.base.BaseActivity;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.OnPermissionPageCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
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
import com.velbera.truckmarket.http.api.UploadFileApi;
import com.velbera.truckmarket.http.glide.GlideApp;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.model.DriverDataBean;
import com.velbera.truckmarket.ui.model.FileBean;
import com.velbera.truckmarket.ui.model.TypeBean;
import com.velbera.truckmarket.ui.popup.ExamplePhotoPopup;
import app.common.MapUtils;

import com.hjq.toast.ToastUtils;
import com.easy.imgcompress.listener.OnCompressSinglePicListener;

import dev.utils.common.FileUtils;
import dev.utils.common.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import timber.log.Timber;

public final class DriverFaceInfoActivity extends AppActivity {

    /**
     * Bean received under "intent_data"; it is written back and returned as "intent_result_data"
     * after a successful submit.
     */
    private DriverDataBean driverData;
    /**
     * Chooses the popup title, tip and example image in showExamplePhoto, and is passed on to
     * compression and upload, where only the value 2 stores the uploaded id as the face photo.
     */
    private int imageType = 0;
    private MMKV mmkv;
    private AppCompatTextView titleView;
    private AppCompatImageView facePhotoView;
    private SubmitButton submitButton;
    private String exampleTitle;
    private String exampleTip;
    private int exampleImageRes = -100;
    /**
     * Popup actions whose values "1", "2" and "3" are the ones matched in the popup's dismiss
     * callback to take, view or delete a photo.
     */
    private List<TypeBean> typeList = new ArrayList<>();
    private ExamplePhotoPopup examplePopupPhoto;
    /**
     * Id of the face photo currently shown; it is null until one is loaded or uploaded, and a
     * non-empty value is what lets the submit go through.
     */
    private String faceFileId;
    private int faceFlag;

    /**
     * Scales the picked image to at most 1200 px with a size limit of 250, then uploads the
     * result. The loading dialog opens in onStart and is closed either here on a compression error
     * or by the upload's onEnd, so each path that starts a compression also closes the dialog.
     */
    private void compressImage(final int photoType, File file) {
        com.easy.imgcompress.EasyImgCompress.withSinglePic(getActivity(), file.getAbsolutePath())
                .maxPx(1200)
                .maxSize(250)
                .enableLog(true)
                .setOnCompressSinglePicListener(new OnCompressSinglePicListener() {
                    @Override
                    public void onError(String error) {
                        Timber.d("EasyImgCompress=====onError error = %s", error);
                        toast("图片压缩失败！");
                        hideDialog();
                    }

                    @Override
                    public void onSuccess(File file) {
                        Timber.d("EasyImgCompress=====onSuccess 图片文件大小为 = " + com.easy.imgcompress.util.GBMBKBUtil.getSize(file.length())
                                + " getAbsolutePath= " + file.getAbsolutePath());
                        // The compressed file, not the original selection, is uploaded;
                        // uploadImage deletes it once the upload succeeds.
                        uploadImage(photoType,file);
                    }

                    @Override
                    public void onStart() {
                        Timber.d("EasyImgCompress============onStart");
                        showDialog();
                    }
                })
                .start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.driver_face_activity;
    }

    @Override
    public void initView() {
        titleView = findViewById(R.id.tv_qualification_certificate_title);
        titleView = findViewById(R.id.tv_qualification_certificate_title);
        facePhotoView = findViewById(R.id.img_face_photo);
        submitButton = findViewById(R.id.sb_update);
        setOnClickListener(facePhotoView, submitButton);
    }

    @Override
    public void initData() {
        // A missing bean ends the screen at once, because every later step reads driverData.
        driverData = getParcelable("intent_data");
        if (driverData == null) {
            toastError("数据错误！");
            finish();
            return;
        }
        typeList.add(new TypeBean("拍照","1"));
        typeList.add(new TypeBean("查看","2"));
        typeList.add(new TypeBean("删除","3"));
        // Mode 0 leaves faceFileId null, so the submit button stays blocked until a photo is
        // uploaded.
        if (driverData.intentType==0){
            submitButton.setVisibility(View.VISIBLE);
        } else {
            bindData();
        }
    }

    private void bindData() {
        // Mode 2 is view-only: submit is hidden and onBackPressed skips the unsaved-changes
        // prompt.
        boolean isView= driverData.intentType==2 ;
        faceFileId = driverData.facefileid;
        submitButton.setVisibility(isView ? View.GONE : View.VISIBLE);
        loadFacePhoto();
    }

    /**
     * Second stage of the submit: shows the success state, then returns the result one second
     * later. With the delay in onClick, the screen closes about two seconds after the tap.
     */
    private void finishAfterSubmit(){
        submitButton.showSucceed();
        postDelayed(() -> returnResult(), 1000);
    }

    private void returnResult(){
        // The same bean instance that onClick updated is returned, so the caller receives the new
        // facefileid and isFaceUpdate flag.
        setResult(RESULT_OK, new Intent().putExtra("intent_result_data", driverData) );
        finish();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        hideKeyboard(getCurrentFocus());

        if (view == submitButton) {
            // With no photo id, the submit shakes the photo, keeps the button in its error state
            // for 3000 ms and changes nothing in the bean.
            if (StringUtils.isEmpty(faceFileId)) {
                facePhotoView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                toast("请拍摄人脸照片");
                return;
            }
            driverData.facefileid = faceFileId;
            driverData.isFaceUpdate = true;
            toastSuccess("资料已保存！");
            postDelayed(() -> finishAfterSubmit(), 1000);
        } else if (view == facePhotoView) {
            // Set before the popup opens so that the switch in showExamplePhoto and the later
            // compress and upload steps all treat the picture as the face photo.
            imageType = 2;
            showExamplePhoto(faceFileId);
        }
    }

    /**
     * photoFileId is the id captured when the popup opens; the view and delete actions test that
     * value and not the current faceFileId.
     */
    private void showExamplePhoto(String photoFileId) {
        // View-only mode skips the action popup and opens the stored photo in the image previewer,
        // or shows a toast when there is none.
        if (driverData.intentType==2){
            if (StringUtils.isNotEmpty(photoFileId)){
                List<String> images = new ArrayList<>();
                images.add(MapUtils.getPreviewUrl(photoFileId));
                ImagePreviewActivity.start(DriverFaceInfoActivity.this, images, images.size() - 1);
            }else {
                toast("没有照片呀");
            }
            return;
        }

        // Each case sets the title, tip and example resource for one photo kind; case 2 sets
        // exampleImageRes back to -100, the same value the field starts with.
        switch (imageType) {
            case 0:
                exampleTitle = "身份证(国徽面)照片";
                exampleTip = "请按照示例上传身份证(国徽面)照片，确保证件四角齐全，照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_id_card_back;
                break;
            case 1:
                exampleTitle = "身份证(人像面)";
                exampleTip = "请按照示例上传身份证(人像面)照片，确保证件四角齐全，照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_id_card_head;
                break;
            case 2:
                exampleTitle = "人脸照片";
                exampleTip = "请上传人脸照片照片，确保照片清晰，亮度均匀";
                exampleImageRes = -100;
                break;
            case 3:
                exampleTitle = "驾驶证正页照片";
                exampleTip = "请按照示例上传驾驶证正页照片，确保证件四角齐全，照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_example_driving_license_front;
                break;
            case 4:
                exampleTitle = "从业资格证照片";
                exampleTip = "请按照示例上传从业资格证照片，确保照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_example_qualification_certificate;
                break;
            case 10:
                exampleTitle = "驾驶证副页照片";
                exampleTip = "请按照示例上传驾驶证副页照片，确保证件四角齐全，照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_example_driving_license_second;
                break;
        }
        examplePopupPhoto = new ExamplePhotoPopup(getActivity(), exampleTitle, exampleTip, exampleImageRes, typeList);
        new XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        // The selection is read once the popup has been dismissed, so the chosen
                        // action runs after the popup has closed.
                        final String type = examplePopupPhoto.getSelectedValue();
                        // Taking a photo needs read storage, write storage and camera together; if
                        // any is missing, an explanation dialog comes first and only its confirm
                        // button goes on to the system request.
                        if ("1".equals(type)) {
                            //拍照
                            if (!XXPermissions.isGranted(getActivity(), Permission.READ_EXTERNAL_STORAGE
                                    , Permission.WRITE_EXTERNAL_STORAGE,
                                    Permission.CAMERA)) {
                                new XPopup.Builder(getActivity())
                                        .dismissOnTouchOutside(false)
                                        .isDestroyOnDismiss(true)
                                        .asConfirm("相机信息和存储授权提示",
                                                "为了实现二维码扫描、交接车操作拍照上传图片、设置头像、司机注册上传照片、车辆注册上传照片信息以及运单操作需要拍照上传图片数据功能，同时上述功能支持从相册中选取图片上传，需要访问您的拍摄照片和录制权限以及存储权限，您如果拒绝开启，将无法使用上述功能。",
                                                "不同意",
                                                "同意",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        requestStoragePermissions();
                                                    }
                                                }, new OnCancelListener() {
                                                    @Override
                                                    public void onCancel() {
                                                        ToastUtils.show("获取相机和存储权限失败！无法正常上传图片!请前往设置页面手动授予！");
                                                    }
                                                }, false).show();
                                return;
                            }
                            ImageSelectActivity.start(DriverFaceInfoActivity.this, new ImageSelectActivity.ImageSelectListener() {

                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onSelected(List<String> fileList) {
                                    // Only the first selected path is used.
                                    compressImage(imageType, new File(fileList.get(0)));
                                }
                            });
                        } else if ("2".equals(type)) {
                            //查看
                            if (StringUtils.isNotEmpty(photoFileId)) {

                                List<String> strings=new ArrayList<>();
                                strings.add(MapUtils.getPreviewUrl(photoFileId));
                                ImagePreviewActivity.start(DriverFaceInfoActivity.this,strings , strings.size()-1);
                            }else{
                                toast("没有照片呀");
                            }
                        } else if ("3".equals(type)) {
                            //删除
                            if (StringUtils.isNotEmpty(photoFileId)) {
                                if (imageType==2){
                                    faceFileId=null;
                                }
                                loadFacePhoto();
                            }else{
                                toast("请先拍照！");
                            }
                        }
                        super.onDismiss(popupView);
                    }

                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                    }
                }).asCustom(examplePopupPhoto).show();
    }

    /**
     * The upload runs only when MapUtils maps photoType to "NO_OCR_PHOTO". On success the server's
     * fileName becomes the stored id, the view is redrawn and the compressed copy is deleted.
     * onEnd closes the dialog that compression opened.
     */
    private void uploadImage(int photoType, File fileImg) {
        if ("NO_OCR_PHOTO".equals(MapUtils.getOcrPhotoType(photoType))) {
            EasyHttp.post(this).api(new UploadFileApi().setFile(fileImg))
                    .request(new HttpCallback<HttpData<FileBean>>(this) {
                        @Override
                        public void onSucceed(HttpData<FileBean> result) {
                            // checkValue guards the server's fileName before it becomes
                            // faceFileId.
                            final String fileId = StringUtils.checkValue(result.getData().fileName);
                            if (photoType == 2) {
                                faceFileId = fileId;
                            }
                            loadFacePhoto();
                            FileUtils.deleteFile(fileImg);
                        }

                        @Override
                        public void onEnd(Call call) {
                            hideDialog();
                            super.onEnd(call);
                        }
                    });
        }
    }

    /**
     * Builds the URL from faceFileId and falls back to an empty string, so a cleared id still goes
     * through Glide and shows the placeholder or error image. The corner radius is 4 dp in pixels,
     * for example 8 px at density 2.0 or 12 px at density 3.0, applied after the center crop.
     */
    private void loadFacePhoto() {
        GlideApp.with(this)
                .load(StringUtils.getString(MapUtils.getImageUrl(faceFileId), ""))
                .placeholder(R.mipmap.icon_camera_gray)
                .error(R.drawable.ic_no_photo)
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()))))
                .into(facePhotoView);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * 请求相机和存储权限
     */
    private void requestStoragePermissions() {
        // Asks for the same three permissions checked before the photo action. Image selection
        // starts only when all three are granted, either here or after the user returns from the
        // settings page.
        XXPermissions.with(this)
                .permission(Permission.READ_EXTERNAL_STORAGE)
                .permission(Permission.WRITE_EXTERNAL_STORAGE)
                .permission(Permission.CAMERA)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onDenied(List<String> deniedList, boolean never) {
                        // never is true for a permanent denial, which can only be undone in system
                        // settings; that is why the settings page is opened instead of asking
                        // again.
                        if (never) {
                            ToastUtils.show("被永久拒绝授权，请手动授予相机以及存储权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(getActivity(), deniedList, new OnPermissionPageCallback() {
                                @Override
                                public void onGranted() {
                                    ImageSelectActivity.start(DriverFaceInfoActivity.this, new ImageSelectActivity.ImageSelectListener() {

                                        @Override
                                        public void onCancel() {

                                        }

                                        @Override
                                        public void onSelected(List<String> fileList) {
                                            compressImage(imageType, new File(fileList.get(0)));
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
                        // A partial grant counts as failure, because taking and storing a photo
                        // needs all three permissions.
                        if (!all) {
                            ToastUtils.show("获取相机和存储权限失败！无法正常上传图片!请前往设置页面手动授予！");
                            return;
                        }
                        ImageSelectActivity.start(DriverFaceInfoActivity.this, new ImageSelectActivity.ImageSelectListener() {

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onSelected(List<String> fileList) {
                                compressImage(imageType, new File(fileList.get(0)));
                            }
                        });
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Editing modes ask before leaving. Confirming calls finish without setResult, so the
        // caller gets RESULT_CANCELED with no data.
        if (driverData.intentType != 2) {
            new XPopup.Builder(getActivity())
                    .dismissOnTouchOutside(true)
                    .asConfirm("提示", "资料尚未保存，是否退出当前页面？", "取消", "退出",
                            new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    finish();
                                }
                            },  new OnCancelListener() {
                                @Override
                                public void onCancel() {
                                }
                            }, false).show();

        } else {
            super.onBackPressed();
        }
    }


    //启动事件
    public interface OnRegisterListener {
        void onResult(DriverDataBean result);

        default void onCancel() {
        }
    }

    @Log
    public static void start(BaseActivity activity, DriverDataBean data, OnRegisterListener listener) {
        Intent intent = new Intent(activity, DriverFaceInfoActivity.class);
        intent.putExtra("intent_data", data);
        activity.startActivityForResult(intent, (resultCode, data1) -> {
            // A result with no Intent, such as a back-press exit without setResult, returns here
            // before onCancel, so the listener gets no call in that case.
            if (listener == null || data1 == null) {
                return;
            }
            if (resultCode == RESULT_OK) {
                listener.onResult((DriverDataBean) data1.getParcelableExtra("intent_result_data"));
            } else {
                listener.onCancel();
            }
        });
    }

    // Toast helpers under the names this screen calls.
    void toastError(String text) {
        toast(text);
    }

    void toastSuccess(String text) {
        toast(text);
    }
}
