/*
 * Shows the members of one department. init reads the department id and name from the intent
 * extras, sets the title bar and builds a loading dialog. onCreate then attaches an empty adapter
 * and calls GetUser. The reply is parsed into DepartmentUsertCode records and into row maps in
 * listItem, which a fresh DepartmentUsertAdpter then displays. The loading dialog is shown for the
 * request and cancelled in both callbacks.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Toast;

import butterknife.BindView;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.DepartmentUsertBean;
import com.example.dell.xiaoyu.bean.DepartmentUsertCode;
import com.example.dell.xiaoyu.bean.DepartmentUsertData;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.Titlebar;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.adapter.DepartmentUsertAdpter;
import com.example.dell.xiaoyu.ui.view.ShapeLoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class DepartmentUserAC extends BaseActivity {
    @BindView(R.id.titlebar)
    Titlebar titlebar;

    @BindView(R.id.recylerview)
    RecyclerView recylerview;
    private Context context;
    private String departmenId;

    private DepartmentUsertBean departmentUsertBean;
    private DepartmentUsertCode departmentUsertCode;
    /**
     * Members in reply order; the adapter reads listItem, not this list.
     */
    private ArrayList<DepartmentUsertCode> list;
    private DepartmentUsertData departmentUsertData;
    private DepartmentUsertAdpter departmentUsertAdpter;
    private ShapeLoadingDialog shapeLoadingDialog;
    /**
     * One map per member with the keys tv_name, tv_phone, tv_department and user_img. Every
     * adapter built here shares this same list.
     */
    private ArrayList<HashMap<String,Object>> listItem;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An empty adapter is attached first so the list is in place before the reply arrives.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recylerview.setLayoutManager(linearLayoutManager);
        recylerview.setHasFixedSize(true);
        listItem = new ArrayList<HashMap<String,Object>>();

        departmentUsertAdpter = new DepartmentUsertAdpter(context,listItem);
        recylerview.setAdapter(departmentUsertAdpter);
        // GetUser needs departmenId and shapeLoadingDialog, which init sets, so init must have run
        // by this point.
        GetUser();

    }

    @Override
    protected void init() {
        context = this;
        Bundle bundle = this.getIntent().getExtras();
        // The extra keys are spelled DepartmenId and DepartmenName; a sender that uses other keys
        // leaves these values null.
        departmenId = bundle.getString("DepartmenId");
        titlebar.setActivity(this);
        titlebar.setTvTitle(bundle.getString("DepartmenName"));
        titlebar.setDefaultBackground();
        shapeLoadingDialog=new ShapeLoadingDialog.Builder(context)
                .loadText("加载中...")
                .build();

    }
    private void GetUser(){
        // Shown here and cancelled in onError and at the top of onResponse, so it does not stay up
        // after a reply.
        shapeLoadingDialog.show();
        Map<String, String> params = new HashMap<>();
        // The company code is the inherited enterprise_id field, not a value from the intent.
        params.put("companyCode", enterprise_id);
        params.put("departmentId", departmenId);
        String url = String.format(NetField.ENTERPRISE, "department/departmentUser?");
        OkHttpUtils
                .post()
                .params(params)
                .addHeader("loginToken",equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }
    @Override
    protected int getLayout() {
        return R.layout.department_user_ac;
    }

    @Override
    protected void unInit() {

    }

    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            shapeLoadingDialog.cancel();
            e.printStackTrace();
            Log.v("部门人员，失败返回值", call.toString()+"++++"+e.toString());
            Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            shapeLoadingDialog.cancel();
            Log.v("部门人员，成功返回值=", response.toString());
            departmentUsertBean=new DepartmentUsertBean();
            try {
                JSONObject object=new JSONObject(response);
                departmentUsertBean.setRetCode(object.getInt("retCode"));
                departmentUsertBean.setMessage(object.getString("message"));
                // data is read before retCode is checked, so a reply without it throws into the
                // catch.
                JSONObject data=object.getJSONObject("data");
                if(departmentUsertBean.getRetCode()==200){
                    JSONArray code=data.getJSONArray("code");
                    list = new ArrayList<DepartmentUsertCode>();
                    for(int i=0;i<code.length();i++)    {
                        departmentUsertCode=new DepartmentUsertCode();
                        JSONObject sjso=code.getJSONObject(i);
                        departmentUsertCode.setMobile_phone(sjso.getString("mobile_phone"));
                        departmentUsertCode.setUser_head_img(sjso.getString("user_head_img"));
                        departmentUsertCode.setDepartment_name(sjso.getString("department_name"));
                        // The display name prefers departUserName and falls back to true_name; an
                        // entry that has both takes departUserName.
                        if(sjso.has("departUserName"))
                        {
                            departmentUsertCode.setTrue_name(sjso.getString("departUserName"));
                        }else
                            {
                            departmentUsertCode.setTrue_name(sjso.getString("true_name"));
                        }
                        list.add(departmentUsertCode);
                        HashMap<String,Object> hashMap = new HashMap<String,Object>();
                        hashMap.put("tv_name", departmentUsertCode.getTrue_name());
                        hashMap.put("tv_phone", departmentUsertCode.getMobile_phone());
                        hashMap.put("tv_department", departmentUsertCode.getDepartment_name());
                        hashMap.put("user_img", departmentUsertCode.getUser_head_img());
                        // Rows are appended to listItem, which starts out empty from onCreate.
                        listItem.add(hashMap);
                    }
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                    recylerview.setLayoutManager(linearLayoutManager);
                    recylerview.setHasFixedSize(true);
                    new ArrayList<>();

                    // A new adapter over the filled listItem is set so the recycler redraws with
                    // the parsed rows.
                    departmentUsertAdpter = new DepartmentUsertAdpter(context,listItem);
                    recylerview.setAdapter(departmentUsertAdpter);

                }else if(departmentUsertBean.getRetCode()==500103){
                    // retCode 500103 passes offlineTime to Offline.LoginOffline instead of listing
                    // the members.
                    String offlineTime=data.getString("offlineTime");
                    Offline.LoginOffline(context,offlineTime);
                }else
                    {
                    // Any other code shows the server's message.
                    Toast.makeText(context, departmentUsertBean.getMessage()+"", Toast.LENGTH_SHORT).show();
                }



            } catch (Exception e) {
                // A missing key in any entry stops parsing there. Rows already appended stay in
                // listItem, but no new adapter is set.
                e.printStackTrace();
            }
        }
    }

}
