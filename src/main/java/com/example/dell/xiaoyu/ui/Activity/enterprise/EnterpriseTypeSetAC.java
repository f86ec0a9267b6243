/*
 * Lets a user pick an enterprise type from a dropdown tab and submits it to the enterprise
 * service. onCreate builds the dropdown panels, installs the middle panel as the only tab, and
 * wires selection listeners. Those listeners record the chosen text in showTyep and set the lick
 * flag. Tapping the right toolbar button looks up that text as a key in submitmap to find the type
 * code, then posts it with the user and company ids. On a 200 result the chosen name is saved in
 * enterprise_type_name and in shared preferences, and the screen closes.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.ExpandTabView;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.SharedPreferencesHelper;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.other.ViewLeft;
import com.example.dell.xiaoyu.ui.other.ViewMiddle;
import com.example.dell.xiaoyu.ui.other.ViewRight;
import com.example.dell.xiaoyu.ui.view.ShapeLoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class EnterpriseTypeSetAC extends BaseActivity {

    @BindView(R.id.toolbar_btn)
    ImageView toolbar_btn;

    @BindView(R.id.btn_right)
    TextView btn_right;

    /**
     * Dropdown host; its title slots are addressed by each panel's index in mViewArray.
     */
    private ExpandTabView expandTabView;

    private ViewLeft viewLeft;
    private ViewMiddle viewMiddle;
    private ViewRight viewRight;

    /**
     * Panels in tab order, where index i matches title slot i in expandTabView; only viewMiddle is
     * added, so it owns slot 0.
     */
    private ArrayList<View> mViewArray = new ArrayList<View>();

    private ShapeLoadingDialog shapeLoadingDialog;

    /**
     * 0 until a panel reports a selection, then 1; the next-step button refuses to submit while it
     * is 0.
     */
    private int lick;


    /**
     * Text of the last selection, used both as the submitmap key and as the saved type name.
     */
    private String showTyep;



    private SharedPreferencesHelper sharedPreferencesHelper;

    @Override
    protected int getLayout() {
        return R.layout.enterprise_type_set_ac;
    }

    @Override
    protected void init() {
        // The dialog is shown for the update request and dismissed in both callback paths; the
        // preferences file named gestures receives the saved type name.
        shapeLoadingDialog = new ShapeLoadingDialog.Builder(this).loadText("加载中...").build();
        sharedPreferencesHelper = new SharedPreferencesHelper(this,"gestures");

    }




    @OnClick({R.id.toolbar_btn,R.id.btn_right})
    public void lick(View v){
        switch (v.getId()){
            case R.id.toolbar_btn://返回
                finish();
                break;
            case R.id.btn_right://下一步
                // With no selection yet, showTyep is still null and its toString call below would
                // throw, so a toast is shown instead.
                if (lick==0){
                    Toast.makeText(this,"请选择企业类型",Toast.LENGTH_SHORT).show();
                }else {
                    String enterpriseTypeCode = null;
                    // Scans for the entry whose key equals the selected text; map keys are unique,
                    // so at most one matches. If none matches, enterpriseTypeCode stays null and
                    // is passed to Registered as null.
                    for(Map.Entry entry:submitmap.entrySet()){
                        if (entry.getKey().equals(showTyep)){
                            enterpriseTypeCode = entry.getValue().toString();
                        }
                    }

                    Log.v("修改公司类型成功：",showTyep.toString());
                    Registered(enterpriseTypeCode);

                }
                break;
            default:
        }
    }

    @Override
    protected void unInit() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset on every onCreate so a fresh screen starts with nothing selected.
        lick = 0;
        // Order matters: the panels must exist before initVaule adds one to the tab view and
        // before initListener attaches listeners to them.
        initView();
        initVaule();
        initListener();

    }


    private void initView() {
        expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
        viewLeft = new ViewLeft(this);
        viewMiddle = new ViewMiddle(this);
        viewRight = new ViewRight(this);
    }

    private void initVaule() {
        mViewArray.add(viewMiddle);

        ArrayList<String> mTextArray = new ArrayList<String>();
        mTextArray.add("请选择企业类型");

        // The window location is only logged and does not affect anything else.
        int[] location = new int[2];
        expandTabView.getLocationInWindow(location);

        Log.v("11111111111111x", ":" + location[0] + "y:" + location[1]);

        // The title list and panel list are passed in parallel, so title 0 pairs with viewMiddle.
        expandTabView.setValue(mTextArray, mViewArray);
    }

    private void initListener() {
        // viewLeft and viewRight also get listeners, but they are not in mViewArray, so their
        // selections would reach onRefresh with position -1.
        viewLeft.setOnSelectListener(new ViewLeft.OnSelectListener() {

            @Override
            public void getValue(String distance, String showText) {
                onRefresh(viewLeft, showText);
            }
        });

        viewMiddle.setOnSelectListener(new ViewMiddle.OnSelectListener() {

            @Override
            public void getValue(String showText) {
                onRefresh(viewMiddle, showText);
            }
        });
        viewRight.setOnSelectListener(new ViewRight.OnSelectListener() {

            @Override
            public void getValue(String distance, String showText) {
                onRefresh(viewRight, showText);
            }
        });
    }

    private void onRefresh(View view, String showText) {
        // Closes the open dropdown, then updates the tab title only if the text changed; a
        // position of -1 skips the title update but still records the selection and sets lick.
        expandTabView.onPressBack();
        int position = getPositon(view);
        if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
            expandTabView.setTitle(showText, position);
        }

        showTyep = showText;
        System.out.println("Value = " + submitmap);
        lick =1;
    }

    private int getPositon(View tView) {
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onBackPressed() {
        // When onPressBack returns false the screen finishes; otherwise the tab view has consumed
        // the back press.
        if (!expandTabView.onPressBack()) {
            finish();
        }

    }

    private void Registered(String enterpriseTypeCode){
        shapeLoadingDialog.show();
        // NetField.ENTERPRISE is a format template; the path with its trailing '?' fills the
        // placeholder.
        String url = String.format(NetField.ENTERPRISE, "company/updateUserCompanyInfo?");
        Map<String, String> params = new HashMap<>();
        // 字段部分
        params.put("enterpriseTypeCode", enterpriseTypeCode);
        params.put("userId", user_id);
        params.put("companyCode",enterprise_id);

        // Request id 100 is handed back to the callback, but neither callback method reads it.
        OkHttpUtils.post()
                .url(url)
                .params(params)
                .addHeader("loginToken", equipment_id)
                .id(100)
                .build()
                .execute(new MyStringCallback());

        Log.v("发送:", url + "--" + params.toString());
    }

    /**
     * Inner class so both callbacks can reach this activity's dialog, showTyep and preferences
     * helper.
     */
    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            // Dismissed before the toast so the loading dialog does not stay over the error.
            shapeLoadingDialog.dismiss();
            Toast.makeText(EnterpriseTypeSetAC.this, "网络异常", Toast.LENGTH_SHORT).show();
            Log.v("修改公司类型失败",call.toString() + "++++" + e.toString());
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("修改公司类型成功：",response.toString());
            // Dismissed before parsing, so a response that fails in the try block below still
            // clears the dialog.
            shapeLoadingDialog.dismiss();

            try {
                JSONObject jsonObj = new JSONObject(response);
                int retCode = jsonObj.getInt("retCode");
                String message = jsonObj.getString("message");
                JSONObject data = jsonObj.getJSONObject("data");
                // A 200 result commits the selection: the chosen text becomes the enterprise type
                // name in memory and in preferences before the screen closes.
                if (retCode == 200) {
                    enterprise_type_name = showTyep;
                    sharedPreferencesHelper.put("enterprise_type_name", enterprise_type_name);
                    finish();
                    Toast.makeText(EnterpriseTypeSetAC.this, message.toString(), Toast.LENGTH_SHORT).show();
                } else if(retCode == 500103){
                    String offlineTime = data.getString("offlineTime");
                    Offline.LoginOffline(EnterpriseTypeSetAC.this,offlineTime);
                }else {
                    Toast.makeText(EnterpriseTypeSetAC.this, message.toString(), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
