/*
 * Runs the home screen that lists a signed-in user's locks, filtered by the selected family or
 * company and by room, and also shows pending join requests, recommendations and an app-update
 * flow. onResume starts the main request. Its TAG 3 reply fills dataBean and static BaseActivity
 * fields, then chains the ad request (TAG 7), whose reply renders through initdata and rommlist
 * and then starts the version check (TAG 4). The TAG field routes every reply; dataBean,
 * selectItem, code and lick_romm are shared by initdata, rommlist, the swipe handlers and the
 * click handlers, and the selection is saved per user in shared preferences. Scan results come
 * back through onActivityResult and are routed by their text into different requests. An update is
 * downloaded on a worker thread, reported through a Handler, and installed only after its signing
 * certificates match the running app's.
 */
package com.example.dell.xiaoyu.ui.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.ADBean;
import com.example.dell.xiaoyu.bean.MainNewJson;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.APKVersionCodeUtils;
import com.example.dell.xiaoyu.tools.DensityUtils;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.SharedPreferencesHelper;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.Login.MainActivity;
import com.example.dell.xiaoyu.ui.Activity.Login.UserAgreementAC;
import com.example.dell.xiaoyu.ui.Activity.OfficeSupplies.OfficeSuppliesActivity;
import com.example.dell.xiaoyu.ui.Activity.OfficeSupplies.OfficeSuppliesListActivity;
import com.example.dell.xiaoyu.ui.Activity.enterprise.EnterpriseDetailAC;
import com.example.dell.xiaoyu.ui.Activity.enterprise.InviteAC;
import com.example.dell.xiaoyu.ui.Activity.family.Event.MessageEvent;
import com.example.dell.xiaoyu.ui.Activity.personal.EnterpriseCodeAC;
import com.example.dell.xiaoyu.ui.Activity.personal.EnterpriseiIormationAC;
import com.example.dell.xiaoyu.ui.Activity.personal.JoinEnterpriseAC;
import com.example.dell.xiaoyu.ui.Activity.personal.LockInformationAC;
import com.example.dell.xiaoyu.ui.Activity.personal.RecommendDetailAC;
import com.example.dell.xiaoyu.ui.Activity.personal.RoomManagementAC;
import com.example.dell.xiaoyu.ui.Activity.personal.ScanDeviceResult;
import com.example.dell.xiaoyu.ui.Activity.personal.Search_AC;
import com.example.dell.xiaoyu.ui.Activity.scan.CaptureActivity;
import com.example.dell.xiaoyu.ui.Activity.scence.InviteAC2;
import com.example.dell.xiaoyu.ui.Activity.scence.ScenceAC;
import com.example.dell.xiaoyu.ui.Activity.scence.ScenceDetailAC;
import com.example.dell.xiaoyu.ui.Activity.scence.ScenceJoinReqAC;
import com.example.dell.xiaoyu.ui.adapter.MainHomeNameAdapter;
import com.example.dell.xiaoyu.ui.adapter.MainLockAdapter;
import com.example.dell.xiaoyu.ui.adapter.ReCommendAdapter;
import com.example.dell.xiaoyu.ui.listener.MyItemClickListener;
import com.example.dell.xiaoyu.ui.other.CheckPermissionUtils;
import com.example.dell.xiaoyu.ui.other.Constant;
import com.example.dell.xiaoyu.ui.other.LoadingDialog;
import com.example.dell.xiaoyu.ui.other.MyDownLoadDialog;
import com.example.dell.xiaoyu.ui.other.OkDialog;
import com.example.dell.xiaoyu.ui.other.OkDialogLock;
import com.example.dell.xiaoyu.ui.other.VersionUpdateDialog;
import com.example.dell.xiaoyu.ui.other.VersionUtil;
import com.example.dell.xiaoyu.ui.view.CustomView4Scroll;
import com.example.dell.xiaoyu.ui.view.ShapeLoadingDialog;
import com.example.zhouwei.library.CustomPopWindow;
import com.luck.picture.lib.tools.ScreenUtils;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.Call;

import org.angmarch.views.NiceSpinner;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the click listener for its own views, as the left or right swipe listener of the content
 * area (which moves between room tabs), and as the item-click listener of the recommendation grid.
 */
public class DeviceNewFragment extends Fragment implements View.OnClickListener, CustomView4Scroll.OnScrollDirectionListener, ReCommendAdapter.OnItemClickLitener {
    /**
     * Data source for the device-type spinner, which init hides. It holds only the single "all
     * devices" entry added in onCreateView.
     */
    private List list;
    private RecyclerView re_hometype;
    private LinearLayout re_main_set;
    /**
     * Place entries shown in the header, rebuilt by initdata with family maps first and then
     * company maps. selectItem indexes this order. A family map has no company_name key, which is
     * how later code tells the two kinds apart.
     */
    private ArrayList<HashMap<String, Object>> arrayList;
    /**
     * Room tabs for the current place. Entry 0 is always the "all" tab with id 0, and the
     * remaining entries hold location ids whose company_code matches code.
     */
    private ArrayList<HashMap<String, Object>> listItem222 = new ArrayList<>();
    private int themeIndex;
    /**
     * Index into arrayList of the selected place, saved under user_id + "selectItem". initdata
     * resets it to 0 when it is past the end.
     */
    private int selectItem = 0;
    private LinearLayout.LayoutParams layoutParams;
    private RecyclerView recyclerView;
    private TextView tv_home;
    private ImageView img_main_jt;
    private GridLayoutManager layoutManager;
    /**
     * Set false when a scan returns with any result other than cancel, so the next onResume skips
     * the reload once and then sets it back to true.
     */
    private boolean re_data = true;
    private TextView tv_lock_num;
    private LoadingDialog loadingDialog;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Header name restored from preferences before the first reply arrives. It defaults to the "my
     * home" text when nothing is saved for this user.
     */
    private String item_lick_name;
    private RecyclerView.ItemDecoration gridItemDecoration;
    private ShapeLoadingDialog shapeLoadingDialog;
    private MainNewJson mainNewJson;
    /**
     * Decides how the callbacks parse the next reply. Every request here sends the same id, so
     * this field is the only routing key. MyStringCallback copies it when the request is sent.
     * MyStringCallback2 reads it when the reply arrives, so a second request must not start while
     * its reply is still pending unless both expect the same handling.
     */
    private int TAG;
    private MainNewJson.DataBean dataBean;
    private MainNewJson.DataBean.DeviceListBean deviceListBean;
    private MainNewJson.DataBean.CompanyInfoBean companyInfoBean;
    private MainNewJson.DataBean.LocationInfoBean locationInfoBean;
    private MainNewJson.DataBean.FamilyInfoBean familyInfoBean;
    private MainNewJson.DataBean.UserCompanyApplyInfoBean userCompanyApplyInfoBean;
    private String user_img_path;
    /**
     * Last scanned code. GETEnterpriseCodeAC sends it and the TAG 1 reply forwards it, so it must
     * not change between those two steps.
     */
    private String result;
    private Button btnLogin;
    private ImageView img_add;
    /**
     * Path of the downloaded APK. It is written on the download thread and read later on the main
     * thread by installNewVersion and by the request-code 10001 branch of onActivityResult.
     */
    private String locFile;
    private LinearLayout root;
    private Context context;
    /**
     * Request code for scans opened from the add menu. addDevice and the request-code 1 branch
     * pass the literal 1028, so all of those scans land in this branch of onActivityResult.
     */
    private static final int REQ_CODE = 1028;
    private CustomPopWindow mCustomPopWindow;
    private MyDownLoadDialog myDialog;
    /**
     * True when a non-empty user_id is stored. It gates the reload in onResume, pull-to-refresh
     * and every menu action that needs an account.
     */
    private boolean isLogin;
    private SwipeRefreshLayout swipeRefreshView;
    /**
     * Static copy of the full, unfiltered device list from the last TAG 3 reply. Each reply
     * replaces it with a new list.
     */
    public static ArrayList arrayListlock;
    private LinearLayout ly_null_lock;
    private TextView tv_null_lock;
    /**
     * Adapter rows for the devices left after filtering. initdata replaces it with a new list on
     * every render.
     */
    private static ArrayList<HashMap<String, Object>> listItem;
    /**
     * Devices of the selected place and room, in the same order as the adapter rows. The
     * item-click listener and goToLockInfor index it by adapter position.
     */
    ArrayList<MainNewJson.DataBean.DeviceListBean> deviceList;
    private Button btn_verify_ok, btn_verify_no;
    /**
     * Filled by the TAG 4 reply. versionPath is the download address, and versionName is also what
     * updateLater stores.
     */
    private String versionPath, versionName;
    /**
     * role_code of the selected place. Value 1 shows the management icon, the room settings entry
     * and the add-device card. Any other value hides them.
     */
    private int role;
    private void lick() {
    }
    private TextView verify_title, verify_note;
    /**
     * True when the selected company has unreviewed item requests. It is passed to
     * OfficeSuppliesActivity.
     */
    private boolean hasNewApprove;
    private View view1 = null;

    /**
     * Rect reused on every app-bar offset change to set the clip bounds of the message view.
     */
    private Rect tmp = new Rect();
    /**
     * Adapter position of the last tapped device, read by goToLockInfor both directly and from the
     * TAG 6 reply.
     */
    private int curPos = 0;
    private int screenWidth;

    private TextView tv_null_tip;

    /**
     * Request code for the scan started from the enterprise popup. Its branch accepts only
     * 18-character codes that start with "CP" as company codes.
     */
    private static final int REQ_ENTER = 1020;
    private TextView tv_place_item_title;
    private TextView tv_place_item_new;
    private TextView tv_place_item_num;
    private RelativeLayout tool_bar;

    private RelativeLayout ly_article;
    private LinearLayout ly_main_home;

    private LinearLayout ly_unLogin;
    private LinearLayout ly_unLogin_tip;

    private LinearLayout ly_recomend;
    private RecyclerView recyclerView2;
    private ReCommendAdapter recomendAdapter;
    /**
     * Copied from userInfo.enable_recommen in the TAG 3 reply. Zero hides the recommendation
     * section, and any other value shows it.
     */
    private int enable_recommen;

    private ImageView img_search, img_main_scence;
    private LinearLayout c_iv;
    private CustomPopWindow mCustomPopWindow4Up;

    private AppBarLayout app_bar;

    /**
     * Location id of the selected room tab, where 0 means all rooms. When it is non-zero, initdata
     * drops devices with any other user_location_id and hides the item card.
     */
    private int lick_romm;

    /**
     * Set by a "delete" event so the next initdata moves the selection back one place before
     * rendering.
     */
    private boolean hasDel = false;

    private View message_view;
    private GridLayoutManager layoutManager2;

    private NiceSpinner niceSpinner;

    /**
     * Recommendation entries, parsed from the TAG 7 reply only while recomendAdapter has not been
     * created yet.
     */
    private List<ADBean> ads = new ArrayList<>();
    /**
     * Code of the selected family or company. Codes starting with "CP" are routed to company
     * screens in handleLogic, onClick and the scan handling.
     */
    private String code;
    private View view;
    private CustomView4Scroll relativeLayout;

    private MainNewJson.DataBean.UserCompanyApplyInfoBean userCompanyApplyInfoBean2;
    /**
     * Id of the join request on the verification card, sent by postApply. It always comes from the
     * first entry of the apply list.
     */
    private long curApplyId;
    /**
     * Set by the first successful TAG 4 reply, so later TAG 7 replies do not request the version
     * again.
     */
    private boolean hasPopUpdate = false;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in a field and reused when onCreateView runs again for the
        // same fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.device_new_fragment, container, false);
        }
        // A reused view may still be attached to the previous container. A view can have only one
        // parent, so returning it while attached would make the framework throw when it adds the
        // view again.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        context=getActivity();
        // The selected place code and room are reset here, and initdata fills them in again from
        // the next reply.
        code="";
        lick_romm=0;

        init();
        lick();
        niceSpinner.setBackgroundColor(0x00000000);
        list = new ArrayList<>();
        arrayListlock=new ArrayList<>();
        list.add("全部设备");
        niceSpinner.attachDataSource(list);
        // Login is inferred only from a non-empty stored user_id. No token or server check happens
        // here.
        if (sharedPreferencesHelper.getStringSharedPreference("user_id", "").length() != 0) {
            isLogin = true;
        } else {
            isLogin = false;
        }
        if (!isLogin) {
            unLoginUI();
        }
        return view;
    }

    private void init() {
        // init looks up every view, restores cached profile values and installs the listeners and
        // adapters. Because it runs on every onCreateView, the decoration and EventBus steps below
        // guard against doing their work twice.
        root = (LinearLayout) view.findViewById(R.id.device_main_root);
        verify_title = view.findViewById(R.id.verify_title);
        verify_note = view.findViewById(R.id.verify_note);

        btn_verify_ok = view.findViewById(R.id.btn_verify_ok);
        btn_verify_ok.setOnClickListener(this);
        btn_verify_no = view.findViewById(R.id.btn_verify_no);
        btn_verify_no.setOnClickListener(this);
        // Screen width in pixels, used later to size the square cards and the clip rectangle of
        // the message view.
        screenWidth = ScreenUtils.getScreenWidth(getActivity());

        message_view = view.findViewById(R.id.device_message);
        relativeLayout = (CustomView4Scroll) view.findViewById(R.id.view_relative);
        relativeLayout.setOnScrollDirectionListener(this);
        re_hometype = (RecyclerView) view.findViewById(R.id.re_hometype);
        niceSpinner = (NiceSpinner) view.findViewById(R.id.sp_sblx);
        niceSpinner.setVisibility(View.GONE);
        img_add = (ImageView) view.findViewById(R.id.img_add);
        img_add.setOnClickListener(this);

        ly_recomend=view.findViewById(R.id.ly_hot_recommend);

        tv_home = view.findViewById(R.id.tv_home);
        tv_home.setOnClickListener(this);
        img_main_jt = view.findViewById(R.id.img_main_jt);
        img_main_jt.setOnClickListener(this);
        img_search = view.findViewById(R.id.img_search);
        img_search.setOnClickListener(this);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView2 = view.findViewById(R.id.recyclerView2);
        tv_lock_num = view.findViewById(R.id.tv_lock_num);
        // Every key in the "gestures" preferences file that belongs to one account is prefixed
        // with BaseActivity.user_id, so a second account on the device keeps its own selection.
        sharedPreferencesHelper = new SharedPreferencesHelper(getActivity(), "gestures");
        shapeLoadingDialog = new ShapeLoadingDialog.Builder(getActivity())
                .loadText("加载中...")
                .build();
        // Cached profile values go into the static BaseActivity fields so other screens can read
        // them before the TAG 3 reply overwrites them.
        BaseActivity.user_name = sharedPreferencesHelper.getStringSharedPreference("user_name", "");
        BaseActivity.user_phone = sharedPreferencesHelper.getStringSharedPreference("user_phone", "");
        BaseActivity.true_name = sharedPreferencesHelper.getStringSharedPreference("true_name", "");
        BaseActivity.lock_num = sharedPreferencesHelper.getintSharedPreference("lock_num", 0);
        item_lick_name = sharedPreferencesHelper.getStringSharedPreference(BaseActivity.user_id + "item_lick_name", "我的家");
        // The saved index may be stale if places were removed. initdata clamps it against the
        // rebuilt arrayList.
        selectItem = sharedPreferencesHelper.getintSharedPreference(BaseActivity.user_id + "selectItem", 0);
        Log.v("selectItem", selectItem + "");

        sharedPreferencesHelper.getStringSharedPreference(BaseActivity.user_id + "acc_msg_rec_start_at", "00:00");
        sharedPreferencesHelper.getStringSharedPreference(BaseActivity.user_id + "acc_msg_rec_end_at", "23:59");
        sharedPreferencesHelper.getStringSharedPreference(BaseActivity.user_id + "dev_msg_rec_start_at", "00:00");
        sharedPreferencesHelper.getStringSharedPreference(BaseActivity.user_id + "dev_msg_rec_end_at", "23:59");
        sharedPreferencesHelper.getStringSharedPreference(BaseActivity.user_id + "ops_msg_rec_start_at", "00:00");
        sharedPreferencesHelper.getStringSharedPreference(BaseActivity.user_id + "ops_msg_rec_end_at", "23:59");
        // Fresh lists for the place names and codes. They are cleared and refilled on every TAG 3
        // reply, companies first and then families.
        BaseActivity.list_company_name = new ArrayList<>();
        BaseActivity.list_company_id = new ArrayList<>();
        arrayList = new ArrayList<>();
        tv_home.setText(item_lick_name);
        tv_lock_num.setText(BaseActivity.lock_num + "台设备");
        re_main_set = (LinearLayout) view.findViewById(R.id.re_main_set);
        re_main_set.setOnClickListener(this);
        ly_null_lock = (LinearLayout) view.findViewById(R.id.ly_null_lock);
        tv_null_lock = view.findViewById(R.id.tv_null_lock);
        tv_null_lock.setOnClickListener(this);
        tv_null_tip = view.findViewById(R.id.tv_null_tip);
        ly_unLogin = view.findViewById(R.id.ly_unlogin);
        ly_unLogin.setOnClickListener(this);

        ly_article = view.findViewById(R.id.ly_article);
        ly_article.setOnClickListener(this);

        ly_unLogin_tip = view.findViewById(R.id.unLogin_bottom_tip);
        btnLogin = view.findViewById(R.id.btn_unLogin_login);
        btnLogin.setOnClickListener(this);

        img_main_scence = view.findViewById(R.id.img_scence);
        img_main_scence.setOnClickListener(this);

        tv_place_item_num = view.findViewById(R.id.tv_article_num);
        tv_place_item_new = view.findViewById(R.id.tv_article_new);
        tv_place_item_title = view.findViewById(R.id.tv_article_title);

        // EventBus throws if the same subscriber registers twice, and onCreateView can call init
        // again on a fragment that is already registered. onDestroy is the only place that
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        app_bar = view.findViewById(R.id.app_bar);
        tool_bar = view.findViewById(R.id.c_toolbar);
        c_iv = view.findViewById(R.id.c_iv);

        app_bar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                Log.v("verticalOffset", verticalOffset + "");
                // Pull-to-refresh is enabled only when the app bar is fully expanded and the user
                // is logged in. Any collapse disables it, so a downward drag first expands the
                // bar.
                if (verticalOffset >= 0) {//完全展开
                    if (isLogin) {
                        swipeRefreshView.setEnabled(true);
                    }
                } else {
                    swipeRefreshView.setEnabled(false);
                }

                if (verticalOffset == 0) {
                    tv_lock_num.setAlpha(1);
                    message_view.setAlpha(1);
                } else {
                    // The device count fades linearly with the offset. For example, an offset of
                    // -20 gives alpha 1 - 20/100 = 0.8. Past 50 pixels the label is hidden at
                    // once, even though the formula would still give 0.5 at exactly -50.
                    if (Math.abs(verticalOffset) > 50) {
                        tv_lock_num.setAlpha(0);
                    } else {
                        tv_lock_num.setAlpha(1 - (float) Math.abs(verticalOffset) / 100);
                    }
                    if (message_view.getVisibility() == View.VISIBLE) {
                        int width = screenWidth - DensityUtils.dp2px(getActivity(), 28);
                        int height = screenWidth - DensityUtils.dp2px(getActivity(), 210);
                        // Once the bar has collapsed more than 35dp, the message view is clipped
                        // from the top by the extra distance plus one pixel. At density 2, 35dp is
                        // 70px, so an offset of -100 gives tops = |-100 + 70| + 1 = 31.
                        if (verticalOffset < -DensityUtils.dp2px(getActivity(), 35)) {
                            int tops = Math.abs(verticalOffset - (-DensityUtils.dp2px(getActivity(), 35))) + 1;
                            tmp.set(0, tops, width, height);
                            message_view.setClipBounds(tmp);
                        } else {
                            tmp.set(0, 0, width, height);
                            message_view.setClipBounds(tmp);
                        }
                    }
                }
            }
        });

        swipeRefreshView = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        if (!isLogin) {
            swipeRefreshView.setEnabled(false);
        }
        // Pull-to-refresh sends the same request as onResume, so the whole TAG 3, TAG 7 render
        // chain runs again.
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                GetMainInformation("0", "");
            }
        });

        // Five dp in pixels, used as the side spacing of each grid cell. The top spacing is twice
        // this.
        final int divider = DensityUtils.dp2px(getActivity(), 5);
        // The old decoration is removed before the new one is added. Without this, each init would
        // stack another set of offsets on the same RecyclerView.
        if (gridItemDecoration != null) {
            recyclerView.removeItemDecoration(gridItemDecoration);
        }
        gridItemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = divider * 2;
                outRect.left = divider;
                outRect.right = divider;
            }
        };

        // Two-column grid for the device cards. layoutManager2 below is a separate two-column
        // manager kept for the recommendation grid.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.addItemDecoration(gridItemDecoration);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        mainLockAdapter = new MainLockAdapter(getActivity());
        recyclerView.setAdapter(mainLockAdapter);

        layoutManager2 = new GridLayoutManager(getActivity(), 2);
    }

    /**
     * Logged-out layout: hides the place name, arrow, search and count, shows only the "all" room
     * tab, and shows the login prompt at the bottom.
     */
    private void unLoginUI() {
        img_search.setVisibility(View.GONE);
        tv_lock_num.setText("0台设备");
        tv_lock_num.setVisibility(View.GONE);
        tv_home.setVisibility(View.GONE);
        img_main_jt.setVisibility(View.GONE);
        roomListUnLogin();
        ly_unLogin_tip.setVisibility(View.VISIBLE);
    }

    /**
     * Makes the item-management card square at half the screen width less 38dp. For example, on a
     * 1080px screen at density 3, 38dp is 114px, so each side is (1080 - 114) / 2 = 483px. The
     * card is shown only on the all-rooms tab.
     */
    private void ArticleManager() {
        layoutParams = (LinearLayout.LayoutParams) ly_article.getLayoutParams();
        int width = DensityUtils.dp2px(getActivity(), 38);
        layoutParams.width = (screenWidth - width) / 2;
        layoutParams.height = layoutParams.width;
        ly_article.setLayoutParams(layoutParams);
        if(lick_romm==0){
            ly_article.setVisibility(View.VISIBLE);
        }else{
            ly_article.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the add-device card for an admin whose selected place has no devices, sized the same
     * way as the item card. The recommendation section is shown or hidden according to
     * enable_recommen.
     */
    private void noDevice() {
        ly_unLogin.setVisibility(View.VISIBLE);
        layoutParams = (LinearLayout.LayoutParams) ly_unLogin.getLayoutParams();
        int width = DensityUtils.dp2px(getActivity(), 38);
        layoutParams.width = (screenWidth - width) / 2;
        layoutParams.height = layoutParams.width;
        ly_unLogin.setLayoutParams(layoutParams);
        if(enable_recommen==0){
            ly_recomend.setVisibility(View.GONE);
        }else{
            ly_recomend.setVisibility(View.VISIBLE);
            recommand();
        }
    }

    //热门推荐
    private void recommand() {
        // The adapter and decoration are created only once, so the guard keeps repeated calls from
        // adding another decoration. Until it runs, TAG 7 replies keep refilling ads.
        if (recomendAdapter == null) {
            final int divider = DensityUtils.dp2px(getActivity(), 5);
            RecyclerView.ItemDecoration o = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.left = divider;
                    outRect.right = divider;
                }
            };
            recyclerView2.addItemDecoration(o);
            recyclerView2.setLayoutManager(layoutManager2);
            layoutManager = new GridLayoutManager(getActivity(), 2);
            recyclerView2.setHasFixedSize(true);
            recomendAdapter = new ReCommendAdapter(getActivity(), ads, this);
            recyclerView2.setAdapter(recomendAdapter);
        }

    }

    /**
     * 处理弹框的逻辑
     *
     * @param contentView 弹框的布局
     */
    private void handleLogic(View contentView) {
        // Each menu entry closes the popup first. An entry that needs an account sends a
        // logged-out user to the login screen instead.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
                switch (v.getId()) {
                    case R.id.menu1:
                        if (!isLogin) {
                            goToLogin();
                        } else {
                            // menu1 and menu2 both open the scanner and differ only in the boolean
                            // passed to CaptureActivity as "flag".
                            addDevice(false);
                        }
                        break;
                    case R.id.menu2:
                        if (!isLogin) {
                            goToLogin();
                        } else {
                            addDevice(true);
                        }
                        break;
                    case R.id.menu3:
                        if (!isLogin) {
                            goToLogin();
                        } else {
                            // re_main_set is visible only when role is 1, so admins get the invite
                            // screen for the current place and other users get the place
                            // information screen.
                            if (re_main_set.getVisibility() == View.VISIBLE) {
                                if (code.startsWith("CP")) {
                                    Intent intent = new Intent(getActivity(), InviteAC.class);
                                    intent.putExtra("enterpriseId", code);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(getActivity(), InviteAC2.class);
                                    intent.putExtra("familyCode", code);
                                    startActivity(intent);
                                }
                            } else {
                                Intent intent = new Intent(getActivity(), EnterpriseiIormationAC.class);
                                intent.putExtra("code", code);
                                startActivity(intent);
                            }
                        }
                        break;
                }
            }
        };
        contentView.findViewById(R.id.menu1).setOnClickListener(listener);
        // Only menu2 is null-checked, because the layout inflated for a non-admin logged-in user
        // may not contain it.
        if (contentView.findViewById(R.id.menu2) != null) {
            contentView.findViewById(R.id.menu2).setOnClickListener(listener);
        }
        contentView.findViewById(R.id.menu3).setOnClickListener(listener);
    }

    private void GETEnterpriseCodeAC() {
        // TAG is set before the callback is built because MyStringCallback copies TAG in its field
        // initializer at construction. Setting it afterwards would route this reply to the
        // previous request's handling.
        TAG = 1;
        Map<String, String> params = new HashMap<>();
        params.put("companyCode", result);

        // NetField.ENTERPRISE is used as a format pattern. The endpoint path fills its
        // placeholder, and the other requests in this file build their address the same way.
        String httpUrl = String.format(NetField.ENTERPRISE, "company/decideUserCompanyExist?");

        OkHttpUtils
                .post()
                .params(params)
                .addHeader("loginToken", BaseActivity.equipment_id)
                .url(httpUrl)
                .id(100)
                .build().execute(new MyStringCallback());

        Log.v("发送:", httpUrl + "--" + params.toString());
    }

    //设备二维码扫描
    private void scanDeviceCode(String result) {
        // Reply TAG 2 opens ScanDeviceResult, with or without device details depending on
        // resDevice.
        TAG = 2;
        Map<String, String> params = new HashMap<>();
        String httpUrl = String.format(NetField.ENTERPRISE, "device/scanDeviceCode?");

        params.put("userId", BaseActivity.user_id);
        params.put("code", result);

        Log.v("发送:", httpUrl + "--" + params.toString());

        OkHttpUtils
                .post()
                .params(params)
                .addHeader("loginToken", BaseActivity.equipment_id)
                .url(httpUrl)
                .id(100)
                .build().execute(new MyStringCallback());
    }

    //获取首页设备列表和家/公司信息
    private void GetMainInformation(String type, String code2) {
        // The type and code2 arguments are not part of the request. Only userId is sent, and the
        // reply replaces dataBean completely.
        TAG = 3;

        String httpUrl = String.format(NetField.ENTERPRISE, "userLocation/findDeviceAndLocation?");

        Map<String, String> params = new HashMap<>();
        params.put("userId", BaseActivity.user_id);
        Log.v("发送:", httpUrl + "--" + params.toString());

        OkHttpUtils
                .post()
                .params(params)
                .addHeader("loginToken", BaseActivity.equipment_id)
                .url(httpUrl)
                .id(100)
                .build().execute(new MyStringCallback());
    }

    /**
     * onClick passes "2" for the approve button and "3" for the reject button. The two TAG values
     * let MyStringCallback2 show its success toast only after an approval.
     */
    private void postApply(String status) {
        if (status.equals("2")) {
            TAG = 4;
        } else {
            TAG = 41;
        }

        String httpUrl = String.format(NetField.ENTERPRISE, "companyApply/updateUserPlaceApply");

        Map<String, String> params = new HashMap<>();
        params.put("status", status);
        params.put("id", curApplyId + "");

        Log.v("发送:", httpUrl + "--" + params.toString());
        OkHttpUtils
                .post()
                .params(params)
                .addHeader("loginToken", BaseActivity.equipment_id)
                .url(httpUrl)
                .id(100)
                .build().execute(new MyStringCallback2());
    }

    private void scanEnterpriseCode(String result) {
        // Reply TAG 5 opens the join-request screen for the place named in the reply.
        TAG = 5;
        Map<String, String> params = new HashMap<>();
        String httpUrl = String.format(NetField.ENTERPRISE, "company/scanCodeToSavePlace");

        params.put("userId", BaseActivity.user_id);
        params.put("code", result);

        Log.v("发送:", httpUrl + "--" + params.toString());

        OkHttpUtils
                .post()
                .params(params)
                .addHeader("loginToken", BaseActivity.equipment_id)
                .url(httpUrl)
                .id(100)
                .build().execute(new MyStringCallback());
    }

    private void GetNewMessage() {
        String httpUrl = String.format(NetField.TESTSERVICES, "user/checkChangeStatus");

        Map<String, String> params = new HashMap<>();
        params.put("userId", BaseActivity.user_id);
        params.put("type", "1");
        Log.v("发送:", httpUrl + "--" + params.toString());

        OkHttpUtils
                .get()
                .params(params)
                .addHeader("loginToken", BaseActivity.equipment_id)
                .url(httpUrl)
                .id(100)
                .build().execute(new MyStringCallback2());
    }

    private void goToLogin() {
        // Opening the login activity does not change isLogin here. It is recomputed only when
        // onCreateView runs again.
        startActivity(new Intent(getActivity(), MainActivity.class));
    }

    //控件的点击事件
    @Override
    public void onClick(View v) {
        // Every click on this fragment's own views arrives here. Menu popup entries are handled
        // separately in handleLogic.
        switch (v.getId()) {
            case R.id.btn_verify_no:
                postApply("3");
                break;
            case R.id.btn_verify_ok:
                postApply("2");
                break;
            case R.id.img_add:
                // Logged-in non-admins (settings entry hidden) get the second popup layout. Admins
                // and logged-out users get the first.
                if (re_main_set.getVisibility() == View.GONE&&isLogin) {
                    view1 = LayoutInflater.from(context).inflate(R.layout.popwindow_anim_add2, null);
                } else {
                    view1 = LayoutInflater.from(context).inflate(R.layout.popwindow_amin_add, null);
                }
                //处理popWindow 显示内容
                handleLogic(view1);
                //创建并显示popWindow
                mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(context)
                        .setView(view1)
                        .setFocusable(true)
                        .setOutsideTouchable(true)
                        .enableBackgroundDark(true)
                        .create();
                mCustomPopWindow.showAsDropDown(img_add, 0, 0);
                break;
            case R.id.tv_home:
            case R.id.img_main_jt:
                // ScenceAC receives the place maps and current code, and returns the chosen index
                // under request code 2.
                Intent intent = new Intent(context, ScenceAC.class);
                intent.putExtra("list", arrayList);
                intent.putExtra("name", tv_home.getText().toString());
                intent.putExtra("scenceId", code);
                startActivityForResult(intent, 2);
                break;
            case R.id.img_scence:
                if (!isLogin) {
                    goToLogin();
                } else {
                    // The scene icon is visible only for role 1. Company codes start with "CP" and
                    // open the company detail screen; anything else opens the family detail
                    // screen.
                    if (code.startsWith("CP")) {
                        Intent intent1 = new Intent(getActivity(), EnterpriseDetailAC.class);
                        intent1.putExtra("placeId", code);
                        startActivity(intent1);
                    } else {
                        Intent intent1 = new Intent(getActivity(), ScenceDetailAC.class);
                        intent1.putExtra("placeId", code);
                        startActivity(intent1);
                    }
                }
                break;
            case R.id.img_search:
                Intent intent3 = new Intent(context, Search_AC.class);
                intent3.putExtra("Fragment", "1");
                startActivity(intent3);
                break;
            case R.id.re_main_set:
                Intent intent4 = new Intent(getActivity(), RoomManagementAC.class);
                intent4.putExtra("companyCode", code);
                startActivity(intent4);
                break;
            case R.id.tv_null_lock:
                // The empty-list link and the add-device card both open the scanner with flag
                // true, like menu2.
                addDevice(true);
                break;
            case R.id.btn_unLogin_login:
                goToLogin();
                break;

            case R.id.ly_unlogin:
                addDevice(true);
                break;

            case R.id.ly_article:
                goToOfficeSupplies();
                break;
        }
    }

    private void addDevice(boolean isOpen) {
        // PermissionX shows the reason dialog before the system prompt and offers a settings
        // dialog after a permanent denial. The scanner opens only when the camera is granted; a
        // denial ends silently.
        PermissionX.init(getActivity())
                .permissions("android.permission.CAMERA")
                .explainReasonBeforeRequest()
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> deniedList, boolean beforeRequest) {
                        scope.showRequestReasonDialog(deniedList, "用于修改头像、物品管理时上传图片或视频、扫描二维码等功能。拒绝或取消授权不影响其他服务", "我已明白", "取消");
                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                        scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "我已明白", "取消");
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        if (allGranted) {
                            Intent intent = new Intent(getActivity(), CaptureActivity.class);
                            intent.putExtra("flag", isOpen);
                            // The literal 1028 equals REQ_CODE, so the scan result goes through
                            // the prefix routing in onActivityResult.
                            startActivityForResult(intent, 1028);

                        }
                    }
                });
    }

    private void getNewVersion() {
        // The TAG 4 reply compares the installed version name with the server's and may show an
        // update dialog. It is requested only from the TAG 7 reply while hasPopUpdate is false.
        TAG = 4;

        String httpUrl = String.format(NetField.TESTSERVICES, "download/downloadAPK");
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        OkHttpUtils
                .get()
                .params(params)
                .addHeader("loginToken", BaseActivity.equipment_id)
                .url(httpUrl)
                .id(100)
                .build().execute(new MyStringCallback());
        Log.v("发送:", httpUrl + "--" + params.toString());
    }

    private void getHomePageAD() {
        // No parameters are sent. The TAG 7 reply fills ads if needed and then renders the screen.
        TAG = 7;
        String httpUrl = String.format(NetField.ENTERPRISE, "owsHomePage/findByStatus");

        OkHttpUtils
                .get()
                .addHeader("loginToken", BaseActivity.equipment_id)
                .url(httpUrl)
                .id(100)
                .build().execute(new MyStringCallback());
        Log.v("发送:", httpUrl);
    }

    /**
     * curPos must still point at the same device in deviceList when this runs, including when it
     * runs later from the TAG 6 reply. The extras come from that device plus the current place
     * code.
     */
    private void goToLockInfor() {
        Intent intent2 = new Intent(getActivity(), LockInformationAC.class);
        Bundle bundle = new Bundle();
        bundle.putString("lock_name", deviceList.get(curPos).getDevice_name());
        bundle.putInt("lock_type", deviceList.get(curPos).getReg_type());
        bundle.putString("code", code);
        bundle.putString("location_id", String.valueOf(deviceList.get(curPos).getUser_location_id()));
        bundle.putString("firmware_type", deviceList.get(curPos).getFirmware_type());
        bundle.putString("model_name", deviceList.get(curPos).getModel_name());
        intent2.putExtras(bundle);
        startActivity(intent2);
    }

    private MainLockAdapter mainLockAdapter;

    //把接收的数据显示到app上
    private void initdata() {
        // Only the first pending join request is shown on the verification card. MyStringCallback2
        // advances to the next one after each answer.
        if (dataBean.getUserCompanyApplyInfo().size() > 0) {
            c_iv.setVisibility(View.VISIBLE);
            userCompanyApplyInfoBean2 = dataBean.getUserCompanyApplyInfo().get(0);
            curApplyId = userCompanyApplyInfoBean2.getId();
            verify_title.setText(String.format("“%s”申请加入“%s”", userCompanyApplyInfoBean2.getTrue_name(), userCompanyApplyInfoBean2.getCompany_name()));
            if (userCompanyApplyInfoBean2.getNote().trim().length() > 0) {
                verify_note.setText(String.format("备注信息：%s", userCompanyApplyInfoBean2.getNote()));
            } else {
                verify_note.setText("");
            }
        } else {
            c_iv.setVisibility(View.GONE);
        }

        // arrayList is cleared first so the size check below is always true and the place list is
        // rebuilt from dataBean, families before companies.
        if (arrayList.size() > 0) {
            arrayList.clear();
        }
        if (arrayList.size() == 0) {//家信息
            for (int i = 0; i < dataBean.getFamilyInfo().size(); i++) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("family_name", dataBean.getFamilyInfo().get(i).getFamily_name());
                map.put("family_code", dataBean.getFamilyInfo().get(i).getFamily_code());
                map.put("role_code", dataBean.getFamilyInfo().get(i).getRole_code());
                map.put("logo", dataBean.getFamilyInfo().get(i).getLogo());
                arrayList.add(map);
            }
            //公司
            for (int i = 0; i < dataBean.getCompanyInfo().size(); i++) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("company_name", dataBean.getCompanyInfo().get(i).getCompany_name());
                map.put("company_code", dataBean.getCompanyInfo().get(i).getCompany_code());
                map.put("role_code", dataBean.getCompanyInfo().get(i).getRole_code());
                map.put("logo", dataBean.getCompanyInfo().get(i).getLogo());

                map.put("item_count", dataBean.getCompanyInfo().get(i).getItemCount());
                map.put("unreviewed_count", dataBean.getCompanyInfo().get(i).getUnreviewedCount());

                arrayList.add(map);
            }
        }

        listItem = new ArrayList<HashMap<String, Object>>();
        deviceList = new ArrayList<>();
        // Copies the device references into a new list so the filtering below does not shrink
        // dataBean's own list, which later renders reuse.
        deviceList.addAll(dataBean.getDeviceList());
        // After a delete, the selection moves back one place and the new name is saved. For
        // example, with 3 places left, index 2 becomes 1; an index of 5 becomes 2, the last entry.
        if (hasDel) {
            hasDel = false;
            if (selectItem >= arrayList.size()) {
                selectItem = arrayList.size() - 1;
                sharedPreferencesHelper.put(BaseActivity.user_id + "selectItem", selectItem);
            } else {
                selectItem = selectItem - 1;
                if (selectItem < 0) {
                    selectItem = 0;
                }
                sharedPreferencesHelper.put(BaseActivity.user_id + "selectItem", selectItem);
            }
            //不管家还是公司，都是提取名称
            if (arrayList.get(selectItem).get("company_name") == null) {
                tv_home.setText(arrayList.get(selectItem).get("family_name").toString());
                sharedPreferencesHelper.put(BaseActivity.user_id + "item_lick_name", arrayList.get(selectItem).get("family_name").toString());
            } else {
                tv_home.setText(arrayList.get(selectItem).get("company_name").toString());
                sharedPreferencesHelper.put(BaseActivity.user_id + "item_lick_name", arrayList.get(selectItem).get("company_name").toString());
            }
        }

        // A saved index past the end falls back to the first place. arrayList must not be empty
        // here, because the get below would throw.
        if (selectItem >= arrayList.size()) {
            selectItem = 0;
            sharedPreferencesHelper.put(BaseActivity.user_id + "selectItem", selectItem);
        }
        //不管家还是公司，都是提取名称
        if (arrayList.get(selectItem).get("company_name") == null) {
            tv_home.setText(arrayList.get(selectItem).get("family_name").toString());
        } else {
            tv_home.setText(arrayList.get(selectItem).get("company_name").toString());
        }

        // role_code is stored as the boxed Integer from getRole_code, so the cast unboxes it.
        // Places with role 1 get the management controls.
        role = (Integer) arrayList.get(selectItem).get("role_code");

        if (role == 1) {
            img_main_scence.setVisibility(View.VISIBLE);
            re_main_set.setVisibility(View.VISIBLE);
        } else {
            img_main_scence.setVisibility(View.GONE);
            re_main_set.setVisibility(View.GONE);
        }
        if (arrayList.get(selectItem).get("family_name") != null) {

            code = arrayList.get(selectItem).get("family_code").toString();
            sharedPreferencesHelper.put(BaseActivity.user_id + "item_click_code", code);
            // Filtering runs backwards so removing an element does not shift the indexes still to
            // be visited.
            for (int i = deviceList.size() - 1; i >= 0; i--) {
                if (!deviceList.get(i).getCompany_code().equals(code)) {
                    Log.v("我的家", deviceList.size() + "--" + i);
                    deviceList.remove(i);
                }
            }
            // A place with no devices shows the add-device card only to admins. Other members see
            // just the recommendation section, if it is enabled.
            if (deviceList.size() == 0) {
                if (role != 1) {
                    ly_unLogin.setVisibility(View.GONE);
                    if(enable_recommen==0){
                        ly_recomend.setVisibility(View.GONE);
                    }else{
                        ly_recomend.setVisibility(View.VISIBLE);
                        recommand();
                    }
                } else {
                    noDevice();
                }
            } else {
                ly_unLogin.setVisibility(View.GONE);
                ly_recomend.setVisibility(View.GONE);
            }

            // The count is set before the room filter, so the header shows every device of the
            // place whatever room tab is selected.
            tv_lock_num.setText(deviceList.size() + "台设备");

            for (int i = deviceList.size() - 1; i >= 0; i--) {
                // When a specific room is selected, only devices whose location id equals
                // lick_romm are kept. With lick_romm 0 nothing is removed.
                if (deviceList.get(i).getUser_location_id() != lick_romm) {//是否选中了嵌套房间
                    if (lick_romm != 0) {
                        deviceList.remove(i);
                    }
                }
            }
            ly_article.setVisibility(View.GONE);
        } else {
            code = arrayList.get(selectItem).get("company_code").toString();
            sharedPreferencesHelper.put(BaseActivity.user_id + "item_click_code", code);
            for (int i = deviceList.size() - 1; i >= 0; i--) {
                if (!deviceList.get(i).getCompany_code().equals(code)) {
                    deviceList.remove(i);
                }
            }
            if (deviceList.size() == 0) {
                // A company with no devices shows the item card with its item_count. Admins also
                // see a badge with unreviewed_count when it is non-zero.
                tv_place_item_num.setText(String.format("全部%s件物品", arrayList.get(selectItem).get("item_count")));
                if (role == 1) {
                    tv_place_item_title.setText("企业物品管理");
                    int unreviewed_count = (int) arrayList.get(selectItem).get("unreviewed_count");
                    Log.v("unreviewed_count", unreviewed_count + "");
                    if (unreviewed_count == 0) {
                        tv_place_item_new.setVisibility(View.GONE);
                        hasNewApprove = false;
                    } else {
                        tv_place_item_new.setText(String.format("%s", unreviewed_count));
                        tv_place_item_new.setVisibility(View.VISIBLE);
                        hasNewApprove = true;
                    }
                } else {
                    tv_place_item_title.setText("企业物品领用");
                    tv_place_item_new.setVisibility(View.GONE);
                }
                if (role != 1) {
                    ly_unLogin.setVisibility(View.GONE);
                    if(enable_recommen==0){
                        ly_recomend.setVisibility(View.GONE);
                    }else{
                        ly_recomend.setVisibility(View.VISIBLE);
                        recommand();
                    }
                    // Both roles call ArticleManager, so the item card appears on the all-rooms
                    // tab whether or not the user is an admin.
                    ArticleManager();
                } else {
                    noDevice();
                    ArticleManager();
                }
            } else {
                ly_unLogin.setVisibility(View.GONE);
                ly_recomend.setVisibility(View.GONE);
                ly_article.setVisibility(View.GONE);
            }

            tv_lock_num.setText(deviceList.size() + "台设备");

            for (int i = deviceList.size() - 1; i >= 0; i--) {
                if (deviceList.get(i).getUser_location_id() != lick_romm) {//是否选中了嵌套房间
                    if (lick_romm != 0) {
                        deviceList.remove(i);
                    }
                }
            }
        }
        // Each row maps numeric fields to text. with_grants -1, 0 and 1 become the main-admin,
        // member and admin labels, and other values leave ItemText unset. open_status 1 is locked,
        // 2 is unlocked, and anything else is unknown. wakeup_status picks the background, and
        // other values leave it unset.
        for (int i = 0; i < deviceList.size(); i++) {
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("ItemTitle", deviceList.get(i).getDevice_name());
            if (deviceList.get(i).getWith_grants() == -1) {
                item.put("ItemText", "主管理员");
            } else if (deviceList.get(i).getWith_grants() == 0) {
                item.put("ItemText", "成员");
            } else if (deviceList.get(i).getWith_grants() == 1) {
                item.put("ItemText", "管理员");
            }
            if (deviceList.get(i).getOpen_status() == 1) {
                item.put("ItemImage", "已关锁");
            } else if (deviceList.get(i).getOpen_status() == 2) {
                item.put("ItemImage", "已开锁");
            } else {
                item.put("ItemImage", "未知");
            }
            if (deviceList.get(i).getWakeup_status() == 0) {
                item.put("re_devide_bag", R.mipmap.no_work_back);
            } else if (deviceList.get(i).getWakeup_status() == 1) {
                item.put("re_devide_bag", R.mipmap.yes_work_back);
            }
            item.put("device_code", deviceList.get(i).getDevice_code());
            item.put("allow_connection", deviceList.get(i).getAllow_connection());

            item.put("location_name", deviceList.get(i).getLocation_name());
            item.put("firmware_type", deviceList.get(i).getFirmware_type());
            item.put("model_name", deviceList.get(i).getModel_name());
            item.put("url", deviceList.get(i).getUrl());
            listItem.add(item);
        }

        // Mode 0 lists devices only. Mode 1 is used for a company on the all-rooms tab, where the
        // adapter also shows the item card with the counts from setPlaceItemInfo. Its last
        // argument is 1 for admins, with their unreviewed count, and 0 for others.
        if (arrayList.get(selectItem).get("family_name") != null) {
            mainLockAdapter.update(listItem, 0);
        } else {
            hasNewApprove = false;
            if (lick_romm == 0) {
                mainLockAdapter.update(listItem, 1);
                if (role == 1) {
                    int unreviewed_count = (int) arrayList.get(selectItem).get("unreviewed_count");
                    Log.v("unreviewed_count", unreviewed_count + "");

                    mainLockAdapter.setPlaceItemInfo((int) arrayList.get(selectItem).get("item_count"), unreviewed_count, 1);
                    if (unreviewed_count > 0) {
                        hasNewApprove = true;
                    }
                } else {
                    mainLockAdapter.setPlaceItemInfo((int) arrayList.get(selectItem).get("item_count"), 0, 0);
                }
            } else {
                mainLockAdapter.update(listItem, 0);
            }
        }

        // Position -1 is the item card. A device with with_grants -1 opens its information screen
        // at once; for other devices the grantor list is fetched first, and only a successful TAG
        // 6 reply opens the screen.
        mainLockAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                if (postion == -1) {
                    goToOfficeSupplies();
                } else {
                    BaseActivity.lock_id = deviceList.get(postion).getDevice_code();
                    curPos = postion;
                    if (deviceList.get(postion).getWith_grants() == -1) {
                        goToLockInfor();
                    } else {
                        GetLockInformation(BaseActivity.user_id, BaseActivity.lock_id);
                    }
                }
            }
        });
    }

    private void goToOfficeSupplies() {
        // Admins get the management screen together with the pending-approval flag. Other members
        // get the read-only list for the same company code.
        if (role == 1) {
            Intent intent2 = new Intent(getActivity(), OfficeSuppliesActivity.class);
            intent2.putExtra("code", code);
            intent2.putExtra("hasNewApprove", hasNewApprove);
            startActivity(intent2);
        } else {
            Intent intent2 = new Intent(getActivity(), OfficeSuppliesListActivity.class);
            intent2.putExtra("code", code);
            startActivity(intent2);
        }
    }

    public void GetLockInformation(String user_id, String device_code) {
        // Reply TAG 6 calls goToLockInfor. Return code 223 with this TAG shows the server message
        // as a toast.
        TAG = 6;
        Map<String, String> params = new HashMap<>();
        params.put("userId", user_id);
        // The device code is sent in lower case regardless of how it was stored.
        params.put("deviceCode", device_code.toLowerCase());
        String httpUrl = String.format(NetField.TESTSERVICES, "user/listDeviceEquipmentGrantor?");
        OkHttpUtils
                .post()
                .params(params)
                .addHeader("loginToken", BaseActivity.equipment_id)
                .url(httpUrl)
                .id(100)
                .build().execute(new MyStringCallback());
        Log.v("发送:", httpUrl + "--" + params.toString());
    }


    private void AddEnterprise() {
        View enterpriseView = LayoutInflater.from(context).inflate(R.layout.enterprise_choose, null);
        TextView btn_scan = (TextView) enterpriseView.findViewById(R.id.btn_scan_enterprise);
        TextView btn_write = (TextView) enterpriseView.findViewById(R.id.btn_write_enterprise);
        TextView btn_cancel = (TextView) enterpriseView.findViewById(R.id.btn_cancel_enterprise);
        final PopupWindow popupWindow = new PopupWindow(enterpriseView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(getActivity().getResources().getDrawable(android.R.color.transparent));
        popupWindow.setOutsideTouchable(true);
        View rootView = LayoutInflater.from(context).inflate(R.layout.personal_center_ac, null);
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);//显示位置

        // The activity window is dimmed to half opacity while the popup is shown. The dismiss
        // listener restores full opacity, and it runs for every button because each of them
        // dismisses the popup.
        final WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 0.5f;
        getActivity().getWindow().setAttributes(params);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1;
                getActivity().getWindow().setAttributes(params);
            }
        });
        btn_scan.setOnClickListener(new View.OnClickListener() {// 打开二维码界面
            @Override
            public void onClick(View v) {
                Offline.CumulativeFrequency(context, 4);
                // Missing permissions are requested with code 120, and the scanner is not opened
                // in that case. The scanner opens only when nothing is missing.
                String[] permissions = CheckPermissionUtils.checkPermission(context);
                if (permissions.length != 0) {
                    ActivityCompat.requestPermissions(getActivity(), permissions, 120);
                } else {
                    // 动态权限已经被允许，直接调取摄像头
                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                    startActivityForResult(intent, REQ_ENTER);
                }
                popupWindow.dismiss();
            }
        });
        btn_write.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), EnterpriseCodeAC.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.v("发送----1-:", "--" + requestCode);
        // The two scan request codes route differently. REQ_CODE accepts several place-code
        // prefixes, while REQ_ENTER accepts only an 18-character "CP" code.
        if (requestCode == REQ_CODE) {// 扫码返回
            // A result other than cancel sets re_data false so the onResume that follows does not
            // reset the room and reload over the screen started from the scan.
            if (resultCode == Activity.RESULT_CANCELED) {
                re_data = true;
            } else {
                re_data = false;
            }
            if (data != null) {
                if (data.getExtras() == null) {
                    return;
                }
                result = data.getStringExtra("qrcode_result");//获取扫描结果
                Log.v("扫码结果:", result);
                // Codes starting with "CP", "GR" or "FM" are place codes and go to
                // scanEnterpriseCode. Text containing the description marker opens the agreement
                // page. Everything else is sent as a device code.
                if (result.startsWith("CP") || result.startsWith("GR") || result.startsWith("FM")) {//扫描企业二维码结果处理
                    scanEnterpriseCode(result);
                } else if (result.contains("Y05Description")) {
                    Intent intent1 = new Intent(getActivity(), UserAgreementAC.class);
                    intent1.putExtra("TAG", "8");
                    startActivity(intent1);
                } else {   //设备扫描结果处理
                    scanDeviceCode(result);
                }
            }
        } else if (requestCode == REQ_ENTER) {
            if (resultCode == Activity.RESULT_CANCELED) {
                re_data = true;
            } else {
                re_data = false;
            }
            if (data != null) {
                if (data.getExtras() == null) {
                    return;
                }
                result = data.getStringExtra("qrcode_result");//获取扫描结果
                Log.v("扫码结果:", result);
                // For example, a scan of "CP" followed by 16 more characters (18 in all) is
                // checked with GETEnterpriseCodeAC, which sends the code held in result. Any other
                // text is treated as a device.
                if (result.length() == 18 && result.substring(0, 2).equals("CP")) {//扫描企业二维码结果处理
                    GETEnterpriseCodeAC();
                } else {   //设备扫描结果处理
                    scanDeviceCode(result);
                }
            }
        } else if (requestCode == 1) {
            // Request code 1 reopens the scanner with flag true after the calling screen returns
            // RESULT_OK.
            if (resultCode == Activity.RESULT_OK) {
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                intent.putExtra("flag", true);
                startActivityForResult(intent, 1028);
            }
        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // The room highlight is reset to the "all" tab here, to match onResume, which
                    // resets lick_romm and curRoomIndex and reloads with the newly saved place
                    // index.
                    mainHomeNameAdapter.clearSelection(0);
                    selectItem = data.getExtras().getInt("index");
                    sharedPreferencesHelper.put(BaseActivity.user_id + "selectItem", selectItem);
                }
            }
        }

        // Request code 10001 returns from the unknown-sources settings screen. The APK's signature
        // is checked again before the install intent is sent, and a mismatch deletes the file.
        if (requestCode == 10001) {
            if (resultCode == Activity.RESULT_OK) {
                File apkFile = new File(locFile);
                if (!hasOwnSignature(apkFile)) {
                    apkFile.delete();
                    ToastUtils.show(getActivity(), "下载失败");
                } else {
                    Uri contentUri = FileProvider.getUriForFile(getActivity(), "com.example.dell.xiaoyu.fileProvider", apkFile);
                    Intent installIntent = new Intent(Intent.ACTION_VIEW);
                    installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    installIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                    startActivity(installIntent);
                }
            } else {
                String message = "未打开'安装未知来源'开关,无法安装,请打开后重试";
                ToastUtils.showLong(getActivity(), message);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            Log.v("hidden", hidden + "");
        } else {
            Log.v("hidden", hidden + "");
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        Log.v("onResume", "onResume");
        // Constant.isPayRefresh skips exactly one reload and is then cleared. Otherwise re_data
        // decides whether to reload and restyle or just to re-arm for the next resume.
        if (Constant.isPayRefresh) {
            Constant.isPayRefresh = false;
        } else if (re_data) {
            if (isLogin) {
                // A reload always starts on the all-rooms tab, so the room filter and the swipe
                // position start from index 0.
                lick_romm = 0;
                curRoomIndex = 0;
                GetMainInformation("0", "");
            }
            // theme_id values 0 to 4 pick one of five backgrounds. Any other value leaves the
            // current background as it is.
            themeIndex = sharedPreferencesHelper.getintSharedPreference("theme_id", 0);
            switch (themeIndex) {
                case 0:
                    root.setBackgroundResource(R.drawable.device_page_bg);
                    break;
                case 1:
                    root.setBackgroundResource(R.drawable.device_page_bg2);
                    break;
                case 2:
                    root.setBackgroundResource(R.drawable.device_page_bg3);
                    break;
                case 3:
                    root.setBackgroundResource(R.drawable.device_page_bg4);
                    break;
                case 4:
                    root.setBackgroundResource(R.drawable.device_page_bg5);
                    break;
            }
        } else {
            re_data = true;
        }

    }

    private MainHomeNameAdapter mainHomeNameAdapter;

    /**
     * Rebuilds the room tabs for the current code. It must run after initdata has set code, which
     * is the order used in the TAG 7 reply.
     */
    private void rommlist() {

        listItem222.clear();
        HashMap<String, Object> item = new HashMap<String, Object>();
        item.put("ItemTitle", "全部");
        item.put("id", 0);
        listItem222.add(item);

        for (int i = 0; i < dataBean.getLocationInfo().size(); i++) {
            HashMap<String, Object> item2 = new HashMap<String, Object>();
            if (dataBean.getLocationInfo().get(i).getCompany_code().equals(code)) {
                item2.put("ItemTitle", dataBean.getLocationInfo().get(i).getLocation_name());
                item2.put("id", dataBean.getLocationInfo().get(i).getId());
                listItem222.add(item2);
            }
        }
        // A new horizontal layout manager is installed on each call, while the adapter is created
        // only once and later just receives the new list.
        LinearLayoutManager RecyclerViewLayoutManager = new LinearLayoutManager(getActivity());

        RecyclerViewLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        re_hometype.setLayoutManager(RecyclerViewLayoutManager);
        re_hometype.setHasFixedSize(true);
        if (mainHomeNameAdapter == null) {
            mainHomeNameAdapter = new MainHomeNameAdapter();
            mainHomeNameAdapter.setData(listItem222, context);

            re_hometype.setAdapter(mainHomeNameAdapter);
            // Tapping a tab selects that room and re-renders from the cached dataBean without a
            // network request. curRoomIndex is updated so swipes continue from the tapped tab.
            mainHomeNameAdapter.setOnItemClickListener(new MyItemClickListener() {
                @Override
                public void onItemClick(View view, int postion) {
                    mainHomeNameAdapter.clearSelection(postion);
                    mainHomeNameAdapter.notifyDataSetChanged();
                    lick_romm = (int) listItem222.get(postion).get("id");
                    curRoomIndex = postion;
                    initdata();
                }
            });
        } else {
            mainHomeNameAdapter.update(listItem222);
        }

    }

    /**
     * The logged-out tab strip has only the "all" entry, and this adapter gets no click listener.
     */
    private void roomListUnLogin() {
        listItem222.clear();
        HashMap<String, Object> item = new HashMap<String, Object>();
        item.put("ItemTitle", "全部");
        item.put("id", 0);
        listItem222.add(item);

        LinearLayoutManager RecyclerViewLayoutManager = new LinearLayoutManager(getActivity());

        RecyclerViewLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        re_hometype.setLayoutManager(RecyclerViewLayoutManager);
        re_hometype.setHasFixedSize(true);
        mainHomeNameAdapter = new MainHomeNameAdapter();
        mainHomeNameAdapter.setData(listItem222, context);

        re_hometype.setAdapter(mainHomeNameAdapter);
    }

    private int curRoomIndex = 0;

    @Override
    public void onScrollLeft() {
        Log.v("onScrollLeft", curRoomIndex + "");
        if (curRoomIndex == 0) {
            return;
        }
        curRoomIndex--;
        re_hometype.scrollToPosition(curRoomIndex);
        mainHomeNameAdapter.clearSelection(curRoomIndex);
        mainHomeNameAdapter.notifyDataSetChanged();
        lick_romm = (int) listItem222.get(curRoomIndex).get("id");
        initdata();
    }

    @Override
    public void onScrollRight() {
        Log.v("onScrollRight", curRoomIndex + "");
        if (curRoomIndex >= listItem222.size() - 1) {
            return;
        }
        curRoomIndex++;
        re_hometype.scrollToPosition(curRoomIndex);
        mainHomeNameAdapter.clearSelection(curRoomIndex);
        mainHomeNameAdapter.notifyDataSetChanged();
        lick_romm = (int) listItem222.get(curRoomIndex).get("id");
        initdata();
    }

    /**
     * Any event clears the place list and re-renders from the cached dataBean. A "delete" message
     * also makes initdata step the selection back one place.
     */
    @Subscribe
    public void onEvent(MessageEvent event) {
        Log.v("onEvent", "MessageEvent");
        arrayList.clear();
        if (event.getMessage().equals("delete")) {
            hasDel = true;
        }
        initdata();
    }

    @Override
    public void onDestroy() {
        // Unregisters the subscription made in init. Without this, EventBus would keep a reference
        // to this fragment after it is destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.v("onPause", "onPause");
    }

    //更新
    private void showUpdate(String data) {
        // Optional-update popup. Outside touches do not dismiss it, so the user must choose one of
        // its two buttons.
        View view = LayoutInflater.from(context).inflate(R.layout.popwindow_update, null);
        TextView update_tips = (TextView) view.findViewById(R.id.update_tips);
        update_tips.setText(data);
        //处理popWindow 显示内容
        handleUpdateLogic(view);
        //创建并显示popWindow
        mCustomPopWindow4Up = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(view)
                .setFocusable(true)
                .enableOutsideTouchableDissmiss(false)
                .enableBackgroundDark(true)
                .create();
        mCustomPopWindow4Up.showAtLocation(img_add, Gravity.CENTER,
                0, 0);
    }

    private void showUpdate2(String data) {
        // Forced update: confirming starts the download, and cancelling finishes the host activity
        // instead of leaving the old version usable.
        new VersionUpdateDialog(getActivity(), data) {
            @Override
            public void ok() {
                super.ok();
                downloadNow();
                dismiss();
            }

            @Override
            public void cancel() {
                super.cancel();
                getActivity().finish();
            }
        }.show();
    }

    private void handleUpdateLogic(View contentView) {
        // Both buttons close the popup first. "Later" records the version, and "OK" starts the
        // download with the progress dialog.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCustomPopWindow4Up != null) {
                    mCustomPopWindow4Up.dissmiss();
                }
                switch (v.getId()) {
                    case R.id.update_cancel_tv:
                        updateLater();
                        break;
                    case R.id.update_ok_tv:
                        downloadNow();
                        break;
                }
            }
        };
        contentView.findViewById(R.id.update_ok_tv).setOnClickListener(listener);
        contentView.findViewById(R.id.update_cancel_tv).setOnClickListener(listener);
    }

    private void updateLater() {
        // The TAG 4 reply returns early when the saved value equals the server's version name, so
        // a deferred version is not offered again. A newer version name is offered again.
        sharedPreferencesHelper.put("updateLater", versionName);
    }

    private void downloadNow() {
        // The progress dialog cannot be cancelled. Only the handler dismisses it, on a completion
        // message or a what 2 failure message.
        myDialog = new MyDownLoadDialog(getActivity());
        myDialog.setCancelable(false);
        myDialog.show();
        startDownload();
    }

    private String getLocFilePath() {
        // The APK goes to the app's external files directory, in an apk subfolder, under a fixed
        // name, so each download replaces the previous file.
        String locDir = getActivity().getExternalFilesDir(null).getAbsolutePath() + "/apk";
        File file = new File(locDir);
        if (!file.exists()) {
            file.mkdir();
        }
        String filePath = locDir + "/app-release.apk";
        return filePath;
    }

    private void startDownload() {
        // Network and file work run on a separate thread. Progress and failure reach the UI only
        // through handler messages.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    locFile = getLocFilePath();
                    String locDir = locFile.substring(0, locFile.lastIndexOf("/"));
                    File fileDir = new File(locDir);
                    if (!fileDir.exists()) {
                        fileDir.mkdirs();
                    }
                    File file = new File(locFile);
                    if (file.exists()) {
                        // An older file at the same path is deleted before writing so its bytes
                        // are never mixed with the new download.
                        file.delete();
                    }
                    String downloadPath = versionPath;
                    URL url = new URL(downloadPath);
                    HttpURLConnection connection;
                    // HTTPS addresses are cast to HttpsURLConnection. Both kinds are then used
                    // through the same HttpURLConnection reference.
                    if (url.getProtocol().toUpperCase().equals("HTTPS")) {
                        HttpsURLConnection https = (HttpsURLConnection) url
                                .openConnection();
                        connection = https;
                    } else {
                        connection = (HttpURLConnection) url.openConnection();
                    }
                    // Asks for the body without compression so the reported content length matches
                    // the bytes read, which the percentage below relies on.
                    connection.setRequestProperty("Accept-Encoding", "identity");
                    InputStream inputStream = null;
                    FileOutputStream fos = null;
                    try {
                        inputStream = connection.getInputStream();
                        fos = new FileOutputStream(file);
                        byte[] buffer = new byte[1024];
                        int len = 0;
                        int sum = 0;
                        connection.connect();
                        // getContentLength returns -1 when the server sends no length. That case
                        // is handled after the loop.
                        float total = connection.getContentLength();//文件大小
                        while ((len = inputStream.read(buffer)) != -1) {
                            Message message = new Message();
                            message.what = 1;
                            fos.write(buffer, 0, len);
                            sum += len;
                            // Percent of bytes written, e.g. 500000 of 2000000 gives 0.25, sent as 25.
                            // The handler installs only when a message carries 100 or more. With a
                            // content length of -1 the value stays negative, so completion is sent
                            // once the stream ends.
                            float progress = (float) (sum * 1.0 / total);
                            message.obj = (int) (progress * 100);
                            handler.sendMessage(message);
                        }
                        fos.close();
                        inputStream.close();
                        // With an unknown length, every progress value is negative and the handler
                        // only shows it. This extra message with 100 is what triggers
                        // installation.
                        if (total < 0) {
                            Message message = new Message();
                            message.what = 1;
                            message.obj = 100;
                            handler.sendMessage(message);
                        }
                    } finally {
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException ignored) {
                            }
                        }
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException ignored) {
                            }
                        }
                        connection.disconnect();
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                    Message message = new Message();
                    message.what = 2;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == 1) {//下载
                // Values below 100 update the dialog. Any value of 100 or more closes it and
                // starts the install check.
                int s = Integer.parseInt(msg.obj.toString());
                if (s < 100) {
                    myDialog.setProgress(s);
                } else {
                    myDialog.dismiss();
                    ToastUtils.show(getActivity(), "下载完成");
                    installNewVersion();
                }

            } else if (msg.what == 2) {//下载失败隐藏下载框
                myDialog.dismiss();
                ToastUtils.show(getActivity(), "下载失败");
            }
        }
    };

    /**
     * Reads the signing certificates of the downloaded archive and of the installed app, and
     * compares them as sets so their order does not matter. A missing or empty list, or any
     * exception, counts as a mismatch.
     */
    private boolean hasOwnSignature(File apk) {
        try {
            PackageManager pm = getActivity().getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
                return false;
            }
            PackageInfo own = pm.getPackageInfo(getActivity().getPackageName(), PackageManager.GET_SIGNATURES);
            if (own.signatures == null || own.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(own.signatures)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void installNewVersion() {
        // A file whose signature does not match the running app is deleted and reported as a
        // failed download, so no install intent is sent for it.
        File file =new File(locFile);
        if (!hasOwnSignature(file)) {
            file.delete();
            ToastUtils.show(getActivity(), "下载失败");
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
            // From Android 8.0 the app also needs the unknown-sources permission. Without it, the
            // settings screen opens with request code 10001, and onActivityResult continues the
            // install.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                boolean b = getActivity().getPackageManager().canRequestPackageInstalls();
                if (!b) {//没有打开未知来源权限
                    Uri packageURI = Uri.parse("package:" + getActivity().getPackageName());
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                    startActivityForResult(intent, 10001);
                } else {
                    // From Android 7.0, file URIs cannot be shared with other apps, so the APK
                    // goes through the FileProvider authority with temporary read permission.
                    Uri contentUri = FileProvider.getUriForFile(getActivity(), "com.example.dell.xiaoyu.fileProvider", file);
                    Intent installIntent = new Intent(Intent.ACTION_VIEW);
                    installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    installIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                    startActivity(installIntent);
                }
            } else {//7.0-8.0
                Uri contentUri = FileProvider.getUriForFile(getActivity(), "com.example.dell.xiaoyu.fileProvider", file);
                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                installIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                startActivity(installIntent);
            }
        } else {//7.0以下
            // Below Android 7.0, a plain file URI is passed to the package installer.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    private class MyStringCallback extends StringCallback {
        /**
         * Captures TAG when the callback is constructed, so each reply is handled for the request
         * that created it, even if TAG changes before the reply arrives.
         */
        private final int tag = TAG;

        @Override
        public void onError(Call call, Exception e, int id) {
            // Any network failure hides the loading dialog, shows a generic toast and stops the
            // refresh spinner. It does not retry.
            e.printStackTrace();
            if (shapeLoadingDialog.isShowing()) {
                shapeLoadingDialog.cancel();
            }
            Log.v("获取失败", call.toString() + "++++" + e.toString());
            Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
            if (swipeRefreshView.isRefreshing()) {
                swipeRefreshView.setRefreshing(false);
            }
        }

        @Override
        public void onResponse(String response, int id) {
            final int TAG = tag;
            Log.v("获取成功", response);
            if (shapeLoadingDialog.isShowing()) {
                shapeLoadingDialog.cancel();
            }
            swipeRefreshView.setRefreshing(false);
            try {
                mainNewJson = new MainNewJson();
                JSONObject object = new JSONObject(response);
                mainNewJson.setRetCode(object.getInt("retCode"));
                mainNewJson.setMessage(object.getString("message"));
                // data is read as an object before retCode is checked. If it is missing or not an
                // object, the exception skips every branch below, including the error-code toasts.
                JSONObject object1 = object.getJSONObject("data");
                if (mainNewJson.getRetCode() == 200) {
                    if (TAG == 1) {
                        String enpriseName = object1.getString("companyName");
                        Intent intent = new Intent(context, JoinEnterpriseAC.class);
                        intent.putExtra("companyName", enpriseName);
                        intent.putExtra("coding", result);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    } else if (TAG == 2) {
                        String resStr = object1.getString("resStr");
                        String resDevice = object1.getString("resDevice");
                        // An empty resStr means there is nothing to show, and no screen is opened.
                        if (resStr == null || resStr.isEmpty()) {
                            return;
                        }
                        // The device is compared with the text "null", which is how getString
                        // renders a JSON null. In that case ScanDeviceResult is told there is no
                        // device.
                        if (resDevice.equals("null")) {
                            Intent intent = new Intent(getActivity(), ScanDeviceResult.class);
                            intent.putExtra(Constant.resResult, resStr);
                            intent.putExtra(Constant.resDevice, false);
                            startActivity(intent);
                        } else {
                            JSONObject jsonObjectDevice = new JSONObject(resDevice);
                            Intent intent = new Intent(getActivity(), ScanDeviceResult.class);
                            intent.putExtra(Constant.resResult, resStr);
                            intent.putExtra(Constant.resDevice, true);
                            intent.putExtra("lock_name", jsonObjectDevice.getString("device_name"));
                            intent.putExtra("lock_type", jsonObjectDevice.getInt("reg_type"));
                            intent.putExtra("company_code", jsonObjectDevice.getString("company_code"));
                            if (jsonObjectDevice.has("user_location_id")) {
                                intent.putExtra("location_id", jsonObjectDevice.getLong("user_location_id"));
                            }

                            BaseActivity.lock_id = jsonObjectDevice.getString("device_code");

                            startActivity(intent);
                        }
                    } else if (TAG == 3) {
                        // dataBean is replaced before parsing. Every getX call below throws on a
                        // missing key and ends the parse, and the screen is rendered only later,
                        // from the TAG 7 reply.
                        dataBean = new MainNewJson.DataBean();
                        JSONArray jsonArray = object1.getJSONArray("deviceList");
                        List<MainNewJson.DataBean.DeviceListBean> listBeans = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            deviceListBean = new MainNewJson.DataBean.DeviceListBean();
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            deviceListBean.setDevice_name(jsonObject.getString("device_name"));
                            deviceListBean.setDevice_code(jsonObject.getString("device_code"));
                            deviceListBean.setNumber(jsonObject.getInt("number"));
                            deviceListBean.setWith_grants(jsonObject.getInt("with_grants"));
                            deviceListBean.setOpen_status(jsonObject.getInt("open_status"));
                            deviceListBean.setReg_type(jsonObject.getInt("reg_type"));
                            deviceListBean.setWakeup_status(jsonObject.getInt("wakeup_status"));
                            if (jsonObject.has("allow_connection")) {
                                deviceListBean.setAllow_connection(jsonObject.getInt("allow_connection"));
                            }

                            deviceListBean.setCompany_code(jsonObject.getString("company_code"));
                            deviceListBean.setUser_location_id(jsonObject.getInt("user_location_id"));
                            deviceListBean.setLocation_name(jsonObject.getString("location_name"));
                            deviceListBean.setFirmware_type(jsonObject.getString("firmware_type"));
                            deviceListBean.setModel_name(jsonObject.getString("model_name"));
                            deviceListBean.setUrl(jsonObject.getString("logo"));

                            listBeans.add(deviceListBean);
                        }
                        dataBean.setDeviceList(listBeans);

                        // The device count and arrayListlock reflect every device of the user,
                        // before any place or room filtering.
                        BaseActivity.lock_num = dataBean.getDeviceList().size();
                        sharedPreferencesHelper.put("lock_num", BaseActivity.lock_num);
                        tv_lock_num.setText(BaseActivity.lock_num + "台设备");
                        arrayListlock = new ArrayList<>();
                        arrayListlock.addAll(dataBean.getDeviceList());

                        JSONArray jsonArrayCompany = object1.getJSONArray("companyInfo");
                        // The shared name and code lists hold companies first and then families,
                        // which is the reverse of arrayList's order, so an index into one does not
                        // match the other.
                        BaseActivity.list_company_name.clear();
                        BaseActivity.list_company_id.clear();
                        List<MainNewJson.DataBean.CompanyInfoBean> beans = new ArrayList<>();
                        for (int i = 0; i < jsonArrayCompany.length(); i++) {
                            companyInfoBean = new MainNewJson.DataBean.CompanyInfoBean();
                            JSONObject jsonObject = jsonArrayCompany.getJSONObject(i);
                            companyInfoBean.setCompany_code(jsonObject.getString("company_code"));
                            companyInfoBean.setCompany_name(jsonObject.getString("company_name"));
                            companyInfoBean.setRole_code(jsonObject.getInt("role_code"));

                            companyInfoBean.setItemCount(jsonObject.getInt("itemCount"));
                            companyInfoBean.setUnreviewedCount(jsonObject.getInt("unreviewedCount"));

                            if (jsonObject.has("logo")) {
                                companyInfoBean.setLogo(jsonObject.getString("logo"));
                            }
                            BaseActivity.list_company_name.add(companyInfoBean.getCompany_name());
                            BaseActivity.list_company_id.add(companyInfoBean.getCompany_code());
                            beans.add(companyInfoBean);
                        }
                        dataBean.setCompanyInfo(beans);

                        JSONArray jsonArrayFamily = object1.getJSONArray("familyInfo");
                        List<MainNewJson.DataBean.FamilyInfoBean> beans1 = new ArrayList<>();
                        for (int i = 0; i < jsonArrayFamily.length(); i++) {
                            familyInfoBean = new MainNewJson.DataBean.FamilyInfoBean();
                            JSONObject jsonObject = jsonArrayFamily.getJSONObject(i);
                            familyInfoBean.setFamily_code(jsonObject.getString("family_code"));
                            familyInfoBean.setFamily_name(jsonObject.getString("family_name"));
                            familyInfoBean.setFamily_owner(jsonObject.getString("family_owner"));
                            familyInfoBean.setRole_code(jsonObject.getInt("role_code"));
                            if (jsonObject.has("logo")) {
                                familyInfoBean.setLogo(jsonObject.getString("logo"));
                            }
                            BaseActivity.list_company_name.add(familyInfoBean.getFamily_name());
                            BaseActivity.list_company_id.add(familyInfoBean.getFamily_code());
                            beans1.add(familyInfoBean);
                        }
                        dataBean.setFamilyInfo(beans1);
                        JSONArray jsonArrayLocation = object1.getJSONArray("locationInfo");
                        List<MainNewJson.DataBean.LocationInfoBean> beans2 = new ArrayList<>();
                        for (int i = 0; i < jsonArrayLocation.length(); i++) {
                            locationInfoBean = new MainNewJson.DataBean.LocationInfoBean();
                            JSONObject jsonObject = jsonArrayLocation.getJSONObject(i);
                            locationInfoBean.setLocation_name(jsonObject.getString("location_name"));
                            locationInfoBean.setCompany_code(jsonObject.getString("company_code"));
                            locationInfoBean.setId(jsonObject.getInt("id"));
                            beans2.add(locationInfoBean);
                        }
                        dataBean.setLocationInfo(beans2);

                        JSONArray jsonArrayUser = object1.getJSONArray("userCompanyApplyInfo");
                        List<MainNewJson.DataBean.UserCompanyApplyInfoBean> beans3 = new ArrayList<>();
                        for (int i = 0; i < jsonArrayUser.length(); i++) {
                            userCompanyApplyInfoBean = new MainNewJson.DataBean.UserCompanyApplyInfoBean();
                            JSONObject jsonObject = jsonArrayUser.getJSONObject(i);
                            userCompanyApplyInfoBean.setId(jsonObject.getLong("id"));
                            userCompanyApplyInfoBean.setCompany_name(jsonObject.getString("company_name"));
                            userCompanyApplyInfoBean.setTrue_name(jsonObject.getString("true_name"));
                            userCompanyApplyInfoBean.setNote(jsonObject.getString("note"));
                            beans3.add(userCompanyApplyInfoBean);
                        }
                        dataBean.setUserCompanyApplyInfo(beans3);

                        JSONObject jsonObject = object1.getJSONObject("userInfo");
                        BaseActivity.accountMsgStatus = jsonObject.getBoolean("account_msg_status");
                        BaseActivity.deviceMsgStatus = jsonObject.getBoolean("device_msg_status");
                        BaseActivity.lockOperateMsgStatus = jsonObject.getBoolean("lock_operate_msg_status");

                        sharedPreferencesHelper.put(BaseActivity.user_id + "account_msg_status", BaseActivity.accountMsgStatus);
                        sharedPreferencesHelper.put(BaseActivity.user_id + "device_msg_status", BaseActivity.deviceMsgStatus);
                        sharedPreferencesHelper.put(BaseActivity.user_id + "lock_operate_msg_status", BaseActivity.lockOperateMsgStatus);

                        BaseActivity.user_phone = jsonObject.getString("mobile_phone");
                        if (jsonObject.has("user_name")) {
                            BaseActivity.user_name = jsonObject.getString("user_name");
                        }
                        BaseActivity.true_name = jsonObject.getString("true_name");

                        sharedPreferencesHelper.put("user_name", BaseActivity.user_name);
                        sharedPreferencesHelper.put("user_phone", BaseActivity.user_phone);
                        sharedPreferencesHelper.put("true_name", BaseActivity.true_name);
                        if (jsonObject.has("head_img")) {
                            // Without head_img, a fixed default image address is stored as the
                            // avatar path.
                            user_img_path = jsonObject.getString("head_img");
                        } else {
                            user_img_path = "http://img.example:8080/users/default.png";
                        }
                        sharedPreferencesHelper.put("user_img_path", user_img_path);

                        BaseActivity.issued_out = jsonObject.getInt("issued_out");
                        // Saved per user so the value survives restarts. In this fragment it is
                        // read again only from this field.
                        enable_recommen=jsonObject.getInt("enable_recommen");
                        sharedPreferencesHelper.put(BaseActivity.user_id + "enable_recommen", enable_recommen);
                        sharedPreferencesHelper.put(BaseActivity.user_id + "acc_msg_rec_start_at", jsonObject.getString("acc_msg_rec_start_at"));
                        sharedPreferencesHelper.put(BaseActivity.user_id + "acc_msg_rec_end_at", jsonObject.getString("acc_msg_rec_end_at"));

                        sharedPreferencesHelper.put(BaseActivity.user_id + "dev_msg_rec_start_at", jsonObject.getString("dev_msg_rec_start_at"));
                        sharedPreferencesHelper.put(BaseActivity.user_id + "dev_msg_rec_end_at", jsonObject.getString("dev_msg_rec_end_at"));
                        sharedPreferencesHelper.put(BaseActivity.user_id + "ops_msg_rec_start_at", jsonObject.getString("ops_msg_rec_start_at"));
                        sharedPreferencesHelper.put(BaseActivity.user_id + "ops_msg_rec_end_at", jsonObject.getString("ops_msg_rec_end_at"));
                        // The ad request is chained from inside the TAG 3 success branch, so it
                        // starts only after the device list has been parsed.
                        getHomePageAD();
                    } else if (TAG == 4) {
                        hasPopUpdate = true;
                        String version_name = APKVersionCodeUtils.getVerName(getActivity());
                        versionName = object1.getString("version_name");
                        String tips = object1.getString("tips");
                        versionPath = object1.getString("version_path");
                        int force_update = object1.getInt("force_update");
                        // A version the user chose to defer is skipped before comparing. Otherwise
                        // an update is offered only when compareVersion returns a negative result
                        // for the installed name against the server name. force_update 1 picks the
                        // blocking dialog.
                        String updateLater = sharedPreferencesHelper.getStringSharedPreference("updateLater", "");
                        Log.v("version:", version_name + "," + versionName + "," + updateLater);
                        if (updateLater.equals(versionName)) {
                            return;
                        }
                        if (VersionUtil.compareVersion(version_name, versionName) < 0) {
                            if (force_update == 1) {
                                showUpdate2(tips);
                            } else {
                                showUpdate(tips);
                            }
                        }
                    } else if (TAG == 5) {
                        String cpName = object1.getString("placeName");
                        String cpCode = object1.getString("placeCode");
                        String cpLogo = "";
                        if (object1.has("companyLogo")) {
                            cpLogo = object1.getString("companyLogo");
                        }
                        Intent intent = new Intent(getActivity(), ScenceJoinReqAC.class);
                        intent.putExtra("cpName", cpName);
                        intent.putExtra("cpCode", cpCode);
                        intent.putExtra("cpLogo", cpLogo);
                        intent.putExtra("isFromHome", true);
                        startActivity(intent);
                    } else if (TAG == 6) {
                        goToLockInfor();
                    } else if (TAG == 7) {
                        // Ads are parsed only until the recommendation adapter exists. After that
                        // the list is left as it is, and each reply just re-renders.
                        if (recomendAdapter == null) {
                            if (ads.size() > 0) {
                                ads.clear();
                            }
                            JSONArray jsonObject2 = object1.getJSONArray("code");
                            for (int i = 0; i < jsonObject2.length(); i++) {
                                JSONObject jsonObject3 = jsonObject2.getJSONObject(i);
                                ADBean bean = new ADBean();
                                bean.setImageUrl(jsonObject3.getString("imageUrl"));
                                bean.setLink_url(jsonObject3.getString("link_url"));
                                bean.setProduct_name(jsonObject3.getString("product_name"));
                                bean.setDesc(jsonObject3.getString("desc"));
                                ads.add(bean);
                            }
                        }
                        // Rendering happens here rather than in the TAG 3 branch, so the device
                        // list appears only after the ad reply succeeds.
                        initdata();
                        rommlist();
                        // hasPopUpdate is set only by a successful TAG 4 reply, so the version
                        // check is repeated on each load until one succeeds.
                        if (!hasPopUpdate) {
                            getNewVersion();
                        }
                    }
                } else if (mainNewJson.getRetCode() == 500103) {
                    // Return code 500103 means the session is offline. Offline.LoginOffline
                    // receives the offlineTime from the reply.
                    String offlineTime = object1.getString("offlineTime");
                    Offline.LoginOffline(getActivity(), offlineTime);
                } else if (mainNewJson.getRetCode() == 265) {
                    JSONObject jsonObject = object1.getJSONObject("code");
                    String true_name = jsonObject.getString("true_name");
                    String mobile_phone = jsonObject.getString("mobile_phone");
                    // Keeps the first three characters and everything from index 7. For example,
                    // an 11-digit number keeps 3 leading and 4 trailing digits with four asterisks
                    // between them.
                    mobile_phone = mobile_phone.substring(0, 3) + "****" + mobile_phone.substring(7, mobile_phone.length());
                    new OkDialogLock(context, jsonObject.getString("device_name"), jsonObject.getString("device_code"), true_name, mobile_phone) {
                        @Override
                        public void ok() {
                            super.ok();
                            dismiss();
                        }
                    }.show();
                } else if (mainNewJson.getRetCode() == 264) {
                    new OkDialog(context, mainNewJson.getMessage()) {
                        @Override
                        public void ok() {
                            super.ok();
                            dismiss();
                        }
                    }.show();
                } else if (mainNewJson.getRetCode() == 266) {
                    Toast.makeText(getActivity(), mainNewJson.getMessage(), Toast.LENGTH_SHORT).show();
                } else if (mainNewJson.getRetCode() == 223 && TAG == 6) {
                    Toast.makeText(getActivity(), mainNewJson.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), mainNewJson.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class DownTask extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... params) {
            // The avatar is downloaded asynchronously into the external cache folder as user_id +
            // ".jpeg". doInBackground returns null at once, so no Bitmap reaches onPostExecute.
            OkHttpUtils.get()//
                    .url(user_img_path)//
                    .build()//
                    .execute(new FileCallBack(getActivity().getExternalCacheDir().getAbsolutePath(), BaseActivity.user_id + ".jpeg")//
                    {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.v("用户头像失败", e.toString());
                        }

                        @Override
                        public void onResponse(File response, int id) {
                            Log.v("用户头像成功", response.toString());
                        }
                    });
            return null;
        }
    }

    private class MyStringCallback2 extends StringCallback {
        /**
         * A failure only logs and shows a toast. The verification card stays unchanged, so the
         * same request can be answered again.
         */
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.v("获取失败", call.toString() + "++++" + e.toString());
            Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("获取成功", response.toString());
            try {
                JSONObject object1 = new JSONObject(response);
                int retCode = object1.getInt("retCode");
                if (retCode == 200) {
                    // On success the answered request is removed from the front of dataBean's
                    // list, because curApplyId always came from index 0. The next request is
                    // shown, or the card is hidden when none remain.
                    List<MainNewJson.DataBean.UserCompanyApplyInfoBean> beans3 = dataBean.getUserCompanyApplyInfo();
                    beans3.remove(0);
                    if (beans3.size() > 0) {
                        userCompanyApplyInfoBean2 = beans3.get(0);
                        curApplyId = userCompanyApplyInfoBean2.getId();
                        verify_title.setText(String.format("“%s”申请加入“%s”", userCompanyApplyInfoBean2.getTrue_name(), userCompanyApplyInfoBean2.getCompany_name()));
                        if (userCompanyApplyInfoBean2.getNote().trim().length() > 0) {
                            verify_note.setText(String.format("备注信息：%s", userCompanyApplyInfoBean2.getNote()));
                        } else {
                            verify_note.setText("");
                        }
                    } else {
                        c_iv.setVisibility(View.GONE);
                    }
                    if (TAG == 4) {
                        ToastUtils.show(getActivity(), "发送成功");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onItemClick(int position) {
        // Opens the detail screen for the tapped recommendation with its link, image, title and
        // description. Taps are ignored while ads is empty.
        if (ads.size() > 0) {
            String link = ads.get(position).getLink_url();
            String imageUrl = ads.get(position).getImageUrl();
            String product_name = ads.get(position).getProduct_name();
            String desc = ads.get(position).getDesc();
            Intent intent = new Intent(getActivity(), RecommendDetailAC.class);
            intent.putExtra("link", link);
            intent.putExtra("imageUrl", imageUrl);
            intent.putExtra("title", product_name);
            intent.putExtra("des", desc);
            startActivity(intent);
        }
    }
}
