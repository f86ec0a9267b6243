/*
 * Fills a member's card from intent extras, then lets the viewer rename the member through a
 * FingerDialog, open EmployeeLockAC2 for the member's devices, or remove the member. Rename and
 * remove are HTTP calls to paths under NetField.ENTERPRISE, each carrying the loginToken header.
 * Both are answered by one MyStringCallback, which uses TAG to tell them apart. A successful
 * change or a device change sets hasUpdate, and back() turns that into RESULT_OK whether the user
 * leaves by the back button or the hardware Back key. Who may rename or remove is decided once in
 * init, from the owner extra and user_id.
 */
package com.example.dell.xiaoyu.ui.Activity.scence;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.BindDevice;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.other.FingerDialog;
import com.example.dell.xiaoyu.ui.view.CircleImageView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 成员信息 of a place member, the place twin of enterprise.EmployeeInformationAC. The owner may
 * rename or remove other members; a member may rename himself. The caller gets RESULT_OK when
 * anything changed.
 */
public class EmployeeInformationAC2 extends BaseActivity {
    /**
     * init uses these views directly, so they must already be bound when init runs.
     */
    CircleImageView tvMemberInfoMasterImg;
    TextView memberInfoTag;
    TextView tvMemberInfoMasterName;
    TextView tvMemberInfoMasterPhone;
    TextView tvMemberInfoPer;
    TextView tvMemberInfoLockNum;
    TextView tvMemberInfoDeleteUser;
    LinearLayout reMemberInfoLockNum;
    ImageView bbb;
    TextView tvMemberInfoMove;
    ImageView nnn;

    /**
     * The user id of the member shown, sent as userId in both requests and passed on to
     * EmployeeLockAC2.
     */
    private String lick_id;
    private String familyCode;
    /**
     * 1 shows 场所主 with 管理员权限. Any other value, including a missing extra (0), shows 成员 with 使用权限.
     */
    private int role;
    /**
     * Its size is the device count shown until EmployeeLockAC2 reports a new one.
     */
    private ArrayList<BindDevice> deviceList;
    private boolean canRename;
    /**
     * Becomes true after any successful server change or a device change, and decides whether
     * back() reports RESULT_OK.
     */
    private boolean hasUpdate;
    /**
     * 1 rename, 2 remove: tells the shared callback which request it answers.
     */
    private int TAG;
    /**
     * The name last sent. It is shown only once the server confirms with 200.
     */
    private String userName;

    @Override
    protected int getLayout() {
        return R.layout.employee_information_ac2;
    }

    @Override
    protected void init() {
        // init needs the lick_id, FamilyCode, role_code, owner, tv_name, tv_phone, user_img and
        // deviceList extras. A missing deviceList becomes an empty list.
        Bundle extras = getIntent().getExtras();
        lick_id = extras.getString("lick_id");
        familyCode = extras.getString("FamilyCode");
        role = extras.getInt("role_code");
        deviceList = (ArrayList<BindDevice>) extras.getSerializable("deviceList");
        if (deviceList == null) {
            deviceList = new ArrayList<>();
        }
        // Calling equals on user_id makes a missing owner extra count as "not owner" without
        // throwing.
        boolean isOwner = user_id.equals(extras.getString("owner"));
        boolean isSelf = user_id.equals(lick_id);

        tvMemberInfoMasterName.setText(extras.getString("tv_name"));
        // 138****5678
        String phone = extras.getString("tv_phone");
        // The first three characters, four stars, then everything from index 7. For example,
        // "1234567" gives "123****". A null number, or one of 6 or fewer characters, leaves the
        // view's text unchanged.
        if (!TextUtils.isEmpty(phone) && phone.length() > 6) {
            tvMemberInfoMasterPhone.setText(phone.substring(0, 3) + "****" + phone.substring(7));
        }
        if (role == 1) {
            memberInfoTag.setText("场所主");
            tvMemberInfoPer.setText("管理员权限");
        } else {
            memberInfoTag.setText("成员");
            tvMemberInfoPer.setText("使用权限");
        }
        tvMemberInfoLockNum.setText(deviceList.size() + "台");
        // Skipping both the memory and disk caches means an avatar changed at the same URL loads
        // fresh. The default avatar shows until the image arrives.
        Glide.with(this).load(extras.getString("user_img")).apply(RequestOptions
                .skipMemoryCacheOf(true)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).placeholder(R.drawable.ic_default_avatar)).into(tvMemberInfoMasterImg);

        // The owner may rename anyone and a member may rename only himself. Removal is shown only
        // to the owner looking at someone else, so the owner cannot remove himself.
        canRename = isOwner || isSelf;
        bbb.setVisibility(canRename ? View.VISIBLE : View.GONE);
        tvMemberInfoDeleteUser.setVisibility(isOwner && !isSelf ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void unInit() {

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.member_info_back:
                back();
                break;
            case R.id.ll_member_info_update_name:
                // The click is also guarded here, in addition to hiding the view.
                if (!canRename) {
                    break;
                }
                new FingerDialog(this, "修改名称", "", tvMemberInfoMasterName.getText().toString()) {
                    @Override
                    public void ok(String editText) {
                        // A blank or whitespace-only name is rejected, as is one longer than 12
                        // characters, with spaces counted toward the 12. The dialog closes in
                        // every case.
                        if (editText.trim().length() == 0 || editText.length() > 12) {
                            Toast.makeText(EmployeeInformationAC2.this, "昵称为1-12个字", Toast.LENGTH_SHORT).show();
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
            case R.id.re_member_info_lock_num:
                Intent intent = new Intent(this, EmployeeLockAC2.class);
                Bundle bundle = new Bundle();
                bundle.putString("lick_id", lick_id);
                bundle.putInt("role", role);
                bundle.putSerializable("device_list", deviceList);
                intent.putExtras(bundle);
                // Request code 1 is the one onActivityResult checks for.
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_member_info_delete_user:
                new FingerDialog(this, "提示", "确定删除该成员吗？", false) {
                    @Override
                    public void ok() {
                        // Only starts the request. The outcome arrives later in MyStringCallback.
                        deleteUser();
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
        // EmployeeLockAC2 returns the member's device count after a change.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            hasUpdate = true;
            // If the count extra is missing, the old deviceList size is shown again.
            tvMemberInfoLockNum.setText(data.getIntExtra("device_num", deviceList.size()) + "台");
        }
    }

    private void back() {
        if (hasUpdate) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routing the Back key through back() keeps hasUpdate from being lost. Returning true
        // stops the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //修改成员名称
    private void updateName(String name) {
        // TAG is read when the response arrives, so it reflects whichever request was started
        // last.
        TAG = 1;
        userName = name;
        Map<String, String> map = new HashMap<>();
        map.put("newName", name);
        map.put("userId", lick_id);
        map.put("familyCode", familyCode);
        map.put("grantorId", user_id);
        String url = String.format(NetField.ENTERPRISE, "userFamily/updateTrueName");
        // Sent as a POST form with the login token from equipment_id.
        OkHttpUtils.post().params(map).addHeader("loginToken", equipment_id).url(url).id(100).build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + map.toString());
    }

    //移除成员
    private void deleteUser() {
        TAG = 2;
        Map<String, String> map = new HashMap<>();
        map.put("familyCode", familyCode);
        map.put("userId", lick_id);
        map.put("grantorId", user_id);
        String url = String.format(NetField.ENTERPRISE, "userFamily/removeUser");
        // Sent as a GET, so the map becomes query parameters.
        OkHttpUtils.get().params(map).addHeader("loginToken", equipment_id).url(url).id(100).build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + map.toString());
    }

    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Toast.makeText(EmployeeInformationAC2.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("成员信息，成功返回值=", response);
            try {
                JSONObject json = new JSONObject(response);
                // A missing retCode or message throws JSONException, which is caught below, so
                // nothing is shown.
                int retCode = json.getInt("retCode");
                String message = json.getString("message");
                // On success, a rename updates the shown name. A removal calls back(), which
                // returns RESULT_OK because hasUpdate was set just before.
                if (retCode == 200) {
                    hasUpdate = true;
                    Toast.makeText(EmployeeInformationAC2.this, message, Toast.LENGTH_SHORT).show();
                    if (TAG == 1) {
                        tvMemberInfoMasterName.setText(userName);
                    } else {
                        back();
                    }
                } else if (retCode == 500103) {
                    Offline.LoginOffline(EmployeeInformationAC2.this, json.getJSONObject("data").getString("offlineTime"));
                } else {
                    Toast.makeText(EmployeeInformationAC2.this, message, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
