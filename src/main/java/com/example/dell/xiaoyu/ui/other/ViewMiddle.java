/*
 * Two side-by-side lists for picking an enterprise type: the left one lists industries, the right
 * one the types of the tapped industry. The constructor starts a server request whose callback
 * parses the answer into industries and types, two parallel lists where index i of one belongs to
 * index i of the other, and fills the shared name-to-code map. show repeats the request while
 * nothing has arrived, and a tap on a type hands its name to the listener.
 */
package com.example.dell.xiaoyu.ui.other;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

/**
 * Enterprise-type picker for an ExpandTabView tab: industries on the left, the chosen industry's
 * types on the right. The types come from the server (ENTERPRISE_TYPE, data.code: industry name
 * to a list of {enterprise_type_name, enterprise_type_code, id}); each type's name is put in
 * BaseActivity.submitmap with its code, where the screens look the chosen name up. Tapping a type
 * reports its name.
 */
public class ViewMiddle extends LinearLayout implements ViewBaseAction {
    /**
     * Backing list of industryAdapter itself, so changing it and calling notifyDataSetChanged is
     * enough to refresh the left list.
     */
    private final List<String> industries = new ArrayList<>();
    /**
     * Type names per industry, in the same order as industries; showTypes relies on the two
     * staying aligned.
     */
    private final List<List<String>> types = new ArrayList<>();
    private final ArrayAdapter<String> industryAdapter;
    /**
     * Has its own list, filled by copying one entry of types on each industry tap.
     */
    private final ArrayAdapter<String> typeAdapter;
    private OnSelectListener onSelectListener;

    public interface OnSelectListener {
        void getValue(String showText);
    }

    public ViewMiddle(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        ListView industryList = new ListView(context);
        ListView typeList = new ListView(context);
        industryAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, industries);
        typeAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        industryList.setAdapter(industryAdapter);
        typeList.setAdapter(typeAdapter);
        // Width 0 with weight 1 for both lists splits the row into two equal halves.
        addView(industryList, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(typeList, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        industryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showTypes(position);
            }
        });
        typeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onSelectListener != null) {
                    onSelectListener.getValue(typeAdapter.getItem(position));
                }
            }
        });
        // The request starts as soon as the view is built, before it is ever shown.
        loadTypes();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    private void showTypes(int position) {
        // Replaces the right list's contents with the chosen industry's types; position must be a
        // valid index into types.
        typeAdapter.clear();
        typeAdapter.addAll(types.get(position));
    }

    private void loadTypes() {
        // The type path is put into the ENTERPRISE url template.
        String url = String.format(NetField.ENTERPRISE, NetField.ENTERPRISE_TYPE);
        OkHttpUtils.post()
                .addHeader("loginToken", BaseActivity.equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request only logs; show() asks again while industries is still
                        // empty.
                        Log.v("企业类型获取失败", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            // Only retCode 200 is used; any other code leaves the lists unchanged,
                            // and a parse error in fill is caught and printed below.
                            if (obj.getInt("retCode") == 200) {
                                fill(obj.getJSONObject("data").getJSONObject("code"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void fill(JSONObject code) throws Exception {
        // The map is shared through BaseActivity and created here if nothing has made it yet.
        if (BaseActivity.submitmap == null) {
            BaseActivity.submitmap = new HashMap<>();
        }
        // Both lists are emptied together so they stay aligned on a repeated load.
        industries.clear();
        types.clear();
        // Industries appear in the order code.keys() gives them.
        Iterator<String> keys = code.keys();
        while (keys.hasNext()) {
            String industry = keys.next();
            JSONArray array = code.getJSONArray(industry);
            List<String> names = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject type = array.getJSONObject(i);
                names.add(type.getString("enterprise_type_name"));
                // Keyed by name, so a type name that occurs under two industries keeps the code of
                // the last one read.
                BaseActivity.submitmap.put(type.getString("enterprise_type_name"), type.getString("enterprise_type_code"));
            }
            // Added only after all its types are read, at the same index as their list in types.
            industries.add(industry);
            types.add(names);
        }
        industryAdapter.notifyDataSetChanged();
        // Shows the first industry's types at once; with an empty answer the right list stays as
        // it was.
        if (!types.isEmpty()) {
            showTypes(0);
        }
    }

    @Override
    public void hide() {
    }

    /**
     * Asks the server again when the types have not come yet.
     */
    @Override
    public void show() {
        // Empty industries means no successful answer has arrived yet, which is the only case
        // where the request is repeated.
        if (industries.isEmpty()) {
            loadTypes();
        }
    }
}
