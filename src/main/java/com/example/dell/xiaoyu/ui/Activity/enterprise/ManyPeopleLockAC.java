/*
 * Lets the user set up unlocking by several people for one lock: choose how many people must
 * unlock together, pick required users and alternate users, and save the result to the enterprise
 * server. init reads the launch extras and, when the lock already has members, fetches the current
 * setup. lick handles the four clickable rows and opens SelectMustUserAC for each user group; the
 * picked users come back through onActivityResult. Both network calls share MyStringCallback,
 * which reads a response according to whichever request last set TAG. The id and name builders are
 * shared state that the fetch, the picker results and the submit all read or rewrite.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.DepartmentUsertCode;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.Titlebar;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.personal.AddUserAC;
import com.example.dell.xiaoyu.ui.Activity.personal.LockInformationAC;
import com.example.dell.xiaoyu.ui.other.OkDialog;
import com.example.dell.xiaoyu.ui.view.ShapeLoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class ManyPeopleLockAC extends BaseActivity {
    @BindView(R.id.et_num)
    TextView et_num;

    @BindView(R.id.re_must)
    RelativeLayout re_must;
    @BindView(R.id.tv_must_num)
    TextView tv_must_num;
    @BindView(R.id.tv_must_name)
    TextView tv_must_name;

    @BindView(R.id.re_alternative)
    RelativeLayout re_alternative;
    @BindView(R.id.tv_alternative_num)
    TextView tv_alternative_num;
    @BindView(R.id.tv_alternative_name)
    TextView tv_alternative_name;

    @BindView(R.id.btn_admin_register)
    Button btn_admin_register;

    Titlebar titlebar;
    //必
    private StringBuilder bi_list_id = new StringBuilder();
    /**
     * Names of the required users joined by commas; the trailing comma is removed once the list is
     * built, so "A,B," is shown as "A,B".
     */
    private StringBuilder bi_list_name = new StringBuilder();
    //可
    private StringBuilder ke_list_id = new StringBuilder();
    private StringBuilder ke_list_name = new StringBuilder();


    private ShapeLoadingDialog shapeLoadingDialog;
    /**
     * Read from the extras and passed unchanged into the submit request.
     */
    private int status;
    private String code;
    private boolean isHasMember;
    /**
     * Set to 1 before the fetch and to 2 before the save, so the shared callback knows how to read
     * the response.
     */
    private int TAG;//判断请求
    private Context context;

    /**
     * Stays null until the fetch or the picker fills it; it is passed to the picker as the current
     * selection.
     */
    private List<DepartmentUsertCode> userSelected;//必选用户
    private List<DepartmentUsertCode> userSelected2;//替补用户


    /**
     * Fixed choices "2" to "5"; the picker's selected index maps straight into this list.
     */
    private ArrayList<String> list1 = new ArrayList<>();//开锁人数，

    @Override
    protected int getLayout() {
        return R.layout.many_people_lock_ac;

    }

    @Override
    protected void init() {
        context = this;

        titlebar = (Titlebar) findViewById(R.id.titlebar);
        titlebar.setActivity(this);
        titlebar.setTvTitle("多人开锁");//中间的标题
        titlebar.setDefaultBackground();

        Bundle bundle = getIntent().getExtras();
        status = bundle.getInt("status");//标志
        code = bundle.getString("code");
        isHasMember = bundle.getBoolean("has_member");
        // An open_mode below 2 leaves open_num at 0, and that keeps the required-user picker
        // closed until a count is chosen.
        int i = bundle.getInt("open_mode");
        if (i >= 2) {
            open_num = i;
            et_num.setText(String.valueOf(open_num));
        }


        shapeLoadingDialog = new ShapeLoadingDialog.Builder(context)
                .loadText("加载中...")
                .build();

        list1.add("2");
        list1.add("3");
        list1.add("4");
        list1.add("5");
        // Without existing members the builders stay empty until the user picks users.
        if (isHasMember) {
            //判断有多人开锁信息就去展示，没有就点击下一步的时候添加，
            GetInformation();
        }
    }

    /**
     * 0 means no count has been chosen yet; otherwise it holds the picked value (2 to 5) or the
     * open_mode extra when that is 2 or more.
     */
    private int open_num = 0;

    @Override
    protected void unInit() {

    }


    @OnClick({R.id.re_must, R.id.re_alternative, R.id.re_lock_num, R.id.btn_admin_register})
    public void lick(View view) {
        switch (view.getId()) {
            case R.id.re_must://必选人员

                // A count must be chosen first because it caps the picker: a count of 3 lets at
                // most 3 required users be selected.
                if (open_num == 0) {
                    ToastUtils.show(this, "请选择开锁人数");
                    return;
                }
                Intent intent = new Intent(context, SelectMustUserAC.class);//选择器
                Bundle bundle = new Bundle();
                bundle.putString("code", code);
                bundle.putInt("max", open_num);
                bundle.putBoolean("fromBatch", false);
                // The required list goes in as "selecteds" and the alternates as "unselecteds";
                // the alternate branch below swaps the two.
                intent.putExtra("selecteds", (Serializable) userSelected);
                intent.putExtra("unselecteds", (Serializable) userSelected2);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);//标识码1
                break;
            case R.id.re_alternative://替补人员
                Intent intent1 = new Intent(context, SelectMustUserAC.class);//选择器
                Bundle bundle1 = new Bundle();
                bundle1.putString("code", code);
                // Alternates are capped at 20, whatever count is set.
                bundle1.putInt("max", 20);
                intent1.putExtra("selecteds", (Serializable) userSelected2);
                intent1.putExtra("unselecteds", (Serializable) userSelected);
                intent1.putExtras(bundle1);
                startActivityForResult(intent1, 2);
                break;
            case R.id.re_lock_num://选择开锁人数
                OptionsPickerView pvNoLinkOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        Log.v("时间", options1 + "---" + option2);
                        // options1 indexes list1, so index 1 gives "3" and open_num 3. Changing
                        // the count does not trim users who were already selected.
                        et_num.setText(String.valueOf(list1.get(options1)));
                        open_num = Integer.parseInt(list1.get(options1));

                    }
                }).setTitleText("请选择").build();
                pvNoLinkOptions.setPicker(list1);
                pvNoLinkOptions.show();

                break;
            case R.id.btn_admin_register:


                // An allowConnection of 0 shows a dialog saying the device is in standalone mode
                // and stops before any checks.
                if (LockInformationAC.allowConnection == 0) {
                    new OkDialog(this, "当前设备处于单机模式,如需关闭请长按设备指纹器5S,听到“滴”声后移开手指") {
                        @Override
                        public void ok() {
                            super.ok();
                            dismiss();
                        }
                    }.show();
                    return;
                }

                // The placeholder text still showing means no count was set from the extras or the
                // picker.
                if (et_num.getText().toString().equals("请选择")) {
                    Toast.makeText(this, "请选择开锁人数", Toast.LENGTH_SHORT).show();

                } else {
                    // Saving needs at least one required or alternate user; either group alone is
                    // enough.
                    if (TextUtils.isEmpty(bi_list_id) && TextUtils.isEmpty(ke_list_id)) {
                        Toast.makeText(this, "请选择开锁人员", Toast.LENGTH_SHORT).show();
                    } else if (et_num.getText().toString().equals("1")) {
                        Toast.makeText(this, "开锁人数至少为2", Toast.LENGTH_SHORT).show();
                    } else {
                        SetManyPeopleLock();//添加
                    }
                }
                break;
        }
    }


    //设置多人开锁
    private void SetManyPeopleLock() {
        TAG = 2;
        shapeLoadingDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        // lock_id identifies the device; togetherOpenCount is read from the displayed text, which
        // is always set together with open_num.
        params.put("deviceCode", lock_id);
        params.put("togetherOpenCount", et_num.getText().toString());
        params.put("mustUsersId", bi_list_id.toString());//必选人员
        params.put("replaceUsersId", ke_list_id.toString());
        params.put("status", status + "");
        // lockNum is read from the static field on AddUserAC at the moment of saving.
        params.put("lockNum", String.valueOf(AddUserAC.lockNum));

        String url = String.format(NetField.ENTERPRISE, "device/multiUsersOperation?");
        // Both requests use id 100, so the callback cannot tell them apart by id and relies on TAG
        // instead.
        OkHttpUtils.post().params(params).addHeader("loginToken", equipment_id).url(url).id(100).build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }


    //获取多人开锁信息
    private void GetInformation() {
        TAG = 1;
        shapeLoadingDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("deviceCode", lock_id);

        String url = String.format(NetField.ENTERPRISE, "device/multiUsers?");
        OkHttpUtils.post().params(params).addHeader("loginToken", equipment_id).url(url).id(100).build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }


    public static ArrayList<HashMap<String, Object>> list_bi;
    public static ArrayList<HashMap<String, Object>> list_ke;

    /**
     * Handles both requests. It hides the loading dialog first in either outcome and then branches
     * on retCode and TAG.
     */
    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int i) {
            shapeLoadingDialog.cancel();
            Log.v("多人开锁信息失败返回值", call.toString() + "++++" + e.toString());
            Toast.makeText(ManyPeopleLockAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            shapeLoadingDialog.cancel();
            Log.v("多人开锁信息成功返回值", response.toString());

            String message;
            int retCode;
            try {
                JSONObject jsonObject = new JSONObject(response);
                // getJSONObject("data") throws if data is missing or is not an object; the catch
                // then swallows it, so no branch runs and no message is shown.
                retCode = jsonObject.getInt("retCode");
                message = jsonObject.getString("message");
                JSONObject data = jsonObject.getJSONObject("data");
                if (retCode == 200) {
                    if (TAG == 2) {
                        // After a save succeeds, LockInformationAC.open is set to 2 and this
                        // screen closes.
                        LockInformationAC.open = 2;
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        finish();
                    } else if (TAG == 1) {//获取多人开锁信息

                        // Each fetch replaces the shared static lists with new empty ones.
                        list_bi = new ArrayList<>();
                        list_ke = new ArrayList<>();
                        if (data.has("code")) {
                            JSONArray jsonArray = data.getJSONArray("code");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
                                // 0 marks an alternate and 1 a required user; any other value is
                                // skipped.
                                int unlock_required = jsonObject1.getInt("unlock_required");//0替补  1必选

                                if (unlock_required == 0) {//可

                                    // Fetched ids are appended to whatever the builders already
                                    // hold, so the fetch that init starts runs while they are
                                    // still empty.
                                    ke_list_id.append(jsonObject1.getString("user_id")).append("_");
                                    // department_true_name takes priority over true_name for the
                                    // displayed name.
                                    if (jsonObject1.has("department_true_name")) {
                                        ke_list_name.append(jsonObject1.getString("department_true_name")).append(",");
                                    } else {
                                        ke_list_name.append(jsonObject1.getString("true_name")).append(",");
                                    }

                                    if (userSelected2 == null) {
                                        userSelected2 = new ArrayList<>();
                                    }
                                    DepartmentUsertCode picker = new DepartmentUsertCode();
                                    if (jsonObject1.has("department_true_name")) {
                                        picker.setTrue_name(jsonObject1.getString("department_true_name"));
                                    } else {
                                        picker.setTrue_name(jsonObject1.getString("true_name"));
                                    }

                                    // If any of these keys is missing, getString throws and
                                    // parsing stops in the catch, leaving the entries read so far
                                    // in the builders and lists.
                                    picker.setMobile_phone(jsonObject1.getString("mobile_phone"));
                                    picker.setUser_head_img(jsonObject1.getString("user_head_img"));
                                    picker.setDepartment_name(jsonObject1.getString("department_name"));
                                    picker.setUser_id(jsonObject1.getString("user_id"));
                                    picker.setId(jsonObject1.getString("department_id"));
                                    userSelected2.add(picker);


                                } else if (unlock_required == 1) {//必选
                                    bi_list_id.append(jsonObject1.getString("user_id")).append("_");
                                    if (jsonObject1.has("department_true_name")) {
                                        bi_list_name.append(jsonObject1.getString("department_true_name")).append(",");
                                    } else {
                                        bi_list_name.append(jsonObject1.getString("true_name")).append(",");
                                    }

                                    if (userSelected == null) {
                                        userSelected = new ArrayList<>();
                                    }
                                    DepartmentUsertCode picker = new DepartmentUsertCode();
                                    if (jsonObject1.has("department_true_name")) {
                                        picker.setTrue_name(jsonObject1.getString("department_true_name"));
                                    } else {
                                        picker.setTrue_name(jsonObject1.getString("true_name"));
                                    }
                                    picker.setMobile_phone(jsonObject1.getString("mobile_phone"));
                                    picker.setUser_head_img(jsonObject1.getString("user_head_img"));
                                    picker.setDepartment_name(jsonObject1.getString("department_name"));
                                    picker.setUser_id(jsonObject1.getString("user_id"));
                                    picker.setId(jsonObject1.getString("department_id"));
                                    userSelected.add(picker);
                                }
                            }
                            //必选人员显示

                            if (!TextUtils.isEmpty(bi_list_name)) {
                                // The trailing comma is trimmed only when names exist; the id
                                // builders keep their trailing underscore.
                                bi_list_name.deleteCharAt(bi_list_name.length() - 1);
                                tv_must_name.setText(bi_list_name.toString());
                            }

                            //替补人员显示

                            if (!TextUtils.isEmpty(ke_list_name)) {
                                ke_list_name.deleteCharAt(ke_list_name.length() - 1);
                                tv_alternative_name.setText(ke_list_name.toString());

                            }

                        }
                    }

                } else if (retCode == 500103) {//登录失效
                    // For retCode 500103 (login expired), offlineTime is passed to
                    // Offline.LoginOffline.
                    String offlineTime = data.getString("offlineTime");
                    Offline.LoginOffline(context, offlineTime);
                } else {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent changes nothing; resultCode is not checked.
        if (data != null) {
            if (requestCode == 1) {
                // The builders are cleared so the picker result replaces the earlier selection,
                // including users that came from the fetch.
                bi_list_id.delete(0, bi_list_id.length());
                bi_list_name.delete(0, bi_list_name.length());
                userSelected = (List<DepartmentUsertCode>) data.getSerializableExtra("selecteds");
                // An empty result resets the label to the placeholder and leaves the ids empty.
                if (userSelected.size() == 0) {
                    tv_must_name.setText("请选择");
                } else {
                    for (int i = 0; i < userSelected.size(); i++) {
                        //存储id，为联网提交数据
                        bi_list_id.append(userSelected.get(i).getUser_id()).append("_");

                        bi_list_name.append(userSelected.get(i).getTrue_name()).append(",");
                    }
                    // Removes only the last comma, so "A,B," becomes "A,B".
                    bi_list_name.deleteCharAt(bi_list_name.length() - 1);
                    tv_must_name.setText(bi_list_name.toString());
                }


            } else if (requestCode == 2) {
                ke_list_id.delete(0, ke_list_id.length());
                ke_list_name.delete(0, ke_list_name.length());
                // Same as for the required users, applied to the alternate builders and label.
                userSelected2 = (List<DepartmentUsertCode>) data.getSerializableExtra("selecteds");
                if (userSelected2.size() == 0) {
                    tv_alternative_name.setText("请选择");
                } else {
                    for (int i = 0; i < userSelected2.size(); i++) {
                        ke_list_id.append(userSelected2.get(i).getUser_id()).append("_");
                        ke_list_name.append(userSelected2.get(i).getTrue_name()).append(",");

                    }

                    ke_list_name.deleteCharAt(ke_list_name.length() - 1);
                    tv_alternative_name.setText(ke_list_name.toString());

                }
            }


        }

    }


}
