/*
 * Shows a share code taken from the launching intent and asks the server for a QR payload for it,
 * drawing the returned key as a bitmap. Copy puts the code on the clipboard; the phone button
 * opens the add-member screen, and a success reported back from there becomes this screen's
 * result. Replies are routed by retCode: 200 draws the image, 500103 starts the
 * signed-in-elsewhere handling, anything else shows the server message.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.Titlebar;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.zxing.common.BitmapUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 邀请成员: shows the company code and its QR code to share, and invites by phone number. A
 * member added here is reported to the caller with RESULT_OK.
 */
public class InviteAC extends BaseActivity implements View.OnClickListener {
    /**
     * Set once in init; subclasses can override getCode and phoneInvite to serve another code and
     * invite screen.
     */
    protected String code;
    private ImageView imgQrCode;

    @Override
    protected int getLayout() {
        return R.layout.activity_invite;
    }

    @Override
    protected void init() {
        code = getCode();
        Titlebar titlebar = (Titlebar) findViewById(R.id.titlebar);
        titlebar.setActivity(this);
        titlebar.setTvTitle("邀请成员");
        titlebar.setDefaultBackground();
        ((TextView) findViewById(R.id.tv_invite_code)).setText(code);
        imgQrCode = (ImageView) findViewById(R.id.img_invite_qr_code);
        findViewById(R.id.tv_invite_copy).setOnClickListener(this);
        View invitePhone = findViewById(R.id.btn_invite_phone);
        invitePhone.setOnClickListener(this);
        // Only an administrator adds members by phone; others share the code.
        if (getIntent().getIntExtra("roleCode", 1) != 1) {
            invitePhone.setVisibility(View.GONE);
        }
        getQRCode();
    }

    @Override
    protected void unInit() {

    }

    protected String getCode() {
        return getIntent().getStringExtra("enterpriseId");
    }

    /**
     * The screen that adds a member by phone number.
     */
    protected Intent phoneInvite() {
        Intent intent = new Intent(this, MembersAddAC.class);
        intent.putExtra("company_code", code);
        return intent;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_invite_copy:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(code);
                ToastUtils.show(this, "已复制");
                break;
            case R.id.btn_invite_phone:
                // Request code 1 is the one onActivityResult checks.
                startActivityForResult(phoneInvite(), 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Only the result code is passed on and the screen stays open; the caller receives
            // RESULT_OK when it finishes.
            setResult(RESULT_OK);
        }
    }

    private void getQRCode() {
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        String url = String.format(NetField.ENTERPRISE, "userFamily/getQRCode");
        // Id 100 reaches the callback but is not checked there.
        OkHttpUtils.get().params(map).addHeader("loginToken", equipment_id).url(url).id(100).build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + map.toString());
    }

    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            // Network failures only toast; the code text set in init stays on screen.
            Toast.makeText(InviteAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("二维码，数据--：", response);
            try {
                JSONObject object = new JSONObject(response);
                int retCode = object.getInt("retCode");
                // A reply must carry a data object even when retCode is not 200; without one the
                // exception path runs and no message is shown.
                JSONObject data = object.getJSONObject("data");
                if (retCode == 200) {
                    // The QR encodes the server's key, not the code text shown above it.
                    Bitmap qrCode = BitmapUtils.create2DCode(data.getString("key"));
                    imgQrCode.setImageBitmap(qrCode);
                } else if (retCode == 500103) {
                    Offline.LoginOffline(InviteAC.this, data.getString("offlineTime"));
                } else {
                    Toast.makeText(InviteAC.this, object.getString("message"), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
