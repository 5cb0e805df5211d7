/*
 * Runs photo or video capture through the system camera app and reports the outcome to a listener.
 * start builds a timestamped target file, launches this activity with the file and video flag, and
 * registers a result callback. initData then launches the capture app with that file as its
 * output. On return the media is scanned if it was saved and the result code is passed back: -1
 * with an existing file becomes onSuccess, -2 becomes onError with a message, and any other code
 * becomes onCancel.
 */
package com.velbera.truckmarket.ui.activity;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.hjq.base.BaseActivity;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.Permissions;
import com.velbera.truckmarket.app.AppActivity;
import app.common.AppInfo;

import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class CameraActivity extends AppActivity {
   public static final String KEY_FILE = "file";
   public static final String KEY_VIDEO = "video";
   public static final String KEY_ERROR = "error";

   public static void startImageCapture(BaseActivity activity, OnCameraListener listener) {
      start(activity, false, listener);
   }

   @Log
   @Permissions({"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"})
   public static void start(BaseActivity activity, boolean video, OnCameraListener listener) {
      // The File object is made before launch so the callback below can check it after the capture
      // app returns; nothing is written to it yet.
      final File file = createMediaFile(video);
      Intent intent = new Intent(activity, CameraActivity.class);
      intent.putExtra("file", file);
      intent.putExtra("video", video);
      activity.startActivityForResult(intent, (resultCode, data) -> {
         if (listener != null) {
            // -2 表示拍摄出错
            if (resultCode != -2) {
               // Requiring file.isFile() means a -1 result with nothing saved is reported as a
               // cancel.
               if (resultCode == -1 && file.isFile()) {
                  listener.onSuccess(file);
               } else {
                  listener.onCancel();
               }
            } else {
               String error;
               if (data != null) {
                  error = data.getStringExtra("error");
               } else {
                  error = null;
               }

               // Falls back to a generic message when data is null or carries no error extra.
               if (error == null) {
                  error = activity.getString(R.string.common_unknown_error);
               }

               listener.onError(error);
            }

         }
      });
   }

   /**
    * The target is DCIM/Camera, created on demand; if it is missing and mkdirs fails, the external
    * storage root is used instead. Names have one-second resolution, such as
    * IMG_yyyyMMdd_HHmmss.jpg or VID_yyyyMMdd_HHmmss.mp4, so two calls in the same second return
    * the same path.
    */
   private static File createMediaFile(boolean video) {
      File outputDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
      File storageDir;
      if (!outputDir.exists() || !outputDir.isDirectory()) {
         if (outputDir.mkdirs()) {
            storageDir = outputDir;
         } else {
            storageDir = Environment.getExternalStorageDirectory();
         }
      } else {
         storageDir = outputDir;
      }

      String prefix;
      if (video) {
         prefix = "VID";
      } else {
         prefix = "IMG";
      }

      String timestamp = (new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())).format(new Date());
      if (video) {
         outputDir = new File(storageDir, prefix + "_" + timestamp + ".mp4");
      } else {
         outputDir = new File(storageDir, prefix + "_" + timestamp + ".jpg");
      }

      return outputDir;
   }

   @Override
   public int getLayoutId() {
      return 0;
   }

   @Override
   public void initView() {
   }

   @Override
   public void initData() {
      final Intent intent = new Intent();
      String action;
      if (this.getBoolean("video")) {
         action = "android.media.action.VIDEO_CAPTURE";
      } else {
         action = "android.media.action.IMAGE_CAPTURE";
      }

      intent.setAction(action);
      // Fails with -2 and camera_launch_fail when no app handles the action or any of the three
      // storage and camera permissions is missing.
      if (intent.resolveActivity(this.getPackageManager()) != null && XXPermissions.isGranted(this, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA")) {
         final File file = (File)this.getSerializable("file");
         if (file == null) {
            this.setResult(-2, (new Intent()).putExtra("error", this.getString(R.string.camera_image_error)));
            this.finish();
         } else {
            Uri uri;
            // From API 24, file URIs may not be passed to other apps, so a FileProvider content
            // URI is used instead; its authority must match a declared provider, or getUriForFile
            // throws.
            if (Build.VERSION.SDK_INT >= 24) {
               uri = FileProvider.getUriForFile(this, AppInfo.getPackageName() + ".provider", file);
            } else {
               uri = Uri.fromFile(file);
            }

            // 授予读写 Uri 的权限
            intent.addFlags(3);
            // The flags above, 3 being the read flag 1 combined with the write flag 2, let the
            // capture app write through this URI, which it receives as its output location.
            intent.putExtra("output", uri);
            this.startActivityForResult(intent, (resultCode, data) -> this.onCaptureResult(file, resultCode, data));
         }
      } else {
         this.setResult(-2, (new Intent()).putExtra("error", this.getString(R.string.camera_launch_fail)));
         this.finish();
      }

   }

   private void onCaptureResult(File outputFile, int resultCode, Intent data) {
      if (resultCode == -1) {
         // Only on -1 is the file scanned so galleries see it; the code is returned without data,
         // so the callback in start relies on the file itself.
         MediaScannerConnection.scanFile(this.getApplicationContext(), new String[]{outputFile.getPath()}, (String[])null, (MediaScannerConnection.OnScanCompletedListener)null);
      }

      this.setResult(resultCode);
      this.finish();
   }

   public interface OnCameraListener {
      void onSuccess(File file);

      void onError(String error);

      void onCancel();
   }

   /** Form used from a fragment's host activity; cancelling is not reported. */
   public static void startImageCapture(FragmentActivity activity, CameraCaptureListener listener) {
      // The activity must be a BaseActivity, otherwise the cast throws ClassCastException.
      start((BaseActivity) activity, false, listener);
   }

   public interface CameraCaptureListener extends OnCameraListener {
      @Override
      default void onCancel() {
      }
   }
}
