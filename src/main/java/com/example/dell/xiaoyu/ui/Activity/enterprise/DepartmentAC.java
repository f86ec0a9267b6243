/*
 * Shows a company's departments as a tree and, depending on the "TAG" intent extra, either lets
 * the user manage them (mode 1) or pick one (mode 2). onCreate reads the mode and fetches the
 * list. Every request (list, add, modify, delete) first sets the TAG field and then posts through
 * OkHttpUtils with a MyStringCallback, whose onResponse branches on TAG. A successful list reply
 * rebuilds list1 and mDatas and calls initshow to build the tree adapter, while a successful add,
 * modify or delete toasts the server message and fetches the list again. The add and modify
 * dialogs share selectedIndex, which picks the row of list1 used as the parent.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.DepartmentBean;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.bean.User;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tree.Node;
import com.example.dell.xiaoyu.tree.OnTreeNodeClickListener;
import com.example.dell.xiaoyu.tree.SimpleTreeAdapter;
import com.example.dell.xiaoyu.tree.TreeItemClickListener;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.other.SwipeLayoutManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DepartmentAC extends BaseActivity
{

    private Context context;
    /**
     * Replaced on every reply and filled with that reply's retCode and message, which onResponse
     * then branches on and shows.
     */
    private DepartmentBean departmentBean;
    /**
     * Code of the last request sent: 1 list, 2 add, 3 modify, 4 delete. It is set just before each
     * post and read by MyStringCallback.onResponse when a reply arrives, so a reply is handled as
     * whichever request set it last.
     */
    private int TAG;
    /**
     * 下拉框选中下标
     **/
    private int selectedIndex = 0;
    /**
     * 跳转途径：1 部门管理，2 部门选择
     **/
    private int jump;
    @BindView(R.id.img_back)
    ImageButton img_back;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.titlebar)
    TextView titlebar;
    /**
     * Tree nodes built from the same reply as list1, each holding id, parent id (p_code), name and
     * number as strings; handed to SimpleTreeAdapter in initshow.
     */
    private List<Node> mDatas = new ArrayList<>();
    private static ArrayList<HashMap<String, Object>> listItem;
    /**
     * Null until the first successful list reply. Entry i of list1 is also entry i of each dialog
     * spinner, which is why selectedIndex can be used directly as an index into it.
     */
    private List<User> list1;//获取所有公司部门
    private SimpleTreeAdapter mAdapter;
    @BindView(R.id.tv_ok)
    ImageView tv_ok;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        context = DepartmentAC.this;
        // Integer.parseInt throws NumberFormatException when the extra is missing or not a number.
        // Any value other than 1 or 2 leaves the title unchanged and gets no row click handling in
        // initshow.
        jump = Integer.parseInt(getIntent().getStringExtra("TAG"));
        if (jump == 1) {//部门管理
            titlebar.setText("组织架构");
        } else if (jump == 2) {//部门选择
            titlebar.setText("部门选择");
        }
        //来自用户时，不显示添加部门
        if (getIntent().getBooleanExtra("isFromUser", false)) {
            // Hides the add button, so only the list and, in mode 1, the row actions remain.
            tv_ok.setVisibility(View.GONE);
        }
        listItem = new ArrayList<HashMap<String, Object>>();
        // The tree is built only when this reply arrives, in MyStringCallback.onResponse.
        GetDepartmentList();
    }


    @Override
    protected int getLayout()
    {
        return R.layout.department_ac;
    }

    @Override
    protected void init()
    {

    }

    @Override
    protected void unInit()
    {
    }

    @OnClick({R.id.img_back, R.id.tv_ok})
    public void UserPermissions(View view)
    {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            // The spinner lists every department title in list1 order, and the chosen entry
            // becomes the new department's parent.
            case R.id.tv_ok:
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("添加部门");
                View view1 = LayoutInflater.from(context).inflate(R.layout.dialog_spinner, null);
                builder.setView(view1);

                Spinner spinner = (Spinner) view1.findViewById(R.id.popspinner);
                final EditText ed_bumen = (EditText) view1.findViewById(R.id.ed_bumen);
                TextView tv_bumen = (TextView) view1.findViewById(R.id.tv_bumen);
                ed_bumen.setVisibility(View.VISIBLE);
                tv_bumen.setVisibility(View.VISIBLE);
                final ArrayList<String> splist = new ArrayList<>();
                Log.v("12111", "11111111111111" + (list1 == null) + "");
                // Before the list has loaded, list1 is null and the spinner gets no adapter, so it
                // is empty; AddDepartment then refuses the request.
                if (list1 != null) {
                    for (int i = 0; i < list1.size(); i++) {
                        splist.add(list1.get(i).getTitle());
                    }
                    // 建立adapter以将列表数组中的数据与spinner选择控件连接起来
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, splist);
                    // 设置下拉列表风格
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); // 将adapter添加到spinner中
                    spinner.setAdapter(adapter);

                }
                // Reset so a choice left over from an earlier dialog is not reused; 0 matches the
                // first entry, which the spinner shows by default.
                selectedIndex = 0;
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
                    {
                        Log.v("点击", splist.get(position).toString());
                        selectedIndex = position;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView)
                    {
                        Log.v("点击==", selectedIndex + "");
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Only an exactly empty name is rejected, so spaces pass. The dialog
                        // closes in both cases, so a rejected name must be typed again in a new
                        // dialog.
                        if (ed_bumen.getText().toString().equals("")) {
                            Toast.makeText(context, "部门名称不能为空", Toast.LENGTH_SHORT).show();
                        } else {
                            AddDepartment(ed_bumen.getText().toString());
                        }
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                    }
                });
                builder.create().show();
                break;
        }
    }

    /**
     * 获取部门列表
     */
    private void GetDepartmentList()
    {
        // TAG 1 makes the reply rebuild list1, mDatas and the tree.
        TAG = 1;
        Map<String, String> params = new HashMap<>();
        params.put("companyCode", enterprise_id);
        // NetField.ENTERPRISE is a format string whose placeholder takes the endpoint path;
        // enterprise_id, equipment_id and user_id are inherited from BaseActivity.
        String url = String.format(NetField.ENTERPRISE, "department/listUserDepartment?");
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
     * 添加部门
     */
    private void AddDepartment(String departmentName)
    {
        // Guards the list1.get(selectedIndex) calls below, which would fail on a null or empty
        // list.
        if (list1 == null || list1.isEmpty()) {
            Toast.makeText(context, "部门列表尚未加载", Toast.LENGTH_SHORT).show();
            return;
        }
        TAG = 2;
        Map<String, String> params = new HashMap<>();
        params.put("departmentName", departmentName);
        params.put("companyCode", enterprise_id);
        // Example: with a selected parent of id 7, level 2 and order 3, this sends pCode 7, level
        // 3 and order 4, so the new department sits one level below its parent.
        params.put("pCode", list1.get(selectedIndex).getId() + "");
        params.put("userId", user_id);
        params.put("level", (list1.get(selectedIndex).getLevel() + 1) + "");
        params.put("order", (list1.get(selectedIndex).getOrder() + 1) + "");
        String url = String.format(NetField.ENTERPRISE, "department/addDepartment?");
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
     * 修改部门
     */
    private void modifyDepartment(String departmentName, String departmentId)
    {
        // TAG 3 makes a successful reply toast the message and reload the list.
        TAG = 3;
        Map<String, String> params = new HashMap<>();
        params.put("departmentId", departmentId);
        params.put("departmentName", departmentName);
        params.put("companyCode", enterprise_id);
        // Uses the same parent, level and order rule as adding, so saving a rename also places the
        // department under whatever the spinner shows.
        params.put("pCode", list1.get(selectedIndex).getId() + "");
        params.put("userId", user_id);
        params.put("level", (list1.get(selectedIndex).getLevel() + 1) + "");
        params.put("order", (list1.get(selectedIndex).getOrder() + 1) + "");
        // Left on the department itself, it keeps its own parent, level and order.
        if ((list1.get(selectedIndex).getId() + "").equals(departmentId)) {
            params.put("pCode", list1.get(selectedIndex).getPid() + "");
            params.put("level", list1.get(selectedIndex).getLevel() + "");
            params.put("order", list1.get(selectedIndex).getOrder() + "");
        }
        String url = String.format(NetField.ENTERPRISE, "department/updaeDepartment?");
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
     * 删除部门
     */
    private void deletDepartment(String departmentId)
    {
        // TAG 4 makes a successful reply toast the message and reload the list.
        TAG = 4;
        Map<String, String> params = new HashMap<>();
        params.put("departmentId", departmentId);
        params.put("companyCode", enterprise_id);
        String url = String.format(NetField.ENTERPRISE, "department/delete?");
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
     * 以树形列表展示部门
     */
    private void initshow()
    {
        // A new adapter is built after every successful list reply, so the tree always shows the
        // newest mDatas, and all listeners below are attached again each time.
        mAdapter = new SimpleTreeAdapter(listView, context, mDatas, 100, jump);

        listView.setAdapter(mAdapter);
        mAdapter.setOnTreeNodeClickListener(new OnTreeNodeClickListener()
        {
            @Override
            public void onClick(Node node, int position)
            {
                Log.v("展开", node.getName());
            }
        });
        // In management mode, tapping a row opens that department's member screen, the swipe edit
        // action opens the modify dialog and the swipe delete action removes the department.
        if (jump == 1) {
            mAdapter.setTreeItemClickListener(new TreeItemClickListener()
            {
                @Override
                public void OnClick(Node node, int position)
                {

                    Log.v("跳转", node.getName());

                    // The name and id travel under the keys DepartmenName and DepartmenId, spelled
                    // as written here.
                    Intent intent = new Intent(context, DepartmentUserAC.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("DepartmenName", node.getName());
                    bundle.putString("DepartmenId", node.getId() + "");
                    intent.putExtras(bundle);
                    startActivity(intent);


                }
            });
            mAdapter.setOnItemThroughClickListener(new SimpleTreeAdapter.tvThrough()
            {

                @Override
                public void onlickThrough(final Node node)
                {
                    Log.v("修改", node.getName());

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("修改部门");
                    View view1 = LayoutInflater.from(context).inflate(R.layout.dialog_spinner, null);
                    builder.setView(view1);

                    // Built the same way as the add dialog, but the name field is prefilled with
                    // the department's current name.
                    Spinner spinner = (Spinner) view1.findViewById(R.id.popspinner);
                    final EditText ed_bumen = (EditText) view1.findViewById(R.id.ed_bumen);
                    ed_bumen.setText(node.getName());
                    TextView tv_bumen = (TextView) view1.findViewById(R.id.tv_bumen);
                    ed_bumen.setVisibility(View.VISIBLE);
                    tv_bumen.setVisibility(View.VISIBLE);
                    final ArrayList<String> splist = new ArrayList<>();
                    Log.v("12111", "11111111111111" + (list1 == null) + "");

                    if (list1 != null) {

                        for (int i = 0; i < list1.size(); i++) {
                            splist.add(list1.get(i).getTitle());
                        }
                        // 建立adapter以将列表数组中的数据与spinner选择控件连接起来
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, splist);
                        // 设置下拉列表风格
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); // 将adapter添加到spinner中
                        spinner.setAdapter(adapter);

                    }
                    // The spinner starts on the department's parent, or on the department itself
                    // when its parent is not listed, so a plain rename leaves it where it is.
                    int own = 0;
                    int parent = -1;
                    for (int i = 0; list1 != null && i < list1.size(); i++) {
                        // Ids are compared as strings because Node holds them as strings. Example:
                        // node "12" with pId "4", where id 4 is at index 0 and id 12 at index 3,
                        // gives parent 0 and own 3, so the spinner starts at index 0.
                        if ((list1.get(i).getId() + "").equals(node.getId())) {
                            own = i;
                        }
                        if ((list1.get(i).getId() + "").equals(node.getpId())) {
                            parent = i;
                        }
                    }
                    selectedIndex = parent >= 0 ? parent : own;
                    // selectedIndex is set directly as well, because modifyDepartment reads it
                    // even if the user never touches the spinner.
                    spinner.setSelection(selectedIndex);
                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                    {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
                        {
                            Log.v("点击", splist.get(position).toString());
                            selectedIndex = position;
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView)
                        {
                            Log.v("点击==", selectedIndex + "");
                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            if (ed_bumen.getText().toString().equals("")) {
                                Toast.makeText(context, "部门名称不能为空", Toast.LENGTH_SHORT).show();
                            } else {
                                // The node id is cast to String, which holds because mDatas is
                                // built with string ids.
                                modifyDepartment(ed_bumen.getText().toString(), (String) node.getId());
                            }
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                        }
                    });
                    builder.create().show();
                }
            });
            mAdapter.setOnItemDeleteClickListener(new SimpleTreeAdapter.tvDelete()
            {

                @Override
                public void onlickDelete(String position, final Node node)
                {
                    Log.v("删除", node.getName());
                    // Sends the delete request at once, without a confirmation dialog; the reply
                    // toasts the message and reloads the tree.
                    deletDepartment((String) node.getId());

                }
            });
        } else if (jump == 2)//部门选择
        {
            // In selection mode a tap returns the department to the caller with result code 2 and
            // the same two keys, then closes the screen.
            mAdapter.setTreeItemClickListener(new TreeItemClickListener()
            {
                @Override
                public void OnClick(Node node, int position)
                {
                    Log.v("跳转2", node.getName());
                    Intent intent = new Intent();
                    intent.putExtra("DepartmenName", node.getName());
                    intent.putExtra("DepartmenId", node.getId() + "");
                    setResult(2, intent);
                    finish();
                }
            });
        }

    }


    /*************************************************
     * 返回值
     *********************************************/
    private class MyStringCallback extends StringCallback
    {

        @Override
        public void onError(Call call, Exception e, int id)
        {
            // Closes any open swipe row so it does not stay open after a failed request.
            SwipeLayoutManager.getInstance().clearCurrentLayout();
            e.printStackTrace();
            Log.v("企业部门，失败返回值", call.toString() + "++++" + e.toString());
            Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id)
        {
            SwipeLayoutManager.getInstance().clearCurrentLayout();
            Log.v("企业部门，成功返回值=", response.toString());
            try {
                // A reply that is not JSON or lacks retCode, message or a data object throws
                // JSONException, which is only printed, so the screen stays unchanged.
                JSONObject res = new JSONObject(response);
                departmentBean = new DepartmentBean();
                departmentBean.setRetCode(res.getInt("retCode"));
                departmentBean.setMessage(res.getString("message"));
                JSONObject rs_data = res.getJSONObject("data");

                if (departmentBean.getRetCode() == 200) {
                    // TAG is read now, when the reply arrives, rather than being captured when the
                    // request was sent.
                    if (TAG == 1) {
                        JSONArray arraydepartment = rs_data.getJSONArray("code");
                        // Both lists are rebuilt from scratch so removed departments disappear,
                        // and both keep the server's order, which the spinner and the tree follow.
                        list1 = new ArrayList<>();
                        mDatas = new ArrayList<Node>();
                        for (int i = 0; i < arraydepartment.length(); i++) {
                            User user = new User();
                            JSONObject object_user = arraydepartment.getJSONObject(i);
                            user.setId(object_user.getInt("department_id"));
                            user.setTitle(object_user.getString("department_name"));
                            user.setPid(object_user.getInt("p_code"));
                            user.setLevel(object_user.getInt("level"));
                            user.setOrder(object_user.getInt("order"));
                            user.setNumber(object_user.getInt("number"));
                            list1.add(user);

                            // Node takes id, parent id, name and number, all converted to strings.
                            mDatas.add(new Node(object_user.getInt("department_id") + "", object_user.getInt("p_code") + "", object_user.getString("department_name") + "", object_user.getInt("number") + ""));
                        }
                        initshow();

                    } else if (TAG == 2) {
                        Toast.makeText(context, departmentBean.getMessage().toString(), Toast.LENGTH_SHORT).show();
                        SwipeLayoutManager.getInstance().clearCurrentLayout();
                        // Offline.CumulativeFrequency is called, with 10, only after a successful
                        // add.
                        Offline.CumulativeFrequency(context, 10);
                        GetDepartmentList();

                    } else if (TAG == 3) {
                        Toast.makeText(context, departmentBean.getMessage().toString(), Toast.LENGTH_SHORT).show();
                        SwipeLayoutManager.getInstance().clearCurrentLayout();
                        GetDepartmentList();
                    } else if (TAG == 4) {
                        Toast.makeText(context, departmentBean.getMessage().toString(), Toast.LENGTH_SHORT).show();
                        SwipeLayoutManager.getInstance().clearCurrentLayout();
                        GetDepartmentList();
                    }

                } else if (departmentBean.getRetCode() == 500103) {//登录的token过期
                    // The reply's offlineTime string goes to Offline.LoginOffline, and the list is
                    // not reloaded.
                    String offlineTime = rs_data.getString("offlineTime");
                    Offline.LoginOffline(context, offlineTime);
                } else {
                    // Any other code only shows the server's message, leaving the tree as it was.
                    Toast.makeText(context, departmentBean.getMessage().toString(), Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
}
