/*
 * Shows the items of one place, identified by the "code" extra, as a paged list or a three-column
 * grid, with a type-chip filter and two tabs: all items and items with a warning or overdue date.
 * Every loaded page is appended to totalData; when a chip or the second tab is active, a filtered
 * copy goes into search_list, isSearchMode is set, and click positions then index that list
 * instead. Item, delete and type-list requests all share one callback class, which picks its
 * branch from the TAG value set just before each request. At startup getTypes runs first and its
 * reply starts the first item load, which creates both adapters. Child screens report changes
 * through onActivityResult or static Constant flags, and those trigger a reload from page 1.
 */
package com.example.dell.xiaoyu.ui.Activity.OfficeSupplies;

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
import com.example.dell.xiaoyu.bean.BaseReponse;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.bean.PlaceItem;
import com.example.dell.xiaoyu.bean.PlaceItemListBean;
import com.example.dell.xiaoyu.bean.PlaceItemTypeListBean;
import com.example.dell.xiaoyu.tools.DensityUtils;
import com.example.dell.xiaoyu.tools.GsonUtil;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.SharedPreferencesHelper;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.Login.UserAgreementAC;
import com.example.dell.xiaoyu.ui.adapter.PlaceItemAdapter;
import com.example.dell.xiaoyu.ui.adapter.PlaceItemGridAdapter;
import com.example.dell.xiaoyu.ui.adapter.PlaceItemTypeAdapter2;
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
 * 物品管理
 */
public class OfficeSuppliesActivity extends BaseActivity implements PlaceItemAdapter.OnItemClickLitener, PlaceItemGridAdapter.OnItemClickLitener, PlaceItemAdapter.MyItemLongClickListener, PlaceItemGridAdapter.MyItemLongClickListener, MyItemClickListener {

    /**
     * Chip adapter for the type row. It stays null until the first type-list reply that has at
     * least one type, so code that touches it must either check for null or run only after a chip
     * was tapped.
     */
    private PlaceItemTypeAdapter2 articleTypeAdapter2;
    /**
     * Every item loaded so far, across all pages, in the order the server returned them. Only
     * refresh() clears it, and in normal mode list and grid positions index this list.
     */
    private List<PlaceItem> totalData = new ArrayList<>();
    /**
     * List-mode adapter for recyclerView. It is built from the first non-empty page in normal
     * mode, and later pages are appended with add().
     */
    private PlaceItemAdapter normalAdapter;
    /**
     * Grid-mode adapter for recyclerView2. It receives the same pages as normalAdapter, so
     * switching the display mode needs no reload.
     */
    private PlaceItemGridAdapter adapter;
    /**
     * Last parsed type-list reply; selectedPosition indexes its typeList.
     */
    private PlaceItemTypeListBean dataType;
    private PlaceItemListBean data;
    /**
     * currentType is 0 for list mode and 1 for grid mode. It is saved per user in onStop and read
     * back in init.
     */
    private int currentType = 0,
                type = 0;//是否是批量删除
    /**
     * Ids of items marked for deletion, stored as strings; deleteAll joins them with commas.
     */
    private List<String> collects = new ArrayList<>();

    @BindView(R.id.supplies_list_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.supplies_list_add)
    LinearLayout ll_add;
    @BindView(R.id.supplies_list_recycler_view2)
    RecyclerView recyclerView2;
    @BindView(R.id.supplies_list_delete)
    LinearLayout articleListDelete;
    @BindView(R.id.tv_supplies_cancel)
    TextView tvArticleCancel;
    @BindView(R.id.tv_supplies_all)
    TextView tvArticleAll;
    @BindView(R.id.supplies_list_bottom)
    LinearLayout bottom;
    @BindView(R.id.re_supplies_type)
    RecyclerView reArticleType;
    @BindView(R.id.supplies_list_procure)
    LinearLayout suppliesProcureLl;
    @BindView(R.id.tv_supplies_delete)
    TextView tvArticleDelete;
    @BindView(R.id.supplies_list_menu)
    ImageView iv_menu;
    @BindView(R.id.supplies_list_search)
    ImageView articleListSearch;
    @BindView(R.id.supplies_list_voice)
    LinearLayout articleListVoice;
    @BindView(R.id.supplies_list_back)
    ImageButton back;
    @BindView(R.id.ly_null_supplies)
    LinearLayout authNullFa;
    @BindView(R.id.supplies_tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.supplies_apply_ll)
    LinearLayout suppliesApplyLl;
    @BindView(R.id.supplies_apply_red_point)
    ImageView ivRedPoint;


    private CustomPopWindow mCustomPopWindow;
    /**
     * Filtered items shown while isSearchMode is true; each filter rebuilds it from totalData.
     */
    private ArrayList<PlaceItem> search_list = new ArrayList<>();
    private boolean isSearchMode = false;
    /**
     * selectedPosition is the tapped chip, with -1 meaning no chip. currentSelect is the active
     * tab index, 0 or 1.
     */
    private int selectedPosition = -1, currentSelect = 0;

    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Sent as placeCode (or as "code" to child screens) with every request.
     */
    private String companyCode;
    /**
     * Set from the launching intent; when true, the red dot on the apply entry is shown until the
     * apply screen reports an update.
     */
    private boolean hasNewApprove;//是否有新申请
    private LinearLayoutManager linearLayoutManager;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    /**
     * page is 1-based and counts pages already requested. TAG selects the reply branch of the next
     * MyStringCallback. store is forwarded to the detail screen.
     */
    private int page = 1,
                TAG,
                store;
    /**
     * isNoMoreData is set when a later page comes back empty, which stops scroll paging until
     * refresh(). isUpdate marks a reload caused by a child screen, so the next page reply also
     * re-applies types or filters.
     */
    private boolean isNoMoreData = false, isUpdate;
    /**
     * Selections handed to the procure screen (request 3) and to the apply screen (request 2);
     * each is replaced by the list that screen returns.
     */
    private List<PlaceItem> userSelected = new ArrayList<>(), userSelected2 = new ArrayList<>();
    private List<String> title = new ArrayList<>();
    private RecyclerView.ItemDecoration gridItemDecoration;

    @Override
    protected int getLayout() {
        return R.layout.activity_offcie_supplies;
    }

    @Override
    protected void init() {
        // Mode preferences live in the "gestures" file under a key that includes user_id, so each
        // user keeps their own list or grid choice.
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "gestures");
        // Defaults to 0 (list mode) when nothing has been saved.
        currentType = sharedPreferencesHelper.getintSharedPreference("suppliesListModeType" + user_id, 0);
        companyCode = getIntent().getStringExtra("code");
        // The red dot starts hidden unless the caller reports a new application.
        hasNewApprove = getIntent().getBooleanExtra("hasNewApprove", false);
        if (hasNewApprove) {
            ivRedPoint.setVisibility(View.VISIBLE);
        }

        // The title list holds the same labels so the custom tab views can be filled by index.
        mTabLayout.addTab(mTabLayout.newTab().setText("全部") );
        mTabLayout.addTab(mTabLayout.newTab().setText("提醒"));
        title.add("全部");
        title.add("提醒");

        // The selection listener is attached only after the tabs exist, so tab 0's selected look
        // is applied here by hand. It uses 16sp, while later selections through updateTabView use
        // 18sp.
        for (int i = 0; i < 2; i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setCustomView(R.layout.tab_item);

            TextView tvTab = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
            ImageView ivTab = (ImageView)tab.getCustomView().findViewById(R.id.iv_tab);
            //默认选择0；
                if (i == 0) {
                    tvTab.setTextSize(16);
                    tvTab.setTextColor(getResources().getColor(R.color.tabtext));//tab字体变色
                    tvTab.getPaint().setFakeBoldText(true);//加粗
                    ivTab.setVisibility(View.VISIBLE);
                } else {
                    tvTab.setTextSize(14);
                    ivTab.setVisibility(View.GONE);
                }
            tvTab.setText(title.get(i));
        }

        // TabLayout reports the old tab as unselected before the new one as selected, so
        // updateTabView's position branch for the newly selected tab runs last and decides what is
        // shown.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabView(tab,true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabView(tab,false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the "all" tab again while a chip is active clears the chip and shows the
                // full loaded list again; in any other case a reselect does nothing.
                if (currentSelect == 0 && selectedPosition >= 0) {
                    articleTypeAdapter2.setSelectedPosition(-1);
                    selectedPosition = -1;
                    isSearchMode = false;
                    if (normalAdapter != null) {
                        normalAdapter.update(totalData);
                    }
                    if (adapter != null) {
                        adapter.update(totalData);
                    }
                    // With no items at all, both lists are hidden and the empty view is shown
                    // instead.
                    if (totalData.size() > 0) {
                        if (currentType == 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            recyclerView2.setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            recyclerView2.setVisibility(View.VISIBLE);
                        }
                        authNullFa.setVisibility(View.GONE);
                    } else {
                        // 没有数据显示空视图
                        recyclerView.setVisibility(View.GONE);
                        recyclerView2.setVisibility(View.GONE);
                        authNullFa.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        //分类
        linearLayoutManager = new LinearLayoutManager(this);
        // The type chips scroll sideways in a single row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        reArticleType.setLayoutManager(linearLayoutManager);
        reArticleType.setHasFixedSize(true);

        // Item spacing is converted from dp to pixels. For example, at a density of 3, this gives
        // 30px below each item and 21px on each side.
        int vertical = DensityUtils.dp2px(this, 10);
        int horizontal = DensityUtils.dp2px(this, 7);
        gridItemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = horizontal;
                outRect.right = horizontal;
                outRect.bottom = vertical;
            }
        };

        //列表
        linearLayoutManager = new LinearLayoutManager(this);
        // The same linearLayoutManager field is reused here, so after this line it refers to the
        // item list's manager, not the chip row's.
        recyclerView.setLayoutManager(linearLayoutManager);
        //宫格
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView2.setLayoutManager(staggeredGridLayoutManager);

        // Items are not requested here directly: the tag 3 reply calls getArticleLog, either after
        // creating the chip adapter or, when there are no types, straight away.
        getTypes();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Records the direction of the last scroll, so a stop at the bottom loads the next
            // page only after a downward drag, not after scrolling back up.
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // 获取最后一个可见view的位置
                    int lastVisibleItemPosition = manager.findLastVisibleItemPosition();
                    // 获取item总数
                    int totalItemCount = manager.getItemCount();

                    // The bottom has been reached when the last visible index is the final one.
                    // For example, with 20 items, a last visible index of 19 gives 19 + 1 == 20.
                    if (lastVisibleItemPosition + 1 == totalItemCount) {
                        if (isSlidingToLast) {

                            Log.v("123", "加载跟多");
                            if (isNoMoreData) {
                                return;
                            }
                            // page is raised before the request; if the request fails, onError
                            // lowers it again, so the next scroll asks for the same page.
                            page++;

                            getArticleLog();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    isSlidingToLast = true;
                } else {
                    isSlidingToLast = false;
                }
            }
        });
        recyclerView2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取各列最后一个可见的ItemPosition
                    int[] lastVisiblePositions = manager.findLastVisibleItemPositions(new int[manager.getSpanCount()]);
                    int lastVisiblePos = getMaxElem(lastVisiblePositions);
                    int totalItemCount = manager.getItemCount();
                    // 判断是否滚动到底部并且是向下滚动
                    if (lastVisiblePos == (totalItemCount - 1) && isSlidingToLast) {
                        Log.v("tag", "加载更多");


                        if (isNoMoreData) {
                            return;
                        }
                        page++;

                        getArticleLog();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    //大于0表示，正在向下滚动
                    isSlidingToLast = true;
                } else {
                    //小于等于0 表示停止或向上滚动
                    isSlidingToLast = false;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Constant.hasApproved is a static flag set outside this screen. When it is true, the list
        // reloads from page 1 and the flag is cleared, so the reload happens only once per
        // approval.
        if (Constant.hasApproved) {
            refresh();
            getArticleLog();
            Constant.hasApproved = false;
        }
    }

    /**
     * 得到最大的那个元素
     */
    private int getMaxElem(int[] into) {
        // Starting at MIN_VALUE lets any entry replace it; an empty array returns MIN_VALUE, which
        // never equals totalItemCount - 1, so it never triggers paging.
        int result = Integer.MIN_VALUE;
        for (int i : into) {
            if (i > result) {
                result = i;
            }
        }
        return result;
    }

    /**
     * Called for both the selected and the unselected tab. The position branches below run in both
     * cases, so changing tabs runs the old tab's branch first and the new tab's branch last.
     */
    private void updateTabView(TabLayout.Tab tab, boolean selected) {
        TextView tvTab = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
        ImageView ivTab = (ImageView)tab.getCustomView().findViewById(R.id.iv_tab);
        if (selected) {
            //选中
            tvTab.setTextSize(18);
            tvTab.setTextColor(getResources().getColor(R.color.tabtext));//tab字体变色
            tvTab.getPaint().setFakeBoldText(true);//加粗
            ivTab.setVisibility(View.VISIBLE);
        } else {
            //未选中
            tvTab.setTextSize(14);
            tvTab.setTextColor(getResources().getColor(R.color.grey_66));//tab字体变色
            tvTab.getPaint().setFakeBoldText(false);//取消加粗
            ivTab.setVisibility(View.GONE);
        }
        // The "all" tab drops any chip selection, leaves search mode and gives the full totalData
        // back to both adapters.
        if (tab.getPosition() == 0) {
            reArticleType.setVisibility(View.VISIBLE);
            if (selectedPosition >= 0) {
                articleTypeAdapter2.setSelectedPosition(-1);
                selectedPosition = -1;
            }
            isSearchMode = false;
            if (normalAdapter != null) {
                normalAdapter.update(totalData);
            }
            if (adapter != null) {
                adapter.update(totalData);
            }
            if (currentType == 0) {
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView2.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.GONE);
                recyclerView2.setVisibility(View.VISIBLE);
            }
            authNullFa.setVisibility(View.GONE);
            currentSelect = 0;
        } else if (tab.getPosition() == 1) {
            reArticleType.setVisibility(View.GONE);
            search_list.clear();
            for (int i = 0, total = totalData.size(); i < total; i++) {
                if (totalData.get(i).getNumWarnStatus() == 1 || totalData.get(i).getOverdueWarnStatus() == 1
                        || !TextUtils.isEmpty(totalData.get(i).getOverdueDate())) {
                    search_list.add(totalData.get(i));
                }
            }
            searchResult();
            currentSelect = 1;
        }
    }

    /**
     * Enters search mode and gives search_list to both adapters; the visible view follows
     * currentType, or the empty view is shown when the filter found nothing.
     */
    private void searchResult() {
        isSearchMode = true;
        if (normalAdapter != null) {
            normalAdapter.search(search_list);
        }
        if (adapter != null) {
            adapter.search(search_list);
        }
        if (search_list.size() > 0) {
            if (currentType == 0) {
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView2.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.GONE);
                recyclerView2.setVisibility(View.VISIBLE);
            }
            authNullFa.setVisibility(View.GONE);
        } else {
            // 没有数据显示空视图
            recyclerView.setVisibility(View.GONE);
            recyclerView2.setVisibility(View.GONE);
            authNullFa.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新搜索分组的数据
     */
    private void searchListUpdate() {
        // Re-applies the active filter after totalData or the type list has changed. On tab 0 with
        // no chip it only resets the chip highlight, leaving the full list to the caller.
        if (currentSelect == 0) {
            if (selectedPosition == -1) {
                if (articleTypeAdapter2 != null) {
                    articleTypeAdapter2.setSelectedPosition(selectedPosition);
                }
            } else {
                search_list.clear();
                // PlaceItem.getTypeId returns a String, so the type's id is converted with
                // String.valueOf before comparing. Items with a null typeId never match.
                String selectTypeId = String.valueOf(dataType.getData().getTypeList().get(selectedPosition).getId());
                for (int i = 0, total = totalData.size(); i < total; i++) {
                    String articleType = totalData.get(i).getTypeId();
                    if (articleType != null && articleType.equals(selectTypeId)) {
                        search_list.add(totalData.get(i));
                    }
                }
                searchResult();
            }
        } else if (currentSelect == 1) {
            search_list.clear();
            for (int i = 0, total = totalData.size(); i < total; i++) {
                if (totalData.get(i).getNumWarnStatus() == 1 || totalData.get(i).getOverdueWarnStatus() == 1
                        || !TextUtils.isEmpty(totalData.get(i).getOverdueDate())) {
                    search_list.add(totalData.get(i));
                }
            }
            searchResult();
        }
    }

    @Override
    public void onItemClick(View view, int pos) {
        selectedPosition = pos;
        articleTypeAdapter2.setSelectedPosition(pos);
        search_list.clear();
        String selectTypeId = String.valueOf(dataType.getData().getTypeList().get(pos).getId());
        for (int i = 0, total = totalData.size(); i < total; i++) {
            // 存储的类型
            String articleType = totalData.get(i).getTypeId();
            if (articleType != null && articleType.equals(selectTypeId)) {
                search_list.add(totalData.get(i));
            }
        }
        searchResult();
    }

    @OnClick({R.id.supplies_list_add, R.id.supplies_list_search, R.id.supplies_list_menu, R.id.tv_supplies_cancel
            , R.id.tv_supplies_all, R.id.tv_supplies_delete, R.id.supplies_list_procure, R.id.supplies_list_voice,
            R.id.supplies_apply_ll, R.id.supplies_list_back, R.id.supplies_report})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.supplies_list_add:// 新增
                // Request code 1 is shared with the search, detail, voice and type-settings
                // screens; onActivityResult treats all of them the same way.
                Intent intent = new Intent(this, OfficeSuppliesAddAC.class);
                intent.putExtra("placeCode", companyCode);
                // The chosen type is passed only when a chip is selected while currentSelect is 0.
                if (currentSelect == 0 && selectedPosition != -1) {
                    intent.putExtra("type", (Serializable) dataType.getData().getTypeList().get(selectedPosition));
                }
                startActivityForResult(intent, 1);
                break;
            case R.id.supplies_list_search:// 查找
                Intent intent1 = new Intent(this, SuppliesSearchAC.class);
                intent1.putExtra("code", companyCode);
                startActivityForResult(intent1, 1);
                break;
            case R.id.supplies_list_menu:// 菜单
                // The menu buttons are wired by handleLogic before the window is built, and each
                // click closes mCustomPopWindow first.
                View popView = LayoutInflater.from(this).inflate(R.layout.popwindow_check_mode, null);
                handleLogic(popView);
                //创建并显示popWindow
                mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                        .setView(popView)
                        .setFocusable(true)
                        .setOutsideTouchable(true)
                        .enableBackgroundDark(true)
                        .create();
                // An x offset of -popupWidth + iconWidth lines up the popup's right edge with the
                // icon's right edge. For example, a 300px popup and a 60px icon give -240, with
                // the popup placed 15px below the icon.
                mCustomPopWindow.showAsDropDown(iv_menu, -mCustomPopWindow.getWidth() + iv_menu.getWidth(), 15);
                break;
            case R.id.supplies_list_procure:// 采购申请
                Intent intentProcure = new Intent(this, SuppliesProcureAC.class);
                intentProcure.putExtra("code", companyCode);
                // The procure screen receives the current selection and sends back its own version
                // as "selected".
                intentProcure.putExtra("selected", (Serializable) userSelected);
                startActivityForResult(intentProcure, 3);
                break;
            case R.id.supplies_list_back:
                finish();
                break;
            case R.id.supplies_report:// 统计
                Intent intentReport = new Intent(this, StatisticsAC.class);
                intentReport.putExtra("code", companyCode);
                startActivity(intentReport);
                break;
            case R.id.supplies_list_voice:// 语音
                checkPermission();
                break;
            case R.id.tv_supplies_cancel:// 取消
                cancel();
                break;
            case R.id.tv_supplies_all:// 全选
                // Green marks select-all as active; tapping single items resets the color once the
                // selected count no longer matches the shown count.
                tvArticleAll.setTextColor(getResources().getColor(R.color.green_9E));
                selectAll();
                break;
            case R.id.tv_supplies_delete:// 批量删除
                // deleteAll needs at least one id in collects, so an empty selection stops here
                // with a prompt.
                if (collects.size() == 0) {
                    ToastUtils.show(this, "请选择删除的内容");
                    return;
                }
                // Deletion starts only when the dialog's ok() is called; cancel1 just closes the
                // dialog.
                new FingerDialog(this, "提示", "是否删除所选项内容", false) {
                    @Override
                    public void ok() {
                        // 删除
                        deleteAll();
                        dismiss();
                    }

                    @Override
                    public void cancel1() {
                        super.cancel();
                    }
                }.show();
                break;
            case R.id.supplies_apply_ll:// 领用申请
                Intent intentApply = new Intent(this, SuppliesApplyMasterAC.class);
                intentApply.putExtra("code", companyCode);
                intentApply.putExtra("selected", (Serializable) userSelected2);
                startActivityForResult(intentApply, 2);
                break;
        }
    }

    /**
     * 语音权限检查
     */
    private void checkPermission() {
        // PermissionX explains the reason before asking and offers the settings page if the
        // permission is denied for good. Voice entry opens only when every requested permission is
        // granted.
        PermissionX.init(this).permissions(Manifest.permission.RECORD_AUDIO)
                .explainReasonBeforeRequest().onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
            @Override
            public void onExplainReason(final ExplainScope scope, List<String> deniedList, boolean beforeRequest) {
                scope.showRequestReasonDialog(deniedList, "录音权限用于语音文字识别时，进行的录音功能。拒绝或取消授权不影响其他服务", "我已明白", "取消");

            }
        }).onForwardToSettings(new ForwardToSettingsCallback() {
            @Override
            public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "我已明白", "取消");

            }
        }).request(new RequestCallback() {
            @Override
            public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                if (allGranted) {
                    //跳转语音录入页面
                    Intent record = new Intent(OfficeSuppliesActivity.this, IatSuppliesDemo.class);
                    record.putExtra("code", companyCode);
                    // As with the add screen, the voice screen gets the chosen type only when a
                    // chip is active on tab 0.
                    if (currentSelect == 0 && selectedPosition != -1) {
                        record.putExtra("type", (Serializable) dataType.getData().getTypeList().get(selectedPosition));
                    }
                    startActivityForResult(record, 1);
                }
            }
        });
    }


    private void requestPermissions() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 16);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. For request 1, a hasUpdate result reloads from page
        // 1 and sets isUpdate; otherwise only the type list is fetched again, and only when
        // Constant.isTypeUpdated is set. A result without an intent also reloads.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                if (data != null) {
                    boolean b = data.getBooleanExtra("hasUpdate", false);
                    if (b) {
                        isUpdate = true;
                        refresh();
                        getArticleLog();
                    } else if (Constant.isTypeUpdated) {
                        getTypes();
                    }
                } else {
                    refresh();
                    getArticleLog();
                }
            } else if (requestCode == 2) {
                // Apply screen: its selection list replaces userSelected2, and a reported update
                // hides the new-application dot.
                boolean hasUpdate = false;
                if (data != null) {
                    userSelected2 = (List<PlaceItem>) data.getSerializableExtra("selected");
                    hasUpdate = data.getBooleanExtra("hasUpdate", false);
                }
                if (hasUpdate) {
                    ivRedPoint.setVisibility(View.GONE);
                }
            } else if (requestCode == 3) {
                // Procure screen: its selection replaces userSelected, and a reported update
                // reloads the items.
                boolean hasUpdate = false;
                if (data != null) {
                    userSelected = (List<PlaceItem>) data.getSerializableExtra("selected");
                    hasUpdate = data.getBooleanExtra("hasUpdate", false);
                }
                if (hasUpdate) {
                    refresh();
                    getArticleLog();
                }
            }
        }
    }

    /**
     * Resets paging to page 1 and empties the loaded items and both adapters; the callers follow
     * it with getArticleLog to fill the list again.
     */
    private void refresh() {
        totalData.clear();
        if (normalAdapter != null) {
            normalAdapter.clear();
        }
        if (adapter != null) {
            adapter.clear();
        }
        page = 1;
        isNoMoreData = false;
    }

    /**
     * Sets up the menu: the permission entry is hidden, the record-list and type-settings entries
     * are shown, and the first entry's label names the mode it will switch to.
     */
    private void handleLogic(View contentView) {
        TextView tvLine = contentView.findViewById(R.id.line_mode);
        TextView tvGrid = contentView.findViewById(R.id.grid_mode);
        TextView tvSettings = contentView.findViewById(R.id.permission_set);
        tvSettings.setVisibility(View.GONE);
        TextView tvRecord = contentView.findViewById(R.id.record_list);
        tvRecord.setVisibility(View.VISIBLE);
        TextView tvType = contentView.findViewById(R.id.type_set);
        tvType.setVisibility(View.VISIBLE);
        if (currentType == 0) {
            tvLine.setText("宫格模式");
        } else {
            tvLine.setText("列表模式");
        }
        //处理popWindow 显示内容
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
                switch (view.getId()) {
                    case R.id.line_mode:// 行列模式
                        // Both adapters already hold the same pages, so changing the mode only
                        // swaps which RecyclerView is visible. The new mode is saved in onStop.
                        if (currentType == 0) {
                            currentType = 1;
                            recyclerView.setVisibility(View.GONE);
                            recyclerView2.setVisibility(View.VISIBLE);
                        } else {
                            currentType = 0;
                            recyclerView2.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                        break;
                    // Despite its id, this entry opens the user agreement screen with TAG "1".
                    case R.id.grid_mode:// 用户协议
                        Intent requestIntent = new Intent(OfficeSuppliesActivity.this, UserAgreementAC.class);
                        requestIntent.putExtra("TAG", "1");
                        startActivity(requestIntent);
                        break;
                    case R.id.permission_set:
                        break;
                    case R.id.record_list:// 录入记录列表
                        Intent recordListIntent = new Intent(OfficeSuppliesActivity.this, RecordListAC.class);
                        recordListIntent.putExtra("code", companyCode);
                        startActivity(recordListIntent);
                        break;
                    case R.id.type_set:// 分类设置
                        Intent intent = new Intent(OfficeSuppliesActivity.this, SuppliesTypeAC.class);
                        intent.putExtra("placeCode", companyCode);
                        intent.putExtra("fromList", true);
                        // Type settings use request 1, so a returned change to
                        // Constant.isTypeUpdated makes onActivityResult call getTypes.
                        startActivityForResult(intent, 1);
                        break;
                }
            }
        };
        tvLine.setOnClickListener(clickListener);
        tvGrid.setOnClickListener(clickListener);
        tvSettings.setOnClickListener(clickListener);
        tvRecord.setOnClickListener(clickListener);
        tvType.setOnClickListener(clickListener);
    }

    /**
     * 分页获取物品列表
     */
    private void getArticleLog() {
        // Each MyStringCallback keeps the TAG value set when its request starts, so every reply
        // is parsed by its own branch even though all requests use the same id 100.
        TAG = 1;
        // 物品列表路径
        String url = String.format(NetField.ENTERPRISE, "placeItem/findItemsByPage");
        // String.format fills the endpoint path into NetField.ENTERPRISE.
        Map<String, String> map = new HashMap<>();
        // The page number comes from the page field, so callers set or change page before calling
        // this.
        map.put("placeCode", companyCode);
        map.put("page", String.valueOf(page));
        map.put("userId", user_id);

        // The item list is fetched with GET and the login token header; the type-list and delete
        // requests use POST.
        OkHttpUtils.get().params(map).addHeader("loginToken", equipment_id).url(url)
                .id(100).build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + map.toString());
    }

    /**
     * 获取物品分类列表
     */
    private void getTypes() {
        // Marks the next callback as a type-list reply; the tag 3 branch handles it.
        TAG = 3;
        // 物品分类列表路径
        String url = String.format(NetField.ENTERPRISE, "itemType/getTypeList");
        Map<String, String> map = new HashMap<>();
        map.put("placeCode", companyCode);
        map.put("userId", user_id);

        OkHttpUtils.post().params(map).addHeader("loginToken", equipment_id).url(url).id(100).build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + map.toString());
    }

    @Override
    public void onItemClick(int position) {
        if (type == 0) {
            Intent intent = new Intent(OfficeSuppliesActivity.this, OfficeSuppliesDetailAC.class);
            if (isSearchMode) {
                intent.putExtra("article", search_list.get(position));
                intent.putExtra("store", store);
                intent.putExtra("master", master);
            } else {
                intent.putExtra("article", totalData.get(position));
                intent.putExtra("store", store);
                intent.putExtra("master", master);
            }
            startActivityForResult(intent, 1);
        } else {
            String id;
            if (isSearchMode) {
                id = search_list.get(position).getId() + "";
            } else {
                id = totalData.get(position).getId() + "";
            }
            boolean b = false;
            // The break right after remove stops the loop at once, so the list is not iterated
            // again after being changed.
            for (String string : collects) {
                if (string.equals(id)) {
                    collects.remove(string);
                    b = true;
                    break;
                }
            }
            if (!b) {
                collects.add(id);
            }
            // Only the list adapter's check state is changed here; onItemClick2 does the same for
            // the grid.
            normalAdapter.checked(position);
            Log.v("collects", collects.toString());
            // When the selected count no longer matches the shown count, the select-all label goes
            // back to normal. For example, selecting all 5 items and then unticking one leaves 4 ≠
            // 5, so the color resets.
            if (isSearchMode) {
                if (collects.size() != search_list.size()) {
                    tvArticleAll.setTextColor(getResources().getColor(R.color.textcolor));
                }
            } else {
                if (collects.size() != totalData.size()) {
                    tvArticleAll.setTextColor(getResources().getColor(R.color.textcolor));
                }
            }
        }
    }

    @Override
    public void onItemLongClick(int position) {
        if (type == 0) {
            type = 1;
            collects.clear();
            articleListDelete.setVisibility(View.VISIBLE);
            normalAdapter.edit(position);
            if (isSearchMode) {
                collects.add(search_list.get(position).getId() + "");
            } else {
                collects.add(totalData.get(position).getId() + "");
            }
            tvArticleCancel.setVisibility(View.VISIBLE);
            iv_menu.setVisibility(View.GONE);
            articleListSearch.setVisibility(View.GONE);
            bottom.setVisibility(View.GONE);
        }
    }

    @Override
    public void onProcessClick(int position) {
        collects.clear();
        if (isSearchMode) {
            collects.add(String.valueOf(search_list.get(position).getId()));
        } else {
            collects.add(String.valueOf(totalData.get(position).getId()));
        }
        new FingerDialog(this, "提示", "处理后将会移除该物品", false) {
            @Override
            public void ok() {
                // 删除
                deleteAll();
                dismiss();
            }

            @Override
            public void cancel1() {
                super.cancel();
            }
        }.show();
    }

    @Override
    public void onItemClick2(int position) {
        if (type == 0) {
            Intent intent = new Intent(OfficeSuppliesActivity.this, OfficeSuppliesDetailAC.class);
            if (isSearchMode) {
                intent.putExtra("article", search_list.get(position));
                intent.putExtra("store", store);
                intent.putExtra("master", master);
            } else {
                intent.putExtra("article", totalData.get(position));
                intent.putExtra("store", store);
                intent.putExtra("master", master);
            }
            startActivityForResult(intent, 1);
        } else {
            String id;
            if (isSearchMode) {
                id = search_list.get(position).getId() + "";
            } else {
                id = totalData.get(position).getId() + "";
            }
            boolean b = false;
            for (String string : collects) {
                if (string.equals(id)) {
                    collects.remove(string);
                    b = true;
                    break;
                }
            }
            if (!b) {
                collects.add(id);
            }
            adapter.checked(position);
            Log.v("collects", collects.toString());
            if (isSearchMode) {
                if (collects.size() != search_list.size()) {
                    tvArticleAll.setTextColor(getResources().getColor(R.color.textcolor));
                }
            } else {
                if (collects.size() != totalData.size()) {
                    tvArticleAll.setTextColor(getResources().getColor(R.color.textcolor));
                }
            }
        }
    }

    @Override
    public void onItemLongClick2(int position) {
        if (type == 0) {
            type = 1;
            collects.clear();
            articleListDelete.setVisibility(View.VISIBLE);
            adapter.edit(position);
            if (isSearchMode) {
                collects.add(search_list.get(position).getId() + "");
            } else {
                collects.add(totalData.get(position).getId() + "");
            }
            tvArticleCancel.setVisibility(View.VISIBLE);
            iv_menu.setVisibility(View.GONE);
            articleListSearch.setVisibility(View.GONE);
            bottom.setVisibility(View.GONE);
        }
    }

    @Override
    public void onProcessClick2(int position) {
        collects.clear();
        if (isSearchMode) {
            collects.add(String.valueOf(search_list.get(position).getId()));
        } else {
            collects.add(String.valueOf(totalData.get(position).getId()));
        }
        new FingerDialog(this, "提示", "处理后将会移除该物品", false) {
            @Override
            public void ok() {
                // 删除
                deleteAll();
                dismiss();
            }

            @Override
            public void cancel1() {
                super.cancel();
            }
        }.show();
    }

    /**
     * 全选
     */
    private void selectAll() {
        // Selects every item in the shown list, which is search_list in search mode and totalData
        // otherwise; pages not yet loaded are not included.
        int Lenth;
        if (isSearchMode) {
            Lenth = search_list.size();
        } else {
            Lenth = totalData.size();
        }
        collects.clear();
        if (isSearchMode) {
            for (int i = 0; i < Lenth; i++) {
                collects.add(String.valueOf(search_list.get(i).getId()));
            }
        } else {
            for (int i = 0; i < Lenth; i++) {
                collects.add(String.valueOf(totalData.get(i).getId()));
            }
        }
        // Only the adapter of the mode currently shown gets its check marks set.
        if (currentType == 0) {
            normalAdapter.checkedAll();
        } else {
            adapter.checkedAll();
        }
        Log.v("collects", collects.toString());
    }

    /**
     * 退出批量选择
     */
    private void cancel() {
        // Leaves batch mode and restores the normal toolbar. collects is kept here; the next long
        // press clears it.
        type = 0;
        articleListDelete.setVisibility(View.GONE);
        if (currentType == 0) {
            normalAdapter.unEdit();
        } else {
            adapter.unEdit();
        }
        tvArticleCancel.setVisibility(View.GONE);
        iv_menu.setVisibility(View.VISIBLE);
        articleListSearch.setVisibility(View.VISIBLE);
        bottom.setVisibility(View.VISIBLE);
        tvArticleAll.setTextColor(getResources().getColor(R.color.textcolor));
    }

    /**
     * 批量删除
     */
    private void deleteAll() {
        StringBuilder stringId = new StringBuilder();
        for (String id : collects) {
            stringId.append(id).append(",");
        }
        // Joins the ids and cuts the trailing comma. For example, ["12", "15"] becomes "12,15,"
        // and then "12,15".
        String stringId_ = stringId.toString().substring(0, stringId.toString().length() - 1);

        // Marks the next callback as a delete reply; on success, the tag 2 branch reloads the
        // list.
        TAG = 2;
        // 物品删除路径
        String url = String.format(NetField.ENTERPRISE, "placeItem/delByIds");
        Map<String, String> map = new HashMap<>();
        // 要删除的ID(以,号隔开)
        map.put("ids", stringId_);
        map.put("userId", user_id);
        map.put("placeCode", companyCode);
        OkHttpUtils.post().params(map).addHeader("loginToken", equipment_id).url(url).id(100).build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + map.toString());
    }

    /**
     * One callback serves the item page (TAG 1), delete (TAG 2) and type list (TAG 3) requests,
     * choosing the branch from the TAG value set when the request started. A reply is handled only when retCode is 200;
     * 500103 forwards the offlineTime to Offline.LoginOffline, and any other code shows the server
     * message.
     */
    private class MyStringCallback extends StringCallback {
        /**
         * Field initializers run when the callback is constructed, so TAG must already be set when
         * execute(new MyStringCallback()) is evaluated.
         */
        private final int tag = TAG;

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            // Only a failed page request rolls page back, undoing the increment made by the scroll
            // listener.
            if (tag == 1 && page > 1) {
                page--;
            }
            Log.v("获取失败", call.toString() + "++++" + e.toString());
            Toast.makeText(OfficeSuppliesActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("获取成功", response);
            // Every reply is first read as BaseReponse to get retCode, whatever its tag.
            BaseReponse baseReponse1 = GsonUtil.GsonToBean(response, BaseReponse.class);
            if (baseReponse1.getRetCode() == 200) {
                if (tag == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // The "data" object is turned back into a string and parsed as
                        // PlaceItemListBean, whose getData() is this page's items.
                        String data1 = jsonObject.getJSONObject("data").toString();

                        data = GsonUtil.GsonToBean(data1, PlaceItemListBean.class);
                        if (data.getData() != null && data.getData().size() > 0) {
                            // In search mode the new items reach the adapters only through
                            // searchListUpdate, which rebuilds the filter over all of totalData.
                            // In normal mode, the first page creates both adapters and later pages
                            // are appended.
                            totalData.addAll(data.getData());

                                if (isSearchMode) {
                                    searchListUpdate();
                                } else {
                                    if (normalAdapter != null) {
                                        normalAdapter.add(data);
                                    } else {
                                        normalAdapter = new PlaceItemAdapter(OfficeSuppliesActivity.this, data.getData(), OfficeSuppliesActivity.this, OfficeSuppliesActivity.this);
                                        normalAdapter.setHasStableIds(true);
                                        recyclerView.setAdapter(normalAdapter);
                                    }
                                    if (adapter != null) {
                                        adapter.add(data);
                                    } else {
                                        adapter = new PlaceItemGridAdapter(OfficeSuppliesActivity.this, data.getData(), OfficeSuppliesActivity.this, OfficeSuppliesActivity.this);
                                        adapter.setHasStableIds(true);
                                        recyclerView2.setAdapter(adapter);
                                    }
                                }
                                // isUpdate is consumed by the first page reply after a child
                                // screen's change. It fetches types again if they changed, and
                                // otherwise re-applies the current filter.
                                if (isUpdate) {
                                    isUpdate = false;
                                    if (Constant.isTypeUpdated) {
                                        getTypes();
                                    } else {
                                        searchListUpdate();
                                    }
                                }
                                if (!isSearchMode) {

                                    if (currentType == 0) {
                                        recyclerView.setVisibility(View.VISIBLE);
                                        recyclerView2.setVisibility(View.GONE);
                                    } else {
                                        recyclerView.setVisibility(View.GONE);
                                        recyclerView2.setVisibility(View.VISIBLE);
                                    }
                                    authNullFa.setVisibility(View.GONE);
                                }
                        } else {
                             // An empty page after earlier items means the end of the list; an
                             // empty first page means there are no items, so the empty view is
                             // shown and both adapters are reset.
                             if (totalData.size() > 0) {
                                    isNoMoreData = true;
                                } else {
                                    // 没有数据显示空视图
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
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (tag == 2) {
                    // After a successful delete, the list reloads from page 1 and batch mode ends.
                    refresh();
                    ToastUtils.show(OfficeSuppliesActivity.this, "删除成功", Toast.LENGTH_SHORT);
                    cancel();
                    getArticleLog();
                } else if (tag == 3) {
                    dataType = GsonUtil.GsonToBean(response, PlaceItemTypeListBean.class);
                    // When getData() is not null, its typeList is expected to be non-null as well.
                    if (dataType.getData() != null && dataType.getData().getTypeList().size() > 0) {
                        // The first non-empty type list creates the chips and starts the first
                        // item load from page 1. Later lists replace the chips, clear
                        // Constant.isTypeUpdated, drop the chip selection and re-apply the filter.
                        if (articleTypeAdapter2 == null) {
                            articleTypeAdapter2 = new PlaceItemTypeAdapter2();
                            articleTypeAdapter2.setData(dataType.getData().getTypeList());
                            articleTypeAdapter2.setOnItemClickListener(OfficeSuppliesActivity.this);
                            reArticleType.setAdapter(articleTypeAdapter2);
                            refresh();
                            getArticleLog();
                        } else {
                            articleTypeAdapter2.update(dataType.getData().getTypeList());
                            Constant.isTypeUpdated = false;
                            selectedPosition = -1;
                            searchListUpdate();
                        }
                    } else {
                        // With no types on the first reply, items load without chips; on later
                        // replies the chip row is updated with what came back.
                        if (articleTypeAdapter2 == null) {
                            getArticleLog();
                        } else {
                            if (dataType.getData() != null) {
                                articleTypeAdapter2.update(dataType.getData().getTypeList());
                            }
                            Constant.isTypeUpdated = false;
                            selectedPosition = -1;
                            searchListUpdate();
                        }
                    }
                }
            } else if (baseReponse1.getRetCode() == 500103) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The offlineTime string inside the data object is passed on; a malformed
                    // reply is only printed.
                    String data = jsonObject.getJSONObject("data").getString("offlineTime");
                    Offline.LoginOffline(OfficeSuppliesActivity.this, data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Any other retCode shows the server's message and changes no state.
                Toast.makeText(OfficeSuppliesActivity.this, baseReponse1.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The display mode is saved under the per-user key read in init.
        sharedPreferencesHelper.put("suppliesListModeType" + user_id, currentType);
    }

    @Override
    protected void unInit() {

    }
}
