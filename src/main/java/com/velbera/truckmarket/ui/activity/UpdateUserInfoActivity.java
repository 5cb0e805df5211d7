/*
 * Lets the user edit their avatar, nickname, birthday and sex, starting from values cached in the
 * MMKV store "cache_user". Tapping the avatar opens a menu. Choosing a new picture checks or
 * requests camera and storage permissions, then picks an image, compresses it and uploads it. The
 * returned file name becomes avatarUrl. The submit button validates the form and posts all four
 * fields. Only a successful post writes them back to the cache and closes the screen. A progress
 * dialog opens when compression starts and closes when compression fails, the upload fails, or the
 * uploaded avatar finishes loading.
 */
package com.velbera.truckmarket.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.FileProvider;

import androidx.annotation.Nullable;

import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.hjq.widget.view.SubmitButton;
import com.kyleduo.switchbutton.SwitchButton;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.UpdateUserInfoApi;
import com.velbera.truckmarket.http.api.UploadFileApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.model.FileBean;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.hjq.http.EasyHttp;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.OnPermissionPageCallback;
import com.hjq.toast.ToastUtils;
import com.velbera.truckmarket.aop.SingleClick;
import app.common.AppInfo;
import app.common.MapUtils;
import com.velbera.truckmarket.http.glide.GlideApp;
import app.main.core.ui.dialog.TipsDialog;
import com.easy.imgcompress.listener.OnCompressSinglePicListener;

import dev.utils.common.FileUtils;
import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;

import com.easy.imgcompress.EasyImgCompress;
import com.easy.imgcompress.util.GBMBKBUtil;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

/**
 * @Description 修改个人信息
 */
public final class UpdateUserInfoActivity extends AppActivity {

    /**
     * View references bound in initView; initData and the click handlers rely on them being set
     * first.
     */
    private AppCompatImageView avatarView;
    private AppCompatEditText nicknameInput;
    private AppCompatTextView birthdayView;
    private SwitchButton sexSwitch;
    private SubmitButton submitButton;

    /**
     * Holds the cached avatar value or the fileName returned by the last upload; for display it
     * always goes through MapUtils.getFirstFileUrl.
     */
    private String avatarUrl;
    private String nickname;
    /**
     * Boxed so it can stay null until the cache has a positive value or the user picks a date.
     */
    private Long birthday;
    /**
     * 1 when the switch is checked, 0 otherwise; this is the value sent on submit.
     */
    private int sex;

    /**
     * Read in initData and written only after a successful submit, so abandoned edits never reach
     * the cache.
     */
    private MMKV cache;

    @Override
    public int getLayoutId() {
        return R.layout.update_user_info_activity;
    }

    @Override
    public void initView() {
        avatarView = (AppCompatImageView) findViewById(R.id.iv_my_avatar);
        nicknameInput = (AppCompatEditText) findViewById(R.id.et_user_name);
        birthdayView = (AppCompatTextView) findViewById(R.id.tv_user_birthday);
        sexSwitch = (SwitchButton) findViewById(R.id.sb_sex);
        submitButton = (SubmitButton) findViewById(R.id.btn_commit);
        // Only these three views route clicks through onClick; the switch uses its own listener
        // and the nickname is read during validation.
        setOnClickListener(avatarView, birthdayView, submitButton);
    }

    @Override
    public void initData() {
        // Uses nicknameInput, birthdayView and sexSwitch, so it needs the views from initView to
        // be bound already.
        cache = MMKV.mmkvWithID("cache_user");
        avatarUrl = StringUtils.getString(cache.decodeString("cache_avatar"), "");
        nickname = StringUtils.getString(cache.decodeString("cache_nickname"), "");
        nicknameInput.setText(nickname);
        // A stored 0 means no birthday, so the text and field stay empty and checkInput will ask
        // for a date.
        if(cache.decodeLong("cache_birthday",0) > 0){
            birthdayView.setText(DateUtils.formatTime(cache.decodeLong("cache_birthday",0), "yyyy年MM月dd日"));
            birthday = cache.decodeLong("cache_birthday",0);
        }
        // A missing key yields 1, so a new user starts with the switch checked.
        sex = cache.decodeInt("cache_sex", 1);
        sexSwitch.setChecked(sex==1);
        // CenterCrop then CircleCrop gives a round avatar; the placeholder shows while loading and
        // the same image is shown if loading fails.
        GlideApp.with(getContext())
                .load(MapUtils.getFirstFileUrl(avatarUrl))
                .error(R.mipmap.icon_unlogin_avatar)
                .placeholder(R.mipmap.icon_unlogin_avatar)
                .transform(new com.bumptech.glide.load.MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new CircleCrop()))
                .into(avatarView);
        // Attached after setChecked, so the initial state does not pass through it; sex already
        // matches the switch at that point.
        sexSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                sex = b ? 1 : 0;
            }
        });
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        if (view == avatarView) {
            // 头像操作菜单
            String[] choiceMenu = new String[]{
                    "选择头像",
                    "查看头像"
            };
            // Position 0 of choiceMenu picks a new avatar and any other position previews it;
            // AvatarOptionListener handles both.
            new com.lxj.xpopup.XPopup.Builder(this)
                    .isDestroyOnDismiss(true)
                    .asBottomList("头像", choiceMenu, new AvatarOptionListener(this))
                    .show();
        } else if (view == birthdayView) {
            showDatePicker();
        } else if (view == submitButton) {
            if (checkInput()) {
                submitUserInfo();
            } else {
                // Puts the submit button back to its normal state so it can be pressed again after
                // a validation failure.
                submitButton.reset();
            }
        }
    }

    /**
     * 选择生日
     */
    private void showDatePicker() {
        DatePicker picker = new DatePicker(this);
        DateWheelLayout dateWheelLayout = picker.getWheelLayout();
        picker.setOnDatePickedListener(new com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                // Rebuilds the display text from the picked values, e.g. 1990, 5, 3 gives
                // "1990年5月3日", and parses that same text into epoch millis with the display
                // pattern.
                String date = year + "年" + month + "月" + day + "日";
                birthday = DateUtils.parseLong(date,"yyyy年MM月dd日");
                birthdayView.setText(date);
            }
        });
        dateWheelLayout.setDateMode(0);
        // Selectable range runs from 1900-01-01 to 3000-07-01, with today preselected.
        dateWheelLayout.setRange(com.github.gzuliyujiang.wheelpicker.entity.DateEntity.target(1900, 1, 1), com.github.gzuliyujiang.wheelpicker.entity.DateEntity.target(3000, 7, 1), com.github.gzuliyujiang.wheelpicker.entity.DateEntity.today());
        dateWheelLayout.setDateLabel("年", "月", "日");
        picker.show();
    }

    /**
     * Checks avatar, then nickname, then birthday, stopping at the first failure; that field gets
     * a toast and a shake, and true is returned only when all three pass.
     */
    private boolean checkInput() {
        View focusView = null;
        if (StringUtils.isEmpty(avatarUrl)) {
            View view = avatarView;
            toast("请上传头像！");
            focusView = view;
        } else if (StringUtils.isEmpty(nicknameInput.getText().toString().trim())) {
            View view2 = nicknameInput;
            toast("请填写用户名称！");
            focusView = view2;
        } else {
            String trim = nicknameInput.getText().toString().trim();
            // Stores the trimmed text, so the submitted nickname never has leading or trailing
            // spaces.
            nickname = trim;
            // Tests the shown text rather than the birthday field, which initData and the picker
            // set together with it.
            if (StringUtils.isEmpty(birthdayView.getText().toString())) {
                View view3 = birthdayView;
                toast("请选择出生日期！");
                focusView = view3;
            } else {
                return true;
            }
        }
        // Every branch that reaches here has set focusView, so the shake always has a target.
        dev.utils.app.anim.AnimationUtils.startAnimation(focusView, dev.utils.app.anim.AnimationUtils.getShakeAnimation());
        return false;
    }

    /**
     * 调用系统相机请求权限
     */
    private void doRequestCameraPermission() {
        // Requests storage read/write and camera together; the image picker opens only when every
        // one is granted.
        XXPermissions.with(this)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE) //读外部存储权限
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .permission(Manifest.permission.CAMERA) //相机权限
                .request(new OnPermissionCallback() {

                    @Override
                    public void onDenied(List<String> data, boolean never) {
                        // never means at least one permission was permanently denied, so the user
                        // is sent to the system settings page and the result comes back through
                        // OnPermissionPageCallback.
                        if (never) {
                            ToastUtils.show("被永久拒绝授权，请手动授予相机以及存储权限");
                            XXPermissions.startPermissionActivity(getContext(), data, new OnPermissionPageCallback() {

                                @Override
                                public void onGranted() {
                                    // Returning from settings with the permissions granted
                                    // continues the same way as a normal grant: first selected
                                    // path, compressed and uploaded.
                                    ImageSelectActivity.start(UpdateUserInfoActivity.this,
                                            selected -> compressAndUpload(new File(selected.get(0))));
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
                    public void onGranted(List<String> data, boolean all) {
                        //请求获取所有权限成功
                        if (all) {
                            // Only the first selected path is used.
                            ImageSelectActivity.start(UpdateUserInfoActivity.this,
                                    selected -> compressAndUpload(new File(selected.get(0))));
                        } else {
                            ToastUtils.show("获取相机和存储权限失败！无法正常上传图片!请前往设置页面手动授予！");
                        }
                    }
                });
    }

    /**
     * 压缩图片文件后上传
     */
    private void compressAndUpload(File imageSourceFile) {
        // Limits the image to 1200 px and a maxSize of 250. onStart opens the progress dialog,
        // which stays up through the upload.
        EasyImgCompress.withSinglePic(getContext(), imageSourceFile.getAbsolutePath())
                .maxPx(1200)
                .maxSize(250)
                .enableLog(true)
                .setOnCompressSinglePicListener(new OnCompressSinglePicListener() {
                    @Override
                    public void onStart() {
                        timber.log.Timber.d("EasyImgCompress============onStart");
                        showDialog();
                    }

                    @Override
                    public void onError(String error) {
                        timber.log.Timber.d("EasyImgCompress=====onError error = %s",error);
                        // Compression failure ends the flow here, so the dialog must be closed in
                        // this branch.
                        showToast("图片压缩失败！");
                        hideDialog();
                    }

                    @Override
                    public void onSuccess(File compressedImage) {
                        timber.log.Timber.d("EasyImgCompress=====onSuccess 图片文件"+"大小为 = "+GBMBKBUtil.getSize(compressedImage.length()) + " getAbsolutePath= " + compressedImage.getAbsolutePath());
                        // The dialog is left open on purpose; uploadAvatar's callbacks close it.
                        uploadAvatar(compressedImage);
                    }
                })
                .start();
    }

    /**
     * Builds a system crop intent. On Android N and later the file is shared through a
     * FileProvider content URI (authority = package name + ".provider") with read/write grants.
     * Older versions pass a plain file URI.
     */
    private void startCrop(File inputFile) {
        timber.log.Timber.d("开始裁切头像");
        Intent intent = new Intent("com.android.camera.action.CROP");
        Uri sourceUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sourceUri = FileProvider.getUriForFile(this, AppInfo.getPackageName() + ".provider", inputFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            sourceUri = Uri.fromFile(inputFile);
        }
        String oldName = inputFile.getName();
        // Inserts "_crop_" and the current HHmmss before the last extension, e.g. "a.jpg" at
        // 14:03:09 becomes "a_crop_140309.jpg".
        String newName = oldName.replaceFirst(
                "^(.+)(\\..+)$",
                "$1_crop_" + new SimpleDateFormat("HHmmss", Locale.getDefault()).format(new Date()) + "$2");
        File outputFile = new File(inputFile.getParent(), newName);
        // Removes a leftover file of the same name so the crop writes to an empty target.
        if (outputFile.exists()) {
            outputFile.delete();
        }
        intent.setDataAndType(sourceUri, "image/*");
        intent.putExtra("crop", String.valueOf(true));
        // Huawei devices are sent a different aspect pair; all others get 1:1.
        if (Build.MANUFACTURER.toUpperCase().contains("HUAWEI")) {
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        } else {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        // Asks for the result in the EXTRA_OUTPUT file rather than in the returned intent;
        // onCropResult reads that file.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outputFile));
        intent.putExtra("outputFormat", getCompressFormat(inputFile).toString());
        // When no app can handle the crop intent, cropping is skipped and the original image is
        // compressed and uploaded.
        boolean handled = intent.resolveActivity(getPackageManager()) != null;
        if (handled) {
            // Uses the base class's callback form of startActivityForResult, capturing outputFile
            // for the result handler.
            startActivityForResult(intent, (resultCode, data1) -> onCropResult(outputFile,resultCode, data1));
        } else {
            timber.log.Timber.d("裁切完成，开始上传");
            compressAndUpload(inputFile);
        }
    }

    /**
     * Crops in-app at a 1:1 ratio. If the crop reports an error, the uncropped input is compressed
     * and uploaded instead.
     */
    private void openCropPage(File inputFile) {
        ImageCropActivity.start(UpdateUserInfoActivity.this, inputFile, 1, 1, new ImageCropActivity.ImageCropListener() {
            @Override
            public void onSucceed(Uri uri, String fileName) {
                File file;
                // On Android 10 and later the result is wrapped in a FileContentResolver backed by
                // the content URI, so it can be used where a File is expected.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    //Android 10使用图片uri加载
                    file = new com.hjq.http.model.FileContentResolver(getContext(), uri, fileName);
                } else {
                    try {
                        // Earlier versions convert the URI to a File; if the URI string cannot be
                        // parsed, the raw string is used as a path.
                        file = new File(new URI(uri.toString()));
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                        file = new File(uri.toString());
                    }
                }
                compressAndUpload(file);
            }

            @Override
            public void onError(String message) {
                //兜底方案
                compressAndUpload(inputFile);
            }
        });
    }

    private Bitmap.CompressFormat getCompressFormat(File file) {
        // Lowercased so ".PNG" and ".png" both match; any other extension falls back to JPEG.
        String filename = file.getName().toLowerCase();
        if (filename.endsWith(".png")) {
            return Bitmap.CompressFormat.PNG;
        }
        if (filename.endsWith(".webp")) {
            return Bitmap.CompressFormat.WEBP;
        }
        return Bitmap.CompressFormat.JPEG;
    }

    private void onCropResult(File outputFile,int resultCode, Intent data) {
        // A cancelled crop does nothing, and since compression never started there is no dialog to
        // close.
        if (resultCode == Activity.RESULT_OK) {
            timber.log.Timber.d("裁切完成，开始上传");
            compressAndUpload(outputFile);
        }
    }

    /**
     * Posts avatar, sex, birthday and nickname as they stand after checkInput. The button is reset
     * when the request ends.
     */
    private void submitUserInfo() {
        EasyHttp.post(this)
                .api(new UpdateUserInfoApi().setAvatar(avatarUrl).setSex(sex).setBirth(birthday).setUserName(nickname))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        // The cache is updated only in the success path, so a failed post leaves
                        // the previous profile in place.
                        cache.encode("cache_nickname", nickname);
                        cache.encode("cache_avatar", avatarUrl);
                        cache.encode("cache_sex", sex);
                        cache.encode("cache_birthday", birthday.longValue());
                        submitButton.showSucceed();
                        // Shows the success tip for 2000 ms; dismissing it finishes the activity.
                        new TipsDialog.Builder(getContext())
                                .setIcon(R.drawable.tips_finish_ic)
                                .setMessage("修改成功")
                                .setDuration(2000)
                                .addOnDismissListener(event -> finish())
                                .show();
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        submitButton.reset();
                    }
                });
    }

    /**
     * 上传头像
     */
    private void uploadAvatar(File avatarFile) {
        // Uploads the compressed file; on success the returned fileName replaces avatarUrl. That
        // value is kept only in memory until the profile is submitted.
        EasyHttp.post(this)
                .api(new UploadFileApi().setFile(avatarFile))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<FileBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<FileBean> data) {
                        // From here the new avatar counts for checkInput and for the preview
                        // option, even before it finishes loading.
                        avatarUrl = data.getData().fileName;
                        timber.log.Timber.d("图片上传完成，显示图片");
                        GlideApp.with(getContext())
                                .load(MapUtils.getFirstFileUrl(avatarUrl))
                                .listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                        // Closes the dialog opened in compressAndUpload's onStart
                                        // once the new avatar is ready.
                                        hideDialog();
                                        // Returning false leaves Glide to set the drawable, or the
                                        // error image, on avatarView as usual.
                                        return false;
                                    }

                                    @Override
                                    public boolean onLoadFailed(@Nullable @org.jetbrains.annotations.Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                                        showToast("图片加载失败！");
                                        hideDialog();
                                        return false;
                                    }
                                })
                                .error(R.mipmap.icon_unlogin_avatar)
                                .placeholder(R.mipmap.icon_unlogin_avatar)
                                .transform(new com.bumptech.glide.load.MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new CircleCrop()))
                                .into(avatarView);
                        // The compressed file is deleted once the upload has succeeded and the
                        // display request is set up.
                        FileUtils.deleteFile(avatarFile);
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Closes the dialog opened when compression started, then lets the base
                        // callback run.
                        showToast("图片上传失败！");
                        hideDialog();
                        super.onFail(e);
                    }
                });
    }

    /**
     * Static class that keeps an explicit reference to the activity to reach its private methods
     * and avatarUrl.
     */
    public static final class AvatarOptionListener implements com.lxj.xpopup.interfaces.OnSelectListener {

        private final UpdateUserInfoActivity activity;

        public AvatarOptionListener(UpdateUserInfoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSelect(int position, String text) {
            if (position == 0) {//选择头像
                // If any of the three permissions is missing, an explanation dialog comes first;
                // it cannot be dismissed by tapping outside. Only "同意" goes on to the system
                // request.
                if (!XXPermissions.isGranted(activity.getContext(), Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    new com.lxj.xpopup.XPopup.Builder(activity.getContext())
                            .dismissOnTouchOutside(false)
                            .isDestroyOnDismiss(true)
                            .asConfirm("相机信息授权提示", "为了实现修改头像功能，需要访问您的拍摄照片和存储权限，您如果拒绝开启，将无法使用上述功能。",
                                    "不同意", "同意", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            activity.doRequestCameraPermission();
                                        }
                                    }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                                        @Override
                                        public void onCancel() {
                                            ToastUtils.show("获取相机！无法正常扫码!请前往设置页面手动授予！");
                                        }
                                    }, false)
                            .show();
                } else {
                    // All permissions are already granted, so the picker opens directly and the
                    // first selected path is compressed and uploaded.
                    ImageSelectActivity.start(activity, data -> activity.compressAndUpload(new File(data.get(0))));
                }
            } else {//查看头像
                // Previews the current avatar, which is the latest upload if one succeeded,
                // resolved to a URL the same way as for display.
                ImagePreviewActivity.start(activity.getContext(),MapUtils.getFirstFileUrl(activity.avatarUrl));
            }
        }
    }

    /**
     * Forwards to the base class's toast.
     */
    private void showToast(String text) {
        toast(text);
    }
}
