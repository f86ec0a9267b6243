/*
 * Shows the storage items of one device, either as a vertical list or as a three-column staggered
 * grid. An "All"/"Reminder" tab bar and a horizontal strip of item types filter what is shown.
 * Every request goes through OkHttpUtils, and every reply lands in one MyStringCallback, which
 * reads the shared TAG field to tell an item load (1), a delete (2) and a type load (3) apart. The
 * latest replies are kept in data and dataType. Filtered views copy the matching items into
 * search_list and set isSearchMode, so click handlers index whichever list is on screen. A long
 * press starts a selection mode whose ids gather in collects until a delete request sends them.
 */
package com.example.dell.xiaoyu.ui.Activity.article;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.Article;
import com.example.dell.xiaoyu.bean.ArticleListBean;
import com.example.dell.xiaoyu.bean.ArticleTypeListBean;
import com.example.dell.xiaoyu.bean.BaseReponse;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.DensityUtils;
import com.example.dell.xiaoyu.tools.GsonUtil;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.SharedPreferencesHelper;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.Login.UserAgreementAC;
import com.example.dell.xiaoyu.ui.adapter.ArticleAdapter;
import com.example.dell.xiaoyu.ui.adapter.ArticleNormalAdapter;
import com.example.dell.xiaoyu.ui.adapter.ArticleTypeAdapter2;
import com.example.dell.xiaoyu.ui.listener.MyItemClickListener;
import com.example.dell.xiaoyu.ui.other.Constant;
import com.example.dell.xiaoyu.ui.other.FingerDialog;
import com.example.zhouwei.library.CustomPopWindow;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handlers without a suffix tick rows in normalAdapter (the list), handlers ending in 2 tick rows
 * in adapter (the grid), and onItemClick(View, int) receives clicks from the type strip.
 */
public class ArticleListAC extends BaseActivity implements ArticleNormalAdapter.OnItemClickLitener, ArticleAdapter.OnItemClickLitener, ArticleNormalAdapter.MyItemLongClickListener, ArticleAdapter.MyItemLongClickListener, MyItemClickListener {


    @BindView(R.id.article_list_back)
    ImageButton back;
    @BindView(R.id.article_list_search)
    ImageView articleListSearch;
    @BindView(R.id.article_list_voice)
    ImageView articleListVoice;
    @BindView(R.id.article_list_add)
    ImageView iv_add;
    @BindView(R.id.article_list_menu)
    ImageView iv_menu;
    @BindView(R.id.article_list_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.article_list_recycler_view2)
    RecyclerView recyclerView2;
    @BindView(R.id.article_list_delete)
    LinearLayout articleListDelete;
    @BindView(R.id.tv_article_all)
    TextView tvArticleAll;
    @BindView(R.id.tv_article_delete)
    TextView tvArticleDelete;
    @BindView(R.id.ly_null_article)
    LinearLayout authNullFa;
    @BindView(R.id.tv_article_cancel)
    TextView tvArticleCancel;
    @BindView(R.id.re_article_type)
    RecyclerView reArticleType;
    @BindView(R.id.article_tab_layout)
    TabLayout mTabLayout;
    /**
     * Three-column vertical layout used by recyclerView2, the grid view of the items.
     */
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private String deviceCode;
    /**
     * Display mode: 0 shows recyclerView (list) and 1 shows recyclerView2 (grid). It is read per
     * user_id in init and saved in onStop.
     */
    private int currentType = 0;
    /**
     * Selection mode flag: 0 means normal clicks open details, 1 means clicks toggle ids in
     * collects. Long presses set it and cancel() clears it.
     */
    private int type = 0;
    /**
     * Last successful item reply; stays null until the first item load returns.
     */
    private ArticleListBean data;
    /**
     * Last successful type reply; selectedPosition indexes its data list.
     */
    private ArticleTypeListBean dataType;
    /**
     * Set when a child screen reports hasUpdate. It makes the next item reply reload types or
     * reapply the filter instead of just showing the list.
     */
    private boolean isUpdate;

    /**
     * Ids of the selected items as strings. A click removes an id already present and adds it
     * otherwise, so no id appears twice.
     */
    private List<String> collects = new ArrayList<>();
    private ArticleNormalAdapter normalAdapter;
    private ArticleAdapter adapter;
    /**
     * Offsets each item by 7dp left and right and 10dp below; built once in init.
     */
    private RecyclerView.ItemDecoration gridItemDecoration;
    private LinearLayoutManager linearLayoutManager;
    private CustomPopWindow mCustomPopWindow;
    /**
     * Read by MyStringCallback when a reply arrives, so it always names the kind of request sent
     * most recently.
     */
    private int TAG;//1为获取，2为删除,3为类型
    private int store;
    private ArticleTypeAdapter2 articleTypeAdapter2;
    /**
     * Items of the active filter; in filtered mode, adapter positions index this list rather than
     * data.
     */
    private ArrayList<Article> search_list = new ArrayList<>();
    private boolean isSearchMode = false;
    private List<String> title = new ArrayList<>();
    /**
     * Index of the highlighted type in dataType, or -1 when no type filter is applied.
     */
    private int selectedPosition = -1;
    private int currentSelect = 0;//0为全部，1为提醒
    private SharedPreferencesHelper sharedPreferencesHelper;

    @Override
    protected int getLayout() {
        return R.layout.activity_article_list;
    }

    @Override
    protected void init() {
        // The mode key includes user_id, so each user keeps their own list/grid choice in this
        // preferences file.
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "gestures");
        currentType = sharedPreferencesHelper.getintSharedPreference("listModeType" + user_id, 0);
        deviceCode = getIntent().getStringExtra("deviceCode");
        store = getIntent().getIntExtra("store", 0);
        // master and store come from the caller. Only an owner (master 1) or a user with a
        // non-zero store may add items or use the voice and menu buttons.
        master = getIntent().getIntExtra("master", 0);
        if (master != 1 && store == 0) {
            //不为主人且不为管理者不能进行添加物品
            iv_add.setVisibility(View.GONE);
            articleListVoice.setVisibility(View.GONE);
            iv_menu.setVisibility(View.GONE);
        }
        mTabLayout.addTab(mTabLayout.newTab().setText("全部"));
        mTabLayout.addTab(mTabLayout.newTab().setText("提醒"));
        title.add("全部");
        title.add("提醒");
        // Each of the two tabs gets the tab_item custom view. Tab 0 starts styled as selected, and
        // its text comes from title.
        for (int i = 0; i < 2; i++) {
            TabLayout.Tab tabAt = mTabLayout.getTabAt(i);
            tabAt.setCustomView(R.layout.tab_item);
            TextView tv_tab = (TextView) tabAt.getCustomView().findViewById(
                    R.id.tv_tab);
            ImageView iv_tab = (ImageView) tabAt.getCustomView().findViewById(
                    R.id.iv_tab);
            if (i == 0) {
                tv_tab.setTextSize(16);
                tv_tab.setTextColor(getResources().getColor(R.color.tabtext));
                tv_tab.getPaint().setFakeBoldText(true);
                iv_tab.setVisibility(View.VISIBLE);
            } else {
                tv_tab.setTextSize(14);
                iv_tab.setVisibility(View.GONE);
            }
            tv_tab.setText(title.get(i));
        }
        // Both selecting and unselecting a tab go through updateTabView, which restyles the tab
        // and switches the content.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabView(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabView(tab, false);
            }

            // Tapping "All" again while a type is highlighted clears the type filter and brings
            // back every item.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (currentSelect == 0) {
                    if (selectedPosition >= 0) {
                        articleTypeAdapter2.setSelectedPosition(-1);
                        selectedPosition = -1;
                        //显示全部数据
                        showAllItems();
                        showList();
                    }
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        reArticleType.setLayoutManager(layoutManager);
        reArticleType.setHasFixedSize(true);
        // Pixel sizes are computed once; the anonymous decoration below captures them, so they are
        // final.
        final int divider = DensityUtils.dp2px(this, 10);
        final int divider2 = DensityUtils.dp2px(this, 7);
        gridItemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = divider2;
                outRect.right = divider2;
                outRect.bottom = divider;
            }
        };

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);

        // Three columns stacked vertically; items keep their own heights.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView2.setLayoutManager(staggeredGridLayoutManager);

        // Types load first. The first type reply creates the type adapter (when it holds types)
        // and only then requests the items.
        getTypes();

    }

    /**
     * The position branch below depends on the tab's position, not on isSelect, so it also runs
     * for the tab losing selection. The content therefore reflects whichever of the two calls
     * comes last.
     */
    private void updateTabView(TabLayout.Tab tab, boolean isSelect) {
        TextView tv_tab = (TextView) tab.getCustomView().findViewById(
                R.id.tv_tab);

        ImageView iv_tab = (ImageView) tab.getCustomView().findViewById(
                R.id.iv_tab);
        if (isSelect) {
            // Selected tabs use 18sp here, while init styles the first tab at 16sp before any
            // change.
            tv_tab.setTextSize(18);
            tv_tab.setTextColor(getResources().getColor(R.color.tabtext));
            tv_tab.getPaint().setFakeBoldText(true);
            iv_tab.setVisibility(View.VISIBLE);
        } else {
            tv_tab.setTextSize(14);
            tv_tab.setTextColor(getResources().getColor(R.color.grey_66));
            tv_tab.getPaint().setFakeBoldText(false);
            iv_tab.setVisibility(View.GONE);
        }
        // "All" tab: the type strip shows again, any type highlight is dropped and every item is
        // listed.
        if (tab.getPosition() == 0) {
            reArticleType.setVisibility(View.VISIBLE);
            if (selectedPosition >= 0) {
                articleTypeAdapter2.setSelectedPosition(-1);
                selectedPosition = -1;
            }
            //显示全部数据
            showAllItems();
            showList();
            currentSelect = 0;
        } else if (tab.getPosition() == 1) {
            // "Reminder" tab: an item qualifies if either warn status is 1 or it has any non-empty
            // overdue date. For example, an item with both statuses 0 but an overdue date set is
            // still listed.
            reArticleType.setVisibility(View.GONE);
            //提醒（临期，过期）
            search_list.clear();
            // When data is still null, len is 0, so search_list stays empty and searchResult shows
            // the empty view.
            for (int i = 0, len = data == null ? 0 : data.getData().size(); i < len; i++) {
                if (data.getData().get(i).getNum_warn_status() == 1 || data.getData().get(i).getOverdue_warn_status() == 1
                        || !TextUtils.isEmpty(data.getData().get(i).getOverdue_date())) {
                    search_list.add(data.getData().get(i));
                }
            }
            searchResult();
            currentSelect = 1;
        }
    }

    /** Leaves filtered mode and hands every item to both adapters. */
    private void showAllItems() {
        // Another filter ends a selection: its ticks belong to the rows of the list shown before.
        if (type != 0) {
            cancel();
        }
        isSearchMode = false;
        if (normalAdapter != null) {
            normalAdapter.update(data);
        }
        if (adapter != null) {
            adapter.update(data);
        }
    }

    /** Shows the list of the current display mode and hides the empty view. */
    private void showList() {
        if (currentType == 0) {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView2.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            recyclerView2.setVisibility(View.VISIBLE);
        }
        authNullFa.setVisibility(View.GONE);
    }

    /**
     * Ends any selection first, because positions will now refer to the filtered list. A non-empty
     * search_list can only follow an item reply with items, and that reply has already created
     * both adapters.
     */
    private void searchResult() {
        if (type != 0) {
            cancel();
        }
        isSearchMode = true;
        if (search_list.size() > 0) {
            normalAdapter.search(search_list);
            adapter.search(search_list);
            showList();
        } else {
            // Nothing matches: both lists are hidden behind the empty view, and the adapters keep
            // their previous rows.
            recyclerView.setVisibility(View.GONE);
            recyclerView2.setVisibility(View.GONE);
            authNullFa.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reapplies the current filter after items or types reload. On the "All" tab with no type
     * selected, it resets the type highlight and shows every item.
     */
    private void searchListUpdate() {
        if (currentSelect == 0) {
            //全部
            if (selectedPosition == -1) {
                if (articleTypeAdapter2!=null){
                    articleTypeAdapter2.setSelectedPosition(selectedPosition);
                }
                //显示全部数据
                showAllItems();
                // The list is only made visible when items exist; otherwise the visibility set
                // earlier (such as the empty view) stays.
                if (data != null && data.getData() != null && data.getData().size() > 0) {
                    showList();
                }
            } else {
                //显示筛选列表数据
                search_list.clear();
                String area_id = dataType.getData().get(selectedPosition).getId();
                for (int i = 0, len = data.getData().size(); i < len; i++) {
                    String areaId = data.getData().get(i).getType_id();
                    if (areaId != null) {
                        if (areaId.equals(area_id)) {
                            //数据添加到新的list
                            search_list.add(data.getData().get(i));
                        }
                    }
                }
                searchResult();
            }
        } else if (currentSelect == 1) {
            //提醒
            search_list.clear();
            // Same reminder rule as in updateTabView, reapplied to the freshly loaded data.
            for (int i = 0, len = data.getData().size(); i < len; i++) {
                if (data.getData().get(i).getNum_warn_status() == 1 || data.getData().get(i).getOverdue_warn_status() == 1
                        || !TextUtils.isEmpty(data.getData().get(i).getOverdue_date())) {
                    search_list.add(data.getData().get(i));
                }
            }
            searchResult();
        }


    }

    /**
     * TAG must be set before sending, because the callback decides how to parse the reply from it.
     * Every request uses id 100, so the id alone does not identify the request.
     */
    private void getArticleLog() {
        TAG = 1;
        String url = String.format(NetField.TESTSERVICES, "deviceStorageItems/findByDeviceCode2");
        Map<String, String> params = new HashMap<>();
        // The items belong to the device whose code the caller passed in the intent; equipment_id
        // from the base class is sent as the login token.
        params.put("deviceCode", deviceCode);
        OkHttpUtils.get().params(params)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }

    private void getTypes() {
        // Marks the reply as a type list. The callback then either builds the type strip and loads
        // items, or refreshes the strip.
        TAG = 3;
        String url = String.format(NetField.TESTSERVICES, "deviceStorageItems/findItemTypeByDeviceCode");
        Map<String, String> params = new HashMap<>();
        params.put("deviceCode", deviceCode);
        OkHttpUtils.get().params(params)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }

    /**
     * A type-strip click highlights that type and lists its items. For example, with types [A id
     * "3", B id "5"], clicking position 1 lists the items whose type_id is "5".
     */
    @Override
    public void onItemClick(View view, int position) {
        selectedPosition = position;
        articleTypeAdapter2.setSelectedPosition(selectedPosition);
        //显示筛选列表数据
        search_list.clear();
        String area_id = dataType.getData().get(position).getId();
        for (int i = 0, len = data.getData().size(); i < len; i++) {
            String areaId = data.getData().get(i).getType_id();
            if (areaId != null) {
                if (areaId.equals(area_id)) {
                    //数据添加到新的list
                    search_list.add(data.getData().get(i));
                }
            }
        }
        searchResult();
    }

    @OnClick({R.id.article_list_menu, R.id.article_list_back, R.id.article_list_add,
            R.id.article_list_search, R.id.tv_article_cancel, R.id.article_list_voice, R.id.tv_article_all, R.id.tv_article_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.article_list_back:
                //返回
                finish();
                break;
            case R.id.article_list_search:
                //搜索功能
                Intent intent = new Intent(this, ArticleSearchAC.class);
                // The search screen receives the full item list, not the filtered one; its result
                // comes back through onActivityResult.
                intent.putExtra("data", (Serializable) data.getData());
                intent.putExtra("store", store);
                intent.putExtra("master", master);
                // All child screens use request code 1, and onActivityResult looks only at the
                // result code and extras.
                startActivityForResult(intent, 1);
                break;
            case R.id.article_list_voice:
                //语音功能
                Constant.isSelectContacts=true;
                checkPermission();
                break;
            case R.id.article_list_add:
                //添加界面
                Intent intent1 = new Intent(this, ArticleAddAC.class);
                intent1.putExtra("deviceCode", deviceCode);
                // A new item is pre-filled with the highlighted type only on the "All" tab, where
                // a type can be highlighted.
                if (currentSelect == 0&&selectedPosition!=-1){
                    intent1.putExtra("type",(Serializable)dataType.getData().get(selectedPosition));
                }
                startActivityForResult(intent1, 1);
                break;
            case R.id.article_list_menu:
                //右边列表或九宫格切换
                View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_check_mode, null);
                handleLogic(contentView);
                mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                        .setView(contentView)
                        .setFocusable(true)
                        .setOutsideTouchable(true)
                        .enableBackgroundDark(true)
                        .create();
                // The x offset lines up the popup's right edge with the menu icon's right edge.
                // For example, a 300px popup under a 60px icon is shifted by -240px.
                mCustomPopWindow.showAsDropDown(iv_menu, -mCustomPopWindow.getWidth() + iv_menu.getWidth(), 15);
                break;
            case R.id.tv_article_all:
                //全选
                tvArticleAll.setTextColor(getResources().getColor(R.color.green_9E));
                selectAll();
                break;
            case R.id.tv_article_cancel:
                //取消
                cancel();
                break;
            case R.id.tv_article_delete:
                //删除
                if (collects.size() == 0) {
                    ToastUtils.show(this, "请选择删除的内容");
                    return;
                }
                FingerDialog coverDialog = new FingerDialog(this, "提示", "是否删除所选项内容", false) {
                    @Override
                    public void ok() {
                        deleteAll();
                        this.dismiss();
                    }

                    @Override
                    public void cancel1() {
                        super.cancel();
                    }
                };
                coverDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Uses PermissionX to request RECORD_AUDIO with an explanation shown before asking. A
     * permanent denial offers a dialog leading to the app settings. The voice screen opens for
     * result only when the permission is granted.
     */
    private void checkPermission() {
        PermissionX.init(this).permissions(Manifest.permission.RECORD_AUDIO)
                .explainReasonBeforeRequest()
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> deniedList, boolean beforeRequest) {
                        scope.showRequestReasonDialog(deniedList,"录音权限用于语音文字识别时，进行的录音功能。拒绝或取消授权不影响其他服务","我已明白","取消");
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
                            Intent intent = new Intent(ArticleListAC.this, IatDemo.class);
                            intent.putExtra("deviceCode", deviceCode);
                            startActivityForResult(intent, 1);
                        }
                    }
                });
    }

    /**
     * Asks for RECORD_AUDIO directly through ActivityCompat with request code 0x0010, and only on
     * API 23 (M) or later, where runtime permissions exist.
     */
    private void requestPermissions() {
        try {
            //判断当前Android版本是否不低于23
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 0x0010);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data != null) {
                // hasUpdate: the items are reloaded and isUpdate makes their reply decide whether
                // types need reloading too. Without it, only a pending type change triggers a type
                // reload. A null intent with RESULT_OK reloads the items, and other result codes
                // are ignored.
                if (data.getBooleanExtra("hasUpdate", false)) {
                    isUpdate = true;
                    //刷新
                    getArticleLog();
                }else{
                    if (Constant.isTypeUpdated){
                        //类型更新
                        getTypes();
                    }
                }
            } else {
                //刷新
                getArticleLog();
            }
        }
    }

    /**
     * Wires the mode popup. Only an owner sees the permission entry. The line_mode label names the
     * mode it switches to, and the grid_mode entry opens UserAgreementAC with TAG "1".
     */
    private void handleLogic(View contentView) {
        final TextView lineMode = contentView.findViewById(R.id.line_mode);
        final TextView gridMode = contentView.findViewById(R.id.grid_mode);
        final TextView permissionSet = contentView.findViewById(R.id.permission_set);
        final View permissionLine = contentView.findViewById(R.id.permission_line);
        final TextView typeSet=contentView.findViewById(R.id.type_set);
        if (master != 1) {
            //只有管理员可以设置人员权限
            permissionSet.setVisibility(View.GONE);
            permissionLine.setVisibility(View.GONE);
        }
        if (currentType == 0) {
            lineMode.setText("宫格模式");
        } else {
            lineMode.setText("列表模式");
        }
        View.OnClickListener item = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed first for every entry, before its action runs.
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
                switch (v.getId()) {
                    case R.id.grid_mode:
                        Intent intent = new Intent(ArticleListAC.this, UserAgreementAC.class);
                        intent.putExtra("TAG", "1");
                        startActivity(intent);
                        break;
                    case R.id.line_mode:
                        // Toggles the display mode by swapping which RecyclerView is visible; the
                        // new mode is saved in onStop.
                        if (currentType == 0) {
                            currentType = 1;
                            recyclerView.setVisibility(View.GONE);
                            recyclerView2.setVisibility(View.VISIBLE);
                        } else {
                            currentType = 0;
                            recyclerView.setVisibility(View.VISIBLE);
                            recyclerView2.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.permission_set:
                        Intent intent1 = new Intent(ArticleListAC.this, ArticlePermissonAC.class);
                        intent1.putExtra("code", deviceCode);
                        intent1.putExtra("store", store);
                        startActivity(intent1);
                        break;
                    case R.id.type_set:
                        Intent intent2 = new Intent(ArticleListAC.this, ArticleTypeAC.class);
                        intent2.putExtra("deviceCode",deviceCode);
                        intent2.putExtra("fromList",true);
                        //类型设置
                        startActivityForResult(intent2, 1);
                        break;
                    default:
                        break;
                }
            }
        };
        lineMode.setOnClickListener(item);
        gridMode.setOnClickListener(item);
        permissionSet.setOnClickListener(item);
        typeSet.setOnClickListener(item);
    }

    /**
     * In selection mode, a click toggles the item's id and its tick in the list adapter; otherwise
     * it opens the item's details for result.
     */
    @Override
    public void onItemClick(int position) {
        if (type != 0) {
            String index;
            // In filtered mode, the position refers to search_list, so the id must be read from
            // there.
            if (isSearchMode) {
                index = "" + search_list.get(position).getId();
            } else {
                index = "" + data.getData().get(position).getId();
            }
            boolean has = false;
            // Removing inside the for-each loop is followed at once by break, so the iterator is
            // never advanced after the change.
            for (String e : collects) {
                if (e.equals(index)) {
                    has = true;
                    collects.remove(e);
                    break;
                }
            }
            if (!has) {
                collects.add(index);
            }
            normalAdapter.checked(position);
            Log.v("collects", collects.toString());
            // Resets the select-all highlight when the selection no longer covers every shown
            // item. For example, with 5 items shown, all selected and then one unticked, the count
            // is 4 and differs from 5.
            if (isSearchMode) {
                if (collects.size() != search_list.size()) {
                    tvArticleAll.setTextColor(getResources().getColor(R.color.textcolor));
                }
            } else {
                if (collects.size() != data.getData().size()) {
                    tvArticleAll.setTextColor(getResources().getColor(R.color.textcolor));
                }
            }
        } else {
            Intent intent = new Intent(this, ArticleDetailAC.class);
            if (isSearchMode) {
                intent.putExtra("article", search_list.get(position));
                intent.putExtra("store", store);
                intent.putExtra("master", master);
            } else {
                intent.putExtra("article", data.getData().get(position));
                intent.putExtra("store", store);
                intent.putExtra("master", master);
            }
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Only the first long press starts selection mode. The pressed item becomes the sole
     * selection, and the add, menu, voice and search buttons are hidden until cancel() restores
     * them.
     */
    @Override
    public void onItemLongClick(int position) {
        if (type == 0) {
            type = 1;
            collects.clear();
            articleListDelete.setVisibility(View.VISIBLE);
            normalAdapter.edit(position);
            if (isSearchMode) {
                collects.add(""+search_list.get(position).getId());
            } else {
                collects.add(""+data.getData().get(position).getId());
            }
            tvArticleCancel.setVisibility(View.VISIBLE);
            iv_menu.setVisibility(View.GONE);
            iv_add.setVisibility(View.GONE);
            articleListVoice.setVisibility(View.GONE);
            articleListSearch.setVisibility(View.GONE);
        }
    }

    /**
     * "Process" removes one item. The selection is replaced by just this id, and after
     * confirmation the same delete request as a bulk delete is sent.
     */
    @Override
    public void onProcessClick(int position) {
        collects.clear();
        if (isSearchMode) {
            collects.add(String.valueOf(search_list.get(position).getId()));
        } else {
            collects.add(String.valueOf(data.getData().get(position).getId()));
        }
        FingerDialog coverDialog = new FingerDialog(this, "提示", "处理后将会移除该物品", false) {
            @Override
            public void ok() {
                deleteAll();
                this.dismiss();
            }

            @Override
            public void cancel1() {
                super.cancel();
            }
        };
        coverDialog.show();
    }

    /**
     * Same toggle-or-open logic as onItemClick, but ticks rows in the grid adapter.
     */
    @Override
    public void onItemClick2(int position) {
        if (type != 0) {
            String index;
            if (isSearchMode) {
                index = "" + search_list.get(position).getId();
            } else {
                index = "" + data.getData().get(position).getId();
            }
            boolean has = false;
            for (String e : collects) {
                if (e.equals(index)) {
                    has = true;
                    collects.remove(e);
                    break;
                }
            }
            if (!has) {
                collects.add(index);
            }
            adapter.checked(position);
            Log.v("collects", collects.toString());
            if (isSearchMode) {
                if (collects.size() != search_list.size()) {
                    tvArticleAll.setTextColor(getResources().getColor(R.color.textcolor));
                }
            } else {
                if (collects.size() != data.getData().size()) {
                    tvArticleAll.setTextColor(getResources().getColor(R.color.textcolor));
                }
            }
        } else {
            Intent intent = new Intent(this, ArticleDetailAC.class);
            if (isSearchMode) {
                intent.putExtra("article", search_list.get(position));
                intent.putExtra("store", store);
                intent.putExtra("master", master);
            } else {
                intent.putExtra("article", data.getData().get(position));
                intent.putExtra("store", store);
                intent.putExtra("master", master);
            }
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Grid counterpart of onItemLongClick; it starts selection mode through adapter.edit.
     */
    @Override
    public void onItemLongClick2(int position) {
        if (type == 0) {
            type = 1;
            collects.clear();
            articleListDelete.setVisibility(View.VISIBLE);
            adapter.edit(position);
            if (isSearchMode) {
                collects.add(""+search_list.get(position).getId());
            } else {
                collects.add(""+data.getData().get(position).getId());
            }
            tvArticleCancel.setVisibility(View.VISIBLE);
            iv_menu.setVisibility(View.GONE);
            iv_add.setVisibility(View.GONE);
            articleListVoice.setVisibility(View.GONE);
            articleListSearch.setVisibility(View.GONE);
        }
    }

    /**
     * Grid counterpart of onProcessClick; it also replaces collects with the single id of the
     * pressed item.
     */
    @Override
    public void onProcessClick2(int position) {
        collects.clear();
        if (isSearchMode) {
            collects.add(String.valueOf(search_list.get(position).getId()));
        } else {
            collects.add(String.valueOf(data.getData().get(position).getId()));
        }
        FingerDialog coverDialog = new FingerDialog(this, "提示", "处理后将会移除该物品", false) {
            @Override
            public void ok() {
                deleteAll();
                this.dismiss();
            }

            @Override
            public void cancel1() {
                super.cancel();
            }
        };
        coverDialog.show();
    }

    /**
     * Fills collects with the id of every shown item (the filtered list in filtered mode). Only
     * the adapter of the current display mode shows ticks on all rows.
     */
    private void selectAll() {
        int len;
        if (isSearchMode) {
            len = search_list.size();
        } else {
            len = data.getData().size();
        }
        collects.clear();
        if (isSearchMode) {
            for (int i = 0; i < len; i++) {
                collects.add(String.valueOf(search_list.get(i).getId()));
            }
        } else {
            for (int i = 0; i < len; i++) {
                collects.add(String.valueOf(data.getData().get(i).getId()));
            }
        }
        if (currentType == 0) {
            normalAdapter.checkedAll();
        } else {
            adapter.checkedAll();
        }
        Log.v("collects", collects.toString());
    }

    /**
     * Leaves selection mode and clears the ticks in the adapter of the current mode. Add, menu and
     * voice return only for an owner or a store user; search always returns. collects itself is
     * cleared by the next long press.
     */
    private void cancel() {
        type = 0;
        articleListDelete.setVisibility(View.GONE);
        if (currentType == 0) {
            normalAdapter.unEdit();
        } else {
            adapter.unEdit();
        }
        tvArticleCancel.setVisibility(View.GONE);
        if (master == 1 || store != 0) {
            iv_menu.setVisibility(View.VISIBLE);
            iv_add.setVisibility(View.VISIBLE);
            articleListVoice.setVisibility(View.VISIBLE);
        }
        articleListSearch.setVisibility(View.VISIBLE);
        tvArticleAll.setTextColor(getResources().getColor(R.color.textcolor));
    }

    /**
     * Joins the ids with underscores and drops the trailing one: ["12", "40"] becomes "12_40_" and
     * then "12_40". Callers ensure at least one id, because with none substring(0, -1) would
     * throw.
     */
    private void deleteAll() {
        StringBuilder sb = new StringBuilder();
        for (String e : collects) {
            sb.append(e).append("_");
        }
        String ids = sb.toString().substring(0, sb.toString().length() - 1);
        //删除
        TAG = 2;
        String url = String.format(NetField.TESTSERVICES, "deviceStorageItems/deletes");
        Map<String, String> params = new HashMap<>();
        params.put("ids", ids);
        OkHttpUtils.get().params(params)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }

    @Override
    protected void unInit() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the flag that was set before the voice screen opened, once this screen is
        // resumed.
        if (Constant.isSelectContacts){
            Constant.isSelectContacts=false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saves the display mode under the same per-user key that init reads.
        sharedPreferencesHelper.put("listModeType" + user_id, currentType);
    }

    /**
     * Handles the replies to every request of this screen. A network failure only shows a toast
     * and changes no state.
     */
    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.v("获取失败", call.toString() + "++++" + e.toString());
            Toast.makeText(ArticleListAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("获取成功", response);
            // Every reply is first read as BaseReponse to check retCode, then read again as the
            // bean matching TAG.
            BaseReponse base = GsonUtil.GsonToBean(response, BaseReponse.class);
            if (base.getRetCode() == 200) {
                if (TAG == 1) {
                    // Replaces the whole item list; the adapters receive it below or through
                    // searchListUpdate.
                    data = GsonUtil.GsonToBean(response, ArticleListBean.class);
                    if (data.getData() != null && data.getData().size() > 0) {
                        // In filtered mode, with adapters already present, the filter is reapplied
                        // to the new data instead of showing every item.
                        if (isSearchMode && normalAdapter != null){
                            searchListUpdate();
                        }else{
                            if (normalAdapter != null) {
                                normalAdapter.update(data);
                            } else {
                                normalAdapter = new ArticleNormalAdapter(ArticleListAC.this, data.getData(), ArticleListAC.this, ArticleListAC.this);
                                normalAdapter.setHasStableIds(true);
                                recyclerView.setAdapter(normalAdapter);
                            }
                            if (adapter != null) {
                                adapter.update(data);
                            } else {
                                adapter = new ArticleAdapter(ArticleListAC.this, data.getData(), ArticleListAC.this, ArticleListAC.this);
                                adapter.setHasStableIds(true);
                                recyclerView2.setAdapter(adapter);
                            }
                            // Reached in filtered mode when the adapters were just created: the
                            // filter is then applied over the full list they were given.
                            if (isSearchMode) {
                                searchListUpdate();
                            }
                        }
                        // After a child screen reported a change, types are reloaded if
                        // Constant.isTypeUpdated says they changed; otherwise the current filter
                        // is reapplied. Other loads just show the list.
                        if (isUpdate) {
                            isUpdate = false;
                            //获取物品的类型列表
                            if (Constant.isTypeUpdated) {
                                getTypes();
                            }else{
                                searchListUpdate();
                            }
                        } else {
                            showList();
                        }

                    } else {
                        // No items: the empty view shows, and the adapters still receive the empty
                        // reply so old rows are not kept.
                        recyclerView.setVisibility(View.GONE);
                        recyclerView2.setVisibility(View.GONE);
                        authNullFa.setVisibility(View.VISIBLE);
                        if (normalAdapter != null) {
                            normalAdapter.update(data);
                        }
                        if (adapter != null) {
                            adapter.update(data);
                        }
                    }
                } else if (TAG == 2) {
                    // After a delete, selection mode ends and the items are reloaded so the
                    // removed rows disappear.
                    ToastUtils.show(ArticleListAC.this, "删除成功", 0);
                    cancel();
                    //请求数据
                    getArticleLog();
                } else if (TAG == 3) {
                    // Builds the type strip on the first reply that holds types, then loads the
                    // items; this is the chain that init starts. Later replies refresh the strip,
                    // clear the update flag, drop the highlight and reapply the filter.
                    dataType = GsonUtil.GsonToBean(response, ArticleTypeListBean.class);
                    if (dataType.getData() != null && dataType.getData().size() > 0) {
                        if (articleTypeAdapter2 == null) {
                            articleTypeAdapter2 = new ArticleTypeAdapter2();
                            articleTypeAdapter2.setData(dataType.getData());
                            articleTypeAdapter2.setOnItemClickListener(ArticleListAC.this);
                            reArticleType.setAdapter(articleTypeAdapter2);
                            //获取物品列表
                            getArticleLog();
                        } else {
                            //局部刷新
                            articleTypeAdapter2.update(dataType.getData());
                            Constant.isTypeUpdated=false;
                            selectedPosition=-1;
                            searchListUpdate();
                        }
                    } else if (articleTypeAdapter2 == null) {
                        // No types yet: the items are still loaded.
                        getArticleLog();
                    }
                }
            } else if (base.getRetCode() == 500103) {
                // Code 500103 signals that the session went offline: the offlineTime from the
                // reply's data object is passed to Offline.LoginOffline. A parse failure only
                // logs.
                String time = null;
                try {
                    JSONObject obj = new JSONObject(response);
                    JSONObject dataObj = obj.getJSONObject("data");
                    time = dataObj.getString("offlineTime");
                    Offline.LoginOffline(ArticleListAC.this, time);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Any other code shows the server's message as a toast.
                Toast.makeText(ArticleListAC.this, base.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
