/*
 * Shows a grid of preset room locations loaded from the server and lets the user either pick one
 * or type a new name in a dialog. Both paths open NewRoomAC with the chosen name and request code
 * 1. The screen closes with RESULT_OK once that screen reports success. The list fetched in
 * onCreate is stored in listItem and handed to the adapter, and the grid's click handler reads
 * from that same list.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.LocationInfoBean;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.GsonUtil;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.adapter.RoomTagAdapter;
import com.example.dell.xiaoyu.ui.other.FingerDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class NewRoomLabelAC extends BaseActivity {

    /**
     * Bound through NewRoomLabelAC_ViewBinding, so this is only non-null between binding and
     * unbind.
     */
    @BindView(R.id.new_room_tag_gridView)
    GridView tagGridView;
    @BindView(R.id.tv_my_tag)
    TextView tvMyTag;
    private RoomTagAdapter roomTagAdapter;
    /**
     * Filled only by a successful (retCode 200) response; the grid click handler indexes into it
     * by position, so it must match what the adapter was given.
     */
    private List<LocationInfoBean> listItem;

    @Override
    protected int getLayout() {
        return R.layout.new_room_label_ac;
    }

    @Override
    protected void init() {
        // The adapter starts with no data; rows appear once MyStringCallback passes listItem to
        // update().
        roomTagAdapter = new RoomTagAdapter(this);
        tagGridView.setAdapter(roomTagAdapter);
        // A transparent selector removes the default highlight drawn behind a pressed grid cell.
        tagGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        tagGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(NewRoomLabelAC.this, NewRoomAC.class);
                // Position i maps straight to listItem, so a tap on the third cell sends
                // listItem.get(2)'s location name.
                intent.putExtra("location_name", listItem.get(i).getLocation_name());
                intent.putExtra("TAG", "-2");
                startActivityForResult(intent, 1);

            }
        });
    }

    /**
     * One handler serves both the back arrow and the "my tag" button, dispatched by view id.
     */
    @OnClick({R.id.new_room_back, R.id.tv_my_tag})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.new_room_back:
                finish();
                break;
            case R.id.tv_my_tag:
                // The button keeps this highlighted look after the dialog closes, because nothing
                // here restores it.
                tvMyTag.setBackgroundResource(R.drawable.add_lock_btn);
                tvMyTag.setTextColor(getResources().getColor(R.color.white));
                new FingerDialog(NewRoomLabelAC.this, "创建设备位置", "请输入设备位置名称", null) {
                    @Override
                    public void ok(String pass) {
                        // The empty check uses the trimmed text, but the length check below counts
                        // the untrimmed text, so "  ab " (5 chars) passes both.
                        if (TextUtils.isEmpty(pass.trim())) {
                            Toast.makeText(NewRoomLabelAC.this, "房间名称为1-12个字", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (pass.length() > 12) {
                            ToastUtils.showShort(NewRoomLabelAC.this, "房间名称为1-12个字");
                            return;
                        }
                        Intent intent = new Intent(NewRoomLabelAC.this, NewRoomAC.class);
                        intent.putExtra("location_name", pass);
                        intent.putExtra("TAG", "-2");
                        startActivityForResult(intent, 1);
                        dismiss();
                    }

                    @Override
                    public void cancel1() {
                        cancel();
                    }
                }.show();
                break;
        }
    }

    @Override
    protected void unInit() {

    }

    /**
     * Sends the location-list request with no body parameters; the response is handled
     * asynchronously by MyStringCallback.
     */
    private void GetRommlable() {
        Map<String, String> params = new HashMap<>();
        // Fills the %s placeholder in NetField.ENTERPRISE with the endpoint path.
        String url = String.format(NetField.ENTERPRISE, "baseLocation/listBaseLocation?");
        // The loginToken header carries the inherited equipment_id; id 100 comes back as the int
        // argument of the callbacks.
        OkHttpUtils.post().params(params).addHeader("loginToken", equipment_id).url(url).id(100).build()
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the adapter created in init() exists before the response
        // can arrive.
        GetRommlable();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child returning RESULT_OK, whatever the request code, closes this screen and passes
        // RESULT_OK up to its own caller.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int i) {
            e.printStackTrace();
            Log.v("房间标签失败", call.toString() + "++++" + e.toString());
            Toast.makeText(NewRoomLabelAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int i) {
            Log.v("房间标签通讯成功，数据：", response.toString());
            try {
                JSONObject json = new JSONObject(response);
                int retCode = json.getInt("retCode");
                String message = json.getString("message");
                // getJSONObject throws if "data" is missing or null; the catch below then only
                // logs, so the user sees nothing.
                JSONObject data = json.getJSONObject("data");
                switch (retCode) {
                    case 200:
                        // The "code" entry holds the location array; its string form is parsed by
                        // Gson into LocationInfoBean items.
                        String code = data.get("code").toString();
                        listItem = GsonUtil.JsonToList(code, LocationInfoBean.class);
                        roomTagAdapter.update(listItem);
                        break;
                    case 500103://token失效，踢下线
                        String offlineTime = data.getString("offlineTime");
                        Offline.LoginOffline(NewRoomLabelAC.this, offlineTime);
                        break;
                    default:
                        Toast.makeText(NewRoomLabelAC.this, message.toString(), Toast.LENGTH_SHORT).show();
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
