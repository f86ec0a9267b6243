/*
 * Shows the signed-in user's locks in a list loaded from the server, with a three-way type filter
 * (all, personal, company), a name search, pull-to-refresh and a QR scanner. onCreateView wires
 * the views and calls GetDevice. One callback class, MyStringCallback, handles the three requests
 * and branches on the TAG value each request set (1 company code, 2 device code, 3 full device
 * list). For the list it fills the counters, BaseActivity statics and preferences, and then
 * initdata builds one map per row. Every adapter rebuild goes through showlist, which reads anInt
 * (spinner position) and data_type (search text) and fills search_listItem or hashlist.
 * onItemClick picks its list from the same two values, so a tapped position indexes the rows
 * actually on screen.
 */
package com.example.dell.xiaoyu.ui.Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.EnterpriseCompanyInfo;
import com.example.dell.xiaoyu.bean.LoginBen;
import com.example.dell.xiaoyu.bean.LoginData;
import com.example.dell.xiaoyu.bean.LoginDeviceList;
import com.example.dell.xiaoyu.bean.LoginEntity;
import com.example.dell.xiaoyu.tools.IconCenterEditText;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.SharedPreferencesHelper;
import com.example.dell.xiaoyu.tools.SwipeRefreshView;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.personal.JoinEnterpriseAC;
import com.example.dell.xiaoyu.ui.Activity.personal.LockInformationAC;
import com.example.dell.xiaoyu.ui.Activity.scan.CaptureActivity;
import com.example.dell.xiaoyu.ui.adapter.DeviceAapter;
import com.example.dell.xiaoyu.ui.listener.MyItemClickListener;
import com.example.dell.xiaoyu.ui.other.CheckPermissionUtils;
import com.example.dell.xiaoyu.ui.other.OkDialog;
import com.example.dell.xiaoyu.ui.other.OkDialogLock;
import com.example.dell.xiaoyu.ui.view.ShapeLoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.angmarch.views.NiceSpinner;
import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceFragment extends Fragment implements MyItemClickListener {

    /**
     * Request code for the scanner activity; onActivityResult ignores results that carry any other
     * code.
     */
    private static final int REQ_CODE = 1028;
    public RecyclerView Rv;
    /**
     * Unfiltered rows built by initdata, one HashMap per device with keys such as ItemTitle, logo,
     * lock_type, device_code and allow_connection. It is static, so it is shared by every instance
     * of this fragment.
     */
    private static ArrayList<HashMap<String, Object>> listItem;
    /**
     * Counter views filled only by the list response: my_lock_num from individualCount, lock_num
     * from individualOpenCount, qy_lock_num from companyCount and qiyeguan_lock_num from
     * companyOpenCount.
     */
    private TextView qy_lock_num, qiyeguan_lock_num, my_lock_num, lock_num;
    private DeviceAapter deviceAapter;
    public LoginDeviceList loginDeviceList;
    public LoginData loginData;
    public LoginEntity loginEntity;
    private SwipeRefreshView mSwipeRefreshView;
    private View view;
    /**
     * Any response sets this true and any error sets it false; adapters get the item click
     * listener only while it is true, so rows built after a failed request do not react to taps.
     */
    private boolean network;//网络请求是否成功后的状态判断
    private NiceSpinner spinner;
    private List list;
    /**
     * Personal and company counter rows; the spinner shows one or both of them, and shows xian
     * only when both are visible.
     */
    private LinearLayout ly_ge_lock, ly_qi_lock;
    private ImageView xian, scan_logo;
    private IconCenterEditText iconCenterEditText;
    /**
     * Current search text. showlist resets it to empty when a search finds nothing, and
     * onItemClick depends on that reset to choose the list that was really returned.
     */
    private String data_type = "";
    /**
     * Rows of the chosen type, or rows whose name matches the search when the type is "all".
     * showlist clears it on every call, so an adapter that still holds it sees its contents
     * change.
     */
    private static ArrayList<HashMap<String, Object>> search_listItem;
    /**
     * Rows that match both the chosen type and the search text; showlist also clears it on every
     * call.
     */
    private static ArrayList<HashMap<String, Object>> hashlist;
    /**
     * Spinner position: 0 all locks, 1 personal, 2 company. The order follows the items added to
     * list in onCreateView.
     */
    private int anInt = 0;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Last scanned text; GETEnterpriseCodeAC sends it, and the company-code response passes it on
     * as the "coding" extra.
     */
    private String result;
    private ShapeLoadingDialog shapeLoadingDialog;
    /**
     * Head image URL from the list response, read later by DownTask.
     */
    private String user_img_path;
    private Context context;
    private EnterpriseCompanyInfo enterpriseCompanyInfo;
    /**
     * Set to 1, 2 or 3 just before each request is executed. Each callback copies it when it is
     * created, so every request must set it before calling execute.
     */
    private int TAG;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.device_fragment, container, false);
        context = getActivity();
        // The "gestures" preferences file holds the cached user fields and the per-user message
        // settings that the list response writes back.
        sharedPreferencesHelper = new SharedPreferencesHelper(getActivity(), "gestures");
        shapeLoadingDialog = new ShapeLoadingDialog.Builder(getActivity())
                .loadText("加载中...")
                .build();
        data_type = "";
        // Cleared here; each request method sets it again just before it creates its callback.
        TAG = 0;
        my_lock_num = (TextView) view.findViewById(R.id.my_lock_num);
        lock_num = (TextView) view.findViewById(R.id.lock_num);
        qy_lock_num = (TextView) view.findViewById(R.id.qy_lock_num);
        qiyeguan_lock_num = (TextView) view.findViewById(R.id.qiyeguan_lock_num);
        ly_ge_lock = (LinearLayout) view.findViewById(R.id.ly_ge_lock);
        ly_qi_lock = (LinearLayout) view.findViewById(R.id.ly_qi_lock);
        xian = (ImageView) view.findViewById(R.id.xian);
        scan_logo = (ImageView) view.findViewById(R.id.scan_logo);
        scan_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Called with 1 from the scan button and with 2 from the search action.
                Offline.CumulativeFrequency(getContext(),1);
                // An empty array from CheckPermissionUtils opens the scanner at once; otherwise
                // the returned permissions are requested with code 120, and
                // onRequestPermissionsResult opens the scanner when they are granted.
                String[] per = CheckPermissionUtils.checkPermission(getActivity());
                if (per.length==0){
                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                    startActivityForResult(intent, REQ_CODE);
                }else {
                    requestPermissions(per, 120);
                }
            }
        });
        // Restores the cached user fields into BaseActivity statics so they hold values before the
        // list response arrives and overwrites them.
        BaseActivity.user_name = sharedPreferencesHelper.getStringSharedPreference("user_name", "");
        BaseActivity.user_phone = sharedPreferencesHelper.getStringSharedPreference("user_phone", "");
        BaseActivity.true_name = sharedPreferencesHelper.getStringSharedPreference("true_name", "");
        sharedPreferencesHelper.getStringSharedPreference(BaseActivity.user_id + "acc_msg_rec_start_at", "00:00");
        sharedPreferencesHelper.getStringSharedPreference(BaseActivity.user_id + "acc_msg_rec_end_at", "23:59");
        sharedPreferencesHelper.getStringSharedPreference(BaseActivity.user_id + "dev_msg_rec_start_at", "00:00");
        sharedPreferencesHelper.getStringSharedPreference(BaseActivity.user_id + "dev_msg_rec_end_at", "23:59");
        sharedPreferencesHelper.getStringSharedPreference(BaseActivity.user_id + "ops_msg_rec_start_at", "00:00");
        sharedPreferencesHelper.getStringSharedPreference(BaseActivity.user_id + "ops_msg_rec_end_at", "23:59");

        // Starts with empty company lists; the list response replaces them with the companies it
        // returns.
        BaseActivity.list_company_name = new ArrayList<String>();
        BaseActivity.list_company_id = new ArrayList<String>();
        spinner = (NiceSpinner) view.findViewById(R.id.spinner);
        spinner.setBackgroundColor(Color.TRANSPARENT);
        spinner.setTextColor(Color.WHITE);
        list = new ArrayList();
        // The order of these three labels fixes the meaning of anInt (0, 1, 2) used in showlist
        // and onItemClick.
        list.add("全部锁");
        list.add("个人锁");
        list.add("企业锁");
        spinner.attachDataSource(list);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Log.v("点击", list.get(i) + "");
                // Stored before showlist runs, because showlist filters by this value.
                anInt = i;
                // Position 0 shows both counter rows and the divider, 1 shows only the personal
                // row and 2 only the company row.
                if (i == 0) {
                    ly_ge_lock.setVisibility(View.VISIBLE);
                    ly_qi_lock.setVisibility(View.VISIBLE);
                    xian.setVisibility(View.VISIBLE);
                } else if (i == 1) {
                    ly_ge_lock.setVisibility(View.VISIBLE);
                    ly_qi_lock.setVisibility(View.GONE);
                    xian.setVisibility(View.GONE);
                } else if (i == 2) {
                    ly_ge_lock.setVisibility(View.GONE);
                    ly_qi_lock.setVisibility(View.VISIBLE);
                    xian.setVisibility(View.GONE);
                }
                // A new adapter is built on every selection, so the current search text is applied
                // together with the new type filter.
                deviceAapter = new DeviceAapter(getActivity(), showlist(listItem));
                deviceAapter.notifyDataSetChanged();
                Rv.setAdapter(deviceAapter);
                if (network) {
                    deviceAapter.setOnItemClickListener(DeviceFragment.this);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        iconCenterEditText = (IconCenterEditText) view.findViewById(R.id.searchBarlayout);
        iconCenterEditText.getEditor().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke lands here. Clearing the box to "" restores the list for the
                // current type; any other text takes the else branch below.
                data_type = s.toString();
                Log.v("Result2", data_type + data_type.equals(""));

                // Reached when the box is cleared, for example by deleting the last character, so
                // the list returns to the type filter alone.
                if (data_type.equals("")) {
                    deviceAapter = new DeviceAapter(getActivity(), showlist(listItem));
                    deviceAapter.notifyDataSetChanged();
                    Rv.setAdapter(deviceAapter);
                    if (network) {
                        deviceAapter.setOnItemClickListener(DeviceFragment.this);
                    }
                } else {
                    // Typed text is not applied here. It leaves data_type empty and restores the
                    // unsearched list until the search key is pressed, so typing alone never filters.
                    data_type = "";
                    deviceAapter = new DeviceAapter(getActivity(), showlist(listItem));
                    deviceAapter.notifyDataSetChanged();
                    Rv.setAdapter(deviceAapter);
                    if (network) {
                        deviceAapter.setOnItemClickListener(DeviceFragment.this);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        iconCenterEditText.getEditor().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key is the only place where typed text reaches showlist as a filter.
                Offline.CumulativeFrequency(getContext(),2);
                data_type = v.getText().toString();
                Log.v("Result1", data_type + data_type.equals(""));
                // An empty query returns at once, so the keyboard stays open and the list is not
                // touched.
                if (TextUtils.isEmpty(data_type)) {
                    Toast.makeText(getActivity(), "搜索设备不能为空", Toast.LENGTH_SHORT).show();
                    return true;
                } else {
                    // With no devices loaded there is nothing to search, so data_type is cleared
                    // again and onItemClick keeps reading the unsearched lists.
                    if (listItem.size() == 0) {
                        data_type = "";
                        Toast.makeText(getActivity(), "没有此设备", Toast.LENGTH_SHORT).show();
                    } else {
                        // showlist applies the type and the text; when nothing matches it shows
                        // its own toast and clears data_type.
                        deviceAapter = new DeviceAapter(getActivity(), showlist(listItem));
                        deviceAapter.notifyDataSetChanged();
                        Rv.setAdapter(deviceAapter);
                        if (network) {
                            deviceAapter.setOnItemClickListener(DeviceFragment.this);
                        }
                    }
                }
                // The keyboard is hidden through the decor view's window token; the null check
                // covers a window whose decor view does not exist yet.
                View view2 = getActivity().getWindow().peekDecorView();
                if (view2 != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view2.getWindowToken(), 0);
                }
                // Returning true consumes the editor action, so the system does not handle it
                // again.
                return true;
            }
        });
        mSwipeRefreshView = (SwipeRefreshView) view.findViewById(R.id.srl);
        mSwipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSwipeRefreshView.setColorSchemeResources(R.color.green, android.R.color.holo_blue_bright, R.color.fuchsia, android.R.color.holo_orange_dark, android.R.color.holo_red_dark, android.R.color.holo_purple);
        // Pull-to-refresh sends the list request again; both callback branches stop the refresh
        // indicator.
        mSwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                GetDevice();
            }
        });
        Rv = (RecyclerView) view.findViewById(R.id.my_recycler_view);
        // The three row lists must exist before GetDevice, because its response reaches showlist
        // through initdata, and showlist clears search_listItem and hashlist.
        listItem = new ArrayList<HashMap<String, Object>>();
        deviceAapter = new DeviceAapter(getActivity(), listItem);//绑定适配器
        search_listItem = new ArrayList<HashMap<String, Object>>();
        hashlist = new ArrayList<HashMap<String, Object>>();
        // The loading dialog is cancelled in both onError and onResponse.
        shapeLoadingDialog.show();
        GetDevice();// 获取列表
        return view;
    }

    //获取设备列表--全部锁
    private void GetDevice() {
        // TAG must be 3 before the callback is constructed inside execute, because the callback
        // copies TAG when it is created.
        TAG = 3;
        Map<String, String> params = new HashMap<>();
        params.put("userId", BaseActivity.user_id);
        params.put("regType", "-1");//regType 注册方式  0:个人 1:企业  -1:所有
        // The token header comes from BaseActivity.equipment_id. All three requests use id 100, so
        // the callback's tag, not the id, tells them apart.
        OkHttpUtils.post().params(params).addHeader("loginToken", BaseActivity.equipment_id).url("device/queryEquipment?").id(100).build().execute(new DeviceFragment.MyStringCallback());
        Log.v("发送:", "device/queryEquipment?" + "--" + params.toString());
    }

    //list点击
    @Override
    public void onItemClick(View view, int position) {
        Intent i = new Intent(getActivity(), LockInformationAC.class);
        Bundle bundle = new Bundle();
        Log.v("发送:", data_type + "--" + position + ",," + loginData.getDeviceList());
        int proving, lock_type;
        // Mirrors showlist. With no type filter and no search it reads listItem; with exactly one
        // of the two it reads search_listItem; with both it reads hashlist. Example: anInt 2 and
        // data_type "gate" read hashlist, which showlist filled with company locks whose names
        // contain "gate".
        if (data_type.equals("") && anInt == 0) {
            bundle.putString("lock_name", listItem.get(position).get("ItemTitle").toString());//传递值
            // The device code travels to the next screen through the static BaseActivity.lock_id,
            // not through the bundle.
            BaseActivity.lock_id = listItem.get(position).get("device_code").toString();
            // allow_connection and lock_type are stored as ints in the maps; they are parsed back
            // from their string form.
            proving = Integer.parseInt(listItem.get(position).get("allow_connection").toString());
            lock_type = Integer.parseInt(listItem.get(position).get("lock_type").toString());
        } else if (data_type.equals("") && anInt != 0 || !data_type.equals("") && anInt == 0) {
            bundle.putString("lock_name", search_listItem.get(position).get("ItemTitle").toString());//传递值
            BaseActivity.lock_id = search_listItem.get(position).get("device_code").toString();
            proving = Integer.parseInt(search_listItem.get(position).get("allow_connection").toString());
            lock_type = Integer.parseInt(search_listItem.get(position).get("lock_type").toString());
        } else {
            bundle.putString("lock_name", hashlist.get(position).get("ItemTitle").toString());//传递值
            BaseActivity.lock_id = hashlist.get(position).get("device_code").toString();
            proving = Integer.parseInt(hashlist.get(position).get("allow_connection").toString());
            lock_type = Integer.parseInt(hashlist.get(position).get("lock_type").toString());
        }

        // lock_type is 1 for company locks and 0 for personal ones, as set in initdata.
        bundle.putInt("lock_type", lock_type);
        i.putExtras(bundle);
        // With allow_connection 0 the detail screen opens only after the user confirms the warning
        // dialog; any other value opens it at once.
        if (proving == 0) {
            new OkDialog(context, "当前设备处于单机模式,如需关闭请长按设备指纹图5S,听到“滴”声后移开手指") {
                @Override
                public void ok() {
                    super.ok();
                    this.dismiss();
                    startActivity(i);
                }
            }.show();
        } else {
            startActivity(i);
        }
    }

    /**
     * 扫一扫锁编码获取列表
     */
    private void scanDeviceCode(String coding) { //扫码结果,code
        // Set before the callback is created; a successful reply with tag 2 opens the detail
        // screen for the scanned lock.
        TAG = 2;
        Map<String, String> params = new HashMap<>();
        params.put("userId", BaseActivity.user_id);
        params.put("code", coding);//扫描码
        Log.v("发送:", "device/scanDeviceCode?" + "--" + params.toString());
        OkHttpUtils.post().params(params).addHeader("loginToken", BaseActivity.equipment_id).url("device/scanDeviceCode?").id(100).build().execute(new MyStringCallback());
    }

    /**
     * Rebuilds listItem from loginData and attaches a new adapter. It maps with_grants -1/0/1 to a
     * role label, open_status 1/2 to a lock icon, reg_type 1/0 to a logo and lock_type, and
     * wakeup_status 0/1 to a background. Any other value leaves that key out of the map.
     */
    private void initdata() {
        listItem = new ArrayList<HashMap<String, Object>>();//初始化
        // Example: a device with with_grants 1, open_status 2 and reg_type 0 gets the admin label,
        // the lock_on icon, ge_logo and lock_type 0.
        for (int i = 0; i < loginData.getDeviceList().size(); i++) { //遍历list
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("ItemTitle", loginData.getDeviceList().get(i).getDevice_name());
            if (loginData.getDeviceList().get(i).getWith_grants() == -1) {
                map.put("ItemText", "主管理员");//主管理员
            } else if (loginData.getDeviceList().get(i).getWith_grants() == 0) {
                map.put("ItemText", "成员"); //成员
            } else if (loginData.getDeviceList().get(i).getWith_grants() == 1) {
                map.put("ItemText", "管理员");//管理员
            }
            if (loginData.getDeviceList().get(i).getOpen_status() == 1) {
                map.put("ItemImage", R.mipmap.lock_off);//关
            } else if (loginData.getDeviceList().get(i).getOpen_status() == 2) {
                map.put("ItemImage", R.mipmap.lock_on);//开图
            }
            // showlist filters by type by comparing this logo resource, so the logo key doubles as
            // the type marker.
            if (loginData.getDeviceList().get(i).getReg_type() == 1) {
                map.put("logo", R.mipmap.qy_logo);//企业
                map.put("lock_type", 1);
            } else if (loginData.getDeviceList().get(i).getReg_type() == 0) {
                map.put("logo", R.mipmap.ge_logo);//个人
                map.put("lock_type", 0);
            }
            if (loginData.getDeviceList().get(i).getWakeup_status() == 0) {
                map.put("re_devide_bag", R.mipmap.no_work_back);//没工作背景
            } else if (loginData.getDeviceList().get(i).getWakeup_status() == 1) {
                map.put("re_devide_bag", R.mipmap.yes_work_back);//工作背景
            }
            // device_code and allow_connection are read back in onItemClick when the row is
            // tapped.
            map.put("device_code", loginData.getDeviceList().get(i).getDevice_code());
            map.put("allow_connection", loginData.getDeviceList().get(i).getAllow_connection());
            listItem.add(map);
        }

        // 创建一个线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // 设置布局管理器
        Rv.setLayoutManager(layoutManager);
        // 如果可以确定每个item的高度是固定的，设置这个选项可以提高性能
        Rv.setHasFixedSize(true);
        // The rows go through showlist, so the current spinner choice and search text still apply
        // after a refresh.
        deviceAapter = new DeviceAapter(getActivity(), showlist(listItem));//绑定适配器
        // 设置适配器
        Rv.setAdapter(deviceAapter);
        if (network) {
            deviceAapter.setOnItemClickListener(this);
        }

    }

    @NonNull
    private ArrayList showlist(ArrayList listItem) {
        // Both shared result lists are emptied first, so results from a previous call never mix
        // with new ones.
        search_listItem.clear();
        hashlist.clear();
        Log.v("首页数", "设备类型:" + anInt + "搜索框：" + data_type.equals(""));
        if (anInt == 0 && data_type.equals("")) {//初始化
            return listItem;
        } else if (anInt == 0 && !data_type.equals("")) {
            for (int i = 0; i < listItem.size(); i++) {
                HashMap<String, Object> map2 = (HashMap<String, Object>) listItem.get(i);
                // contains is a case-sensitive substring test. Example: "Front" matches "Front
                // door" but not "front door".
                if (map2.get("ItemTitle").toString().contains(data_type)) {
                    search_listItem.add(map2);
                }
            }
            // On no match, data_type is cleared before listItem is returned, so onItemClick then
            // indexes listItem as well.
            if (search_listItem.size() != 0) {
                return search_listItem;
            } else {
                data_type = "";
                Toast.makeText(getActivity(), "没有此设备", Toast.LENGTH_SHORT).show();
                return listItem;
            }
        } else if (anInt != 0 && data_type.equals("")) {//选择类型
            if (anInt == 1) {//个人
                for (int i = 0; i < listItem.size(); i++) {
                    HashMap<String, Object> map2 = (HashMap<String, Object>) listItem.get(i);
                    // Compares boxed resource ids with equals. A row without a logo key (reg_type
                    // other than 0 or 1) would throw here on the null.
                    if (map2.get("logo").equals(R.mipmap.ge_logo)) {
                        search_listItem.add(map2);
                    }
                }
            } else if (anInt == 2) {//企业
                for (int i = 0; i < listItem.size(); i++) {
                    HashMap<String, Object> map2 = (HashMap<String, Object>) listItem.get(i);
                    if (map2.get("logo").equals(R.mipmap.qy_logo)) {
                        search_listItem.add(map2);
                    }
                }
            }
            // With a type filter and no search, the result can be empty, and no toast is shown in
            // that case.
            return search_listItem;
        } else if (anInt != 0 && !data_type.equals("")) {
            if (anInt == 1) {//个人
                for (int i = 0; i < listItem.size(); i++) {
                    HashMap<String, Object> map2 = (HashMap<String, Object>) listItem.get(i);
                    if (map2.get("logo").equals(R.mipmap.ge_logo)) {
                        search_listItem.add(map2);
                    }
                }
                // Second pass: narrows the type-filtered rows to those whose names contain the
                // search text, collecting them in hashlist.
                for (int j = 0; j < search_listItem.size(); j++) {
                    HashMap<String, Object> map3 = search_listItem.get(j);
                    if (map3.get("ItemTitle").toString().contains(data_type)) {
                        hashlist.add(map3);
                    }
                }
                // If none match, data_type is cleared and the type-only list is returned;
                // onItemClick then reads search_listItem, which matches what is shown.
                if (hashlist.size() != 0) {
                    return hashlist;
                } else {
                    data_type = "";
                    Toast.makeText(getActivity(), "没有此设备", Toast.LENGTH_SHORT).show();
                    return search_listItem;
                }
            } else if (anInt == 2) {//企业
                for (int i = 0; i < listItem.size(); i++) {
                    HashMap<String, Object> map2 = (HashMap<String, Object>) listItem.get(i);
                    if (map2.get("logo").equals(R.mipmap.qy_logo)) {
                        search_listItem.add(map2);
                    }
                }
                for (int j = 0; j < search_listItem.size(); j++) {
                    HashMap<String, Object> map3 = search_listItem.get(j);
                    if (map3.get("ItemTitle").toString().contains(data_type)) {
                        hashlist.add(map3);
                    }
                }
                if (hashlist.size() != 0) {
                    return hashlist;
                } else {
                    data_type = "";
                    Toast.makeText(getActivity(), "没有此设备", Toast.LENGTH_SHORT).show();
                    return search_listItem;
                }
            }
            // Reached only for an anInt other than 1 or 2, and then search_listItem is still
            // empty.
            return search_listItem;
        }
        return listItem;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, perms, grantResults);
        if (requestCode ==120){
            // Only the first result is checked; 0 is PackageManager.PERMISSION_GRANTED.
            if (grantResults.length > 0 && grantResults[0]==0){
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                startActivityForResult(intent, REQ_CODE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A scan that was cancelled, or that returned no extras, ends here without sending a
        // request.
        if (requestCode == REQ_CODE) {
            Log.v("发送-----:","111"+(loginData != null ? loginData.getDeviceList() : null));
            if (data != null) {
                if (data.getExtras() == null) {
                    return;
                }
                result = data.getStringExtra("qrcode_result");
                Log.v("扫码结果:", result);
                // An 18-character code that starts with "CP" is treated as a company code and goes
                // to the company lookup. Every other code, of any length, is sent as a device
                // code.
                if (result.length() == 18 && result.substring(0, 2).equals("CP")) {//扫企业码
                    GETEnterpriseCodeAC();
                }else {
                    scanDeviceCode(result);
                }
            }
        }
        // The superclass call runs for every request code, including after the early return is
        // skipped.
        super.onActivityResult(requestCode, resultCode, data);
    }

    //通过扫描二维码获取企业信息、
    private void GETEnterpriseCodeAC() {
        // Set before the callback is created; the tag 1 branch of the response opens the
        // join-company screen.
        TAG =1;
        Map<String, String> params = new HashMap<>();
        params.put("companyCode", result);
        OkHttpUtils.post().params(params).addHeader("loginToken", BaseActivity.equipment_id).url("company/decideUserCompanyExist?").id(100).build().execute(new MyStringCallback());
        Log.v("发送:", "company/decideUserCompanyExist?" + "--" + params.toString());
    }


    /**
     * Shared callback for all three requests. It stops both loading indicators, records the
     * network flag, and then branches on the retCode and on the tag it captured.
     */
    private class MyStringCallback extends StringCallback {
        /**
         * The initializer runs when the callback is constructed inside execute, right after the
         * request method set TAG. A later request that changes TAG therefore does not alter a
         * callback already waiting.
         */
        private final int tag = TAG;

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            shapeLoadingDialog.cancel();
            mSwipeRefreshView.setRefreshing(false);
            Log.v("获取全部设备列表失败", call.toString() + "++++" + e.toString());
            Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
            network = false;
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("获取个全部设备列表成功", response.toString());
            shapeLoadingDialog.cancel();
            mSwipeRefreshView.setRefreshing(false);
            // Set before parsing, so even a reply that fails to parse enables item clicks on
            // adapters built afterwards.
            network = true;
            // Fresh beans are made for each reply; only the tag 3 path fills loginData with
            // devices.
            LoginBen loginBean = new LoginBen();
            loginEntity = new LoginEntity();
            loginData = new LoginData();
            try {
                // getJSONObject("data") throws when "data" is missing or not an object, and
                // control then jumps to the catch. In that case none of the retCode branches below
                // run.
                JSONObject json = new JSONObject(response.toString());
                loginBean.setMessage(json.getString("message"));
                loginBean.setRetCode(json.getInt("retCode"));
                JSONObject data = json.getJSONObject("data");
                if (loginBean.getRetCode() == 200) {
                    // Tag 1: the company exists, so the join screen opens with the company name
                    // and the scanned code; type 1 is passed as an extra.
                    if (tag == 1) {
                        String companyName = data.getString("companyName");
                        Intent intent1 = new Intent(context, JoinEnterpriseAC.class);
                        intent1.putExtra("companyName", companyName);
                        intent1.putExtra("coding", result);
                        intent1.putExtra("type", 1);
                        startActivity(intent1);
                    } else if (tag == 2) {
                        // Tag 2: the reply's "code" object describes the scanned lock, and its
                        // reg_type becomes the lock_type extra.
                        JSONObject code = data.getJSONObject("code");
                        Intent i = new Intent(getActivity(), LockInformationAC.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("lock_name", code.getString("device_name"));//传递值
                        BaseActivity.lock_id = code.getString("device_code");
                        bundle.putInt("lock_type", code.getInt("reg_type"));
                        i.putExtras(bundle);
                        startActivity(i);
                    }else if (tag == 3) {
                        // Tag 3: each deviceList entry becomes a LoginDeviceList. A missing or
                        // mistyped field throws, and the whole list update is abandoned in the
                        // catch.
                        JSONArray deviceList = data.getJSONArray("deviceList");
                        ArrayList<LoginDeviceList> deviceLists = new ArrayList<>();
                        for (int i = 0; i < deviceList.length(); i++) {
                            //获取json数组中的 json对象index
                            loginDeviceList = new LoginDeviceList();
                            JSONObject index = deviceList.getJSONObject(i);
                            loginDeviceList.setDevice_name(index.getString("device_name"));
                            loginDeviceList.setDevice_code(index.getString("device_code"));
                            loginDeviceList.setNumber(index.getInt("number"));
                            loginDeviceList.setWith_grants(index.getInt("with_grants"));
                            loginDeviceList.setOpen_status(index.getInt("open_status"));
                            loginDeviceList.setReg_type(index.getInt("reg_type"));
                            loginDeviceList.setWakeup_status(index.getInt("wakeup_status"));
                            loginDeviceList.setAllow_connection(index.getInt("allow_connection"));
                            deviceLists.add(loginDeviceList);
                        }
                        // The counters arrive as strings and are shown as they are.
                        loginData.setDeviceList(deviceLists);
                        loginData.setIndividualOpenCount(data.getString("individualOpenCount"));
                        lock_num.setText(loginData.getIndividualOpenCount());
                        loginData.setCompanyOpenCount(data.getString("companyOpenCount"));
                        qiyeguan_lock_num.setText(loginData.getCompanyOpenCount());
                        loginData.setCompanyCount(data.getString("companyCount"));
                        qy_lock_num.setText(loginData.getCompanyCount());
                        loginData.setIndividualCount(data.getString("individualCount"));
                        my_lock_num.setText(loginData.getIndividualCount());
                        ArrayList<EnterpriseCompanyInfo> companyInfo = new ArrayList<>();
                        JSONArray company_info = data.getJSONArray("companyInfo");
                        // The company lists are replaced, not appended to, so a refresh does not
                        // duplicate entries.
                        BaseActivity.list_company_name = new ArrayList<String>();
                        BaseActivity.list_company_id = new ArrayList<String>();
                        for (int i = 0; i < company_info.length(); i++) {
                            enterpriseCompanyInfo = new EnterpriseCompanyInfo();
                            JSONObject index = company_info.getJSONObject(i);
                            enterpriseCompanyInfo.setCompany_name(index.getString("company_name"));
                            enterpriseCompanyInfo.setCompany_code(index.getString("company_code"));
                            BaseActivity.list_company_name.add(enterpriseCompanyInfo.getCompany_name());
                            BaseActivity.list_company_id.add(enterpriseCompanyInfo.getCompany_code());
                        }
                        JSONObject userinfo = data.getJSONObject("userInfo");
                        BaseActivity.accountMsgStatus = userinfo.getBoolean("account_msg_status");
                        BaseActivity.deviceMsgStatus = userinfo.getBoolean("device_msg_status");
                        BaseActivity.lockOperateMsgStatus = userinfo.getBoolean("lock_operate_msg_status");

                        // Message settings are stored under keys prefixed with the user id, so
                        // each account on the device keeps its own values.
                        sharedPreferencesHelper.put(BaseActivity.user_id + "account_msg_status", BaseActivity.accountMsgStatus);
                        sharedPreferencesHelper.put(BaseActivity.user_id + "device_msg_status", BaseActivity.deviceMsgStatus);
                        sharedPreferencesHelper.put(BaseActivity.user_id + "lock_operate_msg_status", BaseActivity.lockOperateMsgStatus);
                        BaseActivity.user_phone = userinfo.getString("mobile_phone");
                        BaseActivity.user_name = userinfo.getString("user_name");
                        BaseActivity.true_name = userinfo.getString("true_name");
                        sharedPreferencesHelper.put("user_name", BaseActivity.user_name);
                        sharedPreferencesHelper.put("user_phone", BaseActivity.user_phone);
                        sharedPreferencesHelper.put("true_name", BaseActivity.true_name);
                        //获取头像
                        user_img_path = userinfo.getString("head_img");
                        BaseActivity.issued_out = userinfo.getInt("issued_out");
                        sharedPreferencesHelper.put(BaseActivity.user_id + "acc_msg_rec_start_at", userinfo.getString("acc_msg_rec_start_at"));
                        sharedPreferencesHelper.put(BaseActivity.user_id + "acc_msg_rec_end_at", userinfo.getString("acc_msg_rec_end_at"));
                        sharedPreferencesHelper.put(BaseActivity.user_id + "dev_msg_rec_start_at", userinfo.getString("dev_msg_rec_start_at"));
                        sharedPreferencesHelper.put(BaseActivity.user_id + "dev_msg_rec_end_at", userinfo.getString("dev_msg_rec_end_at"));
                        sharedPreferencesHelper.put(BaseActivity.user_id + "ops_msg_rec_start_at", userinfo.getString("ops_msg_rec_start_at"));
                        sharedPreferencesHelper.put(BaseActivity.user_id + "ops_msg_rec_end_at", userinfo.getString("ops_msg_rec_end_at"));
                        // The avatar download starts before the rows are rebuilt; the two do not
                        // depend on each other.
                        new DownTask().execute();
                        // initdata runs last, after loginData holds the new device list.
                        initdata();
                    }
                } else if (loginBean.getRetCode() == 265) {
                    JSONObject code = data.getJSONObject("code");
                    String true_name = code.getString("true_name");
                    String mobile_phone = code.getString("mobile_phone");
                    // Keeps the first 3 and the characters from index 7 on. Example: "12345678901"
                    // becomes "123****8901". A string shorter than 7 characters throws and is
                    // caught below.
                    mobile_phone = mobile_phone.substring(0, 3) + "****" + mobile_phone.substring(7, mobile_phone.length());
                    new OkDialogLock(context, code.getString("device_name"), code.getString("device_code"), true_name, mobile_phone) {
                        @Override
                        public void ok() {
                            super.ok();
                            dismiss();
                        }
                    }.show();
                } else if (loginBean.getRetCode() == 264) {
                    new OkDialog(context, loginBean.getMessage()) {
                        @Override
                        public void ok() {
                            super.ok();
                            this.dismiss();
                        }
                    }.show();
                }else if (loginBean.getRetCode() == 266) {
                    Toast.makeText(getActivity(), loginBean.getMessage().toString(), Toast.LENGTH_SHORT).show();
                }else if (loginBean.getRetCode() == 500103){
                    String offlineTime = data.getString("offlineTime");
                    Offline.LoginOffline(getActivity(),offlineTime);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Downloads the head image from user_img_path into the external cache directory as
     * "<user_id>.jpeg".
     */
    private class DownTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... strings) {
            // The download outcome reaches only the FileCallBack, which logs it; doInBackground
            // itself always returns null.
            OkHttpUtils.get().url(user_img_path).build().execute(new FileCallBack(getActivity().getExternalCacheDir().getAbsolutePath(), BaseActivity.user_id + ".jpeg") {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.v("用户头像失败", e.toString());
                }

                @Override
                public void onResponse(File response, int id) {
                    Log.v("用户头像成功", response.toString());
                }
            });
            return null;
        }
    }
}
