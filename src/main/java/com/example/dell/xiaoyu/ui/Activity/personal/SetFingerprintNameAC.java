/*
 * Screen for renaming or deleting one fingerprint, in two modes chosen by the lick_id extra: "111"
 * selects the cloud-fingerprint endpoints, and any other value selects the per-device ones. init
 * reads the name, fingerprint id and lick_id from the extras and sets TAG to 2 for the cloud mode
 * or 1 otherwise. SetFingerprintName validates the new name and calls SetYun or
 * GetSetFingerprintName, and its delete branch confirms with a dialog before calling
 * DeleteFingerprint or DeleteYun. All four requests share MyStringCallback, which on retCode 200
 * sets RESULT_OK and closes the screen.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.InputCheckUtils;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.other.CancelOrOkDialog;
import com.example.dell.xiaoyu.ui.view.ShapeLoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SetFingerprintNameAC extends BaseActivity {

    @BindView(R.id.toolbar_btn)
    ImageView toolbar_btn;
    @BindView(R.id.tooltitle)
    TextView tooltitle;
    @BindView(R.id.et_name)
    AutoCompleteTextView et_name;
    @BindView(R.id.tv_delete_fingerprint)
    TextView tv_delete_fingerprint;

    private String fingerprin_id;
    private String name;
    private String lick_id;
    /**
     * 2 for the cloud mode ("111") and 1 otherwise; the delete branch uses it to choose the dialog
     * and the request.
     */
    private int TAG;
    private ShapeLoadingDialog shapeLoadingDialog;

    @Override
    protected int getLayout() {
        return R.layout.set_finger_name_ac;
    }

    @Override
    protected void unInit() {
    }
    /**
     * Suggested finger names shown in the name field's drop-down.
     */
    String[] books = {"右拇指", "右食指", "右中指", "右无名指", "右小指", "左拇指", "左小指", "左食指", "左中指", "左无名指"};
    @Override
    protected void init() {
        // The name, fingerprin_id and lick_id extras are all read here and used later without null
        // checks.
        Bundle bundle = getIntent().getExtras();
        name = bundle.getString("name");
        fingerprin_id = bundle.getString("fingerprin_id");
        lick_id = bundle.getString("lick_id");
        shapeLoadingDialog = new ShapeLoadingDialog.Builder(this).loadText("加载中...").build();
        if (lick_id.equals("111")) {
            TAG = 2;
            tooltitle.setText("云指纹设置");
        } else {
            TAG = 1;
            tooltitle.setText("指纹设置");
        }
        tv_delete_fingerprint.setVisibility(View.VISIBLE);
        // An empty current name hides the delete option; otherwise it is shown.
        if (name.equals("")) {
            tv_delete_fingerprint.setVisibility(View.GONE);
        }
        et_name.setHint("指纹名称");
        et_name.setText(name);
        // Opens the drop-down on a tap, so every suggestion shows before anything is typed.
        et_name.setOnClickListener(new View.OnClickListener() {//设置AutoCompleteText可以点击出来全部提示
            @Override
            public void onClick(View v) {
                et_name.showDropDown();
            }
        });
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, books);
        et_name.setAdapter(adapter);
        setProhibitEmoji(et_name);
    }

    @OnClick({R.id.btn_right, R.id.toolbar_btn, R.id.tv_delete_fingerprint})
    public void SetFingerprintName(View v) {
        switch (v.getId()) {

            case R.id.btn_right:
                // Rules applied in order: not empty, at most 20 characters, and different from the
                // current name; a 21-character name stops at the second check.
                if (et_name.getText().length() == 0) {
                    Toast.makeText(this, "指纹名称不为空", Toast.LENGTH_SHORT).show();
                    return;
                } else if (et_name.getText().length() > 20) {
                    Toast.makeText(this, "指纹名称长度不能超过20字", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (et_name.getText().toString().equals(name)) {
                    Toast.makeText(this, "修改名称不能与当前名称一致", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (lick_id.equals("111")) {
                    SetYun();
                } else {
                    // Sends lick_id as fromUserId and lock_id as deviceId.
                    GetSetFingerprintName(BaseActivity.user_id, lick_id, lock_id, fingerprin_id, et_name.getText().toString());
                }
                break;
            case R.id.toolbar_btn:
                // The toolbar button and the back key both report RESULT_OK, the same result as a
                // successful save.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.tv_delete_fingerprint:
                if (TAG == 1) {
                    new CancelOrOkDialog(this, "是否删除指纹?", "是", "否") {
                        @Override
                        public void ok() {
                            super.ok();
                            dismiss();
                            // Sends the current name, not the edited text, with lock_id as
                            // deviceCode and lick_id as assignerId.
                            DeleteFingerprint(BaseActivity.user_id, lock_id, lick_id, name, fingerprin_id);

                        }

                        @Override
                        public void cancel1() {
                            super.cancel();
                        }

                    }.show();
                } else {
                    new CancelOrOkDialog(this, "删除云指纹数据后，您在设备中对应的指纹也会删除，可能导致无法开锁?") {
                        @Override
                        public void ok() {
                            super.ok();
                            dismiss();
                            DeleteYun();
                        }

                        @Override
                        public void cancel1() {
                            super.cancel();
                        }
                    }.show();
                }
                break;
        }
    }

    /**
     * Posts a removal of one fingerprint, with number fixed at "1" and master taken from the
     * shared field; unlike the other three requests it does not show the loading dialog first.
     */
    public void DeleteFingerprint(String user_id, String deviceCode, String doorBand, String fingerprintName, String id) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", user_id);
        params.put("deviceCode", deviceCode);
        params.put("assignerId", doorBand);
        params.put("id", id);
        params.put("fingerprintName", fingerprintName);
        params.put("master", "" + master);
        params.put("number", "1");
        // NetField.TESTSERVICES is a format pattern; the endpoint path, with its trailing "?", is
        // filled into it.
        String url = String.format(NetField.TESTSERVICES, "user/removeFingerprintForBle?");
        // Request id 100 reaches the callback, but the callback does not use it.
        OkHttpUtils.post().params(params).addHeader("loginToken", BaseActivity.equipment_id).url(url).id(100).
                build().
                execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }

    /**
     * Cloud delete needs only the user and fingerprint ids.
     */
    private void DeleteYun() {
        shapeLoadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("userId", BaseActivity.user_id);
        params.put("id", fingerprin_id);
        String url = String.format(NetField.ENTERPRISE, "userFingerprintCloud/delUserFingerprintCloudForBle?");
        OkHttpUtils.post().params(params).addHeader("loginToken", BaseActivity.equipment_id).url(url).id(100).
                build().
                execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }

    /**
     * Cloud rename sends the edited text as the new name.
     */
    private void SetYun() {
        shapeLoadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("userId", BaseActivity.user_id);
        params.put("id", fingerprin_id);
        params.put("fingerprintName", et_name.getText().toString());
        String url = String.format(NetField.ENTERPRISE, "userFingerprintCloud/updUserFingerprintCloudName?");
        OkHttpUtils.post().params(params).addHeader("loginToken", BaseActivity.equipment_id).url(url).id(100).
                build().
                execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }

    public void GetSetFingerprintName(String user_id, String user_band, String lock_id, String id, String fingerprintName) {
        shapeLoadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("userId", user_id);
        params.put("fromUserId", user_band);
        params.put("deviceId", lock_id);
        params.put("id", id);
        params.put("fingerprintName", fingerprintName);
        params.put("master", "" + master);
        String url = String.format(NetField.TESTSERVICES, "user/updateFingerprint?");
        OkHttpUtils.post().params(params).addHeader("loginToken", BaseActivity.equipment_id).url(url).id(100).
                build().
                execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }

    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int i) {
            // Cancelling the dialog on both outcomes closes it for every request that opened it.
            shapeLoadingDialog.cancel();
            Log.v("指纹修改名失败", call.toString() + "++++" + e.toString());
            Toast.makeText(SetFingerprintNameAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String s, int i) {
            Log.v("指纹修改名通讯成功", s.toString());
            shapeLoadingDialog.cancel();
            try {
                JSONObject jsonObject = new JSONObject(s);
                int retCode = jsonObject.getInt("retCode");
                String message = jsonObject.getString("message");
                // data is read before retCode is checked, so a reply without a data object throws,
                // lands in the catch block, and shows no message and does not close the screen.
                JSONObject data = jsonObject.getJSONObject("data");
                if (retCode == 200) {
                    Toast.makeText(SetFingerprintNameAC.this, "成功", Toast.LENGTH_SHORT).show();
                    // Success on either rename or delete returns RESULT_OK and finishes the
                    // screen.
                    setResult(RESULT_OK);
                    finish();
                } else if (retCode == 232) {
                    Toast.makeText(SetFingerprintNameAC.this, message.toString(), Toast.LENGTH_SHORT).show();
                } else if (retCode == 500103) {
                    String time = data.getString("offlineTime");
                    // Only this code reads data.offlineTime and passes it to Offline.LoginOffline.
                    Offline.LoginOffline(SetFingerprintNameAC.this, time);
                } else {
                    Toast.makeText(SetFingerprintNameAC.this, message.toString(), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /*禁止输入emoji和特殊字符*/
    public void setProhibitEmoji(EditText vt) {
        // setFilters replaces any filters already on the field with these two.
        vt.setFilters(new InputFilter[]{
                InputCheckUtils.getInputFilterProhibitEmoji(this), InputCheckUtils.getInputFilterProhibitSP(this)});
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The result is set before finishing, and the key event is still passed to the
            // superclass.
            setResult(RESULT_OK);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
