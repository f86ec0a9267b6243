package com.example.dell.xiaoyu.ui.Activity.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.DeviceEquipmentAdmin;
import com.example.dell.xiaoyu.bean.LockData;
import com.example.dell.xiaoyu.bean.LockDeviceEquipment;
import com.example.dell.xiaoyu.bean.LockDeviceEquipmentGrantor;
import com.example.dell.xiaoyu.bean.LockExpired;
import com.example.dell.xiaoyu.bean.LockNotExpired;
import com.example.dell.xiaoyu.tools.DateUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.adapter.TextSimpleAdapter2;
import com.example.dell.xiaoyu.ui.other.Constant;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class LockInformationAC extends BaseActivity {
    @BindView(R.id.lock_information_more_ll)
    LinearLayout more_ll;
    @BindView(R.id.record)
    LinearLayout record;
    @BindView(R.id.set)
    LinearLayout set;
    @BindView(R.id.img1_view)
    View img1_view;
    @BindView(R.id.img1)
    LinearLayout img1;
    @BindView(R.id.single_mode_layout)
    LinearLayout singleModeLayout;
    @BindView(R.id.multi_mode_layout)
    LinearLayout multiModeLayout;
    @BindView(R.id.multi_mode_setting)
    TextView multiModeSetting;
    @BindView(R.id.multi_mode_num)
    TextView tv_user_multi_num;
    private String url;
    private String img;
    private int lock_state = 0;//0已关锁，1已开锁
    private RecyclerView id_recyclerView;
    private TextSimpleAdapter2 mAdapter;
    private ArrayList<HashMap<String, Object>> mDatas;
    /**
     * This holds the full member list, while mDatas holds at most the first five rows shown.
     */
    private ArrayList<HashMap<String, Object>> mAllDatas = new ArrayList<>();
    private LockDeviceEquipment lockDeviceEquipment;
    @BindView(R.id.lock_tips)
    TextView lockTips;
    @BindView(R.id.open_lock_tv)
    Button openLockTv;
    private LockData lockData;
    private DeviceEquipmentAdmin admin;
    private LockDeviceEquipmentGrantor lockDeviceEquipmentGrantor;
    private Context context;
    private String model_name;
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private boolean isMember = false;
    private boolean isInCharge = false;
    private boolean isInLock = false;
    private int longSeatTime;
    private ArrayList img_user_id;
    private int size;
    private int longSeatStatus;
    private int autoStatus;
    private int autoValue;
    private int network;
    private int open_mode;

    @BindView(R.id.lock)
    ImageView lock;
    @BindView(R.id.lock_inform_state_bar)
    LinearLayout state_bar;
    @BindView(R.id.ll_connection)
    RelativeLayout llConnection;
    @BindView(R.id.op_record)
    RelativeLayout op_record;
    @BindView(R.id.ll_pwd)
    LinearLayout llPwd;
    @BindView(R.id.ll_article)
    LinearLayout llArticle;
    @BindView(R.id.ll_seat)
    LinearLayout llSeat;
    @BindView(R.id.ll_finger_ble)
    LinearLayout llFingerBle;
    @BindView(R.id.ll_pwd_generate)
    LinearLayout llPwdGen;
    @BindView(R.id.ll_pwd_mem)
    LinearLayout llPwdMem;
    @BindView(R.id.ll_finger_article)
    LinearLayout llFingerArticle;
    @BindView(R.id.ll_finger_member)
    LinearLayout llFingerMem;
    @BindView(R.id.ll_mem)
    LinearLayout llMem;

    @BindView(R.id.deviceEquipment)
    ImageView deviceEquipment; //门锁开关状态图标
    @BindView(R.id.op_record_title)
    TextView opRecordTitle; //门锁运作状态标签
    @BindView(R.id.op_record_date)
    TextView opRecordDate; //门锁运作时间
    @BindView(R.id.tv_lock_fingerprint)
    TextView tv_lock_fingerprint; //门锁指纹数量
    @BindView(R.id.img_lock_fingerprint)
    ImageView img_lock_fingerprint; //是否满数量图标
    @BindView(R.id.img_lock_electricity)
    ImageView img_lock_electricity; //电量图标
    @BindView(R.id.tv_lock_electricity)
    TextView tv_lock_electricity; //电量
    @BindView(R.id.tv_lock_state)
    TextView tv_lock_state; //门锁开关状态
    @BindView(R.id.single_mode_num)
    TextView tv_user_num; //门锁用户数量
    @BindView(R.id.single_mode_setting)
    TextView tv_new_user; //门锁新增用户
    /**
     * This is static, so it is shared across instances: 0 for master 1, the grantor's lock_num for
     * master 2.
     */
    public static int master_lock_num = 0;

    /**
     * Rebuilds the lock header, role-dependent controls and member list. It requires
     * lockDeviceEquipment, lockData, lockDeviceEquipmentGrantor, model_name, url and mDatas to be
     * non-null; admin may be null. It can run again, so earlier values are overwritten or cleared.
     */
    public void getDateShow() {
        Log.v("用户id",""+img_user_id);
        //获取上次操作时间
        if (TextUtils.isEmpty(lockDeviceEquipment.getOperational_time())) {
            opRecordTitle.setText("暂无记录");
            opRecordDate.setText("");
        } else {
            // The label follows lock_status "1" for an unlock. The current state below follows
            // open_status instead.
            if (lockDeviceEquipment.getLock_status().equals("1")) {
                opRecordTitle.setText("上次开锁");
            } else {
                opRecordTitle.setText("上次关锁");
            }
            opRecordDate.setText(DateUtils.parseDate(lockDeviceEquipment.getOperational_time()));
        }

        // A url containing "default" means the bundled drawable for the model is used instead of
        // loading img.
        if (model_name.equals("Y03B")) {
            if (!url.contains("default")) {
                loadImg();
            } else {
                lock.setImageResource(R.drawable.img_new_lock2);
            }
            Constant.model_name = "Y03B";
        } else if (model_name.equals("Y02B")) {
            if (!url.contains("default")) {
                loadImg();
            } else {
                lock.setImageResource(R.drawable.img_new_lock3);
            }
            Constant.model_name = "Y02B";
        } else if (model_name.equals("Y04L") || model_name.equals("Y04B")) {
            if (!url.contains("default")) {
                loadImg();
            } else {
                lock.setImageResource(R.drawable.img_new_lock4);
            }
            img1.setVisibility(View.GONE);
            img1_view.setVisibility(View.GONE);
            Constant.model_name = model_name;
        } else if (model_name.equals("Y05") || model_name.equals("Y05A")) {
            if (!url.contains("default")) {
                loadImg();
            } else {
                lock.setImageResource(R.drawable.img_new_lock5);
            }
            state_bar.setVisibility(View.GONE);
            lockTips.setText("密码防泄密保护");
            op_record.setVisibility(View.GONE);
            llPwdMem.setVisibility(View.VISIBLE);
            llArticle.setVisibility(View.GONE);
            llSeat.setVisibility(View.VISIBLE);
            openLockTv.setVisibility(View.GONE);
            llFingerBle.setVisibility(View.VISIBLE);
            llPwdGen.setVisibility(View.VISIBLE);
            llFingerMem.setVisibility(View.GONE);
            llMem.setVisibility(View.VISIBLE);
            // Y05 and Y05A are both recorded as "Y05", while Y04L and Y04B store their own names.
            Constant.model_name = "Y05";
            isInLock = true;
            longSeatTime = lockDeviceEquipment.getConfig_value();
            longSeatStatus = lockDeviceEquipment.getStatus();
            img = lockDeviceEquipment.getImg();
            autoStatus = lockDeviceEquipment.getAuto_status();
            autoValue = lockDeviceEquipment.getAuto_config_value();
            Constant.autoStatus = autoStatus;
            Constant.autoValue = autoValue;
        }

        // open_status 2 means open and 1 means closed. Any other value leaves the previous text,
        // icon and lock_state in place.
        if (lockDeviceEquipment.getOpen_status() == 2) {
            tv_lock_state.setText("已开锁");
            deviceEquipment.setImageResource(R.drawable.main_lock_on1);
            lock_state = 1;
        } else if (lockDeviceEquipment.getOpen_status() == 1) {
            tv_lock_state.setText("已关锁");
            deviceEquipment.setImageResource(R.drawable.main_lock_off1);
            lock_state = 0;
        }
        Log.v("电量",""+lockDeviceEquipment.getElectricity_ratio());
        // Battery is not shown while charging. Otherwise, icons go down in steps of ten: 95 shows
        // e90, 20 shows e20, and 15 shows e0.
        if (!isInCharge) {
            if (lockDeviceEquipment.getElectricity_ratio() == 100) {
                img_lock_electricity.setImageResource(R.drawable.e100);
            } else if (lockDeviceEquipment.getElectricity_ratio() >= 90) {
                img_lock_electricity.setImageResource(R.drawable.e90);
            } else if (lockDeviceEquipment.getElectricity_ratio() >= 80) {
                img_lock_electricity.setImageResource(R.drawable.e80);
            } else if (lockDeviceEquipment.getElectricity_ratio() >= 70) {
                img_lock_electricity.setImageResource(R.drawable.e70);
            } else if (lockDeviceEquipment.getElectricity_ratio() >= 70) {
                img_lock_electricity.setImageResource(R.drawable.e70);
            } else if (lockDeviceEquipment.getElectricity_ratio() >= 60) {
                img_lock_electricity.setImageResource(R.drawable.e60);
            } else if (lockDeviceEquipment.getElectricity_ratio() >= 50) {
                img_lock_electricity.setImageResource(R.drawable.e50);
            } else if (lockDeviceEquipment.getElectricity_ratio() >= 40) {
                img_lock_electricity.setImageResource(R.drawable.e40);
            } else if (lockDeviceEquipment.getElectricity_ratio() >= 30) {
                img_lock_electricity.setImageResource(R.drawable.e30);
            } else if (lockDeviceEquipment.getElectricity_ratio() >= 20) {
                img_lock_electricity.setImageResource(R.drawable.e20);
            } else {
                img_lock_electricity.setImageResource(R.drawable.e0);
            }
            tv_lock_electricity.setText(lockDeviceEquipment.getElectricity_ratio() + "%");
        }
        tv_lock_fingerprint.setText(lockDeviceEquipment.getFingerprint_num() + "/" + lockDeviceEquipment.getFingerprint_total_num());
        // The red icon is set only when both counts are exactly 100. It is never reset here on a
        // later call.
        if (lockDeviceEquipment.getFingerprint_num() == 100 && lockDeviceEquipment.getFingerprint_total_num() == 100) {
            img_lock_fingerprint.setImageResource(R.drawable.iv_finger_red);
        }

        // This checks the static BaseActivity.master together with the grantor's own user_type and
        // lock_num. It only disables the button and never re-enables it.
        if (BaseActivity.master == 3 && lockDeviceEquipmentGrantor.getUser_type() == 3 && lockDeviceEquipmentGrantor.getLock_num() > 0){
            openLockTv.setEnabled(false);
            openLockTv.setAlpha(0.5f);
        }
        // The visibility rules use lockData.getMaster(): 1 shows settings and records, and 3 hides
        // add-user, multi-mode setting and more.
        if (lockData.getMaster() == 1){
            set.setVisibility(View.VISIBLE);
            record.setVisibility(View.VISIBLE);
            tv_new_user.setVisibility(View.VISIBLE);
        }else if (lockData.getMaster() == 2 ){
            tv_new_user.setVisibility(View.VISIBLE);
        }else if (lockData.getMaster() == 3){
            tv_new_user.setVisibility(View.GONE);
            multiModeSetting.setVisibility(View.GONE);
            more_ll.setVisibility(View.GONE);
        }

        // This runs after the role block, so multi mode hides more_ll for every role. The else
        // branch never re-shows it, so master 3 keeps it hidden.
        if (open_mode > 1){
            singleModeLayout.setVisibility(View.GONE);
            multiModeLayout.setVisibility(View.VISIBLE);
            more_ll.setVisibility(View.GONE);
            openLockTv.setVisibility(View.GONE);
        }else{
            singleModeLayout.setVisibility(View.VISIBLE);
            multiModeLayout.setVisibility(View.GONE);
            openLockTv.setVisibility(View.VISIBLE);
        }

        // This must stay after the mode block, which sets openLockTv visible in single mode. It
        // checks the local model_name, so Y05A skips it even though Constant.model_name was set to
        // "Y05".
        if (model_name.equals("Y05")){
            openLockTv.setVisibility(View.GONE);
            if (lockData.getMaster() == 3) {
                llFingerArticle.setVisibility(View.VISIBLE);
                llFingerMem.setVisibility(View.VISIBLE);
                llMem.setVisibility(View.VISIBLE);
                llConnection.setVisibility(View.VISIBLE);
                llPwdMem.setVisibility(View.GONE);
                llPwd.setVisibility(View.GONE);
                llFingerBle.setVisibility(View.GONE);
                llSeat.setVisibility(View.GONE);
            }
        }

        // The list is cleared because this method can rebuild it on a repeated call.
        mDatas.clear();
        // 初始化数据
        int count = lockData.getExpired().size() + lockData.getNotExpired().size() + 1;
        int i = 0;
        int k = 0;
        for (int j = 0; j < count; j++) {
            HashMap<String, Object> map = new HashMap<>();
            if (j == 0) {
                // In multi-person mode a current user with unlock_required -1 or -2 gets no row.
                // continue still advances j, and i and k are untouched, so the member rows keep
                // their order.
                if (open_mode > 1 && (lockDeviceEquipmentGrantor.getUnlock_required() == -1 || lockDeviceEquipmentGrantor.getUnlock_required() == -2)){
                    continue;
                }
                map.put("click_id", user_id);
                map.put("mobile_phone", user_phone);
                map.put("user_name", lockDeviceEquipmentGrantor.getTrue_name());
                map.put("user_img", lockDeviceEquipmentGrantor.getUser_head_img());
                // The role label here comes from the inherited master field, not
                // lockData.getMaster(). master 3 leaves master_lock_num at whatever value an
                // earlier call left.
                if (master == 1) {
                    map.put("Itemtext", "主管理员");
                    master_lock_num = 0;
                } else if (master == 2) {
                    map.put("Itemtext", "管理员");
                    map.put("user_type",lockDeviceEquipmentGrantor.getUser_type());
                    map.put("weekly_setup",lockDeviceEquipmentGrantor.getWeekly_setup());
                    map.put("begin_time",lockDeviceEquipmentGrantor.getBegin_time());
                    map.put("end_time",lockDeviceEquipmentGrantor.getEnd_time());
                    map.put("lockNum",lockDeviceEquipmentGrantor.getLock_num());
                    master_lock_num = lockDeviceEquipmentGrantor.getLock_num();
                } else if (master == 3) {
                    map.put("Itemtext", "成员");
                    map.put("user_type",lockDeviceEquipmentGrantor.getUser_type());
                    map.put("weekly_setup",lockDeviceEquipmentGrantor.getWeekly_setup());
                    map.put("begin_time",lockDeviceEquipmentGrantor.getBegin_time());
                    map.put("end_time",lockDeviceEquipmentGrantor.getEnd_time());
                    map.put("lockNum",lockDeviceEquipmentGrantor.getLock_num());
                }
                if (open_mode > 1){
                    map.put("required",lockDeviceEquipmentGrantor.getUnlock_required());
                }
                map.put("departmentName", lockDeviceEquipmentGrantor.getDepartment_name());
                map.put("department_id", lockDeviceEquipmentGrantor.getDepartment_id());
                map.put("family_code", lockDeviceEquipmentGrantor.getFamily_code());
                map.put("expired", 0);
            } else if (j < (lockData.getNotExpired().size() + 1)) {
                map.put("click_id", ((LockNotExpired) lockData.getNotExpired().get(i)).getUser_id());
                map.put("mobile_phone", ((LockNotExpired) lockData.getNotExpired().get(i)).getMobile_phone());
                map.put("user_name", ((LockNotExpired) lockData.getNotExpired().get(i)).getTrue_name());
                map.put("user_img", ((LockNotExpired) lockData.getNotExpired().get(i)).getUser_head_img());
                if (((LockNotExpired) lockData.getNotExpired().get(i)).getWith_grants() == 0) {
                    map.put("Itemtext", "成员");
                } else if (((LockNotExpired) lockData.getNotExpired().get(i)).getWith_grants() == 1) {
                    map.put("Itemtext", "管理员");
                }
                if (open_mode > 1){
                    map.put("required",((LockNotExpired) lockData.getNotExpired().get(i)).getUnlock_required());
                }
                map.put("departmentName", ((LockNotExpired) lockData.getNotExpired().get(i)).getDepartment_name());
                map.put("department_id", ((LockNotExpired) lockData.getNotExpired().get(i)).getDepartment_id());
                map.put("family_code", ((LockNotExpired) lockData.getNotExpired().get(i)).getFamily_code());
                map.put("user_type", ((LockNotExpired) lockData.getNotExpired().get(i)).getUser_type());
                map.put("weekly_setup",((LockNotExpired) lockData.getNotExpired().get(i)).getWeekly_setup());
                map.put("begin_time",((LockNotExpired) lockData.getNotExpired().get(i)).getBegin_time());
                map.put("end_time",((LockNotExpired) lockData.getNotExpired().get(i)).getEnd_time());
                map.put("lockNum",((LockNotExpired) lockData.getNotExpired().get(i)).getLockNum());
                i++;
                map.put("expired", 0);
            } else {
                map.put("click_id", ((LockExpired) lockData.getExpired().get(k)).getUser_id());
                map.put("mobile_phone", ((LockExpired) lockData.getExpired().get(k)).getMobile_phone());
                map.put("user_name", ((LockExpired) lockData.getExpired().get(k)).getTrue_name());
                map.put("user_img", ((LockExpired) lockData.getExpired().get(k)).getUser_head_img());
                if (((LockExpired) lockData.getExpired().get(k)).getWith_grants() == 0) {
                    map.put("Itemtext", "成员");
                } else if (((LockExpired) lockData.getExpired().get(k)).getWith_grants() == 1) {
                    map.put("Itemtext", "管理员");
                }
                if (open_mode > 1){
                    map.put("required",((LockExpired) lockData.getExpired().get(k)).getUnlock_required());
                }
                map.put("departmentName", ((LockExpired) lockData.getExpired().get(k)).getDepartment_name());
                map.put("department_id", ((LockExpired) lockData.getExpired().get(k)).getDepartment_id());
                map.put("family_code", ((LockExpired) lockData.getExpired().get(k)).getFamily_code());
                map.put("user_type", ((LockExpired) lockData.getExpired().get(k)).getUser_type());
                map.put("weekly_setup",((LockExpired) lockData.getExpired().get(k)).getWeekly_setup());
                map.put("begin_time",((LockExpired) lockData.getExpired().get(k)).getBegin_time());
                map.put("end_time",((LockExpired) lockData.getExpired().get(k)).getEnd_time());
                map.put("lockNum",((LockExpired) lockData.getExpired().get(k)).getLockNum());
                k++;
                map.put("expired", 1);
            }
            mDatas.add(map);
        }

        if (admin != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("click_id", admin.getUser_id());
            map.put("mobile_phone", admin.getMobile_phone());
            map.put("user_name", admin.getTrue_name());
            map.put("user_img", admin.getUser_head_img());
            map.put("Itemtext", "主管理员");
            map.put("departmentName", admin.getDepartment_name());
            map.put("expired", 0);
            if (open_mode > 1) {
                map.put("required", admin.getUnlock_required());
            }
            // The main admin row goes in at index 0, ahead of the current user's row. It has no
            // lockNum, department_id or family_code entries.
            mDatas.add(0, map);
        }

        // 将管理员移到主管理员之后
        if (!(master == 3 || open_mode > 1)) {
            ArrayList<HashMap<String, Object>> userData = new ArrayList<>();
            // The loop walks backwards so that remove(l) cannot shift rows not yet visited.
            // Because of this, userData holds the admins in reverse list order.
            for (int l = mDatas.size() - 1; l >= 0; l--) {
                if (mDatas.get(l).get("Itemtext").toString().equals("管理员")) {
                    userData.add(mDatas.get(l));
                    mDatas.remove(l);
                }
            }
            if (userData.size() > 0) {
                // Inserting at index 1 keeps index 0 first. That row is the main admin row from
                // admin, or else the current user's row.
                mDatas.addAll(1, userData);
            }
        }

        if (open_mode <= 1) {
            // The count includes the main admin row and the current user's row.
            tv_user_num.setText(String.format("%s人", mDatas.size()));
        } else {
            for (int l = mDatas.size() - 1; l >= 0; l--) {
                // Every row has a required entry in multi mode, since all three builders and the
                // admin row add it when open_mode > 1. Only -1 rows are dropped, so -2 members
                // stay and are counted.
                if (mDatas.get(l).get("required").toString().equals("-1")) {
                    mDatas.remove(l);
                }
            }
            tv_user_multi_num.setText(String.format("%s人", mDatas.size()));
        }

        id_recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        // The full list is copied before mDatas is cut back. The truncation refills mDatas from
        // mAllDatas, so the copy must come first.
        mAllDatas.clear();
        mAllDatas.addAll(mDatas);
        // 列表最多显示前5个用户
        if (mDatas.size() > 5){
            mDatas.clear();
            for (int l = 0;l<5;l++){
                mDatas.add(mAllDatas.get(l));
            }
        }
        mAdapter = new TextSimpleAdapter2(LockInformationAC.this, mDatas);

        //<editor-fold desc="设置item点击事件">
        mAdapter.setOnItemClickLitener(new TextSimpleAdapter2.OnItemClickLitener() {
            @Override
            public void onItemClick(HashMap<String, Object> map) {
                // network 2 blocks navigation with a refresh prompt. Otherwise, members (isMember)
                // get no detail page.
                if (network == 2) {
                    Toast.makeText(context, "数据获取失败，请刷新此页面", Toast.LENGTH_SHORT).show();
                } else {
                    if (isMember) {
                        return;
                    }
                    Intent intent = new Intent(LockInformationAC.this, AmUserInformationAC.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("click_id", map.get("click_id").toString());
                    // The bundle flag is the opposite of the row flag: a row with expired 0 is
                    // sent as 1, and a row with expired 1 is sent as 0.
                    if (map.get("expired").toString().equals("0")) {
                        bundle.putInt("expired", 1);
                    } else {
                        bundle.putInt("expired", 0);
                    }
                    bundle.putString("user_name", map.get("user_name").toString());
                    bundle.putString("mobile_phone", map.get("mobile_phone").toString());
                    if (map.get("user_img") != null) {
                        bundle.putString("user_img", map.get("user_img").toString());
                    }
                    if (map.get("lockNum") != null) {
                        // lockNum is present on the rows of master 2 or 3 viewers and on member
                        // rows. It is missing from the main admin row and from the viewer's own
                        // row when master is 1.
                        bundle.putInt("lock_num", Integer.parseInt(map.get("lockNum").toString()));
                    }
                    if (map.get("departmentName") != null) {
                        bundle.putString("department_name", map.get("departmentName").toString());
                    }
                    if (map.get("department_id") != null) {
                        bundle.putString("department_id", map.get("department_id").toString());
                    }
                    if (map.get("family_code") != null) {
                        bundle.putString("family_code", map.get("family_code").toString());
                    }
                    // isAdmin marks a master-2 viewer tapping their own row. That row is also
                    // labelled 管理员, so it gets isOtherManager too.
                    if (BaseActivity.master == 2 && map.get("click_id").toString().equals(lockDeviceEquipmentGrantor.getUser_id())) {
                        bundle.putBoolean("isAdmin",true);
                    }
                    if (BaseActivity.master == 2 && map.get("Itemtext").toString().equals("管理员")){
                        bundle.putBoolean("isOtherManager",true);
                    }
                    bundle.putBoolean("isMulti",open_mode > 1 ? true: false);
                    intent.putExtras(bundle);
                    LockInformationAC.this.startActivity(intent);
                }
            }
        });
        //</editor-fold>

        id_recyclerView.setAdapter(mAdapter);
        // Members are laid out in one horizontal row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        id_recyclerView.setLayoutManager(linearLayoutManager);
    }
}
