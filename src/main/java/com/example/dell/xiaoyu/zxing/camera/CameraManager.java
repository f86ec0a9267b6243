/*
 * Wraps the legacy android.hardware.Camera for portrait scanning. openDriver opens the camera
 * once, sizes the preview to the screen's aspect ratio and attaches the surface. startPreview and
 * stopPreview then toggle the previewing flag, which requestPreviewFrame and takePicture both
 * require. Frames arrive in the camera's landscape orientation, while getFramingRect is in screen
 * pixels; buildLuminanceSource maps that rect onto frame data the caller has already turned to
 * portrait. Every public method is synchronized on the manager, so calls from the main and decode
 * threads don't interleave.
 */
package com.example.dell.xiaoyu.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * 相机管理：打开后置相机并竖屏预览，提供预览帧、扫描框位置、闪光灯和拍照。
 */
public class CameraManager {
    private final Context context;
    private Camera camera;
    private Point screenResolution;
    private Camera.Size previewSize;
    private Rect framingRect;
    private boolean previewing;

    public CameraManager(Context context) {
        this.context = context;
    }

    /**
     * Opens and configures only on the first call; later calls just re-attach the holder.
     * Camera.open returns null when there is no back-facing camera and throws RuntimeException
     * when the camera can't be opened, and both cases become IOException.
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            try {
                camera = Camera.open();
            } catch (RuntimeException e) {
                throw new IOException("相机打开失败", e);
            }
            if (camera == null) {
                throw new IOException("没有可用的相机");
            }
            configure();
        }
        camera.setPreviewDisplay(holder);
    }

    /**
     * 竖屏显示；预览尺寸取与屏幕比例最接近的
     */
    private void configure() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenResolution = new Point(dm.widthPixels, dm.heightPixels);
        // This rotates only the on-screen preview; frame data given to callbacks stays landscape,
        // which is why the decoder rotates it.
        camera.setDisplayOrientation(90);
        Camera.Parameters parameters = camera.getParameters();
        // Long side over short side, to compare with camera sizes, which are landscape. For
        // example, a 1080x1920 screen gives 1.78: the size 1920x1080 scores 0 and 1280x960 scores
        // 0.44.
        float screenRatio = (float) Math.max(dm.widthPixels, dm.heightPixels) / Math.min(dm.widthPixels, dm.heightPixels);
        Camera.Size best = parameters.getPreviewSize();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            float bestDiff = Float.MAX_VALUE;
            for (Camera.Size size : sizes) {
                float diff = Math.abs((float) size.width / size.height - screenRatio);
                // Ties go to the wider size; best starts as the current preview size, so that size
                // is kept when the camera reports no size list.
                if (diff < bestDiff || (diff == bestDiff && size.width > best.width)) {
                    best = size;
                    bestDiff = diff;
                }
            }
        }
        parameters.setPreviewSize(best.width, best.height);
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        camera.setParameters(parameters);
        // Read back from the camera so that the size reported with each frame matches what the
        // camera accepted.
        previewSize = camera.getParameters().getPreviewSize();
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            // Resetting the flag lets startPreview work again after the camera is reopened.
            previewing = false;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            // Clears a pending one-shot request so that no frame reaches the decode handler after
            // the preview stops.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    public synchronized void openLight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public synchronized void offLight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlashMode(String mode) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            // Modes the camera doesn't list, such as torch on a device without a flash, are
            // skipped without error.
            if (modes != null && modes.contains(mode)) {
                parameters.setFlashMode(mode);
                camera.setParameters(parameters);
            }
        }
    }

    public synchronized void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (camera != null && previewing) {
            camera.takePicture(shutter, raw, jpeg);
        }
    }

    /**
     * 取一帧预览数据，以message发给handler：obj为YUV数据，arg1、arg2为宽、高（相机方向）
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int message) {
        // Does nothing unless the preview is running, so startPreview must come first. The
        // callback fires once, and the caller asks again for each further frame.
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    // arg1 and arg2 carry the landscape preview size, not the portrait size the
                    // frame is rotated to later.
                    handler.obtainMessage(message, previewSize.width, previewSize.height, data).sendToTarget();
                }
            });
        }
    }

    /**
     * 屏幕上的扫描框：居中的正方形，边长为屏幕宽度的5/8；相机未打开时为null
     */
    public synchronized Rect getFramingRect() {
        if (framingRect == null && screenResolution != null) {
            // Computed once from the screen and then cached. For a 1080x1920 screen the side is
            // 675, left is 202 and top is 622.
            int side = screenResolution.x * 5 / 8;
            int left = (screenResolution.x - side) / 2;
            int top = (screenResolution.y - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /**
     * 用竖屏方向的亮度数据（宽、高已按竖屏交换）构造扫描框内的解码源
     */
    public synchronized PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect frame = getFramingRect();
        if (frame == null) {
            return null;
        }
        // Scales each screen coordinate by data size over screen size, and right and bottom are
        // clamped so the crop stays inside the data. With 1080x1920 data on a 1080x1920 screen,
        // the crop runs from 202,622 to 877,1297.
        int left = frame.left * width / screenResolution.x;
        int top = frame.top * height / screenResolution.y;
        int right = Math.min(frame.right * width / screenResolution.x, width);
        int bottom = Math.min(frame.bottom * height / screenResolution.y, height);
        return new PlanarYUVLuminanceSource(data, width, height, left, top, right - left, bottom - top, false);
    }
}
