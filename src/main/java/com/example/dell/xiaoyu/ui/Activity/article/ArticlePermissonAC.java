/*
 * Shows one switch that displays and toggles a device's item permission. Its starting position
 * comes from the "store" extra: 0 means off and any other value means on. Each user flip posts the
 * device code to the server. A network failure flips the switch back, and the reverting flag keeps
 * that change from sending another request. Code 200 shows a toast, 500103 passes offlineTime to
 * Offline.LoginOffline, and any other code shows the server's message.
 */
package com.example.dell.xiaoyu.ui.Activity.article;

import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.BaseReponse;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.GsonUtil;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticlePermissonAC extends BaseActivity {

    @BindView(R.id.sw_permission)
    Switch swPermission;

    private String deviceCode;

    private int store;

    private int TAG;

    /**
     * True only while onError puts the switch back; the change listener checks it to skip sending.
     */
    private boolean reverting;

    @Override
    protected void init() {
        // This screen reads the device code from the "code" extra, not "deviceCode".
        deviceCode = getIntent().getStringExtra("code");
        store = getIntent().getIntExtra("store", 0);

        // The switch is set before the listener is attached, so the starting position sends no
        // request.
        if (store == 0) {
            swPermission.setChecked(false);
        } else {
            swPermission.setChecked(true);
        }

        swPermission.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
               // Fires on every change, so each flip by the user sends a request of its own.
               if (!reverting) {
                   updatePermission();
               }
            }
        });
    }

    private void updatePermission(){
        TAG = 1;
        String url = String.format(NetField.TESTSERVICES, "deviceStorageItems/updateItemPermission");
        Map<String, String> map = new HashMap<String, String>();
        map.put("deviceCode", deviceCode);
        // The body carries only deviceCode.
        OkHttpUtils.post().params(map).addHeader("loginToken", BaseActivity.equipment_id).url(url).id(100).build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + map.toString());
    }

    @Override
    protected void unInit() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_article_permisson;
    }

    @OnClick(R.id.article_permision_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.article_permision_back:
                finish();
                break;
        }
    }

    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int i) {
            // A network failure is logged, the switch goes back to its previous position and the user is told.
            e.printStackTrace();
            Log.v("获取失败", call.toString() + "++++" + e.toString());
            // The flag is raised just around setChecked, because that call fires the change
            // listener.
            reverting = true;
            swPermission.setChecked(!swPermission.isChecked());
            reverting = false;
            ToastUtils.show(ArticlePermissonAC.this, "修改失败", Toast.LENGTH_SHORT);
        }

        @Override
        public void onResponse(String response, int i) {
            Log.v("获取成功", response.toString());
            BaseReponse reponse = GsonUtil.GsonToBean(response.toString(), BaseReponse.class);
            // Only a network error reverts the switch; a non-200 response leaves it where the user
            // put it.
            if (reponse.getRetCode() == 200) {
                ToastUtils.show(ArticlePermissonAC.this, "修改成功", Toast.LENGTH_SHORT);
            }else if(reponse.getRetCode()==500103){
                // For 500103 the offline time is read from data.offlineTime; if the field is
                // missing, the JSONException is only printed.
                try {
                    JSONObject object=new JSONObject(response);
                    JSONObject object1=object.getJSONObject("data");
                    String time=object1.getString("offlineTime");
                    Offline.LoginOffline(ArticlePermissonAC.this,time);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(ArticlePermissonAC.this, reponse.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
