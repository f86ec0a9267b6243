/*
 * Shows a QR code for an enterprise or a place whose code arrives as the "code" intent extra. init
 * labels the screen by the code's prefix and requests the QR key; the refresh view repeats that
 * request, and the back view closes the screen. MyStringCallback handles the reply in one of three
 * ways. It turns the returned key into a bitmap for the image view, hands retCode 500103 replies
 * to Offline.LoginOffline, or toasts the server message.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.Titlebar;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.zxing.common.BitmapUtils;
import com.google.zxing.WriterException;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * @description 企业/场所二维码页面
 */

public class EnterpriseiIormationAC extends BaseActivity {
    /**
     * Intent extra key that callers must set, because init calls startsWith on the value and a
     * missing extra would throw there.
     */
    public static final String ENTERPRISE_CODE = "code";

    private Titlebar titlebar;
    @BindView(R.id.ior_title)
    TextView iorTitle;
    @BindView(R.id.scan_to_join)
    TextView scanToJoin;
    @BindView(R.id.qr_code)
    ImageView qr_code;
    @BindView(R.id.refresh)
    TextView refresh;
    private String enterpriseCode;

    @Override
    protected void init() {
        enterpriseCode = getIntent().getStringExtra(ENTERPRISE_CODE);

        // A code such as "CP123" gets the enterprise labels; any other prefix gets the place
        // labels.
        if (enterpriseCode.startsWith("CP")){//公司
            iorTitle.setText("企业二维码");
            scanToJoin.setText("扫一扫加入企业");
        } else {
            iorTitle.setText("场所二维码");
            scanToJoin.setText("扫一扫加入场所");
        }
        getQRCode();
    }

    @OnClick({R.id.refresh, R.id.enterprise_manager_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.refresh:
                getQRCode();
                break;
            case R.id.enterprise_manager_back:
                finish();
                break;
        }
    }

    private void getQRCode() {

        Map<String, String> map = new HashMap<>();
        map.put("code", enterpriseCode);

        // Sent as a GET, so the code map goes out as query parameters, with the loginToken header
        // taken from the inherited equipment_id.
        String url = String.format(NetField.ENTERPRISE, "userFamily/getQRCode");
        OkHttpUtils
                .get()
                .params(map)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + map.toString());

    }

    /**
     * okhttp的回调函数
     */
    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.v("失败返回值--", call.toString() + "++++" + e.toString());
            // Nothing else changes here, so the QR image from an earlier successful request stays
            // on screen.
            Toast.makeText(EnterpriseiIormationAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("成功，数据--：", response);
            try {
                JSONObject object = new JSONObject(response);
                int retCode = object.getInt("retCode");
                String message = object.getString("message");

                // data is read before retCode is checked, so a reply without it skips every branch
                // and lands in the catch.
                JSONObject jsonObject = object.getJSONObject("data");
                if (retCode == 200) {
                    String key = jsonObject.getString("key");

                    try {
                        // If encoding fails, the WriterException is only logged and the image view
                        // keeps whatever it showed before.
                        Bitmap qrCode = BitmapUtils.create2DCode(key);
                        qr_code.setImageBitmap(qrCode);
                    } catch (WriterException e) {
                        e.printStackTrace();
                    }
                } else if (retCode == 500103) {
                    String offlineTime = jsonObject.getString("offlineTime");
                    Offline.LoginOffline(EnterpriseiIormationAC.this,offlineTime);
                } else {
                    Toast.makeText(EnterpriseiIormationAC.this, message, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected int getLayout() {
        return R.layout.enterprisei_iormation_ac;
    }

    @Override
    protected void unInit() {

    }

}
