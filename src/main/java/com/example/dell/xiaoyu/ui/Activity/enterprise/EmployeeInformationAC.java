/*
 * Shows one enterprise member's details (name, masked phone, department, role labels, avatar) from
 * the launching Intent's extras, then sends requests to the enterprise server to load the member's
 * lock count and departments, rename, remove or move the member. Every request is answered through
 * MyStringCallback, and the shared TAG field, set just before each request is posted, decides how
 * the reply is read, so a reply is always handled as the most recently sent request. Returns from
 * EmployeeLockAC (request 1) and OrganizationStructureSelectAC (request 2) refresh the screen, and
 * hasUpdate records any accepted change so that leaving by the back view or back key returns
 * RESULT_OK.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.bean.User;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.Titlebar;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.other.ConformDialog;
import com.example.dell.xiaoyu.ui.other.FingerDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 作用：员工信息界面
 */
public class EmployeeInformationAC extends BaseActivity {

    @BindView(R.id.re_departmentt)
    LinearLayout re_departmentt;
    @BindView(R.id.re_lock_num)
    LinearLayout re_lock_num;
    @BindView(R.id.tv_department)
    TextView tv_department;

    @BindView(R.id.tv_master_phone)
    TextView tv_master_phone;
    @BindView(R.id.tv_master_img)
    ImageView tv_master_img;
    @BindView(R.id.tv_master_name)
    TextView tv_master_name;
    @BindView(R.id.tv_lock_num)
    TextView tv_lock_num;
    @BindView(R.id.tv_delete_user)
    TextView tv_delete_user;
    @BindView(R.id.ll_update_name)
    LinearLayout ll_update_name;
    @BindView(R.id.bbb)
    ImageView bbb;
    /**
     * 1 shows the administrator labels; any other value is shown as a plain member.
     */
    private int role;
    private Context context;
    Titlebar titlebar;
    private ArrayList splist = new ArrayList<>();
    private String code;
    /**
     * Selects how MyStringCallback reads the next reply: 1 lock count and departments, 2 removal,
     * 3 department move, 4 rename; each request method sets it before posting.
     */
    private int TAG;
    private String lick_id;
    private String name;
    private String owner;
    private ArrayList<User> list1;

    /**
     * Departments from the last lock-count reply, each map holding department_name and
     * department_id; the move request and its reply index into it with selectedIndex.
     */
    private ArrayList<HashMap<String, Object>> listItem;
    private int selectedIndex;//要移动的部门索引值
    private int type;//删除成员方式

    @BindView(R.id.org_mem_tag)
    TextView tag;
    @BindView(R.id.tv_per)
    TextView tvPer;
    /**
     * Read only when leaving the screen, to decide whether RESULT_OK is set; otherwise the result
     * stays at Android's default RESULT_CANCELED.
     */
    private boolean hasUpdate;//是否有更新
    private String departmentId;
    /**
     * Kept so the rename reply can show the new name only after the server accepts it.
     */
    private String userName;//要修改的名字

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound views are used right after this call, so they must already be bound when
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        // Extras must be present and must hold lick_id, since lick_id.equals is called below and
        // again in GetLockNum.
        Bundle extras = getIntent().getExtras();
        tv_master_name.setText(extras.getString("tv_name"));
        lick_id = extras.getString("lick_id");
        name = extras.getString("name");
        departmentId =  extras.getString("department_id");
        code = extras.getString("code");
        listItem=new ArrayList<>();
        // The delete action is hidden when the member shown is the signed-in user (the inherited
        // user_id), so the removal dialog opens only for other members.
        if (lick_id.equals(user_id)) {
            tv_delete_user.setVisibility(View.GONE);
        } else {
            tv_delete_user.setVisibility(View.VISIBLE);
        }

        role = extras.getInt("role");

        if (role == 1) {
            tag.setText("管理员");
            tvPer.setText("管理员权限");
        } else {
            tag.setText("成员");
            tvPer.setText("使用权限");
        }

        //手机号
        String phone = extras.getString("tv_phone");
        // Masks the characters at positions 3 to 6, which needs at least seven characters so index
        // 6 exists; for example 12345678901 becomes 123****8901. Shorter or empty numbers leave
        // the phone view as laid out.
        if (!TextUtils.isEmpty(phone)&&phone.length()>6) {

            StringBuilder tp = new StringBuilder();
            for (int i = 0; i < phone.length(); i++) {
                char c = phone.charAt(i);
                if (i>=3&&i<=6) {
                    tp.append('*');//隐藏电话中间位数
                } else {
                    tp.append(c);
                }
            }
            tv_master_phone.setText(tp.toString());
        }

        tv_department.setText(extras.getString("tv_department"));

        // Uses context, which init() assigns, so init must have run before this point; memory and
        // disk caching are both turned off so the avatar is fetched again on each visit, with the
        // default avatar shown while it loads.
        Glide.with(context).load(extras.getString("user_img")).apply(RequestOptions
                .skipMemoryCacheOf(true)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).placeholder(R.drawable.ic_default_avatar)).into(tv_master_img);

        // First request; its reply fills the lock count and listItem.
        GetLockNum();
    }

    @Override
    protected int getLayout() {
        return R.layout.employee_information_ac;
    }

    @Override
    protected void init() {
        context = this;

    }

    /**
     * All five clickable views are routed here by the generated binding.
     */
    @OnClick({R.id.employee_information_back, R.id.re_departmentt, R.id.re_lock_num,R.id.tv_delete_user,R.id.ll_update_name})
    public void lick(View v) {
        switch (v.getId()) {

            case R.id.employee_information_back:
                // RESULT_OK is set only after an accepted change; otherwise the caller receives
                // the default result.
                if (this.hasUpdate) {
                    setResult(RESULT_OK);
                }
                finish();
                break;

            case R.id.ll_update_name://修改成员昵称
                new FingerDialog(this, "修改名称", "", tv_master_name.getText().toString()) {
                    @Override
                    public void ok(String editText) {
                        // Input that is blank after trimming, or longer than 20 characters, only
                        // shows a toast; the dialog is dismissed in every case, so a rejected name
                        // has to be typed again in a new dialog.
                        if (editText.trim().length() == 0) {
                            Toast.makeText(EmployeeInformationAC.this, "昵称为1-12个字", Toast.LENGTH_SHORT).show();
                        } else if (editText.length() > 20) {
                            Toast.makeText(EmployeeInformationAC.this, "昵称为1-12个字", Toast.LENGTH_SHORT).show();
                        } else {
                            updateName(editText);
                        }

                        dismiss();
                    }

                    @Override
                    public void cancel1() {
                        super.cancel();
                    }
                }.show();
                break;
            case R.id.re_departmentt://组织结构选择做为移动ac使用
                // Opens the department picker with type 1, passing code as enterpriseId; its
                // answer arrives as request 2 in onActivityResult.
                Intent intent = new Intent(this, OrganizationStructureSelectAC.class);
                intent.putExtra("enterpriseId", code);
                intent.putExtra("memberId",lick_id);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 2);
                break;
            case R.id.re_lock_num://员工锁号

                // Passes the shown name, lick_id, name and role to EmployeeLockAC; coming back
                // with RESULT_OK reloads the lock count through request 1.
                Intent i = new Intent(context, EmployeeLockAC.class);
                Bundle bundle = new Bundle();
                bundle.putString("tv_name", tv_master_name.getText().toString());
                bundle.putString("lick_id", lick_id);
                bundle.putString("name", name);
                bundle.putInt("role", role);
                i.putExtras(bundle);
                startActivityForResult(i, 1);
                break;

            case R.id.tv_delete_user://删除成员


                new FingerDialog(this, "提示", "确定删除该成员吗？", false) {
                    @Override
                    public void ok() {
                        // Type 2 is the only removal mode sent from this screen; on success the
                        // TAG 2 reply branch closes the activity.
                        DeleteUser(2);
                        dismiss();
                    }

                    @Override
                    public void cancel1() {
                        super.cancel();
                    }
                }.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                GetLockNum();
            }

            // The picker returns the chosen department's name in the name extra; a null Intent
            // leaves the screen unchanged.
            if (requestCode == 2 && data != null) {
                hasUpdate = true;//标识有更新操作
                tv_department.setText(data.getStringExtra("name"));
            }
        }
    }

    @Override
    protected void unInit() {

    }

    private class MyStringCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.v("企业人员详情，失败返回值", call.toString() + "++++" + e.toString());
            // Every transport failure shows the same network toast, whatever TAG holds.
            Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("企业人员详情，成功返回值=", response.toString());
            try {
                JSONObject json = new JSONObject(response);
                int retCode = json.getInt("retCode");
                String message = json.getString("message");
                // data is read before retCode is checked, so a reply without a data object throws
                // here and goes to the catch below, which shows nothing.
                JSONObject data = json.getJSONObject("data");

                if (retCode == 200) {

                    //获取锁数量
                    if (TAG == 1) {
                        // number is shown with 台 appended; listItem is cleared first so reloading
                        // after EmployeeLockAC does not add the departments twice.
                        tv_lock_num.setText(data.getString("number") + "台");
                        JSONArray array = data.getJSONArray("udInfo");
                        listItem.clear();
                        for(int i=0; i<array.length(); i++){
                            JSONObject temp= (JSONObject) array.get(i);
                            HashMap<String, Object> map=new HashMap<>();
                            map.put("department_name", temp.getString("department_name"));
                            map.put("department_id",  temp.getString("department_id"));
                            listItem.add(map);
                        }


                    } else if (TAG == 2) {
                        hasUpdate = true;//标识有更新操作
                        Toast.makeText(context, message.toString(), Toast.LENGTH_SHORT).show();
                        // A removed member has nothing left to show, so the screen closes at once
                        // with RESULT_OK instead of waiting for the back action.
                        setResult(RESULT_OK);
                        finish();
                    } else if (TAG == 3) {//移动部门
                        hasUpdate = true;//标识有更新操作
                        // Relies on selectedIndex and listItem being unchanged since UpdateMember
                        // sent the department id.
                        tv_department.setText(listItem.get(selectedIndex).get("department_name").toString());
                        Toast.makeText(context, message.toString(), Toast.LENGTH_SHORT).show();
                    } else if (TAG == 4) {//修改名称
                        hasUpdate = true;//标识有更新操作
                        // userName was stored by updateName before posting, so the label changes
                        // only after the server confirms.
                        tv_master_name.setText(userName);
                        Toast.makeText(context, message.toString(), Toast.LENGTH_SHORT).show();
                    }
                } else if ( retCode == 500103 ) {
                    String offlineTime = data.getString("offlineTime");
                    Offline.LoginOffline(context, offlineTime);
                } else {

                    // A failed removal shows a dialog the user must close; failures of the other
                    // requests show only a toast.
                    if (TAG == 2) {
                        new ConformDialog(EmployeeInformationAC.this, "提示",
                                message) {
                            @Override
                            public void ok() {
                                dismiss();
                            }
                        }.show();

                    } else {
                        Toast.makeText(context, message.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                // Parsing errors, including missing keys, are only printed, and the screen stays
                // as it was.
                e.printStackTrace();
            }
        }
    }

    //修改名称
    private void updateName(String userName) {
        this.userName = userName;
        final String url = String.format(NetField.ENTERPRISE,"department/updDepartmentTrueName");
        // Set before posting so the reply is read as a rename.
        TAG = 4;
        Map<String, String> params = new HashMap<String, String>();
        params.put("departmentId", departmentId);
        params.put("userId", lick_id);
        params.put("departmentTrueName", userName);
        // equipment_id is sent as the loginToken header, as in every request from this screen.
        OkHttpUtils.post().params(params).addHeader("loginToken",equipment_id).url(url).id(100).build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }



    //获取锁数量
    private void GetLockNum() {
        final String url = String.format(NetField.ENTERPRISE,"user/getMember?");
        TAG = 1;
        Map<String, String> params = new HashMap<String, String>();
        params.put("companyCode", enterprise_id);
        params.put("memberId", lick_id);
        // master is 1 when the member shown is the signed-in user, otherwise 0.
        if (lick_id.equals(user_id)) {
            params.put("master", "1");
        } else {
            params.put("master", "0");
        }

        OkHttpUtils.post().params(params).addHeader("loginToken",equipment_id).url(url).id(100).build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }

    //删除成员
    private void DeleteUser(int type) {
        final String url = String.format(NetField.ENTERPRISE,"user/removeMember");
        TAG = 2;
        this.type = type;
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", lick_id);
        params.put("placeCode", enterprise_id);
        // The signed-in user is sent as grandId alongside the member being removed.
        params.put("grandId", user_id);
        params.put("type", String.valueOf(type));

        OkHttpUtils.post().params(params).addHeader("loginToken",equipment_id).url(url).id(100).build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }

    //移动部门
    private void UpdateMember() {
        // Needs listItem filled by a GetLockNum reply and selectedIndex within its bounds, or get
        // throws IndexOutOfBoundsException.
        TAG = 3;
        final String url = String.format(NetField.ENTERPRISE,"user/updateMember?");
        Map<String, String> params = new HashMap<String, String>();
        params.put("companyCode", enterprise_id);
        params.put("memberId", lick_id);
        params.put("departmentId", listItem.get(selectedIndex).get("department_id").toString());
        OkHttpUtils.post().params(params).addHeader("loginToken",equipment_id).url(url).id(100).build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The hardware back key follows the back view: RESULT_OK only after an accepted change,
        // then finish, and the key is reported as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.hasUpdate) {
                setResult(RESULT_OK);
            }
            finish();
            return true;
        }
        // Only back is consumed here; other keys keep their default handling.
        return super.onKeyDown(keyCode, event);
    }
}
