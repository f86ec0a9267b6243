/*
 * Shows and changes a lock's power settings: power-saving mode, network disconnection, auto-sleep
 * seconds and wake-up period. init copies the current values from static fields on
 * LockInformationAC into the switches and labels. Each user action sets TAG to choose the request,
 * shows the loading dialog and calls SavePower. SavePower posts one form request whose URL and
 * parameters depend on TAG. MyStringCallback parses the JSON reply: on retCode 200 it writes the
 * new value back to LockInformationAC, on most failures it reverts the switch, and on codes 242
 * and 261 it resends after one second, counting attempts in num.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.Titlebar;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.view.ShapeLoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SavePowerAC extends BaseActivity implements OptionsPickerView.OnOptionsSelectListener {

    @BindView(R.id.sw_economy)
    Switch sw_economy;
    @BindView(R.id.ly_save)
    LinearLayout ly_save;
    @BindView(R.id.re_network)
    RelativeLayout re_network;
    @BindView(R.id.sw_network)
    Switch sw_network;
    @BindView(R.id.re_dormancy)
    RelativeLayout re_dormancy;
    @BindView(R.id.tv_dormancy)
    TextView tv_dormancy;
    @BindView(R.id.re_wake_up)
    RelativeLayout re_wake_up;
    @BindView(R.id.tv_wake_up)
    TextView tv_wake_up;
    private ShapeLoadingDialog shapeLoadingDialog;
    private Titlebar titlebar;
    private Context context;
    /**
     * Selects the setting the pending request changes: 1 power mode, 2 network outage, 3
     * auto-sleep, 4 wake-up period. SavePower and both callback methods branch on it, so it must
     * be set before SavePower is called.
     */
    private int TAG;
    /**
     * Input field of the latest auto-sleep dialog. SavePower and onResponse read it again when TAG
     * is 3.
     */
    private EditText et;
    /**
     * Sent as the number parameter. Each retry for code 242 or 261 increments it, and every final
     * outcome resets it to 1, so one action sends at most six requests, numbered 1 through 6.
     */
    private int num;//标记同步修改次数
    /**
     * The 24 labels "0小时" to "23小时", filled by initData and shared as the hour list for days 0 to
     * 6.
     */
    private List<String> monthList = new ArrayList<String>();
    /**
     * First-level picker labels: "不唤醒" followed by "0天" to "7天", nine entries.
     */
    private List<String> optionYears = new ArrayList<>();
    /**
     * Hour lists parallel to optionYears. The "不唤醒" and "7天" entries hold one empty string, so
     * those rows offer no hour choice.
     */
    private List<List<String>> optionMonths = new ArrayList<>();
    /**
     * Last picker selection, kept so that onResponse can derive the stored period after success.
     */
    private String day, hour;
    /**
     * Whole days and leftover hours of wakup_period, used only for the initial label.
     */
    private int ten, bits;
    @Override
    protected int getLayout() {
        return R.layout.save_power_ac;
    }

    @Override
    protected void init() {
        titlebar = findViewById(R.id.titlebar);
        titlebar.setActivity(this);
        titlebar.setTvTitle("省电模式");
        titlebar.setDefaultBackground();
        shapeLoadingDialog = new ShapeLoadingDialog.Builder(this)
                .cancelable(true)
                .canceledOnTouchOutside(true)
                .loadText("加载中...")
                .build();
        context = this;
        //省电模式 1高性能	0为省电模式
        num=1;//初始化次数
        // A stored value of 0 means saving mode, so the switch is checked only for 0.
        if (LockInformationAC.power_saving_mode == 0) {
            sw_economy.setChecked(true);
        } else {
            sw_economy.setChecked(false);
        }
        //唤醒周期
        if (LockInformationAC.wakup_period == 0) {
            tv_wake_up.setText("不唤醒");
        } else {
            // Splits hours into days and hours. For example, 50 gives ten 2 and bits 2, shown as
            // "2天2小时"; 48 shows "2天" and 5 shows "5小时".
            ten = LockInformationAC.wakup_period / 24;
            bits = LockInformationAC.wakup_period % 24;
            if (ten == 0) {
                tv_wake_up.setText(bits + "小时");
            } else {
                if (bits == 0) {
                    tv_wake_up.setText(ten + "天");
                } else {
                    tv_wake_up.setText(ten + "天" + bits + "小时");
                }
            }
        }
        //休眠周期
        tv_dormancy.setText(LockInformationAC.rest_period + "s");
        //网络状态 0为断开
        if (LockInformationAC.allowConnection == 0) {
            sw_network.setChecked(true);
        } else {
            sw_network.setChecked(false);
        }
        // Once disconnected, the switch can no longer be toggled from the app; the confirmation
        // dialog says reconnection is done on the device.
        if (sw_network.isChecked()) {
            sw_network.setClickable(false);
        }
        //省电Switch开关监听
        sw_economy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed skips setChecked calls made in code, such as a revert after a failed
                // request, so only a real touch sends a request.
                if (buttonView.isPressed()) {
                    Offline.CumulativeFrequency(context, 5);
                    //修改省电模式
                    TAG = 1;
                    shapeLoadingDialog.show();
                    // Checked means saving mode, sent as "0"; unchecked sends "1" for high
                    // performance.
                    if (isChecked) {
                        SavePower("0");
                    } else {
                        SavePower("1");
                    }
                }
            }
        });
        //网络开关监听
        sw_network.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isPressed()) {
                    // Only turning the switch on, which disconnects, asks for confirmation and
                    // sends a request; turning it off sends nothing.
                    if (isChecked) {
                        new AlertDialog.Builder(SavePowerAC.this)
                                .setTitle("确认断开网络?")
                                .setMessage("网络断开后,APP将无法对设备进行操作，重新连接,请长按设备上指纹器5S,是否断开网络？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Offline.CumulativeFrequency(context, 6);
                                        //断开网络
                                        TAG = 2;
                                        shapeLoadingDialog.show();
                                        SavePower("");
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Cancelling flips the switch back; the change is not
                                        // pressed, so the listener sends no request.
                                        if (sw_network.isChecked()) {
                                            sw_network.setChecked(false);
                                        } else {
                                            sw_network.setChecked(true);
                                        }
                                    }
                                })
                                .setCancelable(false)
                                .show();
                    }
                }
            }
        });
        initData();
    }

    @Override
    protected void unInit() {

    }

    /**
     * Click handler for the three rows. The network row does nothing here because its switch
     * listener handles the change.
     */
    @OnClick({R.id.re_network, R.id.re_dormancy, R.id.re_wake_up})
    public void lick(View view) {
        switch (view.getId()) {
            case R.id.re_network:
                //网络状态
                break;
            case R.id.re_dormancy:
                //自动休眠
                et = new EditText(this);
                et.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);//输入类型是数字
                new AlertDialog.Builder(this)
                        .setTitle("自动休眠")
                        .setMessage("设备将在关锁后，指定之间内进入休眠状态(15-60)s")
                        .setView(et)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (et.getText().toString().equals("")) {
                                    Toast.makeText(getApplicationContext(), "时间不能为空！", Toast.LENGTH_LONG).show();
                                } else if (et.getText().toString().length() > 9 || Integer.parseInt(et.getText().toString()) > 60 || Integer.parseInt(et.getText().toString()) < 15) {
                                    Toast.makeText(SavePowerAC.this, "休眠时间范围为(15-60)s", Toast.LENGTH_SHORT).show();
                                } else {
                                    TAG = 3;
                                    shapeLoadingDialog.show();
                                    SavePower("");
                                }
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
                break;
            case R.id.re_wake_up:
                //唤醒周期
                showPickerView();
                break;
        }
    }

    /*
     *省电模式接口参数  powerSavingMode	1 为高性能模式  0 省电模式
     */
    public void SavePower(String powerSavingMode) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", user_id);
        params.put("deviceCode", lock_id);
        params.put("number", "" + num);
        // Stays empty if TAG matches none of the four cases.
        String serverUrl = "";
        if (TAG == 1) {
            params.put("powerSavingMode", powerSavingMode);
            serverUrl = String.format(NetField.TESTSERVICES, "user/updateDeviceEquipment?");
        } else if (TAG == 2) {
            serverUrl = String.format(NetField.ENTERPRISE, "device/networkOutage?");
        } else if (TAG == 3) {
            params.put("second", et.getText().toString());
            serverUrl = String.format(NetField.ENTERPRISE, "device/autoSleep?");
        } else if (TAG == 4) {
            // The "不唤醒" row sends zero days and zero hours. Otherwise the unit suffixes are
            // stripped, so "2天" with "5小时" sends day 2 and hour 5.
            if (day.equals("不唤醒")) {
                params.put("hour", "0");
                params.put("day", "0");
            } else {
                String replace = day.replace("天", "");
                String replace1 = hour.replace("小时", "");
                params.put("hour", replace1);
                params.put("day", replace);
            }
            serverUrl = String.format(NetField.ENTERPRISE, "device/automaticallyWakeUp");
        }
        // The request id 100 comes back to the callback, which ignores it and uses TAG instead.
        OkHttpUtils.post()
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(serverUrl)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", serverUrl + "--" + params.toString());
    }

    /**
     * Reads TAG, num and the switches as they are when the reply arrives; it keeps no state of its
     * own for the request.
     */
    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            Log.v("获取数据失败", call.toString() + "++++" + e.toString());
            Toast.makeText(SavePowerAC.this, "网络异常", Toast.LENGTH_SHORT).show();
            // A transport failure reverts only the two switches. The dormancy and wake-up labels
            // are updated only on success, so they need no undo.
            if (TAG == 1) {
                if (sw_economy.isChecked()) {
                    sw_economy.setChecked(false);
                } else {
                    sw_economy.setChecked(true);
                }

            } else if (TAG == 2) {
                if (sw_network.isChecked()) {
                    sw_network.setChecked(false);
                } else {
                    sw_network.setChecked(true);
                }
            }
            num=1;
            shapeLoadingDialog.cancel();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("获取数据成功", response.toString());
            try {
                JSONObject json = new JSONObject(response);
                final int retCode = json.getInt("retCode");
                String message = json.getString("message");
                // getJSONObject throws when data is missing or is not an object, which sends that
                // reply to the JSONException branch whatever its retCode.
                JSONObject data = json.getJSONObject("data");
                if (retCode == 200) {
                    // The switch already shows the requested state, so its checked state is
                    // stored: checked gives 0, unchecked gives 1.
                    if (TAG == 1) {
                        if (sw_economy.isChecked()) {
                            LockInformationAC.power_saving_mode = 0;
                        } else {
                            LockInformationAC.power_saving_mode = 1;
                        }
                    } else if (TAG == 2) {
                        sw_network.setClickable(false);
                        LockInformationAC.allowConnection = 0;
                    } else if (TAG == 3) {
                        tv_dormancy.setText(et.getText().toString() + "s");
                        LockInformationAC.rest_period = Integer.parseInt(et.getText().toString());
                    } else if (TAG == 4) {
                        // Picks the label and stored hours from the chosen strings. "不唤醒", or "0天"
                        // with "0小时", stores 0; "7天" stores 168; "0天" with "5小时" stores 5; "2天"
                        // with "0小时" stores 48; "2天" with "5小时" stores 53.
                        if (day.equals("0天") && hour.equals("0小时") || day.equals("不唤醒")) {
                            tv_wake_up.setText("不唤醒");
                            LockInformationAC.wakup_period = 0;
                        } else if (day.equals("7天")) {
                            LockInformationAC.wakup_period = Integer.parseInt(day.replace("天", "")) * 24;
                            tv_wake_up.setText(day);
                        } else if (day.equals("0天")) {
                            LockInformationAC.wakup_period = Integer.parseInt(hour.replace("小时", ""));
                            tv_wake_up.setText(hour);
                        } else if (hour.equals("0小时")) {
                            LockInformationAC.wakup_period = Integer.parseInt(day.replace("天", "")) * 24;
                            tv_wake_up.setText(day);
                        } else {
                            tv_wake_up.setText(new StringBuffer(day + hour));
                            LockInformationAC.wakup_period = Integer.parseInt(day.replace("天", "")) * 24 + Integer.parseInt(hour.replace("小时", ""));
                        }
                    }
                    num=1;
                    shapeLoadingDialog.cancel();
                    Toast.makeText(SavePowerAC.this, "设置成功", Toast.LENGTH_SHORT).show();
                } else if (retCode == 237) {
                    new AlertDialog.Builder(context)
                            .setCancelable(false)
                            .setTitle("提示")
                            .setMessage(message.toString())
                            .setNegativeButton("确定", null)
                            .show();
                    if (TAG == 1) {
                        if (sw_economy.isChecked()) {
                            sw_economy.setChecked(false);
                        } else {
                            sw_economy.setChecked(true);
                        }
                    }
                    num=1;
                    shapeLoadingDialog.cancel();
                } else if (retCode == 242) {
                    // 242 resends the power-mode request after one second while num is below 6.
                    // The mode argument is rebuilt from the current switch state.
                    if(num < 6) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(1000);
                                    // num rises before the resend, so the next request carries the
                                    // next attempt number.
                                    num++;
                                    if (sw_economy.isChecked()) {
                                        SavePower("0");
                                    } else {
                                        SavePower("1");
                                    }
                                } catch (Exception e) {
                                    if (sw_economy.isChecked()) {
                                        sw_economy.setChecked(false);
                                    } else {
                                        sw_economy.setChecked(true);
                                    }
                                    num=1;
                                    shapeLoadingDialog.cancel();
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }else{
                        // After the sixth attempt, the switch is flipped back and a power-mode
                        // failure is reported.
                        sw_economy.setChecked(!sw_economy.isChecked());
                        num=1;
                        shapeLoadingDialog.cancel();
                        Toast.makeText(SavePowerAC.this, "省电模式设置失败", Toast.LENGTH_SHORT).show();
                    }
                } else if (retCode == 261) {
                    if(num < 6) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(1000);
                                    num++;
                                    if (TAG == 2) {
                                        SavePower("");
                                    } else if (TAG == 3) {
                                        SavePower("");
                                    } else if (TAG == 4) {
                                        SavePower("");
                                    }
                                } catch (Exception e) {
                                    if (sw_economy.isChecked()) {
                                        sw_economy.setChecked(false);
                                    } else {
                                        sw_economy.setChecked(true);
                                    }
                                    num=1;
                                    shapeLoadingDialog.cancel();
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }else{
                        if (TAG == 2) {
                            sw_network.setChecked(!sw_network.isChecked());
                        }
                        num=1;
                        shapeLoadingDialog.cancel();
                        Toast.makeText(SavePowerAC.this, "设置失败", Toast.LENGTH_SHORT).show();
                    }
                } else if (retCode == 243) {
                    if (sw_economy.isChecked()) {
                        sw_economy.setChecked(false);
                    } else {
                        sw_economy.setChecked(true);
                    }
                    num=1;
                    shapeLoadingDialog.cancel();
                    Toast.makeText(SavePowerAC.this, "省电模式设置失败", Toast.LENGTH_SHORT).show();
                } else if (retCode == 500103) {
                    // Passes the offlineTime field of data to Offline.LoginOffline.
                    String offlineTime = data.getString("offlineTime");
                    Offline.LoginOffline(context, offlineTime);
                } else {
                    num=1;
                    Toast.makeText(SavePowerAC.this, message.toString(), Toast.LENGTH_SHORT).show();
                    shapeLoadingDialog.cancel();
                }
            } catch (JSONException e) {
                num=1;
                shapeLoadingDialog.cancel();
                e.printStackTrace();
            }
        }
    }

    /**
     * Called once from init. The lists are only appended to, so a second call would duplicate
     * every entry.
     */
    private void initData() {
        //选项1
        for (int i = 0; i <= 23; i++) {
            monthList.add(String.valueOf(i) + "小时");
        }
        //选项2
        for (int i = -1; i <= 7; i++) {
            if (i == -1) {
                List<String> options2items_01 = new ArrayList<>();
                optionYears.add("不唤醒");
                options2items_01.add("");
                optionMonths.add(options2items_01);
            } else if (i == 7) {
                List<String> options2items_01 = new ArrayList<>();
                optionYears.add(String.valueOf(i) + "天");
                options2items_01.add("");
                optionMonths.add(options2items_01);
            } else {
                optionYears.add(String.valueOf(i) + "天");
                optionMonths.add(monthList);
            }
        }
    }

    /**
     * 唤醒周期 PickerView
     */
    public void showPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = optionYears.get(options1)
                        + "---" + monthList.get(options2);
                Log.v("时间", tx);
                hour = monthList.get(options2);
                day = optionYears.get(options1);
                Log.v("时间2", day + "---" + hour);
                TAG = 4;
                shapeLoadingDialog.show();
                SavePower("");
            }
        })
                .setTitleText("请选择时间")
                .build();
        // optionMonths must stay index-aligned with optionYears for the picker to show the right
        // hours per day.
        pvOptions.setPicker(optionYears, optionMonths);//二级选择器
        pvOptions.show();
    }

    private OptionsPickerView.Builder createBuilder() {
        return new OptionsPickerView.Builder(this, this)
                .setBgColor(ContextCompat.getColor(this, R.color.colorAccent))
                .setSubmitText("确定")
                .setCancelText("取消");
    }

    /**
     * Required by the implemented interface; the picker in showPickerView passes its own listener
     * rather than this one.
     */
    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        v.getId();
    }
}
