/*
 * Lists the signed-in user's enterprise locks in a RecyclerView and opens LockInformationAC for a
 * tapped lock. GetEnterpriseDevice posts the user id with the login token whenever the fragment
 * becomes visible or is pulled to refresh. MyStringCallback parses the reply into loginData, and
 * initdata turns that into listItem rows and a new adapter. Search titles arrive through EventBus
 * as plain Strings, and onEvent filters listItem into search_listItem. data_type records which of
 * the two lists is on screen, and onItemClick uses it to choose where a position is looked up.
 */
package com.example.dell.xiaoyu.ui.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.LoginBen;
import com.example.dell.xiaoyu.bean.LoginData;
import com.example.dell.xiaoyu.bean.LoginDeviceList;
import com.example.dell.xiaoyu.bean.LoginEntity;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.SwipeRefreshView;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.personal.LockInformationAC;
import com.example.dell.xiaoyu.ui.adapter.MyAdapter;
import com.example.dell.xiaoyu.ui.listener.MyItemClickListener;
import com.example.dell.xiaoyu.ui.view.ShapeLoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class EnterpriseDeviceFragment extends Fragment implements MyItemClickListener {

    PtrClassicFrameLayout mFrameLayout;
    private RecyclerView Rv;
    private ArrayList<HashMap<String, Object>> listItem;
    /**
     * Static, so it is shared by every instance of this fragment; onCreateView replaces it with a
     * new empty list.
     */
    private static ArrayList<HashMap<String, Object>> search_listItem;
    private MyAdapter myAdapter;
    private View view;
    /**
     * Empty while the full list is shown; holds the search title once a search result is
     * displayed.
     */
    private String data_type = "";
    private SwipeRefreshView mSwipeRefreshView;
    private ShapeLoadingDialog shapeLoadingDialog;  //加载框
    /**
     * True after a reply arrives and false after a network error; a new adapter gets click
     * handling only while it is true.
     */
    private boolean network;
    public LoginEntity loginEntity;
    public LoginData loginData;
    public LoginDeviceList loginDeviceList;



    public EnterpriseDeviceFragment() {
        // Required empty public constructor
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.personal_device_fragment, container, false);
        shapeLoadingDialog = new ShapeLoadingDialog.Builder(getActivity())
                .loadText("加载中...")
                .build();
        // The check avoids a second registration when the view is recreated, since EventBus throws
        // on registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mSwipeRefreshView = (SwipeRefreshView) view.findViewById(R.id.srl);
        mSwipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSwipeRefreshView.setColorSchemeResources(R.color.green, android.R.color.holo_blue_bright,
                R.color.fuchsia, android.R.color.holo_orange_dark,
                android.R.color.holo_red_dark, android.R.color.holo_purple);
        mSwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                GetEnterpriseDevice();
            }
        });
        Rv = (RecyclerView) view.findViewById(R.id.my_recycler_view);
        listItem = new ArrayList<>();
        // Replaced later by initdata or onEvent; until then it wraps the empty list.
        myAdapter = new MyAdapter(getActivity(), listItem);
        search_listItem = new ArrayList<>();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The list is fetched again each time the fragment becomes visible.
        if (isVisibleToUser) {
            GetEnterpriseDevice();
        }
    }

    /**
     * The reply arrives in MyStringCallback with request id 100; the relative path is passed as
     * the URL as it stands, with no base added here.
     */
    private void GetEnterpriseDevice() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", BaseActivity.user_id);
        OkHttpUtils
                .post()
                .params(params)
                .addHeader("loginToken", BaseActivity.equipment_id)
                .url("device/queryEquipmentCompany")
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", "device/queryEquipmentCompany--" + params.toString());
    }


    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(getActivity(), LockInformationAC.class);
        Bundle arguments = new Bundle();
        // Rows in the full list are built in the same order as loginData's device list, so one
        // position indexes both; in search mode the position refers to search_listItem.
        if(data_type.equals("")){
            arguments.putString("lock_name", loginData.getDeviceList().get(position).getDevice_name());
            // lock_id is a static field on BaseActivity and carries the selected lock to
            // LockInformationAC, besides the name extra.
            BaseActivity.lock_id = loginData.getDeviceList().get(position).getDevice_code();
        }else{
            arguments.putString("lock_name", search_listItem.get(position).get("ItemTitle").toString());
            BaseActivity.lock_id = search_listItem.get(position).get("device_code").toString();
        }
        intent.putExtras(arguments);
        startActivity(intent);
    }

    private void initdata() {
        // A fresh list is built each time, so the old adapter keeps its old rows and a new adapter
        // is set below.
        listItem = new ArrayList<>();
        for (int i = 0; i < loginData.getDeviceList().size(); i++) {
            HashMap<String, Object> item = new HashMap<>();
            item.put("ItemTitle", loginData.getDeviceList().get(i).getDevice_name());
            // with_grants values -1, 0 and 1 map to the main admin, member and admin labels; any
            // other value leaves the row without ItemText.
            if(loginData.getDeviceList().get(i).getWith_grants()==-1){
                item.put("ItemText", "主管理员");
            }else if (loginData.getDeviceList().get(i).getWith_grants()==0){
                item.put("ItemText", "成员");
            }else if (loginData.getDeviceList().get(i).getWith_grants()==1){
                item.put("ItemText", "管理员");
            }
            // open_status 1 shows the lock_off icon and 2 shows the lock_on icon; any other value
            // adds no ItemImage.
            if(loginData.getDeviceList().get(i).getOpen_status()==1){
                item.put("ItemImage", R.mipmap.lock_off);
            }else if(loginData.getDeviceList().get(i).getOpen_status()==2){
                item.put("ItemImage", R.mipmap.lock_on);
            }
            item.put("device_code", loginData.getDeviceList().get(i).getDevice_code());
            listItem.add(item);
        }
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());                //创建一个LinearLayoutManager对象
        mFrameLayout = (PtrClassicFrameLayout) view.findViewById(R.id.ptr_class);
        Rv.setLayoutManager(layoutManager);                                                              //设置RecyclerView的布局方式
        Rv.setHasFixedSize(true);
        // With the full list shown again, clicks must index loginData.
        data_type = "";
        myAdapter = new MyAdapter(getActivity(), listItem);           //创建Adapter,并制定数据集
        Rv.setAdapter(myAdapter);
        //点击事件
        if(network){
            myAdapter.setOnItemClickListener(this);
        }
    }

    @Subscribe
    public void onEvent(String title) {
        // Filters only when BaseActivity.page_type is 2; any other value ignores the event.
        if (BaseActivity.page_type == 2) {
            search_listItem.clear();
            for (int j = 0; j < listItem.size(); j++) {
                HashMap<String, Object> item = listItem.get(j);
                // The match is a case-sensitive substring test: with the titles "Front Gate" and
                // "Back Gate", the title "Gate" keeps both and "gate" keeps neither; an empty
                // title keeps every row in order.
                if (item.get("ItemTitle").toString().contains(title)) {
                    search_listItem.add(item);
                }
            }
            // With no matches, the previous adapter and data_type stay as they were, so clicks
            // keep indexing the list still on screen.
            if (search_listItem.size() == 0) {
                Toast.makeText(getActivity(),"没有此设备",Toast.LENGTH_SHORT).show();
            } else {
                // An empty title leaves data_type empty, which still works: that title matched
                // every row, so positions equal those in loginData.
                data_type = title;
                myAdapter = new MyAdapter(getActivity(), search_listItem);
                myAdapter.notifyDataSetChanged();
                Rv.setAdapter(myAdapter);
                //点击事件
                if(network){
                    myAdapter.setOnItemClickListener(this);
                }
                //关闭键盘
                View view = getActivity().getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.v("我停止咯", "2222");
    }


    /**
     * Handles the device-list reply; the refresh spinner and the loading dialog are dismissed on
     * both success and failure.
     */
    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            shapeLoadingDialog.cancel();
            mSwipeRefreshView.setRefreshing(false);
            Log.v("获取企业设备列表失败", call.toString() + "++++" + e.toString());
            // The toast is skipped when the fragment is detached and has no activity.
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
            }
            // Later search results get no click listener until a reply succeeds again.
            network = false;
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("获取企业设备列表成功", response.toString() );
            mSwipeRefreshView.setRefreshing(false);
            network = true;
            myAdapter.notifyDataSetChanged();
            LoginBen loginBean = new LoginBen();
            // New loginEntity and loginData objects are made for each reply, so onItemClick reads
            // only the latest list.
            loginEntity = new LoginEntity();
            loginData = new LoginData();
            try {
                JSONObject jsonObject = new JSONObject(response);
                String msg = jsonObject.getString("message");
                loginBean.setMessage(msg);
                int code = jsonObject.getInt("retCode");
                loginBean.setRetCode(code);
                // message, retCode and data must all be present; any missing key jumps to the
                // catch block, and the displayed list is not rebuilt.
                JSONObject data_object = jsonObject.getJSONObject("data");
                if (loginBean.getRetCode() == 200) {
                    JSONArray jsonobjectAry = data_object.getJSONArray("deviceList");
                    ArrayList<LoginDeviceList> devicelist = new ArrayList<>();
                    for (int j = 0; j < jsonobjectAry.length(); j++) {
                        // Every device needs all five keys; one missing key aborts the loop, and
                        // the list is not rebuilt.
                        loginDeviceList = new LoginDeviceList();                                                                    //设备列表
                        JSONObject deviceobject = jsonobjectAry.getJSONObject(j);
                        loginDeviceList.setDevice_name(deviceobject.getString("device_name"));
                        loginDeviceList.setDevice_code(deviceobject.getString("device_code"));
                        loginDeviceList.setNumber(deviceobject.getInt("number"));
                        loginDeviceList.setWith_grants(deviceobject.getInt("with_grants"));
                        loginDeviceList.setOpen_status(deviceobject.getInt("open_status"));
                        devicelist.add(loginDeviceList);
                    }
                    loginData.setDeviceList(devicelist);
                    initdata();
                } else if (loginBean.getRetCode() == 500103) {
                    String data = data_object.getString("offlineTime");
                    Offline.LoginOffline(getActivity(), data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This also runs after the catch block, so a parse failure still dismisses the dialog.
            shapeLoadingDialog.cancel();
        }
    }

}
