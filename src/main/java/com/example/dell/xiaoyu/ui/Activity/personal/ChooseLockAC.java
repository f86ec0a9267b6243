/*
 * Lets the user pick a device type from an auto-complete list of company names, then forwards the
 * Wi-Fi details received from the previous screen to ScanAddLockAC. init reads the ssid, password,
 * bssid and device count byte arrays and the Wi-Fi name and password strings from the starting
 * intent. It copies list_company_name for the adapter and resets lick_item to "-1". Picking a
 * suggestion sets type and lick_item from the matching entry in list_company_id. The add button
 * then passes all these values on, together with count "0".
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.tools.Titlebar;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.adapter.SearchAdapter;

import java.util.ArrayList;

public class ChooseLockAC extends BaseActivity {
    private Titlebar titlebar;
    /**
     * These byte arrays are not read here; they are handed on unchanged in the intent for
     * ScanAddLockAC.
     */
    private byte[] ssid;
    private byte[] password;
    private byte[] bssid;
    private byte[] deviceCount;
    private String wifi_name;
    private String wifi_psw;


    @BindView(R.id.search)
    AutoCompleteTextView search;
    @BindView(R.id.btn_add_lock)
    Button btn_add_lock;

    /**
     * A shallow copy of list_company_name that backs the adapter, while index lookups still use
     * the original list.
     */
    private ArrayList list_company_name1;
    private String type;
    /**
     * The chosen entry's index as text, "-1" until a suggestion is picked.
     */
    private String lick_item;

    @Override
    protected void init() {
        titlebar = (Titlebar) findViewById(R.id.titlebar);
        titlebar.setActivity(ChooseLockAC.this);
        titlebar.setTvTitle("添加设备");
        titlebar.setDefaultBackground();
        Intent intent = getIntent();
        ssid = intent.getByteArrayExtra("ssid");
        password = intent.getByteArrayExtra("password");
        bssid = intent.getByteArrayExtra("bssid");
        deviceCount = intent.getByteArrayExtra("deviceCount");
        type = intent.getStringExtra("type");
        lick_item = intent.getStringExtra("lick_item");
        wifi_name = intent.getStringExtra("wifi_name");
        wifi_psw = intent.getStringExtra("wifi_psw");
        // Cloning gives the adapter its own list object, so anything the adapter does to its list
        // leaves list_company_name, used for the index lookup, unchanged.
        list_company_name1 = (ArrayList) list_company_name.clone();

        // This overwrites the value read from the intent, so the next screen gets "-1" unless the
        // user picks an entry on this screen.
        lick_item = "-1";

        // A tap opens the full suggestion list without the user having to type first.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search.showDropDown ();
            }
        });

        final SearchAdapter adapter1 = new SearchAdapter<>(ChooseLockAC.this, android.R.layout.simple_list_item_1, list_company_name1,-1 );
        search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picked entry's index in list_company_name is looked up in list_company_id.
                // Ids starting with "FM" or "GR" give type "0", and every other id gives "1".
                int index = list_company_name.indexOf(adapter1.getItem(position));
                if (list_company_id.get(index).toString().startsWith("FM")) {
                    type = "0";
                } else if (list_company_id.get(index).toString().startsWith("GR")) {
                    type = "0";
                } else {
                    type = "1";
                }

                // That index is stored as a string and forwarded as the "lick_item" extra.
                lick_item = String.valueOf(index);

            }
        });

        search.setAdapter(adapter1);
        btn_add_lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty type is rejected. A type set by a pick, or carried in from the
                // intent, lets the user continue; for example, picking an entry whose id starts
                // with "GR" sets "0" and passes this check.
                if (type.equals("")) {
                    Toast.makeText(ChooseLockAC.this, "请选择设备类型", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(ChooseLockAC.this, ScanAddLockAC.class);
                    intent.putExtra("ssid", ssid);
                    intent.putExtra("password", password);
                    intent.putExtra("bssid", bssid);
                    intent.putExtra("deviceCount", deviceCount);
                    intent.putExtra("type",type);
                    intent.putExtra("lick_item",lick_item);
                    intent.putExtra("wifi_name",wifi_name);
                    intent.putExtra("wifi_psw",wifi_psw);
                    // The count sent on is always "0", whatever was received.
                    intent.putExtra("count", "0");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Nothing is registered in init that needs releasing here.
     */
    @Override
    protected void unInit() {

    }

    @Override
    protected int getLayout() {
        return R.layout.choose_lock_ac;
    }
}
