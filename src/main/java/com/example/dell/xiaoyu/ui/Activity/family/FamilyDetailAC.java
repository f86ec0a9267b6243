/*
 * Shows one family's owner (name, phone, avatar) and its other members, and lets the user remove
 * members, rename the family and open the add-member screen. init reads the Family passed in the
 * intent, sets up the member list and fetches members. Each request method sets tag and then
 * creates a MyStringCallback, which routes the reply to the member-list, removal or rename
 * handling. Removal relies on itemIndex, set by the confirm dialog, staying unchanged until the
 * reply arrives. A successful rename posts an "update" MessageEvent that FamilyListAC uses to
 * refetch its list.
 */
package com.example.dell.xiaoyu.ui.Activity.family;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.BaseReponse;
import com.example.dell.xiaoyu.bean.Family;
import com.example.dell.xiaoyu.bean.Member;
import com.example.dell.xiaoyu.bean.MemberListBean;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.GsonUtil;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.family.Event.MessageEvent;
import com.example.dell.xiaoyu.ui.adapter.MemberAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class FamilyDetailAC extends BaseActivity implements MemberAdapter.OnRemoveListener {
    /**
     * Request kinds kept in tag. ADD is the kind used for the member-list fetch; adding a member
     * happens on AddFamilyAC, which only triggers a refetch here.
     */
    private static final int ADD = 1;
    private static final int DELETE = 2;
    private static final int UPDATE = 3;

    @BindView(R.id.new_family_detail_back)
    ImageButton newFamilyDetailBack;
    @BindView(R.id.family_name)
    TextView familyName;
    @BindView(R.id.family_add_member)
    ImageView addIv;
    @BindView(R.id.member_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.master_phone)
    TextView tvMasterPhone;
    @BindView(R.id.master_icon)
    ImageView ivMaster;

    private Family family;
    /**
     * Non-owner members in display order. Its indices are the positions delete(int) receives and
     * that deleteUser reads code and user id from, so it must stay in step with the adapter.
     */
    private List<Member> list = new ArrayList<>();
    private MemberAdapter adapter;
    /**
     * Holds the kind of the most recently sent request; each callback copies this value when it is
     * created and parses its reply according to that copy.
     */
    private int tag = ADD;
    private AlertDialog.Builder builder;
    /**
     * Position confirmed in the removal dialog. It is read once when the removal request is built
     * and again when its reply arrives, so it must not change in between.
     */
    private int itemIndex;
    /**
     * Rename editor, kept as a field because the success branch reads its text again to update the
     * title.
     */
    private EditText et;

    @Override
    protected void init() {
        // Requires the launching intent to carry a Family under "familyBean", as
        // FamilyListAC.click supplies; without extras getExtras() returns null and this line
        // throws.
        family = (Family) getIntent().getExtras().getSerializable("familyBean");
        familyName.setText(family.getFamily_name());
        tvMasterPhone.setText(family.getMobilePhone());
        //加载家庭主人头像
        Glide.with(this)
                .load(family.getUserHeadImg())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_default_avatar)
                        .error(R.drawable.ic_default_avatar))
                .into(ivMaster);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        adapter = new MemberAdapter(this, this);
        recyclerView.setAdapter(adapter);
        // The member list is fetched once here and again whenever AddFamilyAC returns RESULT_OK.
        getFamilyMember();
    }

    //查询该家庭关系列表
    private void getFamilyMember() {
        // tag must be set before the callback is created, because MyStringCallback copies it in
        // its field initializer; setting it afterwards would parse the reply as the previous kind
        // of request.
        tag = ADD;
        Map<String, String> map = new HashMap<>();
        map.put("familyCode", family.getFamily_code());
        OkHttpUtils
                .get()
                .params(map)
                .addHeader("loginToken", equipment_id)
                .url(String.format(NetField.ENTERPRISE, "userFamily/findUsersFamilyByFamilyCode"))
                .id(100)
                .build()
                .execute(new MyStringCallback());
    }

    //删除成员
    @Override
    public void delete(final int i) {
        // Implements MemberAdapter.OnRemoveListener. It asks for confirmation and only on confirm
        // records the position and sends the removal, so cancelling leaves itemIndex untouched.
        builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage("移除成员后将不能继续使用此家庭设备");
        // The confirm label sits on the negative button and the cancel label on the positive one;
        // only the confirm handler does anything.
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                itemIndex = i;
                deleteUser();
            }
        });
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    //根据家庭及用户id删除用户
    private void deleteUser() {
        // grantorId carries user_id alongside the member's family code and user id, which are read
        // from list at itemIndex. As with the other requests, the loginToken header is filled from
        // equipment_id.
        tag = DELETE;
        Map<String, String> map = new HashMap<>();
        map.put("familyCode", list.get(itemIndex).getFamily_code());
        map.put("userId", list.get(itemIndex).getUser_id());
        map.put("grantorId", user_id);
        OkHttpUtils
                .get()
                .params(map)
                .addHeader("loginToken", equipment_id)
                .url(String.format(NetField.ENTERPRISE, "userFamily/removeUser"))
                .id(100)
                .build()
                .execute(new MyStringCallback());
    }

    //更改家庭名称
    private void updateFamilyName(String name) {
        // Rename is the only POST. It sends the new name with the family's id and code and
        // user_id, and the title changes only after the server answers 200.
        tag = UPDATE;
        Map<String, String> map = new HashMap<>();
        map.put("familyName", name);
        map.put("familyId", String.valueOf(family.getFamily_id()));
        map.put("familyCode", family.getFamily_code());
        map.put("userId", user_id);
        String url = String.format(NetField.ENTERPRISE, "userFamily/updateFamily");
        OkHttpUtils
                .post()
                .params(map)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
    }

    private void initData(List<Member> list) {
        // Rebuilds list from a fresh fetch. Clearing first keeps a refetch after adding a member
        // from duplicating rows.
        if (this.list.size() > 0) {
            this.list.clear();
        }
        for (int i = 0; i < list.size(); i++) {
            // Role code 1 marks the owner, who is shown in the header rather than in the list. For
            // example, [owner who is the current user, A, B] makes the add icon visible and leaves
            // list as [A, B].
            if (list.get(i).getRole_code() == 1) {//如果是家庭主人
                //判断此家庭的主人是否是当前登录用户，是则显示添加成员按钮
                if (list.get(i).getUser_id().equals(user_id)) {
                    // This branch only ever shows the icon; nothing here hides it for a family the
                    // user does not own.
                    addIv.setVisibility(View.VISIBLE);
                }
            } else {
                this.list.add(list.get(i));
                // Called after each non-owner is added, so the adapter ends with the full list. If
                // every entry has role code 1, it is never called and the adapter keeps its
                // previous rows.
                adapter.setData(this.list);
            }
        }
    }

    @OnClick({R.id.new_family_detail_back, R.id.family_name, R.id.family_add_member})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.new_family_detail_back:
                finish();
                break;
            case R.id.family_name:
                et = new EditText(this);
                et.setText(familyName.getText().toString());
                builder = new AlertDialog.Builder(this);
                builder.setView(et);
                builder.setCancelable(false);
                builder.setMessage("请输入家庭名称");
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The name must be non-empty and at most 20 chars as counted by
                        // String.length. A 20-character name is sent; a 21-character one only
                        // shows a toast, and the dialog still closes.
                        if (TextUtils.isEmpty(et.getText().toString())) {
                            Toast.makeText(FamilyDetailAC.this, "修改失败，请输入家庭名称", Toast.LENGTH_SHORT).show();
                        } else if (et.getText().toString().length() > 20) {
                            Toast.makeText(FamilyDetailAC.this, "家庭名称长度不可以超过20个字", Toast.LENGTH_SHORT).show();
                        } else {
                            updateFamilyName(et.getText().toString());
                        }
                    }
                });
                builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
                break;
            case R.id.family_add_member://添加成员
                Intent intent = new Intent(this, AddFamilyAC.class);
                intent.putExtra("familyCode", family.getFamily_code());
                // Request code 1 is the value onActivityResult checks before refetching members.
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the add-member screen reloads; a back press leaves the list
        // as it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                getFamilyMember();
            }
        }
    }


    /**
     * Each reply is first read as a BaseReponse. retCode 200 runs the branch for the captured tag,
     * 500103 passes data.offlineTime to Offline.LoginOffline, and any other code shows the server
     * message.
     */
    private class MyStringCallback extends StringCallback {
        private final int tag = FamilyDetailAC.this.tag;

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.v("获取失败", call.toString() + "++++" + e.toString());
            // Network failures only log and show a toast; list, itemIndex and the screen are left
            // as they were.
            Toast.makeText(FamilyDetailAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("获取成功", response.toString());
            if (tag == ADD) {
                BaseReponse baseReponse = GsonUtil.GsonToBean(response, BaseReponse.class);
                if (baseReponse.getRetCode() == 200) {
                    MemberListBean bean = GsonUtil.GsonToBean(response, MemberListBean.class);
                    // A null or empty data array hides the RecyclerView instead of calling
                    // initData, so the previous rows and add-icon state stay in place.
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        initData(bean.getData());
                    } else {//数据为空
                        recyclerView.setVisibility(View.GONE);
                    }
                } else if (baseReponse.getRetCode() == 500103) {//Token失效
                    try {
                        JSONObject obj = new JSONObject(response);
                        JSONObject jsonData = obj.getJSONObject("data");
                        String offlineTime = jsonData.getString("offlineTime");
                        Offline.LoginOffline(FamilyDetailAC.this, offlineTime);
                    } catch (JSONException e) {
                        // A reply without data.offlineTime lands here and is only printed, so the
                        // user stays on this screen.
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(FamilyDetailAC.this, baseReponse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else if (tag == DELETE) {
                BaseReponse baseReponse = GsonUtil.GsonToBean(response, BaseReponse.class);
                if (baseReponse.getRetCode() == 200) {
                    Toast.makeText(FamilyDetailAC.this, "删除成功", Toast.LENGTH_SHORT).show();
                    // The adapter keeps its own copy, so the member leaves both lists.
                    adapter.deleteItem(itemIndex);
                    list.remove(itemIndex);
                } else if (baseReponse.getRetCode() == 500103) {//Token失效
                    try {
                        JSONObject obj = new JSONObject(response);
                        JSONObject jsonData = obj.getJSONObject("data");
                        String offlineTime = jsonData.getString("offlineTime");
                        Offline.LoginOffline(FamilyDetailAC.this, offlineTime);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(FamilyDetailAC.this, baseReponse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else if (tag == UPDATE) {
                BaseReponse baseReponse = GsonUtil.GsonToBean(response, BaseReponse.class);
                if (baseReponse.getRetCode() == 200) {
                    Toast.makeText(FamilyDetailAC.this, "修改成功", Toast.LENGTH_SHORT).show();
                    familyName.setText(et.getText().toString());
                    // FamilyListAC subscribes to this "update" event and refetches its families,
                    // so the new name shows there as well.
                    EventBus.getDefault().post(new MessageEvent("update"));
                } else if (baseReponse.getRetCode() == 500103) {//Token失效
                    try {
                        JSONObject obj = new JSONObject(response);
                        JSONObject jsonData = obj.getJSONObject("data");
                        String offlineTime = jsonData.getString("offlineTime");
                        Offline.LoginOffline(FamilyDetailAC.this, offlineTime);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(FamilyDetailAC.this, baseReponse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.family_detail;
    }

    /**
     * Nothing to undo here: this activity posts to EventBus but never registers with it.
     */
    @Override
    protected void unInit() {

    }


}
