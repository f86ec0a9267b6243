/*
 * An abstract base for the app's screens that sets up each window and holds session data shared by
 * every screen in static fields. In onCreate, a restored state Bundle that carries a "token"
 * string makes the activity skip its own setup and open WelComActivity in a cleared task.
 * Otherwise it inflates the subclass layout from getLayout, styles the window, registers itself in
 * the static list, binds views and then calls init. onDestroy undoes the registration and calls
 * unInit. Touch handling drops any ACTION_DOWN that comes within 500 ms of the last accepted one,
 * measured across all activities.
 */
package com.example.dell.xiaoyu.ui.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.example.dell.xiaoyu.R;
import com.gyf.barlibrary.ImmersionBar;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * The statics below are process-wide and are not written to the Bundle, so after the process
     * is recreated they are back at their initial values.
     */
    public static Boolean isForeground;
    private Context context;
    /**
     * Activities that finished normal setup in onCreate and have not yet been destroyed; closeAll
     * walks this list.
     */
    public static ArrayList<Activity> list = new ArrayList<Activity>();
    public static String user_id = "";
    public static String user_name;
    // 姓名
    public static String true_name;
    // 手机号
    public static String user_phone;
    /**
     * Evaluated once, when the class is loaded, from the external storage root.
     */
    public static String user_img_path = Environment.getExternalStorageDirectory().getPath() + "/xinghedata";
    public static String scence_id;
    public static String lock_attribute;
    public static String employees_total_num;
    public static String enterprise_note;
    public static String lock_id;
    public static String equipment_id;
    // 公司名字
    public static String enterprise_name;
    // 企业类型
    public static String enterprise_type_name;

    public static int lock_num = 0;
    public static int enterprise_lock_num = 0;
    public static int reg_type = 0;
    public static int page_type = 0;
    // 公司ID
    public static String enterprise_id;
    public static int account_type = 0;
    public static ArrayList list_company_id;
    public static ArrayList list_company_name;

    public static Map<String, Object> submitmap;
    public static int sequence = 1;
    public static int master = 0;
    public static int camera;
    public static String status = "";
    public static int issued_out = 0;
    // 是否启用设备推送功能
    public static boolean deviceMsgStatus = false;
    // 是否启用账户信息推送功能
    public static boolean accountMsgStatus = false;
    // 是否启用门禁操作信息推送功能
    public static boolean lockOperateMsgStatus = false;
    // 是否可以操作
    public static boolean operation = false;
    public static boolean isPermission = false;

    /**
     * Set to true only in the restore branch of onCreate, where neither the layout nor init is
     * run.
     */
    public boolean isKill = false;

    /**
     * 获取布局文件
     *
     * @return 布局文件id
     */
    protected abstract int getLayout();

    /**
     * 初始化
     */
    protected abstract void init();

    protected abstract void unInit();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.e("123", "bundle:" + savedInstanceState);
        // A non-null "token" in the saved state marks the process-restore case; any other Bundle,
        // or none, takes the normal setup path.
        if (savedInstanceState != null && savedInstanceState.getString("token") != null) {
            Log.e("1231", savedInstanceState.getString("token"));
            isKill = true;
            // The restored token becomes the shared equipment_id before the app restarts at the
            // welcome screen.
            equipment_id = savedInstanceState.getString("token");
            if (savedInstanceState.getString("token") != null) {
                Intent intent = new Intent(this, WelComActivity.class);
                // NEW_TASK combined with CLEAR_TASK removes the existing task's activities, so the
                // restored back stack is replaced by the welcome flow.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        } else {
            // The layout must be set before ButterKnife.bind runs, or the bound views would not be
            // found.
            setContentView(getLayout());
            ImmersionBar.with(this).navigationBarColor(R.color.text_hint).init(); //初始化

            context = this;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // Only instances that take this branch are registered, so closeAll never finishes a
            // restore-branch instance.
            list.add(this);
            ButterKnife.bind(this);
            // init runs last so subclasses can use the @BindView fields and the context that were
            // just set.
            init();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unInit is also called for instances that took the restore branch and never ran init.
        list.remove(this);
        unInit();
        ImmersionBar.with(this).destroy();
    }

    // 关闭所有的activity
    public static void closeAll() {

        // finish is called on each entry; entries are removed from the list in onDestroy, not in
        // this loop.
        for (Iterator it = list.iterator(); it.hasNext(); ) {
            Activity activity = (Activity) it.next();
            activity.finish();
        }
    }


    /**
     * 隐藏底部系统菜单栏
     */
    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            // API levels above HONEYCOMB and below KITKAT take this branch; HONEYCOMB and earlier
            // leave the window unchanged.
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            //FLAG_HIDE_NAVIGATION 隐藏下方3个按钮； FLAG_FULLSCREEN 全屏； FLAG_IMMERSIVE_STICKY 和屏幕边沿滑动取消隐藏
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    public static boolean hasNavBar(Context context) {
        Resources res = context.getResources();
        // A result of 0 means the framework has no config_showNavigationBar boolean, so the
        // fallback branch decides.
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId != 0) {
            boolean hasNav = res.getBoolean(resourceId);
            // check override flag
            String sNavBarOverride = getNavBarOverride();
            // The property overrides the resource: "1" means hardware keys, so no nav bar, and "0"
            // forces one; null or any other value keeps the resource value.
            if ("1".equals(sNavBarOverride)) {
                hasNav = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNav = true;
            }
            return hasNav;
        } else { // fallback
            // With no resource to read, a device without a permanent menu key is assumed to have
            // an on-screen nav bar.
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }

    /**
     * Reads the hidden SystemProperties.get("qemu.hw.mainkeys") by reflection and returns null
     * below KITKAT or if any Throwable is thrown.
     */
    private static String getNavBarOverride() {
        String sNavBarOverride = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Class c = Class.forName("android.os.SystemProperties");
                Method m = c.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                sNavBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable e) {
            }
        }
        return sNavBarOverride;
    }

    /**
     * 之前的连击时间
     */
    private static long lastClickTime = System.currentTimeMillis();

    /**
     * 连击的时间间隔
     */
    private static final int INTERVAL_TIME = 500;


    /**
     * 防止按钮连续点击
     *
     * @return 是否为重复点击
     */
    public static boolean isFastDoubleClick() {
        // Rejected taps do not move lastClickTime, so the window counts from the last accepted
        // tap: accepted at 1000, tap at 1300 gives 300 (rejected), tap at 1600 gives 600
        // (accepted). A negative interval, such as after a clock change, is accepted and resets
        // the base.
        long time = System.currentTimeMillis();
        long interval = time - lastClickTime;
        //连击时间在 0 到间隔之间
        if (0 <= interval && interval <= INTERVAL_TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true swallows only the DOWN; the later MOVE and UP events of that gesture are
        // still passed to super.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //判断是否重复点击
            if (isFastDoubleClick()) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

}
