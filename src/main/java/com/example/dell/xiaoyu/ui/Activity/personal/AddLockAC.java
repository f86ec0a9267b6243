/*
 * Runs Wi-Fi provisioning for a new lock and watches for the lock to come online. init reads the
 * network bytes and strings from the intent, then starts an EsptouchAsyncTask4 that broadcasts the
 * SSID and password. It also starts a rotation animation, a router animation and a 60 second
 * timer. From its sixth tick the timer polls the server on each tick, using the network name plus
 * password as key. The first reply entry with changeNet "0" stops the timer and the animations and
 * enables the add button, which passes everything on to ScanAddLockAC. If no such reply comes,
 * onFinish shows the failure text. onDestroy stops both the timer and the broadcast.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.CountDownTimer;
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

import com.espressif.iot.esptouch.EsptouchTask;
import com.espressif.iot.esptouch.IEsptouchListener;
import com.espressif.iot.esptouch.IEsptouchResult;
import com.espressif.iot.esptouch.IEsptouchTask;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.ChangeWifiBean;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.Titlebar;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class AddLockAC extends BaseActivity {

    /**
     * These byte arrays arrive from the starting activity and are passed both to the broadcast
     * task and, unchanged, on to ScanAddLockAC.
     */
    private byte[] ssid;
    private byte[] password;
    private byte[] bssid;
    private byte[] deviceCount;
    private String type;
    private String lick_item;
    private String wifi_name;
    private String wifi_psw;

    private EsptouchAsyncTask4 mTask;
    private Titlebar titlebar;
    private boolean isConfigured = false;
    @BindView(R.id.img_config)
    ImageView img_config;
    @BindView(R.id.btn_add_lock)
    Button btn_add_lock;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_connect_to_wifi_failed)
    TextView tvConnectToWifiFailed;
    @BindView(R.id.tv_config)
    TextView tv_config;
    @BindView(R.id.iv_lyq)
    ImageView ivLyq;
    @BindView(R.id.ll_tip2)
    LinearLayout llTip2;
    private Animation operatingAnim;
    private String list1;
    /**
     * count holds the number of timer ticks so far. It decides when polling starts and is sent to
     * ScanAddLockAC as a string.
     */
    private int count = 0;
    private AnimationDrawable animationDrawable;


    @Override
    protected int getLayout() {
        return R.layout.add_lock_ac;
    }

    @Override
    protected void unInit() {

    }

    @Override
    protected void init() {
        titlebar = (Titlebar) findViewById(R.id.titlebar);
        titlebar.setActivity(this);
        titlebar.setTvTitle("添加设备");
        titlebar.setDefaultBackground();
        // The add button stays disabled until the server reports the device on the network.
        btn_add_lock.setEnabled(false);

        Intent intent=getIntent();
        ssid=intent.getByteArrayExtra("ssid");
        password=intent.getByteArrayExtra("password");
        bssid=intent.getByteArrayExtra("bssid");
        deviceCount=intent.getByteArrayExtra("deviceCount");
        type=intent.getStringExtra("type");
        lick_item=intent.getStringExtra("lick_item");
        wifi_name=intent.getStringExtra("wifi_name");
        wifi_psw=intent.getStringExtra("wifi_psw");
        // 开始发送广播
        mTask = new EsptouchAsyncTask4(this);
        // The argument order is ssid, bssid, password, deviceCount, which differs from the intent
        // order above. doInBackground reads params by these positions.
        mTask.execute(ssid, bssid, password, deviceCount);

        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotating);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        // An infinite repeat count keeps the image spinning until clearAnimation runs on success.
        operatingAnim.setRepeatCount(Animation.INFINITE);
        img_config.startAnimation(operatingAnim);
        countDownTimer.start();

        ivLyq.setImageResource(R.drawable.wifi_anim);
        animationDrawable = (AnimationDrawable) ivLyq.getDrawable();
        animationDrawable.start();
    }

    @OnClick(R.id.btn_add_lock)
    public void AddLock(View view) {
        switch (view.getId()) {
            case R.id.btn_add_lock:
                Intent intent = new Intent(AddLockAC.this, ScanAddLockAC.class);
                intent.putExtra("ssid", ssid);
                intent.putExtra("password", password);
                intent.putExtra("bssid", bssid);
                intent.putExtra("deviceCount", deviceCount);
                intent.putExtra("type", type);
                intent.putExtra("lick_item", lick_item);

                intent.putExtra("wifi_name", wifi_name);
                intent.putExtra("wifi_psw", wifi_psw);
                // count is the tick count at the moment of the tap. With one tick per second it
                // roughly gives elapsed seconds, e.g. 12 after about twelve ticks.
                intent.putExtra("count", String.valueOf(count));


                AddLockAC.this.startActivity(intent);
                break;
        }
    }

    /**
     * The broadcast library may call this off the main thread as each device answers, so the
     * handler posts its work to the UI thread.
     */
    private IEsptouchListener myListener = new IEsptouchListener() {

        @Override
        public void onEsptouchResultAdded(final IEsptouchResult result) {
            onEsptoucResultAddedPerform(result);
        }
    };

    /**
     * Ticks come about every 1000 ms over 60000 ms, so roughly 60 ticks. Polling starts once count
     * reaches 6 and then sends one request per tick, unless a success reply cancels the timer
     * first.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            Log.v("1111111111", "11111111111111");
            count++;
            //当配网时间维持大于5秒且配网不成功时
            if (count > 5) {
                String url = String.format(NetField.TESTSERVICES, "user/getNetConfInfo2");
                Map<String, String> params = new HashMap();
                // The key is the Wi-Fi name followed directly by its password; deviceCode is sent
                // empty.
                params.put("key", wifi_name + wifi_psw);
                params.put("deviceCode","");
                OkHttpUtils
                        .post()
                        .params(params)
                        .addHeader("loginToken", equipment_id)
                        .url(url)
                        .id(100)
                        .build()
                        .execute(new MyStringCallback());
                // the parameters hold the wifi password, so only the url is logged
                Log.v("发送:", url);
            }
        }

        @Override
        public void onFinish() {
            tvTip.setVisibility(View.GONE);
            llTip2.setVisibility(View.GONE);
            btn_add_lock.setVisibility(View.GONE);
            tvConnectToWifiFailed.setVisibility(View.VISIBLE);
            animationDrawable.stop();
            ivLyq.setImageResource(R.drawable.ic_luyouqi2);

        }
    };

    private void onEsptoucResultAddedPerform(final IEsptouchResult result) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Log.v("AddLockAC", result.getBssid() + "is connected to the wifi");
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops further polling requests and keeps onFinish from touching the
        // views of a destroyed activity.
        countDownTimer.cancel();
        if (mTask != null) {
            mTask.cancelEsptouch();

        }
    }

    /**
     * The activity is held weakly so the background task does not keep it alive during the
     * broadcast.
     */
    private class EsptouchAsyncTask4 extends AsyncTask<byte[], Void, List<IEsptouchResult>> {
        private WeakReference<AddLockAC> mActivity;

        // guards the creation of the esptouch task
        private final Object mLock = new Object();

        private IEsptouchTask mEsptouchTask;

        EsptouchAsyncTask4(AddLockAC activity) {
            mActivity = new WeakReference<>(activity);
        }

        void cancelEsptouch() {
            // cancel(true) interrupts the worker thread and stops onPostExecute from running.
            // interrupt stops the Esptouch broadcast if that task was already created.
            cancel(true);
            if (mEsptouchTask != null) {
                mEsptouchTask.interrupt();
            }
        }

        @Override
        protected void onPreExecute() {
            Activity activity = mActivity.get();
        }

        @Override
        protected List<IEsptouchResult> doInBackground(byte[]... params) {
            AddLockAC activity = mActivity.get();
            synchronized (mLock) {
                byte[] ssid = params[0];
                byte[] bssid = params[1];
                byte[] password = params[2];
                byte[] deviceCountData = params[3];
                Context context = activity.getApplicationContext();
                // mEsptouchTask is created under mLock but read without it by cancelEsptouch, so a
                // cancel before this point has nothing to interrupt.
                mEsptouchTask = new EsptouchTask(ssid, bssid, password, context);
                mEsptouchTask.setPackageBroadcast(true);
                mEsptouchTask.setEsptouchListener(activity.myListener);
            }
            // 10 is passed as the expected result count. The call blocks this worker thread until
            // the library returns its list.
            List<IEsptouchResult> resultList = mEsptouchTask.executeForResults(10);
            return resultList;
        }

        @Override
        protected void onPostExecute(List<IEsptouchResult> result) {
            AddLockAC activity = mActivity.get();

            // A null list goes with the message shown here that the port may be in use by another
            // thread.
            if (result == null) {
                Toast.makeText(AddLockAC.this, "Wi-Fi配置败，端口可能被其他线程使用", Toast.LENGTH_LONG).show();
                return;
            }

            int shownCount = 0;
            IEsptouchResult firstResult = result.get(0);
            Log.v("123123", "" + firstResult.isSuc());
            // check whether the task is cancelled and no results received
            if (!firstResult.isCancelled() && firstResult.isSuc()) {
                StringBuilder sb = new StringBuilder();
                for (IEsptouchResult resultInList : result) {
                    sb.append("Esptouch success, bssid = ")
                            .append(resultInList.getBssid())
                            .append(", InetAddress = ")
                            .append(resultInList.getInetAddress().getHostAddress())
                            .append("\n");
                    shownCount++;
                    shownResultCount = shownCount;
                    // At most five results are appended. With seven results, shownCount ends at 5
                    // and the note below reports 2 more.
                    if (shownCount >= 5) {
                        break;
                    }
                }
                if (shownCount < result.size()) {
                    sb.append("\nthere's ").append(result.size() - shownCount).append(" more result(s) without showing\n");
                }
            }
            // Clearing mTask once the task is done makes onDestroy skip cancelling a finished
            // task.
            activity.mTask = null;
        }
    }

    private static final String AES_SECRET_KEY = "1234567890123456";
    private static final boolean AES_ENABLE = false;
    private int shownResultCount;

    // 获取wifi配置信息
    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int i) {
            e.printStackTrace();
            Log.v("获取失败", call.toString() + "++++" + e.toString());
            Toast.makeText(AddLockAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int i) {
            Log.v("获取成功", response.toString());
            try {
                JSONObject jsonObject = new JSONObject(response);
                //请求成功
                if (jsonObject.getInt("retCode") == 200) {

                    JSONObject data = jsonObject.getJSONObject("data");
                    ChangeWifiBean changeWifiBean = new Gson().fromJson(data.toString(), ChangeWifiBean.class);

                    // Only entries whose changeNet equals "0" count as connected; entries with a
                    // null changeNet are skipped by the check below.
                    int size = changeWifiBean.getRes().size();
                    Log.v("size", "" + size);
                    if (size > 0) {
                        for (int j = 0; j < size; j++) {
                            // wifi连接成功
                            if (changeWifiBean.getRes().get(j).getChangeNet() != null && changeWifiBean.getRes().get(j).getChangeNet().equals("0")) {
                                img_config.clearAnimation();
                                img_config.setBackgroundResource(R.mipmap.main_gou);
                                btn_add_lock.setEnabled(true);
                                btn_add_lock.setBackgroundResource(R.drawable.button_lick);
                                tv_config.setText("发现设备连接网络");
                                // Cancelling here ends polling, so onFinish will not later show
                                // the failure state.
                                countDownTimer.cancel();
                                animationDrawable.stop();
                                ivLyq.setImageResource(R.drawable.luyouqi);
                                // break stops after the first connected entry, so the success UI
                                // is applied only once per reply.
                                break;
                            }

                        }
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
