/*
 * Shows the user's cached avatar and name, and runs the avatar change flow. The flow has four
 * steps: a bottom sheet choice, a permission request, the camera or gallery, and then
 * ClipImageActivity. Each step reports back through onActivityResult using the REQUEST_ codes.
 * tempFile is the hand-off between launching the camera and receiving its result, which is why it
 * is saved with the instance state. The name is refreshed from shared preferences whenever the
 * screen restarts.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.tools.SharedPreferencesHelper;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.other.FileUtil;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;

import java.io.File;
import java.util.List;

/**
 * 个人中心: the user's avatar and nickname. The avatar is taken or picked, cropped and uploaded
 * by ClipImageActivity (camera 1); the nickname is changed in PersonalNameAC.
 */
public class PersonalCenterAC extends BaseActivity {
    RelativeLayout re_portrait;
    RelativeLayout re_name;
    ImageView img_portrait;
    TextView tv_name;
    Toolbar toolbar;
    ImageView back;
    TextView toolbar_title;

    private static final int REQUEST_CAPTURE = 100;
    private static final int REQUEST_PICK = 101;
    private static final int REQUEST_CROP_PHOTO = 102;
    /**
     * Where the camera writes the photo. It is set in gotoCamera and read when REQUEST_CAPTURE
     * returns.
     */
    private File tempFile;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app can push this process out of memory. The saved path lets the capture
        // result still find the photo after recreation.
        if (tempFile != null) {
            outState.putString("tempFile", tempFile.getAbsolutePath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String path = savedInstanceState.getString("tempFile");
        if (path != null) {
            tempFile = new File(path);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.personal_center_ac;
    }

    @Override
    protected void init() {
        toolbar_title.setText("个人信息");
        tv_name.setText(getIntent().getStringExtra("user_name"));
        // The avatar the home screens downloaded to the cache.
        Bitmap bitmap = BitmapFactory.decodeFile(getExternalCacheDir().getAbsolutePath() + "/" + user_id + ".jpeg");
        if (bitmap != null) {
            img_portrait.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // PersonalNameAC stores the new name.
        tv_name.setText(new SharedPreferencesHelper(this, "gestures").getStringSharedPreference("user_name", ""));
    }

    @Override
    protected void unInit() {

    }

    public void PersonalCenter(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.re_portrait:
                camera = 1;
                // The permission request does not start here; it starts only once a button in the
                // sheet is tapped.
                uploadHeadImage();
                break;
            case R.id.re_name:
                Intent intent = new Intent(this, PersonalNameAC.class);
                intent.putExtra("user_name", tv_name.getText().toString());
                startActivity(intent);
                break;
        }
    }

    private void uploadHeadImage() {
        View view = LayoutInflater.from(this).inflate(R.layout.head_choose, null);
        final PopupWindow window = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        window.setOutsideTouchable(true);
        window.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity to half opacity behind the sheet; the dismiss listener restores it to
        // 1. Outside touches and every button dismiss the sheet, so the dim never sticks.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.btn_camera) {
                    // The camera writes a file, so it needs storage write access as well as camera
                    // access. The gallery only needs read access. Cancel matches neither branch
                    // and just closes the sheet.
                    requestThen(true, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else if (v.getId() == R.id.btn_photo) {
                    requestThen(false, Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                // The sheet closes right away, while the permission request completes
                // asynchronously afterwards.
                window.dismiss();
            }
        };
        view.findViewById(R.id.btn_camera).setOnClickListener(listener);
        view.findViewById(R.id.btn_photo).setOnClickListener(listener);
        view.findViewById(R.id.btn_cancel).setOnClickListener(listener);
    }

    /**
     * Opens the camera or the gallery once the permissions are granted.
     */
    private void requestThen(final boolean toCamera, String... permissions) {
        PermissionX.init(this)
                .permissions(permissions)
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        // If any permission is refused, nothing opens and no message is shown.
                        if (!allGranted) {
                            return;
                        }
                        if (toCamera) {
                            gotoCamera();
                        } else {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(Intent.createChooser(intent, "请选择图片"), REQUEST_PICK);
                        }
                    }
                });
    }

    private void gotoCamera() {
        // mkdir creates only the last folder, which is enough because getExternalFilesDir already
        // exists.
        File dir = new File(getExternalFilesDir(null).getAbsolutePath() + "/photos");
        if (!dir.exists()) {
            dir.mkdir();
        }
        // Named by the current time in milliseconds, so each capture gets a new file.
        tempFile = new File(dir, System.currentTimeMillis() + ".jpeg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.example.dell.xiaoyu.fileProvider", tempFile));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        }
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    private void gotoClipActivity(Uri uri, int code) {
        // A gallery result with no data URI ends the flow silently.
        if (uri == null) {
            return;
        }
        Intent intent = new Intent(this, ClipImageActivity.class);
        // The original request code goes along so ClipImageActivity can tell a camera photo from a
        // gallery pick.
        intent.putExtra("type", 1);
        intent.putExtra("code", code);
        intent.setData(uri);
        startActivityForResult(intent, REQUEST_CROP_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, gallery or crop returns here and nothing changes.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CAPTURE:
                // The camera result's Intent is not used: the photo is in tempFile, which
                // gotoCamera chose.
                gotoClipActivity(Uri.fromFile(tempFile), REQUEST_CAPTURE);
                break;
            case REQUEST_PICK:
                gotoClipActivity(data.getData(), REQUEST_PICK);
                break;
            case REQUEST_CROP_PHOTO:
                // ClipImageActivity has uploaded the cropped avatar.
                Uri uri = data.getData();
                if (uri != null) {
                    // The returned URI is resolved to a file path, then decoded; the avatar shown
                    // is the cropped image.
                    img_portrait.setImageBitmap(BitmapFactory.decodeFile(FileUtil.getRealFilePathFromUri(getApplicationContext(), uri)));
                }
                break;
        }
    }
}
