/*
 * Lets the user name a new family and save it to the server. In init the name field gets filters
 * against emoji and special characters. The save button checks that the name is non-empty and at
 * most 20 characters before saveFamily posts it with the user id and login token. MyStringCallback
 * reads the reply: success returns RESULT_OK to the caller and closes the screen, code 500103
 * hands the server's offline time to Offline.LoginOffline, and any other code shows the server's
 * message.
 */
package com.example.dell.xiaoyu.ui.Activity.family;

import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.BaseReponse;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.GsonUtil;
import com.example.dell.xiaoyu.tools.InputCheckUtils;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class NewFamilyLabelAC extends BaseActivity {

    @BindView(R.id.new_family_back)
    ImageButton backBtn;
    @BindView(R.id.btn_new_family_right)
    TextView btnNewFamilyRight;         //保存家庭
    @BindView(R.id.family_name)
    EditText familyName;            //新家家庭名称
    private String name;
    private EditText et;
    private BaseReponse data;

    @Override
    protected void init() {
        setProhibitEmoji(familyName);
    }

    @Override
    protected int getLayout() {
        return R.layout.new_family_label_ac;
    }

    @Override
    protected void unInit() {

    }

    @OnClick({R.id.new_family_back, R.id.btn_new_family_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.new_family_back:
                finish();
                break;
            case R.id.btn_new_family_right:
                // name is kept in a field because saveFamily reads it after these checks instead
                // of reading the EditText again.
                name = familyName.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(NewFamilyLabelAC.this, "请输入家庭名称", Toast.LENGTH_SHORT).show();
                } else if (name.length() > 20) {
                    Toast.makeText(NewFamilyLabelAC.this, "家庭名称长度不可以超过20个字", Toast.LENGTH_SHORT).show();
                } else {
                    //保存家庭信息
                    saveFamily();
                }
                break;

        }

    }

    // 防止输入违规字符

    private void setProhibitEmoji(EditText infoNicknameED) {
        // setFilters replaces any filters already on the field with these two, so both checks
        // apply to all typed or pasted input.
        infoNicknameED.setFilters(new InputFilter[]{InputCheckUtils.getInputFilterProhibitEmoji(this), InputCheckUtils.getInputFilterProhibitSP(this)});
    }

    //保存家庭信息
    private void saveFamily()
    {
        Map<String,String> map=new HashMap<>();
        map.put("familyName", name);
        map.put("userId",user_id);

        // The endpoint path fills the placeholder in NetField.ENTERPRISE, giving the full
        // saveFamily URL.
        String url=String.format(NetField.ENTERPRISE,"userFamily/saveFamily");
        OkHttpUtils
                .post()
                .params(map)
                .addHeader("loginToken",equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
    }

    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int i) {
            e.printStackTrace();
            Log.v("获取失败",call.toString()+"++++"+e.toString());
            Toast.makeText(NewFamilyLabelAC.this,"网络异常",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int i) {
            Log.v("获取成功",response.toString());
            data= GsonUtil.GsonToBean(response.toString(),BaseReponse.class);
            if (data.getRetCode() == 200) {
                //保存成功
                Toast.makeText(NewFamilyLabelAC.this,"保存成功",Toast.LENGTH_SHORT).show();
                // RESULT_OK tells the activity that started this screen that a family was added,
                // before finish returns to it.
                setResult(RESULT_OK);
                finish();
            }else if(data.getRetCode()==500103) {
                try {
                JSONObject jsonObject=new JSONObject(response);
                JSONObject data=jsonObject.getJSONObject("data");
                String offlineTime=data.getString("offlineTime");
                Offline.LoginOffline(NewFamilyLabelAC.this, offlineTime);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            } else {
                // Any other retCode shows the message text the server sent back.
                Toast.makeText(NewFamilyLabelAC.this,data.getMessage().toString(),Toast.LENGTH_SHORT).show();

            }

        }
    }
}
