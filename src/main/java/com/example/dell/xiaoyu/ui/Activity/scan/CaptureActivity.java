/*
 * Ties the preview surface's lifecycle to a ScanActivityHandler. Scanning starts once a surface
 * exists and the screen is resumed. It stops on pause or when the surface is lost, which closes
 * the camera and turns the flash off. Text decoded by the handler's handleDecode callback and text
 * decoded from an album image by BitmapUtils both leave through returnResult. Together, hasSurface
 * and the handler being non-null keep startScan from opening the camera twice.
 */
package com.example.dell.xiaoyu.ui.Activity.scan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.BlueToothPairAC;
import com.example.dell.xiaoyu.ui.other.BitmapUtil;
import com.example.dell.xiaoyu.zxing.camera.CameraManager;
import com.example.dell.xiaoyu.zxing.common.BitmapUtils;
import com.example.dell.xiaoyu.zxing.decode.ScanActivityHandler;
import com.example.dell.xiaoyu.zxing.view.ViewfinderView;
import com.google.zxing.Result;

import java.io.IOException;

/**
 * 扫一扫: decodes a QR code (or barcode) from the camera, or from a picture chosen in the album,
 * and returns its text as "qrcode_result" with RESULT_OK. The "title" extra names what to scan.
 * With the "flag" extra true (adding a device), 蓝牙添加 opens the Bluetooth search; once it has added a
 * lock, this screen closes cancelled, so home reloads its devices.
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, ScanActivityHandler.Host, View.OnClickListener {
    /**
     * The two request codes tell the album picker and BlueToothPairAC apart in onActivityResult.
     */
    private static final int REQUEST_PICK = 188;
    private static final int REQUEST_BLE = 189;
    private ScanActivityHandler handler;
    private CameraManager cameraManager;
    private ViewfinderView viewfinderView;
    private SurfaceHolder surfaceHolder;
    private TextView tvFlashLight;
    /**
     * Tracks the torch state for the toggle. stopScan turns the torch off and resets this flag and
     * its label, so after a resume the flash is off and the text matches.
     */
    private boolean isFlashLightOn = false;
    /**
     * True between surfaceCreated and surfaceDestroyed. onResume uses it to restart scanning on a
     * surface that survived the pause.
     */
    private boolean hasSurface;

    @Override
    protected int getLayout() {
        return R.layout.activity_capture;
    }

    @Override
    protected void init() {
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.capture_title)).setText(title == null ? "扫一扫" : title);
        findViewById(R.id.capture_back).setOnClickListener(this);
        findViewById(R.id.capture_album).setOnClickListener(this);
        View bleAdd = findViewById(R.id.capture_ble_add);
        bleAdd.setVisibility(getIntent().getBooleanExtra("flag", false) ? View.VISIBLE : View.GONE);
        bleAdd.setOnClickListener(this);
        tvFlashLight = (TextView) findViewById(R.id.capture_flash_light);
        tvFlashLight.setOnClickListener(this);
        // The camera manager gets the application context, not the activity.
        cameraManager = new CameraManager(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.capture_viewfinder_view);
        viewfinderView.setCameraManager(cameraManager);
        surfaceHolder = ((SurfaceView) findViewById(R.id.capture_preview)).getHolder();
        // Registering the callback makes surfaceCreated the point where the first scan starts.
        surfaceHolder.addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A surface kept through a pause gets no new surfaceCreated.
        if (hasSurface) {
            startScan(surfaceHolder);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopScan();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        // surfaceCreated and onResume can both reach startScan, and its handler check makes the
        // second call do nothing.
        startScan(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // With hasSurface false, a later onResume waits for a new surfaceCreated instead of
        // starting on a dead surface.
        hasSurface = false;
        stopScan();
    }

    private void startScan(SurfaceHolder holder) {
        // A non-null handler means scanning is already running, so the camera is not opened again.
        if (handler != null) {
            return;
        }
        try {
            cameraManager.openDriver(holder);
            // The handler is created only after openDriver succeeds. On IOException it stays null,
            // so the next resume or surfaceCreated tries again.
            handler = new ScanActivityHandler(this, null, null, null, cameraManager);
        } catch (IOException e) {
            e.printStackTrace();
            // Picking a picture from the album still works without the camera.
            Toast.makeText(this, "相机打开失败，可从相册选择二维码图片", Toast.LENGTH_SHORT).show();
        }
    }

    private void stopScan() {
        if (handler != null) {
            handler.quitSynchronously();
            // Set to null so the next startScan builds a fresh handler.
            handler = null;
        }
        if (isFlashLightOn) {
            cameraManager.offLight();
            isFlashLightOn = false;
            tvFlashLight.setText("点击开启闪光灯");
        }
        // Runs on every pause and every surface loss, so the camera is released whenever the
        // preview is not showing.
        cameraManager.stopPreview();
        cameraManager.closeDriver();
    }

    @Override
    protected void unInit() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.capture_back:
                finish();
                break;
            case R.id.capture_album:
                // Picks from external images through a chooser. The result comes back under
                // REQUEST_PICK.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(Intent.createChooser(intent, "请选择图片"), REQUEST_PICK);
                break;
            case R.id.capture_ble_add:
                // The result comes back under REQUEST_BLE, and only RESULT_OK closes this screen.
                startActivityForResult(new Intent(this, BlueToothPairAC.class), REQUEST_BLE);
                break;
            case R.id.capture_flash_light:
                isFlashLightOn = !isFlashLightOn;
                if (isFlashLightOn) {
                    cameraManager.openLight();
                    tvFlashLight.setText("点击关闭闪光灯");
                } else {
                    cameraManager.offLight();
                    tvFlashLight.setText("点击开启闪光灯");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_BLE && resultCode == RESULT_OK) {
            setResult(RESULT_CANCELED);
            finish();
        }
        // The request codes differ, so a single result never reaches both branches. The URI has to
        // be present before a path is resolved.
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = BitmapUtil.getPath(this, data.getData());
            // A URI that gives no file path goes straight to the not-recognised message and is not
            // decoded.
            Result result = path == null ? null : BitmapUtils.decodeFromPicture(path);
            if (result == null) {
                Toast.makeText(this, "未识别到二维码", Toast.LENGTH_SHORT).show();
            } else {
                returnResult(result.getText());
            }
        }
    }

    @Override
    public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        // Camera decodes arrive here from the handler, so the first code read ends the screen.
        returnResult(rawResult.getText());
    }

    @Override
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    private void returnResult(String code) {
        Intent intent = new Intent();
        // The text is returned as it was decoded, and the caller reads it under "qrcode_result".
        intent.putExtra("qrcode_result", code);
        setResult(RESULT_OK, intent);
        finish();
    }
}
