/*
 * Lets the user pick members of one enterprise department and hands the picks back to the calling
 * screen. init reads the extras (company code, department id, title path, cap mode, earlier picks)
 * and sets up the list and search views. It then posts a request whose callback fills the full
 * member list, re-marks earlier picks and applies any passed search. Taps, search, the detail
 * screen and the add-member screen all work on the shared selecteds list, which goes back through
 * setResult on confirm or back. A receiver for Bluetooth broadcasts is registered in init and
 * unregistered in onDestroy, and onResume installs a BLE read handler that runs a temporary-key
 * check.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.DepartmentUsertBean;
import com.example.dell.xiaoyu.bean.DepartmentUsertCode;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.BluetoothLeDeviceA;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnReadCallback;
import com.example.dell.xiaoyu.ui.adapter.DepartmentUserAdapter;
import com.example.dell.xiaoyu.ui.other.GridItemDecoration;
import com.example.dell.xiaoyu.ui.other.HexUtil;
import com.example.dell.xiaoyu.ui.other.WIFIReceiver;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户选择界面
 * 选择部门人员选择
 */
public class DepartmentUserSelectAC extends BaseActivity implements DepartmentUserAdapter.OnItemClickListener {


    /**
     * Filled by ButterKnife; filters the member list by name through Search and SearchConten.
     */
    @BindView(R.id.user_department_select_searchView)
    SearchView searchView;
    @BindView(R.id.user_department_title)
    TextView userDepartmentTitle;
    @BindView(R.id.user_department_search_tag)
    TextView searchTag;
    @BindView(R.id.user_department_select_title)
    TextView userDepartmentSelectTitle;
    @BindView(R.id.user_department_select_num)
    TextView userDepartmentSelectNum;
    /**
     * Empty-department placeholder, shown when a fetch returns no members or a null "code" array.
     */
    @BindView(R.id.user_department_select_null_fa)
    LinearLayout userDepartmentSelectNullFa;
    @BindView(R.id.user_department_select_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btn_user_department_select_ok)
    Button btnUserDepartmentSelectOk;
    @BindView(R.id.user_department_select_search)
    RelativeLayout userDepartmentSelectSearch;
    @BindView(R.id.department_title_ll)
    LinearLayout departmentTitleLl;
    @BindView(R.id.department_title_ll2)
    View departmentTitleLl2;
    @BindView(R.id.user_department_select_back)
    ImageButton userDepartmentSelectBack;
    @BindView(R.id.department_search_no_result_key)
    TextView noResultKey;
    /**
     * Shown only when a submitted search matches no name; noResultKey shows the query text.
     */
    @BindView(R.id.department_search_no_result_tv)
    LinearLayout noResultTv;
    /**
     * Link to the selected-members detail screen; made visible only when maxNum is 5 and at least
     * one member is selected.
     */
    @BindView(R.id.user_must_select_num2)
    TextView userFamilySelectNum2;
    /**
     * Builds the reversed department path in transformTitle; it is never cleared, so the title is
     * correct only because transformTitle runs once, from init.
     */
    private StringBuilder sb = new StringBuilder();
    /**
     * Request code for MembersAddAC; a RESULT_OK return with no data intent triggers a refetch.
     */
    private static final int REQUEST_ADD = 3;
    private String title;
    /**
     * Optional query from the extras, applied only after the first fetch has filled list.
     */
    private String searchContent;
    private String departmentId;
    /**
     * Company code, sent as companyCode and passed on to MembersAddAC.
     */
    private String code;
    private DepartmentUsertBean departmentUsertBean;
    private DepartmentUsertCode departmentUsertCode;
    /**
     * Full member list from the last successful fetch; it stays null until then, so the search and
     * close handlers check it for null.
     */
    private ArrayList<DepartmentUsertCode> list;
    private DepartmentUserAdapter adapter;
    /**
     * From the "max" extra: 5 sets the title "多人开锁" and enables the detail link, and -1 sets
     * "选择成员" and a cap of 5 in click; any value other than -1 gives a cap of 3.
     */
    private int maxNum;
    /**
     * Chosen members, matched by user_id everywhere, and returned to the caller under "selecteds".
     */
    private List<DepartmentUsertCode> selecteds;
    /**
     * Only passed on to adapter.addData with each data set.
     */
    private List<DepartmentUsertCode> unSelecteds;

    @Override
    protected int getLayout() {
        return R.layout.department_user_select_ac;
    }

    @Override
    protected void unInit() {

    }

    private BluetoothLeDeviceA bluetoothLeDeviceA;
    private WIFIReceiver wifiReceiver;

    /**
     * Order matters: isUserDataEmpty is read before updateTag uses it, and the adapter exists
     * before GetUser, whose callback calls adapter.addData.
     */
    @Override
    protected void init() {
        //获取部门id
        Bundle bundle = getIntent().getExtras();
        // Precondition: the starting intent must carry extras, because the bundle is used without
        // a null check.
        searchContent = bundle.getString("searchContent");
        departmentId = bundle.getString("DepartmentId");
        code = bundle.getString("code");
        title = bundle.getString("title");
        maxNum = bundle.getInt("max");
        isUserDataEmpty = bundle.getBoolean("isUserDataEmpty");
        isFromBatch = bundle.getBoolean("FromBatch");
        // Unchecked casts of lists the caller sent as Serializable extras.
        selecteds = (List<DepartmentUsertCode>) getIntent().getSerializableExtra("selecteds");
        unSelecteds = (List<DepartmentUsertCode>) getIntent().getSerializableExtra("unselecteds");
        // With no earlier picks the confirm button starts dimmed and disabled. With earlier picks,
        // updateTag sets the button state and the count text.
        if (selecteds == null) {
            selecteds = new ArrayList<>();
            //设置底部按钮无法点击
            btnUserDepartmentSelectOk.setAlpha(0.2f);
            btnUserDepartmentSelectOk.setEnabled(false);
        } else {
            updateTag();
        }

        if (unSelecteds == null) {
            unSelecteds = new ArrayList<>();
        }
        // title holds comma-separated department names. When it is empty, the alternative header
        // view is shown instead of the path.
        if (TextUtils.isEmpty(title)) {
            departmentTitleLl.setVisibility(View.GONE);
            departmentTitleLl2.setVisibility(View.VISIBLE);
        } else {
            departmentTitleLl.setVisibility(View.VISIBLE);
            departmentTitleLl2.setVisibility(View.GONE);
            transformTitle(title);
        }

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        GridItemDecoration decoration = new GridItemDecoration(this, 1);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider));
        recyclerView.addItemDecoration(decoration);
        //初始化适配器
        adapter = new DepartmentUserAdapter(this, this);
        recyclerView.setAdapter(adapter);
        if (maxNum == 5) {
            userDepartmentTitle.setText("多人开锁");
        } else if (maxNum == -1) {
            userDepartmentTitle.setText("选择成员");
        }
        // Passes an empty search text, so only the hint is set.
        setIcon(searchView, "请输入成员名称", "");
        Search();
        // Expands the search view and fills in the passed query. Filtering cannot run yet because
        // list is still null, so onResponse applies it after the fetch.
        if (!TextUtils.isEmpty(searchContent)) {
            searchView.setIconified(false);
            SearchView.SearchAutoComplete autoComplete = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
            autoComplete.setText(searchContent);
        }
        //网络请求数据
        GetUser();
        //注册广播
        bluetoothLeDeviceA = BluetoothLeDeviceA.getInstance(this);
        // The receiver gets the shared BLE device instance and the inherited lock_id.
        wifiReceiver = new WIFIReceiver(bluetoothLeDeviceA, lock_id);
        IntentFilter intentFilter = new IntentFilter();
        //给BluetoothAdapter添加状态变更的Action
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        //给BluetoothAdapter添加连接状态变更的Action
        intentFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        // Custom actions. "ble_connect_ok" is also sent by this activity's own read handler once
        // the key is verified, so this receiver hears it.
        intentFilter.addAction("ble_connect");
        intentFilter.addAction("ble_connect_ok");
        //注册广播
        registerReceiver(wifiReceiver, intentFilter);
    }

    /**
     * Hex key from a 0x01 0x04 frame, kept until a 0x01 0x05 reply shows whether it was accepted.
     */
    private String tempSecret;

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is set again on each resume, so frames read from the shared device reach
        // this screen while it is in front.
        bluetoothLeDeviceA.setOnReadListener(new OnReadCallback() {
            @Override
            public void onReadSuccess(final byte[] result) {
                // Frame layout: bytes 0 and 1 give the type, bytes 2 and 3 the payload length, and
                // the payload follows. Anything shorter than 4 bytes is dropped.
                if (result == null || result.length < 4) {
                    return;
                }
                byte[] bytes = new byte[2];
                bytes[0] = result[2];
                bytes[1] = result[3];
                // The two length bytes are turned into hex text and parsed in base 16, read
                // big-endian; for example, bytes 0x00 0x10 give 16.
                String hex = HexUtil.bytesToHex(bytes);
                final int length = Integer.parseInt(hex, 16);
                Log.v("length", length + "");
                // A declared length larger than the bytes actually present is dropped, which keeps
                // the copy loop inside the array.
                if (length > result.length - 4) {
                    return;
                }
                final byte[] data = new byte[length];
                for (int i = 0; i < length; i++) {
                    data[i] = result[4 + i];
                }
                // Toasts and broadcasts are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //验证临时密钥
                        if (result[0] == 1 && result[1] == 0x04) {
                            if (length == 16) {
                                tempSecret = HexUtil.bytesToHex(data);
                                bluetoothLeDeviceA.verifySecret(tempSecret);
                            } else {
                                ToastUtils.show(DepartmentUserSelectAC.this, "验证失败");
                            }
                        }
                        //返回验证结果
                        if (result[0] == 1 && result[1] == 0x05) {
                            if (data.length > 0 && data[0] == 0x01) {
                                bluetoothLeDeviceA.setTempSecret(tempSecret);
                                //取消定时任务
                                sendBroadcastToTimer("1");
                                //发送广播告诉界面密钥交换ok
                                Intent bleConnectOK = new Intent("ble_connect_ok");
                                sendBroadcast(bleConnectOK);
                            }
                            // An empty payload or any first byte other than 0x01 clears the stored
                            // key.
                            if (data.length == 0 || data[0] != 0x01) {
                                bluetoothLeDeviceA.setTempSecret("");
                                ToastUtils.show(DepartmentUserSelectAC.this, "验证失败");
                            }
                        }
                    }
                });

            }
        });
    }

    /**
     * Broadcasts "time_task" with the given "cancel" extra; the only caller passes "1" after a
     * successful verification.
     */
    private void sendBroadcastToTimer(String cancel) {
        Intent intent = new Intent("time_task");
        intent.putExtra("cancel", cancel);
        sendBroadcast(intent);
    }

    //转换用户已选部门列表
    private void transformTitle(String title) {
        String result = title;
        String[] intDepartments = result.split(",");
        List<String> list = new ArrayList<>();
        for (String intDepartment : intDepartments) {
            list.add(intDepartment);
        }
        Collections.reverse(list);
        sb.append(list.get(0));
        if (list.size() > 1) {
            for (int i = 1, size = list.size(); i < size; i++) {
                sb.append("-").append(list.get(i));
            }
        }
        userDepartmentSelectTitle.setText(sb.toString());
    }

    //部门人员数据请求
    private void GetUser() {
        Map<String, String> params = new HashMap<>();
        params.put("companyCode", code);
        params.put("departmentId", departmentId);
        String url = String.format(NetField.ENTERPRISE, "department/departmentUser?");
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
     * 网络请求返回值解析
     */
    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.v("部门人员，失败返回值", call.toString() + "++++" + e.toString());
            Toast.makeText(DepartmentUserSelectAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {

            Log.v("部门人员，成功返回值=", response);

            departmentUsertBean = new DepartmentUsertBean();
            try {
                JSONObject jsonObject = new JSONObject(response);
                departmentUsertBean.setRetCode(jsonObject.getInt("retCode"));
                departmentUsertBean.setMessage(jsonObject.getString("message"));
                // data is read before retCode is checked, so a reply without a "data" object
                // throws and is caught below with no change to the UI.
                JSONObject data = jsonObject.getJSONObject("data");
                if (departmentUsertBean.getRetCode() == 200) {
                    //1.解析数组
                    if (!data.isNull("code")) {
                        JSONArray jsonArray = data.getJSONArray("code");
                        // Replaced on every fetch, so a refetch after adding a member rebuilds the
                        // list from scratch.
                        list = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            departmentUsertCode = new DepartmentUsertCode();
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            // Each key is read with a strict getter, so a member object missing
                            // any of these keys throws and ends the parse in the catch below.
                            departmentUsertCode.setTrue_name(jsonObject1.getString("true_name"));
                            departmentUsertCode.setMobile_phone(jsonObject1.getString("mobile_phone"));
                            departmentUsertCode.setUser_head_img(jsonObject1.getString("user_head_img"));
                            departmentUsertCode.setDepartment_name(jsonObject1.getString("department_name"));
                            departmentUsertCode.setUser_id(jsonObject1.getString("user_id"));
                            departmentUsertCode.setId(jsonObject1.getString("department_id"));
                            departmentUsertCode.setRole_code(jsonObject1.getInt("role_code"));
                            list.add(departmentUsertCode);
                        }
                        if (list.size() > 0) {
                            userDepartmentSelectNullFa.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            noResultTv.setVisibility(View.GONE);
                        } else {
                            userDepartmentSelectNullFa.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            noResultTv.setVisibility(View.GONE);
                        }
                        // Shows the full list first; the selected rows are then re-marked by
                        // position in list.
                        adapter.addData(list, unSelecteds, isFromBatch, maxNum);
                        //已选状态恢复
                        if (selecteds.size() > 0) {
                            updateUserSelected();
                        }
                        // Applies the query passed in at start now that list exists.
                        if (!TextUtils.isEmpty(searchContent)) {
                            SearchConten(searchContent);
                        }
                    } else {
                        userDepartmentSelectNullFa.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        noResultTv.setVisibility(View.GONE);
                    }

                } else if (departmentUsertBean.getRetCode() == 500103) {
                    String offlineTime = data.getString("offlineTime");
                    Offline.LoginOffline(DepartmentUserSelectAC.this, offlineTime);
                } else {
                    Toast.makeText(DepartmentUserSelectAC.this, departmentUsertBean.getMessage(), Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                // Parse errors are only logged.
                e.printStackTrace();
            }

        }

    }

    /**
     * 内部已选人员恢复状态
     */
    private void updateUserSelected() {
        int selectSize = selecteds.size();
        int size = list.size();
        for (int i = 0; i < selectSize; i++) {
            for (int j = 0; j < size; j++) {
                if (selecteds.get(i).getUser_id().equals(list.get(j).getUser_id())) {
                    //修改选中状态-添加过来的,修改了数据源;这里恢复已选状态
                    adapter.checked(j);
                }
            }
        }
        updateTag();
    }

    /**
     * When true, an empty selection keeps the confirm button disabled. When false, an empty
     * selection can still be confirmed.
     */
    private boolean isUserDataEmpty;
    /**
     * Read from the "FromBatch" extra and only passed to the adapter.
     */
    private boolean isFromBatch;

    /**
     * Confirm returns selecteds with back=true. The back arrow and the title return selecteds
     * without that flag, and both paths use RESULT_OK.
     */
    @OnClick({R.id.btn_user_department_select_ok, R.id.user_department_select_back, R.id.user_department_select_title, R.id.user_department_select_search, R.id.user_must_select_num2, R.id.user_department_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_user_department_select_ok:
                Intent intent = new Intent();
                intent.putExtra("selecteds", (Serializable) selecteds);
                intent.putExtra("back", true);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.user_department_select_back:
            case R.id.user_department_select_title:
                Intent intent1 = new Intent();
                intent1.putExtra("selecteds", (Serializable) selecteds);
                setResult(RESULT_OK, intent1);
                finish();
                break;
            // Tapping the search bar area expands the search view.
            case R.id.user_department_select_search:
                searchView.setIconified(false);
                break;
            // Opens the detail screen with request code 1. Its reply, holding "selecteds" and
            // "indexs", is handled in onActivityResult.
            case R.id.user_must_select_num2: {
                Intent intent3 = new Intent(this, DepartmentUserSelectDetailAC.class);
                intent3.putExtra("selecteds", (Serializable) selecteds);
                startActivityForResult(intent3, 1);
            }
            break;
            // Opens the add-member screen for this company with REQUEST_ADD.
            case R.id.user_department_add: {
                Intent intent2 = new Intent(this, MembersAddAC.class);
                intent2.putExtra("isFromUser", true);
                intent2.putExtra("company_code", code);
                startActivityForResult(intent2, REQUEST_ADD);
                break;
            }
        }
    }

    @Override
    public void click(DepartmentUsertCode user, int position, int checkedMax) {
        //当前开锁不允许超过3人
        if (checkedMax == 1) {
            if (maxNum != -1) {
                if (selecteds.size() == 3) {
                    ToastUtils.show(DepartmentUserSelectAC.this, "已达开锁人数上限");
                    return;
                }
            } else {
                if (selecteds.size() == 5) {
                    ToastUtils.show(DepartmentUserSelectAC.this, "单次授权最多5人");
                    return;
                }
            }
        }
        //已选中则取消，否则加入已选
        boolean isRepeat = false;
        for (int i = 0; i < selecteds.size(); i++) {
            if (selecteds.get(i).getUser_id().equals(user.getUser_id())) {
                selecteds.remove(i);
                isRepeat = true;
                break;
            }
        }
        if (!isRepeat) {
            selecteds.add(user);
        }
        // The adapter row is updated after selecteds has changed, then the count text is
        // refreshed.
        adapter.checked2(position);
        updateTag();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data != null) {
                selecteds = (List<DepartmentUsertCode>) data.getSerializableExtra("selecteds");
                String indexs = data.getExtras().getString("indexs");
                if (!TextUtils.isEmpty(indexs)) {
                    String[] split = indexs.split(",");
                    adapter.update2(split);
                    updateTag();
                }
            } else if (requestCode == REQUEST_ADD) {
                GetUser();
            }

        }
    }


    /**
     * Sets the confirm button and the count text from selecteds; for example, two members give
     * "已选择：2个成员".
     */
    private void updateTag() {
        if (selecteds.size() == 0) {
            if (isUserDataEmpty) {
                btnUserDepartmentSelectOk.setAlpha(0.2f);
                btnUserDepartmentSelectOk.setEnabled(false);
                userDepartmentSelectNum.setText("已选择：");
            } else {
                btnUserDepartmentSelectOk.setAlpha(1f);
                btnUserDepartmentSelectOk.setEnabled(true);
                userDepartmentSelectNum.setText("已选择：");
            }
            userFamilySelectNum2.setVisibility(View.GONE);

        } else {
            // The detail link is shown only in maxNum 5 mode and hidden only when the selection
            // empties.
            if (maxNum == 5) {
                userFamilySelectNum2.setVisibility(View.VISIBLE);
            }
            btnUserDepartmentSelectOk.setAlpha(1f);
            btnUserDepartmentSelectOk.setEnabled(true);
            userDepartmentSelectNum.setText(String.format("已选择：%s个成员", selecteds.size()));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("selecteds", (Serializable) selecteds);
            setResult(RESULT_OK, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 设置搜索图标
     */
    public void setIcon(SearchView searchView, String textHint, String searchTxt) {
        SearchView.SearchAutoComplete autoComplete = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        if (TextUtils.isEmpty(searchTxt)) {
            autoComplete.setHint(textHint);
        } else {
            autoComplete.setText(searchTxt);
        }
        ImageView imageView = (ImageView) this.searchView.findViewById(R.id.search_button);
        imageView.setImageResource(R.mipmap.sskloago);
        View searchPlate = searchView.findViewById(R.id.search_plate);
        searchPlate.setBackground(null);
        View viewById = searchView.findViewById(R.id.submit_area);
        viewById.setBackground(null);
        int id = this.searchView.getContext()
                .getResources()
                .getIdentifier("android:id/search_src_text", null, null);
        TextView textView = (TextView) this.searchView.findViewById(id);
        autoComplete.setTextSize(14);
    }

    /**
     * Filtered subset shown during a search; it is cleared and refilled on each submit.
     */
    private ArrayList<DepartmentUsertCode> search_list = new ArrayList<>();

    /**
     * Filtering runs only on submit. onQueryTextChange returns true without filtering, so typing
     * alone does not change the list.
     */
    private void Search() {
        //搜索按钮不显示
        searchView.setSubmitButtonEnabled(false);
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is hidden while the search view is expanded and shown again in onClose.
                searchTag.setVisibility(View.GONE);

            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                Log.v("onQueryTextSubmit", "onQueryTextSubmit");
                SearchConten(s);
                //搜索完之后取消软键盘
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return true;
            }
        });
        // Closing the search restores the full list and re-marks picks. It returns false so the
        // search view still carries out its normal close.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                searchTag.setVisibility(View.VISIBLE);
                if (list != null) {
                    adapter.addData(list, unSelecteds, isFromBatch, maxNum);
                    //已选状态恢复
                    if (selecteds.size() > 0) {
                        updateUserSelected();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Case-insensitive substring match on true_name, so "li" matches "Li Lei". An empty query, or
     * a call before the first fetch, does nothing.
     */
    private void SearchConten(String s) {
        if (!TextUtils.isEmpty(s) && list != null) {
            //列表对比
            search_list.clear();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                if (list.get(i).getTrue_name().toLowerCase().contains(s.toLowerCase())) {
                    search_list.add(list.get(i));
                }
            }
            if (search_list.size() > 0) {
                noResultTv.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                userDepartmentSelectNullFa.setVisibility(View.GONE);
            } else {
                noResultTv.setVisibility(View.VISIBLE);
                noResultKey.setText(s);
                recyclerView.setVisibility(View.GONE);
                userDepartmentSelectNullFa.setVisibility(View.GONE);
            }
            //执行刷新;
            adapter.addData(search_list, unSelecteds, isFromBatch, maxNum);
            //已选状态恢复
            if (selecteds.size() > 0) {
                int selectSize = selecteds.size();
                int size2 = search_list.size();
                for (int j = 0; j < selectSize; j++) {
                    for (int i = 0; i < size2; i++) {
                        if (selecteds.get(j).getUser_id().equals(search_list.get(i).getUser_id())) {
                            //修改选中状态-添加过来的,修改了数据源;这里恢复已选状态
                            adapter.checked(i);
                        }
                    }
                }
                updateTag();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wifiReceiver);
    }

}
