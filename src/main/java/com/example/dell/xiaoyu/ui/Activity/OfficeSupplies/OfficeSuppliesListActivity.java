/*
 * Shows a company's office supplies as a three-column grid filtered by a row of item-type chips,
 * and lets the user toggle items into a selection list. init reads the intent extras and requests
 * the type list. The type reply builds the chip adapter and then requests page 1 of the items, and
 * scrolling to the bottom requests further pages. Both requests share one callback, and the TAG
 * field, set by whichever request started last, picks the branch that handles a reply. The
 * selection in userSelected is passed to the search and apply screens and replaced from their
 * results; in master mode it is returned to the caller instead.
 */
package com.example.dell.xiaoyu.ui.Activity.OfficeSupplies;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextPaint;
import android.util.Log;
import android.view.View;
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
import com.example.dell.xiaoyu.tools.GsonUtil;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.adapter.PlaceItemTypeAdapter2;
import com.example.dell.xiaoyu.ui.adapter.SuppliesAdapter;
import com.example.dell.xiaoyu.ui.listener.MyItemClickListener;
import com.example.dell.xiaoyu.ui.other.Constant;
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
 * One onItemClick overload takes a grid position for an item tap; the other takes a view and index
 * for a type-chip tap.
 */
public class OfficeSuppliesListActivity extends BaseActivity implements SuppliesAdapter.OnItemClickLitener, MyItemClickListener {

    @BindView(R.id.supplies_title)
    TextView suppliesTitle;
    @BindView(R.id.suppliesList_tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.suppliesList_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.re_suppliesList_type)
    RecyclerView reArticleType;
    @BindView(R.id.suppliesList_apply_num)
    TextView suppliesListApplyNum;
    @BindView(R.id.ly_null_suppliesList)
    LinearLayout authNullFa;
    private String companyCode;
    /**
     * Picks the branch of MyStringCallback.onResponse that handles a reply: 1 for an item page, 3
     * for the type list.
     */
    private int TAG;
    private PlaceItemListBean data;
    private PlaceItemTypeListBean dataType;
    /**
     * Every item page received so far, appended in arrival order; outside search mode its indexes
     * match grid positions.
     */
    private List<PlaceItem> totalData = new ArrayList<>();
    private PlaceItemTypeAdapter2 articleTypeAdapter2;
    private boolean isUpdate;
    private List<String> collects = new ArrayList<>();
    /**
     * The items of totalData whose typeId matches the chosen type; cleared and rebuilt on each
     * filter pass.
     */
    private ArrayList<PlaceItem> search_list = new ArrayList<>();
    private boolean isSearchMode = false;//是否在搜索模式
    private List<String> title = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    private SuppliesAdapter adapter;
    /**
     * Index of the chosen type chip in the current type list, or -1 when no type is chosen.
     */
    private int selectedPosition = -1;
    private int currentSelect = 0;//0-全部，1第二
    /**
     * The items the user has picked; it is reassigned from intent and result extras, so other code
     * should not keep an older reference to it.
     */
    private List<PlaceItem> userSelected = new ArrayList<>();
    private RecyclerView.ItemDecoration gridItemDecoration;
    /**
     * Page number sent to findItemsByPage, starting at 1; it is raised before a scroll-triggered
     * load and lowered again if that load fails.
     */
    private int page = 1;
    /**
     * Set once a page comes back empty after earlier items have loaded; it stops further
     * scroll-triggered loads.
     */
    private boolean isNoMoreData = false;
    private boolean isMaster = false;//true选择用品 false物品领用

    @Override
    protected int getLayout() {
        return R.layout.activity_supplies_list;
    }


    @Override
    protected void init() {
        // In master mode the caller's earlier selection arrives in the "selected" extra and seeds
        // userSelected; otherwise the title changes and the selection starts empty.
        isMaster = getIntent().getBooleanExtra("master",false);
        if (isMaster) {
            userSelected = (List<PlaceItem>) getIntent().getSerializableExtra("selected");
        } else {suppliesTitle.setText("物品领用");}
        companyCode = getIntent().getStringExtra("code");
        // Only one tab exists, so the loop styles only index 0, with the selected look of
        // updateTabView except for text size 16 instead of 18.
        mTabLayout.addTab(mTabLayout.newTab().setText("全部"));
        title.add("全部");
        for (int i = 0; i < 1; i++) {
            TabLayout.Tab tabAt = mTabLayout.getTabAt(i);
            tabAt.setCustomView(R.layout.tab_item);
            TextView tv_tab = (TextView) tabAt.getCustomView().findViewById(R.id.tv_tab);
            ImageView iv_tab = (ImageView) tabAt.getCustomView().findViewById(R.id.iv_tab);
            tv_tab.setTextSize(16);
            tv_tab.setTextColor(getResources().getColor(R.color.tabtext));
            TextPaint tp = tv_tab.getPaint();
            tp.setFakeBoldText(true);
            iv_tab.setVisibility(View.VISIBLE);
            tv_tab.setText(title.get(i));
        }
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabView(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabView(tab, false);
            }

            // Tapping the tab that is already selected clears any chosen type and shows all loaded
            // items again, or the empty view if none have loaded.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (currentSelect == 0 && selectedPosition >= 0) {
                    //取消类型选中，显示全部物品
                    articleTypeAdapter2.setSelectedPosition(-1);
                    isSearchMode = false;
                    if (adapter != null) adapter.update(totalData, userSelected);
                    if (totalData.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        authNullFa.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        authNullFa.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        reArticleType.setLayoutManager(mLayoutManager);
        reArticleType.setHasFixedSize(true);

        // The scroll listener below casts the layout manager to StaggeredGridLayoutManager, so the
        // grid must keep this type.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Items are not requested here; the type reply calls getArticleLog, so the chips are set
        // up first, and it does so even when the type list is empty.
        getTypes();
        //设置滚动监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // True while the latest onScrolled step moved downward, so reaching the end by
            // scrolling up does not trigger a load.
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                StaggeredGridLayoutManager lm = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();

                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取最后一个可见的itemPosition
                    int[] lastPositions = lm.findLastVisibleItemPositions(new int[lm.getSpanCount()]);
                    // Each column reports its own last visible position, and the largest is the
                    // last item on screen; e.g. {10, 11, 9} gives 11, which with 12 items equals
                    // getItemCount() - 1.
                    int lastVisibleItemPosition = getMaxElem(lastPositions);

                    // 判断是否滚动到底部，并且是向下滚动
                    if (lastVisibleItemPosition == (lm.getItemCount() - 1) && isSlidingToLast) {
                        //加载更多功能的代码
                        Log.v("tag", "加载更多");
                        // The page is raised before the request, and onError lowers it again, so a
                        // failed load retries the same page on the next scroll.
                        if (isNoMoreData) return;
                        page++;
                        getArticleLog();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //dx用来判断横向滑动方向，dy用来判断纵向滑动方向
                if (dy > 0) {
                    //大于0表示正在向下滑动
                    isSlidingToLast = true;
                } else {
                    //小于等于0 表示停止或向上滑动
                    isSlidingToLast = false;
                }

            }
        });
    }

    /**
     * Returns the largest element, or Integer.MIN_VALUE for an empty array, which never equals a
     * last index of getItemCount() - 1.
     */
    private int getMaxElem(int[] arr) {
        int size = arr.length;
        int maxVal = Integer.MIN_VALUE;

        for (int i = 0; i < size; ++i) {
            if (arr[i] > maxVal)
                maxVal = arr[i];
        }

        return maxVal;
    }

    @Override
    protected void unInit() {

    }

    /**
     * Runs for both the newly selected tab and the tab being unselected; besides restyling, each
     * call clears the chip highlight and puts the full list back in the adapter, but leaves
     * selectedPosition as it was.
     */
    private void updateTabView(TabLayout.Tab tab, boolean isSelect) {
        TextView tv_tab = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
        ImageView iv_tab = (ImageView) tab.getCustomView().findViewById(R.id.iv_tab);
        if (isSelect) {
            tv_tab.setTextSize(18);//选中状态下字体变大
            tv_tab.setTextColor(getResources().getColor(R.color.tabtext));
            TextPaint tp = tv_tab.getPaint();
            tp.setFakeBoldText(true);
            iv_tab.setVisibility(View.VISIBLE);
        } else {
            tv_tab.setTextSize(14);
            tv_tab.setTextColor(getResources().getColor(R.color.grey_66));
            TextPaint tp = tv_tab.getPaint();
            tp.setFakeBoldText(false);
            iv_tab.setVisibility(View.GONE);
        }
        //重置articleTypeAdapter
        reArticleType.setVisibility(View.VISIBLE);
        if (selectedPosition >= 0) articleTypeAdapter2.setSelectedPosition(-1);
        isSearchMode = false;
        if (adapter != null) adapter.update(totalData, userSelected);

        authNullFa.setVisibility(View.GONE);

        currentSelect = 0;
    }

    /**
     * Requests the current page of items with GET; TAG 1 sends the reply to the branch that
     * appends to totalData.
     */
    private void getArticleLog() {
        //1全部物品
        TAG = 1;
        String url = String.format(NetField.ENTERPRISE, "placeItem/findItemsByPage");
        Map<String, String> params = new HashMap<>();
        params.put("placeCode", companyCode);
        params.put("page", String.valueOf(page));
        params.put("userId", user_id);
        OkHttpUtils
                .get()
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build() //创建RequestCall对象
                .execute(new MyStringCallback());//参数StringCallback抽象类实现MyStringCallback类
        Log.v("发送:", url + "--" + params.toString());
    }

    //查询所有类型
    private void getTypes() {
        // TAG 3 sends the reply to the type-list branch; since TAG is one shared field, each reply
        // is handled by whichever request set it last.
        TAG = 3;
        String url = String.format(NetField.ENTERPRISE, "itemType/getTypeList");
        Map<String, String> params = new HashMap<>();
        params.put("placeCode", companyCode);
        params.put("userId", user_id);

        OkHttpUtils.post()
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }

    //显示搜索结果
    private void searchResult() {
        // Entering search mode makes onItemClick index search_list instead of totalData.
        isSearchMode = true;
        //recyclerView显示搜索结果
        if (adapter != null) adapter.search(search_list, userSelected);

        if (search_list.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            authNullFa.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            authNullFa.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Re-applies the current type filter after totalData or the type list changes, and only while
     * currentSelect is 0; with no type chosen it just clears the chip highlight.
     */
    private void searchListUpdate() {
        //如果现在正处于第一个tab下
        if (currentSelect != 0) return;
        //如果用户取消了选中
        if (selectedPosition == -1) {
            if (articleTypeAdapter2 != null) articleTypeAdapter2.setSelectedPosition(selectedPosition);
        } else {
            search_list.clear();
            // Ids are compared as strings against each item's typeId, so id 7 matches typeId "7";
            // selectedPosition must be valid for the current type list.
            String typeIdStr = String.valueOf(dataType.getData().getTypeList().get(selectedPosition).getId());

            int len = totalData.size();
            for (int i = 0; i < len; i++) {
                String typeId = totalData.get(i).getTypeId();
                if (typeId != null && typeId.equals(typeIdStr)) {
                    search_list.add(totalData.get(i));
                }
            }

            searchResult();
        }
    }

    //设置监听
    @OnClick({R.id.suppliesList_back, R.id.suppliesList_search, R.id.suppliesList_apply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.suppliesList_back:
                finish();
                break;
            // Both child screens use request code 1, and onActivityResult handles their results
            // the same way.
            case R.id.suppliesList_search://跳到搜索界面
                Intent intent = new Intent(this, ApplySearchAC.class);
                intent.putExtra("code", companyCode);
                intent.putExtra("selected", (Serializable) userSelected);
                if (isMaster) intent.putExtra("master",true);
                startActivityForResult(intent, 1);
                break;
            case R.id.suppliesList_apply://跳到确认领用列表，传编号和已选列表
                if (isMaster) {
                    // In master mode an empty selection does nothing instead of returning an empty
                    // result.
                    if (userSelected.size() == 0) return;
                    Intent intent1 = new Intent();
                    intent1.putExtra("selected", (Serializable) userSelected);
                    setResult(RESULT_OK, intent1);
                    finish();
                } else {
                    Intent applyIntent = new Intent(this, SuppliesApplyAC.class);
                    applyIntent.putExtra("code", companyCode);
                    applyIntent.putExtra("selected", (Serializable) userSelected);
                    startActivityForResult(applyIntent, 1);
                }
                break;
        }
    }

    //切换选中
    @Override
    public void onItemClick(int position) {
        //找到对应物品id
        int Id = isSearchMode ? search_list.get(position).getId() : totalData.get(position).getId();
        boolean hasRemoved = false;
        for (PlaceItem re : userSelected) {
            if (re.getId() == Id) {
                userSelected.remove(re);
                hasRemoved = true;
                // Leaving the loop right after the removal means iteration never continues over
                // the changed list.
                break;
            }
        }
        if (!hasRemoved) {
            if (isSearchMode) {
                userSelected.add(search_list.get(position));
            } else {
                userSelected.add(totalData.get(position));
            }
        }
        adapter.checked(position);

        Log.v("userSelected", userSelected.toString());
        if (userSelected.size() > 0) {
            suppliesListApplyNum.setVisibility(View.VISIBLE);
            suppliesListApplyNum.setText(String.format("已选%s件", userSelected.size()));
        } else suppliesListApplyNum.setVisibility(View.GONE);

    }

    //上面type分类
    @Override
    public void onItemClick(View view, int selected) {
        //reArticleType
        selectedPosition = selected;
        articleTypeAdapter2.setSelectedPosition(selected);
        search_list.clear();
        String typeIdStr = String.valueOf(dataType.getData().getTypeList().get(selected).getId());

        int len = totalData.size();
        for (int i = 0; i < len; i++) {
            String typeId = totalData.get(i).getTypeId();
            if (typeId != null && typeId.equals(typeIdStr)) {
                search_list.add(totalData.get(i));
            }

        }

        searchResult();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //有返回数据时同步已选列表，没有返回数据时清空已选列表
        if (data != null) {

            boolean master = data.getBooleanExtra("master",false);
            userSelected = (List<PlaceItem>) data.getSerializableExtra("selected");
            if (master){
                Intent intent = new Intent();
                intent.putExtra("selected",(Serializable) userSelected);
                setResult(RESULT_OK,intent);
                finish();
            }else {
                if (adapter != null) adapter.batchSelect(userSelected);
                if (userSelected.size() > 0) {
                    suppliesListApplyNum.setVisibility(View.VISIBLE);
                    suppliesListApplyNum.setText(String.format("已选%s件", userSelected.size()));
                } else suppliesListApplyNum.setVisibility(View.GONE);
            }



        } else {
            if (adapter == null) return;
            userSelected.clear();
            adapter.clearInit();
            suppliesListApplyNum.setVisibility(View.GONE);
        }
    }

    //网络请求回调监听
    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.v("获取失败", call.toString() + "++++" + e.toString());
            if (TAG == 1 && page > 1) page--;
            Toast.makeText(OfficeSuppliesListActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("获取成功", response);
            // The reply is read first as BaseReponse for its status code, then parsed again inside
            // the branch.
            BaseReponse baseReponse = GsonUtil.GsonToBean(response, BaseReponse.class);
            if (baseReponse.getRetCode() == 200) {
                //1全部物品
                if (TAG == 1) {
                    try {
                        JSONObject object = new JSONObject(response);
                        // The item list sits under the top-level data object; it is written back
                        // to a string and parsed as PlaceItemListBean, whose getData() holds the
                        // items.
                        String data1 = object.getJSONObject("data").toString();
                        data = GsonUtil.GsonToBean(data1, PlaceItemListBean.class);
                        if (data.getData() != null && data.getData().size() > 0) {
                            totalData.addAll(data.getData());
                            //看当前是否处于搜索模式
                            if (isSearchMode) {
                                if (adapter == null) {
                                    adapter = new SuppliesAdapter(OfficeSuppliesListActivity.this, data.getData(), OfficeSuppliesListActivity.this);
                                    adapter.setHasStableIds(true);
                                    recyclerView.setAdapter(adapter);
                                }
                                searchListUpdate();
                            } else {
                                if (adapter != null) {
                                    adapter.add(data, userSelected);
                                } else {
                                    adapter = new SuppliesAdapter(OfficeSuppliesListActivity.this, data.getData(), OfficeSuppliesListActivity.this);
                                    adapter.setHasStableIds(true);
                                    recyclerView.setAdapter(adapter);
                                }
                                // The caller's earlier selection is applied to the grid again
                                // after each page, so items that load later also show as checked.
                                if (isMaster) {//批量更新
                                    adapter.batchSelect(userSelected);

                                    if (userSelected.size() > 0) {
                                        suppliesListApplyNum.setVisibility(View.VISIBLE);
                                        suppliesListApplyNum.setText(String.format("已选%s件", userSelected.size()));
                                    } else suppliesListApplyNum.setVisibility(View.GONE);
                                }
                            }
                        } else {

                            // An empty page after earlier ones marks the end of the list; an empty
                            // first page shows the empty view instead.
                            if (totalData.size() > 0) {
                                isNoMoreData = true;
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                authNullFa.setVisibility(View.VISIBLE);
                                if (adapter != null) adapter.clear();
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (TAG == 3) {
                    //适配一级分类选项
                    dataType = GsonUtil.GsonToBean(response, PlaceItemTypeListBean.class);
                    if (dataType.getData() != null && dataType.getData().getTypeList().size() > 0) {
                        if (articleTypeAdapter2 == null) {
                            articleTypeAdapter2 = new PlaceItemTypeAdapter2();
                            //第一次请求
                            articleTypeAdapter2.setData(dataType.getData().getTypeList());
                            articleTypeAdapter2.setOnItemClickListener(OfficeSuppliesListActivity.this);
                            reArticleType.setAdapter(articleTypeAdapter2);
                            //请求物品列表
                            getArticleLog();
                        } else {
                            articleTypeAdapter2.update(dataType.getData().getTypeList());
                            Constant.isTypeUpdated = false;
                            selectedPosition = -1;//重置选中项
                            searchListUpdate();
                        }
                    } else {
                        // With no types, items are still requested on the first reply so the grid
                        // is filled.
                        if (articleTypeAdapter2 == null) {
                            getArticleLog();
                        } else {
                            articleTypeAdapter2.update(dataType.getData().getTypeList());
                        }
                    }

                }
            } else if (baseReponse.getRetCode() == 500103) {//下线
                // The offlineTime string from the reply's data object is handed to
                // Offline.LoginOffline.
                try {
                    JSONObject object = new JSONObject(response);
                    JSONObject data = object.getJSONObject("data");
                    String time = data.getString("offlineTime");
                    Offline.LoginOffline(OfficeSuppliesListActivity.this, time);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Any other status code shows the server's message as a toast.
                Toast.makeText(OfficeSuppliesListActivity.this, baseReponse.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
