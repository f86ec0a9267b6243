/*
 * Shows the signed-in user's cloud fingerprints in a list and lets them rename or delete entries,
 * or switch automatic download of those fingerprints to the device on or off. Every action posts a
 * form with the userId and a loginToken header, and every reply goes to MyStringCallback, which
 * picks its handling from the TAG value captured when that request was sent. A successful rename
 * or delete triggers a fresh list fetch; the list is also fetched in onCreate and again in
 * onRestart. Names and ids are kept in two parallel lists, so index i in each describes the same
 * fingerprint.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.Toast;

import butterknife.BindView;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.SharedPreferencesHelper;
import com.example.dell.xiaoyu.tools.Titlebar;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.adapter.AmUserInformationAdpter;
import com.example.dell.xiaoyu.ui.other.CancelOrOkDialog;
import com.example.dell.xiaoyu.ui.other.FingerDialog;
import com.example.dell.xiaoyu.ui.other.FingerInputDialog;
import com.example.dell.xiaoyu.ui.other.GridItemDecoration;
import com.example.dell.xiaoyu.ui.view.ShapeLoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 指纹管理
 */

public class FingerprintManagementAC extends BaseActivity implements AmUserInformationAdpter.OnItemClickListener {
    @BindView(R.id.sw_fingerprin)
    Switch sw_fingerprin;
    @BindView(R.id.re_view)
    RecyclerView recyclerView;
    @BindView(R.id.finger_null_fa)
    LinearLayout fingerNullFa;
    private AmUserInformationAdpter adapter;
    //指纹名称、指纹id
    private ArrayList listname, listid;
    private Context context;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private ShapeLoadingDialog shapeLoadingDialog;
    //接口标识
    private int TAG;
    @BindView(R.id.back)
    ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        //加载
        shapeLoadingDialog = new ShapeLoadingDialog.Builder(this)
                .loadText("加载中...")
                .build();


        //磁盘
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "gestures");

        //开启关闭设置 1  关闭0
        if (issued_out == 1) {
            // The change listener is attached only below, so this initial state sends nothing to
            // the server.
            sw_fingerprin.setChecked(true);
        } else {
            sw_fingerprin.setChecked(false);
        }
        //返回
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //下载设置
        sw_fingerprin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a change made by a press passes, so the setChecked calls in the dialog's
                // cancel and in the reply handlers cannot loop back into another request.
                if (!buttonView.isPressed()) {
                    return;
                }
                Offline.CumulativeFrequency(context, 12);
                // Turning the switch on sends issuedOut 1 at once, while turning it off first asks
                // for confirmation and sends 0 only from ok.
                if (isChecked) {
                    Getdownload("1");
                } else {
                    new CancelOrOkDialog(FingerprintManagementAC.this, "关闭后,云存储的指纹将无法自动下载到设备中,是否确认关闭?") {
                        @Override
                        public void ok() {
                            super.ok();
                            Getdownload("0");
                            dismiss();
                        }

                        @Override
                        public void cancel1() {
                            super.cancel();
                            // Cancelling leaves the server setting unchanged, so the switch is put
                            // back on to match it.
                            sw_fingerprin.setChecked(true);
                        }
                    }.show();
                }
            }
        });

        // Both lists start empty and are refilled together on each successful list fetch.
        listid = new ArrayList();
        listname = new ArrayList();
        // 创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        // The activity is passed as the adapter's OnItemClickListener; its onItemClick and del
        // handlers below take a row position that indexes both lists.
        adapter = new AmUserInformationAdpter(context, this);
        recyclerView.setLayoutManager(mLayoutManager);

        GridItemDecoration dividerItemDecoration = new GridItemDecoration(this, 1);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider));
        recyclerView.addItemDecoration(dividerItemDecoration);

        //创建并设置Adapter
        recyclerView.setAdapter(adapter);
        //获取指纹
        GetFingerprint();
    }

    /**
     * 获取指纹列表信息
     */
    private void GetFingerprint() {
        // Set before sending. Each MyStringCallback copies it when created, so a reply is handled
        // according to the request that started it.
        TAG = 1;
        //加载
        shapeLoadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("userId", user_id);
        // String.format puts the path into the ENTERPRISE base, while Getdownload uses the
        // TESTSERVICES base instead.
        String url = String.format(NetField.ENTERPRISE, "userFingerprintCloud/findUserFingerprintCloudInfo?");
        // Every request here uses id 100, so the callback cannot tell requests apart by id; the
        // captured TAG does that.
        OkHttpUtils.post().params(params)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100).build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }

    /**
     * 设置下载状态
     */
    public void Getdownload(String issued_out) {
        // The switch has already moved when this runs, so a failed reply or a network error flips
        // it back in MyStringCallback.
        TAG = 2;
        Map<String, String> params = new HashMap<>();
        params.put("userId", user_id);
        // issued_out is the string "1" or "0" passed by the switch handler.
        params.put("issuedOut", issued_out);
        String url = String.format(NetField.TESTSERVICES, "user/updateUserInfo?");
        OkHttpUtils.post().params(params)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100).build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }

    /**
     * 设置云指纹名称
     */
    private void SetYun(String id, String fingerprint_name) {
        // The id comes from listid at the tapped position, and the name has already been checked
        // to be non-blank, different from the current name and at most 12 chars.
        TAG = 3;
        Map<String, String> params = new HashMap<>();
        params.put("userId", user_id);
        params.put("id", id);
        params.put("fingerprintName", fingerprint_name);
        String url = String.format(NetField.ENTERPRISE, "userFingerprintCloud/updUserFingerprintCloudName?");
        OkHttpUtils.post().params(params)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100).build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }

    /**
     * 删除指纹
     */
    private void DeleteYun(String id) {
        // On success the list is fetched again instead of the row being removed locally.
        TAG = 4;
        Map<String, String> params = new HashMap<>();
        params.put("userId", user_id);
        params.put("id", id);
        String url = String.format(NetField.ENTERPRISE, "userFingerprintCloud/delUserFingerprintCloudForBle?");
        OkHttpUtils.post().params(params)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100).build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }

    //删除
    @Override
    public void del(final int position) {
        // The delete is sent only from ok: the dialog is dismissed first, then the id at this
        // position is read from listid.
        new FingerDialog(this, "提示", "是否删除指纹？", false) {
            @Override
            public void ok() {
                super.ok();
                dismiss();
                DeleteYun(listid.get(position).toString());
            }

            @Override
            public void cancel1() {
                super.cancel();
            }
        }.show();
    }

    //修改名称
    @Override
    public void onItemClick(final int position) {
        // Stored names carry a six-character marker, so the dialog is prefilled with the name
        // minus its last 6 chars; for example, a stored length of 11 gives substring(0, 5), which
        // is the 5-char name the server returned.
        new FingerInputDialog(this, "修改名称", "", listname.get(position).toString().substring(0, listname.get(position).toString().length() - 6)) {
            @Override
            public void ok(String register) {
                super.ok(register);
                // A name made only of spaces counts as empty, but any other text is sent
                // untrimmed.
                if (register.trim().length() == 0) {
                    Toast.makeText(FingerprintManagementAC.this, "指纹名称为1-12个字", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Compares against the same stripped name that prefilled the dialog, so an
                // unchanged name is rejected without a request.
                if (register.equals(listname.get(position).toString().substring(0, listname.get(position).toString().length() - 6))) {
                    Toast.makeText(FingerprintManagementAC.this, "修改名称不能与当前名称一致", Toast.LENGTH_SHORT).show();
                    return;
                }
                // length() counts UTF-16 units; on every rejection the dialog stays open, because
                // dismiss is reached only after SetYun.
                if (register.length() > 12) {
                    Toast.makeText(FingerprintManagementAC.this, "指纹名称为1-12个字", Toast.LENGTH_SHORT).show();
                    return;
                }
                SetYun(listid.get(position).toString(), register);
                dismiss();
            }

            @Override
            public void cancel1() {
                super.cancel();
            }
        }.show();
    }

    @Override
    protected int getLayout() {
        return R.layout.fingerprint_management_ac;
    }

    //返回时重新获取指纹
    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes the list each time the activity comes back from being stopped; the first load
        // is done by onCreate.
        GetFingerprint();
    }

    @Override
    protected void init() {
        titlebar = (Titlebar) findViewById(R.id.titlebar);
        titlebar.setActivity(this);
        titlebar.setTvTitle("指纹管理");
        titlebar.setDefaultBackground();
    }

    @Override
    protected void unInit() {

    }

    private Titlebar titlebar;

    //按TAG区分各接口的返回
    private class MyStringCallback extends StringCallback {
        /**
         * This copy shadows the activity's TAG, so every TAG test inside this class reads the
         * value fixed for this request.
         */
        private final int TAG = FingerprintManagementAC.this.TAG;

        @Override
        public void onError(Call call, Exception e, int i) {
            Log.v("获取指纹数据失败", call.toString() + "++++" + e.toString());
            Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
            // A failed download-setting request reverses the switch the user just moved; this
            // setChecked is not a press, so no new request follows.
            if (TAG == 2) {
                if (sw_fingerprin.isChecked()) {
                    sw_fingerprin.setChecked(false);
                } else {
                    sw_fingerprin.setChecked(true);
                }
            }
            shapeLoadingDialog.cancel();
        }

        @Override
        public void onResponse(String response, int i) {
            Log.v("获取指纹数据成功", response.toString());
            shapeLoadingDialog.cancel();
            try {
                // The reply must hold retCode, message and a data object; if any is missing, the
                // getter throws and the catch skips everything below, so there is no toast, no
                // list update and no switch rollback.
                JSONObject jsonObject = new JSONObject(response);
                int retCode = jsonObject.getInt("retCode");
                String message = jsonObject.getString("message");
                JSONObject data = jsonObject.getJSONObject("data");
                // Any code other than 200 on the download setting flips the switch back before the
                // per-code message below is shown.
                if (retCode != 200 && TAG == 2) {
                    sw_fingerprin.setChecked(!sw_fingerprin.isChecked());
                }
                if (retCode == 200) {
                    if (TAG == 1) {
                        // Both lists are cleared together and filled in the same loop, which keeps
                        // their indexes aligned.
                        listid.clear();
                        listname.clear();
                        JSONArray infoArray = data.getJSONArray("ufcInfo");
                        for (int j = 0; j < infoArray.length(); j++) {
                            Map<String, String> map = new HashMap<>();
                            JSONObject odObject = infoArray.getJSONObject(j);
                            String fingerprint_name = odObject.getString("fingerprint_name");
                            String odid = odObject.getString("id");
                            // Six chars are appended to each name, and onItemClick strips exactly
                            // these 6 before showing or comparing a name.
                            String aa = "FsNaZq";
                            //名称后加6位标记
                            String s = fingerprint_name + aa;
                            listname.add(s);
                            listid.add(odid);
                        }
                        // An empty array hides the list and shows the empty-state layout instead.
                        if (infoArray.length() == 0) {
                            recyclerView.setVisibility(View.GONE);
                            fingerNullFa.setVisibility(View.VISIBLE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            fingerNullFa.setVisibility(View.GONE);
                        }
                        adapter.update(listname);
                    } else if (TAG == 2) {
                        Toast.makeText(context, "设置成功", Toast.LENGTH_SHORT).show();
                        // The switch already shows the requested state, so its value is saved both
                        // in issued_out, read by onCreate, and under the key issued_out in the
                        // gestures preferences.
                        if (sw_fingerprin.isChecked()) {
                            issued_out = 1;
                            sharedPreferencesHelper.put("issued_out", 1);
                        } else {
                            issued_out = 0;
                            sharedPreferencesHelper.put("issued_out", 0);
                        }
                    } else if (TAG == 3) {
                        Toast.makeText(FingerprintManagementAC.this, "修改成功", Toast.LENGTH_SHORT).show();
                        // Rename and delete both refetch the whole list so the screen matches the
                        // server.
                        GetFingerprint();
                    } else if (TAG == 4) {
                        Toast.makeText(FingerprintManagementAC.this, "删除成功", Toast.LENGTH_SHORT).show();
                        GetFingerprint();
                    }
                } else if (retCode == 232) {
                    Toast.makeText(FingerprintManagementAC.this, message.toString(), Toast.LENGTH_SHORT).show();
                } else if (retCode == 500103) {
                    String offlineTime = data.getString("offlineTime");
                    Offline.LoginOffline(context, offlineTime);
                } else {
                    Toast.makeText(context, message.toString(), Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                // Parse errors are only printed; the loading dialog was already cancelled above,
                // so the screen is not left blocked.
                e.printStackTrace();
            }
        }
    }
}
