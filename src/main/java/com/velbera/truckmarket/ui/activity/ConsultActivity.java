/*
 * Shows a QR-code layout, renders it into a bitmap when data is initialised, and on a long press
 * of the save button writes a copy of that bitmap as a JPEG under the public Pictures directory
 * and then registers it with the gallery. On Android Q and later the written file is copied into a
 * new MediaStore image entry under DCIM. On older versions the media scanner is asked to index the
 * file in place. The snapshot stays in qrBitmap until onDestroy recycles it, so each save works on
 * its own copy.
 */
package com.velbera.truckmarket.ui.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;

import com.velbera.truckmarket.aop.Permissions;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;

import lib.util.res.bitmap.BitmapRecycler;

/**
 * 二维码
 */
public final class ConsultActivity extends AppActivity{

    private AppCompatImageView qrImageView;
    private AppCompatButton saveButton;
    private ShapeLinearLayout qrCodeLayout;
    /**
     * Snapshot of qrCodeLayout made in initData and recycled in onDestroy; saves get copies of it,
     * so it stays usable across repeated long presses.
     */
    private Bitmap qrBitmap;

    private Bitmap captureView(View view) {
        WindowManager wm = (WindowManager) getActivity().getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // The view is measured exactly as wide as the screen and at most as tall. For example, on
        // a 1080x2340 screen the width is fixed at 1080 and the height may reach 2340.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.AT_MOST);
        view.measure(widthMeasureSpec, heightMeasureSpec);
        // Layout sets getWidth/getHeight from the measured size; without it they could stay zero,
        // and createBitmap rejects a zero size.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Paints a white background first so transparent areas come out white in the JPEG, which
        // has no alpha channel.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Name of the file written under the public Pictures directory by savePhotoAlbum.
     */
    public String photoFileName="hysdPhotos";

    //显示保存成功的提示框
    private void showSavedToast(String uri, Uri path) {
        toastMessage("二维码已保存至手机相册！");
    }

    @Permissions("android.permission.MANAGE_EXTERNAL_STORAGE")
    private void savePhotoAlbum(String fileName, Bitmap src){
        // The path depends only on photoFileName, so every save writes to the same file and
        // replaces the previous one.
        File appDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), photoFileName);
        try {
            OutputStream os = new BufferedOutputStream(new FileOutputStream(appDir));
            src.compress(Bitmap.CompressFormat.JPEG, 100, os);
            // The only caller passes a copy, so recycling here frees that copy and leaves qrBitmap
            // intact.
            if (!src.isRecycled()) {
                src.recycle();
            }
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
            // If writing fails, nothing is registered with the gallery and no toast appears.
            return;
        }

        // 把文件插入到系统图库
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, appDir.getName());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            ContentResolver resolver = getContentResolver();
            // The new entry is named after the Pictures file but placed under DCIM.
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // insert returns null when the provider refuses the entry; then nothing is copied and
            // no toast is shown.
            if (uri == null) {
                return;
            }
            try {
                OutputStream imageOut = resolver.openOutputStream(uri);
                FileInputStream ftemp = new FileInputStream(appDir);
                FileUtils.copy(ftemp, imageOut);
                ftemp.close();
                imageOut.close();
                showSavedToast(uri.toString(), uri);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else{
            // Before Q the file stays where it was written; the callback shows the toast once the
            // scan completes.
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{
                    appDir.getAbsolutePath()}, new String[]{"image/jpeg"}, (path, uri) -> showSavedToast(path, uri));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.consult_qr_code_activity;
    }

    @Override
    public void initView() {
        qrImageView = findViewById(R.id.iv_qr_code);
        saveButton = findViewById(R.id.btn_qr_save);
        qrCodeLayout = findViewById(R.id.ll_qr_code);
    }

    @Override
    public void initData() {

        qrBitmap = captureView(qrCodeLayout);
        saveButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The first argument is the current time in whole seconds as lowercase hex, so
                // 4096 seconds would become "1000".
                savePhotoAlbum(Long.toHexString(Calendar.getInstance().getTime().getTime() / 1000),
                        qrBitmap.copy(qrBitmap.getConfig(), false));
                // Returning false leaves the long press unconsumed, so a normal click can still be
                // delivered to the button.
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        // Frees the snapshot before the base teardown; the copies made for saving were already
        // recycled in savePhotoAlbum.
        BitmapRecycler.recycle(qrBitmap);
        super.onDestroy();
    }

    /** Shows the message as a toast. */
    private void toastMessage(CharSequence text) {
        toast(text);
    }
}
