/*
 * Shows the caller's places as a single-choice list and reports which row was tapped. The
 * from_scence_manager extra tells the two callers apart. With it, the rows come from a serialized
 * Scence list, and a tap stores the row index in the "gestures" preferences and brings
 * HomeFragmentAC forward. Without it, the rows come from a list of maps, the row whose code equals
 * scenceId starts checked, and a tap returns the index as the activity result. Every path,
 * including 管理 and the add button, ends by finishing this screen.
 */
package com.example.dell.xiaoyu.ui.Activity.scence;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.Scence;
import com.example.dell.xiaoyu.tools.SharedPreferencesHelper;
import com.example.dell.xiaoyu.tools.Titlebar;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.tab.HomeFragmentAC;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 切换场所: lists the user's places, families first and companies after them, in the order the
 * home screen indexes them. From the home screen the picked index goes back as "index"; after a
 * place was created (from_scence_manager) it becomes the home screen's place and home opens.
 * 管理 opens the user's places (ScenceManagerAC2), 创建/加入场所 the create-or-join screen; home
 * reloads its places when it shows again.
 */
public class ScenceAC extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Set in init from the intent and read again in onItemClick to decide which of the two results
     * a tap produces.
     */
    private boolean isFromManager;

    @Override
    protected int getLayout() {
        return R.layout.activity_scence;
    }

    @Override
    protected void init() {
        Titlebar titlebar = (Titlebar) findViewById(R.id.titlebar);
        titlebar.setActivity(this);
        titlebar.setTvTitle("切换场所");
        titlebar.setDefaultBackground();
        titlebar.setRightText("管理");
        titlebar.setBtnTextListener(new Titlebar.OnBtnTextClickListener() {
            @Override
            public void OnRightTextClick() {
                startActivity(new Intent(ScenceAC.this, ScenceManagerAC2.class));
                // Finishing here means pressing back from the manager does not return to this
                // list.
                finish();
            }
        });
        findViewById(R.id.scence_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ScenceAC.this, ScenceCJAC.class));
                finish();
            }
        });

        ArrayList<String> names = new ArrayList<>();
        int checked = -1;
        isFromManager = getIntent().getBooleanExtra("from_scence_manager", false);
        if (isFromManager) {
            // This branch requires the scence_list extra. Each Scence shows its company name, or
            // its family name when the company name is null.
            ArrayList<Scence> list = (ArrayList<Scence>) getIntent().getSerializableExtra("scence_list");
            for (Scence scence : list) {
                names.add(scence.getCompany_name() != null ? scence.getCompany_name() : scence.getFamily_name());
            }
        } else {
            ArrayList<HashMap<String, Object>> list = (ArrayList<HashMap<String, Object>>) getIntent().getSerializableExtra("list");
            String scenceId = getIntent().getStringExtra("scenceId");
            // This branch requires the list and scenceId extras. Codes are compared as text
            // through String.valueOf, so a numeric code 12 matches scenceId "12". If several rows
            // match, the last one stays checked; if none match, no row is checked.
            for (int i = 0; i < list.size(); i++) {
                // A family entry has no company_name.
                boolean company = list.get(i).get("company_name") != null;
                names.add(list.get(i).get(company ? "company_name" : "family_name").toString());
                if (String.valueOf(list.get(i).get(company ? "company_code" : "family_code")).equals(scenceId)) {
                    checked = i;
                }
            }
        }
        ListView listView = (ListView) findViewById(R.id.scence_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        if (checked >= 0) {
            listView.setItemChecked(checked, true);
        }
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isFromManager) {
            // The index is stored under the user id plus "selectItem", so each user on the device
            // keeps a separate choice.
            new SharedPreferencesHelper(this, "gestures").put(user_id + "selectItem", position);
            Intent intent = new Intent(this, HomeFragmentAC.class);
            // CLEAR_TOP removes the screens above an existing HomeFragmentAC instead of stacking a
            // new home screen on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("index", position);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    protected void unInit() {

    }
}
