/*
 * Fetches the boss's invitation code from the server, shows the team name and code, draws the
 * returned URL as a QR image behind an image view, and snapshots the surrounding layout into a
 * bitmap. A long press on the save button writes a copy of that snapshot as a JPEG and publishes
 * it to the photo gallery. requestInvitationCode runs from initData and again from the title bar's
 * right action. Each successful response replaces the data and bitmaps that the long-press handler
 * and onDestroy read. On Android Q and later the JPEG is copied into MediaStore; on earlier
 * versions the media scanner is asked to index the file.
 */
package com.velbera.truckmarket.ui.activity.boss;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

import com.hjq.bar.TitleBar;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.hmsscankit.WriterException;
import com.huawei.hms.ml.scan.HmsScanBase;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetBossMyInvitationCodeApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.model.InvitationCodeDataBean;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import com.velbera.truckmarket.aop.Permissions;

import lib.common.util.StringUtils;
import lib.util.res.bitmap.BitmapRecycler;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;

import timber.log.Timber;

/**
 *    desc   : 获取我的邀请码信息
 */
public final class MyInvitationCodeActivity extends AppActivity {

    private TextView nameView;
    private AppCompatImageView qrCodeImageView;
    private AppCompatButton saveButton;
    private TextView invitationCodeView;
    private LinearLayout qrCodeLayout;

    /**
     * Last response with non-null data; stays null until one arrives and keeps its old value when
     * a later request fails or returns no data.
     */
    private InvitationCodeDataBean invitationCodeData;
    /**
     * QR code built from qrCodeUrl and set as the image view's background; null when encoding
     * threw.
     */
    private Bitmap qrBackgroundBitmap;
    /**
     * Snapshot of qrCodeLayout taken right after the background is set, so it contains the QR
     * code; a copy of it is what gets saved.
     */
    private Bitmap qrImageBitmap;

    @Override
    public int getLayoutId() {
        return R.layout.my_invitation_code_activity;
    }

    @Override
    public void initView() {
        nameView = (TextView) findViewById(R.id.tv_name);
        qrCodeImageView = (AppCompatImageView) findViewById(R.id.iv_qr_code);
        saveButton = (AppCompatButton) findViewById(R.id.btn_qr_save);
        invitationCodeView = (TextView) findViewById(R.id.tv_invitation_code);
        qrCodeLayout = (LinearLayout) findViewById(R.id.ll_qr_code);
    }

    @Override
    public void initData() {
        requestInvitationCode();

        saveButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Saving needs a response with a non-empty QR URL and a generated background
                // bitmap; otherwise the user is asked to retry.
                if (invitationCodeData != null && StringUtils.isNotEmpty(invitationCodeData.qrCodeUrl) && qrBackgroundBitmap != null) {
                    // The file name argument is the current time in seconds as hex, e.g.
                    // 1700000000 gives "6553f100". The snapshot is passed as an immutable copy
                    // because savePhotoAlbum recycles its bitmap, which leaves qrImageBitmap
                    // usable for later saves.
                    savePhotoAlbum(
                            Long.toHexString(Calendar.getInstance().getTime().getTime() / 1000),
                            qrImageBitmap.copy(qrImageBitmap.getConfig(), false)
                    );
                } else {
                    showToast("未获取到对应邀请码，请点击重试按钮重新获取！");
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    /**
     * 我的邀请码
     */
    private void requestInvitationCode() {
        // 获取我的邀请码信息
        EasyHttp.get(this).api(new GetBossMyInvitationCodeApi()).request(
                new HttpCallback<HttpData<InvitationCodeDataBean>>(this) {

                    @Override
                    public void onFail(Exception e) {
                        // Failure only runs the base callback; fields and views keep their
                        // previous values.
                        super.onFail(e);

                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSucceed(HttpData<InvitationCodeDataBean> httpData) {
                        // A response without data leaves earlier fields untouched and shows a
                        // retry tip.
                        if (httpData.getData() != null) {
                            invitationCodeData = httpData.getData();

                            nameView.setText(StringUtils.emptyIfNull(invitationCodeData.teamName));
                            invitationCodeView.setText("邀请码：" + StringUtils.emptyIfNull(invitationCodeData.invitationCode));

                            if (StringUtils.isNotEmpty(invitationCodeData.qrCodeUrl)) {

                                // createQrBitmap returns null when encoding fails, so the
                                // background can end up empty.
                                qrBackgroundBitmap = createQrBitmap(invitationCodeData.qrCodeUrl);
                                qrCodeImageView.setBackgroundDrawable(new BitmapDrawable(getResources(), qrBackgroundBitmap));
                                // This must come after the background is set, or the snapshot
                                // would not include the QR image.
                                qrImageBitmap = captureMeasuredViewBitmap(qrCodeLayout);
                            } else {
                                showTip("未获取到对应邀请码URL，请点击重试按钮重新获取！");
                            }

                        } else {
                            showTip("未获取到对应邀请码，请点击重试按钮重新获取！");
                        }
                    }
                });
    }

    /**
     * 生成二维码图片
     */
    private Bitmap createQrBitmap(String url) {
        Bitmap qbmp = null;
        try {
            // Encodes the URL as a 320 x 320 pixel QR code; on WriterException the error is logged
            // and null is returned.
            qbmp = ScanUtil.buildBitmap(url, HmsScanBase.QRCODE_SCAN_TYPE, 320, 320, null);
        } catch (WriterException e) {
            Timber.tag("buildBitmap").e(e);
        }
        return qbmp;
    }

    /**
     * 将View转换成Bitmap格式文件，即截屏效果
     *
     * @param view 目标View控件
     */
    private Bitmap captureViewBitmap(View view) {
        // Uses the view's current laid-out size; Bitmap.createBitmap throws if either size is
        // zero.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        /**如果不设置canvas画布为白色，则生成透明*/
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 将View压缩后转换成Bitmap格式文件，即截屏效果
     *
     * @param view 目标View控件
     */
    private Bitmap captureMeasuredViewBitmap(View view) {

        WindowManager wm = getActivity().getWindowManager();

        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // Screen size in pixels drives the measurement below.
        int height =  dm.heightPixels;

        /**把view压缩到屏幕大小*/
        view.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        // Width is forced to the screen width and height capped at the screen height, e.g. a 1080
        // x 2340 screen gives exactly 1080 wide and at most 2340 tall. Laying out at the measured
        // size gives getWidth and getHeight real values even before the view is shown on screen.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        /**重新布局后绘制到白色画布上*/
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        // The right title bar action re-runs the request, which is how the user retries.
        requestInvitationCode();
    }

    /**
     * Used as the name of the JPEG file written under the public Pictures directory.
     */
    public String photoDirName = "hysdPhotos";

    /**
     * 将邀请码图片写入文件并保存到系统相册
     */
    @Permissions("android.permission.MANAGE_EXTERNAL_STORAGE")
    private void savePhotoAlbum(String fileName, Bitmap src) {
        File photoFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), photoDirName);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(photoFile));
            // Quality 100 JPEG; the bitmap is recycled after writing since the caller hands over
            // its own copy.
            src.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.close();
            if (!src.isRecycled()) {
                src.recycle();
            }
        } catch (IOException e) {
            // On a write error the gallery step is skipped entirely.
            e.printStackTrace();
            toast("邀请码保存失败！");
            return;
        }

        // On Q and later a MediaStore row is created under DCIM with the file's name, and the
        // written file's bytes are copied into it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, photoFile.getName());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
            Uri externalUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // Without a row to write into, the method ends without a toast.
            if (externalUri == null) return;
            try {
                OutputStream outputStream = getContentResolver().openOutputStream(externalUri);
                FileInputStream fileInputStream = new FileInputStream(photoFile);
                FileUtils.copy(fileInputStream, outputStream);
                fileInputStream.close();
                outputStream.close();
                toast("邀请码已保存至手机相册！");

            } catch (IOException e) {
                e.printStackTrace();
                // Removes the row just inserted so a failed copy leaves no empty gallery entry.
                getContentResolver().delete(externalUri, null, null);
                toast("邀请码保存失败！");
            }
        } else {
            // Before Q the media scanner indexes the file in place, and the success toast comes
            // from its callback.
            MediaScannerConnection.scanFile(
                    getApplicationContext(),
                    new String[]{photoFile.getAbsolutePath()},
                    new String[]{"image/jpeg"},
                    (path, uri) -> onPhotoSaved(path, uri)
            );
        }
    }

    /**
     * Scanner callback; path and uri are not used.
     */
    private void onPhotoSaved(String path, Uri uri) {
        toast("邀请码已保存至手机相册！");
    }

    @Override
    public void onDestroy() {
        // Both bitmaps are recycled before the base class tears down.
        BitmapRecycler.recycle(qrBackgroundBitmap);
        BitmapRecycler.recycle(qrImageBitmap);
        super.onDestroy();
    }


    /**
     * Both wrappers below route to toast.
     */
    private void showToast(CharSequence text) {
        toast(text);
    }

    private void showTip(CharSequence text) {
        toast(text);
    }
}
