/*
 * Screen for creating a room or editing an existing one. It reads the mode, room name and ids from
 * the launching intent, loads the company's devices into a one-column list, lets the user tick
 * devices and rename the room through a dialog, then posts the name and a comma-joined string of
 * device codes. The intent's mode string, "-1" for edit and "-2" for create, decides the title,
 * where the submitted codes come from, and whether loaded rows whose user_location_id equals
 * room_id start in selectDatas. Row selection lives in SelectRoomLockAdapter's static isSelected
 * map keyed by position, alongside the local selectDatas list. All three requests go through one
 * callback class; a 200 reply to create or update sets RESULT_OK and finishes, and retCode 500103
 * passes the offline time to Offline.LoginOffline.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import com.example.dell.xiaoyu.ui.adapter.SelectRoomLockAdapter;
import com.example.dell.xiaoyu.ui.listener.MyItemClickListener;
import com.example.dell.xiaoyu.ui.other.FingerDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewRoomAC extends BaseActivity implements MyItemClickListener{



    @BindView(R.id.room_name)
    TextView room_name;
    @BindView(R.id.btn_create_room_right)
    TextView btn_right;
    @BindView(R.id.tv_mun)
    TextView tv_mun;
    @BindView(R.id.ly_room_name)
    LinearLayout ly_room_name;
    @BindView(R.id.re_lock_list)
    RecyclerView re_lock_list;
    @BindView(R.id.tooltitle)
    TextView tooltitle;
    @BindView(R.id.room_device_null_fa)
    LinearLayout room_device_null;

    private EditText et;
    /**
     * Current room name. It is replaced by the dialog and checked for 1 to 12 characters before it
     * is submitted.
     */
    private String location_name;
    private ArrayList<HashMap<String, Object>> listItem,listItem1,select;
    /**
     * All three requests share MyStringCallback and request id 100, so each callback copies this
     * value when it is created to decide how to parse its response: 1 means the device list, 2
     * means create, 3 means update.
     */
    private int TAG;
    /**
     * Rebuilt on every submit. Each code is followed by a comma, so codes A and B give "A,B,".
     */
    private String deviceCodes;
    private Context context;
    /**
     * Only set in edit mode, where it is sent as the room id and compared with each device's
     * user_location_id.
     */
    private String room_id;
    /**
     * Mode string from the intent extra "TAG". init calls equals on it, so the extra must be
     * present.
     */
    private String LOG;
    /**
     * Selected-device count passed in by the caller, shown in edit mode once the list loads.
     */
    private String num;
    private SelectRoomLockAdapter selectRoomLockAdapter;
    private ArrayList<HashMap<String, Object>> selectDatas;
    /**
     * Sent only by ModifyRoom; the fetch and create requests send RoomManagementAC.code instead.
     */
    private String companyCode;

    @Override
    protected void init() {
        context=this;
        Intent intent=getIntent();

        location_name=intent.getStringExtra("location_name");
        companyCode=intent.getStringExtra("companyCode");
        LOG=intent.getStringExtra("TAG");
        // "-1" sets the edit title and reads the room id and count. "-2" sets the create title.
        // Any other value leaves the title as the layout defines it.
        if(LOG.equals("-1")){

            tooltitle.setText("房间修改");
            room_id=intent.getStringExtra("id");
            num=intent.getStringExtra("num");

        }else if(LOG.equals("-2")){

            tooltitle.setText("创建位置");
        }
        // The placeholder name 自定义 is shown as empty, so submit rejects it until the user enters a
        // real name.
        if(location_name.equals("自定义")){

            location_name="";
        }
        room_name.setText(location_name);

        // listItem holds the fetched devices, listItem1 is a copy indexed the same way, select
        // holds one marker per row, and selectDatas holds the selected devices.
        listItem=new ArrayList<>();
        listItem1=new ArrayList<>();
        select=new ArrayList<>();
        selectDatas=new ArrayList<>();
        //查询房间设备
        GetRoomLockList();
    }

    @OnClick({R.id.btn_create_room_right, R.id.create_room_back,R.id.ly_room_name})
    public void PersonalName(View view) {
        switch (view.getId()){
            case R.id.btn_create_room_right:
                //编辑创建位置
            {
                deviceCodes="";
                // Emptiness is tested on the trimmed name but length on the raw one. "  " is
                // rejected as empty, and a 13-character name is rejected as too long.
                if (TextUtils.isEmpty(location_name.trim())) {
                    Toast.makeText(this, "房间名称为1-12个字", Toast.LENGTH_SHORT).show();
                    return;
                }else if(location_name.length()>12){

                    ToastUtils.showShort(this,"房间名称为1-12个字");
                    return;
                }
               // Edit mode reads selection by position from the adapter's static map and maps
               // index k to row k of listItem1. Create mode uses selectDatas in the order rows
               // were ticked.
               if(LOG.equals("-1")){
                   for(int k=0;k<SelectRoomLockAdapter.isSelected.size();k++) {
                       if (SelectRoomLockAdapter.isSelected.get(k)) {

                           deviceCodes = deviceCodes + listItem1.get(k).get("device_code") + ",";
                       }
                   }
                   ModifyRoom();
               }else if(LOG.equals("-2")){
                   for(int k=0;k<selectDatas.size();k++){
                       deviceCodes = deviceCodes + selectDatas.get(k).get("device_code").toString() + ",";
                   }
                   NewRoomLockList();

               }



            }
                break;
            case R.id.create_room_back:
                this.finish();
                break;
            case R.id.ly_room_name:
//修改名称
            {
                // The dialog opens prefilled with the current name. ok() uses the same 1–12 rule
                // and only dismisses after a valid name has updated both the label and
                // location_name, so invalid input leaves the dialog open.
                final FingerDialog fingerDialog = new FingerDialog(this, "修改名称", "请输入房间名称",location_name) {
                    @Override
                    public void ok(String result) {
                        if (TextUtils.isEmpty(result.trim())) {
                            Toast.makeText(NewRoomAC.this, "房间名称为1-12个字", Toast.LENGTH_SHORT).show();
                            return;
                        }else if(result.length()>12){
                            ToastUtils.showShort(NewRoomAC.this,"房间名称为1-12个字");
                            return;
                        }

                        room_name.setText(result);
                        location_name=result;
                        dismiss();
                    }

                    @Override
                    public void cancel1() {
                        super.cancel();
                    }

                };
                fingerDialog.show();
            }
                break;
        }
    }


    /**
     * Android applies filters in array order, so emoji are stripped before the special-character
     * check sees the text.
     */
    public void setProhibitEmoji(EditText editText){

        editText.setFilters(new InputFilter[] {getInputFilterProhibitEmoji(),getInputFilterProhibitSP()});
    }

    /**
     * Rebuilds the inserted text from the characters getIsEmoji accepts and shows a toast for each
     * rejected one. When the source carries spans, they are copied onto the rebuilt string.
     */
    public InputFilter getInputFilterProhibitEmoji(){
        InputFilter filters=new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int
                    dend) {
                StringBuffer buffer=new StringBuffer();
                for(int i=start;i<end;i++){
                    char codePoint=source.charAt(i);//用for循环来获取要输入的字符串中是否有表情字符
                    if(!getIsEmoji(codePoint)){
                        buffer.append(codePoint);
                    }else {
                        ToastUtils.show(NewRoomAC.this,"名称不能含有第三方表情");
                        i++;
                        continue;
                    }
                }
                if (source instanceof Spanned) {
                    SpannableString sp=new SpannableString(buffer);
                    TextUtils.copySpansFrom((Spanned) source, start, end, null, sp, 0);
                    return sp;
                } else {
                    return buffer;
                }
            }
        };
        return filters;
    }

    /**
     * Returns true if the text contains any whitespace run; "a b" gives true and "ab" gives false.
     */
    public boolean containSpace(CharSequence source){
        Pattern pattern=Pattern.compile("\\s+");
        Matcher matcher=pattern.matcher(source);
        if(matcher.find()){
            return true;
        }
        return false;
    }

    /**
     * Rejects the whole insertion by returning "" if any character is neither a letter, a digit,
     * '-' nor '_'. Returning null keeps the input as typed, so "a_b" is kept and "ab!" is dropped
     * entirely.
     */
    public InputFilter getInputFilterProhibitSP(){
        InputFilter  filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {

                for (int i=start;i<end;i++){
                    char ss = source.charAt(i);
                    String str=String.valueOf(ss);
                    boolean stringreg= Pattern.matches("^[-_]+$",str);

                    if (((!Character.isLetterOrDigit(ss))& !stringreg)) {
                        ToastUtils.show(NewRoomAC.this,"名称不能含有特殊字符");
                        return "";
                    }
                }
                return null;
            }
        };
        return filter;
    }

    /**
     * TAG must be set before the callback is constructed, because the callback copies TAG when it
     * is created. user_id and equipment_id are inherited from BaseActivity.
     */
    private void GetRoomLockList() {
        TAG=1;
        Map<String, String> params = new HashMap<>();
        params.put("userId", user_id);
        params.put("companyCode", RoomManagementAC.code);
        String url = String.format(NetField.ENTERPRISE,"deviceLocation/findDeviceInfo?");
        OkHttpUtils.post().params(params).addHeader("loginToken",
                equipment_id).url(url).id(100).build().execute(new MyStringCallback());
        Log.v("发送:", url+"--"+params.toString());
    }
    /**
     * Create request. It sends the typed name and the trailing-comma code string built from
     * selectDatas.
     */
    private void NewRoomLockList() {
        TAG=2;
        Map<String, String> params = new HashMap<>();
        params.put("userId",user_id);
        params.put("companyCode",RoomManagementAC.code);
        params.put("deviceCodes",deviceCodes);
        params.put("locationName",location_name);
        String url = String.format(NetField.ENTERPRISE,"userLocation/createRoom?");
        OkHttpUtils.post().params(params).addHeader("loginToken",
                equipment_id).url(url).id(100).build().execute(new MyStringCallback());
        Log.v("发送:", url+"--"+params.toString());

    }

    /**
     * Update request. It adds the room id and the intent's companyCode to the same name and code
     * fields.
     */
    private void ModifyRoom() {
        TAG=3;
        Map<String, String> params = new HashMap<>();
        params.put("userId",user_id);
        params.put("id",room_id);
        params.put("deviceCodes",deviceCodes);
        params.put("locationName",location_name);
        params.put("companyCode", companyCode);
        String url = String.format(NetField.ENTERPRISE,"userLocation/updRoom?");
        OkHttpUtils.post().params(params).addHeader("loginToken",
                equipment_id).url(url).id(100).build().execute(new MyStringCallback());
        Log.v("发送:", url+"--"+params.toString());
    }

    @Override
    public void onItemClick(View view, int position) {
        Boolean s = false;
        for (int i = 0; i < select.size(); i++) {
            if (listItem.get(position).get("device_code").equals(select.get(i).get("id"))) {
                s = true;
                return;
            }
        }
        if (!s) {
            // Toggling flips the static flag, redraws the row with payload 1 and adds or removes
            // the listItem1 entry. remove matches by map equality, so rows preselected by the
            // fetch are removed the same way.
            if (SelectRoomLockAdapter.isSelected.get(position)==false) {
                SelectRoomLockAdapter.isSelected.put(position,true);
                selectRoomLockAdapter.notifyItemChanged(position,1);
                selectDatas.add(listItem1.get(position));
            } else {
                SelectRoomLockAdapter.isSelected.put(position,false);
                selectRoomLockAdapter.notifyItemChanged(position,1);
                selectDatas.remove(listItem1.get(position));
            }
        }

        // The count comes from selectDatas, which starts with the room's devices in edit mode.
        tv_mun.setText("已选择" + selectDatas.size() + "个设备");
    }

    private class MyStringCallback extends StringCallback {
        private final int TAG = NewRoomAC.this.TAG;

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.v("房间设备失败", call.toString() + "++++" + e.toString());
            Toast.makeText(NewRoomAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("房间列表通讯成功，数据：", response.toString());
            try {
                JSONObject jsonObject = new JSONObject(response);
                int retCode = jsonObject.getInt("retCode");
                String message = jsonObject.getString("message");
                JSONObject data = jsonObject.getJSONObject("data");
                if (retCode == 200) {
                    if (TAG == 1) {
                        // Each element of data.code becomes one row map. The server's "logo" value
                        // is stored under the key "url".
                        JSONArray jsonArray = data.getJSONArray("code");
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(j);
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("location_name", jsonObject1.getString("location_name"));
                            map.put("device_name", jsonObject1.getString("device_name"));
                            map.put("device_code", jsonObject1.getString("device_code"));
                            map.put("user_location_id", jsonObject1.getString("user_location_id"));
                            map.put("firmware_type", jsonObject1.getString("firmware_type"));
                            map.put("model_name", jsonObject1.getString("model_name"));
                            map.put("url",jsonObject1.getString("logo"));
                            listItem.add(map);
                            // Re-cloned after every add, so listItem1 ends up as a shallow copy
                            // holding the same map objects at the same indexes as listItem.
                            listItem1=(ArrayList<HashMap<String, Object>>)
                                    listItem.clone();

                            // One marker per row. onItemClick compares these ids with each row's
                            // device_code.
                            HashMap<String, Object> map1 = new HashMap<String, Object>();
                            if(LOG.equals("-1")){
                                map1.put("id", room_id);
                            }else {

                                map1.put("id", "不选");
                            }
                            select.add(map1);
                            // In edit mode, devices already in this room go into selectDatas, so
                            // the later count and the submit include them.
                            if(LOG.equals("-1")&&room_id.equals(map.get("user_location_id"))){
                                selectDatas.add(map);
                            }
                        }

                        GridLayoutManager gridLayoutManager=new GridLayoutManager(context,1);
                        re_lock_list.setLayoutManager(gridLayoutManager);
                        re_lock_list.setHasFixedSize(true);// 使RecyclerView保持固定的大小,这样会提高RecyclerView的性能
                        // The adapter shares listItem and select by reference. TAG here is always
                        // 1.
                        selectRoomLockAdapter = new SelectRoomLockAdapter(context,
                                listItem,select,TAG);
                        re_lock_list.setAdapter(selectRoomLockAdapter);
                        selectRoomLockAdapter.setOnItemClickListener(NewRoomAC.this);

                        if(LOG.equals("-1")){
                            tv_mun.setText("已选择"+num+"个设备");
                        }

                        // An empty reply hides the list and shows the empty-state layout instead.
                        if(listItem.size()==0){

                            re_lock_list.setVisibility(View.GONE);
                            room_device_null.setVisibility(View.VISIBLE);

                        }else {

                            re_lock_list.setVisibility(View.VISIBLE);

                            room_device_null.setVisibility(View.GONE);

                        }


                    }else if (TAG == 2) {
                        // Create and update succeed the same way: show the server's message,
                        // report RESULT_OK to the caller and close.
                        Toast.makeText(NewRoomAC.this, message.toString(), Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                    } else if (TAG == 3) {
                        Toast.makeText(NewRoomAC.this, message.toString(), Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                    }
                } else if (retCode == 500103) {
                    String offlineTime = data.getString("offlineTime");
                    Offline.LoginOffline(NewRoomAC.this, offlineTime);
                } else {
                    Toast.makeText(NewRoomAC.this, message.toString(), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    // A character counts as emoji when it lies outside the ordinary text ranges
    public boolean getIsEmoji(char codePoint1) {
        char codePoint=codePoint1;
        // 'A' (0x41) falls in 0x20–0xD7FF and gives false. A value in the surrogate range
        // 0xD800–0xDFFF matches no range and gives true.
        return  !((codePoint == 0x0)                                       ||
                (codePoint == 0x9)                                       ||
                (codePoint == 0xA)                                       ||
                (codePoint == 0xD)                                       ||
                ((codePoint >= 0x20)    &&(codePoint <=  0xD7FF))        ||
                ((codePoint >= 0xE000)  &&(codePoint <=  0xFFFD))        ||
                ((codePoint >= 0x10000) &&(codePoint <=  0x10FFFF)));
    }
    @Override
    protected int getLayout() {
        return R.layout.new_room_ac;
    }

    @Override
    protected void unInit() {

    }
}
