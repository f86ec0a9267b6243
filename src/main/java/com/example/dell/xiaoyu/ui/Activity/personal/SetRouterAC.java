/*
 * Gathers the values in three places: onResume reads the connected network's name and BSSID, the
 * password field supplies the key, and choosing an entry in the place dropdown sets type and
 * lick_item together. The btn_wifi click checks that a network name is showing and a place has
 * been chosen, then starts AddLockAC with byte-array copies of the values for the lock and
 * plain-string copies for display. Tapping the Wi-Fi row opens the system Wi-Fi settings, and
 * coming back through onResume refreshes the name.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.tools.Titlebar;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;

import java.util.ArrayList;

/**
 * 配置网络: the Wi-Fi the phone is on, its password and the place the new lock joins. The next
 * step, AddLockAC, sends them to the lock.
 */
public class SetRouterAC extends BaseActivity {
    /**
     * init and onResume use these views, so they must already be bound when init runs.
     */
    ImageView ivEye;
    Button btn_wifi;
    TextView tv_wifi_name;
    EditText ed_wifi_pws;
    EditText ed_add_lock;
    AutoCompleteTextView search;
    LinearLayout linearLayout;

    /**
     * Starts as false, so the password is hidden at first. Each iv_eye click flips it.
     */
    private boolean showPassword;
    /**
     * Stays empty until onResume reads a BSSID. An empty value becomes an empty byte array in
     * macBytes.
     */
    private String bssid = "";
    /**
     * "0" a personal (FM/GR) place, "1" a company; lick_item is the index in list_company_id.
     */
    private String type = "";
    /**
     * Stays at "-1" until a place is chosen. It is set in the same handler as type, and the button
     * refuses an empty type, so the button always sends a real index.
     */
    private String lick_item = "-1";

    @Override
    protected int getLayout() {
        return R.layout.set_router_ac;
    }

    @Override
    protected void init() {
        Titlebar titlebar = (Titlebar) findViewById(R.id.titlebar);
        titlebar.setActivity(this);
        titlebar.setTvTitle("配置网络");
        titlebar.setDefaultBackground();
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        });
        // A null list gives an empty adapter, so the dropdown simply shows nothing.
        ArrayList names = list_company_name == null ? new ArrayList() : list_company_name;
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
        search.setAdapter(adapter);
        // Opens the full list on a tap, without waiting for typed characters to trigger filtering.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search.showDropDown();
            }
        });
        search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is in the filtered dropdown; the picked name's index in the full list
                // is the one list_company_id follows.
                int index = list_company_name.indexOf(adapter.getItem(position));
                // The id's prefix picks the type. For example, "FM12" or "GR7" gives "0", and
                // "AB3" gives "1".
                String companyId = list_company_id.get(index).toString();
                type = companyId.startsWith("FM") || companyId.startsWith("GR") ? "0" : "1";
                // Stored as a String because it is sent as a String extra.
                lick_item = String.valueOf(index);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on return from the Wi-Fi settings.
        WifiInfo info = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        // getSSID puts double quotes around the name, so "\"Home\"" becomes Home. When there is no
        // connection or the name cannot be read, Android returns <unknown ssid>, which is shown as
        // blank so that the button asks the user to connect first.
        String ssid = info == null || info.getSSID() == null ? "" : info.getSSID().replace("\"", "");
        tv_wifi_name.setText(ssid.equals("<unknown ssid>") ? "" : ssid);
        // Usually the "aa:bb:cc:dd:ee:ff" form that macBytes expects. It becomes empty when no
        // info is available.
        bssid = info == null || info.getBSSID() == null ? "" : info.getBSSID();
    }

    @Override
    protected void unInit() {

    }

    /**
     * Called for iv_eye and btn_wifi clicks, chosen by id. Any other id does nothing.
     */
    public void SetRouter(View view) {
        switch (view.getId()) {
            case R.id.iv_eye:
                showPassword = !showPassword;
                ed_wifi_pws.setTransformationMethod(showPassword ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                // Changing the transformation moves the cursor to the start, so it is put back at
                // the end of the text.
                ed_wifi_pws.setSelection(ed_wifi_pws.getText().length());
                break;
            case R.id.btn_wifi:
                String wifiName = tv_wifi_name.getText().toString();
                String wifiPsw = ed_wifi_pws.getText().toString();
                // The checks run in order: network name first, then place. The password itself is
                // never checked, so an empty one is passed along as zero bytes.
                if (wifiName.length() == 0) {
                    Toast.makeText(this, "请先连接WiFi", Toast.LENGTH_SHORT).show();
                } else if (type.equals("")) {
                    Toast.makeText(this, "请选择设备类型", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(this, AddLockAC.class);
                    // getBytes uses the platform's default charset, which is UTF-8 on Android, so
                    // a Chinese SSID is sent as multi-byte UTF-8.
                    intent.putExtra("ssid", wifiName.getBytes());
                    intent.putExtra("password", wifiPsw.getBytes());
                    intent.putExtra("bssid", macBytes(bssid));
                    // The device count goes as the text "1" in bytes, not as a number.
                    intent.putExtra("deviceCount", "1".getBytes());
                    intent.putExtra("type", type);
                    intent.putExtra("lick_item", lick_item);
                    // The same name and password are sent again as plain strings, next to the byte
                    // forms.
                    intent.putExtra("wifi_name", wifiName);
                    intent.putExtra("wifi_psw", wifiPsw);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * "aa:bb:cc:dd:ee:ff" as its six bytes.
     */
    private static byte[] macBytes(String mac) {
        // Any string that does not split into exactly six parts, including the empty bssid, gives
        // an empty array. A part that is not hex makes parseInt throw NumberFormatException. The
        // byte cast wraps large values, so "ff" gives 255, which is stored as -1.
        String[] parts = mac.split(":");
        byte[] bytes = new byte[parts.length == 6 ? 6 : 0];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return bytes;
    }
}
