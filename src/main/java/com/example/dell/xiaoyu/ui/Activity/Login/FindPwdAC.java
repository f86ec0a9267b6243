/*
 * Starts password recovery: the entered account is treated as a company email if it contains @ and
 * as a personal phone number otherwise, and the matching server endpoint is asked whether it
 * exists. init sets up the title bar and loading dialog and keeps the submit button disabled while
 * the field is empty. On a 200 reply MyStringCallback opens FindPwdTypeAC with the account type
 * and text; other codes show the server message or trigger the offline handling.
 */
package com.example.dell.xiaoyu.ui.Activity.Login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.Titlebar;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.view.ShapeLoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class FindPwdAC extends BaseActivity {
    @BindView(R.id.ed_mobile)
    EditText ed_mobile;
    @BindView(R.id.btn_back)
    Button btn_back;
    Titlebar titlebar;
    /**
     * 0 for email, 1 for phone, and -1 until the first submit; passed on to FindPwdTypeAC as type.
     */
    private int user_types;
    private ShapeLoadingDialog shapeLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void init() {
        titlebar=(Titlebar)findViewById(R.id.titlebar);
        titlebar.setActivity(this);
        titlebar.setTvTitle(R.string.forgetpassword);
        titlebar.setDefaultBackground();
        user_types=-1;
        shapeLoadingDialog=new ShapeLoadingDialog.Builder(this)
                .loadText("加载中...")
                .build();
        // yes_no_lick runs once here, so the button starts in the right state before any typing.
        addTextChangedListener();
        yes_no_lick();
    }
    @Override
    protected int getLayout() {
        return R.layout.findpwd_ac;
    }

    @Override
    protected void unInit() {

    }


    @OnClick({R.id.btn_back})
    public void FindPwd(View view) {
       switch (view.getId()){
           case R.id.btn_back:{
               String name=ed_mobile.getText().toString();
               if (name.length()==0){
                   Toast.makeText(FindPwdAC.this,"账号不能为空", Toast.LENGTH_SHORT).show();
               }else if (name.contains("@")){
                   user_types =0;
                   getFindPwd(user_types,name);
               }else {
                   user_types =1;
                   getFindPwd(user_types,name);
               }
           }
       }
    }

    /**
     * Builds a URL and parameter set for the account type and posts them; a users value other than
     * 0 or 1 leaves url empty and the map empty.
     */
    public void getFindPwd(int users ,String ed_mobile){
        shapeLoadingDialog.show();
        final String TESTSERVICES= NetField.TESTSERVICES;
        String url="";
        Map<String, String> stringMap = new HashMap<>();
        if (users==0){
            // 公司的链接
            final String COMPANY= NetField.ENTERPRISE;
            // NetField.ENTERPRISE and TESTSERVICES are format strings; the path fills their
            // placeholder.
            url=String.format(COMPANY,"company/userCompanyEmailExists");
            stringMap.put("parentType", "1");
            stringMap.put("email",ed_mobile);
        }else if (users==1){
            // 个人的链接
            url=String.format(TESTSERVICES,"user/getFindPhone?");
            stringMap.put("personalType", "1");
            stringMap.put("mobilePhone",ed_mobile);
        }
        Log.v("发送:",url+"--"+stringMap.toString());
       OkHttpUtils
                .post()
                .params(stringMap)
                .addHeader("loginToken",equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
    }

    public void addTextChangedListener() {
        ed_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-checks after every edit, so the button enables on the first character and
                // disables again when the field is cleared.
                yes_no_lick();
            }
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,int count, int after){
            }
        });
    }
    /**
     * The enabled state and the background always change together, so the button's look matches
     * whether it can be tapped.
     */
    private void yes_no_lick() {
        if (ed_mobile.getText().length()==0){
            btn_back.setEnabled(false);
            btn_back.setBackgroundResource(R.mipmap.login_btn_no);
        }else{
            btn_back.setEnabled(true);
            btn_back.setBackgroundResource(R.drawable.button_lick);
        }
    }
    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.v("验证账号返回值", call.toString() + "++++" + e.toString());
            // A network failure shows a toast and closes the dialog; user_types keeps the value
            // set by the last submit.
            Toast.makeText(FindPwdAC.this,"网络异常", Toast.LENGTH_SHORT).show();
            shapeLoadingDialog.cancel();
        }

        @Override
        public void onResponse(String response, int id) {

            try {
                JSONObject object = new JSONObject(response);
                String message = object.getString("message");
                int retCode = object.getInt("retCode");
                // Throws if data is absent; the catch absorbs it, so such a reply opens nothing
                // and shows nothing.
                JSONObject data = object.getJSONObject("data");
                if (retCode == 200) {
                    Intent mIntent = new Intent();
                    Intent it=new Intent(FindPwdAC.this,FindPwdTypeAC.class);
                    Bundle bundle =new Bundle();
                    bundle.putInt("type",user_types);
                    // Reads the field again when the reply arrives, so edits made while waiting
                    // change the account passed on.
                    bundle.putString("user",ed_mobile.getText().toString());
                    it.putExtras(bundle);
                    // This activity stays on the back stack below FindPwdTypeAC.
                    startActivity(it);
                }else if (retCode==500103){
                    String time = null;
                    // offlineTime from data is handed to Offline.LoginOffline.
                    time=data.getString("offlineTime");
                    Offline.LoginOffline(FindPwdAC.this, time);
                } else {
                    Toast toast=Toast.makeText(FindPwdAC.this, message.toString(), Toast.LENGTH_SHORT);
                    toast.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Closes the dialog for each reply, after any branch or exception.
            shapeLoadingDialog.cancel();
        }
    }
}
