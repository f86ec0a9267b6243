/*
 * Shows the signed-in user's device list and profile header, loaded from the server and refreshed
 * on pull-down and on return to the screen. init() sets up the drawer, header views, loading
 * dialog and preferences store, and shows a single add-device row plus the cached name, phone and
 * head image. GetMyPersonal() posts the user id, and MyStringCallback parses the reply into
 * loginEntity and loginData, fills the header and rebuilds the list through initdata(). The first
 * successful load may jump straight to the default device's screen. Tapping a row opens that
 * device's screen with lock_id set.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.LoginBen;
import com.example.dell.xiaoyu.bean.LoginData;
import com.example.dell.xiaoyu.bean.LoginDeviceList;
import com.example.dell.xiaoyu.bean.LoginEntity;
import com.example.dell.xiaoyu.bean.LoginOrdinaryDeviceList;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.SharedPreferencesHelper;
import com.example.dell.xiaoyu.tools.SwipeRefreshView;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.adapter.MyAdapter;
import com.example.dell.xiaoyu.ui.listener.MyItemClickListener;
import com.example.dell.xiaoyu.ui.other.SpaceItemDecoration;
import com.example.dell.xiaoyu.ui.view.ShapeLoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyPersonalActivity extends BaseActivity implements MyItemClickListener, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Set to 1 while init() builds the placeholder list and to 2 right after, so every later
     * initdata() call builds rows from loginData.
     */
    private int first;
    public LoginEntity loginEntity;
    public LoginDeviceList loginDeviceList;
    public LoginOrdinaryDeviceList loginOrdinaryDeviceList;
    public LoginData loginData;
    /**
     * Rows for MyAdapter, rebuilt from scratch on each initdata() call; each map holds ItemTitle,
     * ItemImage and, for device rows, ItemText.
     */
    private ArrayList<HashMap<String, Object>> listItem = null;
    private LinearLayout layoutInflater;
    private DrawerLayout drawer;
    /**
     * True after the last request got a reply and false after a network error; initdata() attaches
     * the row click listener only when true.
     */
    private boolean network;
    private ImageView img_head;
    /**
     * Phone number as shown in the header, with the middle digits hidden; it is also saved to
     * preferences.
     */
    String maskNumber = "";
    private SharedPreferencesHelper sharedPreferencesHelper;
    private ShapeLoadingDialog shapeLoadingDialog;
    /**
     * 0 on the first load so a default device opens its screen at once; onRestart() sets 1 so
     * later loads only refresh the list.
     */
    private int first_lock;
    private SwipeRefreshView mSwipeRefreshView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.my_recycler_view)
    RecyclerView recyclerView;
    PtrClassicFrameLayout mFrameLayout;
    private TextView user_name;
    private TextView user_phone;
    private Context context;
    private MyAdapter myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Needs shapeLoadingDialog, recyclerView and the header views to be set before this point;
        // both request callbacks cancel the dialog.
        shapeLoadingDialog.show();
        GetMyPersonal(user_id);
        first_lock = 0;
        recyclerView.addItemDecoration(new SpaceItemDecoration(30));
        mSwipeRefreshView = (SwipeRefreshView) findViewById(R.id.srl);
        mSwipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        // 设置下拉进度的主题颜色
        mSwipeRefreshView.setColorSchemeResources(R.color.green, android.R.color.holo_blue_bright,
                R.color.fuchsia, android.R.color.holo_orange_dark,
                android.R.color.holo_red_dark, android.R.color.holo_purple);
        initEvent();
    }

    @Override
    protected int getLayout() {
        return R.layout.mypresonal_acc;
    }

    /**
     * Pull-down re-runs the same request; the callbacks stop the spinner on both success and
     * failure.
     */
    private void initEvent() {
        mSwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {


            @Override
            public void onRefresh() {
                GetMyPersonal(user_id);
            }
        });
    }

    /**
     * Posts the user id with the inherited login token as a header; the reply is handled by
     * MyStringCallback, which updates the header, the list and the shared fields.
     */
    public void GetMyPersonal(String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        String url = "user/getFindOneAndListFindDevice?";
        // NetField.TESTSERVICES is a format string that takes the endpoint path in place of its
        // placeholder.
        String number = String.format(NetField.TESTSERVICES, url);
        OkHttpUtils.post().
                params(params).
                addHeader("loginToken", equipment_id).
                url(number).
                id(100).build().execute(new MyStringCallback());
        Log.v("发送:", number + "--" + params.toString());
    }
    /**
     * Handles the reply to GetMyPersonal(); both methods stop the loading dialog and the refresh
     * spinner before doing anything else.
     */
    private class MyStringCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            shapeLoadingDialog.cancel();
            mSwipeRefreshView.setRefreshing(false);
            Log.v("主页获取失败，失败返回值", call.toString()+"++++"+e.toString());
            Toast.makeText(MyPersonalActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            network=false;
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("通讯成功，数据：", response.toString());

            network=true;
            shapeLoadingDialog.cancel();
            // Refreshes the adapter made by the last initdata() call, before the reply is parsed;
            // the parsed rows come from the new adapter built at the end.
            myAdapter.notifyDataSetChanged();
            mSwipeRefreshView.setRefreshing(false);

            LoginBen loginBen = new LoginBen();
            // loginEntity is replaced before parsing, so after a failed parse it holds an empty
            // entity; the header click checks it only for null.
            loginEntity = new LoginEntity();
            LoginData newLoginData = new LoginData();
            try {
                JSONObject jb_LoginBen = new JSONObject(response);
                loginBen.setMessage(jb_LoginBen.getString("message"));
                loginBen.setRetCode(jb_LoginBen.getInt("retCode"));
                // data is read before the retCode check, so a reply without a data object fails
                // here for any code and reaches the catch.
                JSONObject jb_LoginData = jb_LoginBen.getJSONObject("data");
                if (loginBen.getRetCode() == 200) {


                    // getJSONArray and getString throw when a key is missing, which ends the whole
                    // update in the catch below.
                    JSONArray deviceList = jb_LoginData.getJSONArray("deviceList");//设备列表  (deviceList)
                    ArrayList<LoginDeviceList> LDLoginDeviceLists = new ArrayList<LoginDeviceList>();
                    for (int deviceListindex = 0; deviceListindex < deviceList.length(); deviceListindex++) {
                        // The field keeps the last parsed item; the list itself is the local
                        // ArrayList.
                        loginDeviceList = new LoginDeviceList();
                        JSONObject deviceListobject = deviceList.getJSONObject(deviceListindex);

                        loginDeviceList.setDevice_name(deviceListobject.getString("device_name"));
                        loginDeviceList.setUser_name(deviceListobject.getString("user_name"));
                        loginDeviceList.setDevice_code(deviceListobject.getString("device_code"));
                        loginDeviceList.setDevice_model(deviceListobject.getString("device_model"));
                        LDLoginDeviceLists.add(loginDeviceList);
                    }
                    newLoginData.setDeviceList(LDLoginDeviceLists);

                    JSONArray ordinaryDeviceList = jb_LoginData.getJSONArray("ordinaryDeviceList");//普通用户设备列表 (ordinaryDeviceList)
                    ArrayList<LoginOrdinaryDeviceList> LOOpLoginOrdinaryDeviceLists = new ArrayList<>();
                    for (int ordinaryDeviceListIndex = 0; ordinaryDeviceListIndex < ordinaryDeviceList.length(); ordinaryDeviceListIndex++) {
                        loginOrdinaryDeviceList = new LoginOrdinaryDeviceList();
                        JSONObject ordinaryDeviceListobject = ordinaryDeviceList.getJSONObject(ordinaryDeviceListIndex);
                        loginOrdinaryDeviceList.setDevice_name(ordinaryDeviceListobject.getString("device_name"));
                        loginOrdinaryDeviceList.setDevice_code(ordinaryDeviceListobject.getString("device_code"));
                        loginOrdinaryDeviceList.setDevice_model(ordinaryDeviceListobject.getString("device_model"));
                        LOOpLoginOrdinaryDeviceLists.add(loginOrdinaryDeviceList);
                    }
                    newLoginData.setOrdinaryDeviceList(LOOpLoginOrdinaryDeviceLists);

                    // Read here but only used below when it is not an empty object.
                    JSONObject defaultDevice = jb_LoginData.getJSONObject("defaultDevice");//默认设备  (defaultDevice)

                    JSONObject entity = jb_LoginData.getJSONObject("entity");//登录用户(entity)
                    loginEntity.setUser_name(entity.getString("user_name"));
                    loginEntity.setMobile_phone(entity.getString("mobile_phone"));
                    loginEntity.setUser_head_img(entity.getString("user_head_img"));
                    loginEntity.setUser_id(entity.getString("user_id"));
                    loginEntity.setIssued_out(entity.getInt("issued_out"));
                    Log.v("默认锁", defaultDevice.toString().length() + "");
                    // "{}" (length 2) means no default device
                    if (defaultDevice.toString().length() != 2) {

                        if (first_lock == 0) {
                            String device_name = defaultDevice.getString("device_name");
                            // lock_id is the inherited field the device screen works with; it is
                            // set before starting that screen.
                            lock_id = defaultDevice.getString("device_code");
                            Log.v("lock_id", lock_id + "****" + device_name);
                            Intent intent = new Intent(MyPersonalActivity.this, LockInformationAC.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("lock_name", device_name);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                    user_name.setText(loginEntity.getUser_name());
                    // Keeps the first three and the characters from index 7 on, so "12345678901"
                    // becomes "123****8901"; a number shorter than 7 characters throws and skips
                    // the rest of this block.
                    maskNumber = loginEntity.getMobile_phone().substring(0,3)
                            +"****"+loginEntity.getMobile_phone().substring(7, loginEntity.getMobile_phone().length());
                    user_phone.setText(maskNumber);
                    // Stored in static BaseActivity fields, so other screens can read the unmasked
                    // name and phone.
                    BaseActivity.user_name = loginEntity.getUser_name();
                    BaseActivity.user_phone = loginEntity.getMobile_phone();

                    // Saved values are what init() and onRestart() show before the next reply
                    // arrives.
                    sharedPreferencesHelper.put("user_name", user_name.getText().toString());
                    sharedPreferencesHelper.put("user_phone", maskNumber);

                    // An empty head image string skips the download, and the cached file, if any,
                    // stays on screen.
                    if (loginEntity.getUser_head_img().length()!=0) {
                        String headImgUrl = loginEntity.getUser_head_img().toString();
                        new DownTask().execute(headImgUrl);
                    }
                    loginData = newLoginData;
                    initdata();
                } else if (loginBen.getRetCode() == 500103) {
                    String offlineTime = jb_LoginData.getString("offlineTime");
                    Offline.LoginOffline(context, offlineTime);
                }else {
                    // Any other code shows the server message and leaves the list as it was.
                    Toast.makeText(context,loginBen.getMessage().toString(),Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Downloads the head image into the external cache as "<user_id>.jpeg", the same path init(),
     * onRestart() and the header click read back.
     */
    public class DownTask extends AsyncTask<String, Void, Bitmap> {
        /**
         * Taken from loginEntity when the task is created, so the task needs loginEntity to be set
         * first.
         */
        String url = loginEntity.getUser_head_img().toString();
        @Override
        protected Bitmap doInBackground(String... uri) {
                // The OkHttpUtils call queues its own request and returns at once, so this method
                // returns null before the file arrives; the image is set in the callback.
                OkHttpUtils
                        .get()
                        .url(url)
                        .build()
                        .execute(new FileCallBack(context.getExternalCacheDir().getAbsolutePath(), MyPersonalActivity.this.user_id+".jpeg")
                        {

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Log.v("头像失败", e.toString());
                            }

                            @Override
                            public void onResponse(File response, int id) {
                                Log.v("头像成功", response.toString());
                                // Decodes the saved file and puts it in the header; a failed
                                // download only logs.
                                Bitmap bitmap = BitmapFactory.decodeFile(response.getPath());
                                img_head.setImageBitmap(bitmap);
                            }
                        });
                Log.v("发送:", url + "--");
            return null;
        }
    }
    /**
     * Builds one row per owned device, then one per ordinary device, then a final add-device row,
     * and replaces the adapter.
     */
    private void initdata() {
        listItem = new ArrayList<HashMap<String, Object>>();
        // During init() no data is loaded yet, so only the add-device row is shown.
        if (first == 1) {
            for (int i = 0; i < 1; i++) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("ItemTitle", "添加设备");
                map.put("ItemImage", R.mipmap.loack_msg);
                listItem.add(map);
            }
        } else {

            // Example: 2 owned and 3 ordinary devices give 6 rows; rows 0 and 1 are owned devices,
            // rows 2 to 4 are ordinary devices at index i - 2, and row 5 is add-device.
            for (int i = 0; i < loginData.getDeviceList().size() +loginData.getOrdinaryDeviceList().size()+ 1; i++) {
                HashMap<String, Object> map = new HashMap<String, Object>();

                // With one of the lists empty, the other fills rows 0 to size - 1 and the row at
                // its size is add-device; with both empty only row 0, add-device, is built.
                if (loginData.getOrdinaryDeviceList().size()==0&&loginData.getDeviceList().size()!= 0) {
                    if (i == loginData.getDeviceList().size()){
                        map.put("ItemTitle", "添加设备");
                        map.put("ItemImage", R.mipmap.loack_msg);}
                    else {
                        map.put("ItemTitle", loginData.getDeviceList().get(i).getDevice_name());
                        map.put("ItemText", loginData.getDeviceList().get(i).getDevice_model());
                        map.put("ItemImage", R.mipmap.loack_msg);
                    }}
                else if (loginData.getDeviceList().size()==0&&loginData.getOrdinaryDeviceList().size()!= 0) {
                    if (i == loginData.getOrdinaryDeviceList().size())
                    {map.put("ItemTitle", "添加设备");
                        map.put("ItemImage", R.mipmap.loack_msg);}
                    else {
                        map.put("ItemTitle", loginData.getOrdinaryDeviceList().get(i).getDevice_name());
                        map.put("ItemText", loginData.getOrdinaryDeviceList().get(i).getDevice_model());
                        map.put("ItemImage", R.mipmap.loack_msg);
                    }
                }
                else if (loginData.getDeviceList().size()==0&&loginData.getOrdinaryDeviceList().size()==0){
                    map.put("ItemTitle", "添加设备");
                    map.put("ItemImage", R.mipmap.loack_msg);
                }
                else if (loginData.getDeviceList().size() != 0 && loginData.getOrdinaryDeviceList().size() != 0) {
                    if (i == loginData.getDeviceList().size() + loginData.getOrdinaryDeviceList().size()) {
                        map.put("ItemTitle", "添加设备");
                        map.put("ItemImage", R.mipmap.loack_msg);
                    } else if (i < loginData.getDeviceList().size()) {
                        map.put("ItemTitle", loginData.getDeviceList().get(i).getDevice_name());
                        map.put("ItemText", loginData.getDeviceList().get(i).getDevice_model());
                        map.put("ItemImage", R.mipmap.loack_msg);
                    } else {
                        map.put("ItemTitle", loginData.getOrdinaryDeviceList().get(i - loginData.getDeviceList().size()).getDevice_name());
                        map.put("ItemText", loginData.getOrdinaryDeviceList().get(i - loginData.getDeviceList().size()).getDevice_model());
                        map.put("ItemImage", R.mipmap.loack_msg);
                    }
                }
                listItem.add(map);
            }}
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mFrameLayout = findViewById(R.id.ptr_class);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        myAdapter = new MyAdapter(MyPersonalActivity.this, listItem);
        recyclerView.setAdapter(myAdapter);
        // After a failed request rows are shown but taps are ignored, since no listener is
        // attached.
        if (network) {
            myAdapter.setOnItemClickListener(this);
        }
    }


    @Override
    protected void init() {
        context = this;
        // first is 1 only for this call, so initdata() builds the placeholder row without touching
        // loginData, which is still null.
        first = 1;
        initdata();
        first++;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.setDrawerLockMode(1);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.user_portrait, R.string.user_nickname);
        toggle.syncState();
        // The lock keeps swipes from opening the drawer, and the toggle then won't open it either:
        // the toolbar's drawer button opens it itself.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(GravityCompat.START);
            }
        });

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The header view holds the name, phone and head image that the callbacks update.
        View headerLayout = navigationView.getHeaderView(0);
        layoutInflater = (LinearLayout) headerLayout.findViewById(R.id.personal_information);
        layoutInflater.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setClass(MyPersonalActivity.this, PersonalCenterAC.class);
                Bundle bundle = new Bundle();
                // Same cache path DownTask writes to.
                String f = context.getExternalCacheDir().getAbsolutePath() + "/" + user_id + ".jpeg";
                Bitmap bm = BitmapFactory.decodeFile(f);
                bundle.putString("user_name", user_name.getText().toString());
                bundle.putString("user_phone", user_phone.getText().toString());
                // loginEntity is null until the first reply arrives, so issued_out is only passed
                // after a load.
                if (loginEntity != null) {
                    bundle.putInt("issued_out", loginEntity.getIssued_out());
                }
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        LoginBen s = new LoginBen();
        s.getRetCode();
        user_name = (TextView) headerLayout.findViewById(R.id.user_name);
        user_phone = (TextView) headerLayout.findViewById(R.id.user_phone);
        img_head = (ImageView) headerLayout.findViewById(R.id.img_head);
        shapeLoadingDialog = new ShapeLoadingDialog.Builder(this)
                .loadText("加载中...")
                .build();
        // Preferences named "gestures" hold the saved user_name and masked user_phone.
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "gestures");


                // Shows the head image cached by an earlier download, if there is one, before any
                // request finishes.
                Bitmap  bitmap = BitmapFactory.decodeFile(context.getExternalCacheDir().getAbsolutePath() + "/" + user_id + ".jpeg");
                if (bitmap != null) {
                    img_head.setImageBitmap(bitmap);
                }



        // Cached values, empty on first use, shown until the reply replaces them.
        user_name.setText(sharedPreferencesHelper.getStringSharedPreference("user_name", ""));
        user_phone.setText(sharedPreferencesHelper.getStringSharedPreference("user_phone", ""));

    }



    @Override
    protected void unInit() {

    }

    @Override
    public void onBackPressed() {

        // An open drawer is closed first. Otherwise the screen closes, back to the mine tab that
        // opened it.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }



    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_camera) {
            drawer.closeDrawer(GravityCompat.START);
            toolbar.setTitle("我的设备");
        } else if (id == R.id.nav_gallery) {
            toolbar.setTitle("消息");
        } else if (id == R.id.nav_slideshow) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "021-55501234"));
            // NEW_TASK lets the dialer open as its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        } else if (id == R.id.nav_manage) {
            toolbar.setTitle("设置");

        }

        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onItemClick(View view, int position) {
        System.out.println("点击了第" + position + "行");
        // The add-device row sits at index owned count plus ordinary count.
        if (position == loginData.getDeviceList().size() +loginData.getOrdinaryDeviceList().size()) {
        }

        else {
            Intent intent = new Intent(this, LockInformationAC.class);
            Bundle bundle = new Bundle();
            // With 2 owned devices, position 3 is ordinary device 1 (3 - 2).
            if (position < loginData.getDeviceList().size())
            {bundle.putString("lock_name", loginData.getDeviceList().get(position).getDevice_name());
                // lock_id is set before starting the screen that uses it.
                lock_id=loginData.getDeviceList().get(position).getDevice_code();
            }
            else
            {
                bundle.putString("lock_name", loginData.getOrdinaryDeviceList().get(position-loginData.getDeviceList().size()).getDevice_name());
                lock_id=loginData.getOrdinaryDeviceList().get(position-loginData.getDeviceList().size()).getDevice_code();
            }
            Log.v("lock_id", lock_id);


            intent.putExtras(bundle);
            startActivity(intent);

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();


        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Stops later loads from jumping to the default device again.
        first_lock = 1;
        user_name.setText(sharedPreferencesHelper.getStringSharedPreference("user_name", ""));
        Bitmap  bitmap = null;

            bitmap = BitmapFactory.decodeFile(context.getExternalCacheDir().getAbsolutePath() + "/" + user_id + ".jpeg");
        if (bitmap==null){
            Log.v("没有上传头像", "默认");
        }else {
            img_head.setImageBitmap(bitmap);
        }
        // The reply rebuilds the list and header; the loading dialog is not shown for this reload.
        GetMyPersonal(user_id);
    }
}
