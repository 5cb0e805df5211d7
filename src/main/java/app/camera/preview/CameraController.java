/*
 * Wraps one Camera and its preview lifecycle. setCamera stores the camera and builds a
 * PreviewSizeFinder for it; setPreviewDisplay and startPreview then begin the preview and create a
 * new AutoFocusHelper with the configured delay. stopPreview stops that helper before stopping the
 * preview, and release detaches the preview callback, stops the preview and releases the camera.
 * The listener is told only when preview actually changes state. Capability queries delegate to
 * CameraSupport.
 */
package app.camera.preview;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import app.base.AppLog;

/**
 * Camera 控制器
 */
public final class CameraController {
    private static final String TAG = "e";
    private Camera camera;
    private AutoFocusHelper autoFocusHelper;
    /**
     * Read only when startPreview creates a helper, so a change applies from the next preview
     * start.
     */
    private long autoFocusDelay = AutoFocusHelper.DEFAULT_DELAY;
    private PreviewListener listener;
    private boolean previewing;
    private PreviewSizeFinder sizeFinder;
    private Camera.Size previewSize = null;

    public CameraController() { }

    /**
     * 构造函数
     *
     * @param camera
     */
    public CameraController(Camera camera) {
        setCamera(camera);
    }

    /**
     * 构造函数
     *
     * @param camera
     */
    public CameraController(Camera camera, long autoFocusDelay) {
        this.autoFocusDelay = autoFocusDelay;
        setCamera(camera);
    }

    /**
     * 销毁
     * 释放相机
     * 从相机屏幕解绑预览回调
     */
    private void releaseCamera() {
        try {
            if (camera != null) {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                // The camera is locked again before release; the field is cleared in finally, so
                // even after a failure later calls see no camera.
                camera.lock();
                camera.release();
            }
        } catch (Exception e) {
            AppLog.logError(TAG, e, "freeCameraResource");
        } finally {
            camera = null;
        }
    }

    /**
     * 是否支持
     *
     * @return true 支持，或者false
     */
    public static boolean isSupported() {
        return CameraSupport.isSupported();
    }

    /**
     * 释放相机
     */
    public synchronized void release() {
        releaseCamera();
    }

    /**
     * 获取相机
     */
    public Camera getCamera() {
        return camera;
    }

    /**
     * 获取预览最优尺寸
     */
    public Camera.Size getOptimalPreviewSize() {
        if (previewSize == null) {
            // Needs a finder from setCamera, so the no-argument constructor must be followed by
            // setCamera. The first non-null result is cached, while a null result is computed
            // again on the next call.
            previewSize = sizeFinder.findOptimalPreviewSize();
        }
        return previewSize;
    }

    /**
     * 预览尺寸查找工具
     */
    public PreviewSizeFinder getSizeFinder() {
        return sizeFinder;
    }

    /**
     * 获取当前预览尺寸
     */
    public Camera.Size getCurrentPreviewSize() {
        if (camera == null || camera.getParameters() == null) {
            return null;
        }
        return camera.getParameters().getPreviewSize();
    }

    /**
     * 是否支持焦点
     */
    public boolean hasFocusSupport() {
        return CameraSupport.getInstance().isFocusSupported(camera);
    }

    /**
     * 是否正在预览
     */
    public boolean isPreviewing() {
        return previewing;
    }

    /**
     * 设置预览Surface
     */
    public synchronized CameraController setPreviewDisplay(SurfaceHolder holder) throws Exception {
        // Requires a camera set beforehand, because the field is dereferenced without a check.
        camera.setPreviewDisplay(holder);
        return this;
    }

    /**
     * 启用自动对焦
     */
    public CameraController setAutoFocusEnabled(boolean autoFocus) {
        // Has an effect only between startPreview and stopPreview, and the setting is not kept for
        // the next helper, which starts enabled.
        if (autoFocusHelper != null) {
            autoFocusHelper.setEnabled(autoFocus);
        }
        return this;
    }

    /**
     * 设置焦点触发延时时间
     */
    public CameraController setAutoFocusDelay(long autoFocusDelay) {
        this.autoFocusDelay = autoFocusDelay;
        return this;
    }

    /**
     * 设置相机
     */
    public CameraController setCamera(Camera camera) {
        this.camera = camera;
        sizeFinder = new PreviewSizeFinder(camera);
        return this;
    }

    /**
     * 是否支持变焦
     */
    public boolean hasZoomSupport() {
        return CameraSupport.getInstance().isZoomSupported(camera);
    }

    /**
     * 是否支持闪光灯
     */
    public boolean hasFlashSupport() {
        return CameraSupport.getInstance().isFlashSupported(camera);
    }

    /**
     * 设置预览监听器
     */
    public CameraController setListener(PreviewListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 开始预览
     */
    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
            // A new helper calls start in its constructor, so the first focus request follows
            // right after the preview starts.
            autoFocusHelper = new AutoFocusHelper(camera, autoFocusDelay);
            if (listener != null) {
                listener.onPreviewStarted();
            }
        }
    }

    /**
     * 停止预览
     */
    public synchronized void stopPreview() {
        // The helper is stopped even when no preview is running, and stopping it first cancels a
        // pending or ongoing focus before the preview stops.
        if (autoFocusHelper != null) {
            autoFocusHelper.stop();
            autoFocusHelper = null;
        }

        // Repeated calls do nothing, so onPreviewStopped fires once for each started preview.
        if (camera != null && previewing) {
            camera.stopPreview();
            previewing = false;
            if (listener != null) {
                listener.onPreviewStopped();
            }
        }
    }

    public interface PreviewListener {
        /**
         * 预览已开始
         */
        void onPreviewStarted();

        /**
         * 预览已停止
         */
        void onPreviewStopped();
    }
}
