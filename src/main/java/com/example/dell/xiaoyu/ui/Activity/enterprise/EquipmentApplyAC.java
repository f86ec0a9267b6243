package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.ApplyCode;
import com.example.dell.xiaoyu.bean.ApplyData;
import com.example.dell.xiaoyu.bean.ApplyDepartment;
import com.example.dell.xiaoyu.bean.ApplyRoot;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.DateUtils;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.Titlebar;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.adapter.ApplyAdpter;
import com.example.dell.xiaoyu.ui.adapter.FullDelAdapter;
import com.example.dell.xiaoyu.ui.other.CancelOrOkDialog;
import com.example.dell.xiaoyu.ui.other.SwipeLayoutManager;
import com.example.dell.xiaoyu.ui.view.ShapeLoadingDialog;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 企业申请页面
 *
 */

public class EquipmentApplyAC extends BaseActivity {
    private Titlebar titlebar;
    private Context context;
    @BindView(R.id.re_processed)
    RelativeLayout re_processed;
    @BindView(R.id.tv_processed)
    TextView tv_processed;
    @BindView(R.id.img_processed)
    ImageView img_processed;
    @BindView(R.id.img_point)
    ImageView img_point;
    @BindView(R.id.re_refused)
    RelativeLayout re_refused;
    @BindView(R.id.tv_refused)
    TextView tv_refused;
    @BindView(R.id.img_refused)
    ImageView img_refused;
    @BindView(R.id.re_all)
    RelativeLayout re_all;
    @BindView(R.id.tv_all)
    TextView tv_all;
    @BindView(R.id.img_all)
    ImageView img_all;
    @BindView(R.id.apply_list)
    RecyclerView apply_list;

    /**
     * Current tab filter, sent as "status": 1 pending, 3 rejected, 0 all. It is also passed to the
     * adapter and read again when a list reply arrives.
     */
    private int type;//类型
    private ApplyRoot applyRoot;
    private ApplyData applyData;
    private ApplyCode applyCode;
    /**
     * 1 for delete, approve or reject, 2 for the list fetch. Every request uses MyStringCallback
     * with id 100, so onResponse reads this field when the reply arrives. Set it before sending.
     */
    private int Tag;//用于区分是哪个调用
    /**
     * Last action: 1 delete, 2 approve, 3 reject. Only 2 opens the member list after a successful
     * reply.
     */
    private int dian;

    private ApplyDepartment applyDepartment;

    private int selectedDepartmentIndex; // 保存选中的部门索引

    private List list;
    private ArrayList item_type;
    /**
     * One map per application, in server order, for the adapter. department_name and department_id
     * are parallel lists sharing indexes. They are filled only by a successful list reply.
     */
    private ArrayList data;
    private ArrayList department_name;
    private ArrayList department_id;
    private ApplyAdpter applyAdpter;
    private LinearLayoutManager mLayoutManager;
    private FullDelAdapter fullDelAdapter;
    private ShapeLoadingDialog shapeLoadingDialog;


    @Override
    protected int getLayout() {
        return R.layout.equipment_apply_ac;
    }

    /**
     * GetEnterpriseJoin shows shapeLoadingDialog, which is built in init(). init() must have run
     * before the request at the end of this method.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = EquipmentApplyAC.this;
        // Must match the 1 sent below. The reply checks type to decide whether to refresh the red
        // dot.
        type = 1;//申请处理
        applyRoot = new ApplyRoot();
        applyData = new ApplyData();


        // Shows the static flag from EnterpriseFragmentAC until the pending list reply sets it
        // again.
        if (EnterpriseFragmentAC.apply) {
            img_point.setVisibility(View.VISIBLE);
        } else {
            img_point.setVisibility(View.GONE);
        }


        GetEnterpriseJoin(1);
    }

    /**
     * Builds a new adapter over the current data on every call. It runs after each list reply or
     * failure, so the list always reflects the last result.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initListView(final int type) {

        fullDelAdapter = new FullDelAdapter(this, data, type);
        fullDelAdapter.setOnDelListener(new FullDelAdapter.onSwipeListener() {
            @Override
            public void onDel(final int pos) {
                new CancelOrOkDialog(EquipmentApplyAC.this, "确认删除？") {
                    @Override
                    public void ok() {
                        super.ok();
                        Delete(user_id, pos);
                        dismiss();
                    }

                    @Override
                    public void cancel1() {
                        super.cancel();
                    }
                }.show();
            }

            @Override
            public void onTop(final int position) {

                // Only pending (status 1) applications open the decision dialog. The position
                // indexes applyData's code list, which is built in the same order as data.
                if (applyData.getCode().get(position).getStatus() == 1) {
                    CancelOrOkDialog dialog = new CancelOrOkDialog(EquipmentApplyAC.this, applyData.getCode().get(position).getTrueName() + "申请加入企业", "通过", "拒绝") {

                        @Override
                        public void ok() {
                            super.ok();
                            dismiss();
                            dian = 2;//通过
                            // Approval opens a department picker first; nothing is sent until it
                            // is confirmed.
                            Operation(2, applyData.getCode().get(position).getId());

                        }

                        @Override
                        public void cancel1() {
                            super.cancel();
                            dismiss();
                            dian = 3;
                            // Rejection is sent at once, with no department.
                            Operation(3, applyData.getCode().get(position).getId());
                        }
                    };
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                }
            }
        });
        apply_list.setAdapter(fullDelAdapter);
        mLayoutManager = new GridLayoutManager(this, 1);
        apply_list.setLayoutManager(mLayoutManager);
        //点击空白区域关闭侧滑菜单
        apply_list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only closes an open swipe menu on finger up. Returning false lets the
                // RecyclerView still scroll and deliver clicks.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    SwipeMenuLayout viewCache = SwipeMenuLayout.getViewCache();
                    if (null != viewCache) {
                        viewCache.smoothClose();
                    }
                }
                return false;
            }
        });

    }

    @Override
    protected void init() {
        titlebar = (Titlebar) findViewById(R.id.titlebar);
        titlebar.setActivity(this);
        titlebar.setTvTitle("加入企业申请");
        titlebar.setDefaultBackground();
        // Every request shows this dialog and the callback cancels it, so it must exist before the
        // first request.
        shapeLoadingDialog = new ShapeLoadingDialog.Builder(this)
                .loadText("加载中...")
                .build();
    }

    @Override
    protected void unInit() {

    }


    /**
     * type is set before the fetch because the reply reads the field. initdata only recolors the
     * tabs.
     */
    @OnClick({R.id.re_processed, R.id.re_refused, R.id.re_all})
    public void lick(View view) {
        switch (view.getId()) {
            case R.id.re_processed:
                type = 1;
                initdata(type);
                //重新获取数据
                GetEnterpriseJoin(type);

                break;
            case R.id.re_refused:
                type = 3;
                //重新获取数据
                GetEnterpriseJoin(type);
                initdata(type);

                break;
            case R.id.re_all:
                type = 0; //默认所有状态值
                //重新获取数据
                GetEnterpriseJoin(type);
                initdata(type);

                break;
        }

    }

    /**
     * a is the colour for the selected tab, b for the rest. Any type other than 1, 3 or 0 leaves
     * the tabs unchanged.
     */
    private void initdata(int type) {
        int a = context.getResources().getColor(R.color.testa);
        int b = context.getResources().getColor(R.color.testb);
        if (type == 1) {
            tv_processed.setTextColor(a);
            img_processed.setVisibility(View.VISIBLE);
            tv_refused.setTextColor(b);
            img_refused.setVisibility(View.GONE);
            tv_all.setTextColor(b);
            img_all.setVisibility(View.GONE);
        } else if (type == 3) {
            tv_refused.setTextColor(a);
            img_refused.setVisibility(View.VISIBLE);
            tv_processed.setTextColor(b);
            img_processed.setVisibility(View.GONE);
            tv_all.setTextColor(b);
            img_all.setVisibility(View.GONE);
        } else if (type == 0) {
            tv_all.setTextColor(a);
            img_all.setVisibility(View.VISIBLE);
            tv_processed.setTextColor(b);
            img_processed.setVisibility(View.GONE);
            tv_refused.setTextColor(b);
            img_refused.setVisibility(View.GONE);
        }
    }


    /**
     * Tag 1 makes the reply refresh the current tab. dian 1 keeps the member list from opening.
     */
    private void Delete(String userId, int id) {
        Tag = 1;
        dian = 1;
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);//用户id
        params.put("id", id + "");//申请ID

        //请求地址
        String url = String.format(NetField.ENTERPRISE, "companyApply/removeUserCompanyApplyById?");

        OkHttpUtils
                .post()
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());

    }

    /**
     * Status 2 goes through a department picker and is sent only on 确定; 取消 sends nothing. Any
     * other status is sent straight away. The picker needs department_name and department_id from
     * an earlier successful list reply.
     */
    private void Operation(final int type, final int id) {
        final Map<String, String> params = new HashMap<>();
        Tag = 1;
        if (type == 2) {//同意加入
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("请选择部门");
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_spinner, null);
            //这个是把bindView时需要的参数view赋值（即只有这个view才能拿到dialog上的控件！）
            builder.setView(view);

            final Spinner spinner = (Spinner) view.findViewById(R.id.popspinner);//这个就是你构建的view上的spinner
            //选择部门
            selectedDepartmentIndex = 0;

            ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, department_name);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // parent为AdapterView,这里是Spinner。
                    // view为显示的TextView。
                    // position为当前项的位置。从0开始。
                    Log.v("点击", department_name.get(position).toString());
                    selectedDepartmentIndex = position;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    //什么都没选时的处理
                }
            });

            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {    //添加“确定”按钮
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // params is captured by this listener and filled only when the user confirms.
                    params.put("id", id + "");//企业申请id
                    params.put("status", type + "");//企业申请状态 1 申请 2 同意 3 拒绝
                    // department_id shares indexes with department_name, which feeds the spinner.
                    params.put("departmentId", department_id.get(selectedDepartmentIndex).toString());

                    //请求地址
                    String url = String.format(NetField.ENTERPRISE, "companyApply/updateUserCompanyApply?");

                    OkHttpUtils
                            .post()
                            .params(params)
                            .addHeader("loginToken", equipment_id)
                            .url(url)
                            .id(100)
                            .build()
                            .execute(new MyStringCallback());
                    Log.v("发送:", url + "--" + params.toString());
                }
            });

            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {//添加取消
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.show();//让弹出框显示
        } else {//拒绝
            params.put("id", id + "");//企业申请id
            params.put("status", type + "");//企业申请状态 1 申请 2 同意 3 拒绝


            //请求地址
            String url = String.format(NetField.ENTERPRISE, "companyApply/updateUserCompanyApply?");

            OkHttpUtils
                    .post()
                    .params(params)
                    .addHeader("loginToken", equipment_id)
                    .url(url)
                    .id(100)
                    .build()
                    .execute(new MyStringCallback());
            Log.v("发送:", url + "--" + params.toString());

        }

    }

    //获取申请列表
    public void GetEnterpriseJoin(int status) {
        Tag = 2;
        // Forgets the remembered open swipe row, since the adapter is about to be replaced.
        SwipeLayoutManager.getInstance().clearCurrentLayout();
        // MyStringCallback closes this on error and after every response.
        shapeLoadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("userId", user_id);//用户id
        params.put("status", status + "");//状态
        params.put("companyCode", enterprise_id);

        //请求地址
        String url = String.format(NetField.ENTERPRISE, "companyApply/listUserCompanyApplyApp?");

        OkHttpUtils
                .post()
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());

    }

    /**
     * Handles every request on this screen. Tag decides whether a reply is a list (2) or an action
     * result (1).
     */
    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            shapeLoadingDialog.cancel();
            Log.v("获取公司申请失败", call.toString() + "++++");
            Toast.makeText(EquipmentApplyAC.this, "网络异常", Toast.LENGTH_SHORT).show();
            // An empty data set clears the list, whichever request failed.
            data = new ArrayList();
            initListView(type);

        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("获取公司申请成功", response.toString() + "++++");
            boolean refreshing = false;
            try {
                JSONObject jsonObject = new JSONObject(response);
                // getInt and getString throw on missing keys. The catch below swallows this, so
                // the screen keeps its previous list.
                applyRoot.setRetCode(jsonObject.getInt("retCode"));
                applyRoot.setMessage(jsonObject.getString("message"));

                // "data" must be an object even on error codes, or handling stops here.
                JSONObject jsonObject1 = jsonObject.getJSONObject("data");

                if (Tag == 2) {
                    if (applyRoot.getRetCode() == 200) {
                        JSONArray jsonArray = jsonObject1.getJSONArray("code");

                        // list and data are filled in the same loop and order, so adapter position
                        // i matches applyData.getCode().get(i).
                        ArrayList list = new ArrayList();
                        data = new ArrayList();
                        item_type = new ArrayList();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            applyCode = new ApplyCode();
                            JSONObject object = jsonArray.getJSONObject(i);
                            applyCode.setTrueName(object.getString("trueName"));//真实姓名
                            applyCode.setAlias(object.getString("userName"));//昵称
                            applyCode.setNote(object.getString("note"));//申请理由
                            applyCode.setMobilePhone(object.getString("mobilePhone"));//电话
                            applyCode.setApplyTime(DateUtils.parseDateToYMH(object.getString("applyTime")));//申请时间
                            applyCode.setStatus(object.getInt("status"));//企业申请状态 1 申请 2 同意 3 拒绝
                            applyCode.setId(object.getInt("id"));//企业申请id

                            list.add(applyCode);
                            item_type.add(applyCode);

                            map.put("trueName", object.getString("trueName"));//真实姓名
                            map.put("userName", object.getString("userName"));//昵称
                            map.put("note", object.getString("note"));//申请理由
                            map.put("mobilePhone", object.getString("mobilePhone"));//电话
                            map.put("applyTime", DateUtils.parseDateToYMH(object.getString("applyTime")));//申请时间
                            map.put("status", object.getInt("status"));//企业申请状态 1 申请 2 同意 3 拒绝
                            map.put("id", object.getInt("id"));//企业申请id

                            data.add(map);

                        }

                        Log.v("集合", String.valueOf(data));

                        applyData.setCode(list);
                        // Only the pending tab updates the red dot and the shared flags. An empty
                        // pending list hides the dot.
                        if (type == 1) {
                            if (jsonArray.length() == 0) {
                                EnterpriseFragmentAC.apply = false;
                                operation = false;
                                img_point.setVisibility(View.GONE);
                            } else {
                                img_point.setVisibility(View.VISIBLE);
                                EnterpriseFragmentAC.apply = true;
                                operation = true;
                            }
                        }

                        // The adapter is built before departments are parsed, so the list still
                        // shows if the department part fails.
                        initListView(type);

                        JSONArray jsonArray1 = jsonObject1.getJSONArray("department");

                        list = new ArrayList();
                        department_name = new ArrayList();
                        department_id = new ArrayList();
                        for (int i = 0; i < jsonArray1.length(); i++) {
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            applyDepartment = new ApplyDepartment();
                            JSONObject object = jsonArray1.getJSONObject(i);
                            applyDepartment.setDepartment_id(object.getInt("department_id"));//部门id
                            applyDepartment.setDepartment_name(object.getString("department_name"));//部门名称

                            department_name.add(applyDepartment.getDepartment_name());
                            department_id.add(applyDepartment.getDepartment_id());

                            list.add(applyDepartment);
                        }

                    } else if (applyRoot.getRetCode() == 500103) {
                        String offlineTime = jsonObject1.getString("offlineTime");
                        Offline.LoginOffline(context, offlineTime);
                    } else {
                        data = new ArrayList();
                        initListView(type);
                        Toast.makeText(EquipmentApplyAC.this, applyRoot.getMessage().toString(), Toast.LENGTH_SHORT).show();
                    }
                } else if (Tag == 1) {
                    if (applyRoot.getRetCode() == 200) {
                        // Refreshes the current tab. This sets Tag back to 2, so the next reply is
                        // parsed as a list.
                        GetEnterpriseJoin(type);
                        refreshing = true;
                        // After an approval, opens the member list with TAG 2.
                        if (dian == 2) {
                            Intent intent = new Intent(context, MembersListAC.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("TAG", 2);
                            intent.putExtras(bundle);
                            startActivity(intent);

                        }
                        Toast.makeText(EquipmentApplyAC.this, "成功", Toast.LENGTH_SHORT).show();
                    } else if (applyRoot.getRetCode() == 500103) {
                        String offlineTime = jsonObject1.getString("offlineTime");
                        Offline.LoginOffline(context, offlineTime);
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
            // Outside the try so the loading dialog closes even when parsing throws, unless a
            // refresh fetch has just shown it again.
            if (!refreshing) {
                shapeLoadingDialog.cancel();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the current tab on return, for example from MembersListAC after an approval.
        GetEnterpriseJoin(type);
    }
}
