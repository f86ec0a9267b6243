/*
 * Polls a server during a Wi-Fi change and lists the devices it reports with changeNet equal to
 * "1". init reads the network details and device code from the Intent, then starts two animations
 * and the 30-second countDownTimer. From its sixth tick on, the timer posts the name plus password
 * and the device code each second, and MyStringCallback collects the reported device ids in
 * result. The first non-empty result shows the list, enables the complete button and cancels the
 * timer. If the timer runs out with result still empty, the failure text is shown instead.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.ChangeWifiBean;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.Titlebar;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.adapter.WifiChangeAdapter;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeWifiAC extends BaseActivity {
    @BindView(R.id.img_config)
    ImageView img_config;
    @BindView(R.id.titlebar)
    Titlebar titlebar;
    @BindView(R.id.tv_config)
    TextView tvTip;
    //无线网络SSID
    private byte[] ssid;
    //wifi名称
    private String wifi_name;
    //wifi密码
    private String wifi_psw;
    //无线网络Password
    private byte[] password;
    /*string类型*/
    private String type;
    /*string类型*/
    private String lick_item;
    //无线网络BSSID
    private byte[] bssid;
    //无线网络DeviceCount
    private byte[] deviceCount;
    //设备编号
    private String deviceCode;
    private Animation operatingAnim;
    @BindView(R.id.c_recyclerView)
    RecyclerView cRecyclerView;
    @BindView(R.id.btn_complete)
    Button btnComplete;
    @BindView(R.id.tv_connect_to_wifi_failed)
    TextView tvConnectToWifiFailed;
    private WifiChangeAdapter adapter;
    @BindView(R.id.ll_tip2)
    LinearLayout llTip2;
    @BindView(R.id.iv_lyq)
    ImageView ivLyq;
    private AnimationDrawable animationDrawable;
    /**
     * Device ids gathered across all poll responses, with no duplicates; whether it is empty when
     * the timer finishes decides if the failure view appears.
     */
    private List<String> result = new ArrayList<>();
    private int anInt;

    @Override
    protected void init() {
        titlebar = (Titlebar) findViewById(R.id.titlebar);
        titlebar.setActivity(this);
        titlebar.setTvTitle("切换WIFI");
        titlebar.setDefaultBackground();
        // Stays disabled until at least one device id arrives in onResponse.
        btnComplete.setEnabled(false);
        Intent intent = getIntent();
        ssid = intent.getByteArrayExtra("ssid");
        password = intent.getByteArrayExtra("password");
        bssid = intent.getByteArrayExtra("bssid");
        deviceCount = intent.getByteArrayExtra("deviceCount");
        type = intent.getStringExtra("type");
        lick_item = intent.getStringExtra("lick_item");
        wifi_name = intent.getStringExtra("wifi_name");
        wifi_psw = intent.getStringExtra("wifi_psw");
        deviceCode = intent.getStringExtra("device_code");
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotating);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        operatingAnim.setRepeatCount(Animation.INFINITE);
        img_config.startAnimation(operatingAnim);
        // Polling starts only after wifi_name, wifi_psw and deviceCode have been read above, since
        // each tick's request uses them.
        countDownTimer.start();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        adapter = new WifiChangeAdapter(this);
        cRecyclerView.setLayoutManager(manager);
        cRecyclerView.setAdapter(adapter);
        // The drawable must be an AnimationDrawable for the cast below; it is stopped and replaced
        // by a still image on success or on timeout.
        ivLyq.setImageResource(R.drawable.wifi_anim);
        animationDrawable = (AnimationDrawable) ivLyq.getDrawable();
        animationDrawable.start();
    }

    @Override
    protected void unInit() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_change_wifi;
    }

    @OnClick(R.id.btn_complete)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_complete:
                finish();
                break;
        }
    }

    /**
     * Counts ticks so that the first five send nothing; requests go out only once count passes 5.
     */
    private int count = 0;
    /**
     * 30000 ms at 1000 ms intervals gives about 30 ticks; with five skipped, up to about 25
     * requests go out, one second apart, without waiting for earlier responses.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(30000, 1000) {
        @Override
        public void onTick(long l) {
            Log.v("1111111111", "11111111111111");
            count++;
            if (count > 5) {
                String url = String.format(NetField.TESTSERVICES, "user/getNetConfInfo2");
                Map<String, String> map = new HashMap<>();
                // The key joins name and password with no separator, e.g. name "home" and password
                // "1234" give "home1234".
                map.put("key", wifi_name + wifi_psw);
                map.put("deviceCode", deviceCode);
                // Request id 100 comes back as the callback's id argument, which MyStringCallback
                // does not read.
                OkHttpUtils.post().params(map).addHeader("loginToken", equipment_id).url(url).id(100).build().execute(new MyStringCallback());
                // the parameters hold the wifi password, so only the url is logged
                Log.v("发送:", url);
            }
        }

        @Override
        public void onFinish() {
            // Only the empty case is handled here; when devices were found, onResponse has already
            // cancelled the timer and updated the views.
            if (result.size() == 0) {
                llTip2.setVisibility(View.GONE);
                btnComplete.setVisibility(View.GONE);
                tvConnectToWifiFailed.setVisibility(View.VISIBLE);
                animationDrawable.stop();
                ivLyq.setImageResource(R.drawable.ic_luyouqi2);
            }
        }
    };

    private boolean isFirst = true;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks, so no new requests are sent after the activity is
        // destroyed; requests already sent can still call back.
        countDownTimer.cancel();
    }

    /**
     * Handles each poll response; errors only log and show a toast, and polling goes on with the
     * next tick.
     */
    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.v("获取失败", call.toString() + "++++" + e.toString());
            Toast.makeText(ChangeWifiAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("获取成功", response.toString());
            try {
                JSONObject objects = new JSONObject(response);
                // A retCode other than 200 is ignored without notice, and a malformed body ends in
                // the catch below.
                if (objects.getInt("retCode") == 200) {
                    JSONObject data = objects.getJSONObject("data");
                    ChangeWifiBean bean = new Gson().fromJson(data.toString(), ChangeWifiBean.class);
                    int j = bean.getRes().size();
                    if (j > 0) {
                        for (int i = 0; i < j; i++) {
                            // Entries missing changeNet or deviceId are skipped, and contains
                            // stops an id reported in several responses from being listed twice,
                            // e.g. responses [A:1, B:0] then [A:1, C:1] leave result as [A, C].
                            if (bean.getRes().get(i).getChangeNet() != null && bean.getRes().get(i).getDeviceId() != null) {
                                if (bean.getRes().get(i).getChangeNet().equals("1") && !result.contains(bean.getRes().get(i).getDeviceId())) {
                                    result.add(bean.getRes().get(i).getDeviceId());
                                }
                            }
                        }
                        // Runs on any response once result is non-empty, but the cancel below
                        // stops later ticks, so normally only one response reaches this.
                        if (result.size() > 0) {
                            adapter.update(result);
                            img_config.clearAnimation();
                            llTip2.setVisibility(View.GONE);
                            cRecyclerView.setVisibility(View.VISIBLE);
                            btnComplete.setEnabled(true);
                            btnComplete.setBackgroundResource(R.drawable.button_lick);
                            countDownTimer.cancel();
                            animationDrawable.stop();
                            ivLyq.setImageResource(R.drawable.luyouqi);
                        }
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
