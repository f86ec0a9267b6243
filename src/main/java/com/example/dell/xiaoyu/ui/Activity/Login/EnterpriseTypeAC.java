/*
 * Shows a form where a company picks an enterprise type from a drop-down tab panel and an
 * employee-count range from a spinner, then posts both with the company code to the enterprise
 * server. onCreate reads the company code from the launching intent, fills the spinner and wires
 * the tab panel. The panel's select callbacks record the chosen type text and set the lick flag,
 * which the submit button checks before Registered sends the request. MyStringCallback closes the
 * loading dialog and finishes the activity on success.
 */
package com.example.dell.xiaoyu.ui.Activity.Login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.ExpandTabView;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.Titlebar;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.other.ViewLeft;
import com.example.dell.xiaoyu.ui.other.ViewMiddle;
import com.example.dell.xiaoyu.ui.other.ViewRight;
import com.example.dell.xiaoyu.ui.view.ShapeLoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.angmarch.views.NiceSpinner;
import org.json.JSONObject;

public class EnterpriseTypeAC extends BaseActivity {
    private ArrayAdapter adapter;
    /**
     * Views shown in the tab panel; a view's index here is the tab position that getPositon
     * returns and setTitle uses.
     */
    private List<View> mViewArray= new ArrayList<View>();
    private ExpandTabView expandTabView;
    private ViewLeft viewLeft;
    private ViewMiddle viewMiddle;
    private ViewRight viewRight;
    private ShapeLoadingDialog shapeLoadingDialog;
    /**
     * employeeCountRange holds the selected spinner label, which is sent as it is; showTyep holds
     * the text last picked in the tab panel and is the key looked up in submitmap.
     */
    private String employeeCountRange,showTyep;
    /**
     * Set to 1 by onRefresh and never reset, so a later pick only overwrites showTyep.
     */
    private int lick;
    @BindView(R.id.spinner2)
    NiceSpinner spinner2;
    @BindView(R.id.btn_qiye_zc)
    Button btn_qiye_zc;
    @BindView(R.id.btv_enterprise_id)
    TextView btv_enterprise_id;

    private Titlebar titlebar;
    /**
     * Company code from the launching intent; it is shown on screen and sent as companyCode.
     */
    private String companyUUId;

    @SuppressLint({"NewApi", "SetTextI18n"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent=getIntent();
        companyUUId=intent.getStringExtra("companyUUId");
        // btv_enterprise_id is used right after super.onCreate, so the views must be bound by
        // then; a missing companyUUId extra shows as "null".
        btv_enterprise_id.setText("企业编码："+companyUUId);
        // 是否已选择企业类型
        lick=0;
        // Maps type labels to the codes sent as id; the submit handler looks up showTyep here.
        submitmap=new HashMap<String, Object>();

        final List<String> list = new ArrayList<String>();
        list.add("少于50人");
        list.add("50-150人");
        list.add("150-500人");
        list.add("500-1000人");
        list.add("1000-5000人");
        list.add("5000-10000人");
        list.add("10000人以上");
        // Defaults to the first range, so a submit without touching the spinner still sends 少于50人.
        employeeCountRange=list.get(0);
        spinner2.attachDataSource(list);
        // initView must run first, because initVaule and initListener use the views it creates.
        initView();
        initVaule();
        initListener();
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                Log.v("点击",list.get(position));

                // The label text itself, not its position, is what Registered sends as
                // employeesTotalNum.
                employeeCountRange=list.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        btn_qiye_zc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String showTyepCode = null;
                if (lick==0){
                    Toast.makeText(EnterpriseTypeAC.this,"请选择企业类型", Toast.LENGTH_SHORT).show();
                }else {
                    // Scans every entry for the key equal to showTyep; if none matches,
                    // showTyepCode stays null and is still passed to Registered as the id.
                    for (Map.Entry<String,Object> entry : submitmap.entrySet()) {
                        if (entry.getKey().equals(showTyep)){
                            showTyepCode=entry.getValue().toString();
                        }
                    }
                    Registered(showTyepCode,employeeCountRange);
                }
            }
        });
    }
    // 注册
    private void Registered(String TyepCode, String employeeCountRange) {
        // shapeLoadingDialog is built in init, so init must have run before a submit;
        // MyStringCallback closes the dialog.
        shapeLoadingDialog.show();
        final String COMPANY= NetField.ENTERPRISE;
        // NetField.ENTERPRISE is a format string whose placeholder takes the endpoint path.
        final String url=String.format(COMPANY,"company/updateUserCompany");
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("id",TyepCode);
        stringMap.put("employeesTotalNum",employeeCountRange);
        stringMap.put("companyCode",companyUUId);
        OkHttpUtils
                .post()
                .url(url)
                .params(stringMap)
                .addHeader("loginToken",equipment_id)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        // execute queues the call and returns, so this log runs before any reply reaches
        // MyStringCallback.
        Log.v("发送:",url+"--"+stringMap.toString());
    }


    private void initView() {
        expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
        viewLeft = new ViewLeft(this);
        viewMiddle = new ViewMiddle(this);
        viewRight = new ViewRight(this);
    }
    private void initVaule() {
        // Only viewMiddle is added, so the panel has one tab: getPositon returns 0 for viewMiddle
        // and -1 for viewLeft or viewRight.
        mViewArray.add(viewMiddle);

        ArrayList<String> mTextArray = new ArrayList<String>();
        // One title per view in mViewArray; this is the tab's caption until a choice replaces it.
        mTextArray.add("请选择企业类型");

        int[] location = new int[2];
        // The location is only logged and is not used for layout.
        expandTabView.getLocationInWindow(location);
        Log.v("11111111111111x",":"+location[0]+"y:"+location[1]);


        expandTabView.setValue(mTextArray, mViewArray);
    }
    private void initListener() {
        // viewLeft and viewRight also get listeners, but they are not in mViewArray, so their
        // picks set showTyep without changing a tab title.
        viewLeft.setOnSelectListener(new ViewLeft.OnSelectListener() {

            @Override
            public void getValue(String showText, String valueText) {
                onRefresh(viewLeft, valueText);
            }
        });
        viewMiddle.setOnSelectListener(new ViewMiddle.OnSelectListener() {

            @Override
            public void getValue(String valueText) {
                onRefresh(viewMiddle, valueText);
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

        // Closes the open drop-down before the title is updated.
        expandTabView.onPressBack();
        int position = getPositon(view);
        // A pick in viewMiddle gives position 0, and the title is rewritten only if it differs
        // from showText; for -1 the title step is skipped.
        if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
            expandTabView.setTitle(showText, position);
        }
        // Recorded even when position is -1, so any of the three views can set the type.
        showTyep=showText;
        System.out.println("Value = " + submitmap);
        lick=1;
    }

    /**
     * Compares by reference, so only the exact view instances stored in mViewArray match.
     */
    private int getPositon(View view) {
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == view) {
                return i;
            }
        }
        return -1;
    }
    @Override
    public void onBackPressed() {
        // If onPressBack returns true, the press is consumed and the activity stays open;
        // otherwise the activity closes.
        if (!expandTabView.onPressBack()) {
            finish();
        }
    }
    @Override
    protected void init() {
        titlebar=(Titlebar)findViewById(R.id.titlebar);
        titlebar.setActivity(this);
        titlebar.setTvTitle("企业类型");
        titlebar.setDefaultBackground();
        shapeLoadingDialog = new ShapeLoadingDialog.Builder(this)
                .loadText("加载中...")
                .build();
    }
    @Override
    protected int getLayout() {
        return R.layout.enterprise_type_ac;
    }

    @Override
    protected void unInit() {

    }



    /**
     * Handles the reply to the request posted with id 100.
     */
    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            // On a network error only the dialog is closed; no message is shown and the user can
            // tap submit again.
            shapeLoadingDialog.dismiss();
            Log.v("发送公司类型失败", call.toString() + "++++" + e.toString());
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("发送公司类型成功：", response);
            try {
                JSONObject object = new JSONObject(response);
                String message = object.getString("message");
                int retCode = object.getInt("retCode");
                // getJSONObject throws if data is missing or is not an object; the catch then
                // skips all three branches, so there is no toast and no finish.
                JSONObject data = object.getJSONObject("data");
                if (retCode == 200) {
                    shapeLoadingDialog.dismiss();
                    // After a 200 the dialog is closed and the activity ends, returning to the
                    // previous screen.
                    finish();
                }else if (retCode==500103){
                    String time = null;
                    // retCode 500103 carries offlineTime in data, which is handed to
                    // Offline.LoginOffline.
                    time=data.getString("offlineTime");
                    Offline.LoginOffline(EnterpriseTypeAC.this, time);
                } else {
                    Toast toast=Toast.makeText(EnterpriseTypeAC.this, message.toString(), Toast.LENGTH_SHORT);
                    toast.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after every branch, including parse failures, so the dialog closes for each
            // reply.
            shapeLoadingDialog.cancel();
        }
    }
}
