/*
 * Fetches a payment order from the server and hands it to the opensdk payment client. Pressing
 * button1 runs SavePower, which posts to the enterprise endpoint. MyStringCallback parses the
 * reply and stores its nested data object in the shared jsonObject. Pressing button then copies
 * the signing fields from jsonObject into a PayReq and sends it through api, which onCreate
 * registers with APP_ID, so button has nothing to send until a button1 request has succeeded.
 * onCreate also hashes the app's first signing certificate to a hex MD5 string through
 * getSignMd5Str and encryptionMD5.
 */
package com.example.dell.xiaoyu.ui.Activity.Pay;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPayActivity extends BaseActivity {

    @BindView(R.id.button)
    Button button;
    @BindView(R.id.button1)
    Button button1;

    private Context context;

    /**
     * Passed to registerApp; the PayReq itself takes its appId from the server reply instead.
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private IWXAPI api;

    /**
     * Written by the network callback and read by the pay button handler; holds the innermost data
     * object of the latest reply.
     */
    private JSONObject jsonObject;

    @Override
    protected void init() {

    }

    @Override
    protected void unInit() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        // The API handle is created and registered before the click listeners are set, so every
        // pay click uses a registered api.
        api = WXAPIFactory.createWXAPI(context, null);

        api.registerApp(APP_ID);
        getSignMd5Str();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PayReq request = new PayReq();

                // A missing key throws at that getString, which leaves that field and every later
                // one unset; the request is still logged and sent below.
                try {
                    request.appId = jsonObject.getString("appid");
                    request.partnerId = jsonObject.getString("partnerid");
                    request.prepayId = jsonObject.getString("prepayid");
                    request.packageValue = jsonObject.getString("package");
                    request.nonceStr = jsonObject.getString("noncestr");
                    request.timeStamp = jsonObject.getString("timestamp");
                    request.sign = jsonObject.getString("sign");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.v("222222", request.appId + "\r\n" + request.partnerId + "\r\n" + request.prepayId + "\r\n" + request.packageValue + "\r\n" + request.nonceStr + "\r\n" + request.timeStamp + "\r\n\r\n" + request.sign + "\r\n");
                api.sendReq(request);
            }
        });
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SavePower();
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.wx_pay_activity;
    }

    public void SavePower() {

        // The map stays empty, so the post carries no form parameters and the identity travels
        // only in the loginToken header.
        Map<String, String> map = new HashMap<>();

        // NetField.ENTERPRISE is used as a format pattern, with this endpoint path substituted
        // into it.
        String url = String.format(NetField.ENTERPRISE, "oor/saveOmsOrderRecordWXTest?");
        OkHttpUtils.post()
                .params(map)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new WXPayActivity.MyStringCallback());
        Log.v("发送:", url + "--" + map.toString());

    }

    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int i) {
            Log.v("获取数据失败", call.toString() + "++++" + e.toString());
            Toast.makeText(WXPayActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int i) {
            Log.v("获取数据成功", response.toString());
            try {
                // The reply is unwrapped twice, as in {"data":{"data":{"appid":...}}}; if a level
                // is missing, the exception is caught and jsonObject keeps the last level that
                // parsed.
                jsonObject = new JSONObject(response);
                jsonObject = jsonObject.getJSONObject("data");
                jsonObject = jsonObject.getJSONObject("data");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取签名字符串
     */
    public String getSignMd5Str() {
        try {
            // Only the first entry of the signatures array is hashed.
            PackageInfo appInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] signatureArr = appInfo.signatures[0].toByteArray();
            return encryptionMD5(signatureArr);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The empty string is returned only when the package lookup fails.
        return "";
    }

    /**
     * 将签名字符串转换成需要的32位签名
     */
    public static String encryptionMD5(byte[] bytes) {
        MessageDigest messageDigest = null;

        StringBuffer buffer = new StringBuffer();
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(bytes);
            byte[] digest = messageDigest.digest();
            // Each byte is masked to 0..255 and written as two lowercase hex digits; 0x0a gives
            // "a" from toHexString, so a leading 0 is added, and the 16 digest bytes yield 32
            // characters.
            for (int i = 0; i < digest.length; i++) {
                if (Integer.toHexString(0xFF & digest[i]).length() == 1) {
                    buffer.append("0").append(Integer.toHexString(0xFF & digest[i]));
                } else {
                    buffer.append(Integer.toHexString(0xFF & digest[i]));
                }
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // If MD5 is unavailable the buffer stays empty and the empty string is returned.
        return buffer.toString();
    }
}
