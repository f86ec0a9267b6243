/*
 * Shows a place's office-supply items page by page in a three-column grid, lets the user set a
 * purchase quantity and price for each item, and returns the chosen items to the calling screen.
 * Item pages arrive through a GET request with id 100 and are appended to totalData. The type list
 * arrives through a POST request with id 101, sent the first time the second tab is opened.
 * Picking a type copies the matching loaded items into search_list and puts the adapter into
 * search mode, so isSearchMode decides which list an adapter position refers to. Purchase values
 * are kept in step by item id between userSelected, totalData, search_list and each newly arrived
 * page.
 */
package com.example.dell.xiaoyu.ui.Activity.OfficeSupplies;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.KeyEvent;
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
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.adapter.PlaceItemTypeAdapter2;
import com.example.dell.xiaoyu.ui.adapter.ProcureListAdapter;
import com.example.dell.xiaoyu.ui.listener.MyItemClickListener;
import com.example.dell.xiaoyu.ui.other.ProcureDialog;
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
 * @Info: 办公用品采购-物品列表
 */

public class SuppliesProcureListAC extends BaseActivity implements MyItemClickListener, ProcureListAdapter.OnItemClickLitener {

    @BindView(R.id.suppliesProList_tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.re_suppliesProList_type)
    RecyclerView reArticleType;
    @BindView(R.id.suppliesProList_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.procure_num)
    TextView procureNum;
    /**
     * Empty-state layout, shown in place of recyclerView when there is nothing to list.
     */
    @BindView(R.id.ly_null_suppliesProList)
    LinearLayout authNullFa;

    private PlaceItemTypeAdapter2 articleTypeAdapter2; //物品类别

    /**
     * Records which request was sent last: 1 for an item page, 3 for the type list. The shared
     * callback picks its branch from the request id: 100 for an item page, 101 for the type list.
     */
    private int TAG;
    /**
     * Read from the "code" extra and sent as placeCode on both requests and to the search screen.
     */
    private String companyCode;

    /**
     * Holds the most recent item page; syncData edits this page's items before they are appended
     * to totalData.
     */
    private PlaceItemListBean data;
    /**
     * Latest type list; selectedPosition and type-bar click positions index into its typeList.
     */
    private PlaceItemTypeListBean dataType;
    private List<String> title = new ArrayList<>();
    /**
     * -1 means no type has been picked yet, so there is no filter to restore or rerun.
     */
    private int selectedPosition = -1;
    private int currentSelect = 0; //0表示全部页，1表示分类页
    /**
     * True while the grid shows search_list; searchResult sets it and choosing the first tab
     * clears it.
     */
    private boolean isSearchMode = false;

    private ArrayList<PlaceItem> search_list = new ArrayList<>(); //搜索后的列表
    private ProcureListAdapter adapter;

    /**
     * Every loaded page appended in arrival order; filtering only ever sees these loaded items.
     */
    private List<PlaceItem> totalData = new ArrayList<>();
    /**
     * Items appended here from totalData or search_list are the same objects, so edits made
     * through either reference show in both.
     */
    private List<PlaceItem> userSelected = new ArrayList<>(); // 用户选择的物品
    /**
     * Set when an empty page arrives after some data has loaded, which stops further load-more
     * requests.
     */
    private boolean isNoMoreData = false; //是否加载完了
    /**
     * Page numbers start at 1; the scroll listener raises this before each request and onError
     * lowers it again after a failed item request.
     */
    private int page = 1; //起始页

    @SuppressWarnings("unchecked")
    @Override
    protected void init() {
        companyCode = getIntent().getStringExtra("code");

        // Takes over the caller's selection so earlier choices carry into this screen.
        userSelected = (List<PlaceItem>) getIntent().getSerializableExtra("selected");

        mTabLayout.addTab(mTabLayout.newTab().setText("全部"));
        mTabLayout.addTab(mTabLayout.newTab().setText("分类"));
        title.add("全部");
        title.add("分类");
        /*--设置自定义tab--*/
        for (int i = 0; i < 2; i++) {
            TabLayout.Tab tabAt = mTabLayout.getTabAt(i);
            tabAt.setCustomView(R.layout.tab_item);//加载自定义布局
            TextView tab = tabAt.getCustomView().findViewById(R.id.tv_tab);
            ImageView iv = tabAt.getCustomView().findViewById(R.id.iv_tab);
            // 默认第一个页面被选中
            if (i == 0) {
                tab.setTextSize(16);
                tab.setTextColor(getResources().getColor(R.color.tabtext));
                tab.getPaint().setFakeBoldText(true);
                iv.setVisibility(View.VISIBLE);
            } else {
                tab.setTextSize(14);
                iv.setVisibility(View.GONE);
            }
            tab.setText(title.get(i));
        }

        // Both callbacks go through updateTabView, so the tab being left and the tab being entered
        // each run its position branch.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {//选择了tab的逻辑
                updateTabView(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {//未选择tab的逻辑
                updateTabView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        /*--物品类型--*/
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        reArticleType.setLayoutManager(manager);
        reArticleType.setHasFixedSize(true);
        /*--物品列表--*/
        StaggeredGridLayoutManager manager1 = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager1);

        // Requests page 1 straight away; later pages come only from scrolling.
        getArticleLog();
        //监听RecyclerView的滑动，当到达底部时加载数据
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView
                        .getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Takes the largest last-visible position over all spans. With 3 spans
                    // reporting {27, 28, 29} and 30 items, the max is 29 = 30 - 1, so the end has
                    // been reached.
                    int[] lastVisibleItems = new int[layoutManager.getSpanCount()];
                    int[] lastPositions = layoutManager
                            .findLastVisibleItemPositions(lastVisibleItems);
                    // Only fires once scrolling stops at the end after a downward drag, so
                    // settling at the bottom without dragging down does not request another page.
                    if (getMaxElem(lastPositions) == layoutManager.getItemCount() - 1
                            && isSlidingToLast) {
                        Log.v("tag", "加载更多");
                        if(isNoMoreData){
                            return;
                        }
                        // Raised before the request; MyStringCallback.onError lowers it again so
                        // the same page is retried on the next scroll.
                        page++;
                        getArticleLog();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Records only the direction of the latest scroll step; any upward or zero step
                // clears it.
                if (dy > 0) {
                    isSlidingToLast = true;
                } else {
                    isSlidingToLast = false;
                }
            }
        });
    }

    /**
     * Returns the largest element; an empty array gives Integer.MIN_VALUE, which can never equal
     * itemCount - 1.
     */
    private int getMaxElem(int[] arr) {
        int size = arr.length;
        int maxVal = Integer.MIN_VALUE;
        for (int i = 0; i < size; i++) {
            if (arr[i] > maxVal)
                maxVal = arr[i];
        }
        return maxVal;
    }

    /**
     * Restyles the tab and then switches mode. Position 1 either requests the types (first visit)
     * or shows the type bar and reapplies any earlier filter. Position 0 hides the bar, leaves
     * search mode and puts every loaded item back in the grid.
     */
    private void updateTabView(TabLayout.Tab tab, boolean isSelected) {
        TextView v = tab.getCustomView().findViewById(R.id.tv_tab);
        ImageView iv = tab.getCustomView().findViewById(R.id.iv_tab);
        if (isSelected) { //选中状态
            v.setTextSize(18);
            v.setTextColor(getResources().getColor(R.color.tabtext));
            v.getPaint().setFakeBoldText(true);
            iv.setVisibility(View.VISIBLE);
        } else {
            v.setTextSize(14);
            v.setTextColor(getResources().getColor(R.color.grey_66));
            v.getPaint().setFakeBoldText(false);
            iv.setVisibility(View.GONE);
        }

        if (tab.getPosition() == 1) { //全部==0，分类==1
            // A null adapter means no non-empty type list has arrived yet; if the response is
            // empty it stays null and the next visit asks again.
            if (articleTypeAdapter2 == null) {
                getTypes();
            } else {
                reArticleType.setVisibility(View.VISIBLE);
                if (selectedPosition != -1) {
                    articleTypeAdapter2.setSelectedPosition(selectedPosition);
                    search_list.clear();
                    // Type ids are turned into strings because the items hold typeId as a String;
                    // items whose typeId is null never match.
                    String typeId = String.valueOf(dataType.getData().getTypeList().get(selectedPosition).getId());
                    int len = totalData.size();
                    for (int x = 0; x < len; x++) {
                        String id = totalData.get(x).getTypeId();
                        if (id != null && id.equals(typeId)) {
                            search_list.add(totalData.get(x));
                        }
                    }
                    searchResult();
                }
            }
            // Lets searchListUpdate rerun the filter when more pages arrive while this tab is
            // showing.
            currentSelect = 1;
        } else {
            reArticleType.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            isSearchMode = false;
            if(adapter != null){
                // Puts every loaded item back in the grid, which undoes the filtered view.
                adapter.update(totalData);
            }
            authNullFa.setVisibility(View.GONE);
            currentSelect = 0;
        }
    }

    /*--查询办公用品列表--*/
    private void getArticleLog() { //placeItem/findItemsByPage
        TAG = 1;
        // Fills the path into the NetField.ENTERPRISE format to build the full address.
        String url = String.format(NetField.ENTERPRISE, "placeItem/findItemsByPage");
        Map<String, String> map = new HashMap<>();
        map.put("placeCode", companyCode);
        map.put("page", String.valueOf(page));
        map.put("userId", user_id);
        // Id 100 tells MyStringCallback to treat the reply as an item page; loginToken carries
        // equipment_id.
        OkHttpUtils.get()
                .params(map)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + map.toString());
    }

    /*--办公用品类型--*/
    private void getTypes() {
        TAG = 3;
        String url = String.format(NetField.ENTERPRISE, "itemType/getTypeList");
        Map<String, String> map = new HashMap<>();
        map.put("placeCode", companyCode);
        map.put("userId", user_id);
        // Id 101 routes the reply to the type-list branch of the shared callback.
        OkHttpUtils.post()
                .params(map)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(101)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + map.toString());
    }

    /*--根据物品类型搜索同类--*/
    @Override
    public void onItemClick(View view, int position) {
        // Type-bar click: highlights the type and rebuilds search_list from the loaded items only.
        // For example, type id 5 matches items whose typeId is "5".
        selectedPosition = position;
        articleTypeAdapter2.setSelectedPosition(selectedPosition);
        // 根据物品类型搜索同类
        search_list.clear();
        String typeId = String.valueOf(dataType.getData().getTypeList().get(position).getId());
        int len = totalData.size();
        for (int x = 0; x < len; x++) {
            String id = totalData.get(x).getTypeId();
            if (id != null && id.equals(typeId)) {
                search_list.add(totalData.get(x));
            }
        }
        searchResult();
    }

    /*--办公用品物品-采购-*/
    @Override
    public void onItemClick(int position) {
        // Item click: the position refers to search_list in search mode and to totalData
        // otherwise, matching what the adapter is showing.
        String name = isSearchMode ? search_list.get(position).getName() : totalData.get(position).getName();
        final ProcureDialog dialog = new ProcureDialog(this, name) { //采购
            @Override
            public void ok(int num, double price) {
                // A zero quantity keeps the dialog open with a toast; any other value is stored
                // and the dialog closes.
                if (num == 0) {
                    ToastUtils.show(SuppliesProcureListAC.this, "数量不能为0");
                } else {
                    selectItem(num, price, position);
                    dismiss();
                }
            }

            @Override
            public void cancel1() {
                super.cancel();
            }
        };
        // Pre-fills the dialog with the item's current quantity and price, so a chosen item opens
        // with its previous values.
        updateDialog(position, dialog);
        dialog.show();
    }

    /*--采购时，文本显示--*/
    private void updateDialog(int position, ProcureDialog dialog) {
        int num;
        double price;
        if (isSearchMode) {
            num = search_list.get(position).getPurchaseNum();
            price = search_list.get(position).getPurchasePrice();

        } else {
            num = totalData.get(position).getPurchaseNum();
            price = totalData.get(position).getPurchasePrice();
        }
        dialog.setData(num, price);
    }

    /*--选择物品--*/
    private void selectItem(int num, double price, int position) {
        // Writes the values into the clicked item, then updates the userSelected entry with the
        // same id or appends the item. The counter shows distinct items rather than total
        // quantity: two items with quantities 3 and 5 show a count of 2.
        boolean isExit = false;
        int id;
        if (isSearchMode) { //搜索页上操作
            id = search_list.get(position).getId();
            search_list.get(position).setPurchaseNum(num);
            search_list.get(position).setPurchasePrice(price);
        } else { //全部页上操作
            id = totalData.get(position).getId();
            totalData.get(position).setPurchaseNum(num);
            totalData.get(position).setPurchasePrice(price);
        }
        for (PlaceItem item : userSelected) {
            // Ids are compared as ints; the first match is updated and the loop stops.
            if (item.getId() == id) {
                item.setPurchaseNum(num);
                item.setPurchasePrice(price);
                isExit = true;
                break;
            }
        }
        if (!isExit) {
            if (isSearchMode){
                userSelected.add(search_list.get(position));
            }else{
                userSelected.add(totalData.get(position));
            }

        }

        if(userSelected.size() > 0){
            procureNum.setText(String.format("已选%s件", userSelected.size()));
        }else{
            procureNum.setText("已选0件");
        }
    }


    /*--页面切换时，同步数据--*/
    private void syncData() {
        // Copies quantity and price from userSelected onto matching items of the page just
        // received, so items picked before their page loaded (for example on the search screen)
        // show their values. Must run before the page is added to totalData or the adapter.
        int len = data.getData().size();
        List<PlaceItem> list_tmp = data.getData();
        for (int i = 0; i < len; i++) {
            for (int j = 0; j < userSelected.size(); j++) {
                if (userSelected.get(j).getId() == list_tmp.get(i).getId()) {
                    list_tmp.get(i).setPurchaseNum(userSelected.get(j).getPurchaseNum());
                    list_tmp.get(i).setPurchasePrice(userSelected.get(j).getPurchasePrice()); //userSelected 采购单里的
                }
            }
        }
    }

    /*--显示搜索结果--*/
    private void searchResult() {
        // Creates an empty adapter if no non-empty page has arrived yet.
        if (adapter == null) {
            adapter = new ProcureListAdapter(this, new ArrayList<PlaceItem>(), this);
            adapter.setHasStableIds(true);
            recyclerView.setAdapter(adapter);
        }
        // Enters search mode before handing the filtered list to the adapter, so item clicks index
        // search_list from now on.
        isSearchMode = true;
        adapter.search(search_list);
        // An empty filter result swaps the grid for the empty-state layout.
        if (search_list.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            authNullFa.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            authNullFa.setVisibility(View.VISIBLE);
        }
    }

    //类型搜索时，确认后更新ui
    private void searchListUpdate() {
        // Runs after a new page arrives in search mode. On the type tab with a type picked, it
        // rebuilds search_list from all of totalData, including the new page. With no type picked
        // it only resets the highlight.
        if (currentSelect == 1) {
            if (selectedPosition == -1) {
                if (articleTypeAdapter2 != null) {
                    articleTypeAdapter2.setSelectedPosition(selectedPosition);
                }

            } else {
                search_list.clear();
                String typeId = String.valueOf(dataType.getData().getTypeList().get(selectedPosition).getId());
                int len = totalData.size();
                for (int x = 0; x < len; x++) {
                    String id = totalData.get(x).getTypeId();
                    if (id != null && id.equals(typeId)) {
                        search_list.add(totalData.get(x));
                    }
                }
                searchResult();
            }
        }
    }

    @Override
    protected void unInit() {

    }

    /**
     * Shared by both requests; the request id, not TAG, picks the branch in each callback.
     */
    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.v("获取失败", call.toString() + "++++" + e.toString());
            // Undoes the page++ from the scroll listener so the failed page is requested again;
            // page 1 is never lowered.
            if (id == 100 && page > 1) {
                page--;
            }
            Toast.makeText(SuppliesProcureListAC.this,"网络异常",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("获取成功", response);

            // Reads only the envelope first: 200 is success, 500103 passes data.offlineTime to
            // Offline.LoginOffline, and any other code shows the server message.
            BaseReponse base = GsonUtil.GsonToBean(response, BaseReponse.class);
            if (base.getRetCode() == 200) {
                if (id == 100) {
                    try {
                        // The item payload is the "data" object, parsed a second time into
                        // PlaceItemListBean, whose getData is the item list.
                        JSONObject obj = new JSONObject(response);
                        String msg = obj.getJSONObject("data").toString();
                        data = GsonUtil.GsonToBean(msg, PlaceItemListBean.class);

                        if (data.getData() != null && data.getData().size() > 0) {
                            if (userSelected.size() > 0) {
                                syncData();
                            }
                            totalData.addAll(data.getData()); //全部数据

                            // In search mode new items are not added to the adapter directly; they
                            // appear only if the rerun filter matches them.
                            if(isSearchMode){ //搜索时的结果更新，需要在上一次搜索的结果的基础上更新
                                searchListUpdate();
                            }else{
                                if(adapter != null){
                                    // The first non-empty page creates the adapter; later pages
                                    // are appended through add.
                                    adapter.add(data);
                                }else{
                                    adapter = new ProcureListAdapter(SuppliesProcureListAC.this, data.getData(), SuppliesProcureListAC.this);
                                    adapter.setHasStableIds(true);
                                    recyclerView.setAdapter(adapter);
                                }
                                if(userSelected.size() > 0){
                                    procureNum.setText(String.format("已选%s件", userSelected.size()));
                                }else{
                                    procureNum.setText("已选0件");
                                }
                            }
                        } else {
                            // An empty page after some data marks the end of the list; an empty
                            // first page shows the empty state and clears any adapter.
                            if (totalData.size() > 0) { //加载完了，没有数据了
                                isNoMoreData = true;
                            } else { //一开始的时候就没数据的情况
                                recyclerView.setVisibility(View.GONE);
                                authNullFa.setVisibility(View.VISIBLE);
                                if(adapter != null){
                                    adapter.clear();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (id == 101) {
                    // The type reply is parsed whole, not through its "data" object as item pages
                    // are.
                    dataType = GsonUtil.GsonToBean(response, PlaceItemTypeListBean.class);
                    if (dataType.getData() != null && dataType.getData().getTypeList().size() > 0) {
                        // The type bar is built once; a later type reply replaces dataType but not
                        // the adapter's list.
                        if (articleTypeAdapter2 == null) {
                            articleTypeAdapter2 = new PlaceItemTypeAdapter2();
                            articleTypeAdapter2.setData(dataType.getData().getTypeList());
                            articleTypeAdapter2.setOnItemClickListener(SuppliesProcureListAC.this);
                            reArticleType.setAdapter(articleTypeAdapter2);
                            reArticleType.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }else if(base.getRetCode() == 500103){
                try {
                    JSONObject obj = new JSONObject(response);
                    String msg = obj.getJSONObject("data").getString("offlineTime");
                    Offline.LoginOffline(SuppliesProcureListAC.this,msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else {
                Toast.makeText(SuppliesProcureListAC.this, base.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Procure does nothing while nothing is selected; back returns the selection; search opens
     * ProcureSearchAC with the current selection under request code 1.
     */
    @OnClick({R.id.suppliesProList_back, R.id.suppliesProList_search, R.id.procure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.procure:
                if(userSelected.size() == 0){
                    return;
                }
                setResult();
                break;
            case R.id.suppliesProList_back:
                setResult();
                break;
            case R.id.suppliesProList_search:
                Intent intent = new Intent(SuppliesProcureListAC.this, ProcureSearchAC.class);
                intent.putExtra("code", companyCode);
                intent.putExtra("selected", (Serializable) userSelected);
                startActivityForResult(intent, 1);
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code is accepted as long as an Intent comes back. The returned selection
        // replaces userSelected and its values are copied by id onto the loaded items.
        if (requestCode == 1 && data != null) {
            userSelected = (List<PlaceItem>) data.getSerializableExtra("selected");
            int selectedNum = userSelected.size();
            procureNum.setText(String.format("已选%s件", selectedNum));
            int len = totalData.size();
            for(int i=0;i<len;i++){
                for(int x=0;x<selectedNum;x++){
                    if(userSelected.get(x).getId() == totalData.get(i).getId()){
                        totalData.get(i).setPurchaseNum(userSelected.get(x).getPurchaseNum());
                        totalData.get(i).setPurchasePrice(userSelected.get(x).getPurchasePrice());
                    }
                }
            }


            // search_list is refreshed as well, so the filtered view shows the returned
            // quantities.
            if(isSearchMode){
                for(int i=0;i<search_list.size();i++){
                    for(int x=0;x<selectedNum;x++){
                        if(userSelected.get(x).getId() == search_list.get(i).getId()){
                            search_list.get(i).setPurchaseNum(userSelected.get(x).getPurchaseNum());
                            search_list.get(i).setPurchasePrice(userSelected.get(x).getPurchasePrice());
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns the selection like the back button does, instead of the default
        // finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult();
            return true;
        }
        // Only back is consumed; other keys go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends userSelected under "selected" with RESULT_OK and finishes; back, the back key and
     * procure all leave this way.
     */
    private void setResult(){
        Intent intent = new Intent();
        intent.putExtra("selected", (Serializable) userSelected);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_supplies_procure_list;
    }
}
