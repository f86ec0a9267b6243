/*
 * Screen for picking or changing an enterprise type as a two-level list. On start it posts a
 * request for all types. The reply's data.code object is converted into nested maps and lists,
 * split into category names for the left list and per-category type lists for the right list.
 * Picking a type either returns it to the caller or posts an update request for the user's
 * company. The TAG field records which of the two requests was sent last, and the shared
 * MyStringCallback reads it to decide how to handle a successful reply.
 */
package com.example.dell.xiaoyu.ui.Activity.scence;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.EnterpriseType;
import com.example.dell.xiaoyu.bean.ListBean;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.adapter.LeftAdapter;
import com.example.dell.xiaoyu.ui.adapter.RightAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更换企业类型
 */

public class ScenceEnterpriseTypeAC extends BaseActivity implements LeftAdapter.OnItemClickListener, RightAdapter.OnItemClickListener {


    @BindView(R.id.scence_cj_back)
    ImageButton scenceCjBack;
    @BindView(R.id.main_recyclerviewAll)
    RecyclerView recyclerviewAll;
    @BindView(R.id.main_recyclerviewDetail)
    RecyclerView recyclerviewDetail;
    @BindView(R.id.btn_type_right)
    TextView btnTypeRight;
    /**
     * Maps a left-list index to that category's types, filled in the same order as allList so both
     * share indexes.
     */
    private SparseArray<List<EnterpriseType>> children = new SparseArray<>();
    private List<ListBean> allList;
    private LeftAdapter leftAdapter;
    private RightAdapter rightAdapter;
    /**
     * Index of the left item currently shown as selected. click compares against it to skip
     * redundant refreshes.
     */
    private int perPosition = 0;
    /**
     * Code of the type picked in flag mode. It stays null until a right item is clicked, and the
     * confirm button checks for that.
     */
    private String typeId;
    /**
     * Set to 1 before the type-list request and to 2 before the update request. Both requests use
     * id 100, so only this field tells onResponse which reply it is handling.
     */
    private int TAG=1;
    public static final String ENTERPRISE_TYPE="type";
    private String typeName;
    /**
     * When true, right clicks only record the choice and the confirm button sends it. When false,
     * a click acts at once.
     */
    private boolean flag=false;
    public static final String FLAG="flag";

    @Override
    protected int getLayout() {
        return R.layout.activity_enterprise_type;
    }

    @Override
    protected void init() {
        LinearLayoutManager l1 = new LinearLayoutManager(this);
        LinearLayoutManager l2 = new LinearLayoutManager(this);
        recyclerviewAll.setLayoutManager(l1);
        recyclerviewDetail.setLayoutManager(l2);
        // A non-empty current type name means the caller wants the change saved on the server
        // instead of simply returned.
        typeName = getIntent().getStringExtra(ENTERPRISE_TYPE);
        flag = getIntent().getBooleanExtra(FLAG, false);
        if (flag){
            btnTypeRight.setVisibility(View.VISIBLE);
        }
        // Loading is asynchronous: the lists stay without adapters until the reply reaches
        // initAllList.
        GetEnterpriseType();

    }

    public void GetEnterpriseType(){
        TAG=1;
        String url=String.format(NetField.ENTERPRISE,"baseEnterpriseType/listBaseEnterpriseType");
        Map<String,String> map=new HashMap<>();
        Log.v("发送:",url+"--"+map.toString());
        OkHttpUtils.post()
                .addHeader("loginToken",equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
    }

    /**
     * Builds both lists from the converted map. For example,
     * {"A":[{id:1,…},{id:2,…}],"B":[{id:3,…}]} gives allList [A,B] and children {0:[1,2],1:[3]}.
     */
    private void initAllList(Map<String, Object> map) {
        allList = new ArrayList<>();
        // Left entries follow the map's iteration order. Only the entry whose key matches the
        // fixed category name starts out selected.
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            ListBean list=null;
            if (entry.getKey().equals("农、林、牧、渔业")){
                list = new ListBean(entry.getKey(), true);
            }else{
                list = new ListBean(entry.getKey(), false);
            }
            allList.add(list);
        }
        for (int i = 0; i < allList.size(); i++) {
            List<EnterpriseType> chList = new LinkedList<>();
            // For each left entry, this scans the map again to find its key. Its value is the List
            // that toList produced, and each element is a Map from toMap.
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                if (allList.get(i).getName().equals(entry.getKey())) {
                    ArrayList list = (ArrayList) entry.getValue();
                    for (int j = 0; j < list.size(); j++) {
                        Map<String,Object> map1= (Map<String, Object>) list.get(j);
                        EnterpriseType type=new EnterpriseType();
                        // Fields are picked by key. Any other keys are ignored, and a missing key
                        // leaves that property at its default.
                        for (Map.Entry<String,Object> entry1: map1.entrySet()){
                            if (entry1.getKey().equals("enterprise_type_name")){
                                type.setEnterprise_type_name(entry1.getValue().toString());
                            }
                            if (entry1.getKey().equals("enterprise_type_code")){
                                type.setEnterprise_type_code(entry1.getValue().toString());
                            }
                            if (entry1.getKey().equals("id")){
                                // The id is parsed from its string form, so an id that is not an
                                // integer literal throws here. The throw escapes to onResponse's
                                // catch, and the lists are never built.
                                type.setId(Integer.parseInt(entry1.getValue().toString()));
                            }
                        }
                        chList.add(type);
                    }
                }
            }
            children.put(i, chList);
        }
        leftAdapter = new LeftAdapter(this, this, allList);
        recyclerviewAll.setAdapter(leftAdapter);
        // The right list first shows the types of index 0. A map with no entries leaves
        // children.get(0) null.
        rightAdapter = new RightAdapter(this, this, children.get(0));
        recyclerviewDetail.setAdapter(rightAdapter);
    }

    @OnClick({R.id.scence_cj_back,R.id.btn_type_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.scence_cj_back:
                finish();
                break;
            case R.id.btn_type_right:
                // typeId is set only by a right-list click in flag mode, so confirming without one
                // shows a prompt instead of sending.
                if (TextUtils.isEmpty(typeId)){
                    ToastUtils.show(this,"请选择企业类型");
                }else{
                   Registered(typeId);
                }
                break;
        }
    }


    //左边条目点击，右边显示对应的子类型
    @Override
    public void click(int currentPosition) {
        // Example: with perPosition 0 and a click on 2, item 0 is deselected, item 2 is selected
        // and redrawn, the right list switches to children.get(2), and perPosition becomes 2.
        // Clicking the already selected item does nothing.
        if (perPosition != currentPosition) {
            allList.get(perPosition).setSelect(false);
            allList.get(currentPosition).setSelect(true);
            leftAdapter.notifyDataSetChanged();
            initDetailList(currentPosition);
            perPosition = currentPosition;
        }
    }


    //右边的item点击需要的操作

    @Override
    public void clickDetail(String code, String name) {
        // In flag mode the choice is only stored and highlighted, and sending waits for the
        // confirm button.
        if (flag){//切换 企业类型
            this.typeName=name;
            this.typeId = code;
            rightAdapter.update(typeId);

        }else {
            // With no current type, this is a plain picker: the code and name go back to the
            // caller and the screen closes.
            if (TextUtils.isEmpty(typeName)) {
                Intent intent = new Intent();
                intent.putExtra("enterprise_type", code);
                intent.putExtra("enterprise_type_name", name);
                setResult(RESULT_OK, intent);
                finish();
            } else {//切换 企业类型
                //跳转到接口请求
                this.typeName=name;
                Registered(code);
            }
        }
    }


    private void initDetailList(int currentPosition) {
        rightAdapter.update(children.get(currentPosition));
    }


    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.v("获取公司失败", call.toString() + "++++" + e.toString());
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("获取公司成功：", response.toString());
            try {
                JSONObject obj = new JSONObject(response);
                String message = obj.getString("message");
                int code = obj.getInt("retCode");
                // data is read before the code check, so a reply without a data object reaches the
                // catch block whatever its retCode.
                JSONObject data = obj.getJSONObject("data");
                if (code == 200) {
                    // TAG 1 means the type-list reply, whose data.code object holds the
                    // category-to-types mapping.
                    if (TAG==1){
                        JSONObject code1 = data.getJSONObject("code");
                        Map<String,Object> map=toMap(code1);
                        initAllList(map);
                    }else{
                        Intent intent=new Intent();
                        intent.putExtra("typeName",typeName);
                        setResult(RESULT_OK,intent);
                        finish();
                        Toast.makeText(ScenceEnterpriseTypeAC.this,message,Toast.LENGTH_SHORT).show();
                    }
                } else if (code == 500103) {
                    String offlineTime = data.getString("offlineTime");
                    Offline.LoginOffline(ScenceEnterpriseTypeAC.this, offlineTime);
                } else {
                    ToastUtils.show(ScenceEnterpriseTypeAC.this,message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * Recursively turns a JSONObject into Java collections. The LinkedHashMap keeps the order in
     * which keys() yields the keys, and nested arrays and objects become Lists and Maps.
     */
    private Map<String, Object> toMap(JSONObject object) throws JSONException {
        Map<String, Object> map = new LinkedHashMap<>();
        Iterator<String> keysItr = object.keys();
        while ( keysItr.hasNext()) {
            String key = keysItr.next();
            Object value = object.get(key);

            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            map.put(key, value);
        }
        return map;
    }


    /**
     * Array counterpart of toMap. Elements keep their positions, and nested containers are
     * converted the same way.
     */
    private List<Object> toList(JSONArray array) throws JSONException {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i <array.length(); i++){
            Object value = array.get(i);
            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            list.add(value);
        }
        return list;
    }


    private void Registered(String enterprise_type_code) {
        // TAG must change before the request goes out so that the reply is handled as an update,
        // not as a type list.
        TAG=2;
        String url=String.format(NetField.ENTERPRISE,"company/updateUserCompanyInfo?");
        Map<String,String> map=new HashMap<>();
        // The server identifies the company and user from the inherited user_id and enterprise_id,
        // and the change from the type code.
        map.put("enterpriseTypeCode",enterprise_type_code);
        map.put("userId",user_id);
        map.put("companyCode",enterprise_id);

        OkHttpUtils.post()
                .url(url)
                .params(map)
                .addHeader("loginToken",equipment_id)
                .id(100)
                .build()
                .execute(new MyStringCallback());

        Log.v("发送:",url+"--"+map.toString());
    }

    @Override
    protected void unInit() {

    }

}
