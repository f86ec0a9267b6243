/*
 * Provides the settings screen for the enterprise account: per-user notification windows and
 * switches are restored from the "gestures" SharedPreferences file, and the other rows open
 * related screens, clear the cache or log out. Turning a message switch on opens a time-range
 * picker whose result goes through onSelected into MsgSwitch; turning it off asks for confirmation
 * and then sends status "0". The fields state (1 account, 2 device, 3 lock operation) and TAG
 * (which request kind) are set before each request, so that the single MyStringCallback class can
 * route replies and roll switches back. When logged in, init asks the server for the newest
 * version. Choosing to update downloads the APK on a worker thread, which reports progress through
 * handler. The APK's signatures must match the installed app's before the system installer is
 * started.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.model.VehicleTraceTime;
import com.example.dell.xiaoyu.tools.APKVersionCodeUtils;
import com.example.dell.xiaoyu.tools.DataCleanManager;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.PickTimeDialog;
import com.example.dell.xiaoyu.tools.SharedPreferencesHelper;
import com.example.dell.xiaoyu.tools.Titlebar;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.Login.MainActivity;
import com.example.dell.xiaoyu.ui.Activity.XiaoYuAC;
import com.example.dell.xiaoyu.ui.Activity.personal.HelpAC;
import com.example.dell.xiaoyu.ui.Activity.personal.MessageSetAC;
import com.example.dell.xiaoyu.ui.Activity.personal.OinionFeedbackAC;
import com.example.dell.xiaoyu.ui.Activity.personal.PolicyAC;
import com.example.dell.xiaoyu.ui.Activity.personal.ThemeAC;
import com.example.dell.xiaoyu.ui.Activity.personal.password.PasswordSetAC;
import com.example.dell.xiaoyu.ui.listener.IPickTimeDialogListener;
import com.example.dell.xiaoyu.ui.other.CancelOrOkDialog;
import com.example.dell.xiaoyu.ui.other.FingerDialog;
import com.example.dell.xiaoyu.ui.other.MyDownLoadDialog;
import com.example.dell.xiaoyu.ui.other.VersionUtil;
import com.example.dell.xiaoyu.ui.view.TimePickerView;
import com.example.zhouwei.library.CustomPopWindow;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Implements the picker listener so that onSelected and onCancel receive the chosen range or the
 * dismissal, and the picker key listener so that run receives key events from the picker dialog.
 */
public class EnterpriseSetAC extends BaseActivity implements IPickTimeDialogListener<VehicleTraceTime>, PickTimeDialog.onKeyListener {

    /**
     * Opened on the "gestures" file in init. Most keys here are prefixed with user_id so each user
     * keeps separate settings; "user_id", the other login fields and "updateLater" are stored
     * without a prefix.
     */
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * The three message switches can be flipped back by code when a request fails. Their listeners
     * ignore such calls because they act only while the button is pressed.
     */
    @BindView(R.id.sw_equipment_msg)
    Switch sw_equipment_msg;

    @BindView(R.id.sw_lock_msg)
    Switch sw_lock_msg;

    @BindView(R.id.re_cache)
    RelativeLayout re_cache;
    @BindView(R.id.tv_update_dot)
    ImageView tvUpdateDot;
    @BindView(R.id.tv_cur_version)
    TextView tvCurVersion;


    @BindView(R.id.re_update)
    RelativeLayout reUpdate;

    @BindView(R.id.re_equipment_msg)
    RelativeLayout re_equipment_msg;

    @BindView(R.id.re_lock_msg)
    RelativeLayout re_lock_msg;
    @BindView(R.id.re_theme)
    RelativeLayout reTheme;
    @BindView(R.id.re_opinion)
    RelativeLayout re_opinion;
    @BindView(R.id.re_xiaoyu)
    RelativeLayout re_xiaoyu;

    @BindView(R.id.re_help)
    RelativeLayout re_help;
    @BindView(R.id.re_account_msg)
    RelativeLayout re_account_msg;
    @BindView(R.id.re_go_msg)
    RelativeLayout re_go_msg;
    @BindView(R.id.re_user_pro_set)
    RelativeLayout reUserProSet;
    @BindView(R.id.sw_1account_msg)
    Switch sw_1account_msg;
    @BindView(R.id.tv_1account_msg)
    TextView tv_1account_msg;
    @BindView(R.id.tv_equipment_msg)
    TextView tv_equipment_msg;
    @BindView(R.id.tv_lock_msg)
    TextView tv_lock_msg;
    @BindView(R.id.tv_go_msg)
    TextView tv_go_msg;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.re_login_out)
    Button reLoginOut;
    @BindView(R.id.ly_prompt_msg)
    LinearLayout ly_prompt_msg;//消息提示配置
    @BindView(R.id.sw_recommend)
    Switch sw_recommend;//推荐状态设置

    /**
     * 1 means the recommend switch shows checked, and any other value means unchecked. It is read
     * once in init with a default of 0 and is not written back after postRecommend.
     */
    private int enable_recommen;


    /**
     * Reused for whichever switch-off confirmation dialog is currently being built.
     */
    private AlertDialog.Builder builder;
    /**
     * True when the unprefixed "user_id" preference is non-empty, decided in init. It gates the
     * account rows and the update row, and it hides the logout button and the account range when
     * false.
     */
    private boolean isLogin;

    private Titlebar titlebar;
    /**
     * Records which message category the pending picker or request belongs to: 1 account, 2
     * device, 3 lock operation. It must be set before MsgSwitch runs, because MsgSwitch,
     * MyStringCallback and onCancel all pick their switch and keys from it.
     */
    private int state;
    /**
     * Held as HH:mm. The stored value carries seconds, and init and onStart cut off its last three
     * characters, so "08:30:00" becomes "08:30".
     */
    private String acc_msg_rec_start_at;  //账户消息接收开始时间
    private String acc_msg_rec_end_at;  //账户消息接收结束时间
    private String dev_msg_rec_start_at;  //设备消息接收开始时间
    private String dev_msg_rec_end_at;  //设备消息接收结束时间
    private String ops_msg_rec_start_at;  //锁操作消息接收开始时间
    private String ops_msg_rec_end_at;  //锁操作消息接收结束时间


    /**
     * Holds "begin-end" as built by MsgSwitch, and only when enabling. onResponse splits it at
     * fixed offsets 0–5 and 6–end, so both times must be five-character HH:mm values. For example,
     * "08:30-22:00" is saved as "08:30:00" and "22:00:00".
     */
    private String acc_msg_rec;  //账户消息接收
    private String dev_msg_rec;  //设备消息接收
    private String ops_msg_rec;  //锁操作消息接收
    /**
     * Created in downloadNow; handler updates and dismisses it from the download progress
     * messages.
     */
    private MyDownLoadDialog myDialog;
    /**
     * The installed app's version name, compared against the server's versionName to decide
     * whether the update dot appears.
     */
    private String curVersion;
    private String versionName;
    private String tips;
    /**
     * Download URL taken from the version reply; startDownload opens it.
     */
    private String versionPath;
    private CustomPopWindow mCustomPopWindow;
    private Context context;
    /**
     * APK path written by the download thread and read later by installNewVersion and
     * onActivityResult on the main thread.
     */
    private String locFile;

    /**
     * Restores the stored time windows and switch states, attaches the listeners, shows the cache
     * size and version, and decides isLogin. The account-message click listener reads isLogin when
     * clicked, so it sees the value that is set further down in this method.
     */
    @Override
    @SuppressLint("SetTextI18n")
    protected void init() {
        titlebar = findViewById(R.id.titlebar);
        titlebar.setActivity(this);
        titlebar.setTvTitle("设置");
        titlebar.setDefaultBackground();
        context = this;//开启全局context
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "gestures");
        // When no value is stored, the defaults "00:01:00" and "23:59:00" are trimmed to "00:01"
        // and "23:59". The labels then read "00:01-23:59".
        acc_msg_rec_start_at = sharedPreferencesHelper.getStringSharedPreference(user_id + "acc_msg_rec_start_at", "00:01:00");
        acc_msg_rec_start_at = acc_msg_rec_start_at.substring(0, acc_msg_rec_start_at.length() - 3);
        acc_msg_rec_end_at = sharedPreferencesHelper.getStringSharedPreference(user_id + "acc_msg_rec_end_at", "23:59:00");
        acc_msg_rec_end_at = acc_msg_rec_end_at.substring(0, acc_msg_rec_end_at.length() - 3);
        dev_msg_rec_start_at = sharedPreferencesHelper.getStringSharedPreference(user_id + "dev_msg_rec_start_at", "00:01:00");
        dev_msg_rec_start_at = dev_msg_rec_start_at.substring(0, dev_msg_rec_start_at.length() - 3);
        dev_msg_rec_end_at = sharedPreferencesHelper.getStringSharedPreference(user_id + "dev_msg_rec_end_at", "23:59:00");
        dev_msg_rec_end_at = dev_msg_rec_end_at.substring(0, dev_msg_rec_end_at.length() - 3);
        ops_msg_rec_start_at = sharedPreferencesHelper.getStringSharedPreference(user_id + "ops_msg_rec_start_at", "00:01:00");
        ops_msg_rec_start_at = ops_msg_rec_start_at.substring(0, ops_msg_rec_start_at.length() - 3);
        ops_msg_rec_end_at = sharedPreferencesHelper.getStringSharedPreference(user_id + "ops_msg_rec_end_at", "23:59:00");
        ops_msg_rec_end_at = ops_msg_rec_end_at.substring(0, ops_msg_rec_end_at.length() - 3);
        tv_1account_msg.setText(acc_msg_rec_start_at + "-" + acc_msg_rec_end_at);
        tv_equipment_msg.setText(dev_msg_rec_start_at + "-" + dev_msg_rec_end_at);
        tv_lock_msg.setText(ops_msg_rec_start_at + "-" + ops_msg_rec_end_at);
        // Each switch defaults to on when its user-prefixed key is missing. The checked state is
        // restored before swlick attaches listeners, so restoring does not send a request.
        sw_1account_msg.setChecked(sharedPreferencesHelper.getbooleanSharedPreference(user_id + "account_msg_status", true));
        sw_1account_msg.isChecked();
        sw_equipment_msg.setChecked(sharedPreferencesHelper.getbooleanSharedPreference(user_id + "device_msg_status", true));
        sw_equipment_msg.isChecked();
        sw_lock_msg.setChecked(sharedPreferencesHelper.getbooleanSharedPreference(user_id + "lock_operate_msg_status", true));
        sw_lock_msg.isChecked();
        // Read before swlick, which uses it to set the recommend switch.
        enable_recommen = sharedPreferencesHelper.getintSharedPreference(user_id + "enable_recommen", 0);
        swlick();
        re_account_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLogin) {
                    goToLogin();
                    return;
                }
                startActivity(new Intent(context, MessageSetAC.class));
            }
        });
        // Shows the size DataCleanManager reports. If that call fails, tv_num keeps its layout
        // text.
        try {
            String dataSize = DataCleanManager.getTotalCacheSize(this);
            tv_num.setText(dataSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Login is judged only by a non-empty stored "user_id". A logged-out user has no logout
        // button and an empty account range label.
        String userId = sharedPreferencesHelper.getStringSharedPreference("user_id", "");
        if (userId.length() != 0) {
            isLogin = true;
        } else {
            isLogin = false;
            reLoginOut.setVisibility(View.GONE);
            tv_1account_msg.setText("");
        }
        curVersion = APKVersionCodeUtils.getVerName(this);
        tvCurVersion.setText("当前版本V" + curVersion);
        // The version reply may make tvUpdateDot visible; the update row's click handler relies on
        // that dot.
        if (isLogin) {
            getNewVersion();
        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.e("123", "onRestoreInstanceState");
    }

    /**
     * Puts equipment_id into the saved state under "token". onRestoreInstanceState in this class
     * only logs and does not read it back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.e("123", "onSaveInstanceState");
        outState.putString("token", equipment_id);
    }

    /**
     * Attaches the change listeners for the recommend switch and the three message switches. Each
     * listener checks isPressed, so setChecked calls made by code (restoring, rolling back) never
     * start a request or open a dialog.
     */
    private void swlick() {
        //推荐设置
        sw_recommend.setChecked(enable_recommen == 1 ? true : false);
        // Only a user touch posts the new recommend state. If the request fails, the switch is not
        // rolled back, because onError reverts only for TAG_SETINFO.
        sw_recommend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isPressed()) {
                    postRecommend(sw_recommend.isChecked());
                }
            }

        });

        //账号消息
        sw_1account_msg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Account messages. On: state becomes 1 and a picker opens, prefilled with the current
            // window. Off: a confirmation dialog opens.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isPressed()) {
                    boolean isOpenAccount = sw_1account_msg.isChecked();
                    if (isOpenAccount) {
                        state = 1;
                        // The picker limits selection to hours and minutes. Its result reaches
                        // onSelected, and its dismissal reaches onCancel; both of these use state
                        // to find this switch.
                        new PickTimeDialog(EnterpriseSetAC.this)
                                .setMaxTime(Calendar.getInstance())
                                .setOnPickTimeDialogListener(EnterpriseSetAC.this)
                                .create(acc_msg_rec_start_at, acc_msg_rec_end_at, "账号消息")
                                .cantlable()
                                .setOnKeyListener(EnterpriseSetAC.this)
                                .setType(TimePickerView.Type.HOURS_MINS);
                    } else {
                        // The dialog cannot be cancelled, so the user must choose a button. The
                        // button labelled confirm sits in the negative slot and sends status "0"
                        // with empty times, while the cancel button sits in the positive slot and
                        // restores the switch.
                        builder = new AlertDialog.Builder(context);
                        builder.setCancelable(false);
                        builder.setTitle("提示");
                        builder.setMessage("关闭消息通知后，如有新消息将只接收，不再通知提示");
                        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                state = 1;
                                MsgSwitch("0", "", "");
                            }
                        });
                        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The touch has already turned the switch off, so inverting it
                                // puts it back on without a request, since it is not pressed.
                                sw_1account_msg.setChecked(!sw_1account_msg.isChecked());
                            }
                        });
                        builder.show();
                    }
                }
            }
        });

        //设备消息
        sw_equipment_msg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Device messages follow the same flow as the account switch, with state 2 and the
            // dev_ window.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isPressed()) {
                    boolean isOpenEqu = sw_equipment_msg.isChecked();
                    if (isOpenEqu) {
                        state = 2;
                        new PickTimeDialog(EnterpriseSetAC.this)
                                .setMaxTime(Calendar.getInstance())
                                .setOnPickTimeDialogListener(EnterpriseSetAC.this)
                                .create(dev_msg_rec_start_at, dev_msg_rec_end_at, "设备消息")
                                .cantlable()
                                .setOnKeyListener(EnterpriseSetAC.this)
                                .setType(TimePickerView.Type.HOURS_MINS);
                    } else {
                        // Confirming the turn-off sends status "0" for state 2, and cancelling
                        // inverts the switch back to on.
                        builder = new AlertDialog.Builder(context);
                        builder.setCancelable(false);
                        builder.setTitle("提示");
                        builder.setMessage("关闭消息通知后，如有新消息将只接收，不再通知提示");
                        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                state = 2;
                                MsgSwitch("0", "", "");
                            }
                        });
                        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                sw_equipment_msg.setChecked(!sw_equipment_msg.isChecked());
                            }
                        });
                        builder.show();
                    }
                }
            }
        });

        //锁操作消息
        sw_lock_msg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Lock-operation messages follow the same flow, with state 3 and the ops_ window.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isPressed()) {
                    boolean isOpenLock = sw_lock_msg.isChecked();
                    if (isOpenLock) {
                        state = 3;
                        new PickTimeDialog(EnterpriseSetAC.this)
                                .setMaxTime(Calendar.getInstance())
                                .setOnPickTimeDialogListener(EnterpriseSetAC.this)
                                .create(ops_msg_rec_start_at, ops_msg_rec_end_at, "锁操作消息")
                                .cantlable()
                                .setOnKeyListener(EnterpriseSetAC.this)
                                .setType(TimePickerView.Type.HOURS_MINS);
                    } else {
                        // Confirming the turn-off sends status "0" for state 3, and cancelling
                        // inverts the switch back to on.
                        builder = new AlertDialog.Builder(context);
                        builder.setCancelable(false);
                        builder.setTitle("提示");
                        builder.setMessage("关闭消息通知后，如有新消息将只接收，不再通知提示");
                        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                state = 3;
                                MsgSwitch("0", "", "");
                            }
                        });
                        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                sw_lock_msg.setChecked(!sw_lock_msg.isChecked());
                            }
                        });
                        builder.show();
                    }
                }
            }
        });

    }

    /**
     * Request kinds stored in TAG.
     */
    private static final int TAG_SETINFO = 1;
    private static final int TAG_VERSION = 2;
    private static final int TAG_SETRECOM = 3;

    /**
     * Set by each request method just before sending. MyStringCallback reads it when a reply
     * arrives, so a reply is handled as the kind of the most recently started request.
     */
    private int TAG;

    /**
     * Posts the recommend flag as "1" or "0" along with userId. The login token travels in the
     * loginToken header, and the request id is 100, the same id the other requests use.
     */
    private void postRecommend(boolean newStatus) {
        TAG = TAG_SETRECOM;
        Map<String, String> params = new HashMap<>();
        params.put("newStatus", newStatus ? "1" : "0");
        params.put("userId", user_id);
        // The endpoint path is formatted into the NetField.TESTSERVICES base.
        String url = String.format(NetField.TESTSERVICES, "user/modifyRecommenStatus ");
        OkHttpUtils.post().params(params).addHeader("loginToken", equipment_id).url(url).id(100).build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }

    /**
     * The shared reply handler for all three request kinds. It branches on TAG, and for message
     * settings it also branches on state.
     */
    private class MyStringCallback extends StringCallback {

        /**
         * A network failure undoes the switch flip for message settings only. The recommend switch
         * and the version check just show a toast.
         */
        @Override
        public void onError(Call call, Exception e, int id) {
            if (TAG == TAG_SETINFO) {
                if (state == 1) {
                    sw_1account_msg.setChecked(!sw_1account_msg.isChecked());
                } else if (state == 2) {
                    sw_equipment_msg.setChecked(!sw_equipment_msg.isChecked());
                } else if (state == 3) {
                    sw_lock_msg.setChecked(!sw_lock_msg.isChecked());
                }
            }
            Log.v("消息失败返回值", call.toString() + "++++");
            Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
        }

        /**
         * Expects JSON with message, retCode and a data object. All three are read before retCode
         * is checked, so a reply without "data", even an error reply, ends in the catch block.
         */
        @Override
        public void onResponse(String response, int id) {
            Log.v("消息成功返回值", response.toString() + "++++" + id);
            try {
                JSONObject resp = new JSONObject(response);
                String message = resp.getString("message");
                int retCode = resp.getInt("retCode");
                JSONObject data = resp.getJSONObject("data");
                // retCode 200 is success for every request kind.
                if (retCode == 200) {
                    if (TAG == TAG_SETINFO) {
                        // The server's flag, not the touch, decides the final switch state, and
                        // that state is saved under the user-prefixed status key.
                        boolean flag = data.getBoolean("flag");
                        if (state == 1) {
                            sw_1account_msg.setChecked(flag);
                            sharedPreferencesHelper.put(user_id + "account_msg_status", sw_1account_msg.isChecked());
                            // Only the account row shows the off label. When off, the device and
                            // lock rows keep their earlier text.
                            if (!sw_1account_msg.isChecked()) {
                                tv_1account_msg.setText("关闭");
                            } else {
                                tv_1account_msg.setText(acc_msg_rec);
                                // Converts the HH:mm range back to the stored HH:mm:ss form. For
                                // example, "07:00-21:30" becomes "07:00:00" and "21:30:00", which
                                // init later trims back to "07:00" and "21:30".
                                sharedPreferencesHelper.put(user_id + "acc_msg_rec_start_at", acc_msg_rec.substring(0, 5) + ":00");
                                sharedPreferencesHelper.put(user_id + "acc_msg_rec_end_at", acc_msg_rec.substring(6, acc_msg_rec.length()) + ":00");
                            }
                        } else if (state == 2) {
                            sw_equipment_msg.setChecked(flag);
                            sharedPreferencesHelper.put(user_id + "device_msg_status", sw_equipment_msg.isChecked());
                            if (sw_equipment_msg.isChecked()) {
                                tv_equipment_msg.setText(dev_msg_rec);
                                sharedPreferencesHelper.put(user_id + "dev_msg_rec_start_at", dev_msg_rec.substring(0, 5) + ":00");
                                sharedPreferencesHelper.put(user_id + "dev_msg_rec_end_at", dev_msg_rec.substring(6, dev_msg_rec.length()) + ":00");
                            }

                        } else if (state == 3) {
                            sw_lock_msg.setChecked(flag);
                            sharedPreferencesHelper.put(user_id + "lock_operate_msg_status", sw_lock_msg.isChecked());
                            if (sw_lock_msg.isChecked()) {
                                tv_lock_msg.setText(ops_msg_rec);
                                sharedPreferencesHelper.put(user_id + "ops_msg_rec_start_at", ops_msg_rec.substring(0, 5) + ":00");
                                sharedPreferencesHelper.put(user_id + "ops_msg_rec_end_at", ops_msg_rec.substring(6, ops_msg_rec.length()) + ":00");
                            }
                        }
                        Toast.makeText(context, "设置成功", Toast.LENGTH_SHORT).show();
                    } else if (TAG == TAG_VERSION) {
                        // A negative compareVersion result means the installed version is older
                        // than versionName. Only then does the dot appear, and the update row uses
                        // that dot to choose between the popup and the "already latest" toast.
                        versionName = data.getString("version_name");
                        tips = data.getString("tips");
                        versionPath = data.getString("version_path");
                        Log.v("version:", curVersion + "," + versionName);
                        if (VersionUtil.compareVersion(curVersion, versionName) < 0) {
                            tvUpdateDot.setVisibility(View.VISIBLE);
                        }
                    } else if (TAG == TAG_SETRECOM) {
                        Toast.makeText(context, "设置成功", Toast.LENGTH_SHORT).show();
                    }
                } else if (retCode == 500103) {
                    String offlineTime = data.getString("offlineTime");
                    Offline.LoginOffline(context, offlineTime);
                } else if (TAG == TAG_SETINFO) {
                    Toast.makeText(context, "设置失败", Toast.LENGTH_SHORT).show();
                    if (state == 1) {
                        sw_1account_msg.setChecked(!sw_1account_msg.isChecked());
                    } else if (state == 2) {
                        sw_equipment_msg.setChecked(!sw_equipment_msg.isChecked());
                    } else if (state == 3) {
                        sw_lock_msg.setChecked(!sw_lock_msg.isChecked());
                    }
                } else if (TAG == TAG_VERSION) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                if (TAG == TAG_SETINFO) {
                    if (state == 1) {
                        sw_1account_msg.setChecked(!sw_1account_msg.isChecked());
                    } else if (state == 2) {
                        sw_equipment_msg.setChecked(!sw_equipment_msg.isChecked());
                    } else if (state == 3) {
                        sw_lock_msg.setChecked(!sw_lock_msg.isChecked());
                    }
                    Toast.makeText(context, "设置失败", Toast.LENGTH_SHORT).show();
                }
                e.printStackTrace();
            }

        }
    }

    /**
     * Sends one category's status together with its window. With status "1" it also records
     * "begin-end" for onResponse to save. The status parameter name depends on state, so state
     * must be 1 to 3 or no status field is sent.
     */
    public void MsgSwitch(String status, String beginTime, String endTime) {
        TAG = TAG_SETINFO;
        Map<String, String> params = new HashMap<>();
        if (state == 1) {
            if (status.equals("1")) {
                acc_msg_rec = beginTime + "-" + endTime;
            }
            params.put("accountMsgStatus", status);
        } else if (state == 2) {
            if (status.equals("1")) {
                dev_msg_rec = beginTime + "-" + endTime;
            }
            params.put("deviceMsgStatus", status);
        } else if (state == 3) {
            if (status.equals("1")) {
                ops_msg_rec = beginTime + "-" + endTime;
            }
            params.put("lockOperateMsgStatus", status);
        }

        // beginTime and endTime are always sent, and they are empty strings when disabling.
        params.put("beginTime", beginTime);
        params.put("endTime", endTime);
        params.put("userId", user_id);

        String url = String.format(NetField.TESTSERVICES, "user/updateInformation?");
        OkHttpUtils.post().params(params).addHeader("loginToken", equipment_id).url(url).id(100).build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }

    /**
     * GETs the latest version record with type=1. The reply fills versionName, tips and
     * versionPath.
     */
    private void getNewVersion() {
        TAG = TAG_VERSION;
        String url = String.format(NetField.TESTSERVICES, "download/downloadAPK");
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        OkHttpUtils.get().params(params).addHeader("loginToken", equipment_id).url(url).id(100).build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }


    /**
     * Receives key events from the picker and only logs them.
     */
    @Override
    public void run(DialogInterface dialog, int keyCode, KeyEvent event) {
        Log.v("烦的死的方式:", "====");
    }

    /**
     * Formats the picked start and end as HH:mm. For example, 08:30 and 22:00 call MsgSwitch("1",
     * "08:30", "22:00"), which sets the current category's range to "08:30-22:00".
     */
    @Override
    public void onSelected(VehicleTraceTime selected) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        MsgSwitch("1", format.format(selected.getStartTime().getTime()), format.format(selected.getEndTime().getTime()));
    }

    /**
     * The picker was dismissed, so the switch that opened it (chosen by state) is inverted back to
     * off without a request.
     */
    @Override
    public void onCancel() {
        if (state == 1) {
            sw_1account_msg.setChecked(!sw_1account_msg.isChecked());
        } else if (state == 2) {
            sw_equipment_msg.setChecked(!sw_equipment_msg.isChecked());
        } else if (state == 3) {
            sw_lock_msg.setChecked(!sw_lock_msg.isChecked());
        }
    }

    /**
     * Shows a toast asking the user to log in, then opens the login screen.
     */
    private void goToLogin() {
        ToastUtils.show(this, "请登录后重试");
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    protected int getLayout() {
        return R.layout.enterprise_set_ac;
    }

    /**
     * Routes clicks on the bound rows. Password settings need login and send a logged-out user to
     * the login screen; the update row does nothing when logged out. The remaining rows open their
     * screens without a login check.
     */
    @OnClick({R.id.re_account, R.id.re_update, R.id.re_help, R.id.re_cache, R.id.re_theme,
            R.id.re_opinion, R.id.re_go_msg, R.id.re_xiaoyu, R.id.re_login_out, R.id.re_user_pro_set})
    public void lick(View v) {
        switch (v.getId()) {
            case R.id.re_account:
                if (!isLogin) {
                    goToLogin();
                    return;
                }
                startActivity(new Intent(this, PasswordSetAC.class));
                break;
            case R.id.re_update:
                if (!isLogin) {
                    return;
                }
                // The dot is visible only after a version reply that is newer than the installed
                // version, so an unchecked or failed check reports the app as up to date.
                if (tvUpdateDot.getVisibility() == View.VISIBLE) {
                    showUpdate();
                } else {
                    ToastUtils.show(this, "当前已是最新版本");
                }
                break;
            case R.id.re_help:
                startActivity(new Intent(this, HelpAC.class));
                break;
            case R.id.re_cache:
                // On confirmation, clears the app cache and deletes the "yuqidata" directory on
                // external storage. The size label is refreshed whether or not that deletion
                // succeeds.
                FingerDialog dialog = new FingerDialog(this, "提示", "是否清除缓存", false) {

                    @Override
                    public void ok() {
                        dismiss();
                        DataCleanManager.clearAllCache(EnterpriseSetAC.this);
                        String yuqidata = Environment.getExternalStorageDirectory().getPath() + "/yuqidata";
                        boolean yuqidataDel = DataCleanManager.deleteDir(new File(yuqidata));
                        if (yuqidataDel) {
                            try {
                                String dataSize = DataCleanManager.getTotalCacheSize(EnterpriseSetAC.this);
                                tv_num.setText(dataSize);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Log.v("YES", "YES");
                        } else {
                            Log.v("NO", "NO");
                            try {
                                String dataSize = DataCleanManager.getTotalCacheSize(EnterpriseSetAC.this);
                                tv_num.setText(dataSize);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void cancel1() {
                        super.cancel();
                    }
                };
                dialog.setCancelText("否");
                dialog.setOkText("是");
                dialog.show();
                break;
            case R.id.re_theme:
                startActivity(new Intent(this, ThemeAC.class));
                break;
            case R.id.re_opinion:
                startActivity(new Intent(this, OinionFeedbackAC.class));
                break;
            // Opens the system app-details page, where notification permission can be changed.
            case R.id.re_go_msg:
                getAppDetailSettingIntent(this);
                break;
            case R.id.re_xiaoyu://关于小羽
                startActivity(new Intent(this, XiaoYuAC.class));
                break;
            case R.id.re_login_out:
                // On confirmation, removes the push alias for sequence, closes all activities, and
                // opens MainActivity with isLoginOut set to true. It then blanks the stored login
                // fields and the in-memory user fields.
                CancelOrOkDialog cancelOrOkDialog = new CancelOrOkDialog(context, "确定退出登录") {
                    @Override
                    public void ok() {
                        super.ok();
                        dismiss();
                        JPushInterface.deleteAlias(context, sequence);//清除极光推荐id和用户绑定关系，用户推出就不能接收极光推送消息
                        Intent intent = new Intent(EnterpriseSetAC.this, MainActivity.class);
                        closeAll();//关闭所有activity
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isLoginOut", true);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        sharedPreferencesHelper.put("user_id", "");
                        sharedPreferencesHelper.put("user_name", "");
                        sharedPreferencesHelper.put("user_phone", "");
                        sharedPreferencesHelper.put("true_name", "");
                        sharedPreferencesHelper.put("lock_num", 0);
                        sharedPreferencesHelper.put("user_img_path", "");
                        sharedPreferencesHelper.put("net_address_t", "");
                        sharedPreferencesHelper.put("net_address_e", "");
                        sharedPreferencesHelper.put("net_address_m", "");
                        sharedPreferencesHelper.put("net_address_p", "");
                        user_id = "";
                        user_phone = "";
                        user_name = "";
                        enterprise_name = "";
                        enterprise_id = "";
                        true_name = "";
                        lock_num = 0;
                        // With the NetField bases emptied, String.format on NetField.TESTSERVICES
                        // yields an empty URL until the bases are set again.
                        NetField.TESTSERVICES = "";
                        NetField.ENTERPRISE = "";
                        NetField.MALL = "";
                        NetField.MALL_PAY = "";
                    }

                    @Override
                    public void cancel1() {
                        super.cancel();
                    }
                };
                cancelOrOkDialog.show();
                break;
            case R.id.re_user_pro_set://用户协议
                Intent intent = new Intent(context, PolicyAC.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds the update popup with the server's tips and wires its buttons. The popup is shown
     * centred over the update row with a dimmed background.
     */
    private void showUpdate() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_update, null);
        TextView update_tips = contentView.findViewById(R.id.update_tips);
        update_tips.setText(tips);
        handleLogic(contentView);
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(contentView)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .enableBackgroundDark(true)
                .create();
        mCustomPopWindow.showAtLocation(reUpdate, Gravity.CENTER, 0, 0);
    }

    /**
     * On API 9 and above, uses the application-details settings action with a package URI. On
     * older versions, it opens the InstalledAppDetails activity with the package name as an extra.
     * NEW_TASK is added so the intent can start from the passed context.
     */
    private void getAppDetailSettingIntent(Context context) {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", "com.example.dell.ble", null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", "com.example.dell.ble");
        }
        startActivity(localIntent);
    }


    /**
     * Re-reads only the account window and status each time the screen starts; the device and lock
     * labels are set only in init and by replies. It returns early when isKill is set.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (isKill) return;
        Log.v("获取数据", NotificationManagerCompat.from(context).areNotificationsEnabled() + "111");
        acc_msg_rec_start_at = sharedPreferencesHelper.getStringSharedPreference(user_id + "acc_msg_rec_start_at", "00:01:00");
        acc_msg_rec_start_at = acc_msg_rec_start_at.substring(0, acc_msg_rec_start_at.length() - 3);
        acc_msg_rec_end_at = sharedPreferencesHelper.getStringSharedPreference(user_id + "acc_msg_rec_end_at", "23:59:00");
        acc_msg_rec_end_at = acc_msg_rec_end_at.substring(0, acc_msg_rec_end_at.length() - 3);
        // The range is shown only when the stored status is on and the user is logged in;
        // otherwise the label is blanked.
        boolean accountStatus = sharedPreferencesHelper.getbooleanSharedPreference(user_id + "account_msg_status", true);
        if (accountStatus) {
            tv_1account_msg.setText(acc_msg_rec_start_at + "-" + acc_msg_rec_end_at);
        } else {
            tv_1account_msg.setText("");
        }

        sw_1account_msg.isChecked();
        if (!isLogin) {
            tv_1account_msg.setText("");
        }
    }

    /**
     * Both popup buttons dismiss the popup first. OK then starts the download, and cancel records
     * the skipped version.
     */
    private void handleLogic(View contentView) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
                int id = v.getId();
                switch (id) {
                    case R.id.update_ok_tv:
                        downloadNow();
                        break;
                    case R.id.update_cancel_tv:
                        updateLater();
                        break;
                }
            }
        };
        contentView.findViewById(R.id.update_ok_tv).setOnClickListener(listener);
        contentView.findViewById(R.id.update_cancel_tv).setOnClickListener(listener);
    }

    /**
     * Stores the declined version under the unprefixed "updateLater" key; this class does not read
     * it.
     */
    private void updateLater() {
        sharedPreferencesHelper.put("updateLater", versionName);
    }

    /**
     * The progress dialog cannot be cancelled, so it stays until handler reports completion or
     * failure.
     */
    private void downloadNow() {
        myDialog = new MyDownLoadDialog(this);
        myDialog.setCancelable(false);
        myDialog.show();
        startDownload();
    }

    /**
     * Created on the thread that constructs the activity, so messages from the download thread are
     * handled on the UI thread. what=1 carries an integer percent and what=2 marks failure.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == 1) {//下载进度
                int progress = Integer.parseInt(msg.obj.toString());
                // Below 100 only moves the bar. Reaching 100 or more closes the dialog and starts
                // installNewVersion, which reads locFile.
                if (progress < 100) {
                    myDialog.setProgress(progress);
                } else {
                    myDialog.dismiss();
                    ToastUtils.show(EnterpriseSetAC.this, "下载完成");
                    installNewVersion();
                }
            } else if (msg.what == 2) {
                myDialog.dismiss();
                ToastUtils.show(EnterpriseSetAC.this, "下载失败");
            }
        }
    };

    /**
     * Returns "<external files dir>/apk/app-release.apk" and creates the apk folder if it is
     * missing. Every download reuses this one path.
     */
    private String getLocFilePath() {
        String locpath = getExternalFilesDir(null).getAbsolutePath() + "/apk";
        File file = new File(locpath);
        if (!file.exists()) {
            file.mkdir();
        }
        locpath += "/app-release.apk";
        return locpath;
    }

    /**
     * Downloads versionPath to locFile on a new thread and posts a progress message after every
     * chunk of up to 1024 bytes.
     */
    private void startDownload() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    locFile = getLocFilePath();
                    String locPathDirs = locFile.substring(0, locFile.lastIndexOf("/"));
                    //先创建目录
                    File dirsFile = new File(locPathDirs);
                    if (!dirsFile.exists()) {
                        dirsFile.mkdirs();
                    }
                    // 如果目标文件已经存在，则删除。产生覆盖旧文件的效果
                    File oldfile = new File(locFile);
                    // Deleting the previous APK means the file is always written fresh rather than
                    // appended to.
                    if (oldfile.exists()) {
                        oldfile.delete();
                    }
                    URL url = new URL(versionPath);
                    // HTTPS 连接使用系统默认的证书与主机名校验
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    // Asking for identity encoding keeps the body uncompressed, so the reported
                    // content length matches the bytes written and the percent can reach 100.
                    conn.setRequestProperty("Accept-Encoding", "identity");
                    InputStream is = conn.getInputStream();
                    FileOutputStream fos = new FileOutputStream(oldfile);
                    byte buffer[] = new byte[1024];
                    int len = 0;
                    conn.connect();
                    float fileLength  = conn.getContentLength();//根据响应获取文件大小
                    int progress = 0;
                    while ((len = is.read(buffer)) != -1) {
                        Message message = new Message();
                        message.what = 1;
                        fos.write(buffer, 0, len);
                        progress = progress + len;
                        // Percent is bytes so far divided by the content length. For example,
                        // 1,024,000 of 2,048,000 bytes gives 50, and the last chunk gives 100.
                        message.obj = (int) ((progress*1.0f / fileLength) * 100);
                        handler.sendMessage(message);
                    }
                    fos.close();
                    is.close();
                    conn.disconnect();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                    Message message = new Message();
                    message.what = 2;
                    handler.sendMessage(message);
                }
            }
        }).start();

    }

    /**
     * Returns true only when the APK's signatures and the installed app's signatures are both
     * non-empty and match as sets, so order does not matter. A missing or unparsable archive, or
     * any exception, gives false.
     */
    private boolean hasAppSignature(File apk) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Checks the downloaded APK's signatures and deletes it if they do not match. On API 24 and
     * above, it shares the file through the FileProvider authority with temporary read permission;
     * below that, it passes a file URI directly.
     */
    private void installNewVersion() {
        File file = new File(locFile);
        if (!hasAppSignature(file)) {
            file.delete();
            ToastUtils.show(this, "安装包校验失败");
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri fileUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On API 26 and above, when installing from unknown sources is not allowed, the
                // user is sent to the settings page instead. onActivityResult, with request code
                // 10001, resumes the install.
                boolean haveInstallPermission = getPackageManager().canRequestPackageInstalls();
                if (!haveInstallPermission) {
                    Uri packageURI = Uri.parse("package:" + getPackageName());
                    //注意这个是8.0新API
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                    startActivityForResult(intent, 10001);
                } else {
                    //拿到FileUri
                    fileUri = FileProvider.getUriForFile(this, "com.example.dell.xiaoyu.fileProvider", file);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // 授予临时读取权限
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
                    startActivity(intent);
                }
            }else {
                //拿到FileUri
                fileUri = FileProvider.getUriForFile(this, "com.example.dell.xiaoyu.fileProvider", file);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // 授予临时读取权限
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
                startActivity(intent);
            }

        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the unknown-sources settings request, which installNewVersion starts.
        if (requestCode == 10001) {
            if (resultCode == RESULT_OK) {
                File apkFile = new File(locFile);
                // The signatures are checked again before installing, because the file at locFile
                // is read anew here.
                if (!hasAppSignature(apkFile)) {
                    apkFile.delete();
                    ToastUtils.show(this, "安装包校验失败");
                    return;
                }
                Uri fileUri = FileProvider.getUriForFile(this, "com.example.dell.xiaoyu.fileProvider", apkFile);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // 授予临时读取权限
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
                startActivity(intent);
            } else {
                ToastUtils.show(this, "未打开'安装未知来源'开关,无法安装,请打开后重试");
            }
        }
    }

    /**
     * Nothing is released here; the popup, dialogs and download thread are not stopped when the
     * screen closes.
     */
    @Override
    protected void unInit() {

    }

}
