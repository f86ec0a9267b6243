/*
 * Camera screen that either takes a photo, picks an image from the gallery or scans a barcode,
 * then returns the outcome with setResult and finishes. The "type" extra marks the result: "1"
 * carries a saved photo path, "2" a gallery uri, "3" barcode text. The radio group switches modes:
 * photo and recognition modes both use initPhoto and differ only in isInvokeBaiduApi, which goes
 * back as "flag"; scan mode creates a ScanActivityHandler whose decoded result arrives in
 * handleDecode. The camera opens when the preview surface is created and closes when it is
 * destroyed or the activity ends, and cameraManager, handler and the flash flag are shared by all
 * these callbacks.
 */
package com.example.dell.xiaoyu.ui.Activity.article;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.other.BitmapUtil;
import com.example.dell.xiaoyu.ui.other.LoadingDialog;
import com.example.dell.xiaoyu.zxing.camera.CameraManager;
import com.example.dell.xiaoyu.zxing.common.IntentSource;
import com.example.dell.xiaoyu.zxing.decode.ScanActivityHandler;
import com.example.dell.xiaoyu.zxing.view.ViewfinderView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Map;

public class ScanAndTakePicAC extends BaseActivity implements SurfaceHolder.Callback {
    /**
     * Non-null only in scan mode: initScan creates it and initPhoto and onDestroy quit and clear
     * it.
     */
    private ScanActivityHandler handler;
    /**
     * These three are handed unchanged to ScanActivityHandler; init nulls decodeFormats and
     * characterSet, and decodeHints is never assigned here, so it stays null.
     */
    private Collection<BarcodeFormat> decodeFormats;
    private Map<DecodeHintType, ?> decodeHints;
    private String characterSet;
    private IntentSource source;
    private CameraManager cameraManager;
    private static String TAG = "ScanBarZBarActivity";
    private SurfaceHolder surfaceHolder;



    /**
     * True only after the recognition radio button is chosen; savePhoto returns it as the "flag"
     * extra.
     */
    private boolean isInvokeBaiduApi = false;
    /**
     * Shown while a captured photo is saved on a background thread; onDestroy cancels it if still
     * visible.
     */
    private LoadingDialog loadingDialog;
    /**
     * 闪光灯是否开启
     */
    private boolean isFlashLightOn = false;


    @BindView(R.id.photo_surface)
    SurfaceView mPhotoSurfaceView;
    @BindView(R.id.capture_viewfinder_view)
    ViewfinderView viewfinderView;
    @BindView(R.id.scan_img_back)
    ImageButton scanImgBack;
    @BindView(R.id.scan_take)
    ImageView scanTake;
    @BindView(R.id.scan_rg)
    RadioGroup scanRg;
    @BindView(R.id.scan_album)
    ImageView scanAlbum;
    @BindView(R.id.scan_flash_light)
    TextView scanFlashLight;

    @Override
    protected int getLayout() {
        return R.layout.activity_scan_take;
    }

    @Override
    protected void init() {
        loadingDialog = new LoadingDialog(this, "加载中");
        scanRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Photo and recognition share initPhoto and differ only in the flag set just
                // before it.
                switch (checkedId) {
                    case R.id.scan_rb_photo: {
                        isInvokeBaiduApi = false;
                        initPhoto();
                        //点击拍照
                    }
                    break;
                    case R.id.scan_rb_reg: {
                        isInvokeBaiduApi = true;
                        initPhoto();
                        //点击识别
                    }
                    break;
                    case R.id.scan_rb_scan: {
                        //点击扫码
                        initScan();
                    }
                    break;
                }
            }
        });

        cameraManager = new CameraManager(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.capture_viewfinder_view);
        // The viewfinder gets the same CameraManager the preview uses.
        viewfinderView.setCameraManager(cameraManager);
        handler = null;
        // 默认都是非扫码状态
        source = IntentSource.NONE;
        decodeFormats = null;
        characterSet = null;

    }


    @Override
    protected void onResume() {
        super.onResume();
        surfaceHolder = mPhotoSurfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 保持Activity处于唤醒状态
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            cameraManager.openDriver(surfaceHolder);
            cameraManager.startPreview();
        } catch (IOException e) {
            e.printStackTrace();

        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        Log.i(TAG, "init camera");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        Log.i(TAG, "destoryed camera");
        surfaceHolder.removeCallback(this);
        cameraManager.stopPreview();
        cameraManager.closeDriver();
    }


    @Override
    protected void unInit() {

    }

    @OnClick({R.id.scan_img_back, R.id.scan_take, R.id.scan_album, R.id.scan_flash_light})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.scan_img_back:
                finish();
                break;
            case R.id.scan_take:
                takePhoto();
                break;
            case R.id.scan_album:
                gotoPhoto();
                break;
            // changeLight flips the flag first, so the check below reads the new state: pressing
            // while off sets it true and turns the light on.
            case R.id.scan_flash_light:
                changeLight();
                if (isFlashLightOn) {
                    //开启闪光灯
                    cameraManager.openLight();
                } else {
                    //关闭闪光灯
                    cameraManager.offLight();
                }
                break;
        }
    }

    /**
     * 切换闪光灯状态并更改提示文字
     */
    private void changeLight() {
        isFlashLightOn = !isFlashLightOn;
        if (isFlashLightOn) {
            scanFlashLight.setText("点击关闭闪光灯");
        } else {
            scanFlashLight.setText("点击开启闪光灯");
        }


    }

    /**
     * 跳转到手机相册
     */
    private void gotoPhoto() {
        Intent innerIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Intent wrapperIntent = Intent.createChooser(innerIntent, "请选择图片");
        // Request code 188 is the value onActivityResult matches to recognise this gallery pick.
        startActivityForResult(wrapperIntent, 188);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful gallery pick is handled; any other request or a cancel leaves the
        // activity open.
        if (requestCode == 188 && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            ContentResolver resol = getContentResolver();
            //Cursor 指向搜寻结果的指针
            Cursor cursor = resol.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int image_id = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                    long id = cursor.getLong(image_id);
                    Uri content_uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                    content_uri.equals(uri);
                }
                cursor.close();
            }
            // The picked uri itself is returned with type "2", and the activity closes.
            Intent intent = new Intent();
            intent.setData(uri);
            intent.putExtra("type", "2");
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 切换到拍照模式
     */
    private void initPhoto() {
        // Quits the scan handler synchronously and clears it so decoding stops before photo mode
        // takes over, then hides the viewfinder and shows the shutter and flash toggle.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }

        viewfinderView.setVisibility(View.GONE);
        scanTake.setVisibility(View.VISIBLE);
        scanFlashLight.setVisibility(View.VISIBLE);
    }

    /**
     * 切换到扫码模式
     */
    private void initScan() {
        viewfinderView.setVisibility(View.VISIBLE);
        scanTake.setVisibility(View.GONE);

        scanFlashLight.setVisibility(View.GONE);
        // A handler is created only when none exists, so choosing scan mode again does not start a
        // second one.
        if (handler == null) {
            handler = new ScanActivityHandler(this, decodeFormats,
                    decodeHints, characterSet, cameraManager);
        }
    }

    public void takePhoto() {
        // When the picture arrives the callback freezes the preview, shows the loading dialog and
        // hands the JPEG bytes to a new thread, so decoding and compressing them does not run on
        // the callback's thread.
        cameraManager.takePicture(null, null, new Camera.PictureCallback() {

            @Override
            public void onPictureTaken(final byte[] data, Camera camera) {
                Log.v("data", data.length + "");
                cameraManager.stopPreview();
                loadingDialog.show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        savePhoto(data);
                    }
                }).start();
            }
        });
    }

    public void savePhoto(byte[] data) {
        // Runs on the background thread from takePhoto: decodes the JPEG bytes, rotates them and
        // writes the result through BitmapUtil.sizeCompress into a new file.
        Bitmap originalBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        Matrix matrix = new Matrix();
        matrix.reset();
        // A 90 degree turn swaps the sides, so a 1920x1080 capture becomes a 1080x1920 bitmap.
        matrix.postRotate(90);
        Bitmap bitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), matrix, true);

        // Photos go under the app's external files directory in "photos", created on first use.
        File dtermp = new File(getExternalFilesDir(null).getAbsolutePath() + "/photos");
        if (!dtermp.exists()) {
            dtermp.mkdirs();
        }


        // The name is the current time in milliseconds, e.g. photos/1700000000000.jpg.
        File file = new File(dtermp, System.currentTimeMillis() + ".jpg");//将要保存图片的路径

        BufferedOutputStream bos = null;

        try {

            file.createNewFile();
            bos = new BufferedOutputStream(new FileOutputStream(file));

            BitmapUtil.sizeCompress(bitmap, file);
            bos.flush();
            bos.close();
        } catch (IOException e) {

            e.printStackTrace();

        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The finally block sets the result and finishes even when writing threw, returning
            // the path, type "1" and the recognition flag.
            Intent intent = new Intent();
            intent.putExtra("imagePath", file.getAbsolutePath());
            intent.putExtra("type", "1");
            intent.putExtra("flag", isInvokeBaiduApi);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Returns the path of "yuqidata/user_img_test" under external storage, or of the app cache
     * directory when that cannot be used.
     */
    private String setPicSaveFile() {
        File file = getOwnCacheDirectory(this, "yuqidata" + "/user_img_test");
        String string = file.getPath();
        return string;
    }

    private File getOwnCacheDirectory(Context context, String cacheDir) {
        File appCacheDir = null;
        // External storage is used only when mounted; if it is not, or the folder neither exists
        // nor can be created, the app's internal cache directory is returned instead.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            appCacheDir = new File(Environment.getExternalStorageDirectory(), cacheDir);
        }
        if (appCacheDir == null || (!appCacheDir.exists() && !appCacheDir.mkdirs())) {
            appCacheDir = context.getCacheDir();
        }
        return appCacheDir;
    }


    /**
     * Receives a decoded barcode and returns its text as "barCode" with type "3"; the bitmap and
     * scale factor are not used.
     */
    public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        Intent intent = new Intent();
        intent.putExtra("type", "3");
        intent.putExtra("barCode", rawResult.getText());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        surfaceHolder.removeCallback(this);
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        cameraManager.closeDriver();
        if (isFlashLightOn) {
            //退出activity时手动关闭闪光灯
            cameraManager.offLight();
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Returns the scan handler, which is null outside scan mode.
     */
    public Handler getHandler() {
        return handler;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();

    }

}
