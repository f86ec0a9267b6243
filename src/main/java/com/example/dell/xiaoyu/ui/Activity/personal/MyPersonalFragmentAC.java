/*
 * Drives the main drawer screen: it shows the signed-in user's name, masked phone and avatar in
 * the navigation header, fetches the profile from the server and routes drawer and toolbar
 * actions. init fills the header from SharedPreferences first. MyPersonalFragment then posts a
 * request whose reply goes to MyStringCallback, which overwrites the BaseActivity static profile
 * fields, saves them back to preferences and starts DownTask and DownLogoTask. Images are cached
 * as JPEG files in the external cache directory, named by user or enterprise id, and init,
 * onRestart and the header click all read the avatar from that path. onRestart repeats the refresh
 * whenever the activity returns to the foreground.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.SharedPreferencesHelper;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Fragment.PersonalSetFragment;
import com.example.dell.xiaoyu.ui.other.CheckPermissionUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class MyPersonalFragmentAC extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {


    /**
     * Assigned to this activity in init; used for cache directory paths and for starting
     * activities.
     */
    private Context context;
    private Toolbar toolbar;
    private DrawerLayout drawer;
    private PersonalSetFragment personalSetFragment;
    private ImageView imageView;
    private TextView name, phone;
    private LinearLayout layoutInflater;
    private int REQUEST_CODE = 111;
    /**
     * Starts as an empty placeholder Fragment; changeFragment replaces it with the fragment it
     * last showed, so the next switch hides that one.
     */
    private Fragment mContentFragment = new Fragment();                          //转Fragment
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * make_phone holds the masked phone shown in the header; user_img and logo hold the image URLs
     * from the latest response and are read when the download tasks are constructed.
     */
    private String make_phone, user_img, logo;
    /**
     * Filled from the response's issued_out and passed on to PersonalCenterAC; it stays 0 until a
     * response has been parsed.
     */
    private int issued_out;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests the profile as soon as the activity is created; the response updates the header
        // views and the stored preferences.
        MyPersonalFragment();
        JPushInterface.getAlias(context, sequence);
    }

    @Override
    protected int getLayout() {
        return R.layout.mypresonal_acc;
    }

    @Override
    protected void init() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("我的设备");
        setSupportActionBar(toolbar);
        context = this;
        personalSetFragment = new PersonalSetFragment();
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.user_portrait, R.string.user_nickname);
        toggle.syncState();
        // With the indicator disabled the toggle no longer opens the drawer on its own, so the
        // navigation click listener below must call openDrawer itself.
        toggle.setDrawerIndicatorEnabled(false);
        toggle.setHomeAsUpIndicator(R.mipmap.drawer);
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(GravityCompat.START);
            }
        });

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        View headerView = navigationView.getHeaderView(0);

        // Tapping the header's personal information row opens PersonalCenterAC with the header's
        // current name and phone text plus issued_out.
        layoutInflater = (LinearLayout) headerView.findViewById(R.id.personal_information);
        layoutInflater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyPersonalFragmentAC.this, PersonalCenterAC.class);
                Bundle bundle = new Bundle();
                Bitmap bitmap = BitmapFactory.decodeFile(context.getExternalCacheDir().getAbsolutePath() + "/" + BaseActivity.user_id + ".jpeg");
                // Read from the TextViews, so the phone passed on is the masked form, not the full
                // number.
                bundle.putString("user_name", name.getText().toString());
                bundle.putString("user_phone", phone.getText().toString());
                bundle.putInt("issued_out", issued_out);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // These views are looked up after the click listener is registered; the listener reads
        // them only when tapped, which happens after this point.
        name = (TextView) headerView.findViewById(R.id.user_name);
        phone = (TextView) headerView.findViewById(R.id.user_phone);
        imageView = (ImageView) headerView.findViewById(R.id.img_head);
        // The "gestures" preferences file holds the cached profile; enterprise keys are prefixed
        // with user_id so each account keeps its own company values.
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "gestures");

        // decodeFile returns null when no avatar has been downloaded yet, leaving the layout's
        // default image in place.
        Bitmap bitmap = BitmapFactory.decodeFile(context.getExternalCacheDir().getAbsolutePath() + "/" + BaseActivity.user_id + ".jpeg");
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        user_name = sharedPreferencesHelper.getStringSharedPreference("user_name", "");
        name.setText(user_name);

        user_phone = sharedPreferencesHelper.getStringSharedPreference("user_phone", "");
        enterprise_name = sharedPreferencesHelper.getStringSharedPreference(user_id + "enterprise_name", "");
        enterprise_id = sharedPreferencesHelper.getStringSharedPreference(user_id + "enterprise_id", "");
        // 100 is the value used when no account type has been stored.
        account_type = sharedPreferencesHelper.getintSharedPreference("account_type", 100);

        // Keeps the first three and last digits and hides the middle four, e.g. "13812345678"
        // becomes "138****5678"; a non-empty phone must have at least seven characters or
        // substring throws.
        if (user_phone.length() != 0) {
            make_phone = user_phone.substring(0, 3) + "****" + user_phone.substring(7, user_phone.length());
        } else {
            make_phone = "";
        }
        phone.setText(make_phone);
    }

    @Override
    protected void unInit() {

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        // nav_gallery only retitles the toolbar, nav_slideshow opens the dialer with a fixed
        // number (ACTION_DIAL does not place the call), and nav_manage shows the settings
        // fragment.
        if (id == R.id.nav_gallery) {
            toolbar.setTitle("消息");
        } else if (id == R.id.nav_slideshow) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "021-55501234"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (id == R.id.nav_manage) {
            toolbar.setTitle("设置");
            changeFragment(mContentFragment, personalSetFragment);
        }
        // Every item closes the drawer, and returning true marks the item as selected.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Adds the target fragment on first use and only shows it afterwards; hiding rather than
     * replacing keeps each fragment's state between switches.
     */
    public void changeFragment(Fragment from, Fragment to) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (!to.isAdded()) {
            // 先判断是否被add过
            transaction.hide(from).add(R.id.content, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
        } else {
            transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
        }
        mContentFragment = to;
    }

    //数据请求
    public void MyPersonalFragment() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", user_id);
        params.put("navigation", "1");

        // TESTSERVICES is a format template into which the endpoint path is substituted.
        final String url = String.format(NetField.TESTSERVICES, "user/getFindOneAndListFindDevice?");
        OkHttpUtils
                .post()
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the name that onResponse saved; the phone is not refreshed here, but the request
        // below resets both.
        name.setText(sharedPreferencesHelper.getStringSharedPreference("user_name", ""));
        Bitmap bitmap = BitmapFactory.decodeFile(context.getExternalCacheDir().getAbsolutePath() + "/" + BaseActivity.user_id + ".jpeg");
        if (bitmap == null) {
            Log.v("没有上传头像", "默认");
        } else {

            imageView.setImageBitmap(bitmap);
        }
        MyPersonalFragment();
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first; otherwise the home screen is launched instead of
        // finishing, so this activity stays in the back stack.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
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
        //加入企业二维码扫描
        if (item.getItemId() == R.id.zxing) {
            // Scanning is only set up when no enterprise is cached; missing permissions are
            // requested with request code 120, and when none are missing nothing further happens
            // here.
            if (enterprise_name.equals("")) {
                String[] per = CheckPermissionUtils.checkPermission(this);
                if (per.length != 0) {
                    ActivityCompat.requestPermissions(this, per, 120);
                }
            } else {
                Toast.makeText(this, "您已加入企业", Toast.LENGTH_LONG).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int i) {
            // Failure only logs and shows a toast; the header keeps the values loaded from
            // preferences.
            e.printStackTrace();
            Log.v("主页获取失败，失败返回值--", call.toString() + "++++" + e.toString());
            Toast.makeText(MyPersonalFragmentAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String s, int i) {
            Log.v("通讯成功，数据--：", s.toString());
            try {
                // Expects a data.entity object; a missing key or wrong type throws a JSONException
                // caught below, and because the steps run in order, fields assigned before the
                // failure keep their new values.
                JSONObject jsonObject = new JSONObject(s).getJSONObject("data");
                JSONObject object = jsonObject.getJSONObject("entity");
                BaseActivity.user_name = object.getString("user_name");
                BaseActivity.user_phone = object.getString("mobile_phone");
                issued_out = object.getInt("issued_out");
                // A phone shorter than seven characters throws here, and the catch below then
                // skips the header update, saving and the image downloads.
                make_phone = BaseActivity.user_phone.substring(0, 3) + "****" + BaseActivity.user_phone.substring(7, BaseActivity.user_phone.length());

                name.setText(BaseActivity.user_name);
                phone.setText(make_phone);

                BaseActivity.enterprise_name = object.getString("company_name");
                BaseActivity.enterprise_id = object.getString("company_code");
                // Persisted so that init can show these values on the next launch before any
                // response arrives.
                sharedPreferencesHelper.put("user_name", BaseActivity.user_name);
                sharedPreferencesHelper.put("user_phone", BaseActivity.user_phone);
                sharedPreferencesHelper.put(BaseActivity.user_id + "enterprise_name", BaseActivity.enterprise_name);
                sharedPreferencesHelper.put(BaseActivity.user_id + "enterprise_id", BaseActivity.enterprise_id);
                user_img = object.getString("user_head_img");
                logo = object.getString("logo");
                // The avatar is downloaded whenever the URL is non-empty.
                if (user_img.length() != 0) {
                    String url = user_img.toString();
                    new DownTask().execute(url);
                }
                // The logo check also excludes the text "null", which getString yields for a JSON
                // null.
                if (logo.length() != 0 && !logo.equals("null")) {
                    String url = logo.toString();
                    new DownLogoTask().execute(url);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //个人头像下载线程
    public class DownTask extends AsyncTask<String, Void, Bitmap> {
        /**
         * The URL is taken from user_img when the task is constructed, not from the argument
         * passed to execute.
         */
        String url = user_img.toString();

        @Override
        protected Bitmap doInBackground(String... params) {
            // OkHttpUtils runs the download asynchronously, so doInBackground returns null
            // immediately, before the file arrives.
            OkHttpUtils
                    .get()
                    .url(url)
                    .build()
                    .execute(new FileCallBack(context.getExternalCacheDir().getAbsolutePath(), BaseActivity.user_id + ".jpeg") {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.v("个人头像失败", e.toString());
                        }

                        @Override
                        public void onResponse(File response, int id) {
                            Log.v("个人头像成功", response.toString());
                            // Decodes the freshly saved file so the header shows the new avatar
                            // without waiting for onRestart.
                            Bitmap bitmap = BitmapFactory.decodeFile(response.getPath());


                            imageView.setImageBitmap(bitmap);
                        }
                    });
            Log.v("发送:", url + "--");
            return null;
        }
    }

    //logo下载线程
    public class DownLogoTask extends AsyncTask<String, Void, Bitmap> {
        String url = logo.toString();

        @Override
        protected Bitmap doInBackground(String... params) {
            OkHttpUtils
                    .get()
                    .url(url)
                    .build()
                    .execute(new FileCallBack(context.getExternalCacheDir().getAbsolutePath(), BaseActivity.enterprise_id + ".jpeg") {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.v("企业logo失败", e.toString());
                        }

                        @Override
                        public void onResponse(File response, int id) {
                            Log.v("企业logo成功", response.toString());
                        }
                    });
            Log.v("发送:", url + "--");
            return null;
        }
    }

    //菜单打开时显示图标
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (menu != null) {
            // Calls MenuBuilder's setOptionalIconsVisible through reflection so overflow items
            // show their icons; any failure is only printed and the menu opens without icons.
            if (menu.getClass().getSimpleName().equalsIgnoreCase("MenuBuilder")) {
                try {
                    Method m = menu.getClass().getDeclaredMethod(
                            "setOptionalIconsVisible", Boolean.TYPE);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return super.onMenuOpened(featureId, menu);
    }

}
