/*
 * Runs the scan loop between the main thread and a private decode thread. The constructor starts
 * the preview and asks for one frame, and the camera posts that frame to the decode thread, which
 * rotates it to portrait, crops it to the framing rect and tries zxing. A failure posts
 * DECODE_FAILED to the main thread, which asks for the next frame. A success posts
 * DECODE_SUCCEEDED and hands the result, a thumbnail and its scale to the host, and after that no
 * further frame is requested. quitSynchronously stops the thread and drops pending results.
 */
package com.example.dell.xiaoyu.zxing.decode;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.example.dell.xiaoyu.ui.Activity.article.ScanAndTakePicAC;
import com.example.dell.xiaoyu.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫码流程：预览帧交给解码线程用zxing识别，识别出结果回调扫码界面的handleDecode，否则取下一帧。
 * 扫码界面在主线程创建它，退出扫码时调用quitSynchronously。
 */
public final class ScanActivityHandler extends Handler {
    /**
     * DECODE goes to the decode thread; the other two come back to the main thread.
     */
    private static final int DECODE = 1;
    private static final int DECODE_SUCCEEDED = 2;
    private static final int DECODE_FAILED = 3;

    /**
     * 扫码界面要提供的回调
     */
    public interface Host {
        void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor);

        void drawViewfinder();
    }

    private final Host host;
    private final CameraManager cameraManager;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final HandlerThread decodeThread = new HandlerThread("decode");
    private final Handler decodeHandler;
    /**
     * Cleared by quitSynchronously so that results still queued afterwards are ignored.
     */
    private boolean running = true;
    /**
     * Written on the decode thread just before DECODE_SUCCEEDED is posted, and read on the main
     * thread when that message is handled.
     */
    private Bitmap barcode;
    private float scaleFactor;

    public ScanActivityHandler(final ScanAndTakePicAC activity, Collection<BarcodeFormat> decodeFormats,
                               Map<DecodeHintType, ?> baseHints, String characterSet, CameraManager cameraManager) {
        // Adapts the scan activity to Host so that the rest of the class depends only on the two
        // callbacks.
        this(new Host() {
            @Override
            public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
                activity.handleDecode(rawResult, barcode, scaleFactor);
            }

            @Override
            public void drawViewfinder() {
                activity.drawViewfinder();
            }
        }, decodeFormats, baseHints, characterSet, cameraManager);
    }

    /**
     * decodeFormats为空时识别zxing支持的全部格式
     */
    public ScanActivityHandler(Host host, Collection<BarcodeFormat> decodeFormats,
                               Map<DecodeHintType, ?> baseHints, String characterSet, CameraManager cameraManager) {
        // Bound to the main looper whatever thread builds it, so host callbacks run on the UI
        // thread.
        super(Looper.getMainLooper());
        this.host = host;
        this.cameraManager = cameraManager;
        // Caller hints are copied first, so the explicit formats and character set override them.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (baseHints != null) {
            hints.putAll(baseHints);
        }
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == DECODE) {
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                }
            }
        };
        // The preview must be running before the frame request, because requestPreviewFrame
        // ignores calls otherwise.
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message msg) {
        if (!running) {
            return;
        }
        if (msg.what == DECODE_SUCCEEDED) {
            host.handleDecode((Result) msg.obj, barcode, scaleFactor);
        } else if (msg.what == DECODE_FAILED) {
            // Each failed frame triggers exactly one new request, which keeps one frame in flight
            // at a time.
            cameraManager.requestPreviewFrame(decodeHandler, DECODE);
        }
    }

    /**
     * 停止解码线程；相机预览由扫码界面自己管理
     */
    public void quitSynchronously() {
        running = false;
        decodeThread.quit();
        try {
            // Waits at most half a second for the decode thread; on interrupt the flag is restored
            // for the caller.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Drops results already posted; running being false covers any that arrive after this
        // point.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }

    private void restartPreviewAndDecode() {
        cameraManager.requestPreviewFrame(decodeHandler, DECODE);
        host.drawViewfinder();
    }

    /**
     * 在解码线程执行：竖屏时相机帧是横的，先把亮度数据转成竖向，再解码扫描框内的部分
     */
    private void decode(byte[] data, int width, int height) {
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Rotates the luminance plane 90 degrees clockwise: pixel (x, y) of the width-wide
                // frame becomes row x, column height-1-y. For example, in a 4x2 frame pixel (0,0)
                // lands at index 1 and pixel (0,1) at index 0. Only the first width*height bytes,
                // the Y plane, are read.
                rotated[x * height + height - y - 1] = data[y * width + x];
            }
        }
        // Width and height are swapped to match the rotated buffer.
        PlanarYUVLuminanceSource source = cameraManager.buildLuminanceSource(rotated, height, width);
        Result result = null;
        if (source != null) {
            try {
                result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException e) {
                // 这一帧没有识别出来
            } finally {
                // The reader keeps state across decodeWithState calls, so it is reset after every
                // frame whether decoding succeeded or not.
                reader.reset();
            }
        }
        if (result != null) {
            int[] pixels = source.renderThumbnail();
            int thumbWidth = source.getThumbnailWidth();
            barcode = Bitmap.createBitmap(pixels, 0, thumbWidth, thumbWidth, source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
            // The ratio of thumbnail width to crop width, passed to the host along with the
            // thumbnail.
            scaleFactor = (float) thumbWidth / source.getWidth();
            obtainMessage(DECODE_SUCCEEDED, result).sendToTarget();
        } else {
            obtainMessage(DECODE_FAILED).sendToTarget();
        }
    }
}
