/*
 * Shows a picked image in one of two crop views. On confirm, it saves the cropped bitmap as a JPEG
 * under the app's photos directory and uploads it. onCreate reads type and code from the intent,
 * and onResume loads the intent's data Uri into clipViewLayout1 when type is 1, or into
 * clipViewLayout2 otherwise. The camera value chooses both the file name (user_id, enterprise_id
 * or scence_id) and the upload endpoint, so the save and the upload must see the same camera
 * value. After a retCode 200 response the crop is saved again and returned as RESULT_OK, and the
 * screen closes.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.other.FileUtil;
import com.example.dell.xiaoyu.ui.view.ClipViewLayout;
import com.example.dell.xiaoyu.ui.view.ShapeLoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class ClipImageActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ClipImageActivity";
    private Context context;
    private ClipViewLayout clipViewLayout1;
    private ClipViewLayout clipViewLayout2;
    private ImageView back;
    private TextView btnCancel, btnOk;
    private int type;//等于1时使用clipViewLayout1，否则使用clipViewLayout2
    /**
     * Read from the intent with a default of 100 and passed unchanged to setImageSrc.
     */
    private int code;
    private boolean isFlag = false;
    /**
     * Shown when the user confirms, and cancelled in both upload callbacks.
     */
    private ShapeLoadingDialog shapeLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // With no "type" extra the default 1 selects clipViewLayout1.
        type = getIntent().getIntExtra("type", 1);
        code = getIntent().getIntExtra("code", 100);

    }

    @Override
    protected void init() {
        // Built once so that onClick and the upload callback share the same dialog instance.
        shapeLoadingDialog = new ShapeLoadingDialog.Builder(this).loadText("加载中...").build();
        initView();


    }

    @Override
    protected void unInit() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_clip_image;
    }

    public void initView() {
        clipViewLayout1 = (ClipViewLayout) findViewById(R.id.clipViewLayout1);
        clipViewLayout2 = (ClipViewLayout) findViewById(R.id.clipViewLayout2);

        back = (ImageView) findViewById(R.id.iv_back);
        btnCancel = (TextView) findViewById(R.id.btn_cancel);
        btnOk = (TextView) findViewById(R.id.bt_ok);

        back.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnOk.setOnClickListener(this);

    }

    @Override
    protected void onResume() {

        super.onResume();
        // Because this runs in onResume, the image is loaded into the chosen crop view again each
        // time the screen comes back to the front. The other view is set to GONE so only one is
        // shown.
        if (type == 1) {
            clipViewLayout1.setVisibility(View.VISIBLE);
            clipViewLayout2.setVisibility(View.GONE);

            clipViewLayout1.setImageSrc(getIntent().getData(), code);
        } else {
            clipViewLayout2.setVisibility(View.VISIBLE);
            clipViewLayout1.setVisibility(View.GONE);
            clipViewLayout2.setImageSrc(getIntent().getData(), code);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:

                finish();

                break;

            case R.id.btn_cancel:
                finish();
                break;
            case R.id.bt_ok:
                shapeLoadingDialog.show();
                // The cropped file is written synchronously before the upload starts, because
                // GetClipImage reads it from disk. If the crop returns null, nothing is written
                // and the upload sends whatever is already at that path.
                generateUriAndReturn1();
                GetClipImage();

                break;


        }

    }


    /**
     * Runs the same crop and save as generateUriAndReturn1, then also sets RESULT_OK with the
     * saved Uri and finishes. It is called only from the successful upload response.
     */
    private void generateUriAndReturn() {
        //调用返回剪切图
        Bitmap zoomedCropBitmap;
        if (type == 1) {
            zoomedCropBitmap = clipViewLayout1.clip();
        } else {
            zoomedCropBitmap = clipViewLayout2.clip();
        }

        // With no crop, it returns without setting a result or finishing.
        if (zoomedCropBitmap == null) {
            Log.e("android", "zoomedCropBitmap == null");
            return;
        }
        //将要保存的图片文件
        Uri mSaveUri = null;
        //头像
        if (camera == 1) {
            // For example, with camera 1 and user_id "42" the target is photos/42.jpeg under the
            // app's external files directory; GetClipImage uploads from the same path.
            File file = new File(FileUtil.checkDirPath(context.getExternalFilesDir(null).getAbsolutePath() + "/photos"), user_id + ".jpeg");
            mSaveUri = Uri.fromFile(file);
        } else if (camera == 2) {
            File file1 = new File(FileUtil.checkDirPath(context.getExternalFilesDir(null).getAbsolutePath() + "/photos"), enterprise_id + ".jpeg");
            mSaveUri = Uri.fromFile(file1);
        } else {
            File file2 = new File(FileUtil.checkDirPath(context.getExternalFilesDir(null).getAbsolutePath() + "/photos"), scence_id + ".jpeg");
            mSaveUri = Uri.fromFile(file2);
        }


        if (mSaveUri != null) {

            OutputStream outputStream = null;
            try {
                outputStream = getContentResolver().openOutputStream(mSaveUri);
                if (outputStream != null) {
                    // JPEG at quality 90 out of 100.
                    zoomedCropBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                }
            } catch (IOException ex) {
                Log.e("android", "Cannot open file: " + mSaveUri, ex);
            } finally {
                // The stream is closed even when compressing or opening it failed.
                try {
                    if (outputStream != null)
                        outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // The result is set even if the write failed, since an IOException above is only
            // logged.
            Intent intent = new Intent();
            intent.setData(mSaveUri);
            setResult(RESULT_OK, intent);
            finish();

        }
    }

    /**
     * Writes the crop to the same path without setting a result or finishing, so the upload can
     * read the file while the screen stays open.
     */
    private void generateUriAndReturn1() {
        //调用返回剪切图
        Bitmap zoomedCropBitmap;
        if (type == 1) {
            zoomedCropBitmap = clipViewLayout1.clip();
        } else {
            zoomedCropBitmap = clipViewLayout2.clip();
        }

        if (zoomedCropBitmap == null) {
            Log.e("android", "zoomedCropBitmap == null");
            return;
        }
        //将要保存的图片文件
        Uri mSaveUri = null;
        //头像
        if (camera == 1) {
            File file = new File(FileUtil.checkDirPath(context.getExternalFilesDir(null).getAbsolutePath() + "/photos"), user_id + ".jpeg");
            mSaveUri = Uri.fromFile(file);
        } else if (camera == 2) {
            File file1 = new File(FileUtil.checkDirPath(context.getExternalFilesDir(null).getAbsolutePath() + "/photos"), enterprise_id + ".jpeg");
            mSaveUri = Uri.fromFile(file1);
        } else {
            File file2 = new File(FileUtil.checkDirPath(context.getExternalFilesDir(null).getAbsolutePath() + "/photos"), scence_id + ".jpeg");
            mSaveUri = Uri.fromFile(file2);
        }


        if (mSaveUri != null) {

            OutputStream outputStream = null;
            try {
                outputStream = getContentResolver().openOutputStream(mSaveUri);
                if (outputStream != null) {
                    zoomedCropBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                }
            } catch (IOException ex) {
                Log.e("android", "Cannot open file: " + mSaveUri, ex);
            } finally {
                try {
                    if (outputStream != null)
                        outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


        }
    }

    /**
     * Sends the saved JPEG as a multipart POST, with userId and a loginToken header taken from
     * equipment_id. Camera 1 sends field "img" to user/updateUserInfo on TESTSERVICES. Camera 2
     * sends field "logo" with companyCode to company/updateUserCompanyInfo. Any other value sends
     * field "file" with familyCode to userFamily/updatePlaceLogo.
     */
    public void GetClipImage() {
        File file;
        String url;
        // The default "file" field name stays in effect only in the last branch.
        String key = "file";
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user_id);
        if (camera == 1) {
            key = "img";
            url = String.format(NetField.TESTSERVICES, "user/updateUserInfo?");

            file = new File(FileUtil.checkDirPath(context.getExternalFilesDir(null).getAbsolutePath() + "/photos"), user_id + ".jpeg");
            // Whether the file exists is only logged; the upload is attempted either way.
            if (file.exists()) {
                Log.v("存在:", file.getPath() + "...");
            }
            OkHttpUtils.post().params(map).addHeader("loginToken", equipment_id).addFile(key, user_id + ".jpeg", file).url(url).build().execute(new MyStringCallback());
        } else if (camera == 2) {
            key = "logo";
            map.put("companyCode", enterprise_id);
            url = String.format(NetField.ENTERPRISE, "company/updateUserCompanyInfo?");
            file = new File(FileUtil.checkDirPath(context.getExternalFilesDir(null).getAbsolutePath() + "/photos"), enterprise_id + ".jpeg");
            if (file.exists()) {
                Log.v("存在:", file.getPath() + "...");
            }
            OkHttpUtils.post().params(map).addHeader("loginToken", equipment_id).addFile(key, enterprise_id + ".jpeg", file).url(url).build().execute(new MyStringCallback());
        } else {
            map.put("familyCode", scence_id);
            url = String.format(NetField.ENTERPRISE, "userFamily/updatePlaceLogo");
            file = new File(FileUtil.checkDirPath(context.getExternalFilesDir(null).getAbsolutePath() + "/photos"), scence_id + ".jpeg");
            if (file.exists()) {
                Log.v("存在:", file.getPath() + "...");


            }
            OkHttpUtils.post().params(map).addHeader("loginToken", equipment_id).addFile(key, scence_id + ".jpeg", file).url(url).build().execute(new MyStringCallback());
        }

        // MyStringCallback handles the outcome of whichever request was built.
        Log.v("发送:", url + "--" + file.toString() + "...");
    }

    /**
     * Handles the three possible outcomes of the upload, and cancels the loading dialog after each
     * one.
     */
    private class MyStringCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.v("上传失败返回值", call.toString() + "++++" + e.toString());
            // The screen stays open after a network error, so the user can press confirm again.
            Toast.makeText(ClipImageActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            shapeLoadingDialog.cancel();
        }

        @Override
        public void onResponse(String response, int id) {

            Log.v("上传成功，数据：", response.toString());

            try {

                // "message", "retCode" and "data" are all required, even for success. If any is
                // missing, a JSONException skips every branch and only the dialog is cancelled.
                JSONObject jsonObject = new JSONObject(response);
                String message = jsonObject.getString("message");
                int retCode = jsonObject.getInt("retCode");
                JSONObject data = jsonObject.getJSONObject("data");

                // On 200 the crop is saved and returned. On 500103, offlineTime from data is
                // passed to Offline.LoginOffline. Any other code shows the server's message.
                if (retCode == 200) {
                    generateUriAndReturn();
                    Toast.makeText(ClipImageActivity.this, "更改成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else if (retCode == 500103) {
                    String offlineTime = data.getString("offlineTime");
                    Offline.LoginOffline(context, offlineTime);
                } else {
                    Toast.makeText(ClipImageActivity.this, message.toString(), Toast.LENGTH_SHORT).show();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // This runs after a handled response and after a parse failure alike.
            shapeLoadingDialog.cancel();
        }
    }
}
