/*
 * Screen for editing a driver's face photo and submitting it for review. The driver record arrives
 * as a Parcelable extra. Tapping the photo opens a popup whose choice captures, previews or clears
 * it. A captured image is compressed, uploaded, and its returned file name is stored in
 * driverData.facefileid before the thumbnail is redrawn. The submit button sends that id with the
 * driver id and, on success, returns the record as the activity result. Each step reads and writes
 * the shared driverData and photoType fields, so the popup, upload and submit all act on the same
 * record.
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

import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.http.glide.GlideApp;
import com.velbera.truckmarket.util.DictUtils;

import com.hjq.base.BaseActivity;
import com.hjq.widget.view.SubmitButton;
import com.lxj.xpopup.core.BasePopupView;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.DriverFaceInfoUpdateApi;
import com.velbera.truckmarket.http.api.RegisterApi;
import com.velbera.truckmarket.http.api.UploadFileApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.model.DriverDataBean;
import com.velbera.truckmarket.ui.model.FileBean;
import com.velbera.truckmarket.ui.model.TypeBean;
import com.velbera.truckmarket.ui.popup.ExamplePhotoPopup;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hjq.http.EasyHttp;
import com.hjq.permissions.OnPermissionPageCallback;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.easy.imgcompress.listener.OnCompressSinglePicListener;

import dev.utils.common.FileUtils;
import dev.utils.common.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public final class DriverFaceModifyActivity extends AppActivity{

    private AppCompatTextView titleText;

    private AppCompatImageView faceImage;

    private AppCompatTextView faceTitleEndText;

    /**
     * Selects which title, tip and example image the popup shows, and is passed on to compression
     * and upload; the photo tap sets it to 2, the face case.
     */
    private int photoType = 0;
    private SubmitButton submitButton;

    private DriverDataBean driverData;
    private ExamplePhotoPopup examplePopup;
    /**
     * Its declaration is the only reference to it in this class.
     */
    private int spareCount;
    /**
     * These three are overwritten on each popup open by the switch in showExamplePhotoPopup; a
     * photoType with no matching case keeps the previous values.
     */
    private String exampleTitle;
    private String exampleTip;
    private int exampleImageRes = -100;
    /**
     * Options offered by the popup; their values "1", "2" and "3" are what onDismiss compares
     * against getSelectedValue.
     */
    private List<TypeBean> typeList = new ArrayList<>();

    @Log
    public static void start(Context context, DriverDataBean data) {
        Intent intent = new Intent(context, DriverFaceModifyActivity.class);
        intent.putExtra("intent_data",data);
        context.startActivity(intent);
    }

    public interface OnRegisterListener {
        void onResult(DriverDataBean data);

        void onCancel();
    }

    @Log
    public static void start(BaseActivity activity,DriverDataBean data, DriverFaceModifyActivity.OnRegisterListener listener) {
        Intent intent = new Intent(activity, DriverFaceModifyActivity.class);
        intent.putExtra("intent_data",data);
        activity.startActivityForResult(intent, (resultCode, data1) -> {
            if (listener == null)return;
            if (data1 == null)return;
            if (resultCode == RESULT_OK){
                listener.onResult(data1.getParcelableExtra("intent_result_data"));
            }else{
                listener.onCancel();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.driver_face_activity;
    }

    private MMKV kvStore;
    @Override
    public void initData() {

        // Filled before any popup can open, because every ExamplePhotoPopup is built from this
        // list.
        typeList.add(new TypeBean("拍照","1"));
        typeList.add(new TypeBean("查看","2"));
        typeList.add(new TypeBean("删除","3"));

        kvStore = MMKV.defaultMMKV();
        // Without the record nothing on the screen can work, so a missing extra shows a toast and
        // finishes; the return stops showFaceInfo from touching the null record.
        driverData = getParcelable("intent_data");
        if (driverData == null){
            showToast("数据错误！");
            finish();
            return;
        }

        showFaceInfo();
    }

    @SuppressLint("SetTextI18n")
    private void showFaceInfo() {
        if (StringUtils.isNotEmpty(driverData.faceRemark)){
            faceTitleEndText.setVisibility(View.VISIBLE);
            faceTitleEndText.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.red_e30d0a));
            faceTitleEndText.setText(driverData.faceRemark);
        }
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setText("提交修改");
        loadFaceImage();
    }

    @Override
    public void initView() {
        titleText = findViewById(R.id.tv_qualification_certificate_title);
        faceImage = findViewById(R.id.img_face_photo);
        faceTitleEndText = findViewById(R.id.tv_face_title_end);
        submitButton = findViewById(R.id.sb_update);
        setOnClickListener(faceImage,submitButton);
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        hideKeyboard(getCurrentFocus());
        if (view == submitButton){
            // An empty face id blocks submission: the photo shakes, the button shows its error
            // state for 3000 ms and a toast asks for a photo, with no request sent.
            if (StringUtils.isEmpty(driverData.facefileid)){
                faceImage.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                toast("请拍摄人脸照片");
            }else{
                // Submission needs an explicit confirm; choosing cancel resets the button so it
                // can be pressed again.
                new com.lxj.xpopup.XPopup.Builder(getActivity())
                        .dismissOnTouchOutside(true)
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .asConfirm("提示", "是否提交修改？", "取消", "提交", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                submitUpdate();
                            }
                        }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                            @Override
                            public void onCancel() {
                                submitButton.reset();
                            }
                        },false).show();
            }
        }else if (view == faceImage) {
            // 人脸照片
            photoType = 2;
            // Passes the current id so the popup's view and delete options act on the face photo
            // as it was when the popup opened.
            showExamplePhotoPopup(driverData.facefileid);
        }
    }

    @Override
    public void onBackPressed() {
        // Overrides back without calling super, so the page closes only through the dialog's exit
        // button, which finishes without setting a result.
        new com.lxj.xpopup.XPopup.Builder(getActivity())
                .dismissOnTouchOutside(true)
                .asConfirm("提示", "修改尚未提交，是否退出当前页面？", "取消", "退出", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }
                }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                },false).show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 示例图展示
     */
    private void showExamplePhotoPopup(String fileKey) {
        // Only case 2 is reachable from this screen's click handling. It passes -100, the same
        // value the field starts with, for the example image.
        switch (photoType){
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
            case 10:
                exampleTitle = "驾驶证副页照片";
                exampleTip = "请按照示例上传驾驶证副页照片，确保证件四角齐全，照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_example_driving_license_second;
                break;
            case 4:
                exampleTitle = "从业资格证照片";
                exampleTip = "请按照示例上传从业资格证照片，确保照片清晰，亮度均匀";
                exampleImageRes = R.mipmap.img_example_qualification_certificate;
                break;
        }
        examplePopup = new ExamplePhotoPopup(getActivity(),exampleTitle,exampleTip,exampleImageRes,typeList);
        new com.lxj.xpopup.XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true)
                .setPopupCallback(new SimpleCallback(){
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        // Runs on every dismissal, so the selected value decides the action; a
                        // dismissal with no matching value falls through to super.onDismiss only.
                        String select = examplePopup.getSelectedValue();
                        if ("1".equals(select)){
                            // If both permissions are already held the picker opens directly;
                            // otherwise an explanatory dialog comes first, and only its confirm
                            // goes on to the system request.
                            if (!XXPermissions.isGranted(getActivity(), "android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.CAMERA")){
                                new com.lxj.xpopup.XPopup.Builder(getActivity())
                                        .dismissOnTouchOutside(false)
                                        .isDestroyOnDismiss(true)
                                        .asConfirm("相机信息和存储授权提示", "为了实现交接车操作拍照上传图片、设置头像、司机注册上传照片、车辆注册上传照片信息以及运单操作需要拍照上传图片数据功能，同时上述功能支持从相册中选取图片上传，需要访问您的拍摄照片和录制权限以及存储权限，您如果拒绝开启，将无法使用上述功能。", "不同意", "同意", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                requestCameraPermission();
                                            }
                                        }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                                            @Override
                                            public void onCancel() {
                                                ToastUtils.show("获取相机和存储权限失败！无法正常上传图片!请前往设置页面手动授予！");
                                            }
                                        },false).show();
                                return;
                            }

                            ImageSelectActivity.start(DriverFaceModifyActivity.this, new ImageSelectActivity.ImageSelectCallback() {
                                @Override
                                public void onSelected(List<String> data) {
                                    // Only the first selected path is used, so the callback
                                    // expects a list with at least one entry.
                                    compressImage(photoType, new File((data.get(0))));
                                }

                                @Override
                                public void onCancel() {
                                }
                            });

                        }else if ("2".equals(select)){
                            if (StringUtils.isNotEmpty(fileKey)){
                                // The preview gets a one-item list, so images.size()-1 is index 0.
                                List<String> images = new ArrayList<>();
                                images.add(DictUtils.getPreviewUrl(fileKey));
                                ImagePreviewActivity.start(DriverFaceModifyActivity.this,images,images.size()-1);
                            }else{
                                toast("没有照片呀");
                            }
                        }else if ("3".equals(select)){
                            if (StringUtils.isNotEmpty(fileKey)){
                                // Clearing only touches the face id when photoType is 2, and is
                                // local: the server sees the change only after a later submit.
                                // Reloading then shows the camera icon in place of the photo.
                                if (photoType == 2){
                                    driverData.facefileid = null;
                                }
                                loadFaceImage();
                            }else{
                                toast("请先拍照！");
                            }
                        }

                        super.onDismiss(popupView);
                    }
                })
                .asCustom(examplePopup)
                .show();
    }

    /**
     * 相机权限检测
     */
    private void requestCameraPermission() {
        // Requests storage and camera together. onGranted with all false means only part was
        // granted, and the picker stays closed.
        XXPermissions.with(DriverFaceModifyActivity.this)
                .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                .permission("android.permission.CAMERA")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> granted, boolean all) {
                        if (all) {
                            ImageSelectActivity.start(DriverFaceModifyActivity.this, new ImageSelectActivity.ImageSelectCallback() {
                                @Override
                                public void onSelected(List<String> data) {
                                    compressImage(photoType, new File((data.get(0))));
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                        }else {
                            ToastUtils.show("获取相机和存储权限失败！无法正常上传图片!请前往设置页面手动授予！");
                        }
                    }

                    @Override
                    public void onDenied(List<String> denied, boolean never) {
                        // A permanent denial sends the user to the app's system permission page,
                        // and the picker opens if they grant there. An ordinary denial only shows
                        // a toast.
                        if (never) {
                            ToastUtils.show("被永久拒绝授权，请手动授予相机以及存储权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(getActivity(), denied, new OnPermissionPageCallback() {
                                @Override
                                public void onGranted() {

                                    ImageSelectActivity.start(DriverFaceModifyActivity.this, new ImageSelectActivity.ImageSelectCallback() {
                                        @Override
                                        public void onSelected(List<String> data) {
                                            compressImage(photoType, new File((data.get(0))));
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
                });
    }

    private void compressImage(int type, File file) {
        // Scales to at most 1200 px on the longer side and targets a size limit of 250. The
        // loading dialog shown in onStart is hidden by onError, or on success by the upload's
        // onEnd.
        com.easy.imgcompress.EasyImgCompress
                .withSinglePic(getActivity(), file.getAbsolutePath())
                .maxPx(1200)          //支持自定义压缩后宽高的最大
                .maxSize(250)
                .enableLog(true)                   //支持是否删除原文件
                .setOnCompressSinglePicListener(new OnCompressSinglePicListener() {
                    @Override
                    public void onStart() {
                        timber.log.Timber.d("EasyImgCompress============onStart");
                        showDialog();
                    }

                    @Override
                    public void onError(String error) {
                        timber.log.Timber.d("EasyImgCompress=====onError error = %s", error);
                        toast("图片压缩失败！");
                        hideDialog();
                    }

                    @Override
                    public void onSuccess(File file) {
                        timber.log.Timber.d("EasyImgCompress=====onSuccess 图片文件大小为 = " + com.easy.imgcompress.util.GBMBKBUtil.getSize(file.length()) + " getAbsolutePath= " + file.getAbsolutePath());

                        // The file here is the compressed result, shadowing the original argument,
                        // so uploadPhoto later deletes this compressed copy rather than the picked
                        // image.
                        uploadPhoto(type, file);


                    }


                })
                .start();
    }

    private void submitUpdate(){
        // updateType 0 with the driver id and the current face id make up the whole request; the
        // response body is not read.
        EasyHttp.post(this).api(new DriverFaceInfoUpdateApi().setUpdateType(0).setDriverid(driverData.driverid).setFacefileid(driverData.facefileid)).request(new com.hjq.http.listener.HttpCallback<HttpData<RegisterApi.Bean>>(this) {
            @Override
            public void onEnd(Call call) {

            }

            @Override
            public void onStart(Call call) {
                submitButton.showProgress();
            }

            @Override
            public void onFail(Exception t) {
                super.onFail(t);
                // The one-second delay lets the progress state show before the button switches to
                // its 3000 ms error state.
                postDelayed(() -> submitButton.showError(3000), 1000);
            }

            @Override
            public void onSucceed(HttpData<RegisterApi.Bean> data) {
                toast("提交成功，请耐心等待审核！");
                // The result is set before the delays, so it is already in place when finish runs.
                // The button shows success after one second and the page closes one second later,
                // about two seconds after the response.
                setResult(RESULT_OK, new Intent().putExtra("intent_result_data", driverData));
                postDelayed(() -> {
                    submitButton.showSucceed();
                    postDelayed(DriverFaceModifyActivity.this::finish, 1000);
                }, 1000);
            }
        });
    }

    private void uploadPhoto(int type, File file) {
        // Only the "NO_OCR_PHOTO" category is uploaded here; for any other category this method
        // returns without sending a request.
        String value = DictUtils.getPhotoCategory(type);
        if ("NO_OCR_PHOTO".equals(value)) {
            EasyHttp.post(this).api(new UploadFileApi().setFile(file))

                    .request(new com.hjq.http.listener.HttpCallback<HttpData<FileBean>>(this) {
                        @Override
                        public void onEnd(Call call) {
                            // Balances the showDialog from compression start, and runs whether the
                            // upload succeeds or fails.
                            hideDialog();
                            super.onEnd(call);
                        }

                        @Override
                        public void onSucceed(HttpData<FileBean> data) {

                            // The returned file name becomes the stored id, so a null fileName is
                            // passed through checkValue before use. Only type 2 writes it into the
                            // face field.
                            String fileKey = StringUtils.checkValue(data.getData().fileName);
                            if (type == 2){
                                driverData.facefileid = fileKey;
                            }
                            loadFaceImage();

                            // Deleted only after a successful upload, so a failed upload leaves
                            // the compressed file on disk.
                            FileUtils.deleteFile(file);
                        }
                    });
        }
    }

    private void loadFaceImage() {
        // A null URL is replaced by an empty string, with the camera icon as both placeholder and
        // error image. Centre-crop is applied before the 4 dp corner rounding; on a screen of
        // density 3 the radius is 12 px.
        GlideApp.with(this)
                .load(StringUtils.getString(DictUtils.getImageUrl(driverData.facefileid),""))
                .placeholder(R.mipmap.icon_camera_gray)                  // 设置占位图
                .error(R.mipmap.icon_camera_gray)
                .transform(new com.bumptech.glide.load.MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,4, this.getResources().getDisplayMetrics()))))
                .into(faceImage);
    }

    // Toast helper under the name this screen calls.
    private void showToast(String text) {
        toast(text);
    }
}
