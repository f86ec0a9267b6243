/*
 * Shows the rooms (device locations) of one company and lets the user open, add or batch-delete
 * them. Every change goes through a network request whose reply is handled by MyStringCallback.
 * The type field switches the list between normal mode (0) and selection mode (1), and each switch
 * rebuilds the RoomAdapter. The Tag field records which request is pending, so the shared callback
 * knows whether it is parsing a list or confirming a delete. After a successful delete or child
 * result the list is reloaded, and the room count is returned to the caller when the screen
 * closes.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.adapter.RoomAdapter;
import com.example.dell.xiaoyu.ui.listener.MyItemLongClickListener;
import com.example.dell.xiaoyu.ui.other.FingerDialog;
import com.example.dell.xiaoyu.ui.view.ShapeLoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomManagementAC extends BaseActivity implements MyItemLongClickListener{
    @BindView(R.id.re_home_name)
    RecyclerView re_home_name;
    @BindView(R.id.ly_delete)
    LinearLayout ly_delete;
    @BindView(R.id.iv_add_room)
    ImageView ivAddRoom;
    @BindView(R.id.room_cancel)
    TextView roomCancel;
    @BindView(R.id.room_location_null_fa)
    LinearLayout locationNullFa;
    private RoomAdapter roomAdapter;
    /**
     * List mode: 0 means taps open a room, 1 means selection for deletion; the adapter is rebuilt
     * with this value whenever it changes.
     */
    private int type;
    //上个页面传过来的
    public static String code;
    //选中要删除的房间id
    public static ArrayList arrayList = null;
    private Context context;
    private ShapeLoadingDialog shapeLoadingDialog;
    /**
     * Rows parsed from the last list response, each holding the "location_name", "num" and "id"
     * strings; it stays null until the first successful load.
     */
    private ArrayList<HashMap<String, Object>> listItem;
    /**
     * Set after a successful delete or any RESULT_OK child result, so that closing the screen
     * reports the new room count.
     */
    private boolean hasUpdate;
    /**
     * 1 while a list load is pending and 2 while a delete is pending; both requests use id 100, so
     * only this field tells the callback which reply it is handling.
     */
    private int Tag;

    @Override
    protected void init() {

    }

    @Override
    protected void unInit() {

    }

    @OnClick({R.id.iv_add_room, R.id.ly_delete, R.id.room_cancel, R.id.room_manager_back})
    public void PersonalName(View v) {
        switch (v.getId()) {
            case R.id.iv_add_room:

                // In normal mode this opens the new-room screen; otherwise it leaves selection
                // mode and starts a fresh, empty selection list.
                if (type == 0) {
                    Intent intent = new Intent(context, NewRoomLabelAC.class);
                    startActivityForResult(intent, 1);
                } else {
                    type = 0;
                    roomAdapter = new RoomAdapter();
                    roomAdapter.setData(listItem, context, type);
                    roomAdapter.setSelected(-1);
                    re_home_name.setAdapter(roomAdapter);
                    roomAdapter.setOnItemClickListener(this);
                    ly_delete.setVisibility(View.GONE);
                    arrayList = new ArrayList<String>();
                }
                break;
            case R.id.ly_delete:
                // The delete is refused when nothing is selected, and also when every room is
                // selected, so at least one location always remains.
                if (arrayList.size() == 0) {
                    ToastUtils.show(this, "请选择房间");
                } else if (arrayList.size() == listItem.size()) {
                    ToastUtils.show(this, "设备位置至少要保留一个");
                } else {
                    FingerDialog dialog = new FingerDialog(this, "确定要删除所选设备位置？", "删除后设备默认移至全部", false) {
                        @Override
                        public void ok() {
                            // ArrayList.toString gives "[3, 7]", and stripping the brackets sends
                            // "3, 7" as the ids parameter.
                            DeleteRoom(arrayList.toString().substring(1, arrayList.toString().length() - 1));
                            this.dismiss();
                        }

                        @Override
                        public void cancel1() {
                            super.cancel();
                        }
                    };
                    dialog.show();
                }
                break;
            case R.id.room_cancel:
                // Cancel clears the selection and rebuilds the adapter in normal mode, then
                // restores the add button and hides the delete bar.
                arrayList.clear();
                type = 0;
                roomAdapter = new RoomAdapter();
                roomAdapter.setData(listItem, context, type);
                re_home_name.setAdapter(roomAdapter);
                roomAdapter.setOnItemClickListener(this);
                ly_delete.setVisibility(View.GONE);
                ivAddRoom.setVisibility(View.VISIBLE);
                roomCancel.setVisibility(View.GONE);
                break;
            case R.id.room_manager_back:
                // A result is reported only if something changed. "num" carries the current room
                // count.
                if (hasUpdate) {
                    Intent intent = new Intent();
                    intent.putExtra("num", listItem.size());
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;

        }
    }

    @Override
    protected int getLayout() {
        return R.layout.room_management_ac;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Kept in a static field, so it is also visible outside this instance; it is sent as
        // companyCode with every list load.
        code = getIntent().getStringExtra("companyCode");
        arrayList = new ArrayList<String>();
        // Built once here and reused, so both requests show and cancel the same loading dialog.
        shapeLoadingDialog = new ShapeLoadingDialog.Builder(this)
                .loadText("加载中...")
                .build();
        GetRoomList();

    }

    //所有房间
    private void GetRoomList() {
        // Each load forces normal mode, so the adapter built from the reply never starts in
        // selection mode.
        type = 0;
        Tag = 1;
        shapeLoadingDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("companyCode", code);
        params.put("userId", user_id);
        // The endpoint path is substituted into the NetField.ENTERPRISE template; user_id and
        // equipment_id come from BaseActivity.
        String url = String.format(NetField.ENTERPRISE, "userLocation/findDeviceInfo?");
        OkHttpUtils.post()
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }

    //删除房间
    private void DeleteRoom(String ids) {
        // Tag is set before the request is sent, so the reply is read as a delete confirmation.
        Tag = 2;
        shapeLoadingDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("ids", ids);
        String url = String.format(NetField.ENTERPRISE, "userLocation/batchRemove?");
        OkHttpUtils.post()
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }

    @Override
    public void onItemClick(View view, int position) {
        // In normal mode a tap opens the room editor with the row's id, count and name, and "TAG"
        // is set to "-1"; in selection mode the tap is only logged.
        if (type == 0) {
            Intent intent = new Intent(this, NewRoomAC.class);
            intent.putExtra("TAG", "-1");
            intent.putExtra("id", listItem.get(position).get("id").toString());
            intent.putExtra("num", listItem.get(position).get("num").toString());
            intent.putExtra("location_name", listItem.get(position).get("location_name").toString());
            intent.putExtra("companyCode", code);
            startActivityForResult(intent, 1);
        } else {
            Log.v("1111111111", position + "");
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
        // A long press in normal mode switches to selection mode, pre-selects the pressed row,
        // shows the delete and cancel controls and hides the add button.
        if (type == 0) {
            Log.v("2222222222", position + "");
            type = 1;
            roomAdapter = new RoomAdapter();
            roomAdapter.setData(listItem, context, type);
            roomAdapter.setSelected(position);
            re_home_name.setAdapter(roomAdapter);
            roomAdapter.setOnItemClickListener(this);
            ly_delete.setVisibility(View.VISIBLE);
            ivAddRoom.setVisibility(View.GONE);
            roomCancel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked: any child screen that returns RESULT_OK marks the data
        // as changed and reloads the list.
        if (resultCode == RESULT_OK) {
            hasUpdate = true;
            GetRoomList();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The hardware back key follows the same path as the on-screen back button and
                // consumes the event.
                if (hasUpdate) {
                    Intent intent = new Intent();
                    intent.putExtra("num", listItem.size());
                    setResult(RESULT_OK, intent);
                }
                finish();
                return true;
        }
        // Other key codes go to the superclass handler.
        return super.onKeyDown(keyCode, event);
    }

    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            // On failure the dialog is dismissed and a toast is shown; Tag and the current list
            // are left unchanged.
            shapeLoadingDialog.cancel();
            Log.v("房间列表", call.toString() + "++++" + e.toString());
            Toast.makeText(RoomManagementAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("房间列表通讯成功，数据：", response.toString());
            shapeLoadingDialog.cancel();
            try {
                JSONObject jsonObject = new JSONObject(response);
                int retCode = jsonObject.getInt("retCode");
                String message = jsonObject.getString("message");
                // "data" is read before retCode is checked, so a reply without a data object
                // throws JSONException; the catch below swallows it and no toast appears.
                JSONObject data = jsonObject.getJSONObject("data");
                if (retCode == 200) {
                    // For a list reply, listItem is replaced rather than appended to, so a reload
                    // never duplicates rows.
                    if (Tag == 1) {
                        JSONArray code = data.getJSONArray("code");
                        listItem = new ArrayList<HashMap<String, Object>>();
                        for (int i = 0; i < code.length(); i++) {
                            JSONObject c = code.getJSONObject(i);
                            HashMap<String, Object> objectHashMap = new HashMap<String, Object>();
                            objectHashMap.put("location_name", c.getString("location_name"));
                            objectHashMap.put("num", c.getString("num"));
                            objectHashMap.put("id", c.getString("id"));
                            listItem.add(objectHashMap);
                        }
                        // An empty list hides the RecyclerView and shows the empty-state layout
                        // instead; the old adapter is left in place.
                        if (listItem.size() > 0) {
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);//改变第二个参数可以改列数
                            re_home_name.setLayoutManager(gridLayoutManager);
                            re_home_name.setHasFixedSize(true);
                            roomAdapter = new RoomAdapter();
                            roomAdapter.setData(listItem, context, type);
                            re_home_name.setAdapter(roomAdapter);
                            roomAdapter.setOnItemClickListener(RoomManagementAC.this);
                            roomAdapter.setOnLongItemClickListener(RoomManagementAC.this);
                            re_home_name.setVisibility(View.VISIBLE);
                            locationNullFa.setVisibility(View.GONE);
                        } else {
                            re_home_name.setVisibility(View.GONE);
                            locationNullFa.setVisibility(View.VISIBLE);
                        }
                    } else if (Tag == 2) {
                        // A successful delete resets the controls, discards the selection and
                        // reloads the list. That reload sets Tag back to 1, which routes the next
                        // reply to the list branch.
                        hasUpdate = true;
                        ly_delete.setVisibility(View.GONE);
                        ivAddRoom.setVisibility(View.VISIBLE);
                        roomCancel.setVisibility(View.GONE);
                        arrayList = new ArrayList<String>();
                        GetRoomList();
                    }
                } else if (retCode == 500103) {
                    String offlineTime = data.getString("offlineTime");
                    Offline.LoginOffline(RoomManagementAC.this, offlineTime);
                } else {
                    Toast.makeText(RoomManagementAC.this, message.toString(), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
